/*
 * Asks for a scene action to be changed, as a protobuf nano message. It holds actionId in field 1
 * with a presence bit, a nested SceneActionInfo in field 2 that counts as present whenever it is
 * non-null, and a mask in field 901. writeTo emits field 1, then the nested message, then the mask
 * when it is non-zero, and computeSerializedSize adds up the same parts. mergeFrom tries the mask
 * tag first and then the numbered fields. A repeated field 2 is merged into the existing action
 * object rather than replacing it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifySceneActionRequest extends MessageNano {
    public static volatile ModifySceneActionRequest[] _emptyArray;
    /**
     * Null means absent; no hasBits bit covers this field.
     */
    public SceneActionInfo action;
    public int actionId;
    public int hasBits;

    public ModifySceneActionRequest() {
        this.clear();
    }

    public static ModifySceneActionRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifySceneActionRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public ModifySceneActionRequest setActionId(int value) {
        this.actionId = value;
        this.hasBits |= 1;
        return this;
    }

    public ModifySceneActionRequest clearActionId() {
        this.actionId = 0;
        this.hasBits &= -2;
        return this;
    }

    public int getActionId() {
        return this.actionId;
    }

    public boolean hasActionId() {
        return (this.hasBits & 1) != 0;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Includes the mask's size whenever it is non-zero, matching writeAddedFields.
        size += addedFieldsSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.actionId);
        }

        if (this.action != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // serialized size.
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.action);
        }

        return size;
    }

    @Override
    public ModifySceneActionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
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
                    // Reusing an existing action merges the new bytes into it, so a field 2 that
                    // arrives in several pieces combines, as protobuf merging requires.
                    if (this.action == null) {
                        this.action = new SceneActionInfo();
                    }

                    input.readMessage(this.action);
                }
            } else {
                this.actionId = input.readInt32();
                this.hasBits |= 1;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.actionId);
        }

        if (this.action != null) {
            output.writeMessage(2, this.action);
        }

        writeAddedFields(output);
        super.writeTo(output);
    }

    public ModifySceneActionRequest clear() {
        this.hasBits = 0;
        this.actionId = 0;
        // Dropping the nested action removes field 2 from later output.
        this.action = null;
        this.cachedSize = -1;
        return this;
    }

    public static ModifySceneActionRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifySceneActionRequest(), data);
    }

    public static ModifySceneActionRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ModifySceneActionRequest()).mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int mask = 0;

    /**
     * Stores the mask without touching hasBits; writeTo emits it only when it is non-zero, so
     * setting 0 leaves it off the wire.
     */
    public ModifySceneActionRequest setMask(int value) {
        this.mask = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Presence is judged by value because the mask has no hasBits entry.
        if (this.mask != 0) {
            output.writeInt32(901, this.mask);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.mask != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.mask);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 is 901 << 3 with varint wire type, matching writeInt32(901, ...).
            case 7208:
                this.mask = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
