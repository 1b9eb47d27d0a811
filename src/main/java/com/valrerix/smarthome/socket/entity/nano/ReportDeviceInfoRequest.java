/*
 * Models a device status report of sixteen protobuf fields (int32 and int64 readings, four strings
 * and a string-to-string map), encoded and decoded through the nano runtime. Every field except
 * the map owns a bit in _hasBits0: setters and mergeFrom raise it, the clearX methods drop it, and
 * computeSerializedSize and writeTo emit a field only when its bit is set. The map has no bit and
 * is written whenever properties is non-null. Sizing and writing must test identical conditions,
 * because the runtime sizes a buffer from one and fills it with the other.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class ReportDeviceInfoRequest extends MessageNano {
   public static volatile ReportDeviceInfoRequest[] _emptyArray;
   // presence bits, one per optional scalar/string field
   public int _hasBits0;
   public int batteryLevel;
   public int channelCount;
   public int deviceType;
   /**
    * This is empty after clear(), so through the getter an empty name and an unset name look
    * alike; hasDeviceName tells them apart.
    */
   public String deviceName;
   public int pollInterval;
   public int productId;
   public int retryCount;
   public int rssi;
   public int signalStrength;
   public int subType;
   /**
    * timestamp and uptime are the only int64 fields (fields 8 and 13), so they are sized, read and
    * written with the Int64 calls rather than the Int32 ones.
    */
   public long timestamp;
   public long uptime;
   // field 14: string-to-string map, null when absent
   public Map<String, String> properties;
   public String firmwareVersion;
   public String serialNumber;
   public String hardwareVersion;

   /**
    * Running clear() here makes the string getters return "" rather than null on a new message and
    * starts with an empty presence mask.
    */
   public ReportDeviceInfoRequest() {

      this.clear();
   }

   /**
    * Lazily creates one shared zero-length array. The second null check under the lock prevents
    * duplicate creation when two threads race, and the volatile field publishes the result.
    */
   public static ReportDeviceInfoRequest[] emptyArray() {
      if (_emptyArray == null) {
         synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new ReportDeviceInfoRequest[0];
            }
         }
      }
      return _emptyArray;
   }

   @Override
   public int computeSerializedSize() {
      // Starting from the base size, each present field adds its tag and encoded value. For
      // example, deviceType 3 and batteryLevel 80 add 2 + 2 bytes, while any negative int32 takes
      // a 10-byte varint and so adds 11 with its tag.
      int size = super.computeSerializedSize();
      if ((this._hasBits0 & 1) != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceType);
      }

      if ((this._hasBits0 & 2) != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(2, this.productId);
      }

      if ((this._hasBits0 & 4) != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(3, this.subType);
      }

      if ((this._hasBits0 & 8) != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(4, this.channelCount);
      }

      if ((this._hasBits0 & 16) != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(5, this.signalStrength);
      }

      if ((this._hasBits0 & 32) != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(6, this.batteryLevel);
      }

      if ((this._hasBits0 & 64) != 0) {
         // A string costs its tag, a varint length and its UTF-8 bytes, so firmwareVersion "1.0"
         // adds 1 + 1 + 3 = 5 bytes.
         size += CodedOutputByteBufferNano.computeStringSize(7, this.firmwareVersion);
      }

      if ((this._hasBits0 & 128) != 0) {
         size += CodedOutputByteBufferNano.computeInt64Size(8, this.timestamp);
      }

      if ((this._hasBits0 & 256) != 0) {
         size += CodedOutputByteBufferNano.computeStringSize(9, this.deviceName);
      }

      if ((this._hasBits0 & 512) != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(10, this.rssi);
      }

      if ((this._hasBits0 & 1024) != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(11, this.pollInterval);
      }

      if ((this._hasBits0 & 2048) != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(12, this.retryCount);
      }

      if ((this._hasBits0 & 4096) != 0) {
         size += CodedOutputByteBufferNano.computeInt64Size(13, this.uptime);
      }

      if (this.properties != null) {
         // The map is sized by InternalNano with field number 14 and code 9 for both key and value
         // type. writeTo passes the same 14, 9, 9 to serializeMapField, and the two must stay in
         // step.
         size += InternalNano.computeMapFieldSize(this.properties, 14, 9, 9);
      }

      if ((this._hasBits0 & 8192) != 0) {
         // Bit numbering shifts here. Fields 1 to 13 use bit 1 << (field - 1), but the map takes
         // no bit, so field 15 uses 8192 (1 << 13) and field 16 uses 16384.
         size += CodedOutputByteBufferNano.computeStringSize(15, this.serialNumber);
      }

      if ((this._hasBits0 & 16384) != 0) {
         // Field 16 is the first whose tag (130) needs two varint bytes, so hardwareVersion "A2"
         // adds 2 + 1 + 2 = 5 bytes.
         size += CodedOutputByteBufferNano.computeStringSize(16, this.hardwareVersion);
      }

      return size;
   }

   /**
    * Resets values, presence mask and map together, so a reused instance writes none of its own
    * fields until something is set again. cachedSize -1 forces the size to be recomputed.
    */
   public ReportDeviceInfoRequest clear() {
      this.deviceType = 0;
      this.productId = 0;
      this.subType = 0;
      this.channelCount = 0;
      this.signalStrength = 0;
      this.batteryLevel = 0;
      this.firmwareVersion = "";
      this.timestamp = 0L;
      this.deviceName = "";
      this.rssi = 0;
      this.pollInterval = 0;
      this.retryCount = 0;
      this.uptime = 0L;
      // null, not an empty map, is what keeps field 14 out of the size and the output.
      this.properties = null;
      this.serialNumber = "";
      this.hardwareVersion = "";
      this._hasBits0 = 0;
      this.cachedSize = -1;
      return this;
   }

   public ReportDeviceInfoRequest clearBatteryLevel() {
      this.batteryLevel = 0;
      // -33 is the complement of 32, so only batteryLevel's bit is removed and every other bit
      // keeps its state.
      this._hasBits0 &= -33;
      return this;
   }

   public ReportDeviceInfoRequest clearChannelCount() {
      this.channelCount = 0;
      this._hasBits0 &= -9;
      return this;
   }

   public ReportDeviceInfoRequest clearDeviceName() {
      this.deviceName = "";
      // -257 clears bit 256 only. The name returns to "" and is no longer written.
      this._hasBits0 &= -257;
      return this;
   }

   public ReportDeviceInfoRequest clearDeviceType() {
      this.deviceType = 0;
      this._hasBits0 &= -2;
      return this;
   }

   public ReportDeviceInfoRequest clearFirmwareVersion() {
      this.firmwareVersion = "";
      this._hasBits0 &= -65;
      return this;
   }

   public ReportDeviceInfoRequest clearHardwareVersion() {
      this.hardwareVersion = "";
      // -16385 is the complement of 16384, which is hardwareVersion's bit.
      this._hasBits0 &= -16385;
      return this;
   }

   public ReportDeviceInfoRequest clearPollInterval() {
      this.pollInterval = 0;
      this._hasBits0 &= -1025;
      return this;
   }

   public ReportDeviceInfoRequest clearProductId() {
      this.productId = 0;
      this._hasBits0 &= -3;
      return this;
   }

   public ReportDeviceInfoRequest clearRetryCount() {
      this.retryCount = 0;
      this._hasBits0 &= -2049;
      return this;
   }

   public ReportDeviceInfoRequest clearRssi() {
      this.rssi = 0;
      this._hasBits0 &= -513;
      return this;
   }

   public ReportDeviceInfoRequest clearSerialNumber() {
      this.serialNumber = "";
      this._hasBits0 &= -8193;
      return this;
   }

   public ReportDeviceInfoRequest clearSignalStrength() {
      this.signalStrength = 0;
      this._hasBits0 &= -17;
      return this;
   }

   public ReportDeviceInfoRequest clearSubType() {
      this.subType = 0;
      this._hasBits0 &= -5;
      return this;
   }

   public ReportDeviceInfoRequest clearTimestamp() {
      this.timestamp = 0L;
      this._hasBits0 &= -129;
      return this;
   }

   public ReportDeviceInfoRequest clearUptime() {
      this.uptime = 0L;
      this._hasBits0 &= -4097;
      return this;
   }

   public int getBatteryLevel() {
      return this.batteryLevel;
   }

   public int getChannelCount() {
      return this.channelCount;
   }

   public String getDeviceName() {
      return this.deviceName;
   }

   public int getDeviceType() {
      return this.deviceType;
   }

   public String getFirmwareVersion() {
      return this.firmwareVersion;
   }

   public String getHardwareVersion() {
      return this.hardwareVersion;
   }

   public int getPollInterval() {
      return this.pollInterval;
   }

   public int getProductId() {
      return this.productId;
   }

   public int getRetryCount() {
      return this.retryCount;
   }

   public int getRssi() {
      return this.rssi;
   }

   public String getSerialNumber() {
      return this.serialNumber;
   }

   public int getSignalStrength() {
      return this.signalStrength;
   }

   public int getSubType() {
      return this.subType;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public long getUptime() {
      return this.uptime;
   }

   /**
    * Like every hasX method here, this tests one bit in _hasBits0 and never looks at the value, so
    * a battery level set to 0 still reports true.
    */
   public boolean hasBatteryLevel() {
      boolean has;
      if ((this._hasBits0 & 32) != 0) {
         has = true;
      } else {
         has = false;
      }

      return has;
   }

   public boolean hasChannelCount() {
      boolean has;
      if ((this._hasBits0 & 8) != 0) {
         has = true;
      } else {
         has = false;
      }

      return has;
   }

   public boolean hasDeviceName() {
      boolean has;
      if ((this._hasBits0 & 256) != 0) {
         has = true;
      } else {
         has = false;
      }

      return has;
   }

   public boolean hasDeviceType() {
      boolean has;
      if ((this._hasBits0 & 1) != 0) {
         has = true;
      } else {
         has = false;
      }

      return has;
   }

   public boolean hasFirmwareVersion() {
      boolean has;
      if ((this._hasBits0 & 64) != 0) {
         has = true;
      } else {
         has = false;
      }

      return has;
   }

   public boolean hasHardwareVersion() {
      boolean has;
      if ((this._hasBits0 & 16384) != 0) {
         has = true;
      } else {
         has = false;
      }

      return has;
   }

   public boolean hasPollInterval() {
      boolean has;
      if ((this._hasBits0 & 1024) != 0) {
         has = true;
      } else {
         has = false;
      }

      return has;
   }

   public boolean hasProductId() {
      boolean has;
      if ((this._hasBits0 & 2) != 0) {
         has = true;
      } else {
         has = false;
      }

      return has;
   }

   public boolean hasRetryCount() {
      boolean has;
      if ((this._hasBits0 & 2048) != 0) {
         has = true;
      } else {
         has = false;
      }

      return has;
   }

   public boolean hasRssi() {
      boolean has;
      if ((this._hasBits0 & 512) != 0) {
         has = true;
      } else {
         has = false;
      }

      return has;
   }

   public boolean hasSerialNumber() {
      boolean has;
      if ((this._hasBits0 & 8192) != 0) {
         has = true;
      } else {
         has = false;
      }

      return has;
   }

   public boolean hasSignalStrength() {
      boolean has;
      if ((this._hasBits0 & 16) != 0) {
         has = true;
      } else {
         has = false;
      }

      return has;
   }

   public boolean hasSubType() {
      boolean has;
      if ((this._hasBits0 & 4) != 0) {
         has = true;
      } else {
         has = false;
      }

      return has;
   }

   public boolean hasTimestamp() {
      boolean has;
      if ((this._hasBits0 & 128) != 0) {
         has = true;
      } else {
         has = false;
      }

      return has;
   }

   public boolean hasUptime() {
      boolean has;
      if ((this._hasBits0 & 4096) != 0) {
         has = true;
      } else {
         has = false;
      }

      return has;
   }

   @Override
   public ReportDeviceInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
      // The factory is fetched once and reused for every map entry the loop meets.
      MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
      while(true) {
         int tag = input.readTag();
         ReportDeviceInfoRequest result;
         // Each tag is the field number shifted left by three, ORed with the wire type. So 8 is
         // field 1 as a varint, 58 is field 7 (7 << 3 | 2) length-delimited, and 0 means the input
         // is exhausted. A field seen twice keeps the later value.
         switch(tag) {
         case 0:
            result = this;
            return result;
         case 8:
            this.deviceType = input.readInt32();
            this._hasBits0 |= 1;
            break;
         case 16:
            this.productId = input.readInt32();
            this._hasBits0 |= 2;
            break;
         case 24:
            this.subType = input.readInt32();
            this._hasBits0 |= 4;
            break;
         case 32:
            this.channelCount = input.readInt32();
            this._hasBits0 |= 8;
            break;
         case 40:
            this.signalStrength = input.readInt32();
            this._hasBits0 |= 16;
            break;
         case 48:
            this.batteryLevel = input.readInt32();
            this._hasBits0 |= 32;
            break;
         case 58:
            this.firmwareVersion = input.readString();
            this._hasBits0 |= 64;
            break;
         case 64:
            this.timestamp = input.readInt64();
            this._hasBits0 |= 128;
            break;
         case 74:
            this.deviceName = input.readString();
            this._hasBits0 |= 256;
            break;
         case 80:
            this.rssi = input.readInt32();
            this._hasBits0 |= 512;
            break;
         case 88:
            this.pollInterval = input.readInt32();
            this._hasBits0 |= 1024;
            break;
         case 96:
            this.retryCount = input.readInt32();
            this._hasBits0 |= 2048;
            break;
         case 104:
            this.uptime = input.readInt64();
            this._hasBits0 |= 4096;
            break;
         case 114:
            // Each tag 114 carries one map entry whose key and value arrive under inner tags 10
            // and 18, which are fields 1 and 2 length-delimited. The returned map is stored back;
            // it is created through mapFactory when properties is still null.
            this.properties = InternalNano.mergeMapEntry(input, this.properties, mapFactory, 9, 9, null, 10, 18);
            break;
         case 122:
            this.serialNumber = input.readString();
            this._hasBits0 |= 8192;
            break;
         // Field 16 arrives as the two-byte tag 130, which readTag still returns as a single int
         // like the others.
         case 130:
            this.hardwareVersion = input.readString();
            this._hasBits0 |= 16384;
            break;
         default:
            // Unrecognised tags are skipped. When skipping reports false, the loop stops and
            // returns the fields gathered so far.
            if (WireFormatNano.parseUnknownField(input, tag)) {
               break;
            }

            result = this;
            return result;
         }
      }
   }

   /**
    * The int setters accept any value, including 0 or negatives, and always raise the bit, so the
    * value is sent even when it equals the default.
    */
   public ReportDeviceInfoRequest setBatteryLevel(int value) {
      this.batteryLevel = value;
      this._hasBits0 |= 32;
      return this;
   }

   public ReportDeviceInfoRequest setChannelCount(int value) {
      this.channelCount = value;
      this._hasBits0 |= 8;
      return this;
   }

   public ReportDeviceInfoRequest setDeviceName(String value) {
      // throw null raises a NullPointerException before anything is assigned, so a null name
      // leaves both the field and its presence bit unchanged.
      if (value == null) {
         throw null;
      } else {
         this.deviceName = value;
         this._hasBits0 |= 256;
         return this;
      }
   }

   public ReportDeviceInfoRequest setDeviceType(int value) {
      this.deviceType = value;
      this._hasBits0 |= 1;
      return this;
   }

   public ReportDeviceInfoRequest setFirmwareVersion(String value) {
      if (value == null) {
         throw null;
      } else {
         this.firmwareVersion = value;
         this._hasBits0 |= 64;
         return this;
      }
   }

   public ReportDeviceInfoRequest setHardwareVersion(String value) {
      if (value == null) {
         throw null;
      } else {
         this.hardwareVersion = value;
         this._hasBits0 |= 16384;
         return this;
      }
   }

   public ReportDeviceInfoRequest setPollInterval(int value) {
      this.pollInterval = value;
      this._hasBits0 |= 1024;
      return this;
   }

   public ReportDeviceInfoRequest setProductId(int value) {
      this.productId = value;
      this._hasBits0 |= 2;
      return this;
   }

   public ReportDeviceInfoRequest setRetryCount(int value) {
      this.retryCount = value;
      this._hasBits0 |= 2048;
      return this;
   }

   public ReportDeviceInfoRequest setRssi(int value) {
      this.rssi = value;
      this._hasBits0 |= 512;
      return this;
   }

   public ReportDeviceInfoRequest setSerialNumber(String value) {
      if (value == null) {
         throw null;
      } else {
         this.serialNumber = value;
         this._hasBits0 |= 8192;
         return this;
      }
   }

   public ReportDeviceInfoRequest setSignalStrength(int value) {
      this.signalStrength = value;
      this._hasBits0 |= 16;
      return this;
   }

   public ReportDeviceInfoRequest setSubType(int value) {
      this.subType = value;
      this._hasBits0 |= 4;
      return this;
   }

   public ReportDeviceInfoRequest setTimestamp(long value) {
      this.timestamp = value;
      this._hasBits0 |= 128;
      return this;
   }

   public ReportDeviceInfoRequest setUptime(long value) {
      this.uptime = value;
      this._hasBits0 |= 4096;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Fields are written in field-number order, with the map between fields 13 and 15. Every
      // condition here mirrors computeSerializedSize, which must agree byte for byte with what is
      // written.
      if ((this._hasBits0 & 1) != 0) {
         output.writeInt32(1, this.deviceType);
      }

      if ((this._hasBits0 & 2) != 0) {
         output.writeInt32(2, this.productId);
      }

      if ((this._hasBits0 & 4) != 0) {
         output.writeInt32(3, this.subType);
      }

      if ((this._hasBits0 & 8) != 0) {
         output.writeInt32(4, this.channelCount);
      }

      if ((this._hasBits0 & 16) != 0) {
         output.writeInt32(5, this.signalStrength);
      }

      if ((this._hasBits0 & 32) != 0) {
         output.writeInt32(6, this.batteryLevel);
      }

      if ((this._hasBits0 & 64) != 0) {
         output.writeString(7, this.firmwareVersion);
      }

      if ((this._hasBits0 & 128) != 0) {
         output.writeInt64(8, this.timestamp);
      }

      if ((this._hasBits0 & 256) != 0) {
         output.writeString(9, this.deviceName);
      }

      if ((this._hasBits0 & 512) != 0) {
         output.writeInt32(10, this.rssi);
      }

      if ((this._hasBits0 & 1024) != 0) {
         output.writeInt32(11, this.pollInterval);
      }

      if ((this._hasBits0 & 2048) != 0) {
         output.writeInt32(12, this.retryCount);
      }

      if ((this._hasBits0 & 4096) != 0) {
         output.writeInt64(13, this.uptime);
      }

      if (this.properties != null) {
         // Writes one entry per key/value pair under field 14, using the same type codes as the
         // size calculation.
         InternalNano.serializeMapField(output, this.properties, 14, 9, 9);
      }

      if ((this._hasBits0 & 8192) != 0) {
         output.writeString(15, this.serialNumber);
      }

      if ((this._hasBits0 & 16384) != 0) {
         output.writeString(16, this.hardwareVersion);
      }

      // The base writeTo runs last, after all of this message's own fields.
      super.writeTo(output);
   }

   /**
    * Parses the whole array into a new instance; malformed bytes surface as
    * InvalidProtocolBufferNanoException.
    */
   public static ReportDeviceInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ReportDeviceInfoRequest(), data);
   }

   public static ReportDeviceInfoRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      // Reads until readTag returns 0 or a skip fails, so the stream handed in should end where
      // this message's bytes end.
      return new ReportDeviceInfoRequest().mergeFrom(input);
   }
}
