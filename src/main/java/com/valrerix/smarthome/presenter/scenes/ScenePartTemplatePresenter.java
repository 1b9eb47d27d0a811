/*
 * Presents the scene-template screen: it builds room-grouped lists of the devices, appliances,
 * scenes and groups a scene condition or action can refer to, loads icons from the server, and
 * sends add-scene and modify-appliance requests over the socket. The device lists come from local
 * greenDAO tables filtered by the uid and family id held in UserPrefs, then sorted by name and
 * placed into room groups. loadDevices runs buildDeviceGroups on the background scheduler and
 * hands the groups to the activity on the main thread; buildChildList applies the same grouping
 * for other condition types. EventBus handlers turn data-change events into setNeedUpdate calls,
 * and successful requests or a scene-condition event finish the activity.
 */
package com.valrerix.smarthome.presenter.scenes;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceAddUpdatedEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.SceneCondTaskAddedSuccessEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceAttrEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceListGroupEntity;
import com.valrerix.smarthome.model.dto.GetDefaultIconListRequest;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceAttrEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.IconListResult;
import com.valrerix.smarthome.socket.entity.nano.AddSceneResponse;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.ApplianceInfoChangedNotificationMessage;
import com.valrerix.smarthome.ui.scenes.ScenePartTemplateActivity;
import com.valrerix.smarthome.utils.AESUtils;
import com.valrerix.smarthome.utils.Tools;

import app.socket.response.ModifyApplianceResponseMessage;
import app.socket.response.AddSceneResponseMessage;
import app.socket.request.ModifyApplianceMessage;
import app.socket.request.AddSceneMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.util.ByteCodec;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.MessageHolder;
import app.event.LongHolder;
import app.event.ApplianceInfoChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.ValueEvent;
import app.event.DeviceInfoChangedEvent;
import app.model.group.IconItem;
import app.prefs.UserPrefs;
import app.text.StringUtils2;

import io.reactivex.Emitter;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

/**
 * Each callback and event handler looks up the activity through getActivity() and does nothing
 * once it returns null, so work that finishes after the screen is gone is dropped.
 */
public class ScenePartTemplatePresenter extends AuthBasePresenter<ScenePartTemplateActivity> {
    /**
     * Key under which the icon request's Disposable is registered with addDisposable and later
     * removed with removeDispose.
     */
    public static final String GET_ICON_TAG = "getIcon";

    /**
     * The activity is handed to AuthBasePresenter, which getActivity() reads back in every method
     * here.
     */
    public ScenePartTemplatePresenter(ScenePartTemplateActivity activity) {
        super(activity);
    }

    /**
     * Looks up the device's DeviceEntity rows for the current user and family and returns true
     * only when the first row's alias is "H151-WFS-LICW"; no rows gives false.
     */
    private boolean isWfsLicwDevice(DeviceInfoEntity deviceInfoEntity) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> deviceEntities = queryDevices(uid, familyId, deviceInfoEntity.deviceId);
        if (null != deviceEntities && deviceEntities.size() > 0 && deviceEntities.get(0).getAlias().equals("H151-WFS-LICW")) {
            return true;
        }

