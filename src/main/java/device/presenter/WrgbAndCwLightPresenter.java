/*
 * Presenter for the colour and cool/warm light screen. It sends one-value and two-value control
 * commands through the inherited sendControlRequest and toggles the light through the app-wide
 * presenter. It also sends an RGBW setting over the shared socket manager and runs two local
 * database queries for devices. The RGBW request is the only path here that brackets the exchange
 * with procStart and procComplete, and the only one that closes the screen on success. The query
 * methods read DAOs from the app component and do not touch the activity.
 */
package device.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.socket.entity.nano.SetDeviceRGBWRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;
import com.valrerix.smarthome.ui.device.WrgbAndCwLightActivity;

import app.event.ApplianceEntityHolder;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.command.ApplianceControlCommand;
import app.socket.request.SetDeviceRGBWMessage;
import app.socket.response.CtrlDeviceResponseMessage;
import app.socket.response.SetDeviceRGBWResponseMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

/**
 * 冷暖light 颜色
 */
public class WrgbAndCwLightPresenter extends DeviceBasePresenter<WrgbAndCwLightActivity> {
    public WrgbAndCwLightPresenter(WrgbAndCwLightActivity wrgbAndCwLightControlActivity) {
        super(wrgbAndCwLightControlActivity);
    }

    public void sendCommand(DeviceInfoEntity deviceInfoEntity, int i) {
        final WrgbAndCwLightActivity rgbwLightControlActivity = getActivity();
        // Sending is skipped while no activity is attached, even though the command uses only the
        // arguments.
        if (rgbwLightControlActivity == null) return;
        sendControlRequest(new ApplianceControlCommand(deviceInfoEntity, i));
    }

    /**
     * 改变灯的开关状态
     */
    public void toggleDevice(final DeviceInfoEntity deviceInfoEntity) {
        // A stored value of 0 requests on, and any other value requests off.
        boolean turnOn = deviceInfoEntity.value == 0;
        ValreRixAppManager.instance().getPresenter().setDeviceSwitch(turnOn, deviceInfoEntity, new OnResponseListener<CtrlDeviceResponseMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CtrlDeviceResponseMessage response) {
            }

            @Override
            public void onFailure(CtrlDeviceResponseMessage response) {
                // The device entity is posted to DeviceBaseActivity before failures and errors are
                // reported.
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfoEntity));
                procFailure(response);
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfoEntity));
                procError(e);
            }
        });
    }

    public void sendColorCommand(DeviceInfoEntity deviceInfoEntity, int i, int k) {
        final WrgbAndCwLightActivity rgbwLightControlActivity = getActivity();
        // Same guard as sendCommand. The two-argument command constructor carries the extra value
        // k.
        if (rgbwLightControlActivity == null) return;
        sendControlRequest(new ApplianceControlCommand(deviceInfoEntity, i, k));
    }


    public void sendRgbw(SetDeviceRGBWRequest request) {
        // MessageFactory wraps the caller's request unchanged, and the PendingRequest goes to the
        // shared socket manager.
        SetDeviceRGBWMessage setDeviceRGBWMessage = MessageFactory.buildSetDeviceRGBW(request);
        PendingRequest pendingRequest = new PendingRequest(setDeviceRGBWMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<SetDeviceRGBWResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(SetDeviceRGBWResponseMessage response) {
                BaseActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.showToast("设置背光炫彩成功");
                // After the toast, the activity is finished with a delay of 1500 rather than at
                // once.
                activity.finishDelay(1500);
            }

            @Override
            public void onFailure(SetDeviceRGBWResponseMessage response) {
                procFailure(response);
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }

    /**
     * 查询房间内符合条件的设备
     *
     * @param type       查询类型
     * @param loginUid   用户id
     * @param familyId   户号
     * @param status     为1时只查询绑定状态为0的设备
     * @param subType    设备类型
     * @param selectRoom 房间号
     */
    public List<DeviceInfoEntity> queryDevices(int type, long loginUid, int familyId, int status, long subType, int selectRoom) {
        AbstractDao dao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
        List<DeviceInfoEntity> deviceInfoEntities = new ArrayList<>();
        // Type 4 filters by the deviceType column, compared against the subType argument, and
        // ignores status. For example, type 4 with subType 7 returns the room's devices whose
        // deviceType is 7.
        if (type == 4) {
            deviceInfoEntities = dao.queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.uid.eq(loginUid),
                            DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                            DeviceInfoEntityDao.Properties.roomId.eq(selectRoom),
                            DeviceInfoEntityDao.Properties.deviceType.eq(subType))
                    .build().list();
        } else if (type == 5 || type == 6) {
            // Types 5 and 6 return an empty list without querying the database.
            deviceInfoEntities = new ArrayList<>();
        } else {
            // Any other type filters by user, room and family. A status of 1 also keeps only
            // bindStatus 0, and every other status, such as 0 or 2, skips that filter. subType is
            // unused on these paths.
            if (status != 1) {
                deviceInfoEntities = dao
                        .queryBuilder()
                        .where(
                                DeviceInfoEntityDao.Properties.uid.eq(loginUid),
                                DeviceInfoEntityDao.Properties.roomId.eq(selectRoom),
                                DeviceInfoEntityDao.Properties.familyId.eq(familyId))
                        .build().list();
            } else {
                deviceInfoEntities = dao.queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.uid.eq(loginUid),
                                DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                                DeviceInfoEntityDao.Properties.roomId.eq(selectRoom),
                                DeviceInfoEntityDao.Properties.bindStatus.eq(0))
                        .build().list();
            }
        }
        // Each branch assigns a list and greenDAO's list never returns null, so callers always get
        // a list, possibly empty.
        return deviceInfoEntities;

    }

    /**
     * Returns every DeviceEntity row for the user, family and device id. There is no room filter,
     * and an unknown id yields an empty list.
     */
    public List<DeviceEntity> queryDeviceList(long loginUid, int familyId, int deviceId) {
        return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder()
                .where(DeviceEntityDao.Properties.uidProperty.eq(loginUid),
                        DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                        DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId))
                .build().list();
    }
}
