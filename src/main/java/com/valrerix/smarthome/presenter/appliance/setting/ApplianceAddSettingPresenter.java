/*
 * Drives the appliance add and settings screen. It reads device and appliance rows from the
 * greenDAO DAOs, sends add-appliance and modify-device-info requests through
 * SmartHomeSocketManager, and fetches an encrypted default-icon list over HTTP. It also turns
 * EventBus change events into update codes for the screen. Each result goes back to
 * ApplianceAddSettingActivity through a callback that fetches the activity again and stops if it
 * is null. Rx subscriptions that need cleanup are kept under string keys with the base presenter's
 * addDisposable and removeDispose.
 */
package com.valrerix.smarthome.presenter.appliance.setting;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.cat_eye.ui.FenmeNoSettingActivity;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.event.DeviceAddUpdatedEvent;
import com.valrerix.smarthome.event.DeviceGuardStatusUpdateEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.dto.GetDefaultIconListRequest;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.DefaultIconsResult;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GetGatewaysResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceInfoRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.DeviceInfoChangedNotificationMessage;
import com.valrerix.smarthome.ui.appliance.CentralPelteZoSettingActivity;
import com.valrerix.smarthome.ui.appliance.CtrlPanelActivity;
import com.valrerix.smarthome.ui.appliance.CustomApplianceActivity;
import com.valrerix.smarthome.ui.appliance.FloorHeatActivity;
import com.valrerix.smarthome.ui.appliance.NewWindActivity;
import com.valrerix.smarthome.ui.appliance.RgbLightApplianceActivity;
import com.valrerix.smarthome.ui.appliance.SmartDoorLockActivity;
import com.valrerix.smarthome.ui.appliance.setting.ApplianceAddSettingActivity;
import com.valrerix.smarthome.ui.appliance.setting.CtrlPanelSettingActivity;
import com.valrerix.smarthome.ui.appliance.setting.RobotsInfoActivity;
import com.valrerix.smarthome.utils.AESUtils;

import app.socket.response.ModifyDeviceInfoResponseMessage;
import app.socket.response.GetGatewaysResponseMessage;
import app.socket.response.AddApplianceResponseMessage;
import app.socket.request.ModifyDeviceInfoMessage;
import app.socket.request.AddApplianceRequestMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.util.CodecUtils;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.RoomInfoChangedEvent;
import app.event.MessageHolder;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.prefs.UserPrefs;
import app.download.StatusCodeException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

/**
 * Presenter bound to ApplianceAddSettingActivity. It has no state of its own apart from the icon
 * disposable key; the activity, the DAOs and the user ids are looked up on each call.
 */
public class ApplianceAddSettingPresenter extends AuthBasePresenter<ApplianceAddSettingActivity> {


    /**
     * Key under which the icon-list subscription is stored, so onError and onComplete can remove
     * the same entry.
     */
    public static final String GET_ICON_KEY = "getIcon";

    public ApplianceAddSettingPresenter(ApplianceAddSettingActivity view) {
        super(view);
    }

