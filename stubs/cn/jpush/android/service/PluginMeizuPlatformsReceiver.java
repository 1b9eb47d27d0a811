/* Stand-in for the JPush SDK (push service, not served by any registry): its Meizu plugin, which takes the Meizu callbacks; the stand-in keeps none of them. */
package cn.jpush.android.service;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;

public class PluginMeizuPlatformsReceiver extends MzPushMessageReceiver {
}
