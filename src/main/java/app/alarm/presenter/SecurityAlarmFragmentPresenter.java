/*
 * Backs the security-alarm fragment, where it loads, refreshes and deletes device alarms and marks
 * alarm messages read, all through SmartHomeSocketManager. Pages are 15 alarms for the UserPrefs
 * family id; each page drops category-0 alarms and is sorted by device type, largest first.
 * refreshAlarms replaces the fragment's list, loadAlarms appends a page from a cursor, and
 * deleteAlarm removes one alarm once the server confirms. Refresh and delete call reload() in
 * onStart and refresh() in onComplete, errors go to the FragmentPresenter handlers, and every
 * fragment update is skipped when getTarget() returns null.
 */
package app.alarm.presenter;

import android.accounts.NetworkErrorException;

import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.AlarmListUpdatedEvent;
import com.valrerix.smarthome.model.dto.DeviceAlarmInfoDto;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceAlarmRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceAlarmResponse;
import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo;
import com.valrerix.smarthome.socket.entity.nano.ListDeviceAlarmsResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyUserFamilyMsgResponse;
import com.valrerix.smarthome.socket.entity.nano.UserFamilyMsg;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.person.SecurityAlarmFragment;

import app.socket.response.ModifyUserFamilyMsgReadMessage;
import app.socket.response.DeleteDeviceAlarmResponseMessage;
import app.socket.response.ListDeviceAlarmsResponseMessage;
import app.socket.request.ModifyUserFamilyMsgMessage;
import app.socket.request.DeleteDeviceAlarmMessage;
import app.socket.request.ListDeviceAlarmsMessage;
import app.event.MessageHolder;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.core.notify.ProtocolCodes;
import app.ui.fragment.presenter.FragmentPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 告警消息presenter
 */
public class SecurityAlarmFragmentPresenter extends FragmentPresenter<SecurityAlarmFragment> {

    public SecurityAlarmFragmentPresenter(SecurityAlarmFragment target) {
        super(target);
        // Registering here is what lets onAlarmListUpdatedEvent below receive
        // AlarmListUpdatedEvent posts.
        EventBus.getDefault().register(this);
    }


    /**
     * lastAlarmId is the paging cursor, and the page that comes back is appended with addAlarms
     * rather than replacing the list.
     */
    public void loadAlarms(long lastAlarmId) {
        UserPrefs userPrefs = UserPrefs.getInstance();

        ListDeviceAlarmsMessage message = MessageFactory.buildListDeviceAlarms(userPrefs.getFamilyId(), lastAlarmId, 15);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<ListDeviceAlarmsResponseMessage>() {
            @Override
            public void onFailure(ListDeviceAlarmsResponseMessage failure) {
                handleServerMessage(failure);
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

                SecurityAlarmFragment target = (SecurityAlarmFragment) getTarget();
                if (target == null) {
                    return;
                }
                // Each page is sorted on its own before it is appended, so ordering holds within a
                // page but not across pages. For example, device types 1, 4, 2 become 4, 2, 1.
                Collections.sort(alarms, new Comparator<DeviceAlarmInfoDto>() {
                    @Override
                    public int compare(DeviceAlarmInfoDto lhs, DeviceAlarmInfoDto rhs) {
                        if (rhs.getDeviceType() > lhs.getDeviceType()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                });
                target.addAlarms(alarms);
                // As in the activity presenter, the toast checks the unfiltered reply length, so
                // it appears only when the server returned no alarms at all.
                if(result.alarms.length==0) {
                    target.showToast("暂无更多数据");
                }
            }

            @Override
            public void onComplete() {
                SecurityAlarmFragment target = (SecurityAlarmFragment) getTarget();
                if (target == null) {
                    return;
                }
                // The loading indicator is ended in onComplete; a null fragment skips it.
                target.finishLoading();
            }

            @Override
            public void onError(Exception e) {
                handleError(e);
            }
        });
    }

    /**
     * count is sent in the request and, after the server accepts it, passed to the fragment's
     * markAlarmRead so the local state follows the server. No reload() or refresh() surrounds this
     * request.
     */
    public void markAlarmRead(final long count, int uid, int type) {
        ModifyUserFamilyMsgMessage message = MessageFactory.buildModifyUserFamilyMsg(count, uid, type);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<ModifyUserFamilyMsgReadMessage>() {
            @Override
            public void onFailure(ModifyUserFamilyMsgReadMessage failure) {
                handleServerMessage(failure);
            }

            @Override
            public void onSuccess(ModifyUserFamilyMsgReadMessage response) {
                SecurityAlarmFragment target = (SecurityAlarmFragment) getTarget();
                if (target == null) {
                    return;
                }
                UserPrefs userPrefs = UserPrefs.getInstance();
                userPrefs.getUid();
                List<UserFamilyMsg> temp = new ArrayList<>();
                ModifyUserFamilyMsgResponse result = response.getResponse();
                // Only reaching onSuccess matters here; the response contents are not checked.
                target.markAlarmRead(count);

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Exception e) {
                handleError(e);
            }
        });
    }

