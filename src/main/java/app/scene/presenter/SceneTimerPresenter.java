/*
 * Adds or modifies a scene condition over the shared socket manager. Both methods wrap a message
 * built by MessageFactory in a PendingRequest. They report start, failure, error and completion
 * through the inherited proc helpers. On success they finish the SceneTimerActivity if it is still
 * attached, and the screen stays open on failure or error.
 */
package app.scene.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.entity.nano.ModifySceneCondResponse;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.scenes.SceneTimerActivity;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.AddSceneCondMessage;
import app.socket.request.ModifySceneCondMessage;
import app.socket.response.AddSceneCondResponseMessage;
import app.socket.response.ModifySceneCondResponseMessage;

public class SceneTimerPresenter
        extends AuthBasePresenter<SceneTimerActivity> {

    public SceneTimerPresenter(SceneTimerActivity owner) {
        super(owner);
    }

    /**
     * Sends a new condition with no index. The call returns at once, and the result arrives later
     * through the listener.
     */
    public void sendSceneCond(SceneCondInfo cond) {
        AddSceneCondMessage request = MessageFactory.buildAddSceneCond(cond);
        PendingRequest pendingRequest = new PendingRequest(request);

        SmartHomeSocketManager.getInstance().sendRequest(
                pendingRequest,
                new OnResponseListener<AddSceneCondResponseMessage>() {

                    @Override
                    public void onStart() {
                        procStart();
                    }

                    @Override
                    public void onSuccess(AddSceneCondResponseMessage response) {
                        SceneTimerActivity owner = getActivity();
                        if (owner == null) {
                            return;
                        }

                        // Only the timer activity itself is finished here; unlike the scene-action
                        // presenter, no activity stack entry is closed.
                        owner.finish();
                    }

                    @Override
                    public void onFailure(AddSceneCondResponseMessage response) {
                        procFailure(response);
                    }

                    @Override
                    public void onError(Exception ex) {
                        procError(ex);
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * Sends a modify-condition request for the condition at the given index. Apart from that, it
     * behaves the same as sendSceneCond.
     */
    public void sendIndexedSceneCond(int index, SceneCondInfo cond) {
        ModifySceneCondMessage request = MessageFactory.buildModifySceneCond(index, cond);
        PendingRequest pendingRequest = new PendingRequest(request);

        SmartHomeSocketManager.getInstance().sendRequest(
                pendingRequest,
                new OnResponseListener<ModifySceneCondResponseMessage>() {

                    @Override
                    public void onStart() {
                        procStart();
                    }

                    @Override
                    public void onSuccess(ModifySceneCondResponseMessage response) {
                        ModifySceneCondResponse result = response.getResponse();

                        // If the activity has been released by the time the response arrives,
                        // nothing is finished.
                        SceneTimerActivity owner = getActivity();
                        if (owner == null) {
                            return;
                        }

                        owner.finish();
                    }

                    @Override
                    public void onFailure(ModifySceneCondResponseMessage response) {
                        // Failure and error go to the base presenter unchanged. No local state is
                        // checked and the screen is not closed.
                        procFailure(response);
                    }

                    @Override
                    public void onError(Exception ex) {
                        procError(ex);
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }
}
