/*
 * Builds the data for a scene template screen and sends the scene and appliance changes made
 * there. The device lists come from the local greenDAO tables, scoped to the user id and family id
 * in UserPrefs. Devices, appliances, scenes and groups are filtered by kind, sorted by display
 * name and bucketed into room groups, which are then ordered by a room sort value. That work runs
 * on the database scheduler and the result is handed to the activity on the main thread. Socket
 * requests add a scene or change an appliance's time, an encrypted HTTP call fetches icons, and
 * EventBus subscribers turn change events into coded responses for activity.setNeedUpdate or close
 * the screen.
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
import com.valrerix.smarthome.ui.scenes.SceneGlobalTemplateActivity;
import com.valrerix.smarthome.utils.AESUtils;
import com.valrerix.smarthome.utils.Tools;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ApplianceInfoChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.LongHolder;
import app.event.MessageHolder;
import app.event.ValueEvent;
import app.model.group.IconItem;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.socket.request.AddSceneMessage;
import app.socket.request.ModifyApplianceMessage;
import app.socket.response.AddSceneResponseMessage;
import app.socket.response.ModifyApplianceResponseMessage;
import app.util.ByteCodec;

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
import app.event.SimpleRequest;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

/**
 * Presenter bound to SceneGlobalTemplateActivity; getActivity() can return null once the screen is
 * gone, so every callback below checks it before touching the view.
 */
public class SceneGlobalTemplatePresenter extends AuthBasePresenter<SceneGlobalTemplateActivity> {

    /**
     * Key for the icon request's Disposable: onSubscribe registers it under this tag, and both
     * terminal callbacks remove it under the same tag.
     */
    public static final String ICON_REQUEST_TAG = "getIcon";

    public SceneGlobalTemplatePresenter(SceneGlobalTemplateActivity activity) {
        super(activity);
    }

