/*
 * Drives the main screen: it reads the current family and cached weather, switches the selected
 * family through the app-level presenter, asks the socket server for firmware versions and family
 * share links, keeps a downloaded filtration word list and the default icon folders in step with a
 * server version, and edits common-use devices and tags. Results reach MainActivity through
 * getActivity(), which can return null, so most UI calls are guarded. Many flows end by posting
 * EventBus events, and several of those events are handled by the @Subscribe methods below, which
 * turn them into setNeedUpdate calls carrying a ProtocolCodes value. UserPrefs is the shared
 * state: the user id and selected family id are read from it, and a successful family switch
 * writes the new id and type back before the update events go out. detachView unregisters the
 * presenter from the default EventBus, after which the subscribers stop receiving events.
 */
package com.valrerix.smarthome.presenter.home;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.CommonUseUpdateEvent;
import com.valrerix.smarthome.event.FamilyInfoInUpdateHomePageEvent;
import com.valrerix.smarthome.event.FamilyUpdatedEvent;
import com.valrerix.smarthome.event.LocationUpdatedEvent;
import com.valrerix.smarthome.event.MsgCenterUpdatedEvent;
import com.valrerix.smarthome.event.OutRoomWeatherUpdateErrorEvent;
import com.valrerix.smarthome.event.OutRoomWeatherUpdatedEvent;
import com.valrerix.smarthome.event.SelectFamilyUpdatedEvent;
import com.valrerix.smarthome.event.SettingRedPointUpdateEvent;
import com.valrerix.smarthome.event.VisitorJoinEvent;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.TagDeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.TagInfoEntityDao;
import com.valrerix.smarthome.mdns.ParamDataTypes;
import com.valrerix.smarthome.model.dto.JiDongWeatherDto;
import com.valrerix.smarthome.model.dto.ShareLinkTokenDto;
import com.valrerix.smarthome.model.entity.CommonUseSynergyDataEntity;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.model.entity.TagDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.TagInfoEntity;
import com.valrerix.smarthome.model.entity.TagSynergyDataEntity;
import com.valrerix.smarthome.model.http.response.AppCheckVersionResult;
import com.valrerix.smarthome.model.http.response.FiltrationVersionResult;
import com.valrerix.smarthome.model.prefs.AppVersionRedPointPref;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.presenter.device.QrCodePresenter;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddResponse;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenUseRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenUseResponse;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionCheckRequest;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionCheckResponse;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionData;
import com.valrerix.smarthome.socket.entity.nano.SelectFamilyResponse;
import com.valrerix.smarthome.socket.entity.nano.ShareLinkToken;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.home.InviteMembersShareActivity;
import com.valrerix.smarthome.ui.home.MainActivity;

import app.socket.response.SelectFamilyResponseMessage;
import app.socket.response.DeleteUserDeviceCfgMultipleReadMessage;
import app.socket.response.AddUserDeviceCfgTagResponseMessage;
import app.socket.response.OtaVersionCheckResponseMessage;
import app.socket.response.FamilyShareLinkTokenAddResponseMessage;
import app.socket.response.FamilyShareLinkTokenUseResponseMessage;
import app.socket.request.DeleteUserDeviceCfgMultipleMessage;
import app.socket.request.AddUserDeviceCfgTagMessage;
import app.socket.request.FamilyShareLinkTokenAddMessage;
import app.socket.request.OTAVersionCheckMessage;
import app.socket.request.FamilyShareLinkTokenUseMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.download.DetailedException;
import app.download.StatusCodeException;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.TimedRequest;
import app.event.TimedCountRequest;
import app.event.CommandHolder;
import app.event.MessageHolder;
import app.event.BoolHolder;
import app.event.AppCheckVersionEvent;
import app.event.ActiveFlagEvent;
import app.event.QueryRequestEvent;
import app.prefs.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.json.JSONObject;

/**
 * Presenter bound to MainActivity through QrCodePresenter. It declares no fields of its own and
 * keeps its state in UserPrefs, the preference singletons and the repositories it calls.
 */
public class MainPresenter extends QrCodePresenter<MainActivity> {

