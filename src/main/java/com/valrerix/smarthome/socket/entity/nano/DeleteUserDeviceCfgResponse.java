/*
 * Holds the reply to a single user-device-configuration deletion: one optional int32 result code,
 * in the protobuf nano wire format. Setting or parsing the code raises bit 0x1 of presenceBits,
 * and clearing or resetting it drops the bit. computeSerializedSize and writeTo both test that
 * bit, so field 1 appears only when the code was given. A reply read from bytes without tag 8
 * reports hasResultCode false.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class DeleteUserDeviceCfgResponse
    extends MessageNano {

  // int32 resultCode = 1;
  public int resultCode;

  /**
   * presenceBits is the single source of truth for whether resultCode is written; the field's
   * value plays no part.
   */
  public int presenceBits;

  public DeleteUserDeviceCfgResponse() {
    reset();
  }

  public static volatile DeleteUserDeviceCfgResponse[] emptyArrayCache;

  public static DeleteUserDeviceCfgResponse[] emptyArray() {
    if (emptyArrayCache == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (emptyArrayCache == null) {
          emptyArrayCache = new DeleteUserDeviceCfgResponse[0];
        }
      }
    }
    return emptyArrayCache;
  }

  /**
   * <code>int32 resultCode = 1;</code>
   */
  public DeleteUserDeviceCfgResponse setResultCode(int value) {
    this.resultCode = value;
    presenceBits |= 0x00000001;
    return this;
  }
  public DeleteUserDeviceCfgResponse clearResultCode() {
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
      // Example: resultCode 1 costs 2 bytes, while any negative code costs 11 because int32
      // varints sign-extend.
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
  public DeleteUserDeviceCfgResponse mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    // The loop runs until readTag yields 0 or an end-group tag is met, so a reply may repeat tag 8
    // and the last value wins.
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
          resultCode = input.readInt32();
          presenceBits |= 0x00000001;
          break;
        }
      }
    }
  }

  public DeleteUserDeviceCfgResponse reset() {
    presenceBits = 0;
    resultCode = 0;
    cachedSize = -1;
    return this;
  }

  public static DeleteUserDeviceCfgResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DeleteUserDeviceCfgResponse(), data);
  }

  /**
   * Parses from an existing stream. Unlike the byte-array form, it does not verify how the last
   * tag ended.
   */
  public static DeleteUserDeviceCfgResponse parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new DeleteUserDeviceCfgResponse().mergeFrom(input);
  }
}
