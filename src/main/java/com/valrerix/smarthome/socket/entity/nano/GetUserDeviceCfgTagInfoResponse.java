/*
 * Holds a reply with an int code and an optional UserDeviceCfgTagInfo message, and converts it to
 * and from the protobuf nano wire format as fields 1 and 2. The code is written only while the 1
 * bit of hasBits is set, and tagInfo only while it is non-null. computeSerializedSize applies the
 * same tests as writeTo, so the precomputed size matches. mergeFrom reads tags until input ends,
 * and the static parseFrom methods run it on a fresh cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetUserDeviceCfgTagInfoResponse extends MessageNano {
    public static volatile GetUserDeviceCfgTagInfoResponse[] _emptyArray;
    public int code;
    public int hasBits;
    /**
     * Public with no setter; null means field 2 is absent, so it is neither written nor counted.
     */
    public UserDeviceCfgTagInfo tagInfo;

    public static GetUserDeviceCfgTagInfoResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetUserDeviceCfgTagInfoResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetUserDeviceCfgTagInfoResponse() {
        clear();
    }

    /**
     * Run by the constructor; it drops the tagInfo reference and resets the cached size to -1 so
     * the size is recomputed.
     */
    public GetUserDeviceCfgTagInfoResponse clear() {
        this.hasBits = 0;
        this.code = 0;
        this.tagInfo = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Marks code present, so setCode(0) still writes field 1 while a never-set code does not.
     */
    public GetUserDeviceCfgTagInfoResponse setCode(int i) {
        this.code = i;
        this.hasBits |= 1;
        return this;
    }

    public GetUserDeviceCfgTagInfoResponse clearCode() {
        this.code = 0;
        this.hasBits &= -2;
        return this;
    }

    public int getCode() {
        return this.code;
    }

    public boolean hasCode() {
        return (this.hasBits & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutput) throws IOException {
        int i = this.hasBits;
        if ((i & 1) != 0) {
            codedOutput.writeInt32(1, this.code);
        }
        UserDeviceCfgTagInfo userDeviceCfgTagInfo = this.tagInfo;
        if (userDeviceCfgTagInfo != null) {
            codedOutput.writeMessage(2, userDeviceCfgTagInfo);
        }
        super.writeTo(codedOutput);
    }

    @Override
    public int computeSerializedSize() {
        int i = this.hasBits;
        int size = super.computeSerializedSize();
        if ((i & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        UserDeviceCfgTagInfo userDeviceCfgTagInfo = this.tagInfo;
        // A non-null tagInfo adds its tag byte, a length prefix and its own size.
        return userDeviceCfgTagInfo != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, userDeviceCfgTagInfo) : size;
    }

    @Override
    public GetUserDeviceCfgTagInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 8) {
                    if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Creates tagInfo on the first field-2 entry; later entries merge into the
                        // same object.
                        if (this.tagInfo == null) {
                            this.tagInfo = new UserDeviceCfgTagInfo();
                        }
                        input.readMessage(this.tagInfo);
                    }
                } else {
                    // Field 1 is read as a varint, and a later entry overwrites the earlier value.
                    this.code = input.readInt32();
                    this.hasBits |= 1;
                }
            } else {
                return this;
            }
        }
    }

    public static GetUserDeviceCfgTagInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetUserDeviceCfgTagInfoResponse(), data);
    }

    /**
     * Reads until end of input from a stream positioned at this message's fields.
     */
    public static GetUserDeviceCfgTagInfoResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetUserDeviceCfgTagInfoResponse().mergeFrom(input);
    }
}
