/*
 * Shows version details for a device. loadDevice takes the DeviceInfoEntity held by the activity,
 * looks up the matching DeviceEntity row in local storage, and either displays it or closes the
 * screen. Device info and device update events from EventBus are forwarded to the activity on the
 * main thread as update requests, the first with its payload and the second as a bare code.
 */
package device.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.device.setting.DeviceVersionInfoActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceInfoChangedEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class DeviceVersionPresenter extends AuthBasePresenter<DeviceVersionInfoActivity> {
    public DeviceVersionPresenter(DeviceVersionInfoActivity context) {
        super(context);
    }

    public void loadDevice(){
        DeviceVersionInfoActivity activity = getActivity();
        if (activity == null) return;
        DeviceInfoEntity device = activity.getDeviceInfo();
        DeviceEntity entity = getDeviceFromLocal(device);
        // With no local row there is nothing to display, so the activity finishes instead of
        // rendering empty version info.
        if(entity != null){
            activity.setDevice(entity);
            activity.refreshVersionInfo();
        } else {
            activity.finish();
        }
    }

    @Override
    public DeviceEntity getDeviceFromLocal(DeviceInfoEntity device) {
        DeviceVersionInfoActivity activity = getActivity();
        if (activity == null) return null;
        QueryBuilder<DeviceEntity> queryBuilder = activity.getDeviceDao().queryBuilder();
        List<DeviceEntity> deviceEntityList = queryBuilder.where(DeviceEntityDao.Properties.Uid.eq(device.sUid),
                DeviceEntityDao.Properties.FamilyId.eq(device.familyId),
                DeviceEntityDao.Properties.DeviceId.eq(device.getDeviceId())).list();

        if(deviceEntityList.isEmpty()){
            return null;
        } else {
            return deviceEntityList.get(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        DeviceVersionInfoActivity activity = getActivity();
        if (activity == null) return;
        // The change event is wrapped under DEVICE_INFO_CHANGED so that the activity receives it
        // along with the code.
        CodedResponse<DeviceInfoChangedEvent> response = new CodedResponse<>(ProtocolCodes.DEVICE_INFO_CHANGED);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        DeviceVersionInfoActivity activity = getActivity();
        if (activity == null) return;
        activity.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
    }
}
