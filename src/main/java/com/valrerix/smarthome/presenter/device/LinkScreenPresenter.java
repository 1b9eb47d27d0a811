/*
 * Builds the screen for linking a device to a screen device, using three background RxJava
 * pipelines that report to the activity on the main thread. loadDeviceEntity looks up the stored
 * device and then calls loadFloors. loadFloors hands the floors to the activity with floor index 0
 * placed first. loadScreenDevices reads the screen-capable devices for the current user and
 * family, removes duplicate device ids, and groups them into one ChildEntity per room for the
 * list. sendDeviceMessage sends the chosen device info over the socket and closes the activity
 * when the server accepts it. The two event handlers only mark the activity as needing an update.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceAttrEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceAttrEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.LinkScreenActivity;

import app.socket.request.ModifyDeviceInfoMessage;
import app.socket.response.ModifyDeviceInfoResponseMessage;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.core.notify.ProtocolCodes;
import app.event.DeviceInfoChangedEvent;
import app.model.group.DeviceHolder;
import app.prefs.UserPrefs;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkScreenPresenter extends AuthBasePresenter<LinkScreenActivity> {

    /**
     * Key under which the loadScreenDevices subscription is registered with the base presenter, so
     * it can be tracked and then released when the pipeline ends.
     */
    public static final String REQUEST_KEY = "requestUpdateScreenDeviceListView";

    public LinkScreenPresenter(LinkScreenActivity view) {
        super(view);
    }

    /**
     * 加载设备
     */
    public void loadDeviceEntity(DeviceEntity deviceEntity) {

        // Runs the lookup on a new thread and delivers the result on the main thread. The flow is
        // a chain: a found device is handed to the activity, and only then are the floors loaded.
        Observable.just(deviceEntity)
            .flatMap(new Function<DeviceEntity, ObservableSource<DeviceHolder>>() {
                @Override
                public ObservableSource<DeviceHolder> apply(DeviceEntity deviceEntity) throws Exception {

                    DeviceEntityDao deviceEntityDao = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao();
                    // Uses greenDAO unique(), which returns null when no row matches and throws
                    // when more than one matches. A throw arrives in onError and closes the
                    // activity.
                    DeviceEntity device = deviceEntityDao.queryBuilder()
                        .where(DeviceEntityDao.Properties.uidProperty.eq(deviceEntity.familyId),
                            DeviceEntityDao.Properties.familyIdProperty.eq(deviceEntity.role),
                            DeviceEntityDao.Properties.deviceIdProperty.eq(deviceEntity.deviceId))
                        .unique();

                    // The holder lets a missing device travel through the stream as a null field.
                    // RxJava does not allow null items, so the null could not be emitted directly.
                    return Observable.just(new DeviceHolder(device));
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<DeviceHolder>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(DeviceHolder deviceHolder) {
                    LinkScreenActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    DeviceEntity df = deviceHolder.device;
                    if (df == null) {

                        //cant find device
                        activity.finish();
                        return;
                    }

                    // The device is set on the activity before loadFloors runs, so the floor
                    // callback can rely on the device being present.
                    activity.setDeviceEntity(df);

                    //load the floors
                    loadFloors();
                }

                @Override
                public void onError(Throwable e) {
                    LinkScreenActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    activity.finish();
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * EventBus delivers this on the main thread. Nothing is reloaded here; the activity is only
     * flagged with the matching protocol code and decides later what to refresh.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {

        LinkScreenActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.setNeedUpdate(ProtocolCodes.DEVICE_INFO_CHANGED);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {

        LinkScreenActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
    }

    /**
     * Fire-and-forget request. The socket manager drives the listener through onStart, then one of
     * success, failure or error, then onComplete. The base presenter's proc* helpers handle
     * progress and error display for each stage.
     */
    public void sendDeviceMessage(long deviceId, DeviceInfoEntity deviceInfo) {
        ModifyDeviceInfoMessage request = MessageFactory.buildModifyDeviceInfoById(deviceId, deviceInfo);
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage resp) {
                LinkScreenActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // A successful modify response ends the linking flow by closing the screen.
                activity.finish();
            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage resp) {
                LinkScreenActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                procFailure(resp);
            }

            @Override
            public void onError(Exception e) {
                LinkScreenActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                procError(e);
            }

            @Override
            public void onComplete() {
                // This is the only callback that does not check for the activity first. It runs
                // whether or not the activity is still there, so the progress state started in
                // onStart is always closed.
                procComplete();
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * 加载设备
     */
    public void loadScreenDevices(long deviceId) {
        // Two chained stages run on a new thread. The first builds a filtered, sorted list of
        // screen devices. The second groups that list by room. The activity receives the groups on
        // the main thread.
        Observable.just(deviceId)
            .flatMap(new Function<Long, ObservableSource<List<DeviceInfoDto>>>() {
                @Override
                public ObservableSource<List<DeviceInfoDto>> apply(Long deviceId) throws Exception {

                    //查询屏幕设备attr
                    List<DeviceAttrEntity> deviceAttrEntities = ValreRixAppManager.instance().getAppComponent().getDeviceAttrEntityDao().queryBuilder()
                        .where(DeviceAttrEntityDao.Properties.screen.eq(1)).list();

                    // Collects the ids of every device whose attribute row has screen set to 1. If
                    // there are none, the in() clause matches nothing and the result is the
                    // no-data state.
                    List<Object> deviceIds = new ArrayList<>();
                    for (DeviceAttrEntity deviceAttrEntity : deviceAttrEntities) {
                        deviceIds.add(deviceAttrEntity.deviceId);
                    }

                    Long uid = UserPrefs.getInstance().getUid();
                    Integer familyId = UserPrefs.getInstance().getFamilyId();

                    List<DeviceInfoEntity> deviceInfoEntityList = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.uidProperty.eq(uid),
                            DeviceInfoEntityDao.Properties.familyIdProperty.eq(familyId),
                            DeviceInfoEntityDao.Properties.deviceIdProperty.in(deviceIds),
                            DeviceInfoEntityDao.Properties.statusProperty.eq(1))
                        .list();

                    // Sort key: subType, with 2 mapped to 0 so both sort first, then deviceId,
                    // then subId. For example, subTypes 1, 2 and 0 become keys 1, 0 and 0. The two
                    // devices with key 0 come first, ordered by deviceId, and the subType 1 device
                    // comes last.
                    Collections.sort(deviceInfoEntityList, new Comparator<DeviceInfoEntity>() {
                        @Override
                        public int compare(
                            DeviceInfoEntity d1,
                            DeviceInfoEntity d2) {
                            int c1 = d1.subType;
                            if (c1 == 2) {
                                c1 = 0;
                            }

                            int c2 = d2.subType;
                            if (c2 == 2) {
                                c2 = 0;
                            }

                            int rs = c1 - c2;
                            if (rs == 0) {
                                rs = d1.getDeviceId() - d2.getDeviceId();
                                if (rs == 0) {
                                    rs = d1.getSubId() - d2.getSubId();
                                }
                            }

                            return rs;
                        }
                    });

                    // Keeps only the first entry for each deviceId in sorted order. That is the
                    // entry with the lowest mapped subType, and then the lowest subId.
                    HashSet<Object> uniqueSet = new HashSet<>();
                    List<DeviceInfoDto> deviceInfoFilterList = new ArrayList<>();

                    for (DeviceInfoEntity deviceInfoEntity : deviceInfoEntityList) {

                        DeviceInfoDto deviceInfoDto = new DeviceInfoDto(deviceInfoEntity);

                        // An id of 0 means nothing was preselected, so every entry keeps its
                        // default selection. Otherwise only the entries whose deviceId equals the
                        // given id are marked selected.
                        if (deviceId != 0) {
                            deviceInfoDto.selected = (deviceInfoEntity.deviceId == deviceId.longValue());
                        }

                        if (!uniqueSet.contains(deviceInfoDto.deviceInfo.deviceId)) {
                            deviceInfoFilterList.add(deviceInfoDto);
                            uniqueSet.add(deviceInfoDto.deviceInfo.deviceId);
                        }
                    }

                    return Observable.just(deviceInfoFilterList);
                }
            })
            .flatMap(new Function<List<DeviceInfoDto>, ObservableSource<ArrayList<ChildEntity>>>() {
                @Override
                public ObservableSource<ArrayList<ChildEntity>> apply(List<DeviceInfoDto> deviceInfoList)
                    throws Exception {
                    ArrayList<ChildEntity> childrenData = new ArrayList<>();

                    Long uid = UserPrefs.getInstance().getUid();
                    Integer familyId = UserPrefs.getInstance().getFamilyId();

                    List<SortRoomInfoEntity> sortRoomInfoList = new ArrayList<>();

                    // Rooms for the current family and user, in ascending position order. They are
                    // used only to look up and resolve the room objects for the devices.
                    List<SortRoomInfoEntity> rooms = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder()
                        .where(SortRoomInfoEntityDao.Properties.familyIdProperty.eq(familyId),
                            SortRoomInfoEntityDao.Properties.uid.eq(uid))
                        .orderAsc(SortRoomInfoEntityDao.Properties.position)
                        .list();

                    //补充编号为0的房间
                    if (!rooms.contains(new SortRoomInfoEntity(0))) {
                        // Room code 0 is added so that devices resolving to room 0 can be grouped
                        // even without a stored row. Both this check and the indexOf below depend
                        // on SortRoomInfoEntity equality matching a room built from just its code.
                        rooms.add(new SortRoomInfoEntity(0));
                    }

                    //提取房间
                    for (DeviceInfoDto dto : deviceInfoList) {

                        // Group order is the order in which each room first appears in the sorted
                        // device list, not the room position order. The stored room object is used
                        // so the group carries its full data.
                        SortRoomInfoEntity room = new SortRoomInfoEntity(dto.resolveRoomId());

                        int index = rooms.indexOf(room);
                        if (index == -1) {
                            // A device whose room cannot be resolved is reported to the statistics
                            // service and left out of every group.
                            BaiduStatisticsAdapter
                                .recordException(ValreRixAppManager.instance().application(), new RuntimeException("房间找不到，一定要处理"));
                            continue;
                        }

                        if (!sortRoomInfoList.contains(room)) {
                            sortRoomInfoList.add(rooms.get(index));
                        }
                    }

                    for (int i = 0; i < sortRoomInfoList.size(); i++) {
                        SortRoomInfoEntity sortRoomInfoEntity = sortRoomInfoList.get(i);

                        // Each group starts with an empty label, is not expanded, and has an empty
                        // device list that the next loop fills.
                        ChildEntity childEntity = new ChildEntity(sortRoomInfoEntity, "", false, new ArrayList<DeviceInfoDto>());
                        childrenData.add(childEntity);
                    }

                    // 给列表填充设备
                    for (ChildEntity entity : childrenData) {
                        SortRoomInfoEntity currentRoom = entity.getRoom();
                        for (DeviceInfoDto deviceInfoEntity : deviceInfoList) {
                            // Matches by resolved room code, so every device whose room was found
                            // lands in exactly one group. Devices skipped above match no group.
                            if (deviceInfoEntity.resolveRoomId() == currentRoom.getRoomCode()) {
                                entity.getDevices().add(deviceInfoEntity);
                            }
                        }
                    }

                    return Observable.just(childrenData);
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<ArrayList<ChildEntity>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(REQUEST_KEY, d);
                }

                @Override
                public void onNext(ArrayList<ChildEntity> childEntities) {
                    LinkScreenActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    // An empty group list means no screen device had a resolvable room, or none
                    // exist. The activity then shows its empty state instead of the list.
                    if (childEntities.isEmpty()) {
                        activity.showNoDataState();
                    } else {
                        activity.buildParents(childEntities);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The stored disposable is released on error as well as on completion. Errors
                    // are otherwise dropped silently.
                    removeDispose(REQUEST_KEY);
                }

                @Override
                public void onComplete() {
                    removeDispose(REQUEST_KEY);
                }
            });
    }


    /**
     * Reads the current user's floors on the database scheduler, then orders them on the main
     * thread. Progress is started on subscribe and closed on either completion or error.
     */
    public void loadFloors() {
        // The generate callback emits one list and then completes, so the stream produces exactly
        // one item. A null query result is replaced by an empty list, because null cannot be
        // emitted.
        Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SortFloorInfoEntity>> e) throws Exception {

                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();

                List<SortFloorInfoEntity> sortFloorInfoEntityList = ValreRixAppManager.instance().getAppComponent()
                    .getSortFloorInfoEntityDao().queryBuilder()
                    .where(SortFloorInfoEntityDao.Properties.uid.eq(uid),
                        SortFloorInfoEntityDao.Properties.familyIdProperty.eq(familyId))
                    .orderAsc(SortFloorInfoEntityDao.Properties.created).build()
                    .list();


                e.onNext(sortFloorInfoEntityList == null ? new ArrayList<SortFloorInfoEntity>() : sortFloorInfoEntityList);

                e.onComplete();
            }
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
            .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
            .flatMap(new Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
                @Override
                public ObservableSource<List<SortFloorInfoEntity>> apply(List<SortFloorInfoEntity> floors) throws Exception {
                    // A pass-through stage; the list reaches the main thread unchanged.
                    return Observable.just(floors);
                }
            }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<SortFloorInfoEntity>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    procStart();
                }

                @Override
                public void onError(Throwable e) {
                    procComplete();
                }

                @Override
                public void onComplete() {
                    procComplete();
                }

                @Override
                public void onNext(List<SortFloorInfoEntity> floorInfoEntities) {
                    LinkScreenActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    // Sorts by descending floor index. For example, indices 0, 2 and 1 become 2, 1
                    // and 0, and the step below moves index 0 to the front, giving 0, 2, 1.
                    Collections.sort(floorInfoEntities, new Comparator<SortFloorInfoEntity>() {
                        @Override
                        public int compare(SortFloorInfoEntity sortFloorInfoEntity, SortFloorInfoEntity sortFloorInfoEntity2) {
                            return sortFloorInfoEntity2.getFloorIndex() - sortFloorInfoEntity.getFloorIndex();
                        }
                    });

                    //找到序号为0的楼层并移动到第一
                    SortFloorInfoEntity homeInfoEntity = new SortFloorInfoEntity();

                    // If several floors have index 0, the last one in sorted order is the one
                    // moved to the front.
                    for (SortFloorInfoEntity sortFloorInfoEntity : floorInfoEntities) {
                        if (sortFloorInfoEntity.getFloorIndex() == 0) {
                            homeInfoEntity = sortFloorInfoEntity;
                        }
                    }

                    // If no floor has index 0, the fresh placeholder isn't in the list, so indexOf
                    // gives -1 and the list is left in its sorted order.
                    int homeIndex = floorInfoEntities.indexOf(homeInfoEntity);
                    if (homeIndex >= 0) {
                        floorInfoEntities.remove(homeIndex);
                        floorInfoEntities.add(0, homeInfoEntity);
                    }

                    activity.onFloorsLoaded(floorInfoEntities);
                }
            });
    }
}
