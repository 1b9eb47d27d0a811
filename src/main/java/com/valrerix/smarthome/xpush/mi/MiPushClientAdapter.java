/*
 * Thin static wrapper over the Xiaomi push client; clearing a notification passes its id straight
 * to MiPushClient.
 */
package com.valrerix.smarthome.xpush.mi;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushClientAdapter {
	public static void initPush(Context context, int sdkInt) {
	}

	/**
	 * 清除小米推送通知栏中的这条通知.
	 */
	public static void clearNotification(Context context, int notifyId) {
		MiPushClient.clearNotification(context, notifyId);
	}
}
