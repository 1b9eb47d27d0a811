/*
 * Wraps a single ShareLinkToken message as field 1 for protobuf nano encoding. Presence is shown
 * by nullness rather than a bit: writeTo and computeSerializedSize skip a null token, and clear()
 * sets it back to null.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareLinkTokenAddNotify extends MessageNano {
    public static volatile FamilyShareLinkTokenAddNotify[] _emptyArray;
    /**
     * 链接口令
     */
    public ShareLinkToken token;

    public FamilyShareLinkTokenAddNotify() {
        clear();
    }

    /**
     * Lazily creates one shared zero-length array under the library lock, with a second null check
     * inside the lock.
     */
    public static FamilyShareLinkTokenAddNotify[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyShareLinkTokenAddNotify[0];
                }
            }
        }
        return _emptyArray;
    }

    public static FamilyShareLinkTokenAddNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyShareLinkTokenAddNotify(), data);
    }

    public static FamilyShareLinkTokenAddNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FamilyShareLinkTokenAddNotify().mergeFrom(input);
    }

    public FamilyShareLinkTokenAddNotify clear() {
        // A null token means nothing is encoded for field 1.
        token = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must match the null test in writeTo so the computed size equals the written length.
        if (token != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, token);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (token != null) {
            output.writeMessage(1, token);
        }
        super.writeTo(output);
    }

    @Override
    public FamilyShareLinkTokenAddNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Tag 10 is field 1, length-delimited. An existing token is reused, so a repeated
                // field 1, or parsing into a populated instance, merges into the current token
                // instead of replacing it.
                case 10: {
                    if (this.token == null) {
                        this.token = new ShareLinkToken();
                    }
                    input.readMessage(this.token);
                    break;
                }
                default: {
                    // Unknown fields are skipped and dropped. An end-group tag returns false and
                    // ends parsing.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
                }
            }
        }
    }
}
