/*
 * Holds one paged reply of smart-switch power readings as a protobuf nano message: eight optional
 * int fields plus a repeated list of SmartSwitchPowerConsumption messages. Each int field has a
 * presence bit in the shared bitField. The setters raise that bit, the clear methods drop it, and
 * writeTo, computeSerializedSize and mergeFrom all check it, so a field is sent only when its bit
 * is up, even if its value is zero. A received buffer enters through parseFrom, which builds a
 * cleared instance and runs mergeFrom until the input ends. Sending goes through writeTo, whose
 * output computeSerializedSize must match field for field.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 智能开关电量的响应
 */
public final class ListSmartSwitchPowerConsumptionResponse extends MessageNano
{
    /**
     * Shared zero-length array, volatile so that a thread which sees it non-null also sees the
     * finished array.
     */
    public static volatile ListSmartSwitchPowerConsumptionResponse[] _emptyArray;

    /**
     * Returns one shared empty array, built once under the library's lazy-init lock; the second
     * null check inside the lock stops two racing threads from each creating one.
     */
    public static ListSmartSwitchPowerConsumptionResponse[] emptyArray()
    {
        // Lazily initializes the empty array
        if (_emptyArray == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                {
                    _emptyArray = new ListSmartSwitchPowerConsumptionResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    // 总条目数
    public int total;
    /**
     * Reports whether total was set or parsed, not whether it is nonzero: after setTotal(0) this
     * returns true and writeTo still emits field 1.
     */
    public boolean hasTotal()
    {
        return (bitField & 0x00000001) != 0;
    }

    /**
     * Resets total to 0 and drops bit 0x01, so writeTo and computeSerializedSize skip field 1 from
     * then on; returns this so calls can be chained.
     */
    public com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse clearTotal()
    {
        total = 0;
        bitField &= ~0x00000001;
        return this;
    }

    public int getTotal()
    {
        return total;
    }

    /**
     * Stores the value and raises bit 0x01, which is what makes the field go out on the wire;
     * assigning the public field directly leaves the bit unchanged, and the value is then not
     * written.
     */
    public com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse setTotal(int value)
    {
        total = value;
        bitField |= 0x00000001;
        return this;
    }

    // 请求的页码
    public int page;
    public boolean hasPage()
    {
        return (bitField & 0x00000002) != 0;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse clearPage()
    {
        page = 0;
        bitField &= ~0x00000002;
        return this;
    }

    public int getPage()
    {
        return page;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse setPage(int value)
    {
        page = value;
        bitField |= 0x00000002;
        return this;
    }

    // 每页条目数
    public int pageSize;
    public boolean hasPageSize()
    {
        return (bitField & 0x00000004) != 0;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse clearPageSize()
    {
        pageSize = 0;
        bitField &= ~0x00000004;
        return this;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse setPageSize(int value)
    {
        pageSize = value;
        bitField |= 0x00000004;
        return this;
    }

    // 请求的天
    public int startDay;
    public boolean hasStartDay()
    {
        return (bitField & 0x00000008) != 0;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse clearStartDay()
    {
        startDay = 0;
        bitField &= ~0x00000008;
        return this;
    }

    public int getStartDay()
    {
        return startDay;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse setStartDay(int value)
    {
        startDay = value;
        bitField |= 0x00000008;
        return this;
    }

    // 查询的模式
    public int mode;
    public boolean hasMode()
    {
        return (bitField & 0x00000010) != 0;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse clearMode()
    {
        mode = 0;
        bitField &= ~0x00000010;
        return this;
    }

    public int getMode()
    {
        return mode;
    }

    /**
     * Stores any int and raises bit 0x10, while mergeFrom keeps only 0 through 3 when reading; a
     * value outside that range is written by writeTo but is dropped when those bytes are parsed
     * back.
     */
    public com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse setMode(int value)
    {
        mode = value;
        bitField |= 0x00000010;
        return this;
    }

    /**
     * Uses presence bit 0x20 and goes out as field 6.
     */
    public int limit;
    public boolean hasLimit()
    {
        return (bitField & 0x00000020) != 0;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse clearLimit()
    {
        limit = 0;
        bitField &= ~0x00000020;
        return this;
    }

    public int getLimit()
    {
        return limit;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse setLimit(int value)
    {
        limit = value;
        bitField |= 0x00000020;
        return this;
    }

    // 偏移量
    public int offset;
    public boolean hasOffset()
    {
        return (bitField & 0x00000040) != 0;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse clearOffset()
    {
        offset = 0;
        bitField &= ~0x00000040;
        return this;
    }

    public int getOffset()
    {
        return offset;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse setOffset(int value)
    {
        offset = value;
        bitField |= 0x00000040;
        return this;
    }

    // 时间间隔
    public int interval;
    public boolean hasInterval()
    {
        return (bitField & 0x00000080) != 0;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse clearInterval()
    {
        interval = 0;
        bitField &= ~0x00000080;
        return this;
    }

    public int getInterval()
    {
        return interval;
    }

    public com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse setInterval(int value)
    {
        interval = value;
        bitField |= 0x00000080;
        return this;
    }

    // 智能开关电量的收集结果
    public com.valrerix.smarthome.socket.entity.nano.SmartSwitchPowerConsumption[] consumptions;

    /**
     * Presence bits for the eight int fields, 0x01 for total up to 0x80 for interval in
     * declaration order; consumptions has no bit and is judged by its length instead.
     */
    public int bitField;

    /**
     * Runs clear() so every instance starts with no bits set, an empty consumptions array and no
     * cached size.
     */
    public ListSmartSwitchPowerConsumptionResponse()
    {
        clear();
    }

    /**
     * Resets every value and every presence bit at once; cachedSize -1 marks any earlier size as
     * stale so the next size query recomputes it. Because consumptions becomes the shared empty
     * array rather than null, its length can be read right after construction.
     */
    public com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse clear()
    {
        bitField = 0;
        total = 0;
        page = 0;
        pageSize = 0;
        startDay = 0;
        mode = 0;
        limit = 0;
        offset = 0;
        interval = 0;
        day = 0;
        month = 0;
        statisticType = 0;
        year = 0;
        consumptions = com.valrerix.smarthome.socket.entity.nano.SmartSwitchPowerConsumption.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
    {
        // Each check tests the same bit as the matching hasX method; a field whose bit is down
        // produces no bytes at all.
        if ((bitField & 0x00000001) != 0)
        {
            output.writeInt32(1, this.total);
        }
        if ((bitField & 0x00000002) != 0)
        {
            output.writeInt32(2, this.page);
        }
        if ((bitField & 0x00000004) != 0)
        {
            output.writeInt32(3, this.pageSize);
        }
        if ((bitField & 0x00000008) != 0)
        {
            output.writeInt32(4, this.startDay);
        }
        if ((bitField & 0x00000010) != 0)
        {
            output.writeInt32(5, this.mode);
        }
        if ((bitField & 0x00000020) != 0)
        {
            output.writeInt32(6, this.limit);
        }
        if ((bitField & 0x00000040) != 0)
        {
            output.writeInt32(7, this.offset);
        }
        if ((bitField & 0x00000080) != 0)
        {
            output.writeInt32(8, this.interval);
        }
        // The null test covers a caller who assigns null to the public field; null entries inside
        // the array are skipped, so {a, null, b} goes out as two field-10 messages.
        if (this.consumptions != null && this.consumptions.length > 0)
        {
            for (int i = 0; i < this.consumptions.length; i++)
            {
                com.valrerix.smarthome.socket.entity.nano.SmartSwitchPowerConsumption element = this.consumptions[i];
                if (element != null)
                {
                    output.writeMessage(10, element);
                }
            }
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Must count exactly the same fields under the same conditions as writeTo, because this size
     * frames the message when it is nested or length-prefixed; change both together. A negative
     * int32 costs ten bytes as a varint, so setTotal(-1) adds eleven bytes with its tag.
     */
    @Override
    public int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((bitField & 0x00000001) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.total);
        }
        if ((bitField & 0x00000002) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.page);
        }
        if ((bitField & 0x00000004) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize);
        }
        if ((bitField & 0x00000008) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.startDay);
        }
        if ((bitField & 0x00000010) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.mode);
        }
        if ((bitField & 0x00000020) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.limit);
        }
        if ((bitField & 0x00000040) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.offset);
        }
        if ((bitField & 0x00000080) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.interval);
        }
        if (this.consumptions != null && this.consumptions.length > 0)
        {
            for (int i = 0; i < this.consumptions.length; i++)
            {
                com.valrerix.smarthome.socket.entity.nano.SmartSwitchPowerConsumption element = this.consumptions[i];
                if (element != null)
                {
                    // computeMessageSize counts the tag, the length prefix and the element's own
                    // size, matching writeMessage(10, element).
                    size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                }
            }
        }
        return size;
    }

    /**
     * Reads tags until the input ends, storing each known field and raising its bit; a scalar seen
     * twice keeps its last value, while consumptions grows by appending to what is already held.
     */
    @Override
    public com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
    {
        while (true)
        {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag)
            {
                // Tag 0 means end of input, so the merge returns with whatever has been read.
                case 0:
                    {
                        return this;
                    }
                // Unknown tags are skipped by the library; a false return, given at an end-group
                // tag, ends this message.
                default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                // A tag is the field number times 8 plus the wire type: 8 is field 1 as a varint,
                // 16 is field 2, and so on up to 64 for field 8.
                case 8:
                    {
                        this.total = input.readInt32();
                        bitField |= 0x00000001;
                        break;
                    }
                case 16:
                    {
                        this.page = input.readInt32();
                        bitField |= 0x00000002;
                        break;
                    }
                case 24:
                    {
                        this.pageSize = input.readInt32();
                        bitField |= 0x00000004;
                        break;
                    }
                case 32:
                    {
                        this.startDay = input.readInt32();
                        bitField |= 0x00000008;
                        break;
                    }
                // Tag 40 is field 5, mode. Only 0 through 3 are stored; any other number has
                // already been consumed from the input, and continue returns to the outer loop
                // with mode and its bit unchanged.
                case 40:
                    {
                        int value = input.readInt32();
                        switch (value)
                        {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                {
                                    this.mode = value;
                                    bitField |= 0x00000010;
                                    break;
                                }
                            default:
                                {
                                    continue;
                                }
                        }
                        break;
                    }
                case 48:
                    {
                        this.limit = input.readInt32();
                        bitField |= 0x00000020;
                        break;
                    }
                case 56:
                    {
                        this.offset = input.readInt32();
                        bitField |= 0x00000040;
                        break;
                    }
                case 64:
                    {
                        this.interval = input.readInt32();
                        bitField |= 0x00000080;
                        break;
                    }
                // Tag 82 is field 10 with wire type 2, one length-delimited consumption message.
                case 82:
                    {
                        // Counts how many field-10 entries follow back to back, the one whose tag
                        // was just read included, so the array grows once per run instead of once
                        // per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        // Example: with 2 elements already held and a run of 3, newSize is 5; the
                        // old 2 are copied, indices 2 and 3 are read inside the loop, and index 4
                        // after it.
                        int i = this.consumptions == null ? 0 : this.consumptions.length;
                        int newSize = i + arrayLength;
                        com.valrerix.smarthome.socket.entity.nano.SmartSwitchPowerConsumption[] newArray = new com.valrerix.smarthome.socket.entity.nano.SmartSwitchPowerConsumption[newSize];
                        if (i != 0)
                        {
                            System.arraycopy(this.consumptions, 0, newArray, 0, i);
                        }
                        for (; i < newSize - 1; i++)
                        {
                            newArray[i] = new com.valrerix.smarthome.socket.entity.nano.SmartSwitchPowerConsumption();
                            input.readMessage(newArray[i]);
                            // Consumes the next element's tag, which the count above guarantees is
                            // another 82; the last element skips this so the outer readTag sees
                            // whatever field follows the run.
                            input.readTag();
                        }
                        newArray[i] = new com.valrerix.smarthome.socket.entity.nano.SmartSwitchPowerConsumption();
                        input.readMessage(newArray[i]);
                        this.consumptions = newArray;
                        break;
                    }
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance; malformed data surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse(), data);
    }

    /**
     * Reads from an existing stream into a new instance, stopping at end of input or at an
     * end-group tag; an IOException reaches the caller unchanged.
     */
    public static com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse().mergeFrom(input);
    }

    /**
     * The result code of the reply, field 1.
     */
    public int getCode() {
        return this.total;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int day = 0;

    public int getDay() {
        return this.day;
    }

    public int month = 0;

    public int getMonth() {
        return this.month;
    }

    public int statisticType = 0;

    public int getStatisticType() {
        return this.statisticType;
    }

    public int year = 0;

    public int getYear() {
        return this.year;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.day != 0) {
            output.writeInt32(901, this.day);
        }
        if (this.month != 0) {
            output.writeInt32(902, this.month);
        }
        if (this.statisticType != 0) {
            output.writeInt32(903, this.statisticType);
        }
        if (this.year != 0) {
            output.writeInt32(904, this.year);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.day != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.day);
        }
        if (this.month != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.month);
        }
        if (this.statisticType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.statisticType);
        }
        if (this.year != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.year);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.day = input.readInt32();
                return true;
            case 7216:
                this.month = input.readInt32();
                return true;
            case 7224:
                this.statisticType = input.readInt32();
                return true;
            case 7232:
                this.year = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
