/*
 * Connects a MonitorCameraDeviceListFragment to stored device data and to the default EventBus.
 * Query methods read through the application component's greenDAO DAOs. Control methods send
 * device, scene, appliance, group or raw commands through the app-wide presenter, and on error or
 * failure they post an ApplianceEntityHolder tagged with the fragment class before handing the
 * problem to the base class. The presenter registers on the bus when built and unregisters in
 * checkAttached. In between, each handler fetches the fragment, drops the event if there is none,
 * and forwards a protocol code, often with a payload. Failure holders posted by the control
 * methods come back through onDeviceOperationFailEvent as code 212.
 */
package device.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.event.CameraSelectEvent;
import com.valrerix.smarthome.event.DeviceAddUpdatedEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.GroupDeviceUpdateEvent;
import com.valrerix.smarthome.event.IconsUpdatedEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.ui.camera.MonitorCameraDeviceListFragment;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ApplianceEntityHolder;
import app.event.ApplianceInfoChangedEvent;
import app.event.ApplianceValueChangedEvent;
import app.event.CodeEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.DeviceOpenEvent;
import app.event.DeviceStatusChangedEvent;
import app.event.DeviceValueChangedEvent;
import app.event.GroupInfoChangedEvent;
import app.event.GroupValueChangedEvent;
import app.event.LevelHolder;
import app.event.LongHolder;
import app.event.LongValueHolder;
import app.event.RoomInfoChangedEvent;
import app.event.SceneInfoChangedEvent;
import app.event.ValueEvent;
import app.ui.fragment.presenter.FragmentPresenter;
import app.socket.command.ControlRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

public class MonitorCameraPresenter extends FragmentPresenter<MonitorCameraDeviceListFragment> {

