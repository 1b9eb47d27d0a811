/*
 * Carries the result of a model-keys query, with conversion to and from the protocol buffer wire
 * format through the nano runtime: an error code, brand, series, category and model strings, and a
 * list of ApplianceKey messages. The scalar and string fields follow a set, has and clear pattern
 * backed by presenceBits, and writeTo and computeSerializedSize emit a field only when its bit is
 * set. The keys array has no presence bit; its non-null elements are written as repeated field 7.
 * mergeFrom appends parsed keys to whatever the array already holds, so a reused message should be
 * reset before parsing. A field's bit does not follow its field number: series is field 6 but uses
 * bit 16.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListApplianceModelKeysResponse extends MessageNano {
    public static volatile ListApplianceModelKeysResponse[] emptyArray;
    /**
     * Bit 1 errorCode, 2 brand, 4 category, 8 model, 16 series; keys is tracked by its array
     * length instead.
     */
    public int presenceBits;
    public int errorCode;
    public String brand;
    public String series;
    public String category;
    public String model;
    /**
     * reset sets this to a shared empty array, and writeTo and computeSerializedSize also accept a
     * null array or null entries, skipping them.
     */
    public ApplianceKey[] keys;

    public static ListApplianceModelKeysResponse[] emptyArray() {
        if (emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new ListApplianceModelKeysResponse[0];
                }
            }
        }

        return emptyArray;
    }

    public ListApplianceModelKeysResponse() {
        this.reset();
    }

    public ListApplianceModelKeysResponse reset() {
        this.presenceBits = 0;
        this.errorCode = 0;
        this.brand = "";
        this.category = "";
        this.model = "";
        this.series = "";
        // A shared zero-length array rather than null, so callers can read keys.length right after
        // construction without a null check.
        this.keys = ApplianceKey.getEmptyArray();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Any int, including 0, marks the field present and is written, because presence comes from
     * the bit and not from a non-default value.
     */
    public ListApplianceModelKeysResponse setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        this.presenceBits |= 1;
        return this;
    }

    public boolean hasErrorCode() {
        return (this.presenceBits & 1) != 0;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public ListApplianceModelKeysResponse clearErrorCode() {
        this.errorCode = 0;
        this.presenceBits &= -2;
        return this;
    }

    public ListApplianceModelKeysResponse setBrand(String brand) {
        if (brand == null) {
            // throw null raises a NullPointerException before any state changes, so the field and
            // bit 2 keep their prior values.
            throw null;
        } else {
            this.brand = brand;
            this.presenceBits |= 2;
            return this;
        }
    }

    public boolean hasBrand() {
        return (this.presenceBits & 2) != 0;
    }

    public String getBrand() {
        return this.brand;
    }

    public ListApplianceModelKeysResponse clearBrand() {
        this.brand = "";
        this.presenceBits &= -3;
        return this;
    }

    public ListApplianceModelKeysResponse setSeries(String series) {
        if (series == null) {
            throw null;
        } else {
            this.series = series;
            this.presenceBits |= 16;
            return this;
        }
    }

    public boolean hasSeries() {
        return (this.presenceBits & 16) != 0;
    }

    public String getSeries() {
        return this.series;
    }

    public ListApplianceModelKeysResponse clearSeries() {
        this.series = "";
        this.presenceBits &= -17;
        return this;
    }

    public ListApplianceModelKeysResponse setCategory(String category) {
        if (category == null) {
            throw null;
        } else {
            this.category = category;
            this.presenceBits |= 4;
            return this;
        }
    }

    public boolean hasCategory() {
        return (this.presenceBits & 4) != 0;
    }

    public String getCategory() {
        return this.category;
    }

    public ListApplianceModelKeysResponse clearCategory() {
        this.category = "";
        this.presenceBits &= -5;
        return this;
    }

    public ListApplianceModelKeysResponse setModel(String model) {
        if (model == null) {
            throw null;
        } else {
            this.model = model;
            this.presenceBits |= 8;
            return this;
        }
    }

    public boolean hasModel() {
        return (this.presenceBits & 8) != 0;
    }

    public String getModel() {
        return this.model;
    }

    public ListApplianceModelKeysResponse clearModel() {
        this.model = "";
        this.presenceBits &= -9;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 1) != 0) {
            // The int32 is written as a varint, so a negative code takes ten bytes on the wire;
            // computeInt32Size below counts it the same way.
            output.writeInt32(1, this.errorCode);
        }

        if ((this.presenceBits & 2) != 0) {
            output.writeString(3, this.brand);
        }

        if ((this.presenceBits & 4) != 0) {
            output.writeString(4, this.category);
        }

        if ((this.presenceBits & 8) != 0) {
            output.writeString(5, this.model);
        }

        if ((this.presenceBits & 16) != 0) {
            output.writeString(6, this.series);
        }

        // Each non-null element becomes its own length-delimited field 7 record in array order; an
        // empty or null array writes nothing.
        if (this.keys != null && this.keys.length > 0) {
            for(int i = 0; i < this.keys.length; ++i) {
                ApplianceKey element = this.keys[i];
                if (element != null) {
                    output.writeMessage(7, element);
                }
            }
        }

        super.writeTo(output);
    }

    /**
     * Mirrors writeTo field by field, including skipping null key elements, so the cached size
     * matches the bytes actually written.
     */
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.errorCode);
        }

        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.brand);
        }

        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.category);
        }

        if ((this.presenceBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.model);
        }

        if ((this.presenceBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.series);
        }

        if (this.keys != null && this.keys.length > 0) {
            for(int i = 0; i < this.keys.length; ++i) {
                ApplianceKey element = this.keys[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                }
            }
        }

        return size;
    }

    public ListApplianceModelKeysResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type 0, the error code.
                case 8:
                    this.errorCode = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                case 26:
                    this.brand = input.readString();
                    this.presenceBits |= 2;
                    break;
                case 34:
                    this.category = input.readString();
                    this.presenceBits |= 4;
                    break;
                case 42:
                    this.model = input.readString();
                    this.presenceBits |= 8;
                    break;
                case 50:
                    this.series = input.readString();
                    this.presenceBits |= 16;
                    break;
                // Field 7 with wire type 2 (7 << 3 | 2 = 58): a run of key messages.
                case 58:
                    // Counts how many consecutive field 7 records start here, including the one
                    // whose tag was just read, and rewinds the input, so the array grows only once
                    // per run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    // New keys go after the existing ones, so merging concatenates lists; for
                    // example, 2 held keys and a run of 3 give a 5-slot array, with i starting at
                    // 2.
                    int i = this.keys == null ? 0 : this.keys.length;
                    ApplianceKey[] newArray = new ApplianceKey[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.keys, 0, newArray, 0, i);
                    }

                    // Every element but the last is followed by another field 7 tag, which readTag
                    // consumes; with 5 slots, slots 2 and 3 read a message and then a tag, and
                    // slot 4 is read below.
                    while(i < newArray.length - 1) {
                        newArray[i] = new ApplianceKey();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }

                    // The last message is read without consuming the tag after it, which the outer
                    // loop's readTag then picks up.
                    newArray[i] = new ApplianceKey();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after every message in the run has parsed, so if
                    // a read throws, keys still holds the old array.
                    this.keys = newArray;
                    break;
                default:
                    // Unknown fields are skipped; false from parseUnknownField, as for an
                    // end-group tag, ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Creates a fresh response and fills it from the whole byte array; malformed data surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static ListApplianceModelKeysResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ListApplianceModelKeysResponse)MessageNano.mergeFrom(new ListApplianceModelKeysResponse(), data);
    }

    public static ListApplianceModelKeysResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ListApplianceModelKeysResponse()).mergeFrom(input);
    }
}
