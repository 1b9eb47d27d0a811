/*
 * Wraps a single optional GroupInfo as field 1 of a protocol buffer message handled by the nano
 * runtime. Presence is shown by a non-null group rather than a bit mask, so writeTo and
 * computeSerializedSize include field 1 only when group is set, and mergeFrom creates the
 * GroupInfo when field 1 arrives.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddGroupRequest extends MessageNano {
    public static volatile AddGroupRequest[] _emptyArray;
    /**
     * Null means the field is absent; there is no presence bit for it.
     */
    public GroupInfo group;

    public static AddGroupRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddGroupRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public AddGroupRequest() {
        clear();
    }

    public AddGroupRequest clear() {
        this.group = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.group != null) {
            output.writeMessage(1, (MessageNano) this.group);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.group != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) this.group);
        }
        return size;
    }

    public AddGroupRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with the length-delimited wire type; any other tag is skipped as
            // unknown, and a false result from that skip ends parsing.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else if (this.group == null) {
                this.group = new GroupInfo();
                input.readMessage((MessageNano) this.group);
            } else {
                input.readMessage((MessageNano) this.group);
            }
        }
    }

    /**
     * Starts from a cleared instance, so group stays null unless field 1 appears in data.
     */
    public static AddGroupRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (AddGroupRequest) MessageNano.mergeFrom(new AddGroupRequest(), data);
    }

    public static AddGroupRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddGroupRequest().mergeFrom(input);
    }
}
