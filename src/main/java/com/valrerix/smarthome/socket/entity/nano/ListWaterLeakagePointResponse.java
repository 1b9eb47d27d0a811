/*
 * Holds one protobuf-nano response message and converts it to and from the wire format. The
 * message has five optional int32 fields (code, total, pageNumber, level, count), an optional
 * string message, and a repeated nested-message field, points. The optional fields are tracked by
 * bits of presenceBits, set by setters or parsing and removed by the clear methods.
 * computeSerializedSize and writeTo walk the fields in number order and skip unflagged ones and
 * null array entries. mergeFrom overwrites scalars as their tags arrive but appends each run of
 * points to the existing array.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListWaterLeakagePointResponse extends MessageNano {
    public static volatile ListWaterLeakagePointResponse[] emptyArrayCache;
    /**
     * Flags: 0x1 code, 0x2 total, 0x4 pageNumber, 0x8 level, 0x10 count, 0x20 message. message is
     * field 7 yet uses the sixth bit, because points (field 6) has no bit.
     */
    public int presenceBits;
    public int code;
    public int total;
    public int pageNumber;
    public int level;
    /**
     * count is stored and sent on its own; nothing in this class keeps it equal to points.length.
     */
    public int count;
    /**
     * Has no accessors here, so callers read and assign the array directly. It is written whenever
     * it holds at least one non-null element.
     */
    public WaterLeakagePointInfo[] points;
    public String message;

    public ListWaterLeakagePointResponse() {
        clear();
    }

    public static ListWaterLeakagePointResponse[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ListWaterLeakagePointResponse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public ListWaterLeakagePointResponse setPageNumber(int value) {
        pageNumber = value;
        presenceBits |= 0x00000004;
        return this;
    }

    public ListWaterLeakagePointResponse setCode(int value) {
        code = value;
        presenceBits |= 0x00000001;
        return this;
    }

    public ListWaterLeakagePointResponse clearCode() {
        code = 0;
        presenceBits &= ~0x00000001;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Must match writeTo condition for condition. For example, code 0 and total 5 both set,
        // with nothing else, give 2 + 2 = 4 bytes.
        int size = super.computeSerializedSize();
        if ((presenceBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        if ((presenceBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, total);
        }
        if ((presenceBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, pageNumber);
        }
        if ((presenceBits & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, level);
        }
        if ((presenceBits & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, count);
        }
        // points sits between count (field 5) and message (field 7) so that sizes and writes
        // follow field-number order.
        if (points != null && points.length > 0) {
            for (int i = 0; i < points.length; i++) {
                WaterLeakagePointInfo point = points[i];
                if (point != null) {
                    // Each element costs its tag, a length prefix and its own serialized size, so
                    // the nested message is sized as part of this call.
                    size += CodedOutputByteBufferNano.computeMessageSize(6, point);
                }
            }
        }
        if ((presenceBits & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, message);
        }
        return size;
    }

    public ListWaterLeakagePointResponse setTotal(int value) {
        total = value;
        presenceBits |= 0x00000002;
        return this;
    }

    public ListWaterLeakagePointResponse clearTotal() {
        total = 0;
        presenceBits &= ~0x00000002;
        return this;
    }

    public ListWaterLeakagePointResponse clearMessage() {
        message = "";
        presenceBits &= ~0x00000020;
        return this;
    }

    public ListWaterLeakagePointResponse clearLevel() {
        level = 0;
        presenceBits &= ~0x00000008;
        return this;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public String getMessage() {
        return message;
    }

    public int getLevel() {
        return level;
    }

    public boolean hasPageNumber() {
        return (presenceBits & 0x00000004) != 0;
    }

    public boolean hasCode() {
        return (presenceBits & 0x00000001) != 0;
    }

    public boolean hasCount() {
        return (presenceBits & 0x00000010) != 0;
    }

    public boolean hasTotal() {
        return (presenceBits & 0x00000002) != 0;
    }

    public boolean hasMessage() {
        return (presenceBits & 0x00000020) != 0;
    }

    public boolean hasLevel() {
        return (presenceBits & 0x00000008) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceBits & 0x00000001) != 0) {
            output.writeInt32(1, code);
        }
        if ((presenceBits & 0x00000002) != 0) {
            output.writeInt32(2, total);
        }
        if ((presenceBits & 0x00000004) != 0) {
            output.writeInt32(3, pageNumber);
        }
        if ((presenceBits & 0x00000008) != 0) {
            output.writeInt32(4, level);
        }
        if ((presenceBits & 0x00000010) != 0) {
            output.writeInt32(5, count);
        }
        // Null entries are skipped exactly as in computeSerializedSize, so the written byte count
        // matches the computed one.
        if (points != null && points.length > 0) {
            for (int i = 0; i < points.length; i++) {
                WaterLeakagePointInfo point = points[i];
                if (point != null) {
                    output.writeMessage(6, point);
                }
            }
        }
        if ((presenceBits & 0x00000020) != 0) {
            output.writeString(7, message);
        }
        super.writeTo(output);
    }

    @Override
    public ListWaterLeakagePointResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at end of input, ending the loop through case 0.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    code = input.readInt32();
                    presenceBits |= 0x00000001;
                    break;
                case 16:
                    total = input.readInt32();
                    presenceBits |= 0x00000002;
                    break;
                case 24:
                    pageNumber = input.readInt32();
                    presenceBits |= 0x00000004;
                    break;
                case 32:
                    level = input.readInt32();
                    presenceBits |= 0x00000008;
                    break;
                // 40 is field 5 as a varint; 50 below is field 6 length-delimited, and 58 is field
                // 7.
                case 40:
                    count = input.readInt32();
                    presenceBits |= 0x00000010;
                    break;
                case 50:
                    // Counts consecutive field-6 entries, including the one just tagged, without
                    // consuming them, so the array grows once per run instead of once per element.
                    int repeated = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    // If a caller has set points to null, the run starts at index 0. For example,
                    // null plus a run of 1 gives newSize 1: the loop is skipped and the single
                    // element is read into index 0.
                    int size = points == null ? 0 : points.length;
                    int newSize = size + repeated;
                    WaterLeakagePointInfo[] newArray = new WaterLeakagePointInfo[newSize];
                    if (size != 0) {
                        System.arraycopy(points, 0, newArray, 0, size);
                    }
                    // Each element except the last is followed by readTag, which swallows the next
                    // counted field-6 tag. The final one is left for the outer readTag so the
                    // following field is seen.
                    for (; size < newSize - 1; ++size) {
                        newArray[size] = new WaterLeakagePointInfo();
                        input.readMessage(newArray[size]);
                        input.readTag();
                    }
                    newArray[size] = new WaterLeakagePointInfo();
                    input.readMessage(newArray[size]);
                    points = newArray;
                    break;
                case 58:
                    message = input.readString();
                    presenceBits |= 0x00000020;
                    break;
                default:
                    // Unknown fields are skipped; false, returned on an end-group tag, stops
                    // parsing here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public ListWaterLeakagePointResponse setMessage(String value) {
        // Null is rejected because computeStringSize and writeString use message whenever bit 0x20
        // is set.
        if (value == null) {
            throw new NullPointerException();
        }
        message = value;
        presenceBits |= 0x00000020;
        return this;
    }

    public ListWaterLeakagePointResponse clearPageNumber() {
        pageNumber = 0;
        presenceBits &= ~0x00000004;
        return this;
    }

    public ListWaterLeakagePointResponse setCount(int value) {
        count = value;
        presenceBits |= 0x00000010;
        return this;
    }

    public ListWaterLeakagePointResponse clearCount() {
        count = 0;
        presenceBits &= ~0x00000010;
        return this;
    }

    public ListWaterLeakagePointResponse setLevel(int value) {
        level = value;
        presenceBits |= 0x00000008;
        return this;
    }

    public ListWaterLeakagePointResponse clear() {
        presenceBits = 0;
        code = 0;
        total = 0;
        pageNumber = 0;
        level = 0;
        count = 0;
        // points is reset through WaterLeakagePointInfo.getEmptyArray rather than kept, so a
        // reused instance does not carry elements over into the next merge.
        points = WaterLeakagePointInfo.emptyArray();
        message = "";
        // Marks the size cached by the MessageNano base as not computed.
        cachedSize = -1;
        return this;
    }

    public static ListWaterLeakagePointResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Merges into a new, cleared instance; malformed input raises
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ListWaterLeakagePointResponse(), data);
    }

    public static ListWaterLeakagePointResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ListWaterLeakagePointResponse().mergeFrom(input);
    }
}
