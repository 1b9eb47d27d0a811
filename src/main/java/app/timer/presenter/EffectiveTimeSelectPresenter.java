/*
 * Handles two write paths for the effective-time screen, plus a device update subscriber.
 * addSceneInfo sends a modify-scene message built from a local scene entity. Around that call it
 * runs the base start, failure, error and completion handling, and on failure it closes the screen
 * only when the scene is missing locally. modifyEffectiveTime sends an edited rule setting with
 * action code 14 and finishes on success. Every DeviceUpdatedEvent flags the activity for update
 * with CODE_32. All requests go through MessageFactory, a PendingRequest and the
 * SmartHomeSocketManager singleton.
 */
package app.timer.presenter;

import android.util.Log;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.timer.EffectiveTimeSelectActivity;

import app.core.notify.ProtocolCodes;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.ModifySceneMessage;
import app.socket.request.ModifyDeviceRuleSettingMessage;
import app.socket.response.ModifySceneResponseMessage;
import app.socket.response.ListDeviceRuleSettingResponseMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EffectiveTimeSelectPresenter extends AuthBasePresenter<EffectiveTimeSelectActivity> {


    public EffectiveTimeSelectPresenter(EffectiveTimeSelectActivity activity) {
        super(activity);
    }

    /**
     * Returns without sending anything if getActivity() gives null at call time.
     */
    public void addSceneInfo(String sceneName, SceneInfoEntity sceneInfo) {
        EffectiveTimeSelectActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        SceneInfo scene = new SceneInfo();
        // Only the scene id and rule are copied from the entity, and the sceneName parameter is
        // stored in the SceneInfo's image URL field.
        scene.setSceneId(sceneInfo.getSceneId());
        scene.setImageUrl(sceneName);
        scene.setRule(sceneInfo.getRule());

        // The fixed first argument 384 is passed to buildModifyScene as given.
        ModifySceneMessage req = MessageFactory.buildModifyScene(384, scene);
        PendingRequest pendingRequest = new PendingRequest(req);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifySceneResponseMessage>() {

            @Override
            public void onStart() {
                // Unlike the other requests in these presenters, this one calls the base procStart
                // and procComplete around the request.
                procStart();
            }

            @Override
            public void onSuccess(ModifySceneResponseMessage data) {
                EffectiveTimeSelectActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.finish();
            }

            @Override
            public void onFailure(ModifySceneResponseMessage data) {
                EffectiveTimeSelectActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // This passes the same data to the presenter's base failure handling.
                procFailure(data);

                // After the base handling, the scene is looked up locally by entity id, scene type
                // and scene id. If no local copy is found, the screen is closed; otherwise it
                // stays open.
                SceneInfoEntity tempScene = getSceneInfoFormLocal(sceneInfo.entityId, sceneInfo.sceneType, sceneInfo.sceneId);
                if (tempScene == null) {
                    activity.finish();
                }
            }

            @Override
            public void onError(Exception e) {
                EffectiveTimeSelectActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                procError(e);

                // The error path does the same local lookup, so the screen only closes when the
                // scene can no longer be found locally.
                SceneInfoEntity tempScene = getSceneInfoFormLocal(sceneInfo.entityId, sceneInfo.sceneType, sceneInfo.sceneId);
                if (tempScene == null) {
                    activity.finish();
                }
            }

            @Override
            public void onComplete() {
                // Paired with procStart in onStart, so the base start state is ended when the call
                // completes.
                procComplete();
            }
        });
    }


    /**
     * Any DeviceUpdatedEvent, whatever it contains, marks the activity for update with CODE_32.
     * The event itself is not passed on, and nothing happens if there is no activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        EffectiveTimeSelectActivity activity = getActivity();
        if (activity == null) return;
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    /**
     * Sends the edited setting with the fixed action code 14, whereas
     * EffectivePeriodSelectPresenter.modifyTimerSlop takes its action code from the caller.
     */
    public void modifyEffectiveTime(DeviceRuleSettingInfo deviceRuleSettingInfo) {
        ModifyDeviceRuleSettingRequest request = new ModifyDeviceRuleSettingRequest();
        request.ruleSettingInfo = deviceRuleSettingInfo;
        request.setAction(14);

        ModifyDeviceRuleSettingMessage req = MessageFactory.buildModifyDeviceRuleSetting(request);
        PendingRequest pendingRequest = new PendingRequest(req);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListDeviceRuleSettingResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ListDeviceRuleSettingResponseMessage data) {
                EffectiveTimeSelectActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                Log.i("info", "modifyTimerTaskSlop success-----");
            }

            @Override
            public void onError(Exception e) {
                // On error the base presenter handles the exception and the activity is not
                // finished.
                procError(e);
                Log.i("info", "modifyTimerTaskSlop onError-----" + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
