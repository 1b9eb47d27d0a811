/*
 * Defines a protobuf nano notification with a long user id, an int kick reason, an int duration
 * and a message string, each marked present through hasBits. Setters and clear methods keep each
 * value and its bit in step. computeSerializedSize and writeTo emit only marked fields, numbered 1
 * to 4 in that order. mergeFrom reads tags until input ends and range-checks the kick reason
 * before storing it, while it stores the other fields as read.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class KickUserNotification extends MessageNano {
    public static volatile KickUserNotification[] _emptyArray;
    public String message;
    public int duration;
    public int kickReason;
    public long userId;

    /**
     * 0x1 is userId (field 1), 0x2 is kickReason (field 2), 0x4 is duration (field 3) and 0x8 is
     * message (field 4); the setters appear in the reverse of this order.
     */
    public int hasBits;

    public KickUserNotification() {
        clear();
    }

    public static KickUserNotification[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new KickUserNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public static KickUserNotification parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new KickUserNotification().mergeFrom(input);
    }

    public static KickUserNotification parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new KickUserNotification(), data);
    }

    public KickUserNotification setMessage(String message) {
        // A null argument throws NullPointerException, so the old message and its bit stay as they
        // were.
        if (message == null) {
            throw null;
        }
        this.message = message;
        this.hasBits |= 0x00000008;
        return this;
    }

    public KickUserNotification setDuration(int duration) {
        this.duration = duration;
        this.hasBits |= 0x00000004;
        return this;
    }

    /**
     * Accepts any int; only mergeFrom limits kick reasons to 0..2, so a value such as 7 set here
     * is written but not stored when this class parses it back.
     */
    public KickUserNotification setKickReason(int kickReason) {
        this.kickReason = kickReason;
        this.hasBits |= 0x00000002;
        return this;
    }

    public KickUserNotification setUserId(long userId) {
        this.userId = userId;
        this.hasBits |= 0x00000001;
        return this;
    }

    public KickUserNotification clear() {
        this.userId = 0L;
        this.kickReason = 0;
        this.duration = 0;
        // message resets to "" so getMessage returns a string after clear.
        this.message = "";
        this.hasBits = 0;
        this.cachedSize = -1;
        return this;
    }

    public KickUserNotification clearMessage() {
        this.message = "";
        // 0xFFFFFFFF ^ 0x8 = 0xFFFFFFF7, which lowers only the message bit.
        this.hasBits = (this.hasBits & (0xFFFFFFFF ^ 0x00000008));
        return this;
    }

    public KickUserNotification clearDuration() {
        this.duration = 0;
        this.hasBits = (this.hasBits & (0xFFFFFFFF ^ 0x00000004));
        return this;
    }

    public KickUserNotification clearKickReason() {
        this.kickReason = 0;
        this.hasBits = (this.hasBits & (0xFFFFFFFF ^ 0x00000002));
        return this;
    }

    public KickUserNotification clearUserId() {
        this.userId = 0L;
        this.hasBits = (this.hasBits & (0xFFFFFFFF ^ 0x00000001));
        return this;
    }

    public String getMessage() {
        return this.message;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getKickReason() {
        return this.kickReason;
    }

    public long getUserId() {
        return this.userId;
    }

    public boolean hasMessage() {
        return (this.hasBits & 0x00000008) != 0;
    }

    public boolean hasDuration() {
        return (this.hasBits & 0x00000004) != 0;
    }

    public boolean hasKickReason() {
        return (this.hasBits & 0x00000002) != 0;
    }

    public boolean hasUserId() {
        return (this.hasBits & 0x00000001) != 0;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.hasBits & 0x00000001) != 0) {
            // userId is written as an int64: a negative id costs 1 tag byte plus 10 varint bytes.
            computeSerializedSize +=
                    CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
        }
        if ((this.hasBits & 0x00000002) != 0) {
            computeSerializedSize +=
                    CodedOutputByteBufferNano.computeInt32Size(2, this.kickReason);
        }
        if ((this.hasBits & 0x00000004) != 0) {
            computeSerializedSize +=
                    CodedOutputByteBufferNano.computeInt32Size(3, this.duration);
        }
        if ((this.hasBits & 0x00000008) != 0) {
            // String size counts UTF-8 bytes, not chars: "é" is 2 bytes, so it costs 1 + 1 + 2 =
            // 4.
            computeSerializedSize +=
                    CodedOutputByteBufferNano.computeStringSize(4, this.message);
        }
        return computeSerializedSize;
    }

    @Override
    public KickUserNotification mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:

                    return this;
                default:

                    // Unknown tags are skipped; a false result from an end-group tag returns the
                    // message as read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                case 8:

                    this.userId = input.readInt64();
                    this.hasBits |= 0x00000001;
                    break;
                case 16:
                    // The varint is read in full before the check, so a value that is rejected
                    // still moves the input to the next tag.
                    int value = input.readInt32();
                    // Only the known kick reason values 0..2 are accepted; others are skipped.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.kickReason = value;
                            this.hasBits |= 0x00000002;
                            break;
                        // For example, with 5 the kickReason and hasKickReason keep whatever an
                        // earlier tag 16 or a setter gave them.
                        default:

                            break;
                    }
                    break;
                case 24:

                    this.duration = input.readInt32();
                    this.hasBits |= 0x00000004;
                    break;
                case 34:

                    // A later field 4 replaces an earlier message string.
                    this.message = input.readString();
                    this.hasBits |= 0x00000008;
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((this.hasBits & 0x00000001) != 0) {
            output.writeInt64(1, this.userId);
        }
        if ((this.hasBits & 0x00000002) != 0) {
            // Emitted whenever the bit is set, with no range check on the stored reason.
            output.writeInt32(2, this.kickReason);
        }
        if ((this.hasBits & 0x00000004) != 0) {
            output.writeInt32(3, this.duration);
        }
        if ((this.hasBits & 0x00000008) != 0) {
            output.writeString(4, this.message);
        }
        super.writeTo(output);
    }
}
