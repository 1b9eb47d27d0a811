/*
 * Builds the room-grouped list of items shown for a share link and loads the floor list for that
 * screen, reading local database tables for the current uid and family id from UserPrefs.
 * loadDevices moves the work to the DB scheduler. There, loadDeviceGroups selects devices, scenes
 * or groups by type, sorts them by name, buckets them into rooms and sorts the rooms, before the
 * result goes to the fragment on the main thread. loadFloors reads the floors the same way, then
 * orders them on the main thread with the floor whose index is 0 moved to the front. The presenter
 * registers itself on the default EventBus when constructed.
 */
package com.valrerix.smarthome.presenter.visitor;

import android.text.TextUtils;

import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.ShareLinkRightsDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.visitor.ShareLinkDetailDeviceFragment;
import com.valrerix.smarthome.utils.Tools;

import app.text.StringUtils2;
import app.ui.fragment.presenter.FragmentPresenter;
import app.prefs.UserPrefs;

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
import org.jetbrains.annotations.NotNull;

public class ShareLinkDetailDevicePresenter extends FragmentPresenter<ShareLinkDetailDeviceFragment> {

    public ShareLinkDetailDevicePresenter(ShareLinkDetailDeviceFragment fragment) {
        super(fragment);

        EventBus.getDefault().register(this);
    }

