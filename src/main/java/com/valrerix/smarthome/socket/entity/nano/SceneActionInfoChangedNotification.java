/*
 * Wraps a result code and an optional nested SceneActionInfo in one protobuf nano message. code
 * uses a presence bit in bitField0_, while info has none. A non-null info is what makes
 * computeSerializedSize and writeTo emit it as field 2, and mergeFrom creates it the first time
 * field 2 appears. The nested message's own size and bytes are produced inside this one's as a
 * length-prefixed block.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SceneActionInfoChangedNotification extends MessageNano {
    public static volatile SceneActionInfoChangedNotification[] _emptyArray;
    // Presence bits of the optional fields
    public int bitField0_;
    public int code;
    public SceneActionInfo info;

    public SceneActionInfoChangedNotification() {
        this.clear();
    }

    public static SceneActionInfoChangedNotification[] emptyArray() {
        // Uses the same double-checked, lock-guarded creation of the one shared empty array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SceneActionInfoChangedNotification[0];
                }
            }
        }

        return _emptyArray;
    }

    public SceneActionInfoChangedNotification clear() {
        this.bitField0_ = 0;
        this.code = 0;
        // Setting info to null is what removes it from the output, since it has no presence bit to
        // clear.
        this.info = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }

        if (this.info != null) {
            // Counts the tag, the nested message's length prefix and its own serialized size.
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.info);
        }

        return size;
    }

    @Override
    public SceneActionInfoChangedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // 8 is field 1 as a varint; 18 is (2 << 3) | 2, field 2 length-delimited.
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    this.code = input.readInt32();
                    this.bitField0_ |= 1;
                    break;
                case 18:
                    // An existing info is reused, so a second field-2 block merges into it field
                    // by field (fields it sets overwrite, others stay) instead of replacing it.
                    if (this.info == null) {
                        this.info = new SceneActionInfo();
                    }

                    input.readMessage(this.info);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.code);
        }

        if (this.info != null) {
            // Writes the tag, then the nested size, then the nested fields, matching what
            // computeMessageSize counted.
            output.writeMessage(2, this.info);
        }

        super.writeTo(output);
    }

    public static SceneActionInfoChangedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SceneActionInfoChangedNotification(), data);
    }

    public static SceneActionInfoChangedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new SceneActionInfoChangedNotification()).mergeFrom(input);
    }

    public int getCode() {
        return this.code;
    }

    public SceneActionInfoChangedNotification setCode(int value) {
        this.code = value;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasCode() {
        return (this.bitField0_ & 1) != 0;
    }

    public SceneActionInfoChangedNotification clearCode() {
        this.code = 0;
        // -2 is ~1, so only the code bit is cleared and info is left untouched.
        this.bitField0_ &= -2;
        return this;
    }
}
