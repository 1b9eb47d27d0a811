package com.valrerix.smarthome.presenter.camera;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.base.presenter.BasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.dto.EZQrCodeInfo;
import com.valrerix.smarthome.socket.entity.nano.AddSelroFenRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.wifi.camera.SelroFenConfigWifiActivity;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.response.AddSelroFenResponseMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Camera Wi-Fi configuration: asks the camera cloud whether the camera is online before and after
 * its Wi-Fi is sent (each query under its own key so either can be cancelled), and adds the
 * configured camera to the current family.
 */
public class SelroFenConfigWifiPresenter extends AuthBasePresenter<SelroFenConfigWifiActivity> {
    public static final String QUERY_BEFORE_CONFIG_WIFI = "queryDeviceStatusBeforeConfigWifi";
    public static final String QUERY_AFTER_CONFIG_WIFI = "queryDeviceStatusAfterConfigWifi";
    public static final int STATUS_ONLINE = 1;

    public SelroFenConfigWifiPresenter(SelroFenConfigWifiActivity activity) {
        super(activity);
    }

    /**
     * The blocking probe runs off the main thread; a failed probe is only dropped, the screen's own
     * retry asks again.
     */
    private void queryDeviceStatus(final String key, EZQrCodeInfo info, final boolean afterConfig) {
        removeDispose(key);
        Observable.just(info.getQrCode())
                .subscribeOn(Schedulers.newThread())
                .flatMap(new Function<String, ObservableSource<EZProbeDeviceInfo>>() {
                    @Override
                    public ObservableSource<EZProbeDeviceInfo> apply(String serial) throws Exception {
                        EZProbeDeviceInfoResult result = EZOpenSDK.getInstance().probeDeviceInfo(serial, null);
                        if (result.getEZProbeDeviceInfo() != null) {
                            return Observable.just(result.getEZProbeDeviceInfo());
                        }
                        throw result.getBaseException();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EZProbeDeviceInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(key, d);
                    }

                    @Override
                    public void onNext(EZProbeDeviceInfo info) {
                        SelroFenConfigWifiActivity activity = getActivity();
                        if (activity == null || info.getStatus() != STATUS_ONLINE) {
                            return;
                        }
                        // Online before the Wi-Fi was sent: nothing to configure. Online after it:
                        // the configuration worked.
                        if (afterConfig) {
                            activity.sendSuccessMessage();
                        } else {
                            activity.onCameraOnline();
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

    public void queryDeviceStatusBeforeConfigWifi(EZQrCodeInfo info) {
        queryDeviceStatus(QUERY_BEFORE_CONFIG_WIFI, info, false);
    }

    public void cancelQueryBeforeConfigWifi() {
        removeDispose(QUERY_BEFORE_CONFIG_WIFI);
    }

    public void queryDeviceStatusAfterConfigWifi(EZQrCodeInfo info) {
        queryDeviceStatus(QUERY_AFTER_CONFIG_WIFI, info, true);
    }

    public void cancelQueryAfterConfigWifi() {
        removeDispose(QUERY_AFTER_CONFIG_WIFI);
    }

    /**
     * Adds the camera (serial, verification code and name from its QR code) to the family; once the
     * cloud has it the configuration ends as a success.
     */
    public void addYSDevice(EZQrCodeInfo info) {
        if (getActivity() == null || info == null) {
            return;
        }
        addCamera(this, info, new Runnable() {
            @Override
            public void run() {
                SelroFenConfigWifiActivity activity = getActivity();
                if (activity != null) {
                    activity.sendSuccessMessage();
                }
            }
        });
    }

    /**
     * Sends the camera's add request (serial, verification code, and its name or else its serial)
     * with the presenter's progress and error handling; onAdded runs once the cloud has it.
     */
    public static void addCamera(final BasePresenter<?> presenter, EZQrCodeInfo info, final Runnable onAdded) {
        AddSelroFenRequest request = new AddSelroFenRequest();
        request.setDeviceSerial(info.getQrCode());
        request.setVerifyCode(info.getQrCodeToken() == null ? "" : info.getQrCodeToken());
        request.setDeviceName(info.getDeviceName() == null ? info.getQrCode() : info.getDeviceName());
        SmartHomeSocketManager.getInstance().sendRequest(new PendingRequest(MessageFactory.buildAddSelroFen(request)),
                new OnResponseListener<AddSelroFenResponseMessage>() {
                    @Override
                    public void onStart() {
                        presenter.procStart();
                    }

                    @Override
                    public void onSuccess(AddSelroFenResponseMessage result) {
                        onAdded.run();
                    }

                    @Override
                    public void onFailure(AddSelroFenResponseMessage result) {
                        presenter.procFailure(result);
                    }

                    @Override
                    public void onError(Exception e) {
                        presenter.procError(e);
                    }

                    @Override
                    public void onComplete() {
                        presenter.procComplete();
                    }
                });
    }
}
