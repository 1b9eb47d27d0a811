/*
 * Holds four numbered int32 arguments and three extra int fields, and converts them to and from
 * the protobuf nano wire format. The numbered fields share one presence bitmask through their set,
 * has and clear methods. computeSerializedSize, writeTo and mergeFrom only emit or read a numbered
 * field whose bit is set. The extra fields, at field numbers 901 to 903, have no presence bit:
 * they are written only when non-zero and are read by mergeAddedField, which mergeFrom tries
 * before its own tag checks. clear() resets everything, and the constructor calls it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceRightsArgs extends MessageNano {
    /**
     * Shared zero-length array, built lazily by emptyArray(); it is volatile so a thread that
     * passes the unlocked null check sees a fully built array.
     */
    public static volatile DeviceRightsArgs[] _emptyArray;
    // Presence bits: 1 = deviceId, 2 = permission, 4 = scope, 8 = timeout
    public int bitField0_;
    public int deviceId;
    public int permission;
    public int scope;
    public int timeout;

    /**
     * Double-checked initialisation: the outer null check avoids the lock once the array exists,
     * and the inner check under InternalNano.LAZY_INIT_LOCK stops two threads from each creating
     * one.
     */
    public static DeviceRightsArgs[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceRightsArgs[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeviceRightsArgs() {
        clear();
    }

    /**
     * Also resets the three extra fields, which none of the per-field clear methods touch; setting
     * cachedSize to -1 makes the next size query recompute.
     */
    public DeviceRightsArgs clear() {
        bitField0_ = 0;
        deviceId = 0;
        permission = 0;
        scope = 0;
        timeout = 0;
        deviceCategory = 0;
        subId = 0;
        type = 0;
        cachedSize = -1;
        return this;
    }

    public DeviceRightsArgs setDeviceId(int i) {
        this.deviceId = i;
        // Sets the presence bit, so deviceId is serialised even when its value is 0; writing the
        // public field directly leaves the bit unset and the value is skipped on output.
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasDeviceId() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getDeviceId() {
        return this.deviceId;
    }

    public DeviceRightsArgs clearDeviceId() {
        this.deviceId = 0;
        // -2 is ~1 in two's complement, so this clears only the deviceId bit; -3, -5 and -9 below
        // clear bits 2, 4 and 8 the same way.
        this.bitField0_ &= -2;
        return this;
    }

    public DeviceRightsArgs setPermission(int i) {
        this.permission = i;
        this.bitField0_ |= 2;
        return this;
    }

    public boolean hasPermission() {
        return (this.bitField0_ & 2) != 0;
    }

    public int getPermission() {
        return this.permission;
    }

    public DeviceRightsArgs clearPermission() {
        this.permission = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public DeviceRightsArgs setScope(int i) {
        this.scope = i;
        this.bitField0_ |= 4;
        return this;
    }

    public boolean hasScope() {
        return (this.bitField0_ & 4) != 0;
    }

    public int getScope() {
        return this.scope;
    }

    public DeviceRightsArgs clearScope() {
        this.scope = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public DeviceRightsArgs setTimeout(int i) {
        this.timeout = i;
        this.bitField0_ |= 8;
        return this;
    }

    public boolean hasTimeout() {
        return (this.bitField0_ & 8) != 0;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public DeviceRightsArgs clearTimeout() {
        this.timeout = 0;
        this.bitField0_ &= -9;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Must total exactly the bytes writeTo emits, since the nano runtime sizes its output
        // buffer from this value; the extra fields are counted first here, but the order does not
        // change the sum.
        int computeSerializedSize = super.computeSerializedSize();
        computeSerializedSize += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            // Example: deviceId 5 under field 1 costs one tag byte and one varint byte, 2 bytes in
            // all; a negative int32 is sign-extended and takes 10 value bytes.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceId);
        }
        if ((this.bitField0_ & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.permission);
        }
        if ((this.bitField0_ & 4) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.scope);
        }
        return (this.bitField0_ & 8) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(4, this.timeout) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Numbered fields go out in ascending field number, 1 to 4, and each only when its
        // presence bit is set.
        if ((this.bitField0_ & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.deviceId);
        }
        if ((this.bitField0_ & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.permission);
        }
        if ((this.bitField0_ & 4) != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.scope);
        }
        if ((this.bitField0_ & 8) != 0) {
            codedOutputByteBufferNano.writeInt32(4, this.timeout);
        }
        // Extra fields follow the numbered ones, which keeps the output in ascending field number
        // (901 to 903 after 1 to 4).
        writeAddedFields(codedOutputByteBufferNano);
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public DeviceRightsArgs mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            // readTag returns 0 at the end of input; a tag packs (field number << 3) | wire type,
            // so 8, 16, 24 and 32 are fields 1 to 4 as varints.
            int readTag = codedInputByteBufferNano.readTag();
            // Extra-field tags are tried first: 7208, 7216 and 7224 are fields 901 to 903 as
            // varints (901 * 8 = 7208). Tag 0 matches none of them, so the end check below still
            // runs.
            if (mergeAddedField(codedInputByteBufferNano, readTag)) {
                continue;
            }
            if (readTag == 0) {
                return this;
            }
            if (readTag != 8) {
                if (readTag != 16) {
                    if (readTag != 24) {
                        if (readTag != 32) {
                            // Any other tag is skipped and dropped, so it is not written back out;
                            // parseUnknownField returns false on an end-group tag, which ends this
                            // message.
                            if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                return this;
                            }
                        } else {
                            this.timeout = codedInputByteBufferNano.readInt32();
                            this.bitField0_ |= 8;
                        }
                    } else {
                        this.scope = codedInputByteBufferNano.readInt32();
                        this.bitField0_ |= 4;
                    }
                } else {
                    this.permission = codedInputByteBufferNano.readInt32();
                    this.bitField0_ |= 2;
                }
            } else {
                // A repeated occurrence overwrites the earlier value, so the last one read wins.
                this.deviceId = codedInputByteBufferNano.readInt32();
                this.bitField0_ |= 1;
            }
        }
    }

    public static DeviceRightsArgs parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a fresh instance; malformed input surfaces as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new DeviceRightsArgs(), bArr);
    }

    public static DeviceRightsArgs parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DeviceRightsArgs().mergeFrom(codedInputByteBufferNano);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int deviceCategory = 0;

    public DeviceRightsArgs setDeviceCategory(int value) {
        // Unlike the numbered setters, this sets no presence bit, so a value of 0 cannot be told
        // apart from unset and is never written.
        this.deviceCategory = value;
        return this;
    }

    public int subId = 0;

    public DeviceRightsArgs setSubId(int value) {
        this.subId = value;
        return this;
    }

    public int type = 0;

    public DeviceRightsArgs setType(int value) {
        this.type = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.deviceCategory != 0) {
            output.writeInt32(901, this.deviceCategory);
        }
        if (this.subId != 0) {
            output.writeInt32(902, this.subId);
        }
        if (this.type != 0) {
            output.writeInt32(903, this.type);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.deviceCategory != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.deviceCategory);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.subId);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.type);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.deviceCategory = input.readInt32();
                return true;
            case 7216:
                this.subId = input.readInt32();
                return true;
            case 7224:
                this.type = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