        return false;
    }
    /**
     * Sends a socket request for the appliance with the given family and room; on success it posts
     * a local change notification and closes the screen.
     */
    public void modifyAppliance(final int familyId, final int roomId, final int actionType, final ApplianceInfoEntity entity) {
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        // The request is always sent with action type 2, whatever actionType value is passed in.
        request.setActionType(2);
        request.setFamilyId(familyId);
        request.setRoomId(roomId);
        request.setApplianceId(entity.getId());
        ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        // Start, error, failure and completion go to the shared proc* handlers in the base
        // presenter; only success has logic specific to this screen.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onFailure(ModifyApplianceResponseMessage response) {
                procFailure(response);
            }

            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage response) {
                // The activity is checked before the notification is built, so once the screen is
                // gone the local notification is not sent either.
                ScenePartTemplateActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Builds a notification that repeats the request's action type, appliance, family
                // and room, so that local listeners hear of the change as though the server had
                // pushed it.
                Message<ApplianceInfoChangedNotification> message = new ApplianceInfoChangedNotificationMessage();
                ApplianceInfoChangedNotification applianceInfoChangedNotification = new ApplianceInfoChangedNotification();
                applianceInfoChangedNotification.setActionType(2);
                applianceInfoChangedNotification.setApplianceId(entity.getId());
                applianceInfoChangedNotification.setFamilyId(familyId);
                applianceInfoChangedNotification.setRoomId(roomId);
                message.setBody(applianceInfoChangedNotification);
                // The command id is set by hand because this message is created locally, not
                // decoded from the socket.
                message.setCommandId(1083);
                // runOnExecutor hands the message to the socket manager's executor rather than
                // sending it to the server.
                SmartHomeSocketManager.getInstance().runOnExecutor(message);
                // Finishing happens after the notification is queued, so the change is dispatched
                // even though the screen closes.
                activity.finish();
            }
        });
    }

    /**
     * The EventBus handlers below all run on the main thread and return early once the activity is
     * gone. Some pass a CodedResponse to setNeedUpdate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        ScenePartTemplateActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The raw notification becomes the payload, so the activity can tell which appliance,
        // family and room changed.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.APPLIANCE_INFO_CHANGED);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAddUpdatedEvent(DeviceAddUpdatedEvent event) {
        ScenePartTemplateActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Passes only the code, with no payload: a device addition carries no detail that the
        // activity uses here.
        activity.setNeedUpdate(ProtocolCodes.DEVICE_ADDED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        ScenePartTemplateActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The whole deletion event is the payload, not a field of it.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.DEVICE_DELETED);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent event) {
        ScenePartTemplateActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only the event's value is forwarded as the payload, under the detail-changed code.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.DEVICE_DETAIL_CHANGED);
        codedResponse.add(event.value);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        ScenePartTemplateActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The whole info-changed event is wrapped, as in the deletion handler.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.DEVICE_INFO_CHANGED);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        ScenePartTemplateActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Like the device-added handler, only the code is passed.
        activity.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneCondTaskAddedSuccessEvent(SceneCondTaskAddedSuccessEvent event) {
        ScenePartTemplateActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A scene condition or task has been added, so this screen closes instead of refreshing.
        activity.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder holder) {
        ScenePartTemplateActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.SCENE_DELETED);
        // Carries the holder's long value under the scene-deleted code.
        codedResponse.add(holder.value);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * 构建按房间分组的设备列表
     *
     * @param RoomNum 房间号，-1 表示不限
     */
    public List<DeviceListGroupEntity> buildDeviceGroups(int conditionType,
                                                         int tag, SceneInfoEntity sceneInfoEntity,
                                                         ApplianceInfoEntity applianceInfoEntity,
                                                         DeviceInfoDto currentDeviceInfoDto,
                                                         int switchKey, boolean alldevices,
                                                         int RoomNum) {
        // uid and familyId scope every query below to the current user and family.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceInfoDto> deviceInfoDtos = new ArrayList<>();
        // Only condition type 1 fills the list; any other type leaves it empty, so no rooms are
        // found and an empty result comes back.
        if (conditionType == 1) {
            AbstractDao deviceInfoEntityDao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao();
            List<DeviceInfoEntity> deviceInfoEntities = new ArrayList<>();
            // With tag 1 only visible (hidden = 0) devices of types 3, 1, 5 and 4 in room RoomNum
            // are listed. RoomNum -1 leaves the device room unrestricted.
            if (tag == 1) {
                List<DeviceInfoEntity> deviceInfoEntityList = deviceInfoEntityDao.queryBuilder().where(
                        DeviceInfoEntityDao.Properties.uid.eq(uid),
                        DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                        RoomNum == -1 ? DeviceInfoEntityDao.Properties.roomId.isNotNull() : DeviceInfoEntityDao.Properties.roomId.eq(RoomNum),
                        DeviceInfoEntityDao.Properties.hidden.eq(0),
                        DeviceInfoEntityDao.Properties.deviceType.in(3,
                                1,
                                5,
                                4)).build().list();
                for (DeviceInfoEntity d : deviceInfoEntityList) {
                    // yesno decides whether a device passes the report-time test: a subType 1
                    // device passes only when its report time is 0, and devices of any other
                    // subType always pass.
                    boolean yesno = false;
                    if (d.subType==1 ){
                        if (d.getReportTime()==0) {
                            yesno = true;
                        }
                    } else {
                        yesno = true;
                    }
                    if (yesno !=true ) {
                        continue;
                    }
                    // When the device has DeviceEntity rows, its alias decides whether it stays;
                    // devices with no rows are always kept.
                    List<DeviceEntity> deviceEntities = queryDevices(uid, familyId, d.deviceId);
                    if (null != deviceEntities && deviceEntities.size() > 0) {
                        // Devices whose first alias is "H151-WFS-LICW" are left out.
                        if (isWfsLicwDevice(d)){
                            continue;
                        }
                        // For "H307-UK-DM10" devices the sub-device with subId 2 is dropped and
                        // every other sub-device is added at once, skipping the alias check below.
                        if (isUkDm10Device(d)){
                            if(d.subId==2)
                                continue;
                            else {
                                deviceInfoDtos.add(new DeviceInfoDto(d));
                                continue;
                            }
                        }
                        // Devices aliased "H407-US-ST00" are dropped as well.
                        if (deviceEntities.get(0).getAlias().equals("H407-US-ST00") || (d.getSubType()==3 && deviceEntities.get(0).getAlias().equals("H151-WFS-LICW"))) {
                            continue;
                        } else {
                            deviceInfoDtos.add(new DeviceInfoDto(d));
                        }
                    }else{
                        // No DeviceEntity rows exist to check an alias against, so the device is
                        // kept.
                        deviceInfoDtos.add(new DeviceInfoDto(d));
                    }
                }
            }
            if (tag == 1) {
                // Appliances of types 1, 32 and 33 in the chosen room (any room when RoomNum is
                // -1) are added after the devices.
                List<ApplianceInfoEntity> applianceInfoEntities = ValreRixAppManager.instance().getAppComponent().getApplianceInfoDao().queryBuilder().where(
                        ApplianceInfoEntityDao.Properties.uid.eq(uid),
                        RoomNum == -1 ? ApplianceInfoEntityDao.Properties.roomId.isNotNull() : ApplianceInfoEntityDao.Properties.roomId.eq(RoomNum),
                        ApplianceInfoEntityDao.Properties.type.in(1,
                                32, 33),
                        ApplianceInfoEntityDao.Properties.familyId.eq(familyId)
                ).build().list();

                for (ApplianceInfoEntity a : applianceInfoEntities
                ) {
                        deviceInfoDtos.add(new DeviceInfoDto(a));
                }
            }
            // Every scene of the user's family is added with no room or hidden filter; the room
            // grouping below decides whether it appears.
            List<SceneInfoEntity> sceneInfoEntities = ValreRixAppManager.instance().getAppComponent().getSceneInfoDao().queryBuilder().where(
                    SceneInfoEntityDao.Properties.uid.eq(uid),
                    SceneInfoEntityDao.Properties.familyId.eq(familyId)
            ).build().list();
            for (SceneInfoEntity s : sceneInfoEntities
            ) {
                deviceInfoDtos.add(new DeviceInfoDto(s));
            }
            // Every group of the family is added the same way as scenes, with no hidden filter.
            List<GroupInfoEntity> groupInfoEntities = ValreRixAppManager.instance().getAppComponent().getGroupInfoDao().queryBuilder().where(
                    GroupInfoEntityDao.Properties.uid.eq(uid),
                    GroupInfoEntityDao.Properties.familyId.eq(familyId)
            ).build().list();
            for (GroupInfoEntity g : groupInfoEntities
            ) {
                deviceInfoDtos.add(new DeviceInfoDto(g));
            }
        }
        // Sorts the combined list by name before grouping, so each room's list keeps this order
        // when devices are assigned below.
        Collections.sort(deviceInfoDtos, new Comparator<DeviceInfoDto>() {
            @Override
            public int compare(DeviceInfoDto obj, DeviceInfoDto another) {
                String result1 = Tools.normalizeText(obj.getName());
                String result2 = Tools.normalizeText(another.getName());
                // Empty names sort after non-empty ones: comparing "Lamp" with "" returns -1, so
                // "Lamp" comes first; two empty names compare equal.
                if (TextUtils.isEmpty(result1) && TextUtils.isEmpty(result2)) {
                    return 0;
                } else if (!TextUtils.isEmpty(result1) && TextUtils.isEmpty(result2)) {
                    return -1;
                } else if (TextUtils.isEmpty(result1) && !TextUtils.isEmpty(result2)) {
                    return 1;
                } else {
                    // Both names go through StringUtils2.convert and are compared lowercased, so
                    // "lamp" and "Lamp" tie.
                    String s1 = StringUtils2.convert(result1, "");
                    String s2 = StringUtils2.convert(result2, "");
                    return s1.toLowerCase().compareTo(s2.toLowerCase());
                }
            }
        });
        List<DeviceListGroupEntity> result = new ArrayList<>();
        //寻找合适的room
        List<SortRoomInfoEntity> hasDeviceRoomInof = new ArrayList<>();
        // Room records of the user's family are the candidates for groups; they are matched
        // against DTOs through SortRoomInfoEntity equality, via contains and indexOf.
        List<SortRoomInfoEntity> roomInfoEntityList = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoDao().queryBuilder().where(
                SortRoomInfoEntityDao.Properties.familyId.eq(familyId), SortRoomInfoEntityDao.Properties.uid.eq(uid)
        ).list();
        // Adds a room built from code 0 when none equals it, so items whose resolved room is 0
        // still find a room.
        if (!roomInfoEntityList.contains(new SortRoomInfoEntity(0))) {
            roomInfoEntityList.add(new SortRoomInfoEntity(0));
        }
        for (DeviceInfoDto dto : deviceInfoDtos) {
            // A probe entity built from the DTO's resolved room id is used only for the equality
            // lookups.
            SortRoomInfoEntity roomInfo = new SortRoomInfoEntity(dto.resolveRoomId());
            int index = roomInfoEntityList.indexOf(roomInfo);
            // An item whose room is not among the family's rooms is reported to the statistics
            // service and skipped, so it appears in no group.
            if (index == -1) {
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("房间找不到，一定要处理"));
                continue;
            }
            // Each room is added once, in order of the first qualifying item found in it, using
            // the stored room record rather than the probe.
            if (!hasDeviceRoomInof.contains(roomInfo)) {
                // Items without deviceInfo (appliances, scenes, groups) always open their room; a
                // device opens it only when its report time is 0 or its subType is 3.
                if (dto.deviceInfo == null){
                    hasDeviceRoomInof.add(roomInfoEntityList.get(index));
                }else if(dto.deviceInfo.reportTime==0 || dto.deviceInfo.subType ==3){
                    hasDeviceRoomInof.add(roomInfoEntityList.get(index));
                }
            }
        }
        //填充房间组
        for (int j = 0; j < hasDeviceRoomInof.size(); j++) {
            // Each group starts with an empty device list that is filled in the next loop.
            SortRoomInfoEntity infoEntity = hasDeviceRoomInof.get(j);
            ArrayList<DeviceInfoDto> deviceInfoDtos1 = new ArrayList<>();
            // With alldevices false every room that has items gets a group.
            if (alldevices == false) {
                result.add(new DeviceListGroupEntity(infoEntity, "", false, deviceInfoDtos1));
            } else {
                // With alldevices true only the room whose roomCode equals RoomNum gets a group,
                // and RoomNum -1 yields no groups at all.
                if (RoomNum != -1) {
                    if (RoomNum ==infoEntity.roomCode) {
                        result.add(new DeviceListGroupEntity(infoEntity, "", false, deviceInfoDtos1));
                    }
                }

            }
        }
        //设备分配到对应的房间
        for (DeviceListGroupEntity deviceListGroupEntity : result) {
            // Items are matched to a group by comparing their resolved room id with the room's
            // code, in the name order set above.
            SortRoomInfoEntity infoEntity = deviceListGroupEntity.getRoomInfo();
            for (DeviceInfoDto deviceInfoDto : deviceInfoDtos) {
                if (deviceInfoDto.resolveRoomId() == infoEntity.getRoomCode()) {
                    // Entries without deviceInfo are always added.
                    if (deviceInfoDto.deviceInfo == null){
                        deviceListGroupEntity.getDeviceList().add(deviceInfoDto);
                    }else if (deviceInfoDto.resolveSubType() == 1){
                        if(deviceInfoDto.deviceInfo.reportTime!=0 && deviceInfoDto.deviceInfo.subType!=3){
                            continue;
                        }
                        deviceListGroupEntity.getDeviceList().add(deviceInfoDto);
                    }else {
                        deviceListGroupEntity.getDeviceList().add(deviceInfoDto);
                    }
                }
            }
        }
        // Groups are ordered by the room's roomNo, ascending; the subtraction suits small room
        // numbers.
        Collections.sort(result, new Comparator<DeviceListGroupEntity>() {
            @Override
            public int compare(DeviceListGroupEntity o1, DeviceListGroupEntity o2) {
                return o1.getRoomInfo().roomNo - o2.getRoomInfo().roomNo;
            }
        });
        result.isEmpty();
        // The list can be empty, for example for a condition type other than 1 or with alldevices
        // set and RoomNum -1; loadDevices then shows the empty state.
        return result;
    }


    /**
     * Asks the server for the default icon list of the given type and language and gives the
     * result to the activity as one icon group.
     */
    public void loadIcons(String type, String lang) {
        // Stops before building the request when the screen is gone, since the repository used
        // below is reached through the activity.
        final ScenePartTemplateActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        HttpCommonDataRequest request = new HttpCommonDataRequest();
        // The outer request names the command, and its body carries the encrypted inner request.
        request.setCmd("IconListRequest");
        //通用Json请求调用
        HttpCommonBodyRequest httpCommonBodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        GetDefaultIconListRequest getFamilyListRequest = new GetDefaultIconListRequest();
        getFamilyListRequest.setLang(lang);
        // The theme type is always "1"; only type and lang vary between calls.
        getFamilyListRequest.setTheme_type("1");
        getFamilyListRequest.setType(type);
        httpCommonBodyRequest.setRequest(new Gson().toJson(getFamilyListRequest));
        //加密传输
        String key = AppConstant.generateRandomAlphanumeric16();
        // The common request is serialized to JSON, encrypted with AESUtils.encryptWithIv in
        // AES/CBC/PKCS5Padding using a fresh random 16-character value, turned into bytes and
        // Base64-encoded.
        String base64Body = Base64.encodeToString(ByteCodec.toBytes(AESUtils.encryptWithIv(new Gson().toJson(httpCommonBodyRequest), "YOUR_AES_KEY_16B", key, "AES/CBC/PKCS5Padding")), Base64.DEFAULT);
        // The random value is put unencrypted in front of the Base64 ciphertext, so the body is
        // that value followed by the ciphertext.
        String body = key + base64Body;
        request.setBody(body);
        // The network call runs on a new thread and its callbacks run on the main thread, so the
        // activity can be touched directly in onNext.
        activity.getSceneRepository().fetchIcons(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {

                    // Completion and error both drop the stored Disposable and close the loading
                    // dialog, so the dialog closes whichever way the request ends.
                    @Override
                    public void onComplete() {
                        //网络请求结束  network request finished
                        removeDispose(GET_ICON_TAG);
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                          //网络请求错误 network request error
                        removeDispose(GET_ICON_TAG);
                         cancelLoadingDialog();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is stored under GET_ICON_TAG, which lets the base
                        // presenter dispose it while the request is still running.
                        addDisposable(GET_ICON_TAG, d);
                    }

                    @Override
                    public void onNext(@NonNull HttpCommonBodyResponse response) {
                        // There are two status checks: the outer error_code of the HTTP wrapper
                        // and the errorCode inside the decrypted body. With a non-zero outer code
                        // nothing is shown at all.
                        if (response.getError_code() == 0) {
                            String decodeBody = response.getBody();
                            String body = WeatherRepository.getInstance().decryptResponse(decodeBody);
                            IconListResult iconListResult = new Gson().fromJson(body, IconListResult.class);
                            // The activity is fetched again here because the screen may have
                            // closed while the request was in flight.
                            if (iconListResult.getErrorCode() == 0) {
                                final ScenePartTemplateActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                // All icons go into one inner list, so setRoomGroups always
                                // receives a single group.
                                List<List<IconItem>> list = new ArrayList<>();
                                List<IconListResult.IconsBean> icons = iconListResult.getIcons();
                                // subList(0, size) spans the whole list, so every icon is
                                // included.
                                List<IconListResult.IconsBean> sublist = icons.subList(0, icons.size());
                                List<IconItem> listItem = new ArrayList<>();
                                for (IconListResult.IconsBean icon : sublist) {
                                    listItem.add(new IconItem(iconListResult.getPrefix(), icon));
                                }
                                list.add(listItem);
                                // Each IconItem pairs the response's prefix with one icon entry.
                                activity.setRoomGroups(list);
                            } else {
                                // When the decrypted body reports an error, a retry message is
                                // posted on EventBus instead of being shown directly.
                                EventBus.getDefault().post(new MessageHolder("请求数据失败，请重试"));

                            }
                        }
                    }
                });
    }



    /**
     * 获取所有设备
     */
    public void loadDevices(final int conditionType,
                            final int tag, SceneInfoEntity sceneInfoEntity,
                            final ApplianceInfoEntity applianceInfoEntity,
                            final DeviceInfoDto currentDeviceInfoDto,
                            int switchKey, final boolean scene, final boolean alldevices, final int RoomNum) {
        // The arguments are packed into an array and the groups are built on the background
        // scheduler, then delivered on the main thread. The alldevices flag is passed to
        // buildDeviceGroups.
        Observable.just(new Object[]{conditionType, tag, sceneInfoEntity, applianceInfoEntity, currentDeviceInfoDto, switchKey, scene, RoomNum}).observeOn(ValreRixAppManager.instance().getAppComponent().getBackgroundScheduler()).flatMap(new Function<Object[], ObservableSource<List<DeviceListGroupEntity>>>() {
            // Unpacks the array in the order it was packed; switchKey and RoomNum fall back to -1
            // when their slot is null.
            @Override
            public ObservableSource<List<DeviceListGroupEntity>> apply(Object[] objects) throws Exception {
                final int conditionType =  (Integer) objects[0];
                final int tag =  (Integer) objects[1];
                final SceneInfoEntity sceneInfoEntity =objects[2] == null ? null : (SceneInfoEntity) objects[2];
                final ApplianceInfoEntity applianceInfoEntity =objects[3] == null ? null : (ApplianceInfoEntity) objects[3];
                final DeviceInfoDto currentDeviceInfoDto = objects[4] == null ? null : (DeviceInfoDto) objects[4];
                final int switchKey =objects[5] == null ? -1 : (Integer) objects[5];
                final boolean scene = objects[6] == null ? false : (boolean)objects [6];
                final int RoomNum =objects[7] == null ? -1 : (Integer) objects[7];
                // buildDeviceGroups runs here on the background scheduler because it runs several
                // database queries, some of them per device.
                return Observable.just(buildDeviceGroups(conditionType,
                        tag,sceneInfoEntity,applianceInfoEntity,currentDeviceInfoDto,switchKey,alldevices,RoomNum));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<DeviceListGroupEntity>>() {
            @Override
            public void accept(List<DeviceListGroupEntity> data) throws Exception {
                // Runs on the main thread, so the activity check and the view calls come after the
                // thread switch.
                ScenePartTemplateActivity activity = getActivity();
                if (null == activity) {
                    return;
                }
                // An empty result switches the screen to its empty state instead of showing an
                // empty grouped list.
                if (data.isEmpty()) {
                    activity.showEmptyState();
                } else {
                    activity.showGroupedDevices(data);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any error while building the groups closes the screen.
                BaseActivity activity = getActivity();
                if (activity != null) {
                      activity.finish();
                }
            }
        });
    }


    /**
     * Returns the DeviceEntity rows for one device id within a user and family; callers read only
     * the first row's alias.
     */
    public List<DeviceEntity> queryDevices(long uid, int familyId, int deviceId) {
        AbstractDao deviceDao = ValreRixAppManager.instance().getAppComponent().getDeviceDao();
        List<DeviceEntity> deviceEntityList = deviceDao.queryBuilder().where(DeviceEntityDao.Properties.uidProperty.eq(uid),
                DeviceEntityDao.Properties.familyIdProperty.eq(familyId), DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId)).build().list();
        return deviceEntityList;
    }

    /**
     * Same check as isWfsLicwDevice, but true only when the first row's alias is "H307-UK-DM10".
     */
    private boolean isUkDm10Device(DeviceInfoEntity deviceInfoEntity) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> deviceEntities = queryDevices(uid, familyId, deviceInfoEntity.deviceId);
        if (null != deviceEntities && deviceEntities.size() > 0 && deviceEntities.get(0).getAlias().equals("H307-UK-DM10")) {
            return true;
        }

        return false;
    }


    /**
     * 按条件类型查询可选项，并按房间分组
     */
    public ArrayList<ChildEntity> buildChildList(final int conditionType,
                                                      final int tag, SceneInfoEntity sceneInfoEntity,
                                                      final  ApplianceInfoEntity applianceInfoEntity,
                                                      final DeviceInfoDto currentDeviceInfoDto,
                                                      int switchKey, final boolean alldevices,
                                                      final int RoomNum) {
        // As in buildDeviceGroups, every query here is scoped to the current uid and family id.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceInfoDto> deviceInfoDtos = new ArrayList<>();
        // conditionType selects the source: 1 devices and appliances, 2 other scenes, 4 groups, 7
        // and 8 particular device types, 3 appliances; any other value leaves the list empty.
        if (conditionType == 1) {
            AbstractDao deviceInfoEntityDao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao();
            List<DeviceInfoEntity> deviceInfoEntities = new ArrayList<>();
            // With tag 1, visible devices of the listed types are taken from every room, and only
            // the "H407-US-ST00" alias is dropped.
            if (tag ==1) {
                List<DeviceInfoEntity> deviceInfoEntityList = deviceInfoEntityDao.queryBuilder().where(
                        DeviceInfoEntityDao.Properties.uid.eq(uid),
                        DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.hidden.eq(0),
                        DeviceInfoEntityDao.Properties.deviceType.in(16, 3, 1,
                                5, 4, 11,
                                8,
                                13,
                                14)).build().list();
                for (DeviceInfoEntity d : deviceInfoEntityList) {
                    List<DeviceEntity> deviceEntities = queryDevices(uid, familyId, d.deviceId);
                    // As in buildDeviceGroups, devices without DeviceEntity rows are kept without
                    // an alias check.
                    if (null != deviceEntities && deviceEntities.size() > 0) {
                        if (deviceEntities.get(0).getAlias().equals("H407-US-ST00")) {
                            continue;
                        } else {
                            deviceInfoDtos.add(new DeviceInfoDto(d));
                        }
                    }else{
                        deviceInfoDtos.add(new DeviceInfoDto(d));
                    }
                }
            } else {
                // Without tag 1 a different list of device types is queried, and some subTypes are
                // filtered by their attribute rows below.
                List<DeviceInfoEntity> deviceInfoEntityList = deviceInfoEntityDao.queryBuilder().where(
                        DeviceInfoEntityDao.Properties.uid.eq(uid),
                        DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.hidden.eq(0),
                        DeviceInfoEntityDao.Properties.deviceType.in(18,
                                8,
                                1,
                                3,
                                4,
                                5,
                                6,
                                9,
                                10,
                                11,
                                12,
                                13,
                                19)).build().list();
                // Collects the distinct device ids of subType 3 or 4 devices, so a single
                // attribute query covers all of them.
                List<Integer> deviceInfoEntities1 = new ArrayList<>();
                for (DeviceInfoEntity deviceInfoEntity : deviceInfoEntityList) {
                    int deviceId = deviceInfoEntity.getDeviceId();
                    int deviceSubType = deviceInfoEntity.getSubType();
                    // Only subTypes 3 and 4 go into the id list; subType 1 devices are looked up
                    // in the same attribute list below.
                    if (4 == deviceSubType || 3 == deviceSubType) {
                        if (!deviceInfoEntities1.contains(deviceId)) {
                            deviceInfoEntities1.add(deviceId);
                        }
                    }
                }
                // Fetches attribute rows only for the collected ids, at once rather than one query
                // per device.
                List<DeviceAttrEntity> deviceAttrEntities = ValreRixAppManager.instance().getAppComponent().getDeviceAttrDao().queryBuilder().where(
                        DeviceAttrEntityDao.Properties.deviceId.in(deviceInfoEntities1)).build().list();

                for (DeviceInfoEntity d : deviceInfoEntityList) {
                    int subType = d.getSubType();
                    if (4 == subType || 3 == subType) {
                        // A subType 3 or 4 device is listed only when its attribute row exists and
                        // its temperature value is 1; a device with no row is dropped.
                        int index = deviceAttrEntities.indexOf(new DeviceAttrEntity(d.deviceId));
                        if (index != -1 && deviceAttrEntities.get(index).temperature == 1) {
                            deviceInfoDtos.add(new DeviceInfoDto(d));
                        }
                    }
                    else if (1 == subType){
                        // A subType 1 device is always listed. When an attribute row matches, its
                        // temperature value is copied into the DTO's pir field.
                        int index = deviceAttrEntities.indexOf(new DeviceAttrEntity(d.deviceId));
                        if (index != -1) {
                            DeviceAttrEntity attr = deviceAttrEntities.get(index);
                            DeviceInfoDto deviceInfoDto = new DeviceInfoDto(d);
                            deviceInfoDto.pir = attr.temperature;
                            deviceInfoDtos.add(deviceInfoDto);
                        }
                        else{
                            deviceInfoDtos.add(new DeviceInfoDto(d));
                        }
                    }
                    else {
                        deviceInfoDtos.add(new DeviceInfoDto(d));
                    }
                }
                // In this branch appliances of types 9 and 37 are added as well, with no room
                // filter.
                List<ApplianceInfoEntity> applianceInfoList = ValreRixAppManager.instance().getAppComponent().getApplianceInfoDao().queryBuilder().where(
                        ApplianceInfoEntityDao.Properties.uid.eq(uid),
                        ApplianceInfoEntityDao.Properties.familyId.eq(familyId),
                        ApplianceInfoEntityDao.Properties.type.in(9,
                                37)
                ).build().list();
                for (ApplianceInfoEntity a : applianceInfoList) {
                    deviceInfoDtos.add(new DeviceInfoDto(a));
                }
            }
            if (tag ==1) {
                // With tag 1, appliances of the long type list are added from every room; the same
                // list is used for condition type 3.
                List<ApplianceInfoEntity> applianceInfoEntities = ValreRixAppManager.instance().getAppComponent().getApplianceInfoDao().queryBuilder().where(
                        ApplianceInfoEntityDao.Properties.uid.eq(uid),
                        ApplianceInfoEntityDao.Properties.type.in(18,
                                1,
                                2,
                                7,
                                3,
                                4,
                                5,
                                8,
                                6,
                                32,
                                33,
                                35,
                                36,
                                39,
                                239
                                ),
                        ApplianceInfoEntityDao.Properties.familyId.eq(familyId)
                ).build().list();

                for (ApplianceInfoEntity a : applianceInfoEntities
                ) {
                    deviceInfoDtos.add(new DeviceInfoDto(a));
                }
            }
        } else if (conditionType ==  2) {
            // Lists visible scenes other than the one being edited, so sceneInfoEntity must be
            // non-null for condition type 2.
            List<SceneInfoEntity> sceneInfoEntities = ValreRixAppManager.instance().getAppComponent().getSceneInfoDao().queryBuilder().where(
                    SceneInfoEntityDao.Properties.uid.eq(uid),
                    SceneInfoEntityDao.Properties.familyId.eq(familyId),
                    SceneInfoEntityDao.Properties.hidden.eq(0),
                    SceneInfoEntityDao.Properties.sceneId.notEq(sceneInfoEntity.getSceneId())
            ).build().list();
            for (SceneInfoEntity s : sceneInfoEntities
            ) {
                deviceInfoDtos.add(new DeviceInfoDto(s));
            }
        } else if (conditionType ==  4) {
            // Lists visible groups whose groupId is not 0.
            List<GroupInfoEntity> groupInfoEntities = ValreRixAppManager.instance().getAppComponent().getGroupInfoDao().queryBuilder().where(
                    GroupInfoEntityDao.Properties.uid.eq(uid),
                    GroupInfoEntityDao.Properties.familyId.eq(familyId),
                    GroupInfoEntityDao.Properties.hidden.eq(0),
                    GroupInfoEntityDao.Properties.groupId.notEq(0)
            ).build().list();
            for (GroupInfoEntity g : groupInfoEntities
            ) {
                deviceInfoDtos.add(new DeviceInfoDto(g));
            }
        } else if (conditionType ==  7) {
            // Condition type 7 lists every device of device type 7, with no hidden filter.
            List<DeviceInfoEntity> deviceInfoEntities = ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().queryBuilder().where(
                    DeviceInfoEntityDao.Properties.uid.eq(uid),
                    DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                    DeviceInfoEntityDao.Properties.deviceType.eq(7)
            ).build().list();
            for (DeviceInfoEntity d : deviceInfoEntities
            ) {
                deviceInfoDtos.add(new DeviceInfoDto(d));
            }
        } else if (conditionType ==  8) {
            // Condition type 8 starts from devices of device type 17.
            List<DeviceInfoEntity> deviceInfoEntities = ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().queryBuilder().where(
                    DeviceInfoEntityDao.Properties.uid.eq(uid)
                    ,DeviceInfoEntityDao.Properties.familyId.eq(familyId)
                    ,DeviceInfoEntityDao.Properties.deviceType.eq(17)
            ).build().list();

            // Appliances with protocol 1 and a non-zero device id are the links that can exclude a
            // device below.
            List<ApplianceInfoEntity> applianceInfoEntities = ValreRixAppManager.instance().getAppComponent().getApplianceInfoDao().queryBuilder().where(
                    ApplianceInfoEntityDao.Properties.uid.eq(uid)
                    ,ApplianceInfoEntityDao.Properties.familyId.eq(familyId)
                    ,ApplianceInfoEntityDao.Properties.protocol.eq(1)
                    ,ApplianceInfoEntityDao.Properties.deviceId.notEq(0)
            ).build().list();

            for (DeviceInfoEntity deviceInfoEntity :  deviceInfoEntities){
                // The device already linked to the appliance being edited, or to the current DTO,
                // stays listed even though an appliance uses it. currentDeviceInfoDto's deviceInfo
                // must be set when the DTO is passed.
                if(applianceInfoEntity!=null && applianceInfoEntity.deviceId == deviceInfoEntity.deviceId){
                    deviceInfoDtos.add(new DeviceInfoDto(deviceInfoEntity));
                }else if(currentDeviceInfoDto!=null && currentDeviceInfoDto.deviceInfo.deviceId == deviceInfoEntity.deviceId){
                    deviceInfoDtos.add(new DeviceInfoDto(deviceInfoEntity));
                }else{

                    // 已被其他电器关联的设备不再列出
                    boolean needAdd = false;
                    for (ApplianceInfoEntity applianceInfoEntity1 : applianceInfoEntities){
                        // needAdd turns true when some appliance links this device, except for a
                        // type 1 appliance whose device purpose lacks the marker string checked
                        // here. Example: device 5 linked only to a type 1 appliance, purpose
                        // without the marker: the check is false, needAdd stays false and device 5
                        // is listed.
                        if(applianceInfoEntity1.deviceId == deviceInfoEntity.deviceId && !(
                                applianceInfoEntity1.type == 1 && !deviceInfoEntity.purpose.contains("HONYAR")
                                ) ){
                            needAdd = true;
                            break;
                        }
                    }

                    // The device is listed only when no excluding link was found.
                    if(!needAdd){
                        deviceInfoDtos.add(new DeviceInfoDto(deviceInfoEntity));
                    }
                }
            }
        } else if (conditionType ==  3) {
            // Condition type 3 lists appliances of the same types as the tag 1 branch, from every
            // room.
            List<ApplianceInfoEntity> applianceInfoEntities = ValreRixAppManager.instance().getAppComponent().getApplianceInfoDao().queryBuilder().where(
                    ApplianceInfoEntityDao.Properties.uid.eq(uid),
                    ApplianceInfoEntityDao.Properties.type.in(18,
                            1,
                            2,
                            7,
                            3,
                            4,
                            5,
                            8,
                            6,
                            32,
                            33,
                            35,
                            36,
                            39,
                            239
                            ),
                    ApplianceInfoEntityDao.Properties.familyId.eq(familyId)
            ).build().list();
            for (ApplianceInfoEntity a : applianceInfoEntities
            ) {
                deviceInfoDtos.add(new DeviceInfoDto(a));
            }
        }
        // Same name ordering as in buildDeviceGroups: empty names last, others compared lowercased
        // after StringUtils2.convert.
        Collections.sort(deviceInfoDtos, new Comparator<DeviceInfoDto>() {
            @Override
            public int compare(DeviceInfoDto obj, DeviceInfoDto another) {
                String result1 = Tools.normalizeText(obj.getName());
                String result2 = Tools.normalizeText(another.getName());
                if (TextUtils.isEmpty(result1) && TextUtils.isEmpty(result2)) {
                    return 0;
                } else if (!TextUtils.isEmpty(result1) && TextUtils.isEmpty(result2)) {
                    return -1;
                } else if (TextUtils.isEmpty(result1) && !TextUtils.isEmpty(result2)) {
                    return 1;
                } else {
                    String s1 = StringUtils2.convert(result1, "");
                    String s2 = StringUtils2.convert(result2, "");
                    return s1.toLowerCase().compareTo(s2.toLowerCase());
                }
            }
        });
        ArrayList<ChildEntity>result = new ArrayList<>();
        //寻找合适的room
        List<SortRoomInfoEntity> hasDeviceRoomInof = new ArrayList<>();
        // Room matching and the added code 0 room work exactly as in buildDeviceGroups.
        List<SortRoomInfoEntity> roomInfoEntityList = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoDao().queryBuilder().where(
                SortRoomInfoEntityDao.Properties.familyId.eq(familyId), SortRoomInfoEntityDao.Properties.uid.eq(uid)
        ).list();
        if (!roomInfoEntityList.contains(new SortRoomInfoEntity(0))) {
            roomInfoEntityList.add(new SortRoomInfoEntity(0));
        }
        // Items whose room cannot be found are reported and left out of every group.
        for (DeviceInfoDto dto : deviceInfoDtos) {
            SortRoomInfoEntity roomInfo = new SortRoomInfoEntity(dto.resolveRoomId());
            int index = roomInfoEntityList.indexOf(roomInfo);
            if (index == -1) {
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("房间找不到，一定要处理"));
                continue;
            }
            // A room is opened by any item without deviceInfo, or by a device with report time 0
            // or subType 3.
            if (!hasDeviceRoomInof.contains(roomInfo)) {

                if (dto.deviceInfo == null){
                    hasDeviceRoomInof.add(roomInfoEntityList.get(index));
                }else if(dto.deviceInfo.reportTime==0 || dto.deviceInfo.subType ==3){
                    hasDeviceRoomInof.add(roomInfoEntityList.get(index));
                }
            }
        }
        //填充房间组
        for (int j = 0; j < hasDeviceRoomInof.size(); j++) {
            SortRoomInfoEntity infoEntity = hasDeviceRoomInof.get(j);
            ArrayList<DeviceInfoDto> deviceInfoDtos1 = new ArrayList<>();
            // Same group rule as buildDeviceGroups: all rooms with items when alldevices is false,
            // otherwise only the room matching RoomNum, and none for -1.
            if (alldevices == false) {
                result.add(new ChildEntity(infoEntity, "", false, deviceInfoDtos1));
            } else {

                if (RoomNum != -1) {
                    if (RoomNum ==infoEntity.roomCode) {
                        result.add(new ChildEntity(infoEntity, "", false, deviceInfoDtos1));
                    }
                }

            }
        }
        //设备分配到对应的房间
        for (ChildEntity childEntity : result) {
            SortRoomInfoEntity infoEntity = childEntity.getRoomInfo();
            for (DeviceInfoDto deviceInfoDto : deviceInfoDtos) {
                if (deviceInfoDto.resolveRoomId() == infoEntity.getRoomCode()) {
                    // Entries without deviceInfo are always added to their room.
                    if (deviceInfoDto.deviceInfo == null){
                        childEntity.getDeviceList().add(deviceInfoDto);
                    }else{
                        // Unlike buildDeviceGroups, the skip does not depend on the resolved
                        // subType: any device with a non-zero report time is skipped unless its
                        // subType is 3.
                        if(deviceInfoDto.deviceInfo.reportTime!=0 && deviceInfoDto.deviceInfo.subType!=3){
                            continue;
                        }
                        childEntity.getDeviceList().add(deviceInfoDto);
                    }

                }
            }
        }
        // 进行排序
        Collections.sort(result, new Comparator<ChildEntity>() {
            // Groups are ordered by the room's displayMode, ascending, not by roomNo as in
            // buildDeviceGroups.
            @Override
            public int compare(ChildEntity o1, ChildEntity o2) {
                return o1.getRoomInfo().displayMode - o2.getRoomInfo().displayMode;
            }
        });
        result.isEmpty();
        // Can return an empty list, for example for an unknown conditionType or for alldevices
        // with RoomNum -1.
        return result;
    }


    /**
     * Reads the family's floors on the background scheduler, sorts them, and reports start and end
     * through the base presenter's progress handlers.
     */
    public void loadFloors() {
        // The generator emits one list and then completes, so the stream delivers exactly one
        // item.
        Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SortFloorInfoEntity>> listEmitter) throws Exception {
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                List<SortFloorInfoEntity> floorInfoEntities = ValreRixAppManager.instance().getAppComponent().getSortFloorInfoDao().queryBuilder().where(
                        SortFloorInfoEntityDao.Properties.uid.eq(uid),
                        SortFloorInfoEntityDao.Properties.familyId.eq(familyId)).orderAsc(SortFloorInfoEntityDao.Properties.created).build().list();
                // An empty list is used in place of null, so the sort step always receives a list.
                if (floorInfoEntities == null) {
                    floorInfoEntities = new ArrayList<>();
                }
                listEmitter.onNext(floorInfoEntities);
                listEmitter.onComplete();
            }
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getBackgroundScheduler())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getBackgroundScheduler()).flatMap(new Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
            // Collections.sort uses the entities' natural ordering, and because it is stable, ties
            // keep the created-time order from the query.
            @Override
            public ObservableSource<List<SortFloorInfoEntity>> apply(List<SortFloorInfoEntity> sortFloorInfoEntityList) throws Exception {
                Collections.sort(sortFloorInfoEntityList);
                return Observable.just(sortFloorInfoEntityList);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SortFloorInfoEntity>>() {
            // Completion and error both call procComplete, so progress started in onSubscribe ends
            // either way.
            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Throwable e) {
                procComplete();
            }

            // procStart runs on subscription, before the query runs on the background scheduler.
            @Override
            public void onSubscribe(Disposable d) {
                procStart();
            }

            @Override
            public void onNext(List<SortFloorInfoEntity> sortFloorInfoEntities) {
                ScenePartTemplateActivity activity = getActivity();
            }
        });
    }

    /**
     * Handles only a new scene, when sceneInfoEntity is null: it rejects a name already used in
     * the same room, otherwise sends the add request.
     */
    public void saveScene(Integer visible, String name, SceneInfoEntity sceneInfoEntity, int roomId, List<SceneActionInfo> sceneActionInfoList, List<SceneCondInfo> sceneCondInfoList) {
        ScenePartTemplateActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        // Passing an existing sceneInfoEntity does nothing here.
        if (null == sceneInfoEntity) { //新增
            Long uid = UserPrefs.getInstance().getUid();
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            // The duplicate check compares the trimmed name, so "Home " and "Home" clash within
            // one room of the same family.
            long sceneCount = ValreRixAppManager.instance().getAppComponent().getSceneInfoDao().queryBuilder().where(
                    SceneInfoEntityDao.Properties.uid.eq(uid),
                    SceneInfoEntityDao.Properties.familyId.eq(familyId),
                    SceneInfoEntityDao.Properties.roomId.eq(roomId),
                    SceneInfoEntityDao.Properties.name.eq(name.trim())
            ).count();
            // The warning shows the name as typed, before trimming.
            if (sceneCount > 0) {
                showToast(String.format("已存在\"%s\"场景", name));
            } else {
                // The trimmed name is what is sent, matching the name used in the duplicate check.
                addScene(familyId, visible, name.trim(), roomId, sceneActionInfoList, sceneCondInfoList);
            }
        }
    }

    /**
     * Sends the add-scene message built from the actions and conditions; on success it closes the
     * screen.
     */
    private void addScene(final int familyId, final int visible, final String name, int roomId, List<SceneActionInfo> sceneActionInfoList, List<SceneCondInfo> sceneCondInfoList) {
        AddSceneMessage message = MessageFactory.buildAddScene(visible, familyId, name, roomId, sceneActionInfoList, sceneCondInfoList);
        PendingRequest pendingRequest = new PendingRequest(message);
        // Failure is passed to procFailure; only success is handled here.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddSceneResponseMessage>() {
            @Override
            public void onFailure(AddSceneResponseMessage response) {
                procFailure(response);
            }

            @Override
            public void onSuccess(AddSceneResponseMessage response) {
                // The response body's timestamp becomes the new entity's sceneId.
                AddSceneResponse body = response.getBody();
                SceneInfoEntity sceneInfoEntity = new SceneInfoEntity();
                // The fields are filled from the call's arguments: sceneType gets the family id,
                // entityId the uid and category the visible flag.
                sceneInfoEntity.sceneId = body.getTimestamp();
                sceneInfoEntity.sceneType = familyId;
                sceneInfoEntity.entityId = UserPrefs.getInstance().getUid();
                sceneInfoEntity.name = name;
                sceneInfoEntity.category = visible;
                // Looks for a stored scene with the same family, uid and sceneId; at most one row
                // is read.
                SceneInfoEntity sceneInfoEntity1 = ValreRixAppManager.instance().getAppComponent().getSceneInfoDao().queryBuilder().where(
                        SceneInfoEntityDao.Properties.familyId.eq(familyId),
                        SceneInfoEntityDao.Properties.uid.eq(sceneInfoEntity.entityId),
                        SceneInfoEntityDao.Properties.sceneId.eq(sceneInfoEntity.sceneId)
                ).limit(1).unique();
                // The parentId is copied only when a stored row exists.
                if (sceneInfoEntity1 != null) {
                    sceneInfoEntity.setParentId(sceneInfoEntity1.parentId);
                }

                // The activity is fetched only after the entity is built; if the screen is gone,
                // nothing more happens.
                ScenePartTemplateActivity activity = getActivity();
                if (null == activity) {
                    return;
                }
                // Closing the screen is the only visible result of a successful add here.
                activity.finish();
            }
        });
    }
}
