/*
 * Holds the five optional fields of a learn-appliance-command request and converts them to and
 * from protocol buffer wire bytes with the nano runtime. Each setter stores a value and raises one
 * bit in bitField. writeTo and computeSerializedSize emit only the fields whose bit is set, and
 * mergeFrom sets the same bits as it reads. Because both output methods test identical bits in
 * identical order, the size they report matches the bytes written. A value assigned straight to a
 * public field leaves its bit clear, so it stays in memory but is never serialized.
 */
package com.valrerix.smarthome.socket.entity.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class LearnApplianceCmdRequest extends MessageNano {
    /**
     * Zero-length array created once on demand and shared by every caller; volatile lets threads
     * that skip the lock see the fully built array.
     */
    public static volatile LearnApplianceCmdRequest[] _emptyArray;
    public int applianceType;
    /**
     * Presence bits: 0x01 applianceType, 0x02 cmdType, 0x04 cmdText, 0x08 keyCode, 0x10 timeout.
     */
    public int bitField;
    public int cmdType;
    public String cmdText;
    public int keyCode;
    public int timeout;

    public static LearnApplianceCmdRequest[] emptyArray() {
        if (_emptyArray == null) {
            // The null test is repeated under the lock so that two threads racing past the first
            // test still create only one array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LearnApplianceCmdRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public LearnApplianceCmdRequest() {
        clear();
    }

    /**
     * Resets every value to its default and drops all presence bits, so a reused instance
     * serializes to an empty message; the constructor relies on this starting state.
     */
    public LearnApplianceCmdRequest clear() {
        bitField = 0;
        applianceType = 0;
        cmdType = 0;
        cmdText = "";
        keyCode = 0;
        timeout = 0;
        extra = 0;
        mode = 0;
        value = 0;
        cachedSize = -1;
        return this;
    }

    public boolean hasApplianceType() {
        return (bitField & 0x00000001) != 0;
    }

    public int getApplianceType() {
        return applianceType;
    }

    public LearnApplianceCmdRequest setApplianceType(int value) {
        applianceType = value;
        bitField |= 0x00000001;
        return this;
    }

    public LearnApplianceCmdRequest clearApplianceType() {
        applianceType = 0;
        bitField &= ~0x00000001;
        return this;
    }

    public boolean hasCmdType() {
        return (bitField & 0x00000002) != 0;
    }

    public int getCmdType() {
        return cmdType;
    }

    public LearnApplianceCmdRequest setCmdType(int value) {
        cmdType = value;
        bitField |= 0x00000002;
        return this;
    }

    public LearnApplianceCmdRequest clearCmdType() {
        cmdType = 0;
        bitField &= ~0x00000002;
        return this;
    }

    public boolean hasCmdText() {
        return (bitField & 0x00000004) != 0;
    }

    public String getCmdText() {
        return cmdText;
    }

    /**
     * Null is rejected before any state changes; an empty string is accepted and, once set, is
     * written as a present zero-length field.
     */
    public LearnApplianceCmdRequest setCmdText(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        cmdText = value;
        bitField |= 0x00000004;
        return this;
    }

    public LearnApplianceCmdRequest clearCmdText() {
        cmdText = "";
        bitField &= ~0x00000004;
        return this;
    }

    public boolean hasKeyCode() {
        return (bitField & 0x00000008) != 0;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public LearnApplianceCmdRequest setKeyCode(int value) {
        keyCode = value;
        bitField |= 0x00000008;
        return this;
    }

    public LearnApplianceCmdRequest clearKeyCode() {
        keyCode = 0;
        bitField &= ~0x00000008;
        return this;
    }

    public boolean hasTimeout() {
        return (bitField & 0x00000010) != 0;
    }

    public int getTimeout() {
        return timeout;
    }

    public LearnApplianceCmdRequest setTimeout(int value) {
        timeout = value;
        bitField |= 0x00000010;
        return this;
    }

    public LearnApplianceCmdRequest clearTimeout() {
        timeout = 0;
        bitField &= ~0x00000010;
        return this;
    }

    /**
     * Writes the present fields in field-number order; for example, applianceType = 5 alone yields
     * two bytes, tag 0x08 then value 0x05.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if ((bitField & 0x00000001) != 0) {
            output.writeInt32(1, applianceType);
        }
        if ((bitField & 0x00000002) != 0) {
            output.writeInt32(2, cmdType);
        }
        if ((bitField & 0x00000004) != 0) {
            output.writeString(3, cmdText);
        }
        if ((bitField & 0x00000008) != 0) {
            output.writeInt32(4, keyCode);
        }
        if ((bitField & 0x00000010) != 0) {
            output.writeInt32(5, timeout);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Must test the same bits as writeTo. A cmdText of "abc" counts one tag byte, one length byte
     * and three data bytes, five in all, and a negative int32 costs ten value bytes.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((bitField & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, applianceType);
        }
        if ((bitField & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, cmdType);
        }
        if ((bitField & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, cmdText);
        }
        if ((bitField & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, keyCode);
        }
        if ((bitField & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, timeout);
        }
        return size;
    }

    /**
     * Merges into the existing state: fields absent from the input keep their current values, and
     * a field that appears twice ends with the later value.
     */
    @Override
    public LearnApplianceCmdRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            // readTag returns 0 once the input is exhausted, which ends the loop normally.
            if (tag == 0) {
                break;
            }
            // Each tag is (field number << 3) | wire type: 8 is field 1 varint, 26 is field 3
            // length-delimited and 40 is field 5 varint.
            switch (tag) {
                case 8 /* TAG_APPLIANCE_TYPE */:
                    applianceType = input.readInt32();
                    bitField |= 0x00000001;
                    break;
                case 16 /* TAG_CMD_TYPE */:
                    cmdType = input.readInt32();
                    bitField |= 0x00000002;
                    break;
                case 26 /* TAG_CMD_TEXT */:
                    cmdText = input.readString();
                    bitField |= 0x00000004;
                    break;
                case 32 /* TAG_KEY_CODE */:
                    keyCode = input.readInt32();
                    bitField |= 0x00000008;
                    break;
                case 40 /* TAG_TIMEOUT */:
                    timeout = input.readInt32();
                    bitField |= 0x00000010;
                    break;
                default:
                    // Unrecognised fields are skipped and discarded; a false result, given for an
                    // end-group tag, stops parsing and returns what has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
        return this;
    }

    /**
     * Builds a fresh instance, and malformed bytes surface as InvalidProtocolBufferNanoException.
     */
    public static LearnApplianceCmdRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LearnApplianceCmdRequest(), data);
    }

    /**
     * Reads until the input's limit or an end-group tag, so the stream should be bounded to
     * exactly this message.
     */
    public static LearnApplianceCmdRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new LearnApplianceCmdRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int extra = 0;

    public LearnApplianceCmdRequest setExtra(int value) {
        this.extra = value;
        return this;
    }

    public int mode = 0;

    public LearnApplianceCmdRequest setMode(int value) {
        this.mode = value;
        return this;
    }

    public LearnApplianceCmdRequest setText(String value) {
        setCmdText(value);
        return this;
    }

    public int value = 0;

    public LearnApplianceCmdRequest setValue(int value) {
        this.value = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.extra != 0) {
            output.writeInt32(901, this.extra);
        }
        if (this.mode != 0) {
            output.writeInt32(902, this.mode);
        }
        if (this.value != 0) {
            output.writeInt32(904, this.value);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.extra != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.extra);
        }
        if (this.mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.mode);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.value);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.extra = input.readInt32();
                return true;
            case 7216:
                this.mode = input.readInt32();
                return true;
            case 7232:
                this.value = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
