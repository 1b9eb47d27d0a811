/*
 * Encodes and decodes a protobuf-nano message with an optional string name (field 1) and a
 * repeated string list codes (field 2). Only name has a presence bit; codes counts as absent when
 * empty or null, and clear sets it to the library's shared empty string array. mergeFrom appends
 * incoming codes to any already held instead of replacing them.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ApplianceIrLib extends MessageNano {
    public static volatile ApplianceIrLib[] _emptyArray;
    /**
     * After clear this is never null, but callers may assign null or arrays with null elements,
     * which writeTo and computeSerializedSize both skip.
     */
    public String[] codes;
    public String name;
    public int presenceBits;

    public static ApplianceIrLib[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ApplianceIrLib[0];
                }
            }
        }
        return _emptyArray;
    }

    public String getName() {
        return this.name;
    }

    public boolean hasName() {
        return (this.presenceBits & 1) != 0;
    }

    public ApplianceIrLib setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.name = value;
        this.presenceBits |= 1;
        return this;
    }

    public ApplianceIrLib clearName() {
        this.name = "";
        this.presenceBits &= -2;
        return this;
    }

    public ApplianceIrLib() {
        clear();
    }

    public ApplianceIrLib clear() {
        this.presenceBits = 0;
        this.name = "";
        this.codes = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 1) != 0) {
            output.writeString(1, this.name);
        }
        // Each non-null element goes out as its own field-2 entry, so element order is kept and
        // null elements are left out silently.
        if (this.codes != null && this.codes.length > 0) {
            for (int i = 0; i < this.codes.length; i++) {
                String element = this.codes[i];
                if (element != null) {
                    output.writeString(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.codes == null || this.codes.length <= 0) {
            return size;
        }
        int dataSize = 0;
        int dataCount = 0;
        for (int i = 0; i < this.codes.length; i++) {
            String element = this.codes[i];
            if (element != null) {
                dataCount++;
                dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
            }
        }
        // Each element's tag, 18 (field 2, length-delimited), fits in one byte, hence one byte per
        // element; e.g. codes {"ab", "c"} costs payloads 3 + 2 plus 2 tag bytes, 7 bytes.
        return size + dataSize + (dataCount * 1);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ApplianceIrLib mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    this.name = input.readString();
                    this.presenceBits |= 1;
                } else if (tag == 18) {
                    // Counts how many consecutive tag-18 entries start here, then rewinds, so the
                    // array is sized once for the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Keeps existing codes at the front, so repeated merges append rather than
                    // overwrite.
                    String[] newArray = new String[(this.codes == null ? 0 : this.codes.length) + arrayLength];
                    int i = 0;
                    if (this.codes != null) {
                        i = this.codes.length;
                        System.arraycopy(this.codes, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by reading the next tag-18; the last
                    // is read without consuming the following tag, which the outer loop then
                    // reads. E.g. 2 existing codes and a run of 3 give length 5, with indexes 2
                    // and 3 in the loop and 4 after it.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readString();
                    this.codes = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    // An unknown tag that parseUnknownField rejects, such as an end-group, stops
                    // the merge.
                    break;
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static ApplianceIrLib parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ApplianceIrLib(), data);
    }

    public static ApplianceIrLib parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ApplianceIrLib().mergeFrom(input);
    }
}
