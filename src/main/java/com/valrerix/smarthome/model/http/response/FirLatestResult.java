/*
 * Holds a Fir version-check reply parsed by Gson: string fields for name, version, versionShort,
 * build, changelog and three URL keys, plus a nested BinaryBean with one int size. The getters and
 * setters only copy fields. The two toString methods render every field for logging, with the
 * outer one calling the inner one for binary.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Fir的版本检测
 */
public class FirLatestResult {

    @SerializedName("name")
    public String name;
    @SerializedName("version")
    public String version;
    @SerializedName("changelog")
    public String changelog;
    @SerializedName("versionShort")
    public String versionShort;
    @SerializedName("build")
    public String build;
    /**
     * installUrl and install_url are two separate JSON keys held in two fields. Gson fills each
     * only from its own key, so either may be null while the other is set.
     */
    @SerializedName("installUrl")
    public String installUrl;
    @SerializedName("install_url")
    public String install_url;
    @SerializedName("update_url")
    public String update_url;
    /**
     * Null when the JSON has no binary object; toString then prints binary=null.
     */
    @SerializedName("binary")
    public BinaryBean binary;

    public BinaryBean getBinary() {
        return binary;
    }

    public String getBuild() {
        return build;
    }

    public String getChangelog() {
        return changelog;
    }

    public String getInstallUrl() {
        return installUrl;
    }

    public String getInstall_url() {
        return install_url;
    }

    public String getName() {
        return name;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionShort() {
        return versionShort;
    }

    public void setBinary(BinaryBean binary) {
        this.binary = binary;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public void setInstallUrl(String installUrl) {
        this.installUrl = installUrl;
    }

    public void setInstall_url(String install_url) {
        this.install_url = install_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionShort(String versionShort) {
        this.versionShort = versionShort;
    }

    public static class BinaryBean {

        /**
         * An int, so the JSON value must be a whole number no larger than 2147483647, or Gson's
         * parse of the whole reply fails.
         */
        @SerializedName("fsize")
        public int fsize;

        public int getFsize() {
            return fsize;
        }

        public void setFsize(int fsize) {
            this.fsize = fsize;
        }

        @Override
        public String toString() {
            // For fsize 1024 this gives BinaryBean{fsize=1024}.
            return "BinaryBean{" +
                    "fsize=" + fsize +
                    '}';
        }
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null shows as 'null'. binary is
        // appended through BinaryBean.toString with no quotes.
        return "FirLatestResult{" +
                "name='" + name + '\'' +
                ", version='" + version + '\'' +
                ", changelog='" + changelog + '\'' +
                ", versionShort='" + versionShort + '\'' +
                ", build='" + build + '\'' +
                ", installUrl='" + installUrl + '\'' +
                ", install_url='" + install_url + '\'' +
                ", update_url='" + update_url + '\'' +
                ", binary=" + binary +
                '}';
    }
}
