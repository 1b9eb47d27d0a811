/*
 * Handles this push channel's registration results, notification taps and arrived messages.
 * Registration success and setRegId both store the token in UserPrefs and then post
 * PushRegIdUpdateEvent; failure posts only PushRegIdUpdateFailEvent. An arrived message is parsed
 * into a PushPayload, and only doorbell events with category "appliance" and alarm type 24 are
 * acted on. When the user is logged in, the app is in the foreground, FenmeNoPlayActivity is not
 * showing and the event's family is the current one, the channel's notification is cleared and the
 * play screen opens. Otherwise only a log line is written.
 */
package com.valrerix.smarthome.push;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.cat_eye.ui.FenmeNoPlayActivity;
import com.valrerix.smarthome.event.PushRegIdUpdateEvent;
import com.valrerix.smarthome.event.PushRegIdUpdateFailEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.xpush.mi.MiPushClientAdapter;

import app.fenmeno.dialog.PopupController;
import app.push.PushManager;
import app.push.PushPayload;
import app.push.callback.PushCallback;
import app.prefs.UserPrefs;
import app.shortcut.ShortcutHelper;

import org.greenrobot.eventbus.EventBus;

@Keep
public class MiPushReceiverImpl implements PushCallback {
    @Keep
    @Override
    public void startActivity(Context context, String extra, int pushType) {
        // Taps are handed to PushManager with their extra and push type.
        PushManager.getInstance().openSplashFromPush(context,extra,pushType);
    }

    @Keep
    @Override
    public void registerFail() {
        // A failed registration leaves the stored token unchanged and only announces the failure.
        EventBus.getDefault().post(new PushRegIdUpdateFailEvent());
    }

    @Keep
    @Override
    public void registerSuccess(String regId) {
        // Routed through setRegId, so both entry points store the token and post the update event
        // the same way.
        setRegId(regId);
    }

    @Keep
    @Override
    public void setRegId(String text) {
        // The token is stored before the event is posted, so subscribers that read UserPrefs on
        // the event see the new value.
        UserPrefs.getInstance().setMiPushToken(text);
        EventBus.getDefault().post(new PushRegIdUpdateEvent());
    }

    @Override
    public void processArrivedMessage(Context context, String message, int pushType, int notifyId) {
        // Here the raw message string itself is the payload; when parsing yields null, the message
        // is logged and dropped.
        PushPayload pushPayload = ShortcutHelper.parsePushPayload(message);
        if (pushPayload == null) {
            Log.e("push", "pushMsgType is empty!");
            return;
        }
        if ("video_doorbell_event".equals(pushPayload.priMsgType)) {
            //猫眼楼下按门铃处理
            PushMsgInfo pushMsgInfo = ShortcutHelper.buildDoorbellMsg(7, pushPayload.priMsgType, pushPayload.priMsgData);
            if (pushMsgInfo == null) {
                Log.w("push", "pushMsgInfo is empty!");
                return;
            }
            if (!pushMsgInfo.videoDoorbellEvent.category.equals("appliance")){
                //非猫眼推送,不处理
                Log.w("push", "no process msg! category=" + pushMsgInfo.videoDoorbellEvent.category);
                return;
            }
            // Alarm types other than 24 end here without any log.
            if (24==pushMsgInfo.videoDoorbellEvent.alarmType){
                //楼下门铃逻辑处理
                //判断进入广播前是否登陆,回到我家是否显示
                boolean needLogin = UserPrefs.getInstance().isNeedLogin();
                int familyId = UserPrefs.getInstance().getFamilyId();
                // Example: the current family in UserPrefs is 12 and the event carries familyId
                // 15, so isCurrentFamily is false and the play screen is not opened.
                boolean isCurrentFamily = familyId == pushMsgInfo.videoDoorbellEvent.familyId;
                boolean isHouseInForeground = ValreRixAppManager.instance().isInForeground();
                Activity fenmeNoPlayActivity = ValreRixAppManager.instance().findActivity(FenmeNoPlayActivity.class);
                boolean fenmeNoPlayActivityShowing = false;
                if (fenmeNoPlayActivity != null) {
                    // Assumes FenmeNoPlayActivity implements PopupController; otherwise the cast
                    // throws.
                    fenmeNoPlayActivityShowing = ((PopupController) fenmeNoPlayActivity).isShowing();
                }
                // All four conditions must hold. When any fails, the only action is the log line
                // below, and the notification with notifyId stays in place.
                if (!needLogin && isHouseInForeground && !fenmeNoPlayActivityShowing && isCurrentFamily) {
                    //跳转播放
                    MiPushClientAdapter.clearNotification(context, notifyId);//消除通知
                    ApplianceInfoEntity applianceInfoEntity = getApplianceInfo(UserPrefs.getInstance().getUid(),
                            familyId, pushMsgInfo.videoDoorbellEvent.deviceId);
                    //直接跳入播放界面
                    FenmeNoPlayActivity.launchFromContext(context, applianceInfoEntity);
                }
                Log.w("push_mi", "needLogin"+needLogin+",fenmeNoPlayActivityShowing=" + fenmeNoPlayActivityShowing + ",isCurrentFamily=" + isCurrentFamily);

            }
        } else {
            Log.w("push", "no process msg! msgType=" + pushPayload.priMsgType);
        }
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
