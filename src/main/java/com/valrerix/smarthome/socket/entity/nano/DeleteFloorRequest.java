/*
 * Protocol-buffer nano message carrying a single optional int32, floorId, as field 1, with bit 1
 * of hasBits recording whether it is present. The has-bit ties the methods together. setFloorId
 * sets it, while clearFloorId and reset drop it. computeSerializedSize and writeTo emit the field
 * only while the bit is set, and mergeFrom sets it whenever tag 8 is read.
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
 * 删除楼层请求
 */
public final class DeleteFloorRequest extends
        MessageNano {
    public static volatile DeleteFloorRequest[] _emptyArray;
    /**
     * 楼层ID
     */
    public int floorId;
    /**
     * Zero here means floorId is absent, whatever value floorId holds.
     */
    public int hasBits;

    public DeleteFloorRequest() {
        reset();
    }

    /**
     * Double-checked lazy creation of a shared zero-length array; the volatile field lets the
     * unlocked read see the published array.
     */
    public static DeleteFloorRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteFloorRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeleteFloorRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteFloorRequest(), data);
    }

    public static DeleteFloorRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new DeleteFloorRequest().mergeFrom(input);
    }

    public DeleteFloorRequest setFloorId(int value) {
        floorId = value;
        hasBits |= 1;
        return this;
    }

    public DeleteFloorRequest clearFloorId() {
        floorId = 0;
        hasBits = (hasBits & ~1);
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 1) != 0) {
            // An unset field adds nothing; floorId 5 adds 2 bytes, one for the tag and one for the
            // value.
            size += CodedOutputByteBufferNano.computeInt32Size(1, floorId);
        }
        return size;
    }

    public int getFloorId() {
        return floorId;
    }

    public boolean hasFloorId() {
        return (hasBits & 1) != 0;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 1) != 0) {
            output.writeInt32(1, floorId);
        }
        super.writeTo(output);
    }

    public DeleteFloorRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // readTag returns 0 at the end of input, which ends the merge.
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 shifted left by 3 with varint wire type 0.
            if (tag == 8) {
                int value = input.readInt32();
                floorId = value;
                hasBits |= 1;
            } else {
                // Any other tag is skipped; a false result stops reading and keeps what was
                // parsed.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    public DeleteFloorRequest reset() {
        hasBits = 0;
        floorId = 0;
        // Invalidates the cached size so it is recomputed on the next query.
        cachedSize = -1;
        return this;
    }
}
