/*
 * Presenter for the floor-heating appliance screen. It reads device and appliance rows from the
 * local greenDAO tables, always scoped to the session's user and family, and control commands go
 * out through the socket client. Lookups run on a new thread and hand their result to the activity
 * on the main thread. Event-bus subscribers wrap incoming events into an EventBatch carrying an
 * UpdateType and an optional payload, then pass it to setNeedUpdate so the activity can apply the
 * change. A failed control command posts a DeviceEntityChangedEvent tagged with
 * FloorHeatActivity.class, which the subscriber below turns into DEVICE_OPERATION_FAILED.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.AddApplianceEvent;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.FloorHeatActivity;

import common.shared.core.data.session.UserSession;
import common.shared.core.event.ApplianceDeletedEvent;
import common.shared.core.event.ApplianceInfoChangedEvent;
import common.shared.core.event.ApplianceValueChangedEvent;
import common.shared.core.event.DeviceEntityChangedEvent;
import common.shared.core.socket.client.SocketClient;
import common.shared.core.socket.client.SocketRequest;
import common.shared.core.socket.message.request.CtrlApplianceMessage;
import common.shared.core.socket.message.response.CtrlApplianceReply;
import common.shared.core.update.EventBatch;
import common.shared.core.update.UpdateType;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloorHeatPresenter extends AuthBasePresenter<FloorHeatActivity> {

    public FloorHeatPresenter(FloorHeatActivity context) {
        super(context);
    }

    /**
     * Runs synchronously on the caller's thread. It takes the user and family from the session and
     * delegates to getDeviceInfoFromLocal.
     */
    public DeviceInfoEntity getDeviceInfo(int deviceType, int applianceId) {
        final Long userId = UserSession.getInstance().getUserId();
        final Integer familyId = UserSession.getInstance().getFamilyId();
        return getDeviceInfoFromLocal(userId, familyId, deviceType, applianceId);

    }

    public void loadDeviceInfo(final int deviceType, final int applianceId) {
        // Both ids are packed into one array so the lookup happens inside flatMap, on the new
        // thread. ids[0] is the device type and ids[1] is the appliance id.
        Observable<int[]> observable = Observable.just(new int[]{deviceType, applianceId});

        observable.flatMap(new Function<int[], ObservableSource<DeviceInfoEntity>>() {
            @Override
            public ObservableSource<DeviceInfoEntity> apply(int[] ids) throws Exception {
                // In RxJava 2, Observable.just rejects null. A null lookup result therefore raises
                // a NullPointerException that reaches the error consumer and closes the screen.
                return Observable.just(getDeviceInfo(ids[0], ids[1]));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeviceInfoEntity>() {
                    @Override
                    public void accept(DeviceInfoEntity deviceInfoEntity) throws Exception {
                        FloorHeatActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.refreshView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure during the lookup finishes the activity instead of leaving
                        // it half-populated.
                        BaseActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddApplianceEvent(AddApplianceEvent event) {
        final FloorHeatActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // An added appliance carries no payload; the batch only tells the activity what kind of
        // change happened.
        activity.setNeedUpdate(new EventBatch(UpdateType.APPLIANCE_ADDED));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(ApplianceDeletedEvent event) {
        final FloorHeatActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        EventBatch eventBatch = new EventBatch<>(UpdateType.APPLIANCE_DELETED);
        // The deleted appliance id is boxed as the payload so the activity can tell which
        // appliance went away.
        eventBatch.setData(Integer.valueOf(event.applianceId));
        activity.setNeedUpdate(eventBatch);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        final FloorHeatActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        EventBatch eventBatch = new EventBatch<>(UpdateType.APPLIANCE_INFO_CHANGED);
        // Passes the changed appliance info along so the activity can apply it without a new
        // database read.
        eventBatch.setData(event.applianceInfo);
        activity.setNeedUpdate(eventBatch);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        final FloorHeatActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        EventBatch eventBatch = new EventBatch<>(UpdateType.APPLIANCE_UPDATED);
        // Unlike the other handlers, the whole event is the payload here, not one of its fields.
        eventBatch.setData(event);
        activity.setNeedUpdate(eventBatch);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent event) {
        final FloorHeatActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        EventBatch eventBatch = new EventBatch<>(UpdateType.APPLIANCE_VALUE_CHANGED);
        // The changed values are forwarded as they arrived from the event.
        eventBatch.setData(event.values);
        activity.setNeedUpdate(eventBatch);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(DeviceEntityChangedEvent event) {
        final FloorHeatActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Events with no source, or those posted from this screen, are accepted; events tagged by
        // other screens are ignored. Both control methods below tag their failures with
        // FloorHeatActivity.class, so those failures pass this check.
        if (event.sourceClass == null || event.sourceClass == FloorHeatActivity.class) {
            EventBatch eventBatch = new EventBatch<>(UpdateType.DEVICE_OPERATION_FAILED);
            eventBatch.setData(event);
            activity.setNeedUpdate(eventBatch);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        final FloorHeatActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Passes the bare UpdateType with no payload.
        activity.setNeedUpdate(UpdateType.DEVICE_UPDATED);
    }

    /**
     * Only the entity's id is used; the row is read again from the database so the activity
     * receives the stored copy.
     */
    public void loadApplianceInfo(ApplianceInfoEntity applianInfoEntity) {
        Observable.just(applianInfoEntity)
                .flatMap(new Function<ApplianceInfoEntity, ObservableSource<ApplianceInfoEntity>>() {
                    @Override
                    public ObservableSource<ApplianceInfoEntity> apply(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                        final Long userId = UserSession.getInstance().getUserId();
                        final Integer familyId = UserSession.getInstance().getFamilyId();
                        // greenDAO's unique returns null when nothing matches and throws when more
                        // than one row matches. Either case ends up in the error consumer, which
                        // closes the screen.
                        ApplianceInfoEntity entity = (ApplianceInfoEntity) ValreRixAppManager.instance().getAppComponent()
                                .getApplianceInfoEntityDao().queryBuilder()
                                .where(ApplianceInfoEntityDao.Properties.UserId.eq(userId),
                                        ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId),
                                        ApplianceInfoEntityDao.Properties.ApplianceId.eq(applianceInfoEntity.getId()))
                                .unique();
                        return Observable.just(entity);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApplianceInfoEntity>() {
                    @Override
                    public void accept(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                        FloorHeatActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // The new entity is set before refreshView so the redraw uses it.
                        activity.setApplianceInfo(applianceInfoEntity);
                        activity.refreshView();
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
     * 控制电器
     *
     * @param userId          用户ID
     * @param applianceAction 控制类型
     */
    public void controlAppliance(long userId, final ApplianceInfoEntity applianceInfo, final int applianceAction) {

        // The userId parameter is used as given, not the session's user id.
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceId(applianceInfo.id);
        request.setUserId(userId);
        request.setAction(applianceAction);

        CtrlApplianceMessage message = MessageFactory.createCtrlApplianceMessage(request);
        SocketRequest socketRequest = new SocketRequest(message);
        SocketClient.getInstance().sendRequest(socketRequest, new OnResponseListener<CtrlApplianceReply>() {
            @Override
            public void onSuccess(CtrlApplianceReply response) {
                FloorHeatActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // The on-screen state changes only after the server confirms, using the same
                // action value that was sent.
                activity.updateState(applianceAction);
            }

            @Override
            public void onFailure(CtrlApplianceReply response) {
                // The event is posted before procFailure, which lets the activity react through
                // onDeviceOperationFailEvent's DEVICE_OPERATION_FAILED batch.
                EventBus.getDefault().post(new DeviceEntityChangedEvent(FloorHeatActivity.class, applianceInfo));
                procFailure(response);
            }

            // No progress indicator is started or stopped for control commands.
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Exception error) {
                procError(error);
            }

            @Override
            public void onStart() {
                //do nothing
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread and returns the devices bound to applianceId for
     * the session's user and family. The list is empty when there are none.
     */
    public List<DeviceEntity> getDevices(int applianceId) {
        Long userId = UserSession.getInstance().getUserId();
        Integer familyId = UserSession.getInstance().getFamilyId();
        DeviceEntityDao deviceEntityDao = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao();
        return deviceEntityDao.queryBuilder()
                .where(DeviceEntityDao.Properties.UserId.eq(userId),
                        DeviceEntityDao.Properties.FamilyId.eq(familyId),
                        DeviceEntityDao.Properties.ApplianceId.eq(applianceId))
                .build().list();
    }

    /**
     * Builds the same request as controlAppliance, but its success callback makes no change to the
     * activity. Failures are reported exactly as in controlAppliance.
     */
    public void controlApplianceQuietly(long userId, final ApplianceInfoEntity applianceInfo, int command) {
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceId(applianceInfo.id);
        request.setUserId(userId);
        request.setAction(command);
        CtrlApplianceMessage message = MessageFactory.createCtrlApplianceMessage(request);
        SocketRequest socketRequest = new SocketRequest(message);
        SocketClient.getInstance().sendRequest(socketRequest, new OnResponseListener<CtrlApplianceReply>() {
            @Override
            public void onFailure(CtrlApplianceReply response) {
                EventBus.getDefault().post(new DeviceEntityChangedEvent(FloorHeatActivity.class, applianceInfo));
                procFailure(response);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Exception error) {
                procError(error);
            }

            @Override
            public void onSuccess(CtrlApplianceReply r) {
                FloorHeatActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
            }

            @Override
            public void onStart() {
                //do nothing
            }
        });
    }
}
