/*
 * Drives the code-login screen, offering sign-in with a UserAuth, a profile in WXPersonDataResult,
 * or a phone number plus SMS verification code. Each login method builds the same envelope: the
 * request object goes to JSON inside the common body, which is AES-CBC encrypted and sent as the
 * IV followed by Base64 text. On a worker scheduler the session is saved to UserPrefs and the user
 * table. Back on the main thread the screen either moves to MainActivity or shows an error toast.
 * The presenter is registered on the EventBus for its lifetime, so it can close the screen when
 * base info is submitted.
 */
package com.valrerix.smarthome.presenter.person;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.event.SubmitBaseInfoSuccessEvent;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.request.UserAuth;
import com.valrerix.smarthome.model.http.request.WXUserAuth;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.UserInfoResult;
import com.valrerix.smarthome.model.http.response.WXPersonDataResult;
import com.valrerix.smarthome.ui.home.MainActivity;
import com.valrerix.smarthome.ui.person.CodeLoginActivity;
import com.valrerix.smarthome.utils.AESUtils;

import com.valrerix.smarthome.R;
import app.util.ActivityStack;
import app.util.ByteCodec;
import app.download.StatusCodeException;
import app.prefs.UserPrefs;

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
import org.jetbrains.annotations.NotNull;

/**
 * Presenter bound to CodeLoginActivity; getActivity() may return null once the view is gone, so
 * every UI step below re-checks it after asynchronous work.
 */
public class CodeLoginPresenter extends VerCodePresenter<CodeLoginActivity> {
    public CodeLoginPresenter(CodeLoginActivity view) {
        // The superclass must bind the view before the bus registration below, because events can
        // arrive as soon as registration happens.
        super(view);
        //注册订阅
        EventBus.getDefault().register(this);
    }

    /**
     * Masks the configuration's screenLayout with 15 (the Android size mask) and treats size
     * classes 3 and above (large, xlarge) as large; for example, size bits 2 (normal) return false
     * and 4 return true.
     */
    public static boolean isLargeScreen(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout & 15;
        return screenLayout >= 3;
    }

    /**
     * Recovers the stored phone number, stored as "area-number" (the same form the login methods
     * send), and maps its area code to a country name from the country_code_list resource; runs on
     * a new thread and delivers the result on the main thread.
     */
    public void loadPhoneArea() {
        Observable.create((ObservableOnSubscribe<Map<String, String>>) e -> {
                    // With no attached view there is no Resources object to read the country list
                    // from, so the stream completes without emitting and the consumer below never
                    // runs.
                    final CodeLoginActivity viewIF = getActivity();
                    if (viewIF == null) {
                        e.onComplete();
                        return;
                    }
                    // All three keys start as null so the consumer can tell "no match" from a
                    // match by a simple null check.
                    final Map<String, String> result = new HashMap<>();
                    final String key_phone_num = "phoneNum";
                    final String key_phone_Area = "phoneArea";
                    final String key_phone_country = "phoneCountry";
                    result.put(key_phone_num, null);
                    result.put(key_phone_Area, null);
                    result.put(key_phone_country, null);
                    // Nothing is emitted as matched unless the saved value contains "-" and splits
                    // into at least two parts; a value such as "5551234" with no area yields the
                    // all-null map.
                    String oldPhoneNumAndArea = UserPrefs.getInstance().getPhoneNum();
                    if (oldPhoneNumAndArea != null) {
                        if (oldPhoneNumAndArea.contains("-")) {
                            String[] phoneNumAndArea = oldPhoneNumAndArea.split("-");
                            if (phoneNumAndArea.length > 1) {
                                // Each entry is expected as "name*code"; the split uses an escaped
                                // star because split takes a regex.
                                String[] country = viewIF.getResources().getStringArray(R.array.country_code_list);
                                for (String length1 : country) {
                                    // For "44-7000123", the entry whose code trims to "44" gives
                                    // phoneNum "7000123", phoneArea "44" and its name. The loop
                                    // does not stop at a hit, so when several entries share a code
                                    // the last one wins.
                                    String[] _data = length1.split("\\*");
                                    String localeName = _data[0].trim();
                                    String phoneArea = _data[1].trim();
                                    //按区号匹配国家
                                    if (phoneNumAndArea[0].trim().equals(phoneArea)) {
                                        result.put(key_phone_num, phoneNumAndArea[1]);
                                        result.put(key_phone_Area, phoneNumAndArea[0]);
                                        result.put(key_phone_country, localeName);
                                    }
                                }
                            }
                        }
                    }
                    // Always emitted when a view was present, even when nothing matched, so the
                    // consumer runs with nulls in that case.
                    e.onNext(result);
                    e.onComplete();
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(@NonNull Map<String, String> loadResult) throws Exception {
                        // The keys here must match the literals used when the map was filled
                        // above.
                        final String phoneNum = loadResult.get("phoneNum");
                        final String phoneArea = loadResult.get("phoneArea");
                        final String phoneCountry = loadResult.get("phoneCountry");
                        // Proceeds only when area, number and country were all found.
                        if (phoneArea == null || phoneNum == null || phoneCountry == null) return;
                        CodeLoginActivity activity = getActivity();

                    }
                });
    }

