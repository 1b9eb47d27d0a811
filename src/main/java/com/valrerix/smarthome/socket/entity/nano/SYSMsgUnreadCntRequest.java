package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Asks for the count of unread system messages of one type (0: all).
 */
public final class SYSMsgUnreadCntRequest extends MessageNano {
    public static volatile SYSMsgUnreadCntRequest[] _emptyArray;
    public int type;

    public static SYSMsgUnreadCntRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SYSMsgUnreadCntRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public SYSMsgUnreadCntRequest() {
        clear();
    }

    public int getType() {
        return this.type;
    }

    public SYSMsgUnreadCntRequest setType(int value) {
        this.type = value;
        return this;
    }

    public SYSMsgUnreadCntRequest clear() {
        this.type = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        return size;
    }

    @Override
    public SYSMsgUnreadCntRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                this.type = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static SYSMsgUnreadCntRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SYSMsgUnreadCntRequest(), data);
    }

    public static SYSMsgUnreadCntRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SYSMsgUnreadCntRequest().mergeFrom(input);
    }
}
