/*
 * Holds one authentication request message in protobuf nano form and converts it to and from the
 * wire format. The twelve declared fields are numbered 1 to 12. Every declared field except the
 * string map at field 11 has a presence bit in bitField. Setters set that bit, clear methods unset
 * it, and computeSerializedSize, writeTo and mergeFrom read it to decide what is on the wire. A
 * second group of ten fields, numbered 901 to 910, has no presence bits: each is written only when
 * its value differs from zero or the empty string, and mergeAddedField parses them before the main
 * switch sees a tag.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class AuthTokenRequest extends MessageNano {
    /**
     * Shared zero-length array built lazily by emptyArray(); volatile so a thread that sees it
     * non-null also sees the finished array.
     */
    public static volatile AuthTokenRequest[] _emptyArray;
    public int flags;
    public String password;
    public String signature;
    public long expiry;
    public int index;
    public String appId;
    public String sessionId;
    public int level;
    /**
     * Presence bits for the declared fields in field order with the map skipped: 0x1 for timestamp
     * (field 1) up to 0x400 for flags (field 12). A field is sent only while its bit is set,
     * whatever its value, so setTimestamp(0) still writes field 1.
     */
    public int bitField;
    public long timestamp;
    public int type;
    /**
     * String-to-string entries sent as field 11, with no presence bit; null means no entries are
     * sent, and each entry is written as its own field 11 record.
     */
    public Map<String, String> attributes;
    public String username;
    /**
     * The added fields' initializers have already run when reset() is called here, and reset()
     * puts them back to the same zero or empty values while also clearing the declared fields and
     * cachedSize.
     */
    public AuthTokenRequest() {
        super();
        reset();
    }

    /**
     * 一次性清除所有属性与标识位
     */
    public AuthTokenRequest reset() {
        // Unsets every presence bit and returns each field, declared and added, to zero, the empty
        // string or null. It then sets cachedSize to -1 so the library recomputes the size instead
        // of reusing one from before the reset.
        bitField = 0;
        timestamp = 0L;
        expiry = 0L;
        type = 0;
        level = 0;
        index = 0;
        appId = "";
        username = "";
        password = "";
        sessionId = "";
        signature = "";
        attributes = null;
        flags = 0;
        // The added fields are reset too, because they have no presence bits; their zero or empty
        // values are what keep writeAddedFields from sending them.
        accessToken = "";
        bufferSize = 0;
        clientType = 0;
        deviceType = 0;
        osVersion = "";
        phoneModel = "";
        platform = 0;
        pushToken = "";
        uid = 0L;
        versionName = "";
        cachedSize = -1;
        return this;
    }

    /**
     * 计算自身存储所有字段长度和
     */
    @Override
    public int computeSerializedSize() {
        // Starts from the base class total and adds the added fields first. The order of the sum
        // does not matter, but every field counted here must be one that writeTo emits, or the
        // length prefix written before this message will disagree with its bytes.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();

        if ((bitField & 0x00000001) != 0) {
            // computeInt64Size counts the tag varint plus the value varint: field 1 has tag 8, one
            // byte, and a timestamp of 300 needs two value bytes, 3 bytes in all.
            size += CodedOutputByteBufferNano.computeInt64Size(1,this.timestamp);
        }
        if ((bitField & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2,this.expiry);
        }
        if ((bitField & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3,this.type);
        }
        if ((bitField & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4,this.level);
        }
        if ((bitField & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5,this.index);
        }
        if ((bitField & 0x00000020) != 0) {
            // computeStringSize counts the tag, a length varint and the UTF-8 bytes: an appId of
            // "abc" on field 6 costs 1 + 1 + 3 = 5 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(6,this.appId);
        }
        if ((bitField & 0x00000040) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7,this.username);
        }
        if ((bitField & 0x00000080) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8,this.password);
        }
        if ((bitField & 0x00000100) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9,this.sessionId);
        }
        if ((bitField & 0x00000200) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(10,this.signature);
        }
        if (this.attributes != null) {
            // The two 9s give string as both the key type and the value type; the result sums,
            // over all entries, each entry's tag, length and key/value pair.
            size += InternalNano.computeMapFieldSize(this.attributes,11,9,9);
        }
        if ((bitField & 0x00000400) != 0) {
            // flags is field 12, but its presence bit is 0x400, the eleventh bit, because the map
            // at field 11 takes no bit.
            size += CodedOutputByteBufferNano.computeInt32Size(12,this.flags);
        }
        return size;
    }

    /**
     * 写入自身所有字段至输出流
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes the declared fields in ascending field number, then the added fields 901 to 910,
        // then whatever the base class writes. A field whose bit is clear is skipped even if its
        // value is non-zero.
        if ((bitField & 0x00000001) != 0) {
            output.writeInt64(1,this.timestamp);
        }
        if ((bitField & 0x00000002) != 0) {
            output.writeInt64(2,this.expiry);
        }
        if ((bitField & 0x00000004) != 0) {
            output.writeInt32(3,this.type);
        }
        if ((bitField & 0x00000008) != 0) {
            output.writeInt32(4,this.level);
        }
        if ((bitField & 0x00000010) != 0) {
            output.writeInt32(5,this.index);
        }
        if ((bitField & 0x00000020) != 0) {
            output.writeString(6,this.appId);
        }
        if ((bitField & 0x00000040) != 0) {
            output.writeString(7,this.username);
        }
        if ((bitField & 0x00000080) != 0) {
            output.writeString(8,this.password);
        }
        if ((bitField & 0x00000100) != 0) {
            output.writeString(9,this.sessionId);
        }
        if ((bitField & 0x00000200) != 0) {
            output.writeString(10,this.signature);
        }
        if (this.attributes != null) {
            // Each map entry goes out as a separate length-delimited record on field 11, carrying
            // the key as entry field 1 and the value as entry field 2.
            InternalNano.serializeMapField(output,this.attributes,11,9,9);
        }
        if ((bitField & 0x00000400) != 0) {
            output.writeInt32(12,this.flags);
        }
        // Added fields follow field 12, so the output stays in field-number order.
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * 用流中数据填充成员变量并置为已装载状态
     */
    @Override
    public AuthTokenRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads tags until tag 0 or an end-group tag, overwriting each scalar it meets and setting
        // its bit, so for a field that appears twice the last value wins. Bits set before the call
        // stay set, which makes this a merge rather than a replace. The map factory is fetched
        // once and reused for every field 11 entry.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            // Tags 7210 to 7282 belong to the added fields; checking them first keeps them out of
            // the default branch, which would skip them as unknown.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // readTag returns 0 at the end of input, which ends the message normally.
                case 0:return this;
                // Each tag is the field number shifted left by three, ORed with the wire type. 8
                // is field 1 with wire type 0 (varint), and 50 below is field 6 with wire type 2
                // (length-delimited): 6 * 8 + 2.
                case 8: {// 0000 1000 Int64
                    this.timestamp = input.readInt64();
                    bitField |= 0x00000001;
                    break;
                }
                case 16: {// 0001 0000 Int64
                    this.expiry = input.readInt64();
                    bitField |= 0x00000002;
                    break;
                }
                case 24: {// 0001 1000 Int32
                    this.type = input.readInt32();
                    bitField |= 0x00000004;
                    break;
                }
                case 32: {// 0010 0000 Int32
                    this.level = input.readInt32();
                    bitField |= 0x00000008;
                    break;
                }
                case 40: {// 0010 1000 Int32
                    this.index = input.readInt32();
                    bitField |= 0x00000010;
                    break;
                }
                case 50: {// 0011 0010 String
                    this.appId = input.readString();
                    bitField |= 0x00000020;
                    break;
                }
                case 58: {// 0011 1010 String
                    this.username = input.readString();
                    bitField |= 0x00000040;
                    break;
                }
                case 66: {// 0100 0010 string
                    this.password = input.readString();
                    bitField |= 0x00000080;
                    break;
                }
                case 74: {// 0100 1010 string
                    this.sessionId = input.readString();
                    bitField |= 0x00000100;
                    break;
                }
                case 82: {// 0101 0010 string
                    this.signature = input.readString();
                    bitField |= 0x00000200;
                    break;
                }
                case 90: {// 0101 1010 Map
                    // Entry tags 10 and 18 are key field 1 and value field 2, both
                    // length-delimited. The returned map is created through mapFactory when
                    // attributes is null and replaces the field. No bit is set, since sizing and
                    // writing test for a non-null map instead.
                    this.attributes = InternalNano.mergeMapEntry(input,this.attributes,mapFactory,9,9,null,10,18);
                    break;
                }
                case 96: {// 0110 0000 Int32
                    this.flags = input.readInt32();
                    bitField |= 0x00000400;
                    break;
                }
                default: {
                    // parseUnknownField skips an unrecognised field and returns false only for an
                    // end-group tag, which ends this message; skipped data is not kept for writing
                    // back.
                    if (false == WireFormatNano.parseUnknownField(input,tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * 通过二进制数组装载数据至成员变量中
     */
    public static AuthTokenRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a whole array into a fresh instance; the library reports malformed bytes, or a
        // read that ended on anything but tag 0, as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new AuthTokenRequest(),data);
    }

    /**
     * 通过输入流装载数据至成员变量中
     */
    public static AuthTokenRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads from a positioned stream until tag 0 or an end-group tag; unlike the byte-array
        // form, it does not check which of the two ended the read.
        return new AuthTokenRequest().mergeFrom(input);
    }
    /**
     * Double-checked lazy creation under the library-wide lock, so concurrent first callers all
     * receive the same zero-length instance.
     */
    public static AuthTokenRequest[] emptyArray() {
        if (null == _emptyArray) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (null == _emptyArray) {
                    _emptyArray = new AuthTokenRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Any value, zero included, marks field 1 present; only clearTimestamp or reset stops it from
     * being written.
     */
    public AuthTokenRequest setTimestamp(long value) {
        this.timestamp = value;
        bitField |= 0x00000001;
        return this;
    }
    public AuthTokenRequest clearTimestamp() {
        this.timestamp = 0L;
        bitField &= ~0x00000001;
        return this;
    }
    public long getTimestamp() {
        return this.timestamp;
    }
    /**
     * Reports the bit, not the value: true after setTimestamp(0), false after parsing bytes that
     * lack field 1.
     */
    public boolean hasTimestamp() {
        return (bitField & 0x00000001) != 0;
    }

    public AuthTokenRequest setExpiry(long value) {
        this.expiry = value;
        bitField |= 0x00000002;
        return this;
    }
    public AuthTokenRequest clearExpiry() {
        this.expiry = 0L;
        bitField &= ~0x00000002;
        return this;
    }
    public long getExpiry() {
        return this.expiry;
    }
    public boolean hasExpiry() {
        return (bitField & 0x00000002) != 0;
    }

    public AuthTokenRequest setType(int value) {
        this.type = value;
        bitField |= 0x00000004;
        return this;
    }
    public AuthTokenRequest clearType() {
        this.type = 0;
        bitField &= ~0x00000004;
        return this;
    }
    public int getType() {
        return this.type;
    }
    public boolean hasType() {
        return (bitField & 0x00000004) != 0;
    }

    public AuthTokenRequest setLevel(int value) {
        this.level = value;
        bitField |= 0x00000008;
        return this;
    }
    public AuthTokenRequest clearLevel() {
        this.level = 0;
        bitField &= ~0x00000008;
        return this;
    }
    public int getLevel() {
        return this.level;
    }
    public boolean hasLevel() {
        return (bitField & 0x00000008) != 0;
    }

    public AuthTokenRequest setIndex(int value) {
        this.index = value;
        bitField |= 0x00000010;
        return this;
    }
    public AuthTokenRequest clearIndex() {
        this.index = 0;
        bitField &= ~0x00000010;
        return this;
    }
    public int getIndex() {
        return this.index;
    }
    public boolean hasIndex() {
        return (bitField & 0x00000010) != 0;
    }

    /**
     * Null is rejected with NullPointerException before anything changes, so appId and its bit
     * keep their old state; the username, password, sessionId and signature setters behave the
     * same way.
     */
    public AuthTokenRequest setAppId(String value) {
        if (null == value) {
            throw new NullPointerException();
        } else {
            this.appId = value;
            bitField |= 0x00000020;
            return this;
        }
    }
    /**
     * Resets to the empty string rather than null, so getAppId returns "" after a clear.
     */
    public AuthTokenRequest clearAppId() {
        this.appId = "";
        bitField &= ~0x00000020;
        return this;
    }
    public String getAppId() {
        return this.appId;
    }
    public boolean hasAppId() {
        return (bitField & 0x00000020) != 0;
    }

    public AuthTokenRequest setUsername(String value) {
        if (null == value) {
            throw new NullPointerException();
        } else {
            this.username = value;
            bitField |= 0x00000040;
            return this;
        }
    }
    public AuthTokenRequest clearUsername() {
        this.username = "";
        bitField &= ~0x00000040;
        return this;
    }
    public String getUsername() {
        return this.username;
    }
    public boolean hasUsername() {
        return (bitField & 0x00000040) != 0;
    }

    public AuthTokenRequest setPassword(String value) {
        if (null == value) {
            throw new NullPointerException();
        } else {
            this.password = value;
            bitField |= 0x00000080;
            return this;
        }
    }
    public AuthTokenRequest clearPassword() {
        this.password = "";
        bitField &= ~0x00000080;
        return this;
    }
    public String getPassword() {
        return this.password;
    }
    public boolean hasPassword() {
        return (bitField & 0x00000080) != 0;
    }

    public AuthTokenRequest setSessionId(String value) {
        if (null == value) {
            throw new NullPointerException();
        } else {
            this.sessionId = value;
            bitField |= 0x00000100;
            return this;
        }
    }
    public AuthTokenRequest clearSessionId() {
        this.sessionId = "";
        bitField &= ~0x00000100;
        return this;
    }
    public String getSessionId() {
        return this.sessionId;
    }
    public boolean hasSessionId() {
        return (bitField & 0x00000100) != 0;
    }

    public AuthTokenRequest setSignature(String value) {
        if (null == value) {
            throw new NullPointerException();
        } else {
            this.signature = value;
            bitField |= 0x00000200;
            return this;
        }
    }
    public AuthTokenRequest clearSignature() {
        this.signature = "";
        bitField &= ~0x00000200;
        return this;
    }
    public String getSignature() {
        return this.signature;
    }
    public boolean hasSignature() {
        return (bitField & 0x00000200) != 0;
    }

    public AuthTokenRequest setFlags(int value) {
        this.flags = value;
        bitField |= 0x00000400;
        return this;
    }
    public AuthTokenRequest clearFlags() {
        this.flags = 0;
        bitField &= ~0x00000400;
        return this;
    }
    public int getFlags() {
        return this.flags;
    }
    public boolean hasFlags() {
        return (bitField & 0x00000400) != 0;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public String accessToken = "";

    /**
     * Unlike the declared setters, the added setters neither set a bit nor reject null;
     * writeAddedFields leaves a null or empty accessToken off the wire.
     */
    public AuthTokenRequest setAccessToken(String value) {
        this.accessToken = value;
        return this;
    }

    /**
     * Written as field 902 only when non-zero, so after a round trip a value of 0 cannot be told
     * apart from an absent one.
     */
    public int bufferSize = 0;

    public AuthTokenRequest setBufferSize(int value) {
        this.bufferSize = value;
        return this;
    }

    public int clientType = 0;

    public AuthTokenRequest setClientType(int value) {
        this.clientType = value;
        return this;
    }

    public int deviceType = 0;

    public AuthTokenRequest setDeviceType(int value) {
        this.deviceType = value;
        return this;
    }

    public String osVersion = "";

    public AuthTokenRequest setOsVersion(String value) {
        this.osVersion = value;
        return this;
    }

    public String phoneModel = "";

    public AuthTokenRequest setPhoneModel(String value) {
        this.phoneModel = value;
        return this;
    }

    public int platform = 0;

    public AuthTokenRequest setPlatform(int value) {
        this.platform = value;
        return this;
    }

    public String pushToken = "";

    public AuthTokenRequest setPushToken(String value) {
        this.pushToken = value;
        return this;
    }

    /**
     * Sent as an int64 on field 909 when non-zero; a negative uid takes the full ten-byte varint.
     */
    public long uid = 0L;

    public AuthTokenRequest setUid(long value) {
        this.uid = value;
        return this;
    }

    public String versionName = "";

    public AuthTokenRequest setVersionName(String value) {
        this.versionName = value;
        return this;
    }

    /**
     * Emits each added field only when it differs from its default, in order 901 to 910. It must
     * test exactly the same conditions as addedFieldsSize, or the computed size and the bytes
     * written will differ.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.accessToken != null && !this.accessToken.isEmpty()) {
            output.writeString(901, this.accessToken);
        }
        if (this.bufferSize != 0) {
            output.writeInt32(902, this.bufferSize);
        }
        if (this.clientType != 0) {
            output.writeInt32(903, this.clientType);
        }
        if (this.deviceType != 0) {
            output.writeInt32(904, this.deviceType);
        }
        if (this.osVersion != null && !this.osVersion.isEmpty()) {
            output.writeString(905, this.osVersion);
        }
        if (this.phoneModel != null && !this.phoneModel.isEmpty()) {
            output.writeString(906, this.phoneModel);
        }
        if (this.platform != 0) {
            output.writeInt32(907, this.platform);
        }
        if (this.pushToken != null && !this.pushToken.isEmpty()) {
            output.writeString(908, this.pushToken);
        }
        if (this.uid != 0) {
            output.writeInt64(909, this.uid);
        }
        if (this.versionName != null && !this.versionName.isEmpty()) {
            output.writeString(910, this.versionName);
        }
    }

    /**
     * Mirror of writeAddedFields for sizing. A 5-character ASCII accessToken costs 2 tag bytes
     * (tag 7210 needs a two-byte varint), 1 length byte and 5 data bytes, 8 in all.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.accessToken != null && !this.accessToken.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(901, this.accessToken);
        }
        if (this.bufferSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.bufferSize);
        }
        if (this.clientType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.clientType);
        }
        if (this.deviceType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.deviceType);
        }
        if (this.osVersion != null && !this.osVersion.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(905, this.osVersion);
        }
        if (this.phoneModel != null && !this.phoneModel.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(906, this.phoneModel);
        }
        if (this.platform != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.platform);
        }
        if (this.pushToken != null && !this.pushToken.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(908, this.pushToken);
        }
        if (this.uid != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(909, this.uid);
        }
        if (this.versionName != null && !this.versionName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(910, this.versionName);
        }
        return size;
    }

    /**
     * Consumes the value for an added-field tag and returns true so mergeFrom skips its switch;
     * any other tag returns false without reading. Tags follow field << 3 | wire type: 7210 is 901
     * * 8 + 2 for a string, 7216 is 902 * 8 for a varint.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7210:
                this.accessToken = input.readString();
                return true;
            case 7216:
                this.bufferSize = input.readInt32();
                return true;
            case 7224:
                this.clientType = input.readInt32();
                return true;
            case 7232:
                this.deviceType = input.readInt32();
                return true;
            case 7242:
                this.osVersion = input.readString();
                return true;
            case 7250:
                this.phoneModel = input.readString();
                return true;
            case 7256:
                this.platform = input.readInt32();
                return true;
            case 7266:
                this.pushToken = input.readString();
                return true;
            case 7272:
                this.uid = input.readInt64();
                return true;
            case 7282:
                this.versionName = input.readString();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
