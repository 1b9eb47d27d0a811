/*
 * Presenter for the multi-setting screen: it reads the device, device info and device attributes
 * from the local store on a new thread and delivers them on the main thread. When a lookup fails,
 * it closes the activity. Its EventBus handlers turn device and room events into setNeedUpdate
 * calls keyed by protocol codes. Some of these calls carry the event in a CodedResponse, the
 * others pass only the code.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.model.entity.DeviceAttrEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.device.add.DeviceMultiSettingActivity;

import app.download.StatusCodeException;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.RoomInfoChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.Query;

public class DeviceMultiSettingPresenter extends AuthBasePresenter<DeviceMultiSettingActivity> {

    public DeviceMultiSettingPresenter(DeviceMultiSettingActivity activity) {
        super(activity);
    }

    /**
     * Looks up one row by the entity's sUid, familyId and deviceId. unique() throws when more than
     * one row matches, and a missing row throws StatusCodeException(30); either case reaches
     * onError and closes the screen.
     */
    public void loadDevice(DeviceInfoEntity deviceInfoEntity) {
        Observable.just(deviceInfoEntity).flatMap(new Function<DeviceInfoEntity, ObservableSource<DeviceEntity>>() {
            @Override
            public ObservableSource<DeviceEntity> apply(DeviceInfoEntity deviceInfoEntity) throws Exception {
                Query<DeviceEntity> deviceEntityQuery =
                        ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder()
                                .where(DeviceEntityDao.Properties.uidProperty.eq(deviceInfoEntity.sUid),
                                        DeviceEntityDao.Properties.familyIdProperty.eq(deviceInfoEntity.familyId),
                                        DeviceEntityDao.Properties.deviceIdProperty.eq(deviceInfoEntity.deviceId))
                                .build();
                DeviceEntity deviceEntity = deviceEntityQuery.unique();
                if (deviceEntity == null) {
                    throw new StatusCodeException(30);
                }
                return Observable.just(deviceEntity);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceEntity>() {
                    // The Disposable is not kept, so the presenter cannot cancel this load.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceEntity deviceEntity) {
                        DeviceMultiSettingActivity deviceSettingActivity = getActivity();
                        if (deviceSettingActivity != null) {
                            // Only a found row reaches the activity, which updates its link status
                            // from it.
                            deviceSettingActivity.updateLinkStatus(deviceEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DeviceMultiSettingActivity deviceSettingActivity = getActivity();
                        if (deviceSettingActivity != null) {
                            deviceSettingActivity.finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Re-reads the device info through getDeviceInfoFromLocal off the main thread; any exception
     * from it ends in onError, which closes the screen.
     */
    public void reloadDeviceInfo(final DeviceInfoEntity deviceInfoEntity) {
        Observable.just(deviceInfoEntity)
                .flatMap(new Function<DeviceInfoEntity, ObservableSource<DeviceInfoEntity>>() {
                    @Override
                    public ObservableSource<DeviceInfoEntity> apply(DeviceInfoEntity deviceInfoEntity) throws Exception {
                        return Observable.just(getDeviceInfoFromLocal(deviceInfoEntity));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceInfoEntity deviceInfoEntity) {
                        DeviceMultiSettingActivity deviceSettingActivity = getActivity();
                        if (deviceSettingActivity == null) return;

                        if (deviceInfoEntity == null) {
                            deviceSettingActivity.finish();
                            return;
                        }

                        // The info is set before the refresh so that refreshDeviceView draws the
                        // new data.
                        deviceSettingActivity.setDeviceInfo(deviceInfoEntity);
                        deviceSettingActivity.refreshDeviceView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DeviceMultiSettingActivity deviceSettingActivity = getActivity();
                        if (deviceSettingActivity != null) {
                            deviceSettingActivity.finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same translation as in the editor presenter: a deletion event is wrapped with CODE_36.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent deviceDelUpdatedEvent) {
        DeviceMultiSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<DeviceDelUpdatedEvent> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_36);
        codedResponse.add(deviceDelUpdatedEvent);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * Info changes are passed on with CODE_40, and the event itself is the payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent deviceInfoChangedEvent) {
        DeviceMultiSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<DeviceInfoChangedEvent> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_40);
        codedResponse.add(deviceInfoChangedEvent);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * A general device update sends only CODE_32, with no payload, so the activity has to reload
     * on its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent deviceUpdatedEvent) {
        DeviceMultiSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    /**
     * Uses a raw CodedResponse with CODE_58, and its payload is the event's notification field
     * rather than the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent roomInfoChangedEvent) {
        DeviceMultiSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_58);
        codedResponse.add(roomInfoChangedEvent.notification);
        activity.setNeedUpdate(codedResponse);
    }


    /**
     * Room updates send only CODE_53, with no payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(RoomUpdatedEvent roomUpdatedEvent) {
        DeviceMultiSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.CODE_53);
    }


    /**
     * Loads attributes by primary key with load(). A missing row becomes Observable.empty, so
     * neither consumer runs and the screen stays open. Only an exception closes the screen.
     */
    public void loadDeviceAttr(final long uid) {
        Observable.just(uid).flatMap(new Function<Long, ObservableSource<DeviceAttrEntity>>() {
            @Override
            public ObservableSource<DeviceAttrEntity> apply(Long aLong) throws Exception {
                DeviceAttrEntity deviceAttrEntity = ValreRixAppManager.instance().getAppComponent().getDeviceAttrEntityDao().load(aLong);
                if (deviceAttrEntity == null) {
                    return Observable.empty();
                }
                return Observable.just(deviceAttrEntity);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DeviceAttrEntity>() {
            @Override
            public void accept(DeviceAttrEntity deviceAttrEntity) throws Exception {
                DeviceMultiSettingActivity deviceSettingActivity = getActivity();
                if (deviceSettingActivity != null) {
                    // Attributes decide which link screen elements the activity shows.
                    deviceSettingActivity.updateLinkScreenVisibilityByAttr(deviceAttrEntity);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                DeviceMultiSettingActivity deviceSettingActivity = getActivity();
                if (deviceSettingActivity != null) {
                    deviceSettingActivity.finish();
                }
            }
        });
    }

}
