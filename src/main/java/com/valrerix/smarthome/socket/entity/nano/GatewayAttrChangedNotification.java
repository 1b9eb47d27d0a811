/*
 * Holds one attribute-change notification as a protocol buffer nano message with seven optional
 * scalar fields, and converts it to and from the protobuf wire format. Each field has a bit in
 * hasBits that marks it present. The setters and mergeFrom set the bit and the clear methods unset
 * it. computeSerializedSize and writeTo emit only fields whose bit is set, in field-number order 1
 * to 7. parseFrom builds a fresh cleared instance and lets mergeFrom read tags until the input
 * ends; because the fields are public, assigning one directly without its bit leaves it out of the
 * output.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GatewayAttrChangedNotification extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray; it is volatile so that a thread seeing it
     * non-null also sees the finished array.
     */
    public static volatile GatewayAttrChangedNotification[] _emptyArray;
    /**
     * Presence mask where the bit for field n is 1 << (n - 1): attrId (field 1) is 0x01, timestamp
     * 0x02, and so on up to status (field 7) at 0x40.
     */
    public int hasBits;
    public int attrId;
    public long timestamp;
    public int oldValue;
    public int newValue;
    public int flags;
    public int extra;
    public int status;

    public GatewayAttrChangedNotification() {
        // Starting from clear() gives every field its zero default, every presence bit off and
        // cachedSize at -1.
        clear();
    }

    public static GatewayAttrChangedNotification[] emptyArray() {
        // Double-checked locking: the unsynchronized test skips the lock once the array exists,
        // and the second test inside the lock stops two threads from each storing their own array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GatewayAttrChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public GatewayAttrChangedNotification clear() {
        // Clearing hasBits alone already makes the message serialize as empty; zeroing the fields
        // as well keeps the getters consistent with that.
        hasBits = 0;
        attrId = 0;
        timestamp = 0L;
        oldValue = 0;
        newValue = 0;
        flags = 0;
        extra = 0;
        status = 0;
        // -1 marks the cached serialized size as unknown, so MessageNano computes it again the
        // next time it is asked for.
        cachedSize = -1;
        return this;
    }

    /**
     * <code>optional int64 timestamp = 2;</code>
     */
    public boolean hasTimestamp() {
        // A set bit means the field was given a value, even 0; a 0 with the bit clear means the
        // field is absent.
        return (hasBits & 0x00000002) != 0;
    }

    /**
     * <code>optional int64 timestamp = 2;</code>
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * <code>optional int64 timestamp = 2;</code>
     */
    public GatewayAttrChangedNotification setTimestamp(long value) {
        this.timestamp = value;
        // The bit, not the value, decides whether writeTo emits the field, so an explicit 0 is
        // still written.
        hasBits |= 0x00000002;
        return this;
    }

    /**
     * <code>optional int64 timestamp = 2;</code>
     */
    public GatewayAttrChangedNotification clearTimestamp() {
        this.timestamp = 0L;
        // Resetting both the value and the bit makes the field absent on the wire and returns the
        // getter to its default.
        hasBits &= ~0x00000002;
        return this;
    }

    /**
     * <code>optional int32 flags = 5;</code>
     */
    public boolean hasFlags() {
        return (hasBits & 0x00000010) != 0;
    }

    /**
     * <code>optional int32 flags = 5;</code>
     */
    public int getFlags() {
        return this.flags;
    }

    /**
     * <code>optional int32 flags = 5;</code>
     */
    public GatewayAttrChangedNotification setFlags(int value) {
        this.flags = value;
        hasBits |= 0x00000010;
        return this;
    }

    /**
     * <code>optional int32 flags = 5;</code>
     */
    public GatewayAttrChangedNotification clearFlags() {
        this.flags = 0;
        hasBits &= ~0x00000010;
        return this;
    }

    /**
     * <code>optional int32 status = 7;</code>
     */
    public boolean hasStatus() {
        return (hasBits & 0x00000040) != 0;
    }

    /**
     * <code>optional int32 status = 7;</code>
     */
    public int getStatus() {
        return this.status;
    }

    /**
     * <code>optional int32 status = 7;</code>
     */
    public GatewayAttrChangedNotification setStatus(int value) {
        this.status = value;
        hasBits |= 0x00000040;
        return this;
    }

    /**
     * <code>optional int32 status = 7;</code>
     */
    public GatewayAttrChangedNotification clearStatus() {
        this.status = 0;
        hasBits &= ~0x00000040;
        return this;
    }

    /**
     * <pre>
     *旧值
     * </pre>
     *
     * <code>optional int32 oldValue = 3;</code>
     */
    public boolean hasOldValue() {
        return (hasBits & 0x00000004) != 0;
    }

    /**
     * <pre>
     *旧值
     * </pre>
     *
     * <code>optional int32 oldValue = 3;</code>
     */
    public int getOldValue() {
        return this.oldValue;
    }

    /**
     * <pre>
     *旧值
     * </pre>
     *
     * <code>optional int32 oldValue = 3;</code>
     */
    public GatewayAttrChangedNotification setOldValue(int value) {
        this.oldValue = value;
        hasBits |= 0x00000004;
        return this;
    }

    /**
     * <pre>
     *旧值
     * </pre>
     *
     * <code>optional int32 oldValue = 3;</code>
     */
    public GatewayAttrChangedNotification clearOldValue() {
        this.oldValue = 0;
        hasBits &= ~0x00000004;
        return this;
    }

    /**
     * <pre>
     *新值
     * </pre>
     *
     * <code>optional int32 newValue = 4;</code>
     */
    public boolean hasNewValue() {
        return (hasBits & 0x00000008) != 0;
    }

    /**
     * <pre>
     *新值
     * </pre>
     *
     * <code>optional int32 newValue = 4;</code>
     */
    public int getNewValue() {
        return this.newValue;
    }

    /**
     * <pre>
     *新值
     * </pre>
     *
     * <code>optional int32 newValue = 4;</code>
     */
    public GatewayAttrChangedNotification setNewValue(int value) {
        this.newValue = value;
        hasBits |= 0x00000008;
        return this;
    }

    /**
     * <pre>
     *新值
     * </pre>
     *
     * <code>optional int32 newValue = 4;</code>
     */
    public GatewayAttrChangedNotification clearNewValue() {
        this.newValue = 0;
        hasBits &= ~0x00000008;
        return this;
    }

    /**
     * <pre>
     * 属性ID
     * </pre>
     *
     * <code>optional int32 attrId = 1;</code>
     */
    public boolean hasAttrId() {
        return (hasBits & 0x00000001) != 0;
    }

    /**
     * <pre>
     * 属性ID
     * </pre>
     *
     * <code>optional int32 attrId = 1;</code>
     */
    public int getAttrId() {
        return this.attrId;
    }

    /**
     * <pre>
     * 属性ID
     * </pre>
     *
     * <code>optional int32 attrId = 1;</code>
     */
    public GatewayAttrChangedNotification setAttrId(int value) {
        this.attrId = value;
        hasBits |= 0x00000001;
        return this;
    }

    /**
     * <pre>
     * 属性ID
     * </pre>
     *
     * <code>optional int32 attrId = 1;</code>
     */
    public GatewayAttrChangedNotification clearAttrId() {
        this.attrId = 0;
        hasBits &= ~0x00000001;
        return this;
    }

    /**
     * Must agree byte for byte with writeTo, field for field. A present int32 costs one tag byte
     * plus its varint, so attrId 5 takes 2 bytes, while a negative int32 is sign-extended to a
     * 10-byte varint and takes 11.
     */
    @Override
    public int computeSerializedSize() {
        // The base contribution from MessageNano comes first; each field below adds to it only
        // when its presence bit is set.
        int size = super.computeSerializedSize();
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.attrId);
        }
        if ((hasBits & 0x00000002) != 0) {
            // int64 is also a varint: a timestamp needing 41 bits takes 6 varint bytes plus 1 tag
            // byte, 7 in all.
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
        }
        if ((hasBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.oldValue);
        }
        if ((hasBits & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.newValue);
        }
        if ((hasBits & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.flags);
        }
        if ((hasBits & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.extra);
        }
        if ((hasBits & 0x00000040) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.status);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, this.attrId);
        }
        if ((hasBits & 0x00000002) != 0) {
            output.writeInt64(2, this.timestamp);
        }
        if ((hasBits & 0x00000004) != 0) {
            output.writeInt32(3, this.oldValue);
        }
        if ((hasBits & 0x00000008) != 0) {
            output.writeInt32(4, this.newValue);
        }
        if ((hasBits & 0x00000010) != 0) {
            output.writeInt32(5, this.flags);
        }
        if ((hasBits & 0x00000020) != 0) {
            output.writeInt32(6, this.extra);
        }
        if ((hasBits & 0x00000040) != 0) {
            output.writeInt32(7, this.status);
        }
        super.writeTo(output);
    }

    /**
     * Merges rather than replaces: fields already set keep their values unless the input carries
     * them again, in which case the last occurrence wins and its bit is set.
     */
    @Override
    public GatewayAttrChangedNotification mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is (field number << 3) | wire type; all seven fields are varints (type 0), so
            // field n arrives as tag 8n, for example status (field 7) as 56.
            int tag = input.readTag();
            switch (tag) {
                // readTag yields 0 at the end of the input, which ends a normal parse.
                case 0:
                    return this;
                default: {
                    // Tags not listed below, including a known field number arriving with another
                    // wire type, are skipped by the library and not stored, so they vanish on
                    // re-serialization; a false result stops parsing and returns what was read so
                    // far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.attrId = input.readInt32();
                    hasBits |= 0x00000001;
                    break;
                }
                case 16: {
                    this.timestamp = input.readInt64();
                    hasBits |= 0x00000002;
                    break;
                }
                case 24: {
                    this.oldValue = input.readInt32();
                    hasBits |= 0x00000004;
                    break;
                }
                case 32: {
                    this.newValue = input.readInt32();
                    hasBits |= 0x00000008;
                    break;
                }
                case 40: {
                    this.flags = input.readInt32();
                    hasBits |= 0x00000010;
                    break;
                }
                case 48: {
                    this.extra = input.readInt32();
                    hasBits |= 0x00000020;
                    break;
                }
                case 56: {
                    this.status = input.readInt32();
                    hasBits |= 0x00000040;
                    break;
                }
            }
        }
    }

    /**
     * <code>optional int32 extra = 6;</code>
     */
    public boolean hasExtra() {
        return (hasBits & 0x00000020) != 0;
    }

    /**
     * <code>optional int32 extra = 6;</code>
     */
    public int getExtra() {
        return this.extra;
    }

    /**
     * <code>optional int32 extra = 6;</code>
     */
    public GatewayAttrChangedNotification setExtra(int value) {
        this.extra = value;
        hasBits |= 0x00000020;
        return this;
    }

    /**
     * <code>optional int32 extra = 6;</code>
     */
    public GatewayAttrChangedNotification clearExtra() {
        this.extra = 0;
        hasBits &= ~0x00000020;
        return this;
    }

    /**
     * Parses a complete byte array into a new message; MessageNano.mergeFrom raises
     * InvalidProtocolBufferNanoException when the bytes are not well formed.
     */
    public static GatewayAttrChangedNotification parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GatewayAttrChangedNotification(), data);
    }

    public static GatewayAttrChangedNotification parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        // Reads from a stream the caller already positioned, continuing until its end or a
        // stopping tag.
        return new GatewayAttrChangedNotification().mergeFrom(input);
    }
}
