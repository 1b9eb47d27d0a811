/*
 * Carries the reply to an appliance add as a protobuf nano message. It has five numbered fields (1
 * to 5) with presence bits in bitField0, and two strings, familyName (901) and userName (902),
 * that are sent only when non-empty. mergeFrom offers each tag to mergeAddedField first, then
 * matches the numbered fields and skips anything else. Getters return the stored value whether or
 * not its bit is set, so an absent int reads as 0 and an absent string as "".
 */
package com.valrerix.smarthome.socket.entity.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class AddApplianceResponse extends MessageNano {

    /**
     * Shared zero-length array returned by getCache. It is volatile so the unlocked first check
     * sees a fully published array.
     */
    public static volatile AddApplianceResponse[] cache;
    public int resultCode;
    public int applianceId;
    public int retryCount;
    public String message;
    public String detail;
    /**
     * Presence bits: 0x1 resultCode, 0x2 applianceId, 0x4 retryCount, 0x8 message, 0x10 detail. A
     * field is written only while its bit is set.
     */
    public int bitField0;

    /**
     * Double-checked lazy init. The inner null test keeps threads that both saw null from each
     * creating an array.
     */
    public static AddApplianceResponse[] getCache() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new AddApplianceResponse[0];
                }
            }
        }
        return cache;
    }

    public AddApplianceResponse() {
        clear();
    }

    /**
     * Resets the five numbered fields and their bits. familyName and userName keep their values,
     * so a reused object still writes them.
     */
    public AddApplianceResponse clear() {
        bitField0 = 0;
        resultCode = 0;
        applianceId = 0;
        retryCount = 0;
        message = "";
        detail = "";
        // A cachedSize of -1 forces the next size query to recompute.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counts the added fields. writeTo emits them after fields 1 to 5, and only the total has
        // to agree.
        size += addedFieldsSize();
        if ((bitField0 & 0x1) != 0) {
            // Field 1's tag is one byte. For example, resultCode 0 with its bit set still costs 2
            // bytes and is still sent.
            size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        }
        if ((bitField0 & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, applianceId);
        }
        if ((bitField0 & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, retryCount);
        }
        if ((bitField0 & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, message);
        }
        if ((bitField0 & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, detail);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0 & 0x1) != 0) {
            output.writeInt32(1, resultCode);
        }
        if ((bitField0 & 0x2) != 0) {
            output.writeInt32(2, applianceId);
        }
        if ((bitField0 & 0x4) != 0) {
            output.writeInt32(3, retryCount);
        }
        if ((bitField0 & 0x8) != 0) {
            output.writeString(4, message);
        }
        if ((bitField0 & 0x10) != 0) {
            output.writeString(5, detail);
        }
        // Added fields follow fields 1 to 5 on the wire.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public AddApplianceResponse mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            // Tag 0 means end of input. It is checked after mergeAddedField, whose cases never
            // match 0.
            if (tag == 0) {
                return this;
            }

            switch (tag) {
                // Tags 8, 16 and 24 are fields 1 to 3 as varints. Tags 34 and 42 are fields 4 and
                // 5 as strings (× 8 + 2).
                case 8: {
                    resultCode = input.readInt32();
                    bitField0 |= 0x1;
                    break;
                }
                case 16: {
                    applianceId = input.readInt32();
                    bitField0 |= 0x2;
                    break;
                }
                case 24: {
                    retryCount = input.readInt32();
                    bitField0 |= 0x4;
                    break;
                }
                case 34: {
                    message = input.readString();
                    bitField0 |= 0x8;
                    break;
                }
                case 42: {
                    detail = input.readString();
                    bitField0 |= 0x10;
                    break;
                }
                default: {
                    // Skips any other field without keeping it. A false return ends parsing,
                    // leaving the fields read so far in place.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Builds a fresh response from a whole byte array. Malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static AddApplianceResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddApplianceResponse(), data);
    }

    public static AddApplianceResponse parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new AddApplianceResponse().mergeFrom(input);
    }

    /**
     * 返回码
     */
    public int getResultCode() {
        return resultCode;
    }
    /**
     * 返回码
     */
    public AddApplianceResponse setResultCode(int value) {
        // Marks resultCode present even for 0, so it is written once set.
        resultCode = value;
        bitField0 |= 0x1;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceResponse clearResultCode() {
        resultCode = 0;
        bitField0 = (bitField0 & ~0x1);
        return this;
    }

    public boolean hasResultCode() {
        return (bitField0 & 0x1) != 0;
    }
    /**
     * 重试次数
     */
    public int getRetryCount() {
        return retryCount;
    }
    /**
     * 重试次数
     */
    public AddApplianceResponse setRetryCount(int value) {
        retryCount = value;
        bitField0 |= 0x4;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceResponse clearRetryCount() {
        retryCount = 0;
        bitField0 = (bitField0 & ~0x4);
        return this;
    }

    public boolean hasRetryCount() {
        return (bitField0 & 0x4) != 0;
    }
    /**
     * 详细信息
     */
    public String getDetail() {
        return detail;
    }
    /**
     * 详细信息
     */
    public AddApplianceResponse setDetail(String value) {
        // Null is rejected before the bit is set, leaving detail and bit 0x10 unchanged on
        // failure.
        if (value == null) {
            throw new NullPointerException();
        } else {
            detail = value;
        }
        bitField0 |= 0x10;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceResponse clearDetail() {
        detail = "";
        bitField0 = (bitField0 & ~0x10);
        return this;
    }

    public boolean hasDetail() {
        return (bitField0 & 0x10) != 0;
    }
    /**
     * 设备 id
     */
    public int getApplianceId() {
        return applianceId;
    }
    /**
     * 设备 id
     */
    public AddApplianceResponse setApplianceId(int value) {
        applianceId = value;
        bitField0 |= 0x2;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceResponse clearApplianceId() {
        applianceId = 0;
        bitField0 = (bitField0 & ~0x2);
        return this;
    }

    public boolean hasApplianceId() {
        return (bitField0 & 0x2) != 0;
    }
    public String getMessage() {
        // Returns message, field 4, or "" when it was never set or was cleared.
        return message;
    }
    public AddApplianceResponse setMessage(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            message = value;
        }
        bitField0 |= 0x8;
        return this;
    }
    public AddApplianceResponse clearMessage() {
        message = "";
        bitField0 = (bitField0 & ~0x8);
        return this;
    }

    public boolean hasMessage() {
        return (bitField0 & 0x8) != 0;
    }

    /**
     * The result code under the name the callers use; the same value as getResultCode().
     */
    public int getCode() {
        // Returns resultCode even when bit 0x1 is clear, so a reply without field 1 gives 0.
        // hasResultCode tells the two cases apart.
        return getResultCode();
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public String familyName = "";

    public String getFamilyName() {
        // Set in this class only by parsing tag 7210; there is no setter here.
        return this.familyName;
    }

    public String userName = "";

    public String getUserName() {
        return this.userName;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Each string is written only when non-null and non-empty, so an empty name never reaches
        // the wire.
        if (this.familyName != null && !this.familyName.isEmpty()) {
            output.writeString(901, this.familyName);
        }
        if (this.userName != null && !this.userName.isEmpty()) {
            output.writeString(902, this.userName);
        }
    }

    /**
     * Mirrors writeAddedFields, with two-byte tags. For example, familyName "home" costs 2 + 1 + 4
     * = 7 bytes.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.familyName != null && !this.familyName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(901, this.familyName);
        }
        if (this.userName != null && !this.userName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(902, this.userName);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7210 is 901 × 8 + 2 and 7218 is 902 × 8 + 2, both length-delimited strings. A later
            // occurrence replaces the earlier one.
            case 7210:
                this.familyName = input.readString();
                return true;
            case 7218:
                this.userName = input.readString();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
