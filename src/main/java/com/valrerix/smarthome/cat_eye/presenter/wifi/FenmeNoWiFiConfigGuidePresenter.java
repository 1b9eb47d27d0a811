/*
 * Loads the appliance from local storage for the Wi-Fi setup guide screen and then either hands it
 * to the activity or closes the screen. It also forwards appliance delete and update events to
 * that activity. The lookup starts on a new thread, runs on the app's database scheduler and
 * delivers on the main thread. Its disposable is kept under the "updateApplianceInfo" key, so a
 * new call disposes the previous one. The EventBus handlers wrap each event in a CodedResponse and
 * pass it through setNeedUpdate instead of acting on it directly.
 */
package com.valrerix.smarthome.cat_eye.presenter.wifi;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.cat_eye.ui.wifi.FenmeNoWiFiConfigGuideActivity;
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

public class FenmeNoWiFiConfigGuidePresenter extends AuthBasePresenter<FenmeNoWiFiConfigGuideActivity> {

    public FenmeNoWiFiConfigGuidePresenter(FenmeNoWiFiConfigGuideActivity activity) {
        super(activity);
    }
    public void updateApplianceInfo(final ApplianceInfoEntity applianceInfo) {
        // The previous subscription under this key is disposed before the new one starts, so only
        // one lookup runs at a time.
        removeDispose("updateApplianceInfo");
        // Observable.just throws on null, so the caller must pass a non-null entity.
        Observable.just(applianceInfo).subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .map(new Function<ApplianceInfoEntity, ApplianceInfoEntity>() {
                    @Override
                    public ApplianceInfoEntity apply(ApplianceInfoEntity applianceInfo) throws Exception {
                        // This runs on the database scheduler. RxJava 2's map turns a null return
                        // into a NullPointerException, so that case ends in onError.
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
                        // getActivity may return null once the screen is gone, and then the result
                        // is dropped.
                        FenmeNoWiFiConfigGuideActivity activity = (FenmeNoWiFiConfigGuideActivity) getActivity();
                        if (activity == null)
                            return;

                        if (applianceInfo == null)
                            activity.finish();
                        else {
                            // A found record is handed to the screen; only a missing one closes
                            // it.
                            activity.setApplianceInfo(applianceInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stored disposable is cleared on either terminal event so the key
                        // does not hold a finished stream.
                        removeDispose("updateApplianceInfo");
                        BaseActivity activity = (FenmeNoWiFiConfigGuideActivity) getActivity();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder event) {
        FenmeNoWiFiConfigGuideActivity activity =  (FenmeNoWiFiConfigGuideActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_215);
        // Only the level value goes into the CODE_215 response.
        response.add(event.level);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        FenmeNoWiFiConfigGuideActivity activity =  (FenmeNoWiFiConfigGuideActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_214);
        // The whole update event is the single item of the CODE_214 response.
        response.add(event);
        activity.setNeedUpdate(response);
    }
}
