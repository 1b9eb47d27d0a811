/*
 * Drives WeChat login through one lazily created, process-wide manager. loginWeChat and
 * openWeChatApp share one IWXAPI instance. Each checks that WeChat is installed, showing a toast
 * and stopping if it is not, and registers the app before acting. After authorization,
 * requestAccessToken takes the returned code and chains two GET requests through HttpUtils: code
 * to access token and openid, then token and openid to the user's profile. The parsed profile, or
 * the first failure, is handed to the caller's WeChatUserInfoCallback.
 */
package app.wechat.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.model.http.response.WXPersonDataResult;
import com.valrerix.smarthome.utils.ToastUtil;
import com.valrerix.smarthome.wxapi.HttpUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录管理类
 */
public class WeChatLoginManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public volatile static WeChatLoginManager instance;
    public IWXAPI api;

    /**
     * 微信登录
     */
    public void loginWeChat(final Context context) {
        if (api == null) {
            // Created lazily and shared with openWeChatApp. Whichever method runs first supplies
            // the Context, and later calls reuse that api.
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        }
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(context, "没有安装微信");
            return;
        }

        // Registration repeats on every login attempt, after the install check, so it is skipped
        // whenever WeChat is missing.
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope lets the returned code be exchanged for a token that can read
        // the user's profile in fetchUserInfo.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login_duzun";
        api.sendReq(req);
    }

    public static WeChatLoginManager getInstance() {
        if (instance == null) {
            synchronized (WeChatLoginManager.class) {
                if (instance == null) {
                    instance = new WeChatLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 打开微信
     */
    public void openWeChatApp(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        }
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(context, "没有安装微信");
            return;
        }
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.openWXApp();
    }

    /**
     * 获取访问凭证
     */
    public void requestAccessToken(String code, final WeChatUserInfoCallback callback) {
        final String urlToken = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
                + code + "&grant_type=authorization_code";

        HttpUtils.get(urlToken, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonToken = new JSONObject(response);
                    Log.d("aaa", "-----获取到的json数据-----");
                    // getString throws JSONException when a key is absent. An error reply lacking
                    // access_token, openid or refresh_token therefore reaches callback.onError.
                    String accessToken = jsonToken.getString("access_token");
                    Log.d("aaa", "--------获取到的access_token的地址--------");
                    String openId = jsonToken.getString("openid");
                    String refresh_token = jsonToken.getString("refresh_token");

                    if (!TextUtils.isEmpty(openId)) {
                        fetchUserInfo(accessToken, openId, callback);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * 获取访问用户信息
     *
     * @param accessToken 访问授权Token
     * @param openId      用户openId
     */
    private void fetchUserInfo(String accessToken, String openId, final WeChatUserInfoCallback callback) {
        String urlUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        HttpUtils.get(urlUserInfo, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // Gson maps the profile JSON onto WXPersonDataResult, and the raw response is
                // logged in full.
                WXPersonDataResult wxPerson = gson.fromJson(response, WXPersonDataResult.class);
                Log.d("aaa", "------获取到的个人信息------" + response);

                callback.onSuccess(wxPerson);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }
}
