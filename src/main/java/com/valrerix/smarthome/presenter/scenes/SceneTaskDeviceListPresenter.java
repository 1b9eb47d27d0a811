/*
 * Builds, for a scene-editing screen, the lists of items a scene task can target, and sends the
 * socket requests that follow a choice. loadDevices moves onto the data center's database
 * scheduler and builds room-grouped lists from greenDAO queries scoped to the user and family read
 * from UserPrefs. It then hands the lists to the activity on the main thread; loadFloors does the
 * same for floor rows. saveScene checks the local scene table for a duplicate name before addScene
 * sends the request, and addScene and modifyAppliance both close the activity after a successful
 * reply. EventBus handlers, all on the main thread, turn data-change events into coded update
 * signals or close the screen.
 */
package com.valrerix.smarthome.presenter.scenes;

import android.text.TextUtils;

import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceAddUpdatedEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.SceneCondTaskAddedSuccessEvent;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceAttrEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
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
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.ApplianceInfoChangedNotificationMessage;
import com.valrerix.smarthome.ui.scenes.SceneTaskDeviceListActivity;
import com.valrerix.smarthome.utils.Tools;

import app.prefs.UserPrefs;
import app.event.ApplianceInfoChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.LongHolder;
import app.event.ValueEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.AddSceneMessage;
import app.socket.request.ModifyApplianceMessage;
import app.socket.response.AddSceneResponseMessage;
import app.socket.response.ModifyApplianceResponseMessage;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Holds no fields of its own: all state comes from UserPrefs, the data center DAOs and the
 * activity kept by AuthBasePresenter, so each call re-reads the current user and family.
 */
public class SceneTaskDeviceListPresenter extends AuthBasePresenter<SceneTaskDeviceListActivity> {

    public SceneTaskDeviceListPresenter(SceneTaskDeviceListActivity activity) {
        super(activity);
    }

    /**
     * Looks up the DeviceEntity rows for this device id under the current user and family and
     * compares the first row's alias with the literal "H151-WFS-LICW". An empty result gives
     * false, and rows after the first are never checked.
     */
    private boolean isH151Device(DeviceInfoEntity deviceInfoEntity) {
        List<DeviceEntity> deviceEntities = queryDevices(UserPrefs.getInstance().getUid(),
                UserPrefs.getInstance().getFamilyId(), deviceInfoEntity.deviceId);
        return deviceEntities != null && deviceEntities.size() > 0 &&
                deviceEntities.get(0).getAlias().equals("H151-WFS-LICW");
    }

