/*
 * Carries a device record as a protocol buffer nano message and converts it to and from the wire
 * format. The record holds sixteen optional int32 values, one int64, a string label, a boolean
 * flag and a string-to-long map. Each scalar member owns a bit in presenceBits, which setters and
 * mergeFrom raise and the clear methods drop. writeTo and computeSerializedSize emit only flagged
 * members, while the extras map has no bit and goes out whenever it is non-null. Field numbers
 * stop following member names after the third value: label is field 5, fifthValue is 6, sixthValue
 * is 7, seventhValue is 8, and no member uses field 4.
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

public final class DeviceClothesHangerInfo extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray; volatile so a thread that reads it as
     * non-null also sees the finished array.
     */
    public static volatile DeviceClothesHangerInfo[] _emptyArray;
    public int eleventhValue;
    /**
     * String keys with int64 values, serialized as field 18. null means absent and is what
     * clearAll leaves behind. No presence bit tracks this map: it is written whenever non-null.
     */
    public Map<String, Long> extras;
    public int fifteenthValue;
    public int fifthValue;
    public int firstValue;
    public int fourteenthValue;
    public boolean enabled;
    /**
     * clearAll and clearLabel reset this to an empty string rather than null, and setLabel refuses
     * null.
     */
    public String label;
    /**
     * The only 64-bit number in the record, written with writeInt64 as field 9.
     */
    public long ninthValue;
    /**
     * Bits 1 through 262144 (positions 0 to 18) flag the nineteen scalar members in the order of
     * their setters. For example, 8 is label, 65536 is enabled and 262144 is twentyFirstValue. The
     * getters never consult these bits.
     */
    public int presenceBits;public int secondValue;public int seventhValue;public int sixteenthValue;public int seventeenthValue;
    public int sixthValue;
    public int tenthValue;
    public int thirdValue;
    public int thirteenthValue;
    public int twelfthValue;
    public int twentiethValue;
    public int twentyFirstValue;

    /**
     * Double-checked lazy init: the outer check skips the lock once the array exists, and the
     * inner check keeps racing threads from each creating one.
     */
    public static DeviceClothesHangerInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceClothesHangerInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeviceClothesHangerInfo() {
        clearAll();
    }

    public DeviceClothesHangerInfo setFirstValue(int i) {
        this.firstValue = i;
        // Setting even 0 raises the bit, so an explicit zero is still written by writeTo.
        this.presenceBits |= 1;
        return this;
    }

    public DeviceClothesHangerInfo setSecondValue(int i) {
        this.secondValue = i;
        this.presenceBits |= 2;
        return this;
    }

    public DeviceClothesHangerInfo setThirdValue(int i) {
        this.thirdValue = i;
        this.presenceBits |= 4;
        return this;
    }

    public DeviceClothesHangerInfo setLabel(String str) {
        // Null is rejected before any assignment, so a failed call leaves both label and bit 8
        // untouched.
        if (str != null) {
            this.label = str;
            this.presenceBits |= 8;
            return this;
        }
        throw new NullPointerException();
    }

    public DeviceClothesHangerInfo setFifthValue(int i) {
        this.fifthValue = i;
        this.presenceBits |= 16;
        return this;
    }

    public DeviceClothesHangerInfo setSixthValue(int i) {
        this.sixthValue = i;
        this.presenceBits |= 32;
        return this;
    }

    public DeviceClothesHangerInfo setSeventhValue(int i) {
        this.seventhValue = i;
        this.presenceBits |= 64;
        return this;
    }

    public DeviceClothesHangerInfo setNinthValue(long j) {
        this.ninthValue = j;
        // Bit 128 sits right after 64: the bit values are contiguous even though the member names
        // jump from seventh to ninth.
        this.presenceBits |= 128;
        return this;
    }

    public DeviceClothesHangerInfo setTenthValue(int i) {
        this.tenthValue = i;
        this.presenceBits |= 256;
        return this;
    }

    public DeviceClothesHangerInfo setEleventhValue(int i) {
        this.eleventhValue = i;
        this.presenceBits |= 512;
        return this;
    }

    public DeviceClothesHangerInfo setTwelfthValue(int i) {
        this.twelfthValue = i;
        this.presenceBits |= 1024;
        return this;
    }

    public DeviceClothesHangerInfo setThirteenthValue(int i) {
        this.thirteenthValue = i;
        this.presenceBits |= 2048;
        return this;
    }

    public DeviceClothesHangerInfo setFourteenthValue(int i) {
        this.fourteenthValue = i;
        this.presenceBits |= 4096;
        return this;
    }

    public DeviceClothesHangerInfo setFifteenthValue(int i) {
        this.fifteenthValue = i;
        this.presenceBits |= 8192;
        return this;
    }

    public DeviceClothesHangerInfo setSixteenthValue(int i) {
        this.sixteenthValue = i;
        this.presenceBits |= 16384;
        return this;
    }

    public DeviceClothesHangerInfo setSeventeenthValue(int i) {
        this.seventeenthValue = i;
        this.presenceBits |= 32768;
        return this;
    }

    public DeviceClothesHangerInfo setEnabled(boolean z) {
        this.enabled = z;
        // Raising bit 65536 makes writeTo emit this flag even when it is false.
        this.presenceBits |= 65536;
        return this;
    }

    public DeviceClothesHangerInfo setTwentiethValue(int i) {
        this.twentiethValue = i;
        this.presenceBits |= 131072;
        return this;
    }

    public DeviceClothesHangerInfo setTwentyFirstValue(int i) {
        this.twentyFirstValue = i;
        this.presenceBits |= 262144;
        return this;
    }

    public int getFirstValue() {
        return this.firstValue;
    }

    public int getSecondValue() {
        return this.secondValue;
    }

    public int getThirdValue() {
        return this.thirdValue;
    }

    public String getLabel() {
        return this.label;
    }

    public int getFifthValue() {
        return this.fifthValue;
    }

    public int getSixthValue() {
        return this.sixthValue;
    }

    public int getSeventhValue() {
        return this.seventhValue;
    }

    public long getNinthValue() {
        return this.ninthValue;
    }

    public int getTenthValue() {
        return this.tenthValue;
    }

    public int getEleventhValue() {
        return this.eleventhValue;
    }

    public int getTwelfthValue() {
        return this.twelfthValue;
    }

    public int getThirteenthValue() {
        return this.thirteenthValue;
    }

    public int getFourteenthValue() {
        return this.fourteenthValue;
    }

    public int getFifteenthValue() {
        return this.fifteenthValue;
    }

    public int getSixteenthValue() {
        return this.sixteenthValue;
    }

    public int getSeventeenthValue() {
        return this.seventeenthValue;
    }

    /**
     * Returns false both when the flag was never set and when it was set to false; hasEnabled
     * tells the two apart.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    public int getTwentiethValue() {
        return this.twentiethValue;
    }

    public int getTwentyFirstValue() {
        return this.twentyFirstValue;
    }

    public boolean hasFirstValue() {
        return (this.presenceBits & 1) != 0;
    }

    public boolean hasSecondValue() {
        return (this.presenceBits & 2) != 0;
    }

    public boolean hasThirdValue() {
        return (this.presenceBits & 4) != 0;
    }

    public boolean hasLabel() {
        return (this.presenceBits & 8) != 0;
    }

    public boolean hasFifthValue() {
        return (this.presenceBits & 16) != 0;
    }

    public boolean hasSixthValue() {
        return (this.presenceBits & 32) != 0;
    }

    public boolean hasSeventhValue() {
        return (this.presenceBits & 64) != 0;
    }

    public boolean hasNinthValue() {
        return (this.presenceBits & 128) != 0;
    }

    public boolean hasTenthValue() {
        return (this.presenceBits & 256) != 0;
    }

    public boolean hasEleventhValue() {
        return (this.presenceBits & 512) != 0;
    }

    public boolean hasTwelfthValue() {
        return (this.presenceBits & 1024) != 0;
    }

    public boolean hasThirteenthValue() {
        return (this.presenceBits & 2048) != 0;
    }

    public boolean hasFourteenthValue() {
        return (this.presenceBits & 4096) != 0;
    }

    public boolean hasFifteenthValue() {
        return (this.presenceBits & 8192) != 0;
    }

    public boolean hasSixteenthValue() {
        return (this.presenceBits & 16384) != 0;
    }

    public boolean hasSeventeenthValue() {
        return (this.presenceBits & 32768) != 0;
    }

    public boolean hasEnabled() {
        return (this.presenceBits & 65536) != 0;
    }

    public boolean hasTwentiethValue() {
        return (this.presenceBits & 131072) != 0;
    }

    public boolean hasTwentyFirstValue() {
        return (this.presenceBits & 262144) != 0;
    }

    public DeviceClothesHangerInfo clearFirstValue() {
        this.firstValue = 0;
        // -2 is ~1 in two's complement, so the AND drops only bit value 1. Every later clear
        // method uses the complement of its own bit in the same way.
        this.presenceBits &= -2;
        return this;
    }

    public DeviceClothesHangerInfo clearSecondValue() {
        this.secondValue = 0;
        this.presenceBits &= -3;
        return this;
    }

    public DeviceClothesHangerInfo clearThirdValue() {
        this.thirdValue = 0;
        this.presenceBits &= -5;
        return this;
    }

    public DeviceClothesHangerInfo clearLabel() {
        // Reset to an empty string rather than null, matching clearAll, so getLabel does not
        // return null after a clear.
        this.label = "";
        this.presenceBits &= -9;
        return this;
    }

    public DeviceClothesHangerInfo clearFifthValue() {
        this.fifthValue = 0;
        this.presenceBits &= -17;
        return this;
    }

    public DeviceClothesHangerInfo clearSixthValue() {
        this.sixthValue = 0;
        this.presenceBits &= -33;
        return this;
    }

    public DeviceClothesHangerInfo clearSeventhValue() {
        this.seventhValue = 0;
        this.presenceBits &= -65;
        return this;
    }

    public DeviceClothesHangerInfo clearNinthValue() {
        this.ninthValue = 0;
        this.presenceBits &= -129;
        return this;
    }

    public DeviceClothesHangerInfo clearTenthValue() {
        this.tenthValue = 0;
        this.presenceBits &= -257;
        return this;
    }

    public DeviceClothesHangerInfo clearEleventhValue() {
        this.eleventhValue = 0;
        this.presenceBits &= -513;
        return this;
    }

    public DeviceClothesHangerInfo clearTwelfthValue() {
        this.twelfthValue = 0;
        this.presenceBits &= -1025;
        return this;
    }

    public DeviceClothesHangerInfo clearThirteenthValue() {
        this.thirteenthValue = 0;
        this.presenceBits &= -2049;
        return this;
    }

    public DeviceClothesHangerInfo clearFourteenthValue() {
        this.fourteenthValue = 0;
        this.presenceBits &= -4097;
        return this;
    }

    public DeviceClothesHangerInfo clearFifteenthValue() {
        this.fifteenthValue = 0;
        this.presenceBits &= -8193;
        return this;
    }

    public DeviceClothesHangerInfo clearSixteenthValue() {
        this.sixteenthValue = 0;
        this.presenceBits &= -16385;
        return this;
    }

    public DeviceClothesHangerInfo clearSeventeenthValue() {
        this.seventeenthValue = 0;
        this.presenceBits &= -32769;
        return this;
    }

    public DeviceClothesHangerInfo clearEnabled() {
        this.enabled = false;
        // -65537 is ~65536, which drops only the enabled bit.
        this.presenceBits &= -65537;
        return this;
    }

    public DeviceClothesHangerInfo clearTwentiethValue() {
        this.twentiethValue = 0;
        this.presenceBits &= -131073;
        return this;
    }

    public DeviceClothesHangerInfo clearTwentyFirstValue() {
        this.twentyFirstValue = 0;
        // -262145 is ~262144, the highest bit in use.
        this.presenceBits &= -262145;
        return this;
    }

    public DeviceClothesHangerInfo clearAll() {
        this.presenceBits = 0;
        this.firstValue = 0;
        this.secondValue = 0;
        this.thirdValue = 0;
        this.label = "";
        this.fifthValue = 0;
        this.sixthValue = 0;
        this.seventhValue = 0;
        this.ninthValue = 0;
        this.tenthValue = 0;
        this.eleventhValue = 0;
        this.twelfthValue = 0;
        this.thirteenthValue = 0;
        this.fourteenthValue = 0;
        this.fifteenthValue = 0;
        this.sixteenthValue = 0;
        this.seventeenthValue = 0;
        // The reference is dropped rather than the map emptied, so a map obtained from extras
        // earlier is left as it was.
        this.extras = null;
        this.enabled = false;
        this.twentiethValue = 0;
        this.twentyFirstValue = 0;
        this.anion = 0;
        this.auxLevel = 0;
        this.created = 0L;
        this.deviceId = 0;
        this.disinfection = 0;
        this.gatewayId = 0;
        this.iconId = 0;
        this.light = 0;
        this.name = "";
        this.netStatus = 0;
        this.online = false;
        this.roomId = 0;
        this.rssi = 0;
        this.signalStrength = 0;
        this.status = 0;
        this.subId = 0;
        this.subType = 0;
        this.updated = 0L;
        this.value = 0;
        // -1 marks the cached serialized size as not yet computed, so the next size query
        // recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.firstValue);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeInt32(2, this.secondValue);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeInt32(3, this.thirdValue);
        }
        if ((this.presenceBits & 8) != 0) {
            // Written as tag 42 = (5<<3)|2, followed by a length prefix and the UTF-8 bytes of
            // label.
            output.writeString(5, this.label);
        }
        if ((this.presenceBits & 16) != 0) {
            output.writeInt32(6, this.fifthValue);
        }
        if ((this.presenceBits & 32) != 0) {
            output.writeInt32(7, this.sixthValue);
        }
        if ((this.presenceBits & 64) != 0) {
            output.writeInt32(8, this.seventhValue);
        }
        if ((this.presenceBits & 128) != 0) {
            // Encoded as a varint; for example, 300 takes two value bytes after the one-byte tag.
            output.writeInt64(9, this.ninthValue);
        }
        if ((this.presenceBits & 256) != 0) {
            output.writeInt32(10, this.tenthValue);
        }
        if ((this.presenceBits & 512) != 0) {
            output.writeInt32(11, this.eleventhValue);
        }
        if ((this.presenceBits & 1024) != 0) {
            output.writeInt32(12, this.twelfthValue);
        }
        if ((this.presenceBits & 2048) != 0) {
            output.writeInt32(13, this.thirteenthValue);
        }
        if ((this.presenceBits & 4096) != 0) {
            output.writeInt32(14, this.fourteenthValue);
        }
        if ((this.presenceBits & 8192) != 0) {
            output.writeInt32(15, this.fifteenthValue);
        }
        if ((this.presenceBits & 16384) != 0) {
            output.writeInt32(16, this.sixteenthValue);
        }
        if ((this.presenceBits & 32768) != 0) {
            output.writeInt32(17, this.seventeenthValue);
        }
        // Read once into a local, so the null check and the write see the same map reference.
        Map<String, Long> map = this.extras;
        if (map != null) {
            // 18 is the field number. 9 and 3 are the descriptor type codes for a string key and
            // an int64 value, matching Map<String, Long>. Each entry is written as its own
            // field-18 message.
            InternalNano.serializeMapField(output, map, 18, 9, 3);
        }
        if ((this.presenceBits & 65536) != 0) {
            // Written after the map, keeping field numbers in ascending order from 1 to 21.
            output.writeBool(19, this.enabled);
        }
        if ((this.presenceBits & 131072) != 0) {
            output.writeInt32(20, this.twentiethValue);
        }
        if ((this.presenceBits & 262144) != 0) {
            output.writeInt32(21, this.twentyFirstValue);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Must add exactly the fields writeTo emits, in the same cases; a mismatch would leave the
        // size count and the written bytes disagreeing.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.firstValue);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.secondValue);
        }
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.thirdValue);
        }
        if ((this.presenceBits & 8) != 0) {
            // Counts tag byte + length varint + UTF-8 byte count; for example, label "ab" gives 1
            // + 1 + 2 = 4.
            size += CodedOutputByteBufferNano.computeStringSize(5, this.label);
        }
        if ((this.presenceBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.fifthValue);
        }
        if ((this.presenceBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.sixthValue);
        }
        if ((this.presenceBits & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.seventhValue);
        }
        if ((this.presenceBits & 128) != 0) {
            // For example, ninthValue = 300 gives 1 tag byte + 2 varint bytes = 3.
            size += CodedOutputByteBufferNano.computeInt64Size(9, this.ninthValue);
        }
        if ((this.presenceBits & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.tenthValue);
        }
        if ((this.presenceBits & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.eleventhValue);
        }
        if ((this.presenceBits & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.twelfthValue);
        }
        if ((this.presenceBits & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.thirteenthValue);
        }
        if ((this.presenceBits & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.fourteenthValue);
        }
        if ((this.presenceBits & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.fifteenthValue);
        }
        if ((this.presenceBits & 16384) != 0) {
            // Fields 16 and up have tags of 128 or more, so the tag alone takes two varint bytes:
            // sixteenthValue = 1 counts 2 + 1 = 3.
            size += CodedOutputByteBufferNano.computeInt32Size(16, this.sixteenthValue);
        }
        if ((this.presenceBits & 32768) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, this.seventeenthValue);
        }
        Map<String, Long> map = this.extras;
        if (map != null) {
            // Uses the same field number and type codes as writeTo, so both agree on the bytes
            // each entry takes.
            size += InternalNano.computeMapFieldSize(map, 18, 9, 3);
        }
        if ((this.presenceBits & 65536) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(19, this.enabled);
        }
        if ((this.presenceBits & 131072) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, this.twentiethValue);
        }
        if ((this.presenceBits & 262144) != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(21, this.twentyFirstValue);
        }
        return size;
    }

    @Override
    public DeviceClothesHangerInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per call and handed to every map-entry merge as the factory for the extras
        // map.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        // Nothing is cleared before reading, so existing values stay unless the input repeats
        // their field. Use parseFrom or clearAll first for a fresh result.
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            // Each case is (field << 3) | wire type. Varint fields are multiples of 8, and 42 and
            // 146 are length-delimited (wire type 2).
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.firstValue = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                case 16:
                    this.secondValue = input.readInt32();
                    this.presenceBits |= 2;
                    break;
                case 24:
                    this.thirdValue = input.readInt32();
                    this.presenceBits |= 4;
                    break;
                // 42 = (5<<3)|2: label arrives as length-delimited UTF-8.
                case 42:
                    this.label = input.readString();
                    this.presenceBits |= 8;
                    break;
                case 48:
                    this.fifthValue = input.readInt32();
                    this.presenceBits |= 16;
                    break;
                case 56:
                    this.sixthValue = input.readInt32();
                    this.presenceBits |= 32;
                    break;
                case 64:
                    this.seventhValue = input.readInt32();
                    this.presenceBits |= 64;
                    break;
                case 72:
                    this.ninthValue = input.readInt64();
                    this.presenceBits |= 128;
                    break;
                case 80:
                    this.tenthValue = input.readInt32();
                    this.presenceBits |= 256;
                    break;
                case 88:
                    this.eleventhValue = input.readInt32();
                    this.presenceBits |= 512;
                    break;
                case 96:
                    this.twelfthValue = input.readInt32();
                    this.presenceBits |= 1024;
                    break;
                case 104:
                    this.thirteenthValue = input.readInt32();
                    this.presenceBits |= 2048;
                    break;
                case 112:
                    this.fourteenthValue = input.readInt32();
                    this.presenceBits |= 4096;
                    break;
                case 120:
                    this.fifteenthValue = input.readInt32();
                    this.presenceBits |= 8192;
                    break;
                // 128 = (16<<3)|0; from this field on, the tag takes two bytes on the wire, though
                // readTag returns it as a plain int.
                case 128:
                    this.sixteenthValue = input.readInt32();
                    this.presenceBits |= 16384;
                    break;
                case 136:
                    this.seventeenthValue = input.readInt32();
                    this.presenceBits |= 32768;
                    break;
                // 146 = (18<<3)|2, one map entry per occurrence. Inside the entry, key tag 10 =
                // (1<<3)|2 and value tag 16 = (2<<3)|0, with type codes 9 and 3 as in writeTo and
                // null passed as the value default. The returned map replaces extras, so entries
                // from repeated occurrences collect in one map.
                case 146:
                    this.extras = InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 3, null, 10, 16);
                    break;
                case 152:
                    // 152 = (19<<3)|0; the flag arrives as a varint.
                    this.enabled = input.readBool();
                    this.presenceBits |= 65536;
                    break;
                case 160:
                    this.twentiethValue = input.readInt32();
                    this.presenceBits |= 131072;
                    break;
                case 168:
                    this.twentyFirstValue = input.readInt32();
                    this.presenceBits |= 262144;
                    break;
                default:
                    // Field 4 and any other unlisted field end up here and are skipped. A false
                    // result stops parsing and keeps what was read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    /**
     * Parses the whole array into a fresh message; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static DeviceClothesHangerInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceClothesHangerInfo(), data);
    }

    /**
     * Reads from the stream's current position until tag 0 or a stop reported by
     * parseUnknownField.
     */
    public static DeviceClothesHangerInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceClothesHangerInfo().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int anion = 0;

    public int getAnion() {
        return this.anion;
    }

    public int auxLevel = 0;

    public int getAuxLevel() {
        return this.auxLevel;
    }

    public long created = 0L;

    public long getCreated() {
        return this.created;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    public int disinfection = 0;

    public int getDisinfection() {
        return this.disinfection;
    }

    public int gatewayId = 0;

    public int getGatewayId() {
        return this.gatewayId;
    }

    public int iconId = 0;

    public int getIconId() {
        return this.iconId;
    }

    public int light = 0;

    public int getLight() {
        return this.light;
    }

    public String name = "";

    public String getName() {
        return this.name;
    }

    public int netStatus = 0;

    public int getNetStatus() {
        return this.netStatus;
    }

    public boolean online = false;

    public boolean isOnline() {
        return this.online;
    }

    public int roomId = 0;

    public int getRoomId() {
        return this.roomId;
    }

    public int rssi = 0;

    public int getRssi() {
        return this.rssi;
    }

    public int signalStrength = 0;

    public int getSignalStrength() {
        return this.signalStrength;
    }

    public int status = 0;

    public int getStatus() {
        return this.status;
    }

    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    public int subType = 0;

    public int getSubType() {
        return this.subType;
    }

    public long updated = 0L;

    public long getUpdated() {
        return this.updated;
    }

    public int value = 0;

    public int getValue() {
        return this.value;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.anion != 0) {
            output.writeInt32(901, this.anion);
        }
        if (this.auxLevel != 0) {
            output.writeInt32(902, this.auxLevel);
        }
        if (this.created != 0) {
            output.writeInt64(903, this.created);
        }
        if (this.deviceId != 0) {
            output.writeInt32(904, this.deviceId);
        }
        if (this.disinfection != 0) {
            output.writeInt32(905, this.disinfection);
        }
        if (this.gatewayId != 0) {
            output.writeInt32(906, this.gatewayId);
        }
        if (this.iconId != 0) {
            output.writeInt32(907, this.iconId);
        }
        if (this.light != 0) {
            output.writeInt32(908, this.light);
        }
        if (this.name != null && !this.name.isEmpty()) {
            output.writeString(909, this.name);
        }
        if (this.netStatus != 0) {
            output.writeInt32(910, this.netStatus);
        }
        if (this.online) {
            output.writeBool(911, this.online);
        }
        if (this.roomId != 0) {
            output.writeInt32(912, this.roomId);
        }
        if (this.rssi != 0) {
            output.writeInt32(913, this.rssi);
        }
        if (this.signalStrength != 0) {
            output.writeInt32(914, this.signalStrength);
        }
        if (this.status != 0) {
            output.writeInt32(915, this.status);
        }
        if (this.subId != 0) {
            output.writeInt32(916, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(917, this.subType);
        }
        if (this.updated != 0) {
            output.writeInt64(918, this.updated);
        }
        if (this.value != 0) {
            output.writeInt32(919, this.value);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.anion != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.anion);
        }
        if (this.auxLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.auxLevel);
        }
        if (this.created != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(903, this.created);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.deviceId);
        }
        if (this.disinfection != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.disinfection);
        }
        if (this.gatewayId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.gatewayId);
        }
        if (this.iconId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.iconId);
        }
        if (this.light != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.light);
        }
        if (this.name != null && !this.name.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(909, this.name);
        }
        if (this.netStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.netStatus);
        }
        if (this.online) {
            size += CodedOutputByteBufferNano.computeBoolSize(911, this.online);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.roomId);
        }
        if (this.rssi != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.rssi);
        }
        if (this.signalStrength != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.signalStrength);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.status);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(916, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(917, this.subType);
        }
        if (this.updated != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(918, this.updated);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(919, this.value);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.anion = input.readInt32();
                return true;
            case 7216:
                this.auxLevel = input.readInt32();
                return true;
            case 7224:
                this.created = input.readInt64();
                return true;
            case 7232:
                this.deviceId = input.readInt32();
                return true;
            case 7240:
                this.disinfection = input.readInt32();
                return true;
            case 7248:
                this.gatewayId = input.readInt32();
                return true;
            case 7256:
                this.iconId = input.readInt32();
                return true;
            case 7264:
                this.light = input.readInt32();
                return true;
            case 7274:
                this.name = input.readString();
                return true;
            case 7280:
                this.netStatus = input.readInt32();
                return true;
            case 7288:
                this.online = input.readBool();
                return true;
            case 7296:
                this.roomId = input.readInt32();
                return true;
            case 7304:
                this.rssi = input.readInt32();
                return true;
            case 7312:
                this.signalStrength = input.readInt32();
                return true;
            case 7320:
                this.status = input.readInt32();
                return true;
            case 7328:
                this.subId = input.readInt32();
                return true;
            case 7336:
                this.subType = input.readInt32();
                return true;
            case 7344:
                this.updated = input.readInt64();
                return true;
            case 7352:
                this.value = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
