/*
 * Holds a request to delete several user device configurations: an optional int32 user id and a
 * repeated list of UserDeviceCfgInfo messages, in the protobuf nano wire format. The user id uses
 * bit 0x1 of presenceBits, while the list counts as present whenever it holds elements. reset puts
 * the shared empty array from UserDeviceCfgInfo.emptyArray into configs, so the list is non-null
 * after construction. mergeFrom appends each parsed run of configs to those already held rather
 * than replacing them.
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
 * 删除多个用户设备配置
 * </pre>
 */
public final class DeleteUserDeviceCfgMultipleRequest
    extends MessageNano {

  public static volatile DeleteUserDeviceCfgMultipleRequest[] emptyArrayCache;

  public static DeleteUserDeviceCfgMultipleRequest[] emptyArray() {
    if (emptyArrayCache == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (emptyArrayCache == null) {
          emptyArrayCache = new DeleteUserDeviceCfgMultipleRequest[0];
        }
      }
    }
    return emptyArrayCache;
  }

  // int32 userId = 1;
  public int userId;

  // repeated .UserDeviceCfgInfo configs = 2;
  public UserDeviceCfgInfo[] configs;

  /**
   * Only userId has a bit here; configs needs none because its length decides whether anything is
   * written.
   */
  public int presenceBits;

  public DeleteUserDeviceCfgMultipleRequest() {
    reset();
  }

  /**
   * <code>int32 userId = 1;</code>
   */
  public DeleteUserDeviceCfgMultipleRequest setUserId(int value) {
    this.userId = value;
    presenceBits |= 0x00000001;
    return this;
  }
  public DeleteUserDeviceCfgMultipleRequest clearUserId() {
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
    if ((presenceBits & 0x00000001) != 0) {
      size += CodedOutputByteBufferNano
          .computeInt32Size(1, userId);
    }
    // Null entries are skipped here and in writeTo alike, so an array with gaps still sizes and
    // writes consistently. Each element costs a tag byte, a length varint and its own bytes.
    if (configs != null && configs.length > 0) {
      for (int i = 0; i < configs.length; i++) {
        UserDeviceCfgInfo element = configs[i];
        if (element != null) {
          size += CodedOutputByteBufferNano
              .computeMessageSize(2, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if ((presenceBits & 0x00000001) != 0) {
      output.writeInt32(1, userId);
    }
    if (configs != null && configs.length > 0) {
      for (int i = 0; i < configs.length; i++) {
        UserDeviceCfgInfo element = configs[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public DeleteUserDeviceCfgMultipleRequest mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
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
          presenceBits |= 0x00000001;
          break;
        }
        case 18: {
          // getRepeatedFieldArrayLength counts how many consecutive field-2 entries start here
          // without consuming them, so the array grows once per run. Example: with 2 configs held
          // and 3 incoming, newArray has length 5. Entries 0 and 1 are copied, entries 2 and 3 are
          // each read and followed by readTag to consume the next tag 18, and entry 4 is read
          // last.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = configs == null ? 0 : configs.length;
          UserDeviceCfgInfo[] newArray = new UserDeviceCfgInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(configs, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new UserDeviceCfgInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new UserDeviceCfgInfo();
          // The tag after the final entry belongs to the outer loop, which reads it on its next
          // pass.
          input.readMessage(newArray[i]);
          // configs is replaced only after every read succeeds, so an IOException partway through
          // leaves the old array in place.
          configs = newArray;
          break;
        }
      }
    }
  }

  public DeleteUserDeviceCfgMultipleRequest reset() {
    presenceBits = 0;
    userId = 0;
    configs = UserDeviceCfgInfo.emptyArray();
    cachedSize = -1;
    return this;
  }

  public static DeleteUserDeviceCfgMultipleRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DeleteUserDeviceCfgMultipleRequest(), data);
  }

  public static DeleteUserDeviceCfgMultipleRequest parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new DeleteUserDeviceCfgMultipleRequest().mergeFrom(input);
  }
}
