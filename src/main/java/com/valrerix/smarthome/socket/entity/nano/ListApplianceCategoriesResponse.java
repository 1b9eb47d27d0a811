/*
 * Carries a status code, a message string and a list of ApplianceCategory entries, and converts
 * them to and from the protobuf nano wire format. status_ and message_ are optional and tracked by
 * bits in bitField0_. The categories array has no presence bit: each non-null element is written
 * as its own field 5 record. mergeFrom overwrites the scalar fields when they appear, and it
 * appends every run of consecutive field 5 records to the existing array, so merging into a
 * populated message extends the list rather than replacing it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ListApplianceCategoriesResponse extends MessageNano {
    public static volatile ListApplianceCategoriesResponse[] _emptyArray;
    /**
     * Presence bits: 0x1 for status_, 0x2 for message_. The has methods and the serializer read
     * only these bits, not the values.
     */
    public int bitField0_;
    public int status_;
    public String message_;
    /**
     * Public and freely reassignable; writeTo and computeSerializedSize accept null and skip null
     * elements, so neither counts as an entry on the wire.
     */
    public ApplianceCategory[] categories;

    public static ListApplianceCategoriesResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListApplianceCategoriesResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ListApplianceCategoriesResponse() {
        clear();
    }

    public ListApplianceCategoriesResponse clear() {
        bitField0_ = 0;
        status_ = 0;
        message_ = "";
        // Starts from the shared zero-length array supplied by ApplianceCategory, not from null.
        categories = com.valrerix.smarthome.socket.entity.nano.ApplianceCategory.emptyArray();
        cachedSize = -1;
        return this;
    }

    public boolean hasStatus() {
        return (bitField0_ & 0x00000001) == 0x00000001;
    }

    public int getStatus() {
        return status_;
    }

    public ListApplianceCategoriesResponse setStatus(int status) {
        status_ = status;
        bitField0_ |= 0x00000001;
        return this;
    }

    public ListApplianceCategoriesResponse clearStatus() {
        status_ = 0;
        bitField0_ &= ~0x00000001;
        return this;
    }

    public boolean hasMessage() {
        return (bitField0_ & 0x00000002) == 0x00000002;
    }

    public String getMessage() {
        return message_;
    }

    /**
     * Rejecting null keeps message_ usable by writeString; setting any string marks field 2
     * present.
     */
    public ListApplianceCategoriesResponse setMessage(String message) {
        if (message == null) {
            throw new NullPointerException();
        }
        message_ = message;
        bitField0_ |= 0x00000002;
        return this;
    }

    public ListApplianceCategoriesResponse clearMessage() {
        message_ = "";
        bitField0_ &= ~0x00000002;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) == 0x00000001) {
            output.writeInt32(1, status_);
        }
        if ((bitField0_ & 0x00000002) == 0x00000002) {
            output.writeString(2, message_);
        }
        // Elements go out in array order after status and message, each as a length-delimited
        // field 5 record whose length prefix comes from the element's own size.
        if (categories != null && categories.length > 0) {
            for (int i = 0; i < categories.length; i++) {
                com.valrerix.smarthome.socket.entity.nano.ApplianceCategory element = categories[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) == 0x00000001) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, status_);
        }
        if ((bitField0_ & 0x00000002) == 0x00000002) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, message_);
        }
        // Each element costs its tag byte, a varint length and its own serialized size; the null
        // checks match writeTo so the total equals the bytes written.
        if (categories != null && categories.length > 0) {
            for (int i = 0; i < categories.length; i++) {
                com.valrerix.smarthome.socket.entity.nano.ApplianceCategory element = categories[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(5, element);
                }
            }
        }
        return size;
    }

    @Override
    public ListApplianceCategoriesResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    status_ = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                // Tag 18 is field 2, length-delimited; tag 42 is field 5, length-delimited.
                case 18: {
                    message_ = input.readString();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 42: {
                    // Counts how many tag 42 records follow back to back, the one just read
                    // included, and leaves the input where it was. For example, with 2 categories
                    // already held and 3 consecutive records, the new array has 5 slots, the old 2
                    // are copied, the loop fills slots 2 and 3, and slot 4 is read below.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = categories == null ? 0 : categories.length;
                    com.valrerix.smarthome.socket.entity.nano.ApplianceCategory[] newArray =
                            new com.valrerix.smarthome.socket.entity.nano.ApplianceCategory[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(categories, 0, newArray, 0, i);
                    }
                    // Between consecutive elements, the next tag 42 is consumed here so the input
                    // lines up on that element's body; after the last one, the outer loop reads
                    // the following tag.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.valrerix.smarthome.socket.entity.nano.ApplianceCategory();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new com.valrerix.smarthome.socket.entity.nano.ApplianceCategory();
                    input.readMessage(newArray[i]);
                    // Replaced only after every element has been read, so a failure part-way
                    // through leaves the previous array in place.
                    categories = newArray;
                    break;
                }
            }
        }
    }

    /**
     * Starts from a cleared instance, so categories holds only what the bytes contain.
     */
    public static ListApplianceCategoriesResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListApplianceCategoriesResponse(), data);
    }

    public static ListApplianceCategoriesResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ListApplianceCategoriesResponse().mergeFrom(input);
    }
}
