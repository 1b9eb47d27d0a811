/*
 * Holds a device-configuration listing reply as a protobuf nano message: a status code, a map from
 * long keys to MapUserDeviceCfgs values, a total, a page size, a name and a description. Each
 * scalar and string field records its presence in a bit of hasBits. The setters and mergeFrom set
 * that bit, and the clear methods and reset clear it. The map instead signals presence by being
 * non-null. computeSerializedSize and writeTo test the same conditions in the same field order, so
 * the reported size matches the bytes written, while mergeFrom accepts fields in any order and
 * skips unknown ones.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Map;

public final class ListUserDeviceCfgInfoByTagResponse extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray; volatile so the double-checked locking
     * there publishes the fully built instance to other threads.
     */
    public static volatile ListUserDeviceCfgInfoByTagResponse[] _emptyArray;
    public int code;
    public Map<Long, MapUserDeviceCfgs> deviceCfgs;
    public String description;
    public String name;
    public int pageSize;
    public int total;
    /**
     * Presence flags: 0x1 code, 0x2 total, 0x4 pageSize, 0x8 name, 0x10 description; a field is
     * serialized only when its bit is set, so a set value of 0 or "" is still written.
     */
    public int hasBits;

    public ListUserDeviceCfgInfoByTagResponse() {
        reset();
    }

    /**
     * Checks once without the lock for speed and again inside it, so concurrent first callers
     * create only one array.
     */
    public static ListUserDeviceCfgInfoByTagResponse[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListUserDeviceCfgInfoByTagResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ListUserDeviceCfgInfoByTagResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // A new instance starts in reset state, so fields absent from data keep their defaults;
        // malformed bytes surface as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ListUserDeviceCfgInfoByTagResponse(), data);
    }

    public static ListUserDeviceCfgInfoByTagResponse parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads until end of input or an end-group tag, as mergeFrom decides.
        return new ListUserDeviceCfgInfoByTagResponse().mergeFrom(input);
    }

    public ListUserDeviceCfgInfoByTagResponse clearCode() {
        code = 0;
        // Clearing the bit, not just zeroing the value, is what stops writeTo and
        // computeSerializedSize from emitting the field.
        hasBits &= ~0x1;
        return this;
    }

    public ListUserDeviceCfgInfoByTagResponse clearDescription() {
        description = "";
        hasBits &= ~0x10;
        return this;
    }

    public ListUserDeviceCfgInfoByTagResponse clearName() {
        name = "";
        hasBits &= ~0x8;
        return this;
    }

    public ListUserDeviceCfgInfoByTagResponse clearPageSize() {
        pageSize = 0;
        hasBits &= ~0x4;
        return this;
    }

    public ListUserDeviceCfgInfoByTagResponse clearTotal() {
        total = 0;
        hasBits &= ~0x2;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Adds each present field's tag plus encoded value in the same order and under the same
        // conditions as writeTo; a mismatch would corrupt length prefixes when this message is
        // nested.
        int size = super.computeSerializedSize();
        if ((hasBits & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        if (this.deviceCfgs != null) {
            // Field 2 with key type 3 (int64) and value type 11 (message) in protobuf's type
            // numbering; every map entry is sized as its own length-delimited record.
            size += InternalNano
                    .computeMapFieldSize(this.deviceCfgs, 2,
                            3, 11);
        }
        if ((hasBits & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, total);
        }
        if ((hasBits & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, pageSize);
        }
        if ((hasBits & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, name);
        }
        if ((hasBits & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, description);
        }
        return size;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public boolean hasCode() {
        return (hasBits & 0x1) != 0;
    }

    public boolean hasDescription() {
        return (hasBits & 0x10) != 0;
    }

    public boolean hasName() {
        return (hasBits & 0x8) != 0;
    }

    public boolean hasPageSize() {
        return (hasBits & 0x4) != 0;
    }

    public boolean hasTotal() {
        return (hasBits & 0x2) != 0;
    }

    @Override
    public ListUserDeviceCfgInfoByTagResponse mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Fetched once per call and reused for every map entry read in this pass.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();

            switch (tag) {
                // readTag returns 0 at end of input, which ends the merge.
                case 0:
                    return this;
                default: {
                    // Skips fields this class does not know, discarding them; a false result means
                    // an end-group tag was reached, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 shifted left by 3 with wire type 0 (varint); the other cases
                // follow the same rule, for example 42 is field 5 with wire type 2.
                case 8: {
                    code = input.readInt32();
                    hasBits |= 0x1;
                    break;
                }
                case 18: {
                    // Each tag-18 record is one map entry whose key is read under tag 8 and value
                    // under tag 18; entries are added to the existing map (creating it through
                    // mapFactory when null), so repeated merges accumulate entries.
                    deviceCfgs = InternalNano
                            .mergeMapEntry(input, deviceCfgs,
                                    mapFactory, 3, 11, new MapUserDeviceCfgs(), 8, 18);
                    break;
                }
                case 24: {
                    total = input.readInt32();
                    hasBits |= 0x2;
                    break;
                }
                case 32: {
                    pageSize = input.readInt32();
                    hasBits |= 0x4;
                    break;
                }
                case 42: {
                    name = input.readString();
                    hasBits |= 0x8;
                    break;
                }
                case 50: {
                    description = input.readString();
                    hasBits |= 0x10;
                    break;
                }
            }
        }
    }

    public ListUserDeviceCfgInfoByTagResponse reset() {
        // Returns every field to its default and drops all presence bits; the constructor relies
        // on this for initial state.
        hasBits = 0;
        code = 0;
        deviceCfgs = null;
        total = 0;
        pageSize = 0;
        name = "";
        description = "";
        // -1 marks the cached serialized size as stale so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    public ListUserDeviceCfgInfoByTagResponse setCode(int value) {
        code = value;
        hasBits |= 0x1;
        return this;
    }

    public ListUserDeviceCfgInfoByTagResponse setDescription(String value) {
        // Rejecting null keeps string fields non-null, which writeString and computeStringSize
        // depend on.
        if (value != null) {
            description = value;
            hasBits |= 0x10;
            return this;
        }
        throw new NullPointerException();
    }

    public ListUserDeviceCfgInfoByTagResponse setName(String value) {
        if (value != null) {
            name = value;
            hasBits |= 0x8;
            return this;
        }
        throw new NullPointerException();
    }

    public ListUserDeviceCfgInfoByTagResponse setPageSize(int value) {
        pageSize = value;
        hasBits |= 0x4;
        return this;
    }

    public ListUserDeviceCfgInfoByTagResponse setTotal(int value) {
        total = value;
        hasBits |= 0x2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields are written in ascending field-number order, matching computeSerializedSize.
        if ((hasBits & 0x1) != 0) {
            output.writeInt32(1, code);
        }
        if (this.deviceCfgs != null) {
            InternalNano
                    .serializeMapField(output,
                            this.deviceCfgs, 2,
                            3, 11);
        }
        if ((hasBits & 0x2) != 0) {
            output.writeInt32(3, total);
        }
        if ((hasBits & 0x4) != 0) {
            output.writeInt32(4, pageSize);
        }
        if ((hasBits & 0x8) != 0) {
            output.writeString(5, name);
        }
        if ((hasBits & 0x10) != 0) {
            output.writeString(6, description);
        }
        super.writeTo(output);
    }
}
