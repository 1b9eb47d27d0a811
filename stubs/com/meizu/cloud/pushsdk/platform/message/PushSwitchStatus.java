/* Stand-in for the Meizu push SDK (push service, not served by any registry): a status answer. */
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
    public String code;
    public String message;
}
