/*
 * Callback contract, kept through code shrinking, through which the JPush receivers pass on
 * registration ids, notification opens with a channel code, and custom messages.
 */
package com.valrerix.smarthome.xpush.push;

import android.content.Context;

import androidx.annotation.Keep;

import com.valrerix.smarthome.xpush.dto.CustomMessage;

@Keep
public interface JPushReceiver {
    @Keep
    void onRegister(String registrationId);
    @Keep
    void startActivity(Context context,String msg,int channel);
    @Keep
    void processCustomMessage(Context context, CustomMessage customMessage);
}
