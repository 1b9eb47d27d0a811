/*
 * Holds a reply made of an optional int32 result code (field 1) and two repeated lists of
 * FamilyActionMsg, with actions as field 2 and extraActions as field 3, in protobuf nano format.
 * mergeFrom dispatches on each tag and appends runs of field-2 or field-3 records to the matching
 * array. computeSerializedSize and writeTo both walk field 1, then 2, then 3, and skip null
 * elements in the same places, so the computed size matches the bytes written. clear resets both
 * lists to the shared empty FamilyActionMsg array rather than to null.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetFamilyActionMsgResponse
extends MessageNano {
    public static volatile GetFamilyActionMsgResponse[] _emptyArray;
    /**
     * Bit 0 marks resultCode_ as present; no other bit is used.
     */
    public int bitField0_;
    public int resultCode_;
    public FamilyActionMsg[] actions;
    /**
     * On the wire this list is told apart from actions only by its field number, 3 rather than 2.
     */
    public FamilyActionMsg[] extraActions;

    public GetFamilyActionMsgResponse() {
        this.clear();
    }

    public static GetFamilyActionMsgResponse[] emptyArray() {
        if (_emptyArray == null) {
            Object object = InternalNano.LAZY_INIT_LOCK;
            synchronized (object) {
                if (_emptyArray == null) {
                    _emptyArray = new GetFamilyActionMsgResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetFamilyActionMsgResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetFamilyActionMsgResponse(), bytes);
    }

    public static GetFamilyActionMsgResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new GetFamilyActionMsgResponse().mergeFrom(codedInputByteBufferNano);
    }

    public GetFamilyActionMsgResponse clear() {
        this.bitField0_ = 0;
        this.resultCode_ = 0;
        this.actions = FamilyActionMsg.emptyArray();
        // Both lists start empty, not null, so the append code in mergeFrom sees an old length of
        // 0.
        this.extraActions = FamilyActionMsg.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public GetFamilyActionMsgResponse setResultCode(int resultCode) {
        this.resultCode_ = resultCode;
        this.bitField0_ |= 1;
        return this;
    }

    public GetFamilyActionMsgResponse clearResultCode() {
        this.resultCode_ = 0;
        // Clears only bit 0: for bitField0_ = 1, 1 & -2 is 0, so hasResultCode turns false and
        // field 1 is no longer written.
        this.bitField0_ &= -2;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int i;
        int size = super.computeSerializedSize();
        int total = size;
        // A set code of 0 still costs 2 bytes, one tag byte and one varint byte; an unset code
        // costs nothing.
        if ((1 & this.bitField0_) != 0) {
            total = size + CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode_);
        }
        // After the loop below, size holds the total through the actions list; null entries add
        // nothing.
        size = total;
        if (this.actions != null) {
            size = total;
            if (this.actions.length > 0) {
                i = 0;
                do {
                    size = total;
                    if (i >= this.actions.length) break;
                    FamilyActionMsg familyActionMsg = this.actions[i];
                    size = total;
                    if (familyActionMsg != null) {
                        size = total + CodedOutputByteBufferNano.computeMessageSize(2, familyActionMsg);
                    }
                    ++i;
                    total = size;
                } while (true);
            }
        }
        // From here the roles swap: total becomes the index into extraActions, and i becomes the
        // running sum, which is what the method returns. For example, a 2-byte result code and two
        // field-3 messages with computeMessageSize values of 6 and 9 give 17.
        i = size;
        if (this.extraActions != null) {
            i = size;
            if (this.extraActions.length > 0) {
                total = 0;
                do {
                    i = size;
                    if (total >= this.extraActions.length) break;
                    FamilyActionMsg familyActionMsg = this.extraActions[total];
                    i = size;
                    if (familyActionMsg != null) {
                        i = size + CodedOutputByteBufferNano.computeMessageSize(3, familyActionMsg);
                    }
                    ++total;
                    size = i;
                } while (true);
            }
        }
        return i;
    }

    public int getResultCode() {
        return this.resultCode_;
    }

    public boolean hasResultCode() {
        if ((1 & this.bitField0_) != 0) {
            return true;
        }
        return false;
    }

    @Override
    public GetFamilyActionMsgResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag;
            FamilyActionMsg[] newActions;
            int i;
            int count;
            // readTag returns 0 at the end of input, which ends parsing.
            tag = codedInputByteBufferNano.readTag();
            if (tag == 0) break;
            if (tag == 8) {
                this.resultCode_ = codedInputByteBufferNano.readInt32();
                this.bitField0_ |= 1;
                continue;
            }
            if (tag == 18) {
                // Counts the consecutive tag-18 records and rewinds. tag is then reused to hold
                // the old actions length, because the next pass reads a fresh tag before testing
                // it. With 1 action held and 2 records waiting, newActions gets length 3, and
                // indexes 1 and 2 are read.
                count = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 18);
                tag = this.actions == null ? 0 : this.actions.length;
                newActions = new FamilyActionMsg[count + tag];
                i = tag;
                if (tag != 0) {
                    System.arraycopy(this.actions, 0, newActions, 0, tag);
                    i = tag;
                }
                // every element but the last is followed by the next element's tag
                while (i < newActions.length - 1) {
                    newActions[i] = new FamilyActionMsg();
                    codedInputByteBufferNano.readMessage(newActions[i]);
                    codedInputByteBufferNano.readTag();
                    ++i;
                }
                // The last record is read without its trailing tag, which leaves that tag for the
                // next loop pass.
                newActions[i] = new FamilyActionMsg();
                codedInputByteBufferNano.readMessage(newActions[i]);
                this.actions = newActions;
                continue;
            }
            // Only tags 8, 18 and 26 are understood; others are skipped, and an end-group tag, for
            // which parseUnknownField returns false, stops the parse.
            if (tag != 26) {
                if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) continue;
                break;
            }
            // The same append scheme as for actions, applied to field 3 (tag 26,
            // length-delimited); existing extraActions are kept in front.
            count = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 26);
            tag = this.extraActions == null ? 0 : this.extraActions.length;
            newActions = new FamilyActionMsg[count + tag];
            i = tag;
            if (tag != 0) {
                System.arraycopy(this.extraActions, 0, newActions, 0, tag);
                i = tag;
            }
            while (i < newActions.length - 1) {
                newActions[i] = new FamilyActionMsg();
                codedInputByteBufferNano.readMessage(newActions[i]);
                codedInputByteBufferNano.readTag();
                ++i;
            }
            newActions[i] = new FamilyActionMsg();
            codedInputByteBufferNano.readMessage(newActions[i]);
            this.extraActions = newActions;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int i;
        // Fields go out in the order 1, 2, 3, the same order in which computeSerializedSize sums
        // them.
        if ((1 & this.bitField0_) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.resultCode_);
        }
        if (this.actions != null && this.actions.length > 0) {
            i = 0;
            do {
                if (i >= this.actions.length) break;
                FamilyActionMsg familyActionMsg = this.actions[i];
                if (familyActionMsg != null) {
                    codedOutputByteBufferNano.writeMessage(2, familyActionMsg);
                }
                ++i;
            } while (true);
        }
        if (this.extraActions != null && this.extraActions.length > 0) {
            i = 0;
            do {
                if (i >= this.extraActions.length) break;
                FamilyActionMsg familyActionMsg = this.extraActions[i];
                // Null extraActions entries are skipped here, just as computeSerializedSize skips
                // them.
                if (familyActionMsg != null) {
                    codedOutputByteBufferNano.writeMessage(3, familyActionMsg);
                }
                ++i;
            } while (true);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