    /**
     * Sends action 2 with the given hour, minute and appliance id over the socket. On success it
     * builds a matching change notification locally, runs it through the socket manager's executor
     * and closes the screen.
     */
    public void sendApplianceModify(int hourTime, int minTime, int week, ApplianceInfoEntity info) {
        //编造数据发送消息
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        // Action 2 is also written into the follow-up notification body, so the two values must
        // stay equal.
        request.setAction(2);
        request.setHourTime(hourTime);
        request.setMinTime(minTime);
        request.setApplianceId(info.getId());
        final ModifyApplianceMessage modifyApplianceMessage = MessageFactory.buildModifyAppliance(request);
        PendingRequest pend = new PendingRequest(modifyApplianceMessage);
        // The start, error, complete and failure callbacks delegate to the base presenter's proc
        // handlers; only the success path has logic of its own.
        SmartHomeSocketManager.getInstance().sendRequest(pend, new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage msg) {
                SceneGlobalTemplateActivity activity = getActivity();
                // If the screen is already gone, neither the local notification nor finish()
                // happens, so the change is not pushed to other listeners from here.
                if (activity == null) {
                    return;
                } else {
                    // The notification repeats the request's appliance id, action, hour and
                    // minute, so handlers of appliance-change notifications see the values the
                    // server just accepted.
                    Message<ApplianceInfoChangedNotification> notifyMsg = new ApplianceInfoChangedNotificationMessage();
                    ApplianceInfoChangedNotification body = new ApplianceInfoChangedNotification();
                    body.setAction(2);
                    body.setApplianceId(info.getId());
                    body.setHourTime(hourTime);
                    body.setMinTime(minTime);
                    notifyMsg.setBody(body);
                    // The command id is set by hand on this locally built message, since only the
                    // body was filled above.
                    notifyMsg.setCommandId(Integer.valueOf(1083));
                    // The notification is dispatched before finish(), so its handling starts while
                    // this activity is still alive.
                    SmartHomeSocketManager.getInstance().runOnExecutor(notifyMsg);
                    activity.finish();
                }
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onFailure(ModifyApplianceResponseMessage msg) {
                procFailure(msg);
            }
        });
    }

    /**
     * 查询设备、家电、场景和分组，按房间分组后返回
     */
    public List<DeviceListGroupEntity> buildDeviceGroups(int type, final int groupType, SceneInfoEntity scene, ApplianceInfoEntity info, DeviceInfoDto oldItem, int defaultRoomID, boolean isSearchMode, int outdoorRoomId) {
        // Only type 1 collects items; for any other type the list stays empty and an empty group
        // list is returned. With type 1, devices and appliances are added only when groupType is
        // 1, but scenes and groups are added for every groupType.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceInfoDto> mDevices = new ArrayList<>();
        if (type == 1) {
            AbstractDao deviceDao = ValreRixAppManager.instance().getDbManager().getDeviceInfoDao();
            List<DeviceInfoEntity> devices = new ArrayList<>();
            // Visible (hidden 0) devices of types 3, 1, 5 and 4 are the candidates.
            if (groupType == 1) {
                devices = (List<DeviceInfoEntity>) deviceDao.queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.Uid.eq(uid),
                                DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                                DeviceInfoEntityDao.Properties.hidden.eq(0),
                                DeviceInfoEntityDao.Properties.Type.in(3, 1, 5, 4))
                        .build().list();
                for (DeviceInfoEntity deviceInfoEntity : devices) {
                    // A class-1 device with a non-zero parent id is a child of another device and
                    // is skipped, so only the parent is listed.
                    if (deviceInfoEntity.deviceClass == 1 && deviceInfoEntity.getParentId() != 0) {
                        continue;
                    }
                    // This runs one DeviceEntity query per device, and only the first returned
                    // row's alias is checked; devices with no row are always kept.
                    List<DeviceEntity> groupTypes = queryDeviceEntities(uid, familyId, deviceInfoEntity.deviceId);
                    if (groupTypes != null && groupTypes.size() > 0) {
                        // isUkDm10Device repeats the same query. For devices it accepts, kind 2 is
                        // dropped and any other kind is added at once, bypassing the alias rule
                        // below.
                        if (isUkDm10Device(deviceInfoEntity)) {
                            if (deviceInfoEntity.kind == 2) {
                                continue;
                            }
                            mDevices.add(new DeviceInfoDto(deviceInfoEntity));
                            continue;
                        }
                        // Alias "H407-US-ST00" is always excluded, while "H151-WFS-LICW" is
                        // excluded only when the device's sub-type is 3.
                        if (groupTypes.get(0).getAlias().equals("H407-US-ST00") || (deviceInfoEntity.getSubType() == 3 && groupTypes.get(0).getAlias().equals("H151-WFS-LICW"))) {
                            continue;
                        }
                    }
                    mDevices.add(new DeviceInfoDto(deviceInfoEntity));
                }
            }
            if (groupType == 1) {
                // Appliances of types 1, 32 and 33 are added alongside the devices.
                List<ApplianceInfoEntity> applianceList = ValreRixAppManager.instance().getDbManager().getApplianceInfoDao().queryBuilder()
                        .where(ApplianceInfoEntityDao.Properties.Uid.eq(uid),
                                ApplianceInfoEntityDao.Properties.Type.in(1, 32, 33),
                                ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId))
                        .build().list();
                for (ApplianceInfoEntity appliance : applianceList) {
                    mDevices.add(new DeviceInfoDto(appliance));
                }
            }
            // Every scene and every group of the user and family is added, with no state filter,
            // unlike the per-type lists in buildChildItems.
            List<SceneInfoEntity> lists = ValreRixAppManager.instance().getDbManager().getSceneInfoDao().queryBuilder()
                    .where(SceneInfoEntityDao.Properties.Uid.eq(uid),
                            SceneInfoEntityDao.Properties.FamilyId.eq(familyId))
                    .build().list();
            for (SceneInfoEntity sceneInfoEntity : lists) {
                mDevices.add(new DeviceInfoDto(sceneInfoEntity));
            }
            List<GroupInfoEntity> groupInfoEntities = ValreRixAppManager.instance().getDbManager().getGroupInfoDao().queryBuilder()
                    .where(GroupInfoEntityDao.Properties.Uid.eq(uid),
                            GroupInfoEntityDao.Properties.FamilyId.eq(familyId))
                    .build().list();
            for (GroupInfoEntity groupInfoEntity : groupInfoEntities) {
                mDevices.add(new DeviceInfoDto(groupInfoEntity));
            }
        }
        // Orders items by normalized name. Two empty names are equal, and a non-empty name sorts
        // before an empty one, so unnamed items sink to the end. Otherwise the
        // StringUtils2.convert forms are compared case-insensitively: "Bed" against "alarm"
        // compares "bed" with "alarm" and puts "alarm" first.
        Collections.sort(mDevices, new Comparator<DeviceInfoDto>() {
            @Override
            public int compare(DeviceInfoDto o1, DeviceInfoDto o2) {
                String s1 = Tools.normalizeText(o1.getName());
                String s2 = Tools.normalizeText(o2.getName());
                if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                    return 0;
                } else if (!TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                    return -1;
                } else if (TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                    return 1;
                } else {
                    String first = StringUtils2.convert(s1, "");
                    String second = StringUtils2.convert(s2, "");
                    return first.toLowerCase().compareTo(second.toLowerCase());
                }
            }
        });
        List<DeviceListGroupEntity> roomGroups = new ArrayList<DeviceListGroupEntity>();
        List<SortRoomInfoEntity> roomTemps = new ArrayList<>();
        // Room rows of the current family and user; the two lists below are rebuilt on every call.
        List<SortRoomInfoEntity> rooms = ValreRixAppManager.instance().getDbManager().getSortRoomInfoDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId), SortRoomInfoEntityDao.Properties.Uid.eq(uid))
                .list();
        // Room 0 is appended when the table lacks it, so items with room id 0 still find a room
        // and get a group.
        if (!rooms.contains(new SortRoomInfoEntity(0))) {
            rooms.add(new SortRoomInfoEntity(0));
        }
        // Collects each room that has a qualifying item, once, in the order the name-sorted items
        // first reach it. An item whose room id matches no room is reported to the statistics
        // adapter and then ends up in no group.
        for (int j = 0, count = mDevices.size(); j < count; j++) {
            SortRoomInfoEntity room = new SortRoomInfoEntity(mDevices.get(j).getRoomId());
            int indexOf = rooms.indexOf(room);
            if (indexOf == -1) {
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(),
                        new RuntimeException("房间找不到，一定要处理"));
                //数据错误，不做任何处理
            } else {
                // A room qualifies through a non-device item (deviceInfo null) or a device that
                // either has host id 0 or is class 3.
                if (!roomTemps.contains(room)) {
                    DeviceInfoEntity deviceInfoEntity = mDevices.get(j).deviceInfo;
                    if (deviceInfoEntity == null) {
                        roomTemps.add(rooms.get(indexOf));
                    } else if (deviceInfoEntity.hostId == 0 || deviceInfoEntity.deviceClass == 3) {
                        roomTemps.add(rooms.get(indexOf));
                    }
                }
            }
        }
        // Outside search mode every collected room gets an empty group. In search mode only the
        // room whose code equals outdoorRoomId is kept, so an outdoorRoomId of -1 yields no groups
        // and the caller shows the empty view.
        for (int vi = 0, vrows = roomTemps.size(); vi < vrows; vi++) {
            SortRoomInfoEntity room = roomTemps.get(vi);
            ArrayList<DeviceInfoDto> mChildrens = new ArrayList<DeviceInfoDto>();
            if (!isSearchMode) {
                roomGroups.add(new DeviceListGroupEntity(room, "", false, mChildrens));
            } else {
                if ((outdoorRoomId != -1) && (outdoorRoomId == room.roomCode)) {
                    roomGroups.add(new DeviceListGroupEntity(room, "", false, mChildrens));
                }
            }
        }
        // Each group scans the whole sorted item list, so children keep the name order and the
        // cost grows with rooms times items.
        for (DeviceListGroupEntity roomGroup : roomGroups) {
            SortRoomInfoEntity room = roomGroup.getRoom();
            for (DeviceInfoDto item : mDevices) {
                if (item.getRoomId() == room.getRoomCode()) {//如果此房间id和设备的房间id相同，则认为此设备在此房间
                    if (item.deviceInfo == null) {
                        roomGroup.getChildren().add(item);
                    } else {
                        // An item of item type 1 whose device has a non-zero host id and is not
                        // class 3 is left out. Items of other item types are kept even when
                        // hosted.
                        if (item.getItemType() == 1 && (item.deviceInfo.hostId != 0 && item.deviceInfo.deviceClass != 3)) {
                            continue;
                        }
                        roomGroup.getChildren().add(item);
                    }
                }
            }
        }

        // Groups are ordered by ascending room sortOrder, taken as the difference of the two
        // values. The sort is stable, so rooms with equal sortOrder keep the order in which items
        // first reached them.
        Collections.sort(roomGroups, new Comparator<DeviceListGroupEntity>() {
            @Override
            public int compare(DeviceListGroupEntity o1, DeviceListGroupEntity o2) {
                return o1.getRoom().sortOrder - o2.getRoom().sortOrder;
            }
        });
        boolean isEmpty = roomGroups.isEmpty();
        return roomGroups;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        BaseActivity activity = (SceneGlobalTemplateActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse callback = new CodedResponse<>(ProtocolCodes.CODE_217);
        callback.add(event.notification);
        activity.setNeedUpdate(callback);
    }

    /**
     * 设备添加成功的广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAddUpdatedEvent(DeviceAddUpdatedEvent event) {
        // This handler and the others below cast getActivity() and return when it is null. Events
        // posted after the screen closes are therefore dropped.
        BaseActivity activity = (SceneGlobalTemplateActivity) getActivity();
        if (activity == null) {
            return;
        }
        // A device addition is signalled by CODE_41 alone, passed straight as a code with no
        // payload.
        activity.setNeedUpdate(ProtocolCodes.CODE_41);
    }

    /**
     * 设备删除的广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent deleteEvent) {
        SceneGlobalTemplateActivity activity = (SceneGlobalTemplateActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The delete event itself travels as the payload under CODE_36, so the screen can read
        // which device went away.
        CodedResponse<DeviceDelUpdatedEvent> callback = new CodedResponse<>(ProtocolCodes.CODE_36);
        callback.add(deleteEvent);
        activity.setNeedUpdate(callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent event) {
        BaseActivity activity = (SceneGlobalTemplateActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The event's value is boxed into an Integer payload under CODE_38.
        CodedResponse<Integer> callback = new CodedResponse<>(ProtocolCodes.CODE_38);
        callback.add(Integer.valueOf(event.value));
        activity.setNeedUpdate(callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        SceneGlobalTemplateActivity activity = (SceneGlobalTemplateActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The whole DeviceInfoChangedEvent is the payload under CODE_40.
        CodedResponse<DeviceInfoChangedEvent> callback = new CodedResponse<>(ProtocolCodes.CODE_40);
        callback.add(event);
        activity.setNeedUpdate(callback);
    }

    /**
     * 设备更新成功的广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        BaseActivity activity = (SceneGlobalTemplateActivity) getActivity();
        if (activity == null) {
            return;
        }
        // A device update is signalled by CODE_32 alone, with no payload.
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneCondTaskAddedSuccessEvent(SceneCondTaskAddedSuccessEvent event) {
        BaseActivity activity = (SceneGlobalTemplateActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
    }

    /**
     * 场景删除后通知页面需要更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder event) {
        BaseActivity activity = (SceneGlobalTemplateActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The LongHolder's value, the deleted scene's key, is the payload under CODE_105.
        CodedResponse callback = new CodedResponse<>(ProtocolCodes.CODE_105);
        callback.add(event.value);
        activity.setNeedUpdate(callback);
    }

    /**
     * Fetches the icon list of the given type and language and hands it to the screen as one
     * section of IconItems. Failures from the transport, the outer error code or the inner error
     * code all post the same MessageHolder text through EventBus.
     */
    public void loadIconList(String type, String lang) {
        SceneGlobalTemplateActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        HttpCommonDataRequest dataRequest = new HttpCommonDataRequest();
        // The command name selects the server handler; the body itself is encrypted and opaque to
        // the envelope.
        dataRequest.setCmd("IconListRequest");
        HttpCommonBodyRequest re = WeatherRepository.getInstance().buildCommonRequest();
        GetDefaultIconListRequest request = new GetDefaultIconListRequest();
        request.setLang(lang);
        // Theme type is fixed to "1"; only type and lang vary between calls.
        request.setTheme_type("1");
        request.setType(type);

        // The icon request is serialized to a JSON string and placed inside the common body, so
        // the payload is JSON nested in JSON before encryption.
        re.setRequest(new Gson().toJson(request));
        // A fresh IV is created for each call and used only for this request's encryption.
        String iv = AppConstant.createIv();
        // The common body JSON is encrypted with AES/CBC/PKCS5Padding using the key literal and
        // this IV. The result is converted to bytes by ByteCodec and Base64-encoded with flags 0,
        // Android's default mode, which wraps long output with line breaks.
        String encryptBase64 = Base64.encodeToString(ByteCodec.toBytes(AESUtils.encrypt(new Gson().toJson(re), "YOUR_AES_KEY_16B", iv, "AES/CBC/PKCS5Padding")), 0);
        // The IV is sent unencrypted in front of the ciphertext, so the receiver splits it off by
        // its length before decrypting.
        encryptBase64 = iv + encryptBase64;
        dataRequest.setBody(encryptBase64);
        // The request runs on a new thread and all Observer callbacks run on the main thread,
        // where the dialog and the activity may be touched.
        activity.repository.post(dataRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onComplete() {
                        // Both terminal paths release the tagged Disposable and close the loading
                        // dialog; only onError also posts the failure text.
                        removeDispose(ICON_REQUEST_TAG);
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        removeDispose(ICON_REQUEST_TAG);
                        cancelLoadingDialog();
                        EventBus.getDefault().post(new MessageHolder("请求数据失败，请重试"));
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The Disposable is registered before any result arrives, so the request
                        // can be cancelled under ICON_REQUEST_TAG while it is in flight.
                        addDisposable(ICON_REQUEST_TAG, d);
                    }

                    @Override
                    public void onNext(@NonNull HttpCommonBodyResponse response) {
                        // Only a zero outer error code leads to decryption. The body is decrypted
                        // by WeatherRepository and parsed with Gson into IconListResult before the
                        // inner code is read.
                        if (response.getError_code() == 0) {
                            String body = response.getBody();
                            String bodyDecrypt = WeatherRepository.getInstance().decryptResponse(body);
                            IconListResult iconListResult = new Gson().fromJson(bodyDecrypt, IconListResult.class);
                            // There are two error codes: the outer one for the transport envelope
                            // and the inner one for the decrypted payload. Either non-zero code
                            // shows the same failure message.
                            if (iconListResult.getErrorCode() == 0) {
                                // The activity is fetched again here, because the screen may have
                                // closed while the request ran; if so, the parsed icons are
                                // dropped.
                                SceneGlobalTemplateActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                List<List<IconItem>> childDeviceList = new ArrayList<>();
                                List<IconListResult.IconsBean> icons = iconListResult.getIcons();
                                // The sub-list spans from 0 to the full size, so every icon
                                // returned is turned into an item.
                                List<IconListResult.IconsBean> tempList = icons.subList(0, icons.size());
                                List<IconItem> childDevices = new ArrayList<>();
                                for (int i = 0, len = tempList.size(); i < len; i++) {
                                    // Each item pairs the result's shared prefix with one icon
                                    // bean; adding at index i appends, since i equals the current
                                    // list size.
                                    IconItem item = new IconItem(iconListResult.getPrefix(), tempList.get(i));
                                    childDevices.add(i, item);
                                }
                                // All icons go into a single inner list, so the screen receives
                                // exactly one section.
                                childDeviceList.add(childDevices);
                                activity.setChildDevices(childDeviceList);
                            } else {
                                String msg = "请求数据失败，请重试";
                                EventBus.getDefault().post(new MessageHolder(msg));
                            }
                        } else {
                            EventBus.getDefault().post(new MessageHolder("请求数据失败，请重试"));
                        }
                    }
                });
    }

    /**
     * Loads room groups off the main thread and shows them, or the empty view when none result.
     * The arguments are packed into an Object array by position: 0 type, 1 groupType, 2 scene, 3
     * info, 4 oldItem, 5 defaultRoomID, 6 isEdit, 7 outdoorRoomId. isSearchMode is not packed and
     * is read from the enclosing method instead.
     */
    public void refreshDeviceGroups(final int type, final int groupType, final SceneInfoEntity scene, final ApplianceInfoEntity info, final DeviceInfoDto oldItem, final int defaultRoomID, boolean isEdit, final boolean isSearchMode, final int outdoorRoomId) {
        Object[] params = new Object[]{Integer.valueOf(type), Integer.valueOf(groupType), scene, info, oldItem, Integer.valueOf(defaultRoomID), isEdit, outdoorRoomId};
        // just emits on the calling thread, and observeOn hands the array to the database
        // scheduler, where buildDeviceGroups runs its queries.
        io.reactivex.Observable.just(params)
                .observeOn(ValreRixAppManager.instance().getDbManager().getDbScheduler())
                .flatMap(new Function<Object[], ObservableSource<List<DeviceListGroupEntity>>>() {
                    @Override
                    public ObservableSource<List<DeviceListGroupEntity>> apply(Object[] objects) throws Exception {
                        // Indices here must match the packing order above. The int and boolean
                        // arguments were boxed and are never null, so the -1 and false fallbacks
                        // apply only to a null slot.
                        Integer type = (Integer) objects[0];
                        Integer groupType = (Integer) objects[1];
                        SceneInfoEntity finalScene = objects[2] != null ? (SceneInfoEntity) objects[2] : null;
                        ApplianceInfoEntity apply = objects[3] != null ? (ApplianceInfoEntity) objects[3] : null;
                        DeviceInfoDto oldItem = objects[4] != null ? (DeviceInfoDto) objects[4] : null;
                        int defaultRoomID = objects[5] != null ? (Integer) objects[5] : -1;
                        boolean isEdit = objects[6] != null ? (Boolean) objects[6] : false;
                        int outdoorRoomId = objects[7] != null ? (Integer) objects[7] : -1;
                        // The captured isSearchMode reaches the isSearchMode parameter of
                        // buildDeviceGroups.
                        List<DeviceListGroupEntity> keyLists = buildDeviceGroups(type, groupType, finalScene, apply, oldItem, defaultRoomID, isSearchMode, outdoorRoomId);
                        // The finished list is re-emitted as a single item, so the subscriber
                        // receives exactly one list.
                        return io.reactivex.Observable.just(keyLists);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DeviceListGroupEntity>>() {
                    @Override
                    public void accept(List<DeviceListGroupEntity> deviceListGroupEntities) throws Exception {
                        SceneGlobalTemplateActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        } else {
                            // An empty list comes from a type other than 1, a search with no
                            // matching room, or a family with no qualifying items.
                            if (deviceListGroupEntities.isEmpty()) {
                                activity.showEmptyView();
                            } else {
                                activity.updateDeviceGroups(deviceListGroupEntities);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Any exception thrown while querying or grouping closes the screen
                        // instead of showing a partial list.
                        SceneGlobalTemplateActivity activity = (SceneGlobalTemplateActivity) getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Returns every DeviceEntity row matching the user, family and device id. Callers inspect only
     * the first row's alias and also guard against null or empty results.
     */
    public List<DeviceEntity> queryDeviceEntities(long uid, int familyId, int deviceId) {
        List<DeviceEntity> groupTypes = ValreRixAppManager.instance().getDbManager().getDeviceDao().queryBuilder()
                .where(DeviceEntityDao.Properties.Uid.eq(uid), DeviceEntityDao.Properties.FamilyId.eq(familyId),
                        DeviceEntityDao.Properties.DeviceId.eq(deviceId))
                .build().list();
        return groupTypes;
    }

    private boolean isUkDm10Device(DeviceInfoEntity deviceInfoEntity) {
        // The user and family are read again from UserPrefs rather than passed in, so they match
        // the values buildDeviceGroups read at the start.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> groupTypes = queryDeviceEntities(uid, familyId, deviceInfoEntity.deviceId);
        if (groupTypes != null && groupTypes.size() > 0) {
            // True only when the first matching row's alias is exactly "H307-UK-DM10"; no row, or
            // another alias, gives false.
            if (groupTypes.get(0).getAlias().equals("H307-UK-DM10")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按type查询可选的设备、家电、场景或分组，按房间分组后返回
     */
    public ArrayList<ChildEntity> buildChildItems(int type, final int groupType, SceneInfoEntity scene, ApplianceInfoEntity info, DeviceInfoDto oldItem, int defaultRoomID, boolean isSearchMode, int outdoorRoomId) {
        // The type picks the source. Type 1 selects devices plus appliances, split by groupType.
        // Type 2 selects idle scenes other than the given one, type 3 appliances, and type 4 idle
        // groups. Type 7 selects devices of type 7, and type 8 selects type-17 devices not yet
        // tied to an appliance. Any other type returns an empty list.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceInfoDto> mDevices = new ArrayList<>();
        if (type == 1) {
            AbstractDao deviceDao = ValreRixAppManager.instance().getDbManager().getDeviceInfoDao();
            List<DeviceInfoEntity> devices = new ArrayList<>();
            if (groupType == 1) {
                // With groupType 1, visible devices of nine types are listed. Only the alias
                // "H407-US-ST00" is excluded, and there is no parent, kind or sub-type filter as
                // in buildDeviceGroups.
                devices = (List<DeviceInfoEntity>) deviceDao.queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.Uid.eq(uid),
                                DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                                DeviceInfoEntityDao.Properties.hidden.eq(0),
                                DeviceInfoEntityDao.Properties.Type.in(16, 3, 1,
                                        5, 4, 11,
                                        8, 13, 14))
                        .build().list();
                for (DeviceInfoEntity deviceInfoEntity : devices) {
                    List<DeviceEntity> groupTypes = queryDeviceEntities(uid, familyId, deviceInfoEntity.deviceId);
                    if (groupTypes != null && groupTypes.size() > 0) {
                        if (groupTypes.get(0).getAlias().equals("H407-US-ST00")) {
                            continue;
                        } else {
                            mDevices.add(new DeviceInfoDto(deviceInfoEntity));
                        }
                    } else {
                        mDevices.add(new DeviceInfoDto(deviceInfoEntity));
                    }
                }
            } else {
                // For other groupType values a wider type set is read, and devices of sub-types 1,
                // 3 and 4 are then checked against their attribute rows.
                devices = (List<DeviceInfoEntity>) deviceDao.queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.Uid.eq(uid),
                                DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                                DeviceInfoEntityDao.Properties.hidden.eq(0),
                                DeviceInfoEntityDao.Properties.Type.in(18, 8, 1, 3,
                                        4, 5, 6, 9,
                                        10, 11, 12, 13,
                                        19))
                        .build().list();
                // Device ids of sub-type 1, 3 and 4 devices are collected once each, so the IN
                // clause of the attribute query carries no duplicates.
                List<Integer> sensorsIdList = new ArrayList<>();
                for (DeviceInfoEntity deviceInfoEntity : devices) {
                    int gid = deviceInfoEntity.deviceId;
                    int subType = deviceInfoEntity.getSubType();
                    //子类型为4、3或1时需要到属性表中查询
                    if (4 == subType || 3 == subType || 1 == subType) {
                        //Id要唯一
                        if (!sensorsIdList.contains(gid)) {
                            sensorsIdList.add(gid);
                        }
                    }
                }
                // A single IN query fetches attribute rows for all collected ids, instead of one
                // query per device.
                List<DeviceAttrEntity> attrs = ValreRixAppManager.instance().getDbManager().getDeviceAttrDao().queryBuilder().where(DeviceAttrEntityDao.Properties.DeviceId.in(sensorsIdList)).build().list();
                for (DeviceInfoEntity deviceInfoEntity : devices) {
                    int subType = deviceInfoEntity.getSubType();
                    // Sub-types 4 and 3 are listed only when an attribute row exists with state 1.
                    // indexOf relies on DeviceAttrEntity equality built from the device id alone,
                    // so the first matching row decides.
                    if (4 == subType || 3 == subType) {
                        //属性状态为1时才加入列表
                        int index = attrs.indexOf(new DeviceAttrEntity(deviceInfoEntity.deviceId));
                        if (index != -1 && attrs.get(index).state == 1) {
                            mDevices.add(new DeviceInfoDto(deviceInfoEntity));
                        }
                    } else if (1 == subType) {
                        int index = attrs.indexOf(new DeviceAttrEntity(deviceInfoEntity.deviceId));
                        if (index != -1) {
                            DeviceAttrEntity attr = attrs.get(index);
                            DeviceInfoDto deviceInfoDto = new DeviceInfoDto(deviceInfoEntity);
                            deviceInfoDto.state = attr.state;//先设置属性表中的状态
                            mDevices.add(deviceInfoDto);
                        } else {
                            mDevices.add(new DeviceInfoDto(deviceInfoEntity));
                        }
                    } else {
                        mDevices.add(new DeviceInfoDto(deviceInfoEntity));
                    }
                }
                // In this branch the appliances added are those of types 9 and 37 only.
                List<ApplianceInfoEntity> applianceList = ValreRixAppManager.instance().getDbManager().getApplianceInfoDao().queryBuilder()
                        .where(ApplianceInfoEntityDao.Properties.Uid.eq(uid),
                                ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId),
                                ApplianceInfoEntityDao.Properties.Type.in(9, 37))
                        .build().list();
                for (ApplianceInfoEntity appliance : applianceList) {
                    mDevices.add(new DeviceInfoDto(appliance));
                }

            }
            if (groupType == 1) {
                // With groupType 1 the appliance list uses the same fifteen types as type 3 below.
                List<ApplianceInfoEntity> applianceList = ValreRixAppManager.instance().getDbManager().getApplianceInfoDao().queryBuilder()
                        .where(ApplianceInfoEntityDao.Properties.Uid.eq(uid),
                                ApplianceInfoEntityDao.Properties.Type.in(18, 1, 2, 7,
                                        3, 4, 5, 8,
                                        6, 32, 33, 35,
                                        36, 39, 239),
                                ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId))
                        .build().list();
                for (ApplianceInfoEntity appliance : applianceList) {
                    mDevices.add(new DeviceInfoDto(appliance));
                }
            }
        } else if (type == 2) {
            // Type 2 lists scenes with state 0 and excludes the scene being edited by id, so scene
            // must be non-null for this type.
            List<SceneInfoEntity> lists = ValreRixAppManager.instance().getDbManager().getSceneInfoDao().queryBuilder()
                    .where(SceneInfoEntityDao.Properties.Uid.eq(uid),
                            SceneInfoEntityDao.Properties.FamilyId.eq(familyId),
                            SceneInfoEntityDao.Properties.State.eq(0),
                            SceneInfoEntityDao.Properties.SceneId.notEq(scene.getSceneId()))
                    .build().list();
            for (SceneInfoEntity sceneInfoEntity : lists) {
                mDevices.add(new DeviceInfoDto(sceneInfoEntity));
            }
        } else if (type == 4) {
            // Type 4 lists groups with state 0 whose group id is not 0.
            List<GroupInfoEntity> groupList = ValreRixAppManager.instance().getDbManager().getGroupInfoDao().queryBuilder()
                    .where(GroupInfoEntityDao.Properties.Uid.eq(uid),
                            GroupInfoEntityDao.Properties.FamilyId.eq(familyId),
                            GroupInfoEntityDao.Properties.State.eq(0),
                            GroupInfoEntityDao.Properties.GroupId.notEq(0))
                    .build().list();
            for (GroupInfoEntity groupInfoEntity : groupList) {
                mDevices.add(new DeviceInfoDto(groupInfoEntity));
            }
        } else if (type == 7) {
            // Type 7 lists every device of type 7, with no hidden filter.
            List<DeviceInfoEntity> devices = ValreRixAppManager.instance().getDbManager().getDeviceInfoDao().queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.Uid.eq(uid), DeviceInfoEntityDao.Properties.FamilyId.eq(familyId), DeviceInfoEntityDao.Properties.Type.eq(7))
                    .build().list();
            for (DeviceInfoEntity deviceInfoEntity : devices) {
                mDevices.add(new DeviceInfoDto(deviceInfoEntity));
            }
        } else if (type == 8) {
            List<DeviceInfoEntity> devices = ValreRixAppManager.instance().getDbManager().getDeviceInfoDao().queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.Uid.eq(uid), DeviceInfoEntityDao.Properties.FamilyId.eq(familyId), DeviceInfoEntityDao.Properties.Type.eq(17))
                    .build().list();
            // These appliances, with state 1 and a non-zero link id, are the ones checked against
            // each type-17 device below.
            List<ApplianceInfoEntity> appliances = ValreRixAppManager.instance().getDbManager().getApplianceInfoDao().queryBuilder().where(ApplianceInfoEntityDao.Properties.Uid.eq(uid),
                    ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId),
                    ApplianceInfoEntityDao.Properties.State.eq(1),
                    ApplianceInfoEntityDao.Properties.LinkId.notEq(0)
            ).build().list();
            for (DeviceInfoEntity deviceInfoEntity : devices) {
                boolean isExit = false;
                // The device bound to info, or to the previously chosen oldItem, is always listed,
                // so the current choice stays selectable while editing. A non-null oldItem must
                // carry a non-null deviceInfo.
                if (info != null && info.deviceId == deviceInfoEntity.deviceId) {
                    mDevices.add(new DeviceInfoDto(deviceInfoEntity));
                    continue;
                } else if (oldItem != null && oldItem.deviceInfo.deviceId == deviceInfoEntity.deviceId) {
                    mDevices.add(new DeviceInfoDto(deviceInfoEntity));
                    continue;
                } else {
                    //已有对应家电的设备不加入列表
                    for (ApplianceInfoEntity temp : appliances) {
                        // Because && binds tighter than ||, an appliance is passed over when its
                        // device id differs, or when it is type 1 and the device's vendor lacks
                        // the string checked here. Example: a type-1 appliance on a device without
                        // that vendor string does not hide the device, while any other appliance
                        // type on the same device id does.
                        if (temp.deviceId != deviceInfoEntity.deviceId || temp.type == 1 && !deviceInfoEntity.vendor.contains("HONYAR")) {
                            continue;
                        }
                        isExit = true;
                        break;
                    }
                }
                // A device stays listed only if no appliance in the list claimed it.
                if (!isExit) {
                    mDevices.add(new DeviceInfoDto(deviceInfoEntity));
                }
            }
        } else if (type == 3) {
            // Type 3 lists appliances of the same fifteen types used with groupType 1.
            List<ApplianceInfoEntity> applianceList = ValreRixAppManager.instance().getDbManager().getApplianceInfoDao().queryBuilder()
                    .where(ApplianceInfoEntityDao.Properties.Uid.eq(uid),
                            ApplianceInfoEntityDao.Properties.Type.in(18, 1, 2, 7,
                                    3, 4, 5, 8,
                                    6, 32, 33, 35,
                                    36, 39, 239),
                            ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId))
                    .build().list();
            for (ApplianceInfoEntity appliance : applianceList) {
                mDevices.add(new DeviceInfoDto(appliance));
            }
        }
        // Same ordering as in buildDeviceGroups: named items first, then a case-insensitive
        // compare of the converted names.
        Collections.sort(mDevices, new Comparator<DeviceInfoDto>() {
            @Override
            public int compare(DeviceInfoDto o1, DeviceInfoDto o2) {
                String s1 = Tools.normalizeText(o1.getName());
                String s2 = Tools.normalizeText(o2.getName());
                if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                    return 0;
                } else if (!TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                    return -1;
                } else if (TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                    return 1;
                } else {
                    String first = StringUtils2.convert(s1, "");
                    String second = StringUtils2.convert(s2, "");
                    return first.toLowerCase().compareTo(second.toLowerCase());
                }
            }
        });
        List<ChildEntity> roomGroups = new ArrayList<ChildEntity>();
        List<SortRoomInfoEntity> roomTemps = new ArrayList<>();
        List<SortRoomInfoEntity> rooms = ValreRixAppManager.instance().getDbManager().getSortRoomInfoDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId), SortRoomInfoEntityDao.Properties.Uid.eq(uid))
                .list();
        // As above, room 0 is guaranteed so items with room id 0 are not reported as missing.
        if (!rooms.contains(new SortRoomInfoEntity(0))) {
            rooms.add(new SortRoomInfoEntity(0));
        }
        for (int j = 0, count = mDevices.size(); j < count; j++) {
            SortRoomInfoEntity room = new SortRoomInfoEntity(mDevices.get(j).getRoomId());
            int indexOf = rooms.indexOf(room);
            if (indexOf == -1) {
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(),
                        new RuntimeException("房间找不到，一定要处理"));
                //数据错误，不做任何处理
            } else {
                // The test for adding a room matches the child filter below (no device info, host
                // id 0 or class 3). Unlike buildDeviceGroups, this one has no item-type condition.
                if (!roomTemps.contains(room)) {
                    DeviceInfoEntity deviceInfoEntity = mDevices.get(j).deviceInfo;
                    if (deviceInfoEntity == null) {
                        roomTemps.add(rooms.get(indexOf));
                    } else if (deviceInfoEntity.hostId == 0 || deviceInfoEntity.deviceClass == 3) {
                        roomTemps.add(rooms.get(indexOf));
                    }
                }
            }
        }
        for (int vi = 0, vrows = roomTemps.size(); vi < vrows; vi++) {
            SortRoomInfoEntity room = roomTemps.get(vi);
            ArrayList<DeviceInfoDto> mChildrens = new ArrayList<DeviceInfoDto>();
            if (!isSearchMode) {
                roomGroups.add(new ChildEntity(room, "", false, mChildrens));
            } else {
                // Search mode keeps only the room whose code equals outdoorRoomId; a value of -1
                // keeps no room at all.
                if (outdoorRoomId != -1) {
                    if (outdoorRoomId == room.roomCode) {
                        roomGroups.add(new ChildEntity(room, "", false, mChildrens));
                    }
                }
            }
        }
        for (ChildEntity roomGroup : roomGroups) {
            SortRoomInfoEntity room = roomGroup.getRoom();
            for (DeviceInfoDto item : mDevices) {
                if (item.getRoomId() == room.getRoomCode()) {//如果此房间id和设备的房间id相同，则认为此设备在此房间
                    if (item.deviceInfo == null) {
                        roomGroup.getChildren().add(item);
                    } else {
                        // Any device with a non-zero host id is hidden unless it is class 3,
                        // whatever the item type.
                        if (item.deviceInfo.hostId != 0 && item.deviceInfo.deviceClass != 3) {
                            continue;
                        }
                        roomGroup.getChildren().add(item);
                    }
                }
            }
        }
        // These groups are ordered by ascending room sortIndex, whereas buildDeviceGroups uses
        // sortOrder.
        Collections.sort(roomGroups, new Comparator<ChildEntity>() {
            @Override
            public int compare(ChildEntity o1, ChildEntity o2) {
                return o1.getRoom().sortIndex - o2.getRoom().sortIndex;
            }
        });
        boolean isEmpty = roomGroups.isEmpty();
        // The cast holds because roomGroups was created as an ArrayList.
        return (ArrayList<ChildEntity>) roomGroups;
    }

    /**
     * Reads the family's floors ordered by SortIndex on the database scheduler and sorts them
     * again by their natural order. The loading state starts on subscribe and ends on completion
     * or error.
     */
    public void loadFloors() {
        // Each call of this generator emits the whole floor list once and then completes, so the
        // stream carries exactly one item.
        Observable<List<SortFloorInfoEntity>> obs = Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {//在输入订阅者后执行的方法
            @Override
            public void accept(Emitter<List<SortFloorInfoEntity>> e) throws Exception {
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                List<SortFloorInfoEntity> floors = ValreRixAppManager.instance().getDbManager().getSortFloorInfoDao().queryBuilder()
                        .where(SortFloorInfoEntityDao.Properties.Uid.eq(uid), SortFloorInfoEntityDao.Properties.FamilyId.eq(familyId))
                        .orderAsc(SortFloorInfoEntityDao.Properties.SortIndex).build().list();
                // A null query result becomes an empty list, because RxJava 2 rejects null values
                // passed to onNext.
                e.onNext(floors == null ? new ArrayList<SortFloorInfoEntity>() : floors);
                e.onComplete();
            }
        });
        obs.subscribeOn(ValreRixAppManager.instance().getDbManager().getDbScheduler())
                .observeOn(ValreRixAppManager.instance().getDbManager().getDbScheduler())
                .flatMap(new Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SortFloorInfoEntity>> apply(List<SortFloorInfoEntity> o) throws Exception {
                        // Collections.sort needs SortFloorInfoEntity to be Comparable; the queried
                        // list is sorted in place and emitted unchanged.
                        Collections.sort(o);
                        return Observable.just(o);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortFloorInfoEntity>>() {

                    @Override
                    public void onComplete() {
                        procComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the loading state the same way completion does, and no
                        // message is shown.
                        procComplete();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        procStart();
                    }

                    @Override
                    public void onNext(List<SortFloorInfoEntity> sortFloorList) {
                        SceneGlobalTemplateActivity activity = getActivity();
                    }
                });
    }

    /**
     * Only a null scene (a new scene) leads to a request. The duplicate check counts the user's
     * scenes in the family with the same icon id and trimmed name, so the same name with a
     * different icon is allowed.
     */
    public void saveNewScene(final Integer type, final String sceneNames, final SceneInfoEntity scene, final int iconId, List<SceneActionInfo> actions, List<SceneCondInfo> conds) {
        SceneGlobalTemplateActivity activity = getActivity();
        if (activity == null) {
            return;
        } else {
            if (scene == null) {
                //新建场景
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                long countSceneName = ValreRixAppManager.instance().getDbManager().getSceneInfoDao().queryBuilder().where(SceneInfoEntityDao.Properties.Uid.eq(uid),
                        SceneInfoEntityDao.Properties.FamilyId.eq(familyId),
                        SceneInfoEntityDao.Properties.IconId.eq(iconId),
                        SceneInfoEntityDao.Properties.Name.eq(sceneNames.trim()))
                        .count();
                if (countSceneName > 0) {
                    // The toast shows the name as typed, while the lookup above and the request
                    // below use the trimmed name.
                    String hint = String.format("已存在\"%s\"场景", sceneNames);
                    showToast(hint);
                    return;
                } else {
                    // iconId is passed in sendAddScene's fourth position, which is forwarded as is
                    // to MessageFactory.buildAddScene.
                    sendAddScene(familyId, type, sceneNames.trim(), iconId, actions, conds);
                }
            }
        }
    }

    /**
     * Sends the add-scene request. On success it builds a SceneInfoEntity from the response and
     * the arguments, signals a scene-list refresh through EventBus and closes the screen.
     */
    private void sendAddScene(final int familyId, final int type, final String sceneNames, final int floorId, List<SceneActionInfo> actions, List<SceneCondInfo> conds) {
        //编造数据发送消息
        final AddSceneMessage addSceneMessage = MessageFactory.buildAddScene(type, familyId, sceneNames, floorId, actions, conds);
        PendingRequest pend = new PendingRequest(addSceneMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pend, new OnResponseListener<AddSceneResponseMessage>() {

            @Override
            public void onFailure(AddSceneResponseMessage msg) {
                procFailure(msg);
            }

            @Override
            public void onSuccess(AddSceneResponseMessage msg) {
                AddSceneResponse body = msg.getBody();
                SceneInfoEntity sceneInfo = new SceneInfoEntity();
                // The new scene's id is the timestamp returned in the response body; sceneType
                // receives familyId and entityId the current user id.
                sceneInfo.sceneId = body.getTimestamp();
                sceneInfo.sceneType = familyId;
                sceneInfo.entityId = UserPrefs.getInstance().getUid();
                sceneInfo.name = sceneNames;
                sceneInfo.category = type;

                // If a stored scene with the same family, user and scene id exists,
                // limit(1).unique() returns it and its parent id is copied; when none exists the
                // result is null and the parent id stays at its default.
                SceneInfoEntity oldScene = ValreRixAppManager.instance().getDbManager().getSceneInfoDao().queryBuilder()
                        .where(SceneInfoEntityDao.Properties.FamilyId.eq(familyId), SceneInfoEntityDao.Properties.Uid.eq(sceneInfo.entityId),
                                SceneInfoEntityDao.Properties.SceneId.eq(sceneInfo.sceneId))
                        .limit(1).unique();
                if (oldScene != null) {
                    sceneInfo.setParentId(oldScene.parentId);
                }
                EventBus.getDefault().post(new SimpleRequest(null)); // the scene list again, as after an edit
                // The refresh event is posted before the activity check, so the refresh is
                // requested even when the screen has already closed.
                SceneGlobalTemplateActivity activity = getActivity();
                if (activity == null) {
                    return;
                } else {
                    activity.finish();
                }
            }
        });
    }

}
