/*
 * An alarm record for a device, built from an HTTP list result's DataBean or rebuilt from a
 * Parcel. equals and hashCode both use alarmId alone, so lists and sets treat two records with the
 * same id as one even when fields such as isChecked differ. A parcel round trip covers twelve
 * fields. customerType and customerInfo are typed as Object and are not written to the parcel, so
 * they are null after unparceling.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.model.http.response.GetSelroFenAlarmListResult;

/**
 * 设备告警数据
 */
public class SelroFenAlarmDto implements Parcelable {

    public String alarmId; //告警 ID
    public String alarmName; //告警名称
    public int alarmType; // 告警类型
    public long alarmTime;// 告警时间
    public int channelNo; // 通道号
    public int isEncrypt; //是否加密
    public int isChecked; // 是否已查看
    public int recState; //录像状态
    public int preTime;// 预录时间
    public int delayTime;// 录像时间
    public String deviceSerial; //设备序列号
    public String alarmPicUrl; // 告警图片地址
    /**
     * These two hold whatever objects the DataBean returned, unconverted. Callers must cast them
     * before use.
     */
    public Object customerType;
    public Object customerInfo;

    /**
     * Sets only alarmId, which is enough to act as a lookup key because equality uses only that
     * field, for example list.indexOf(new SelroFenAlarmDto(id)).
     */
    public SelroFenAlarmDto(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public int getAlarmType() {
        return alarmType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null) {
            Class<?> eClass = obj.getClass();
            // The check compares exact classes, so a subclass instance never equals a
            // SelroFenAlarmDto.
            if (SelroFenAlarmDto.class == eClass) {
                SelroFenAlarmDto other = (SelroFenAlarmDto) obj;
                // Calls equals on this object's alarmId, so that id must be non-null. The other
                // object's id may be null, and in that case the result is false.
                return this.alarmId.equals(other.alarmId);
            }
        }

        return false;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setRecState(int recState) {
        this.recState = recState;
    }

    public Object getCustomerType() {
        return customerType;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same alarmId string always gives the same hash. Like equals,
        // it needs a non-null alarmId.
        return this.alarmId.hashCode();
    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public int getPreTime() {
        return preTime;
    }

    public int getRecState() {
        return recState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor, and the typed calls (string, int,
        // long) must line up position by position. Only twelve values are written; the two
        // customer fields are not.
        dest.writeString(this.alarmId);
        dest.writeString(this.alarmName);
        dest.writeInt(this.alarmType);
        dest.writeLong(this.alarmTime);
        dest.writeInt(this.channelNo);
        dest.writeInt(this.isEncrypt);
        dest.writeInt(this.isChecked);
        dest.writeInt(this.recState);
        dest.writeInt(this.preTime);
        dest.writeInt(this.delayTime);
        dest.writeString(this.deviceSerial);
        dest.writeString(this.alarmPicUrl);
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getAlarmPicUrl() {
        return alarmPicUrl;
    }

    /**
     * Reads the same twelve values in the same order as writeToParcel. customerType and
     * customerInfo stay null on this path.
     */
    public SelroFenAlarmDto(Parcel in) {
        this.alarmId = in.readString();
        this.alarmName = in.readString();
        this.alarmType = in.readInt();
        this.alarmTime = in.readLong();
        this.channelNo = in.readInt();
        this.isEncrypt = in.readInt();
        this.isChecked = in.readInt();
        this.recState = in.readInt();
        this.preTime = in.readInt();
        this.delayTime = in.readInt();
        this.deviceSerial = in.readString();
        this.alarmPicUrl = in.readString();
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public void setPreTime(int preTime) {
        this.preTime = preTime;
    }

    public Object getCustomerInfo() {
        return customerInfo;
    }

    /**
     * Copies all fourteen fields from the DataBean, including both customer objects, which are
     * stored as returned. This is the only constructor here that fills them.
     */
    public SelroFenAlarmDto(GetSelroFenAlarmListResult.DataBean dataBean) {
        this.alarmId = dataBean.getAlarmId();
        this.alarmName = dataBean.getAlarmName();
        this.alarmType = dataBean.getAlarmType();
        this.alarmTime = dataBean.getAlarmTime();
        this.channelNo = dataBean.getChannelNo();
        this.isEncrypt = dataBean.getIsEncrypt();
        this.isChecked = dataBean.getIsChecked();
        this.recState = dataBean.getRecState();
        this.preTime = dataBean.getPreTime();
        this.delayTime = dataBean.getDelayTime();
        this.deviceSerial = dataBean.getDeviceSerial();
        this.alarmPicUrl = dataBean.getAlarmPicUrl();
        this.customerType = dataBean.getCustomerType();
        this.customerInfo = dataBean.getCustomerInfo();
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setAlarmPicUrl(String alarmPicUrl) {
        this.alarmPicUrl = alarmPicUrl;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setCustomerType(Object customerType) {
        this.customerType = customerType;
    }

    public void setCustomerInfo(Object customerInfo) {
        this.customerInfo = customerInfo;
    }

    /**
     * Android locates this by the name CREATOR when it unparcels the type. newArray only
     * allocates, and every slot in the array is null.
     */
    public static final Parcelable.Creator<SelroFenAlarmDto> CREATOR = new Parcelable.Creator<SelroFenAlarmDto>() {
        @Override
        public SelroFenAlarmDto createFromParcel(Parcel source) {
            return new SelroFenAlarmDto(source);
        }

        @Override
        public SelroFenAlarmDto[] newArray(int size) {
            return new SelroFenAlarmDto[size];
        }
    };

}