    /**
     * Builds the modify request from the entity with this mapping: type from deviceId, mode from
     * smallIcon, subType from subId, channel from subType, and a fixed index of 6. On success, the
     * same values are copied into a locally built DeviceInfoChangedNotification and handed to the
     * socket manager's executor.
     */
    private void modifyDeviceInfo(final int smallIcon, final String deviceName, final DeviceInfoEntity entity) {
        ModifyDeviceInfoRequest req = new ModifyDeviceInfoRequest()
                .setName(deviceName)
                .setType(entity.deviceId)
                .setMode(smallIcon)
                .setSubType(entity.subId)
                .setChannel(entity.subType)
                .setIndex(6);

        final ModifyDeviceInfoMessage modifyMessage = MessageFactory.buildModifyDeviceInfo(req);
        PendingRequest pr = new PendingRequest(modifyMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pr, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage result) {
                // Keep this mapping in step with the request above: deviceId becomes the device
                // type, subId the status, subType the mode, smallIcon the power level, and the
                // fixed 6 goes into brightness just as it went into setIndex.
                int deviceType = entity.deviceId;
                int deviceStatus = entity.subId;
                int deviceMode = entity.subType;
                DeviceInfoChangedNotification notification = new DeviceInfoChangedNotification();
                notification.setDeviceType(deviceType);
                notification.setPowerLevel(smallIcon);
                notification.setDeviceName(deviceName);
                notification.setDeviceStatus(deviceStatus);
                notification.setDeviceMode(deviceMode);
                notification.setBrightness(6);
                Message<DeviceInfoChangedNotification> m = new DeviceInfoChangedNotificationMessage();
                m.setBody(notification);
                // Command id 1037 is set by hand because this message is built here, not read from
                // the socket.
                m.setCommandId(1037);
                SmartHomeSocketManager.getInstance().runOnExecutor(m);
                ApplianceAddSettingActivity activity = getActivity();
            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage result) {
                // Failure handling is left to the base presenter's procFailure. No local
                // notification is sent in that case, so local state only changes after a
                // successful reply.
                procFailure(result);
            }
        });
    }

    /**
     * Looks up one DeviceInfoEntity for the current uid and familyId from UserPrefs and the given
     * deviceId. The in() clause with a single value matches only that id. If no row is found,
     * nothing is bound and the views are not refreshed.
     */
    public void loadDeviceInfo(long deviceId) {
        ApplianceAddSettingActivity ctx = getActivity();
        if (ctx == null) {
            return;
        }
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        DeviceInfoEntity unique = (DeviceInfoEntity) ctx.getDeviceInfoDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.uid.eq(uid),
                        DeviceInfoEntityDao.Properties.deviceId.in(deviceId),
                        DeviceInfoEntityDao.Properties.familyId.eq(familyId)
                ).limit(1).unique();
        if (unique != null) {
            // Binding must come before refreshDeviceViews, because the refresh draws from the
            // bound entity.
            ctx.bindDeviceInfo(unique);
            ctx.refreshDeviceViews();
        }
    }

    /**
     * Every subscriber below runs on the main thread and only marks the activity as needing an
     * update. Events whose payload is needed later are wrapped in a CodedResponse tagged with a
     * ProtocolCodes value. Events that only signal a change pass the bare code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        ApplianceAddSettingActivity activity = (ApplianceAddSettingActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The whole event is kept as the payload, so the activity can tell which appliance change
        // caused the update.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.APPLIANCE_UPDATED);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAddUpdatedEvent(DeviceAddUpdatedEvent event) {
        ApplianceAddSettingActivity activity = (ApplianceAddSettingActivity) getActivity();
        if (activity == null) {
            return;
        }
        // No payload is kept for added devices; the code alone tells the activity to reload.
        activity.setNeedUpdate(ProtocolCodes.DEVICE_ADDED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        ApplianceAddSettingActivity activity = (ApplianceAddSettingActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The deleted-device event travels as the payload, so the activity can act on the specific
        // removal.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.DEVICE_DELETED);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceGuardStatusUpdateEvent(DeviceGuardStatusUpdateEvent event) {
        ApplianceAddSettingActivity activity = (ApplianceAddSettingActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.DEVICE_GUARD_STATUS_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        ApplianceAddSettingActivity activity = (ApplianceAddSettingActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The info-changed event is passed on whole, in the same shape as the appliance and delete
        // cases.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.DEVICE_INFO_CHANGED);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        ApplianceAddSettingActivity activity = (ApplianceAddSettingActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
    }

    /**
     * Unlike the other wrapped events, only event.notification is attached here, not the event
     * object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent event) {
        ApplianceAddSettingActivity activity = (ApplianceAddSettingActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.ROOM_INFO_CHANGED);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(RoomUpdatedEvent event) {
        ApplianceAddSettingActivity activity = (ApplianceAddSettingActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.ROOM_UPDATED);
    }

    /**
     * Asks the app-level presenter for the gateway list. Only onSuccess is overridden here, and it
     * reacts only when the returned gateways array has length 0, by showing the no-hub dialog.
     */
    public void checkGateways() {
        ValreRixAppManager.instance().getPresenter().getGateways(new OnResponseListener<GetGatewaysResponseMessage>() {
            @Override
            public void onSuccess(GetGatewaysResponseMessage result) {
                GetGatewaysResponse response = (GetGatewaysResponse) result.getBody();
                if (response.gateways.length == 0) {
                    ApplianceAddSettingActivity activity = getActivity();
                    if (activity != null) {
                        activity.showNoHubDialog();
                    }
                }
            }
        });
    }

    /**
     * On a new thread, finds the DeviceEntity matching the info entity's sUid, familyId and
     * deviceId. If a row is found, it is passed to requestApplianceAdd on the main thread. If the
     * lookup fails, the activity is closed.
     */
    public void loadDeviceEntity(DeviceInfoEntity deviceInfoEntity) {
        Observable.just(deviceInfoEntity).flatMap(new Function<DeviceInfoEntity, ObservableSource<DeviceEntity>>() {
                    @Override
                    public ObservableSource<DeviceEntity> apply(DeviceInfoEntity deviceInfoEntity) throws Exception {
                        // greenDAO's unique() returns null when no row matches and throws when
                        // several match. Both cases end in onError, because this runs inside
                        // flatMap.
                        DeviceEntity unique = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder().where(
                                DeviceEntityDao.Properties.uidProperty.eq(deviceInfoEntity.sUid),
                                DeviceEntityDao.Properties.familyIdProperty.eq(deviceInfoEntity.familyId),
                                DeviceEntityDao.Properties.deviceIdProperty.eq(deviceInfoEntity.deviceId)
                        ).unique();
                        if (unique == null) {
                            // Throwing here, instead of emitting null, sends the missing-row case
                            // into onError, which finishes the screen.
                            throw new StatusCodeException(30);
                        }
                        return Observable.just(unique);
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        ApplianceAddSettingActivity activity = (ApplianceAddSettingActivity) getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceEntity devicesRoomsEntity) {
                        ApplianceAddSettingActivity activity = getActivity();
                        if (activity != null) {
                            activity.requestApplianceAdd(devicesRoomsEntity);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reloads an appliance from local storage on the DB scheduler and shows it on the main thread.
     * A missing result or any error finishes the activity.
     */
    public void updateApplianceInfo(ApplianceInfoEntity deviceInfoEntity) {
        // Clears any earlier entry under the same key before a new subscription is stored under it
        // in onSubscribe.
        removeDispose("updateApplianceInfo");
        Observable.just(deviceInfoEntity).subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .map(new Function<ApplianceInfoEntity, ApplianceInfoEntity>() {
                    @Override
                    public ApplianceInfoEntity apply(ApplianceInfoEntity deviceInfoEntity) throws Exception {

                        // In RxJava 2, a null returned by getApplianceInfoFromLocal is rejected by
                        // map and arrives in onError, which finishes the activity in the same way
                        // as the null branch in onNext.
                        return getApplianceInfoFromLocal(deviceInfoEntity);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplianceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored under the method's key so the removeDispose calls at the start of
                        // the method and in the terminal callbacks all target this subscription.
                        addDisposable("updateApplianceInfo", d);
                    }

                    @Override
                    public void onNext(ApplianceInfoEntity applianceInfoEntity) {
                        ApplianceAddSettingActivity activity = getActivity();
                        if (activity != null) {
                            if (applianceInfoEntity == null) {
                                activity.finish();
                            } else {
                                activity.showSelectedAppliance(applianceInfoEntity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The key is removed on error as well as on completion, so no stale entry
                        // stays after either terminal event.
                        removeDispose("updateApplianceInfo");
                        ApplianceAddSettingActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onComplete() {
                        removeDispose("updateApplianceInfo");
                    }
                });

    }

    /**
     * Sends an AddApplianceRequest over the socket. On success, it saves the new appliance
     * locally, posts ApplianceUpdateEvent, and picks the next screen from the appliance type. The
     * lifecycle callbacks at the end forward start, complete and error to the base presenter.
     */
    public void addAppliance(final AddApplianceRequest request) {
        AddApplianceRequestMessage requestMessage = MessageFactory.buildAddAppliance(request);
        SmartHomeSocketManager client = SmartHomeSocketManager.getInstance();
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        client.sendRequest(pendingRequest, new OnResponseListener<AddApplianceResponseMessage>() {
            @Override
            public void onSuccess(AddApplianceResponseMessage result) {
                // The appliance id comes from the server reply. Every other field is copied from
                // the request that was sent, together with the current uid and familyId.
                int applianceId = result.getBody().getApplianceId();
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                ApplianceInfoEntity applianceInfoEntity = new ApplianceInfoEntity();
                applianceInfoEntity.setFamilyId(familyId);
                applianceInfoEntity.setUid(uid);
                applianceInfoEntity.setId(applianceId);
                applianceInfoEntity.setName(request.getName());
                applianceInfoEntity.setType(request.getType());
                applianceInfoEntity.setSerial(request.getSerial());
                applianceInfoEntity.setDeviceId(request.getDeviceId());
                applianceInfoEntity.setSubId(request.getSubId());
                applianceInfoEntity.setRoomId(request.getRoomId());
                applianceInfoEntity.setProtocol(request.getProtocol());
                applianceInfoEntity.setModel(request.getModel());
                applianceInfoEntity.setManufacturer(request.getManufacturer());
                applianceInfoEntity.setVersion(request.getVersion());

                AbstractDao<ApplianceInfoEntity, Long> dao = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao();
                // Upsert keyed on uid, familyId and the server id: insert when no row exists,
                // otherwise update.
                ApplianceInfoEntity unique = dao.queryBuilder().where(ApplianceInfoEntityDao.Properties.uid.eq(uid),
                        ApplianceInfoEntityDao.Properties.familyId.eq(familyId),
                        ApplianceInfoEntityDao.Properties.id.eq(applianceId)).unique();
                if (unique == null) {
                    dao.insert(applianceInfoEntity);
                } else {
                    // Copying the stored sId makes the update write over the existing row, not a
                    // new one.
                    applianceInfoEntity.setSId(unique.getSId());
                    dao.update(applianceInfoEntity);
                }

                // Posted before the activity null check, so listeners such as
                // onApplianceUpdateEvent still hear about the new appliance even if this screen is
                // gone.
                EventBus.getDefault().post(new ApplianceUpdateEvent());
                ApplianceAddSettingActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Most branches open a follow-up screen for the new appliance, set RESULT_OK and
                // finish this one. Types 32, 37 and 39 instead stay here and call
                // setSelectedAppliance. For example, type 35 opens NewWindActivity and closes this
                // screen, while type 37 keeps it open with the appliance selected.
                int applianceType = request.getType();
                switch (applianceType) {
                    case 17:
                    case 19:
                    case 16:
                    case 21:
                        RobotsInfoActivity.start(activity, applianceInfoEntity);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        break;
                    case 32:
                        activity.setSelectedAppliance(applianceInfoEntity);
                        break;
                    case 35:
                        NewWindActivity.start(activity, applianceInfoEntity);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        break;
                    case 36:
                        FloorHeatActivity.launch(activity, applianceInfoEntity);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        break;
                    case 39:
                        activity.setSelectedAppliance(applianceInfoEntity);
                        break;
                    case 37:
                        activity.setSelectedAppliance(applianceInfoEntity);
                        break;
                    case 33:
                        RgbLightApplianceActivity.launch(activity, applianceInfoEntity);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        break;
                    case 239:
                        CustomApplianceActivity.start(activity, applianceInfoEntity);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        break;
                    case 9:
                        SmartDoorLockActivity.start(activity, applianceInfoEntity);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        break;
                    // Type 1 is split by protocol. Protocol 1 goes to
                    // CentralPelteZoSettingActivity; any other protocol value, such as 2, goes to
                    // CtrlPanelActivity.
                    case 1:
                        int protocol = request.getProtocol();
                        if (protocol == 1) {
                            CentralPelteZoSettingActivity.launchSettings(activity, applianceInfoEntity);
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        } else {
                            CtrlPanelActivity.launch(activity, applianceInfoEntity);
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        // Types 2 through 8 share the generic control-panel settings view, as do
                        // type 18 and the default branch.
                        CtrlPanelSettingActivity.startControlView(activity, applianceInfoEntity);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        break;
                    case 18:
                        CtrlPanelSettingActivity.startControlView(activity, applianceInfoEntity);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        break;
                    case 34:
                        FenmeNoSettingActivity.startCtrlPanelSetting(activity, applianceInfoEntity);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        break;
                    // Any type not listed, for example 100, falls back to
                    // CtrlPanelSettingActivity.startControlView, so every added appliance leads
                    // somewhere.
                    default:
                        CtrlPanelSettingActivity.startControlView(activity, applianceInfoEntity);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                }
            }

            @Override
            public void onFailure(AddApplianceResponseMessage result) {
                ApplianceAddSettingActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The response flags carry the failure code. The body supplies the user and family
                // names used in the special message.
                int code = result.getFlags();
                String uName = result.getBody().getUserName();
                String familyName = result.getBody().getFamilyName();
                // Code 20012 shows a toast naming the other user and family that already hold the
                // device, but only when both names are non-empty. With code 20012 and an empty
                // familyName, the generic procFailure path runs instead.
                if (code == 20012 && !TextUtils.isEmpty(uName) && !TextUtils.isEmpty(familyName)) {
                    showToast(String.format("设备已在其他用户(%s)的家庭(%s)",uName, familyName));
                } else {
                    procFailure(result);
                }
            }

            // These callbacks forward the request lifecycle to the base presenter's procComplete,
            // procError and procStart handlers.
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
     * Requests the default icon list for an appliance type and language through the common-data
     * HTTP endpoint. The inner request is JSON-serialized, wrapped in WeatherRepository's common
     * body, and AES/CBC encrypted. The reply is decrypted the same way and its icons are passed to
     * applyIcons.
     */
    public void loadDefaultIcons(String appliance, String lang) {
        ApplianceAddSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        HttpCommonDataRequest commonDataRequest = new HttpCommonDataRequest();
        commonDataRequest.setCmd("DefaultIconListRequest");
        HttpCommonBodyRequest commonBodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        GetDefaultIconListRequest iconListRequest = new GetDefaultIconListRequest();
        iconListRequest.setLang(lang);
        iconListRequest.setType(appliance);
        commonBodyRequest.setRequest(new Gson().toJson(iconListRequest));
        // A fresh random alphanumeric string is made for each call. It is passed as the IV to
        // encryptWithIv and is also sent in clear in front of the ciphertext.
        String randomKey = AppConstant.generateRandomAlphanumeric16();
        byte[] content = CodecUtils.toBytes(AESUtils.encryptWithIv(new Gson().toJson(commonBodyRequest), "AES_KEY_16_BYTES", randomKey, "AES/CBC/PKCS5Padding"));
        // Body layout: the IV string followed by the Base64 ciphertext. The reader must split off
        // the IV prefix before decoding the rest.
        commonDataRequest.setBody(randomKey + Base64.encodeToString(content, Base64.DEFAULT));
        ValreRixAppManager.instance().getAppComponent().getApiService().requestCommonData(commonDataRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                        // Stored under GET_ICON_KEY so onError and onComplete can remove it.
                        addDisposable(GET_ICON_KEY, d);
                    }

                    @Override
                    public void onNext(@NonNull HttpCommonBodyResponse httpCommonBodyResponse) {

                        // There are two error levels. The outer error_code covers the HTTP
                        // envelope; when it is non-zero, nothing is done. The inner error_code
                        // comes from the decrypted DefaultIconsResult; when it is non-zero, a
                        // retry message is posted on EventBus for display.
                        if (httpCommonBodyResponse.getError_code() == 0) {
                            String encryptedResponse = httpCommonBodyResponse.getBody();
                            // The body is decrypted by WeatherRepository, the same helper whose
                            // buildCommonRequest built the outgoing envelope.
                            String decryptedResponse = WeatherRepository.getInstance().decryptResponse(encryptedResponse);
                            Gson gson = new Gson();
                            DefaultIconsResult result = gson.fromJson(decryptedResponse, DefaultIconsResult.class);
                            int errorCode = result.getError_code();
                            if (errorCode == 0) {
                                ApplianceAddSettingActivity ac = getActivity();
                                if (ac == null) {
                                    return;
                                }
                                new ArrayList<>();
                                // Icons are applied only while the activity still exists. A result
                                // that arrives after the screen is gone is dropped.
                                ac.applyIcons(result.getIcons());
                            } else {
                                EventBus.getDefault().post(new MessageHolder("请求数据失败，请重试"));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors only remove the stored subscription. No message is shown to the
                        // user in this path.
                        removeDispose(GET_ICON_KEY);
                    }

                    @Override
                    public void onComplete() {
                        removeDispose(GET_ICON_KEY);
                    }
                });
    }

    /**
     * With a non-null entity, this forwards to modifyDeviceInfo. Otherwise it shows a failure
     * toast and, if the activity exists, records an IllegalArgumentException with Baidu statistics
     * and finishes the screen after 2750 ms. For example, icon 3, name Lamp and a null entity are
     * recorded as "icon=3,name=Lamp,deviceEntity=null".
     */
    public void updateDeviceInfo(int smallIcon, String deviceName, DeviceInfoEntity entity) {
        if (entity != null) {
            modifyDeviceInfo(smallIcon, deviceName, entity);
        } else {
            ApplianceAddSettingActivity activity = (ApplianceAddSettingActivity)getActivity();
            // The toast is shown before the activity null check, so it appears even when there is
            // no screen to finish.
            showToast("操作失败，请重试");
            if (activity != null){
                BaiduStatisticsAdapter.recordException(activity, new IllegalArgumentException("icon=" + smallIcon + ",name=" + deviceName + ",deviceEntity=" + entity));
                activity.finishDelay(2750);
            }
        }
    }
}
