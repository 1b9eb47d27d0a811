/*
 * Backs the scene temperature-setting screen by building selectable, room-grouped lists of
 * devices, appliances, scenes and groups from greenDAO tables, all scoped to the user id and
 * family id held in UserPrefs. It also sends appliance-modify and add-scene requests through
 * SmartHomeSocketManager. List building runs either synchronously or, through loadDeviceGroups, on
 * the data manager's IO scheduler, with the result delivered on the Android main thread. EventBus
 * subscribers turn device, appliance and scene changes into coded payloads for the activity's
 * setNeedUpdate. Callbacks that touch the screen first re-read getActivity() and stop when it is
 * null, because the screen may close while a query or request is still running.
 */
package com.valrerix.smarthome.presenter.scenes;

import android.text.TextUtils;

import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceAddUpdatedEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.SceneCondTaskAddedSuccessEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceAttrEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceAttrEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddSceneResponse;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.ApplianceInfoChangedNotificationMessage;
import com.valrerix.smarthome.ui.scenes.SceneGlobalTempSettingActivity;
import com.valrerix.smarthome.utils.Tools;

import app.socket.response.AddSceneResponseMessage;
import app.socket.response.ModifyApplianceResponseMessage;
import app.socket.request.AddSceneMessage;
import app.socket.request.ModifyApplianceMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.event.ApplianceInfoChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.LongHolder;
import app.event.ValueEvent;
import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.util.ActivityStack4;
import app.text.StringUtils2;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

/**
 * Presenter tied to SceneGlobalTempSettingActivity through AuthBasePresenter. The activity is only
 * reached through getActivity(), never held in a field, so each asynchronous callback must fetch
 * it again and check it for null.
 */
public class SceneGlobalTempSettingPresenter extends AuthBasePresenter<SceneGlobalTempSettingActivity> {

    public SceneGlobalTempSettingPresenter(SceneGlobalTempSettingActivity activity) {
        super(activity);
    }

