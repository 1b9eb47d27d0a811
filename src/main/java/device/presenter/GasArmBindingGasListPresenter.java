/*
 * Presenter for the list of devices that can be bound to a gas detector. loadBindableDevices
 * combines three local queries, for candidate devices, existing bindings of the given device, and
 * rooms. From them it builds DeviceInfoDto rows that are marked as selected and given a room name.
 * bindGasArm sends a bind or unbind request and shows a toast on success. Most subscriber methods
 * wrap an EventBus event, or a field of it, in a CodedResponse under a protocol code and pass it
 * to activity.setNeedUpdate, which decides how to refresh. The icon event instead goes to
 * addNewWorkTaskEvent. Every handler first checks that getActivity() is not null.
 */
package device.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.IconsUpdatedEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GasArmBindingEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GasArmBindingEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GasArmBinding;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.GasArmBindingGasListActivity;

import app.socket.response.ModifyGasArmBindingResponseMessage;
import app.socket.request.ModifyGasArmBindingMessage;
import app.event.CodeEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.DeviceStatusChangedEvent;
import app.event.DeviceValueChangedEvent;
import app.event.GasArmBindingChangeEvent;
import app.event.GasArmBindingChangedEvent;
import app.event.GasArmBindingEvent;
import app.event.RoomInfoChangedEvent;
import app.event.StringValueEvent;
import app.event.ValueEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GasArmBindingGasListPresenter extends AuthBasePresenter<GasArmBindingGasListActivity> {

    public GasArmBindingGasListPresenter(GasArmBindingGasListActivity activity) {
        super(activity);
    }

    /**
     * The action is passed to MessageFactory unchanged and also picks the success toast. For
     * example, action 1 shows the bind message and action 2 the unbind message. Any other value
     * succeeds silently.
     */
    public void bindGasArm(GasArmBinding binding, final int action) {
        ModifyGasArmBindingMessage message = MessageFactory.buildModifyGasArmBinding(binding, action);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<ModifyGasArmBindingResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(ModifyGasArmBindingResponseMessage responseMessage) {
                GasArmBindingGasListActivity activity = getActivity();
                if (activity == null) return;
                if (action == 1) {
                    activity.showToast("绑定成功");
                } else if (action == 2) {
                    activity.showToast("解绑成功");
                }
            }

            @Override
            public void onFailure(ModifyGasArmBindingResponseMessage responseMessage) {
                GasArmBindingGasListActivity activity = getActivity();
                if (activity == null) return;
                // Only failures that arrive while the activity still exists reach procFailure.
                // Otherwise the response is dropped.
                procFailure(responseMessage);
            }

            @Override
            public void onComplete() {
                // Unlike the other callbacks, onComplete has no activity check. procComplete runs
                // even after the screen is gone.
                procComplete();
            }

            @Override
            public void onError(Exception ex) {
                GasArmBindingGasListActivity activity = getActivity();
                if (activity == null) return;
                procError(ex);
            }
        });
    }

    /**
     * 设置需要更新,接收到设备删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        GasArmBindingGasListActivity activity = getActivity();
        if (activity == null) return ;
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_36);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    /**
     * 设置需要更新,接收到设备详情改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent event) {
        GasArmBindingGasListActivity activity = getActivity();
        if (activity == null) return ;
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_38);
        response.add(event.value);
        activity.setNeedUpdate(response);
    }

    /**
     * 设置需要更新,接收到设备修改名称时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        GasArmBindingGasListActivity activity = getActivity();
        if (activity == null) return ;
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_40);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    /**
     * 设置需要更新,接收到设备修改状态信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(DeviceStatusChangedEvent event) {
        GasArmBindingGasListActivity activity = getActivity();
        if (activity == null) return ;
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_39);
        // Status, value, binding and room handlers forward the event's notification field rather
        // than the whole event. The activity receives that object as the payload.
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    /**
     * 设置需要更新,接收到设备更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        GasArmBindingGasListActivity activity = getActivity();
        if (activity == null) return ;
        // Device update events carry no payload, so only CODE_15 is passed, not a CodedResponse.
        activity.setNeedUpdate(ProtocolCodes.CODE_15);
    }

    /**
     * 接收到设备值更新时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceValueChangedEvent(DeviceValueChangedEvent event) {
        GasArmBindingGasListActivity activity = getActivity();
        if (activity == null) return ;
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_37);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    /**
     * 监听删除Ez设备
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelroFenDeletedNotificationEvent(StringValueEvent event) {
        GasArmBindingGasListActivity activity = getActivity();
        if (activity == null) return ;
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_130);
        response.add(event.text);
        activity.setNeedUpdate(response);
    }

    /**
     * 接收到添加绑定后的通知刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGasArmBindingAddedEvent(GasArmBindingEvent event) {
        GasArmBindingGasListActivity activity = getActivity();
        if (activity == null) return ;
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_170);
        // For an added binding the payload is event.binding. For a deleted or modified binding it
        // is the notification field, under CODE_171 or CODE_172.
        response.add(event.binding);
        activity.setNeedUpdate(response);
    }

    /**
     * 接收到删除绑定后的通知刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGasArmBindingDeletedEvent(GasArmBindingChangedEvent event) {
        GasArmBindingGasListActivity activity = getActivity();
        if (activity == null) return ;
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_171);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    /**
     * 接收到修改绑定通知时刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGasArmBindingModifyEvent(GasArmBindingChangeEvent event) {
        GasArmBindingGasListActivity activity = getActivity();
        if (activity == null) return ;
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_172);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    /**
     * 通知更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIconsUpdatedEvent(IconsUpdatedEvent event) {
        GasArmBindingGasListActivity activity = getActivity();
        if (activity == null) return ;
        // Icon updates take a different path. The code is narrowed to a short and queued with
        // addNewWorkTaskEvent, not passed to setNeedUpdate.
        activity.addNewWorkTaskEvent(ProtocolCodes.CODE_ICONS_UPDATED.shortValue());
    }

    /**
     * 接收到房间删除时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDeletedUpdatedEvent(CodeEvent event) {
        GasArmBindingGasListActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse code = new CodedResponse<>(ProtocolCodes.CODE_55);
        code.add(event.code);
        activity.setNeedUpdate(code);
    }

    /**
     * 接收到房间信息修改时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent event) {
        GasArmBindingGasListActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse code = new CodedResponse<>(ProtocolCodes.CODE_58);
        code.add(event.notification);
        activity.setNeedUpdate(code);
    }

    /**
     * 接收到房间更新时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(RoomUpdatedEvent event) {
        GasArmBindingGasListActivity activity = getActivity();
        if (activity == null) return;
        // Room updates pass only CODE_53, with no payload.
        activity.setNeedUpdate(ProtocolCodes.CODE_53);
    }

    /**
     * 加载出可绑定的设备列表
     */
    public void loadBindableDevices(final DeviceInfoEntity device) {
        GasArmBindingGasListActivity activity = getActivity();
        if (activity == null) return;
        Long uid = UserPrefs.getInstance().getUid();
        Integer fid = UserPrefs.getInstance().getFamilyId();
        List<DeviceInfoDto> devices = new ArrayList<>();
        //加载出所有其他燃气报警控制器设备
        List<DeviceInfoEntity> deviceInfoEntities = activity.getDeviceInfoEntityDao().queryBuilder().where(DeviceInfoEntityDao.Properties.b.eq(uid), DeviceInfoEntityDao.Properties.k.eq(6), DeviceInfoEntityDao.Properties.d.eq(fid)).orderAsc(DeviceInfoEntityDao.Properties.g).build().list();
        //加载出当前已绑定的其他报警器列表
        List<GasArmBindingEntity> gasArmBindingEntities = activity.getGasArmBindingEntityDao().queryBuilder().where(GasArmBindingEntityDao.Properties.d.eq(fid), GasArmBindingEntityDao.Properties.b.eq(uid), GasArmBindingEntityDao.Properties.h.eq(device.getDeviceId()), GasArmBindingEntityDao.Properties.i.eq(device.getSubId())).list();
        //加载出所有房间名称的列表
        List<SortRoomInfoEntity> sortRoomInfoEntities = activity.getSortRoomInfoEntityDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.c.eq(uid), SortRoomInfoEntityDao.Properties.d.eq(fid))
                .build()
                .list();
        // The outer loop drives the DTO list. Devices with no matching binding or room still get a
        // row.
        for (final DeviceInfoEntity deviceInfoEntity : deviceInfoEntities) {
            DeviceInfoDto deviceInfoDto = new DeviceInfoDto(deviceInfoEntity);
            for (GasArmBindingEntity gasArmBindingEntity : gasArmBindingEntities) {
                // The binding's getAlarmLevel() value is compared with a device's deviceId, and
                // its getArmDelay() value with the device's subId.
                final int type = gasArmBindingEntity.getAlarmLevel();
                final int index = gasArmBindingEntity.getArmDelay();
                //如果与已绑定的设备相同
                if (deviceInfoEntity.getDeviceId() == type && deviceInfoEntity.getSubId() == index) {
                    deviceInfoDto.selected = true;
                }
            }
            // A roomId of 0 always gets the default room name from resources, without searching
            // the room list.
            if (deviceInfoEntity.roomId == 0) {
                deviceInfoDto.roomName = activity.getString(R.string.hy_default_room);
            } else {
                // indexOf returns the first room that equals() this probe built from the roomId.
                // If none does, the index is -1 and roomName keeps the value DeviceInfoDto gave
                // it.
                final SortRoomInfoEntity roomInfoEntity = new SortRoomInfoEntity(deviceInfoEntity.roomId);
                final int index = sortRoomInfoEntities.indexOf(roomInfoEntity);
                if (index != -1) {
                    deviceInfoDto.roomName = sortRoomInfoEntities.get(index).name;
                }
            }
            devices.add(deviceInfoDto);
        }
        activity.setDevices(devices);
    }
}
