/*
 * Builds the room-grouped lists of devices, appliances, scenes and groups that a user can pick
 * when batch-adding targets to a scene, and sends the add-scene and add-scene-action requests.
 * loadBatchItems and loadChildItems both query the local greenDAO tables for the current uid and
 * family read from UserPrefs. They filter rows by type codes and alias checks, sort the entries by
 * name, and then bucket them into room groups. loadBatchItemsAsync runs loadBatchItems on the IO
 * scheduler and hands the result to the activity on the main thread. The EventBus handlers pass
 * change notices on to the activity or close it, and the socket listeners close it once a scene or
 * its actions are accepted.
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
import com.valrerix.smarthome.gmodel.dao.DeviceAttrExEntityDao;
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
import com.valrerix.smarthome.model.entity.DeviceAttrExEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddSceneResponse;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.scenes.BatchAddDeviceListActivity;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.utils.StringUtils;
import app.event.ApplianceInfoChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.LongHolder;
import app.event.ValueEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.AddSceneActionMessage;
import app.socket.request.AddSceneMessage;
import app.socket.response.AddSceneActionResponseMessage;
import app.socket.response.AddSceneResponseMessage;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import app.util.ActivityStack2;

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
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Presenter bound to a BatchAddDeviceListActivity. Every callback and handler here reads the
 * activity through getActivity() and returns early when it is null, so work that finishes after
 * the screen is gone changes nothing.
 */
public class BatchAddDeviceListPresenter extends AuthBasePresenter<BatchAddDeviceListActivity> {

    public BatchAddDeviceListPresenter(BatchAddDeviceListActivity view) {
        super(view);
    }

    /**
     * 根据型号判断是否是H307-US-DM11设备
     */
    private boolean isUsDm11Device(DeviceInfoEntity deviceInfo) {
        // Reads the current uid and family from UserPrefs on each call. queryDeviceEntities takes
        // primitive parameters, so both values must be non-null here or unboxing throws.
        Long curUid = UserPrefs.getInstance().getUid();
        Integer curFamilyId = UserPrefs.getInstance().getFamilyId();
        //从数据库中查出此设备
        List<DeviceEntity> deviceList = queryDeviceEntities(curUid, curFamilyId, deviceInfo.deviceId);
        // Only the first DeviceEntity row is consulted. A device with no row cannot be matched on
        // its alias, so false is returned.
        if (deviceList != null && deviceList.size() > 0 && deviceList.get(0).getAlias().equals("H307-US-DM11")) {
            return true;
        }
        return false;
    }

    /**
     * 根据型号判断是否是UK DM10设备
     */
    private boolean isUkDm10Device(DeviceInfoEntity item) {
        // Same lookup as isUsDm11Device with a different alias. The equals comparison is exact and
        // case-sensitive.
        Long curUid = UserPrefs.getInstance().getUid();
        Integer curFamilyId = UserPrefs.getInstance().getFamilyId();
        //从数据库中查出此设备
        List<DeviceEntity> deviceList = queryDeviceEntities(curUid, curFamilyId, item.deviceId);
        if (deviceList != null && deviceList.size() > 0 && deviceList.get(0).getAlias().equals("H307-UK-DM10")) {
            return true;
        }
        return false;
    }

    /**
     * 根据设备的型号判断是否是H151-WFS-LICW设备
     */
    private boolean isLicwDevice(DeviceInfoEntity deviceInfo) {
        // Used by the subId 2 and subId 3 branches of loadBatchItems to drop this model before any
        // other check runs.
        Long curUid = UserPrefs.getInstance().getUid();
        Integer curFamilyId = UserPrefs.getInstance().getFamilyId();

        //从数据库中查出此设备
        List<DeviceEntity> deviceList = queryDeviceEntities(curUid, curFamilyId, deviceInfo.deviceId);
        if (deviceList != null && deviceList.size() > 0 && deviceList.get(0).getAlias().equals("H151-WFS-LICW")) {
            return true;
        }
        return false;
    }


    /**
     * 根据alias判断是不是DM12设备
     */
    private boolean isDm12Device(DeviceInfoEntity deviceInfo) {
        Long curUid = UserPrefs.getInstance().getUid();
        Integer curFamilyId = UserPrefs.getInstance().getFamilyId();

        List<DeviceEntity> deviceList = queryDeviceEntities(curUid, curFamilyId, deviceInfo.deviceId);
        if (deviceList != null && deviceList.size() > 0) {
            // Two alias spellings count as DM12. Any other alias, or a device without an entity
            // row, gives false.
            return deviceList.get(0).getAlias().equals("H307-US-DM12") || deviceList.get(0).getAlias().equals("H307-WF-DM12");
        }
        return false;
    }


