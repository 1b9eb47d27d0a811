package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Reply to SYSMsgUnreadCntRequest: result code and the unread count.
 */
public final class SYSMsgUnreadCntResponse extends MessageNano {
    public static volatile SYSMsgUnreadCntResponse[] _emptyArray;
    public int code;
    public int count;

    public static SYSMsgUnreadCntResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SYSMsgUnreadCntResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public SYSMsgUnreadCntResponse() {
        clear();
    }

    public int getCode() {
        return this.code;
    }

    public SYSMsgUnreadCntResponse setCode(int value) {
        this.code = value;
        return this;
    }

    public int getCount() {
        return this.count;
    }

    public SYSMsgUnreadCntResponse setCount(int value) {
        this.count = value;
        return this;
    }

    public SYSMsgUnreadCntResponse clear() {
        this.code = 0;
        this.count = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.code != 0) {
            output.writeInt32(1, this.code);
        }
        if (this.count != 0) {
            output.writeInt32(2, this.count);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
        }
        return size;
    }

    @Override
    public SYSMsgUnreadCntResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                this.code = input.readInt32();
            } else if (tag == 16) {
                this.count = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static SYSMsgUnreadCntResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SYSMsgUnreadCntResponse(), data);
    }

    public static SYSMsgUnreadCntResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SYSMsgUnreadCntResponse().mergeFrom(input);
    }
}
