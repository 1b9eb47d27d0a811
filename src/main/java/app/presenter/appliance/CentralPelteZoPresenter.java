/*
 * Connects CentralPelteZoFragment to EventBus and to the local greenDAO device table. Bus
 * registration starts in the constructor and ends in checkAttached. Delete and status events
 * arrive on the main thread and are wrapped in a CodedResponse tagged CODE_36 or CODE_39, then
 * handed to the fragment's addRegistration. They are dropped when no fragment is available.
 * getCentralPelteZoDevice takes the user id and family id from UserPrefs and passes them, with the
 * caller's two ids, to queryDeviceInfo2.
 */
package app.presenter.appliance;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.appliance.CentralPelteZoFragment;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceStatusChangedEvent;
import app.prefs.UserPrefs;
import app.ui.fragment.presenter.FragmentPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Presenter for CentralPelteZoFragment. It looks up the device locally and relays device bus
 * events.
 */
public class CentralPelteZoPresenter extends FragmentPresenter<CentralPelteZoFragment> {

    public CentralPelteZoPresenter(CentralPelteZoFragment fragment) {
        super(fragment);

        // Events can reach the subscriber methods as soon as the constructor returns. That
        // continues until checkAttached unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void checkAttached() {
        super.checkAttached();
        // Unregistering after the base check stops further events from reaching this presenter.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Exact match on family, user, device id and sub id. unique() returns null when nothing
     * matches, and throws if more than one row matches.
     */
    public DeviceInfoEntity queryDeviceInfo2(long uid, int familyId, int deviceType, int activeState) {
        // The four where conditions are ANDed together. deviceType is compared with the deviceId
        // column and activeState with the subId column.
        QueryBuilder<DeviceInfoEntity> qb = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.familyId.eq(familyId)
                        ,DeviceInfoEntityDao.Properties.uid.eq(uid)
                        ,DeviceInfoEntityDao.Properties.deviceId.eq(deviceType)
                        ,DeviceInfoEntityDao.Properties.subId.eq(activeState));
        return qb.unique();
    }

    /**
     * 设备删除更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        BaseFragment fragment = getFragment();
        if (null == fragment) return;

        // Delete events are wrapped whole under CODE_36, so the fragment receives the full
        // DeviceDelUpdatedEvent.
        CodedResponse<DeviceDelUpdatedEvent> response = new CodedResponse<>(ProtocolCodes.CODE_36);
        response.add(event);
        fragment.addRegistration(response);
    }

    /**
     * 通用设备状态改变事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(DeviceStatusChangedEvent event) {
        BaseFragment fragment = getFragment();
        if (null == fragment) return;

        // Status events are wrapped under CODE_39 as a raw CodedResponse carrying only
        // event.notification, not the event itself.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_39);
        response.add(event.notification);
        fragment.addRegistration(response);
    }

    /**
     * The two arguments are the appliance's device id and sub id.
     */
    public DeviceInfoEntity getCentralPelteZoDevice(int deviceType, int commandType){
        // Because uid and family come from current preferences, the same two ids can return a
        // different row, or null, after a user or family switch.
        long uid = UserPrefs.getInstance().getUid();
        int curFamilyId = UserPrefs.getInstance().getFamilyId();
        DeviceInfoEntity deviceInfoEntity =  queryDeviceInfo2(uid
                , curFamilyId, deviceType, commandType);

        return deviceInfoEntity;
    }
}
