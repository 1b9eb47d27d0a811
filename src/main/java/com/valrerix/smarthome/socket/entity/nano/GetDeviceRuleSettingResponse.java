/*
 * Carries an optional error code and a repeated list of DeviceRuleSettingInfo messages, and
 * serialises both through the nano protobuf runtime. Bit 1 of presenceBits tracks whether the
 * error code is present. The list has no flag: it is sent whenever it holds non-null elements.
 * mergeFrom grows the list by appending, so parsing into an object that already has entries keeps
 * them.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetDeviceRuleSettingResponse extends MessageNano {
   public static volatile GetDeviceRuleSettingResponse[] _emptyArray;
   public DeviceRuleSettingInfo[] ruleSettings;
   // Bit mask of the optional fields that have been set.
   public int presenceBits;
   public int errorCode;

   public static GetDeviceRuleSettingResponse[] emptyArray() {
      if (_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new GetDeviceRuleSettingResponse[0];
            }
         }
      }

      return _emptyArray;
   }

   public GetDeviceRuleSettingResponse() {
      this.clear();
   }

   public GetDeviceRuleSettingResponse setErrorCode(int errorCode) {
      this.errorCode = errorCode;
      this.presenceBits |= 1;
      return this;
   }

   public int getErrorCode() {
      return this.errorCode;
   }

   public boolean hasErrorCode() {
      return (this.presenceBits & 1) != 0;
   }

   public GetDeviceRuleSettingResponse clearErrorCode() {
      this.errorCode = 0;
      this.presenceBits &= -2;
      return this;
   }

   public GetDeviceRuleSettingResponse clear() {
      this.presenceBits = 0;
      this.errorCode = 0;
      // The list starts as the shared empty array rather than null, so callers can read its length
      // without a null check.
      this.ruleSettings = DeviceRuleSettingInfo.emptyArray();
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      int dataSize = super.computeSerializedSize();
        dataSize += addedFieldsSize();
      if ((this.presenceBits & 1) != 0) {
         dataSize += CodedOutputByteBufferNano.computeInt32Size(1, this.errorCode);
      }

      // Each non-null element costs its own tag, length prefix and body. Null slots are skipped
      // both here and in writeTo, so the two stay consistent.
      if (this.ruleSettings != null && this.ruleSettings.length > 0) {
         for(int i = 0; i < this.ruleSettings.length; ++i) {
            DeviceRuleSettingInfo element = this.ruleSettings[i];
            if (element != null) {
               dataSize += CodedOutputByteBufferNano.computeMessageSize(2, element);
            }
         }
      }

      return dataSize;
   }

   @Override
   public GetDeviceRuleSettingResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
      label71:
      while(true) {
         int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
         switch(tag) {
         case 0:
            break label71;
         case 8:
            this.errorCode = input.readInt32();
            this.presenceBits |= 1;
            break;
         // Tag 18 is field 2 with wire type 2 (length-delimited). getRepeatedFieldArrayLength
         // counts how many consecutive field-2 entries follow, so the array is resized once rather
         // than once per element.
         case 18:
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.ruleSettings == null ? 0 : this.ruleSettings.length;
            // Existing entries are copied to the front and new ones are appended. For example,
            // with 2 held and 3 incoming, the new array has 5 slots and indices 2 to 4 are filled.
            DeviceRuleSettingInfo[] newArray = new DeviceRuleSettingInfo[i + arrayLength];
            if (i != 0) {
               System.arraycopy(this.ruleSettings, 0, newArray, 0, i);
            }

            // Every element but the last is followed by reading the next tag, which the count
            // guarantees is 18. The last element is read without it, which leaves the following
            // tag for the outer loop's readTag.
            while(i < newArray.length - 1) {
               newArray[i] = new DeviceRuleSettingInfo();
               input.readMessage(newArray[i]);
               input.readTag();
               ++i;
            }

            newArray[i] = new DeviceRuleSettingInfo();
            input.readMessage(newArray[i]);
            this.ruleSettings = newArray;
            break;
         default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               break label71;
            }
         }
      }

      return this;
   }

   public static GetDeviceRuleSettingResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetDeviceRuleSettingResponse(), data);
   }

   public static GetDeviceRuleSettingResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new GetDeviceRuleSettingResponse()).mergeFrom(input);
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if ((this.presenceBits & 1) != 0) {
         output.writeInt32(1, this.errorCode);
      }

      if (this.ruleSettings != null && this.ruleSettings.length > 0) {
         for(int i = 0; i < this.ruleSettings.length; ++i) {
            DeviceRuleSettingInfo element = this.ruleSettings[i];
            if (element != null) {
               output.writeMessage(2, element);
            }
         }
      }

      writeAddedFields(output);
        super.writeTo(output);
   }

    /**
     * The result code under the name the callers use; the same value as getErrorCode().
     */
    public int getResultCode() {
        return getErrorCode();
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
    }

    private int addedFieldsSize() {
        return 0;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        return false;
    }
    // ---- end of members the callers use ----
}
