/*
 * Handles JPush broadcast intents by their action string. Registration ids and notification opens
 * go to the JPush receiver held by XPush, custom messages go to handleMessage, and the other
 * actions are only logged. Any exception in a branch, such as one from an intent without extras,
 * is caught and logged, so onReceive never throws. dumpExtras is a standalone helper that renders
 * a bundle's extras as text.
 */
package com.valrerix.smarthome.xpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.valrerix.smarthome.xpush.XPush;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共通知消息接收
 */
public class JPushReceiver extends BroadcastReceiver {

    public static final String logTag = "push";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // The constant is compared first, so a null action falls through to the unhandled
            // branch instead of throwing.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                // A missing registration id is passed on as the empty string, the same as in the
                // callback-based receiver.
                XPush.getInstance().getJPushReceiver().onRegister(regId==null?"":regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(logTag, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                handleMessage(context,bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(logTag, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(logTag, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(logTag, "[MyReceiver] 用户点击打开了通知");
                // The tray is cleared before the extras are checked, so it empties even when
                // nothing is forwarded.
                JPushInterface.clearAllNotifications(context);
                // containsKey only proves that the key exists; a null value under it is still
                // forwarded with channel code 6.
                if (bundle != null && bundle.containsKey("cn.jpush.android.EXTRA")) {
                    String extra = bundle.getString("cn.jpush.android.EXTRA");
                    XPush.getInstance().getJPushReceiver().startActivity(context,extra,6);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(logTag, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(logTag, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(logTag, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e(logTag, "[MyReceiver] onReceive failed for " + intent.getAction(), e);
        }

    }

    private void handleMessage(Context context, Bundle bundle) {
    }

    //打印所有的 intent extra 数据
    public static String dumpExtras(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key is read with the getter for its known type: the notification id as an int, the
        // connection flag as a boolean, the extras as JSON with one line per entry, and everything
        // else as a string. For example, extras {"a":"1","b":"2"} give two lines, [a - 1] and [b -
        // 2], in the JSONObject's key order.
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // Empty or absent extras add no line and only log a notice.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(logTag, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extras JSON adds nothing; the loop goes on to the next key.
                    Log.e(logTag, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        // A bundle with no keys gives the empty string, and a null bundle throws.
        return sb.toString();
    }

}
