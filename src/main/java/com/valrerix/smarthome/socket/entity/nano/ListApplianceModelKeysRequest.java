/*
 * Holds the four optional string filters brand, series, category and model of a model-keys query,
 * and converts them to and from the protocol buffer wire format through the nano runtime. Each
 * setter stores a value and sets one bit in presenceBits. writeTo and computeSerializedSize emit
 * only the fields whose bit is set, so a field set to an empty string is still sent while a
 * cleared one is not. mergeFrom reads tagged fields until the input ends and sets the same bits,
 * so a parsed message reports which fields were on the wire. A field's bit does not follow its
 * field number: series uses bit 8 but is field 6.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListApplianceModelKeysRequest extends MessageNano {
    /**
     * Shared zero-length array, created once on the first call to emptyArray(); volatile plus the
     * double check under the runtime's lazy-init lock lets concurrent callers see one instance.
     */
    public static volatile ListApplianceModelKeysRequest[] emptyArray;
    /**
     * Which fields were set or parsed: bit 1 brand, 2 category, 4 model, 8 series. Getters ignore
     * these bits and return the stored string, which is the empty string when the field is unset.
     */
    public int presenceBits;
    public String brand;
    public String series;
    public String category;
    public String model;

    public static ListApplianceModelKeysRequest[] emptyArray() {
        if (emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                // The second check inside the lock stops a thread that waited on it from replacing
                // an array another thread has just created.
                if (emptyArray == null) {
                    emptyArray = new ListApplianceModelKeysRequest[0];
                }
            }
        }

        return emptyArray;
    }

    public ListApplianceModelKeysRequest() {
        this.reset();
    }

    /**
     * Returns every field to its unset state; a cachedSize of -1 marks the serialized size as not
     * yet computed, so the runtime recomputes it.
     */
    public ListApplianceModelKeysRequest reset() {
        this.presenceBits = 0;
        this.brand = "";
        this.category = "";
        this.model = "";
        this.series = "";
        this.cachedSize = -1;
        return this;
    }

    public ListApplianceModelKeysRequest setBrand(String brand) {
        if (brand == null) {
            // throw null raises a NullPointerException, so a null argument leaves both the field
            // and its presence bit unchanged.
            throw null;
        } else {
            this.brand = brand;
            this.presenceBits |= 1;
            return this;
        }
    }

    public boolean hasBrand() {
        return (this.presenceBits & 1) != 0;
    }

    public String getBrand() {
        return this.brand;
    }

    public ListApplianceModelKeysRequest clearBrand() {
        this.brand = "";
        // -2 has every bit set except bit 1, so only the brand flag is cleared and the other three
        // flags keep their values.
        this.presenceBits &= -2;
        return this;
    }

    public ListApplianceModelKeysRequest setSeries(String series) {
        if (series == null) {
            throw null;
        } else {
            this.series = series;
            this.presenceBits |= 8;
            return this;
        }
    }

    public boolean hasSeries() {
        return (this.presenceBits & 8) != 0;
    }

    public String getSeries() {
        return this.series;
    }

    public ListApplianceModelKeysRequest clearSeries() {
        this.series = "";
        this.presenceBits &= -9;
        return this;
    }

    public ListApplianceModelKeysRequest setCategory(String category) {
        if (category == null) {
            throw null;
        } else {
            this.category = category;
            this.presenceBits |= 2;
            return this;
        }
    }

    public boolean hasCategory() {
        return (this.presenceBits & 2) != 0;
    }

    public String getCategory() {
        return this.category;
    }

    public ListApplianceModelKeysRequest clearCategory() {
        this.category = "";
        this.presenceBits &= -3;
        return this;
    }

    public ListApplianceModelKeysRequest setModel(String model) {
        if (model == null) {
            throw null;
        } else {
            this.model = model;
            this.presenceBits |= 4;
            return this;
        }
    }

    public boolean hasModel() {
        return (this.presenceBits & 4) != 0;
    }

    public String getModel() {
        return this.model;
    }

    public ListApplianceModelKeysRequest clearModel() {
        this.model = "";
        this.presenceBits &= -5;
        return this;
    }

    /**
     * Fields are written in field-number order from 3 to 6, each only if its presence bit is set;
     * unknown fields kept by the base class follow through super.writeTo.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 1) != 0) {
            output.writeString(3, this.brand);
        }

        if ((this.presenceBits & 2) != 0) {
            output.writeString(4, this.category);
        }

        if ((this.presenceBits & 4) != 0) {
            output.writeString(5, this.model);
        }

        if ((this.presenceBits & 8) != 0) {
            output.writeString(6, this.series);
        }

        super.writeTo(output);
    }

    /**
     * Must add exactly the fields writeTo emits, using the same presence checks, or the
     * precomputed size will not match the bytes actually written.
     */
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.brand);
        }

        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.category);
        }

        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.model);
        }

        if ((this.presenceBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.series);
        }

        return size;
    }

    public ListApplianceModelKeysRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // A tag packs field number and wire type as (field << 3) | type, and strings use type
            // 2, so field 3 arrives as 26, field 4 as 34, field 5 as 42 and field 6 as 50.
            int tag = input.readTag();
            switch(tag) {
                // readTag returns 0 at the end of the input, which ends parsing normally.
                case 0:
                    return this;
                case 26:
                    // If the same tag appears again, the later value overwrites the earlier one,
                    // so the last brand on the wire wins.
                    this.brand = input.readString();
                    this.presenceBits |= 1;
                    break;
                case 34:
                    this.category = input.readString();
                    this.presenceBits |= 2;
                    break;
                case 42:
                    this.model = input.readString();
                    this.presenceBits |= 4;
                    break;
                case 50:
                    this.series = input.readString();
                    this.presenceBits |= 8;
                    break;
                default:
                    // Unrecognised fields are skipped; parsing stops when parseUnknownField
                    // returns false, as it does for an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Fills a fresh message from the whole byte array; the base mergeFrom reports malformed data
     * as InvalidProtocolBufferNanoException.
     */
    public static ListApplianceModelKeysRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ListApplianceModelKeysRequest)MessageNano.mergeFrom(new ListApplianceModelKeysRequest(), data);
    }

    public static ListApplianceModelKeysRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ListApplianceModelKeysRequest()).mergeFrom(input);
    }
}
