/*
 * Receives Xiaomi push callbacks. A clicked notification clears itself, and if its extras hold
 * both the private message type and data, they are sent as a JSON string with channel code 7 to
 * the MiPush receiver held by XPush. Registration results are reported to that same receiver. The
 * instance fields keep the last registration id, alias, account, topic and accept-time window from
 * the command results delivered to this object.
 */
package com.valrerix.smarthome.xpush.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.valrerix.smarthome.xpush.XPush;
import com.valrerix.smarthome.xpush.push.XPushConstant;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import com.valrerix.smarthome.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MiPushMessageReceiver extends PushMessageReceiver {
	public String logTag = "info";
	public String account;
	public String alias;
	public String topic;
	public String regId;
	public String acceptStartTime;
	public String acceptEndTime;
	
	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
	}
	
	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		Log.v(logTag, "onNotificationMessageArrived is called. " + message.toString());
		
	}
	
	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		Log.v(logTag, "onNotificationMessageClicked is called. " + message.toString());
		// The notification is cleared by its id before the payload is read, so it is gone even if
		// parsing fails.
		MiPushClient.clearNotification(context, message.getNotifyId());
		try {
			Map<String,String> map = message.getExtra();
			if (map != null) {
				String priMsgType = map.get(XPushConstant.priMsgTypeKey);
				String priMsgData = map.get(XPushConstant.priMsgDataKey);
				// Both keys must be present, or nothing is forwarded. For example, a type of
				// device_alarm with data x becomes a JSON object holding pri_msg_type device_alarm
				// and pri_msg_data x.
				if (priMsgType != null && priMsgData != null) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put(XPushConstant.priMsgTypeKey, priMsgType);
					jsonObject.put(XPushConstant.priMsgDataKey, priMsgData);
					XPush.getInstance().getMiPushReceiver().startActivity(context, jsonObject.toString(), 7);
				}
			}
		} catch (Exception ex) {
			// Any failure while building the JSON or forwarding is printed and swallowed, so the
			// click callback never throws.
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		Log.v(logTag, "onReceiveRegisterResult is called. " + message.toString());
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// This is the first argument, or null when the list is missing or empty. On a successful
		// register it is the new registration id.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String log;
		if (MiPushClient.COMMAND_REGISTER.equals(command)) {
			if (message.getResultCode() == 0L) {
				regId = cmdArg1;
				// On success the id is stored on this instance and passed to registerSuccess. A
				// failure calls registerFail with no details.
				XPush.getInstance().getMiPushReceiver().registerSuccess(regId);
				log = context.getString(R.string.register_success);
			} else {
				log = context.getString(R.string.register_fail);
				XPush.getInstance().getMiPushReceiver().registerFail();
			}
		} else {
			// For other commands the reason is logged, and a null reason logs nothing.
			log = message.getReason();
		}
		if (log != null) {
			Log.e("mi",log);
		}
	}
	
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		Log.v(logTag, "onCommandResult is called. " + message.toString());
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		// Only the accept-time command uses the second argument, for the end of the window.
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		if (MiPushClient.COMMAND_REGISTER.equals(command)) {
			if (message.getResultCode() == 0L) {
				regId = cmdArg1;
				
				context.getString(R.string.register_success);
				// Only this branch reaches XPush. The other branches update fields of this
				// instance.
				XPush.getInstance().getMiPushReceiver().setRegId(regId);
			} else {
				context.getString(R.string.register_fail);
			}
		} else if (MiPushClient.COMMAND_SET_ALIAS.equals(command)) {
			if (message.getResultCode() == 0L) {
				alias = cmdArg1;
				context.getString(R.string.set_alias_success, alias);
			} else {
				context.getString(R.string.set_alias_fail, message.getReason());
			}
		} else if (MiPushClient.COMMAND_UNSET_ALIAS.equals(command)) {
			if (message.getResultCode() == 0L) {
				// An unset also stores its argument, so alias, account and topic hold the last
				// value named by either a set or an unset command.
				alias = cmdArg1;
				context.getString(R.string.unset_alias_success, alias);
			} else {
				context.getString(R.string.unset_alias_fail, message.getReason());
			}
		} else if (MiPushClient.COMMAND_SET_ACCOUNT.equals(command)) {
			if (message.getResultCode() == 0L) {
				account = cmdArg1;
				context.getString(R.string.set_account_success, account);
			} else {
				context.getString(R.string.set_account_fail, message.getReason());
			}
		} else if (MiPushClient.COMMAND_UNSET_ACCOUNT.equals(command)) {
			if (message.getResultCode() == 0L) {
				account = cmdArg1;
				context.getString(R.string.unset_account_success, account);
			} else {
				context.getString(R.string.unset_account_fail, message.getReason());
			}
		} else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
			if (message.getResultCode() == 0L) {
				topic = cmdArg1;
				context.getString(R.string.subscribe_topic_success, topic);
			} else {
				context.getString(R.string.subscribe_topic_fail, message.getReason());
			}
		} else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
			if (message.getResultCode() == 0L) {
				topic = cmdArg1;
				context.getString(R.string.unsubscribe_topic_success, topic);
			} else {
				context.getString(R.string.unsubscribe_topic_fail, message.getReason());
			}
		} else if (MiPushClient.COMMAND_SET_ACCEPT_TIME.equals(command)) {
			if (message.getResultCode() == 0L) {
				acceptStartTime = cmdArg1;
				acceptEndTime = cmdArg2;
				context.getString(R.string.set_accept_time_success, acceptStartTime, acceptEndTime);
			} else {
				context.getString(R.string.set_accept_time_fail, message.getReason());
			}
		} else {
			message.getReason();
		}
		
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentTime() {
		// A new formatter on each call means no formatter is shared across threads. The output has
		// a two-digit month and day and 24-hour time, with no year.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
		Date currentTime = new Date();
		String strTime = sdf.format(currentTime);
		return strTime;
	}
	
	public int parseCommandCode(MiPushMessage message) {
		try {
			// A missing extras map, a missing cmd key or a non-numeric value all end in the catch
			// and give -1, so that case cannot be told apart from a sent cmd of -1.
			return Integer.parseInt(message.getExtra().get("cmd"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return -1;
	}

}
