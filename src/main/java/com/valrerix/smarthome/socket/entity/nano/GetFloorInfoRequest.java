/*
 * Carries two optional int32 ids, building (field 1) and floor (field 2), and converts them to and
 * from the protobuf nano wire format. Each setter sets its own bit in hasBits (1 for building, 2
 * for floor) and each clearer removes it. The has methods, computeSerializedSize and writeTo test
 * those bits, so an unset id is never sent while an explicit 0 is. mergeFrom reads until the tag
 * stream ends, and parseFrom applies it to a new instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetFloorInfoRequest extends MessageNano {
    public static volatile GetFloorInfoRequest[] _emptyArray;
    /**
     * Bit value 1 marks buildingId_ as set and bit value 2 marks floorId_; when both are set,
     * hasBits is 3.
     */
    public int hasBits;
    public int buildingId_;
    public int floorId_;

    public GetFloorInfoRequest() {
        this.clear();
    }

    public static GetFloorInfoRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetFloorInfoRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public GetFloorInfoRequest setBuildingId(int buildingId) {
        this.buildingId_ = buildingId;
        this.hasBits |= 1;
        return this;
    }

    public GetFloorInfoRequest clearBuildingId() {
        this.buildingId_ = 0;
        // -2 clears only bit value 1; for example, hasBits 3 becomes 2 and the floor id stays set.
        this.hasBits &= -2;
        return this;
    }

    public GetFloorInfoRequest clearFloorId() {
        this.floorId_ = 0;
        // -3 clears only bit value 2; for example, hasBits 3 becomes 1.
        this.hasBits &= -3;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // With building 5 and floor 300 set, the size is 2 + 3 = 5 bytes: one tag byte each, then
        // 1 and 2 varint bytes.
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.buildingId_);
        }

        if ((this.hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.floorId_);
        }

        return size;
    }

    public int getBuildingId() {
        return this.buildingId_;
    }

    public int getFloorId() {
        return this.floorId_;
    }

    public boolean hasBuildingId() {
        return (this.hasBits & 1) != 0;
    }

    public boolean hasFloorId() {
        return (this.hasBits & 2) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Uses the same tests and order as computeSerializedSize, so the bytes written equal the
        // computed count.
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.buildingId_);
        }

        if ((this.hasBits & 2) != 0) {
            output.writeInt32(2, this.floorId_);
        }

        super.writeTo(output);
    }

    @Override
    public GetFloorInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            switch (tag) {
                // Tag 8 is field 1 and tag 16 is field 2, both varints; a repeated tag overwrites,
                // so the last value wins.
                case 8:
                    this.buildingId_ = input.readInt32();
                    this.hasBits |= 1;
                    break;
                case 16:
                    this.floorId_ = input.readInt32();
                    this.hasBits |= 2;
                    break;
                default:
                    // Unknown fields are skipped; a false return ends parsing early with the
                    // fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public GetFloorInfoRequest clear() {
        this.hasBits = 0;
        this.buildingId_ = 0;
        this.floorId_ = 0;
        // cachedSize -1 forces the next size request to recompute.
        this.cachedSize = -1;
        return this;
    }

    public GetFloorInfoRequest setFloorId(int floorId) {
        this.floorId_ = floorId;
        this.hasBits |= 2;
        return this;
    }

    public static GetFloorInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetFloorInfoRequest(), data);
    }

    public static GetFloorInfoRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetFloorInfoRequest()).mergeFrom(input);
    }
}
