/* Stand-in for the Huawei HMS push SDK (push service, not served by any registry): a token per app id for this install. */
package com.huawei.hms.aaid;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HmsInstanceId {
    private static final Map<String, String> TOKENS = new HashMap<>();

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws Exception {
        synchronized (TOKENS) {
            String token = TOKENS.get(appId + "/" + scope);
            if (token == null) {
                token = "hms-" + UUID.randomUUID();
                TOKENS.put(appId + "/" + scope, token);
            }
            return token;
        }
    }
}
