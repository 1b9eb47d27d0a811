/*
 * Holds the fields of a family-creation request and converts them to and from the protocol buffer
 * wire format through the nano runtime. Five fields use presence bits in bitField0: 1 is name, 2
 * is owner, 4 is address, 8 is code and 16 is avatar. Setters and mergeFrom set a bit, and the
 * clear methods drop it. computeSerializedSize and writeTo emit only the fields whose bit is set.
 * language and timeZone have no bit: they are written as fields 901 and 902 whenever non-empty,
 * and mergeFrom offers each tag to mergeAddedField before its own checks.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddFamilyRequest extends MessageNano {

    /**
     * Created on the first emptyArray call. It is volatile so that the double-checked locking
     * there publishes the finished array to other threads.
     */
    public static volatile AddFamilyRequest[] _emptyArray;
    /**
     * Only these bits decide whether a numbered field is sent. An empty familyName whose bit is
     * set is still written.
     */
    public int bitField0;
    public String familyName;
    public String ownerId;
    public String familyAddress;
    public String familyCode;
    public byte[] avatar;

    public AddFamilyRequest() {
        clear();
    }

    public static AddFamilyRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddFamilyRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Null is rejected before any state changes, so after the exception both the old value and its
     * bit stay as they were.
     */
    public AddFamilyRequest setOwnerId(String ownerId) {
        if (ownerId == null) {
            throw new NullPointerException();
        }
        this.ownerId = ownerId;
        this.bitField0 |= 2;
        return this;
    }

    public AddFamilyRequest setFamilyAddress(String familyAddress) {
        if (familyAddress == null) {
            throw new NullPointerException();
        }
        this.familyAddress = familyAddress;
        this.bitField0 |= 4;
        return this;
    }

    public AddFamilyRequest setFamilyName(String familyName) {
        if (familyName == null) {
            throw new NullPointerException();
        }
        this.familyName = familyName;
        this.bitField0 |= 1;
        return this;
    }

    /**
     * Must count exactly the bytes writeTo emits, including the added fields, or the output buffer
     * is sized wrong. The avatar tag takes two bytes because 20<<3|2 = 162 is above 127, the
     * largest one-byte varint.
     */
    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        computeSerializedSize += addedFieldsSize();
        if ((this.bitField0 & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.familyName);
        }
        if ((this.bitField0 & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.ownerId);
        }
        if ((this.bitField0 & 4) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.familyAddress);
        }
        if ((this.bitField0 & 8) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.familyCode);
        }
        return (this.bitField0 & 16) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeBytesSize(20, this.avatar) : computeSerializedSize;
    }

    public AddFamilyRequest clearFamilyAddress() {
        this.familyAddress = "";
        // -5 is ~4 in two's complement, so only the address bit is cleared and the other presence
        // bits stay.
        this.bitField0 &= -5;
        return this;
    }

    public AddFamilyRequest clearFamilyName() {
        this.familyName = "";
        this.bitField0 &= -2;
        return this;
    }

    public AddFamilyRequest clearFamilyCode() {
        this.familyCode = "";
        this.bitField0 &= -9;
        return this;
    }

    /**
     * Returns the stored array itself, so changing its contents changes what writeTo emits.
     */
    public byte[] getAvatar() {
        return this.avatar;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public String getFamilyAddress() {
        return this.familyAddress;
    }

    public String getFamilyName() {
        return this.familyName;
    }

    public String getFamilyCode() {
        return this.familyCode;
    }

    public boolean hasAvatar() {
        return (this.bitField0 & 16) != 0;
    }

    public boolean hasOwnerId() {
        return (this.bitField0 & 2) != 0;
    }

    public boolean hasFamilyAddress() {
        return (this.bitField0 & 4) != 0;
    }

    public boolean hasFamilyName() {
        return (this.bitField0 & 1) != 0;
    }

    public boolean hasFamilyCode() {
        return (this.bitField0 & 8) != 0;
    }

    /**
     * Fields go out in the order 1, 2, 3, 4, 20, then 901 and 902, then whatever the base class
     * writes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.familyName);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.ownerId);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeString(3, this.familyAddress);
        }
        if ((this.bitField0 & 8) != 0) {
            output.writeString(4, this.familyCode);
        }
        if ((this.bitField0 & 16) != 0) {
            output.writeBytes(20, this.avatar);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Each tag is the field number shifted left by 3 plus the wire type. For example, 10 is field
     * 1 as length-delimited (1<<3|2) and 162 is field 20 (20<<3|2). A field read twice keeps the
     * later value. Tags not listed go to parseUnknownField, and a false return ends parsing with
     * what has been read.
     */
    @Override
    public AddFamilyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int readTag = input.readTag();
            // For tag 0 mergeAddedField returns false, so end of input still reaches the check
            // below.
            if (mergeAddedField(input, readTag)) {
                continue;
            }
            if (readTag == 0) {
                return this;
            }
            if (readTag == 10) {
                this.familyName = input.readString();
                this.bitField0 |= 1;
            } else if (readTag == 18) {
                this.ownerId = input.readString();
                this.bitField0 |= 2;
            } else if (readTag == 26) {
                this.familyAddress = input.readString();
                this.bitField0 |= 4;
            } else if (readTag == 34) {
                this.familyCode = input.readString();
                this.bitField0 |= 8;
            } else if (readTag == 162) {
                this.avatar = input.readBytes();
                this.bitField0 |= 16;
            } else if (!WireFormatNano.parseUnknownField(input, readTag)) {
                return this;
            }
        }
    }

    public AddFamilyRequest setFamilyCode(String familyCode) {
        if (familyCode == null) {
            throw new NullPointerException();
        }
        this.familyCode = familyCode;
        this.bitField0 |= 8;
        return this;
    }

    public AddFamilyRequest setAvatar(byte[] avatar) {
        if (avatar == null) {
            throw new NullPointerException();
        }
        this.avatar = avatar;
        this.bitField0 |= 16;
        return this;
    }

    /**
     * Resets to the library's shared empty array rather than null, so getAvatar returns an empty
     * array after a clear.
     */
    public AddFamilyRequest clearAvatar() {
        this.avatar = WireFormatNano.EMPTY_BYTES;
        this.bitField0 &= -17;
        return this;
    }


    public AddFamilyRequest clearOwnerId() {
        this.ownerId = "";
        this.bitField0 &= -3;
        return this;
    }

    public static AddFamilyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddFamilyRequest(), data);
    }

    /**
     * The constructor relies on this call to reach its starting state. Setting cachedSize to -1
     * marks the stored serialized size as unknown, so it is recomputed rather than reused.
     */
    public AddFamilyRequest clear() {
        this.bitField0 = 0;
        this.familyName = "";
        this.ownerId = "";
        this.familyAddress = "";
        this.familyCode = "";
        this.language = "";
        this.timeZone = "";
        this.avatar = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    public static AddFamilyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddFamilyRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public String language = "";

    /**
     * Unlike the numbered setters, this accepts null and sets no presence bit. Whether the value
     * is written depends only on it being non-null and non-empty.
     */
    public AddFamilyRequest setLanguage(String value) {
        this.language = value;
        return this;
    }

    public String timeZone = "";

    public AddFamilyRequest setTimeZone(String value) {
        this.timeZone = value;
        return this;
    }

    /**
     * A null or empty value is omitted, so a reader of these bytes gets the empty-string default.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.language != null && !this.language.isEmpty()) {
            output.writeString(901, this.language);
        }
        if (this.timeZone != null && !this.timeZone.isEmpty()) {
            output.writeString(902, this.timeZone);
        }
    }

    /**
     * Uses the same non-empty test as writeAddedFields so that the counted size matches the bytes
     * written.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.language != null && !this.language.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(901, this.language);
        }
        if (this.timeZone != null && !this.timeZone.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(902, this.timeZone);
        }
        return size;
    }

    /**
     * 7210 is field 901 as length-delimited (901*8 = 7208, plus 2), and 7218 is field 902 (902*8 =
     * 7216, plus 2). Returning true tells mergeFrom that the tag was consumed.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7210:
                this.language = input.readString();
                return true;
            case 7218:
                this.timeZone = input.readString();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
