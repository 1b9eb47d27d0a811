/*
 * Carries five int32 readings (voltage, current, power, energy and frequency) as a protocol buffer
 * nano message with field numbers 1 to 5. Setters and mergeFrom set one bit per field in
 * bitField0, the clear methods remove it, and writeTo and computeSerializedSize skip fields whose
 * bit is clear. The readings match SmartSwitchPowerConsumption plus frequency, but the numbering
 * differs. Bytes from that message parsed here would put its voltage into power, current into
 * energy, power into frequency, and skip energy.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SmartSwitchPowerConsumptionUpdatedNotification extends MessageNano {

  public static volatile SmartSwitchPowerConsumptionUpdatedNotification[] emptyArrayCache;

  /**
   * Returns one zero-length array shared by every caller, created at most once under
   * InternalNano.LAZY_INIT_LOCK.
   */
  public static SmartSwitchPowerConsumptionUpdatedNotification[] emptyArray() {
    if (emptyArrayCache == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArrayCache == null) {
          emptyArrayCache = new SmartSwitchPowerConsumptionUpdatedNotification[0];
        }
      }
    }
    return emptyArrayCache;
  }

  /**
   * Bits are 0x1 voltage, 0x2 current, 0x4 power, 0x8 energy and 0x10 frequency. Writing a public
   * field directly leaves its bit unchanged, so the value would not be serialized.
   */
  public int bitField0;
  public int voltage;
  public int current;
  public int power;
  public int energy;
  public int frequency;

  public SmartSwitchPowerConsumptionUpdatedNotification() {
    clear();
  }

  public SmartSwitchPowerConsumptionUpdatedNotification clear() {
    bitField0 = 0;
    voltage = 0;
    current = 0;
    power = 0;
    energy = 0;
    frequency = 0;
    // Marks the cached serialized size as unknown so it is recomputed after the reset.
    cachedSize = -1;
    return this;
  }

  public SmartSwitchPowerConsumptionUpdatedNotification setVoltage(int value) {
      this.voltage = value;
      bitField0 |= 0x00000001;
      return this;
  }

  public SmartSwitchPowerConsumptionUpdatedNotification clearVoltage() {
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

  public SmartSwitchPowerConsumptionUpdatedNotification setCurrent(int value) {
      this.current = value;
      bitField0 |= 0x00000002;
      return this;
  }

  public SmartSwitchPowerConsumptionUpdatedNotification clearCurrent() {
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

  public SmartSwitchPowerConsumptionUpdatedNotification setPower(int value) {
      this.power = value;
      bitField0 |= 0x00000004;
      return this;
  }

  public SmartSwitchPowerConsumptionUpdatedNotification clearPower() {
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

  public SmartSwitchPowerConsumptionUpdatedNotification setEnergy(int value) {
      this.energy = value;
      bitField0 |= 0x00000008;
      return this;
  }

  public SmartSwitchPowerConsumptionUpdatedNotification clearEnergy() {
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

  /**
   * Marks frequency present even when the value is 0; getFrequency alone cannot tell an unset
   * frequency from 0, only hasFrequency can.
   */
  public SmartSwitchPowerConsumptionUpdatedNotification setFrequency(int value) {
      this.frequency = value;
      bitField0 |= 0x00000010;
      return this;
  }

  public SmartSwitchPowerConsumptionUpdatedNotification clearFrequency() {
    this.frequency = 0;
    bitField0 &= ~0x00000010;
    return this;
  }

  public boolean hasFrequency() {
    return (bitField0 & 0x00000010) != 0;
  }

  public int getFrequency() {
    return this.frequency;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Fields go out in ascending field-number order, each as a tag byte then a varint. For
    // example, a voltage of 220 becomes tag 8 followed by two varint bytes.
    if ((this.bitField0 & 0x00000001) != 0) {
      output.writeInt32(1, this.voltage);
    }
    if ((this.bitField0 & 0x00000002) != 0) {
      output.writeInt32(2, this.current);
    }
    if ((this.bitField0 & 0x00000004) != 0) {
      output.writeInt32(3, this.power);
    }
    if ((this.bitField0 & 0x00000008) != 0) {
      output.writeInt32(4, this.energy);
    }
    if ((this.bitField0 & 0x00000010) != 0) {
      output.writeInt32(5, this.frequency);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    // Must test exactly the same bits as writeTo, or the predicted size would disagree with the
    // bytes written. Example: with only frequency 50 set, the size is 2 bytes: tag 40 and one
    // varint byte.
    int size = super.computeSerializedSize();
    if ((this.bitField0 & 0x00000001) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt32Size(1, this.voltage);
    }
    if ((this.bitField0 & 0x00000002) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt32Size(2, this.current);
    }
    if ((this.bitField0 & 0x00000004) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt32Size(3, this.power);
    }
    if ((this.bitField0 & 0x00000008) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt32Size(4, this.energy);
    }
    if ((this.bitField0 & 0x00000010) != 0) {
      size += CodedOutputByteBufferNano
              .computeInt32Size(5, this.frequency);
    }
    return size;
  }

  @Override
  public SmartSwitchPowerConsumptionUpdatedNotification mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    // Reads tags until 0, which means end of input. Each recognised field overwrites the current
    // value, so a field that appears more than once keeps its last occurrence.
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
        // 8, 16, 24, 32 and 40 are fields 1 to 5 with wire type 0 (field << 3). A known field
        // arriving with another wire type falls to default and is skipped.
        case 8: {
          this.voltage = input.readInt32();
          this.bitField0 |= 0x00000001;
          break;
        }
        case 16: {
          this.current = input.readInt32();
          this.bitField0 |= 0x00000002;
          break;
        }
        case 24: {
          this.power = input.readInt32();
          this.bitField0 |= 0x00000004;
          break;
        }
        case 32: {
          this.energy = input.readInt32();
          this.bitField0 |= 0x00000008;
          break;
        }
        case 40: {
          this.frequency = input.readInt32();
          this.bitField0 |= 0x00000010;
          break;
        }
      }
    }
  }

  public static SmartSwitchPowerConsumptionUpdatedNotification parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SmartSwitchPowerConsumptionUpdatedNotification(), data);
  }

  public static SmartSwitchPowerConsumptionUpdatedNotification parseFrom(
      CodedInputByteBufferNano input)
      throws IOException {
    // Reads until end of input or an end-group tag, so the stream must be limited to this
    // message's bytes if more data follows it.
    return new SmartSwitchPowerConsumptionUpdatedNotification().mergeFrom(input);
  }
}
