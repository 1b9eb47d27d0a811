/*
 * Decides on the splash screen whether the app goes to login or to the main screen. checkLogin
 * runs isLoginNeeded on the work scheduler and delivers the boolean on the main thread. There the
 * activity is sent to login, at once or after a delay depending on the app type, or to the main
 * screen after a delay. The presenter registers with EventBus when it is built and unregisters
 * only in detachView.
 */
package com.valrerix.smarthome.presenter.home;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.BasePresenter;
import com.valrerix.smarthome.baselibrary.adapter.aar.Aar;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.ui.home.NSplashActivity;

import app.prefs.UserPrefs;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class SplashPresenter extends BasePresenter<NSplashActivity> {

    public SplashPresenter(NSplashActivity activity) {
        super(activity);
        EventBus.getDefault().register(this);
    }

    /**
     * Returns true when login is needed: the flag is set, the login check throws, or no local user
     * exists for the saved uid.
     */
    public static boolean isLoginNeeded() {
        // When the stored flag already asks for login, the state check and the database lookup are
        // skipped.
        boolean isNeedLogin = UserPrefs.getInstance().isNeedLogin();
        if (!isNeedLogin) {
            try {
                // An exception from the state check, the uid read or the DAO load all fall to the
                // catch below and force login.
                UserPrefs.getInstance().checkLoginState();
                Long uid = UserPrefs.getInstance().getUid();
                UserEntity userEntity = ValreRixAppManager.instance().getAppComponent().getUserEntityDao().load(uid);
                if (userEntity == null) {
                    isNeedLogin = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                isNeedLogin = true;
            }
        }

        return isNeedLogin;
    }

    public void checkLogin() {
        // The generator emits once and completes, so the observer gets exactly one boolean.
        Observable.generate(new Consumer<Emitter<Boolean>>() {
            @Override
            public void accept(Emitter<Boolean> booleanEmitter) throws Exception {
                boolean isNeedLogin = isLoginNeeded();
                booleanEmitter.onNext(isNeedLogin);
                booleanEmitter.onComplete();
            }
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean isNeedLogin) {
                        // true means login is needed, as returned by isLoginNeeded.
                        if (isNeedLogin) {
                            //go to login
                            NSplashActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }

                            // The app type from the settings picks the route: a type for which
                            // Aar.isNoLogo is true goes straight to goToLogin, and any other type
                            // goes through the delayed login.
                            if (Aar.isNoLogo(ValreRixAppManager.instance().getAppSettings().getAppType())) {
                                activity.goToLogin();
                            } else {
                                activity.sendLoginDelayed();
                            }
                        } else {
                            //go to main
                            NSplashActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }


                            activity.goToMainDelayed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in the chain is treated as needing login and always takes the
                        // delayed route, whatever the app type.
                        NSplashActivity activity = getActivity();
                        if (activity != null) {
                            activity.sendLoginDelayed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void detachView() {
        // The superclass detaches first, and the EventBus registration made in the constructor is
        // removed after it.
        super.detachView();

        EventBus.getDefault().unregister(this);
    }
}
