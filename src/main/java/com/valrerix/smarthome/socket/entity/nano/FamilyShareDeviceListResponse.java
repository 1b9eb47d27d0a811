/*
 * Holds a protobuf-nano reply with an optional int32 result code in field 1 and a repeated
 * ShareDevice list in field 2, and converts it to and from the wire format. Presence of field 1
 * sits in bit 0x1 of _hasBits; devices has no bit and is written element by element, skipping null
 * entries. mergeFrom appends each run of field-2 entries after the devices already held instead of
 * replacing them, so merging twice accumulates devices. clear(), run by the constructor, resets
 * devices to ShareDevice's shared empty array.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareDeviceListResponse extends MessageNano{

    public static volatile FamilyShareDeviceListResponse[] _emptyArray;

    public int _hasBits;

    public int fieldOne;
    /**
     * Starts as ShareDevice's shared empty array after clear(); size and write code also accept
     * null here.
     */
    public ShareDevice[] devices;

    public static FamilyShareDeviceListResponse[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyShareDeviceListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public FamilyShareDeviceListResponse setFieldOne(int value) {
        fieldOne = value;
        _hasBits |= 0x00000001;
        return this;
    }

    public FamilyShareDeviceListResponse clearFieldOne() {
        fieldOne = 0;
        _hasBits &= ~0x00000001;
        return this;
    }

    public int getFieldOne() {
        return this.fieldOne;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((_hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.fieldOne);
        }
        // Null entries are skipped here and in writeTo alike, so the computed size matches what
        // writeTo emits.
        if (this.devices != null && this.devices.length > 0) {
            for (int i = 0; i < this.devices.length; i++) {
                ShareDevice element = this.devices[i];
                if (element != null) {

                    // computeMessageSize counts the tag, the length prefix and the nested
                    // message's own bytes.
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);            }
            }
        }
        return size;
    }

    public boolean hasFieldOne() {
        return (this._hasBits & 0x00000001) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this._hasBits & 0x00000001) != 0) {
            output.writeInt32(1, this.fieldOne);
        }
        if (this.devices != null && this.devices.length > 0) {
            for (int i = 0; i < this.devices.length; i++) {
                ShareDevice element = this.devices[i];
                if (element != null) {

                    output.writeMessage(2, element);        }
            }
        }
        super.writeTo(output);
    }

    @Override
    public FamilyShareDeviceListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {

        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: {
                    this.fieldOne = input.readInt32();
                    this._hasBits |= 0x00000001;
                    continue;
                }case 18: {
                    // Counts this and the following consecutive tag-18 entries, then rewinds the
                    // input; tag 18 is field 2 with length-delimited wire type (2 << 3 | 2).
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // i starts at the number of devices already held, so new entries land after
                    // them.
                    int i = this.devices == null ? 0 : this.devices.length;
                    ShareDevice[] newArray = new ShareDevice[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.devices, 0, newArray, 0, i);
                    }
                    // Every entry but the last is followed by readTag to consume the next tag 18
                    // the count promised. Example: 1 held and 3 incoming gives a length-4 array;
                    // indexes 1 and 2 are read here and index 3 below.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ShareDevice();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }
                    // The last entry is read without taking another tag, so the outer loop's
                    // readTag sees whatever follows the run.
                    newArray[i] = new ShareDevice();
                    input.readMessage(newArray[i]);
                    this.devices = newArray;
                    continue;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public FamilyShareDeviceListResponse() {
        super();
        clear();
    }


    public FamilyShareDeviceListResponse clear() {
        this.fieldOne = 0;
        this._hasBits &= ~0x00000001;
        // Shared zero-length array rather than null, so callers can iterate devices without a null
        // check.
        this.devices = ShareDevice.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public static FamilyShareDeviceListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

        return MessageNano.mergeFrom(new FamilyShareDeviceListResponse(), data);
    }
    public static FamilyShareDeviceListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {

        return new FamilyShareDeviceListResponse().mergeFrom(input);
    }

    /**
     * The result code of the reply, field 1.
     */
    public int getCode() {
        // Returns 0 when field 1 was absent, since clear() zeroes it; hasFieldOne() tells an
        // absent code from a sent 0.
        return getFieldOne();
    }
}
