/*
 * Holds a protobuf-nano message with a SceneActionInfo in field 1, a bool enabled in field 2
 * tracked by presence bit 0x01, and repeated SceneActionInfo entries in field 3. The message-typed
 * fields have no presence bits: info is written when non-null, and so is each non-null element of
 * actions. While parsing, repeats of field 1 merge into one info object, and each run of field 3
 * entries is appended to actions.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddSceneActionRequest extends MessageNano {
    public static volatile AddSceneActionRequest[] _emptyArray;
    public static AddSceneActionRequest[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddSceneActionRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    // Presence bits of the optional fields
    public int bitField0_;
    /**
     * Null means absent. mergeFrom fills an existing instance instead of replacing it.
     */
    public SceneActionInfo info;
    public boolean enabled_;
    public SceneActionInfo[] actions;

    public AddSceneActionRequest() {
        super();
        reset();
    }

    /**
     * <pre>
     * 是否启用
     * </pre>
     *
     * <code>bool enabled = 2;</code>
     */
    public boolean getEnabled() {
        return enabled_;
    }
    /**
     * enabled is field 2 but uses bit 0x01, because it is the only field with a presence bit; an
     * explicit false is still written.
     */
    public AddSceneActionRequest setEnabled(boolean v) {
        bitField0_ |= 0x00000001;
        enabled_ = v;
        return this;
    }
    public boolean hasEnabled() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    public AddSceneActionRequest clearEnabled() {
        bitField0_ = (bitField0_ & ~0x00000001);
        enabled_ = false;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.info != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, this.info);
        }
        if ((bitField0_ & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeBoolSize(2, this.enabled_);
        }
        // Null entries are skipped here and in writeTo alike, which keeps the counted size equal
        // to the bytes written.
        if (this.actions != null && this.actions.length > 0) {
            for (int i = 0; i < this.actions.length; i++) {
                SceneActionInfo element = this.actions[i];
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
        if (this.info != null) {
            output.writeMessage(1, this.info);
        }
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeBool(2, this.enabled_);
        }
        if (this.actions != null && this.actions.length > 0) {
            for (int i = 0; i < this.actions.length; i++) {
                SceneActionInfo element = this.actions[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public AddSceneActionRequest mergeFrom(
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

                // Tag 10 is field 1, length-delimited (1 * 8 + 2). A second occurrence merges into
                // the same info object.
                case 10: {
                    // 1 : info
                    if (this.info == null) {
                        this.info = new SceneActionInfo();
                    }
                    input.readMessage(this.info);
                    break;
                }

                case 16: {
                    // 2 : enabled
                    this.enabled_ = input.readBool();
                    bitField0_ |= 0x00000001;
                    break;
                }

                case 26: {
                    // 3 : actions
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // New entries go after the existing ones. For example, with 2 actions already
                    // present and a run of 3, newArray has 5 slots: slots 0 and 1 are copied and
                    // slots 2, 3 and 4 are parsed.
                    int i = this.actions == null ? 0 : this.actions.length;
                    SceneActionInfo[] newArray = new SceneActionInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.actions, 0, newArray, 0, i);
                    }
                    // Each entry except the last consumes the following tag 26 itself, since the
                    // count promises one follows. The last leaves the next tag for the outer loop.
                    for (; i + 1 < newArray.length; i++) {
                        newArray[i] = new SceneActionInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new SceneActionInfo();
                    input.readMessage(newArray[i]);
                    this.actions = newArray;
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
    public AddSceneActionRequest reset() {
        bitField0_ = 0;
        info = null;
        enabled_ = false;
        // actions is set from SceneActionInfo.emptyArray() rather than null; writeTo and
        // computeSerializedSize accept either.
        actions = SceneActionInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    public static AddSceneActionRequest parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddSceneActionRequest(), data);
    }

    public static AddSceneActionRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new AddSceneActionRequest().mergeFrom(input);
    }
}
