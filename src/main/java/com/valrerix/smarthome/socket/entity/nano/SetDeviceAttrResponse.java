/*
 * Carries one optional integer result code and maps it to and from field 1 of the protocol buffer
 * wire format. Presence is tracked by bit 0 of hasBits: the setter turns it on, and
 * clearResultCode and clear turn it off. writeTo and computeSerializedSize include the field only
 * while that bit is set.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetDeviceAttrResponse extends MessageNano {

  public static volatile SetDeviceAttrResponse[] cachedInstances;
  /**
   * Returns a single cached zero-length array, allocated on first use inside the runtime's
   * lazy-init lock.
   */
  public static SetDeviceAttrResponse[] emptyArray() {
    // Lazily initializes the empty array
    if (cachedInstances == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedInstances == null) {
          cachedInstances = new SetDeviceAttrResponse[0];
        }
      }
    }
    return cachedInstances;
  }

  // optional int32 result_code = 1;
  public int resultCode;
  public boolean hasResultCode() {
    return ((hasBits & 0x00000001) == 0x00000001);
  }
  public int getResultCode() {
    return resultCode;
  }
  public SetDeviceAttrResponse setResultCode(int value) {
    hasBits |= 0x00000001;
    resultCode = value;
    return this;
  }
  public SetDeviceAttrResponse clearResultCode() {
    hasBits = (hasBits & ~0x00000001);
    resultCode = 0;
    return this;
  }

  public int hasBits;
  public SetDeviceAttrResponse() {
    clear();
  }
  public SetDeviceAttrResponse clear() {
    hasBits = 0;
    resultCode = 0;
    // Invalidates the cached size so the next size query computes it again.
    cachedSize = -1;
    return this;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if ((hasBits & 0x00000001) == 0x00000001) {
      output.writeInt32(1, resultCode);
    }
    super.writeTo(output);
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Mirrors the condition in writeTo; a set code of 0 still costs two bytes, one for tag 8 and
    // one for the value.
    if ((hasBits & 0x00000001) == 0x00000001) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
    }
    return size;
  }
  @Override
  public SetDeviceAttrResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // Tag 8 is field 1 with varint encoding; a later occurrence on the wire overwrites an
        // earlier one.
        case 8: {
          resultCode = input.readInt32();
          hasBits |= 0x00000001;
          break;
        }
      }
    }
  }

  public static SetDeviceAttrResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Parses a complete byte array into a new, cleared instance.
    return MessageNano.mergeFrom(new SetDeviceAttrResponse(), data);
  }
  public static SetDeviceAttrResponse parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new SetDeviceAttrResponse().mergeFrom(input);
  }
}
