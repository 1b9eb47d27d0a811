/*
 * Holds a scene-deletion request with two optional scalar fields, a scene id and a timestamp, and
 * converts it to and from the protobuf nano wire format. Each setter stores its value and sets a
 * bit in presenceBits. computeSerializedSize and writeTo emit only fields whose bit is set, and
 * mergeFrom sets the same bits as it reads. The constructor calls reset, so a new instance has no
 * fields present.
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
 * 删除场景
 * </pre>
 */
public final class DeleteSceneRequest
    extends MessageNano {

  // int32 sceneId = 1;
  public int sceneId;

  // int64 timestamp = 2;
  public long timestamp;

  /**
   * Bit 0x1 marks sceneId and bit 0x2 marks timestamp. Because the fields are public, assigning
   * one directly leaves its bit unset, and the value is then neither sized nor written.
   */
  public int presenceBits;

  public DeleteSceneRequest() {
    reset();
  }

  public static volatile DeleteSceneRequest[] emptyArrayCache;

  /**
   * Builds one shared zero-length array on first use, using double-checked locking. The volatile
   * field lets readers outside the lock see the finished array.
   */
  public static DeleteSceneRequest[] emptyArray() {
    if (emptyArrayCache == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (emptyArrayCache == null) {
          emptyArrayCache = new DeleteSceneRequest[0];
        }
      }
    }
    return emptyArrayCache;
  }

  /**
   * <code>int32 sceneId = 1;</code>
   */
  public DeleteSceneRequest setSceneId(int value) {
    this.sceneId = value;
    presenceBits |= 0x00000001;
    return this;
  }
  public DeleteSceneRequest clearSceneId() {
    sceneId = 0;
    presenceBits &= ~0x00000001;
    return this;
  }
  public int getSceneId() {
    return this.sceneId;
  }
  public boolean hasSceneId() {
    return (presenceBits & 0x00000001) != 0;
  }
  public DeleteSceneRequest setTimestamp(long value) {
    this.timestamp = value;
    presenceBits |= 0x00000002;
    return this;
  }
  public DeleteSceneRequest clearTimestamp() {
    timestamp = 0L;
    presenceBits &= ~0x00000002;
    return this;
  }
  public long getTimestamp() {
    return this.timestamp;
  }
  public boolean hasTimestamp() {
    return (presenceBits & 0x00000002) != 0;
  }
  @Override
  public int computeSerializedSize() {
    // These presence tests must match the ones in writeTo, or the computed size would disagree
    // with the bytes written. Example: sceneId 5 costs one tag byte plus one varint byte, 2 in
    // all.
    int size = super.computeSerializedSize();
    if ((presenceBits & 0x00000001) != 0) {
      size += CodedOutputByteBufferNano
          .computeInt32Size(1, sceneId);
    }
    if ((presenceBits & 0x00000002) != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if ((presenceBits & 0x00000001) != 0) {
      output.writeInt32(1, sceneId);
    }
    if ((presenceBits & 0x00000002) != 0) {
      output.writeInt64(2, timestamp);
    }
    super.writeTo(output);
  }

  @Override
  public DeleteSceneRequest mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // A tag is (field number << 3) | wire type, so 8 is field 1 as a varint and 16 is field 2 as
      // a varint. Tag 0 means the input is exhausted. Any other tag is skipped, but an end-group
      // tag makes parseUnknownField return false, which ends this message.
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
          sceneId = input.readInt32();
          presenceBits |= 0x00000001;
          break;
        }
        case 16: {
          timestamp = input.readInt64();
          presenceBits |= 0x00000002;
          break;
        }
      }
    }
  }

  public DeleteSceneRequest reset() {
    presenceBits = 0;
    sceneId = 0;
    timestamp = 0L;
    cachedSize = -1;
    return this;
  }

  public static DeleteSceneRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DeleteSceneRequest(), data);
  }

  public static DeleteSceneRequest parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new DeleteSceneRequest().mergeFrom(input);
  }
}
