/*
 * Adds, modifies and deletes a single device rule timer entry for the action-and-time screen, and
 * closes the screen when the server reports success. Each method builds a request object, turns it
 * into a message with MessageFactory and wraps it in a PendingRequest. It sends that through the
 * SmartHomeSocketManager singleton with an anonymous listener. Success finishes the activity when
 * getActivity() returns one, and errors go to procError. The flow mirrors
 * AddMoreTimerIntervalPresenter, except that the add request is logged as JSON and the modify
 * request sends action code 7 instead of 11.
 */
package app.timer.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleTimerRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleTimerRequest;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleTimerRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.timer.SetActionAndTimeActivity;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.AddDeviceRuleTimerMessage;
import app.socket.request.DeleteDeviceRuleTimerMessage;
import app.socket.request.ModifyDeviceRuleTimerMessage;
import app.socket.response.AddDeviceRuleTimerReadMessage;
import app.socket.response.DeleteDeviceRuleTimerResponseMessage;
import app.socket.response.ModifyDeviceRuleTimerResponseMessage;

public class SetActionAndTimePresenter extends AuthBasePresenter<SetActionAndTimeActivity> {

    public SetActionAndTimePresenter(SetActionAndTimeActivity activity) {
        super(activity);
    }

    /**
     * Wraps the single entry in a one-element array because ruleInfos is an array field.
     */
    public void addDeviceAction(long deviceId, DeviceRuleInfo deviceRuleInfo) {
        DeviceRuleInfo[] deviceRuleInfos = new DeviceRuleInfo[1];
        deviceRuleInfos[0] = deviceRuleInfo;

        AddDeviceRuleTimerRequest request = new AddDeviceRuleTimerRequest();
        // The value passed as deviceId is written to the request's rule id, not to any device
        // field.
        request.setRuleId(deviceId);
        request.ruleInfos = deviceRuleInfos;
        // Gson serialises the full request, including the entry, into the info log before it is
        // sent.
        Log.i("info", "addDeviceAction request-----" + new Gson().toJson(request));
        AddDeviceRuleTimerMessage req = MessageFactory.buildAddDeviceRuleTimer(request);
        PendingRequest pendingRequest = new PendingRequest(req);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddDeviceRuleTimerReadMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AddDeviceRuleTimerReadMessage data) {
                // Finishes the screen only when getActivity() still returns an activity.
                SetActionAndTimeActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                Log.i("info", "addDeviceAction success-----");
            }

            @Override
            public void onError(Exception e) {
                // On error the screen stays open after the base presenter's handling.
                procError(e);
                Log.i("info", "addDeviceAction onError-----" + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the whole edited DeviceRuleInfo with the fixed action code 7.
     */
    public void modifyDeviceAction(DeviceRuleInfo deviceRuleInfo) {
        ModifyDeviceRuleTimerRequest request = new ModifyDeviceRuleTimerRequest();
        request.ruleInfo = deviceRuleInfo;
        request.setAction(7);

        ModifyDeviceRuleTimerMessage req = MessageFactory.buildModifyDeviceRuleTimer(request);
        PendingRequest pendingRequest = new PendingRequest(req);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyDeviceRuleTimerResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ModifyDeviceRuleTimerResponseMessage data) {
                // A confirmed modify closes the screen if an activity is still returned.
                SetActionAndTimeActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                Log.i("info", "modifyDeviceAction success-----");
            }

            @Override
            public void onError(Exception e) {
                procError(e);
                Log.i("info", "modifyDeviceAction onError-----" + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends a delete for one timer entry and closes the screen once the server confirms it.
     */
    public void deleteDeviceTimer(long timerId) {
        // Only the timer id (the rule's DeviceRuleInfo.getId()) is sent.
        DeleteDeviceRuleTimerMessage req = MessageFactory.buildDeleteDeviceRuleTimer(new DeleteDeviceRuleTimerRequest().setTimerId(timerId));
        PendingRequest pendingRequest = new PendingRequest(req);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteDeviceRuleTimerResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(DeleteDeviceRuleTimerResponseMessage data) {
                // finish() only runs on a non-null activity, because the reply can arrive after
                // getActivity() stops returning one.
                SetActionAndTimeActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                Log.i("info", "modifyTimerTaskSlop success-----");
            }

            @Override
            public void onError(Exception e) {
                // A failed delete is passed to the base error handling and the screen is left
                // open.
                procError(e);
                Log.i("info", "modifyTimerTaskSlop onError-----" + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
