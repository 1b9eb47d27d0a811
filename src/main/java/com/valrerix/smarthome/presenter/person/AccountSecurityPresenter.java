/*
 * Validates a password-change form, encrypts the old and new passwords and submits them through
 * the app's API service, then ends the session on success. changePassword runs the checks and
 * builds the ModifyUserInfo request. submitPasswordChange runs the request on a new thread and
 * handles the result on the Android main thread. The request's Disposable is held under
 * REQUEST_SETTING_PWD from subscription until error or completion. Every callback fetches the view
 * again and stops if it is null, because the screen can be gone by the time the response arrives.
 */
package com.valrerix.smarthome.presenter.person;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.event.AgainLoginEvent;
import com.valrerix.smarthome.model.http.request.ModifyUserInfo;
import com.valrerix.smarthome.model.http.response.Result;
import com.valrerix.smarthome.ui.person.AccountSecurityActivity;
import com.valrerix.smarthome.utils.AESUtils;
import com.valrerix.smarthome.utils.NetWorkUtils;

import app.download.StatusCodeException;
import app.event.IntValueEvent;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class AccountSecurityPresenter extends AuthBasePresenter<AccountSecurityActivity> {

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: each field must be
     * non-empty, then the new password length is checked, then its match with the confirmation.
     * For example, old "a", new "12345" and confirm "12345" fails on length (5 is below 6) before
     * the match is looked at.
     */
    public void changePassword(String old_pwd, String new_pwd, String confirm_pwd) {
        final AccountSecurityActivity securityActivity = getActivity();
        if (securityActivity == null) {
            return;
        }
        if (TextUtils.isEmpty(old_pwd)) {
            securityActivity.showToast("请输入旧密码");
            return;
        }
        if (TextUtils.isEmpty(new_pwd)) {
            securityActivity.showToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(confirm_pwd)) {
            securityActivity.showToast("请输入确认密码");
            return;
        }
        // Accepted lengths are 6 to 20 inclusive. Only the new password is length-checked; the
        // confirmation only has to equal it.
        if (new_pwd.length() < 6 || new_pwd.length() > 20) {
            securityActivity.showToast("请输入6-20长度的新密码");
            return;
        }
        if (!new_pwd.equals(confirm_pwd)) {
            securityActivity.showToast("新密码与确认密码不一致，请重新输入");
        } else {
            // Both passwords go through the same AES/CBC/PKCS5Padding call with the same key and
            // IV arguments, so the server receives the old password in the same encoded form as
            // the new one.
            String realOldPewE = AESUtils.encryptWithIv(old_pwd, "AES_KEY_16_BYTES", "AES_KEY_16_BYTES", "AES/CBC/PKCS5Padding");
            String realNewPwd = AESUtils.encryptWithIv(new_pwd, "AES_KEY_16_BYTES", "AES_KEY_16_BYTES", "AES/CBC/PKCS5Padding");
            // The access token is read from UserPrefs at submit time and sent inside the request
            // body.
            String accessToken = UserPrefs.getInstance().getAccessToken();
            ModifyUserInfo modifyUserInfo = new ModifyUserInfo();
            modifyUserInfo.setPassword(realNewPwd);
            modifyUserInfo.setOldPasswd(realOldPewE);
            modifyUserInfo.setAccessToken(accessToken);
            modifyUserInfo.setSoftVersionCode(960);
            submitPasswordChange(modifyUserInfo);
        }
    }

    private void submitPasswordChange(ModifyUserInfo modifyUserInfo) {
        Log.i("info", "修改密码");
        ValreRixAppManager.instance().getAppComponent().getApiService()
                .modifyUserInfo(modifyUserInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The Disposable is registered before the null-view check, so the key is
                        // stored even when the screen is already gone and can still be removed
                        // later.
                        addDisposable(REQUEST_SETTING_PWD, disposable);
                        final BaseActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.showLoadingDialog();
                    }

                    @Override
                    public void onNext(Result result) {
                        final AccountSecurityActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // An error_code of 0 means success. The user is sent to login, the socket
                        // client is marked unauthenticated and stops keep-alive, needLogin is
                        // stored, and two events are posted for other subscribers.
                        if (result.error_code == 0) {
                            Log.i("info", "success");
                            Toast.makeText(activity, "修改密码成功，请重新登录", Toast.LENGTH_SHORT).show();
                            toLoginActivity(activity);
                            SmartHomeSocketManager.getInstance().setAuthenticated(false);
                            SmartHomeSocketManager.getInstance().setKeepAlive(false);
                            UserPrefs.getInstance().setNeedLogin(true);
                            EventBus.getDefault().post(new IntValueEvent(17));
                            EventBus.getDefault().post(new AgainLoginEvent());
                        } else {
                            // Any other code is mapped to a message with a fallback, shown to the
                            // user and recorded as a StatusCodeException carrying that code. The
                            // loading dialog stays open until onComplete.
                            final String errorMsg = ValreRixErrorCode.getMessageOrDefault(result.error_code, "修改密码失败");
                            // 10019: the old password was wrong
                            if (10019 == result.error_code) {
                                activity.showToast("请输入正确的旧密码");
                            }else {
                                activity.showToast(errorMsg);
                            }
                            StatusCodeException exception = new StatusCodeException(result.error_code, errorMsg);
                            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The key is removed before the null-view check so the stored disposable
                        // is dropped even when the screen is gone.
                        removeDispose(REQUEST_SETTING_PWD);
                        final AccountSecurityActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // Without a network the shared no-connection toast is shown; any other
                        // failure gets a generic retry message.
                        if (!NetWorkUtils.isNetworkAvailable(activity)) {
                            showNoWorkConnectedToast();
                        } else {
                            activity.showToast("修改密码失败,请重试");
                        }
                        activity.cancelLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        Log.i("info", "complete");
                        removeDispose(REQUEST_SETTING_PWD);
                        final AccountSecurityActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.cancelLoadingDialog();
                    }
                });
    }


    /**
     * Key under which the password request's Disposable is added to and removed from the base
     * presenter.
     */
    public static final String REQUEST_SETTING_PWD = "requestSettingPwd";


    public AccountSecurityPresenter(AccountSecurityActivity activity) {
        super(activity);
    }
}
