/*
 * Carries one optional int32 building id (field 1) and converts it to and from the protobuf nano
 * wire format. setBuildingId and clearBuildingId keep bit 1 of hasBits in step with buildingId_.
 * hasBuildingId, computeSerializedSize and writeTo test that bit, so an unset id is left off the
 * wire. mergeFrom reads tags until input ends, and parseFrom applies it to a new instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetFloorsRequest extends MessageNano {
    public static volatile GetFloorsRequest[] _emptyArray;
    public int hasBits;
    /**
     * Sent only when bit value 1 of hasBits is set, so an explicit 0 is distinguishable from
     * unset.
     */
    public int buildingId_;

    public GetFloorsRequest() {
        this.clear();
    }

    public static GetFloorsRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetFloorsRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public GetFloorsRequest setBuildingId(int buildingId) {
        this.buildingId_ = buildingId;
        this.hasBits |= 1;
        return this;
    }

    public GetFloorsRequest clearBuildingId() {
        this.buildingId_ = 0;
        // -2 clears only the lowest bit, which turns hasBuildingId false.
        this.hasBits &= -2;
        return this;
    }

    public int getBuildingId() {
        return this.buildingId_;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            // For example, building id 5 costs 2 bytes, while a negative id takes 10 value bytes
            // plus the tag.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.buildingId_);
        }

        return size;
    }

    public boolean hasBuildingId() {
        return (this.hasBits & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.buildingId_);
        }

        super.writeTo(output);
    }

    @Override
    public GetFloorsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Any tag other than 8 (field 1, varint) is skipped; a false return from
            // parseUnknownField ends the merge.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A later tag 8 overwrites an earlier one, so the last value wins.
                this.buildingId_ = input.readInt32();
                this.hasBits |= 1;
            }
        }
    }

    public GetFloorsRequest clear() {
        this.hasBits = 0;
        this.buildingId_ = 0;
        // -1 marks the cached size stale so it is recomputed.
        this.cachedSize = -1;
        return this;
    }

    public static GetFloorsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetFloorsRequest(), data);
    }

    public static GetFloorsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetFloorsRequest()).mergeFrom(input);
    }
}
