/*
 * Wraps the XPush library for setup, token retrieval and notification cleanup, and reports
 * push-registration results through EventBus. initPushToken stores whichever vendor token arrives
 * in UserPrefs and posts PushRegIdUpdateEvent. uploadPushToken sends the push token from UserPrefs
 * to the server through the socket manager and sets registered on success. Failures from token
 * retrieval and upload go through postFailureDelayed, which posts one PushRegIdUpdateFailEvent a
 * second later on the shared static handler. openSplashFromPush starts the splash activity with
 * the push target in its extras.
 */
package app.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.PushRegIdUpdateEvent;
import com.valrerix.smarthome.event.PushRegIdUpdateFailEvent;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.home.NSplashActivity;
import com.valrerix.smarthome.xpush.XPush;

import app.socket.request.BindPushTokenMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;

public class PushManager {
	public final String tag = "push";
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully constructed
	 * instance.
	 */
	public static volatile PushManager instance = null;

	public static final int MSG_REPORT_FAIL = 10;
	/**
	 * The no-argument Handler binds to the looper of the thread that first initialises the class.
	 */
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_REPORT_FAIL) {
				EventBus.getDefault().post(new PushRegIdUpdateFailEvent());
			}
		}
	};

	public static PushManager getInstance() {
		if (instance == null) {
			synchronized (PushManager.class) {
				if (instance == null) {
					instance = new PushManager();
				}
			}
		}
		return instance;
	}

	public boolean registered = false;

	public PushManager() {
	}

	public void initPush(Application app) {
		XPush.getInstance().init(app);
	}

	public void onPushReceived(String msg, Intent intent) {

	}

	public void startPush() {
		XPush.getInstance().clearNotifications();
	}

	public void stopPush() {
		XPush.getInstance().release();
	}

	public void cancelPending() {
		// A null token removes every pending message, including a queued failure report.
		handler.removeCallbacksAndMessages(null);
	}

	private void postFailureDelayed() {
		// Removing the queued message first merges repeated failures: two failures 300 ms apart
		// yield one event, posted 1000 ms after the second.
		handler.removeMessages(MSG_REPORT_FAIL);
		Message msg = new Message();
		msg.what = MSG_REPORT_FAIL;
		handler.sendMessageDelayed(msg, 1000);
	}

	public void attachActivity(Activity activity) {
		XPush.getInstance().setActivity(activity);
	}

	public void initPushToken() {
		Log.i(tag, "getToken------");
		// Each vendor callback saves its token under its own preference before posting the update
		// event; onCancel only logs and posts nothing.
		XPush.getInstance().getPushToken(new XPush.TokenCallback() {
			@Override
			public void onFailure() {
				Log.i(tag, "receive token failure");
				postFailureDelayed();
			}

			@Override
			public void onMiPushToken(String token) {
				Log.i(tag, "receive Mi MiPush");
				UserPrefs.getInstance().setMiPushToken(token);
				EventBus.getDefault().post(new PushRegIdUpdateEvent());
			}

			@Override
			public void onHuaweiToken(String token) {
				Log.i(tag, "receive HuaWi token,token");
				UserPrefs.getInstance().setHwPushToken(token);
				EventBus.getDefault().post(new PushRegIdUpdateEvent());
				if (TextUtils.isEmpty(token)) {

				}
			}

			@Override
			public void onCancel() {
				Log.i(tag, "receive HuaWi token,flag=2");
			}

			@Override
			public void onHeytapRegistered(String regid) {
				Log.i(tag, "receive oppo regid----" + regid);
				UserPrefs.getInstance().setOpPushToken(regid);
				EventBus.getDefault().post(new PushRegIdUpdateEvent());
			}

			@Override
			public void onVivoToken(String token) {
				Log.i(tag, "receive vivo regid");
				UserPrefs.getInstance().setViPushToken(token);
				EventBus.getDefault().post(new PushRegIdUpdateEvent());
			}

			@Override
			public void onJPushToken(String regId) {
				Log.i(tag, "receive JPush regId");
				UserPrefs.getInstance().setJpPushToken(regId);
				EventBus.getDefault().post(new PushRegIdUpdateEvent());
			}
		});
	}

    public boolean isRegistered() {
        return registered;
    }

	public void uploadPushToken() {
		String pushToken = UserPrefs.getInstance().getPushToken();
		Log.i(tag, "pushToken22---" + pushToken);
		BindPushTokenMessage bindPushTokenMessage = MessageFactory.buildBindPushToken(pushToken);
		PendingRequest request = new PendingRequest(bindPushTokenMessage);
		SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener() {
			@Override
			public void onError(Exception e) {
				postFailureDelayed();
			}

			@Override
			public void onSuccess(com.valrerix.smarthome.socket.message.Message msg) {
				// Registration counts as done only when the reply has flags 0; non-zero flags, a
				// failure reply or an error all schedule the failure event. Nothing in this class
				// sets registered back to false.
				if (msg.getFlags() == 0) {
					registered = true;
				} else {
					postFailureDelayed();
				}
			}

			@Override
			public void onFailure(com.valrerix.smarthome.socket.message.Message msg) {
				postFailureDelayed();
			}
		});
	}

	public void openSplashFromPush(Context context, String target, int presetPosition) {
		Intent intent = new Intent(context, NSplashActivity.class);
		// The preset position travels under "type" and the push target under "push_msg_extra".
		intent.putExtra("type", presetPosition);
		intent.putExtra("push_msg_extra", target);
		//集成百度统计推送
		BaiduStatisticsAdapter.addPushCallExtras(intent, target);
		// NEW_TASK lets startActivity work from a non-activity context; CLEAR_TOP removes
		// activities above an existing splash instance in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}


}
