/*
 * Carries a paging request with a page index and page size, and converts it to and from the
 * protocol buffer wire format through the nano runtime. Each setter stores the int and sets a bit
 * in presenceBits. writeTo and computeSerializedSize emit only flagged fields, and mergeFrom sets
 * the same bits for fields found on the wire. A request with neither field set therefore
 * serializes to just the unknown fields held by the base class.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListApplianceRequest extends MessageNano {
    public static volatile ListApplianceRequest[] emptyArray;
    /**
     * Bit 1 marks pageIndex and bit 2 pageSize; a value of 0 with its bit set is still written.
     */
    public int presenceBits;
    public int pageIndex;
    public int pageSize;

    public static ListApplianceRequest[] emptyArray() {
        if (emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new ListApplianceRequest[0];
                }
            }
        }

        return emptyArray;
    }

    public ListApplianceRequest() {
        this.reset();
    }

    public ListApplianceRequest reset() {
        this.presenceBits = 0;
        this.pageIndex = 0;
        this.pageSize = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * No range check: zero or negative values are accepted and sent as given.
     */
    public ListApplianceRequest setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        this.presenceBits |= 1;
        return this;
    }

    public boolean hasPageIndex() {
        return (this.presenceBits & 1) != 0;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public ListApplianceRequest clearPageIndex() {
        this.pageIndex = 0;
        // -2 keeps every bit except bit 1, so clearing the index leaves the page size flag as it
        // was.
        this.presenceBits &= -2;
        return this;
    }

    public ListApplianceRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        this.presenceBits |= 2;
        return this;
    }

    public boolean hasPageSize() {
        return (this.presenceBits & 2) != 0;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public ListApplianceRequest clearPageSize() {
        this.pageSize = 0;
        this.presenceBits &= -3;
        return this;
    }

    /**
     * Writes pageIndex before pageSize, each only when flagged, then any unknown fields kept by
     * the base class.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.pageIndex);
        }

        if ((this.presenceBits & 2) != 0) {
            output.writeInt32(2, this.pageSize);
        }

        super.writeTo(output);
    }

    /**
     * Sums the same flagged fields writeTo emits; each costs one tag byte plus its varint, so
     * pageSize 20 as field 2 takes 2 bytes.
     */
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.pageIndex);
        }

        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize);
        }

        return size;
    }

    public ListApplianceRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            // Tag 8 is field 1 and tag 16 is field 2, both varint type 0; 0 marks the end of
            // input, and any other tag is skipped.
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    this.pageIndex = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                case 16:
                    this.pageSize = input.readInt32();
                    this.presenceBits |= 2;
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Creates a fresh request and fills it from the whole byte array; malformed data surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static ListApplianceRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ListApplianceRequest)MessageNano.mergeFrom(new ListApplianceRequest(), data);
    }

    public static ListApplianceRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ListApplianceRequest()).mergeFrom(input);
    }
}
