/*
 * Loads the current user's floors and builds a room-grouped device list for a device permission
 * screen, and sends a family role change to the server. Every database query is scoped by the uid
 * and family id read from UserPrefs. buildRoomDeviceGroups does the heavy work synchronously.
 * loadRoomGroups runs it on the app's database scheduler and hands the groups back on the main
 * thread, and loadFloors makes the same thread hops for floors. Results reach the activity only
 * when getActivity returns non-null, and modifyFamilyRole closes the activity once the server
 * reports success.
 */
package com.valrerix.smarthome.presenter.permissions;

import android.text.TextUtils;
import android.util.Log;

import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyRoleResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.permissions.DevicePermissionSetActivity;
import com.valrerix.smarthome.utils.Tools;

import app.prefs.UserPrefs;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.ModifyFamilyRoleMessage;
import app.socket.response.ModifyFamilyRoleResponseMessage;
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

public class DevicePermissionSetPresenter extends AuthBasePresenter<DevicePermissionSetActivity> {

    public DevicePermissionSetPresenter(DevicePermissionSetActivity instance) {
        super(instance);
    }

    /**
     * Returns every DeviceEntity row that matches the uid, family id and device id together; the
     * list may be empty. buildRoomDeviceGroups uses it to read a sub-type 3 device's alias.
     */
    public List<DeviceEntity> queryDeviceEntities(long pUId, int pFamilyId, int pDevicdId) {
        DeviceEntityDao deviceEntityDao = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao();
        return deviceEntityDao.queryBuilder()
                .where(DeviceEntityDao.Properties.Uid.eq(pUId),
                        DeviceEntityDao.Properties.FamilyId.eq(pFamilyId),
                        DeviceEntityDao.Properties.DeviceId.eq(pDevicdId))
                .build()
                .list();
    }

