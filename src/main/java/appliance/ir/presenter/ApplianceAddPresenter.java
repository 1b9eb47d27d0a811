/*
 * Backs the appliance-adding screen. It sends add and modify requests for appliances over the
 * socket connection, keeps the local greenDAO appliance table in step, and chooses which control
 * or settings screen opens next. Replies reach OnResponseListener callbacks that use the inherited
 * procStart, procFailure, procError and procComplete. Several callbacks fetch the screen again
 * from getActivity, because it may have gone by the time a reply arrives. A set of main-thread
 * EventBus subscribers turns device and room change events into ProtocolCodes values passed to the
 * screen's setNeedUpdate. findExistingDevice is a standalone local lookup.
 */
package appliance.ir.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.cat_eye.ui.FenmeNoSettingActivity;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.CtrlPanelActivity;
import com.valrerix.smarthome.ui.appliance.CustomApplianceActivity;
import com.valrerix.smarthome.ui.appliance.DreamCurtainActivity;
import com.valrerix.smarthome.ui.appliance.EPowerCurtainActivity;
import com.valrerix.smarthome.ui.appliance.FallDownSensorActivity;
import com.valrerix.smarthome.ui.appliance.FloorHeatActivity;
import com.valrerix.smarthome.ui.appliance.NewWindActivity;
import com.valrerix.smarthome.ui.appliance.PresenceSensorActivity;
import com.valrerix.smarthome.ui.appliance.RgbLightApplianceActivity;
import com.valrerix.smarthome.ui.appliance.SmartDoorLockActivity;
import com.valrerix.smarthome.ui.appliance.SmartLightActivity;
import com.valrerix.smarthome.ui.appliance.WSDreamCurtainActivity;
import com.valrerix.smarthome.ui.appliance.WallLampLightActivity;
import com.valrerix.smarthome.ui.appliance.add.ApplianceAddActivity;
import com.valrerix.smarthome.ui.appliance.setting.CtrlPanelSettingActivity;
import com.valrerix.smarthome.ui.appliance.setting.CustomCtrlPanelSettingActivity;
import com.valrerix.smarthome.ui.appliance.setting.RobotsInfoActivity;

import app.prefs.UserPrefs;
import app.event.CodeEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.RoomInfoChangedEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.AddApplianceRequestMessage;
import app.socket.request.ModifyApplianceMessage;
import app.socket.response.AddApplianceResponseMessage;
import app.socket.response.ModifyApplianceResponseMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

public class ApplianceAddPresenter extends AuthBasePresenter<ApplianceAddActivity> {
    public ApplianceAddPresenter(ApplianceAddActivity response) {
        super(response);
    }

    /**
     * Finds a stored device whose uid, family id, device id and sub id all equal those of the
     * given entity, using getSUid for the uid. greenDAO's unique() returns null when nothing
     * matches and throws when more than one row does.
     */
    public DeviceInfoEntity findExistingDevice(DeviceInfoEntity newDeviceInfoEntity) {
        DeviceInfoEntity existDeviceInfoEntity = (DeviceInfoEntity) ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(
                        DeviceInfoEntityDao.Properties.uid.eq(newDeviceInfoEntity.getSUid()),
                        DeviceInfoEntityDao.Properties.familyId.eq(newDeviceInfoEntity.getFamilyId()),
                        DeviceInfoEntityDao.Properties.deviceId.eq(newDeviceInfoEntity.getDeviceId()),
                        DeviceInfoEntityDao.Properties.subId.eq(newDeviceInfoEntity.getSubId())

                ).unique();
        return existDeviceInfoEntity;
    }

