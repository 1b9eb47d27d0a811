/*
 * Protocol buffer reply describing push settings in four optional fields: pushStatus (int32, field
 * 1), priority (int32, field 2), interval (int32, field 3) and ringtoneName (string, field 4).
 * Bits 0 to 3 of hasBits record which fields are present, in that order. writeTo,
 * computeSerializedSize and mergeFrom use those bits, so only set fields go on the wire.
 * getPushState returns the push status the same way getPushStatus does.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetPushSettingResponse extends MessageNano {
    public static volatile GetPushSettingResponse[] _emptyArray;
    public int hasBits;
    public int interval;
    public int priority;
    public String ringtoneName;
    public int pushStatus;

    public static GetPushSettingResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetPushSettingResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetPushSettingResponse() {
        reset();
    }

    public GetPushSettingResponse setPushStatus(int value) {
        this.pushStatus = value;
        // Bit 0 marks pushStatus as present; every setter sets its own bit even for a zero value,
        // so the zero is still sent.
        this.hasBits |= 1;
        return this;
    }

    public GetPushSettingResponse clearPushStatus() {
        this.pushStatus = 0;
        this.hasBits &= -2;
        return this;
    }

    public int getPushStatus() {
        return this.pushStatus;
    }

    public boolean hasPushStatus() {
        return (this.hasBits & 1) != 0;
    }

    public GetPushSettingResponse setPriority(int value) {
        this.priority = value;
        this.hasBits |= 2;
        return this;
    }

    public GetPushSettingResponse clearPriority() {
        this.priority = 0;
        // -3 clears bit 1 only; for example hasBits 0b1111 becomes 0b1101.
        this.hasBits &= -3;
        return this;
    }

    public int getPriority() {
        return this.priority;
    }

    public boolean hasPriority() {
        return (this.hasBits & 2) != 0;
    }

    public GetPushSettingResponse setInterval(int value) {
        this.interval = value;
        this.hasBits |= 4;
        return this;
    }

    public GetPushSettingResponse clearInterval() {
        this.interval = 0;
        // -5 is all ones except bit 2, so only the interval flag goes.
        this.hasBits &= -5;
        return this;
    }

    public int getInterval() {
        return this.interval;
    }

    public boolean hasInterval() {
        return (this.hasBits & 4) != 0;
    }

    public GetPushSettingResponse setRingtoneName(String value) {
        // Null is refused with NullPointerException, so a present ringtone name is never null when
        // writeTo encodes it.
        if (value != null) {
            this.ringtoneName = value;
            this.hasBits |= 8;
            return this;
        }
        throw new NullPointerException();
    }

    public GetPushSettingResponse clearRingtoneName() {
        // Clearing stores the empty string, not null, and -9 drops bit 3, so the name is no longer
        // written.
        this.ringtoneName = "";
        this.hasBits &= -9;
        return this;
    }

    public String getRingtoneName() {
        return this.ringtoneName;
    }

    public boolean hasRingtoneName() {
        return (this.hasBits & 8) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.pushStatus);
        }
        if ((this.hasBits & 2) != 0) {
            output.writeInt32(2, this.priority);
        }
        if ((this.hasBits & 4) != 0) {
            output.writeInt32(3, this.interval);
        }
        // Bit 3 covers the string field; the string is sent even when it is empty if its flag is
        // set.
        if ((this.hasBits & 8) != 0) {
            output.writeString(4, this.ringtoneName);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.pushStatus);
        }
        if ((this.hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.priority);
        }
        if ((this.hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.interval);
        }
        if ((this.hasBits & 8) != 0) {
            // Field 4 is last, so its size is returned directly instead of being added to the
            // running total.
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.ringtoneName);
        }
        return size;
    }

    @Override
    public GetPushSettingResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags are (field<<3)|wiretype: 8, 16 and 24 are fields 1 to 3 as varints, and 34 is
            // field 4 length-delimited ((4<<3)|2).
            if (tag == 8) {
                this.pushStatus = input.readInt32();
                this.hasBits |= 1;
            } else if (tag == 16) {
                this.priority = input.readInt32();
                this.hasBits |= 2;
            } else if (tag == 24) {
                this.interval = input.readInt32();
                this.hasBits |= 4;
            } else if (tag == 34) {
                // A repeated field-4 record overwrites the earlier name; the last one in the
                // stream wins.
                this.ringtoneName = input.readString();
                this.hasBits |= 8;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                // When an unknown field cannot be skipped, parsing ends and the message is
                // returned as read so far.
                return this;
            }
        }
    }

    public static GetPushSettingResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetPushSettingResponse(), data);
    }

    public static GetPushSettingResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetPushSettingResponse().mergeFrom(input);
    }

    public GetPushSettingResponse reset() {
        this.hasBits = 0;
        this.pushStatus = 0;
        this.priority = 0;
        this.interval = 0;
        // The empty string, not null, is the default, so getRingtoneName never returns null after
        // reset.
        this.ringtoneName = "";
        this.cachedSize = -1;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int getPushState() {
        // Returns the stored value whether or not bit 0 is set, so an unset status reads as 0, the
        // same as getPushStatus.
        return this.pushStatus;
    }

    // ---- end of members the callers use ----
}
