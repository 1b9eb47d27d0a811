/*
 * Builds the light lists used to link lights to a scene, and forwards device, room and scene
 * changes to the activity. buildDeviceGroups and buildChildEntities read the signed-in user's
 * family devices of type 1 whose sceneId is 0 or the given scene's id, and sort them by name.
 * buildChildEntities groups them by room plus a group with room code -1 for devices with a
 * non-zero sceneId, while buildDeviceGroups keeps only that -1 group. loadDeviceGroups and
 * loadChildEntities run those builders off the main thread and hand the result to the activity,
 * and loadFloors does the same for floors, adding a linked pseudo floor. modifyAppliance and
 * bindDevice send socket requests whose lifecycle goes to the base presenter's proc handlers, and
 * the @Subscribe methods turn bus events into protocol codes for the activity's setNeedUpdate.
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
import com.valrerix.smarthome.event.IconsUpdatedEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.event.SceneCondTaskAddedSuccessEvent;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.scenes.SceneRelationLightListActivity;
import com.valrerix.smarthome.utils.Tools;

import app.text.StringUtils2;
import app.socket.response.ModifyApplianceResponseMessage;
import app.socket.response.ModifyDeviceInfoResponseMessage;
import app.socket.request.ModifyApplianceMessage;
import app.socket.request.ModifyDeviceInfoMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.event.CodeEvent;
import app.event.RoomInfoChangedEvent;
import app.event.LongHolder;
import app.event.SceneInfoChangedEvent;
import app.event.DevicePairHolder;
import app.event.DeviceDelUpdatedEvent;
import app.event.ValueEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.SortRoomInfoEvent;
import app.prefs.UserPrefs;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;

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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Presenter tied to SceneRelationLightListActivity. Callbacks that use the activity's result
 * methods first fetch it with getActivity() and return early on null, so work that finishes after
 * the screen is gone is dropped.
 */
public class SceneRelationLightListPresenter extends AuthBasePresenter<SceneRelationLightListActivity> {
    public SceneRelationLightListPresenter(SceneRelationLightListActivity activity) {
        super(activity);
    }


