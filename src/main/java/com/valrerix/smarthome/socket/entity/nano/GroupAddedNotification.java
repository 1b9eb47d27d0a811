/*
 * Holds a protobuf nano message with eleven optional fields: six int32, four int64 and one string.
 * Each field has its own presence bit in bitField0_. The setters set that bit. The clear methods
 * unset it and restore the default value. writeTo and computeSerializedSize test the same bits in
 * the same field order, so the size computed matches the bytes written. mergeFrom reads tags until
 * the end of the input and sets the matching bit for every field it decodes. The parseFrom helpers
 * run mergeFrom on a fresh instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class GroupAddedNotification extends MessageNano {
  /**
   * Shared zero-length array, created on the first call to emptyArray. It is volatile so that a
   * thread seeing it non-null also sees the finished array.
   */
  public static volatile GroupAddedNotification[] _emptyArray;
  public static GroupAddedNotification[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      // The second null check runs under the library's shared lazy-init lock, so two racing
      // threads do not each create an array.
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GroupAddedNotification[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional int32 code = 1;
  public int code;
  /**
   * Bit 0x1 of bitField0_ marks field 1 as present, and each later field uses the next bit up. For
   * example, field 11 (level) uses 0x400, which is 1 shifted left 10 times.
   */
  public boolean hasCode() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public int getCode() {
    return code;
  }
  /**
   * Any value, zero included, sets the bit, so setCode(0) still makes writeTo emit field 1 with
   * value 0.
   */
  public GroupAddedNotification setCode(int value) {
    bitField0_ |= 0x00000001;
    code = value;
    return this;
  }
  /**
   * Unsets the bit and restores the default, so writeTo and computeSerializedSize both skip field
   * 1 afterwards.
   */
  public GroupAddedNotification clearCode() {
    bitField0_ &= ~0x00000001;
    code = 0;
    return this;
  }

  // optional int64 timestamp = 2;
  public long timestamp;
  public boolean hasTimestamp() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public long getTimestamp() {
    return timestamp;
  }
  public GroupAddedNotification setTimestamp(long value) {
    bitField0_ |= 0x00000002;
    timestamp = value;
    return this;
  }
  public GroupAddedNotification clearTimestamp() {
    bitField0_ &= ~0x00000002;
    timestamp = 0L;
    return this;
  }

  // optional string name = 3;
  public String name;
  public boolean hasName() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public String getName() {
    return name;
  }
  public GroupAddedNotification setName(String value) {
    // Null is rejected before the bit is touched, so a failed call leaves both the bit and the old
    // name in place.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000004;
    name = value;
    return this;
  }
  /**
   * Leaves the empty string, not null, which is the same default that clear() uses.
   */
  public GroupAddedNotification clearName() {
    bitField0_ &= ~0x00000004;
    name = "";
    return this;
  }

  // optional int32 count = 4;
  public int count;
  public boolean hasCount() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public int getCount() {
    return count;
  }
  public GroupAddedNotification setCount(int value) {
    bitField0_ |= 0x00000008;
    count = value;
    return this;
  }
  public GroupAddedNotification clearCount() {
    bitField0_ &= ~0x00000008;
    count = 0;
    return this;
  }

  // optional int32 index = 5;
  public int index;
  public boolean hasIndex() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public int getIndex() {
    return index;
  }
  public GroupAddedNotification setIndex(int value) {
    bitField0_ |= 0x00000010;
    index = value;
    return this;
  }
  public GroupAddedNotification clearIndex() {
    bitField0_ &= ~0x00000010;
    index = 0;
    return this;
  }

  // optional int64 createdAt = 6;
  public long createdAt;
  public boolean hasCreatedAt() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  public long getCreatedAt() {
    return createdAt;
  }
  public GroupAddedNotification setCreatedAt(long value) {
    bitField0_ |= 0x00000020;
    createdAt = value;
    return this;
  }
  public GroupAddedNotification clearCreatedAt() {
    bitField0_ &= ~0x00000020;
    createdAt = 0L;
    return this;
  }

  // optional int64 updatedAt = 7;
  public long updatedAt;
  public boolean hasUpdatedAt() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  public long getUpdatedAt() {
    return updatedAt;
  }
  public GroupAddedNotification setUpdatedAt(long value) {
    bitField0_ |= 0x00000040;
    updatedAt = value;
    return this;
  }
  public GroupAddedNotification clearUpdatedAt() {
    bitField0_ &= ~0x00000040;
    updatedAt = 0L;
    return this;
  }

  // optional int64 expireAt = 8;
  public long expireAt;
  public boolean hasExpireAt() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  public long getExpireAt() {
    return expireAt;
  }
  public GroupAddedNotification setExpireAt(long value) {
    bitField0_ |= 0x00000080;
    expireAt = value;
    return this;
  }
  public GroupAddedNotification clearExpireAt() {
    bitField0_ &= ~0x00000080;
    expireAt = 0L;
    return this;
  }

  // optional int64 operatorId = 9;
  public long operatorId;
  public boolean hasOperatorId() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }
  public long getOperatorId() {
    return operatorId;
  }
  public GroupAddedNotification setOperatorId(long value) {
    bitField0_ |= 0x00000100;
    operatorId = value;
    return this;
  }
  public GroupAddedNotification clearOperatorId() {
    bitField0_ &= ~0x00000100;
    operatorId = 0L;
    return this;
  }

  // optional int32 flags = 10;
  public int flags;
  public boolean hasFlags() {
    return ((bitField0_ & 0x00000200) == 0x00000200);
  }
  public int getFlags() {
    return flags;
  }
  public GroupAddedNotification setFlags(int value) {
    bitField0_ |= 0x00000200;
    flags = value;
    return this;
  }
  public GroupAddedNotification clearFlags() {
    bitField0_ &= ~0x00000200;
    flags = 0;
    return this;
  }

  // optional int32 level = 11;
  public int level;
  public boolean hasLevel() {
    return ((bitField0_ & 0x00000400) == 0x00000400);
  }
  public int getLevel() {
    return level;
  }
  public GroupAddedNotification setLevel(int value) {
    bitField0_ |= 0x00000400;
    level = value;
    return this;
  }
  public GroupAddedNotification clearLevel() {
    bitField0_ &= ~0x00000400;
    level = 0;
    return this;
  }

  /**
   * Presence bits for fields 1 to 11. Assigning a public field directly does not set its bit. Such
   * a value is neither written nor counted in the size unless its setter was called or mergeFrom
   * decoded it.
   */
  public int bitField0_;

  /**
   * Calling clear here means every field and bit starts at its default, and the cached size starts
   * as stale.
   */
  public GroupAddedNotification() {
    clear();
  }

  public GroupAddedNotification clear() {
    bitField0_ = 0;
    code = 0;
    timestamp = 0L;
    name = "";
    count = 0;
    index = 0;
    createdAt = 0L;
    updatedAt = 0L;
    expireAt = 0L;
    operatorId = 0L;
    flags = 0;
    level = 0;
    // -1 marks the cached size as stale, so the next size request recomputes it instead of reusing
    // a value from before the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Fields are written in ascending field number, each only if its bit is set. The value written
    // is whatever the public field holds at that moment.
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      output.writeInt32(1, code);
    }
    if ((bitField0_ & 0x00000002) == 0x00000002) {
      output.writeInt64(2, timestamp);
    }
    if ((bitField0_ & 0x00000004) == 0x00000004) {
      output.writeString(3, name);
    }
    if ((bitField0_ & 0x00000008) == 0x00000008) {
      output.writeInt32(4, count);
    }
    if ((bitField0_ & 0x00000010) == 0x00000010) {
      output.writeInt32(5, index);
    }
    if ((bitField0_ & 0x00000020) == 0x00000020) {
      output.writeInt64(6, createdAt);
    }
    if ((bitField0_ & 0x00000040) == 0x00000040) {
      output.writeInt64(7, updatedAt);
    }
    if ((bitField0_ & 0x00000080) == 0x00000080) {
      output.writeInt64(8, expireAt);
    }
    if ((bitField0_ & 0x00000100) == 0x00000100) {
      output.writeInt64(9, operatorId);
    }
    if ((bitField0_ & 0x00000200) == 0x00000200) {
      output.writeInt32(10, flags);
    }
    if ((bitField0_ & 0x00000400) == 0x00000400) {
      output.writeInt32(11, level);
    }
    // The superclass part is written last, after every field of this message.
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    // Adds up the same fields that writeTo emits, under the same bit tests. For example, code = 5
    // adds 2 bytes: one tag byte and one value byte. Code = -1 adds 11 bytes, because a negative
    // int32 is encoded as a 10-byte varint.
    int size = super.computeSerializedSize();
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, code);
    }
    if ((bitField0_ & 0x00000002) == 0x00000002) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
    }
    if ((bitField0_ & 0x00000004) == 0x00000004) {
      size += CodedOutputByteBufferNano.computeStringSize(3, name);
    }
    if ((bitField0_ & 0x00000008) == 0x00000008) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, count);
    }
    if ((bitField0_ & 0x00000010) == 0x00000010) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, index);
    }
    if ((bitField0_ & 0x00000020) == 0x00000020) {
      size += CodedOutputByteBufferNano.computeInt64Size(6, createdAt);
    }
    if ((bitField0_ & 0x00000040) == 0x00000040) {
      size += CodedOutputByteBufferNano.computeInt64Size(7, updatedAt);
    }
    if ((bitField0_ & 0x00000080) == 0x00000080) {
      size += CodedOutputByteBufferNano.computeInt64Size(8, expireAt);
    }
    if ((bitField0_ & 0x00000100) == 0x00000100) {
      size += CodedOutputByteBufferNano.computeInt64Size(9, operatorId);
    }
    if ((bitField0_ & 0x00000200) == 0x00000200) {
      size += CodedOutputByteBufferNano.computeInt32Size(10, flags);
    }
    if ((bitField0_ & 0x00000400) == 0x00000400) {
      size += CodedOutputByteBufferNano.computeInt32Size(11, level);
    }

    return size;
  }

  @Override
  public GroupAddedNotification mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      // A tag is the field number shifted left three bits, or'ed with the wire type. Case 8 is
      // field 1 as a varint (1*8+0), and case 26 is field 3 length-delimited (3*8+2).
      int tag = input.readTag();
      switch (tag) {
        // readTag gives 0 at the end of the input, which ends parsing with all the fields merged
        // so far.
        case 0:
          return this;
        default: {
          // Tags not listed below are skipped by the library. If it reports false, parsing stops
          // and returns the message as read up to that point.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          // A field that appears twice keeps the last value. Fields absent from the input keep
          // their current values and bits, so merging into a used instance combines old and new
          // data.
          code = input.readInt32();
          bitField0_ |= 0x00000001;
          break;
        }
        case 16: {
          timestamp = input.readInt64();
          bitField0_ |= 0x00000002;
          break;
        }
        case 26: {
          name = input.readString();
          bitField0_ |= 0x00000004;
          break;
        }
        case 32: {
          count = input.readInt32();
          bitField0_ |= 0x00000008;
          break;
        }
        case 40: {
          index = input.readInt32();
          bitField0_ |= 0x00000010;
          break;
        }
        case 48: {
          createdAt = input.readInt64();
          bitField0_ |= 0x00000020;
          break;
        }
        case 56: {
          updatedAt = input.readInt64();
          bitField0_ |= 0x00000040;
          break;
        }
        case 64: {
          expireAt = input.readInt64();
          bitField0_ |= 0x00000080;
          break;
        }
        case 72: {
          operatorId = input.readInt64();
          bitField0_ |= 0x00000100;
          break;
        }
        case 80: {
          flags = input.readInt32();
          bitField0_ |= 0x00000200;
          break;
        }
        case 88: {
          level = input.readInt32();
          bitField0_ |= 0x00000400;
          break;
        }
      }
    }
  }

  /**
   * Builds a new message from a whole byte array. Malformed bytes surface as
   * InvalidProtocolBufferNanoException.
   */
  public static GroupAddedNotification parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GroupAddedNotification(), data);
  }

  /**
   * Reads from the stream's current position until tag 0, or until unknown-field handling stops
   * the parse.
   */
  public static GroupAddedNotification parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GroupAddedNotification().mergeFrom(input);
  }
}
