/*
 * Decodes and encodes the reply to a brand listing with the nano protocol buffer runtime. The
 * reply holds a total count, two strings and a repeated list of ApplianceBrand messages. The
 * scalar and string fields use presence bits in bitField, but brands has no bit and is written
 * whenever the array is non-null and non-empty. mergeFrom appends each run of brand records to the
 * existing array. writeTo and computeSerializedSize skip null entries in the same way, so the
 * computed size still matches the output.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ListApplianceBrandsResponse extends MessageNano {
    public static volatile ListApplianceBrandsResponse[] _emptyArray;
    public int bitField;
    public int totalCount;
    public String requestId;
    public String message;
    /**
     * Public and replaceable as a whole; assigning a new array is enough to change what is sent,
     * since no presence bit guards it.
     */
    public ApplianceBrand[] brands;

    public static ListApplianceBrandsResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListApplianceBrandsResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ListApplianceBrandsResponse() {
        clear();
    }

    public ListApplianceBrandsResponse clear() {
        bitField = 0;
        totalCount = 0;
        requestId = "";
        message = "";
        // brands is replaced by the array from ApplianceBrand.getEmptyBrands, so an earlier list
        // is not kept.
        brands = ApplianceBrand.emptyArray();
        cachedSize = -1;
        return this;
    }

    public boolean hasTotalCount() {
        return (bitField & 0x00000001) != 0;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public ListApplianceBrandsResponse setTotalCount(int value) {
        totalCount = value;
        bitField |= 0x00000001;
        return this;
    }

    public ListApplianceBrandsResponse clearTotalCount() {
        totalCount = 0;
        bitField &= ~0x00000001;
        return this;
    }

    public boolean hasRequestId() {
        return (bitField & 0x00000002) != 0;
    }

    public String getRequestId() {
        return requestId;
    }

    public ListApplianceBrandsResponse setRequestId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        requestId = value;
        bitField |= 0x00000002;
        return this;
    }

    public ListApplianceBrandsResponse clearRequestId() {
        requestId = "";
        bitField &= ~0x00000002;
        return this;
    }

    public boolean hasMessage() {
        return (bitField & 0x00000004) != 0;
    }

    public String getMessage() {
        return message;
    }

    public ListApplianceBrandsResponse setMessage(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        message = value;
        bitField |= 0x00000004;
        return this;
    }

    public ListApplianceBrandsResponse clearMessage() {
        message = "";
        bitField &= ~0x00000004;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if ((bitField & 0x00000001) != 0) {
            output.writeInt32(1, totalCount);
        }
        if ((bitField & 0x00000002) != 0) {
            output.writeString(3, requestId);
        }
        if ((bitField & 0x00000004) != 0) {
            output.writeString(4, message);
        }
        // Each non-null brand is written as its own length-delimited record under tag 50, in array
        // order.
        if (brands != null && brands.length > 0) {
            for (int i = 0; i < brands.length; i++) {
                ApplianceBrand element = brands[i];
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, totalCount);
        }
        if ((bitField & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, requestId);
        }
        if ((bitField & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, message);
        }
        // computeMessageSize counts the nested brand's own size plus its tag and length prefix;
        // this loop must keep the same null check as writeTo.
        if (brands != null && brands.length > 0) {
            for (int i = 0; i < brands.length; i++) {
                ApplianceBrand element = brands[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
            }
        }
        return size;
    }

    @Override
    public ListApplianceBrandsResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                case 8 /* TAG_TOTAL_COUNT */:
                    totalCount = input.readInt32();
                    bitField |= 0x00000001;
                    break;
                case 26 /* TAG_REQUEST_ID */:
                    requestId = input.readString();
                    bitField |= 0x00000002;
                    break;
                case 34 /* TAG_MESSAGE */:
                    message = input.readString();
                    bitField |= 0x00000004;
                    break;
                case 50 /* TAG_BRANDS */: {
                    // Counts how many tag-50 records follow back to back, including the one whose
                    // tag was just read, then rewinds so they can be decoded below.
                    int repeated = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    // Example: with 2 brands already held and 3 consecutive records, the array has
                    // 5 slots, and the old 2 are copied into indexes 0 and 1.
                    ApplianceBrand[] array = new ApplianceBrand[(brands == null ? 0 : brands.length) + repeated];
                    if (brands != null) {
                        System.arraycopy(brands, 0, array, 0, brands.length);
                    }
                    // In that example, indexes 2 and 3 each read a message and then consume the
                    // following tag, which the count above shows to be 50.
                    for (int i = (brands == null ? 0 : brands.length); i < array.length - 1; i++) {
                        array[i] = new ApplianceBrand();
                        input.readMessage(array[i]);
                        input.readTag();
                    }
                    // The last record is read without consuming a tag, so the outer loop's readTag
                    // sees whatever follows the run.
                    array[array.length - 1] = new ApplianceBrand();
                    input.readMessage(array[array.length - 1]);
                    // Brand records separated by other fields are handled as separate runs, each
                    // appended after the last, so input order is kept.
                    brands = array;
                    break;
                }
                default:
                    // Unknown tags are skipped; false, returned for an end-group tag, stops the
                    // parse with brands as collected so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
        return this;
    }

    /**
     * Returns a new instance filled from the bytes; InvalidProtocolBufferNanoException reports
     * malformed input.
     */
    public static ListApplianceBrandsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListApplianceBrandsResponse(), data);
    }

    public static ListApplianceBrandsResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new ListApplianceBrandsResponse().mergeFrom(input);
    }

    /**
     * This reply carries no result code field, so it always reads as success (0).
     */
    public int getCode() {
        return 0;
    }
}
