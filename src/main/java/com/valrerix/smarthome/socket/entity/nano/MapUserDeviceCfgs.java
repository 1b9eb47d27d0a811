/*
 * Wraps a repeated list of UserDeviceCfgInfo messages, stored as field 1 of a protobuf-nano
 * message. clear points infos at the shared empty UserDeviceCfgInfo array, so infos is non-null
 * after construction. mergeFrom appends each batch it reads to whatever infos already holds, so
 * merging twice adds to the list rather than replacing it. computeSerializedSize and writeTo walk
 * the same array in the same order and both skip null slots, which keeps the computed size equal
 * to the bytes written.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class MapUserDeviceCfgs extends MessageNano {
   public static volatile MapUserDeviceCfgs[] _emptyArray;
   public UserDeviceCfgInfo[] infos;

   public MapUserDeviceCfgs() {
      this.clear();
   }

   public static MapUserDeviceCfgs[] emptyArray() {
      if (_emptyArray == null) {
         synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
               _emptyArray = new MapUserDeviceCfgs[0];
            }
         }
      }

      return _emptyArray;
   }

   public static MapUserDeviceCfgs parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new MapUserDeviceCfgs(), data);
   }

   public static MapUserDeviceCfgs parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new MapUserDeviceCfgs()).mergeFrom(input);
   }

   public MapUserDeviceCfgs clear() {
      // Uses the shared zero-length array instead of null, so callers can read infos.length right
      // after construction.
      this.infos = UserDeviceCfgInfo.emptyArray();
      this.cachedSize = -1;
      return this;
   }

   @Override
   public MapUserDeviceCfgs mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         if (tag == 0) {
            return this;
         }

         // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2).
         if (tag != 10) {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         } else {
            // Counts this entry and the tag-10 entries directly after it, leaving the read
            // position unchanged. For example, if infos holds 2 items and 3 entries follow in a
            // row, newInfos gets length 5. The 2 old items are copied, indices 2 and 3 are read
            // with the tag after each consumed, and index 4 is read last.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int index;
            if (this.infos == null) {
               index = 0;
            } else {
               index = this.infos.length;
            }

            UserDeviceCfgInfo[] newInfos = new UserDeviceCfgInfo[index + arrayLength];
            if (index != 0) {
               System.arraycopy(this.infos, 0, newInfos, 0, index);
            }

            // every element but the last is followed by the tag of the next one
            while(index < newInfos.length - 1) {
               newInfos[index] = new UserDeviceCfgInfo();
               input.readMessage(newInfos[index]);
               input.readTag();
               ++index;
            }

            // The tag after the last element is not consumed here. The outer readTag picks it up,
            // and it may belong to another field or be 0 at the end of input.
            newInfos[index] = new UserDeviceCfgInfo();
            input.readMessage(newInfos[index]);
            this.infos = newInfos;
         }
      }
   }

   @Override
   public int computeSerializedSize() {
      int total = super.computeSerializedSize();
      int size = total;
      if (this.infos != null) {
         size = total;
         if (this.infos.length > 0) {
            int index = 0;

            // The running sum moves through total and size: each pass adds the element's tag,
            // length prefix and body when the slot is non-null, then carries the result into total
            // for the next pass.
            while(true) {
               size = total;
               if (index >= this.infos.length) {
                  break;
               }

               UserDeviceCfgInfo info = this.infos[index];
               size = total;
               if (info != null) {
                  size = total + CodedOutputByteBufferNano.computeMessageSize(1, info);
               }

               ++index;
               total = size;
            }
         }
      }

      return size;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Null slots are skipped here exactly as in computeSerializedSize, so the written length
      // matches the cached size.
      if (this.infos != null && this.infos.length > 0) {
         for(int index = 0; index < this.infos.length; ++index) {
            UserDeviceCfgInfo info = this.infos[index];
            if (info != null) {
               output.writeMessage(1, info);
            }
         }
      }

      super.writeTo(output);
   }
}
