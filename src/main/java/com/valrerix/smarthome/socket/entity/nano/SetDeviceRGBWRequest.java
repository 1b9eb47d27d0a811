/*
 * Encodes a lighting request with mode, color, level, delay and scene fields, plus area, device
 * id, room id and value fields numbered 901 to 904, through the nano protocol buffer runtime.
 * Fields 1 to 5 track presence in hasBits and are written when their bit is set. Fields 901 to 904
 * have no bits and are written only when nonzero, so setting one of them to 0 is the same as
 * leaving it unset. writeTo, computeSerializedSize and mergeFrom each call a private helper for
 * fields 901 to 904, and the three helpers must stay in step.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetDeviceRGBWRequest extends MessageNano {

  public static volatile SetDeviceRGBWRequest[] cachedInstances;
  /**
   * Hands out one shared zero-length array, created on the first call with double-checked locking.
   */
  public static SetDeviceRGBWRequest[] emptyArray() {
    // Lazily initializes the empty array
    if (cachedInstances == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedInstances == null) {
          cachedInstances = new SetDeviceRGBWRequest[0];
        }
      }
    }
    return cachedInstances;
  }

  // optional int32 mode = 1;
  public int mode;
  public boolean hasMode() {
    return ((hasBits & 0x00000001) == 0x00000001);
  }
  public int getMode() {
    return mode;
  }
  public SetDeviceRGBWRequest setMode(int value) {
    hasBits |= 0x00000001;
    mode = value;
    return this;
  }
  public SetDeviceRGBWRequest clearMode() {
    hasBits = (hasBits & ~0x00000001);
    mode = 0;
    return this;
  }

  // optional int32 color = 2;
  public int color;
  public boolean hasColor() {
    return ((hasBits & 0x00000002) == 0x00000002);
  }
  public int getColor() {
    return color;
  }
  public SetDeviceRGBWRequest setColor(int value) {
    hasBits |= 0x00000002;
    color = value;
    return this;
  }
  public SetDeviceRGBWRequest clearColor() {
    hasBits = (hasBits & ~0x00000002);
    color = 0;
    return this;
  }

  // optional int32 level = 3;
  public int level;
  public boolean hasLevel() {
    return ((hasBits & 0x00000004) == 0x00000004);
  }
  public int getLevel() {
    return level;
  }
  public SetDeviceRGBWRequest setLevel(int value) {
    hasBits |= 0x00000004;
    level = value;
    return this;
  }
  public SetDeviceRGBWRequest clearLevel() {
    hasBits = (hasBits & ~0x00000004);
    level = 0;
    return this;
  }

  // optional int64 delay = 4;
  public long delay;
  public boolean hasDelay() {
    return ((hasBits & 0x00000008) == 0x00000008);
  }
  public long getDelay() {
    return delay;
  }
  public SetDeviceRGBWRequest setDelay(long value) {
    hasBits |= 0x00000008;
    delay = value;
    return this;
  }
  public SetDeviceRGBWRequest clearDelay() {
    hasBits = (hasBits & ~0x00000008);
    delay = 0L;
    return this;
  }

  // optional string scene = 5;
  public String scene;
  public boolean hasScene() {
    return ((hasBits & 0x00000010) == 0x00000010);
  }
  public String getScene() {
    return scene;
  }
  /**
   * Rejects null so that the scene bit is never set over a null string.
   */
  public SetDeviceRGBWRequest setScene(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    hasBits |= 0x00000010;
    scene = value;
    return this;
  }
  public SetDeviceRGBWRequest clearScene() {
    hasBits = (hasBits & ~0x00000010);
    scene = "";
    return this;
  }

  public int hasBits;
  public SetDeviceRGBWRequest() {
    clear();
  }
  /**
   * Also resets area, deviceId, roomId and value; their initializers already set 0 before the
   * constructor calls this, and a later clear on a reused instance needs the reset too.
   */
  public SetDeviceRGBWRequest clear() {
    hasBits = 0;
    mode = 0;
    color = 0;
    level = 0;
    delay = 0L;
    scene = "";
    area = 0;
    deviceId = 0;
    roomId = 0;
    value = 0L;
    cachedSize = -1;
    return this;
  }
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if ((hasBits & 0x00000001) == 0x00000001) {
      output.writeInt32(1, mode);
    }
    if ((hasBits & 0x00000002) == 0x00000002) {
      output.writeInt32(2, color);
    }
    if ((hasBits & 0x00000004) == 0x00000004) {
      output.writeInt32(3, level);
    }
    if ((hasBits & 0x00000008) == 0x00000008) {
      output.writeInt64(4, delay);
    }
    if ((hasBits & 0x00000010) == 0x00000010) {
      output.writeString(5, scene);
    }
    // Fields 901 to 904 go after field 5 and before the base class output, keeping field numbers
    // in ascending order.
    writeAddedFields(output);
        super.writeTo(output);
  }
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
        // Adds the size of fields 901 to 904 first; the sum is the same in any order, but it must
        // use the same nonzero tests as writeAddedFields.
        size += addedFieldsSize();
    if ((hasBits & 0x00000001) == 0x00000001) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, mode);
    }
    if ((hasBits & 0x00000002) == 0x00000002) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, color);
    }
    if ((hasBits & 0x00000004) == 0x00000004) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, level);
    }
    if ((hasBits & 0x00000008) == 0x00000008) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, delay);
    }
    if ((hasBits & 0x00000010) == 0x00000010) {
      size += CodedOutputByteBufferNano.computeStringSize(5, scene);
    }
    return size;
  }
  @Override
  public SetDeviceRGBWRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
            // Tags for fields 901 to 904 are tried before the switch; mergeAddedField returns
            // false for tag 0 and for every other tag, so end of input and unknown fields still
            // reach the cases below.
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
          // This local int shadows the long field named value, so the assignment below stores the
          // number just read in mode. Only modes 0 to 3 are accepted; any other number is consumed
          // and ignored, leaving mode and bit 0 unchanged.
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
              mode = value;
              hasBits |= 0x00000001;
              break;
            default: {
              // value not recognized.
              break;
            }
          }
          break;
        }
        case 16: {
          color = input.readInt32();
          hasBits |= 0x00000002;
          break;
        }
        // Tags 24 and 32 are fields 3 and 4 as varints, and 42 is field 5 length-delimited (5 << 3
        // | 2).
        case 24: {
          level = input.readInt32();
          hasBits |= 0x00000004;
          break;
        }
        case 32: {
          delay = input.readInt64();
          hasBits |= 0x00000008;
          break;
        }
        case 42: {
          scene = input.readString();
          hasBits |= 0x00000010;
          break;
        }
      }
    }
  }

  /**
   * Parses into a fresh instance, so fields 901 to 904 start at 0 and stay 0 unless their tags
   * appear.
   */
  public static SetDeviceRGBWRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SetDeviceRGBWRequest(), data);
  }
  public static SetDeviceRGBWRequest parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new SetDeviceRGBWRequest().mergeFrom(input);
  }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int area = 0;

    /**
     * Unlike the setters for fields 1 to 5, these record no bit; presence of area, deviceId,
     * roomId and value is judged only by a nonzero value.
     */
    public SetDeviceRGBWRequest setArea(int value) {
        this.area = value;
        return this;
    }

    public int deviceId = 0;

    public SetDeviceRGBWRequest setDeviceId(int value) {
        this.deviceId = value;
        return this;
    }

    public int roomId = 0;

    public SetDeviceRGBWRequest setRoomId(int value) {
        this.roomId = value;
        return this;
    }

    public long value = 0L;

    public SetDeviceRGBWRequest setValue(long value) {
        this.value = value;
        return this;
    }

    /**
     * Writes each of fields 901 to 904 only when nonzero; fields 901 to 903 are int32 varints and
     * 904 is an int64 varint.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.area != 0) {
            output.writeInt32(901, this.area);
        }
        if (this.deviceId != 0) {
            output.writeInt32(902, this.deviceId);
        }
        if (this.roomId != 0) {
            output.writeInt32(903, this.roomId);
        }
        if (this.value != 0) {
            output.writeInt64(904, this.value);
        }
    }

    /**
     * Returns the byte count writeAddedFields will produce, using the same nonzero tests. Each
     * field costs a two-byte tag, since 7208 to 7232 all exceed 127 but stay below 16384, plus its
     * varint value.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.area != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.area);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.deviceId);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.roomId);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(904, this.value);
        }
        return size;
    }

    /**
     * Reads one of fields 901 to 904 if the tag matches and reports whether it did. Each tag is
     * the field number shifted left three bits with wire type 0, for example 901 × 8 = 7208 and
     * 904 × 8 = 7232, so the same field sent with another wire type has a different tag and is
     * treated as unknown.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.area = input.readInt32();
                return true;
            case 7216:
                this.deviceId = input.readInt32();
                return true;
            case 7224:
                this.roomId = input.readInt32();
                return true;
            case 7232:
                this.value = input.readInt64();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
