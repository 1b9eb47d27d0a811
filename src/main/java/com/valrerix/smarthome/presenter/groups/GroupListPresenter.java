/*
 * Presenter for the group list screen. It turns bus events about groups, rooms and scenes into
 * update codes for the activity, and sends scene and group commands. It deletes groups and reloads
 * them from the local database, and pushes a new sort order. Every bus handler runs on the main
 * thread and does nothing when getActivity() returns null. The send paths report failures by
 * posting an ApplianceEntityHolder tagged with a screen class. onDeviceOperationFailEvent accepts
 * only the DeviceManagerActivity tag, or no tag at all, and returns that failure to the activity
 * as CODE_212.
 */
package com.valrerix.smarthome.presenter.groups;

import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.GroupDeviceUpdateEvent;
import com.valrerix.smarthome.event.GroupUpdateEvent;
import com.valrerix.smarthome.event.RoomSortedEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.groups.GroupListActivity;
import com.valrerix.smarthome.ui.scenes.SceneListActivity;

import app.socket.request.ModifySceneMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.ApplianceEntityHolder;
import app.event.CodeEvent;
import app.event.RoomInfoChangedEvent;
import app.event.GroupInfoEvent;
import app.event.LongValueHolder;
import app.event.GroupInfoChangedEvent;
import app.event.GroupStatusChangedEvent;
import app.event.GroupValueChangedEvent;
import app.event.CounterHolder;
import app.prefs.UserPrefs;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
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

public class GroupListPresenter extends AuthBasePresenter<GroupListActivity> {
    public GroupListPresenter(GroupListActivity view) {
        super(view);
    }

