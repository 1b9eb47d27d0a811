/*
 * Holds a protobuf-nano message whose only field is a SceneInfo in field 1, with no presence bit.
 * scene is written when non-null and omitted when null. mergeFrom creates scene the first time tag
 * 10 appears and merges later occurrences into the same object.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddSceneRequest extends MessageNano {
    public static volatile AddSceneRequest[] _emptyArray;
    public static AddSceneRequest[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            // The recheck under the shared lazy-init lock ensures the zero-length array is
            // assigned once even when threads race.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddSceneRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public SceneInfo scene;

    public AddSceneRequest() {
        super();
        reset();
    }

    /**
     * There is no bitField0_, so reset only drops scene and marks the cached size as not computed.
     */
    public AddSceneRequest reset() {
        scene = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.scene != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, this.scene);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // A scene with no fields set still writes tag 10 followed by a zero length, so presence
        // survives a round trip.
        if (this.scene != null) {
            output.writeMessage(1, this.scene);
        }
        super.writeTo(output);
    }

    @Override
    public AddSceneRequest mergeFrom(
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

                // Tag 10 = 1 * 8 + 2, length-delimited. readMessage reads the length and parses
                // that many bytes into scene.
                case 10: {
                    // 1 : scene
                    if (this.scene == null) {
                        this.scene = new SceneInfo();
                    }
                    input.readMessage(this.scene);
                    break;
                }

                // Other fields are skipped and dropped. An end-group tag makes parseUnknownField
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

    public static AddSceneRequest parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano
                .mergeFrom(new AddSceneRequest(), data);
    }

    public static AddSceneRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new AddSceneRequest()
                .mergeFrom(input);
    }
}
