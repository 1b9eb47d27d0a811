/*
 * Lists the current family's alarm-type devices for the guard status screen and sends guard status
 * changes through the app-wide presenter. checkAttached reads local storage and shows either the
 * device list or an empty state. updateGuardStatus issues the change and routes failure replies to
 * procFailure and exceptions to procError, both from AuthBasePresenter. Device info, guard status
 * and device update events become update requests on the activity, run on the main thread.
 */
package device.presenter;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceInfoChangedEvent;
import app.prefs.UserPrefs;
import app.socket.response.ModifyDeviceInfoResponseMessage;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceGuardStatusUpdateEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.data.DeviceSubType;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.device.DeviceGuardStatusActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuardStatusPresenter extends AuthBasePresenter<DeviceGuardStatusActivity> {
    public GuardStatusPresenter(DeviceGuardStatusActivity activity) {
        super(activity);
    }

    public void checkAttached() {
        DeviceGuardStatusActivity activity = getActivity();
        if (activity == null) return;

        // The user id and family id come from UserPrefs at call time, so the list follows
        // whichever family is current when this runs.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyID = UserPrefs.getInstance().getFamilyId();

        // Keeps only rows whose subtype is in DeviceSubType.getAlarmSubTypes, sorted ascending by
        // subtype so that devices of one kind sit together.
        List<DeviceInfoEntity> devices = activity.getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.Uid.eq(uid),
                        DeviceInfoEntityDao.Properties.SubType.in(DeviceSubType.getAlarmSubTypes()),
                        DeviceInfoEntityDao.Properties.FamilyId.eq(familyID))
                .orderAsc(DeviceInfoEntityDao.Properties.SubType)
                .build().list();

        // An empty result shows the empty state and returns before showDevices, so showDevices
        // never receives an empty list from here.
        if (devices.isEmpty()) {
            activity.showNoData();
            return;
        }

        activity.showDevices(devices);
    }

    /**
     * indexList and deviceInfo are passed unchanged to setGuardStatus; the success callback only
     * checks whether the activity is attached and changes nothing on screen.
     */
    public void updateGuardStatus(boolean indexList, DeviceInfoEntity deviceInfo) {
        ValreRixAppManager.instance().getPresenter()
                .setGuardStatus(indexList, deviceInfo, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ModifyDeviceInfoResponseMessage response) {
                        DeviceGuardStatusActivity activity = getActivity();
                        if (activity == null) return;
                    }

                    @Override
                    public void onFailure(ModifyDeviceInfoResponseMessage response) {
                        // A reply the server marks as failed goes to procFailure; transport or
                        // parse exceptions go to procError below.
                        procFailure(response);
                    }

                    @Override
                    public void onError(Exception e) {
                        procError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        DeviceGuardStatusActivity activity = getActivity();
        if (activity == null) return;
        // Wraps the change event under DEVICE_INFO_CHANGED so that its content reaches the
        // activity; guard and device updates below send only their code.
        CodedResponse<DeviceInfoChangedEvent> response = new CodedResponse<>(ProtocolCodes.DEVICE_INFO_CHANGED);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceGuardStatusUpdateEvent(DeviceGuardStatusUpdateEvent event) {
        DeviceGuardStatusActivity activity = getActivity();
        if (activity == null) return;
        activity.setNeedUpdate(ProtocolCodes.DEVICE_GUARD_STATUS_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        DeviceGuardStatusActivity activity = getActivity();
        if (activity == null) return;
        activity.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
    }
}
