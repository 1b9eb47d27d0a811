/*
 * Holds a response message with two optional int32 values, status and count, plus two repeated
 * lists of FamilyActionMsg, and converts it to and from the protobuf wire format. The field
 * numbers are 1, 2, 4 and 5. The presence bits in bitField decide which scalars are written, so
 * setters and mergeFrom must keep them in step with the values. computeSerializedSize and writeTo
 * walk the fields in the same order and skip the same entries, so the size they report matches the
 * bytes written. mergeFrom appends list entries to any already held rather than replacing them.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListFamilyActionMsgResponse extends MessageNano {
    /**
     * A shared zero-length array that getEmptyArray creates lazily; volatile lets the
     * double-checked lock in getEmptyArray publish it safely to other threads.
     */
    public static volatile ListFamilyActionMsgResponse[] _emptyArray;
    public int status;
    public int count;
    public FamilyActionMsg[] actions;
    public FamilyActionMsg[] otherActions;
    /**
     * Presence bits: 1 marks status and 2 marks count. A scalar is written only when its bit is
     * set, so setStatus(0) still puts status on the wire while a never-set status is left out.
     */
    public int bitField;

    public ListFamilyActionMsgResponse() {
        clearFields();
    }

    /**
     * Creates the array once under the library's lazy-init lock; the second null check stops two
     * racing threads from each making one.
     */
    public static ListFamilyActionMsgResponse[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListFamilyActionMsgResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ListFamilyActionMsgResponse setStatus(int status) {
        this.status = status;
        bitField |= 1;
        return this;
    }

    public ListFamilyActionMsgResponse clearStatus() {
        status = 0;
        bitField &= ~1;
        return this;
    }

    public ListFamilyActionMsgResponse clearCount() {
        count = 0;
        bitField &= ~2;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the superclass size and adds the same fields writeTo emits; for example,
        // status 5 with its bit set adds 2 bytes (tag 8 and one varint byte), and a negative int32
        // adds 11 because it is sign-extended to ten varint bytes.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((bitField & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, status);
        }
        if ((bitField & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, count);
        }
        // Null slots in either list are skipped here and in writeTo alike, so a sparse array
        // serializes without error and its size stays consistent.
        if (actions != null && actions.length > 0) {
            for (int i = 0; i < actions.length; i++) {
                FamilyActionMsg element = actions[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (otherActions != null && otherActions.length > 0) {
            for (int i = 0; i < otherActions.length; i++) {
                FamilyActionMsg element = otherActions[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        return size;
    }

    public int getStatus() {
        return status;
    }

    public boolean hasStatus() {
        return (bitField & 1) != 0;
    }

    public int getCount() {
        return count;
    }

    public boolean hasCount() {
        return (bitField & 2) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField & 1) != 0) {
            output.writeInt32(1, status);
        }
        if ((bitField & 2) != 0) {
            output.writeInt32(2, count);
        }
        if (actions != null && actions.length > 0) {
            for (int i = 0; i < actions.length; i++) {
                FamilyActionMsg element = actions[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (otherActions != null && otherActions.length > 0) {
            for (int i = 0; i < otherActions.length; i++) {
                FamilyActionMsg element = otherActions[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        // The superclass write comes after this message's own fields, matching how
        // computeSerializedSize adds the superclass size to the field sizes.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public ListFamilyActionMsgResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is the field number shifted left by three, OR'd with the wire type: 8 and
            // 16 are varints for fields 1 and 2, while 34 and 42 are length-delimited fields 4 and
            // 5. A tag of 0 means the input is exhausted.
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    {
                        status = input.readInt32();
                        bitField |= 1;
                        break;
                    }
                case 16:
                    {
                        count = input.readInt32();
                        bitField |= 2;
                        break;
                    }
                case 34:
                    {
                        // The library counts how many field-4 entries follow one another and then
                        // rewinds the input, so the array can be sized once. For example, 2 held
                        // actions plus 3 incoming entries give a new array of 5, with the first 2
                        // copied over.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = actions == null ? 0 : actions.length;
                        FamilyActionMsg[] newArray = new FamilyActionMsg[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(actions, 0, newArray, 0, i);
                        }
                        // Between entries the next tag is consumed here because the library
                        // already counted it as part of this run; the last entry leaves its
                        // following tag to be read at the top of the loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FamilyActionMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new FamilyActionMsg();
                        input.readMessage(newArray[i]);
                        actions = newArray;
                        break;
                    }
                case 42:
                    {
                        // Same append logic as for actions, applied to field 5; existing
                        // otherActions entries are kept ahead of the new ones.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = otherActions == null ? 0 : otherActions.length;
                        FamilyActionMsg[] newArray = new FamilyActionMsg[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(otherActions, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FamilyActionMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new FamilyActionMsg();
                        input.readMessage(newArray[i]);
                        otherActions = newArray;
                        break;
                    }
                default:
                    {
                        // Unrecognized tags are skipped so that newer senders do not break
                        // parsing; a false return ends this message's parse with what has been
                        // read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
            }
        }
    }

    public ListFamilyActionMsgResponse clearFields() {
        bitField = 0;
        status = 0;
        count = 0;
        // Lists reset to the shared empty array rather than null, so callers can read length
        // without a null check.
        actions = FamilyActionMsg.emptyArray();
        otherActions = FamilyActionMsg.emptyArray();
        msgs = FamilyActionMsg.emptyArray();
        // Minus one marks the cached serialized size as stale, so it is recomputed on the next
        // request.
        cachedSize = -1;
        return this;
    }

    public ListFamilyActionMsgResponse setCount(int count) {
        this.count = count;
        bitField |= 2;
        return this;
    }

    public static ListFamilyActionMsgResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a fresh instance; the library reports malformed input as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ListFamilyActionMsgResponse(), data);
    }

    public static ListFamilyActionMsgResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ListFamilyActionMsgResponse().mergeFrom(input);
    }

    /**
     * The result code under the name the callers use; the same value as getStatus().
     */
    public int getCode() {
        return getStatus();
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public FamilyActionMsg[] msgs = new FamilyActionMsg[0];

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.msgs != null) {
            for (FamilyActionMsg element : this.msgs) {
                if (element != null) {
                    output.writeMessage(901, element);
                }
            }
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.msgs != null) {
            for (FamilyActionMsg element : this.msgs) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(901, element);
                }
            }
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7210: {
                FamilyActionMsg element = new FamilyActionMsg();
                input.readMessage(element);
                FamilyActionMsg[] grown = java.util.Arrays.copyOf(this.msgs == null ? new FamilyActionMsg[0] : this.msgs, (this.msgs == null ? 0 : this.msgs.length) + 1);
                grown[grown.length - 1] = element;
                this.msgs = grown;
                return true;
            }
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
