/*
 * Holds a five-field protobuf-nano message, four int64 values and one int32, and converts it to
 * and from the wire format. Each setter stores its value and raises one bit in bitField0_. writeTo
 * and computeSerializedSize emit only fields whose bit is set, and mergeFrom raises the same bits
 * as it reads. clear, which the constructor calls, returns every field to zero with no bits set.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyJoinByTokenMsgNotification extends MessageNano {
  public static volatile FamilyJoinByTokenMsgNotification[] _emptyArray;

  public static FamilyJoinByTokenMsgNotification[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      // The second null test, made under the shared nano lock, keeps concurrent first calls from
      // creating more than one array.
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new FamilyJoinByTokenMsgNotification[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional int64 familyId = 1;
  public long familyId;

  public long getFamilyId() {
    return familyId;
  }


  /**
   * Even 0L raises bit 0x1, so an explicitly set zero is still written; clearFamilyId stops it
   * from being written.
   */
  public FamilyJoinByTokenMsgNotification setFamilyId(long FAMILYID) {
    this.familyId = FAMILYID;
    bitField0_ |= 0x00000001;
    return this;
  }

  public boolean hasFamilyId() {
    return (bitField0_ & 0x00000001) != 0;
  }

  // optional int64 memberId = 2;
  public long memberId;

  public long getMemberId() {
    return memberId;
  }

  public FamilyJoinByTokenMsgNotification setMemberId(long MEMBERID) {
    this.memberId = MEMBERID;
    bitField0_ |= 0x00000002;
    return this;
  }

  public boolean hasMemberId() {
    return (bitField0_ & 0x00000002) != 0;
  }

  // optional int32 type = 3;
  public int type;

  public int getType() {
    return type;
  }

  public FamilyJoinByTokenMsgNotification setType(int TYPE) {
    this.type = TYPE;
    bitField0_ |= 0x00000004;
    return this;
  }

  public boolean hasType() {
    return (bitField0_ & 0x00000004) != 0;
  }

  // optional int64 createTime = 4;
  public long createTime;

  public long getCreateTime() {
    return createTime;
  }

  public FamilyJoinByTokenMsgNotification setCreateTime(long CREATETIME) {
    this.createTime = CREATETIME;
    bitField0_ |= 0x00000008;
    return this;
  }

  public boolean hasCreateTime() {
    return (bitField0_ & 0x00000008) != 0;
  }

  // optional int64 expireTime = 5;
  public long expireTime;

  public long getExpireTime() {
    return expireTime;
  }

  public FamilyJoinByTokenMsgNotification setExpireTime(long EXPIRETIME) {
    this.expireTime = EXPIRETIME;
    bitField0_ |= 0x00000010;
    return this;
  }

  public boolean hasExpireTime() {
    return (bitField0_ & 0x00000010) != 0;
  }

  /**
   * Presence bits in field-number order: 0x1 familyId, 0x2 memberId, 0x4 type, 0x8 createTime,
   * 0x10 expireTime.
   */
  public int bitField0_;

  public FamilyJoinByTokenMsgNotification() {
    clear();
  }

  /**
   * Zeroes all five fields and their bits, and sets cachedSize to -1 so the serialized size is
   * recomputed; returns this for chaining.
   */
  public FamilyJoinByTokenMsgNotification clear() {
    bitField0_ = 0;
    familyId = 0L;
    memberId = 0L;
    type = 0;
    createTime = 0L;
    expireTime = 0L;
    cachedSize = -1;
    return this;
  }

  /**
   * Writes the set fields in ascending field number; its bit tests must match those in
   * computeSerializedSize.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if ((bitField0_ & 0x00000001) != 0) {
      output.writeInt64(1, familyId);
    }
    if ((bitField0_ & 0x00000002) != 0) {
      output.writeInt64(2, memberId);
    }
    if ((bitField0_ & 0x00000004) != 0) {
      output.writeInt32(3, type);
    }
    if ((bitField0_ & 0x00000008) != 0) {
      output.writeInt64(4, createTime);
    }
    if ((bitField0_ & 0x00000010) != 0) {
      output.writeInt64(5, expireTime);
    }
    super.writeTo(output);
  }

  /**
   * Example: with only type = 3 set, the result is 1 tag byte + 1 value byte = 2, plus the
   * base-class term. A negative int64 value would cost 10 value bytes instead.
   */
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((bitField0_ & 0x00000001) != 0) {
      size += CodedOutputByteBufferNano
          .computeInt64Size(1, familyId);
    }
    if ((bitField0_ & 0x00000002) != 0) {
      size += CodedOutputByteBufferNano
          .computeInt64Size(2, memberId);
    }
    if ((bitField0_ & 0x00000004) != 0) {
      size += CodedOutputByteBufferNano
          .computeInt32Size(3, type);
    }
    if ((bitField0_ & 0x00000008) != 0) {
      size += CodedOutputByteBufferNano
          .computeInt64Size(4, createTime);
    }
    if ((bitField0_ & 0x00000010) != 0) {
      size += CodedOutputByteBufferNano
          .computeInt64Size(5, expireTime);
    }
    return size;
  }

  /**
   * Loops until readTag returns 0 at end of input. A field seen twice keeps the last value, and
   * fields missing from the input keep their current values.
   */
  @Override
  public FamilyJoinByTokenMsgNotification mergeFrom(
          CodedInputByteBufferNano input)
          throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Unlisted tags, including a listed field number with another wire type, are skipped. A
        // false result from parseUnknownField stops parsing.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // All five fields are varints, so each tag is just the field number times 8: 8, 16, 24, 32
        // and 40 for fields 1 to 5.
        case 8: {
          familyId = input.readInt64();
          bitField0_ |= 0x00000001;
          break;
        }
        case 16: {
          memberId = input.readInt64();
          bitField0_ |= 0x00000002;
          break;
        }
        case 24: {
          type = input.readInt32();
          bitField0_ |= 0x00000004;
          break;
        }
        case 32: {
          createTime = input.readInt64();
          bitField0_ |= 0x00000008;
          break;
        }
        case 40: {
          expireTime = input.readInt64();
          bitField0_ |= 0x00000010;
          break;
        }
      }
    }
  }

  /**
   * Builds a new instance from a complete byte array; malformed input raises
   * InvalidProtocolBufferNanoException.
   */
  public static FamilyJoinByTokenMsgNotification parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new FamilyJoinByTokenMsgNotification(), data);
  }

  public static FamilyJoinByTokenMsgNotification parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
    return new FamilyJoinByTokenMsgNotification().mergeFrom(input);
  }

  public FamilyJoinByTokenMsgNotification clearFamilyId() {
    familyId = 0L;
    bitField0_ &= ~0x00000001;
    return this;
  }

  public FamilyJoinByTokenMsgNotification clearMemberId() {
    memberId = 0L;
    bitField0_ &= ~0x00000002;
    return this;
  }

  public FamilyJoinByTokenMsgNotification clearType() {
    type = 0;
    bitField0_ &= ~0x00000004;
    return this;
  }

  public FamilyJoinByTokenMsgNotification clearCreateTime() {
    createTime = 0L;
    bitField0_ &= ~0x00000008;
    return this;
  }

  /**
   * Like the other clearX methods, resets the value and its bit, so field 5 is no longer written
   * and hasExpireTime returns false.
   */
  public FamilyJoinByTokenMsgNotification clearExpireTime() {
    expireTime = 0L;
    bitField0_ &= ~0x00000010;
    return this;
  }
}
