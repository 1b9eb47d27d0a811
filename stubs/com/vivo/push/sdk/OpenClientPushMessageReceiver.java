/* Stand-in for the vivo push SDK (push service, not served by any registry; the app calls it under the short names it is shipped with): the SDK hands its callbacks to this receiver; with no push service nothing arrives by itself. */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {}
    /** new registration id */
    public void a(Context context, String regId) {}
    public void a(UPSNotificationMessage message) {}
    public void a(Context context, UPSNotificationMessage message) {}
    public void a(UnvarnishedMessage message) {}
    public void a(Context context, UnvarnishedMessage message) {}
}
