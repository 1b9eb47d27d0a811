/*
 * Holds a reply carrying an int code, an optional SceneInfo message, and repeated SceneActionInfo
 * and SceneCondInfo messages, and converts it to and from the protobuf nano wire format as fields
 * 1 to 4. writeTo and computeSerializedSize walk the fields in the same order under the same
 * presence tests, so the size they report matches the bytes written. mergeFrom reads tags until
 * input ends, filling the public fields and the hasBits mask. The static parseFrom methods run
 * mergeFrom on a fresh cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetSceneDetailResponse extends MessageNano {
    /**
     * Shared zero-length array that emptyArray creates lazily; it is volatile so the
     * double-checked initialisation publishes it safely to other threads.
     */
    public static volatile GetSceneDetailResponse[] _emptyArray;
    public SceneActionInfo[] actions;
    public SceneCondInfo[] conditions;
    public int code;
    /**
     * Presence mask for scalar fields, where the 1 bit marks code as set; message and array fields
     * signal presence by being non-null or non-empty instead.
     */
    public int hasBits;
    public SceneInfo sceneInfo;

    public static GetSceneDetailResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSceneDetailResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetSceneDetailResponse() {
        clear();
    }

    /**
     * Resets each field to its default and returns this so calls can chain; the constructor runs
     * it, so a new instance starts empty.
     */
    public GetSceneDetailResponse clear() {
        this.hasBits = 0;
        this.code = 0;
        this.sceneInfo = null;
        // Arrays start as shared empty arrays rather than null, so callers can read length without
        // a null check.
        this.actions = SceneActionInfo.emptyArray();
        this.conditions = SceneCondInfo.emptyArray();
        // -1 marks the cached serialized size as stale, so it is recomputed on next use.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Marks code present, so setCode(0) still writes field 1, while a code left at its default
     * with the bit clear is not written.
     */
    public GetSceneDetailResponse setCode(int i) {
        this.code = i;
        this.hasBits |= 1;
        return this;
    }

    public GetSceneDetailResponse clearCode() {
        this.code = 0;
        // -2 has every bit set except the 1 bit, so this clears only the presence bit for code.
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
        int i2 = 0;
        if ((i & 1) != 0) {
            codedOutput.writeInt32(1, this.code);
        }
        SceneInfo sceneInfo = this.sceneInfo;
        if (sceneInfo != null) {
            codedOutput.writeMessage(2, sceneInfo);
        }
        SceneActionInfo[] sceneActionInfoArr = this.actions;
        int i3 = 0;
        // Each non-null action is written as its own field-3 entry in array order; null slots are
        // skipped rather than written as empty messages.
        if (sceneActionInfoArr != null && sceneActionInfoArr.length > 0) {
            while (true) {
                SceneActionInfo[] sceneActionInfoArr2 = this.actions;
                if (i3 >= sceneActionInfoArr2.length) {
                    break;
                }
                SceneActionInfo sceneActionInfo = sceneActionInfoArr2[i3];
                if (sceneActionInfo != null) {
                    codedOutput.writeMessage(3, sceneActionInfo);
                }
                i3++;
            }
        }
        SceneCondInfo[] sceneCondInfoArr = this.conditions;
        if (sceneCondInfoArr != null && sceneCondInfoArr.length > 0) {
            while (true) {
                SceneCondInfo[] sceneCondInfoArr2 = this.conditions;
                if (i2 >= sceneCondInfoArr2.length) {
                    break;
                }
                SceneCondInfo sceneCondInfo = sceneCondInfoArr2[i2];
                if (sceneCondInfo != null) {
                    codedOutput.writeMessage(4, sceneCondInfo);
                }
                i2++;
            }
        }
        super.writeTo(codedOutput);
    }

    /**
     * Must mirror writeTo's conditions exactly, including skipping null array slots, or the
     * reported size will not match the bytes written.
     */
    @Override
    public int computeSerializedSize() {
        int i = this.hasBits;
        int i2 = 0;
        int i3 = super.computeSerializedSize();
        if ((i & 1) != 0) {
            i3 += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        SceneInfo sceneInfo = this.sceneInfo;
        if (sceneInfo != null) {
            i3 += CodedOutputByteBufferNano.computeMessageSize(2, sceneInfo);
        }
        SceneActionInfo[] sceneActionInfoArr = this.actions;
        if (sceneActionInfoArr != null && sceneActionInfoArr.length > 0) {
            int i4 = 0;
            while (true) {
                SceneActionInfo[] sceneActionInfoArr2 = this.actions;
                if (i4 >= sceneActionInfoArr2.length) {
                    break;
                }
                SceneActionInfo sceneActionInfo = sceneActionInfoArr2[i4];
                if (sceneActionInfo != null) {
                    i3 += CodedOutputByteBufferNano.computeMessageSize(3, sceneActionInfo);
                }
                i4++;
            }
        }
        SceneCondInfo[] sceneCondInfoArr = this.conditions;
        // With no conditions, the total so far is final; otherwise each non-null condition adds
        // its tagged, length-prefixed size.
        if (sceneCondInfoArr == null || sceneCondInfoArr.length <= 0) {
            return i3;
        }
        while (true) {
            SceneCondInfo[] sceneCondInfoArr2 = this.conditions;
            if (i2 >= sceneCondInfoArr2.length) {
                return i3;
            }
            SceneCondInfo sceneCondInfo = sceneCondInfoArr2[i2];
            if (sceneCondInfo != null) {
                i3 += CodedOutputByteBufferNano.computeMessageSize(4, sceneCondInfo);
            }
            i2++;
        }
    }

    @Override
    public GetSceneDetailResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number times 8 plus the wire type: 8 is field 1 as a varint; 18,
            // 26 and 34 are fields 2, 3 and 4 as length-delimited messages; and 0 means input has
            // ended.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag == 26) {
                            // Counts how many consecutive field-3 entries follow, starting with
                            // the one just tagged, without consuming them.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                            SceneActionInfo[] sceneActionInfoArr = this.actions;
                            int length = sceneActionInfoArr == null ? 0 : sceneActionInfoArr.length;
                            // A repeated field is appended to, not replaced. With 2 actions
                            // already held and 3 new entries, the new array has 5 slots; the old 2
                            // are copied and slots 2 to 4 are parsed.
                            SceneActionInfo[] sceneActionInfoArr2 = new SceneActionInfo[(length + arrayLength)];
                            if (length != 0) {
                                System.arraycopy(sceneActionInfoArr, 0, sceneActionInfoArr2, 0, length);
                            }
                            while (length < sceneActionInfoArr2.length - 1) {
                                SceneActionInfo sceneActionInfo = new SceneActionInfo();
                                sceneActionInfoArr2[length] = sceneActionInfo;
                                input.readMessage(sceneActionInfo);
                                // Consumes the next entry's tag so the following readMessage
                                // starts at its payload. The last entry is read outside the loop,
                                // so the tag after the run is left for the outer readTag.
                                input.readTag();
                                length++;
                            }
                            SceneActionInfo sceneActionInfo2 = new SceneActionInfo();
                            sceneActionInfoArr2[length] = sceneActionInfo2;
                            input.readMessage(sceneActionInfo2);
                            this.actions = sceneActionInfoArr2;
                        } else if (tag == 34) {
                            int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                            SceneCondInfo[] sceneCondInfoArr = this.conditions;
                            int length2 = sceneCondInfoArr == null ? 0 : sceneCondInfoArr.length;
                            SceneCondInfo[] sceneCondInfoArr2 = new SceneCondInfo[(length2 + arrayLength2)];
                            if (length2 != 0) {
                                System.arraycopy(sceneCondInfoArr, 0, sceneCondInfoArr2, 0, length2);
                            }
                            while (length2 < sceneCondInfoArr2.length - 1) {
                                SceneCondInfo sceneCondInfo = new SceneCondInfo();
                                sceneCondInfoArr2[length2] = sceneCondInfo;
                                input.readMessage(sceneCondInfo);
                                input.readTag();
                                length2++;
                            }
                            SceneCondInfo sceneCondInfo2 = new SceneCondInfo();
                            sceneCondInfoArr2[length2] = sceneCondInfo2;
                            input.readMessage(sceneCondInfo2);
                            this.conditions = sceneCondInfoArr2;
                        } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // A repeated field-2 entry merges into the existing SceneInfo rather than
                        // replacing it.
                        if (this.sceneInfo == null) {
                            this.sceneInfo = new SceneInfo();
                        }
                        input.readMessage(this.sceneInfo);
                    }
                } else {
                    // A repeated field-1 entry overwrites code, so the last value read wins.
                    this.code = input.readInt32();
                    this.hasBits = 1 | this.hasBits;
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static GetSceneDetailResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetSceneDetailResponse(), data);
    }

    /**
     * Reads from a stream positioned at this message's fields, stopping at end of input or where
     * the unknown-field skip returns false.
     */
    public static GetSceneDetailResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetSceneDetailResponse().mergeFrom(input);
    }
}
