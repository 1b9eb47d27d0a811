/*
 * Drives a cat-eye Wi-Fi setup screen. startConfigWifi sends the SSID, password and token through
 * DevHelper and reports each integer result to the activity on the main thread.
 * updateApplianceInfo reloads the appliance from local storage and closes the screen when that
 * fails. Each subscription is stored under a string key through addDisposable, so calling
 * removeDispose with the same key stops that work, which is what cancelConfigWifi does. The two
 * EventBus handlers run on the main thread and do not act on the event directly; they wrap it in a
 * CodedResponse and pass it to the activity through setNeedUpdate.
 */
package com.valrerix.smarthome.cat_eye.presenter.wifi;

import android.util.Log;

import cn.quarovia.nativelibs.command.DevHelper;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.cat_eye.ui.wifi.FenmeNoConfigWifiActivity;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.LevelHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FenmeNoConfigWifiPresenter extends AuthBasePresenter<FenmeNoConfigWifiActivity> {

    public FenmeNoConfigWifiPresenter(FenmeNoConfigWifiActivity activity) {
        super(activity);
    }

    /**
     * The key must match the one used in the setup stream's onSubscribe, or nothing is cancelled.
     */
    public void cancelConfigWifi() {
        removeDispose("startConfigWifi");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder event) {
        FenmeNoConfigWifiActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only the event's level goes into the CODE_215 response, not the whole event.
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_215);
        response.add(event.level);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        FenmeNoConfigWifiActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The whole event object is the single item here, unlike the delete handler, which copies
        // only the level.
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_214);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    public void startConfigWifi(String ssid, String pwd, String token) {
        // Results are moved to the main thread before any activity method is called.
        DevHelper.Companion.getDevHelper().devWifiSetup(ssid, pwd, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the disposable under this key lets cancelConfigWifi dispose it,
                        // after which no later result reaches the activity.
                        addDisposable("startConfigWifi", d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        Log.e("cat_eye_config_wifi", "startConfigWiFi result=" + integer);
                        FenmeNoConfigWifiActivity activity = getActivity();
                        if (activity != null) {
                            // A result of 0 counts as sent. Any other value, for example 3, calls
                            // sendWifiConfig instead.
                            if (integer == 0) {
                                activity.notifyConfigSent();
                            } else {
                                activity.sendWifiConfig();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("cat_eye_config_wifi", "onError");
                        e.printStackTrace();
                        FenmeNoConfigWifiActivity activity = getActivity();
                        if (activity != null) {
                            // An error takes the same path as a nonzero result.
                            activity.sendWifiConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.e("cat_eye_config_wifi", "onComplete");
                    }
                });
    }

    public void updateApplianceInfo(final ApplianceInfoEntity applianceInfo) {
        // Disposing any earlier lookup first keeps at most one subscription alive under this key.
        removeDispose("updateApplianceInfo");
        // Observable.just rejects null, so applianceInfo must be non-null. The lookup runs on the
        // app's database scheduler, and its result comes back on the main thread.
        Observable.just(applianceInfo).subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .map(new Function<ApplianceInfoEntity, ApplianceInfoEntity>() {
                    @Override
                    public ApplianceInfoEntity apply(ApplianceInfoEntity applianceInfo) throws Exception {
                        // In RxJava 2, a null return from map becomes a NullPointerException, so a
                        // missing local record ends in onError, which also finishes the activity.
                        return getApplianceInfoFromLocal(applianceInfo);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplianceInfoEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable("updateApplianceInfo", d);
                    }

                    @Override
                    public void onNext(ApplianceInfoEntity applianceInfo) {
                        BaseActivity activity = getActivity();
                        if (activity == null)
                            return;

                        // A non-null result is ignored; this screen uses the lookup only to decide
                        // whether to close.
                        if (applianceInfo == null)
                            activity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stored disposable is cleared on both terminal events so the key does
                        // not keep a finished stream.
                        removeDispose("updateApplianceInfo");
                        BaseActivity activity = getActivity();
                        if (activity == null)
                            return;

                        activity.finish();
                    }

                    @Override
                    public void onComplete() {
                        removeDispose("updateApplianceInfo");

                    }
                });
    }
}
