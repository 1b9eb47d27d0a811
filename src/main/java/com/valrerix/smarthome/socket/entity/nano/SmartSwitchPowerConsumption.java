/*
 * Carries four int32 readings (voltage, current, power and energy) as a protocol buffer nano
 * message with field numbers 3 to 6. Setters store a value and set a bit in bitField0. writeTo and
 * computeSerializedSize test the same bits in the same order, so the size matches the bytes
 * written. mergeFrom sets bits as it reads, so the has methods reveal which readings arrived, and
 * parseFrom merges input into a fresh instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SmartSwitchPowerConsumption extends MessageNano {

  public static volatile SmartSwitchPowerConsumption[] emptyArrayCache;

  /**
   * Double-checked: the outer null test skips locking once the array exists, and the inner test
   * stops two threads that both saw null from each creating one.
   */
  public static SmartSwitchPowerConsumption[] emptyArray() {
    if (emptyArrayCache == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArrayCache == null) {
          emptyArrayCache = new SmartSwitchPowerConsumption[0];
        }
      }
    }
    return emptyArrayCache;
  }

  /**
   * Bits are 0x1 voltage, 0x2 current, 0x4 power and 0x8 energy. The bit, not a non-zero value,
   * decides whether a field is sent, so setVoltage(0) still sends voltage as tag 24 plus one zero
   * byte.
   */
  public int bitField0;
  public int voltage;
  public int current;
  public int power;
  public int energy;

  public SmartSwitchPowerConsumption() {
    clear();
  }

  public SmartSwitchPowerConsumption clear() {
    bitField0 = 0;
    voltage = 0;
    current = 0;
    power = 0;
    energy = 0;
    consumption = 0;
    day = 0;
    month = 0;
    cachedSize = -1;
    return this;
  }

  public SmartSwitchPowerConsumption setVoltage(int value) {
      this.voltage = value;
      bitField0 |= 0x00000001;
      return this;
  }

  /**
   * Zeroes the value and drops its bit, so voltage is left out of both writeTo and the computed
   * size.
   */
  public SmartSwitchPowerConsumption clearVoltage() {
    this.voltage = 0;
    bitField0 &= ~0x00000001;
    return this;
  }

  public boolean hasVoltage() {
    return (bitField0 & 0x00000001) != 0;
  }

  public int getVoltage() {
    return this.voltage;
  }

  public SmartSwitchPowerConsumption setCurrent(int value) {
      this.current = value;
      bitField0 |= 0x00000002;
      return this;
  }

  public SmartSwitchPowerConsumption clearCurrent() {
    this.current = 0;
    bitField0 &= ~0x00000002;
    return this;
  }

  public boolean hasCurrent() {
    return (bitField0 & 0x00000002) != 0;
  }

  public int getCurrent() {
    return this.current;
  }

  public SmartSwitchPowerConsumption setPower(int value) {
      this.power = value;
      bitField0 |= 0x00000004;
      return this;
  }

  public SmartSwitchPowerConsumption clearPower() {
    this.power = 0;
    bitField0 &= ~0x00000004;
    return this;
  }

  public boolean hasPower() {
    return (bitField0 & 0x00000004) != 0;
  }

  public int getPower() {
    return this.power;
  }

  public SmartSwitchPowerConsumption setEnergy(int value) {
      this.energy = value;
      bitField0 |= 0x00000008;
      return this;
  }

  public SmartSwitchPowerConsumption clearEnergy() {
    this.energy = 0;
    bitField0 &= ~0x00000008;
    return this;
  }

  public boolean hasEnergy() {
    return (bitField0 & 0x00000008) != 0;
  }

  public int getEnergy() {
    return this.energy;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if ((this.bitField0 & 0x00000001) != 0) {
      // Field 3 is written as one tag byte then a varint; a negative int32 is sign-extended to ten
      // varint bytes.
      output.writeInt32(3, this.voltage);
    }
    if ((this.bitField0 & 0x00000002) != 0) {
      output.writeInt32(4, this.current);
    }
    if ((this.bitField0 & 0x00000004) != 0) {
      output.writeInt32(5, this.power);
    }
    if ((this.bitField0 & 0x00000008) != 0) {
      output.writeInt32(6, this.energy);
    }
    writeAddedFields(output);
        super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
        size += addedFieldsSize();
    // Example: a voltage of 230 costs three bytes: one for tag 24, plus two because 230 exceeds
    // 127, the largest one-byte varint.
    if ((this.bitField0 & 0x00000001) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt32Size(3, this.voltage);
    }
    if ((this.bitField0 & 0x00000002) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt32Size(4, this.current);
    }
    if ((this.bitField0 & 0x00000004) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt32Size(5, this.power);
    }
    if ((this.bitField0 & 0x00000008) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt32Size(6, this.energy);
    }
    return size;
  }

  @Override
  public SmartSwitchPowerConsumption mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
      switch (tag) {
        // readTag returns 0 when the input is exhausted, so the message is complete.
        case 0:
          return this;
        default: {
          // Unrecognised tags are skipped; parseUnknownField returns false on an end-group tag,
          // which also ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // 24 is 3 << 3 | 0, field 3 as a varint; 32, 40 and 48 are fields 4 to 6 the same way.
        // Because this merges, fields absent from the input keep the values already held.
        case 24: {
          this.voltage = input.readInt32();
          this.bitField0 |= 0x00000001;
          break;
        }
        case 32: {
          this.current = input.readInt32();
          this.bitField0 |= 0x00000002;
          break;
        }
        case 40: {
          this.power = input.readInt32();
          this.bitField0 |= 0x00000004;
          break;
        }
        case 48: {
          this.energy = input.readInt32();
          this.bitField0 |= 0x00000008;
          break;
        }
      }
    }
  }

  /**
   * Malformed or truncated bytes raise InvalidProtocolBufferNanoException instead of returning a
   * partial message.
   */
  public static SmartSwitchPowerConsumption parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SmartSwitchPowerConsumption(), data);
  }

  public static SmartSwitchPowerConsumption parseFrom(
      CodedInputByteBufferNano input)
      throws IOException {
    return new SmartSwitchPowerConsumption().mergeFrom(input);
  }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int consumption = 0;

    public int getConsumption() {
        return this.consumption;
    }

    public int day = 0;

    public int getDay() {
        return this.day;
    }

    public int month = 0;

    public int getMonth() {
        return this.month;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.consumption != 0) {
            output.writeInt32(901, this.consumption);
        }
        if (this.day != 0) {
            output.writeInt32(902, this.day);
        }
        if (this.month != 0) {
            output.writeInt32(903, this.month);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.consumption != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.consumption);
        }
        if (this.day != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.day);
        }
        if (this.month != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.month);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.consumption = input.readInt32();
                return true;
            case 7216:
                this.day = input.readInt32();
                return true;
            case 7224:
                this.month = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
