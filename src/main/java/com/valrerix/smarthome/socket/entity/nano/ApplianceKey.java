/*
 * Encodes and decodes a protobuf-nano message with four optional fields: int32 keyType (field 1)
 * and strings keyName, keyValue and keyData (fields 2 to 4). Presence is tracked in presenceBits,
 * so a field set to 0 or "" still counts as present. The setters, clear methods, writeTo and
 * computeSerializedSize all consult the same bits, and parseFrom builds a cleared instance and
 * merges the input into it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ApplianceKey extends MessageNano {
    public static volatile ApplianceKey[] _emptyArray;
    public String keyData;
    public String keyName;
    public int keyType;
    public String keyValue;
    /**
     * Bits: keyType 1, keyName 2, keyValue 4, keyData 8.
     */
    public int presenceBits;

    public static ApplianceKey[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ApplianceKey[0];
                }
            }
        }
        return _emptyArray;
    }

    public int getKeyType() {
        return this.keyType;
    }

    public boolean hasKeyType() {
        // True after setKeyType(0) as well, since only the bit is tested, not the value.
        return (this.presenceBits & 1) != 0;
    }

    public ApplianceKey setKeyType(int value) {
        this.keyType = value;
        this.presenceBits |= 1;
        return this;
    }

    public ApplianceKey clearKeyType() {
        this.keyType = 0;
        // -2 has every bit set except bit 0, so only keyType's bit is dropped; the other clears
        // use -3, -5 and -9 for bits 2, 4 and 8.
        this.presenceBits &= -2;
        return this;
    }

    public String getKeyName() {
        return this.keyName;
    }

    public boolean hasKeyName() {
        return (this.presenceBits & 2) != 0;
    }

    public ApplianceKey setKeyName(String value) {
        // Rejects null so a present string field is never written as null; clearKeyName resets to
        // "" instead.
        if (value == null) {
            throw new NullPointerException();
        }
        this.keyName = value;
        this.presenceBits |= 2;
        return this;
    }

    public ApplianceKey clearKeyName() {
        this.keyName = "";
        this.presenceBits &= -3;
        return this;
    }

    public String getKeyValue() {
        return this.keyValue;
    }

    public boolean hasKeyValue() {
        return (this.presenceBits & 4) != 0;
    }

    public ApplianceKey setKeyValue(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.keyValue = value;
        this.presenceBits |= 4;
        return this;
    }

    public ApplianceKey clearKeyValue() {
        this.keyValue = "";
        this.presenceBits &= -5;
        return this;
    }

    public String getKeyData() {
        return this.keyData;
    }

    public boolean hasKeyData() {
        return (this.presenceBits & 8) != 0;
    }

    public ApplianceKey setKeyData(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.keyData = value;
        this.presenceBits |= 8;
        return this;
    }

    public ApplianceKey clearKeyData() {
        this.keyData = "";
        this.presenceBits &= -9;
        return this;
    }

    public ApplianceKey() {
        clear();
    }

    public ApplianceKey clear() {
        // Resets all bits and values and marks the cached size unknown with -1, so a cleared
        // instance matches a new one.
        this.presenceBits = 0;
        this.keyType = 0;
        this.keyName = "";
        this.keyValue = "";
        this.keyData = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes only fields whose bit is set, in field-number order.
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.keyType);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeString(2, this.keyName);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeString(3, this.keyValue);
        }
        if ((this.presenceBits & 8) != 0) {
            output.writeString(4, this.keyData);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        // Uses the same conditions as writeTo, so the sum equals the bytes written; e.g. keyName
        // "ab" alone costs tag 1 + length 1 + 2 bytes, 4 bytes.
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.keyType);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.keyName);
        }
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.keyValue);
        }
        if ((this.presenceBits & 8) != 0) {
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.keyData);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ApplianceKey mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 8 is field 1 as a varint; 18, 26 and 34 are fields 2, 3 and 4 as
            // length-delimited strings; 0 ends the input.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.keyType = input.readInt32();
                this.presenceBits |= 1;
            } else if (tag == 18) {
                this.keyName = input.readString();
                this.presenceBits |= 2;
            } else if (tag == 26) {
                this.keyValue = input.readString();
                this.presenceBits |= 4;
            } else if (tag != 34) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.keyData = input.readString();
                this.presenceBits |= 8;
            }
        }
    }

    public static ApplianceKey parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Malformed bytes surface as InvalidProtocolBufferNanoException rather than a partly
        // filled result.
        return MessageNano.mergeFrom(new ApplianceKey(), data);
    }

    public static ApplianceKey parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads until tag 0 or a rejected unknown tag, leaving the stream positioned after what
        // was consumed.
        return new ApplianceKey().mergeFrom(input);
    }
}
