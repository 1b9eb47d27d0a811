/*
 * Turns a fling gesture into a wheel scroll by passing only the vertical velocity to
 * WheelView.scrollBy.
 */
package g.h.a.scroll;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jock.pickerview.lib.WheelView;

public final class FlingListener extends GestureDetector.SimpleOnGestureListener {
  public final WheelView wheelView;

  public FlingListener(WheelView wheelView) {
    this.wheelView = wheelView;
  }

  @Override public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
      float velocityY) {
    wheelView.scrollBy(velocityY);
    // Returning true marks the fling as consumed.
    return true;
  }
}
