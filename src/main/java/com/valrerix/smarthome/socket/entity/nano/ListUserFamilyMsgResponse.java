/*
 * Represents a response message with an int32 status (field 1) and a repeated list of
 * UserFamilyMsg sub-messages (field 2), and converts it to and from the protobuf nano wire format.
 * Only status uses a presence bit in bitField0. The list is emitted whenever the array is non-null
 * and non-empty, and null elements in it are skipped. Size computation mirrors writeTo field by
 * field so the two stay consistent. Parsing grows msgs by appending each consecutive run of
 * field-2 entries to the existing array.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListUserFamilyMsgResponse extends MessageNano {
    public static volatile ListUserFamilyMsgResponse[] _emptyArray;
    public int bitField0;
    /**
     * Repeated field 2. It has no presence bit, so only its contents decide what is written.
     */
    public UserFamilyMsg[] msgs;
    public int status;

    public static ListUserFamilyMsgResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListUserFamilyMsgResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ListUserFamilyMsgResponse() {
        clear();
    }

    public int getStatus() {
        return this.status;
    }

    public ListUserFamilyMsgResponse setStatus(int status) {
        this.status = status;
        this.bitField0 |= 1;
        return this;
    }

    public boolean hasStatus() {
        return (this.bitField0 & 1) != 0;
    }

    public ListUserFamilyMsgResponse clearStatus() {
        this.status = 0;
        this.bitField0 &= -2;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.status);
        }
        UserFamilyMsg[] userFamilyMsgArr = this.msgs;
        if (userFamilyMsgArr != null && userFamilyMsgArr.length > 0) {
            int i = 0;
            while (true) {
                UserFamilyMsg[] userFamilyMsgArr2 = this.msgs;
                if (i >= userFamilyMsgArr2.length) {
                    break;
                }
                UserFamilyMsg element = userFamilyMsgArr2[i];
                // Null elements are skipped both here and when sizing, keeping
                // computeSerializedSize equal to the bytes produced.
                if (element != null) {
                    output.writeMessage(2, element);
                }
                i++;
            }
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }
        UserFamilyMsg[] userFamilyMsgArr = this.msgs;
        if (userFamilyMsgArr != null && userFamilyMsgArr.length > 0) {
            int i = 0;
            while (true) {
                UserFamilyMsg[] userFamilyMsgArr2 = this.msgs;
                if (i >= userFamilyMsgArr2.length) {
                    break;
                }
                UserFamilyMsg element = userFamilyMsgArr2[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
                i++;
            }
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ListUserFamilyMsgResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.status = input.readInt32();
                this.bitField0 |= 1;
            } else if (tag == 18) {
                // The library counts the run of back-to-back tag-18 entries starting here and
                // rewinds, so the target array is sized before any entry is parsed.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                UserFamilyMsg[] userFamilyMsgArr = this.msgs;
                int i = userFamilyMsgArr == null ? 0 : userFamilyMsgArr.length;
                // For example, if msgs is null and the run holds 1 entry, newArray has length 1.
                // The loop below is skipped because 0 < 0 is false, and only the final read fills
                // slot 0.
                UserFamilyMsg[] newArray = new UserFamilyMsg[arrayLength + i];
                if (i != 0) {
                    System.arraycopy(this.msgs, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    UserFamilyMsg userFamilyMsg = new UserFamilyMsg();
                    newArray[i] = userFamilyMsg;
                    input.readMessage(userFamilyMsg);
                    // Consumes the tag-18 header of the next entry in the run. The last entry
                    // skips this step so the outer loop's readTag sees whatever follows the run.
                    input.readTag();
                    i++;
                }
                UserFamilyMsg userFamilyMsg2 = new UserFamilyMsg();
                newArray[i] = userFamilyMsg2;
                input.readMessage(userFamilyMsg2);
                // msgs is swapped only after the whole run parses, so a failure mid-run leaves the
                // old array in place.
                this.msgs = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ListUserFamilyMsgResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListUserFamilyMsgResponse(), data);
    }

    public static ListUserFamilyMsgResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ListUserFamilyMsgResponse().mergeFrom(input);
    }

    public ListUserFamilyMsgResponse clear() {
        this.bitField0 = 0;
        this.status = 0;
        this.msgs = UserFamilyMsg.emptyArray();
        // Setting cachedSize to -1 forces the serialized size to be recomputed the next time it is
        // needed.
        this.cachedSize = -1;
        return this;
    }
}
