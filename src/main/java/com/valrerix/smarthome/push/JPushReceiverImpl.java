/*
 * Handles registration, notification taps and custom messages for this push channel. The
 * registration token is stored and then announced on EventBus, and taps go to PushManager. A
 * custom message's extra is parsed into a PushPayload, and only doorbell events with category
 * "appliance" go on. Alarm type 1 posts a notification with a fresh id. Type 24 either posts a
 * notification or opens FenmeNoPlayActivity directly, depending on login state, any open
 * LayoutProvider screen and whether the app is in the foreground. Every notification is built by
 * showNotification, whose tap intent opens NSplashActivity and carries the raw extra.
 */
package com.valrerix.smarthome.push;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.core.app.NotificationCompat;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.cat_eye.ui.FenmeNoPlayActivity;
import com.valrerix.smarthome.event.PushRegIdUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.notify.NotifyUtils;
import com.valrerix.smarthome.notify.channel.ChannelHelper;
import com.valrerix.smarthome.ui.home.NSplashActivity;
import com.valrerix.smarthome.xpush.dto.CustomMessage;
import com.valrerix.smarthome.xpush.push.JPushReceiver;

import app.fenmeno.dialog.LayoutProvider;
import app.notify.NotifyHelper;
import app.notify.config.NotifyInfo;
import app.push.PushManager;
import app.push.PushPayload;
import app.prefs.UserPrefs;
import app.util.DeviceUtils;
import app.shortcut.ShortcutHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * JPush推送实现
 */
@Keep
public class JPushReceiverImpl implements JPushReceiver {



    @Keep
    @Override
    public void onRegister(String text) {
        // The token is saved before PushRegIdUpdateEvent is posted, so a subscriber that reads it
        // from UserPrefs gets the new value rather than the old one.
        UserPrefs.getInstance().setJpPushToken(text);
        EventBus.getDefault().post(new PushRegIdUpdateEvent());
    }


    /**
     * 自定义消息类型处理
     */
    @Override
    public void processCustomMessage(Context mContext, CustomMessage customMessage) {
        // The payload lives in the message's extra string; when parsing yields null, the message
        // is logged and dropped.
        PushPayload pushPayload = ShortcutHelper.parsePushPayload(customMessage.extra);
        if (pushPayload == null) {
            Log.w("push", "PushMsg is empty!");
            return;
        }
        // Only the "video_doorbell_event" message type is handled; every other type ends at the
        // warning log below.
        if ("video_doorbell_event".equals(pushPayload.priMsgType)) {
            //猫眼楼下按门铃处理
            PushMsgInfo pushMsgInfo = ShortcutHelper.buildDoorbellMsg(6, pushPayload.priMsgType, pushPayload.priMsgData);
            // 6 is the push type handed to buildDoorbellMsg; the same value is used as the
            // notification type further down.
            if (pushMsgInfo == null) {
                Log.w("push", "pushMsgInfo is empty!");
                return;
            }
            // Passes the original message along with the parsed info, because notifications take
            // their title, text and tap extras from customMessage.
            processCustomMessage(mContext, customMessage, pushMsgInfo);
        } else {
            Log.w("push", "PushMsgType is error! msgType=" + pushPayload.priMsgType);
        }

    }

    @Keep
    @Override
    public void startActivity(Context context, String extra, int pushType) {
        // Taps are passed straight to PushManager, the same route the other receivers use.
        PushManager.getInstance().openSplashFromPush(context,extra,pushType);
    }

    /**
     * 猫眼楼下按门铃处理
     */
    public void processCustomMessage(Context mContext, CustomMessage customMessage, PushMsgInfo pushMsgInfo) {

        PushVideoDoorbellEventDto doorbellEvent = pushMsgInfo.videoDoorbellEvent;
        // With the constant first, a null category fails the test too and is logged, instead of
        // throwing.
        if (!"appliance".equals(doorbellEvent.category)) {
            //非猫眼推送,不处理
            Log.e("push", "no process msg. category=" + doorbellEvent.category);
            return;
        }
        int alarmType = doorbellEvent.alarmType;
        if (1 == alarmType) {
            //PIR模式按门铃
            NotifyInfo notifyInfo = ChannelHelper.createDoorbellChannel();
            // Each alert on this path draws a new id from nextNotifyId(), while the type-24 path
            // always reuses the fixed ids 2001 and 2002.
            int id = NotifyHelper.getInstance().nextNotifyId();
            // Each branch uses its own sound resource and channel: "video_doorbell_pir" with
            // createDoorbellChannel here, and "video_doorbell_rang" with createDoorbellChannelAlt
            // for type 24.
            Uri uri = NotifyUtils.buildRawResourceUri(mContext.getPackageName(), "video_doorbell_pir");
            showNotification(mContext, id, customMessage.message, 6, uri, notifyInfo, customMessage);

        } else if (24 == alarmType) {
            // Alarm type 24 gets its own decision logic; any other value is only logged.
            processDoorbellMessage(mContext, customMessage, doorbellEvent);

        } else {
            //不处理
            Log.e("push", "处理自定义消息失败,customMessage=" + customMessage.toString());
        }


    }


