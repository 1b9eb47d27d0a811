/*
 * Builds the device picker used when adding devices to a group. It reads devices, appliances,
 * rooms, scene links and group membership from the local database, filters them by a sub-module
 * type, sorts them by name and groups them by room. loadChildDevices runs buildChildEntities on
 * the database scheduler and hands the room groups to the activity on the main thread. loadFloors
 * does the same for the floor list. submitGroupDevices sends the chosen devices over the socket
 * and closes the screen on success. Most queries are scoped by the user id and family id read from
 * UserPrefs at call time.
 */
package com.valrerix.smarthome.presenter.groups;

import android.text.TextUtils;

import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceAttrExEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneActionEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceAttrExEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneActionEntity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddGroupDeviceResponse;
import com.valrerix.smarthome.socket.entity.nano.GroupDeviceInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.ui.groups.GroupAddDeviceActivity;
import com.valrerix.smarthome.utils.Tools;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.socket.request.AddGroupDeviceMessage;
import app.socket.response.AddGroupDeviceResponseMessage;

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

import org.greenrobot.greendao.AbstractDao;

/**
 * Presenter bound to an AuthBaseActivity. The callbacks that deliver lists cast getActivity() to
 * GroupAddDeviceActivity, so those paths expect that screen; every callback returns early when the
 * activity is already gone.
 */
public class GroupAddDevicePresenter extends AuthBasePresenter<AuthBaseActivity> {


    public static final String ICON_GETTER_METHOD_NAME = "getIcon";

    public GroupAddDevicePresenter(AuthBaseActivity activity) {
        super(activity);
    }

