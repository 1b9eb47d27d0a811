/*
 * Saves a scene's time setting. It copies the scene id and rule from a local SceneInfoEntity into
 * a SceneInfo, adds a caller-supplied string, sends the result as a modify-scene request and
 * closes the screen on success. On failure or error it closes the screen only when the scene can
 * no longer be found locally. Subscribers forward device-updated, long-valued and scene-info
 * events to the activity as protocol codes.
 */
package app.scene.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.scenes.SceneTimeActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.LongHolder;
import app.event.SceneInfoChangedEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.ModifySceneMessage;
import app.socket.response.ModifySceneResponseMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneTimePresenter
        extends AuthBasePresenter<SceneTimeActivity> {

    public SceneTimePresenter(SceneTimeActivity owner) {
        super(owner);
    }

    public void sendSceneInfo(String name, final SceneInfoEntity peer) {
        // Nothing is sent when no activity is attached. This guard runs before the message is
        // built, so no listener callback is triggered either.
        SceneTimeActivity owner = getActivity();
        if (owner == null) {
            return;
        }

        SceneInfo info = new SceneInfo();
        info.setSceneId(peer.getSceneId());
        // The name argument goes into the image URL field and the entity's rule into the remark
        // field. These two and the scene id are the only fields set on the outgoing SceneInfo.
        info.setImageUrl(name);
        info.setRemark(peer.getRule());

        ModifySceneMessage request = MessageFactory.buildModifyScene(384, info);
        PendingRequest pendingRequest = new PendingRequest(request);

        SmartHomeSocketManager.getInstance().sendRequest(
                pendingRequest, new OnResponseListener<ModifySceneResponseMessage>() {
                    @Override
                    public void onStart() {
                        procStart();
                    }

                    @Override
                    public void onSuccess(ModifySceneResponseMessage response) {
                        SceneTimeActivity owner = getActivity();
                        if (owner == null) {
                            return;
                        }

                        owner.finish();
                    }

                    @Override
                    public void onFailure(ModifySceneResponseMessage response) {
                        SceneTimeActivity owner = getActivity();
                        if (owner == null) {
                            return;
                        }
                        // procFailure runs before the local lookup, so the failure is reported
                        // whether or not the screen then closes.
                        procFailure(response);
                        // Close the screen if the scene no longer exists locally
                        if (getSceneInfoFormLocal(peer.entityId, peer.sceneType, peer.sceneId) == null) {
                            owner.finish();
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        SceneTimeActivity owner = getActivity();
                        if (owner == null) {
                            return;
                        }
                        procError(ex);
                        // This follows the same rule as onFailure. After procError reports the
                        // exception, the scene is looked up by entity id, type and scene id, and
                        // the screen closes only if that lookup returns null. peer is declared
                        // final so these callbacks can read it.
                        if (getSceneInfoFormLocal(peer.entityId, peer.sceneType, peer.sceneId) == null) {
                            owner.finish();
                        }
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent e) {
        SceneTimeActivity owner = getActivity();
        if (owner == null) {
            return;
        }
        // Only the bare code is passed here, while the other two subscribers wrap their payload in
        // a CodedResponse.
        owner.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder e) {
        SceneTimeActivity owner = getActivity();
        if (owner == null) {
            return;
        }
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_105);
        response.add(e.value);
        owner.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneInfoChangedEvent(SceneInfoChangedEvent e) {
        SceneTimeActivity owner = getActivity();
        if (owner == null) {
            return;
        }
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_101);
        response.add(e.notification);
        owner.setNeedUpdate(response);
    }
}