    public void loadDevices(int type, List<ShareLinkRightsDto> rightsDtoList) {

        // Type and rights list are packed into one array so both travel through the chain;
        // observeOn moves the flatMap, and so all the database work, onto the DB scheduler.
        Observable.just(new Object[]{type, rightsDtoList})
                .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .flatMap(new Function<Object[], ObservableSource<List<ChildEntity>>>() {
                    @Override
                    public ObservableSource<List<ChildEntity>> apply(Object[] integers) throws Exception {
                        // The unchecked casts assume index 0 holds the boxed type and index 1
                        // holds the rights list or null, as packed above.
                        Integer integer = (Integer) integers[0];
                        List<ShareLinkRightsDto> rightsDtoList = null;
                        if(integers[1] != null) {
                            rightsDtoList = (List<ShareLinkRightsDto>) integers[1];
                        }
                        // loadDeviceGroups runs synchronously inside the flatMap, so any exception
                        // it throws reaches the error consumer instead of buildGroups.
                        return Observable.just(loadDeviceGroups(integer, rightsDtoList));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChildEntity>>() {
                    @Override
                    public void accept(List<ChildEntity> groups) throws Exception {
                        // The fragment may be detached by the time the groups arrive; a null
                        // fragment means they are dropped.
                        ShareLinkDetailDeviceFragment fragment = getFragment();
                        if (fragment == null) {
                            return;
                        }
                        fragment.buildGroups(groups);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ShareLinkDetailDeviceFragment fragment = getFragment();
                        if (fragment == null) {
                            return;
                        }
                    }
                });

    }

    /**
     * Type 1 selects shared devices, infrared appliances and SelroFen entries, filtered by the
     * rights list. Type 2 selects all visible scenes, and type 3 selects all visible groups with a
     * nonzero group id. Any other type yields no items and so an empty result. For type 1 the
     * rights list must be non-null, because each matching loop reads its size.
     */
    public ArrayList<ChildEntity> loadDeviceGroups(int type, List<ShareLinkRightsDto> rightsDtoList) {
        // 拿到需要的参数
        Long uid = UserPrefs.getInstance().getUid();
        Integer fid = UserPrefs.getInstance().getFamilyId();
        List<DeviceInfoDto> finalList = new ArrayList<>();

        if (type == 1) {
            // 设备
            List<DeviceInfoEntity> listCZ = new ArrayList<>();
            // Only visible devices whose deviceType is in the listed set are candidates for
            // matching.
            listCZ = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                    .where(
                            (DeviceInfoEntityDao.Properties.uid.eq(uid)),
                            (DeviceInfoEntityDao.Properties.familyId.eq(fid)),
                            (DeviceInfoEntityDao.Properties.hidden.eq(0)),
                            (DeviceInfoEntityDao.Properties.deviceType.in(16, 3, 1, 5, 4, 11, 8, 13, 14))
                    )
                    .build()
                    .list();
            // 遍历设备，获取分享的设备
            for (DeviceInfoEntity cz : listCZ) {
                // A device matches a right on both id and sub id, with no share type check;
                // because the loops are nested, a device matching two rights entries is added
                // twice.
                for(int i= 0; i<rightsDtoList.size(); i++) {
                    if (cz.deviceId == rightsDtoList.get(i).getId() && cz.subId == rightsDtoList.get(i).getSub_id()) {
                        finalList.add(new DeviceInfoDto(cz));
                    }
                }
            }

            // 红外
            List<ApplianceInfoEntity> listHW;
            listHW = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                    .where(
                            (ApplianceInfoEntityDao.Properties.uid.eq(uid)),
                            (ApplianceInfoEntityDao.Properties.familyId.eq(fid))
                    )
                    .build().list();
            for (ApplianceInfoEntity entity : listHW) {
                for(int i= 0; i<rightsDtoList.size(); i++) {
                    // Appliances match on id and also require share type 4.
                    if (entity.id == rightsDtoList.get(i).getId() && rightsDtoList.get(i).getShare_type() == 4) {
                        finalList.add(new DeviceInfoDto(entity));
                    }
                }
            }

            // 萤石
            List<SelroFenInfoEntity> listYS = new ArrayList<>();
            listYS = ValreRixAppManager.instance().getAppComponent().getSelroFenInfoEntityDao()
                    .queryBuilder()
                    .where(
                            (SelroFenInfoEntityDao.Properties.uidProperty.eq(uid)),
                            (SelroFenInfoEntityDao.Properties.familyIdProperty.eq(fid))
                    )
                    .build().list();
            for (SelroFenInfoEntity entity : listYS) {
                for(int i= 0; i<rightsDtoList.size(); i++) {
                    // SelroFen entries match on device id and also require share type 5.
                    if (entity.deviceId == rightsDtoList.get(i).getId() && rightsDtoList.get(i).getShare_type() == 5) {
                        finalList.add(new DeviceInfoDto(entity));
                    }
                }
            }
        } else if (type == 2) {
            // 场景
            List<SceneInfoEntity> listSC = new ArrayList<>();
            listSC = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                    .where(
                            (SceneInfoEntityDao.Properties.uid.eq(uid)),
                            (SceneInfoEntityDao.Properties.familyId.eq(fid)),
                            (SceneInfoEntityDao.Properties.hidden.eq(0))
                    )
                    .build().list();
            // Scenes are not filtered by the rights list; every visible scene of the user and
            // family is included, and the same holds for groups under type 3.
            for (SceneInfoEntity entity : listSC) {
                finalList.add(new DeviceInfoDto(entity));
            }

        } else if (type == 3) {
            // 分运行组
            List<GroupInfoEntity> listGroup = new ArrayList<>();
            listGroup = ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao()
                    .queryBuilder() // 获得查询构建器
                    .where(
                            (GroupInfoEntityDao.Properties.uid.eq(uid)),
                            (GroupInfoEntityDao.Properties.familyId.eq(fid)),
                            (GroupInfoEntityDao.Properties.hidden.eq(0)),
                            (GroupInfoEntityDao.Properties.groupId.notEq(0))
                    )
                    .build()
                    .list();
            for (GroupInfoEntity entity : listGroup) {
                finalList.add(new DeviceInfoDto(entity));
            }
        }

        // 根据名字排序
        Collections.sort(finalList, new Comparator<DeviceInfoDto>() {
            @Override
            public int compare(DeviceInfoDto o1, DeviceInfoDto o2) {

                // Names are normalized first. An empty name sorts after any non-empty one, and two
                // empty names compare equal; for example, names "" and "Lamp" give 1 when the
                // empty one is o1, which puts "Lamp" first.
                String s1 = Tools.normalizeText(o1.getName());
                String s2 = Tools.normalizeText(o2.getName());

                if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                    return 0;
                }

                if (!TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                    return -1;
                } else if (TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                    return 1;
                }
                // Non-empty names are converted by StringUtils2.convert with an empty second
                // argument and compared lower-cased, so case alone never decides the order.
                String desStr1 = StringUtils2.convert(s1, "");
                String desStr2 = StringUtils2.convert(s2, "");
                return desStr1.toLowerCase().compareTo(desStr2.toLowerCase());
            }
        });

        ArrayList<ChildEntity> childList = new ArrayList<>();

        // 先只查询关联的房间信息
        List<SortRoomInfoEntity> finalRooms = new ArrayList<>();

        // 查询所有房间
        List<SortRoomInfoEntity> rawRooms = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder()
                .where(
                        (SortRoomInfoEntityDao.Properties.familyId.eq(fid)),
                        (SortRoomInfoEntityDao.Properties.uid.eq(uid))
                ).list();

        // 添加“无房间”的设备分组
        if (!rawRooms.contains(new SortRoomInfoEntity(0))) {  // 没有需要添加
            // Room 0 is added when absent so that items resolving to room 0 can find a group;
            // presence is checked through SortRoomInfoEntity.equals.
            rawRooms.add(new SortRoomInfoEntity(0));
        }

        for (DeviceInfoDto deviceInfoDto : finalList) { // 遍历设备，关联到房间
            // Each item's resolved room id becomes a lookup key, and indexOf relies on
            // SortRoomInfoEntity.equals to match it against the stored rooms.
            SortRoomInfoEntity key = new SortRoomInfoEntity(deviceInfoDto.resolveRoomId());
            int index = rawRooms.indexOf(key);             // 看是否要建组
            // An item whose room is not in the table is reported to the statistics adapter and
            // skipped, so it appears in no group.
            if (index == -1) {
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("房间找不到，一定要处理"));
                continue;
            }
            // finalRooms keeps each referenced room once, in the order its first item appears in
            // the name-sorted list, and it stores the entity from the table rather than the lookup
            // key.
            if (!finalRooms.contains(key)) { // 添加有效的房间信息
                finalRooms.add((SortRoomInfoEntity) rawRooms.get(index));
            }

        }

        // Each referenced room gets one group whose child list starts empty and is filled below;
        // rooms with no items never get a group, so an empty item list gives an empty result.
        for (int i = 0; i < finalRooms.size(); i++) {
            SortRoomInfoEntity room = finalRooms.get(i);
            ArrayList<DeviceInfoDto> display = new ArrayList<>();
            childList.add(new ChildEntity(room, "", false, display));
        }

        for (ChildEntity childEntity : childList) {                 // 遍历每个房间，建设备列表
            SortRoomInfoEntity entity = (SortRoomInfoEntity) childEntity.getGroupData();
            for (DeviceInfoDto deviceInfoEntity : finalList) {  // 遍历所有设备
                // Items are added by scanning the name-sorted list, so each room's children stay
                // in name order. For example, sorted items A in room 2, B in room 0 and C in room
                // 2 give a room 2 group with A and C, then a room 0 group with B.
                if (deviceInfoEntity.resolveRoomId() == entity.getRoomCode()) {
                    childEntity.getChildList().add(deviceInfoEntity);      // 关联房间和设备
                }
            }
        }

        // 对房间进行排序--按displayMode排序
        Collections.sort(childList, new Comparator<ChildEntity>() {
            @Override
            public int compare(ChildEntity o1, ChildEntity o2) {
                SortRoomInfoEntity entity1 = (SortRoomInfoEntity) o1.getGroupData();
                SortRoomInfoEntity entity2 = (SortRoomInfoEntity) o2.getGroupData();

                // Rooms are ordered by ascending displayMode; Collections.sort is stable, so rooms
                // with equal displayMode keep their first-seen order.
                return entity1.displayMode - entity2.displayMode;
            }
        });

        if(!childList.isEmpty()) {

        }
        return childList;
    }

