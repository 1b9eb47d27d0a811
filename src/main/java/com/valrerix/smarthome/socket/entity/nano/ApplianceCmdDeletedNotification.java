/*
 * Carries four integer fields describing a deleted appliance command and converts them to and from
 * protocol buffer bytes through the nano runtime. Each field has one presence bit in hasBits: its
 * setter sets the bit, its clear method drops it, and writeTo and computeSerializedSize emit only
 * fields whose bit is set. Parsing starts from a cleared instance in parseFrom, then mergeFrom
 * reads varint tags until the input ends, sets each field with its bit, and skips unknown fields.
 * A field set to 0 with its bit on is still written, while an unset field is left out.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ApplianceCmdDeletedNotification extends MessageNano {
    /**
     * Shared zero-length array created lazily by emptyArray under a double-checked lock.
     */
    public static volatile ApplianceCmdDeletedNotification[] _emptyArray;
    public int applianceId;
    public int cmdId;
    public int cmdType;
    public int cmdResult;
    /**
     * Presence bits: 1 applianceId, 2 cmdId, 4 cmdType, 8 cmdResult.
     */
    public int hasBits;

    public ApplianceCmdDeletedNotification() {
        clear();
    }

    public static ApplianceCmdDeletedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ApplianceCmdDeletedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ApplianceCmdDeletedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ApplianceCmdDeletedNotification(), data);
    }

    public static ApplianceCmdDeletedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ApplianceCmdDeletedNotification().mergeFrom(input);
    }

    /**
     * Zeroes every field and all presence bits; a cachedSize of -1 marks the stored size as stale.
     */
    public ApplianceCmdDeletedNotification clear() {
        hasBits = 0;
        applianceId = 0;
        cmdId = 0;
        cmdType = 0;
        cmdResult = 0;
        cmdMode = 0;
        command = 0;
        entityId = 0;
        extra = 0;
        mode = 0L;
        status = 0;
        subId = 0;
        text = 0;
        value = 0;
        cachedSize = -1;
        return this;
    }

    public ApplianceCmdDeletedNotification setApplianceId(int value) {
        applianceId = value;
        hasBits |= 0x1;
        return this;
    }

    public ApplianceCmdDeletedNotification clearApplianceId() {
        applianceId = 0;
        // -2 is ~0x1 in two's complement and clears only bit 0, so hasBits 0b1011 becomes 0b1010.
        hasBits = (hasBits & -2);
        return this;
    }

    public boolean hasApplianceId() {
        return (hasBits & 1) != 0;
    }

    public int getApplianceId() {
        return applianceId;
    }

    public ApplianceCmdDeletedNotification setCmdId(int value) {
        cmdId = value;
        hasBits |= 0x2;
        return this;
    }

    public ApplianceCmdDeletedNotification clearCmdId() {
        cmdId = 0;
        // -3 is ~0x2, clearing only the cmdId bit.
        hasBits = (hasBits & -3);
        return this;
    }

    public boolean hasCmdId() {
        return (hasBits & 2) != 0;
    }

    public int getCmdId() {
        return cmdId;
    }

    public ApplianceCmdDeletedNotification setCmdType(int value) {
        cmdType = value;
        hasBits |= 0x4;
        return this;
    }

    public ApplianceCmdDeletedNotification clearCmdType() {
        cmdType = 0;
        // -5 is ~0x4, clearing only the cmdType bit.
        hasBits = (hasBits & -5);
        return this;
    }

    public boolean hasCmdType() {
        return (hasBits & 4) != 0;
    }

    public int getCmdType() {
        return cmdType;
    }

    public ApplianceCmdDeletedNotification setCmdResult(int value) {
        cmdResult = value;
        hasBits |= 0x8;
        return this;
    }

    public ApplianceCmdDeletedNotification clearCmdResult() {
        cmdResult = 0;
        // -9 is ~0x8, clearing only the cmdResult bit.
        hasBits = (hasBits & -9);
        return this;
    }

    public boolean hasCmdResult() {
        return (hasBits & 8) != 0;
    }

    public int getCmdResult() {
        return cmdResult;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes fields 1 to 4 in ascending order, each only when its bit is set;
        // computeSerializedSize must test the same bits and field numbers.
        if ((hasBits & 1) != 0) {
            output.writeInt32(1, applianceId);
        }
        if ((hasBits & 2) != 0) {
            output.writeInt32(2, cmdId);
        }
        if ((hasBits & 4) != 0) {
            output.writeInt32(3, cmdType);
        }
        if ((hasBits & 8) != 0) {
            output.writeInt32(4, cmdResult);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Int32 values are varints and negatives are sign-extended, so cmdResult -1 costs one tag
        // byte plus ten bytes, while 1 costs two.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, applianceId);
        }
        if ((hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, cmdId);
        }
        if ((hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, cmdType);
        }
        if ((hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, cmdResult);
        }
        return size;
    }

    @Override
    public ApplianceCmdDeletedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 8, 16, 24 and 32 are fields 1 to 4 as varints (field number shifted left three
            // bits); 0 means the input has ended.
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false return stops parsing and keeps what was
                    // read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    applianceId = input.readInt32();
                    hasBits |= 0x1;
                    break;
                }
                case 16: {
                    cmdId = input.readInt32();
                    hasBits |= 0x2;
                    break;
                }
                case 24: {
                    cmdType = input.readInt32();
                    hasBits |= 0x4;
                    break;
                }
                case 32: {
                    cmdResult = input.readInt32();
                    hasBits |= 0x8;
                    break;
                }
            }
        }
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int cmdMode = 0;

    public ApplianceCmdDeletedNotification setCmdMode(int value) {
        this.cmdMode = value;
        return this;
    }

    public int command = 0;

    public int getCommand() {
        return this.command;
    }

    public int entityId = 0;

    public ApplianceCmdDeletedNotification setEntityId(int value) {
        this.entityId = value;
        return this;
    }

    public int extra = 0;

    public int getExtra() {
        return this.extra;
    }

    public long mode = 0L;

    public ApplianceCmdDeletedNotification setMode(long value) {
        this.mode = value;
        return this;
    }

    public int status = 0;

    public int getStatus() {
        return this.status;
    }

    public int subId = 0;

    public ApplianceCmdDeletedNotification setSubId(int value) {
        this.subId = value;
        return this;
    }

    public int text = 0;

    public ApplianceCmdDeletedNotification setText(int value) {
        this.text = value;
        return this;
    }

    public ApplianceCmdDeletedNotification setType(int value) {
        setCmdType(value);
        return this;
    }

    public int value = 0;

    public ApplianceCmdDeletedNotification setValue(int value) {
        this.value = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.cmdMode != 0) {
            output.writeInt32(901, this.cmdMode);
        }
        if (this.command != 0) {
            output.writeInt32(902, this.command);
        }
        if (this.entityId != 0) {
            output.writeInt32(903, this.entityId);
        }
        if (this.extra != 0) {
            output.writeInt32(904, this.extra);
        }
        if (this.mode != 0) {
            output.writeInt64(905, this.mode);
        }
        if (this.status != 0) {
            output.writeInt32(906, this.status);
        }
        if (this.subId != 0) {
            output.writeInt32(907, this.subId);
        }
        if (this.text != 0) {
            output.writeInt32(908, this.text);
        }
        if (this.value != 0) {
            output.writeInt32(910, this.value);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.cmdMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.cmdMode);
        }
        if (this.command != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.command);
        }
        if (this.entityId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.entityId);
        }
        if (this.extra != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.extra);
        }
        if (this.mode != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(905, this.mode);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.status);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.subId);
        }
        if (this.text != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.text);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.value);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.cmdMode = input.readInt32();
                return true;
            case 7216:
                this.command = input.readInt32();
                return true;
            case 7224:
                this.entityId = input.readInt32();
                return true;
            case 7232:
                this.extra = input.readInt32();
                return true;
            case 7240:
                this.mode = input.readInt64();
                return true;
            case 7248:
                this.status = input.readInt32();
                return true;
            case 7256:
                this.subId = input.readInt32();
                return true;
            case 7264:
                this.text = input.readInt32();
                return true;
            case 7280:
                this.value = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
