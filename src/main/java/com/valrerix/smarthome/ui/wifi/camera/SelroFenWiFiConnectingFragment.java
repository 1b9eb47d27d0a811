/*
 * Runs the waiting screen while the camera joins Wi-Fi. It shows a mm:ss countdown from 120
 * seconds and plays the frame animations of two image views. During the last 30 seconds it posts a
 * CameraStatusQueryStartEvent on EventBus every 7th tick. When the countdown ends or fails, it
 * tells the host to stop configuring and pairing and posts CameraStatusQueryStopEvent. The
 * timerDisposable field is the shared state: startCountdown refuses to start while it is set, and
 * hiding the fragment clears it, so each reshow starts a fresh 120-second countdown.
 */
package com.valrerix.smarthome.ui.wifi.camera;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrerix.smarthome.event.CameraStatusQueryStartEvent;
import com.valrerix.smarthome.event.CameraStatusQueryStopEvent;

import app.wifi.view.WifiConfigView;

import com.valrerix.smarthome.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.codeboy.android.aligntextview.CBAlignTextView;

import org.greenrobot.eventbus.EventBus;

public class SelroFenWiFiConnectingFragment extends Fragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String param1;
    public String param2;
    public View rootView;
    public WifiConfigView listener;
    public LinearLayout wifiImgLayout;
    public ImageView connectLineIv;
    public ImageView statusIv;
    public TextView connectTipTv;
    public TextView waitTimeTv;
    public CBAlignTextView wifiTipTv;
    /**
     * Countdown length in seconds; status queries run only in its last 30 seconds.
     */
    public final int countdownSeconds = 120;//倒计时

    public SelroFenWiFiConnectingFragment() {
        // Required empty public constructor
    }

    /**
     * Non-null while a countdown is running; it is cleared by stopStatusQuery and by the end and
     * error paths of the timer.
     */
    public Disposable timerDisposable = null;

    public static TextView getWaitTimeTv(SelroFenWiFiConnectingFragment selroFenWiFiConnectingFragment) {
        return selroFenWiFiConnectingFragment.waitTimeTv;
    }

    public static WifiConfigView getListener(SelroFenWiFiConnectingFragment selroFenWiFiConnectingFragment) {
        return selroFenWiFiConnectingFragment.listener;
    }

    public void stopStatusQuery() {
        // Disposing the timer ends the countdown and any further start events; nulling it lets
        // startCountdown begin again.
        Disposable disposable = this.timerDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        this.timerDisposable = null;

        // The stop event is posted even when no query had started, so subscribers can halt any
        // query already in progress.
        EventBus.getDefault().post(new CameraStatusQueryStopEvent());
    }

    public void notifyResumed() {

        // Asks the host to re-read the 2.4 GHz SSID and the current SSID; the return values are
        // not used here, and the listener must be attached.
        this.listener.get24GhzSsid();
        this.listener.getSsid();

    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws unless the host implements WifiConfigView, so later listener calls need no
        // casting.
        if (context instanceof WifiConfigView) {
            this.listener = (WifiConfigView) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement SelroFenConfigWifiListener");
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.param1 = getArguments().getString(ARG_PARAM1);
            this.param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.hy_fragment_selrofen_wi_fi_connecting, viewGroup, false);

        this.wifiImgLayout = (LinearLayout) this.rootView.findViewById(R.id.wifi_img_ll);
        this.connectLineIv = (ImageView) this.rootView.findViewById(R.id.connect_line_iv);
        this.statusIv = (ImageView) this.rootView.findViewById(R.id.status_iv);
        this.connectTipTv = (TextView) this.rootView.findViewById(R.id.connect_tip_tv);
        this.waitTimeTv = (TextView) this.rootView.findViewById(R.id.wait_time_tv);
        this.wifiTipTv = (CBAlignTextView) this.rootView.findViewById(R.id.wifi_tip_tv);
        // The countdown and animations start as soon as the view exists; the guard in
        // startCountdown stops a second timer from stacking.
        startCountdown(countdownSeconds);
        startAnimations();
        return this.rootView;


    }

    public void onDestroy() {

        super.onDestroy();
    }

    public void onDestroyView() {
        View view = this.rootView;
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.rootView);
            }
            // The timer is disposed here, and stopStatusQuery below disposes it again, nulls it
            // and posts the stop event.
            Disposable disposable = this.timerDisposable;
            if (disposable != null) {
                disposable.dispose();
            }
        }
        // stopAnimations reads connectLineIv and statusIv, so it has to run while those fields are
        // still set.
        stopAnimations();
        stopStatusQuery();
        super.onDestroyView();
    }

    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        // When shown, the fragment refreshes SSIDs and restarts; because the hide branch nulled
        // timerDisposable, the new countdown begins again at 02:00.
        if (!z) {
            notifyResumed();
            startCountdown(countdownSeconds);
            startAnimations();
        } else {
            stopStatusQuery();
            stopAnimations();
        }
    }

    public static SelroFenWiFiConnectingFragment newInstance(String param1, String param2) {
        SelroFenWiFiConnectingFragment selroFenWiFiConnectingFragment = new SelroFenWiFiConnectingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM1, param1);
        bundle.putString(ARG_PARAM2, param2);
        selroFenWiFiConnectingFragment.setArguments(bundle);
        return selroFenWiFiConnectingFragment;
    }


    public void stopAnimations() {
        Drawable drawable = this.connectLineIv.getDrawable();

        // Only running AnimationDrawables are stopped; any other drawable type is left alone.
        if ((drawable instanceof AnimationDrawable) && ((AnimationDrawable) drawable).isRunning()) {
            ((AnimationDrawable) drawable).stop();
        }
        Drawable drawable2 = this.statusIv.getDrawable();
        if ((drawable2 instanceof AnimationDrawable) && ((AnimationDrawable) drawable2).isRunning()) {
            ((AnimationDrawable) drawable2).stop();
        }
    }

    public void startAnimations() {
        Drawable drawable = this.connectLineIv.getDrawable();
        // Only an AnimationDrawable that is not already running is started.
        if ((drawable instanceof AnimationDrawable) && !((AnimationDrawable) drawable).isRunning()) {
            ((AnimationDrawable) drawable).start();
        }
        Drawable drawable2 = this.statusIv.getDrawable();
        if ((drawable2 instanceof AnimationDrawable) && !((AnimationDrawable) drawable2).isRunning()) {
            ((AnimationDrawable) drawable2).start();
        }
    }

    public static Pair<Integer, Integer> toMinutesAndSeconds(int totalSeconds) {
        // For example, 125 gives (2, 5) and 59 gives (0, 59).
        return Pair.create(totalSeconds / 60, totalSeconds % 60);
    }

    public void startCountdown(final int totalSeconds) {
        // Returns early while a timer exists, so repeated calls never run two countdowns at once.
        if (timerDisposable != null) {
            return;
        }

        // Emits 1, 2, 3 and so on once per second with no initial delay; the tick equal to
        // totalSeconds disposes the stream before the extra last value arrives, and observeOn runs
        // the callbacks on the main thread.
        timerDisposable = Flowable.intervalRange(1, totalSeconds + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long numTicks) throws Exception {
                        // With 120 seconds, the ticks above 90 that divide by 7 are 91, 98, 105,
                        // 112 and 119, so five start events are posted.
                        if (numTicks.intValue() > (totalSeconds - 30) && numTicks.intValue() % 7 == 0) {
                            //start query camera status
                            EventBus.getDefault().post(new CameraStatusQueryStartEvent());
                        }
                        // At tick 120 the display shows 0, the host stops configuring and pairing,
                        // and the timer is cleared so a later startCountdown can run.
                        if (numTicks.intValue() >= totalSeconds) {
                            waitTimeTv.setText(String.valueOf(0));
                            listener.stopConfigWifi();

                            listener.onPairStop();

                            timerDisposable.dispose();
                            timerDisposable = null;

                            //stop query camera status
                            EventBus.getDefault().post(new CameraStatusQueryStopEvent());

                        } else {
                            // Shows the seconds left; tick 5 leaves 115, which is (1, 55), shown
                            // as "01:55", and tick 111 leaves 9, shown as "00:09".
                            Pair<Integer, Integer> break_time = toMinutesAndSeconds(totalSeconds - numTicks.intValue());
                            String minute = break_time.first < 10 ? "0" + break_time.first : "" + break_time.first;
                            String second = break_time.second < 10 ? "0" + break_time.second : "" + break_time.second;
                            waitTimeTv.setText(minute + ":" + second);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                        // On a timer error, the same teardown runs as at the end, but the
                        // wait-time text is left unchanged.
                        listener.stopConfigWifi();

                        listener.onPairStop();

                        timerDisposable.dispose();
                        timerDisposable = null;

                        //stop query camera status
                        EventBus.getDefault().post(new CameraStatusQueryStopEvent());

                    }
                });
    }


}
