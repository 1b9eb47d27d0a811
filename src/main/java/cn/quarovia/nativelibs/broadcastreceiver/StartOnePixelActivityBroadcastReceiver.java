/*
 * Screen-off starts OnePixelActivity, while screen-on or unlock sends a "Finish_OnePixelActivity"
 * broadcast; that text must match whatever receiver closes the activity.
 */
package cn.quarovia.nativelibs.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.quarovia.nativelibs.push.OnePixelActivity;

/**
 * 屏幕熄灭时启动一像素页面保活, 亮屏或解锁时关闭它.
 */
public class StartOnePixelActivityBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Intent start = new Intent(context, OnePixelActivity.class);
            // A receiver's context is not an activity, so Android refuses to start one from here
            // without FLAG_ACTIVITY_NEW_TASK.
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(start);
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            context.sendBroadcast(new Intent("Finish_OnePixelActivity"));
        }
    }
}
