/*
 * Runs a camera device's connection and playback sequence for FenmeNoPlayActivity, wrapping each
 * DevHelper step in an RxJava stream whose results are delivered on the main thread and handed
 * back to the activity, which then triggers the next step. Each step first calls removeDispose on
 * its string key and then stores the new Disposable under that key in onSubscribe, so repeating a
 * step cancels the earlier one. Progress is reported through the activity's show…Percent methods:
 * 10 in loadDeviceDetails, 20 in initP2P, 50 in activateDevice, 70 in connectDevice, 80 in
 * initPlayer and 90 in restorePlayback. Side tasks cover a once-per-second download-speed readout,
 * saving and uploading screenshots, waiting for recorded files, and turning EventBus events into
 * CodedResponse updates for the activity.
 */
package com.valrerix.smarthome.cat_eye.presenter;

import android.graphics.Bitmap;
import android.net.TrafficStats;
import android.os.Build;
import android.util.Log;

import cn.quarovia.nativelibs.bean.Device.DeviceConfig;
import cn.quarovia.nativelibs.bean.DeviceDetailBean;
import cn.quarovia.nativelibs.command.DevHelper;
import cn.quarovia.nativelibs.retrofit_okhttp.RequestManager;
import cn.quarovia.nativelibs.retrofit_okhttp.interfaces.HttpResponseListener;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.cat_eye.ui.FenmeNoPlayActivity;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.utils.BitmapUtils;

import app.util.DeviceUtils;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.LevelHolder;
import app.event.ApplianceInfoChangedEvent;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bound to FenmeNoPlayActivity through AuthBasePresenter; getActivity() can return null, so each
 * callback that touches the UI fetches it again and skips the call when it is null.
 */
public class FenmeNoPlayPresenter extends AuthBasePresenter<FenmeNoPlayActivity> {

    private static final String TAG = "cat_eye_play";

    public FenmeNoPlayPresenter(FenmeNoPlayActivity activity) {
        super(activity);
    }

    /**
     * Asks DevHelper to resume playback on an existing session; true hides the failure and loading
     * UI, while false or an error falls back to requestSerialConnect instead of the
     * requestStream-then-failure pattern used by the other steps.
     */
    public void restorePlayback(int sessionId) {
        Log.e(TAG, "restorePlayVideo");
        // Cancelling the previous "restorePlayVideo" subscription first keeps only one restore in
        // flight; onSubscribe then stores the new one under the same key.
        removeDispose("restorePlayVideo");
        DevHelper.Companion.getDevHelper().devRestorePlayVideo(sessionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here rather than after subscribe() means the Disposable is
                        // tracked before any result can arrive, so removeDispose or
                        // removeDisposeAll can stop it at any point.
                        addDisposable("restorePlayVideo", d);
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.showBattery90Percent();
                        }
                    }

