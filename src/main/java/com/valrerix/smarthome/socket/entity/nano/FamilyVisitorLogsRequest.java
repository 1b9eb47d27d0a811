/*
 * Holds a request message with three optional int32 fields tracked by bitField (startIndex bit 1,
 * count bit 2, visitorType bit 4). Two more fields, familyId and page, sit on field numbers 901
 * and 902 and carry no presence bit. writeTo emits the masked fields and then the extra ones,
 * computeSerializedSize counts both groups, and mergeFrom offers every tag to mergeAddedField
 * before the standard dispatch. The extra fields are sent only when non-zero, so a zero value and
 * an unset one look the same on the wire.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyVisitorLogsRequest extends MessageNano {
    public static volatile FamilyVisitorLogsRequest[] _emptyArray;
    public int bitField;
    public int count;
    public int startIndex;
    public int visitorType;

    public static FamilyVisitorLogsRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyVisitorLogsRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public FamilyVisitorLogsRequest() {
        clear();
    }

    public boolean hasStartIndex() {
        return (this.bitField & 1) != 0;
    }

    public int getStartIndex() {
        return this.startIndex;
    }

    public FamilyVisitorLogsRequest setStartIndex(int i) {
        this.startIndex = i;
        this.bitField |= 1;
        return this;
    }

    public FamilyVisitorLogsRequest clearStartIndex() {
        this.startIndex = 0;
        this.bitField &= -2;
        return this;
    }

    public boolean hasCount() {
        return (this.bitField & 2) != 0;
    }

    public int getCount() {
        return this.count;
    }

    public FamilyVisitorLogsRequest setCount(int i) {
        this.count = i;
        this.bitField |= 2;
        return this;
    }

    public FamilyVisitorLogsRequest clearCount() {
        this.count = 0;
        this.bitField &= -3;
        return this;
    }

    public boolean hasVisitorType() {
        return (this.bitField & 4) != 0;
    }

    public int getVisitorType() {
        return this.visitorType;
    }

    public FamilyVisitorLogsRequest setVisitorType(int i) {
        this.visitorType = i;
        this.bitField |= 4;
        return this;
    }

    public FamilyVisitorLogsRequest clearVisitorType() {
        this.visitorType = 0;
        this.bitField &= -5;
        return this;
    }

    /**
     * Also resets familyId and page, which have no bits to clear, so a reused request sends
     * neither after clear().
     */
    public FamilyVisitorLogsRequest clear() {
        this.bitField = 0;
        this.startIndex = 0;
        this.count = 0;
        this.visitorType = 0;
        this.familyId = 0;
        this.page = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.startIndex);
        }
        if ((this.bitField & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.count);
        }
        if ((this.bitField & 4) != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.visitorType);
        }
        // The extra fields follow fields 1 to 3. Protobuf readers accept any field order, and
        // mergeFrom here matches by tag rather than by position.
        writeAddedFields(codedOutputByteBufferNano);
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Adds the extra fields' size first; the order of summing does not matter, but every
        // condition here must mirror writeTo.
        computeSerializedSize += addedFieldsSize();
        if ((this.bitField & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.startIndex);
        }
        if ((this.bitField & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
        }
        return (this.bitField & 4) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(3, this.visitorType) : computeSerializedSize;
    }

    @Override
    public FamilyVisitorLogsRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Checked before the tag-0 test; tag 0 matches no case in mergeAddedField, so end of
            // input still reaches the return below.
            if (mergeAddedField(codedInputByteBufferNano, readTag)) {
                continue;
            }
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                this.startIndex = codedInputByteBufferNano.readInt32();
                this.bitField |= 1;
            } else if (readTag == 16) {
                this.count = codedInputByteBufferNano.readInt32();
                this.bitField |= 2;
            } else if (readTag == 24) {
                this.visitorType = codedInputByteBufferNano.readInt32();
                this.bitField |= 4;
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static FamilyVisitorLogsRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return (FamilyVisitorLogsRequest) MessageNano.mergeFrom(new FamilyVisitorLogsRequest(), bArr);
    }

    public static FamilyVisitorLogsRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new FamilyVisitorLogsRequest().mergeFrom(codedInputByteBufferNano);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int familyId = 0;

    /**
     * Stores the value without any presence bit; setting 0 means the field is left out on write.
     */
    public FamilyVisitorLogsRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    public int page = 0;

    /**
     * Like setFamilyId, no bit is raised, and a page of 0 is never sent.
     */
    public FamilyVisitorLogsRequest setPage(int value) {
        this.page = value;
        return this;
    }

    /**
     * Writes each extra field only when it is non-zero. Field 901 needs a two-byte tag, so
     * familyId 3 costs three bytes: two for the tag and one for the value.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.familyId != 0) {
            output.writeInt32(901, this.familyId);
        }
        if (this.page != 0) {
            output.writeInt32(902, this.page);
        }
    }

    /**
     * Mirrors writeAddedFields exactly; a field written there but not counted here would make the
     * announced size wrong.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.familyId);
        }
        if (this.page != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.page);
        }
        return size;
    }

    /**
     * Tags 7208 and 7216 are 901 × 8 and 902 × 8, meaning fields 901 and 902 with varint wire type
     * 0. Returns true when it consumed the tag so the caller reads the next one, and false to pass
     * the tag on to the standard dispatch.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.familyId = input.readInt32();
                return true;
            case 7216:
                this.page = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
