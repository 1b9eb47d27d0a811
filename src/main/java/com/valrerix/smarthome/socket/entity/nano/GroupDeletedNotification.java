/*
 * Holds a protobuf nano message with two bit-tracked optional fields (userId as field 1, deletedAt
 * as field 2) and two further fields, groupId as field 901 and type as field 902. Fields 901 and
 * 902 have no presence bits and count as present only when nonzero. The helpers writeAddedFields,
 * addedFieldsSize and mergeAddedField hook these two fields into writeTo, computeSerializedSize
 * and mergeFrom. All three must agree on field numbers and on the nonzero rule, or a serialized
 * message will not parse back to the same values.
 */
package com.valrerix.smarthome.socket.entity.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class GroupDeletedNotification extends MessageNano {
  public static volatile GroupDeletedNotification[] _emptyArray;
  public static GroupDeletedNotification[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GroupDeletedNotification[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional int32 userId = 1;
  public int userId;
  public boolean hasUserId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public int getUserId() {
    return userId;
  }
  public GroupDeletedNotification setUserId(int value) {
    bitField0_ |= 0x00000001;
    userId = value;
    return this;
  }
  public GroupDeletedNotification clearUserId() {
    bitField0_ &= ~0x00000001;
    userId = 0;
    return this;
  }

  // optional int64 deletedAt = 2;
  public long deletedAt;
  public boolean hasDeletedAt() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public long getDeletedAt() {
    return deletedAt;
  }
  public GroupDeletedNotification setDeletedAt(long value) {
    bitField0_ |= 0x00000002;
    deletedAt = value;
    return this;
  }
  public GroupDeletedNotification clearDeletedAt() {
    bitField0_ &= ~0x00000002;
    deletedAt = 0L;
    return this;
  }

  public int bitField0_;

  public GroupDeletedNotification() {
    clear();
  }

  /**
   * Resets all values and presence bits. Setting cachedSize to -1 marks the cached size as stale.
   */
  public GroupDeletedNotification clear() {
    bitField0_ = 0;
    userId = 0;
    deletedAt = 0L;
    // groupId and type have no bits to reset, so zero is the only way they show they are unset.
    groupId = 0L;
    type = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      output.writeInt32(1, userId);
    }
    if ((bitField0_ & 0x00000002) == 0x00000002) {
      output.writeInt64(2, deletedAt);
    }
    // Fields 901 and 902 are written after fields 1 and 2, and before the superclass part.
    writeAddedFields(output);
        super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
        // Uses the same nonzero tests as writeAddedFields, so the total stays equal to what
        // writeTo emits.
        size += addedFieldsSize();
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, userId);
    }
    if ((bitField0_ & 0x00000002) == 0x00000002) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, deletedAt);
    }

    return size;
  }

  @Override
  public GroupDeletedNotification mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
            // Tags for fields 901 and 902 are checked before the switch. Otherwise they would
            // reach the default branch and be skipped as unknown, leaving groupId and type at
            // zero.
            if (mergeAddedField(input, tag)) {
                continue;
            }
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          userId = input.readInt32();
          bitField0_ |= 0x00000001;
          break;
        }
        case 16: {
          deletedAt = input.readInt64();
          bitField0_ |= 0x00000002;
          break;
        }
      }
    }
  }

  public static GroupDeletedNotification parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GroupDeletedNotification(), data);
  }

  public static GroupDeletedNotification parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GroupDeletedNotification().mergeFrom(input);
  }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public long groupId = 0L;

    /**
     * Unlike setUserId, this sets no presence bit. A value of 0 is later omitted from the output
     * entirely.
     */
    public GroupDeletedNotification setGroupId(long value) {
        this.groupId = value;
        return this;
    }

    public int type = 0;

    public GroupDeletedNotification setType(int value) {
        this.type = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Written only when nonzero, so a groupId of 0 never appears on the wire and still reads
        // back as 0.
        if (this.groupId != 0) {
            output.writeInt64(901, this.groupId);
        }
        if (this.type != 0) {
            output.writeInt32(902, this.type);
        }
    }

    /**
     * Returns 0 when both fields are zero, which matches writeAddedFields writing nothing in that
     * case.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.groupId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(901, this.groupId);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.type);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 is 901*8+0, the tag for field 901 as a varint. 7216 is 902*8+0, the tag for
            // field 902.
            case 7208:
                this.groupId = input.readInt64();
                return true;
            case 7216:
                this.type = input.readInt32();
                return true;
            // Returning false passes the tag on to the main switch, including tag 0 at the end of
            // the input.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
