/*
 * Drives the login screen: it builds encrypted login requests for phone-and-password and for WX
 * openid sign-in, sends them through the shared HTTP API, and turns the replies into navigation,
 * toasts or error reports on LoginActivity. Both requests follow the same path: the network call
 * runs on a new thread, and a map step on the app's work scheduler decrypts the reply and saves
 * the session to UserPrefs and the DAO session. An observer on the main thread then decrypts the
 * reply again to choose the screen outcome. The presenter registers with EventBus when it is built
 * and unregisters in detachView, so its two event handlers run between those points. It also
 * restores the last saved phone number into the form by matching its prefix against the country
 * code resource list.
 */
package com.valrerix.smarthome.presenter.person;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.event.SubmitBaseInfoSuccessEvent;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.model.http.request.GetInfoByOpenId;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.request.UserAuth;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.UserInfoResult;
import com.valrerix.smarthome.model.http.response.WXPersonDataResult;
import com.valrerix.smarthome.ui.home.MainActivity;
import com.valrerix.smarthome.ui.person.LoginActivity;
import com.valrerix.smarthome.ui.person.WXLoginBindActivity;
import com.valrerix.smarthome.utils.AESUtils;

import app.util.ByteCodec;
import app.download.StatusCodeException;
import app.event.TextHolder;
import app.prefs.UserPrefs;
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

/**
 * The generic parameter makes getActivity() return a LoginActivity, so the callbacks can call its
 * login-specific methods. getActivity() may return null once the screen is gone, and the UI
 * branches below check for that before touching it.
 */
public class LoginPresenter extends VerCodePresenter<LoginActivity> {

    public LoginPresenter(LoginActivity activity) {
        super(activity);
        EventBus.getDefault().register(this);
    }

