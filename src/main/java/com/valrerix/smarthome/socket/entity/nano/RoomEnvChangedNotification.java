/*
 * Carries a room id and five int32 readings (temperature, humidity, light, co2, noise) as optional
 * protobuf fields, encoded and decoded by the nano runtime. Each reading has get, set, has and
 * clear methods over one presenceBits bit, numbered in field order from bit 0 for roomId to bit 5
 * for noise. writeTo and computeSerializedSize walk the fields in the same order and skip any
 * whose bit is off, so a reading never set is left out of the output rather than sent as 0.
 * mergeFrom fills values and bits from the stream and leaves fields absent from the input
 * untouched.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * 房间环境
* */
final public class RoomEnvChangedNotification extends MessageNano {

    /**
     * Lazily created zero-length array; volatile so threads that skip the lock see it fully
     * constructed.
     */
    public static volatile RoomEnvChangedNotification[] _emptyArray;

    public static RoomEnvChangedNotification[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            // The second null check under the shared lock keeps the array a single instance.
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomEnvChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional int32 roomId = 1;
    public int roomId;

    // optional int32 temperature = 2;
    public int temperature;

    // optional int32 humidity = 3;
    public int humidity;

    // optional int32 light = 4;
    public int light;

    // optional int32 co2 = 5;
    public int co2;

    // optional int32 noise = 6;
    public int noise;

    public RoomEnvChangedNotification() {
        // Starts with all readings 0 and no bits set, so nothing is written until a setter or
        // mergeFrom runs.
        clear();
    }

    public RoomEnvChangedNotification clear() {
        presenceBits = 0;
        roomId = 0;
        temperature = 0;
        humidity = 0;
        light = 0;
        co2 = 0;
        noise = 0;
        envType = 0;
        // -1 forces the serialized size to be recomputed after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Each reading is written only when its bit is on; a temperature explicitly set to 0 is
        // written, one never set is not.
        if (hasRoomId()) {
            output.writeInt32(1, this.roomId);
        }
        if (hasTemperature()) {
            output.writeInt32(2, this.temperature);
        }
        if (hasHumidity()) {
            output.writeInt32(3, this.humidity);
        }
        if (hasLight()) {
            output.writeInt32(4, this.light);
        }
        if (hasCo2()) {
            output.writeInt32(5, this.co2);
        }
        if (hasNoise()) {
            output.writeInt32(6, this.noise);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if (hasRoomId()) {
            // A small non-negative value such as 25 costs 1 tag byte plus 1 varint byte, giving 2;
            // a negative reading such as -5 is sign-extended to 10 varint bytes, giving 11.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, this.roomId);
        }
        if (hasTemperature()) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, this.temperature);
        }
        if (hasHumidity()) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, this.humidity);
        }
        if (hasLight()) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(4, this.light);
        }
        if (hasCo2()) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(5, this.co2);
        }
        if (hasNoise()) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(6, this.noise);
        }
        return size;
    }

    @Override
    public RoomEnvChangedNotification mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads one tag per pass until end of input or a stop from the unknown-field handler.
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // Tag 0 marks the end of the input.
                case 0:
                    return this;
                default: {
                    // Fields this class does not define are skipped; a false result ends the
                    // merge.
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint, (1 << 3) | 0.
                case 8: {
                    this.roomId = input.readInt32();
                    presenceBits |= (1 << 0);
                    break;
                }
                // Tags 16, 24, 32, 40 and 48 below are fields 2 through 6, each (n << 3) with
                // varint wire type 0.
                case 16: {
                    this.temperature = input.readInt32();
                    presenceBits |= (1 << 1);
                    break;
                }
                case 24: {
                    this.humidity = input.readInt32();
                    presenceBits |= (1 << 2);
                    break;
                }
                case 32: {
                    this.light = input.readInt32();
                    presenceBits |= (1 << 3);
                    break;
                }
                case 40: {
                    this.co2 = input.readInt32();
                    presenceBits |= (1 << 4);
                    break;
                }
                case 48: {
                    this.noise = input.readInt32();
                    presenceBits |= (1 << 5);
                    break;
                }
            }
        }
    }

    public static RoomEnvChangedNotification parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Decodes a complete byte array into a new instance; malformed data raises
        // InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new RoomEnvChangedNotification(), data);
    }

    public static RoomEnvChangedNotification parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads from the stream's current position into a fresh cleared instance.
        return new RoomEnvChangedNotification().mergeFrom(input);
    }


    /**
     * 房间ID
     **/
    public int getRoomId() {
        return roomId;
    }

    /**
     * 房间ID
     **/
    public RoomEnvChangedNotification setRoomId(int roomId) {
        this.roomId = roomId;

        // Marks roomId present so writeTo includes it, even at 0.
        presenceBits |= (1 << 0);
        return this;
    }

    /**
     * 房间ID
     **/
    public boolean hasRoomId() {
        return (presenceBits & (1 << 0)) != 0;
    }


    /**
     * 房间ID
     **/
    public RoomEnvChangedNotification clearRoomId() {
        this.roomId = 0;

        // Removing the bit leaves roomId out of the output and out of the size.
        presenceBits &= ~(1 << 0);
        return this;
    }

    public int getTemperature() {
        return temperature;
    }

    public RoomEnvChangedNotification setTemperature(int temperature) {
        this.temperature = temperature;

        // Marking the bit is what separates a reading of 0 that was set from one that was never
        // reported.
        presenceBits |= (1 << 1);
        return this;
    }

    public boolean hasTemperature() {
        return (presenceBits & (1 << 1)) != 0;
    }


    public RoomEnvChangedNotification clearTemperature() {
        this.temperature = 0;

        presenceBits &= ~(1 << 1);
        return this;
    }

    public int getHumidity() {
        return humidity;
    }

    public RoomEnvChangedNotification setHumidity(int humidity) {
        this.humidity = humidity;

        // Bit 2 belongs to humidity, matching its case 24 in mergeFrom.
        presenceBits |= (1 << 2);
        return this;
    }

    public boolean hasHumidity() {
        return (presenceBits & (1 << 2)) != 0;
    }


    public RoomEnvChangedNotification clearHumidity() {
        this.humidity = 0;

        presenceBits &= ~(1 << 2);
        return this;
    }

    public int getLight() {
        return light;
    }

    public RoomEnvChangedNotification setLight(int light) {
        this.light = light;

        // Bit 3 belongs to light, matching tag 32 in mergeFrom.
        presenceBits |= (1 << 3);
        return this;
    }

    public boolean hasLight() {
        return (presenceBits & (1 << 3)) != 0;
    }


    public RoomEnvChangedNotification clearLight() {
        this.light = 0;

        presenceBits &= ~(1 << 3);
        return this;
    }

    public int getCo2() {
        return co2;
    }

    public RoomEnvChangedNotification setCo2(int co2) {
        this.co2 = co2;

        // Bit 4 belongs to co2, matching tag 40 in mergeFrom.
        presenceBits |= (1 << 4);
        return this;
    }

    public boolean hasCo2() {
        return (presenceBits & (1 << 4)) != 0;
    }


    public RoomEnvChangedNotification clearCo2() {
        this.co2 = 0;

        presenceBits &= ~(1 << 4);
        return this;
    }

    public int getNoise() {
        return noise;
    }

    public RoomEnvChangedNotification setNoise(int noise) {
        this.noise = noise;

        // Bit 5, the highest one used, belongs to noise; all six readings set give presenceBits
        // 63.
        presenceBits |= (1 << 5);
        return this;
    }

    public boolean hasNoise() {
        return (presenceBits & (1 << 5)) != 0;
    }

    public RoomEnvChangedNotification clearNoise() {
        this.noise = 0;

        // With noise's bit off, hasNoise returns false and noise is not written.
        presenceBits &= ~(1 << 5);
        return this;
    }

    /**
     * One presence bit per field in field order; after setRoomId and setCo2 the value is 1 | 16 =
     * 17.
     */
    public int presenceBits;

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    /** The kind of reading changed: 1 temperature, 2 light, 3 humidity. */
    public int envType = 0;

    public int getEnvType() {
        return this.envType;
    }

    public int getChangeType() {
        return this.envType;
    }

    public int getValue() {
        return this.temperature;
    }

    public int getShine() {
        return this.light;
    }

    public int getStatus() {
        return this.light;
    }

    public int getWet() {
        return this.humidity;
    }

    public int getCount() {
        return this.humidity;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.envType != 0) {
            output.writeInt32(903, this.envType);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.envType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.envType);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7224:
                this.envType = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
