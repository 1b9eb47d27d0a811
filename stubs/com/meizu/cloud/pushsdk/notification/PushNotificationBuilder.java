/* Stand-in for the Meizu push SDK (push service, not served by any registry): notification look. */
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
    public int statusBarIcon;
}
