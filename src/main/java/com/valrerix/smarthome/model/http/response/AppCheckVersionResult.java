/*
 * Carries one app version-check answer. Gson fills the public fields from the JSON keys in
 * @SerializedName, and Parcelable lets the same values be written to an Android Parcel and rebuilt
 * from one. Getters and setters only read or write their own field. Parceling works only while
 * writeToParcel and the Parcel constructor handle the nine fields in one shared order.
 */
package com.valrerix.smarthome.model.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * APP 最新版本API
 *
 */
public class AppCheckVersionResult implements Parcelable {


    /**
     * 系统名称
     */
    @SerializedName("type")
    public String type;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 版本名称号
     */
    @SerializedName("version")
    public String version;


    /**
     * 版本号
     */
    @SerializedName("version_code")
    public int version_code;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion() {
        return version;
    }

    public String getType() {
        return type;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 版本更新时间
     */
    @SerializedName("update_time")
    public long update_time;

    /**
     * 版本文件大小
     */
    @SerializedName("size")
    public long size;
    /**
     * 版本更新说明
     */
    @SerializedName("changes")
    public String changes;
    /**
     * 版本更新url
     */
    @SerializedName("url")
    public String url;
    /**
     * 文件MD5摘要
     */
    @SerializedName("md5sum")
    public String md5sum;
    /**
     * 是否需要强制升级
     */
    @SerializedName("force_upgrade")
    public int force_upgrade;

    public long getSize() {
        return size;
    }

    public long getUpdate_time() {
        return update_time;
    }

    /**
     * Returning 0 means the parcel holds no special objects such as file descriptors;
     * writeToParcel writes only strings and numbers.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getChanges() {
        return changes;
    }

    public String getMd5sum() {
        return md5sum;
    }

    /**
     * A missing key or JSON null leaves force_upgrade at 0.
     */
    public int getForce_upgrade() {
        return force_upgrade;
    }

    public String getUrl() {
        return url;
    }

    public void setChanges(String changes) {
        this.changes = changes;
    }

    public void setForce_upgrade(int force_upgrade) {
        this.force_upgrade = force_upgrade;
    }

    public void setMd5sum(String md5sum) {
        this.md5sum = md5sum;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves strings null and numbers 0; Gson uses this constructor and then overwrites only the
     * keys present in the JSON.
     */
    public AppCheckVersionResult() {
        super();
    }
    /**
     * Parcel entries carry no names, so swapping two reads, or reading an int where a long was
     * written, shifts every later field.
     */
    public AppCheckVersionResult(Parcel in) {
        type=in.readString();
        version=in.readString();
        version_code = in.readInt();
        update_time=in.readLong();
        size=in.readLong();
        changes=in.readString();
        url=in.readString();
        md5sum=in.readString();
        force_upgrade=in.readInt();
    }
    /**
     * Android looks this field up by the name CREATOR when unparceling, so it must stay public
     * static final. newArray returns an array of the requested length with every slot null.
     */
    public static final Creator<AppCheckVersionResult> CREATOR = new Creator<AppCheckVersionResult>() {
        @Override
        public AppCheckVersionResult createFromParcel(Parcel in) {
            return new AppCheckVersionResult(in);
        }

        @Override
        public AppCheckVersionResult[] newArray(int size) {
            return new AppCheckVersionResult[size];
        }
    };

    /**
     * A null String field prints as 'null', the same text as the string null.
     */
    @Override
    public String toString() {
        return "AppCheckVersionResult{" +
                "type='" + type + '\'' +
                ", version='" + version + '\'' +
                ", version_code=" + version_code +
                ", update_time=" + update_time +
                ", size=" + size +
                ", changes='" + changes + '\'' +
                ", url='" + url + '\'' +
                ", md5sum='" + md5sum + '\'' +
                ", force_upgrade=" + force_upgrade +
                '}';
    }

    /**
     * flags is ignored. A new field needs a write here and a read at the same position in the
     * Parcel constructor, with matching types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(version);
        dest.writeInt(version_code);
        dest.writeLong(update_time);
        dest.writeLong(size);
        dest.writeString(changes);
        dest.writeString(url);
        dest.writeString(md5sum);
        dest.writeInt(force_upgrade);

    }
}
