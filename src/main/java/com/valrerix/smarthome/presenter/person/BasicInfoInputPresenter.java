/*
 * Drives the basic-info screen: it shows the locally stored user record, uploads a new avatar and
 * submits profile edits, keeping the local greenDAO user table in step with server results.
 * Records are looked up by the uid held in UserPrefs. If that record is missing during an avatar
 * or profile update, an AgainLoginEvent is posted and the user is sent to login. Successful edits
 * post UserInfoUpdatedEvent for other screens. The presenter registers with EventBus in its
 * constructor and unregisters in detachView, so detachView has to be called to release it.
 */
package com.valrerix.smarthome.presenter.person;

import android.content.Intent;
import android.view.View;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.presenter.BasePresenter;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.event.AgainLoginEvent;
import com.valrerix.smarthome.event.UserInfoUpdatedEvent;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.model.http.request.ModifyUserInfo;
import com.valrerix.smarthome.model.http.response.GetUserInfoResult;
import com.valrerix.smarthome.model.http.response.ModifyAvatarResult;
import com.valrerix.smarthome.model.http.response.Result;
import com.valrerix.smarthome.ui.home.MainActivity;
import com.valrerix.smarthome.ui.person.BasicInfoInputActivity;
import com.valrerix.smarthome.ui.person.LoginActivity;

import app.download.StatusCodeException;
import app.prefs.UserPrefs;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.SocketTimeoutException;

import media.MediaTypes;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

public class BasicInfoInputPresenter extends BasePresenter<BasicInfoInputActivity> {


    /**
     * Keys that name requests in the base presenter's disposable bookkeeping.
     */
    public static final String UPLOAD_AVATAR = "uploadAvatar";
    public static final String REQUEST_MODIFY_INFO = "requestModifyInfo";
    public static final String REQUEST_USER_INFO = "requestUserInfo";