    /**
     * 异步查询房间组并且生成设备列表
     */
    public void loadRoomGroups() {
        // The empty array only triggers the chain. The first observeOn moves the flatMap onto the
        // database scheduler, so the blocking queries in buildRoomDeviceGroups stay off the main
        // thread. The second observeOn brings the result back for the UI.
        Observable.just(new Object[]{})
                .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .flatMap(new Function<Object[], ObservableSource<List<ChildEntity>>>() {
                    @Override
                    public ObservableSource<List<ChildEntity>> apply(Object[] objects) throws Exception {
                        return Observable.just(buildRoomDeviceGroups());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChildEntity>>() {
                    @Override
                    public void accept(List<ChildEntity> childEntities) throws Exception {
                        DevicePermissionSetActivity a = getActivity();
                        if (a == null) return;
                        // An empty list means no device resolved to a known room, so no group was
                        // built and the empty view replaces the list.
                        if (childEntities.isEmpty()) {
                            a.showEmptyView();
                        } else {
                            a.refreshDeviceList(childEntities);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure while building the groups closes the screen rather than
                        // showing a partial list.
                        DevicePermissionSetActivity a = getActivity();
                        if (a == null) return;
                        a.finish();
                    }
                });
    }

    public void loadFloors() {
        // generate calls this generator once, and because it emits one list and completes at once,
        // each loadFloors call runs a single query, ordered by SortIndex ascending.
        Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SortFloorInfoEntity>> emitter) throws Exception {
                Long pUId = UserPrefs.getInstance().getUid();
                Integer pFamilyId = UserPrefs.getInstance().getFamilyId();

                SortFloorInfoEntityDao sortFloorInfoEntityDao = ValreRixAppManager.instance().getAppComponent().getSortFloorInfoEntityDao();
                List<SortFloorInfoEntity> resultList = sortFloorInfoEntityDao
                        .queryBuilder()
                        .where(
                                SortFloorInfoEntityDao.Properties.Uid.eq(pUId),
                                SortFloorInfoEntityDao.Properties.FamilyId.eq(pFamilyId)
                        )
                        .orderAsc(SortFloorInfoEntityDao.Properties.SortIndex)
                        .build()
                        .list();

                // Downstream sorting and setFloorList receive an empty list rather than null.
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }

                emitter.onNext(resultList);
                emitter.onComplete();
            }
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .flatMap(new Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SortFloorInfoEntity>> apply(List<SortFloorInfoEntity> pStrings) throws Exception {
                        return Observable.just(pStrings);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortFloorInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Progress starts on subscribe and is ended by procComplete in either
                        // onError or onComplete.
                        procStart();
                    }

                    @Override
                    public void onNext(List<SortFloorInfoEntity> value) {
                        // 如果 Activity 已销毁，无需继续
                        DevicePermissionSetActivity rInstance = getActivity();
                        if (rInstance == null) return;

                        // Sorts by floor index from highest to lowest, because the comparator
                        // subtracts the first argument's index from the second's. Example: indices
                        // 1, 3, 0 become 3, 1, 0, and the block below then moves the index-0 floor
                        // to the front, giving 0, 3, 1. Collections.sort is stable, so the query's
                        // SortIndex order survives only among equal floor indices.
                        Collections.sort(value, new Comparator<SortFloorInfoEntity>() {
                            @Override
                            public int compare(SortFloorInfoEntity pSortFloorInfoEntity, SortFloorInfoEntity pT1) {
                                return pT1.getFloorIndex() - pSortFloorInfoEntity.getFloorIndex();
                            }
                        });
                        //将默认楼层设置到第一位
                        SortFloorInfoEntity entity = new SortFloorInfoEntity();
                        // If several floors have index 0, the last one in sorted order is the one
                        // moved to the front.
                        for (SortFloorInfoEntity sortFloorInfoEntity : value) {
                            if (sortFloorInfoEntity.getFloorIndex() == 0) {
                                entity = sortFloorInfoEntity;
                            }
                        }
                        // If no floor has index 0, indexOf returns -1 and the sorted order is kept.
                        int index = value.indexOf(entity);
                        if (index != -1) {
                            // Removing by position before re-inserting at 0 keeps a single copy of
                            // the default floor in the list.
                            value.remove(index);
                            value.add(0, entity);
                        }
                        rInstance.setFloorList(value);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only ends progress; the activity is not told and keeps its
                        // current floor list.
                        procComplete();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * Runs blocking DAO queries and is called from loadRoomGroups on the database scheduler. It
     * collects own devices, appliances and SelroFen entries into one DeviceInfoDto list and sorts
     * that list by name. It then creates one ChildEntity per room that at least one device
     * resolves to, fills each group with its devices, and finally orders the groups by the room's
     * displayMode.
     */
    public ArrayList<ChildEntity> buildRoomDeviceGroups() {
        //查询当前登录用户的UID和家ID
        Long pUId = UserPrefs.getInstance().getUid();
        Integer pFamilyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceInfoDto> tmp_deviceInfoDtoList = new ArrayList<>();
        //遍历添加自有设备
        DeviceInfoEntityDao deviceInfoDao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
        // Device types 17 and 7 are excluded at query level, before any per-device rule below.
        List<DeviceInfoEntity> deviceInfoList = deviceInfoDao.queryBuilder()
                .where(DeviceInfoEntityDao.Properties.Uid.eq(pUId),
                        DeviceInfoEntityDao.Properties.FamilyId.eq(pFamilyId),
                        DeviceInfoEntityDao.Properties.Type.notIn(Integer.valueOf(17), Integer.valueOf(7)))
                .build()
                .list();

        for (DeviceInfoEntity deviceInfoEntity : deviceInfoList) {
            //子类型为3的设备按型号过滤
            if (deviceInfoEntity.subType == 3) {
                // For sub-type 3 the device's DeviceEntity rows decide. With no row the device is
                // dropped. When the first row's alias is H307-UK-DM10, only entries whose subId is
                // not 2 are kept. Any other alias keeps the device.
                List<DeviceEntity> deviceEntities = queryDeviceEntities(pUId, pFamilyId, deviceInfoEntity.deviceId);

                if (deviceEntities != null && deviceEntities.size() > 0) {
                    if (deviceEntities.get(0).getAlias().equals("H307-UK-DM10")) {
                        if (deviceInfoEntity.subId != 2) {
                            tmp_deviceInfoDtoList.add(new DeviceInfoDto(deviceInfoEntity));
                        }
                    } else
                        tmp_deviceInfoDtoList.add(new DeviceInfoDto(deviceInfoEntity));
                }
            } else
                tmp_deviceInfoDtoList.add(new DeviceInfoDto(deviceInfoEntity));
        }
        //遍历添加家电设备
        ApplianceInfoEntityDao applianceInfoDao = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao();
        List<ApplianceInfoEntity> applianceInfoEntities = applianceInfoDao.queryBuilder()
                .where(ApplianceInfoEntityDao.Properties.Uid.eq(pUId),
                        ApplianceInfoEntityDao.Properties.FamilyId.eq(pFamilyId))
                .build()
                .list();
        for (ApplianceInfoEntity applianceInfoEntity : applianceInfoEntities) {
            tmp_deviceInfoDtoList.add(new DeviceInfoDto(applianceInfoEntity));
        }

        //遍历添加萤石设备
        SelroFenInfoEntityDao selroFenInfoDao = ValreRixAppManager.instance().getAppComponent().getSelroFenInfoEntityDao();
        List<SelroFenInfoEntity> selroFenInfoEntities = selroFenInfoDao.queryBuilder()
                .where(SelroFenInfoEntityDao.Properties.Uid.eq(pUId),
                        SelroFenInfoEntityDao.Properties.FamilyId.eq(pFamilyId))
                .build()
                .list();
        for (SelroFenInfoEntity selroFenInfoEntity : selroFenInfoEntities) {
            tmp_deviceInfoDtoList.add(new DeviceInfoDto(selroFenInfoEntity));
        }

        // Both names are normalized with Tools.normalizeText. Empty names sort after non-empty
        // ones, and two empty names compare equal. Otherwise the StringUtils2 sort keys are
        // compared after toLowerCase. Example: "", "b", "A" sort as "A", "b", "". This order sets
        // the device order inside each group and the group order before the displayMode sort.
        Collections.sort(tmp_deviceInfoDtoList, new Comparator<DeviceInfoDto>() {
            @Override
            public int compare(DeviceInfoDto pDeviceInfoDto, DeviceInfoDto t1) {
                String rname1 = Tools.normalizeText(pDeviceInfoDto.getName());
                String rname2 = Tools.normalizeText(t1.getName());
                if (TextUtils.isEmpty(rname1) && TextUtils.isEmpty(rname2)) {
                    return 0;
                } else if (!TextUtils.isEmpty(rname1) && TextUtils.isEmpty(rname2)) {
                    return -1;
                } else if (TextUtils.isEmpty(rname1) && !TextUtils.isEmpty(rname2)) {
                    return 1;
                } else {
                    String name1 = StringUtils2.toSortKey(rname1, "");
                    String name2 = StringUtils2.toSortKey(rname2, "");
                    return name1.toLowerCase().compareTo(name2.toLowerCase());
                }
            }
        });
        //添加子项
        ArrayList<ChildEntity> childEntities = new ArrayList<>();
        List<SortRoomInfoEntity> roomList = new ArrayList<>();
        //查询当前用户的所有房间
        SortRoomInfoEntityDao sortRoomInfoEntityDao = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao();
        // The rooms come back without an ordering clause; group order is derived from the sorted
        // devices instead.
        List<SortRoomInfoEntity> list = sortRoomInfoEntityDao.queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.FamilyId.eq(pFamilyId),
                        SortRoomInfoEntityDao.Properties.Uid.eq(pUId))
                .list();
        //添加未分配房间
        if (!list.contains(new SortRoomInfoEntity(0))) {
            // The contains check, which uses SortRoomInfoEntity equality, keeps this entry from
            // appearing twice when the query already returned it.
            list.add(new SortRoomInfoEntity(0));
        }


        //按照所在的房间分组
        for (DeviceInfoDto deviceInfoDto : tmp_deviceInfoDtoList) {
            //得到当前房间的rid
            SortRoomInfoEntity curSortRoomInfoEntity = new SortRoomInfoEntity(deviceInfoDto.resolveRoomId());
            // indexOf matches by equals against a probe built from the device's resolved room id.
            // A device whose room is not in the list is reported through BaiduStatisticsAdapter
            // and adds no room here.
            int i = list.indexOf(curSortRoomInfoEntity);
            if (i == -1) {
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("房间找不到，一定要处理"));
            } else {
                // Each room enters roomList once, at the position of its first device in name
                // order, and the stored object is the queried one from list, not the probe.
                if (!roomList.contains(curSortRoomInfoEntity)) {
                    if (deviceInfoDto.deviceInfo == null) {
                        //只添加房间
                        roomList.add(list.get(i));
                    } else {
                        roomList.add(list.get(i));
                    }

                }
            }
        }
        //分组
        for (int i = 0; i < roomList.size(); i++) {
            SortRoomInfoEntity curSortRoomInfoEntity = roomList.get(i);
            ArrayList<DeviceInfoDto> deviceInfos = new ArrayList<>();
            // Each collected room gets a group with an empty device list, which the next loop
            // fills.
            childEntities.add(new ChildEntity(curSortRoomInfoEntity, "", false, deviceInfos));
        }

        //分组后遍历添加设备到子集表
        for (ChildEntity childEntity : childEntities) {
            SortRoomInfoEntity roomInfo = childEntity.getRoomInfo();
            for (DeviceInfoDto deviceInfoDto : tmp_deviceInfoDtoList) {

                // A device joins every group whose room code equals its resolved room id.
                // DeviceInfoEntity entries with a non-zero reportTime and sub-type 1 are skipped,
                // so a group can end up with an empty device list. Entries whose deviceInfo is
                // null are always added.
                if (deviceInfoDto.resolveRoomId() == roomInfo.getRoomCode()) {
                    DeviceInfoEntity deviceInfoEntity = deviceInfoDto.deviceInfo;
                    if (deviceInfoEntity == null) {
                        childEntity.getDeviceList().add(deviceInfoDto);
                    } else {
                        if (deviceInfoEntity.reportTime != 0L && deviceInfoEntity.subType == 1) {
                            continue;
                        }
                        childEntity.getDeviceList().add(deviceInfoDto);
                    }

                }
            }
        }
        // Groups are ordered by ascending displayMode using subtraction. Collections.sort is
        // stable, so groups with equal modes keep their first-device order. Example: modes 2, 0, 2
        // give 0, 2, 2.
        Collections.sort(childEntities, new Comparator<ChildEntity>() {
            @Override
            public int compare(ChildEntity pChildEntity, ChildEntity t1) {
                int displayModel1 = pChildEntity.getRoomInfo().displayMode;
                int displayModel2 = t1.getRoomInfo().displayMode;
                return displayModel1 - displayModel2;

            }
        });

        return childEntities;

    }

    /**
     * Puts the role info and role type into a ModifyFamilyRoleRequest, builds the socket message
     * through MessageFactory and sends it as a PendingRequest. The call returns at once and the
     * listener reports the outcome; this path calls neither procStart nor procComplete.
     */
    public void modifyFamilyRole(FamilyRoleInfo pFamilyRoleInfo,int pRoleType) {
        ModifyFamilyRoleRequest _request = new ModifyFamilyRoleRequest();
        _request.roleInfo = pFamilyRoleInfo;
        _request.setRoleType(pRoleType);
        ModifyFamilyRoleMessage _msg = MessageFactory.buildModifyFamilyRole(_request);
        PendingRequest _app_pending_request = new PendingRequest(_msg);
        SmartHomeSocketManager
                .getInstance()
                .sendRequest(_app_pending_request, new OnResponseListener<ModifyFamilyRoleResponseMessage>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ModifyFamilyRoleResponseMessage pModifyFamilyRoleResponseMessage) {
                        Log.i("info", "modifyFamilyRole success-----");
                        DevicePermissionSetActivity activity = getActivity();
                        ModifyFamilyRoleResponse response = pModifyFamilyRoleResponseMessage.getResponse();
                        // On success the screen closes, if getActivity still returns it.
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // On failure the error goes to procError and the screen stays open.
                        procError(e);
                        Log.i("info", "modifyFamilyRole onError-----");
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }



}
