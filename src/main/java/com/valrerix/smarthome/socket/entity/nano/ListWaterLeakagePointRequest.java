/*
 * Holds one protobuf-nano request message and converts it to and from the wire format. The message
 * has four optional int32 fields (pageNumber, pageSize, status, level) and an optional string,
 * keyword. Each field owns one bit of presenceBits: setters set the bit, and the clear methods and
 * clear() remove it. Only flagged fields are counted by computeSerializedSize and emitted by
 * writeTo, in field-number order. mergeFrom reads tags until end of input and overwrites any field
 * it meets, so a later occurrence of the same field wins.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListWaterLeakagePointRequest extends MessageNano {
    public static volatile ListWaterLeakagePointRequest[] emptyArrayCache;
    /**
     * Flags: 0x1 pageNumber, 0x2 pageSize, 0x4 status, 0x8 level, 0x10 keyword. The methods are
     * not laid out in bit order, so check each mask against computeSerializedSize, writeTo and
     * mergeFrom, which must all agree.
     */
    public int presenceBits;
    public int pageNumber;
    public int pageSize;
    public int status;
    public int level;
    public String keyword;

    public ListWaterLeakagePointRequest() {
        clear();
    }

    public static ListWaterLeakagePointRequest[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ListWaterLeakagePointRequest[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public ListWaterLeakagePointRequest setPageSize(int value) {
        pageSize = value;
        // setPageSize(0) still sets the bit, so field 2 is sent as 0 rather than left out;
        // clearPageSize is the way to omit it.
        presenceBits |= 0x00000002;
        return this;
    }

    public ListWaterLeakagePointRequest clearPageSize() {
        pageSize = 0;
        presenceBits &= ~0x00000002;
        return this;
    }

    public ListWaterLeakagePointRequest setPageNumber(int value) {
        pageNumber = value;
        presenceBits |= 0x00000001;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Each flagged int32 costs one tag byte plus its varint. pageSize 20 adds 2 bytes and 300
        // adds 3, while a negative value adds 11 because int32 varints sign-extend to ten bytes.
        int size = super.computeSerializedSize();
        if ((presenceBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, pageNumber);
        }
        if ((presenceBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, pageSize);
        }
        if ((presenceBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, status);
        }
        if ((presenceBits & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, level);
        }
        if ((presenceBits & 0x00000010) != 0) {
            // Only counted when bit 0x10 is set. setKeyword rejects null and clear resets keyword
            // to "", so the string is non-null here.
            size += CodedOutputByteBufferNano.computeStringSize(5, keyword);
        }
        return size;
    }

    public ListWaterLeakagePointRequest clearPageNumber() {
        pageNumber = 0;
        presenceBits &= ~0x00000001;
        return this;
    }

    public ListWaterLeakagePointRequest clearKeyword() {
        keyword = "";
        presenceBits &= ~0x00000010;
        return this;
    }

    public ListWaterLeakagePointRequest clearStatus() {
        status = 0;
        presenceBits &= ~0x00000004;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getLevel() {
        return level;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getStatus() {
        return status;
    }

    public boolean hasPageSize() {
        return (presenceBits & 0x00000002) != 0;
    }

    public boolean hasLevel() {
        return (presenceBits & 0x00000008) != 0;
    }

    public boolean hasPageNumber() {
        return (presenceBits & 0x00000001) != 0;
    }

    public boolean hasKeyword() {
        return (presenceBits & 0x00000010) != 0;
    }

    public boolean hasStatus() {
        return (presenceBits & 0x00000004) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Must keep the same conditions and order as computeSerializedSize, because the output is
        // sized from that result before this runs.
        if ((presenceBits & 0x00000001) != 0) {
            output.writeInt32(1, pageNumber);
        }
        if ((presenceBits & 0x00000002) != 0) {
            output.writeInt32(2, pageSize);
        }
        if ((presenceBits & 0x00000004) != 0) {
            output.writeInt32(3, status);
        }
        if ((presenceBits & 0x00000008) != 0) {
            output.writeInt32(4, level);
        }
        if ((presenceBits & 0x00000010) != 0) {
            output.writeString(5, keyword);
        }
        super.writeTo(output);
    }

    @Override
    public ListWaterLeakagePointRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag of 0 means end of input. The other labels are field number times eight plus
            // wire type: 8, 16, 24 and 32 are varints for fields 1 to 4, and 42 is field 5
            // length-delimited.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    pageNumber = input.readInt32();
                    presenceBits |= 0x00000001;
                    break;
                case 16:
                    pageSize = input.readInt32();
                    presenceBits |= 0x00000002;
                    break;
                case 24:
                    status = input.readInt32();
                    presenceBits |= 0x00000004;
                    break;
                case 32:
                    level = input.readInt32();
                    presenceBits |= 0x00000008;
                    break;
                case 42:
                    keyword = input.readString();
                    presenceBits |= 0x00000010;
                    break;
                default:
                    // Unknown fields are skipped; an end-group tag makes parseUnknownField return
                    // false and ends parsing here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public ListWaterLeakagePointRequest setKeyword(String value) {
        if (value == null) {
            // Null is rejected so that keyword stays non-null whenever its bit is set.
            throw new NullPointerException();
        }
        keyword = value;
        presenceBits |= 0x00000010;
        return this;
    }

    public ListWaterLeakagePointRequest setLevel(int value) {
        level = value;
        presenceBits |= 0x00000008;
        return this;
    }

    public ListWaterLeakagePointRequest clearLevel() {
        level = 0;
        presenceBits &= ~0x00000008;
        return this;
    }

    public ListWaterLeakagePointRequest setStatus(int value) {
        status = value;
        presenceBits |= 0x00000004;
        return this;
    }

    public ListWaterLeakagePointRequest clear() {
        // Clears every bit together with its field. keyword goes back to "", not null.
        presenceBits = 0;
        pageNumber = 0;
        pageSize = 0;
        status = 0;
        level = 0;
        keyword = "";
        // Invalidates the size cached by the MessageNano base, so the next size query recomputes.
        cachedSize = -1;
        return this;
    }

    public static ListWaterLeakagePointRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Merges into a freshly cleared instance; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ListWaterLeakagePointRequest(), data);
    }

    public static ListWaterLeakagePointRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ListWaterLeakagePointRequest().mergeFrom(input);
    }
}