    /**
     * Sends a brightness and colour temperature change for one appliance, with modify type 2 and
     * the appliance id taken from entity, over the shared socket manager. Only a successful
     * response closes the screen; start, failure, completion and error go to procStart,
     * procFailure, procComplete and procError.
     */
    public void modifyAppliance(int brightness, int colorTemp, int ctrlType, ApplianceInfoEntity entity) {

        ModifyApplianceRequest data = new ModifyApplianceRequest();
        data.setModifyType(2);
        data.setBrightness(brightness);
        data.setColorTemp(colorTemp);
        data.setApplianceId(entity.getId());

        ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(data);
        PendingRequest pendingRequest = new PendingRequest(message);

        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onFailure(ModifyApplianceResponseMessage message) {
                procFailure(message);
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage response) {
                // getActivity() can be null if the activity went away while the request was
                // pending; then the success is ignored.
                SceneRelationLightListActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                activity.finish();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }
        });
    }



    /**
     * Returns the groups for the grouped view. roomList only ever receives the linked entry with
     * room code -1 in this method, so the result is either a single group holding this scene's
     * devices or an empty list when none qualify.
     */
    public ArrayList<DeviceListGroupEntity> buildDeviceGroups(SceneInfoEntity sceneInfoEntity) {
        // uid and familyId are read from UserPrefs on every call, so the lists reflect whoever is
        // signed in when the build runs.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceInfoDto> deviceInfoList = new ArrayList<>();

        QueryBuilder<DeviceInfoEntity> qb = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder();
        // sceneId.in(0, sceneId) keeps devices with sceneId 0 plus those carrying this scene's id;
        // devices carrying another scene's id never reach the lists.
        List<DeviceInfoEntity> deviceInfoEntityList =
                qb.where(DeviceInfoEntityDao.Properties.uid.eq(uid),
                        DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.sceneId.in(0, sceneInfoEntity.sceneId),
                        DeviceInfoEntityDao.Properties.deviceType.eq(1) )
                        .build().list();

        for (DeviceInfoEntity deviceInfoEntity : deviceInfoEntityList) {
            DeviceInfoDto deviceInfoDto = new DeviceInfoDto(deviceInfoEntity);
            deviceInfoList.add(deviceInfoDto);
        }

        // 对设备进行排序
        Collections.sort(deviceInfoList, new Comparator<DeviceInfoDto>() {

            @Override
            public int compare(DeviceInfoDto lhs, DeviceInfoDto rhs) {
                // Names are normalized first. An empty name sorts after any non-empty one, and two
                // empty names tie; for example, "Desk" against an empty name returns -1, so "Desk"
                // comes first. Non-empty names are compared by their lower-cased StringUtils2 sort
                // keys.
                String strA = Tools.normalizeText(lhs.getName());
                String strB = Tools.normalizeText(rhs.getName());

                if (TextUtils.isEmpty(strA) && TextUtils.isEmpty(strB)) {
                    return 0;
                } else if (!TextUtils.isEmpty(strA) && TextUtils.isEmpty(strB)) {
                    return -1;
                } else if (TextUtils.isEmpty(strA) && !TextUtils.isEmpty(strB)) {
                    return 1;
                } else {
                    strA = StringUtils2.toSortKey(strA, "");
                    strB = StringUtils2.toSortKey(strB, "");

                    return strA.toLowerCase().compareTo(strB.toLowerCase());
                }
            }

        });

        // roomList collects the rooms that will get a group, while roomInfoList holds the family's
        // rooms from the database and is used only for lookups.
        ArrayList<DeviceListGroupEntity> deviceListGroupEntities = new ArrayList<>();
        List<SortRoomInfoEntity> roomList = new ArrayList<>();

        List<SortRoomInfoEntity> roomInfoList = ValreRixAppManager.instance().getAppComponent()
                .getSortRoomInfoEntityDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.familyId.eq(familyId),
                        SortRoomInfoEntityDao.Properties.uid.eq(uid)).list();
        // contains and indexOf here match entries against SortRoomInfoEntity instances built from
        // a room code alone. Adding room 0 when it is absent lets devices with room 0 resolve
        // instead of being reported as missing.
        if (!roomInfoList.contains(new SortRoomInfoEntity(0))) {
            roomInfoList.add(new SortRoomInfoEntity(0));  // 增加未归类房间
        }

        // 找出设备对应的房间
        int len = deviceInfoList.size();


        // Looks up each device's room among the family's rooms. A device whose room is not found
        // is reported as an exception through BaiduStatisticsAdapter and is otherwise left out of
        // the room lookup.
        for (int i = 0; i < len; i++) {
            DeviceInfoDto deviceInfoDto = deviceInfoList.get(i);
            // resolveRoomId supplies the room code for the probe entity, so the lookup depends
            // only on that code.
            SortRoomInfoEntity desRoomInfo = new SortRoomInfoEntity(deviceInfoDto.resolveRoomId());

            int index = roomInfoList.indexOf(desRoomInfo);
            if (index == -1) {
                // 意味着房间不属于这个家庭
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("房间找不到，一定要处理"));

            } else {
                if (!roomList.contains(desRoomInfo)) {
                    if (deviceInfoDto.deviceInfo == null) {

                        continue;
                    }
                    if (deviceInfoDto.deviceInfo.reportTime == 0L) {
                        // 此处不加入房间
                    }
                }
            }
        }
        // The linked entry is the only one added to roomList in this method.
        roomList.add(new SortRoomInfoEntity(-1, "已关联", -1));
        int roomListSize = roomList.size();

        // Each room in roomList gets a group with a fresh, empty device list that the
        // classification below fills.
        for (int i = 0; i < roomListSize; i++) {
            SortRoomInfoEntity sortRoomInfoEntity = roomList
                    .get(i);

            final DeviceListGroupEntity deviceListGroupEntity =
                    new DeviceListGroupEntity(sortRoomInfoEntity, "", false, new ArrayList<DeviceInfoDto>());

            deviceListGroupEntities.add(deviceListGroupEntity);
        }

        // 归类
        for (DeviceListGroupEntity deviceListGroupEntity : deviceListGroupEntities) {
            SortRoomInfoEntity currRoomInfo = deviceListGroupEntity.getRoomInfo();

            for (DeviceInfoDto deviceIce : deviceInfoList) {
                // A device goes into the -1 group when its sceneId is non-zero, which under the
                // query means it equals this scene's id, and its reportTime is 0. The other branch
                // adds nothing.
                if (currRoomInfo.getRoomCode() == -1) {
                    if (deviceIce.deviceInfo.sceneId != 0) {
                        if (deviceIce.deviceInfo.reportTime == 0L) {
                            deviceListGroupEntity.getDeviceList().add(deviceIce);
                        }
                    }
                } else if (deviceIce.deviceInfo.sceneId == 0 && deviceIce.resolveRoomId() == currRoomInfo.getRoomCode() &&
                        deviceIce.deviceInfo.reportTime == 0L) {
                    // 此处不加入设备
                }
            }
        }

        // 按排序先后安排
        Collections.sort(deviceListGroupEntities, new Comparator<DeviceListGroupEntity>() {

            @Override
            public int compare(DeviceListGroupEntity lhs, DeviceListGroupEntity rhs) {
                // Groups are ordered by ascending sortWeight. The subtraction gives the right sign
                // only while the difference of two weights fits in an int.
                return lhs.getRoomInfo().sortWeight - rhs.getRoomInfo().sortWeight;
            }
        });
        //已关联提前
        DeviceListGroupEntity deviceListGroupEntity = null;
        // Remembers the -1 group, the last one if there are several, and swaps it to index 0 so
        // the linked devices lead the list.
        for (int i = 0; i < deviceListGroupEntities.size(); i++) {
            if (deviceListGroupEntities.get(i).getRoomInfo().getRoomCode() == -1) {
                deviceListGroupEntity = deviceListGroupEntities.get(i);
            }
        }
        if (deviceListGroupEntity != null) {
            Collections.swap(deviceListGroupEntities, deviceListGroupEntities.indexOf(deviceListGroupEntity), 0);
        }
        // The linked entry is always added to roomList, so the list has an element at index 0
        // here. That leading group is dropped when it has no devices.
        DeviceListGroupEntity deviceListGroupEntity1 = deviceListGroupEntities.get(0);
        if (deviceListGroupEntity1.getDeviceList() != null) {
            if (deviceListGroupEntity1.getDeviceList().isEmpty()) {
                deviceListGroupEntities.remove(0);
            }
        }

        return deviceListGroupEntities;
    }

    /**
     * Builds the room-grouped child list on a new thread and passes it to showLights on the main
     * thread. If building throws, the activity is finished.
     */
    public void loadChildEntities(SceneInfoEntity entity) {
        Observable.just(entity)
                .flatMap(new Function<SceneInfoEntity, ObservableSource<List<ChildEntity>>>() {

                    @Override
                    public ObservableSource<List<ChildEntity>> apply(SceneInfoEntity sceneInfoEntity) throws Exception {
                        // Because buildChildEntities runs inside flatMap, its database reads
                        // happen on the newThread scheduler set by subscribeOn, not on the
                        // caller's thread.
                        return Observable.just(buildChildEntities(sceneInfoEntity));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChildEntity>>() {
                    @Override
                    public void accept(List<ChildEntity> deviceListGroupEntities) throws Exception {
                        SceneRelationLightListActivity activity = getActivity();
                        if (activity != null) {
                            activity.showLights(deviceListGroupEntities);
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any throwable from the build, such as a failed database query, ends the
                        // screen. The error itself is not passed on.
                        BaseActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Same pipeline as loadChildEntities, but it runs buildDeviceGroups and delivers the result to
     * showGroups.
     */
    public void loadDeviceGroups(SceneInfoEntity entity) {
        Observable.just(entity)
                .flatMap(new Function<SceneInfoEntity, ObservableSource<List<DeviceListGroupEntity>>>() {

                    @Override
                    public ObservableSource<List<DeviceListGroupEntity>> apply(SceneInfoEntity sceneInfoEntity) throws Exception {
                        return Observable.just(buildDeviceGroups(sceneInfoEntity));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DeviceListGroupEntity>>() {
                    @Override
                    public void accept(List<DeviceListGroupEntity> deviceListGroupEntities) throws Exception {
                        SceneRelationLightListActivity activity = getActivity();
                        if (activity != null) {
                            activity.showGroups(deviceListGroupEntities);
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
     * The handlers below are marked ThreadMode.MAIN, so they run on the main thread. Each sends a
     * protocol code to the activity, either alone or inside a CodedResponse that carries data from
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAddUpdatedEvent(DeviceAddUpdatedEvent event) {
        SceneRelationLightListActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.setNeedUpdate(ProtocolCodes.CODE_41);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        SceneRelationLightListActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The whole DeviceDelUpdatedEvent is carried in the response together with CODE_36.
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_36);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent event) {
        SceneRelationLightListActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_38);
        // Only event.value is carried with CODE_38, not the ValueEvent itself.
        response.add(event.value);

        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        SceneRelationLightListActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_40);
        response.add(event);
        activity.setNeedUpdate(response);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        SceneRelationLightListActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIconsUpdatedEvent(IconsUpdatedEvent event) {
        SceneRelationLightListActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Icon changes go through addNewWorkTaskEvent with the short value of CODE_15, not through
        // setNeedUpdate.
        activity.addNewWorkTaskEvent(ProtocolCodes.CODE_15.shortValue());
    }

    /**
     * Receives DevicePairHolder events, such as the one bindDevice posts after a successful link,
     * and forwards the holder under CODE_211.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightLinkedSceneEvent(DevicePairHolder holder) {
        SceneRelationLightListActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_211);
        response.add(holder);

        activity.setNeedUpdate(response);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomAddedUpdatedEvent(SortRoomInfoEvent event) {
        SceneRelationLightListActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_54);
        // The room entity from the event travels with CODE_54.
        codedResponse.add(event.roomInfo);

        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDeletedUpdatedEvent(CodeEvent event) {
        SceneRelationLightListActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_55);
        // Only the event's code travels with CODE_55.
        codedResponse.add(event.code);

        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent event) {
        SceneRelationLightListActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_58);
        codedResponse.add(event.notification);

        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(RoomUpdatedEvent event) {
        SceneRelationLightListActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.setNeedUpdate(ProtocolCodes.CODE_53);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneCondTaskAddedSuccessEvent(SceneCondTaskAddedSuccessEvent event) {
        SceneRelationLightListActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // A successful condition or task add closes this screen rather than asking for a refresh.
        activity.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder event) {
        SceneRelationLightListActivity activity =getActivity();
        if (activity == null) {
            return;
        }

        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_105);
        // The LongHolder's value is forwarded with CODE_105.
        codedResponse.add(event.value);

        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneInfoChangedEvent(SceneInfoChangedEvent event) {
        SceneRelationLightListActivity activity =getActivity();
        if (activity == null) {
            return;
        }

        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_101);
        codedResponse.add(event.notification);

        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneUpdateEvent(SceneUpdateEvent event) {
        SceneRelationLightListActivity activity =getActivity();

        if (activity == null) {
            return;
        }

        activity.setNeedUpdate(ProtocolCodes.CODE_100);
    }

    /**
     * Returns the groups for the room-by-room light list. It uses the same device query and name
     * ordering as buildDeviceGroups, but creates a group for each room that holds a qualifying
     * device, plus the linked -1 group. Groups are ordered by displayMode with the linked group
     * moved to the front, and then passes remove groups whose device list is empty.
     */
    public ArrayList<ChildEntity> buildChildEntities(SceneInfoEntity sceneInfoEntity) {

        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceInfoDto> deviceInfoList = new ArrayList<>();

        QueryBuilder<DeviceInfoEntity> qb = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder();
        List<DeviceInfoEntity> deviceInfoEntityList =
                qb.where(DeviceInfoEntityDao.Properties.uid.eq(uid),
                        DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.sceneId.in(0, sceneInfoEntity.sceneId),
                        DeviceInfoEntityDao.Properties.deviceType.eq(1) )
                        .build().list();


        for (DeviceInfoEntity deviceInfoEntity : deviceInfoEntityList) {
            DeviceInfoDto deviceInfoDto = new DeviceInfoDto(deviceInfoEntity);
            deviceInfoList.add(deviceInfoDto);
        }

        // 对设备进行排序
        Collections.sort(deviceInfoList, new Comparator<DeviceInfoDto>() {

            @Override
            public int compare(DeviceInfoDto lhs, DeviceInfoDto rhs) {
                String strA = Tools.normalizeText(lhs.getName());
                String strB = Tools.normalizeText(rhs.getName());

                if (TextUtils.isEmpty(strA) && TextUtils.isEmpty(strB)) {
                    return 0;
                } else if (!TextUtils.isEmpty(strA) && TextUtils.isEmpty(strB)) {
                    return -1;
                } else if (TextUtils.isEmpty(strA) && !TextUtils.isEmpty(strB)) {
                    return 1;
                } else {
                    strA = StringUtils2.toSortKey(strA, "");
                    strB = StringUtils2.toSortKey(strB, "");

                    return strA.toLowerCase().compareTo(strB.toLowerCase());
                }
            }

        });

        ArrayList<ChildEntity> childList = new ArrayList<>();
        List<SortRoomInfoEntity> roomList = new ArrayList<>();

        List<SortRoomInfoEntity> roomInfoList = ValreRixAppManager.instance().getAppComponent()
                .getSortRoomInfoEntityDao().queryBuilder().
                        where(SortRoomInfoEntityDao.Properties.familyId.eq(familyId),
                                SortRoomInfoEntityDao.Properties.uid.eq(uid)).list();
        if (!roomInfoList.contains(new SortRoomInfoEntity(0))) {
            roomInfoList.add(new SortRoomInfoEntity(0));  // 增加未归类房间
        }

        // 找出设备对应的房间
        int len = deviceInfoList.size();

        // A room enters roomList once, in the order its first qualifying device appears in the
        // name-sorted list. A device qualifies when its DTO has no deviceInfo or its reportTime is
        // 0. For example, the sorted devices [Bed lamp in room 3, Ceiling in room 1, Desk in room
        // 3], all with reportTime 0, give roomList [3, 1].
        for (int i = 0; i < len; i++) {
            DeviceInfoDto deviceInfoDto = deviceInfoList.get(i);
            SortRoomInfoEntity desRoomInfo = new SortRoomInfoEntity(deviceInfoDto.resolveRoomId());

            int index = roomInfoList.indexOf(desRoomInfo);
            if (index == -1) {
                // 意味着房间不属于这个家庭
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("房间找不到，一定要处理"));
            } else {
                if (!roomList.contains(desRoomInfo)) {
                    if (deviceInfoDto.deviceInfo == null) {

                        roomList.add(roomInfoList.get(index));
                        continue;
                    }
                    if (deviceInfoDto.deviceInfo.reportTime == 0L) {
                        roomList.add(roomInfoList.get(index));
                    }
                }
            }
        }
        // The linked entry is built with the same arguments as in buildDeviceGroups and is also
        // given room number -1.
        SortRoomInfoEntity sortRoomInfoEntity = new SortRoomInfoEntity(-1, "已关联", -1);
        sortRoomInfoEntity.setRoomNo(-1);
        roomList.add(sortRoomInfoEntity);

        int roomListSize = roomList.size();
        // Each room becomes a ChildEntity with its own empty device list, keeping roomList's
        // order.
        for (int i = 0; i < roomListSize; i++) {
            SortRoomInfoEntity roomInfoEntity = roomList
                    .get(i);

            final ChildEntity childEntity =
                    new ChildEntity(roomInfoEntity, "", false,new ArrayList<DeviceInfoDto>());

            childList.add(childEntity);
        }

        // 归类
        for (ChildEntity childEntity : childList) {
            SortRoomInfoEntity currRoomInfo = childEntity.getRoomInfo();

            for (DeviceInfoDto deviceIce : deviceInfoList) {
                // A device with a non-zero sceneId is only placed in the -1 group, when its
                // reportTime is 0, and the continue keeps it out of the room check. Devices with
                // sceneId 0 fall through to the room match. For example, a device in room 3 with
                // sceneId 0 and reportTime 0 lands in room 3's group, while one carrying this
                // scene's id lands in the linked group.
                if (currRoomInfo.getRoomCode() == -1) {
                    if (deviceIce.deviceInfo.sceneId != 0) {
                        if (deviceIce.deviceInfo.reportTime == 0L) {
                            childEntity.getDeviceList().add(deviceIce);
                        }
                        continue;
                    }
                }
                if (deviceIce.deviceInfo.sceneId == 0 && deviceIce.resolveRoomId() == currRoomInfo.getRoomCode()) {
                    if (deviceIce.deviceInfo.reportTime == 0L) {
                        childEntity.getDeviceList().add(deviceIce);
                    }

                }
            }
        }

        // 按排序先后安排
        Collections.sort(childList, new Comparator<ChildEntity>() {

            @Override
            public int compare(ChildEntity lhs, ChildEntity rhs) {
                // Orders groups by ascending displayMode. Collections.sort is stable, so groups
                // with equal displayMode keep the room order built above.
                return lhs.getRoomInfo().displayMode - rhs.getRoomInfo().displayMode;
            }
        });
        //已关联提前
        ChildEntity deviceListGroupEntity = null;
        // As in buildDeviceGroups, the last -1 group found is swapped to index 0.
        for (int i = 0; i < childList.size(); i++) {
            if (childList.get(i).getRoomInfo().getRoomCode() == -1) {
                deviceListGroupEntity = childList.get(i);
            }
        }
        if (deviceListGroupEntity != null) {
            Collections.swap(childList, childList.indexOf(deviceListGroupEntity), 0);
        }

        // Groups whose device list is null are left in place, and groups whose list is empty are
        // removed. Removing at index i moves the next group into i, and the loop then moves on to
        // i + 1.
        for (int i = 0; i < childList.size(); i++) {
            if (childList.get(i).getDeviceList() == null) {
                continue;
            }
            if (childList.get(i).getDeviceList().isEmpty()) {
                childList.remove(i);
            }

        }

        //移除空的组
        for (int i = 0; i < childList.size(); i++) {
            if (childList.get(i).getDeviceList() == null) {
                continue;
            }
            if (childList.get(i).getDeviceList().size() == 0) {
                childList.remove(i);
            }

        }
        for (int i = 0; i < childList.size(); i++) {
            if (childList.get(i).getDeviceList() == null) {
                continue;
            }
            if (childList.get(i).getDeviceList().size() == 0) {
                // This pass removes by object, so remove(Object) drops the first element equal to
                // it under ChildEntity's equals.
                childList.remove(childList.get(i));
            }

        }

        return childList;

    }

    /**
     * Loads the family's floors on the app's database scheduler, newest created first. It shows
     * them on the main thread with a linked pseudo floor placed at the front.
     */
    public void loadFloors() {
        // Observable.generate calls this consumer for each request. Emitting one list and then
        // onComplete ends the stream after a single value.
        Observable<List<SortFloorInfoEntity>> listObservable = Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {

                    @Override
                    public void accept(Emitter<List<SortFloorInfoEntity>> emitter) throws Exception {
                        Long uid = UserPrefs.getInstance().getUid();
                        Integer familyId = UserPrefs.getInstance().getFamilyId();


                        List<SortFloorInfoEntity> floorInfoEntityList = ValreRixAppManager.instance().getAppComponent()
                                .getSortFloorInfoEntityDao().queryBuilder()
                                .where(SortFloorInfoEntityDao.Properties.uid.eq(uid),
                                        SortFloorInfoEntityDao.Properties.familyId.eq(familyId)).orderDesc(SortFloorInfoEntityDao.Properties.created).build().list();

                        // A null query result is replaced with an empty list, so onNext can still
                        // append the pseudo floor and show it.
                        if (floorInfoEntityList == null) {
                            floorInfoEntityList = new ArrayList<>();
                        }
                        emitter.onNext(floorInfoEntityList);
                        emitter.onComplete();
                    }
                });



        // subscribeOn and observeOn both use the database scheduler, so the query and the
        // pass-through flatMap run there. Only the subscriber runs on the main thread.
        listObservable.subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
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
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(List<SortFloorInfoEntity> sortFloorInfoEntities) {
                        SceneRelationLightListActivity activity = getActivity();

                        if (activity != null) {
                            // The pseudo floor gets familyId as its group id, floorIndex -1, and
                            // the uid in its update time field. It is appended last, so the loop
                            // below ends with it as the remembered floorIndex -1 entry.
                            SortFloorInfoEntity sortFloorInfoEntity = new SortFloorInfoEntity();
                            sortFloorInfoEntity.setName("已关联");
                            sortFloorInfoEntity.setGroupId(UserPrefs.getInstance().getFamilyId());
                            sortFloorInfoEntity.setFloorIndex(-1);
                            sortFloorInfoEntity.setUpdateTime(UserPrefs.getInstance().getUid());

                            sortFloorInfoEntities.add(sortFloorInfoEntity);
                            SortFloorInfoEntity floorInfoEntity = null;
                            SortFloorInfoEntity floorInfoEntity1 = null;
                            // For example, the floors [B(0), A(2)] plus the pseudo floor L(-1)
                            // give [B, A, L]. Swapping L into slot 0 gives [L, A, B], and moving B
                            // into slot 1 gives [L, B, A].
                            for (int i = 0; i < sortFloorInfoEntities.size(); i++) {
                                if (sortFloorInfoEntities
                                        .get(i).getFloorIndex() == -1) {
                                    floorInfoEntity = sortFloorInfoEntities
                                            .get(i);
                                }
                                if (sortFloorInfoEntities
                                        .get(i).getFloorIndex() == 0) {
                                    floorInfoEntity1 = sortFloorInfoEntities.get(i);
                                }

                            }
                            if (floorInfoEntity != null) {
                                // Moves floorIndex -1 to slot 0, then floorIndex 0 to slot 1 when
                                // a floor with index 0 exists.
                                Collections.swap(sortFloorInfoEntities, sortFloorInfoEntities.indexOf(floorInfoEntity), 0);
                                if (floorInfoEntity1 != null) {
                                    Collections.swap(sortFloorInfoEntities, sortFloorInfoEntities.indexOf(floorInfoEntity1), 1);
                                }
                            }
                            activity.showFloors(sortFloorInfoEntities);
                        }
                    }

                    // A failed floor query only calls procComplete; showFloors is not called, so
                    // the activity receives no list.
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

    /**
     * Sends a device info change for the light and device. On success the device keeps the scene
     * id (SceneSelectPresenter.keepSceneLink) and it posts a DevicePairHolder
     * so listeners, including this presenter, refresh.
     */
    public void bindDevice(long lightId, DeviceInfoEntity deviceInfoEntity) {

        // MessageFactory builds the request from lightId and the device entity. It is sent through
        // the socket manager with the same proc lifecycle as modifyAppliance.
        ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceLink(lightId, deviceInfoEntity);
        PendingRequest pendingRequest = new PendingRequest(message);

        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage message) {
                procFailure(message);
            }

            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage response) {
                // keepSceneLink runs before the post, so subscribers such as
                // onLightLinkedSceneEvent are reached only after it has returned. The screen
                // itself stays open after the link succeeds.
                SceneSelectPresenter.keepSceneLink(lightId, deviceInfoEntity);
                EventBus.getDefault().post(new DevicePairHolder(deviceInfoEntity));

            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }
        });
    }

}
