/*
 * Sends add, modify and delete requests for a single device rule timer entry, and closes the
 * screen when the server reports success. Each method builds a protocol request object and turns
 * it into a message with MessageFactory. It wraps that message in a PendingRequest and hands it to
 * the SmartHomeSocketManager singleton along with an anonymous response listener. On success, the
 * activity is finished if getActivity() still returns one. On error, the base class's procError
 * handles the exception and the screen stays open. The presenter keeps no state between calls, so
 * the three methods can be called in any order.
 */
package app.timer.presenter;

import android.util.Log;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleTimerRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleTimerRequest;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleTimerRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.timer.AddMoreTimerIntervalActivity;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.AddDeviceRuleTimerMessage;
import app.socket.request.DeleteDeviceRuleTimerMessage;
import app.socket.request.ModifyDeviceRuleTimerMessage;
import app.socket.response.AddDeviceRuleTimerReadMessage;
import app.socket.response.DeleteDeviceRuleTimerResponseMessage;
import app.socket.response.ModifyDeviceRuleTimerResponseMessage;

public class AddMoreTimerIntervalPresenter extends AuthBasePresenter<AddMoreTimerIntervalActivity> {

    public AddMoreTimerIntervalPresenter(AddMoreTimerIntervalActivity activity) {
        super(activity);
    }

    /**
     * Adds the single DeviceRuleInfo under the rule given by timerTaskId. The entry is wrapped in
     * a one-element array because the request's ruleInfos field is an array and this method always
     * sends exactly one entry.
     */
    public void addTimer(long timerTaskId, DeviceRuleInfo deviceRuleInfo) {
        DeviceRuleInfo[] deviceRuleInfos = new DeviceRuleInfo[1];
        deviceRuleInfos[0] = deviceRuleInfo;

        AddDeviceRuleTimerRequest request = new AddDeviceRuleTimerRequest();
        // The timerTaskId parameter is written as the request's rule id, which names the rule that
        // the new entry joins.
        request.setRuleId(timerTaskId);
        request.ruleInfos = deviceRuleInfos;

        AddDeviceRuleTimerMessage req = MessageFactory.buildAddDeviceRuleTimer(request);
        PendingRequest pendingRequest = new PendingRequest(req);
        // The listener is typed to the add response, so success only tells the screen to close;
        // the response payload itself is not read.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddDeviceRuleTimerReadMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AddDeviceRuleTimerReadMessage data) {
                // getActivity() can return null by the time the reply arrives, so finish() is only
                // called on a non-null activity.
                AddMoreTimerIntervalActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                Log.i("info", "modifyTimerTaskSlop success-----");
            }

            @Override
            public void onError(Exception e) {
                // Errors go to the base presenter's handling and the activity is not finished, so
                // the user stays on the screen.
                procError(e);
                Log.i("info", "modifyTimerTaskSlop onError-----" + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the whole edited DeviceRuleInfo with the fixed action code 11.
     * SetActionAndTimePresenter.modifyDeviceAction sends this same request type with 7 instead.
     */
    public void modifyTimer(DeviceRuleInfo deviceRuleInfo) {

        ModifyDeviceRuleTimerRequest request = new ModifyDeviceRuleTimerRequest();
        request.ruleInfo = deviceRuleInfo;
        request.setAction(11);

        ModifyDeviceRuleTimerMessage req = MessageFactory.buildModifyDeviceRuleTimer(request);
        PendingRequest pendingRequest = new PendingRequest(req);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyDeviceRuleTimerResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ModifyDeviceRuleTimerResponseMessage data) {
                // Same success path as addTimer: finish the activity only if one is still
                // returned.
                AddMoreTimerIntervalActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                Log.i("info", "modifyTimerTaskSlop success-----");
            }

            @Override
            public void onError(Exception e) {
                procError(e);
                Log.i("info", "modifyTimerTaskSlop onError-----" + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Deletes the timer entry whose rule id (DeviceRuleInfo.getId()) is timerId and closes the
     * screen once the server confirms.
     */
    public void deleteTimer(long timerId) {

        // The value returned by setTimerId is passed straight into the factory, so the request is
        // built and handed over in one expression with no local variable.
        DeleteDeviceRuleTimerMessage req = MessageFactory.buildDeleteDeviceRuleTimer(new DeleteDeviceRuleTimerRequest().setTimerId(timerId));
        PendingRequest pendingRequest = new PendingRequest(req);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteDeviceRuleTimerResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(DeleteDeviceRuleTimerResponseMessage data) {
                AddMoreTimerIntervalActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                Log.i("info", "modifyTimerTaskSlop success-----");
            }

            @Override
            public void onError(Exception e) {
                // A failed delete leaves the screen open after the base error handling runs.
                procError(e);
                Log.i("info", "modifyTimerTaskSlop onError-----" + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
