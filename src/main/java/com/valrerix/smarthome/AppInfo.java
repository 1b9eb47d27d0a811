/*
 * Gson-mapped holder for app update metadata. Each @SerializedName maps a snake_case JSON key such
 * as update_time or force_upgrade onto a camelCase field. Fields are public and also exposed
 * through plain getters and setters, with no validation or derived state.
 */
package com.valrerix.smarthome;

import com.google.gson.annotations.SerializedName;

public class AppInfo {
    /**
     * Gson reads and writes the annotation value, so renaming a Java field leaves the JSON key
     * unchanged, but editing the annotation breaks parsing of existing payloads.
     */
    @SerializedName(value = "changes")
    public String changes;

    @SerializedName(value = "size")
    public int    size;

    @SerializedName(value = "type")
    public String type;

    @SerializedName(value = "update_time")
    public int updateTime;

    @SerializedName(value = "url")
    public String url;

    @SerializedName(value = "version")
    public String version;

    @SerializedName(value = "version_code")
    public int versionCode;
    
    /**
     * Held as an int rather than a boolean, so the JSON must carry a number here; a JSON true or
     * false would not parse into this field.
     */
    @SerializedName(value ="force_upgrade")
    public int forceUpgrade;
    
    /**
     * Kept exactly as received; nothing in this class checks it against downloaded data.
     */
    @SerializedName(value = "md5sum")
    public String md5sum;

    public String getChanges() {
        return changes;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getType() {
        return type;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setChanges(String changes) {
        this.changes = changes;
    }

    public void setMd5sum(String md5sum) {
        this.md5sum = md5sum;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public int getSize() {
        return size;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setForceUpgrade(int forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public int getForceUpgrade() {
        return forceUpgrade;
    }

    public String getMd5sum() {
        return md5sum;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
