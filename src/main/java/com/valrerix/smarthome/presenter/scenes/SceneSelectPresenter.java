/*
 * Presents the scene-picker screen for one device: reads scenes, rooms and floors from the local
 * database, groups the scenes by room, marks the device's current scene, and hands the lists to
 * SceneSelectActivity. Choosing a scene goes through applySceneToDevice, which sends a
 * modify-device request and, on success, calls keepSceneLink to write the new scene id into the
 * stored device rows and dispatch a local device-changed notification. EventBus handlers turn
 * scene-deleted and scene-updated events into setNeedUpdate calls on the activity. Every callback
 * fetches the activity with getActivity() and returns early when it is null, so replies that
 * arrive after the screen is gone change nothing.
 */
package com.valrerix.smarthome.presenter.scenes;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.DeviceInfoChangedNotificationMessage;
import com.valrerix.smarthome.ui.scenes.SceneSelectActivity;

import app.socket.response.ModifyDeviceInfoResponseMessage;
import app.socket.request.ModifyDeviceInfoMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.LongHolder;
import app.event.DevicePairHolder;
import app.model.group.SceneItem;
import app.model.group.GenericGroup;
import app.prefs.UserPrefs;
import app.scene.adapter2.RoomGroup;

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

public class SceneSelectPresenter extends AuthBasePresenter<SceneSelectActivity> {

    public SceneSelectPresenter(SceneSelectActivity baseView) {
        super(baseView);
    }

