/*
 * Fetches the signed-in user's profile from the server with an access token, saves it to the local
 * user table, and then shows the stored user on the person fragment. fetchUserInfo builds an
 * encrypted request, posts it through the app HTTP service, and on an error code of 0 decrypts and
 * stores the returned user before calling loadLocalUser. loadLocalUser reads the user from the
 * database on the work scheduler and updates the fragment on the main thread. If no user row
 * exists, it finishes the hosting activity instead. The presenter registers with EventBus when it
 * is built and unregisters in checkAttached, and in between a UserInfoUpdatedEvent only marks the
 * fragment for an update.
 */
package com.valrerix.smarthome.presenter.home;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.event.UserInfoUpdatedEvent;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.model.http.request.GetInfoByToken;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.UserInfoResult;
import com.valrerix.smarthome.ui.home.MainPersonFragment;
import com.valrerix.smarthome.utils.AESUtils;

import app.util.CodecUtils;
import app.ui.fragment.presenter.FragmentPresenter;
import app.prefs.UserPrefs;
import app.core.notify.ProtocolCodes;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPersonPresenter extends FragmentPresenter<MainPersonFragment> {

    /**
     * Registers with the default EventBus as soon as the presenter is built, so
     * onUserInfoUpdatedEvent can be delivered from then on; checkAttached is where it unregisters.
     */
    public MainPersonPresenter(MainPersonFragment fragment) {
        super(fragment);
        EventBus.getDefault().register(this);
    }

    @Override
    public void checkAttached() {
        // Unregisters before the superclass check runs, so from this call on the presenter no
        // longer receives UserInfoUpdatedEvent.
        EventBus.getDefault().unregister(this);
        super.checkAttached();
    }

    /**
     * 根据accessToken获取用户信息
     *
     * @param accessToken 访问令牌
     */
    public void fetchUserInfo(final String accessToken) {
        //请求参数-----加密后
        HttpCommonDataRequest request = new HttpCommonDataRequest();
        // The outer request carries only a command name and an encrypted body; the real parameters
        // (phone model and token) are serialized to JSON and nested inside the common body built
        // by WeatherRepository.
        request.setCmd("UserInfoByTokenRequest");
        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        GetInfoByToken getInfoByToken = new GetInfoByToken();
        getInfoByToken.setModel(UserPrefs.getInstance().getPhoneModel());
        getInfoByToken.setToken(accessToken);
        bodyRequest.setRequest(new Gson().toJson(getInfoByToken));
        // A fresh random string is made on each call and passed to AESUtils.encryptWithIv together
        // with the fixed string, in CBC mode with PKCS5 padding; CodecUtils turns the result into
        // bytes, which are then Base64-encoded.
        String aesKey = AppConstant.generateRandomAlphanumeric16();
        String content = AESUtils.encryptWithIv(new Gson().toJson(bodyRequest), "YOUR_AES_KEY_16B", aesKey, "AES/CBC/PKCS5Padding");
        String base64Encoded = Base64.encodeToString(CodecUtils.toBytes(content), Base64.DEFAULT);
        // The random string is placed in clear in front of the Base64 text, so the receiver can
        // take it off the front of the body to decrypt the rest.
        request.setBody(aesKey + base64Encoded);
        // 关于响应结果的解析，见后续的onNext()
        Log.i("info","get accessToken-request-");
        Observable<HttpCommonBodyResponse> observable = ValreRixAppManager.instance().getAppComponent().getHttpService().postCommonData(request);
        // The call is subscribed on a new thread and passes through the app work scheduler
        // unchanged; its result arrives on the Android main thread, where onNext writes to the DAO
        // and touches the view.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                .map(new Function<HttpCommonBodyResponse, HttpCommonBodyResponse>() {
                    @Override
                    public HttpCommonBodyResponse apply(HttpCommonBodyResponse httpCommonBodyResponse) throws Exception {
                        return httpCommonBodyResponse;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpCommonBodyResponse r) {
                        // Only error code 0 is handled; a response with any other code is dropped
                        // without logging or a view update.
                        if (r.getError_code() == 0) {
                            //解析AESKey+用户信息，并把返回的用户信息存入本地
                            String userInfo = r.getBody();
                            // WeatherRepository decrypts the body, which is then parsed as
                            // UserInfoResult; a null user skips the database write, but
                            // loadLocalUser still runs in both cases.
                            String userInfo2 = WeatherRepository.getInstance().decryptResponse(userInfo);
                            UserInfoResult userInfoResult = new Gson().fromJson(userInfo2, UserInfoResult.class);
                            if (userInfoResult.user != null) {
                                //存本地db
                                ValreRixAppManager.instance().getAppComponent().getUserEntityDao().insertOrReplace(new UserEntity(userInfoResult.user));
                            }
                            //更新view
                            loadLocalUser();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures in the chain end here and are only logged;
                        // the view is left as it was.
                        Log.i("info", "get accessToken--" + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Reads the user stored for the uid in UserPrefs and shows it; fetchUserInfo calls this after
     * saving a fresh copy, so the view always reflects the database, not the raw response.
     */
    public void loadLocalUser() {
        Observable.create(new ObservableOnSubscribe<UserEntity>() {
            @Override
            public void subscribe(ObservableEmitter<UserEntity> emitter) throws Exception {
                Long uid = UserPrefs.getInstance().getUid();
                UserEntity userEntity = ValreRixAppManager.instance().getAppComponent().getUserEntityDao().load(uid);
                if (userEntity != null) {
                    emitter.onNext(userEntity);
                    emitter.onComplete();
                } else {
                    // A missing row is reported as an error so that the error consumer runs;
                    // RxJava ignores the onComplete that follows a terminal onError.
                    emitter.onError(new NullPointerException("userEntity is null"));
                    emitter.onComplete();

                }
            }
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserEntity>() {
                    @Override
                    public void accept(UserEntity userEntity) throws Exception {
                        MainPersonFragment fragment = getFragment();
                        if (fragment != null) {
                            fragment.showUserInfo(userEntity);
                            fragment.loadAvatarByPath(userEntity.getAvatar());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // When no local user exists for the uid, the hosting activity is finished,
                        // so the screen does not stay open without a user to show.
                        MainPersonFragment fragment = getFragment();
                        if (fragment != null) {
                            fragment.getActivity().finish();
                        }
                    }
                });
    }


    /**
     * Runs on the main thread; instead of reloading directly, it flags the fragment with CODE_13
     * and leaves the refresh to the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdatedEvent(UserInfoUpdatedEvent event) {
        MainPersonFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }

        fragment.markNeedUpdate(ProtocolCodes.CODE_13);
    }

}
