/*
 * Shows a 60-second WiFi connect countdown and two looping status animations while the host
 * activity waits for the device. The views are looked up in onCreateView, and both the countdown
 * and the animations start in onActivityCreated, after the views exist. The countdown ticks on a
 * background thread but updates the text on the main thread. When it reaches zero or fails, it
 * calls the host's onConfirm() and hideLoading() and clears timerDisposable. Tearing down the view
 * stops the animations, disposes any live timer and calls onConfirm() again, so the host can get
 * onConfirm() twice on one screen.
 */
package com.valrerix.smarthome.cat_eye.ui.wifi;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valrerix.smarthome.ui.widget.view.PelteZoPlugSearchView;

import com.valrerix.smarthome.R;
import app.fenmeno.view.FenmeNoView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Shows the countdown and animations while the device joins WiFi; the host activity must implement
 * FenmeNoView or attaching throws.
 */
public class FenmeNoConfigWifiConnectFragment extends Fragment {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String param1;
    public String param2;

    public View rootView;

    public LinearLayout wifiImgLayout;
    public PelteZoPlugSearchView plugSearchView;
    public TextView waitTimeTv;
    public ImageView connectLineIv;
    public ImageButton statusIv;
    public TextView connectTipTv;

    /**
     * Host activity, set in onAttach and cleared in onDetach; the timer callbacks and
     * onDestroyView call it.
     */
    public FenmeNoView listener;

    /**
     * Both the countdown length and the tick value that ends it; the first tick shows 59, not 60.
     */
    public final int timeoutSeconds = 60;
    /**
     * Holds the running countdown subscription; it is null before startCountdown and after the
     * timer ends, fails or is disposed.
     */
    public Disposable timerDisposable = null;

    public FenmeNoConfigWifiConnectFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the strings in the arguments Bundle rather than in fields, so the framework keeps them
     * when it recreates the fragment; onCreate copies them back.
     */
    public static FenmeNoConfigWifiConnectFragment newInstance(String param1, String param2) {
        FenmeNoConfigWifiConnectFragment fragment = new FenmeNoConfigWifiConnectFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.hy_cat_eye_fragment_config_wifi_connect,
                container, false);

        wifiImgLayout = rootView.findViewById(R.id.wifi_img_ll);
        plugSearchView = rootView.findViewById(R.id.pelteZoPlugSearchView);
        waitTimeTv = rootView.findViewById(R.id.wait_time_tv);
        connectTipTv = rootView.findViewById(R.id.connect_tip_tv);
        connectLineIv = rootView.findViewById(R.id.connect_line_iv);
        statusIv = rootView.findViewById(R.id.status_iv);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // rootView is kept in a field, so it is detached from whatever parent still holds it
        // before the fragment's view goes away.
        if (rootView != null) {
            ViewParent viewParent = rootView.getParent();
            if (viewParent != null) {
                ViewGroup viewGroup = (ViewGroup)viewParent;
                viewGroup.removeView(rootView);
            }
        }

        stopAnimations();
        // Runs after any timeout has already nulled timerDisposable; disposeTimer then does
        // nothing, so the two paths never dispose twice.
        disposeTimer();
        listener.onConfirm();
        super.onDestroyView();
    }


    /**
     * Can be called any number of times: it disposes only a live subscription and always leaves
     * the field null.
     */
    public void disposeTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        timerDisposable = null;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so waitTimeTv, connectLineIv and statusIv are already bound
        // when the countdown and animations touch them.
        startCountdown();
        startAnimations();
    }


    /**
     * Starts each image's drawable only if it is an AnimationDrawable that is not already running;
     * any other drawable type is left alone.
     */
    public void startAnimations() {
        Drawable connectLineDrawable = connectLineIv.getDrawable();
        if (connectLineDrawable instanceof AnimationDrawable) {
            AnimationDrawable connectLineAnimation = (AnimationDrawable)connectLineDrawable;
            if (!connectLineAnimation.isRunning()) {
                connectLineAnimation.start();
            }
        }

        Drawable statusDrawable = statusIv.getDrawable();
        if (statusDrawable instanceof AnimationDrawable) {
            AnimationDrawable statusAnimation = (AnimationDrawable)statusDrawable;
            if (!statusAnimation.isRunning()) {
                statusAnimation.start();
            }
        }
    }


    /**
     * Mirror of startAnimations: only running AnimationDrawables are stopped, so calling it when
     * nothing is animating does nothing.
     */
    public void stopAnimations() {
        Drawable connectLineDrawable = connectLineIv.getDrawable();
        if (connectLineDrawable instanceof AnimationDrawable) {
            AnimationDrawable connectLineAnimation = (AnimationDrawable)connectLineDrawable;
            if (connectLineAnimation.isRunning()) {
                connectLineAnimation.stop();
            }
        }

        Drawable statusDrawable = statusIv.getDrawable();
        if (statusDrawable instanceof AnimationDrawable) {
            AnimationDrawable statusAnimation = (AnimationDrawable)statusDrawable;
            if (statusAnimation.isRunning()) {
                statusAnimation.stop();
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FenmeNoView) {
            listener = (FenmeNoView) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement SelroFenConfigWifiListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment does not keep the activity alive after
        // detaching.
        listener = null;
    }


    public void startCountdown() {
        // Ticks once per second and shows the remaining seconds; at the timeout the listener is notified
        timerDisposable = Flowable.intervalRange(1, timeoutSeconds + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        // intervalRange(1, 61, 0, 1, SECONDS) emits 1, 2, … immediately and then
                        // once a second. Tick 1 shows 60 − 1 = 59, and tick 60 takes the timeout
                        // branch. Tick 61 is never handled because the subscription is disposed at
                        // 60.
                        int time = (int)(long)aLong;
                        if (time >= timeoutSeconds) {
                            waitTimeTv.setText(String.valueOf(0));
                            listener.onConfirm();
                            listener.hideLoading();
                            // Disposing here stops the remaining emission, and nulling the field
                            // keeps onDestroyView's disposeTimer from acting again.
                            timerDisposable.dispose();
                            timerDisposable = null;

                        } else {
                            int remainTime = timeoutSeconds - time;
                            waitTimeTv.setText(String.valueOf(remainTime));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // An error ends the wait the same way a timeout does, except that the
                        // remaining-time text is left as it was.
                        listener.onConfirm();
                        listener.hideLoading();
                        timerDisposable.dispose();
                        timerDisposable = null;
                    }
                });
    }

}
