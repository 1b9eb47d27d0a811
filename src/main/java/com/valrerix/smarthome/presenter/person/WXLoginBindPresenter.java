/*
 * Runs the screen that binds a WeChat login to a phone account. loadPhoneInfo prefills the form
 * from the session account by splitting it into area and number and matching the area against the
 * country_code_list resource. loginWithWx sends the WeChat profile together with the phone and
 * password, saves the session and user row on the app component's scheduler, and then either opens
 * MainActivity or shows an error on the main thread. The constructor registers with EventBus and
 * detachView unregisters, so the screen is closed when a SubmitBaseInfoSuccessEvent arrives.
 */
package com.valrerix.smarthome.presenter.person;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.event.SubmitBaseInfoSuccessEvent;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.model.http.request.UserAuth;
import com.valrerix.smarthome.model.http.request.WXUserAuth;
import com.valrerix.smarthome.model.http.response.UserInfoResult;
import com.valrerix.smarthome.model.http.response.WXPersonDataResult;
import com.valrerix.smarthome.ui.home.MainActivity;
import com.valrerix.smarthome.ui.person.BasicInfoInputActivity;
import com.valrerix.smarthome.ui.person.WXLoginBindActivity;

import core.shared.home.report.error.ErrorReport;
import core.shared.home.data.session.HomeSession;
import com.valrerix.smarthome.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXLoginBindPresenter extends VerCodePresenter<WXLoginBindActivity> {
    public WXLoginBindPresenter(WXLoginBindActivity view) {
        super(view);
        // This registration is undone in detachView; the presenter keeps receiving events until
        // that is called.
        EventBus.getDefault().register(this);

    }
    /**
     * Masks the screen-size bits from the configuration and returns true for the large size class
     * and above.
     */
    public static boolean isTabletLayout(Context context){
        return (context.getResources()
                .getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration
                .SCREENLAYOUT_SIZE_LARGE;
    }
    public void loadPhoneInfo() {
        Observable.create(new ObservableOnSubscribe<Map<String, String>>(){
            @Override
            public void subscribe(@NonNull ObservableEmitter<Map<String, String>> emitter) throws Exception {

                // If the activity is gone, the stream completes without emitting anything, so the
                // consumer below never runs.
                WXLoginBindActivity activity = getActivity();
                if (activity == null) {
                    emitter.onComplete();
                    return;
                }
                // All three keys start as null, and the consumer shows nothing unless every one of
                // them was filled by a match.
                Map<String, String> result = new HashMap<>();

                result.put("phoneNum", null);
                result.put("phoneArea", null);
                result.put("phoneCountry", null);

                // The session account is expected in the "area-number" form that loginWithWx
                // builds. Only the first two dash-separated parts are used.
                String content = HomeSession.getInstance().getAccount();
                if (content == null || !content.contains("-")) {
                    emitter.onNext(result);
                    emitter.onComplete();
                    return;
                }
                String[] values = content.split("-");

                if (values.length <= 1) {
                    emitter.onNext(result);
                    emitter.onComplete();
                    return;
                }

                // Each resource entry holds a country name and an area code separated by '*'.
                String[] countryState = activity.getResources().getStringArray(R.array.country_code_list);


                for (String c : countryState) {
                    String[] cc = c.split("\\*");
                    String c1 = cc[0].trim();
                    String c2 = cc[1].trim();
                    // For example, account "X-123" and entry "Country*X" give phoneNum "123",
                    // phoneArea "X" and phoneCountry "Country". The loop does not break, so the
                    // last matching entry wins. Stored values are untrimmed.
                    if (values[0].trim().equals(c2)) {
                        result.put("phoneNum", values[1]);
                        result.put("phoneArea", values[0]);
                        result.put("phoneCountry", c1);
                    }
                }

                emitter.onNext(result);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(@NonNull Map<String, String> result) throws Exception {
                        String phoneNum = result.get("phoneNum");
                        String phoneArea = result.get("phoneArea");
                        String phoneCountry = result.get("phoneCountry");
                        // Any missing field means no match was found, and the form is left as it
                        // is.
                        if (phoneArea == null || phoneNum == null || phoneCountry == null) {
                            return;
                        }
                        WXLoginBindActivity activity = getActivity();
                        if (activity == null){
                            return;
                        }
                        activity.showPhoneInfo(phoneArea,phoneCountry,phoneNum);
                    }
                });
    }


    @Override
    public void detachView() {
        super.detachView();
        // Unregistering after super.detachView pairs with the registration in the constructor.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitBaseInfoSuccessEvent(SubmitBaseInfoSuccessEvent event) {
        WXLoginBindActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
    }

    public void loginWithWx (WXPersonDataResult lastWxUserInfo, String password, String phone, String area) {
        boolean isPhoneLogin = HomeSession.getInstance().isPhoneLogin();
        // The login type is 2 when the session is a phone login and 1 otherwise.
        int  loginType = isPhoneLogin ? 2 : 1;
        // The account is built in the same "area-number" form that loadPhoneInfo splits later.
        final WXUserAuth userAuth = new WXUserAuth(area + "-" + phone);
        userAuth.setClientType(1L);
        userAuth.setCityId(WeatherRepository.getInstance().getCityId());
        userAuth.setDeviceModel(Build.MODEL);
        userAuth.setLoginType(loginType);
        userAuth.setPassword(password);
        userAuth.setOsVersion("Android " + Build.VERSION.RELEASE);
        userAuth.setAppVersionCode(802);
        userAuth.setAppVersion("3.11.52");

        userAuth.setOpenId(lastWxUserInfo.getOpenid());
        userAuth.setNickname(lastWxUserInfo.getNickname());
        userAuth.setSex(lastWxUserInfo.getSex());
        userAuth.setLanguage(lastWxUserInfo.getLanguage());
        userAuth.setAvatarUrl(lastWxUserInfo.getHeadimgurl());
        userAuth.setUnionId(lastWxUserInfo.getUnionid());

        ValreRixAppManager
                .instance()
                .getAppComponent()
                .getApi()
                .sendWxLogin(userAuth)
                .subscribeOn(Schedulers.newThread())
                .observeOn( ValreRixAppManager.instance().getAppComponent().getScheduler())
                .map(new Function<UserInfoResult, UserInfoResult>() {
                    // Runs on the app component's scheduler before results move to the main
                    // thread, so the session writes and the database insert stay off the UI
                    // thread.
                    @Override
                    public UserInfoResult apply(UserInfoResult userInfo) throws Exception {
                        //需要将结果中的数据转换为实体对象缓存到本地
                        if (userInfo.code == null) {
                            // A missing code becomes -1, so the later comparisons with 0 and the
                            // error codes do not unbox null.
                            userInfo.code = -1;
                        }

                        // The session is saved, the login state is set to 2 and the user row is
                        // stored only when the code is 0, the access token is non-empty and a user
                        // is present.
                        if (userInfo.code == 0 && !TextUtils.isEmpty(userInfo.accessToken) && userInfo.user != null) {

                            UserInfoResult.UserBean userResult = userInfo.user;
                            HomeSession.getInstance().saveUser(userResult, "", userInfo.accessToken, userInfo.refreshToken);
                            Log.i( "aaa","--wx UserAuth-response---" + userInfo.code);
                            HomeSession.getInstance().setUserId(""+userInfo.getUserId());
                            HomeSession.getInstance().setSessionKey(userInfo.user.getUserId());
                            HomeSession.getInstance().setLoginState(2);
                            ValreRixAppManager
                                    .instance()
                                    .getAppComponent()
                                    .getUserDao()
                                    .insertOrReplace(new UserEntity(userInfo.user));
                        }
                        // The result is passed on whether or not it was saved, and onNext decides
                        // what the user sees.
                        return userInfo;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoResult>() {
                    @Override
                    public void onComplete() {
                        // procStart in onSubscribe is paired with procComplete here and in
                        // onError, since either one ends the stream.
                        procComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The toast text appends the throwable's string to the retry message. The
                        // error is also sent to the statistics reporter.
                        procError(throwable, "登录失败，请重试" + throwable );
                        procComplete();
                        BaiduStatisticsAdapter.reportError(ValreRixAppManager.instance().application(),
                                throwable);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        procStart();
                    }
                    @Override
                    public void onNext(UserInfoResult userInfo) {
                        Log.i( "aaa","wx UserAuth-response--" + userInfo.code);
                        // A zero code with no activity left is dropped. With an activity,
                        // navigation happens only if the token and user are present.
                        if (userInfo.code == 0) {
                            WXLoginBindActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            if (userInfo.accessToken != null && userInfo.user != null) {
                                // The guest mode, the account and the "wx" login channel are set
                                // before MainActivity is launched and this screen is finished.
                                HomeSession.getInstance().setGuestMode(false);
                                HomeSession.getInstance().setAccount(userInfo.user.getAccount());
                                HomeSession.getInstance().setLoginChannel("wx");
                                MainActivity.launch( activity , true );
                                activity.finish();
                            }  else {
                                // A zero code without token or user is reported with the whole
                                // result's string so it can be diagnosed.
                                activity.showToast("数据异常，试重试");
                                ErrorReport errorReport = new ErrorReport(
                                        userInfo.code,
                                        userInfo.toString());

                                BaiduStatisticsAdapter.reportError(
                                        ValreRixAppManager
                                                .instance()
                                                .application(),
                                        errorReport);
                            }
                        } else {
                            WXLoginBindActivity activity = getActivity();
                            // Non-zero codes are mapped to a message through ValreRixErrorCode,
                            // with a generic retry text as the fallback.
                            String msg = ValreRixErrorCode.getErrorMessage(userInfo.code, "操作失败，请重试");
                            // Codes 10038 and 10039 are shown through the activity, and need one,
                            // while every other code goes through the presenter's own showToast.
                            if (userInfo.code == 10038 || userInfo.code == 10039) {
                                if (activity == null) {
                                    return;
                                }
                                activity.showToast(msg);
                            } else {
                                showToast(msg);
                            }
                        }
                    }
                });

    }
    private void handleUserAuthResult(UserInfoResult userInfo, UserAuth userAuth) {
        // Like the map step in loginWithWx, this normalises a null code to -1 before the numeric
        // comparisons.
        if (userInfo.code == null) {
            userInfo.code = -1;
        }
        // Success here needs both tokens, a user and a non-null home id. The session is saved with
        // the request's phone.
        if (userInfo.code == 0 && userInfo.refreshToken != null && userInfo.accessToken != null
                && userInfo.user != null && userInfo.user.getHomeId() != null) {
            UserInfoResult.UserBean userResult = userInfo.user;
            HomeSession.getInstance().saveUser(userResult,userAuth.getPhone(),userInfo.accessToken,userInfo.refreshToken);
            HomeSession.getInstance().setLoginState(2);
            ValreRixAppManager
                    .instance()
                    .getAppComponent()
                    .getUserDao()
                    .insertOrReplace(new UserEntity(userInfo.user));
            // The session and database are updated before this check, so they persist even when
            // the activity is already gone.
            BaseActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // A blank user name sends the user to basic-info entry and keeps this screen open.
            // Otherwise guest mode is cleared, MainActivity opens and this screen finishes.
            if (TextUtils.isEmpty(userResult.getName().trim())) {
                BasicInfoInputActivity.launch(activity, userInfo.user);
            } else {
                HomeSession.getInstance().setGuestMode(false);
                MainActivity.launch(activity);
                activity.finish();
            }

        } else if (userInfo.code == 10021) {
            // Code 10021 shows a prompt to register first, and nothing is reported.
            BaseActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.showToast("您还没有注册，请先注册");
        } else {
            // Any other outcome is reported with the mapped message plus the request's string, and
            // then shown as a toast.
            String message = ValreRixErrorCode.getErrorMessage(userInfo.code, "操作失败，请重试");
            ErrorReport errorReport = new ErrorReport(
                    userInfo.code,
                    message+","+userAuth.toString());

            BaiduStatisticsAdapter.reportError(
                    ValreRixAppManager
                            .instance()
                            .application(),
                    errorReport);
            showToast(message);
        }
    }
}
