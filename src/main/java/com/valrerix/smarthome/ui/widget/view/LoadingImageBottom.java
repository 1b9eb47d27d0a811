/*
 * Wraps a switch and an animated image so a toggle can show a waiting state. When the user flips
 * the switch, the wrapper from setOnCheckedChangeListener hides the switch, shows the image and
 * posts LOADING_WHAT on the main looper. When that message is handled after loadingOutTime,
 * setFinishStatus shows the switch again. setCheckedImmediatelyNoEvent ends the wait early: it
 * sets the final state, drops pending messages and restores the switch.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kyleduo.switchbutton.SwitchButton;

import app.util.weak.WeakHandler;
import com.valrerix.smarthome.R;

/**
 * 带有loading的开关
 *
 */
public class LoadingImageBottom extends FrameLayout {
    public static final int LOADING_WHAT = 1;
    public SwitchButton switchButton;
    public ImageView progressBar;

    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    /**
     * Timeout in milliseconds: 5 * 1000 = 5000, so an unanswered wait ends after five seconds.
     */
    public long DEFAULT_LOADING_OUT_TIME = 5 * 1000;
    public long loadingOutTime = DEFAULT_LOADING_OUT_TIME;
    public boolean loading = false;
    public OffOnHandler mOffOnHandler = new OffOnHandler(Looper.getMainLooper(), this);

    public LoadingImageBottom(@NonNull Context context) {
        this(context, null);
    }

    /**
     * INVISIBLE rather than GONE keeps both children's space, so swapping them does not resize the
     * view.
     */
    private void setStatus(boolean loading) {
        switchButton.setVisibility(loading ? INVISIBLE : VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : INVISIBLE);
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    /**
     * 设置状态，无事件
     *
     * @param checked 是否选中
     */
    public void setCheckedImmediatelyNoEvent(boolean checked) {
        switchButton.setCheckedImmediatelyNoEvent(checked);
        // The wait ends here, so the pending timeout is dropped before the switch is shown.
        mOffOnHandler.removeMessages(LOADING_WHAT);
        setFinishStatus();
    }

    public void setDefaultLoadingOutTime() {
        setLoadingOutTime(DEFAULT_LOADING_OUT_TIME);
    }

    public void setFinishStatus() {

        this.setStatus(false);
    }

    public void setLoadingOutTime(long loadingOutTime) {
        this.loadingOutTime = loadingOutTime;
    }

    /**
     * Sets the switch without firing its listener, so calling this from inside onCheckedChanged
     * does not recurse. Any earlier timeout is replaced by one counted from now.
     */
    public void setLoadingStatus(boolean checked) {
        this.setStatus(true);
        switchButton.setCheckedImmediatelyNoEvent(checked);
        mOffOnHandler.removeMessages(LOADING_WHAT);
        mOffOnHandler.sendEmptyMessageDelayed(LOADING_WHAT, loadingOutTime);
    }

    public void setOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // The wrapper is installed even for a null listener, so a toggle always starts the loading
        // state. A later call replaces the previous wrapper.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mOffOnHandler.removeMessages(LOADING_WHAT);
                setLoadingStatus(isChecked);
                mOffOnHandler.sendEmptyMessageDelayed(LOADING_WHAT, loadingOutTime);
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    public LoadingImageBottom(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.hy_view_on_off_loading_image_button, this);
        switchButton = (SwitchButton) findViewById(R.id.off_on_btn);
        progressBar = (ImageView) findViewById(R.id.progress_bar);
        progressBar.setVisibility(INVISIBLE);
        // Tints the image with the waiting colour. The cast below needs the layout's image
        // drawable to be an AnimationDrawable.
        progressBar.setColorFilter(context.getResources().getColor(R.color.hy_switch_btn_waiting_color), PorterDuff.Mode.MULTIPLY);
        ((AnimationDrawable) progressBar.getDrawable()).start();
    }


    public static class OffOnHandler extends WeakHandler<LoadingImageBottom> {

        public OffOnHandler(Looper looper, LoadingImageBottom obj) {
            super(looper, obj);
        }

        @Override
        public void simpleHandleMessage(LoadingImageBottom loadingImageButton, Message msg) {
            super.simpleHandleMessage(loadingImageButton, msg);
            // Every message this handler receives ends the wait, whatever its what value.
            loadingImageButton.setFinishStatus();
        }

    }
}