                    @Override
                    public void onNext(Boolean result) {
                        Log.e(TAG, "restorePlayVideo result=" + result);
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            if (result) {
                                activity.hideFailureAndLoading();
                            } else {
                                activity.requestSerialConnect();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e(TAG, "restorePlayVideo onError");
                        final FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.requestSerialConnect();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "restorePlayVideo onComplete");
                    }
                });
    }

    /**
     * Streams decoded video frames for the session as Bitmaps; the first frame starts playback and
     * voice state, every frame goes to onFrameReceived, an error stops playback, and a normal end
     * hides the loading UI.
     */
    public void fetchVideoFrame(int sessionId) {
        Log.e(TAG, "getVideoFrame");
        //获取帧
        removeDispose("getVideoFrame");
        // DevHelper receives the activity and an offline listener; the listener is how the
        // presenter learns the device is offline, separately from the Observer callbacks below.
        DevHelper.Companion.getDevHelper().devGetVideoFrame(sessionId, this.getActivity(), new DevHelper.EquipmentOffline() {
                    @Override
                    public void eqvipemntOffline() {
                        Log.e(TAG, "设备属于离线状态");
                        // Drops every subscription registered through addDisposable, not only the
                        // frame stream, so the speed timer, the battery animation and any pending
                        // connection step stop as well.
                        removeDisposeAll();
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.onDeviceOffline();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    // Per-subscription flag: each call to fetchVideoFrame creates a new Observer,
                    // so the first-frame actions run once per call, not once per presenter.
                    public boolean isFirst = true;

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable("getVideoFrame", d);
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.showLoadingState();
                        }
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            // With frames 1, 2 and 3 arriving, requestPlay and applyVoiceState run
                            // only for frame 1; isFirst is cleared right after, and all three
                            // frames reach onFrameReceived.
                            if (isFirst) {
                                activity.requestPlay();
                                activity.applyVoiceState();
                            }
                            isFirst = false;
                            activity.onFrameReceived(bitmap);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "getVideoFrame onError");
                        final FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            // On failure, requestStream is called before the specific failure
                            // callback; the other connection steps keep the same order.
                            activity.requestStream();
                            activity.onPlayStopped();
                        }
                    }

                    @Override
                    public void onComplete() {
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            // Only a normal end of the frame stream hides the loading UI; an error
                            // takes the onPlayStopped path instead.
                            activity.hideFailureAndLoading();
                        }
                        Log.e(TAG, "getVideoFrame onComplete");
                    }
                });
    }

    /**
     * Fetches the device configuration for the session; the stream is kept under "getConfigInfo"
     * so removeDisposeAll can cancel it, and an error only prints its stack trace.
     */
    public void getDeviceConfig(int sessionId) {
        DevHelper.Companion.getDevHelper().devGetConfigInfo(sessionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceConfig>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable("getConfigInfo", d);
                    }

                    @Override
                    public void onNext(DeviceConfig deviceConfig) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Initialises the P2P layer for the device DID and shows the 20 marker; true lets the activity
     * continue with connectBySerial, and false or an error reports a stream error.
     */
    public void initP2P(String deviceDID) {
        //初始化p2p
        removeDispose("devInitP2P");
        DevHelper.Companion.getDevHelper().devInitP2P(deviceDID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable("devInitP2P", d);
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.showBattery20Percent();
                        }
                    }

                    @Override
                    public void onNext(Boolean result) {
                        Log.e(TAG, "devInitP2P result=" + result);
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            if (result) {
                                activity.connectBySerial();
                            } else {
                                activity.requestStream();
                                activity.onStreamError();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e(TAG, "devInitP2P onError");
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.requestStream();
                            activity.onStreamError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "devInitP2P onComplete");
                    }
                });
    }

    /**
     * Publishes an approximate download rate once a second: the interval fires immediately and
     * then every 1000 ms on its own thread, and each tick is handled on the main thread.
     */
    public void startSpeedMonitor() {
        // Removing the old timer first means a second start replaces the running monitor rather
        // than adding another one.
        removeDispose("getPlaySpeed");
        //获取播放速度
        addDisposable("getPlaySpeed", Observable.interval(0L, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    // Last total received-bytes reading, used as the baseline for the next tick; 0
                    // means no reading has been taken yet.
                    public long total = 0;

                    @Override
                    public void accept(Long aLong) throws Exception {
                        long speed = 0;
                        // Below SDK 18 the reading is skipped and the speed shown stays 0.
                        if (Build.VERSION.SDK_INT >= 18) {
                            final long trafficTotal = TrafficStats.getTotalRxBytes();
                            // TrafficStats returns -1 (UNSUPPORTED) when the device cannot report
                            // totals; in that case the speed also stays 0.
                            if (trafficTotal != -1) {
                                // The first usable tick seeds the baseline with the current
                                // reading, so its reported speed is 0.
                                if (total == 0) {
                                    total = trafficTotal;
                                }
                                long speedStart = total;
                                // The baseline for the next tick comes from a second read, not
                                // from trafficTotal. Example: tick 1 reads 5,000,000 and shows 0;
                                // tick 2 reads 5,204,800, giving (5,204,800 − 5,000,000) / 1024 =
                                // 200 KB shown.
                                total = TrafficStats.getTotalRxBytes();
                                // Integer division truncates, so anything under 1024 bytes per
                                // second shows as 0, and 1500 bytes shows as 1.
                                speed = (trafficTotal - speedStart) / 1024;
                            }
                        }
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.showSpeed((int) speed);
                        }
                    }
                }));
    }

    /**
     * Cancels the interval started by startSpeedMonitor; calling it when no monitor runs only
     * removes a missing key.
     */
    public void stopSpeedMonitor() {
        removeDispose("getPlaySpeed");
    }

    /**
     * Activates the device with its DID, init key and init string and shows the 50 marker; true
     * moves on through connectByDid, while false or an error calls requestStream and then
     * onPlayRetry.
     */
    public void activateDevice(String deviceDID, String initKey, String initString) {
        Log.e(TAG, "devActivateDevice");
        removeDispose("devActivateDevice");
        DevHelper.Companion.getDevHelper().devActivateDevice(deviceDID, initKey, initString)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable("devActivateDevice", d);
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.showBattery50Percent();
                        }
                    }

                    @Override
                    public void onNext(Boolean result) {
                        Log.e(TAG, "devActivateDevice result=" + result);
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            if (result) {
                                activity.connectByDid();
                            } else {
                                activity.requestStream();
                                activity.onPlayRetry();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e(TAG, "devActivateDevice result=失败");
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.requestStream();
                            activity.onPlayRetry();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "devActivateDevice onComplete");
                    }
                });
    }

    /**
     * Opens a connection to the device and shows the 70 marker; the stream emits a session id
     * rather than a boolean.
     */
    public void connectDevice(String deviceDID) {
        Log.e(TAG, "devConnect");
        //连接设备
        removeDispose("devConnect");
        DevHelper.Companion.getDevHelper().devConnect(deviceDID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable("devConnect", d);
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.showBattery70Percent();
                        }
                    }

                    @Override
                    public void onNext(Integer sessionId) {
                        Log.e(TAG, "devConnect sessionId=" + sessionId);
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            // A positive id counts as connected. For example, 3 is passed to both
                            // setVideoQuality and requestPlayChannel, while 0 or -1 sets quality
                            // to -1 and reports onConnectFailed.
                            if (sessionId > 0) {
                                activity.setVideoQuality(sessionId);
                                activity.requestPlayChannel(sessionId);
                            } else {
                                activity.setVideoQuality(-1);
                                activity.requestStream();
                                activity.onConnectFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e(TAG, "devConnect result=失败");
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            // An error takes the same path as a non-positive session id.
                            activity.setVideoQuality(-1);
                            activity.requestStream();
                            activity.onConnectFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "devConnect onComplete");
                    }
                });
    }

    /**
     * Saves a captured frame as a JPEG in DeviceUtils.getCameraDirectory() and then passes the
     * file to the activity's uploadFile on the main thread.
     */
    public void requestScreenshot(Bitmap bitmap) {
        Log.e(TAG, "requestScreenshot");
        // observeOn(newThread) is placed before map, so the disk write in apply runs on a
        // background thread and not on the caller's thread.
        Observable.just(bitmap)
                .observeOn(Schedulers.newThread())
                .map(new Function<Bitmap, File>() {
                    @Override
                    public File apply(Bitmap bitmap) throws Exception {
                        File dir = DeviceUtils.getCameraDirectory();
                        // A random UUID file name gives each capture its own file, so repeated
                        // screenshots do not replace earlier ones.
                        File file = new File(dir, UUID.randomUUID().toString() + ".jpg");
                        if (BitmapUtils.saveBitmap(bitmap, file)) {
                            return file;
                        } else {
                            // Throwing turns a failed save into onError, which only prints the
                            // trace, so uploadFile is never called with an unsaved file.
                            throw new RuntimeException("Failed to save the picture");
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable("requestScreenshot", d);
                    }

                    @Override
                    public void onNext(File file) {
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.uploadFile(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Initialises the player for the session and shows the 80 marker; true reports
     * onDeviceConnected, while false or an error resets quality to -1, calls requestStream and
     * reports onDeviceBusy.
     */
    public void initPlayer(int sessionId) {
        Log.e(TAG, "devInitPlayer");
        //初始化播放器
        removeDispose("devInitPlayer");
        DevHelper.Companion.getDevHelper().devInitPlayer(sessionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable("devInitPlayer", d);
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.showBattery80Percent();
                        }
                    }

                    @Override
                    public void onNext(Boolean result) {
                        Log.e(TAG, "devInitPlayer result=" + result);
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            if (result) {
                                activity.onDeviceConnected();
                            } else {
                                activity.setVideoQuality(-1);
                                activity.requestStream();
                                activity.onDeviceBusy();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e(TAG, "devInitPlayer onError");
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.setVideoQuality(-1);
                            activity.requestStream();
                            activity.onDeviceBusy();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.e("cat_eye", "devInitPlayer onComplete");
                    }
                });
    }

    /**
     * Animates a progress value up to batteryLevel on a background thread, emitting in steps of 5
     * with a 15 ms pause between them and delivering each value on the main thread.
     */
    public void animateBatteryProgress(final int batteryLevel) {
        removeDispose("requestExeBattery");
        //播放加载进度动画
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // For batteryLevel 12 the values are 0, 5, 10 and then 12 from the line after the
                // loop; for 10 they are 0, 5, 10; for 0 or less the loop is skipped and only
                // batteryLevel is emitted. A level of 100 takes about 20 × 15 = 300 ms.
                for (int i = 0; i < batteryLevel; i += 5) {
                    e.onNext(i);
                    // Once the subscription is disposed the sleeps are skipped, so the loop
                    // finishes quickly, and the emitter drops any values sent after disposal.
                    if (!e.isDisposed()) {
                        Thread.sleep(15);
                    }
                }
                e.onNext(batteryLevel);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable("requestExeBattery", d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.updateBatteryLevel(integer);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Removing the key on both terminal paths clears the stored entry once the
                        // animation has ended.
                        removeDispose("requestExeBattery");
                    }

                    @Override
                    public void onComplete() {
                        removeDispose("requestExeBattery");
                    }
                });
    }

    //电池电量
    public void fetchBattery(int sessionId) {
        // Reads the battery value for the session as a string and forwards it to the activity;
        // removeDispose on "getBattery" beforehand keeps a single query active.
        Log.e(TAG, "getBattery");
        removeDispose("getBattery");
        //查询电池
        DevHelper.Companion.getDevHelper().devGetBattery(sessionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable("getBattery", d);
                    }

                    @Override
                    public void onNext(String message) {
                        Log.e(TAG, "getBattery batteryLevel=" + message);
                        final FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            try {
                                // setPendingSessionId receives the raw string before parsing, so
                                // it also sees values that do not parse as numbers.
                                activity.setPendingSessionId(message);
                                // A message such as "85" becomes onChannelChanged(85); a
                                // non-numeric message throws NumberFormatException, which the
                                // catch turns into resetBatteryLevel. The catch also covers
                                // exceptions thrown by either activity call.
                                activity.onChannelChanged(Integer.parseInt(message));
                            } catch (Exception e) {
                                activity.resetBatteryLevel();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The entry is removed on error and on completion alike, so the key is
                        // freed once the query has finished.
                        removeDispose("getBattery");
                        Log.e(TAG, "getBattery result=失败");
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.resetBatteryLevel();
                        }
                    }

                    @Override
                    public void onComplete() {
                        removeDispose("getBattery");
                    }
                });
    }

    /**
     * Fetches the device details from the server, shows the 10 marker, and lets the activity start
     * connectDevice only when the response carries all three connection fields.
     */
    public void loadDeviceDetails(String deviceId) {
        FenmeNoPlayActivity activity = getActivity();
        if (activity != null) {
            activity.showBattery10Percent();
        }
        RequestManager.getInstance().getEquipmentDetails(deviceId, new HttpResponseListener() {
            @Override
            public void onResponseSuccess(int code, Object response) {
                // A response of any other type is reported as onFirmwareFailed, and a transport
                // error as onFirmwareError, each after requestStream.
                if (response instanceof DeviceDetailBean) {
                    DeviceDetailBean detailBean = (DeviceDetailBean) response;
                    final String deviceAddress = detailBean.deviceAddress;
                    final String deviceDID = detailBean.deviceDID;
                    String initString = detailBean.deviceInitString;
                    // A field counts as missing when it is null or blank after trim, so "  " fails
                    // the same way as null and the activity gets onStreamFailed with the message.
                    if (deviceAddress == null || deviceAddress.trim().length() == 0 || deviceDID == null || deviceDID.trim().length() == 0 || initString == null || initString.trim().length() == 0) {
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.requestStream();
                            activity.onStreamFailed("获取固件信息异常，请检查序列号是否正确");
                        }
                    } else {
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.connectDevice(detailBean);
                        }
                    }
                } else {
                    FenmeNoPlayActivity activity = getActivity();
                    if (activity != null) {
                        activity.requestStream();
                        activity.onFirmwareFailed();
                    }
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                FenmeNoPlayActivity activity = getActivity();
                if (activity != null) {
                    activity.requestStream();
                    activity.onFirmwareError();
                }
            }
        });
    }

    /**
     * Looks up the locally stored appliance record, then shows its name on the main thread or
     * closes the activity if it cannot be loaded.
     */
    public void loadApplianceInfo(ApplianceInfoEntity displayApplianceInfo) {
        Observable.just(displayApplianceInfo)
                .subscribeOn(Schedulers.newThread()).observeOn(ValreRixAppManager.instance().getAppComponent().getScheduler())
                .map(new Function<ApplianceInfoEntity, ApplianceInfoEntity>() {
                    @Override
                    public ApplianceInfoEntity apply(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                        return getApplianceInfoFromLocal(applianceInfoEntity);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplianceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApplianceInfoEntity displayApplianceInfo) {
                        BaseActivity activity = getActivity();
                        if (activity != null) {
                            // A missing record closes the activity either way: in RxJava 2 a null
                            // returned from map is signalled as an error, and onError also calls
                            // finish().
                            if (displayApplianceInfo == null) {
                                activity.finish();
                            } else {
                                ((FenmeNoPlayActivity) activity).setApplianceInfo(displayApplianceInfo);
                                ((FenmeNoPlayActivity) activity).showDeviceName();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Waits up to 5 seconds for the file to appear, then registers it through scanMediaFile and
     * passes it to onImageSaved.
     */
    public void waitForFileThenPreview(final File file) {
        //等待文件生成，最多5秒
        Observable.generate(new Consumer<Emitter<File>>() {
            @Override
            public void accept(Emitter<File> e) throws Exception {
                // The file is checked every 20 ms. If it appears after 130 ms the loop ends after
                // about 7 sleeps; if it never appears, the file is still emitted after 5000 ms, so
                // onImageSaved can receive a path that does not exist.
                long stopTime = System.currentTimeMillis() + 5000;
                long curTime;
                while (true) {
                    curTime = System.currentTimeMillis();
                    if (!file.exists() && (stopTime - curTime) > 0) {
                        Thread.sleep(20);
                    } else {
                        break;
                    }
                }
                // generate would call this consumer again for each new item, but onComplete right
                // after onNext ends the stream, so exactly one file is emitted.
                e.onNext(file);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // procStart here is matched by procComplete on whichever terminal event
                        // occurs, and only one of them can occur.
                        procStart();
                    }

                    @Override
                    public void onNext(File file) {
                        DeviceUtils.scanMediaFile(ValreRixAppManager.instance().application(),
                                file);
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.onImageSaved(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        procComplete();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * Uses the same 5-second, 20 ms polling wait as waitForFileThenPreview, but reports the result
     * through onRecordSaved.
     */
    public void waitForFileThenSave(final File file) {
        //等待文件生成，最多5秒
        Observable.generate(new Consumer<Emitter<File>>() {
            @Override
            public void accept(Emitter<File> e) throws Exception {
                long stopTime = System.currentTimeMillis() + 5000;
                long curTime;
                while (true) {
                    curTime = System.currentTimeMillis();
                    if (!file.exists() && (stopTime - curTime) > 0) {
                        Thread.sleep(20);
                    } else {
                        break;
                    }
                }
                // The file is emitted whether or not it appeared before the deadline.
                e.onNext(file);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        procStart();
                    }

                    @Override
                    public void onNext(File file) {
                        DeviceUtils.scanMediaFile(ValreRixAppManager.instance().application(),
                                file);
                        FenmeNoPlayActivity activity = getActivity();
                        if (activity != null) {
                            activity.onRecordSaved(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        procComplete();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * EventBus delivers this on the main thread, like the Rx callbacks; the event's notification
     * is wrapped in a CodedResponse tagged CODE_217 and stored through setNeedUpdate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_217);
        codedResponse.add(event.notification);
        ((FenmeNoPlayActivity) activity).setNeedUpdate(codedResponse);
    }

    /**
     * Wraps the LevelHolder's level in a CodedResponse tagged CODE_215 and passes it to
     * setNeedUpdate on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder event) {
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_215);
        codedResponse.add(event.level);
        ((FenmeNoPlayActivity) activity).setNeedUpdate(codedResponse);
    }

    /**
     * Unlike the other two handlers, this adds the whole event object to the CodedResponse, tagged
     * CODE_214.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_214);
        codedResponse.add(event);
        ((FenmeNoPlayActivity) activity).setNeedUpdate(codedResponse);
    }
}
