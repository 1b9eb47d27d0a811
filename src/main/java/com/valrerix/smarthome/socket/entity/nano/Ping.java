/*
 * Encodes a protobuf-nano ping: an int32 value at field 1 tracked by presence bit 0x1, plus a
 * timestamp at field 901. The timestamp has no presence bit and is sent only when non-zero.
 * writeTo and computeSerializedSize use matching conditions, and mergeFrom lets the 901 helper see
 * each tag before the numbered switch.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Ping extends MessageNano {

  public static volatile Ping[] _emptyArray;
  public static Ping[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Ping[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Only bit 0x1 is used, for value_.
   */
  public int bitField0_;
  public int value_;

  public Ping() {
    clear();
  }

  /**
   * Also zeroes timestamp, so a cleared Ping serializes to nothing beyond what the base class
   * adds.
   */
  public Ping clear() {
    bitField0_ = 0;
    value_ = 0;
    timestamp = 0;
    cachedSize = -1;
    return this;
  }

  public int getValue() {
    return value_;
  }

  /**
   * Marks presence even for 0, so setValue(0) still writes tag 8 and a 0 byte.
   */
  public Ping setValue(int value) {
    value_ = value;
    bitField0_ |= 0x1;
    return this;
  }

  public boolean hasValue() {
    return (bitField0_ & 0x1) != 0;
  }

  public Ping clearValue() {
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
    // The timestamp is written after field 1, with the base class output last.
    writeAddedFields(output);
        super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
        size += addedFieldsSize();
    if ((bitField0_ & 0x1) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, value_);
    }
    return size;
  }

  @Override
  public Ping mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
            // Tag 7208 is consumed here before the switch; every other tag falls through to it.
            if (mergeAddedField(input, tag)) {
                continue;
            }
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

  public static Ping parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Ping(), data);
  }

  public static Ping parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new Ping().mergeFrom(input);
  }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int timestamp = 0;

    /**
     * Unlike setValue, records no presence bit. setTimestamp(0) is the same as never setting it,
     * and the field is then left out.
     */
    public Ping setTimestamp(int value) {
        this.timestamp = value;
        return this;
    }

    /**
     * Writes the timestamp as a varint at field 901 only when it is non-zero.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.timestamp != 0) {
            output.writeInt32(901, this.timestamp);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.timestamp != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.timestamp);
        }
        return size;
    }

    /**
     * 7208 is 901 << 3 with varint wire type 0. Other tags return false without reading anything.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.timestamp = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
