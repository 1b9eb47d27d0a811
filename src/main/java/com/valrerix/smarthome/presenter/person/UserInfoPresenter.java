/*
 * Presents the signed-in user's profile screen: it reads the user's row from the local greenDAO
 * store, sends profile edits, avatar uploads and Wx bind or unbind commands to the server, and
 * reacts to bus events. The four server calls build their request the same way: a command name
 * goes on HttpCommonDataRequest, a common body is JSON-encoded and encrypted with
 * AES/CBC/PKCS5Padding under a fresh salt, and the salt is prefixed to the Base64 text. Network
 * work runs on a new thread and results arrive on the main thread, where each callback first
 * fetches the activity and stops if it is gone. Responses carry an outer transport code and an
 * inner code inside the decrypted JSON.
 */
package com.valrerix.smarthome.presenter.person;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.event.UserBindWxUpdateEvent;
import com.valrerix.smarthome.event.UserInfoUpdatedEvent;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.request.ModifyUserInfo;
import com.valrerix.smarthome.model.http.request.WXBindRequest;
import com.valrerix.smarthome.model.http.response.GetUserInfoResult;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.ModifyAvatarResult;
import com.valrerix.smarthome.model.http.response.Result;
import com.valrerix.smarthome.model.http.response.UserInfoResult;
import com.valrerix.smarthome.model.http.response.WXPersonDataResult;
import com.valrerix.smarthome.ui.person.UserInfoActivity;
import com.valrerix.smarthome.utils.AESUtils;

import app.util.ByteCodec;
import app.download.StatusCodeException;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.TextHolder;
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

import java.io.File;
import java.net.SocketTimeoutException;

import media.MediaTypes;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

/**
 * Bound to one UserInfoActivity through the base presenter; getActivity() can return null once the
 * screen is gone, so every UI step below checks it first.
 */
public class UserInfoPresenter extends AuthBasePresenter<UserInfoActivity> {
    /**
     * Key under which the profile-edit request's Disposable is stored in onSubscribe and removed
     * again on onError or onComplete.
     */
    public static final String requestModifyInfo = "requestModifyInfo";
    /**
     * Disposable key used by both the Wx bind and the Wx unbind requests, added in onSubscribe and
     * removed on either terminal event.
     */
    public static final String requestUserInfo = "requestUserInfo";

    public UserInfoPresenter(UserInfoActivity activity) {
        super(activity);
    }

