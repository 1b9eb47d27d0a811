/*
 * Holds a notification that a user device configuration was deleted: an optional int64 timestamp
 * and an optional nested UserDeviceCfgInfo. Timestamp presence is bit 0x1 of presenceBits, while
 * the nested config counts as present whenever its reference is non-null. computeSerializedSize
 * and writeTo emit field 1 and then field 2 under those tests. mergeFrom fills both fields from
 * tags 8 and 18.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class DeleteUserDeviceCfgNotification
    extends MessageNano {

  // int64 timestamp = 1;
  public long timestamp;

  // .UserDeviceCfgInfo config = 2;
  public UserDeviceCfgInfo config;

  /**
   * Only timestamp has a bit. config has none, so setting it to null is what removes it from the
   * output.
   */
  public int presenceBits;

  public DeleteUserDeviceCfgNotification() {
    reset();
  }

  public static volatile DeleteUserDeviceCfgNotification[] emptyArrayCache;

  public static DeleteUserDeviceCfgNotification[] emptyArray() {
    if (emptyArrayCache == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (emptyArrayCache == null) {
          emptyArrayCache = new DeleteUserDeviceCfgNotification[0];
        }
      }
    }
    return emptyArrayCache;
  }

  /**
   * <code>int64 timestamp = 1;</code>
   */
  public DeleteUserDeviceCfgNotification setTimestamp(long value) {
    this.timestamp = value;
    presenceBits |= 0x00000001;
    return this;
  }
  public DeleteUserDeviceCfgNotification clearTimestamp() {
    timestamp = 0L;
    presenceBits &= ~0x00000001;
    return this;
  }
  public long getTimestamp() {
    return this.timestamp;
  }
  public boolean hasTimestamp() {
    return (presenceBits & 0x00000001) != 0;
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((presenceBits & 0x00000001) != 0) {
      // An int64 varint takes 1 to 10 bytes. For example, timestamp 300 needs 2 varint bytes plus
      // 1 tag byte.
      size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
    }
    // The nested size adds a tag byte and a length varint to the config's own serialized size.
    if (config != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, config);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if ((presenceBits & 0x00000001) != 0) {
      output.writeInt64(1, timestamp);
    }
    if (config != null) {
      output.writeMessage(2, config);
    }
    super.writeTo(output);
  }

  @Override
  public DeleteUserDeviceCfgNotification mergeFrom(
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
          timestamp = input.readInt64();
          presenceBits |= 0x00000001;
          break;
        }
        case 18: {
          // The object is created only the first time field 2 appears. A later field-2 entry
          // merges into it instead of replacing it, as protobuf does for singular message fields.
          if (config == null) {
            config = new UserDeviceCfgInfo();
          }
          input.readMessage(config);
          break;
        }
      }
    }
  }

  public DeleteUserDeviceCfgNotification reset() {
    presenceBits = 0;
    timestamp = 0L;
    // reset drops the nested message rather than clearing it, so a caller still holding the old
    // config keeps its contents.
    config = null;
    cachedSize = -1;
    return this;
  }

  public static DeleteUserDeviceCfgNotification parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DeleteUserDeviceCfgNotification(), data);
  }

  public static DeleteUserDeviceCfgNotification parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new DeleteUserDeviceCfgNotification().mergeFrom(input);
  }
}
