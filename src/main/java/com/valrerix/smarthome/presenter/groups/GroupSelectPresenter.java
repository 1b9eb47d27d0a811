/*
 * Backs the group selection screen: it loads the floors of the current user and family, builds
 * lists of groups sorted into rooms that a device can be linked to, deletes groups, and sends the
 * request that links a device to a group. Each result is handed to the activity through callbacks
 * that first fetch the activity and stop if it is null, so late results after the screen is gone
 * are dropped. The floor query runs on the app's database scheduler and its result is delivered on
 * the main thread. The group query runs on whatever thread calls it. The two subscriber methods
 * run on the main thread and only flag the activity for a refresh when scenes change.
 */
package com.valrerix.smarthome.presenter.groups;

import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.groups.GroupSelectActivity;

import app.socket.response.ModifyDeviceInfoResponseMessage;
import app.socket.request.ModifyDeviceInfoMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.LongHolder;
import app.event.DevicePairHolder;
import app.model.group.GroupItem;
import app.group.device.RoomSortItem;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

/**
 * Presenter tied to GroupSelectActivity; getActivity() is cast back to that type and may be null
 * once the screen is gone.
 */
public class GroupSelectPresenter extends AuthBasePresenter<GroupSelectActivity> {


    public GroupSelectPresenter(GroupSelectActivity activity) {
        super(activity);
    }

    /**
     * Deletion is delegated to the app-wide presenter; this listener only drives the loading
     * dialog and error messages, and a successful delete does nothing here.
     */
    public void deleteGroup(int id) {
        ValreRixAppManager.instance().getPresenter().deleteGroup(id, new OnResponseListener() {
            @Override
            public void onStart() {
                // The dialog opened here is closed in onComplete, so both callbacks must keep the
                // same null-activity guard.
                GroupSelectActivity activity = (GroupSelectActivity) getActivity();
                if (activity == null) {
                    return;
                }
                activity.showLoadingDialog();
            }

            @Override
            public boolean isNotify() {
                return false;
            }

            @Override
            public void onSuccess(Message response) {

            }

            @Override
            public void onError(Exception e) {

                GroupSelectActivity activity = (GroupSelectActivity) getActivity();
                if (activity == null) {
                    return;
                }
                // onError (an exception) shows the network error, while onFailure below (a failure
                // response) shows the timeout message instead.
                activity.showNetworkError();

            }

            @Override
            public void onFailure(Message response) {

                GroupSelectActivity activity = (GroupSelectActivity) getActivity();
                if (activity == null) {
                    return;
                }
                activity.showLoadTimeout();

            }

            @Override
            public void onComplete() {

                GroupSelectActivity activity = (GroupSelectActivity) getActivity();
                if (activity == null) {
                    return;
                }
                activity.cancelLoadingDialog();

            }
        });
    }

