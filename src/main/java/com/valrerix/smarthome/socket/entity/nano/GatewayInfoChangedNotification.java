/*
 * Holds a notification carrying eleven optional scalar fields (int32, int64 and string) plus a
 * string-to-string map, and converts it to and from the protobuf nano wire format. Scalar presence
 * lives in hasBits. The map's presence is simply whether attributes is non-null, and the map has
 * no accessor methods. Setters and mergeFrom mark the bits, and computeSerializedSize and writeTo
 * walk the fields in number order 1 to 12, so the two must stay in step. parseFrom starts from a
 * cleared instance, so the strings begin as "" and the map as null.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class GatewayInfoChangedNotification extends MessageNano {
    public static volatile GatewayInfoChangedNotification[] _emptyArray;
    /**
     * The bit for field n is 1 << (n - 1) for fields 1 to 10, so name (field 8) is 0x80; map field
     * 11 has no bit, so description (field 12) takes the next free bit, 0x400, rather than 0x800.
     */
    public int hasBits;
    public int code;
    public long timestamp;
    public String description;
    public String model;
    public int count;
    public int mode;
    public String name;
    /**
     * Null means no entries and nothing is written; mergeFrom obtains a map from the factory when
     * it reads the first entry, and both keys and values are strings.
     */
    public Map<String, String> attributes;
    public int status;
    public int level;
    public int flags;
    public int signal;

    public GatewayInfoChangedNotification() {
        // clear() gives each scalar its default, empties the presence mask, drops the map and
        // invalidates the cached size.
        clear();
    }

    public static GatewayInfoChangedNotification[] emptyArray() {
        // Double-checked lazy creation of the shared zero-length array under the library-wide
        // lock.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GatewayInfoChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public GatewayInfoChangedNotification clear() {
        hasBits = 0;
        code = 0;
        timestamp = 0L;
        status = 0;
        mode = 0;
        level = 0;
        flags = 0;
        signal = 0;
        // Strings reset to "" rather than null, so the getters return an empty string for unset
        // text, while the map goes back to null.
        name = "";
        model = "";
        count = 0;
        attributes = null;
        description = "";
        // -1 makes MessageNano compute the serialized size again on its next request.
        cachedSize = -1;
        return this;
    }

    /**
     * <code>optional string description = 12;</code>
     */
    public boolean hasDescription() {
        return (hasBits & 0x00000400) != 0;
    }

    /**
     * <code>optional string description = 12;</code>
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * <code>optional string description = 12;</code>
     */
    public GatewayInfoChangedNotification setDescription(String value) {
        // Rejecting null up front keeps the field non-null for computeStringSize and writeString;
        // to send an empty string, pass "" and the bit is still set.
        if (value == null) {
            throw new NullPointerException();
        }
        this.description = value;
        hasBits |= 0x00000400;
        return this;
    }

    /**
     * <code>optional string description = 12;</code>
     */
    public GatewayInfoChangedNotification clearDescription() {
        // Reverting to "" with the bit cleared means description is omitted from the output
        // entirely.
        this.description = "";
        hasBits &= ~0x00000400;
        return this;
    }

    /**
     * <code>optional int32 flags = 6;</code>
     */
    public boolean hasFlags() {
        return (hasBits & 0x00000020) != 0;
    }

    /**
     * <code>optional int32 flags = 6;</code>
     */
    public int getFlags() {
        return this.flags;
    }

    /**
     * <code>optional int32 flags = 6;</code>
     */
    public GatewayInfoChangedNotification setFlags(int value) {
        this.flags = value;
        hasBits |= 0x00000020;
        return this;
    }

    /**
     * <code>optional int32 flags = 6;</code>
     */
    public GatewayInfoChangedNotification clearFlags() {
        this.flags = 0;
        hasBits &= ~0x00000020;
        return this;
    }

    /**
     * <code>optional int32 level = 5;</code>
     */
    public boolean hasLevel() {
        return (hasBits & 0x00000010) != 0;
    }

    /**
     * <code>optional int32 level = 5;</code>
     */
    public int getLevel() {
        return this.level;
    }

    /**
     * <code>optional int32 level = 5;</code>
     */
    public GatewayInfoChangedNotification setLevel(int value) {
        this.level = value;
        hasBits |= 0x00000010;
        return this;
    }

    /**
     * <code>optional int32 level = 5;</code>
     */
    public GatewayInfoChangedNotification clearLevel() {
        this.level = 0;
        hasBits &= ~0x00000010;
        return this;
    }

    /**
     * <code>optional int32 status = 3;</code>
     */
    public boolean hasStatus() {
        return (hasBits & 0x00000004) != 0;
    }

    /**
     * <code>optional int32 status = 3;</code>
     */
    public int getStatus() {
        return this.status;
    }

    /**
     * <code>optional int32 status = 3;</code>
     */
    public GatewayInfoChangedNotification setStatus(int value) {
        this.status = value;
        hasBits |= 0x00000004;
        return this;
    }

    /**
     * <code>optional int32 status = 3;</code>
     */
    public GatewayInfoChangedNotification clearStatus() {
        this.status = 0;
        hasBits &= ~0x00000004;
        return this;
    }

    /**
     * <code>optional int32 count = 10;</code>
     */
    public boolean hasCount() {
        return (hasBits & 0x00000200) != 0;
    }

    /**
     * <code>optional int32 count = 10;</code>
     */
    public int getCount() {
        return this.count;
    }

    /**
     * <code>optional int32 count = 10;</code>
     */
    public GatewayInfoChangedNotification setCount(int value) {
        this.count = value;
        hasBits |= 0x00000200;
        return this;
    }

    /**
     * <code>optional int32 count = 10;</code>
     */
    public GatewayInfoChangedNotification clearCount() {
        this.count = 0;
        hasBits &= ~0x00000200;
        return this;
    }

    /**
     * <code>optional int32 mode = 4;</code>
     */
    public boolean hasMode() {
        return (hasBits & 0x00000008) != 0;
    }

    /**
     * <code>optional int32 mode = 4;</code>
     */
    public int getMode() {
        return this.mode;
    }

    /**
     * <code>optional int32 mode = 4;</code>
     */
    public GatewayInfoChangedNotification setMode(int value) {
        this.mode = value;
        hasBits |= 0x00000008;
        return this;
    }

    /**
     * <code>optional int32 mode = 4;</code>
     */
    public GatewayInfoChangedNotification clearMode() {
        this.mode = 0;
        hasBits &= ~0x00000008;
        return this;
    }

    /**
     * <code>optional string name = 8;</code>
     */
    public boolean hasName() {
        return (hasBits & 0x00000080) != 0;
    }

    /**
     * <code>optional string name = 8;</code>
     */
    public String getName() {
        return this.name;
    }

    /**
     * <code>optional string name = 8;</code>
     */
    public GatewayInfoChangedNotification setName(String value) {
        // Same null rule as setDescription: a null name throws here instead of reaching
        // serialization.
        if (value == null) {
            throw new NullPointerException();
        }
        this.name = value;
        hasBits |= 0x00000080;
        return this;
    }

    /**
     * <code>optional string name = 8;</code>
     */
    public GatewayInfoChangedNotification clearName() {
        this.name = "";
        hasBits &= ~0x00000080;
        return this;
    }

    /**
     * <code>optional int32 code = 1;</code>
     */
    public boolean hasCode() {
        return (hasBits & 0x00000001) != 0;
    }

    /**
     * <code>optional int32 code = 1;</code>
     */
    public int getCode() {
        return this.code;
    }

    /**
     * <code>optional int32 code = 1;</code>
     */
    public GatewayInfoChangedNotification setCode(int value) {
        this.code = value;
        hasBits |= 0x00000001;
        return this;
    }

    /**
     * <code>optional int32 code = 1;</code>
     */
    public GatewayInfoChangedNotification clearCode() {
        this.code = 0;
        hasBits &= ~0x00000001;
        return this;
    }

    /**
     * <code>optional int64 timestamp = 2;</code>
     */
    public boolean hasTimestamp() {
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
    public GatewayInfoChangedNotification setTimestamp(long value) {
        this.timestamp = value;
        hasBits |= 0x00000002;
        return this;
    }

    /**
     * <code>optional int64 timestamp = 2;</code>
     */
    public GatewayInfoChangedNotification clearTimestamp() {
        this.timestamp = 0L;
        hasBits &= ~0x00000002;
        return this;
    }

    /**
     * <code>optional string model = 9;</code>
     */
    public boolean hasModel() {
        return (hasBits & 0x00000100) != 0;
    }

    /**
     * <code>optional string model = 9;</code>
     */
    public String getModel() {
        return this.model;
    }

    /**
     * <code>optional string model = 9;</code>
     */
    public GatewayInfoChangedNotification setModel(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.model = value;
        hasBits |= 0x00000100;
        return this;
    }

    /**
     * <code>optional string model = 9;</code>
     */
    public GatewayInfoChangedNotification clearModel() {
        this.model = "";
        hasBits &= ~0x00000100;
        return this;
    }

    /**
     * <code>optional int32 signal = 7;</code>
     */
    public boolean hasSignal() {
        return (hasBits & 0x00000040) != 0;
    }

    /**
     * <code>optional int32 signal = 7;</code>
     */
    public int getSignal() {
        return this.signal;
    }

    /**
     * <code>optional int32 signal = 7;</code>
     */
    public GatewayInfoChangedNotification setSignal(int value) {
        this.signal = value;
        hasBits |= 0x00000040;
        return this;
    }

    /**
     * <code>optional int32 signal = 7;</code>
     */
    public GatewayInfoChangedNotification clearSignal() {
        this.signal = 0;
        hasBits &= ~0x00000040;
        return this;
    }

    /**
     * Each present field adds a tag plus its payload, and the total must match writeTo field for
     * field. For a string the payload is a varint length and the UTF-8 bytes, so name "abc" adds 1
     * + 1 + 3 = 5.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        if ((hasBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
        }
        if ((hasBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
        }
        if ((hasBits & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.mode);
        }
        if ((hasBits & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.level);
        }
        if ((hasBits & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.flags);
        }
        if ((hasBits & 0x00000040) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.signal);
        }
        if ((hasBits & 0x00000080) != 0) {
            // computeStringSize counts UTF-8 bytes, so a non-ASCII character can count for more
            // than one byte.
            size += CodedOutputByteBufferNano.computeStringSize(8, this.name);
        }
        if ((hasBits & 0x00000100) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.model);
        }
        if ((hasBits & 0x00000200) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.count);
        }
        // The map is measured whenever it is non-null, and an empty map adds nothing. Each entry
        // is sized as a nested record under field 11, with 9 being the library's string type code
        // for both key and value.
        if (this.attributes != null) {
            size += InternalNano.computeMapFieldSize(this.attributes, 11, 9, 9);
        }
        // description comes after the map so that the size and the output both stay in
        // field-number order.
        if ((hasBits & 0x00000400) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.description);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, this.code);
        }
        if ((hasBits & 0x00000002) != 0) {
            output.writeInt64(2, this.timestamp);
        }
        if ((hasBits & 0x00000004) != 0) {
            output.writeInt32(3, this.status);
        }
        if ((hasBits & 0x00000008) != 0) {
            output.writeInt32(4, this.mode);
        }
        if ((hasBits & 0x00000010) != 0) {
            output.writeInt32(5, this.level);
        }
        if ((hasBits & 0x00000020) != 0) {
            output.writeInt32(6, this.flags);
        }
        if ((hasBits & 0x00000040) != 0) {
            output.writeInt32(7, this.signal);
        }
        if ((hasBits & 0x00000080) != 0) {
            output.writeString(8, this.name);
        }
        if ((hasBits & 0x00000100) != 0) {
            output.writeString(9, this.model);
        }
        if ((hasBits & 0x00000200) != 0) {
            output.writeInt32(10, this.count);
        }
        // Writes one length-delimited record per key-value pair under field 11, in the map's own
        // iteration order.
        if (this.attributes != null) {
            InternalNano.serializeMapField(output, this.attributes, 11, 9, 9);
        }
        if ((hasBits & 0x00000400) != 0) {
            output.writeString(12, this.description);
        }
        super.writeTo(output);
    }

    /**
     * Merges into the current state: repeated scalar tags overwrite earlier values, and map
     * entries are added to any map already present.
     */
    @Override
    public GatewayInfoChangedNotification mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Varint fields 1 to 7 and 10 arrive as tag 8n (wire type 0), and strings and map
            // entries as 8n + 2 (length-delimited): name 8 gives 66, model 9 gives 74, attributes
            // 11 gives 90 and description 12 gives 98.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unlisted tags are skipped by the library and not kept; a false result ends
                    // parsing and returns the message as read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.code = input.readInt32();
                    hasBits |= 0x00000001;
                    break;
                }
                case 16: {
                    this.timestamp = input.readInt64();
                    hasBits |= 0x00000002;
                    break;
                }
                case 24: {
                    this.status = input.readInt32();
                    hasBits |= 0x00000004;
                    break;
                }
                case 32: {
                    this.mode = input.readInt32();
                    hasBits |= 0x00000008;
                    break;
                }
                case 40: {
                    this.level = input.readInt32();
                    hasBits |= 0x00000010;
                    break;
                }
                case 48: {
                    this.flags = input.readInt32();
                    hasBits |= 0x00000020;
                    break;
                }
                case 56: {
                    this.signal = input.readInt32();
                    hasBits |= 0x00000040;
                    break;
                }
                case 66: {
                    // A second occurrence of the name tag replaces the earlier string rather than
                    // appending to it.
                    this.name = input.readString();
                    hasBits |= 0x00000080;
                    break;
                }
                case 74: {
                    this.model = input.readString();
                    hasBits |= 0x00000100;
                    break;
                }
                case 80: {
                    this.count = input.readInt32();
                    hasBits |= 0x00000200;
                    break;
                }
                case 90: {
                    // Each tag-90 record holds one map entry, read with key tag 10 (entry field 1,
                    // length-delimited) and value tag 18 (entry field 2). The map is created
                    // through the factory if it is still null and the pair is put into it, so a
                    // repeated key keeps its last value. No presence bit is set; the non-null map
                    // is the marker.
                    this.attributes = InternalNano.mergeMapEntry(
                            input, this.attributes, MapFactories.getMapFactory(),
                            9,
                            9,
                            null,
                            10,
                            18);
                    break;
                }
                case 98: {
                    this.description = input.readString();
                    hasBits |= 0x00000400;
                    break;
                }
            }
        }
    }

    public static GatewayInfoChangedNotification parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the array is not a well-formed message.
        return MessageNano.mergeFrom(new GatewayInfoChangedNotification(), data);
    }

    public static GatewayInfoChangedNotification parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        // Reads from a stream the caller has already positioned, until its end or a stopping tag.
        return new GatewayInfoChangedNotification().mergeFrom(input);
    }
}
