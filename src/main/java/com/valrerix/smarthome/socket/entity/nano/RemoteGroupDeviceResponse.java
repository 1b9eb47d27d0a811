/*
 * Wraps one optional int32 result code, protobuf field 1, and moves it to and from the protobuf
 * wire format with the nano runtime. Bit 1 of _hasBits0 records whether the code was set or
 * parsed. Both sizing and writing skip the field when that bit is clear, so an explicitly set 0 is
 * sent but a default one is not. parseFrom fills a new instance through mergeFrom.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RemoteGroupDeviceResponse extends MessageNano {
   public static volatile RemoteGroupDeviceResponse[] _emptyArray;
   // presence bits: 1 = resultCode
   public int _hasBits0;
   public int resultCode;

   public RemoteGroupDeviceResponse() {
      this.clear();
   }

   /**
    * Creates the shared zero-length array at most once, using a double check around the runtime's
    * lazy-init lock; the volatile field makes the result visible to every thread.
    */
   public static RemoteGroupDeviceResponse[] emptyArray() {
      if (_emptyArray == null) {
         synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new RemoteGroupDeviceResponse[0];
            }
         }
      }
      return _emptyArray;
   }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // The size is one tag byte plus the varint. A resultCode of 5 gives 2 bytes, but a negative
      // code is sign-extended to a 10-byte varint, giving 11.
      if ((this._hasBits0 & 1) != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
      }

      return size;
   }

   public RemoteGroupDeviceResponse clear() {
      this.resultCode = 0;
      this._hasBits0 = 0;
      this.cachedSize = -1;
      return this;
   }

   public RemoteGroupDeviceResponse clearResultCode() {
      this.resultCode = 0;
      // -2 is the complement of 1, so only the resultCode presence flag is cleared.
      this._hasBits0 &= -2;
      return this;
   }

   public int getResultCode() {
      return this.resultCode;
   }

   public boolean hasResultCode() {
      boolean has;
      if ((this._hasBits0 & 1) != 0) {
         has = true;
      } else {
         has = false;
      }

      return has;
   }

   @Override
   public RemoteGroupDeviceResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         // Tag 8 is field 1 as a varint. A tag of 0 means the input is exhausted and returns the
         // message. Any other tag is skipped, and parsing stops early if the skip reports false.
         if (tag != 0) {
            if (tag == 8) {
               this.resultCode = input.readInt32();
               this._hasBits0 |= 1;
               continue;
            }

            if (WireFormatNano.parseUnknownField(input, tag)) {
               continue;
            }
         }

         return this;
      }
   }

   public RemoteGroupDeviceResponse setResultCode(int value) {
      this.resultCode = value;
      this._hasBits0 |= 1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if ((this._hasBits0 & 1) != 0) {
         output.writeInt32(1, this.resultCode);
      }

      super.writeTo(output);
   }

   public static RemoteGroupDeviceResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RemoteGroupDeviceResponse(), data);
   }

   public static RemoteGroupDeviceResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RemoteGroupDeviceResponse().mergeFrom(input);
   }

    /**
     * The result code under the name the callers use; the same value as getResultCode().
     */
    public int getCode() {
        return getResultCode();
    }
}
