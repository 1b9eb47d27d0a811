/*
 * Holds one protobuf-nano message and converts it to and from the protobuf wire format. The
 * message has five optional scalar fields (code, total, pageNumber, message, token) and a repeated
 * nested-message field, infos. Each optional field owns one bit of presenceBits: its setter or
 * parsing sets the bit, and its clear method removes it. computeSerializedSize and writeTo emit
 * only flagged fields, plus every non-null element of infos. mergeFrom reads tags until end of
 * input and appends to infos rather than replacing it, so parseFrom always starts from a freshly
 * cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListUserModelAuthResponse extends MessageNano {
    /**
     * Lazily created zero-length array returned by emptyArray. It is volatile so that the
     * double-checked locking there publishes a fully built array.
     */
    public static volatile ListUserModelAuthResponse[] emptyArrayCache;
    /**
     * Flags for the optional fields: 0x1 code, 0x2 total, 0x4 pageNumber, 0x8 message, 0x10 token.
     * Assigning a public field directly leaves its bit unchanged, so that value is not serialized
     * unless the matching setter is used.
     */
    public int presenceBits;
    public int code;
    /**
     * Field 2 has no presence bit. It is written whenever it holds at least one non-null element.
     */
    public UserModelAuthInfo[] infos;
    public int total;
    public int pageNumber;
    public String message;
    public String token;

    public ListUserModelAuthResponse() {
        // Going through clear guarantees that every field starts at its default with no bits set.
        clear();
    }

    public static ListUserModelAuthResponse[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // This second null test, inside the shared lock, keeps two racing threads from
                // each creating and publishing an array.
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ListUserModelAuthResponse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public ListUserModelAuthResponse setCode(int value) {
        code = value;
        // The bit is what tells 0 apart from unset: setCode(0) writes field 1 as two bytes (tag
        // plus value), while clearCode leaves it out entirely.
        presenceBits |= 0x00000001;
        return this;
    }

    public ListUserModelAuthResponse clearCode() {
        code = 0;
        presenceBits &= ~0x00000001;
        return this;
    }

    public ListUserModelAuthResponse setPageNumber(int value) {
        pageNumber = value;
        presenceBits |= 0x00000004;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Must test the same conditions as writeTo, because the serialized bytes are sized from
        // this result. For example, with only code set to 1 this adds 2 bytes.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((presenceBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        if (infos != null && infos.length > 0) {
            for (int i = 0; i < infos.length; i++) {
                UserModelAuthInfo element = infos[i];
                // Null elements are skipped here and in writeTo alike, so {a, null, b} is sized
                // and written as two entries.
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if ((presenceBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, total);
        }
        if ((presenceBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, pageNumber);
        }
        if ((presenceBits & 0x00000008) != 0) {
            // computeStringSize counts the tag, the length prefix and the UTF-8 bytes, so message
            // must be non-null whenever bit 0x8 is set; the setters and clear keep that true.
            size += CodedOutputByteBufferNano.computeStringSize(5, message);
        }
        if ((presenceBits & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, token);
        }
        return size;
    }

    public ListUserModelAuthResponse clearMessage() {
        message = "";
        presenceBits &= ~0x00000008;
        return this;
    }

    public ListUserModelAuthResponse clearTotal() {
        total = 0;
        presenceBits &= ~0x00000002;
        return this;
    }

    public ListUserModelAuthResponse clearPageNumber() {
        pageNumber = 0;
        presenceBits &= ~0x00000004;
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal() {
        return total;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public boolean hasCode() {
        return (presenceBits & 0x00000001) != 0;
    }

    public boolean hasToken() {
        return (presenceBits & 0x00000010) != 0;
    }

    public boolean hasMessage() {
        return (presenceBits & 0x00000008) != 0;
    }

    public boolean hasTotal() {
        return (presenceBits & 0x00000002) != 0;
    }

    public boolean hasPageNumber() {
        return (presenceBits & 0x00000004) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order, mirroring computeSerializedSize check for
        // check.
        if ((presenceBits & 0x00000001) != 0) {
            output.writeInt32(1, code);
        }
        if (infos != null && infos.length > 0) {
            for (int i = 0; i < infos.length; i++) {
                UserModelAuthInfo element = infos[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if ((presenceBits & 0x00000002) != 0) {
            output.writeInt32(3, total);
        }
        if ((presenceBits & 0x00000004) != 0) {
            output.writeInt32(4, pageNumber);
        }
        if ((presenceBits & 0x00000008) != 0) {
            output.writeString(5, message);
        }
        if ((presenceBits & 0x00000010) != 0) {
            output.writeString(6, token);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public ListUserModelAuthResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at end of input, which ends the loop through case 0.
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                // Case labels are wire tags: field number times eight plus wire type. So 8 is
                // field 1 as a varint, 18 is field 2 length-delimited, and 42 and 50 are the
                // strings in fields 5 and 6.
                case 8:
                    code = input.readInt32();
                    presenceBits |= 0x00000001;
                    break;
                case 18:
                    // Counts how many consecutive field-2 entries follow, starting with the one
                    // whose tag was just read, without consuming them, so that one allocation
                    // covers the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Existing elements are kept and new ones appended. For example, 2 existing
                    // elements plus a run of 3 gives newSize 5, with indices 2 to 4 filled below.
                    int index = infos == null ? 0 : infos.length;
                    int newSize = index + arrayLength;
                    UserModelAuthInfo[] newArray = new UserModelAuthInfo[newSize];
                    if (index != 0) {
                        System.arraycopy(infos, 0, newArray, 0, index);
                    }
                    // Every element but the last is followed by readTag, which consumes the next
                    // field-2 tag already counted. The last element is read without it, so the
                    // loop's own readTag picks up whatever field comes next.
                    for (; index < newSize - 1; ++index) {
                        newArray[index] = new UserModelAuthInfo();
                        input.readMessage(newArray[index]);
                        input.readTag();
                    }
                    newArray[index] = new UserModelAuthInfo();
                    input.readMessage(newArray[index]);
                    infos = newArray;
                    break;
                case 24:
                    total = input.readInt32();
                    presenceBits |= 0x00000002;
                    break;
                case 32:
                    pageNumber = input.readInt32();
                    presenceBits |= 0x00000004;
                    break;
                case 42:
                    message = input.readString();
                    presenceBits |= 0x00000008;
                    break;
                case 50:
                    token = input.readString();
                    presenceBits |= 0x00000010;
                    break;
                default:
                    // Unrecognised fields are skipped; false, returned on an end-group tag, stops
                    // parsing this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public ListUserModelAuthResponse setToken(String value) {
        if (value == null) {
            // Rejecting null keeps token non-null, which computeStringSize and writeString rely on
            // once bit 0x10 is set.
            throw new NullPointerException();
        }
        token = value;
        presenceBits |= 0x00000010;
        return this;
    }

    public ListUserModelAuthResponse setTotal(int value) {
        total = value;
        presenceBits |= 0x00000002;
        return this;
    }

    public ListUserModelAuthResponse clearToken() {
        token = "";
        presenceBits &= ~0x00000010;
        return this;
    }

    public ListUserModelAuthResponse setMessage(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        message = value;
        presenceBits |= 0x00000008;
        return this;
    }

    public ListUserModelAuthResponse clear() {
        presenceBits = 0;
        code = 0;
        // infos is reset through UserModelAuthInfo.getEmptyArray; writeTo and
        // computeSerializedSize also tolerate null if a caller assigns it.
        infos = UserModelAuthInfo.emptyArray();
        authInfos = new UserModelAuthInfo[0];
        total = 0;
        pageNumber = 0;
        message = "";
        token = "";
        // -1 marks the size cached by the MessageNano base as not computed, so a size from before
        // the reset is not reused.
        cachedSize = -1;
        return this;
    }

    public static ListUserModelAuthResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Merges the bytes into a new, cleared instance; malformed input surfaces as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ListUserModelAuthResponse(), data);
    }

    public static ListUserModelAuthResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ListUserModelAuthResponse().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public UserModelAuthInfo[] authInfos = new UserModelAuthInfo[0];

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.authInfos != null) {
            for (UserModelAuthInfo element : this.authInfos) {
                if (element != null) {
                    output.writeMessage(901, element);
                }
            }
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.authInfos != null) {
            for (UserModelAuthInfo element : this.authInfos) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(901, element);
                }
            }
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7210: {
                UserModelAuthInfo element = new UserModelAuthInfo();
                input.readMessage(element);
                UserModelAuthInfo[] grown = java.util.Arrays.copyOf(this.authInfos == null ? new UserModelAuthInfo[0] : this.authInfos, (this.authInfos == null ? 0 : this.authInfos.length) + 1);
                grown[grown.length - 1] = element;
                this.authInfos = grown;
                return true;
            }
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