    /**
     * Starts from alarm id 0 with the same page size of 15. The result replaces the fragment's
     * list through setAlarms instead of appending.
     */
    public void refreshAlarms() {
        UserPrefs userPrefs = UserPrefs.getInstance();
        ListDeviceAlarmsMessage message = MessageFactory.buildListDeviceAlarms(userPrefs.getFamilyId(), 0L, 15);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<ListDeviceAlarmsResponseMessage>() {
            @Override
            public void onFailure(ListDeviceAlarmsResponseMessage failure) {
                // After the base handler runs, the fragment also shows its network-error view for
                // a server failure.
                handleServerMessage(failure);
                SecurityAlarmFragment target = (SecurityAlarmFragment) getTarget();
                if (target == null) {
                    return;
                }
                target.showNetworkError();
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
                SecurityAlarmFragment target = (SecurityAlarmFragment) getTarget();
                if (target == null) {
                    return;
                }
                // 按设备类型降序排序
                Collections.sort(alarms, new Comparator<DeviceAlarmInfoDto>() {
                    @Override
                    public int compare(DeviceAlarmInfoDto lhs, DeviceAlarmInfoDto rhs) {
                        if (rhs.getDeviceType() > lhs.getDeviceType()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                });
                // setAlarms receives the filtered, sorted first page and discards what was shown
                // before.
                target.setAlarms(alarms);
            }

            @Override
            public void onComplete() {
                // refresh() here closes the reload() called in onStart and runs even when the
                // fragment is gone.
                refresh();
                SecurityAlarmFragment target = (SecurityAlarmFragment) getTarget();
                if (target == null) {
                    return;
                }
                target.finishLoading();
            }

            @Override
            public void onError(Exception e) {
                handleError(e);
                SecurityAlarmFragment target = (SecurityAlarmFragment) getTarget();
                if (target == null) {
                    return;
                }
                // NetworkErrorException shows the network-error view; every other exception shows
                // the load-failure view.
                if (e instanceof NetworkErrorException) {
                    target.showNetworkError();
                } else {
                    target.showLoadFailure();
                }
            }

            @Override
            public void onStart() {
                reload();
            }
        });
    }

    /**
     * Runs on the main thread and only flags the fragment with ProtocolCodes.ALARM_LIST_UPDATE;
     * the fragment decides when to load again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmListUpdatedEvent(AlarmListUpdatedEvent event) {
        SecurityAlarmFragment target = (SecurityAlarmFragment) getTarget();
        if (target == null) {
            return;
        }
        target.setNeedUpdate(ProtocolCodes.ALARM_LIST_UPDATE);
    }

    public void deleteAlarm(final DeleteDeviceAlarmRequest request) {
        DeleteDeviceAlarmMessage message = MessageFactory.buildDeleteDeviceAlarm(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteDeviceAlarmResponseMessage>() {

            @Override
            public void onStart() {
                reload();
            }

            @Override
            public void onFailure(DeleteDeviceAlarmResponseMessage failure) {
                // Error code 10004 posts a MessageHolder with a fixed text on the default EventBus
                // instead of going through handleServerMessage.
                if (failure.getErrorCode() == 10004){
                    EventBus.getDefault().post(new MessageHolder("没有权限，请联系业主"));
                }else {
                    handleServerMessage(failure);
                }
            }

            @Override
            public void onSuccess(DeleteDeviceAlarmResponseMessage response) {
                DeleteDeviceAlarmResponse deleteResponse = response.getResponse();
                SecurityAlarmFragment target = (SecurityAlarmFragment) getTarget();
                if (target == null) {
                    return;
                }
                // Only result code 0 removes the alarm from the fragment; any other value shows
                // the retry toast and keeps the alarm listed.
                if (deleteResponse.getResultCode() == 0) {
                    target.removeAlarm(request.getAlarmId());
                    target.showToast("删除成功");
                } else {
                    target.showToast("删除失败，请重试");
                }
            }

            @Override
            public void onComplete() {
                refresh();
            }

            @Override
            public void onError(Exception e) {
                handleError(e);
            }
        });
    }
}
