/* Stand-in for the Meizu push SDK (push service, not served by any registry): the SDK hands its callbacks to this receiver; with no push service nothing arrives by itself. */
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    /**
     * onReceive does nothing in this stub, so none of the callbacks below is ever called; the
     * SDK's receiver turns each push broadcast into these callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {}
    public void onPushStatus(Context context, PushSwitchStatus status) {}
    public void onRegisterStatus(Context context, RegisterStatus status) {}
    public void onMessage(Context context, String message) {}
    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {}
    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {}
    public void onNotificationArrived(Context context, MzPushMessage message) {}
    public void onNotificationClicked(Context context, MzPushMessage message) {}
    public void onRegister(Context context, String pushId) {}
    public void onUnRegister(Context context, boolean success) {}
    public void onSubTagsStatus(Context context, SubTagsStatus status) {}
    public void onSubAliasStatus(Context context, SubAliasStatus status) {}
}
