/*
 * Describes a paged alarm list reply: code and msg strings, a PageBean with total, page and size
 * counts, and a list of DataBean alarm records, all filled by Gson from JSON. The outer class and
 * PageBean implement Parcelable, so a result can be written to an Android Parcel in a hand-written
 * field order that the writer and the Parcel constructor must share. DataBean is not Parcelable
 * and is filled only by Gson.
 */
package com.valrerix.smarthome.model.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSelroFenAlarmListResult implements Parcelable {

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    /**
     * Null when the reply has no page object; writeParcelable and readParcelable both handle a
     * null value, so parcelling still works.
     */
    @SerializedName("page")
    public PageBean page;

    /**
     * Gson builds this list from the data array and takes DataBean from the generic type; an
     * absent key leaves the list null rather than empty.
     */
    @SerializedName("data")
    public List<DataBean> data;

    public void setPage(PageBean page) {
        this.page = page;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Public no-argument constructor that leaves every field at its default.
     */
    public GetSelroFenAlarmListResult() {
    }

    public PageBean getPage() {
        return page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes page first, then code, then msg. The Parcel constructor reads in this exact sequence,
     * so adding or reordering a field must be done in both places, or values shift into the wrong
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.page, flags);
        dest.writeString(this.code);
        dest.writeString(this.msg);
    }

    public GetSelroFenAlarmListResult(Parcel in) {
        // Passing PageBean's class loader lets readParcelable resolve PageBean and use its CREATOR
        // to rebuild the page.
        this.page = in.readParcelable(PageBean.class.getClassLoader());
        this.code = in.readString();
        this.msg = in.readString();
    }

    /**
     * The Android Parcelable contract looks up this static field by name to rebuild instances;
     * newArray only allocates an array of nulls of the requested length.
     */
    public static final Parcelable.Creator<GetSelroFenAlarmListResult> CREATOR = new Parcelable
            .Creator<GetSelroFenAlarmListResult>() {
        @Override
        public GetSelroFenAlarmListResult createFromParcel(Parcel source) {
            return new GetSelroFenAlarmListResult(source);
        }

        @Override
        public GetSelroFenAlarmListResult[] newArray(int size) {
            return new GetSelroFenAlarmListResult[size];
        }
    };

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Holds the three paging counts and is itself Parcelable, so it can be nested inside the outer
     * parcel.
     */
    public static class PageBean implements Parcelable {
        public PageBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order total, page, size must match the reading constructor; because all three
            // are ints, swapping two writes would swap values without any error.
            dest.writeInt(this.total);
            dest.writeInt(this.page);
            dest.writeInt(this.size);
        }

        public PageBean(Parcel in) {
            this.total = in.readInt();
            this.page = in.readInt();
            this.size = in.readInt();
        }

        /**
         * The Parcelable contract requires this field name, and readParcelable in the outer class
         * relies on it.
         */
        public static final Creator<PageBean> CREATOR = new Creator<PageBean>() {
            @Override
            public PageBean createFromParcel(Parcel source) {
                return new PageBean(source);
            }

            @Override
            public PageBean[] newArray(int size) {
                return new PageBean[size];
            }
        };

        /**
         * These are the fields Gson fills even though they are declared after the Parcel code; a
         * missing key leaves 0.
         */
        @SerializedName("total")
        public int total;
        @SerializedName("page")
        public int page;
        @SerializedName("size")
        public int size;

        public int getPage() {
            return page;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * One alarm record, built only by Gson; it has no Parcel code, so it cannot be passed to
     * writeParcelable.
     */
    public static class DataBean {

        @SerializedName("alarmId")
        public String alarmId;
        @SerializedName("alarmName")
        public String alarmName;
        @SerializedName("alarmType")
        public int alarmType;
        /**
         * Declared long, so values beyond the int range parse without error; no unit conversion is
         * done here.
         */
        @SerializedName("alarmTime")
        public long alarmTime;
        @SerializedName("channelNo")
        public int channelNo;
        /**
         * isEncrypt, isChecked and recState are ints rather than booleans, so a JSON true or false
         * for any of them makes Gson throw.
         */
        @SerializedName("isEncrypt")
        public int isEncrypt;
        @SerializedName("isChecked")
        public int isChecked;
        @SerializedName("recState")
        public int recState;
        @SerializedName("preTime")
        public int preTime;
        @SerializedName("delayTime")
        public int delayTime;
        @SerializedName("deviceSerial")
        public String deviceSerial;
        @SerializedName("alarmPicUrl")
        public String alarmPicUrl;
        /**
         * Typed as Object, so Gson picks the Java type from the JSON: a String, a Double for any
         * number, a Boolean, a map for an object, a list for an array, or null.
         */
        @SerializedName("customerType")
        public Object customerType;
        @SerializedName("customerInfo")
        public Object customerInfo;
        /**
         * A wildcard list that Gson fills with the same general types it uses for Object fields,
         * so elements must be cast after checking their class.
         */
        @SerializedName("relationAlarms")
        public List<?> relationAlarms;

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

        public int getChannelNo() {
            return channelNo;
        }

        public void setRecState(int recState) {
            this.recState = recState;
        }

        public Object getCustomerType() {
            return customerType;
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

        public List<?> getRelationAlarms() {
            return relationAlarms;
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

        public void setRelationAlarms(List<?> relationAlarms) {
            this.relationAlarms = relationAlarms;
        }
    }
}
