// Stand-in for the slide-captcha library (not served by the registry): slide the bar until the
// piece sits on its gap. The gap is placed at random; on release the position is checked, and
// the listener hears success (with the time taken) or a failure (with the count; past maxFailed
// the piece is reset to a new gap).
package com.luozm.captcha;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

public class Captcha extends LinearLayout {

    public static final int TOLERANCE = 3;

    public final SeekBar seekBar;
    public final TextView hintView;
    public final Random random = new Random();
    public CaptchaListener captchaListener;
    public int target;
    public int failCount;
    public int maxFailed = 3;
    public long startTime;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        hintView = new TextView(context);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        addView(hintView);
        addView(seekBar);
        reset();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                startTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                check(bar.getProgress());
            }
        });
    }

    /** A new gap, the piece back at the start. */
    public void reset() {
        target = 30 + random.nextInt(61);
        seekBar.setProgress(0);
        hintView.setText("→ " + target + "%");
    }

    /** Checks a release at this position (0..100). */
    public void check(int position) {
        if (captchaListener == null) {
            return;
        }
        if (Math.abs(position - target) <= TOLERANCE) {
            captchaListener.onAccess(SystemClock.elapsedRealtime() - startTime);
            return;
        }
        failCount++;
        if (failCount >= maxFailed) {
            captchaListener.onMaxFailed();
            failCount = 0;
            reset();
        } else {
            captchaListener.onFailed(failCount);
            seekBar.setProgress(0);
        }
    }

    public void setMaxFailedCount(int count) {
        maxFailed = count;
    }

    public void setCaptchaListener(CaptchaListener listener) {
        captchaListener = listener;
    }

    public interface CaptchaListener {
        String onAccess(long time);

        String onFailed(int failCount);

        String onMaxFailed();
    }
}
