/*
 * Carries a request to change one attribute of an appliance as a protobuf-nano message with three
 * int32 fields (numbers 1 to 3) and two string fields (4 and 5). Each field owns one bit of
 * bitField0_. Setters set that bit and clear methods remove it. writeTo, computeSerializedSize and
 * mergeFrom test the same bits, so unset fields are neither written nor counted. Output follows
 * ascending field number, while parsing accepts fields in any order. The constructor runs clear,
 * so parseFrom always merges into an empty message.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UpdateApplianceValueRequest extends MessageNano {
    /**
     * Lazily created shared zero-length array. It is volatile for the double-checked locking in
     * emptyArray.
     */
    public static volatile UpdateApplianceValueRequest[] _emptyArray;
    public int applianceId_;
    public int attributeId_;
    public String attributeName_;
    public String attributeValue_;
    /**
     * Presence mask: 1 is applianceId, 2 attributeId, 4 operation, 8 attributeName and 16
     * attributeValue. For example, a mask of 5 means only applianceId and operation are present.
     */
    public int bitField0_;
    public int operation_;

    public static UpdateApplianceValueRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateApplianceValueRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateApplianceValueRequest() {
        clear();
    }

    public UpdateApplianceValueRequest clear() {
        this.bitField0_ = 0;
        this.applianceId_ = 0;
        this.attributeId_ = 0;
        this.operation_ = 0;
        // String fields start non-null, so their getters return a usable string even when the
        // matching has method is false.
        this.attributeName_ = "";
        this.attributeValue_ = "";
        // -1 invalidates the cached size so the base class recomputes it before it is next used.
        this.cachedSize = -1;
        return this;
    }

    public boolean hasApplianceId() {
        return (this.bitField0_ & 1) != 0;
    }

    public UpdateApplianceValueRequest setApplianceId(int i) {
        this.applianceId_ = i;
        this.bitField0_ |= 1;
        return this;
    }

    public int getApplianceId() {
        return this.applianceId_;
    }

    public UpdateApplianceValueRequest clearApplianceId() {
        this.applianceId_ = 0;
        // The masks -2, -3, -5, -9 and -17 are the complements of 1, 2, 4, 8 and 16. Each clears
        // one presence bit without touching the others.
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasAttributeId() {
        return (this.bitField0_ & 2) != 0;
    }

    public UpdateApplianceValueRequest setAttributeId(int i) {
        this.attributeId_ = i;
        this.bitField0_ |= 2;
        return this;
    }

    public int getAttributeId() {
        return this.attributeId_;
    }

    public UpdateApplianceValueRequest clearAttributeId() {
        this.attributeId_ = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public boolean hasOperation() {
        return (this.bitField0_ & 4) != 0;
    }

    public UpdateApplianceValueRequest setOperation(int i) {
        this.operation_ = i;
        this.bitField0_ |= 4;
        return this;
    }

    public int getOperation() {
        return this.operation_;
    }

    public UpdateApplianceValueRequest clearOperation() {
        this.operation_ = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public boolean hasAttributeName() {
        return (this.bitField0_ & 8) != 0;
    }

    public UpdateApplianceValueRequest setAttributeName(String str) {
        // A null argument is refused with NullPointerException before any assignment, so the field
        // and its bit stay as they were.
        if (str != null) {
            this.attributeName_ = str;
            this.bitField0_ |= 8;
            return this;
        }
        throw new NullPointerException();
    }

    public String getAttributeName() {
        return this.attributeName_;
    }

    public UpdateApplianceValueRequest clearAttributeName() {
        this.attributeName_ = "";
        this.bitField0_ &= -9;
        return this;
    }

    public boolean hasAttributeValue() {
        return (this.bitField0_ & 16) != 0;
    }

    public UpdateApplianceValueRequest setAttributeValue(String str) {
        if (str != null) {
            this.attributeValue_ = str;
            this.bitField0_ |= 16;
            return this;
        }
        throw new NullPointerException();
    }

    public String getAttributeValue() {
        return this.attributeValue_;
    }

    public UpdateApplianceValueRequest clearAttributeValue() {
        this.attributeValue_ = "";
        this.bitField0_ &= -17;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.applianceId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.attributeId_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.operation_);
        }
        if ((this.bitField0_ & 8) != 0) {
            // writeString emits the UTF-8 bytes with a length prefix under field 4. An empty
            // string that was set explicitly is still written, because presence decides.
            output.writeString(4, this.attributeName_);
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeString(5, this.attributeValue_);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        // Each check mirrors writeTo. For example, with only applianceId 7 and attributeName "abc"
        // set, the size is (1 tag + 1 value) + (1 tag + 1 length + 3 bytes) = 7.
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.applianceId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.attributeId_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.operation_);
        }
        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.attributeName_);
        }
        if ((this.bitField0_ & 16) != 0) {
            // Returning early for the last field equals adding to size. A field added after field
            // 5 would need this changed to an addition, or its bytes would go uncounted.
            return size + CodedOutputByteBufferNano.computeStringSize(5, this.attributeValue_);
        }
        return size;
    }

    public UpdateApplianceValueRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Each tag is the field number shifted left by 3 plus the wire type. So 8, 16 and 24
            // are fields 1 to 3 as varints (type 0), and 34 and 42 are fields 4 and 5 as
            // length-delimited values (type 2). A known field arriving with another wire type
            // falls through to the unknown-field skip.
            if (tag == 8) {
                this.applianceId_ = input.readInt32();
                this.bitField0_ |= 1;
            } else if (tag == 16) {
                this.attributeId_ = input.readInt32();
                this.bitField0_ |= 2;
            } else if (tag == 24) {
                this.operation_ = input.readInt32();
                this.bitField0_ |= 4;
            } else if (tag == 34) {
                this.attributeName_ = input.readString();
                this.bitField0_ |= 8;
            } else if (tag == 42) {
                this.attributeValue_ = input.readString();
                this.bitField0_ |= 16;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static UpdateApplianceValueRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // MessageNano.mergeFrom wraps the byte array and reports malformed data as
        // InvalidProtocolBufferNanoException.
        return (UpdateApplianceValueRequest) MessageNano.mergeFrom(new UpdateApplianceValueRequest(), data);
    }

    public static UpdateApplianceValueRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateApplianceValueRequest().mergeFrom(input);
    }
}