    /**
     * Reads the current user's local row by the uid in UserPrefs and shows it; there is no network
     * call here.
     */
    public void loadUserInfo() {
        // The lookup runs on the app's database scheduler and results are observed on the main
        // thread. A missing row is signalled as an error rather than an empty value, so the error
        // consumer below handles both a missing row and a failing DAO.
        Observable.create(new ObservableOnSubscribe<UserEntity>() {
            @Override
            public void subscribe(ObservableEmitter<UserEntity> e) {
                ValreRixAppManager appManager = ValreRixAppManager.instance();
                AbstractDao<UserEntity, Long> dao = appManager.getAppComponent().getUserEntityDao();
                UserEntity userEntity = dao.load(UserPrefs.getInstance().getUid());
                if (null == userEntity) {
                    e.onError(new RuntimeException("查询不到该用户"));
                } else {
                    e.onNext(userEntity);
                }
                // After onError this onComplete has no effect, because an RxJava create emitter
                // ignores signals after a terminal event; for a found row it simply ends the
                // stream after the single item.
                e.onComplete();
            }
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserEntity>() {
                    @Override
                    public void accept(UserEntity userEntity) {
                        UserInfoActivity activity = getActivity();
                        if (null != activity) {
                            activity.fillUserInfo(userEntity);
                            activity.loadIcon(userEntity.getAvatar(), userEntity.getAvatarExtra());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Any failure, including the missing-row case, still fills the screen, using a
                    // blank UserEntity and a null avatar so the fields and icon are reset rather
                    // than left stale.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UserInfoActivity activity = getActivity();
                        if (null != activity) {
                            activity.fillUserInfo(new UserEntity());
                            activity.loadIcon(null, null);
                        }
                    }
                });
    }

    /**
     * Sends the unbind command with only the access token in the inner request; the result is
     * shown as a toast and local data is not changed.
     */
    public void unbindWx() {
        HttpCommonDataRequest request = new HttpCommonDataRequest();
        request.setCmd("UserWxLoginUnbindRequest");
        // buildCommonRequest supplies the shared envelope fields; setRequest then stores the inner
        // request as a JSON string, so the server receives JSON nested inside JSON.
        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        String accessToken = UserPrefs.getInstance().getAccessToken();
        WXBindRequest wUnionBind = new WXBindRequest();
        wUnionBind.setToken(accessToken);
        bodyRequest.setRequest(new Gson().toJson(wUnionBind));
        // A new salt is generated per request and passed to encryptWithIv as its IV argument, so
        // two identical requests produce different ciphertexts.
        String salt = AppConstant.generateRandomAlphanumeric16();
        String encType = "AES/CBC/PKCS5Padding";
        String jsonStr = AESUtils.encryptWithIv(new Gson().toJson(bodyRequest), "YOUR_AES_KEY_16B", salt,
                encType);
        // The same salt is prepended unencoded to the Base64 text of the cipher bytes; with
        // Base64.DEFAULT the encoded part may also contain line breaks, since that flag wraps long
        // output.
        String body = salt + Base64
                .encodeToString(ByteCodec.toBytes(jsonStr), Base64.DEFAULT);
        request.setBody(body);

        Log.i("info", "wxUnBind request----" + new Gson().toJson(request));
        ValreRixAppManager.instance().getAppComponent()
                .getApiService()
                .postRequest(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The loading dialog shown here is cancelled only in onError and
                        // onComplete, not in onNext.
                        addDisposable(requestUserInfo, d);
                        UserInfoActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }

                        activity.showLoadingDialog();
                    }

                    @Override
                    public void onNext(@NonNull HttpCommonBodyResponse response) {
                        UserInfoActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        Log.i("info", "wxUnBind response----" + new Gson().toJson(response));

                        // The outer code covers the transport envelope; only when it is zero is
                        // the body decrypted and the inner Result code checked. A null body
                        // returns early and shows no toast.
                        if (response.getError_code() == 0) {
                            String body = response.getBody();
                            Log.i("info", "wxUnBind response----" + body);
                            if (null == body) {
                                return;
                            }


                            String ret = WeatherRepository.getInstance().decryptResponse(body);
                            Log.i("info", "wxUnBind response----" + ret);

                            Result result = new Gson().fromJson(ret, Result.class);
                            Log.i("info", "wxUnBind response----" + new Gson().toJson(result));

                            // An inner code of zero means the unbind succeeded; any other inner
                            // code is appended to the failure toast. For example, an inner code of
                            // 5 shows the failure text followed by 5.
                            if (result.error_code == 0) {
                                activity.showToast("微信解绑成功");
                            } else {
                                activity.showToast("微信解绑失败" + result.error_code);
                            }

                        } else {
                            // Here the outer envelope code, not the inner one, is appended to the
                            // failure message.
                            activity.showToast("微信解绑失败" + response.error_code);

                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The stored Disposable is removed before the activity check, so it is
                        // cleared even when the screen is already gone.
                        removeDispose(requestUserInfo);
                        BaseActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        // The throwable's toString is appended to the failure text, so the user
                        // sees the exception class and message.
                        activity.showToast("微信解绑失败，请重试" + e);

                        activity.cancelLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        removeDispose(requestUserInfo);
                        BaseActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        activity.cancelLoadingDialog();
                    }
                });
    }

    /**
     * Delivered on the main thread when this presenter is registered on the default EventBus; it
     * only asks the activity to refresh its Wx status display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserBindWxUpdateEvent(UserBindWxUpdateEvent event) {
        UserInfoActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        activity.refreshWxStatus();
    }

    /**
     * Posted by uploadAvatar and modifyInfo after a response; the activity is told an update is
     * needed via a CodedResponse built from ProtocolCodes.CODE_13.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdatedEvent(UserInfoUpdatedEvent event) {
        UserInfoActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        activity.setNeedUpdate(new CodedResponse(ProtocolCodes.CODE_13));
    }

    /**
     * Any TextHolder event on the bus reaches this handler, and its text is passed on to
     * fetchWxData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXAuthSuccessEvent(TextHolder event) {
        UserInfoActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        activity.fetchWxData(event.getText());
    }

    /**
     * Uploads a new avatar as multipart form data, writes the returned avatar value into the local
     * user row, then refreshes the icon. The file must exist and be readable when the request body
     * is written.
     */
    public void uploadAvatar(File file) {
        HttpCommonDataRequest request = new HttpCommonDataRequest();
        request.setCmd("UserAvatarModifyRequest");
        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance()
                .buildCommonRequest();

        // The access token travels as its own form part; the encrypted envelope here carries only
        // the common fields, since setRequest is never called on bodyRequest.
        MultipartBody.Part accessToken = MultipartBody.Part.createFormData("access_token", UserPrefs.getInstance().getAccessToken()); // accessToken
        RequestBody requestFile = RequestBody.create(MediaTypes.parse("image/*"), file);
        MultipartBody.Part avatar = MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);

