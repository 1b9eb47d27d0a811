package appliance.ir.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.add.ApplianceIrAddActivity;
import com.valrerix.smarthome.ui.appliance.setting.CtrlPanelSettingActivity;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.socket.request.AddApplianceRequestMessage;
import app.socket.response.AddApplianceResponseMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

/**
 * Adds an IR appliance on an IR transmitter: the appliance goes to the cloud with its name, type
 * and the transmitter, is stored locally, and its panel opens for learning keys.
 */
public class ApplianceIrAddPresenter extends AuthBasePresenter<ApplianceIrAddActivity> {

    public ApplianceIrAddPresenter(ApplianceIrAddActivity activity) {
        super(activity);
    }

    /** The transmitter as stored now, or null when it is gone. */
    public DeviceInfoEntity findDevice(DeviceInfoEntity device) {
        return (DeviceInfoEntity) ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(
                        DeviceInfoEntityDao.Properties.uid.eq(device.getSUid()),
                        DeviceInfoEntityDao.Properties.familyId.eq(device.getFamilyId()),
                        DeviceInfoEntityDao.Properties.deviceId.eq(device.getDeviceId()),
                        DeviceInfoEntityDao.Properties.subId.eq(device.getSubId())
                ).unique();
    }

    public void addAppliance(String name, int type, DeviceInfoEntity device) {
        final AddApplianceRequest request = new AddApplianceRequest();
        request.setName(name);
        request.setType(type);
        request.setDeviceId(device.deviceId);
        request.setSubId(device.subId);
        request.setRoomId(device.getRoomId());
        request.setStatus(0);

        AddApplianceRequestMessage message = MessageFactory.buildAddAppliance(request);
        SmartHomeSocketManager.getInstance().sendRequest(new PendingRequest(message), new OnResponseListener<AddApplianceResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(AddApplianceResponseMessage responseMessage) {
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                ApplianceInfoEntity appliance = new ApplianceInfoEntity();
                appliance.setUid(uid);
                appliance.setFamilyId(familyId);
                appliance.setId(responseMessage.getBody().getApplianceId());
                appliance.setName(request.getName());
                appliance.setType(request.getType());
                appliance.setDeviceId(request.getDeviceId());
                appliance.setSubId(request.getSubId());
                appliance.setRoomId(request.getRoomId());

                AbstractDao dao = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao();
                ApplianceInfoEntity exist = (ApplianceInfoEntity) dao.queryBuilder()
                        .where(
                                ApplianceInfoEntityDao.Properties.uid.eq(uid),
                                ApplianceInfoEntityDao.Properties.familyId.eq(familyId),
                                ApplianceInfoEntityDao.Properties.id.eq(appliance.getId())
                        ).unique();
                if (exist == null) {
                    dao.insert(appliance);
                } else {
                    appliance.setSId(exist.getSId());
                    dao.update(appliance);
                }
                EventBus.getDefault().post(new ApplianceUpdateEvent());

                ApplianceIrAddActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                CtrlPanelSettingActivity.startControlView(activity, appliance);
                activity.setResult(-1);
                activity.finish();
            }

            @Override
            public void onFailure(AddApplianceResponseMessage responseMessage) {
                procFailure(responseMessage);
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
}