    /**
     * Reads only the appliance id from applianceInfo, and the request type is fixed at 2. Request
     * lifecycle callbacks are routed to the base presenter's procStart, procComplete, procFailure
     * and procError helpers. On success, the change is also mirrored locally before the screen
     * closes.
     */
    public void sendApplianceSetting(final int familyId, final int roomId, int type, final ApplianceInfoEntity applianceInfo) {
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setType(2);
        request.setFamilyId(familyId);
        request.setRoomId(roomId);
        request.setApplianceId(applianceInfo.getId());
        ModifyApplianceMessage requestMessage = MessageFactory.buildModifyAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onSuccess(ModifyApplianceResponseMessage responseMessage) {
                SceneGlobalTempSettingActivity activity = getActivity();
                // A response can arrive after the screen has closed. Returning here skips both the
                // local notification and finish().
                if (activity == null) return;

                // Builds an appliance-changed notification with the same type, appliance id,
                // family id and room id as the request. It then runs it through the socket
                // manager's executor, so the change flows through the notification path without a
                // separate server push being awaited here.
                Message<ApplianceInfoChangedNotification> message = new ApplianceInfoChangedNotificationMessage();
                ApplianceInfoChangedNotification body = new ApplianceInfoChangedNotification();
                body.setType(2);
                body.setApplianceId(applianceInfo.getId());
                body.setFamilyId(familyId);
                body.setRoomId(roomId);
                message.setBody(body);
                message.setCommandId(1083);
                SmartHomeSocketManager.getInstance().runOnExecutor(message);
                // Finishing comes last, so the notification is already queued when the screen goes
                // away.
                activity.finish();
            }

            @Override
            public void onFailure(ModifyApplianceResponseMessage failureMessage) {
                procFailure(failureMessage);
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }

    // deviceOrSceneList
    public List<DeviceListGroupEntity> buildDeviceGroups(final int cmdId, final int addOrEdit, SceneInfoEntity sceneInfo,
                                                  ApplianceInfoEntity selectedApplianceInfo,
                                                  DeviceInfoDto deviceInfoDto, int fromDeviceControlActivity,
                                                  boolean isAdd, int deviceIdRoomId) {
        // Every query below is filtered by this uid and familyId. Only cmdId 1 fills items. For
        // any other cmdId, items stays empty, no room is registered, and an empty group list is
        // returned. With cmdId 1, addOrEdit 1 adds devices and appliances, while scenes and groups
        // of the family are added for any addOrEdit.
        Long userId = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        final List<DeviceInfoDto> items = new ArrayList<>();
        // Candidate devices are visible ones (hidden 0) of the four listed device types. Each is
        // then filtered by its subType, reportTime and the alias of its first DeviceEntity row.
        if (cmdId == 1) {
            AbstractDao<DeviceInfoEntity, Long> deviceInfoDao = ValreRixAppManager.instance().getDataManager().getDeviceInfoDao();
            List<Long> deviceInfoEntityIds = new ArrayList<Long>();
            if (addOrEdit == 1) {
                List<DeviceInfoEntity> deviceInfos = deviceInfoDao.queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.uid.eq(userId),
                                DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                                DeviceInfoEntityDao.Properties.hidden.eq(0),
                                DeviceInfoEntityDao.Properties.deviceType.in(3, 1, 5, 4)).build().list();
                for (DeviceInfoEntity deviceInfo : deviceInfos) {
                    // Drops a device of subType 1 that has a nonzero reportTime before any
                    // DeviceEntity lookup is made.
                    if (deviceInfo.subType == 1 && deviceInfo.getReportTime() != 0) {
                        continue;
                    }
                    // A device with no DeviceEntity rows skips this block and is added
                    // unconditionally further down. The continue at the end of the block keeps a
                    // device from being added twice.
                    List<DeviceEntity> deviceEntities = queryDevices(userId, familyId, deviceInfo.deviceId);
                    if (deviceEntities != null && deviceEntities.size() > 0) {
                        // isH307UkDm10Device repeats the same DeviceEntity query and compares the
                        // first row's alias with its literal. For that alias, only a subId other
                        // than 2 is listed.
                        if (isH307UkDm10Device(deviceInfo)) {
                            if (deviceInfo.subId != 2) {
                                items.add(new DeviceInfoDto(deviceInfo));
                            }
                        } else {
                            // For every other alias, the device is dropped when the first row's
                            // alias equals the first literal. It is also dropped when subType is 3
                            // and the alias equals the second literal. Otherwise it is listed.
                            if (!deviceEntities.get(0).getAlias().equals("H407-US-ST00") && !(deviceInfo.getSubType() == 3 && deviceEntities.get(0).getAlias().equals("H151-WFS-LICW"))) {
                                items.add(new DeviceInfoDto(deviceInfo));
                            }
                        }
                        continue;
                    }

                    items.add(new DeviceInfoDto(deviceInfo));
                }
            }
            // Appliances of the three listed purposes join the same items list, so they are
            // grouped and sorted together with devices.
            if (addOrEdit == 1) {
                ApplianceInfoEntityDao applianceInfoDao = ValreRixAppManager.instance().getDataManager().getApplianceInfoDao();
                List<ApplianceInfoEntity> applianceInfoEntities = applianceInfoDao.queryBuilder().where(ApplianceInfoEntityDao.Properties.uid.eq(userId),
                        ApplianceInfoEntityDao.Properties.purpose.in(1, 32, 33),
                        ApplianceInfoEntityDao.Properties.familyId.eq(familyId)).build().list();
                for (ApplianceInfoEntity applianceInfo : applianceInfoEntities) {
                    items.add(new DeviceInfoDto(applianceInfo));
                }
            }
            // Scenes and groups become DeviceInfoDto items with no deviceInfo. As a result, they
            // always register their room and always land in its group below.
            SceneInfoEntityDao sceneInfoDao = ValreRixAppManager.instance().getDataManager().getSceneInfoDao();
            List<SceneInfoEntity> sceneInfoEntities = sceneInfoDao.queryBuilder().where(SceneInfoEntityDao.Properties.uid.eq(userId), SceneInfoEntityDao.Properties.familyId.eq(familyId)).build().list();
            for (SceneInfoEntity s : sceneInfoEntities) {
                items.add(new DeviceInfoDto(s));
            }
            GroupInfoEntityDao groupInfoEntityDao = ValreRixAppManager.instance().getDataManager().getGroupInfoDao();
            List<GroupInfoEntity> groupInfoEntities = groupInfoEntityDao.queryBuilder().where(GroupInfoEntityDao.Properties.uid.eq(userId), GroupInfoEntityDao.Properties.familyId.eq(familyId)).build().list();
            for (GroupInfoEntity g : groupInfoEntities) {
                items.add(new DeviceInfoDto(g));
            }
        }
        // Names are normalized with Tools.normalizeText. Empty names sort after non-empty ones,
        // and two empty names compare equal. Otherwise the StringUtils2-normalized names are
        // compared lowercased. Example: "beta", "", "Alpha" becomes "Alpha", "beta", "". Because
        // items is sorted before grouping, each group's children keep this name order.
        Collections.sort(items, new Comparator<DeviceInfoDto>() {
            public int compare(DeviceInfoDto o1, DeviceInfoDto o2) {
                String name1 = Tools.normalizeText(o1.getName());
                String name2 = Tools.normalizeText(o2.getName());
                if (TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
                    return 0;
                } else if (!TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
                    return -1;
                } else if (TextUtils.isEmpty(name1) && !TextUtils.isEmpty(name2)) {
                    return 1;
                } else {
                    name1 = StringUtils2.normalize(name1, "");
                    name2 = StringUtils2.normalize(name2, "");
                    return name1.toLowerCase().compareTo(name2.toLowerCase());
                }
            }
        });
        // The result holds one group per accepted room. roomInfoEntities collects distinct rooms
        // in the order they are first met while walking the sorted items.
        List<DeviceListGroupEntity> unExpensiveDeviceLists = new ArrayList<>();
        List<SortRoomInfoEntity> roomInfoEntities = new ArrayList<>();
        // Loads the family's rooms. A room-0 entry is appended when absent, so items resolving to
        // room 0 still find a room. Both contains and indexOf match an entity built only from a
        // room id, so this lookup depends on SortRoomInfoEntity equality.
        AbstractDao<SortRoomInfoEntity, Long> deviceDao = ValreRixAppManager.instance().getDataManager().getSortRoomInfoDao();
        List<SortRoomInfoEntity> sortRoomInfoEntityList = deviceDao.queryBuilder().where(
                SortRoomInfoEntityDao.Properties.familyId.eq(familyId), SortRoomInfoEntityDao.Properties.uid.eq(userId)).list();
        if (!sortRoomInfoEntityList.contains(new SortRoomInfoEntity(0))) {
            sortRoomInfoEntityList.add(new SortRoomInfoEntity(0));
        }
        // An item whose resolved room is not in the room list is reported through
        // BaiduStatisticsAdapter and skipped. Since groups are later matched by roomCode, such an
        // item appears in no group.
        for (DeviceInfoDto deviceInfoDto1 : items) {
            SortRoomInfoEntity sortRoomInfoEntity1 = new SortRoomInfoEntity(deviceInfoDto1.resolveRoomId());
            int temp = sortRoomInfoEntityList.indexOf(sortRoomInfoEntity1);
            if (temp == -1) {
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("房间找不到，一定要处理"));
                continue;
            }
            // A room is registered by the first item that qualifies. Items without deviceInfo
            // always qualify. A device with nonzero reportTime and a subType other than 3 does
            // not. Example: a room whose only item is a device with reportTime 5 and subType 4
            // gets no group.
            if (!roomInfoEntities.contains(sortRoomInfoEntity1)) {
                if (deviceInfoDto1.deviceInfo == null) {
                    roomInfoEntities.add(sortRoomInfoEntityList.get(temp));
                } else if ((!(deviceInfoDto1.deviceInfo.reportTime == 0)) &&
                        deviceInfoDto1.deviceInfo.subType != 3) {
                    continue;
                } else {
                    roomInfoEntities.add(sortRoomInfoEntityList.get(temp));
                }
            }
        }

