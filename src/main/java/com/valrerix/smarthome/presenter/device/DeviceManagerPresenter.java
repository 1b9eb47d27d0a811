/*
 * Presenter for the device-management list. loadDeviceList merges three local-store queries
 * (devices, cameras and groups) under one scope of sub type, room and gateway into DeviceInfoDto
 * rows; for view types 5 and 6 with a dto it lists that device's appliances instead. The filter
 * loaders build the type and room choices from the same stores. The control methods send socket
 * commands either directly or through the app-wide presenter, each with a listener that posts the
 * entity back on the event bus when the command fails or errors. Bus handlers pass device, group
 * and camera changes to the activity by protocol code, or make it reload the list.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.SelroFenListUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.data.DeviceCategory;
import com.valrerix.smarthome.model.dto.DeviceCategoryTypeDto;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;

import app.event.ApplianceEntityHolder;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.DeviceStatusChangedEvent;
import app.event.DeviceValueChangedEvent;
import app.event.GroupStatusChangedEvent;
import app.event.GroupValueChangedEvent;
import app.event.StringValueEvent;
import app.core.notify.ProtocolCodes;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.socket.command.DeviceCommand;
import app.socket.command.HangerCommand;
import app.socket.command.ValveCommand;
import app.model.group.SortRoomItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 设备管理: lists the family's devices in the scope the screen was opened with (all, one type, one
 * room, one gateway, or the appliances of one device), the filters for that scope, and the
 * commands its rows send.
 */
public class DeviceManagerPresenter extends AuthBasePresenter<DeviceManagerActivity> {

    public DeviceManagerPresenter(DeviceManagerActivity activity) {
        super(activity);
    }

