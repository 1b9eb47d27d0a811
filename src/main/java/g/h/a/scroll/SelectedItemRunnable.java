package g.h.a.scroll;

import com.jock.pickerview.lib.WheelView;

public final class SelectedItemRunnable implements Runnable {
  public final WheelView wheelView;

  public SelectedItemRunnable(WheelView wheelView) {
    this.wheelView = wheelView;
  }

  /**
   * Reports the wheel's current index to its item-selected listener, which must be set when this
   * runs.
   */
  @Override public final void run() {
    wheelView.onItemSelectedListener.onItemSelected(wheelView.getCurrentItem());
  }
}
