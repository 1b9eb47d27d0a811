/*
 * Presenter behind the gateway detail screen. It loads gateway info through the app-level
 * presenter, sends control, OTA check, upgrade, delete and rename requests over
 * SmartHomeSocketManager, and fetches the latest firmware versions over HTTP. Results reach the
 * screen in two ways: some are written straight to the activity, and others are posted on EventBus
 * and come back into the @Subscribe handlers here. Those handlers wrap each event in a protocol
 * code and pass it to activity.setNeedUpdate. Progress and error feedback goes through the base
 * class's procStart, procComplete, procFailure and procError, so most requests show a start
 * indicator and clear it on complete or error.
 */
package com.valrerix.smarthome.presenter.gateway;

import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.GatewayUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.model.http.response.GatewayVersionInfoResult;
import com.valrerix.smarthome.socket.entity.nano.CtrlGatewayRequest;
import com.valrerix.smarthome.socket.entity.nano.GatewayInfo;
import com.valrerix.smarthome.socket.entity.nano.GetGatewayInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyGatewayInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeRequest;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionCheckRequest;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionCheckResponse;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionData;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.gateway.GatewayInfoActivity;
import com.valrerix.smarthome.ui.ota.OTAVersionInfoActivity;
import com.valrerix.smarthome.utils.other.GatewayUtil;

import app.socket.response.CtrlGatewayResponseMessage;
import app.socket.response.OtaUpgradeResponseMessage;
import app.socket.response.OtaVersionCheckResponseMessage;
import app.socket.response.DeleteGatewayResponseMessage;
import app.socket.response.GetGatewayInfoResponseMessage;
import app.socket.response.ModifyGatewayInfoReadResponse;
import app.socket.request.ModifyGatewayInfoRequestMessage;
import app.socket.request.OTAUpgradeMessage;
import app.socket.request.OTAVersionCheckMessage;
import app.socket.request.DeleteGatewayMessage;
import app.socket.request.CtrlGatewayMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.GatewayStatusChangedEvent;
import app.event.MessageHolder;
import app.event.OtaUpgradeProgressEvent;
import app.event.TimestampEvent;
import app.event.GatewayInfoEntityEvent;
import app.prefs.UserPrefs;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

public class GatewayInfoPresenter extends AuthBasePresenter<GatewayInfoActivity> {

    public GatewayInfoPresenter(GatewayInfoActivity activity) {
        super(activity);
    }

    /**
     * Sends a request built from the family, gateway and device ids. The reply is turned into a
     * GatewayInfoEntity for the current user and posted as a GatewayInfoEntityEvent, not handed to
     * the activity directly. The pull-to-refresh indicator is ended on the failure, success,
     * complete and error paths, so it stops whichever way the request ends.
     */
    public void loadGatewayInfo(int familyId, long gatewayId, long deviceId) {
        GetGatewayInfoRequest request = new GetGatewayInfoRequest();
        request.setFamilyId(familyId);
        request.setGatewayId(gatewayId);
        request.setDeviceId(deviceId);
        ValreRixAppManager.instance().getPresenter().getGatewayInfo(request, new OnResponseListener<GetGatewayInfoResponseMessage>() {
            @Override
            public void notifyUpdate(GetGatewayInfoResponseMessage message) {
                Long uid = UserPrefs.getInstance().getUid();
                GatewayInfo response = message.getResponse().gatewayInfo;
                // A reply with no gatewayInfo posts nothing, so the screen keeps what it showed
                // before; the refresh indicator is still ended by the other callbacks.
                if (response != null) {
                    GatewayInfoEntity gatewayInfoEntity = new GatewayInfoEntity(uid, response);
                    // Replaces whatever the constructor put into netInfos with the reply's
                    // customTags. When customTags is null, netInfos keeps the constructor's
                    // contents.
                    if (response.customTags != null) {
                        gatewayInfoEntity.netInfos.clear();
                        gatewayInfoEntity.netInfos.putAll(response.customTags);
                    }

                    // Same replace-only-if-present rule as above, applied to extraAttributes and
                    // extra.
                    if (response.extraAttributes != null) {
                        gatewayInfoEntity.extra.clear();
                        gatewayInfoEntity.extra.putAll(response.extraAttributes);
                    }

                    // This event is caught by onGatewayInfoChangedNotificationEvent below, which
                    // passes the entity to the activity under CODE_83. Any other subscriber to
                    // GatewayInfoEntityEvent receives it as well.
                    EventBus.getDefault().post(new GatewayInfoEntityEvent(gatewayInfoEntity));
                }
            }

            @Override
            public void onFailure(GetGatewayInfoResponseMessage message) {
                // The base-class failure handling runs first; the refresh indicator is ended
                // afterwards, even on failure.
                procFailure(message);

                GatewayInfoActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                activity.finishRefresh();
            }

            @Override
            public void onSuccess(GetGatewayInfoResponseMessage message) {

                GatewayInfoActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                activity.finishRefresh();
            }

            @Override
            public boolean isNotify() {
                return true;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
                // Only the complete path also calls updateNetworkInfo, after the refresh indicator
                // has been ended.
                procComplete();

                GatewayInfoActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                activity.finishRefresh();
                activity.updateNetworkInfo();
            }

            @Override
            public void onError(Exception e) {
                // Errors are reported through the base class before the refresh indicator is
                // ended, the same order as in onFailure.
                procError(e);

                GatewayInfoActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                activity.finishRefresh();
            }
        });
    }