    /**
     * The family's devices of the given type, in the given room and on the given gateway; -1 leaves
     * that filter out.
     */
    public List<DeviceInfoEntity> queryScope(int subType, int roomId, long gatewayId) {
        // Only uid and family are matched in SQL. Sub type, room and gateway are checked in memory
        // below, so each call reads all of the family's device rows.
        List<DeviceInfoEntity> all = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.SUid.eq(UserPrefs.getInstance().getUid()),
                        DeviceInfoEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId()))
                .list();
        List<DeviceInfoEntity> result = new ArrayList<>();
        for (DeviceInfoEntity device : all) {
            // Each filter passes when its argument equals the activity's unset marker or when the
            // device's field equals it. Example: subType unset, roomId 3 and gatewayId unset keep
            // every device in room 3, of any type and on any gateway.
            if ((subType == DeviceManagerActivity.UNSET_SUB_TYPE || device.subType == subType)
                    && (roomId == DeviceManagerActivity.UNSET_ROOM || device.roomId == roomId)
                    && (gatewayId == DeviceManagerActivity.UNSET_GATEWAY || device.gatewayId == gatewayId)) {
                result.add(device);
            }
        }
        return result;
    }

    /**
     * The family's cameras (sub type 255), as the data sync keeps them, where the scope takes them:
     * all devices or the camera type (a camera is in no room and on no gateway).
     */
    public List<SelroFenInfoEntity> queryCameras(int subType, int roomId, long gatewayId) {
        // Example: subType unset with roomId 3 gives no cameras at all, while subType
        // MONITOR_CAMERA with room and gateway both unset gives every camera in the family.
        if ((subType != DeviceManagerActivity.UNSET_SUB_TYPE && subType != DeviceCategory.MONITOR_CAMERA)
                || roomId != DeviceManagerActivity.UNSET_ROOM || gatewayId != DeviceManagerActivity.UNSET_GATEWAY) {
            return new ArrayList<>();
        }
        return ValreRixAppManager.instance().getAppComponent().getSelroFenInfoEntityDao().queryBuilder()
                .where(SelroFenInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
                        SelroFenInfoEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId()))
                .list();
    }

    /** The family's groups (category 250), as the group refresh keeps them, where the scope takes them: all devices or groups, on no gateway. */
    public List<GroupInfoEntity> queryGroups(int subType, int roomId, long gatewayId) {
        // Unlike cameras, groups are narrowed by room rather than dropped; only a set gateway, or
        // a sub type other than unset or GROUP, empties the result.
        if ((subType != DeviceManagerActivity.UNSET_SUB_TYPE && subType != DeviceCategory.GROUP) || gatewayId != DeviceManagerActivity.UNSET_GATEWAY) {
            return new ArrayList<>();
        }
        QueryBuilder<GroupInfoEntity> query = ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao().queryBuilder()
                .where(GroupInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
                        GroupInfoEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId()));
        // The room condition is added only when a room is set, and it joins the uid and family
        // conditions with AND; an unset room keeps the family's groups in every room.
        if (roomId != DeviceManagerActivity.UNSET_ROOM) {
            query.where(GroupInfoEntityDao.Properties.RoomId.eq(roomId));
        }
        return query.list();
    }

    public void loadDeviceList(int viewType, int menu, int subType, int roomId, long gatewayId, DeviceInfoDto deviceInfoDto) {
        DeviceManagerActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // View types 5 and 6 show one device's appliances instead of the scope. Without a dto they
        // fall through to the normal scope list.
        if ((viewType == DeviceManagerActivity.VIEW_TYPE_5 || viewType == DeviceManagerActivity.VIEW_TYPE_6) && deviceInfoDto != null) {
            loadAppliances(deviceInfoDto.deviceInfo);
            return;
        }
        // Rows come in the order devices, then cameras, then groups, each in the order its own
        // query returns them.
        List<DeviceInfoDto> devices = new ArrayList<>();
        for (DeviceInfoEntity device : queryScope(subType, roomId, gatewayId)) {
            devices.add(new DeviceInfoDto(device));
        }
        for (SelroFenInfoEntity camera : queryCameras(subType, roomId, gatewayId)) {
            devices.add(new DeviceInfoDto(camera));
        }
        for (GroupInfoEntity group : queryGroups(subType, roomId, gatewayId)) {
            devices.add(new DeviceInfoDto(group));
        }
        // An empty merge shows the empty view, so updateDeviceList is only ever called with at
        // least one row.
        if (devices.isEmpty()) {
            activity.showEmptyView();
        } else {
            activity.updateDeviceList(devices);
        }
    }

    public void loadAppliances(DeviceInfoEntity device) {
        DeviceManagerActivity activity = getActivity();
        // A null device returns without touching the view, which keeps the list it already had.
        if (activity == null || device == null) {
            return;
        }
        List<DeviceInfoDto> appliances = new ArrayList<>();
        for (ApplianceInfoEntity appliance : queryAppliances(device)) {
            appliances.add(new DeviceInfoDto(appliance));
        }
        if (appliances.isEmpty()) {
            activity.showEmptyView();
        } else {
            activity.updateDeviceList(appliances);
        }
    }

    /**
     * The device types found in the scope, for the type filter.
     */
    public void loadCategoryTypes(int viewType, int categoryId, int roomId, long gatewayId, DeviceInfoDto deviceInfoDto) {
        DeviceManagerActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // LinkedHashSet keeps one entry per type, in the order each type is first seen.
        Set<Integer> types = new LinkedHashSet<>();
        // The type filter is passed as unset so that every type in the chosen room and gateway is
        // offered, not only the type currently picked.
        for (DeviceInfoEntity device : queryScope(DeviceManagerActivity.UNSET_SUB_TYPE, roomId, gatewayId)) {
            types.add(device.subType);
        }
        // The camera and group types are added only when their scoped queries return rows. The
        // same scope rules apply, so a set room or gateway drops the camera type and a set gateway
        // drops the group type.
        if (!queryCameras(DeviceManagerActivity.UNSET_SUB_TYPE, roomId, gatewayId).isEmpty()) {
            types.add(DeviceCategory.MONITOR_CAMERA);
        }
        if (!queryGroups(DeviceManagerActivity.UNSET_SUB_TYPE, roomId, gatewayId).isEmpty()) {
            types.add(DeviceCategory.GROUP);
        }
        List<DeviceCategoryTypeDto> categories = new ArrayList<>();
        for (Integer type : types) {
            // Every choice starts unselected.
            categories.add(new DeviceCategoryTypeDto(type, false));
        }
        activity.setCategoryList(categories);
    }

    /**
     * The family's rooms, for the room filter.
     */
    public void loadRooms(int viewType, int categoryId, int subCategoryTypeId, long gatewayId, DeviceInfoDto deviceInfoDto) {
        DeviceManagerActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Rooms are not narrowed by the other filters; every room in the family is offered, each
        // one unselected.
        List<SortRoomInfoEntity> rooms = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
                        SortRoomInfoEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId()))
                .list();
        List<SortRoomItem> items = new ArrayList<>();
        for (SortRoomInfoEntity room : rooms) {
            items.add(new SortRoomItem(room, false));
        }
        activity.setRoomList(items);
    }

    public List<ApplianceInfoEntity> queryAppliances(DeviceInfoEntity device) {
        // An appliance belongs to a device through that device's uid, family and device id, all
        // three read from the passed entity.
        return ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                .where(ApplianceInfoEntityDao.Properties.uid.eq(device.getSUid()),
                        ApplianceInfoEntityDao.Properties.familyId.eq(device.getFamilyId()),
                        ApplianceInfoEntityDao.Properties.deviceId.eq(device.getDeviceId()))
                .list();
    }

    public List<ApplianceInfoEntity> queryAppliances(int type, DeviceInfoDto deviceInfoDto) {
        // Delegates to the device-based query using the dto's deviceInfo, so the dto must not be
        // null.
        return queryAppliances(deviceInfoDto.deviceInfo);
    }

    public List<DeviceEntity> queryDeviceEntities(long uid, int familyId, long deviceId) {
        return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder()
                .where(DeviceEntityDao.Properties.uidProperty.eq(uid), DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                        DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId))
                .list();
    }

    /**
     * Devices on gateway gName; category 4 takes those linked to exclude, 5 and 6 none, and type 1
     * only the ones shown.
     */
    public List<DeviceInfoEntity> queryDeviceInfos(int category, long uid, int familyId, int type, long exclude, int gName) {
        DeviceInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
        // Categories 5 and 6 return an empty list before any query is run.
        if (category == 5 || category == 6) {
            return new ArrayList<>();
        }
        if (category == 4) {
            // Category is checked before type, so in this branch type makes no difference; only
            // the gateway and the LinkedId match count.
            return dao.queryBuilder().where(DeviceInfoEntityDao.Properties.SUid.eq(uid), DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                    DeviceInfoEntityDao.Properties.GatewayId.eq(gName), DeviceInfoEntityDao.Properties.LinkedId.eq(exclude)).list();
        }
        if (type != 1) {
            return dao.queryBuilder().where(DeviceInfoEntityDao.Properties.SUid.eq(uid), DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                    DeviceInfoEntityDao.Properties.GatewayId.eq(gName)).list();
        }
        return dao.queryBuilder().where(DeviceInfoEntityDao.Properties.SUid.eq(uid), DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                DeviceInfoEntityDao.Properties.GatewayId.eq(gName), DeviceInfoEntityDao.Properties.DisplayFlag.eq(0)).list();
    }

    public SceneInfoEntity querySceneInfo(long sceneId, int familyId, long uid) {
        // The base lookup takes its arguments as uid, familyId, sceneId, the reverse of this
        // method's order.
        return getSceneInfoFormLocal(uid, familyId, sceneId);
    }

    public void executeScene(boolean execute, SceneInfoEntity scene) {
        // execute becomes the flag of the scene's modify message; on failure the scene itself is
        // handed back.
        SmartHomeSocketManager.getInstance().sendRequest(new PendingRequest(MessageFactory.buildModifySceneWithFlag(scene.getSceneId(), execute)),
                failureListener(new ApplianceEntityHolder(DeviceManagerActivity.class, scene)));
    }

    public void controlGroup(long uid, GroupInfoEntity group, int action) {
        // sent as the group list sends it (on/off in the value, at level 0)
        ValreRixAppManager.instance().getPresenter().controlGroup(uid, group, action, failureListener(new ApplianceEntityHolder(DeviceManagerActivity.class, group)));
    }

    /**
     * The appliance id goes in the applianceType field, the user id in timestamp and the value in
     * deviceId, as the other appliance screens send it.
     */
    public void controlAppliance(long uid, ApplianceInfoEntity appliance, int value) {
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceType(appliance.id);
        request.setTimestamp(uid);
        request.setDeviceId(value);
        SmartHomeSocketManager.getInstance().sendRequest(new PendingRequest(MessageFactory.buildCtrlAppliance(request)),
                failureListener(new ApplianceEntityHolder(DeviceManagerActivity.class, appliance)));
    }

    public void switchDevice(boolean isOn, DeviceInfoEntity device) {
        // Switching goes through the app-wide presenter, which carries this screen's failure
        // listener.
        ValreRixAppManager.instance().getPresenter().setDeviceSwitch(isOn, device,
                failureListener(new ApplianceEntityHolder(DeviceManagerActivity.class, device)));
    }

    public void setDeviceValue(DeviceInfoEntity device, int value, int cmd) {
        // The factory takes cmd before value, the reverse of this method's parameter order.
        SmartHomeSocketManager.getInstance().sendRequest(new PendingRequest(MessageFactory.buildCtrlDeviceWithValue(device, cmd, value)),
                failureListener(new ApplianceEntityHolder(DeviceManagerActivity.class, device)));
    }

    public void sendValveCommand(ValveCommand command, DeviceInfoEntity device) {
        ValreRixAppManager.instance().getPresenter().controlDevice(command,
                failureListener(new ApplianceEntityHolder(DeviceManagerActivity.class, device)));
    }

    public void sendHangerCommand(DeviceInfoEntity device, HangerCommand command) {
        ValreRixAppManager.instance().getPresenter().controlDevice(command,
                failureListener(new ApplianceEntityHolder(DeviceManagerActivity.class, device)));
    }

    public void sendCommand(DeviceCommand command) {
        ValreRixAppManager.instance().getPresenter().controlDevice(command,
                failureListener(new ApplianceEntityHolder(DeviceManagerActivity.class, (DeviceInfoEntity) command.entity)));
    }

    /**
     * A failed or lost command hands the entity back to the list so its row shows its state again.
     */
    private OnResponseListener failureListener(final ApplianceEntityHolder holder) {
        // Only onFailure and onError are overridden, and the other callbacks keep whatever
        // OnResponseListener defines. The holder is posted before the base handling runs, so the
        // row is restored whatever procFailure or procError then show.
        return new OnResponseListener() {
            @Override
            public void onFailure(Message message) {
                EventBus.getDefault().post(holder);
                procFailure(message);
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(holder);
                procError(e);
            }
        };
    }

    /** The list redraws a row when its device reports new values or a new status (onResumeUpdate). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceValueChangedEvent(DeviceValueChangedEvent event) {
        post(ProtocolCodes.DEVICE_VALUE_CHANGED, event.notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(DeviceStatusChangedEvent event) {
        post(ProtocolCodes.DEVICE_STATUS_CHANGED, event.notification);
    }

    /** A group's row redraws when the group reports a new value or switch state (onResumeUpdate). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupValueChangedEvent(GroupValueChangedEvent event) {
        post(ProtocolCodes.GROUP_VALUE_CHANGED, event.notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupStatusChangedEvent(GroupStatusChangedEvent event) {
        post(ProtocolCodes.GROUP_STATUS_CHANGED, event.notification);
    }

    /** A deleted device (1043), already dropped from the local store: the list reads the store again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        DeviceManagerActivity activity = getActivity();
        if (activity != null) {
            // A deletion posts no code; instead the activity rebuilds the whole list from the
            // store.
            activity.reloadDeviceList();
        }
    }

    /** A deleted camera (1542), already dropped from the local store: its row goes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelroFenDeletedNotificationEvent(StringValueEvent event) {
        // Only the event's text is passed on.
        post(ProtocolCodes.EZ_DEVICE_DELETED, event.text);
    }

    /** Cameras whose rows the local store holds anew (a camera's new name): the rows read them again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelroFenListUpdatedEvent(SelroFenListUpdatedEvent event) {
        // There is one post per serial in the event, so each camera's row is handled on its own.
        for (String serial : event.deviceList) {
            post(ProtocolCodes.EZ_DEVICE_CHANGED, serial);
        }
    }

    /** A device's new name or settings (1037), already kept in the local store. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        // The whole event is posted, not its notification field.
        post(ProtocolCodes.DEVICE_INFO_CHANGED, event);
    }
}
