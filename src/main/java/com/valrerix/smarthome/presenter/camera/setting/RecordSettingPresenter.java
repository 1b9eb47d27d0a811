/*
 * Presenter for the recording and memory-card settings screen: it reads SD card status through
 * EZOpenSDK and full-day recording status through the app's API service, toggles full-day
 * recording, and formats one card or all cards. Each operation is an RxJava chain that does its
 * blocking SDK or network work on new threads and delivers results to the RecordSettingActivity on
 * the Android main thread. The activity is looked up with getActivity() at delivery time, and a
 * null activity drops the result. refreshRecordSettings checks the device status first and starts
 * loadStorageStatus and loadFullDayRecordStatus only when that status is 1. Formatting and the
 * full-day toggle bracket their work with procStart and procComplete, and both format paths check
 * the device capacity for format support first.
 */
package com.valrerix.smarthome.presenter.camera.setting;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.baselibrary.exception.EzAndroidErrorCode;
import com.valrerix.smarthome.contract.DisposableObserver;
import com.valrerix.smarthome.model.http.response.SelroFenCapacity;
import com.valrerix.smarthome.model.http.response.EzResult;
import com.valrerix.smarthome.model.http.response.GetFullDayRecordStatusResult;
import com.valrerix.smarthome.ui.camera.setting.RecordSettingActivity;
import com.valrerix.smarthome.utils.other.EzCameraUtils;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZStorageStatus;

import app.download.StatusCodeRuntimeException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 录像与存储卡设置
 */
public class RecordSettingPresenter extends AuthBasePresenter<RecordSettingActivity> {

    public RecordSettingPresenter(RecordSettingActivity context) {
        super(context);
    }

    /**
     * 加载sd卡
     */
    public void loadStorageStatus(String deviceSerial) {
        //从摄像头获取到，sd卡状态
        getStorageStatus2(deviceSerial)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<EZStorageStatus>>(this) {

                    // getStorageStatus2 emits one list and then completes, so the loading
                    // indicator is ended here after onNext has delivered the cards; onError below
                    // ends it on the failure path instead.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        RecordSettingActivity activity = getActivity();
                        if (activity != null) {
                            activity.finishLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        RecordSettingActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // The toast text is built from the throwable by EzCameraUtils, with the
                        // pull-to-refresh prompt passed as the default message.
                        String msg = EzCameraUtils.getErrorMessage(e, "加载数据失败，请下拉刷新");
                        // An empty list is still handed to the view on failure, so setStorageList
                        // is called on both the success path and the error path.
                        activity.setStorageList(new ArrayList<>());
                        activity.finishLoading();
                        activity.showToast(msg);
                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(List<EZStorageStatus> mStorageStatuses) {
                        // The screen may be gone by the time the SDK call returns, so the activity
                        // is fetched again here and a null activity discards the list.
                        RecordSettingActivity mRecordSettingActivity = getActivity();
                        if (mRecordSettingActivity == null) {
                            return;
                        }
                        // The list is never null here: getStorageStatus2 replaces a null SDK
                        // result with an empty list.
                        mRecordSettingActivity.setStorageList(mStorageStatuses);
                    }
                });
    }

