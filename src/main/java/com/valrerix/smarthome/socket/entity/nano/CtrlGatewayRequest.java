/*
 * Carries a gateway request with a user id, offset, limit and keyword plus four further fields,
 * and converts it to and from the protocol buffer nano wire format. userId, offset, limit and
 * keyword, fields 1 to 4, use hasBits presence flags. gatewayId, keyId, senseSum and value have no
 * bit and are written under numbers 901, 902, 903 and 905 only when nonzero, or for senseSum when
 * non-null and non-empty. mergeFrom hands each tag first to mergeAddedField and then decodes
 * fields 1 to 4 itself, and clear resets both groups.
 */
package com.valrerix.smarthome.socket.entity.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class CtrlGatewayRequest extends MessageNano {
    public static volatile CtrlGatewayRequest[] _emptyArray;
    /**
     * Presence flags: userId 0x1, offset 0x2, limit 0x4, keyword 0x8. Direct assignment to a field
     * does not raise its bit.
     */
    public int hasBits;
    public long userId;
    public int offset;
    public int limit;
    public String keyword;

    public static CtrlGatewayRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CtrlGatewayRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public CtrlGatewayRequest() {
        clear();
    }

    public long getUserId() {
        return userId;
    }

    public CtrlGatewayRequest setUserId(long userId) {
        this.userId = userId;
        hasBits |= 0x00000001;
        return this;
    }

    public boolean hasUserId() {
        return (hasBits & 0x00000001) != 0;
    }

    public CtrlGatewayRequest clearUserId() {
        this.userId = 0L;
        hasBits &= 0xfffffffe;
        return this;
    }

    public int getOffset() {
        return offset;
    }

    public CtrlGatewayRequest setOffset(int offset) {
        this.offset = offset;
        hasBits |= 0x00000002;
        return this;
    }

    public boolean hasOffset() {
        return (hasBits & 0x00000002) != 0;
    }

    public CtrlGatewayRequest clearOffset() {
        this.offset = 0;
        hasBits &= 0xfffffffd;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public CtrlGatewayRequest setLimit(int limit) {
        this.limit = limit;
        hasBits |= 0x00000004;
        return this;
    }

    public boolean hasLimit() {
        return (hasBits & 0x00000004) != 0;
    }

    public CtrlGatewayRequest clearLimit() {
        this.limit = 0;
        hasBits &= 0xfffffffb;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public CtrlGatewayRequest setKeyword(String keyword) {
        // throw null raises a NullPointerException, so a null keyword is rejected and the old
        // value and bit stay.
        if (keyword == null) throw null;
        this.keyword = keyword;
        hasBits |= 0x00000008;
        return this;
    }

    public boolean hasKeyword() {
        return (hasBits & 0x00000008) != 0;
    }

    public CtrlGatewayRequest clearKeyword() {
        this.keyword = "";
        hasBits &= 0xfffffff7;
        return this;
    }

    /**
     * Emits flagged fields 1 to 4 in order, then the added fields, then the base class output.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt64(1, userId);
        }
        if ((hasBits & 0x00000002) != 0) {
            output.writeInt32(2, offset);
        }
        if ((hasBits & 0x00000004) != 0) {
            output.writeInt32(3, limit);
        }
        if ((hasBits & 0x00000008) != 0) {
            output.writeString(4, keyword);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Adds the size of the added fields, then each flagged field, using exactly the conditions
     * writeTo uses.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, userId);
        }
        if ((hasBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, offset);
        }
        if ((hasBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, limit);
        }
        if ((hasBits & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, keyword);
        }
        return size;
    }

    /**
     * Merges into existing state until tag 0; a repeated field overwrites the earlier value.
     */
    @Override
    public CtrlGatewayRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            // Tag 0 matches no added case, so the end check below still runs.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                return this;
            }
            // 8, 16 and 24 are fields 1 to 3 as varints; 34 = 4<<3|2 is the length-delimited
            // keyword.
            if (tag != 8) {
                if (tag != 16) {
                    if (tag != 24) {
                        if (tag != 34) {
                            // Unknown fields are skipped; a false return, as for an end-group tag,
                            // ends parsing with what was read.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            keyword = input.readString();
                            hasBits |= 0x00000008;
                        }
                    } else {
                        limit = input.readInt32();
                        hasBits |= 0x00000004;
                    }
                } else {
                    offset = input.readInt32();
                    hasBits |= 0x00000002;
                }
            } else {
                userId = input.readInt64();
                hasBits |= 0x00000001;
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static CtrlGatewayRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CtrlGatewayRequest(), data);
    }

    public static CtrlGatewayRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new CtrlGatewayRequest().mergeFrom(input);
    }

    /**
     * Resets the flagged fields and bits and the added fields, and marks the cached size stale
     * with -1; the constructor relies on this for all defaults.
     */
    public CtrlGatewayRequest clear() {
        hasBits = 0;
        this.userId = 0L;
        this.offset = 0;
        this.limit = 0;
        this.keyword = "";
        this.gatewayId = 0L;
        this.keyId = 0;
        this.senseSum = "";
        this.value = 0;
        cachedSize = -1;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public long gatewayId = 0L;

    public CtrlGatewayRequest setGatewayId(long value) {
        this.gatewayId = value;
        return this;
    }

    public int keyId = 0;

    public CtrlGatewayRequest setKeyId(int value) {
        this.keyId = value;
        return this;
    }

    /**
     * Unlike keyword, this string has no presence bit and its setter accepts null;
     * writeAddedFields and addedFieldsSize skip it when it is null or empty.
     */
    public String senseSum = "";

    public CtrlGatewayRequest setSenseSum(String value) {
        this.senseSum = value;
        return this;
    }

    public int value = 0;

    public CtrlGatewayRequest setValue(int value) {
        this.value = value;
        return this;
    }

    /**
     * Writes each added field in number order when it differs from its default; for example keyId
     * 5 writes tag 7216 followed by 5.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.gatewayId != 0) {
            output.writeInt64(901, this.gatewayId);
        }
        if (this.keyId != 0) {
            output.writeInt32(902, this.keyId);
        }
        // A null and an empty senseSum are both left out, so the two cannot be told apart after a
        // round trip.
        if (this.senseSum != null && !this.senseSum.isEmpty()) {
            output.writeString(903, this.senseSum);
        }
        if (this.value != 0) {
            output.writeInt32(905, this.value);
        }
    }

    /**
     * Must use the same conditions as writeAddedFields. For example senseSum "ab" costs 2 tag
     * bytes, 1 length byte and 2 data bytes, 5 in all.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.gatewayId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(901, this.gatewayId);
        }
        if (this.keyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.keyId);
        }
        if (this.senseSum != null && !this.senseSum.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(903, this.senseSum);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.value);
        }
        return size;
    }

    /**
     * Claims only the four added tags, storing the value without setting any presence bit; returns
     * false for any other tag.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.gatewayId = input.readInt64();
                return true;
            case 7216:
                this.keyId = input.readInt32();
                return true;
            // 7226 = 903<<3|2, the length-delimited wire type used for a string; the other three
            // cases use wire type 0, as in 7240 = 905<<3.
            case 7226:
                this.senseSum = input.readString();
                return true;
            case 7240:
                this.value = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
