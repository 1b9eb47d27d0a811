/*
 * Loads, pages and deletes device alarms for the security-alarm activity through
 * SmartHomeSocketManager, 15 alarms per request, for the family id stored in UserPrefs. Most
 * callbacks first call the AuthBasePresenter hooks procStart, procFailure, procError or
 * procComplete. They then update the screen from getActivity(), skipping the update when it
 * returns null. refreshAlarms starts from alarm id 0 and replaces the list, loadMoreAlarms
 * continues from a given alarm id and appends, and deleteAlarm removes one entry once the server
 * confirms it. An AlarmListUpdatedEvent subscriber only flags the screen as needing an update.
 */
package app.alarm.presenter;

import android.accounts.NetworkErrorException;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.AlarmListUpdatedEvent;
import com.valrerix.smarthome.model.dto.DeviceAlarmInfoDto;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceAlarmRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceAlarmResponse;
import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo;
import com.valrerix.smarthome.socket.entity.nano.ListDeviceAlarmsResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.person.SecurityAlarmActivity;

import app.socket.response.DeleteDeviceAlarmResponseMessage;
import app.socket.response.ListDeviceAlarmsResponseMessage;
import app.socket.request.DeleteDeviceAlarmMessage;
import app.socket.request.ListDeviceAlarmsMessage;
import app.event.AlarmPushHolder;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.core.notify.ProtocolCodes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 安防告警
 */
public class SecurityAlarmActivityPresenter extends AuthBasePresenter<SecurityAlarmActivity> {


    public SecurityAlarmActivityPresenter(SecurityAlarmActivity target) {
        super(target);
    }

    /**
     * 刷新告警
     */
    public void refreshAlarms() {
        UserPrefs userPrefs = UserPrefs.getInstance();
        // A start id of 0L asks for the first page, and 15 is the page size that loadMoreAlarms
        // also uses.
        ListDeviceAlarmsMessage message = MessageFactory.buildListDeviceAlarms(userPrefs.getFamilyId(), 0L, 15);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<ListDeviceAlarmsResponseMessage>() {
            @Override
            public void onFailure(ListDeviceAlarmsResponseMessage failure) {
                // After the base failure handling, a server failure is shown to the user as a
                // network error on this screen.
                procFailure(failure);
                SecurityAlarmActivity target = getActivity();
                if (target == null) {
                    return;
                }
                target.showNetworkError();
            }

            @Override
            public void onSuccess(ListDeviceAlarmsResponseMessage response) {
                ListDeviceAlarmsResponse result = response.getResponse();
                List<DeviceAlarmInfoDto> alarms = new ArrayList<>();
                // Alarms with category 0 are dropped before display. For example, a page of 15
                // that holds 2 such alarms shows 13.
                for (DeviceAlarmInfo info : result.alarms) {
                    if (info.getCategory() == 0)
                        continue;
                    alarms.add(new DeviceAlarmInfoDto(info));
                }

                SecurityAlarmActivity target = getActivity();
                if (target == null) {
                    return;
                }
                //第一条告警的区域为0时通过事件转发出去
                if (result.alarms.length != 0){
                    // The check reads the raw array rather than the filtered list, so the first
                    // alarm is forwarded even when its category is 0. It is posted as an
                    // AlarmPushHolder tagged "pull". The length test keeps an empty page from
                    // indexing element 0. Because this comes after the null check, nothing is
                    // posted once the activity is gone.
                    DeviceAlarmInfo[] info = result.alarms;
                    if (info[0].getZone() == 0){
                        AlarmPushHolder alarmPushHolder = new AlarmPushHolder("pull",info[0]);
                        EventBus.getDefault().post(alarmPushHolder);
                    }
                }
                // showAlarms receives the filtered list and replaces what the screen showed
                // before.
                target.showAlarms(alarms);
            }

            @Override
            public void onComplete() {
                procComplete();
                SecurityAlarmActivity target = getActivity();
                if (target == null) {
                    return;
                }
                // The refresh indicator is stopped in onComplete, after procComplete.
                target.finishRefreshing();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
                SecurityAlarmActivity target = getActivity();
                if (target == null) {
                    return;
                }
                if (e instanceof NetworkErrorException) {
                    target.showNetworkError();
                } else {
                    target.showLoadFailure();
                }
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * Runs on the main thread and does not reload anything itself. It only passes
     * ProtocolCodes.ALARM_LIST_UPDATE to the screen, which decides when to fetch again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmListUpdatedEvent(AlarmListUpdatedEvent event) {
        SecurityAlarmActivity target = getActivity();
        if (target == null) {
            return;
        }
        target.setNeedUpdate(ProtocolCodes.ALARM_LIST_UPDATE);
    }

    /**
     * 加载更多
     *
     * @param lastAlarmId
     */
    public void loadMoreAlarms(long lastAlarmId) {
        UserPrefs userPrefs = UserPrefs.getInstance();
        // lastAlarmId is the cursor the server pages from, so the caller passes the id of the last
        // alarm it already shows.
        ListDeviceAlarmsMessage message = MessageFactory.buildListDeviceAlarms(userPrefs.getFamilyId(), lastAlarmId, 15);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<ListDeviceAlarmsResponseMessage>() {
            @Override
            public void onFailure(ListDeviceAlarmsResponseMessage failure) {
                // A server failure here only goes to procFailure; the screen keeps its list, and
                // onComplete still ends the refresh indicator.
                procFailure(failure);
            }

            @Override
            public void onSuccess(ListDeviceAlarmsResponseMessage response) {
                ListDeviceAlarmsResponse result = response.getResponse();
                List<DeviceAlarmInfoDto> alarms = new ArrayList<>();
                for (DeviceAlarmInfo info : result.alarms) {
                    if (info.getCategory() == 0)
                        continue;
                    alarms.add(new DeviceAlarmInfoDto(info));
                }

                SecurityAlarmActivity target = getActivity();
                if (target == null) {
                    return;
                }
                target.appendAlarms(alarms);
                // The no-more-data toast depends on the raw reply length. A page made only of
                // category-0 alarms therefore appends nothing and shows no toast.
                if(result.alarms.length==0) {
                    target.showToast("暂无更多数据");
                }
            }

            @Override
            public void onComplete() {
                SecurityAlarmActivity target = getActivity();
                if (target == null) {
                    return;
                }
                target.finishRefreshing();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }
        });
    }

    /**
     * 删除告警
     *
     * @param request
     */
    public void deleteAlarm(final DeleteDeviceAlarmRequest request) {
        DeleteDeviceAlarmMessage message = MessageFactory.buildDeleteDeviceAlarm(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteDeviceAlarmResponseMessage>() {

            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onFailure(DeleteDeviceAlarmResponseMessage failure) {
                procFailure(failure);
            }

            @Override
            public void onSuccess(DeleteDeviceAlarmResponseMessage response) {
                DeleteDeviceAlarmResponse deleteResponse = response.getResponse();
                SecurityAlarmActivity target = getActivity();
                if (target == null) {
                    return;
                }
                // Only a result code of 0 removes the alarm locally; any other code leaves the
                // list and asks the user to retry.
                if (deleteResponse.getResultCode() == 0) {
                    target.removeAlarm(request.getAlarmId());
                    target.showToast("删除成功");
                } else {
                    target.showToast("删除失败，请重试");
                }
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }
        });
    }

}
