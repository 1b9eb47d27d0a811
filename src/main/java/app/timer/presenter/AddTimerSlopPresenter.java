/*
 * Backs a screen that loads, creates, edits and deletes a timer rule setting, and it reacts to
 * change notifications. getSingleTimerTask fetches a setting for the current family and shows the
 * first one returned. addTimerSlop creates a rule-type-1 setting, modifyTimerSlop sends an edited
 * setting with a caller-chosen action, and deleteTimer removes one timer entry by id. Each network
 * call goes through MessageFactory, a PendingRequest and the SmartHomeSocketManager singleton. All
 * three write calls finish the activity on success and pass errors to procError. Two main-thread
 * EventBus subscribers turn timer entry changes into CODE_805 updates and setting changes into
 * CODE_802 updates for the activity.
 */
package app.timer.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleTimerRequest;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo;
import com.valrerix.smarthome.socket.entity.nano.GetDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.entity.nano.GetDeviceRuleSettingResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.timer.AddTimerSlopActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.RuleSettingInfoChangedEvent;
import app.event.RuleTimerInfoChangedEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.socket.request.AddDeviceRuleSettingMessage;
import app.socket.request.DeleteDeviceRuleTimerMessage;
import app.socket.request.GetDeviceRuleSettingMessage;
import app.socket.request.ModifyDeviceRuleSettingMessage;
import app.socket.response.DeleteDeviceRuleTimerResponseMessage;
import app.socket.response.AddDeviceRuleSettingReadMessage;
import app.socket.response.GetDeviceRuleSettingResponseMessage;
import app.socket.response.ListDeviceRuleSettingResponseMessage;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddTimerSlopPresenter extends AuthBasePresenter<AddTimerSlopActivity> {

    public AddTimerSlopPresenter(AddTimerSlopActivity activity) {
        super(activity);
    }

    /**
     * The page action, timer task id and device id come from the caller, while the family id is
     * read from UserPrefs at call time. If getFamilyId() returns null, intValue() throws before
     * any request is sent.
     */
    public void getSingleTimerTask(int scenePageAction, int timerTaskId, long deviceId) {
        GetDeviceRuleSettingRequest request = new GetDeviceRuleSettingRequest();
        request.setAction(scenePageAction);
        request.setTimerTaskId(timerTaskId);
        // The long device id is narrowed to int. Values above Integer.MAX_VALUE wrap, for example
        // 2147483648L becomes -2147483648.
        request.setDeviceId((int) deviceId);
        request.setFamilyId(UserPrefs.getInstance().getFamilyId().intValue());
        Log.i("info", "getSingleTimerTask request-----" + new Gson().toJson(request));
        GetDeviceRuleSettingMessage req = MessageFactory.buildGetDeviceRuleSetting(request);
        PendingRequest pendingRequest = new PendingRequest(req);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<GetDeviceRuleSettingResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GetDeviceRuleSettingResponseMessage data) {
                AddTimerSlopActivity activity = getActivity();
                // The response is read before the activity check, but it is only used once an
                // activity is known to exist.
                GetDeviceRuleSettingResponse responses = data.getResponse();
                if (activity == null) return;
                DeviceRuleSettingInfo[] deviceRuleSettingInfos = responses.ruleSettings;
                // Only the first returned setting is shown. An empty array leaves the screen
                // unchanged, and a null array would throw NullPointerException here.
                if (deviceRuleSettingInfos.length > 0) {
                    activity.setRuleSetting(deviceRuleSettingInfos[0]);
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed fetch goes to the base error handling, and no setting is pushed to the
                // activity.
                procError(e);
                Log.i("info", "getTimerTaskList onError-----");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Timer entry changes arrive as RuleTimerInfoChangedEvent. The notification is tagged CODE_805
     * and passed to the activity, or dropped if there is no activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerTaskActionInfoUpdateEvent(RuleTimerInfoChangedEvent event) {
        AddTimerSlopActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_805);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    /**
     * Setting-level changes arrive as RuleSettingInfoChangedEvent and are tagged CODE_802 instead,
     * so the activity can tell the two kinds apart through one setNeedUpdate entry point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerTaskInfoUpdateEvent(RuleSettingInfoChangedEvent event) {
        AddTimerSlopActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_802);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    /**
     * Creates a new setting with status 1 and rule type 2's counterpart, rule type 1. Unlike
     * AddTimerIntervalPresenter.addTimerTask, it sets no end time or picture URL.
     */
    public void addTimerSlop(String ruleName, int timeMode, int weekday, String remark, List<DeviceRuleInfo> ruleInfoList) {
        AddDeviceRuleSettingRequest request = new AddDeviceRuleSettingRequest();
        request.setStatus(1);
        request.setTimeMode(timeMode);
        request.setWeekday(weekday);
        request.setName(ruleName);
        request.setRuleType(1);
        // The remark parameter is written into the request's start time field.
        request.setStartTime(remark);
        // Copies the list into an array of the same size in the same order; a null list throws
        // NullPointerException at size().
        DeviceRuleInfo[] rulesArray = new DeviceRuleInfo[ruleInfoList.size()];
        for (int i = 0; i < ruleInfoList.size(); i++) {
            rulesArray[i] = ruleInfoList.get(i);
        }
        request.ruleInfos = rulesArray;

        AddDeviceRuleSettingMessage req = MessageFactory.buildAddDeviceRuleSetting(request);
        PendingRequest pendingRequest = new PendingRequest(req);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddDeviceRuleSettingReadMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AddDeviceRuleSettingReadMessage data) {
                AddTimerSlopActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                Log.i("info", "addTimerTaskSlop success-----");
            }

            @Override
            public void onError(Exception e) {
                procError(e);
                Log.i("info", "addTimerTaskSlop onError-----" + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the whole edited setting with the action code given by the caller. The reply is read
     * as a ListDeviceRuleSettingResponseMessage and only used as a success signal to close the
     * screen.
     */
    public void modifyTimerSlop(DeviceRuleSettingInfo deviceRuleSettingInfo, int timerTaskAction) {
        ModifyDeviceRuleSettingRequest request = new ModifyDeviceRuleSettingRequest();
        request.ruleSettingInfo = deviceRuleSettingInfo;
        request.setAction(timerTaskAction);

        ModifyDeviceRuleSettingMessage req = MessageFactory.buildModifyDeviceRuleSetting(request);
        PendingRequest pendingRequest = new PendingRequest(req);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListDeviceRuleSettingResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ListDeviceRuleSettingResponseMessage data) {
                AddTimerSlopActivity activity = getActivity();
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
     * Deletes one timer entry by its id. It builds the same request as
     * AddMoreTimerIntervalPresenter.deleteTimer, but sets the id in a separate step.
     */
    public void deleteTimer(long id) {
        DeleteDeviceRuleTimerRequest request = new DeleteDeviceRuleTimerRequest();
        request.setTimerId(id);
        DeleteDeviceRuleTimerMessage req = MessageFactory.buildDeleteDeviceRuleTimer(request);
        PendingRequest pendingRequest = new PendingRequest(req);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteDeviceRuleTimerResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(DeleteDeviceRuleTimerResponseMessage data) {
                // The screen closes only after the server confirms the delete and only if an
                // activity is still returned.
                AddTimerSlopActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                Log.i("info", "deleteDeviceAction success-----");
            }

            @Override
            public void onError(Exception e) {
                // A failed delete leaves the screen open after the base error handling runs.
                procError(e);
                Log.i("info", "deleteDeviceAction onError-----" + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
