/*
 * Carries a scene identifier, a timestamp and an action type for a scene-action listing request in
 * protobuf nano form. Each field owns a bit in bitField0 (0x1 sceneId, 0x2 timestamp, 0x4
 * actionType): the setters set it, the clear methods drop it, and writeTo, computeSerializedSize
 * and the has methods test it. A field assigned directly without its setter is therefore not sent
 * even if non-zero. mergeFrom reads varint tags 8, 16 and 24 for fields 1 to 3 and sets the
 * matching bits.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListSceneActionRequest extends MessageNano {

    public static volatile ListSceneActionRequest[] _emptyArray;
    public int bitField0;
    public int sceneId;
    public long timestamp;
    public int actionType;

    public ListSceneActionRequest() {
        resetFields();
    }

    public static ListSceneActionRequest[] emptyArray() {
        // Checked once without the lock and again inside it, so concurrent first calls create at
        // most one shared empty array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListSceneActionRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ListSceneActionRequest setTimestamp(long value) {
        this.timestamp = value;
        this.bitField0 |= 2;
        return this;
    }

    public ListSceneActionRequest setSceneId(int value) {
        this.sceneId = value;
        this.bitField0 |= 1;
        return this;
    }

    public ListSceneActionRequest clearSceneId() {
        this.sceneId = 0;
        this.bitField0 &= 0xFFFFFFFE;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.sceneId);
        }
        if ((this.bitField0 & 2) != 0) {
            // timestamp uses int64 encoding on field 2, so a value beyond int range is kept whole.
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.actionType);
        }
        return size;
    }

    public ListSceneActionRequest clearTimestamp() {
        this.timestamp = 0L;
        this.bitField0 &= 0xFFFFFFFD;
        return this;
    }

    
    public int getActionType() {
        return actionType;
    }


    public int getSceneId() {
        return sceneId;
    }


    public long getTimestamp() {
        return timestamp;
    }


    public boolean hasActionType() {
        return (bitField0 & 4) != 0;
    }


    public boolean hasSceneId() {
        return (bitField0 & 1) != 0;
    }


    public boolean hasTimestamp() {
        return (bitField0 & 2) != 0;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in number order, each only when its bit is set, matching
        // computeSerializedSize.
        if ((bitField0 & 1) != 0) {
            output.writeInt32(1, sceneId);
        }
        if ((bitField0 & 2) != 0) {
            output.writeInt64(2, timestamp);
        }
        if ((bitField0 & 4) != 0) {
            output.writeInt32(3, actionType);
        }
        super.writeTo(output);
    }

    @Override
    public ListSceneActionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Matched cases continue the loop directly; the default case falls out of the switch
            // and loops again after skipping an unknown field.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    sceneId = input.readInt32();
                    bitField0 |= 1;
                    continue;
                case 16:
                    timestamp = input.readInt64();
                    bitField0 |= 2;
                    continue;
                case 24:
                    actionType = input.readInt32();
                    bitField0 |= 4;
                    continue;
            default:
               // A false result comes from an end-group tag and ends this message.
               if (!WireFormatNano.parseUnknownField(input, tag)) {
                 return this;
               }
            }
        }
    }

    public ListSceneActionRequest setActionType(int value) {
        actionType = value;
        bitField0 |= 4;
        return this;
    }

    public ListSceneActionRequest clearActionType() {
        actionType = 0;
        bitField0 &= 0xFFFFFFFB;
        return this;
    }

    
    public ListSceneActionRequest resetFields() {
        bitField0 = 0;
        sceneId = 0;
        timestamp = 0L;
        actionType = 0;
        // -1 marks the cached serialized size as not yet computed.
        cachedSize = -1;
        return this;
    }

    /**
     * Parses the whole byte array into a fresh instance; malformed data surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static ListSceneActionRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ListSceneActionRequest) MessageNano.mergeFrom(new ListSceneActionRequest(), data);
    }

    public static ListSceneActionRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ListSceneActionRequest().mergeFrom(input);
    }
}
