/*
 * Carries a group status change as a nano message: timestamp is field 1 (int64, bit 1), status is
 * field 2 (int32, bit 2), and groupId is field 901. The two numbered fields follow the set, clear
 * and has presence-bit pattern. groupId is written only while non-zero and is read by
 * mergeAddedField before the numbered switch. writeTo and computeSerializedSize apply matching
 * conditions, so the computed size equals the bytes written.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GroupStatusChangedNotification extends MessageNano {
    public static volatile GroupStatusChangedNotification[] _emptyArray;
    
    // presence bits of the set fields
    public int hasBits;
    
    /**
     * Field 1, wire tag 8, presence bit 1.
     */
    public long timestamp;
    
    /**
     * Field 2, wire tag 16 (2 << 3 | varint 0), presence bit 2.
     */
    public int status;
    
    
    public GroupStatusChangedNotification() {
        reset();
    }
    
    public static GroupStatusChangedNotification[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GroupStatusChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }
    
    public GroupStatusChangedNotification setTimestamp(long value) {
        this.timestamp = value;
        this.hasBits |= 1;
        return this;
    }
    
    public GroupStatusChangedNotification clearTimestamp() {
        this.timestamp = 0L;
        this.hasBits &=  ~1;
        return this;
    }
    
    
    /**
     * Drops bit 2, so writeTo and computeSerializedSize skip status entirely.
     */
    public GroupStatusChangedNotification clearStatus() {
        this.status = 0;
        this.hasBits &=  ~2;
        return this;
    }
    
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // groupId is counted here under the same non-zero test that writeAddedFields applies.
        size += addedFieldsSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
        }
        
        if ((this.hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
        }
        
        return size;
    }
    
    
    public long getTimestamp() {
        return this.timestamp;
    }
    
    public int getStatus() {
        return this.status;
    }
    
    public boolean hasTimestamp() {
        return (this.hasBits & 1) != 0;
    }
    
    public boolean hasStatus() {
        return (this.hasBits & 2) != 0;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt64(1, this.timestamp);
        }
        
        if ((this.hasBits & 2) != 0) {
            output.writeInt32(2, this.status);
        }
        
        writeAddedFields(output);
        super.writeTo(output);
    }
    
    @Override
    public GroupStatusChangedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Must come before the switch, or tag 7208 would fall to the default branch and be
            // skipped as unknown.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.timestamp = input.readInt64();
                    this.hasBits |= 1;
                    break;
                case 16:
                    this.status = input.readInt32();
                    this.hasBits |= 2;
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
    
    public GroupStatusChangedNotification setStatus(int value) {
        this.status = value;
        this.hasBits |= 2;
        return this;
    }
    
    /**
     * Zeroes groupId along with the numbered fields and bits, so a reset message writes no bytes
     * of its own.
     */
    public GroupStatusChangedNotification reset() {
        this.hasBits = 0;
        this.timestamp = 0L;
        this.status = 0;
        this.groupId = 0;
        this.cachedSize = -1;
        return this;
    }
    
    public static GroupStatusChangedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GroupStatusChangedNotification(), data);
    }
    
    public static GroupStatusChangedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GroupStatusChangedNotification()).mergeFrom(input);
    }
    

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int groupId = 0;

    public int getGroupId() {
        return this.groupId;
    }

    /**
     * groupId uses its value as presence, so 0 is never written and reads back as the default 0.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.groupId != 0) {
            output.writeInt32(901, this.groupId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.groupId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.groupId);
        }
        return size;
    }

    /**
     * 7208 is field 901 << 3 with varint wire type 0; any other tag is left to mergeFrom's switch.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.groupId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
