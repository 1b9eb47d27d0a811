/*
 * Creates a new timer rule setting that has a start time, an end time, a picture URL and a list of
 * device rule entries, and forwards timer entry change notifications to the screen. addTimerTask
 * fills an AddDeviceRuleSettingRequest and logs it as JSON. It then sends the request through
 * MessageFactory, a PendingRequest and the SmartHomeSocketManager singleton. A successful reply
 * finishes the activity, and an error is handed to procError. Separately, the EventBus subscriber
 * wraps each RuleTimerInfoChangedEvent in a code 805 CodedResponse for the activity.
 */
package app.timer.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.timer.AddTimerIntervalActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.RuleTimerInfoChangedEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.AddDeviceRuleSettingMessage;
import app.socket.response.AddDeviceRuleSettingReadMessage;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddTimerIntervalPresenter extends AuthBasePresenter<AddTimerIntervalActivity> {

    public AddTimerIntervalPresenter(AddTimerIntervalActivity activity) {
        super(activity);
    }

    /**
     * Builds and sends one add-setting request. The caller's timeMode, weekday and time strings
     * are copied as given, with no checks on them.
     */
    public void addTimerTask(String ruleName, int timeMode, int weekday,
                             String startTime, String endTime, String pictureUrl, List<DeviceRuleInfo> ruleInfoList) {

        AddDeviceRuleSettingRequest request = new AddDeviceRuleSettingRequest();
        // A new setting is always sent with status 1 and rule type 2, whereas
        // AddTimerSlopPresenter.addTimerSlop sends rule type 1.
        request.setStatus(1);
        request.setTimeMode(timeMode);
        request.setWeekday(weekday);
        request.setName(ruleName);
        request.setRuleType(2);
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        request.setPictureUrl(pictureUrl);
        // Copies the list into an array of the same size, keeping its order. An empty list sends
        // an empty array, and a null list throws NullPointerException at size() before anything is
        // sent.
        DeviceRuleInfo[] rulesArray = new DeviceRuleInfo[ruleInfoList.size()];
        for (int i = 0; i < ruleInfoList.size(); i++) {
            rulesArray[i] = ruleInfoList.get(i);
        }
        request.ruleInfos = rulesArray;
        // Gson serialises the whole request, including the name, times and picture URL, into the
        // info log.
        Log.i("info", "addTimerTaskSlop request-----" + new Gson().toJson(request));
        AddDeviceRuleSettingMessage req = MessageFactory.buildAddDeviceRuleSetting(request);
        PendingRequest pendingRequest = new PendingRequest(req);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddDeviceRuleSettingReadMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AddDeviceRuleSettingReadMessage data) {
                // Finishes the screen only if getActivity() still returns an activity.
                AddTimerIntervalActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                Log.i("info", "addTimerTaskList success-----");
            }

            @Override
            public void onError(Exception e) {
                // On error the base presenter handles the exception and the screen stays open.
                procError(e);
                Log.i("info", "addTimerTaskList onError-----");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs on the main thread. If no activity is returned, the event is dropped; otherwise the
     * event's notification is wrapped in a CodedResponse tagged CODE_805 and passed to
     * setNeedUpdate, so the screen can decide whether to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerTaskActionInfoUpdateEvent(RuleTimerInfoChangedEvent event) {
        AddTimerIntervalActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_805);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

}
