/*
 * Drives the login screen's WX sign-in and its stored-phone prefill, on top of the
 * verification-code presenter it extends. requestWxUserInfo builds an encrypted
 * UserInfoByOpenidRequest and posts it. It decrypts the reply on the work scheduler to save any
 * returned login, then on the main thread either opens the bind screen or enters the main screen.
 * loadPhoneCountry splits the saved phone number and matches its area code against a country list
 * resource, then hands the parts to the activity. The presenter is registered with the default
 * EventBus from construction until detachView, and while registered it forwards each TextHolder
 * event's text to the activity.
 */
package com.valrerix.smarthome.presenter.person;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.model.http.request.GetInfoByOpenId;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.UserInfoResult;
import com.valrerix.smarthome.model.http.response.WXPersonDataResult;
import com.valrerix.smarthome.ui.home.MainActivity;
import com.valrerix.smarthome.ui.person.VerCodeLoginActivity;
import com.valrerix.smarthome.ui.person.WXLoginBindActivity;
import com.valrerix.smarthome.utils.AESUtils;

import app.prefs.UserPrefs;
import app.event.TextHolder;
import app.util.ByteCodec;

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

public class VerCodeLoginPresenter extends VerCodePresenter<VerCodeLoginActivity> {

    public VerCodeLoginPresenter(VerCodeLoginActivity activity) {
        super(activity);
        EventBus.getDefault().register(this);
    }

