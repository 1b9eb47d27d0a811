/*
 * Holds the reply to a device-attribute query: a result code, a repeated list of DeviceAttrInfo
 * messages, a timestamp and a message string. The scalar and string fields carry presence bits in
 * _hasBits0. attrs is sent element by element, and null entries are skipped. mergeFrom appends
 * decoded attrs to any already held and stores the other fields as they arrive. clear() resets
 * attrs to the shared array from DeviceAttrInfo.emptyArray(), so attrs is non-null after
 * construction.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetDeviceAttrResponse extends MessageNano {
    public static volatile GetDeviceAttrResponse[] _emptyArray;
    /**
     * Bits: 0x1 resultCode, 0x2 timestamp, 0x4 message. attrs has no bit; an empty array means no
     * entries.
     */
    public int _hasBits0;
    public int resultCode;
    /**
     * Repeated field 2. Callers assign the array directly, and null elements inside it are skipped
     * both on write and in the size.
     */
    public DeviceAttrInfo[] attrs;
    public long timestamp;
    public String message;

    public static GetDeviceAttrResponse[] emptyArray() {
        if (GetDeviceAttrResponse._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (GetDeviceAttrResponse._emptyArray == null) {
                    GetDeviceAttrResponse._emptyArray = new GetDeviceAttrResponse[0];
                }
            }
        }
        return GetDeviceAttrResponse._emptyArray;
    }

    public GetDeviceAttrResponse() {
        this.clear();
    }

    public GetDeviceAttrResponse setResultCode(final int value) {
        this.resultCode = value;
        this._hasBits0 |= 0x1;
        return this;
    }

    public boolean hasResultCode() {
        return (this._hasBits0 & 0x1) != 0x0;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public GetDeviceAttrResponse clearResultCode() {
        this.resultCode = 0;
        this._hasBits0 &= 0xFFFFFFFE;
        return this;
    }

    public GetDeviceAttrResponse setTimestamp(final long value) {
        this.timestamp = value;
        this._hasBits0 |= 0x2;
        return this;
    }

    public boolean hasTimestamp() {
        return (this._hasBits0 & 0x2) != 0x0;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public GetDeviceAttrResponse clearTimestamp() {
        this.timestamp = 0L;
        this._hasBits0 &= 0xFFFFFFFD;
        return this;
    }

    public GetDeviceAttrResponse setMessage(final String value) {
        // Rejects null so message stays non-null; clearMessage is the way to unset it.
        if (value == null) {
            throw new NullPointerException();
        }
        this.message = value;
        this._hasBits0 |= 0x4;
        return this;
    }

    public boolean hasMessage() {
        return (this._hasBits0 & 0x4) != 0x0;
    }

    public String getMessage() {
        return this.message;
    }

    public GetDeviceAttrResponse clearMessage() {
        this.message = "";
        this._hasBits0 &= 0xFFFFFFFB;
        return this;
    }

    public GetDeviceAttrResponse clear() {
        this._hasBits0 = 0;
        this.resultCode = 0;
        // Uses the shared zero-length array, so a freshly cleared response has attrs.length == 0
        // and can be read without a null check.
        this.attrs = DeviceAttrInfo.emptyArray();
        this.timestamp = 0L;
        this.message = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if ((this._hasBits0 & 0x1) != 0x0) {
            output.writeInt32(1, this.resultCode);
        }
        // Each non-null element becomes its own field-2 record (tag 18 = 2 << 3 | 2), written in
        // array order.
        if (this.attrs != null && this.attrs.length > 0) {
            for (int i = 0; i < this.attrs.length; ++i) {
                final DeviceAttrInfo element = this.attrs[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if ((this._hasBits0 & 0x2) != 0x0) {
            output.writeInt64(3, this.timestamp);
        }
        if ((this._hasBits0 & 0x4) != 0x0) {
            output.writeString(4, this.message);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this._hasBits0 & 0x1) != 0x0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }
        // Applies the same null-element rule as writeTo so that the size and the written bytes
        // agree.
        if (this.attrs != null && this.attrs.length > 0) {
            for (int i = 0; i < this.attrs.length; ++i) {
                final DeviceAttrInfo element = this.attrs[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if ((this._hasBits0 & 0x2) != 0x0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
        }
        if ((this._hasBits0 & 0x4) != 0x0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.message);
        }
        return size;
    }

    @Override
    public GetDeviceAttrResponse mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                default: {
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                }
                case 8: {
                    this.resultCode = input.readInt32();
                    this._hasBits0 |= 0x1;
                    continue;
                }
                case 18: {
                    // Counts how many field-2 records follow back to back, starting with this one,
                    // and returns to the current record so they can all be read in one pass.
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // New records are appended after the existing ones. Example: 2 held attrs and
                    // 3 consecutive records on the wire give an array of 5, and indices 2 to 4 are
                    // filled here.
                    final int i = (this.attrs == null) ? 0 : this.attrs.length;
                    final DeviceAttrInfo[] newArray = new DeviceAttrInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.attrs, 0, newArray, 0, i);
                    }
                    int j = i;
                    // Each record but the last is followed by readTag, which consumes the next
                    // field-2 tag that the count guaranteed is there. In the example, indices 2
                    // and 3 are read this way.
                    while (j < newArray.length - 1) {
                        newArray[j] = new DeviceAttrInfo();
                        input.readMessage(newArray[j]);
                        input.readTag();
                        ++j;
                    }
                    // The last record is read without consuming a following tag, so the outer
                    // loop's readTag sees whatever field comes next.
                    newArray[j] = new DeviceAttrInfo();
                    input.readMessage(newArray[j]);
                    // The field is replaced only after all records are read, so an exception
                    // midway leaves the old array in place.
                    this.attrs = newArray;
                    continue;
                }
                case 24: {
                    this.timestamp = input.readInt64();
                    this._hasBits0 |= 0x2;
                    continue;
                }
                case 34: {
                    // A later field 4 replaces an earlier message, so the last one read wins.
                    this.message = input.readString();
                    this._hasBits0 |= 0x4;
                    continue;
                }
            }
        }
    }

    /**
     * Parses bytes into a fresh response; attrs starts from the empty array, so only decoded
     * entries end up in it.
     */
    public static GetDeviceAttrResponse parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetDeviceAttrResponse(), data);
    }

    public static GetDeviceAttrResponse parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new GetDeviceAttrResponse().mergeFrom(input);
    }
}
