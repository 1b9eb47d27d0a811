/*
 * Static factories for doorbell NotifyInfo settings. Each uses one string as both the first and
 * last constructor argument and enables do-not-disturb bypass.
 */
package com.valrerix.smarthome.notify.channel;

import app.notify.config.NotifyInfo;

public class ChannelHelper {

    public static NotifyInfo createPirChannel() {
        NotifyInfo info = new NotifyInfo("video_doorbell_pir", "来访", "有人来访时发出的提示信息", "video_doorbell_pir");
        info.setBypassDnd(true);
        return info;
    }

    public static NotifyInfo createDoorbellChannel() {
        NotifyInfo info = new NotifyInfo("video_doorbell_rang", "门铃", "有人来访时发出的提示信息", "video_doorbell_rang");
        info.setBypassDnd(true);
        return info;
    }

    /**
     * Returns an object with the same arguments and settings as createDoorbellChannel.
     */
    public static NotifyInfo createDoorbellChannelAlt() {
        NotifyInfo info = new NotifyInfo("video_doorbell_rang", "门铃", "有人来访时发出的提示信息", "video_doorbell_rang");
        info.setBypassDnd(true);
        return info;
    }

}
