/*
 * Drives the device settings screen, DeviceMoreActivity, in three ways: it sends device commands
 * through SmartHomeSocketManager, it reads local greenDAO tables, and it turns EventBus events
 * into update codes for the screen. The modify methods build a ModifyDeviceInfoRequest with one or
 * more fields plus a matching mask and send it as a PendingRequest. On success they rebuild the
 * same fields as a DeviceInfoChangedNotification and dispatch it locally. The load methods run
 * their query on the database scheduler and deliver the result on the main thread; a missing row
 * either closes the screen or hands it null. Most callbacks fetch the screen through getActivity
 * and return early when it is null.
 */
package com.valrerix.smarthome.presenter.device;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.GatewayUpdatedEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceAttrExEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GatewayInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.GetDefaultIconListRequest;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceAttrEntity;
import com.valrerix.smarthome.model.entity.DeviceAttrExEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.IconListResult;
import com.valrerix.smarthome.socket.entity.nano.CtrlDeviceRequest;
import com.valrerix.smarthome.socket.entity.nano.DeviceDeleteNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifySelroFenInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionCheckRequest;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionCheckResponse;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionData;
import com.valrerix.smarthome.socket.entity.nano.SetDeviceRGBWRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.DeviceDeleteNotificationResponseMessage;
import com.valrerix.smarthome.socket.message.read.DeviceInfoChangedNotificationMessage;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;
import com.valrerix.smarthome.ui.ota.OTAVersionInfoActivity;
import com.valrerix.smarthome.utils.AESUtils;

import app.socket.response.CtrlDeviceResponseMessage;
import app.socket.response.SetDeviceRGBWResponseMessage;
import app.socket.response.DeleteDeviceResponseMessage;
import app.socket.response.OtaVersionCheckResponseMessage;
import app.socket.response.ModifyApplianceResponseMessage;
import app.socket.response.DeleteSelroFenResponseMessage;
import app.socket.response.ModifyDeviceInfoResponseMessage;
import app.socket.response.ModifySelroFenInfoResponseMessage;
import app.socket.request.CtrlDeviceRequestMessage;
import app.socket.request.DeleteDeviceMessage;
import app.socket.request.OTAVersionCheckMessage;
import app.socket.request.DeleteSelroFenMessage;
import app.socket.request.ModifyApplianceMessage;
import app.socket.request.ModifyDeviceInfoMessage;
import app.socket.request.SetDeviceRGBWMessage;
import app.socket.request.ModifySelroFenInfoMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.util.ByteCodec;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.ApplianceEntityHolder;
import app.event.RgbwChangedEvent;
import app.event.GatewayStatusChangedEvent;
import app.event.RoomInfoChangedEvent;
import app.event.DeviceValueChangedEvent;
import app.event.DeviceStatusChangedEvent;
import app.event.MessageHolder;
import app.event.LongHolder;
import app.event.SceneInfoChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.ValueEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.TimestampEvent;
import app.event.GatewayInfoEntityEvent;
import app.event.CodeEvent;
import app.model.group.IconItem;
import app.prefs.UserPrefs;
import app.download.StatusCodeException;
import app.socket.command.ControlRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

/**
 * Bound to DeviceMoreActivity through AuthBasePresenter, so getActivity returns that screen type.
 * The shared procStart, procFailure, procError and procComplete handlers used throughout come from
 * the base presenter.
 */
public class DeviceMorePresenter extends AuthBasePresenter<DeviceMoreActivity> {
    /**
     * Key under which fetchIcons files its network subscription with addDisposable. The same key
     * is passed to removeDispose when that request errors or completes.
     */
    public static final String ICON_TAG = "getIcon";

    public DeviceMorePresenter(DeviceMoreActivity deviceMoreActivity) {
        super(deviceMoreActivity);
    }

    /**
     * 修改增益和检测时间
     *
     * @param deviceInfoEntity 设备
     * @param gain             增益
     * @param watchTime        检测时间
     */
    public void modifyPortAndGain(final DeviceInfoEntity deviceInfoEntity, final int gain, final int watchTime) {
        // Sends gain and watch time in a single request under one mask. Like each
        // ModifyDeviceInfoRequest built in this class, the device is addressed by the three keys
        // deviceId, subId and subNo taken from the entity.
        final ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setDeviceId(deviceInfoEntity.deviceId);
        request.setSubId(deviceInfoEntity.subId);
        request.setSubNo(deviceInfoEntity.subNo);
        request.setGain(gain);
        request.setWatchTime(watchTime);
        // The mask tells the receiver which request fields to apply. It is copied unchanged into
        // the success notification below, so if a field is added to this request, the mask and the
        // echoed fields must change with it.
        request.setModifyMask(0x1800);
        ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceInfo(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        // The listener routes start, failure, error and completion to the base presenter's shared
        // handlers. Only success does something specific to this method.
        SmartHomeSocketManager.getInstance().send(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage responseMessage) {

                // The local echo is filled from the request, not from the reply. The values passed
                // on are therefore exactly the ones this method sent.
                DeviceInfoChangedNotification notification = new DeviceInfoChangedNotification();
                notification.setDeviceId(request.getDeviceId());
                notification.setSubId(request.getSubId());
                notification.setSubNo(request.getSubNo());
                notification.setGain(request.getGain());
                notification.setWatchTime(request.getWatchTime());
                notification.setModifyMask(request.getModifyMask());
                DeviceInfoChangedNotificationMessage notificationMessage = new DeviceInfoChangedNotificationMessage();
                notificationMessage.setData(notification);
                // Each echoed DeviceInfoChangedNotificationMessage in this class is stamped with
                // command 1037. Changing the number in one method alone would split that method
                // from the others.
                notificationMessage.setCmd(Integer.valueOf(1037));
                // Unlike send, dispatch takes a built message and no listener, so nothing waits on
                // a reply. This callback never consults getActivity, so the dispatch also runs
                // after the screen has closed.
                SmartHomeSocketManager.getInstance().dispatch(notificationMessage);
            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage responseMessage) {
                // By the time the reply arrives, the screen may be gone and getActivity may return
                // null. In that case the failure is dropped instead of being reported.
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                procFailure(responseMessage);

            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });

    }

    /**
     * 获取设备属性
     *
     * @param deviceId 设备Id
     */
    public DeviceAttrEntity getDeviceAttr(long deviceId) {
        // Loads by primary key on the caller's thread; greenDAO's load returns null when no row
        // has that key. loadDeviceAttrEntity runs the same load on the database scheduler instead.
        DeviceAttrEntity attrEntity = ValreRixAppManager.instance().getDbManager().getDeviceAttrEntityDao().load(deviceId);
        return attrEntity;
    }

