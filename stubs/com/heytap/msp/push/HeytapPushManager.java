/* Stand-in for the OPPO (Heytap) push SDK (push service, not served by any registry): registering answers the callback with an id for this install. */
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static boolean initialised;
    private static String registerId;

    public static void init(Context context, boolean debug) {
        initialised = true;
    }

    public static boolean isSupportPush(Context context) {
        return initialised;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (!initialised) {
            callback.onError(-1, "not init", context.getPackageName(), "");
            return;
        }
        synchronized (HeytapPushManager.class) {
            if (registerId == null) {
                registerId = "heytap-" + UUID.randomUUID();
            }
        }
        callback.onRegister(0, registerId, context.getPackageName(), "");
    }
}
