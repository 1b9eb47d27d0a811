/*
 * Holds the reply to a device listing as a protocol buffers nano message and converts it to and
 * from the wire format. Two scalar fields, status and version, record their presence in
 * bitField0_. Every other field is a repeated list: 28 lists of nested messages plus deviceIds, a
 * list of int32 values. writeTo and computeSerializedSize walk the fields in the same order with
 * the same tags and skip rules, so the size reserved before writing matches the bytes written.
 * mergeFrom reads tags until the input ends and appends each repeated entry after whatever the
 * arrays already hold, which is why both parseFrom methods start from a freshly cleared instance.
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
 * Fields are public and can be assigned directly. For the two scalars, however, only the presence
 * bits in bitField0_ decide whether a value reaches the wire. A direct assignment to status or
 * version without the matching setter leaves the value out of writeTo and computeSerializedSize.
 * The field number of each list is fixed by the tag used for it in writeTo and mergeFrom.
 */
public final class GetDevicesResponse extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray(); volatile so that a thread seeing it
     * non-null also sees the fully built array published under the double-checked lock.
     */
    public static volatile GetDevicesResponse[] _emptyArray;
    /**
     * Result code, field 1; serialized only while bit 1 of bitField0_ is set, so a value written
     * straight into this field without setStatus is left out of the output.
     */
    public int status;
    /**
     * Field 2; serialized only while bit 2 of bitField0_ is set, the same rule as status.
     */
    public int version;
    /**
     * Field 3. Like every message list below, null slots are skipped on output, and entries
     * decoded by mergeFrom are appended after those already present.
     */
    public RoomInfo[] rooms;
    public DeviceInfo[] devices;
    public DeviceLightInfo[] lightDevices;
    public DeviceDimmerInfo[] dimmerDevices;
    public DeviceSwitchInfo[] switchDevices;
    public DeviceCurtainInfo[] curtainDevices;
    public DeviceScenePanelInfo[] scenePanelDevices;
    public DeviceGasInfo[] gasDevices;
    public DeviceIRRemoteInfo[] irRemoteDevices;
    public DevicePIRInfo[] pirDevices;
    public DeviceSmokeInfo[] smokeDevices;
    public DeviceFloodInfo[] floodDevices;
    public DeviceDoorWindowInfo[] doorWindowDevices;
    public DeviceEnvDetectorInfo[] envDetectorDevices;
    public DeviceWaterLeakageDetectorInfo[] waterLeakageDevices;
    public SceneInfo[] scenes;
    public SelroFenInfo[] ezDevices;
    public DeviceGasArmInfo[] gasArmDevices;
    public DeviceClothesHangerInfo[] clothesHangerDevices;
    public ApplianceInfo[] appliances;
    /**
     * Field 25; shares its element type with rs485TransferBatch but is a separate list under its
     * own tag, so entries never move between the two.
     */
    public DeviceRS485TransferInfo[] rs485TransferInfos;
    public DeviceSOSInfo[] sosDevices;
    public DeviceDoorLockInfo[] doorLockDevices;
    public DeviceOfflineVoiceInfo[] offlineVoiceInfos;
    public GatewayInfo[] gatewayInfos;
    /**
     * Field 30; same element type as rs485TransferInfos, told apart on the wire only by the field
     * number.
     */
    public DeviceRS485TransferInfo[] rs485TransferBatch;
    public FloorInfo[] floorInfos;
    public GroupInfo[] groupInfos;
    /**
     * Field 33. mergeFrom accepts it both unpacked (tag 264, one varint per tag) and packed (tag
     * 266, one length-prefixed block), appending both forms into this one array; writeTo always
     * emits the unpacked form.
     */
    public int[] deviceIds;
    /**
     * Presence bits for the two scalars: 1 for status, 2 for version. For example, 3 means both
     * are present, and after clearStatus the value drops to 2.
     */
    public int bitField0_;

    /**
     * Returns one lazily created zero-length array for all callers. The null check is repeated
     * inside InternalNano.LAZY_INIT_LOCK, so two threads racing past the first check still create
     * only one array.
     */
    public static GetDevicesResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Second check: another thread may have assigned the array while this one was
                // waiting for the lock.
                if (_emptyArray == null) {
                    _emptyArray = new GetDevicesResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Starts from the cleared state, so every array field is non-null and empty and neither
     * presence bit is set.
     */
    public GetDevicesResponse() {
        this.clear();
    }

    /**
     * Resets every field to its default and returns this for chaining; merging into an object
     * after clear gives the same result as merging into a new one.
     */
    public GetDevicesResponse clear() {
        // Dropping the presence bits makes hasStatus and hasVersion report false, so writeTo skips
        // both scalars until a setter or mergeFrom marks them again.
        bitField0_ = 0;
        status = 0;
        version = 0;
        // Each list points at its type's shared empty array instead of a new one. A zero-length
        // array has no slots to change, and mergeFrom always builds a fresh array before storing
        // any element, so no instance writes into the shared one.
        rooms = RoomInfo.getEmptyArray();
        devices = DeviceInfo.getEmptyArray();
        lightDevices = DeviceLightInfo.getEmptyArray();
        dimmerDevices = DeviceDimmerInfo.getEmptyArray();
        switchDevices = DeviceSwitchInfo.emptyArray();
        curtainDevices = DeviceCurtainInfo.emptyArray();
        scenePanelDevices = DeviceScenePanelInfo.emptyArray();
        gasDevices = DeviceGasInfo.emptyArray();
        irRemoteDevices = DeviceIRRemoteInfo.emptyArray();
        pirDevices = DevicePIRInfo.emptyArray();
        smokeDevices = DeviceSmokeInfo.emptyArray();
        floodDevices = DeviceFloodInfo.emptyArray();
        doorWindowDevices = DeviceDoorWindowInfo.getEmptyArray();
        envDetectorDevices = DeviceEnvDetectorInfo.emptyArray();
        waterLeakageDevices = DeviceWaterLeakageDetectorInfo.emptyArray();
        scenes = SceneInfo.emptyArray();
        ezDevices = SelroFenInfo.emptyArray();
        gasArmDevices = DeviceGasArmInfo.getEmptyArray();
        clothesHangerDevices = DeviceClothesHangerInfo.emptyArray();
        appliances = ApplianceInfo.emptyArray();
        rs485TransferInfos = DeviceRS485TransferInfo.emptyArray();
        sosDevices = DeviceSOSInfo.emptyArray();
        doorLockDevices = DeviceDoorLockInfo.emptyArray();
        offlineVoiceInfos = DeviceOfflineVoiceInfo.getEmptyArray();
        gatewayInfos = GatewayInfo.emptyArray();
        rs485TransferBatch = DeviceRS485TransferInfo.emptyArray();
        floorInfos = FloorInfo.emptyArray();
        groupInfos = GroupInfo.emptyArray();
        // The library's shared empty int array plays the same role for deviceIds.
        deviceIds = WireFormatNano.EMPTY_INT_ARRAY;
        // -1 marks the serialized size as not yet known, so the next size request from the base
        // class recomputes it rather than reusing a figure from before the reset.
        cachedSize = -1;
        return this;
    }

    /**
     * Writes fields in ascending field number: each present scalar as a tagged varint, then each
     * non-null list element as a tag, a length and the nested message body. Order and skip rules
     * must stay in step with computeSerializedSize, because when MessageNano turns the message
     * into bytes it sizes the output buffer from that method.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A status of 0 is still written when bit 1 is set, because presence comes from bitField0_
        // and not from the value itself.
        if ((bitField0_ & 1) != 0) {
            output.writeInt32(1, status);
        }
        if ((bitField0_ & 2) != 0) {
            output.writeInt32(2, version);
        }
        // The length test only avoids entering the loop; an empty list writes nothing, which a
        // reader cannot tell apart from a list that was never set.
        if (rooms != null && rooms.length > 0) {
            for (int i = 0; i < rooms.length; i++) {
                RoomInfo element = rooms[i];
                // Null slots are skipped, so an array with holes goes out shorter than its length;
                // the size pass skips the same slots, keeping the two counts equal.
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        // Field 4 goes out as tag 34 before each element, in array order, so a reader rebuilds the
        // list in the same order.
        if (devices != null && devices.length > 0) {
            for (int i = 0; i < devices.length; i++) {
                DeviceInfo element = devices[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (lightDevices != null && lightDevices.length > 0) {
            for (int i = 0; i < lightDevices.length; i++) {
                DeviceLightInfo element = lightDevices[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        if (dimmerDevices != null && dimmerDevices.length > 0) {
            for (int i = 0; i < dimmerDevices.length; i++) {
                DeviceDimmerInfo element = dimmerDevices[i];
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        // Field 7, tag 58 per element; like fields 3 to 15, its tag fits in one byte.
        if (switchDevices != null && switchDevices.length > 0) {
            for (int i = 0; i < switchDevices.length; i++) {
                DeviceSwitchInfo element = switchDevices[i];
                if (element != null) {
                    output.writeMessage(7, element);
                }
            }
        }
        if (curtainDevices != null && curtainDevices.length > 0) {
            for (int i = 0; i < curtainDevices.length; i++) {
                DeviceCurtainInfo element = curtainDevices[i];
                if (element != null) {
                    output.writeMessage(8, element);
                }
            }
        }
        if (scenePanelDevices != null && scenePanelDevices.length > 0) {
            for (int i = 0; i < scenePanelDevices.length; i++) {
                DeviceScenePanelInfo element = scenePanelDevices[i];
                if (element != null) {
                    output.writeMessage(9, element);
                }
            }
        }
        if (gasDevices != null && gasDevices.length > 0) {
            for (int i = 0; i < gasDevices.length; i++) {
                DeviceGasInfo element = gasDevices[i];
                if (element != null) {
                    output.writeMessage(10, element);
                }
            }
        }
        if (irRemoteDevices != null && irRemoteDevices.length > 0) {
            for (int i = 0; i < irRemoteDevices.length; i++) {
                DeviceIRRemoteInfo element = irRemoteDevices[i];
                if (element != null) {
                    output.writeMessage(11, element);
                }
            }
        }
        if (pirDevices != null && pirDevices.length > 0) {
            for (int i = 0; i < pirDevices.length; i++) {
                DevicePIRInfo element = pirDevices[i];
                if (element != null) {
                    output.writeMessage(12, element);
                }
            }
        }
        if (smokeDevices != null && smokeDevices.length > 0) {
            for (int i = 0; i < smokeDevices.length; i++) {
                DeviceSmokeInfo element = smokeDevices[i];
                if (element != null) {
                    output.writeMessage(13, element);
                }
            }
        }
        if (floodDevices != null && floodDevices.length > 0) {
            for (int i = 0; i < floodDevices.length; i++) {
                DeviceFloodInfo element = floodDevices[i];
                if (element != null) {
                    output.writeMessage(14, element);
                }
            }
        }
        // Field 15 is the last list whose tag (122) fits in a single varint byte; from field 16
        // on, each tag takes two bytes.
        if (doorWindowDevices != null && doorWindowDevices.length > 0) {
            for (int i = 0; i < doorWindowDevices.length; i++) {
                DeviceDoorWindowInfo element = doorWindowDevices[i];
                if (element != null) {
                    output.writeMessage(15, element);
                }
            }
        }
        // Field 16 uses tag 130 ((16 << 3) | 2), the first two-byte tag among the lists.
        if (envDetectorDevices != null && envDetectorDevices.length > 0) {
            for (int i = 0; i < envDetectorDevices.length; i++) {
                DeviceEnvDetectorInfo element = envDetectorDevices[i];
                if (element != null) {
                    output.writeMessage(16, element);
                }
            }
        }
        if (waterLeakageDevices != null && waterLeakageDevices.length > 0) {
            for (int i = 0; i < waterLeakageDevices.length; i++) {
                DeviceWaterLeakageDetectorInfo element = waterLeakageDevices[i];
                if (element != null) {
                    output.writeMessage(17, element);
                }
            }
        }
        // Field numbers jump from 17 to 20 here; scenes go out under field 20 (tag 162), and
        // nothing is written under 18 or 19.
        if (scenes != null && scenes.length > 0) {
            for (int i = 0; i < scenes.length; i++) {
                SceneInfo element = scenes[i];
                if (element != null) {
                    output.writeMessage(20, element);
                }
            }
        }
        // Field 21, tag 170, holding the SelroFenInfo entries of ezDevices.
        if (ezDevices != null && ezDevices.length > 0) {
            for (int i = 0; i < ezDevices.length; i++) {
                SelroFenInfo element = ezDevices[i];
                if (element != null) {
                    output.writeMessage(21, element);
                }
            }
        }
        if (gasArmDevices != null && gasArmDevices.length > 0) {
            for (int i = 0; i < gasArmDevices.length; i++) {
                DeviceGasArmInfo element = gasArmDevices[i];
                if (element != null) {
                    output.writeMessage(22, element);
                }
            }
        }
        if (clothesHangerDevices != null && clothesHangerDevices.length > 0) {
            for (int i = 0; i < clothesHangerDevices.length; i++) {
                DeviceClothesHangerInfo element = clothesHangerDevices[i];
                if (element != null) {
                    output.writeMessage(23, element);
                }
            }
        }
        if (appliances != null && appliances.length > 0) {
            for (int i = 0; i < appliances.length; i++) {
                ApplianceInfo element = appliances[i];
                if (element != null) {
                    output.writeMessage(24, element);
                }
            }
        }
        // Field 25, tag 202; the same element type appears again under field 30 further down.
        if (rs485TransferInfos != null && rs485TransferInfos.length > 0) {
            for (int i = 0; i < rs485TransferInfos.length; i++) {
                DeviceRS485TransferInfo element = rs485TransferInfos[i];
                if (element != null) {
                    output.writeMessage(25, element);
                }
            }
        }
        if (sosDevices != null && sosDevices.length > 0) {
            for (int i = 0; i < sosDevices.length; i++) {
                DeviceSOSInfo element = sosDevices[i];
                if (element != null) {
                    output.writeMessage(26, element);
                }
            }
        }
        if (doorLockDevices != null && doorLockDevices.length > 0) {
            for (int i = 0; i < doorLockDevices.length; i++) {
                DeviceDoorLockInfo element = doorLockDevices[i];
                if (element != null) {
                    output.writeMessage(27, element);
                }
            }
        }
        if (offlineVoiceInfos != null && offlineVoiceInfos.length > 0) {
            for (int i = 0; i < offlineVoiceInfos.length; i++) {
                DeviceOfflineVoiceInfo element = offlineVoiceInfos[i];
                if (element != null) {
                    output.writeMessage(28, element);
                }
            }
        }
        if (gatewayInfos != null && gatewayInfos.length > 0) {
            for (int i = 0; i < gatewayInfos.length; i++) {
                GatewayInfo element = gatewayInfos[i];
                if (element != null) {
                    output.writeMessage(29, element);
                }
            }
        }
        // Field 30, tag 242; written after the gateway list, independently of the field 25 list
        // above.
        if (rs485TransferBatch != null && rs485TransferBatch.length > 0) {
            for (int i = 0; i < rs485TransferBatch.length; i++) {
                DeviceRS485TransferInfo element = rs485TransferBatch[i];
                if (element != null) {
                    output.writeMessage(30, element);
                }
            }
        }
        if (floorInfos != null && floorInfos.length > 0) {
            for (int i = 0; i < floorInfos.length; i++) {
                FloorInfo element = floorInfos[i];
                if (element != null) {
                    output.writeMessage(31, element);
                }
            }
        }
        if (groupInfos != null && groupInfos.length > 0) {
            for (int i = 0; i < groupInfos.length; i++) {
                GroupInfo element = groupInfos[i];
                if (element != null) {
                    output.writeMessage(32, element);
                }
            }
        }
        // deviceIds go out unpacked: tag 264 followed by one varint for each value, which is the
        // form case 264 of mergeFrom reads back.
        if (deviceIds != null && deviceIds.length > 0) {
            for (int i = 0; i < deviceIds.length; i++) {
                output.writeInt32(33, deviceIds[i]);
            }
        }
        // The base-class call comes last, so anything it adds follows field 33, matching the
        // base-class size that computeSerializedSize starts from.
        super.writeTo(output);
    }

    /**
     * Returns the exact number of bytes writeTo will produce. It starts from the base-class size
     * and adds each field under the same presence and null-skipping rules. The base class's
     * getSerializedSize stores the result in cachedSize.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 1) != 0) {
            // Example: status 5 with its bit set costs 2 bytes, one for tag 8 and one for the
            // value. A negative int32 is sign-extended to ten varint bytes, so the cost becomes
            // 11.
            size += CodedOutputByteBufferNano.computeInt32Size(1, status);
        }
        if ((bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, version);
        }
        // An empty or null list adds nothing, matching the nothing that writeTo emits for it.
        if (rooms != null && rooms.length > 0) {
            for (int i = 0; i < rooms.length; i++) {
                RoomInfo element = rooms[i];
                if (element != null) {
                    // computeMessageSize covers the tag, the length varint and the element's own
                    // size. A RoomInfo of 20 bytes under tag 26 counts 1 + 1 + 20 = 22 bytes.
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (devices != null && devices.length > 0) {
            for (int i = 0; i < devices.length; i++) {
                DeviceInfo element = devices[i];
                if (element != null) {
                    // Each DeviceInfo element's size is computed anew here, which walks its nested
                    // fields in turn.
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (lightDevices != null && lightDevices.length > 0) {
            for (int i = 0; i < lightDevices.length; i++) {
                DeviceLightInfo element = lightDevices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        if (dimmerDevices != null && dimmerDevices.length > 0) {
            for (int i = 0; i < dimmerDevices.length; i++) {
                DeviceDimmerInfo element = dimmerDevices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
            }
        }
        if (switchDevices != null && switchDevices.length > 0) {
            for (int i = 0; i < switchDevices.length; i++) {
                DeviceSwitchInfo element = switchDevices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                }
            }
        }
        if (curtainDevices != null && curtainDevices.length > 0) {
            for (int i = 0; i < curtainDevices.length; i++) {
                DeviceCurtainInfo element = curtainDevices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                }
            }
        }
        if (scenePanelDevices != null && scenePanelDevices.length > 0) {
            for (int i = 0; i < scenePanelDevices.length; i++) {
                DeviceScenePanelInfo element = scenePanelDevices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                }
            }
        }
        if (gasDevices != null && gasDevices.length > 0) {
            for (int i = 0; i < gasDevices.length; i++) {
                DeviceGasInfo element = gasDevices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                }
            }
        }
        if (irRemoteDevices != null && irRemoteDevices.length > 0) {
            for (int i = 0; i < irRemoteDevices.length; i++) {
                DeviceIRRemoteInfo element = irRemoteDevices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                }
            }
        }
        if (pirDevices != null && pirDevices.length > 0) {
            for (int i = 0; i < pirDevices.length; i++) {
                DevicePIRInfo element = pirDevices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(12, element);
                }
            }
        }
        if (smokeDevices != null && smokeDevices.length > 0) {
            for (int i = 0; i < smokeDevices.length; i++) {
                DeviceSmokeInfo element = smokeDevices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(13, element);
                }
            }
        }
        if (floodDevices != null && floodDevices.length > 0) {
            for (int i = 0; i < floodDevices.length; i++) {
                DeviceFloodInfo element = floodDevices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(14, element);
                }
            }
        }
        if (doorWindowDevices != null && doorWindowDevices.length > 0) {
            for (int i = 0; i < doorWindowDevices.length; i++) {
                DeviceDoorWindowInfo element = doorWindowDevices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(15, element);
                }
            }
        }
        if (envDetectorDevices != null && envDetectorDevices.length > 0) {
            for (int i = 0; i < envDetectorDevices.length; i++) {
                DeviceEnvDetectorInfo element = envDetectorDevices[i];
                if (element != null) {
                    // Tags here are 128 or more (field 16 gives 130), so each element's tag costs
                    // two varint bytes; computeMessageSize accounts for that from the field
                    // number.
                    size += CodedOutputByteBufferNano.computeMessageSize(16, element);
                }
            }
        }
        if (waterLeakageDevices != null && waterLeakageDevices.length > 0) {
            for (int i = 0; i < waterLeakageDevices.length; i++) {
                DeviceWaterLeakageDetectorInfo element = waterLeakageDevices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(17, element);
                }
            }
        }
        if (scenes != null && scenes.length > 0) {
            for (int i = 0; i < scenes.length; i++) {
                SceneInfo element = scenes[i];
                if (element != null) {
                    // Field 20 uses tag 162, two tag bytes per scene, the same as every later
                    // list.
                    size += CodedOutputByteBufferNano.computeMessageSize(20, element);
                }
            }
        }
        if (ezDevices != null && ezDevices.length > 0) {
            for (int i = 0; i < ezDevices.length; i++) {
                SelroFenInfo element = ezDevices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(21, element);
                }
            }
        }
        if (gasArmDevices != null && gasArmDevices.length > 0) {
            for (int i = 0; i < gasArmDevices.length; i++) {
                DeviceGasArmInfo element = gasArmDevices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(22, element);
                }
            }
        }
        if (clothesHangerDevices != null && clothesHangerDevices.length > 0) {
            for (int i = 0; i < clothesHangerDevices.length; i++) {
                DeviceClothesHangerInfo element = clothesHangerDevices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(23, element);
                }
            }
        }
        if (appliances != null && appliances.length > 0) {
            for (int i = 0; i < appliances.length; i++) {
                ApplianceInfo element = appliances[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(24, element);
                }
            }
        }
        if (rs485TransferInfos != null && rs485TransferInfos.length > 0) {
            for (int i = 0; i < rs485TransferInfos.length; i++) {
                DeviceRS485TransferInfo element = rs485TransferInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(25, element);
                }
            }
        }
        if (sosDevices != null && sosDevices.length > 0) {
            for (int i = 0; i < sosDevices.length; i++) {
                DeviceSOSInfo element = sosDevices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(26, element);
                }
            }
        }
        if (doorLockDevices != null && doorLockDevices.length > 0) {
            for (int i = 0; i < doorLockDevices.length; i++) {
                DeviceDoorLockInfo element = doorLockDevices[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(27, element);
                }
            }
        }
        if (offlineVoiceInfos != null && offlineVoiceInfos.length > 0) {
            for (int i = 0; i < offlineVoiceInfos.length; i++) {
                DeviceOfflineVoiceInfo element = offlineVoiceInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(28, element);
                }
            }
        }
        if (gatewayInfos != null && gatewayInfos.length > 0) {
            for (int i = 0; i < gatewayInfos.length; i++) {
                GatewayInfo element = gatewayInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(29, element);
                }
            }
        }
        if (rs485TransferBatch != null && rs485TransferBatch.length > 0) {
            for (int i = 0; i < rs485TransferBatch.length; i++) {
                DeviceRS485TransferInfo element = rs485TransferBatch[i];
                if (element != null) {
                    // Field 30 is counted separately from field 25, even though both hold
                    // DeviceRS485TransferInfo elements.
                    size += CodedOutputByteBufferNano.computeMessageSize(30, element);
                }
            }
        }
        if (floorInfos != null && floorInfos.length > 0) {
            for (int i = 0; i < floorInfos.length; i++) {
                FloorInfo element = floorInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(31, element);
                }
            }
        }
        if (groupInfos != null && groupInfos.length > 0) {
            for (int i = 0; i < groupInfos.length; i++) {
                GroupInfo element = groupInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(32, element);
                }
            }
        }
        if (deviceIds != null && deviceIds.length > 0) {
            // dataSize collects only the value bytes. For example, ids 1 and 300 take 1 and 2
            // bytes, so dataSize is 3, and with the two tag bytes per id the field adds 7 in
            // total.
            int dataSize = 0;
            for (int i = 0; i < deviceIds.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(deviceIds[i]);
            }
            size += dataSize;
            // each element carries a two-byte tag for field 33
            size += 2 * deviceIds.length;
        }
        // Returns the total without storing it; keeping it in cachedSize is left to the base
        // class.
        return size;
    }

    /**
     * Reads tag after tag and dispatches on the full tag value: the field number shifted left by
     * three, with the wire type in the low three bits. Scalars overwrite and set their presence
     * bit. Repeated fields append to the current arrays, so merging the same bytes twice
     * concatenates every list.
     */
    @Override
    public GetDevicesResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 once the input, or the current stream limit, is used up.
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 ends the merge normally and returns the message as read so far.
                case 0:
                    return this;
                // The default label sits first, but Java matches case labels regardless of their
                // order, so it only takes tags no case names. That includes fields 18 and 19 and
                // known fields arriving with an unexpected wire type. parseUnknownField skips such
                // a field; a false result, which the library gives for an end-group tag, stops the
                // merge early.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint ((1 << 3) | 0); a later occurrence overwrites an
                // earlier one, and the presence bit is set even when the value read is 0.
                case 8: {
                    status = input.readInt32();
                    bitField0_ |= 1;
                    break;
                }
                // Tag 16 is field 2 as a varint; like status, the last value seen wins.
                case 16: {
                    version = input.readInt32();
                    bitField0_ |= 2;
                    break;
                }
                // Tag 26 is field 3, length-delimited ((3 << 3) | 2 = 26).
                case 26: {
                    // getRepeatedFieldArrayLength counts how many consecutive entries with this
                    // same tag lie ahead, including the current one, then returns the stream to
                    // where it was, so the count is at least 1.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // Existing entries stay in front. With 2 rooms already held and a run of 3 on
                    // the wire, newArray has 5 slots: slots 0 and 1 are copied, and slots 2 to 4
                    // are filled below.
                    int i = rooms == null ? 0 : rooms.length;
                    RoomInfo[] newArray = new RoomInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(rooms, 0, newArray, 0, i);
                    }
                    // Every element except the last is followed by readTag to consume the tag of
                    // the next element in the run; the value is not checked, since the count
                    // already established that the same tag repeats.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new RoomInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last element is read without consuming a tag, leaving the following tag
                    // for the outer readTag call; reading one here would lose the next field.
                    newArray[i] = new RoomInfo();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after all elements are read, so an exception part
                    // way through leaves the old array in place.
                    rooms = newArray;
                    break;
                }
                // Tag 34 is field 4 ((4 << 3) | 2); the run is counted, copied and filled exactly
                // as for rooms.
                case 34: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = devices == null ? 0 : devices.length;
                    DeviceInfo[] newArray = new DeviceInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(devices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceInfo();
                    input.readMessage(newArray[i]);
                    devices = newArray;
                    break;
                }
                // Tag 42 is field 5, read into DeviceLightInfo elements.
                case 42: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = lightDevices == null ? 0 : lightDevices.length;
                    DeviceLightInfo[] newArray = new DeviceLightInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(lightDevices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceLightInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceLightInfo();
                    input.readMessage(newArray[i]);
                    lightDevices = newArray;
                    break;
                }
                // Tag 50 is field 6; dimmer entries are appended after any already held.
                case 50: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = dimmerDevices == null ? 0 : dimmerDevices.length;
                    DeviceDimmerInfo[] newArray = new DeviceDimmerInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(dimmerDevices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceDimmerInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceDimmerInfo();
                    input.readMessage(newArray[i]);
                    dimmerDevices = newArray;
                    break;
                }
                // Tag 58 is field 7 ((7 << 3) | 2).
                case 58: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i = switchDevices == null ? 0 : switchDevices.length;
                    DeviceSwitchInfo[] newArray = new DeviceSwitchInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(switchDevices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceSwitchInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceSwitchInfo();
                    input.readMessage(newArray[i]);
                    switchDevices = newArray;
                    break;
                }
                // Tag 66 is field 8, the curtain list.
                case 66: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int i = curtainDevices == null ? 0 : curtainDevices.length;
                    DeviceCurtainInfo[] newArray = new DeviceCurtainInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(curtainDevices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceCurtainInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceCurtainInfo();
                    input.readMessage(newArray[i]);
                    curtainDevices = newArray;
                    break;
                }
                // Tag 74 is field 9, the scene panel list.
                case 74: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    int i = scenePanelDevices == null ? 0 : scenePanelDevices.length;
                    DeviceScenePanelInfo[] newArray = new DeviceScenePanelInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(scenePanelDevices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceScenePanelInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceScenePanelInfo();
                    input.readMessage(newArray[i]);
                    scenePanelDevices = newArray;
                    break;
                }
                // Tag 82 is field 10 ((10 << 3) | 2).
                case 82: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    int i = gasDevices == null ? 0 : gasDevices.length;
                    DeviceGasInfo[] newArray = new DeviceGasInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(gasDevices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceGasInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceGasInfo();
                    input.readMessage(newArray[i]);
                    gasDevices = newArray;
                    break;
                }
                // Tag 90 is field 11, read into DeviceIRRemoteInfo elements.
                case 90: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    int i = irRemoteDevices == null ? 0 : irRemoteDevices.length;
                    DeviceIRRemoteInfo[] newArray = new DeviceIRRemoteInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(irRemoteDevices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceIRRemoteInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceIRRemoteInfo();
                    input.readMessage(newArray[i]);
                    irRemoteDevices = newArray;
                    break;
                }
                // Tag 98 is field 12, the PIR list.
                case 98: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                    int i = pirDevices == null ? 0 : pirDevices.length;
                    DevicePIRInfo[] newArray = new DevicePIRInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(pirDevices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DevicePIRInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DevicePIRInfo();
                    input.readMessage(newArray[i]);
                    pirDevices = newArray;
                    break;
                }
                // Tag 106 is field 13 ((13 << 3) | 2).
                case 106: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
                    int i = smokeDevices == null ? 0 : smokeDevices.length;
                    DeviceSmokeInfo[] newArray = new DeviceSmokeInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(smokeDevices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceSmokeInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceSmokeInfo();
                    input.readMessage(newArray[i]);
                    smokeDevices = newArray;
                    break;
                }
                // Tag 114 is field 14, the flood list.
                case 114: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
                    int i = floodDevices == null ? 0 : floodDevices.length;
                    DeviceFloodInfo[] newArray = new DeviceFloodInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(floodDevices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceFloodInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceFloodInfo();
                    input.readMessage(newArray[i]);
                    floodDevices = newArray;
                    break;
                }
                // Tag 122 is field 15, the last field whose tag fits in one byte on the wire.
                case 122: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
                    int i = doorWindowDevices == null ? 0 : doorWindowDevices.length;
                    DeviceDoorWindowInfo[] newArray = new DeviceDoorWindowInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(doorWindowDevices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceDoorWindowInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceDoorWindowInfo();
                    input.readMessage(newArray[i]);
                    doorWindowDevices = newArray;
                    break;
                }
                // Tag 130 is field 16 ((16 << 3) | 2); from here on, readTag consumes two bytes
                // for each tag.
                case 130: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                    int i = envDetectorDevices == null ? 0 : envDetectorDevices.length;
                    DeviceEnvDetectorInfo[] newArray = new DeviceEnvDetectorInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(envDetectorDevices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceEnvDetectorInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceEnvDetectorInfo();
                    input.readMessage(newArray[i]);
                    envDetectorDevices = newArray;
                    break;
                }
                // Tag 138 is field 17. Tags 146 and 154, which would belong to fields 18 and 19,
                // have no case and fall to the default.
                case 138: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 138);
                    int i = waterLeakageDevices == null ? 0 : waterLeakageDevices.length;
                    DeviceWaterLeakageDetectorInfo[] newArray = new DeviceWaterLeakageDetectorInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(waterLeakageDevices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceWaterLeakageDetectorInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceWaterLeakageDetectorInfo();
                    input.readMessage(newArray[i]);
                    waterLeakageDevices = newArray;
                    break;
                }
                // Tag 162 is field 20 ((20 << 3) | 2), the scene list.
                case 162: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 162);
                    int i = scenes == null ? 0 : scenes.length;
                    SceneInfo[] newArray = new SceneInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(scenes, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new SceneInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new SceneInfo();
                    input.readMessage(newArray[i]);
                    scenes = newArray;
                    break;
                }
                // Tag 170 is field 21, appended to ezDevices as SelroFenInfo elements.
                case 170: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 170);
                    int i = ezDevices == null ? 0 : ezDevices.length;
                    SelroFenInfo[] newArray = new SelroFenInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(ezDevices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new SelroFenInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new SelroFenInfo();
                    input.readMessage(newArray[i]);
                    ezDevices = newArray;
                    break;
                }
                // Tag 178 is field 22 ((22 << 3) | 2).
                case 178: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 178);
                    int i = gasArmDevices == null ? 0 : gasArmDevices.length;
                    DeviceGasArmInfo[] newArray = new DeviceGasArmInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(gasArmDevices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceGasArmInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceGasArmInfo();
                    input.readMessage(newArray[i]);
                    gasArmDevices = newArray;
                    break;
                }
                // Tag 186 is field 23, the clothes hanger list.
                case 186: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 186);
                    int i = clothesHangerDevices == null ? 0 : clothesHangerDevices.length;
                    DeviceClothesHangerInfo[] newArray = new DeviceClothesHangerInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(clothesHangerDevices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceClothesHangerInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceClothesHangerInfo();
                    input.readMessage(newArray[i]);
                    clothesHangerDevices = newArray;
                    break;
                }
                // Tag 194 is field 24, the appliance list.
                case 194: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 194);
                    int i = appliances == null ? 0 : appliances.length;
                    ApplianceInfo[] newArray = new ApplianceInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(appliances, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ApplianceInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ApplianceInfo();
                    input.readMessage(newArray[i]);
                    appliances = newArray;
                    break;
                }
                // Tag 202 is field 25. Entries go only to rs485TransferInfos, even though field 30
                // uses the same element type.
                case 202: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 202);
                    int i = rs485TransferInfos == null ? 0 : rs485TransferInfos.length;
                    DeviceRS485TransferInfo[] newArray = new DeviceRS485TransferInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(rs485TransferInfos, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceRS485TransferInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceRS485TransferInfo();
                    input.readMessage(newArray[i]);
                    rs485TransferInfos = newArray;
                    break;
                }
                // Tag 210 is field 26 ((26 << 3) | 2).
                case 210: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 210);
                    int i = sosDevices == null ? 0 : sosDevices.length;
                    DeviceSOSInfo[] newArray = new DeviceSOSInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(sosDevices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceSOSInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceSOSInfo();
                    input.readMessage(newArray[i]);
                    sosDevices = newArray;
                    break;
                }
                // Tag 218 is field 27, the door lock list.
                case 218: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 218);
                    int i = doorLockDevices == null ? 0 : doorLockDevices.length;
                    DeviceDoorLockInfo[] newArray = new DeviceDoorLockInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(doorLockDevices, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceDoorLockInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceDoorLockInfo();
                    input.readMessage(newArray[i]);
                    doorLockDevices = newArray;
                    break;
                }
                // Tag 226 is field 28, read into DeviceOfflineVoiceInfo elements.
                case 226: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 226);
                    int i = offlineVoiceInfos == null ? 0 : offlineVoiceInfos.length;
                    DeviceOfflineVoiceInfo[] newArray = new DeviceOfflineVoiceInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(offlineVoiceInfos, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceOfflineVoiceInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceOfflineVoiceInfo();
                    input.readMessage(newArray[i]);
                    offlineVoiceInfos = newArray;
                    break;
                }
                // Tag 234 is field 29 ((29 << 3) | 2).
                case 234: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 234);
                    int i = gatewayInfos == null ? 0 : gatewayInfos.length;
                    GatewayInfo[] newArray = new GatewayInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(gatewayInfos, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new GatewayInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new GatewayInfo();
                    input.readMessage(newArray[i]);
                    gatewayInfos = newArray;
                    break;
                }
                // Tag 242 is field 30; entries go only to rs485TransferBatch and never to the
                // field 25 list.
                case 242: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 242);
                    int i = rs485TransferBatch == null ? 0 : rs485TransferBatch.length;
                    DeviceRS485TransferInfo[] newArray = new DeviceRS485TransferInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(rs485TransferBatch, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceRS485TransferInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceRS485TransferInfo();
                    input.readMessage(newArray[i]);
                    rs485TransferBatch = newArray;
                    break;
                }
                // Tag 250 is field 31, the floor list.
                case 250: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 250);
                    int i = floorInfos == null ? 0 : floorInfos.length;
                    FloorInfo[] newArray = new FloorInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(floorInfos, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new FloorInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new FloorInfo();
                    input.readMessage(newArray[i]);
                    floorInfos = newArray;
                    break;
                }
                // Tag 258 is field 32 ((32 << 3) | 2), the last message list.
                case 258: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 258);
                    int i = groupInfos == null ? 0 : groupInfos.length;
                    GroupInfo[] newArray = new GroupInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(groupInfos, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new GroupInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new GroupInfo();
                    input.readMessage(newArray[i]);
                    groupInfos = newArray;
                    break;
                }
                // Tag 264 is field 33 in unpacked form ((33 << 3) | 0), one varint per tag. The
                // run is counted and appended as the message lists are, but each slot holds a
                // value read by readInt32 instead of a nested message.
                case 264: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 264);
                    int i = deviceIds == null ? 0 : deviceIds.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(deviceIds, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt32();
                        input.readTag();
                    }
                    newArray[i] = input.readInt32();
                    deviceIds = newArray;
                    break;
                }
                // Tag 266 is the same field 33 as a packed block ((33 << 3) | 2): a length prefix
                // followed by back-to-back varints with no tags between them.
                case 266: {
                    // packed form: count the values first, then rewind and read them
                    int limit = input.pushLimit(input.readRawVarint32());
                    // The pushed limit makes getBytesUntilLimit reach 0 at the block's end, and
                    // startPos records where the values begin so they can be read a second time.
                    int startPos = input.getPosition();
                    int arrayLength = 0;
                    // Example: values 1, 300 and 5 packed take 1 + 2 + 1 = 4 bytes; the loop reads
                    // three values and arrayLength becomes 3.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        arrayLength++;
                    }
                    // After rewinding, the same values are read again into the new slots. Unlike
                    // the unpacked case, no readTag sits between them, and this loop fills every
                    // new slot, including the last.
                    input.rewindToPosition(startPos);
                    int i = deviceIds == null ? 0 : deviceIds.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(deviceIds, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readInt32();
                    }
                    // Packed values land after any already held, including values that arrived
                    // earlier in unpacked form.
                    deviceIds = newArray;
                    // Restoring the outer limit is needed before the next readTag; otherwise the
                    // merge would take the block's end as the end of the whole input and stop
                    // there.
                    input.popLimit(limit);
                    break;
                }
            }
        }
    }

    /**
     * Builds a new, cleared message and merges the stream into it. Reading continues until readTag
     * returns 0, so the remaining input, up to any limit the caller has pushed, is taken as this
     * message.
     */
    public static GetDevicesResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetDevicesResponse().mergeFrom(input);
    }

    /**
     * Parses a whole byte array into a new message through the library helper, which reports
     * malformed data as InvalidProtocolBufferNanoException instead of a general IOException.
     */
    public static GetDevicesResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetDevicesResponse(), data);
    }

    /**
     * Returns the stored value whether or not hasStatus is true; without a set bit it is 0, unless
     * the public field was assigned directly.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Reports bit 1 of bitField0_; a status explicitly set to 0 still counts as present and is
     * still written.
     */
    public boolean hasStatus() {
        return ((bitField0_ & 1) != 0);
    }

    /**
     * Stores the value and marks it present in one step, returning this for chaining. For example,
     * setStatus(0).setVersion(2) leaves bitField0_ at 3.
     */
    public GetDevicesResponse setStatus(int status) {
        this.status = status;
        bitField0_ |= 1;
        return this;
    }

    /**
     * Zeroes the value and clears only bit 1; version's bit 2 is kept, so with bitField0_ at 3
     * this leaves 2.
     */
    public GetDevicesResponse clearStatus() {
        status = 0;
        bitField0_ &= ~1;
        return this;
    }

    /**
     * Returns the stored value whether or not hasVersion is true.
     */
    public int getVersion() {
        return version;
    }

    /**
     * Reports bit 2 of bitField0_, independent of whether status is present.
     */
    public boolean hasVersion() {
        return ((bitField0_ & 2) != 0);
    }

    /**
     * Marks version present even for 0, so writeTo then emits tag 16 followed by the value.
     */
    public GetDevicesResponse setVersion(int version) {
        this.version = version;
        bitField0_ |= 2;
        return this;
    }

    /**
     * Clears only bit 2, using the mask ~2; with bitField0_ at 3 this leaves 1, so status stays
     * present.
     */
    public GetDevicesResponse clearVersion() {
        version = 0;
        bitField0_ &= ~2;
        return this;
    }

    /**
     * The result code under the name the callers use; the same value as getStatus().
     */
    public int getCode() {
        // Reads through getStatus, so the result does not depend on hasStatus, and it is 0 after
        // clear.
        return getStatus();
    }
}
