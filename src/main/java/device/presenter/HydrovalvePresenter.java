/*
 * Backs the water-valve screen. It sends a leakage-point modify request, reads a device's leakage
 * points from the local greenDAO table, and forwards device commands through the app-wide
 * presenter. Four main-thread bus handlers wrap leakage, leakage-point, alarm and integer status
 * events in coded responses for the activity's setNeedUpdate. Three of these handlers share the
 * name onDeviceStatusChangedEvent, and EventBus tells them apart by parameter type.
 */
package device.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.LeakagePointEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.LeakagePointEntity;
import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.socket.entity.nano.ModifyWaterLeakagePointRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;
import com.valrerix.smarthome.ui.device.HydrovalveActivity;

import app.socket.command.ControlRequest;
import app.socket.request.ModifyWaterLeakagePointMessage;
import app.socket.response.ModifyWaterLeakagePointReadMessage;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.event.ApplianceEntityHolder;
import app.event.LeakagePointEvent;
import app.event.IntHolder;
import app.event.WaterLeakageChangedEvent;
import app.event.AlarmInfoHolder;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HydrovalvePresenter extends DeviceBasePresenter<HydrovalveActivity> {

    public HydrovalvePresenter(HydrovalveActivity activity) {
        super(activity);
    }

    /**
     * Deletion is sent as a modify request that the caller has already built. On success, the
     * screen shows a toast saying the leak node was deleted.
     */
    public void deleteLeakagePoint(final ModifyWaterLeakagePointRequest request) {
        ModifyWaterLeakagePointMessage message = MessageFactory.buildModifyWaterLeakagePoint(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyWaterLeakagePointReadMessage>() {
            @Override
            public void onFailure(ModifyWaterLeakagePointReadMessage message) {
                procFailure(message);
            }

            @Override
            public void onSuccess(ModifyWaterLeakagePointReadMessage message) {
                HydrovalveActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.showToast("删除漏水节点成功");
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * Reads from the local database, not the server. Only rows matching the user id and family id
     * from UserPrefs, plus the device's device id and sub id, are returned; an empty list means
     * none are stored.
     */
    public List<LeakagePointEntity> queryLeakagePoints(DeviceInfoEntity entity) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return ValreRixAppManager.instance().getAppComponent().getLeakagePointEntityDao().queryBuilder()
                .where(LeakagePointEntityDao.Properties.familyId.eq(familyId),
                        LeakagePointEntityDao.Properties.uid.eq(uid),
                        LeakagePointEntityDao.Properties.deviceId.eq(entity.getDeviceId()),
                        LeakagePointEntityDao.Properties.subId.eq(entity.getSubId())
                ).list();
    }

    /**
     * Does nothing if the activity is gone; otherwise it replaces the screen's leakage points with
     * a fresh query result.
     */
    public void refreshLeakagePoints(DeviceInfoEntity deviceInfoEntity) {
        HydrovalveActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setLeakagePoints(queryLeakagePoints(deviceInfoEntity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(WaterLeakageChangedEvent e) {
        HydrovalveActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The response is raw-typed, so the notification is added without a type check. The
        // activity tells it apart by the CODE_181 code.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_181);
        response.add(e.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(LeakagePointEvent e) {
        HydrovalveActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Same wrapping as above, but for a single leakage point under CODE_182.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_182);
        response.add(e.point);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHydrovalveAlarmUpdateEvent(AlarmInfoHolder e) {
        HydrovalveActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The whole alarm holder is passed on, not one of its fields.
        CodedResponse<AlarmInfoHolder> response = new CodedResponse<>(ProtocolCodes.CODE_702);
        response.add(e);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(IntHolder e) {
        HydrovalveActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only the holder's int value is passed on, boxed as an Integer under CODE_180.
        CodedResponse<Integer> response = new CodedResponse<>(ProtocolCodes.CODE_180);
        response.add(e.value);
        activity.setNeedUpdate(response);
    }

    public void sendDeviceCommand(ControlRequest request, DeviceInfoEntity entity) {
        // Only failure and error are overridden. In both, an ApplianceEntityHolder carrying
        // DeviceBaseActivity's class and the entity as passed in is posted on the default bus, and
        // then the base handler runs.
        ValreRixAppManager.instance().getPresenter().sendControlRequest(request, new OnResponseListener() {
            @Override
            public void onFailure(Message message) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, entity));
                procFailure(message);
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, entity));
                procError(e);
            }
        });
    }
}
