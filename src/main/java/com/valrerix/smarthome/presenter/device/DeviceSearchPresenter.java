/*
 * Presenter for the search screen. search runs one name-LIKE query per entity table, each limited
 * to the signed-in user and family, and merges the hits into DeviceInfoDto rows; initData builds
 * the type filter from the family's devices. The control methods send scene, group, appliance and
 * device commands, each with a listener that posts the entity back on the event bus when the
 * command fails or errors. Bus handlers pass device and appliance changes to the activity by
 * protocol code.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.model.data.DeviceCategory;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceTypesDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.CtrlGroupRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.DeviceSearchActivity;

import app.core.notify.ProtocolCodes;
import app.event.ApplianceEntityHolder;
import app.event.ApplianceInfoChangedEvent;
import app.event.ApplianceValueChangedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.DeviceStatusChangedEvent;
import app.event.DeviceValueChangedEvent;
import app.event.LevelHolder;
import app.socket.command.ClothesHangerCommand;
import app.socket.command.DeviceCommand;
import app.socket.command.HydrovalveCommand;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.socket.request.CtrlApplianceMessage;
import app.socket.request.CtrlGroupRequestMessage;
import app.socket.request.ModifySceneMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索: finds the family's devices (and, for the global search, scenes and groups) whose name holds
 * the keyword, and sends the switches and values the result rows ask for.
 */
public class DeviceSearchPresenter extends AuthBasePresenter<DeviceSearchActivity> {

    public DeviceSearchPresenter(DeviceSearchActivity activity) {
        super(activity);
    }

    /**
     * The keyword arrives escaped for LIKE with '/' as the escape character.
     */
    private static WhereCondition nameLike(Property name, String keyword) {
        // Builds a raw SQL condition on the entity's column under the query builder's table alias
        // T. The keyword is bound as a parameter wrapped in % on both sides, so it may match
        // anywhere in the name; for example, the keyword "lamp" is bound as "%lamp%" and matches
        // "Desk lamp 2".
        return new WhereCondition.StringCondition("T.\"" + name.columnName + "\" LIKE ? ESCAPE '/'", "%" + keyword + "%");
    }

