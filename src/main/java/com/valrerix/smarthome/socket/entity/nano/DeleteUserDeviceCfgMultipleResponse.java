/*
 * Holds the reply to a multiple user-device-configuration deletion: one optional int32 result
 * code, converted to and from the protobuf nano wire format. setResultCode and mergeFrom set bit
 * 0x1 of presenceBits, and clearResultCode and reset clear it. computeSerializedSize and writeTo
 * include field 1 only while that bit is set. A reply with no code therefore serializes to no
 * bytes of its own.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class DeleteUserDeviceCfgMultipleResponse
    extends MessageNano {

  // int32 resultCode = 1;
  public int resultCode;

  /**
   * Bit 0x1 alone tracks resultCode. Writing the public field directly skips this bit, and the
   * value is then left out of the output.
   */
  public int presenceBits;

  public DeleteUserDeviceCfgMultipleResponse() {
    reset();
  }

  public static volatile DeleteUserDeviceCfgMultipleResponse[] emptyArrayCache;

  /**
   * Lazily creates the single shared zero-length array, checking null again inside the library's
   * lock so only one array is ever stored.
   */
  public static DeleteUserDeviceCfgMultipleResponse[] emptyArray() {
    if (emptyArrayCache == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (emptyArrayCache == null) {
          emptyArrayCache = new DeleteUserDeviceCfgMultipleResponse[0];
        }
      }
    }
    return emptyArrayCache;
  }

  /**
   * <code>int32 resultCode = 1;</code>
   */
  public DeleteUserDeviceCfgMultipleResponse setResultCode(int value) {
    this.resultCode = value;
    presenceBits |= 0x00000001;
    return this;
  }
  public DeleteUserDeviceCfgMultipleResponse clearResultCode() {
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
    // Example: resultCode 0 set via the setter still costs 2 bytes, a tag byte and a one-byte
    // varint.
    int size = super.computeSerializedSize();
    if ((presenceBits & 0x00000001) != 0) {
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
  public DeleteUserDeviceCfgMultipleResponse mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 once the input runs out, which is the normal end of parsing.
        case 0:
          return this;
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

  /**
   * Clearing cachedSize to -1 forces the size to be recomputed after the fields change.
   */
  public DeleteUserDeviceCfgMultipleResponse reset() {
    presenceBits = 0;
    resultCode = 0;
    cachedSize = -1;
    return this;
  }

  public static DeleteUserDeviceCfgMultipleResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DeleteUserDeviceCfgMultipleResponse(), data);
  }

  public static DeleteUserDeviceCfgMultipleResponse parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new DeleteUserDeviceCfgMultipleResponse().mergeFrom(input);
  }
}
