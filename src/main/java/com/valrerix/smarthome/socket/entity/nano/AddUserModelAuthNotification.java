/*
 * Wraps one optional UserModelAuthInfo message as field 1 and converts it to and from protobuf
 * wire bytes with the nano runtime. It has no presence bits. A non-null authInfo is what makes
 * writeTo and computeSerializedSize emit the field, and reset sets it back to null.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 用户授权模型添加通知
 */
public final class AddUserModelAuthNotification extends MessageNano {

    public static volatile AddUserModelAuthNotification[] cache;
    /**
     * Lazily creates a shared zero-length array under InternalNano.LAZY_INIT_LOCK; the second null
     * check inside the lock keeps racing threads from each making one.
     */
    public static AddUserModelAuthNotification[] getCache() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new AddUserModelAuthNotification[0];
                }
            }
        }
        return cache;
    }

    /**
     * 授权信息
     */
    public UserModelAuthInfo authInfo;

    public AddUserModelAuthNotification() {
        reset();
    }

    public AddUserModelAuthNotification reset() {
        authInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (authInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, authInfo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (authInfo != null) {
            output.writeMessage(1, authInfo);
        }
        super.writeTo(output);
    }

    @Override
    public AddUserModelAuthNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2. A second occurrence merges into the existing
                // authInfo instead of replacing it, because the object is only created while null.
                case 10:
                    if (authInfo == null) {
                        authInfo = new UserModelAuthInfo();
                    }
                    input.readMessage(authInfo);
                    break;
                default:
                    // Unknown fields are skipped; a false return, as on an end-group tag, ends
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AddUserModelAuthNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddUserModelAuthNotification(), data);
    }

    public static AddUserModelAuthNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddUserModelAuthNotification().mergeFrom(input);
    }
}
