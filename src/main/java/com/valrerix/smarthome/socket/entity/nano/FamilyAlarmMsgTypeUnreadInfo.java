package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Unread alarm messages of one type.
 */
public final class FamilyAlarmMsgTypeUnreadInfo extends MessageNano {
    public static volatile FamilyAlarmMsgTypeUnreadInfo[] _emptyArray;
    public int type;
    public int unreadCount;

    public static FamilyAlarmMsgTypeUnreadInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyAlarmMsgTypeUnreadInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public FamilyAlarmMsgTypeUnreadInfo() {
        clear();
    }

    public int getType() {
        return this.type;
    }

    public FamilyAlarmMsgTypeUnreadInfo setType(int value) {
        this.type = value;
        return this;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public FamilyAlarmMsgTypeUnreadInfo setUnreadCount(int value) {
        this.unreadCount = value;
        return this;
    }

    public FamilyAlarmMsgTypeUnreadInfo clear() {
        this.type = 0;
        this.unreadCount = 0;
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
        return size;
    }

    @Override
    public FamilyAlarmMsgTypeUnreadInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                this.type = input.readInt32();
            } else if (tag == 16) {
                this.unreadCount = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static FamilyAlarmMsgTypeUnreadInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyAlarmMsgTypeUnreadInfo(), data);
    }

    public static FamilyAlarmMsgTypeUnreadInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FamilyAlarmMsgTypeUnreadInfo().mergeFrom(input);
    }
}
