/*
 * Keeps one lazily created, process-wide helper that signs in with a token and remembers that
 * token. login returns a cold Observable, so nothing is sent until it is subscribed. On the work
 * scheduler it saves the user and tokens on success. It then maps the reply to an ErrorMessageDto:
 * code 0 for success, or the server's code and message otherwise.
 */
package com.valrerix.smarthome.presenter.person;

import androidx.annotation.Keep;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.model.dto.ErrorMessageDto;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.model.http.response.UserInfoResult;

import app.prefs.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

@Keep
public class LoginHelper {

    /**
     * volatile lets the double-checked locking in getHelper publish a fully constructed instance.
     */
    public  static  volatile LoginHelper mLoginHelper;

    /**
     * Set by login on success; stays null until a login succeeds.
     */
    public String mLoginToken;

    public static LoginHelper getHelper(){
        if(mLoginHelper == null){
            synchronized (LoginHelper.class){
                if(mLoginHelper == null) {
                    mLoginHelper = new LoginHelper();
                }
            }
        }
        return mLoginHelper;
    }

    public String getLoginToken() {
        return mLoginToken;
    }

    public Observable<ErrorMessageDto> login(final String token) {
        return ValreRixAppManager.instance()
                .getAppComponent()
                .getApiService()
                .loginWithToken(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                .map(new Function<UserInfoResult, ErrorMessageDto>() {
                    @Override
                    public ErrorMessageDto apply(UserInfoResult result) throws Exception {
                        // A null or non-zero status counts as failure.
                        Integer status = result.getError_code();
                        if (status != null && status == 0) {
                            UserPrefs.getInstance()
                                    .saveThirdPartyLogin(result.user, token, result.access_token, result.access_addr);
                            UserPrefs.getInstance().setNeedLogin(false);
                            getHelper().mLoginToken = token;
                            ValreRixAppManager.instance()
                                    .getAppComponent()
                                    .getUserEntityDao()
                                    .insertOrReplace(new UserEntity(result.user));
                            // Code 0 with no message tells subscribers the login succeeded.
                            return new ErrorMessageDto(0, null);
                        } else {
                            // Uses the server's own message when present, otherwise looks one up
                            // by error_code.
                            String message = result.error_msg;
                            if (message == null) {
                                message = ValreRixErrorCode.getMessage(result.error_code);
                            }
                            return new ErrorMessageDto(result.error_code, message);
                        }
                    }
                });
    }
}
