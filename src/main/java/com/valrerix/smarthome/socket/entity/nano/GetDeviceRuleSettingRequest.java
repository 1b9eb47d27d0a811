/*
 * Holds six optional request fields (device, group, rule type, scene, sub-scene and an update
 * time) and converts them to and from the protobuf wire format through the nano runtime. Each
 * setter stores a value and raises one bit in presenceBits. computeSerializedSize, writeTo and
 * mergeFrom all consult the same bits, so only fields that were set or parsed are sent. The bit
 * order follows the field numbers: deviceId is 1, groupId 2, ruleType 4, sceneId 8, subSceneId 16
 * and updateTime 32. Instances are mutable and unsynchronised.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetDeviceRuleSettingRequest extends MessageNano {
   /**
    * A zero-length array shared by all callers and created lazily by emptyArray. It is volatile so
    * that a thread reading it outside the lock sees the fully built array.
    */
   public static volatile GetDeviceRuleSettingRequest[] _emptyArray;
   public long updateTime;
   // Bit mask of the optional fields that have been set.
   public int presenceBits;
   public int groupId;
   public int subSceneId;
   public int ruleType;
   public int deviceId;
   public int sceneId;

   /**
    * Returns the same zero-length array on every call. The null check is repeated inside the lock
    * so that two racing threads cannot both create one.
    */
   public static GetDeviceRuleSettingRequest[] emptyArray() {
      if (_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new GetDeviceRuleSettingRequest[0];
            }
         }
      }

      return _emptyArray;
   }

   /**
    * Starts from the cleared state, so every field is zero and no presence bit is set.
    */
   public GetDeviceRuleSettingRequest() {
      this.clear();
   }

   /**
    * Like every setter here, it returns this for chaining. It marks the field present even when
    * the value is 0, so an explicit zero is still written.
    */
   public GetDeviceRuleSettingRequest setSceneId(int sceneId) {
      this.sceneId = sceneId;
      this.presenceBits |= 8;
      return this;
   }

   public int getSceneId() {
      return this.sceneId;
   }

   public boolean hasSceneId() {
      return (this.presenceBits & 8) != 0;
   }

   public GetDeviceRuleSettingRequest clearSceneId() {
      this.sceneId = 0;
      // -9 is ~8, which drops only the sceneId bit and leaves the other five flags untouched.
      this.presenceBits &= -9;
      return this;
   }

   public GetDeviceRuleSettingRequest setDeviceId(int deviceId) {
      this.deviceId = deviceId;
      this.presenceBits |= 1;
      return this;
   }

   public int getDeviceId() {
      return this.deviceId;
   }

   public boolean hasDeviceId() {
      return (this.presenceBits & 1) != 0;
   }

   public GetDeviceRuleSettingRequest clearDeviceId() {
      this.deviceId = 0;
      this.presenceBits &= -2;
      return this;
   }

   public GetDeviceRuleSettingRequest setSubSceneId(int subSceneId) {
      this.subSceneId = subSceneId;
      this.presenceBits |= 16;
      return this;
   }

   public int getSubSceneId() {
      return this.subSceneId;
   }

   public boolean hasSubSceneId() {
      return (this.presenceBits & 16) != 0;
   }

   public GetDeviceRuleSettingRequest clearSubSceneId() {
      this.subSceneId = 0;
      this.presenceBits &= -17;
      return this;
   }

   public GetDeviceRuleSettingRequest setGroupId(int groupId) {
      this.groupId = groupId;
      this.presenceBits |= 2;
      return this;
   }

   public int getGroupId() {
      return this.groupId;
   }

   public boolean hasGroupId() {
      return (this.presenceBits & 2) != 0;
   }

   public GetDeviceRuleSettingRequest clearGroupId() {
      this.groupId = 0;
      this.presenceBits &= -3;
      return this;
   }

   public GetDeviceRuleSettingRequest setRuleType(int ruleType) {
      this.ruleType = ruleType;
      this.presenceBits |= 4;
      return this;
   }

   public int getRuleType() {
      return this.ruleType;
   }

   public boolean hasRuleType() {
      return (this.presenceBits & 4) != 0;
   }

   public GetDeviceRuleSettingRequest clearRuleType() {
      this.ruleType = 0;
      this.presenceBits &= -5;
      return this;
   }

   public GetDeviceRuleSettingRequest setUpdateTime(long updateTime) {
      this.updateTime = updateTime;
      this.presenceBits |= 32;
      return this;
   }

   public long getUpdateTime() {
      return this.updateTime;
   }

   public boolean hasUpdateTime() {
      return (this.presenceBits & 32) != 0;
   }

   public GetDeviceRuleSettingRequest clearUpdateTime() {
      this.updateTime = 0L;
      this.presenceBits &= -33;
      return this;
   }

   /**
    * Resets every value to zero and clears all presence bits at once; the constructor relies on
    * this for its initial state.
    */
   public GetDeviceRuleSettingRequest clear() {
      this.presenceBits = 0;
      this.deviceId = 0;
      this.groupId = 0;
      this.ruleType = 0;
      this.sceneId = 0;
      this.subSceneId = 0;
      this.updateTime = 0L;
      this.action = 0;
      this.familyId = 0;
      this.id = 0L;
      this.status = 0L;
      this.week = 0;
      // A cachedSize of -1 marks any previously computed size as stale, so the next size query
      // recomputes it after the reset.
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      // The size is the base class size plus one tag-and-value entry per present field. Absent
      // fields cost nothing, so an empty request measures as the base size alone.
      int dataSize = super.computeSerializedSize();
        dataSize += addedFieldsSize();
      if ((this.presenceBits & 1) != 0) {
         dataSize += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceId);
      }

      if ((this.presenceBits & 2) != 0) {
         dataSize += CodedOutputByteBufferNano.computeInt32Size(2, this.groupId);
      }

      if ((this.presenceBits & 4) != 0) {
         dataSize += CodedOutputByteBufferNano.computeInt32Size(3, this.ruleType);
      }

      if ((this.presenceBits & 8) != 0) {
         dataSize += CodedOutputByteBufferNano.computeInt32Size(4, this.sceneId);
      }

      if ((this.presenceBits & 16) != 0) {
         dataSize += CodedOutputByteBufferNano.computeInt32Size(5, this.subSceneId);
      }

      if ((this.presenceBits & 32) != 0) {
         // updateTime uses the int64 size rule; the other five fields use the int32 rule.
         dataSize += CodedOutputByteBufferNano.computeInt64Size(6, this.updateTime);
      }

      return dataSize;
   }

   @Override
   public GetDeviceRuleSettingRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
      label109:
      while(true) {
         // A tag packs the field number and wire type as (field << 3) | type. All fields here are
         // varints (type 0), so field n arrives as tag 8n; for example, 48 = 6 << 3 for
         // updateTime.
         int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
         switch(tag) {
         // readTag yields 0 at the end of the input, which ends parsing.
         case 0:
            break label109;
         case 8:
            this.deviceId = input.readInt32();
            this.presenceBits |= 1;
            break;
         case 16:
            this.groupId = input.readInt32();
            this.presenceBits |= 2;
            break;
         case 24:
            this.ruleType = input.readInt32();
            this.presenceBits |= 4;
            break;
         case 32:
            this.sceneId = input.readInt32();
            this.presenceBits |= 8;
            break;
         case 40:
            this.subSceneId = input.readInt32();
            this.presenceBits |= 16;
            break;
         case 48:
            this.updateTime = input.readInt64();
            this.presenceBits |= 32;
            break;
         default:
            // Unrecognised tags are skipped, so extra fields from a sender do not abort the parse.
            // A false result stops the loop.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               break label109;
            }
         }
      }

      // Fields set before the call keep their values unless the input carries them again, in which
      // case the later value wins.
      return this;
   }

   /**
    * Parses into a fresh instance, so the result holds only what the bytes carry. Malformed data
    * surfaces as InvalidProtocolBufferNanoException.
    */
   public static GetDeviceRuleSettingRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetDeviceRuleSettingRequest(), data);
   }

   public static GetDeviceRuleSettingRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new GetDeviceRuleSettingRequest()).mergeFrom(input);
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Fields are written in field-number order, matching the sizes summed in
      // computeSerializedSize.
      if ((this.presenceBits & 1) != 0) {
         output.writeInt32(1, this.deviceId);
      }

      if ((this.presenceBits & 2) != 0) {
         output.writeInt32(2, this.groupId);
      }

      if ((this.presenceBits & 4) != 0) {
         output.writeInt32(3, this.ruleType);
      }

      if ((this.presenceBits & 8) != 0) {
         output.writeInt32(4, this.sceneId);
      }

      if ((this.presenceBits & 16) != 0) {
         output.writeInt32(5, this.subSceneId);
      }

      if ((this.presenceBits & 32) != 0) {
         output.writeInt64(6, this.updateTime);
      }

      writeAddedFields(output);
        super.writeTo(output);
   }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int action = 0;

    public GetDeviceRuleSettingRequest setAction(int value) {
        this.action = value;
        return this;
    }

    public int familyId = 0;

    public GetDeviceRuleSettingRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    public long id = 0L;

    public GetDeviceRuleSettingRequest setId(long value) {
        this.id = value;
        return this;
    }

    public long status = 0L;

    public GetDeviceRuleSettingRequest setStatus(long value) {
        this.status = value;
        return this;
    }

    /** The timer's id, which the slot editor hands on under this name. */
    public GetDeviceRuleSettingRequest setTimerTaskId(int value) {
        return setId(value);
    }

    public int week = 0;

    public GetDeviceRuleSettingRequest setWeek(int value) {
        this.week = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.action != 0) {
            output.writeInt32(901, this.action);
        }
        if (this.familyId != 0) {
            output.writeInt32(902, this.familyId);
        }
        if (this.id != 0) {
            output.writeInt64(903, this.id);
        }
        if (this.status != 0) {
            output.writeInt64(904, this.status);
        }
        if (this.week != 0) {
            output.writeInt32(906, this.week);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.action != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.action);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.familyId);
        }
        if (this.id != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(903, this.id);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(904, this.status);
        }
        if (this.week != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.week);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.action = input.readInt32();
                return true;
            case 7216:
                this.familyId = input.readInt32();
                return true;
            case 7224:
                this.id = input.readInt64();
                return true;
            case 7232:
                this.status = input.readInt64();
                return true;
            case 7248:
                this.week = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
