/*
 * Holds the authentication reply message and converts it to and from protobuf nano wire format.
 * Five declared fields, numbered 1 to 5, each have a presence bit in bitField that the setters,
 * clear methods, sizing, writing and parsing consult. Four more fields, numbered 902 to 905, are
 * read by mergeAddedField before the main switch and written only when non-zero or non-empty. They
 * have getters but no setters here, so they are filled by parsing or by assigning the public
 * fields. getResultCode and getErrorCode both return the field 2 value.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AuthTokenResponse extends MessageNano {
    public static volatile AuthTokenResponse[] _emptyArray;
    public int status;
    public int code;
    public int expireIn;
    public String message;
    public int interval;
    /**
     * Presence bits in field order: 0x1 status, 0x2 code, 0x4 expireIn, 0x8 message, 0x10
     * interval.
     */
    public int bitField;
    public AuthTokenResponse() {
        super();
        reset();
    }

    /**
     * Clears every bit, returns all nine fields to zero or the empty string, and marks the cached
     * size invalid with -1.
     */
    public AuthTokenResponse reset() {
        bitField = 0;
        status = 0;
        code = 0;
        expireIn = 0;
        message = "";
        interval = 0;
        familyId = 0;
        familyNote = "";
        familyOriginalId = 0;
        timeout = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Adds the added-field sizes to the base total before the declared ones. A message with
        // only code = 5 set costs 2 bytes: one for tag 16 and one for the value.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();

        if ((bitField & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1,this.status);
        }
        if ((bitField & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2,this.code);
        }
        if ((bitField & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3,this.expireIn);
        }
        if ((bitField & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4,this.message);
        }
        if ((bitField & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5,this.interval);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Declared fields go out in field order, then added fields 902 to 905, then the base class
        // output; a field whose bit is clear is skipped even if its value is non-zero.
        if ((bitField & 0x00000001) != 0) {
            output.writeInt32(1,this.status);
        }
        if ((bitField & 0x00000002) != 0) {
            output.writeInt32(2,this.code);
        }
        if ((bitField & 0x00000004) != 0) {
            output.writeInt32(3,this.expireIn);
        }
        if ((bitField & 0x00000008) != 0) {
            output.writeString(4,this.message);
        }
        if ((bitField & 0x00000010) != 0) {
            output.writeInt32(5,this.interval);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public AuthTokenResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Loops until tag 0 or an end-group tag. A repeated field overwrites the earlier value and
        // sets its bit again, and bits set before the call are kept.
        while (true) {
            int tag = input.readTag();
            // Tags 7216, 7226, 7232 and 7240 are the added fields; they are checked first because
            // the default branch would skip them as unknown.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:return this;
                case 8: {// 0000 1000 Int32
                    this.status = input.readInt32();
                    bitField |= 0x00000001;
                    break;
                }
                case 16: {// 0001 0000 Int32
                    this.code = input.readInt32();
                    bitField |= 0x00000002;
                    break;
                }
                case 24: {// 0001 1000 Int32
                    this.expireIn = input.readInt32();
                    bitField |= 0x00000004;
                    break;
                }
                // 34 is field 4 with wire type 2: 4 * 8 + 2.
                case 34: {// 0010 0010 String
                    this.message = input.readString();
                    bitField |= 0x00000008;
                    break;
                }
                case 40: {// 0010 1000 Int32
                    this.interval = input.readInt32();
                    bitField |= 0x00000010;
                    break;
                }
                default: {
                    // Unknown fields are skipped and not kept; only an end-group tag makes
                    // parseUnknownField return false, which ends this message.
                    if (false == WireFormatNano.parseUnknownField(input,tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Unlike the stream form, this fails with InvalidProtocolBufferNanoException if the input
     * ended on anything but tag 0.
     */
    public static AuthTokenResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AuthTokenResponse(),data);
    }

    public static AuthTokenResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AuthTokenResponse().mergeFrom(input);
    }
    /**
     * Same double-checked lazy creation under InternalNano.LAZY_INIT_LOCK, so every caller shares
     * one zero-length array.
     */
    public static AuthTokenResponse[] emptyArray() {
        if (null == _emptyArray) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (null == _emptyArray) {
                    _emptyArray = new AuthTokenResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public AuthTokenResponse setStatus(int value) {
        this.status = value;
        bitField |= 0x00000001;
        return this;
    }
    public AuthTokenResponse clearStatus() {
        this.status = 0;
        bitField &= ~0x00000001;
        return this;
    }
    public int getStatus() {
        return this.status;
    }
    public boolean hasStatus() {
        return (bitField & 0x00000001) != 0;
    }

    public AuthTokenResponse setCode(int value) {
        this.code = value;
        bitField |= 0x00000002;
        return this;
    }
    public AuthTokenResponse clearCode() {
        this.code = 0;
        bitField &= ~0x00000002;
        return this;
    }
    public int getCode() {
        return this.code;
    }
    public boolean hasCode() {
        return (bitField & 0x00000002) != 0;
    }

    public AuthTokenResponse setExpireIn(int value) {
        this.expireIn = value;
        bitField |= 0x00000004;
        return this;
    }
    public AuthTokenResponse clearExpireIn() {
        this.expireIn = 0;
        bitField &= ~0x00000004;
        return this;
    }
    public int getExpireIn() {
        return this.expireIn;
    }
    public boolean hasExpireIn() {
        return (bitField & 0x00000004) != 0;
    }

    /**
     * Null is refused before the field or its bit changes.
     */
    public AuthTokenResponse setMessage(String value) {
        if (null == value) {
            throw new NullPointerException();
        } else {
            this.message = value;
            bitField |= 0x00000008;
            return this;
        }
    }
    public AuthTokenResponse clearMessage() {
        this.message = "";
        bitField &= ~0x00000008;
        return this;
    }
    public String getMessage() {
        return this.message;
    }
    public boolean hasMessage() {
        return (bitField & 0x00000008) != 0;
    }

    public AuthTokenResponse setInterval(int value) {
        this.interval = value;
        bitField |= 0x00000010;
        return this;
    }
    public AuthTokenResponse clearInterval() {
        this.interval = 0;
        bitField &= ~0x00000010;
        return this;
    }
    public int getInterval() {
        return this.interval;
    }
    public boolean hasInterval() {
        return (bitField & 0x00000010) != 0;
    }

    /**
     * The result code under the name the callers use; the same value as getCode().
     */
    public int getResultCode() {
        // Returns 0 both when field 2 is absent and when it was sent as 0; hasCode() tells the two
        // apart.
        return getCode();
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    /**
     * The result code under the name MinaService reads; the same value as getCode().
     */
    public int getErrorCode() {
        return getCode();
    }

    /**
     * Parsed from field 902 and written back only when non-zero, so an explicit 0 is
     * indistinguishable from an absent value.
     */
    public int familyId = 0;

    public int getFamilyId() {
        return this.familyId;
    }

    public String familyNote = "";

    public String getFamilyNote() {
        return this.familyNote;
    }

    public int familyOriginalId = 0;

    public int getFamilyOriginalId() {
        return this.familyOriginalId;
    }

    public int timeout = 0;

    public int getTimeout() {
        return this.timeout;
    }

    /**
     * Must test the same conditions as addedFieldsSize so that sizing and writing agree.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.familyId != 0) {
            output.writeInt32(902, this.familyId);
        }
        if (this.familyNote != null && !this.familyNote.isEmpty()) {
            output.writeString(903, this.familyNote);
        }
        if (this.familyOriginalId != 0) {
            output.writeInt32(904, this.familyOriginalId);
        }
        if (this.timeout != 0) {
            output.writeInt32(905, this.timeout);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.familyId);
        }
        if (this.familyNote != null && !this.familyNote.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(903, this.familyNote);
        }
        if (this.familyOriginalId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.familyOriginalId);
        }
        if (this.timeout != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.timeout);
        }
        return size;
    }

    /**
     * 7226 is 903 * 8 + 2 for the string familyNote, and the three varint tags are 902, 904 and
     * 905 times 8; every other tag returns false without reading.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7216:
                this.familyId = input.readInt32();
                return true;
            case 7226:
                this.familyNote = input.readString();
                return true;
            case 7232:
                this.familyOriginalId = input.readInt32();
                return true;
            case 7240:
                this.timeout = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
