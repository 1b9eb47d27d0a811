/*
 * Holds a protocol buffer message with two optional scalar fields, an int32 tagId (field 1) and an
 * int64 version (field 2), and converts it to and from the protobuf nano wire format. Each setter
 * stores a value and sets a bit in bitField0. writeTo, computeSerializedSize and mergeFrom all
 * read or set those same bits, so a field is encoded only when its bit is set. Callers build an
 * instance with the constructor or parseFrom, adjust it with the chained setters and clear
 * methods, and then let the library size and write it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListUserDeviceCfgTagRequest extends MessageNano {
    /**
     * Shared zero-length array, created lazily by emptyArray and published through this volatile
     * field so other threads see the finished value.
     */
    public static volatile ListUserDeviceCfgTagRequest[] _emptyArray;
    /**
     * Presence bits: 1 marks tagId and 2 marks version. Assigning the public value fields directly
     * leaves these bits untouched, so a value set that way is not serialized.
     */
    public int bitField0;
    public int tagId;
    public long version;

    public static ListUserDeviceCfgTagRequest[] emptyArray() {
        // Double-checked locking: the unsynchronized test skips the lock once the array exists,
        // and the second test, made under the library's shared lock, stops two threads from each
        // creating one.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListUserDeviceCfgTagRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ListUserDeviceCfgTagRequest() {
        clear();
    }

    public int getTagId() {
        return this.tagId;
    }

    public ListUserDeviceCfgTagRequest setTagId(int tagId) {
        this.tagId = tagId;
        // The bit is set even for 0, so setTagId(0) still writes two bytes, tag 8 and value 0.
        this.bitField0 |= 1;
        return this;
    }

    public boolean hasTagId() {
        return (this.bitField0 & 1) != 0;
    }

    public ListUserDeviceCfgTagRequest clearTagId() {
        this.tagId = 0;
        // -2 is ~1, so this clears only the tagId bit and keeps the version bit.
        this.bitField0 &= -2;
        return this;
    }

    public long getVersion() {
        return this.version;
    }

    public ListUserDeviceCfgTagRequest setVersion(long version) {
        this.version = version;
        this.bitField0 |= 2;
        return this;
    }

    public boolean hasVersion() {
        return (this.bitField0 & 2) != 0;
    }

    public ListUserDeviceCfgTagRequest clearVersion() {
        this.version = 0L;
        this.bitField0 &= -3;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.tagId);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeInt64(2, this.version);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.tagId);
        }
        if ((this.bitField0 & 2) != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.version);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ListUserDeviceCfgTagRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number shifted left by 3 plus the wire type. Tag 8 is field 1 as
            // a varint and tag 16 is field 2 as a varint.
            if (tag == 8) {
                this.tagId = input.readInt32();
                this.bitField0 |= 1;
            } else if (tag == 16) {
                this.version = input.readInt64();
                this.bitField0 |= 2;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ListUserDeviceCfgTagRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListUserDeviceCfgTagRequest(), data);
    }

    public static ListUserDeviceCfgTagRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ListUserDeviceCfgTagRequest().mergeFrom(input);
    }

    public ListUserDeviceCfgTagRequest clear() {
        this.bitField0 = 0;
        this.tagId = 0;
        this.version = 0L;
        this.cachedSize = -1;
        return this;
    }
}
