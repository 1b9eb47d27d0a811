/*
 * Holds one optional integer family id and converts it to and from the protocol buffer wire format
 * through the nano runtime. The setters record presence in bit 0 of hasBits, and writeTo and
 * computeSerializedSize emit field 1 only when that bit is set. mergeFrom reads tag 8 back into
 * both the value and the bit.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SelectFamilyRequest extends MessageNano {

  public static volatile SelectFamilyRequest[] cachedInstances;
  /**
   * Returns one shared zero-length array, created on the first call with double-checked locking on
   * the volatile field so that concurrent callers get the same instance.
   */
  public static SelectFamilyRequest[] emptyArray() {
    // Lazily initializes the empty array
    if (cachedInstances == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedInstances == null) {
          cachedInstances = new SelectFamilyRequest[0];
        }
      }
    }
    return cachedInstances;
  }

  // optional int32 familyId = 1;
  public int familyId;
  public boolean hasFamilyId() {
    return ((hasBits & 0x00000001) == 0x00000001);
  }
  public int getFamilyId() {
    return familyId;
  }
  public SelectFamilyRequest setFamilyId(int value) {
    hasBits |= 0x00000001;
    familyId = value;
    return this;
  }
  public SelectFamilyRequest clearFamilyId() {
    // Clearing turns off bit 0, so writeTo omits field 1; resetting the value to 0 alone would
    // not.
    hasBits = (hasBits & ~0x00000001);
    familyId = 0;
    return this;
  }

  public int hasBits;
  public SelectFamilyRequest() {
    clear();
  }
  public SelectFamilyRequest clear() {
    hasBits = 0;
    familyId = 0;
    // A negative cachedSize marks the serialized size as not yet computed, so it is worked out
    // again after fields change.
    cachedSize = -1;
    return this;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if ((hasBits & 0x00000001) == 0x00000001) {
      output.writeInt32(1, familyId);
    }
    super.writeTo(output);
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((hasBits & 0x00000001) == 0x00000001) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, familyId);
    }
    return size;
  }
  @Override
  public SelectFamilyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag yields 0 at the end of input, which ends the parse and keeps whatever fields
        // were read.
        case 0:
          return this;
        default: {
          // Unrecognized tags are skipped; parseUnknownField returns false on an end-group tag,
          // which stops this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 8 is field 1 with varint wire type (1 << 3 | 0).
        case 8: {
          familyId = input.readInt32();
          hasBits |= 0x00000001;
          break;
        }
      }
    }
  }

  public static SelectFamilyRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Parses a whole byte array into a fresh instance; malformed input surfaces as
    // InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new SelectFamilyRequest(), data);
  }
  public static SelectFamilyRequest parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new SelectFamilyRequest().mergeFrom(input);
  }
}
