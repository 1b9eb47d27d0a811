/*
 * Presenter for the WX bind screen, reusing its parent's verification-code sending and countdown.
 * loadPhoneCountry prefills the stored area code, country and number. handleLoginResult turns a
 * login reply either into a saved session and the main screen, or into a toast. The presenter
 * listens on the default EventBus from construction until detachView, and it closes its screen
 * when a SubmitBaseInfoSuccessEvent arrives.
 */
package com.valrerix.smarthome.presenter.person;

import android.content.Context;
import android.content.res.Configuration;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.event.SubmitBaseInfoSuccessEvent;
import com.valrerix.smarthome.model.http.request.UserAuth;
import com.valrerix.smarthome.model.http.response.UserInfoResult;
import com.valrerix.smarthome.ui.home.MainActivity;
import com.valrerix.smarthome.ui.person.WXLoginBindActivity;

import app.download.StatusCodeException;
import app.prefs.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXBindUserPresenter extends VerCodePresenter<WXLoginBindActivity> {

    public WXBindUserPresenter(WXLoginBindActivity activity) {
        super(activity);
        EventBus.getDefault().register(this);
    }

    /**
     * Masks out the screen-size bits, so LARGE and XLARGE count as a tablet while SMALL, NORMAL
     * and UNDEFINED do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void detachView() {
        super.detachView();
        // This pairs with the constructor's register, so no events reach this presenter after
        // detach.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 获取本地的国家以及手机号
     */
    public void loadPhoneCountry() {
        // Uses the same parsing as the login presenter's loadPhoneCountry but hands the result to
        // setCountryAndPhone. For example, stored "44-1234567" with an entry whose code trims to
        // "44" yields area "44", number "1234567" and that entry's country.
        Observable.create(new ObservableOnSubscribe<Map<String, String>>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<Map<String, String>> emitter) throws Exception {
                WXLoginBindActivity activity = getActivity();
                if (activity == null) {
                    emitter.onComplete();
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("phoneNum", null);
                data.put("phoneArea", null);
                data.put("phoneCountry", null);
                String phoneNum = UserPrefs.getInstance().getPhoneNum();
                // Without a dash, or with nothing after it, no lookup runs and the consumer
                // returns early on the null values.
                if (null != phoneNum && phoneNum.contains("-")) {
                    String[] split = phoneNum.split("-");
                    if (split.length > 1) {
                        String[] countryCodes = activity.getResources().getStringArray(com.valrerix.smarthome.R.array.country_code_list);
                        for (String countryCode : countryCodes) {
                            String[] codes = countryCode.split("\\*");
                            String country = codes[0];
                            String code = codes[1];
                            country = country.trim();
                            code = code.trim();
                            String phoneCode = split[0];
                            // Every entry is checked, so the last entry with a matching code
                            // decides the country.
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
                        if (null == phoneArea || null == phoneNum || null == phoneCountry) {
                            return;
                        }
                        WXLoginBindActivity activity = getActivity();
                        if (null != activity) {
                            activity.setCountryAndPhone(phoneArea, phoneCountry, phoneNum);
                        }
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitBaseInfoSuccessEvent(SubmitBaseInfoSuccessEvent event) {
        // The finish is skipped when the screen has already been detached.
        BaseActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private void handleLoginResult(UserInfoResult result, UserAuth verCodeReq) {
        // A reply without error_code becomes -1, so the comparisons below unbox a real value and
        // the reply falls through to the generic error branch.
        if (result.error_code == null) {
            result.error_code = -1;
        }
        if (result.error_code == 0) {
            // Success needs access_addr, access_token, user and the user's mobile. A code-0 reply
            // missing any of them falls through to the error branch and is recorded and shown with
            // code 0.
            if (result.access_addr != null && result.access_token != null && result.user != null && result.user.getMobile() != null) {
                UserInfoResult.UserBean user = result.user;
                // Unlike the WX info path, the password from the request is stored with the login.
                UserPrefs.getInstance().saveLogin(user, verCodeReq.getPassword(), result.access_token, result.access_addr);
                UserPrefs.getInstance().setFamilyType(2);
                //使用greenDao更新数据库信息
                ValreRixAppManager.instance().getAppComponent().getDaoSession().insertOrReplace(new com.valrerix.smarthome.model.entity.UserEntity(result.user));
                // The session and the database row are written before the activity check, so a
                // detached screen still leaves the user logged in, just without navigation.
                WXLoginBindActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                user.getNick();
                UserPrefs.getInstance().setNeedLogin(false);
                MainActivity.startMainActivity(activity);
                activity.finish();
                return;
            }
        }
        // Code 10021 gets a fixed registration prompt and is not sent to recordException; every
        // other code, including -1, is looked up, recorded with the request text and shown as a
        // toast.
        if (result.error_code == 10021) {
            //账号写错，没有注册过
            WXLoginBindActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.showToast("您还没有注册，请先注册");
        } else {
            String message = ValreRixErrorCode.getMessageOrDefault(result.error_code, "操作失败，请重试");
            StatusCodeException statusCodeException = new StatusCodeException(result.error_code, message.concat(",").concat(verCodeReq.toString()));
            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), statusCodeException);
            showToast(message);
        }
    }
}