    /**
     * Reads the first attribute row for the device and returns its tag. It returns 1 when there is
     * no row, so a device without attributes counts as tag 1 and fails the tag 2/3/4 filters in
     * buildChildEntities.
     */
    private int getDeviceTag(DeviceInfoEntity deviceInfoEntity) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceAttrExEntity> deviceAttrExEntities = queryDeviceAttrs(uid, familyId, deviceInfoEntity.deviceId);
        if (deviceAttrExEntities != null && deviceAttrExEntities.size() > 0) {
            DeviceAttrExEntity tag = deviceAttrExEntities.get(0);
            return tag.tag;
        }
        return 1;
    }

    /**
     * Runs a device-table query for the device id and compares the first row's alias with a fixed
     * model string. It returns false when no row exists. Each call costs one query per device
     * checked.
     */
    private boolean isH307UkDm10Device(DeviceInfoEntity deviceInfoEntity) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> deviceEntity = findDeviceEntities(uid, familyId, deviceInfoEntity.deviceId);

        if (deviceEntity != null && deviceEntity.size() > 0) {
            String alias = deviceEntity.get(0).getAlias();
            if (alias.equals("H307-UK-DM10")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same alias test as isH307UkDm10Device against a different model string. buildChildEntities
     * uses it to drop these devices from the subtype 3 lists.
     */
    private boolean isH151WfsLicwDevice(DeviceInfoEntity deviceInfoEntity) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> deviceEntity = findDeviceEntities(uid, familyId, deviceInfoEntity.deviceId);

        if (deviceEntity != null && deviceEntity.size() > 0) {
            String alias = deviceEntity.get(0).getAlias();
            if (alias.equals("H151-WFS-LICW")) {
                return true;
            }
        }
        return false;
    }



    /**
     * Accepts either of two model aliases. It is the only filter in the subModuleType 6 branch of
     * buildChildEntities.
     */
    private boolean isH307Dm12Device(DeviceInfoEntity deviceInfoEntity) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> deviceEntity = findDeviceEntities(uid, familyId, deviceInfoEntity.deviceId);

        if (deviceEntity != null&& deviceEntity.size() > 0) {
            String alias = deviceEntity.get(0).getAlias();
            if (alias.equals("H307-US-DM12") || alias.equals("H307-WF-DM12")) {
                return true;
            }
        }
        return false;
    }
    /**
     * 根据设备类型获取分组设备列表
     */
    public ArrayList<DeviceListGroupEntity> getDeviceGroups(int deviceType, int deviceTag, GroupInfoEntity groupInfoEntity) {
        // 获取设备房间集合
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();

        List<DeviceInfoDto> deviceLists = new ArrayList<>();

        // Only deviceType 1 together with deviceTag 1 loads anything (subtype 1 rows). Any other
        // pair leaves deviceLists empty, and the method then returns an empty list.
        if (deviceType == 1) {

            AbstractDao deviceInfoEntityDao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
            List<DeviceInfoEntity> deviceInfoEntityList = new ArrayList<>();
            if (deviceTag == 1) {
                deviceInfoEntityList = deviceInfoEntityDao.queryBuilder().where(DeviceInfoEntityDao.Properties.Uid.eq(uid),
                        DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.SubType.in(1)).build().list();
                for (DeviceInfoEntity deviceInfoEntity : deviceInfoEntityList) {
                    deviceLists.add(new DeviceInfoDto(deviceInfoEntity));
                }
            }

        }

        //名称排序
        Collections.sort(deviceLists, new Comparator<DeviceInfoDto>() {
            @Override
            public int compare(DeviceInfoDto deviceInfoDto1, DeviceInfoDto deviceInfoDto2) {

                String deviceName1 = deviceInfoDto1.getName();
                String deviceName2 = deviceInfoDto2.getName();

                // The comparator puts named devices before unnamed ones: normalized names "lamp"
                // and "" compare as -1, so "lamp" comes first. Two empty names compare equal.
                deviceName1 = Tools.normalizeText(deviceName1);
                deviceName2 = Tools.normalizeText(deviceName2);
                if (TextUtils.isEmpty(deviceName1) && TextUtils.isEmpty(deviceName2)) {
                    return 0;
                } else if (!TextUtils.isEmpty(deviceName1) && TextUtils.isEmpty(deviceName2)) {
                    return -1;
                } else if (TextUtils.isEmpty(deviceName1) && !TextUtils.isEmpty(deviceName2)) {
                    return 1;
                }

                // Both names are non-empty at this point. They go through StringUtils2.toSortText
                // and are compared after toLowerCase, so "Fan" and "fan" compare equal.
                deviceName1 = StringUtils2.toSortText(deviceName1, "");
                deviceName2 = StringUtils2.toSortText(deviceName2, "");

                return deviceName1.toLowerCase().compareTo(deviceName2.toLowerCase());

            }
        });

        // 获取房间集合
        ArrayList<DeviceListGroupEntity> childEntities = new ArrayList<>();

        List<SortRoomInfoEntity> roomInfoEntities = new ArrayList<>();

        List<SortRoomInfoEntity> sortRoomInfoEntityList = ValreRixAppManager.instance()
                .getAppComponent().getSortRoomInfoEntityDao().queryBuilder().where(
                        SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId),
                        SortRoomInfoEntityDao.Properties.Uid.eq(uid)).list();


        // Room 0 is added to the lookup list when the database has no such row. Devices that
        // resolve to room 0 then always find a room.
        if (!sortRoomInfoEntityList.contains(new SortRoomInfoEntity(0))) {
            sortRoomInfoEntityList.add(new SortRoomInfoEntity(0));
        }

        for (DeviceInfoDto deviceInfoDto : deviceLists) {
            SortRoomInfoEntity sortRoomInfoEntity = new SortRoomInfoEntity(deviceInfoDto.resolveRoomId());
            // A device whose resolved room is not in the lookup is reported as a RuntimeException
            // through the statistics adapter and skipped. Its room never becomes a group, so the
            // device is left out of the result entirely.
            int ret = sortRoomInfoEntityList.indexOf(sortRoomInfoEntity);
            if (ret == -1) {
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("房间找不到，一定要处理"));
                continue;
            }
            // The contains test relies on SortRoomInfoEntity equality with the probe built from
            // the room id. The stored entity from the database list is what gets added, so each
            // group carries the full room row. Rooms appear in the order their first device has in
            // the name-sorted list.
            if (!roomInfoEntities.contains(sortRoomInfoEntity)) {
                roomInfoEntities.add(sortRoomInfoEntityList.get(ret));
            }

        }


        for (int i = 0; i < roomInfoEntities.size(); i++) {
            SortRoomInfoEntity deviceRoomInfo = roomInfoEntities.get(i);
            ArrayList<DeviceInfoDto> deviceList = new ArrayList<>();
            DeviceListGroupEntity childEntity = new DeviceListGroupEntity(deviceRoomInfo, "", false, deviceList);
            childEntities.add(childEntity);
        }


        // Each group collects the devices whose resolved room equals its room code. deviceLists is
        // already name-sorted, so devices inside each group stay in name order. The pass checks
        // every device against every room.
        for (DeviceListGroupEntity childEntity : childEntities) {
            SortRoomInfoEntity sortRoomInfoEntity = childEntity.getRoomInfo();
            for (DeviceInfoDto deviceInfoDto : deviceLists) {
                if (deviceInfoDto.resolveRoomId() == sortRoomInfoEntity.getRoomCode()) {
                    childEntity.getDeviceList().add(deviceInfoDto);
                }
            }
        }

        // 按照房间排序
        Collections.sort(childEntities, new Comparator<DeviceListGroupEntity>() {
            @Override
            public int compare(DeviceListGroupEntity c1, DeviceListGroupEntity c2) {
                // Groups are ordered by ascending displayMode: values 2 and 0 put the 0 room
                // first. Collections.sort is stable, so rooms with equal displayMode keep their
                // first-device order.
                return c1.getRoomInfo().displayMode - c2.getRoomInfo().displayMode;
            }
        });

        // Only the first room group starts expanded. An empty result is returned with nothing
        // expanded.
        if (!childEntities.isEmpty()) {
            childEntities.get(0).setExpanded(true);
        }

        return childEntities;
    }

    /**
     * Returns every device row matching user, family and device id. The alias helpers only look at
     * the first row.
     */
    public List<DeviceEntity> findDeviceEntities(long uid, int familyId, int deviceId) {
        List<DeviceEntity> deviceEntityList = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder().where(
                DeviceEntityDao.Properties.Uid.eq(uid),
                DeviceEntityDao.Properties.FamilyId.eq(familyId),
                DeviceEntityDao.Properties.DeviceId.eq(deviceId)).build().list();
        return deviceEntityList;
    }


    /**
     * 加载子单元设备列表
     */
    public void loadChildDevices(int moduleType, int subModuleType, GroupInfoEntity groupInfoEntity) {


        // The three arguments travel through the Rx chain in one array. Slot 2 may be null, and
        // the flatMap keeps it null rather than casting.
        final Object[] params = new Object[3];

        params[0] = moduleType;
        params[1] = subModuleType;
        params[2] = groupInfoEntity;

        // Observable.just emits on the calling thread. The first observeOn moves the flatMap, and
        // with it all database work in buildChildEntities, onto the database scheduler. The second
        // observeOn delivers the result on the main thread.
        @SuppressWarnings("unchecked")
        Observable<List<ChildEntity>> moduleInfoEntityObserver = Observable.just(params)
                .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .flatMap(new Function<Object[], ObservableSource<List<ChildEntity>>>() {
                    @Override
                    public ObservableSource<List<ChildEntity>> apply(Object[] objects) throws Exception {
                        Integer moduleType_ = (Integer) objects[0];
                        Integer subModuleType_ = (Integer) objects[1];
                        GroupInfoEntity groupInfoEntity_ = null;
                        if (objects[2] != null) {
                            groupInfoEntity_ = (GroupInfoEntity) objects[2];
                        }

                        ArrayList<ChildEntity> sceneDeviceLists = buildChildEntities(
                                moduleType_, subModuleType_, groupInfoEntity_);
                        return Observable.just(sceneDeviceLists);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        Consumer<List<ChildEntity>> consumer = new Consumer<List<ChildEntity>>() {
            @Override
            public void accept(List<ChildEntity> deviceGroups) throws Exception {
                // The screen may have closed while the query ran, so a null activity drops the
                // result.
                final GroupAddDeviceActivity activity = (GroupAddDeviceActivity) getActivity();
                if (activity == null) {
                    return;
                }

                // An empty list means no room group survived filtering; the activity then shows
                // its empty view instead of the list.
                boolean emptyList = deviceGroups.isEmpty();
                if (emptyList) {
                    activity.showEmptyView();
                } else {
                    activity.onDeviceListLoaded(deviceGroups);
                }
            }
        };

        // Any exception thrown while building the list lands here and simply finishes the
        // activity, with no message shown.
        Consumer<? super Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AuthBaseActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        };

        // The returned Disposable is not kept, so the work runs to completion even after the
        // screen closes. The null-activity checks in both consumers cover that case.
        moduleInfoEntityObserver.subscribe(consumer, onError);
    }

    /**
     * Loads every membership row of the group for the current user and family. It returns true on
     * the first row whose deviceId equals panId and whose shortaddr equals shortAddr. For example,
     * panId 12 with shortAddr 2 matches only a row with deviceId 12 and shortaddr 2. It returns
     * false when no row matches.
     */
    public boolean isDeviceInGroup(long groupId, int panId, int shortAddr) {
        boolean isDeviceInGroup = false;
        Integer fid = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();

        List<GroupDeviceInfoEntity> groupDeviceInfoEntityDtoList = ValreRixAppManager.instance().getAppComponent().getGroupDeviceInfoEntityDao().queryBuilder().where(
                GroupDeviceInfoEntityDao.Properties.Uid.eq(uid),
                GroupDeviceInfoEntityDao.Properties.FamilyId.eq(fid),
                GroupDeviceInfoEntityDao.Properties.GroupId.eq(groupId)).list();
        for (int i = 0; i < groupDeviceInfoEntityDtoList.size(); i++) {
            if (panId == groupDeviceInfoEntityDtoList.get(i).deviceId && shortAddr == groupDeviceInfoEntityDtoList.get(i).getShortaddr()) {
                return true;
            }
        }
        return isDeviceInGroup;
    }

    /**
     * 构造逻辑单元集合 构造组和设备的条目信息
     */
    public ArrayList<ChildEntity> buildChildEntities(int moduleType, int subModuleType, GroupInfoEntity groupInfoEntity) {

        // 获取设备房间集合
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();

        List<DeviceInfoDto> deviceLists = new ArrayList<>();

        AbstractDao deviceInfoEntityDao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
        AbstractDao applianceInfoEntityDao = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao();
        List<DeviceInfoEntity> deviceInfoEntityList;
        List<ApplianceInfoEntity> applianceInfoEntityList = new ArrayList<>();

        // subModuleType picks the source rows. 1 takes subtype 1 devices, 5 takes subtype 4
        // devices plus type 32 appliances, 6 takes subtype 3 devices with either of two aliases,
        // and 7 mixes several subtypes and appliance types. Any other value takes subtype 3
        // devices, filtered per mode inside the loop.
        if (subModuleType == 1) {
            deviceInfoEntityList = deviceInfoEntityDao.queryBuilder().where(
                    DeviceInfoEntityDao.Properties.Uid.eq(uid),
                    DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                    DeviceInfoEntityDao.Properties.SubType.in(1)).build().list();


            for (DeviceInfoEntity deviceInfoEntity : deviceInfoEntityList) {
                boolean hasSceneAction = hasSceneAction(deviceInfoEntity);
                boolean hasSceneCondtion = hasSceneCond(deviceInfoEntity);
                boolean isH407UsSt00 = isH407UsSt00Device(deviceInfoEntity); // 除开H407-US-ST00
                // A row is skipped when it has a nonzero reportTime that differs from this group's
                // id, a scene action or condition, a nonzero sceneId, or the alias excluded by
                // isH407UsSt00Device. For example, reportTime 0 or reportTime 5 with group id 5
                // passes, while reportTime 7 with group id 5 is skipped. A nonzero reportTime
                // dereferences groupInfoEntity, so the group must be non-null here.
                if ((deviceInfoEntity.getReportTime() != 0L
                        && deviceInfoEntity.getReportTime() != groupInfoEntity.getGroupId())
                        || hasSceneAction
                        || deviceInfoEntity.sceneId != 0
                        || hasSceneCondtion
                        || isH407UsSt00) {
                    continue;
                }
                deviceLists.add(new DeviceInfoDto(deviceInfoEntity));
            }
        } else if (subModuleType == 5) {
            // In mode 5 every subtype 4 device is added without filtering. The appliances that
            // follow are appended unfiltered too.
            deviceInfoEntityList = deviceInfoEntityDao.queryBuilder().where(
                    DeviceInfoEntityDao.Properties.Uid.eq(uid),
                    DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                    DeviceInfoEntityDao.Properties.SubType.in(4)).build().list();
            for (DeviceInfoEntity deviceInfoEntity : deviceInfoEntityList) {

                deviceLists.add(new DeviceInfoDto(deviceInfoEntity));
            }

            applianceInfoEntityList = applianceInfoEntityDao.queryBuilder().where(
                    ApplianceInfoEntityDao.Properties.Uid.eq(uid),
                    ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId),
                    ApplianceInfoEntityDao.Properties.DeviceType.in(32)

            ).build().list();
            for (ApplianceInfoEntity applianceInfoEntity : applianceInfoEntityList) {
                deviceLists.add(new DeviceInfoDto(applianceInfoEntity));
            }
        } else if (subModuleType == 6) { // H307-US-DM12/H307-WF-DM12
            deviceInfoEntityList = deviceInfoEntityDao.queryBuilder().where(
                    DeviceInfoEntityDao.Properties.Uid.eq(uid),
                    DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                    DeviceInfoEntityDao.Properties.SubType.in(3)).build().list();
            for (DeviceInfoEntity deviceInfoEntity : deviceInfoEntityList) {
                // Only devices whose first device row carries one of the two aliases accepted by
                // isH307Dm12Device are kept.
                if (isH307Dm12Device(deviceInfoEntity)) {
                    deviceLists.add(new DeviceInfoDto(deviceInfoEntity));
                }
            }
        } else if (subModuleType == 7) {
            deviceInfoEntityList = deviceInfoEntityDao.queryBuilder().where(
                    DeviceInfoEntityDao.Properties.Uid.eq(uid),
                    DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                    DeviceInfoEntityDao.Properties.SubType.in(4, 1, 3, 5)
            ).build().list();
            for (DeviceInfoEntity deviceInfoEntity : deviceInfoEntityList) {

                // In mode 7 the alias tested by isH151WfsLicwDevice is dropped only on subtype 3
                // rows; the same alias on other subtypes continues to the later checks.
                if (isH151WfsLicwDevice(deviceInfoEntity) && deviceInfoEntity.getSubType() == 3) {
                    continue;
                }
                // For the isH307UkDm10Device alias, the row with subId 2 is dropped and other sub
                // ids are kept. The continue means these rows skip the subtype 1 exclusions below.
                if (isH307UkDm10Device(deviceInfoEntity)) {
                    if (deviceInfoEntity.subId != 2) {
                        deviceLists.add(new DeviceInfoDto(deviceInfoEntity));
                    }
                    continue;
                }
                // Subtype 1 rows in mode 7 get the same exclusions as the mode 1 branch. Every
                // other subtype reaching this point is added unconditionally.
                if (deviceInfoEntity.getSubType() == 1) {
                    boolean hasSceneAction = hasSceneAction(deviceInfoEntity);
                    boolean hasSceneCondtion = hasSceneCond(deviceInfoEntity);
                    boolean isH407UsSt00 = isH407UsSt00Device(deviceInfoEntity);
                    if ((deviceInfoEntity.getReportTime() != 0L
                            && deviceInfoEntity.getReportTime() != groupInfoEntity.getGroupId())
                            || hasSceneAction
                            || deviceInfoEntity.sceneId != 0
                            || hasSceneCondtion
                            || isH407UsSt00) {
                        continue;
                    }
                    deviceLists.add(new DeviceInfoDto(deviceInfoEntity));
                    continue;
                }

                deviceLists.add(new DeviceInfoDto(deviceInfoEntity));
            }
            // Mode 7 appends appliances of the five listed device types after the devices; they
            // pass no filter.
            applianceInfoEntityList = applianceInfoEntityDao.queryBuilder().where(
                    ApplianceInfoEntityDao.Properties.Uid.eq(uid),
                    ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId),
                    ApplianceInfoEntityDao.Properties.DeviceType.in(32, 1, 2, 36, 35)

            ).build().list();
            for (ApplianceInfoEntity applianceInfoEntity : applianceInfoEntityList) {
                deviceLists.add(new DeviceInfoDto(applianceInfoEntity));
            }
        } else {
            // The default branch always queries subtype 3 rows. The subModuleType test inside the
            // loop gives the same answer for every row, so one mode applies to the whole list.
            deviceInfoEntityList = deviceInfoEntityDao.queryBuilder().where(
                    DeviceInfoEntityDao.Properties.Uid.eq(uid),
                    DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                    DeviceInfoEntityDao.Properties.SubType.in(3)).build().list();
            for (DeviceInfoEntity deviceInfoEntity : deviceInfoEntityList) {
                if (subModuleType == 3) {
                    if (this.isH151WfsLicwDevice(deviceInfoEntity)) {
                        continue;
                    }
                    if (isH307UkDm10Device(deviceInfoEntity)) {// 去掉第二路
                        if (deviceInfoEntity.subId != 2) {
                            deviceLists.add(new DeviceInfoDto(deviceInfoEntity));
                        }
                        continue;
                    }
                    // Mode 3 keeps tag 2 or 3 only, and rows without attributes (tag 1) are
                    // dropped. getDeviceTag runs a query on each call, so a device can cost up to
                    // two attribute queries here.
                    if (this.getDeviceTag(deviceInfoEntity) == 2 || this.getDeviceTag(deviceInfoEntity) == 3) {
                        deviceLists.add(new DeviceInfoDto(deviceInfoEntity));
                    }
                } else if (subModuleType == 4) {
                    // Mode 4 keeps tag 3 or 4, so tag 3 devices appear in both mode 3 and mode 4.
                    if (this.getDeviceTag(deviceInfoEntity) == 3 || this.getDeviceTag(deviceInfoEntity) == 4) {
                        deviceLists.add(new DeviceInfoDto(deviceInfoEntity));
                    }
                } else {
                    // Remaining modes drop the alias tested by isH151WfsLicwDevice and the subId 2
                    // row of the isH307UkDm10Device alias. They keep every other subtype 3 row
                    // without checking tags.
                    if (this.isH151WfsLicwDevice(deviceInfoEntity)) {
                        continue;
                    }
                    if (isH307UkDm10Device(deviceInfoEntity)) { //H307-UK-DM10去掉第二路
                        if (deviceInfoEntity.subId != 2) {
                            deviceLists.add(new DeviceInfoDto(deviceInfoEntity));
                        }
                        continue;
                    }
                    deviceLists.add(new DeviceInfoDto(deviceInfoEntity));
                }

            }
        }

        //名称排序
        Collections.sort(deviceLists, new Comparator<DeviceInfoDto>() {
            @Override
            public int compare(DeviceInfoDto deviceInfoDto1, DeviceInfoDto deviceInfoDto2) {

                String deviceName1 = deviceInfoDto1.getName();
                String deviceName2 = deviceInfoDto2.getName();

                // Same name ordering as getDeviceGroups: named devices first, then a
                // case-insensitive compare of the sort text.
                deviceName1 = Tools.normalizeText(deviceName1);
                deviceName2 = Tools.normalizeText(deviceName2);
                if (TextUtils.isEmpty(deviceName1) && TextUtils.isEmpty(deviceName2)) {
                    return 0;
                } else if (!TextUtils.isEmpty(deviceName1) && TextUtils.isEmpty(deviceName2)) {
                    return -1;
                } else if (TextUtils.isEmpty(deviceName1) && !TextUtils.isEmpty(deviceName2)) {
                    return 1;
                }

                deviceName1 = StringUtils2.toSortText(deviceName1, "");
                deviceName2 = StringUtils2.toSortText(deviceName2, "");

                return deviceName1.toLowerCase().compareTo(deviceName2.toLowerCase());

            }
        });

        // 获取房间集合
        ArrayList<ChildEntity> childEntities = new ArrayList<>();

        List<SortRoomInfoEntity> roomInfoEntities = new ArrayList<>();

        List<SortRoomInfoEntity> sortRoomInfoEntityList = ValreRixAppManager.instance()
                .getAppComponent().getSortRoomInfoEntityDao().queryBuilder().where(
                        SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId),
                        SortRoomInfoEntityDao.Properties.Uid.eq(uid)).list();


        // Room resolution matches getDeviceGroups. Room 0 is always available, and devices whose
        // room is unknown are reported and left out of every group.
        if (!sortRoomInfoEntityList.contains(new SortRoomInfoEntity(0))) {
            sortRoomInfoEntityList.add(new SortRoomInfoEntity(0));
        }

        for (DeviceInfoDto deviceInfoDto : deviceLists) {
            SortRoomInfoEntity sortRoomInfoEntity = new SortRoomInfoEntity(deviceInfoDto.resolveRoomId());
            int ret = sortRoomInfoEntityList.indexOf(sortRoomInfoEntity);
            if (ret == -1) {
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("房间找不到，一定要处理"));
                continue;
            }
            if (!roomInfoEntities.contains(sortRoomInfoEntity)) {
                roomInfoEntities.add(sortRoomInfoEntityList.get(ret));
            }

        }


        for (int i = 0; i < roomInfoEntities.size(); i++) {
            SortRoomInfoEntity deviceRoomInfo = roomInfoEntities.get(i);
            ArrayList<DeviceInfoDto> deviceList = new ArrayList<>();
            ChildEntity childEntity = new ChildEntity(deviceRoomInfo, "", false, deviceList);
            childEntities.add(childEntity);
        }


        for (ChildEntity childEntity : childEntities) {
            SortRoomInfoEntity sortRoomInfoEntity = childEntity.getRoomInfo();
            for (DeviceInfoDto deviceInfoDto : deviceLists) {
                if (deviceInfoDto.resolveRoomId() == sortRoomInfoEntity.getRoomCode()) {

                    // Each matched device is marked selected when it is already in the group.
                    // Device rows are looked up by deviceId and subId, appliance rows by deviceId
                    // and their id. A DTO with neither row gets no setSelected call. This step
                    // reads groupInfoEntity.groupId for every matched device, so a null group
                    // throws here. In loadChildDevices that throw reaches onError, which finishes
                    // the activity. Each matched device runs one membership query.
                    DeviceInfoEntity deviceInfoEntity = deviceInfoDto.deviceInfo;
                    if (deviceInfoEntity != null) {
                        deviceInfoDto.setSelected(isDeviceInGroup(groupInfoEntity.groupId, deviceInfoEntity.deviceId, deviceInfoEntity.subId));
                    } else {
                        ApplianceInfoEntity applianceInfoEntity = deviceInfoDto.applianceInfo;
                        if (applianceInfoEntity != null) {
                            deviceInfoDto.setSelected(isDeviceInGroup(groupInfoEntity.groupId, applianceInfoEntity.deviceId, applianceInfoEntity.id));

                        }
                    }

                    childEntity.getDeviceList().add(deviceInfoDto);
                }
            }
        }

        // 按照房间排序
        Collections.sort(childEntities, new Comparator<ChildEntity>() {
            @Override
            public int compare(ChildEntity c1, ChildEntity c2) {
                // Groups are ordered by ascending displayMode, and the stable sort keeps
                // first-device order among ties.
                return c1.getRoomInfo().displayMode - c2.getRoomInfo().displayMode;
            }
        });

        childEntities.isEmpty();

        return childEntities;
    }


    // H407-US-ST00
    public boolean isH407UsSt00Device(DeviceInfoEntity deviceInfoEntity) {
        // Returns true only when the first device row's alias equals the H407-US-ST00 string.
        // buildChildEntities uses it to exclude such subtype 1 devices in modes 1 and 7.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();

        List<DeviceEntity> deviceEntity = findDeviceEntities(uid, familyId, deviceInfoEntity.deviceId);

        if (deviceEntity != null && deviceEntity.size() > 0) {

            String alias = deviceEntity.get(0).getAlias();
            return alias.equals("H407-US-ST00");
        }
        return false;
    }


    /**
     * 查找对应设备是否有场景动作
     */
    public boolean hasSceneAction(DeviceInfoEntity deviceInfoEntity) {
        // Keyed by the entity's own family, user, device and sub id rather than UserPrefs. Any
        // matching action row makes the device ineligible in the subtype 1 filters.
        List<SceneActionEntity> sceneActionEntityList = ValreRixAppManager.instance().getAppComponent().getSceneActionEntityDao()
                .queryBuilder().where(
                        SceneActionEntityDao.Properties.FamilyId.eq(deviceInfoEntity.getFamilyIdValue()),
                        SceneActionEntityDao.Properties.Uid.eq(deviceInfoEntity.getSUid()),
                        SceneActionEntityDao.Properties.DeviceId.eq(deviceInfoEntity.getDeviceIdValue()),
                        SceneActionEntityDao.Properties.SubId.eq(deviceInfoEntity.getSubId())
                ).list();
        if (sceneActionEntityList != null && sceneActionEntityList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 查找对应设备是否有场景触发条件
     */
    public boolean hasSceneCond(DeviceInfoEntity deviceInfoEntity) {
        // Same lookup as hasSceneAction against scene conditions. One matching row is enough to
        // return true.
        List<SceneCondEntity> sceneCondEntityList = ValreRixAppManager.instance().getAppComponent().getSceneCondEntityDao()
                .queryBuilder().where(
                        SceneCondEntityDao.Properties.FamilyId.eq(deviceInfoEntity.getFamilyIdValue()),
                        SceneCondEntityDao.Properties.Uid.eq(deviceInfoEntity.getSUid()),
                        SceneCondEntityDao.Properties.DeviceId.eq(deviceInfoEntity.getDeviceIdValue()),
                        SceneCondEntityDao.Properties.SubId.eq(deviceInfoEntity.getSubId())
                ).list();
        if (sceneCondEntityList != null && sceneCondEntityList.size() > 0) {
            return true;
        }
        return false;
    }


    /**
     * 查找该设备的设备属性
     */
    public List<DeviceAttrExEntity> queryDeviceAttrs(long puid, int familyId, int deviceId) {
        List<DeviceAttrExEntity> deviceAttrExEntityList = ValreRixAppManager.instance().getAppComponent()
                .getDeviceAttrExEntityDao().queryBuilder().where(
                        DeviceAttrExEntityDao.Properties.DeviceId.eq(deviceId)
                ).build().list();
        return deviceAttrExEntityList;
    }

    /**
     * 加载楼层列表
     */
    public void loadFloors() {
        // Observable.generate calls the generator for each item, but onComplete follows the first
        // onNext, so exactly one list is emitted. A null query result is replaced with an empty
        // list, because RxJava rejects null items.
        Observable<List<SortFloorInfoEntity>> sortFloorInfoObservable = Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SortFloorInfoEntity>> listEmitter) throws Exception {
                Long uid = UserPrefs.getInstance().getUid();
                Integer fid = UserPrefs.getInstance().getFamilyId();

                List<SortFloorInfoEntity> sortFloorInfoEntities = ValreRixAppManager.instance()
                        .getAppComponent().getSortFloorInfoEntityDao().queryBuilder().where(
                                SortFloorInfoEntityDao.Properties.Uid.eq(uid),
                                SortFloorInfoEntityDao.Properties.FamilyId.eq(fid)).orderAsc(
                                SortFloorInfoEntityDao.Properties.SortIndex
                        ).build().list();
                if (sortFloorInfoEntities == null) {
                    sortFloorInfoEntities = new ArrayList<>();
                }
                listEmitter.onNext(sortFloorInfoEntities);
                listEmitter.onComplete();
            }
        });

        // subscribeOn runs the query on the database scheduler. The flatMap only re-wraps the
        // list, and the final observeOn hands it to the main thread.
        sortFloorInfoObservable // 从本地查询楼层信息
                .subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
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

                    }

                    @Override
                    public void onNext(List<SortFloorInfoEntity> sortFloorInfoEntities) {
                        GroupAddDeviceActivity activity = (GroupAddDeviceActivity) getActivity();
                        if (activity == null) {
                            return;
                        }

                        // 逆序排序
                        Collections.sort(sortFloorInfoEntities, new Comparator<SortFloorInfoEntity>() {
                            @Override
                            public int compare(SortFloorInfoEntity s1, SortFloorInfoEntity s2) {
                                // Floors are ordered by descending floorIndex: indices 2, 0, 1
                                // become 2, 1, 0. This replaces the ascending SortIndex order from
                                // the query.
                                return s2.getFloorIndex() - s1.getFloorIndex();
                            }
                        });

                        // The placeholder stays only when no floor has index 0. In that case it is
                        // not in the list, indexOf returns -1 and the list keeps its sorted order.
                        SortFloorInfoEntity newFloor = new SortFloorInfoEntity();

                        // If several floors have index 0, the last one in the sorted list wins.
                        // That floor is moved to the front, so 2, 1, 0 becomes 0, 2, 1.
                        for (SortFloorInfoEntity floor : sortFloorInfoEntities) {
                            if (floor.getFloorIndex() == 0) {
                                newFloor = floor;
                            }
                        }
                        int newFloorIndex = sortFloorInfoEntities.indexOf(newFloor);
                        if (newFloorIndex >= 0) {
                            sortFloorInfoEntities.remove(newFloorIndex);
                            sortFloorInfoEntities.add(0, newFloor);
                        }
                        activity.onFloorListLoaded(sortFloorInfoEntities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both completion and error end in procComplete from the base presenter.
                        // On error the activity never receives a floor list.
                        procComplete();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    public void submitGroupDevices(GroupInfoEntity groupInfoEntity, List<GroupDeviceInfo> groupDeviceInfos) {
        // MessageFactory turns the group and the chosen devices into one add-group-device request.
        // PendingRequest wraps it for the socket manager, which calls back one of the two listener
        // methods.
        AddGroupDeviceMessage request = MessageFactory.buildAddGroupDevice(groupInfoEntity, groupDeviceInfos);
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddGroupDeviceResponseMessage>() {

            @Override
            public void onFailure(AddGroupDeviceResponseMessage deviceData) {
                // Failures are handed to the base presenter's procFailure, and the screen stays
                // open.
                procFailure(deviceData);
            }

            @Override
            public void onSuccess(AddGroupDeviceResponseMessage deviceData) {
                AddGroupDeviceResponse response = deviceData.getResponse();

                AuthBaseActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // A successful reply closes the screen, provided the activity still exists.
                activity.finish();

            }
        });
    }

}
