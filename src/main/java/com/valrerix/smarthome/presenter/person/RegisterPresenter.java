/*
 * Requests a registration verification code for the phone number the screen holds and routes the
 * server's answer back to that screen. onGetVerCodeClick reads the area and phone from the
 * activity, rejects a blank phone, and passes both to requestVerCode. That method builds a signed
 * request through createSign, sends it on a new thread and handles the reply on the main thread. A
 * successful reply opens VerCodeLoginActivity, and other outcomes end in a toast. The subscription
 * is tracked in the base presenter under REQUEST_TAG and released on error or completion.
 */
package com.valrerix.smarthome.presenter.person;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.http.response.VerCodeResult;
import com.valrerix.smarthome.ui.person.RegisterActivity;
import com.valrerix.smarthome.ui.person.VerCodeLoginActivity;
import com.valrerix.smarthome.utils.MD5Util;

import com.valrerix.smarthome.model.http.request.VerCode;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class RegisterPresenter extends VerCodePresenter<RegisterActivity> {

    public RegisterPresenter(RegisterActivity view) {
        super(view);
    }


    public final String logTag = RegisterPresenter.class.getSimpleName();
    /**
     * Key under which the request's Disposable is registered with addDisposable and later removed
     * with removeDispose.
     */
    public final static String REQUEST_TAG = "requestVerCode";

    private void requestVerCode(String area, String phone) {
        // The account number sent to the server is the area and the phone joined by a dash, e.g.
        // area "A" and phone "123" give "A-123".
        String number = area + "-" + phone;
        final VerCode requestBean = new VerCode(number, "register");
        requestBean.setAppid(1L);
        requestBean.setTimestamp(System.currentTimeMillis());
        // The signature is computed over getMap() after appid and timestamp are set, so those two
        // fields are part of what gets signed; setSign comes last.
        String sign = createSign(requestBean.getMap(),"YOUR_SIGN_SECRET");
        requestBean.setSign(sign);
        Log.i("aaa","requestVerCode ----" + new Gson().toJson(requestBean));
        Observer<VerCodeResult> observer = new Observer<VerCodeResult>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                // Registering the Disposable lets the base presenter dispose this request, for
                // example when the view goes away.
                addDisposable(REQUEST_TAG, d);
            }

            @Override
            public void onNext(VerCodeResult verCode) {
                // The reply arrives on the main thread, possibly after the screen is gone, so a
                // missing activity ends handling silently.
                final RegisterActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // The null checks come first because the later comparisons unbox error_code and
                // would throw on a null value.
                if (verCode == null || verCode.error_code == null) {
                    activity.showToast(" 服务器开小差了，请重试");
                    return;
                } else if (verCode.error_code == 10016) {
                    activity.showToast("验证码发送失败，请重试");
                    return;
                }

                // Only a zero code that also carries a verify_code counts as success and moves on
                // to the code-entry screen.
                if (verCode.error_code == 0 && verCode.verify_code != null) {
                    VerCodeLoginActivity.start(activity);
                    return;
                }

                // Any other reply shows the server's error_msg, or the generic retry text when
                // that message is null or blank.
                String msg = verCode.error_msg;
                if (msg == null || msg.trim().equals("")) {
                    activity.showToast("服务器开小差了，请重试");
                } else {
                    activity.showToast(verCode.error_msg);
                }

            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                // Errors release the tracked Disposable just as onComplete does, so the tag does
                // not keep a finished request.
                removeDispose(REQUEST_TAG);
                final RegisterActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.showToast("网络连接失败，请重试");
            }

            @Override
            public void onComplete() {
                removeDispose(REQUEST_TAG);
            }

        };

        // The network call runs on a fresh thread, and the observer callbacks run on the Android
        // main thread so they can touch the activity.
        ValreRixAppManager
                .instance()
                .getAppComponent()
                .getApi()
                .sendVerCode(requestBean)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
    /**
     * 签名生成算法
     * @param params 请求参数集，所有参数必须已转换为字符串类型
     * @param secret 签名密钥
     * @return 签名，本方法使用 MD5 作为hash算法
     */
    private String createSign (Map<String, String> params, String secret)  {
        try {
            // The entries are copied into a list and sorted by key, so the signature does not
            // depend on the map's iteration order.
            List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(params.entrySet());
            infoIds.sort(new Comparator<Map.Entry<String, String>>() {
                // 排序
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return (o1.getKey()).compareTo(o2.getKey());
                }
            });
            String str = "";
            for (Map.Entry<String, String> e : infoIds) {
                if(e.getKey() == null && e.getKey() == ""){
                    continue;
                }
                String k = e.getKey();
                String v = e.getValue();
                // Entries with an empty or null value are left out, so an empty parameter does not
                // change the signature.
                if (!TextUtils.isEmpty(v)){
                    str += k + "=" + v +"&";
                }
            }
            // The string hashed is the key=value pairs in key order with every '&' removed and the
            // secret appended. For example, {b=2, a=1, c=""} gives "a=1b=2" followed by the
            // secret.
            str = str.replace("&", "");
            str += secret;

            String sign =  MD5Util.md5(str);
            return sign;
        } catch (Exception e) {
            // Any exception during signing yields null, which is then set as the request's sign
            // unchanged.
            return null;
        }
    }

    public void onGetVerCodeClick() {

        final RegisterActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        String phone = activity.getPhoneNumber();
        String area = activity.getPhoneArea();

        // Only a blank phone is rejected here, and the area is passed through without checks.
        if ("".equals(phone.trim())) {
            activity.showToast("输入的手机号不正确");
            return;
        }

        requestVerCode(area,phone);

    }

    public void onBackClick(View view) {
        final RegisterActivity activity = getActivity();
        if (activity == null){
            return;
        }
        activity.finish();
    }

}