    /**
     * 发送控制命令
     */
    public void sendSceneCommand(final SceneInfoEntity group, final boolean value) {
        // The request carries only the scene id and the on/off flag. It is wrapped in a
        // PendingRequest and handed to the shared socket manager, which calls back through the
        // listener below.
        ModifySceneMessage request = MessageFactory.buildModifySceneWithFlag(group.getSceneId(), value);
        PendingRequest call = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(call, new OnResponseListener() {
            @Override
            public void onError(Exception error) {
                // The holder is tagged with SceneListActivity, so onDeviceOperationFailEvent in
                // this class drops it. Only a subscriber that accepts that tag learns which scene
                // failed. The error itself is still handled by procError.
                EventBus.getDefault().post(new ApplianceEntityHolder(SceneListActivity.class, group));
                procError(error);
            }

            @Override
            public void onFailure(Message error) {
                EventBus.getDefault().post(new ApplianceEntityHolder(SceneListActivity.class, group));
                procFailure(error);
            }

            // onStart and onComplete are left empty, so this command shows no loading dialog.
            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder event) {
        GroupListActivity groupListActivity = getActivity();
        // getActivity() can return null once the screen is gone. Returning here drops events that
        // arrive after the view is detached.
        if (groupListActivity == null) {
            return;
        }
        // A holder with no class tag counts as meant for every screen. A tagged holder is kept
        // only for DeviceManagerActivity, which is the tag updateGroupInfo posts. Scene failures
        // tagged SceneListActivity are ignored.
        if (event.clazz != null) {
            if (event.clazz != DeviceManagerActivity.class) {
                return;
            }
        }
        // The whole holder is attached, so the activity gets both the tag and the entity that
        // failed.
        CodedResponse notification = new CodedResponse(ProtocolCodes.CODE_212);
        notification.add(event);
        groupListActivity.setNeedUpdate(notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupAddedEvent(GroupInfoEvent event) {
        GroupListActivity groupListActivity = getActivity();
        if (groupListActivity == null) {
            return;
        }

        // A newly added group travels as the payload of CODE_126.
        CodedResponse notification = new CodedResponse(ProtocolCodes.CODE_126);
        notification.add(event.group);
        groupListActivity.setNeedUpdate(notification);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDeleteUpdateEvent(LongValueHolder event) {
        GroupListActivity groupListActivity = getActivity();
        if (groupListActivity == null) {
            return;
        }

        // For a deleted group, only its id (LongValueHolder.value) is sent, as the payload of
        // CODE_120.
        CodedResponse notification = new CodedResponse(ProtocolCodes.CODE_120);
        notification.add(event.value);
        groupListActivity.setNeedUpdate(notification);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDeviceUpdateEvent(GroupDeviceUpdateEvent event) {
        GroupListActivity groupListActivity = getActivity();
        if (groupListActivity == null) {
            return;
        }
        // A change in group membership carries no payload. The bare CODE_123 tells the activity to
        // refresh.
        groupListActivity.setNeedUpdate(new CodedResponse(ProtocolCodes.CODE_123));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupInfoChangedEvent(GroupInfoChangedEvent event) {
        GroupListActivity groupListActivity = getActivity();
        if (groupListActivity == null) {
            return;
        }
        // Info, status and value changes all forward event.notification unchanged. They differ
        // only in the code (121, 125 and 124), which is how the activity tells them apart.
        CodedResponse notification = new CodedResponse(ProtocolCodes.CODE_121);
        notification.add(event.notification);
        groupListActivity.setNeedUpdate(notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupStatusChangedEvent(GroupStatusChangedEvent event) {
        GroupListActivity groupListActivity = getActivity();
        if (groupListActivity == null) {
            return;
        }
        CodedResponse notification = new CodedResponse(ProtocolCodes.CODE_125);
        notification.add(event.notification);
        groupListActivity.setNeedUpdate(notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupValueChangedEvent(GroupValueChangedEvent event) {
        GroupListActivity groupListActivity = getActivity();
        if (groupListActivity == null) {
            return;
        }
        CodedResponse notification = new CodedResponse(ProtocolCodes.CODE_124);
        notification.add(event.notification);
        groupListActivity.setNeedUpdate(notification);
    }

    /**
     * 房间删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDeletedUpdatedEvent(CodeEvent event) {
        GroupListActivity groupListActivity = getActivity();
        if (groupListActivity == null) {
            return;
        }

        // Room deletion forwards CodeEvent.code as the payload of CODE_55.
        CodedResponse notification = new CodedResponse(ProtocolCodes.CODE_55);
        notification.add(event.code);
        groupListActivity.setNeedUpdate(notification);
    }

    /**
     * 房间信息更改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent event) {
        GroupListActivity groupListActivity = getActivity();
        if (groupListActivity == null) {
            return;
        }

        // A change in room info forwards the event's notification under CODE_58.
        CodedResponse notification = new CodedResponse(ProtocolCodes.CODE_58);
        notification.add(event.notification);
        groupListActivity.setNeedUpdate(notification);

    }

    /**
     * 房间更新排序更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomSortedEvent(RoomSortedEvent event) {
        GroupListActivity groupListActivity = getActivity();
        if (groupListActivity == null) {
            return;
        }

        // This uses the setNeedUpdate overload that takes a bare code, with no CodedResponse or
        // payload.
        groupListActivity.setNeedUpdate(ProtocolCodes.CODE_52);
    }

    /**
     * 房间更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(RoomUpdatedEvent event) {
        GroupListActivity groupListActivity = getActivity();
        if (groupListActivity == null) {
            return;
        }
        // A room update is reported by the bare CODE_53, like the sort event above.
        groupListActivity.setNeedUpdate(ProtocolCodes.CODE_53);
    }


    /**
     * 场景排序更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneOrderChangedEvent(CounterHolder event) {
        GroupListActivity sceneListGroupFragement = getActivity();
        if (sceneListGroupFragement == null) {
            return;
        }
        // The value held by CounterHolder is passed as the payload of CODE_290.
        CodedResponse notification = new CodedResponse(ProtocolCodes.CODE_290);
        notification.add(event.getValue());
        sceneListGroupFragement.setNeedUpdate(notification);
    }


    /**
     * 场景更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneUpdateEvent(GroupUpdateEvent event) {
        GroupListActivity sceneListGroupFragement = getActivity();
        if (sceneListGroupFragement == null) {
            return;
        }
        // A GroupUpdateEvent is reported as scene update CODE_122, with no payload.
        sceneListGroupFragement.setNeedUpdate(ProtocolCodes.CODE_122);
    }

    public void removeGroup(final int groupId) {
        // Deletion is delegated to the app-wide presenter. onStart opens a loading dialog and
        // onComplete closes it. On success, loadGroupList re-reads the groups so the list is
        // rebuilt.
        ValreRixAppManager.instance().getPresenter().deleteGroup(groupId, new OnResponseListener() {
            @Override
            public void onStart() {
                GroupListActivity groupListActivity = getActivity();
                if (groupListActivity == null) {
                    return;
                }

                groupListActivity.showLoadingDialog();

            }

            @Override
            public void onSuccess(Message response) {
                // The list is reloaded from the local database rather than edited in place.
                loadGroupList();
            }

            @Override
            public void onComplete() {
                GroupListActivity groupListActivity = getActivity();
                if (groupListActivity == null) {
                    return;
                }
                groupListActivity.cancelLoadingDialog();

            }

            @Override
            public boolean isNotify() {
                return false;
            }

            // Errors and failures are reported through procError and procFailure. The dialog is
            // closed in onComplete.
            @Override
            public void onError(Exception error) {
                procError(error);
            }

            @Override
            public void onFailure(Message error) {
                procFailure(error);
            }
        });
    }

    public void updateGroupInfo(final long groupId, final GroupInfoEntity entity, final int del) {
        // Only the error paths are overridden. Each posts the entity tagged with
        // DeviceManagerActivity, which this class's onDeviceOperationFailEvent accepts and
        // forwards as CODE_212. It then calls procError or procFailure.
        ValreRixAppManager.instance().getPresenter().controlGroup(groupId, entity, del, new OnResponseListener() {
            @Override
            public void onError(Exception error) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, entity));
                procError(error);
            }

            @Override
            public void onFailure(Message error) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, entity));
                procFailure(error);
            }
        });
    }


    public void loadGroupList() {
        // The generator calls onNext and then onComplete in the same call, so the stream emits
        // exactly one list and then ends.
        Observable.generate(new Consumer<Emitter<List<GroupInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<GroupInfoEntity>> listEmitter) throws Exception {

                // The uid and family id come from UserPrefs. The query below keeps only rows where
                // both match, so only the current user's groups in the current family are loaded.
                Long userId = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                List<GroupInfoEntity> entities = new ArrayList<>();

                List<GroupInfoEntity> groupInfoEntities = ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao().queryBuilder()
                        .where(GroupInfoEntityDao.Properties.uid.eq(userId),
                                GroupInfoEntityDao.Properties.familyId.eq(familyId))
                        .build().list();
                listEmitter.onNext(groupInfoEntities);

                listEmitter.onComplete();

            }
        })
                .subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .observeOn(Schedulers.newThread())
                .flatMap(new Function<List<GroupInfoEntity>, ObservableSource<List<GroupInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<GroupInfoEntity>> apply(final List<GroupInfoEntity> groupInfoEntities) throws Exception {
                        // This sorts the queried list in place by version, in ascending order. For
                        // example, versions 3, 1, 2 become 1, 2, 3. Equal versions compare as 0,
                        // and Collections.sort is stable, so they keep their query order.
                        Collections.sort(groupInfoEntities, new Comparator<GroupInfoEntity>() {
                            @Override
                            public int compare(GroupInfoEntity o1, GroupInfoEntity o2) {
                                int value1 = o1.version;
                                int value2 = o2.version;

                                if (value1 == value2) {
                                    return 0;
                                } else if (value1 < value2) {
                                    return -1;
                                } else if (value1 > value2) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                        return Observable.just(groupInfoEntities);
                    }
                })
                .observeOn(Schedulers.newThread())
                .flatMap(new Function<List<GroupInfoEntity>, ObservableSource<List<GroupInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<GroupInfoEntity>> apply(List<GroupInfoEntity> groupInfoEntities) throws Exception {
                        // The sorted rows are copied into a new ArrayList, so the activity
                        // receives a list separate from the one the query returned.
                        List<GroupInfoEntity> groupInfoEntityList = new ArrayList<>();
                        groupInfoEntityList.addAll(groupInfoEntities);
                        return Observable.just(groupInfoEntityList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GroupInfoEntity>>() {
                    @Override
                    public void accept(List<GroupInfoEntity> groupInfoEntities) throws Exception {
                        GroupListActivity groupListActivity = getActivity();
                        if (groupListActivity != null) {
                            groupListActivity.showGroups(groupInfoEntities);
                        }
                    }
                });
    }

    public void setFamilyTypeSort(String[] ids, int timeStamp, int family_id) {

        // The ids, timestamp and family id are passed unchanged to the app-wide presenter. Every
        // outcome is only logged under the tag "info", and this screen is not refreshed.
        ValreRixAppManager.instance().getPresenter().setFamilyTypeSort(ids, timeStamp, family_id, new OnResponseListener() {
            @Override
            public void onStart() {
                GroupListActivity groupListActivity = getActivity();
                if (groupListActivity == null) {
                    return;
                }
            }

            @Override
            public void onSuccess(Message response) {
                Log.i("info","setFamilyTypeSort onSuccess---");
            }

            @Override
            public boolean isNotify() {
                return false;
            }

            @Override
            public void onError(Exception error) {
                Log.i("info","setFamilyTypeSort onError---");
            }

            @Override
            public void onFailure(Message error) {
                Log.i("info","setFamilyTypeSort onFailure---");
            }

            @Override
            public void onComplete() {
                GroupListActivity groupListActivity = getActivity();
                if (groupListActivity == null) {
                    return;
                }
            }
        });

    }
}