    /**
     * Reads the user's floors, newest created first, on the DB scheduler and hands them to the
     * fragment on the main thread after re-sorting them by floor index.
     */
    public void loadFloors() {

        Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SortFloorInfoEntity>> integerEmitter) throws Exception {
                Long uid = UserPrefs.getInstance().getUid();
                Integer fid = UserPrefs.getInstance().getFamilyId();
                List<SortFloorInfoEntity> sortFloorInfoEntities = ValreRixAppManager.instance().getAppComponent().getSortFloorInfoEntityDao().queryBuilder()
                        .where(SortFloorInfoEntityDao.Properties.uid.eq(uid), SortFloorInfoEntityDao.Properties.familyId.eq(fid))
                        .orderDesc(SortFloorInfoEntityDao.Properties.created)
                        .build()
                        .list();
                // A null query result is replaced by an empty list so the observer never receives
                // null, and onComplete after the single onNext limits the generator to one run.
                integerEmitter.onNext(sortFloorInfoEntities == null ? new ArrayList<SortFloorInfoEntity>() : sortFloorInfoEntities);
                integerEmitter.onComplete();
            }
        })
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
                    public void onNext(@NotNull List<SortFloorInfoEntity> sortFloorInfoEntities) {

                        // Sorting and reordering happen only while the fragment still exists;
                        // otherwise the list is dropped.
                        ShareLinkDetailDeviceFragment fragment = getFragment();
                        if (fragment == null) {
                            return;
                        }

                        // 排序
                        Collections.sort(sortFloorInfoEntities, new Comparator<SortFloorInfoEntity>() {
                            @Override
                            public int compare(SortFloorInfoEntity o1, SortFloorInfoEntity o2) {
                                // o2 minus o1 sorts by descending floor index; the sort is stable,
                                // so entries with equal indices keep their created-descending
                                // order from the query.
                                return o2.getFloorIndex() - o1.getFloorIndex();
                            }
                        });
                        // allDef starts as a blank entity and is replaced by the last entry whose
                        // floor index is 0.
                        SortFloorInfoEntity allDef = new SortFloorInfoEntity();
                        for (SortFloorInfoEntity sample : sortFloorInfoEntities) {
                            if (sample.getFloorIndex() == 0) {
                                allDef = sample;
                            }
                        }
                        int defIndex = sortFloorInfoEntities.indexOf(allDef);
                        // The index-0 floor is moved to the front, and when indexOf returns -1 the
                        // sorted order stays as it is. For example, indices 0, 2, 1 sort to 2, 1,
                        // 0 and then become 0, 2, 1.
                        if (defIndex != -1) {
                            sortFloorInfoEntities.remove(defIndex);
                            sortFloorInfoEntities.add(0, allDef);
                        }

                        fragment.updateFloors(sortFloorInfoEntities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors and completion both call procComplete; onSubscribe here does not
                        // call procStart.
                        procComplete();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }


}
