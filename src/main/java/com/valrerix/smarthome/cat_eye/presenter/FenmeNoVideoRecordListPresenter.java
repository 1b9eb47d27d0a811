/*
 * Drives the screen that lists and plays a device's SD card records. It loads the appliance entity
 * from local storage and fetches the device's address, DID and init string over HTTP. It then runs
 * the device SDK through P2P init, activation, an SD card check, record listing and byte fetching
 * for playback. Each step is an RxJava observable observed on the main thread, and its result goes
 * back to the activity, which decides what runs next. The five device SDK calls each register
 * their subscription with addDisposable under their own string key, and three EventBus handlers
 * pass appliance events to the activity's setNeedUpdate under distinct protocol codes.
 */
package com.valrerix.smarthome.cat_eye.presenter;

import android.util.Log;

import cn.quarovia.nativelibs.bean.Device.DeviceRecord;
import cn.quarovia.nativelibs.bean.DeviceDetailBean;
import cn.quarovia.nativelibs.command.DevHelper;
import cn.quarovia.nativelibs.retrofit_okhttp.RequestManager;
import cn.quarovia.nativelibs.retrofit_okhttp.interfaces.HttpResponseListener;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.cat_eye.model.dto.DeviceRecordDto;
import com.valrerix.smarthome.cat_eye.ui.FenmeNoVideoRecordListActivity;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ApplianceInfoChangedEvent;
import app.event.LevelHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bound to one FenmeNoVideoRecordListActivity through the base class; every callback re-reads
 * getActivity and leaves the activity alone when it returns null.
 */
public class FenmeNoVideoRecordListPresenter extends AuthBasePresenter<FenmeNoVideoRecordListActivity> {
    public FenmeNoVideoRecordListPresenter(FenmeNoVideoRecordListActivity activity) {
        super(activity);
    }

