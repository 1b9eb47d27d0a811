/*
 * Holds a protobuf-nano message with an int trigger type as field 1 and a string message as field
 * 2. Each field has a presence bit in bitField0_: 1 for the trigger type and 2 for the message.
 * The setters and mergeFrom turn a bit on, and the clear methods turn it off. writeTo and
 * computeSerializedSize emit only fields whose bit is set, so a field explicitly set to 0 or "" is
 * still sent. parseFrom builds a freshly cleared instance and merges the input into it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceTriggerTypeReportResponse extends MessageNano {
    /**
     * Shared zero-length array, created lazily under the library's common lock with double-checked
     * locking; volatile makes the written array visible to threads that skip the lock.
     */
    public static volatile DeviceTriggerTypeReportResponse[] _emptyArray;
    public int bitField0_;
    public int triggerType;
    public String message;

    public static DeviceTriggerTypeReportResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceTriggerTypeReportResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeviceTriggerTypeReportResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceTriggerTypeReportResponse(), data);
    }

    public static DeviceTriggerTypeReportResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new DeviceTriggerTypeReportResponse()).mergeFrom(input);
    }

    public DeviceTriggerTypeReportResponse() {
        this.clear();
    }

    /**
     * Resets values and presence bits to a blank message; cachedSize -1 marks the serialized size
     * as not yet computed.
     */
    public DeviceTriggerTypeReportResponse clear() {
        this.bitField0_ = 0;
        this.triggerType = 0;
        this.message = "";
        this.cachedSize = -1;
        return this;
    }

    public DeviceTriggerTypeReportResponse setTriggerType(int triggerType) {
        this.triggerType = triggerType;
        // Bit 1 records presence, so writeTo sends the field even when the value is 0.
        this.bitField0_ |= 1;
        return this;
    }

    public DeviceTriggerTypeReportResponse clearTriggerType() {
        this.triggerType = 0;
        // -2 is every bit except 1, so only the trigger type's presence bit is dropped.
        this.bitField0_ &= -2;
        return this;
    }

    /**
     * A null message throws before any state changes, so the field and bit 2 stay as they were.
     */
    public DeviceTriggerTypeReportResponse setMessage(String message) {
        if (message == null) {
            throw new NullPointerException();
        } else {
            this.message = message;
            this.bitField0_ |= 2;
            return this;
        }
    }

    public DeviceTriggerTypeReportResponse clearMessage() {
        this.message = "";
        this.bitField0_ &= -3;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in field-number order, each only when its presence bit is set.
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.triggerType);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeString(2, this.message);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.triggerType);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }

        return size;
    }

    public DeviceTriggerTypeReportResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                // 8 is field 1 shifted left three bits with varint wire type 0; 18 is field 2 with
                // length-delimited wire type 2.
                case 8: {
                    this.triggerType = input.readInt32();
                    this.bitField0_ |= 1;
                    break;
                }
                case 18: {
                    this.message = input.readString();
                    this.bitField0_ |= 2;
                    break;
                }
                default: {
                    // Other fields are skipped; a false result, given for an end-group tag, stops
                    // the merge and returns the message as read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        return this;
    }

    public int getTriggerType() {
        return this.triggerType;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean hasTriggerType() {
        return (this.bitField0_ & 1) != 0;
    }

    public boolean hasMessage() {
        return (this.bitField0_ & 2) != 0;
    }
}
