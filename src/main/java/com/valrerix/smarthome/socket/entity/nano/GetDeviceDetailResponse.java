/*
 * Holds a device-detail reply as a protobuf nano message and converts it to and from the wire
 * format. It carries an int32 result code with a presence bit, one optional nested device record,
 * and nineteen repeated arrays of per-kind device records on field numbers 5 to 23.
 * computeSerializedSize and writeTo walk the fields in the same ascending order with the same skip
 * rules, so the reported byte count matches what is written. mergeFrom reads tags until the input
 * ends and appends repeated entries to any existing arrays. reset restores the empty state that
 * the constructor and both parse helpers start from.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/* 设备详情[分类返回] */
public final class GetDeviceDetailResponse extends MessageNano {
    /**
     * Shared zero-length array, created lazily by getEmptyArray; volatile so that the unlocked
     * null check in that method sees a fully published array written by another thread.
     */
    public static volatile GetDeviceDetailResponse[] emptyArray;

    /**
     * Presence bits for scalar fields. Only bit 0x00000001 is used, marking code as set, and
     * writeTo and computeSerializedSize test that bit rather than comparing code with zero.
     */
    public int bitField0;
    /**
     * Result code on field 1 as int32; read it together with hasCode, because a cleared code and
     * an explicitly set 0 hold the same value here.
     */
    public int code;
    /**
     * Nested device record on field 2; null means absent, and then nothing is counted or written
     * for it.
     */
    public DeviceInfo deviceInfo;

    /**
     * Repeated records on fields 5 to 18 in declaration order. reset points each at a shared empty
     * array, and null slots inside an array are skipped both when sizing and when writing.
     */
    public DeviceLightInfo[] lightInfos;
    public DeviceDimmerInfo[] dimmerInfos;
    public DeviceSwitchInfo[] switchInfos;
    public DeviceCurtainInfo[] curtainInfos;
    public DeviceScenePanelInfo[] scenePanelInfos;
    public DeviceGasInfo[] gasInfos;
    public DeviceIRRemoteInfo[] irRemoteInfos;
    public DevicePIRInfo[] pirInfos;
    public DeviceSmokeInfo[] smokeInfos;
    public DeviceFloodInfo[] floodInfos;
    public DeviceDoorWindowInfo[] doorWindowInfos;
    public DeviceEnvDetectorInfo[] envDetectorInfos;
    public DeviceWaterLeakageDetectorInfo[] waterLeakageDetectorInfos;
    public DeviceGasArmInfo[] gasArmInfos;

    /**
     * Further repeated records on fields 19 to 23, handled exactly like the arrays above.
     */
    public DeviceClothesHangerInfo[] clothesHangerInfos;
    public DeviceRS485TransferInfo[] rs485TransferInfos;
    public DeviceSOSInfo[] sosInfos;
    public DeviceDoorLockInfo[] doorLockInfos;
    public DeviceOfflineVoiceInfo[] offlineVoiceInfos;

