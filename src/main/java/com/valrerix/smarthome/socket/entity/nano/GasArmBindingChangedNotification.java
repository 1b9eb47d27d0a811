/*
 * Holds a protobuf message of eight int32 values and one string, on fields 1 to 9 with the string
 * on field 3, with a presence bit per field in bitField0_ deciding what is sized and written.
 * mergeFrom reads tags until input ends, and parseFrom applies it to a freshly cleared instance.
 * The four named getters at the end read the values stored for fields 4 to 7 without checking
 * presence. An absent field therefore reads as 0 through them, just like a received 0.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

//智能报警器布防绑定信息变更通知
public final class GasArmBindingChangedNotification extends MessageNano {
    /**
     * Lazily created zero-length array shared by all callers. It is volatile so that publication
     * under double-checked locking is complete.
     */
    public static volatile GasArmBindingChangedNotification[] _emptyArray;
    public static GasArmBindingChangedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Rechecked while holding the lock, so only one array is ever assigned even if
                // several threads race past the first test.
                if (_emptyArray == null) {
                    _emptyArray = new GasArmBindingChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Presence bits 0 to 8 in field order, with bit 2 for text_. The ninth bit means the mask no
     * longer fits in one byte, though it still fits easily in the int.
     */
    public int bitField0_;
    public int firstValue_;

    public int secondValue_;

    public String text_;

    public int thirdValue_;

    public int fourthValue_;

    public int fifthValue_;

    public int sixthValue_;

    public int seventhValue_;

    /**
     * Sent as field 9 with tag 72 and controlled by bit 8.
     */
    public int eighthValue_;

    public GasArmBindingChangedNotification() {
        // Resets fields and bits so a new instance reports nothing as present.
        clear();
    }

    public GasArmBindingChangedNotification clear() {
        bitField0_ = 0;
        firstValue_ = 0;
        secondValue_ = 0;
        text_ = "";
        thirdValue_ = 0;
        fourthValue_ = 0;
        fifthValue_ = 0;
        sixthValue_ = 0;
        seventhValue_ = 0;
        eighthValue_ = 0;
        // Invalidates the cached size so it is recomputed after the reset.
        cachedSize = -1;
        return this;
    }

    public boolean hasFirstValue() {
        return (bitField0_ & (1 << 0)) != 0;
    }

    public int getFirstValue() {
        return firstValue_;
    }

    public GasArmBindingChangedNotification clearFirstValue() {
        firstValue_ = 0;
        // With bit 0 cleared, field 1 is left out of both the size and the written bytes.
        bitField0_ &= ~(1 << 0);
        return this;
    }

    public GasArmBindingChangedNotification setFirstValue(int value) {
        firstValue_ = value;
        bitField0_ |= 1 << 0;
        return this;
    }

    public boolean hasSecondValue() {
        return (bitField0_ & (1 << 1)) != 0;
    }

    public int getSecondValue() {
        return secondValue_;
    }

    public GasArmBindingChangedNotification clearSecondValue() {
        secondValue_ = 0;
        bitField0_  &=~(1 << 1);
        return this;
    }
    public GasArmBindingChangedNotification setSecondValue(int value) {
        secondValue_ = value;
        bitField0_ |= 1 << 1;
        return this;
    }


    public boolean hasText() {
        return (bitField0_ & (1 << 2)) != 0;
    }

    public String getText() {
        return text_;
    }

    public GasArmBindingChangedNotification clearText() {
        text_ = "";
        bitField0_  &= ~(1 << 2);
        return this;
    }

    public GasArmBindingChangedNotification setText(String value) {
        // Rejecting null keeps a present text encodable by writeString.
        if (value == null) {
            throw new NullPointerException();
        }
        text_ = value;
        bitField0_ |= 1 << 2;
        return this;
    }



    public boolean hasThirdValue() {
        return (bitField0_ & (1 << 3)) != 0;
    }
    public int getThirdValue() {
        return thirdValue_;
    }
    public GasArmBindingChangedNotification clearThirdValue() {
        thirdValue_ = 0;
        bitField0_ &= ~(1 << 3);
        return this;
    }
    public GasArmBindingChangedNotification setThirdValue(int value) {
        thirdValue_ = value;
        bitField0_ |= 1 << 3;
        return this;
    }


    public boolean hasFourthValue() {
        return (bitField0_ & (1 << 4)) != 0;
    }
    public int getFourthValue() {
        return fourthValue_;
    }

    public GasArmBindingChangedNotification clearFourthValue() {
        fourthValue_ = 0;
        bitField0_  &= ~(1 << 4);
        return this;
    }

    public GasArmBindingChangedNotification setFourthValue(int value) {
        fourthValue_ = value;
        bitField0_ |= 1 << 4;
        return this;
    }



    public boolean hasFifthValue() {
        return (bitField0_ & (1 << 5)) != 0;
    }

    public int getFifthValue() {
        return fifthValue_;
    }
    public GasArmBindingChangedNotification clearFifthValue() {
        fifthValue_ = 0;
        bitField0_  &= ~(1 << 5);
        return this;
    }
    public GasArmBindingChangedNotification setFifthValue(int value) {
        fifthValue_ = value;
        bitField0_ |= 1 << 5;
        return this;
    }



    public boolean hasSixthValue() {
        return (bitField0_ & (1 << 6)) != 0;
    }

    public int getSixthValue() {
        return sixthValue_;
    }
    public GasArmBindingChangedNotification clearSixthValue() {
        sixthValue_ = 0;
        bitField0_  &= ~(1 << 6);
        return this;
    }

    public GasArmBindingChangedNotification setSixthValue(int value) {
        sixthValue_ = value;
        bitField0_ |= 1 << 6;
        return this;
    }


    public boolean hasSeventhValue() {
        return (bitField0_ & (1 << 7)) != 0;
    }

    public int getSeventhValue() {
        return seventhValue_;
    }


    public GasArmBindingChangedNotification clearSeventhValue() {
        seventhValue_ = 0;
        bitField0_  &= ~(1 << 7);
        return this;
    }

    public GasArmBindingChangedNotification setSeventhValue(int value) {
        seventhValue_ = value;
        bitField0_ |= 1 << 7;
        return this;
    }


    public boolean hasEighthValue() {
        return (bitField0_ & (1 << 8)) != 0;
    }

    public int getEighthValue() {
        return eighthValue_;
    }


    public GasArmBindingChangedNotification clearEighthValue() {
        eighthValue_ = 0;
        bitField0_  &= ~(1 << 8);
        return this;
    }

    public GasArmBindingChangedNotification setEighthValue(int value) {
        eighthValue_ = value;
        bitField0_ |= 1 << 8;
        return this;
    }



    @Override
    public int computeSerializedSize() {
        // Sums the base size plus, for each present field, one tag byte and its varint payload.
        // Tags up to field 15 fit in one byte, so a present eighthValue_ of 5 adds 2 bytes and a
        // present text of "ab" adds 4.
        int size = super.computeSerializedSize();
        if ((bitField0_ & (1 << 0)) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, firstValue_);
        }
        if ((bitField0_ & (1 << 1)) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, secondValue_);
        }
        if ((bitField0_ & (1 << 2)) != 0){
            size += CodedOutputByteBufferNano.computeStringSize(3,text_);
        }
        if ((bitField0_ & (1 << 3)) != 0){
            size += CodedOutputByteBufferNano.computeInt32Size(4,thirdValue_);
        }
        if ((bitField0_ & (1 << 4)) != 0){
            size += CodedOutputByteBufferNano.computeInt32Size(5,fourthValue_);
        }
        if ((bitField0_ & (1 << 5)) != 0){
            size += CodedOutputByteBufferNano.computeInt32Size(6,fifthValue_);
        }
        if ((bitField0_ & (1 << 6)) != 0){
            size += CodedOutputByteBufferNano.computeInt32Size(7,sixthValue_);
        }
        if ((bitField0_ & (1 << 7)) != 0){
            size += CodedOutputByteBufferNano.computeInt32Size(8,seventhValue_);
        }
        if ((bitField0_ & (1 << 8)) != 0){
            size += CodedOutputByteBufferNano.computeInt32Size(9,eighthValue_);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Emits present fields in field number order. Any bit tested here must match
        // computeSerializedSize, or the reported size misstates the output.
        if ((bitField0_ & (1 << 0)) != 0) {
            output.writeInt32(1, firstValue_);
        }
        if ((bitField0_ & (1 << 1)) != 0) {
            output.writeInt32(2, secondValue_);
        }
        if ((bitField0_ & (1 << 2)) != 0){
            output.writeString(3,text_);
        }
        if ((bitField0_ & (1 << 3)) != 0){
            output.writeInt32(4,thirdValue_);
        }
        if ((bitField0_ & (1 << 4)) != 0){
            output.writeInt32(5,fourthValue_);
        }
        if ((bitField0_ & (1 << 5)) != 0){
            output.writeInt32(6,fifthValue_);
        }
        if ((bitField0_ & (1 << 6)) != 0){
            output.writeInt32(7,sixthValue_);
        }
        if ((bitField0_ & (1 << 7)) != 0){
            output.writeInt32(8,seventhValue_);
        }
        if ((bitField0_ & (1 << 8)) != 0){
            output.writeInt32(9,eighthValue_);
        }
        super.writeTo(output);
    }

    @Override
    public GasArmBindingChangedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Expected tags are field << 3 with wire type 0 for ints and 2 for the string, giving
            // 8, 16, 26, 32, 40, 48, 56, 64 and 72. A 0 tag means end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // Merges into the current state rather than replacing it. Fields missing from
                    // the input keep their prior values and bits.
                    firstValue_ = input.readInt32();
                    bitField0_ |= 1 << 0;
                    break;
                }
                case 16: {
                    secondValue_ = input.readInt32();
                    bitField0_ |= 1 << 1;
                    break;
                }
                case 26:{

                    text_ = input.readString();
                    bitField0_ |= 1 << 2;
                    break;
                }
                case 32:{

                    thirdValue_ = input.readInt32();
                    bitField0_ |= 1 << 3;
                    break;
                }
                case 40:{

                    fourthValue_ = input.readInt32();
                    bitField0_ |= 1 << 4;
                    break;
                }
                case 48:{

                    fifthValue_= input.readInt32();
                    bitField0_ |= 1 << 5;
                    break;
                }
                case 56:{

                    sixthValue_= input.readInt32();
                    bitField0_ |= 1 << 6;
                    break;
                }
                case 64:{

                    seventhValue_= input.readInt32();
                    bitField0_ |= 1 << 7;
                    break;
                }
                case 72:{

                    eighthValue_= input.readInt32();
                    // Field 9 marks bit 8, the same bit hasEighthValue() tests.
                    bitField0_ |= 1 << 8;
                    break;
                }
                default: {
                    // Skips fields this class does not know, without keeping them. A false result,
                    // from an end-group tag, ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static GasArmBindingChangedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a new instance. Bad or cut-off data raises
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new GasArmBindingChangedNotification(), data);
    }

    public static GasArmBindingChangedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Consumes the stream from its current position until a zero tag or an end-group tag.
        return new GasArmBindingChangedNotification().mergeFrom(input);
    }

    // ---- the detector and the arm, under the names the callers read: fields 4 to 7, as in a binding ----

    public int getArmDeviceId() {
        // Stored in fifthValue_, which travels as field 6 (tag 48). No presence check is made.
        return fifthValue_;
    }

    public int getArmSubId() {
        // Stored in sixthValue_, sent as field 7 (tag 56).
        return sixthValue_;
    }

    public int getGasDeviceId() {
        // Stored in thirdValue_, sent as field 4 (tag 32).
        return thirdValue_;
    }

    public int getGasSubId() {
        // Stored in fourthValue_, sent as field 5 (tag 40).
        return fourthValue_;
    }
}
