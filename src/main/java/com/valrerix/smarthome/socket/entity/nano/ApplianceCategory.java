/*
 * Holds one category with its list of brand records, and converts it both to protocol buffer bytes
 * and to an Android Parcel. On the wire, the presence bits in hasBits decide which scalar fields
 * writeTo and computeSerializedSize emit. Brands go out as one nested message per element under
 * field 6, and mergeFrom reads tags until the input ends. The Parcel form is a separate path:
 * writeToParcel and the Parcel constructor move hasBits, categoryId, categoryName, categoryCode, id
 * and type in one fixed order, and brands is not part of it. Each nested brand is an ApplianceBrand, which
 * parses its own models.
 */
package com.valrerix.smarthome.socket.entity.nano;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ApplianceCategory extends MessageNano implements Parcelable {
    /**
     * Android rebuilds instances through this creator, which calls the Parcel constructor;
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<ApplianceCategory> CREATOR = new Parcelable.Creator<ApplianceCategory>() {
        @Override
        public ApplianceCategory createFromParcel(Parcel in) {
            return new ApplianceCategory(in);
        }

        @Override
        public ApplianceCategory[] newArray(int size) {
            return new ApplianceCategory[size];
        }
    };
    public static volatile ApplianceCategory[] _emptyArray;
    public int categoryId;
    public String categoryName;
    public String categoryCode;
    public ApplianceBrand[] brands;
    /**
     * Presence bits: 0x1 categoryId, 0x2 categoryName, 0x4 categoryCode; brands has no bit.
     */
    public int hasBits;

    public ApplianceCategory() {
        clear();
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value. clear() is not called here, so brands stays null, which writeTo and
     * computeSerializedSize tolerate through their null checks.
     */
    public ApplianceCategory(Parcel in) {
        hasBits = in.readInt();
        categoryId = in.readInt();
        categoryName = in.readString();
        categoryCode = in.readString();
        id = in.readString();
        type = in.readString();
    }

    public static ApplianceCategory[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ApplianceCategory[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ApplianceCategory parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ApplianceCategory(), data);
    }

    public static ApplianceCategory parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ApplianceCategory().mergeFrom(input);
    }

    public ApplianceCategory clear() {
        hasBits = 0;
        categoryId = 0;
        categoryName = "";
        categoryCode = "";
        // Defaults to the shared zero-length array instead of null, so the repeated field has no
        // entries without allocating a new array.
        brands = ApplianceBrand.emptyArray();
        id = "";
        type = "";
        cachedSize = -1;
        return this;
    }

    public ApplianceCategory setCategoryId(int value) {
        categoryId = value;
        hasBits |= 0x1;
        return this;
    }

    public ApplianceCategory clearCategoryId() {
        categoryId = 0;
        hasBits = (hasBits & ~0x1);
        return this;
    }

    public boolean hasCategoryId() {
        return (hasBits & 0x1) != 0;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public ApplianceCategory setCategoryName(String value) {
        if (value == null) {
            // Throwing null raises a NullPointerException before the name or its bit changes.
            throw null;
        }
        categoryName = value;
        hasBits |= 0x2;
        return this;
    }

    public ApplianceCategory clearCategoryName() {
        categoryName = "";
        hasBits = (hasBits & ~0x2);
        return this;
    }

    public boolean hasCategoryName() {
        return (hasBits & 0x2) != 0;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ApplianceCategory setCategoryCode(String value) {
        if (value == null) {
            throw null;
        }
        categoryCode = value;
        hasBits |= 0x4;
        return this;
    }

    public ApplianceCategory clearCategoryCode() {
        categoryCode = "";
        hasBits = (hasBits & ~0x4);
        return this;
    }

    public boolean hasCategoryCode() {
        return (hasBits & 0x4) != 0;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 0x1) != 0) {
            output.writeInt32(1, categoryId);
        }
        if ((hasBits & 0x2) != 0) {
            output.writeString(2, categoryName);
        }
        if ((hasBits & 0x4) != 0) {
            output.writeString(3, categoryCode);
        }
        // Null entries are skipped and never written, so the number of brands read back can be
        // smaller.
        if (brands != null && brands.length > 0) {
            for (int i = 0; i < brands.length; i++) {
                ApplianceBrand element = brands[i];
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Must mirror writeTo bit for bit; for one brand whose own size is 4, field 6 adds a tag
        // byte, a length byte and 4, giving 6.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((hasBits & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, categoryId);
        }
        if ((hasBits & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, categoryName);
        }
        if ((hasBits & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, categoryCode);
        }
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
    public ApplianceCategory mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 8, 18, 26 and 50 are fields 1, 2 and 3 and field 6 (field number shifted left
            // three bits plus the wire type); 0 marks the end of input.
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Skips unknown fields; a false return ends parsing with the fields read so
                    // far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    categoryId = input.readInt32();
                    hasBits |= 0x1;
                    break;
                }
                case 18: {
                    categoryName = input.readString();
                    hasBits |= 0x2;
                    break;
                }
                case 26: {
                    categoryCode = input.readString();
                    hasBits |= 0x4;
                    break;
                }
                case 50: {
                    // Counts the run of back-to-back tag-50 records without consuming them, so the
                    // array grows once and keeps the brands already held. Example: 0 held and 1
                    // record gives newSize 1, the loop does not run, and the single brand is read
                    // below.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = brands == null ? 0 : brands.length;
                    int newSize = i + arrayLength;
                    ApplianceBrand[] newArray = new ApplianceBrand[newSize];
                    if (i != 0) {
                        System.arraycopy(brands, 0, newArray, 0, i);
                    }
                    for (; i < newSize - 1; i++) {
                        newArray[i] = new ApplianceBrand();
                        input.readMessage(newArray[i]);
                        // Consumes the tag of the next record in the counted run; the last record
                        // is read after the loop so the tag that follows it is left for the outer
                        // readTag.
                        input.readTag();
                    }
                    newArray[i] = new ApplianceBrand();
                    input.readMessage(newArray[i]);
                    brands = newArray;
                }
            }
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints and strings are written to the Parcel, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here fixes the order the Parcel constructor must read in.
        dest.writeInt(hasBits);
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
        dest.writeString(categoryCode);
        dest.writeString(id);
        dest.writeString(type);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public String id = "";

    public String getId() {
        return this.id;
    }

    /** The category's name, as the lists show it. */
    public String getName() {
        return getCategoryName();
    }

    public String type = "";

    public String getType() {
        return this.type;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.id != null && !this.id.isEmpty()) {
            output.writeString(901, this.id);
        }
        if (this.type != null && !this.type.isEmpty()) {
            output.writeString(903, this.type);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.id != null && !this.id.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(901, this.id);
        }
        if (this.type != null && !this.type.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(903, this.type);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7210:
                this.id = input.readString();
                return true;
            case 7226:
                this.type = input.readString();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
