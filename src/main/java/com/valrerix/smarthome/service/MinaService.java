/*
 * Keeps a single authenticated socket session (Apache MINA) to the access address stored in user
 * prefs, logging in over encrypted HTTP when the stored credentials must be renewed. onCreate
 * builds a ConnectManager with a keep-alive filter and MinaIoHandler, then calls tryConnect, which
 * checks login state, foreground, network and the connecting flag before choosing autoLogin or
 * startConnect. Once a session opens, MinaIoHandler sends an auth token request; success retunes
 * the heartbeat and starts a user refresh that ends in an OTA version check. Failures post
 * MinaLoginFailEvent, whose handler tears down and schedules a retry through MinaHandler. The
 * connecting and auto-login flags in SmartHomeSocketManager, plus loginFailCount, carry state
 * between these steps.
 */
package com.valrerix.smarthome.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.ExperienceCheckEvent;
import com.valrerix.smarthome.event.MinaConnectOpenDialogEvent;
import com.valrerix.smarthome.event.MinaConnectedCloseDialogEvent;
import com.valrerix.smarthome.event.MinaLoginFailEvent;
import com.valrerix.smarthome.event.MinaLoginSuccessEvent;
import com.valrerix.smarthome.event.UserInfoUpdatedEvent;
import com.valrerix.smarthome.event.UserPwdErrorEvent;
import com.valrerix.smarthome.event.UserPwdUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.model.dto.ErrorMessageDto;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.model.http.request.GetInfoByToken;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.request.UserAuth;
import com.valrerix.smarthome.model.http.response.AppCheckVersionResult;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.UserInfoResult;
import com.valrerix.smarthome.presenter.person.LoginHelper;
import com.valrerix.smarthome.socket.entity.nano.Ack;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionCheckRequest;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionCheckResponse;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionData;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.service.ConnectManager;
import com.valrerix.smarthome.socket.service.KeepAliveMessageFactoryImpl;
import com.valrerix.smarthome.utils.AESUtils;
import com.valrerix.smarthome.utils.LogUtil;
import com.valrerix.smarthome.utils.NetWorkUtils;

import app.util.CodecUtils;
import app.prefs.UserPrefs;
import app.search.CameraAlarmManager;
import app.event.IntValueEvent;
import app.event.LoginExpiredEvent;
import app.event.ModeHolder;
import app.event.SettingAppCheckVersionEvent;
import app.event.StatusFlagEvent;
import app.event.TimedCountRequest;
import app.util.weak.WeakHandler;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.message.SequenceCounter;
import app.socket.request.AuthTokenMessage;
import app.socket.request.OTAVersionCheckMessage;
import app.socket.response.AuthTokenResponseMessage;
import app.socket.response.OtaVersionCheckResponseMessage;
import app.download.DetailedException;
import app.download.StatusCodeException;
import app.download.StatusCodeRuntimeException;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.InetSocketAddress;
import java.util.Calendar;
import java.util.Date;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

public class MinaService extends Service {
    /**
     * Message codes read by MinaHandler. For MSG_CONNECT, obj holds the showDialog Boolean that is
     * passed on to tryConnect.
     */
    public static final int MSG_CONNECT = 1;

    /**
     * obj is a socket Message received on the current session, handed to SmartHomeSocketManager
     * for dispatch.
     */
    public static final int MSG_SEND = 3;

    public static final int MSG_RESERVED = 4;

    /**
     * Posted for each Ack received, on any session; the handler then checks whether the access
     * token expires within a day.
     */
    public static final int MSG_CHECK_EXPIRE = 5;

    /**
     * scheduleConnect sends without delay whenever the delay is not greater than zero, so 0 means
     * "now".
     */
    public static final int NO_DELAY = 0;

    /**
     * Wait between a login or connect failure and the next tryConnect, so a failing server is not
     * hammered in a tight loop.
     */
    public static final int RECONNECT_DELAY_MS = 1500;

    /**
     * Built in onCreate before the first tryConnect. stopConnection clears all of its queued
     * messages, which also cancels pending delayed reconnects.
     */
    public MinaHandler handler = null;

    /**
     * Set by startConnect for each attempt. stopConnection interrupts it and drops the reference.
     */
    public ConnectThread connectThread;

    /**
     * Holds the filter chain and the I/O handler. Each ConnectThread connects through it, and
     * disconnect disposes it.
     */
    public ConnectManager connectManager;

    /**
     * Kept as a field so the auth success callback can replace the initial interval and timeout
     * with values derived from the server's timeout.
     */
    public KeepAliveFilter keepAliveFilter;

    /**
     * Subscription of the autoLogin request in flight. autoLogin disposes the previous one before
     * starting, and cancelLogin disposes it during teardown.
     */
    public Disposable loginDisposable = null;

    /**
     * Number of MinaLoginFailEvents since the last success. When it reaches 3, tryConnect resets
     * it to 0 and goes through autoLogin instead of a plain connect.
     */
    public int loginFailCount = 0;