    /**
     * Fetches the app's version record from the app API. Both subscription and observation use new
     * threads, so onNext and onError run off the main thread, and the settings event is posted
     * from a background thread.
     */
    @Override
    public void checkVersion(String packageName ) {
        ValreRixAppManager.instance()
                .getAppComponent()
                .getAppApi()
                .checkAppVersion(packageName)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<AppCheckVersionResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AppCheckVersionResult appCheckVersionResult) {
                        // The server's version code is stored without being compared to the
                        // installed build. SettingRedPointUpdateEvent then tells subscribers to
                        // re-read the stored value.
                        AppVersionRedPointPref.getInstance().setLastVersionCode(appCheckVersionResult.getVersion_code());
                        EventBus.getDefault().post(new SettingRedPointUpdateEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are printed and passed to the statistics adapter. Nothing is
                        // shown to the user, and the stored version code keeps its previous value.
                        e.printStackTrace();
                        //事件上报
                        BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * The presenter hands itself to the view right after the base constructor runs, so the
     * activity can call these methods as soon as it is built.
     */
    public MainPresenter(MainActivity view) {
        super(view);
        view.setPresenter(this);
    }

    /**
     * Looks up the FamilyInfoEntity for the stored user id and family id on the database
     * scheduler, then opens the family members screen on the main thread. A missing row or any
     * query error goes to the error consumer, which asks for fresh data instead of opening
     * anything.
     */
    public void loadFamilyInfo() {
        io.reactivex.Observable
                .create(new ObservableOnSubscribe<FamilyInfoEntity>() {
                    @Override
                    public void subscribe(ObservableEmitter<FamilyInfoEntity> e) throws Exception {
                        // The ids are read inside subscribe, on the database scheduler, so the
                        // query uses the values current at subscription time rather than at call
                        // time.
                        Long userId = UserPrefs.getInstance().getUid();
                        Integer familyId = UserPrefs.getInstance().getFamilyId();
                        FamilyInfoEntity familyInfoEntity = (FamilyInfoEntity) ValreRixAppManager
                                .instance().getAppComponent()
                                .getFamilyInfoEntityDao()
                                .queryBuilder()
                                .where(FamilyInfoEntityDao.Properties.Uid.eq(userId),
                                        FamilyInfoEntityDao.Properties.FamilyId.eq(familyId))
                                .build().unique();
                        // A null result from unique() means no row matched this user and family.
                        // Turning it into an error keeps the success consumer from ever receiving
                        // null.
                        if (familyInfoEntity == null) {
                            e.onError(new RuntimeException("查询不到该用户"));
                        } else {
                            e.onNext(familyInfoEntity);
                            e.onComplete();
                        }
                    }
                })
                .subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FamilyInfoEntity>() {
                               @Override
                               public void accept(FamilyInfoEntity familyInfoEntity) throws Exception {
                                   // The activity may have been detached while the query ran, so
                                   // the screen is opened only if getActivity() still returns it.
                                   MainActivity activity = getActivity();
                                   if (activity != null) {
                                       activity.openFamilyMembers(familyInfoEntity);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Posts a QueryRequestEvent whose listener answers isNotify with
                                // true. The other listener callbacks keep their inherited
                                // behaviour.
                                EventBus.getDefault().post(new QueryRequestEvent(new OnResponseListener() {
                                    @Override
                                    public boolean isNotify() {
                                        return true;
                                    }
                                }));
                            }
                        }
                );
    }

    /**
     * Same lookup as loadFamilyInfo, but it calls unique() on the query builder directly. The
     * result feeds the family name view and its width adjustment.
     */
    public void loadCurrentFamily() {
        Observable
                .create(new ObservableOnSubscribe<FamilyInfoEntity>() {
                    @Override
                    public void subscribe(ObservableEmitter<FamilyInfoEntity> e) throws Exception {
                        Long uid = UserPrefs.getInstance().getUid();
                        Integer familyId = UserPrefs.getInstance().getFamilyId();

                        FamilyInfoEntity familyInfoEntity = (FamilyInfoEntity) ValreRixAppManager
                                .instance()
                                .getAppComponent()
                                .getFamilyInfoEntityDao()
                                .queryBuilder()
                                .where(FamilyInfoEntityDao.Properties.Uid.eq(uid),
                                        FamilyInfoEntityDao.Properties.FamilyId.eq(familyId))
                                .unique();
                        // The not-found case raises a StatusCodeException with code 1, so the
                        // error consumer can tell it apart from database failures. The onComplete
                        // after onError has no effect, because an RxJava 2 emitter ignores calls
                        // once the stream has terminated.
                        if (familyInfoEntity != null) {
                            e.onNext(familyInfoEntity);
                            e.onComplete();
                        } else {
                            e.onError(new StatusCodeException(1, "userEntity is null"));
                            e.onComplete();
                        }
                    }
                })
                .subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FamilyInfoEntity>() {
                    @Override
                    public void accept(FamilyInfoEntity familyInfoEntity) throws Exception {
                        MainActivity activity = getActivity();
                        if (activity != null) {
                            activity.updateFamilyName(familyInfoEntity);
                            activity.adjustFamilyNameWidth();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A StatusCodeException, raised above when no family row exists, only
                        // prints its stack trace and leaves the shown name as it was. Any other
                        // error clears the name by passing null and then re-runs the width
                        // adjustment.
                        if (!(throwable instanceof StatusCodeException)) {
                            MainActivity activity = getActivity();
                            if (activity != null) {
                                activity.updateFamilyName((FamilyInfoEntity) null);
                                activity.adjustFamilyNameWidth();
                            }
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks the app-level presenter to select the family. Start, completion, failure and error are
     * routed to the shared proc helpers, and failure and error also carry a family-switch failure
     * message. useShareLink calls this method after a share link is accepted.
     */
    public void switchFamily(int newFamilyId) {
        ValreRixAppManager
                .instance()
                .getPresenter()
                .selectFamily(newFamilyId, new OnResponseListener<SelectFamilyResponseMessage>() {
                    @Override
                    public void onSuccess(SelectFamilyResponseMessage message) {
                        SelectFamilyResponse response = message.getResponse();
                        Long uid = UserPrefs.getInstance().getUid();
                        // The id and type come from the server's response rather than from
                        // newFamilyId, so the stored family matches what the server actually
                        // selected.
                        int familyId = response.familyInfo.getFamilyId();
                        int familyType = response.familyInfo.getFamilyType();
                        // Prefs are written before any event is posted, so subscribers that read
                        // UserPrefs while handling SelectFamilyUpdatedEvent or TimedRequest
                        // already see the new family.
                        UserPrefs.getInstance().setFamilyIdAndType(familyId, familyType);
                        EventBus.getDefault().post(new SelectFamilyUpdatedEvent()); //更新：切换家庭后更新数据
                        // The TimedRequest carries the user id and the new family id. Its listener
                        // overrides only isNotify, returning true.
                        EventBus.getDefault().post(new TimedRequest(uid, familyId, new OnResponseListener() {
                            @Override
                            public boolean isNotify() {
                                return true;
                            }
                        }));
                    }

                    @Override
                    public void onFailure(SelectFamilyResponseMessage message) {
                        procFailure(message, "切换家庭失败");
                    }

                    @Override
                    public void onStart() {
                        procStart();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }

                    @Override
                    public void onError(Exception error) {
                        procError(error, "切换家庭失败");
                    }
                });
    }

    /**
     * 切换家庭并弹出等待框
     *
     * @param newFamilyId 家庭id
     */
    public void switchFamilyWithProgress(int newFamilyId) {
        // Performs the same selection as switchFamily, paired with the activity's loading dialog
        // and wait latch. This listener does not override onStart or onComplete, so procStart and
        // procComplete are not called, and the dialog is dismissed here only on failure or error.
        ValreRixAppManager.instance()
                .getPresenter()
                .selectFamily(newFamilyId,
                        new OnResponseListener<SelectFamilyResponseMessage>() {

                            // Helper used by the success path. It releases the activity's latch
                            // when the activity is still attached and does nothing otherwise.
                            public void releaseWaitLatch() {
                                MainActivity activity = getActivity();
                                if (activity != null) {
                                    activity.releaseWaitLatch();
                                }
                            }

                            @Override
                            public void onSuccess(SelectFamilyResponseMessage message) {
                                SelectFamilyResponse response = message.getResponse();
                                Long uid = UserPrefs.getInstance().getUid();
                                int familyId = response.familyInfo.getFamilyId();
                                int familyType = response.familyInfo.getFamilyType();
                                UserPrefs.getInstance().setFamilyIdAndType(familyId, familyType);
                                EventBus.getDefault().post(new SelectFamilyUpdatedEvent()); //更新：切换家庭后更新数据

                                MainActivity activity = getActivity();
                                if(activity != null) {
                                    // The wait thread is started with the argument 9 before the
                                    // TimedRequest is posted. The request's onComplete later calls
                                    // releaseWaitLatch.
                                    activity.startWaitThread(9);
                                }

                                EventBus.getDefault().post(new TimedRequest(uid, familyId, new OnResponseListener() {
                                    @Override
                                    public boolean isNotify() {
                                        return true;
                                    }

                                    @Override
                                    public void onComplete() {
                                        releaseWaitLatch();
                                    }
                                }));

                            }

                            @Override
                            public void onError(Exception error) {
                                // The dialog is dismissed first, so it closes whichever message
                                // path follows.
                                MainActivity activity = getActivity();
                                if(activity != null) {
                                    activity.dismissLoadingDialog();
                                }
                                // A NetworkErrorException gets its own message, posted as a
                                // MessageHolder, and skips procError. Any other exception goes to
                                // procError with the general failure text.
                                if (error instanceof NetworkErrorException) {
                                    EventBus.getDefault().post(new MessageHolder("网络不可用,切换家庭失败"));
                                } else {
                                    procError(error, "切换家庭失败");
                                }
                            }

                            @Override
                            public void onFailure(SelectFamilyResponseMessage message) {
                                // A failed response posts a MessageHolder with the failure text
                                // instead of calling procFailure, then closes the dialog.
                                EventBus.getDefault().post(new MessageHolder("切换家庭失败"));
                                MainActivity activity = getActivity();
                                if(activity != null) {
                                    activity.dismissLoadingDialog();
                                }
                            }

                        });
    }

    /**
     * Uses the same success path as switchFamily. Failure and error use the procFailure and
     * procError overloads that take no message text.
     */
    public void switchFamilySilently(int newFamilyId) {
        ValreRixAppManager
                .instance()
                .getPresenter()
                .selectFamily(newFamilyId, new OnResponseListener<SelectFamilyResponseMessage>() {
                    @Override
                    public void onSuccess(SelectFamilyResponseMessage message) {
                        MainActivity activity = getActivity();
                        SelectFamilyResponse response = message.getResponse();
                        Long uid = UserPrefs.getInstance().getUid();
                        int familyId = response.familyInfo.getFamilyId();
                        int familyType = response.familyInfo.getFamilyType();
                        UserPrefs.getInstance().setFamilyIdAndType(familyId, familyType);
                        EventBus.getDefault().post(new SelectFamilyUpdatedEvent()); //更新：切换家庭后更新数据

                        EventBus.getDefault().post(new TimedRequest(uid, familyId, new OnResponseListener() {
                            @Override
                            public boolean isNotify() {
                                return true;
                            }
                        }));
                    }

                    @Override
                    public void onFailure(SelectFamilyResponseMessage message) {
                        procFailure(message);
                        MainActivity activity = getActivity();
                    }

                    @Override
                    public void onStart() {
                        procStart();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }

                    @Override
                    public void onError(Exception error) {
                        procError(error);
                        MainActivity activity = getActivity();
                    }
                });
    }

    /**
     * User-triggered weather refresh: procStart runs on subscribe and procComplete runs on
     * completion. An error instead reports a retry message through procError and records the
     * exception tagged with the click context. Under the RxJava contract onError and onComplete
     * exclude each other, so procComplete does not run after an error.
     */
    public void requestWeatherUpdate() {
        WeatherRepository
                .getInstance()
                .fetchWeather(new Observer<JiDongWeatherDto>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        procStart();
                    }

                    @Override
                    public void onNext(JiDongWeatherDto weatherDto) {
                        // A null DTO posts nothing. A non-null one posts
                        // OutRoomWeatherUpdatedEvent, which onOutRoomWeatherUpdatedEvent below
                        // turns into an OUT_ROOM_WEATHER_UPDATED update for the activity.
                        if (weatherDto != null) {
                            EventBus.getDefault().post(new OutRoomWeatherUpdatedEvent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        procError(e, "请求更新天气失败，请重试");
                        //事件上报
                        DetailedException exception = new DetailedException(e, "weather click btn");
                        BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    @Override
    public void detachView() {
        // The base detach runs before EventBus unregistration. From then on, none of the
        // @Subscribe handlers in this class receive events from the default bus.
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Background variant of requestWeatherUpdate: there is no procStart and no user message, and
     * errors are only recorded with a location tag. procComplete still runs when the fetch
     * completes.
     */
    public void refreshWeather() {
        WeatherRepository
                .getInstance()
                .fetchWeather(new Observer<JiDongWeatherDto>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JiDongWeatherDto weatherDto) {
                        if (weatherDto != null) {
                            EventBus.getDefault().post(new OutRoomWeatherUpdatedEvent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //事件上报
                        DetailedException exception = new DetailedException(e, "weather location");
                        BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    public void refreshWeatherByLocation() {
        // A fetch happens only when the repository reports its cached weather as expired.
        // Otherwise the cached DTO from getWeather2 goes straight to the activity without a
        // network call.
        if (WeatherRepository.getInstance().isWeatherExpired()) {
            WeatherRepository
                    .getInstance()
                    .fetchWeather(new Observer<JiDongWeatherDto>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(JiDongWeatherDto weatherDto) {
                            if (weatherDto != null) {
                                EventBus.getDefault().post(new OutRoomWeatherUpdatedEvent());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            //上传到统计服务器
                            DetailedException exception = new DetailedException(e, "weather location");
                            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);

                            // After a failed fetch, the error is recorded and the activity's index
                            // fragment is refreshed. No OutRoomWeatherUpdatedEvent is posted on
                            // this path.
                            MainActivity activity = getActivity();
                            if (activity != null) {
                                activity.refreshIndexFragment();
                            }
                        }

                        @Override
                        public void onComplete() {
                            procComplete();
                        }
                    });
        } else {
            // The cached DTO is passed on as returned, so updateWeather can receive null when
            // nothing is cached.
            JiDongWeatherDto jiDongWeatherDto = WeatherRepository.getInstance().getWeather2();
            MainActivity activity = getActivity();
            if (activity != null) {
                activity.updateWeather(jiDongWeatherDto);
            }
        }
    }

    /**
     * Pushes the cached weather to the activity, but only when the app settings' location flag is
     * on. Without an attached activity it returns before reading the settings.
     */
    public void refreshHomeStatus() {
        MainActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        boolean isLocation = ValreRixAppManager.instance().getAppSettings().isLocation();
        if (isLocation) {
            activity.updateWeather(WeatherRepository.getInstance().getWeather2());
        }
    }

    public void loadOutRoomWeather() {
        // Reads the cached weather on the database scheduler and delivers it to the activity on
        // the main thread.
        Observable
                .create(new ObservableOnSubscribe<JiDongWeatherDto>() {
                    @Override
                    public void subscribe(ObservableEmitter<JiDongWeatherDto> e) throws Exception {
                        // A missing cached DTO ends the stream with an error, which the error
                        // consumer only prints.
                        JiDongWeatherDto weatherDto = WeatherRepository.getInstance().getWeather2();
                        if (weatherDto == null) {
                            e.onError(new NullPointerException(""));
                        } else {
                            e.onNext(weatherDto);
                        }
                        // When onError has already run, this onComplete is ignored by the emitter.
                        e.onComplete();
                    }
                })
                .subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JiDongWeatherDto>() {
                    @Override
                    public void accept(JiDongWeatherDto weatherDto) throws Exception {
                        MainActivity activity = getActivity();
                        if (activity != null)
                            activity.updateWeather(weatherDto);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 加载室外天气城市信息
     */
    public void loadOutRoomWeatherCity() {
        // Resolves a city name for the index search text on a new thread. The global city wins,
        // and the cached weather's city is used only when the global one is empty.
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        String c = GlobalVarFactory.instance().getCity();
                        // TextUtils.isEmpty treats null and the empty string alike, so either one
                        // triggers the fallback.
                        if (TextUtils.isEmpty(c)) {
                            JiDongWeatherDto weatherDto = WeatherRepository.getInstance().getWeather2();
                            if (weatherDto != null && !TextUtils.isEmpty(weatherDto.getCity())) {
                                c = weatherDto.getCity();
                            }
                        }
                        // With no city from either source, the stream errors and the error
                        // consumer only prints it, so the search text stays unchanged.
                        if (TextUtils.isEmpty(c)) {
                            e.onError(new NullPointerException("out room weather location is empty!"));
                        } else {
                            e.onNext(c);
                        }
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String city) throws Exception {
                                   MainActivity activity = getActivity();
                                   if (activity != null) {
                                       activity.setIndexSearchText(city);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
    }

    public void checkActivityAttached() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) {
        }
    }

    /**
     * Each handler from here through onToUpdateSocketAuthSuccessDataEvent runs on the main thread,
     * returns when no activity is attached, and forwards a ProtocolCodes value to setNeedUpdate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationUpdatedEvent(LocationUpdatedEvent event) {
        BaseActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.LOCATION_UPDATED);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOutRoomWeatherUpdatedEvent(OutRoomWeatherUpdatedEvent event) {
        BaseActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.OUT_ROOM_WEATHER_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOutRoomWeatherUpdateErrorEvent(OutRoomWeatherUpdateErrorEvent event) {
        BaseActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.OUT_ROOM_WEATHER_UPDATE_ERROR);
    }


    /**
     * The room indicator is updated from the event's flag before the unread update is signalled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgUnreadUpdatedEvent(ActiveFlagEvent event) {
        MainActivity activity = getActivity();
        if (activity == null) return;
        activity.selectRoomIndicator(event.isActive());
        activity.setNeedUpdate(ProtocolCodes.MSG_UNREAD_UPDATED);
    }

    /**
     * The event's command is stored in the activity as pending config before the unread-count
     * update is signalled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYSMsgUnreadCntUpdatedEvent(CommandHolder event) {
        MainActivity activity = getActivity();
        if (activity == null) return;
        activity.setPendingConfig(event.command);
        activity.setNeedUpdate(ProtocolCodes.SYS_MSG_UNREAD_CNT_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCenterUpdatedEvent(MsgCenterUpdatedEvent event) {
        BaseActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.MSG_CENTER_UPDATED);
    }

    /**
     * 家庭更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectFamilyUpdatedEvent(SelectFamilyUpdatedEvent event) {
        BaseActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.SELECT_FAMILY_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyUpdatedEvent(FamilyUpdatedEvent event) {
        BaseActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.FAMILY_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVisitorJoinEvent(VisitorJoinEvent event) {
        BaseActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.VISITOR_JOIN);
    }

    /**
     * The boolean flag travels inside a CodedResponse tagged SHORTCUT_OPEN_WAIT, added with add().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShortcutOpenWaitEvent(BoolHolder event) {
        BaseActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<Boolean> response = new CodedResponse<>(ProtocolCodes.SHORTCUT_OPEN_WAIT);
        response.add(event.flag);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyInfoInUpdateHomePageEvent(FamilyInfoInUpdateHomePageEvent event) {

        BaseActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.FAMILY_INFO_IN_UPDATE_HOME_PAGE);
    }




    /**
     * The whole event is wrapped, so the activity receives the event itself along with the
     * APP_CHECK_VERSION code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainAppCheckVersionEvent(AppCheckVersionEvent event) {
        BaseActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<AppCheckVersionEvent> codedResponse = new CodedResponse<>(ProtocolCodes.APP_CHECK_VERSION);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * Unlike the handlers above, this one stores the request with setData rather than add.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToUpdateSocketAuthSuccessDataEvent(TimedCountRequest timedRequest) {
        BaseActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<TimedCountRequest> codedResponse = new CodedResponse<>(ProtocolCodes.SOCKET_AUTH_SUCCESS_DATA);
        codedResponse.setData(timedRequest);
        activity.setNeedUpdate(codedResponse);
    }

    //请求固件升级信息
    public void requestOtaVersion(String model, String version) {
        // Builds an OTA version check from fixed platform, device id 0 and channel values plus the
        // given model and version. The request is logged as JSON and sent through the socket
        // manager.
        OTAVersionCheckRequest otaVersionCheckRequest = new OTAVersionCheckRequest();
        otaVersionCheckRequest.setPlatform(3);
        otaVersionCheckRequest.setDevId(0L);
        otaVersionCheckRequest.setChannel(1);
        otaVersionCheckRequest.setModel(model);
        otaVersionCheckRequest.setVersion(version);
        Log.i("info", "getOTAVersion request===" + new Gson().toJson(otaVersionCheckRequest));
        OTAVersionCheckMessage otaVersionCheckMessage = MessageFactory.buildOtaVersionCheck(otaVersionCheckRequest);
        PendingRequest request = new PendingRequest(otaVersionCheckMessage);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<OtaVersionCheckResponseMessage>() {
            @Override
            public void onSuccess(OtaVersionCheckResponseMessage message) {
                MainActivity activity = getActivity();
                OTAVersionCheckResponse otaVersionCheckResponse = message.getResponse();
                Log.i("info", "getOTAVersion response=======" + new Gson().toJson(otaVersionCheckResponse));
                // Only a response code of 0 is handled, and other codes fall through with no
                // action. The OTA data is copied field by field into an AppCheckVersionResult, but
                // only its version code is used afterwards. That code is stored for the settings
                // red point the same way checkVersion stores it.
                if (otaVersionCheckResponse.getCode() == 0) {
                    OTAVersionData otaVersionData = otaVersionCheckResponse.data;
                    AppCheckVersionResult appCheckVersionResult = new AppCheckVersionResult();
                    appCheckVersionResult.setChanges(otaVersionData.getChanges());
                    appCheckVersionResult.setForce_upgrade(otaVersionData.getForceUpgrade());
                    appCheckVersionResult.setMd5sum(otaVersionData.getMd5sum());
                    appCheckVersionResult.setUrl(otaVersionData.getUrl());
                    appCheckVersionResult.setVersion(otaVersionData.getVersion());
                    appCheckVersionResult.setVersion_code(otaVersionData.getVersionCode());
                    appCheckVersionResult.setSize((int) otaVersionData.getSize());
                    appCheckVersionResult.setUpdate_time(otaVersionData.getUpdateTime());

                    AppVersionRedPointPref.getInstance().setLastVersionCode(appCheckVersionResult.getVersion_code());
                    EventBus.getDefault().post(new SettingRedPointUpdateEvent());
                }
            }

            @Override
            public void onFailure(OtaVersionCheckResponseMessage message) {
                // Failures are only logged; no proc helper or user message is involved.
                Log.i("info", "getOTAVersion==onFailure==" + message);
            }
        });
    }

    //创建邀请成员链接
    public void createShareLink(FamilyShareLinkTokenAddRequest addRequest){
        // Wraps the caller's request in a share-link message and sends it over the socket. On code
        // 0, the returned token becomes a ShareLinkTokenDto, and the invite screen opens with the
        // member type read back from the original request.
        FamilyShareLinkTokenAddMessage familyShareLinkTokenAddMessage = MessageFactory.buildFamilyShareLinkTokenAdd(addRequest);
        PendingRequest request = new PendingRequest(familyShareLinkTokenAddMessage);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<FamilyShareLinkTokenAddResponseMessage>() {
            @Override
            public void onSuccess(FamilyShareLinkTokenAddResponseMessage message) {
                MainActivity activity = getActivity();
                Log.i("info", "createShareLink success-----");
                FamilyShareLinkTokenAddResponse response = message.getResponse();
                if (response.getCode() == 0) {
                    ShareLinkToken shareLinkToken = response.token;
                    ShareLinkTokenDto shareLinkTokenDto = new ShareLinkTokenDto(shareLinkToken);
                    // The activity is read when the response arrives. If it has gone, the token is
                    // dropped and no screen opens.
                    if (activity != null) {
                        Log.i("info", "createShareLink success-----");
                        InviteMembersShareActivity.start(activity,shareLinkTokenDto,addRequest.getMemberType());
                    }
                }
            }

            @Override
            public void onFailure(FamilyShareLinkTokenAddResponseMessage message) {
                // Failure and error go to the shared proc helpers. onStart and onComplete are
                // overridden with empty bodies, so no loading state is shown for this request.
                procFailure(message);
                Log.i("info", "createShareLink onFailure-----" + message);
            }

            @Override
            public void onError(Exception error) {
                procError(error);
                Log.i("info", "createShareLink onError-----");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    public void downloadFiltrationWords(FiltrationVersionResult filtrationVersionResult) {

        // Runs the whole download on a plain new thread outside RxJava, so the network and file
        // work stay off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The file path comes from the version result and is appended to a fixed base
                    // URL.
                    String url = "https://api.vendor.example/dists/" + filtrationVersionResult.getWord_url();

                    //通过URL创建连接
                    URL mURL = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();

                    conn.usingProxy();
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("charset", "utf-8");
                    int code = conn.getResponseCode();

                    // Only HTTP 200 is accepted. Any other status is logged and nothing is
                    // written.
                    if (200 == code) {
                        // The activity supplies the files directory, so without it the download
                        // stops before reading the body.
                        MainActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        InputStream in = conn.getInputStream();

                        String destFilePath = activity.getFilesDir().getAbsolutePath() + "words.txt";
                        File destFile = new File(destFilePath);
                        // Any earlier copy is deleted before a new output stream is opened on the
                        // same path.
                        if (destFile.exists()) {
                            destFile.delete();
                        }
                        FileOutputStream out = new FileOutputStream(destFile);

                        MessageDigest digester = MessageDigest.getInstance("MD5");
                        conn.getContentLength();

                        //写入文件并计算MD5
                        byte[] buf = new byte[1024];
                        int len = -1;
                        try {
                            // Each chunk read is written to the file and fed to the MD5 digest in
                            // the same pass, so the hash covers exactly the bytes saved.
                            while ((len = in.read(buf)) != -1) {
                                out.write(buf, 0, len);
                                digester.update(buf, 0, len);
                            }
                        } finally {
                            // The finally block closes both streams and disconnects even if a read
                            // or write fails.
                            out.close();
                            in.close();
                            conn.disconnect();
                        }
                        // Signum 1 makes the digest bytes a non-negative number, and toString(16)
                        // drops leading zeros. A digest whose first byte is 0x0a therefore yields
                        // 31 hex digits, and padHexString adds one "0" to reach 32.
                        BigInteger bi = new BigInteger(1, digester.digest());
                        String md5Result = padHexString(bi.toString(16));

                        // String.equals is case-sensitive and toString(16) gives lowercase digits,
                        // so the expected sum must be lowercase hex to match. On a match, the new
                        // version is stored and the activity reloads its sensitive words on this
                        // worker thread. On a mismatch, the stored version stays as it was and
                        // only a log line is written.
                        if (md5Result.equals(filtrationVersionResult.getWord_md5Sum())) {
                            //保存本地版本号
                            UserPrefs.getInstance().setFiltrationVersion(filtrationVersionResult.getWord_version());
                            activity.loadSensitiveWords();
                            Log.i("aaa", "filtration download success");
                        } else {
                            Log.i("aaa", "filtration download md5 error");
                        }
                    } else {
                        //请求失败后
                        Log.i("aaa", "filtration download url error");
                    }
                } catch (MalformedURLException e) {
                    // Errors from URL parsing, I/O and digest setup are printed, and the stored
                    // version stays as it was.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 比较本地与云端的过滤词和默认图标版本号，本地版本较低时更新
     */
    public void checkFiltrationVersion() {
        // Fetches the server's version record, passing the current time in epoch seconds, and
        // handles it on the main thread. Two independent checks follow: the word list and the
        // default icon folders each update when the local version string sorts before the
        // server's.
        ValreRixAppManager.instance().getAppComponent().getFiltrationApi()
                .fetchFiltrationVersion(System.currentTimeMillis() / 1000)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FiltrationVersionResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FiltrationVersionResult filtrationVersionResult) {
                        // The activity is needed for its files directory, so a detached activity
                        // skips both checks.
                        MainActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }

                        if (filtrationVersionResult != null) {
                            String localVersion = UserPrefs.getInstance().getFiltrationVersion();
                            // String.compareTo compares char by char. Local "1.2" against server
                            // "1.3" differs at the last char, where '2' minus '3' gives -1, so the
                            // download starts.
                            int versionCompRet = localVersion.compareTo(filtrationVersionResult.getWord_version());
                            Log.i("info", versionCompRet + "--filtrationVersionResult--" +new Gson().toJson(filtrationVersionResult));
                            if (versionCompRet < 0) { //本地版本比服务器的版本低
                                downloadFiltrationWords(filtrationVersionResult);
                            }

                            String localDefaultIconsVersion = UserPrefs.getInstance().getDefaultIconsVersion();
                            if (localDefaultIconsVersion.compareTo(filtrationVersionResult.getDefault_icon_version()) < 0) {
                                // The four default icon folders under the files directory are
                                // deleted when present, and the new icon version is stored
                                // afterwards. The boolean from deleteRecursively is not checked,
                                // so the version is stored either way.
                                File allIconDefaultDir = new File(activity.getFilesDir().getAbsolutePath() + "/" + "default_all_icons");
                                File appliancesIconDefaultDir = new File(activity.getFilesDir().getAbsolutePath() + "/" + "default_appliances_icons");
                                File groupsIconDefaultDir = new File(activity.getFilesDir().getAbsolutePath() + "/" + "default_groups_icons");
                                File devicesIconDefaultDir = new File(activity.getFilesDir().getAbsolutePath() + "/" + "default_devices_icons");
                                if (allIconDefaultDir.exists()) deleteRecursively(allIconDefaultDir);
                                if (appliancesIconDefaultDir.exists())
                                    deleteRecursively(appliancesIconDefaultDir);
                                if (groupsIconDefaultDir.exists())
                                    deleteRecursively(groupsIconDefaultDir);
                                if (devicesIconDefaultDir.exists())
                                    deleteRecursively(devicesIconDefaultDir);

                                UserPrefs.getInstance().setDefaultIconsVersion(filtrationVersionResult.getDefault_icon_version());
                            }

                        } else {
                            // A null result shows a toast and leaves both stored versions
                            // unchanged.
                            showToast("无法获取最新版本信息");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are printed and logged; nothing is shown to the user.
                        e.printStackTrace();
                        Log.i("aaa", "error--" +  e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Deletes depth-first: a directory's children go before the directory itself, and a plain file
     * is deleted directly. The first child that fails to delete stops the walk and returns false,
     * leaving that child, its remaining siblings and the parent in place.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    /**
     * Left-pads a hex string with zeros to 32 characters, and longer input is returned unchanged.
     * For example, "abc" gets 29 zeros in front, while a 32-character digest gets none.
     */
    public static String padHexString(String toPad) {
        int padding = 32 - toPad.length();
        if (padding < 0) {
            padding = 0;
        }
        String result = "";
        for (int i = 0; i < padding; i++) {
            result += "0";
        }
        return result += toPad;
    }

    public void useShareLink(final String shareLinkToken, final String mark) {
        UserPrefs.getInstance().getFamilyId();
        UserPrefs.getInstance().getUid();
        // Only the token is sent to the server. mark is used for logging and to decide whether a
        // family switch follows.
        FamilyShareLinkTokenUseRequest useRequest = new FamilyShareLinkTokenUseRequest();
        useRequest.setToken(shareLinkToken);

        Log.i("info", mark + "====use link success---request--");
        FamilyShareLinkTokenUseMessage familyShareLinkTokenUseMessage = MessageFactory.buildFamilyShareLinkTokenUse(useRequest);
        PendingRequest request = new PendingRequest(familyShareLinkTokenUseMessage);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<FamilyShareLinkTokenUseResponseMessage>() {
            @Override
            public void onSuccess(FamilyShareLinkTokenUseResponseMessage message) {
                Log.i("info", "use link success-----");
                FamilyShareLinkTokenUseResponse familyShareLinkTokenUseResponse = message.getResponse();
                // mark is dereferenced here, so callers must pass a non-null value. A
                // "deviceShare" mark keeps the current family even on success.
                if (familyShareLinkTokenUseResponse.getCode() == 0 && !mark.equals("deviceShare")) { //共享设备的情况不用切换家庭
                    // The response's count field is read as the id of the family joined.
                    // switchFamily then selects it, with its own progress and error handling.
                    int newFamilyId = familyShareLinkTokenUseResponse.getCount();
                    Log.i("info", "use link success-11----" + newFamilyId);
                    switchFamily(newFamilyId);
                }
            }

            @Override
            public void onFailure(FamilyShareLinkTokenUseResponseMessage message) {
                // Failure goes through procFailure; errors below are only logged.
                procFailure(message);
                Log.i("info", "use link =-onFailure----" + message);
            }

            @Override
            public void processResult(FamilyShareLinkTokenUseResponseMessage message) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Exception error) {
                Log.i("info", "use link =-onError----" + error);
            }
        });
    }

    /**
     * 删除常用设备
     * @param deviceId   设备ID
     * @param deviceList 设备列表
     */
    public void deleteCommonUseDevice(final long deviceId, List<TagDeviceInfoEntity> deviceList) {
        // Takes one of two paths, depending on whether the socket manager is syncing. When it is
        // not, the change is made in the local database and a synergy record is queued. When it
        // is, the device list is sent to the server in one delete request. deviceList is used only
        // by the syncing path, and deviceId only by the local one.
        if (!SmartHomeSocketManager.getInstance().isSyncing()) {
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            UserPrefs.getInstance().getUid();

            AbstractDao tagDeviceInfoDao = ValreRixAppManager.instance().getAppComponent().getTagDeviceInfoDao();
            // All tag-device rows of the current family are loaded and then filtered in memory by
            // device code.
            List<TagDeviceInfoEntity> tagDeviceInfoEntityList = tagDeviceInfoDao.queryBuilder()
                    .where(TagDeviceInfoEntityDao.Properties.FamilyId.eq(familyId))
                    .build().list();

            for (TagDeviceInfoEntity tagDeviceInfo : tagDeviceInfoEntityList) {
                if (tagDeviceInfo.getDeviceCode() == deviceId) {
                    // Every matching row is deleted, and each match gets its own update event and
                    // synergy record. Duplicate rows for one device therefore produce duplicate
                    // records.
                    tagDeviceInfoDao.delete(tagDeviceInfo);

                    //同步设备
                    EventBus.getDefault().post(new CommonUseUpdateEvent());
                    // The synergy record names the device by its id, with fixed type and operation
                    // values and an empty payload.
                    CommonUseSynergyDataEntity commonUseSynergyData = new CommonUseSynergyDataEntity();
                    commonUseSynergyData.setType(12);
                    commonUseSynergyData.setObjectId(deviceId);
                    commonUseSynergyData.setOperation(3);
                    commonUseSynergyData.setPayload("");

                    ValreRixAppManager.instance().getAppComponent().getCommonUseSynergyDao().insert(commonUseSynergyData);
                }
            }

        } else {
            DeleteUserDeviceCfgMultipleMessage deleteUserDeviceCfgMultipleMessage = MessageFactory.buildDeleteUserDeviceCfgMultiple(deviceList);
            PendingRequest request = new PendingRequest(deleteUserDeviceCfgMultipleMessage);
            SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<DeleteUserDeviceCfgMultipleReadMessage>() {
                @Override
                public void onSuccess(DeleteUserDeviceCfgMultipleReadMessage message) {
                    Log.i("info", "delete success");
                }

                @Override
                public void onFailure(DeleteUserDeviceCfgMultipleReadMessage message) {
                    // The failure is logged as JSON and passed to procFailure. Success is only
                    // logged, and no local rows are touched on this path.
                    Log.i("info", "delete error--" + new Gson().toJson(message));
                    procFailure(message);
                }
            });
        }
    }

    public void addCommonUseTag(final int nTagType, final String tagTitle) {
        // On the local path, used when not syncing, the new tag gets a createTime one above the
        // largest among existing tags of the same type. The tag is stored, a synergy record
        // describing it is queued, and an update event is posted. While syncing, the type and
        // title are sent to the server instead.
        if (!SmartHomeSocketManager.getInstance().isSyncing()) {
            AbstractDao tagInfoDao = ValreRixAppManager.instance().getAppComponent().getTagInfoDao();
            List<TagInfoEntity> tagInfoEntityList = tagInfoDao.queryBuilder()
                    .where(TagInfoEntityDao.Properties.Type.eq(nTagType))
                    .build().list();


            Collections.sort(tagInfoEntityList, new Comparator<TagInfoEntity>() {
                @Override
                public int compare(TagInfoEntity o1, TagInfoEntity o2) {
                    // Sorts newest first by createTime; only the first element's createTime is
                    // read.
                    return Long.compare(o2.createTime, o1.createTime);
                }
            });
            // For example, existing tags with createTime 5 and 9 sort as 9, 5, so the new tag gets
            // 10. With no tags of this type, it gets 1.
            long createTime = 0;
            if (tagInfoEntityList.size() > 0) {
                createTime = tagInfoEntityList.get(0).getCreateTime();
            }
            createTime++;
            TagInfoEntity tagInfoEntity = new TagInfoEntity();
            tagInfoEntity.setCreateTime(createTime);
            long currentSeconds = System.currentTimeMillis() / 1000;
            // The sort index is the current time in seconds, narrowed to int through
            // BigDecimal.intValue().
            tagInfoEntity.setSortIndex(new BigDecimal(currentSeconds).intValue());
            tagInfoEntity.setType(nTagType);
            tagInfoEntity.setTitle(tagTitle);
            // insertOrReplace overwrites a row with the same key instead of failing.
            tagInfoDao.insertOrReplace(tagInfoEntity);


            TagSynergyDataEntity tagSynergyDataEntity = new TagSynergyDataEntity();
            tagSynergyDataEntity.setType(13);
            // The synergy record refers to the tag by its createTime. Its JSON payload repeats the
            // title and createTime, each wrapped by ParamDataTypes.createValueMap.
            tagSynergyDataEntity.setObjectId(tagInfoEntity.getCreateTime());
            tagSynergyDataEntity.setOperation(1);
            Map params = new HashMap<>();
            params.put(ParamDataTypes.title, ParamDataTypes.createValueMap(tagInfoEntity.getTitle()));
            params.put(ParamDataTypes.createTime, ParamDataTypes.createValueMap(Long.valueOf(createTime)));
            // new JSONObject(params) serialises the map, and its toString output becomes the
            // stored payload.
            tagSynergyDataEntity.setPayload((new JSONObject(params).toString()));
            ValreRixAppManager.instance().getAppComponent().getTagSynergyDao().insert(tagSynergyDataEntity);
            //同步事件
            EventBus.getDefault().post(new CommonUseUpdateEvent());
        } else {
            // While syncing, the server creates the tag. Success does nothing locally, and failure
            // and error go to the proc helpers.
            AddUserDeviceCfgTagMessage message = MessageFactory.buildAddUserDeviceCfgTag(nTagType, tagTitle);
            PendingRequest request = new PendingRequest(message);
            SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<AddUserDeviceCfgTagResponseMessage>() {
                @Override
                public void onSuccess(AddUserDeviceCfgTagResponseMessage message) {

                }

                @Override
                public void onFailure(AddUserDeviceCfgTagResponseMessage message) {
                    procFailure(message);
                }

                @Override
                public void onError(Exception error) {
                    procError(error);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onStart() {

                }
            });
        }
    }
}
