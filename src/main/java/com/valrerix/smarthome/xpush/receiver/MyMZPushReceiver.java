/*
 * Passes each overridden Meizu push callback unchanged to one JPush Meizu plugin receiver, so
 * JPush's plugin handles Meizu events, not the xpush receivers. The overrides cover the raw
 * receive entry point, registration and unregistration, push switch status, messages, notification
 * arrival and clicks, tag and alias results, and notification builder updates. A callback with no
 * override here gets the Meizu base class behaviour and does not reach the plugin.
 */
package com.valrerix.smarthome.xpush.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.PluginMeizuPlatformsReceiver;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MyMZPushReceiver extends MzPushMessageReceiver {

    /**
     * One plugin instance is created per receiver object, and every override delegates to this
     * same instance.
     */
    public final PluginMeizuPlatformsReceiver pluginReceiver = new PluginMeizuPlatformsReceiver();

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive is not called, so the Meizu base class's own intent handling does not
        // run here; the plugin gets the raw intent instead.
        pluginReceiver.onReceive(context, intent);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        pluginReceiver.onPushStatus(context, pushSwitchStatus);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        pluginReceiver.onRegisterStatus(context, registerStatus);
    }

    @Override
    public void onMessage(Context context, String message) {
        pluginReceiver.onMessage(context, message);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        pluginReceiver.onUnRegisterStatus(context, unRegisterStatus);
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        pluginReceiver.onUpdateNotificationBuilder(pushNotificationBuilder);
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        pluginReceiver.onNotificationArrived(context, mzPushMessage);
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        pluginReceiver.onNotificationClicked(context, mzPushMessage);
    }

    @Override
    public void onRegister(Context context, String pushId) {
        pluginReceiver.onRegister(context, pushId);
    }

    @Override
    public void onUnRegister(Context context, boolean success) {
        // The unregister result is passed on as is.
        pluginReceiver.onUnRegister(context, success);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        pluginReceiver.onSubTagsStatus(context, subTagsStatus);
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        pluginReceiver.onSubAliasStatus(context, subAliasStatus);
    }
}
