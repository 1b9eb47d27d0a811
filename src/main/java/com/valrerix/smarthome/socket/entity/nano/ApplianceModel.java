/*
 * Holds one appliance's type, nickname, model code, address, status and a repeated list of
 * ApplianceKey messages, and converts it to and from the protocol buffer nano wire format. The
 * scalar and string fields record presence in bits of hasBits: 1 type, 2 nickname, 4 model code, 8
 * address and 16 status. Only fields whose bit is set are counted or written, so a value set to 0
 * or "" through its setter still goes on the wire, while a cleared one does not.
 * computeSerializedSize and writeTo walk the same fields in the same order, and mergeFrom reads
 * them back tag by tag. The keys list has no presence bit; every non-null entry is emitted as
 * field 6.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ApplianceModel extends MessageNano {
    /**
     * Lazily created empty array returned by getInstances; volatile so that the double-checked
     * initialisation publishes it to other threads.
     */
    public static volatile ApplianceModel[] instances;
    public String address;
    public int applianceType;
    public int hasBits;
    /**
     * Repeated field 6. Entries may be null in memory; null entries are skipped when sizing and
     * writing.
     */
    public ApplianceKey[] keys;
    public String modelCode;
    public String nickname;
    public int status;

    public ApplianceModel() {
        reset();
    }

    public static ApplianceModel[] getInstances() {
        // Checked once without the lock and again inside it, so concurrent first callers end up
        // sharing a single array.
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new ApplianceModel[0];
                }
            }
        }
        return instances;
    }

    public ApplianceModel setApplianceType(int i) {
        this.applianceType = i;
        this.hasBits |= 1;
        return this;
    }

    public ApplianceModel clearApplianceType() {
        this.applianceType = 0;
        // -2 is ~1, so only the applianceType bit is cleared and the other presence bits are kept.
        this.hasBits &= -2;
        return this;
    }

    public ApplianceModel clearNickname() {
        this.nickname = "";
        // -3 is ~2, so only the nickname bit is cleared.
        this.hasBits &= -3;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class's size and adds each present field. For example,
        // applianceType 5 alone adds computeInt32Size(1, 5), which is one tag byte plus one varint
        // byte, so 2.
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.applianceType);
        }
        if ((this.hasBits & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
        }
        if ((this.hasBits & 4) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.modelCode);
        }
        if ((this.hasBits & 8) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.address);
        }
        if ((this.hasBits & 16) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
        }
        // Keys count only when the array is non-empty. Each non-null element adds its tag, length
        // prefix and body through computeMessageSize.
        ApplianceKey[] keyArray = this.keys;
        if (keyArray != null && keyArray.length > 0) {
            int i = 0;
            while (true) {
                ApplianceKey[] currentKeys = this.keys;
                if (i >= currentKeys.length) {
                    break;
                }
                ApplianceKey applianceKey = currentKeys[i];
                if (applianceKey != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, applianceKey);
                }
                i++;
            }
        }
        return computeSerializedSize;
    }

    public ApplianceModel clearAddress() {
        this.address = "";
        // -9 is ~8, so only the address bit is cleared.
        this.hasBits &= -9;
        return this;
    }

    public ApplianceModel clearStatus() {
        this.status = 0;
        // -17 is ~16, so only the status bit is cleared.
        this.hasBits &= -17;
        return this;
    }

    public ApplianceModel clearModelCode() {
        this.modelCode = "";
        // -5 is ~4, so only the modelCode bit is cleared.
        this.hasBits &= -5;
        return this;
    }

    public int getApplianceType() {
        return this.applianceType;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getAddress() {
        return this.address;
    }

    public int getStatus() {
        return this.status;
    }

    public String getModelCode() {
        return this.modelCode;
    }

    public boolean hasApplianceType() {
        return (this.hasBits & 1) != 0;
    }

    public boolean hasNickname() {
        return (this.hasBits & 2) != 0;
    }

    public boolean hasAddress() {
        return (this.hasBits & 8) != 0;
    }

    public boolean hasStatus() {
        return (this.hasBits & 16) != 0;
    }

    public boolean hasModelCode() {
        return (this.hasBits & 4) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Fields are written in ascending field number under the same checks as
        // computeSerializedSize, so the computed size matches the bytes written.
        if ((this.hasBits & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.applianceType);
        }
        if ((this.hasBits & 2) != 0) {
            codedOutputByteBufferNano.writeString(2, this.nickname);
        }
        if ((this.hasBits & 4) != 0) {
            codedOutputByteBufferNano.writeString(3, this.modelCode);
        }
        if ((this.hasBits & 8) != 0) {
            codedOutputByteBufferNano.writeString(4, this.address);
        }
        if ((this.hasBits & 16) != 0) {
            codedOutputByteBufferNano.writeInt32(5, this.status);
        }
        ApplianceKey[] keyArray = this.keys;
        if (keyArray != null && keyArray.length > 0) {
            int i = 0;
            while (true) {
                ApplianceKey[] currentKeys = this.keys;
                if (i >= currentKeys.length) {
                    break;
                }
                ApplianceKey applianceKey = currentKeys[i];
                if (applianceKey != null) {
                    codedOutputByteBufferNano.writeMessage(6, applianceKey);
                }
                i++;
            }
        }
        // Whatever the base class writes comes after all declared fields.
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ApplianceModel mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            // Each tag is (fieldNumber << 3) | wireType. 8 is field 1 as a varint, 18, 26 and 34
            // are fields 2 to 4 as length-delimited strings, 40 is field 5 as a varint and 50 is
            // field 6 as an embedded message. Tag 0 means end of input.
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                this.applianceType = codedInputByteBufferNano.readInt32();
                this.hasBits |= 1;
            } else if (readTag == 18) {
                this.nickname = codedInputByteBufferNano.readString();
                this.hasBits |= 2;
            } else if (readTag == 26) {
                this.modelCode = codedInputByteBufferNano.readString();
                this.hasBits |= 4;
            } else if (readTag == 34) {
                this.address = codedInputByteBufferNano.readString();
                this.hasBits |= 8;
            } else if (readTag == 40) {
                this.status = codedInputByteBufferNano.readInt32();
                this.hasBits |= 16;
            } else if (readTag == 50) {
                // Counts how many field 6 tags follow back to back from here, so the array grows
                // once per run instead of once per element.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 50);
                ApplianceKey[] oldKeys = this.keys;
                int length = oldKeys == null ? 0 : oldKeys.length;
                // New elements are appended after the existing ones. With 2 old keys and a run of
                // 3, newKeys has length 5; the loop fills indices 2 and 3, and the final read
                // fills index 4.
                int i = repeatedFieldArrayLength + length;
                ApplianceKey[] newKeys = new ApplianceKey[i];
                if (length != 0) {
                    System.arraycopy(oldKeys, 0, newKeys, 0, length);
                }
                while (length < i - 1) {
                    newKeys[length] = new ApplianceKey();
                    codedInputByteBufferNano.readMessage(newKeys[length]);
                    // Consumes the field 6 tag in front of the next element of the run. The last
                    // element is read outside the loop, so the outer loop reads the tag that
                    // follows the run.
                    codedInputByteBufferNano.readTag();
                    length++;
                }
                newKeys[length] = new ApplianceKey();
                codedInputByteBufferNano.readMessage(newKeys[length]);
                this.keys = newKeys;
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public ApplianceModel setNickname(String str) {
        if (str != null) {
            this.nickname = str;
            this.hasBits |= 2;
            return this;
        }
        // throw null raises a NullPointerException, so a null argument leaves both the field and
        // its bit unchanged; the other two string setters behave the same way.
        throw null;
    }

    public ApplianceModel setAddress(String str) {
        if (str != null) {
            this.address = str;
            this.hasBits |= 8;
            return this;
        }
        throw null;
    }

    public ApplianceModel setModelCode(String str) {
        if (str != null) {
            this.modelCode = str;
            this.hasBits |= 4;
            return this;
        }
        throw null;
    }

    public ApplianceModel reset() {
        // Returns every field to its default with no presence bits set. keys becomes
        // ApplianceKey.getEmptyArray() rather than null.
        this.hasBits = 0;
        this.applianceType = 0;
        this.nickname = "";
        this.modelCode = "";
        this.address = "";
        this.status = 0;
        this.keys = ApplianceKey.getEmptyArray();
        // -1 marks the serialized size as not yet computed, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public ApplianceModel setStatus(int i) {
        this.status = i;
        this.hasBits |= 16;
        return this;
    }

    public static ApplianceModel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a fresh instance. Malformed input surfaces as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ApplianceModel(), data);
    }

    public static ApplianceModel parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // Reads from the stream's current position until tag 0 or an end-group tag.
        return new ApplianceModel().mergeFrom(codedInputByteBufferNano);
    }
}
