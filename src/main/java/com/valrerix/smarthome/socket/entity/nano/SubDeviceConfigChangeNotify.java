/*
 * Describes a sub-device configuration change (device type, version, channel id, status and a
 * config string) as a protocol buffer nano message. Setters store a value and set its bit in
 * bitField0, and the string setter also rejects null. writeTo and computeSerializedSize visit
 * fields 1 to 5 in order and include only those whose bit is set. mergeFrom reads tags until end
 * of input and sets the same bits, so the has methods report which fields the sender supplied.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SubDeviceConfigChangeNotify extends MessageNano {

  public static volatile SubDeviceConfigChangeNotify[] emptyArrayCache;

  /**
   * Shared zero-length array, built at most once through double-checked locking on the library's
   * common lock.
   */
  public static SubDeviceConfigChangeNotify[] emptyArray() {
    if (emptyArrayCache == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArrayCache == null) {
          emptyArrayCache = new SubDeviceConfigChangeNotify[0];
        }
      }
    }
    return emptyArrayCache;
  }

  /**
   * Bits are 0x1 deviceType, 0x2 version, 0x4 channelId, 0x8 status and 0x10 config. Presence is
   * tracked here, not by comparing values with their defaults.
   */
  public int bitField0;
  public int deviceType;
  public int version;
  public int channelId;
  public int status;
  public String config;

  public SubDeviceConfigChangeNotify() {
    clear();
  }

  public SubDeviceConfigChangeNotify clear() {
    bitField0 = 0;
    deviceType = 0;
    version = 0;
    channelId = 0;
    status = 0;
    // Starts config as the empty string so getConfig never returns null before a value is set.
    config = "";
    cachedSize = -1;
    return this;
  }

  public SubDeviceConfigChangeNotify setDeviceType(int value) {
      this.deviceType = value;
      bitField0 |= 0x00000001;
      return this;
  }

  public SubDeviceConfigChangeNotify clearDeviceType() {
    this.deviceType = 0;
    bitField0 &= ~0x00000001;
    return this;
  }

  public boolean hasDeviceType() {
    return (bitField0 & 0x00000001) != 0;
  }

  public int getDeviceType() {
    return this.deviceType;
  }

  public SubDeviceConfigChangeNotify setVersion(int value) {
      this.version = value;
      bitField0 |= 0x00000002;
      return this;
  }

  public SubDeviceConfigChangeNotify clearVersion() {
    this.version = 0;
    bitField0 &= ~0x00000002;
    return this;
  }

  public boolean hasVersion() {
    return (bitField0 & 0x00000002) != 0;
  }

  public int getVersion() {
    return this.version;
  }

  public SubDeviceConfigChangeNotify setChannelId(int value) {
      this.channelId = value;
      bitField0 |= 0x00000004;
      return this;
  }

  public SubDeviceConfigChangeNotify clearChannelId() {
    this.channelId = 0;
    bitField0 &= ~0x00000004;
    return this;
  }

  public boolean hasChannelId() {
    return (bitField0 & 0x00000004) != 0;
  }

  public int getChannelId() {
    return this.channelId;
  }

  public SubDeviceConfigChangeNotify setStatus(int value) {
      this.status = value;
      bitField0 |= 0x00000008;
      return this;
  }

  public SubDeviceConfigChangeNotify clearStatus() {
    this.status = 0;
    bitField0 &= ~0x00000008;
    return this;
  }

  public boolean hasStatus() {
    return (bitField0 & 0x00000008) != 0;
  }

  public int getStatus() {
    return this.status;
  }

  public SubDeviceConfigChangeNotify setConfig(String value) {
    // Rejecting null keeps config non-null, since writeTo passes it straight to writeString.
    if (value == null) {
      throw new NullPointerException();
    }
    this.config = value;
    bitField0 |= 0x00000010;
    return this;
  }

  /**
   * Restores the empty string and drops bit 0x10, so config is no longer written.
   */
  public SubDeviceConfigChangeNotify clearConfig() {
    this.config = "";
    bitField0 &= ~0x00000010;
    return this;
  }

  public boolean hasConfig() {
    return (bitField0 & 0x00000010) != 0;
  }

  public String getConfig() {
    return this.config;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if ((this.bitField0 & 0x00000001) != 0) {
      // A negative int32 such as a status of -1 is written as a ten-byte varint, so with its tag
      // it costs eleven bytes.
      output.writeInt32(1, this.deviceType);
    }
    if ((this.bitField0 & 0x00000002) != 0) {
      output.writeInt32(2, this.version);
    }
    if ((this.bitField0 & 0x00000004) != 0) {
      output.writeInt32(3, this.channelId);
    }
    if ((this.bitField0 & 0x00000008) != 0) {
      output.writeInt32(4, this.status);
    }
    if ((this.bitField0 & 0x00000010) != 0) {
      // Written as tag 42, then a varint byte length of the UTF-8 text, then the text bytes.
      output.writeString(5, this.config);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((this.bitField0 & 0x00000001) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt32Size(1, this.deviceType);
    }
    if ((this.bitField0 & 0x00000002) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt32Size(2, this.version);
    }
    if ((this.bitField0 & 0x00000004) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt32Size(3, this.channelId);
    }
    if ((this.bitField0 & 0x00000008) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt32Size(4, this.status);
    }
    // Example: a config of "on" gives 1 tag byte, 1 length byte and 2 text bytes, 4 in total.
    if ((this.bitField0 & 0x00000010) != 0) {
      size += CodedOutputByteBufferNano
              .computeStringSize(5, this.config);
    }
    return size;
  }

  @Override
  public SubDeviceConfigChangeNotify mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // parseUnknownField skips fields this class does not know and returns false on an
          // end-group tag, which ends parsing here.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.deviceType = input.readInt32();
          this.bitField0 |= 0x00000001;
          break;
        }
        case 16: {
          this.version = input.readInt32();
          this.bitField0 |= 0x00000002;
          break;
        }
        case 24: {
          this.channelId = input.readInt32();
          this.bitField0 |= 0x00000004;
          break;
        }
        case 32: {
          this.status = input.readInt32();
          this.bitField0 |= 0x00000008;
          break;
        }
        // 42 is 5 << 3 | 2, field 5 as length-delimited; the int fields use tags 8 to 32, which
        // are fields 1 to 4 as varints.
        case 42: {
          this.config = input.readString();
          this.bitField0 |= 0x00000010;
          break;
        }
      }
    }
  }

  public static SubDeviceConfigChangeNotify parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Parses a whole array into a fresh instance; bad input raises
    // InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new SubDeviceConfigChangeNotify(), data);
  }

  public static SubDeviceConfigChangeNotify parseFrom(
      CodedInputByteBufferNano input)
      throws IOException {
    // Starts from a new cleared instance, so unlike calling mergeFrom on a reused message, no
    // earlier values carry over.
    return new SubDeviceConfigChangeNotify().mergeFrom(input);
  }
}
