/*
 * Carries a device control request and converts it to and from the protocol buffer nano wire
 * format. Eight fields, numbers 1 to 8, use hasBits presence flags. Seven more, cmd through value,
 * have no presence bit; writeAddedFields writes them only when nonzero, under numbers 901 to 907.
 * writeTo emits the flagged fields and then the added ones, and computeSerializedSize counts the
 * same set. mergeFrom offers each tag first to mergeAddedField and only then to its own switch,
 * and clear, called by the constructor, resets both groups.
 */
package com.valrerix.smarthome.socket.entity.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class CtrlDeviceRequest extends MessageNano {
    public static volatile CtrlDeviceRequest[] _emptyArray;
    /**
     * Presence flags: deviceType 0x1, deviceId 0x2, channelNo 0x4, timestamp 0x8, status 0x10,
     * sequence 0x20, level 0x40, content 0x80. The bits follow field numbers 1 to 8, not the
     * declaration order above. Direct assignment to a field does not raise its bit.
     */
    public int hasBits;
    public int deviceType;
    public int level;
    public long timestamp;
    /**
     * Empty string after clear; setContent rejects null.
     */
    public String content;
    public int status;
    public int deviceId;
    public int channelNo;
    public long sequence;

    public static CtrlDeviceRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CtrlDeviceRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public CtrlDeviceRequest() {
        clear();
    }

    public int getDeviceType() {
        return deviceType;
    }

    public CtrlDeviceRequest setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        hasBits |= 0x00000001;
        return this;
    }

    public boolean hasDeviceType() {
        return (hasBits & 0x00000001) != 0;
    }

    public CtrlDeviceRequest clearDeviceType() {
        this.deviceType = 0;
        hasBits &= 0xfffffffe;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public CtrlDeviceRequest setLevel(int level) {
        this.level = level;
        hasBits |= 0x00000040;
        return this;
    }

    public boolean hasLevel() {
        return (hasBits & 0x00000040) != 0;
    }

    public CtrlDeviceRequest clearLevel() {
        this.level = 0;
        // 0xffffffbf is ~0x40, so only the level bit is dropped; for example 0xff becomes 0xbf.
        hasBits &= 0xffffffbf;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public CtrlDeviceRequest setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        hasBits |= 0x00000008;
        return this;
    }

    public boolean hasTimestamp() {
        return (hasBits & 0x00000008) != 0;
    }

    public CtrlDeviceRequest clearTimestamp() {
        this.timestamp = 0L;
        hasBits &= 0xfffffff7;
        return this;
    }

    public String getContent() {
        return content;
    }

    public CtrlDeviceRequest setContent(String content) {
        // throw null raises a NullPointerException, so the old content and its bit stay as they
        // were.
        if (content == null) throw null;
        this.content = content;
        hasBits |= 0x00000080;
        return this;
    }

    public boolean hasContent() {
        return (hasBits & 0x00000080) != 0;
    }

    public CtrlDeviceRequest clearContent() {
        this.content = "";
        hasBits &= 0xffffff7f;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public CtrlDeviceRequest setStatus(int status) {
        this.status = status;
        hasBits |= 0x00000010;
        return this;
    }

    public boolean hasStatus() {
        return (hasBits & 0x00000010) != 0;
    }

    public CtrlDeviceRequest clearStatus() {
        this.status = 0;
        hasBits &= 0xffffffef;
        return this;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public CtrlDeviceRequest setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        hasBits |= 0x00000002;
        return this;
    }

    public boolean hasDeviceId() {
        return (hasBits & 0x00000002) != 0;
    }

    public CtrlDeviceRequest clearDeviceId() {
        this.deviceId = 0;
        hasBits &= 0xfffffffd;
        return this;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public CtrlDeviceRequest setChannelNo(int channelNo) {
        this.channelNo = channelNo;
        hasBits |= 0x00000004;
        return this;
    }

    public boolean hasChannelNo() {
        return (hasBits & 0x00000004) != 0;
    }

    public CtrlDeviceRequest clearChannelNo() {
        this.channelNo = 0;
        hasBits &= 0xfffffffb;
        return this;
    }

    public long getSequence() {
        return sequence;
    }

    public CtrlDeviceRequest setSequence(long sequence) {
        this.sequence = sequence;
        hasBits |= 0x00000020;
        return this;
    }

    public boolean hasSequence() {
        return (hasBits & 0x00000020) != 0;
    }

    public CtrlDeviceRequest clearSequence() {
        this.sequence = 0L;
        hasBits &= 0xffffffdf;
        return this;
    }

    /**
     * Emits flagged fields in field-number order 1 to 8, then the added fields 901 to 907, then
     * the base class output.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, deviceType);
        }
        if ((hasBits & 0x00000002) != 0) {
            output.writeInt32(2, deviceId);
        }
        if ((hasBits & 0x00000004) != 0) {
            output.writeInt32(3, channelNo);
        }
        if ((hasBits & 0x00000008) != 0) {
            output.writeInt64(4, timestamp);
        }
        if ((hasBits & 0x00000010) != 0) {
            output.writeInt32(5, status);
        }
        if ((hasBits & 0x00000020) != 0) {
            output.writeInt64(6, sequence);
        }
        if ((hasBits & 0x00000040) != 0) {
            output.writeInt32(7, level);
        }
        if ((hasBits & 0x00000080) != 0) {
            output.writeString(8, content);
        }
        // Added fields have no presence bit and each goes out only if nonzero, so a value set to 0
        // looks the same on the wire as one never set.
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Adds the size of the added fields, then each flagged field, using exactly the conditions
     * writeTo uses, so a buffer sized from this result fits the output.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, deviceType);
        }
        if ((hasBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, deviceId);
        }
        if ((hasBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, channelNo);
        }
        if ((hasBits & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, timestamp);
        }
        if ((hasBits & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, status);
        }
        if ((hasBits & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, sequence);
        }
        if ((hasBits & 0x00000040) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, level);
        }
        if ((hasBits & 0x00000080) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, content);
        }
        return size;
    }

    /**
     * Merges into existing state until tag 0; a repeated field overwrites the earlier value.
     */
    @Override
    public CtrlDeviceRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            // Added tags are tried before the end-of-input check. Tag 0 matches none of them, so
            // mergeAddedField returns false for it and the loop still ends below.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Tags are field number << 3 | wire type: 66 = 8<<3|2 for the length-delimited
                // content, and 56 down to 8 are fields 7 to 1 as varints (wire type 0).
                case 66:
                    content = input.readString();
                    hasBits |= 0x00000080;
                    break;

                case 56:
                    level = input.readInt32();
                    hasBits |= 0x00000040;
                    break;

                case 48:
                    sequence = input.readInt64();
                    hasBits |= 0x00000020;
                    break;

                case 40:
                    status = input.readInt32();
                    hasBits |= 0x00000010;
                    break;

                case 32:
                    timestamp = input.readInt64();
                    hasBits |= 0x00000008;
                    break;

                case 24:
                    channelNo = input.readInt32();
                    hasBits |= 0x00000004;
                    break;

                case 16:
                    deviceId = input.readInt32();
                    hasBits |= 0x00000002;
                    break;

                case 8:
                    deviceType = input.readInt32();
                    hasBits |= 0x00000001;
                    break;

                // Unknown fields are skipped; a false return, as for an end-group tag, stops
                // parsing with what was read so far.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static CtrlDeviceRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CtrlDeviceRequest(), data);
    }

    /**
     * Reads a message from a stream already positioned at it.
     */
    public static CtrlDeviceRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new CtrlDeviceRequest().mergeFrom(input);
    }

    /**
     * Resets the flagged fields and bits, then the added fields, and marks the cached size stale
     * with -1; the constructor relies on this for all defaults.
     */
    public CtrlDeviceRequest clear() {
        hasBits = 0;
        this.deviceType = 0;
        this.deviceId = 0;
        this.channelNo = 0;
        this.timestamp = 0L;
        this.status = 0;
        this.sequence = 0L;
        this.level = 0;
        this.content = "";
        // The added fields are reset here as well, so a reused instance does not carry cmd and the
        // others into its next serialization.
        this.cmd = 0;
        this.ctrlType = 0;
        this.subId = 0;
        this.subNo = 0;
        this.subType = 0;
        this.uid = 0L;
        this.value = 0;
        cachedSize = -1;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int cmd = 0;

    public CtrlDeviceRequest setCmd(int value) {
        this.cmd = value;
        return this;
    }

    public int ctrlType = 0;

    public CtrlDeviceRequest setCtrlType(int value) {
        this.ctrlType = value;
        return this;
    }

    public int subId = 0;

    public CtrlDeviceRequest setSubId(int value) {
        this.subId = value;
        return this;
    }

    public int subNo = 0;

    public CtrlDeviceRequest setSubNo(int value) {
        this.subNo = value;
        return this;
    }

    public int subType = 0;

    public CtrlDeviceRequest setSubType(int value) {
        this.subType = value;
        return this;
    }

    public long uid = 0L;

    /**
     * uid is a long and goes out as an int64 under number 906.
     */
    public CtrlDeviceRequest setUid(long value) {
        this.uid = value;
        return this;
    }

    public int value = 0;

    public CtrlDeviceRequest setValue(int value) {
        this.value = value;
        return this;
    }

    /**
     * Writes each added field in number order 901 to 907 when its value is nonzero; for example
     * cmd 3 produces tag 7208 followed by varint 3.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.cmd != 0) {
            output.writeInt32(901, this.cmd);
        }
        if (this.ctrlType != 0) {
            output.writeInt32(902, this.ctrlType);
        }
        if (this.subId != 0) {
            output.writeInt32(903, this.subId);
        }
        if (this.subNo != 0) {
            output.writeInt32(904, this.subNo);
        }
        if (this.subType != 0) {
            output.writeInt32(905, this.subType);
        }
        if (this.uid != 0) {
            output.writeInt64(906, this.uid);
        }
        if (this.value != 0) {
            output.writeInt32(907, this.value);
        }
    }

    /**
     * Byte count of what writeAddedFields emits, under the same nonzero tests. For example cmd 3
     * alone costs 2 bytes of tag (7208 needs two varint bytes) plus 1 byte of value, 3 in all.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.cmd != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.cmd);
        }
        if (this.ctrlType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.ctrlType);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.subId);
        }
        if (this.subNo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.subNo);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.subType);
        }
        if (this.uid != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(906, this.uid);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.value);
        }
        return size;
    }

    /**
     * Returns true after storing the value when the tag belongs to an added field, and false
     * otherwise so mergeFrom goes on with its own handling. No presence bit is set here.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // Tags are field number << 3 with wire type 0: 901<<3 = 7208, each next field adds 8,
            // up to 907<<3 = 7256.
            case 7208:
                this.cmd = input.readInt32();
                return true;
            case 7216:
                this.ctrlType = input.readInt32();
                return true;
            case 7224:
                this.subId = input.readInt32();
                return true;
            case 7232:
                this.subNo = input.readInt32();
                return true;
            case 7240:
                this.subType = input.readInt32();
                return true;
            case 7248:
                this.uid = input.readInt64();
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
