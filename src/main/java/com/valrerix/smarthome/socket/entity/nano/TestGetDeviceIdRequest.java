/*
 * Carries a device id and a sequence number, both int64, as a protocol buffer nano message.
 * Setters and mergeFrom set bits 0x1 and 0x2 in bitField0. writeTo and computeSerializedSize emit
 * only fields whose bit is set, so a message built with no setters contributes no field bytes.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TestGetDeviceIdRequest extends MessageNano {

  public static volatile TestGetDeviceIdRequest[] emptyArrayCache;

  public static TestGetDeviceIdRequest[] emptyArray() {
    if (emptyArrayCache == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArrayCache == null) {
          emptyArrayCache = new TestGetDeviceIdRequest[0];
        }
      }
    }
    return emptyArrayCache;
  }

  /**
   * Bit 0x1 is deviceId and 0x2 is sequenceNumber; the bit, not the value, decides whether a field
   * is sent.
   */
  public int bitField0;
  public long deviceId;
  public long sequenceNumber;

  public TestGetDeviceIdRequest() {
    clear();
  }

  public TestGetDeviceIdRequest clear() {
    bitField0 = 0;
    deviceId = 0L;
    sequenceNumber = 0L;
    // -1 marks the cached size as not yet computed, so it is recalculated after clearing.
    cachedSize = -1;
    return this;
  }

  public TestGetDeviceIdRequest setDeviceId(long value) {
      this.deviceId = value;
      bitField0 |= 0x00000001;
      return this;
  }

  public TestGetDeviceIdRequest clearDeviceId() {
    this.deviceId = 0L;
    bitField0 &= ~0x00000001;
    return this;
  }

  public boolean hasDeviceId() {
    return (bitField0 & 0x00000001) != 0;
  }

  public long getDeviceId() {
    return this.deviceId;
  }

  public TestGetDeviceIdRequest setSequenceNumber(long value) {
      this.sequenceNumber = value;
      bitField0 |= 0x00000002;
      return this;
  }

  public TestGetDeviceIdRequest clearSequenceNumber() {
    this.sequenceNumber = 0L;
    bitField0 &= ~0x00000002;
    return this;
  }

  public boolean hasSequenceNumber() {
    return (bitField0 & 0x00000002) != 0;
  }

  public long getSequenceNumber() {
    return this.sequenceNumber;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if ((this.bitField0 & 0x00000001) != 0) {
      // An int64 varint takes one byte per seven bits. For example, a deviceId of 1 costs two
      // bytes with tag 8, while a negative id takes ten varint bytes plus the tag.
      output.writeInt64(1, this.deviceId);
    }
    if ((this.bitField0 & 0x00000002) != 0) {
      output.writeInt64(2, this.sequenceNumber);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    // Mirrors writeTo's bit tests field for field; if the two diverged, the size reserved for a
    // buffer would not match the bytes written.
    int size = super.computeSerializedSize();
    if ((this.bitField0 & 0x00000001) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt64Size(1, this.deviceId);
    }
    if ((this.bitField0 & 0x00000002) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt64Size(2, this.sequenceNumber);
    }
    return size;
  }

  @Override
  public TestGetDeviceIdRequest mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    // Loops until readTag returns 0 at end of input. A repeated field overwrites the earlier
    // value, and absent fields keep their current value.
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
        // 8 is field 1 and 16 is field 2, both varint. Other tags, including these fields with
        // another wire type, are skipped by the default branch.
        case 8: {
          this.deviceId = input.readInt64();
          this.bitField0 |= 0x00000001;
          break;
        }
        case 16: {
          this.sequenceNumber = input.readInt64();
          this.bitField0 |= 0x00000002;
          break;
        }
      }
    }
  }

  public static TestGetDeviceIdRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TestGetDeviceIdRequest(), data);
  }

  public static TestGetDeviceIdRequest parseFrom(
      CodedInputByteBufferNano input)
      throws IOException {
    return new TestGetDeviceIdRequest().mergeFrom(input);
  }
}
