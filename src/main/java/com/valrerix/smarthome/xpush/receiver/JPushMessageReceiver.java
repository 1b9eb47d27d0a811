/*
 * Receives JPush callbacks for custom messages, notification events, registration, connection
 * changes and tag or alias results. It logs each one and forwards the useful ones to the JPush
 * receiver held by XPush. Custom messages are wrapped in the xpush CustomMessage type before they
 * are forwarded. A notification open clears the tray and passes the extras with channel code 6.
 * Tag and alias results go to TagAliasOperatorHelper first, and then the library's own handling
 * runs. The remaining callbacks only log.
 */
package com.valrerix.smarthome.xpush.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import com.valrerix.smarthome.jpush.TagAliasOperatorHelper;
import com.valrerix.smarthome.xpush.XPush;

import app.log.LogDebugUtils;
import app.log.LogUtils;

/**
 * 自定义消息接收
 */
public class JPushMessageReceiver extends cn.jpush.android.service.JPushMessageReceiver {

    public static final String logTag = "push";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtils.info(logTag, "[jpush onMessage]");
        LogDebugUtils.error(logTag, "[onMessage] " + customMessage);
        com.valrerix.smarthome.xpush.dto.CustomMessage msg = new com.valrerix.smarthome.xpush.dto.CustomMessage(customMessage);
        // XPush must already hold a JPush receiver, because the result of getJPushReceiver() is
        // used without a null check.
        XPush.getInstance().getJPushReceiver().processCustomMessage(context,msg);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtils.info(logTag, "[onCommandResult] ");
        LogDebugUtils.info(logTag, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        LogUtils.info(logTag, "[onNotifyMessageArrived] ");
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        LogUtils.info(logTag, "[jpush onNotifyMessageOpened]");
        LogDebugUtils.error(logTag, "[onNotifyMessageOpened] " + message);
        // All JPush notifications are cleared before the null checks, so this runs even when
        // nothing is forwarded.
        JPushInterface.clearAllNotifications(context);
        // Only a non-null message with non-null extras is forwarded; an empty extras string still
        // passes.
        if(message!=null&&message.notificationExtras!=null){
            XPush.getInstance().getJPushReceiver().startActivity(context,message.notificationExtras,6);
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        LogUtils.info(logTag, "[onNotifyMessageDismiss] ");
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        LogUtils.info(logTag, "[onRegister] ");
        LogDebugUtils.info(logTag, "[onRegister] " + registrationId);
        // A null registration id becomes the empty string, so the receiver never gets null.
        XPush.getInstance().getJPushReceiver().onRegister(registrationId==null?"":registrationId);
    }

    @Override
    public void onConnected(Context context, boolean connected) {
        // The registration id is read fresh from JPushInterface on each connection change, not
        // taken from the onRegister callback.
        LogUtils.info(logTag, "[onConnected] " + connected+"--id--"+ JPushInterface.getRegistrationID(context));
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The helper sees each result before the superclass handling runs; the same order holds
        // for the check-tag and alias results below.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context,jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context,jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context,jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogUtils.info(logTag, "[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        // This extra tells which notification button was tapped. Only three fixed values are told
        // apart, and each branch just logs.
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(logTag, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            LogUtils.error(logTag, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            LogUtils.error(logTag, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            LogUtils.error(logTag, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            LogUtils.error(logTag, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

}