    public MonitorCameraPresenter(MonitorCameraDeviceListFragment view) {
        super(view);
        // Registering in the constructor makes events flow as soon as the presenter exists;
        // EventBus throws if the same object is registered again while still registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void checkAttached() {
        // The presenter unregisters after the base check runs, so no handler below fires
        // afterwards; nothing in this class registers it again.
        super.checkAttached();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns DeviceEntity rows of the user and family whose deviceIdProperty column equals the
     * roomId argument; the list is empty when nothing matches.
     */
    public List<DeviceEntity> queryDevices(long uid, int familyId, int roomId) {
        return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder()
                .where(DeviceEntityDao.Properties.uidProperty.eq(uid),
                        DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                        DeviceEntityDao.Properties.deviceIdProperty.eq(roomId))
                .build().list();
    }

    /***
     * 查询设备
     * @param deviceType 设备类型
     * @param uid 用户id
     * @param familyId 家庭id
     * @param roomId 房间id
     * @param furnitureId 家具Id
     */
    public List<DeviceInfoEntity> queryDeviceInfos(
            int deviceType,
            long uid,
            int familyId,
            int isShowMaint,
            long roomId,
            int furnitureId){
        // The raw AbstractDao type means the query results are assigned to List<DeviceInfoEntity>
        // without a generic check.
        AbstractDao deviceInfoEntityDao =
                ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
        List<DeviceInfoEntity> resultList;
        // deviceType picks the filter: 4 limits to one furniture id in one room, 5 and 6 return an
        // empty list without touching the database, and every other value queries the furniture id
        // across all rooms.
        if(deviceType == 4){
            resultList = deviceInfoEntityDao.queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.uid.eq(uid),
                            DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                            DeviceInfoEntityDao.Properties.furnitureId.eq(furnitureId),
                            DeviceInfoEntityDao.Properties.roomId.eq(roomId))
                    .build().list();
        }else if(deviceType == 5){
            // A fresh ArrayList is returned rather than a shared empty list, so callers can add to
            // the result.
            resultList = new ArrayList<>();
        }else if(deviceType == 6){
            resultList = new ArrayList<>();
        }else{
            // With isShowMaint 1, only rows whose maint is 0 are kept, and roomId is unused; for
            // example, deviceType 2, isShowMaint 1 and furnitureId 7 return the family's
            // furniture-7 devices with maint 0, from any room.
            if(isShowMaint == 1){
                resultList = deviceInfoEntityDao.queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.uid.eq(uid),
                                DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                                DeviceInfoEntityDao.Properties.furnitureId.eq(furnitureId),
                                DeviceInfoEntityDao.Properties.maint.eq(0))
                        .build().list();
            }else{
                // Any isShowMaint other than 1 drops the maint filter; roomId is unused here as
                // well.
                resultList = deviceInfoEntityDao.queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.uid.eq(uid),
                                DeviceInfoEntityDao.Properties.furnitureId.eq(furnitureId),
                                DeviceInfoEntityDao.Properties.familyId.eq(familyId))
                        .build().list();
            }
        }
        return resultList;
    }

    /**
     * Sends on or off for one device; only onError and onFailure are overridden, so the other
     * callbacks keep whatever OnResponseListener itself provides.
     */
    public void updateDevice(boolean isOn, final DeviceInfoEntity deviceInfoEntity) {
        ValreRixAppManager.instance().getPresenter()
                .controlDevice(isOn, deviceInfoEntity, new OnResponseListener() {
                    @Override
                    public void onError(Exception e) {
                        // The holder names this fragment class, so onDeviceOperationFailEvent
                        // below accepts it and passes the failed entity to the fragment as code
                        // 212; handleError then reports the exception.
                        EventBus.getDefault().post(
                                new ApplianceEntityHolder(MonitorCameraDeviceListFragment.class,
                                        deviceInfoEntity));
                        handleError(e);
                    }

                    @Override
                    public void onFailure(Message message) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(MonitorCameraDeviceListFragment.class,
                                        deviceInfoEntity));
                        // A rejection from the server takes the same route as a transport error,
                        // but the reply message goes to handleServerMessage.
                        handleServerMessage(message);
                    }
                });
    }

    /**
     * The scene, appliance, group and raw-command methods repeat the device pattern: whatever
     * entity the caller passes rides in the failure holder, regardless of its type.
     */
    public void updateScene(boolean isOpen, final SceneInfoEntity sceneInfoEntity) {
        ValreRixAppManager.instance().getPresenter()
                .controlScene(isOpen, sceneInfoEntity, new OnResponseListener() {
                    @Override
                    public void onError(Exception e) {
                        EventBus.getDefault().post(
                                new ApplianceEntityHolder(MonitorCameraDeviceListFragment.class, sceneInfoEntity));
                        handleError(e);
                    }

                    @Override
                    public void onFailure(Message message) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(MonitorCameraDeviceListFragment.class, sceneInfoEntity));
                        handleServerMessage(message);
                    }
                });
    }

    /**
     * familyId and subId are forwarded unchanged to controlAppliance; this method adds no checks
     * of its own.
     */
    public void updateAppliance(long familyId, final ApplianceInfoEntity applianceInfoEntity, int subId) {
        ValreRixAppManager.instance().getPresenter()
                .controlAppliance(familyId, applianceInfoEntity, subId, new OnResponseListener() {
                    @Override
                    public void onError(Exception e) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(MonitorCameraDeviceListFragment.class, applianceInfoEntity));
                        handleError(e);
                    }

                    @Override
                    public void onFailure(Message message) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(MonitorCameraDeviceListFragment.class, applianceInfoEntity));
                        handleServerMessage(message);
                    }
                });
    }

    /**
     * groupId and application are forwarded unchanged to controlGroup along with the group entity.
     */
    public void updateGroup(long familyId, final GroupInfoEntity groupInfoEntity, int groupId,
                            int application) {
        ValreRixAppManager.instance().getPresenter()
                .controlGroup(familyId, groupInfoEntity, groupId, application, new OnResponseListener() {
                    @Override
                    public void onError(Exception e) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(MonitorCameraDeviceListFragment.class, groupInfoEntity));
                        handleError(e);
                    }

                    @Override
                    public void onFailure(Message message) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(MonitorCameraDeviceListFragment.class, groupInfoEntity));
                        handleServerMessage(message);
                    }
                });
    }

    /**
     * The ControlRequest is sent exactly as the caller built it; deviceInfoEntity is used only as
     * the failure payload, so changing it changes what the fragment receives on failure, not what
     * is sent.
     */
    public void sendDeviceCommand(ControlRequest controlRequest, final DeviceInfoEntity deviceInfoEntity) {
        ValreRixAppManager.instance().getPresenter()
                .sendControlRequest(controlRequest, new OnResponseListener() {
                    @Override
                    public void onError(Exception e) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(MonitorCameraDeviceListFragment.class, deviceInfoEntity));
                        handleError(e);
                    }

                    @Override
                    public void onFailure(Message message) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(MonitorCameraDeviceListFragment.class, deviceInfoEntity));
                        handleServerMessage(message);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraSelectEvent(CameraSelectEvent event) {
        // Every handler runs on the main thread and fetches the fragment first; if it has been
        // detached, the event is ignored.
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        // Handlers without a payload pass only the protocol code through addRegistrationById; a
        // camera selection maps to code 150.
        fragment.addRegistrationById(ProtocolCodes.CODE_150);
    }

    /**
     * 处理房间更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(RoomUpdatedEvent event) {
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        // Room updates carry no payload, only code 53.
        fragment.addRegistrationById(ProtocolCodes.CODE_53);
    }

    /**
     * 处理房间删除事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDeletedUpdatedEvent(CodeEvent event) {
        // EventBus dispatches by event type, so every CodeEvent posted anywhere reaches this
        // handler; its code field goes out under code 55.
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        CodedResponse<Integer> registration = new CodedResponse<>(ProtocolCodes.CODE_55);
        registration.add(event.code);
        fragment.addRegistration(registration);
    }

    /**
     * 处理房间信息改变事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent event) {
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        // The raw CodedResponse takes the notification object whatever its type, sent under code
        // 58.
        CodedResponse registration =
                new CodedResponse<>(ProtocolCodes.CODE_58);
        registration.add(event.notification);
        fragment.addRegistration(registration);
    }

    /**
     * 处理新增设备事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAddUpdatedEvent(DeviceAddUpdatedEvent event) {
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        // Added devices are signalled by code 41 alone, and updated devices below by code 32
        // alone.
        fragment.addRegistrationById(ProtocolCodes.CODE_41);
    }

    /**
     * 处理删除设备事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        // The whole event object is the payload here, not one field of it, as in the info-changed,
        // open, operation-failure and appliance-update handlers.
        CodedResponse<DeviceDelUpdatedEvent> registration = new CodedResponse<>(ProtocolCodes.CODE_36);
        registration.add(event);
        fragment.addRegistration(registration);
    }

    /**
     * 处理更新设备事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        fragment.addRegistrationById(ProtocolCodes.CODE_32);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceValueChangedEvent(DeviceValueChangedEvent event) {
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        CodedResponse registration =
                new CodedResponse<>(ProtocolCodes.CODE_37);
        registration.add(event.notification);
        fragment.addRegistration(registration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(DeviceStatusChangedEvent event) {
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        // Status changes use code 39 and value changes above use 37; both carry the event's
        // notification field.
        CodedResponse registration =
                new CodedResponse<>(ProtocolCodes.CODE_39);
        registration.add(event.notification);
        fragment.addRegistration(registration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        CodedResponse<DeviceInfoChangedEvent> registration =
                new CodedResponse<>(ProtocolCodes.CODE_40);
        registration.add(event);
        fragment.addRegistration(registration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperateWaitEvent(DeviceOpenEvent event) {
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        // The registration is built before the class check but is delivered only when the event
        // names this fragment class; events for other screens are dropped.
        CodedResponse<DeviceOpenEvent> registration =
                new CodedResponse<>(ProtocolCodes.CODE_223);
        if (event.deviceClass != MonitorCameraDeviceListFragment.class) {
            return;
        }
        registration.add(event);
        fragment.addRegistration(registration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent event) {
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        // Every ValueEvent posted on the bus reaches this handler, and its value goes out under
        // code 38.
        CodedResponse<Integer> registration =
                new CodedResponse<>(ProtocolCodes.CODE_38);
        registration.add(event.value);
        fragment.addRegistration(registration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder event) {
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        // A holder with no class counts as addressed to every screen and passes; one naming
        // another class is dropped. Every holder posted by the control methods in this file names
        // this class.
        if(event.clazz != null) {
            if (event.clazz != MonitorCameraDeviceListFragment.class) {
                return;
            }
        }
        CodedResponse<ApplianceEntityHolder> registration =
                new CodedResponse<>(ProtocolCodes.CODE_212);
        registration.add(event);
        fragment.addRegistration(registration);
    }

    /**
     * 更新设备图标事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIconsUpdatedEvent(IconsUpdatedEvent event) {
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        // This handler calls register with the code narrowed to a short, instead of adding a
        // CodedResponse like the others.
        fragment.register(ProtocolCodes.CODE_15.shortValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent event) {
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        CodedResponse registration =
                new CodedResponse<>(ProtocolCodes.CODE_220);
        registration.add(event.notification);
        fragment.addRegistration(registration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        // Appliance info changes go out as code 217 with the notification; value changes above use
        // 220.
        CodedResponse registration =
                new CodedResponse<>(ProtocolCodes.CODE_217);
        registration.add(event.notification);
        fragment.addRegistration(registration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        CodedResponse<ApplianceUpdateEvent> registration =
                new CodedResponse<>(ProtocolCodes.CODE_214);
        registration.add(event);
        fragment.addRegistration(registration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder event) {
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        // The level field of any LevelHolder posted on the bus is sent under code 215.
        CodedResponse<Integer> registration =
                new CodedResponse<>(ProtocolCodes.CODE_215);
        registration.add(event.level);
        fragment.addRegistration(registration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupInfoChangedEvent(GroupInfoChangedEvent event){
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        // Group info changes use code 121 with the notification; group value changes below use
        // 124.
        CodedResponse registration =
                new CodedResponse<>(ProtocolCodes.CODE_121);
        registration.add(event.notification);
        fragment.addRegistration(registration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDeleteUpdateEvent(LongValueHolder event){
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        CodedResponse registration =
                new CodedResponse<>(ProtocolCodes.CODE_120);
        // The holder's value is sent under code 120; any LongValueHolder posted anywhere reaches
        // this handler.
        registration.add(event.value);
        fragment.addRegistration(registration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDeviceUpdateEvent(GroupDeviceUpdateEvent event){
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        // An empty CodedResponse with code 123 goes through addRegistration rather than
        // addRegistrationById.
        fragment.addRegistration(new CodedResponse<>(ProtocolCodes.CODE_123));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupValueChangedNotificationEvent(GroupValueChangedEvent event){
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        CodedResponse registration =
                new CodedResponse<>(ProtocolCodes.CODE_124);
        registration.add(event.notification);
        fragment.addRegistration(registration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneInfoChangedEvent(SceneInfoChangedEvent event){
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        // Scene info changes use code 101 with the event's notification field.
        CodedResponse registration =
                new CodedResponse<>(ProtocolCodes.CODE_101);
        registration.add(event.notification);
        fragment.addRegistration(registration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneUpdateEvent(SceneUpdateEvent event){
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        // Scene updates carry no payload, only code 100.
        fragment.addRegistrationById(ProtocolCodes.CODE_100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder event){
        MonitorCameraDeviceListFragment fragment = getFragment();
        if (fragment == null) return;
        CodedResponse registration =
                new CodedResponse<>(ProtocolCodes.CODE_105);
        // The LongHolder's value is sent under code 105; any LongHolder posted anywhere reaches
        // this handler.
        registration.add(event.value);
        fragment.addRegistration(registration);
    }
}
