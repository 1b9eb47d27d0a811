/*
 * A response holding an optional error code and an optional nested DeviceRuleInfo, converted to
 * and from the protobuf wire format by the nano runtime. Only errorCode uses a presence bit.
 * ruleInfo counts as present exactly when the reference is non-null, both for sizing and for
 * writing. When parsing, a ruleInfo that is already attached is reused and merged into rather than
 * replaced.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetDeviceRuleTimerResponse extends MessageNano {
   public static volatile GetDeviceRuleTimerResponse[] _emptyArray;
   // Bit mask of the optional fields that have been set.
   public int presenceBits;
   public int errorCode;
   /**
    * Null means absent. clear() resets it to null, and mergeFrom creates it the first time it sees
    * field 2.
    */
   public DeviceRuleInfo ruleInfo;

   public static GetDeviceRuleTimerResponse[] emptyArray() {
      if (_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new GetDeviceRuleTimerResponse[0];
            }
         }
      }

      return _emptyArray;
   }

   public GetDeviceRuleTimerResponse() {
      this.clear();
   }

   public GetDeviceRuleTimerResponse setErrorCode(int errorCode) {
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

   public GetDeviceRuleTimerResponse clearErrorCode() {
      this.errorCode = 0;
      this.presenceBits &= -2;
      return this;
   }

   public GetDeviceRuleTimerResponse clear() {
      this.presenceBits = 0;
      this.errorCode = 0;
      // Dropping the reference, rather than clearing the nested message, leaves unchanged any
      // object a caller still holds.
      this.ruleInfo = null;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      int dataSize = super.computeSerializedSize();
      if ((this.presenceBits & 1) != 0) {
         dataSize += CodedOutputByteBufferNano.computeInt32Size(1, this.errorCode);
      }

      // Message fields are length-delimited, so the size covers the tag, the length prefix and the
      // nested message's own serialised size.
      if (this.ruleInfo != null) {
         dataSize += CodedOutputByteBufferNano.computeMessageSize(2, this.ruleInfo);
      }

      return dataSize;
   }

   @Override
   public GetDeviceRuleTimerResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
      label50:
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            break label50;
         case 8:
            this.errorCode = input.readInt32();
            this.presenceBits |= 1;
            break;
         case 18:
            // Reusing an existing instance means repeated occurrences of field 2 merge into one
            // message, as protobuf specifies for singular message fields.
            if (this.ruleInfo == null) {
               this.ruleInfo = new DeviceRuleInfo();
            }

            input.readMessage(this.ruleInfo);
            break;
         default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               break label50;
            }
         }
      }

      return this;
   }

   public static GetDeviceRuleTimerResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetDeviceRuleTimerResponse(), data);
   }

   public static GetDeviceRuleTimerResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new GetDeviceRuleTimerResponse()).mergeFrom(input);
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if ((this.presenceBits & 1) != 0) {
         output.writeInt32(1, this.errorCode);
      }

      // Written after errorCode to keep field-number order, mirroring computeSerializedSize.
      if (this.ruleInfo != null) {
         output.writeMessage(2, this.ruleInfo);
      }

      super.writeTo(output);
   }
}
