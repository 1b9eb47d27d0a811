/*
 * Shows a loading indicator with optional tip text that the user cannot cancel and that closes
 * itself 15 seconds after each show. show posts a delayed close message to a handler that holds
 * the dialog weakly. A dismiss listener installed in the constructor first forwards to the
 * caller's listener and then clears the handler's queue. The public setOnDismissListener only
 * stores the caller's listener, so the internal one stays in place.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;

import app.util.weak.WeakHandler;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

public class LoadPriorityDialog extends PriorityDialog {

    public View mRootView;
    public ProgressBar progressBar;
    public TextView tipTv;

    public AutoCloseHandler mHandler = null;
    public OnDismissListener mOnDismissListener = null;
    public final static int DIALOG_CLOSE_EVENT = 1;

    /**
     * Both short constructors pass -1 as the priority, and a null or empty message hides the tip.
     */
    public LoadPriorityDialog(@NonNull BaseActivity activity) {
        this(activity, -1, null);
    }

    public LoadPriorityDialog(@NonNull BaseActivity activity, String message) {
        this(activity, -1, message);
    }

    public LoadPriorityDialog(@NonNull BaseActivity activity, int priority, String message) {
        super(activity, R.style.hy_loading_dialog, priority);
        // With both set to false, back and outside taps do nothing, so the dialog closes only
        // through dismiss, whether called by the caller or posted by the timer.
        setCanceledOnTouchOutside(false);
        setCancelable(false);


        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point dis = new Point();
        display.getSize(dis);

        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_loading_layout, null, false);
        progressBar = mRootView.findViewById(R.id.progress_bar);
        tipTv = mRootView.findViewById(R.id.tip_tv);

        if (TextUtils.isEmpty(message)) {
            tipTv.setVisibility(View.GONE);
        } else {
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText(message);
        }
        setContentView(mRootView);

        // The handler must exist before the listener below is registered, because the listener's
        // body calls it.
        mHandler = new AutoCloseHandler(this);
        // The listener is installed on the base dialog directly, while the overridden setter only
        // stores the caller's listener, which this one forwards to before the handler cleanup.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(dialog);
                }
                // A null token makes removeCallbacksAndMessages drop every queued message and
                // callback of this handler, so a timer left from show cannot fire after the dialog
                // is gone.
                mHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * A later call replaces the stored listener and null removes it; in every case the internal
     * listener keeps running.
     */
    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * Uses the same rule as the constructor: null or empty text hides the label, and any other
     * text shows it.
     */
    public void setTipText(String text) {
        if (TextUtils.isEmpty(text)) {
            tipTv.setVisibility(View.GONE);
        } else {
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText(text);
        }
    }

    @Override
    public void show() {
        super.show();
        // Removing first keeps at most one close pending. If show is called again 10 s in, the
        // countdown restarts, and the dialog closes 15,000 ms after the latest show.
        mHandler.removeMessages(DIALOG_CLOSE_EVENT);
        mHandler.sendEmptyMessageDelayed(DIALOG_CLOSE_EVENT, 15 * 1000);
    }

    /**
     * As a static class it keeps no implicit reference to the dialog; the owner goes to
     * WeakHandler and is read back through getT, which can return null.
     */
    public static class AutoCloseHandler extends WeakHandler<LoadPriorityDialog> {

        public AutoCloseHandler(LoadPriorityDialog owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // The dialog is closed only if it still exists, is showing and the message is the
            // close event; any other what value is ignored.
            LoadPriorityDialog loadingDialog = getT();
            if (loadingDialog != null && loadingDialog.isShowing()
                    && msg.what == DIALOG_CLOSE_EVENT) {
                loadingDialog.dismiss();
            }
        }
    }
}
