/*
 * Backs a device settings screen: each public request method starts one asynchronous job (a local
 * database lookup, a DevHelper device call or a socket request) and hands the result to the
 * activity on the main thread, checking getActivity() for null first. Several methods keep their
 * Disposable under a string key through addDisposable, and call removeDispose on that key before
 * starting, so a repeated request replaces the one still running under the same key. The
 * @Subscribe handlers turn event-bus events into a CodedResponse tagged with a ProtocolCodes value
 * and pass it to view.setNeedUpdate. The view decides what each code means.
 */
package com.valrerix.smarthome.cat_eye.presenter;

import android.util.Log;

import cn.quarovia.nativelibs.bean.Device.DeviceConfig;
import cn.quarovia.nativelibs.command.DevHelper;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.cat_eye.FenmeNoManager;
import com.valrerix.smarthome.cat_eye.ui.FenmeNoSettingActivity;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceDeletedNotification;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.ApplianceDeletedNotificationMessage;

import app.socket.response.DeleteApplianceReadMessage;
import app.socket.request.DeleteApplianceMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.CodeEvent;
import app.event.RoomInfoChangedEvent;
import app.event.LevelHolder;
import app.event.ApplianceInfoChangedEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds no state of its own besides the inherited disposable map used through addDisposable and
 * removeDispose. Every result path looks up the activity again, because it may be gone by the time
 * a background job finishes.
 */
public class FenmeNoSettingPresenter extends AuthBasePresenter<FenmeNoSettingActivity> {

    public Disposable disposable;

    public FenmeNoSettingPresenter(FenmeNoSettingActivity view) {
        super(view);
    }

