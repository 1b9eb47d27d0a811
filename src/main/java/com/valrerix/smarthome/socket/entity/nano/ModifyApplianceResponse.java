/*
 * Defines a protobuf-nano response with one optional int32 in field 1, plus a presence bit in
 * bitField0_ that records whether it was set or parsed. mergeFrom and setValue turn the bit on,
 * and clear and clearValue turn it off. Sizing and writing include the field only when the bit is
 * on. So a response parsed from bytes without field 1 reports hasValue false and getValue 0.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyApplianceResponse extends MessageNano {
   /**
    * Zero-length array shared by all callers and created at most once. volatile lets the unlocked
    * first null check in emptyArray see the finished array.
    */
   public static volatile ModifyApplianceResponse[] _emptyArray;
   public int bitField0_;
   public int value_;

   public ModifyApplianceResponse() {
      this.clear();
   }

   public static ModifyApplianceResponse[] emptyArray() {
      if (_emptyArray == null) {
         synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new ModifyApplianceResponse[0];
            }
         }
      }

      return _emptyArray;
   }

   public static ModifyApplianceResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      // Throws InvalidProtocolBufferNanoException on malformed bytes.
      return MessageNano.mergeFrom(new ModifyApplianceResponse(), data);
   }

   public static ModifyApplianceResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new ModifyApplianceResponse()).mergeFrom(input);
   }

   public ModifyApplianceResponse clear() {
      this.bitField0_ = 0;
      this.value_ = 0;
      // Setting cachedSize to -1 forces the next size query to recompute instead of using a stale
      // length.
      this.cachedSize = -1;
      return this;
   }

   public ModifyApplianceResponse clearValue() {
      this.value_ = 0;
      // -2 equals ~1, which clears only bit 1 and keeps the rest of bitField0_ intact.
      this.bitField0_ &= -2;
      return this;
   }

   public int getValue() {
      return this.value_;
   }

   /**
    * Uses the bit because a value of 0 cannot be told apart from the default by getValue alone.
    */
   public boolean hasValue() {
      boolean result;
      if ((this.bitField0_ & 1) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public ModifyApplianceResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // 8 is field 1 with varint wire type. Other tags are skipped, and a false result from
         // parseUnknownField returns the message as read so far.
         if (tag != 8) {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         } else {
            this.value_ = input.readInt32();
            this.bitField0_ |= 1;
         }
      }
   }

   @Override
   public int computeSerializedSize() {
      int total = super.computeSerializedSize();
      int size = total;
      if ((this.bitField0_ & 1) != 0) {
         size = total + CodedOutputByteBufferNano.computeInt32Size(1, this.value_);
      }

      return size;
   }

   public ModifyApplianceResponse setValue(int value) {
      this.value_ = value;
      this.bitField0_ |= 1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Skipped when the bit is clear, which matches computeSerializedSize, so the written length
      // equals the cached size.
      if ((this.bitField0_ & 1) != 0) {
         output.writeInt32(1, this.value_);
      }

      super.writeTo(output);
   }

    /**
     * The result code under the name the callers use; the same value as getValue().
     */
    public int getCode() {
        return getValue();
    }
}
