/*
 * Backs the gateway list screen. It builds gateway rows from either a socket request or the local
 * greenDAO table, marks as selected the row whose gateway id matches the given device's gateway
 * id, splits the rows into two lists with GatewayUtil.isHy13Gateway, and hands both lists to the
 * activity. A socket load then fetches version info over HTTP, which can end in an upgrade dialog.
 * EventBus handlers wrap each incoming event in a CodedResponse with its own protocol code and
 * pass it to activity.setNeedUpdate. Delete, OTA-upgrade and device-bind requests go through
 * SmartHomeSocketManager and report through the procStart/procFailure/procError/procComplete
 * hooks.
 */
package com.valrerix.smarthome.presenter.gateway;

import android.accounts.NetworkErrorException;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.GatewayUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GatewayInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.model.http.response.GatewayVersionInfoResult;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GatewayInfo;
import com.valrerix.smarthome.socket.entity.nano.GetGatewaysResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.DeviceInfoChangedNotificationMessage;
import com.valrerix.smarthome.ui.gateway.GatewayListActivity;
import com.valrerix.smarthome.utils.other.GatewayUtil;

import app.socket.response.OtaUpgradeResponseMessage;
import app.socket.response.ModifyDeviceInfoResponseMessage;
import app.socket.response.DeleteGatewayResponseMessage;
import app.socket.response.GetGatewaysResponseMessage;
import app.socket.request.OTAUpgradeMessage;
import app.socket.request.ModifyDeviceInfoMessage;
import app.socket.request.DeleteGatewayMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.GatewayStatusChangedEvent;
import app.event.MessageHolder;
import app.event.DeviceDelUpdatedEvent;
import app.event.ValueEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.GatewayInfoEvent;
import app.event.OtaUpgradeProgressEvent;
import app.event.TimestampEvent;
import app.event.GatewayInfoEntityEvent;
import app.model.group.GatewayItem;
import app.prefs.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

/**
 * Presenter tied to one GatewayListActivity. Each callback first re-reads getActivity() and stops
 * when it returns null, so a response that arrives after the screen is gone does not touch the UI.
 */
public class GatewayListPresenter extends AuthBasePresenter<GatewayListActivity> {
    public GatewayListPresenter(GatewayListActivity activity) {
        super(activity);
    }

    /**
     * Requests the user's gateways over the socket and shows them as two lists. deviceInfoEntity
     * must not be null, because its gatewayId is read for every gateway to set the selected flag.
     */
    public void loadGateways(final int pageloadtype, DeviceInfoEntity deviceInfoEntity) {
        OnResponseListener<GetGatewaysResponseMessage> onResponseListener = new OnResponseListener<GetGatewaysResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(GetGatewaysResponseMessage responseMessage) {
                final GatewayListActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The current user id is stamped into every entity built from the response.
                Long userId = UserPrefs.getInstance().getUserId();
                List<GatewayItem> gatewayList = new ArrayList<>();
                List<GatewayItem> gatewayTempList = new ArrayList<>();
                GetGatewaysResponse gatewaysResponse = (GetGatewaysResponse) responseMessage.getBody();
                for (GatewayInfo gatewayInfo : gatewaysResponse.gateways) {
                    GatewayInfoEntity gatewayInfoEntity = new GatewayInfoEntity(userId, gatewayInfo);

                    // Custom tags are copied into a fresh map only when present. Otherwise
                    // netInfos keeps whatever the GatewayInfoEntity constructor gave it, and the
                    // same holds for extra just below.
                    if (gatewayInfo.customTags != null) {
                        gatewayInfoEntity.netInfos = new HashMap<>();
                        gatewayInfoEntity.netInfos.putAll(gatewayInfo.customTags);
                    }

                    if (gatewayInfo.extraAttributes != null) {
                        gatewayInfoEntity.extra = new HashMap<>();
                        gatewayInfoEntity.extra.putAll(gatewayInfo.extraAttributes);
                    }


                    GatewayItem gatewayItem = new GatewayItem(gatewayInfoEntity);
                    // Only the gateway the device is currently attached to gets selected = true.
                    // For example, with a device whose gatewayId is 7, only the row for gateway 7
                    // is highlighted.
                    gatewayItem.selected = (deviceInfoEntity.gatewayId == gatewayInfo.getGatewayId());
                    // Here the split happens on every load: non-Hy13 gateways go to the first list
                    // and Hy13 gateways to the second, whatever pageloadtype is.
                    if (!GatewayUtil.isHy13Gateway(gatewayInfo)) {
                        gatewayList.add(gatewayItem);
                    } else {
                        gatewayTempList.add(gatewayItem);
                    }

                }
                // The lists are handed over before version info is requested, so the version
                // callback's refreshGatewayList and upgrade check run against rows that are
                // already populated.
                activity.updateLists(gatewayList, gatewayTempList);
                loadGatewayVersionInfo();
            }

            @Override
            public void onFailure(GetGatewaysResponseMessage responseMessage) {
                GatewayListActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.showLoadError();
                // The activity shows its error state before the shared failure handling runs.
                procFailure(responseMessage);
            }

            @Override
            public void onError(Exception e) {
                final GatewayListActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // A NetworkErrorException selects the network-error view; every other exception
                // shows the generic load error.
                if (e instanceof NetworkErrorException) {
                    activity.showNetworkError();
                } else {
                    activity.showLoadError();
                }
                procError(e);
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public boolean isNotify() {
                return false;
            }
        };
        // The request goes through the application-level presenter, which drives the listener's
        // onStart, onSuccess/onFailure/onError and onComplete.
        ValreRixAppManager.instance().getPresenter().getGateways(onResponseListener);

    }

