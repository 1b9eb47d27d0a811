/*
 * Carries one page of an appliance listing, with conversion to and from the protocol buffer wire
 * format through the nano runtime: a status, the total item count, the page count and an array of
 * ApplianceInfo messages. The three ints use presence bits 1, 2 and 4 and field numbers 1 to 3.
 * appliances has no bit and is written element by element as repeated field 4. mergeFrom appends
 * parsed appliances to the current array, so a reused message needs reset first or it keeps its
 * old entries.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListApplianceResponse extends MessageNano {
    public static volatile ListApplianceResponse[] emptyArray;
    /**
     * Bit 1 status, 2 totalCount, 4 pageCount; getters return the stored value whether or not its
     * bit is set.
     */
    public int presenceBits;
    public int status;
    public int totalCount;
    public int pageCount;
    /**
     * reset installs the shared empty ApplianceInfo array; writeTo and computeSerializedSize also
     * tolerate a null array and null elements.
     */
    public ApplianceInfo[] appliances;

    public static ListApplianceResponse[] emptyArray() {
        if (emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new ListApplianceResponse[0];
                }
            }
        }

        return emptyArray;
    }

    public ListApplianceResponse() {
        this.reset();
    }

    public ListApplianceResponse reset() {
        this.presenceBits = 0;
        this.status = 0;
        this.totalCount = 0;
        this.pageCount = 0;
        this.appliances = ApplianceInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Setting status to 0 still marks it present, so it is written even though 0 is also the unset
     * value.
     */
    public ListApplianceResponse setStatus(int status) {
        this.status = status;
        this.presenceBits |= 1;
        return this;
    }

    public boolean hasStatus() {
        return (this.presenceBits & 1) != 0;
    }

    public int getStatus() {
        return this.status;
    }

    public ListApplianceResponse clearStatus() {
        this.status = 0;
        this.presenceBits &= -2;
        return this;
    }

    public ListApplianceResponse setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        this.presenceBits |= 2;
        return this;
    }

    public boolean hasTotalCount() {
        return (this.presenceBits & 2) != 0;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public ListApplianceResponse clearTotalCount() {
        this.totalCount = 0;
        this.presenceBits &= -3;
        return this;
    }

    public ListApplianceResponse setPageCount(int pageCount) {
        this.pageCount = pageCount;
        this.presenceBits |= 4;
        return this;
    }

    public boolean hasPageCount() {
        return (this.presenceBits & 4) != 0;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public ListApplianceResponse clearPageCount() {
        this.pageCount = 0;
        // -5 clears only bit 4, the page count flag, and leaves the status and total flags alone.
        this.presenceBits &= -5;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.status);
        }

        if ((this.presenceBits & 2) != 0) {
            output.writeInt32(2, this.totalCount);
        }

        if ((this.presenceBits & 4) != 0) {
            output.writeInt32(3, this.pageCount);
        }

        // Each non-null element is written as its own length-delimited field 4 record in array
        // order; null slots are skipped and leave no gap on the wire.
        if (this.appliances != null && this.appliances.length > 0) {
            for(int i = 0; i < this.appliances.length; ++i) {
                ApplianceInfo element = this.appliances[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }

        super.writeTo(output);
    }

    /**
     * Must count exactly what writeTo emits, including the skipped null elements, so the cached
     * size matches the bytes written.
     */
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }

        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.totalCount);
        }

        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageCount);
        }

        if (this.appliances != null && this.appliances.length > 0) {
            for(int i = 0; i < this.appliances.length; ++i) {
                ApplianceInfo element = this.appliances[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }

        return size;
    }

    public ListApplianceResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    this.status = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                case 16:
                    this.totalCount = input.readInt32();
                    this.presenceBits |= 2;
                    break;
                case 24:
                    this.pageCount = input.readInt32();
                    this.presenceBits |= 4;
                    break;
                // Tag 34 is field 4 with wire type 2; the run of consecutive field 4 records
                // starting here is counted first, so the array grows once.
                case 34:
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    // Existing entries are kept and new ones are appended; for example, 3 held
                    // entries and a run of 2 give 5 slots, filled at 3 and 4.
                    int i = this.appliances == null ? 0 : this.appliances.length;
                    ApplianceInfo[] newArray = new ApplianceInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.appliances, 0, newArray, 0, i);
                    }

                    // All but the last parsed element are followed by another field 4 tag, which
                    // readTag consumes; the last is read after the loop, so the tag after the run
                    // stays for the outer loop.
                    while(i < newArray.length - 1) {
                        newArray[i] = new ApplianceInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = new ApplianceInfo();
                    input.readMessage(newArray[i]);
                    // Assigned only after every message in the run has parsed, so a failure
                    // partway through leaves appliances unchanged.
                    this.appliances = newArray;
                    break;
                default:
                    // Unknown fields are skipped; false from parseUnknownField, as for an
                    // end-group tag, ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Creates a fresh response and fills it from the whole byte array; malformed data surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static ListApplianceResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ListApplianceResponse)MessageNano.mergeFrom(new ListApplianceResponse(), data);
    }

    public static ListApplianceResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ListApplianceResponse()).mergeFrom(input);
    }
}
