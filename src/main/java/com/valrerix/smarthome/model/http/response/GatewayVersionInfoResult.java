/*
 * Holds a version-info JSON reply as Gson reads it. It has debug and release strings with their
 * md5 sums, app and app_kernel values, and a znp_cc2538 group. It also has three H202-prefixed
 * groups, each with a base key and its _ver, _checkver and _md5 variants. Getters and setters copy
 * fields with no checks, and toString prints a subset of the fields for logging.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 实体类
 */
public class GatewayVersionInfoResult {

    @SerializedName("debug")
    public String debug;
    @SerializedName("release")
    public String release;
    @SerializedName("H202-UK-SH00")
    public String H202UKSH00;
    @SerializedName("H202-UK-SH00_ver")
    public String H202UKSH00_ver;
    @SerializedName("znp_cc2538")
    public String znp_cc2538;
    @SerializedName("app_ver")
    public String app_ver;
    /**
     * znp_cc2538_ver is an int while the other _ver values are strings, so its JSON value must be
     * a whole number in int range. A value such as 1.2 does not parse.
     */
    @SerializedName("znp_cc2538_ver")
    public int znp_cc2538_ver;
    @SerializedName("H202-UK-SH00_checkver")
    public String H202UKSH00_checkver;
    /**
     * size is 0 when the key is absent, so a zero size cannot be told apart from a missing one.
     */
    @SerializedName("size")
    public int size;
    /**
     * md5sum, md5sum_release and the other md5 fields are stored as received, and no hash is
     * computed or compared here.
     */
    @SerializedName("md5sum")
    public String md5sum;
    @SerializedName("md5sum_release")
    public String md5sum_release;
    @SerializedName("znp_cc2538_md5")
    public String znp_cc2538_md5;
    @SerializedName("H202-UK-SH00_md5")
    public String H202UKSH00_md5;
    @SerializedName("desc")
    public String desc;
    /**
     * The app_kernel trio uses a base, _ver and _md5sum layout and has no _checkver key.
     */
    @SerializedName("app_kernel")
    public String app_kernel;
    @SerializedName("app_kernel_ver")
    public String app_kernel_ver;
    @SerializedName("app_kernel_md5sum")
    public String app_kernel_md5sum;
    /**
     * The SH01 and SHA0 groups repeat the SH00 layout: a base value plus _ver, _checkver and _md5
     * keys, all strings.
     */
    @SerializedName("H202-UK-SH01")
    public String H202UKSH01;
    @SerializedName("H202-UK-SH01_ver")
    public String H202UKSH01_ver;
    @SerializedName("H202-UK-SH01_checkver")
    public String H202UKSH01_checkver;
    @SerializedName("H202-UK-SH01_md5")
    public String H202UKSH01_md5;
    @SerializedName("H202-UK-SHA0")
    public String H202UKSHA0;
    @SerializedName("H202-UK-SHA0_ver")
    public String H202UKSHA0_ver;
    @SerializedName("H202-UK-SHA0_checkver")
    public String H202UKSHA0_checkver;
    @SerializedName("H202-UK-SHA0_md5")
    public String H202UKSHA0_md5;

    /**
     * The accessors run in alphabetical order by field name. Each getter returns its field and
     * each setter overwrites it.
     */
    public String getApp_kernel() {
        return app_kernel;
    }

    public String getApp_kernel_md5sum() {
        return app_kernel_md5sum;
    }

