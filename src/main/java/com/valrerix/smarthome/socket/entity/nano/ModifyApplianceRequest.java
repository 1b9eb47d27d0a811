/*
 * Models a protobuf-nano request that carries appliance attributes as int32, int64 and string
 * fields, plus an optional nested ApplianceExtra in field 9. Every non-message field has a
 * presence bit in bitField0_. Setters and mergeFrom set that bit, while clear and the per-field
 * clear methods drop it. computeSerializedSize and writeTo emit a field only when its bit is set.
 * The nested extra has no bit and counts as present whenever it is non-null. Sizing and writing
 * visit fields in the same ascending field-number order, and they must agree because the library
 * sizes the output buffer from computeSerializedSize.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyApplianceRequest extends MessageNano {
   public static volatile ModifyApplianceRequest[] _emptyArray;
   public String address_;
   public int applianceId;
   /**
    * Presence bits, one per non-message field. Bit positions do not follow field numbers: state
    * (field 12) uses 128, and timestamp (field 8) uses 256. Any change must keep the same mask in
    * the has, set and clear methods, mergeFrom, computeSerializedSize and writeTo.
    */
   public int bitField0_;
   public int channel;
   public int code;
   public int count_;
   /**
    * Nested message for field 9. Null means absent. mergeFrom creates it on demand and merges
    * later occurrences into the same instance.
    */
   public ApplianceExtra extra;
   public String name_;
   public String ownerId_;
   public String remark_;
   public int roomId;
   public String secret;
   public int state;
   public int status;
   public String token_;
   public long timestamp;
   public int type_;

   public ModifyApplianceRequest() {
      this.clear();
   }

   public static ModifyApplianceRequest[] emptyArray() {
      if (_emptyArray == null) {
         synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new ModifyApplianceRequest[0];
            }
         }
      }

      return _emptyArray;
   }

   public static ModifyApplianceRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ModifyApplianceRequest(), data);
   }

   public static ModifyApplianceRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new ModifyApplianceRequest()).mergeFrom(input);
   }

   /**
    * Resets every string to "" and every number to 0, drops extra, and zeroes all presence bits,
    * so a reused instance sends only what is set afterwards.
    */
   public ModifyApplianceRequest clear() {
      this.bitField0_ = 0;
      this.type_ = 0;
      this.status = 0;
      this.applianceId = 0;
      this.roomId = 0;
      this.state = 0;
      this.channel = 0;
      this.name_ = "";
      this.code = 0;
      this.timestamp = 0L;
      this.extra = null;
      this.address_ = "";
      this.remark_ = "";
      this.token_ = "";
      this.ownerId_ = "";
      this.secret = "";
      this.count_ = 0;
      this.attrId = 0;
      this.attrValue = 0;
      this.brightness = 0;
      this.colorTemp = 0;
      this.enable = 0;
      this.enabled = 0;
      this.familyId = 0;
      this.flag = 0;
      this.flags = 0;
      this.hourTime = 0;
      this.irlibId = "";
      this.level = 0;
      this.minTime = 0;
      this.modifyMask = 0;
      this.passwordHint = "";
      this.switchValue = 0;
      this.value = 0;
      this.cachedSize = -1;
      return this;
   }

   public ModifyApplianceRequest clearAddress() {
      this.address_ = "";
      // -513 is ~512 in two's complement, so only the address bit is cleared. Every other clear
      // method uses the same pattern with the mask -(bit + 1).
      this.bitField0_ &= -513;
      return this;
   }

   public ModifyApplianceRequest clearApplianceId() {
      this.applianceId = 0;
      // -5 is ~4, the applianceId bit.
      this.bitField0_ &= -5;
      return this;
   }

   public ModifyApplianceRequest clearChannel() {
      this.channel = 0;
      this.bitField0_ &= -17;
      return this;
   }

   public ModifyApplianceRequest clearCode() {
      this.code = 0;
      // -65 is ~64, the code bit.
      this.bitField0_ &= -65;
      return this;
   }

   public ModifyApplianceRequest clearCount() {
      this.count_ = 0;
      // -16385 is ~16384, the highest bit in use, which belongs to count_ (field 17).
      this.bitField0_ &= -16385;
      return this;
   }

   public ModifyApplianceRequest clearName() {
      this.name_ = "";
      this.bitField0_ &= -33;
      return this;
   }

   public ModifyApplianceRequest clearOwnerId() {
      this.ownerId_ = "";
      this.bitField0_ &= -4097;
      return this;
   }

   public ModifyApplianceRequest clearRemark() {
      this.remark_ = "";
      this.bitField0_ &= -1025;
      return this;
   }

   public ModifyApplianceRequest clearRoomId() {
      this.roomId = 0;
      this.bitField0_ &= -9;
      return this;
   }

   public ModifyApplianceRequest clearSecret() {
      this.secret = "";
      // -8193 is ~8192, the secret bit for field 16.
      this.bitField0_ &= -8193;
      return this;
   }

   public ModifyApplianceRequest clearState() {
      this.state = 0;
      // -129 is ~128. That bit belongs to state even though state is field 12.
      this.bitField0_ &= -129;
      return this;
   }

   public ModifyApplianceRequest clearStatus() {
      this.status = 0;
      this.bitField0_ &= -3;
      return this;
   }

   public ModifyApplianceRequest clearTimestamp() {
      this.timestamp = 0L;
      // -257 is ~256, the timestamp bit for field 8.
      this.bitField0_ &= -257;
      return this;
   }

   public ModifyApplianceRequest clearToken() {
      this.token_ = "";
      this.bitField0_ &= -2049;
      return this;
   }

   public ModifyApplianceRequest clearType() {
      this.type_ = 0;
      // -2 is ~1, the type_ bit for field 1.
      this.bitField0_ &= -2;
      return this;
   }

   /**
    * Returns 0 both when unset and when 0 was set. hasCount tells the two apart.
    */
   public int getCount() {
      return this.count_;
   }

   /**
    * Returns "" when unset. hasOwnerId tells that apart from an explicitly empty id.
    */
   public String getOwnerId() {
      return this.ownerId_;
   }

   public boolean hasAddress() {
      boolean result;
      // Bit 512 is set only by setAddress or by parsing field 10.
      if ((this.bitField0_ & 512) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasApplianceId() {
      boolean result;
      if ((this.bitField0_ & 4) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasChannel() {
      boolean result;
      if ((this.bitField0_ & 16) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasCode() {
      boolean result;
      if ((this.bitField0_ & 64) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasCount() {
      boolean result;
      // Bit 16384 is set only by setCount or by parsing field 17.
      if ((this.bitField0_ & 16384) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasName() {
      boolean result;
      if ((this.bitField0_ & 32) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasOwnerId() {
      boolean result;
      if ((this.bitField0_ & 4096) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasRemark() {
      boolean result;
      if ((this.bitField0_ & 1024) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasRoomId() {
      boolean result;
      if ((this.bitField0_ & 8) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasSecret() {
      boolean result;
      if ((this.bitField0_ & 8192) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasState() {
      boolean result;
      // Bit 128 is set only by setState or by parsing field 12 (tag 96).
      if ((this.bitField0_ & 128) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasStatus() {
      boolean result;
      if ((this.bitField0_ & 2) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasTimestamp() {
      boolean result;
      // Bit 256 is set only by setTimestamp or by parsing field 8 (tag 64).
      if ((this.bitField0_ & 256) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasToken() {
      boolean result;
      if ((this.bitField0_ & 2048) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasType() {
      boolean result;
      if ((this.bitField0_ & 1) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public ModifyApplianceRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
         // Each case label is field number << 3 | wire type. For example, 8 is field 1 as a
         // varint, and 50 is field 6 as length-delimited (6 << 3 | 2).
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.type_ = input.readInt32();
            this.bitField0_ |= 1;
            break;
         case 16:
            this.status = input.readInt32();
            this.bitField0_ |= 2;
            break;
         case 24:
            this.applianceId = input.readInt32();
            this.bitField0_ |= 4;
            break;
         case 32:
            this.roomId = input.readInt32();
            this.bitField0_ |= 8;
            break;
         case 40:
            this.channel = input.readInt32();
            this.bitField0_ |= 16;
            break;
         case 50:
            this.name_ = input.readString();
            this.bitField0_ |= 32;
            break;
         case 56:
            this.code = input.readInt32();
            this.bitField0_ |= 64;
            break;
         case 64:
            // Field 8 is read as a 64-bit varint, and its bit is 256 because 128 belongs to state.
            this.timestamp = input.readInt64();
            this.bitField0_ |= 256;
            break;
         // 74 = 9 << 3 | 2. No presence bit is set here, because extra being non-null is its own
         // marker.
         case 74:
            if (this.extra == null) {
               this.extra = new ApplianceExtra();
            }

            input.readMessage(this.extra);
            break;
         case 82:
            this.address_ = input.readString();
            this.bitField0_ |= 512;
            break;
         case 90:
            this.remark_ = input.readString();
            this.bitField0_ |= 1024;
            break;
         // 96 = 12 << 3 | 0, for state with bit 128.
         case 96:
            this.state = input.readInt32();
            this.bitField0_ |= 128;
            break;
         case 114:
            this.token_ = input.readString();
            this.bitField0_ |= 2048;
            break;
         case 122:
            this.ownerId_ = input.readString();
            this.bitField0_ |= 4096;
            break;
         // 130 = 16 << 3 | 2. The tag takes two bytes on the wire, but readTag still returns it as
         // one int.
         case 130:
            this.secret = input.readString();
            this.bitField0_ |= 8192;
            break;
         // 136 = 17 << 3 | 0, for count_ with bit 16384.
         case 136:
            this.count_ = input.readInt32();
            this.bitField0_ |= 16384;
            break;
         // Skips unrecognised fields. A false result from parseUnknownField stops parsing and
         // keeps what was read so far.
         default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   @Override
   public int computeSerializedSize() {
      // Starts from super's size and adds each present field in ascending field order. total and
      // size take turns as the running sum, so every step must read the variable the previous step
      // wrote.
      int total = super.computeSerializedSize();
        total += addedFieldsSize();
      int size = total;
      if ((this.bitField0_ & 1) != 0) {
         size = total + CodedOutputByteBufferNano.computeInt32Size(1, this.type_);
      }

      total = size;
      if ((this.bitField0_ & 2) != 0) {
         total = size + CodedOutputByteBufferNano.computeInt32Size(2, this.status);
      }

      size = total;
      if ((this.bitField0_ & 4) != 0) {
         size = total + CodedOutputByteBufferNano.computeInt32Size(3, this.applianceId);
      }

      total = size;
      if ((this.bitField0_ & 8) != 0) {
         total = size + CodedOutputByteBufferNano.computeInt32Size(4, this.roomId);
      }

      size = total;
      if ((this.bitField0_ & 16) != 0) {
         size = total + CodedOutputByteBufferNano.computeInt32Size(5, this.channel);
      }

      total = size;
      if ((this.bitField0_ & 32) != 0) {
         total = size + CodedOutputByteBufferNano.computeStringSize(6, this.name_);
      }

      size = total;
      if ((this.bitField0_ & 64) != 0) {
         size = total + CodedOutputByteBufferNano.computeInt32Size(7, this.code);
      }

      total = size;
      if ((this.bitField0_ & 256) != 0) {
         total = size + CodedOutputByteBufferNano.computeInt64Size(8, this.timestamp);
      }

      size = total;
      // extra is sized whenever it is non-null, even if the nested message would serialize to no
      // bytes: the tag and zero-length prefix still count.
      if (this.extra != null) {
         size = total + CodedOutputByteBufferNano.computeMessageSize(9, this.extra);
      }

      total = size;
      if ((this.bitField0_ & 512) != 0) {
         total = size + CodedOutputByteBufferNano.computeStringSize(10, this.address_);
      }

      size = total;
      if ((this.bitField0_ & 1024) != 0) {
         size = total + CodedOutputByteBufferNano.computeStringSize(11, this.remark_);
      }

      total = size;
      if ((this.bitField0_ & 128) != 0) {
         total = size + CodedOutputByteBufferNano.computeInt32Size(12, this.state);
      }

      size = total;
      if ((this.bitField0_ & 2048) != 0) {
         size = total + CodedOutputByteBufferNano.computeStringSize(14, this.token_);
      }

      total = size;
      if ((this.bitField0_ & 4096) != 0) {
         total = size + CodedOutputByteBufferNano.computeStringSize(15, this.ownerId_);
      }

      size = total;
      if ((this.bitField0_ & 8192) != 0) {
         size = total + CodedOutputByteBufferNano.computeStringSize(16, this.secret);
      }

      total = size;
      if ((this.bitField0_ & 16384) != 0) {
         total = size + CodedOutputByteBufferNano.computeInt32Size(17, this.count_);
      }

      // Returns total because the last step, field 17, wrote the running sum into total.
      return total;
   }

   /**
    * A null argument throws NullPointerException before the field or bit changes, so string fields
    * are never null. The other string setters behave the same way.
    */
   public ModifyApplianceRequest setAddress(String value) {
      if (value != null) {
         this.address_ = value;
         this.bitField0_ |= 512;
         return this;
      } else {
         throw null;
      }
   }

   public ModifyApplianceRequest setApplianceId(int value) {
      this.applianceId = value;
      this.bitField0_ |= 4;
      return this;
   }

   public ModifyApplianceRequest setChannel(int value) {
      this.channel = value;
      this.bitField0_ |= 16;
      return this;
   }

   public ModifyApplianceRequest setCode(int value) {
      this.code = value;
      this.bitField0_ |= 64;
      return this;
   }

   public ModifyApplianceRequest setCount(int value) {
      this.count_ = value;
      this.bitField0_ |= 16384;
      return this;
   }

   public ModifyApplianceRequest setName(String value) {
      if (value != null) {
         this.name_ = value;
         this.bitField0_ |= 32;
         return this;
      } else {
         throw null;
      }
   }

   public ModifyApplianceRequest setOwnerId(String value) {
      if (value != null) {
         this.ownerId_ = value;
         this.bitField0_ |= 4096;
         return this;
      } else {
         throw null;
      }
   }

   public ModifyApplianceRequest setRemark(String value) {
      if (value != null) {
         this.remark_ = value;
         this.bitField0_ |= 1024;
         return this;
      } else {
         throw null;
      }
   }

   public ModifyApplianceRequest setRoomId(int value) {
      this.roomId = value;
      this.bitField0_ |= 8;
      return this;
   }

   public ModifyApplianceRequest setSecret(String value) {
      if (value != null) {
         this.secret = value;
         this.bitField0_ |= 8192;
         return this;
      } else {
         throw null;
      }
   }

   public ModifyApplianceRequest setState(int value) {
      this.state = value;
      this.bitField0_ |= 128;
      return this;
   }

   public ModifyApplianceRequest setStatus(int value) {
      this.status = value;
      this.bitField0_ |= 2;
      return this;
   }

   /**
    * timestamp is the only 64-bit field, and it is written with writeInt64 as field 8.
    */
   public ModifyApplianceRequest setTimestamp(long value) {
      this.timestamp = value;
      this.bitField0_ |= 256;
      return this;
   }

   public ModifyApplianceRequest setToken(String value) {
      if (value != null) {
         this.token_ = value;
         this.bitField0_ |= 2048;
         return this;
      } else {
         throw null;
      }
   }

   public ModifyApplianceRequest setType(int value) {
      this.type_ = value;
      this.bitField0_ |= 1;
      return this;
   }

   /**
    * Writes in ascending field number, so state, field 12, comes after remark even though its bit
    * is lower. The order and conditions must mirror computeSerializedSize.
    */
   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if ((this.bitField0_ & 1) != 0) {
         output.writeInt32(1, this.type_);
      }

      if ((this.bitField0_ & 2) != 0) {
         output.writeInt32(2, this.status);
      }

      if ((this.bitField0_ & 4) != 0) {
         output.writeInt32(3, this.applianceId);
      }

      if ((this.bitField0_ & 8) != 0) {
         output.writeInt32(4, this.roomId);
      }

      if ((this.bitField0_ & 16) != 0) {
         output.writeInt32(5, this.channel);
      }

      if ((this.bitField0_ & 32) != 0) {
         output.writeString(6, this.name_);
      }

      if ((this.bitField0_ & 64) != 0) {
         output.writeInt32(7, this.code);
      }

      if ((this.bitField0_ & 256) != 0) {
         output.writeInt64(8, this.timestamp);
      }

      // Written whenever extra is non-null, with no bit check, matching how it is sized.
      if (this.extra != null) {
         output.writeMessage(9, this.extra);
      }

      if ((this.bitField0_ & 512) != 0) {
         output.writeString(10, this.address_);
      }

      if ((this.bitField0_ & 1024) != 0) {
         output.writeString(11, this.remark_);
      }

      if ((this.bitField0_ & 128) != 0) {
         output.writeInt32(12, this.state);
      }

      if ((this.bitField0_ & 2048) != 0) {
         output.writeString(14, this.token_);
      }

      if ((this.bitField0_ & 4096) != 0) {
         output.writeString(15, this.ownerId_);
      }

      if ((this.bitField0_ & 8192) != 0) {
         output.writeString(16, this.secret);
      }

      if ((this.bitField0_ & 16384) != 0) {
         output.writeInt32(17, this.count_);
      }

      writeAddedFields(output);
        super.writeTo(output);
   }

   /**
    * Returns "" when unset, because clear and clearAddress store "". hasAddress tells that apart
    * from an explicitly empty address.
    */
   public String getAddress() {
      return this.address_;
   }

   public int getChannel() {
      return this.channel;
   }

   public int getCode() {
      return this.code;
   }

   public int getStatus() {
      return this.status;
   }

   public int getType() {
      return this.type_;
   }

   public String getName() {
      return this.name_;
   }

   public int getState() {
      return this.state;
   }

   /**
    * Returns 0L when unset. hasTimestamp tells that apart from an explicit 0.
    */
   public long getTimestamp() {
      return this.timestamp;
   }

   public int getApplianceId() {
      return this.applianceId;
   }

   public int getRoomId() {
      return this.roomId;
   }

   public String getRemark() {
      return this.remark_;
   }

   public String getToken() {
      return this.token_;
   }

   /**
    * Returns "" when unset. hasSecret tells that apart from an explicitly empty value.
    */
   public String getSecret() {
      return this.secret;
   }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public ModifyApplianceRequest setAction(int value) {
        setType(value);
        return this;
    }

    public ModifyApplianceRequest setActionType(int value) {
        setType(value);
        return this;
    }

    public int attrId = 0;

    public ModifyApplianceRequest setAttrId(int value) {
        this.attrId = value;
        return this;
    }

    public int attrValue = 0;

    public ModifyApplianceRequest setAttrValue(int value) {
        this.attrValue = value;
        return this;
    }

    public int brightness = 0;

    public ModifyApplianceRequest setBrightness(int value) {
        this.brightness = value;
        return this;
    }

    public int colorTemp = 0;

    public ModifyApplianceRequest setColorTemp(int value) {
        this.colorTemp = value;
        return this;
    }

    public ModifyApplianceRequest setDeviceId(int value) {
        setApplianceId(value);
        return this;
    }

    public ModifyApplianceRequest setDeviceName(String value) {
        setName(value);
        return this;
    }

    public int enable = 0;

    public ModifyApplianceRequest setEnable(int value) {
        this.enable = value;
        return this;
    }

    public int enabled = 0;

    public ModifyApplianceRequest setEnabled(int value) {
        this.enabled = value;
        return this;
    }

    public int familyId = 0;

    public ModifyApplianceRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    public int flag = 0;

    public ModifyApplianceRequest setFlag(int value) {
        this.flag = value;
        return this;
    }

    public int flags = 0;

    public ModifyApplianceRequest setFlags(int value) {
        this.flags = value;
        return this;
    }

    public int hourTime = 0;

    public ModifyApplianceRequest setHourTime(int value) {
        this.hourTime = value;
        return this;
    }

    public ModifyApplianceRequest setId(int value) {
        setApplianceId(value);
        return this;
    }

    public String irlibId = "";

    public ModifyApplianceRequest setIrlibId(String value) {
        this.irlibId = value;
        return this;
    }

    public int level = 0;

    public ModifyApplianceRequest setLevel(int value) {
        this.level = value;
        return this;
    }

    public int minTime = 0;

    public ModifyApplianceRequest setMinTime(int value) {
        this.minTime = value;
        return this;
    }

    public int modifyMask = 0;

    public ModifyApplianceRequest setModifyMask(int value) {
        this.modifyMask = value;
        return this;
    }

    public ModifyApplianceRequest setModifyType(int value) {
        setType(value);
        return this;
    }

    public ModifyApplianceRequest setOldPassword(String value) {
        setToken(value);
        return this;
    }

    public ModifyApplianceRequest setOperation(int value) {
        setType(value);
        return this;
    }

    public ModifyApplianceRequest setOperationType(int value) {
        setType(value);
        return this;
    }

    public ModifyApplianceRequest setPassword(String value) {
        setSecret(value);
        return this;
    }

    public String passwordHint = "";

    public ModifyApplianceRequest setPasswordHint(String value) {
        this.passwordHint = value;
        return this;
    }

    public int switchValue = 0;

    public ModifyApplianceRequest setSwitchValue(int value) {
        this.switchValue = value;
        return this;
    }

    public int value = 0;

    public ModifyApplianceRequest setValue(int value) {
        this.value = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.attrId != 0) {
            output.writeInt32(903, this.attrId);
        }
        if (this.attrValue != 0) {
            output.writeInt32(904, this.attrValue);
        }
        if (this.brightness != 0) {
            output.writeInt32(905, this.brightness);
        }
        if (this.colorTemp != 0) {
            output.writeInt32(906, this.colorTemp);
        }
        if (this.enable != 0) {
            output.writeInt32(909, this.enable);
        }
        if (this.enabled != 0) {
            output.writeInt32(910, this.enabled);
        }
        if (this.familyId != 0) {
            output.writeInt32(911, this.familyId);
        }
        if (this.flag != 0) {
            output.writeInt32(912, this.flag);
        }
        if (this.flags != 0) {
            output.writeInt32(913, this.flags);
        }
        if (this.hourTime != 0) {
            output.writeInt32(914, this.hourTime);
        }
        if (this.irlibId != null && !this.irlibId.isEmpty()) {
            output.writeString(916, this.irlibId);
        }
        if (this.level != 0) {
            output.writeInt32(917, this.level);
        }
        if (this.minTime != 0) {
            output.writeInt32(918, this.minTime);
        }
        if (this.modifyMask != 0) {
            output.writeInt32(919, this.modifyMask);
        }
        if (this.passwordHint != null && !this.passwordHint.isEmpty()) {
            output.writeString(925, this.passwordHint);
        }
        if (this.switchValue != 0) {
            output.writeInt32(926, this.switchValue);
        }
        if (this.value != 0) {
            output.writeInt32(927, this.value);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.attrId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.attrId);
        }
        if (this.attrValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.attrValue);
        }
        if (this.brightness != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.brightness);
        }
        if (this.colorTemp != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.colorTemp);
        }
        if (this.enable != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.enable);
        }
        if (this.enabled != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.enabled);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.familyId);
        }
        if (this.flag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.flag);
        }
        if (this.flags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.flags);
        }
        if (this.hourTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.hourTime);
        }
        if (this.irlibId != null && !this.irlibId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(916, this.irlibId);
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(917, this.level);
        }
        if (this.minTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(918, this.minTime);
        }
        if (this.modifyMask != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(919, this.modifyMask);
        }
        if (this.passwordHint != null && !this.passwordHint.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(925, this.passwordHint);
        }
        if (this.switchValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(926, this.switchValue);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(927, this.value);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7224:
                this.attrId = input.readInt32();
                return true;
            case 7232:
                this.attrValue = input.readInt32();
                return true;
            case 7240:
                this.brightness = input.readInt32();
                return true;
            case 7248:
                this.colorTemp = input.readInt32();
                return true;
            case 7272:
                this.enable = input.readInt32();
                return true;
            case 7280:
                this.enabled = input.readInt32();
                return true;
            case 7288:
                this.familyId = input.readInt32();
                return true;
            case 7296:
                this.flag = input.readInt32();
                return true;
            case 7304:
                this.flags = input.readInt32();
                return true;
            case 7312:
                this.hourTime = input.readInt32();
                return true;
            case 7330:
                this.irlibId = input.readString();
                return true;
            case 7336:
                this.level = input.readInt32();
                return true;
            case 7344:
                this.minTime = input.readInt32();
                return true;
            case 7352:
                this.modifyMask = input.readInt32();
                return true;
            case 7402:
                this.passwordHint = input.readString();
                return true;
            case 7408:
                this.switchValue = input.readInt32();
                return true;
            case 7416:
                this.value = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
