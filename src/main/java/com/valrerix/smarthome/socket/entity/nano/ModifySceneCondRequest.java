/*
 * Asks for a scene condition to be changed, as a protobuf nano message. It holds conditionId in
 * field 1 with a presence bit, a nested SceneCondInfo in field 2 that counts as present whenever
 * it is non-null, and a mask in field 902 with no presence bit. writeTo emits field 1, the nested
 * message, and then the mask when it is non-zero, and computeSerializedSize counts the same parts.
 * mergeFrom checks the mask tag before the numbered fields, and a repeated field 2 is merged into
 * the condition object already held.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifySceneCondRequest extends MessageNano {
    public static volatile ModifySceneCondRequest[] _emptyArray;
    /**
     * Null means absent; no hasBits bit covers this field.
     */
    public SceneCondInfo condition;
    public int conditionId;
    public int hasBits;

    public ModifySceneCondRequest() {
        this.clear();
    }

    public static ModifySceneCondRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifySceneCondRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public ModifySceneCondRequest setConditionId(int value) {
        this.conditionId = value;
        this.hasBits |= 1;
        return this;
    }

    public ModifySceneCondRequest clearConditionId() {
        this.conditionId = 0;
        this.hasBits &= -2;
        // -2 clears bit 0 alone, the conditionId flag.
        return this;
    }

    public int getConditionId() {
        return this.conditionId;
    }

    public boolean hasConditionId() {
        return (this.hasBits & 1) != 0;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Adds the mask's size when it is non-zero, the same test writeAddedFields uses, so the
        // cached size matches the bytes written.
        size += addedFieldsSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.conditionId);
        }

        if (this.condition != null) {
            // Counts the tag, the length prefix and the nested condition's own size.
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.condition);
        }

        return size;
    }

    @Override
    public ModifySceneCondRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            // The mask tag is checked before the end test; tag 0 is not one of its cases, so end
            // of input still ends the loop.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                return this;
            }

            if (tag != 8) {
                // 18 is field 2 length-delimited (2 << 3 | 2); 8 is field 1 as a varint.
                if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // An existing condition is reused so later bytes for field 2 merge into it
                    // rather than replacing it.
                    if (this.condition == null) {
                        this.condition = new SceneCondInfo();
                    }

                    input.readMessage(this.condition);
                }
            } else {
                this.conditionId = input.readInt32();
                this.hasBits |= 1;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.conditionId);
        }

        if (this.condition != null) {
            output.writeMessage(2, this.condition);
        }

        writeAddedFields(output);
        super.writeTo(output);
    }

    public ModifySceneCondRequest clear() {
        this.hasBits = 0;
        this.conditionId = 0;
        this.condition = null;
        // Resets the mask too, so a cleared message writes no field 902.
        this.mask = 0;
        this.cachedSize = -1;
        return this;
    }

    public static ModifySceneCondRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifySceneCondRequest(), data);
    }

    public static ModifySceneCondRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ModifySceneCondRequest()).mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int mask = 0;

    /**
     * Stores the mask without a presence bit; a mask of 0 is not written and reads back as 0.
     */
    public ModifySceneCondRequest setMask(int value) {
        this.mask = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.mask != 0) {
            output.writeInt32(902, this.mask);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.mask != 0) {
            // 902 << 3 = 7216 needs a two-byte tag, so a mask of 1 adds 3 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.mask);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7216 is 902 << 3 with varint wire type, matching writeInt32(902, ...).
            case 7216:
                this.mask = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
