/*
 * Represents a notification with an optional 64-bit user id (field 1) and an optional model name
 * string (field 2), encoded and decoded in the protobuf nano wire format. bitField holds one
 * presence bit per field, 1 for the user id and 2 for the name, and computeSerializedSize, writeTo
 * and the has methods emit or report a field only when its bit is set. Both size and write walk
 * the fields in the same order so the counted bytes match the written ones. mergeFrom reads tags
 * until end of input, and parseFrom runs it on a new instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteUserModelAuthNotification extends MessageNano {
    public static volatile DeleteUserModelAuthNotification[] _emptyArray;
    /**
     * Bit 1 means userId_ is present, bit 2 means modelName_ is present; no other bits are used.
     */
    public int bitField;
    /**
     * reset, clearModelName and setModelName never store null here; the empty default is "".
     */
    public String modelName_;
    public long userId_;

    public DeleteUserModelAuthNotification() {
        reset();
    }

    public static DeleteUserModelAuthNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteUserModelAuthNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteUserModelAuthNotification setUserId(long userId) {
        this.userId_ = userId;
        this.bitField |= 1;
        return this;
    }

    public DeleteUserModelAuthNotification clearUserId() {
        this.userId_ = 0;
        this.bitField &= -2;
        return this;
    }

    public DeleteUserModelAuthNotification clearModelName() {
        this.modelName_ = "";
        // -3 has every bit set except bit 1, so only the model-name presence bit is cleared.
        this.bitField &= -3;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId_);
        }
        if ((this.bitField & 2) != 0) {
            // A string costs 1 tag byte, a varint length and its UTF-8 bytes; "lamp" gives 1 + 1 +
            // 4 = 6 bytes.
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.modelName_);
        }
        return size;
    }

    public long getUserId() {
        return this.userId_;
    }

    public String getModelName() {
        // Returns "" rather than null when no name was set or read.
        return this.modelName_;
    }

    public boolean hasUserId() {
        return (this.bitField & 1) != 0;
    }

    public boolean hasModelName() {
        return (this.bitField & 2) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField & 1) != 0) {
            output.writeInt64(1, this.userId_);
        }
        if ((this.bitField & 2) != 0) {
            output.writeString(2, this.modelName_);
        }
        super.writeTo(output);
    }

    @Override
    public DeleteUserModelAuthNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint (1 << 3 | 0); tag 18 is field 2 as length-delimited (2
            // << 3 | 2).
            if (tag == 8) {
                this.userId_ = input.readInt64();
                this.bitField |= 1;
            } else if (tag != 18) {
                // Any other tag is skipped and not kept; a false return, for an end-group tag,
                // stops the merge with the fields read so far.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.modelName_ = input.readString();
                this.bitField |= 2;
            }
        }
    }

    public DeleteUserModelAuthNotification setModelName(String modelName) {
        if (modelName != null) {
            this.modelName_ = modelName;
            this.bitField |= 2;
            return this;
        }
        // A null name throws NullPointerException and leaves the field and its presence bit
        // unchanged.
        throw null;
    }

    public DeleteUserModelAuthNotification reset() {
        this.bitField = 0;
        this.userId_ = 0;
        this.modelName_ = "";
        // -1 means no cached size, so the next getCachedSize recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public static DeleteUserModelAuthNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException for malformed bytes, such as a length running
        // past the end.
        return MessageNano.mergeFrom(new DeleteUserModelAuthNotification(), data);
    }

    public static DeleteUserModelAuthNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteUserModelAuthNotification().mergeFrom(input);
    }
}
