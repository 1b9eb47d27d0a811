/*
 * Holds a protobuf-nano message with three int fields: type as field 1, value as field 2 and extra
 * as field 3. Their presence bits in bitField0_ are 1, 2 and 4. Setters and mergeFrom turn a bit
 * on, the clear methods turn it off, and writeTo and computeSerializedSize emit only fields whose
 * bit is set. On parse, only type codes 0 through 27 are accepted; any other code leaves type and
 * its bit untouched. emptyArray supplies the shared empty array that
 * DeviceValueChangedNotification uses as its default list of values.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceValue extends MessageNano {
    /**
     * Shared zero-length array, created once under the library's lock; volatile lets readers
     * outside the lock see it once set.
     */
    public static volatile DeviceValue[] _emptyArray;
    public int bitField0_;
    public int type;
    public int value;
    public int extra;

    public static DeviceValue[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceValue[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeviceValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceValue(), data);
    }

    public static DeviceValue parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new DeviceValue()).mergeFrom(input);
    }

    public DeviceValue() {
        this.clear();
    }

    /**
     * A cachedSize of -1 marks the serialized size as stale after every field returns to 0 with no
     * bits set.
     */
    public DeviceValue clear() {
        this.bitField0_ = 0;
        this.type = 0;
        this.value = 0;
        this.extra = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * The setter does not enforce the 0–27 range that mergeFrom applies, so a value such as 40 is
     * still written out.
     */
    public DeviceValue setType(int type) {
        this.type = type;
        this.bitField0_ |= 1;
        return this;
    }

    public DeviceValue clearType() {
        this.type = 0;
        // -2 clears only bit 1; -3 and -5 below clear bits 2 and 4 the same way.
        this.bitField0_ &= -2;
        return this;
    }

    public DeviceValue setValue(int value) {
        this.value = value;
        this.bitField0_ |= 2;
        return this;
    }

    public DeviceValue clearValue() {
        this.value = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public DeviceValue setExtra(int extra) {
        this.extra = extra;
        this.bitField0_ |= 4;
        return this;
    }

    public DeviceValue clearExtra() {
        this.extra = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.type);
        }

        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.value);
        }

        // Extra is sent as field 3 under bit 4, so its bit and its field number differ.
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.extra);
        }

        super.writeTo(output);
    }

    /**
     * Must add exactly the fields writeTo emits under the same bit tests, or the computed size
     * won't match the bytes written.
     */
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }

        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.value);
        }

        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.extra);
        }

        return size;
    }

    public DeviceValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                case 8: {
                    // For example, with type 5 already set, reading 30 leaves type at 5 and bit 1
                    // set; reading 30 into a fresh message leaves hasType false.
                    int readType = input.readInt32();
                    // Only known type values are accepted; others are skipped
                    switch (readType) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                            this.type = readType;
                            this.bitField0_ |= 1;
                    }
                    break;
                }
                // 16 and 24 are fields 2 and 3 with varint wire type 0; any int is accepted, with
                // no range check.
                case 16: {
                    this.value = input.readInt32();
                    this.bitField0_ |= 2;
                    break;
                }
                case 24: {
                    this.extra = input.readInt32();
                    this.bitField0_ |= 4;
                    break;
                }
                default: {
                    // A false result, given for an end-group tag, ends parsing early with what has
                    // been read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        return this;
    }

    public int getType() {
        return this.type;
    }

    public int getExtra() {
        return this.extra;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Getters return 0 for an absent field, so these bit tests are the only way to tell absent
     * from an explicit 0.
     */
    public boolean hasType() {
        return (this.bitField0_ & 1) != 0;
    }

    public boolean hasExtra() {
        return (this.bitField0_ & 4) != 0;
    }

    public boolean hasValue() {
        return (this.bitField0_ & 2) != 0;
    }

    // ---- members the callers use ----

    /** The device list reads a value's code under this name: it is the type field. */
    public int getName() {
        return this.type;
    }

    // ---- end of members the callers use ----
}
