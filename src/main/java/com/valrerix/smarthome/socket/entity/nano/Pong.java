/*
 * Encodes a protobuf-nano pong holding one optional int32 value at field 1, present only when bit
 * 0x1 of bitField0_ is set. It has no 900-range fields, so writeTo, computeSerializedSize and
 * mergeFrom deal only with field 1. Any other field is skipped on parse.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Pong extends MessageNano {

  public static volatile Pong[] _emptyArray;
  public static Pong[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Pong[0];
        }
      }
    }
    return _emptyArray;
  }

  public int bitField0_;
  public int value_;

  public Pong() {
    clear();
  }

  /**
   * Resets the value and its presence bit and marks the cached size as unknown.
   */
  public Pong clear() {
    bitField0_ = 0;
    value_ = 0;
    cachedSize = -1;
    return this;
  }

  public int getValue() {
    return value_;
  }

  /**
   * Sets the presence bit even for 0, so setValue(0) still writes two bytes: tag 8 and value 0.
   */
  public Pong setValue(int value) {
    value_ = value;
    bitField0_ |= 0x1;
    return this;
  }

  public boolean hasValue() {
    return (bitField0_ & 0x1) != 0;
  }

  /**
   * Clears the bit so writeTo leaves field 1 out and hasValue() returns false.
   */
  public Pong clearValue() {
    value_ = 0;
    bitField0_ = (bitField0_ & ~0x1);
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if ((bitField0_ & 0x1) != 0) {
      output.writeInt32(1, value_);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((bitField0_ & 0x1) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, value_);
    }
    return size;
  }

  @Override
  public Pong mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    // Loops until tag 0 or until parseUnknownField returns false. A repeated field 1 overwrites
    // the earlier value, and other fields are skipped without being kept.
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
                    value_ = input.readInt32();
                    bitField0_ |= 0x1;
                    break;
                }
            }
    }
  }

  public static Pong parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Pong(), data);
  }

  public static Pong parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new Pong().mergeFrom(input);
  }
}
