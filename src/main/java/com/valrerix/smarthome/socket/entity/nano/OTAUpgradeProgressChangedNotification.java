/*
 * Holds one firmware upgrade progress notification as a protobuf nano message and converts it to
 * and from the wire format. Six fields numbered 1 to 6 keep their presence as bits in bitField0_.
 * The setters and mergeFrom set those bits, and writeTo and computeSerializedSize test them, so a
 * field goes out only after it has been set or read. Three further fields numbered 901 to 903 have
 * no presence bit and are written only while non-zero; all three serialization methods hand them
 * to private helpers. clear(), which the constructor calls, resets every field and the cached
 * size.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OTAUpgradeProgressChangedNotification extends MessageNano {
    /**
     * Shared zero-length array built on the first emptyArray() call. It is volatile so that the
     * unlocked first check sees a fully published array.
     */
    public static volatile OTAUpgradeProgressChangedNotification[] _emptyArray;
    /**
     * Presence bits: 0x01 version, 0x02 timestamp, 0x04 status, 0x08 progress, 0x10 errorCode,
     * 0x20 message. A set bit, not a non-default value, decides whether a numbered field is
     * serialized.
     */
    public int bitField0_;
    public String version;
    public long timestamp;
    public int status;
    public int progress;
    public int errorCode;
    public String message;

    public static OTAUpgradeProgressChangedNotification[] emptyArray() {
        // Double-checked: the second test under InternalNano.LAZY_INIT_LOCK stops two racing
        // threads from each creating an array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OTAUpgradeProgressChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public OTAUpgradeProgressChangedNotification() {
        clear();
    }

    public OTAUpgradeProgressChangedNotification clear() {
        // Zeroing the bits marks all six numbered fields absent, and the added fields are zeroed
        // below as well, so a cleared message serializes to no field bytes.
        bitField0_ = 0;
        version = "";
        timestamp = 0L;
        status = 0;
        progress = 0;
        errorCode = 0;
        message = "";
        gatewayId = 0;
        stage = 0;
        upgradeStatus = 0;
        // -1 marks the serialized size as not yet computed, so the next size query recomputes it
        // instead of returning a stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending number order. Because the test is on the bit, a field set to
        // its default is still written; for example, setProgress(0) emits tag 32 and a zero byte.
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeString(1, this.version);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeInt64(2, this.timestamp);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeInt32(3, this.status);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeInt32(4, this.progress);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            output.writeInt32(5, this.errorCode);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            output.writeString(6, this.message);
        }
        // Fields 901 to 903 follow the numbered fields and come before whatever the base class
        // writes.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The order of the sum does not matter, but every term must match what writeTo emits, or
        // the cached size would disagree with the bytes actually written.
        size += addedFieldsSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.version);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.progress);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.errorCode);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.message);
        }
        return size;
    }

    @Override
    public OTAUpgradeProgressChangedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each tag is (field number << 3) | wire type, so 10 is field 1 length-delimited, 16 is
        // field 2 varint and 50 is field 6 length-delimited.
        while (true) {
            int tag = input.readTag();
            // Added fields are tried first. Tag 0 matches none of 7208, 7216 or 7224, so end of
            // input still reaches the break below.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                break;
            }
            if (tag == 10) {
                this.version = input.readString();
                bitField0_ |= 0x00000001;
            } else if (tag == 16) {
                this.timestamp = input.readInt64();
                bitField0_ |= 0x00000002;
            } else if (tag == 24) {
                // The value is read before the range check so the stream stays aligned even when
                // the value is then dropped.
                int value = input.readInt32();
                switch (value) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        // Only 0 through 7 are accepted. A value such as 9 leaves status and its
                        // presence bit exactly as they were before this tag.
                        this.status = value;
                        bitField0_ |= 0x00000004;
                        break;
                    default:
                        // Invalid value, skip it.
                        break;
                }
            } else if (tag == 32) {
                this.progress = input.readInt32();
                bitField0_ |= 0x00000008;
            } else if (tag == 40) {
                this.errorCode = input.readInt32();
                bitField0_ |= 0x00000010;
            } else if (tag == 50) {
                this.message = input.readString();
                bitField0_ |= 0x00000020;
            } else {
                // Unknown tags are skipped over. A false result signals an end-group tag, which
                // ends this message.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
        }
        return this;
    }

    /**
     * Fills a fresh instance from the whole array; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static OTAUpgradeProgressChangedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OTAUpgradeProgressChangedNotification(), data);
    }

    public static OTAUpgradeProgressChangedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OTAUpgradeProgressChangedNotification().mergeFrom(input);
    }

    public String getVersion() {
        return version;
    }

    /**
     * Null is rejected so writeTo never encodes a null string. The bit marks the field present
     * even for an empty string.
     */
    public OTAUpgradeProgressChangedNotification setVersion(String version) {
        if (version == null) {
            throw new NullPointerException();
        }
        this.version = version;
        bitField0_ |= 0x00000001;
        return this;
    }

    public boolean hasVersion() {
        return (bitField0_ & 0x00000001) != 0;
    }

    /**
     * Restores the default and drops the presence bit, so the field is no longer written and
     * hasVersion() turns false.
     */
    public OTAUpgradeProgressChangedNotification clearVersion() {
        version = "";
        bitField0_ &= ~0x00000001;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public OTAUpgradeProgressChangedNotification setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        bitField0_ |= 0x00000002;
        return this;
    }

    public boolean hasTimestamp() {
        return (bitField0_ & 0x00000002) != 0;
    }

    public OTAUpgradeProgressChangedNotification clearTimestamp() {
        timestamp = 0L;
        bitField0_ &= ~0x00000002;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public OTAUpgradeProgressChangedNotification setStatus(int status) {
        this.status = status;
        bitField0_ |= 0x00000004;
        return this;
    }

    public boolean hasStatus() {
        return (bitField0_ & 0x00000004) != 0;
    }

    public OTAUpgradeProgressChangedNotification clearStatus() {
        status = 0;
        bitField0_ &= ~0x00000004;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public OTAUpgradeProgressChangedNotification setProgress(int progress) {
        this.progress = progress;
        bitField0_ |= 0x00000008;
        return this;
    }

    public boolean hasProgress() {
        return (bitField0_ & 0x00000008) != 0;
    }

    public OTAUpgradeProgressChangedNotification clearProgress() {
        progress = 0;
        bitField0_ &= ~0x00000008;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public OTAUpgradeProgressChangedNotification setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        bitField0_ |= 0x00000010;
        return this;
    }

    public boolean hasErrorCode() {
        return (bitField0_ & 0x00000010) != 0;
    }

    public OTAUpgradeProgressChangedNotification clearErrorCode() {
        errorCode = 0;
        bitField0_ &= ~0x00000010;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public OTAUpgradeProgressChangedNotification setMessage(String message) {
        if (message == null) {
            throw new NullPointerException();
        }
        this.message = message;
        bitField0_ |= 0x00000020;
        return this;
    }

    public boolean hasMessage() {
        return (bitField0_ & 0x00000020) != 0;
    }

    public OTAUpgradeProgressChangedNotification clearMessage() {
        message = "";
        bitField0_ &= ~0x00000020;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int gatewayId = 0;

    /**
     * Fields 901 to 903 have getters but no setters in this class; they are filled by mergeFrom or
     * by writing the public field directly.
     */
    public int getGatewayId() {
        return this.gatewayId;
    }

    public int stage = 0;

    public int getStage() {
        return this.stage;
    }

    public int upgradeStatus = 0;

    public int getUpgradeStatus() {
        return this.upgradeStatus;
    }

    /**
     * Presence here is by value: a zero field is omitted, so after a round trip zero and absent
     * look the same. Field numbers 901 to 903 need two-byte tags.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.gatewayId != 0) {
            output.writeInt32(901, this.gatewayId);
        }
        if (this.stage != 0) {
            output.writeInt32(902, this.stage);
        }
        if (this.upgradeStatus != 0) {
            output.writeInt32(903, this.upgradeStatus);
        }
    }

    /**
     * Mirrors writeAddedFields condition for condition. For example, gatewayId 5 alone adds 3
     * bytes: two for tag 7208 and one for the value, while a negative value takes ten value bytes.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.gatewayId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.gatewayId);
        }
        if (this.stage != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.stage);
        }
        if (this.upgradeStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.upgradeStatus);
        }
        return size;
    }

    /**
     * Each case is field number << 3 with wire type 0; for example, 901 << 3 = 7208. It returns
     * true only after consuming the value, so mergeFrom skips its own dispatch, and it sets no
     * presence bit.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.gatewayId = input.readInt32();
                return true;
            case 7216:
                this.stage = input.readInt32();
                return true;
            case 7224:
                this.upgradeStatus = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