    public BasicInfoInputPresenter(BasicInfoInputActivity view) {
        super(view);
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the current user's record from the local DAO rather than the server, then fills the
     * form and the avatar. It does nothing when there is no view or no stored record.
     */
    public void loadUserInfo() {

        final BasicInfoInputActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final Long userId = UserPrefs.getInstance().getUid();
        UserEntity userEntity = ValreRixAppManager.instance().getAppComponent().getUserDao().load(userId);
        if (userEntity == null) {
            return;
        }
        activity.fillUserInfo(userEntity);
        activity.loadAvatar(userEntity.getAvatar());
    }

    /**
     * Opens the birth-date picker on the view.
     */
    public void onBackClick(View view) {

        final BasicInfoInputActivity activity = getActivity();
        if (activity == null) {
            return ;
        }
        activity.showBirthPicker();
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the view's photo sheet.
     */
    public void onConfirmClick(View view) {

        final BasicInfoInputActivity activity = getActivity();
        if (activity == null) {
            return ;
        }
        activity.showPhotoSheet();
    }

    public void uploadAvatar(File avatarFile) {
        final MultipartBody.Part accessToken = MultipartBody.Part.createFormData("access_token", UserPrefs.getInstance().getAccessToken());
        final RequestBody requestBody = RequestBody.create(MediaTypes.parse("image/*"), avatarFile);
        final MultipartBody.Part avatarPart = MultipartBody.Part.createFormData("avatar", avatarFile.getName(), requestBody);
        ValreRixAppManager.instance().getAppComponent().getApiService()
                .uploadAvatar(accessToken, avatarPart)
                .subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getMainThreadScheduler())
                .map(new Function<ModifyAvatarResult, ModifyAvatarResult>() {
                    @Override
                    public ModifyAvatarResult apply(ModifyAvatarResult modifyAvatarResult) throws Exception {
                        if (modifyAvatarResult.error_code==0) {
                            final Long userId = UserPrefs.getInstance().getUid();
                            AbstractDao<UserEntity, Long> userDao = ValreRixAppManager.instance()
                                    .getAppComponent()
                                    .getUserDao();
                            UserEntity userEntity = userDao.load(userId);
                            if (userEntity == null) {
                                // status 2: the local user record is missing, a new login is needed
                                throw new StatusCodeException(2, "failure to query user data");
                            }
                            userEntity.setAvatar(modifyAvatarResult.avatar);
                            userDao.update(userEntity);
                        }
                        return modifyAvatarResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ModifyAvatarResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        procStart();
                    }

                    @Override
                    public void onNext(ModifyAvatarResult modifyAvatarResult) {
                        // The update event is posted before the view check, so other listeners
                        // learn of the new avatar even when this screen is gone.
                        if (modifyAvatarResult.error_code==0) {
                            EventBus.getDefault().post(new UserInfoUpdatedEvent());
                        }

                        final BasicInfoInputActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }

                        if (modifyAvatarResult.error_code==0) {
                            activity.loadAvatar(modifyAvatarResult.avatar);
                        } else {
                            final String errorMsg = ValreRixErrorCode.getMessageOrDefault(modifyAvatarResult.error_code, "上传头像失败，请重试");
                            showToast(errorMsg);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // procComplete runs first on every error path, pairing with the procStart
                        // call in onSubscribe.
                        procComplete();
                        if (e instanceof StatusCodeException) {
                            final StatusCodeException exception = (StatusCodeException) e;
                            // Status 2 is raised by the map step above. The user is sent to a
                            // cleared login stack and this screen finishes.
                            if (exception.statusCode == 2) {
                                final BasicInfoInputActivity activity = getActivity();
                                if (activity == null) {
                                    return ;
                                }
                                EventBus.getDefault().post(new AgainLoginEvent());
                                LoginActivity.launchClearTop(activity);
                                activity.finish();
                                return ;
                            }
                        }
                        final BasicInfoInputActivity activity = getActivity();
                        if (activity == null) {
                            return ;
                        }
                        // A timeout gets a hint to check the network. Every other error, including
                        // a StatusCodeException with another code, gets a generic upload-failed
                        // toast.
                        if (e instanceof SocketTimeoutException) {
                            activity.showToast("请检查网络连接后，再重试");
                        } else {
                            activity.showToast("上传图片失败，请重试");
                        }
                    }

                    @Override
                    public void onComplete() {
                       procComplete();
                    }
                });

    }

    /**
     * Applies an avatar upload result in a single step on the calling thread. On success it
     * updates the stored record, posts UserInfoUpdatedEvent and shows the avatar. If there is no
     * stored record, it posts AgainLoginEvent and opens login with a plain Intent. On failure it
     * records the error code and shows a toast.
     */
    private void applyAvatarResult(ModifyAvatarResult modifyAvatarResult) {
        final Long userId = UserPrefs.getInstance().getUid();
        if (modifyAvatarResult.error_code==0) {
            AbstractDao<UserEntity, Long> userDao = ValreRixAppManager.instance()
                    .getAppComponent()
                    .getUserDao();
            UserEntity userEntity = userDao.load(userId);
            if (userEntity == null) {
                final BasicInfoInputActivity activity = getActivity();
                if (activity != null) {
                    EventBus.getDefault().post(new AgainLoginEvent());
                    Intent intentLogin = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intentLogin);
                    activity.finish();
                }
            }else {
                userEntity.setAvatar(modifyAvatarResult.avatar);
                userDao.update(userEntity);
                EventBus.getDefault().post(new UserInfoUpdatedEvent());

                final BasicInfoInputActivity activity = getActivity();
                if (activity != null) {
                    activity.loadAvatar(modifyAvatarResult.avatar);
                }
            }
        } else {
            final String errorMsg = ValreRixErrorCode.getMessageOrDefault(modifyAvatarResult.error_code, "操作失败，请重试");
            StatusCodeException exception = new StatusCodeException(modifyAvatarResult.error_code, errorMsg);
            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);
            showToast(errorMsg);
        }
    }

    /**
     * Submits profile edits. On success it copies the fields that were set into the local record
     * and opens the main screen. modifyUserInfo is final because onNext reads it after the
     * response arrives.
     */
    public void submitUserInfo(final ModifyUserInfo modifyUserInfo) {
        ValreRixAppManager.instance().getAppComponent().getApiService()
                .modifyUserInfo(modifyUserInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(REQUEST_MODIFY_INFO, d);
                        final BasicInfoInputActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.showLoadingDialog();
                    }

                    @Override
                    public void onNext(Result result) {
                        final Integer errorCode = result.getError_code();
                        // A missing error code counts as failure just as a nonzero one does, and
                        // the message falls back to a generic retry text.
                        if (errorCode == null ||errorCode != 0) {
                            final BasicInfoInputActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            final String errorMsg = ValreRixErrorCode.getMessageOrDefault(
                                    errorCode,
                                    "操作失败，请重试");
                            StatusCodeException exception = new StatusCodeException(errorCode, errorMsg);
                            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);
                            activity.showToast(errorMsg);
                            return;
                        }
                        // If no local record exists for the stored uid, nothing is edited and the
                        // user goes to a cleared login stack instead.
                        final Long userId = UserPrefs.getInstance().getUid();
                        final AbstractDao<UserEntity, Long> userDao = ValreRixAppManager.instance()
                                .getAppComponent()
                                .getUserDao();
                        final UserEntity userEntity = userDao.load(userId);
                        if (userEntity == null) {
                            final BasicInfoInputActivity activity = getActivity();
                            if (activity != null) {
                                EventBus.getDefault().post(new AgainLoginEvent());
                                LoginActivity.launchClearTop(activity);
                                activity.finish();
                            }
                            return;
                        }
                        // Only fields set in the request are copied. A null nick, gender or email
                        // leaves the stored value unchanged, while an empty string overwrites it.
                        if (modifyUserInfo.getNick()!=null) {
                            userEntity.setNickname(modifyUserInfo.getNick());
                        }

                        if (modifyUserInfo.getGender()!=null) {
                            userEntity.setGender(modifyUserInfo.getGender());
                        }

                        // Birth has to be both non-null and non-zero, so a request with birth 0
                        // leaves the stored birth unchanged.
                        if (modifyUserInfo.getBirth()!=null&&modifyUserInfo.getBirth()!=0) {
                            userEntity.setBirth(modifyUserInfo.getBirth());
                        }

                        if (modifyUserInfo.getEmail()!=null) {
                            userEntity.setEmail(modifyUserInfo.getEmail());
                        }
                        // The record is written before the view check, so local data is updated
                        // even when the screen is gone. The preference changes and the navigation
                        // below happen only while the view is still attached.
                        userDao.update(userEntity);
                        final BasicInfoInputActivity activity = getActivity();
                        if (activity==null) {
                            return;
                        }

                        // Marks the user as logged in with the "password" login type before
                        // entering the main screen.
                        UserPrefs.getInstance().setNeedLogin(false);
                        UserPrefs.getInstance().setLoginType("password");

                        final Intent intent = new Intent(activity, MainActivity.class);
                        // SINGLE_TOP lets an existing MainActivity at the top of the stack receive
                        // the intent instead of a new instance being created.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both terminal callbacks remove the disposable before the view check and
                        // cancel the loading dialog only if the view is still there.
                        removeDispose(REQUEST_MODIFY_INFO);
                        final BasicInfoInputActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.cancelLoadingDialog();
                        activity.showToast("修改失败，请重试");
                    }

                    @Override
                    public void onComplete() {
                        removeDispose(REQUEST_MODIFY_INFO);
                        final BasicInfoInputActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.cancelLoadingDialog();
                    }
                });

    }

    /**
     * On error_code 0, replaces the stored user with a new UserEntity built from the server's user
     * bean and refills the form. Otherwise it records the code as a StatusCodeException and shows
     * a message with a generic fallback.
     */
    private void storeUserInfo(GetUserInfoResult result) {
        if (result.error_code==0) {
            final GetUserInfoResult.UserBean bean = result.getUser();
            UserEntity userEntity = new UserEntity(bean);
            ValreRixAppManager.instance().getAppComponent().getUserDao().update(userEntity);
            final BasicInfoInputActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.fillUserInfo(userEntity);
        } else {
            final String errorMsg = ValreRixErrorCode.getMessageOrDefault(result.error_code, "操作失败，请重试");
            StatusCodeException exception = new StatusCodeException(result.error_code, errorMsg);
            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);
            showToast(errorMsg);
        }
    }
}
