/*
 * SceneInfoChangedNotification is a protobuf-nano message carrying a change type (field 1), an
 * embedded SceneInfo (field 2) and a reason string (field 3), plus two plain ints, changedFlags
 * and flag, numbered 901 and 902. The change type and reason have presence bits in bitField0_, the
 * scene counts as present when non-null, and the two added ints are written only when non-zero.
 * writeTo and computeSerializedSize apply the same gates, and mergeFrom asks mergeAddedField first
 * before decoding the standard tags.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SceneInfoChangedNotification extends MessageNano {
    public static volatile SceneInfoChangedNotification[] _emptyArray;
    /**
     * Field 2; null means absent, and mergeFrom creates it on first sight, then merges later
     * occurrences into the same instance.
     */
    public SceneInfo sceneInfo;
    // presence bits of the optional fields
    public int bitField0_;
    public int changeType_;
    public String reason_;

    public SceneInfoChangedNotification() {
        clear();
    }

    public static SceneInfoChangedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SceneInfoChangedNotification[0];
                }
            }
        }

        return _emptyArray;
    }

    public static SceneInfoChangedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SceneInfoChangedNotification(), data);
    }

    public static SceneInfoChangedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new SceneInfoChangedNotification()).mergeFrom(input);
    }

    public int getChangeType() {
        return this.changeType_;
    }

    public SceneInfoChangedNotification setChangeType(int value) {
        this.changeType_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasChangeType() {
        return (this.bitField0_ & 1) != 0;
    }

    public SceneInfoChangedNotification clearChangeType() {
        this.changeType_ = 0;
        this.bitField0_ &= -2;
        return this;
    }

    public String getReason() {
        return this.reason_;
    }

    /**
     * A null reason throws a NullPointerException before bit 2 is set.
     */
    public SceneInfoChangedNotification setReason(String value) {
        if (value == null) {
            throw null;
        } else {
            this.reason_ = value;
            this.bitField0_ |= 2;
            return this;
        }
    }

    public boolean hasReason() {
        return (this.bitField0_ & 2) != 0;
    }

    public SceneInfoChangedNotification clearReason() {
        this.reason_ = "";
        this.bitField0_ &= -3;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.changeType_);
        }

        if (this.sceneInfo != null) {
            // The nested scene costs a tag, a length prefix and its own serialized size, so large
            // condition or action arrays grow this message too.
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.sceneInfo);
        }

        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.reason_);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.changeType_);
        }

        if (this.sceneInfo != null) {
            output.writeMessage(2, this.sceneInfo);
        }

        if ((this.bitField0_ & 2) != 0) {
            output.writeString(3, this.reason_);
        }

        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public SceneInfoChangedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                return this;
            }

            if (tag != 8) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }

                    this.reason_ = input.readString();
                    this.bitField0_ |= 2;
                    continue;
                }

                // A second field-2 occurrence merges into the existing scene instead of replacing
                // it, so that scene's arrays are appended to.
                if (this.sceneInfo == null) {
                    this.sceneInfo = new SceneInfo();
                }

                input.readMessage(this.sceneInfo);
                continue;
            }

            this.changeType_ = input.readInt32();
            this.bitField0_ |= 1;
        }
    }

    /**
     * Drops the reference to the nested scene instead of clearing it, so a SceneInfo held
     * elsewhere keeps its contents.
     */
    public SceneInfoChangedNotification clear() {
        this.bitField0_ = 0;
        this.changeType_ = 0;
        this.sceneInfo = null;
        this.reason_ = "";
        this.changedFlags = 0;
        this.flag = 0;
        this.cachedSize = -1;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int changedFlags = 0;

    public int getChangedFlags() {
        return this.changedFlags;
    }

    public int flag = 0;

    public int getFlag() {
        return this.flag;
    }

    /**
     * Tags are 901·8 = 7208 and 902·8 = 7216, each two bytes long.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.changedFlags != 0) {
            output.writeInt32(901, this.changedFlags);
        }
        if (this.flag != 0) {
            output.writeInt32(902, this.flag);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.changedFlags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.changedFlags);
        }
        if (this.flag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.flag);
        }
        return size;
    }

    /**
     * Uses the same tag values the writer produces: 7208 for changedFlags and 7216 for flag.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.changedFlags = input.readInt32();
                return true;
            case 7216:
                this.flag = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
