/*
 * Presenter for the gateway list editing screen: it sends a gateway control request over the
 * socket connection, builds room groups of devices from the local database, loads floors, and
 * turns event-bus events into update requests on the screen. Database work runs on the data
 * manager's database scheduler, and results reach the activity on the Android main thread. Each
 * callback fetches the activity again through getActivity() and does nothing when it is null, so a
 * screen that has gone away is never touched. buildChildEntities reads the uid and family id
 * stored in UserPrefs at the moment it runs.
 */
package com.valrerix.smarthome.presenter.gateway;

import android.text.TextUtils;
import android.util.Log;

import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceAddUpdatedEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.SceneCondTaskAddedSuccessEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.CtrlGatewayRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.gateway.GatewayListEditActivity;
import com.valrerix.smarthome.utils.Tools;

import app.socket.response.CtrlGatewayResponseMessage;
import app.socket.request.CtrlGatewayMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.ApplianceInfoChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.ValueEvent;
import app.event.DeviceInfoChangedEvent;
import app.prefs.UserPrefs;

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

public class GatewayListEditPresenter extends AuthBasePresenter<GatewayListEditActivity> {

    public GatewayListEditPresenter(GatewayListEditActivity activity) {
        super(activity);
    }

    /**
     * Wraps the four arguments in a CtrlGatewayRequest, turns it into a socket message through
     * MessageFactory and sends it as a PendingRequest. The call returns at once, and the outcome
     * arrives later on the listener.
     */
    public void controlGateway(long gatewayId, int keyId, int value, String senseSum){
        Log.i("info", "---keyId---"+keyId+"--gatewayId---"+gatewayId
                +"---value--"+value+"----value1--"+senseSum);
        CtrlGatewayRequest request = new CtrlGatewayRequest();
        request.setGatewayId(gatewayId);
        request.setKeyId(keyId);
        request.setValue(value);
        request.setSenseSum(senseSum);
        CtrlGatewayMessage message = MessageFactory.buildCtrlGateway(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlGatewayResponseMessage>() {
            @Override
            public void onFailure(CtrlGatewayResponseMessage message) {
                super.onFailure(message);
            }

            @Override
            public void onSuccess(CtrlGatewayResponseMessage message) {
                super.onSuccess(message);
                // The screen is closed only after the server reports success; failure and error
                // keep it open and leave handling to the OnResponseListener base methods.
                GatewayListEditActivity activity = getActivity();
                if (activity != null){
                    activity.finish();
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }
        });
    }
    /**
     * Asynchronous wrapper around buildChildEntities: the arguments are boxed into an Object[] so
     * they can travel through the stream, then unpacked on the database scheduler.
     */
    public void loadChildren(final int who, final int action, final SceneInfoEntity sceneInfoEntity, final ApplianceInfoEntity applianceInfoEntity, final DeviceInfoDto deviceInfoDto, final int eventType) {
        // The observeOn before flatMap moves the unpacking and every database query in
        // buildChildEntities off the calling thread; the second observeOn brings the result back
        // to the main thread for the activity.
        Observable.just(new Object[]{who, action, sceneInfoEntity, applianceInfoEntity, deviceInfoDto, eventType})
                .observeOn(ValreRixAppManager.instance().getDataManager().getDbScheduler())
                .flatMap(new Function<Object[], ObservableSource<List<ChildEntity>>>() {
                    @Override
                    public ObservableSource<List<ChildEntity>> apply(Object[] objects) throws Exception {
                        // Indices follow the array built above: 0 who, 1 action, 2 scene, 3
                        // appliance, 4 device, 5 event type. Reordering that array needs the same
                        // change here.
                        int $who = ((Integer) objects[0]).intValue();
                        int $action = ((Integer) objects[1]).intValue();
                        SceneInfoEntity $sceneInfoEntity = objects[2] != null ? (SceneInfoEntity) objects[2] : null;
                        ApplianceInfoEntity $applianceInfoEntity = objects[3] != null ? (ApplianceInfoEntity) objects[3] : null;
                        DeviceInfoDto $deviceInfoEntity = objects[4] != null ? (DeviceInfoDto) objects[4] : null;
                        int $eventType = objects[5] != null ? ((Integer) objects[5]).intValue() : -1;
                        return Observable.just(buildChildEntities($who, $action, $sceneInfoEntity, $applianceInfoEntity,
                                $deviceInfoEntity, $eventType));
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChildEntity>>() {
                    @Override
                    public void accept(List<ChildEntity> childEntities) throws Exception {
                        // buildGroups receives the grouped list on the main thread, and an empty
                        // list is passed on as well.
                        GatewayListEditActivity activity = getActivity();
                        if (activity != null) {
                            activity.buildGroups(childEntities);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception thrown while querying or grouping ends here, and the
                        // screen is closed instead of showing a partial list.
                        GatewayListEditActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Builds one ChildEntity per room, each holding that room's devices. Devices are collected
     * only when who is 1 and action is 1. Otherwise the device list stays empty, and because rooms
     * are taken from the devices, the result is then empty too. The steps are: query devices, sort
     * them by name, find each device's room, create the groups, fill them, and sort the groups by
     * displayMode.
     */
    public ArrayList<ChildEntity> buildChildEntities(final int who, final int action, final SceneInfoEntity sceneInfoEntity, final ApplianceInfoEntity applianceInfoEntity, final DeviceInfoDto deviceItem, final int eventType) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceInfoDto> deviceInfoEntities = new ArrayList<>();
        if (who == 1) {
            AbstractDao<DeviceInfoEntity, Long> deviceInfoEntityDao = (AbstractDao<DeviceInfoEntity, Long>) ValreRixAppManager.instance().getDataManager().getDeviceInfoEntityDao();
            AbstractDao<DeviceEntity, Long> deviceDao = (AbstractDao<DeviceEntity, Long>) ValreRixAppManager.instance().getDataManager().getDeviceEntityDao();
            DeviceEntity deviceEntity;
            List<DeviceInfoEntity> queryDeviceInfoEntities = new ArrayList<>();
            // Only action 1 runs the device info query; for any other action the loop below
            // iterates over an empty list.
            if (action == 1) {
                queryDeviceInfoEntities = deviceInfoEntityDao
                        .queryBuilder().where(DeviceInfoEntityDao.Properties.uidProperty.eq(uid)
                                , DeviceInfoEntityDao.Properties.familyIdProperty.eq(familyId)
                        ).build().list();
            }
            // For each stored device info, the matching DeviceEntity is looked up by uid, family
            // id and device id. limit(1) together with greenDAO's unique() takes at most one row,
            // so duplicate device rows do not make the query throw.
            for (DeviceInfoEntity infoEntity : queryDeviceInfoEntities) {
                deviceEntity = deviceDao.queryBuilder()
                        .where(DeviceEntityDao.Properties.uidProperty.eq(uid)
                                , DeviceEntityDao.Properties.familyIdProperty.eq(familyId)
                                , DeviceEntityDao.Properties.deviceIdProperty.eq(infoEntity.deviceId))
                        .limit(1)
                        .unique();
                // devices in state 2 are skipped
                if (deviceEntity == null || deviceEntity.getState() != 2) {
                    queryDevices(uid, familyId, infoEntity.deviceId);
                    // Device infos with sub type 13 are left out even when their device passes the
                    // state check. A device info with no DeviceEntity row at all is kept.
                    if (infoEntity.getSubType() != 13) {
                        deviceInfoEntities.add(new DeviceInfoDto(infoEntity));
                    }
                }
            }
        }
        // Entries whose normalized name is empty go after all named entries, and two empty names
        // compare equal. All other entries are compared by the lower-cased result of
        // StringUtils2.toSortKey. For example, with one empty name and two non-empty names, the
        // empty one ends up last whatever the other two are.
        Collections.sort(deviceInfoEntities, new Comparator<DeviceInfoDto>() {
            @Override
            public int compare(DeviceInfoDto lhs, DeviceInfoDto rhs) {
                String lhsName = lhs.getName();
                String rhsName = rhs.getName();
                String lhsNormalizedName = Tools.normalizeText(lhsName);
                String rhsNormalizedName = Tools.normalizeText(rhsName);

                if (TextUtils.isEmpty(lhsNormalizedName) && TextUtils.isEmpty(rhsNormalizedName)) {
                    return 0;
                }

                if (!TextUtils.isEmpty(lhsNormalizedName) && TextUtils.isEmpty(rhsNormalizedName)) {
                    return -1;
                }

                if (TextUtils.isEmpty(lhsNormalizedName) && !TextUtils.isEmpty(rhsNormalizedName)) {
                    return 1;
                }

                // Lower-casing the sort keys makes the comparison ignore case. Two keys that
                // differ only in case compare equal and keep their query order, because
                // Collections.sort is stable.
                lhsNormalizedName = StringUtils2.toSortKey(lhsNormalizedName, "");
                rhsNormalizedName = StringUtils2.toSortKey(rhsNormalizedName, "");
                return lhsNormalizedName.toLowerCase().compareTo(rhsNormalizedName.toLowerCase());
            }
        });
        ArrayList<ChildEntity> list = new ArrayList<>();
        List<SortRoomInfoEntity> roomInfoEntities = new ArrayList<>();

        // All stored rooms of the current user and family are loaded once, so each device's room
        // is found by indexOf in memory instead of by one query per device.
        List<SortRoomInfoEntity> allSortRoomInfoEntities = ValreRixAppManager.instance().getDataManager().getSortRoomInfoEntityDao()
                .queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.familyIdProperty.eq(familyId)
                        , SortRoomInfoEntityDao.Properties.uidProperty.eq(uid))
                .list();
        // A room built from code 0 is added when contains finds no equal entry, so a lookup built
        // from room 0 can still match a group.
        if (!allSortRoomInfoEntities.contains(new SortRoomInfoEntity(0))) {
            allSortRoomInfoEntities.add(new SortRoomInfoEntity(0));
        }
        // Each device's room is looked up with a probe built from resolveRoomId(). Rooms are
        // collected in the order the name-sorted devices first mention them, so the group order
        // before the final sort follows device names.
        for (DeviceInfoDto deviceInfoEntity : deviceInfoEntities) {
            SortRoomInfoEntity entity = new SortRoomInfoEntity(deviceInfoEntity.resolveRoomId());
            int indexOfAllSortRoomInfoEntities = allSortRoomInfoEntities.indexOf(entity);
            // A device whose room is not among the stored rooms is reported through
            // BaiduStatisticsAdapter as an exception and skipped here. It stays in the device
            // list, but since its room gets no group it is normally not shown.
            if (indexOfAllSortRoomInfoEntities == -1) {
                RuntimeException crash = new RuntimeException("房间找不到，一定要处理");
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), crash);
                continue;
            }

            // The stored room instance, not the probe, is added, so groups carry the full room
            // data. contains() keeps each room only once when several devices share it.
            if (!roomInfoEntities.contains(entity)) {
                roomInfoEntities.add(allSortRoomInfoEntities.get(indexOfAllSortRoomInfoEntities));
            }
        }
        // Each room becomes a ChildEntity with an empty title, a false flag and its own device
        // list.
        for (int i = 0; i < roomInfoEntities.size(); i++) {
            SortRoomInfoEntity roomInfoEntity = roomInfoEntities.get(i);
            ArrayList<DeviceInfoDto> deviceInfos = new ArrayList<>();
            // With action 2, every room except code 0 first gets two fixed entries built from the
            // room with indices 0 and 1. These stay ahead of the real devices that are appended
            // below.
            if (action == 2 && roomInfoEntity.roomCode != 0) {
                deviceInfos.add(new DeviceInfoDto(roomInfoEntity, "温度", 0));
                deviceInfos.add(new DeviceInfoDto(roomInfoEntity, "光照", 1));
            }
            list.add(new ChildEntity(roomInfoEntity, "", false,
                    deviceInfos));
        }
        // Devices are attached by comparing resolveRoomId() with the room code. Because the device
        // list is already name-sorted, the devices inside each group keep that order. Every device
        // is checked against every group, so the cost is groups times devices.
        for (ChildEntity entity : list) {
            SortRoomInfoEntity roomInfoEntity = entity.getRoom();
            for (DeviceInfoDto deviceInfoEntity : deviceInfoEntities) {
                if (deviceInfoEntity.resolveRoomId() == roomInfoEntity.getRoomCode()) {
                    entity.getDevices().add(deviceInfoEntity);
                }
            }
        }
        // Groups are ordered by ascending displayMode. Collections.sort is stable, so groups with
        // the same displayMode keep the order produced by the loop above.
        Collections.sort(list, new Comparator<ChildEntity>() {
            @Override
            public int compare(ChildEntity lhs, ChildEntity rhs) {
                return lhs.getRoom().displayMode - rhs.getRoom().displayMode;
            }
        });
        return list;
    }

    /**
     * Returns every DeviceEntity row of the given user and family whose device id equals
     * applianceId. greenDAO's list() gives an empty list when no row matches.
     */
    public List<DeviceEntity> queryDevices(final long uid, final int familyId, final int applianceId) {
        return ValreRixAppManager.instance().getDataManager().getDeviceEntityDao().queryBuilder().where(DeviceEntityDao.Properties.uidProperty.eq(uid)
                , DeviceEntityDao.Properties.familyIdProperty.eq(familyId)
                , DeviceEntityDao.Properties.deviceIdProperty.eq(applianceId)).build().list();
    }

    /**
     * Loads the floors of the current user and family, reorders them on the main thread and hands
     * them to updateFloors, wrapping the work in procStart and procComplete.
     */
    public void loadFloors() {
        // generate calls this consumer once per request. The onComplete right after the single
        // onNext ends the stream, so only one list is emitted. The query runs on the database
        // scheduler and already sorts by sortIndex ascending.
        Observable<List<SortFloorInfoEntity>> observable = Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SortFloorInfoEntity>> listEmitter) throws Exception {
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                List<SortFloorInfoEntity> floors = ValreRixAppManager.instance().getDataManager().getSortFloorInfoEntityDao().queryBuilder()
                        .where(SortFloorInfoEntityDao.Properties.uidProperty.eq(uid),
                                SortFloorInfoEntityDao.Properties.familyIdProperty.eq(familyId))
                        .orderAsc(SortFloorInfoEntityDao.Properties.sortIndexProperty)
                        .build().list();
                // Guards the emission, because passing null to onNext is an error in RxJava 2.
                if (floors == null) {
                    floors = new ArrayList<>();
                }
                listEmitter.onNext(floors);
                listEmitter.onComplete();
            }
        })
                .subscribeOn(ValreRixAppManager.instance().getDataManager().getDbScheduler())
                .observeOn(ValreRixAppManager.instance().getDataManager().getDbScheduler())
                .flatMap(new Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SortFloorInfoEntity>> apply(List<SortFloorInfoEntity> sortFloorInfoEntities) throws Exception {
                        return Observable.just(sortFloorInfoEntities);
                    }
                });
        // procStart runs as soon as the observer subscribes, and procComplete runs on either
        // completion or error, so the start and end calls stay paired.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SortFloorInfoEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                procStart();
            }

