/*
 * Holds a protobuf nano message with six optional fields: pointId (int32, field 1), name and
 * location (strings, fields 2 and 3), type and threshold (int32, fields 4 and 5) and enabled
 * (int32, field 10). Each field has a bit in bitField0_, from 0x1 to 0x20 in that order. Setters
 * store the value and set the bit, and clear methods restore the default and drop the bit.
 * computeSerializedSize and writeTo test the same six bits in field order, so the size matches the
 * bytes written. mergeFrom maps each tag back to its field and bit, and skips unknown fields
 * without keeping them.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 修改漏水检测点
 */
public final class ModifyWaterLeakagePointRequest extends MessageNano {

    public static volatile ModifyWaterLeakagePointRequest[] emptyArray;
    /**
     * Bit layout: 0x1 pointId_, 0x2 name_, 0x4 location_, 0x8 type_, 0x10 threshold_, 0x20
     * enabled_. mergeFrom uses the decimal forms 1, 2, 4, 8, 16 and 32, which must stay in step
     * with these.
     */
    public int bitField0_;
    public int pointId_; // 漏点ID
    /**
     * Never null through this class's own methods: clear sets "", setName rejects null and
     * readString returns text.
     */
    public String name_; // 漏水检测点名称
    public String location_; // 漏水检测点位置
    public int type_; // 漏水检测点用途
    public int threshold_; // 漏水检测点触发阈值
    public int enabled_; // 漏水检测点启用标志

    public ModifyWaterLeakagePointRequest() {
        clear();
    }

    public static ModifyWaterLeakagePointRequest[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new ModifyWaterLeakagePointRequest[0];
                }
            }
        }
        return emptyArray;
    }

    public static ModifyWaterLeakagePointRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyWaterLeakagePointRequest(), data);
    }

    public static ModifyWaterLeakagePointRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyWaterLeakagePointRequest().mergeFrom(input);
    }

    public ModifyWaterLeakagePointRequest setName(String value) {
        if (value == null) {
            // throw null raises NullPointerException, so the setter cannot make name_ null and
            // writeString never receives null.
            throw null;
        }
        name_ = value;
        bitField0_ |= 0x00000002;
        return this;
    }

    public ModifyWaterLeakagePointRequest setPointId(int value) {
        // Setting 0 still sets the bit, so a pointId of 0 is written and hasPointId returns true,
        // unlike a cleared field.
        pointId_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }

    public ModifyWaterLeakagePointRequest clearPointId() {
        pointId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, pointId_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            // A string costs its tag, a UTF-8 length varint and the bytes themselves, so name
            // "abc" gives 1 + 1 + 3 = 5.
            size += CodedOutputByteBufferNano.computeStringSize(2, name_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, location_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, type_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, threshold_);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            // enabled_ is field 10, not 6; its tag, 10 << 3 = 80, still fits in one byte.
            size += CodedOutputByteBufferNano.computeInt32Size(10, enabled_);
        }
        return size;
    }

    public ModifyWaterLeakagePointRequest clearName() {
        // Clearing sets the empty string, so getName never returns null even when the field is
        // absent; hasName tells the two cases apart.
        name_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    public ModifyWaterLeakagePointRequest clearEnabled() {
        enabled_ = 0;
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
    }

    public ModifyWaterLeakagePointRequest clearLocation() {
        location_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    public ModifyWaterLeakagePointRequest clearThreshold() {
        threshold_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
    }

    public int getType() {
        return type_;
    }

    public int getPointId() {
        return pointId_;
    }

    public String getName() {
        return name_;
    }

    public int getEnabled() {
        return enabled_;
    }

    public String getLocation() {
        return location_;
    }

    public int getThreshold() {
        return threshold_;
    }

    /**
     * @return has_type字段
     */
    public boolean hasType() {
        return (bitField0_ & 0x00000008) != 0;
    }

    /**
     * @return has_pointId字段
     */
    public boolean hasPointId() {
        return (bitField0_ & 0x00000001) != 0;
    }

    /**
     * @return has_name字段
     */
    public boolean hasName() {
        return (bitField0_ & 0x00000002) != 0;
    }

    /**
     * @return has_enabled字段
     */
    public boolean hasEnabled() {
        return (bitField0_ & 0x00000020) != 0;
    }

    /**
     * @return has_location字段
     */
    public boolean hasLocation() {
        return (bitField0_ & 0x00000004) != 0;
    }

    /**
     * @return has_threshold字段
     */
    public boolean hasThreshold() {
        return (bitField0_ & 0x00000010) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Each write is guarded by the same bit as its size term, so any change here must also be
        // made in computeSerializedSize.
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, pointId_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeString(2, name_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeString(3, location_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeInt32(4, type_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            output.writeInt32(5, threshold_);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            output.writeInt32(10, enabled_);
        }
        super.writeTo(output);
    }

    @Override
    public ModifyWaterLeakagePointRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag;
            label21:
            do {
                while(true) {
                    // Tags are the field number shifted left three, ORed with the wire type. 8,
                    // 32, 40 and 80 are varints for fields 1, 4, 5 and 10, while 18 and 26 are
                    // length-delimited strings for fields 2 and 3.
                    tag = input.readTag();
                    switch(tag) {
                        case 0:
                            return this;
                        case 8:
                            this.pointId_ = input.readInt32();
                            this.bitField0_ |= 1;
                            break;
                        case 18:
                            // A field repeated in the input keeps its last value; fields not
                            // present keep what this object already held.
                            this.name_ = input.readString();
                            this.bitField0_ |= 2;
                            break;
                        case 26:
                            this.location_ = input.readString();
                            this.bitField0_ |= 4;
                            break;
                        case 32:
                            this.type_ = input.readInt32();
                            this.bitField0_ |= 8;
                            break;
                        case 40:
                            this.threshold_ = input.readInt32();
                            this.bitField0_ |= 16;
                            break;
                        default:
                            // Unknown tags jump to the loop condition, where parseUnknownField
                            // skips them; a false return ends parsing with what has been read so
                            // far.
                            continue label21;
                        case 80:
                            this.enabled_ = input.readInt32();
                            // As the last case it drops out of the switch, and the inner loop goes
                            // on to read the next tag.
                            this.bitField0_ |= 32;
                    }
                }
            } while(WireFormatNano.parseUnknownField(input, tag));

            return this;
        }
    }

    public ModifyWaterLeakagePointRequest setLocation(String value) {
        if (value == null) {
            // Applies the same null rule as setName, so location_ never becomes null through the
            // setter.
            throw null;
        }
        location_ = value;
        bitField0_ |= 0x00000004;
        return this;
    }

    public ModifyWaterLeakagePointRequest setEnabled(int value) {
        enabled_ = value;
        bitField0_ |= 0x00000020;
        return this;
    }

    public ModifyWaterLeakagePointRequest setThreshold(int value) {
        threshold_ = value;
        bitField0_ |= 0x00000010;
        return this;
    }

    /**
     * optional int32 type = 4;
     *
     * @param value 字段值
     * @return 字段对象
     */
    public ModifyWaterLeakagePointRequest setType(int value) {
        type_ = value;
        bitField0_ |= 0x00000008;
        return this;
    }

    public ModifyWaterLeakagePointRequest clear() {
        bitField0_ = 0;
        pointId_ = 0;
        name_ = "";
        location_ = "";
        type_ = 0;
        threshold_ = 0;
        enabled_ = 0;
        // -1 makes getCachedSize recompute the size on its next call.
        cachedSize = -1;
        return this;
    }

    public ModifyWaterLeakagePointRequest clearType() {
        type_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
    }
}
