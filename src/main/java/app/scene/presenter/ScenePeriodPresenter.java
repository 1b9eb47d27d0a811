/*
 * Saves a scene's remark and image through a modify-scene socket request and keeps the period
 * screen informed of device changes. The save listener closes the screen on success. On failure or
 * error it closes the screen only when getSceneInfoFormLocal no longer finds the scene by entity
 * id, scene type and scene id. Device-deleted and device-updated events on the main thread mark
 * the screen for refresh with codes 36 and 32.
 */
package app.scene.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.scenes.ScenePeriodActivity;

import app.core.notify.ProtocolCodes;
import app.event.DeviceDelUpdatedEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.ModifySceneMessage;
import app.socket.response.ModifySceneResponseMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScenePeriodPresenter extends AuthBasePresenter<ScenePeriodActivity> {


    public ScenePeriodPresenter(ScenePeriodActivity target) {
        super(target);
    }


    public void saveScene(String des, final SceneInfoEntity sceneEntity) {
        ScenePeriodActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setSceneId(sceneEntity.getSceneId());
        sceneInfo.setRemark(des);
        // The image URL field is filled from the entity's description; only id, remark and image
        // are set on the outgoing scene.
        sceneInfo.setImageUrl(sceneEntity.getDescription());
        ModifySceneMessage modifySceneRequest = MessageFactory
                .buildModifyScene(384, sceneInfo);
        PendingRequest pendingRequest = new PendingRequest(modifySceneRequest);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifySceneResponseMessage>() {
            @Override
            public void onFailure(ModifySceneResponseMessage response) {
                // The screen is rechecked inside the callback because the response may arrive
                // after it has closed.
                ScenePeriodActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // procFailure runs first, then the screen closes only if the local lookup returns
                // null.
                procFailure(response);
                if (getSceneInfoFormLocal(sceneEntity.entityId, sceneEntity.sceneType, sceneEntity.sceneId) == null) {
                    activity.finish();
                }
            }

            @Override
            public void onSuccess(ModifySceneResponseMessage response) {
                ScenePeriodActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.finish();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                ScenePeriodActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Unlike onFailure, an error is reported through procError only when the scene
                // still exists locally; if the scene is gone, the screen just closes without
                // reporting.
                if (getSceneInfoFormLocal(sceneEntity.entityId, sceneEntity.sceneType, sceneEntity.sceneId) == null) {
                    activity.finish();
                } else {
                    procError(e);
                }
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        ScenePeriodActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Device deletion maps to code 36 and device update to code 32; only the code is passed,
        // not the event.
        activity.setNeedUpdate(ProtocolCodes.CODE_36);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        ScenePeriodActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }
}
