/*
 * Runs as a repeating timer task that moves a wheel after a fling: each tick it subtracts a step
 * from totalScrollY and asks the wheel's handler to redraw. The speed is capped at 2000 on the
 * first tick and drops by 20 each tick. Once the speed is within 20 of zero, the task cancels
 * itself through cancelFuture and asks for a smooth scroll to settle.
 */
package g.h.a.scroll;

import com.jock.pickerview.lib.WheelView;

import java.util.TimerTask;

public final class FlingTask extends TimerTask {
  public final WheelView wheelView;
  public final float initialVelocity;

  public float velocity;

  public FlingTask(WheelView wheelView, float velocityY) {
    this.wheelView = wheelView;
    this.initialVelocity = velocityY;
    // Integer.MAX_VALUE marks the speed as not yet set; the first run replaces it.
    velocity = Integer.MAX_VALUE;
  }

  @Override public final void run() {
    //实际上的初始化速度
    if (velocity == Integer.MAX_VALUE) {
      if (Math.abs(initialVelocity) > 2000F) {
        if (initialVelocity > 0.0F) {
          velocity = 2000F;
        } else {
          velocity = -2000F;
        }
      } else {
        velocity = initialVelocity;
      }
    }
    //系统停止滑动
    if (Math.abs(velocity) >= 0F && Math.abs(velocity) <= 20F) {
      wheelView.cancelFuture();
      wheelView.handler.sendEmptyMessage(ScrollHandler.MESSAGE_SCROLL);
      return;
    }
    // Example: a velocity of 2000 gives a step of 20, since 2000 * 10 / 1000 = 20.
    int moveStep = (int) (velocity * 10F / 1000F);
    wheelView.totalScrollY -= moveStep;
    // 非循环时处理边界
    if (!wheelView.isLoop) {
      float maxItemHeight = wheelView.itemHeight;
      float currentHeightTop = -wheelView.initPosition * maxItemHeight; //第一个数据上边界
      float currentHeightBottom =
          (wheelView.getItemsCount() - 1 - wheelView.initPosition) * maxItemHeight; //最后一个数据下边界
      double topDist = maxItemHeight * 0.3;

      // Within 0.3 of an item height of an end, that end is moved to the offset before this tick,
      // so a tick moving toward it is undone by the check below.
      if ((double) wheelView.totalScrollY - topDist < currentHeightTop) {
          currentHeightTop = wheelView.totalScrollY + moveStep;
      } else if ((double) wheelView.totalScrollY + topDist > currentHeightBottom) {
          currentHeightBottom = wheelView.totalScrollY + moveStep;
      }

      // At an edge the offset is clamped; the speed of 40 drops to 20 at the end of this tick, so
      // the next tick stops the fling.
      if (wheelView.totalScrollY <= currentHeightTop) {
        velocity = 40F;
        wheelView.totalScrollY = (int) currentHeightTop;
      } else if (wheelView.totalScrollY >= currentHeightBottom) {
        wheelView.totalScrollY = (int) currentHeightBottom;
        velocity = -40F;
      }
    }
    //平滑减速
    if (velocity < 0.0F) {
      velocity = velocity + 20F;
    } else {
      velocity = velocity - 20F;
    }
    wheelView.handler.sendEmptyMessage(ScrollHandler.MESSAGE_INVALIDATE);
  }
}
