/*
 * Holds one brand record with its list of model records, and converts it to and from protocol
 * buffer bytes through the nano runtime. Each scalar field records whether it is present as one
 * bit in hasBits, and writeTo and computeSerializedSize emit only the fields whose bit is set. The
 * models array is emitted one nested message per element under field 6. Parsing starts from a
 * cleared instance in parseFrom, then mergeFrom reads tags until the input ends and appends
 * repeated model records to whatever array is already held. ApplianceModel supplies both the
 * default empty array and the nested messages.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ApplianceBrand extends MessageNano {
    /**
     * Shared zero-length array created lazily by emptyArray; being volatile lets the
     * double-checked lock publish the finished array to other threads.
     */
    public static volatile ApplianceBrand[] _emptyArray;
    public ApplianceModel[] models;
    public int brandId;
    public String brandName;
    public String brandCode;
    /**
     * Presence bits: 0x1 brandId, 0x2 brandName, 0x4 brandCode; models has no bit and counts as
     * present only when it holds non-null elements.
     */
    public int hasBits;

    public ApplianceBrand() {
        clear();
    }

    public static ApplianceBrand[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ApplianceBrand[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ApplianceBrand parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ApplianceBrand(), data);
    }

    public static ApplianceBrand parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ApplianceBrand().mergeFrom(input);
    }

    /**
     * Resets every field and drops all presence bits, so a reused instance serializes to zero
     * bytes; a cachedSize of -1 marks the stored size as not yet computed.
     */
    public ApplianceBrand clear() {
        hasBits = 0;
        brandId = 0;
        brandName = "";
        brandCode = "";
        models = ApplianceModel.getInstances();
        cachedSize = -1;
        return this;
    }

    public ApplianceBrand setBrandId(int value) {
        brandId = value;
        hasBits |= 0x1;
        return this;
    }

    public ApplianceBrand clearBrandId() {
        brandId = 0;
        hasBits = (hasBits & ~0x1);
        return this;
    }

    public boolean hasBrandId() {
        return (hasBits & 0x1) != 0;
    }

    public int getBrandId() {
        return brandId;
    }

    public ApplianceBrand setBrandName(String value) {
        if (value == null) {
            // Throwing null raises a NullPointerException, so a null name is rejected before the
            // field or its bit changes.
            throw null;
        }
        brandName = value;
        hasBits |= 0x2;
        return this;
    }

    public ApplianceBrand clearBrandName() {
        brandName = "";
        hasBits = (hasBits & ~0x2);
        return this;
    }

    public boolean hasBrandName() {
        return (hasBits & 0x2) != 0;
    }

    public String getBrandName() {
        return brandName;
    }

    public ApplianceBrand setBrandCode(String value) {
        if (value == null) {
            throw null;
        }
        brandCode = value;
        hasBits |= 0x4;
        return this;
    }

    public ApplianceBrand clearBrandCode() {
        brandCode = "";
        hasBits = (hasBits & ~0x4);
        return this;
    }

    public boolean hasBrandCode() {
        return (hasBits & 0x4) != 0;
    }

    public String getBrandCode() {
        return brandCode;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field-number order; computeSerializedSize must test the
        // same bits with the same field numbers, or the size it reports will not match the bytes
        // written here.
        if ((hasBits & 0x1) != 0) {
            output.writeInt32(1, brandId);
        }
        if ((hasBits & 0x2) != 0) {
            output.writeString(2, brandName);
        }
        if ((hasBits & 0x4) != 0) {
            output.writeString(3, brandCode);
        }
        // Null entries are skipped, so they never reach the wire and a round trip can return fewer
        // elements than were held.
        if (models != null && models.length > 0) {
            for (int i = 0; i < models.length; i++) {
                ApplianceModel element = models[i];
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Adds the cost of each set field, for example brandId 5 plus brandName "AB": one tag byte
        // and one varint byte for field 1, and tag, length and two characters for field 2, giving
        // 6.
        int size = super.computeSerializedSize();
        if ((hasBits & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, brandId);
        }
        if ((hasBits & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, brandName);
        }
        if ((hasBits & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, brandCode);
        }
        if (models != null && models.length > 0) {
            for (int i = 0; i < models.length; i++) {
                ApplianceModel element = models[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
            }
        }
        return size;
    }

    @Override
    public ApplianceBrand mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits plus the wire type: 8 is field 1
            // as a varint, 18 and 26 are fields 2 and 3 length-delimited, and 50 is field 6 as a
            // nested message; 0 means the input has ended.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false return stops parsing and keeps what was
                    // read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    brandId = input.readInt32();
                    hasBits |= 0x1;
                    break;
                }
                case 18: {
                    brandName = input.readString();
                    hasBits |= 0x2;
                    break;
                }
                case 26: {
                    brandCode = input.readString();
                    hasBits |= 0x4;
                    break;
                }
                case 50: {
                    // Counts how many tag-50 records follow back to back without consuming them,
                    // so the array grows only once. Example: 2 models held and 3 records in a row
                    // give newSize 5; the old two are copied, the loop reads indexes 2 and 3 and
                    // consumes the tag before each following record, and index 4 is read after the
                    // loop so the next differing tag is left for readTag.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = models == null ? 0 : models.length;
                    int newSize = i + arrayLength;
                    ApplianceModel[] newArray = new ApplianceModel[newSize];
                    if (i != 0) {
                        System.arraycopy(models, 0, newArray, 0, i);
                    }
                    for (; i < newSize - 1; i++) {
                        newArray[i] = new ApplianceModel();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ApplianceModel();
                    input.readMessage(newArray[i]);
                    models = newArray;
                }
            }
        }
    }
}
