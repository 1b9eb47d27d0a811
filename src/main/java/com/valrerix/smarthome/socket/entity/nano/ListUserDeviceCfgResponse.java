/*
 * Holds a paged device-configuration listing reply as a protobuf nano message: status code, a
 * repeated list of UserDeviceCfgInfo messages, total, page size, name and description. Scalar and
 * string fields record presence in hasBits. The list is written whenever it has elements, with
 * null elements left out. mergeFrom appends each run of consecutive list entries to the existing
 * array. computeSerializedSize and writeTo walk the fields in the same order under the same
 * conditions, so the computed size equals the emitted bytes.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ListUserDeviceCfgResponse extends MessageNano {
    /**
     * Shared zero-length array from emptyArray; volatile so the double-checked lazy creation
     * publishes safely.
     */
    public static volatile ListUserDeviceCfgResponse[] _emptyArray;
    public int code;
    public UserDeviceCfgInfo[] infos;
    public String description;
    public String name;
    public int pageSize;
    public int total;
    /**
     * Presence flags: 0x1 code, 0x2 total, 0x4 pageSize, 0x8 name, 0x10 description; infos has no
     * bit and is judged by its contents.
     */
    public int hasBits;

    public ListUserDeviceCfgResponse() {
        reset();
    }

    /**
     * Checks without the lock, then again under it, so racing first callers share one array.
     */
    public static ListUserDeviceCfgResponse[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListUserDeviceCfgResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ListUserDeviceCfgResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // A fresh reset instance is filled from data; bad encoding raises
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ListUserDeviceCfgResponse(), data);
    }

    public static ListUserDeviceCfgResponse parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads until end of input or an end-group tag.
        return new ListUserDeviceCfgResponse().mergeFrom(input);
    }

    public ListUserDeviceCfgResponse clearCode() {
        code = 0;
        // Clearing the bit removes code from output even though the value is already 0.
        hasBits &= ~0x1;
        return this;
    }

    public ListUserDeviceCfgResponse clearDescription() {
        description = "";
        hasBits &= ~0x10;
        return this;
    }

    public ListUserDeviceCfgResponse clearName() {
        name = "";
        hasBits &= ~0x8;
        return this;
    }

    public ListUserDeviceCfgResponse clearPageSize() {
        pageSize = 0;
        hasBits &= ~0x4;
        return this;
    }

    public ListUserDeviceCfgResponse clearTotal() {
        total = 0;
        hasBits &= ~0x2;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Mirrors writeTo field by field; any difference would break length prefixes when this
        // message is nested.
        int size = super.computeSerializedSize();
        if ((hasBits & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        // Each non-null element costs its tag, a length prefix and its own serialized size; null
        // slots add nothing, as in writeTo.
        if (this.infos != null && this.infos.length > 0) {
            for (int i = 0; i < this.infos.length; i++) {
                UserDeviceCfgInfo element = this.infos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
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
    public ListUserDeviceCfgResponse mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at end of input, ending the merge.
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped and discarded; false means an end-group tag
                    // closed this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 with varint wire type; 18 is field 2 length-delimited, 24 field
                // 3 varint, 42 field 5 length-delimited.
                case 8: {
                    code = input.readInt32();
                    hasBits |= 0x1;
                    break;
                }
                case 18: {
                    // Counts how many tag-18 entries follow back to back, starting with the one
                    // just read, without consuming them, so the array is grown once per run.
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 18);
                    // New entries are appended after existing ones; for example with 2 existing
                    // infos and a run of 3, newArray has 5 slots, the first 2 are copied and slots
                    // 2 to 4 are parsed.
                    int i = infos == null ? 0 : infos.length;
                    UserDeviceCfgInfo[] newArray = new UserDeviceCfgInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(infos, 0, newArray, 0, i);
                    }
                    // All but the last entry read their message and then consume the next tag-18
                    // key; in the 2 + 3 example this loop fills slots 2 and 3.
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] =
                                new UserDeviceCfgInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] =
                            new UserDeviceCfgInfo();
                    // The final entry's following tag is left unread so the outer loop's readTag
                    // handles whatever field comes next.
                    input.readMessage(newArray[i]);
                    infos = newArray;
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

    public ListUserDeviceCfgResponse reset() {
        // Returns all fields to defaults; infos becomes the shared empty array rather than null,
        // so size and write see no elements.
        hasBits = 0;
        code = 0;
        infos = UserDeviceCfgInfo.emptyArray();
        total = 0;
        pageSize = 0;
        name = "";
        description = "";
        // -1 marks the cached serialized size as stale.
        cachedSize = -1;
        return this;
    }

    public ListUserDeviceCfgResponse setCode(int value) {
        code = value;
        hasBits |= 0x1;
        return this;
    }

    public ListUserDeviceCfgResponse setDescription(String value) {
        // Null is refused so string fields stay non-null for writeString and computeStringSize.
        if (value != null) {
            description = value;
            hasBits |= 0x10;
            return this;
        }
        throw new NullPointerException();
    }

    public ListUserDeviceCfgResponse setName(String value) {
        if (value != null) {
            name = value;
            hasBits |= 0x8;
            return this;
        }
        throw new NullPointerException();
    }

    public ListUserDeviceCfgResponse setPageSize(int value) {
        pageSize = value;
        hasBits |= 0x4;
        return this;
    }

    public ListUserDeviceCfgResponse setTotal(int value) {
        total = value;
        hasBits |= 0x2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields are written in ascending field-number order, with the list entries between code
        // and total.
        if ((hasBits & 0x1) != 0) {
            output.writeInt32(1, code);
        }
        // Writes each non-null element as a separate field-2 message, so one listing appears on
        // the wire as consecutive tag-18 records that mergeFrom reads back as one run.
        if (this.infos != null && this.infos.length > 0) {
            for (int i = 0; i < this.infos.length; i++) {
                UserDeviceCfgInfo element = this.infos[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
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