    /**
     * 请求微信用户信息
     */
    public void requestWxUserInfo(String accessToken, WXPersonDataResult weChatData) {
        // The outer request carries only a command name and an encrypted body; the real parameters
        // travel inside bodyRequest.
        HttpCommonDataRequest baseRes = new HttpCommonDataRequest();
        baseRes.setCmd("UserInfoByOpenidRequest");
        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        String model = WeatherRepository.getInstance().getPhoneModel();
        GetInfoByOpenId weixinInfoRequest = new GetInfoByOpenId();
        // appid and soft_version_code are fixed values on every call, and the openid field is
        // filled from the accessToken argument, not from a separate openid.
        weixinInfoRequest.setAppid(1L);
        weixinInfoRequest.setModel(model);
        weixinInfoRequest.setSoft_version_code(960);
        weixinInfoRequest.setOpenid(accessToken);

        // The inner request is serialized to JSON and stored as a string field of the common body,
        // so the encrypted payload is JSON nested inside JSON.
        bodyRequest.setRequest(new Gson().toJson(weixinInfoRequest));
        // A fresh random string is made per call; it is both passed to the encrypt call and
        // prepended in clear to the Base64 text, so it sits at the front of the body.
        String randomString = AppConstant.generateRandomAlphanumeric16();
        String body = randomString + Base64.encodeToString(ByteCodec.encode(
                AESUtils.encrypt(new Gson().toJson(bodyRequest), "YOUR_AES_KEY_16B", randomString, "AES/CBC/PKCS5Padding")), Base64.DEFAULT);
        baseRes.setBody(body);
        Log.i("aaa", " wx request--" + new Gson().toJson(weixinInfoRequest));
        // The network call runs on a new thread, the decrypt-and-save step on the app's work
        // scheduler so preference and database writes stay off the UI thread, and onNext runs on
        // the main thread.
        ValreRixAppManager.instance().getAppComponent().getHttpApi().postCommonRequest(baseRes)
                .subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                .map(new Function<HttpCommonBodyResponse, HttpCommonBodyResponse>() {
                    @Override
                    public HttpCommonBodyResponse apply(HttpCommonBodyResponse httpCommonBodyResponse) throws Exception {
                        // Saving happens only when the envelope error_code is 0 and a non-empty
                        // access_token came back; either way the response is passed on unchanged,
                        // and onNext decides what to show.
                        if (httpCommonBodyResponse.getError_code() == 0) {
                            String strDec = httpCommonBodyResponse.getBody();
                            String s1 = WeatherRepository.getInstance().decryptResponse(strDec);
                            UserInfoResult result = new Gson().fromJson(s1, UserInfoResult.class);
                            if (result.error_code == null) {
                                result.error_code = -1;
                            }
                            if (!TextUtils.isEmpty(result.access_token)) {
                                UserInfoResult.UserBean user = result.user;
                                // This path has no password, so an empty one is stored with the
                                // user; the expiry is saved as the string form of the numeric
                                // value, and family type 2 is set.
                                UserPrefs.getInstance().saveLogin(user, "", result.access_token, result.access_addr);
                                Log.i("aaa", " wx result--" + new Gson().toJson(result.user));
                                UserPrefs.getInstance().setTokenExpiredTime(result.getAccess_token_expired_at() + "");
                                UserPrefs.getInstance().setFamilyType(2);
                                // insertOrReplace overwrites an existing row for the same entity
                                // key instead of failing on a repeat login.
                                ValreRixAppManager.instance().getAppComponent().getDaoSession().insertOrReplace(new com.valrerix.smarthome.model.entity.UserEntity(result.user));
                            }
                        }
                        return httpCommonBodyResponse;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpCommonBodyResponse httpCommonBodyResponse) {
                        // onNext decrypts and parses the body a second time because the map step
                        // returns the raw response, not its parsed result.
                        if (httpCommonBodyResponse.getError_code() == 0) {
                            String strDec = httpCommonBodyResponse.getBody();
                            String s1 = WeatherRepository.getInstance().decryptResponse(strDec);
                            UserInfoResult result = new Gson().fromJson(s1, UserInfoResult.class);
                            // This result is a fresh parse, independent of the one patched to -1
                            // in map, so a missing error_code is patched here as well.
                            if (result.error_code == null) {
                                result.error_code = -1;
                            }
                            // Comparing the Integer with 0 unboxes it, which is why the null patch
                            // above must come first.
                            if (result.error_code == 0) {
                                // If the screen was detached while the request ran, no navigation
                                // happens, although the map step may already have saved the login.
                                VerCodeLoginActivity activity = (VerCodeLoginActivity) getActivity();
                                if (activity == null) {
                                    return;
                                }
                                // An empty token sends the user to the bind screen with the WX
                                // profile data passed in; otherwise the session flags are set and
                                // the main screen replaces this one.
                                if (TextUtils.isEmpty(result.access_token)) {
                                    WXLoginBindActivity.start(activity, weChatData);
                                } else {
                                    UserPrefs.getInstance().setNeedLogin(false);
                                    UserPrefs.getInstance().setOpenid(result.user.getOpenid());
                                    UserPrefs.getInstance().setLoginType("wx");
                                    MainActivity.startMainActivity(activity);
                                    activity.finish();
                                }
                            } else {
                                // A result error is looked up by code, with a generic retry text
                                // as the fallback; an envelope error below uses the same lookup
                                // with its own code.
                                String message = ValreRixErrorCode.getMessageOrDefault(result.error_code, "操作失败，请重试");
                                showToast(message);
                            }
                        } else {
                            String message = ValreRixErrorCode.getMessageOrDefault(httpCommonBodyResponse.getError_code(), "操作失败，请重试");
                            showToast(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged: no toast is shown, and procComplete is not
                        // called on this path.
                        Log.i("aaa", " wx userInfoResult error--" + e);

                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * 获取本地的国家以及手机号
     */
    public void loadPhoneCountry() {
        // The work runs on a new thread and delivers one map on the main thread; if no activity is
        // attached, the stream completes with no item and the consumer never runs.
        Observable.create(new ObservableOnSubscribe<Map<String, String>>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<Map<String, String>> emitter) throws Exception {
                VerCodeLoginActivity activity = getActivity();
                if (activity == null) {
                    emitter.onComplete();
                    return;
                }
                // All three keys start as null, so the consumer can tell a failed match from a
                // found one by checking for null.
                Map<String, String> data = new HashMap<>();
                data.put("phoneNum", null);
                data.put("phoneArea", null);
                data.put("phoneCountry", null);
                String phoneNum = UserPrefs.getInstance().getPhoneNum();
                // The stored number is expected as area, dash, number. For example "44-1234567"
                // splits into area "44" and number "1234567"; a value with no dash, or with
                // nothing after it, leaves all three null.
                if (null != phoneNum && phoneNum.contains("-")) {
                    String[] split = phoneNum.split("-");
                    if (split.length > 1) {
                        // Each country_code_list entry must contain a '*' separating a country
                        // name from a code, or codes[1] throws; both parts are trimmed before
                        // comparing.
                        String[] countryCodes = activity.getResources().getStringArray(com.valrerix.smarthome.R.array.country_code_list);
                        for (String countryCode : countryCodes) {
                            String[] codes = countryCode.split("\\*");
                            String country = codes[0];
                            String code = codes[1];
                            country = country.trim();
                            code = code.trim();
                            String phoneCode = split[0];
                            // The loop does not stop at a match, so if several entries share the
                            // code, the last one decides the country.
                            if (phoneCode.trim().equals(code)) {
                                data.put("phoneNum", split[1]);
                                data.put("phoneArea", split[0]);
                                data.put("phoneCountry", country);
                            }
                        }
                    }
                }
                emitter.onNext(data);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(@NonNull Map<String, String> stringStringMap) throws Exception {
                        String phoneNum = stringStringMap.get("phoneNum");
                        String phoneArea = stringStringMap.get("phoneArea");
                        String phoneCountry = stringStringMap.get("phoneCountry");
                        // Any null means no code matched, and the form is left as it is.
                        if (null == phoneArea || null == phoneNum || null == phoneCountry) {
                            return;
                        }
                        VerCodeLoginActivity activity = getActivity();
                        if (null != activity) {
                            activity.applyCountry(phoneArea, phoneCountry, phoneNum);
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // This pairs with the constructor's register; without it the bus keeps a reference to this
        // presenter and keeps delivering events after the screen is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; the event text goes to the activity's fetchWxUserInfo and is
     * dropped when no activity is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXAuthSuccessEvent(TextHolder textHolder) {
        VerCodeLoginActivity activity = getActivity();
        if (activity != null) {
            activity.fetchWxUserInfo(textHolder.getText());
        }
    }
}
