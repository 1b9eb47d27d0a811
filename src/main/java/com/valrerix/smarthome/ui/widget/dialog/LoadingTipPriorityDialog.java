/*
 * Shows a loading indicator that the user cannot cancel, with tip text the caller can change. show
 * closes it after 15 seconds, while show(int) takes a caller-chosen delay in milliseconds. dismiss
 * and cancel remove the pending close, and so does the internal dismiss listener, which also
 * forwards to the caller's listener stored by setOnDismissListener.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.content.DialogInterface;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;

import app.util.weak.WeakHandler;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

public class LoadingTipPriorityDialog extends PriorityDialog {

    public View mRootView;
    public ProgressBar progressBar;
    public TextView tipTv;

    public AutoCloseHandler mHandler = null;
    public OnDismissListener mOnDismissListener = null;
    public final static int DIALOG_CLOSE_EVENT = 1;

    public LoadingTipPriorityDialog(@NonNull BaseActivity activity, int priority) {
        super(activity, R.style.hy_loading_dialog, priority);
        setType(priority);
        // Back presses and outside taps cannot close the dialog, so it ends through dismiss or
        // cancel, either called by the caller or posted by the timer.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_connect_service_layout, null, false);
        progressBar = mRootView.findViewById(R.id.progress_bar);
        tipTv = mRootView.findViewById(R.id.tip_tv);

        setContentView(mRootView);

        // The handler is created before the listener is registered, because the listener and the
        // overridden dismiss and cancel all use it.
        mHandler = new AutoCloseHandler(this);
        // This listener is registered with the base dialog; the overridden setter only stores the
        // caller's listener, which is forwarded from here.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(dialog);
                }
                mHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * Force cancel any outstanding dismiss timeout.
     */
    @Override
    public void cancel() {
        // The close event is removed before the base call. Android's Dialog.cancel leads to
        // dismiss, which this class also overrides, so the timer is cleared again there.
        mHandler.removeMessages(DIALOG_CLOSE_EVENT);
        super.cancel();
    }

    @Override
    public void dismiss() {
        // Removing the message first means a close posted by show cannot arrive after a manual
        // dismiss and act on a later showing.
        mHandler.removeMessages(DIALOG_CLOSE_EVENT);
        super.dismiss();
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * This overload accepts styled text, and the int overload below takes a string resource id.
     * Neither changes the label's visibility.
     */
    public void setTipText(CharSequence text) {
        tipTv.setText(text);
    }

    @Override
    public void show() {
        super.show();
        // Like show(int), any earlier pending close is replaced.
        mHandler.removeMessages(DIALOG_CLOSE_EVENT);
        mHandler.sendEmptyMessageDelayed(DIALOG_CLOSE_EVENT, 15 * 1000);
    }

    /**
     * timeout is in milliseconds, so show(3000) closes the dialog after three seconds. A zero or
     * negative value lets the close run on the handler's next pass, because the platform treats
     * negative delays as zero.
     */
    public void show(int timeout) {
        super.show();
        mHandler.removeMessages(DIALOG_CLOSE_EVENT);
        mHandler.sendEmptyMessageDelayed(DIALOG_CLOSE_EVENT, timeout);
    }

    public void setTipText(int tipTextId) {
        tipTv.setText(tipTextId);
    }

    public static class AutoCloseHandler extends WeakHandler<LoadingTipPriorityDialog> {

        public AutoCloseHandler(LoadingTipPriorityDialog owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // Closes only a dialog that still exists, is showing and received the close event; all
            // other messages are ignored.
            LoadingTipPriorityDialog loadingDialog = getT();
            if (loadingDialog != null && loadingDialog.isShowing()
                    && msg.what == DIALOG_CLOSE_EVENT) {
                loadingDialog.dismiss();
            }
        }
    }
}
