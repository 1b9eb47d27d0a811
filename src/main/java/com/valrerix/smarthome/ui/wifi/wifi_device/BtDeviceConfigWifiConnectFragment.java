/*
 * Shows the connection-progress step of Bluetooth Wi-Fi setup and drives it with an RxJava
 * countdown. When the view is created, a 120-second countdown starts and writes the remaining time
 * into waitTimeText each second. If that countdown runs out, the host is told to stop configuring
 * and to show the failure step. showConnectSuccess swaps in the success text and restarts the
 * countdown at 10 seconds, and the end of that countdown asks the host to check the result. The
 * single timerDisposable is the shared state: cancelCountdown clears it, and hiding, showing and
 * view destruction cancel or restart the countdown through it.
 */
package com.valrerix.smarthome.ui.wifi.wifi_device;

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

import app.wifi.device.presenter.SelroFenConfigWifiListener;

import com.valrerix.smarthome.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Connect-progress screen: runs a 120-second countdown while connecting, then a 10-second
 * countdown after success; the host must implement SelroFenConfigWifiListener.
 */
public class BtDeviceConfigWifiConnectFragment extends Fragment {



    /**
     * Set from the host in onAttach and cleared in onDetach; the two notify methods check it for
     * null before use.
     */
    public SelroFenConfigWifiListener listener;

    // Fragment参数
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    // 通过newInstance初始化的参数
    public String mParam1;
    public String mParam2;

    public View rootView;
    public LinearLayout wifiImgLayout;
    public ImageView connectLineImage;
    public ImageButton statusButton;
    public TextView connectTipText;
    public TextView sureText;
    //计时器   120秒
    public int elapsedSeconds;
    public final int totalSeconds = 120;
    //连接成功后等待倒计时跳转时间
    public final int retrySeconds = 10;
    //等待时间
    public TextView waitTimeText;
    public TextView connectSuccessText;
    //计时器
    public Disposable timerDisposable = null;

    // 必须实现的空参构造器
    public BtDeviceConfigWifiConnectFragment() {
    }

