/*
 * A button that switches between a status label and a spinning loading icon, both inflated from a
 * layout. setLoading shows the spinner and posts a runnable on mHandler that calls setOpenOrClose
 * after a delay. That brings the label back automatically unless setOpenOrClose is called sooner.
 * setStatus picks the label's text, color and background from an on/off flag. Pending callbacks
 * are removed on detach, and OpenCloseHandler also reverts the button when it receives a
 * HANDLER_WHAT message.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.R;
import app.util.weak.WeakHandler;

public class SceneOpenCloseButton extends FrameLayout {


    public TextView mStatusTv;
    public View.OnClickListener onClickListener;
    public ImageView mLoadIv;
    public static final int HANDLER_WHAT = 1;

    public static final long DEFAULT_LOADING_OUT_TIME = 5000;
    /**
     * This is the delay, in milliseconds, that the no-argument setLoading and startAnimation use.
     */
    public long loadingOutTime = DEFAULT_LOADING_OUT_TIME;

    public Animation mCircleAnim;
    public Handler mHandler = null;


    public SceneOpenCloseButton(Context context) {
        this(context, null);
    }

    public SceneOpenCloseButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.hy_view_scene_open_close_button, this);
        init();
    }

    public void init() {
        // The handler must exist before setLoading or onDetachedFromWindow use it, so it is
        // created first.
        mHandler = new OpenCloseHandler(this);

        mCircleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.hy_anim_round_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        mCircleAnim.setInterpolator(interpolator);

        mLoadIv = findViewById(R.id.loading_iv);
        mStatusTv = findViewById(R.id.open_close_tv);

    }



    /**
     * The loading state is read only from the spinner's visibility; no separate flag is kept.
     */
    public boolean isLoading() {
        return mLoadIv.getVisibility() == VISIBLE;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing every pending message and runnable stops the timeout from changing the views
        // after the button has left the window.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacks(runnable);
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setOpenOrClose();
        }
    };

    public void setDefaultLoadingOutTime() {
        setLoadingOutTime(DEFAULT_LOADING_OUT_TIME);
    }

    public void setLoading() {
        setLoading(loadingOutTime);
    }

    public void setLoadingOutTime(long loadingOutTime) {
        this.loadingOutTime = loadingOutTime;
    }

    public void setLoading(long resetTime) {
        // Removing the earlier runnable first restarts the timer instead of stacking timers. With
        // 5000 ms, calls at 0 s and 3 s revert the button at 8 s.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, resetTime);
        mStatusTv.setVisibility(INVISIBLE);
        mLoadIv.setVisibility(VISIBLE);

        // Checking for an existing animation avoids restarting the rotation when setLoading is
        // called again while already loading.
        if (mLoadIv.getAnimation() == null) {
            mLoadIv.startAnimation(mCircleAnim);
        }
    }


    public void setOpenOrClose() {
        mStatusTv.setVisibility(VISIBLE);
        mLoadIv.setVisibility(INVISIBLE);

        if (mLoadIv.getAnimation() != null) {
            mLoadIv.clearAnimation();
        }
    }

    public void setStatus(Context context, boolean isOn) {
        // A true isOn shows the 关闭 label with the title_4 color and bg9 background. A false one
        // shows 开启 with title_3 and the yellow background.
        if (isOn) {
            mStatusTv.setText("关闭");
            mStatusTv.setTextColor(context.getColor(R.color.hy_font_title_4));
            mStatusTv.setBackgroundResource(R.drawable.hy_common_text_bg9);


        } else {
            mStatusTv.setText("开启");
            mStatusTv.setTextColor(context.getColor(R.color.hy_font_title_3));
            mStatusTv.setBackgroundResource(R.drawable.hy_common_text__yellow_bg);

        }
    }


    /**
     * startAnimation and stopAnimation just forward to the loading and status states.
     */
    public void startAnimation() {
        setLoading();
    }

    public void stopAnimation() {
        setOpenOrClose();
    }

    public static class OpenCloseHandler extends WeakHandler<SceneOpenCloseButton> {

        public OpenCloseHandler(SceneOpenCloseButton button) {
            super(button);
        }

        @Override
        public void handleMessage(Message msg) {
            // getT can return null. In that case the message is dropped, not sent to a missing
            // button.
            SceneOpenCloseButton button = getT();
            if (button == null) {
                return;
            }
            switch (msg.what) {
                case HANDLER_WHAT:
                    button.setOpenOrClose();
                    break;
            }
        }
    }
}
