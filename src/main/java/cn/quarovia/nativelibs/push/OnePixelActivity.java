/*
 * Shows an activity whose window is shrunk to one pixel at the top-left of the screen. It closes
 * itself once the screen is on, or when a "Finish_OnePixelActivity" broadcast arrives. The screen
 * state is checked in onCreate and again on every onResume. The receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package cn.quarovia.nativelibs.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

public class OnePixelActivity extends Activity {


  public final String TAG = "OnePixelActivity";

  public BroadcastReceiver broadcastReceiver = null;


  /**
   * Finishes only when PowerManager reports the screen as on. If the service is unavailable,
   * nothing happens and the activity stays.
   */
  private void checkScreen() {
    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

    if (pm != null) {
      boolean result = pm.isScreenOn();
      Log.d(TAG, "checkScreen: " + result);
      if (result) {
        finish();
      }
    }
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "onCreate: ");
    Window window = getWindow();
    // The top-left gravity makes x = 0 and y = 0 the corner, and the 1×1 size keeps the window to
    // a single pixel there.
    window.setGravity(Gravity.LEFT | Gravity.TOP);
    WindowManager.LayoutParams params = window.getAttributes();
    params.x = 0;
    params.y = 0;
    params.height = 1;
    params.width = 1;
    window.setAttributes(params);


    // Any broadcast matching the filter below finishes the activity, whatever its extras.
    broadcastReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: ");
        finish();
      }
    };
    registerReceiver(broadcastReceiver, new IntentFilter("Finish_OnePixelActivity"));

    checkScreen();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Guards the unregister call, which throws for a receiver that was never registered.
    if (broadcastReceiver != null) {
      unregisterReceiver(broadcastReceiver);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    checkScreen();
  }
}
