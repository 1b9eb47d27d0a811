package com.valrerix.smarthome.xpush.receiver;

import android.content.Context;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * Receives vivo push callbacks and only logs them after the default handling.
 */
public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {

  /**
   * Fixed texts vivo11 to vivo55 only show which overload ran; no message content is logged.
   */
  @Override
  public void a(Context context, String s) {
    super.a(context, s);
    Log.d("push", " vivo11= ");
  }

  /**
   * Overloads differ only by parameter types. Each super call carries the default handling, so
   * keep it before the log line.
   */
  @Override
  public void a(UPSNotificationMessage msg) {
    super.a(msg);
    Log.d("push", " vivo22= ");
  }

  @Override
  public void a(Context context, UPSNotificationMessage msg) {
    super.a(context, msg);
    Log.d("push", " vivo33= ");
  }


  @Override
  public void a(UnvarnishedMessage message) {
    super.a(message);
    Log.d("push", " vivo44= ");
  }

  @Override
  public void a(Context context, UnvarnishedMessage message) {
    super.a(context, message);
    Log.d("push", " vivo55= ");
  }


}
