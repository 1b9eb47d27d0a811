/*
 * Backs the infrared detector screen. It sends power on/off changes through the app-wide presenter
 * and loads the device record from the local database into the activity. loadDevice closes the
 * screen when no matching record exists. Device-update bus events only mark the activity for
 * update under CODE_32.
 */
package device.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.ui.device.IRDetectorActivity;

import app.socket.response.ModifyDeviceInfoResponseMessage;
import app.prefs.UserPrefs;
import app.core.notify.ProtocolCodes;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IrDetectorPresenter extends DeviceBasePresenter<IRDetectorActivity> {
    public IrDetectorPresenter(IRDetectorActivity view) {
        super(view);
    }

    /**
     * Sends the power setting through the app-wide presenter's modifyDeviceInfoPower. Failure and
     * error go to the base proc handlers.
     */
    public void sendIrDetectorSetting(boolean on, DeviceInfoEntity entity) {
        ValreRixAppManager.instance().getPresenter().modifyDeviceInfoPower(on, entity, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage message) {
                procFailure(message);
            }

            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage message) {
                IRDetectorActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }
        });
    }

    public void loadDevice(DeviceInfoEntity entity) {
        IRDetectorActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The query matches on the user id and family id from UserPrefs, plus the entity's device
        // id and sub id. It reads the result with unique, so it expects at most one row.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        int deviceId = entity.getDeviceId();
        DeviceInfoEntity deviceInfoEntity = (DeviceInfoEntity) activity.getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.uid.eq(uid),
                        DeviceInfoEntityDao.Properties.deviceId.eq(deviceId),
                        DeviceInfoEntityDao.Properties.subId.eq(entity.getSubId())
                ).build().unique();
        // With no stored record for this device, the screen is finished and nothing is set.
        if (deviceInfoEntity == null) {
            activity.finish();
            return;
        }
        // The device is set before onDeviceUpdated and refreshUi, so both of them see the freshly
        // loaded record.
        activity.setDevice(deviceInfoEntity);
        activity.onDeviceUpdated();
        activity.refreshUi();
    }

    /**
     * Overrides the base handler and only marks the activity with CODE_32; the reload itself is
     * left to the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent e) {
        IRDetectorActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }
}