    /**
     * 加载批量操作的设备列表
     */
    public List<DeviceListGroupEntity> loadBatchItems(int subId, int sceneType, long sceneId) {
        // Runs synchronous database queries, so loadBatchItemsAsync is the entry point that keeps
        // this work off the main thread. sceneId is read only by the subId 1 branch, where it
        // keeps the scene being edited out of its own target list.
        Long curUid = UserPrefs.getInstance().getUid();
        Integer curFamilyId = UserPrefs.getInstance().getFamilyId();

        // Entries of every kind land in this one list. That way the name sort and the room
        // bucketing below treat devices, appliances, scenes and groups alike.
        List<DeviceInfoDto> deviceList = new ArrayList<>();
        // subId picks the kind of batch target. Each branch lists its own device subTypes, appliance
        // types and group deviceTypes. Any subId outside 1 to 5 gives an empty list.
        if (subId == 1) {
            // Only visible devices (hidden = 0) whose subType is in the listed set are candidates
            // in this branch.
            QueryBuilder<DeviceInfoEntity> qb = ValreRixAppManager.instance().getDataManager().getDeviceInfoEntityDao().queryBuilder();
            List<DeviceInfoEntity> dbList = qb.where(DeviceInfoEntityDao.Properties.uid.eq(curUid),
                    DeviceInfoEntityDao.Properties.familyId.eq(curFamilyId),
                    DeviceInfoEntityDao.Properties.hidden.eq(0),
                    DeviceInfoEntityDao.Properties.subType.in(3, 1, 5, 16, 13, 14, 4))
                    .build().list();


            for (DeviceInfoEntity item : dbList) {
                // A subType 1 device with a nonzero report time falls into the empty branch and is
                // skipped. Every other row goes through the alias checks below.
                if (item.subType == 1 && item.getReportTime() != 0) {
                } else {
                    //从数据库中查出此设备
                    List<DeviceEntity> deviceList1 = queryDeviceEntities(curUid, curFamilyId, item.deviceId);
                    // A device with no DeviceEntity row has no alias to test, so the else branch
                    // adds it as it is.
                    if (deviceList1 != null && deviceList1.size() > 0) {
                        // isUkDm10Device queries the same rows again by deviceId. For that model
                        // only entries whose subId is not 2 are kept, and the continue keeps the
                        // general alias checks below from adding it a second time.
                        if (isUkDm10Device(item)) {
                            if (item.subId != 2) {
                                deviceList.add(new DeviceInfoDto(item));
                            }
                            continue;
                        }
                        // The alias compared here is never offered. A subType 3 device carrying
                        // the alias tested by isLicwDevice is skipped too, and anything else is
                        // added.
                        if (!deviceList1.get(0).getAlias().equals("H407-US-ST00")) {
                            if (item.getSubType() == 3 && deviceList1.get(0).getAlias().equals("H151-WFS-LICW")) {
                                continue;
                            }
                            deviceList.add(new DeviceInfoDto(item));
                        }
                    } else {
                        deviceList.add(new DeviceInfoDto(item));
                    }
                }
            }

            // Every appliance of the listed types for this user and family is added with no
            // further filtering.
            QueryBuilder<ApplianceInfoEntity> qb1 = ValreRixAppManager.instance().getDataManager().getApplianceInfoEntityDao().queryBuilder();
            List<ApplianceInfoEntity> list1 = qb1.where(ApplianceInfoEntityDao.Properties.uid.eq(curUid),
                    ApplianceInfoEntityDao.Properties.type.in(1, 32, 2, 35, 36, 39, 33),
                    ApplianceInfoEntityDao.Properties.familyId.eq(curFamilyId))
                    .build().list();

            for (ApplianceInfoEntity item : list1) {
                deviceList.add(new DeviceInfoDto(item));
            }

            QueryBuilder<SceneInfoEntity> qb2 = ValreRixAppManager.instance().getDataManager().getSceneInfoEntityDao().queryBuilder();
            // Other scenes of the family become targets. The notEq on sceneId stops the scene
            // being edited from listing itself.
            List<SceneInfoEntity> list2 = qb2.where(SceneInfoEntityDao.Properties.uid.eq(curUid),
                    SceneInfoEntityDao.Properties.familyId.eq(curFamilyId),
                    SceneInfoEntityDao.Properties.sceneId.notEq(sceneId))
                    .build().list();

            for (SceneInfoEntity item : list2) {
                deviceList.add(new DeviceInfoDto(item));
            }

            QueryBuilder<GroupInfoEntity> qb3 = ValreRixAppManager.instance().getDataManager().getGroupInfoEntityDao().queryBuilder();
            // All groups of the family are added here, while the other branches narrow groups by
            // deviceType.
            List<GroupInfoEntity> list3 = qb3.where(GroupInfoEntityDao.Properties.uid.eq(curUid),
                    GroupInfoEntityDao.Properties.familyId.eq(curFamilyId))
                    .build().list();

            for (GroupInfoEntity item : list3) {
                deviceList.add(new DeviceInfoDto(item));
            }

        } else if (subId == 2) {
            QueryBuilder<DeviceInfoEntity> qb = ValreRixAppManager.instance().getDataManager().getDeviceInfoEntityDao().queryBuilder();
            // Same visibility filter as subId 1, but limited to subType 3.
            List<DeviceInfoEntity> dbList = qb.where(
                    DeviceInfoEntityDao.Properties.uid.eq(curUid),
                    DeviceInfoEntityDao.Properties.familyId.eq(curFamilyId),
                    DeviceInfoEntityDao.Properties.hidden.eq(0),
                    DeviceInfoEntityDao.Properties.subType.in(3)
            ).build().list();

            for (DeviceInfoEntity item : dbList) {
                //从数据库中查出此设备
                List<DeviceEntity> deviceList1 = queryDeviceEntities(curUid, curFamilyId, item.deviceId);
                // Unlike subIds 3 and 4, this branch still adds a device that has no DeviceEntity
                // row, through the else branch.
                if (deviceList1 != null && deviceList1.size() > 0) {

                    //如果是LICW设备，那么过滤掉
                    if (isLicwDevice(item)) {
                        continue;
                    }

                    //如果是UK DM10设备，只保留subId不为2的
                    if (isUkDm10Device(item)) {
                        if (item.subId != 2) {
                            deviceList.add(new DeviceInfoDto(item));
                        }
                        continue;
                    }

                    deviceList.add(new DeviceInfoDto(item));
                    continue;
                } else {
                    deviceList.add(new DeviceInfoDto(item));
                    continue;
                }
            }

            QueryBuilder<ApplianceInfoEntity> qb2 = ValreRixAppManager.instance().getDataManager().getApplianceInfoEntityDao().queryBuilder();
            // Only appliance type 39 joins this list.
            List<ApplianceInfoEntity> list2 = qb2.where(
                    ApplianceInfoEntityDao.Properties.uid.eq(curUid),
                    ApplianceInfoEntityDao.Properties.type.in(39),
                    ApplianceInfoEntityDao.Properties.familyId.eq(curFamilyId)
            ).build().list();


            for (ApplianceInfoEntity item : list2) {
                deviceList.add(new DeviceInfoDto(item));
            }

            QueryBuilder<GroupInfoEntity> qb3 = ValreRixAppManager.instance().getDataManager().getGroupInfoEntityDao().queryBuilder();
            // Groups are limited to deviceType 2, 3 or 6.
            List<GroupInfoEntity> list3 = qb3.where(GroupInfoEntityDao.Properties.uid.eq(curUid),
                    GroupInfoEntityDao.Properties.familyId.eq(curFamilyId),
                    GroupInfoEntityDao.Properties.deviceType.in(2, 3, 6)
            )
                    .build().list();

            for (GroupInfoEntity item : list3) {
                deviceList.add(new DeviceInfoDto(item));
            }
        } else if (subId == 3) {
            QueryBuilder<DeviceInfoEntity> qb = ValreRixAppManager.instance().getDataManager().getDeviceInfoEntityDao().queryBuilder();
            // There is no hidden filter here, so hidden subType 3 devices are candidates as well.
            List<DeviceInfoEntity> dbList = qb.where(
                    DeviceInfoEntityDao.Properties.uid.eq(curUid),
                    DeviceInfoEntityDao.Properties.familyId.eq(curFamilyId),
                    DeviceInfoEntityDao.Properties.subType.in(3)
            ).build().list();
            for (DeviceInfoEntity item : dbList) {
                //从数据库中查出此设备
                List<DeviceEntity> deviceList1 = queryDeviceEntities(curUid, curFamilyId, item.deviceId);
                // Only a device with a DeviceEntity row can pass. There is no else branch, so rows
                // without one are dropped.
                if (deviceList1 != null && deviceList1.size() > 0) {
                    //如果是LICW设备，那么过滤掉
                    if (isLicwDevice(item)) {
                        continue;
                    }
                    //如果是UK DM10设备，只保留subId为2的
                    if (isUkDm10Device(item)) {
                        // This is the reverse of subIds 1 and 2: the UK DM10 entries kept here are
                        // the ones whose subId equals 2.
                        if (item.subId == 2) {
                            deviceList.add(new DeviceInfoDto(item));
                        }
                        continue;
                    }
                    // Remaining devices need an extended-attribute tag of 2, 3 or 4. A device with
                    // no attribute row gets tag 1 from getDeviceTag and is left out. For example,
                    // tag 3 is kept and tag 1 is not.
                    int tag = getDeviceTag(item);
                    if (tag == 2 || tag == 3 || tag == 4) {
                        deviceList.add(new DeviceInfoDto(item));
                    }
                }
            }

            QueryBuilder<GroupInfoEntity> qb2 = ValreRixAppManager.instance().getDataManager().getGroupInfoEntityDao().queryBuilder();
            // Groups of deviceType 3 or 6 complete the subId 3 list. No appliances are added in
            // this branch.
            List<GroupInfoEntity> list2 = qb2.where(GroupInfoEntityDao.Properties.uid.eq(curUid),
                    GroupInfoEntityDao.Properties.familyId.eq(curFamilyId),
                    GroupInfoEntityDao.Properties.deviceType.in(3, 6)
            )
                    .build().list();

            for (GroupInfoEntity item : list2) {
                deviceList.add(new DeviceInfoDto(item));
            }
        } else if (subId == 4) {
            QueryBuilder<DeviceInfoEntity> qb = ValreRixAppManager.instance().getDataManager().getDeviceInfoEntityDao().queryBuilder();
            List<DeviceInfoEntity> dbList = qb.where(
                    DeviceInfoEntityDao.Properties.uid.eq(curUid),
                    DeviceInfoEntityDao.Properties.familyId.eq(curFamilyId),
                    DeviceInfoEntityDao.Properties.subType.in(3)
            ).build().list();
            for (DeviceInfoEntity item : dbList) {
                //从数据库中查出此设备
                List<DeviceEntity> deviceList1 = queryDeviceEntities(curUid, curFamilyId, item.deviceId);
                if (deviceList1 != null && deviceList1.size() > 0) {
                    // Only DM12 devices are kept, and only when a DeviceEntity row exists, because
                    // isDm12Device reads the alias from that row.
                    if (isDm12Device(item)) {
                        deviceList.add(new DeviceInfoDto(item));
                    }
                }
            }
            QueryBuilder<ApplianceInfoEntity> qb1 = ValreRixAppManager.instance().getDataManager().getApplianceInfoEntityDao().queryBuilder();
            // Appliance types 33 and 39, followed by groups of deviceType 4 or 6, fill out this
            // branch.
            List<ApplianceInfoEntity> list2 = qb1.where(
                    ApplianceInfoEntityDao.Properties.uid.eq(curUid),
                    ApplianceInfoEntityDao.Properties.type.in(33, 39),
                    ApplianceInfoEntityDao.Properties.familyId.eq(curFamilyId)
            ).build().list();
            for (ApplianceInfoEntity item : list2) {
                deviceList.add(new DeviceInfoDto(item));
            }
            QueryBuilder<GroupInfoEntity> qb2 = ValreRixAppManager.instance().getDataManager().getGroupInfoEntityDao().queryBuilder();
            List<GroupInfoEntity> list3 = qb2.where(GroupInfoEntityDao.Properties.uid.eq(curUid),
                    GroupInfoEntityDao.Properties.familyId.eq(curFamilyId),
                    GroupInfoEntityDao.Properties.deviceType.in(4, 6)
            )
                    .build().list();
            for (GroupInfoEntity item : list3) {
                deviceList.add(new DeviceInfoDto(item));
            }
        } else if (subId == 5) {
            QueryBuilder<DeviceInfoEntity> qb = ValreRixAppManager.instance().getDataManager().getDeviceInfoEntityDao().queryBuilder();
            List<DeviceInfoEntity> dbList = qb.where(DeviceInfoEntityDao.Properties.uid.eq(curUid),
                    DeviceInfoEntityDao.Properties.familyId.eq(curFamilyId),
                    DeviceInfoEntityDao.Properties.subType.in(4))
                    .build().list();

            // Every subType 4 device is added with no alias or visibility check. The room step
            // below can still drop one whose report time is nonzero, because its subType is not 3.
            for (DeviceInfoEntity item : dbList) {
                deviceList.add(new DeviceInfoDto(item));
            }
            QueryBuilder<ApplianceInfoEntity> qb2 = ValreRixAppManager.instance().getDataManager().getApplianceInfoEntityDao().queryBuilder();
            // Only appliance type 32, then groups of deviceType 5, are added for subId 5.
            List<ApplianceInfoEntity> list2 = qb2.where(
                    ApplianceInfoEntityDao.Properties.uid.eq(curUid),
                    ApplianceInfoEntityDao.Properties.type.in(32),
                    ApplianceInfoEntityDao.Properties.familyId.eq(curFamilyId)
            ).build().list();
            for (ApplianceInfoEntity item : list2) {
                deviceList.add(new DeviceInfoDto(item));
            }
            QueryBuilder<GroupInfoEntity> qb3 = ValreRixAppManager.instance().getDataManager().getGroupInfoEntityDao().queryBuilder();
            List<GroupInfoEntity> list3 = qb3.where(GroupInfoEntityDao.Properties.uid.eq(curUid),
                    GroupInfoEntityDao.Properties.familyId.eq(curFamilyId),
                    GroupInfoEntityDao.Properties.deviceType.in(5)
            )
                    .build().list();

            for (GroupInfoEntity item : list3) {
                deviceList.add(new DeviceInfoDto(item));
            }
        }

        // 排序 数据
        Collections.sort(deviceList, new Comparator<DeviceInfoDto>() {
            @Override
            public int compare(DeviceInfoDto deviceAttrItem1, DeviceInfoDto deviceAttrItem2) {
                // Names go through Tools.normalizeText first. A null or empty normalized name
                // sorts after any non-empty one, and two empty names compare equal.
                String name1 = Tools.normalizeText(deviceAttrItem1.getName());
                String name2 = Tools.normalizeText(deviceAttrItem2.getName());
                if (TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
                    return 0;
                }
                if (!TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
                    return -1;
                }
                if (TextUtils.isEmpty(name1) && !TextUtils.isEmpty(name2)) {
                    return 1;
                }
                name1 = StringUtils.convert(name1, "");
                name2 = StringUtils.convert(name2, "");
                // Compares lowercase copies, so the order ignores case. For example "Lamp", "" and
                // "desk" come out as "desk", "Lamp", "".
                return name1.toLowerCase().compareTo(name2.toLowerCase());
            }
        });

        ArrayList<DeviceListGroupEntity> roomGroupItems = new ArrayList<>();
        List<SortRoomInfoEntity> roomInfos = new ArrayList<>();
        // Rooms of the current family and user. Later lookups use indexOf and contains with a
        // probe SortRoomInfoEntity built from a room id alone, so matching goes through that
        // class's equality.
        List<SortRoomInfoEntity> sortRoomInfoList = ValreRixAppManager.instance().getDataManager().getSortRoomInfoEntityDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.familyId.eq(curFamilyId),
                        SortRoomInfoEntityDao.Properties.uid.eq(curUid))
                .list();

