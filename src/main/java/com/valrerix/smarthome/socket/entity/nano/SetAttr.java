/*
 * Represents one attribute setting as a type code plus an int, a long and a string slot, each
 * optional and tracked by its own bit in hasBits (0x1, 0x2, 0x4 and 0x8 for fields 1 to 4). The
 * setters and clear methods keep each bit and its value in step. writeTo and computeSerializedSize
 * emit exactly the fields whose bits are set, and mergeFrom restores both value and bit for each
 * tag it reads. SetDeviceAttrRequest parses and writes instances of it as the elements of its
 * repeated attrs field.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetAttr extends MessageNano {

  public static volatile SetAttr[] cachedInstances;
  /**
   * Shared zero-length array that serves as the default for repeated SetAttr fields; it is created
   * once under the runtime lock and then returned on every call.
   */
  public static SetAttr[] emptyArray() {
    // Lazily initializes the empty array
    if (cachedInstances == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedInstances == null) {
          cachedInstances = new SetAttr[0];
        }
      }
    }
    return cachedInstances;
  }

  // optional int32 attrType = 1;
  public int attrType;
  public boolean hasAttrType() {
    return ((hasBits & 0x00000001) == 0x00000001);
  }
  public int getAttrType() {
    return attrType;
  }
  public SetAttr setAttrType(int value) {
    hasBits |= 0x00000001;
    attrType = value;
    return this;
  }
  public SetAttr clearAttrType() {
    hasBits = (hasBits & ~0x00000001);
    attrType = 0;
    return this;
  }

  // optional int32 intValue = 2;
  public int intValue;
  public boolean hasIntValue() {
    return ((hasBits & 0x00000002) == 0x00000002);
  }
  public int getIntValue() {
    return intValue;
  }
  public SetAttr setIntValue(int value) {
    hasBits |= 0x00000002;
    intValue = value;
    return this;
  }
  public SetAttr clearIntValue() {
    hasBits = (hasBits & ~0x00000002);
    intValue = 0;
    return this;
  }

  // optional int64 longValue = 3;
  public long longValue;
  public boolean hasLongValue() {
    return ((hasBits & 0x00000004) == 0x00000004);
  }
  public long getLongValue() {
    return longValue;
  }
  public SetAttr setLongValue(long value) {
    hasBits |= 0x00000004;
    longValue = value;
    return this;
  }
  public SetAttr clearLongValue() {
    hasBits = (hasBits & ~0x00000004);
    longValue = 0L;
    return this;
  }

  // optional string stringValue = 4;
  public String stringValue;
  public boolean hasStringValue() {
    return ((hasBits & 0x00000008) == 0x00000008);
  }
  public String getStringValue() {
    return stringValue;
  }
  /**
   * Null is rejected up front, so a set bit never accompanies a null string that writeTo would
   * then pass to writeString.
   */
  public SetAttr setStringValue(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    hasBits |= 0x00000008;
    stringValue = value;
    return this;
  }
  public SetAttr clearStringValue() {
    hasBits = (hasBits & ~0x00000008);
    // Resets to the empty string rather than null, so stringValue stays non-null after any clear.
    stringValue = "";
    return this;
  }

  public int hasBits;
  public SetAttr() {
    clear();
  }
  /**
   * Puts every field at its default with all bits off; the constructor relies on this to start
   * from a known state.
   */
  public SetAttr clear() {
    hasBits = 0;
    attrType = 0;
    intValue = 0;
    longValue = 0L;
    stringValue = "";
    cachedSize = -1;
    return this;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if ((hasBits & 0x00000001) == 0x00000001) {
      output.writeInt32(1, attrType);
    }
    if ((hasBits & 0x00000002) == 0x00000002) {
      output.writeInt32(2, intValue);
    }
    // The long slot uses int64 varint encoding, so 5L takes one byte after the tag while any
    // negative value takes ten.
    if ((hasBits & 0x00000004) == 0x00000004) {
      output.writeInt64(3, longValue);
    }
    if ((hasBits & 0x00000008) == 0x00000008) {
      output.writeString(4, stringValue);
    }
    super.writeTo(output);
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((hasBits & 0x00000001) == 0x00000001) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, attrType);
    }
    if ((hasBits & 0x00000002) == 0x00000002) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, intValue);
    }
    if ((hasBits & 0x00000004) == 0x00000004) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, longValue);
    }
    if ((hasBits & 0x00000008) == 0x00000008) {
      size += CodedOutputByteBufferNano.computeStringSize(4, stringValue);
    }
    return size;
  }
  @Override
  public SetAttr mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // Tag 8 is field 1 as a varint. Only type codes 0 to 4 are kept; for any other number,
        // such as 7, the value is consumed from the input but attrType and its bit stay as they
        // were.
        case 8: {
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
              attrType = value;
              hasBits |= 0x00000001;
              break;
            default: {
              // value not recognized.
              break;
            }
          }
          break;
        }
        // Tag 16 is field 2 as a varint, 24 is field 3 as a varint, and 34 is field 4
        // length-delimited (4 << 3 | 2).
        case 16: {
          intValue = input.readInt32();
          hasBits |= 0x00000002;
          break;
        }
        case 24: {
          longValue = input.readInt64();
          hasBits |= 0x00000004;
          break;
        }
        case 34: {
          stringValue = input.readString();
          hasBits |= 0x00000008;
          break;
        }
      }
    }
  }

  /**
   * Builds a new instance from a full byte array, so fields absent from the data keep their
   * defaults and their bits stay off.
   */
  public static SetAttr parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SetAttr(), data);
  }
  public static SetAttr parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new SetAttr().mergeFrom(input);
  }
}
