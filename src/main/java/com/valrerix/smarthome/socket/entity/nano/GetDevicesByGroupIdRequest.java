/*
 * A request naming a group by a 64-bit id plus an optional device type, serialised through the
 * nano protobuf runtime. deviceType is field 1 with presence bit 1, and groupId is field 2 with
 * bit 2; each is written only when its bit is set. The bit numbers do not follow declaration
 * order: groupId is declared first but owns bit 2.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetDevicesByGroupIdRequest extends MessageNano {
   public static volatile GetDevicesByGroupIdRequest[] _emptyArray;
   /**
    * Stored and encoded as int64, so the full long range round-trips; parsing reads it with
    * readInt64 under tag 16.
    */
   public long groupId;
   // Bit mask of the optional fields that have been set.
   public int presenceBits;
   public int deviceType;

   public static GetDevicesByGroupIdRequest[] emptyArray() {
      if (_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new GetDevicesByGroupIdRequest[0];
            }
         }
      }

      return _emptyArray;
   }

   public GetDevicesByGroupIdRequest() {
      this.clear();
   }

   public GetDevicesByGroupIdRequest setDeviceType(int deviceType) {
      this.deviceType = deviceType;
      this.presenceBits |= 1;
      return this;
   }

   public int getDeviceType() {
      return this.deviceType;
   }

   public boolean hasDeviceType() {
      return (this.presenceBits & 1) != 0;
   }

   public GetDevicesByGroupIdRequest clearDeviceType() {
      this.deviceType = 0;
      this.presenceBits &= -2;
      return this;
   }

   /**
    * Sets bit 2, not bit 1; bit 1 belongs to deviceType.
    */
   public GetDevicesByGroupIdRequest setGroupId(long groupId) {
      this.groupId = groupId;
      this.presenceBits |= 2;
      return this;
   }

   public long getGroupId() {
      return this.groupId;
   }

   public boolean hasGroupId() {
      return (this.presenceBits & 2) != 0;
   }

   public GetDevicesByGroupIdRequest clearGroupId() {
      this.groupId = 0L;
      // -3 is ~2, which clears only the groupId flag.
      this.presenceBits &= -3;
      return this;
   }

   /**
    * Zeroes both values and both flags, and invalidates the cached size with -1.
    */
   public GetDevicesByGroupIdRequest clear() {
      this.presenceBits = 0;
      this.deviceType = 0;
      this.groupId = 0L;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public int computeSerializedSize() {
      // An instance with neither field set contributes no field bytes, so an empty request encodes
      // to the base size alone.
      int dataSize = super.computeSerializedSize();
      if ((this.presenceBits & 1) != 0) {
         dataSize += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceType);
      }

      if ((this.presenceBits & 2) != 0) {
         dataSize += CodedOutputByteBufferNano.computeInt64Size(2, this.groupId);
      }

      return dataSize;
   }

   @Override
   public GetDevicesByGroupIdRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
      label50:
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            break label50;
         case 8:
            this.deviceType = input.readInt32();
            this.presenceBits |= 1;
            break;
         // Tag 16 is field 2 << 3 with varint wire type 0.
         case 16:
            this.groupId = input.readInt64();
            this.presenceBits |= 2;
            break;
         default:
            // Unknown tags are skipped. Parsing stops at the end of input (tag 0) or when this
            // call returns false.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               break label50;
            }
         }
      }

      return this;
   }

   /**
    * Builds a new object per call, so a field absent from the bytes reads as 0 and its has-method
    * returns false.
    */
   public static GetDevicesByGroupIdRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetDevicesByGroupIdRequest(), data);
   }

   public static GetDevicesByGroupIdRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new GetDevicesByGroupIdRequest()).mergeFrom(input);
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if ((this.presenceBits & 1) != 0) {
         output.writeInt32(1, this.deviceType);
      }

      // Written second to keep ascending field-number order, matching the size computation.
      if ((this.presenceBits & 2) != 0) {
         output.writeInt64(2, this.groupId);
      }

        super.writeTo(output);
   }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public GetDevicesByGroupIdRequest setType(int value) {
        setDeviceType(value);
        return this;
    }

    // ---- end of members the callers use ----
}
