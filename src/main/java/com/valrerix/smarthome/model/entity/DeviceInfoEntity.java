/*
 * Holds one smart-home device record as a flat set of public fields that the app fills from socket
 * report messages, copies between instances and passes between Android components as a Parcel.
 * Each device kind has a pair of methods: an updateFrom…Info method that overwrites a shared set
 * of fields plus that kind's own readings, and a from…Info method that clones this record and runs
 * the same update on the clone, so this record keeps its values. Some setters keep duplicate
 * fields in step (subType with type, sUid with uid and userId), but the public constructors and
 * direct field writes skip that. equals and hashCode identify a record only by deviceId, subId and
 * subType. The Parcel format covers the first block of fields plus hideOffline, in one fixed order
 * that the reading constructor and writeToParcel must share.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.socket.entity.nano.DeviceClothesHangerInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceCurtainInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceDimmerInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceDoorLockInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceDoorWindowInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceEnvDetectorInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceFloodInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceGasArmInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceGasInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceIRRemoteInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceLightInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceOfflineVoiceInfo;
import com.valrerix.smarthome.socket.entity.nano.DevicePIRInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceRS485TransferInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceSOSInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceScenePanelInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceSmokeInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceWaterLeakageDetectorInfo;

import app.prefs.UserPrefs;

/**
 * Implementing Cloneable is what lets clone() below return a field-by-field copy instead of
 * throwing, which every from…Info method depends on.
 */
public class DeviceInfoEntity implements Parcelable, Cloneable {
    /**
     * Nullable database key: null travels through a Parcel as a single zero byte with no long
     * after it. Neither copyFrom nor updateFrom overwrites it, and equals and hashCode ignore it.
     */
    public Long id;
    /**
     * User id for the record. setSUid also copies it into uid and userId, but the updateFrom…Info
     * methods and the constructors assign this field directly, so those two fields are left as
     * they were.
     */
    public long sUid;
    public String name;
    public int familyId;
    public int roomId;
    /**
     * One of the three identity fields for equals and hashCode, together with subId and subType.
     * Changing it on a record already held in a HashSet or used as a HashMap key puts the record
     * in the wrong bucket.
     */
    public int deviceId;
    public long created;
    public long updated;
    public String purpose;
    public int subId;
    /**
     * Third identity field. setSubType also copies it into type, and getType, getDeviceType and
     * getSubtype all return this field.
     */
    public int subType;
    public long gatewayId;
    public int iconId;
    public int auxLevel;
    /**
     * Starts at 0 and is filled only by the full constructor, setLastTime, copyFrom, updateFrom or
     * a Parcel. None of the per-kind update methods touches it.
     */
    public long lastTime = 0;
    public int status;
    public int value;
    public int temp;
    public int humidity;
    public int illum;
    public int quality;
    public int pm25;
    public int co2;
    public int power;
    public int powerOfDay;
    public int powerDate;
    public int valveStatus;
    public int flux;
    public int threshold;
    public int alarmStatus;
    public int opticalLevel;//光照等级
    public int powerFlag;//取电标志
    public int dimmerLevel = 0;//调光等级
    public int lightMode = 0;//灯光模式
    public int alarmLevel = 0;//报警等级
    public int thresholdLow = 0;//下限阀值
    public int thresholdHigh = 0;//上阀值
    public int light;
    public int anion;
    public int disinfection;
    public int scheduleId;
    /**
     * Among the update methods, only updateFromOfflineVoiceInfo fills this, and it is a nullable
     * string in the Parcel.
     */
    public String alias;
    public int groupId;
    public long sceneId;
    public long reportTime;
    public long lastEnergy;
    public int protectionStatus;
    //安防状态
    public int securityStatus;
    public int batteryLevel;
    public int detectionTimeout;
    public long lastActiveTime = 0;
    /**
     * Despite its name, every updateFrom…Info method stores the output of AppConstant.mapToJson on
     * the report's extras here, so it holds whatever text that call builds and not only an image
     * address.
     */
    public String imageUrl;
    public int signalStrength;
    public int rssi;
    /**
     * Parcelled as one byte, 1 for true and 0 for false. The reading constructor treats any
     * nonzero byte as true.
     */
    public boolean online;
    public boolean enabled;
    /**
     * Set from every device report and also returned by getSourceType, so both getters read the
     * same value.
     */
    public int netStatus;

    /**
     * Leaves every field at its Java default: id and all strings null, numbers 0, booleans false.
     * The from…Info methods use it as their fallback when cloning fails.
     */
    public DeviceInfoEntity() {

    }

    /**
     * Assigns every field of the first block straight from its argument. The order of dimmerLevel,
     * lightMode, alarmLevel, opticalLevel and powerFlag here differs from their declaration order,
     * so positional callers must follow this list. type, uid, userId, hideOffline and all later
     * fields stay at their defaults because no setter runs.
     */
    public DeviceInfoEntity(Long id, long sUid, String name, int familyId, int roomId,
                            int deviceId, long created, long updated, String purpose, int subId,
                            int subType, long gatewayId, int iconId, int auxLevel, long lastTime,
                            int status, int value, int temp, int humidity, int illum, int quality,
                            int pm25, int co2, int power, int powerOfDay, int powerDate,
                            int valveStatus, int flux, int threshold, int alarmStatus,
                            int dimmerLevel, int lightMode, int alarmLevel, int opticalLevel,
                            int powerFlag, int thresholdLow, int thresholdHigh, int light, int anion,
                            int disinfection, int scheduleId, String alias, int groupId, long sceneId,
                            long reportTime, long lastEnergy, int protectionStatus, int securityStatus,
                            int batteryLevel, int detectionTimeout, long lastActiveTime,
                            String imageUrl, int signalStrength, int rssi, boolean online, boolean enabled,
                            int netStatus) {
        this.id = id;
        this.sUid = sUid;
        this.name = name;
        this.familyId = familyId;
        this.roomId = roomId;
        this.deviceId = deviceId;
        this.created = created;
        this.updated = updated;
        this.purpose = purpose;
        this.subId = subId;
        this.subType = subType;
        this.gatewayId = gatewayId;
        this.iconId = iconId;
        this.auxLevel = auxLevel;
        this.lastTime = lastTime;
        this.status = status;
        this.value = value;
        this.temp = temp;
        this.humidity = humidity;
        this.illum = illum;
        this.quality = quality;
        this.pm25 = pm25;
        this.co2 = co2;
        this.power = power;
        this.powerOfDay = powerOfDay;
        this.powerDate = powerDate;
        this.valveStatus = valveStatus;
        this.flux = flux;
        this.threshold = threshold;
        this.alarmStatus = alarmStatus;
        // These five assignments follow the parameter order, not the field order above. Swapping
        // two int arguments at a call site compiles without error but stores the values in the
        // wrong fields.
        this.dimmerLevel = dimmerLevel;
        this.lightMode = lightMode;
        this.alarmLevel = alarmLevel;
        this.opticalLevel = opticalLevel;
        this.powerFlag = powerFlag;
        this.thresholdLow = thresholdLow;
        this.thresholdHigh = thresholdHigh;
        this.light = light;
        this.anion = anion;
        this.disinfection = disinfection;
        this.scheduleId = scheduleId;
        this.alias = alias;
        this.groupId = groupId;
        this.sceneId = sceneId;
        this.reportTime = reportTime;
        this.lastEnergy = lastEnergy;
        this.protectionStatus = protectionStatus;
        this.securityStatus = securityStatus;
        this.batteryLevel = batteryLevel;
        this.detectionTimeout = detectionTimeout;
        this.lastActiveTime = lastActiveTime;
        this.imageUrl = imageUrl;
        this.signalStrength = signalStrength;
        this.rssi = rssi;
        this.online = online;
        this.enabled = enabled;
        this.netStatus = netStatus;
    }

    /**
     * Sets only sUid. uid, userId and every other field stay at their defaults because the field
     * is written directly rather than through setSUid.
     */
    public DeviceInfoEntity(long sUid) {
        this.sUid = sUid;
    }

