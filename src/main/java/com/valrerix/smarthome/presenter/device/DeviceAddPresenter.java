/*
 * Backs the device-add screen. It lists one gateway's local devices for the current user and
 * family, and fetches an icon list over an encrypted HTTP call. It sends socket requests to rename
 * or re-icon a device and to cancel a binding, and turns bus events into refresh codes on the
 * activity. Most callbacks read the activity again through getActivity() and stop when it is null,
 * so a late response after the screen is gone does nothing. submitDevice is the entry for editing
 * and reaches updateDeviceInfo only when a device record is present.
 */
package com.valrerix.smarthome.presenter.device;

import android.util.Base64;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceAddUpdatedEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.dto.GetDefaultIconListRequest;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.IconListResult;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GetGatewaysResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceInfoRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.DeviceInfoChangedNotificationMessage;
import com.valrerix.smarthome.ui.device.add.DeviceAddActivity;
import com.valrerix.smarthome.utils.AESUtils;

import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.MessageHolder;
import app.model.group.IconItem;
import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.ModifyDeviceInfoMessage;
import app.socket.response.GetGatewaysResponseMessage;
import app.socket.response.ModifyDeviceInfoResponseMessage;
import app.util.ByteCodec;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceAddPresenter extends AuthBasePresenter<DeviceAddActivity> {

    /**
     * Key under which the icon request's Disposable is registered in onSubscribe and removed again
     * in onError and onComplete; a second loadIcons call uses the same key.
     */
    public static final String GET_ICON_KEY = "getIcon";

    public DeviceAddPresenter(DeviceAddActivity activity) {
        super(activity);
    }

    /**
     * Sends a modify request carrying the new name and icon plus the device's id, unique id and
     * product id, with modify type 6. On success it does not read anything from the response body:
     * it builds a matching DeviceInfoChangedNotification from the entity and the requested values,
     * gives it command code 1037 and passes it to the socket manager's dispatch.
     */
    private void updateDeviceInfo(int targetIcon, String targetName, final DeviceInfoEntity deviceInfoEntity) {
        ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setName(targetName)
                .setDeviceId(deviceInfoEntity.deviceId)
                .setIcon(targetIcon)
                .setUniqueId(deviceInfoEntity.uniqueId)
                .setProductId(deviceInfoEntity.productId)
                .setModifyType(6);
        ModifyDeviceInfoMessage modifyDeviceInfoRequest = MessageFactory.buildModifyDeviceInfo(request);
        PendingRequest req = new PendingRequest(modifyDeviceInfoRequest);

        // Captured for the listener, so the notification carries exactly what was requested, even
        // if the response says nothing about the new values.
        final int requestTargetIcon = targetIcon;
        final String requestTargetName = targetName;

        OnResponseListener<ModifyDeviceInfoResponseMessage> listener = new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage message) {
                // A failed modify goes to the base presenter's procFailure; no notification is
                // dispatched and the screen is not flagged for refresh.
                DeviceAddPresenter.this.procFailure(message);
            }

            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage message) {
                int deviceId = deviceInfoEntity.deviceId;
                int deviceUniqueId = deviceInfoEntity.uniqueId;
                int deviceProductId = deviceInfoEntity.productId;
                DeviceInfoChangedNotification notification = new DeviceInfoChangedNotification();
                notification.setDeviceId(deviceId);
                notification.setIcon(requestTargetIcon);
                notification.setName(requestTargetName);
                notification.setUniqueId(deviceUniqueId);
                notification.setProductId(deviceProductId);
                // Same modify type as the request above, so the dispatched notification describes
                // the same kind of change the server was asked to make.
                notification.setModifyType(6);
                Message<DeviceInfoChangedNotification> notifyMessage = new DeviceInfoChangedNotificationMessage();
                notifyMessage.setBody(notification);
                notifyMessage.setCommandCode(Integer.valueOf(1037));
                SmartHomeSocketManager.getInstance().dispatch(notifyMessage);

                // The dispatch above runs even when the activity is gone; an open screen reads its
                // rows again from the store, which now holds the new name.
                DeviceAddActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
            }
        };
        SmartHomeSocketManager.getInstance().send(req, listener);
    }

    /**
     * Runs the query synchronously on the calling thread. A row must match all three of user id,
     * gateway id and family id. The resulting list, which may be empty, replaces what the activity
     * shows.
     */
    public void loadDevices(long gatewayId) {
        DeviceAddActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // 过滤当前用户下的设备
        Long userId = UserPrefs.getInstance().getUserId();
        // 过滤当前家庭下的设备
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceInfoEntity> deviceInfoEntities = activity.getDeviceInfoDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.UserId.eq(userId)
                        , DeviceInfoEntityDao.Properties.GatewayId.eq(gatewayId)
                        , DeviceInfoEntityDao.Properties.FamilyId.eq(familyId)
                )
                .list();
        activity.setDevices(deviceInfoEntities);
    }

    // EVENT BUS - START

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAddUpdatedEvent(DeviceAddUpdatedEvent event) {
        // Runs on the main thread as the subscription mode requires; an add event carries nothing
        // the screen needs, so only the bare code is passed.
        DeviceAddActivity activity = (DeviceAddActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.DEVICE_ADD_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        DeviceAddActivity activity = (DeviceAddActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Delete and info-changed events are wrapped in a CodedResponse so the activity gets the
        // event object itself together with the code; add and update events pass the code alone.
        CodedResponse<DeviceDelUpdatedEvent> response = new CodedResponse<>(ProtocolCodes.DEVICE_DELETED);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        DeviceAddActivity activity = (DeviceAddActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<DeviceInfoChangedEvent> response = new CodedResponse<>(ProtocolCodes.DEVICE_INFO_CHANGED);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        DeviceAddActivity activity = (DeviceAddActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Same bare-code path as the add event, using the device-updated code that
        // updateDeviceInfo also sets directly on success.
        activity.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
    }

    // EVENT BUS - END

    public void loadIcons(final String theme_type, String lang) {
        // The activity read here is used only to reach its HTTP helper; onNext reads it again
        // because the screen may be detached before the response arrives.
        final DeviceAddActivity activity = (DeviceAddActivity) getActivity();
        if (activity == null) {
            return;
        }

        HttpCommonDataRequest httpCommonDataRequest = new HttpCommonDataRequest();
        httpCommonDataRequest.setCmd("IconListRequest");


        HttpCommonBodyRequest commonBodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        GetDefaultIconListRequest iconListRequest = new GetDefaultIconListRequest();
        iconListRequest.setLang(lang);
        // The theme_type argument fills the type field, while the theme field itself is always
        // sent as "1"; lang is passed through unchanged.
        iconListRequest.setTheme_type("1");
        iconListRequest.setType(theme_type);
        // The icon query is serialized to JSON and stored as a string inside the common body,
        // which is then serialized a second time below, so the query ends up as JSON nested in
        // JSON.
        commonBodyRequest.setRequest(new Gson().toJson(iconListRequest));

        String iv = AppConstant.generateRandomAlphanumeric16();
        String jsonRequest = new Gson().toJson(commonBodyRequest);
        // AES in CBC mode with PKCS5 padding over the outer JSON, using the IV generated just
        // above; the result goes through ByteCodec.encode and then Base64.
        String rawData = AESUtils.encryptWithIv(jsonRequest, "AES_KEY_16_BYTES", iv, "AES/CBC/PKCS5Padding");
        String requestBody = Base64.encodeToString(ByteCodec.encode(rawData), Base64.DEFAULT);
        // The IV is sent in clear text ahead of the encoded ciphertext, with no separator between
        // them. Base64.DEFAULT inserts line breaks into long output, and those stay in the body.
        httpCommonDataRequest.setBody(iv + requestBody);

        // Posts on a new thread and delivers callbacks on the main thread, so onNext may touch the
        // activity directly.
        activity.getDeviceAddHelper()
                .post(httpCommonDataRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        DeviceAddPresenter.this.addDisposable(GET_ICON_KEY, d);
                    }

                    @Override
                    public void onNext(@NonNull HttpCommonBodyResponse httpCommonBodyResponse) {
                        // Two error codes are checked: the one on the HTTP envelope and the one
                        // inside the decrypted result. A non-zero envelope code is dropped
                        // silently; only a non-zero inner code posts the retry message on the bus.
                        if (httpCommonBodyResponse.getError_code() == 0) {
                            String responseBody = httpCommonBodyResponse.getBody();
                            String plainXml = WeatherRepository.getInstance().decryptResponse(responseBody);
                            Gson gson = new Gson();
                            IconListResult iconListResult = gson.fromJson(plainXml, IconListResult.class);
                            if (iconListResult.getError_code() == 0) {

                                DeviceAddActivity activity = DeviceAddPresenter.this.getActivity();
                                if (activity == null) {
                                    return;
                                }


                                List<List<IconItem>> groups = new ArrayList<>();
                                List<IconListResult.IconsBean> iconsBeans = iconListResult.getIcons();
                                // subList(0, size) spans the whole list, so every icon lands in a
                                // single group and groups always holds exactly one inner list; for
                                // example, 12 icons give [[12 items]].
                                List<IconListResult.IconsBean> child = iconsBeans.subList(0, iconsBeans.size());
                                List<IconItem> childGroup = new ArrayList<>();
                                for (IconListResult.IconsBean item : child) {
                                    // Each item is paired with the result's shared prefix.
                                    IconItem iconItem = new IconItem(iconListResult.getPrefix(), item);
                                    childGroup.add(iconItem);
                                }
                                groups.add(childGroup);
                                activity.setGroups(groups);
                            } else {
                                EventBus.getDefault().post(new MessageHolder("请求数据失败，请重试"));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Both end paths drop the disposable key and close the loading dialog;
                        // onNext never closes it, so the dialog stays open until the stream
                        // completes or fails.
                        DeviceAddPresenter.this.removeDispose(GET_ICON_KEY);
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        DeviceAddPresenter.this.removeDispose(GET_ICON_KEY);
                        cancelLoadingDialog();
                    }
                });
    }

    /**
     * 检查网关
     */
    public void checkGateways() {
        // Only onSuccess is overridden here. The activity is consulted only when the gateway list
        // is empty; with one or more gateways nothing happens.
        ValreRixAppManager.instance().getPresenter().fetchGateways(new OnResponseListener<GetGatewaysResponseMessage>() {
            @Override
            public void onSuccess(GetGatewaysResponseMessage message) {
                GetGatewaysResponse response = message.getBody();
                if (response.gateways.length == 0) {
                    DeviceAddActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.showNoGatewayDialog();
                }
            }
        });
    }

    /**
     * 按设备信息查找对应的设备
     */
    public DeviceEntity findDeviceEntity(final DeviceInfoEntity deviceInfoEntity) {
        // Uses the app component's DAO, not the activity's, so this works without a live screen.
        // unique() gives null when no row matches user, family and device id, and throws when more
        // than one does.
        DeviceEntityDao deviceEntityDao = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao();
        DeviceEntity deviceEntity = deviceEntityDao.queryBuilder()
                .where(DeviceEntityDao.Properties.UserId.eq(deviceInfoEntity.userId)
                        , DeviceEntityDao.Properties.FamilyId.eq(deviceInfoEntity.familyId)
                        , DeviceEntityDao.Properties.DeviceId.eq(deviceInfoEntity.deviceId))
                .unique();
        return deviceEntity;
    }

    public void cancelBinding(final long gatewayId, final DeviceInfoEntity deviceInfoEntity) {
        ModifyDeviceInfoMessage message = MessageFactory.createCancelBindingMessage(gatewayId, deviceInfoEntity);
        PendingRequest req = new PendingRequest(message);
        OnResponseListener<ModifyDeviceInfoResponseMessage> listener = new OnResponseListener<ModifyDeviceInfoResponseMessage>() {

            @Override
            public void onStart() {
                DeviceAddActivity activity = (DeviceAddActivity) getActivity();
                if (activity == null) {
                    return;
                }
            }

            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage message) {
                // Success only shows a toast; no local record is changed and the screen is not
                // flagged for refresh here.
                BaseActivity activity = (DeviceAddActivity) getActivity();
                if (activity == null) {
                    return;
                }
                activity.showToast("取消关联成功");
            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage message) {
                BaseActivity activity = (DeviceAddActivity) getActivity();
                if (activity == null) {
                    return;
                }
                // The response flags hold the error code; codes that ValreRixErrorCode cannot map
                // fall back to a generic retry toast.
                int result = message.getFlags();
                String error = ValreRixErrorCode.getMessage(result);
                if (error == null) {
                    activity.showToast("操作失败，请重试");
                } else {
                    activity.showToast(error);
                }
            }

            @Override
            public void onComplete() {
                BaseActivity activity = (DeviceAddActivity) getActivity();
                if (activity == null) {
                    return;
                }
                // The loading dialog is closed only in this callback; the success and failure
                // callbacks leave it open.
                activity.cancelLoadingDialog();
            }
        };
        SmartHomeSocketManager.getInstance().send(req, listener);
    }

    /**
     * With a device record it sends the update; without one it fails locally, never reaching the
     * socket. In that branch the toast is shown even if the activity is gone, while the statistics
     * record and finishDelay(2750) need a live activity.
     */
    public void submitDevice(int icon, String name, DeviceInfoEntity deviceInfoEntity) {

        // 修改设备的图标和名字
        if (null != deviceInfoEntity) {
            updateDeviceInfo(icon, name, deviceInfoEntity);
        } else {
            DeviceAddActivity activity = (DeviceAddActivity) getActivity();
            showToast("操作失败，请重试");
            if (activity != null) {
                // The message always ends in deviceEntity=null in this branch, for example
                // icon=3,name=Lamp,deviceEntity=null.
                BaiduStatisticsAdapter.recordException(activity, new IllegalArgumentException("icon="
                        + icon + ",name=" + name + ",deviceEntity=" + deviceInfoEntity));
                activity.finishDelay(2750);
            }
        }
    }
}