    /**
     * 更新设备信息
     *
     * @param rawApplianceInfoEntity
     */
    public void refreshApplianceInfo(ApplianceInfoEntity rawApplianceInfoEntity) {
        // Disposing the previous refresh first means only the latest call can deliver to the view;
        // the new subscription registers itself under the same key in onSubscribe.
        removeDispose("updateApplianceInfo");
        // Threading runs in three stages: the subscription starts on a fresh thread, the lookup
        // runs on the application's database scheduler, and the result is delivered on the Android
        // main thread where the view may be touched.
        Observable.just(rawApplianceInfoEntity)
                .subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getApplication().getDbScheduler())
                .map(new Function<ApplianceInfoEntity, ApplianceInfoEntity>() {
                    @Override
                    public ApplianceInfoEntity apply(ApplianceInfoEntity rawApplianceInfoEntity) throws Exception {
                        // Re-reads the appliance from local storage instead of trusting the
                        // passed-in entity, so the screen shows what is stored now.
                        ApplianceInfoEntity applianceInfoEntity = getApplianceInfoFromLocal(rawApplianceInfoEntity);
                        return applianceInfoEntity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplianceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable("updateApplianceInfo", disposable);
                    }

                    @Override
                    public void onNext(ApplianceInfoEntity applianceInfoEntity) {
                        FenmeNoSettingActivity view = getActivity();
                        if (view != null) {
                            // A missing appliance closes the settings screen rather than binding
                            // empty data.
                            if (applianceInfoEntity == null) {
                                view.finish();
                            } else {
                                // The entity is stored on the view before bindAppliance runs, so
                                // binding reads the fresh appliance.
                                view.setAppliance(applianceInfoEntity);
                                view.bindAppliance();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The key is released here because an errored stream never reaches
                        // onComplete; any load failure also closes the screen.
                        removeDispose("updateApplianceInfo");
                        FenmeNoSettingActivity view = getActivity();
                        if (view != null) {
                            view.finish();
                        }
                    }

                    @Override
                    public void onComplete() {
                        removeDispose("updateApplianceInfo");
                    }
                });
    }

    /**
     * Unlike the appliance refresh, this subscription is not registered under a key, so
     * removeDispose cannot cancel it and repeated calls can run side by side.
     */
    public void refreshRoomInfo(ApplianceInfoEntity rawApplianceInfoEntity) {
        Observable.just(rawApplianceInfoEntity)
                .subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getApplication().getDbScheduler())
                .map(new Function<ApplianceInfoEntity, SortRoomInfoEntity>() {
                    @Override
                    public SortRoomInfoEntity apply(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                        SortRoomInfoEntity roomInfoEntity;
                        // Room id 0 gets a placeholder SortRoomInfoEntity(0) without touching the
                        // database. For example, roomId 0 yields the placeholder, while roomId 5
                        // is looked up by uid, familyId and 5.
                        if (applianceInfoEntity.roomId == 0) {
                            roomInfoEntity = new SortRoomInfoEntity(0);
                        } else {
                            roomInfoEntity = getRoomInfoFromLocal(applianceInfoEntity.uid, applianceInfoEntity.familyId, applianceInfoEntity.roomId);
                        }
                        return roomInfoEntity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SortRoomInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(SortRoomInfoEntity roomInfoEntity) {
                        FenmeNoSettingActivity view = getActivity();
                        if (view != null) {
                            view.setRoomName(roomInfoEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FenmeNoSettingActivity view = getActivity();
                        // A failed room lookup closes the screen, the same as a failed appliance
                        // lookup.
                        if (view != null) {
                            view.finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void loadBattery(final int applianceId) {
        Log.e("cat_eye_setting", "getBattery");

        // No removeDispose runs before this call, so each call adds another subscription under
        // "getBattery". Only the delivery is moved to the main thread; the thread the helper emits
        // on is left as is.
        DevHelper.Companion.getDevHelper().devGetBattery(applianceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable("getBattery", disposable);
                    }

                    @Override
                    public void onNext(String batteryLevel) {
                        Log.e("cat_eye_setting", "getBattery batteryLevel=" + batteryLevel);
                        FenmeNoSettingActivity view = getActivity();
                        if (view != null) {
                            // The same battery string feeds both the level and the capacity
                            // display.
                            view.setBatteryLevel(batteryLevel);
                            view.setBatteryCapacity(batteryLevel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Errors are printed and the view is told through doNothing; the battery
                        // fields keep their previous values.
                        FenmeNoSettingActivity view = getActivity();
                        if (view != null) {
                            view.doNothing();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Enables FenmeNoManager before the config request is sent, and cancels any config request
     * still pending under the same key.
     */
    public void loadDeviceConfig(final int applianceId) {
        Log.e("cat_eye_setting", "getDeviceConfig");
        // The manager is enabled before the request and whatever its outcome; nothing in this
        // class switches it back off.
        FenmeNoManager.getInstance().setEnabled(true);

        removeDispose("getDeviceConfig");
        // A previous config request still pending under "getDeviceConfig" was disposed just above,
        // so only the newest config reaches the view.
        DevHelper.Companion.getDevHelper().devGetConfigInfo(applianceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceConfig>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable("getDeviceConfig", disposable);
                    }

                    @Override
                    public void onNext(DeviceConfig deviceConfig) {
                        Log.e("cat_eye_setting", "getDeviceConfig deviceConfig=" + deviceConfig.toString());
                        FenmeNoSettingActivity view = getActivity();
                        if (view != null) {
                            view.onDeviceConfigLoaded(deviceConfig);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the view gets no callback and keeps whatever
                        // config it last showed.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void upgradeDevice(final int applianceId) {
        Log.e("cat_eye_setting", "upgrade");

        // Disposing first means a second upgrade tap replaces the earlier subscription instead of
        // producing two result toasts.
        removeDispose("upgrade");
        DevHelper.Companion.getDevHelper().devUpgrade(applianceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable("upgrade", disposable);
                    }

                    @Override
                    public void onNext(String result) {
                        Log.e("cat_eye_setting", "upgrade result=" + result);
                        FenmeNoSettingActivity view = getActivity();
                        if (view != null) {
                            // The device result string maps to a toast: "0" upgrade succeeded, "1"
                            // failed for network reasons, "2" battery too low, "3" already
                            // upgrading, anything else a generic upgrade failure. For example, "2"
                            // shows the low-battery message, and a null result falls to the
                            // generic failure because the constant is on the left of equals.
                            if ("0".equals(result)) {
                                view.showToast("升级成功");
                            } else if ("1".equals(result)) {
                                view.showToast("网络原因升级失败");
                            } else if ("2".equals(result)) {
                                view.showToast("电量不足");
                            } else if ("3".equals(result)) {
                                view.showToast("正在升级");
                            } else {
                                view.showToast("升级失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Both terminal callbacks release the "upgrade" key, so a finished or
                        // failed upgrade leaves no stale entry behind.
                        removeDispose("upgrade");
                    }

                    @Override
                    public void onComplete() {
                        removeDispose("upgrade");
                    }
                });
    }


    /**
     * Event-bus handlers are delivered on the main thread, so they call the view directly. Each
     * handler forwards only a code and payload; the activity decides whether to reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder levelHolder) {
        FenmeNoSettingActivity view = getActivity();
        if (null == view) return;
        // The holder's level travels as the single Integer payload under APPLIANCE_DELETED.
        CodedResponse<Integer> response = new CodedResponse<>(ProtocolCodes.APPLIANCE_DELETED);
        response.add(levelHolder.level);
        view.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent notification) {
        FenmeNoSettingActivity view = getActivity();
        if (null == view) return;
        // A raw CodedResponse is used because the notification payload's type is not fixed by this
        // handler.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.APPLIANCE_INFO_CHANGED);
        response.add(notification.notification);
        view.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        FenmeNoSettingActivity view = getActivity();
        if (null == view) return;
        // The whole event object is the payload, so the view can read any of its fields.
        CodedResponse<ApplianceUpdateEvent> response = new CodedResponse<>(ProtocolCodes.APPLIANCE_UPDATED);
        response.add(event);
        view.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDeletedUpdatedEvent(CodeEvent update) {
        FenmeNoSettingActivity view = getActivity();
        if (null == view) return;

        // The event's code is the payload under ROOM_DELETED.
        CodedResponse<Integer> response = new CodedResponse<>(ProtocolCodes.ROOM_DELETED);
        response.add(update.code);
        view.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent updateEvent) {
        FenmeNoSettingActivity view = getActivity();
        if (null == view) return;

        CodedResponse response = new CodedResponse<>(ProtocolCodes.ROOM_INFO_CHANGED);
        response.add(updateEvent.notification);
        view.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(RoomUpdatedEvent update) {
        FenmeNoSettingActivity view = getActivity();
        if (null == view) return;

        // Room updates carry no payload; only the ProtocolCodes value is passed, through a
        // different setNeedUpdate overload.
        view.setNeedUpdate(ProtocolCodes.ROOM_UPDATED);
    }

    /**
     * The caller passes a device id here, which is forwarded unchanged to the helper's format
     * call.
     */
    public void formatSdcard(final int deviceId) {
        Log.e("cat_eye_setting", "formatSdcard");

        removeDispose("formatSdcard");
        DevHelper.Companion.getDevHelper().devFormatSdcard(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable("formatSdcard", disposable);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        Log.e("cat_eye_setting", "formatSdcard result=" + result);
                        FenmeNoSettingActivity view = getActivity();
                        if (view != null) {
                            // The boolean result maps to a success or failure toast.
                            view.showToast(result ? "成功" : "失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; no toast is shown, so the user gets no feedback
                        // on a failed format.
                        e.printStackTrace();

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Sends the IR status to the device. The view is updated with the requested irStatus once the
     * device reports success.
     */
    public void setIrStatus(final int applianceId, final String irStatus) {
        Log.e("cat_eye_setting", "setIRStatus");

        // A pending IR request under "setIRStatus" is disposed first, so a quick second change
        // wins over the first.
        removeDispose("setIRStatus");
        DevHelper.Companion.getDevHelper().devSetIRStatus(applianceId, irStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable("setIRStatus", disposable);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        Log.e("cat_eye_setting", "setIRStatus result=" + result);
                        FenmeNoSettingActivity view = getActivity();
                        // Boolean.TRUE.equals treats a null or false result as failure without
                        // unboxing.
                        if (view != null && Boolean.TRUE.equals(result)) {
                            // This runs only when the device reports success, so the view shows
                            // the requested mode only once it is applied.
                            view.updateIrMode(irStatus);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the view keeps its previous IR mode.
                        e.printStackTrace();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends a delete request over the socket. The start, complete, failure and error callbacks
     * delegate to the inherited proc handlers, and only onSuccess has logic of its own.
     */
    public void deleteAppliance(final int applianceId) {
        // The request message is built by MessageFactory for the given appliance id and wrapped in
        // a PendingRequest before sending.
        DeleteApplianceMessage requestMessage = MessageFactory.buildDeleteAppliance(applianceId);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteApplianceReadMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onSuccess(DeleteApplianceReadMessage readMessage) {
                FenmeNoSettingActivity view = getActivity();
                // The local deletion notification is sent even if the activity is already gone.
                ApplianceDeletedNotification notification = new ApplianceDeletedNotification();
                // After the server confirms, a local appliance-deleted notification is built for
                // the same id and handed to the socket manager's executor, so other parts of the
                // app receive the deletion through the usual message path.
                notification.setApplianceId(applianceId);
                Message<ApplianceDeletedNotification> message = new ApplianceDeletedNotificationMessage();
                message.setBody(notification);
                // The command id is fixed on the message before it is dispatched.
                message.setCommandId(1078);
                SmartHomeSocketManager.getInstance().runOnExecutor(message);
                // The screen closes only after the notification has been dispatched.
                if (view != null) {
                    view.finish();
                }
            }

            @Override
            public void onFailure(DeleteApplianceReadMessage readMessage) {
                // A server-side refusal is handed to procFailure with the response, leaving the
                // screen open.
                procFailure(readMessage);
            }

            @Override
            public void onError(Exception error) {
                // Transport or processing errors go to procError; the screen also stays open.
                procError(error);
            }
        });
    }
}
