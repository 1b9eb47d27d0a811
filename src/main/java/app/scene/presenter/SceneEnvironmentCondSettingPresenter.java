/*
 * Backs the environment-condition editor with socket requests sent through SmartHomeSocketManager:
 * a door-lock user lookup, plus add, modify and delete of a scene condition. Each request is built
 * by MessageFactory and wrapped in a PendingRequest. Every listener hands failure, error and
 * completion to the base presenter's proc handlers, and all but the lookup also report start
 * through procStart. A successful delete removes the matching local condition rows and posts
 * SceneCondUpdatedEvent, then closes the screen; a successful add or modify finishes the activity
 * on top of ActivityStack2 and then this screen. Device-deleted events arrive on the main thread
 * and are forwarded to the screen tagged with code 36.
 */
package app.scene.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.SceneCondUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ListDoorLockUserRequest;
import com.valrerix.smarthome.socket.entity.nano.ListDoorLockUserResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifySceneCondResponse;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.scenes.SceneEnvironmentCondSettingActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceDelUpdatedEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.AddSceneCondMessage;
import app.socket.request.DeleteSceneCondMessage;
import app.socket.request.ListDoorLockUserMessage;
import app.socket.request.ModifySceneCondMessage;
import app.socket.response.AddSceneCondResponseMessage;
import app.socket.response.DeleteSceneCondResponseMessage;
import app.socket.response.ListDoorLockUserResponseMessage;
import app.socket.response.ModifySceneCondResponseMessage;
import app.util.ActivityStack2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneEnvironmentCondSettingPresenter extends AuthBasePresenter<SceneEnvironmentCondSettingActivity> {

    public SceneEnvironmentCondSettingPresenter(SceneEnvironmentCondSettingActivity target) {
        super(target);
    }

    /**
     * The lookup request carries the device in its paging fields, deviceId as page index and subId
     * as page size, with auth level 0; the position argument is not sent.
     */
    public void loadDoorLockUsers(DeviceInfoEntity mItemEntity, final int position) {

        final ListDoorLockUserRequest doorLockUserRequest = new ListDoorLockUserRequest();
        doorLockUserRequest.setAuthLevel(0);
        doorLockUserRequest.setPageIndex(mItemEntity.deviceId);
        doorLockUserRequest.setPageSize(mItemEntity.subId);
        ListDoorLockUserMessage listDoorLockUserMessage = MessageFactory.DoorLockUserManager.buildListDoorLockUser(doorLockUserRequest);
        PendingRequest pendingRequest = new PendingRequest(listDoorLockUserMessage);


        // This listener overrides no onStart, so procStart is not called for the lookup.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListDoorLockUserResponseMessage>() {

            @Override
            public void onFailure(ListDoorLockUserResponseMessage response) {
                procFailure(response);
            }

            @Override
            public void onSuccess(ListDoorLockUserResponseMessage response) {
                // Like every success path here, it stops early when the screen has already gone.
                SceneEnvironmentCondSettingActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                ListDoorLockUserResponse lastResponse = response.getResponse();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        SceneEnvironmentCondSettingActivity activity = (SceneEnvironmentCondSettingActivity) getActivity();
        if (activity == null) {
            return;
        }

        // Wrapping the event in a CodedResponse with code 36 lets the screen receive the code and
        // the event together through one setNeedUpdate call.
        CodedResponse data = new CodedResponse(ProtocolCodes.CODE_36);
        data.add(event);
        activity.setNeedUpdate(data);

    }

    /**
     * 删除场景条件，成功后删除本地记录并通知条件已更新
     */

    public void deleteSceneCond(final int familyId, final long sceneId, final long sceneCondId) {
        // The message names family, scene and condition id; the same three values scope the local
        // delete on success.
        DeleteSceneCondMessage deleteSceneCondRequest = MessageFactory
                .buildDeleteSceneCond(familyId, sceneId, sceneCondId);
        PendingRequest pendingRequest = new PendingRequest(deleteSceneCondRequest);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteSceneCondResponseMessage>() {
            @Override
            public void onFailure(DeleteSceneCondResponseMessage response) {
                // Failures reach procFailure even when the screen has closed, since no screen
                // check precedes it.
                procFailure(response);
            }

            @Override
            public void onSuccess(DeleteSceneCondResponseMessage response) {
                SceneEnvironmentCondSettingActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                SceneCondEntityDao scd = activity.getSceneCondDao();
                // Rows are deleted by query rather than by entity, and
                // executeDeleteWithoutDetachingEntities leaves any already-loaded instances in the
                // DAO session.
                scd.queryBuilder().where(
                        SceneCondEntityDao.Properties.FamilyId.eq(familyId),
                        SceneCondEntityDao.Properties.SceneId.eq(sceneId),
                        SceneCondEntityDao.Properties.CondId.eq(sceneCondId)
                )
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                // The update event goes out after the local rows are gone and before finish, so
                // listeners that reload conditions see the removal.
                EventBus.getDefault().post(new SceneCondUpdatedEvent());

                activity.finish();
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
     * The condition is passed to the factory unchanged, with no family id of its own, unlike
     * modify and delete.
     */
    public void saveSceneCond(SceneCondInfo sceneCondInfo) {
        AddSceneCondMessage addSceneCondRequest = MessageFactory
                .buildAddSceneCond(sceneCondInfo);
        PendingRequest pendingRequest = new PendingRequest(addSceneCondRequest);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddSceneCondResponseMessage>() {
            @Override
            public void onFailure(AddSceneCondResponseMessage response) {
                procFailure(response);
            }

            @Override
            public void onSuccess(AddSceneCondResponseMessage response) {
                SceneEnvironmentCondSettingActivity activity = (SceneEnvironmentCondSettingActivity) getActivity();
                if (activity == null) {
                    return;
                }
                // First the top of ActivityStack2 is finished, then this screen.
                ActivityStack2.getInstance().finishTop();
                activity.finish();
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
     * Family id and condition go into the message together; success ends exactly like save.
     */
    public void modifySceneCond(int familyId, final SceneCondInfo sceneCond) {
        ModifySceneCondMessage modifySceneCondRequest = MessageFactory
                .buildModifySceneCond(familyId, sceneCond);

        PendingRequest pendingRequest = new PendingRequest(modifySceneCondRequest);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifySceneCondResponseMessage>() {
            @Override
            public void onFailure(ModifySceneCondResponseMessage response) {
                procFailure(response);
            }

            @Override
            public void onSuccess(ModifySceneCondResponseMessage responseMessage) {
                ModifySceneCondResponse response = responseMessage.getResponse();

                // The screen is looked up after the response is unpacked, and nothing else happens
                // when it is null.
                SceneEnvironmentCondSettingActivity activity = (SceneEnvironmentCondSettingActivity) getActivity();
                if (activity == null) {
                    return;
                }
                ActivityStack2.getInstance().finishTop();
                activity.finish();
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


}
