/*
 * Presenter for the electric curtain settings screen. It sends control and modify requests through
 * the shared SmartHomeSocketManager, reads appliance, device and room rows from the local
 * database, and turns EventBus events into CodedResponse objects passed to the screen's
 * setNeedUpdate. Socket replies arrive through OnResponseListener callbacks. Database reads start
 * on a new thread, run the query on the data manager's db scheduler, and deliver to the main
 * thread. Almost every callback looks up the screen again through getActivity and returns early
 * when it is gone; controlAppliance's failure path is the exception. The activity held by the base
 * presenter is the only state the methods share.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.AddApplianceEvent;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.ApplianceInfoChangedNotificationMessage;
import com.valrerix.smarthome.ui.appliance.EPowerCurtainActivity;
import com.valrerix.smarthome.ui.appliance.EPowerCurtainSettingActivity;

import app.socket.response.CtrlApplianceResponseMessage;
import app.socket.response.DeleteApplianceReadMessage;
import app.socket.response.ModifyApplianceResponseMessage;
import app.socket.request.DeleteApplianceMessage;
import app.socket.request.ModifyApplianceMessage;
import app.socket.request.CtrlApplianceMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ApplianceEntityHolder;
import app.event.LevelHolder;
import app.event.ApplianceInfoChangedEvent;
import app.event.ApplianceValueChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.prefs.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Typed to EPowerCurtainSettingActivity so that callbacks can call screen-specific methods such as
 * showDirectionResultToast, loadRoomInfo and setNeedUpdate without casting.
 */
public class EPowerCurtainSettingPresenter extends AuthBasePresenter<EPowerCurtainSettingActivity> {
    public EPowerCurtainSettingPresenter(EPowerCurtainSettingActivity activity) {
        super(activity);
    }

