/*
 * Carries a single optional int32 result code as protobuf field 1 and encodes or decodes it
 * through the nano runtime. Setting or parsing the code raises bit 1 of _hasBits0, and
 * clearResultCode or clear drops it. The code is written and counted in the size only while that
 * bit is set, which lets a deliberate 0 be told apart from no value. Both parseFrom variants start
 * from a new, cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReportDeviceInfoResponse extends MessageNano {
   public static volatile ReportDeviceInfoResponse[] _emptyArray;
   // presence bits: 1 = resultCode
   public int _hasBits0;
   public int resultCode;

   public ReportDeviceInfoResponse() {
      this.clear();
   }

   /**
    * Returns a single shared empty array, created under the runtime's lazy-init lock after a
    * second null check; the volatile field ensures other threads see it fully built.
    */
   public static ReportDeviceInfoResponse[] emptyArray() {
      if (_emptyArray == null) {
         synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new ReportDeviceInfoResponse[0];
            }
         }
      }
      return _emptyArray;
   }

   @Override
   public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // One tag byte plus the varint: a resultCode of 200 needs 1 + 2 = 3 bytes, and any negative
      // code needs 1 + 10 = 11.
      if ((this._hasBits0 & 1) != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
      }

      return size;
   }

   public ReportDeviceInfoResponse clear() {
      this.resultCode = 0;
      this._hasBits0 = 0;
      this.cachedSize = -1;
      return this;
   }

   public ReportDeviceInfoResponse clearResultCode() {
      this.resultCode = 0;
      // ANDing with -2 (all bits but 1) removes the presence flag and leaves the rest of the mask
      // as it was.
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
   public ReportDeviceInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         // Zero from readTag marks end of input and returns the message. Tag 8 is field 1 encoded
         // as a varint, and other tags are skipped; a failed skip also ends parsing with whatever
         // was read.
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

   public ReportDeviceInfoResponse setResultCode(int value) {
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

   public static ReportDeviceInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ReportDeviceInfoResponse(), data);
   }

   public static ReportDeviceInfoResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ReportDeviceInfoResponse().mergeFrom(input);
   }
}
