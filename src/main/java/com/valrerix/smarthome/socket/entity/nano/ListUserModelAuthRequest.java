/*
 * Encodes and decodes a request with five optional fields over the protobuf nano wire format: an
 * int64 userId (field 1), the int32 values authType (field 4) and authLevel (field 5), and the
 * strings modelCode (field 6) and modelName (field 7). Setters mark presence in bitField0 with
 * bits 1, 2, 4, 8 and 16. writeTo, computeSerializedSize and mergeFrom emit, count and record only
 * the fields whose bit is set. The string setters reject null, and clear, which the constructor
 * runs, resets the strings to an empty string, so a fresh instance holds non-null values.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListUserModelAuthRequest extends MessageNano {
    public static volatile ListUserModelAuthRequest[] _emptyArray;
    public int authLevel;
    public int authType;
    /**
     * Presence bits: 1 for userId, 2 for authType, 4 for authLevel, 8 for modelCode and 16 for
     * modelName.
     */
    public int bitField0;
    public String modelCode;
    public String modelName;
    public long userId;

    public static ListUserModelAuthRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListUserModelAuthRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ListUserModelAuthRequest() {
        clear();
    }

    public long getUserId() {
        return this.userId;
    }

    public ListUserModelAuthRequest setUserId(long userId) {
        this.userId = userId;
        this.bitField0 |= 1;
        return this;
    }

    public boolean hasUserId() {
        return (this.bitField0 & 1) != 0;
    }

    public ListUserModelAuthRequest clearUserId() {
        this.userId = 0L;
        this.bitField0 &= -2;
        return this;
    }

    public int getAuthType() {
        return this.authType;
    }

    public ListUserModelAuthRequest setAuthType(int authType) {
        this.authType = authType;
        this.bitField0 |= 2;
        return this;
    }

    public boolean hasAuthType() {
        return (this.bitField0 & 2) != 0;
    }

    public ListUserModelAuthRequest clearAuthType() {
        this.authType = 0;
        this.bitField0 &= -3;
        return this;
    }

    public int getAuthLevel() {
        return this.authLevel;
    }

    public ListUserModelAuthRequest setAuthLevel(int authLevel) {
        this.authLevel = authLevel;
        this.bitField0 |= 4;
        return this;
    }

    public boolean hasAuthLevel() {
        return (this.bitField0 & 4) != 0;
    }

    public ListUserModelAuthRequest clearAuthLevel() {
        this.authLevel = 0;
        this.bitField0 &= -5;
        return this;
    }

    public String getModelCode() {
        return this.modelCode;
    }

    public ListUserModelAuthRequest setModelCode(String modelCode) {
        // A null argument leaves both the field and the bit unchanged and raises
        // NullPointerException through throw null, so this setter never stores a null string.
        if (modelCode != null) {
            this.modelCode = modelCode;
            this.bitField0 |= 8;
            return this;
        }
        throw null;
    }

    public boolean hasModelCode() {
        return (this.bitField0 & 8) != 0;
    }

    public ListUserModelAuthRequest clearModelCode() {
        this.modelCode = "";
        // -9 is ~8, so this clears only the modelCode bit. The string is reset to an empty string,
        // not null.
        this.bitField0 &= -9;
        return this;
    }

    public String getModelName() {
        return this.modelName;
    }

    public ListUserModelAuthRequest setModelName(String modelName) {
        if (modelName != null) {
            this.modelName = modelName;
            this.bitField0 |= 16;
            return this;
        }
        throw null;
    }

    public boolean hasModelName() {
        return (this.bitField0 & 16) != 0;
    }

    public ListUserModelAuthRequest clearModelName() {
        this.modelName = "";
        this.bitField0 &= -17;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            // The field numbers 1, 4, 5, 6 and 7 used here must match those in
            // computeSerializedSize and mergeFrom.
            output.writeInt64(1, this.userId);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeInt32(4, this.authType);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeInt32(5, this.authLevel);
        }
        if ((this.bitField0 & 8) != 0) {
            // A string is written as its field tag, a varint byte length and the UTF-8 bytes.
            output.writeString(6, this.modelCode);
        }
        if ((this.bitField0 & 16) != 0) {
            output.writeString(7, this.modelName);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.authType);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.authLevel);
        }
        if ((this.bitField0 & 8) != 0) {
            // Example: a 5-character ASCII modelCode costs 1 tag byte, 1 length byte and 5 data
            // bytes, 7 in all.
            size += CodedOutputByteBufferNano.computeStringSize(6, this.modelCode);
        }
        if ((this.bitField0 & 16) != 0) {
            return size + CodedOutputByteBufferNano.computeStringSize(7, this.modelName);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ListUserModelAuthRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 32 and 40 are fields 1, 4 and 5 with varint wire type 0. Tags 50 and 58 are
            // fields 6 and 7 with length-delimited wire type 2; for example, 6 << 3 | 2 = 50.
            if (tag == 8) {
                this.userId = input.readInt64();
                this.bitField0 |= 1;
            } else if (tag == 32) {
                this.authType = input.readInt32();
                this.bitField0 |= 2;
            } else if (tag == 40) {
                this.authLevel = input.readInt32();
                this.bitField0 |= 4;
            } else if (tag == 50) {
                this.modelCode = input.readString();
                this.bitField0 |= 8;
            } else if (tag == 58) {
                this.modelName = input.readString();
                this.bitField0 |= 16;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Parses the complete byte array into a new instance. Malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static ListUserModelAuthRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListUserModelAuthRequest(), data);
    }

    public static ListUserModelAuthRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ListUserModelAuthRequest().mergeFrom(input);
    }

    /**
     * Resets every value and presence bit and sets cachedSize to -1 so the next size query
     * recomputes it. The constructor relies on this to start from a known empty state.
     */
    public ListUserModelAuthRequest clear() {
        this.bitField0 = 0;
        this.userId = 0L;
        this.authType = 0;
        this.authLevel = 0;
        this.modelCode = "";
        this.modelName = "";
        this.cachedSize = -1;
        return this;
    }
}
