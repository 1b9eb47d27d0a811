/*
 * Handles the scroll tasks' messages on the thread that created it and maps each code to a
 * WheelView call: redraw, smooth settle after a fling, or report the selection.
 */
package g.h.a.scroll;

import android.os.Handler;
import android.os.Message;

import com.jock.pickerview.lib.WheelView;

public final class ScrollHandler extends Handler {
  public static final int MESSAGE_INVALIDATE = 1000;
  public static final int MESSAGE_SCROLL = 2000;
  public static final int MESSAGE_STOP = 3000;

  public final WheelView wheelView;

  public ScrollHandler(WheelView wheelView) {
    this.wheelView = wheelView;
  }

  @Override public final void handleMessage(Message msg) {
    // Any other code is ignored.
    switch (msg.what) {
      case MESSAGE_INVALIDATE:
        wheelView.invalidate();
        break;
      case MESSAGE_SCROLL:
        wheelView.smoothScroll(WheelView.Action.FLING);
        break;
      case MESSAGE_STOP:
        wheelView.onItemSelected();
        break;
    }
  }
}