        // When isAdd is false, every registered room gets an empty group. When isAdd is true, only
        // the room whose roomCode equals deviceIdRoomId is kept. Example: rooms 0, 5 and 7 with
        // deviceIdRoomId 5 give one group, and deviceIdRoomId -1 gives none.
        for (int i = 0; i < roomInfoEntities.size(); i++) {
            SortRoomInfoEntity entity = roomInfoEntities.get(i);
            ArrayList<DeviceInfoDto> scopeDeviceList = new ArrayList<>();
            if (!isAdd) {
                DeviceListGroupEntity deviceListGroupEntity = new DeviceListGroupEntity(entity, "", false, scopeDeviceList);
                unExpensiveDeviceLists.add(deviceListGroupEntity);
            } else {
                // 只保留指定的房间
                if (deviceIdRoomId != -1) {
                    if (deviceIdRoomId == entity.roomCode) {
                        DeviceListGroupEntity deviceListGroupEntity = new DeviceListGroupEntity(entity, "", false, scopeDeviceList);
                        unExpensiveDeviceLists.add(deviceListGroupEntity);
                    }
                }
            }
        }

        //将符合条件的设备添到可选列表
        for (DeviceListGroupEntity item : unExpensiveDeviceLists) {
            // Fills each group by comparing every item's resolved room with the group's roomCode,
            // which costs groups × items comparisons. Devices of itemType 1 with nonzero
            // reportTime and a subType other than 3 are left out. Every other item in the room is
            // added.
            SortRoomInfoEntity roomInfoEntity = item.getRoomInfo();
            for (DeviceInfoDto deviceInfoDto1 : items) {
                if (deviceInfoDto1.resolveRoomId() == roomInfoEntity.getRoomCode()) {
                    if (deviceInfoDto1.deviceInfo == null) {
                        item.getDeviceList().add(deviceInfoDto1);
                    } else if (deviceInfoDto1.getItemType() == 1 && (deviceInfoDto1.deviceInfo.reportTime != 0) &&
                            deviceInfoDto1.deviceInfo.subType != 3) {
                        continue;
                    } else {
                        item.getDeviceList().add(deviceInfoDto1);
                    }
                }
            }
        }

        // Orders groups by ascending roomNo using subtraction. Collections.sort is stable, so
        // groups with equal roomNo keep their first-seen order.
        Collections.sort(unExpensiveDeviceLists, new Comparator<DeviceListGroupEntity>() {
            @Override
            public int compare(DeviceListGroupEntity o1, DeviceListGroupEntity o2) {
                return o1.getRoomInfo().roomNo - o2.getRoomInfo().roomNo;
            }
        });
        unExpensiveDeviceLists.isEmpty();

