/*
 * Callback contract, kept through code shrinking, for receiving a registration id and opening a
 * notification.
 */
package com.valrerix.smarthome.xpush.push;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public interface HWPushReceiver {
    @Keep
    void setRegId(String regId);
    @Keep
    void startActivity(Context context,String nofification,int channel);
}
