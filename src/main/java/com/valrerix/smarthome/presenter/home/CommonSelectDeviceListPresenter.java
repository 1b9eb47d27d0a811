/*
 * Reads devices, appliances, SelroFen entries, scenes, groups and floors from the local greenDAO
 * database for the uid and family held in UserPrefs, and feeds them to the selection activity.
 * loadSelectableItems runs getSelectableItems on the data manager's IO scheduler and passes the
 * result to the activity on the main thread, and loadFloorList does the same for floors. Candidate
 * lists leave out items that already have a matching tag row for the family, are sorted by pinyin
 * name, are bucketed by room, and the rooms are ordered by display mode. addUserDevices stores the
 * chosen items either locally, with a synergy record and an event, or through one socket request,
 * and sendAddGroupDevice sends group members over the socket. Each of these finishes the activity
 * on success.
 */
package com.valrerix.smarthome.presenter.home;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.CommonUseUpdateEvent;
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
import com.valrerix.smarthome.gmodel.dao.TagDeviceInfoEntityDao;
import com.valrerix.smarthome.mdns.ParamDataTypes;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.CommonUseSynergyDataEntity;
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
import com.valrerix.smarthome.model.entity.TagDeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddGroupDeviceResponse;
import com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgMultipleResponse;
import com.valrerix.smarthome.socket.entity.nano.GroupDeviceInfo;
import com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.home.CommonSelectDeviceListActivity;
import com.valrerix.smarthome.utils.Tools;

import app.text.pinyin.util.PinyinUtils;
import app.socket.response.AddGroupDeviceResponseMessage;
import app.socket.request.AddGroupDeviceMessage;
import app.socket.response.AddUserDeviceCfgMultipleResponseMessage;
import app.socket.request.AddUserDeviceCfgMultipleMessage;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.json.JSONObject;

public class CommonSelectDeviceListPresenter extends AuthBasePresenter<CommonSelectDeviceListActivity> {

    public static final String ICON_GETTER_NAME = "getIcon";

    public CommonSelectDeviceListPresenter(CommonSelectDeviceListActivity activity) {
        super(activity);
    }

    /**
     * Looks up the DeviceEntity rows for this device under the current uid and family. Returns
     * true only when the first row's alias is exactly "H307-UK-DM10"; a null or empty result gives
     * false.
     */
    private boolean isH307UkDevice(DeviceInfoEntity deviceInfoEntity) {
        Long currentUid = UserPrefs.getInstance().getUid();
        Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> deviceEntity = queryDeviceEntities(currentUid, currentFamilyId, deviceInfoEntity.deviceId);
        return deviceEntity != null && deviceEntity.size() > 0 &&
                deviceEntity.get(0).getAlias().equals("H307-UK-DM10");
    }

    /**
     * Same lookup as isH307UkDevice, but matches the first row's alias against "H407-US-ST00".
     */
    public boolean isH407UsDevice(DeviceInfoEntity deviceInfoEntity) {
        Long currentUid = UserPrefs.getInstance().getUid();
        Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> deviceEntity = queryDeviceEntities(currentUid, currentFamilyId, deviceInfoEntity.deviceId);
        return deviceEntity != null && deviceEntity.size() > 0 &&
                deviceEntity.get(0).getAlias().equals("H407-US-ST00");
    }

    /**
     * Returns the tag of the first extended-attribute row found for the device id. When no row
     * exists it returns 1, and when there are several, only the first one the query returns
     * counts.
     */
    private int getDeviceTag(DeviceInfoEntity deviceInfoEntity) {
        Long currentUid = UserPrefs.getInstance().getUid();
        Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceAttrExEntity> deviceAttrExEntities = queryDeviceAttrEx(currentUid, currentFamilyId, deviceInfoEntity.deviceId);
        if (deviceAttrExEntities != null && deviceAttrExEntities.size() > 0) {
            return deviceAttrExEntities.get(0).tag;
        } else {
            return 1;
        }
    }

    /**
     * Returns every DeviceEntity row that matches uid, family and device id together. The callers
     * here read only element 0, so when several rows match, the query's row order decides which
     * one is used.
     */
    public List<DeviceEntity> queryDeviceEntities(long uid, int familyId, int deviceId) {
        List<DeviceEntity> deviceEntities = ValreRixAppManager.instance().getDataManager().getDeviceEntityDao().queryBuilder()
                .where(DeviceEntityDao.Properties.Uid.eq(uid),
                        DeviceEntityDao.Properties.FamilyId.eq(familyId),
                        DeviceEntityDao.Properties.DeviceId.eq(deviceId)).build().list();
        return deviceEntities;
    }

