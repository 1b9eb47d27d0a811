/*
 * Base presenter for screens that send an SMS verification code and show a resend countdown; the
 * login and bind presenters extend it. sendVerCode checks the activity's phone number and hands
 * off to postVerCodeRequest. That method signs the parameters with createSign, wraps and encrypts
 * the request, and posts it. A zero envelope error_code starts a one-per-second countdown that
 * ends by calling the activity's startCountdown; on an envelope error or a failed call, that
 * activity method is called at once instead. The running countdown is held in countdownDisposable,
 * which startCountdown, its own callbacks and detachView share.
 */
package com.valrerix.smarthome.presenter.person;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.presenter.BasePresenter;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.request.VerCode;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.VerCodeResult;
import com.valrerix.smarthome.ui.person.VerCodeActivity;
import com.valrerix.smarthome.utils.AESUtils;
import com.valrerix.smarthome.utils.MD5Util;

import app.util.ByteCodec;
import app.download.StatusCodeException;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class VerCodePresenter<T extends VerCodeActivity> extends BasePresenter<T> {

    public final String TAG = VerCodePresenter.class.getSimpleName();

    public static final String REQUEST_VER_CODE = "requestVerCode";

    /**
     * Length of the countdown in seconds; it is both the number of ticks and the value each tick
     * is subtracted from.
     */
    public final int countdownSeconds = 60;

    public VerCodePresenter(T activity) {
        super(activity);
    }

    /**
     * Holds the running countdown; it is replaced by each startCountdown and disposed on the last
     * tick, on error and on detach.
     */
    public Disposable countdownDisposable = null;

    /**
     * 创建Sign
     */
    private String createSign(Map<String, String> sortedMap, String appSecret) {
        // Sorts entries by key and joins each entry with a value as key=value&. It drops the final
        // '&', appends appSecret and returns the MD5 of that string. For example, {b=2, a=1,
        // c=null} with secret S gives "a=1&b=2S". An empty map makes the substring end index -1,
        // which throws and yields null, as any other exception does.
        try {
            // 对参数名进行字典排序
            List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(sortedMap.entrySet());
            // Sorting by key makes the result independent of the map's iteration order, so the
            // same parameters always give the same signature.
            infoIds.sort(new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> the, Map.Entry<String, String> later) {
                    return the.getKey().compareTo(later.getKey());
                }

            });
            StringBuilder prestr = new StringBuilder();
            for (Map.Entry<String, String> item : infoIds) {
                if (item.getKey() != null || item.getKey() != "") {
                    String key = item.getKey();
                    String val = item.getValue();
                    if (val != "" && val != null) {
                        prestr.append(key + "=" + val + "&");
                    }
                }
            }
            //去掉最后一个&
            String message = prestr.substring(0, prestr.length() - 1).toString();
            //appSeCret
            message = message + appSecret;
            //去掉所有的＆
            String messageJson = message.replace("&", "");
            String jsonHash = messageJson + appSecret;
            return MD5Util.md5(message);
        } catch (Exception e) {
            // The caller sets whatever comes back as the sign, including null.
            return null;
        }
    }

    /**
     * 开始计时
     */
    public void startCountdown() {

        // Disposing a previous run first means a repeated send restarts the countdown rather than
        // leaving two timers updating the screen.
        if (null != countdownDisposable) {
            countdownDisposable.dispose();
        }

        countdownDisposable = null;

        // intervalRange emits 1 through countdownSeconds, the first at once and then one per
        // second. With 60, tick 1 shows 59, tick 59 shows 1, and tick 60 ends the countdown.
        countdownDisposable = Flowable.intervalRange(1, countdownSeconds, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        VerCodeActivity activity = getActivity();
                        // Ticks that arrive after detach are ignored instead of reaching a missing
                        // activity.
                        if (null == activity) {
                            return;
                        }
                        int count = aLong.intValue();
                        if (count < countdownSeconds) {
                            getActivity().showCountdown(countdownSeconds - count);
                        } else {
                            // On the last tick the activity's startCountdown is called and the
                            // subscription disposes itself from inside its own callback.
                            getActivity().startCountdown();
                            countdownDisposable.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // An error in the timer ends the countdown the same way as the last tick.
                        getActivity().startCountdown();
                        countdownDisposable.dispose();
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Stops the timer so that no tick reaches the screen after detach.
        if (null != countdownDisposable) {
            countdownDisposable.dispose();
        }
    }

    /**
     * 发送验证码
     */
    public void sendVerCode(String codeType, String mobileAreaCode) {

        // With no activity this returns silently; a number that is empty after trimming gets a
        // toast and no request is sent.
        VerCodeActivity activity = getActivity();

        if (null == activity) {
            return;
        }

        String mobile = activity.getPhoneNumber();

        if (mobile.trim().length() == 0) {
            activity.showToast("手机号不能为空");
            return;
        }
        Log.i("info", "mobileAreaCode-----" + mobileAreaCode);
        postVerCodeRequest(mobile, mobileAreaCode, codeType);
    }

    private void postVerCodeRequest(String mobile, String mobileAreaCode, String codeType) {
        HttpCommonDataRequest baseRes = new HttpCommonDataRequest();
        baseRes.setCmd("SmsCodeRequest");
        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        // The phone is sent as area code and number joined by a dash, e.g. "44" and "1234567"
        // become "44-1234567", the same form loadPhoneCountry splits apart.
        VerCode verCode = new VerCode(mobileAreaCode + "-"+ mobile, codeType);
        verCode.setAppid(1L);
        verCode.setTimestamp(System.currentTimeMillis());
        Map<String, String> sortedMap = verCode.getMap();
        String appSecret = "YOUR_APP_SECRET";
        verCode.setSign(createSign(sortedMap, appSecret));
        // The request is wrapped and encrypted the same way as the WX info request: JSON nested in
        // the common body, encrypted with a per-call random string that is also prepended to the
        // Base64 text.
        bodyRequest.setRequest(new Gson().toJson(verCode));
        String randomString = AppConstant.generateRandomAlphanumeric16();
        String body = randomString + Base64.encodeToString(ByteCodec.encode(
                AESUtils.encrypt(new Gson().toJson(bodyRequest), "YOUR_AES_KEY_16B", randomString, "AES/CBC/PKCS5Padding")), Base64.DEFAULT);
        baseRes.setBody(body);
        Log.i("info", "request-----" + new Gson().toJson(baseRes));
        ValreRixAppManager.instance().getAppComponent().getHttpApi().postCommonRequest(baseRes)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // procStart here is paired with procComplete in both onComplete and
                        // onError.
                        procStart();
                    }

                    @Override
                    public void onNext(@NotNull HttpCommonBodyResponse httpCommonBodyResponse) {
                        VerCodeActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        Log.i("info", "response-----" + new Gson().toJson(httpCommonBodyResponse));
                        // Only envelope error_code 0 starts the countdown; the decrypted result
                        // can still carry its own error, which is shown as a toast while the
                        // countdown keeps running.
                        if (httpCommonBodyResponse.error_code == 0) {
                            startCountdown();
                            String data = httpCommonBodyResponse.getBody();
                            String s1 = WeatherRepository.getInstance().decryptResponse(data);
                            VerCodeResult result = new Gson().fromJson(s1, VerCodeResult.class);
                            if (result.error_code != 0) {
                                activity.showToast(ValreRixErrorCode.getMessageOrDefault(result.error_code, "发送验证码失败，请重试"));
                            }
                        } else {
                            // On an envelope error the activity's startCountdown is called at
                            // once, and the code, message and request text go to recordException;
                            // this branch shows no toast.
                            activity.startCountdown();
                            String message = ValreRixErrorCode.getMessageOrDefault(httpCommonBodyResponse.error_code, "发送验证码失败，请重试");
                            StatusCodeException statusCodeException = new StatusCodeException(httpCommonBodyResponse.error_code,
                                    message + ",param=" + verCode.toString());
                            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), statusCodeException);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // procError gets the message with the exception text appended;
                        // procComplete is then called here because RxJava never calls onComplete
                        // after onError.
                        procError(e, "获取验证码失败，请重试" + e);
                        Log.i("info", "------onError-----" + e);
                        procComplete();
                        VerCodeActivity activity = getActivity();
                        if (null != activity) {
                            activity.startCountdown();
                        }
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }
}
