/*
 * Holds a protobuf nano message with three optional fields: familyId (int64, field 1), mode
 * (int32, field 2) and status (int32, field 3). Each field has a presence bit in bitField0_.
 * Setters store the value and set the bit, and clear methods reset both. computeSerializedSize and
 * writeTo emit only the fields whose bit is set, in field-number order. mergeFrom reads tags until
 * the input runs out, setting values and bits as it goes, and skips any unrecognised tag without
 * keeping it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyUserFamilyMsgRequest extends MessageNano {

    /**
     * Shared zero-length array, built on demand by getEmptyArray; volatile so that a thread which
     * sees it non-null also sees the finished array.
     */
    public static volatile ModifyUserFamilyMsgRequest[] emptyArray;
    /**
     * Presence bits: 0x1 familyId_, 0x2 mode_, 0x4 status_. Assigning a public field directly
     * leaves its bit unchanged, so that value is not serialized unless the setter is used.
     */
    public int bitField0_;
    public long familyId_;
    public int mode_;

    public int status_;

    public ModifyUserFamilyMsgRequest() {
        // Starting from clear() leaves every field at its default with no bits set and cachedSize
        // at -1.
        clear();
    }

    public static ModifyUserFamilyMsgRequest[] getEmptyArray() {
        // Double-checked locking on the runtime's shared lock: the unlocked test keeps later calls
        // cheap, and the second test inside the lock stops two threads from each creating an
        // array.
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new ModifyUserFamilyMsgRequest[0];
                }
            }
        }
        return emptyArray;
    }

    public static ModifyUserFamilyMsgRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Fills a fresh instance from the whole array; malformed bytes surface as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ModifyUserFamilyMsgRequest(), data);
    }

    public static ModifyUserFamilyMsgRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyUserFamilyMsgRequest().mergeFrom(input);
    }

    public ModifyUserFamilyMsgRequest setFamilyId(long value) {
        familyId_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }

    public ModifyUserFamilyMsgRequest clearFamilyId() {
        // Resetting the value alone would not stop it being written; the bit must be dropped as
        // well.
        familyId_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    /**
     * @return 清空status字段
     */
    public ModifyUserFamilyMsgRequest clearStatus() {
        status_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Each present field costs a one-byte tag plus a varint. For example, familyId_ 300 gives
        // 1 + 2 = 3 bytes, and a negative mode_ or status_ takes the full ten-byte varint, so
        // mode_ -1 costs 11.
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, familyId_);
        }
        //用户角色
        if ((bitField0_ & 0x00000002) !=0){
            size += CodedOutputByteBufferNano.computeInt32Size(2,mode_);
        }
        //家庭成员的状态
        if ((bitField0_ & 0x00000004) !=0){
            size += CodedOutputByteBufferNano.computeInt32Size(3,status_);
        }
        return size;
    }

    public ModifyUserFamilyMsgRequest clearMode() {
        mode_=0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    public long getFamilyId() {
        return familyId_;
    }

    /**
     * @return has_familyId字段
     */
    public boolean hasFamilyId() {
        return (bitField0_ & 0x00000001) != 0;
    }

    public int getStatus(){
        return status_;
    }

    public int getMode(){
        return mode_;
    }

    /**
     * @return 是否有status字段
     */
    public boolean hasStatus(){
        return (bitField0_ & 0x00000004) != 0;
    }

    /**
     * @return has_mode字段
     */
    public boolean hasMode(){
        return (bitField0_ & 0x00000002) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Each write is guarded by the same bit as its size term in computeSerializedSize, so the
        // bytes written match the size the runtime reserves for them.
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt64(1, familyId_);
        }
        //用户角色
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeInt32(2, mode_);
        }
        //家庭成员的状态
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeInt32(3,status_);
        }
        super.writeTo(output);
    }

    @Override
    public ModifyUserFamilyMsgRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // A tag is the field number shifted left three with the wire type in the low bits, so
            // 8, 16 and 24 are varints for fields 1, 2 and 3. Tag 0 means the input is exhausted.
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    // A field that appears twice keeps its last value, and fields missing from the
                    // input keep what this object already held.
                    this.familyId_ = input.readInt64();
                    this.bitField0_ = this.bitField0_ | 1;
                    break;
                // 用户角色
                case 16:
                    this.mode_ = input.readInt32();
                    this.bitField0_ = this.bitField0_ | 2;
                    break;
                case 24:
                    this.status_ = input.readInt32();
                    this.bitField0_ =this.bitField0_ | 4;
                    break;
                default:
                    // Unknown tags are skipped and stored nowhere in this class, so re-serializing
                    // drops them; a false return stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * optional int32 status = 3;
     * @param status_ 字段值
     * @return 字段对象
     */
    public ModifyUserFamilyMsgRequest setStatus(int status_){
        this.status_ = status_;
        bitField0_ |= 0x00000004;
        return this;
    }

    /**
     * optional int32 mode = 2;
     * @param mode 字段值
     * @return 字段对象
     */
    public ModifyUserFamilyMsgRequest setMode(int mode){
        this.mode_ = mode;
        bitField0_ |= 0x00000002;
        return this;
    }

    /**
     * 清理成员变量值
     */
    public ModifyUserFamilyMsgRequest clear() {
        bitField0_ = 0;
        familyId_ = 0L;
        mode_=0;
        status_ = 0;
        // -1 makes getCachedSize recompute the size on its next call.
        cachedSize = -1;
        return this;
    }
}