    /**
     * 本地数据库加载
     */
    public void filterGateways(int pageloadtype, DeviceInfoEntity deviceInfoEntity) {
        // The two arguments are packed into an Object[] so they travel through the Rx chain.
        // Because observeOn(newThread) sits before map, the database query runs off the main
        // thread, and the second observeOn brings the result back to the main thread.
        Observable.just(new Object[]{pageloadtype, deviceInfoEntity})
                .observeOn(Schedulers.newThread())
                .map(new Function<Object[], ArrayList<GatewayItem>>() {
                    @Override
                    public ArrayList<GatewayItem> apply(Object[] objarray) throws Exception {
                        final int pageloadtype = (int) objarray[0];
                        DeviceInfoEntity deviceInfoEntity = (DeviceInfoEntity) objarray[1];
                        Long userId = UserPrefs.getInstance().getUserId();
                        Integer familyId = UserPrefs.getInstance().getFamilyId();
                        // Only rows for the current user and the current family from UserPrefs are
                        // loaded.
                        List<GatewayInfoEntity> gatewayInfoEntities = ValreRixAppManager.instance().getAppComponent().getGatewayInfoEntityDao().queryBuilder()
                                .where(GatewayInfoEntityDao.Properties.UserId.eq(userId)
                                        , GatewayInfoEntityDao.Properties.FamilyId.eq(familyId))
                                .build().list();
                        ArrayList<GatewayItem> lists = new ArrayList<>();
                        for (GatewayInfoEntity gatewayInfoEntity : gatewayInfoEntities) {
                            GatewayItem gatewayItem = new GatewayItem(gatewayInfoEntity);
                            // The selection rule is the same as in loadGateways: the row matching
                            // the device's gateway id is marked selected.
                            gatewayItem.selected = (deviceInfoEntity.getGatewayId() == gatewayInfoEntity.getGatewayId());
                            // For pageloadtype 3, Hy13 gateways are dropped here. Every other type
                            // keeps every row. For example, with normal gateway A and Hy13 gateway
                            // B, type 3 yields [A] and type 1 yields [A, B].
                            if (pageloadtype == 3) {
                                if (!GatewayUtil.isHy13Gateway(gatewayInfoEntity)) {
                                    lists.add(gatewayItem);
                                }
                            } else {
                                lists.add(gatewayItem);
                            }
                        }
                        return lists;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<GatewayItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // getClass() here is the anonymous observer's class. onError and
                        // onComplete remove the disposable with the same key.
                        addDisposable(getClass().getSimpleName(), d);
                    }

                    @Override
                    public void onNext(ArrayList<GatewayItem> gatewayItems) {
                        final GatewayListActivity activity = getActivity();
                        if (activity == null) return;
                        List<GatewayItem> gatewayList = new ArrayList<>();
                        List<GatewayItem> gatewayTempList = new ArrayList<>();
                        for (GatewayItem gatewayItem : gatewayItems) {
                            // The split runs again on the main thread, using gatewayItem.gateway.
                            // For type 3, rows already dropped in the map step never reach this
                            // loop. For any other type, every row goes to the first list and the
                            // second list stays empty.
                            if (pageloadtype == 3) {
                                if (!GatewayUtil.isHy13Gateway(gatewayItem.gateway)) {
                                    gatewayList.add(gatewayItem);
                                } else {
                                    gatewayTempList.add(gatewayItem);
                                }
                            } else {
                                gatewayList.add(gatewayItem);
                            }
                        }
                        activity.updateLists(gatewayList, gatewayTempList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only releases the disposable. The activity gets no error state
                        // from the local load.
                        removeDispose(getClass().getSimpleName());

                    }

                    @Override
                    public void onComplete() {
                        removeDispose(getClass().getSimpleName());

                    }
                });
    }

    /**
     * deleteGateway posts a TimestampEvent carrying the deleted gateway id. This handler turns it
     * into a CODE_81 update for the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteGatewayEvent(TimestampEvent event) {
        final GatewayListActivity activity = (GatewayListActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_81);
        codedResponse.add(event.gatewayId);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * 设备删除，设备列表更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        final GatewayListActivity activity = (GatewayListActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The whole event object is the payload, not a field of it, unlike the gateway handlers
        // below.
        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_36);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);

    }

    /**
     * 设备详情改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent event) {
        final GatewayListActivity activity = (GatewayListActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Only event.value is forwarded, under CODE_38.
        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_38);
        codedResponse.add(event.value);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * 设备信息改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        final GatewayListActivity activity = (GatewayListActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_40);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * 网关添加
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayAddEvent(GatewayInfoEvent event) {
        final GatewayListActivity activity = (GatewayListActivity) getActivity();
        if (activity == null) {
            return;
        }
        // A newly added gateway's info is forwarded under CODE_84.
        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_84);
        codedResponse.add(event.gatewayInfo);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * 网关信息改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayInfoChangedNotificationEvent(GatewayInfoEntityEvent event) {
        final GatewayListActivity activity = (GatewayListActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Changed gateway info is forwarded under CODE_83.
        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_83);
        codedResponse.add(event.gatewayInfo);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * 网关状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayStatusChangedEvent(GatewayStatusChangedEvent event) {
        GatewayListActivity activity = (GatewayListActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The status notification itself is the payload of the CODE_82 update.
        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_82);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * 网关更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayUpdatedEvent(GatewayUpdatedEvent event) {
        GatewayListActivity activity = (GatewayListActivity) getActivity();
        if (activity == null) {
            return;
        }
        // This is the only handler that passes a bare code with no CodedResponse payload.
        activity.setNeedUpdate(ProtocolCodes.CODE_80);
    }

    /**
     * Ota 升级进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOTAUpgradeProgressChangedNotificationEvent(OtaUpgradeProgressEvent event) {
        GatewayListActivity activity = (GatewayListActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Upgrade progress is forwarded as the payload of a CODE_224 update.
        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_224);
        codedResponse.add(event.progress);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * Fetches the latest gateway firmware versions over HTTP. The call runs on a new thread and
     * its result is delivered on the main thread.
     */
    public void loadGatewayVersionInfo() {
        ValreRixAppManager.instance().getAppComponent().getHttpApi().getGatewayVersionInfo()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GatewayVersionInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GatewayVersionInfoResult gatewayVersionInfoResult) {
                        GatewayListActivity activity = (GatewayListActivity) getActivity();
                        if (activity == null) {
                            return;
                        }
                        // Order matters: the version info is stored first, then the list is
                        // redrawn with it, and only then is the set of gateways needing an upgrade
                        // computed. A non-empty set opens the upgrade dialog.
                        activity.updateVersionInfo(gatewayVersionInfoResult);
                        activity.refreshGatewayList();
                        if (activity.findGatewaysNeedingUpgrade().size() > 0) {
                            activity.showUpgradeDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed version fetch is only printed. The list stays as loaded and no
                        // dialog appears.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 删除网关
     */
    public void deleteGateway(GatewayInfoEntity gatewayInfo) {
        // The delete message is identified by the entity's family id, gateway id and IEEE address.
        DeleteGatewayMessage deleteGatewayMessage = MessageFactory.buildDeleteGateway(gatewayInfo.getFamilyId(), gatewayInfo.getGatewayId(), gatewayInfo.getIEEE());
        PendingRequest pendingRequest = new PendingRequest(deleteGatewayMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteGatewayResponseMessage>() {
            @Override
            public void onSuccess(DeleteGatewayResponseMessage responseMessage) {
                // This listener does not override onComplete, so procComplete is called here and
                // again in onError to end the progress state.
                procComplete();
                EventBus.getDefault().post(new MessageHolder("删除智能主机成功"));
                // The gateway id is taken from the response body, not from the argument, so the
                // cleanup below acts on the id the server confirmed.
                long gatewayid = responseMessage.getBody().getGatewayId();

                // 重置本地数据库中该网关下设备的状态
                AbstractDao abstractDao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
                // Every local device bound to that gateway gets status 0, and all of them are
                // written back in one transaction with updateInTx.
                List<DeviceInfoEntity> deviceInfoEntities = abstractDao.queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.GatewayId.eq(gatewayid)).list();
                for (DeviceInfoEntity deviceInfoEntity : deviceInfoEntities) {
                    deviceInfoEntity.setStatus(0);
                }

                abstractDao.updateInTx(deviceInfoEntities);
                // The database is updated before the events are posted, so listeners that re-read
                // devices after DeviceUpdatedEvent see the reset status. The TimestampEvent feeds
                // onDeleteGatewayEvent.
                EventBus.getDefault().post(new TimestampEvent(gatewayid));
                EventBus.getDefault().post(new DeviceUpdatedEvent());
            }

            @Override
            public void onFailure(DeleteGatewayResponseMessage responseMessage) {
                procFailure(responseMessage);
            }

            @Override
            public void onError(Exception e) {
                procComplete();
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }

        });

    }

    /**
     * Sends an OTA upgrade for one gateway. gatewayInfoEntity must not be null, and
     * gatewayVersionInfoResult must hold the version and md5 pairs read below.
     */
    public void upgradeGateway(GatewayVersionInfoResult gatewayVersionInfoResult, GatewayInfoEntity gatewayInfoEntity) {
        OTAUpgradeRequest oTAUpgradeRequest = new OTAUpgradeRequest();
        oTAUpgradeRequest.setTarget("gateway");
        oTAUpgradeRequest.setTargetType("gateway");
        oTAUpgradeRequest.setGatewayId(gatewayInfoEntity.gatewayId);
        // The model picks which version/md5 pair is sent. Models accepted by isSh01To03Model get
        // the SH01 pair; every other model gets the SH00 pair. Version and md5 always come from
        // the same pair.
        if (GatewayUtil.isSh01To03Model(gatewayInfoEntity.getModel())) {
            oTAUpgradeRequest.setVersion(gatewayVersionInfoResult.getH202UKSH01_ver());
            oTAUpgradeRequest.setMd5(gatewayVersionInfoResult.getH202UKSH01_md5());
        } else {
            oTAUpgradeRequest.setVersion(gatewayVersionInfoResult.getH202UKSH00_ver());
            oTAUpgradeRequest.setMd5(gatewayVersionInfoResult.getH202UKSH00_md5());
        }
        OTAUpgradeMessage oTAUpgradeMessage = MessageFactory.buildOtaUpgrade(oTAUpgradeRequest);
        PendingRequest pendingRequest = new PendingRequest(oTAUpgradeMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<OtaUpgradeResponseMessage>() {
            // Success does nothing here. The end of the request is handled in onComplete.
            @Override
            public void onSuccess(OtaUpgradeResponseMessage responseMessage) {

            }

            @Override
            public void onFailure(OtaUpgradeResponseMessage responseMessage) {
                procFailure(responseMessage);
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
     * Attaches the device to a gateway through a ModifyDeviceInfoRequest. The same currentTime is
     * used as the request timestamp and as the lastUpdateTime of the local notification built on
     * success.
     */
    public void bindDevice(final DeviceInfoEntity deviceInfoEntity, final long currentTime) {
        // 设备装网关
        ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setTimestamp(currentTime);
        // The fields are mapped crosswise: type takes deviceId, subType takes subId and channel
        // takes subType. The success handler below mirrors the same three values into deviceType,
        // deviceStatus and deviceMode.
        request.setType(deviceInfoEntity.deviceId);
        request.setSubType(deviceInfoEntity.subId);
        request.setChannel(deviceInfoEntity.subType);
        // The index is fixed at 8, and the success notification sets brightness to the same 8.
        request.setIndex(8);
        ModifyDeviceInfoMessage modifyDeviceInfoMessage = MessageFactory.buildModifyDeviceInfo(request);
        PendingRequest pendingRequest = new PendingRequest(modifyDeviceInfoMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage responseMessage) {
                // On success, a device-info-changed notification is built locally with command id
                // 1037 and run on the socket manager's executor, so local handlers process it as
                // if it had come from the socket.
                DeviceInfoChangedNotification bean = new DeviceInfoChangedNotification();
                bean.setDeviceType(deviceInfoEntity.deviceId);
                bean.setDeviceStatus(deviceInfoEntity.subId);
                bean.setDeviceMode(deviceInfoEntity.subType);
                bean.setLastUpdateTime(currentTime);
                bean.setBrightness(8);
                Message<DeviceInfoChangedNotification> message = new DeviceInfoChangedNotificationMessage();
                message.setCommandId(1037);
                message.setBody(bean);
                SmartHomeSocketManager.getInstance().runOnExecutor(message);
                GatewayListActivity activity = (GatewayListActivity) getActivity();
                // The screen closes only if it still exists. The success message is posted either
                // way.
                if (activity != null)
                    activity.finish();

                EventBus.getDefault().post(new MessageHolder("绑定成功"));
            }
            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage responseMessage) {
                GatewayListActivity activity = (GatewayListActivity) getActivity();
                // If the activity is gone, failures and errors are dropped without reaching
                // procFailure or procError. onComplete still calls procComplete.
                if (activity == null)
                    return;
                procFailure(responseMessage);
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                GatewayListActivity activity = (GatewayListActivity) getActivity();
                if (activity == null)
                    return;
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * Resolves a device against the local database off the main thread and delivers the result to
     * subscriber on the main thread.
     */
    public void queryDeviceInfo(DeviceInfoEntity deviceinfoEntity, Consumer<DeviceInfoEntity> subscriber) {
        Disposable disposable = Observable.just(deviceinfoEntity)
                .observeOn(Schedulers.newThread()).map(new Function<DeviceInfoEntity, DeviceInfoEntity>() {
                    @Override
                    public DeviceInfoEntity apply(DeviceInfoEntity deviceinfoEntity) throws Exception {
                        DeviceInfoEntity newDeviceinfoEntity = deviceinfoEntity;
                        // A deviceId of 0 skips the lookup and returns the passed entity
                        // unchanged. Any other id is looked up by user, family and device id from
                        // UserPrefs.
                        if (deviceinfoEntity.deviceId != 0) {
                            Long userId = UserPrefs.getInstance().getUserId();
                            Integer familyId = UserPrefs.getInstance().getFamilyId();
                            DeviceInfoEntityDao deviceInfoEntityDao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
                            newDeviceinfoEntity = deviceInfoEntityDao.queryBuilder().where(
                                    DeviceInfoEntityDao.Properties.UserId.eq(userId)
                                    , DeviceInfoEntityDao.Properties.FamilyId.eq(familyId)
                                    , DeviceInfoEntityDao.Properties.DeviceId.eq(deviceinfoEntity.deviceId)).unique();

                        }
                        return newDeviceinfoEntity;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        // The disposable is stored under the key "getDeviceInfo", shared by every call of this
        // method.
        addDisposable("getDeviceInfo", disposable);
    }
}