    /**
     * Overwrites a fixed subset of fields with the other record's values: name, room, family, ids,
     * times, status, the sensor readings and a few flags. It leaves id, sUid, purpose, the dimmer
     * and threshold fields, alias, group, signal, rssi, online, enabled, imageUrl and every
     * screen-use field unchanged. subType is copied directly, so type is not updated, and a null
     * argument throws NullPointerException on the first read.
     */
    public void copyFrom(DeviceInfoEntity entity) {
        this.name = entity.name;
        this.roomId = entity.roomId;
        this.created = entity.created;
        this.deviceId = entity.deviceId;
        this.familyId = entity.familyId;
        this.netStatus = entity.netStatus;
        this.updated = entity.updated;
        this.subId = entity.subId;
        this.subType = entity.subType;
        this.gatewayId = entity.gatewayId;
        this.iconId = entity.iconId;
        this.auxLevel = entity.auxLevel;
        this.lastTime = entity.lastTime;
        this.status = entity.status;
        this.value = entity.value;
        this.temp = entity.temp;
        this.humidity = entity.humidity;
        this.illum = entity.illum;
        this.quality = entity.quality;
        this.pm25 = entity.pm25;
        this.co2 = entity.co2;
        this.power = entity.power;
        this.powerOfDay = entity.powerOfDay;
        this.powerDate = entity.powerDate;
        this.valveStatus = entity.valveStatus;
        this.flux = entity.flux;
        this.threshold = entity.threshold;
        this.alarmStatus = entity.alarmStatus;
        this.light = entity.light;
        this.anion = entity.anion;
        this.disinfection = entity.disinfection;
        this.sceneId = entity.sceneId;
        this.protectionStatus = entity.protectionStatus;
        this.batteryLevel = entity.batteryLevel;
        this.detectionTimeout = entity.detectionTimeout;
    }

    /**
     * Overwrites the shared device fields from a light report, plus sceneId and lastEnergy. Every
     * setter used here is a plain assignment except setSubType, which also updates type. Fields
     * the report does not carry, such as temperature or battery level, keep whatever this record
     * already held.
     */
    public void updateFromLightInfo(long sUid, DeviceLightInfo info) {
        // Written directly rather than through setSUid, so uid and userId keep their earlier
        // values; every other updateFrom…Info method does the same.
        this.sUid = sUid;
        this.setName(info.getName());
        this.setRoomId(info.getRoomId());
        this.setCreated(info.getCreated());
        this.setDeviceId(info.getDeviceId());
        // The family comes from the user preferences singleton and not from the report, so a
        // report is always filed under the currently selected family. The same holds for every
        // updateFrom…Info method below.
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setUpdated(info.getUpdated());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setGatewayId(info.getGatewayId());
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setStatus(info.getStatus());
        this.setValue(info.getValue());
        this.setSceneId(info.getSceneId());
        this.setSignalStrength(info.getSignalStrength());
        // The report's extras are converted by AppConstant.mapToJson and stored in imageUrl. Every
        // update method repeats this step.
        this.setImageUrl(AppConstant.mapToJson(info.extras));
        this.setLastEnergy(info.getLastEnergy());
        this.setRssi(info.getRssi());
        this.setOnline(info.isOnline());
    }

