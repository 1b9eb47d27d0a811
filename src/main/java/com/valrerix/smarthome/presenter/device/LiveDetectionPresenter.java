/*
 * Drives the camera detection settings screen through the EZ open SDK. The screen covers arming or
 * disarming the camera, choosing its alarm sound, and loading the current state. Each public
 * method packs its arguments into an Object array and, on a new thread, first checks that the SDK
 * reports the device online with status 1. It then calls either the SDK or the app's EZ HTTP API,
 * and updates the activity on the main thread. Offline and unsupported devices are turned into
 * BaseException errors with fixed codes, which the onError handlers use to choose what to show.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.baselibrary.exception.EzAndroidErrorCode;
import com.valrerix.smarthome.baselibrary.exception.EzHtmlErrorCode;
import com.valrerix.smarthome.model.http.response.SelroFenInfoResult;
import com.valrerix.smarthome.model.http.response.EZSetSoundResult;
import com.valrerix.smarthome.ui.camera.setting.LiveDetectionActivity;
import com.valrerix.smarthome.utils.other.EzCameraUtils;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import app.event.EnabledHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class LiveDetectionPresenter extends AuthBasePresenter<LiveDetectionActivity> {

    public final String productCode = "C4C";

    public LiveDetectionPresenter(LiveDetectionActivity view) {
        super(view);
    }

    /**
     * Only GET_DEVICE_INFO_KEY is used to register a subscription in this class; loadDeviceInfo
     * registers it and releases it when the stream ends.
     */
    public static final String GET_DEVICE_INFO_KEY = "getDeviceInfo";
    public static final String SET_DEVICE_DEFENCE_KEY = "setDeviceDefence";
    public static final String SET_DEVICE_SOUND_KEY = "setDeviceSound";

    /**
     * 设置布防
     * @param accessToken            " access_token”值
     * @param deviceSerial           设备序列号
     * @param defence                是否布防
     */
    public void setDefence2(String accessToken, String deviceSerial, boolean defence){

        // The serial and the boolean travel together in an Object array and are cast back inside
        // map. The order of the array must match the casts.
        Observable.just(new Object[]{deviceSerial, defence})
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.newThread())
            .map(new Function<Object[], Boolean>() {
                @Override
                public Boolean apply(Object[] strings) throws Exception {

                    String deviceSerial = (String) strings[0];
                    boolean defence = (Boolean) strings[1];

                    EZDeviceInfo deviceExt = EZOpenSDK.getInstance().getDeviceInfo(deviceSerial);
                    // Any status other than 1 is treated as offline. The exception carries code -1
                    // so that onError can show its message directly.
                    if (deviceExt.getStatus() != 1) {
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.errorCode = -1;
                        errorInfo.description = EzAndroidErrorCode.getErrorMessage("" + errorInfo.errorCode);
                        throw new BaseException(errorInfo.description, errorInfo.errorCode, errorInfo);
                    }

                    // C6T and C1S category devices are armed with the alarm-host outer status;
                    // other cameras use the IPC open status. Disarming uses IPC close for both.
                    if (EzCameraUtils.isC6TOrC1S(deviceExt.getCategory())) {
                        return EZOpenSDK.getInstance().setDefence(deviceSerial,
                            defence ? EZConstants.EZDefenceStatus.EZDefence_ALARMHOST_OUTER :
                                EZConstants.EZDefenceStatus.EZDefence_IPC_CLOSE);
                    } else {
                        return EZOpenSDK.getInstance().setDefence(deviceSerial,
                            defence ? EZConstants.EZDefenceStatus.EZDefence_IPC_OPEN : EZConstants.EZDefenceStatus.EZDefence_IPC_CLOSE);
                    }
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    procStart();
                }

                @Override
                public void onNext(Boolean result) {
                    LiveDetectionActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    //显示设置结果
                    activity.updateSwitchState(result);

                    // The arming state is broadcast only when the SDK returns true. The event
                    // carries the requested state, not one read back from the device.
                    if (result) {
                        //发布布防状态变化事件
                        EventBus.getDefault().post(new EnabledHolder(defence));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    procComplete();

                    LiveDetectionActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    activity.updateSwitchState(false);
                    // The offline error built above, code -1, shows its own message. Any other
                    // failure goes through EzCameraUtils with a generic retry text as the
                    // fallback.
                    if (e instanceof BaseException && ((BaseException) e).getErrorCode() == -1) {
                        activity.showToast(e.getMessage());
                    } else {
                        activity.showToast(EzCameraUtils.getErrorMessage(e, "设置失败，请重试"));
                    }
                }

                @Override
                public void onComplete() {
                    procComplete();
                }
            });
    }

    /**
     * 设置声音类型
     *
     * @param accessToken            " access_token”值
     * @param deviceSerial           设备序列号
     * @param soundType              声音类型
     */
    public void setSoundType(String accessToken, String deviceSerial, int soundType) {
        // The array order is token, serial, sound type, and the casts in flatMap depend on it. The
        // sound type is unboxed from Integer.
        Observable.just(new Object[]{accessToken, deviceSerial, soundType})
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.newThread())
            .flatMap(new Function<Object[], ObservableSource<EZSetSoundResult>>() {
                @Override
                public ObservableSource<EZSetSoundResult> apply(Object[] strings) throws Exception {
                    String accessToken = (String) strings[0];
                    String deviceSerial = (String) strings[1];
                    int soundType = (Integer) strings[2];

                    EZDeviceInfo deviceExt = EZOpenSDK.getInstance().getDeviceInfo(deviceSerial);
                    // An offline device here raises code 102003 with the message looked up for
                    // that code. onError has no special case for this code, so it is formatted by
                    // EzCameraUtils like any other error.
                    if (deviceExt.getStatus() != 1) {
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.errorCode = Integer.parseInt("102003");
                        errorInfo.description = EzAndroidErrorCode.getErrorMessage("" + errorInfo.errorCode);
                        throw new BaseException(errorInfo.description, errorInfo.errorCode, errorInfo);
                    }

                    // setDeviceSound returns an observable, which flatMap merges into the stream.
                    // Its result is delivered to onNext on the main thread.
                    return ValreRixAppManager.instance().getAppComponent().getEzApi().setDeviceSound(accessToken, deviceSerial, soundType);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<EZSetSoundResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                procStart();
            }

            @Override
            public void onNext(EZSetSoundResult result) {
                LiveDetectionActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // Success requires the response code string "200". Only then is the chosen sound
                // marked selected in the activity.
                if (result != null && "200".equals(result.getCode())) {
                    activity.setSoundSelected(soundType);
                    showToast("设置成功");
                } else {
                    // Other codes are mapped to a message by EzHtmlErrorCode. A code with no
                    // mapping falls back to the generic retry text.
                    String errorString = EzHtmlErrorCode.getErrorMessage(result.getCode());
                    if (errorString == null) {
                        showToast("设置失败，请重试");
                    } else {
                        showToast(errorString);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                procComplete();

                LiveDetectionActivity activity = getActivity();

                if (activity != null) {
                    activity.showToast(EzCameraUtils.getErrorMessage(e, "设置失败，请重试"));
                }
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }

    /**
     * 获取设备信息
     *
     * @param accessToken            " access_token”值
     * @param deviceSerial           设备序列号
     */
    public void loadDeviceInfo(String accessToken, String deviceSerial) {
        // Loads the current arming state and alarm sound mode. The subscription is registered
        // under GET_DEVICE_INFO_KEY and released on error or completion.
        Observable.just(new Object[]{accessToken, deviceSerial})
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.newThread())
            .flatMap(new Function<Object[], ObservableSource<SelroFenInfoResult>>() {
                @Override
                public ObservableSource<SelroFenInfoResult> apply(Object[] strings) throws Exception {
                    String accessToken = (String) strings[0];
                    String deviceSerial = (String) strings[1];

                    String deviceId = deviceSerial;

                    EZDeviceInfo deviceExt = EZOpenSDK.getInstance().getDeviceInfo(deviceId);
                    // Two checks must pass before the HTTP call. The device must be online, or
                    // code 102003 is raised, and it must support defence, or code -2 is raised.
                    if (deviceExt.getStatus() != 1) {
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.errorCode = Integer.parseInt("102003");
                        errorInfo.description = EzAndroidErrorCode.getErrorMessage("" + errorInfo.errorCode);
                        throw new BaseException(errorInfo.description, errorInfo.errorCode, errorInfo);
                    }

                    if (!deviceExt.isSupportDefence()) {
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.errorCode = -2;
                        errorInfo.description = "该设备不支持防护功能";
                        throw new BaseException(errorInfo.description, errorInfo.errorCode, errorInfo);
                    }

                    return ValreRixAppManager.instance().getAppComponent().getEzApi().getDeviceInfo(accessToken, deviceSerial);
                }
            }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<SelroFenInfoResult>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(GET_DEVICE_INFO_KEY, d);
                    procStart();
                }

                @Override
                public void onNext(SelroFenInfoResult result) {
                    LiveDetectionActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    // A non-200 response leaves the activity unchanged. A 200 response whose data
                    // status is not 1 only shows an offline toast.
                    if (result != null && "200".equals(result.getCode())) {

                        if (result.getData().getStatus() != 1) {
                            //设备不在线
                            showToast("设备不在线");
                            return;
                        }

                        int soundType = result.getData().getAlarmSoundMode();

                        // A defence value of 0 means disarmed, which turns the switch off and
                        // hides the sound options. Any other value turns the switch on and shows
                        // them. The sound mode is applied in both cases, so it is ready when the
                        // options become visible.
                        if (result.getData().getDefence() == 0) {
                            activity.setSwitchChecked(false);
                            activity.setSoundLayoutVisible(false);

                            activity.setSoundSelected(soundType);
                        } else {
                            activity.setSwitchChecked(true);
                            activity.setSoundLayoutVisible(true);

                            activity.setSoundSelected(soundType);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    removeDispose(GET_DEVICE_INFO_KEY);
                    procComplete();

                    LiveDetectionActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    if (e instanceof BaseException) {
                        BaseException exception = (BaseException) e;
                        // Codes -1 and -2 reset the switch and hide the sound options before
                        // showing the exception's own message. The code -2 comes from the defence
                        // check above. Other errors, including the 102003 offline code thrown
                        // above, are shown through getErrorMessageWithCode.
                        if (exception.getErrorCode() == -1 || exception.getErrorCode() == -2) {
                            activity.setSwitchChecked(false);
                            activity.setSoundLayoutVisible(false);

                            activity.showToast(e.getMessage());
                            return;
                        }
                    }
                    activity.showToast(EzCameraUtils.getErrorMessageWithCode(e, "加载数据失败,请重试."));
                }

                @Override
                public void onComplete() {
                    removeDispose(GET_DEVICE_INFO_KEY);
                    procComplete();
                }
            });
    }
}
