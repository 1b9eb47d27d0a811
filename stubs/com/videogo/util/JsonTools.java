/* Stand-in for the EZVIZ open SDK's JSON helper (not served by any registry): Gson. */
package com.videogo.util;

import com.google.gson.Gson;

public class JsonTools {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
