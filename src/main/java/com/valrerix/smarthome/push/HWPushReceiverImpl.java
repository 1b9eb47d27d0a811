/*
 * Bridges one push channel's callbacks into the app. The registration callback stores the token as
 * the HW push token in UserPrefs and then posts PushRegIdUpdateEvent. A tap on a notification is
 * passed on to PushManager with its extra and push type.
 */
package com.valrerix.smarthome.push;

import android.content.Context;

import androidx.annotation.Keep;

import com.valrerix.smarthome.event.PushRegIdUpdateEvent;
import com.valrerix.smarthome.xpush.push.HWPushReceiver;

import app.push.PushManager;
import app.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;

/**
 * HW推送实现
 */
@Keep
public class HWPushReceiverImpl implements HWPushReceiver {

    @Keep
    @Override
    public void setRegId(String text) {
        // The token is stored before the event is posted, so a subscriber that reads UserPrefs
        // when the event arrives sees the new value.
        UserPrefs.getInstance().setHwPushToken(text);
        EventBus.getDefault().post(new PushRegIdUpdateEvent());
    }

    @Keep
    @Override
    public void startActivity(Context context, String extra, int pushType) {
        PushManager.getInstance().openSplashFromPush(context,extra,pushType);
    }

}
