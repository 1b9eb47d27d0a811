/* Stand-in for the vivo push SDK (push service, not served by any registry): the SDK hands its callbacks to this receiver; with no push service nothing arrives by itself. */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {}
    public void onReceiveRegId(Context context, String regId) {}
    public void onForegroundMessageArrived(UPSNotificationMessage message) {}
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {}
    public void onTransmissionMessageExpired(UnvarnishedMessage message) {}
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {}
}