    /**
     * Throws a RuntimeException when the host context does not implement
     * SelroFenConfigWifiListener, because every button press and countdown result is routed
     * through that listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof SelroFenConfigWifiListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement SelroFenConfigWifiListener");
        }
        // 绑定activity到listener
        listener = (SelroFenConfigWifiListener) context;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.hy_fragment_device_config_wifi_connect, container, false);
        wifiImgLayout = (LinearLayout) rootView.findViewById(R.id.wifi_img_ll);
        connectLineImage = (ImageView) rootView.findViewById(R.id.connect_line_iv);
        statusButton = (ImageButton) rootView.findViewById(R.id.status_iv);
        connectTipText = (TextView) rootView.findViewById(R.id.connect_tip_tv);
        waitTimeText = (TextView) rootView.findViewById(R.id.wait_time_tv);
        // Runs only after connectTipText has been found, because setTipText does nothing while
        // that field is still null.
        setTipText("正在搜索蓝牙设备");
        connectSuccessText = (TextView) rootView.findViewById(R.id.connect_success_tv);
        sureText = (TextView) rootView.findViewById(R.id.sure_tv);
        // The confirm button triggers the same result check that the 10-second countdown triggers
        // when it ends.
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.checkConfigResult();
            }
        });
        // The connect phase starts at the full 120 seconds; the first tick already shows 01:59
        // because ticks begin at 1 with no initial delay.
        startCountdown(totalSeconds);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        stopIconAnimations();
        // Cancelling here stops ticks that would otherwise keep writing to waitTimeText and
        // calling the host after the view is gone.
        cancelCountdown();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that notifyConfigTimeout and notifyConfigFailed do nothing once the host is
        // detached.
        listener = null;
    }

    @Override//  显示隐藏时调用
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing again restarts the current countdown from its full length only when no
            // countdown is running; a hidden fragment has always had its countdown cancelled.
            if(timerDisposable==null){
                // An INVISIBLE tip text means showConnectSuccess already ran, so the 10-second
                // wait restarts; otherwise the connect phase restarts at 120 seconds. In both
                // cases the count starts over instead of resuming from elapsedSeconds.
                startCountdown(connectTipText != null
                        && connectTipText.getVisibility() == View.INVISIBLE ? retrySeconds : totalSeconds);
            }
        }else{
            cancelCountdown();
        }
    }


    /**
     * Stores both strings under ARG_PARAM1 and ARG_PARAM2 so onCreate can read them back after the
     * framework recreates the fragment through the empty constructor.
     */
    public static BtDeviceConfigWifiConnectFragment newInstance(String param1, String param2) {
        BtDeviceConfigWifiConnectFragment fragment = new BtDeviceConfigWifiConnectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 开始wifi WiFi动画
     */
    public void startIconAnimations() {

        // Each drawable is started only if it is an AnimationDrawable that is not running yet;
        // drawables of any other type are left untouched.
        Drawable drawable = connectLineImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }

        Drawable bdrawable = statusButton.getDrawable();
        if (bdrawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) bdrawable;
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }

    }

    /**
     * 停止WiFi动画
     */
    public void stopIconAnimations() {
        // Mirrors startIconAnimations: drawables that are not animated are ignored, and only
        // running animations are stopped. It reads both image views directly, so onCreateView must
        // have run first.
        Drawable drawable = connectLineImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;

            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }

        }

        Drawable bdrawable = statusButton.getDrawable();
        if (bdrawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) bdrawable;
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }

    }

    /**
     * 取消计时器
     */
    public void cancelCountdown() {
        // Resetting the field to null after disposing is what lets onHiddenChanged see that no
        // countdown is running and start a new one.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    public void showConnectSuccess() {
        // Returns without doing anything when the view has not been created yet, since all three
        // text views are found in onCreateView.
        if (connectTipText == null) {
            return;
        }
        // The INVISIBLE state of the tip text also serves as the success marker that
        // onHiddenChanged reads to choose the 10-second length.
        connectTipText.setVisibility(View.INVISIBLE);
        connectSuccessText.setVisibility(View.VISIBLE);
        sureText.setVisibility(View.VISIBLE);
        // The running 120-second countdown is cancelled first because startCountdown overwrites
        // timerDisposable without disposing the old subscription.
        cancelCountdown();
        startCountdown(retrySeconds);
    }



    /**
     * 通知Activity
     */
    public void notifyConfigTimeout() {
        if (listener != null) {
            listener.stopConfigWifi();
        }
    }

    /**
     * Asks the host to show the failure step; the timeout path calls this right after
     * notifyConfigTimeout.
     */
    public void notifyConfigFailed() {
        if (listener != null) {
            listener.showFailStep();
        }
    }

    /**
     * Ignored until onCreateView has found the tip view.
     */
    public void setTipText(String value) {
        if (connectTipText != null) {
            connectTipText.setText(value);
        }
    }

    /**
     * Splits a number of seconds into whole minutes and leftover seconds; for example, 119 gives
     * (1, 59) and 60 gives (1, 0).
     */
    public static Pair<Integer, Integer> toMinutesSeconds(int seconds) {
        return Pair.create(seconds / 60, seconds % 60);
    }

    /**
     * 倒计时
     */
    public void startCountdown(final int time) {
        // intervalRange(1, time + 1, 0, 1, SECONDS) emits 1, 2, … time + 1, one value per second
        // starting at once. The values are timed on a new thread and delivered on the main thread
        // so the callbacks can touch views. Cancel any running countdown before calling this,
        // because the returned Disposable replaces timerDisposable.
        timerDisposable = Flowable.intervalRange(1, time + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long number) throws Exception {
                        // elapsedSeconds holds the latest tick value, but the restart paths begin
                        // from the full length rather than from it.
                        elapsedSeconds = number.intValue();
                        // The tick equal to time ends the countdown, for example tick 120 of 120
                        // or tick 10 of 10. The final emission, time + 1, is not handled because
                        // both branches cancel before it arrives.
                        if (elapsedSeconds >= time) {
                            // The length decides the outcome: a countdown of totalSeconds is the
                            // connect phase, and its end counts as failure. Any other length is
                            // the wait after success.
                            if (time == totalSeconds) {
                                waitTimeText.setText(String.valueOf(0));
                                notifyConfigTimeout();
                                notifyConfigFailed();
                                cancelCountdown();
                            } else {
                                // Stops further ticks, so the result check runs once rather than
                                // again on the final value 11. It also assumes the
                                // listener is still attached.
                                cancelCountdown();
                                listener.checkConfigResult();
                            }
                        } else {
                            //显示等待时间
                            Pair<Integer, Integer> minutesSeconds = toMinutesSeconds(time - elapsedSeconds);
                            // Minutes and seconds are zero-padded to two digits, so 119 remaining
                            // seconds shows as 01:59 and 5 shows as 00:05.
                            String m = minutesSeconds.first < 10 ? "0" + minutesSeconds.first : "" + minutesSeconds.first;
                            String s = minutesSeconds.second < 10 ? "0" + minutesSeconds.second : "" + minutesSeconds.second;
                            waitTimeText.setText(m + ":" + s);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On a timer error the host is told the attempt timed out and failed, and
                        // a new countdown of the same length replaces the failed subscription.
                        notifyConfigTimeout();
                        notifyConfigFailed();
                        startCountdown(time);
                    }
                });
    }

}
