/*
 * Backs an appliance settings screen by reading appliance, device and room records from local
 * storage and pushing them into the activity, forwarding EventBus notifications as coded update
 * requests, and sending modify and delete requests over the socket manager. Each local load emits
 * the given appliance, runs its lookup on the app's local scheduler and delivers the result on the
 * Android main thread. Every callback first fetches the activity through getActivity() and drops
 * the result when it is null. Socket request lifecycle callbacks go to the base presenter's proc
 * methods, and a successful delete or rename finishes the activity.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.DisposableObserver;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.setting.RgbLightDoorLockMoreActivity;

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

/**
 * Holds no fields of its own; the activity reference and the proc and local lookup helpers come
 * from AuthBasePresenter.
 */
public class RgbLightDoorLockMorePresenter extends AuthBasePresenter<RgbLightDoorLockMoreActivity>{

    public RgbLightDoorLockMorePresenter(RgbLightDoorLockMoreActivity activity) {
        super(activity);
    }



    /**
     * Re-reads the appliance from local storage, then stores it in the activity and refreshes name
     * and icon; if the lookup fails the screen is closed instead.
     */
    public void loadApplianceInfo(final ApplianceInfoEntity applianceInfo){

        // subscribeOn only chooses the thread that emits the single item; the observeOn before map
        // moves the lookup onto the local scheduler, and the second observeOn returns to the main
        // thread before any view is touched, so reordering these calls changes where the lookup
        // and UI work run.
        Observable.just(applianceInfo).subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getSchedulerProvider().getLocalScheduler())
                .map(new Function<ApplianceInfoEntity, ApplianceInfoEntity>() {
                    @Override
                    public ApplianceInfoEntity apply(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                        ApplianceInfoEntity returnValue = getApplianceInfoFromLocal(applianceInfoEntity);
                        return returnValue;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApplianceInfoEntity>(){

            // Unlike the other loads this uses a plain Observer rather than DisposableObserver, so
            // the Disposable received here is not passed anywhere.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ApplianceInfoEntity applianceInfoEntity) {
                RgbLightDoorLockMoreActivity act = getActivity();
                if(act == null){
                    return;
                }

                // In RxJava 2 a null returned from map becomes a NullPointerException delivered to
                // onError, which also finishes the screen, so a missing appliance closes the
                // activity either way.
                if(applianceInfoEntity == null){
                    act.finish();
                }else{
                    act.setAppliance(applianceInfoEntity);
                    act.updateNameAndIcon();
                }
            }

            @Override
            public void onError(Throwable e) {
                RgbLightDoorLockMoreActivity act = getActivity();
                if(act != null){
                    act.finish();
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Looks up the device record owning the appliance by uid, family id, device id and sub id,
     * then hands it to the activity and refreshes the name shown by updateRsName.
     */
    public void loadDeviceInfo(final ApplianceInfoEntity applianceInfo){

        Observable.just(applianceInfo).subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getSchedulerProvider().getLocalScheduler()).map(new Function<ApplianceInfoEntity, DeviceInfoEntity>() {
            @Override
            public DeviceInfoEntity apply(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                DeviceInfoEntity returnValue = getDeviceInfoFromLocal(applianceInfoEntity.uid,applianceInfoEntity.familyId,
                        applianceInfoEntity.deviceId,applianceInfoEntity.subId);
                return returnValue;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<DeviceInfoEntity>(RgbLightDoorLockMorePresenter.this) {

           // These overrides only delegate to DisposableObserver, so on failure the activity gets
           // no device info and updateRsName is not called.
           @Override
           public void onSubscribe(Disposable d) {
               super.onSubscribe(d);
           }

           @Override
           public void onError(Throwable e) {
               super.onError(e);
           }

           @Override
           public void onComplete() {
               super.onComplete();
           }

           @Override
            public void onNext(DeviceInfoEntity deviceInfoEntity) {
                RgbLightDoorLockMoreActivity act = getActivity();
                if (act == null) {
                    return;
                }
                act.setDeviceInfo(deviceInfoEntity);
                act.updateRsName();
            }
        });

    }

    /**
     * Looks up the appliance's room by uid, family id and room id and passes it to updateRoom on
     * the main thread.
     */
    public void loadRoomInfo(final ApplianceInfoEntity applianceInfo){

        Observable.just(applianceInfo).subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getSchedulerProvider().getLocalScheduler()).map(new Function<ApplianceInfoEntity, SortRoomInfoEntity>() {
            @Override
            public SortRoomInfoEntity apply(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                SortRoomInfoEntity returnValue = getRoomInfoFromLocal(applianceInfoEntity.uid,applianceInfoEntity.familyId,
                        applianceInfoEntity.roomId);
                return returnValue;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<SortRoomInfoEntity>(RgbLightDoorLockMorePresenter.this) {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            // A failed lookup, which in RxJava 2 includes a null room returned from map, still
            // calls updateRoom with null so the room display is refreshed rather than left as it
            // was.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                RgbLightDoorLockMoreActivity act = getActivity();
                if(act == null){
                    return;
                }
                act.updateRoom((SortRoomInfoEntity) null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onNext(SortRoomInfoEntity sortRoomInfoEntity) {

                RgbLightDoorLockMoreActivity act = getActivity();
                if(act == null){
                    return;
                }

                act.updateRoom(sortRoomInfoEntity);
            }
        });

    }

    /**
     * Each EventBus handler below runs on the main thread and follows one shape: wrap part of the
     * event in a CodedResponse tagged with a protocol code and let the activity's setNeedUpdate
     * decide what to refresh. This one carries levelHolder.level under CODE_215.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder levelHolder){
        RgbLightDoorLockMoreActivity act = getActivity();
        if(act == null){
            return;
        }

        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_215);
        codedResponse.add(levelHolder.level);
        act.setNeedUpdate(codedResponse);
    }

    /**
     * Only the notification field is forwarded, not the event itself, under CODE_217.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent changedEvent){
        RgbLightDoorLockMoreActivity act = getActivity();
        if(act == null){
            return;
        }

        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_217);
        codedResponse.add(changedEvent.notification);
        act.setNeedUpdate(codedResponse);
    }

    /**
     * The whole event object is the payload here, under CODE_214, unlike the notification
     * handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent updateEvent){
        RgbLightDoorLockMoreActivity act = getActivity();
        if(act == null){
            return;
        }

        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_214);
        codedResponse.add(updateEvent);
        act.setNeedUpdate(codedResponse);
    }

    /**
     * Same shape as the info-changed handler but tagged CODE_220, so the activity can tell the two
     * notifications apart by code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent changedEvent){
        RgbLightDoorLockMoreActivity act = getActivity();
        if(act == null){
            return;
        }

        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_220);
        codedResponse.add(changedEvent.notification);
        act.setNeedUpdate(codedResponse);
    }

    /**
     * The whole event is added as the payload under CODE_36.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent delUpdatedEvent){

        RgbLightDoorLockMoreActivity act = getActivity();
        if(act == null){
            return;
        }

        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_36);
        codedResponse.add(delUpdatedEvent);
        act.setNeedUpdate(codedResponse);

    }

    /**
     * No payload is attached, so the bare CODE_32 goes to a setNeedUpdate overload that takes only
     * a code instead of a CodedResponse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event){
        RgbLightDoorLockMoreActivity act = getActivity();
        if(act == null){
            return;
        }
        act.setNeedUpdate(ProtocolCodes.CODE_32);
    }


    /**
     * Sends operation type 11 for applianceInfo.id with value 1 when isOpen is true and 0
     * otherwise; for example isOpen false gives setValue(0).
     */
    public void sendApplianceSwitch(final ApplianceInfoEntity applianceInfo, boolean isOpen){

        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setApplianceId(applianceInfo.id);
        request.setOperationType(11);
        request.setValue(isOpen ? 1 : 0);

        ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);

        PendingRequest pendingRequest = new PendingRequest(message);

        // Start, complete, failure and error callbacks go to the base presenter's procStart,
        // procComplete, procFailure and procError, the same routing the delete and rename requests
        // use.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onFailure(ModifyApplianceResponseMessage responseMessage) {
                procFailure(responseMessage);
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage responseMessage) {
                RgbLightDoorLockMoreActivity act = getActivity();
                if(act == null){
                    return;
                }
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });

    }

    /**
     * Deletes the appliance with the given id and closes the screen only after a success response;
     * failure responses and exceptions leave it open and go to procFailure or procError.
     */
    public void deleteAppliance(int applianceId){
        DeleteApplianceMessage deleteApplianceMessage = MessageFactory.buildDeleteAppliance(applianceId);
        PendingRequest request = new PendingRequest(deleteApplianceMessage);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<DeleteApplianceReadMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onSuccess(DeleteApplianceReadMessage responseMessage) {
                RgbLightDoorLockMoreActivity act = getActivity();
                if(act == null){
                    return;
                }
                // The appliance no longer exists, so its settings screen is finished rather than
                // refreshed.
                act.finish();

            }

            @Override
            public void onFailure(DeleteApplianceReadMessage responseMessage) {
                procFailure(responseMessage);
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }
        });
    }


    /**
     * Renames the appliance held in dto.applianceInfo using that entity's id; when
     * dto.applianceInfo is null no request is sent.
     */
    public void renameApplianceFromDto(int applianceId, String newName, DeviceInfoDto dto) {
        ApplianceInfoEntity applianceInfo = dto.applianceInfo;
        if (applianceInfo != null) {
            renameAppliance(newName, applianceInfo);
        }
    }


    /**
     * Sends operation type 3 carrying the new name for the entity's id; on success the activity is
     * finished, so the screen closes rather than showing the new name.
     */
    private void renameAppliance(String value, ApplianceInfoEntity applianceInfo) {

        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setOperationType(3);
        request.setName(value);
        request.setApplianceId(applianceInfo.getId());

        ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);

        PendingRequest pendingRequest = new PendingRequest(message);
        // Listener callbacks follow the same proc routing as the switch and delete requests,
        // differing only in what onSuccess does.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onFailure(ModifyApplianceResponseMessage responseMessage) {
                procFailure(responseMessage);
            }

            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage responseMessage) {
                RgbLightDoorLockMoreActivity act = getActivity();
                if(act == null){
                    return;
                }

                act.finish();
            }
        });



    }
}