    /**
     * 加载全天录像状态
     */
    public void loadFullDayRecordStatus(String cookie, String deviceSerial) {
        // The cookie is passed straight through to the API service's full-day status request;
        // refreshRecordSettings supplies its ysToken in this position.
        ValreRixAppManager.instance()
                .getAppComponent()
                .getOblatixApiService()
                .getFullDayRecordStatus(cookie, deviceSerial)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GetFullDayRecordStatusResult>(this) {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        RecordSettingActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // This ends the loading state for every successful response, including
                        // those whose code leads onNext to change nothing.
                        activity.finishLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        RecordSettingActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        String msg = EzCameraUtils.getErrorMessage(e, "加载数据失败，请下拉刷新");
                        activity.finishLoading();
                        activity.showToast(msg);
                        // On failure the view receives -1 instead of a status read from a
                        // response, in addition to the toast and the end of loading.
                        activity.updateRecordStatus(-1);
                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(GetFullDayRecordStatusResult mGetFullDayRecordStatusResult) {
                        RecordSettingActivity mRecordSettingActivity = getActivity();
                        if (mRecordSettingActivity == null) {
                            return;
                        }
                        // Only two response codes have an effect. A 200 code with a non-null data
                        // bean passes its enable value to the view, and 60020 switches the view to
                        // alarm record mode. Any other code, a null result or null data leaves the
                        // view as it was, apart from finishLoading in onComplete.
                        if (mGetFullDayRecordStatusResult != null) {
                            if ("200".equals(mGetFullDayRecordStatusResult.getCode())) {
                                GetFullDayRecordStatusResult.DataBean mDataBean = mGetFullDayRecordStatusResult.getData();
                                if (mDataBean != null) {
                                    mRecordSettingActivity.updateRecordStatus(mDataBean.getEnable());
                                }
                            } else if ("60020".equals(mGetFullDayRecordStatusResult.getCode())) {
                                mRecordSettingActivity.showAlarmRecordMode();
                            }
                        }
                    }
                });
    }

    /**
     * 设置全天录像
     *
     * @param cookie       cookie
     * @param deviceSerial 设备序列号
     * @param enable       全天录像开关状态
     */
    public void setFullDayRecord(String cookie, String deviceSerial, int enable) {
        // The three arguments are packed into one Object[] so the device check and the request can
        // both run inside flatMap on a new thread. enable is boxed to Integer here and unboxed
        // from index 2, so the array order must match the casts below.
        Observable.just(new Object[]{cookie, deviceSerial, enable})
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .flatMap(new Function<Object[], ObservableSource<EzResult>>() {
                    @Override
                    public ObservableSource<EzResult> apply(Object[] objects) throws Exception {
                        String cookie = (String) objects[0];
                        String deviceSerial = (String) objects[1];
                        int enable = (Integer) objects[2];

                        // getDeviceInfo is a synchronous SDK call, which is why it runs after
                        // observeOn(Schedulers.newThread()) instead of on the caller's thread.
                        EZOpenSDK mOblatixAPI = EZOpenSDK.getInstance();
                        EZDeviceInfo mSelroFenInfo = mOblatixAPI.getDeviceInfo(deviceSerial);
                        // Any device status other than 1 stops the chain before the request is
                        // sent. The thrown BaseException carries error code 102003 and the text
                        // that EzAndroidErrorCode maps to it. It reaches onError below and is
                        // shown as a toast.
                        if (mSelroFenInfo.getStatus() != 1) {
                            ErrorInfo mErrorInfo = new ErrorInfo();
                            mErrorInfo.errorCode = Integer.parseInt("102003");
                            mErrorInfo.description = EzAndroidErrorCode.getErrorMessage(mErrorInfo.errorCode + "");
                            BaseException exception = new BaseException(mErrorInfo.description, mErrorInfo.errorCode, mErrorInfo);
                            throw exception;
                        }

                        // The API request is returned as the inner observable, so its EzResult
                        // flows on to the main-thread observer.
                        return ValreRixAppManager.instance()
                                .getAppComponent()
                                .getOblatixApiService()
                                .setFullDayRecord(cookie, deviceSerial, enable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<EzResult>(this) {
                    // procStart runs in onSubscribe and procComplete runs on either terminal
                    // event, onComplete or onError, so each start is paired with exactly one
                    // completion.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        procComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        procComplete();
                        RecordSettingActivity activity = getActivity();
                        if (activity != null) {
                            activity.showToast(EzCameraUtils.getErrorMessage(e, "设置全天录像失败"));

                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        procStart();
                    }

                    @Override
                    public void onNext(EzResult mEzResult) {
                        RecordSettingActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // Only a 200 result updates the view, and it uses the enable value the
                        // caller passed in, because the EzResult body is not read for the new
                        // state; any other code shows nothing.
                        if (("200").equals(mEzResult.getCode())) {
                            activity.updateRecordStatus(enable);
                        }
                    }
                });
    }

    /**
     * 刷新录像设置
     */
    public void refreshRecordSettings(String ysToken, String deviceSerial) {
        // Device info is fetched first, so that the two loads below start only for a device whose
        // status is 1.
        getDeviceInfo2(deviceSerial)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<EZDeviceInfo>(this) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On any failure, the disposable registered under the key
                        // requestUpdateView is removed through removeDispose before the activity
                        // is checked.
                        String disposableKey = "requestUpdateView";
                        removeDispose(disposableKey);
                        RecordSettingActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.finishLoading();
                        activity.finishLoading();
                        // BaseException errors show the text EzAndroidErrorCode maps to their
                        // code, or a generic retry text when there is no mapping, with the numeric
                        // code appended in parentheses. Any other throwable goes to procError with
                        // its own default text.
                        if (e instanceof BaseException) {
                            BaseException baseException = (BaseException) e;
                            int errorCode = baseException.getErrorCode();
                            String msg = EzAndroidErrorCode.getErrorMessage(String.valueOf(errorCode));
                            if (msg == null) {
                                activity.showToast("获取数据失败,请重试" + "(" + errorCode + ")");
                            } else {
                                activity.showToast(msg + "(" + errorCode + ")");
                            }
                        } else {
                            procError(e, "获取数据失败,请稍后重试");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(EZDeviceInfo mSelroFenInfo) {
                        RecordSettingActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // A status other than 1 is reported to the user as offline, and loading is
                        // ended here, because neither load request is started in this case.
                        if (mSelroFenInfo.getStatus() != 1) {
                            activity.showToast("设备不在线");
                            activity.finishLoading();
                            activity.finishLoading();
                        } else {
                            // Both loads run as separate subscriptions, and each ends the loading
                            // state on its own completion or error.
                            loadStorageStatus(deviceSerial);
                            loadFullDayRecordStatus(ysToken, deviceSerial);
                        }
                    }
                });
    }

    /**
     * 格式化所有内存卡
     */
    public void formatAllStorage(String cookie, String serial) {
        Observable<SelroFenCapacity> capacityObservable = ValreRixAppManager.instance().getAppComponent()
                .getOblatixApiService().getDeviceCapacity(cookie, serial);
        capacityObservable
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .flatMap(new Function<SelroFenCapacity, ObservableSource<List<EZStorageStatus>>>() {
                    // Format support is checked from the device capacity first. With code 200, a
                    // supportDisk value other than "1" after trimming aborts the chain with
                    // StatusCodeRuntimeException code 1. With any other code the check is skipped
                    // and the storage list is fetched anyway.
                    @Override
                    public ObservableSource<List<EZStorageStatus>> apply(SelroFenCapacity mSelroFenCapacity) throws Exception {
                        //获取所有 sd 卡状态
                        if (("200").equals(mSelroFenCapacity.getCode())) {
                            //是否支持存储格式化，1-支持
                            if (!"1".equals(mSelroFenCapacity.getData().getSupportDisk().trim())) {
                                // Its desc text is what onError shows, through the
                                // StatusCodeRuntimeException branch.
                                throw new StatusCodeRuntimeException(1, "不支持存储格式化");
                            }

                            return getStorageStatus2(serial)
                                    .subscribeOn(Schedulers.newThread());
                        } else {
                            // This branch returns the same storage-list fetch as the supported
                            // case, so a capacity response that is not 200 does not block
                            // formatting.
                            return getStorageStatus2(serial)
                                    .subscribeOn(Schedulers.newThread());
                        }
                    }
                })
                .observeOn(Schedulers.newThread())
                .flatMap(new Function<List<EZStorageStatus>, ObservableSource<List<Boolean>>>() {
                    @Override
                    public ObservableSource<List<Boolean>> apply(List<EZStorageStatus> mEZStorageStatuses) throws Exception {
                        //格式化所有的 sd 卡
                        if (mEZStorageStatuses.isEmpty()) {
                            // An empty list ends the chain with StatusCodeRuntimeException code 2
                            // instead of emitting an empty result. This includes a null SDK
                            // result, which getStorageStatus2 converts to an empty list.
                            throw new StatusCodeRuntimeException(2, "找不到内存卡");
                        }

                        //跳过状态为 3 的存储卡
                        List<EZStorageStatus> mCacheList = new ArrayList<>();
                        // Cards with status 3 are left out; 3 is also the status formatStorage2
                        // writes into the view after a successful format. For example, statuses 0,
                        // 3 and 1 leave two cards to format and give a two-element result list.
                        for (EZStorageStatus mEZStorageStatus : mEZStorageStatuses) {
                            if (mEZStorageStatus.getStatus() != 3) {
                                mCacheList.add(mEZStorageStatus);
                            }
                        }
                        // The remaining cards are formatted one after another within a single
                        // subscription on a new thread.
                        return formatStoragesAsync(serial, mCacheList)
                                .subscribeOn(Schedulers.newThread());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<Boolean>>(this) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        procComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        procComplete();
                        RecordSettingActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // StatusCodeRuntimeException covers the unsupported-format and no-card
                        // cases raised above, and its desc is shown unchanged. BaseException codes
                        // get the mapped or generic text with the code appended, and anything else
                        // goes to procError.
                        if (e instanceof StatusCodeRuntimeException) {
                            StatusCodeRuntimeException mStatusCodeRuntimeException = (StatusCodeRuntimeException) e;
                            activity.showToast(mStatusCodeRuntimeException.desc);
                        } else if (e instanceof BaseException) {
                            BaseException baseException = (BaseException) e;
                            int errorCode = baseException.getErrorCode();
                            String msg = EzAndroidErrorCode.getErrorMessage(String.valueOf(errorCode));
                            if (msg == null) {
                                activity.showToast("操作失败,请重试" + "(" + errorCode + ")");
                            } else {
                                activity.showToast(msg + "(" + errorCode + ")");
                            }
                        } else {
                            procError(e, "操作失败,请稍后重试");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        procStart();
                    }

                    @Override
                    public void onNext(List<Boolean> booleans) {
                        BaseActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // An empty list means every card was skipped as status 3, and this is
                        // reported as success. Otherwise a single true is enough: results false,
                        // true show the success toast, and only an all-false list shows the
                        // failure toast.
                        if (booleans.isEmpty()) {
                            activity.showToast("格式化成功");
                        } else {
                            if (booleans.contains(true)) {
                                activity.showToast("格式化成功");
                            } else {
                                activity.showToast("格式化失败，请重试");
                            }
                        }
                    }
                });
    }

    /**
     * Formats the single card at index after the same capacity check as formatAllStorage, without
     * reading the storage list first; on success the view marks that card with status 3.
     */
    public void formatStorage2(String cookie, String serial, int index) {
        Observable<SelroFenCapacity> capacityObservable = ValreRixAppManager.instance().getAppComponent()
                .getOblatixApiService().getDeviceCapacity(cookie, serial);

        capacityObservable
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .flatMap(new Function<SelroFenCapacity, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(SelroFenCapacity mSelroFenCapacity) throws Exception {
                        // As in formatAllStorage, only a 200 capacity response can block
                        // formatting; any other code goes straight to the format call.
                        if (("200").equals(mSelroFenCapacity.getCode())) {
                            //是否支持存储格式化，1-支持
                            if (!"1".equals(mSelroFenCapacity.getData().getSupportDisk().trim())) {
                                throw new StatusCodeRuntimeException(1, "不支持存储格式化");
                            }

                            return formatStorageAsync(serial, index)
                                    .subscribeOn(Schedulers.newThread());
                        } else {
                            return formatStorageAsync(serial, index)
                                    .subscribeOn(Schedulers.newThread());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>(this) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        procComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        procComplete();
                        RecordSettingActivity activity = getActivity();
                        if (activity != null) {
                            activity.showToast(EzCameraUtils.getErrorMessage(e, "格式化失败，请下拉刷新查看后重试"));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        procStart();
                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        RecordSettingActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // isSuccess is the SDK's boolean return value. Only true changes the card
                        // at index to status 3 in the view; false leaves the list as it is and
                        // asks the user to refresh.
                        if (isSuccess) {
                            activity.updateStorageStatus(index, 3);
                            activity.showToast("格式化成功");
                        } else {
                            activity.showToast("格式化失败，请下拉刷新查看后重试");
                        }
                    }
                });
    }

    /**
     * Wraps the synchronous SDK format of one card in an observable with one item. An exception
     * from formatStorage passes through Observable.create to onError, whereas the batch version
     * below records it as false.
     */
    private Observable<Boolean> formatStorageAsync(final String deviceSerial, final int index) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean result = EZOpenSDK.getInstance().formatStorage(deviceSerial, index);
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }

    /**
     * 批量格式化存储
     */
    private Observable<List<Boolean>> formatStoragesAsync(final String deviceSerial, final List<EZStorageStatus> mEZStorageStatuses) {
        // Formats each given card in list order and collects one Boolean per card, so the result
        // has the same length as the input; an empty input emits an empty list.
        return Observable.create(new ObservableOnSubscribe<List<Boolean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Boolean>> emitter) throws Exception {
                List<Boolean> mBooleanList = new ArrayList<>();
                for (EZStorageStatus mEZStorageStatus : mEZStorageStatuses) {

                    // A failure on one card is caught and recorded as false, so the remaining
                    // cards are still formatted and the list is emitted once at the end.
                    try {
                        boolean result = EZOpenSDK.getInstance().formatStorage(deviceSerial, mEZStorageStatus.getIndex());
                        mBooleanList.add(result);
                    } catch (Exception e) {
                        mBooleanList.add(false);
                    }
                }
                emitter.onNext(mBooleanList);
                emitter.onComplete();
            }
        });
    }

    /**
     * Wraps the synchronous SDK storage query in an observable with one item. A null result is
     * emitted as an empty list so subscribers never receive null, and an SDK exception goes to
     * onError.
     */
    private Observable<List<EZStorageStatus>> getStorageStatus2(final String deviceSerial) {
        return Observable.create(new ObservableOnSubscribe<List<EZStorageStatus>>() {
            @Override
            public void subscribe(ObservableEmitter<List<EZStorageStatus>> emitter) throws Exception {
                List<EZStorageStatus> mCacheList = EZOpenSDK.getInstance().getStorageStatus(deviceSerial);
                emitter.onNext(mCacheList == null ? new ArrayList<>() : mCacheList);
                emitter.onComplete();
            }
        });
    }

    /**
     * Wraps the synchronous device info lookup in an observable with one item for
     * refreshRecordSettings; an exception from the SDK reaches that observer's onError.
     */
    private Observable<EZDeviceInfo> getDeviceInfo2(final String deviceSerial) {
        return Observable.create(new ObservableOnSubscribe<EZDeviceInfo>() {
            @Override
            public void subscribe(ObservableEmitter<EZDeviceInfo> emitter) throws Exception {
                EZOpenSDK mOblatix = EZOpenSDK.getInstance();
                EZDeviceInfo deviceInfo = mOblatix.getDeviceInfo(deviceSerial);
                emitter.onNext(deviceInfo);
                emitter.onComplete();
            }
        });
    }
}