        String salt = AppConstant.generateRandomAlphanumeric16();
        String encType = "AES/CBC/PKCS5Padding";
        String jsonStr = AESUtils.encryptWithIv(new Gson().toJson(bodyRequest), "YOUR_AES_KEY_16B", salt,
                encType);
        String body = salt + Base64
                .encodeToString(ByteCodec.toBytes(jsonStr), Base64.DEFAULT);
        request.setBody(body);
        // The app id, command and encrypted body go to uploadFile as separate arguments instead of
        // a single request object, next to the two multipart parts.
        ValreRixAppManager.instance()
                .getAppComponent()
                .getApiService()
                .uploadFile(request.getAppid(), request.getCmd(), request.getBody(), accessToken, avatar)
                .subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .map(new Function<HttpCommonBodyResponse, HttpCommonBodyResponse>() {
                    @Override
                    public HttpCommonBodyResponse apply(HttpCommonBodyResponse response) {
                        // This map runs on the database scheduler so the DAO read and write stay
                        // off both the network thread and the main thread.
                        if (response.getError_code() == 0) {
                            String body1 = response.getBody();
                            String ret = WeatherRepository.getInstance().decryptResponse(body1);

                            Log.i("info", "uploadAvatar  response111---" + ret);
                            ModifyAvatarResult result = new Gson().fromJson(ret,
                                    ModifyAvatarResult.class);
                            // Only when both codes are zero is the returned avatar stored locally;
                            // a non-zero inner code passes the response through unchanged for
                            // onNext to report.
                            if (result.error_code == 0) {
                                Long uid = UserPrefs.getInstance().getUid();
                                ValreRixAppManager appManager = ValreRixAppManager.instance();
                                AbstractDao<UserEntity, Long> dao = appManager.getAppComponent().getUserEntityDao();
                                UserEntity userEntity = dao.load(uid);
                                if (null != userEntity) {
                                    userEntity.setAvatar(result.avatar);
                                    dao.update(userEntity);
                                } else {
                                    // Throwing inside map turns the stream into onError, so onNext
                                    // is skipped; status 3 is the marker that onError checks to
                                    // stay silent.
                                    throw new StatusCodeException(3, "failure to query user data");
                                }
                            }
                        }
                        // The raw response is passed on rather than the parsed result, so onNext
                        // has to decrypt and parse the body a second time.
                        return response;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {

                    @Override
                    public void onComplete() {
                        procComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("info", "uploadAvatar  onError----" + e);
                        // procComplete runs before any early return, so it is paired with
                        // procStart from onSubscribe on every failure path.
                        procComplete();
                        // status 3: the local user record was missing, no message shown
                        if (e instanceof StatusCodeException) {
                            if (3 == ((StatusCodeException) e).statusCode) {
                                return;
                            }
                        }
                        UserInfoActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }

                        // A socket timeout gets a connectivity hint; all other errors get a
                        // generic upload-failed toast and are then recorded with the statistics
                        // adapter.
                        if (e instanceof SocketTimeoutException) {
                            activity.showToast("请检查网络连接后，再重试");
                        } else {
                            activity.showToast("上传图片失败，请重试");
                        }
                        BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        procStart();
                    }

                    @Override
                    public void onNext(HttpCommonBodyResponse response) {
                        // The update event is posted for every delivered response, before the
                        // codes are checked, so listeners are notified even when the upload was
                        // rejected.
                        EventBus.getDefault().post(new UserInfoUpdatedEvent());
                        if (response.getError_code() == 0) {
                            String body = response.getBody();
                            String ret = WeatherRepository.getInstance().decryptResponse(body);
                            Log.i("info", "uploadAvatar  response111---" + ret);
                            ModifyAvatarResult result = new Gson().fromJson(ret,
                                    ModifyAvatarResult.class);
                            if (result.error_code == 0) {
                                UserInfoActivity activity = getActivity();
                                if (null == activity) {
                                    return;
                                }
                                // The activity is given the server's avatar value with an empty
                                // extra string instead of the one stored with the entity.
                                activity.loadIcon(result.avatar, "");
                                // Deletes the activity's cropped image file only after a confirmed
                                // upload, so a failed upload leaves it in place.
                                activity.cropFile.delete();
                            } else {
                                // The inner error code is mapped to a known message, falling back
                                // to a generic one; the same text is recorded as a
                                // StatusCodeException and shown through the presenter's own
                                // showToast.
                                String failureMsg = ValreRixErrorCode.getMessageOrDefault(result.error_code, "操作失败，请重试");
                                StatusCodeException exception =
                                        new StatusCodeException(result.error_code, failureMsg);
                                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);
                                showToast(failureMsg);
                            }
                        }
                    }
                });

    }

    /**
     * Sends a profile edit and, once the server confirms, copies the edited fields into the local
     * user row. Fields left null in modifyUserInfo are not sent as changes to the local copy.
     */
    public void modifyInfo(ModifyUserInfo modifyUserInfo) {
        HttpCommonDataRequest request = new HttpCommonDataRequest();
        request.setCmd("UserModifyRequest");
        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance()
                .buildCommonRequest();
        // The ModifyUserInfo object is serialized as is, so its null fields follow Gson's default
        // of being left out of the JSON.
        bodyRequest.setRequest(new Gson().toJson(modifyUserInfo));
        String salt = AppConstant.generateRandomAlphanumeric16();
        String encType = "AES/CBC/PKCS5Padding";
        String jsonStr = AESUtils.encryptWithIv(new Gson().toJson(bodyRequest), "YOUR_AES_KEY_16B", salt,
                encType);
        String bodyStr = salt + Base64
                .encodeToString(ByteCodec.toBytes(jsonStr), Base64.DEFAULT);

        request.setBody(bodyStr);

        Log.i("info", "----" + requestModifyInfo + "--"
                + new Gson().toJson(request));
        ValreRixAppManager.instance().getAppComponent()
                .getApiService()
                .postRequest(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A loading dialog covers the request from subscription until onError or
                        // onComplete cancels it.
                        addDisposable(requestModifyInfo, d);
                        UserInfoActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        activity.showLoadingDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        removeDispose(requestModifyInfo);
                        BaseActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        activity.cancelLoadingDialog();
                        activity.showToast("修改失败，请重试");
                    }

                    @Override
                    public void onComplete() {
                        removeDispose(requestModifyInfo);
                        BaseActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        activity.cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(HttpCommonBodyResponse response) {
                        UserInfoActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        Log.i("info", "----" + requestModifyInfo + "- response-----"
                                + response.getError_code());
                        // A non-zero outer code ends here with no toast; the dialog is still
                        // cancelled by onComplete.
                        if (response.getError_code() == 0) {
                            String body = response.getBody();
                            String ret = WeatherRepository.getInstance().decryptResponse(body);

                            UserInfoResult result = new Gson().fromJson(ret, UserInfoResult.class);
                            // The inner code is an Integer that may be null when the decrypted
                            // JSON lacks it; null counts as failure and is reported as -1.
                            Integer errorCode = result.getError_code();
                            if (null != errorCode && 0 == errorCode) {
                                Long uid = UserPrefs.getInstance().getUid();
                                ValreRixAppManager appManager = ValreRixAppManager.instance();
                                AbstractDao<UserEntity, Long> dao = appManager.getAppComponent().getUserEntityDao();
                                // A missing local row is skipped; only the server-side change applies.
                                UserEntity userEntity = dao.load(uid);
                                // Each field is copied only when set: for example nick "Ann" with
                                // gender and email null updates just the nickname and leaves the
                                // rest of the row as it was.
                                if (null != userEntity) {
                                    if (null != modifyUserInfo.getNick()) {
                                        userEntity.setNickname(modifyUserInfo.getNick());
                                    }
                                    if (null != modifyUserInfo.getGender()) {
                                        userEntity.setGender(modifyUserInfo.getGender());
                                    }
                                    // A birth value of 0 is treated the same as null and does not
                                    // overwrite the stored birth date.
                                    if (null != modifyUserInfo.getBirth() && modifyUserInfo.getBirth() != 0) {
                                        userEntity.setBirth(modifyUserInfo.getBirth());
                                    }
                                    if (null != modifyUserInfo.getEmail()) {
                                        userEntity.setEmail(modifyUserInfo.getEmail());
                                    }

                                    dao.update(userEntity);
                                }

                                activity.showToast("修改成功");

                                // The success toast is shown and the update event posted even when
                                // the local row was missing.
                                EventBus.getDefault().post(new UserInfoUpdatedEvent());
                                // resetModified lets the activity clear its edited state once the
                                // change is saved.
                                activity.resetModified();
                            } else {
                                // A null inner code becomes -1 so lookup, recording and the toast
                                // still get a number; for example an inner code of null yields -1
                                // and the default failure text.
                                int code = null == errorCode ? -1 : errorCode;
                                String failureMsg = ValreRixErrorCode.getMessageOrDefault(code, "操作失败，请重试");
                                StatusCodeException exception = new StatusCodeException(code, failureMsg);
                                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);
                                activity.showToast(failureMsg);
                            }
                        }
                    }
                });
    }

    /**
     * Binds the Wx account in data to the signed-in user, sending its openid and unionid together
     * with the access token. Unlike unbindWx, no loading dialog is shown.
     */
    public void bindWx(WXPersonDataResult data) {
        HttpCommonDataRequest request = new HttpCommonDataRequest();
        request.setCmd("UserWxLoginbindRequest");
        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        String accessToken = UserPrefs.getInstance().getAccessToken();
        WXBindRequest wUnionBind = new WXBindRequest();
        wUnionBind.setToken(accessToken);
        wUnionBind.setOpenid(data.getOpenid());
        wUnionBind.setUnionid(data.getUnionid());
        bodyRequest.setRequest(new Gson().toJson(wUnionBind));
        String salt = AppConstant.generateRandomAlphanumeric16();
        String encType = "AES/CBC/PKCS5Padding";
        String jsonStr = AESUtils.encryptWithIv(new Gson().toJson(bodyRequest), "YOUR_AES_KEY_16B", salt,
                encType);
        String body = salt + Base64
                .encodeToString(ByteCodec.toBytes(jsonStr), Base64.DEFAULT);
        request.setBody(body);

        // Only the openid is logged for this request, not the whole encrypted body.
        Log.i("info", "微信绑定 request--" + data.getOpenid());

        ValreRixAppManager.instance().getAppComponent()
                .getApiService()
                .postRequest(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(requestUserInfo, d);
                        UserInfoActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(@NonNull HttpCommonBodyResponse response) {
                        UserInfoActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        Log.i("info", "微信绑定 response--" + new Gson().toJson(response));

                        // A non-zero outer code or a null body ends the callback without any
                        // toast.
                        if (response.getError_code() == 0) {
                            String body = response.getBody();
                            if (null == body) {
                                return;
                            }
                            Log.i("info", "wxBind response----" + body);

                            String ret = WeatherRepository.getInstance().decryptResponse(body);
                            Log.i("info", "wxBind response----" + ret);

                            Result result = new Gson().fromJson(ret, Result.class);
                            Log.i("info", "微信绑定 response--" + ret);

                            // 10041: this WeChat account is already bound to a phone number
                            if (result.error_code == 10041) {
                                activity.showToast("此微信已绑定了手机号，请先解绑，再绑定");
                            } else if (result.error_code == 0) {

                                // On success the activity shows its bind dialog instead of a
                                // toast, and no local data is changed here.
                                activity.showBindWxDialog();
                            } else {
                                activity.showToast(ValreRixErrorCode.getMessageOrDefault(result.error_code, "微信绑定失败，请重试"));
                            }


                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        removeDispose(requestUserInfo);
                        BaseActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        // The failure toast goes through the presenter's showToast after the
                        // activity check; the throwable itself is not shown.
                        showToast("微信绑定失败，请重试");

                    }

                    @Override
                    public void onComplete() {
                        removeDispose(requestUserInfo);
                        BaseActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                    }
                });


    }

    /**
     * Stores a server user result locally and shows it, or reports the error code. It runs on the
     * caller's thread, so the DAO update happens wherever it is called.
     */
    private void handleUserInfoResult(GetUserInfoResult result) {
        if (result.error_code == 0) {
            GetUserInfoResult.UserBean data = result.getUser();
            // A fresh UserEntity is built from the returned user bean and written with update,
            // which changes an existing row with the same key instead of inserting one.
            UserEntity userEntity = new UserEntity(data);
            ValreRixAppManager.instance()
                    .getAppComponent()
                    .getUserEntityDao()
                    .update(userEntity);
            UserInfoActivity activity = getActivity();
            if (null == activity) {
                return;
            }
            activity.fillUserInfo(userEntity);


        } else {
            BaseActivity activity = getActivity();
            if (null == activity) {
                return;
            }
            // As in modifyInfo, a null inner code is reported as -1 both for the message lookup
            // and for the recorded StatusCodeException.
            Integer errorCode = result.getError_code();
            String failureMsg = ValreRixErrorCode.getMessageOrDefault(
                    null == errorCode ? -1 : errorCode, "操作失败，请重试");

            StatusCodeException exception = new StatusCodeException(null == errorCode ? -1 : errorCode, failureMsg);
            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);
            activity.showToast(failureMsg);
        }

    }

}
