/*
 * Runs the waiting screen of gateway Wi-Fi setup. Creating the view starts a 120-second countdown
 * shown as mm:ss, plus the connection animations; the host activity must implement
 * GatewayConfigWifiView. If the countdown runs out, the host is told that sending stopped and
 * pairing failed. showRetryState instead shows the success text and a 10-second countdown whose
 * end calls onConnectStart, as tapping the confirm text does. Hiding the fragment pauses the timer
 * and animations, and showing it resumes them; countdownDisposable is the shared handle, and null
 * means no timer runs.
 */
package com.valrerix.smarthome.ui.wifi.gateway;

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

import app.gateway.presenter.GatewayConfigWifiView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class GatewayConfigWifiConnectFragment extends Fragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;
    /**
     * Set in onAttach and set to null in onDetach; notifyListenerStopped and notifyListenerFailed
     * read it into a local and skip the call when it is null.
     */
    public GatewayConfigWifiView mListener;
    public View rootView;

    public LinearLayout wifiImgLayout;
    public ImageView connectLineImage;
    public ImageButton statusButton;
    public TextView connectTipTv, waitTimeTv, connectSuccessTv, sureTv;
    public final int timeoutSeconds = 120;
    /**
     * Because this differs from timeoutSeconds, the end of a retry countdown takes the
     * onConnectStart branch; if the two were equal, the retry end would report failure instead.
     */
    public final int retrySeconds = 10;
    /**
     * Null means no countdown is running, which onHiddenChanged checks before it starts a new one.
     */
    public Disposable countdownDisposable = null;

    public GatewayConfigWifiConnectFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GatewayConfigWifiConnectFragment.
     */
    public static GatewayConfigWifiConnectFragment newInstance(String param1, String param2) {
        GatewayConfigWifiConnectFragment fragment = new GatewayConfigWifiConnectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GatewayConfigWifiView) {
            mListener = (GatewayConfigWifiView) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SelroFenConfigWifiListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    /**
     * Views are bound before startCountdown and startAnimations run, because both dereference
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.hy_fragment_gateway_config_wifi_connect, container, false);
        wifiImgLayout = rootView.findViewById(R.id.wifi_img_ll);
        connectLineImage = rootView.findViewById(R.id.connect_line_iv);
        statusButton = rootView.findViewById(R.id.status_iv);
        connectTipTv = rootView.findViewById(R.id.connect_tip_tv);
        waitTimeTv = rootView.findViewById(R.id.wait_time_tv);
        connectSuccessTv = rootView.findViewById(R.id.connect_success_tv);
        sureTv = rootView.findViewById(R.id.sure_tv);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onConnectStart();
            }
        });
        startCountdown(timeoutSeconds);
        startAnimations();
        return rootView;
    }

    /**
     * Detaches rootView from any parent it still has. Stops the animations and disposes the timer
     * before super so no later tick touches the torn-down views, then reports onSendComplete if
     * the host is still attached.
     */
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
        notifyListenerStopped();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * On show, a countdown starts only when none is running, and it always uses timeoutSeconds; a
     * retry countdown cancelled by hiding therefore comes back as a full 120-second timeout
     * countdown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            if (countdownDisposable == null) {
                startCountdown(timeoutSeconds);
            }
            startAnimations();
        } else {
            cancelCountdown();
            stopAnimations();
        }
    }

    /**
     * Emits 1 to time+1, one value per second starting at once, and handles them on the main
     * thread so setText is allowed. The assignment replaces the handle without disposing an
     * earlier one, so callers cancel first when a timer may be running.
     */
    public void startCountdown(final int time) {
        this.countdownDisposable = Flowable.intervalRange(1, time + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        int cnt = aLong.intValue();
                        if (cnt >= time) {
                            if (time == timeoutSeconds) {//时间耗完配网失败
                                waitTimeTv.setText(String.valueOf(0));
                                notifyListenerStopped();
                                notifyListenerFailed();
                                cancelCountdown();
                            } else {
                                // Non-timeout end calls mListener directly, with no null check. The
                                // timer is disposed first, so the value time+1 cannot call it again.
                                cancelCountdown();
                                mListener.onConnectStart();
                            }
                        } else {
                            // For time 120: tick 1 leaves 119 seconds, split into (1, 59) and
                            // shown as 01:59; tick 45 shows 01:15; tick 120 takes the end branch
                            // above.
                            Pair<Integer, Integer> timePair = toMinutesAndSeconds(time - cnt);
                            String minute = "",sec = "";
                            if (timePair.first<10){//分小于10
                                minute=("0"+timePair.first);
                            }else{
                                minute=(""+timePair.first);
                            }
                            if (timePair.second<10){//秒小于10
                                sec=("0"+timePair.second);
                            }else{
                                sec=(""+timePair.second);
                            }
                            waitTimeTv.setText(minute+ ":" + sec);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On a stream error the host hears onSendComplete and onPairStop, then a
                        // countdown of the same length starts over; the failed subscription has
                        // already ended, so replacing its handle leaves nothing running.
                        notifyListenerStopped();
                        notifyListenerFailed();
                        startCountdown(time);
                    }
                });
    }

    /**
     * Clearing the field is what tells onHiddenChanged that no timer is active; a second call does
     * nothing.
     */
    public void cancelCountdown() {
        if (this.countdownDisposable != null) {
            this.countdownDisposable.dispose();
            this.countdownDisposable = null;
        }
    }

    /**
     * Returns early before onCreateView has bound the views. Otherwise it shows the success and
     * confirm texts and replaces any running countdown with a 10-second one.
     */
    public void showRetryState() {
        if (this.connectTipTv == null) {
            return;
        }
        this.connectTipTv.setVisibility(View.INVISIBLE);
        this.connectSuccessTv.setVisibility(View.VISIBLE);
        this.sureTv.setVisibility(View.VISIBLE);

        cancelCountdown();
        startCountdown(retrySeconds);

    }

    /**
     * Both notify helpers copy mListener to a local before the null check, so after onDetach they
     * do nothing.
     */
    public void notifyListenerStopped() {
        final GatewayConfigWifiView listener = this.mListener;
        if (listener != null) {
            listener.onSendComplete();
        }
    }

    public void notifyListenerFailed() {
        final GatewayConfigWifiView listener = this.mListener;
        if (listener != null) {
            listener.onPairStop();
        }
    }

    /**
     * Only AnimationDrawable images that are not already running are started, so calling this
     * again on show does not restart the frames; stopAnimations mirrors it.
     */
    public void startAnimations() {
        Drawable connectLamp = this.connectLineImage.getDrawable();
        if (connectLamp instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) connectLamp;
            if (!animation.isRunning()) {
                animation.start();
            }
        }
        Drawable statusLamp = this.statusButton.getDrawable();
        if (statusLamp instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) statusLamp;
            if (!animation.isRunning()) {
                animation.start();
            }
        }
    }

    public void stopAnimations() {
        Drawable connectLamp = this.connectLineImage.getDrawable();
        if (connectLamp instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) connectLamp;
            if (animation.isRunning()) {
                animation.stop();
            }
        }
        Drawable statusLamp = this.statusButton.getDrawable();
        if (statusLamp instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) statusLamp;
            if (animation.isRunning()) {
                animation.stop();
            }
        }
    }

    /**
     * Integer division and remainder: 75 gives (1, 15), 600 gives (10, 0) and 59 gives (0, 59).
     */
    public static Pair<Integer, Integer> toMinutesAndSeconds(int seconds) {
        int minutes = seconds / 60;
        int sec = seconds % 60;
        return Pair.create(minutes, sec);
    }

}
