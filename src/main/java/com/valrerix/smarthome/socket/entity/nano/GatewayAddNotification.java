/*
 * Holds a protobuf message of two int64 values, one int32 and two strings on fields 1 to 5, and
 * converts it to and from bytes with the nano runtime. A presence bit per field in bitField0_
 * decides what computeSerializedSize counts and writeTo emits. The bits follow field numbers, not
 * the order in which the fields are declared. mergeFrom reads tags until input ends, and parseFrom
 * runs it on a freshly cleared instance.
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
 * Instances are mutable, and each setter returns the same object so calls can be chained.
 */
public final class GatewayAddNotification extends MessageNano {
    public static volatile GatewayAddNotification[] _emptyArray;
    public static GatewayAddNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GatewayAddNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Bit 0 is firstValue_ (field 1), bit 1 is secondValue_ (field 2), bit 2 is thirdValue_ (field
     * 3), bit 3 is firstText_ (field 4) and bit 4 is secondText_ (field 5). Any new accessor must
     * use the bit of its field number, not its place in this list.
     */
    public int bitField0_;
    /**
     * Encoded as int64 varints, so values up to 127 take one payload byte and a negative value
     * takes ten.
     */
    public long firstValue_;

    public long secondValue_;

    public int thirdValue_;

    public String firstText_;

    public String secondText_;

    public GatewayAddNotification() {
        clear();
    }

    public GatewayAddNotification clear() {
        bitField0_ = 0;
        firstValue_ = 0;
        secondValue_ = 0;
        thirdValue_ = 0;
        firstText_ = "";
        secondText_ = "";
        cachedSize = -1;
        return this;
    }

    public boolean hasFirstValue() {
        return (bitField0_ & (1 << 0)) != 0;
    }

    public long getFirstValue() {
        return firstValue_;
    }

    public GatewayAddNotification clearFirstValue() {
        firstValue_ = 0;
        bitField0_ &= ~(1 << 0);
        return this;
    }

    public GatewayAddNotification setFirstValue(long value) {
        firstValue_ = value;
        bitField0_ |= 1 << 0;
        return this;
    }

    public boolean hasSecondValue() {
        return (bitField0_ & (1 << 1)) != 0;
    }

    public long getSecondValue() {
        return secondValue_;
    }

    public GatewayAddNotification clearSecondValue() {
        secondValue_ = 0;
        bitField0_  &=~(1 << 1);
        return this;
    }
    public GatewayAddNotification setSecondValue(long value) {
        secondValue_ = value;
        bitField0_ |= 1 << 1;
        return this;
    }


    public boolean hasFirstText() {
        // Bit 3, because firstText_ is field 4, even though it is declared after thirdValue_.
        return (bitField0_ & (1 << 3)) != 0;
    }

    public String getFirstText() {
        return firstText_;
    }

    public GatewayAddNotification clearFirstText() {
        firstText_ = "";
        bitField0_  &= ~(1 << 3);
        return this;
    }

    public GatewayAddNotification setFirstText(String value) {
        // Null is refused, so a present firstText_ can always be sized and written.
        if (value == null) {
            throw new NullPointerException();
        }
        firstText_ = value;
        bitField0_ |= 1 << 3;
        return this;
    }



    public boolean hasSecondText() {
        return (bitField0_ & (1 << 4)) != 0;
    }

    public String getSecondText() {
        return secondText_;
    }

    public GatewayAddNotification clearSecondText() {
        secondText_ = "";
        bitField0_  &= ~(1 << 4);
        return this;
    }

    public GatewayAddNotification setSecondText(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        secondText_ = value;
        bitField0_ |= 1 << 4;
        return this;
    }



    public boolean hasThirdValue() {
        // Bit 2, matching field 3, which is written before both strings.
        return (bitField0_ & (1 << 2)) != 0;
    }
    public int getThirdValue() {
        return thirdValue_;
    }
    public GatewayAddNotification clearThirdValue() {
        thirdValue_ = 0;
        bitField0_ &= ~(1 << 2);
        return this;
    }
    public GatewayAddNotification setThirdValue(int value) {
        thirdValue_ = value;
        bitField0_ |= 1 << 2;
        return this;
    }


    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & (1 << 0)) != 0) {
            // Tag 8 takes one byte. For example, firstValue_ = 1000 adds 3 bytes (tag plus two
            // varint bytes), and the largest case is 11 bytes.
            size += CodedOutputByteBufferNano.computeInt64Size(1, firstValue_);
        }
        if ((bitField0_ & (1 << 1)) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, secondValue_);
        }
        if ((bitField0_ & (1 << 2)) != 0){
            size += CodedOutputByteBufferNano.computeInt32Size(3,thirdValue_);
        }
        if ((bitField0_ & (1 << 3)) != 0){
            // Tag, varint length and UTF-8 bytes. A present empty string still adds 2 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(4,firstText_);
        }
        if ((bitField0_ & (1 << 4)) != 0){
            size += CodedOutputByteBufferNano.computeStringSize(5,secondText_);

        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes fields 1 to 5 in order, using the same bits as computeSerializedSize so the
        // written length matches the computed one.
        if ((bitField0_ & (1 << 0)) != 0) {
            output.writeInt64(1, firstValue_);
        }
        if ((bitField0_ & (1 << 1)) != 0) {
            output.writeInt64(2, secondValue_);
        }
        if ((bitField0_ & (1 << 2)) != 0){
            output.writeInt32(3,thirdValue_);
        }
        if ((bitField0_ & (1 << 3)) != 0){
            output.writeString(4,firstText_);
        }
        if ((bitField0_ & (1 << 4)) != 0){
            output.writeString(5,secondText_);

        }
        super.writeTo(output);
    }

    @Override
    public GatewayAddNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Expected tags are 8 and 16 for the int64 fields, 24 for the int32, and 34 and 42 for
            // the strings. A tag of 0 means the input is exhausted.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // A repeated field overwrites the earlier value, and fields not in the input
                    // keep their current contents, because nothing is cleared first.
                    firstValue_ = input.readInt64();
                    bitField0_ |= 1 << 0;
                    break;
                }
                case 16: {
                    secondValue_ = input.readInt64();
                    bitField0_ |= 1 << 1;
                    break;
                }
                case 24:{

                    thirdValue_ = input.readInt32();
                    bitField0_ |= 1 << 2;
                    break;
                }
                case 34:{

                    firstText_ = input.readString();
                    bitField0_ |= 1 << 3;
                    break;
                }
                case 42:{

                    secondText_ = input.readString();
                    bitField0_ |= 1 << 4;
                    break;
                }
                default: {
                    // Unknown fields are skipped and not retained. An end-group tag gives false
                    // and stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static GatewayAddNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses the whole array into a new instance. Bad data raises
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new GatewayAddNotification(), data);
    }

    public static GatewayAddNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GatewayAddNotification().mergeFrom(input);
    }
}
