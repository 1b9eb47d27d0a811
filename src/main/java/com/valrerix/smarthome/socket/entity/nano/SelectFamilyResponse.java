/*
 * Carries an optional integer result code and an optional nested FamilyInfo message, serialized
 * and parsed through the nano protocol buffer runtime. The result code tracks presence with bit 0
 * of hasBits, while familyInfo has no bit and counts as present whenever it is non-null. writeTo
 * and computeSerializedSize test the same conditions so the precomputed size matches the bytes
 * written, and mergeFrom reads tags 8 and 18 back into these fields.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SelectFamilyResponse extends MessageNano {

  public static volatile SelectFamilyResponse[] cachedInstances;
  /**
   * Lazily creates one shared zero-length array under the nano runtime's lock, checking again
   * inside the lock so only one instance is ever stored.
   */
  public static SelectFamilyResponse[] emptyArray() {
    // Lazily initializes the empty array
    if (cachedInstances == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedInstances == null) {
          cachedInstances = new SelectFamilyResponse[0];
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
  public SelectFamilyResponse setResultCode(int value) {
    hasBits |= 0x00000001;
    resultCode = value;
    return this;
  }
  public SelectFamilyResponse clearResultCode() {
    hasBits = (hasBits & ~0x00000001);
    resultCode = 0;
    return this;
  }

  // optional .FamilyInfo familyInfo = 2;
  public FamilyInfo familyInfo;

  public int hasBits;
  public SelectFamilyResponse() {
    clear();
  }
  public SelectFamilyResponse clear() {
    hasBits = 0;
    resultCode = 0;
    // Setting the nested message to null makes it absent, since its presence is judged by null
    // rather than by a has bit.
    familyInfo = null;
    cachedSize = -1;
    return this;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if ((hasBits & 0x00000001) == 0x00000001) {
      output.writeInt32(1, resultCode);
    }
    // Written as length-delimited field 2; a null reference emits nothing.
    if (familyInfo != null) {
      output.writeMessage(2, familyInfo);
    }
    super.writeTo(output);
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((hasBits & 0x00000001) == 0x00000001) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
    }
    if (familyInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, familyInfo);
    }
    return size;
  }
  @Override
  public SelectFamilyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          hasBits |= 0x00000001;
          break;
        }
        // Tag 18 is field 2 with length-delimited wire type (2 << 3 | 2). An existing familyInfo
        // is reused, so a second occurrence on the wire merges into the first instead of replacing
        // it.
        case 18: {
          if (familyInfo == null) {
            familyInfo = new FamilyInfo();
          }
          input.readMessage(familyInfo);
          break;
        }
      }
    }
  }

  public static SelectFamilyResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SelectFamilyResponse(), data);
  }
  public static SelectFamilyResponse parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    // Reads into a new instance until the end of input or an end-group tag.
    return new SelectFamilyResponse().mergeFrom(input);
  }
}
