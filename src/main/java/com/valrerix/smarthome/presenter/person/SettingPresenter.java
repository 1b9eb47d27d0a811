/*
 * Backs the settings screen. It reads and writes the push-notification switch over the socket
 * connection and checks for a newer app version, either over HTTP or through an OTA socket
 * request. Both version paths store the received version code in the red-point preference and post
 * SettingRedPointUpdateEvent. They then post NoVersionEvent for codes up to 960, or an
 * AppVersionCheckEvent carrying the result for higher codes. The bus handlers run on the main
 * thread and each passes its own protocol code to setNeedUpdate.
 */
package com.valrerix.smarthome.presenter.person;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.MinaLoginSuccessEvent;
import com.valrerix.smarthome.event.NoVersionEvent;
import com.valrerix.smarthome.event.SettingRedPointUpdateEvent;
import com.valrerix.smarthome.event.SettingUpdateDialogDismissEvent;
import com.valrerix.smarthome.model.entity.JiDongWeather;
import com.valrerix.smarthome.model.http.response.AppCheckVersionResult;
import com.valrerix.smarthome.model.prefs.AppVersionRedPointPref;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionCheckRequest;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionCheckResponse;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionData;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.person.SettingActivity;

import app.socket.response.OtaVersionCheckResponseMessage;
import app.socket.response.PushSettingResponseMessage;
import app.socket.response.GetPushSettingResponseMessage;
import app.socket.request.GetPushSettingMessage;
import app.socket.request.OTAVersionCheckMessage;
import app.socket.request.PushSettingMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.event.AppVersionCheckEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingPresenter extends AuthBasePresenter<SettingActivity> {
    public SettingPresenter(SettingActivity wrfActivity) {
        super(wrfActivity);
    }


    // 加载开关
    public void loadSwitchState() {
        // Reads the current push setting over the socket; a failure goes to procFailure and leaves
        // the switch as it is.
        GetPushSettingMessage msg = MessageFactory.buildGetPushSetting();
        PendingRequest request = new PendingRequest(msg);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<GetPushSettingResponseMessage>() {
            @Override
            public void onFailure(GetPushSettingResponseMessage response) {
                procFailure(response);
            }

            @Override
            public void onSuccess(GetPushSettingResponseMessage response) {
                SettingActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // A pushState of 0 means push is on, so the switch is checked only for 0;
                // updateSetting writes the same encoding.
                activity.setTopSwitchChecked(response.getSettingData().getPushState() == 0);
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    public void loadWeather() {
        SettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The key and city are fixed, so every call fetches the same location, and the result is
        // shown only through its toString in a toast.
        activity.getCloudWeatherApi().getWeather("YOUR_WEATHER_APP_KEY", "深圳").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JiDongWeather>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                procStart();
            }

            @Override
            public void onNext(@NonNull JiDongWeather weather) {
                SettingActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                Toast.makeText(activity, weather.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                procComplete();
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }

    @Override
    public void checkVersion(String appVersion) {
        ValreRixAppManager.instance().getAppComponent().getVersionApi().checkVersion(appVersion)
                .subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
                .subscribe(new Observer<AppCheckVersionResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        procStart();
                    }

                    @Override
                    public void onNext(AppCheckVersionResult appCheckVersionResult) {
                        // The code is stored even when it is not newer, so the preference always
                        // holds the last code the server reported.
                        AppVersionRedPointPref.getInstance().setLastVersionCode(appCheckVersionResult.getVersion_code());
                        //更新版本号
                        EventBus.getDefault().post(new SettingRedPointUpdateEvent());
                        // Example: a reported code of 960 posts NoVersionEvent, while 961 posts
                        // AppVersionCheckEvent(0) with the result attached.
                        if (appCheckVersionResult.getVersion_code() <= 960) {
                            EventBus.getDefault().post(new NoVersionEvent());
                        } else {
                            AppVersionCheckEvent event = new AppVersionCheckEvent(0);
                            event.setResult(appCheckVersionResult);
                            EventBus.getDefault().post(event);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        procComplete();
                        BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), e);
                        // Errors are recorded by the statistics adapter, then reported as
                        // AppVersionCheckEvent(1) carrying the throwable.
                        AppVersionCheckEvent event = new AppVersionCheckEvent(1);
                        event.setThrowable(e);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * The bus calls this on the main thread while the presenter is registered. The weak reference
     * is read directly, and a cleared activity means the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinaLoginSuccessEvent(MinaLoginSuccessEvent event) {
        SettingActivity activity = mWrfActivity.get();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.CODE_330);
    }

    /**
     * This also fires after each version check here, since both version paths post this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingRedPointUpdateEvent(SettingRedPointUpdateEvent event) {
        SettingActivity activity = mWrfActivity.get();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.CODE_205);
    }

    /**
     * Dismissing the update dialog sets its own marker, CODE_300, distinct from the ones set for
     * login success and for the red-point update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingUpdateDialogDismissEvent(SettingUpdateDialogDismissEvent event) {
        SettingActivity activity = mWrfActivity.get();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.CODE_300);
    }

    // 更新路由设置
    public void updateSetting(boolean isChecked) {
        // Checked maps to 0 and unchecked to 1, the same encoding loadSwitchState reads, where 0
        // shows the switch on.
        PushSettingMessage msg = MessageFactory.buildPushSetting(isChecked ? 0 : 1);
        PendingRequest request = new PendingRequest(msg);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<PushSettingResponseMessage>() {
            @Override
            public void onFailure(PushSettingResponseMessage response) {
                procFailure(response);
                SettingActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // On failure the top switch is toggled back, so the screen does not keep a state
                // the server rejected; success leaves the switch as it is.
                activity.toggleTopSwitch();
            }

            @Override
            public void onSuccess(PushSettingResponseMessage response) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                procComplete();
            }

            @Override
            public void onStart() {
                super.onStart();
                procStart();
            }
        });
    }

    public void requestOtaVersion(String labelId, String signatureId) {
        // Fixed request fields: app type 3, timestamp 0 and version code 1. Only the device label
        // and signature vary per call.
        OTAVersionCheckRequest request = new OTAVersionCheckRequest();
        request.setAppType(3);
        request.setTimestamp(0L);
        request.setVersionCode(1);
        request.setDeviceId(labelId);
        request.setSignature(signatureId);
        Log.i("info", "getOTAVersion request===" + new Gson().toJson(request));
        OTAVersionCheckMessage msg = MessageFactory.buildOtaVersionCheck(request);

        PendingRequest pendingRequest = new PendingRequest(msg);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<OtaVersionCheckResponseMessage>() {
            @Override
            public void onFailure(OtaVersionCheckResponseMessage response) {
                procFailure(response);
                // On failure 960 is stored, the highest code the checks here treat as no newer
                // version, and the red-point event is posted so the marker refreshes.
                AppVersionRedPointPref.getInstance().setLastVersionCode(960);
                //更新版本号
                EventBus.getDefault().post(new SettingRedPointUpdateEvent());
                Log.i("info", "getOTAVersion==onFailure==" + response);
            }

            @Override
            public void onSuccess(OtaVersionCheckResponseMessage response) {
                SettingActivity activity = getActivity();
                OTAVersionCheckResponse vercodeResponse = response.getCheckResponse();
                Log.i("info", "getOTAVersion response=======" + new Gson().toJson(vercodeResponse));

                // Only code 0 is handled; any other code posts nothing and leaves the stored
                // version code unchanged.
                if (vercodeResponse.getCode() == 0) {
                    OTAVersionData otaVersionData = vercodeResponse.currentVersion;

                    // The OTA data is copied into an AppCheckVersionResult, so the rest follows
                    // the same store, notify and compare steps as checkVersion.
                    AppCheckVersionResult appCheckVersionResult = new AppCheckVersionResult();
                    appCheckVersionResult.setChanges(otaVersionData.getPath());
                    appCheckVersionResult.setForce_upgrade(otaVersionData.getType());
                    appCheckVersionResult.setMd5sum(otaVersionData.getChecksum());
                    appCheckVersionResult.setUrl(otaVersionData.getDescription());
                    appCheckVersionResult.setVersion(otaVersionData.getVersion());
                    appCheckVersionResult.setVersion_code(otaVersionData.getSize());
                    appCheckVersionResult.setSize((int) otaVersionData.getTime());
                    appCheckVersionResult.setUpdate_time(otaVersionData.getLength());

                    AppVersionRedPointPref.getInstance().setLastVersionCode(appCheckVersionResult.getVersion_code());
                    //更新版本号
                    EventBus.getDefault().post(new SettingRedPointUpdateEvent());
                    // This is the same threshold as checkVersion: a code of 960 or less means no
                    // newer version.
                    if (appCheckVersionResult.getVersion_code() <= 960) {
                        EventBus.getDefault().post(new NoVersionEvent());
                    } else {
                        AppVersionCheckEvent event = new AppVersionCheckEvent(0);
                        event.setResult(appCheckVersionResult);
                        EventBus.getDefault().post(event);
                    }
                }
            }
        });
    }
}
