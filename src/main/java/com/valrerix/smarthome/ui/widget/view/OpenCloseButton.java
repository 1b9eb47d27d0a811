/*
 * A switch button that shows a spinning loading indicator after a tap until a state arrives or a
 * timeout ends it. The click listener installed in init ignores taps while loading; otherwise
 * setLoading hides the button, shows the indicator and schedules a timeout message, then the
 * listener from setOnClickListener runs. setOpenOrClose(boolean), or the timeout reaching
 * OpenCloseHandler, ends loading, clears the animation and sets the button's selected state to
 * show open or closed. Pending messages are dropped on detach.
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

import androidx.annotation.Nullable;

import app.util.weak.WeakHandler;
import com.valrerix.smarthome.R;

public class OpenCloseButton extends FrameLayout {

    public static final int HANDLER_WHAT = 1;
    /**
     * Five seconds in milliseconds, the default wait before loading ends by itself.
     */
    public static final long DEFAULT_LOADING_OUT_TIME = 5 * 1000;
    public long loadingOutTime = DEFAULT_LOADING_OUT_TIME;

    public View.OnClickListener onClickListener;

    public ImageView mLoadBtn;
    public ImageView mLoadIv;
    public Animation mCircleAnim;

    public Handler mHandler = null;


    /**
     * Holds the button only through WeakHandler; when getT returns null the message is dropped.
     */
    public static class OpenCloseHandler extends WeakHandler<OpenCloseButton> {

        public OpenCloseHandler(OpenCloseButton OpenCloseButton) {
            super(OpenCloseButton);
        }

        @Override
        public void handleMessage(Message msg) {
            OpenCloseButton openCloseButton = getT();
            if (null == openCloseButton)
                return;
            if (HANDLER_WHAT == msg.what) {
                // The timeout keeps the current selected state and only ends loading.
                openCloseButton.setOpenOrClose();
            }
        }
    }

    public OpenCloseButton(Context context) {
        this(context, null);
    }

    public OpenCloseButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.hy_view_device_open_close_button, this);
        init();
    }


    public void init() {
        mHandler = new OpenCloseHandler(this);

        mCircleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.hy_anim_round_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        mCircleAnim.setInterpolator(lin);
        mLoadIv = (ImageView) findViewById(R.id.open_close_loading_iv);
        mLoadBtn = (ImageView) findViewById(R.id.open_close_loading_btn);
        // The animation starts here even though the indicator is hidden next; setLoading restarts
        // it only after it has been cleared.
        mLoadIv.startAnimation(mCircleAnim);

        setLoadingStatus(false);

        // super is used because this class's override only stores the listener; this internal
        // listener is the one registered.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLoading()) {
                    return;
                }
                setLoading();

                if (null != onClickListener) {
                    onClickListener.onClick(view);
                }
            }
        });
    }

    private void setLoadingStatus(boolean isLoading) {
        mLoadIv.setVisibility(isLoading ? VISIBLE : INVISIBLE);
        mLoadBtn.setVisibility(isLoading ? INVISIBLE : VISIBLE);
    }

    public boolean isLoading() {
        // The loading state lives in the indicator's visibility, so setLoadingStatus is the only
        // switch for it.
        return mLoadIv.getVisibility() == VISIBLE;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the timeout so handleMessage does not run after the view leaves the window.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setDefaultLoadingOutTime() {
        setLoadingOutTime(DEFAULT_LOADING_OUT_TIME);
    }

    public void setLoading(long outTime) {
        // Removing first means repeated calls restart the timer instead of queuing several
        // timeouts.
        mHandler.removeMessages(HANDLER_WHAT);
        mHandler.sendEmptyMessageDelayed(HANDLER_WHAT, outTime);
        setLoadingStatus(true);

        // setOpenOrClose clears the animation, so it must be started again for the next load.
        if (null == mLoadIv.getAnimation()) {
            mLoadIv.startAnimation(mCircleAnim);
        }
    }

    public void setLoading() {
        setLoading(loadingOutTime);
    }


    public void setLoadingOutTime(long loadingOutTime) {
        this.loadingOutTime = loadingOutTime;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Stored, not registered: it is called only when a tap starts loading, never while
        // loading.
        onClickListener = l;
    }

    public void setOpenOrClose() {
        // Reads the current state, so a timeout returns the button to what it showed before the
        // tap.
        boolean isOpen = mLoadBtn.isSelected();
        setOpenOrClose(isOpen);
    }

    public void setOpenOrClose(boolean isOpen) {
        setLoadingStatus(false);

        if (null != mLoadIv.getAnimation()) {
            mLoadIv.clearAnimation();
        }
        mLoadBtn.setSelected(isOpen);
    }
}