    /**
     * Password login; ssid is sent in the verify_code field. Success is judged twice: first in the
     * background map step, which saves the session, then on the main thread, which navigates or
     * reports the outcome.
     */
    public void loginByAccount(String countryCode, String phoneNum, String password, String ssid) {
        final HttpCommonDataRequest request = new HttpCommonDataRequest();
        request.setCmd("UserTokenRequest");
        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance().buildCommonRequest();

        boolean isTablet = UserPrefs.getInstance().isTablet();
        // Tablets report soft_type 2 and phones report 1; for example, isTablet() returning true
        // gives softType 2.
        int softType = isTablet?2:1;
        // The account name is the country code and the number joined by a dash, so "86" and
        // "12345678" become "86-12345678".
        final UserAuth userAuth = new UserAuth(countryCode + "-" + phoneNum, password);
        userAuth.setModel(WeatherRepository.getInstance().getPhoneModel());
        userAuth.setDevice_name(Build.MODEL);
        userAuth.setSoft_type(softType);
        userAuth.setVerify_code(ssid);
        userAuth.setSys_version("Android " + Build.VERSION.RELEASE);
        userAuth.setSoft_version_code(960);
        userAuth.setSoft_version("4.5.0");
        // The UserAuth JSON is nested as a string inside the common request body, and that body is
        // serialized again before it is encrypted.
        bodyRequest.setRequest(new Gson().toJson(userAuth));

        String rand = AppConstant.generateRandomAlphanumeric16();
        // The random string is passed to AESUtils.encrypt and is also prepended unencrypted, so
        // the body is rand followed by the Base64 text of the encoded ciphertext. Flag 0 is
        // Base64.DEFAULT, which inserts line breaks into long output.
        request.setBody(rand + Base64.encodeToString(ByteCodec.encode(AESUtils.encrypt(new Gson().toJson(bodyRequest), "PLACEHOLDER_KEY1", rand, "AES/CBC/PKCS5Padding")), 0));
        // The HTTP call runs on a fresh thread. The map step runs on the app's work scheduler,
        // which keeps preference and database writes off the main thread, and the Observer runs on
        // the main thread for UI work.
        ValreRixAppManager.instance().getAppComponent().getHttpApi().postRequest(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                .map(new Function<HttpCommonBodyResponse, HttpCommonBodyResponse>() {
                    @Override
                    public HttpCommonBodyResponse apply(HttpCommonBodyResponse httpCommonBodyResponse) throws Exception {
                        // Only an outer error_code of 0 carries a body worth decoding. Other
                        // replies pass through untouched, and onNext shows their message.
                        if (httpCommonBodyResponse.error_code == 0) {
                            String bodyResponse = httpCommonBodyResponse.getBody();
                            String s1 = WeatherRepository.getInstance().decryptResponse(bodyResponse);
                            UserInfoResult result = new Gson().fromJson(s1, UserInfoResult.class);
                            // error_code is a boxed Integer, and comparing a null one with 0 would
                            // throw NullPointerException on unboxing. A missing code therefore
                            // becomes -1 and is treated as a failure.
                            if (result.error_code == null) {
                                result.error_code = -1;
                            }
                            // Session state is saved only when the inner code is 0 and the
                            // address, token and user are all present. onNext applies the same
                            // test to decide on navigation, so the main screen opens only after
                            // this save.
                            if (result.error_code == 0 && result.access_addr != null && result.access_token != null
                                    && result.user != null) {
                                Log.i("sss","password-------"+new Gson().toJson(result.user));
                                UserPrefs.getInstance().saveLogin(result.user, userAuth.getPassword(), result.access_token, result.access_addr);
                                // The expiry is stored as text; concatenating with "" converts
                                // whatever type the getter returns into a string.
                                UserPrefs.getInstance().setTokenExpiredTime(result.getAccess_token_expired_at() + "");
                                UserPrefs.getInstance().setFamilyType(2);
                                // insertOrReplace keeps one local row per primary key, so logging
                                // in again overwrites the earlier row for that user.
                                ValreRixAppManager.instance().getAppComponent().getDaoSession().insertOrReplace(new UserEntity(result.user));
                            }
                        }
                        // The unchanged response is passed on, so onNext decrypts and parses the
                        // body a second time instead of receiving the parsed result.
                        return httpCommonBodyResponse;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // procStart runs as soon as the request is subscribed, before any reply
                        // arrives. procComplete in onComplete or onError balances it.
                        procStart();
                    }

                    @Override
                    public void onNext(HttpCommonBodyResponse result) {
                        if (result.error_code == 0) {
                            String bodyResponse = result.getBody();
                            String decrypt = WeatherRepository.getInstance().decryptResponse(bodyResponse);
                            UserInfoResult userInfoResult = new Gson().fromJson(decrypt, UserInfoResult.class);
                            if (userInfoResult.error_code == null) {
                                userInfoResult.error_code = -1;
                            }

                            // An inner code of 0 with all fields present completes the login: the
                            // login type is set to password and MainActivity opens. Finishing the
                            // activity afterwards removes the login screen from the back stack.
                            if (userInfoResult.error_code == 0) {
                                LoginActivity cur = getActivity();
                                if (cur == null) {
                                    return;
                                }

                                if (userInfoResult.access_addr != null
                                        && userInfoResult.access_token != null
                                        && userInfoResult.user != null) {
                                    String userNick = userInfoResult.user.getNick();
                                    UserPrefs.getInstance().setNeedLogin(false);
                                    UserPrefs.getInstance().setOpenid(userInfoResult.user.getOpenid());
                                    UserPrefs.getInstance().setLoginType("password");
                                    MainActivity.startMainActivity(cur);
                                    cur.finish();
                                    return;
                                } else {
                                    // A code of 0 with a missing field shows the data error toast
                                    // and reports a StatusCodeException that carries the whole
                                    // result's text.
                                    cur.showToast("数据异常，试重试");
                                    StatusCodeException codeException = new StatusCodeException(userInfoResult.error_code, userInfoResult.toString());
                                    BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), codeException);
                                }
                            } else {
                                // 未注册
                                if (userInfoResult.error_code == 10021) {
                                    LoginActivity cur = getActivity();
                                    if (cur == null) {
                                        return;
                                    }
                                    cur.showToast("您还没有注册，请先注册");
                                } else if (userInfoResult.error_code == 10036) {
                                    LoginActivity cur = getActivity();
                                    if (cur == null) {
                                        return;
                                    }
                                    cur.showWeakPwdDialog();
                                } else {
                                    final LoginActivity cur = getActivity();
                                    String msg = ValreRixErrorCode.getMessageOrDefault(userInfoResult.error_code, "操作失败，请重试");
                                    // Codes 10038 and 10039 hand the UserAuth back to the activity
                                    // through setUserAuth, with no toast and no report.
                                    if (userInfoResult.error_code == 10038 || userInfoResult.error_code == 10039) {
                                        if (cur == null) {
                                            return;
                                        }
                                        cur.setUserAuth(userAuth);
                                    } else {
                                        // Any other inner code is reported and shown using the
                                        // text from ValreRixErrorCode, or the generic retry text
                                        // when that lookup has none.
                                        StatusCodeException codeException = new StatusCodeException(userInfoResult.error_code, msg);
                                        BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), codeException);
                                        showToast(msg);
                                    }
                                }
                            }
                        } else {
                            // A non-zero outer code means the body was never decoded. Its message
                            // comes from the same lookup, with the generic retry text as the
                            // fallback.
                            String msg = ValreRixErrorCode.getMessageOrDefault(result.error_code, "操作失败，请重试");
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onComplete after onError, so this handler ends the
                        // progress itself with procComplete. Before that, procError shows the
                        // failure text with the exception appended.
                        procError(e, "登录失败，请重试" + e);
                        procComplete();
                        BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), e);
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * Openid login. wxPersonDataResult is used only to open the bind screen when the reply has
     * code 0 but no token. The appid is fixed at 1, and the version code matches the password
     * path.
     */
    public void loginByWXOpenId(final String openId, final WXPersonDataResult wxPersonDataResult) {
        final HttpCommonDataRequest request = new HttpCommonDataRequest();
        request.setCmd("UserInfoByOpenidRequest");
        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        String model = WeatherRepository.getInstance().getPhoneModel();
        GetInfoByOpenId getInfoByOpenId = new GetInfoByOpenId();
        getInfoByOpenId.setAppid(1L);
        getInfoByOpenId.setModel(model);
        getInfoByOpenId.setSoft_version_code(960);
        getInfoByOpenId.setOpenid(openId);
        bodyRequest.setRequest(new Gson().toJson(getInfoByOpenId));


        String rand = AppConstant.generateRandomAlphanumeric16();

        request.setBody(rand + Base64.encodeToString(ByteCodec.encode(AESUtils.encrypt(new Gson().toJson(bodyRequest), "PLACEHOLDER_KEY1", rand, "AES/CBC/PKCS5Padding")), 0));
        Log.i("aaa", " wx request--" + new Gson().toJson(getInfoByOpenId));
        ValreRixAppManager.instance().getAppComponent().getHttpApi().postRequest(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                .map(new Function<HttpCommonBodyResponse, HttpCommonBodyResponse>() {
                    @Override
                    public HttpCommonBodyResponse apply(HttpCommonBodyResponse httpCommonBodyResponse) throws Exception {
                        if (httpCommonBodyResponse.getError_code() == 0) {
                            String bodyResponse = httpCommonBodyResponse.getBody();
                            String s1 = WeatherRepository.getInstance().decryptResponse(bodyResponse);
                            UserInfoResult result = new Gson().fromJson(s1, UserInfoResult.class);
                            if (result.error_code == null) {
                                result.error_code = -1;
                            }
                            // Unlike the password path, the only test for saving is a non-empty
                            // token. An empty string is stored as the password because this path
                            // has none.
                            if (!TextUtils.isEmpty(result.access_token)) {
                                Log.i("sss","wx-------"+new Gson().toJson(result.user));
                                UserPrefs.getInstance().saveLogin(result.user, "", result.access_token, result.access_addr);
                                Log.i("aaa", " wx result--" + new Gson().toJson(result.user));
                                UserPrefs.getInstance().setTokenExpiredTime(result.getAccess_token_expired_at() + "");
                                UserPrefs.getInstance().setFamilyType(2);
                                ValreRixAppManager.instance().getAppComponent().getDaoSession().insertOrReplace(new UserEntity(result.user));
                            }
                        }
                        return httpCommonBodyResponse;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpCommonBodyResponse result) {
                        if (result.getError_code() == 0) {
                            String bodyResponse = result.getBody();
                            String decrypt = WeatherRepository.getInstance().decryptResponse(bodyResponse);
                            UserInfoResult userInfoResult = new Gson().fromJson(decrypt, UserInfoResult.class);
                            if (userInfoResult.error_code == null) {
                                userInfoResult.error_code = -1;
                            }
                            if (userInfoResult.error_code == 0) {
                                LoginActivity cur = getActivity();
                                if (cur == null) {
                                    return;
                                }
                                // A non-empty token opens the main screen with login type wx. An
                                // empty one opens WXLoginBindActivity with the profile data passed
                                // in, and the login screen stays open underneath.
                                if (!TextUtils.isEmpty(userInfoResult.access_token)) {
                                    UserPrefs.getInstance().setNeedLogin(false);
                                    UserPrefs.getInstance().setOpenid(userInfoResult.user.getOpenid());
                                    UserPrefs.getInstance().setLoginType("wx");
                                    MainActivity.startMainActivity(cur);
                                    cur.finish();
                                    return;
                                } else {
                                    WXLoginBindActivity.start(cur, wxPersonDataResult);
                                }
                            } else {
                                String msg = ValreRixErrorCode.getMessageOrDefault(userInfoResult.error_code, "操作失败，请重试");
                                showToast(msg);
                            }
                        } else {
                            String msg = ValreRixErrorCode.getMessageOrDefault(result.getError_code(), "操作失败，请重试");
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only written to the log, so the user sees no message on
                        // this path.
                        Log.i("aaa", " wx userInfoResult error--" + e);
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    private void handleLoginResult(UserInfoResult result, UserAuth userAuth) {
        if (result.error_code == null) {
            result.error_code = -1;
        }
        if (result.error_code == 0 && result.access_addr != null && result.access_token != null) {
            if (result.user != null && result.user.getMobile() != null) {
                UserPrefs.getInstance().saveLogin(result.user, userAuth.getPassword(), result.access_token, result.access_addr);
                UserPrefs.getInstance().setFamilyType(2);
                ValreRixAppManager.instance().getAppComponent().getDaoSession().insertOrReplace(new UserEntity(result.user));
                LoginActivity cur = getActivity();
                if (cur == null) {
                    return;
                }
                String userNick = result.user.getNick();
                UserPrefs.getInstance().setNeedLogin(false);
                MainActivity.startMainActivity(cur);
                cur.finish();
                return;
            }
        }
        if (result.error_code == 10021) {
            LoginActivity cur = getActivity();
            if (cur == null) {
                return;
            }
            cur.showToast("您还没有注册，请先注册");
        } else {
            String msg = ValreRixErrorCode.getMessageOrDefault(result.error_code, "操作失败，请重试");
            StatusCodeException codeException = new StatusCodeException(result.error_code, msg);
            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), codeException);
            showToast(msg);
        }
    }

    @Override
    public void detachView() {
        // Unregistering pairs with the register call in the constructor. Without it, EventBus
        // would keep a reference to this presenter and deliver events after the view is gone.
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When another screen posts SubmitBaseInfoSuccessEvent, this handler closes the login screen.
     * ThreadMode.MAIN makes finish run on the main thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitBaseInfoSuccessEvent(SubmitBaseInfoSuccessEvent event) {
        BaseActivity cur = getActivity();
        if (cur != null) {
            cur.finish();
        }
    }

    /**
     * EventBus matches subscribers by event type, so any TextHolder posted while this presenter is
     * registered arrives here, and its text goes to fetchWxUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXAuthSuccessEvent(TextHolder event) {
        LoginActivity cur = getActivity();
        if (cur != null) {
            cur.fetchWxUserInfo(event.getText());
        }
    }

    /**
     * Restores the saved phone number into the form. The lookup runs on a new thread and its
     * result is applied on the main thread; if the activity is already gone, the stream completes
     * without emitting.
     */
    public void loadSavedPhoneNumber() {
        Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(
                    @NonNull ObservableEmitter<Map<String, String>> emitter)
                    throws Exception {
                LoginActivity cur = getActivity();
                if (cur == null) {
                    emitter.onComplete();
                    return;
                }

                // Every key starts as null, and HashMap accepts null values, so the consumer can
                // detect a failed match by checking for nulls.
                Map<String, String> map = new HashMap<>();
                //phoneNum和phoneArea应同时有值或同时为null
                map.put("phoneNum", null);
                map.put("phoneArea", null);
                map.put("phoneCountry", null);

                String savePhone = UserPrefs.getInstance().getPhoneNum();
                // The saved value is split on dashes and only the first two parts are used. For
                // example, "86-12345678" gives area "86" and number "12345678", while a value
                // without a dash leaves all three keys null.
                if (savePhone != null && savePhone.contains("-")) {
                    String[] s = savePhone.split("-");
                    if (s.length > 1) {
                        // Each resource item must read name*code, split on a literal asterisk; an
                        // item without one would make split[1] throw. The loop does not stop at a
                        // match, so the last item with that code sets the country name.
                        String[] countryNumArray = cur.getResources().getStringArray(R.array.country_code_list);
                        for (String item : countryNumArray) {
                            String[] split = item.split("\\*");
                            String countryName = split[0].trim();
                            String countryCode = split[1].trim();
                            if (s[0].trim().equals(countryCode)) {
                                map.put("phoneNum", s[1]);
                                map.put("phoneArea", s[0]);
                                map.put("phoneCountry", countryName);
                            }
                        }
                    }
                }

                emitter.onNext(map);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(@NonNull Map<String, String> map)
                            throws Exception {
                        String phoneNum = map.get("phoneNum");
                        String phoneArea = map.get("phoneArea");
                        String phoneCountry = map.get("phoneCountry");
                        // The form is filled only when all three values are set, so a saved prefix
                        // with no matching country never reaches applyCountryAndPhone.
                        if (phoneArea != null && phoneNum != null
                                && phoneCountry != null) {
                            LoginActivity cur = getActivity();
                            if (cur != null) {
                                cur.applyCountryAndPhone(phoneArea,
                                        phoneCountry,
                                        phoneNum);
                            }
                        }
                    }
                });
    }
}
