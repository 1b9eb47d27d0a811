/*
 * Holds one protobuf message with six optional scalar fields, a string deviceId and five int32
 * values, and converts it to and from the nano wire format. Each setter stores a value and raises
 * that field's bit in bitField. Each clear method restores the default and drops the bit, and the
 * has methods read the bit back. computeSerializedSize and writeTo walk the same bits in the same
 * field order, so the reported size matches the bytes written. mergeFrom runs the reverse path,
 * setting value and bit for each recognised tag until the input ends.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddGasArmBindingRequest extends MessageNano {

    /**
     * Shared zero-length array returned by emptyArray; it is volatile so that a thread passing the
     * unlocked null check sees the array another thread published.
     */
    public static volatile AddGasArmBindingRequest[] emptyCache;

    /**
     * Presence mask: 0x01 deviceId, 0x02 channel, 0x04 slot, 0x08 mode, 0x10 timeout, 0x20 flags.
     * Only fields whose bit is set are sized and written, so setChannel(0) still sends a zero
     * while a value left at its reset default is not sent at all.
     */
    public int bitField;

    /**
     * Never set to null by this class's methods: reset and clearDeviceId store "" and setDeviceId
     * rejects null.
     */
    public String deviceId;

    public int channel;

    public int slot;

    public int mode;

    public int timeout;

    public int flags;

    public AddGasArmBindingRequest() {
        reset();
    }

    /**
     * Double-checked lazy creation: the lock is taken only while the array is still null, and the
     * second check inside it stops two racing threads from each creating one.
     */
    public static AddGasArmBindingRequest[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new AddGasArmBindingRequest[0];
                }
            }
        }
        return emptyCache;
    }

    /**
     * Throws before any assignment, so a null argument leaves both the old value and the presence
     * bit untouched.
     */
    public AddGasArmBindingRequest setDeviceId(String deviceId) {
        if (deviceId == null) {
            throw new NullPointerException();
        }
        this.deviceId = deviceId;
        bitField |= 0x00000001;
        return this;
    }

    public AddGasArmBindingRequest clearMode() {
        mode = 0;
        bitField &= ~0x00000008;
        return this;
    }

    public AddGasArmBindingRequest setChannel(int channel) {
        this.channel = channel;
        bitField |= 0x00000002;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Adds the tag and value bytes of each present field to the base-class count. Example:
        // deviceId "abc" plus channel 5 gives 1 tag + 1 length + 3 bytes = 5, plus 1 tag + 1 byte
        // = 2, total 7. A negative int32 costs 10 value bytes because it is sign-extended to 64
        // bits on the wire.
        int computeSerializedSize = super.computeSerializedSize();
        if ((bitField & 0x00000001) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
        }
        if ((bitField & 0x00000002) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.channel);
        }
        if ((bitField & 0x00000004) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.slot);
        }
        if ((bitField & 0x00000008) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, this.mode);
        }
        if ((bitField & 0x00000010) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(7, this.timeout);
        }
        if ((bitField & 0x00000020) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(8, this.flags);
        }
        return computeSerializedSize;
    }

    public AddGasArmBindingRequest clearChannel() {
        channel = 0;
        bitField &= ~0x00000002;
        return this;
    }

    public AddGasArmBindingRequest clearSlot() {
        slot = 0;
        bitField &= ~0x00000004;
        return this;
    }

    public AddGasArmBindingRequest clearDeviceId() {
        deviceId = "";
        bitField &= ~0x00000001;
        return this;
    }

    public AddGasArmBindingRequest clearFlags() {
        flags = 0;
        bitField &= ~0x00000020;
        return this;
    }

    public int getMode() {
        return this.mode;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public int getChannel() {
        return this.channel;
    }

    public int getSlot() {
        return this.slot;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getFlags() {
        return this.flags;
    }

    public boolean hasMode() {
        return (this.bitField & 0x00000008) != 0;
    }

    public boolean hasTimeout() {
        return (this.bitField & 0x00000010) != 0;
    }

    public boolean hasChannel() {
        return (this.bitField & 0x00000002) != 0;
    }

    public boolean hasSlot() {
        return (this.bitField & 0x00000004) != 0;
    }

    public boolean hasDeviceId() {
        return (this.bitField & 0x00000001) != 0;
    }

    public boolean hasFlags() {
        return (this.bitField & 0x00000020) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes present fields in ascending field number, testing the same bits with the same
        // field numbers as computeSerializedSize, since the count that method reports is meant to
        // equal exactly what is written here.
        if ((bitField & 0x00000001) != 0) {
            output.writeString(1, this.deviceId);
        }
        if ((bitField & 0x00000002) != 0) {
            output.writeInt32(4, this.channel);
        }
        if ((bitField & 0x00000004) != 0) {
            output.writeInt32(5, this.slot);
        }
        if ((bitField & 0x00000008) != 0) {
            output.writeInt32(6, this.mode);
        }
        if ((bitField & 0x00000010) != 0) {
            output.writeInt32(7, this.timeout);
        }
        if ((bitField & 0x00000020) != 0) {
            output.writeInt32(8, this.flags);
        }
        super.writeTo(output);
    }

    @Override
    public AddGasArmBindingRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Does not reset first, so fields absent from the input keep their current values, and a
        // field that occurs twice keeps the later value. Each tag is field number times 8 plus
        // wire type: 10 is field 1 as length-delimited, and 32 to 64 are fields 4 to 8 as varints.
        // Example: bytes 0x20 0x03 read tag 32, so channel becomes 3 and bit 0x02 is set.
        while (true) {
            int tag = input.readTag();
            // readTag yields 0 once the input is exhausted, which is the normal end of a parse.
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                case 10:
                    this.deviceId = input.readString();
                    this.bitField |= 0x00000001;
                    break;
                case 32:
                    this.channel = input.readInt32();
                    this.bitField |= 0x00000002;
                    break;
                case 40:
                    this.slot = input.readInt32();
                    this.bitField |= 0x00000004;
                    break;
                case 48:
                    this.mode = input.readInt32();
                    this.bitField |= 0x00000008;
                    break;
                case 56:
                    this.timeout = input.readInt32();
                    this.bitField |= 0x00000010;
                    break;
                case 64:
                    this.flags = input.readInt32();
                    this.bitField |= 0x00000020;
                    break;
                default:
                    // Other tags are skipped without being stored, so they are lost on
                    // re-serialising. A false result means an end-group tag was reached, and this
                    // message ends there.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public AddGasArmBindingRequest setTimeout(int timeout) {
        this.timeout = timeout;
        bitField |= 0x00000010;
        return this;
    }

    public AddGasArmBindingRequest clearTimeout() {
        timeout = 0;
        bitField &= ~0x00000010;
        return this;
    }

    public AddGasArmBindingRequest setSlot(int slot) {
        this.slot = slot;
        bitField |= 0x00000004;
        return this;
    }

    public AddGasArmBindingRequest setFlags(int flags) {
        this.flags = flags;
        bitField |= 0x00000020;
        return this;
    }

    public AddGasArmBindingRequest setMode(int mode) {
        this.mode = mode;
        bitField |= 0x00000008;
        return this;
    }

    public AddGasArmBindingRequest reset() {
        bitField = 0;
        deviceId = "";
        channel = 0;
        slot = 0;
        mode = 0;
        timeout = 0;
        flags = 0;
        // -1 marks the size cached by the base class as stale, so the next getSerializedSize
        // recomputes it instead of reusing a count from before the reset.
        cachedSize = -1;
        return this;
    }

    public static AddGasArmBindingRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Fills a fresh instance so no earlier state leaks in; malformed bytes surface as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new AddGasArmBindingRequest(), data);
    }

    public static AddGasArmBindingRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads from the stream's current position until end of input or an end-group tag; read
        // errors surface as IOException.
        return new AddGasArmBindingRequest().mergeFrom(input);
    }
}
