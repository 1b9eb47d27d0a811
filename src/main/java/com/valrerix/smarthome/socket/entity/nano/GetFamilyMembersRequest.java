/*
 * Holds a request with two optional int32 fields, family id (field 1) and page size (field 2),
 * plus a repeated nested DeviceRightsArgs list (field 3), and converts it to and from the protobuf
 * nano wire format. Setters and clearers flip bits in hasBits, and computeSerializedSize, writeTo
 * and mergeFrom test those bits so only set scalars reach the wire. computeSerializedSize and
 * writeTo must visit the same fields under the same tests, because nested messages are framed with
 * a length prefix taken from the computed size. parseFrom builds a fresh instance and hands it to
 * mergeFrom, which reads tags until input ends and appends repeated entries after any already
 * held.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetFamilyMembersRequest extends MessageNano {
    /**
     * A shared zero-length array built lazily by emptyArray; it is volatile so the double-checked
     * lock publishes it safely to other threads.
     */
    public static volatile GetFamilyMembersRequest[] _emptyArray;
    /**
     * Presence bits: value 1 marks familyId_ as set and value 2 marks pageSize_; deviceRights has
     * no bit and is judged by its elements.
     */
    public int hasBits;
    public int familyId_;
    public int pageSize_;
    /**
     * Not null after clear(), which installs the shared empty array; null entries are skipped when
     * sizing and writing.
     */
    public DeviceRightsArgs[] deviceRights;

    public GetFamilyMembersRequest() {
        this.clear();
    }

    /**
     * The inner null check stops two threads that both saw null from each allocating, so every
     * caller gets the same instance.
     */
    public static GetFamilyMembersRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetFamilyMembersRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public GetFamilyMembersRequest setFamilyId(int familyId) {
        this.familyId_ = familyId;
        this.hasBits |= 1;
        return this;
    }

    public GetFamilyMembersRequest clearFamilyId() {
        this.familyId_ = 0;
        // -2 has every bit but the lowest set, so this clears only the family id bit; for example,
        // hasBits 3 becomes 2.
        this.hasBits &= -2;
        return this;
    }

    public GetFamilyMembersRequest clearPageSize() {
        this.pageSize_ = 0;
        // -3 masks out bit value 2, so hasBits 3 becomes 1 and the family id stays marked.
        this.hasBits &= -3;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A scalar counts only when its bit is set, so an explicit 0 is sent while an unset field
        // is not; family id 300 costs 1 tag byte plus 2 varint bytes, 3 in all.
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.familyId_);
        }

        if ((this.hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize_);
        }

        int i;
        if (this.deviceRights != null && this.deviceRights.length > 0) {
            for (i = 0; i < this.deviceRights.length; ++i) {
                DeviceRightsArgs element = this.deviceRights[i];
                if (element != null) {
                    // Each element adds its tag byte, a varint length and its own encoded size.
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }

        return size;
    }

    public int getFamilyId() {
        return this.familyId_;
    }

    public int getPageSize() {
        return this.pageSize_;
    }

    public boolean hasFamilyId() {
        return (this.hasBits & 1) != 0;
    }

    public boolean hasPageSize() {
        return (this.hasBits & 2) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in number order 1, 2, 3 under the same tests as computeSerializedSize, so
        // the written bytes match the computed size.
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.familyId_);
        }

        if ((this.hasBits & 2) != 0) {
            output.writeInt32(2, this.pageSize_);
        }

        if (this.deviceRights != null && this.deviceRights.length > 0) {
            for (int i = 0; i < this.deviceRights.length; ++i) {
                DeviceRightsArgs element = this.deviceRights[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }

        super.writeTo(output);
    }

    @Override
    public GetFamilyMembersRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag yields 0 at end of input, which ends the merge.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            switch (tag) {
                // Tag 8 is field 1 as a varint (1<<3|0), 16 is field 2, and 26 is field 3 as a
                // length-delimited message (3<<3|2).
                case 8:
                    this.familyId_ = input.readInt32();
                    this.hasBits |= 1;
                    break;
                case 16:
                    this.pageSize_ = input.readInt32();
                    this.hasBits |= 2;
                    break;
                case 26:
                    // Counts how many field-3 entries follow back to back, starting with the
                    // current one, so the array grows once per run instead of once per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.deviceRights == null ? 0 : this.deviceRights.length;
                    // New entries go after the existing ones, so merging twice appends; for
                    // example, 2 held and a run of 3 gives newSize 5.
                    int newSize = arrayLength + i;
                    DeviceRightsArgs[] newArray = new DeviceRightsArgs[newSize];
                    if (i != 0) {
                        System.arraycopy(this.deviceRights, 0, newArray, 0, i);
                    }

                    // Every entry but the last is followed by readTag to consume the next
                    // identical tag; in the example, indexes 2 and 3 go through here and index 4
                    // is read below, leaving the tag after the run for the outer loop.
                    while (i < newSize - 1) {
                        newArray[i] = new DeviceRightsArgs();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = new DeviceRightsArgs();
                    input.readMessage(newArray[i]);
                    this.deviceRights = newArray;
                    break;
                default:
                    // Unknown fields are skipped; a false return ends parsing and returns what has
                    // been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Resets to the just-constructed state: no presence bits, zero scalars, the shared empty
     * array, and cachedSize -1 so the size is recomputed when next asked for.
     */
    public GetFamilyMembersRequest clear() {
        this.hasBits = 0;
        this.familyId_ = 0;
        this.pageSize_ = 0;
        this.deviceRights = DeviceRightsArgs.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public GetFamilyMembersRequest setPageSize(int pageSize) {
        this.pageSize_ = pageSize;
        this.hasBits |= 2;
        return this;
    }

    /**
     * Parses one complete byte array into a new instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static GetFamilyMembersRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetFamilyMembersRequest(), data);
    }

    public static GetFamilyMembersRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetFamilyMembersRequest()).mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
    }

    private int addedFieldsSize() {
        int size = 0;
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
