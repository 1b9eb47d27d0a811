/*
 * Holds a protobuf-nano message with an int32 code (field 1, bit 0x01) and an int64 conditionId
 * (field 2, bit 0x02). A field is serialized only when its presence bit is set, so
 * computeSerializedSize and writeTo test the same bits. mergeFrom sets a bit as it reads the
 * matching field, and reset clears all bits and values.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddSceneCondResponse extends MessageNano {
    public static volatile AddSceneCondResponse[] _emptyArray;
    public static AddSceneCondResponse[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            // The locked recheck keeps threads that both saw null from each assigning an array;
            // the volatile field makes the unlocked check see a finished one.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddSceneCondResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    // Presence bits of the optional fields
    public int bitField0_;
    public int code_;
    public long conditionId_;

    /**
     * reset runs here, so a new message reports false from both has-methods and writes nothing for
     * its own fields.
     */
    public AddSceneCondResponse() {
        super();
        reset();
    }

    /**
     * <pre>
     * 错误码
     * </pre>
     *
     * <code>int32 code = 1;</code>
     */
    public int getCode() {
        return code_;
    }
    public AddSceneCondResponse setCode(int v) {
        bitField0_ |= 0x00000001;
        code_ = v;
        return this;
    }
    public boolean hasCode() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    public AddSceneCondResponse clearCode() {
        bitField0_ = (bitField0_ & ~0x00000001);
        code_ = 0;
        return this;
    }

    /**
     * <pre>
     * 条件ID
     * </pre>
     *
     * <code>int64 conditionId = 2;</code>
     */
    public long getConditionId() {
        return conditionId_;
    }
    /**
     * Setting conditionId, even to 0, sets bit 0x02, so hasConditionId reports true and the value
     * is written; clearConditionId is how to drop it.
     */
    public AddSceneCondResponse setConditionId(long v) {
        bitField0_ |= 0x00000002;
        conditionId_ = v;
        return this;
    }
    public boolean hasConditionId() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    public AddSceneCondResponse clearConditionId() {
        bitField0_ = (bitField0_ & ~0x00000002);
        conditionId_ = 0L;
        return this;
    }

    /**
     * Adds a tag plus varint for each present field. For example, with code 0 and conditionId 5
     * both set, field 1 takes 1 + 1 bytes and field 2 takes 1 + 1, giving 4 bytes beyond what
     * super.computeSerializedSize contributes.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.code_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(2, this.conditionId_);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, this.code_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeInt64(2, this.conditionId_);
        }
        super.writeTo(output);
    }

    @Override
    public AddSceneCondResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // read tag
            int tag = input.readTag();

            // parse by tag
            switch (tag) {
                case 0: {
                    // end parse, done!
                    return this;
                }

                // Tags 8 and 16 are fields 1 and 2 as varints (number * 8 + 0).
                case 8: {
                    // 1 : code
                    this.code_ = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }

                case 16: {
                    // 2 : conditionId
                    this.conditionId_ = input.readInt64();
                    bitField0_ |= 0x00000002;
                    break;
                }

                // Unknown fields are skipped without being kept; an end-group tag makes
                // parseUnknownField return false and ends this message.
                default: {
                    // default
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /** Resets to a clean, unparsed state. */
    public AddSceneCondResponse reset() {
        bitField0_ = 0;
        code_ = 0;
        conditionId_ = 0L;
        // Marks the cached size as not computed, so the next size request recomputes it.
        cachedSize = -1;
        return this;
    }

    public static AddSceneCondResponse parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddSceneCondResponse(), data);
    }

    public static AddSceneCondResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new AddSceneCondResponse().mergeFrom(input);
    }
}