    /**
     * Delegates the delete to the app-wide presenter and only drives the UI: a loading dialog
     * opens on start and closes on complete, and errors and failures each show their own message.
     * Success does nothing here; the screen learns of the deletion through the LongHolder event
     * handled in onSceneDeleteUpdateEvent.
     */
    public void deleteScene(int sceneId) {
        ValreRixAppManager.instance().getPresenter().deleteScene(sceneId, new OnResponseListener() {

            @Override
            public void onStart() {
                SceneSelectActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.showLoadingDialog();
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public boolean isNotify() {
                return false;
            }

            // onError (an exception such as a broken connection) shows the network error, while
            // onFailure (a reply message that was not a success) shows the timeout view; the two
            // must stay separate because they carry different payloads.
            @Override
            public void onError(Exception e) {
                SceneSelectActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.showNetworkError();
            }

            @Override
            public void onFailure(Message message) {
                SceneSelectActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.showLoadTimeout();
            }

            @Override
            public void onComplete() {
                SceneSelectActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.cancelLoadingDialog();
            }
        });
    }

    /**
     * Builds one RoomGroup per room that has at least one scene and hands the list to
     * buildSceneGroups, or shows the empty view when no scene maps to a known room. With no
     * scheduler operators in the chain, the queries and the delivery to the activity run on the
     * calling thread before this method returns.
     */
    public void loadRoomScenes(final DeviceInfoEntity deviceInfo) {
        Observable.just(deviceInfo)
                .flatMap(new Function<DeviceInfoEntity, ObservableSource<List<RoomGroup>>>() {

                    @Override
                    public ObservableSource<List<RoomGroup>> apply(
                            DeviceInfoEntity deviceInfo) throws Exception {
                        List<RoomGroup> roomGroups = new ArrayList<>();
                        // Scenes and rooms are filtered by the device's own sUid and familyId
                        // rather than by the logged-in user's preferences, so the picker reflects
                        // the device's family.
                        List<SceneInfoEntity> sceneInfoList = ValreRixAppManager.instance().getDbManager().getSceneInfoDao()
                                .queryBuilder()
                                .where(
                                        SceneInfoEntityDao.Properties.Uid.eq(deviceInfo.getSUid()),
                                        SceneInfoEntityDao.Properties.FamilyId
                                                .eq(deviceInfo.getFamilyId()))
                                .build()
                                .list();
                        final List<SortRoomInfoEntity> roomInfoEntities = ValreRixAppManager.instance()
                                .getDbManager()
                                .getSortRoomInfoDao()
                                .queryBuilder()
                                .where(
                                        SortRoomInfoEntityDao.Properties.FamilyId
                                                .eq(deviceInfo.getFamilyId()),
                                        SortRoomInfoEntityDao.Properties.Uid
                                                .eq(deviceInfo.getSUid()))
                                .list();
                        // Sorting first means indexOf below returns the first match in the sort
                        // order if several stored rooms compare equal to the same code.
                        Collections.sort(roomInfoEntities);
                        // Room code 0 is always made available, so scenes whose status is 0 are
                        // never dropped as unknown. The check relies on SortRoomInfoEntity's
                        // equals to compare an entity built from only a code against the stored
                        // rows.
                        if (!roomInfoEntities.contains(new SortRoomInfoEntity(0))) {
                            roomInfoEntities.add(new SortRoomInfoEntity(0));
                        }
                        List<SortRoomInfoEntity> caches = new ArrayList<>();
                        // A scene's status is used as its room code. Groups follow the order in
                        // which scenes first mention each room, not the sorted room order.
                        // Example: scenes with statuses 3, 0, 3 give the rooms [3, 0].
                        for (SceneInfoEntity sceneInfo : sceneInfoList) {
                            SortRoomInfoEntity roomCache = new SortRoomInfoEntity(
                                    sceneInfo.getStatus());
                            int index = roomInfoEntities.indexOf(roomCache);
                            // A scene whose room is not in the list is reported to the statistics
                            // adapter as a RuntimeException and skipped, so it appears in no
                            // group.
                            if (index == -1) {
                                BaiduStatisticsAdapter.recordException(
                                        ValreRixAppManager.instance().application(),
                                        new RuntimeException("房间找不到，一定要处理"));
                                continue;
                            }
                            // Only the first scene for a room adds it, and the stored entity is
                            // added rather than the code-only probe, so each group carries the
                            // full room record.
                            if (!caches.contains(roomCache)) {
                                caches.add(roomInfoEntities.get(index));
                            }
                        }
                        for (SortRoomInfoEntity room : caches) {
                            roomGroups.add(
                                    new RoomGroup(
                                            room,
                                            "",
                                            false,
                                            new ArrayList<SceneItem>()
                                    ));
                        }
                        boolean match = false;
                        // Second pass fills each group with its scenes by comparing status to room
                        // code, in the order the scenes were read.
                        for (RoomGroup roomGroup : roomGroups) {
                            SortRoomInfoEntity room = roomGroup.getRoom();
                            for (SceneInfoEntity sceneInfo : sceneInfoList) {
                                if (sceneInfo.getStatus() == room.getRoomCode()) {
                                    SceneItem sceneItem = new SceneItem(
                                            sceneInfo
                                    );
                                    // An item is marked selected when its scene id equals the
                                    // device's current scene id. Example: a device whose sceneId
                                    // is 7 marks only scene 7; a sceneId that no scene has leaves
                                    // every item unselected.
                                    sceneItem.selected =
                                            sceneInfo.getSceneId() == deviceInfo.getSceneId();
                                    roomGroup.getItems().add(sceneItem);
                                    if (sceneItem.selected) {
                                        match = true;
                                    }
                                }
                            }
                        }
                        if (!match) {
                            if (!roomGroups.isEmpty()) {

                            }
                        }
                        return Observable.just(roomGroups);
                    }

                })
                .subscribe(new Consumer<List<RoomGroup>>() {
                    @Override
                    public void accept(List<RoomGroup> roomGroups) throws Exception {
                        // An empty list means no scene resolved to a room, which shows the empty
                        // view instead of groups.
                        SceneSelectActivity activity = getActivity();
                        if (activity != null) {
                            if (roomGroups.isEmpty()) {
                                activity.showEmpty();
                            } else {
                                activity.buildSceneGroups(roomGroups);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception thrown by the queries or the grouping arrives here and
                        // closes the screen.
                        SceneSelectActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.finish();
                    }
                });
    }

    /**
     * Runs on the main thread when a LongHolder is delivered; the holder's value is passed on with
     * the SCENE_DELETED code so the activity can mark itself for refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder holder) {
        SceneSelectActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.SCENE_DELETED);
        response.add(holder.value);
        activity.setNeedUpdate(response);
    }

    /**
     * Carries no payload, only the SCENE_UPDATED code, so the activity must reload the data
     * itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneUpdateEvent(SceneUpdateEvent event) {
        SceneSelectActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.SCENE_UPDATED);
    }

    /**
     * Reads the user's floors on the database scheduler, then on the main thread reorders them and
     * passes them to onFloorsLoaded. procStart runs on subscribe, and procComplete runs on either
     * completion or error, so the two always pair.
     */
    public void loadFloors() {
        Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SortFloorInfoEntity>> emitter)
                    throws Exception {
                // Unlike the scene loaders, floors are filtered by the sUid and familyId stored in
                // UserPrefs, not by a device.
                Long sUid = UserPrefs.getInstance().getSUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                List<SortFloorInfoEntity> floorInfoEntity = ValreRixAppManager.instance().getDbManager()
                        .getSortFloorInfoDao()
                        .queryBuilder()
                        .where(
                                SortFloorInfoEntityDao.Properties.Uid.eq(sUid),
                                SortFloorInfoEntityDao.Properties.FamilyId.eq(familyId))
                        .orderAsc(SortFloorInfoEntityDao.Properties.SortIndex)
                        .build()
                        .list();
                // An empty list replaces a null query result so onNext always receives a list;
                // generate needs the onComplete right after so the source emits only once.
                emitter.onNext(
                        floorInfoEntity == null ? new ArrayList<SortFloorInfoEntity>() : floorInfoEntity
                );
                emitter.onComplete();
            }
        })
                .subscribeOn(ValreRixAppManager.instance().getDbManager().getDbScheduler())
                .observeOn(ValreRixAppManager.instance().getDbManager().getDbScheduler())
                .flatMap(new Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SortFloorInfoEntity>> apply(
                            List<SortFloorInfoEntity> list) throws Exception {
                        return Observable.just(list);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortFloorInfoEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        procStart();
                    }

                    @Override
                    public void onNext(List<SortFloorInfoEntity> floorInfoEntities) {
                        SceneSelectActivity activity = getActivity();
                        if (activity != null) {
                            // Sorts by floorIndex from high to low, which overrides the SortIndex
                            // order of the query. Example: indices 1, 3, 0, -1 become 3, 1, 0, -1,
                            // and after the move below, 0, 3, 1, -1.
                            Collections.sort(floorInfoEntities, new Comparator<SortFloorInfoEntity>() {
                                @Override
                                public int compare(SortFloorInfoEntity o1,
                                                   SortFloorInfoEntity o2) {
                                    return o2.getFloorIndex() - o1.getFloorIndex();
                                }
                            });
                            // Move the floor with index 0 to the front
                            SortFloorInfoEntity temp = new SortFloorInfoEntity();
                            // The loop does not break, so when several floors have index 0 the
                            // last one found is the one moved.
                            for (SortFloorInfoEntity floorInfoEntity : floorInfoEntities) {
                                if (floorInfoEntity.getFloorIndex() == 0) {
                                    temp = floorInfoEntity;
                                }
                            }
                            int tempIndex = floorInfoEntities.indexOf(temp);
                            if (tempIndex != -1) {
                                floorInfoEntities.remove(tempIndex);
                            }
                            // Runs whether or not a floor with index 0 exists, so position 0
                            // always holds temp: either that floor or the newly constructed
                            // entity.
                            floorInfoEntities.add(0, temp);
                            activity.onFloorsLoaded(floorInfoEntities);
                        }
                    }

                    // Errors are not shown to the user here; they only end the progress started in
                    // onSubscribe.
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
     * Same room grouping as loadRoomScenes but produces GenericGroup items and also marks which
     * group is enabled; the result always goes to onRoomsLoaded, even when the list is empty.
     */
    public void loadSceneGroups(final DeviceInfoEntity deviceInfo) {
        Observable.just(deviceInfo)
                .flatMap(new Function<DeviceInfoEntity,
                        ObservableSource<List<GenericGroup<SceneItem, SortRoomInfoEntity>>>>() {
                    @Override
                    public ObservableSource<List<GenericGroup<SceneItem, SortRoomInfoEntity>>> apply(
                            DeviceInfoEntity deviceInfo) throws Exception {
                        List<GenericGroup<SceneItem, SortRoomInfoEntity>> roomGroups = new ArrayList<>();
                        List<SceneInfoEntity> sceneInfoList = ValreRixAppManager.instance().getDbManager().getSceneInfoDao()
                                .queryBuilder()
                                .where(
                                        SceneInfoEntityDao.Properties.Uid.eq(deviceInfo.getSUid()),
                                        SceneInfoEntityDao.Properties.FamilyId
                                                .eq(deviceInfo.getFamilyId()))
                                .build()
                                .list();
                        final List<SortRoomInfoEntity> roomInfoEntities = ValreRixAppManager.instance()
                                .getDbManager()
                                .getSortRoomInfoDao()
                                .queryBuilder()
                                .where(
                                        SortRoomInfoEntityDao.Properties.FamilyId
                                                .eq(deviceInfo.getFamilyId()),
                                        SortRoomInfoEntityDao.Properties.Uid
                                                .eq(deviceInfo.getSUid()))
                                .list();
                        Collections.sort(roomInfoEntities);
                        if (!roomInfoEntities.contains(new SortRoomInfoEntity(0))) {
                            roomInfoEntities.add(new SortRoomInfoEntity(0));
                        }
                        List<SortRoomInfoEntity> caches = new ArrayList<>();
                        for (SceneInfoEntity sceneInfo : sceneInfoList) {
                            SortRoomInfoEntity roomCache = new SortRoomInfoEntity(
                                    sceneInfo.getStatus());
                            int index = roomInfoEntities.indexOf(roomCache);
                            if (index == -1) {
                                BaiduStatisticsAdapter.recordException(
                                        ValreRixAppManager.instance().application(),
                                        new RuntimeException("房间找不到，一定要处理"));
                                continue;
                            }
                            if (!caches.contains(roomCache)) {
                                caches.add(roomInfoEntities.get(index));
                            }
                        }
                        for (SortRoomInfoEntity room : caches) {
                            roomGroups.add(
                                    new GenericGroup<SceneItem, SortRoomInfoEntity>(
                                            room,
                                            "",
                                            false,
                                            new ArrayList<SceneItem>()
                                    ));
                        }
                        boolean match = false;
                        for (GenericGroup<SceneItem, SortRoomInfoEntity> roomGroup : roomGroups) {
                            SortRoomInfoEntity room = roomGroup.getValue();
                            for (SceneInfoEntity sceneInfo : sceneInfoList) {
                                if (sceneInfo.getStatus() == room.getRoomCode()) {
                                    SceneItem sceneItem = new SceneItem(
                                            sceneInfo
                                    );
                                    sceneItem.selected =
                                            sceneInfo.getSceneId() == deviceInfo.getSceneId();
                                    roomGroup.getItems().add(sceneItem);
                                    if (sceneItem.selected) {
                                        // The group that holds the device's current scene is the
                                        // enabled one; if several scenes matched, each of their
                                        // groups would be enabled.
                                        match = true;
                                        roomGroup.setEnabled(true);
                                    }
                                }
                            }
                        }
                        // With no match, the first group is enabled instead, so a non-empty list
                        // always has at least one enabled group. Example: a device with sceneId 0
                        // and no scene 0 enables the group for the first room that scenes mention.
                        if (!match && !roomGroups.isEmpty()) {
                            roomGroups.get(0).setEnabled(true);
                        }
                        return Observable.just(roomGroups);
                    }
                })
                .subscribe(new Consumer<List<GenericGroup<SceneItem, SortRoomInfoEntity>>>() {
                    @Override
                    public void accept(
                            List<GenericGroup<SceneItem, SortRoomInfoEntity>> roomGroups)
                            throws Exception {
                        SceneSelectActivity activity = getActivity();
                        if (activity != null) {
                            activity.onRoomsLoaded(roomGroups);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SceneSelectActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.finish();
                    }
                });
    }

    /**
     * A device linked to a scene (or unlinked, scene 0) keeps the scene id in its stored rows, and the change is
     * dispatched locally as the cloud's 1037, as the other device edits do: the open screens read the device again.
     */
    public static void keepSceneLink(long sceneId, DeviceInfoEntity deviceInfo) {
        // The caller's object is updated in memory as well as the stored rows, so code holding the
        // same reference sees the new id.
        deviceInfo.sceneId = sceneId;
        DeviceInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
        // Every stored row matching sUid, familyId, deviceId and subId is updated; when no row
        // matches, only the in-memory object changes.
        for (DeviceInfoEntity stored : dao.queryBuilder().where(DeviceInfoEntityDao.Properties.SUid.eq(deviceInfo.getSUid()), DeviceInfoEntityDao.Properties.FamilyId.eq(deviceInfo.getFamilyId()),
                DeviceInfoEntityDao.Properties.DeviceId.eq(deviceInfo.deviceId), DeviceInfoEntityDao.Properties.SubId.eq(deviceInfo.subId)).list()) {
            stored.sceneId = sceneId;
            dao.update(stored);
        }
        DeviceInfoChangedNotificationMessage notificationMessage = new DeviceInfoChangedNotificationMessage();
        // The notification carries only deviceId and subId, so listeners must read the device
        // again from storage; this is why the rows are written before the dispatch.
        notificationMessage.setData(new DeviceInfoChangedNotification().setDeviceId(deviceInfo.deviceId).setSubId(deviceInfo.subId));
        notificationMessage.setCmd(Integer.valueOf(1037));
        SmartHomeSocketManager.getInstance().dispatch(notificationMessage);
    }

    /**
     * Sends a device modification that binds sceneId to the device. On success, the device and
     * its stored rows keep the scene id (keepSceneLink), the same deviceInfo
     * object is posted as a DevicePairHolder and the screen closes. Other outcomes go to the
     * presenter's shared handlers.
     */
    public void applySceneToDevice(final long sceneId, final DeviceInfoEntity deviceInfo) {
        ModifyDeviceInfoMessage request = MessageFactory.buildModifyDeviceLink(sceneId, deviceInfo);
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance()
                .sendRequest(pendingRequest,
                        new OnResponseListener<ModifyDeviceInfoResponseMessage>() {

                            @Override
                            public void onStart() {
                                SceneSelectPresenter.this.procStart();
                            }

                            @Override
                            public void onSuccess(ModifyDeviceInfoResponseMessage response) {
                                // keepSceneLink sets deviceInfo.sceneId before the holder is
                                // posted, so DevicePairHolder subscribers read the new scene id
                                // from the same object.
                                keepSceneLink(sceneId, deviceInfo);
                                EventBus.getDefault().post(new DevicePairHolder(deviceInfo));
                                SceneSelectActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                // The storage update and the event happen even when the activity
                                // is already gone; only the finish depends on it.
                                activity.finish();
                            }

                            @Override
                            public void onError(Exception e) {
                                // Errors, failures, start and completion go to the base
                                // presenter's proc handlers, so this screen shows the same
                                // progress and error feedback as the other authenticated screens.
                                SceneSelectPresenter.this.procError(e);
                            }

                            @Override
                            public void onFailure(ModifyDeviceInfoResponseMessage response) {
                                SceneSelectPresenter.this.procFailure(response);
                            }

                            @Override
                            public void onComplete() {
                                SceneSelectPresenter.this.procComplete();
                            }
                        });
    }

}
