/*
 * Backs the timer task list screen. It fetches the family's rule settings in a time range, splits
 * them by type into two titled groups and passes both to showRules. Modify and delete requests are
 * built from a DeviceRuleSettingInfo, wrapped by MessageFactory and sent as PendingRequests over
 * SmartHomeSocketManager; their success callbacks only log, and errors go to procError. Six
 * EventBus handlers, run on the main thread, forward add, delete and change notifications to
 * setNeedUpdate as CodedResponse objects tagged CODE_800 through CODE_805, each returning early
 * when getActivity is null.
 */
package app.timer.presenter;

import android.util.Log;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.TimerTaskActionAddEvent;
import com.valrerix.smarthome.event.TimerTaskAddEvent;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo;
import com.valrerix.smarthome.socket.entity.nano.ListDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.entity.nano.ListDeviceRuleSettingResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.timer.TimerTaskListActivity;

import app.socket.response.DeleteDeviceRuleSettingResponseMessage;
import app.socket.response.ListDeviceRuleSettingResponseMessage;
import app.main.core.socket.message.response.ModifyDeviceRuleSettingResponseMessage;
import app.socket.request.DeleteDeviceRuleSettingMessage;
import app.socket.request.ModifyDeviceRuleSettingMessage;
import app.socket.request.ListDeviceRuleSettingMessage;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.event.DeviceRuleTimerDeletedEvent;
import app.event.RuleTimerInfoChangedEvent;
import app.event.RuleSettingDeletedEvent;
import app.event.RuleSettingInfoChangedEvent;
import app.model.group.TripleGroup;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Typed on TimerTaskListActivity, so getActivity yields the list screen that showRules and
 * setNeedUpdate are called on.
 */
public class TimerTaskListPresenter extends AuthBasePresenter<TimerTaskListActivity> {

    public TimerTaskListPresenter(TimerTaskListActivity activity) {
        super(activity);
    }

