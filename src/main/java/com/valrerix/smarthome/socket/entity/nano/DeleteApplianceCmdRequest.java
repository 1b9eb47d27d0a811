/*
 * Holds a request message of three optional int32 fields with presence bits (appliance id, command
 * id and command type), plus six more int32 fields numbered 901 to 905 and 907 that have no
 * presence bits. computeSerializedSize and writeTo handle the three numbered fields through
 * hasBits and hand the extra ones to addedFieldsSize and writeAddedFields, which emit a value only
 * when it is non-zero. mergeFrom first offers each tag to mergeAddedField and uses its own switch
 * only when that returns false, so no tag is claimed by both paths.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteApplianceCmdRequest extends MessageNano {
    /**
     * Masks: 0x1 applianceId (field 1), 0x2 cmdId (field 2), 0x4 cmdType (field 3).
     */
    public int hasBits;
    public int cmdId;
    public int applianceId;
    public int cmdType;

    public DeleteApplianceCmdRequest() {
        clear();
    }

    public static DeleteApplianceCmdRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteApplianceCmdRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static volatile DeleteApplianceCmdRequest[] _emptyArray;

    public static DeleteApplianceCmdRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new DeleteApplianceCmdRequest().mergeFrom(input);
    }

    public static DeleteApplianceCmdRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteApplianceCmdRequest(), data);
    }

    /**
     * Setting 0 still raises bit 0x2, so cmdId 0 is written as 2 bytes. The added fields below
     * behave differently: a 0 there is never sent.
     */
    public DeleteApplianceCmdRequest setCmdId(int cmdId) {
        this.cmdId = cmdId;
        hasBits |= 0x2;
        return this;
    }

    public DeleteApplianceCmdRequest setApplianceId(int applianceId) {
        this.applianceId = applianceId;
        hasBits |= 0x1;
        return this;
    }

    public DeleteApplianceCmdRequest clearApplianceId() {
        applianceId = 0;
        hasBits &= ~0x1;
        return this;
    }

    public DeleteApplianceCmdRequest clearCmdType() {
        cmdType = 0;
        hasBits &= ~0x4;
        return this;
    }

    public int getCmdId() {
        return cmdId;
    }

    public int getApplianceId() {
        return applianceId;
    }

    public int getCmdType() {
        return cmdType;
    }

    public boolean hasCmdId() {
        return (hasBits & 0x2) != 0;
    }

    public boolean hasApplianceId() {
        return (hasBits & 0x1) != 0;
    }

    public boolean hasCmdType() {
        return (hasBits & 0x4) != 0;
    }

    public DeleteApplianceCmdRequest clearCmdId() {
        cmdId = 0;
        hasBits &= ~0x2;
        return this;
    }

    public DeleteApplianceCmdRequest setCmdType(int cmdType) {
        this.cmdType = cmdType;
        hasBits |= 0x4;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Added fields are counted before the numbered ones here but written after them in
        // writeTo. Only the total has to match.
        size += addedFieldsSize();
        if ((hasBits & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, applianceId);
        }
        if ((hasBits & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, cmdId);
        }
        if ((hasBits & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, cmdType);
        }
        return size;
    }

    @Override
    public DeleteApplianceCmdRequest mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            // Runs before the switch so the tags of fields 901 to 907 are stored. Otherwise the
            // default branch would skip them as unknown.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // readTag yields 0 at end of input, which ends decoding.
                case 0:
                    return this;
                default: {
                    // Tags that neither path knows are skipped and not kept. A false return means
                    // an end-group tag.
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
            }
        }
    }

    public DeleteApplianceCmdRequest clear() {
        applianceId = 0;
        hasBits &= ~0x1;
        cmdId = 0;
        hasBits &= ~0x2;
        cmdType = 0;
        hasBits &= ~0x4;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((hasBits & 0x1) != 0) {
            output.writeInt32(1, applianceId);
        }
        if ((hasBits & 0x2) != 0) {
            output.writeInt32(2, cmdId);
        }
        if ((hasBits & 0x4) != 0) {
            output.writeInt32(3, cmdType);
        }
        // Added fields follow fields 1 to 3. Their bytes must match what addedFieldsSize counted.
        writeAddedFields(output);
        super.writeTo(output);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int cmdMode = 0;

    /**
     * Stores the value with no presence bit. writeAddedFields sends it as field 901 only when it
     * is non-zero, so setting 0 means the field is left out.
     */
    public DeleteApplianceCmdRequest setCmdMode(int value) {
        this.cmdMode = value;
        return this;
    }

    public int entityId = 0;

    public DeleteApplianceCmdRequest setEntityId(int value) {
        this.entityId = value;
        return this;
    }

    public int mode = 0;

    public DeleteApplianceCmdRequest setMode(int value) {
        this.mode = value;
        return this;
    }

    public int subId = 0;

    public DeleteApplianceCmdRequest setSubId(int value) {
        this.subId = value;
        return this;
    }

    public int text = 0;

    public DeleteApplianceCmdRequest setText(int value) {
        this.text = value;
        return this;
    }

    /**
     * Unlike the other added setters, this one writes field 3 through setCmdType and so raises bit
     * 0x4. There is no separate type field.
     */
    public DeleteApplianceCmdRequest setType(int value) {
        setCmdType(value);
        return this;
    }

    public int value = 0;

    public DeleteApplianceCmdRequest setValue(int value) {
        this.value = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Each added field is written only when non-zero, so a receiver cannot tell 0 from absent
        // for these fields.
        if (this.cmdMode != 0) {
            output.writeInt32(901, this.cmdMode);
        }
        if (this.entityId != 0) {
            output.writeInt32(902, this.entityId);
        }
        if (this.mode != 0) {
            output.writeInt32(903, this.mode);
        }
        if (this.subId != 0) {
            output.writeInt32(904, this.subId);
        }
        if (this.text != 0) {
            output.writeInt32(905, this.text);
        }
        if (this.value != 0) {
            output.writeInt32(907, this.value);
        }
    }

    private int addedFieldsSize() {
        // Example: cmdMode 1 adds 3 bytes. That is two bytes for tag 7208 as a varint (it is above
        // 127 but below 16384) and one byte for the value.
        int size = 0;
        if (this.cmdMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.cmdMode);
        }
        if (this.entityId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.entityId);
        }
        if (this.mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.mode);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.subId);
        }
        if (this.text != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.text);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.value);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        // Each tag is the field number << 3 with wire type 0: 901 gives 7208, each following
        // number adds 8, and 907 gives 7256. Returning false hands the tag back to mergeFrom's
        // switch.
        switch (tag) {
            case 7208:
                this.cmdMode = input.readInt32();
                return true;
            case 7216:
                this.entityId = input.readInt32();
                return true;
            case 7224:
                this.mode = input.readInt32();
                return true;
            case 7232:
                this.subId = input.readInt32();
                return true;
            case 7240:
                this.text = input.readInt32();
                return true;
            case 7256:
                this.value = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
