/*
 * Presenter for a central appliance settings screen: it sends appliance changes (a numbered
 * attribute, a status, a rename, a delete) to the server through SmartHomeSocketManager and reads
 * appliance, room and device records from the local greenDAO store. Each socket request is wrapped
 * in a PendingRequest, and the listener passes start, failure, error and complete to the inherited
 * proc* handlers; only success is handled here. Database reads in the load* methods run on a new
 * thread and deliver to the main thread. EventBus subscribers turn incoming events into a
 * CodedResponse handed to the activity's setNeedUpdate. Callbacks that touch the screen check
 * getActivity() first, because the activity may already be gone when they run.
 */
package com.valrerix.smarthome.presenter.appliance;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.AddApplianceEvent;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.ApplianceInfoChangedNotificationMessage;
import com.valrerix.smarthome.ui.appliance.CentralPelteZoSettingActivity;

import app.socket.response.DeleteApplianceReadMessage;
import app.socket.response.ModifyApplianceResponseMessage;
import app.socket.request.DeleteApplianceMessage;
import app.socket.request.ModifyApplianceMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.event.ApplianceEntityHolder;
import app.event.LevelHolder;
import app.event.ApplianceInfoChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.prefs.UserPrefs;
import app.core.notify.ProtocolCodes;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The type parameter makes getActivity() return CentralPelteZoSettingActivity, so callbacks can
 * call its screen methods directly; finish and setNeedUpdate are reached through a BaseActivity
 * cast instead.
 */
public class CentralPelteZoSettingPresenter extends AuthBasePresenter<CentralPelteZoSettingActivity>
{
    public CentralPelteZoSettingPresenter(CentralPelteZoSettingActivity activity)
    {
        super(activity);
    }

