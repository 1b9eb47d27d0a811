/*
 * Models a device capability response as Gson reads it: an outer wrapper with code, msg and a data
 * object. The data object holds flag fields keyed by snake_case JSON names, plus a list of video
 * quality entries. Gson builds SelroFenCapacity, then a DataBean for the data key, then one
 * VideoQualityCapacityBean per array element. No method computes anything; each getter returns its
 * field and each setter replaces it, so all state lives in the public fields. Gson skips JSON keys
 * with no matching @SerializedName, and keys that are absent leave their fields null.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The fields are public and also have accessors, so code may read data directly; both routes see
 * the same reference.
 */
public class SelroFenCapacity {

    /**
     * data is null when the JSON has no data object or has data: null, so callers must check it
     * before reading any capability.
     */
    @SerializedName("data")
    public DataBean data;
    /**
     * code is a String, so compare it with equals. Gson stores a JSON number here as its text, so
     * 0 becomes "0".
     */
    @SerializedName("code")
    public String code;
    /**
     * msg is passed through untouched; nothing here reads it or links it to code.
     */
    @SerializedName("msg")
    public String msg;

    public DataBean getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * DataBean is a static nested class, so Gson can create it without an enclosing
     * SelroFenCapacity instance.
     */
    public static class DataBean {

        /**
         * Each capability is kept as a String rather than a boolean or int, so nothing here
         * interprets the value. Gson stores a JSON number or boolean as its text. A missing key
         * leaves the field null, which differs from every value the server can send.
         */
        @SerializedName("support_alarm_voice")
        public String supportAlarmVoice;
        @SerializedName("support_auto_offline")
        public String supportAutoOffline;
        @SerializedName("support_capture")
        public String supportCapture;
        @SerializedName("support_defence")
        public String supportDefence;
        @SerializedName("support_encrypt")
        public String supportEncrypt;
        @SerializedName("support_fullscreen_ptz")
        public String supportFullscreenPtz;
        @SerializedName("support_intelligent_track")
        public String supportIntelligentTrack;
        @SerializedName("support_modify_pwd")
        public String supportModifyPwd;
        @SerializedName("support_preset_alarm")
        public String supportPresetAlarm;
        @SerializedName("support_privacy")
        public String supportPrivacy;
        @SerializedName("support_related_device")
        public String supportRelatedDevice;
        @SerializedName("support_smart_wifi")
        public String supportSmartWifi;
        @SerializedName("support_talk")
        public String supportTalk;
        @SerializedName("support_upgrade")
        public String supportUpgrade;
        @SerializedName("support_wifi")
        public String supportWifi;
        /**
         * Key matching is case-sensitive, so this mixed-case key must appear in the JSON exactly
         * as the annotation writes it.
         */
        @SerializedName("support_wifi_userId")
        public String supportWifiUserId;
        /**
         * Like the other flags, this field is null when its key is absent, so check for null, or
         * call equals on a literal, before comparing it.
         */
        @SerializedName("support_p2p_mode")
        public String supportP2pMode;
        @SerializedName("support_weixin")
        public String supportWeixin;
        @SerializedName("support_cloud_version")
        public String supportCloudVersion;
        @SerializedName("support_remote_auth_randcode")
        public String supportRemoteAuthRandcode;
        @SerializedName("support_message")
        public String supportMessage;
        @SerializedName("support_disk")
        public String supportDisk;
        @SerializedName("ptz_left_right")
        public String ptzLeftRight;
        @SerializedName("ptz_top_bottom")
        public String ptzTopBottom;
        @SerializedName("ptz_center_mirror")
        public String ptzCenterMirror;
        @SerializedName("ptz_close_scene")
        public String ptzCloseScene;
        @SerializedName("ptz_preset")
        public String ptzPreset;
        @SerializedName("support_ssl")
        public String supportSsl;
        @SerializedName("support_resolution")
        public String supportResolution;
        @SerializedName("support_cloud")
        public String supportCloud;
        /**
         * This is the last flag key. Every flag field, from support_alarm_voice to here, has both
         * a getter and a setter.
         */
        @SerializedName("support_defenceplan")
        public String supportDefenceplan;


        /**
         * The accessors do not follow field order. Each one touches only the field it is named
         * after, with no validation or conversion.
         */
        public String getSupportSsl() {
            return supportSsl;
        }

