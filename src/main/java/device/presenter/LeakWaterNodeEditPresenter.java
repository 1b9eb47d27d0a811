/*
 * Handles editing of a water-leakage point. modifyWaterLeakagePoint sends the request, routes the
 * listener's start, complete, failure and error stages to the inherited proc hooks, and finishes
 * the activity on success. A main-thread EventBus subscriber forwards each IntHolder event to the
 * activity as a CodedResponse tagged CODE_180 that holds the event's int value.
 */
package device.presenter;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.entity.nano.ModifyWaterLeakagePointRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.LeakWaterNodeEditActivity;

import app.socket.response.ModifyWaterLeakagePointReadMessage;
import app.socket.request.ModifyWaterLeakagePointMessage;
import app.event.IntHolder;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 漏水节点编辑逻辑
 */
public class LeakWaterNodeEditPresenter extends AuthBasePresenter<LeakWaterNodeEditActivity> {

    public LeakWaterNodeEditPresenter(LeakWaterNodeEditActivity activity) {
        super(activity);
    }

    /**
     * The request object is passed through MessageFactory unchanged, so the caller sets every
     * field of the edit.
     */
    public void modifyWaterLeakagePoint(ModifyWaterLeakagePointRequest entity) {
        ModifyWaterLeakagePointMessage msg = MessageFactory.buildModifyWaterLeakagePoint(entity);
        PendingRequest request = new PendingRequest(msg);
        SmartHomeSocketManager.getInstance()
                .sendRequest(
                        request,
                        new OnResponseListener<ModifyWaterLeakagePointReadMessage>() {
                            @Override
                            public void onFailure(ModifyWaterLeakagePointReadMessage serverMessage) {
                                procFailure(serverMessage);
                            }

                            @Override
                            public void onSuccess(ModifyWaterLeakagePointReadMessage message) {
                                LeakWaterNodeEditActivity activity = (LeakWaterNodeEditActivity) getActivity();
                                if (activity == null) {
                                    return;
                                }

                                // Finishing the activity on success closes the edit screen;
                                // failures leave it open after procFailure.
                                activity.finish();
                            }

                            @Override
                            public void onComplete() {
                                procComplete();
                            }

                            @Override
                            public void onError(Exception exception) {
                                procError(exception);
                            }

                            @Override
                            public void onStart() {
                                procStart();
                            }
                        }
                );
    }
    /**
     * EventBus delivers by event type, so this method receives every IntHolder posted while the
     * presenter is registered. Only the int value, not the holder, goes into the response given to
     * setNeedUpdate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaterLeakagePointDeletedEvent(IntHolder event) {
        BaseActivity activity = (LeakWaterNodeEditActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_180);
        response.add(event.value);

        activity.setNeedUpdate(response);
    }
}
