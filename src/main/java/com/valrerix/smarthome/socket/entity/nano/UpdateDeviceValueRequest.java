/*
 * Holds one device data update as a nano protocol buffer message: a device id, channel, sequence,
 * status, message and a list of DeviceValue entries. Setters and mergeFrom record which scalar
 * fields are present in the _hasBits0 mask. writeTo and computeSerializedSize check the same bits,
 * so only present scalars are encoded. The values list has no presence bit: every non-null element
 * is written as its own field 4 entry. The constructor runs clear, so a new instance has no fields
 * present and an empty list.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UpdateDeviceValueRequest extends MessageNano {
    /**
     * Shared zero-length array made on the first call to emptyArray; volatile so the
     * double-checked creation is seen fully built by other threads.
     */
    public static volatile UpdateDeviceValueRequest[] _emptyArray;
    public int deviceId;
    public DeviceValue[] values;

    public int channel;
    public int sequence;
    public int status;
    public String message;

    public UpdateDeviceValueRequest() {
        clear();
    }


    public static UpdateDeviceValueRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateDeviceValueRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Presence mask: 1 deviceId, 2 channel, 4 sequence, 8 status, 16 message. Assigning a public
     * field directly leaves its bit clear, so writeTo skips it, while a setter called with 0 still
     * sets the bit and 0 is encoded.
     */
    public int _hasBits0;

    public UpdateDeviceValueRequest setDeviceId(final int value) {
        this.deviceId = value;
        this._hasBits0 |= 1;
        return this;
    }

    public UpdateDeviceValueRequest clearDeviceId() {
        this.deviceId = 0;
        // -2 is ~1, so only the deviceId bit is dropped; the other clear methods use -3, -5, -9
        // and -17 the same way for bits 2, 4, 8 and 16.
        this._hasBits0 &= -2;
        return this;
    }

    public UpdateDeviceValueRequest setChannel(final int value) {
        this.channel = value;
        this._hasBits0 |= 2;
        return this;
    }

    public UpdateDeviceValueRequest clearChannel() {
        this.channel = 0;
        this._hasBits0 &= -3;
        return this;
    }

    public UpdateDeviceValueRequest setSequence(final int value) {
        this.sequence = value;
        this._hasBits0 |= 4;
        return this;
    }

    public UpdateDeviceValueRequest clearSequence() {
        this.sequence = 0;
        this._hasBits0 &= -5;
        return this;
    }


    public int getDeviceId() {
        return this.deviceId;
    }

    public int getChannel() {
        return this.channel;
    }

    public int getSequence() {
        return this.sequence;
    }

    public boolean hasDeviceId() {
        return (this._hasBits0 & 1) != 0;
    }

    public boolean hasChannel() {
        return (this._hasBits0 & 2) != 0;
    }

    public boolean hasSequence() {
        return (this._hasBits0 & 4) != 0;
    }

    /**
     * Writes fields in number order 1 to 6, with each non-null values element as a separate
     * length-delimited field 4. The conditions must match computeSerializedSize, whose total an
     * enclosing message writes as this message's length prefix.
     */
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if ((this._hasBits0 & 1) != 0) {
            output.writeInt32(1, this.deviceId);
        }
        if ((this._hasBits0 & 2) != 0) {
            output.writeInt32(2, this.channel);
        }
        if ((this._hasBits0 & 4) != 0) {
            output.writeInt32(3, this.sequence);
        }
        if (this.values != null && this.values.length > 0) {
            for (int i = 0; i < this.values.length; ++i) {
                DeviceValue element = this.values[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }

        if ((this._hasBits0 & 8) != 0) {
            output.writeInt32(5, this.status);
        }

        if ((this._hasBits0 & 16) != 0) {
            output.writeString(6, this.message);
        }

        super.writeTo(output);
    }

    /**
     * Loops over tags until readTag gives 0 at end of input. A tag is field number times 8 plus
     * wire type, so 8, 16, 24 and 40 are varint fields 1, 2, 3 and 5, and 34 and 50 are
     * length-delimited fields 4 and 6. A repeated scalar overwrites the earlier value, while field
     * 4 appends to values.
     */
    @Override
    public UpdateDeviceValueRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.deviceId = input.readInt32();
                    this._hasBits0 |= 1;
                    continue;
                case 16:
                    this.channel = input.readInt32();
                    this._hasBits0 |= 2;
                    continue;
                case 24:
                    this.sequence = input.readInt32();
                    this._hasBits0 |= 4;
                    continue;

                case 34: {
                    // Counts the run of consecutive field 4 entries beginning with the current
                    // one, leaving the input position where it was.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.values == null ? 0 : this.values.length;
                    int newSize = i + arrayLength;
                    DeviceValue[] newArray = new DeviceValue[newSize];
                    if (i != 0) {
                        System.arraycopy(this.values, 0, newArray, 0, i);
                    }
                    // Example: with 2 values already held and a run of 3, newSize is 5; indices 2
                    // and 3 are read here, each followed by readTag to consume the next field 4
                    // tag, and index 4 is read below.
                    for (; i < newSize - 1; ++i) {
                        newArray[i] = new DeviceValue();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }

                    // The last entry is read without consuming a tag, since the outer loop's
                    // readTag fetches whatever comes next.
                    newArray[i] = new DeviceValue();
                    input.readMessage(newArray[i]);
                    this.values = newArray;
                    continue;
                }
                case 40: {

                    this.status = input.readInt32();
                    this._hasBits0 |= 8;
                    continue;
                }
                case 50: {
                    this.message = input.readString();
                    this._hasBits0 |= 16;
                    continue;
                }
                default:
                    // Unknown fields are skipped; a false result stops parsing and returns the
                    // fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    public static UpdateDeviceValueRequest parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new UpdateDeviceValueRequest().mergeFrom(input);
    }

    public static UpdateDeviceValueRequest parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateDeviceValueRequest(), data);
    }

    public UpdateDeviceValueRequest clear() {
        this._hasBits0 = 0;
        this.deviceId = 0;
        this.channel = 0;
        this.sequence = 0;
        // Uses DeviceValue's shared empty array, so the list is empty rather than null after
        // clear.
        this.values = DeviceValue.emptyArray();
        this.status = 0;
        this.message = "";
        // -1 marks the cached serialized size as not yet computed, so the next size request
        // recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public String getMessage() {
        return this.message;
    }

    public UpdateDeviceValueRequest setMessage(final String value) {
        if (value == null) {
            // throw null raises a NullPointerException, so a null message is rejected before the
            // field or its bit changes.
            throw null;
        }
        this.message = value;
        this._hasBits0 |= 16;
        return this;
    }

    public UpdateDeviceValueRequest clearMessage() {
        this.message = "";
        this._hasBits0 &= -17;
        return this;
    }

    public UpdateDeviceValueRequest setStatus(final int value) {
        this.status = value;
        this._hasBits0 |= 8;
        return this;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean hasStatus() {
        return (this._hasBits0 & 8) != 0;
    }

    public UpdateDeviceValueRequest clearStatus() {
        this.status = 0;
        this._hasBits0 &= -9;
        return this;
    }

    public boolean hasMessage() {
        return (this._hasBits0 & 16) != 0;
    }

    /**
     * Adds up the same fields under the same conditions as writeTo. Example: deviceId 5 adds 2
     * bytes, one for tag 8 and one for the value; each DeviceValue adds a tag, a length and its
     * own serialized size.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this._hasBits0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceId);
        }
        if ((this._hasBits0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.channel);
        }
        if ((this._hasBits0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.sequence);
        }

        if (this.values != null && this.values.length > 0) {
            for (int i = 0; i < this.values.length; ++i) {
                DeviceValue element = this.values[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }

        if ((this._hasBits0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
        }
        if ((this._hasBits0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.message);
        }

        return size;
    }
}