    /**
     * 楼下门铃
     */
    private void processDoorbellMessage(Context mContext, CustomMessage customMessage, PushVideoDoorbellEventDto doorbellEvent) {
        // Decides between a notification and opening the play screen. Checks run in order (login
        // needed, a LayoutProvider screen open, app in background, else foreground), and the first
        // match wins.
        String message = customMessage.message;
        //猫眼推送
        Uri uri = NotifyUtils.buildRawResourceUri(mContext.getPackageName(), "video_doorbell_rang");
        NotifyInfo notifyInfo = ChannelHelper.createDoorbellChannelAlt();
        // While login is needed, the playback checks are skipped and notification 2001 is always
        // posted, because opening the play screen needs a logged-in user.
        if (UserPrefs.getInstance().isNeedLogin()) {
            showNotification(mContext, 2001, message, 6, uri, notifyInfo, customMessage);
            return;
        }

        //登陆完成后，判断设备是否正在播放
        List<Activity> cameraActivities = ValreRixAppManager.instance().findActivities(LayoutProvider.class);
        // When several LayoutProvider screens are open, only the first one returned is compared
        // with the ringing device.
        if (cameraActivities.size() > 0) {
            Log.e("push", "Playing now");
            // 视频正在播放中
            Activity activity = cameraActivities.get(0);
            if (activity instanceof LayoutProvider) {
                // Example: the open screen reports 42 and the event's deviceId is 42, so
                // notification 2001 is posted with the server's message; if the event's deviceId
                // were 17, id 2002 would be used instead.
                int currentDeviceId = ((LayoutProvider) activity).getLayoutId();
                // A ring from a device other than the one playing gets id 2002 and a fixed text, so
                // it does not replace the 2001 notification.
                if (doorbellEvent.deviceId != currentDeviceId) {
                    //其他设备响铃
                    showNotification(mContext, 2002, "其它设备响铃", 6, uri, notifyInfo, customMessage);
                } else {
                    showNotification(mContext, 2001, message, 6, uri, notifyInfo, customMessage);
                }
            } else {
                // When the found activity is not a LayoutProvider, it falls back to the plain 2001
                // notification.
                showNotification(mContext, 2001, message, 6, uri, notifyInfo, customMessage);
            }

        } else {
            if (!ValreRixAppManager.instance().isInForeground()) {
                Log.e("push", "fenmeNoPlayActivity is not foreground");
                // With no playback screen and the app in the background, it notifies rather than
                // starting an activity.
                showNotification(mContext, 2001, message, 6, uri, notifyInfo, customMessage);
            } else {
                //前台状态，也在我的家等首页
                long uid = UserPrefs.getInstance().getUid();
                int familyId = UserPrefs.getInstance().getFamilyId();
                // Only an appliance row matching the user, family and device id together is passed
                // on to the play screen.
                ApplianceInfoEntity applianceInfoEntity = getApplianceInfo(uid, familyId, doorbellEvent.deviceId);
                //直接跳入播放界面
                FenmeNoPlayActivity.launchFromContext(ValreRixAppManager.instance().application(), applianceInfoEntity);
            }
        }

    }


    /**
     * 显示通知
     */
    private void showNotification(Context mContext, int id, String message, int type, Uri uri, NotifyInfo channel, CustomMessage customMessage) {
        //点击通知跳到回到我家
        Intent intent = new Intent(mContext, NSplashActivity.class);
        // Every call in this class passes type 6; the raw extra string is attached unparsed under
        // "push_msg_extra".
        intent.putExtra("type", type);
        intent.putExtra("push_msg_extra", customMessage.extra);
        BaiduStatisticsAdapter.addPushCallExtras(intent, customMessage.extra);
        // FLAG_ACTIVITY_NEW_TASK is required because mContext may not be an Activity, and starting
        // an activity from a non-Activity context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and intents that differ only in extras mean all these notifications share
        // one PendingIntent, and FLAG_UPDATE_CURRENT makes its extras those of the most recent
        // call.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The title always comes from customMessage.title, while the body text is the message
        // parameter, which lets the other-device case swap in a fixed text.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext,channel.channelId)
                .setAutoCancel(true)
                .setSound(uri)
                .setContentTitle(customMessage.title)
                .setContentText(message)
                .setContentIntent(contentIntent);
        try {
            // The icon resource is looked up by field name through DeviceUtils; if that throws,
            // the failure is logged and the builder is left without a small icon.
            builder.setSmallIcon(DeviceUtils.getStaticIntField("hy_notification_icon"));
        } catch (Exception e) {
            Log.w("push", "hy_notification_icon picture not found");
        }
        Notification notification = builder.build();
        // Posting goes through NotifyHelper with the channel info, not straight to the system
        // NotificationManager.
        NotifyHelper.getInstance().notify(mContext, id, notification, channel);
    }


    /**
     * Looks up the appliance row where user id, family id and appliance id all match, using the
     * unique() result of the DAO query.
     */
    private ApplianceInfoEntity getApplianceInfo(long uid, int familyId, int applianceId) {
        return ValreRixAppManager.instance().getAppComponent()
                .getApplianceInfoEntityDao().queryBuilder()
                .where(ApplianceInfoEntityDao.Properties.uid.eq(uid),
                        ApplianceInfoEntityDao.Properties.familyId.eq(familyId),
                        ApplianceInfoEntityDao.Properties.id.eq(applianceId))
                .unique();
    }

}
