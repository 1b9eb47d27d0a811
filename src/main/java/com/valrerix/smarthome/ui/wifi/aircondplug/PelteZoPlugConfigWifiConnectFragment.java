/*
 * Shows a 180-second countdown while the host activity provisions the device, and reports failure
 * to the host when the countdown expires. The host must implement ConfigWifiListener. The
 * countdown starts when the activity is created; on expiry or on a timer error it calls the host's
 * cancelTasks and showSearchFailed. Destroying the view also reaches cancelTasks through
 * stopCountdown, so leaving this screen stops the host's provisioning and search.
 */
package com.valrerix.smarthome.ui.wifi.aircondplug;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valrerix.smarthome.ui.widget.view.PelteZoPlugSearchView;

import app.peltezo.presenter.ConfigWifiListener;
import com.valrerix.smarthome.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PelteZoPlugConfigWifiConnectFragment extends Fragment{
    public View rootView;
    /**
     * This value matches the search socket's 180 s timeout in the activity; the text counts down
     * from it.
     */
    public final int TIMEOUT_SECONDS = 180;
    public LinearLayout wifiImageLayout;

    public PelteZoPlugSearchView searchView;

    public TextView waitTimeTextView;

    public TextView connectTipTextView;


    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public ConfigWifiListener listener;
    public Disposable countdownDisposable = null;

    public String param1;
    public String param2;

    public PelteZoPlugConfigWifiConnectFragment() {
        // Required empty public constructor
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startCountdown();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here means listener is never null between attach and detach, which the timer
        // callbacks rely on.
        if (context instanceof ConfigWifiListener) {
            //作为容器的时候，连接接口.
            listener = (ConfigWifiListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement SelroFenConfigWifiListener");
        }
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
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.hy_fragment_air_cond_plug_config_wifi_connect, container, false);
        //初始化数据.
        wifiImageLayout = (LinearLayout)rootView.findViewById(R.id.wifi_img_ll);
        searchView      = (PelteZoPlugSearchView)rootView.findViewById(R.id.pelteZoPlugSearchView);
        waitTimeTextView = (TextView)rootView.findViewById(R.id.wait_time_tv);
        connectTipTextView = (TextView)rootView.findViewById(R.id.connect_tip_tv);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The first dispose does not clear the field, so stopCountdown still sees it and calls
     * listener.cancelTasks. This runs before onDetach, so listener is still set.
     */
    @Override
    public void onDestroyView() {
        //删除界面.
        if (rootView != null) {
            ViewGroup group = (ViewGroup) rootView.getParent();
            if (group != null) {
                group.removeView(rootView);
            }
        }
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        stopCountdown();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public static PelteZoPlugConfigWifiConnectFragment newInstance(String param1, String param2) {
        PelteZoPlugConfigWifiConnectFragment fragment = new PelteZoPlugConfigWifiConnectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /***
     * 停止计时任务.
     */
    public void stopCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            listener.cancelTasks();
            countdownDisposable = null;
        }
    }

    /***
     * 开始倒计时.
     */
    public void startCountdown() {
        // intervalRange emits 1 to 181, one per second starting at once. The text shows 179 at 0 s
        // and 1 at 178 s. At 179 s the value 180 shows 0 and reports failure.
        countdownDisposable = Flowable.intervalRange(1, TIMEOUT_SECONDS + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        // Values reach the main thread only after startCountdown has returned, so
                        // countdownDisposable is already assigned when it is disposed below.
                        int num = aLong.intValue();
                        if (num >= TIMEOUT_SECONDS) {
                            //显示0.
                            waitTimeTextView.setText(String.valueOf(0));
                            listener.cancelTasks();
                            listener.showSearchFailed();
                            countdownDisposable.dispose();
                            countdownDisposable = null;
                        } else {
                            //显示倒计时.
                            waitTimeTextView.setText(String.valueOf(TIMEOUT_SECONDS - num));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        listener.cancelTasks();
                        listener.showSearchFailed();
                        countdownDisposable.dispose();
                        countdownDisposable = null;
                    }
                });
    }
}
