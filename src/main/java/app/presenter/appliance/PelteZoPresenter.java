/*
 * Gives PelteZoFragment its data. It registers on EventBus when built and unregisters in
 * checkAttached, passing device delete events as CODE_36 and status notifications as CODE_39
 * CodedResponses to the fragment's addRegistration, and drops them when no fragment is available.
 * queryCmdInfos reads stored command rows for one appliance from the local greenDAO table.
 */
package app.presenter.appliance;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.gmodel.dao.ApplianceCmdInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.ui.appliance.PelteZoFragment;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceStatusChangedEvent;
import app.ui.fragment.presenter.FragmentPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Presenter for PelteZoFragment. It forwards device bus events to the fragment as coded responses.
 */
public class PelteZoPresenter  extends FragmentPresenter<PelteZoFragment> {

    public PelteZoPresenter(PelteZoFragment fragment) {
        super(fragment);

        EventBus.getDefault().register(this);
    }

    @Override
    public void checkAttached() {
        super.checkAttached();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns every ApplianceCmdInfoEntity whose applianceId equals the entity's id and whose
     * keyId equals commandType. greenDAO's list() gives an empty list, not null, when nothing
     * matches.
     */
    public List<ApplianceCmdInfoEntity> queryCmdInfos(ApplianceInfoEntity applianceInfoEntity, int commandType) {
        QueryBuilder<ApplianceCmdInfoEntity> builder =
                ValreRixAppManager.instance().getAppComponent().getApplianceCmdInfoEntityDao().queryBuilder()
                        .where(ApplianceCmdInfoEntityDao.Properties.applianceId.eq(applianceInfoEntity.id)
                                , ApplianceCmdInfoEntityDao.Properties.keyId.eq(commandType));
        return builder.list();
    }

    /**
     * 设备删除更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        BaseFragment fragment = getFragment();
        if (null == fragment) return;

        // The delete event itself is the payload, so the fragment sees all of its fields.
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

        // Only the notification carried by the event is passed on, not the event wrapper.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_39);
        response.add(event.notification);
        fragment.addRegistration(response);
    }
}
