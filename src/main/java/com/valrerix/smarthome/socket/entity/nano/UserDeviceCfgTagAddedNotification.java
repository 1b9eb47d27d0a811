/*
 * Carries a tag id, a timestamp and a tag name as a protobuf nano message, with one presence bit
 * per field in bitField0_. Setters and mergeFrom set the bits and the clear methods drop them.
 * computeSerializedSize and writeTo include only fields whose bit is on, in field order 1, 2, 3.
 * tagName_ resets to the empty string rather than null and setTagName refuses null, so the name
 * stays non-null unless the public field is assigned directly. parseFrom creates a fresh instance
 * and fills it from bytes or a stream.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserDeviceCfgTagAddedNotification extends MessageNano {
    /**
     * Shared zero-length array, lazily created once under the nano library's common lock through
     * double-checked locking on the volatile field.
     */
    public static volatile UserDeviceCfgTagAddedNotification[] _emptyArray;
    public int bitField0_;
    public int tagId_;
    public String tagName_;
    public long timestamp_;

    public static UserDeviceCfgTagAddedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserDeviceCfgTagAddedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserDeviceCfgTagAddedNotification() {
        clear();
    }

    public UserDeviceCfgTagAddedNotification clear() {
        this.bitField0_ = 0;
        this.tagId_ = 0;
        this.timestamp_ = 0L;
        // Empty rather than null, so getTagName returns a non-null default after clear.
        this.tagName_ = "";
        // -1 marks the cached serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    public boolean hasTagId() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getTagId() {
        return this.tagId_;
    }

    public UserDeviceCfgTagAddedNotification setTagId(int value) {
        this.tagId_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public UserDeviceCfgTagAddedNotification clearTagId() {
        this.tagId_ = 0;
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasTimestamp() {
        return (this.bitField0_ & 2) != 0;
    }

    public long getTimestamp() {
        return this.timestamp_;
    }

    public UserDeviceCfgTagAddedNotification setTimestamp(long value) {
        this.timestamp_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public UserDeviceCfgTagAddedNotification clearTimestamp() {
        this.timestamp_ = 0L;
        this.bitField0_ &= -3;
        return this;
    }

    public boolean hasTagName() {
        return (this.bitField0_ & 4) != 0;
    }

    public String getTagName() {
        return this.tagName_;
    }

    /**
     * A null argument throws NullPointerException before anything changes, so the old name and its
     * bit remain.
     */
    public UserDeviceCfgTagAddedNotification setTagName(String value) {
        if (value != null) {
            this.tagName_ = value;
            this.bitField0_ |= 4;
            return this;
        }
        throw new NullPointerException();
    }

    public UserDeviceCfgTagAddedNotification clearTagName() {
        this.tagName_ = "";
        // -5 is ~4, so only the tagName bit is cleared.
        this.bitField0_ &= -5;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.tagId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            // int64 field 2 takes one tag byte plus up to 10 varint bytes, and always 10 when the
            // value is negative.
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp_);
        }
        if ((this.bitField0_ & 4) != 0) {
            // Length-delimited: a tag byte, a length varint, then the UTF-8 bytes, so a name "x"
            // costs 3 bytes.
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.tagName_);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.tagId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt64(2, this.timestamp_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeString(3, this.tagName_);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public UserDeviceCfgTagAddedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tags 8 and 16 are fields 1 and 2 as varints (field << 3 | 0).
                if (tag != 8) {
                    if (tag != 16) {
                        // 26 = 3 << 3 | 2, the length-delimited tag for tagName.
                        if (tag != 26) {
                            // Unknown tags are skipped and dropped, and a false return stops
                            // parsing early with the fields read so far.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.tagName_ = input.readString();
                            this.bitField0_ |= 4;
                        }
                    } else {
                        this.timestamp_ = input.readInt64();
                        this.bitField0_ |= 2;
                    }
                } else {
                    this.tagId_ = input.readInt32();
                    this.bitField0_ |= 1;
                }
            } else {
                return this;
            }
        }
    }

    public static UserDeviceCfgTagAddedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserDeviceCfgTagAddedNotification(), data);
    }

    public static UserDeviceCfgTagAddedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserDeviceCfgTagAddedNotification().mergeFrom(input);
    }
}
