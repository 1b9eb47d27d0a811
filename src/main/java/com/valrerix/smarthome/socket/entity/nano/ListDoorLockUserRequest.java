/*
 * Holds a paged door-lock user query with three optional int32 fields and converts it to and from
 * protobuf wire bytes through the nano runtime. Each field's presence bit in bitField0_ decides
 * whether computeSerializedSize and writeTo include it, and those two methods must test the same
 * bits in the same order for the cached size to match. mergeFrom sets the bits of the fields it
 * reads and skips unknown ones. parseFrom applies mergeFrom to a fresh instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ListDoorLockUserRequest extends MessageNano {

    public static volatile ListDoorLockUserRequest[] _emptyArray;
    /**
     * Presence bits are 0x1 for pageIndex_, 0x2 for pageSize_ and 0x4 for authLevel_. Assigning a
     * public value field without setting its bit leaves that field out of the output.
     */
    public int bitField0_;
    public int pageIndex_;
    public int pageSize_;
    public int authLevel_;

    public ListDoorLockUserRequest() {
        reset();
    }

    public static ListDoorLockUserRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListDoorLockUserRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    public int computeSerializedSize() {
        // Each present field costs one tag byte plus its varint. For example, pageSize_ 20 gives 2
        // bytes, and a negative value gives 11.
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, this.pageIndex_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, this.pageSize_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, this.authLevel_);
        }
        return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, this.pageIndex_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeInt32(2, this.pageSize_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeInt32(3, this.authLevel_);
        }
        super.writeTo(output);
    }

    @Override
    public ListDoorLockUserRequest mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Loops until tag 0 at the end of input or until parseUnknownField returns false. Tags 8,
        // 16 and 24 are fields 1 to 3 as varints. Other tags, including these field numbers sent
        // with a different wire type, are skipped.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.pageIndex_ = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    this.pageSize_ = input.readInt32();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 24: {
                    this.authLevel_ = input.readInt32();
                    bitField0_ |= 0x00000004;
                    break;
                }
            }
        }
    }

    public static ListDoorLockUserRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Wraps the bytes and merges them into a new instance. Malformed input is reported as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ListDoorLockUserRequest(), data);
    }

    public static ListDoorLockUserRequest parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ListDoorLockUserRequest().mergeFrom(input);
    }

    public ListDoorLockUserRequest reset() {
        bitField0_ = 0;
        pageIndex_ = 0;
        pageSize_ = 0;
        authLevel_ = 0;
        // The value -1 invalidates the cached size, so it is recomputed before the next sized
        // write.
        cachedSize = -1;
        return this;
    }

    /**
     * Setting any value, 0 included, marks the field present, so it is written.
     */
    public ListDoorLockUserRequest setPageIndex(int value) {
        pageIndex_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }

    public boolean hasPageIndex() {
        return (bitField0_ & 0x00000001) != 0;
    }

    public int getPageIndex() {
        return pageIndex_;
    }

    /**
     * Zeroes the value and drops the bit, so hasPageIndex then returns false and the field is not
     * written.
     */
    public ListDoorLockUserRequest clearPageIndex() {
        pageIndex_ = 0;
        bitField0_ &= ~0x00000001;
        return this;
    }

    public ListDoorLockUserRequest setPageSize(int value) {
        pageSize_ = value;
        bitField0_ |= 0x00000002;
        return this;
    }

    public boolean hasPageSize() {
        return (bitField0_ & 0x00000002) != 0;
    }

    public int getPageSize() {
        return pageSize_;
    }

    public ListDoorLockUserRequest clearPageSize() {
        pageSize_ = 0;
        bitField0_ &= ~0x00000002;
        return this;
    }

    public ListDoorLockUserRequest setAuthLevel(int value) {
        authLevel_ = value;
        bitField0_ |= 0x00000004;
        return this;
    }

    public boolean hasAuthLevel() {
        return (bitField0_ & 0x00000004) != 0;
    }

    public int getAuthLevel() {
        return authLevel_;
    }

    public ListDoorLockUserRequest clearAuthLevel() {
        authLevel_ = 0;
        bitField0_ &= ~0x00000004;
        return this;
    }
}