    /**
     * Pairs with the registration in the constructor; without it the bus would keep a reference to
     * this presenter and keep delivering events after the view is gone.
     */
    @Override
    public void detachView() {
        super.detachView();
        //取消订阅
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finishing the activity here is done on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitBaseInfoSuccessEvent(final SubmitBaseInfoSuccessEvent event) {
        // The event may arrive after the view has detached, hence the null check.
        CodeLoginActivity viewIF = getActivity();
        if (viewIF != null)
            viewIF.finish();
    }

    /**
     * Sends a "UserTokenRequest" built from the caller's UserAuth; the password from userAuth is
     * what gets stored with the session on success.
     */
    public void loginWithUserAuth(final UserAuth userAuth) {
        //region 1.组装登录参数
        HttpCommonDataRequest requestData = new HttpCommonDataRequest();
        requestData.setCmd("UserTokenRequest");
        // The common request envelope comes from WeatherRepository; the login payload is nested in
        // it as a JSON string, so the server sees JSON inside JSON.
        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        String jsonStringUserToken = new Gson().toJson(userAuth);
        bodyRequest.setRequest(jsonStringUserToken);
        // The whole envelope, not just the payload, is what gets encrypted.
        String jsonStringAuthInfo = new Gson().toJson(bodyRequest);
        //aes加密
        String ivStr = AppConstant.generateRandomAlphanumeric16();
        // A fresh random 16-character IV per request, matching AES's 16-byte block size in CBC
        // mode.
        String getBody = AESUtils.encryptWithIv(jsonStringAuthInfo, "YOUR_AES_KEY_16B", ivStr, "AES/CBC/PKCS5Padding");
        // ByteCodec turns the cipher output back into raw bytes so Android Base64 can re-encode
        // them; Base64.DEFAULT wraps lines and ends with a newline.
        byte[] base64Decode = ByteCodec.decode(getBody);
        String base64String = Base64.encodeToString(base64Decode, Base64.DEFAULT);
        // The IV travels in clear, as a fixed-length prefix ahead of the Base64 ciphertext, so the
        // receiver can split off the first 16 characters to decrypt.
        requestData.setBody(ivStr + base64String);
        String jsonString = new Gson().toJson(requestData);
        //endregion
        Log.i("info", "UserAuth--" + jsonString);
        // The network call runs on a new thread; the map step then hops to the app's work
        // scheduler so storage and database writes stay off the main thread.
        ValreRixAppManager.instance().getAppComponent().getApiService()
                .sendRequest(requestData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                //解析用户登录结果
                .map(new Function<HttpCommonBodyResponse, HttpCommonBodyResponse>() {
                    @Override
                    public HttpCommonBodyResponse apply(HttpCommonBodyResponse httpCommonBodyResponse) throws Exception {
                        // A non-zero envelope error_code skips persistence; the response is still
                        // passed through so onNext can report it.
                        if (httpCommonBodyResponse.error_code == 0) {
                            String responseBody = httpCommonBodyResponse.getBody();
                            // The body is decrypted by WeatherRepository and parsed as
                            // UserInfoResult.
                            String uploadKey = WeatherRepository.getInstance().decryptResponse(responseBody);
                            UserInfoResult userInfoResult = new Gson().fromJson(uploadKey, UserInfoResult.class);
                            // error_code is a boxed Integer; a missing code is turned into -1 so
                            // the == 0 comparisons below unbox without a NullPointerException and
                            // it counts as a failure.
                            if (userInfoResult.error_code == null) {
                                userInfoResult.error_code = -1;
                            }
                            if (userInfoResult.error_code == 0) {
                                // The session is stored only when address, token and user are all
                                // present; otherwise nothing is saved and onNext shows an error.
                                if (userInfoResult.access_addr != null && userInfoResult.access_token != null) {
                                    String wsAddress = userInfoResult.access_addr;
                                    String token = userInfoResult.access_token;
                                    UserInfoResult.UserBean user = userInfoResult.user;
                                    if (user != null) {
                                        // Saving happens here, before the observeOn to the main
                                        // thread, so the stored login and user row exist by the
                                        // time onNext opens MainActivity.
                                        UserPrefs.getInstance().saveLogin(user, userAuth.getPassword(), token, wsAddress);
                                        UserPrefs.getInstance().setOpenid(user.getOpenid());
                                        UserPrefs.getInstance().setFamilyType(2);
                                        ValreRixAppManager.instance().getAppComponent()
                                                .getUserEntityDao()
                                                .insertOrReplace(new UserEntity(userInfoResult.user));
                                    }
                                }
                            }
                        }
                        // The raw response is passed through unchanged, so onNext decrypts and
                        // parses the body itself.
                        return httpCommonBodyResponse;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Starts the progress state; it is ended by procComplete in onComplete or
                        // onError.
                        procStart();
                    }

                    @Override
                    public void onNext(HttpCommonBodyResponse httpCommonBodyResponse) {
                        Log.i("info", "userInfoResult error_code--" + httpCommonBodyResponse.error_code);
                        // Same decrypt, parse and null-code rule as the map step, now on the main
                        // thread, choosing the UI outcome.
                        if (httpCommonBodyResponse.error_code == 0) {
                            String responseBody = httpCommonBodyResponse.getBody();
                            String uploadKey = WeatherRepository.getInstance().decryptResponse(responseBody);
                            UserInfoResult userInfoResult = new Gson().fromJson(uploadKey, UserInfoResult.class);
                            if (userInfoResult.error_code == null) {
                                userInfoResult.error_code = -1;
                            }
                            if (userInfoResult.error_code == 0) {
                                CodeLoginActivity viewIF = getActivity();
                                // With the view gone nothing is shown; the session saved in the
                                // map step remains.
                                if (viewIF == null) return;
                                // These are the same conditions the map step used to save the
                                // session, so MainActivity is only opened when a login was stored.
                                if (userInfoResult.access_addr != null && userInfoResult.access_token != null) {
                                    String wsAddress = userInfoResult.access_addr;
                                    String token = userInfoResult.access_token;
                                    UserInfoResult.UserBean user = userInfoResult.user;
                                    if (user != null) {
                                        String userName = user.getNick();
                                        // Marks the stored session as active and records
                                        // "password" as the login type for this path.
                                        UserPrefs.getInstance().setNeedLogin(false);
                                        UserPrefs.getInstance().setLoginType("password");
                                        UserPrefs.getInstance().setOpenid(userInfoResult.user.getOpenid());
                                        MainActivity.startMainActivity(viewIF);
                                        viewIF.finish();
                                        // Finishing the login screen and then the rest of the
                                        // stack clears the login flow behind MainActivity.
                                        ActivityStack.getInstance().finishAll();
                                        return;
                                    }
                                }
                                // Reached when the server reported success but the address, token
                                // or user was missing; the full result text is recorded as a
                                // StatusCodeException for statistics.
                                viewIF.showToast("数据异常，试重试");
                                StatusCodeException exception = new StatusCodeException(userInfoResult.error_code, userInfoResult.toString());
                                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);
                                return;
                            }
                            // 10021 gets a fixed not-registered toast and is not recorded.
                            if (userInfoResult.error_code == 10021) {
                                CodeLoginActivity viewIF = getActivity();
                                if (viewIF == null) return;
                                viewIF.showToast("您还没有注册，请先注册");
                            } else {
                                CodeLoginActivity viewIF = getActivity();
                                // Messages come from ValreRixErrorCode, with a generic retry text
                                // when the code has no entry.
                                String toastMessage = ValreRixErrorCode.getMessageOrDefault(userInfoResult.error_code, "操作失败，请重试");
                                // 10038 and 10039 are shown only through the live view and are not
                                // recorded; every other code is recorded and shown through the
                                // presenter's own showToast.
                                if (userInfoResult.error_code == 10038 || userInfoResult.error_code == 10039) {
                                    if (viewIF == null) return;
                                    viewIF.showToast(toastMessage);
                                } else {
                                    StatusCodeException exception = new StatusCodeException(userInfoResult.error_code, toastMessage);
                                    BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);
                                    showToast(toastMessage);
                                }
                                return;
                            }
                        } else {
                            // Envelope-level failures show the mapped message only and are not
                            // recorded.
                            String toastMessage = ValreRixErrorCode.getMessageOrDefault(httpCommonBodyResponse.error_code, "操作失败，请重试");
                            showToast(toastMessage);
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("info", "登录失败，请重试" + e);
                        // RxJava never calls onComplete after onError, so the progress state has
                        // to be closed here as well.
                        procError(e, "登录失败，请重试".concat(e + ""));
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
     * Sends a "UserWxAuthLoginRequest" that combines the phone and verification code with the
     * profile fields from WXPersonDataResult.
     */
    public void loginWithWeChat(WXPersonDataResult data, String phoneArea, String phoneNum, String verifyCode) {
        //region 1.组装登录参数
        HttpCommonDataRequest requestData = new HttpCommonDataRequest();
        // The envelope, encryption and IV handling repeat loginWithUserAuth; only cmd and payload
        // differ.
        requestData.setCmd("UserWxAuthLoginRequest");
        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        // soft_type is 2 when UserPrefs reports a tablet, otherwise 1.
        int softType = 1;
        if (UserPrefs.getInstance().isTablet()){
            softType = 2;
        }else {
            softType=1;
        }
        // The account is "area-number", e.g. "44" and "7000123" give "44-7000123", the same form
        // loadPhoneArea later splits on "-".
        WXUserAuth wxUserAuth=new WXUserAuth(phoneArea +"-" +phoneNum);
        wxUserAuth.setAppid(1L);
        wxUserAuth.setModel(WeatherRepository.getInstance().getPhoneModel());//上位机型号
        wxUserAuth.setDevice_name(android.os.Build.MODEL);
        wxUserAuth.setSoft_type(softType);
        wxUserAuth.setVerify_code(verifyCode);
        wxUserAuth.setSys_version("Android " + android.os.Build.VERSION.RELEASE);//操作系统版本
        wxUserAuth.setSoft_version_code(960);//app内部版本号
        wxUserAuth.setSoft_version("4.5.0");//软件版本号

        // Identity and display fields are copied one-for-one from the profile result into the
        // request.
        wxUserAuth.setOpenId(data.getOpenid());
        wxUserAuth.setNick(data.getNickname());
        wxUserAuth.setSex(data.getSex());
        wxUserAuth.setLanguage(data.getLanguage());
        wxUserAuth.setWxAvatar(data.getHeadimgurl());
        wxUserAuth.setUnionid(data.getUnionid());

        String jsonStringUserToken = new Gson().toJson(wxUserAuth);
        bodyRequest.setRequest(jsonStringUserToken);
        String jsonStringAuthInfo = new Gson().toJson(bodyRequest);
        //aes加密
        String ivStr = AppConstant.generateRandomAlphanumeric16();
        String getBody = AESUtils.encryptWithIv(jsonStringAuthInfo, "YOUR_AES_KEY_16B", ivStr, "AES/CBC/PKCS5Padding");
        byte[] base64Decode = ByteCodec.decode(getBody);
        String base64String = Base64.encodeToString(base64Decode, Base64.DEFAULT);
        requestData.setBody(ivStr + base64String);
        String jsonString = new Gson().toJson(requestData);
        //endregion
        Log.i("aaa", "--wx UserAuth--" + jsonString);
        // Same threading as loginWithUserAuth: network on a new thread, persistence on the work
        // scheduler, UI on the main thread.
        ValreRixAppManager.instance().getAppComponent().getApiService()
                .sendRequest(requestData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                //解析用户登录结果
                .map(new Function<HttpCommonBodyResponse, HttpCommonBodyResponse>() {
                    @Override
                    public HttpCommonBodyResponse apply(HttpCommonBodyResponse httpCommonBodyResponse) throws Exception {
                        if (httpCommonBodyResponse.getError_code() == 0) {
                            String responseBody = httpCommonBodyResponse.getBody();
                            String uploadKey = WeatherRepository.getInstance().decryptResponse(responseBody);
                            UserInfoResult userInfoResult = new Gson().fromJson(uploadKey, UserInfoResult.class);
                            if (userInfoResult.error_code == null) {
                                userInfoResult.error_code = -1;
                            }
                            if (userInfoResult.error_code == 0) {
                                // Only the token is checked here; TextUtils.isEmpty rejects both
                                // null and "". The address and user are saved as they come.
                                if (!TextUtils.isEmpty(userInfoResult.access_token)) {
                                    String wsAddress = userInfoResult.access_addr;
                                    String token = userInfoResult.access_token;
                                    UserInfoResult.UserBean user = userInfoResult.user;
                                    // An empty string is stored as the password, since this path
                                    // has none.
                                    UserPrefs.getInstance().saveLogin(user, "", token, wsAddress);//存储用户信息到本地
                                    Log.i("aaa", "--wx UserAuth-response---" + userInfoResult.error_code);
                                    UserPrefs.getInstance().setFamilyType(2);
                                    ValreRixAppManager.instance().getAppComponent()
                                            .getUserEntityDao()
                                            .insertOrReplace(new UserEntity(userInfoResult.user));

                                }

                            }
                        }
                        // The response passes through unchanged for onNext to parse again.
                        return httpCommonBodyResponse;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        procStart();
                    }

                    @Override
                    public void onNext(HttpCommonBodyResponse httpCommonBodyResponse) {
                        // Unlike loginWithUserAuth there is no 10021 branch; every non-zero result
                        // code goes to the error-code table below.
                        if (httpCommonBodyResponse.getError_code() == 0) {
                            String responseBody = httpCommonBodyResponse.getBody();
                            String uploadKey = WeatherRepository.getInstance().decryptResponse(responseBody);
                            UserInfoResult userInfoResult = new Gson().fromJson(uploadKey, UserInfoResult.class);
                            if (userInfoResult.error_code == null) {
                                userInfoResult.error_code = -1;
                            }
                            if (userInfoResult.error_code == 0) {
                                CodeLoginActivity viewIF = getActivity();
                                if (viewIF == null) return;
                                // Success here needs a non-null token and user; the address is not
                                // checked.
                                if (userInfoResult.access_token != null && userInfoResult.user != null) {
                                    UserPrefs.getInstance().setNeedLogin(false);
                                    UserPrefs.getInstance().setOpenid(userInfoResult.user.getOpenid());
                                    UserPrefs.getInstance().setLoginType("wx");
                                    // Records "wx" as the login type and opens MainActivity
                                    // through its Wx variant with a true flag.
                                    MainActivity.startMainActivityWx(viewIF,true);
                                    viewIF.finish();
                                    ActivityStack.getInstance().finishAll();
                                } else {
                                    // A success code without a token or user is reported to
                                    // statistics with the full result text.
                                    viewIF.showToast("数据异常，试重试");
                                    StatusCodeException exception = new StatusCodeException(userInfoResult.error_code, userInfoResult.toString());
                                    BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);
                                }

                            } else {
                                CodeLoginActivity viewIF = getActivity();
                                String toastMessage = ValreRixErrorCode.getMessageOrDefault(userInfoResult.error_code, "操作失败，请重试");
                                // 10038 and 10039 need the live view; other codes use the
                                // presenter's showToast and, on this path, are not recorded.
                                if (userInfoResult.error_code == 10038 || userInfoResult.error_code == 10039) {
                                    if (viewIF == null) return;
                                    viewIF.showToast(toastMessage);
                                } else {
                                    showToast(toastMessage);

                                }
                            }
                        } else {
                            // Envelope-level failure: mapped message or the generic retry text.
                            String toastMessage = ValreRixErrorCode.getMessageOrDefault(httpCommonBodyResponse.getError_code(), "操作失败，请重试");
                            showToast(toastMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the progress state explicitly, since onComplete will not follow
                        // an error.
                        procError(e, "登录失败，请重试".concat(e + ""));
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
     * Sends a "UserSmsLoginRequest" for an SMS-code login; the account is "area-number" with an
     * empty password, and the code is sent as verify_code.
     */
    public void postVerCodeRequest(String phoneArea, String phoneNum, String verifyCode) {
        //region 1.组装登录参数
        HttpCommonDataRequest requestData = new HttpCommonDataRequest();
        // The envelope, IV prefix and encryption match the other two login methods.
        requestData.setCmd("UserSmsLoginRequest");
        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        int softType = 1;
        if (UserPrefs.getInstance().isTablet()){
            softType = 2;
        }else {
            softType=1;
        }
        // The empty second argument is what saveLogin later receives as the password through this
        // path.
        UserAuth wxUserAuth=new UserAuth(phoneArea +"-" +phoneNum,"");
        wxUserAuth.setModel(WeatherRepository.getInstance().getPhoneModel());//上位机型号
        wxUserAuth.setDevice_name(android.os.Build.MODEL);
        wxUserAuth.setSoft_type(softType);
        wxUserAuth.setVerify_code(verifyCode);
        wxUserAuth.setSys_version("Android " + android.os.Build.VERSION.RELEASE);//操作系统版本
        wxUserAuth.setSoft_version_code(960);//app内部版本号
        wxUserAuth.setSoft_version("4.5.0");//软件版本号

        String jsonStringUserToken = new Gson().toJson(wxUserAuth);
        bodyRequest.setRequest(jsonStringUserToken);
        String jsonStringAuthInfo = new Gson().toJson(bodyRequest);
        //aes加密
        String ivStr = AppConstant.generateRandomAlphanumeric16();
        String getBody = AESUtils.encryptWithIv(jsonStringAuthInfo, "YOUR_AES_KEY_16B", ivStr, "AES/CBC/PKCS5Padding");
        byte[] base64Decode = ByteCodec.decode(getBody);
        String base64String = Base64.encodeToString(base64Decode, Base64.DEFAULT);
        requestData.setBody(ivStr + base64String);
        //endregion
        Log.i("info", "sms login--" + new Gson().toJson(requestData));
        // Same pipeline shape as loginWithUserAuth; only the stored password and the login type
        // differ.
        ValreRixAppManager.instance().getAppComponent().getApiService()
                .sendRequest(requestData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                //解析用户登录结果
                .map(new Function<HttpCommonBodyResponse, HttpCommonBodyResponse>() {
                    @Override
                    public HttpCommonBodyResponse apply(@NotNull HttpCommonBodyResponse httpCommonBodyResponse) throws Exception {
                        // Persists only when the envelope and result codes are both 0 and address,
                        // token and user are all present, with a null result code treated as -1.
                        if (httpCommonBodyResponse.error_code == 0) {
                            String responseBody = httpCommonBodyResponse.getBody();
                            String uploadKey = WeatherRepository.getInstance().decryptResponse(responseBody);
                            UserInfoResult userInfoResult = new Gson().fromJson(uploadKey, UserInfoResult.class);
                            if (userInfoResult.error_code == null) {
                                userInfoResult.error_code = -1;
                            }
                            if (userInfoResult.error_code == 0) {
                                if (userInfoResult.access_addr != null && userInfoResult.access_token != null) {
                                    String wsAddress = userInfoResult.access_addr;
                                    String token = userInfoResult.access_token;
                                    UserInfoResult.UserBean user = userInfoResult.user;
                                    if (user != null) {
                                        // Empty password stored because this path authenticates by
                                        // code only.
                                        UserPrefs.getInstance().saveLogin(user, "", token, wsAddress);
                                        UserPrefs.getInstance().setFamilyType(2);
                                        ValreRixAppManager.instance().getAppComponent()
                                                .getUserEntityDao()
                                                .insertOrReplace(new UserEntity(userInfoResult.user));
                                    }
                                }
                            }
                        }
                        // Passed through so onNext can decide the UI outcome from the same body.
                        return httpCommonBodyResponse;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        procStart();
                    }

                    @Override
                    public void onNext(@NotNull HttpCommonBodyResponse httpCommonBodyResponse) {
                        Log.i("info", "userInfoResult error_code--" + httpCommonBodyResponse.error_code);
                        // The decision tree matches loginWithUserAuth: success, missing fields,
                        // 10021, 10038/10039, then other codes.
                        if (httpCommonBodyResponse.error_code == 0) {
                            String responseBody = httpCommonBodyResponse.getBody();
                            String uploadKey = WeatherRepository.getInstance().decryptResponse(responseBody);
                            UserInfoResult userInfoResult = new Gson().fromJson(uploadKey, UserInfoResult.class);
                            if (userInfoResult.error_code == null) {
                                userInfoResult.error_code = -1;
                            }
                            // A missing result code was turned into -1 above, so it falls through
                            // to the error branches.
                            if (userInfoResult.error_code == 0) {
                                CodeLoginActivity viewIF = getActivity();
                                if (viewIF == null) return;
                                if (userInfoResult.access_addr != null && userInfoResult.access_token != null) {
                                    String wsAddress = userInfoResult.access_addr;
                                    String token = userInfoResult.access_token;
                                    UserInfoResult.UserBean user = userInfoResult.user;
                                    if (user != null) {
                                        String userName = user.getNick();
                                        UserPrefs.getInstance().setNeedLogin(false);
                                        // Records "sms" as the login type; the navigation and
                                        // stack clearing match the password path.
                                        UserPrefs.getInstance().setLoginType("sms");
                                        UserPrefs.getInstance().setOpenid(userInfoResult.user.getOpenid());

                                        Log.i("info","userInfoResult user--"+userInfoResult.user.getOpenid());

                                        MainActivity.startMainActivity(viewIF);
                                        viewIF.finish();
                                        ActivityStack.getInstance().finishAll();
                                        return;
                                    }
                                }
                                // Success code without the required fields: toast plus a recorded
                                // StatusCodeException.
                                viewIF.showToast("数据异常，试重试");
                                StatusCodeException exception = new StatusCodeException(userInfoResult.error_code, userInfoResult.toString());
                                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);
                                return;
                            }
                            // 10021 gets the fixed not-registered message.
                            if (userInfoResult.error_code == 10021) {
                                CodeLoginActivity viewIF = getActivity();
                                if (viewIF == null) return;
                                viewIF.showToast("您还没有注册，请先注册");
                            } else {
                                CodeLoginActivity viewIF = getActivity();
                                String toastMessage = ValreRixErrorCode.getMessageOrDefault(userInfoResult.error_code, "操作失败，请重试");
                                // Neither branch records the error to statistics on this path.
                                if (userInfoResult.error_code == 10038 || userInfoResult.error_code == 10039) {
                                    if (viewIF == null) return;
                                    viewIF.showToast(toastMessage);
                                } else {
                                    showToast(toastMessage);
                                }
                                return;
                            }
                        } else {
                            // Envelope failure: mapped message with the generic fallback.
                            String toastMessage = ValreRixErrorCode.getMessageOrDefault(httpCommonBodyResponse.error_code, "操作失败，请重试");
                            showToast(toastMessage);
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("info","登录失败，请重试"+e);
                        // Error closes the progress state itself and then records the throwable.
                        procError(e, "登录失败，请重试".concat(e + ""));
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
     * Applies an already parsed result in one step: persists the session and opens MainActivity,
     * or shows the matching error; it calls the view only after saving.
     */
    private void handleLoginResult(UserInfoResult userInfoResult, UserAuth userAuth) {
        // Same null-to-minus-one rule as the login pipelines, so the == checks below can unbox
        // safely.
        if (userInfoResult.error_code == null) {
            userInfoResult.error_code = -1;
        }

        // Besides address and token, success here also needs a non-null user mobile (checked
        // below).
        if (userInfoResult.error_code == 0 && userInfoResult.access_addr != null && userInfoResult.access_token != null) {
            final String token = userInfoResult.access_token;
            final UserInfoResult.UserBean user = userInfoResult.user;
            // If the mobile is null, control falls to the error branches below; with error_code 0
            // that is the else branch, which looks up code 0 with the generic fallback, records it
            // and shows it.
            if (user != null && user.getMobile() != null) {//验证码请求成功，并且存在mobile
                // Storage and the database write happen before the view check, so they persist
                // even if the screen has detached.
                UserPrefs.getInstance().saveLogin(user, userAuth.getPassword(),token, userInfoResult.access_addr);
                UserPrefs.getInstance().setFamilyType(2);
                ValreRixAppManager.instance().getAppComponent()
                        .getUserEntityDao()
                        .insertOrReplace(new UserEntity(userInfoResult.user));

                // Only the UI steps depend on the view; no login type is set and the activity
                // stack is not cleared here.
                CodeLoginActivity viewIF = getActivity();
                if (viewIF == null) return;

                user.getNick();//用户昵称
                UserPrefs.getInstance().setNeedLogin(false);
                MainActivity.startMainActivity(viewIF);
                viewIF.finish();
                return;
            }
        }

        // Same not-registered handling as the network paths.
        if (userInfoResult.error_code == 10021) {
            CodeLoginActivity viewIF = getActivity();
            if (viewIF == null) return;

            viewIF.showToast("您还没有注册，请先注册");
        } else {
            // All other outcomes, including a success code with missing fields, are recorded and
            // shown through the presenter's showToast.
            String toastMessage = ValreRixErrorCode.getMessageOrDefault(userInfoResult.error_code, "操作失败，请重试");
            StatusCodeException exception = new StatusCodeException(userInfoResult.error_code, toastMessage);
            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);
            showToast(toastMessage);
        }
    }
}
