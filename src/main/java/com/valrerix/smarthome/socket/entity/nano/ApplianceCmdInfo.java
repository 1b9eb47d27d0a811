/*
 * Carries one appliance command record of six integers and one name, and converts it to and from
 * protocol buffer bytes through the nano runtime. Each field has one presence bit in hasBits that
 * its setter sets and its clear method drops, and only fields with a set bit are written or
 * counted in the size. The field numbers on the wire are 1 and 5 to 10, so the bit for each field
 * differs from its field number. Parsing starts from a cleared instance in parseFrom, then
 * mergeFrom reads tags until the input ends and skips any field number not listed.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ApplianceCmdInfo extends MessageNano {
    /**
     * Shared zero-length array created lazily by emptyArray under a double-checked lock.
     */
    public static volatile ApplianceCmdInfo[] _emptyArray;
    public int cmdId;
    public int applianceId;
    public int cmdValue;
    public int cmdType;
    public int cmdStatus;
    public String cmdName;
    public int cmdTimeout;
    /**
     * Presence bits and wire fields: 0x1 applianceId field 1, 0x2 cmdId field 5, 0x4 cmdType field
     * 6, 0x8 cmdValue field 7, 0x10 cmdStatus field 8, 0x20 cmdName field 9, 0x40 cmdTimeout field
     * 10; the declaration order above does not follow this mapping.
     */
    public int hasBits;

    public ApplianceCmdInfo() {
        clear();
    }

    public static ApplianceCmdInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ApplianceCmdInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ApplianceCmdInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ApplianceCmdInfo(), data);
    }

    public static ApplianceCmdInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ApplianceCmdInfo().mergeFrom(input);
    }

    /**
     * Resets all seven fields and every presence bit; a cachedSize of -1 marks the stored size as
     * stale.
     */
    public ApplianceCmdInfo clear() {
        hasBits = 0;
        applianceId = 0;
        cmdId = 0;
        cmdType = 0;
        cmdValue = 0;
        cmdStatus = 0;
        cmdName = "";
        cmdTimeout = 0;
        extra = 0;
        mode = 0L;
        cachedSize = -1;
        return this;
    }

    public ApplianceCmdInfo setApplianceId(int value) {
        applianceId = value;
        hasBits |= 0x1;
        return this;
    }

    public ApplianceCmdInfo clearApplianceId() {
        applianceId = 0;
        hasBits = (hasBits & ~0x1);
        return this;
    }

    public boolean hasApplianceId() {
        return (hasBits & 0x1) != 0;
    }

    public int getApplianceId() {
        return applianceId;
    }

    public ApplianceCmdInfo setCmdId(int value) {
        cmdId = value;
        hasBits |= 0x2;
        return this;
    }

    public ApplianceCmdInfo clearCmdId() {
        cmdId = 0;
        hasBits = (hasBits & ~0x2);
        return this;
    }

    public boolean hasCmdId() {
        return (hasBits & 0x2) != 0;
    }

    public int getCmdId() {
        return cmdId;
    }

    public ApplianceCmdInfo setCmdName(String value) {
        if (value == null) {
            // Throwing null raises a NullPointerException before the name or its bit changes.
            throw null;
        }
        cmdName = value;
        // The name uses bit 0x20 although its setter sits among the lower fields, because bits
        // follow field numbers and not method order.
        hasBits |= 0x20;
        return this;
    }

    public ApplianceCmdInfo clearCmdName() {
        cmdName = "";
        hasBits = (hasBits & ~0x20);
        return this;
    }

    public boolean hasCmdName() {
        return (hasBits & 0x20) != 0;
    }

    public String getCmdName() {
        return cmdName;
    }

    public ApplianceCmdInfo setCmdType(int value) {
        cmdType = value;
        hasBits |= 0x4;
        return this;
    }

    public ApplianceCmdInfo clearCmdType() {
        cmdType = 0;
        hasBits = (hasBits & ~0x4);
        return this;
    }

    public boolean hasCmdType() {
        return (hasBits & 0x4) != 0;
    }

    public int getCmdType() {
        return cmdType;
    }

    public ApplianceCmdInfo setCmdValue(int value) {
        cmdValue = value;
        hasBits |= 0x8;
        return this;
    }

    public ApplianceCmdInfo clearCmdValue() {
        cmdValue = 0;
        hasBits = (hasBits & ~0x8);
        return this;
    }

    public boolean hasCmdValue() {
        return (hasBits & 0x8) != 0;
    }

    public int getCmdValue() {
        return cmdValue;
    }

    public ApplianceCmdInfo setCmdStatus(int value) {
        cmdStatus = value;
        hasBits |= 0x10;
        return this;
    }

    public ApplianceCmdInfo clearCmdStatus() {
        cmdStatus = 0;
        hasBits = (hasBits & ~0x10);
        return this;
    }

    public boolean hasCmdStatus() {
        return (hasBits & 0x10) != 0;
    }

    public int getCmdStatus() {
        return cmdStatus;
    }

    public ApplianceCmdInfo setCmdTimeout(int value) {
        cmdTimeout = value;
        hasBits |= 0x40;
        return this;
    }

    public ApplianceCmdInfo clearCmdTimeout() {
        cmdTimeout = 0;
        hasBits = (hasBits & ~0x40);
        return this;
    }

    public boolean hasCmdTimeout() {
        return (hasBits & 0x40) != 0;
    }

    public int getCmdTimeout() {
        return cmdTimeout;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 0x1) != 0) {
            output.writeInt32(1, applianceId);
        }
        if ((hasBits & 0x2) != 0) {
            // cmdId goes out as field 5, not field 2; changing the number here also needs the tag
            // in mergeFrom and the number in computeSerializedSize changed, or the field comes
            // back as unknown.
            output.writeInt32(5, cmdId);
        }
        if ((hasBits & 0x4) != 0) {
            output.writeInt32(6, cmdType);
        }

        if ((hasBits & 0x8) != 0) {
            output.writeInt32(7, cmdValue);
        }

        if ((hasBits & 0x10) != 0) {
            output.writeInt32(8, cmdStatus);
        }

        if ((hasBits & 0x20) != 0) {
            // The only length-delimited field; an empty name with its bit set is still written as
            // a tag and a zero length.
            output.writeString(9, cmdName);
        }

        // Written last, matching its highest field number 10.
        if ((hasBits & 0x40) != 0) {
            output.writeInt32(10, cmdTimeout);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Must mirror writeTo bit for bit; for example, applianceId 3 and cmdName "on" give 2
        // bytes for field 1 plus tag, length and two characters for field 9, totalling 6.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((hasBits & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, applianceId);
        }
        if ((hasBits & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, cmdId);
        }
        if ((hasBits & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, cmdType);
        }
        if ((hasBits & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, cmdValue);
        }

        if ((hasBits & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, cmdStatus);
        }

        if ((hasBits & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9, cmdName);
        }
        if ((hasBits & 0x40) != 0) {
            // Field 10 still fits in a one-byte tag, since field numbers up to 15 do.
            size += CodedOutputByteBufferNano.computeInt32Size(10, cmdTimeout);
        }
        return size;
    }

    @Override
    public ApplianceCmdInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            // Tag 8 is field 1; 40, 48, 56 and 64 are fields 5 to 8 as varints; 74 is field 9
            // length-delimited (9 shifted left three bits plus 2); 80 is field 10; 0 means the
            // input has ended.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields, including fields 2 to 4 if they arrive, are skipped; a false
                    // return stops parsing with the fields read so far.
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
                case 40: {
                    cmdId = input.readInt32();
                    hasBits |= 0x2;
                    break;
                }
                case 48: {
                    cmdType = input.readInt32();
                    hasBits |= 0x4;
                    break;
                }
                case 56: {
                    cmdValue = input.readInt32();
                    hasBits |= 0x8;
                    break;
                }
                case 64: {
                    cmdStatus = input.readInt32();
                    hasBits |= 0x10;
                    break;
                }
                case 74: {
                    // The name is read as UTF-8 and replaces any earlier value, so the last
                    // occurrence of field 9 wins.
                    cmdName = input.readString();
                    hasBits |= 0x20;
                    break;
                }
                case 80: {
                    // As with every scalar here, a repeated occurrence overwrites the earlier
                    // value and sets the bit again.
                    cmdTimeout = input.readInt32();
                    hasBits |= 0x40;
                    break;
                }
            }
        }
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int extra = 0;

    public int getExtra() {
        return this.extra;
    }

    public long mode = 0L;

    public long getMode() {
        return this.mode;
    }

    public int getStatus() {
        return this.cmdStatus;
    }

    public String getText() {
        return this.cmdName;
    }

    public int getTimeout() {
        return this.cmdTimeout;
    }

    public int getValue() {
        return this.cmdValue;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.extra != 0) {
            output.writeInt32(901, this.extra);
        }
        if (this.mode != 0) {
            output.writeInt64(902, this.mode);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.extra != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.extra);
        }
        if (this.mode != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(902, this.mode);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.extra = input.readInt32();
                return true;
            case 7216:
                this.mode = input.readInt64();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
