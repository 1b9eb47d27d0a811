/*
 * Carries the reply to a floor addition as a protobuf nano message. resultCode, floorIndex and
 * message are fields 1 to 3, each with a bit in bitField0_, and a name string is sent as field 901
 * without a presence bit. Private helpers fold field 901 into the standard paths.
 * addedFieldsSize() is summed into computeSerializedSize, writeAddedFields() runs after the three
 * numbered fields in writeTo, and mergeAddedField() is consulted for each tag before mergeFrom's
 * switch. getCode() and getName() expose the result code and the extra name.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddFloorResponse extends MessageNano {
    public static volatile AddFloorResponse[] _emptyArray;
    public int bitField0_;
    public int resultCode;
    public int floorIndex;
    public String message;

    public AddFloorResponse() {
        clear();
    }

    public static AddFloorResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddFloorResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public AddFloorResponse setResultCode(int value) {
        this.resultCode = value;
        this.bitField0_ |= 1;
        return this;
    }

    public AddFloorResponse clearResultCode() {
        this.resultCode = 0;
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasResultCode() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public AddFloorResponse setFloorIndex(int value) {
        this.floorIndex = value;
        this.bitField0_ |= 2;
        return this;
    }

    public AddFloorResponse clearFloorIndex() {
        this.floorIndex = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public boolean hasFloorIndex() {
        return (this.bitField0_ & 2) != 0;
    }

    public int getFloorIndex() {
        return this.floorIndex;
    }

    /**
     * Null throws NullPointerException. An empty string still sets bit 4 and is written as field 3
     * with a zero length.
     */
    public AddFloorResponse setMessage(String value) {
        if (value != null) {
            this.message = value;
            this.bitField0_ |= 4;
            return this;
        } else {
            throw new NullPointerException();
        }
    }

    public AddFloorResponse clearMessage() {
        this.message = "";
        this.bitField0_ &= -5;
        return this;
    }

    public boolean hasMessage() {
        return (this.bitField0_ & 4) != 0;
    }

    public String getMessage() {
        return this.message;
    }

    public AddFloorResponse clear() {
        this.bitField0_ = 0;
        this.resultCode = 0;
        this.floorIndex = 0;
        this.message = "";
        // Resets the field-901 name as well, so a cleared response sends nothing for it.
        this.name = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The condition here must match writeAddedFields, or the size computed for this message
        // would disagree with the bytes written.
        size += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }

        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.floorIndex);
        }

        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.message);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.resultCode);
        }

        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.floorIndex);
        }

        if ((this.bitField0_ & 4) != 0) {
            output.writeString(3, this.message);
        }

        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public AddFloorResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            // Field 901 is claimed before the switch and so never reaches parseUnknownField.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 8:
                    this.resultCode = input.readInt32();
                    this.bitField0_ |= 1;
                    break;
                case 16:
                    this.floorIndex = input.readInt32();
                    this.bitField0_ |= 2;
                    break;
                // 26 is field 3 with wire type 2, length-delimited.
                case 26:
                    this.message = input.readString();
                    this.bitField0_ |= 4;
                    break;
                default:
                    // Skips unknown tags. A false result stops parsing and returns the partly
                    // filled message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }

        return this;
    }

    public static AddFloorResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddFloorResponse(), data);
    }

    public static AddFloorResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new AddFloorResponse()).mergeFrom(input);
    }

    /**
     * The result code under the name the callers use; the same value as getResultCode().
     */
    public int getCode() {
        return getResultCode();
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public String name = "";

    /**
     * Returns "" both when no name was received and after clear(), because the name has no
     * presence bit.
     */
    public String getName() {
        return this.name;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Null and empty names are both left out, so an empty name does not survive a write and
        // parse.
        if (this.name != null && !this.name.isEmpty()) {
            output.writeString(901, this.name);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.name != null && !this.name.isEmpty()) {
            // For name "ab", tag 7210 takes two bytes, the length one and the content two, adding
            // 5.
            size += CodedOutputByteBufferNano.computeStringSize(901, this.name);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7210 is 901 times 8 plus wire type 2, the length-delimited tag for field 901.
            case 7210:
                this.name = input.readString();
                return true;
            // Any other tag falls through to the regular switch in mergeFrom.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
