/*
 * Drives the register and password-reset screens by sending encrypted command requests and acting
 * on the replies. Each request method does the same steps. It wraps a typed payload in the common
 * request and serialises it to JSON. It then AES-CBC encrypts the JSON with a fresh random IV and
 * sends that IV followed by the Base64 ciphertext as the body. Registration persists the returned
 * user, token and family row on the work scheduler, then the main thread opens the home screen or
 * shows an error. Password reset ends the socket session and returns to login. The presenter
 * subscribes to EventBus when constructed and must be detached through detachView so it
 * unsubscribes.
 */
package com.valrerix.smarthome.presenter.person;

import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.event.AgainLoginEvent;
import com.valrerix.smarthome.event.SubmitBaseInfoSuccessEvent;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.request.MobileRegister;
import com.valrerix.smarthome.model.http.request.ResetPwd;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.Result;
import com.valrerix.smarthome.model.http.response.UserInfoResult;
import com.valrerix.smarthome.ui.home.MainActivity;
import com.valrerix.smarthome.ui.person.LoginActivity;
import com.valrerix.smarthome.ui.person.RegisterForgetPwdActivity;
import com.valrerix.smarthome.utils.AESUtils;

import app.net.client.SmartHomeSocketManager;
import app.util.ByteCodec;
import app.download.StatusCodeException;
import app.event.MessageHolder;
import app.event.IntValueEvent;
import app.prefs.UserPrefs;
import app.download.DetailedException;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

public class ForgetPwdPresenter extends VerCodePresenter<RegisterForgetPwdActivity> {

    public ForgetPwdPresenter(RegisterForgetPwdActivity activity) {
        super(activity);
        // Pairs with the unregister in detachView; without that call EventBus keeps holding this
        // presenter after its screen is gone.
        EventBus.getDefault().register(this);
    }

