/*
 * Holds a scene-deletion reply carrying one optional int32 result code, encoded in the protobuf
 * nano wire format. setResultCode stores the code and sets bit 0x1 of presenceBits.
 * computeSerializedSize and writeTo test that bit before emitting field 1, and mergeFrom sets it
 * when it reads tag 8. Because the constructor runs reset, a fresh reply has no code present.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class DeleteSceneResponse
    extends MessageNano {

  // int32 resultCode = 1;
  public int resultCode;

  /**
   * Presence depends only on this bit, not on the value, so a resultCode of 0 set through
   * setResultCode is still written.
   */
  public int presenceBits;

  public DeleteSceneResponse() {
    reset();
  }

  public static volatile DeleteSceneResponse[] emptyArrayCache;

  public static DeleteSceneResponse[] emptyArray() {
    if (emptyArrayCache == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (emptyArrayCache == null) {
          emptyArrayCache = new DeleteSceneResponse[0];
        }
      }
    }
    return emptyArrayCache;
  }

  /**
   * <code>int32 resultCode = 1;</code>
   */
  public DeleteSceneResponse setResultCode(int value) {
    this.resultCode = value;
    presenceBits |= 0x00000001;
    return this;
  }
  public DeleteSceneResponse clearResultCode() {
    resultCode = 0;
    presenceBits &= ~0x00000001;
    return this;
  }
  public int getResultCode() {
    return this.resultCode;
  }
  public boolean hasResultCode() {
    return (presenceBits & 0x00000001) != 0;
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((presenceBits & 0x00000001) != 0) {
      // A negative int32 is sign-extended to a 10-byte varint. For example, -1 costs 11 bytes with
      // its tag, while 1 costs 2.
      size += CodedOutputByteBufferNano
          .computeInt32Size(1, resultCode);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if ((presenceBits & 0x00000001) != 0) {
      output.writeInt32(1, resultCode);
    }
    super.writeTo(output);
  }

  @Override
  public DeleteSceneResponse mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Unrecognised fields are skipped, so a reply carrying extra fields still parses into
        // resultCode alone.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          resultCode = input.readInt32();
          presenceBits |= 0x00000001;
          break;
        }
      }
    }
  }

  public DeleteSceneResponse reset() {
    presenceBits = 0;
    resultCode = 0;
    cachedSize = -1;
    return this;
  }

  public static DeleteSceneResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DeleteSceneResponse(), data);
  }

  public static DeleteSceneResponse parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new DeleteSceneResponse().mergeFrom(input);
  }
}
