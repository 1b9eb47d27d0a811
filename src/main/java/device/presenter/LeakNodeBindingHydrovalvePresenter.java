/*
 * Reads the current user and family from UserPrefs and filters the local device table by both. It
 * keeps only valves and gives the screen the result in one setDevices call. The event handlers run
 * on the main thread. All but one pass the event, or a field of it, to the inherited post with a
 * code; a general device update only flags the screen.
 */
package device.presenter;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.data.DeviceSubType;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.device.LeakNodeBindingHydrovalveActivity;

import app.core.notify.ProtocolCodes;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.DeviceStatusChangedEvent;
import app.event.DeviceValueChangedEvent;
import app.event.RoomInfoChangedEvent;
import app.event.ValueEvent;
import app.prefs.UserPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 漏水节点绑定水阀: lists the family's hydrovalves for the leak node to bind to, and hands device
 * and room events to the activity under the codes its onResumeUpdate reads.
 */
public class LeakNodeBindingHydrovalvePresenter extends AuthBasePresenter<LeakNodeBindingHydrovalveActivity> {

    public LeakNodeBindingHydrovalvePresenter(LeakNodeBindingHydrovalveActivity activity) {
        super(activity);
    }

    /**
     * Does nothing once the screen is gone. The greenDAO query runs synchronously on the calling
     * thread.
     */
    public void loadDevices() {
        LeakNodeBindingHydrovalveActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        // Both conditions must match, so devices of another family of the same user are left out.
        // The valve filter is applied afterwards in Java, not in the query.
        List<DeviceInfoEntity> entities = activity.getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.SUid.eq(uid), DeviceInfoEntityDao.Properties.FamilyId.eq(familyId))
                .list();
        List<DeviceInfoDto> devices = new ArrayList<>();
        for (DeviceInfoEntity entity : entities) {
            if (entity.subType != DeviceSubType.HYDROVALVE) {
                continue;
            }
            DeviceInfoDto dto = new DeviceInfoDto(entity);
            // A room id of 0 means no room and skips the lookup. That case, or a room missing from
            // the local table, shows the default room name.
            SortRoomInfoEntity room = entity.roomId == 0 ? null : getRoomInfoFromLocal(uid, familyId, entity.roomId);
            dto.roomName = room == null ? activity.getString(R.string.hy_default_room) : room.getName();
            devices.add(dto);
        }
        // An empty list is passed as well; the screen always gets the whole result at once.
        activity.setDevices(devices);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(DeviceStatusChangedEvent event) {
        // The payload differs per code. Status, value and room events send their notification
        // field, detail changes send the value field, and info changes and deletions send the
        // event itself. Whatever reads a code has to expect that type.
        post(ProtocolCodes.CODE_39, event.notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceValueChangedEvent(DeviceValueChangedEvent event) {
        post(ProtocolCodes.CODE_37, event.notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        post(ProtocolCodes.CODE_40, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent event) {
        post(ProtocolCodes.CODE_38, event.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        post(ProtocolCodes.CODE_36, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedEvent(RoomInfoChangedEvent event) {
        post(ProtocolCodes.CODE_58, event.notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        BaseActivity activity = getActivity();
        if (activity != null) {
            // Nothing is sent to the screen here. It only records that an update under CODE_32 is
            // needed, and only while the screen exists.
            activity.setNeedUpdate(ProtocolCodes.CODE_32);
        }
    }

}
