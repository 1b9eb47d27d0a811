/*
 * Holds a device-information reply: four optional int32 header values (device id, type, channel,
 * sub-type, fields 1 to 4) plus up to twenty nested device-kind messages at fields 5 to 24, and
 * converts it to and from the protobuf wire format. The int values use hasBits for presence, while
 * each nested message counts as present only when its field is non-null. writeTo,
 * computeSerializedSize and mergeFrom all walk the same fields in the same field-number order.
 * Parsing creates a nested object the first time its tag appears and merges any later occurrence
 * into that same object. A reply can therefore carry several nested kinds at once; nothing here
 * limits it to one.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetDeviceInfoResponse extends MessageNano {
    /**
     * One zero-length array shared by all callers, lazily created under the nano runtime's global
     * lock.
     */
    public static volatile GetDeviceInfoResponse[] emptyArray;
    public int channel;
    public int deviceId;
    /**
     * Nested messages have no setters or presence bits; callers assign these public fields
     * directly, and a null field is left out of the output.
     */
    public DeviceInfo deviceInfo;
    public int deviceType;
    /**
     * Covers only the four int fields: 1 deviceId, 2 deviceType, 4 channel, 8 subType. The
     * nested-message fields rely on null checks.
     */
    public int hasBits;
    public int subType;
    public DeviceLightInfo lightInfo;
    public DeviceDimmerInfo dimmerInfo;
    public DeviceSwitchInfo switchInfo;
    public DeviceCurtainInfo curtainInfo;
    public DeviceScenePanelInfo scenePanelInfo;
    public DeviceGasInfo gasInfo;
    public DeviceIRRemoteInfo irRemoteInfo;
    public DevicePIRInfo pirInfo;
    public DeviceSmokeInfo smokeInfo;
    public DeviceFloodInfo floodInfo;
    public DeviceDoorWindowInfo doorWindowInfo;
    public DeviceEnvDetectorInfo envDetectorInfo;
    public DeviceWaterLeakageDetectorInfo waterLeakageDetectorInfo;
    public DeviceGasArmInfo gasArmInfo;
    public DeviceClothesHangerInfo clothesHangerInfo;
    public DeviceRS485TransferInfo rs485TransferInfo;
    public DeviceSOSInfo sosInfo;
    public DeviceDoorLockInfo doorLockInfo;
    public DeviceOfflineVoiceInfo offlineVoiceInfo;

    public static GetDeviceInfoResponse[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new GetDeviceInfoResponse[0];
                }
            }
        }
        return emptyArray;
    }

    public GetDeviceInfoResponse() {
        reset();
    }

    public GetDeviceInfoResponse setDeviceType(int value) {
        this.deviceType = value;
        this.hasBits |= 2;
        return this;
    }

    public GetDeviceInfoResponse setDeviceId(int value) {
        this.deviceId = value;
        this.hasBits |= 1;
        return this;
    }

    public GetDeviceInfoResponse clearDeviceId() {
        this.deviceId = 0;
        // -2 is ~1; it clears only the deviceId flag, and the other three flags and the nested
        // messages stay unchanged.
        this.hasBits &= -2;
        return this;
    }

    public boolean hasDeviceId() {
        return (this.hasBits & 1) != 0;
    }

    public int getDeviceId() {
        return this.deviceId;
    }

    public GetDeviceInfoResponse clearDeviceType() {
        this.deviceType = 0;
        this.hasBits &= -3;
        return this;
    }

    public boolean hasDeviceType() {
        return (this.hasBits & 2) != 0;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public GetDeviceInfoResponse setChannel(int value) {
        this.channel = value;
        this.hasBits |= 4;
        return this;
    }

    public GetDeviceInfoResponse clearChannel() {
        this.channel = 0;
        this.hasBits &= -5;
        return this;
    }

    public boolean hasChannel() {
        return (this.hasBits & 4) != 0;
    }

    public int getChannel() {
        return this.channel;
    }

    public GetDeviceInfoResponse setSubType(int value) {
        this.subType = value;
        this.hasBits |= 8;
        return this;
    }

    public GetDeviceInfoResponse clearSubType() {
        this.subType = 0;
        this.hasBits &= -9;
        return this;
    }

    public boolean hasSubType() {
        return (this.hasBits & 8) != 0;
    }

    public int getSubType() {
        return this.subType;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The flagged ints are written first, then the non-null nested messages, all in ascending
        // field number; computeSerializedSize must follow the same set of fields.
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.deviceId);
        }
        if ((this.hasBits & 2) != 0) {
            output.writeInt32(2, this.deviceType);
        }
        if ((this.hasBits & 4) != 0) {
            output.writeInt32(3, this.channel);
        }
        if ((this.hasBits & 8) != 0) {
            output.writeInt32(4, this.subType);
        }
        // Each nested message is written as length-delimited: tag, byte length, then its own
        // encoding, which its getSerializedSize supplies.
        if (this.deviceInfo != null) {
            output.writeMessage(5, this.deviceInfo);
        }
        if (this.lightInfo != null) {
            output.writeMessage(6, this.lightInfo);
        }
        if (this.dimmerInfo != null) {
            output.writeMessage(7, this.dimmerInfo);
        }
        if (this.switchInfo != null) {
            output.writeMessage(8, this.switchInfo);
        }
        if (this.curtainInfo != null) {
            output.writeMessage(9, this.curtainInfo);
        }
        if (this.scenePanelInfo != null) {
            output.writeMessage(10, this.scenePanelInfo);
        }
        if (this.gasInfo != null) {
            output.writeMessage(11, this.gasInfo);
        }
        if (this.irRemoteInfo != null) {
            output.writeMessage(12, this.irRemoteInfo);
        }
        if (this.pirInfo != null) {
            output.writeMessage(13, this.pirInfo);
        }
        if (this.smokeInfo != null) {
            output.writeMessage(14, this.smokeInfo);
        }
        if (this.floodInfo != null) {
            output.writeMessage(15, this.floodInfo);
        }
        if (this.doorWindowInfo != null) {
            // From field 16 on, the tag (16 << 3 | 2 = 130) is over 127, so it takes two varint
            // bytes instead of one.
            output.writeMessage(16, this.doorWindowInfo);
        }
        if (this.envDetectorInfo != null) {
            output.writeMessage(17, this.envDetectorInfo);
        }
        if (this.waterLeakageDetectorInfo != null) {
            output.writeMessage(18, this.waterLeakageDetectorInfo);
        }
        if (this.gasArmInfo != null) {
            output.writeMessage(19, this.gasArmInfo);
        }
        if (this.clothesHangerInfo != null) {
            output.writeMessage(20, this.clothesHangerInfo);
        }
        if (this.rs485TransferInfo != null) {
            output.writeMessage(21, this.rs485TransferInfo);
        }
        if (this.sosInfo != null) {
            output.writeMessage(22, this.sosInfo);
        }
        if (this.doorLockInfo != null) {
            output.writeMessage(23, this.doorLockInfo);
        }
        if (this.offlineVoiceInfo != null) {
            output.writeMessage(24, this.offlineVoiceInfo);
        }
        // Anything the base class adds comes after all of this message's own fields.
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Sums the same presence checks as writeTo; any mismatch would make the written bytes
        // differ from the size the buffer was allocated for.
        int size = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceId);
        }
        if ((this.hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.deviceType);
        }
        if ((this.hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.channel);
        }
        if ((this.hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.subType);
        }
        if (this.deviceInfo != null) {
            // Example: a deviceInfo whose body is 3 bytes costs 1 tag byte, 1 length byte and 3
            // body bytes, 5 in total.
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.deviceInfo);
        }
        if (this.lightInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.lightInfo);
        }
        if (this.dimmerInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.dimmerInfo);
        }
        if (this.switchInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.switchInfo);
        }
        if (this.curtainInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.curtainInfo);
        }
        if (this.scenePanelInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.scenePanelInfo);
        }
        if (this.gasInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.gasInfo);
        }
        if (this.irRemoteInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.irRemoteInfo);
        }
        if (this.pirInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, this.pirInfo);
        }
        if (this.smokeInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, this.smokeInfo);
        }
        if (this.floodInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, this.floodInfo);
        }
        if (this.doorWindowInfo != null) {
            // Example: a 3-byte doorWindowInfo costs 2 tag bytes, 1 length byte and 3 body bytes,
            // 6 in total, one more than the same body at field 5.
            size += CodedOutputByteBufferNano.computeMessageSize(16, this.doorWindowInfo);
        }
        if (this.envDetectorInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, this.envDetectorInfo);
        }
        if (this.waterLeakageDetectorInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, this.waterLeakageDetectorInfo);
        }
        if (this.gasArmInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, this.gasArmInfo);
        }
        if (this.clothesHangerInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(20, this.clothesHangerInfo);
        }
        if (this.rs485TransferInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, this.rs485TransferInfo);
        }
        if (this.sosInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(22, this.sosInfo);
        }
        if (this.doorLockInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(23, this.doorLockInfo);
        }
        if (this.offlineVoiceInfo != null) {
            // The last field returns directly; this equals adding and then returning size.
            return size + CodedOutputByteBufferNano.computeMessageSize(24, this.offlineVoiceInfo);
        }
        return size;
    }

    @Override
    public GetDeviceInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Int fields arrive as varint tags (8, 16, 24, 32); nested messages use wire type 2,
            // so field n has tag n * 8 + 2, from 42 for field 5 up to 194 for field 24.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.deviceId = input.readInt32();
                    this.hasBits |= 1;
                    break;
                case 16:
                    this.deviceType = input.readInt32();
                    this.hasBits |= 2;
                    break;
                case 24:
                    this.channel = input.readInt32();
                    this.hasBits |= 4;
                    break;
                case 32:
                    this.subType = input.readInt32();
                    this.hasBits |= 8;
                    break;
                case 42:
                    // Creating the object only when it is null means a repeated tag, or a merge
                    // into a filled instance, merges into the existing object instead of replacing
                    // it.
                    if (this.deviceInfo == null) {
                        this.deviceInfo = new DeviceInfo();
                    }
                    // readMessage reads the length prefix and lets the nested message's own
                    // mergeFrom parse only that many bytes.
                    input.readMessage(this.deviceInfo);
                    break;
                case 50:
                    if (this.lightInfo == null) {
                        this.lightInfo = new DeviceLightInfo();
                    }
                    input.readMessage(this.lightInfo);
                    break;
                case 58:
                    if (this.dimmerInfo == null) {
                        this.dimmerInfo = new DeviceDimmerInfo();
                    }
                    input.readMessage(this.dimmerInfo);
                    break;
                case 66:
                    if (this.switchInfo == null) {
                        this.switchInfo = new DeviceSwitchInfo();
                    }
                    input.readMessage(this.switchInfo);
                    break;
                case 74:
                    if (this.curtainInfo == null) {
                        this.curtainInfo = new DeviceCurtainInfo();
                    }
                    input.readMessage(this.curtainInfo);
                    break;
                case 82:
                    if (this.scenePanelInfo == null) {
                        this.scenePanelInfo = new DeviceScenePanelInfo();
                    }
                    input.readMessage(this.scenePanelInfo);
                    break;
                case 90:
                    if (this.gasInfo == null) {
                        this.gasInfo = new DeviceGasInfo();
                    }
                    input.readMessage(this.gasInfo);
                    break;
                case 98:
                    if (this.irRemoteInfo == null) {
                        this.irRemoteInfo = new DeviceIRRemoteInfo();
                    }
                    input.readMessage(this.irRemoteInfo);
                    break;
                case 106:
                    if (this.pirInfo == null) {
                        this.pirInfo = new DevicePIRInfo();
                    }
                    input.readMessage(this.pirInfo);
                    break;
                case 114:
                    if (this.smokeInfo == null) {
                        this.smokeInfo = new DeviceSmokeInfo();
                    }
                    input.readMessage(this.smokeInfo);
                    break;
                case 122:
                    if (this.floodInfo == null) {
                        this.floodInfo = new DeviceFloodInfo();
                    }
                    input.readMessage(this.floodInfo);
                    break;
                case 130:
                    // Field 16 arrives as the two-byte tag 130, which readTag returns as a single
                    // int value.
                    if (this.doorWindowInfo == null) {
                        this.doorWindowInfo = new DeviceDoorWindowInfo();
                    }
                    input.readMessage(this.doorWindowInfo);
                    break;
                case 138:
                    if (this.envDetectorInfo == null) {
                        this.envDetectorInfo = new DeviceEnvDetectorInfo();
                    }
                    input.readMessage(this.envDetectorInfo);
                    break;
                case 146:
                    if (this.waterLeakageDetectorInfo == null) {
                        this.waterLeakageDetectorInfo = new DeviceWaterLeakageDetectorInfo();
                    }
                    input.readMessage(this.waterLeakageDetectorInfo);
                    break;
                case 154:
                    if (this.gasArmInfo == null) {
                        this.gasArmInfo = new DeviceGasArmInfo();
                    }
                    input.readMessage(this.gasArmInfo);
                    break;
                case 162:
                    if (this.clothesHangerInfo == null) {
                        this.clothesHangerInfo = new DeviceClothesHangerInfo();
                    }
                    input.readMessage(this.clothesHangerInfo);
                    break;
                case 170:
                    if (this.rs485TransferInfo == null) {
                        this.rs485TransferInfo = new DeviceRS485TransferInfo();
                    }
                    input.readMessage(this.rs485TransferInfo);
                    break;
                case 178:
                    if (this.sosInfo == null) {
                        this.sosInfo = new DeviceSOSInfo();
                    }
                    input.readMessage(this.sosInfo);
                    break;
                case 186:
                    if (this.doorLockInfo == null) {
                        this.doorLockInfo = new DeviceDoorLockInfo();
                    }
                    input.readMessage(this.doorLockInfo);
                    break;
                case 194:
                    if (this.offlineVoiceInfo == null) {
                        this.offlineVoiceInfo = new DeviceOfflineVoiceInfo();
                    }
                    input.readMessage(this.offlineVoiceInfo);
                    break;
                default:
                    // Unknown tags, including fields outside 1 to 24, are skipped; a false result
                    // ends parsing and returns the fields read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    public static GetDeviceInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException on malformed bytes; otherwise it returns a new
        // instance holding only the fields present in data.
        return MessageNano.mergeFrom(new GetDeviceInfoResponse(), data);
    }

    public static GetDeviceInfoResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Parses into a new instance, so no state from an earlier reply carries over; merging into
        // an existing object would keep its fields instead.
        return new GetDeviceInfoResponse().mergeFrom(input);
    }

    /**
     * Clears the int flags and drops every nested reference instead of resetting the nested
     * objects, so parsing afterwards creates new ones.
     */
    public GetDeviceInfoResponse reset() {
        this.deviceId = 0;
        this.deviceType = 0;
        this.channel = 0;
        this.subType = 0;
        this.deviceInfo = null;
        this.lightInfo = null;
        this.dimmerInfo = null;
        this.switchInfo = null;
        this.curtainInfo = null;
        this.scenePanelInfo = null;
        this.gasInfo = null;
        this.irRemoteInfo = null;
        this.pirInfo = null;
        this.smokeInfo = null;
        this.floodInfo = null;
        this.doorWindowInfo = null;
        this.envDetectorInfo = null;
        this.waterLeakageDetectorInfo = null;
        this.gasArmInfo = null;
        this.clothesHangerInfo = null;
        this.rs485TransferInfo = null;
        this.sosInfo = null;
        this.doorLockInfo = null;
        this.offlineVoiceInfo = null;
        // -1 marks the size as not computed, so a stale cached size from before the reset is never
        // reused.
        this.cachedSize = -1;
        this.hasBits = 0;
        return this;
    }

    /**
     * This reply carries no result code field, so it always reads as success (0).
     */
    public int getCode() {
        return 0;
    }
}