    /**
     * Sends one modify request for attribute 11, with the value taken from the boolean; for
     * example on=true sends attrValue 1 and on=false sends 0, for the appliance whose id is
     * newAppliance.id.
     */
    public void setPowerState(final ApplianceInfoEntity newAppliance, final boolean on)
    {
        ModifyApplianceRequest request = new ModifyApplianceRequest();

        request.setApplianceId(newAppliance.id);                                                               // 家电id。
        request.setAttrId(11);                                   // 要修改的家电属性。
        request.setAttrValue(on ? 1 : 0);                     // 修改操作所对应的属性值。

        ModifyApplianceMessage msg = MessageFactory.buildModifyAppliance(request);

        final PendingRequest pendingRequest = new PendingRequest(msg);

        // The listener routes onStart, onFailure, onError and onComplete to the shared proc*
        // handlers, so progress and error display follow the same path as the other requests in
        // this presenter.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>()
        {
            @Override
            public void onFailure(ModifyApplianceResponseMessage modifyApplianceResponseMessage)
            {
                procFailure(modifyApplianceResponseMessage);
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage modifyApplianceResponseMessage)
            {
                // On success the method returns after the activity check without changing the
                // screen or the local database.
                CentralPelteZoSettingActivity activity = getActivity();
                if(activity == null)
                {
                    return;
                }
            }

            @Override
            public void onComplete()
            {
                procComplete();
            }

            @Override
            public void onError(Exception ex)
            {
                procError(ex);
            }

            @Override
            public void onStart()
            {
                procStart();
            }
        });
    }

    /**
     * Looks the appliance up synchronously on the caller's thread, matching the id together with
     * the uid and familyId currently stored in UserPrefs, so a record saved under another user or
     * family is not returned. greenDAO's unique() gives null when nothing matches and throws if
     * more than one row matches.
     */
    public ApplianceInfoEntity findApplianceById(int applianceId)
    {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();

        return ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                .where(ApplianceInfoEntityDao.Properties.id.eq(applianceId),
                        ApplianceInfoEntityDao.Properties.uid.eq(uid),
                        ApplianceInfoEntityDao.Properties.familyId.eq(familyId)).unique();
    }

    /**
     * Resolves the room of the given appliance off the main thread and passes it to onRoomSelected
     * on the main thread.
     */
    public void loadRoomInfo(final ApplianceInfoEntity appliance)
    {
        Observable.just(appliance)
            .map(new Function<ApplianceInfoEntity, SortRoomInfoEntity>()
            {
                @Override
                public SortRoomInfoEntity apply(ApplianceInfoEntity roomInfoEntity) throws Exception
                {
                    // Uses the captured appliance rather than the mapper's parameter; both are the
                    // same object because the stream starts from Observable.just(appliance). If
                    // this lookup returns null, RxJava 2's map rejects the null value and the
                    // stream goes to onError.
                    return getRoomInfoFromLocal(appliance.uid, appliance.familyId, appliance.roomId);
                }
            })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<SortRoomInfoEntity>()
            {
                @Override
                public void onSubscribe(@NonNull Disposable d)
                {

                }

                @Override
                public void onNext(@NonNull SortRoomInfoEntity sortRoomInfoEntity)
                {
                    CentralPelteZoSettingActivity activity = getActivity();
                    if (activity != null)
                    {
                        activity.onRoomSelected(sortRoomInfoEntity);
                    }
                }

                // Both a failed lookup and a null room reach the screen as onRoomSelected(null),
                // so the activity must accept a null room.
                @Override
                public void onError(@NonNull Throwable e)
                {
                    CentralPelteZoSettingActivity activity = getActivity();
                    if (activity != null)
                    {
                        activity.onRoomSelected((SortRoomInfoEntity) null);
                    }
                }

                @Override
                public void onComplete()
                {

                }
            });
    }

    /**
     * Asks the screen to refresh with a CodedResponse carrying only code 213 and no payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddApplianceEvent(AddApplianceEvent event)
    {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null)
        {
            return;
        }
        activity.setNeedUpdate(new CodedResponse(ProtocolCodes.CODE_213));
    }

    /**
     * Receives the LevelHolder that deleteAppliance posts, among others, and forwards its level
     * under code 215, so the screen gets the removed appliance id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder levelHolder)
    {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null)
        {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_215);
        codedResponse.add(levelHolder.level);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * Forwards only the notification carried by the event, not the event itself, under code 217.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event)
    {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null)
        {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_217);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * Unlike the info-changed handler, this passes the whole ApplianceUpdateEvent as the payload
     * under code 214.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event)
    {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null)
        {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_214);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * Passes the whole DeviceDelUpdatedEvent under code 36.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event)
    {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null)
        {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_36);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * Events whose clazz is null count for every screen. Events that name a class are handled only
     * when that class is CentralPelteZoSettingActivity. For example, a holder whose clazz is some
     * other activity class returns early, while one with a null clazz is forwarded under code 212.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder applianceEntityHolder)
    {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null)
        {
            return;
        }
        Class clazz = applianceEntityHolder.clazz;
        if (clazz != null)
        {
            if (clazz != CentralPelteZoSettingActivity.class)
            {
                return;
            }
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_212);
        codedResponse.add(applianceEntityHolder);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * Sends a modify request for attribute 4 carrying statusIndex in the status field rather than
     * in attrValue.
     */
    public void setApplianceAttribute(final ApplianceInfoEntity newAppliance, final int statusIndex)
    {
        ModifyApplianceRequest request = new ModifyApplianceRequest();

        request.setApplianceId(newAppliance.id);;                               // 家电id。
        request.setAttrId(4);                  // 要修改的家电属性。
        request.setStatus(statusIndex);                // 状态值。

        ModifyApplianceMessage msg = MessageFactory.buildModifyAppliance(request);

        PendingRequest pendingRequest = new PendingRequest(msg);

        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>()
        {
            @Override
            public void onFailure(ModifyApplianceResponseMessage modifyApplianceResponseMessage)
            {
                procFailure(modifyApplianceResponseMessage);
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage applianceResponseMessage)
            {
                CentralPelteZoSettingActivity activity = getActivity();
                if(activity == null)
                {
                    return;
                }

                // After the server accepts the change, a notification with the same appliance id,
                // status and attribute 4 is built locally, wrapped in a message with command id
                // 1083, and passed to runOnExecutor. It is not sent as a new request, so no second
                // response listener is involved. The activity check above means nothing is built
                // once the screen is gone.
                ApplianceInfoChangedNotification applianceInfoChangedNotification = new ApplianceInfoChangedNotification();
                applianceInfoChangedNotification.setApplianceId(newAppliance.getId());
                applianceInfoChangedNotification.setStatus(statusIndex);
                applianceInfoChangedNotification.setAttrId(4);
                ApplianceInfoChangedNotificationMessage applianceInfoChangedNotificationMessage = new ApplianceInfoChangedNotificationMessage();
                applianceInfoChangedNotificationMessage.setBody(applianceInfoChangedNotification);
                applianceInfoChangedNotificationMessage.setCommandId(1083);
                SmartHomeSocketManager.getInstance().runOnExecutor(applianceInfoChangedNotificationMessage);
            }

            @Override
            public void onComplete()
            {
                procComplete();
            }

            @Override
            public void onError(Exception ex)
            {
                procError(ex);
            }

            @Override
            public void onStart()
            {
                procStart();
            }
        });
    }

    /**
     * Fetches the device record behind the appliance, keyed by its uid, familyId, deviceId and
     * subId, on a new thread, and shows its name through showIrName on the main thread.
     */
    public void loadDeviceInfo(final ApplianceInfoEntity appliance)
    {
        Observable.just(appliance)
            .map(new Function<ApplianceInfoEntity, DeviceInfoEntity>()
            {
                @Override
                public DeviceInfoEntity apply(ApplianceInfoEntity applianceInfoEntity) throws Exception
                {
                    return getDeviceInfoFromLocal(appliance.uid, appliance.familyId, appliance.deviceId, appliance.subId);
                }
            })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<DeviceInfoEntity>()
            {
                @Override
                public void onSubscribe(@NonNull Disposable d)
                {

                }

                @Override
                public void onNext(@NonNull DeviceInfoEntity deviceInfoEntity)
                {
                    CentralPelteZoSettingActivity activity = getActivity();
                    if (activity != null)
                    {
                        activity.showIrName(deviceInfoEntity);
                    }
                }

                // A lookup that throws, or returns null and so fails RxJava's null check in map,
                // reaches the screen as showIrName(null).
                @Override
                public void onError(@NonNull Throwable e)
                {
                    CentralPelteZoSettingActivity activity = getActivity();
                    if (activity != null)
                    {
                        activity.showIrName((DeviceInfoEntity) null);
                    }
                }

                @Override
                public void onComplete()
                {

                }
            });
    }

    /**
     * Reloads the appliance from the database using the entity's own uid, familyId and id, rather
     * than the UserPrefs values used by findApplianceById. The result replaces the screen's
     * appliance, and refreshInfo then redraws it.
     */
    public void loadAppliance(final ApplianceInfoEntity appliance)
    {
        Observable.just(appliance)
            .flatMap(new Function<ApplianceInfoEntity, ObservableSource<ApplianceInfoEntity>>()
            {
                @Override
                public ObservableSource<ApplianceInfoEntity> apply(ApplianceInfoEntity applianceInfoEntity) throws Exception
                {
                    // When no row matches, unique() returns null and Observable.just(null) throws
                    // NullPointerException in RxJava 2. That exception lands in onError below,
                    // which closes the screen.
                    return Observable.just(
                            ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                                    .where(ApplianceInfoEntityDao.Properties.uid.eq(appliance.getUid()),
                                            ApplianceInfoEntityDao.Properties.familyId.eq(appliance.getFamilyId()),
                                            ApplianceInfoEntityDao.Properties.id.eq(appliance.getId()))
                                    .unique()
                    );
                }
            })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<ApplianceInfoEntity>()
            {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull ApplianceInfoEntity applianceInfoEntity)
                {
                    CentralPelteZoSettingActivity activity = getActivity();
                    if (activity != null)
                    {
                        activity.setAppliance(applianceInfoEntity);
                        activity.refreshInfo();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e)
                {
                    // Any load failure, including a missing record, finishes the activity instead
                    // of showing stale data.
                    e.printStackTrace();

                    BaseActivity activity = (BaseActivity) getActivity();
                    if (activity != null)
                    {
                        activity.finish();
                    }
                }

                @Override
                public void onComplete()
                {

                }
            });
    }

    /**
     * Sends a delete request for the given id. Only the success path closes the screen and
     * announces the removal; failures and errors go to the shared proc* handlers.
     */
    public void deleteAppliance(final int applianceId)
    {
        DeleteApplianceMessage deleteApplianceMessage = MessageFactory.buildDeleteAppliance(applianceId);
        PendingRequest pendingRequest = new PendingRequest(deleteApplianceMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteApplianceReadMessage>() {
            @Override
            public void onFailure(DeleteApplianceReadMessage deleteApplianceReadMessage)
            {
                procFailure(deleteApplianceReadMessage);
            }

            @Override
            public void onSuccess(DeleteApplianceReadMessage deleteApplianceReadMessage)
            {
                BaseActivity activity = (BaseActivity) getActivity();

                // The screen, if still open, is closed first, and then the deleted appliance id is
                // broadcast in a LevelHolder. Listeners, including onApplianceDeleteEvent, receive
                // the id as the level.
                if (activity != null)
                {
                    activity.finish();
                }
                // The post happens even when the activity is already gone, so other subscribers
                // still learn of the deletion.
                EventBus.getDefault().post(new LevelHolder(applianceId));
            }

            @Override
            public void onComplete()
            {
                procComplete();
            }

            @Override
            public void onError(Exception ex)
            {
                procError(ex);
            }

            @Override
            public void onStart()
            {
                procStart();
            }
        });
    }

    /**
     * Reads the user and family from UserPrefs and delegates to queryDeviceInfo. Because that
     * method takes primitives, a null uid or familyId is unboxed and throws NullPointerException
     * here.
     */
    public DeviceInfoEntity findDeviceInfo(int deviceId, int subId)
    {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return queryDeviceInfo(uid,familyId,deviceId,subId);
    }

    /**
     * Runs synchronously on the caller's thread. A device row is identified by all four keys
     * together, so the same deviceId under a different subId, user or family is a different
     * record. greenDAO's unique() gives null when there is no match.
     */
    public DeviceInfoEntity queryDeviceInfo(long uid,int familyId,int deviceId,int subId)
    {
        return ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.Uid.eq(uid),
                        DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId),
                        DeviceInfoEntityDao.Properties.SubId.eq(subId))
                .unique();
    }

    /**
     * The appliance to rename is taken from deviceInfoDto.applianceInfo. When that is null, no
     * request is sent and nothing is reported.
     */
    public void onApplianceNameChanged(int applianceId, String newName, DeviceInfoDto deviceInfoDto)
    {
        ApplianceInfoEntity appliance = deviceInfoDto.applianceInfo;
        if (appliance != null)
        {
            renameAppliance(newName, appliance);
        }
    }

    /**
     * Sends a modify request for attribute 3 with the new name in the name field and the
     * appliance's id.
     */
    private void renameAppliance(final String newName, final ApplianceInfoEntity appliance)
    {
        ModifyApplianceRequest request = new ModifyApplianceRequest();

        request.setAttrId(3);                    // 要修改的家电属性。
        request.setName(newName);                     // 新名称
        request.setApplianceId(appliance.getId());;                                  // 家电id

        ModifyApplianceMessage modifyApplianceMessage = MessageFactory.buildModifyAppliance(request);

        final PendingRequest request2 = new PendingRequest(modifyApplianceMessage);
        SmartHomeSocketManager.getInstance().sendRequest(request2, new OnResponseListener<ModifyApplianceResponseMessage>()
        {
            @Override
            public void onFailure(ModifyApplianceResponseMessage modifyApplianceResponseMessage)
            {
                procFailure(modifyApplianceResponseMessage);
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage modifyApplianceResponseMessage)
            {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null)
                {
                    return;
                }

                // On success the screen is closed; the new name is not written to the local
                // appliance record here.
                activity.finish();
            }

            @Override
            public void onComplete()
            {
                procComplete();
            }

            @Override
            public void onError(Exception ex)
            {
                procError(ex);
            }

            @Override
            public void onStart()
            {
                procStart();
            }
        });
    }
}