            @Override
            public void onNext(List<SortFloorInfoEntity> sortFloorInfoEntities) {
                GatewayListEditActivity activity = getActivity();
                if (activity != null) {
                    // Re-sorts by floorIndex descending, replacing the sortIndex order from the
                    // query. Example: indices 1, 0, 2, -1 become 2, 1, 0, -1, and the step below
                    // turns them into 0, 2, 1, -1.
                    Collections.sort(sortFloorInfoEntities, new Comparator<SortFloorInfoEntity>() {
                        @Override
                        public int compare(SortFloorInfoEntity lhs, SortFloorInfoEntity rhs) {
                            return rhs.getFloorIndex() - lhs.getFloorIndex();
                        }
                    });
                    // Starts from a fresh placeholder. The loop replaces it with the last floor
                    // whose index is 0, and only that floor is moved to the front.
                    SortFloorInfoEntity sortFloorInfoEntity = new SortFloorInfoEntity();
                    for (SortFloorInfoEntity floor : sortFloorInfoEntities) {
                        if (floor.getFloorIndex() == 0) {
                            sortFloorInfoEntity = floor;
                        }
                    }
                    // When indexOf finds the chosen floor, it is removed and re-inserted at
                    // position 0; when indexOf returns -1, the sorted order is left as it is.
                    int zeroFloorPosition = sortFloorInfoEntities.indexOf(sortFloorInfoEntity);
                    if (zeroFloorPosition != -1) {
                        sortFloorInfoEntities.remove(zeroFloorPosition);
                        sortFloorInfoEntities.add(0, sortFloorInfoEntity);
                    }

                    // The list was reordered in place before being passed, and this happens only
                    // while the activity exists.
                    activity.updateFloors(sortFloorInfoEntities);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are not reported to the screen; only the progress state is closed.
                procComplete();
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }

    /**
     * Each handler below runs on the main thread and returns early when the activity is gone.
     * Otherwise it passes a protocol code to setNeedUpdate, either bare or wrapped in a
     * CodedResponse carrying event data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAddUpdatedEvent(DeviceAddUpdatedEvent event) {
        GatewayListEditActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.CODE_41);
    }

    /**
     * Unlike the bare-code handlers, this one passes the event object itself along under CODE_40.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        GatewayListEditActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_40);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    /**
     * Only the event's value field is forwarded, boxed as an Integer, under CODE_38.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent valueEvent) {
        GatewayListEditActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_38);
        response.add(Integer.valueOf(valueEvent.value));
        activity.setNeedUpdate(response);
    }

    /**
     * The deletion event is forwarded whole under CODE_36.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        GatewayListEditActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_36);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    /**
     * No event data is carried; only CODE_32 is passed, in the same way the device-added handler
     * passes CODE_41.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        GatewayListEditActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    /**
     * Only the event's notification field is forwarded, not the event itself, under CODE_217.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        GatewayListEditActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_217);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    /**
     * A successful scene condition or task addition closes this screen directly instead of
     * requesting an update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneCondTaskAddedSuccessEvent(SceneCondTaskAddedSuccessEvent event) {
        GatewayListEditActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
    }
}
