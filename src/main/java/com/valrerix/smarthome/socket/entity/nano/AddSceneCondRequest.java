/*
 * Holds a protobuf-nano message with a SceneCondInfo in field 1, a bool enabled in field 2 tracked
 * by presence bit 0x01, and repeated SceneCondInfo entries in field 3. condition and conditions
 * have no presence bits: condition is written when non-null, and each non-null list element is
 * written as its own field 3. While parsing, repeats of field 1 merge into one condition object,
 * and each run of field 3 entries grows conditions by copying it into a larger array.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddSceneCondRequest extends MessageNano {
    public static volatile AddSceneCondRequest[] _emptyArray;
    /**
     * Returns one lazily built zero-length array. The locked recheck ensures only one assignment
     * wins even when threads race past the first null check.
     */
    public static AddSceneCondRequest[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddSceneCondRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    // Presence bits of the optional fields
    public int bitField0_;
    public SceneCondInfo condition;
    public boolean enabled_;
    public SceneCondInfo[] conditions;

    public AddSceneCondRequest() {
        super();
        reset();
    }

    /**
     * <pre>
     * 是否生效
     * </pre>
     *
     * <code>bool enabled = 2;</code>
     */
    public boolean getEnabled() {
        return enabled_;
    }
    /**
     * The only presence bit is 0x01, for field 2. Setting false still marks it present, so a false
     * value is written.
     */
    public AddSceneCondRequest setEnabled(boolean v) {
        bitField0_ |= 0x00000001;
        enabled_ = v;
        return this;
    }
    public boolean hasEnabled() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    public AddSceneCondRequest clearEnabled() {
        bitField0_ = (bitField0_ & ~0x00000001);
        enabled_ = false;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.condition != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, this.condition);
        }
        if ((bitField0_ & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeBoolSize(2, this.enabled_);
        }
        // Skipping null entries in this loop and in writeTo's keeps the counted size equal to the
        // bytes written.
        if (this.conditions != null && this.conditions.length > 0) {
            for (int i = 0; i < this.conditions.length; i++) {
                SceneCondInfo element = this.conditions[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(3, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.condition != null) {
            output.writeMessage(1, this.condition);
        }
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeBool(2, this.enabled_);
        }
        if (this.conditions != null && this.conditions.length > 0) {
            for (int i = 0; i < this.conditions.length; i++) {
                SceneCondInfo element = this.conditions[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public AddSceneCondRequest mergeFrom(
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

                // Tag 10 = 1 * 8 + 2, field 1 length-delimited. A condition already present,
                // whether set by a caller or by an earlier occurrence, is merged into rather than
                // replaced.
                case 10: {
                    // 1 : condition
                    if (this.condition == null) {
                        this.condition = new SceneCondInfo();
                    }
                    input.readMessage(this.condition);
                    break;
                }

                case 16: {
                    // 2 : enabled
                    this.enabled_ = input.readBool();
                    bitField0_ |= 0x00000001;
                    break;
                }

                // Tag 26 = 3 * 8 + 2. The look-ahead count covers only consecutive field 3
                // entries, so entries separated by other fields arrive as separate runs, and each
                // run copies the array again.
                case 26: {
                    // 3 : conditions
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // Writing starts after the existing entries. With conditions empty and a run
                    // of 1, newArray has one slot, the loop body never runs, and only the trailing
                    // read fills slot 0.
                    int i = this.conditions == null ? 0 : this.conditions.length;
                    SceneCondInfo[] newArray = new SceneCondInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.conditions, 0, newArray, 0, i);
                    }
                    // Reading the tag inside the loop consumes the field 3 tag that the count
                    // promised. The last entry is read outside the loop so the outer loop sees
                    // whatever tag follows.
                    for (; i + 1 < newArray.length; i++) {
                        newArray[i] = new SceneCondInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new SceneCondInfo();
                    input.readMessage(newArray[i]);
                    this.conditions = newArray;
                    break;
                }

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
    public AddSceneCondRequest reset() {
        bitField0_ = 0;
        condition = null;
        enabled_ = false;
        // Drops condition to null and sets conditions from SceneCondInfo.emptyArray(), so neither
        // is written until set again.
        conditions = SceneCondInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    public static AddSceneCondRequest parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddSceneCondRequest(), data);
    }

    public static AddSceneCondRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new AddSceneCondRequest().mergeFrom(input);
    }
}
