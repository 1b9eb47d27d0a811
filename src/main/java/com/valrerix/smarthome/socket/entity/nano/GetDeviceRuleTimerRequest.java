/*
 * A request message with a single optional 64-bit timestamp, serialised through the nano protobuf
 * runtime. Bit 1 of presenceBits records whether the timestamp was set or parsed, and only then is
 * it counted in the size and written. Otherwise the message encodes to no field bytes of its own.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetDeviceRuleTimerRequest extends MessageNano {
   public static volatile GetDeviceRuleTimerRequest[] _emptyArray;
   public long timestamp;
   // Bit mask of the optional fields that have been set.
   public int presenceBits;

   public static GetDeviceRuleTimerRequest[] emptyArray() {
      if (_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new GetDeviceRuleTimerRequest[0];
            }
         }
      }

      return _emptyArray;
   }

   public GetDeviceRuleTimerRequest() {
      this.clear();
   }

   /**
    * Marks the field present even for 0, so setTimestamp(0) still sends an explicit zero, while a
    * cleared or unset message sends nothing.
    */
   public GetDeviceRuleTimerRequest setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      this.presenceBits |= 1;
      return this;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public boolean hasTimestamp() {
      return (this.presenceBits & 1) != 0;
   }

   public GetDeviceRuleTimerRequest clearTimestamp() {
      this.timestamp = 0L;
      // -2 is ~1, which clears only the timestamp flag.
      this.presenceBits &= -2;
      return this;
   }

   public GetDeviceRuleTimerRequest clear() {
      this.presenceBits = 0;
      this.timestamp = 0L;
      // -1 invalidates any cached size, so the next size query recomputes it.
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      int dataSize = super.computeSerializedSize();
      if ((this.presenceBits & 1) != 0) {
         dataSize += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
      }

      return dataSize;
   }

   @Override
   public GetDeviceRuleTimerRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
      label50:
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            break label50;
         // Tag 8 is field 1 as a varint; readInt64 takes the full 64-bit value.
         case 8:
            this.timestamp = input.readInt64();
            this.presenceBits |= 1;
            break;
         default:
            // Unknown fields are skipped rather than rejected; a false result stops parsing.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               break label50;
            }
         }
      }

      return this;
   }

   /**
    * Creates a fresh instance per call, so the timestamp is present only if the bytes contain it.
    */
   public static GetDeviceRuleTimerRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetDeviceRuleTimerRequest(), data);
   }

   public static GetDeviceRuleTimerRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new GetDeviceRuleTimerRequest()).mergeFrom(input);
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if ((this.presenceBits & 1) != 0) {
         output.writeInt64(1, this.timestamp);
      }

      super.writeTo(output);
   }
}
