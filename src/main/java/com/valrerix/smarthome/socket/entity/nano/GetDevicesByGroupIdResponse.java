/*
 * Holds one page of a group's device list as a protobuf nano message: a result code, a page
 * number, a timestamp, a page size and a repeated list of GroupDeviceInfo entries. Each scalar
 * field has its own bit in bitField0_: code 0x1, pageNo 0x2, timestamp 0x4 and pageSize 0x8. The
 * setters raise that bit, the clear methods drop it and the has methods read it.
 * computeSerializedSize and writeTo emit a scalar only while its bit is set, so a 0 stored through
 * a setter is still written. The device list has no bit and is emitted for each non-null element.
 * mergeFrom decodes wire bytes into the same fields, and both parseFrom methods run it on a fresh
 * instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetDevicesByGroupIdResponse
        extends MessageNano {
    /**
     * One zero-length array shared by all callers, created on first use by emptyArray; volatile,
     * so a thread that sees it non-null outside the lock also sees the finished array.
     */
    public static volatile GetDevicesByGroupIdResponse[] _emptyArray;
    /**
     * Presence bits for the four scalar fields; a field left at its default but with its bit set
     * is still serialized.
     */
    public int bitField0_;
    public int code;

    public static GetDevicesByGroupIdResponse[] emptyArray() {
        if (_emptyArray == null) {
            // The second null check inside the library's lock stops two threads that both saw null
            // from each creating an array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetDevicesByGroupIdResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public int pageNo;
    public long timestamp;
    public int pageSize;
    /**
     * Repeated field 5 with no presence bit; a null or zero-length array leaves it out of the
     * output, and null elements are skipped when sizing and writing.
     */
    public GroupDeviceInfo[] device;

    public GetDevicesByGroupIdResponse() {
        // clear puts every field at its default and marks the cached size stale, so a new message
        // starts with no field present.
        clear();
    }

    public GetDevicesByGroupIdResponse setTimestamp(long value) {
        this.timestamp = value;

        this.bitField0_ |= 0x4;
        return this;
    }

    public GetDevicesByGroupIdResponse setCode(int value) {
        this.code = value;

        this.bitField0_ |= 0x1;
        return this;
    }

    public GetDevicesByGroupIdResponse clearCode() {
        this.code = 0;

        // 0xFFFFFFFE keeps every bit except 0x1, so only the code flag drops; the other clear
        // methods use the same pattern for their own bit.
        this.bitField0_ &= 0xFFFFFFFE;
        return this;
    }

    /**
     * Must count exactly the bytes writeTo emits, using the same bit tests and the same
     * null-element skip, because this size is used as the length prefix when the message is nested
     * in another.
     */
    public int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        if ((this.bitField0_ & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageNo);
        }
        if ((this.bitField0_ & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
        }
        if ((this.bitField0_ & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.pageSize);
        }
        // Each non-null element adds its tag, its length prefix and its body; null slots add
        // nothing, matching writeTo.
        if ((this.device != null) && (this.device.length > 0)) {
            for (int i = 0; i < this.device.length; i++)
            {
                GroupDeviceInfo element = this.device[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        return size;
    }

    public GetDevicesByGroupIdResponse clearPageNo() {
        this.pageNo = 0;

        this.bitField0_ &= 0xFFFFFFFD;
        return this;
    }

    public GetDevicesByGroupIdResponse clearTimestamp() {
        this.timestamp = 0L;

        this.bitField0_ &= 0xFFFFFFFB;
        return this;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getCode() {
        return this.code;
    }

    public int getPageNo() {
        return this.pageNo;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean hasPageSize() {
        return (this.bitField0_ & 0x8) != 0;
    }

    public boolean hasCode() {
        return (this.bitField0_ & 0x1) != 0;
    }

    public boolean hasPageNo() {
        return (this.bitField0_ & 0x2) != 0;
    }

    public boolean hasTimestamp() {
        return (this.bitField0_ & 0x4) != 0;
    }

    /**
     * Writes the present fields in number order 1 to 5; the device entries go out as one
     * length-delimited field 5 record per non-null element.
     */
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((this.bitField0_ & 0x1) != 0) {
            output.writeInt32(1, this.code);
        }
        if ((this.bitField0_ & 0x2) != 0) {
            output.writeInt32(2, this.pageNo);
        }
        if ((this.bitField0_ & 0x4) != 0) {
            output.writeInt64(3, this.timestamp);
        }
        if ((this.bitField0_ & 0x8) != 0) {
            output.writeInt32(4, this.pageSize);
        }
        if ((this.device != null) && (this.device.length > 0)) {
            for (int i = 0; i < this.device.length; i++)
            {
                GroupDeviceInfo element = this.device[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        super.writeTo(output);
    }

    public GetDevicesByGroupIdResponse mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        for (;;)
        {
            // readTag returns 0 at end of input, which ends the loop. Each tag is the field number
            // times 8 plus the wire type: 42 is field 5 length-delimited, 32, 24, 16 and 8 are
            // fields 4 to 1 as varints.
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag)
            {
                case 42:
                    // Counts how many tag-42 records follow back to back, including the one just
                    // read, and leaves the input position unchanged. New entries are appended
                    // after any already present, so merging twice concatenates the lists.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);

                    int i = this.device == null ? 0 : this.device.length;
                    GroupDeviceInfo[] newArray = new GroupDeviceInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.device, 0, newArray, 0, i);
                    }
                    // Example: with 2 existing entries and 3 incoming records, newArray has 5
                    // slots. This loop fills slots 2 and 3, reading the repeated tag after each.
                    // Slot 4 is read below without consuming the next tag, which the outer loop
                    // then reads.
                    while (i < newArray.length - 1)
                    {
                        newArray[i] = new GroupDeviceInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new GroupDeviceInfo();
                    input.readMessage(newArray[i]);
                    this.device = newArray;
                    break;
                case 32:
                    this.pageSize = input.readInt32();

                    this.bitField0_ |= 0x8;
                    break;
                case 24:
                    this.timestamp = input.readInt64();

                    this.bitField0_ |= 0x4;
                    break;
                case 16:
                    this.pageNo = input.readInt32();

                    this.bitField0_ |= 0x2;
                    break;
                case 8:
                    this.code = input.readInt32();

                    this.bitField0_ |= 0x1;
                    break;
                default:
                    // parseUnknownField skips a field this class does not know; a false result (an
                    // end-group tag) stops parsing and returns what was read so far. Skipped
                    // fields are not kept, so they are absent when the message is written again.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
        return this;
    }

    public GetDevicesByGroupIdResponse setPageSize(int value) {
        this.pageSize = value;

        this.bitField0_ |= 0x8;
        return this;
    }

    public GetDevicesByGroupIdResponse clearPageSize() {
        this.pageSize = 0;

        this.bitField0_ &= 0xFFFFFFF7;
        return this;
    }

    public GetDevicesByGroupIdResponse setPageNo(int value) {
        this.pageNo = value;

        this.bitField0_ |= 0x2;
        return this;
    }

    public GetDevicesByGroupIdResponse clear() {
        this.bitField0_ = 0;
        this.code = 0;
        this.pageNo = 0;
        this.timestamp = 0L;
        this.pageSize = 0;
        this.device = GroupDeviceInfo.getEmptyArray();
        // -1 marks the cached serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    public static GetDevicesByGroupIdResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        // Decodes a whole byte array into a new instance; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new GetDevicesByGroupIdResponse(), data);
    }

    public static GetDevicesByGroupIdResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new GetDevicesByGroupIdResponse().mergeFrom(input);
    }
}
