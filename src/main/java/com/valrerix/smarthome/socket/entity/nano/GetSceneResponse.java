/*
 * Holds a reply with an int code and an optional SceneInfo message, and converts it to and from
 * the protobuf nano wire format as fields 1 and 2. The 1 bit of hasBits tracks whether code is
 * present, while sceneInfo counts as present whenever it is non-null. writeTo and
 * computeSerializedSize apply the same two tests, so the computed size matches the output.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetSceneResponse extends MessageNano {
    public static volatile GetSceneResponse[] _emptyArray;
    public int code;
    public int hasBits;
    /**
     * Public and without a setter, so it is assigned directly; null means field 2 is omitted.
     */
    public SceneInfo sceneInfo;

    public static GetSceneResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSceneResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetSceneResponse() {
        clear();
    }

    public GetSceneResponse clear() {
        this.hasBits = 0;
        this.code = 0;
        this.sceneInfo = null;
        // -1 marks the cached size as stale after the reset.
        this.cachedSize = -1;
        return this;
    }

    public GetSceneResponse setCode(int i) {
        this.code = i;
        this.hasBits |= 1;
        return this;
    }

    /**
     * -2 clears only the 1 bit, the presence bit for code.
     */
    public GetSceneResponse clearCode() {
        this.code = 0;
        this.hasBits &= -2;
        return this;
    }

    public int getCode() {
        return this.code;
    }

    public boolean hasCode() {
        return (this.hasBits & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutput) throws IOException {
        int i = this.hasBits;
        if ((i & 1) != 0) {
            codedOutput.writeInt32(1, this.code);
        }
        SceneInfo sceneInfo = this.sceneInfo;
        if (sceneInfo != null) {
            codedOutput.writeMessage(2, sceneInfo);
        }
        super.writeTo(codedOutput);
    }

    @Override
    public int computeSerializedSize() {
        int i = this.hasBits;
        int size = super.computeSerializedSize();
        if ((i & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        SceneInfo sceneInfo = this.sceneInfo;
        // A present SceneInfo adds its tag, a length prefix and its own serialized size.
        return sceneInfo != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, sceneInfo) : size;
    }

    @Override
    public GetSceneResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 8 is field 1 as a varint, 18 is field 2 as a length-delimited message, and 0
                // marks end of input.
                if (tag != 8) {
                    if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Parsing into an existing SceneInfo merges a second field-2 entry into
                        // the first instead of replacing it.
                        if (this.sceneInfo == null) {
                            this.sceneInfo = new SceneInfo();
                        }
                        input.readMessage(this.sceneInfo);
                    }
                } else {
                    this.code = input.readInt32();
                    this.hasBits |= 1;
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh response; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static GetSceneResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetSceneResponse(), data);
    }

    public static GetSceneResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetSceneResponse().mergeFrom(input);
    }
}
