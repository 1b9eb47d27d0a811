/*
 * Backs the screen that lists the devices of one group. loadLocalGroupDevices queries the local
 * database on a single background thread for rows matching the current uid, family id and group
 * id. It hands the result to the activity on the main thread, either as a device list or as the
 * empty state. Event-bus handlers, all on the main thread, wrap each incoming event and its
 * payload into a CodedResponse tagged with a ProtocolCodes value and pass it to setNeedUpdate.
 * Three server operations remove a device from a group, send a remote group-device request over
 * the socket, and delete group devices, the last one reloading the local list on success.
 */
package com.valrerix.smarthome.presenter.groups;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.GroupDeviceUpdateEvent;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.groups.GroupDeviceListActivity;
import com.valrerix.smarthome.ui.scenes.SceneExecuteTaskActivity;

import app.socket.response.RemoteGroupDeviceResponseMessage;
import app.socket.request.RemoteGroupDeviceMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ApplianceEntityHolder;
import app.event.GroupInfoEvent;
import app.event.LongValueHolder;
import app.event.GroupDeviceStatusEvent;
import app.event.GroupStatusChangedEvent;
import app.event.GroupValueChangedEvent;
import app.event.FamilyMemberTypeChangedEvent;
import app.prefs.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bound to GroupDeviceListActivity through AuthBasePresenter; every method here reaches the view
 * through getActivity() and checks it for null first.
 */
public class GroupDeviceListPresenter extends AuthBasePresenter<GroupDeviceListActivity> {
    public GroupDeviceListPresenter(GroupDeviceListActivity view) {
        super(view);
    }

    /**
     * The user and family scope are read on the calling thread before subscribing, so the query
     * uses the values current at call time rather than whenever the background thread runs.
     */
    public void loadLocalGroupDevices(final long groupId) {
        final Integer familyId = UserPrefs.getInstance().getFamilyId();
        final Long uid = UserPrefs.getInstance().getUid();
        // Clears whatever is held under this key before the new subscription is registered under
        // the same key, so repeated calls keep a single entry for it.
        removeDispose("getLocalGroupDeviceList");
        // The query runs on Schedulers.single() and the result is observed on the Android main
        // thread, so the activity is only touched from the UI thread.
        addDisposable("getLocalGroupDeviceList", Observable.create(new ObservableOnSubscribe<List<GroupDeviceInfoEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GroupDeviceInfoEntity>> e) throws Exception {
                // The three conditions given to where are combined with AND. For example, uid 7,
                // family 2 and group 15 return only that group's devices for that user in that
                // family. list() yields an empty list rather than null when nothing matches.
                List<GroupDeviceInfoEntity> groups = ValreRixAppManager.instance().getAppComponent().getGroupDeviceInfoEntityDao().queryBuilder().where(
                        GroupDeviceInfoEntityDao.Properties.uid.eq(uid),
                        GroupDeviceInfoEntityDao.Properties.familyId.eq(familyId),
                        GroupDeviceInfoEntityDao.Properties.groupId.eq(groupId)
                ).list();
                // Emits exactly one list and then completes, so the consumer runs once per call.
                e.onNext(groups);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GroupDeviceInfoEntity>>() {
                    @Override
                    public void accept(List<GroupDeviceInfoEntity> groupDeviceInfoEntities) throws Exception {
                        // The result can arrive after the screen has gone, so a missing activity
                        // simply drops it.
                        GroupDeviceListActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // An empty result shows the empty state, and updateDeviceList is not
                        // called.
                        if (groupDeviceInfoEntities.isEmpty()) {
                            activity.showEmpty();
                            return;
                        } else {
                            activity.updateDeviceList(groupDeviceInfoEntities);
                        }
                    }
                }));
    }