    /**
     * The LongHolder value is wrapped with the SCENE_DELETED code, so the activity learns both
     * what changed and which scene it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder response) {

        GroupSelectActivity activity = (GroupSelectActivity) getActivity();
        if (activity == null) {
            return;
        }

        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.SCENE_DELETED);
        codedResponse.add(response.value);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneUpdateEvent(SceneUpdateEvent response) {
        GroupSelectActivity activity = (GroupSelectActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Unlike a deletion, an update passes only the code, with no id attached.
        activity.setNeedUpdate(ProtocolCodes.SCENE_UPDATED);
    }

    public void loadFloors() {

        // The emitter calls onNext and then onComplete in one pass, so the stream yields exactly
        // one list and ends; without onComplete, generate would keep calling this consumer.
        Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SortFloorInfoEntity>> listEmitter) throws Exception {

                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                List<SortFloorInfoEntity> list = ValreRixAppManager.instance().getAppComponent().getSortFloorInfoEntityDao().queryBuilder()
                        .where(SortFloorInfoEntityDao.Properties.uid.eq(uid), SortFloorInfoEntityDao.Properties.familyId.eq(familyId))
                        .orderAsc(SortFloorInfoEntityDao.Properties.created)
                        .build().list();

                // RxJava rejects null in onNext, so a missing result is replaced by an empty list
                // and the activity then gets no floors rather than an error.
                if (list == null) {
                    list = new ArrayList<SortFloorInfoEntity>();
                }

                listEmitter.onNext(list);
                listEmitter.onComplete();

            }
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler()).observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .flatMap(new Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SortFloorInfoEntity>> apply(List<SortFloorInfoEntity> list) throws Exception {
                        // The list passes through unchanged; this step only re-wraps it before the
                        // switch to the main thread.
                        return Observable.just(list);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortFloorInfoEntity>>() {

                               @Override
                               public void onSubscribe(Disposable d) {
                                   // procStart opens progress on subscription, and procComplete
                                   // closes it on both error and completion, so a failed query
                                   // ends the progress without telling the activity.
                                   procStart();
                               }

                               @Override
                               public void onNext(List<SortFloorInfoEntity> list) {

                                   GroupSelectActivity activity = (GroupSelectActivity) getActivity();
                                   if (activity == null) {
                                       return;
                                   }

                                   // Sorts by floor index, highest first: indexes 1, 3, 0, -1
                                   // become 3, 1, 0, -1, and the step below then gives 0, 3, 1,
                                   // -1.
                                   Collections.sort(list, new Comparator<SortFloorInfoEntity>() {

                                       @Override
                                       public int compare(SortFloorInfoEntity o1, SortFloorInfoEntity o2) {

                                           return o2.getFloorIndex() - o1.getFloorIndex();
                                       }
                                   });

                                   //move the floor with index 0 to the front
                                   SortFloorInfoEntity attached_floor = new SortFloorInfoEntity();
                                   // The loop does not stop at the first match, so if several
                                   // floors have index 0 the last one in sorted order is the one
                                   // moved.
                                   for (SortFloorInfoEntity floorInfoEntity : list) {
                                       if (floorInfoEntity.getFloorIndex() == 0)
                                           attached_floor = floorInfoEntity;
                                   }

                                   // Only floors are moved here; if no floor has index 0,
                                   // attached_floor is a fresh entity, so indexOf needs equals to
                                   // match it against a list entry, and without a match nothing
                                   // is moved.
                                   int attachedIndex = list.indexOf(attached_floor);
                                   if (attachedIndex >= 0) {
                                       list.remove(attachedIndex);
                                       list.add(0, attached_floor);
                                   }

                                   // The activity receives the same list object, now reordered in
                                   // place.
                                   activity.onFloorsLoaded(list);

                               }

                               @Override
                               public void onError(Throwable e) {
                                   procComplete();
                               }

                               @Override
                               public void onComplete() {
                                   procComplete();
                               }


                           }
                );

    }

    /**
     * There is no subscribeOn or observeOn in this chain, so the queries and the callbacks run
     * synchronously on the calling thread. deviceInfo and deviceInfoEntity below are the same
     * object.
     */
    public void loadGroupsForDevice(final DeviceInfoEntity deviceInfo, final boolean bScene) {

        Observable.just(deviceInfo).flatMap(new Function<DeviceInfoEntity, ObservableSource<List<RoomSortItem>>>() {
            @Override
            public ObservableSource<List<RoomSortItem>> apply(DeviceInfoEntity deviceInfoEntity) throws Exception {

                List<RoomSortItem> rooms = new ArrayList<RoomSortItem>();

                //获取所有群组
                List<GroupInfoEntity> allGroups = null;
                AbstractDao<GroupInfoEntity, ?> dao = ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao();
                // Which group device types are offered depends on the device: subType 3 limits
                // them to type 3; otherwise a non-scene call allows types 1 and 7, and a scene
                // call allows types 1, 2, 3, 6 and 4.
                if (deviceInfo.getSubType() == 3) {
                    allGroups = dao.queryBuilder().where(
                            GroupInfoEntityDao.Properties.uid.eq(deviceInfoEntity.getSUid()),
                            GroupInfoEntityDao.Properties.familyId.eq(deviceInfoEntity.getFamilyId()),
                            GroupInfoEntityDao.Properties.deviceType.in(3)).build().list();
                } else if (!bScene) {
                    allGroups = dao.queryBuilder().where(
                            GroupInfoEntityDao.Properties.uid.eq(deviceInfoEntity.getSUid()),
                            GroupInfoEntityDao.Properties.familyId.eq(deviceInfoEntity.getFamilyId()),
                            GroupInfoEntityDao.Properties.deviceType.in(1, 7)).build().list();
                } else {
                    allGroups = dao.queryBuilder().where(
                            GroupInfoEntityDao.Properties.uid.eq(deviceInfoEntity.getSUid()),
                            GroupInfoEntityDao.Properties.familyId.eq(deviceInfoEntity.getFamilyId()),
                            GroupInfoEntityDao.Properties.deviceType.in(1, 2, 3, 6, 4)).build().list();
                }

                // Rooms are looked up for the same user and family as the groups, so every group
                // can be matched by room code.
                List<SortRoomInfoEntity> allSortRoomInfoEntities = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder()
                        .where(
                                SortRoomInfoEntityDao.Properties.familyId.eq(deviceInfoEntity.getFamilyId()),
                                SortRoomInfoEntityDao.Properties.uid.eq(deviceInfoEntity.getSUid()))
                        .list();
                // This uses the natural ordering of SortRoomInfoEntity. The rooms shown later
                // follow the order in which groups first refer to them, not this sorted order.
                Collections.sort(allSortRoomInfoEntities);

                //要始终有一个未分配房间的
                if (!allSortRoomInfoEntities.contains(new SortRoomInfoEntity(0)))
                    allSortRoomInfoEntities.add(new SortRoomInfoEntity(0));

                List<SortRoomInfoEntity> groupedSortRoomInfoEntities = new ArrayList<SortRoomInfoEntity>();
                for (GroupInfoEntity groupInfoEntity : allGroups) {
                    // A group's getRoomCount value is used as the room code it belongs to.
                    SortRoomInfoEntity searchKey = new SortRoomInfoEntity(groupInfoEntity.getRoomCount());
                    int pos = allSortRoomInfoEntities.indexOf(searchKey);

                    if (pos == -1) {
                        // A group whose room is not found is reported to statistics, and it never
                        // appears in the output, because its room is not added to the room list.
                        BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("房间找不到，一定要处理"));
                    } else {
                        // Each room is added only once: groups in rooms 5, 0, 5 produce the room
                        // list 5, 0.
                        if (!groupedSortRoomInfoEntities.contains(searchKey))
                            groupedSortRoomInfoEntities.add(allSortRoomInfoEntities.get(pos));
                    }
                }

                for (SortRoomInfoEntity sortRoomInfoEntity : groupedSortRoomInfoEntities)
                    rooms.add(new RoomSortItem(sortRoomInfoEntity, "", false, new ArrayList<GroupItem>()));

                boolean selected = false;
                //检查DEVICE在房间中对应的DEVICE
                for (RoomSortItem sortRoomInfo : rooms) {
                    SortRoomInfoEntity roomInfoEntity = sortRoomInfo.getRoom();

                    for (GroupInfoEntity groupInfoEntity : allGroups) {
                        // Every room scans all groups, so each kept group lands in exactly one
                        // room, the one whose code matches.
                        if (groupInfoEntity.getRoomCount() == roomInfoEntity.getRoomCode()) {
                            GroupItem item = new GroupItem(groupInfoEntity);
                            // A group is marked selected when its id equals the device's
                            // getLastEnergy value; more than one can be marked if ids repeat.
                            item.selected = groupInfoEntity.getGroupId() == deviceInfo.getLastEnergy();
                            sortRoomInfo.getDevices().add(item);
                            if (item.selected)
                                selected = true;
                        }
                    }
                }

                if (!selected && rooms.isEmpty()) {
                }

                return Observable.just(rooms);
            }
        }).subscribe(new Consumer<List<RoomSortItem>>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull List<RoomSortItem> roomSortItems) throws Exception {

                GroupSelectActivity activity = (GroupSelectActivity) getActivity();
                if (activity == null) {
                    return;
                }

                // An empty list (no groups of the allowed types) shows the empty state instead of
                // building group rows.
                if (roomSortItems.isEmpty()) {
                    activity.showEmpty();
                } else {
                    activity.buildGroups(roomSortItems);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {

                GroupSelectActivity activity = (GroupSelectActivity) getActivity();
                if (activity == null) {
                    return;
                }

                // Any exception in the queries closes the screen rather than showing a partial
                // list.
                activity.finish();
            }
        });

    }

    /**
     * Sends a modify-device request built from the chosen group id and the device, and closes the
     * screen once the server accepts it.
     */
    public void setConnectGroup(long group_id, final DeviceInfoEntity deviceInfoEntity) {
        Log.i("info", "setConnectGroup---");
        ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceInfoById(group_id, deviceInfoEntity);

        PendingRequest<ModifyDeviceInfoResponseMessage> pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onStart() {
                // The proc* helpers from the base presenter handle progress and error display, so
                // only success is handled here.
                procStart();
            }


            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage response) {
                procFailure(response);
            }

            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage response) {
                // The pairing event is posted before the activity check, so listeners are told of
                // the change even if this screen has already gone.
                EventBus.getDefault().post(new DevicePairHolder(deviceInfoEntity));

                GroupSelectActivity activity = (GroupSelectActivity) getActivity();
                if (activity == null) {
                    return;
                }

                // Closing the screen on success returns the user to the screen that opened it.
                activity.finish();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }
}