    /*修改设备分组信息*/
    public void modifyAppliance(final int familyId, final int newRoomId,
                                final int type, final ApplianceInfoEntity applianceInfoEntity) {
        // Fills the modify request with the family, the target room and the appliance's id. The
        // request type is the constant 2 on every call.
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setType(2);
        request.setFamilyId(familyId);
        request.setRoomId(newRoomId);
        request.setApplianceId(applianceInfoEntity.getId());

        ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);
        // The message is wrapped in a PendingRequest for sendRequest, and the outcome comes back
        // through the listener below. Each callback hands its case to the base presenter's
        // procFailure, procComplete, procError or procStart hook.
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest,
                new OnResponseListener<ModifyApplianceResponseMessage>() {

                    @Override
                    public void onFailure(ModifyApplianceResponseMessage responseMessage) {
                        procFailure(responseMessage);
                    }

                    @Override
                    public void onSuccess(ModifyApplianceResponseMessage responseMessage) {
                        // The reply can arrive after the screen is gone. With no activity there is
                        // nothing to close, so the local notification is skipped as well.
                        final SceneTaskDeviceListActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        //1083 应用服务通知：推送设备信息修改信息
                        final Message<ApplianceInfoChangedNotification> activeMessage = new ApplianceInfoChangedNotificationMessage();
                        // Builds locally the same change notification that a push of this command
                        // id would carry, copying the appliance id, family and new room from the
                        // request. It then runs it on the socket manager's executor, so it takes
                        // the same path as a pushed change.
                        ApplianceInfoChangedNotification applianceInfoChangedNotification = new ApplianceInfoChangedNotification();
                        applianceInfoChangedNotification.setType(2);
                        applianceInfoChangedNotification.setApplianceId(applianceInfoEntity.getId());
                        applianceInfoChangedNotification.setFamilyId(familyId);
                        applianceInfoChangedNotification.setRoomId(newRoomId);
                        activeMessage.setBody(applianceInfoChangedNotification);
                        activeMessage.setCommandId(1083);
                        SmartHomeSocketManager.getInstance().runOnExecutor(activeMessage);
                        // The activity is finished only after the notification has been handed to
                        // the executor, so the screen closes only on a successful reply; a failure
                        // leaves it open for procFailure.
                        activity.finish();
                    }

                    // The start, complete and error callbacks go straight to the base presenter's
                    // hooks, the same pattern that loadFloors follows for its stream.
                    @Override
                    public void onComplete() {
                        procComplete();
                    }

                    @Override
                    public void onError(Exception ex) {
                        procError(ex);
                    }

                    @Override
                    public void onStart() {
                        procStart();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        // Returns without work once the activity is gone. Otherwise it wraps the pushed
        // notification in a CodedResponse under CODE_217.
        SceneTaskDeviceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<ApplianceInfoChangedNotification> codedResponse =
                new CodedResponse<>(ProtocolCodes.CODE_217);
        codedResponse.add(event.notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAddUpdatedEvent(DeviceAddUpdatedEvent event) {
        // A device addition only flags the activity with CODE_41 and no payload, so the activity
        // learns that something was added but not which device.
        BaseActivity baseActivity = getActivity();
        if (baseActivity == null) {
            return;
        }
        baseActivity.setNeedUpdate(ProtocolCodes.CODE_41);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        BaseActivity baseActivity = getActivity();
        if (baseActivity == null) {
            return;
        }
        // Unlike the add case, a deletion passes the whole event wrapped under CODE_36, so the
        // activity receives the deleted device's details along with the code.
        CodedResponse<DeviceDelUpdatedEvent> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_36);
        codedResponse.add(event);
        baseActivity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent event) {
        // Receives every ValueEvent posted to the bus this presenter listens on, whatever its
        // origin, and wraps its integer value under CODE_38.
        SceneTaskDeviceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<Integer> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_38);
        codedResponse.add(event.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        // Wraps the device-info change event itself under CODE_40 after the usual activity check.
        SceneTaskDeviceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<DeviceInfoChangedEvent> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_40);
        codedResponse.add(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        // A general device update flags the activity with CODE_32 and carries no payload.
        BaseActivity baseActivity = getActivity();
        if (baseActivity == null) {
            return;
        }
        baseActivity.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    //当前界面退出
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneCondTaskAddedSuccessEvent(SceneCondTaskAddedSuccessEvent event) {
        // Closes this screen whenever the success event arrives, whatever its contents, so the
        // device picker does not stay open after a condition or task has been added.
        SceneTaskDeviceListActivity baseActivity = getActivity();
        if (baseActivity == null) {
            return;
        }
        baseActivity.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder event) {
        // Fires for every LongHolder posted to the bus, and passes its long value to the activity
        // under CODE_105.
        BaseActivity baseActivity = getActivity();
        if (baseActivity == null) {
            return;
        }
        CodedResponse<Long> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_105);
        codedResponse.add(event.value);
        baseActivity.setNeedUpdate(codedResponse);
    }

    /*全局设备分组列表*/
    public ArrayList<ChildEntity> buildGlobalRoomGroups(int type,
                                                        int subType,
                                                        final SceneInfoEntity sceneInfoEntity,
                                                        final ApplianceInfoEntity applianceInfoEntity,
                                                        final DeviceInfoDto deviceInfoDto,
                                                        int sceneMode, boolean isSelectRoom, int roomCode) {

        // The candidate list is filled only when type is 1 and subType is 1. For any other
        // combination it stays empty, the method returns no groups and loadDevices shows the empty
        // view. The result is built in three passes: sort the candidates by name, collect the
        // rooms that will show, then fill each room's group. The method shares its parameter list
        // with buildRoomGroups, and loadDevices passes both the same values.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceInfoDto> deviceInfoEntities = new ArrayList<>();

        if (type == 1) {
            AbstractDao<DeviceInfoEntity, Long> deviceInfoDao = ValreRixAppManager.instance().getDataCenter().getDeviceInfoDao();
            List<DeviceInfoEntity> tempList = new ArrayList<>();

            //添加设备
            if (subType == 1) {
                // Candidates are this user's devices in the current family that are not hidden
                // (hidden equals 0) and whose deviceType is 3, 1, 5 or 4. Rows outside the family,
                // or hidden ones, never reach the alias checks below.
                QueryBuilder<DeviceInfoEntity> queryBuilder = (QueryBuilder<DeviceInfoEntity>) deviceInfoDao
                        .queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.uid
                                        .eq(uid),
                                DeviceInfoEntityDao.Properties.familyId
                                        .eq(familyId),
                                DeviceInfoEntityDao.Properties.hidden
                                        .eq(0),
                                DeviceInfoEntityDao.Properties.deviceType
                                        .in(3, 1, 5, 4));

                tempList = queryBuilder.build().list();
                // Each device is judged by its first DeviceEntity row, and a device with no row is
                // kept. An "H307-UK-DM10" device is kept only when subId is not 2. Otherwise an
                // "H407-US-ST00" device is dropped, and an "H151-WFS-LICW" device is dropped only
                // when its subType is 3. For example, an "H151-WFS-LICW" row with subType 1 is
                // kept, while the same alias with subType 3 is left out. isH307Device repeats the
                // query, so each device costs two lookups.
                for (DeviceInfoEntity deviceInfo1 : tempList) {
                    List<DeviceEntity> deviceEntities = queryDevices(uid, familyId, deviceInfo1.deviceId);
                    if (deviceEntities != null && deviceEntities.size() > 0) {
                        if (isH307Device(deviceInfo1)) {
                            if (deviceInfo1.subId != 2) {
                                deviceInfoEntities.add(new DeviceInfoDto(deviceInfo1));
                            }
                        } else {
                            if (!(deviceEntities.get(0).getAlias().equals("H407-US-ST00"))) {
                                if (deviceInfo1.getSubType() == 3
                                        && deviceEntities.get(0).getAlias().equals("H151-WFS-LICW")) {
                                } else {
                                    deviceInfoEntities.add(new DeviceInfoDto(deviceInfo1));
                                }
                            }
                        }
                    } else {
                        deviceInfoEntities.add(new DeviceInfoDto(deviceInfo1));
                    }
                }

            }

            //添加电器
            if (subType == 1) {
                // This second subType check repeats the first, so appliances of type 1, 32 or 33
                // are appended after the devices. Their place relative to the devices is settled
                // only by the name sort below.
                QueryBuilder<ApplianceInfoEntity> applianceInfoEntityQueryBuilder=ValreRixAppManager.instance().getDataCenter()
                        .getApplianceInfoDao()
                        .queryBuilder()
                        .where(ApplianceInfoEntityDao.Properties.uid
                                        .eq(uid), ApplianceInfoEntityDao.Properties.type
                                        .in(1, 32, 33),
                                ApplianceInfoEntityDao.Properties.familyId
                                        .eq(familyId));
                List<ApplianceInfoEntity> applianceInfoEntities = applianceInfoEntityQueryBuilder.build().list();

                for (ApplianceInfoEntity appliance : applianceInfoEntities) {
                    deviceInfoEntities.add(new DeviceInfoDto(appliance));
                }

            }
        }

        //根据title 排序
        Collections.sort(deviceInfoEntities, new Comparator<DeviceInfoDto>() {
            @Override
            public int compare(DeviceInfoDto o1, DeviceInfoDto o2) {
                String txt1 = Tools.normalizeText(o1.getName());
                String txt2 = Tools.normalizeText(o2.getName());
                if (TextUtils.isEmpty(txt1) && TextUtils.isEmpty(txt2)) {
                    return 0;
                }
                if (!TextUtils.isEmpty(txt1) && TextUtils.isEmpty(txt2)) {
                    return -1;
                }
                if (TextUtils.isEmpty(txt1) && !TextUtils.isEmpty(txt2)) {
                    return 1;
                }
                String sort1 = StringUtils2.toSortKey(txt1, "");
                String sort2 = StringUtils2.toSortKey(txt2, "");

                sort1 = sort1.toLowerCase();
                sort2 = sort2.toLowerCase();
                return sort1.compareTo(sort2);
            }
        });

        ArrayList<ChildEntity> childEntities = new ArrayList<>();

        //显示的房间
        List<SortRoomInfoEntity> sortRoomInfoEntities;
        // The rooms stored for this family and user supply the groups. Any entry whose room is not
        // among them cannot be shown.
        QueryBuilder<SortRoomInfoEntity> sortRoomInfoDaoQueryBuilder = ValreRixAppManager.instance().getDataCenter()
                .getSortRoomInfoDao()
                .queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.familyId
                               .eq(familyId),
                        SortRoomInfoEntityDao.Properties.uid
                               .eq(uid));
        sortRoomInfoEntities = sortRoomInfoDaoQueryBuilder.list();

        // Room code 0 is added when missing, so entries that resolve to room 0 still find a room.
        // contains and indexOf rely on SortRoomInfoEntity equality: a new SortRoomInfoEntity(0)
        // has to compare equal to a stored room with that code for this check to hold.
        if (!sortRoomInfoEntities.contains(new SortRoomInfoEntity(0))) {
            sortRoomInfoEntities.add(new SortRoomInfoEntity(0));
        }

        List<SortRoomInfoEntity> containsRooms = new ArrayList<>();
        int indexOf;
        //构造containsRooms集合，用于保存含有选中房间的设备的设备集合
        for (DeviceInfoDto entity : deviceInfoEntities) {
            // Walks the sorted entries, so rooms are collected in the order their first qualifying
            // entry appears. An entry whose room is missing is reported through the statistics
            // adapter and put in no group. A room is collected when an entry has no deviceInfo, a
            // reportTime of 0, or a subType other than 1. For example, room 5 holding only a
            // subType 1 device with reportTime 12 gets no group; adding a reportTime 0 device
            // there creates the group.
            SortRoomInfoEntity sortRoomInfoEntity = new SortRoomInfoEntity(entity.resolveRoomId());
            indexOf = sortRoomInfoEntities.indexOf(sortRoomInfoEntity);
            if (indexOf == -1) {
                RuntimeException runtimeException = new RuntimeException("房间找不到，一定要处理");
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), runtimeException);
            } else {
                if (!containsRooms.contains(sortRoomInfoEntity)) {
                    if (entity.deviceInfo == null) {
                        containsRooms.add(sortRoomInfoEntities.get(indexOf));
                    } else {
                        if (entity.deviceInfo.reportTime == 0 || entity.deviceInfo.subType != 1) {
                            containsRooms.add(sortRoomInfoEntities.get(indexOf));
                        }
                    }
                }
            }
        }

        // Creates one empty group per collected room, with an empty title and the flag false.
        // Items are attached in the next loop.
        for (int i = 0; i < containsRooms.size(); i++) {
            SortRoomInfoEntity sortRoomInfoEntity = containsRooms.get(i);
            ArrayList<DeviceInfoDto> childItemList = new ArrayList<>();
            childEntities.add(new ChildEntity(sortRoomInfoEntity, "", false, childItemList));
        }

        // Fills each group by scanning every sorted entry, so items keep name order within a room.
        // Matching compares resolveRoomId with getRoomCode and applies the same reportTime/subType
        // test as the room pass. The cost grows with the number of rooms times the number of
        // entries.
        for (ChildEntity childEntity : childEntities) {
            SortRoomInfoEntity sortRoomInfoEntity = childEntity.getRoom();
            for (DeviceInfoDto deviceInfoEntity : deviceInfoEntities) {
                if (deviceInfoEntity.resolveRoomId() == sortRoomInfoEntity.getRoomCode()) {
                    if (deviceInfoEntity.deviceInfo == null) {
                        childEntity.getItems().add(deviceInfoEntity);
                    } else {
                        if (deviceInfoEntity.deviceInfo.reportTime == 0 || deviceInfoEntity.deviceInfo.subType != 1) {
                            childEntity.getItems().add(deviceInfoEntity);
                        }
                    }

                }
            }
        }

        // Groups are ordered by their room's displayMode, ascending. The sort is stable, so with
        // displayMode values 2, 0, 2 the room with 0 comes first, followed by the two rooms with 2
        // in the order they were first met.
        Collections.sort(childEntities, new Comparator<ChildEntity>() {
            @Override
            public int compare(ChildEntity o1, ChildEntity o2) {
                return o1.getRoom().displayMode - o2.getRoom().displayMode;
            }
        });
        return childEntities;
    }

    public void loadDevices(final int type,
                            int subType,
                            final SceneInfoEntity sceneInfoEntity,
                            final ApplianceInfoEntity applianceInfoEntity,
                            final DeviceInfoDto deviceInfoDto,
                            final int sceneMode,
                            boolean isSelectRoom,
                            final boolean isGlobalTemplate,
                            int roomCode) {

        // Packs the arguments into one array so they travel through the stream. observeOn moves
        // the flatMap onto the database scheduler, so the DAO queries inside the builders do not
        // run on the caller's thread. The primitive arguments are boxed into the array, so the
        // casts below read back exactly the values passed.
        Observable.just(new Object[]{type,
                        subType,
                        sceneInfoEntity,
                        applianceInfoEntity,
                        deviceInfoDto,
                        sceneMode,
                        isSelectRoom,
                        roomCode})
                .observeOn(ValreRixAppManager.instance().getDataCenter().getDbScheduler())
                .flatMap(new Function<Object[], ObservableSource<List<ChildEntity>>>() {
                    @Override
                    public ObservableSource<List<ChildEntity>> apply(Object[] objects)
                            throws Exception {
                        Integer type = (Integer) objects[0];
                        Integer subType = (Integer) objects[1];
                        // Null scene, appliance and DTO arguments stay null, and each builder
                        // branch has to cope with that. For instance, type 2 in buildRoomGroups
                        // reads sceneInfoEntity.getSceneId().
                        SceneInfoEntity sceneInfoEntity = objects[2] != null
                                ? (SceneInfoEntity) objects[2] : null;
                        ApplianceInfoEntity applianceInfoEntity = objects[3] != null
                                ? (ApplianceInfoEntity) objects[3] : null;
                        DeviceInfoDto deviceInfoDto = objects[4] != null
                                ? (DeviceInfoDto) objects[4] : null;
                        int sceneMode = objects[5] != null ? (Integer) objects[5] : -1;
                        boolean isSelectRoom = objects[6] != null && (boolean) objects[6];
                        int roomCode = objects[7] != null ? (int) objects[7] : -1;
                        List<ChildEntity> childEntities;
                        // isGlobalTemplate is not in the array; the anonymous function captures
                        // the final parameter. It chooses between the global builder, which fills
                        // only type 1 with subType 1, and the full room builder.
                        if (isGlobalTemplate) {
                            childEntities = buildGlobalRoomGroups(type, subType, sceneInfoEntity,
                                    applianceInfoEntity, deviceInfoDto, sceneMode, isSelectRoom, roomCode);
                        } else {
                            childEntities = buildRoomGroups(type, subType, sceneInfoEntity,
                                    applianceInfoEntity, deviceInfoDto, sceneMode, isSelectRoom, roomCode);
                        }

                        return Observable.just(childEntities);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChildEntity>>() {
                    @Override
                    public void accept(List<ChildEntity> entities) throws Exception {
                        // Results are handled on the main thread, and the activity may have closed
                        // while the queries ran; then nothing is shown. An empty group list, for
                        // example when every candidate was filtered out, shows the empty view
                        // instead of building groups.
                        SceneTaskDeviceListActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        if (entities.isEmpty()) {
                            activity.showEmptyView();
                        } else {
                            activity.buildParentGroups(entities);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception thrown by the queries or the builders lands here and
                        // closes the screen; this handler reports nothing to the user.
                        SceneTaskDeviceListActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.finish();
                    }
                });
    }

    /**
     * Returns every DeviceEntity row for the user, family and device id, possibly an empty list.
     * Callers read only index 0, so with several rows the first in query order decides.
     */
    public List<DeviceEntity> queryDevices(long uid, int familyId, int deviceId1) {
        return ValreRixAppManager.instance().getDataCenter().getDeviceDao().queryBuilder().where(
                DeviceEntityDao.Properties.uidProperty.eq(uid),
                DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId1)).build().list();
    }

    /**
     * Same lookup as isH151Device, but compares the first row's alias with "H307-UK-DM10".
     * buildGlobalRoomGroups uses it to keep such devices only when subId is not 2.
     */
    private boolean isH307Device(DeviceInfoEntity deviceInfoEntity) {
        List<DeviceEntity> deviceEntities = queryDevices(UserPrefs.getInstance().getUid(),
                UserPrefs.getInstance().getFamilyId(), deviceInfoEntity.deviceId);
        return deviceEntities != null && deviceEntities.size() > 0 &&
                deviceEntities.get(0).getAlias().equals("H307-UK-DM10");
    }

    /*房间分组列表*/
    public ArrayList<ChildEntity> buildRoomGroups(int type, int subType,
                                                  final SceneInfoEntity sceneInfoEntity,
                                                  final ApplianceInfoEntity applianceInfoEntity,
                                                  final DeviceInfoDto deviceInfoDto,
                                                  int sceneMode, boolean isSelectRoom, int roomCode) {

        // Chooses candidates by type. Type 1 lists devices and appliances, split by subType. Type
        // 2 lists other active scenes, type 4 active groups, and type 7 devices of deviceType 7.
        // Type 8 lists deviceType 17 devices, filtered against bound appliances, and type 3 lists
        // appliances only. Any other type leaves the list empty and yields no groups. Sorting,
        // room collection and filling then follow buildGlobalRoomGroups, except that isSelectRoom
        // can limit the output to one room.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceInfoDto> deviceInfoEntities = new ArrayList<>();
        if (type == 1) {
            AbstractDao<DeviceInfoEntity, Long> deviceInfoDao =
                    ValreRixAppManager.instance().getDataCenter().getDeviceInfoDao();
            List<DeviceInfoEntity> tempList = new ArrayList<>();

            //添加设备
            if (subType == 1) {
                // Here subType 1 accepts a wider deviceType set than the global builder and has no
                // H307 special case.
                QueryBuilder<DeviceInfoEntity> queryBuilder =
                        (QueryBuilder<DeviceInfoEntity>) deviceInfoDao
                                .queryBuilder()
                                .where(DeviceInfoEntityDao.Properties.uid
                                        .eq(uid),
                                        DeviceInfoEntityDao.Properties.familyId
                                                .eq(familyId),
                                        DeviceInfoEntityDao.Properties.hidden
                                                .eq(0),
                                        DeviceInfoEntityDao.Properties.deviceType
                                                .in(16,
                                                        3,
                                                        1,
                                                        5,
                                                        4,
                                                        11,
                                                        8,
                                                        13,
                                                        14));

                tempList = queryBuilder.build().list();
                // A device with no DeviceEntity row is kept. Otherwise the first row's alias
                // decides: "H407-US-ST00" drops the device, and "H151-WFS-LICW" drops it only when
                // subType is 3.
                for (DeviceInfoEntity deviceInfo1 : tempList) {
                    List<DeviceEntity> deviceEntities = queryDevices(uid, familyId, deviceInfo1.deviceId);
                    if (deviceEntities != null && deviceEntities.size() > 0) {
                        if (!(deviceEntities.get(0).getAlias().equals("H407-US-ST00"))) {
                            if (deviceInfo1.getSubType() == 3
                                    && deviceEntities.get(0).getAlias().equals("H151-WFS-LICW")) {
                            } else {
                                deviceInfoEntities.add(new DeviceInfoDto(deviceInfo1));
                            }
                        }
                    } else {
                        deviceInfoEntities.add(new DeviceInfoDto(deviceInfo1));
                    }
                }

            } else {
                /*查询所有设备范围*/
                QueryBuilder<DeviceInfoEntity> deviceInfoEntityQueryBuilder =
                        ValreRixAppManager
                                .instance()
                                .getDataCenter()
                                .getDeviceInfoDao()
                                .queryBuilder()
                                .where(DeviceInfoEntityDao.Properties.uid
                                        .eq(uid), DeviceInfoEntityDao.Properties.familyId
                                        .eq(familyId), DeviceInfoEntityDao.Properties.hidden
                                        .eq(0), DeviceInfoEntityDao.Properties.deviceType
                                        .in(18,
                                                8,
                                                1,
                                                3,
                                                4,
                                                5,
                                                6,
                                                9,
                                                10,
                                                11,
                                                12,
                                                13,
                                                19));
                // Any subType other than 1 uses a different deviceType set and then filters by
                // per-device attributes. Appliances of type 9 and 37 are added after that.
                tempList = deviceInfoEntityQueryBuilder.build().list();

                // Collects the distinct device ids of subType 3 or 4 rows. Only these ids are
                // fetched from the attribute table, so the attribute list holds rows for those ids
                // alone.
                List<Integer> deviceIdList = new ArrayList<>();
                int deviceId;
                int deviceSubType;
                for (DeviceInfoEntity deviceInfoEntity : tempList) {
                    deviceId = deviceInfoEntity.getDeviceId();
                    deviceSubType = deviceInfoEntity.getSubType();
                    if (4 == deviceSubType || 3 == deviceSubType) {
                        if (!deviceIdList.contains(deviceId)) {
                            deviceIdList.add(deviceId);
                        }
                    }
                }

                /*查询的设备属性表存在的设备列表*/
                AbstractDao<DeviceAttrEntity, Long> deviceAttrEntityDao = ValreRixAppManager
                        .instance()
                        .getDataCenter()
                        .getDeviceAttrDao();
                QueryBuilder<DeviceAttrEntity> deviceAttrEntityQueryBuilder =
                        (QueryBuilder<DeviceAttrEntity>) deviceAttrEntityDao
                                .queryBuilder()
                                .where(DeviceAttrEntityDao.Properties.deviceId
                                        .in(deviceIdList));
                // Later lookups use indexOf with a new DeviceAttrEntity built from a device id,
                // which depends on DeviceAttrEntity equality matching on that id. An id with
                // several attribute rows resolves to the first one.
                List<DeviceAttrEntity> deviceAttrEntities
                        = deviceAttrEntityQueryBuilder.build().list();

                int indexOf;
                DeviceAttrEntity deviceAttrEntity;
                // A subType 3 or 4 device is kept only when its attribute row exists and
                // temperature equals 1, so a device with temperature 0 or no row is left out. A
                // subType 1 device is always kept, and when a row is found its temperature is
                // copied into pir. All other subTypes are kept unconditionally. A subType 1 device
                // finds a row only when its id is also on deviceIdList.
                for (DeviceInfoEntity deviceInfoEntity : tempList) {
                    deviceSubType = deviceInfoEntity.getSubType();

                    if (4 == deviceSubType || 3 == deviceSubType) {
                        indexOf = deviceAttrEntities.indexOf(new DeviceAttrEntity(deviceInfoEntity
                                .deviceId));
                        if (indexOf != -1) {
                            deviceAttrEntity = deviceAttrEntities.get(indexOf);
                            if (deviceAttrEntity.temperature == 1) {
                                //check包含pir字段
                                deviceInfoEntities.add(new DeviceInfoDto(deviceInfoEntity));
                            }
                        }


                    } else if (1 == deviceSubType) {
                        indexOf = deviceAttrEntities.indexOf(new DeviceAttrEntity(deviceInfoEntity
                                .deviceId));
                        if (indexOf != -1) {
                            deviceAttrEntity = deviceAttrEntities.get(indexOf);
                            DeviceInfoDto deviceInfoDto1 = new DeviceInfoDto(deviceInfoEntity);
                            deviceInfoDto1.pir = deviceAttrEntity.temperature;
                            deviceInfoEntities.add(deviceInfoDto1);
                        } else {
                            deviceInfoEntities.add(new DeviceInfoDto(deviceInfoEntity));
                        }
                    } else {
                        deviceInfoEntities.add(new DeviceInfoDto(deviceInfoEntity));
                    }
                }

                // Appliances of type 9 or 37 join the list only in this branch; the subType 1
                // branch uses the wider appliance list below.
                QueryBuilder<ApplianceInfoEntity> applianceInfoEntityQueryBuilder =
                        ValreRixAppManager
                                .instance()
                                .getDataCenter()
                                .getApplianceInfoDao()
                                .queryBuilder()
                                .where(ApplianceInfoEntityDao.Properties.uid
                                                .eq(uid),
                                        ApplianceInfoEntityDao.Properties.familyId
                                                .eq(familyId),
                                        ApplianceInfoEntityDao.Properties.type
                                                .in(9, 37));
                List<ApplianceInfoEntity> applianceInfoEntities =
                        applianceInfoEntityQueryBuilder.build().list();
                for (ApplianceInfoEntity applianceInfoEntity1 : applianceInfoEntities) {
                    deviceInfoEntities.add(new DeviceInfoDto(applianceInfoEntity1));
                }
            }

            //添加电器
            if (subType == 1) {
                // For subType 1, appliances of the listed types follow the devices; the name sort
                // settles the final order.
                QueryBuilder<ApplianceInfoEntity> applianceInfoEntityQueryBuilder =
                        ValreRixAppManager
                                .instance()
                                .getDataCenter()
                                .getApplianceInfoDao()
                                .queryBuilder()
                                .where(ApplianceInfoEntityDao.Properties.uid
                                                .eq(uid),
                                        ApplianceInfoEntityDao.Properties.type
                                                .in(18, 1, 2, 7, 3, 4, 5, 8, 6, 32, 33, 35, 36, 39, 239, 240),
                                        ApplianceInfoEntityDao.Properties.familyId
                                                .eq(familyId));
                List<ApplianceInfoEntity> applianceInfoEntities =
                        applianceInfoEntityQueryBuilder.build().list();
                for (ApplianceInfoEntity applianceInfoEntity1 : applianceInfoEntities) {
                    deviceInfoEntities.add(new DeviceInfoDto(applianceInfoEntity1));
                }
            }

        } else if (type == 2) {
            //添加不包括当前场景的可用场景
            QueryBuilder<SceneInfoEntity> queryBuilder =
                    (QueryBuilder<SceneInfoEntity>) ValreRixAppManager
                            .instance()
                            .getDataCenter()
                            .getSceneInfoDao()
                            .queryBuilder()
                            .where(SceneInfoEntityDao.Properties.uid.eq(uid),
                                    SceneInfoEntityDao.Properties.familyId.eq(familyId),
                                    SceneInfoEntityDao.Properties.status.eq(0),
                                    SceneInfoEntityDao.Properties.sceneId.notEq(sceneInfoEntity.getSceneId()));
            // Lists scenes with status 0 in this family, excluding the scene being edited. This
            // branch needs a non-null sceneInfoEntity, since its id goes into the notEq condition.
            List<SceneInfoEntity> sceneInfoEntities =
                    queryBuilder.build().list();
            for (SceneInfoEntity sceneInfoEntity1 : sceneInfoEntities) {
                deviceInfoEntities.add(new DeviceInfoDto(sceneInfoEntity1));
            }
        } else if (type == 4) {
            // Lists groups with status 0 and a non-zero groupId; a group with id 0 never appears.
            QueryBuilder<GroupInfoEntity> groupInfoEntityQueryBuilder = (QueryBuilder<GroupInfoEntity>) ValreRixAppManager
                    .instance()
                    .getDataCenter()
                    .getGroupInfoDao()
                    .queryBuilder()
                    .where(GroupInfoEntityDao.Properties.uid.eq(uid),
                            GroupInfoEntityDao.Properties.familyId.eq(familyId),
                            GroupInfoEntityDao.Properties.status.eq(0),
                            GroupInfoEntityDao.Properties.groupId.notEq(0));

            List<GroupInfoEntity> groupInfoEntities = groupInfoEntityQueryBuilder.build().list();
            for (GroupInfoEntity groupInfoEntity : groupInfoEntities) {
                deviceInfoEntities.add(new DeviceInfoDto(groupInfoEntity));
            }
        } else if (type == 7) {
            // Every deviceType 7 device is listed. The one whose linkedDeviceId equals the given
            // appliance's deviceId starts selected, and with a null appliance nothing is
            // preselected.
            QueryBuilder<DeviceInfoEntity> queryBuilder =
                    (QueryBuilder<DeviceInfoEntity>) ValreRixAppManager
                            .instance()
                            .getDataCenter()
                            .getDeviceInfoDao()
                            .queryBuilder()
                            .where(DeviceInfoEntityDao.Properties.uid.eq(uid),
                                    DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                                    DeviceInfoEntityDao.Properties.deviceType.eq(7));

            List<DeviceInfoEntity> deviceInfoEntityList = queryBuilder.build().list();
            for (DeviceInfoEntity deviceInfoEntity : deviceInfoEntityList) {
                DeviceInfoDto deviceInfoDto1 = new DeviceInfoDto(deviceInfoEntity);
                if (applianceInfoEntity != null && deviceInfoEntity.getLinkedDeviceId() ==
                        applianceInfoEntity.getDeviceId()) {
                    deviceInfoDto1.setSelected(true);
                }
                deviceInfoEntities.add(deviceInfoDto1);
            }
        } else if (type == 8) {
            // Type 8 lists deviceType 17 devices. It also fetches this family's protocol 1
            // appliances with a non-zero deviceId to find which devices are already bound.
            List<DeviceInfoEntity> applianceInfoEntities = ValreRixAppManager.instance().getDataCenter()
                    .getDeviceInfoDao()
                    .queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.uid.eq(uid),
                            DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                            DeviceInfoEntityDao.Properties.deviceType.eq(17))
                    .build()
                    .list();
            List<ApplianceInfoEntity> applianceInfoEntities1 = ValreRixAppManager.instance().getDataCenter()
                    .getApplianceInfoDao()
                    .queryBuilder()
                    .where(ApplianceInfoEntityDao.Properties.uid.eq(uid),
                            ApplianceInfoEntityDao.Properties.familyId.eq(familyId),
                            ApplianceInfoEntityDao.Properties.protocol.eq(1),
                            ApplianceInfoEntityDao.Properties.deviceId.notEq(0))
                    .build()
                    .list();
            // A device matching the given appliance's deviceId is listed and selected. Otherwise a
            // device matching the passed DTO is listed unselected; this reads
            // deviceInfoDto.deviceInfo, so a DTO passed here needs deviceInfo set. Any other
            // device is listed only when no fetched appliance is bound to it. For example, device
            // 9 with a type 2 appliance on id 9 is hidden.
            for (DeviceInfoEntity deviceInfoEntity : applianceInfoEntities) {
                boolean contain = false;
                if (applianceInfoEntity != null &&
                        applianceInfoEntity.deviceId == deviceInfoEntity.deviceId) {
                    DeviceInfoDto deviceInfoDto1 = new DeviceInfoDto(deviceInfoEntity);
                    deviceInfoDto1.setSelected(true);
                    deviceInfoEntities.add(deviceInfoDto1);
                } else if (deviceInfoDto != null && deviceInfoDto.deviceInfo.deviceId ==
                        deviceInfoEntity.deviceId) {
                    deviceInfoEntities.add(new DeviceInfoDto(deviceInfoEntity));
                } else {
                    // A type 1 appliance counts as a binding only when the device's purpose string
                    // contains the literal checked below, so purpose must be non-null there. Any
                    // other appliance type counts on an id match alone. The break stops at the
                    // first binding found.
                    for (ApplianceInfoEntity applianceInfoEntity1 : applianceInfoEntities1) {
                        if (applianceInfoEntity1.deviceId == deviceInfoEntity.deviceId) {
                            if (applianceInfoEntity1.type == 1) {
                                if (deviceInfoEntity.purpose.contains("HONYAR")) {
                                    contain = true;
                                    break;
                                }
                            } else {
                                contain = true;
                                break;
                            }
                        }
                    }
                    if (!contain) {
                        deviceInfoEntities.add(new DeviceInfoDto(deviceInfoEntity));
                    }
                }
            }
        } else if (type == 3) {
            // Type 3 lists appliances only, using the subType 1 appliance type set without 240.
            QueryBuilder<ApplianceInfoEntity> infoEntityQueryBuilder = ValreRixAppManager
                    .instance()
                    .getDataCenter()
                    .getApplianceInfoDao()
                    .queryBuilder()
                    .where(ApplianceInfoEntityDao.Properties.uid.eq(uid),
                            ApplianceInfoEntityDao.Properties.type.in(18,
                                    1,
                                    2,
                                    7,
                                    3,
                                    4,
                                    5,
                                    8,
                                    6,
                                    32,
                                    33,
                                    35,
                                    36,
                                    39,
                                    239),
                            ApplianceInfoEntityDao.Properties.familyId.eq(familyId));
            List<ApplianceInfoEntity> applianceInfoEntities = infoEntityQueryBuilder
                    .build()
                    .list();

            for (ApplianceInfoEntity applianceInfoEntity1 : applianceInfoEntities) {
                deviceInfoEntities.add(new DeviceInfoDto(applianceInfoEntity1));
            }
        }

        //根据title 排序
        Collections.sort(deviceInfoEntities, new Comparator<DeviceInfoDto>() {
            @Override
            public int compare(DeviceInfoDto o1, DeviceInfoDto o2) {
                String txt1 = Tools.normalizeText(o1.getName());
                String txt2 = Tools.normalizeText(o2.getName());
                if (TextUtils.isEmpty(txt1) && TextUtils.isEmpty(txt2)) {
                    return 0;
                }
                if (!TextUtils.isEmpty(txt1) && TextUtils.isEmpty(txt2)) {
                    return -1;
                }
                if (TextUtils.isEmpty(txt1) && !TextUtils.isEmpty(txt2)) {
                    return 1;
                }
                String sort1 = StringUtils2.toSortKey(txt1, "");
                String sort2 = StringUtils2.toSortKey(txt2, "");

                sort1 = sort1.toLowerCase();
                sort2 = sort2.toLowerCase();
                return sort1.compareTo(sort2);
            }
        });

        ArrayList<ChildEntity> childEntities = new ArrayList<>();

        //显示的房间
        List<SortRoomInfoEntity> sortRoomInfoEntities;
        // Loads the family's rooms and adds room code 0 when it is missing, exactly as in
        // buildGlobalRoomGroups.
        QueryBuilder<SortRoomInfoEntity> sortRoomInfoDaoQueryBuilder = ValreRixAppManager.instance().getDataCenter()
                .getSortRoomInfoDao()
                .queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.familyId
                               .eq(familyId),
                        SortRoomInfoEntityDao.Properties.uid
                               .eq(uid));
        sortRoomInfoEntities = sortRoomInfoDaoQueryBuilder.list();

        if (!sortRoomInfoEntities.contains(new SortRoomInfoEntity(0))) {
            sortRoomInfoEntities.add(new SortRoomInfoEntity(0));
        }

        List<SortRoomInfoEntity> containsRooms = new ArrayList<>();
        int indexOf;
        //构造containsRooms集合，用于保存含有选中房间的设备的设备集合
        for (DeviceInfoDto entity : deviceInfoEntities) {
            // Collects rooms in first-seen order with the same rule: missing rooms are reported
            // and skipped. A room is collected only when an entry has no deviceInfo, a reportTime
            // of 0, or a subType other than 1.
            SortRoomInfoEntity sortRoomInfoEntity = new SortRoomInfoEntity(entity.resolveRoomId());
            indexOf = sortRoomInfoEntities.indexOf(sortRoomInfoEntity);
            if (indexOf == -1) {
                RuntimeException runtimeException = new RuntimeException("房间找不到，一定要处理");
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), runtimeException);
            } else {
                if (!containsRooms.contains(sortRoomInfoEntity)) {
                    if (entity.deviceInfo == null) {
                        containsRooms.add(sortRoomInfoEntities.get(indexOf));
                    } else {
                        if (entity.deviceInfo.reportTime == 0 || entity.deviceInfo.subType != 1) {
                            containsRooms.add(sortRoomInfoEntities.get(indexOf));
                        }
                    }
                }
            }
        }

        for (int i = 0; i < containsRooms.size(); i++) {
            SortRoomInfoEntity sortRoomInfoEntity = containsRooms.get(i);
            ArrayList<DeviceInfoDto> childItemList = new ArrayList<>();
            // Without isSelectRoom every collected room becomes a group. With it, only the room
            // whose roomId equals roomCode does, and a roomCode of -1 selects none. For example,
            // with isSelectRoom true and roomCode 4, only room 4 is kept; if that room was not
            // collected, the result is empty and the empty view shows. This pass compares roomId,
            // while filling compares getRoomCode.
            if (!isSelectRoom) {
                childEntities.add(new ChildEntity(sortRoomInfoEntity, "", false, childItemList));
            } else {
                if (roomCode != -1 && roomCode == sortRoomInfoEntity.roomId) {
                    childEntities.add(new ChildEntity(sortRoomInfoEntity, "",
                            false, childItemList));
                }
            }
        }

        // Attaches items to each surviving group in name order, using the same reportTime/subType
        // test.
        for (ChildEntity childEntity : childEntities) {
            SortRoomInfoEntity sortRoomInfoEntity = childEntity.getRoom();
            for (DeviceInfoDto deviceInfoEntity : deviceInfoEntities) {
                if (deviceInfoEntity.resolveRoomId() == sortRoomInfoEntity.getRoomCode()) {
                    if (deviceInfoEntity.deviceInfo == null) {
                        childEntity.getItems().add(deviceInfoEntity);
                    } else {
                        if (deviceInfoEntity.deviceInfo.reportTime == 0 || deviceInfoEntity.deviceInfo.subType != 1) {
                            childEntity.getItems().add(deviceInfoEntity);
                        }
                    }
                }
            }
        }
        // Orders the groups by displayMode ascending; the stable sort keeps first-seen order among
        // ties.
        Collections.sort(childEntities, new Comparator<ChildEntity>() {
            @Override
            public int compare(ChildEntity o1, ChildEntity o2) {
                return o1.getRoom().displayMode - o2.getRoom().displayMode;
            }
        });
        return childEntities;
    }


    /**
     * Reads this user's floors on the database scheduler, ordered by position in the query. It
     * hands them to the activity on the main thread after reordering them by floorIndex. The
     * flatMap only rewraps the list and changes nothing.
     */
    public void loadFloors() {
        Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SortFloorInfoEntity>> emitter) throws Exception {
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                List<SortFloorInfoEntity> list = ValreRixAppManager.instance().getDataCenter().getSortFloorInfoDao().queryBuilder()
                        .where(SortFloorInfoEntityDao.Properties.uid.eq(uid),
                                SortFloorInfoEntityDao.Properties.familyId.eq(familyId))
                        .orderAsc(SortFloorInfoEntityDao.Properties.position)
                        .build().list();
                // RxJava 2 does not accept null items, so an empty list is emitted instead of
                // null.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // generate keeps calling its consumer until onComplete is signalled, so one onNext
                // followed by onComplete yields exactly one list and one query.
                emitter.onNext(list);
                emitter
                 .onComplete();
            }
        }).subscribeOn(ValreRixAppManager.instance().getDataCenter().getDbScheduler())
         .observeOn(ValreRixAppManager.instance().getDataCenter().getDbScheduler())
         .flatMap(new Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
             @Override
             public ObservableSource<List<SortFloorInfoEntity>> apply(List<SortFloorInfoEntity> sortFloorInfoEntities) throws Exception {

                 return Observable.just(sortFloorInfoEntities);
             }
         })
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new Observer<List<SortFloorInfoEntity>>() {

             @Override
             public void onSubscribe(Disposable d) {
                 // onSubscribe starts the loading state through procStart. onError and onComplete
                 // both end it with procComplete, so a failed read leaves the floor list unchanged
                 // and reports nothing.
                 procStart();
             }

             @Override
             public void onNext(List<SortFloorInfoEntity> list) {
                 SceneTaskDeviceListActivity activity = getActivity();
                 if (activity != null) {
                     // Sorting by floorIndex in descending order overrides the query's position
                     // order. For example, indexes 2, 0, -1, 1 sort to 2, 1, 0, -1, and after the
                     // move below they become 0, 2, 1, -1.
                     Collections.sort(list, new Comparator<SortFloorInfoEntity>() {
                         @Override
                         public int compare(SortFloorInfoEntity o1, SortFloorInfoEntity o2) {
                             return o2.getFloorIndex() - o1.getFloorIndex();
                         }
                     });

                     SortFloorInfoEntity entity = new SortFloorInfoEntity();
                     // The zero-index floor is pulled out and put first; the rest keep descending
                     // index order. If no floor has index 0, entity stays a fresh
                     // SortFloorInfoEntity that is not in the list, so indexOf returns -1 and
                     // the list keeps its sorted order.
                     for (SortFloorInfoEntity l : list) {
                         // With several floors at index 0, the last one in sorted order is moved
                         // to the front and the others stay where they are.
                         if (l.getFloorIndex() == 0) {
                             entity = l;
                         }
                     }

                     int entityIndex = list.indexOf(entity);
                     if (entityIndex >= 0) {
                         list.remove(entityIndex);
                         list.add(0, entity);
                     }
                     activity.setFloorList(list);
                 }
             }

             @Override
             public void onError(Throwable e) {
                 procComplete();
             }

             @Override
             public void onComplete() {
                 procComplete();
             }
         });
    }

    /*保存场景*/
    public void saveScene(Integer category,
                          String name,
                          SceneInfoEntity sceneInfoEntity,
                          int roomId,
                          List<SceneActionInfo> sceneActionInfos,
                          List<SceneCondInfo> sceneCondInfos) {
        // Returns at once when the screen is gone. Only a null sceneInfoEntity leads to the
        // duplicate check and addScene; a non-null one returns without sending a request.
        if (getActivity() == null) {
            return;
        }

        if (sceneInfoEntity == null) {
            Long uid = UserPrefs.getInstance().getUid();
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            QueryBuilder<SceneInfoEntity> queryBuilder = ValreRixAppManager
                    .instance()
                    .getDataCenter()
                    .getSceneInfoDao()
                    .queryBuilder();
            // A duplicate means the same user, family, room and trimmed name, and count runs
            // synchronously on the calling thread. For example, "  Night " is checked as "Night"
            // in room 3: an existing "Night" in room 3 blocks it, but one in room 5 does not. The
            // toast shows the name as typed, while addScene receives the trimmed name.
            queryBuilder.where(SceneInfoEntityDao.Properties.uid
                    .eq(uid), SceneInfoEntityDao.Properties.familyId
                    .eq(familyId), SceneInfoEntityDao.Properties.roomId
                    .eq(roomId), SceneInfoEntityDao.Properties.name
                    .eq(name.trim()));
            if (queryBuilder.count() > 0) {
                showToast(String.format("已存在\"%s\"场景", name));
                return;
            }

            addScene(familyId, category, name.trim(), roomId, sceneActionInfos, sceneCondInfos);
        }
    }

    //添加场景
    private void addScene(final int familyId,
                          final int category,
                          final String name,
                          final int roomId,
                          List<SceneActionInfo> sceneActionInfos,
                          List<SceneCondInfo> sceneCondInfos) {
        // The factory builds the add message from all six values. The listener overrides only
        // onFailure and onSuccess.
        AddSceneMessage message = MessageFactory.buildAddScene(category, familyId, name, roomId,
                sceneActionInfos, sceneCondInfos);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddSceneResponseMessage>() {
            @Override
            public void onFailure(AddSceneResponseMessage responseMessage) {
                procFailure(responseMessage);
            }

            @Override
            public void onSuccess(AddSceneResponseMessage responseMessage) {
                // The new scene is written to the local table before the activity check, so the
                // store is updated even if the screen has closed. The server's timestamp becomes
                // sceneId. The user id goes into entityId, which also serves as the uid in the
                // lookup below.
                AddSceneResponse response = responseMessage.getBody();
                SceneInfoEntity newSceneInfoEntity = new SceneInfoEntity();
                newSceneInfoEntity.sceneId = response.getTimestamp();
                newSceneInfoEntity.sceneType = familyId;
                newSceneInfoEntity.entityId = UserPrefs.getInstance().getUid();
                newSceneInfoEntity.name = name;
                newSceneInfoEntity.category = category;
                AbstractDao<SceneInfoEntity, Long> sceneInfoDao = ValreRixAppManager.instance()
                        .getDataCenter()
                        .getSceneInfoDao();
                // Looks up a stored row for the same family, user and sceneId, limited to one. If
                // one exists, the replacement keeps its parentId; otherwise parentId stays at the
                // new entity's default.
                QueryBuilder<SceneInfoEntity> sceneInfoEntityQueryBuilder =
                        (QueryBuilder<SceneInfoEntity>) sceneInfoDao
                                .queryBuilder()
                                .where(SceneInfoEntityDao.Properties.familyId
                                               .eq(familyId),
                                        SceneInfoEntityDao.Properties.uid
                                               .eq(newSceneInfoEntity.entityId),
                                        SceneInfoEntityDao.Properties.sceneId
                                               .eq(newSceneInfoEntity.sceneId))
                                .limit(1);
                SceneInfoEntity sceneInfoEntity = sceneInfoEntityQueryBuilder.unique();
                if (sceneInfoEntity != null) {
                    newSceneInfoEntity.setParentId(sceneInfoEntity.parentId);
                }
                // insertOrReplace overwrites any row with the same key instead of failing on a
                // duplicate.
                sceneInfoDao.insertOrReplace(newSceneInfoEntity);

                // The SceneInfo posted to the bus carries the same timestamp, family, name and
                // category that were stored, so listeners can update without reading the table.
                SceneInfo sceneInfo = new SceneInfo();
                sceneInfo.setTimestamp(response.getTimestamp());
                sceneInfo.setFamilyId(familyId);
                sceneInfo.setSceneName(name);
                sceneInfo.setCategory(category);
                //通知更新场景
                EventBus.getDefault().post(new SceneUpdateEvent(sceneInfo));

                // The screen closes only after the write and the event; if the screen is already
                // gone, finishing is simply skipped.
                SceneTaskDeviceListActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.finish();
            }
        });
    }

}
