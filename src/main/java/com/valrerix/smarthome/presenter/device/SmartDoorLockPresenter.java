/*
 * Presenter for the door lock screen. It loads the stored appliance record through the base
 * class's local lookup off the main thread and sends control commands through the shared
 * SmartHomeSocketManager. It also turns EventBus events into CodedResponse objects handed to the
 * activity's setNeedUpdate. A failed or errored control request posts an ApplianceEntityHolder
 * tagged SmartDoorLockActivity.class, which comes back to this class's two ApplianceEntityHolder
 * handlers on the main thread. The load callbacks and every EventBus handler drop their work when
 * getActivity() gives null.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.SmartDoorLockActivity;

import app.socket.response.CtrlApplianceResponseMessage;
import app.socket.request.CtrlApplianceMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.ApplianceEntityHolder;
import app.event.LevelHolder;
import app.event.ApplianceInfoChangedEvent;
import app.event.ApplianceValueChangedEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartDoorLockPresenter extends AuthBasePresenter<SmartDoorLockActivity> {

    public SmartDoorLockPresenter(SmartDoorLockActivity activity) {
        super(activity);
    }

    /**
     * Looks up the local copy of appliance on a fresh newThread worker and delivers the result on
     * the Android main thread. appliance must be non-null: Observable.just throws
     * NullPointerException at once on the calling thread otherwise.
     */
    public void loadApplianceInfo(final ApplianceInfoEntity appliance) {

        Observable
                .just(appliance)
                .map(new Function<ApplianceInfoEntity, ApplianceInfoEntity>() {
                    @Override
                    public ApplianceInfoEntity apply(ApplianceInfoEntity entity) throws Exception {
                        // Runs on the newThread scheduler, so getApplianceInfoFromLocal, which
                        // comes from the base class, never blocks the main thread.
                        return getApplianceInfoFromLocal(entity);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplianceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApplianceInfoEntity applianceInfoEntity) {
                        SmartDoorLockActivity activity = getActivity();
                        if (activity != null) {
                            // With no record the screen is closed instead of being filled.
                            if (applianceInfoEntity == null) {
                                activity.finish();
                                return;
                            }
                            // The record is stored on the activity first, so refreshUi has it when
                            // it redraws.
                            activity.setApplianceInfo(applianceInfoEntity);
                            activity.refreshUi();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown during the lookup ends the stream here and closes
                        // the screen.
                        SmartDoorLockActivity activity = (SmartDoorLockActivity) getActivity();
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
     * Sends one control command for appliance. The request carries appliance.id in its
     * applianceType field, the caller's timestamp, and status in its deviceId field.
     * MessageFactory wraps it into a message, which goes in a PendingRequest to the socket manager
     * singleton. The listener reports the outcome later through its callbacks.
     */
    public void controlAppliance(final long timestamp, final ApplianceInfoEntity appliance, final int status) {

        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceType(appliance.id);
        request.setTimestamp(timestamp);
        request.setDeviceId(status);
        CtrlApplianceMessage requestMessage = MessageFactory.buildCtrlAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {
            @Override
            public void onSuccess(CtrlApplianceResponseMessage message) {
                SmartDoorLockActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
            }

            @Override
            public void onFailure(CtrlApplianceResponseMessage responseMessage) {
                // The holder carries this screen's class, so both ApplianceEntityHolder handlers
                // here accept it; procFailure from the base class then handles the response
                // itself.
                EventBus.getDefault().post(new ApplianceEntityHolder(SmartDoorLockActivity.class, appliance));
                procFailure(responseMessage);
            }

            @Override
            public void onError(Exception e) {
                // Transport errors post the same tagged holder as failure responses, so the screen
                // gets DEVICE_OPERATION for either outcome before procError runs.
                EventBus.getDefault().post(new ApplianceEntityHolder(SmartDoorLockActivity.class, appliance));
                procError(e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Delivered on the main thread. The holder's int level is boxed to Integer and becomes the
     * single payload of an APPLIANCE_DELETED response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder levelHolder) {
        SmartDoorLockActivity activity = (SmartDoorLockActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.APPLIANCE_DELETED);
        response.add(Integer.valueOf(levelHolder.level));
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        SmartDoorLockActivity activity = (SmartDoorLockActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Only the event's notification is passed on, not the event object.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.APPLIANCE_INFO_CHANGED);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        SmartDoorLockActivity activity = (SmartDoorLockActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Unlike the notification handlers, the whole ApplianceUpdateEvent becomes the payload.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.APPLIANCE_UPDATED);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent event) {
        SmartDoorLockActivity activity = (SmartDoorLockActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Same shape as the info-changed handler, under the APPLIANCE_VALUE_CHANGED code.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.APPLIANCE_VALUE_CHANGED);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    /**
     * This handler and onDeviceOperationFailEvent both take ApplianceEntityHolder, so EventBus
     * calls both for every post. Both apply the same class filter, so a failure for this screen
     * posts DEVICE_OPERATION twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperateWaitEvent(ApplianceEntityHolder applianceEntityHolder) {
        SmartDoorLockActivity activity = (SmartDoorLockActivity) getActivity();
        if (activity == null) {
            return;
        }
        // A null clazz means the holder targets no particular screen, and it passes. A holder
        // tagged with any other activity class is skipped. Example: a holder tagged
        // SmartLightActivity.class returns here without an update.
        if (applianceEntityHolder.clazz != null && applianceEntityHolder.clazz != SmartDoorLockActivity.class) {
            return;
        }
        // The holder itself, with the appliance it carries, is the payload of the DEVICE_OPERATION
        // response.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.DEVICE_OPERATION);
        response.add(applianceEntityHolder);
        activity.setNeedUpdate(response);
    }

    /**
     * Same payload type and class filter as onDeviceOperateWaitEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder applianceEntityHolder) {
        SmartDoorLockActivity activity = (SmartDoorLockActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Only handle failures without a target screen or aimed at this screen
        Class clazz = applianceEntityHolder.clazz;
        if (clazz != null) {
            if (clazz != SmartDoorLockActivity.class) {
                return;
            }
        }
        // The payload is the holder, so setNeedUpdate receives the failed appliance along with the
        // code.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.DEVICE_OPERATION);
        response.add(applianceEntityHolder);
        activity.setNeedUpdate(response);
    }
}
