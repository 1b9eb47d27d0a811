/*
 * Represents a response message that carries an int32 status (field 1) and a repeated list of
 * UserDeviceCfgTagInfo sub-messages (field 2), and encodes and decodes it with protobuf nano.
 * status has a presence bit in bitField0. The list has no bit and is sent whenever the array is
 * non-null and non-empty. writeTo and computeSerializedSize walk the fields in the same order with
 * the same skip rules, so the computed size matches the bytes written. mergeFrom appends parsed
 * list entries to whatever the array already holds.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListUserDeviceCfgTagResponse extends MessageNano {
    public static volatile ListUserDeviceCfgTagResponse[] _emptyArray;
    public int bitField0;
    public int status;
    /**
     * Repeated field 2. A null or empty array writes nothing.
     */
    public UserDeviceCfgTagInfo[] tagInfos;

    public static ListUserDeviceCfgTagResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListUserDeviceCfgTagResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ListUserDeviceCfgTagResponse() {
        clear();
    }

    public int getStatus() {
        return this.status;
    }

    public ListUserDeviceCfgTagResponse setStatus(int status) {
        this.status = status;
        this.bitField0 |= 1;
        return this;
    }

    public boolean hasStatus() {
        return (this.bitField0 & 1) != 0;
    }

    public ListUserDeviceCfgTagResponse clearStatus() {
        this.status = 0;
        this.bitField0 &= -2;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.status);
        }
        UserDeviceCfgTagInfo[] userDeviceCfgTagInfoArr = this.tagInfos;
        if (userDeviceCfgTagInfoArr != null && userDeviceCfgTagInfoArr.length > 0) {
            int i = 0;
            while (true) {
                UserDeviceCfgTagInfo[] userDeviceCfgTagInfoArr2 = this.tagInfos;
                if (i >= userDeviceCfgTagInfoArr2.length) {
                    break;
                }
                UserDeviceCfgTagInfo element = userDeviceCfgTagInfoArr2[i];
                // Null slots are skipped here and in computeSerializedSize alike, so the computed
                // size stays equal to the bytes actually written.
                if (element != null) {
                    output.writeMessage(2, element);
                }
                i++;
            }
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }
        UserDeviceCfgTagInfo[] userDeviceCfgTagInfoArr = this.tagInfos;
        if (userDeviceCfgTagInfoArr != null && userDeviceCfgTagInfoArr.length > 0) {
            int i = 0;
            while (true) {
                UserDeviceCfgTagInfo[] userDeviceCfgTagInfoArr2 = this.tagInfos;
                if (i >= userDeviceCfgTagInfoArr2.length) {
                    break;
                }
                UserDeviceCfgTagInfo element = userDeviceCfgTagInfoArr2[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
                i++;
            }
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ListUserDeviceCfgTagResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.status = input.readInt32();
                this.bitField0 |= 1;
            } else if (tag == 18) {
                // The library counts how many consecutive field-2 entries follow at this point and
                // rewinds afterwards, so the array can be grown once for the whole run.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                UserDeviceCfgTagInfo[] userDeviceCfgTagInfoArr = this.tagInfos;
                int i = userDeviceCfgTagInfoArr == null ? 0 : userDeviceCfgTagInfoArr.length;
                // Existing entries are kept and new ones are appended. For example, with 2 entries
                // already present and a run of 3 on the wire, newArray has length 5: slots 0 and 1
                // are copied and slots 2 to 4 are parsed.
                UserDeviceCfgTagInfo[] newArray = new UserDeviceCfgTagInfo[arrayLength + i];
                if (i != 0) {
                    System.arraycopy(this.tagInfos, 0, newArray, 0, i);
                }
                // Each entry except the last is followed by a readTag that consumes the next
                // tag-18 header. The last entry is read after the loop, so the tag that follows
                // the run is left for the outer loop's readTag to dispatch.
                while (i < newArray.length - 1) {
                    UserDeviceCfgTagInfo userDeviceCfgTagInfo = new UserDeviceCfgTagInfo();
                    newArray[i] = userDeviceCfgTagInfo;
                    input.readMessage(userDeviceCfgTagInfo);
                    input.readTag();
                    i++;
                }
                UserDeviceCfgTagInfo userDeviceCfgTagInfo2 = new UserDeviceCfgTagInfo();
                newArray[i] = userDeviceCfgTagInfo2;
                input.readMessage(userDeviceCfgTagInfo2);
                // The field is replaced only after every entry is parsed, so if readMessage
                // throws, tagInfos keeps its previous array.
                this.tagInfos = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ListUserDeviceCfgTagResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListUserDeviceCfgTagResponse(), data);
    }

    public static ListUserDeviceCfgTagResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ListUserDeviceCfgTagResponse().mergeFrom(input);
    }

    public ListUserDeviceCfgTagResponse clear() {
        this.bitField0 = 0;
        this.status = 0;
        this.tagInfos = UserDeviceCfgTagInfo.emptyArray();
        // -1 marks the cached size as not yet computed, so it is recomputed before the next use.
        this.cachedSize = -1;
        return this;
    }
}
