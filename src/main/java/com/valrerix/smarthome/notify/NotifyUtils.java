package com.valrerix.smarthome.notify;

import android.content.ContentResolver;
import android.net.Uri;

public class NotifyUtils {
    public static Uri buildRawResourceUri(String packageName, String resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + packageName + "/raw/" + resId);
    }
}