    /**
     * Each subscriber below runs on the main thread, drops the event when getActivity returns
     * null, and reports through setNeedUpdate. It passes either a bare ProtocolCodes value or a
     * CodedResponse that carries a payload. Here the whole DeviceDelUpdatedEvent travels with
     * CODE_36.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        ApplianceAddActivity addActivity = getActivity();

        if (addActivity == null) {
            return;
        }

        CodedResponse<DeviceDelUpdatedEvent> response = new CodedResponse(ProtocolCodes.CODE_36);
        response.add(event);

        addActivity.setNeedUpdate(response);
    }

    /**
     * Same shape as the previous handler, with CODE_40 and the DeviceInfoChangedEvent itself as
     * the payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        ApplianceAddActivity addActivity = getActivity();

        if (addActivity == null) {
            return;
        }

        CodedResponse<DeviceInfoChangedEvent> response = new CodedResponse(ProtocolCodes.CODE_40);
        response.add(event);

        addActivity.setNeedUpdate(response);
    }

    /**
     * Passes only CODE_32; nothing from the DeviceUpdatedEvent is forwarded to the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        ApplianceAddActivity addActivity = getActivity();
        if (addActivity == null) {
            return;
        }
        addActivity.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    /**
     * Because it subscribes to CodeEvent, this runs for every CodeEvent posted, whatever its
     * source. Only the event's integer code is forwarded, under CODE_55.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDeletedUpdatedEvent(CodeEvent event) {
        ApplianceAddActivity addActivity = getActivity();

        if (addActivity == null) {
            return;
        }

        CodedResponse<Integer> response = new CodedResponse(ProtocolCodes.CODE_55);
        response.add(event.code);

        addActivity.setNeedUpdate(response);
    }

    /**
     * Forwards the event's notification field under CODE_58; the raw CodedResponse accepts any
     * payload type without a cast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent event) {
        ApplianceAddActivity addActivity = getActivity();

        if (addActivity == null) {
            return;
        }

        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_58);
        response.add(event.notification);

        addActivity.setNeedUpdate(response);
    }

    /**
     * Like onDeviceUpdatedEvent, this sends only CODE_53 with no payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(RoomUpdatedEvent event) {
        ApplianceAddActivity addActivity = getActivity();

        if (addActivity == null) {
            return;
        }

        addActivity.setNeedUpdate(ProtocolCodes.CODE_53);
    }

    /**
     * Sends the request and, on success, builds and stores the matching local entity, then opens
     * the screen for its type. The listener captures the request object and reads it again when
     * the reply arrives. Changing it after this call therefore changes what gets stored and which
     * screen opens.
     */
    public void addAppliance(AddApplianceRequest request) {

        Log.i("info", "addAppliance  request---"+new Gson().toJson(request));
        AddApplianceRequestMessage message = MessageFactory.buildAddAppliance(request);

        PendingRequest pendingRequest = new PendingRequest(message);

        // The socket manager drives the callbacks below. onStart and onComplete call the inherited
        // procStart and procComplete. Failures and errors go to procFailure or procError.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddApplianceResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onFailure(AddApplianceResponseMessage responseMessage) {
                // When the screen is already gone, the failure is dropped entirely, so neither the
                // toast nor procFailure runs.
                ApplianceAddActivity addActivity = getActivity();

                if (addActivity == null) {
                    return;
                }

                int flags = responseMessage.getFlags();

                String owner = responseMessage.getBody().getUserName();
                String family = responseMessage.getBody().getFamilyName();

                // Flags 20012 with both an owner name and a family name in the body show a toast
                // naming them. Any other flags, or 20012 with either name empty or null, go to
                // procFailure. Example: flags 20012 with the owner set and the family empty ends
                // in procFailure.
                if (flags == 20012
                        && !TextUtils.isEmpty(owner)
                        && !TextUtils.isEmpty(family)) {
                    showToast(String.format("设备已在其他用户(%s)的家庭(%s)", owner, family));
                } else {
                    procFailure(responseMessage);
                }
            }

