/*
 * Abstract receiver that picks push-message intents by action and hands their obj extra to a
 * subclass callback, typed as PushInfo when the cast works and as a plain Object otherwise.
 */
package cn.quarovia.nativelibs.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.quarovia.nativelibs.bean.PushInfo;
import cn.quarovia.nativelibs.utils.LogUtil;

public abstract class PushMesReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Any action containing the push action string matches, not only an exact one; null or
        // empty actions are ignored.
        if (!TextUtils.isEmpty(action) && action.contains("cn.quarovia.nativelibs.services.PUSH_MES")) {
            PushInfo pushInfo;
            try {
                pushInfo = (PushInfo) intent.getSerializableExtra("obj");
            } catch (Exception e) {
                // A failed cast lands here, so the raw extra goes to the Object overload and the
                // log below is skipped.
                Object obj = intent.getSerializableExtra("obj");
                pushMes(context, obj);
                return;
            }
            pushMes(context, pushInfo);
            LogUtil.INSTANCE.i("获取推送的消息01:"+action);
        }
    }
    public abstract void pushMes(Context context, Object obj);
    public abstract void pushMes(Context context, PushInfo pushInfo);
}
