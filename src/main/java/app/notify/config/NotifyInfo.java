/*
 * Holds the settings for one notification channel. NotifyHelper.createChannel reads channelId,
 * channelName and description and the three flag getters to build it. With the defaults, a channel
 * has lights and vibration on and does not bypass Do Not Disturb.
 */
package app.notify.config;

public class NotifyInfo {

    /**
     * Passed as the NotificationChannel id, so two NotifyInfo objects with the same id describe
     * the same system channel.
     */
    public String channelId;
    public String channelName;
    public String description;
    public String tag;

    /**
     * Level and tag are kept here but createChannel does not read them. It always uses
     * IMPORTANCE_HIGH.
     */
    public int level = 0;
    public boolean bypassDnd = false;
    public boolean vibrationEnabled = true;
    public boolean lightEnabled = true;


    public NotifyInfo(String channelId, String channelName, String description, String tag) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.description = description;
        this.tag = tag;
    }

    public void setBypassDnd(boolean bypassDnd) {
        this.bypassDnd = bypassDnd;
    }


    public boolean isBypassDnd() {
        return bypassDnd;
    }


    public boolean isLightEnabled() {
        return lightEnabled;
    }


    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }


    public void setLevel(int level) {
        this.level = level;
    }

    public void setLightEnabled(boolean lightEnabled) {
        this.lightEnabled = lightEnabled;
    }

    public void setVibrationEnabled(boolean vibrationEnabled) {
        this.vibrationEnabled = vibrationEnabled;
    }


    public int getLevel() {
        return level;
    }

}