    /**
     * 按键操作
     *
     * @param timestamp 时间戳
     * @param appliance 当前设备信息
     * @param command   控制指令
     * @param action    1反转2清除3重置
     */
    public void sendControlCommand(final long timestamp, final ApplianceInfoEntity appliance, final int command, final int action) {
        // The request carries only the appliance id, timestamp and command. The action argument is
        // never sent and is used only to pick the toast. For example, action 2 with a success
        // reply shows "清除成功！", while an action outside 1 to 3 shows nothing on either outcome.
        // Unlike the modify calls, onStart and onComplete here do not call procStart or
        // procComplete.
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceId(appliance.id);
        request.setTimestamp(timestamp);
        request.setCommand(command);
        CtrlApplianceMessage message = MessageFactory.buildCtrlAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(CtrlApplianceResponseMessage message) {
                EPowerCurtainSettingActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The failure toast is chosen by the same action value as on success: 1 reverse, 2
                // clear, 3 reset, following the parameter description above.
                if (action == 1) {
                    activity.showToast("反转失败，请重试");
                } else if (action == 2) {
                    activity.showToast("清除失败，请重试");
                } else if (action == 3) {
                    activity.showToast("重置失败，请重试");
                }
            }

            @Override
            public void onSuccess(final CtrlApplianceResponseMessage message) {
                EPowerCurtainSettingActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (action == 1) {
                    // Direction reversal has no fixed text here; the screen builds that message
                    // itself.
                    activity.showDirectionResultToast();
                } else if (action == 2) {
                    activity.showToast("清除成功！");
                } else if (action == 3) {
                    activity.showToast("重置成功！");
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Exception e) {
                // Transport errors go to the base presenter's procError whatever the action, so no
                // action-specific toast appears for them.
                procError(e);
            }
        });
    }

    //发送控制指令，失败时通知窗帘页面
    public void controlAppliance(final long timestamp, final ApplianceInfoEntity appliance, final int command) {
        // Builds the same request as sendControlCommand, but failure is reported through an event
        // rather than a toast.
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceId(appliance.id);
        request.setTimestamp(timestamp);
        request.setCommand(command);
        CtrlApplianceMessage message = MessageFactory.buildCtrlAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(CtrlApplianceResponseMessage message) {
                // Posts the original appliance in a holder tagged with
                // EPowerCurtainActivity.class. This presenter's own onDeviceOperationFailEvent
                // drops holders whose class is non-null and differs from
                // EPowerCurtainSettingActivity, so only subscribers that accept that class act on
                // this one. procFailure then runs even if this screen has closed.
                EventBus.getDefault().post(new ApplianceEntityHolder(EPowerCurtainActivity.class, appliance));
                procFailure(message);
            }

            @Override
            public void onSuccess(final CtrlApplianceResponseMessage message) {
                // Success changes nothing on this screen; the null check is the whole body.
                EPowerCurtainSettingActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }
        });
    }

    //设置开关状态
    public void setPowerState(final ApplianceInfoEntity appliance, final boolean force) {
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setApplianceId(appliance.id);
        // Modify type 11 pairs with switchValue. force true sends 1 and false sends 0.
        request.setModifyType(11);
        request.setSwitchValue(force ? 1 : 0);
        ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);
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
            public void onSuccess(final ModifyApplianceResponseMessage message) {
                // No local state or UI is updated on success; only procStart and procComplete
                // frame the request.
                EPowerCurtainSettingActivity activity = getActivity();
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
        });
    }

    //修改遮光帘百分比
    public void setCurtainLevel(final ApplianceInfoEntity appliance, final int level) {
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setApplianceId(appliance.id);
        // Modify type 4 pairs with the level field. The same type is repeated in the notification
        // built after success.
        request.setModifyType(4);
        request.setLevel(level);
        ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);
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
            public void onSuccess(final ModifyApplianceResponseMessage message) {
                EPowerCurtainSettingActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // After the server accepts the change, a notification carrying the same id, level
                // and modify type is built by hand. It is passed to runOnExecutor rather than
                // sendRequest, so it travels with no reply listener.
                ApplianceInfoChangedNotification notification = new ApplianceInfoChangedNotification();
                notification.setApplianceId(appliance.getId());
                notification.setLevel(level);
                notification.setModifyType(4);
                Message<ApplianceInfoChangedNotification> notificationMessage = new ApplianceInfoChangedNotificationMessage();
                notificationMessage.setBody(notification);
                // The command id must be set explicitly because this message object is constructed
                // directly rather than through MessageFactory.
                notificationMessage.setCommandId(Integer.valueOf(1083));
                SmartHomeSocketManager.getInstance().runOnExecutor(notificationMessage);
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

    //加载遮光帘状态信息
    public void loadApplianceInfo(ApplianceInfoEntity appliance) {
        // The row is matched on uid, family id and appliance id, all taken from the passed entity.
        // greenDAO's unique() returns null when no row matches and throws when several match.
        // RxJava 2's Observable.just rejects null. Either case therefore ends in onError, which
        // closes the screen.
        Observable.just(appliance)
                .subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getDataManager().getDbScheduler())
                .flatMap(new Function<ApplianceInfoEntity, ObservableSource<ApplianceInfoEntity>>() {
                    @Override
                    public ObservableSource<ApplianceInfoEntity> apply(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                        ApplianceInfoEntity entity = ValreRixAppManager.instance().getDataManager().getApplianceInfoDao()
                                .queryBuilder()
                                .where(ApplianceInfoEntityDao.Properties.Uid.eq(applianceInfoEntity.getUid()),
                                        ApplianceInfoEntityDao.Properties.FamilyId.eq(applianceInfoEntity.getFamilyId()),
                                        ApplianceInfoEntityDao.Properties.Id.eq(applianceInfoEntity.getId()))
                                .unique();
                        return Observable.just(entity);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplianceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApplianceInfoEntity entity) {
                        EPowerCurtainSettingActivity activity = getActivity();
                        if (activity != null) {
                            // The entity is loaded before refreshApplianceInfo is called, so the
                            // refresh sees the freshly read row.
                            activity.loadApplianceInfo(entity);
                            activity.refreshApplianceInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed read closes the screen instead of leaving it showing stale
                        // values.
                        e.printStackTrace();
                        BaseActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //删除设备
    public void deleteAppliance(final int deleteType) {
        // The delete message is built from deleteType alone. No appliance entity is passed in
        // here.
        DeleteApplianceMessage message = MessageFactory.buildDeleteAppliance(deleteType);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteApplianceReadMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onFailure(DeleteApplianceReadMessage message) {
                procFailure(message);
            }

            @Override
            public void onSuccess(DeleteApplianceReadMessage message) {
                EPowerCurtainSettingActivity activity = getActivity();
                // The screen, if still open, is closed first, and then deleteType is posted as a
                // LevelHolder. Subscribers that are still registered, including
                // onApplianceDeleteEvent in this presenter, receive it as an APPLIANCE_DELETED
                // update carrying that value.
                if (activity != null) {
                    activity.finish();
                }
                EventBus.getDefault().post(new LevelHolder(deleteType));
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

    //修改设备名称
    public void renameAppliance(final int applianceId, final String applianceName, DeviceInfoDto deviceInfoDto) {
        // Only deviceInfoDto.applianceInfo decides which appliance is renamed. When it is null, no
        // request is sent and no callback runs, so the screen gets no feedback.
        ApplianceInfoEntity applianceInfo = deviceInfoDto.applianceInfo;
        if (applianceInfo != null) {
            updateName(applianceName, applianceInfo);
        }
    }

    private void updateName(final String applianceName, ApplianceInfoEntity applianceInfo) {
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        // Modify type 3 carries the new name for the appliance id taken from the entity.
        request.setModifyType(3);
        request.setName(applianceName);
        request.setApplianceId(applianceInfo.getId());
        ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onFailure(final ModifyApplianceResponseMessage message) {
                procFailure(message);
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage message) {
                EPowerCurtainSettingActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The screen closes only after the server confirms the rename. On failure it stays
                // open, and procFailure handles the reply.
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

    //加载设备信息
    public void loadDeviceInfo(final ApplianceInfoEntity applianceInfo) {
        // The device row is looked up by uid, family id, device id and sub id through the base
        // presenter's getDeviceInfoFromLocal. In RxJava 2, map may not return null, so a missing
        // row arrives as onError. Both paths reach showIrName, the error path with null, which the
        // screen must accept.
        Observable.just(applianceInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getDataManager().getDbScheduler())
                .map(new Function<ApplianceInfoEntity, DeviceInfoEntity>() {
                    @Override
                    public DeviceInfoEntity apply(ApplianceInfoEntity applianceInfo) throws Exception {
                        return getDeviceInfoFromLocal(applianceInfo.uid, applianceInfo.familyId,
                                applianceInfo.deviceId, applianceInfo.subId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceInfoEntity deviceInfo) {
                        EPowerCurtainSettingActivity activity = getActivity();
                        if (activity != null) {
                            activity.showIrName(deviceInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        EPowerCurtainSettingActivity activity = getActivity();
                        if (activity != null) {
                            // The cast only selects the showIrName overload taking a
                            // DeviceInfoEntity.
                            activity.showIrName((DeviceInfoEntity) null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //加载房间信息
    public void loadRoomInfo(final ApplianceInfoEntity applianceInfo) {
        // Same pipeline as loadDeviceInfo, keyed on uid, family id and room id. A null result from
        // getRoomInfoFromLocal becomes onError, which calls loadRoomInfo with null.
        Observable.just(applianceInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getDataManager().getDbScheduler())
                .map(new Function<ApplianceInfoEntity, SortRoomInfoEntity>() {
                    @Override
                    public SortRoomInfoEntity apply(ApplianceInfoEntity applianceInfo) throws Exception {
                        return getRoomInfoFromLocal(applianceInfo.uid, applianceInfo.familyId,
                                applianceInfo.roomId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SortRoomInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SortRoomInfoEntity roomInfo) {
                        EPowerCurtainSettingActivity activity = getActivity();
                        if (activity != null) {
                            activity.loadRoomInfo(roomInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        EPowerCurtainSettingActivity activity = getActivity();
                        if (activity != null) {
                            activity.loadRoomInfo((SortRoomInfoEntity) null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //查询设备信息
    public ApplianceInfoEntity queryAppliance(int applianceId) {
        // Unlike the loaders, this query runs synchronously on the caller's thread. It takes uid
        // and family id from UserPrefs rather than from an entity. It returns null when no row
        // matches and throws when several rows share the id.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return ValreRixAppManager.instance().getDataManager().getApplianceInfoDao().queryBuilder()
                .where(ApplianceInfoEntityDao.Properties.Id.eq(applianceId),
                        ApplianceInfoEntityDao.Properties.Uid.eq(uid),
                        ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId))
                .unique();
    }

    //设备操作失败通知事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder holder) {
        // EventBus delivers all the handlers below on the main thread (ThreadMode.MAIN), so
        // setNeedUpdate runs on the UI thread even when the event was posted from a socket
        // callback.
        EPowerCurtainSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Class hostClass = holder.clazz;
        // A holder with a null class is accepted, as is one tagged with this screen's class. For
        // example, the holder from controlAppliance, tagged EPowerCurtainActivity.class, returns
        // here without any update.
        if (hostClass != null && hostClass != EPowerCurtainSettingActivity.class) {
            return;
        }
        // The whole holder is attached, so the screen can tell which appliance failed.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.DEVICE_OPERATION_FAILED);
        codedResponse.add(holder);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        EPowerCurtainSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // From here on, each handler wraps its event in a CodedResponse with a distinct protocol
        // code. The screen's setNeedUpdate decides what to refresh from that code.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.DEVICE_DELETED);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddApplianceEvent(AddApplianceEvent event) {
        EPowerCurtainSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Appliance additions carry no payload; the code alone signals the change.
        activity.setNeedUpdate(new CodedResponse(ProtocolCodes.APPLIANCE_ADDED));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        EPowerCurtainSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.APPLIANCE_UPDATED);
        // The event object itself is attached, as with device deletion, rather than a field taken
        // out of it.
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder holder) {
        EPowerCurtainSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.APPLIANCE_DELETED);
        // The int is boxed to travel in the response. When the event comes from deleteAppliance,
        // this value is the deleteType that was sent.
        codedResponse.add(Integer.valueOf(holder.level));
        activity.setNeedUpdate(codedResponse);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        EPowerCurtainSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.APPLIANCE_INFO_CHANGED);
        // Only the notification inside the event is attached, not the event itself. That includes
        // notifications fed through runOnExecutor if they are later posted as this event.
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent event) {
        EPowerCurtainSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.APPLIANCE_VALUE_CHANGED);
        // As with info changes, only the event's notification is passed on, under the
        // value-changed code, so the screen can tell the two kinds apart.
        codedResponse.add(event.notification);

        activity.setNeedUpdate(codedResponse);
    }

}
