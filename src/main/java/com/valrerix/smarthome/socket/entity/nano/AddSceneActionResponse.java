/*
 * Holds a protobuf-nano message with an int32 code in field 1 and an int64 actionId in field 2,
 * tracked by presence bits 0x01 and 0x02 in bitField0_. Setters set a bit and clearers drop it and
 * zero the value; only fields with their bit set are sized and written, in field-number order.
 * mergeFrom reads tags until end of input, keeps the last value seen for each field and skips
 * unknown ones.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddSceneActionResponse extends MessageNano {
    public static volatile AddSceneActionResponse[] _emptyArray;
    public static AddSceneActionResponse[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            // Double-checked lazy init. The volatile field lets the unlocked check see a fully
            // built array, and the locked recheck stops a second thread from assigning another
            // one.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddSceneActionResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    // Presence bits of the optional fields
    public int bitField0_;
    public int code_;
    public long actionId_;

    /**
     * Construction runs reset, so a new message has no bits set and writes none of its own fields.
     */
    public AddSceneActionResponse() {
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
    public AddSceneActionResponse setCode(int v) {
        bitField0_ |= 0x00000001;
        code_ = v;
        return this;
    }
    public boolean hasCode() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    public AddSceneActionResponse clearCode() {
        bitField0_ = (bitField0_ & ~0x00000001);
        code_ = 0;
        return this;
    }

    /**
     * <pre>
     * 动作ID
     * </pre>
     *
     * <code>int64 actionId = 2;</code>
     */
    public long getActionId() {
        return actionId_;
    }
    /**
     * An explicit 0 still sets bit 0x02 and is written, unlike a cleared actionId.
     */
    public AddSceneActionResponse setActionId(long v) {
        bitField0_ |= 0x00000002;
        actionId_ = v;
        return this;
    }
    public boolean hasActionId() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    public AddSceneActionResponse clearActionId() {
        bitField0_ = (bitField0_ & ~0x00000002);
        actionId_ = 0L;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.code_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            // The size is the tag byte plus the varint of the 64-bit value; a negative value takes
            // the full ten varint bytes.
            size += CodedOutputByteBufferNano
                    .computeInt64Size(2, this.actionId_);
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
            output.writeInt64(2, this.actionId_);
        }
        super.writeTo(output);
    }

    @Override
    public AddSceneActionResponse mergeFrom(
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

                // Tag 8 is field 1 and tag 16 is field 2, each the field number * 8 + 0 for a
                // varint.
                case 8: {
                    // 1 : code
                    this.code_ = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }

                case 16: {
                    // 2 : actionId
                    this.actionId_ = input.readInt64();
                    bitField0_ |= 0x00000002;
                    break;
                }

                // Unknown fields are skipped and dropped. An end-group tag makes parseUnknownField
                // return false, which ends this message.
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
    public AddSceneActionResponse reset() {
        bitField0_ = 0;
        code_ = 0;
        actionId_ = 0L;
        // Marks the cached size as not computed, so the next size request recomputes it.
        cachedSize = -1;
        return this;
    }

    public static AddSceneActionResponse parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddSceneActionResponse(), data);
    }

    public static AddSceneActionResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new AddSceneActionResponse().mergeFrom(input);
    }
}
