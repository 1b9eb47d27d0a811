/*
 * Runs as a repeating timer task that adds a tenth of the remaining amount, at least one unit, to
 * totalScrollY each tick and requests a redraw. When the remaining amount is within one, the task
 * cancels itself and posts MESSAGE_STOP so the selection is reported.
 */
package g.h.a.scroll;

import com.jock.pickerview.lib.WheelView;

import java.util.TimerTask;

/**
 * 平滑减速
 */
public final class ScrollStopTask extends TimerTask {
    public final WheelView wheelView;

    public int initialVelocity;
    public int remainingVelocity;
    public int step;

    public ScrollStopTask(WheelView wheelView, int velocity) {
        this.wheelView = wheelView;
        this.initialVelocity = velocity;
        remainingVelocity = Integer.MAX_VALUE;
        step = 0;
    }

    @Override
    public final void run() {
        if (remainingVelocity == Integer.MAX_VALUE) {
            remainingVelocity = initialVelocity;
        }
        // Example: a remaining 25 gives a step of 2, since 2.5 is truncated, leaving 23; once the
        // remainder is below 10 the step becomes 1, or -1 when it is negative.
        step = (int) (remainingVelocity * 0.1F);

        if (step == 0) {
            if (remainingVelocity < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }

        if (Math.abs(remainingVelocity) <= 1) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(ScrollHandler.MESSAGE_STOP);
            return;
        }

        wheelView.totalScrollY += step;
        if (!wheelView.isLoop) {
            float itemHeight = wheelView.itemHeight;
            float top = -wheelView.initPosition * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.initPosition) * itemHeight;
            // When the wheel does not loop, a step that reaches either end is undone and the task
            // stops there.
            if (wheelView.totalScrollY <= top || wheelView.totalScrollY >= bottom) {
                wheelView.totalScrollY -= step;
                wheelView.cancelFuture();
                wheelView.handler.sendEmptyMessage(ScrollHandler.MESSAGE_STOP);
                return;
            }
        }

        wheelView.handler.sendEmptyMessage(ScrollHandler.MESSAGE_INVALIDATE);
        remainingVelocity -= step;
    }
}