    /**
     * Forwards device operation failures as DEVICE_OPERATION_FAIL, with the whole holder as the
     * payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder event) {
        GroupDeviceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only holders whose clazz is null or SceneExecuteTaskActivity get through. For instance,
        // the holders posted by removeDeviceFromGroup carry DeviceManagerActivity.class and are
        // dropped here.
        if (event.clazz != null && event.clazz != SceneExecuteTaskActivity.class) {
            return;
        }
        CodedResponse notify = new CodedResponse(ProtocolCodes.DEVICE_OPERATION_FAIL);
        notify.add(event);
        activity.setNeedUpdate(notify);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyMemberTypeChangedEvent(FamilyMemberTypeChangedEvent event) {
        GroupDeviceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notify = new CodedResponse(ProtocolCodes.FAMILY_MEMBER_TYPE_CHANGED);
        notify.add(event.notification);
        activity.setNeedUpdate(notify);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupAddedEvent(GroupInfoEvent event) {
        GroupDeviceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notify = new CodedResponse(ProtocolCodes.GROUP_ADDED);
        notify.add(event.group);
        activity.setNeedUpdate(notify);
    }

    /**
     * A LongValueHolder is treated as a group deletion, and its value becomes the GROUP_DELETED
     * payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDeleteUpdateEvent(LongValueHolder event) {
        GroupDeviceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notify = new CodedResponse(ProtocolCodes.GROUP_DELETED);
        notify.add(event.value);
        activity.setNeedUpdate(notify);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDeviceStatusChangedEvent(GroupDeviceStatusEvent event) {
        GroupDeviceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notify = new CodedResponse(ProtocolCodes.GROUP_DEVICE_STATUS_CHANGED);
        notify.add(event.notification);
        activity.setNeedUpdate(notify);
    }

    /**
     * Only the code is sent; nothing from the event is added to the CodedResponse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDeviceUpdateEvent(GroupDeviceUpdateEvent event) {
        GroupDeviceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notify = new CodedResponse(ProtocolCodes.GROUP_DEVICE_UPDATED);
        activity.setNeedUpdate(notify);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupStatusChangedEvent(GroupStatusChangedEvent event) {
        GroupDeviceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notify = new CodedResponse(ProtocolCodes.GROUP_STATUS_CHANGED);
        notify.add(event.notification);
        activity.setNeedUpdate(notify);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupValueChangedEvent(GroupValueChangedEvent event) {
        GroupDeviceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notify = new CodedResponse(ProtocolCodes.GROUP_VALUE_CHANGED);
        notify.add(event.notification);
        activity.setNeedUpdate(notify);
    }

    /**
     * Uses the code-only overload of setNeedUpdate instead of building a CodedResponse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneUpdateEvent(SceneUpdateEvent event) {
        GroupDeviceListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.SCENE_UPDATED);
    }

    /**
     * Delegates to the application-wide presenter and overrides only error and failure. In both
     * cases an ApplianceEntityHolder carrying DeviceManagerActivity.class and the group is posted
     * first, and then the shared procError or procFailure handling runs.
     */
    public void removeDeviceFromGroup(final long deviceId,final GroupInfoEntity groupInfo, int userId) {
        ValreRixAppManager.instance().getPresenter().removeDeviceFromGroup(deviceId, groupInfo, userId, new OnResponseListener() {
            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, groupInfo));
                procError(e);
            }

            @Override
            public void onFailure(Message responseMessage) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, groupInfo));
                procFailure(responseMessage);
            }
        });
    }

    /**
     * Builds the request from type, group id and device id, wraps it in a PendingRequest and sends
     * it through the socket manager. Start, complete, error and failure are routed to the shared
     * proc handlers of the base presenter.
     */
    public void sendGroupDeviceRequest(final int type,final long groupId,final long deviceId) {
        RemoteGroupDeviceMessage request = MessageFactory.buildRemoteGroupDevice(type, groupId, deviceId);
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<RemoteGroupDeviceResponseMessage>() {
            @Override
            public void onFailure(RemoteGroupDeviceResponseMessage responseMessage) {
                procFailure(responseMessage);
            }
            @Override
            public void onSuccess(RemoteGroupDeviceResponseMessage value) {
                GroupDeviceListActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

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
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * Asks the application-wide presenter to delete the group's devices of the given type.
     * isNotify returns false for this call, and the outcomes are reported straight to this
     * activity.
     */
    public void deleteGroupDevice(final int type,final long groupId) {
        ValreRixAppManager.instance().getPresenter().deleteGroupDevice(type, groupId, new OnResponseListener() {
            @Override
            public boolean isNotify() {
                return false;
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Exception e) {
                // A thrown exception is reported as a network error.
                final GroupDeviceListActivity activity = getActivity();
                if (activity != null) {
                    activity.showNetworkError();
                }
            }

            @Override
            public void onFailure(Message responseMessage) {
                // A failure response from the server is reported as a load failure instead.
                final GroupDeviceListActivity activity = getActivity();
                if (activity != null) {
                    activity.showLoadFailure();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Message value) {
                // On success the list is reloaded from the local database for the same groupId.
                // This replaces the list on screen, or shows the empty state when no devices
                // remain.
                GroupDeviceListActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // 加载数据库数据
                loadLocalGroupDevices(groupId);
            }
        });
    }
}
