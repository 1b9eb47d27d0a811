/*
 * Pairs an int type (field 1) with a nested GroupInfo (field 2) and converts both to and from the
 * nano wire format. type counts as present through bit 1 of hasBits, while groupInfo counts as
 * present whenever it is non-null. mergeFrom decodes the nested bytes with GroupInfo.mergeFrom.
 * writeTo takes the length prefix of field 2 from GroupInfo's computed size.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GroupInfoChangedNotification extends MessageNano {
    public static volatile GroupInfoChangedNotification[] _emptyArray;
    
    // optional
    public int type;
    
    // optional
    public GroupInfo groupInfo;
    // presence bits of the set fields
    public int hasBits;
    
    public GroupInfoChangedNotification() {
        this.reset();
    }
    
    public static GroupInfoChangedNotification[] emptyArray() {
        // Lazily initializes the empty array
        if(_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray == null) {
                    _emptyArray = new GroupInfoChangedNotification[0];
                }
            }
        }
        
        return _emptyArray;
    }
    
    /**
     * Raises bit 1, so a type of 0 is still written.
     */
    public GroupInfoChangedNotification setType(int value) {
        this.type = value;
        this.hasBits |= 1;
        return this;
    }
    
    public GroupInfoChangedNotification clearType() {
        this.type = 0;
        this.hasBits &=  ~1;
        return this;
    }
    
    public int getType() {
        return this.type;
    }
    
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        
        // A null groupInfo is left out of both the size and the output.
        if(this.groupInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.groupInfo);
        }
        
        return size;
    }
    
    public boolean hasType() {
        return (this.hasBits & 1) != 0;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.type);
        }
        
        if(this.groupInfo != null) {
            output.writeMessage(2, this.groupInfo);
        }
        
        super.writeTo(output);
    }
    
    /**
     * Reads tags until tag 0. Unknown tags are skipped, and an end-group tag stops parsing.
     */
    @Override
    public GroupInfoChangedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag;
            tag = input.readTag();
            switch(tag) {
                case 0:
                return this;
                case 8 /*1*/:
                this.type = input.readInt32();
                this.hasBits |= 1;
                break;
                case 18 /*2*/:
                // An existing groupInfo is reused, so a second field-2 entry merges into the first
                // instead of replacing it: later scalars overwrite and devices entries append.
                if(this.groupInfo == null) {
                    this.groupInfo = new GroupInfo();
                }
                
                input.readMessage(this.groupInfo);
                break;
                default:
                if(!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
    
    /**
     * Drops groupInfo to null and clears bit 1, so a reset message writes nothing of its own.
     */
    public GroupInfoChangedNotification reset() {
        this.hasBits = 0;
        this.type = 0;
        this.groupInfo = null;
        this.cachedSize = -1;
        return this;
    }
    
    public static GroupInfoChangedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GroupInfoChangedNotification(), data);
    }
    
    public static GroupInfoChangedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GroupInfoChangedNotification()).mergeFrom(input);
    }
    
    
}
