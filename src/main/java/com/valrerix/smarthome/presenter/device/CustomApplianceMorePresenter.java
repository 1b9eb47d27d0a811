/*
 * Loads an appliance's stored details, its device and its room for CustomApplianceMoreActivity,
 * and renames or deletes the appliance over the socket connection. The three load methods each
 * wrap one entity in an RxJava Observable. Each runs a local lookup inherited from
 * AuthBasePresenter on a new thread and hands the result to the activity on the main thread. The
 * EventBus handlers turn appliance and device change events into CodedResponse objects and pass
 * them to setNeedUpdate, so the activity can decide whether to refresh. Both socket requests send
 * start, failure, error and completion to the shared proc* helpers, and finish the activity once
 * the server reports success.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.setting.CustomApplianceMoreActivity;

import app.socket.response.DeleteApplianceReadMessage;
import app.socket.response.ModifyApplianceResponseMessage;
import app.socket.request.DeleteApplianceMessage;
import app.socket.request.ModifyApplianceMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.LevelHolder;
import app.event.ApplianceInfoChangedEvent;
import app.event.ApplianceValueChangedEvent;
import app.event.DeviceDelUpdatedEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomApplianceMorePresenter extends AuthBasePresenter<CustomApplianceMoreActivity> {
    public CustomApplianceMorePresenter(CustomApplianceMoreActivity activity) {
        super(activity);
    }

    /**
     * Resolves the passed appliance against local storage off the main thread. RxJava 2 does not
     * allow a map to return null: a null result raises a NullPointerException, and that and any
     * other exception from the lookup arrive in onError. onError finishes the screen, so an
     * appliance that can no longer be found closes this page instead of showing stale data.
     */
    public void loadApplianceInfo(ApplianceInfoEntity entity) {
        Observable.just(entity).map(new Function<ApplianceInfoEntity, ApplianceInfoEntity>() {
            @Override
            public ApplianceInfoEntity apply(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                return getApplianceInfoFromLocal(applianceInfoEntity);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApplianceInfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ApplianceInfoEntity applianceInfoEntity) {
                // Every callback first checks that getActivity() still returns a screen; when it
                // returns null, the result is dropped without touching the UI.
                CustomApplianceMoreActivity uiContext = getActivity();
                if (uiContext != null) {
                    if (applianceInfoEntity == null) {
                        uiContext.finish();
                    } else {
                        // The entity is handed to the activity before refreshDeviceName is called,
                        // and the name is refreshed only after that.
                        uiContext.setApplianceInfo(applianceInfoEntity);
                        uiContext.refreshDeviceName();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                CustomApplianceMoreActivity uiContext = getActivity();
                if (uiContext != null) {
                    uiContext.finish();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Looks up the device that hosts the appliance by uid, family id, device id and sub id. A null
     * result or an exception lands in the empty onError. In that case setDeviceInfo and
     * refreshSceneName are not called, and the screen keeps whatever device info it already had.
     */
    public void loadDeviceInfo(ApplianceInfoEntity applianceInfoEntity) {
        Observable.just(applianceInfoEntity).map(new Function<ApplianceInfoEntity, DeviceInfoEntity>() {
            @Override
            public DeviceInfoEntity apply(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                return getDeviceInfoFromLocal(applianceInfoEntity.uid, applianceInfoEntity.familyId, applianceInfoEntity.deviceId, applianceInfoEntity.subId);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeviceInfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DeviceInfoEntity deviceInfoEntity) {
                CustomApplianceMoreActivity uiContext = getActivity();
                if (uiContext != null) {
                    uiContext.setDeviceInfo(deviceInfoEntity);
                    uiContext.refreshSceneName();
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
     * Looks up the appliance's room by uid, family id and room id. Unlike loadDeviceInfo, a failed
     * or null lookup still reaches the activity, as setRoomName(null) in onError. The activity is
     * therefore told about the room in both cases.
     */
    public void loadRoomInfo(ApplianceInfoEntity applianceInfoEntity) {
        Observable.just(applianceInfoEntity).map(new Function<ApplianceInfoEntity, SortRoomInfoEntity>() {
            @Override
            public SortRoomInfoEntity apply(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                return getRoomInfoFromLocal(applianceInfoEntity.uid, applianceInfoEntity.familyId, applianceInfoEntity.roomId);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SortRoomInfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SortRoomInfoEntity sortRoomInfoEntity) {
                CustomApplianceMoreActivity uiContext = getActivity();
                if (uiContext != null) {
                    uiContext.setRoomName(sortRoomInfoEntity);
                }
            }

            @Override
            public void onError(Throwable e) {
                CustomApplianceMoreActivity uiContext = getActivity();
                if (uiContext != null) {
                    uiContext.setRoomName(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * EventBus runs these handlers on the main thread. Each one builds a CodedResponse tagged with
     * a protocol code, attaches the event's payload and lets the activity decide what to refresh.
     * Example: a LevelHolder event becomes a CODE_215 response that carries holder.level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder holder) {
        CustomApplianceMoreActivity uiContext = getActivity();
        if (uiContext == null) {
            return;
        }

        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_215);
        response.add(holder.level);
        uiContext.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        CustomApplianceMoreActivity uiContext = getActivity();
        if (uiContext == null) {
            return;
        }

        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_217);
        response.add(event.notification);
        uiContext.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        CustomApplianceMoreActivity uiContext = getActivity();
        if (uiContext == null) {
            return;
        }

        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_214);
        response.add(event);
        uiContext.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent event) {
        CustomApplianceMoreActivity uiContext = getActivity();
        if (uiContext == null) {
            return;
        }

        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_220);
        response.add(event.notification);
        uiContext.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        CustomApplianceMoreActivity uiContext = getActivity();
        if (uiContext == null) {
            return;
        }

        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_36);
        response.add(event);
        uiContext.setNeedUpdate(response);
    }

    /**
     * This event's payload is not used: only the code is passed, through the setNeedUpdate
     * overload that takes a code without a response object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        CustomApplianceMoreActivity uiContext = getActivity();
        if (uiContext == null) {
            return;
        }

        uiContext.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    /**
     * Sends a delete request for the given appliance id through the shared socket manager. Errors
     * and server failures go to procError and procFailure. Only onSuccess acts on the screen: once
     * the server confirms the delete, the activity is finished.
     */
    public void deleteAppliance(int applianceId) {
        DeleteApplianceMessage message = MessageFactory.buildDeleteAppliance(applianceId);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteApplianceReadMessage>() {
            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onFailure(DeleteApplianceReadMessage response) {
                procFailure(response);
            }

            @Override
            public void onSuccess(DeleteApplianceReadMessage response) {
                // The response can arrive after the screen is gone; in that case nothing is done.
                BaseActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.finish();
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }

    /**
     * Only the appliance inside the DTO is used. If dto.applianceInfo is null, no request is sent
     * and none of the listener callbacks fire.
     */
    public void modifyApplianceFromDto(int op, String deviceName, DeviceInfoDto dto) {
        ApplianceInfoEntity applianceInfoEntity = dto.applianceInfo;
        if (applianceInfoEntity != null) {
            sendModifyRequest(deviceName, applianceInfoEntity);
        }
    }

    /**
     * The request carries a fixed operation value, the new display name and the appliance id taken
     * from the entity. As after a delete, a successful response closes the screen.
     */
    private void sendModifyRequest(String deviceName, ApplianceInfoEntity applianceInfoEntity) {
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setOperation(3);
        request.setDeviceName(deviceName);
        request.setDeviceId(applianceInfoEntity.getId());
        ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onFailure(ModifyApplianceResponseMessage response) {
                procFailure(response);
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage response) {
                BaseActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.finish();
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }

}
