/*
 * Pairs a switch with an animated progress image. A user toggle hides the switch, shows the image
 * and posts a timeout message. When the timeout arrives after loadingOutTime ms (5000 by default),
 * or when setCheckedImmediatelyNoEvent reports the real state, the switch is shown again.
 * SecurityHandler runs on the main looper and calls setFinishStatus on this view for any message
 * it gets.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kyleduo.switchbutton.SwitchButton;

import com.valrerix.smarthome.R;
import app.util.weak.WeakHandler;

public class SecurityLoadingBottom extends FrameLayout {

    public static final int LOADING_WHAT = 1;
    /**
     * 5 * 1000 = 5000 ms.
     */
    public long DEFAULT_LOADING_OUT_TIME = 5 * 1000;
    public long loadingOutTime = DEFAULT_LOADING_OUT_TIME;
    public SwitchButton switchButton;
    public ImageView progressBar;

    public boolean loading = false;
    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    /**
     * Sets the switch state without firing its listener and cancels the pending timeout, then
     * shows the switch at once.
     */
    public void setCheckedImmediatelyNoEvent(boolean checked){
        switchButton.setCheckedImmediatelyNoEvent(checked);
        mSecurityHandler.removeMessages(LOADING_WHAT);
        setFinishStatus();
    }
    public SecurityLoadingBottom(@NonNull Context context) {
        this(context, null);
    }

    public SecurityLoadingBottom(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.hy_view_security_loading_button, this);
        switchButton = findViewById(R.id.off_on_btn);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.INVISIBLE);
        // The cast fails with ClassCastException if the layout gives the image a non-animation
        // drawable. The animation is started once here, and visibility alone decides whether it is
        // seen.
        AnimationDrawable drawable = (AnimationDrawable) progressBar.getDrawable();
        drawable.start();

    }
    private void setStatus(boolean loading){
        // INVISIBLE rather than GONE keeps each view's space, so swapping the two does not shift
        // the layout.
        switchButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : INVISIBLE);
    }

    /**
     * Built with the main looper, so the timeout is handled on the UI thread wherever the view is
     * created.
     */
    public SecurityHandler mSecurityHandler = new SecurityHandler(Looper.getMainLooper(), this);

    public void setLoadingStatus(boolean currentChecked){
        setStatus(true);
        switchButton.setCheckedImmediatelyNoEvent(currentChecked);
        // Removing before sending keeps at most one timeout pending, and each call restarts the
        // countdown. Setting the state with no event avoids re-entering the change listener.
        mSecurityHandler.removeMessages(LOADING_WHAT);
        mSecurityHandler.sendEmptyMessageDelayed(LOADING_WHAT, loadingOutTime);
    }

    public void setFinishStatus(){
        setStatus(false);
    }

    public void setDefaultLoadingOutTime(){
        setLoadingOutTime(DEFAULT_LOADING_OUT_TIME);
    }

    public void setLoadingOutTime(long time){
        this.loadingOutTime = time;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // Wraps the caller's listener so every user toggle first enters the loading state and then
        // forwards the event; a null listener still gets the loading behaviour.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setLoadingStatus already schedules a timeout; this remove and send pair replaces
                // it, so exactly one message stays pending.
                mSecurityHandler.removeMessages(LOADING_WHAT);
                setLoadingStatus(isChecked);
                mSecurityHandler.sendEmptyMessageDelayed(LOADING_WHAT, loadingOutTime);
                if (onCheckedChangeListener != null){
                    onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    /**
     * Static, so it holds no implicit reference to an outer instance; the view is passed in as the
     * target.
     */
    public static class SecurityHandler extends WeakHandler<SecurityLoadingBottom>{

        public SecurityHandler(Looper looper, SecurityLoadingBottom target) {
            super(looper, target);
        }

        @Override
        public void simpleHandleMessage(SecurityLoadingBottom target, Message msg) {
            super.simpleHandleMessage(target, msg);
            target.setFinishStatus();
        }
    }
}