    /**
     * Reads the local copy of the given appliance off the main thread. The value is emitted on a
     * new thread, getApplianceInfoFromLocal runs on the app's local scheduler chosen by the
     * observeOn before map, and the result is delivered on the main thread. This subscription is
     * not registered with addDisposable.
     */
    public void loadApplianceInfo(ApplianceInfoEntity applianceInfoEntity) {
        Observable.just(applianceInfoEntity).subscribeOn(Schedulers.newThread()).observeOn(
                ValreRixAppManager.instance().getAppComponent().getLocalScheduler()).map(
                new Function<ApplianceInfoEntity, ApplianceInfoEntity>() {
                    @Override public ApplianceInfoEntity apply(ApplianceInfoEntity update)
                            throws Exception {
                        // If this returns null, RxJava 2 rejects the null from map and signals an
                        // error, so the screen closes through onError.
                        return getApplianceInfoFromLocal(update);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<ApplianceInfoEntity>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    // Any failure of the local lookup ends the screen instead of showing it
                    // without appliance data.
                    @Override public void onError(Throwable e) {
                        FenmeNoVideoRecordListActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override public void onComplete() {

                    }

                    // The entity is applied to the activity first, then onPlaybackReset runs; a
                    // null entity closes the activity instead.
                    @Override public void onNext(ApplianceInfoEntity applianceInfoEntity) {
                        FenmeNoVideoRecordListActivity activity = getActivity();
                        if (activity != null) {
                            if (applianceInfoEntity == null) {
                                activity.finish();
                            } else {
                                activity.applyData(applianceInfoEntity);
                                activity.onPlaybackReset();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches device details for the given address through RequestManager. The outcome decides the
     * path: a DeviceDetailBean with all three connection fields non-blank goes to
     * applyDeviceDetail; a bean with any of them missing shows the device failure view and the
     * same message as an error; a result of any other type reports a firmware info failure; a
     * transport error only calls onFirmwareInfoError, with no message.
     */
    public void loadDeviceDetail(String deviceAddress) {
        RequestManager.getInstance().getEquipmentDetails(deviceAddress, new HttpResponseListener() {
            @Override
            public void onResponseSuccess(int code, Object result) {
                if (result instanceof DeviceDetailBean) {
                    DeviceDetailBean bean = ((DeviceDetailBean) result);
                    // Address, DID and init string are all required to connect
                    if (bean.deviceAddress == null || bean.deviceAddress.trim().length() == 0
                            || bean.deviceDID == null || bean.deviceDID.trim().length() == 0
                            || bean.deviceInitString == null || bean.deviceInitString.trim().length()
                            == 0) {
                        // Example: a bean whose deviceDID is " " trims to length 0 and lands here
                        // even when address and init string are set.
                        FenmeNoVideoRecordListActivity activity = getActivity();
                        if (activity != null) {
                            activity.showDeviceFailure("获取固件信息异常，请检查序列号是否正确");
                            activity.showErrorMessage("获取固件信息异常，请检查序列号是否正确");
                        }
                    } else {
                        FenmeNoVideoRecordListActivity activity = getActivity();
                        if (activity != null) {
                            activity.applyDeviceDetail(bean);
                        }
                    }
                } else {
                    // Also reached when result is null, because instanceof is false for null.
                    FenmeNoVideoRecordListActivity activity = getActivity();
                    if (activity != null) {
                        activity.onFirmwareInfoFailed();
                        activity.showErrorMessage(("获取固件信息失败，请重试"));
                    }
                }
            }

            // Unlike the two failure paths in onResponseSuccess, no error message is shown here;
            // the activity's onFirmwareInfoError handles the whole case.
            @Override public void onResponseError(Throwable error) {
                FenmeNoVideoRecordListActivity activity = getActivity();
                if (activity != null) {
                    activity.onFirmwareInfoError();
                }
            }
        });
    }

    /**
     * Runs on the main thread only while this presenter is registered with EventBus. The holder's
     * level is boxed into a CODE_215 response so the activity can tell this delete from the other
     * update kinds passed to the same setNeedUpdate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder levelHolder) {
        FenmeNoVideoRecordListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<Integer> delete = new CodedResponse<>(ProtocolCodes.CODE_215);
        delete.add(Integer.valueOf(levelHolder.level));
        activity.setNeedUpdate(delete);
    }

    /**
     * Carries only the event's notification under CODE_217; the response is raw-typed, so the
     * notification is added whatever its type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        FenmeNoVideoRecordListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse info = new CodedResponse<>(ProtocolCodes.CODE_217);
        info.add(event.notification);
        activity.setNeedUpdate(info);
    }

    /**
     * Carries the whole ApplianceUpdateEvent, not one of its fields, under CODE_214.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        FenmeNoVideoRecordListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<ApplianceUpdateEvent> info = new CodedResponse<>(ProtocolCodes.CODE_214);
        info.add(event);
        activity.setNeedUpdate(info);
    }

    /**
     * Starts P2P for the uid and opens the loading dialog as soon as the subscription is made. A
     * true result leaves the dialog open and asks the activity for records by address; false
     * closes it and shows both the load failure and the init failure views.
     */
    public void initP2P(String uid) {
        DevHelper.Companion.getDevHelper().devInitP2P(uid).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        FenmeNoVideoRecordListPresenter.this.addDisposable("devInitP2P", d);
                        FenmeNoVideoRecordListActivity cat_eyeVideoRecordListActivity = getActivity();
                        if (cat_eyeVideoRecordListActivity != null) {
                            cat_eyeVideoRecordListActivity.showLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Boolean success) {
                        Log.e("cat_eye_recode", "devInitP2P result=" + success);
                        FenmeNoVideoRecordListActivity cat_eyeVideoRecordListActivity = getActivity();
                        if (cat_eyeVideoRecordListActivity != null) {
                            // The Boolean is unboxed here, so a null emission would throw inside
                            // onNext.
                            if (success) {
                                cat_eyeVideoRecordListActivity.requestRecordsByAddress();
                            } else {
                                cat_eyeVideoRecordListActivity.cancelLoadingDialog();
                                cat_eyeVideoRecordListActivity.showLoadFailure();
                                cat_eyeVideoRecordListActivity.showInitFailed();
                            }
                        }
                    }

                    @Override public void onError(Throwable e) {
                        Log.e("cat_eye_recode", "checkSdcardStatus onError");
                        e.printStackTrace();
                        // procComplete runs before the activity lookup, so it runs even when the
                        // activity is gone.
                        FenmeNoVideoRecordListPresenter.this.procComplete();
                        FenmeNoVideoRecordListActivity cat_eyeVideoRecordListActivity = getActivity();
                        if (cat_eyeVideoRecordListActivity != null) {
                            cat_eyeVideoRecordListActivity.cancelLoadingDialog();
                            cat_eyeVideoRecordListActivity.showLoadFailure();
                        }
                    }

                    @Override public void onComplete() {
                        Log.e("cat_eye_recode", "checkSdcardStatus onComplete");
                    }
                });
    }

    /**
     * Activates the device and opens a connection with the given ID, account, init string and DID;
     * the observable emits a session number. The loading dialog is not opened here, but the
     * failure paths close it.
     */
    public void activateAndConnect(String deviceId, String account, String deviceInitString,
                                   String deviceDID) {
        Log.e("cat_eye_recode", "devActivateDevice");
        DevHelper.Companion.getDevHelper()
                .devActivateAndConnect(deviceId, account, deviceInitString, deviceDID)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override public void onSubscribe(Disposable d) {
                FenmeNoVideoRecordListPresenter.this.addDisposable("connect", d);
            }

            @Override public void onNext(Integer session) {
                Log.e("cat_eye_recode", "devActivateDevice session=" + session);
                FenmeNoVideoRecordListActivity cat_eyeVideoRecordListActivity = getActivity();
                if (cat_eyeVideoRecordListActivity != null) {
                    // Only a positive session is used. For example, 5 is stored with setSession
                    // and passed to requestVideoSession, while 0, a negative number or null closes
                    // the dialog, resets the stored session and shows the load failure. The null
                    // test comes first so the comparison never unboxes null.
                    if (session != null && session > 0) {
                        cat_eyeVideoRecordListActivity.setSession(session);
                        cat_eyeVideoRecordListActivity.requestVideoSession(session);
                    } else {
                        cat_eyeVideoRecordListActivity.cancelLoadingDialog();
                        cat_eyeVideoRecordListActivity.resetSession();
                        cat_eyeVideoRecordListActivity.showLoadFailure();
                    }
                }
            }

            @Override public void onError(Throwable e) {
                Log.e("cat_eye_recode", "devActivateDevice onError");
                e.printStackTrace();
                FenmeNoVideoRecordListActivity cat_eyeVideoRecordListActivity = getActivity();
                if (cat_eyeVideoRecordListActivity != null) {
                    cat_eyeVideoRecordListActivity.cancelLoadingDialog();
                    cat_eyeVideoRecordListActivity.showLoadFailure();
                }
            }

            @Override public void onComplete() {
                Log.e("cat_eye_recode", "devActivateDevice onComplete");
            }
        });
    }

    /**
     * Asks the device, over the given session, whether an SD card is present. True leads to
     * requestRecords with the loading dialog still open; false closes the dialog, shows the
     * no-SD-card message and calls onLoadRecordsStart.
     */
    public void checkSdcardStatus(int session) {
        Log.e("cat_eye_recode", "checkSdcardStatus");
        DevHelper.Companion.getDevHelper().devCheckSdcardStatus(session)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override public void onSubscribe(Disposable d) {
                FenmeNoVideoRecordListPresenter.this.addDisposable("checkSdcardStatus", d);
            }

            @Override public void onNext(Boolean result) {
                Log.e("cat_eye_recode", "checkSdcardStatus result=" + result);
                FenmeNoVideoRecordListActivity cat_eyeVideoRecordListActivity = getActivity();
                if (cat_eyeVideoRecordListActivity != null) {
                    // The Boolean result is unboxed here, so only true or false is expected.
                    if (result) {
                        cat_eyeVideoRecordListActivity.requestRecords();
                    } else {
                        cat_eyeVideoRecordListActivity.cancelLoadingDialog();
                        cat_eyeVideoRecordListActivity.showErrorMessage("未检测到SD卡");
                        cat_eyeVideoRecordListActivity.onLoadRecordsStart();
                    }
                }
            }

            @Override public void onError(Throwable e) {
                Log.e("cat_eye_recode", "checkSdcardStatus onError");
                e.printStackTrace();
                FenmeNoVideoRecordListActivity cat_eyeVideoRecordListActivity = getActivity();
                if (cat_eyeVideoRecordListActivity != null) {
                    cat_eyeVideoRecordListActivity.cancelLoadingDialog();
                    cat_eyeVideoRecordListActivity.showLoadFailure();
                }
            }

            @Override public void onComplete() {
                Log.e("cat_eye_recode", "checkSdcardStatus onComplete");
            }
        });
    }

    /**
     * Lists the SD card records for the DID over the session. The loading dialog is not closed in
     * onNext but in onComplete, so it stays up until the stream ends.
     */
    public void loadSdcardRecords(String did, Integer session) {
        Log.e("cat_eye_recode", "getSdcardRecord");
        DevHelper.Companion.getDevHelper().devGetSdcardRecord(did, session).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Observer<List<DeviceRecord>>() {
            // This subscription is registered with addDisposable, like the other device calls,
            // so it can be cancelled by removeDispose.
            @Override public void onSubscribe(Disposable d) {
                FenmeNoVideoRecordListPresenter.this.addDisposable("getSdcardRecord", d);
            }

            @Override public void onNext(List<DeviceRecord> deviceRecords) {
                Log.e("cat_eye_recode",
                        "getSdcardRecord deviceRecords=" + deviceRecords.toString());
                FenmeNoVideoRecordListActivity cat_eyeVideoRecordListActivity = getActivity();
                if (cat_eyeVideoRecordListActivity != null) {
                    // An empty list shows the no-data view and builds no DTOs.
                    if (deviceRecords.isEmpty()) {
                        cat_eyeVideoRecordListActivity.showNoData();
                    } else {
                        // Each DeviceRecord is wrapped one-to-one in a DeviceRecordDto in the same
                        // order; for example, three records give a three-item list for
                        // showRecords.
                        ArrayList<DeviceRecordDto> recordDtoList = new ArrayList<>();
                        for (DeviceRecord d : deviceRecords) {
                            DeviceRecordDto dto = new DeviceRecordDto(d);
                            recordDtoList.add(dto);
                        }
                        cat_eyeVideoRecordListActivity.showRecords(recordDtoList);
                    }
                }
            }

            // A failed listing closes the dialog here, since onComplete is not called after
            // onError.
            @Override public void onError(Throwable e) {
                Log.e("cat_eye_recode", "getSdcardRecord onError");
                e.printStackTrace();
                FenmeNoVideoRecordListActivity cat_eyeVideoRecordListActivity = getActivity();
                if (cat_eyeVideoRecordListActivity != null) {
                    cat_eyeVideoRecordListActivity.cancelLoadingDialog();
                    cat_eyeVideoRecordListActivity.showLoadFailure();
                }
            }

            // The loading dialog is closed on completion and on error; onError also shows the
            // failure view.
            @Override public void onComplete() {
                Log.e("cat_eye_recode", "getSdcardRecord onComplete");
                FenmeNoVideoRecordListActivity cat_eyeVideoRecordListActivity = getActivity();
                if (cat_eyeVideoRecordListActivity != null) {
                    cat_eyeVideoRecordListActivity.cancelLoadingDialog();
                }
            }
        });
    }

    /**
     * Requests the bytes of the record identified by timeSeq from the SD card and receives a size.
     * removeDispose is called with the same key that this method's onSubscribe registers under,
     * before the new subscription is added, and the player loading view is shown on subscribe.
     */
    public void initPlay(int timeSeq, int session, String did) {
        removeDispose("initPlay");
        DevHelper.Companion.getDevHelper().devGetBytesFromSdcard(did, session, timeSeq).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override public void onSubscribe(Disposable d) {
                FenmeNoVideoRecordListPresenter.this.addDisposable("initPlay", d);
                FenmeNoVideoRecordListActivity cat_eyeVideoRecordListActivity = getActivity();
                if (cat_eyeVideoRecordListActivity != null) {
                    cat_eyeVideoRecordListActivity.showPlayerLoading();
                }
            }

            @Override public void onNext(Integer size) {
                Log.e("cat_eye_recode", "initPlay size=" + size);
                FenmeNoVideoRecordListActivity cat_eyeVideoRecordListActivity = getActivity();
                if (cat_eyeVideoRecordListActivity != null) {
                    // A positive size, for example 1024, resets playback; zero or a negative size
                    // hides the progress and shows the offline message. The size is unboxed, so a
                    // null emission would throw here.
                    if (size > 0) {
                        cat_eyeVideoRecordListActivity.onPlaybackReset();
                    } else {
                        cat_eyeVideoRecordListActivity.hideProgress();
                        cat_eyeVideoRecordListActivity.showFailureText("设备处于离线状态,请重试~~");
                    }
                }
            }

            // Errors hide the progress and show the play failure view; the loading dialog is not
            // touched on this path, unlike the record-listing calls.
            @Override public void onError(Throwable e) {
                Log.e("cat_eye_recode", "initPlay onError");
                e.printStackTrace();
                FenmeNoVideoRecordListActivity cat_eyeVideoRecordListActivity = getActivity();
                if (cat_eyeVideoRecordListActivity != null) {
                    cat_eyeVideoRecordListActivity.hideProgress();
                    cat_eyeVideoRecordListActivity.showPlayFailure();
                }
            }

            // Only logs; completion needs no change on screen because onNext has already handled
            // the size.
            @Override public void onComplete() {
                Log.e("cat_eye", "initPlay onComplete");
            }
        });
    }
}