    /**
     * 获取定时任务列表
     * @param status 启用状态
     *  @param beginDateTime 开始时间
     *  @param endDateTime 结束时间
     * */
    public void getTimerTaskList(int status,int beginDateTime,int endDateTime){
        // Status and the begin and end times come from the caller as ints. The family id comes
        // from UserPrefs and is unboxed with intValue, so one must be stored before this call.
        ListDeviceRuleSettingRequest listDeviceRuleSettingRequest = new ListDeviceRuleSettingRequest();
        listDeviceRuleSettingRequest.setStatus(status);
        listDeviceRuleSettingRequest.setBeginDateTime(beginDateTime);
        listDeviceRuleSettingRequest.setEndDateTime(endDateTime);
        listDeviceRuleSettingRequest.setFamilyId(UserPrefs.getInstance().getFamilyId().intValue());
        ListDeviceRuleSettingMessage requestMessage = MessageFactory.buildListDeviceRuleSetting(listDeviceRuleSettingRequest);
        PendingRequest mPendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(mPendingRequest, new OnResponseListener<ListDeviceRuleSettingResponseMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ListDeviceRuleSettingResponseMessage message) {
                // The activity is read here but checked for null only just before showRules, so
                // the grouping below runs even when no screen will display it.
                TimerTaskListActivity taskListActivity = getActivity();
                ListDeviceRuleSettingResponse listDeviceRuleSettingResponse = message.getResponse();
                // The response array is copied into a list first. An empty array gives an empty
                // list, and both groups are still built from it.
                List<DeviceRuleSettingInfo> deviceRuleSettingInfos = new ArrayList<>();
                if(listDeviceRuleSettingResponse.rules.length>0){
                    for(int i = 0 ; i< listDeviceRuleSettingResponse.rules.length ; i++){
                        deviceRuleSettingInfos.add(listDeviceRuleSettingResponse.rules[i]);
                    }
                }
                List<TripleGroup<DeviceRuleSettingInfo, Integer, String>> resourceList = new ArrayList<>();
                ArrayList<DeviceRuleSettingInfo> mSimpleData = new ArrayList<DeviceRuleSettingInfo>(); //滑动控制类型
                ArrayList<DeviceRuleSettingInfo> mComplexData = new ArrayList<DeviceRuleSettingInfo>(); //间歇类型
                // Type 1 goes to the first list and every other value goes to the second. For
                // example, types 1, 2, 1 give two entries in the first list and one in the second.
                for (int i = 0; i < deviceRuleSettingInfos.size(); i++) {
                    DeviceRuleSettingInfo tempInfo = deviceRuleSettingInfos.get(i);
                    if (tempInfo.getType() == 1) { //滑动控制
                        mSimpleData.add(tempInfo);
                    } else {   //间歇控制
                        mComplexData.add(tempInfo);
                    }
                }
                // Each group takes a string resource title, an empty string and its list. Both are
                // always added in this order, first then second, so showRules always receives two
                // groups even when one or both lists are empty.
                TripleGroup<DeviceRuleSettingInfo, Integer, String> simpleTripleGroup = new TripleGroup<>(R.string.hy_timer_slop, "", mSimpleData);
                TripleGroup<DeviceRuleSettingInfo, Integer, String> complexTripleGroup = new TripleGroup<>(R.string.hy_timer_interval, "", mComplexData);
                resourceList.add(simpleTripleGroup);
                resourceList.add(complexTripleGroup);
                if (taskListActivity != null) {
                    taskListActivity.showRules(resourceList);
                }
                // Logs the raw rule count beside the copied count; every rule is copied, so the
                // two numbers match.
                Log.i("info",listDeviceRuleSettingResponse.rules.length +"---getTimerTaskList success-----"+ deviceRuleSettingInfos.size());
            }


            @Override
            public void onError(Exception e) {
                procError(e);
                Log.i("info","getTimerTaskList onError-----");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 更新定时任务
     * @param deviceRuleSettingInfo 单个定时任务信息
     * */
    public void modifyTimerTaskList(DeviceRuleSettingInfo deviceRuleSettingInfo){

        // The setting is sent as given, with the flag fixed at 1<<4 (16), the same value
        // TimerIntervalEditPresenter.modifyDeviceAction uses on its timer request.
        ModifyDeviceRuleSettingRequest modifyDeviceRuleSettingRequest = new ModifyDeviceRuleSettingRequest();
        modifyDeviceRuleSettingRequest.ruleSetting = deviceRuleSettingInfo;
        modifyDeviceRuleSettingRequest.setFlag(1<<4);
        ModifyDeviceRuleSettingMessage requestMessage = MessageFactory.buildModifyDeviceRuleSetting(modifyDeviceRuleSettingRequest);
        PendingRequest mPendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(mPendingRequest, new OnResponseListener<ModifyDeviceRuleSettingResponseMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ModifyDeviceRuleSettingResponseMessage message) {
                // Success only logs; the list is not reloaded from this response.
                TimerTaskListActivity taskListActivity = getActivity();
                Log.i("info","ModifyTimerTaskList success-----");
            }

            @Override
            public void onError(Exception e) {
                // Failures go to procError; unlike the edit screen's requests, the exception is
                // not written to the log.
                procError(e);
                Log.i("info","ModifyTimerTaskList onError-----");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 事件监听 定时任务增加
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerTaskAddEvent(TimerTaskAddEvent e) {
        TimerTaskListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // CODE_800 carries no payload, only the signal that a rule setting was added.
        activity.setNeedUpdate(new CodedResponse<>(ProtocolCodes.CODE_800));
    }

    /**
     * 事件监听 定时任务删除
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerTaskDeleteEvent(RuleSettingDeletedEvent e) {
        TimerTaskListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The raw CodedResponse type lets the event's notification field become the CODE_801
        // payload.
        CodedResponse action = new CodedResponse<>(ProtocolCodes.CODE_801);
        action.add(e.notification);
        activity.setNeedUpdate(action);
    }

    /**
     * 事件监听 定时任务信息更新
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerTaskInfoUpdateEvent(RuleSettingInfoChangedEvent e) {
        TimerTaskListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Typed on the event class because the whole event is the CODE_802 payload. The edit
        // screen's handler for this same event sends only its notification field.
        CodedResponse<RuleSettingInfoChangedEvent> action = new CodedResponse<>(ProtocolCodes.CODE_802);
        action.add(e);
        activity.setNeedUpdate(action);
    }


    /**
     * 事件监听 定时任务增加
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerTaskActionAddEvent(TimerTaskActionAddEvent e) {
        TimerTaskListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Same CODE_803 signal with no payload as in the edit screen's handler, so both screens
        // are told about the same action addition.
        activity.setNeedUpdate(new CodedResponse<>(ProtocolCodes.CODE_803));
    }

    /**
     * 事件监听 定时任务删除
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerTaskActionDeleteEvent(DeviceRuleTimerDeletedEvent e) {
        TimerTaskListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // CODE_804 carries the event's notification field, matching the edit screen's handler for
        // this event.
        CodedResponse action = new CodedResponse<>(ProtocolCodes.CODE_804);
        action.add(e.notification);
        activity.setNeedUpdate(action);
    }

    /**
     * 事件监听 定时任务信息更新
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerTaskActionInfoUpdateEvent(RuleTimerInfoChangedEvent e) {
        TimerTaskListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Here CODE_805 carries e.notification, while the edit screen's handler for the same event
        // attaches the whole event object.
        CodedResponse action = new CodedResponse<>(ProtocolCodes.CODE_805);
        action.add(e.notification);
        activity.setNeedUpdate(action);
    }

    /**
     * 删除定时任务
     * @param deviceRuleSettingInfo 单个定时任务信息
     * */
    public void deleteTimerTaskStatus(DeviceRuleSettingInfo deviceRuleSettingInfo){
        // Five fields are copied from the setting: id, device id, type, family id and mode. The
        // caller must therefore pass a fully filled setting, and a null setting throws
        // NullPointerException on the first getter.
        DeleteDeviceRuleSettingRequest deleteDeviceRuleSettingRequest = new DeleteDeviceRuleSettingRequest();
        deleteDeviceRuleSettingRequest.setId(deviceRuleSettingInfo.getId());
        deleteDeviceRuleSettingRequest.setDeviceId(deviceRuleSettingInfo.getDeviceId());
        deleteDeviceRuleSettingRequest.setType(deviceRuleSettingInfo.getType());
        deleteDeviceRuleSettingRequest.setFamilyId(deviceRuleSettingInfo.getFamilyId());
        deleteDeviceRuleSettingRequest.setMode(deviceRuleSettingInfo.getMode());
        DeleteDeviceRuleSettingMessage requestMessage = MessageFactory.buildDeleteDeviceRuleSetting(deleteDeviceRuleSettingRequest);
        PendingRequest mPendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(mPendingRequest, new OnResponseListener<DeleteDeviceRuleSettingResponseMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(DeleteDeviceRuleSettingResponseMessage message) {
                // Success only logs; a deleted rule is not removed from the displayed list by this
                // callback.
                TimerTaskListActivity taskListActivity = getActivity();
                Log.i("info","deleteTimerTaskStatus success-----");
            }

            @Override
            public void onError(Exception e) {
                // Errors go to procError, and the log line carries no exception details.
                procError(e);
                Log.i("info","deleteTimerTaskStatus onError-----");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