            @Override
            public void onSuccess(AddApplianceResponseMessage responseMessage) {

                // The stored entity combines the server-assigned appliance id, the uid and family
                // id from UserPrefs, and the name, type, serial, ids, room, protocol, model,
                // address, manufacturer, version and value copied from the request.
                int applianceId = responseMessage.getBody().getApplianceId();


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
                applianceInfoEntity.setAddr(request.getAddr());
                applianceInfoEntity.setManufacturer(request.getManufacturer());
                applianceInfoEntity.setVersion(request.getVersion());
                applianceInfoEntity.setValue(request.value);

                AbstractDao abstractDao = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao();

                // The same uid, family id and appliance id decide whether a local row already
                // exists; unique() gives null when it does not.
                ApplianceInfoEntity existApplianceInfoEntity = (ApplianceInfoEntity) abstractDao.queryBuilder()
                        .where(
                                ApplianceInfoEntityDao.Properties.uid.eq(uid),
                                ApplianceInfoEntityDao.Properties.familyId.eq(familyId),
                                ApplianceInfoEntityDao.Properties.id.eq(applianceId)
                        ).unique();

                // A missing row is inserted. Otherwise the stored SId and rights type are copied
                // onto the new entity before update. The existing row is then rewritten under its
                // local key and keeps a rights type that the request does not supply.
                if (existApplianceInfoEntity == null) {
                    abstractDao.insert(applianceInfoEntity);
                } else {
                    applianceInfoEntity.setSId(existApplianceInfoEntity.getSId());
                    applianceInfoEntity.setRightsType(existApplianceInfoEntity.getRightsType());

                    abstractDao.update(applianceInfoEntity);
                }

                // Posted before the screen check, so subscribers learn of the stored appliance
                // even when this screen has already closed.
                EventBus.getDefault().post(new ApplianceUpdateEvent());

                ApplianceAddActivity addActivity = getActivity();

                if (addActivity == null) {
                    return;
                }
                //跳转到控制界面
                int type = request.getType();
                // The next screen depends on the requested type. Types 17, 19, 16 and 21 open
                // RobotsInfoActivity, and every other type is matched by the chain inside. Every
                // branch hands the new entity to the opened screen, sets result -1
                // (Activity.RESULT_OK) and finishes this screen, so the screen that started this
                // one sees a successful result.
                if (type != 17 && type != 19 && type != 16 && type != 21) {
                    if (type == 32) {
                        // Type 32 with an empty manufacturer opens DreamCurtainActivity. Any other
                        // manufacturer reaches the final else and opens EPowerCurtainActivity
                        // through start9.
                        if (applianceInfoEntity.getManufacturer().equals("")) {
                            DreamCurtainActivity.start(addActivity, applianceInfoEntity);
                        } else if (applianceInfoEntity.getManufacturer().equals("")) {
                            WSDreamCurtainActivity.start(addActivity, applianceInfoEntity);
                        } else {
                            EPowerCurtainActivity.start9(addActivity, applianceInfoEntity);
                        }
                        addActivity.setResult(-1);
                        addActivity.finish();
                    } else if (type == 35) {
                        NewWindActivity.start(addActivity, applianceInfoEntity);
                        addActivity.setResult(-1);
                        addActivity.finish();
                    } else if (type == 36) {
                        FloorHeatActivity.launch(addActivity, applianceInfoEntity);
                        addActivity.setResult(-1);
                        addActivity.finish();
                    } else if (type == 39) {
                        // Type 39 splits on the manufacturer the same way: empty opens
                        // WallLampLightActivity, anything else opens SmartLightActivity.
                        if (applianceInfoEntity.getManufacturer().equals("")) {
                            WallLampLightActivity.launch(addActivity, applianceInfoEntity);
                        } else {
                            SmartLightActivity.start15(addActivity, applianceInfoEntity);
                        }
                        addActivity.setResult(-1);
                        addActivity.finish();
                    } else if (type == 37) {
                        // Type 37 likewise picks FallDownSensorActivity for an empty manufacturer
                        // and PresenceSensorActivity otherwise.
                        if (applianceInfoEntity.getManufacturer().equals("")) {
                            FallDownSensorActivity.start10(addActivity, applianceInfoEntity);
                        } else {
                            PresenceSensorActivity.start(addActivity, applianceInfoEntity);
                        }
                        addActivity.setResult(-1);
                        addActivity.finish();
                    } else if (type == 33) {
                        RgbLightApplianceActivity.launch(addActivity, applianceInfoEntity);
                        addActivity.setResult(-1);
                        addActivity.finish();
                    } else if (type == 239) {
                        CustomApplianceActivity.start(addActivity, applianceInfoEntity);
                        addActivity.setResult(-1);
                        addActivity.finish();
                    } else if (type == 9) {
                        SmartDoorLockActivity.start(addActivity, applianceInfoEntity);
                        addActivity.setResult(-1);
                        addActivity.finish();
                    } else if (type == 1) {
                        // Both arms open CtrlPanelActivity and finish; protocol 1 differs only in
                        // first logging the stored entity as JSON.
                        if (request.getProtocol() == 1) {
                            Log.i("info", "addAppliance  response---"+new Gson().toJson(applianceInfoEntity));
                            CtrlPanelActivity.launch(addActivity, applianceInfoEntity);
                            addActivity.setResult(-1);
                            addActivity.finish();
                        } else {
                            CtrlPanelActivity.launch(addActivity, applianceInfoEntity);
                            addActivity.setResult(-1);
                            addActivity.finish();
                        }
                    } else if (type != 2 && type != 3 && type != 4 && type != 5 && type != 6 && type != 7 && type != 8) {
                        // Reached only by types that matched nothing above and lie outside 2
                        // through 8, which take the outer else instead. Types 18, 34 and 240 get
                        // their own settings screens, and the rest share startControlView.
                        // Example: type 50 passes the robot check, fails every equality test and
                        // the 2–8 test, then lands in the final else and opens
                        // CtrlPanelSettingActivity.startControlView.
                        if (type == 18) {
                            CtrlPanelSettingActivity.startControlView(addActivity, applianceInfoEntity);
                            addActivity.setResult(-1);
                            addActivity.finish();
                        } else if (type == 34) {
                            FenmeNoSettingActivity.startCtrlPanelSetting(addActivity, applianceInfoEntity);
                            addActivity.setResult(-1);
                            addActivity.finish();
                        } else if (type == 240) {
                            CustomCtrlPanelSettingActivity.startSettingActivity(addActivity, applianceInfoEntity);
                            addActivity.setResult(-1);
                            addActivity.finish();
                        } else {
                            CtrlPanelSettingActivity.startControlView(addActivity, applianceInfoEntity);
                            addActivity.setResult(-1);
                            addActivity.finish();
                        }
                    } else {
                        // Types 2 through 8 all open CtrlPanelSettingActivity.startControlView.
                        CtrlPanelSettingActivity.startControlView(addActivity, applianceInfoEntity);
                        addActivity.setResult(-1);
                        addActivity.finish();
                    }
                } else {
                    RobotsInfoActivity.start(addActivity, applianceInfoEntity);
                    addActivity.setResult(-1);
                    addActivity.finish();
                }
            }

