/*
 * Carries a status change as a nano protobuf message with three numbered fields (eventTime 1,
 * reportTime 2, status 3) tracked by presenceBits. Two more fields, lastUpdate and level, use
 * field numbers 901 and 902 and are written only when non-zero. Setters and clearers update a
 * value together with its bit, and mergeFrom fills fields and bits from tags, trying the added
 * fields first. writeTo and computeSerializedSize apply the same conditions, so the cached size
 * matches the bytes written. Unlike GroupDeviceInfo, this class is not Parcelable.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GroupDeviceStatusChangedNotification
        extends MessageNano {

    public static volatile GroupDeviceStatusChangedNotification[] _emptyArray;
    public long eventTime;
    public long reportTime;
    public int status;
    /**
     * Bit 1 is eventTime, 2 is reportTime and 4 is status; lastUpdate and level have no bit.
     */
    public int presenceBits;

    public GroupDeviceStatusChangedNotification() {
        clear();
    }

    /**
     * Same double-checked lazy creation as in GroupDeviceInfo, so every caller gets one shared
     * zero-length array.
     */
    public static GroupDeviceStatusChangedNotification[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GroupDeviceStatusChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GroupDeviceStatusChangedNotification parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new GroupDeviceStatusChangedNotification().mergeFrom(input);
    }

    public static GroupDeviceStatusChangedNotification parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GroupDeviceStatusChangedNotification(),
                data);
    }

    public GroupDeviceStatusChangedNotification setReportTime(long value) {
        reportTime = value;
        presenceBits |= 2;
        return this;
    }

    public GroupDeviceStatusChangedNotification setEventTime(long value) {
        eventTime = value;
        presenceBits |= 1;
        return this;
    }

    public GroupDeviceStatusChangedNotification clearEventTime() {
        eventTime = 0L;
        presenceBits &= ~1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Sums the same parts writeTo emits: the base size, the added fields, then each numbered
        // field whose bit is set. eventTime = 1000 with its bit set adds 1 tag byte + 2 varint
        // bytes = 3.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(1, eventTime);
        }
        if ((presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(2, reportTime);
        }
        if ((presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, status);
        }
        return size;
    }

    public GroupDeviceStatusChangedNotification clearStatus() {
        status = 0;
        presenceBits &= ~4;
        return this;
    }

    public long getReportTime() {
        return reportTime;
    }

    public long getEventTime() {
        return eventTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Tests the bit, not the value, so a reportTime set to 0 through setReportTime still counts as
     * present.
     */
    public boolean hasReportTime() {
        return (presenceBits & 2) != 0;
    }

    public boolean hasEventTime() {
        return (presenceBits & 1) != 0;
    }

    public boolean hasStatus() {
        return (presenceBits & 4) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Numbered fields go out in field order when their bits are set, then the added fields,
        // then whatever the base class writes.
        if ((presenceBits & 1) != 0) {
            output.writeInt64(1, eventTime);
        }
        if ((presenceBits & 2) != 0) {
            output.writeInt64(2, reportTime);
        }
        if ((presenceBits & 4) != 0) {
            output.writeInt32(3, status);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public GroupDeviceStatusChangedNotification mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        // Loops until tag 0 at the end of input, or until an unknown field cannot be skipped. The
        // added tags 7208 and 7216 (901 × 8 and 902 × 8, varint) are claimed before the switch.
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    eventTime = input.readInt64();
                    presenceBits |= 1;
                    break;
                }
                case 16: {
                    reportTime = input.readInt64();
                    presenceBits |= 2;
                    break;
                }
                case 24: {
                    status = input.readInt32();
                    presenceBits |= 4;
                    break;
                }
            }
        }
    }

    public GroupDeviceStatusChangedNotification setStatus(int value) {
        status = value;
        presenceBits |= 4;
        return this;
    }

    public GroupDeviceStatusChangedNotification clearReportTime() {
        reportTime = 0L;
        presenceBits &= ~2;
        return this;
    }

    /**
     * Also resets lastUpdate and level, and sets cachedSize to -1 so the next size request
     * recomputes.
     */
    public GroupDeviceStatusChangedNotification clear() {
        presenceBits = 0;
        eventTime = 0L;
        reportTime = 0L;
        status = 0;
        lastUpdate = 0L;
        level = 0;
        cachedSize = -1;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public long lastUpdate = 0L;

    /**
     * Returns this class's own lastUpdate field, whereas GroupDeviceInfo's getLastUpdate returns
     * updateTime.
     */
    public long getLastUpdate() {
        return this.lastUpdate;
    }

    public int level = 0;

    public int getLevel() {
        return this.level;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Zero values are skipped because these fields have no presence bit, so a lastUpdate of 0
        // cannot be told apart from an absent one.
        if (this.lastUpdate != 0) {
            output.writeInt64(901, this.lastUpdate);
        }
        if (this.level != 0) {
            output.writeInt32(902, this.level);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.lastUpdate != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(901, this.lastUpdate);
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.level);
        }
        return size;
    }

    /**
     * Reads lastUpdate as int64 and level as int32 under their varint tags. It returns false for
     * any other tag, including 0, so mergeFrom's switch handles it.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.lastUpdate = input.readInt64();
                return true;
            case 7216:
                this.level = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
