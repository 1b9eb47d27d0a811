/*
 * Holds a request message of six optional fields (a 64-bit group id, an action code, group name,
 * creation and update times, and a remark) and encodes or decodes it in protocol buffer wire
 * format through the nano runtime. hasBits records which fields are present. Setters and mergeFrom
 * raise a field's bit, clear methods drop it, and only fields with a raised bit are counted by
 * computeSerializedSize and written by writeTo. Both of those methods walk fields 1 to 6 in the
 * same order and must stay matched.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CtrlGroupRequest extends MessageNano {
    public String groupName;
    public String remark;
    /**
     * Masks follow field numbers 1 to 6 rather than declaration order: 0x1 groupId, 0x2 action,
     * 0x4 groupName, 0x8 createTime, 0x10 updateTime, 0x20 remark.
     */
    public int hasBits;
    public long groupId;
    public int action;
    public long createTime;
    public long updateTime;

    public CtrlGroupRequest() {
        clear();
    }

    /**
     * Lazily creates one shared zero-length array. The volatile field and the second null check
     * under the library lock ensure concurrent first callers see the same instance.
     */
    public static CtrlGroupRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CtrlGroupRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static volatile CtrlGroupRequest[] _emptyArray;

    public static CtrlGroupRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new CtrlGroupRequest().mergeFrom(input);
    }

    public static CtrlGroupRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Decodes a whole byte array into a new instance. Malformed input surfaces as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new CtrlGroupRequest(), data);
    }

    /**
     * groupId is sent as a signed int64 varint. For example, 1000 needs 2 payload bytes, and any
     * negative id needs 10.
     */
    public CtrlGroupRequest setGroupId(long groupId) {
        this.groupId = groupId;
        hasBits |= 0x1;
        return this;
    }

    public CtrlGroupRequest clearGroupId() {
        groupId = 0L;
        hasBits &= ~0x1;
        return this;
    }

    public CtrlGroupRequest clearAction() {
        action = 0;
        hasBits &= ~0x2;
        return this;
    }

    public CtrlGroupRequest clearGroupName() {
        groupName = "";
        hasBits &= ~0x4;
        return this;
    }

    public CtrlGroupRequest clearRemark() {
        remark = "";
        hasBits &= ~0x20;
        return this;
    }

    public CtrlGroupRequest clearUpdateTime() {
        updateTime = 0L;
        hasBits &= ~0x10;
        return this;
    }

    public CtrlGroupRequest clearCreateTime() {
        createTime = 0L;
        hasBits &= ~0x8;
        return this;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getAction() {
        return action;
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

    public boolean hasGroupId() {
        return (hasBits & 0x1) != 0;
    }

    public boolean hasAction() {
        return (hasBits & 0x2) != 0;
    }

    public boolean hasGroupName() {
        return (hasBits & 0x4) != 0;
    }

    public boolean hasRemark() {
        return (hasBits & 0x20) != 0;
    }

    public boolean hasUpdateTime() {
        return (hasBits & 0x10) != 0;
    }

    public boolean hasCreateTime() {
        return (hasBits & 0x8) != 0;
    }

    public CtrlGroupRequest setAction(int action) {
        this.action = action;
        hasBits |= 0x2;
        return this;
    }

    public CtrlGroupRequest setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        hasBits |= 0x10;
        return this;
    }

    public CtrlGroupRequest setCreateTime(long createTime) {
        this.createTime = createTime;
        hasBits |= 0x8;
        return this;
    }

    /**
     * Null is refused, so a present groupName can always be encoded. An empty string still raises
     * bit 0x4 and is sent as 2 bytes: tag 26 and length 0.
     */
    public CtrlGroupRequest setGroupName(String groupName) {
        if (groupName == null) {
            throw new NullPointerException();
        }
        this.groupName = groupName;
        hasBits |= 0x4;
        return this;
    }

    public CtrlGroupRequest setRemark(String remark) {
        if (remark == null) {
            throw new NullPointerException();
        }
        this.remark = remark;
        hasBits |= 0x20;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Example: with groupId 1000, action 2 and groupName "abc" present, the total is 3 + 2 + 5
        // = 10 bytes. That is tag plus two varint bytes, tag plus one, and tag plus length byte
        // plus three UTF-8 bytes.
        int size = super.computeSerializedSize();
        if ((hasBits & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, groupId);
        }
        if ((hasBits & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, action);
        }
        if ((hasBits & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, groupName);
        }
        if ((hasBits & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, createTime);
        }
        if ((hasBits & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, updateTime);
        }
        if ((hasBits & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, remark);
        }
        return size;
    }

    @Override
    public CtrlGroupRequest mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            // Tags are (field << 3) | wire type. 8, 16, 32 and 40 are varints for fields 1, 2, 4
            // and 5; 26 and 50 are length-delimited strings for fields 3 and 6; 0 marks end of
            // input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unrecognized fields are skipped and not kept. A false return means an
                    // end-group tag and stops decoding.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // Merging leaves untouched any field the input does not mention, so reusing an
                    // instance without clear() carries old values and bits over.
                    groupId = input.readInt64();
                    hasBits |= 0x1;
                    break;
                }
                case 16: {
                    action = input.readInt32();
                    hasBits |= 0x2;
                    break;
                }
                case 26: {
                    groupName = input.readString();
                    hasBits |= 0x4;
                    break;
                }
                case 32: {
                    createTime = input.readInt64();
                    hasBits |= 0x8;
                    break;
                }
                case 40: {
                    updateTime = input.readInt64();
                    hasBits |= 0x10;
                    break;
                }
                case 50: {
                    remark = input.readString();
                    hasBits |= 0x20;
                    break;
                }
            }
        }
    }

    public CtrlGroupRequest clear() {
        groupId = 0L;
        hasBits &= ~0x1;
        action = 0;
        hasBits &= ~0x2;
        groupName = "";
        hasBits &= ~0x4;
        remark = "";
        hasBits &= ~0x20;
        updateTime = 0L;
        hasBits &= ~0x10;
        createTime = 0L;
        hasBits &= ~0x8;
        // Resetting cachedSize to -1 forces the library to recompute the size before the next
        // serialization.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Must emit exactly the fields computeSerializedSize counted, in the same order.
        if ((hasBits & 0x1) != 0) {
            output.writeInt64(1, groupId);
        }
        if ((hasBits & 0x2) != 0) {
            output.writeInt32(2, action);
        }
        if ((hasBits & 0x4) != 0) {
            output.writeString(3, groupName);
        }
        if ((hasBits & 0x8) != 0) {
            output.writeInt64(4, createTime);
        }
        if ((hasBits & 0x10) != 0) {
            output.writeInt64(5, updateTime);
        }
        if ((hasBits & 0x20) != 0) {
            output.writeString(6, remark);
        }
        super.writeTo(output);
    }

}