    /**
     * Returns one cached zero-length array, using double-checked locking on the library's
     * lazy-init lock so concurrent first calls still create a single instance.
     */
    public static GetDeviceDetailResponse[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new GetDeviceDetailResponse[0];
                }
            }
        }
        return emptyArray;
    }

    /**
     * Every instance starts from reset, so arrays are empty rather than null and no presence bit
     * is set.
     */
    public GetDeviceDetailResponse() {
        super();
        reset();
    }

    /**
     * Stores the code and sets its presence bit, so the field is serialized even when value is 0;
     * returns this for chaining.
     */
    public GetDeviceDetailResponse setCode(int value) {
        code = value;
        bitField0 |= 0x00000001;
        return this;
    }
    
    /**
     * Zeroes code and clears only bit 0x00000001 through the mask, leaving other bits of bitField0
     * untouched; hasCode then reports false and the field is left out of the output.
     */
    public GetDeviceDetailResponse clearCode() {
        code = 0;
        bitField0 = (bitField0 & ~0x00000001);
        return this;
    }
    /**
     * Returns the stored value without checking presence; an unset code reads as 0, so callers
     * that must tell 0 from absent use hasCode.
     */
    public int getCode() {
        return code;
    }

    /**
     * Sums the encoded size of every field writeTo emits, under the same conditions. Any change to
     * which fields writeTo writes must be mirrored here, or the size the library stores and uses
     * for length prefixes will disagree with the bytes actually written.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Code counts only when its presence bit is set: a one-byte tag for field 1 plus the
        // varint of the value, where a negative int32 takes ten bytes.
        if ((bitField0 & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, code);
        }
        // A null deviceInfo adds nothing; otherwise the tag, a length prefix and the nested
        // message's own size are added.
        if (deviceInfo != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(2, deviceInfo);
        }
        // Each non-null light entry becomes its own field-5 record (tag byte, length varint,
        // body), so three entries yield three records; a null slot is skipped here and in writeTo
        // alike, keeping the two in step.
        if (lightInfos != null && lightInfos.length > 0) {
            for (int i = 0; i < lightInfos.length; i++) {
                DeviceLightInfo element = lightInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(5, element);
                }
            }
        }
        // Field 6, dimmer entries, counted per non-null element in the same way as field 5.
        if (dimmerInfos != null && dimmerInfos.length > 0) {
            for (int i = 0; i < dimmerInfos.length; i++) {
                DeviceDimmerInfo element = dimmerInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(6, element);
                }
            }
        }
        // Field 7, switch entries; an empty array adds nothing because the length check fails
        // before the loop.
        if (switchInfos != null && switchInfos.length > 0) {
            for (int i = 0; i < switchInfos.length; i++) {
                DeviceSwitchInfo element = switchInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(7, element);
                }
            }
        }
        // Field 8, curtain entries, one length-delimited record per non-null element.
        if (curtainInfos != null && curtainInfos.length > 0) {
            for (int i = 0; i < curtainInfos.length; i++) {
                DeviceCurtainInfo element = curtainInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(8, element);
                }
            }
        }
        // Field 9, scene panel entries, counted per non-null element.
        if (scenePanelInfos != null && scenePanelInfos.length > 0) {
            for (int i = 0; i < scenePanelInfos.length; i++) {
                DeviceScenePanelInfo element = scenePanelInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(9, element);
                }
            }
        }
        // Field 10, gas entries; each record's size includes its own length prefix, computed from
        // the nested message.
        if (gasInfos != null && gasInfos.length > 0) {
            for (int i = 0; i < gasInfos.length; i++) {
                DeviceGasInfo element = gasInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(10, element);
                }
            }
        }
        // Field 11, infrared remote entries, counted per non-null element.
        if (irRemoteInfos != null && irRemoteInfos.length > 0) {
            for (int i = 0; i < irRemoteInfos.length; i++) {
                DeviceIRRemoteInfo element = irRemoteInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(11, element);
                }
            }
        }
        // Field 12, PIR entries, one record per non-null element.
        if (pirInfos != null && pirInfos.length > 0) {
            for (int i = 0; i < pirInfos.length; i++) {
                DevicePIRInfo element = pirInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(12, element);
                }
            }
        }
        // Field 13, smoke entries, counted per non-null element.
        if (smokeInfos != null && smokeInfos.length > 0) {
            for (int i = 0; i < smokeInfos.length; i++) {
                DeviceSmokeInfo element = smokeInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(13, element);
                }
            }
        }
        // Field 14, flood entries, one record per non-null element.
        if (floodInfos != null && floodInfos.length > 0) {
            for (int i = 0; i < floodInfos.length; i++) {
                DeviceFloodInfo element = floodInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(14, element);
                }
            }
        }

        // Field 15 is the last whose tag fits in one byte: (15 << 3) | 2 = 122, which is below
        // 128.
        if (doorWindowInfos != null && doorWindowInfos.length > 0) {
            for (int i = 0; i < doorWindowInfos.length; i++) {
                DeviceDoorWindowInfo element = doorWindowInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(15, element);
                }
            }
        }

        // From field 16 on, the tag (16 << 3) | 2 = 130 exceeds 127 and needs two varint bytes,
        // which computeMessageSize accounts for without any change here.
        if (envDetectorInfos != null && envDetectorInfos.length > 0) {
            for (int i = 0; i < envDetectorInfos.length; i++) {
                DeviceEnvDetectorInfo element = envDetectorInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(16, element);
                }
            }
        }

        // Field 17, water leakage detector entries, each with a two-byte tag.
        if (waterLeakageDetectorInfos != null && waterLeakageDetectorInfos.length > 0) {
            for (int i = 0; i < waterLeakageDetectorInfos.length; i++) {
                DeviceWaterLeakageDetectorInfo element = waterLeakageDetectorInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(17, element);
                }
            }
        }

        // Field 18, gas arm entries, counted per non-null element.
        if (gasArmInfos != null && gasArmInfos.length > 0) {
            for (int i = 0; i < gasArmInfos.length; i++) {
                DeviceGasArmInfo element = gasArmInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(18, element);
                }
            }
        }

        // Field 19, clothes hanger entries, counted per non-null element.
        if (clothesHangerInfos != null && clothesHangerInfos.length > 0) {
            for (int i = 0; i < clothesHangerInfos.length; i++) {
                DeviceClothesHangerInfo element = clothesHangerInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(19, element);
                }
            }
        }

        // Field 20, RS485 transfer entries, one record per non-null element.
        if (rs485TransferInfos != null && rs485TransferInfos.length > 0) {
            for (int i = 0; i < rs485TransferInfos.length; i++) {
                DeviceRS485TransferInfo element = rs485TransferInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(20, element);
                }
            }
        }

        // Field 21, SOS entries, counted per non-null element.
        if (sosInfos != null && sosInfos.length > 0) {
            for (int i = 0; i < sosInfos.length; i++) {
                DeviceSOSInfo element = sosInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(21, element);
                }
            }
        }

        // Field 22, door lock entries, one record per non-null element.
        if (doorLockInfos != null && doorLockInfos.length > 0) {
            for (int i = 0; i < doorLockInfos.length; i++) {
                DeviceDoorLockInfo element = doorLockInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(22, element);
                }
            }
        }

        // Field 23, the highest field number here; its tag is (23 << 3) | 2 = 186.
        if (offlineVoiceInfos != null && offlineVoiceInfos.length > 0) {
            for (int i = 0; i < offlineVoiceInfos.length; i++) {
                DeviceOfflineVoiceInfo element = offlineVoiceInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(23, element);
                }
            }
        }
        
        // The library stores this result in cachedSize when getSerializedSize is called; the -1
        // that reset sets marks it as not yet computed.
        return size;
    }
    
    /**
     * True only after setCode or after parsing field 1, and false again after clearCode or reset.
     */
    public boolean hasCode() {
        return (bitField0 & 0x00000001) != 0;
    }
    
    /**
     * Emits fields in ascending field-number order under the same conditions as
     * computeSerializedSize. writeMessage prefixes each nested record with that record's stored
     * size, which a preceding computeSerializedSize pass refreshes; the library's toByteArray runs
     * that pass before writing.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An explicitly set 0 is still written, because the presence bit decides and not the
        // value.
        if ((bitField0 & 0x00000001) != 0) {
            output.writeInt32(1, code);
        }
        // Field 2 is written as tag 18, length, then the nested body.
        if (deviceInfo != null) {
            output.writeMessage(2, deviceInfo);
        }
        // Light entries are written as separate field-5 records in array order; null slots are
        // skipped, as in computeSerializedSize.
        if (lightInfos != null && lightInfos.length > 0) {
            for (int i = 0; i < lightInfos.length; i++) {
                DeviceLightInfo element = lightInfos[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        // Dimmer entries on field 6, one record per non-null element.
        if (dimmerInfos != null && dimmerInfos.length > 0) {
            for (int i = 0; i < dimmerInfos.length; i++) {
                DeviceDimmerInfo element = dimmerInfos[i];
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }

        // Switch entries on field 7, one record per non-null element.
        if (switchInfos != null && switchInfos.length > 0) {
            for (int i = 0; i < switchInfos.length; i++) {
                DeviceSwitchInfo element = switchInfos[i];
                if (element != null) {
                    output.writeMessage(7, element);
                }
            }
        }

        // Curtain entries on field 8, one record per non-null element.
        if (curtainInfos != null && curtainInfos.length > 0) {
            for (int i = 0; i < curtainInfos.length; i++) {
                DeviceCurtainInfo element = curtainInfos[i];
                if (element != null) {
                    output.writeMessage(8, element);
                }
            }
        }

        // Scene panel entries on field 9, one record per non-null element.
        if (scenePanelInfos != null && scenePanelInfos.length > 0) {
            for (int i = 0; i < scenePanelInfos.length; i++) {
                DeviceScenePanelInfo element = scenePanelInfos[i];
                if (element != null) {
                    output.writeMessage(9, element);
                }
            }
        }

        // Gas entries on field 10, one record per non-null element.
        if (gasInfos != null && gasInfos.length > 0) {
            for (int i = 0; i < gasInfos.length; i++) {
                DeviceGasInfo element = gasInfos[i];
                if (element != null) {
                    output.writeMessage(10, element);
                }
            }
        }
        // Infrared remote entries on field 11, one record per non-null element.
        if (irRemoteInfos != null && irRemoteInfos.length > 0) {
            for (int i = 0; i < irRemoteInfos.length; i++) {
                DeviceIRRemoteInfo element = irRemoteInfos[i];
                if (element != null) {
                    output.writeMessage(11, element);
                }
            }
        }

        // PIR entries on field 12, one record per non-null element.
        if (pirInfos != null && pirInfos.length > 0) {
            for (int i = 0; i < pirInfos.length; i++) {
                DevicePIRInfo element = pirInfos[i];
                if (element != null) {
                    output.writeMessage(12, element);
                }
            }
        }

        // Smoke entries on field 13, one record per non-null element.
        if (smokeInfos != null && smokeInfos.length > 0) {
            for (int i = 0; i < smokeInfos.length; i++) {
                DeviceSmokeInfo element = smokeInfos[i];
                if (element != null) {
                    output.writeMessage(13, element);
                }
            }
        }

        // Flood entries on field 14, one record per non-null element.
        if (floodInfos != null && floodInfos.length > 0) {
            for (int i = 0; i < floodInfos.length; i++) {
                DeviceFloodInfo element = floodInfos[i];
                if (element != null) {
                    output.writeMessage(14, element);
                }
            }
        }

        // Door and window entries on field 15, the last field with a one-byte tag.
        if (doorWindowInfos != null && doorWindowInfos.length > 0) {
            for (int i = 0; i < doorWindowInfos.length; i++) {
                DeviceDoorWindowInfo element = doorWindowInfos[i];
                if (element != null) {
                    output.writeMessage(15, element);
                }
            }
        }

        // Environment detector entries on field 16, written with a two-byte tag.
        if (envDetectorInfos != null && envDetectorInfos.length > 0) {
            for (int i = 0; i < envDetectorInfos.length; i++) {
                DeviceEnvDetectorInfo element = envDetectorInfos[i];
                if (element != null) {
                    output.writeMessage(16, element);
                }
            }
        }

        // Water leakage detector entries on field 17, one record per non-null element.
        if (waterLeakageDetectorInfos != null && waterLeakageDetectorInfos.length > 0) {
            for (int i = 0; i < waterLeakageDetectorInfos.length; i++) {
                DeviceWaterLeakageDetectorInfo element = waterLeakageDetectorInfos[i];
                if (element != null) {
                    output.writeMessage(17, element);
                }
            }
        }

        // Gas arm entries on field 18, one record per non-null element.
        if (gasArmInfos != null && gasArmInfos.length > 0) {
            for (int i = 0; i < gasArmInfos.length; i++) {
                DeviceGasArmInfo element = gasArmInfos[i];
                if (element != null) {
                    output.writeMessage(18, element);
                }
            }
        }

        // Clothes hanger entries on field 19, one record per non-null element.
        if (clothesHangerInfos != null && clothesHangerInfos.length > 0) {
            for (int i = 0; i < clothesHangerInfos.length; i++) {
                DeviceClothesHangerInfo element = clothesHangerInfos[i];
                if (element != null) {
                    output.writeMessage(19, element);
                }
            }
        }

        // RS485 transfer entries on field 20, one record per non-null element.
        if (rs485TransferInfos != null && rs485TransferInfos.length > 0) {
            for (int i = 0; i < rs485TransferInfos.length; i++) {
                DeviceRS485TransferInfo element = rs485TransferInfos[i];
                if (element != null) {
                    output.writeMessage(20, element);
                }
            }
        }

        // SOS entries on field 21, one record per non-null element.
        if (sosInfos != null && sosInfos.length > 0) {
            for (int i = 0; i < sosInfos.length; i++) {
                DeviceSOSInfo element = sosInfos[i];
                if (element != null) {
                    output.writeMessage(21, element);
                }
            }
        }

        // Door lock entries on field 22, one record per non-null element.
        if (doorLockInfos != null && doorLockInfos.length > 0) {
            for (int i = 0; i < doorLockInfos.length; i++) {
                DeviceDoorLockInfo element = doorLockInfos[i];
                if (element != null) {
                    output.writeMessage(22, element);
                }
            }
        }

        // Offline voice entries on field 23, the last known field.
        if (offlineVoiceInfos != null && offlineVoiceInfos.length > 0) {
            for (int i = 0; i < offlineVoiceInfos.length; i++) {
                DeviceOfflineVoiceInfo element = offlineVoiceInfos[i];
                if (element != null) {
                    output.writeMessage(23, element);
                }
            }
        }
        // The base class writes its part after the known fields; its size was included by the
        // super call at the start of computeSerializedSize.
        super.writeTo(output);
    }
    
    /**
     * Reads tags until the input ends or an end-group tag is met, merging into this instance: code
     * is overwritten, deviceInfo merges into any existing object, and repeated records are
     * appended. Each tag is (fieldNumber << 3) | wireType, with wire type 0 for the varint code
     * and 2 for length-delimited messages.
     */
    @Override
    public GetDeviceDetailResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of input, which ends the merge normally.
                case 0:
                    return this;
                // Tag 8 = (1 << 3) | 0, field 1 as a varint.
                case 8: {
                    //code 拿到code,然后设置上去code
                    code = input.readInt32();
                    // A parsed code is marked present, so it is written again by writeTo even when
                    // it is 0.
                    bitField0 |= 0x00000001;
                    break;
                }

                // Tag 18 = (2 << 3) | 2. An existing deviceInfo is merged into rather than
                // replaced, so a second field-2 record combines with the first.
                case 18: {
                    if (deviceInfo == null) {
                        deviceInfo = new DeviceInfo();
                    }
                    input.readMessage(deviceInfo);
                    break;
                }
                // Tag 42 = (5 << 3) | 2. getRepeatedFieldArrayLength looks ahead, counts this tag
                // plus the consecutive repeats that follow it, then rewinds, so the array grows
                // once per run instead of once per element.
                case 42: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    // Entries already present, from an earlier run in this input or an earlier
                    // merge, are kept ahead of the new ones.
                    int oldLength = lightInfos == null ? 0 : lightInfos.length;
                    // The local array shadows the field, so this.lightInfos still names the old
                    // array until the assignment at the end.
                    DeviceLightInfo[] lightInfos = new DeviceLightInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.lightInfos, 0, lightInfos, 0, oldLength);
                    }
                    // Worked case: 2 existing entries and a run of 3 give index 3 and a new length
                    // of 5. The loop fills slots 2 and 3, consuming the repeated tag after each,
                    // and slot 4 is read after the loop.
                    for (; oldLength < lightInfos.length - 1; oldLength++) {
                        lightInfos[oldLength] = new DeviceLightInfo();
                        input.readMessage(lightInfos[oldLength]);
                        input.readTag();
                    }
                    // The last entry is read without consuming a tag, so the outer loop's readTag
                    // sees the tag of the next field.
                    lightInfos[oldLength] = new DeviceLightInfo();
                    input.readMessage(lightInfos[oldLength]);
                    // The field is replaced only after every read succeeds; if a read throws, the
                    // field keeps pointing at the old array.
                    this.lightInfos = lightInfos;
                    break;
                }

                // Tag 50 = (6 << 3) | 2; dimmer entries are appended the same way as the lights.
                case 50: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int oldLength = dimmerInfos == null ? 0 : dimmerInfos.length;
                    DeviceDimmerInfo[] dimmerInfos = new DeviceDimmerInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.dimmerInfos, 0, dimmerInfos, 0, oldLength);
                    }
                    for (; oldLength < dimmerInfos.length - 1; oldLength++) {
                        dimmerInfos[oldLength] = new DeviceDimmerInfo();
                        input.readMessage(dimmerInfos[oldLength]);
                        input.readTag();
                    }
                    dimmerInfos[oldLength] = new DeviceDimmerInfo();
                    input.readMessage(dimmerInfos[oldLength]);
                    this.dimmerInfos = dimmerInfos;
                    break;
                }

                // Tag 58 = (7 << 3) | 2; switch entries, grown once per consecutive run.
                case 58: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int oldLength = switchInfos == null ? 0 : switchInfos.length;
                    DeviceSwitchInfo[] switchInfos = new DeviceSwitchInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.switchInfos, 0, switchInfos, 0, oldLength);
                    }
                    for (; oldLength < switchInfos.length - 1; oldLength++) {
                        switchInfos[oldLength] = new DeviceSwitchInfo();
                        input.readMessage(switchInfos[oldLength]);
                        input.readTag();
                    }
                    switchInfos[oldLength] = new DeviceSwitchInfo();
                    input.readMessage(switchInfos[oldLength]);
                    this.switchInfos = switchInfos;
                    break;
                }

                // Tag 66 = (8 << 3) | 2; curtain entries are appended after any existing ones.
                case 66: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int oldLength = curtainInfos == null ? 0 : curtainInfos.length;
                    DeviceCurtainInfo[] curtainInfos = new DeviceCurtainInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.curtainInfos, 0, curtainInfos, 0, oldLength);
                    }
                    for (; oldLength < curtainInfos.length - 1; oldLength++) {
                        curtainInfos[oldLength] = new DeviceCurtainInfo();
                        input.readMessage(curtainInfos[oldLength]);
                        input.readTag();
                    }
                    curtainInfos[oldLength] = new DeviceCurtainInfo();
                    input.readMessage(curtainInfos[oldLength]);
                    this.curtainInfos = curtainInfos;
                    break;
                }

                // Tag 74 = (9 << 3) | 2; scene panel entries, grown once per run.
                case 74: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    int oldLength = scenePanelInfos == null ? 0 : scenePanelInfos.length;
                    DeviceScenePanelInfo[] scenePanelInfos = new DeviceScenePanelInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.scenePanelInfos, 0, scenePanelInfos, 0, oldLength);
                    }
                    for (; oldLength < scenePanelInfos.length - 1; oldLength++) {
                        scenePanelInfos[oldLength] = new DeviceScenePanelInfo();
                        input.readMessage(scenePanelInfos[oldLength]);
                        input.readTag();
                    }
                    scenePanelInfos[oldLength] = new DeviceScenePanelInfo();
                    input.readMessage(scenePanelInfos[oldLength]);
                    this.scenePanelInfos = scenePanelInfos;
                    break;
                }
                // Tag 82 = (10 << 3) | 2; gas entries are appended after any existing ones.
                case 82: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    int oldLength = gasInfos == null ? 0 : gasInfos.length;
                    DeviceGasInfo[] gasInfos = new DeviceGasInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.gasInfos, 0, gasInfos, 0, oldLength);
                    }
                    for (; oldLength < gasInfos.length - 1; oldLength++) {
                        gasInfos[oldLength] = new DeviceGasInfo();
                        input.readMessage(gasInfos[oldLength]);
                        input.readTag();
                    }
                    gasInfos[oldLength] = new DeviceGasInfo();
                    input.readMessage(gasInfos[oldLength]);
                    this.gasInfos = gasInfos;
                    break;
                }
                // Tag 90 = (11 << 3) | 2; infrared remote entries, grown once per run.
                case 90: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    int oldLength = irRemoteInfos == null ? 0 : irRemoteInfos.length;
                    DeviceIRRemoteInfo[] irRemoteInfos = new DeviceIRRemoteInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.irRemoteInfos, 0, irRemoteInfos, 0, oldLength);
                    }
                    for (; oldLength < irRemoteInfos.length - 1; oldLength++) {
                        irRemoteInfos[oldLength] = new DeviceIRRemoteInfo();
                        input.readMessage(irRemoteInfos[oldLength]);
                        input.readTag();
                    }
                    irRemoteInfos[oldLength] = new DeviceIRRemoteInfo();
                    input.readMessage(irRemoteInfos[oldLength]);
                    this.irRemoteInfos = irRemoteInfos;
                    break;
                }

                // Tag 98 = (12 << 3) | 2; PIR entries are appended after any existing ones.
                case 98: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                    int oldLength = pirInfos == null ? 0 : pirInfos.length;
                    DevicePIRInfo[] pirInfos = new DevicePIRInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.pirInfos, 0, pirInfos, 0, oldLength);
                    }
                    for (; oldLength < pirInfos.length - 1; oldLength++) {
                        pirInfos[oldLength] = new DevicePIRInfo();
                        input.readMessage(pirInfos[oldLength]);
                        input.readTag();
                    }
                    pirInfos[oldLength] = new DevicePIRInfo();
                    input.readMessage(pirInfos[oldLength]);
                    this.pirInfos = pirInfos;
                    break;
                }

                // Tag 106 = (13 << 3) | 2; smoke entries, grown once per run.
                case 106: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
                    int oldLength = smokeInfos == null ? 0 : smokeInfos.length;
                    DeviceSmokeInfo[] smokeInfos = new DeviceSmokeInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.smokeInfos, 0, smokeInfos, 0, oldLength);
                    }
                    for (; oldLength < smokeInfos.length - 1; oldLength++) {
                        smokeInfos[oldLength] = new DeviceSmokeInfo();
                        input.readMessage(smokeInfos[oldLength]);
                        input.readTag();
                    }
                    smokeInfos[oldLength] = new DeviceSmokeInfo();
                    input.readMessage(smokeInfos[oldLength]);
                    this.smokeInfos = smokeInfos;
                    break;
                }

                // Tag 114 = (14 << 3) | 2; flood entries are appended after any existing ones.
                case 114: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
                    int oldLength = floodInfos == null ? 0 : floodInfos.length;
                    DeviceFloodInfo[] floodInfos = new DeviceFloodInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.floodInfos, 0, floodInfos, 0, oldLength);
                    }
                    for (; oldLength < floodInfos.length - 1; oldLength++) {
                        floodInfos[oldLength] = new DeviceFloodInfo();
                        input.readMessage(floodInfos[oldLength]);
                        input.readTag();
                    }
                    floodInfos[oldLength] = new DeviceFloodInfo();
                    input.readMessage(floodInfos[oldLength]);
                    this.floodInfos = floodInfos;
                    break;
                }

                // Tag 122 = (15 << 3) | 2; door and window entries, grown once per run.
                case 122: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
                    int oldLength = doorWindowInfos == null ? 0 : doorWindowInfos.length;
                    DeviceDoorWindowInfo[] doorWindowInfos = new DeviceDoorWindowInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.doorWindowInfos, 0, doorWindowInfos, 0, oldLength);
                    }
                    for (; oldLength < doorWindowInfos.length - 1; oldLength++) {
                        doorWindowInfos[oldLength] = new DeviceDoorWindowInfo();
                        input.readMessage(doorWindowInfos[oldLength]);
                        input.readTag();
                    }
                    doorWindowInfos[oldLength] = new DeviceDoorWindowInfo();
                    input.readMessage(doorWindowInfos[oldLength]);
                    this.doorWindowInfos = doorWindowInfos;
                    break;
                }

                // Tag 130 = (16 << 3) | 2 takes two bytes on the wire, but readTag returns the
                // decoded number, so the case is matched like the others.
                case 130: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                    int oldLength = envDetectorInfos == null ? 0 : envDetectorInfos.length;
                    DeviceEnvDetectorInfo[] envDetectorInfos = new DeviceEnvDetectorInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.envDetectorInfos, 0, envDetectorInfos, 0, oldLength);
                    }
                    for (; oldLength < envDetectorInfos.length - 1; oldLength++) {
                        envDetectorInfos[oldLength] = new DeviceEnvDetectorInfo();
                        input.readMessage(envDetectorInfos[oldLength]);
                        input.readTag();
                    }
                    envDetectorInfos[oldLength] = new DeviceEnvDetectorInfo();
                    input.readMessage(envDetectorInfos[oldLength]);
                    this.envDetectorInfos = envDetectorInfos;
                    break;
                }

                // Tag 138 = (17 << 3) | 2; water leakage detector entries, grown once per run.
                case 138: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 138);
                    int oldLength = waterLeakageDetectorInfos == null ? 0 : waterLeakageDetectorInfos.length;
                    DeviceWaterLeakageDetectorInfo[] waterLeakageDetectorInfos = new DeviceWaterLeakageDetectorInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.waterLeakageDetectorInfos, 0, waterLeakageDetectorInfos, 0, oldLength);
                    }
                    for (; oldLength < waterLeakageDetectorInfos.length - 1; oldLength++) {
                        waterLeakageDetectorInfos[oldLength] = new DeviceWaterLeakageDetectorInfo();
                        input.readMessage(waterLeakageDetectorInfos[oldLength]);
                        input.readTag();
                    }
                    waterLeakageDetectorInfos[oldLength] = new DeviceWaterLeakageDetectorInfo();
                    input.readMessage(waterLeakageDetectorInfos[oldLength]);
                    this.waterLeakageDetectorInfos = waterLeakageDetectorInfos;
                    break;
                }

                // Tag 146 = (18 << 3) | 2; gas arm entries are appended after any existing ones.
                case 146: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 146);
                    int oldLength = gasArmInfos == null ? 0 : gasArmInfos.length;
                    DeviceGasArmInfo[] gasArmInfos = new DeviceGasArmInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.gasArmInfos, 0, gasArmInfos, 0, oldLength);
                    }
                    for (; oldLength < gasArmInfos.length - 1; oldLength++) {
                        gasArmInfos[oldLength] = new DeviceGasArmInfo();
                        input.readMessage(gasArmInfos[oldLength]);
                        input.readTag();
                    }
                    gasArmInfos[oldLength] = new DeviceGasArmInfo();
                    input.readMessage(gasArmInfos[oldLength]);
                    this.gasArmInfos = gasArmInfos;
                    break;
                }

                // Tag 154 = (19 << 3) | 2; clothes hanger entries, grown once per run.
                case 154: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 154);
                    int oldLength = clothesHangerInfos == null ? 0 : clothesHangerInfos.length;
                    DeviceClothesHangerInfo[] clothesHangerInfos = new DeviceClothesHangerInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.clothesHangerInfos, 0, clothesHangerInfos, 0, oldLength);
                    }
                    for (; oldLength < clothesHangerInfos.length - 1; oldLength++) {
                        clothesHangerInfos[oldLength] = new DeviceClothesHangerInfo();
                        input.readMessage(clothesHangerInfos[oldLength]);
                        input.readTag();
                    }
                    clothesHangerInfos[oldLength] = new DeviceClothesHangerInfo();
                    input.readMessage(clothesHangerInfos[oldLength]);
                    this.clothesHangerInfos = clothesHangerInfos;
                    break;
                }

                // Tag 162 = (20 << 3) | 2; RS485 transfer entries are appended after any existing
                // ones.
                case 162: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 162);
                    int oldLength = rs485TransferInfos == null ? 0 : rs485TransferInfos.length;
                    DeviceRS485TransferInfo[] rs485TransferInfos = new DeviceRS485TransferInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.rs485TransferInfos, 0, rs485TransferInfos, 0, oldLength);
                    }
                    for (; oldLength < rs485TransferInfos.length - 1; oldLength++) {
                        rs485TransferInfos[oldLength] = new DeviceRS485TransferInfo();
                        input.readMessage(rs485TransferInfos[oldLength]);
                        input.readTag();
                    }
                    rs485TransferInfos[oldLength] = new DeviceRS485TransferInfo();
                    input.readMessage(rs485TransferInfos[oldLength]);
                    this.rs485TransferInfos = rs485TransferInfos;
                    break;
                }

                // Tag 170 = (21 << 3) | 2; SOS entries, grown once per run.
                case 170: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 170);
                    int oldLength = sosInfos == null ? 0 : sosInfos.length;
                    DeviceSOSInfo[] sosInfos = new DeviceSOSInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.sosInfos, 0, sosInfos, 0, oldLength);
                    }
                    for (; oldLength < sosInfos.length - 1; oldLength++) {
                        sosInfos[oldLength] = new DeviceSOSInfo();
                        input.readMessage(sosInfos[oldLength]);
                        input.readTag();
                    }
                    sosInfos[oldLength] = new DeviceSOSInfo();
                    input.readMessage(sosInfos[oldLength]);
                    this.sosInfos = sosInfos;
                    break;
                }

                // Tag 178 = (22 << 3) | 2; door lock entries are appended after any existing ones.
                case 178: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 178);
                    int oldLength = doorLockInfos == null ? 0 : doorLockInfos.length;
                    DeviceDoorLockInfo[] doorLockInfos = new DeviceDoorLockInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.doorLockInfos, 0, doorLockInfos, 0, oldLength);
                    }
                    for (; oldLength < doorLockInfos.length - 1; oldLength++) {
                        doorLockInfos[oldLength] = new DeviceDoorLockInfo();
                        input.readMessage(doorLockInfos[oldLength]);
                        input.readTag();
                    }
                    doorLockInfos[oldLength] = new DeviceDoorLockInfo();
                    input.readMessage(doorLockInfos[oldLength]);
                    this.doorLockInfos = doorLockInfos;
                    break;
                }

                // Tag 186 = (23 << 3) | 2; offline voice entries, grown once per run.
                case 186: {
                    int index = WireFormatNano.getRepeatedFieldArrayLength(input, 186);
                    int oldLength = offlineVoiceInfos == null ? 0 : offlineVoiceInfos.length;
                    DeviceOfflineVoiceInfo[] offlineVoiceInfos = new DeviceOfflineVoiceInfo[index + oldLength];
                    if (oldLength != 0) {
                        System.arraycopy(this.offlineVoiceInfos, 0, offlineVoiceInfos, 0, oldLength);
                    }
                    for (; oldLength < offlineVoiceInfos.length - 1; oldLength++) {
                        offlineVoiceInfos[oldLength] = new DeviceOfflineVoiceInfo();
                        input.readMessage(offlineVoiceInfos[oldLength]);
                        input.readTag();
                    }
                    offlineVoiceInfos[oldLength] = new DeviceOfflineVoiceInfo();
                    input.readMessage(offlineVoiceInfos[oldLength]);
                    this.offlineVoiceInfos = offlineVoiceInfos;
                    break;
                }
                // Tags not listed above are skipped by the library. These include fields 3 and 4,
                // and a known field number sent with another wire type, such as tag 10 for field
                // 1. The library returns false on an end-group tag, which ends this merge.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Clears the presence bits and every field, and points each array at its type's shared empty
     * array so that the loops see length 0 instead of null; returns this so an instance can be
     * reused.
     */
    public GetDeviceDetailResponse reset() {
        bitField0 = 0;
        code = 0;
        deviceInfo = null;
        lightInfos = DeviceLightInfo.getEmptyArray();
        dimmerInfos = DeviceDimmerInfo.getEmptyArray();
        switchInfos = DeviceSwitchInfo.emptyArray();
        curtainInfos = DeviceCurtainInfo.emptyArray();
        scenePanelInfos = DeviceScenePanelInfo.emptyArray();
        gasInfos = DeviceGasInfo.emptyArray();
        irRemoteInfos = DeviceIRRemoteInfo.emptyArray();
        pirInfos = DevicePIRInfo.emptyArray();
        smokeInfos = DeviceSmokeInfo.emptyArray();
        floodInfos = DeviceFloodInfo.emptyArray();
        doorWindowInfos = DeviceDoorWindowInfo.getEmptyArray();
        envDetectorInfos = DeviceEnvDetectorInfo.emptyArray();
        waterLeakageDetectorInfos = DeviceWaterLeakageDetectorInfo.emptyArray();
        gasArmInfos = DeviceGasArmInfo.getEmptyArray();
        clothesHangerInfos = DeviceClothesHangerInfo.emptyArray();
        rs485TransferInfos = DeviceRS485TransferInfo.emptyArray();
        sosInfos = DeviceSOSInfo.emptyArray();
        doorLockInfos = DeviceDoorLockInfo.emptyArray();
        offlineVoiceInfos = DeviceOfflineVoiceInfo.getEmptyArray();

        // -1 marks the stored size as unknown, so it is recomputed after the fields change.
        cachedSize = -1;
        return this;
    }

    /**
     * Parses a complete byte array into a fresh instance; malformed input is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static GetDeviceDetailResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetDeviceDetailResponse(), data);
    }

    /**
     * Parses from an open stream until it ends or reaches an end-group tag; because it merges into
     * a new instance, no earlier entries are appended to.
     */
    public static GetDeviceDetailResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new GetDeviceDetailResponse().mergeFrom(input);
    }
}
