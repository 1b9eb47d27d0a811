package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Unread family action messages, one entry per message type.
 */
public final class FamilyActionMsgUnreadInfo extends MessageNano {
    public static volatile FamilyActionMsgUnreadInfo[] _emptyArray;
    public int type;
    public FamilyActionMsgTypeUnreadInfo[] typeInfos;

    public static FamilyActionMsgUnreadInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyActionMsgUnreadInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public FamilyActionMsgUnreadInfo() {
        clear();
    }

    public int getType() {
        return this.type;
    }

    public FamilyActionMsgUnreadInfo setType(int value) {
        this.type = value;
        return this;
    }

    public FamilyActionMsgUnreadInfo clear() {
        this.type = 0;
        this.typeInfos = FamilyActionMsgTypeUnreadInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (this.typeInfos != null) {
            for (FamilyActionMsgTypeUnreadInfo element : this.typeInfos) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.typeInfos != null) {
            for (FamilyActionMsgTypeUnreadInfo element : this.typeInfos) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public FamilyActionMsgUnreadInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                this.type = input.readInt32();
            } else if (tag == 18) {
                int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int i = this.typeInfos == null ? 0 : this.typeInfos.length;
                FamilyActionMsgTypeUnreadInfo[] newArray = new FamilyActionMsgTypeUnreadInfo[i + length];
                if (i != 0) {
                    System.arraycopy(this.typeInfos, 0, newArray, 0, i);
                }
                for (; i < newArray.length - 1; i++) {
                    newArray[i] = new FamilyActionMsgTypeUnreadInfo();
                    input.readMessage(newArray[i]);
                    input.readTag();
                }
                newArray[i] = new FamilyActionMsgTypeUnreadInfo();
                input.readMessage(newArray[i]);
                this.typeInfos = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static FamilyActionMsgUnreadInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyActionMsgUnreadInfo(), data);
    }

    public static FamilyActionMsgUnreadInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FamilyActionMsgUnreadInfo().mergeFrom(input);
    }
}
