/*
 * Drives the camera history screen through the EZOpenSDK: it looks up a device by serial, searches
 * its recorded files for a time window, checks whether the device is online before reloading the
 * player, and confirms saved recordings and snapshots once their files appear on disk. Each SDK
 * call runs on a new thread and reports back on the main thread, where results go to
 * HistoricalVideoActivity methods. procStart and procComplete bracket the search and save flows,
 * while the status check shows a loading dialog and tracks its subscription under
 * GET_DEVICE_STATUS_TAG. A deletion notification from EventBus is forwarded to the activity as a
 * CodedResponse.
 */
package com.valrerix.smarthome.presenter.device;

import android.text.TextUtils;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.baselibrary.exception.EzAndroidErrorCode;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.ui.camera.HistoricalVideoActivity;
import com.valrerix.smarthome.utils.EZLogUtil;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import app.util.DeviceUtils;
import app.download.StatusCodeException;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.StringValueEvent;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoricalVideoPresenter extends AuthBasePresenter<HistoricalVideoActivity> {

    public HistoricalVideoPresenter(HistoricalVideoActivity activity) {
        super(activity);
    }

    /**
     * cameraK is the device serial handed to the SDK; results come from the first channel only and
     * are trimmed to the given window.
     */
    public void searchRecordFiles(String cameraK, final Calendar startCalendar, final Calendar endCalendar) {
        Observable.just(cameraK).flatMap(new Function<String, ObservableSource<List<EZDeviceRecordFile>>>() {
            @Override
            public ObservableSource<List<EZDeviceRecordFile>> apply(String cameraK) throws Exception {
                // A missing device and a device with no channels become StatusCodeException with
                // codes 0 and 1, whose messages onError shows unchanged.
                EZDeviceInfo selroFenInfo = EZOpenSDK.getInstance().getDeviceInfo(cameraK);
                if (selroFenInfo == null) {
                    throw new StatusCodeException(0, "请求失败,点击刷新.");
                }
                List<EZCameraInfo> cameraInfoList = selroFenInfo.getCameraInfoList();
                if (cameraInfoList == null || cameraInfoList.isEmpty()) {
                    throw new StatusCodeException(1, "该设备不支持，无通道");
                }

                // Only the first channel is searched, even when the device reports several.
                int cameraNo = cameraInfoList.get(0).getCameraNo();
                List<EZDeviceRecordFile> resultList = EZOpenSDK.getInstance().searchRecordFileFromDevice(cameraK, cameraNo, startCalendar, endCalendar);
                if (resultList == null) {
                    // A null search result becomes an empty list, so onNext's empty branch covers
                    // both cases.
                    resultList = new ArrayList<>();
                }

                // Clamps each file's span into the requested window: with a window of 10:00 to
                // 11:00, a file from 09:50 to 10:20 becomes 10:00 to 10:20, and one from 10:40 to
                // 11:15 becomes 10:40 to 11:00.
                for (EZDeviceRecordFile recordFile : resultList) {
                    Calendar t1 = recordFile.getStartTime();
                    Calendar t2 = recordFile.getStopTime();
                    if (t1.getTimeInMillis() < startCalendar.getTimeInMillis()) {
                        recordFile.setStartTime(startCalendar);
                    }

                    if (t2.getTimeInMillis() > endCalendar.getTimeInMillis()) {
                        recordFile.setStopTime(endCalendar);
                    }
                }
                return Observable.just(resultList);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<EZDeviceRecordFile>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // procStart runs before the SDK work begins; whichever terminal callback
                        // follows, onComplete or onError, closes it with procComplete.
                        procStart();
                    }

                    @Override
                    public void onNext(List<EZDeviceRecordFile> ezCloudRecordFiles) {
                        HistoricalVideoActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // No files in the window shows the empty state and also stops the player.
                        if (ezCloudRecordFiles.isEmpty()) {
                            activity.showNoData();
                            activity.stopPlayer();
                        } else {
                            activity.setRecordFiles(ezCloudRecordFiles);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete is not called after an error, so the progress state is closed
                        // here.
                        procComplete();

                        HistoricalVideoActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        if (e instanceof BaseException) {
                            BaseException baseException = (BaseException) e;
                            int errorCode = baseException.getErrorCode();
                            // Message order for SDK errors: the text looked up by code, else the
                            // exception's own message, each followed by the code in parentheses;
                            // if both are empty, the message is left as getMessage() returned it,
                            // without the code.
                            String errorMessage = EzAndroidErrorCode.getErrorMessage("" + errorCode);
                            String message = "";
                            if (!TextUtils.isEmpty(errorMessage)) {
                                message = errorMessage + "(" + errorCode + ")";
                            } else {
                                message = baseException.getMessage();
                                if (!TextUtils.isEmpty(message)) {
                                    message = message + "(" + errorCode + ")";
                                }
                            }
                            // This one code replaces any looked-up text with the refresh prompt
                            // plus the code.
                            if (errorCode == 1153445) {
                                message = "请求失败,点击刷新(" + errorCode + ")";
                                activity.showLoadFailure(message);
                                return;
                            } else {
                                activity.showLoadFailure(message);
                            }
                        } else if (e instanceof SocketTimeoutException) {
                            activity.showLoadFailure("网络异常，请重试");
                        } else if (e instanceof StatusCodeException) {
                            // StatusCodeException messages come from the checks in the search
                            // function above and are shown as written.
                            activity.showLoadFailure(e.getMessage());
                        } else {
                            activity.showLoadFailure("请求失败,点击刷新.");
                        }
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * Waits up to five seconds for the file to exist, then registers it with the media scanner and
     * tells the user which DCIM folder holds it.
     */
    public void saveRecordFile(File file) {
        waitForFile(file, new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {
                procStart();
            }

            @Override
            public void onNext(File file) {
                HistoricalVideoActivity activity = getActivity();
                if (activity == null) {
                    return;
                }


                DeviceUtils.scanMediaFile(activity, file);
                String absolutePath = file.getAbsolutePath();
                // The toast is chosen by a substring test, so any path containing "Camera"
                // anywhere gets the DCIM/Camera text.
                if (absolutePath.contains("Camera")) {
                    showToast("录像文件已经保存至DCIM/Camera文件夹");
                } else {
                    showToast("录像文件已经保存至DCIM文件夹");
                }
            }

            @Override
            public void onError(Throwable e) {
                // A timeout or any other error only closes the progress state; no message is
                // shown.
                procComplete();
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }

    /**
     * Same flow as saveRecordFile, differing only in the toast text.
     */
    public void saveSnapshot(File file) {
        waitForFile(file, new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {
                procStart();
            }

            @Override
            public void onNext(File file) {
                HistoricalVideoActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                DeviceUtils.scanMediaFile(activity, file);
                String absolutePath = file.getAbsolutePath();
                if (absolutePath.contains("Camera")) {
                    showToast("截图已经保存至DCIM/Camera文件夹");
                } else {
                    showToast("截图已经保存至DCIM文件夹");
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
     * 等待文件生成（最多5秒）后发出该文件
     */
    private void waitForFile(final File file, Observer<File> observer) {
        // generate calls the generator again until it signals a terminal event; every path here
        // ends with onError or onComplete, so it runs once.
        Observable.generate(new Consumer<Emitter<File>>() {
            @Override
            public void accept(Emitter<File> fileEmitter) throws Exception {
                // Polls every 20 ms on the worker thread until the file exists or the five-second
                // deadline passes; e.g. a file that appears after 130 ms is seen on the check at
                // roughly 140 ms.
                long timestamp = System.currentTimeMillis() + 5000;
                while (true) {
                    if (file.exists()) {
                        break;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    if (timestamp - currentTimeMillis > 0) {
                        Thread.sleep(20);
                    } else {
                        break;
                    }
                }
                // Re-checks after the loop because the loop also exits on timeout; a missing file
                // ends the stream with a FileNotFoundException naming the path.
                if (!file.exists()) {
                    fileEmitter.onError(new FileNotFoundException(file.getAbsolutePath()));
                    return;
                }
                fileEmitter.onNext(file);
                fileEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelroFenDeletedNotificationEvent(StringValueEvent event) {
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The payload is the event's text.
        CodedResponse<String> codedResponse = new CodedResponse<>(ProtocolCodes.EZ_DEVICE_DELETED);
        codedResponse.add(event.text);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * Key under which the status request's subscription is registered, so removeDispose can drop
     * it by name.
     */
    public static final String GET_DEVICE_STATUS_TAG = "getDeviceStatus";

    /**
     * 装载设备在线状态
     */

    public void loadDeviceStatus(final SelroFenInfoEntity entity) {

        EZLogUtil.log("serial=" + entity.serialNumber + ",veryCode=" + entity.productKey);

        Observable.just(entity.serialNumber)
                .flatMap(new Function<String, ObservableSource<EZDeviceInfo>>() {
                    @Override
                    public ObservableSource<EZDeviceInfo> apply(String s) throws Exception {
                        // Only BaseException is turned into an error item here; a null device info
                        // makes getStatus throw a NullPointerException, which RxJava also routes
                        // to onError.
                        try {
                            EZDeviceInfo selroFenInfo = EZOpenSDK.getInstance().getDeviceInfo(s);
                            EZLogUtil.log("EZDeviceInfo=" + selroFenInfo.getStatus());
                            return Observable.just(selroFenInfo);
                        } catch (BaseException ex) {
                            return Observable.error(ex);
                        }
                    }

                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EZDeviceInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets the base presenter dispose it by tag;
                        // the loading dialog shown here is cancelled in both onError and
                        // onComplete.
                        addDisposable(GET_DEVICE_STATUS_TAG, d);
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(EZDeviceInfo s) {
                        HistoricalVideoActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // Status 2 resets the time rulers and offers a refresh button; any other
                        // status stores the device info and reloads the player.
                        if (s.getStatus() == 2) {
                            activity.resetRulers();
                            activity.showRefreshWithButton("设备不在线");
                        } else {
                            activity.setSelroFenInfo(s);
                            activity.reloadPlayer();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Drops the tagged subscription and then all others before clearing the
                        // dialog; the refresh prompt is skipped if the activity is gone.
                        removeDispose(GET_DEVICE_STATUS_TAG);
                        removeDisposeAll();
                        cancelLoadingDialog();
                        HistoricalVideoActivity activity = getActivity();
                        if (activity != null) {
                            activity.showRefreshWithButton("请求失败,点击刷新.");
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Same cleanup as onError, without the refresh prompt.
                        removeDispose(GET_DEVICE_STATUS_TAG);
                        cancelLoadingDialog();
                        removeDisposeAll();
                    }
                });
    }
}