    // 用 accessToken 获取用户信息，更新 accessToken 及其过期时间
    public static void fetchUserInfoByToken(String accessToken) {
        // Same encrypted envelope as the login requests: cmd names the operation, and the JSON of
        // GetInfoByToken is nested inside the common request.
        HttpCommonDataRequest dataRequest = new HttpCommonDataRequest();
        dataRequest.setCmd("UserInfoByTokenRequest");
        HttpCommonBodyRequest commonBodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        GetInfoByToken getInfoByToken = new GetInfoByToken();
        getInfoByToken.setModel(UserPrefs.getInstance().getPhoneModel());
        getInfoByToken.setToken(accessToken);

        commonBodyRequest.setRequest(new Gson().toJson(getInfoByToken));
        // A fresh 16-character IV is made for every request and placed in plain text in front of
        // the Base64 ciphertext. Android's Base64.DEFAULT wraps long output with line breaks and
        // appends a trailing newline.
        String iv = AppConstant.generateRandomAlphanumeric16();
        dataRequest.setBody(iv + Base64.encodeToString(CodecUtils.toBytes(AESUtils.encryptWithIv(new Gson().toJson(commonBodyRequest), "AES_KEY_16_BYTES", iv, "AES/CBC/PKCS5Padding")), Base64.DEFAULT));
        Log.i("info", "get accessToken-request-");
        // The post runs on a new thread, the identity map runs on the work scheduler, and onNext
        // runs on the main thread.
        ValreRixAppManager.instance().getAppComponent().getDataSource().post(dataRequest).subscribeOn(Schedulers.newThread()).observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler()).map(new Function<HttpCommonBodyResponse, HttpCommonBodyResponse>() {
            @Override
            public HttpCommonBodyResponse apply(HttpCommonBodyResponse datum) throws Exception {
                return datum;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpCommonBodyResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpCommonBodyResponse httpCommonBodyResponse) {
                // Only an envelope with error_code 0 is decrypted. Any other code is dropped
                // without logging or retry.
                if (httpCommonBodyResponse.getError_code() == 0) {
                    String body = httpCommonBodyResponse.getBody();
                    String decrypt = WeatherRepository.getInstance().decryptResponse(body);
                    UserInfoResult userInfoResult = new Gson().fromJson(decrypt, UserInfoResult.class);
                    // The token and its expiry are saved only when the response carries a user.
                    // The expiry is stored as a decimal string, which MSG_CHECK_EXPIRE parses back
                    // with Long.valueOf.
                    if (userInfoResult.user != null) {
                        UserPrefs.getInstance().saveAccessToken(userInfoResult.getAccess_token());
                        UserPrefs.getInstance().setTokenExpiredTime(userInfoResult.getAccess_token_expired_at() + "");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged, so the previously stored token and expiry stay in
                // place.
                Log.i("info", "get accessToken--" + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Disposing stops the autoLogin observer from running, so a login finishing after teardown
     * cannot start a new connect. The field keeps its old value, and disposing it again has no
     * effect in RxJava.
     */
    public void cancelLogin() {
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
    }

    /**
     * Sessions are closed and the connecting flag cleared first, so a later tryConnect is not
     * blocked by the connecting guard. Clearing the handler drops queued reconnects, sends and
     * expiry checks. The thread is interrupted last, and any login still running is cancelled.
     */
    public void stopConnection() {
        SmartHomeSocketManager.getInstance().closeAllSessions();
        SmartHomeSocketManager.getInstance().setConnecting(false);
        handler.removeCallbacksAndMessages(null);
        if (connectThread != null && !connectThread.isInterrupted()) {
            connectThread.interrupt();
            connectThread = null;
        }

        cancelLogin();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new LocalBinder is returned on every bind. Its methods act on this service instance.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("info", "mina service start");
        // Registration comes before tryConnect, because connect failures report back to this
        // service only through events it subscribes to.
        EventBus.getDefault().register(this);

        // Must exist before tryConnect, since stopConnection and scheduleConnect both use it.
        handler = new MinaHandler(this);

        KeepAliveMessageFactoryImpl keepAliveMessageFactory = new KeepAliveMessageFactoryImpl();
        // BOTH_IDLE combined with CLOSE: the filter sends a heartbeat once the session is idle, and a
        // session whose heartbeat gets no reply in time is closed. That close then reaches
        // inputClosed or sessionClosed and triggers a reconnect.
        keepAliveFilter = new KeepAliveFilter(keepAliveMessageFactory, IdleStatus.BOTH_IDLE, KeepAliveRequestTimeoutHandler.CLOSE);
        // With forwarding on, idle events also reach MinaIoHandler instead of being consumed by
        // the filter.
        keepAliveFilter.setForwardEvent(true);
        // Starting values in seconds: heartbeat after 15 s idle, close after 20 s with no reply.
        // They stay in effect until auth succeeds.
        keepAliveFilter.setRequestInterval(15);
        keepAliveFilter.setRequestTimeout(20);

        connectManager = new ConnectManager();
        // The filter is added under the name "heart" before any connect, so every session created
        // by this manager gets the heartbeat.
        connectManager.addFilter("heart", keepAliveFilter);

        connectManager.setHandler(new MinaIoHandler());

        // The first attempt after service start is the only one made from onCreate, and it shows
        // the connecting dialog.
        tryConnect(true);
    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps events posted during teardown from scheduling a reconnect.
        // stopConnection then closes sessions, and disconnect disposes the connector.
        LogUtil.i("info", "MinaService Stop");
        EventBus.getDefault().unregister(this);
        stopConnection();
        disconnect();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinaDisConnectEvent(IntValueEvent event) {
        // Any IntValueEvent stops the connection, whatever its value. This class posts values 6,
        // 7, 9 and 11, which all lead here.
        Log.d("info", ("onMinaDisConnectEvent mina close,flag=" + event.value));
        stopConnection();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinaLoginFailEvent(MinaLoginFailEvent event) {
        Log.e("info", "mina again connect");
        // Count the failure, tear down, and retry after 1500 ms without a dialog. For example, the
        // third failure raises the count to 3, so the retried tryConnect resets it and goes to
        // autoLogin.
        loginFailCount++;
        stopConnection();
        scheduleConnect(false, RECONNECT_DELAY_MS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinaLoginSuccessEvent(MinaLoginSuccessEvent event) {
        // A successful auth resets the retry counter and clears the connecting flag.
        loginFailCount = 0;
        SmartHomeSocketManager.getInstance().setConnecting(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinaToConnectEvent(StatusFlagEvent event) {
        // Every StatusFlagEvent leads to an immediate connect with the dialog, whatever its
        // fields. This class posts it from autoLogin errors, exceptionCaught and inputClosed.
        Log.e("info", "mina connect message");
        scheduleConnect(true, NO_DELAY);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden the service asks to stop itself; onDestroy then handles the
        // teardown.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            this.stopSelf();
        }
    }

    /**
     * Each early return leaves the connecting flag as it was. Example: when the user must log in
     * again, LoginExpiredEvent(9999) is posted and no socket work starts.
     */
    public void tryConnect(boolean showDialog) {
        if (UserPrefs.getInstance().isNeedLogin()) {
            EventBus.getDefault().post(new LoginExpiredEvent(9999));
            LogUtil.i("info", "need login----");
            return;
        }

        if (!ValreRixAppManager.instance().isInForeground()) {
            LogUtil.i("info", "not foreground");
            return;
        }

        //连接服务没有网络也不处理
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            LogUtil.i("info", "no network");
            return;
        }

        // A valid session means the caller's reconnect request is already satisfied.
        if (SmartHomeSocketManager.getInstance().isSessionValid()) {
            LogUtil.i("info", "session valid");
            return;
        }

        // Blocks a second attempt while one is in flight. The flag is cleared by success, by every
        // failure path and by stopConnection.
        if (SmartHomeSocketManager.getInstance().isConnecting()) {
            LogUtil.i("info", "connecting service");
            return;
        }

        // The flag is set before any asynchronous work, so events or binder calls arriving in the
        // meantime return at the guard above.
        SmartHomeSocketManager.getInstance().setConnecting(true);

        // Only attempts that ask for it post the open-dialog event. The auth onComplete posts the
        // close event.
        if (showDialog) {
            EventBus.getDefault().post(new MinaConnectOpenDialogEvent());
        }

        // Leftover sessions are closed so that the new connection becomes the only one
        // SmartHomeSocketManager tracks.
        SmartHomeSocketManager.getInstance().closeAllSessions();

        // HTTP login runs first when the manager asks for it or after three failed attempts.
        // Otherwise the stored address and token are used directly.
        if (SmartHomeSocketManager.getInstance().isNeedAutoLogin() || loginFailCount >= 3) {
            LogUtil.i("info", SmartHomeSocketManager.getInstance().isNeedAutoLogin() + "----auto login----" + loginFailCount);
            this.loginFailCount = 0;
            autoLogin();
        } else {
            LogUtil.i("info", "connect service");
            startConnect();
        }
    }

    /**
     * showDialog is boxed into m.obj, and MinaHandler casts it back to boolean.
     */
    private void scheduleConnect(boolean showDialog, int delayMills) {
        android.os.Message m = handler.obtainMessage();
        m.what = MSG_CONNECT;
        m.obj = showDialog;

        if (delayMills > 0) {
            handler.sendMessageDelayed(m, delayMills);
        } else {
            handler.sendMessage(m);
        }
    }

    /**
     * Called from MINA I/O threads; the handler moves dispatch onto its own thread.
     */
    private void sendMessage(Message message) {
        android.os.Message m = handler.obtainMessage();
        m.what = MSG_SEND;
        m.obj = message;
        handler.sendMessage(m);
    }

    /**
     * An Ack is not dispatched; it only triggers the token expiry check.
     */
    private void postAck(Message message) {
        android.os.Message m = handler.obtainMessage();
        m.what = MSG_CHECK_EXPIRE;
        m.obj = message;
        handler.sendMessage(m);
    }

    public static class MinaHandler extends WeakHandler<MinaService> {

        public MinaHandler(MinaService instance) {
            super(instance);
        }

        /**
         * The branches are selected by msg.what. Codes without a branch are dropped without any
         * action.
         */
        @Override
        public void simpleHandleMessage(MinaService minaService, android.os.Message msg) {
            if (msg.what == MSG_CONNECT) {
                // The cast unboxes the Boolean that scheduleConnect stored.
                minaService.tryConnect(((boolean) msg.obj));
            } else if (msg.what == MSG_SEND) {
                Message m = (Message) msg.obj;
                // Only messages from the current session get this far; messageReceived filters the
                // others out.
                SmartHomeSocketManager.getInstance().dispatchMessage(m);
            } else if (msg.what == MSG_CHECK_EXPIRE) {
                //判断accesstoken是否过期
                Calendar calendar = Calendar.getInstance();
                // Now plus one day, in epoch seconds. Example: now at 1,700,000,000 s gives
                // 1,700,086,400. A stored expiry of 1,700,050,000 is smaller, so the token is
                // refreshed. Any expiry within the next 24 hours triggers a refresh.
                calendar.setTime(new Date());
                calendar.add(calendar.DATE, 1);//1天
                Date tomorrow = calendar.getTime();
                long tomorrowTimeStamp = tomorrow.getTime() / 1000;
                // The stored value must be a decimal string of epoch seconds, as written by
                // setTokenExpiredTime in the token responses.
                long accessTokenExpireTime = Long.valueOf(UserPrefs.getInstance().getTokenExpiredTime());
                Log.i("info", tomorrowTimeStamp + "---ExpiredTime---" + accessTokenExpireTime);
                if (tomorrowTimeStamp > accessTokenExpireTime
                ) {
                    //过期更新accesstoken
                    fetchUserInfoByToken(UserPrefs.getInstance().getAccessToken());
                }
            }
        }
    }

    /**
     * Both login branches feed the same observer, so success and failure are handled the same way
     * whichever source is used.
     */
    private void autoLogin() {
        Observer<ErrorMessageDto> autoObserver = new Observer<ErrorMessageDto>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Storing the disposable lets cancelLogin and the next autoLogin cancel this
                // request.
                loginDisposable = d;
                EventBus.getDefault().post(ModeHolder.zero());
            }

            @Override
            public void onNext(ErrorMessageDto value) {
                final int error_code = value.getErrorCode();
                // On success the connecting flag is cleared first; otherwise the tryConnect below
                // would stop at the connecting guard. With auto-login off and loginFailCount
                // already reset by tryConnect, that call goes on to startConnect.
                if (error_code == 0) {
                    EventBus.getDefault().post(new UserInfoUpdatedEvent());
                    SmartHomeSocketManager.getInstance().setNeedAutoLogin(false);
                    SmartHomeSocketManager.getInstance().setConnecting(false);
                    tryConnect(false);
                } else {
                    // Failure codes do not retry directly. IntValueEvent(6) reaches
                    // onMinaDisConnectEvent, whose stopConnection clears the connecting flag.
                    BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new StatusCodeException(error_code, value.toString()));
                    EventBus.getDefault().post(ModeHolder.two());
                    EventBus.getDefault().post(new IntValueEvent(6));
                    Log.i("info", "MinaDisConnectEvent====" + new Gson().toJson(value));
                }
            }

            @Override
            public void onError(Throwable e) {
                //登录失败
                Log.e("info", e.toString());
                // After an error the flags are reset and StatusFlagEvent causes an immediate
                // tryConnect. With auto-login off and the counter at 0, that attempt connects
                // directly with the stored address.
                SmartHomeSocketManager.getInstance().setConnecting(false);
                SmartHomeSocketManager.getInstance().setNeedAutoLogin(false);
                EventBus.getDefault().post(ModeHolder.zero());
                EventBus.getDefault().post(new StatusFlagEvent(true, 20));
            }

            @Override
            public void onComplete() {

            }
        };
        // Disposes a login still in flight so that only one observer is active; onSubscribe then
        // replaces the field.
        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
        }
        if (ValreRixAppManager.instance().getAppSettings().isUseThirdPartyAutoLogin()) {
            //第三方登录
            String thirdPartyLoginToken = UserPrefs.getInstance().getThirdPartyLoginToken();
            Log.i("info", "isUseThirdPartyAutoLogin------");
            LoginHelper.getHelper().login(thirdPartyLoginToken).observeOn(AndroidSchedulers.mainThread()).subscribe(autoObserver);
        } else {
            //平台登录
            HttpCommonDataRequest loginRequest = new HttpCommonDataRequest();
            loginRequest.setCmd("UserTokenRequest");
            HttpCommonBodyRequest commonBodyRequest = WeatherRepository.getInstance().buildCommonRequest();
            CameraAlarmManager smartHomeDataSource = ValreRixAppManager.instance().getAppComponent().getDataSource();
            String phoneNum = UserPrefs.getInstance().getPhoneNum();
            String password = UserPrefs.getInstance().getPasswd();
            // Starts at 0 and is always set to 2 on a tablet and 1 otherwise.
            int software_type = 0;//1:phone,2:pad
            boolean tablet = UserPrefs.getInstance().isTablet();
            if (tablet) {
                software_type = 2;
            } else {
                software_type = 1;
            }
            UserAuth request = new UserAuth(phoneNum, password);
            request.setModel(WeatherRepository.getInstance().getPhoneModel());
            request.setDevice_name(Build.MODEL);
            request.setSoft_type(software_type);
            request.setVerify_code("");
            request.setSys_version("Android " + Build.VERSION.RELEASE);
            // The fixed version code 960 is also the threshold that the version checks compare
            // against.
            request.setSoft_version_code(960);
            request.setSoft_version("4.5.0");

            commonBodyRequest.setRequest(new Gson().toJson(request));
            String iv = AppConstant.generateRandomAlphanumeric16();
            loginRequest.setBody(iv + Base64.encodeToString(CodecUtils.toBytes(AESUtils.encryptWithIv(new Gson().toJson(commonBodyRequest), "AES_KEY_16_BYTES", iv, "AES/CBC/PKCS5Padding")), Base64.DEFAULT));
            // Like the third-party branch, this chain ends with observeOn(mainThread), so
            // autoObserver, and with it tryConnect, runs on the main thread.
            smartHomeDataSource.post(loginRequest).subscribeOn(Schedulers.newThread()).observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler()).map(new Function<HttpCommonBodyResponse, ErrorMessageDto>() {
                @Override
                public ErrorMessageDto apply(HttpCommonBodyResponse datum) throws Exception {
                    // The map runs on the work scheduler, so the prefs and DAO writes below happen
                    // off the main thread.
                    if (datum.getError_code() == 0) {
                        String body = datum.getBody();
                        String decrypt = WeatherRepository.getInstance().decryptResponse(body);
                        UserInfoResult userInfoResult = new Gson().fromJson(decrypt, UserInfoResult.class);
                        // The login counts only if all of these are present: error code 0, access
                        // address, token, user and the user's mobile. Then credentials, address,
                        // expiry and the user row are all stored before success is reported.
                        if (userInfoResult.error_code != null && userInfoResult.error_code == 0 && userInfoResult.access_addr != null && userInfoResult.access_token != null && userInfoResult.user != null && userInfoResult.user.getMobile() != null) {
                            UserPrefs.getInstance().saveLogin(userInfoResult.user, password, userInfoResult.access_token, userInfoResult.access_addr);
                            UserPrefs.getInstance().setTokenExpiredTime(userInfoResult.getAccess_token_expired_at() + "");

                            ValreRixAppManager.instance().getAppComponent().getUserEntityDao().insertOrReplace(new UserEntity(userInfoResult.user));
                            return new ErrorMessageDto(0, null);
                        } else {
                            String errorMessage = !TextUtils.isEmpty(userInfoResult.error_msg) ? userInfoResult.error_msg : "登录失败";
                            // The text from ValreRixErrorCode wins when it knows the code. Otherwise
                            // the server's error_msg is used, or "登录失败" if that message is empty.
                            errorMessage = ValreRixErrorCode.getMessageOrDefault(userInfoResult.error_code, errorMessage);

                            // A missing error_code is recorded as 0.
                            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new StatusCodeRuntimeException(userInfoResult.error_code != null ? userInfoResult.error_code : 0, userInfoResult.toString()));
                            return new ErrorMessageDto(userInfoResult.error_code, errorMessage);
                        }
                    } else {
                        // An envelope-level error is reported with its own code and the generic
                        // message.
                        return new ErrorMessageDto(datum.getError_code(), "登录失败");
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(autoObserver);
        }
    }

    /**
     * Re-posts the stored phone and password after socket auth when the login type is "password".
     * It does not store a new token; it updates the password state, the experience flag and the
     * user, then starts the OTA check.
     */
    public void loginWithPassword() {
        //平台登录
        HttpCommonDataRequest loginRequest = new HttpCommonDataRequest();
        loginRequest.setCmd("UserTokenRequest");
        HttpCommonBodyRequest commonBodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        String phoneNum = UserPrefs.getInstance().getPhoneNum();
        String password = UserPrefs.getInstance().getPasswd();
        int software_type = 0;//1:phone,2:pad
        boolean tablet = UserPrefs.getInstance().isTablet();
        if (tablet) {
            software_type = 2;
        } else {
            software_type = 1;
        }
        UserAuth request = new UserAuth(phoneNum, password);
        request.setModel(WeatherRepository.getInstance().getPhoneModel());
        request.setDevice_name(Build.MODEL);
        request.setSoft_type(software_type);
        request.setVerify_code("");
        request.setSys_version("Android " + Build.VERSION.RELEASE);
        request.setSoft_version_code(960);
        request.setSoft_version("4.5.0");

        commonBodyRequest.setRequest(new Gson().toJson(request));
        String iv = AppConstant.generateRandomAlphanumeric16();
        loginRequest.setBody(iv + Base64.encodeToString(CodecUtils.toBytes(AESUtils.encryptWithIv(new Gson().toJson(commonBodyRequest), "AES_KEY_16_BYTES", iv, "AES/CBC/PKCS5Padding")), Base64.DEFAULT));
        Log.i("info", "---UserAuth---");
        ValreRixAppManager.instance().getAppComponent().getDataSource().post(loginRequest).subscribeOn(Schedulers.newThread()).observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler()).map(new Function<HttpCommonBodyResponse, HttpCommonBodyResponse>() {
            @Override
            public HttpCommonBodyResponse apply(HttpCommonBodyResponse datum) throws Exception {
                return datum;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpCommonBodyResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpCommonBodyResponse datum) {
                if (datum.getError_code() == 0) {
                    String body = datum.getBody();
                    String decrypt = WeatherRepository.getInstance().decryptResponse(body);
                    UserInfoResult userInfoResult = new Gson().fromJson(decrypt, UserInfoResult.class);
                    // Code 10019 marks the account as needing manual login and stops auto-login.
                    // No OTA check or user update follows.
                    if (userInfoResult.error_code != null && userInfoResult.error_code == 10019) {
                        SmartHomeSocketManager.getInstance().setConnecting(false);
                        SmartHomeSocketManager.getInstance().setNeedAutoLogin(false);
                        UserPrefs.getInstance().setNeedLogin(true);
                        EventBus.getDefault().post(new IntValueEvent(11));
                        EventBus.getDefault().post(new UserPwdUpdateEvent());
                    } else {
                        // The stored password is also checked locally. If it fails
                        // isValidPassword, the same need-login path is taken with
                        // UserPwdErrorEvent, even when the server accepted it.
                        String mPwd = UserPrefs.getInstance().getPasswd();
                        Log.i("info", AppConstant.isValidPassword(mPwd) + "---11------");
                        if (!AppConstant.isValidPassword(mPwd)) {
                            SmartHomeSocketManager.getInstance().setConnecting(false);
                            SmartHomeSocketManager.getInstance().setNeedAutoLogin(false);
                            UserPrefs.getInstance().setNeedLogin(true);
                            EventBus.getDefault().post(new IntValueEvent(11));
                            EventBus.getDefault().post(new UserPwdErrorEvent());
                        } else if (userInfoResult.user != null) {
                            // userInfoResult.user is read only when the response carries it.
                            boolean experience = userInfoResult.user.experience;
                            UserPrefs.getInstance().setExperience(experience);
                            if (!experience) {
                                ExperienceCheckEvent checkEvent = new ExperienceCheckEvent();
                                EventBus.getDefault().post(checkEvent);
                            }
                        }
                        // A response without a user object leaves the stored user as it was.
                        if (userInfoResult.user != null) {
                            UserPrefs.getInstance().saveUser(userInfoResult.user);
                        }
                        // Read back from prefs, so when the response has no user the previously
                        // stored flag chooses the channel.
                        boolean isExperience = UserPrefs.getInstance().isExperience();
                        requestDeliveryChannel(isExperience);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only recorded; the socket session is left as it is and nothing is
                // retried.
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The stored address has the form host:port, split at each colon. Index 0 is the host and
     * index 1 the port. A null value, a value with no colon or a non-numeric port throws and lands
     * in the catch.
     */
    public void startConnect() {
        String accessAddr = null;
        try {
            accessAddr = UserPrefs.getInstance().getAccessAddr();
            String[] temp = accessAddr.split(":");
            String address = temp[0];
            int port = Integer.parseInt(temp[1]);
            InetSocketAddress socketAddress = new InetSocketAddress(address, port);
            LogUtil.i("info", "start connect service thread");
            connectThread = new ConnectThread(socketAddress);
            connectThread.start();
        } catch (Exception ex) {
            // After the failure is recorded, auto-login is flagged, so the retry scheduled by
            // MinaLoginFailEvent goes through autoLogin to fetch a fresh address. IntValueEvent(7)
            // also runs stopConnection.
            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new DetailedException(ex, "accessAddr=" + accessAddr));
            SmartHomeSocketManager.getInstance().setConnecting(false);
            SmartHomeSocketManager.getInstance().setNeedAutoLogin(true);
            EventBus.getDefault().post(new IntValueEvent(7));
            EventBus.getDefault().post(new MinaLoginFailEvent());
        }
    }

    /**
     * Experience users are checked against the beta package type; everyone else against the
     * release type.
     */
    public void requestDeliveryChannel(boolean isExperience) {
        if (isExperience) {
            checkOtaVersion(getPackageName(), app_type_beta);
        } else {
            checkOtaVersion(getPackageName(), app_type);
        }
    }


    /**
     * Same token request as fetchUserInfoByToken, but it uses the returned user instead of the
     * token. It updates the experience flag, starts the OTA check and saves the user. Non-zero
     * envelopes and responses without a user change nothing.
     */
    public void refreshUserInfo(String accessToken) {
        HttpCommonDataRequest dataRequest = new HttpCommonDataRequest();
        dataRequest.setCmd("UserInfoByTokenRequest");
        HttpCommonBodyRequest commonBodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        GetInfoByToken getInfoByToken = new GetInfoByToken();
        getInfoByToken.setModel(UserPrefs.getInstance().getPhoneModel());
        getInfoByToken.setToken(accessToken);

        commonBodyRequest.setRequest(new Gson().toJson(getInfoByToken));
        String iv = AppConstant.generateRandomAlphanumeric16();
        dataRequest.setBody(iv + Base64.encodeToString(CodecUtils.toBytes(AESUtils.encryptWithIv(new Gson().toJson(commonBodyRequest), "AES_KEY_16_BYTES", iv, "AES/CBC/PKCS5Padding")), Base64.DEFAULT));
        Log.i("info", "get accessToken-request-");
        ValreRixAppManager.instance().getAppComponent().getDataSource().post(dataRequest).subscribeOn(Schedulers.newThread()).observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler()).map(new Function<HttpCommonBodyResponse, HttpCommonBodyResponse>() {
            @Override
            public HttpCommonBodyResponse apply(HttpCommonBodyResponse datum) throws Exception {
                return datum;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpCommonBodyResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpCommonBodyResponse httpCommonBodyResponse) {
                if (httpCommonBodyResponse.getError_code() == 0) {
                    String body = httpCommonBodyResponse.getBody();
                    String decrypt = WeatherRepository.getInstance().decryptResponse(body);
                    UserInfoResult userInfoResult = new Gson().fromJson(decrypt, UserInfoResult.class);
                    if (userInfoResult.user != null) {
                        boolean experience = userInfoResult.user.experience;
                        UserPrefs.getInstance().setExperience(experience);
                        if (!experience) {
                            ExperienceCheckEvent checkEvent = new ExperienceCheckEvent();
                            EventBus.getDefault().post(checkEvent);
                        }
                        requestDeliveryChannel(experience);
                        UserPrefs.getInstance().saveUser(userInfoResult.user);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("info", "get accessToken--" + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void disconnect() {
        // The null check covers teardown before onCreate has built the manager.
        if (connectManager != null) {
            connectManager.dispose(false);
        }
    }

    /**
     * HTTP version check whose subscription and observation both use new threads, so the event is
     * posted from a background thread. Errors are ignored.
     */
    public void checkAppVersion(String app_type) {
        ValreRixAppManager.instance().getAppComponent().getAppVersionApi().checkVersion(app_type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<AppCheckVersionResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AppCheckVersionResult result) {
                        // An event is posted only when the server's version code is above the
                        // built-in 960.
                        if (result.getVersion_code() > 960) {
                            SettingAppCheckVersionEvent event = new SettingAppCheckVersionEvent(0);
                            event.setResult(result);
                            EventBus.getDefault().post(event);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Package types sent in the OTA check. The beta type is used for experience users.
     */
    private static final String app_type = "dc_deliver";
    private static final String app_type_beta = "dc_deliver_beta";

    /**
     * Asks for the latest package over the socket with the fixed field values shown. The version
     * comparison is done here on the response, not in the request.
     */
    public void checkOtaVersion(String packageName, String packageType/*区分内测和release*/) {
        OTAVersionCheckRequest request = new OTAVersionCheckRequest();
        request.setPlatform(3);
        request.setVersionCode(0);
        request.setCheckType(1);
        request.setPackageName(packageName);
        request.setPackageType(packageType);
        Log.i("info", "getOTAVersion request===" + new Gson().toJson(request));
        OTAVersionCheckMessage requestMessage = MessageFactory.buildOtaVersionCheck(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<OtaVersionCheckResponseMessage>() {
            @Override
            public void onFailure(OtaVersionCheckResponseMessage responseMessage) {
                Log.i("info", "getOTAVersion==onFailure==" + responseMessage);
            }

            @Override
            public void onSuccess(OtaVersionCheckResponseMessage responseMessage) {
                // The OTA data is copied into an AppCheckVersionResult, so this check and
                // checkAppVersion post the same SettingAppCheckVersionEvent.
                OTAVersionCheckResponse versionCheckResponse = responseMessage.getResponse();
                Log.i("info", "getOTAVersion response=======" + new Gson().toJson(versionCheckResponse));
                // Non-zero error codes are dropped, as are failures, which are only logged.
                if (versionCheckResponse.getErrorCode() == 0) {
                    OTAVersionData otaVersionData = versionCheckResponse.data;
                    AppCheckVersionResult result = new AppCheckVersionResult();
                    result.setChanges(otaVersionData.getChanges());
                    result.setForce_upgrade(otaVersionData.getForceUpgrade());
                    result.setMd5sum(otaVersionData.getMd5sum());
                    result.setUrl(otaVersionData.getUrl());
                    result.setVersion(otaVersionData.getVersion());
                    result.setVersion_code(otaVersionData.getVersionCode());
                    result.setSize((int) otaVersionData.getSize());
                    result.setUpdate_time(otaVersionData.getUpdateTime());
                    if (result.getVersion_code() > 960) {
                        SettingAppCheckVersionEvent event = new SettingAppCheckVersionEvent(0);
                        event.setResult(result);
                        EventBus.getDefault().post(event);
                    }
                }
            }
        });
    }

    /**
     * Lets bound components ask for a reconnect. tryConnect runs on the caller's thread without
     * the dialog and is subject to the same guards.
     */
    public class LocalBinder extends Binder {
        public void reconnect() {
            tryConnect(false);
        }

        public void release() {

        }
    }

    /**
     * Runs the blocking connect off the caller's thread. On success it leaves the connecting flag
     * set; the session callbacks and the auth result clear it.
     */
    public class ConnectThread extends Thread {
        public InetSocketAddress address;

        public ConnectThread(InetSocketAddress address) {
            super("main_log");
            this.address = address;
        }

        @Override
        public void run() {
            try {
                ConnectFuture future = connectManager.connect(address);
                // Blocks until the connect attempt succeeds or fails.
                future.awaitUninterruptibly();
                // A failed connect clears the flag and posts MinaLoginFailEvent, which schedules
                // the next attempt after 1500 ms.
                if (!future.isConnected()) {
                    SmartHomeSocketManager.getInstance().setConnecting(false);
                    EventBus.getDefault().post(new MinaLoginFailEvent());
                }
            } catch (Exception ex) {
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), ex);
                LogUtil.i("mina", "connect service,ex=" + ex.getMessage());
                SmartHomeSocketManager.getInstance().setConnecting(false);
                EventBus.getDefault().post(new MinaLoginFailEvent());
            }
        }
    }

    /**
     * The callbacks run on MINA I/O threads. They hand work to the main thread through EventBus
     * MAIN subscribers or through MinaHandler.
     */
    public class MinaIoHandler extends IoHandlerAdapter {

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
            // The failing session is closed. IntValueEvent(9) runs stopConnection, and the
            // StatusFlagEvent posted after it starts an immediate reconnect with the dialog.
            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), cause);
            SmartHomeSocketManager.getInstance().closeSession(session);
            EventBus.getDefault().post(new IntValueEvent(9));
            EventBus.getDefault().post(new StatusFlagEvent(true, 5));
        }

        @Override
        public void inputClosed(IoSession session) throws Exception {
            // The peer closed its side. The session is closed and the flag cleared here so that
            // the forced reconnect passes tryConnect's connecting guard.
            SmartHomeSocketManager.getInstance().closeSession(session);
            SmartHomeSocketManager.getInstance().setConnecting(false);
            EventBus.getDefault().post(new StatusFlagEvent(true, 30));//强制重连接
        }

        @Override
        public void messageReceived(IoSession session, Object message) throws Exception {
            // Acks from any session trigger the expiry check. Other messages are dispatched only
            // when they come from the current session, so a stale session cannot deliver data.
            if (message instanceof Message) {
                Message requestMessage = (Message) message;
                if (requestMessage.getBody() instanceof Ack) {
                    postAck(requestMessage);
                } else if (SmartHomeSocketManager.getInstance().isCurrentSession(session)) {
                    sendMessage(requestMessage);
                }
            }
        }

        @Override
        public void sessionClosed(IoSession session) throws Exception {
            // Only removes the session from the manager; this callback does not schedule a
            // reconnect.
            SmartHomeSocketManager.getInstance().removeSession(session);
        }

        @Override
        public void sessionCreated(IoSession session) throws Exception {
            // The sequence counter restarts for each new connection, before the session is
            // registered.
            SequenceCounter.getInstance().reset();
            SmartHomeSocketManager.getInstance().addSession(session);
        }

        @Override
        public void sessionOpened(IoSession session) throws Exception {
            super.sessionOpened(session);

            LogUtil.d("info", "send auth message");
            // Auth is the first request on every new session; all later traffic depends on its
            // result.
            AuthTokenMessage authTokenMessage = MessageFactory.buildAuthToken();
            PendingRequest pendingRequest = new PendingRequest(authTokenMessage);
            SmartHomeSocketManager.getInstance().sendAuthRequest(pendingRequest, new OnResponseListener<AuthTokenResponseMessage>() {
                @Override
                public void processResult(AuthTokenResponseMessage responseMessage) {
                    super.processResult(responseMessage);
                    if (responseMessage.getResponse().getErrorCode() == 0) {
                        //更新familyinfo表
                        Long uid = UserPrefs.getInstance().getUserId();
                        int familyId = responseMessage.getResponse().getFamilyId();//当前登录账号的家庭id
                        int familyOriginalId = responseMessage.getResponse().getFamilyOriginalId();//家庭原始id
                        String familyNote = responseMessage.getResponse().getFamilyNote();//家庭备注
                        AbstractDao familyInfoDao = ValreRixAppManager.instance().getAppComponent().getFamilyInfoEntityDao();
                        FamilyInfoEntity familyInfo = (FamilyInfoEntity) familyInfoDao.queryBuilder().where(FamilyInfoEntityDao.Properties.Uid.eq(uid)
                                , FamilyInfoEntityDao.Properties.FamilyId.eq(familyId)).unique();
                        if (familyInfo == null) {
                            FamilyInfoEntity familyInfoEntity = new FamilyInfoEntity();
                            familyInfoEntity.familyCode = familyId;
                            familyInfoEntity.familyNote = familyNote;
                            familyInfoEntity.familyOriginalId = familyOriginalId;
                            familyInfoEntity.homeId = uid;
                            familyInfoDao.insertOrReplace(familyInfoEntity);
                        } else {
                            familyInfo.familyOriginalId = familyOriginalId;
                            familyInfo.familyNote = familyNote;
                            familyInfoDao.insertOrReplace(familyInfo);
                        }
                        // Prefs get the current family too; onSuccess reads it back for the
                        // TimedCountRequest.
                        UserPrefs.getInstance().saveFamily(familyId, familyOriginalId);
                    }
                }

                @Override
                public void onSuccess(AuthTokenResponseMessage responseMessage) {
                    // The heartbeat follows the server timeout with a 15-second floor. Example: 60
                    // gives a 55-second interval and a 60-second timeout; 8 is raised to 15,
                    // giving 10 and 15.
                    int time = responseMessage.getResponse().getTimeout();//连接最大超时时间
                    if (time < 15) time = 15;
                    keepAliveFilter.setRequestInterval(time - 5);
                    keepAliveFilter.setRequestTimeout(time);
                    SmartHomeSocketManager.getInstance().markAuthenticated();

                    Long userId = UserPrefs.getInstance().getUserId();
                    Integer familyId = UserPrefs.getInstance().getFamilyId();

                    LogUtil.d("info", "auth success");
                    // Clearing the flags lets later tryConnect calls pass. MinaLoginSuccessEvent
                    // resets loginFailCount.
                    SmartHomeSocketManager.getInstance().setNeedAutoLogin(false);
                    SmartHomeSocketManager.getInstance().setConnecting(false);
                    EventBus.getDefault().post(ModeHolder.three());
                    EventBus.getDefault().post(new MinaLoginSuccessEvent());
                    // The push token, once had, is bound to the user (PushRegIdUpdateEvent).
                    app.push.PushManager.getInstance().initPushToken();
                    EventBus.getDefault().post(new TimedCountRequest(userId, familyId, new OnResponseListener() {
                        @Override
                        public boolean isNotify() {
                            return true;
                        }
                    }));
                    // The password login type leads to loginWithPassword; any other type refreshes
                    // the user with the stored token. Both paths end in the OTA check.
                    if (UserPrefs.getInstance().getLoginType().equals("password")) {

                        loginWithPassword();
                    } else {
                        String accessToken = UserPrefs.getInstance().getAccessToken();
                        refreshUserInfo(accessToken);
                    }
                }

                @Override
                public void onComplete() {
                    // Closes the dialog opened by tryConnect when the attempt asked for one.
                    EventBus.getDefault().post(new MinaConnectedCloseDialogEvent());
                }

                @Override
                public void onError(Exception error) {
                    Log.i("info", "Exception------" + error);
                    SmartHomeSocketManager.getInstance().setConnecting(false);
                    EventBus.getDefault().post(ModeHolder.two());
                    EventBus.getDefault().post(new MinaLoginFailEvent());
                }

                @Override
                public void onFailure(AuthTokenResponseMessage responseMessage) {
                    // Code 10023 sets need-login and still posts MinaLoginFailEvent, so the
                    // scheduled retry stops at tryConnect's need-login guard and posts
                    // LoginExpiredEvent(9999). Code 10039 returns before that event, so no retry
                    // is scheduled. Other codes are recorded and count toward the three failures
                    // before autoLogin.
                    int error_code = responseMessage.getResponse().getErrorCode();
                    SmartHomeSocketManager.getInstance().setConnecting(false);
                    if (error_code == 10023) {
                        SmartHomeSocketManager.getInstance().setNeedAutoLogin(true);
                        EventBus.getDefault().post(ModeHolder.one());
                        UserPrefs.getInstance().setNeedLogin(true);
                        SmartHomeSocketManager.getInstance().setConnecting(false);
                        SmartHomeSocketManager.getInstance().setNeedAutoLogin(false);
                        EventBus.getDefault().post(new IntValueEvent(11));
                        EventBus.getDefault().post(new LoginExpiredEvent(23));
                    } else if (error_code == 10039) {
                        UserPrefs.getInstance().setNeedLogin(true);
                        SmartHomeSocketManager.getInstance().setConnecting(false);
                        SmartHomeSocketManager.getInstance().setNeedAutoLogin(false);
                        EventBus.getDefault().post(new IntValueEvent(11));
                        EventBus.getDefault().post(new LoginExpiredEvent(23));
                        return;
                    } else {
                        BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new StatusCodeException(error_code));
                        EventBus.getDefault().post(ModeHolder.two());
                    }
                    EventBus.getDefault().post(new MinaLoginFailEvent());
                }
            });
        }
    }

}