    /**
     * 注册功能
     */
    public void registerMobile(final MobileRegister register) {
        // Sends the UserRegisterRequest command. On success the map step stores the user on the
        // work scheduler, and the main-thread observer decodes the same body again to choose
        // between navigation and a toast.
        HttpCommonDataRequest dataRequest = new HttpCommonDataRequest();
        dataRequest.setCmd("UserRegisterRequest");
        HttpCommonBodyRequest request = WeatherRepository.getInstance().buildCommonRequest();
        request.setRequest(new Gson().toJson(register));
        // The random string is both the CBC IV and the prefix of the body, so a receiver can split
        // it off to decrypt the rest. A new one per request keeps equal payloads from producing
        // equal ciphertext.
        String randStr = AppConstant.generateRandomAlphanumeric16();
        String content = new Gson().toJson(request);
        // The output of encryptWithIv goes through ByteCodec.decode to get raw bytes, which are
        // then Base64-encoded so the body stays text.
        byte[] content_data = ByteCodec.decode(AESUtils.encryptWithIv(content, "YOUR_AES_KEY_16B", randStr, "AES/CBC/PKCS5Padding"));
        String enStr = Base64.encodeToString(content_data, Base64.DEFAULT);
        dataRequest.setBody(randStr + enStr);
        Log.i("info",
                "register request----" + new Gson().toJson(dataRequest));

        // The network call runs on a new thread and the persistence in map runs on the app's work
        // scheduler, which keeps database writes off the main thread. Only the final observer
        // switches to the main thread.
        ValreRixAppManager
                .instance()
                .getAppComponent()
                .getApiService()
                .sendCommonRequest(dataRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler()).map(new Function<HttpCommonBodyResponse, HttpCommonBodyResponse>() {
            @Override
            public HttpCommonBodyResponse apply(HttpCommonBodyResponse res) throws Exception {
                Log.i("info",
                        "register response----" + res.getError_code());
                // A non-zero transport error_code skips all persistence and is passed on unchanged
                // so onNext can report it.
                if (res.getError_code() == 0) {
                    String result = res.getBody();
                    String decryResult = WeatherRepository.getInstance().decryptResponse(result);
                    UserInfoResult userInfoResult = new Gson().fromJson(decryResult, UserInfoResult.class);
                    // The inner error_code is checked separately from the transport one.
                    // Credentials, token expiry and family type are saved only when both codes are
                    // 0 and a user is present.
                    if (userInfoResult != null && userInfoResult.getError_code() == 0) {
                        UserInfoResult.UserBean userBean = userInfoResult.user;
                        if (userBean != null) {
                            // Saves the password field of the register payload alongside the token
                            // and access address returned by the server.
                            UserPrefs.getInstance().saveLogin(userBean, register.password,
                                    userInfoResult.access_token, userInfoResult.access_addr);
                            Log.i("info",
                                    "register response--user--" + new Gson().toJson(userBean));
                            // The expiry value is converted to its string form before it is
                            // stored.
                            UserPrefs.getInstance().setTokenExpiredTime(userInfoResult.getAccess_token_expired_at() + "");
                            UserPrefs.getInstance().setFamilyType(1);
                            ValreRixAppManager
                                    .instance()
                                    .getAppComponent().getUserEntityDao()
                                    .insertOrReplace(new UserEntity(userBean));
                            // The raw AbstractDao type needs a cast on the unique() result. A
                            // family row keyed by family id and uid is inserted only if none
                            // matches, so a repeated registration adds no duplicate. greenDAO's
                            // unique() throws if several rows already match.
                            AbstractDao familyInfoDao = ValreRixAppManager.instance().getAppComponent().getFamilyInfoEntityDao();
                            FamilyInfoEntity familyInfo = (FamilyInfoEntity) familyInfoDao.queryBuilder().where(FamilyInfoEntityDao.Properties.familyId.eq(userBean.getFamily_id()), FamilyInfoEntityDao.Properties.uid.eq(userBean.getUid())).unique();
                            if (familyInfo == null) {
                                FamilyInfoEntity entity = new FamilyInfoEntity(userBean.family_id, Long.valueOf(userBean.uid));
                                familyInfoDao.insert(entity);
                            }
                        }
                    }
                }
                // The response goes on unchanged; this step only adds side effects.
                return res;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // procStart and procComplete come from the base presenter and bracket the
                        // request.
                        procStart();
                    }

                    @Override
                    public void onNext(HttpCommonBodyResponse s) {
                        // The body is decrypted and parsed a second time because map passes on the
                        // raw response, not the parsed result.
                        if (s.getError_code() == 0) {
                            String result = s.getBody();
                            String decryResult = WeatherRepository.getInstance().decryptResponse(result);
                            UserInfoResult userInfoResult = new Gson().fromJson(decryResult, UserInfoResult.class);
                            if (userInfoResult.getError_code() == 0 && userInfoResult.user != null) {
                                // The activity may be gone by the time the reply arrives, so each
                                // branch returns early when getActivity gives null.
                                RegisterForgetPwdActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                // Marks the session as logged in by password and stores the openid
                                // before the home screen opens and this one closes.
                                UserPrefs.getInstance().setNeedLogin(false);
                                UserPrefs.getInstance().setLoginType("password");
                                UserPrefs.getInstance().setOpenid(userInfoResult.user.getOpenid());
                                MainActivity.startMainActivity(activity);
                                activity.finish();
                            } else if (userInfoResult.getError_code() == 10018) {
                                // Error 10018 gets its own fixed toast instead of a message mapped
                                // from the code.
                                RegisterForgetPwdActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.showToast("\u8be5\u624b\u673a\u53f7\u5df2\u7ecf\u6ce8\u518c");
                            } else {
                                RegisterForgetPwdActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                // Other inner codes use the default text when ValreRixErrorCode
                                // has no message for them, and are recorded to statistics as a
                                // StatusCodeException.
                                String message = ValreRixErrorCode.getMessageOrDefault(userInfoResult.getError_code(), "\u6ce8\u518c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                                StatusCodeException exception = new StatusCodeException(userInfoResult.getError_code(), userInfoResult.toString());
                                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);
                                activity.showToast(message);
                            }
                        } else {
                            RegisterForgetPwdActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            String message = ValreRixErrorCode.getMessageOrDefault(s.getError_code(), "\u6ce8\u518c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                            // Transport-level failures only show a toast, here through the
                            // presenter's showToast. They are not recorded to statistics.
                            showToast(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow onError in RxJava, so procComplete is called
                        // here to end what procStart began.
                        procError(e, "\u6ce8\u518c\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                        procComplete();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Matches the registration in the constructor so events stop reaching a detached
        // presenter.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes this screen whenever a SubmitBaseInfoSuccessEvent is posted; MAIN thread mode makes
     * finish run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitBaseInfoSuccessEvent(SubmitBaseInfoSuccessEvent event) {
        RegisterForgetPwdActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 重置密码
     */
    public void resetPassword(final ResetPwd pwd) {
        // Builds and encrypts the body exactly as registerMobile does, with the
        // UserPasswordResetRequest command. There is no map step, so nothing is persisted and all
        // handling runs on the main thread.
        HttpCommonDataRequest dataRequest = new HttpCommonDataRequest();
        dataRequest.setCmd("UserPasswordResetRequest");
        HttpCommonBodyRequest request = WeatherRepository.getInstance().buildCommonRequest();
        request.setRequest(new Gson().toJson(pwd));
        String randStr = AppConstant.generateRandomAlphanumeric16();
        String content = new Gson().toJson(request);
        byte[] content_data = ByteCodec.decode(AESUtils.encryptWithIv(content, "YOUR_AES_KEY_16B", randStr, "AES/CBC/PKCS5Padding"));
        String enStr = Base64.encodeToString(content_data, Base64.DEFAULT);
        dataRequest.setBody(randStr + enStr);


        ValreRixAppManager
                .instance()
                .getAppComponent()
                .getApiService()
                .sendCommonRequest(dataRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        procStart();
                    }

                    @Override
                    public void onNext(HttpCommonBodyResponse s) {
                        if (s.getError_code() == 0) {
                            String result = s.getBody();
                            String decryResult = WeatherRepository.getInstance().decryptResponse(result);
                            // The body is parsed as UserInfoResult, but only its Result view is
                            // used, for the error code.
                            Result userInfo = new Gson().fromJson(decryResult, UserInfoResult.class);
                            Integer code = userInfo.getError_code();
                            // error_code is an Integer, so it is null-checked before unboxing. A
                            // missing code counts as failure and becomes -1 below.
                            if (code != null && code == 0) {
                                // The success message is posted before the activity check, so it
                                // goes out even if the screen is already gone.
                                EventBus.getDefault().post(new MessageHolder("\u5bc6\u7801\u4fee\u6539\u6210\u529f"));
                                RegisterForgetPwdActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                Intent intent = new Intent(activity, LoginActivity.class);
                                // CLEAR_TOP brings an existing login screen to the front and
                                // finishes the activities above it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intent);
                                activity.finish();
                                // After a reset the socket is marked unauthenticated with
                                // keep-alive off and the app is flagged as needing login. Two
                                // events then notify other subscribers.
                                SmartHomeSocketManager.getInstance().setAuthenticated(false);
                                SmartHomeSocketManager.getInstance().setKeepAlive(false);
                                UserPrefs.getInstance().setNeedLogin(true);
                                EventBus.getDefault().post(new IntValueEvent(17));
                                EventBus.getDefault().post(new AgainLoginEvent());
                            } else {
                                if (code == null) {
                                    code = -1;
                                }
                                String errorMsg = ValreRixErrorCode.getMessageOrDefault(code, "\u4fee\u6539\u5bc6\u7801\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                                StatusCodeException exception = new StatusCodeException(code, userInfo.toString());
                                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);
                                EventBus.getDefault().post(new MessageHolder(errorMsg));
                            }
                        } else {
                            // Unlike registration, reset errors go out as MessageHolder events
                            // instead of a direct toast.
                            String errorMsg = ValreRixErrorCode.getMessageOrDefault(s.getError_code(), "\u4fee\u6539\u5bc6\u7801\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                            EventBus.getDefault().post(new MessageHolder(errorMsg));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike registration, transport failures here are also recorded to
                        // statistics, tagged with the command name.
                        procError(e, "\u91cd\u7f6e\u5bc6\u7801\u5931\u8d25");
                        procComplete();
                        DetailedException exception = new DetailedException(e, "UserPasswordResetRequest");
                        BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }
}
