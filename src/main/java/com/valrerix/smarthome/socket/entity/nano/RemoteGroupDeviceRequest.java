/*
 * Holds two 64-bit ids, groupId as protobuf field 1 and deviceId as field 2, and converts them to
 * and from the protobuf wire format through the nano runtime. The setters and mergeFrom raise a
 * bit in _hasBits0 for each field, and the clear methods drop it. computeSerializedSize and
 * writeTo emit a field only when its bit is set, so an id explicitly set to 0 is still sent while
 * an untouched one is left out. The static parseFrom methods run mergeFrom on a fresh instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RemoteGroupDeviceRequest extends MessageNano {
   public static volatile RemoteGroupDeviceRequest[] _emptyArray;
   // presence bits: 1 = groupId, 2 = deviceId
   public int _hasBits0;
   public long deviceId;
   public long groupId;

   public RemoteGroupDeviceRequest() {
      this.clear();
   }

   /**
    * Builds one shared zero-length array on first use. The second null check inside the lock stops
    * two racing threads from each creating one, and the volatile field publishes the finished
    * array to other threads.
    */
   public static RemoteGroupDeviceRequest[] emptyArray() {
      if (_emptyArray == null) {
         synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new RemoteGroupDeviceRequest[0];
            }
         }
      }
      return _emptyArray;
   }

   @Override
   public int computeSerializedSize() {
      // Each present id costs one tag byte plus its varint. For example, groupId 300 adds 1 + 2 =
      // 3 bytes, while a negative id takes the full 10-byte varint and so adds 11.
      int size = super.computeSerializedSize();
      if ((this._hasBits0 & 1) != 0) {
         size += CodedOutputByteBufferNano.computeInt64Size(1, this.groupId);
      }

      if ((this._hasBits0 & 2) != 0) {
         size += CodedOutputByteBufferNano.computeInt64Size(2, this.deviceId);
      }

      return size;
   }

   public RemoteGroupDeviceRequest clear() {
      this.groupId = 0L;
      this.deviceId = 0L;
      this._hasBits0 = 0;
      // A cachedSize of -1 marks the cached serialized size as unknown, so it is recomputed after
      // the fields change.
      this.cachedSize = -1;
      return this;
   }

   public RemoteGroupDeviceRequest clearDeviceId() {
      this.deviceId = 0L;
      // -3 is every bit except 2, so only deviceId's presence bit is dropped and groupId's bit is
      // kept.
      this._hasBits0 &= -3;
      return this;
   }

   public RemoteGroupDeviceRequest clearGroupId() {
      this.groupId = 0L;
      this._hasBits0 &= -2;
      return this;
   }

   public long getDeviceId() {
      return this.deviceId;
   }

   public long getGroupId() {
      return this.groupId;
   }

   public boolean hasDeviceId() {
      boolean has;
      if ((this._hasBits0 & 2) != 0) {
         has = true;
      } else {
         has = false;
      }

      return has;
   }

   public boolean hasGroupId() {
      boolean has;
      if ((this._hasBits0 & 1) != 0) {
         has = true;
      } else {
         has = false;
      }

      return has;
   }

   @Override
   public RemoteGroupDeviceRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
      RemoteGroupDeviceRequest result;
      while(true) {
         // Tag 8 is field 1 and tag 16 is field 2, both varints. readTag returns 0 at end of
         // input, which ends the loop. A tag seen twice overwrites the earlier value.
         int tag = input.readTag();
         if (tag != 0) {
            if (tag != 8) {
               if (tag != 16) {
                  // Other tags are skipped over. If the skip reports false, parsing stops and
                  // returns the message as filled so far.
                  if (WireFormatNano.parseUnknownField(input, tag)) {
                     continue;
                  }

                  result = this;
               } else {
                  this.deviceId = input.readInt64();
                  this._hasBits0 |= 2;
                  continue;
               }
            } else {
               this.groupId = input.readInt64();
               this._hasBits0 |= 1;
               continue;
            }
         } else {
            result = this;
         }

         return result;
      }
   }

   public RemoteGroupDeviceRequest setDeviceId(long value) {
      this.deviceId = value;
      this._hasBits0 |= 2;
      return this;
   }

   public RemoteGroupDeviceRequest setGroupId(long value) {
      this.groupId = value;
      this._hasBits0 |= 1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if ((this._hasBits0 & 1) != 0) {
         output.writeInt64(1, this.groupId);
      }

      if ((this._hasBits0 & 2) != 0) {
         output.writeInt64(2, this.deviceId);
      }

      super.writeTo(output);
   }

   public static RemoteGroupDeviceRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RemoteGroupDeviceRequest(), data);
   }

   public static RemoteGroupDeviceRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RemoteGroupDeviceRequest().mergeFrom(input);
   }
}
