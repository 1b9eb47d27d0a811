/*
 * Runs the waiting screen of Bluetooth gateway network configuration. onCreateView inflates the
 * layout, sets the search tip and starts a 120-second countdown whose ticks redraw waitTimeView as
 * mm:ss. When that countdown runs out, the host BTGatewayConfigWifiView is asked to show its
 * failure step. showRetryState instead shows connectSuccessView and the sure button and starts a
 * 10-second countdown that ends the flow through onWifiConfigFinished, which the sure button also
 * does at once. countdownDisposable is the shared state: null means no countdown is running, and
 * onHiddenChanged, onDestroyView and showRetryState stop or restart the countdown through it.
 */
package com.valrerix.smarthome.ui.wifi.gateway.bluetooth;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrerix.smarthome.R;
import lib.smarthome.core.ui.wifi.gateway.bluetooth.BTGatewayConfigWifiView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 网关配网连接窗口
 */
public class BTGatewayConfigWifiConnectFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate; both must use the same
     * strings.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String param1;
    public String param2;
    public LinearLayout wifiImgLayout;
    public ImageView connectLineView;
    public ImageButton statusButton;
    public TextView connectTipView;
    public TextView connectSuccessView;
    public TextView waitTimeView;
    public TextView sureView;
    public BTGatewayConfigWifiView listener;
    public View rootView;

    /**
     * Both counts are in seconds. startCountdown picks its end-of-count action by comparing its
     * argument with waitTime, so any other value takes the path used for resendTime.
     */
    public final int waitTime = 120;
    public final int resendTime = 10;

    public BTGatewayConfigWifiConnectFragment() {
    }

    /**
     * Arguments go through a Bundle rather than fields so that the framework can hand them back to
     * onCreate when it recreates the fragment.
     */
    public static BTGatewayConfigWifiConnectFragment newInstance(String param1, String param2) {
        BTGatewayConfigWifiConnectFragment fragment = new BTGatewayConfigWifiConnectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Views are looked up before any of them is used. The countdown starts here, so it begins
        // as soon as the view exists, whether or not the fragment is visible.
        rootView = inflater.inflate(R.layout.hy_fragment_gateway_config_wifi_connect, container, false);
        wifiImgLayout = rootView.findViewById(R.id.wifi_img_ll);
        connectLineView = rootView.findViewById(R.id.connect_line_iv);
        statusButton = rootView.findViewById(R.id.status_iv);
        connectTipView = rootView.findViewById(R.id.connect_tip_tv);
        waitTimeView = rootView.findViewById(R.id.wait_time_tv);
        // Must follow the connectTipView lookup, because setTipText silently does nothing while
        // that field is null.
        setTipText("正在搜索蓝牙设备");
        connectSuccessView = rootView.findViewById(R.id.connect_success_tv);
        sureView = rootView.findViewById(R.id.sure_tv);
        // The sure button ends the flow at once, without waiting for a running countdown to reach
        // its end.
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWifiConfigFinished();
            }
        });
        startCountdown(waitTime);
        return rootView;
    }

    /**
     * Starts the frame animations of the connecting line and the status icon. It acts only when
     * the drawable is an AnimationDrawable and is not already running, so repeated calls are
     * harmless.
     */
    public void startAnimations() {
        Drawable wifiLineAniDrawable = connectLineView.getDrawable();

        if (wifiLineAniDrawable instanceof AnimationDrawable) {
            AnimationDrawable wifiLineAniDrawable2 = (AnimationDrawable) wifiLineAniDrawable;
            if (!wifiLineAniDrawable2.isRunning()) {
                wifiLineAniDrawable2.start();
            }
        }
        Drawable statusAniDrawable = statusButton.getDrawable();

        if (statusAniDrawable instanceof AnimationDrawable) {
            AnimationDrawable statusAniDrawable2 = (AnimationDrawable) statusAniDrawable;
            if (!statusAniDrawable2.isRunning()) {
                statusAniDrawable2.start();
            }
        }
    }

    /**
     * Mirror of startAnimations: it stops only AnimationDrawables that are running. Non-animated
     * drawables are left alone.
     */
    public void stopAnimations() {
        Drawable wifiLineAniDrawable = connectLineView.getDrawable();
        if (wifiLineAniDrawable instanceof AnimationDrawable) {
            AnimationDrawable wifiLineAniDrawable2 = (AnimationDrawable) wifiLineAniDrawable;
            if (wifiLineAniDrawable2.isRunning()) {
                wifiLineAniDrawable2.stop();
            }
        }

        Drawable statusAniDrawable = statusButton.getDrawable();
        if (statusAniDrawable instanceof AnimationDrawable) {
            AnimationDrawable statusAniDrawable2 = (AnimationDrawable) statusAniDrawable;
            if (statusAniDrawable2.isRunning()) {
                statusAniDrawable2.stop();
            }
        }
    }

    /**
     * Nulling the field after dispose is what marks "no countdown running" for onHiddenChanged,
     * which restarts the countdown only when the field is null.
     */
    public void disposeCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * Does nothing before onCreateView has found the views. Otherwise it replaces the tip with
     * connectSuccessView and the sure button, and swaps the 120-second countdown for a 10-second
     * one. Disposing first keeps a single countdown alive.
     */
    public void showRetryState() {
        if (connectTipView == null) {
            return;
        }
        connectTipView.setVisibility(View.INVISIBLE);
        connectSuccessView.setVisibility(View.VISIBLE);
        sureView.setVisibility(View.VISIBLE);
        disposeCountdown();
        startCountdown(resendTime);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement BTGatewayConfigWifiView, or attaching fails at once with a
        // RuntimeException.
        if (context instanceof BTGatewayConfigWifiView) {
            listener = (BTGatewayConfigWifiView) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SelroFenConfigWifiListener");
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping animations and disposing the countdown before the view goes away keeps later
        // ticks from writing to destroyed views.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        stopAnimations();
        disposeCountdown();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing again starts a fresh 120-second countdown only if none is running. A
            // countdown stopped while hidden restarts from the full wait, not from where it
            // stopped, even if it was the 10-second one.
            if (countdownDisposable == null) {
                startCountdown(waitTime);
            }
            startAnimations();
        } else {
            disposeCountdown();
            stopAnimations();
        }
    }


    /**
     * Handle to the single running countdown. Assigning a new one replaces it, so callers dispose
     * the old one first, as showRetryState does.
     */
    public Disposable countdownDisposable = null;

    // 倒计时：等待时间到则通知失败，重发时间到则结束配网
    public void startCountdown(final int seconds) {
        // intervalRange emits 1..seconds+1, the first value immediately and then one per second.
        // Ticks are delivered on the main thread so setText is safe. For seconds=120 the screen
        // shows 01:59 at once and 00:01 after 118 s. Value 120 arrives after 119 s and ends the
        // count, so value 121 is never handled.
        countdownDisposable = Flowable.intervalRange(1, seconds + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        int time = aLong.intValue();
                        // The last value handled is equal to seconds; the dispose calls below stop
                        // the stream before seconds+1.
                        if (time >= seconds) {
                            if (seconds == waitTime) {
                                // The final tick writes "0" directly, since the previous tick left
                                // 00:01 on screen.
                                waitTimeView.setText(String.valueOf(0));
                                notifyConnectFailed();
                                disposeCountdown();
                            } else {
                                disposeCountdown();
                                // The 10-second count can outlive onDetach, which clears the
                                // listener, hence the null check here.
                                if (listener != null) {
                                    listener.onWifiConfigFinished();
                                }
                            }

                        } else {
                            // Remaining time is seconds minus the tick. For example, tick 45 of
                            // 120 leaves 75, which becomes (1, 15) and is shown as "01:15".
                            Pair<Integer, Integer> tuple = toMinutesAndSeconds(seconds - time);
                            String minute = String.valueOf(tuple.first);
                            // Only values below 10 get a leading zero, so 9 shows as "09", while
                            // 10 minutes or more would print as is.
                            if (tuple.first < 10) {
                                minute = "0" + tuple.first;
                            }
                            String second = String.valueOf(tuple.second);
                            if (tuple.second < 10) {
                                second = "0" + tuple.second;
                            }
                            waitTimeView.setText(minute + ":" + second);


                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        notifyConnectSuccess();
                        notifyConnectFailed();
                        startCountdown(seconds);
                    }
                });
    }

    public void notifyConnectSuccess() {
        if (listener != null) {
            listener.onConfigSucceeded();
        }
    }

    public void notifyConnectFailed() {
        if (listener != null) {
            listener.showFailStep();
        }
    }

    /**
     * Splits a second count with integer division and remainder. For example, 119 gives (1, 59)
     * and 60 gives (1, 0).
     */
    public static Pair<Integer, Integer> toMinutesAndSeconds(int seconds) {
        int m = seconds / 60;
        int s = seconds % 60;
        return Pair.create(m, s);


    }

    /**
     * Safe to call before onCreateView; the text is simply dropped until the view exists.
     */
    public void setTipText(String tipText) {
        if (connectTipView != null)
            connectTipView.setText(tipText);
    }

}
