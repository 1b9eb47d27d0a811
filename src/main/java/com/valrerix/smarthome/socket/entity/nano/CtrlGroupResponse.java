/*
 * Holds a response message of seven optional fields (result code, timestamp, channel, group name,
 * creation and update times, and a remark) and converts it to and from protocol buffer wire format
 * through the nano runtime. A presence bit in hasBits is raised by each setter and by mergeFrom,
 * and dropped by each clear method. computeSerializedSize and writeTo skip every field whose bit
 * is down and list the rest in field-number order 1 to 7; they must agree field for field.
 * mergeFrom reads tags until end of input and only overwrites the fields that appear.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CtrlGroupResponse extends MessageNano {
    public String groupName;
    public String remark;
    public int resultCode;
    /**
     * Masks: 0x1 resultCode, 0x2 timestamp, 0x4 channel, 0x8 groupName, 0x10 createTime, 0x20
     * updateTime, 0x40 remark. They rise with the field number, not with the declaration order
     * above.
     */
    public int hasBits;
    public long timestamp;
    public int channel;
    public long createTime;
    public long updateTime;

    public CtrlGroupResponse() {
        // Running clear() here means both strings start empty rather than null and hasBits starts
        // with no field marked.
        clear();
    }

    /**
     * Returns a single cached zero-length array. The volatile field plus a second null check
     * inside the library lock mean concurrent first calls cannot end up with different arrays.
     */
    public static CtrlGroupResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CtrlGroupResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static volatile CtrlGroupResponse[] _emptyArray;

    public static CtrlGroupResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Decodes into a fresh instance, so no earlier values or bits survive into the result.
        return new CtrlGroupResponse().mergeFrom(input);
    }

    public static CtrlGroupResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CtrlGroupResponse(), data);
    }

    /**
     * Even a 0 raises bit 0x1, so an explicit 0 is sent (2 bytes) while an unset code is omitted.
     * hasResultCode is the only way to tell the two apart, since getResultCode returns 0 either
     * way.
     */
    public CtrlGroupResponse setResultCode(int resultCode) {
        this.resultCode = resultCode;
        hasBits |= 0x1;
        return this;
    }

    public CtrlGroupResponse clearResultCode() {
        resultCode = 0;
        hasBits &= ~0x1;
        return this;
    }

    public CtrlGroupResponse clearTimestamp() {
        timestamp = 0L;
        hasBits &= ~0x2;
        return this;
    }

    public CtrlGroupResponse clearChannel() {
        channel = 0;
        hasBits &= ~0x4;
        return this;
    }

    /**
     * Restores the empty string rather than null, so getGroupName never yields null after a clear.
     */
    public CtrlGroupResponse clearGroupName() {
        groupName = "";
        hasBits &= ~0x8;
        return this;
    }

    public CtrlGroupResponse clearRemark() {
        remark = "";
        hasBits &= ~0x40;
        return this;
    }

    public CtrlGroupResponse clearUpdateTime() {
        updateTime = 0L;
        hasBits &= ~0x20;
        return this;
    }

    public CtrlGroupResponse clearCreateTime() {
        createTime = 0L;
        hasBits &= ~0x10;
        return this;
    }

    public int getResultCode() {
        return resultCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getChannel() {
        return channel;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getRemark() {
        return remark;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean hasResultCode() {
        return (hasBits & 0x1) != 0;
    }

    public boolean hasTimestamp() {
        return (hasBits & 0x2) != 0;
    }

    public boolean hasChannel() {
        return (hasBits & 0x4) != 0;
    }

    public boolean hasGroupName() {
        return (hasBits & 0x8) != 0;
    }

    public boolean hasRemark() {
        return (hasBits & 0x40) != 0;
    }

    public boolean hasUpdateTime() {
        return (hasBits & 0x20) != 0;
    }

    public boolean hasCreateTime() {
        return (hasBits & 0x10) != 0;
    }

    public CtrlGroupResponse setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        hasBits |= 0x2;
        return this;
    }

    public CtrlGroupResponse setChannel(int channel) {
        this.channel = channel;
        hasBits |= 0x4;
        return this;
    }

    public CtrlGroupResponse setCreateTime(long createTime) {
        this.createTime = createTime;
        hasBits |= 0x10;
        return this;
    }

    /**
     * Refusing null keeps every present string encodable, because the size and write steps both
     * read its bytes.
     */
    public CtrlGroupResponse setGroupName(String groupName) {
        if (groupName == null) {
            throw new NullPointerException();
        }
        this.groupName = groupName;
        hasBits |= 0x8;
        return this;
    }

    public CtrlGroupResponse setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        hasBits |= 0x20;
        return this;
    }

    public CtrlGroupResponse setRemark(String remark) {
        if (remark == null) {
            throw new NullPointerException();
        }
        this.remark = remark;
        hasBits |= 0x40;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Only fields with a raised bit add their tag and payload. Example: resultCode 0, channel
        // 5 and remark "ok" give 2 + 2 + 4 = 8 bytes. The remark costs one tag byte, one length
        // byte and two UTF-8 bytes.
        int size = super.computeSerializedSize();
        if ((hasBits & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        }
        if ((hasBits & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
        }
        if ((hasBits & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, channel);
        }
        if ((hasBits & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, groupName);
        }
        if ((hasBits & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, createTime);
        }
        if ((hasBits & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, updateTime);
        }
        if ((hasBits & 0x40) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, remark);
        }
        return size;
    }

    @Override
    public CtrlGroupResponse mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            // Tags are (field << 3) | wire type. 8, 16 and 24 are varints for fields 1 to 3; 34 is
            // field 4 length-delimited; 40 and 48 are varints for fields 5 and 6; 58 is field 7
            // length-delimited. 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Other tags are skipped and discarded. A false return means an end-group tag,
                    // which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    resultCode = input.readInt32();
                    hasBits |= 0x1;
                    break;
                }
                case 16: {
                    // A repeated timestamp field on the wire overwrites the earlier one, so the
                    // last occurrence wins.
                    timestamp = input.readInt64();
                    hasBits |= 0x2;
                    break;
                }
                case 24: {
                    channel = input.readInt32();
                    hasBits |= 0x4;
                    break;
                }
                case 34: {
                    groupName = input.readString();
                    hasBits |= 0x8;
                    break;
                }
                case 40: {
                    createTime = input.readInt64();
                    hasBits |= 0x10;
                    break;
                }
                case 48: {
                    updateTime = input.readInt64();
                    hasBits |= 0x20;
                    break;
                }
                case 58: {
                    remark = input.readString();
                    hasBits |= 0x40;
                    break;
                }
            }
        }
    }

    public CtrlGroupResponse clear() {
        resultCode = 0;
        hasBits &= ~0x1;
        timestamp = 0L;
        hasBits &= ~0x2;
        channel = 0;
        hasBits &= ~0x4;
        groupName = "";
        hasBits &= ~0x8;
        remark = "";
        hasBits &= ~0x40;
        updateTime = 0L;
        hasBits &= ~0x20;
        createTime = 0L;
        hasBits &= ~0x10;
        // A cachedSize of -1 marks the stored size stale, so it is recomputed before the next
        // serialization.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // The checks and order mirror computeSerializedSize, so the bytes written equal the size
        // reported.
        if ((hasBits & 0x1) != 0) {
            output.writeInt32(1, resultCode);
        }
        if ((hasBits & 0x2) != 0) {
            output.writeInt64(2, timestamp);
        }
        if ((hasBits & 0x4) != 0) {
            output.writeInt32(3, channel);
        }
        if ((hasBits & 0x8) != 0) {
            output.writeString(4, groupName);
        }
        if ((hasBits & 0x10) != 0) {
            output.writeInt64(5, createTime);
        }
        if ((hasBits & 0x20) != 0) {
            output.writeInt64(6, updateTime);
        }
        if ((hasBits & 0x40) != 0) {
            output.writeString(7, remark);
        }
        super.writeTo(output);
    }

    /**
     * The result code under the name the callers use; the same value as getResultCode().
     */
    public int getCode() {
        return getResultCode();
    }
}
