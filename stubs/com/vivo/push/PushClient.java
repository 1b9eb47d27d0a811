/* Stand-in for the vivo push SDK (push service, not served by any registry): the client; turning push on succeeds once it is initialised, and gives this install an id. */
package com.vivo.push;

import android.content.Context;

import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private PushConfig config;
    private String regId;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize(PushConfig config) throws VivoPushException {
        if (config == null) {
            throw new VivoPushException("config is null");
        }
        this.config = config;
    }

    /** state 0 is success */
    public void turnOnPush(IPushActionListener listener) {
        if (config != null && regId == null) {
            regId = "vivo-" + UUID.randomUUID();
        }
        listener.onStateChanged(config == null ? 101 : 0);
    }

    public void getRegId(IPushQueryActionListener callback) {
        if (regId == null) {
            callback.onFail(101);
        } else {
            callback.onSuccess(regId);
        }
    }
}
