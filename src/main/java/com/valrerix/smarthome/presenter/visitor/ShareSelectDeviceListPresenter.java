/*
 * Builds the share-selection screen's data from the local greenDAO database, always scoped to the
 * uid and familyId that UserPrefs holds at call time. loadDevices runs getChildEntities on the
 * database scheduler, where devices, appliances, scenes or groups are turned into DeviceInfoDto
 * entries, sorted by name and bucketed into room groups, and then hands the groups to the activity
 * on the main thread. loadFloors follows the same thread hop for floors, and addGroupDevices sends
 * a socket request and closes the screen on success. buildRoomGroups repeats the room grouping for
 * a narrower device query, and the remaining predicates answer single questions about model alias,
 * group membership, scene links and common-use lists.
 */
package com.valrerix.smarthome.presenter.visitor;

import android.text.TextUtils;

import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceAttrExEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneActionEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.CommonUseInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceAttrExEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneActionEntity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddGroupDeviceResponse;
import com.valrerix.smarthome.socket.entity.nano.GroupDeviceInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.visitor.ShareSelectDeviceListActivity;
import com.valrerix.smarthome.utils.Tools;

import app.prefs.UserPrefs;
import app.text.StringUtils2;
import app.socket.response.AddGroupDeviceResponseMessage;
import app.socket.request.AddGroupDeviceMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;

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
import org.greenrobot.greendao.query.Query;

/**
 * 访客模式选择共享设备的presenter
 */
public class ShareSelectDeviceListPresenter extends AuthBasePresenter<ShareSelectDeviceListActivity> {

    public static final String GET_ICON = "getIcon";

    /**
     * Hands the activity to AuthBasePresenter; every callback below null-checks getActivity()
     * before touching the screen, because results can arrive after the screen is gone.
     */
    public ShareSelectDeviceListPresenter(ShareSelectDeviceListActivity activity) {
        super(activity);
    }