    public void search(String keyword, int viewType) {
        DeviceSearchActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        List<DeviceInfoDto> result = new ArrayList<>();
        // A null or empty keyword clears the results instead of matching every row through "%%".
        if (keyword == null || keyword.length() == 0) {
            activity.setDevices(result);
            return;
        }
        // The boxed uid and familyId are read once and reused by every query below.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        ValreRixAppManager manager = ValreRixAppManager.instance();
        List<DeviceInfoEntity> devices = manager.getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.SUid.eq(uid), DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                        nameLike(DeviceInfoEntityDao.Properties.Name, keyword))
                .list();
        // Result order is devices, appliances and cameras, then scenes and groups when they are
        // included, each table in the order its query returns.
        for (DeviceInfoEntity device : devices) {
            result.add(new DeviceInfoDto(device));
        }
        List<ApplianceInfoEntity> appliances = manager.getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                .where(ApplianceInfoEntityDao.Properties.uid.eq(uid), ApplianceInfoEntityDao.Properties.familyId.eq(familyId),
                        nameLike(ApplianceInfoEntityDao.Properties.name, keyword))
                .list();
        for (ApplianceInfoEntity appliance : appliances) {
            result.add(new DeviceInfoDto(appliance));
        }
        List<SelroFenInfoEntity> cameras = manager.getAppComponent().getSelroFenInfoEntityDao().queryBuilder()
                .where(SelroFenInfoEntityDao.Properties.Uid.eq(uid), SelroFenInfoEntityDao.Properties.FamilyId.eq(familyId),
                        nameLike(SelroFenInfoEntityDao.Properties.Name, keyword))
                .list();
        for (SelroFenInfoEntity camera : cameras) {
            result.add(new DeviceInfoDto(camera));
        }
        // The device-only view type leaves out scenes and groups; every other view type adds them.
        if (viewType != DeviceSearchActivity.VIEW_TYPE_DEVICE) {
            List<SceneInfoEntity> scenes = manager.getAppComponent().getSceneInfoEntityDao().queryBuilder()
                    .where(SceneInfoEntityDao.Properties.Uid.eq(uid), SceneInfoEntityDao.Properties.FamilyId.eq(familyId),
                            nameLike(SceneInfoEntityDao.Properties.Name, keyword))
                    .list();
            for (SceneInfoEntity scene : scenes) {
                result.add(new DeviceInfoDto(scene));
            }
            List<GroupInfoEntity> groups = manager.getAppComponent().getGroupInfoEntityDao().queryBuilder()
                    .where(GroupInfoEntityDao.Properties.Uid.eq(uid), GroupInfoEntityDao.Properties.FamilyId.eq(familyId),
                            nameLike(GroupInfoEntityDao.Properties.Name, keyword))
                    .list();
            for (GroupInfoEntity group : groups) {
                result.add(new DeviceInfoDto(group));
            }
        }
        activity.setDevices(result);
    }

    /**
     * The filter's device types: one per category among the family's devices, in the order they
     * first appear.
     */
    public void initData() {
        DeviceSearchActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        List<DeviceInfoEntity> devices = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.SUid.eq(UserPrefs.getInstance().getUid()),
                        DeviceInfoEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId()))
                .list();
        Map<Integer, DeviceTypesDto> types = new LinkedHashMap<>();
        for (DeviceInfoEntity device : devices) {
            int type = device.getDeviceType();
            // Only the first device of each type creates an entry, so the category name is looked
            // up once per type from DeviceCategory's string resource.
            if (!types.containsKey(type)) {
                types.put(type, new DeviceTypesDto(type, activity.getString(DeviceCategory.getCategoryNameRes(type))));
            }
        }
        activity.setDeviceTypes(new ArrayList<>(types.values()));
    }

    public List<ApplianceInfoEntity> getAppliances(int type, DeviceInfoDto dto) {
        // Only dto.device decides the result, and it must not be null; appliances are matched by
        // its uid, family and device id.
        DeviceInfoEntity device = dto.device;
        return ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                .where(ApplianceInfoEntityDao.Properties.uid.eq(device.getSUid()),
                        ApplianceInfoEntityDao.Properties.familyId.eq(device.getFamilyId()),
                        ApplianceInfoEntityDao.Properties.deviceId.eq(device.getDeviceId()))
                .list();
    }

    public List<DeviceEntity> getDeviceEntities(long uid, int familyId, long deviceId) {
        // Returns every DeviceEntity row for that user, family and device id, or an empty list
        // when none match.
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
        // This is the same branching as the manager screen's query: category is checked before
        // type, so categories 4, 5 and 6 give the same result whatever type is.
        if (category == 5 || category == 6) {
            return new ArrayList<>();
        }
        if (category == 4) {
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

    public SceneInfoEntity getLinkedScene(long sceneId, int familyId, long uid) {
        // The base lookup takes its arguments as uid, familyId, sceneId, the reverse of this
        // method's order.
        return getSceneInfoFormLocal(uid, familyId, sceneId);
    }

    public void executeScene(boolean execute, final SceneInfoEntity scene) {
        ModifySceneMessage request = MessageFactory.buildModifySceneWithFlag(scene.getSceneId(), execute);
        SmartHomeSocketManager.getInstance().sendRequest(new PendingRequest(request), failureListener(new ApplianceEntityHolder(DeviceSearchActivity.class, scene)));
    }

    public void controlGroup(long uid, final GroupInfoEntity group, int action) {
        // The group request is built here with only groupId and action set, and uid is not put
        // into it; the manager screen instead sends group control through the app-wide presenter.
        CtrlGroupRequest request = new CtrlGroupRequest();
        request.groupId = group.getGroupId();
        request.action = action;
        CtrlGroupRequestMessage message = MessageFactory.buildCtrlGroupRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(new PendingRequest(message), failureListener(new ApplianceEntityHolder(DeviceSearchActivity.class, group)));
    }

    /**
     * The appliance id goes in the applianceType field, the user id in timestamp and the value in
     * deviceId, as the other appliance screens send it.
     */
    public void controlAppliance(long uid, final ApplianceInfoEntity appliance, int value) {
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceType(appliance.id);
        request.setTimestamp(uid);
        request.setDeviceId(value);
        CtrlApplianceMessage message = MessageFactory.buildCtrlAppliance(request);
        SmartHomeSocketManager.getInstance().sendRequest(new PendingRequest(message), failureListener(new ApplianceEntityHolder(DeviceSearchActivity.class, appliance)));
    }

    public void switchDevice(boolean isOn, final DeviceInfoEntity device) {
        // Switching goes through the app-wide presenter, which carries this screen's failure
        // listener.
        ValreRixAppManager.instance().getPresenter().setDeviceSwitch(isOn, device, failureListener(new ApplianceEntityHolder(DeviceSearchActivity.class, device)));
    }

    public void setDeviceValue(DeviceInfoEntity device, int value, int cmd) {
        // The factory takes cmd before value, the reverse of this method's parameter order.
        SmartHomeSocketManager.getInstance().sendRequest(new PendingRequest(MessageFactory.buildCtrlDeviceWithValue(device, cmd, value)), failureListener(new ApplianceEntityHolder(DeviceSearchActivity.class, device)));
    }

    public void sendHydrovalveCommand(HydrovalveCommand command, DeviceInfoEntity device) {
        ValreRixAppManager.instance().getPresenter().controlDevice(command, failureListener(new ApplianceEntityHolder(DeviceSearchActivity.class, device)));
    }

    public void sendClothesHangerCommand(DeviceInfoEntity device, ClothesHangerCommand command) {
        ValreRixAppManager.instance().getPresenter().controlDevice(command, failureListener(new ApplianceEntityHolder(DeviceSearchActivity.class, device)));
    }

    public void sendCommand(DeviceCommand command) {
        // command.entity must be a DeviceInfoEntity, because the cast runs while the listener is
        // built, before the command is sent.
        ValreRixAppManager.instance().getPresenter().controlDevice(command, failureListener(new ApplianceEntityHolder(DeviceSearchActivity.class, (DeviceInfoEntity) command.entity)));
    }

    /**
     * A failed or lost command hands the entity back to the screen so the row can show its state
     * again.
     */
    private OnResponseListener failureListener(final ApplianceEntityHolder holder) {
        // Only failure and error are overridden. Posting the holder first lets its subscribers
        // restore the row before procFailure or procError run.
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceValueChangedEvent(DeviceValueChangedEvent event) {
        // Value and status changes reach the activity as the event's notification, each under its
        // own code.
        post(ProtocolCodes.DEVICE_VALUE_CHANGED, event.notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(DeviceStatusChangedEvent event) {
        post(ProtocolCodes.DEVICE_STATUS_CHANGED, event.notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        // The whole event goes to the activity, not only its notification.
        post(ProtocolCodes.DEVICE_INFO_CHANGED, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedEvent(ApplianceValueChangedEvent event) {
        post(ProtocolCodes.APPLIANCE_VALUE_CHANGED, event.notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        // Appliance info changes go under APPLIANCE_INFO_CHANGED, the same code the
        // added-appliance screen uses for this event.
        post(ProtocolCodes.APPLIANCE_INFO_CHANGED, event.notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder holder) {
        // Only the holder's level is passed, boxed. The code here is APPLIANCE_REMOVED, while the
        // added-appliance screen posts the same event type under APPLIANCE_DELETED.
        post(ProtocolCodes.APPLIANCE_REMOVED, Integer.valueOf(holder.level));
    }
}
