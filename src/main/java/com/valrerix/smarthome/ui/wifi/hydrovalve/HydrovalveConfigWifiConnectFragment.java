/*
 * Shows the connecting step with a 60-second countdown and two frame animations. Both start when
 * the view is created, stop when the fragment is hidden and resume when it is shown again, so the
 * activity's hide/show switching drives them. When the countdown reaches zero or its stream fails,
 * the fragment cancels the host's configuration tasks and asks the host for the failure step. The
 * host must implement ConfigWifiView or onAttach throws.
 */
package com.valrerix.smarthome.ui.wifi.hydrovalve;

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
import app.wifi.hydrovalve.presenter.ConfigWifiView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class HydrovalveConfigWifiConnectFragment extends Fragment {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String argParam1;
    public String argParam2;
    public ConfigWifiView listener;

    public View rootView;
    public LinearLayout wifiImgLayout;
    public ImageView connectLineImage;
    public ImageButton statusImage;
    public TextView connectTipText;
    public TextView waitTimeText;
    /**
     * Countdown length in seconds, used both at view creation and each time the fragment is shown
     * again.
     */
    public final int timeoutSeconds = 60;
    /**
     * The live countdown subscription, or null when none runs; onHiddenChanged uses null to decide
     * whether to start a new one.
     */
    public Disposable countdown = null;

    public HydrovalveConfigWifiConnectFragment() {
        // Required empty public constructor
    }

    /**
     * Starts each image's drawable only if it is an AnimationDrawable not already running, so
     * repeated calls do not restart the frames.
     */
    public void startAnimations() {

        Drawable drawable = connectLineImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawable;
            if (!anim.isRunning()) {
                anim.start();
            }
        }

        drawable = statusImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawable;
            if (!anim.isRunning()) {
                anim.start();
            }
        }
    }

    public void stopAnimations() {

        Drawable drawable = connectLineImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawable;
            if (anim.isRunning()) {
                anim.stop();
            }
        }

        drawable = statusImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawable;
            if (anim.isRunning()) {
                anim.stop();
            }
        }
    }

    public void cancelConfig() {
        // listener is null before attach and after detach, so calls made then do nothing.
        if (listener != null) {
            listener.cancelTasks();
        }
    }

    public void cancelCountdown() {
        if (countdown != null) {
            countdown.dispose();
            countdown = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity serves as the listener; any other host fails at attach time.
        if (context instanceof ConfigWifiView) {
            listener = (ConfigWifiView) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SelroFenConfigWifiListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hy_fragment_hydrovalve_config_wifi_connect,
                container, false);
        wifiImgLayout = rootView.findViewById(R.id.wifi_img_ll);
        connectLineImage = rootView.findViewById(R.id.connect_line_iv);
        statusImage = rootView.findViewById(R.id.status_iv);
        connectTipText = rootView.findViewById(R.id.connect_tip_tv);
        waitTimeText = rootView.findViewById(R.id.wait_time_tv);
        startCountdown(timeoutSeconds);
        startAnimations();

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
        stopAnimations();
        cancelCountdown();
        // Destroying the view also cancels the host's configuration tasks, so leaving the
        // connecting step this way stops provisioning.
        cancelConfig();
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
            // A full-length countdown starts only when none is active. Hiding disposes the old
            // one, so each showing of the step counts down from 60 again.
            if (countdown == null) {
                startCountdown(timeoutSeconds);
            }
            startAnimations();
        } else {
            cancelCountdown();
            stopAnimations();
        }
    }

    public static HydrovalveConfigWifiConnectFragment newInstance(String param1, String param2) {
        HydrovalveConfigWifiConnectFragment fragment = new HydrovalveConfigWifiConnectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void notifyTimeout() {
        if (listener != null) {
            listener.showConnectFail();
        }
    }

    public void startCountdown(final int time) {
        // intervalRange(1, time + 1, 0, 1, SECONDS) emits 1, 2 and so on, the first value at once
        // and one per second after that. With time 60 the first tick shows 00:59, and tick 60,
        // about 59 seconds later, takes the timeout branch. Values are observed on the main thread
        // so the text view can be set directly.
        countdown = Flowable.intervalRange(1, time + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        int count = aLong.intValue();
                        if (count < time) {
                            Pair<Integer, Integer> remainTime = splitMinutesSeconds(time - count);

                            // Pads each part to two digits, so 75 remaining seconds read "01:15"
                            // and 5 reads "00:05".
                            String min = ((int) remainTime.first) < 10 ? "0" + remainTime.first : "" + remainTime.first;
                            String sec = ((int) remainTime.second) < 10 ? "0" + remainTime.second : "" + remainTime.second;
                            waitTimeText.setText(min + ":" + sec);
                        } else {
                            waitTimeText.setText(String.valueOf(0));

                            // The host's tasks are cancelled before the failure step is shown, and
                            // then the subscription is disposed so no later tick reaches this
                            // branch.
                            cancelConfig();
                            notifyTimeout();
                            //release countdown
                            cancelCountdown();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Any stream error is handled exactly like a timeout.
                        cancelConfig();
                        notifyTimeout();
                        //release countdown
                        cancelCountdown();
                    }
                });

    }

    /**
     * Splits a second count into whole minutes and leftover seconds; for example 75 gives (1, 15).
     */
    public static Pair<Integer, Integer> splitMinutesSeconds(int seconds) {
        return Pair.create(seconds / 60, seconds % 60);
    }
}
