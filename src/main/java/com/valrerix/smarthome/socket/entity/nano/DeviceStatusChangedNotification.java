/*
 * Holds a device status-change notification as a protobuf nano message and converts it to and from
 * the wire format. type (field 1) and state (field 2) record presence in bitField. deviceId and
 * status are fields 901 and 902 with no presence bits, written only when non-zero. mergeFrom
 * consumes those two first, then handles tags 0, 8 and 16, and skips the rest.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceStatusChangedNotification extends MessageNano {
    public static volatile DeviceStatusChangedNotification[] _emptyArray;
    /**
     * Bit 1 marks type as present and bit 2 marks state. Only present fields are sized and
     * written.
     */
    public int bitField;
    public int state;
    public int type;

    public static DeviceStatusChangedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceStatusChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeviceStatusChangedNotification() {
        clear();
    }

    /**
     * Also zeroes the added deviceId and status, so a reused message does not keep the previous
     * device's values. cachedSize -1 forces the size to be recomputed.
     */
    public DeviceStatusChangedNotification clear() {
        this.bitField = 0;
        this.type = 0;
        this.state = 0;
        this.deviceId = 0;
        this.status = 0;
        this.cachedSize = -1;
        return this;
    }

    public boolean hasType() {
        return (this.bitField & 1) != 0;
    }

    public DeviceStatusChangedNotification clearType() {
        this.type = 0;
        // -2 is ~1, which clears only the type bit; clearState uses -3, which is ~2.
        this.bitField &= -2;
        return this;
    }

    public int getType() {
        return this.type;
    }

    public DeviceStatusChangedNotification setType(int value) {
        this.type = value;
        this.bitField |= 1;
        return this;
    }

    public DeviceStatusChangedNotification clearState() {
        this.state = 0;
        this.bitField &= -3;
        return this;
    }

    public boolean hasState() {
        return (this.bitField & 2) != 0;
    }

    public int getState() {
        return this.state;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.bitField & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if ((this.bitField & 2) != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.state);
        }
        return size;
    }

    public DeviceStatusChangedNotification setState(int value) {
        this.state = value;
        this.bitField |= 2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField & 1) != 0) {
            output.writeInt32(1, this.type);
        }
        if ((this.bitField & 2) != 0) {
            output.writeInt32(2, this.state);
        }
        // The added fields go after the numbered ones, matching the order in which addedFieldsSize
        // is counted.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public DeviceStatusChangedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Loops until tag 0. Tag 8 (1<<3 | 0) sets type, tag 16 (2<<3 | 0) goes to the state
        // check, and anything else is skipped, ending the parse when parseUnknownField returns
        // false.
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.type = input.readInt32();
                this.bitField |= 1;
            } else if (tag != 16) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // The varint is read before the check, so a rejected value's bytes are still
                // consumed. In that case an earlier accepted state and its presence bit stay as
                // they were.
                int value = input.readInt32();
                // Only the known enum values 0 and 1 are accepted; others are ignored.
                switch (value) {
                    case 0:
                    case 1:
                        this.state = value;
                        this.bitField |= 2;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static DeviceStatusChangedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceStatusChangedNotification(), data);
    }

    public static DeviceStatusChangedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceStatusChangedNotification().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    public int status = 0;

    public int getStatus() {
        return this.status;
    }

    /**
     * Zero values are omitted, so an explicit 0 deviceId or status reads back as the same default.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.deviceId != 0) {
            output.writeInt32(901, this.deviceId);
        }
        if (this.status != 0) {
            output.writeInt32(902, this.status);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.deviceId);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.status);
        }
        return size;
    }

    /**
     * 7208 is 901*8 and 7216 is 902*8, both varints. Any other tag returns false and is left for
     * mergeFrom's own checks.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.deviceId = input.readInt32();
                return true;
            case 7216:
                this.status = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
