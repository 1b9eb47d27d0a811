/*
 * Receives the parsed WeChat profile, or the exception that stopped the token or profile request.
 */
package app.wechat.login;

import com.valrerix.smarthome.model.http.response.WXPersonDataResult;

public interface WeChatUserInfoCallback {
    void onSuccess(WXPersonDataResult response);
    void onError(Exception e);
}
