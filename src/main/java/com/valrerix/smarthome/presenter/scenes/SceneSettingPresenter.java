/*
 * Drives the scene settings screen: it loads one scene from local storage, sends enable/disable
 * and delete requests over the socket, and turns EventBus events into setNeedUpdate calls on
 * SceneSettingActivity. A failed or erroring enable request posts an ApplianceEntityHolder tagged
 * with SceneSettingActivity.class, and onDeviceOperationFailEvent receives it and reports
 * DEVICE_OPERATION_FAILED to the activity. A successful delete feeds a locally built
 * SceneDeletedNotificationMessage into the socket manager's executor before the screen closes.
 * Each handler skips its work when getActivity() returns null.
 */
package com.valrerix.smarthome.presenter.scenes;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.SceneDeletedNotificationMessage;
import com.valrerix.smarthome.ui.scenes.SceneSettingActivity;

import app.socket.response.DeleteSceneResponseMessage;
import app.socket.response.ModifySceneResponseMessage;
import app.client.core.socket.message.request.DeleteSceneMessage;
import app.socket.request.ModifySceneMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.ApplianceEntityHolder;
import app.event.LongHolder;
import app.event.SceneInfoChangedEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneSettingPresenter extends AuthBasePresenter<SceneSettingActivity> {

    public SceneSettingPresenter(SceneSettingActivity baseView) {
        super(baseView);
    }

    /**
     * Sends only the scene id and a repeat count, which is 0 when enabling and 1 when disabling;
     * success changes nothing in the UI here, while failure and error send the entity back through
     * EventBus.
     */
    public void setSceneEnabled(boolean isEnabled, final SceneInfoEntity sceneInfoEntity) {
        final SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setSceneId(sceneInfoEntity.getSceneId());
        sceneInfo.setRepeatCount(isEnabled ? 0 : 1);
        ModifySceneMessage message = MessageFactory.buildModifyScene(
                512, sceneInfo);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance()
                .sendRequest(pendingRequest, new OnResponseListener<ModifySceneResponseMessage>() {
                    @Override
                    public void onSuccess(ModifySceneResponseMessage response) {
                        SceneSettingActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                    }

                    @Override
                    public void onFailure(ModifySceneResponseMessage response) {
                        // Posting the same entity with this activity's class routes it to
                        // onDeviceOperationFailEvent below, where the activity receives it with
                        // DEVICE_OPERATION_FAILED; procFailure then runs the shared failure
                        // handling.
                        EventBus.getDefault()
                                .post(new ApplianceEntityHolder(SceneSettingActivity.class,
                                        sceneInfoEntity));
                        SceneSettingPresenter.this.procFailure(response);
                    }

                    @Override
                    public void onError(Exception e) {
                        EventBus.getDefault()
                                .post(new ApplianceEntityHolder(SceneSettingActivity.class,
                                        sceneInfoEntity));
                        SceneSettingPresenter.this.procError(e);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder holder) {
        SceneSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Holders with a null clazz are accepted as well as those tagged with this activity;
        // holders tagged with any other class are ignored.
        if (holder.clazz != null &&
                holder.clazz != SceneSettingActivity.class) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.DEVICE_OPERATION_FAILED);
        response.add(holder);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder holder) {
        SceneSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.SCENE_DELETED);
        response.add(holder.value);
        activity.setNeedUpdate(response);
    }

    /**
     * The notification from the event is passed on with SCENE_INFO_CHANGED, so the activity
     * receives the changed data and not just a signal to reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneInfoChangedEvent(SceneInfoChangedEvent event) {
        SceneSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.SCENE_INFO_CHANGED);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneUpdateEvent(SceneUpdateEvent event) {
        SceneSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.SCENE_UPDATED);
    }

    public void loadSceneInfo(SceneInfoEntity localInfo) {
        // The subscription is kept under the key "getLocalSceneInfo", and removeDispose on the
        // same key runs first so a repeated call replaces the earlier load.
        removeDispose("getLocalSceneInfo");
        addDisposable(
                "getLocalSceneInfo",
                Observable.just(localInfo)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(ValreRixAppManager.instance().getDbManager().getDbScheduler())
                        .map(new Function<SceneInfoEntity, SceneInfoEntity>() {
                            @Override
                            public SceneInfoEntity apply(SceneInfoEntity sceneInfoEntity) throws Exception {
                                // Runs on the database scheduler: the entity passed in supplies
                                // only the entityId, sceneType and sceneId used to look up a fresh
                                // copy.
                                return getSceneInfoFormLocal(
                                        sceneInfoEntity.entityId,
                                        sceneInfoEntity.sceneType,
                                        sceneInfoEntity.sceneId
                                );
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<SceneInfoEntity>() {
                                    @Override
                                    public void accept(SceneInfoEntity sceneInfo) throws Exception {
                                        SceneSettingActivity activity = getActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        // A missing scene closes the screen; otherwise the fresh
                                        // entity is set before refreshHeader so the header reads
                                        // the new data.
                                        if (sceneInfo == null) {
                                            activity.finish();
                                        } else {
                                            activity.setSceneInfo(sceneInfo);
                                            activity.refreshHeader();
                                        }
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // Any failure in the lookup, including a null result,
                                        // which RxJava 2's map rejects with an error, reaches here
                                        // and closes the screen.
                                        SceneSettingActivity activity = getActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        activity.finish();
                                    }
                                }
                        )
        );
    }

    /**
     * Only success is handled locally; failure and error go to the base presenter's handlers and
     * the screen stays open.
     */
    public void deleteScene(final int familyId, final Long sceneId) {
        DeleteSceneMessage request = MessageFactory.buildDeleteScene(familyId, sceneId);
        PendingRequest pr = new PendingRequest(request);
        SmartHomeSocketManager.getInstance()
                .sendRequest(pr, new OnResponseListener<DeleteSceneResponseMessage>() {
                    @Override
                    public void onFailure(DeleteSceneResponseMessage response) {
                        SceneSettingPresenter.this.procFailure(response);
                    }

                    @Override
                    public void onSuccess(DeleteSceneResponseMessage response) {
                        SceneDeletedNotification notification =
                                new SceneDeletedNotification();
                        notification.setFamilyId(familyId);
                        // sceneId is narrowed to int for the notification and must not be null, or
                        // unboxing throws inside the callback.
                        notification.setSceneId(sceneId.intValue());
                        Message<SceneDeletedNotification> message =
                                new SceneDeletedNotificationMessage();
                        message.setBody(notification);
                        message.setCommandId(1506);
                        // The message built here is handed to the socket manager's executor
                        // instead of being sent, so this client handles the deletion as it would a
                        // received notification before the screen finishes.
                        SmartHomeSocketManager.getInstance().runOnExecutor(message);
                        SceneSettingActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.finish();
                    }

                    @Override
                    public void onError(Exception e) {
                        SceneSettingPresenter.this.procError(e);
                    }
                });
    }

}