        // Makes sure the room 0 entry is present, so entries that resolve to room 0 find an index
        // instead of being reported as missing.
        if (!sortRoomInfoList.contains(new SortRoomInfoEntity(0))) {
            sortRoomInfoList.add(new SortRoomInfoEntity(0));//添加一个默认房间
        }

        // This first pass picks which rooms get a group, in the order that each room's first
        // qualifying entry appears in the name-sorted list.
        for (DeviceInfoDto item : deviceList) {
            SortRoomInfoEntity room = new SortRoomInfoEntity(item.resolveRoomId());
            int index = sortRoomInfoList.indexOf(room);
            // An entry whose room id is not among the family's rooms is reported through the
            // statistics adapter and left out of every group.
            if (index == -1) {
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("房间找不到，一定要处理"));
                continue;
            }
            // Only the first qualifying entry for a room adds it. The object stored is the one
            // from sortRoomInfoList, not the probe, so the group carries the full room record.
            if (!roomInfos.contains(room)) {

                // An entry without deviceInfo always counts toward its room.
                if (item.deviceInfo == null) {
                    roomInfos.add(sortRoomInfoList.get(index));
                    continue;
                }
                // A device with a nonzero reportTime counts only when its subType is 3. For
                // example, subType 4 with reportTime 5 is skipped, while subType 3 with reportTime
                // 5 is kept.
                if (item.deviceInfo.reportTime != 0 && item.deviceInfo.subType != 3) {
                    continue;
                }
                roomInfos.add(sortRoomInfoList.get(index));
            }
        }
        // One group is made per chosen room, each starting with an empty member list that the next
        // loop fills.
        for (int i = 0; i < roomInfos.size(); i++) {
            SortRoomInfoEntity sortRoomInfoEntity = roomInfos.get(i);
            ArrayList<DeviceInfoDto> deviceInfoEntityArrayList = new ArrayList<>();
            DeviceListGroupEntity groupEntity = new DeviceListGroupEntity(sortRoomInfoEntity, "", false, deviceInfoEntityArrayList);
            roomGroupItems.add(groupEntity);
        }

        for (DeviceListGroupEntity item : roomGroupItems) {
            SortRoomInfoEntity roomInfo = item.getRoomInfo();
            // Scans the whole sorted list once per room, so the members of a group keep name
            // order. The cost grows with rooms times entries.
            for (DeviceInfoDto deviceInfoDto : deviceList) {
                // The match compares the entry's resolved room id with the room's code.
                if (deviceInfoDto.resolveRoomId() == roomInfo.getRoomCode()) {
                    if (deviceInfoDto.deviceInfo == null) {
                        item.getDeviceList().add(deviceInfoDto);
                        continue;
                    }
                    // The filter here matches the one used when the rooms were picked. A
                    // device with a nonzero reportTime is dropped unless its subType is 3. So a
                    // room holds only devices that could have counted toward it.
                    if (deviceInfoDto.deviceInfo.reportTime != 0 && deviceInfoDto.deviceInfo.subType != 3) {
                        continue;
                    }
                    item.getDeviceList().add(deviceInfoDto);
                }
            }
        }
        // 对房间分组的再次排序
        Collections.sort(roomGroupItems, new Comparator<DeviceListGroupEntity>() {
            @Override
            public int compare(DeviceListGroupEntity o1, DeviceListGroupEntity o2) {
                // Groups are ordered by ascending roomNo. Collections.sort is stable, so rooms
                // with equal roomNo keep their first-appearance order.
                return o1.getRoomInfo().roomNo - o2.getRoomInfo().roomNo;
            }
        });

        roomGroupItems.isEmpty();
        // An empty result makes loadBatchItemsAsync show the no-device view instead of the groups.
        return roomGroupItems;
    }

    public void loadBatchItemsAsync(final int subId, final int sceneType, final long sceneId) {
        // Packs subId and sceneType into an Object array for the flatMap body to read back.
        // sceneId is captured from the enclosing parameter instead.
        Observable.just(new Object[]{subId, sceneType})
                .observeOn(ValreRixAppManager.instance().getDataManager().getIoScheduler())
                .flatMap(new Function<Object[], ObservableSource<List<DeviceListGroupEntity>>>() {
                    @Override
                    public ObservableSource<List<DeviceListGroupEntity>> apply(Object[] integer) throws Exception {
                        // The casts unbox the autoboxed Integers from the array. Because of the
                        // observeOn above it, this flatMap runs on the IO scheduler, so the
                        // database queries stay off the main thread.
                        int subId = (int) integer[0];
                        int sceneType = (int) integer[1];
                        List<DeviceListGroupEntity> deviceListGroupEntities = loadBatchItems(subId, sceneType, sceneId);
                        return Observable.just(deviceListGroupEntities);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<DeviceListGroupEntity>>() {
            @Override
            public void accept(List<DeviceListGroupEntity> deviceListGroupEntities) throws Exception {
                // The result arrives on the main thread. If the activity has been released,
                // nothing is shown.
                BatchAddDeviceListActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (deviceListGroupEntities.isEmpty()) {
                    activity.showNoDeviceView();
                } else {
                    activity.showDeviceGroups(deviceListGroupEntities);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any error during loading closes the screen rather than leaving it without a
                // list.
                BatchAddDeviceListActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }


    /**
     * on received other applianceInfo message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        // EventBus delivers this on the main thread because of ThreadMode.MAIN. The handler
        // returns at once when the activity has been released.
        BatchAddDeviceListActivity view = getActivity();
        if (view == null) {
            return;
        }
        CodedResponse<Object> response = new CodedResponse<>(ProtocolCodes.CODE_217);
        response.add(event.notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAddUpdatedEvent(DeviceAddUpdatedEvent event) {
        BatchAddDeviceListActivity view = getActivity();
        if (view == null) {
            return;
        }
        // Passes the plain CODE_41 value to the activity. The delete handler below instead wraps
        // its event in a CodedResponse.
        view.setNeedUpdate(ProtocolCodes.CODE_41);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        BatchAddDeviceListActivity view = getActivity();
        if (view == null) {
            return;
        }
        // The deleted-device event travels inside a response tagged CODE_36, so the activity gets
        // both the reason code and the event itself.
        CodedResponse<DeviceDelUpdatedEvent> res = new CodedResponse<>(ProtocolCodes.CODE_36);
        res.add(event);
        view.setNeedUpdate(res);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent event) {
        BatchAddDeviceListActivity view = getActivity();
        if (view == null) {
            return;
        }
        CodedResponse<Integer> response = new CodedResponse<>(ProtocolCodes.CODE_38);
        response.add(event.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        BatchAddDeviceListActivity view = getActivity();
        if (view == null) {
            return;
        }
        CodedResponse<DeviceInfoChangedEvent> response = new CodedResponse<>(ProtocolCodes.CODE_40);
        response.add(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        BatchAddDeviceListActivity view = getActivity();
        if (view == null) {
            return;
        }
        // A device update marks the activity for refresh with CODE_32.
        view.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    /**
     * on received sceneCond message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneCondTaskAddedSuccessEvent(SceneCondTaskAddedSuccessEvent event) {
        BatchAddDeviceListActivity view = getActivity();
        if (view == null) {
            return;
        }
        // A successful scene-condition task ends this screen.
        view.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(final LongHolder event) {
        final BatchAddDeviceListActivity view = getActivity();
        if (view == null) {
            return;
        }
        // The LongHolder's value is carried to the activity inside a CODE_105 response.
        CodedResponse<Object> response = new CodedResponse<>(ProtocolCodes.CODE_105);
        response.add(event.value);
        view.setNeedUpdate(response);
    }


    /**
     * 根据uid，familyId，deviceId查出表中此设备
     */
    public List<DeviceEntity> queryDeviceEntities(long proUid, int proFamilyId, int devId) {
        // Returns all DeviceEntity rows that match user, family and device id. Callers in this
        // class read only the first row's alias, and an empty list means the device has no entity
        // record.
        return ValreRixAppManager.instance().getDataManager().getDeviceEntityDao().queryBuilder()
                .where(
                        DeviceEntityDao.Properties.uidProperty.eq(proUid),
                        DeviceEntityDao.Properties.familyIdProperty.eq(proFamilyId),
                        DeviceEntityDao.Properties.deviceIdProperty.eq(devId)
                ).build().list();
    }

    /**
     * deviceAttrEx 设备扩展属性数据库操作类
     */
    public List<DeviceAttrExEntity> queryDeviceAttrExEntities(long proUid, int proFamilyId, int devId) {
        // Matches on deviceId alone. proUid and proFamilyId are accepted but do not narrow the
        // query, so rows with that device id come back whatever their user or family.
        return ValreRixAppManager.instance().getDataManager().getDeviceAttrExEntityDao()
                .queryBuilder()
                .where(DeviceAttrExEntityDao.Properties.deviceId.eq(devId))
                .build().list();
    }


    /**
     * Returns the tag of the device's first extended-attribute row, or 1 when it has none. For
     * example, rows tagged 3 then 2 give 3, and no rows give 1.
     */
    private int getDeviceTag(DeviceInfoEntity device) {
        Long curUid = UserPrefs.getInstance().getUid();
        Integer curFamilyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceAttrExEntity> deviceAttrExs = queryDeviceAttrExEntities(curUid, curFamilyId, device.deviceId);
        if (deviceAttrExs != null && deviceAttrExs.size() > 0) {
            DeviceAttrExEntity exEntity = deviceAttrExs.get(0);
            return exEntity.tag;
        } else {
            return 1;
        }
    }


    /**
     * 加载设备数据
     */
    public ArrayList<ChildEntity> loadChildItems(int subId, int sceneType, SceneInfoEntity sceneInfoEntity, ApplianceInfoEntity applianceInfoEntity, DeviceInfoDto deviceInfoDto, int groupAttr,boolean isFilterByRoomCode,int roomCode) {
        // Returns room groups of ChildEntity. subId picks the source: 1 is devices and appliances,
        // 2 is scenes, 3 is appliances, 4 is groups, and 7 and 8 are devices chosen by their subId
        // column. Any other subId gives an empty list, because no entries reach the room step.
        Long curUid = UserPrefs.getInstance().getUid();
        Integer curFamilyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceInfoDto> deviceList = new ArrayList<>();
        if (subId == 1) {
            // The raw AbstractDao type makes these queries unchecked. The assignments to
            // List<DeviceInfoEntity> depend on this DAO returning DeviceInfoEntity rows.
            AbstractDao deviceInfoEntityDao = ValreRixAppManager.instance().getDataManager().getDeviceInfoEntityDao();
            List<DeviceInfoEntity> deviceEntities = new ArrayList<>();
            // sceneType 1 and every other sceneType use different visible subType sets and
            // different follow-up filters.
            if (sceneType == 1) {
                deviceEntities = deviceInfoEntityDao.queryBuilder()
                        .where(
                                DeviceInfoEntityDao.Properties.uid.eq(curUid),
                                DeviceInfoEntityDao.Properties.familyId.eq(curFamilyId),
                                DeviceInfoEntityDao.Properties.hidden.eq(0),
                                DeviceInfoEntityDao.Properties.subType.in(16, 3, 1, 5, 4, 11, 8, 13, 14)
                        )
                        .build().list();

                for (DeviceInfoEntity device : deviceEntities) {
                    //从数据库中查出此设备
                    List<DeviceEntity> deviceList1 = queryDeviceEntities(curUid, curFamilyId, device.deviceId);
                    if (deviceList1 != null && deviceList1.size() > 0) {
                        // Only the alias compared here is filtered out. Devices without an entity
                        // row are kept.
                        if (!deviceList1.get(0).getAlias().equals("H407-US-ST00")) {
                            deviceList.add(new DeviceInfoDto(device));
                        }
                    } else {
                        deviceList.add(new DeviceInfoDto(device));
                    }
                }
            } else {
                deviceEntities = deviceInfoEntityDao.queryBuilder()
                        .where(
                                DeviceInfoEntityDao.Properties.uid.eq(curUid),
                                DeviceInfoEntityDao.Properties.familyId.eq(curFamilyId),
                                DeviceInfoEntityDao.Properties.hidden.eq(0),
                                DeviceInfoEntityDao.Properties.subType.in(18, 8, 1, 3, 4, 5, 6, 9, 10, 11, 12, 13, 19)
                        )
                        .build().list();
                // Collects the distinct ids of subType 3 and 4 devices, so their attribute rows
                // come back in one query instead of one per device.
                List<Integer> deviceIds = new ArrayList<>();
                for (DeviceInfoEntity deviceInfoEntity : deviceEntities) {
                    int device_id = deviceInfoEntity.getDeviceId();
                    int sub_id = deviceInfoEntity.getSubType();
                    if (4 == sub_id || 3 == sub_id) {
                        if (!deviceIds.contains(device_id))
                            deviceIds.add(device_id);
                    }
                }
                List<DeviceAttrEntity> deviceAttrItems = ValreRixAppManager.instance().getDataManager().getDeviceAttrEntityDao().queryBuilder()
                        .where(
                                DeviceAttrEntityDao.Properties.deviceId.in(deviceIds)
                        ).build().list();
                for (DeviceInfoEntity item : deviceEntities) {
                    int sub_id = item.getSubType();
                    if (4 == sub_id || 3 == sub_id) {
                        // The lookup uses DeviceAttrEntity equality with a probe that holds only
                        // the device id. When no row matches, the device is dropped.
                        int index = deviceAttrItems.indexOf(new DeviceAttrEntity(item.deviceId));
                        if (index != -1) {
                            DeviceAttrEntity attrEntity = deviceAttrItems.get(index);
                            // A subType 3 or 4 device is offered only when its attribute row's
                            // temperature field equals 1. A value of 0 or 2, for example, excludes
                            // it.
                            int campoperferion = attrEntity.temperature;
                            if (campoperferion == 1) {
                                deviceList.add(new DeviceInfoDto(item));
                            }
                        }
                    } else if (1 == sub_id) {
                        // subType 1 devices are always added. When an attribute row is found, its
                        // temperature field is copied into dto.pir.
                        int index = deviceAttrItems.indexOf(new DeviceAttrEntity(item.deviceId));
                        if (index != -1) {
                            DeviceAttrEntity attrEntity = deviceAttrItems.get(index);
                            int PIR = attrEntity.temperature;
                            DeviceInfoDto dto = new DeviceInfoDto(item);
                            dto.pir = PIR;
                            deviceList.add(dto);
                        } else {
                            deviceList.add(new DeviceInfoDto(item));
                        }
                    } else {
                        deviceList.add(new DeviceInfoDto(item));
                    }
                }

                // Appliance types 9 and 37 are added only on the path where sceneType is not 1.
                List<ApplianceInfoEntity> applianceEntitys = ValreRixAppManager.instance().getDataManager().getApplianceInfoEntityDao()
                        .queryBuilder().where(
                                ApplianceInfoEntityDao.Properties.uid.eq(curUid),
                                ApplianceInfoEntityDao.Properties.familyId.eq(curFamilyId),
                                ApplianceInfoEntityDao.Properties.type.in(9, 37)
                        )
                        .build().list();
                for (ApplianceInfoEntity item : applianceEntitys) {
                    deviceList.add(new DeviceInfoDto(item));
                }
            }

            // For sceneType 1 the wide appliance type list is added after the devices. subId 3
            // uses the same list.
            if (sceneType == 1) {
                List<ApplianceInfoEntity> applianceInfoEntities = ValreRixAppManager.instance().getDataManager().getApplianceInfoEntityDao()
                        .queryBuilder()
                        .where(
                                ApplianceInfoEntityDao.Properties.uid.eq(curUid),
                                ApplianceInfoEntityDao.Properties.type.in(18, 1, 2, 7, 3, 4, 5, 8, 6, 32, 33, 35, 36, 39,239),
                                ApplianceInfoEntityDao.Properties.familyId.eq(curFamilyId)
                        )
                        .build().list();
                for (ApplianceInfoEntity item : applianceInfoEntities) {
                    deviceList.add(new DeviceInfoDto(item));
                }
            }
        } else if (subId == 2) {
            // sceneInfoEntity must be non-null for subId 2, because its id is read to keep the
            // scene out of its own targets. Hidden scenes are left out.
            List<SceneInfoEntity> sceneInfoEntities = ValreRixAppManager.instance().getDataManager().getSceneInfoEntityDao().queryBuilder()
                    .where(
                            SceneInfoEntityDao.Properties.uid.eq(curUid),
                            SceneInfoEntityDao.Properties.familyId.eq(curFamilyId),
                            SceneInfoEntityDao.Properties.hidden.eq(0),
                            SceneInfoEntityDao.Properties.sceneId.notEq(sceneInfoEntity.getSceneId())
                    ).build().list();

            for (SceneInfoEntity item : sceneInfoEntities) {
                deviceList.add(new DeviceInfoDto(item));
            }
        } else if (subId == 4) {
            // Only visible groups are listed, and groupId 0 is excluded.
            List<GroupInfoEntity> groupInfoEntities = ValreRixAppManager.instance().getDataManager().getGroupInfoEntityDao()
                    .queryBuilder()
                    .where(
                            GroupInfoEntityDao.Properties.uid.eq(curUid),
                            GroupInfoEntityDao.Properties.familyId.eq(curFamilyId),
                            GroupInfoEntityDao.Properties.hidden.eq(0),
                            GroupInfoEntityDao.Properties.groupId.notEq(0)
                    )
                    .build().list();

            for (GroupInfoEntity item : groupInfoEntities) {
                deviceList.add(new DeviceInfoDto(item));
            }
        } else if (subId == 7) {
            // Filters on the subId column being 7, not on subType.
            List<DeviceInfoEntity> deviceEntities = ValreRixAppManager.instance().getDataManager().getDeviceInfoEntityDao()
                    .queryBuilder()
                    .where(
                            DeviceInfoEntityDao.Properties.uid.eq(curUid),
                            DeviceInfoEntityDao.Properties.familyId.eq(curFamilyId),
                            DeviceInfoEntityDao.Properties.subId.eq(7)
                    )
                    .build()
                    .list();
            for (DeviceInfoEntity item : deviceEntities) {
                deviceList.add(new DeviceInfoDto(item));
            }
        } else if (subId == 8) {
            // Lists devices whose subId column is 17. The loop below keeps a device only when no
            // counted appliance is bound to it, or when it is the device already tied to the item
            // being edited.
            List<DeviceInfoEntity> deviceEntities = ValreRixAppManager.instance().getDataManager().getDeviceInfoEntityDao()
                    .queryBuilder()
                    .where(
                            DeviceInfoEntityDao.Properties.uid.eq(curUid),
                            DeviceInfoEntityDao.Properties.familyId.eq(curFamilyId),
                            DeviceInfoEntityDao.Properties.subId.eq(17)
                    )
                    .build()
                    .list();
            // Appliances with protocol 1 and a nonzero deviceId are the ones checked for an
            // existing binding.
            List<ApplianceInfoEntity> applianceInfoEntityList = ValreRixAppManager.instance().getDataManager().getApplianceInfoEntityDao()
                    .queryBuilder()
                    .where(
                            ApplianceInfoEntityDao.Properties.uid.eq(curUid),
                            ApplianceInfoEntityDao.Properties.familyId.eq(curFamilyId),
                            ApplianceInfoEntityDao.Properties.protocol.eq(1),
                            ApplianceInfoEntityDao.Properties.deviceId.notEq(0)
                    )
                    .build().list();
            for (DeviceInfoEntity item : deviceEntities) {
                boolean isInclude = false;
                // The device already tied to the appliance or device being edited stays selectable
                // even when it is bound. When deviceInfoDto is passed, its deviceInfo must be
                // non-null.
                if (applianceInfoEntity != null && applianceInfoEntity.deviceId == item.deviceId) {
                    deviceList.add(new DeviceInfoDto(item));
                    continue;
                }
                if (deviceInfoDto != null && deviceInfoDto.deviceInfo.deviceId == item.deviceId) {
                    deviceList.add(new DeviceInfoDto(item));
                    continue;
                }

                // 是否已有家电绑定在此设备上（type为1时只算purpose含HONYAR的设备）
                for (ApplianceInfoEntity infoEntity : applianceInfoEntityList) {
                    if (infoEntity.deviceId == item.deviceId) {
                        // A type 1 appliance counts as a binding only when the device's purpose
                        // contains the fixed marker string; otherwise the scan goes on to later
                        // appliances. For example, a device bound only to a type 1 appliance,
                        // whose purpose lacks the marker, stays in the list. purpose must be
                        // non-null.
                        if (infoEntity.type == 1 && !item.purpose.contains("HONYAR")) {
                            continue;
                        }
                        isInclude = true;
                        break;
                    }
                }
                // A device with no counted binding is added. Any counted binding hides it.
                if (!isInclude) {
                    deviceList.add(new DeviceInfoDto(item));
                }
            }
        } else if (subId == 3) {

            // subId 3 offers appliances only, using the same type list as subId 1 with sceneType
            // 1.
            List<ApplianceInfoEntity> applianceInfoEntities = ValreRixAppManager.instance().getDataManager().getApplianceInfoEntityDao()
                    .queryBuilder()
                    .where(
                            ApplianceInfoEntityDao.Properties.uid.eq(curUid),
                            ApplianceInfoEntityDao.Properties.type.in(18, 1, 2, 7, 3, 4, 5, 8, 6, 32, 33, 35, 36, 39,239),
                            ApplianceInfoEntityDao.Properties.familyId.eq(curFamilyId)
                    )
                    .build().list();
            for (ApplianceInfoEntity item : applianceInfoEntities) {
                deviceList.add(new DeviceInfoDto(item));
            }
        }

        // 排序 数据
        Collections.sort(deviceList, new Comparator<DeviceInfoDto>() {
            @Override
            public int compare(DeviceInfoDto deviceAttrItem1, DeviceInfoDto deviceAttrItem2) {
                // Same name ordering as loadBatchItems: empty names go last, and other names
                // compare without regard to case.
                String name1 = Tools.normalizeText(deviceAttrItem1.getName());
                String name2 = Tools.normalizeText(deviceAttrItem2.getName());
                if (TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
                    return 0;
                }
                if (!TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
                    return -1;
                }
                if (TextUtils.isEmpty(name1) && !TextUtils.isEmpty(name2)) {
                    return 1;
                }
                name1 = StringUtils.convert(name1, "");
                name2 = StringUtils.convert(name2, "");
                return name1.toLowerCase().compareTo(name2.toLowerCase());
            }
        });

        ArrayList<ChildEntity> roomGroupItems = new ArrayList<>();
        List<SortRoomInfoEntity> roomInfos = new ArrayList<>();
        List<SortRoomInfoEntity> sortRoomInfoList = ValreRixAppManager.instance().getDataManager().getSortRoomInfoEntityDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.familyId.eq(curFamilyId),
                        SortRoomInfoEntityDao.Properties.uid.eq(curUid))
                .list();

        // As in loadBatchItems, room 0 is added when missing, and entries whose room is unknown
        // are reported and skipped in the loop below.
        if (!sortRoomInfoList.contains(new SortRoomInfoEntity(0))) {
            sortRoomInfoList.add(new SortRoomInfoEntity(0));//添加一个默认房间
        }

        for (DeviceInfoDto item : deviceList) {
            SortRoomInfoEntity room = new SortRoomInfoEntity(item.resolveRoomId());
            int index = sortRoomInfoList.indexOf(room);
            if (index == -1) {
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("房间找不到，一定要处理"));
                continue;
            }
            if (!roomInfos.contains(room)) {

                if (item.deviceInfo == null) {
                    roomInfos.add(sortRoomInfoList.get(index));
                    continue;
                }
                // Same rule as in loadBatchItems: a device with a nonzero reportTime only counts
                // toward a room when its subType is 3.
                if (item.deviceInfo.reportTime != 0 && item.deviceInfo.subType != 3) {
                    continue;
                }
                roomInfos.add(sortRoomInfoList.get(index));
            }
        }

        for (int i = 0; i < roomInfos.size(); i++) {
            SortRoomInfoEntity sortRoomInfoEntity = roomInfos.get(i);
            ArrayList<DeviceInfoDto> deviceInfoEntityArrayList = new ArrayList<>();
            // Without room filtering, every chosen room gets a ChildEntity.
            if (!isFilterByRoomCode) {
                ChildEntity groupEntity = new ChildEntity(sortRoomInfoEntity, "", false, deviceInfoEntityArrayList);
                roomGroupItems.add(groupEntity);
            }else{
                // With filtering on, a roomCode of -1 gives no groups at all. Any other value
                // keeps only the room whose code matches; for example, roomCode 5 gives at most
                // one group.
                if(roomCode!=-1) {
                    if (roomCode == sortRoomInfoEntity.roomCode) {
                        ChildEntity groupEntity = new ChildEntity(sortRoomInfoEntity, "", false, deviceInfoEntityArrayList);
                        roomGroupItems.add(groupEntity);
                    }
                }
            }


        }

        for (ChildEntity item : roomGroupItems) {
            SortRoomInfoEntity roomInfo = item.getRoomInfo();
            // The fill step applies the same report-time filter as the room selection, and members
            // keep name order within each group.
            for (DeviceInfoDto dto : deviceList) {
                if (dto.resolveRoomId() == roomInfo.getRoomCode()) {
                    if (dto.deviceInfo == null) {
                        item.getDeviceList().add(dto);
                        continue;
                    }

                    if (dto.deviceInfo.reportTime != 0 && dto.deviceInfo.subType != 3) {
                        continue;
                    }
                    item.getDeviceList().add(dto);
                }
            }
        }
        // 对房间分组的再次排序
        Collections.sort(roomGroupItems, new Comparator<ChildEntity>() {
            @Override
            public int compare(ChildEntity o1, ChildEntity o2) {
                // Unlike loadBatchItems, groups here are ordered by ascending displayMode. Ties
                // keep their first-appearance order because the sort is stable.
                return o1.getRoomInfo().displayMode - o2.getRoomInfo().displayMode;
            }
        });

        roomGroupItems.isEmpty();
        // An empty result is returned as it is, with no fallback view chosen here.
        return roomGroupItems;
    }

    /**
     * 加载楼层列表
     */
    public void loadFloors() {
        //从数据库加载楼层信息
        Observable.generate(
                new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
                    @Override
                    public void accept(Emitter<List<SortFloorInfoEntity>> listEmitter) throws Exception {
                        // Observable.generate calls this generator once per downstream request.
                        // Emitting one list and completing in the same call makes the stream a
                        // single-item source.
                        Long curUid = UserPrefs.getInstance().getUid();
                        Integer curFamilyId = UserPrefs.getInstance().getFamilyId();

                        // Rows come back ordered by creation time. The Comparable sort in the
                        // flatMap then decides the final order, and because Collections.sort is
                        // stable, equal floors keep creation order.
                        List<SortFloorInfoEntity> sortFloorInfoList = ValreRixAppManager.instance().getDataManager().getSortFloorInfoEntityDao().queryBuilder()
                                .where(
                                        SortFloorInfoEntityDao.Properties.uid.eq(curUid),
                                        SortFloorInfoEntityDao.Properties.familyId.eq(curFamilyId)
                                )
                                .orderAsc(SortFloorInfoEntityDao.Properties.created)
                                .build().list();


                        // A null query result is replaced by an empty list, because RxJava 2 does
                        // not accept null emissions.
                        if (sortFloorInfoList == null) {
                            List<SortFloorInfoEntity> list = new ArrayList<>();
                            listEmitter.onNext(list);
                        } else {
                            listEmitter.onNext(sortFloorInfoList);
                        }

                        listEmitter.onComplete();
                    }
                })
                .subscribeOn(ValreRixAppManager.instance().getDataManager().getIoScheduler())
                .observeOn(ValreRixAppManager.instance().getDataManager().getIoScheduler())
                .flatMap(new Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SortFloorInfoEntity>> apply(List<SortFloorInfoEntity> items) throws Exception {
                        // sort
                        Collections.sort(items);

                        return Observable.just(items);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortFloorInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // procStart runs on subscribe, and procComplete runs on either error or
                        // completion, so each start is matched by one finish.
                        procStart();
                    }

                    @Override
                    public void onNext(List<SortFloorInfoEntity> sortFloorInfoEntities) {
                        BatchAddDeviceListActivity view = getActivity();
                        if (view == null) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        procComplete();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    public void checkAndAddScene(final Integer sceneType,
                                 final String name,
                                 final SceneInfoEntity sceneInfoEntity,
                                 final int roomId,
                                 final List<SceneActionInfo> sceneActionInfoList,
                                 final List<SceneCondInfo> sceneCondInfoList) {
        // Nothing is sent when the activity is gone or when sceneInfoEntity is non-null. Only a
        // new scene goes through the duplicate check and the request.
        final BatchAddDeviceListActivity view = getActivity();
        if (view == null) {
            return;
        }

        if (sceneInfoEntity == null) {
            Long curUid = UserPrefs.getInstance().getUid();
            Integer curFamilyId = UserPrefs.getInstance().getFamilyId();

            // 检查同一房间下是否已存在同名场景
            QueryBuilder<SceneInfoEntity> qb = ValreRixAppManager.instance().getDataManager().getSceneInfoEntityDao().queryBuilder();
            // Counts scenes of this user and family in the same room whose name equals the trimmed
            // input exactly. For example, " Night " matches an existing "Night" in that room and
            // stops here.
            long count = qb.where(
                    SceneInfoEntityDao.Properties.uid.eq(curUid),
                    SceneInfoEntityDao.Properties.familyId.eq(curFamilyId),
                    SceneInfoEntityDao.Properties.roomId.eq(roomId),
                    SceneInfoEntityDao.Properties.name.eq(name.trim())
            ).count();
            if (count > 0) {
                // The toast shows the name as typed, without trimming.
                showToast(String.format("已存在\"%s\"场景", name));
                return;
            }
            // name must be non-null because trim() is called on it. The trimmed name is the one
            // sent.
            sendAddScene(curFamilyId, sceneType, name.trim(), roomId, sceneActionInfoList, sceneCondInfoList);
        }
    }

    private void sendAddScene(final int proFamilyId,
                              final int proCategory,
                              final String proName,
                              final int roomId,
                              final List<SceneActionInfo> sceneActionInfoList,
                              final List<SceneCondInfo> sceneCondInfoList) {
        // MessageFactory builds the request from category, family, name, room and the action and
        // condition lists. Note that it takes category before family, the reverse of this method's
        // parameter order.
        AddSceneMessage addSceneMessage = MessageFactory.buildAddScene(proCategory, proFamilyId, proName, roomId, sceneActionInfoList, sceneCondInfoList);

        // build pending request
        PendingRequest request = new PendingRequest(addSceneMessage);

        // callback when response
        OnResponseListener<AddSceneResponseMessage> listener = new OnResponseListener<AddSceneResponseMessage>() {
            @Override
            public void onSuccess(AddSceneResponseMessage response) {
                // The new scene's id comes from the response timestamp.
                AddSceneResponse addSceneResponse = response.getResponse();

                SceneInfoEntity etity = new SceneInfoEntity();
                etity.sceneId = addSceneResponse.getTimestamp();
                etity.familyId = proFamilyId;
                etity.uid = UserPrefs.getInstance().getUid();
                etity.name = proName;
                etity.category = proCategory;

                // Looks for an existing local record with that scene id for the same family and
                // user. When one is found, its parentId is copied onto the new entity.
                SceneInfoEntity record = (SceneInfoEntity) ValreRixAppManager.instance().getDataManager().getSceneInfoEntityDao().queryBuilder()
                        .where(SceneInfoEntityDao.Properties.familyId.eq(proFamilyId),
                                SceneInfoEntityDao.Properties.uid.eq(etity.uid),
                                SceneInfoEntityDao.Properties.sceneId.eq(etity.sceneId))
                        .limit(1)
                        .unique();
                if (record != null) {
                    etity.setParentId(record.parentId);
                }

                // The activity is closed only after a successful response, and only if it still
                // exists.
                BatchAddDeviceListActivity view = getActivity();
                if (view == null) {
                    return;
                }

                view.finish();
            }

            @Override
            public void onFailure(AddSceneResponseMessage response) {
                // A failure response goes to the base presenter's procFailure.
                procFailure(response);
            }
        };


        // send request
        SmartHomeSocketManager.getInstance().sendRequest(request, listener);
    }

    public void sendSceneActions(List<SceneActionInfo> actions) {
        // Sends a batch of scene actions in one message. Progress is reported through procStart
        // and procComplete, and exceptions through procError.
        AddSceneActionMessage message = MessageFactory.buildAddSceneActions(actions);

        final PendingRequest request = new PendingRequest(message);

        final OnResponseListener<AddSceneActionResponseMessage> listener = new OnResponseListener<AddSceneActionResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onSuccess(AddSceneActionResponseMessage actionResponse) {
                BatchAddDeviceListActivity view = getActivity();
                if (view == null) {
                    return;
                }

                // On success the activity at the top of ActivityStack2 is finished first, then
                // this view is finished.
                ActivityStack2.getInstance().finishTop();
                view.finish();
            }

            @Override
            public void onFailure(AddSceneActionResponseMessage response) {
                // A failure response goes to procFailure, the same as in sendAddScene.
                BatchAddDeviceListPresenter.this.procFailure(response);
            }
        };

        SmartHomeSocketManager.getInstance().sendRequest(request, listener);
    }

}