        public void setSupportSsl(String supportSsl) {
            this.supportSsl = supportSsl;
        }

        public String getSupportP2pMode() {
            return supportP2pMode;
        }

        public void setSupportP2pMode(String supportP2pMode) {
            this.supportP2pMode = supportP2pMode;
        }

        public String getPtzPreset() {
            return ptzPreset;
        }

        public void setPtzPreset(String ptzPreset) {
            this.ptzPreset = ptzPreset;
        }

        public String getPtzCloseScene() {
            return ptzCloseScene;
        }

        public void setPtzCloseScene(String ptzCloseScene) {
            this.ptzCloseScene = ptzCloseScene;
        }

        public String getPtzCenterMirror() {
            return ptzCenterMirror;
        }

        public void setPtzCenterMirror(String ptzCenterMirror) {
            this.ptzCenterMirror = ptzCenterMirror;
        }

        public String getPtzTopBottom() {
            return ptzTopBottom;
        }

        public void setPtzTopBottom(String ptzTopBottom) {
            this.ptzTopBottom = ptzTopBottom;
        }

        public String getPtzLeftRight() {
            return ptzLeftRight;
        }

        public void setPtzLeftRight(String ptzLeftRight) {
            this.ptzLeftRight = ptzLeftRight;
        }

        /**
         * This field is declared after some accessors, but Gson maps by annotation, not by
         * position. Gson fills the List with one VideoQualityCapacityBean per JSON array element,
         * in array order. The list is null when the key is absent and empty when the array is [].
         */
        @SerializedName("video_quality_capacity")
        public List<VideoQualityCapacityBean> videoQualityCapacity;

        public String getSupportAlarmVoice() {
            return supportAlarmVoice;
        }

        public String getSupportAutoOffline() {
            return supportAutoOffline;
        }

        public String getSupportCapture() {
            return supportCapture;
        }

        public String getSupportDefence() {
            return supportDefence;
        }

        public String getSupportEncrypt() {
            return supportEncrypt;
        }

        public String getSupportFullscreenPtz() {
            return supportFullscreenPtz;
        }

        public String getSupportIntelligentTrack() {
            return supportIntelligentTrack;
        }

        public String getSupportModifyPwd() {
            return supportModifyPwd;
        }

        public String getSupportPresetAlarm() {
            return supportPresetAlarm;
        }

        public String getSupportPrivacy() {
            return supportPrivacy;
        }

        public String getSupportRelatedDevice() {
            return supportRelatedDevice;
        }

        public String getSupportSmartWifi() {
            return supportSmartWifi;
        }

        public String getSupportTalk() {
            return supportTalk;
        }

        public String getSupportUpgrade() {
            return supportUpgrade;
        }

        public String getSupportWifi() {
            return supportWifi;
        }

        public String getSupportWifiUserId() {
            return supportWifiUserId;
        }

        /**
         * Returns the stored list itself, so any change a caller makes to it is seen by every
         * other holder of this DataBean.
         */
        public List<VideoQualityCapacityBean> getVideoQualityCapacity() {
            return videoQualityCapacity;
        }

        public void setSupportAlarmVoice(String supportAlarmVoice) {
            this.supportAlarmVoice = supportAlarmVoice;
        }

        public void setSupportAutoOffline(String supportAutoOffline) {
            this.supportAutoOffline = supportAutoOffline;
        }

        public void setSupportCapture(String supportCapture) {
            this.supportCapture = supportCapture;
        }

        public void setSupportDefence(String supportDefence) {
            this.supportDefence = supportDefence;
        }

        public void setSupportEncrypt(String supportEncrypt) {
            this.supportEncrypt = supportEncrypt;
        }

        public void setSupportFullscreenPtz(String supportFullscreenPtz) {
            this.supportFullscreenPtz = supportFullscreenPtz;
        }

        public void setSupportIntelligentTrack(String supportIntelligentTrack) {
            this.supportIntelligentTrack = supportIntelligentTrack;
        }

        public void setSupportModifyPwd(String supportModifyPwd) {
            this.supportModifyPwd = supportModifyPwd;
        }

        public void setSupportPresetAlarm(String supportPresetAlarm) {
            this.supportPresetAlarm = supportPresetAlarm;
        }