    /**
     * Looks up DeviceEntity rows for the current user and family with this deviceId and compares
     * the first row's alias to "H407-US-ST00" exactly, case included. A null or empty result gives
     * false, and when several rows match only the first one decides.
     */
    public boolean isH407UsSt00(DeviceInfoEntity deviceInfoEntity) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> list = queryDevices(uid, familyId, deviceInfoEntity.deviceId);
        if (list != null && list.size() > 0) {
            if (list.get(0).getAlias().equals("H407-US-ST00")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads every membership row of groupId for the current user and family, then scans them for a
     * row whose panid and shortaddr both match. For example, with a stored row (panid 5, shortaddr
     * 12), the call (g, 5, 12) returns true and (g, 5, 13) returns false.
     */
    public boolean isDeviceInGroup(long groupId, int panid, int shortaddr) {
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();

        List<GroupDeviceInfoEntity> entities = ValreRixAppManager.instance().getAppComponent().getGroupDeviceInfoEntityDao().queryBuilder().where(
                GroupDeviceInfoEntityDao.Properties.Uid.eq(uid),
                GroupDeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                GroupDeviceInfoEntityDao.Properties.GroupId.eq(groupId)).list();

        for (int i = 0; i < entities.size(); i++) {
            if (panid == entities.get(i).panid && shortaddr == entities.get(i).getShortaddr()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Same lookup as isH407UsSt00 but against the alias "H307-UK-DM10". getChildEntities calls it
     * once per device, so each device in that loop costs one extra DeviceEntity query.
     */
    private boolean isH307UkDm10(DeviceInfoEntity deviceInfoEntity) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> list = queryDevices(uid, familyId, deviceInfoEntity.deviceId);
        if (list != null && list.size() > 0) {
            if (list.get(0).getAlias().equals("H307-UK-DM10")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Produces DeviceListGroupEntity room groups with the same sort-and-bucket steps as
     * getChildEntities, but devices are loaded only when type is 1 and groupType is 1, and then
     * only rows with DeviceType 1. Any other combination leaves deviceDtos empty, no room becomes
     * valid, and an empty list is returned. Unlike getChildEntities, the first group after sorting
     * is marked expanded.
     */
    public ArrayList<DeviceListGroupEntity> buildRoomGroups(int type, int groupType, GroupInfoEntity groupInfo) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceInfoDto> deviceDtos = new ArrayList<>();

        if (type == 1) {
            AbstractDao deviceInfoEntityDao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
            List<DeviceInfoEntity> deviceInfoEntities = new ArrayList<>();

            if (groupType == 1) {
                deviceInfoEntities = deviceInfoEntityDao.queryBuilder().where(
                        DeviceInfoEntityDao.Properties.Uid.eq(uid),
                        DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.DeviceType.in(1)
                ).build().list();
            }

            for (DeviceInfoEntity deviceInfoEntity : deviceInfoEntities) {
                DeviceInfoDto dto = new DeviceInfoDto(deviceInfoEntity);
                deviceDtos.add(dto);
            }
        }


        // 重新排序，以名字为基准
        Collections.sort(deviceDtos, new Comparator<DeviceInfoDto>() {
            // Orders entries by their normalized names: two empty names compare equal, an empty
            // name always sorts after a non-empty one, and two non-empty names are compared on
            // their StringUtils2.convert output.
            @Override
            public int compare(DeviceInfoDto deviceInfoDto, DeviceInfoDto t1) {
                String name0 = deviceInfoDto.getName();
                String name1 = t1.getName();
                name0 = Tools.normalizeText(name0);
                name1 = Tools.normalizeText(name1);

                //都为空，属性相同，不交换
                if (TextUtils.isEmpty(name0) && TextUtils.isEmpty(name1)) {
                    return 0;
                }

                //第一个有名字，第二个为空，第一个在前
                if (!TextUtils.isEmpty(name0) && TextUtils.isEmpty(name1)) {
                    return -1;
                }
                //第一个为空，第二个有名字，第二个在前
                if (TextUtils.isEmpty(name0) && !TextUtils.isEmpty(name1)) {
                    return 1;
                }
                //都不为空，按转换后的名字忽略大小写排序
                name0 = StringUtils2.convert(name0, "");
                name1 = StringUtils2.convert(name1, "");
                // Both sides are lowercased, so letter case alone never decides the order.
                // Collections.sort is stable, so entries whose names compare equal keep the order
                // the database query returned.
                return name0.toLowerCase().compareTo(name1.toLowerCase());
            }
        });

        ArrayList<DeviceListGroupEntity> groups = new ArrayList<>();

        List<SortRoomInfoEntity> roomInfoEntities;
        List<SortRoomInfoEntity> validRoomList = new ArrayList<>();

        // The room table for the current family and user; it is the lookup table for every
        // resolveRoomId value below.
        Query<SortRoomInfoEntity> roomQuery = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder().where(
                SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId),
                SortRoomInfoEntityDao.Properties.Uid.eq(uid)
        ).build();

        //获取房间列表
        roomInfoEntities = roomQuery.list();
        //没有默认房间（编号0）时补上
        if (!roomInfoEntities.contains(new SortRoomInfoEntity(0))) {
            // Room 0 is appended when the stored rooms lack it, so devices whose resolveRoomId is
            // 0 always find an entry and are not dropped by the check below.
            roomInfoEntities.add(new SortRoomInfoEntity(0));
        }

        // 哪些设备有效，那些房间才是有效的，无效房间不显示出来
        for (DeviceInfoDto deviceInfoDto : deviceDtos) {
            // A device whose room code has no entry in the room table is reported through
            // BaiduStatisticsAdapter and skipped, so it appears in no group. For example, with
            // rooms 0 and 3 stored, a device in room 7 is reported and left out.
            int roomId = deviceInfoDto.resolveRoomId();
            SortRoomInfoEntity sortRoomInfoEntity = new SortRoomInfoEntity(roomId);
            int index = roomInfoEntities.indexOf(sortRoomInfoEntity);
            if (index == -1) {
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("房间找不到，一定要处理"));
                continue;
            }

            // The stored row from roomInfoEntities, not the probe object, is kept so group headers
            // carry the database fields such as displayMode. The contains check keeps one entry
            // per room even when many devices share it, and rooms are listed in the order their
            // first device appears in the name-sorted list.
            if (!validRoomList.contains(sortRoomInfoEntity)) {
                validRoomList.add(roomInfoEntities.get(index));
            }
        }

        // 以房间信息，初始化分组列表
        for (int i = 0; i < validRoomList.size(); i++) {
            SortRoomInfoEntity roomInfo = validRoomList.get(i);
            ArrayList<DeviceInfoDto> subItems = new ArrayList<>();
            DeviceListGroupEntity group = new DeviceListGroupEntity(roomInfo, "", false, subItems);
            groups.add(group);
        }
        // 循环设备分组列表，并给就给每间房间装载装置信息
        for (DeviceListGroupEntity group : groups) {
            SortRoomInfoEntity roomInfo = group.getRoomInfo();
            for (DeviceInfoDto deviceInfoDto : deviceDtos) {
                int roomId = deviceInfoDto.resolveRoomId();
                if (roomId == roomInfo.getRoomCode()) {
                    group.getDeviceList().add(deviceInfoDto);
                }
            }
        }

        // 房间排序
        Collections.sort(groups, new Comparator<DeviceListGroupEntity>() {
            // Rooms sort ascending by displayMode. For example, displayMode 2 against 5 yields -3,
            // so the room with 2 comes first; equal values keep the first-appearance order.
            @Override
            public int compare(DeviceListGroupEntity deviceInfoDto, DeviceListGroupEntity t1) {
                return deviceInfoDto.getRoomInfo().displayMode - t1.getRoomInfo().displayMode;
            }
        });

        // Only the first group after the room sort is expanded; an empty result is returned as is.
        if (!groups.isEmpty()) {
            //第一间房间展开
            groups.get(0).setExpanded(true);
        }
        return groups;
    }

    /**
     * Linear scan for an entry whose type and deviceId both match; an empty list gives false, and
     * the list itself must not be null.
     */
    public boolean isCommonUseDevice(int deviceType, int deviceId, List<CommonUseInfoEntity> list) {
        for (CommonUseInfoEntity info : list) {
            if (deviceType == info.getType() && deviceId == info.getDeviceId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the helpers above, the filter values come from the entity itself (its familyId, uid,
     * deviceId and subId), not from UserPrefs. Returns true when at least one scene condition row
     * references that device and sub-entry.
     */
    public boolean hasSceneCondition(DeviceInfoEntity deviceInfoEntity) {
        List<SceneCondEntity> list = ValreRixAppManager.instance().getAppComponent().getSceneCondEntityDao().queryBuilder().where(
                SceneCondEntityDao.Properties.FamilyId.eq(deviceInfoEntity.getFamilyId()),
                SceneCondEntityDao.Properties.Uid.eq(deviceInfoEntity.getUid()),
                SceneCondEntityDao.Properties.DeviceId.eq(deviceInfoEntity.getDeviceId()),
                SceneCondEntityDao.Properties.SubId.eq(deviceInfoEntity.getSubId())
        ).list();
        return list != null && list.size() > 0;
    }


    /**
     * Collects items by type and groups them by room for the selection list. Type 1 merges
     * non-hidden devices whose DeviceType is neither 17 nor 7, all appliances and all SelroFen
     * entries; type 2 takes scenes with Status 0; type 3 takes groups with Status 0 and a
     * GroupType other than 0. Any other type yields an empty list. The sorting and room bucketing
     * that follow match buildRoomGroups, but no group is marked expanded.
     */
    public ArrayList<ChildEntity> getChildEntities(int type) {

        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceInfoDto> deviceDtos = new ArrayList<>();

        if (type == 1) {
            AbstractDao deviceInfoEntityDao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
            List<DeviceInfoEntity> deviceInfoEntities = new ArrayList<>();
            deviceInfoEntities = deviceInfoEntityDao.queryBuilder().where(
                    DeviceInfoEntityDao.Properties.Uid.eq(uid),
                    DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                    DeviceInfoEntityDao.Properties.hidden.eq(0),
                    DeviceInfoEntityDao.Properties.DeviceType.notIn(17, 7)
            ).build().list();

            for (DeviceInfoEntity deviceInfoEntity : deviceInfoEntities) {
                // For the H307-UK-DM10 model the sub-entry with subId 2 is left out and its other
                // sub-entries are kept; every other model keeps all rows that passed the query.
                if (isH307UkDm10(deviceInfoEntity)) {
                    if (deviceInfoEntity.subId != 2) {
                        DeviceInfoDto dto = new DeviceInfoDto(deviceInfoEntity);
                        deviceDtos.add(dto);
                    }
                } else {
                    DeviceInfoDto dto = new DeviceInfoDto(deviceInfoEntity);
                    deviceDtos.add(dto);
                }
            }

            // Appliances of the current user and family are added without further filtering;
            // DeviceInfoDto wraps each one so it sorts and groups like a device.
            List<ApplianceInfoEntity> applianceInfoEntities = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder().where(
                    ApplianceInfoEntityDao.Properties.Uid.eq(uid),
                    ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId)
            ).build().list();

            for (ApplianceInfoEntity applianceInfoEntity : applianceInfoEntities) {
                DeviceInfoDto dto = new DeviceInfoDto(applianceInfoEntity);
                deviceDtos.add(dto);
            }

            // SelroFen entries of the current family and user are added the same way, completing
            // the type 1 list.
            List<SelroFenInfoEntity> SelroFenInfoEntities = ValreRixAppManager.instance().getAppComponent().getSelroFenInfoEntityDao().queryBuilder().where(
                    SelroFenInfoEntityDao.Properties.FamilyId.eq(familyId),
                    SelroFenInfoEntityDao.Properties.Uid.eq(uid)
            ).list();

            for (SelroFenInfoEntity selroFenInfoEntity : SelroFenInfoEntities) {
                DeviceInfoDto dto = new DeviceInfoDto(selroFenInfoEntity);
                deviceDtos.add(dto);
            }
        } else if (type == 2) {
            // Type 2 lists only scenes whose Status is 0.
            List<SceneInfoEntity> sceneInfoEntities = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder().where(
                    SceneInfoEntityDao.Properties.Uid.eq(uid),
                    SceneInfoEntityDao.Properties.FamilyId.eq(familyId),
                    SceneInfoEntityDao.Properties.Status.eq(0)
            ).build().list();
            for (SceneInfoEntity sceneInfoEntity : sceneInfoEntities) {
                DeviceInfoDto dto = new DeviceInfoDto(sceneInfoEntity);
                deviceDtos.add(dto);
            }
        } else if (type == 3) {
            // Type 3 lists only groups whose Status is 0 and whose GroupType is not 0.
            List<GroupInfoEntity> groupInfoEntities = ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao().queryBuilder().where(
                    GroupInfoEntityDao.Properties.Uid.eq(uid),
                    GroupInfoEntityDao.Properties.FamilyId.eq(familyId),
                    GroupInfoEntityDao.Properties.Status.eq(0),
                    GroupInfoEntityDao.Properties.GroupType.notEq(0)
            ).build().list();
            for (GroupInfoEntity groupInfoEntity : groupInfoEntities) {
                DeviceInfoDto dto = new DeviceInfoDto(groupInfoEntity);
                deviceDtos.add(dto);
            }
        }

        // 重新排序，以名字为基准
        Collections.sort(deviceDtos, new Comparator<DeviceInfoDto>() {
            // Same name ordering as in buildRoomGroups: empty normalized names go last, and the
            // others are compared case-insensitively after StringUtils2.convert.
            @Override
            public int compare(DeviceInfoDto deviceInfoDto, DeviceInfoDto t1) {
                String name0 = deviceInfoDto.getName();
                String name1 = t1.getName();
                name0 = Tools.normalizeText(name0);
                name1 = Tools.normalizeText(name1);

                //都为空，属性相同，不交换
                if (TextUtils.isEmpty(name0) && TextUtils.isEmpty(name1)) {
                    return 0;
                }

                //第一个有名字，第二个为空，第一个在前
                if (!TextUtils.isEmpty(name0) && TextUtils.isEmpty(name1)) {
                    return -1;
                }
                //第一个为空，第二个有名字，第二个在前
                if (TextUtils.isEmpty(name0) && !TextUtils.isEmpty(name1)) {
                    return 1;
                }
                //都不为空，按转换后的名字忽略大小写排序
                name0 = StringUtils2.convert(name0, "");
                name1 = StringUtils2.convert(name1, "");
                return name0.toLowerCase().compareTo(name1.toLowerCase());
            }
        });

        ArrayList<ChildEntity> groups = new ArrayList<>();

        List<SortRoomInfoEntity> roomInfoEntities;
        List<SortRoomInfoEntity> validRoomList = new ArrayList<>();

        // Room table lookup as in buildRoomGroups; devices with no matching room are skipped
        // below.
        Query<SortRoomInfoEntity> roomQuery = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder().where(
                SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId),
                SortRoomInfoEntityDao.Properties.Uid.eq(uid)
        ).build();

        //获取房间列表
        roomInfoEntities = roomQuery.list();
        //没有默认房间（编号0）时补上
        if (!roomInfoEntities.contains(new SortRoomInfoEntity(0))) {
            // Room 0 is added when missing so items resolving to room 0 always have a group.
            roomInfoEntities.add(new SortRoomInfoEntity(0));
        }

        // 哪些设备有效，那些房间才是有效的，无效房间不显示出来
        for (DeviceInfoDto deviceInfoDto : deviceDtos) {
            int roomId = deviceInfoDto.resolveRoomId();
            SortRoomInfoEntity sortRoomInfoEntity = new SortRoomInfoEntity(roomId);
            int index = roomInfoEntities.indexOf(sortRoomInfoEntity);
            if (index == -1) {
                // Items with an unknown room are reported and excluded from every group.
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("房间找不到，一定要处理"));
                continue;
            }

            // The stored room row is kept once per room, in order of first appearance among the
            // name-sorted items.
            if (!validRoomList.contains(sortRoomInfoEntity)) {
                validRoomList.add(roomInfoEntities.get(index));
            }
        }

        // 以房间信息，初始化分组列表
        for (int i = 0; i < validRoomList.size(); i++) {
            SortRoomInfoEntity roomInfo = validRoomList.get(i);
            ArrayList<DeviceInfoDto> subItems = new ArrayList<>();
            ChildEntity group = new ChildEntity(roomInfo, "", false, subItems);
            groups.add(group);
        }
        // 循环设备分组列表，并给就给每间房间装载装置信息
        for (ChildEntity group : groups) {
            SortRoomInfoEntity roomInfo = group.getRoomInfo();
            for (DeviceInfoDto deviceInfoDto : deviceDtos) {
                int roomId = deviceInfoDto.resolveRoomId();
                if (roomId == roomInfo.getRoomCode()) {
                    group.getDeviceList().add(deviceInfoDto);
                }
            }
        }

        // 房间排序
        Collections.sort(groups, new Comparator<ChildEntity>() {
            // Ascending displayMode decides room order, with ties keeping their first-appearance
            // order.
            @Override
            public int compare(ChildEntity deviceInfoDto, ChildEntity t1) {
                return deviceInfoDto.getRoomInfo().displayMode - t1.getRoomInfo().displayMode;
            }
        });

        groups.isEmpty();
        // Returned with every group collapsed; loadDevices treats an empty list as the empty
        // state.
        return groups;
    }

    /**
     * Mirror of hasSceneCondition for scene action rows: true when any action references the
     * entity's deviceId and subId within its own family and uid.
     */
    public boolean hasSceneAction(DeviceInfoEntity deviceInfoEntity) {
        List<SceneActionEntity> list = ValreRixAppManager.instance().getAppComponent().getSceneActionEntityDao().queryBuilder().where(
                SceneActionEntityDao.Properties.FamilyId.eq(deviceInfoEntity.getFamilyId()),
                SceneActionEntityDao.Properties.Uid.eq(deviceInfoEntity.getUid()),
                SceneActionEntityDao.Properties.DeviceId.eq(deviceInfoEntity.getDeviceId()),
                SceneActionEntityDao.Properties.SubId.eq(deviceInfoEntity.getSubId())
        ).list();
        return list != null && list.size() > 0;
    }


    /**
     * Like isCommonUseDevice, but matches on itemId instead of deviceId; an empty list gives
     * false.
     */
    public boolean isCommonUseItem(int deviceType, int itemId, List<CommonUseInfoEntity> list) {
        for (CommonUseInfoEntity info : list) {
            if (deviceType == info.getType() && itemId == info.getItemId()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the tag of the first extended-attribute row for this device, or 1 when no row
     * exists.
     */
    private int getDeviceTag(DeviceInfoEntity info) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceAttrExEntity> attrs = queryDeviceAttrs(uid, familyId, info.deviceId);
        if (attrs != null && attrs.size() > 0) {
            return attrs.get(0).tag;
        } else {
            return 1;
        }
    }

    /**
     * The where clause matches rows by deviceId alone.
     */
    public List<DeviceAttrExEntity> queryDeviceAttrs(long uid, int familyId, int deviceId) {
        return ValreRixAppManager.instance().getAppComponent().getDeviceAttrExEntityDao().queryBuilder().where(
                DeviceAttrExEntityDao.Properties.DeviceId.eq(deviceId)
        ).build().list();
    }

    /**
     * Filters by uid, familyId and deviceId together; both alias checks read the first row of this
     * result.
     */
    public List<DeviceEntity> queryDevices(long uid, int familyId, int deviceId) {

        return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder().where(
                DeviceEntityDao.Properties.Uid.eq(uid),
                DeviceEntityDao.Properties.FamilyId.eq(familyId),
                DeviceEntityDao.Properties.DeviceId.eq(deviceId)
        ).build().list();
    }

    /**
     * 加载设备列表
     */
    public void loadDevices(final int type, final int groupType, GroupInfoEntity groupInfo) {

        // The three arguments travel as one Object[]; observeOn moves the flatMap onto the
        // database scheduler so getChildEntities never runs on the main thread, and the second
        // observeOn brings the result back for the UI. An empty list shows the empty state, a
        // non-empty one is handed to buildGroups, and any error closes the screen.
        Observable.just(new Object[]{type, groupType, groupInfo}).
                observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler()).
                flatMap(new Function<Object[], ObservableSource<List<ChildEntity>>>() {
                    @Override
                    public ObservableSource<List<ChildEntity>> apply(Object[] objects) throws Exception {
                        Integer type = (Integer) objects[0];
                        Integer groupType = (Integer) objects[1];
                        GroupInfoEntity groupInfoEntity = null;
                        if (objects[2] != null) {
                            groupInfoEntity = (GroupInfoEntity) objects[2];
                        }

                        // getChildEntities receives only type; its full database read and grouping
                        // happen here on the db scheduler thread.
                        return Observable.just(ShareSelectDeviceListPresenter.this.getChildEntities(type));
                    }
                }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<List<ChildEntity>>() {
                    @Override
                    public void accept(List<ChildEntity> deviceListGroupEntities) throws Exception {
                        // The screen may have closed while the database work ran, so a null
                        // activity means the result is dropped.
                        ShareSelectDeviceListActivity activity = getActivity();
                        if (activity != null) {
                            if (deviceListGroupEntities.isEmpty()) {
                                activity.showEmpty();
                            } else {
                                activity.buildGroups(deviceListGroupEntities);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure in the query or grouping ends the screen instead of showing
                        // a partial list.
                        BaseActivity activity = (ShareSelectDeviceListActivity) getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * 加载楼层
     */
    public void loadFloors() {
        // The generator emits one floor list and completes, so the stream carries one value per
        // subscription. subscribeOn runs the query on the database scheduler, the flatMap passes
        // the list through unchanged, and sorting and the UI update happen on the main thread.
        Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SortFloorInfoEntity>> emitter) throws Exception {
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                List<SortFloorInfoEntity> sortFloorInfoEntities = ValreRixAppManager.instance().getAppComponent().getSortFloorInfoEntityDao().queryBuilder().where(
                        SortFloorInfoEntityDao.Properties.Uid.eq(uid),
                        SortFloorInfoEntityDao.Properties.FamilyId.eq(familyId)
                ).build().list();
                // A null list is replaced by an empty one because RxJava 2 rejects null values in
                // onNext.
                if (sortFloorInfoEntities == null) {
                    sortFloorInfoEntities = new ArrayList<SortFloorInfoEntity>();
                }
                emitter.onNext(sortFloorInfoEntities);
                emitter.onComplete();
            }
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler()).
                observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler()).
                flatMap(new Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SortFloorInfoEntity>> apply(List<SortFloorInfoEntity> sortFloorInfoEntities) throws Exception {
                        return Observable.just(sortFloorInfoEntities);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SortFloorInfoEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<SortFloorInfoEntity> sortFloorInfoEntities) {
                ShareSelectDeviceListActivity activity = getActivity();

                if (activity != null) {
                    Collections.sort(sortFloorInfoEntities, new Comparator<SortFloorInfoEntity>() {
                        @Override
                        public int compare(SortFloorInfoEntity o1, SortFloorInfoEntity o2) {
                            // Descending floorIndex: o2 minus o1. For indexes 3 and 1 the result
                            // for (1, 3) is 2, so 3 is placed first.
                            return o2.getFloorIndex() - o1.getFloorIndex();
                        }
                    });

                    //把默认楼层排在第一个
                    SortFloorInfoEntity defaultRoom = new SortFloorInfoEntity();

                    for (SortFloorInfoEntity sortFloorInfoEntity : sortFloorInfoEntities) {
                        if (sortFloorInfoEntity.getFloorIndex() == 0) {
                            defaultRoom = sortFloorInfoEntity;
                        }
                    }

                    // The floor with index 0 is taken out of the descending order and put back at
                    // position 0, so the default floor, when present, heads the list passed to
                    // updateFloors. For indexes 3, 1, 0 and -1 the final order is 0, 3, 1, -1.
                    int defaultIndex = sortFloorInfoEntities.indexOf(defaultRoom);
                    if (defaultIndex != -1) {
                        sortFloorInfoEntities.remove(defaultIndex);
                        sortFloorInfoEntities.add(0, defaultRoom);
                    }
                    activity.updateFloors(sortFloorInfoEntities);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors end the same way as completion: procComplete is called and the floor list
                // is not updated.
                procComplete();
            }

            @Override
            public void onComplete() {
                // Called after onNext has delivered the single floor list.
                procComplete();
            }
        });
    }

    /**
     * 添加设备到分组
     */
    public void addGroupDevices(GroupInfoEntity groupInfoEntity, List<GroupDeviceInfo> groupDeviceInfoList) {

        // MessageFactory builds the add-group-device request from the group and its member list;
        // PendingRequest wraps it for SmartHomeSocketManager, which reports the outcome to the
        // listener below.
        AddGroupDeviceMessage requestMessage = MessageFactory.buildAddGroupDevice(groupInfoEntity, groupDeviceInfoList);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddGroupDeviceResponseMessage>() {
            @Override
            public void onSuccess(final AddGroupDeviceResponseMessage response) {
                AddGroupDeviceResponse message = response.getResponse();

                final ShareSelectDeviceListActivity activity = getActivity();
                // A screen that is already gone is not touched; otherwise success simply closes
                // it.
                if (activity == null) {
                    return;
                }
                activity.finish();
            }

            @Override
            public void onFailure(AddGroupDeviceResponseMessage response) {
                // Failure handling is left to the base presenter's procFailure, which receives the
                // whole response; the screen stays open on this path.
                procFailure(response);
            }
        });
    }
}