    /**
     * 从本地加载设备信息，找不到时关闭页面
     *
     * @param deviceInfoEntity 设备
     */
    public void loadDeviceInfo(final DeviceInfoEntity deviceInfoEntity) {
        // just emits on the subscribing thread. The first observeOn moves the map onto the
        // database scheduler, and the second brings the result back to the main thread, so the
        // local read stays off the UI thread while the screen updates stay on it.
        Observable
                .just(deviceInfoEntity)
                .observeOn(ValreRixAppManager
                        .instance()
                        .getDbManager()
                        .getDbScheduler()
                )
                .map(new Function<DeviceInfoEntity, DeviceInfoEntity>() {
                    @Override
                    public DeviceInfoEntity apply(@NonNull DeviceInfoEntity deviceInfoEntity) throws Exception {
                        // If the local lookup returns null, RxJava 2 rejects a null from map and
                        // signals a NullPointerException. A device that is missing locally
                        // therefore reaches onError rather than onNext.
                        return getDeviceInfoFromLocal(deviceInfoEntity);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceInfoEntity deviceInfoEntity) {
                        DeviceMoreActivity activity = getActivity();
                        if (activity == null) return;
                        // A null entity here and any error below both close the screen, so the
                        // screen is never left showing a device with no local row.
                        if (deviceInfoEntity == null) {
                            activity.finish();
                            return;
                        }
                        activity.updateDeviceInfo(deviceInfoEntity);
                        activity.updateDeviceView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the lookup, including the NullPointerException from a
                        // null result, closes the screen the same way a missing entity does.
                        DeviceMoreActivity activity = getActivity();
                        if (activity == null) return;
                        BaseActivity deviceBaseActivity = activity;
                        deviceBaseActivity.finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询房间信息
     *
     * @param uid      uid
     * @param familyId familyId
     * @param roomId   roomId
     * @return 返回房间信息
     */
    public SortRoomInfoEntity querySortRoom(long uid, int familyId, int roomId) {
        // Matches on room id, family id and uid together. limit(1) caps the result so unique
        // cannot throw for more than one match, and greenDAO's unique returns null when nothing
        // matches.
        SortRoomInfoEntityDao sortRoomInfoEntityDao = ValreRixAppManager.instance().getDbManager().getSortRoomInfoEntityDao();
        return sortRoomInfoEntityDao.queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.RoomId.eq(roomId),
                        SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId),
                        SortRoomInfoEntityDao.Properties.Uid.eq(uid)
                ).limit(1).unique();
    }

    /**
     * 加载房间名
     *
     * @param uid      uid
     * @param familyId familyId
     * @param roomId   roomId
     */
    public void loadRoomName(final long uid, final int familyId, final int roomId) {
        // The three keys travel in one Object array so that a single just can carry them.
        // Autoboxing makes slot 0 a Long and slots 1 and 2 Integers, which are exactly the casts
        // map performs.
        Observable
                .just(new Object[]{uid, familyId, roomId})
                .observeOn(ValreRixAppManager
                        .instance()
                        .getDbManager()
                        .getDbScheduler()
                )
                .map(new Function<Object[], SortRoomInfoEntity>() {
                    @Override
                    public SortRoomInfoEntity apply(@NonNull Object[] object) throws Exception {
                        // A room missing locally makes querySortRoom return null. RxJava 2 turns
                        // that null into an error, so the screen then receives
                        // updateRoomName(null) from onError rather than from onNext.
                        return querySortRoom((Long) object[0], (Integer) object[1], (Integer) object[2]);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SortRoomInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SortRoomInfoEntity sortRoomInfoEntity) {
                        DeviceMoreActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.updateRoomName(sortRoomInfoEntity);

                    }

                    @Override
                    public void onError(Throwable e) {
                        DeviceMoreActivity deviceMoreActivity = getActivity();
                        if (deviceMoreActivity == null) return;
                        // The cast fixes the parameter type of the null argument passed to
                        // updateRoomName.
                        deviceMoreActivity.updateRoomName((SortRoomInfoEntity) null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载房间名
     *
     * @param uid      uid
     * @param familyId familyId
     * @param roomId   roomId
     */
    public void loadSubRoomName(final long uid, final int familyId, final int roomId) {
        // Performs the same lookup as loadRoomName. Here both the result and the null sent on
        // error go to updateSubRoomName instead of updateRoomName.
        Observable
                .just(new Object[]{uid, familyId, roomId})
                .observeOn(ValreRixAppManager
                        .instance()
                        .getDbManager()
                        .getDbScheduler()
                )
                .map(new Function<Object[], SortRoomInfoEntity>() {
                    @Override
                    public SortRoomInfoEntity apply(@NonNull Object[] object) throws Exception {
                        // A missing sub-room also arrives through onError, because RxJava 2 does
                        // not pass a null result from map downstream.
                        return querySortRoom((Long) object[0], (Integer) object[1], (Integer) object[2]);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SortRoomInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SortRoomInfoEntity sortRoomInfoEntity) {
                        DeviceMoreActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.updateSubRoomName(sortRoomInfoEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DeviceMoreActivity deviceMoreActivity = getActivity();
                        if (deviceMoreActivity == null) return;
                        deviceMoreActivity.updateSubRoomName((SortRoomInfoEntity) null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The handlers from here on run on the main thread because of ThreadMode.MAIN, and they only
     * forward. Each one turns one event type into a ProtocolCodes value, with or without a
     * payload, and hands it to setNeedUpdate. A TimestampEvent is treated as gateway deletion and
     * passed on as the bare GATEWAY_DELETED code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteGatewayEvent(TimestampEvent event) {
        BaseActivity deviceMoreActivity = getActivity();
        if (deviceMoreActivity == null) return;
        deviceMoreActivity.setNeedUpdate(ProtocolCodes.GATEWAY_DELETED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        BaseActivity deviceMoreActivity = getActivity();
        if (deviceMoreActivity == null) return;
        // The whole DeviceDelUpdatedEvent, not one field of it, becomes the payload of the
        // DEVICE_DELETED response.
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.DEVICE_DELETED);
        codedResponse.setData(event);
        deviceMoreActivity.setNeedUpdate(codedResponse);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent event) {
        BaseActivity deviceMoreActivity = getActivity();
        if (deviceMoreActivity == null) return;
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.DEVICE_DETAIL_CHANGED);
        // Only event.value is passed on as the DEVICE_DETAIL_CHANGED payload; the rest of the
        // ValueEvent is left behind.
        codedResponse.setData(event.value);
        deviceMoreActivity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        BaseActivity deviceMoreActivity = getActivity();
        if (deviceMoreActivity == null) return;
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.DEVICE_INFO_CHANGED);
        codedResponse.add(event); // the screen reads the change from the items
        deviceMoreActivity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder event) {
        BaseActivity deviceMoreActivity = getActivity();
        if (deviceMoreActivity == null) return;
        // ctrlDevice and sendControlRequest both post this event type when a command fails. While
        // this presenter is registered on EventBus, those posts come back here and reach the
        // screen as DEVICE_OPERATION_FAILED, with the holder as payload.
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.DEVICE_OPERATION_FAILED);
        codedResponse.setData(event);
        deviceMoreActivity.setNeedUpdate(codedResponse);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        BaseActivity deviceMoreActivity = getActivity();
        if (deviceMoreActivity == null) return;
        // The four "updated" events (device, gateway, room and scene) and gateway deletion pass a
        // bare code. The remaining handlers wrap a payload in a CodedResponse.
        deviceMoreActivity.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceValueChangedEvent(DeviceValueChangedEvent event) {
        BaseActivity deviceMoreActivity = getActivity();
        if (deviceMoreActivity == null) return;
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.DEVICE_VALUE_CHANGED);
        // The device's value notification, not the event wrapper, is what the screen receives with
        // DEVICE_VALUE_CHANGED.
        codedResponse.setData(event.notification);
        deviceMoreActivity.setNeedUpdate(codedResponse);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(DeviceStatusChangedEvent event) {
        BaseActivity deviceMoreActivity = getActivity();
        if (deviceMoreActivity == null) return;
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.DEVICE_STATUS_CHANGED);
        // As in onDeviceInfoChangedEvent, the notification is added as an item rather than set as
        // data, so the screen reads it from the items.
        codedResponse.add(event.notification);
        deviceMoreActivity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayInfoChangedNotificationEvent(GatewayInfoEntityEvent event) {
        BaseActivity deviceMoreActivity = getActivity();
        if (deviceMoreActivity == null) return;
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.GATEWAY_INFO_CHANGED);
        // The screen receives the gateway entity carried by the event as the GATEWAY_INFO_CHANGED
        // payload.
        codedResponse.setData(event.gatewayInfo);
        deviceMoreActivity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayStatusChangedEvent(GatewayStatusChangedEvent event) {
        BaseActivity deviceMoreActivity = getActivity();
        if (deviceMoreActivity == null) return;
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.GATEWAY_STATUS_CHANGED);
        codedResponse.setData(event.notification);
        deviceMoreActivity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayUpdatedEvent(GatewayUpdatedEvent event) {
        BaseActivity deviceMoreActivity = getActivity();
        if (deviceMoreActivity == null) return;
        deviceMoreActivity.setNeedUpdate(ProtocolCodes.GATEWAY_UPDATED);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRGBWUpdatedEvent(RgbwChangedEvent event) {
        BaseActivity deviceMoreActivity = getActivity();
        if (deviceMoreActivity == null) return;
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.RGBW_UPDATED);
        codedResponse.setData(event.notification);
        deviceMoreActivity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDeletedUpdatedEvent(CodeEvent event) {
        BaseActivity deviceMoreActivity = getActivity();
        if (deviceMoreActivity == null) return;
        // A CodeEvent is treated as room deletion, and its code is the payload.
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.ROOM_DELETED);
        codedResponse.setData(event.code);
        deviceMoreActivity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent event) {
        BaseActivity deviceMoreActivity = getActivity();
        if (deviceMoreActivity == null) return;
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.ROOM_INFO_CHANGED);
        codedResponse.setData(event.notification);
        deviceMoreActivity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(RoomUpdatedEvent event) {
        BaseActivity deviceMoreActivity = getActivity();
        if (deviceMoreActivity == null) return;
        deviceMoreActivity.setNeedUpdate(ProtocolCodes.ROOM_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder event) {
        BaseActivity deviceMoreActivity = getActivity();
        if (deviceMoreActivity == null) return;
        // A LongHolder is treated as scene deletion, and its value is the payload.
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.SCENE_DELETED);
        codedResponse.setData(event.value);
        deviceMoreActivity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneInfoChangedEvent(SceneInfoChangedEvent event) {
        BaseActivity deviceMoreActivity = getActivity();
        if (deviceMoreActivity == null) return;
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.SCENE_INFO_CHANGED);
        codedResponse.setData(event.notification);
        deviceMoreActivity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneUpdateEvent(SceneUpdateEvent event) {
        BaseActivity deviceMoreActivity = getActivity();
        if (deviceMoreActivity == null) return;
        deviceMoreActivity.setNeedUpdate(ProtocolCodes.SCENE_UPDATED);
    }

    /**
     * 修改信号超时时长
     *
     * @param deviceInfoEntity 设备
     * @param offlineCheckTime 超时时长
     */
    public void modifyTimeout(final DeviceInfoEntity deviceInfoEntity, final int offlineCheckTime) {
        // Writes only the check value, under mask 0x2000. modifyByType builds exactly this request
        // for any type other than 2, so both paths send the same message.
        final ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setDeviceId(deviceInfoEntity.deviceId);
        request.setSubId(deviceInfoEntity.subId);
        request.setSubNo(deviceInfoEntity.subNo);
        request.setCheckValue(offlineCheckTime);
        request.setModifyMask(0x2000);
        ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceInfo(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage responseMessage) {

                DeviceInfoChangedNotification notification = new DeviceInfoChangedNotification();
                notification.setDeviceId(request.getDeviceId());
                notification.setSubId(request.getSubId());
                notification.setSubNo(request.getSubNo());
                // Only the check value is echoed, alongside the keys and the mask; no other fields
                // are set on this notification.
                notification.setCheckValue(request.getCheckValue());
                notification.setModifyMask(request.getModifyMask());
                DeviceInfoChangedNotificationMessage notificationMessage = new DeviceInfoChangedNotificationMessage();
                notificationMessage.setData(notification);
                notificationMessage.setCmd(Integer.valueOf(1037));
                SmartHomeSocketManager.getInstance().dispatch(notificationMessage);
            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage responseMessage) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                procFailure(responseMessage);

            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });

    }

    /**
     * 控制设备，失败时通知页面恢复状态
     *
     * @param deviceInfoEntity 设备实体
     * @param gName            控制值
     */
    public void ctrlDevice(final DeviceInfoEntity deviceInfoEntity, int gName) {
        // The factory builds the control message from the entity and gName. Nothing happens on
        // success. On failure and on error, an ApplianceEntityHolder tagged with
        // DeviceMoreActivity.class is posted before the shared handler runs.
        CtrlDeviceRequestMessage message = MessageFactory.buildCtrlDevice(deviceInfoEntity, gName);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(request, new OnResponseListener<CtrlDeviceResponseMessage>() {
            @Override
            public void onSuccess(CtrlDeviceResponseMessage responseMessage) {

            }

            @Override
            public void onFailure(CtrlDeviceResponseMessage responseMessage) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                // The null check returns first, so the post happens only while the screen exists.
                // onDeviceOperationFailEvent subscribes to this event type and wraps it as
                // DEVICE_OPERATION_FAILED.
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceMoreActivity.class, deviceInfoEntity));
                procFailure(responseMessage);
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceMoreActivity.class, deviceInfoEntity));
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * 加载当前房间
     */
    public void loadSortRoom(final DeviceInfoEntity deviceInfoEntity) {
        // Runs the same room lookup as loadRoomName, but reads the three keys from the entity's
        // uid, familyId and roomId inside map, on the database scheduler.
        Observable.just(deviceInfoEntity)
                .observeOn(ValreRixAppManager.instance().getDbManager().getDbScheduler())
                .map(new Function<DeviceInfoEntity, SortRoomInfoEntity>() {
                    @Override
                    public SortRoomInfoEntity apply(@NonNull DeviceInfoEntity deviceInfoEntity) throws Exception {
                        return querySortRoom(deviceInfoEntity.uid, deviceInfoEntity.familyId, deviceInfoEntity.roomId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SortRoomInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SortRoomInfoEntity sortRoomInfoEntity) {
                        DeviceMoreActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.updateRoomName(sortRoomInfoEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DeviceMoreActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.updateRoomName((SortRoomInfoEntity) null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询设备所属的主机信息
     *
     * @param deviceInfoEntity 设备
     */
    public void loadGateway(final DeviceInfoEntity deviceInfoEntity) {
        // Finds the gateway row that matches the device's uid, familyId and gatewayId. A missing
        // row becomes an RxJava error, and the screen then gets showGatewayInfo(null), the same
        // call it gets for any other failure.
        Observable.just(deviceInfoEntity)
                .observeOn(ValreRixAppManager.instance().getDbManager().getDbScheduler())
                .map(new Function<DeviceInfoEntity, GatewayInfoEntity>() {
                    @Override
                    public GatewayInfoEntity apply(@NonNull DeviceInfoEntity deviceInfoEntity) throws Exception {
                        GatewayInfoEntityDao gatewayInfoEntityDao = ValreRixAppManager.instance().getDbManager().getGatewayInfoEntityDao();
                        return gatewayInfoEntityDao.queryBuilder()
                                .where(GatewayInfoEntityDao.Properties.Uid.eq(deviceInfoEntity.uid),
                                        GatewayInfoEntityDao.Properties.FamilyId.eq(deviceInfoEntity.familyId),
                                        GatewayInfoEntityDao.Properties.GatewayId.eq(deviceInfoEntity.gatewayId)
                                ).limit(1).unique();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GatewayInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GatewayInfoEntity gatewayInfoEntity) {
                        DeviceMoreActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.showGatewayInfo(gatewayInfoEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DeviceMoreActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.showGatewayInfo((GatewayInfoEntity) null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询单个设备信息
     *
     * @param uid      用户Uid
     * @param familyId 家庭Id
     * @param did      设备Id
     */
    public DeviceEntity queryDeviceEntity(long uid, int familyId, int did) {
        // A synchronous lookup on the caller's thread that returns the first match or null.
        // loadDeviceEntity runs the same query on the database scheduler and treats a null as
        // fatal.
        DeviceEntity deviceEntity = ValreRixAppManager.instance()
                .getDbManager()
                .getDeviceEntityDao()
                .queryBuilder()
                .where(DeviceEntityDao.Properties.Uid.eq(uid),
                        DeviceEntityDao.Properties.FamilyId.eq(familyId),
                        DeviceEntityDao.Properties.DeviceId.eq(did)).limit(1).unique();
        return deviceEntity;
    }

    /**
     * 修改设备状态 插座
     *
     * @param deviceInfoEntity 设备
     * @param status           设备状态
     */
    public void modifyStatus(final DeviceInfoEntity deviceInfoEntity, final boolean status) {
        // getStatus later reads back the int set here, and that int is what onSuccess stores into
        // hideOffline.
        final ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setDeviceId(deviceInfoEntity.deviceId);
        request.setSubId(deviceInfoEntity.subId);
        request.setSubNo(deviceInfoEntity.subNo);
        request.setStatus(status ? 1 : 0);
        // The status is sent as 1 or 0. Success keeps it in the device's row, where the screen
        // reads it when it is opened again.
        request.setModifyMask(0x400000);
        ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceInfo(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage responseMessage) {
                // Success updates the caller's entity in place, then loads a fresh copy through
                // getDeviceInfoFromLocal, changes it and writes it with update. If no stored row
                // is found, only the in-memory object changes. Unlike the other modify methods, no
                // notification is dispatched.
                deviceInfoEntity.hideOffline = request.getStatus();
                DeviceInfoEntity stored = getDeviceInfoFromLocal(deviceInfoEntity);
                if (stored != null) {
                    stored.hideOffline = request.getStatus();
                    ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().update(stored);
                }
            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage responseMessage) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                procFailure(responseMessage);

            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }

                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * 修改高级设置
     *
     * @param deviceInfoEntity 设备
     * @param value            设置值
     * @param type             设置类型，2 写入另一字段，其余写入检测值
     */
    public void modifyByType(final DeviceInfoEntity deviceInfoEntity, final int value, int type) {
        // Type 2 puts the value into the offset field under mask 0x20000. Any other type, 1
        // included, puts it into the check value under mask 0x2000. For example, type 2 with value
        // 15 sends offsetValue 15, while type 3 with value 15 sends checkValue 15.
        final ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setDeviceId(deviceInfoEntity.deviceId);
        request.setSubId(deviceInfoEntity.subId);
        request.setSubNo(deviceInfoEntity.subNo);
        if (type == 1) {
            request.setCheckValue(value);
            request.setModifyMask(0x2000);
        } else if (type == 2) {
            request.setOffsetValue(value);
            request.setModifyMask(0x20000);
        } else {
            request.setCheckValue(value);
            request.setModifyMask(0x2000);
        }
        ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceInfo(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {

            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage responseMessage) {
                DeviceInfoChangedNotification notification = new DeviceInfoChangedNotification();
                notification.setDeviceId(request.getDeviceId());
                notification.setSubId(request.getSubId());
                notification.setSubNo(request.getSubNo());
                // Both the check value and the offset value are copied into the notification
                // whatever the type. The mask copied alongside them marks which of the two was
                // actually sent.
                notification.setCheckValue(request.getCheckValue());
                notification.setOffsetValue(request.getOffsetValue());
                notification.setModifyMask(request.getModifyMask());
                DeviceInfoChangedNotificationMessage notificationMessage = new DeviceInfoChangedNotificationMessage();
                notificationMessage.setData(notification);
                notificationMessage.setCmd(Integer.valueOf(1037));
                SmartHomeSocketManager.getInstance().dispatch(notificationMessage);
            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage responseMessage) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                procFailure(responseMessage);

            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * 设备信息刷新
     *
     * @param deviceInfoEntity 设备
     * @param gName            控制值
     */
    public void ctrlDeviceRefresh(final DeviceInfoEntity deviceInfoEntity, final int gName) {
        // After the control command succeeds, the device's info is requested again from the device
        // manager by gateway id and device id. The listener overrides only isNotify, to return
        // true, and leaves its other callbacks as OnResponseListener defines them.
        CtrlDeviceRequestMessage message = MessageFactory.buildCtrlDevice(deviceInfoEntity, gName);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(request, new OnResponseListener<CtrlDeviceResponseMessage>() {
            @Override
            public void onSuccess(CtrlDeviceResponseMessage responseMessage) {
                final long uid = UserPrefs.getInstance().getUid();
                final int familyId = UserPrefs.getInstance().getFamilyId();
                OnResponseListener onResponseListener = new OnResponseListener() {
                    @Override
                    public boolean isNotify() {
                        return true;
                    }
                };
                ValreRixAppManager.instance().getDeviceManager().requestDeviceInfo(deviceInfoEntity.getGatewayId(), deviceInfoEntity.deviceId, onResponseListener);

            }

            @Override
            public void onFailure(CtrlDeviceResponseMessage responseMessage) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                procFailure(responseMessage);
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * 修改下限
     *
     * @param deviceInfoEntity 设备
     * @param other            下限值
     */
    public void modifyLimit(final DeviceInfoEntity deviceInfoEntity, final int other) {
        // The lower limit goes under mask 0x10000 and is echoed locally on success, in the same
        // way as the other single-field modifies.
        final ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setDeviceId(deviceInfoEntity.deviceId);
        request.setSubId(deviceInfoEntity.subId);
        request.setSubNo(deviceInfoEntity.subNo);
        request.setLowerLimit(other);
        request.setModifyMask(0x10000);
        ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceInfo(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage responseMessage) {
                DeviceInfoChangedNotification notification = new DeviceInfoChangedNotification();
                notification.setDeviceId(request.getDeviceId());
                notification.setSubId(request.getSubId());
                notification.setSubNo(request.getSubNo());
                notification.setLowerLimit(request.getLowerLimit());
                notification.setModifyMask(request.getModifyMask());
                DeviceInfoChangedNotificationMessage notificationMessage = new DeviceInfoChangedNotificationMessage();
                notificationMessage.setData(notification);
                notificationMessage.setCmd(Integer.valueOf(1037));
                SmartHomeSocketManager.getInstance().dispatch(notificationMessage);
            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage responseMessage) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                procFailure(responseMessage);
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }


    /**
     * 控制设备
     *
     * @param value            控制值
     * @param deviceInfoEntity 设备
     */
    public void ctrlDeviceValue(int value, final DeviceInfoEntity deviceInfoEntity) {
        // Unlike ctrlDevice, the request is filled by hand. Uid, device id, subId and subNo come
        // from the entity, the value comes from the caller, and the control type is fixed at 24.
        // Each setter returns the request, which is what lets the calls chain.
        CtrlDeviceRequest request = new CtrlDeviceRequest();
        request.setUid(deviceInfoEntity.uid).setDeviceId(deviceInfoEntity.deviceId).setSubId(deviceInfoEntity.subId).setSubNo(deviceInfoEntity.subNo).setValue(value).setCtrlType(24);
        CtrlDeviceRequestMessage message = MessageFactory.buildCtrlDeviceRequest(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(pendingRequest, new OnResponseListener<CtrlDeviceResponseMessage>() {
            @Override
            public void onSuccess(CtrlDeviceResponseMessage responseMessage) {

                OnResponseListener onResponseListener = new OnResponseListener() {
                    @Override
                    public boolean isNotify() {
                        return true;
                    }
                };
                // Success re-reads the device the same way ctrlDeviceRefresh does. Failure and
                // error here post no ApplianceEntityHolder, unlike ctrlDevice.
                ValreRixAppManager.instance().getDeviceManager().requestDeviceInfo(deviceInfoEntity.getGatewayId(), deviceInfoEntity.deviceId, onResponseListener);


            }

            @Override
            public void onFailure(CtrlDeviceResponseMessage responseMessage) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                procFailure(responseMessage);
            }


            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * 修改计次 插座
     *
     * @param time             计次时间
     * @param deviceInfoEntity 设备
     */
    public void modifyCount(final int time, final DeviceInfoEntity deviceInfoEntity) {
        // The setters chain because each returns the request; the count travels under mask 0x100.
        final ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setCount(time).setDeviceId(deviceInfoEntity.deviceId).setSubId(deviceInfoEntity.subId).setSubNo(deviceInfoEntity.subNo).setModifyMask(0x100);
        ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceInfo(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        // The send follows the same start, failure, error and completion routing as the other
        // modify methods, and success echoes the count locally under command 1037.
        SmartHomeSocketManager.getInstance().send(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage responseMessage) {
                DeviceInfoChangedNotification notification = new DeviceInfoChangedNotification();
                notification.setDeviceId(request.getDeviceId());
                notification.setSubId(request.getSubId());
                notification.setSubNo(request.getSubNo());
                notification.setCount(request.getCount());
                notification.setModifyMask(request.getModifyMask());
                DeviceInfoChangedNotificationMessage notificationMessage = new DeviceInfoChangedNotificationMessage();
                notificationMessage.setData(notification);
                notificationMessage.setCmd(Integer.valueOf(1037));
                SmartHomeSocketManager.getInstance().dispatch(notificationMessage);
            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage responseMessage) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                procFailure(responseMessage);

            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    public void loadDeviceEntity(final DeviceInfoEntity deviceInfoEntity) {
        // When no row matches, the lookup throws StatusCodeException(30). A missing device
        // therefore reaches onError and closes the screen instead of passing a null downstream.
        Observable.just(deviceInfoEntity)
                .observeOn(ValreRixAppManager.instance().getDbManager().getDbScheduler())
                .flatMap(new Function<DeviceInfoEntity, ObservableSource<DeviceEntity>>() {
                    @Override
                    public ObservableSource<DeviceEntity> apply(@NonNull DeviceInfoEntity deviceInfoEntity) throws Exception {
                        DeviceEntityDao deviceEntityDao = ValreRixAppManager.instance().getDbManager().getDeviceEntityDao();
                        DeviceEntity deviceEntity = deviceEntityDao.queryBuilder().where(
                                DeviceEntityDao.Properties.Uid.eq(deviceInfoEntity.uid),
                                DeviceEntityDao.Properties.FamilyId.eq(deviceInfoEntity.familyId),
                                DeviceEntityDao.Properties.DeviceId.eq(deviceInfoEntity.deviceId)
                        ).limit(1).unique();

                        if (deviceEntity == null) {
                            throw new StatusCodeException(30);
                        }
                        return Observable.just(deviceEntity);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceEntity deviceEntity) {
                        DeviceMoreActivity deviceMoreActivity = getActivity();
                        if (deviceMoreActivity == null) return;
                        // The entity is stored with setDeviceEntity before showDeviceEntity is
                        // called, the same order refreshDevice uses.
                        deviceMoreActivity.setDeviceEntity(deviceEntity);
                        deviceMoreActivity.showDeviceEntity(deviceEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any lookup error, including the StatusCodeException for a missing row,
                        // closes the screen.
                        DeviceMoreActivity deviceBaseActivity = getActivity();
                        if (deviceBaseActivity == null)
                            return;
                        deviceBaseActivity.finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 删除萤石设备
     *
     * @param selroFenId 萤石设备序列号
     */
    public void deleteSelroFen(final String selroFenId) {
        // Passes this presenter to the static form, so that form's getActivity and shared handler
        // calls act on this screen.
        deleteSelroFen(this, selroFenId);
    }

    /**
     * 删除萤石设备: the screen of the presenter given (the camera's more screen) closes once the cloud has dropped it.
     *
     * @param selroFenId 萤石设备序列号
     */
    public static void deleteSelroFen(final AuthBasePresenter<?> presenter, final String selroFenId) {
        // Accepts any AuthBasePresenter, so it does not depend on this class's screen type.
        // onError is not overridden here, so errors are left to OnResponseListener's own onError.
        DeleteSelroFenMessage message = MessageFactory.buildDeleteSelroFen(selroFenId);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(request, new OnResponseListener<DeleteSelroFenResponseMessage>() {
            @Override
            public void onSuccess(DeleteSelroFenResponseMessage responseMessage) {
                BaseActivity deviceMoreActivity = presenter.getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                deviceMoreActivity.finish();

            }

            @Override
            public void onFailure(DeleteSelroFenResponseMessage responseMessage) {
                presenter.procFailure(responseMessage);
            }

            @Override
            public void onComplete() {
                presenter.procComplete();
            }

            @Override
            public void onStart() {
                presenter.procStart();
            }
        });
    }


    /**
     * 取消关联
     *
     * @param selroFenTargetno 关联的设备编号
     * @param deviceInfoEntity 设备实体
     */
    public void unlinkDevice(long selroFenTargetno, DeviceInfoEntity deviceInfoEntity) {
        // Handles its own feedback instead of using the shared handlers. It shows a loading dialog
        // on start and cancels it on completion, shows a success toast, and on failure shows the
        // text for the reply's status code.
        ModifyDeviceInfoMessage message = MessageFactory.createUnlinkSelroFenMessage(selroFenTargetno, deviceInfoEntity);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(request, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage responseMessage) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                deviceMoreActivity.showToast("取消关联成功");

            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage responseMessage) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                // If ValreRixErrorCode has no message for the status code, it yields null, which
                // selects the generic retry toast below.
                String msg = ValreRixErrorCode.getMessage(responseMessage.getStatusCode());
                if (msg == null) {
                    deviceMoreActivity.showToast("操作失败，请重试");

                } else {
                    deviceMoreActivity.showToast(msg);
                }
            }

            @Override
            public void onComplete() {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                deviceMoreActivity.cancelLoadingDialog();

            }

            @Override
            public void onStart() {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                deviceMoreActivity.showLoadingDialog();
            }
        });
    }

    /**
     * 设备删除
     *
     * @param did 设备Id
     */
    public void deleteDevice(final int did) {
        // On success the deletion is first dispatched locally as a DeviceDeleteNotification under
        // command 1043, and only then is the screen closed. The getActivity check comes after the
        // dispatch, so the dispatch runs even when the screen is already gone.
        DeleteDeviceMessage message = MessageFactory.buildDeleteDevice(did);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(request, new OnResponseListener<DeleteDeviceResponseMessage>() {
            @Override
            public void onSuccess(DeleteDeviceResponseMessage responseMessage) {
                DeviceDeleteNotification notification = new DeviceDeleteNotification();
                notification.setDeviceId(did);
                DeviceDeleteNotificationResponseMessage responseMessage1 = new DeviceDeleteNotificationResponseMessage();
                responseMessage1.setData(notification);
                responseMessage1.setCmd(Integer.valueOf(1043));
                SmartHomeSocketManager.getInstance().dispatch(responseMessage1);
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) return;
                deviceMoreActivity.finish();

            }

            @Override
            public void onFailure(DeleteDeviceResponseMessage responseMessage) {
                procFailure(responseMessage);
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * 查询多台设备
     *
     * @param uid         用户Uid
     * @param familyId    家庭Id
     * @param applianceId 设备Id
     * @return 返回匹配的设备信息
     */
    public List<DeviceEntity> listDevices(long uid, int familyId, int applianceId) {
        // Uses the same filter as queryDeviceEntity but returns every matching row, or an empty
        // list when none match.
        DeviceEntityDao deviceEntityDao = ValreRixAppManager.instance().getDbManager().getDeviceEntityDao();
        return deviceEntityDao.queryBuilder()
                .where(DeviceEntityDao.Properties.Uid.eq(uid),
                        DeviceEntityDao.Properties.FamilyId.eq(familyId),
                        DeviceEntityDao.Properties.DeviceId.eq(applianceId)
                ).build().list();
    }

    /**
     * 取消与设备的关联
     *
     * @param relatedId        取消关联的id
     * @param deviceInfoEntity 当前设备
     */
    public void unlinkDeviceById(long relatedId, DeviceInfoEntity deviceInfoEntity) {
        // Follows the same flow as unlinkDevice. Only the factory call differs: a related device
        // id goes to createUnlinkDeviceMessage instead of a target number to
        // createUnlinkSelroFenMessage.
        ModifyDeviceInfoMessage message = MessageFactory.createUnlinkDeviceMessage(relatedId, deviceInfoEntity);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(request, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage responseMessage) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                deviceMoreActivity.showToast("取消关联成功");

            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage responseMessage) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                // If no message exists for the status code, a null comes back and the generic
                // retry toast is shown in its place.
                String msg = ValreRixErrorCode.getMessage(responseMessage.getStatusCode());
                if (msg == null) {
                    deviceMoreActivity.showToast("操作失败，请重试");

                } else {
                    deviceMoreActivity.showToast(msg);
                }
            }

            @Override
            public void onComplete() {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                deviceMoreActivity.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                deviceMoreActivity.showLoadingDialog();
            }
        });
    }

    /**
     * 查询设备属性
     *
     * @param deviceId 设备Id
     */
    public void loadDeviceAttrEntity(long deviceId) {
        // load returns null for an unknown id, and Observable.just rejects null with a
        // NullPointerException. A missing attribute row therefore reaches the error consumer below
        // and closes the screen, whereas getDeviceAttr returns null for the same case.
        Observable.just(deviceId)
                .observeOn(ValreRixAppManager.instance().getDbManager().getDbScheduler())
                .flatMap(new Function<Long, ObservableSource<DeviceAttrEntity>>() {
                    @Override
                    public ObservableSource<DeviceAttrEntity> apply(@NonNull Long aLong) throws Exception {
                        return Observable.just((DeviceAttrEntity) ValreRixAppManager.instance().getDbManager().getDeviceAttrEntityDao().load(aLong));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeviceAttrEntity>() {
                    @Override
                    public void accept(DeviceAttrEntity deviceAttrEntity) throws Exception {
                        DeviceMoreActivity activity = getActivity();
                        if (activity == null) return;
                        activity.updateDeviceAttr(deviceAttrEntity);
                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This error consumer also catches the NullPointerException raised for a
                        // missing attribute row.
                        DeviceMoreActivity baseActivity = getActivity();
                        if (baseActivity == null) return;
                        baseActivity.finish();
                    }
                });

    }


    /**
     * 图片网络请求
     */
    public void fetchIcons(final String type, final String lang) {
        // Returns at once when the screen is gone, because the request is posted through that
        // screen's data manager.
        DeviceMoreActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The icon query is JSON wrapped inside a common body request. That whole body is then
        // serialized to JSON again and encrypted before it becomes the outer request's body.
        HttpCommonDataRequest dataRequest = new HttpCommonDataRequest();
        dataRequest.setCmd("IconListRequest");
        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        GetDefaultIconListRequest body = new GetDefaultIconListRequest();
        body.setLang(lang);
        // The theme type is always the string "1"; only type and lang come from the caller.
        body.setTheme_type("1");
        body.setType(type);
        bodyRequest.setRequest(new Gson().toJson(body));

        // A new random string is made on each call. It is passed to the AES/CBC encryption and
        // also written in clear text ahead of the Base64 ciphertext. Android's Base64.DEFAULT
        // inserts line breaks into long output, so those breaks become part of the body.
        String randomAlphanumeric = AppConstant.generateRandomAlphanumeric16();
        dataRequest.setBody(randomAlphanumeric + android.util.Base64.encodeToString(ByteCodec.toBytes(AESUtils.encryptWithIv(new Gson().toJson(bodyRequest),
                "AES_KEY_16_BYTES", randomAlphanumeric, "AES/CBC/PKCS5Padding")), Base64.DEFAULT));

        // The post runs on a new thread and results are observed on the main thread. onSubscribe
        // files the subscription under ICON_TAG, and onError and onComplete both remove it.
        activity.getDataManager().postData(dataRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(ICON_TAG, d);
                    }

                    @Override
                    public void onNext(@NonNull HttpCommonBodyResponse dataBean) {
                        // A non-zero outer error code is skipped with no message. Only a non-zero
                        // inner IconListResult code posts the retry MessageHolder.
                        if (dataBean.getError_code() == 0) {
                            String body = dataBean.getBody();
                            // WeatherRepository decrypts the body first, and only then does Gson
                            // parse the plain text into IconListResult.
                            final String result = WeatherRepository.getInstance().decryptResponse(body);
                            IconListResult iconListResult = new Gson().fromJson(result, IconListResult.class);
                            if (iconListResult.getError_code() == 0) {
                                DeviceMoreActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }

                                // All icons go into one group. subList(0, size) spans the whole
                                // list, and each IconItem pairs the shared prefix with one icon
                                // bean. For example, 12 icons give the screen a list containing
                                // one inner list of 12 items.
                                List<List<IconItem>> dataGridList = new ArrayList<>();
                                List<IconListResult.IconsBean> total = iconListResult.getIcons();
                                List<IconListResult.IconsBean> result0 = total.subList(0, total.size());
                                List<IconItem> datas0 = new ArrayList<>();

                                for (int i = 0; i < result0.size(); i++) {
                                    datas0.add(new IconItem(iconListResult.getPrefix(), result0.get(i)));
                                }
                                dataGridList.add(datas0);
                                activity.setColorGroups(dataGridList);
                            } else {
                                EventBus.getDefault().post(new MessageHolder("请求数据失败，请重试"));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The subscription is removed before the failure message is posted, so the
                        // tag does not keep a finished request.
                        removeDispose(ICON_TAG);
                        EventBus.getDefault().post(new MessageHolder("请求数据失败，请重试"));
                    }

                    @Override
                    public void onComplete() {
                        removeDispose(ICON_TAG);
                    }
                });
    }

    /**
     * 清除绑定数据
     *
     * @param deviceInfoEntity 设备
     */
    public void clearBinding(final DeviceInfoEntity deviceInfoEntity) {
        // Clearing the binding means sending bind id 0 under mask 0x8. On success, besides the
        // usual local dispatch, a success MessageHolder is posted over EventBus.
        final ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setBindId(0L);
        request.setDeviceId(deviceInfoEntity.deviceId);
        request.setSubId(deviceInfoEntity.subId);
        request.setSubNo(deviceInfoEntity.subNo);
        request.setModifyMask(0x8);
        ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceInfo(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage responseMessage) {
                DeviceInfoChangedNotification notification = new DeviceInfoChangedNotification();
                notification.setDeviceId(request.getDeviceId());
                notification.setSubId(request.getSubId());
                notification.setSubNo(request.getSubNo());
                notification.setBindId(request.getBindId());
                notification.setModifyMask(request.getModifyMask());
                DeviceInfoChangedNotificationMessage notificationMessage = new DeviceInfoChangedNotificationMessage();
                notificationMessage.setCmd(Integer.valueOf(1037));
                notificationMessage.setData(notification);
                SmartHomeSocketManager.getInstance().dispatch(notificationMessage);
                // The callback never checks getActivity, so this post goes out even after the
                // screen has closed.
                EventBus.getDefault().post(new MessageHolder(("清除绑定成功")));
            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage responseMessage) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                procFailure(responseMessage);
            }

            @Override
            public void onComplete() {
                procComplete();

            }

            @Override
            public void onError(Exception e) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * 查询设备的扩展属性
     *
     * @param uid         用户信息
     * @param familyId    家庭信息
     * @param applianceId 设备Id
     */
    public List<DeviceAttrExEntity> queryDeviceAttrEx(long uid, int familyId, int applianceId) {
        // Lists every extension row whose DeviceId equals applianceId, or returns an empty list
        // when none match.
        DeviceAttrExEntityDao dao = ValreRixAppManager.instance().getDbManager().getDeviceAttrExEntityDao();
        return dao.queryBuilder()
                .where(DeviceAttrExEntityDao.Properties.DeviceId.eq(applianceId)
                ).build().list();
    }

    /**
     * 根据不同类型加载设备信息
     *
     * @param catguaryId 类型，5 和 6 返回空列表
     * @param uid        用户信息
     * @param familyId   家庭信息
     * @param type       为 1 时只查询标记为 0 的设备
     * @param exclude    类型为 4 时的过滤条件
     * @param gName      网关信息
     * @return 返回设备信息
     */
    public List<DeviceInfoEntity> queryDeviceInfos(int catguaryId, long uid, int familyId, int type, long exclude, int gName) {
        // Worked case: catguaryId 4 with exclude 7 and gName 2 returns that user's and family's
        // rows on gateway 2 whose LinkedId equals 7. For any catguaryId other than 4, 5 or 6, the
        // same user, family and gateway filter applies, and type 1 also requires DisplayFlag 0.
        AbstractDao deviceInfoEntityDao = ValreRixAppManager.instance().getDbManager().getDeviceInfoEntityDao();
        if (catguaryId == 4) {
            return deviceInfoEntityDao.queryBuilder()
                    .where(
                            DeviceInfoEntityDao.Properties.Uid.eq(uid),
                            DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                            DeviceInfoEntityDao.Properties.GatewayId.eq(gName),
                            DeviceInfoEntityDao.Properties.LinkedId.eq(exclude)
                    ).build().list();
        } else if (catguaryId == 5 || catguaryId == 6) {
            return new ArrayList<>();
        } else {
            if (type != 1)
                return deviceInfoEntityDao.queryBuilder()
                        .where(
                                DeviceInfoEntityDao.Properties.Uid.eq(uid),
                                DeviceInfoEntityDao.Properties.GatewayId.eq(gName),
                                DeviceInfoEntityDao.Properties.FamilyId.eq(familyId)
                        ).build().list();
            return deviceInfoEntityDao.queryBuilder()
                    .where(
                            DeviceInfoEntityDao.Properties.Uid.eq(uid),
                            DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                            DeviceInfoEntityDao.Properties.GatewayId.eq(gName),
                            DeviceInfoEntityDao.Properties.DisplayFlag.eq(0)
                    ).build().list();

        }

    }

    /**
     * 设置 RGBW
     *
     * @param request 设置请求
     */
    public void setDeviceRgbw(SetDeviceRGBWRequest request) {
        // The caller fills the RGBW request. Success shows a toast only when the screen exists;
        // failure and error go straight to the shared handlers.
        SetDeviceRGBWMessage message = MessageFactory.buildSetDeviceRGBW(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(pendingRequest, new OnResponseListener<SetDeviceRGBWResponseMessage>() {
            @Override
            public void onSuccess(SetDeviceRGBWResponseMessage responseMessage) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                deviceMoreActivity.showToast("设置成功");
            }

            @Override
            public void onFailure(SetDeviceRGBWResponseMessage responseMessage) {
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
            }
        });
    }

    /**
     * 刷新设备信息
     */
    public void refreshDevice() {
        // Reads the device synchronously on the calling thread through getDeviceFromLocal, using
        // the entity the screen already holds. A missing row closes the screen; otherwise the same
        // two calls are made as in loadDeviceEntity's onNext.
        DeviceMoreActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        DeviceInfoEntity deviceInfo = activity.getDeviceInfo();
        DeviceEntity deviceEntity = getDeviceFromLocal(deviceInfo);
        if (deviceEntity == null) {
            activity.finish();
        } else {
            activity.setDeviceEntity(deviceEntity);
            activity.showDeviceEntity(deviceEntity);
        }
    }

    /**
     * 按 dto 中存在的设备类型修改名称
     *
     * @param newId         图标
     * @param newName       名称
     * @param deviceInfoDto 设备
     */
    public void modifyDeviceByDto(int newId, String newName, DeviceInfoDto deviceInfoDto) {
        // Checks the dto in a fixed order, selroFen first, then deviceInfo, then appliance, and
        // renames through the first part that is not null. For a dto with both deviceInfo and
        // appliance set, only modifyNameAndMode runs. newId reaches only that path, where it is
        // used as the icon.
        if (deviceInfoDto.selroFen != null) {
            modifySelroFen(newName, deviceInfoDto.selroFen.serialNumber);
        } else if (deviceInfoDto.deviceInfo != null) {
            modifyNameAndMode(newId, newName, deviceInfoDto.deviceInfo);
        } else if (deviceInfoDto.appliance != null) {
            modifyAppliance(newName, deviceInfoDto.appliance);
        } else {
            DeviceMoreActivity activity = (DeviceMoreActivity) getActivity();
            // When no part is set, the toast is shown first. Then, if the screen still exists, the
            // dto's contents are recorded as an IllegalArgumentException through
            // BaiduStatisticsAdapter, and the screen is closed through finishDelay(2750).
            showToast("操作失败，请重试");
            if (activity != null) {
                Throwable throwable = new IllegalArgumentException("icon=" + newId
                        + ",name=" + newName
                        + ",deviceEntity=" + deviceInfoDto.toString());
                BaiduStatisticsAdapter.recordException(activity, throwable);
                activity.finishDelay(2750);
            }
        }
    }

    /**
     * Renames an appliance by its id under mask 3 and closes the screen on success. No local
     * notification is dispatched, unlike the device-info path.
     */
    private void modifyAppliance(String deviceName, ApplianceInfoEntity entity) {
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setModifyMask(3);
        request.setName(deviceName);
        request.setApplianceId(entity.getId());
        ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onSuccess(ModifyApplianceResponseMessage responseMessage) {
                DeviceMoreActivity deviceMoreActivity = (DeviceMoreActivity) getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                deviceMoreActivity.finish();
            }

            @Override
            public void onFailure(ModifyApplianceResponseMessage responseMessage) {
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
     * Renames the camera by serial number under mask 1. Like modifyAppliance, it closes the screen
     * on success and leaves the other outcomes to the shared handlers.
     */
    public void modifySelroFen(String name, String deviceSerial) {
        ModifySelroFenInfoRequest request = new ModifySelroFenInfoRequest();
        request.setModifyMask(1);
        request.setName(name);
        request.setDeviceSerial(deviceSerial);
        ModifySelroFenInfoMessage message = MessageFactory.buildModifySelroFenInfo(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(pendingRequest, new OnResponseListener<ModifySelroFenInfoResponseMessage>() {

            @Override
            public void onSuccess(ModifySelroFenInfoResponseMessage responseMessage) {
                DeviceMoreActivity deviceMoreActivity = (DeviceMoreActivity) getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                deviceMoreActivity.finish();
            }

            @Override
            public void onFailure(ModifySelroFenInfoResponseMessage responseMessage) {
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
     * 修改设备的名称和图标
     *
     * @param icon       图标
     * @param deviceName 名称
     */
    private void modifyNameAndMode(int icon, String deviceName, DeviceInfoEntity deviceInfoEntity) {
        // Name and icon travel together under mask 0x6, and both are echoed in the success
        // notification. The icon is read from the request's icon field directly.
        final ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setName(deviceName).setDeviceId(deviceInfoEntity.deviceId).setIcon(icon).setSubId(deviceInfoEntity.subId).setSubNo(deviceInfoEntity.subNo).setModifyMask(0x6);
        ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceInfo(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage responseMessage) {
                DeviceInfoChangedNotification notification = new DeviceInfoChangedNotification();
                notification.setDeviceId(request.getDeviceId());
                notification.setSubId(request.getSubId());
                notification.setSubNo(request.getSubNo());
                notification.setName(request.getName());
                notification.setIcon(request.icon);
                notification.setModifyMask(request.getModifyMask());
                DeviceInfoChangedNotificationMessage notificationMessage = new DeviceInfoChangedNotificationMessage();
                notificationMessage.setData(notification);
                notificationMessage.setCmd(Integer.valueOf(1037));
                SmartHomeSocketManager.getInstance().dispatch(notificationMessage);
            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage responseMessage) {
                procFailure(responseMessage);
            }
        });
    }

    /**
     * 获取ota最新版本
     */
    public void checkOtaVersion(int mainType, long targetNo, int maxPortNo, boolean isSlaveDev, int protoType, String softVer) {
        // Only mainType, targetNo and maxPortNo go into the request. protoType and softVer are
        // passed on only to OTAVersionInfoActivity, and isSlaveDev decides what a successful reply
        // does.
        OTAVersionCheckRequest request = new OTAVersionCheckRequest();
        request.setMainType(mainType);
        request.setTargetNo(targetNo);
        request.setMaxPortNo(maxPortNo);
        Log.i("info", "getOTAVersion===" + new Gson().toJson(request));
        OTAVersionCheckMessage message = MessageFactory.buildOtaVersionCheck(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(pendingRequest, new OnResponseListener<OtaVersionCheckResponseMessage>() {
            @Override
            public void onSuccess(OtaVersionCheckResponseMessage responseMessage) {
                DeviceMoreActivity deviceMoreActivity = getActivity();
                if (deviceMoreActivity == null) {
                    return;
                }
                OTAVersionCheckResponse response = responseMessage.getData();
                Log.i("info", "getOTAVersion====" + new Gson().toJson(response));
                // Only result code 0 leads to any action; any other code does nothing. On 0, a
                // slave device only gets setSoftwareRedPoint(true), while any other device opens
                // OTAVersionInfoActivity with the returned data and the caller's values.
                if (response.getResultCode() == 0) {
                    OTAVersionData model = response.data;

                    if (isSlaveDev) {
                        deviceMoreActivity.setSoftwareRedPoint(true);

                    } else {
                        OTAVersionInfoActivity.start(deviceMoreActivity, targetNo, softVer, mainType, maxPortNo, protoType, model);
                    }
                }
            }

            @Override
            public void onFailure(OtaVersionCheckResponseMessage responseMessage) {
                // Failures reach procFailure only for devices that are not slaves, but they are
                // logged in both cases.
                if (!isSlaveDev) procFailure(responseMessage);
                Log.i("info", "getOTAVersion==onFailure==" + responseMessage);
            }


        });
    }


    /**
     * 发送控制协议控制设备
     *
     * @param controlRequest   控制请求
     * @param deviceInfoEntity 设备
     */
    public void sendControlRequest(ControlRequest controlRequest, DeviceInfoEntity deviceInfoEntity) {
        // Sends through the device manager rather than the socket manager. On failure or error it
        // posts an ApplianceEntityHolder tagged with DeviceBaseActivity.class, not
        // DeviceMoreActivity.class as ctrlDevice does. The post happens before the shared handler
        // runs and without checking getActivity.
        ValreRixAppManager.instance().getDeviceManager().sendControl(controlRequest, new OnResponseListener() {
            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfoEntity));
                procError(e);
            }

            @Override
            public void onFailure(Message responseMessage) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfoEntity));
                procFailure(responseMessage);
            }
        });
    }
}