        public void setSupportPrivacy(String supportPrivacy) {
            this.supportPrivacy = supportPrivacy;
        }

        public void setSupportRelatedDevice(String supportRelatedDevice) {
            this.supportRelatedDevice = supportRelatedDevice;
        }

        public void setSupportSmartWifi(String supportSmartWifi) {
            this.supportSmartWifi = supportSmartWifi;
        }

        public void setSupportTalk(String supportTalk) {
            this.supportTalk = supportTalk;
        }

        public void setSupportUpgrade(String supportUpgrade) {
            this.supportUpgrade = supportUpgrade;
        }

        public void setSupportWifi(String supportWifi) {
            this.supportWifi = supportWifi;
        }

        public void setSupportWifiUserId(String supportWifiUserId) {
            this.supportWifiUserId = supportWifiUserId;
        }

        /**
         * Stores the given reference as is; passing null clears the list rather than emptying it.
         */
        public void setVideoQualityCapacity(List<VideoQualityCapacityBean> videoQualityCapacity) {
            this.videoQualityCapacity = videoQualityCapacity;
        }

        public String getSupportWeixin() {
            return supportWeixin;
        }

        public String getSupportCloudVersion() {
            return supportCloudVersion;
        }

        public String getSupportRemoteAuthRandcode() {
            return supportRemoteAuthRandcode;
        }

        public String getSupportMessage() {
            return supportMessage;
        }

        public String getSupportDisk() {
            return supportDisk;
        }

        public void setSupportWeixin(String supportWeixin) {
            this.supportWeixin = supportWeixin;
        }

        public void setSupportCloudVersion(String supportCloudVersion) {
            this.supportCloudVersion = supportCloudVersion;
        }

        public void setSupportRemoteAuthRandcode(String supportRemoteAuthRandcode) {
            this.supportRemoteAuthRandcode = supportRemoteAuthRandcode;
        }

        public void setSupportMessage(String supportMessage) {
            this.supportMessage = supportMessage;
        }

        public void setSupportDisk(String supportDisk) {
            this.supportDisk = supportDisk;
        }

        /**
         * support_resolution is a single String flag, separate from the per-stream resolution
         * values in videoQualityCapacity.
         */
        public String getSupportResolution() {
            return supportResolution;
        }

        public void setSupportResolution(String supportResolution) {
            this.supportResolution = supportResolution;
        }

        public String getSupportCloud() {
            return supportCloud;
        }

        public void setSupportCloud(String supportCloud) {
            this.supportCloud = supportCloud;
        }

        public String getSupportDefenceplan() {
            return supportDefenceplan;
        }

        public void setSupportDefenceplan(String supportDefenceplan) {
            this.supportDefenceplan = supportDefenceplan;
        }


        /**
         * Unlike DataBean, this class uses camelCase JSON keys. Every value, including the bit
         * rates, is held as a String, so arithmetic needs parsing first. Integer.parseInt throws
         * NumberFormatException on null or non-numeric text.
         */
        public static class VideoQualityCapacityBean {
            @SerializedName("maxBitRate")
            public String maxBitRate;
            @SerializedName("resolution")
            public String resolution;
            @SerializedName("streamType")
            public String streamType;
            @SerializedName("videoBitRate")
            public String videoBitRate;
            /**
             * videoLevel and streamType are stored as given. No enumeration or range is enforced,
             * so any text the server sends is accepted.
             */
            @SerializedName("videoLevel")
            public String videoLevel;

            public String getMaxBitRate() {
                return maxBitRate;
            }

            public String getResolution() {
                return resolution;
            }

            public String getStreamType() {
                return streamType;
            }

            public String getVideoBitRate() {
                return videoBitRate;
            }

            public String getVideoLevel() {
                return videoLevel;
            }

            /**
             * These setters change an element in place, inside the same list that
             * getVideoQualityCapacity returns.
             */
            public void setMaxBitRate(String maxBitRate) {
                this.maxBitRate = maxBitRate;
            }

            public void setResolution(String resolution) {
                this.resolution = resolution;
            }

            public void setStreamType(String streamType) {
                this.streamType = streamType;
            }

            public void setVideoBitRate(String videoBitRate) {
                this.videoBitRate = videoBitRate;
            }

            public void setVideoLevel(String videoLevel) {
                this.videoLevel = videoLevel;
            }
        }
    }
}
