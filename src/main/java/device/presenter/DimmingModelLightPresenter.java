/*
 * Drives the dimming light screen that has modes: it reads device rows from the greenDAO store,
 * sends dimming and power commands, and unlinks a device over the socket. queryDevices picks its
 * filter from the type argument, and queryDevice never returns null. Control calls go through the
 * inherited sendControlRequest or the app presenter's switchDevice; their failures re-post the
 * entity on EventBus before procFailure or procError. unlinkDevice ties its request lifecycle to
 * the screen: a loading dialog on start, a toast on the outcome and dialog dismissal on complete,
 * with each step skipped if the activity is gone.
 */
package device.presenter;

import app.event.ApplianceEntityHolder;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.command.ApplianceControlCommand;
import app.socket.request.ModifyDeviceInfoMessage;
import app.socket.response.CtrlDeviceResponseMessage;
import app.socket.response.ModifyDeviceInfoResponseMessage;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;
import com.valrerix.smarthome.ui.device.DimmingModelLightActivity;
import com.valrerix.smarthome.ui.home.MainIndexFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

public class DimmingModelLightPresenter extends DeviceBasePresenter<DimmingModelLightActivity> {
    /**
     * 创建一个DeviceBasePresenter
     *
     * @param view 用来处理业务逻辑的View视图
     */
    public DimmingModelLightPresenter(DimmingModelLightActivity view) {
        super(view);
    }

    /**
     * The filter depends on type. Type 4 matches family, idx, device id and uid. Types 5 and 6
     * skip the database. Any other type matches family, device id and idx, and when sid is 1 it
     * also requires LinkState 0. For example, type 2 with sid 1 returns only entries with link
     * state 0, while type 2 with sid 3 returns every link state.
     */
    public List<DeviceInfoEntity> queryDevices(int type, long familyId, int idx, int sid, long uid, int deviceId) {
        AbstractDao<DeviceInfoEntity, Long> mDeviceInfoEntityDao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
        List<DeviceInfoEntity> deviceInfoEntities;
        if (type == 4) {

            deviceInfoEntities = mDeviceInfoEntityDao.queryBuilder().where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                    DeviceInfoEntityDao.Properties.Idx.eq(idx),
                    DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId),
                    DeviceInfoEntityDao.Properties.Uid.eq(uid)).build().list();
        } else if (type == 5 || type == 6) {
            // A fresh ArrayList gives callers a non-null, empty and mutable list for these types.
            deviceInfoEntities = new ArrayList<>();
        } else {
            if (sid != 1) {
                deviceInfoEntities = mDeviceInfoEntityDao.queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                                DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId),
                                DeviceInfoEntityDao.Properties.Idx.eq(idx)).build().list();
            } else {
                deviceInfoEntities = mDeviceInfoEntityDao.queryBuilder().where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.Idx.eq(idx),
                        DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId),
                        DeviceInfoEntityDao.Properties.LinkState.eq(0)).build().list();
            }
        }


        return deviceInfoEntities;
    }

    public void sendDimmingCommand(final DeviceInfoEntity deviceInfoEntity, int value) {

        DimmingModelLightActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ApplianceControlCommand command = new ApplianceControlCommand(deviceInfoEntity, value);
        sendControlRequest(command);


    }

    /**
     * Same as sendDimmingCommand, except ctrlSchema is passed on through the three-argument
     * command constructor.
     */
    public void sendDimmingCommandEx(final DeviceInfoEntity deviceInfoEntity, int value, int ctrlSchema) {

        DimmingModelLightActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ApplianceControlCommand command = new ApplianceControlCommand(deviceInfoEntity, value, ctrlSchema);
        sendControlRequest(command);

    }

    public void switchPower(final DeviceInfoEntity deviceInfoEntity) {

        // Current value 0x00 requests true and anything else requests false; failure and error
        // re-post the entity to DeviceBaseActivity subscribers first.
        ValreRixAppManager.instance().getPresenter().switchDevice((deviceInfoEntity.value == 0x00), deviceInfoEntity, new OnResponseListener<CtrlDeviceResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(CtrlDeviceResponseMessage message) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfoEntity));
                procFailure(message);
            }

            @Override
            public void onSuccess(CtrlDeviceResponseMessage message) {

            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfoEntity));
                procError(e);
            }
        });


    }

    /**
     * Here the caller chooses the state, and on failure or error the holder is addressed to
     * MainIndexFragment instead.
     */
    public void sendPowerState(boolean power, final DeviceInfoEntity deviceInfo) {
        ValreRixAppManager.instance().getPresenter().switchDevice(power, deviceInfo, new OnResponseListener() {
            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(MainIndexFragment.class, deviceInfo));
                procError(e);
            }

            @Override
            public void onFailure(Message message) {
                EventBus.getDefault().post(new ApplianceEntityHolder(MainIndexFragment.class, deviceInfo));
                procFailure(message);
            }
        });
    }

    /**
     * Matches uid, family and device id with unique(), and greenDAO's unique() throws if more than
     * one row matches.
     */
    public DeviceEntity queryDevice(long userId, int familyId, int deviceId) {

        AbstractDao<DeviceEntity, Long> mDeviceEntityDao = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao();
        DeviceEntity deviceEntities = mDeviceEntityDao.queryBuilder().where(DeviceEntityDao.Properties.Uid.eq(userId),
                DeviceEntityDao.Properties.FamilyId.eq(familyId),
                DeviceEntityDao.Properties.DeviceId.eq(deviceId)).build().unique();
        // When no row exists, an empty DeviceEntity is returned so callers never get null.
        return deviceEntities != null ? deviceEntities : new DeviceEntity();
    }


    /**
     * Builds a ModifyDeviceInfoMessage from the device id and entity, wraps it in a PendingRequest
     * and sends it through the socket manager singleton. Each callback fetches the activity again
     * because it may have been destroyed while the request was in flight.
     */
    public void unlinkDevice(long deviceId, final DeviceInfoEntity deviceInfoEntity) {
        ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceInfoById(deviceId, deviceInfoEntity);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onStart() {

                DimmingModelLightActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                activity.showLoadingDialog();
            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage message) {

                DimmingModelLightActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // Maps the server error code to a message and falls back to a fixed retry text
                // when no mapping exists.
                String errMsg = ValreRixErrorCode.getMessage(message.getErrorCode());
                if (errMsg == null) {
                    errMsg = "操作失败，请重试";
                }
                activity.showToast(errMsg);

            }

            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage message) {

                DimmingModelLightActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                activity.showToast("取消关联成功");
            }

            @Override
            public void onComplete() {
                // onComplete closes the dialog that onStart opened, again only when the activity
                // is still present.
                DimmingModelLightActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                activity.cancelLoadingDialog();
            }

        });

    }
}
