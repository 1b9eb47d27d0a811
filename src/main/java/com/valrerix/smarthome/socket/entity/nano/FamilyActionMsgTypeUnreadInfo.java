package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Unread family action messages of one type, with the latest message of that type.
 */
public final class FamilyActionMsgTypeUnreadInfo extends MessageNano {
    public static volatile FamilyActionMsgTypeUnreadInfo[] _emptyArray;
    public int type;
    public int unreadCount;
    public FamilyActionMsg actionMsg;

    public static FamilyActionMsgTypeUnreadInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyActionMsgTypeUnreadInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public FamilyActionMsgTypeUnreadInfo() {
        clear();
    }

    public int getType() {
        return this.type;
    }

    public FamilyActionMsgTypeUnreadInfo setType(int value) {
        this.type = value;
        return this;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public FamilyActionMsgTypeUnreadInfo setUnreadCount(int value) {
        this.unreadCount = value;
        return this;
    }

    public FamilyActionMsgTypeUnreadInfo clear() {
        this.type = 0;
        this.unreadCount = 0;
        this.actionMsg = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (this.unreadCount != 0) {
            output.writeInt32(2, this.unreadCount);
        }
        if (this.actionMsg != null) {
            output.writeMessage(3, this.actionMsg);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.unreadCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.unreadCount);
        }
        if (this.actionMsg != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.actionMsg);
        }
        return size;
    }

    @Override
    public FamilyActionMsgTypeUnreadInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                this.type = input.readInt32();
            } else if (tag == 16) {
                this.unreadCount = input.readInt32();
            } else if (tag == 26) {
                if (this.actionMsg == null) {
                    this.actionMsg = new FamilyActionMsg();
                }
                input.readMessage(this.actionMsg);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static FamilyActionMsgTypeUnreadInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyActionMsgTypeUnreadInfo(), data);
    }

    public static FamilyActionMsgTypeUnreadInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FamilyActionMsgTypeUnreadInfo().mergeFrom(input);
    }
}
