/*
 * Holds six numeric rights values plus an expiry time and converts them to and from protobuf nano
 * wire bytes. Fields 1 to 6 use the presence-bit pattern: setters flag a bit, and writeTo,
 * computeSerializedSize and mergeFrom honour it. Five further fields, numbered 901 to 905, have no
 * presence bits. They pass through three private helpers that those same three methods call, and
 * they are written only when non-zero. clear() resets both groups.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareLinkRights extends MessageNano {
    public static volatile FamilyShareLinkRights[] _emptyArray;
    /**
     * Bits follow field numbers rather than declaration order. 0x1 is deviceRight (1), 0x2
     * expireTime (2), 0x4 voiceRight (3), 0x8 timerRight (4), 0x10 sceneRight (5) and 0x20
     * guestRight (6).
     */
    public int bitField;
    /**
     * 访客权限
     */
    public int guestRight;
    /**
     * 过期时间
     */
    public long expireTime;
    /**
     * 控制权限
     */
    public int deviceRight;
    /**
     * 场景权限
     */
    public int sceneRight;
    /**
     * 语音权限
     */
    public int voiceRight;
    /**
     * 倒计时权限
     */
    public int timerRight;

    public FamilyShareLinkRights() {
        clear();
    }

    /**
     * Double-checked lazy creation of one shared zero-length array, guarded by the library lock.
     */
    public static FamilyShareLinkRights[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyShareLinkRights[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Fills a fresh instance from the byte array. Invalid data raises
     * InvalidProtocolBufferNanoException.
     */
    public static FamilyShareLinkRights parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyShareLinkRights(), data);
    }

    public static FamilyShareLinkRights parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FamilyShareLinkRights().mergeFrom(input);
    }

    public FamilyShareLinkRights clear() {
        bitField = 0;
        deviceRight = 0;
        expireTime = 0L;
        voiceRight = 0;
        timerRight = 0;
        sceneRight = 0;
        guestRight = 0;
        // The five unflagged fields are reset here as well. Otherwise a cleared instance would
        // still serialize them, because they are sent whenever non-zero.
        deviceType = 0;
        rightsType = 0;
        roomId = 0;
        subId = 0;
        targetId = 0L;
        // -1 forces the serialized size to be recomputed after the reset.
        cachedSize = -1;
        return this;
    }

    public int getGuestRight() {
        return guestRight;
    }

    /**
     * guestRight is field 6, so its flag is 0x20 even though it is declared first.
     */
    public FamilyShareLinkRights setGuestRight(int value) {
        guestRight = value;
        bitField |= 0x00000020;
        return this;
    }

    public boolean hasGuestRight() {
        return (bitField & 0x00000020) != 0;
    }

    public FamilyShareLinkRights clearGuestRight() {
        guestRight = 0;
        bitField &= ~0x00000020;
        return this;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * expireTime is a long, encoded as int64 under bit 0x2.
     */
    public FamilyShareLinkRights setExpireTime(long value) {
        expireTime = value;
        bitField |= 0x00000002;
        return this;
    }

    public boolean hasExpireTime() {
        return (bitField & 0x00000002) != 0;
    }

    public FamilyShareLinkRights clearExpireTime() {
        expireTime = 0L;
        bitField &= ~0x00000002;
        return this;
    }

    public int getDeviceRight() {
        return deviceRight;
    }

    public FamilyShareLinkRights setDeviceRight(int value) {
        deviceRight = value;
        bitField |= 0x00000001;
        return this;
    }

    public boolean hasDeviceRight() {
        return (bitField & 0x00000001) != 0;
    }

    public FamilyShareLinkRights clearDeviceRight() {
        deviceRight = 0;
        bitField &= ~0x00000001;
        return this;
    }

    public int getSceneRight() {
        return sceneRight;
    }

    public FamilyShareLinkRights setSceneRight(int value) {
        sceneRight = value;
        bitField |= 0x00000010;
        return this;
    }

    public boolean hasSceneRight() {
        return (bitField & 0x00000010) != 0;
    }

    public FamilyShareLinkRights clearSceneRight() {
        sceneRight = 0;
        bitField &= ~0x00000010;
        return this;
    }

    public int getVoiceRight() {
        return voiceRight;
    }

    public FamilyShareLinkRights setVoiceRight(int value) {
        voiceRight = value;
        bitField |= 0x00000004;
        return this;
    }

    public boolean hasVoiceRight() {
        return (bitField & 0x00000004) != 0;
    }

    public FamilyShareLinkRights clearVoiceRight() {
        voiceRight = 0;
        bitField &= ~0x00000004;
        return this;
    }

    public int getTimerRight() {
        return timerRight;
    }

    public FamilyShareLinkRights setTimerRight(int value) {
        timerRight = value;
        bitField |= 0x00000008;
        return this;
    }

    public boolean hasTimerRight() {
        return (bitField & 0x00000008) != 0;
    }

    public FamilyShareLinkRights clearTimerRight() {
        timerRight = 0;
        bitField &= ~0x00000008;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The unflagged fields are added first but written last. Only the total has to match what
        // writeTo produces.
        size += addedFieldsSize();
        if ((bitField & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, deviceRight);
        }
        if ((bitField & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, expireTime);
        }
        if ((bitField & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, voiceRight);
        }
        if ((bitField & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, timerRight);
        }
        if ((bitField & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, sceneRight);
        }
        if ((bitField & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, guestRight);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField & 0x00000001) != 0) {
            output.writeInt32(1, deviceRight);
        }
        if ((bitField & 0x00000002) != 0) {
            output.writeInt64(2, expireTime);
        }
        if ((bitField & 0x00000004) != 0) {
            output.writeInt32(3, voiceRight);
        }
        if ((bitField & 0x00000008) != 0) {
            output.writeInt32(4, timerRight);
        }
        if ((bitField & 0x00000010) != 0) {
            output.writeInt32(5, sceneRight);
        }
        if ((bitField & 0x00000020) != 0) {
            output.writeInt32(6, guestRight);
        }
        // Fields 901 to 905 follow fields 1 to 6 and precede whatever super.writeTo appends, so
        // fields go out in ascending number order.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public FamilyShareLinkRights mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Checked before the tag-0 test and the switch. It never matches 0, so end of input
            // still returns. Tags for fields 901 to 905 are consumed here instead of falling into
            // the default branch and being skipped.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Tags 8, 16, 24, 32, 40 and 48 are fields 1 to 6, each a varint (wire type 0).
                case 8: {
                    this.deviceRight = input.readInt32();
                    this.bitField |= 0x00000001;
                    break;
                }
                case 16: {
                    this.expireTime = input.readInt64();
                    this.bitField |= 0x00000002;
                    break;
                }
                case 24: {
                    this.voiceRight = input.readInt32();
                    this.bitField |= 0x00000004;
                    break;
                }
                case 32: {
                    this.timerRight = input.readInt32();
                    this.bitField |= 0x00000008;
                    break;
                }
                case 40: {
                    this.sceneRight = input.readInt32();
                    this.bitField |= 0x00000010;
                    break;
                }
                case 48: {
                    this.guestRight = input.readInt32();
                    this.bitField |= 0x00000020;
                    break;
                }
                default: {
                    // Unrecognised fields are skipped, not retained. A false result ends the
                    // parse.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
                }
            }
        }
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int deviceType = 0;

    /**
     * No presence bit is set. Setting 0 therefore means the field is not sent at all.
     */
    public FamilyShareLinkRights setDeviceType(int value) {
        this.deviceType = value;
        return this;
    }

    /**
     * Field 902. It shares the zero-means-absent rule, so a receiver cannot tell an explicit 0
     * from a missing value.
     */
    public int rightsType = 0;

    public FamilyShareLinkRights setRightsType(int value) {
        this.rightsType = value;
        return this;
    }

    public int roomId = 0;

    public FamilyShareLinkRights setRoomId(int value) {
        this.roomId = value;
        return this;
    }

    public int subId = 0;

    public FamilyShareLinkRights setSubId(int value) {
        this.subId = value;
        return this;
    }

    /**
     * Field 905 is the only long among the added fields. It is encoded as int64 both here and when
     * read.
     */
    public long targetId = 0L;

    public FamilyShareLinkRights setTargetId(long value) {
        this.targetId = value;
        return this;
    }

    /**
     * Writes in ascending field number and omits any zero value. The conditions must stay
     * identical to addedFieldsSize.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.deviceType != 0) {
            output.writeInt32(901, this.deviceType);
        }
        if (this.rightsType != 0) {
            output.writeInt32(902, this.rightsType);
        }
        if (this.roomId != 0) {
            output.writeInt32(903, this.roomId);
        }
        if (this.subId != 0) {
            output.writeInt32(904, this.subId);
        }
        if (this.targetId != 0) {
            output.writeInt64(905, this.targetId);
        }
    }

    /**
     * Mirrors writeAddedFields test for test. If one changes without the other,
     * computeSerializedSize will disagree with the bytes written.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.deviceType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.deviceType);
        }
        if (this.rightsType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.rightsType);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.roomId);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.subId);
        }
        if (this.targetId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(905, this.targetId);
        }
        return size;
    }

    /**
     * Tags are the field number times 8 plus wire type 0. For example, 901 × 8 = 7208, 902 × 8 =
     * 7216, and so on up to 905 × 8 = 7240. The method returns true only when it consumed the
     * value. The same field number with another wire type gives a different tag and falls through
     * to mergeFrom.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.deviceType = input.readInt32();
                return true;
            case 7216:
                this.rightsType = input.readInt32();
                return true;
            case 7224:
                this.roomId = input.readInt32();
                return true;
            case 7232:
                this.subId = input.readInt32();
                return true;
            case 7240:
                // Read as int64 to match the writeInt64 used for field 905.
                this.targetId = input.readInt64();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