    /**
     * Builds a new record for a light report without changing this one. The clone starts with
     * every field of this record, so fields the update skips (id, battery, environmental readings)
     * carry over. For example, a clone of a record with id 7 and temp 23 still has id 7 and temp
     * 23 after the update. The fallback path starts from defaults, so those carried fields are 0
     * or null there.
     */
    public DeviceInfoEntity fromLightInfo(long sUid, DeviceLightInfo info) {
        DeviceInfoEntity entity;
        try {
            // Object.clone copies every field one level deep. All reference fields are String or
            // Long, which cannot change, so the new record and this one do not affect each other
            // afterwards.
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromLightInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            // Fresh default record used only if clone throws. It differs from the clone path in
            // that id is null and every field the update skips stays at 0, false or null.
            entity = new DeviceInfoEntity();
            entity.updateFromLightInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Fills the shared fields from an SOS report and, beyond them, the battery level. Other
     * kind-specific fields keep this record's earlier values.
     */
    public void updateFromSosInfo(long sUid, DeviceSOSInfo info) {
        this.sUid = sUid;
        this.setDeviceId(info.getDeviceId());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setName(info.getName());
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setRoomId(info.getRoomId());
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setGatewayId(info.getGatewayId());
        this.setStatus(info.getStatus());
        this.setValue(info.getValue());
        this.setBatteryLevel(info.getBatteryLevel());
        this.setCreated(info.getCreated());
        this.setUpdated(info.getUpdated());
        this.setImageUrl(AppConstant.mapToJson(info.extras));
        this.setSignalStrength(info.getSignalStrength());
        this.setRssi(info.getRssi());
        this.setOnline(info.isOnline());
    }

    /**
     * Clone-then-update for an SOS report, following the same pattern and fallback as
     * fromLightInfo.
     */
    public DeviceInfoEntity fromSosInfo(long sUid, DeviceSOSInfo info) {
        DeviceInfoEntity entity;
        try {
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromSosInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            entity = new DeviceInfoEntity();
            entity.updateFromSosInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Beyond the shared fields, copies the dimmer's level, light mode, alarm level, optical level,
     * power flag and low threshold. thresholdHigh is not read from this report, so it keeps this
     * record's previous value.
     */
    public void updateFromDimmerInfo(long sUid, DeviceDimmerInfo info) {
        this.sUid = sUid;
        this.setName(info.getName());
        this.setRoomId(info.getRoomId());
        this.setCreated(info.getCreated());
        this.setDeviceId(info.getDeviceId());
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setUpdated(info.getUpdated());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setGatewayId(info.getGatewayId());
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setStatus(info.getStatus());
        this.setValue(info.getValue());
        this.setDimmerLevel(info.getDimmerLevel());
        this.setLightMode(info.getLightMode());
        this.setAlarmLevel(info.getAlarmLevel());
        this.setOpticalLevel(info.getOpticalLevel());
        this.setPowerFlag(info.getPowerFlag());
        this.setThresholdLow(info.getThresholdLow());
        this.setImageUrl(AppConstant.mapToJson(info.extras));
        this.setSignalStrength(info.getSignalStrength());
        this.setRssi(info.getRssi());
        this.setOnline(info.isOnline());
    }

    /**
     * Returns an updated copy for a dimmer report, so callers can compare the old and new records
     * before replacing one with the other.
     */
    public DeviceInfoEntity fromDimmerInfo(long sUid, DeviceDimmerInfo info) {
        DeviceInfoEntity entity;
        try {
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromDimmerInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            entity = new DeviceInfoEntity();
            entity.updateFromDimmerInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Beyond the shared fields, takes the switch's power, power of day and power date readings.
     */
    public void updateFromSwitchInfo(long sUid, DeviceSwitchInfo info) {
        this.sUid = sUid;
        this.setDeviceId(info.getDeviceId());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setName(info.getName());
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setRoomId(info.getRoomId());
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setGatewayId(info.getGatewayId());
        this.setStatus(info.getStatus());
        this.setValue(info.getValue());
        this.setPower(info.getPower());
        this.setPowerOfDay(info.getPowerOfDay());
        this.setPowerDate(info.getPowerDate());
        this.setCreated(info.getCreated());
        this.setUpdated(info.getUpdated());
        this.setImageUrl(AppConstant.mapToJson(info.extras));
        this.setSignalStrength(info.getSignalStrength());
        this.setRssi(info.getRssi());
        this.setOnline(info.isOnline());
    }

    /**
     * Clone-then-update for a switch report. Since the clone shares deviceId, subId and subType
     * with this record unless the report changes them, the result is usually equal to this record
     * under equals.
     */
    public DeviceInfoEntity fromSwitchInfo(long sUid, DeviceSwitchInfo info) {
        DeviceInfoEntity entity;
        try {
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromSwitchInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            entity = new DeviceInfoEntity();
            entity.updateFromSwitchInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Beyond the shared fields, takes the motion sensor's detection timeout, battery level and
     * protection status. online is set partway through, among the shared steps, but that position
     * has no effect since each setter writes an independent field.
     */
    public void updateFromPIRInfo(long sUid, DevicePIRInfo info) {
        this.sUid = sUid;
        this.setName(info.getName());
        this.setRoomId(info.getRoomId());
        this.setCreated(info.getCreated());
        this.setDeviceId(info.getDeviceId());
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setUpdated(info.getUpdated());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setGatewayId(info.getGatewayId());
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setStatus(info.getStatus());
        this.setValue(info.getValue());
        this.setOnline(info.isOnline());
        this.setDetectionTimeout(info.getDetectionTimeout());
        this.setBatteryLevel(info.getBatteryLevel());
        this.setSignalStrength(info.getSignalStrength());
        this.setRssi(info.getRssi());
        this.setProtectionStatus(info.getProtectionStatus());
        this.setImageUrl(AppConstant.mapToJson(info.extras));
    }

    /**
     * Clone-then-update for a motion sensor report. The new record inherits this record's id, so
     * persisting it targets the same database row.
     */
    public DeviceInfoEntity fromPIRInfo(long sUid, DevicePIRInfo info) {
        DeviceInfoEntity entity;
        try {
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromPIRInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            entity = new DeviceInfoEntity();
            entity.updateFromPIRInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Covers only the shared name, room, id, time and status fields, plus sceneId. It does not set
     * signalStrength, rssi or online, so those keep whatever this record already held.
     */
    public void updateFromScenePanelInfo(long sUid, DeviceScenePanelInfo info) {
        this.sUid = sUid;
        this.setName(info.getName());
        this.setRoomId(info.getRoomId());
        this.setCreated(info.getCreated());
        this.setDeviceId(info.getDeviceId());
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setUpdated(info.getUpdated());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setGatewayId(info.getGatewayId());
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setStatus(info.getStatus());
        this.setValue(info.getValue());
        this.setSceneId(info.getSceneId());
        this.setImageUrl(AppConstant.mapToJson(info.extras));
    }

    /**
     * Clone-then-update for a scene panel report. Because signal and online fields are carried
     * over from this record, they reflect the earlier record rather than the panel report.
     */
    public DeviceInfoEntity fromScenePanelInfo(long sUid, DeviceScenePanelInfo info) {
        DeviceInfoEntity entity;
        try {
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromScenePanelInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            entity = new DeviceInfoEntity();
            entity.updateFromScenePanelInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Beyond the shared fields, takes the door or window sensor's protection status and battery
     * level.
     */
    public void updateFromDoorWindowInfo(long sUid, DeviceDoorWindowInfo info) {
        this.sUid = sUid;
        this.setName(info.getName());
        this.setRoomId(info.getRoomId());
        this.setCreated(info.getCreated());
        this.setDeviceId(info.getDeviceId());
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setUpdated(info.getUpdated());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setGatewayId(info.getGatewayId());
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setStatus(info.getStatus());
        this.setValue(info.getValue());
        this.setSignalStrength(info.getSignalStrength());
        this.setProtectionStatus(info.getProtectionStatus());
        this.setRssi(info.getRssi());
        this.setBatteryLevel(info.getBatteryLevel());
        this.setOnline(info.isOnline());
        this.setImageUrl(AppConstant.mapToJson(info.extras));
    }

    /**
     * Clone-then-update for a door or window sensor report, with the same fallback as the other
     * from…Info methods.
     */
    public DeviceInfoEntity fromDoorWindowInfo(long sUid, DeviceDoorWindowInfo info) {
        DeviceInfoEntity entity;
        try {
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromDoorWindowInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            entity = new DeviceInfoEntity();
            entity.updateFromDoorWindowInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Writes only the shared field set. The infrared remote report adds nothing kind-specific
     * here.
     */
    public void updateFromIRRemoteInfo(long sUid, DeviceIRRemoteInfo info) {
        this.sUid = sUid;
        this.setName(info.getName());
        this.setRoomId(info.getRoomId());
        this.setCreated(info.getCreated());
        this.setDeviceId(info.getDeviceId());
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setUpdated(info.getUpdated());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setGatewayId(info.getGatewayId());
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setStatus(info.getStatus());
        this.setValue(info.getValue());
        this.setSignalStrength(info.getSignalStrength());
        this.setRssi(info.getRssi());
        this.setOnline(info.isOnline());
        this.setImageUrl(AppConstant.mapToJson(info.extras));
    }

    /**
     * Clone-then-update for an infrared remote report.
     */
    public DeviceInfoEntity fromIRRemoteInfo(long sUid, DeviceIRRemoteInfo info) {
        DeviceInfoEntity entity;
        try {
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromIRRemoteInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            entity = new DeviceInfoEntity();
            entity.updateFromIRRemoteInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Writes only the shared field set from a gas report.
     */
    public void updateFromGasInfo(long sUid, DeviceGasInfo info) {
        this.sUid = sUid;
        this.setName(info.getName());
        this.setRoomId(info.getRoomId());
        this.setCreated(info.getCreated());
        this.setDeviceId(info.getDeviceId());
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setUpdated(info.getUpdated());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setGatewayId(info.getGatewayId());
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setStatus(info.getStatus());
        this.setValue(info.getValue());
        this.setSignalStrength(info.getSignalStrength());
        this.setRssi(info.getRssi());
        this.setOnline(info.isOnline());
        this.setImageUrl(AppConstant.mapToJson(info.extras));
    }

    /**
     * Clone-then-update for a gas report.
     */
    public DeviceInfoEntity fromGasInfo(long sUid, DeviceGasInfo info) {
        DeviceInfoEntity entity;
        try {
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromGasInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            entity = new DeviceInfoEntity();
            entity.updateFromGasInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Writes only the shared field set from a gas arm report. Which setDeviceId overload runs
     * depends on the type that the report's getDeviceId returns.
     */
    public void updateFromGasArmInfo(long sUid, DeviceGasArmInfo info) {
        this.sUid = sUid;
        this.setName(info.getName());
        this.setRoomId(info.getRoomId());
        this.setCreated(info.getCreated());
        this.setDeviceId(info.getDeviceId());
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setUpdated(info.getUpdated());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setGatewayId(info.getGatewayId());
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setStatus(info.getStatus());
        this.setValue(info.getValue());
        this.setSignalStrength(info.getSignalStrength());
        this.setRssi(info.getRssi());
        this.setOnline(info.isOnline());
        this.setImageUrl(AppConstant.mapToJson(info.extras));
    }

    /**
     * Clone-then-update for a gas arm report.
     */
    public DeviceInfoEntity fromGasArmInfo(long sUid, DeviceGasArmInfo info) {
        DeviceInfoEntity entity;
        try {
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromGasArmInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            entity = new DeviceInfoEntity();
            entity.updateFromGasArmInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Beyond the shared fields, takes the flood sensor's battery level. The steps run in a
     * different order from the other updates, but each setter writes its own field, so the order
     * has no effect on the result.
     */
    public void updateFromFloodInfo(long sUid, DeviceFloodInfo info) {
        this.sUid = sUid;
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setRoomId(info.getRoomId());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setStatus(info.getStatus());
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setCreated(info.getCreated());
        this.setUpdated(info.getUpdated());
        this.setDeviceId(info.getDeviceId());
        this.setValue(info.getValue());
        this.setName(info.getName());
        this.setGatewayId(info.getGatewayId());
        this.setBatteryLevel(info.getBatteryLevel());
        this.setImageUrl(AppConstant.mapToJson(info.extras));
        this.setSignalStrength(info.getSignalStrength());
        this.setRssi(info.getRssi());
        this.setOnline(info.isOnline());
    }

    /**
     * Clone-then-update for a flood sensor report.
     */
    public DeviceInfoEntity fromFloodInfo(long sUid, DeviceFloodInfo info) {
        DeviceInfoEntity entity;
        try {
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromFloodInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            entity = new DeviceInfoEntity();
            entity.updateFromFloodInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Beyond the shared fields, takes the smoke sensor's battery level, in the same step order as
     * the flood update.
     */
    public void updateFromSmokeInfo(long sUid, DeviceSmokeInfo info) {
        this.sUid = sUid;
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setRoomId(info.getRoomId());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setStatus(info.getStatus());
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setCreated(info.getCreated());
        this.setUpdated(info.getUpdated());
        this.setDeviceId(info.getDeviceId());
        this.setValue(info.getValue());
        this.setName(info.getName());
        this.setGatewayId(info.getGatewayId());
        this.setBatteryLevel(info.getBatteryLevel());
        this.setImageUrl(AppConstant.mapToJson(info.extras));
        this.setSignalStrength(info.getSignalStrength());
        this.setRssi(info.getRssi());
        this.setOnline(info.isOnline());
    }

    /**
     * Clone-then-update for a smoke sensor report.
     */
    public DeviceInfoEntity fromSmokeInfo(long sUid, DeviceSmokeInfo info) {
        DeviceInfoEntity entity;
        try {
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromSmokeInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            entity = new DeviceInfoEntity();
            entity.updateFromSmokeInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Writes only the shared field set from a curtain report. No position value is stored apart
     * from the generic value field.
     */
    public void updateFromCurtainInfo(long sUid, DeviceCurtainInfo info) {
        this.sUid = sUid;
        this.setName(info.getName());
        this.setRoomId(info.getRoomId());
        this.setCreated(info.getCreated());
        this.setDeviceId(info.getDeviceId());
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setUpdated(info.getUpdated());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setGatewayId(info.getGatewayId());
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setStatus(info.getStatus());
        this.setValue(info.getValue());
        this.setSignalStrength(info.getSignalStrength());
        this.setRssi(info.getRssi());
        this.setOnline(info.isOnline());
        this.setImageUrl(AppConstant.mapToJson(info.extras));
    }

    /**
     * Clone-then-update for a curtain report.
     */
    public DeviceInfoEntity fromCurtainInfo(long sUid, DeviceCurtainInfo info) {
        DeviceInfoEntity entity;
        try {
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromCurtainInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            entity = new DeviceInfoEntity();
            entity.updateFromCurtainInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Beyond the shared fields, takes the lock's security status, the only update method that
     * fills securityStatus.
     */
    public void updateFromDoorLockInfo(long sUid, DeviceDoorLockInfo info) {
        this.sUid = sUid;
        this.setDeviceId(info.getDeviceId());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setName(info.getName());
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setRoomId(info.getRoomId());
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setGatewayId(info.getGatewayId());
        this.setStatus(info.getStatus());
        this.setValue(info.getValue());
        this.setSecurityStatus(info.getSecurityStatus());
        this.setCreated(info.getCreated());
        this.setUpdated(info.getUpdated());
        this.setImageUrl(AppConstant.mapToJson(info.extras));
        this.setSignalStrength(info.getSignalStrength());
        this.setRssi(info.getRssi());
        this.setOnline(info.isOnline());
    }

    /**
     * Clone-then-update for a door lock report.
     */
    public DeviceInfoEntity fromDoorLockInfo(long sUid, DeviceDoorLockInfo info) {
        DeviceInfoEntity entity;
        try {
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromDoorLockInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            entity = new DeviceInfoEntity();
            entity.updateFromDoorLockInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Beyond the shared fields, takes the offline voice device's schedule id, alias, alarm level
     * and group id. It is the only update that fills scheduleId, alias and groupId.
     */
    public void updateFromOfflineVoiceInfo(long sUid, DeviceOfflineVoiceInfo info) {
        this.sUid = sUid;
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setRoomId(info.getRoomId());
        this.setDeviceId(info.getDeviceId());
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setStatus(info.getStatus());
        this.setCreated(info.getCreated());
        this.setUpdated(info.getUpdated());
        this.setScheduleId(info.getScheduleId());
        this.setAlias(info.getAlias());
        this.setAlarmLevel(info.getAlarmLevel());
        this.setGroupId(info.getGroupId());
        this.setName(info.getName());
        this.setValue(info.getValue());
        this.setGatewayId(info.getGatewayId());
        this.setImageUrl(AppConstant.mapToJson(info.extras));
        this.setSignalStrength(info.getSignalStrength());
        this.setRssi(info.getRssi());
        this.setOnline(info.isOnline());
    }

    /**
     * Clone-then-update for an offline voice report.
     */
    public DeviceInfoEntity fromOfflineVoiceInfo(long sUid, DeviceOfflineVoiceInfo info) {
        DeviceInfoEntity entity;
        try {
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromOfflineVoiceInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            entity = new DeviceInfoEntity();
            entity.updateFromOfflineVoiceInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Beyond the shared fields, takes purpose from the report. It is the only update that writes
     * purpose, a nullable string in the Parcel.
     */
    public void updateFromRS485TransferInfo(long sUid, DeviceRS485TransferInfo info) {
        this.sUid = sUid;
        this.setPurpose(info.getPurpose());
        this.setDeviceId(info.getDeviceId());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setName(info.getName());
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setRoomId(info.getRoomId());
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setGatewayId(info.getGatewayId());
        this.setStatus(info.getStatus());
        this.setValue(info.getValue());
        this.setCreated(info.getCreated());
        this.setUpdated(info.getUpdated());
        this.setImageUrl(AppConstant.mapToJson(info.extras));
        this.setSignalStrength(info.getSignalStrength());
        this.setRssi(info.getRssi());
        this.setOnline(info.isOnline());
    }

    /**
     * Clone-then-update for an RS485 transfer report.
     */
    public DeviceInfoEntity fromRS485TransferInfo(long sUid, DeviceRS485TransferInfo info) {
        DeviceInfoEntity entity;
        try {
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromRS485TransferInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            entity = new DeviceInfoEntity();
            entity.updateFromRS485TransferInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Beyond the shared fields, takes the clothes hanger's light, anion and disinfection states.
     * These are the only update calls that write those three fields.
     */
    public void updateFromClothesHangerInfo(long sUid, DeviceClothesHangerInfo info) {
        this.sUid = sUid;
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setRoomId(info.getRoomId());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setStatus(info.getStatus());
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setCreated(info.getCreated());
        this.setUpdated(info.getUpdated());
        this.setDeviceId(info.getDeviceId());
        this.setName(info.getName());
        this.setValue(info.getValue());
        this.setGatewayId(info.getGatewayId());
        this.setLight(info.getLight());
        this.setAnion(info.getAnion());
        this.setDisinfection(info.getDisinfection());
        this.setImageUrl(AppConstant.mapToJson(info.extras));
        this.setSignalStrength(info.getSignalStrength());
        this.setRssi(info.getRssi());
        this.setOnline(info.isOnline());
    }

    /**
     * Clone-then-update for a clothes hanger report.
     */
    public DeviceInfoEntity fromClothesHangerInfo(long sUid, DeviceClothesHangerInfo info) {
        DeviceInfoEntity entity;
        try {
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromClothesHangerInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            entity = new DeviceInfoEntity();
            entity.updateFromClothesHangerInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Beyond the shared fields, takes temperature, humidity, illumination, quality, PM2.5 and CO2
     * readings. It does not set value, so value keeps the previous record's number.
     */
    public void updateFromEnvDetectorInfo(long sUid, DeviceEnvDetectorInfo info) {
        this.sUid = sUid;
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setRoomId(info.getRoomId());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setStatus(info.getStatus());
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setCreated(info.getCreated());
        this.setUpdated(info.getUpdated());
        this.setDeviceId(info.getDeviceId());
        this.setTemp(info.getTemp());
        this.setHumidity(info.getHumidity());
        this.setIllum(info.getIllum());
        this.setQuality(info.getQuality());
        this.setPm25(info.getPm25());
        this.setCo2(info.getCo2());
        this.setName(info.getName());
        this.setGatewayId(info.getGatewayId());
        this.setImageUrl(AppConstant.mapToJson(info.extras));
        this.setSignalStrength(info.getSignalStrength());
        this.setRssi(info.getRssi());
        this.setOnline(info.isOnline());
    }

    /**
     * Clone-then-update for an environment detector report. In the clone path the value field
     * carries over from this record, while the fallback path leaves it at 0.
     */
    public DeviceInfoEntity fromEnvDetectorInfo(long sUid, DeviceEnvDetectorInfo info) {
        DeviceInfoEntity entity;
        try {
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromEnvDetectorInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            entity = new DeviceInfoEntity();
            entity.updateFromEnvDetectorInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Beyond the shared fields, takes the valve status, flux, threshold, alarm status and alarm
     * level. Like the environment detector, it leaves value as it was.
     */
    public void updateFromWaterLeakageDetectorInfo(long sUid, DeviceWaterLeakageDetectorInfo info) {
        this.sUid = sUid;
        this.setDeviceId(info.getDeviceId());
        this.setSubId(info.getSubId());
        this.setSubType(info.getSubType());
        this.setName(info.getName());
        this.setFamilyId(UserPrefs.getInstance().getFamilyId());
        this.setNetStatus(info.getNetStatus());
        this.setRoomId(info.getRoomId());
        this.setIconId(info.getIconId());
        this.setAuxLevel(info.getAuxLevel());
        this.setGatewayId(info.getGatewayId());
        this.setStatus(info.getStatus());
        this.setValveStatus(info.getValveStatus());
        this.setFlux(info.getFlux());
        this.setThreshold(info.getThreshold());
        this.setAlarmStatus(info.getAlarmStatus());
        this.setAlarmLevel(info.getAlarmLevel());
        this.setCreated(info.getCreated());
        this.setUpdated(info.getUpdated());
        this.setImageUrl(AppConstant.mapToJson(info.extras));
        this.setSignalStrength(info.getSignalStrength());
        this.setRssi(info.getRssi());
        this.setOnline(info.isOnline());
    }

    /**
     * Clone-then-update for a water leakage detector report.
     */
    public DeviceInfoEntity fromWaterLeakageDetectorInfo(long sUid, DeviceWaterLeakageDetectorInfo info) {
        DeviceInfoEntity entity;
        try {
            entity = (DeviceInfoEntity) this.clone();
            entity.updateFromWaterLeakageDetectorInfo(sUid, info);
        } catch (CloneNotSupportedException e) {
            entity = new DeviceInfoEntity();
            entity.updateFromWaterLeakageDetectorInfo(sUid, info);
        }
        return entity;
    }

    /**
     * Rebuilds a record by reading the fields in exactly the order writeToParcel wrote them. Any
     * field added to one side must be added at the same position on the other, or every later read
     * gets the wrong value. Fields outside this list, such as brightness, uid or userId, come back
     * at their defaults.
     */
    public DeviceInfoEntity(Parcel in) {
        // Matches the flag byte written for id: 0 means null with no long following, and any other
        // value means a long comes next.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        sUid = in.readLong();
        name = in.readString();
        familyId = in.readInt();
        roomId = in.readInt();
        deviceId = in.readInt();
        created = in.readLong();
        updated = in.readLong();
        purpose = in.readString();
        subId = in.readInt();
        subType = in.readInt();
        // type is not written to the Parcel, so it is rebuilt from subType here, keeping both in
        // step as setSubType does.
        type = subType;
        gatewayId = in.readLong();
        iconId = in.readInt();
        auxLevel = in.readInt();
        lastTime = in.readLong();
        status = in.readInt();
        value = in.readInt();
        temp = in.readInt();
        humidity = in.readInt();
        illum = in.readInt();
        quality = in.readInt();
        pm25 = in.readInt();
        co2 = in.readInt();
        power = in.readInt();
        powerOfDay = in.readInt();
        powerDate = in.readInt();
        valveStatus = in.readInt();
        flux = in.readInt();
        threshold = in.readInt();
        alarmStatus = in.readInt();
        dimmerLevel = in.readInt();
        lightMode = in.readInt();
        alarmLevel = in.readInt();
        opticalLevel = in.readInt();
        powerFlag = in.readInt();
        thresholdLow = in.readInt();
        thresholdHigh = in.readInt();
        light = in.readInt();
        anion = in.readInt();
        disinfection = in.readInt();
        scheduleId = in.readInt();
        alias = in.readString();
        groupId = in.readInt();
        sceneId = in.readLong();
        reportTime = in.readLong();
        lastEnergy = in.readLong();
        protectionStatus = in.readInt();
        securityStatus = in.readInt();
        batteryLevel = in.readInt();
        detectionTimeout = in.readInt();
        lastActiveTime = in.readLong();
        imageUrl = in.readString();
        signalStrength = in.readInt();
        rssi = in.readInt();
        // Each boolean was written as one byte; any nonzero byte reads as true.
        online = in.readByte() != 0;
        enabled = in.readByte() != 0;
        netStatus = in.readInt();
        hideOffline = in.readInt(); // the more screen's switch reads it from the extra
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public int getAuxLevel() {
        return auxLevel;
    }

    public void setAuxLevel(int auxLevel) {
        this.auxLevel = auxLevel;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(int netStatus) {
        this.netStatus = netStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the stored user id. getUid and getUserId also return this field, not the separate
     * uid and userId fields.
     */
    public long getSUid() {
        return sUid;
    }

    /**
     * The only write path that keeps uid and userId equal to sUid. The constructors, copyFrom and
     * the updateFrom…Info methods bypass it.
     */
    public void setSUid(long sUid) {
        this.sUid = sUid;
        // The socket commands and some screens read the user under the names uid and userId.
        this.uid = sUid;
        this.userId = sUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the same field as getFamilyId.
     */
    public int getFamilyIdValue() {
        return familyId;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Same result as getDeviceId and getRealDeviceId.
     */
    public int getDeviceIdValue() {
        return deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /** Gas arm and smoke reports carry the device id as text. */
    public void setDeviceId(String deviceId) {
        // An empty string becomes 0 and anything else goes through Integer.parseInt, so "42" sets
        // 42. Text such as "abc" or " 7" (the leading space is not trimmed) throws
        // NumberFormatException, and null throws NullPointerException at isEmpty.
        this.deviceId = deviceId.isEmpty() ? 0 : Integer.parseInt(deviceId);
    }

    /**
     * Does the same as setDeviceId(int). The separate name gives callers an unambiguous int setter
     * alongside the String overload.
     */
    public void setDeviceId2(int deviceId) {
        this.deviceId = deviceId;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getSubType() {
        return subType;
    }

    /**
     * Every updateFrom…Info method calls this setter, so type follows subType on those paths.
     * copyFrom and the full constructor assign subType directly and leave type unchanged.
     */
    public void setSubType(int subType) {
        this.subType = subType;
        this.type = subType; // the more screen reads the kind as type
    }

    public long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(long gatewayId) {
        this.gatewayId = gatewayId;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getIllum() {
        return illum;
    }

    public void setIllum(int illum) {
        this.illum = illum;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getPm25() {
        return pm25;
    }

    public void setPm25(int pm25) {
        this.pm25 = pm25;
    }

    public int getCo2() {
        return co2;
    }

    public void setCo2(int co2) {
        this.co2 = co2;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getPowerOfDay() {
        return powerOfDay;
    }

    public void setPowerOfDay(int powerOfDay) {
        this.powerOfDay = powerOfDay;
    }

    public int getPowerDate() {
        return powerDate;
    }

    public void setPowerDate(int powerDate) {
        this.powerDate = powerDate;
    }

    public int getValveStatus() {
        return valveStatus;
    }

    public void setValveStatus(int valveStatus) {
        this.valveStatus = valveStatus;
    }

    public int getFlux() {
        return flux;
    }

    public void setFlux(int flux) {
        this.flux = flux;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the Parcel needs no special handling
     * flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the first field block in declaration order, except that dimmerLevel through powerFlag
     * follow the constructor's parameter order, and hideOffline is written last. The reading
     * constructor must mirror this order exactly. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is nullable, so a presence byte comes first. For example, id 12 writes byte 1 then
        // long 12, while null writes only byte 0.
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(id);
        }
        dest.writeLong(sUid);
        dest.writeString(name);
        dest.writeInt(familyId);
        dest.writeInt(roomId);
        dest.writeInt(deviceId);
        dest.writeLong(created);
        dest.writeLong(updated);
        dest.writeString(purpose);
        dest.writeInt(subId);
        dest.writeInt(subType);
        dest.writeLong(gatewayId);
        dest.writeInt(iconId);
        dest.writeInt(auxLevel);
        dest.writeLong(lastTime);
        dest.writeInt(status);
        dest.writeInt(value);
        dest.writeInt(temp);
        dest.writeInt(humidity);
        dest.writeInt(illum);
        dest.writeInt(quality);
        dest.writeInt(pm25);
        dest.writeInt(co2);
        dest.writeInt(power);
        dest.writeInt(powerOfDay);
        dest.writeInt(powerDate);
        dest.writeInt(valveStatus);
        dest.writeInt(flux);
        dest.writeInt(threshold);
        dest.writeInt(alarmStatus);
        dest.writeInt(dimmerLevel);
        dest.writeInt(lightMode);
        dest.writeInt(alarmLevel);
        dest.writeInt(opticalLevel);
        dest.writeInt(powerFlag);
        dest.writeInt(thresholdLow);
        dest.writeInt(thresholdHigh);
        dest.writeInt(light);
        dest.writeInt(anion);
        dest.writeInt(disinfection);
        dest.writeInt(scheduleId);
        dest.writeString(alias);
        dest.writeInt(groupId);
        dest.writeLong(sceneId);
        dest.writeLong(reportTime);
        dest.writeLong(lastEnergy);
        dest.writeInt(protectionStatus);
        dest.writeInt(securityStatus);
        dest.writeInt(batteryLevel);
        dest.writeInt(detectionTimeout);
        dest.writeLong(lastActiveTime);
        dest.writeString(imageUrl);
        dest.writeInt(signalStrength);
        dest.writeInt(rssi);
        // Booleans become one byte each, 1 or 0, since the code writes them with writeByte.
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(netStatus);
        // hideOffline is the only screen-use field the Parcel carries. It is read back last in the
        // Parcel constructor.
        dest.writeInt(hideOffline);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild records from a
     * Parcel. createFromParcel delegates to the reading constructor and newArray only allocates an
     * empty array.
     */
    public static final Creator<DeviceInfoEntity> CREATOR = new Creator<DeviceInfoEntity>() {
        @Override
        public DeviceInfoEntity createFromParcel(Parcel in) {
            return new DeviceInfoEntity(in);
        }

        @Override
        public DeviceInfoEntity[] newArray(int size) {
            return new DeviceInfoEntity[size];
        }
    };

    /**
     * Builds a log string from a subset of fields. Several keys use underscore spellings such as
     * family_id and sub_type, so anything that parses this text must match the keys exactly as
     * written.
     */
    @Override
    public String toString() {
        return "DeviceInfoEntity{" +
                "id=" + id +
                ", sUid=" + sUid +
                ", name='" + name + '\'' +
                ", family_id=" + familyId +
                ", roomId=" + roomId +
                ", purpose=" + purpose +
                ", device_id=" + deviceId +
                ", created=" + created +
                ", updated=" + updated +
                ", sub_id=" + subId +
                ", sub_type=" + subType +
                ", gatewayId=" + gatewayId +
                ", iconId=" + iconId +
                ", lastTime=" + lastTime +
                ", status=" + status +
                ", value=" + value +
                ", temp=" + temp +
                ", humidity=" + humidity +
                ", illum=" + illum +
                ", quality=" + quality +
                ", pm25=" + pm25 +
                ", co2=" + co2 +
                ", power=" + power +
                ", powerOfDay=" + powerOfDay +
                ", powerDate=" + powerDate +
                ", valveStatus=" + valveStatus +
                ", flux=" + flux +
                ", threshold=" + threshold +
                ", alarmStatus=" + alarmStatus +
                ", light=" + light +
                ", anion=" + anion +
                ", disinfection=" + disinfection +
                ", sceneId=" + sceneId +
                ", protectionStatus=" + protectionStatus +
                ", batteryLevel=" + batteryLevel +
                ", dectectionTimeout=" + detectionTimeout +
                ", lastActiveTime=" + lastActiveTime +
                '}';
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getAnion() {
        return anion;
    }

    public void setAnion(int anion) {
        this.anion = anion;
    }

    public int getDisinfection() {
        return disinfection;
    }

    public void setDisinfection(int disinfection) {
        this.disinfection = disinfection;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public long getSceneId() {
        return sceneId;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public long getLastEnergy() {
        return lastEnergy;
    }

    public void setLastEnergy(long lastEnergy) {
        this.lastEnergy = lastEnergy;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public int getProtectionStatus() {
        return protectionStatus;
    }

    public void setProtectionStatus(int protectionStatus) {
        this.protectionStatus = protectionStatus;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getDimmerLevel() {
        return dimmerLevel;
    }

    public void setDimmerLevel(int dimmerLevel) {
        this.dimmerLevel = dimmerLevel;
    }

    public int getLightMode() {
        return lightMode;
    }

    public void setLightMode(int lightMode) {
        this.lightMode = lightMode;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public int getOpticalLevel() {
        return opticalLevel;
    }

    public void setOpticalLevel(int opticalLevel) {
        this.opticalLevel = opticalLevel;
    }

    public int getPowerFlag() {
        return powerFlag;
    }

    public void setPowerFlag(int powerFlag) {
        this.powerFlag = powerFlag;
    }

    public int getThresholdLow() {
        return thresholdLow;
    }

    public void setThresholdLow(int thresholdLow) {
        this.thresholdLow = thresholdLow;
    }

    public int getThresholdHigh() {
        return thresholdHigh;
    }

    public void setThresholdHigh(int thresholdHigh) {
        this.thresholdHigh = thresholdHigh;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public int getDetectionTimeout() {
        return detectionTimeout;
    }

    public void setDetectionTimeout(int detectionTimeout) {
        this.detectionTimeout = detectionTimeout;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getSecurityStatus() {
        return securityStatus;
    }

    public void setSecurityStatus(int securityStatus) {
        this.securityStatus = securityStatus;
    }

    /**
     * Made public so the from…Info methods can call it on this record. It returns Object.clone's
     * one-level field copy, which succeeds because the class implements Cloneable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Combines the three identity fields with the usual multiplier 31, matching equals. For
     * example, deviceId 5, subId 2 and subType 3 give 5*31+2 = 157, then 157*31+3 = 4870. Large
     * values overflow and wrap silently, which is harmless for a hash.
     */
    @Override
    public int hashCode() {
        int result = deviceId;
        result = 31 * result + subId;
        result = 31 * result + subType;
        return result;
    }

    /**
     * Two records are equal when deviceId, subId and subType all match, even if id, name or
     * readings differ. So a list's contains or a set's add treats a fresh report record as the
     * same device as a stored one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        // Requires the exact runtime class, so an instance of any subclass is never equal to a
        // plain DeviceInfoEntity, which keeps the relation symmetric.
        if (DeviceInfoEntity.class != obj.getClass())
            return false;
        DeviceInfoEntity other = (DeviceInfoEntity) obj;
        if (deviceId != other.deviceId)
            return false;
        if (subId != other.subId) {
            return false;
        }
        if (subType != other.subType) {
            return false;
        }
        return true;
    }

    // Members that the screens and presenters use.
    public int action;
    /**
     * This block and the later screen-use fields are not written to the Parcel, apart from
     * hideOffline, and copyFrom skips them all. Only clone and updateFrom carry them between
     * records.
     */
    public int airConditionMode;
    public int airConditionSwitch;
    public int areaId;
    public int batteryCapacity;
    public int brightness;
    public int colorStyle;
    public int colorTemp;
    public int colorTemperature;
    public int configured;
    public int coverPosition;
    public int current;
    public int deviceClass;
    public int deviceStatus;
    public int dripState;
    public int durationTime;
    public int electricPower;
    public int endNotification;
    public int energy;
    public int firstState;
    public int freezeDensity;
    /**
     * Despite sitting among the screen-use fields, this one is included in the Parcel, as the last
     * int.
     */
    public int hideOffline;
    public long hostId;
    public int hue;
    public int hueSaturation;
    public int inductionTime;
    public int kind;
    public long lastUpdateTime;
    public int leakValue;
    public int level;
    public int lumen;
    public int mTimer;
    public String manufacturer;
    public int onlineStatus;
    public int percentAll;
    public int percentBlue;
    public int percentGreen;
    public int percentRed;
    public int percentWhite;
    public int ph;
    public int pm10;
    public int position;
    public int powerLevel;
    public int productId;
    public int ratedVoltage;
    public int rgbGradualTime;
    public int sTimer;
    public int saturation;
    public long sceneKeyId;
    public int secondState;
    public int state;
    public int subDeviceId;
    public int subIndex;
    public int subNo;
    public int tag;
    public int temperature;
    public int temperatureDegree;
    public long timestamp;
    public int topology;
    public int totalElectricPower;
    public long totalTime;
    public int tvoc;
    /**
     * Kept equal to subType by setSubType and the Parcel constructor. getType itself returns
     * subType, not this field.
     */
    public int type;
    /**
     * Set alongside userId by setSUid. getUid returns sUid instead of this field, so the two can
     * differ after a direct write to sUid.
     */
    public long uid;
    public int uniqueId;
    public long userId;
    public int usingStatus;
    public String vendor;
    public int version;
    /**
     * getDeviceType returns subType, not this field. This field is written only through updateFrom
     * or direct assignment.
     */
    public int deviceType;
    public int accessType;
    public long bindId;
    public String deviceKey;
    public int deviceMode;
    public long groupDeviceId;
    public int iconType;
    public long linkedDeviceId;
    public int maxBrightness;
    public int minBrightness;
    public int offlineVoiceVolume;
    public long parentId;
    public int productType;
    public int rightsType;
    public int sRoomType;
    public int wakeUpCall;
    public int wakeUpTime;
    public int waterHeaterSwitch;
    public int electricValveStatus;
    public int firstChannel;
    public int freshAirSwitch;
    public int humidityLevel;
    public int secondChannel;
    public int switchState;
    public int temperatureAll;
    public int voiceStatus;
    public int voiceValue;
    public int waterHeaterMode;

    public int getAccessType() {
        return this.accessType;
    }

    public long getBindId() {
        return this.bindId;
    }

    public String getDeviceKey() {
        return this.deviceKey;
    }

    public int getDeviceMode() {
        return this.deviceMode;
    }

    public long getGroupDeviceId() {
        return this.groupDeviceId;
    }

    public int getIconType() {
        return this.iconType;
    }

    public long getLinkedDeviceId() {
        return this.linkedDeviceId;
    }

    public int getMaxBrightness() {
        return this.maxBrightness;
    }

    public int getMinBrightness() {
        return this.minBrightness;
    }

    public int getOfflineVoiceVolume() {
        return this.offlineVoiceVolume;
    }

    public long getParentId() {
        return this.parentId;
    }

    public int getProductType() {
        return this.productType;
    }

    public int getRightsType() {
        return this.rightsType;
    }

    public int getSRoomType() {
        return this.sRoomType;
    }

    /**
     * Returns the same value as getNetStatus.
     */
    public int getSourceType() {
        return this.netStatus; // the record's source, as the sync keeps it
    }

    public int getWakeUpCall() {
        return this.wakeUpCall;
    }

    public int getWakeUpTime() {
        return this.wakeUpTime;
    }

    public int getWaterHeaterSwitch() {
        return this.waterHeaterSwitch;
    }

    public int getElectricValveStatus() {
        return this.electricValveStatus;
    }

    public int getFirstChannel() {
        return this.firstChannel;
    }

    public int getFreshAirSwitch() {
        return this.freshAirSwitch;
    }

    public int getHumidityLevel() {
        return this.humidityLevel;
    }

    public int getSecondChannel() {
        return this.secondChannel;
    }

    public int getSwitchState() {
        return this.switchState;
    }

    public int getTemperatureAll() {
        return this.temperatureAll;
    }

    public int getVoiceStatus() {
        return this.voiceStatus;
    }

    public int getVoiceValue() {
        return this.voiceValue;
    }

    public int getWaterHeaterMode() {
        return this.waterHeaterMode;
    }

    public int getDeviceClass() {
        return this.deviceClass;
    }

    public int getProductId() {
        return this.productId;
    }

    public int getSubIndex() {
        return this.subIndex;
    }

    /**
     * Reads subType rather than the deviceType field, so it gives the same result as getType and
     * getSubtype.
     */
    public int getDeviceType() {
        return subType;
    }

    /**
     * Returns subType directly, which agrees with the type field only when subType was last set
     * through setSubType or a Parcel.
     */
    public int getType() {
        return subType;
    }

    /**
     * Reads sUid, not the uid field, so the result is correct even when sUid was written directly
     * by an update method.
     */
    public long getUid() {
        return sUid;
    }

    public long getUserId() {
        return sUid;
    }

    /**
     * Same value as getDisplayName and getName.
     */
    public String getDeviceName() {
        return name;
    }

    public int getRealDeviceId() {
        return deviceId;
    }

    /**
     * Returns groupId, which among the update methods only the offline voice report fills.
     */
    public int getGid() {
        return groupId;
    }

    /**
     * Any nonzero rightsType counts as shared. For example, rightsType 2 returns true and 0
     * returns false, so a record that never had rightsType set reads as not shared.
     */
    public boolean isShared() {
        return rightsType != 0;
    }

    public void setElectricValveStatus(int value) {
        this.electricValveStatus = value;
    }

    public void setFirstChannel(int value) {
        this.firstChannel = value;
    }

    public void setFreshAirSwitch(int value) {
        this.freshAirSwitch = value;
    }

    public void setHumidityLevel(int value) {
        this.humidityLevel = value;
    }

    public void setSecondChannel(int value) {
        this.secondChannel = value;
    }

    public void setSwitchState(int value) {
        this.switchState = value;
    }

    public void setTemperatureAll(int value) {
        this.temperatureAll = value;
    }

    public void setVoiceStatus(int value) {
        this.voiceStatus = value;
    }

    public void setVoiceValue(int value) {
        this.voiceValue = value;
    }

    public void setWaterHeaterMode(int value) {
        this.waterHeaterMode = value;
    }

    public void setWaterHeaterSwitch(int value) {
        this.waterHeaterSwitch = value;
    }

    public void setRightsType(int value) {
        this.rightsType = value;
    }


    // Members that the screens and presenters use.
    public int hidden;
    public int order;
    public int sortIndex;
    public int moduleType;
    public int idx;
    public int furnitureId;
    public int activeState;
    public int bindStatus;
    public int maint;
    public int typeFlag;
    public int displayFlag;
    public int linkState;
    public long linkedId;
    public long ownerId;
    public int ownerType;
    public int panid;
    public int shortaddr;
    public int rank;
    public int score;
    public int endpoint;
    public int classifyId;
    public int deviceClusterId;
    public long appId;
    public int floorId;
    public int sRoomId;
    public int flag;
    public int sortOrder;
    public int subDeviceCount;
    public int targetScreen;
    public String netInfos;
    public int powerType;
    public boolean inVisibleByMaster;

    /** Takes every value of the other record, keeping this record's database id. */
    public void updateFrom(DeviceInfoEntity other) {
        this.sUid = other.sUid;
        this.name = other.name;
        this.familyId = other.familyId;
        this.roomId = other.roomId;
        this.deviceId = other.deviceId;
        this.created = other.created;
        this.updated = other.updated;
        this.purpose = other.purpose;
        this.subId = other.subId;
        this.subType = other.subType;
        this.gatewayId = other.gatewayId;
        this.iconId = other.iconId;
        this.auxLevel = other.auxLevel;
        this.lastTime = other.lastTime;
        this.status = other.status;
        this.value = other.value;
        this.temp = other.temp;
        this.humidity = other.humidity;
        this.illum = other.illum;
        this.quality = other.quality;
        this.pm25 = other.pm25;
        this.co2 = other.co2;
        this.power = other.power;
        this.powerOfDay = other.powerOfDay;
        this.powerDate = other.powerDate;
        this.valveStatus = other.valveStatus;
        this.flux = other.flux;
        this.threshold = other.threshold;
        this.alarmStatus = other.alarmStatus;
        this.opticalLevel = other.opticalLevel;
        this.powerFlag = other.powerFlag;
        this.dimmerLevel = other.dimmerLevel;
        this.lightMode = other.lightMode;
        this.alarmLevel = other.alarmLevel;
        this.thresholdLow = other.thresholdLow;
        this.thresholdHigh = other.thresholdHigh;
        this.light = other.light;
        this.anion = other.anion;
        this.disinfection = other.disinfection;
        this.scheduleId = other.scheduleId;
        this.alias = other.alias;
        this.groupId = other.groupId;
        this.sceneId = other.sceneId;
        this.reportTime = other.reportTime;
        this.lastEnergy = other.lastEnergy;
        this.protectionStatus = other.protectionStatus;
        this.securityStatus = other.securityStatus;
        this.batteryLevel = other.batteryLevel;
        this.detectionTimeout = other.detectionTimeout;
        this.lastActiveTime = other.lastActiveTime;
        this.imageUrl = other.imageUrl;
        this.signalStrength = other.signalStrength;
        this.rssi = other.rssi;
        this.online = other.online;
        this.enabled = other.enabled;
        this.netStatus = other.netStatus;
        this.action = other.action;
        this.airConditionMode = other.airConditionMode;
        this.airConditionSwitch = other.airConditionSwitch;
        this.areaId = other.areaId;
        this.batteryCapacity = other.batteryCapacity;
        this.brightness = other.brightness;
        this.colorStyle = other.colorStyle;
        this.colorTemp = other.colorTemp;
        this.colorTemperature = other.colorTemperature;
        this.configured = other.configured;
        this.coverPosition = other.coverPosition;
        this.current = other.current;
        this.deviceClass = other.deviceClass;
        this.deviceStatus = other.deviceStatus;
        this.dripState = other.dripState;
        this.durationTime = other.durationTime;
        this.electricPower = other.electricPower;
        this.endNotification = other.endNotification;
        this.energy = other.energy;
        this.firstState = other.firstState;
        this.freezeDensity = other.freezeDensity;
        this.hideOffline = other.hideOffline;
        this.hostId = other.hostId;
        this.hue = other.hue;
        this.hueSaturation = other.hueSaturation;
        this.inductionTime = other.inductionTime;
        this.kind = other.kind;
        this.lastUpdateTime = other.lastUpdateTime;
        this.leakValue = other.leakValue;
        this.level = other.level;
        this.lumen = other.lumen;
        this.mTimer = other.mTimer;
        this.manufacturer = other.manufacturer;
        this.onlineStatus = other.onlineStatus;
        this.percentAll = other.percentAll;
        this.percentBlue = other.percentBlue;
        this.percentGreen = other.percentGreen;
        this.percentRed = other.percentRed;
        this.percentWhite = other.percentWhite;
        this.ph = other.ph;
        this.pm10 = other.pm10;
        this.position = other.position;
        this.powerLevel = other.powerLevel;
        this.productId = other.productId;
        this.ratedVoltage = other.ratedVoltage;
        this.rgbGradualTime = other.rgbGradualTime;
        this.sTimer = other.sTimer;
        this.saturation = other.saturation;
        this.sceneKeyId = other.sceneKeyId;
        this.secondState = other.secondState;
        this.state = other.state;
        this.subDeviceId = other.subDeviceId;
        this.subIndex = other.subIndex;
        this.subNo = other.subNo;
        this.tag = other.tag;
        this.temperature = other.temperature;
        this.temperatureDegree = other.temperatureDegree;
        this.timestamp = other.timestamp;
        this.topology = other.topology;
        this.totalElectricPower = other.totalElectricPower;
        this.totalTime = other.totalTime;
        this.tvoc = other.tvoc;
        this.type = other.type;
        this.uid = other.uid;
        this.uniqueId = other.uniqueId;
        this.userId = other.userId;
        this.usingStatus = other.usingStatus;
        this.vendor = other.vendor;
        this.version = other.version;
        this.deviceType = other.deviceType;
        this.accessType = other.accessType;
        this.bindId = other.bindId;
        this.deviceKey = other.deviceKey;
        this.deviceMode = other.deviceMode;
        this.groupDeviceId = other.groupDeviceId;
        this.iconType = other.iconType;
        this.linkedDeviceId = other.linkedDeviceId;
        this.maxBrightness = other.maxBrightness;
        this.minBrightness = other.minBrightness;
        this.offlineVoiceVolume = other.offlineVoiceVolume;
        this.parentId = other.parentId;
        this.productType = other.productType;
        this.rightsType = other.rightsType;
        this.sRoomType = other.sRoomType;
        this.wakeUpCall = other.wakeUpCall;
        this.wakeUpTime = other.wakeUpTime;
        this.waterHeaterSwitch = other.waterHeaterSwitch;
        this.electricValveStatus = other.electricValveStatus;
        this.firstChannel = other.firstChannel;
        this.freshAirSwitch = other.freshAirSwitch;
        this.humidityLevel = other.humidityLevel;
        this.secondChannel = other.secondChannel;
        this.switchState = other.switchState;
        this.temperatureAll = other.temperatureAll;
        this.voiceStatus = other.voiceStatus;
        this.voiceValue = other.voiceValue;
        this.waterHeaterMode = other.waterHeaterMode;
        this.hidden = other.hidden;
        this.order = other.order;
        this.sortIndex = other.sortIndex;
        this.moduleType = other.moduleType;
        this.idx = other.idx;
        this.furnitureId = other.furnitureId;
        this.activeState = other.activeState;
        this.bindStatus = other.bindStatus;
        this.maint = other.maint;
        this.typeFlag = other.typeFlag;
        this.displayFlag = other.displayFlag;
        this.linkState = other.linkState;
        this.linkedId = other.linkedId;
        this.ownerId = other.ownerId;
        this.ownerType = other.ownerType;
        this.panid = other.panid;
        this.shortaddr = other.shortaddr;
        this.rank = other.rank;
        this.score = other.score;
        this.endpoint = other.endpoint;
        this.classifyId = other.classifyId;
        this.deviceClusterId = other.deviceClusterId;
        this.appId = other.appId;
        this.floorId = other.floorId;
        this.sRoomId = other.sRoomId;
        this.flag = other.flag;
        this.sortOrder = other.sortOrder;
        this.subDeviceCount = other.subDeviceCount;
        this.targetScreen = other.targetScreen;
        this.netInfos = other.netInfos;
        this.powerType = other.powerType;
        this.inVisibleByMaster = other.inVisibleByMaster;
        // These fields are declared after this method. Java resolves field names across the whole
        // class, so the forward reference compiles, and every field added to the class must also
        // be added here for updateFrom to carry it.
        this.category = other.category;
        this.autoLink = other.autoLink;
        this.battery = other.battery;
        this.ch2o = other.ch2o;
        this.checked = other.checked;
        this.co = other.co;
        this.crisisButton = other.crisisButton;
        this.currDayConsumption = other.currDayConsumption;
        this.currDayConsumptionPrice = other.currDayConsumptionPrice;
        this.curtainNum = other.curtainNum;
        this.dialNumber = other.dialNumber;
        this.elecConsumption = other.elecConsumption;
        this.exceptionNum = other.exceptionNum;
        this.exceptionState = other.exceptionState;
        this.ezSerial = other.ezSerial;
        this.hangerLightState = other.hangerLightState;
        this.info = other.info;
        this.lastConnectTime = other.lastConnectTime;
        this.linkedSceneId = other.linkedSceneId;
        this.meterMode = other.meterMode;
        this.meterPower = other.meterPower;
        this.power2 = other.power2;
        this.repeaterId = other.repeaterId;
        this.roomIcon = other.roomIcon;
        this.roomName = other.roomName;
        this.runningState = other.runningState;
        this.serialNo = other.serialNo;
        this.smokeSensitivity = other.smokeSensitivity;
        this.sonCategory = other.sonCategory;
        this.sortKey = other.sortKey;
        this.tamper = other.tamper;
        this.updateTime = other.updateTime;
        this.valveState = other.valveState;
        this.valveValue = other.valveValue;
        this.version4 = other.version4;
        this.version5 = other.version5;
        this.volt = other.volt;
        this.countdown = other.countdown;
        this.cwValue = other.cwValue;
        this.deleted = other.deleted;
        this.deviceCode = other.deviceCode;
        this.deviceValue = other.deviceValue;
        this.moduleId = other.moduleId;
        this.sceneGroupId = other.sceneGroupId;
        this.sceneGroupType = other.sceneGroupType;
        this.alarmMode = other.alarmMode;
        this.dryContactTime = other.dryContactTime;
        this.electricQuantity = other.electricQuantity;
        this.hangerState = other.hangerState;
        this.motionTime = other.motionTime;
        this.sensibility = other.sensibility;
        this.switchCountdown = other.switchCountdown;
        this.valveMode = other.valveMode;
        this.valvePower = other.valvePower;
        this.valveTime = other.valveTime;
        this.waterLevel = other.waterLevel;
        this.workMode = other.workMode;
    }

    // Members that the screens and presenters use.
    public int category;

    // Members that the screens and presenters use.
    public int autoLink;
    /**
     * Another screen-use block, not written to the Parcel, which only clone and updateFrom carry
     * between records.
     */
    public int battery;
    public int ch2o;
    public int checked;
    public int co;
    public int crisisButton;
    public int currDayConsumption;
    public int currDayConsumptionPrice;
    public int curtainNum;
    public int dialNumber;
    public int elecConsumption;
    public int exceptionNum;
    public int exceptionState;
    public String ezSerial;
    public int hangerLightState;
    public int info;
    public long lastConnectTime;
    public long linkedSceneId;
    public int meterMode;
    public int meterPower;
    public int power2;
    public int repeaterId;
    public int roomIcon;
    public String roomName;
    public int runningState;
    public int serialNo;
    public int smokeSensitivity;
    public int sonCategory;
    /**
     * Nullable string, kept separate from name and not set by any report update.
     */
    public String sortKey;
    public int tamper;
    public long updateTime;
    public int valveState;
    public int valveValue;
    public int version4;
    public int version5;
    public int volt;
    public int countdown;
    public int cwValue;
    public int deleted;
    public int deviceCode;
    public int deviceValue;
    public int moduleId;
    public long sceneGroupId;
    public int sceneGroupType;
    public int alarmMode;
    public int dryContactTime;
    public int electricQuantity;
    public int hangerState;
    public int motionTime;
    public int sensibility;
    public int switchCountdown;
    public int valveMode;
    public int valvePower;
    public int valveTime;
    public int waterLevel;
    public int workMode;

    public int getCountdown() {
        return this.countdown;
    }

    public int getCwValue() {
        return this.cwValue;
    }

    public int getDeleted() {
        return this.deleted;
    }

    public int getDeviceCode() {
        return this.deviceCode;
    }

    public int getDeviceValue() {
        return this.deviceValue;
    }

    /**
     * Returns the raw name with no fallback, so a record that never received a name gives null.
     */
    public String getDisplayName() {
        return this.name;
    }

    public long getLinkedSceneId() {
        return this.linkedSceneId;
    }

    public int getModuleId() {
        return this.moduleId;
    }

    public long getSceneGroupId() {
        return this.sceneGroupId;
    }

    public int getSceneGroupType() {
        return this.sceneGroupType;
    }

    /**
     * Differently capitalised alias of getSubType, returning the same field.
     */
    public int getSubtype() {
        return this.subType;
    }

    /**
     * Plain assignment with no checks. Like the other setters in this block, it writes a field
     * that no report update fills and that the Parcel does not carry.
     */
    public void setAlarmMode(int value) {
        this.alarmMode = value;
    }

    public void setDryContactTime(int value) {
        this.dryContactTime = value;
    }

    public void setElectricQuantity(int value) {
        this.electricQuantity = value;
    }

    public void setHangerState(int value) {
        this.hangerState = value;
    }

    public void setMotionTime(int value) {
        this.motionTime = value;
    }

    public void setSensibility(int value) {
        this.sensibility = value;
    }

    /**
     * Stored as given, with no range check, so negative or zero values pass through unchanged.
     */
    public void setSwitchCountdown(int value) {
        this.switchCountdown = value;
    }

    public void setValveMode(int value) {
        this.valveMode = value;
    }

    public void setValvePower(int value) {
        this.valvePower = value;
    }

    public void setValveTime(int value) {
        this.valveTime = value;
    }

    public void setWaterLevel(int value) {
        this.waterLevel = value;
    }

    /**
     * Plain assignment. The value survives clone and updateFrom but is reset to 0 after a Parcel
     * round trip, since the Parcel format leaves it out.
     */
    public void setWorkMode(int value) {
        this.workMode = value;
    }
}
