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
   * Fixed texts vivo11 to vivo55 only show which callback ran; no message content is logged.
   */
  @Override
  public void onReceiveRegId(Context context, String regId) {
    super.onReceiveRegId(context, regId);
    Log.d("push", " vivo11= ");
  }

  /**
   * Each super call carries the default handling, so keep it before the log line.
   */
  @Override
  public void onForegroundMessageArrived(UPSNotificationMessage msg) {
    super.onForegroundMessageArrived(msg);
    Log.d("push", " vivo22= ");
  }

  @Override
  public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    super.onNotificationMessageClicked(context, msg);
    Log.d("push", " vivo33= ");
  }


  @Override
  public void onTransmissionMessageExpired(UnvarnishedMessage message) {
    super.onTransmissionMessageExpired(message);
    Log.d("push", " vivo44= ");
  }

  @Override
  public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    super.onTransmissionMessage(context, message);
    Log.d("push", " vivo55= ");
  }


}
