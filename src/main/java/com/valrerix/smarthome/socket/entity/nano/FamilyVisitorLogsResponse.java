/*
 * Holds a response carrying an optional int32 result code (bit 1, field 1) and two repeated lists
 * of ShareLinkTokenUse messages: logs on field 2 and uses on field 901. writeTo and
 * computeSerializedSize walk both lists and skip null entries. mergeFrom appends every decoded
 * element to the matching list instead of replacing it. getCode() exposes the result code under a
 * second name.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyVisitorLogsResponse extends MessageNano {
    public static volatile FamilyVisitorLogsResponse[] _emptyArray;
    public int bitField;
    /**
     * A null logs array is tolerated by writeTo, computeSerializedSize and mergeFrom, which treat
     * it as empty.
     */
    public ShareLinkTokenUse[] logs;
    public int resultCode;

    public static FamilyVisitorLogsResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyVisitorLogsResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public FamilyVisitorLogsResponse() {
        clear();
    }

    public boolean hasResultCode() {
        return (this.bitField & 1) != 0;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public FamilyVisitorLogsResponse setResultCode(int i) {
        this.resultCode = i;
        this.bitField |= 1;
        return this;
    }

    public FamilyVisitorLogsResponse clearResultCode() {
        this.resultCode = 0;
        this.bitField &= -2;
        return this;
    }

    public FamilyVisitorLogsResponse clear() {
        this.bitField = 0;
        this.resultCode = 0;
        // logs gets the shared empty array from ShareLinkTokenUse, while uses gets a fresh
        // zero-length array; both encode to nothing.
        this.logs = ShareLinkTokenUse.emptyArray();
        this.uses = new ShareLinkTokenUse[0];
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.resultCode);
        }
        // Each non-null element is written as tag 18 (field 2, wire type 2) followed by its length
        // and body. Null entries are skipped, so the count on the wire can be less than the array
        // length.
        ShareLinkTokenUse[] shareLinkTokenUseArr = this.logs;
        if (shareLinkTokenUseArr != null && shareLinkTokenUseArr.length > 0) {
            int i = 0;
            while (true) {
                ShareLinkTokenUse[] shareLinkTokenUseArr2 = this.logs;
                if (i >= shareLinkTokenUseArr2.length) {
                    break;
                }
                ShareLinkTokenUse shareLinkTokenUse = shareLinkTokenUseArr2[i];
                if (shareLinkTokenUse != null) {
                    codedOutputByteBufferNano.writeMessage(2, shareLinkTokenUse);
                }
                i++;
            }
        }
        writeAddedFields(codedOutputByteBufferNano);
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        computeSerializedSize += addedFieldsSize();
        if ((this.bitField & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }
        ShareLinkTokenUse[] shareLinkTokenUseArr = this.logs;
        if (shareLinkTokenUseArr != null && shareLinkTokenUseArr.length > 0) {
            int i = 0;
            while (true) {
                ShareLinkTokenUse[] shareLinkTokenUseArr2 = this.logs;
                if (i >= shareLinkTokenUseArr2.length) {
                    break;
                }
                ShareLinkTokenUse shareLinkTokenUse = shareLinkTokenUseArr2[i];
                if (shareLinkTokenUse != null) {
                    // computeMessageSize includes the tag, the length prefix and the element's own
                    // computeSerializedSize, so nested messages are sized recursively.
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, shareLinkTokenUse);
                }
                i++;
            }
        }
        return computeSerializedSize;
    }

    @Override
    public FamilyVisitorLogsResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (mergeAddedField(codedInputByteBufferNano, readTag)) {
                continue;
            }
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                this.resultCode = codedInputByteBufferNano.readInt32();
                this.bitField |= 1;
            } else if (readTag == 18) {
                // Counts how many field-2 elements follow in a row, starting with the current one,
                // and rewinds so no input is consumed; the array then grows once for the whole
                // run. With 2 existing logs and a run of 3, i is 5 and slots 2 to 4 are filled.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 18);
                ShareLinkTokenUse[] shareLinkTokenUseArr = this.logs;
                int length = shareLinkTokenUseArr == null ? 0 : shareLinkTokenUseArr.length;
                int i = repeatedFieldArrayLength + length;
                ShareLinkTokenUse[] shareLinkTokenUseArr2 = new ShareLinkTokenUse[i];
                if (length != 0) {
                    System.arraycopy(this.logs, 0, shareLinkTokenUseArr2, 0, length);
                }
                // Every element but the last is followed by a readTag that consumes the next tag
                // of the run. The last element is read without it, so the outer loop reads the tag
                // that ends the run.
                while (length < i - 1) {
                    shareLinkTokenUseArr2[length] = new ShareLinkTokenUse();
                    codedInputByteBufferNano.readMessage(shareLinkTokenUseArr2[length]);
                    codedInputByteBufferNano.readTag();
                    length++;
                }
                shareLinkTokenUseArr2[length] = new ShareLinkTokenUse();
                codedInputByteBufferNano.readMessage(shareLinkTokenUseArr2[length]);
                // The new array replaces logs; the earlier elements are the same objects, since
                // only their references were copied.
                this.logs = shareLinkTokenUseArr2;
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static FamilyVisitorLogsResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return (FamilyVisitorLogsResponse) MessageNano.mergeFrom(new FamilyVisitorLogsResponse(), bArr);
    }

    public static FamilyVisitorLogsResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new FamilyVisitorLogsResponse().mergeFrom(codedInputByteBufferNano);
    }

    /**
     * The result code under the name the callers use; the same value as getResultCode().
     */
    public int getCode() {
        return getResultCode();
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public ShareLinkTokenUse[] uses = new ShareLinkTokenUse[0];

    /**
     * Each non-null element of uses goes out as length-delimited field 901 after the standard
     * fields; a null array writes nothing.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.uses != null) {
            for (ShareLinkTokenUse element : this.uses) {
                if (element != null) {
                    output.writeMessage(901, element);
                }
            }
        }
    }

    /**
     * Mirrors writeAddedFields element by element; field 901 adds a two-byte tag to each element's
     * length prefix and body.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.uses != null) {
            for (ShareLinkTokenUse element : this.uses) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(901, element);
                }
            }
        }
        return size;
    }

    /**
     * Tag 7210 is 901 × 8 + 2, which is field 901 with wire type 2. Each element is parsed into a
     * new object and appended by copying the array one slot larger, so n consecutive elements copy
     * the array n times. A null uses array is treated as empty.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7210: {
                ShareLinkTokenUse element = new ShareLinkTokenUse();
                input.readMessage(element);
                ShareLinkTokenUse[] grown = java.util.Arrays.copyOf(this.uses == null ? new ShareLinkTokenUse[0] : this.uses, (this.uses == null ? 0 : this.uses.length) + 1);
                grown[grown.length - 1] = element;
                this.uses = grown;
                return true;
            }
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
