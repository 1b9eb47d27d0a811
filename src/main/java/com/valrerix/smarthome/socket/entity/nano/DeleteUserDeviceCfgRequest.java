/*
 * Holds a request to delete a user's device configuration, identified by one optional int32 user
 * id, in the protobuf nano wire format. setUserId stores the id and sets bit 0x1 of presenceBits.
 * computeSerializedSize and writeTo emit field 1 only while that bit is set, and mergeFrom sets
 * the bit when tag 8 arrives. The constructor runs reset, so a new request carries no id.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * <pre>
 * 删除用户设备配置
 * </pre>
 */
public final class DeleteUserDeviceCfgRequest
    extends MessageNano {

  public static volatile DeleteUserDeviceCfgRequest[] emptyArrayCache;

  public static DeleteUserDeviceCfgRequest[] emptyArray() {
    if (emptyArrayCache == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (emptyArrayCache == null) {
          emptyArrayCache = new DeleteUserDeviceCfgRequest[0];
        }
      }
    }
    return emptyArrayCache;
  }

  // int32 userId = 1;
  public int userId;

  /**
   * Bit 0x1 records whether userId was set. A userId of 0 set through setUserId is still sent,
   * while an unset one is not.
   */
  public int presenceBits;

  public DeleteUserDeviceCfgRequest() {
    reset();
  }

  /**
   * <code>int32 userId = 1;</code>
   */
  public DeleteUserDeviceCfgRequest setUserId(int value) {
    this.userId = value;
    presenceBits |= 0x00000001;
    return this;
  }
  public DeleteUserDeviceCfgRequest clearUserId() {
    userId = 0;
    presenceBits &= ~0x00000001;
    return this;
  }
  public int getUserId() {
    return this.userId;
  }
  public boolean hasUserId() {
    return (presenceBits & 0x00000001) != 0;
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Example: userId 150 needs a two-byte varint plus one tag byte, 3 bytes.
    if ((presenceBits & 0x00000001) != 0) {
      size += CodedOutputByteBufferNano
          .computeInt32Size(1, userId);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if ((presenceBits & 0x00000001) != 0) {
      output.writeInt32(1, userId);
    }
    super.writeTo(output);
  }

  @Override
  public DeleteUserDeviceCfgRequest mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Skipping unknown tags keeps parsing going past fields this message does not define. An
          // end-group tag stops the loop instead.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          userId = input.readInt32();
          presenceBits |= 0x00000001;
          break;
        }
      }
    }
  }

  public DeleteUserDeviceCfgRequest reset() {
    presenceBits = 0;
    userId = 0;
    cachedSize = -1;
    return this;
  }

  /**
   * A new instance is filled from the whole array, and malformed bytes surface as
   * InvalidProtocolBufferNanoException.
   */
  public static DeleteUserDeviceCfgRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DeleteUserDeviceCfgRequest(), data);
  }

  public static DeleteUserDeviceCfgRequest parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new DeleteUserDeviceCfgRequest().mergeFrom(input);
  }
}
