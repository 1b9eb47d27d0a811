/*
 * Presenter for the RGB plus cool/warm group control screen. loadGroupInfo re-reads the group from
 * local storage on the database scheduler, then updates the activity on the main thread or closes
 * it. Bus events about groups become coded updates for the activity, using the same codes as the
 * other group presenters. sendGroupControl sends a colour command with two values and reports
 * failures on the bus.
 */
package com.valrerix.smarthome.presenter.groups;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.GroupDeviceUpdateEvent;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.groups.GroupRgbCwControlActivity;
import com.valrerix.smarthome.ui.scenes.SceneExecuteTaskActivity;

import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.ApplianceEntityHolder;
import app.event.GroupInfoEvent;
import app.event.LongValueHolder;
import app.event.GroupInfoChangedEvent;
import app.event.GroupStatusChangedEvent;
import app.event.GroupValueChangedEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupRgbCwControlPresenter extends AuthBasePresenter<GroupRgbCwControlActivity> {


    public GroupRgbCwControlPresenter(GroupRgbCwControlActivity view) {
        super(view);
    }

    public void loadGroupInfo(GroupInfoEntity groupInfoEntity) {
        // Only the home id, type and group id of the given entity are used. The stored record is
        // looked up on the database scheduler and returned on the main thread.
        Observable.just(groupInfoEntity)
                .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .map(new Function<GroupInfoEntity, GroupInfoEntity>() {
                    @Override
                    public GroupInfoEntity apply(GroupInfoEntity groupInfoEntity) throws Exception {

                        // A null result from this lookup makes RxJava 2's map emit a
                        // NullPointerException to onError, which finishes the activity.
                        return getGroupInfoFormLocal(groupInfoEntity.getHomeId(), groupInfoEntity.getType(), groupInfoEntity.getGroupId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<GroupInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GroupInfoEntity entity) {
                        GroupRgbCwControlActivity rgbControlActivity = getActivity();
                        if (rgbControlActivity != null) {
                            // When no record comes back, the screen closes. Otherwise the entity
                            // is set on the activity, and then the header and views are redrawn in
                            // that order.
                            if (entity == null) {
                                rgbControlActivity.finish();
                            } else {
                                rgbControlActivity.setGroupInfo(entity);
                                rgbControlActivity.updateHeader();
                                rgbControlActivity.refreshViews();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any load error closes the activity, so the screen never stays open
                        // without a loaded group.
                        BaseActivity baseActivity = getActivity();
                        if (baseActivity != null) {
                            baseActivity.finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder event) {
        BaseActivity groupListActivity = getActivity();
        if (groupListActivity == null) {
            return;
        }
        // A holder with no tag is accepted. A tagged holder is kept only for
        // SceneExecuteTaskActivity, so failures that sendGroupControl tags with
        // DeviceManagerActivity do not reach this handler.
        if (event.clazz != null) {
            if (event.clazz != SceneExecuteTaskActivity.class) {
                return;
            }
        }
        CodedResponse notification = new CodedResponse(ProtocolCodes.CODE_212);
        notification.add(event);
        groupListActivity.setNeedUpdate(notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupAddedEvent(GroupInfoEvent event) {
        BaseActivity groupListActivity = getActivity();
        if (groupListActivity == null) {
            return;
        }

        // The added group travels as the payload of CODE_126.
        CodedResponse notification = new CodedResponse(ProtocolCodes.CODE_126);
        notification.add(event.group);
        groupListActivity.setNeedUpdate(notification);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDeleteUpdateEvent(LongValueHolder event) {
        BaseActivity groupListActivity = getActivity();
        if (groupListActivity == null) {
            return;
        }

        // The deleted group's id is the only payload of CODE_120.
        CodedResponse notification = new CodedResponse(ProtocolCodes.CODE_120);
        notification.add(event.value);
        groupListActivity.setNeedUpdate(notification);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDeviceUpdateEvent(GroupDeviceUpdateEvent event) {
        BaseActivity groupListActivity = getActivity();
        if (groupListActivity == null) {
            return;
        }
        // A change in group membership sends the bare CODE_123.
        groupListActivity.setNeedUpdate(new CodedResponse(ProtocolCodes.CODE_123));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupInfoChangedEvent(GroupInfoChangedEvent event) {
        BaseActivity groupListActivity = getActivity();
        if (groupListActivity == null) {
            return;
        }
        // event.notification is forwarded unchanged for info (121), status (125) and value (124)
        // changes.
        CodedResponse notification = new CodedResponse(ProtocolCodes.CODE_121);
        notification.add(event.notification);
        groupListActivity.setNeedUpdate(notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupStatusChangedEvent(GroupStatusChangedEvent event) {
        BaseActivity groupListActivity = getActivity();
        if (groupListActivity == null) {
            return;
        }
        CodedResponse notification = new CodedResponse(ProtocolCodes.CODE_125);
        notification.add(event.notification);
        groupListActivity.setNeedUpdate(notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupValueChangedEvent(GroupValueChangedEvent event) {
        BaseActivity groupListActivity = getActivity();
        if (groupListActivity == null) {
            return;
        }
        CodedResponse notification = new CodedResponse(ProtocolCodes.CODE_124);
        notification.add(event.notification);
        groupListActivity.setNeedUpdate(notification);
    }

    /**
     * 发送控制命令
     *
     * @param a 数值
     * @param b 数值
     */
    public void sendGroupControl(final long groupId, final GroupInfoEntity entity, final int a, final int b) {

        // a and b are passed unchanged to controlGroupColor. Both error paths post the entity
        // tagged with DeviceManagerActivity before procError or procFailure handles the cause.
        ValreRixAppManager.instance().getPresenter().controlGroupColor(groupId, entity, a, b, new OnResponseListener() {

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
}
