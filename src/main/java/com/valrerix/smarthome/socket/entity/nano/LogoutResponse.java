/*
 * Holds a protobuf-nano message with a single optional int32 in field 1, whose presence is tracked
 * by bit 1 of bitField0_. Parsing and setValue store the number and set that bit, and clear or
 * clearValue reset both. computeSerializedSize and writeTo emit the field only when the bit is
 * set. As a result, an explicitly set 0 is still sent, while an unset value adds no bytes.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LogoutResponse extends MessageNano {
   /**
    * Shared zero-length array, built once under the library lock. It is volatile so the
    * double-checked null test in emptyArray never sees a partly built array.
    */
   public static volatile LogoutResponse[] _emptyArray;
   public int bitField0_;
   public int value_;

   public LogoutResponse() {
      this.clear();
   }

   public static LogoutResponse[] emptyArray() {
      if (_emptyArray == null) {
         synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new LogoutResponse[0];
            }
         }
      }

      return _emptyArray;
   }

   public static LogoutResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      // Malformed bytes make the library throw InvalidProtocolBufferNanoException instead of
      // returning a partly filled message.
      return MessageNano.mergeFrom(new LogoutResponse(), data);
   }

   public static LogoutResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new LogoutResponse()).mergeFrom(input);
   }

   public LogoutResponse clear() {
      this.bitField0_ = 0;
      this.value_ = 0;
      // -1 marks the cached serialized size as stale, so a size computed before the reset is not
      // reused.
      this.cachedSize = -1;
      return this;
   }

   public LogoutResponse clearValue() {
      this.value_ = 0;
      // -2 is ~1 in two's complement, so only the presence bit is cleared and any other bits stay
      // as they were.
      this.bitField0_ &= -2;
      return this;
   }

   public int getValue() {
      return this.value_;
   }

   /**
    * Reads the presence bit rather than comparing value_ with 0, because 0 is also the unset
    * default.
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
   public LogoutResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // Tag 8 is field 1 with varint wire type (1 << 3 | 0). Any other tag is skipped, and a
         // false result from parseUnknownField ends parsing with what was read so far.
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

   public LogoutResponse setValue(int value) {
      this.value_ = value;
      this.bitField0_ |= 1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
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
