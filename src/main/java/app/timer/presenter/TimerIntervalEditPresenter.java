/*
 * Drives the interval-timer edit screen. Each request method builds a request object, wraps it
 * with MessageFactory and sends it as a PendingRequest through the shared SmartHomeSocketManager,
 * with an anonymous OnResponseListener. Only the single-rule fetch passes data back to the
 * activity, by applying the first returned rule setting. The modify and delete requests log on
 * success and pass failures to procError. Four EventBus handlers turn timer notifications into
 * CodedResponse objects tagged with a ProtocolCodes value and hand them to setNeedUpdate, and
 * every path that calls into the activity first checks getActivity for null.
 */
package app.timer.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.TimerTaskActionAddEvent;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleTimerRequest;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo;
import com.valrerix.smarthome.socket.entity.nano.GetDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.entity.nano.GetDeviceRuleSettingResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleTimerRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.timer.TimerIntervalEditActivity;

import app.socket.response.GetDeviceRuleSettingResponseMessage;
import app.socket.response.DeleteDeviceRuleTimerResponseMessage;
import app.main.core.socket.message.response.ModifyDeviceRuleSettingResponseMessage;
import app.socket.response.ModifyDeviceRuleTimerResponseMessage;
import app.socket.request.DeleteDeviceRuleTimerMessage;
import app.socket.request.GetDeviceRuleSettingMessage;
import app.socket.request.ModifyDeviceRuleSettingMessage;
import app.socket.request.ModifyDeviceRuleTimerMessage;
import app.event.DeviceRuleTimerDeletedEvent;
import app.event.RuleTimerInfoChangedEvent;
import app.event.RuleSettingInfoChangedEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Typed on TimerIntervalEditActivity, so getActivity yields that screen and the event handlers can
 * call its setNeedUpdate and applyRuleSetting directly.
 */
public class TimerIntervalEditPresenter extends AuthBasePresenter<TimerIntervalEditActivity> {

    /**
     * Hands the screen to AuthBasePresenter. The class declares no fields of its own, so every
     * request and handler reaches the screen only through getActivity.
     */
    public TimerIntervalEditPresenter(TimerIntervalEditActivity activity) {
        super(activity);
    }

