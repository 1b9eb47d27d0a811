/*
 * Holds a protobuf message of seven int32 values and one string, on fields 1 to 8 with the string
 * on field 3, and converts it to and from bytes with the nano runtime. Each field has a presence
 * bit in bitField0_. Setters and mergeFrom set the bit and clear methods drop it.
 * computeSerializedSize and writeTo emit only fields whose bit is set. parseFrom starts from a
 * fresh instance, reset by clear() in the constructor, and lets mergeFrom fill it tag by tag until
 * the input ends.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

//智能报警器布防绑定信息新增通知
public final class GasArmBindingAddedNotification extends MessageNano {
    /**
     * Shared zero-length array built lazily by emptyArray(). The field is volatile so the
     * double-checked locking below publishes it fully to other threads.
     */
    public static volatile GasArmBindingAddedNotification[] _emptyArray;
    public static GasArmBindingAddedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an array.
                if (_emptyArray == null) {
                    _emptyArray = new GasArmBindingAddedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Presence bits: bit 0 is firstValue_, bit 1 is secondValue_, bit 2 is text_, and bits 3 to 7
     * are thirdValue_ through seventhValue_. Assigning a public value field directly leaves its
     * bit alone, so that value is not serialized unless the setter is used.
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

    public GasArmBindingAddedNotification() {
        // clear() gives every field its default and an unset bit, which parseFrom depends on
        // before merging.
        clear();
    }

    public GasArmBindingAddedNotification clear() {
        bitField0_ = 0;
        firstValue_ = 0;
        secondValue_ = 0;
        text_ = "";
        thirdValue_ = 0;
        fourthValue_ = 0;
        fifthValue_ = 0;
        sixthValue_ = 0;
        seventhValue_ = 0;
        // -1 marks the cached size as unknown, so the next size request recomputes it instead of
        // reusing the size of the old contents.
        cachedSize = -1;
        return this;
    }

    public boolean hasFirstValue() {
        // Reports presence, not value. After setFirstValue(0) this is true even though
        // getFirstValue() returns the same 0 as a field never set.
        return (bitField0_ & (1 << 0)) != 0;
    }

    public int getFirstValue() {
        return firstValue_;
    }

    public GasArmBindingAddedNotification clearFirstValue() {
        firstValue_ = 0;
        bitField0_ &= ~(1 << 0);
        return this;
    }

    public GasArmBindingAddedNotification setFirstValue(int value) {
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

    public GasArmBindingAddedNotification clearSecondValue() {
        secondValue_ = 0;
        bitField0_  &=~(1 << 1);
        return this;
    }
    public GasArmBindingAddedNotification setSecondValue(int value) {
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

    public GasArmBindingAddedNotification clearText() {
        text_ = "";
        bitField0_  &= ~(1 << 2);
        return this;
    }

    public GasArmBindingAddedNotification setText(String value) {
        if (value == null) {
            // Null is refused, so a text set through this method always holds a string that
            // computeStringSize and writeString can encode.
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
    public GasArmBindingAddedNotification clearThirdValue() {
        thirdValue_ = 0;
        bitField0_ &= ~(1 << 3);
        return this;
    }
    public GasArmBindingAddedNotification setThirdValue(int value) {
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

    public GasArmBindingAddedNotification clearFourthValue() {
        fourthValue_ = 0;
        bitField0_  &= ~(1 << 4);
        return this;
    }

    public GasArmBindingAddedNotification setFourthValue(int value) {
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
    public GasArmBindingAddedNotification clearFifthValue() {
        fifthValue_ = 0;
        bitField0_  &= ~(1 << 5);
        return this;
    }
    public GasArmBindingAddedNotification setFifthValue(int value) {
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
    public GasArmBindingAddedNotification clearSixthValue() {
        sixthValue_ = 0;
        bitField0_  &= ~(1 << 6);
        return this;
    }

    public GasArmBindingAddedNotification setSixthValue(int value) {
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


    public GasArmBindingAddedNotification clearSeventhValue() {
        seventhValue_ = 0;
        bitField0_  &= ~(1 << 7);
        return this;
    }

    public GasArmBindingAddedNotification setSeventhValue(int value) {
        seventhValue_ = value;
        bitField0_ |= 1 << 7;
        return this;
    }




    @Override
    public int computeSerializedSize() {
        // Starts from the base size and adds tag plus payload for each present field. For example,
        // firstValue_ = 300 adds 3 bytes: one tag byte and two varint bytes. A negative int32
        // takes ten varint bytes because it is sign-extended to 64 bits.
        int size = super.computeSerializedSize();
        if ((bitField0_ & (1 << 0)) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, firstValue_);
        }
        if ((bitField0_ & (1 << 1)) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, secondValue_);
        }
        if ((bitField0_ & (1 << 2)) != 0){
            // Counts the tag, a varint length and the UTF-8 bytes. An empty but present text_
            // still costs two bytes.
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
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field number. Each branch must test the same bit as its
        // twin in computeSerializedSize, or the computed size and the bytes written disagree.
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
        super.writeTo(output);
    }

    @Override
    public GasArmBindingAddedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is (field number << 3) | wire type. Field 1 as a varint gives 8, field 3 as
            // length-delimited gives 26, and field 8 gives 64. readTag returns 0 when the input is
            // used up, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // Nothing is cleared before merging. A field read here overwrites the earlier
                    // value, a field repeated in the input keeps its last value, and fields absent
                    // from the input keep what they had.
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
                default: {
                    // Unknown fields are skipped and not kept, so they are lost if this message is
                    // written again. A false result, which an end-group tag gives, stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static GasArmBindingAddedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses the whole array into a new instance. Malformed or truncated bytes surface as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new GasArmBindingAddedNotification(), data);
    }

    public static GasArmBindingAddedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GasArmBindingAddedNotification().mergeFrom(input);
    }
}
