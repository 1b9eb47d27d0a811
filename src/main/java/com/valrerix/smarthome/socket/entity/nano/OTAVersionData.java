/*
 * Holds one version description that can travel both as a protobuf-nano message and as an Android
 * Parcelable. Fields 1–9 (five strings, two int32s and two int64s) use bitField0_ for presence.
 * Nine more fields at 901–909 have no presence bit and are written only when non-empty or
 * non-zero. The protobuf path runs through writeTo, computeSerializedSize and mergeFrom with the
 * 900-range helpers. The Parcel path writes every field, bitField0_ included, in one fixed order,
 * and the Parcel constructor reads them back in that same order.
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

public final class OTAVersionData extends MessageNano implements Cloneable, Parcelable {

    /**
     * Shared zero-length array returned by emptyArray; volatile so that its publication is seen by
     * other threads.
     */
    public static volatile OTAVersionData[] _emptyArray;

    // used by de-serialization
    public static final Creator<OTAVersionData> CREATOR = new Creator<OTAVersionData>() {
        @Override
        public OTAVersionData createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the parcel in the order
            // writeToParcel wrote it.
            return new OTAVersionData(source);
        }

        @Override
        public OTAVersionData[] newArray(int size) {
            // Returns an array of the requested length filled with nulls.
            return new OTAVersionData[size];
        }
    };

    /**
     * Double-checked lazy creation under the shared InternalNano lock. The second null test stops
     * two racing threads from each creating an array.
     */
    public static OTAVersionData[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OTAVersionData[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Presence bits: 0x1 version, 0x2 url, 0x4 checksum, 0x8 path, 0x10 description, 0x20 size,
     * 0x40 type, 0x80 time, 0x100 length. The bit for field n is 1 << (n - 1).
     */
    public int bitField0_;
    public String version_;
    public String url_;
    public String checksum_;
    public String path_;
    public String description_;
    public int size_;
    public int type_;
    public long time_;
    public long length_;

    public OTAVersionData() {
        clear();
    }

    /**
     * Reads in exactly the order writeToParcel writes: bitField0_, five strings, two ints, two
     * longs, then the nine extra fields. Adding, removing or reordering a field on one side only
     * shifts every later read onto the wrong bytes. The presence bits come across unchanged, so
     * hasX() gives the same answer after unparcelling. A string that was written as null reads
     * back as null.
     */
    public OTAVersionData(Parcel source) {
        bitField0_ = source.readInt();
        version_ = source.readString();
        url_ = source.readString();
        checksum_ = source.readString();
        path_ = source.readString();
        description_ = source.readString();
        size_ = source.readInt();
        type_ = source.readInt();
        time_ = source.readLong();
        length_ = source.readLong();
        changes = source.readString();
        downloadUrl = source.readString();
        forceUpgrade = source.readInt();
        md5 = source.readString();
        md5sum = source.readString();
        updateTime = source.readLong();
        versionCode = source.readInt();
        versionId = source.readInt();
        versionName = source.readString();

    }

    /**
     * Resets the nine numbered fields to an empty string or zero and clears all presence bits.
     * Setting cachedSize to -1 marks the cached size as unknown. The 900-range fields are not
     * touched here; they keep their initializer or last assigned values.
     */
    public OTAVersionData clear() {
        bitField0_ = 0;
        version_ = "";
        url_ = "";
        checksum_ = "";
        path_ = "";
        description_ = "";
        size_ = 0;
        type_ = 0;
        time_ = 0L;
        length_ = 0L;
        cachedSize = -1;
        return this;
    }

    public String getVersion() {
        return version_;
    }

    /**
     * Throws NullPointerException on null, so version_ is never null after a set. Setting an empty
     * string still marks the field present, and writeTo then writes an empty string at field 1.
     */
    public OTAVersionData setVersion(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        version_ = value;
        bitField0_ |= 0x1;
        return this;
    }

    public boolean hasVersion() {
        return (bitField0_ & 0x1) != 0;
    }

    /**
     * Restores the empty string and clears bit 0x1, so writeTo leaves field 1 out.
     */
    public OTAVersionData clearVersion() {
        version_ = "";
        bitField0_ = (bitField0_ & ~0x1);
        return this;
    }

    public String getUrl() {
        return url_;
    }

    public OTAVersionData setUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        url_ = value;
        bitField0_ |= 0x2;
        return this;
    }

    public boolean hasUrl() {
        return (bitField0_ & 0x2) != 0;
    }

    public OTAVersionData clearUrl() {
        url_ = "";
        bitField0_ = (bitField0_ & ~0x2);
        return this;
    }

    public String getChecksum() {
        return checksum_;
    }

    public OTAVersionData setChecksum(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checksum_ = value;
        bitField0_ |= 0x4;
        return this;
    }

    public boolean hasChecksum() {
        return (bitField0_ & 0x4) != 0;
    }

    public OTAVersionData clearChecksum() {
        checksum_ = "";
        bitField0_ = (bitField0_ & ~0x4);
        return this;
    }

    public String getPath() {
        return path_;
    }

    public OTAVersionData setPath(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        path_ = value;
        bitField0_ |= 0x8;
        return this;
    }

    public boolean hasPath() {
        return (bitField0_ & 0x8) != 0;
    }

    public OTAVersionData clearPath() {
        path_ = "";
        bitField0_ = (bitField0_ & ~0x8);
        return this;
    }

    public String getDescription() {
        return description_;
    }

    public OTAVersionData setDescription(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        description_ = value;
        bitField0_ |= 0x10;
        return this;
    }

    public boolean hasDescription() {
        return (bitField0_ & 0x10) != 0;
    }

    public OTAVersionData clearDescription() {
        description_ = "";
        bitField0_ = (bitField0_ & ~0x10);
        return this;
    }

    public int getSize() {
        return size_;
    }

    /**
     * No range check: a negative size is stored, and writeInt32 encodes it as a 10-byte varint.
     */
    public OTAVersionData setSize(int value) {
        size_ = value;
        bitField0_ |= 0x20;
        return this;
    }

    public boolean hasSize() {
        return (bitField0_ & 0x20) != 0;
    }

    public OTAVersionData clearSize() {
        size_ = 0;
        bitField0_ = (bitField0_ & ~0x20);
        return this;
    }

    public int getType() {
        return type_;
    }

    public OTAVersionData setType(int value) {
        type_ = value;
        bitField0_ |= 0x40;
        return this;
    }

    public boolean hasType() {
        return (bitField0_ & 0x40) != 0;
    }

    public OTAVersionData clearType() {
        type_ = 0;
        bitField0_ = (bitField0_ & ~0x40);
        return this;
    }

    public long getTime() {
        return time_;
    }

    /**
     * Marks presence for any value, including 0L, so the time is written as field 8 once set.
     */
    public OTAVersionData setTime(long value) {
        time_ = value;
        bitField0_ |= 0x80;
        return this;
    }

    public boolean hasTime() {
        return (bitField0_ & 0x80) != 0;
    }

    public OTAVersionData clearTime() {
        time_ = 0L;
        bitField0_ = (bitField0_ & ~0x80);
        return this;
    }

    public long getLength() {
        return length_;
    }

    public OTAVersionData setLength(long value) {
        length_ = value;
        bitField0_ |= 0x100;
        return this;
    }

    public boolean hasLength() {
        return (bitField0_ & 0x100) != 0;
    }

    public OTAVersionData clearLength() {
        length_ = 0L;
        bitField0_ = (bitField0_ & ~0x100);
        return this;
    }

    /**
     * Writes fields 1 to 9 whose bits are set, then 901–909, then the base class output. Presence
     * depends on the bit, not the value, so a set empty string or a set zero is still written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((bitField0_ & 0x1) != 0) {
            output.writeString(1, version_);
        }
        if ((bitField0_ & 0x2) != 0) {
            output.writeString(2, url_);
        }
        if ((bitField0_ & 0x4) != 0) {
            output.writeString(3, checksum_);
        }
        if ((bitField0_ & 0x8) != 0) {
            output.writeString(4, path_);
        }
        if ((bitField0_ & 0x10) != 0) {
            output.writeString(5, description_);
        }
        if ((bitField0_ & 0x20) != 0) {
            output.writeInt32(6, size_);
        }
        if ((bitField0_ & 0x40) != 0) {
            output.writeInt32(7, type_);
        }
        if ((bitField0_ & 0x80) != 0) {
            output.writeInt64(8, time_);
        }
        if ((bitField0_ & 0x100) != 0) {
            output.writeInt64(9, length_);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Uses the same conditions as writeTo. For example, version "1.2" (3 bytes) at field 1 costs 1
     * tag byte, 1 length byte and 3 data bytes, so 5.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((bitField0_ & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, version_);
        }
        if ((bitField0_ & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, url_);
        }
        if ((bitField0_ & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, checksum_);
        }
        if ((bitField0_ & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, path_);
        }
        if ((bitField0_ & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, description_);
        }
        if ((bitField0_ & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, size_);
        }
        if ((bitField0_ & 0x40) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, type_);
        }
        if ((bitField0_ & 0x80) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, time_);
        }
        if ((bitField0_ & 0x100) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, length_);
        }
        return size;
    }

    /**
     * Each occurrence of a field overwrites the previous value and sets its bit. The 900-range
     * tags are claimed by mergeAddedField before the switch. Reading ends at tag 0 or when
     * parseUnknownField returns false.
     */
    @Override
    public OTAVersionData mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tags 10 to 42 are fields 1–5 as length-delimited strings (n << 3 | 2, for
                // example 5 << 3 | 2 = 42).
                case 10: {
                    version_ = input.readString();
                    bitField0_ |= 0x1;
                    break;
                }
                case 18: {
                    url_ = input.readString();
                    bitField0_ |= 0x2;
                    break;
                }
                case 26: {
                    checksum_ = input.readString();
                    bitField0_ |= 0x4;
                    break;
                }
                case 34: {
                    path_ = input.readString();
                    bitField0_ |= 0x8;
                    break;
                }
                case 42: {
                    description_ = input.readString();
                    bitField0_ |= 0x10;
                    break;
                }
                // Tags 48 to 72 are fields 6–9 as varints (n << 3, for example 9 << 3 = 72). The
                // int64 readers handle fields 8 and 9.
                case 48: {
                    size_ = input.readInt32();
                    bitField0_ |= 0x20;
                    break;
                }
                case 56: {
                    type_ = input.readInt32();
                    bitField0_ |= 0x40;
                    break;
                }
                case 64: {
                    time_ = input.readInt64();
                    bitField0_ |= 0x80;
                    break;
                }
                case 72: {
                    length_ = input.readInt64();
                    bitField0_ |= 0x100;
                    break;
                }
            }
        }
    }

    /**
     * Builds a fresh instance and parses the whole array; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static OTAVersionData parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OTAVersionData(), data);
    }

    /**
     * Reads from the stream's current position until tag 0 or until parseUnknownField stops the
     * loop.
     */
    public static OTAVersionData parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new OTAVersionData().mergeFrom(input);
    }

    /**
     * Writes every field whatever its presence bit, in the order the Parcel constructor reads.
     * bitField0_ goes first, so presence survives the round trip. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bitField0_);
        dest.writeString(version_);
        dest.writeString(url_);
        dest.writeString(checksum_);
        dest.writeString(path_);
        dest.writeString(description_);
        dest.writeInt(size_);
        dest.writeInt(type_);
        dest.writeLong(time_);
        dest.writeLong(length_);
        dest.writeString(changes);
        dest.writeString(downloadUrl);
        dest.writeInt(forceUpgrade);
        dest.writeString(md5);
        dest.writeString(md5sum);
        dest.writeLong(updateTime);
        dest.writeInt(versionCode);
        dest.writeInt(versionId);
        dest.writeString(versionName);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special objects such as file descriptors in the parcel.
        return 0;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public String changes = "";

    public String getChanges() {
        return this.changes;
    }

    public String downloadUrl = "";

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    /**
     * Written to protobuf only when non-zero, so 0 and absent look the same on the wire.
     */
    public int forceUpgrade = 0;

    public int getForceUpgrade() {
        return this.forceUpgrade;
    }

    public String md5 = "";

    public String getMd5() {
        return this.md5;
    }

    public String md5sum = "";

    public String getMd5sum() {
        return this.md5sum;
    }

    public long updateTime = 0L;

    public long getUpdateTime() {
        return this.updateTime;
    }

    public int versionCode = 0;

    public int getVersionCode() {
        return this.versionCode;
    }

    public int versionId = 0;

    public int getVersionId() {
        return this.versionId;
    }

    public String versionName = "";

    public String getVersionName() {
        return this.versionName;
    }

    /**
     * Strings are written only when non-null and non-empty, and numbers only when non-zero. A
     * value of "" or 0 is therefore never sent, and the receiver keeps its own initializer
     * default. Field numbers 901–909 follow the order of declaration.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.changes != null && !this.changes.isEmpty()) {
            output.writeString(901, this.changes);
        }
        if (this.downloadUrl != null && !this.downloadUrl.isEmpty()) {
            output.writeString(902, this.downloadUrl);
        }
        if (this.forceUpgrade != 0) {
            output.writeInt32(903, this.forceUpgrade);
        }
        if (this.md5 != null && !this.md5.isEmpty()) {
            output.writeString(904, this.md5);
        }
        if (this.md5sum != null && !this.md5sum.isEmpty()) {
            output.writeString(905, this.md5sum);
        }
        if (this.updateTime != 0) {
            output.writeInt64(906, this.updateTime);
        }
        if (this.versionCode != 0) {
            output.writeInt32(907, this.versionCode);
        }
        if (this.versionId != 0) {
            output.writeInt32(908, this.versionId);
        }
        if (this.versionName != null && !this.versionName.isEmpty()) {
            output.writeString(909, this.versionName);
        }
    }

    /**
     * Uses the same conditions as writeAddedFields. For example, forceUpgrade 1 at field 903 has
     * tag 7224, which needs 2 varint bytes, plus 1 value byte, so 3.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.changes != null && !this.changes.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(901, this.changes);
        }
        if (this.downloadUrl != null && !this.downloadUrl.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(902, this.downloadUrl);
        }
        if (this.forceUpgrade != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.forceUpgrade);
        }
        if (this.md5 != null && !this.md5.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(904, this.md5);
        }
        if (this.md5sum != null && !this.md5sum.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(905, this.md5sum);
        }
        if (this.updateTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(906, this.updateTime);
        }
        if (this.versionCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.versionCode);
        }
        if (this.versionId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.versionId);
        }
        if (this.versionName != null && !this.versionName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(909, this.versionName);
        }
        return size;
    }

    /**
     * Tags are field << 3 | wire type: strings use type 2 (901 gives 7210, 902 gives 7218) and
     * numbers use type 0 (903 gives 7224, 906 gives 7248). Returns true once the value is
     * consumed. An unmatched tag returns false without reading, leaving it for the main switch. No
     * presence bits are set here.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7210:
                this.changes = input.readString();
                return true;
            case 7218:
                this.downloadUrl = input.readString();
                return true;
            case 7224:
                this.forceUpgrade = input.readInt32();
                return true;
            case 7234:
                this.md5 = input.readString();
                return true;
            case 7242:
                this.md5sum = input.readString();
                return true;
            case 7248:
                this.updateTime = input.readInt64();
                return true;
            case 7256:
                this.versionCode = input.readInt32();
                return true;
            case 7264:
                this.versionId = input.readInt32();
                return true;
            case 7274:
                this.versionName = input.readString();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
