/*
 * Holds the answer to an appliance-detail request: a result code, a status code and an optional
 * nested ApplianceInfo message. The two integers use presence bits in _hasBits0, while the nested
 * message counts as present whenever its reference is non-null. writeTo and computeSerializedSize
 * apply the same checks. mergeFrom fills the fields and creates the nested message the first time
 * field 4 appears.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetApplianceDetailResponse extends MessageNano {
    public static volatile GetApplianceDetailResponse[] _emptyArray;
    /**
     * Presence bits: 0x1 resultCode, 0x2 statusCode. appliance has no bit; null means absent.
     */
    public int _hasBits0;
    public int resultCode;
    public int statusCode;
    /**
     * Has no setter or clear method. Callers assign it directly, and assigning null removes field
     * 4 from the output.
     */
    public ApplianceInfo appliance;

    public static GetApplianceDetailResponse[] emptyArray() {
        if (GetApplianceDetailResponse._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (GetApplianceDetailResponse._emptyArray == null) {
                    GetApplianceDetailResponse._emptyArray = new GetApplianceDetailResponse[0];
                }
            }
        }
        return GetApplianceDetailResponse._emptyArray;
    }

    public GetApplianceDetailResponse() {
        this.clear();
    }

    public GetApplianceDetailResponse setResultCode(final int value) {
        this.resultCode = value;
        this._hasBits0 |= 0x1;
        return this;
    }

    public boolean hasResultCode() {
        return (this._hasBits0 & 0x1) != 0x0;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public GetApplianceDetailResponse clearResultCode() {
        this.resultCode = 0;
        this._hasBits0 &= 0xFFFFFFFE;
        return this;
    }

    public GetApplianceDetailResponse setStatusCode(final int value) {
        this.statusCode = value;
        this._hasBits0 |= 0x2;
        return this;
    }

    public boolean hasStatusCode() {
        return (this._hasBits0 & 0x2) != 0x0;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public GetApplianceDetailResponse clearStatusCode() {
        this.statusCode = 0;
        this._hasBits0 &= 0xFFFFFFFD;
        return this;
    }

    public GetApplianceDetailResponse clear() {
        this._hasBits0 = 0;
        this.resultCode = 0;
        this.statusCode = 0;
        // Drops the reference rather than clearing the nested message, so an ApplianceInfo still
        // held by a caller is left unchanged.
        this.appliance = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if ((this._hasBits0 & 0x1) != 0x0) {
            output.writeInt32(1, this.resultCode);
        }
        if ((this._hasBits0 & 0x2) != 0x0) {
            output.writeInt32(2, this.statusCode);
        }
        // Field numbers jump from 2 to 4. Field 3 is neither written nor decoded here; a field 3
        // on input falls to the unknown-field branch.
        if (this.appliance != null) {
            // writeMessage writes tag 34, the nested message's length, then its bytes.
            output.writeMessage(4, this.appliance);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this._hasBits0 & 0x1) != 0x0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }
        if ((this._hasBits0 & 0x2) != 0x0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.statusCode);
        }
        // Uses the same null check as writeTo so the computed size matches the bytes written.
        if (this.appliance != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.appliance);
        }
        return size;
    }

    @Override
    public GetApplianceDetailResponse mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 8 and 16 are varint fields 1 and 2, 34 is field 4 (length-delimited), and 0
            // marks the end of input.
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                default: {
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                }
                case 8: {
                    this.resultCode = input.readInt32();
                    this._hasBits0 |= 0x1;
                    continue;
                }
                case 16: {
                    this.statusCode = input.readInt32();
                    this._hasBits0 |= 0x2;
                    continue;
                }
                case 34: {
                    // Reuses an existing ApplianceInfo, so a second field 4 on the wire merges
                    // into the first rather than replacing it.
                    if (this.appliance == null) {
                        this.appliance = new ApplianceInfo();
                    }
                    input.readMessage(this.appliance);
                    continue;
                }
            }
        }
    }

    /**
     * Parses bytes into a fresh response; appliance stays null unless field 4 is present.
     */
    public static GetApplianceDetailResponse parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetApplianceDetailResponse(), data);
    }

    public static GetApplianceDetailResponse parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new GetApplianceDetailResponse().mergeFrom(input);
    }
}
