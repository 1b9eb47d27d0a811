/*
 * Holds a protobuf nano message with three optional fields: userId (field 1, int32), addedAt
 * (field 2, int64) and deviceId (field 3, int32). Presence of each field is kept as one bit in
 * bitField0_. The setters set the bit and the clear methods unset it. writeTo and
 * computeSerializedSize include a field only when its bit is set. mergeFrom decodes tags until the
 * end of the input, storing each known field and setting its bit.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class GroupDeviceAddedNotification extends MessageNano {
  public static volatile GroupDeviceAddedNotification[] _emptyArray;
  public static GroupDeviceAddedNotification[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GroupDeviceAddedNotification[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional int32 userId = 1;
  public int userId;
  /**
   * Bit 0x1 marks userId, 0x2 marks addedAt and 0x4 marks deviceId.
   */
  public boolean hasUserId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public int getUserId() {
    return userId;
  }
  /**
   * Sets the bit even for 0, so setUserId(0) still causes field 1 to be written.
   */
  public GroupDeviceAddedNotification setUserId(int value) {
    bitField0_ |= 0x00000001;
    userId = value;
    return this;
  }
  public GroupDeviceAddedNotification clearUserId() {
    bitField0_ &= ~0x00000001;
    userId = 0;
    return this;
  }

  // optional int64 addedAt = 2;
  public long addedAt;
  public boolean hasAddedAt() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public long getAddedAt() {
    return addedAt;
  }
  public GroupDeviceAddedNotification setAddedAt(long value) {
    bitField0_ |= 0x00000002;
    addedAt = value;
    return this;
  }
  public GroupDeviceAddedNotification clearAddedAt() {
    bitField0_ &= ~0x00000002;
    addedAt = 0L;
    return this;
  }

  // optional int32 deviceId = 3;
  public int deviceId;
  public boolean hasDeviceId() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public int getDeviceId() {
    return deviceId;
  }
  public GroupDeviceAddedNotification setDeviceId(int value) {
    bitField0_ |= 0x00000004;
    deviceId = value;
    return this;
  }
  /**
   * Unsets bit 0x4 and zeroes the value, so field 3 is dropped from the output.
   */
  public GroupDeviceAddedNotification clearDeviceId() {
    bitField0_ &= ~0x00000004;
    deviceId = 0;
    return this;
  }

  /**
   * Assigning a public field directly leaves this unchanged, so that value is not serialized.
   */
  public int bitField0_;

  public GroupDeviceAddedNotification() {
    clear();
  }

  public GroupDeviceAddedNotification clear() {
    bitField0_ = 0;
    userId = 0;
    addedAt = 0L;
    deviceId = 0;
    // -1 marks the cached size as stale after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Writes fields in ascending number, each only if its bit is set, and then the superclass
    // part.
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      output.writeInt32(1, userId);
    }
    if ((bitField0_ & 0x00000002) == 0x00000002) {
      output.writeInt64(2, addedAt);
    }
    if ((bitField0_ & 0x00000004) == 0x00000004) {
      output.writeInt32(3, deviceId);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    // Must count exactly the fields writeTo emits. For example, deviceId = 300 with its bit set
    // adds 3 bytes: 1 tag byte and 2 varint bytes, since 300 needs more than 7 bits.
    int size = super.computeSerializedSize();
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, userId);
    }
    if ((bitField0_ & 0x00000002) == 0x00000002) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, addedAt);
    }
    if ((bitField0_ & 0x00000004) == 0x00000004) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, deviceId);
    }

    return size;
  }

  @Override
  public GroupDeviceAddedNotification mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unlisted tags are skipped by the library. A false result stops parsing and returns
          // what has been read so far.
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
          addedAt = input.readInt64();
          bitField0_ |= 0x00000002;
          break;
        }
        // 24 is 3*8+0, the tag for field 3 as a varint.
        case 24: {
          deviceId = input.readInt32();
          bitField0_ |= 0x00000004;
          break;
        }
      }
    }
  }

  /**
   * Builds a new message from a byte array. Malformed data raises
   * InvalidProtocolBufferNanoException.
   */
  public static GroupDeviceAddedNotification parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GroupDeviceAddedNotification(), data);
  }

  /**
   * Reads from the stream's current position into a fresh instance.
   */
  public static GroupDeviceAddedNotification parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GroupDeviceAddedNotification().mergeFrom(input);
  }
}