    /**
     * 获取单个定时任务详情
     * @param status 禁用启用
     * @param subcludeWeek 所在周
     * @param id 定时任务id
     * */
    public void getSingleTimerTask(int status,int subcludeWeek, final long id ){
        // The request combines the caller's status, week and rule id with the current family id,
        // so one call fetches one rule setting for one family.
        GetDeviceRuleSettingRequest request = new GetDeviceRuleSettingRequest();
        request.setStatus(status); //status 启用禁用
        request.setWeek(subcludeWeek);
        request.setId(id);
        // intValue unboxes the stored family id, so UserPrefs must already hold one, or this line
        // throws NullPointerException before anything is sent.
        request.setFamilyId(UserPrefs.getInstance().getFamilyId().intValue());
        // Serializes the whole request with Gson into the info log on every call.
        Log.i("info","getSingleTimerTask request-----"+new Gson().toJson(request));
        GetDeviceRuleSettingMessage requestMessage = MessageFactory.buildGetDeviceRuleSetting(request);
        PendingRequest mPendingRequest = new PendingRequest(requestMessage);
        // The listener's type parameter makes onSuccess receive a
        // GetDeviceRuleSettingResponseMessage, whose getResponse gives the decoded response.
        SmartHomeSocketManager.getInstance().sendRequest(mPendingRequest, new OnResponseListener<GetDeviceRuleSettingResponseMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GetDeviceRuleSettingResponseMessage message) {
                TimerIntervalEditActivity timerIntervalEditActivity = getActivity();
                // The response is unwrapped before the activity null check, so it is read even
                // when nothing will be shown.
                GetDeviceRuleSettingResponse getDeviceRuleSettingResponse = message.getResponse();
                if (timerIntervalEditActivity != null) {
                    DeviceRuleSettingInfo [] deviceRuleSettingInfos = getDeviceRuleSettingResponse.ruleSettings;
                    // Only the first entry is used. A response with three rule settings applies
                    // entry 0 and drops the other two, and an empty array leaves the screen
                    // unchanged.
                    if(deviceRuleSettingInfos.length > 0){
                        timerIntervalEditActivity.applyRuleSetting(deviceRuleSettingInfos[0]);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // procError from AuthBasePresenter handles the failure before the log line;
                // nothing is shown through applyRuleSetting on this path.
                procError(e);
                Log.i("info","getTimerTaskList onError-----");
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
    public void onTimerTaskActionAddEvent(TimerTaskActionAddEvent e) {
        // ThreadMode.MAIN delivers this on the Android main thread, so the activity's views can be
        // updated from setNeedUpdate without switching threads.
        TimerIntervalEditActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // CODE_803 is sent with no payload, so the activity gets only the signal and not the
        // event's contents.
        activity.setNeedUpdate(new CodedResponse<>(ProtocolCodes.CODE_803));
    }

    /**
     * 事件监听 定时任务删除
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerTaskActionDeleteEvent(DeviceRuleTimerDeletedEvent e) {
        TimerIntervalEditActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The raw CodedResponse type lets the event's notification field, rather than the event
        // itself, be added as the CODE_804 payload.
        CodedResponse action = new CodedResponse<>(ProtocolCodes.CODE_804);
        action.add(e.notification);
        activity.setNeedUpdate(action);
    }

    /**
     * 事件监听 定时任务信息更新
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerTaskActionInfoUpdateEvent(RuleTimerInfoChangedEvent e) {
        TimerIntervalEditActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Unlike the delete handler, this attaches the whole RuleTimerInfoChangedEvent, so the
        // activity receives the event object under CODE_805.
        CodedResponse<RuleTimerInfoChangedEvent> action = new CodedResponse<>(ProtocolCodes.CODE_805);
        action.add(e);
        activity.setNeedUpdate(action);
    }


    /**
     * 事件监听 定时任务状态更新
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerTaskInfoUpdateEvent(RuleSettingInfoChangedEvent e) {
        TimerIntervalEditActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // CODE_802 carries only the event's notification field, built raw-typed like the delete
        // handler.
        CodedResponse action = new CodedResponse<>(ProtocolCodes.CODE_802);
        action.add(e.notification);
        activity.setNeedUpdate(action);
    }

    /**
     * 更新定时任务状态
     * @param deviceRuleSettingInfo 单个定时任务信息
     * */
    public void modifyTimerTaskSlop(DeviceRuleSettingInfo deviceRuleSettingInfo){

        // The caller's setting goes out unchanged as ruleSetting with no flag set;
        // modifyTimerTaskSlopWithType sends the same request with a caller-chosen flag.
        ModifyDeviceRuleSettingRequest modifyDeviceRuleSettingRequest = new ModifyDeviceRuleSettingRequest();
        modifyDeviceRuleSettingRequest.ruleSetting = deviceRuleSettingInfo;
        ModifyDeviceRuleSettingMessage requestMessage = MessageFactory.buildModifyDeviceRuleSetting(modifyDeviceRuleSettingRequest);
        PendingRequest mPendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(mPendingRequest, new OnResponseListener<ModifyDeviceRuleSettingResponseMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ModifyDeviceRuleSettingResponseMessage message) {
                // Success only logs. Nothing on the screen changes from this response itself.
                TimerIntervalEditActivity timerIntervalEditActivity = getActivity();
                Log.i("info","modifyTimerTaskSlop success-----");
            }

            @Override
            public void onError(Exception e) {
                // Failures go to procError first, and the exception text is appended to the log
                // line.
                procError(e);
                Log.i("info","modifyTimerTaskSlop onError-----"+e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 设备控制操作（滑动控制）
     * */
    public void modifyDeviceAction(DeviceRuleInfo deviceRuleInfo){

        // Sends a rule-timer change rather than a rule-setting change, so it uses the
        // ModifyDeviceRuleTimer message and response types.
        ModifyDeviceRuleTimerRequest modifyDeviceRuleTimerRequest = new ModifyDeviceRuleTimerRequest();
        modifyDeviceRuleTimerRequest.ruleInfo = deviceRuleInfo;
        // The flag is fixed at 1<<4, which is 16, the same value
        // TimerTaskListPresenter.modifyTimerTaskList sends on its rule-setting request.
        modifyDeviceRuleTimerRequest.setFlag(1<<4);
        ModifyDeviceRuleTimerMessage requestMessage = MessageFactory.buildModifyDeviceRuleTimer(modifyDeviceRuleTimerRequest);
        PendingRequest mPendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(mPendingRequest, new OnResponseListener<ModifyDeviceRuleTimerResponseMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ModifyDeviceRuleTimerResponseMessage message) {
                // Success only logs; the activity is not called from this callback.
                TimerIntervalEditActivity timerIntervalEditActivity = getActivity();
                Log.i("info","modifyDeviceAction success-----");
            }

            @Override
            public void onError(Exception e) {
                procError(e);
                Log.i("info","modifyDeviceAction onError-----"+e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 更新定时任务slop
     * @param deviceRuleSettingInfo model
     * */
    public void modifyTimerTaskSlopWithType(DeviceRuleSettingInfo deviceRuleSettingInfo , int canAutoDeleteFlag){

        ModifyDeviceRuleSettingRequest modifyDeviceRuleSettingRequest = new ModifyDeviceRuleSettingRequest();
        modifyDeviceRuleSettingRequest.ruleSetting = deviceRuleSettingInfo;
        // canAutoDeleteFlag is copied into the request as given, with no check of its value; it is
        // the only difference from modifyTimerTaskSlop.
        modifyDeviceRuleSettingRequest.setFlag(canAutoDeleteFlag);
        ModifyDeviceRuleSettingMessage requestMessage = MessageFactory.buildModifyDeviceRuleSetting(modifyDeviceRuleSettingRequest);
        PendingRequest mPendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(mPendingRequest, new OnResponseListener<ModifyDeviceRuleSettingResponseMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ModifyDeviceRuleSettingResponseMessage message) {
                TimerIntervalEditActivity timerIntervalEditActivity = getActivity();
                // This log text is the same as modifyTimerTaskSlop's, so the two requests produce
                // identical success lines.
                Log.i("info","modifyTimerTaskSlop success-----");
            }

            @Override
            public void onError(Exception e) {
                procError(e);
                Log.i("info","modifyTimerTaskSlop onError-----"+e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 删除设备控制操作
     * @param deviceRuleTimerId 定时任务的ID
     * */
    public void deleteDeviceAction(long deviceRuleTimerId){
        DeleteDeviceRuleTimerRequest deleteDeviceRuleTimerRequest = new DeleteDeviceRuleTimerRequest();
        // Only the timer id is set on this request; unlike getSingleTimerTask, no family id is
        // added.
        deleteDeviceRuleTimerRequest.setTimerId(deviceRuleTimerId);
        DeleteDeviceRuleTimerMessage requestMessage = MessageFactory.buildDeleteDeviceRuleTimer(deleteDeviceRuleTimerRequest);
        PendingRequest mPendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(mPendingRequest, new OnResponseListener<DeleteDeviceRuleTimerResponseMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(DeleteDeviceRuleTimerResponseMessage message) {
                // Success only logs; the activity is not called from this callback.
                TimerIntervalEditActivity timerIntervalEditActivity = getActivity();
                Log.i("info","deleteDeviceAction success-----");
            }

            @Override
            public void onError(Exception e) {
                // Errors reach procError, and the exception is appended to the log line.
                procError(e);
                Log.i("info","deleteDeviceAction onError-----"+e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 重新排序
     * @param orders 排序的ID
     * */
    public void setFamilyTypeSort(String[] orders, int codeHash, int operationType){
        // Sorting is delegated to the app-wide presenter from ValreRixAppManager. Returning false
        // from isNotify sets that listener option off for this call. The callbacks only log.
        ValreRixAppManager.instance().getPresenter().sortFamilyTypes(orders, codeHash, operationType, new OnResponseListener<Message>() {

            // onStart and onComplete read getActivity and return early when it is null; when an
            // activity is present they do nothing more either.
            @Override
            public void onStart() {
                TimerIntervalEditActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
            }

            @Override
            public void onSuccess(Message result) {
                // Here the null check comes before the log line, so a success with no activity
                // attached logs nothing, while onFailure and onError log either way.
                TimerIntervalEditActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                Log.i("info","setFamilyTypeSort onSuccess---");
            }

            // onFailure gets a Message result and onError gets an exception. Neither calls
            // procError, unlike the socket requests above.
            @Override
            public void onFailure(Message result) {
                Log.i("info","setFamilyTypeSort onFailure---");
            }

            @Override
            public void onError(Exception ex) {

                Log.i("info","setFamilyTypeSort onError---");
            }

            @Override
            public void onComplete() {
                TimerIntervalEditActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
            }

            @Override
            public boolean isNotify() {
                return false;
            }
        });
    }

}
