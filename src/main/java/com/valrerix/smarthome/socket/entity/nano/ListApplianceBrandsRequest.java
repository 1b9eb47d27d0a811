/*
 * Encodes a brand-listing request holding two optional strings, brandName on field 3 and brandCode
 * on field 4, for the nano protocol buffer runtime. Bit 0x01 of bitField marks brandName as
 * present and 0x02 marks brandCode. writeTo and computeSerializedSize consult only these bits, and
 * mergeFrom sets them as it decodes. A string assigned directly to a public field without its
 * setter is therefore never written.
 */
package com.valrerix.smarthome.socket.entity.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ListApplianceBrandsRequest extends MessageNano {
    /**
     * Zero-length array created once on demand and reused by every caller.
     */
    public static volatile ListApplianceBrandsRequest[] _emptyArray;
    public int bitField;
    public String brandName;
    public String brandCode;

    public static ListApplianceBrandsRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListApplianceBrandsRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ListApplianceBrandsRequest() {
        clear();
    }

    /**
     * Both strings return to "" with their bits off, so an empty request contributes no field
     * bytes.
     */
    public ListApplianceBrandsRequest clear() {
        bitField = 0;
        brandName = "";
        brandCode = "";
        cachedSize = -1;
        return this;
    }

    public boolean hasBrandName() {
        return (bitField & 0x00000001) != 0;
    }

    public String getBrandName() {
        return brandName;
    }

    /**
     * Null is rejected before the assignment; an empty string is allowed and, once set, is sent as
     * a present but empty field.
     */
    public ListApplianceBrandsRequest setBrandName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        brandName = value;
        bitField |= 0x00000001;
        return this;
    }

    public ListApplianceBrandsRequest clearBrandName() {
        brandName = "";
        bitField &= ~0x00000001;
        return this;
    }

    public boolean hasBrandCode() {
        return (bitField & 0x00000002) != 0;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public ListApplianceBrandsRequest setBrandCode(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        brandCode = value;
        bitField |= 0x00000002;
        return this;
    }

    public ListApplianceBrandsRequest clearBrandCode() {
        brandCode = "";
        bitField &= ~0x00000002;
        return this;
    }

    /**
     * brandName = "ab" alone produces four bytes: tag 0x1A, length 0x02, then the two characters.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if ((bitField & 0x00000001) != 0) {
            output.writeString(3, brandName);
        }
        if ((bitField & 0x00000002) != 0) {
            output.writeString(4, brandCode);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo exactly. For brandName "ab" and a set brandCode "", the total is four plus
     * two, because an empty but present string still costs a tag byte and a zero length byte.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((bitField & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, brandName);
        }
        if ((bitField & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, brandCode);
        }
        return size;
    }

    @Override
    public ListApplianceBrandsRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                break;
            }
            // 26 is (3 << 3) | 2 and 34 is (4 << 3) | 2, the length-delimited tags for the two
            // strings.
            switch (tag) {
                case 26 /* TAG_BRAND_NAME */:
                    brandName = input.readString();
                    bitField |= 0x00000001;
                    break;
                case 34 /* TAG_BRAND_CODE */:
                    brandCode = input.readString();
                    bitField |= 0x00000002;
                    break;
                default:
                    // Unknown fields are read past and thrown away; a false return ends parsing at
                    // an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
        return this;
    }

    public static ListApplianceBrandsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListApplianceBrandsRequest(), data);
    }

    public static ListApplianceBrandsRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new ListApplianceBrandsRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public String categoryCode = "";

    public ListApplianceBrandsRequest setCategoryCode(String value) {
        this.categoryCode = value;
        return this;
    }

    public String filter = "";

    public ListApplianceBrandsRequest setFilter(String value) {
        this.filter = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.categoryCode != null && !this.categoryCode.isEmpty()) {
            output.writeString(901, this.categoryCode);
        }
        if (this.filter != null && !this.filter.isEmpty()) {
            output.writeString(902, this.filter);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.categoryCode != null && !this.categoryCode.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(901, this.categoryCode);
        }
        if (this.filter != null && !this.filter.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(902, this.filter);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7210:
                this.categoryCode = input.readString();
                return true;
            case 7218:
                this.filter = input.readString();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