    /**
     * Handles the TimestampEvent that deleteGateway posts with the deleted gateway id. Only the
     * bare code CODE_81 is forwarded; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteGatewayEvent(TimestampEvent event) {
        GatewayInfoActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Runs on the main thread (ThreadMode.MAIN), so the activity can touch its views inside
        // setNeedUpdate.
        activity.setNeedUpdate(ProtocolCodes.CODE_81);
    }

    /**
     * Wraps the posted entity in a CodedResponse tagged CODE_83, so the activity can branch on the
     * code and then read the payload. This also covers entities posted by loadGatewayInfo above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayInfoChangedNotificationEvent(GatewayInfoEntityEvent event) {
        GatewayInfoActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_83);
        codedResponse.add(event.gatewayInfo);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * Same wrapping pattern as the handler above, with the status notification as payload under
     * CODE_82.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayStatusChangedEvent(GatewayStatusChangedEvent event) {
        GatewayInfoActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_82);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * Forwards only CODE_80 with no payload; the GatewayUpdatedEvent itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayUpdatedEvent(GatewayUpdatedEvent event) {
        GatewayInfoActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.setNeedUpdate(ProtocolCodes.CODE_80);
    }

    /**
     * Passes the OTA progress value to the activity under CODE_224. This is how upgrade progress
     * reaches the screen after one of the upgrade requests below has been accepted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOTAUpgradeProgressChangedNotificationEvent(OtaUpgradeProgressEvent event) {
        GatewayInfoActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_224);
        codedResponse.add(event.progress);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * 请求版本信息
     */
    public void loadLatestVersionInfo() {
        // Runs the HTTP call on a new thread and delivers the result on the main thread. Unlike
        // checkGatewayVersion, it never calls procStart or procComplete, so no progress indicator
        // is shown.
        ValreRixAppManager.instance().getAppComponent().getHttpService().getGatewayVersionInfo()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GatewayVersionInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GatewayVersionInfoResult result) {

                        GatewayInfoActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }

                        if (result != null) {
                            // The result is stored on the activity before updateBasicInfo, so the
                            // refresh can read the latest versions.
                            activity.setGatewayVersionInfo(result);
                            activity.updateBasicInfo();
                        } else {
                            showToast("无法获取最新版本信息");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed and shown as a toast; procError is not called,
                        // so the base-class error handling is skipped.
                        e.printStackTrace();
                        showToast("无法获取最新版本信息");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 控制网关
     *
     * @param gatewayId
     * @param settingType
     * @param valueType
     * @param value
     */
    public void controlGateway(long gatewayId, int settingType, int valueType, String value) {
        // The setter names differ from the parameter names: settingType goes to keyId, valueType
        // goes to value, and the string value goes to senseSum.
        CtrlGatewayRequest request = new CtrlGatewayRequest();
        request.setGatewayId(gatewayId);
        request.setKeyId(settingType);
        request.setValue(valueType);
        request.setSenseSum(value);
        CtrlGatewayMessage message = MessageFactory.buildCtrlGateway(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        // Only onStart, onComplete and onError are overridden; any failure callback falls back to
        // the listener's default behavior.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlGatewayResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                // The success toast is shown from onComplete rather than onSuccess, right after
                // the base class clears the progress indicator.
                procComplete();
                showToast("设置成功");
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }
        });
    }

    /**
     * 检查版本
     *
     * @param isNoScreen
     */
    public void checkGatewayVersion(GatewayInfoEntity gatewayInfoEntity, boolean isNoScreen) {
        // Uses the same HTTP call as loadLatestVersionInfo and also stores the result on the
        // activity. In addition, it compares the installed version against the matching latest
        // version and shows a toast only when the gateway is already up to date. procStart runs as
        // soon as the observer subscribes, and procComplete runs when the stream completes.
        ValreRixAppManager.instance().getAppComponent().getHttpService().getGatewayVersionInfo().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GatewayVersionInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        procStart();
                    }

                    @Override
                    public void onNext(GatewayVersionInfoResult result) {
                        GatewayInfoActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }

                        if (result != null) {
                            activity.setGatewayVersionInfo(result);
                            activity.updateBasicInfo();
                            // Every branch below overwrites this empty default before it is
                            // compared.
                            String latestVersion = "";
                            if (isNoScreen) {
                                // 无屏套件
                                if (GatewayUtil.isSh01To03Model(gatewayInfoEntity.getModel())) {
                                    latestVersion = result.getH202UKSH01_ver();
                                    // The toast is shown whenever isVersionLessThan returns false.
                                    // When it returns true, this method shows nothing further and
                                    // leaves the display to updateBasicInfo.
                                    if (!GatewayUtil.isVersionLessThan(gatewayInfoEntity.swVersion, latestVersion)) {
                                        showToast("已经是最新版本了");
                                    }
                                } else {
                                    latestVersion = result.getH202UKSHA0_ver();
                                    if (GatewayUtil.isNotShaModel(gatewayInfoEntity.model)) {
                                        latestVersion = result.getH202UKSH00_ver();
                                    }
                                    if (!GatewayUtil.isVersionLessThan(gatewayInfoEntity.swVersion, latestVersion)) {
                                        showToast("已经是最新版本了");
                                    }
                                }
                            } else {
                                // Gateways with a screen compare kernelVersion rather than
                                // swVersion, against the app kernel version.
                                latestVersion = result.getApp_kernel_ver();

                                if (!GatewayUtil.isVersionLessThan(gatewayInfoEntity.kernelVersion, latestVersion)) {
                                    showToast("已经是最新版本了");
                                }
                            }
                        } else {
                            showToast("检查版本失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // HTTP failures go through procError with a message specific to version
                        // checks.
                        procError(e, "请求检查版本失败，请重试");
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * 获取OTA版本信息
     *
     * @param gatewayInfoEntity
     */
    public void getOTAVersion(GatewayInfoEntity gatewayInfoEntity, int upgradeType, boolean isChecking) {
        // Asks the gateway over the socket whether an OTA version is available for the given
        // upgradeType. With isChecking true, the answer only shows a red dot: the version dot for
        // upgradeType 1 and the kernel dot for any other value. With isChecking false, it opens
        // OTAVersionInfoActivity with the matching version data and the currently installed
        // version.
        OTAVersionCheckRequest request = new OTAVersionCheckRequest();
        request.setDeviceType(1);
        request.setDevId(gatewayInfoEntity.getGatewayId());
        request.setUpdateType(upgradeType);
        // The request and the response are logged as JSON through Gson.
        Log.i("info", "getOTAVersion request===" + new Gson().toJson(request));
        OTAVersionCheckMessage otaVersionCheckMessage = MessageFactory.buildOtaVersionCheck(request);
        PendingRequest pendingRequest = new PendingRequest(otaVersionCheckMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<OtaVersionCheckResponseMessage>() {
            @Override
            public void onSuccess(OtaVersionCheckResponseMessage message) {
                GatewayInfoActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                OTAVersionCheckResponse response = message.getResponse();
                Log.i("info", "getOTAVersion response=======" + new Gson().toJson(response));
                // Any result other than 0 is ignored silently: no dot, no screen and no message.
                if (response.getResult() == 0) {
                    if (isChecking) {
                        // 检查中，显示下小红点
                        if (upgradeType == 1) {
                            activity.setVersionRedPointVisible(true);
                        } else {
                            activity.setKernelRedPointVisible(true);
                        }
                    } else {
                        // 未检查中，跳转到详情界面
                        if (upgradeType == 1) {
                            // For upgradeType 1 the app version data is paired with swVersion; for
                            // other types the OS version data is paired with kernelVersion. The
                            // gateway's current status is passed along as well.
                            OTAVersionData data = response.appVersionData;
                            OTAVersionInfoActivity.start(activity, gatewayInfoEntity.getGatewayId(), gatewayInfoEntity.swVersion, 1, upgradeType, gatewayInfoEntity.getStatus(), data);
                        } else {
                            OTAVersionData data = response.osVersionData;
                            OTAVersionInfoActivity.start(activity, gatewayInfoEntity.getGatewayId(), gatewayInfoEntity.kernelVersion, 1, upgradeType, gatewayInfoEntity.getStatus(), data);
                        }
                    }
                }
            }

            @Override
            public void onFailure(OtaVersionCheckResponseMessage message) {
                // Failures are reported to the user only for explicit checks, so background checks
                // with isChecking true stay silent; both kinds are logged.
                if (!isChecking) {
                    procFailure(message);
                }
                Log.i("info", "getOTAVersion==onFailure==" + message);
            }
        });
    }

    /**
     * 删除网关
     *
     * @param gatewayInfoEntity
     */
    public void deleteGateway(GatewayInfoEntity gatewayInfoEntity) {
        // The delete message is built from the entity's family id, gateway id and IEEE value.
        DeleteGatewayMessage deleteGatewayMessage = MessageFactory.buildDeleteGateway(gatewayInfoEntity.getFamilyId(), gatewayInfoEntity.getGatewayId(), gatewayInfoEntity.getIEEE());
        PendingRequest pendingRequest = new PendingRequest(deleteGatewayMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteGatewayResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(DeleteGatewayResponseMessage message) {
                // Progress is cleared and a success message is posted before any local cleanup
                // starts.
                procComplete();
                EventBus.getDefault().post(new MessageHolder("删除智能主机成功"));
                // The gateway id is taken from the response, not from the entity that was passed
                // in, so the local cleanup follows what the server reports it deleted.
                long gatewayId = message.getResponse().getGatewayId();

                // Devices of the deleted gateway are marked offline
                AbstractDao deviceInfoEntityDao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
                // Status 0 is set on every stored device whose GatewayId matches, and all of them
                // are written back in one updateInTx transaction.
                List<DeviceInfoEntity> list = deviceInfoEntityDao.queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.GatewayId.eq(gatewayId)).list();
                for (DeviceInfoEntity deviceInfoEntity : list) {
                    deviceInfoEntity.setStatus(0);
                }
                deviceInfoEntityDao.updateInTx(list);

                // The events are posted only after the database write, so subscribers that reload
                // devices on DeviceUpdatedEvent read the updated status. The TimestampEvent is
                // also received by onDeleteGatewayEvent above, and the activity is finished only
                // after both events have been posted.
                EventBus.getDefault().post(new TimestampEvent(gatewayId));
                EventBus.getDefault().post(new DeviceUpdatedEvent());

                GatewayInfoActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onFailure(DeleteGatewayResponseMessage message) {
                procFailure(message);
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

    /**
     * 升级网关
     *
     * @param gatewayVersionInfoResult
     * @param gatewayInfoEntity
     * @param isSwUpgrade
     */
    public void upgradeGateway(GatewayVersionInfoResult gatewayVersionInfoResult, GatewayInfoEntity gatewayInfoEntity, boolean isSwUpgrade) {
        // Chooses the download url, version and md5 from the HTTP version info. For a software
        // upgrade, SH01 to SH03 models take the SH01 set, isNotShaModel models take the SH00 set,
        // and all other models take the SHA0 set. A non-software upgrade takes the app kernel set.
        // The model tests follow the same order as in checkGatewayVersion, so the version compared
        // there is the one requested here.
        OTAUpgradeRequest request = new OTAUpgradeRequest();
        request.setDeviceCategory("gateway");
        request.setDevId(gatewayInfoEntity.gatewayId);
        if (isSwUpgrade) {
            if (GatewayUtil.isSh01To03Model(gatewayInfoEntity.getModel())) {
                request.setUrl(gatewayVersionInfoResult.getH202UKSH01());
                request.setVersion(gatewayVersionInfoResult.getH202UKSH01_ver());
                request.setMd5(gatewayVersionInfoResult.getH202UKSH01_md5());
            } else if (GatewayUtil.isNotShaModel(gatewayInfoEntity.model)) {
                request.setUrl(gatewayVersionInfoResult.getH202UKSH00());
                request.setVersion(gatewayVersionInfoResult.getH202UKSH00_ver());
                request.setMd5(gatewayVersionInfoResult.getH202UKSH00_md5());
            } else {
                request.setUrl(gatewayVersionInfoResult.getH202UKSHA0());
                request.setVersion(gatewayVersionInfoResult.getH202UKSHA0_ver());
                request.setMd5(gatewayVersionInfoResult.getH202UKSHA0_md5());
            }
        } else {
            request.setUrl(gatewayVersionInfoResult.getApp_kernel());
            request.setVersion(gatewayVersionInfoResult.getApp_kernel_ver());
            request.setMd5(gatewayVersionInfoResult.getApp_kernel_md5sum());
        }

        OTAUpgradeMessage otaMessage = MessageFactory.buildOtaUpgrade(request);
        PendingRequest pendingRequest = new PendingRequest(otaMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<OtaUpgradeResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(OtaUpgradeResponseMessage message) {
                // Success only posts an in-progress message; it does not mean the upgrade has
                // finished.
                EventBus.getDefault().post(new MessageHolder("正在升级"));
            }

            @Override
            public void onFailure(OtaUpgradeResponseMessage message) {
                procFailure(message);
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

    /**
     * 升级
     *
     * @param gatewayInfoEntity
     * @param upgradeType
     */
    public void updateGatewayVersion(GatewayInfoEntity gatewayInfoEntity, int upgradeType, OTAVersionData otaVersionData) {
        // Unlike upgradeGateway, the url, version and md5 come from the OTAVersionData returned by
        // the socket OTA check, the same data getOTAVersion hands to OTAVersionInfoActivity.
        // deviceType and updateType are also set here, which upgradeGateway does not set.
        OTAUpgradeRequest request = new OTAUpgradeRequest();
        request.setDeviceCategory("gateway");
        request.setDeviceType(1);
        request.setDevId(gatewayInfoEntity.gatewayId);
        request.setUrl(otaVersionData.getUrl());
        request.setVersion(otaVersionData.getVersion());
        request.setUpdateType(upgradeType);
        request.setMd5(otaVersionData.getMd5());
        Log.i("info", "updateVersion======" + new Gson().toJson(request));
        OTAUpgradeMessage otaMessage = MessageFactory.buildOtaUpgrade(request);
        PendingRequest pendingRequest = new PendingRequest(otaMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<OtaUpgradeResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(OtaUpgradeResponseMessage message) {
                EventBus.getDefault().post(new MessageHolder("正在升级"));
            }

            @Override
            public void onFailure(OtaUpgradeResponseMessage message) {
                procFailure(message);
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

    /**
     * 软件升级
     *
     * @param gatewayVersionInfoResult
     * @param gatewayInfoEntity
     */
    public void upgradeGatewaySoftware(GatewayVersionInfoResult gatewayVersionInfoResult, GatewayInfoEntity gatewayInfoEntity) {
        // Always uses the SH00 version and md5, whatever the gateway model. Its onSuccess is
        // empty, so the user gets only the base-class start and complete feedback, with no
        // in-progress message.
        OTAUpgradeRequest request = new OTAUpgradeRequest();
        request.setDeviceCategory("gateway");
        request.setUrl("gateway");
        request.setDevId(gatewayInfoEntity.gatewayId);
        request.setVersion(gatewayVersionInfoResult.getH202UKSH00_ver());
        request.setMd5(gatewayVersionInfoResult.getH202UKSH00_md5());

        OTAUpgradeMessage otaMessage = MessageFactory.buildOtaUpgrade(request);
        PendingRequest pendingRequest = new PendingRequest(otaMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<OtaUpgradeResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(OtaUpgradeResponseMessage message) {

            }

            @Override
            public void onFailure(OtaUpgradeResponseMessage message) {
                procFailure(message);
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

    /**
     * 更新名字
     *
     * @param gatewayInfoEntity
     * @param name
     */
    public void renameGateway(GatewayInfoEntity gatewayInfoEntity, String name) {
        // Sends the new name together with the gateway and family ids and paramNum 32. This method
        // does not change gatewayInfoEntity, so the name shown on screen is updated only when new
        // gateway info reaches the activity.
        ModifyGatewayInfoRequest request = new ModifyGatewayInfoRequest();
        request.setParamNum(32);
        request.setDevId(gatewayInfoEntity.gatewayId);
        request.setFamilyId(gatewayInfoEntity.familyId);
        request.setName(name);
        ModifyGatewayInfoRequestMessage requestMessage = MessageFactory.buildModifyGatewayInfo(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyGatewayInfoReadResponse>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(ModifyGatewayInfoReadResponse message) {
                // Success only defers to the listener's default behavior; no message is posted.
                super.onSuccess(message);
            }

            @Override
            public void onFailure(ModifyGatewayInfoReadResponse message) {
                procFailure(message);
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
}