    /**
     * Filters on device id alone; the uid and familyId arguments take no part in the query, so
     * rows with the same device id are returned whatever their user or family.
     */
    public List<DeviceAttrExEntity> queryDeviceAttrEx(long uid, int familyId, int deviceId) {
        return ValreRixAppManager.instance().getDataManager().getDeviceAttrExEntityDao().queryBuilder()
                .where(DeviceAttrExEntityDao.Properties.DeviceId.eq(deviceId)).build().list();
    }

    /**
     * Loads the current family's floors in SortIndex order on the IO scheduler, reorders them on
     * the main thread and hands them to the activity. The generator emits one list and completes
     * in the same call, so the database is read only once.
     */
    public void loadFloorList() {
        Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SortFloorInfoEntity>> listEmitter) throws Exception {
                Long currentUid = UserPrefs.getInstance().getUid();
                Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();

                List<SortFloorInfoEntity> sortFloorInfoList = ValreRixAppManager.instance().getDataManager().getSortFloorInfoEntityDao().queryBuilder()
                        .where(SortFloorInfoEntityDao.Properties.Uid.eq(currentUid),
                                SortFloorInfoEntityDao.Properties.FamilyId.eq(currentFamilyId))
                        .orderAsc(SortFloorInfoEntityDao.Properties.SortIndex).build().list();
                // Turns a null result into an empty list, so the main-thread stage can sort and
                // search it without a null check; an empty list reaches setFloors as it is.
                if (sortFloorInfoList == null) {
                    sortFloorInfoList = new ArrayList<>();
                }

                listEmitter.onNext(sortFloorInfoList);
                listEmitter.onComplete();
            }
        }).subscribeOn(ValreRixAppManager.instance().getDataManager().getIoScheduler())
                .observeOn(ValreRixAppManager.instance().getDataManager().getIoScheduler())
                .flatMap(new Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SortFloorInfoEntity>> apply(List<SortFloorInfoEntity> sortFloorInfoList) throws Exception {
                        // Re-emits the same list unchanged; the reordering happens only in the
                        // main-thread observer below.
                        return Observable.just(sortFloorInfoList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortFloorInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SortFloorInfoEntity> sortFloorInfoList) {
                        // If the activity is already gone when the query finishes, the list is
                        // dropped and only the completion callback still runs.
                        CommonSelectDeviceListActivity activity = getActivity();
                        if (activity != null) {
                            // Replaces the SortIndex order with floor index, highest first; for
                            // example, indexes 1, 0, 3, -1 become 3, 1, 0, -1. The subtraction
                            // keeps the right sign only while the difference of two indexes fits
                            // in an int.
                            Collections.sort(sortFloorInfoList, new Comparator<SortFloorInfoEntity>() {
                                @Override
                                public int compare(SortFloorInfoEntity fi1, SortFloorInfoEntity fi2) {
                                    return fi2.getFloorIndex() - fi1.getFloorIndex();
                                }
                            });
                            // Picks the floor whose index is 0, keeping the last one in sorted
                            // order if several match. Without a match, a fresh empty entity stays
                            // selected, and the move below happens only if indexOf finds a
                            // position for it.
                            SortFloorInfoEntity defaultSortFloor = new SortFloorInfoEntity();
                            for (SortFloorInfoEntity floorInfo : sortFloorInfoList) {
                                if (floorInfo.getFloorIndex() == 0) {
                                    defaultSortFloor = floorInfo;
                                }
                            }
                            int defaultIndex = sortFloorInfoList.indexOf(defaultSortFloor);
                            // Moves floor 0 to the head of the list, so the example 3, 1, 0, -1
                            // ends up as 0, 3, 1, -1.
                            if (defaultIndex != -1) {
                                sortFloorInfoList.remove(defaultIndex);
                                sortFloorInfoList.add(0, defaultSortFloor);
                            }

                            activity.setFloors(sortFloorInfoList);
                        }
                    }

                    // Both a failure and normal completion end in procComplete, so the same
                    // base-class handler runs either way; after an error, setFloors is never
                    // called.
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

    /**
     * True when any tag row's channel equals deviceId and its sceneId equals subId.
     * getSelectableItems uses this to hide devices that already have a tag row; an empty list
     * gives false.
     */
    public boolean containsTagEntry(int deviceId, int subId, List<TagDeviceInfoEntity> tagDeviceInfoEntities) {
        for (TagDeviceInfoEntity tde : tagDeviceInfoEntities) {
            if (deviceId == tde.getChannel() && subId == tde.getSceneId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same search as containsTagEntry, but subId is compared with the tag row's status. Each
     * caller passes a fixed status per kind of item (249 for SelroFen entries, 250 for groups, 2
     * for scenes), so items of different kinds that share an id are told apart.
     */
    public boolean containsTagEntryByStatus(int deviceId, int subId, List<TagDeviceInfoEntity> tagDeviceInfoEntities) {
        for (TagDeviceInfoEntity tde : tagDeviceInfoEntities) {
            if (deviceId == tde.getChannel() && subId == tde.getStatus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the room-grouped list of items that have no tag row yet. deviceType 1 gathers
     * devices, appliances and SelroFen entries, 2 gathers scenes and 3 gathers groups; any other
     * value returns an empty result. All queries run synchronously, which is why
     * loadSelectableItems calls this on the IO scheduler.
     */
    public ArrayList<ChildEntity> getSelectableItems(int deviceType) {
        Long currentUid = UserPrefs.getInstance().getUid();
        Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();

        // Tag rows are read for the whole family, not for the user alone, and this one list feeds
        // every exclusion check below.
        List<TagDeviceInfoEntity> tagDeviceInfoEntities = ValreRixAppManager.instance().getDataManager().getTagDeviceInfoEntityDao().queryBuilder()
                .where(TagDeviceInfoEntityDao.Properties.FamilyId.eq(currentFamilyId)).build().list();

        List<DeviceInfoDto> infos = new ArrayList<>();
        if (deviceType == 1) {
            // Devices of the current user and family whose type is neither 17 nor 7.
            List<DeviceInfoEntity> deviceInfoEntities = ValreRixAppManager.instance().getDataManager().getDeviceInfoEntityDao().queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.Uid.eq(currentUid),
                            DeviceInfoEntityDao.Properties.FamilyId.eq(currentFamilyId),
                            DeviceInfoEntityDao.Properties.Type.notIn(17, 7)).build().list();
            for (DeviceInfoEntity deviceInfoEntity : deviceInfoEntities) {
                if (!containsTagEntry(deviceInfoEntity.deviceId, deviceInfoEntity.subId, tagDeviceInfoEntities)) {
                    // A device with subType 1 is skipped once its reportTime is non-zero; while
                    // reportTime is 0 it stays in the list.
                    if (deviceInfoEntity.getReportTime() != 0
                            && deviceInfoEntity.getSubType() == 1) {
                        continue;
                    }

                    // A device with no DeviceEntity row is listed directly. When rows exist,
                    // isH307UkDevice queries the same rows again to check the alias.
                    List<DeviceEntity> deviceEntities = queryDeviceEntities(currentUid, currentFamilyId, deviceInfoEntity.deviceId);
                    if (deviceEntities == null || deviceEntities.isEmpty()) {
                        infos.add(new DeviceInfoDto(deviceInfoEntity));
                    } else {
                        // H307-UK-DM10 的子设备 2 不加入列表
                        if (isH307UkDevice(deviceInfoEntity)) {
                            // For that model only sub-device 2 is left out; for example, subIds 1,
                            // 2 and 3 give entries for 1 and 3.
                            if (deviceInfoEntity.subId != 2) {
                                infos.add(new DeviceInfoDto(deviceInfoEntity));
                            }
                        } else {
                            infos.add(new DeviceInfoDto(deviceInfoEntity));
                        }
                    }
                }
            }


            // Appliances of the user and family whose type is in the fixed list; the type then
            // decides which tag status marks an appliance as already added.
            List<ApplianceInfoEntity> applianceInfoEntities = ValreRixAppManager.instance().getDataManager().getApplianceInfoEntityDao().queryBuilder()
                    .where(ApplianceInfoEntityDao.Properties.Uid.eq(currentUid),
                            ApplianceInfoEntityDao.Properties.Type.in(18, 1, 2, 7, 3, 4, 5, 8, 6, 32, 33, 9,
                                    35, 36, 39, 37, 239, 240), ApplianceInfoEntityDao.Properties.FamilyId.eq(currentFamilyId))
                    .build().list();
            for (ApplianceInfoEntity applianceInfoEntity : applianceInfoEntities) {
                // Status checked per appliance type: type 32 uses 4, type 33 uses 3, type 9 uses
                // 249, and every other listed type uses 254. The appliance id is matched against
                // the tag row's channel.
                if (applianceInfoEntity.type == 32) {
                    if (!containsTagEntryByStatus(applianceInfoEntity.id, 4, tagDeviceInfoEntities)) {
                        infos.add(new DeviceInfoDto(applianceInfoEntity));
                    }
                } else if (applianceInfoEntity.type == 33) {
                    if (!containsTagEntryByStatus(applianceInfoEntity.id, 3, tagDeviceInfoEntities)) {
                        infos.add(new DeviceInfoDto(applianceInfoEntity));
                    }
                } else if (applianceInfoEntity.type == 9) {
                    if (!containsTagEntryByStatus(applianceInfoEntity.id, 249, tagDeviceInfoEntities)) {
                        infos.add(new DeviceInfoDto(applianceInfoEntity));
                    }
                } else {
                    if (!containsTagEntryByStatus(applianceInfoEntity.id, 254, tagDeviceInfoEntities)) {
                        infos.add(new DeviceInfoDto(applianceInfoEntity));
                    }
                }
            }

            List<SelroFenInfoEntity> selroFenInfoEntities = ValreRixAppManager.instance().getDataManager().getSelroFenInfoEntityDao().queryBuilder()
                    .where(SelroFenInfoEntityDao.Properties.Uid.eq(currentUid),
                            SelroFenInfoEntityDao.Properties.FamilyId.eq(currentFamilyId)
                    ).build().list();
            for (SelroFenInfoEntity selroFenInfoEntity : selroFenInfoEntities) {
                // SelroFen entries are checked by their deviceId, narrowed to int, with status
                // 249.
                if (!containsTagEntryByStatus((int) selroFenInfoEntity.deviceId, 249, tagDeviceInfoEntities)) {
                    infos.add(new DeviceInfoDto(selroFenInfoEntity));
                }
            }
        } else if (deviceType == 2) {
            List<SceneInfoEntity> sceneInfoEntities = ValreRixAppManager.instance().getDataManager().getSceneInfoEntityDao().queryBuilder()
                    .where(SceneInfoEntityDao.Properties.Uid.eq(currentUid),
                            SceneInfoEntityDao.Properties.FamilyId.eq(currentFamilyId)).build().list();
            for (SceneInfoEntity sceneInfoEntity : sceneInfoEntities) {
                // Scenes are checked by sceneId, narrowed to int, with status 2.
                if (!containsTagEntryByStatus((int) sceneInfoEntity.sceneId, 2, tagDeviceInfoEntities)) {
                    infos.add(new DeviceInfoDto(sceneInfoEntity));
                }
            }
        } else if (deviceType == 3) {
            // The query excludes group id 0; each remaining group is checked with status 250.
            List<GroupInfoEntity> groupInfoEntities = ValreRixAppManager.instance().getDataManager().getGroupInfoEntityDao().queryBuilder()
                    .where(GroupInfoEntityDao.Properties.Uid.eq(currentUid),
                            GroupInfoEntityDao.Properties.FamilyId.eq(currentFamilyId),
                            GroupInfoEntityDao.Properties.GroupId.notEq(0)).build().list();
            for (GroupInfoEntity groupInfoEntity : groupInfoEntities) {
                if (!containsTagEntryByStatus((int) groupInfoEntity.getGroupId(), 250, tagDeviceInfoEntities)) {
                    infos.add(new DeviceInfoDto(groupInfoEntity));
                }
            }
        }
        // Sorts items by name before grouping, so each room's list keeps this order. Names that
        // are empty after normalizing go last, and the rest compare by lowercased pinyin; for
        // example, a name with pinyin "deng" sorts after "Air", because "air" < "deng".
        Collections.sort(infos, new Comparator<DeviceInfoDto>() {
            @Override
            public int compare(DeviceInfoDto first, DeviceInfoDto second) {
                String firstName = Tools.normalizeText(first.getName());
                String secondName = Tools.normalizeText(second.getName());
                if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(secondName)) {
                    return 0;
                } else if (!TextUtils.isEmpty(firstName) && TextUtils.isEmpty(secondName)) {
                    return -1;
                } else if (TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(secondName)) {
                    return 1;
                } else {
                    // 按拼音比较名称
                    String pyFirstName = PinyinUtils.toPinyin(firstName, "");
                    String pySecondName = PinyinUtils.toPinyin(secondName, "");

                    return pyFirstName.toLowerCase().compareTo(pySecondName.toLowerCase());
                }
            }
        });
        // result gets one ChildEntity per room that holds at least one item, and
        // sortRoomInfoEntities collects those rooms in the order their first item appears.
        ArrayList<ChildEntity> result = new ArrayList<ChildEntity>();
        List<SortRoomInfoEntity> sortRoomInfoEntities = new ArrayList<>();
        List<SortRoomInfoEntity> roomChoices = ValreRixAppManager.instance().getDataManager().getSortRoomInfoEntityDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.FamilyId.eq(currentFamilyId),
                        SortRoomInfoEntityDao.Properties.Uid.eq(currentUid)).list();
        // Adds room code 0 if it is missing, so items whose resolved room id is 0 always find a
        // room. This check and the indexOf and contains calls below depend on SortRoomInfoEntity
        // equality matching the value passed to its constructor.
        if (!roomChoices.contains(new SortRoomInfoEntity(0))) {
            roomChoices.add(new SortRoomInfoEntity(0));
        }
        for (DeviceInfoDto info : infos) {
            SortRoomInfoEntity sortRoomInfoEntity = new SortRoomInfoEntity(info.resolveRoomId());
            int index = roomChoices.indexOf(sortRoomInfoEntity);
            // An item whose room is not among the user's rooms is reported to statistics and gets
            // no room entry, so it never appears in the result.
            if (index == -1) {
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(),
                        new RuntimeException("房间找不到，一定要处理"));
            } else {
                // The check uses the probe entity, but the element stored is the database row, so
                // each room is added once, with its stored fields such as displayMode.
                if (!sortRoomInfoEntities.contains(sortRoomInfoEntity)) {
                    sortRoomInfoEntities.add(roomChoices.get(index));
                }
            }
        }

        for (int i = 0; i < sortRoomInfoEntities.size(); i++) {
            SortRoomInfoEntity sortRoomInfoEntity = sortRoomInfoEntities.get(i);
            ArrayList<DeviceInfoDto> deviceInfos = new ArrayList<DeviceInfoDto>();
            result.add(new ChildEntity(sortRoomInfoEntity, "", false, deviceInfos));

        }
        // Fills each room with the items whose resolved room id equals its room code. Because
        // infos is already sorted, each room's list is in name order; the work grows with rooms
        // times items.
        for (ChildEntity e : result) {
            SortRoomInfoEntity sortRoomInfoEntity = e.getRoomInfo();
            for (DeviceInfoDto d : infos) {
                if (d.resolveRoomId() == sortRoomInfoEntity.getRoomCode()) {
                    e.getDeviceList().add(d);
                }
            }
        }
        // Orders rooms by ascending displayMode. Collections.sort is stable, so rooms with equal
        // displayMode keep the order in which their first item's name appeared.
        Collections.sort(result, new Comparator<ChildEntity>() {
            @Override
            public int compare(ChildEntity ge1, ChildEntity ge2) {
                return ge1.getRoomInfo().displayMode -
                        ge2.getRoomInfo().displayMode;
            }
        });

        result.isEmpty();

        return result;
    }

    /**
     * Uses the same name sorting and room grouping as getSelectableItems, but without tag
     * exclusion. Only deviceType 1 with deviceSubType 1 yields items, namely the user's devices of
     * type 1; any other pair returns an empty list.
     */
    public ArrayList<DeviceListGroupEntity> getDeviceGroupsByRoom(
            int deviceType, int deviceSubType, GroupInfoEntity choosenGroup) {
        Long currentUid = UserPrefs.getInstance().getUid();
        Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();

        List<DeviceInfoDto> infos = new ArrayList<>();
        if (deviceType == 1) {
            if (deviceSubType == 1) {
                List<DeviceInfoEntity> deviceInfoEntities = ValreRixAppManager.instance().getDataManager().getDeviceInfoEntityDao().queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.Uid.eq(currentUid),
                                DeviceInfoEntityDao.Properties.FamilyId.eq(currentFamilyId),
                                DeviceInfoEntityDao.Properties.Type.in(1)).build().list();
                for (DeviceInfoEntity deviceInfoEntity : deviceInfoEntities) {
                    infos.add(new DeviceInfoDto(deviceInfoEntity));
                }
            }
        }
        Collections.sort(infos, new Comparator<DeviceInfoDto>() {
            @Override
            public int compare(DeviceInfoDto first, DeviceInfoDto second) {
                String firstName = Tools.normalizeText(first.getName());
                String secondName = Tools.normalizeText(second.getName());
                if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(secondName)) {
                    return 0;
                } else if (!TextUtils.isEmpty(firstName) && TextUtils.isEmpty(secondName)) {
                    return -1;
                } else if (TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(secondName)) {
                    return 1;
                } else {
                    // 按拼音比较名称
                    String pyFirstName = PinyinUtils.toPinyin(firstName, "");
                    String pySecondName = PinyinUtils.toPinyin(secondName, "");

                    return pyFirstName.toLowerCase().compareTo(pySecondName.toLowerCase());
                }
            }
        });

        ArrayList<DeviceListGroupEntity> result = new ArrayList<>();
        List<SortRoomInfoEntity> sortRoomInfoEntities = new ArrayList<>();
        List<SortRoomInfoEntity> roomChoices = ValreRixAppManager.instance().getDataManager().getSortRoomInfoEntityDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.FamilyId.eq(currentFamilyId),
                        SortRoomInfoEntityDao.Properties.Uid.eq(currentUid)).list();
        // Room 0 again guarantees a bucket for items that resolve to room 0; items whose room is
        // not found are reported and left out of the result.
        if (!roomChoices.contains(new SortRoomInfoEntity(0))) {
            roomChoices.add(new SortRoomInfoEntity(0));
        }
        for (DeviceInfoDto info : infos) {
            SortRoomInfoEntity sortRoomInfoEntity = new SortRoomInfoEntity(info.resolveRoomId());
            int index = roomChoices.indexOf(sortRoomInfoEntity);
            if (index == -1) {
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(),
                        new RuntimeException("房间找不到，一定要处理"));
            } else {
                if (!sortRoomInfoEntities.contains(sortRoomInfoEntity)) {
                    sortRoomInfoEntities.add(roomChoices.get(index));
                }
            }
        }

        for (int i = 0; i < sortRoomInfoEntities.size(); i++) {
            SortRoomInfoEntity sortRoomInfoEntity = sortRoomInfoEntities.get(i);
            ArrayList<DeviceInfoDto> deviceInfos = new ArrayList<DeviceInfoDto>();
            result.add(new DeviceListGroupEntity(sortRoomInfoEntity, "", false, deviceInfos));
        }
        for (DeviceListGroupEntity e : result) {
            SortRoomInfoEntity sortRoomInfoEntity = e.getRoomInfo();
            for (DeviceInfoDto d : infos) {
                if (d.resolveRoomId() == sortRoomInfoEntity.getRoomCode()) {
                    e.getDeviceList().add(d);
                }
            }
        }
        Collections.sort(result, new Comparator<DeviceListGroupEntity>() {
            @Override
            public int compare(DeviceListGroupEntity ge1, DeviceListGroupEntity ge2) {
                return ge1.getRoomInfo().displayMode -
                        ge2.getRoomInfo().displayMode;
            }
        });

        // Only the first room after sorting starts expanded; an empty result is returned as it is.
        if (!result.isEmpty()) {
            result.get(0).setExpanded(true);
        }

        return result;
    }

    /**
     * Computes the selectable items on the IO scheduler and shows them on the main thread: an
     * empty list shows the empty view, otherwise the activity builds its groups. Only the
     * deviceType value reaches the query, and any error finishes the activity.
     */
    public void loadSelectableItems(int deviceType, int deviceSubType, GroupInfoEntity choosenGroup) {
        Observable.just(new Object[]{deviceType, deviceSubType, choosenGroup})
                .observeOn(ValreRixAppManager.instance().getDataManager().getIoScheduler())
                .flatMap(new Function<Object[], ObservableSource<List<ChildEntity>>>() {
                    @Override
                    public ObservableSource<List<ChildEntity>> apply(Object[] params) throws Exception {
                        // The arguments travel in an Object array, so each element is cast back;
                        // the int arguments were boxed to Integer when the array was built.
                        Integer selectType = (Integer) params[0];
                        Integer selectSubType = (Integer) params[1];
                        if (params[2] != null) {
                            GroupInfoEntity selectedGroup = (GroupInfoEntity) params[2];
                        }
                        return Observable.just(getSelectableItems(selectType.intValue()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChildEntity>>() {
                    @Override
                    public void accept(List<ChildEntity> childEntities) throws Exception {
                        // getActivity returns null once the activity is gone; in that case the
                        // result is discarded.
                        CommonSelectDeviceListActivity activity = getActivity();
                        if (activity != null) {
                            if (childEntities.isEmpty()) {
                                activity.showEmptyView();
                            } else {
                                activity.buildGroups(childEntities);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * True if any scene condition row with the device's own family, SUid, device id and sub id
     * exists. The values come from the entity passed in, not from UserPrefs.
     */
    public boolean isUsedInSceneCondition(DeviceInfoEntity device) {
        List<SceneCondEntity> sceneCondEntities = ValreRixAppManager.instance().getDataManager().getSceneCondEntityDao().queryBuilder()
                .where(SceneCondEntityDao.Properties.FamilyId.eq(device.getFamilyIdValue()),
                        SceneCondEntityDao.Properties.Uid.eq(device.getSUid()),
                        SceneCondEntityDao.Properties.DeviceId.eq(device.getDeviceIdValue()),
                        SceneCondEntityDao.Properties.SubId.eq(device.getSubId()))
                .list();
        return sceneCondEntities != null && sceneCondEntities.size() > 0;
    }

    /**
     * Same test as isUsedInSceneCondition, run against scene action rows.
     */
    public boolean isUsedInSceneAction(DeviceInfoEntity device) {
        List<SceneActionEntity> sceneActionEntities = ValreRixAppManager.instance().getDataManager().getSceneActionEntityDao().queryBuilder()
                .where(SceneActionEntityDao.Properties.FamilyId.eq(device.getFamilyIdValue()),
                        SceneActionEntityDao.Properties.Uid.eq(device.getSUid()),
                        SceneActionEntityDao.Properties.DeviceId.eq(device.getDeviceIdValue()),
                        SceneActionEntityDao.Properties.SubId.eq(device.getSubId()))
                .list();
        return sceneActionEntities != null && sceneActionEntities.size() > 0;
    }

    /**
     * Saves the chosen items as tag entries. When the socket manager is not syncing, the rows are
     * written to the local database together with one synergy record per item; otherwise the whole
     * list goes to the server in one multi-add request. Either path finishes the activity on
     * success.
     */
    public void addUserDevices(final List<UserDeviceCfgInfo> infos) {
        if (!SmartHomeSocketManager.getInstance().isSyncing()) {
            Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
            AbstractDao<TagDeviceInfoEntity, Long> tagDao = ValreRixAppManager.instance().getDataManager()
                    .getTagDeviceInfoEntityDao();
            List<TagDeviceInfoEntity> tagDeviceInfoEntities = tagDao.queryBuilder()
                    .where(TagDeviceInfoEntityDao.Properties.FamilyId.eq(currentFamilyId)).build().list();
            // Sorts the family's tags by deviceCode, highest first, so element 0 holds the largest
            // code.
            Collections.sort(tagDeviceInfoEntities, new Comparator<TagDeviceInfoEntity>() {
                @Override
                public int compare(TagDeviceInfoEntity o1, TagDeviceInfoEntity o2) {

                    return Long.compare(o2.deviceCode, o1.deviceCode);
                }
            });

            // New codes continue after the largest existing one: with codes 3, 7 and 5, two new
            // items get 8 and 9, and with no tags the codes start at 1.
            long deviceCodeOffSet = 0;
            if (tagDeviceInfoEntities.size() > 0) {
                deviceCodeOffSet = tagDeviceInfoEntities.get(0).getDeviceCode();
            }
            for (int i = 0; i < infos.size(); i++) {
                UserDeviceCfgInfo info = infos.get(i);
                TagDeviceInfoEntity tagDeviceInfoEntity = new TagDeviceInfoEntity();
                tagDeviceInfoEntity.setDeviceCode(++deviceCodeOffSet);
                tagDeviceInfoEntity.setUpdateTime(info.getUpdateTime());
                tagDeviceInfoEntity.setChannel(info.getChannel());
                tagDeviceInfoEntity.setDeviceGroup(info.getDeviceGroup());
                tagDeviceInfoEntity.setCreateTime(info.getCreateTime());
                tagDeviceInfoEntity.setStatus(info.getStatus());
                tagDeviceInfoEntity.setSceneId(info.getSceneId());
                // addTime is the current time in whole seconds, stored as an int.
                BigDecimal addTime = new BigDecimal((System.currentTimeMillis() / 1000));
                tagDeviceInfoEntity.setAddTime(addTime.intValue());
                Log.i("info", addTime.intValue() + "-----proUserCfgAddNotification---------" + System.currentTimeMillis() / 1000);
                tagDao.insertOrReplace(tagDeviceInfoEntity);

                // Each item also gets a synergy record with data type 12, state 1 and the item's
                // level. Its data is a JSON object holding channel, sceneId, status, update time
                // and index.
                CommonUseSynergyDataEntity commonUseSynergyDataEntity = new CommonUseSynergyDataEntity();
                commonUseSynergyDataEntity.setDataType(12);
                commonUseSynergyDataEntity.setLevel(info.getLevel());
                commonUseSynergyDataEntity.setState(1);

                Map<String, Object> valueMap = new HashMap<>();
                valueMap.put(ParamDataTypes.channelKey, ParamDataTypes.createValueMap(info.getChannel()));
                valueMap.put(ParamDataTypes.sceneIdKey, ParamDataTypes.createValueMap(info.getSceneId()));
                valueMap.put(ParamDataTypes.status, ParamDataTypes.createValueMap(info.getStatus()));
                valueMap.put(ParamDataTypes.updateTimeKey, ParamDataTypes.createValueMap(info.getUpdateTime()));
                // The index is the item's 1-based position in infos, so the third item gets 3.
                valueMap.put(ParamDataTypes.indexKey, ParamDataTypes.createValueMap(i + 1));

                commonUseSynergyDataEntity.setData(new JSONObject(valueMap).toString());
                ValreRixAppManager.instance().getDataManager().getCommonUseSynergyDataEntityDao().insert(commonUseSynergyDataEntity);
            }
            // Posted once, after every item is written, so subscribers refresh a single time; the
            // activity then closes.
            EventBus.getDefault().post(new CommonUseUpdateEvent());

            BaseActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else {
            // Server path: one request carries every item, and no local table is written here.
            AddUserDeviceCfgMultipleMessage sceneMessage = MessageFactory.buildAddUserDeviceCfgMultiple(infos);

            PendingRequest request = new PendingRequest(sceneMessage);
            SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<AddUserDeviceCfgMultipleResponseMessage>() {
                @Override
                public void onSuccess(AddUserDeviceCfgMultipleResponseMessage message) {
                    AddUserDeviceCfgMultipleResponse response = message.getResponse();
                    Log.i("info", "add success--");
                    BaseActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.finish();
                }

                @Override
                public void onFailure(AddUserDeviceCfgMultipleResponseMessage message) {
                    // On failure the response is logged as JSON and passed to procFailure; the
                    // activity stays open.
                    Log.i("info", "add error--" + new Gson().toJson(message));
                    procFailure(message);
                }
            });
        }
    }

    /**
     * Sends the group's new members to the server for groupInfoEntity and writes nothing locally.
     * Success finishes the activity if it still exists, and failure goes to procFailure.
     */
    public void sendAddGroupDevice(GroupInfoEntity groupInfoEntity, List<GroupDeviceInfo> groupDeviceInfos) {
        AddGroupDeviceMessage sceneMessage = MessageFactory.buildAddGroupDevice(groupInfoEntity, groupDeviceInfos);

        PendingRequest request = new PendingRequest(sceneMessage);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<AddGroupDeviceResponseMessage>() {
            @Override
            public void onSuccess(AddGroupDeviceResponseMessage message) {
                AddGroupDeviceResponse response = message.getResponse();
                BaseActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.finish();

            }

            @Override
            public void onFailure(AddGroupDeviceResponseMessage message) {
                procFailure(message);
            }
        });
    }

    /**
     * Searches the current user's and family's member rows of the group whose id equals sceneId.
     * Returns true when a row's deviceId equals the uid argument and its short address equals the
     * deviceId argument.
     */
    public boolean isDeviceInGroup(long sceneId, int uid, int deviceId) {
        Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
        Long currentUid = UserPrefs.getInstance().getUid();
        List<GroupDeviceInfoEntity> groupDeviceInfoEntities = ValreRixAppManager.instance().getDataManager().getGroupDeviceInfoEntityDao().queryBuilder()
                .where(GroupDeviceInfoEntityDao.Properties.Uid.eq(currentUid),
                        GroupDeviceInfoEntityDao.Properties.FamilyId.eq(currentFamilyId),
                        GroupDeviceInfoEntityDao.Properties.GroupId.eq(sceneId)).list();
        for (int i = 0; i < groupDeviceInfoEntities.size(); i++) {
            if (uid == groupDeviceInfoEntities.get(i).deviceId && deviceId == groupDeviceInfoEntities.get(i).getShortaddr()) {
                return true;
            }
        }
        return false;
    }
}