            @Override
            public void onError(Exception e) {

                procError(e);
            }

            // procComplete pairs with the procStart call made from onStart.
            @Override
            public void onComplete() {

                procComplete();
            }
        });
    }

    /**
     * Sends a new name and room for an existing appliance, identified only by its id, with flags
     * fixed at 101. The given entity is not changed here, so screens opened on success receive it
     * exactly as the caller passed it.
     */
    public void modifyAppliance(String name,
                                int roomId,
                                final ApplianceInfoEntity appliance) {
        ModifyApplianceRequest request = new ModifyApplianceRequest();

        request.setFlags(101);
        request.setName(name);
        request.setRoomId(roomId);
        request.setId(appliance.getId());

        ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);

        PendingRequest pendingRequest = new PendingRequest(message);

        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(ModifyApplianceResponseMessage responseMessage) {
                // A failed reply goes straight to procFailure without checking whether the screen
                // is still present.
                procFailure(responseMessage);
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage responseMessage) {
                ApplianceAddActivity addActivity = getActivity();

                if (addActivity == null) {
                    return;
                }

                // Only types 32 and 37 open another screen, using the same manufacturer split as
                // addAppliance, and only they set RESULT_OK. Every type, including these two, ends
                // by finishing this screen.
                if (appliance.getType() == 32) {

                    if (appliance.getManufacturer().equals("")) {
                        DreamCurtainActivity.start(addActivity, appliance);
                    } else if (appliance.getManufacturer().equals("")) {
                        WSDreamCurtainActivity.start(addActivity, appliance);
                    } else {
                        EPowerCurtainActivity.start9(addActivity, appliance);
                    }
                    addActivity.setResult(-1);
                    addActivity.finish();

                } else if (appliance.getType() == 37) {
                    if (appliance.getManufacturer().equals("")) {
                        FallDownSensorActivity.start10(addActivity, appliance);
                    } else {
                        PresenceSensorActivity.start(addActivity, appliance);
                    }
                    addActivity.setResult(-1);
                    addActivity.finish();
                }

                addActivity.finish();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }
}