        return unExpensiveDeviceLists;
    }


    /**
     * Runs on the main thread for every ApplianceInfoChangedEvent posted to EventBus. It hands the
     * notification to the activity under CODE_217, so the activity can tell this payload apart
     * from the other update codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        SceneGlobalTempSettingActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse<ApplianceInfoChangedNotification> response = new CodedResponse<>(ProtocolCodes.CODE_217);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }


    /**
     * Signals an added device with CODE_41 only. This uses the setNeedUpdate overload that takes a
     * bare code without a payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAddUpdatedEvent(DeviceAddUpdatedEvent deviceAddedUpdatedEvent) {
        SceneGlobalTempSettingActivity activity = getActivity();
        if (activity == null) return;
        activity.setNeedUpdate(ProtocolCodes.CODE_41);
    }


    /**
     * Passes the whole deletion event under CODE_36, so the activity gets whatever the event
     * carries rather than a single id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent deviceDelUpdatedEvent) {
        SceneGlobalTempSettingActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse<DeviceDelUpdatedEvent> response = new CodedResponse<>(ProtocolCodes.CODE_36);
        response.add(deviceDelUpdatedEvent);
        activity.setNeedUpdate(response);
    }

    /**
     * EventBus dispatches by event class, so any ValueEvent posted anywhere reaches this handler.
     * Its int value is forwarded under CODE_38.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent event) {
        SceneGlobalTempSettingActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse<Integer> response = new CodedResponse<>(ProtocolCodes.CODE_38);
        int f = event.value;
        response.add(f);
        activity.setNeedUpdate(response);
    }


    /**
     * Forwards the device-info change event unchanged under CODE_40.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        SceneGlobalTempSettingActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse<DeviceInfoChangedEvent> response = new CodedResponse<>(ProtocolCodes.CODE_40);
        DeviceInfoChangedEvent e = event;
        response.add(e);
        activity.setNeedUpdate(response);
    }


    /**
     * Signals a device update with CODE_32 and no payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent deviceUpdatedEvent) {
        SceneGlobalTempSettingActivity activity = getActivity();
        if (activity == null) return;
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }


    /**
     * A successfully added scene condition or task closes this screen directly, with no update
     * code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneCondTaskAddedSuccessEvent(SceneCondTaskAddedSuccessEvent sceneCondTaskAddedSuccessEvent) {
        SceneGlobalTempSettingActivity activity = getActivity();
        if (activity == null) return;
        activity.finish();
    }


    /**
     * Any LongHolder posted to EventBus arrives here. Its value is forwarded under CODE_105.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder deviceDelUpdatedEvent) {
        SceneGlobalTempSettingActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse<Long> response = new CodedResponse<>(ProtocolCodes.CODE_105);
        Long f = deviceDelUpdatedEvent.value;
        response.add(f);
        activity.setNeedUpdate(response);
    }


    /**
     * Runs buildDeviceGroups away from the main thread and shows its result. An empty list
     * switches the screen to its no-device view, a non-empty one is handed to updateDeviceList,
     * and any error closes the screen.
     */
    public void loadDeviceGroups(final int cmdId, final int addOrEdit,
                                 final SceneInfoEntity sceneInfo,
                                 final ApplianceInfoEntity selectedApplianceInfo,
                                 final DeviceInfoDto deviceInfoDto,
                                 final int fromDeviceControlActivity,
                                 final boolean isAdd,
                                 final boolean isControlAdd,
                                 final int deviceIdRoomId) {
        // just() emits on the subscribing thread. The observeOn that follows moves flatMap, and
        // therefore every database query in buildDeviceGroups, onto the data manager's IO
        // scheduler. The second observeOn brings the result back to the main thread.
        Observable.just(new Object[]{cmdId, addOrEdit, sceneInfo, selectedApplianceInfo,
                deviceInfoDto, fromDeviceControlActivity, isAdd, deviceIdRoomId})
                .observeOn(ValreRixAppManager.instance().getDataManager().getIoScheduler())
                .flatMap(new Function<Object[], ObservableSource<List<DeviceListGroupEntity>>>() {
                    @Override
                    public ObservableSource<List<DeviceListGroupEntity>> apply(Object[] objects) throws Exception {
                        // The indices must match the packing order above: 0 cmdId, 1 addOrEdit, 2
                        // sceneInfo, 3 selectedApplianceInfo, 4 deviceInfoDto, 5
                        // fromDeviceControlActivity, 6 isAdd, 7 deviceIdRoomId. Reordering one
                        // side without the other breaks the casts.
                        int cmdId = (int) objects[0];
                        int addOrEdit = (int) objects[1];
                        SceneInfoEntity sceneInfo = objects[2] != null ? (SceneInfoEntity) objects[2] : null;
                        ApplianceInfoEntity selectedApplianceInfo = objects[3] != null ? (ApplianceInfoEntity) objects[3] : null;
                        DeviceInfoDto deviceInfoDto = objects[4] != null ? (DeviceInfoDto) objects[4] : null;
                        int fromDeviceControlActivity = objects[5] != null ? (int) objects[5] : -1;
                        boolean isAdd = objects[6] != null ? (boolean) objects[6] : false;
                        int deviceIdRoomId = objects[7] != null ? (int) objects[7] : -1;
                        List<DeviceListGroupEntity> list = buildDeviceGroups(cmdId, addOrEdit,
                                sceneInfo,
                                selectedApplianceInfo,
                                deviceInfoDto,
                                fromDeviceControlActivity,
                                isAdd,
                                deviceIdRoomId);
                        return Observable.just(list);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DeviceListGroupEntity>>() {
                    @Override
                    public void accept(List<DeviceListGroupEntity> deviceListGroupEntities) throws Exception {
                        // The activity is fetched on the main thread after the IO work, because it
                        // may have closed while the lists were being built.
                        SceneGlobalTempSettingActivity activity = getActivity();
                        if (activity == null) return;
                        if (deviceListGroupEntities.isEmpty()) {
                            activity.showNoDeviceView();
                        } else {
                            activity.updateDeviceList(deviceListGroupEntities);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception thrown while querying or grouping ends up here and closes
                        // the screen rather than leaving it half-filled.
                        SceneGlobalTempSettingActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Returns every DeviceEntity row for this uid, family and deviceId, as a list built by
     * greenDAO. Callers only inspect the first row's alias.
     */
    public List<DeviceEntity> queryDevices(long uid, int familyId, int deviceId) {
        AbstractDao<DeviceEntity, Long> deviceDao = ValreRixAppManager.instance().getDataManager().getDeviceEntityDao();
        List<DeviceEntity> deviceEntities = deviceDao.queryBuilder()
                .where(DeviceEntityDao.Properties.uid.eq(uid),
                        DeviceEntityDao.Properties.familyId.eq(familyId),
                        DeviceEntityDao.Properties.deviceId.eq(deviceId)).build().list();
        return deviceEntities;
    }

    /**
     * Re-reads uid and familyId from UserPrefs and runs queryDevices again. It returns true only
     * when at least one row exists and the first row's alias equals the checked literal, and false
     * when no row exists.
     */
    private boolean isH307UkDm10Device(DeviceInfoEntity deviceInfoEntity) {
        long userId = UserPrefs.getInstance().getUid();
        int familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> entities = queryDevices(userId, familyId, deviceInfoEntity.deviceId);
        boolean isSensor = false;
        if (entities != null && entities.size() > 0) {
            isSensor = entities.get(0).getAlias().equals("H307-UK-DM10");
        }
        return isSensor;
    }


    /**
     * 查询设备列表信息
     */
    public ArrayList<ChildEntity> buildChildList(final int cmdId, final int addOrEdit,
                                                    final SceneInfoEntity sceneInfo,
                                                    final ApplianceInfoEntity selectedApplianceInfo,
                                                    final DeviceInfoDto deviceInfoDto,
                                                    final int fromDeviceControlActivity,
                                                    final boolean isAdd,
                                                    final int deviceIdRoomId) {
        // Follows the same build, sort, room-register and group steps as buildDeviceGroups, but
        // cmdId selects the source: 1 devices and appliances, 2 scenes, 4 groups, 7 and 8 devices
        // of one type, 3 appliances only. Any other cmdId returns an empty list. For cmdId 2,
        // sceneInfo must be non-null because its scene id is read.
        Long userId = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        final List<DeviceInfoDto> items = new ArrayList<>();
        if (cmdId == 1) {
            AbstractDao<DeviceInfoEntity, Long> deviceInfoDao = ValreRixAppManager.instance().getDataManager().getDeviceInfoDao();
            List<Long> deviceInfoEntityIds = new ArrayList<Long>();
            // With addOrEdit 1, visible devices of the nine listed types are taken. A device is
            // dropped only when its first DeviceEntity alias equals the literal, and a device with
            // no DeviceEntity row is kept.
            if (addOrEdit == 1) {
                List<DeviceInfoEntity> deviceInfos = deviceInfoDao.queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.uid.eq(userId),
                                DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                                DeviceInfoEntityDao.Properties.hidden.eq(0),
                                DeviceInfoEntityDao.Properties.deviceType.in(16, 3, 1, 5, 4, 11, 8, 13, 14)
                        ).build().list();
                for (DeviceInfoEntity deviceInfo : deviceInfos) {
                    List<DeviceEntity> deviceEntities = queryDevices(userId, familyId, deviceInfo.deviceId);
                    if (deviceEntities != null && deviceEntities.size() > 0) {
                        if (!deviceEntities.get(0).getAlias().equals("H407-US-ST00")) {
                            items.add(new DeviceInfoDto(deviceInfo));
                        }
                    } else {
                        items.add(new DeviceInfoDto(deviceInfo));
                    }
                }
            } else {
                // Any addOrEdit other than 1 uses a different set of device types. Here a device's
                // subType decides whether attribute rows are needed before it is listed.
                List<DeviceInfoEntity> deviceEntities = deviceInfoDao.queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.uid.eq(userId),
                                DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                                DeviceInfoEntityDao.Properties.hidden.eq(0),
                                DeviceInfoEntityDao.Properties.deviceType.in(18, 8, 1, 3, 4, 5, 6, 9, 10, 11, 12, 13, 19)
                        ).build().list();

                // 收集子类型为3或4的设备ID，用于查询其属性
                List<Integer> deviceInfoEntityIdList = new ArrayList<>();
                // Collects each deviceId of subType 3 or 4 once, so the attribute query below
                // receives no duplicate ids.
                for (DeviceInfoEntity deviceEntity : deviceEntities) {
                    int deviceEntityId = deviceEntity.getDeviceId();
                    int deviceEntityType = deviceEntity.getSubType();
                    if (4 == deviceEntityType || 3 == deviceEntityType) {
                        if (!deviceInfoEntityIdList.contains(deviceEntityId)) {
                            deviceInfoEntityIdList.add(deviceEntityId);
                        }
                    }
                }
                // One query fetches attributes for all collected ids. The list holds only ids of
                // subtype 3 and 4 devices. A subtype-1 device therefore finds an attribute only
                // when a subtype 3 or 4 device shares its deviceId, and is otherwise listed
                // without pir.
                List<DeviceAttrEntity> deviceAttrEntities = ValreRixAppManager.instance().getDataManager().getDeviceAttrDao().queryBuilder()
                        .where(DeviceAttrEntityDao.Properties.deviceId.in(deviceInfoEntityIdList))
                        .build().list();

                for (DeviceInfoEntity deviceEntity : deviceEntities) {
                    int deviceEntityType = deviceEntity.getSubType();
                    if (4 == deviceEntityType || 3 == deviceEntityType) {
                        // 子类型3、4的设备只有属性值为1时才加入
                        int index = deviceAttrEntities.indexOf(new DeviceAttrEntity(deviceEntity.deviceId));
                        if (index == -1 || index < 0) {
                            continue;
                        }
                        if (deviceAttrEntities.get(index).temperature == 1) {
                            items.add(new DeviceInfoDto(deviceEntity));
                        }
                    } else if (1 == deviceEntityType) {
                        int indexEntityAttr = deviceAttrEntities.indexOf(new DeviceAttrEntity(deviceEntity.deviceId));
                        if (indexEntityAttr != -1) {
                            DeviceAttrEntity deviceAttr = deviceAttrEntities.get(indexEntityAttr);
                            DeviceInfoDto dto = new DeviceInfoDto(deviceEntity);
                            // Copies the attribute's temperature value into the DTO's pir field
                            // for subtype-1 devices that found an attribute.
                            dto.pir = deviceAttr.temperature;
                            items.add(dto);
                        } else {
                            items.add(new DeviceInfoDto(deviceEntity));
                        }
                    } else {
                        items.add(new DeviceInfoDto(deviceEntity));
                    }
                }

                // This branch adds appliances of the two listed purposes only. The wider purpose
                // set below is used when addOrEdit is 1.
                List<ApplianceInfoEntity> applianceInfoEntities = ValreRixAppManager.instance().getDataManager().getApplianceInfoDao().queryBuilder()
                        .where(ApplianceInfoEntityDao.Properties.uid.eq(userId),
                                ApplianceInfoEntityDao.Properties.familyId.eq(familyId),
                                ApplianceInfoEntityDao.Properties.purpose.in(9, 37)
                        ).build().list();
                for (ApplianceInfoEntity applianceInfoEntity : applianceInfoEntities) {
                    items.add(new DeviceInfoDto(applianceInfoEntity));
                }
            }

            // With addOrEdit 1, appliances of the fifteen listed purposes are added after the
            // devices. Sorting later mixes them with devices by name.
            if (addOrEdit == 1) {
                ApplianceInfoEntityDao applianceInfoDao = ValreRixAppManager.instance().getDataManager().getApplianceInfoDao();
                List<ApplianceInfoEntity> applianceInfoEntities = applianceInfoDao.queryBuilder().where(ApplianceInfoEntityDao.Properties.uid.eq(userId),
                        ApplianceInfoEntityDao.Properties.purpose.in(18, 1, 2, 7, 3, 4, 5, 8, 6, 32, 33, 35, 36, 39, 239),
                        ApplianceInfoEntityDao.Properties.familyId.eq(familyId)).build().list();
                for (ApplianceInfoEntity applianceInfoEntity : applianceInfoEntities) {
                    items.add(new DeviceInfoDto(applianceInfoEntity));
                }
            }
        } else if (cmdId == 2) {
            // Lists scenes of kind 0 other than the scene being edited, so a scene cannot be
            // chosen as an action of itself.
            SceneInfoEntityDao sceneInfoDao = ValreRixAppManager.instance().getDataManager().getSceneInfoDao();
            List<SceneInfoEntity> sceneInfoEntities = sceneInfoDao.queryBuilder().where(
                            SceneInfoEntityDao.Properties.uid.eq(userId),
                            SceneInfoEntityDao.Properties.familyId.eq(familyId),
                            SceneInfoEntityDao.Properties.kind.eq(0),
                            SceneInfoEntityDao.Properties.sceneId.notEq(sceneInfo.getSceneId()))
                    .build().list();
            for (SceneInfoEntity item : sceneInfoEntities) {
                items.add(new DeviceInfoDto(item));
            }
        } else if (cmdId == 4) {
            // Lists groups of kind 0 whose groupId is not 0.
            GroupInfoEntityDao groupInfoEntityDao = ValreRixAppManager.instance().getDataManager().getGroupInfoDao();
            List<GroupInfoEntity> groupInfoEntities = groupInfoEntityDao.queryBuilder()
                    .where(GroupInfoEntityDao.Properties.uid.eq(userId),
                            GroupInfoEntityDao.Properties.familyId.eq(familyId),
                            GroupInfoEntityDao.Properties.kind.eq(0),
                            GroupInfoEntityDao.Properties.groupId.notEq(0)
                    ).build().list();
            for (GroupInfoEntity g : groupInfoEntities) {
                items.add(new DeviceInfoDto(g));
            }
        } else if (cmdId == 7) {
            // Lists every device of type 7 in the family. Unlike the cmdId 1 queries, this one has
            // no hidden filter.
            List<DeviceInfoEntity> deviceInfos = ValreRixAppManager.instance().getDataManager().getDeviceInfoDao().queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.uid.eq(userId),
                            DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                            DeviceInfoEntityDao.Properties.deviceType.eq(7))
                    .build().list();
            for (DeviceInfoEntity deviceInfo : deviceInfos) {
                items.add(new DeviceInfoDto(deviceInfo));
            }
        } else if (cmdId == 8) {

            // Type-17 devices are matched against bound appliances (bindState 1) that point at a
            // nonzero deviceId. A device already tied to such an appliance is normally left out.
            List<DeviceInfoEntity> deviceInfos = ValreRixAppManager.instance().getDataManager().getDeviceInfoDao().queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.uid.eq(userId),
                            DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                            DeviceInfoEntityDao.Properties.deviceType.eq(17))
                    .build().list();

            List<ApplianceInfoEntity> appliance = ValreRixAppManager.instance().getDataManager().getApplianceInfoDao().queryBuilder()
                    .where(ApplianceInfoEntityDao.Properties.uid.eq(userId),
                            ApplianceInfoEntityDao.Properties.familyId.eq(familyId),
                            ApplianceInfoEntityDao.Properties.bindState.eq(1),
                            ApplianceInfoEntityDao.Properties.deviceId.notEq(0))
                    .build().list();
            for (DeviceInfoEntity deviceInfo : deviceInfos) {
                // A device referenced by the selected appliance, or by the passed DTO, is always
                // listed, so the current binding stays selectable while editing. When
                // deviceInfoDto is non-null, its deviceInfo must be non-null too.
                if (selectedApplianceInfo != null && selectedApplianceInfo.deviceId == deviceInfo.deviceId) {
                    items.add(new DeviceInfoDto(deviceInfo));
                } else if (deviceInfoDto != null && deviceInfoDto.deviceInfo.deviceId == deviceInfo.deviceId) {
                    items.add(new DeviceInfoDto(deviceInfo));
                } else {
                    // 已有电器关联的设备不再列出
                    boolean isContain = false;
                    // An appliance of type 1 counts as a binding only when the device's purpose
                    // contains the checked marker. Example: a type-1 appliance on a device without
                    // the marker is ignored and the device stays listed, while a type-2 appliance
                    // hides it.
                    for (ApplianceInfoEntity applianceInfoEntity : appliance) {
                        if (applianceInfoEntity.deviceId == deviceInfo.deviceId) {
                            if (applianceInfoEntity.type == 1 && !deviceInfo.purpose.contains("HONYAR")) {
                                continue;
                            }
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        items.add(new DeviceInfoDto(deviceInfo));
                    }
                }
            }
        } else if (cmdId == 3) {
            // Lists only appliances, using the same fifteen purposes as the addOrEdit 1 appliance
            // query.
            List<ApplianceInfoEntity> appliance = ValreRixAppManager.instance().getDataManager().getApplianceInfoDao().queryBuilder()
                    .where(ApplianceInfoEntityDao.Properties.uid.eq(userId),
                            ApplianceInfoEntityDao.Properties.purpose.in(18, 1, 2, 7, 3, 4, 5, 8, 6, 32, 33, 35, 36, 39, 239),
                            ApplianceInfoEntityDao.Properties.familyId.eq(familyId))
                    .build().list();
            for (ApplianceInfoEntity applianceInfoEntity : appliance) {
                items.add(new DeviceInfoDto(applianceInfoEntity));
            }
        }
        // Uses the same name ordering as buildDeviceGroups: non-empty names first, then a
        // case-insensitive comparison of the normalized names.
        Collections.sort(items, new Comparator<DeviceInfoDto>() {
            public int compare(DeviceInfoDto o1, DeviceInfoDto o2) {
                String name1 = Tools.normalizeText(o1.getName());
                String name2 = Tools.normalizeText(o2.getName());
                if (TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
                    return 0;
                } else if (!TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
                    return -1;
                } else if (TextUtils.isEmpty(name1) && !TextUtils.isEmpty(name2)) {
                    return 1;
                } else {
                    name1 = StringUtils2.normalize(name1, "");
                    name2 = StringUtils2.normalize(name2, "");
                    return name1.toLowerCase().compareTo(name2.toLowerCase());
                }
            }
        });
        ArrayList<ChildEntity> unExpensiveDeviceLists = new ArrayList<>();
        List<SortRoomInfoEntity> roomInfoEntities = new ArrayList<>();
        // Loads rooms and appends room 0 when missing, exactly as buildDeviceGroups does, so
        // room-0 items still resolve.
        AbstractDao<SortRoomInfoEntity, Long> deviceDao = ValreRixAppManager.instance().getDataManager().getSortRoomInfoDao();
        List<SortRoomInfoEntity> sortRoomInfoEntityList = deviceDao.queryBuilder().where(SortRoomInfoEntityDao.Properties.familyId.eq(familyId),
                SortRoomInfoEntityDao.Properties.uid.eq(userId)).list();
        if (!sortRoomInfoEntityList.contains(new SortRoomInfoEntity(0))) {
            sortRoomInfoEntityList.add(new SortRoomInfoEntity(0));
        }
        // Unknown rooms are reported and their items dropped. A room is registered only by an item
        // without deviceInfo, or by a device whose reportTime is 0 or whose subType is 3.
        for (DeviceInfoDto deviceInfoDto1 : items) {
            SortRoomInfoEntity sortRoomInfoEntity1 = new SortRoomInfoEntity(deviceInfoDto1.resolveRoomId());
            int temp = sortRoomInfoEntityList.indexOf(sortRoomInfoEntity1);
            if (temp == -1) {
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("房间找不到，一定要处理"));
                continue;
            }
            if (!roomInfoEntities.contains(sortRoomInfoEntity1)) {
                if (deviceInfoDto1.deviceInfo == null) {
                    roomInfoEntities.add(sortRoomInfoEntityList.get(temp));
                } else if ((!(deviceInfoDto1.deviceInfo.reportTime == 0)) &&
                        deviceInfoDto1.deviceInfo.subType != 3) {
                    continue;
                } else {
                    roomInfoEntities.add(sortRoomInfoEntityList.get(temp));
                }
            }
        }

        // isAdd false keeps every registered room, while isAdd true keeps only the room matching
        // deviceIdRoomId. With -1, no ChildEntity is created.
        for (int i = 0; i < roomInfoEntities.size(); i++) {
            SortRoomInfoEntity entity = roomInfoEntities.get(i);
            ArrayList<DeviceInfoDto> scopeDeviceList = new ArrayList<>();
            if (!isAdd) {
                ChildEntity deviceListGroupEntity = new ChildEntity(entity, "", false, scopeDeviceList);
                unExpensiveDeviceLists.add(deviceListGroupEntity);
            } else {
                // 只保留指定的房间
                if (deviceIdRoomId != -1) {
                    if (deviceIdRoomId == entity.roomCode) {
                        ChildEntity deviceListGroupEntity = new ChildEntity(entity, "", false, scopeDeviceList);
                        unExpensiveDeviceLists.add(deviceListGroupEntity);
                    }
                }
            }
        }

        //将符合条件的设备添到可选列表
        for (ChildEntity item : unExpensiveDeviceLists) {
            // Unlike buildDeviceGroups, this filter does not check itemType. Any device with
            // nonzero reportTime and a subType other than 3 is left out of its room's children.
            SortRoomInfoEntity roomInfoEntity = item.getRoom();
            for (DeviceInfoDto deviceInfoDto1 : items) {
                if (deviceInfoDto1.resolveRoomId() == roomInfoEntity.getRoomCode()) {
                    if (deviceInfoDto1.deviceInfo == null) {
                        item.getChildren().add(deviceInfoDto1);
                    } else if ((deviceInfoDto1.deviceInfo.reportTime != 0) &&
                            deviceInfoDto1.deviceInfo.subType != 3) {
                        continue;
                    } else {
                        item.getChildren().add(deviceInfoDto1);
                    }
                }
            }
        }

        // Orders rooms by ascending displayMode here, whereas buildDeviceGroups uses roomNo. The
        // sort is stable for equal values.
        Collections.sort(unExpensiveDeviceLists, new Comparator<ChildEntity>() {
            @Override
            public int compare(ChildEntity o1, ChildEntity o2) {
                return o1.getRoom().displayMode - o2.getRoom().displayMode;
            }
        });
        unExpensiveDeviceLists.isEmpty();
        return unExpensiveDeviceLists;
    }


    /**
     * 查询当前家庭的楼层并排序
     */
    public void loadSortFloors() {
        // generate runs this callback on the IO scheduler via subscribeOn. The callback emits one
        // list and then completes, so the callback is not repeated. Floors come from the database
        // ordered by sortNo.
        Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SortFloorInfoEntity>> listEmitter) throws Exception {
                Long userId = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                AbstractDao<SortFloorInfoEntity, Long> sortFloorInfoDao = ValreRixAppManager.instance().getDataManager().getSortFloorInfoDao();
                List<SortFloorInfoEntity> sortFloorInfoEntities = sortFloorInfoDao.queryBuilder().where(
                        SortFloorInfoEntityDao.Properties.uid.eq(userId), SortFloorInfoEntityDao.Properties.familyId.eq(familyId))
                        .orderAsc(SortFloorInfoEntityDao.Properties.sortNo).build().list();
                // RxJava 2 rejects a null onNext value, so a missing result is replaced by an
                // empty list before emitting.
                if (sortFloorInfoEntities == null) {
                    sortFloorInfoEntities = new ArrayList<>();
                }
                listEmitter.onNext(sortFloorInfoEntities);
                listEmitter.onComplete();
            }
        }).subscribeOn(ValreRixAppManager.instance().getDataManager().getIoScheduler())
                .observeOn(ValreRixAppManager.instance().getDataManager().getIoScheduler())
                .flatMap(new Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SortFloorInfoEntity>> apply(List<SortFloorInfoEntity> sortFloorInfoEntities) throws Exception {
                        // Re-sorts the list in place by SortFloorInfoEntity's natural ordering,
                        // which decides the final order after the sortNo query order.
                        Collections.sort(sortFloorInfoEntities);
                        return Observable.just(sortFloorInfoEntities);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortFloorInfoEntity>>() {
                    @Override
                    public void onComplete() {
                        procComplete();
                    }

                    @Override
                    public void onError(Throwable error) {
                        procComplete();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        procStart();
                    }

                    @Override
                    public void onNext(List<SortFloorInfoEntity> sortFloorInfoEntities) {
                        SceneGlobalTempSettingActivity activity = getActivity();
                    }
                });
    }

    public void saveScene(final Integer addSceneType, final String sceneName,
                   final SceneInfoEntity sceneInfo,
                   int familyId,
                   List<SceneActionInfo> sceneActionInfoList,
                   List<SceneCondInfo> sceneCondInfoList) {
        // Acts only when sceneInfo is null, that is, when adding a new scene. The duplicate check
        // counts scenes of the user and stored family whose scope equals the familyId argument and
        // whose name equals the trimmed name.
        SceneGlobalTempSettingActivity activity = getActivity();
        if (activity == null) return;
        if (sceneInfo == null) {      //添加场景
            Long userId = UserPrefs.getInstance().getUid();
            Integer defaultFamilyId = UserPrefs.getInstance().getFamilyId();
            long count = ValreRixAppManager.instance().getDataManager().getSceneInfoDao().queryBuilder()
                    .where(SceneInfoEntityDao.Properties.uid.eq(userId),
                            SceneInfoEntityDao.Properties.familyId.eq(defaultFamilyId),
                            SceneInfoEntityDao.Properties.scope.eq(familyId),
                            SceneInfoEntityDao.Properties.name.eq(sceneName.trim()))
                    .count();
            // Example: "  Night " is trimmed to "Night". If such a scene already exists in that
            // scope, a toast shows the untrimmed name and no request is sent.
            if (count > 0) {
                showToast(String.format("已存在\"%s\"场景", sceneName));
                return;
            }
            // The stored family id and the familyId argument are passed separately, matching how
            // the duplicate check used them as family and scope.
            addScene(defaultFamilyId, addSceneType, sceneName.trim(), familyId, sceneActionInfoList, sceneCondInfoList);
        }
    }

    private void addScene(int defaultFamilyId, int addSceneType, String sceneName, int familyId, List<SceneActionInfo> sceneActionInfoList, List<SceneCondInfo> sceneCondInfoList) {
        // MessageFactory packs the stored family id, type, trimmed name, scope family and the
        // action and condition lists into one add-scene request.
        AddSceneMessage requestMessage = MessageFactory.buildAddScene(addSceneType,
                defaultFamilyId, sceneName, familyId, sceneActionInfoList, sceneCondInfoList);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddSceneResponseMessage>() {
            @Override
            public void onSuccess(AddSceneResponseMessage responseMessage) {
                // Builds a SceneInfoEntity from the response. The response timestamp becomes the
                // scene id, the stored family id goes into sceneType, and the uid goes into
                // entityId.
                AddSceneResponse response = responseMessage.getResponse();
                SceneInfoEntity addSceneInfo = new SceneInfoEntity();
                addSceneInfo.sceneId = response.getTimestamp();//设置场景ID
                addSceneInfo.sceneType = defaultFamilyId;
                addSceneInfo.entityId = UserPrefs.getInstance().getUid();
                addSceneInfo.name = sceneName;
                addSceneInfo.category = addSceneType; //更改联动类型
                // Looks up a locally stored scene with the same family, uid and new scene id.
                // limit(1) with unique() yields that row or null, and the row's parentId is copied
                // only when one exists.
                SceneInfoEntity deviceInfo = ValreRixAppManager.instance().getDataManager().getSceneInfoDao().queryBuilder()
                        .where(SceneInfoEntityDao.Properties.familyId.eq(defaultFamilyId),
                                SceneInfoEntityDao.Properties.uid.eq(addSceneInfo.entityId),
                                SceneInfoEntityDao.Properties.sceneId.eq(addSceneInfo.sceneId)).limit(1)
                        .unique();
                if (deviceInfo != null) {
                    addSceneInfo.setParentId(deviceInfo.parentId);
                }
                // The activity check comes after the local lookup, so the lookup runs even when
                // the screen has already closed.
                SceneGlobalTempSettingActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // On success, finishAll closes the activities held by ActivityStack4, not only
                // this screen.
                ActivityStack4.getInstance().finishAll();
            }

            @Override
            public void onFailure(AddSceneResponseMessage failureMessage) {
                // Only the failure outcome is handled here. A failed add-scene response goes to
                // the base presenter's procFailure, just as in sendApplianceSetting.
                procFailure(failureMessage);
            }
        });
    }
}
