/*
 * Backs the curtain group screen. loadGroupInfo fetches the stored copy of the group on the work
 * scheduler and returns to the main thread to refresh the header and progress, or closes the
 * screen when the lookup fails or yields nothing. Each bus handler packs its event into a
 * CodedResponse under a ProtocolCodes value and hands it to setNeedUpdate. sendGroupCommand sends
 * the command through the app-wide presenter; on error or failure it posts an
 * ApplianceEntityHolder tagged DeviceManagerActivity, then calls the base class's procError or
 * procFailure.
 */
package com.valrerix.smarthome.presenter.groups;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.GroupDeviceUpdateEvent;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.groups.GroupCurtainControlActivity;
import com.valrerix.smarthome.ui.scenes.SceneExecuteTaskActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ApplianceEntityHolder;
import app.event.GroupInfoChangedEvent;
import app.event.GroupInfoEvent;
import app.event.GroupStatusChangedEvent;
import app.event.GroupValueChangedEvent;
import app.event.LongValueHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The constructor stores the screen through the base presenter; getActivity() reads it back in
 * every callback below.
 */
public class GroupCurtainControlPresenter extends AuthBasePresenter<GroupCurtainControlActivity> {
    public GroupCurtainControlPresenter(GroupCurtainControlActivity view) {
        super(view);
    }

    /**
     * The passed entity supplies only the home id, type and group id for a fresh local lookup.
     * groupInfo must be non-null because RxJava 2's Observable.just rejects null; the Disposable
     * is not kept, so the load still runs if the screen closes first.
     */
    public void loadGroupInfo(GroupInfoEntity groupInfo) {
        Observable.just(groupInfo)
                .observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                .map(new Function<GroupInfoEntity, GroupInfoEntity>() {
                    @Override
                    public GroupInfoEntity apply(GroupInfoEntity groupInfo) throws Exception {
                        // Runs on the work scheduler set by the first observeOn, so the local read
                        // never blocks the main thread.
                        return getGroupInfoFormLocal(groupInfo.getHomeId(), groupInfo.getType(), groupInfo.getGroupId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GroupInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GroupInfoEntity value) {
                        // This arrives on the main thread because of the second observeOn; if the
                        // screen has already gone, getActivity() gives null and nothing is done.
                        GroupCurtainControlActivity activity = getActivity();
                        if (activity != null) {
                            // Nothing stored under those ids, so the screen is closed.
                            if (value == null) {
                                activity.finish();
                            } else {
                                // Set before refreshHeader and refreshProgress, which take no
                                // argument and come after it.
                                activity.setGroupInfo(value);
                                activity.refreshHeader();
                                activity.refreshProgress();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup closes the screen too.
                        GroupCurtainControlActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * 有可能是执行的回调，需要检查下是否是场景
     *
     * @param holder 装载组信息的对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder holder) {
        GroupCurtainControlActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Forwarded only when the holder has no source class or came from
        // SceneExecuteTaskActivity. A failed sendGroupCommand below posts one tagged
        // DeviceManagerActivity, so that failure is ignored here and reaches the user through
        // procError or procFailure.
        Class clazz = holder.clazz;
        if (clazz == null || clazz == SceneExecuteTaskActivity.class) {
            CodedResponse notification = new CodedResponse<>(ProtocolCodes.DEVICE_OPERATION_FAILED);
            notification.add(holder);
            activity.setNeedUpdate(notification);
        }
    }

    /**
     * 分组被添加，通知界面更新
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupAddedEvent(GroupInfoEvent event) {
        GroupCurtainControlActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notification = new CodedResponse<>(ProtocolCodes.GROUP_ADDED);
        notification.add(event.group);
        activity.setNeedUpdate(notification);
    }

    /**
     * 组删除后，需要处理
     *
     * @param holder 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDeleteUpdateEvent(LongValueHolder holder) {
        GroupCurtainControlActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notification = new CodedResponse<>(ProtocolCodes.GROUP_DELETED);
        // holder.value is a primitive long and is boxed into the payload.
        notification.add(holder.value);
        activity.setNeedUpdate(notification);
    }

    /**
     * 组设备更新，需要处理
     *
     * @param event 组设备更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDeviceUpdateEvent(GroupDeviceUpdateEvent event) {
        GroupCurtainControlActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // No payload, only the GROUP_DEVICE_UPDATED code.
        activity.setNeedUpdate(new CodedResponse(ProtocolCodes.GROUP_DEVICE_UPDATED));
    }

    /**
     * 更新组信息的处理
     *
     * @param event 组变更事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupInfoChangedEvent(GroupInfoChangedEvent event) {
        GroupCurtainControlActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notification = new CodedResponse<>(ProtocolCodes.GROUP_INFO_CHANGED);
        // The notification object rides along unchanged; the screen tells kinds apart by the code.
        notification.add(event.notification);
        activity.setNeedUpdate(notification);
    }

    /**
     * 组状态更新的处理
     *
     * @param event 组状态更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupStatusChangedEvent(GroupStatusChangedEvent event) {
        GroupCurtainControlActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notification = new CodedResponse<>(ProtocolCodes.GROUP_STATUS_CHANGED);
        notification.add(event.notification);
        activity.setNeedUpdate(notification);
    }

    /**
     * Runs on the main thread and forwards a value change under GROUP_VALUE_CHANGED with the
     * event's notification as payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupValueChangedEvent(GroupValueChangedEvent event) {
        GroupCurtainControlActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notification = new CodedResponse<>(ProtocolCodes.GROUP_VALUE_CHANGED);
        notification.add(event.notification);
        activity.setNeedUpdate(notification);
    }

    /**
     * 发送分组的控制命令方法
     *
     * @param homeId   家居
     * @param group    分组
     * @param function 功能
     * @param value    值
     */
    public void sendGroupCommand(final long homeId, final GroupInfoEntity group, final int function, final int value) {
        // group is final so the anonymous listener can use it; only the error and failure
        // callbacks are overridden.
        ValreRixAppManager.instance().getPresenter().controlGroup(homeId, group, function, value, new OnResponseListener() {
            @Override
            public void onError(Exception error) {
                // The group is posted on the bus tagged DeviceManagerActivity, and the exception
                // then goes to procError.
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, group));
                procError(error);
            }

            @Override
            public void onFailure(Message error) {
                // A failure reply is posted the same way and then handed to procFailure.
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, group));
                procFailure(error);
            }
        });
    }
}
