package com.valrerix.smarthome.xpush.mi;

import android.content.Context;

public class MiPushClientAdapter {
	/**
	 * Empty body: both arguments are ignored and calling it has no effect.
	 */
	public static void initPush(Context context, int sdkInt) {
	}
}
