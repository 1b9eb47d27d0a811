/*
 * Hands out rotating notification ids and posts notifications, creating the channel first on
 * Android O and later. nextNotifyId keeps one static counter seeded from the value stored in
 * GlobalVarFactory, steps it within the NOTIFY_ID_BASE..NOTIFY_ID_MAX range, and writes each new
 * value back so numbering carries on after a restart. notify gets the NotificationManager, builds
 * the channel from a NotifyInfo, then posts. The two fixed alert ids sit above the rotating range,
 * so a rotating id never replaces those alerts.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.notify.config.NotifyInfo;

import com.valrerix.smarthome.model.prefs.GlobalVarFactory;

public class NotifyHelper {

    /**
     * Rotating ids wrap back to NOTIFY_ID_BASE + 1, so after a wrap the base value itself is never
     * returned.
     */
    public static final int NOTIFY_ID_BASE = 1000;
    public static final int NOTIFY_ID_MAX = 2000;

    /**
     * 2001 and 2002 are both above NOTIFY_ID_MAX, so no id from nextNotifyId can overwrite these
     * notifications.
     */
    public static final int CAT_EYE_ALERT_ID = 2001;

    public static final int ALARM_NOTIFY_ID = 2002;



    /**
     * -1 means not yet loaded from preferences. The field is static, so every caller shares one
     * sequence.
     */
    public static int notifyId = -1;

    public static NotifyHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {

        public final static NotifyHelper INSTANCE = new NotifyHelper();

        public static NotifyHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Example: with nothing stored (-1) the counter starts at 1000 and the first call returns
     * 1001; from 2000 the increment gives 2001, which is over the max, so 1001 is returned.
     */
    public int nextNotifyId() {
        if (notifyId == -1) {
            notifyId = GlobalVarFactory.instance().getFenmeNoIrAlarmNotifyId();
            if (notifyId == -1)
                notifyId = NOTIFY_ID_BASE;
        }

        ++notifyId;
        if (notifyId > NOTIFY_ID_MAX)
            notifyId = NOTIFY_ID_BASE + 1;

        // The new value is stored on every call, so the next process reload continues from here
        // instead of restarting at 1001.
        GlobalVarFactory.instance().setFenmeNoIrAlarmNotifyId(notifyId);

        return notifyId;
    }

    public void notify(Context context, int id, Notification notification, NotifyInfo notifyInfo) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On O and later a notification posted to a channel that does not exist is not shown, so
        // the channel is created before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotifyHelper.createChannel(notificationManager, notifyInfo);
        }
        notificationManager.notify(id, notification);
    }

    public static void createChannel(NotificationManager notificationManager, NotifyInfo notifyInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && null != notificationManager) {
            // createNotificationChannel with an id that already exists updates only its name and
            // description, so later changes to lights, vibration or DND bypass do not reach an
            // existing channel.
            NotificationChannel channel =  new NotificationChannel(notifyInfo.channelId,
                    notifyInfo.channelName,
                    NotificationManager.IMPORTANCE_HIGH);

            channel.enableLights(notifyInfo.isLightEnabled());
            channel.enableVibration(notifyInfo.isVibrationEnabled());
            channel.setBypassDnd(notifyInfo.isBypassDnd());

            channel.setDescription(notifyInfo.description);
            channel.setLockscreenVisibility(channel.getLockscreenVisibility());
            notificationManager.createNotificationChannel(channel);
        }
    }

    public int getPirNotifyId() {
        return CAT_EYE_ALERT_ID;
    }

    public int getDoorbellNotifyId() {
        return ALARM_NOTIFY_ID;
    }

}
