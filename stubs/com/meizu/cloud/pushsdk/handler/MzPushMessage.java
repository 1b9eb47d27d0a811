/* Stand-in for the Meizu push SDK (push service, not served by any registry): a notification message. */
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    public String title;
    public String content;
    public String selfDefineContentString;
}