    public String getApp_kernel_ver() {
        return app_kernel_ver;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public String getDebug() {
        return debug;
    }

    public String getDesc() {
        return desc;
    }

    public String getH202UKSH00() {
        return H202UKSH00;
    }

    public String getH202UKSH00_checkver() {
        return H202UKSH00_checkver;
    }

    public String getH202UKSH00_md5() {
        return H202UKSH00_md5;
    }

    public String getH202UKSH00_ver() {
        return H202UKSH00_ver;
    }

    public String getH202UKSH01() {
        return H202UKSH01;
    }

    public String getH202UKSH01_checkver() {
        return H202UKSH01_checkver;
    }

    public String getH202UKSH01_md5() {
        return H202UKSH01_md5;
    }

    public String getH202UKSH01_ver() {
        return H202UKSH01_ver;
    }

    public String getH202UKSHA0() {
        return H202UKSHA0;
    }

    public String getH202UKSHA0_checkver() {
        return H202UKSHA0_checkver;
    }

    public String getH202UKSHA0_md5() {
        return H202UKSHA0_md5;
    }

    public String getH202UKSHA0_ver() {
        return H202UKSHA0_ver;
    }

    public String getMd5sum() {
        return md5sum;
    }

    public String getMd5sum_release() {
        return md5sum_release;
    }

    public String getRelease() {
        return release;
    }

    public int getSize() {
        return size;
    }

    public String getZnp_cc2538() {
        return znp_cc2538;
    }

    public String getZnp_cc2538_md5() {
        return znp_cc2538_md5;
    }

    public int getZnp_cc2538_ver() {
        return znp_cc2538_ver;
    }

    public void setApp_kernel(String app_kernel) {
        this.app_kernel = app_kernel;
    }

    public void setApp_kernel_md5sum(String app_kernel_md5sum) {
        this.app_kernel_md5sum = app_kernel_md5sum;
    }

    public void setApp_kernel_ver(String app_kernel_ver) {
        this.app_kernel_ver = app_kernel_ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The parameter's lowercase h makes its name differ from the field H202UKSH00, so the bare
     * assignment writes the field without this. The same holds for every H202 setter below.
     */
    public void setH202UKSH00(String h202UKSH00) {
        H202UKSH00 = h202UKSH00;
    }

    public void setH202UKSH00_checkver(String h202UKSH00_checkver) {
        H202UKSH00_checkver = h202UKSH00_checkver;
    }

    public void setH202UKSH00_md5(String h202UKSH00_md5) {
        H202UKSH00_md5 = h202UKSH00_md5;
    }

    public void setH202UKSH00_ver(String h202UKSH00_ver) {
        H202UKSH00_ver = h202UKSH00_ver;
    }

    public void setH202UKSH01(String h202UKSH01) {
        H202UKSH01 = h202UKSH01;
    }

    public void setH202UKSH01_checkver(String h202UKSH01_checkver) {
        H202UKSH01_checkver = h202UKSH01_checkver;
    }

    public void setH202UKSH01_md5(String h202UKSH01_md5) {
        H202UKSH01_md5 = h202UKSH01_md5;
    }

    public void setH202UKSH01_ver(String h202UKSH01_ver) {
        H202UKSH01_ver = h202UKSH01_ver;
    }

    public void setH202UKSHA0(String h202UKSHA0) {
        H202UKSHA0 = h202UKSHA0;
    }

    public void setH202UKSHA0_checkver(String h202UKSHA0_checkver) {
        H202UKSHA0_checkver = h202UKSHA0_checkver;
    }

    public void setH202UKSHA0_md5(String h202UKSHA0_md5) {
        H202UKSHA0_md5 = h202UKSHA0_md5;
    }

    public void setH202UKSHA0_ver(String h202UKSHA0_ver) {
        H202UKSHA0_ver = h202UKSHA0_ver;
    }

    public void setMd5sum(String md5sum) {
        this.md5sum = md5sum;
    }

    public void setMd5sum_release(String md5sum_release) {
        this.md5sum_release = md5sum_release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setZnp_cc2538(String znp_cc2538) {
        this.znp_cc2538 = znp_cc2538;
    }

    public void setZnp_cc2538_md5(String znp_cc2538_md5) {
        this.znp_cc2538_md5 = znp_cc2538_md5;
    }

    public void setZnp_cc2538_ver(int znp_cc2538_ver) {
        this.znp_cc2538_ver = znp_cc2538_ver;
    }

    @Override
    public String toString() {
        // Prints the fields from debug through desc in declaration order and stops at desc, so the
        // app_kernel, SH01 and SHA0 fields are not printed. H202UKSH00_checkver, znp_cc2538_ver
        // and size appear without quotes.
        return "GatewayVersionInfoResult{" +
                "debug='" + debug + '\'' +
                ", release='" + release + '\'' +
                ", H202UKSH00='" + H202UKSH00 + '\'' +
                ", H202UKSH00_ver='" + H202UKSH00_ver + '\'' +
                ", znp_cc2538='" + znp_cc2538 + '\'' +
                ", app_ver='" + app_ver + '\'' +
                ", znp_cc2538_ver=" + znp_cc2538_ver +
                ", H202UKSH00_checkver=" + H202UKSH00_checkver +
                ", size=" + size +
                ", md5sum='" + md5sum + '\'' +
                ", md5sum_release='" + md5sum_release + '\'' +
                ", znp_cc2538_md5='" + znp_cc2538_md5 + '\'' +
                ", H202UKSH00_md5='" + H202UKSH00_md5 + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
