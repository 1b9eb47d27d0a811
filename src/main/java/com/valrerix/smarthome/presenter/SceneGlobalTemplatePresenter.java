/*
 * Presenter for the scene-template screen. It builds pickable lists of devices, appliances, scenes
 * and groups for the current user and family from local greenDAO tables, either flat or grouped by
 * room. It also sends socket requests that re-bind an appliance or add a scene, and it loads an
 * icon list over AES-encrypted HTTP. Database reads run on the app's DB scheduler, and their
 * results reach the activity on the main thread. Callbacks that use the activity re-fetch it
 * through getActivity() and stop when it is null. EventBus subscribers turn device and scene
 * changes into update flags on the activity.
 */
package com.valrerix.smarthome.presenter;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.valrerix.smarthome.adapter.groups.ChildEntity;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceAddUpdatedEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.SceneCondTaskAddedSuccessEvent;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceAttrEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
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
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.ApplianceInfoChangedNotificationMessage;
import com.valrerix.smarthome.ui.scenes.SceneGlobalTemplateActivity;
import com.valrerix.smarthome.ui.scenes.SceneListActivity;
import com.valrerix.smarthome.utils.AESUtils;
import com.valrerix.smarthome.utils.Tools;

import app.text.StringUtils2;
import app.socket.response.ModifyApplianceResponseMessage;
import app.socket.response.AddSceneResponseMessage;
import app.socket.request.ModifyApplianceMessage;
import app.socket.request.AddSceneMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.util.ByteCodec;
import app.event.MessageHolder;
import app.event.LongHolder;
import app.event.ApplianceInfoChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.ValueEvent;
import app.event.DeviceInfoChangedEvent;
import app.model.group.IconItem;
import app.prefs.UserPrefs;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;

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

public class SceneGlobalTemplatePresenter extends AuthBasePresenter<SceneGlobalTemplateActivity> {
    /**
     * Key under which the icon request's Disposable is registered with addDisposable; onError and
     * onComplete remove it with the same key, so both names must stay in step.
     */
    public static final String TAG_GET_ICON = "getIcon";

    public SceneGlobalTemplatePresenter(SceneGlobalTemplateActivity activity) {
        super(activity);
    }


    /**
     * Sends a modify-appliance request with modify type 2 that links applianceId to deviceId for
     * the stored row entity.getId(); lifecycle and failure callbacks go straight to the base
     * presenter's proc* helpers. entity must be non-null, because its id is read here and again
     * inside onSuccess.
     */
    public void modifyAppliance(int applianceId, int deviceId, int style, ApplianceInfoEntity entity) {
        final ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setModifyType(2);
        request.setApplianceId(applianceId);
        request.setDeviceId(deviceId);
        request.setId(entity.getId());

        ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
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
            public void onSuccess(ModifyApplianceResponseMessage message) {
                // If the screen is already gone, the local notification below is not built and
                // nothing is finished.
                final SceneGlobalTemplateActivity activity = getActivity();
                if (activity == null) return;

                // Builds an appliance-changed notification carrying the same modify type, id,
                // applianceId and deviceId as the confirmed request, and hands it to the socket
                // manager's executor, so local handlers see the change without waiting for a
                // server push.
                ApplianceInfoChangedNotificationMessage notificationMessage = new ApplianceInfoChangedNotificationMessage();
                ApplianceInfoChangedNotification notification = new ApplianceInfoChangedNotification();
                notification.setModifyType(2);
                notification.setId(entity.getId());
                notification.setApplianceId(applianceId);
                notification.setDeviceId(deviceId);
                notificationMessage.setBody(notification);
                notificationMessage.setCommandId(Integer.valueOf(1083));
                SmartHomeSocketManager.getInstance().runOnExecutor(notificationMessage);

                // The screen closes only after the notification has been handed off.
                activity.finish();
            }

            @Override
            public void onFailure(ModifyApplianceResponseMessage o) {
                procFailure(o);
            }
        });
    }

    /**
     * Returns a flat list for the device picker, sorted by title. Entries are produced only when
     * sceneId is 1 and type is 1; any other combination returns an empty list. In that case it
     * takes visible device rows of types 3, 1, 5 and 4 whose reportTime is 0, filters them by the
     * alias of their DeviceEntity, and then appends appliances of types 1, 32 and 33.
     */
    public List<DeviceInfoDto> getSelectableDevices(int sceneId, int type, SceneInfoEntity sceneInfoEntity, ApplianceInfoEntity applianceInfoEntity, DeviceInfoDto deviceInfoDto, int position, boolean defaultVisible, int hyIrDeviceArchId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();

        List<DeviceInfoDto> list = new ArrayList<>();
        if (sceneId == 1) {
            AbstractDao aDao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
            List<DeviceInfoEntity> device = new ArrayList<>();
            if (type == 1) {
                device = aDao.queryBuilder().where(DeviceInfoEntityDao.Properties.Uid.eq(uid),
                        DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.hidden.eq(0),
                        DeviceInfoEntityDao.Properties.Type.in(3, 1, 5, 4))
                        .build().list();
                for (DeviceInfoEntity deviceInfoEntity : device) {
                    // Devices with a non-zero reportTime are dropped entirely.
                    if (deviceInfoEntity.getReportTime() == 0) {
                        // Only the first DeviceEntity row's alias drives the filtering below. A
                        // device with no DeviceEntity rows is kept without any alias check.
                        List<DeviceEntity> deviceEntities = queryDeviceEntities(uid, familyId, deviceInfoEntity.deviceId);
                        if (deviceEntities != null && deviceEntities.size() > 0) {
                            // isExcludedDevice runs the same query again and returns true only for
                            // alias "H307-UK-DM10"; such devices are kept only when subId is not
                            // 2.
                            if (isExcludedDevice(deviceInfoEntity)) {
                                if (deviceInfoEntity.subId != 2) {
                                    list.add(new DeviceInfoDto(deviceInfoEntity));
                                }
                            } else {
                                // Alias "H407-US-ST00" is always dropped. "H151-WFS-LICW" is
                                // dropped only when subType is 3. Example: subType 3 with that
                                // alias falls into the empty branch and is skipped, while subType
                                // 1 with the same alias is added.
                                if (!deviceEntities.get(0).getAlias().equals("H407-US-ST00")) {
                                    if (deviceInfoEntity.getSubType() == 3 && deviceEntities.get(0).getAlias().equals("H151-WFS-LICW")) {
                                    } else {
                                        list.add(new DeviceInfoDto(deviceInfoEntity));
                                    }
                                }
                            }
                        } else {
                            list.add(new DeviceInfoDto(deviceInfoEntity));
                        }
                    }
                }
            }
            if (type == 1) {
                // Appliances are added without any reportTime or alias filter.
                List<ApplianceInfoEntity> applianceInfoEntities = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder().where(ApplianceInfoEntityDao.Properties.Uid.eq(uid),
                        ApplianceInfoEntityDao.Properties.ApplianceType.in(1, 32, 33), ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId)
                ).build().list();


                for (ApplianceInfoEntity entity : applianceInfoEntities) {
                    list.add(new DeviceInfoDto(entity));
                }
            }
        }
        // Titles are first passed through Tools.normalizeText. Empty titles sort after non-empty
        // ones, and two empty titles compare equal; since Collections.sort is stable, they keep
        // their query order. Non-empty titles compare by the lower-cased StringUtils2.toSortKey.
        // Example: the titles "Lamp" and "" sort as "Lamp" first.
        Collections.sort(list, new Comparator<DeviceInfoDto>() {
            @Override
            public int compare(DeviceInfoDto o1, DeviceInfoDto o2) {
                String title1 = Tools.normalizeText(o1.getTitle());
                String title2 = Tools.normalizeText(o2.getTitle());
                if (TextUtils.isEmpty(title1) && TextUtils.isEmpty(title2)) {
                    return 0;
                } else if (!TextUtils.isEmpty(title1) && TextUtils.isEmpty(title2)) {
                    return -1;
                } else if (TextUtils.isEmpty(title1) && !TextUtils.isEmpty(title2)) {
                    return 1;
                } else {
                    String key1 = StringUtils2.toSortKey(title1, "");
                    String key2 = StringUtils2.toSortKey(title2, "");
                    return key1.toLowerCase().compareTo(key2.toLowerCase());
                }
            }
        });

        return list;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        SceneGlobalTemplateActivity activity = getActivity();
        if (activity == null) return;

        CodedResponse response = new CodedResponse(ProtocolCodes.APPLIANCE_INFO_CHANGED);
        response.add(event.notification);
    }


    /**
     * A device addition only flags the activity with the DEVICE_ADDED code; no payload is passed
     * along.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAddUpdatedEvent(DeviceAddUpdatedEvent event) {

        final SceneGlobalTemplateActivity activity = getActivity();
        if (activity == null) return;

        activity.setNeedUpdate(ProtocolCodes.DEVICE_ADDED);
    }

    /**
     * Unlike an addition, a deletion passes the whole event inside a CodedResponse, so the
     * activity gets the DEVICE_DELETED code together with the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        final SceneGlobalTemplateActivity activity = getActivity();
        if (activity == null) return;

        CodedResponse response = new CodedResponse(ProtocolCodes.DEVICE_DELETED);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent event) {
        SceneGlobalTemplateActivity activity = getActivity();
        if (activity == null) return;

        CodedResponse response = new CodedResponse(ProtocolCodes.DEVICE_DETAIL_CHANGED);
        response.add(event.value);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        SceneGlobalTemplateActivity activity = getActivity();
        if (activity == null) return;

        CodedResponse response = new CodedResponse(ProtocolCodes.DEVICE_INFO_CHANGED);
        response.add(event);
    }

    /**
     * Like an addition, this only flags the DEVICE_UPDATED code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        final SceneGlobalTemplateActivity activity = getActivity();
        if (activity == null) return;

        activity.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
    }

    /**
     * Any successful condition or task addition closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneCondTaskAddedSuccessEvent(SceneCondTaskAddedSuccessEvent event) {
        SceneGlobalTemplateActivity activity = getActivity();
        if (activity == null) return;
        activity.finish();
    }

    /**
     * The holder's value is passed to the activity under the SCENE_DELETED code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder scene) {
        SceneGlobalTemplateActivity activity = getActivity();
        if (activity == null) return;

        CodedResponse response = new CodedResponse(ProtocolCodes.SCENE_DELETED);
        response.add(scene.value);
        activity.setNeedUpdate(response);
    }


    /**
     * Requests the icon list for the given type and language, with theme type "1". The request
     * JSON is wrapped in WeatherRepository's common envelope, encrypted and posted. The reply is
     * decrypted by WeatherRepository.decryptResponse and parsed into IconListResult. All icons are
     * then handed to the activity as one group.
     */
    public void loadIcons(String type, String lang) {
        SceneGlobalTemplateActivity activity = getActivity();
        if (activity == null) return;

        HttpCommonDataRequest requestData = new HttpCommonDataRequest();
        requestData.setCmd("IconListRequest");
        HttpCommonBodyRequest request = WeatherRepository.getInstance().buildCommonRequest();
        GetDefaultIconListRequest getDefaultIconListRequest = new GetDefaultIconListRequest();

        getDefaultIconListRequest.setLang(lang);
        getDefaultIconListRequest.setTheme_type("1");
        getDefaultIconListRequest.setType(type);
        // The inner request is serialized to a JSON string and stored as a field, and the whole
        // envelope is serialized again below, so the inner JSON arrives as a string value.
        request.setRequest(new Gson().toJson(getDefaultIconListRequest));
        String content = new Gson().toJson(request);
        // A fresh random IV on each call makes two identical requests encrypt to different bytes
        // under CBC.
        String iv = AppConstant.generateRandomAlphanumeric16();
        // The AES output passes through ByteCodec.encode and then Base64 with DEFAULT flags, which
        // wraps long output across lines and ends it with a newline.
        content = Base64.encodeToString(ByteCodec.encode(AESUtils.encryptWithIv(content, "YOUR_AES_KEY_16B", iv, "AES/CBC/PKCS5Padding")), Base64.DEFAULT);
        // the IV is sent in front of the encrypted body
        requestData.setBody(iv + content);

        // The network call runs on a new thread, and the Observer callbacks run on the main
        // thread.
        activity.getRepository().postCommonData(requestData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registering the Disposable lets the base presenter dispose an unfinished
                        // request.
                        addDisposable(TAG_GET_ICON, d);
                    }

                    @Override
                    public void onNext(@NonNull HttpCommonBodyResponse response) {
                        // Two error codes are checked. A non-zero transport code skips everything
                        // silently, and onComplete still dismisses the loading dialog. A non-zero
                        // inner code posts the failure message.
                        if (response.getError_code() == 0) {
                            String body = response.getBody();
                            String json = WeatherRepository.getInstance().decryptResponse(body);
                            IconListResult tmpResult = new Gson().fromJson(json, IconListResult.class);
                            if (tmpResult.getErrorCode() == 0) {
                                SceneGlobalTemplateActivity ac = getActivity();
                                if (ac == null) return;
                                List<List<IconItem>> iconList = new ArrayList<>();

                                // The sub-list runs from 0 to size, so it covers every returned
                                // icon.
                                List<IconListResult.IconsBean> tmp2 = tmpResult.getIcons().subList(0, tmpResult.getIcons().size());
                                List<IconItem> data1 = new ArrayList<>();
                                for (IconListResult.IconsBean bean : tmp2) {
                                    // Every IconItem shares the response's common prefix together
                                    // with its own bean.
                                    data1.add(new IconItem(tmpResult.getPrefix(), bean));
                                }

                                // All icons go into a single inner list, so setChildDevices always
                                // receives exactly one group here.
                                iconList.add(data1);
                                ac.setChildDevices(iconList);
                            } else {
                                EventBus.getDefault().post(new MessageHolder("请求数据失败，请重试"));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // In RxJava, onError and onComplete are mutually exclusive, so both repeat
                        // the cleanup: removing the disposable and dismissing the loading dialog.
                        EventBus.getDefault().post(new MessageHolder("请求数据失败，请重试"));
                        removeDispose(TAG_GET_ICON);
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        removeDispose(TAG_GET_ICON);
                        cancelLoadingDialog();
                    }
                });

    }

    /**
     * Runs getSelectableDevices off the main thread and shows the result. An empty list shows the
     * empty view, and any other list goes to updateSelectedDevices. Any exception from the query
     * closes the screen instead of showing an error.
     */
    public void loadDevices(int sceneId, int type, SceneInfoEntity sceneInfoEntity, ApplianceInfoEntity applianceInfoEntity, DeviceInfoDto deviceInfoDto, int position, boolean defaultVisible, boolean isFavoriteDevice, int hyIrDeviceArchId) {
        // The arguments are boxed into one Object[] at call time. observeOn moves the flatMap onto
        // the DB scheduler, so the greenDAO queries never run on the caller's thread.
        Observable
                .just(new Object[]{sceneId,
                        type, sceneInfoEntity, applianceInfoEntity, deviceInfoDto, position, defaultVisible, hyIrDeviceArchId})
                .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .flatMap(new Function<Object[], ObservableSource<List<DeviceInfoDto>>>() {
                    @Override
                    public ObservableSource<List<DeviceInfoDto>> apply(Object[] args) throws Exception {
                        // Array slots must match the construction above: 0 sceneId, 1 type, 2
                        // scene, 3 appliance, 4 dto, 5 position, 6 defaultVisible, 7
                        // hyIrDeviceArchId.
                        int a1 = (int) args[0];
                        int a2 = (int) args[1];
                        SceneInfoEntity a3 = args[2] != null ? (SceneInfoEntity) args[2] : null;
                        ApplianceInfoEntity a4 = args[3] != null ? (ApplianceInfoEntity) args[3] : null;
                        DeviceInfoDto a5 = args[4] != null ? (DeviceInfoDto) args[4] : null;
                        int a6 = args[5] != null ? (int) args[5] : -1;
                        boolean a7 = args[6] != null ? (boolean) args[6] : false;
                        int a8 = args[7] != null ? (int) args[7] : -1;
                        return Observable.just(getSelectableDevices(a1, a2, a3, a4, a5, a6, a7, a8));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DeviceInfoDto>>() {
                    @Override
                    public void accept(List<DeviceInfoDto> selectedDevices) throws Exception {
                        SceneGlobalTemplateActivity activity = getActivity();
                        if (activity == null) return;

                        if (selectedDevices.isEmpty()) {
                            activity.showEmptyView();
                        } else {
                            activity.updateSelectedDevices(selectedDevices);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SceneGlobalTemplateActivity activity = getActivity();
                        if (activity == null) return;
                        activity.finish();
                    }
                });
    }

    /**
     * 获取户型数据
     */
    public void loadFloors() {
        // Reads the floor rows for the current user and family on the DB scheduler, ordered by
        // SortIndex ascending, and emits them on the main thread. procStart runs on subscribe, and
        // procComplete runs on both completion and error.
        Observable
                .generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
                    @Override
                    public void accept(Emitter<List<SortFloorInfoEntity>> emitter) throws Exception {
                        Long uid = UserPrefs.getInstance().getUid();
                        Integer familyId = UserPrefs.getInstance().getFamilyId();

                        AbstractDao abstractDao = ValreRixAppManager.instance().getAppComponent().getSortFloorInfoEntityDao();
                        List<SortFloorInfoEntity> floorInfoEntityList = (List<SortFloorInfoEntity>) abstractDao.queryBuilder()
                                .where(SortFloorInfoEntityDao.Properties.Uid.eq(uid),
                                        SortFloorInfoEntityDao.Properties.FamilyId.eq(familyId))
                                .orderAsc(SortFloorInfoEntityDao.Properties.SortIndex)
                                .build().list();

                        // Observable.generate calls its generator again until it completes, so
                        // onComplete right after the single onNext makes it emit exactly one list.
                        // A null result becomes an empty list because RxJava 2 rejects null items.
                        emitter.onNext(floorInfoEntityList == null ? new ArrayList<SortFloorInfoEntity>() : floorInfoEntityList);
                        emitter.onComplete();
                    }
                })
                .subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .flatMap(new Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SortFloorInfoEntity>> apply(List<SortFloorInfoEntity> event) throws Exception {
                        return Observable.just(event);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortFloorInfoEntity>>() {
                    @Override
                    public void onComplete() {
                        procComplete();
                    }

                    // Errors end the progress state just like completion, with no message shown.
                    @Override
                    public void onError(Throwable e) {
                        procComplete();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        procStart();
                    }

                    @Override
                    public void onNext(List<SortFloorInfoEntity> sortFloorInfoEntityList) {
                        SceneGlobalTemplateActivity activity = getActivity();
                    }
                });
    }


    /**
     * True only when the device has DeviceEntity rows and the first row's alias is "H307-UK-DM10";
     * devices with no rows count as not excluded.
     */
    private boolean isExcludedDevice(DeviceInfoEntity deviceInfoEntity) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> deviceEntities = queryDeviceEntities(uid, familyId, deviceInfoEntity.deviceId);
        if (deviceEntities == null || deviceEntities.size() == 0)
            return false;
        else if (deviceEntities.get(0).getAlias().equals("H307-UK-DM10"))
            return true;
        else return false;
    }


    @SuppressWarnings("unchecked")
    public List<DeviceEntity> queryDeviceEntities(long uid, int homeId, int deviceId) {
        return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder().where(DeviceEntityDao.Properties.uidProperty.eq(uid),
                DeviceEntityDao.Properties.familyIdProperty.eq(homeId),
                DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId))
                .build().list();
    }

    /**
     * Builds room-grouped candidates for a scene step, chosen by sceneId. Value 1 gives devices
     * plus appliances, with different sets for type 1 and other types. Value 2 gives other active
     * scenes, 4 gives groups, 7 gives type-7 devices, 8 gives type-17 devices not already bound,
     * and 3 gives appliances. Other values produce no rooms. The candidates are sorted by title,
     * placed into ChildEntity rooms, and the rooms are ordered by displayMode.
     */
    public ArrayList<ChildEntity> buildChildEntities(int sceneId, int type, SceneInfoEntity sceneInfoEntity, ApplianceInfoEntity applianceInfoEntity, DeviceInfoDto deviceInfoDto, int position, boolean defaultVisible, int hyIrDeviceArchId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();

        List<DeviceInfoDto> list = new ArrayList<>();
        if (sceneId == 1) {
            AbstractDao aDao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
            List<DeviceInfoEntity> device = new ArrayList<>();
            // list2 holds unique deviceIds of subType 1, 3 or 4 devices, so their attributes can be
            // read in a single IN query.
            List<Integer> list2 = new ArrayList<>();
            if (type == 1) {
                // For type 1 there is no reportTime filter, unlike getSelectableDevices; only
                // alias "H407-US-ST00" is dropped.
                device = aDao.queryBuilder().where(DeviceInfoEntityDao.Properties.Uid.eq(uid),
                        DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.hidden.eq(0),
                        DeviceInfoEntityDao.Properties.Type.in(16, 3, 1, 5, 4, 11, 8, 13, 14))
                        .build().list();
                for (DeviceInfoEntity deviceInfoEntity : device) {
                    List<DeviceEntity> deviceEntities = queryDeviceEntities(uid, familyId, deviceInfoEntity.deviceId);
                    if (deviceEntities != null && deviceEntities.size() > 0) {
                        if (!deviceEntities.get(0).getAlias().equals("H407-US-ST00"))
                            list.add(new DeviceInfoDto(deviceInfoEntity));
                    } else {
                        list.add(new DeviceInfoDto(deviceInfoEntity));
                    }
                }
            } else {
                device = aDao.queryBuilder().where(DeviceInfoEntityDao.Properties.Uid.eq(uid),
                        DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.hidden.eq(0),
                        DeviceInfoEntityDao.Properties.Type.in(18, 8, 1, 3, 4, 5, 6, 9, 10, 11, 12, 13, 19))
                        .build().list();
                // Collects the distinct deviceIds of subType 1, 3 and 4 devices so that their
                // attribute rows can be fetched in the single query below.
                for (DeviceInfoEntity deviceInfoEntity : device) {
                    int deviceId = deviceInfoEntity.getDeviceId();
                    int subType = deviceInfoEntity.getSubType();
                    if (4 == subType || 3 == subType || 1 == subType) {
                        if (!list2.contains(deviceId))
                            list2.add(deviceId);
                    }
                }

                AbstractDao anDao = ValreRixAppManager.instance().getAppComponent().getDeviceAttrEntityDao();
                List<DeviceAttrEntity> deviceAttrs = anDao.queryBuilder().where(DeviceAttrEntityDao.Properties.DeviceId.in(list2)).build().list();
                for (DeviceInfoEntity deviceInfoEntity : device) {
                    int subType = deviceInfoEntity.getSubType();
                    if (4 == subType || 3 == subType) {
                        // The attribute row is found by equality against a probe DeviceAttrEntity
                        // built from the deviceId.
                        int index = deviceAttrs.indexOf(new DeviceAttrEntity(deviceInfoEntity.deviceId));
                        if (index != -1) {
                            DeviceAttrEntity attr = deviceAttrs.get(index);
                            // A subType 3 or 4 device is kept only when its attribute row exists
                            // and temperature is 1. Example: temperature 0, or no row at all,
                            // leaves the device out.
                            if (attr.temperature == 1) {

                                list.add(new DeviceInfoDto(deviceInfoEntity));

                            }
                        }
                    } else if (1 == subType) {
                        {
                            int index = deviceAttrs.indexOf(new DeviceAttrEntity(deviceInfoEntity.deviceId));
                            if (index != -1) {
                                DeviceAttrEntity attr = deviceAttrs.get(index);
                                DeviceInfoDto infoDto = new DeviceInfoDto(deviceInfoEntity);
                                // A subType 1 device is always kept; when an attribute row exists,
                                // its temperature value is copied into pir.
                                infoDto.pir = attr.temperature;
                                list.add(infoDto);
                            } else {
                                list.add(new DeviceInfoDto(deviceInfoEntity));

                            }

                        }
                    } else {
                        list.add(new DeviceInfoDto(deviceInfoEntity));
                    }
                }

                // Appliances of types 9 and 37 are added only for the non-type-1 path.
                List<ApplianceInfoEntity> applianceInfoEntities = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder().where(ApplianceInfoEntityDao.Properties.Uid.eq(uid),
                        ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId),
                        ApplianceInfoEntityDao.Properties.ApplianceType.in(9, 37)
                ).build().list();


                for (ApplianceInfoEntity entity : applianceInfoEntities) {
                    list.add(new DeviceInfoDto(entity));
                }
            }
            // For type 1, the appliance list is appended after the device loop above.
            if (type == 1) {
                List<ApplianceInfoEntity> applianceInfoEntities = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder().where(ApplianceInfoEntityDao.Properties.Uid.eq(uid),
                        ApplianceInfoEntityDao.Properties.ApplianceType.in(18, 1, 2, 7, 3, 4, 5, 8, 6, 32, 33, 35, 36, 9, 39, 239),
                        ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId)
                ).build().list();


                for (ApplianceInfoEntity entity : applianceInfoEntities) {
                    list.add(new DeviceInfoDto(entity));
                }
            }
        } else if (sceneId == 2) {//情景
            AbstractDao aDao = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao();
            // Lists scenes with status 0, leaving out the scene being edited. sceneInfoEntity must
            // therefore be non-null when sceneId is 2.
            List<SceneInfoEntity> scene = aDao.queryBuilder().where(SceneInfoEntityDao.Properties.Uid.eq(uid), SceneInfoEntityDao.Properties.FamilyId.eq(familyId), SceneInfoEntityDao.Properties.Status.eq(0), SceneInfoEntityDao.Properties.SceneId.notEq(sceneInfoEntity.getSceneId()))
                    .build().list();
            for (SceneInfoEntity sceneInfoEntity1 : scene) {
                list.add(new DeviceInfoDto(sceneInfoEntity1));
            }
        } else if (sceneId == 4) {//分组
            AbstractDao aDao = ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao();
            // Groups with status 0 are listed; rows with groupId 0 are left out.
            List<GroupInfoEntity> group = aDao.queryBuilder().where(GroupInfoEntityDao.Properties.Uid.eq(uid), GroupInfoEntityDao.Properties.FamilyId.eq(familyId), GroupInfoEntityDao.Properties.Status.eq(0), GroupInfoEntityDao.Properties.GroupId.notEq(0))
                    .build().list();
            for (GroupInfoEntity groupInfoEntity : group) {
                list.add(new DeviceInfoDto(groupInfoEntity));
            }
        } else if (sceneId == 7) {
            AbstractDao aDao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
            List<DeviceInfoEntity> device = aDao.queryBuilder().where(DeviceInfoEntityDao.Properties.Uid.eq(uid), DeviceInfoEntityDao.Properties.FamilyId.eq(familyId), DeviceInfoEntityDao.Properties.Type.eq(7))
                    .build().list();
            for (DeviceInfoEntity deviceInfoEntity : device) {
                list.add(new DeviceInfoDto(deviceInfoEntity));
            }
        } else if (sceneId == 8) {
            AbstractDao aDao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
            List<DeviceInfoEntity> device = aDao.queryBuilder().where(DeviceInfoEntityDao.Properties.Uid.eq(uid), DeviceInfoEntityDao.Properties.FamilyId.eq(familyId), DeviceInfoEntityDao.Properties.Type.eq(17))
                    .build().list();

            aDao = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao();
            // Appliances with status 1 and a non-zero deviceId mark which type-17 devices are
            // already taken.
            List<ApplianceInfoEntity> appliances = aDao.queryBuilder().where(ApplianceInfoEntityDao.Properties.Uid.eq(uid), ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId), ApplianceInfoEntityDao.Properties.Status.eq(1), ApplianceInfoEntityDao.Properties.DeviceId.notEq(0))
                    .build().list();

            for (DeviceInfoEntity deviceInfoEntity : device) {
                // A device already tied to the passed appliance, or to the passed dto, is always
                // kept so that the current choice stays pickable. deviceInfoDto.deviceInfo must be
                // non-null whenever the dto is given.
                if (applianceInfoEntity != null && applianceInfoEntity.deviceId == deviceInfoEntity.deviceId) {
                    list.add(new DeviceInfoDto(deviceInfoEntity));
                } else {
                    if (deviceInfoDto != null && deviceInfoDto.deviceInfo.deviceId == deviceInfoEntity.deviceId) {
                        list.add(new DeviceInfoDto(deviceInfoEntity));
                    } else {
                        // skip devices already bound to an appliance
                        boolean isContain = false;
                        // A device is hidden once any bound appliance uses it, except that a
                        // type-1 appliance does not count when the device's purpose lacks
                        // "HONYAR". Example: a device bound only to a type-1 appliance with
                        // purpose "X" is kept; if its purpose contains "HONYAR", it is dropped.
                        for (ApplianceInfoEntity entity : appliances) {
                            if (entity.deviceId == deviceInfoEntity.deviceId) {
                                if (entity.type == 1 && !deviceInfoEntity.purpose.contains("HONYAR")) {
                                } else {
                                    isContain = true;
                                    break;
                                }
                            }
                        }
                        if (!isContain) {
                            list.add(new DeviceInfoDto(deviceInfoEntity));
                        }
                    }
                }
            }
        } else if (sceneId == 3) {
            AbstractDao aDao = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao();
            // Same appliance types as the type-1 list for sceneId 1, but without 9.
            List<ApplianceInfoEntity> applianceInfoEntities = aDao.queryBuilder().where(ApplianceInfoEntityDao.Properties.Uid.eq(uid),
                    ApplianceInfoEntityDao.Properties.ApplianceType.in(18, 1, 2, 7, 3, 4, 5, 8, 6, 32, 33, 35, 36, 39, 239),
                    ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId)
            ).build().list();


            for (ApplianceInfoEntity entity : applianceInfoEntities) {
                list.add(new DeviceInfoDto(entity));
            }
        }
        // Same ordering as in getSelectableDevices: titled entries come first and sort by their
        // lower-cased sort key.
        Collections.sort(list, new Comparator<DeviceInfoDto>() {
            @Override
            public int compare(DeviceInfoDto o1, DeviceInfoDto o2) {
                String title1 = Tools.normalizeText(o1.getTitle());
                String title2 = Tools.normalizeText(o2.getTitle());
                if (TextUtils.isEmpty(title1) && TextUtils.isEmpty(title2)) {
                    return 0;
                } else if (!TextUtils.isEmpty(title1) && TextUtils.isEmpty(title2)) {
                    return -1;
                } else if (TextUtils.isEmpty(title1) && !TextUtils.isEmpty(title2)) {
                    return 1;
                } else {
                    String key1 = StringUtils2.toSortKey(title1, "");
                    String key2 = StringUtils2.toSortKey(title2, "");
                    return key1.toLowerCase().compareTo(key2.toLowerCase());
                }
            }
        });

        ArrayList<ChildEntity> childEntityList = new ArrayList<>();

        List<SortRoomInfoEntity> roomList = new ArrayList<>();

        // Room 0 is added when missing, so that entries with roomId 0 still find a room.
        List<SortRoomInfoEntity> rooms1 = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder().where(SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId), SortRoomInfoEntityDao.Properties.Uid.eq(uid)).list();
        if (!rooms1.contains(new SortRoomInfoEntity(0))) {
            rooms1.add(new SortRoomInfoEntity(0));
        }
        // Walks the sorted entries and records each room the first time a qualifying entry lands
        // in it, so rooms keep the order of their first entry. An entry whose room is unknown is
        // reported through recordException and never appears in the result.
        for (DeviceInfoDto dto : list) {
            SortRoomInfoEntity entity = new SortRoomInfoEntity(dto.getRoomId());
            int index = rooms1.indexOf(entity);
            if (index != -1) {
                if (roomList.contains(entity)) {
                    continue;
                }
                if (dto.deviceInfo != null) {
                    // A device counts only if reportTime is 0 or subType is not 1. The same test
                    // is repeated when children are filled, so a room is never added without
                    // children that pass it.
                    if (dto.deviceInfo.reportTime == 0 || dto.deviceInfo.subType != 1) {
                        roomList.add(rooms1.get(index));
                    }
                } else {
                    roomList.add(rooms1.get(index));
                }
            } else {
                BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), new RuntimeException("房间找不到，一定要处理"));
            }
        }

        for (int i = 0; i < roomList.size(); i++) {
            SortRoomInfoEntity roomInfoEntity = roomList.get(i);
            ArrayList<DeviceInfoDto> d3 = new ArrayList<>();
            // When defaultVisible is false, every room is kept. When it is true, only the room
            // whose roomCode equals hyIrDeviceArchId is kept. Example: with defaultVisible true
            // and hyIrDeviceArchId -1, the result is empty.
            if (!defaultVisible || (hyIrDeviceArchId != -1 && hyIrDeviceArchId == roomInfoEntity.roomCode)) {
                childEntityList.add(new ChildEntity(roomInfoEntity, "", false, d3));
            }
        }

        // Children are matched by roomId; because the list is already sorted, each room's children
        // come out in title order.
        for (ChildEntity childEntity : childEntityList) {
            SortRoomInfoEntity roomInfoEntity1 = childEntity.getRoom();
            for (DeviceInfoDto dto : list) {
                if (dto.getRoomId() == roomInfoEntity1.getRoomId()) {
                    if (dto.deviceInfo != null) {
                        if (dto.deviceInfo.reportTime == 0 || dto.deviceInfo.subType != 1) {
                            childEntity.getChildren().add(dto);
                        }
                    } else {
                        childEntity.getChildren().add(dto);
                    }
                }
            }
        }
        // Rooms sort by displayMode ascending, and the stable sort keeps first-seen order among
        // rooms with equal displayMode.
        Collections.sort(childEntityList, new Comparator<ChildEntity>() {
            @Override
            public int compare(ChildEntity o1, ChildEntity o2) {
                return o1.getRoom().displayMode - o2.getRoom().displayMode;
            }
        });
        childEntityList.isEmpty();
        return childEntityList;
    }

    /**
     * Creates a new scene only when sceneInfoEntity is null. The name is trimmed and checked
     * against existing scenes with the same uid, family and floor; a match shows a toast, and
     * otherwise the add request is sent. name and the stored familyId must be non-null.
     */
    public void saveScene(final Integer category, String name, SceneInfoEntity sceneInfoEntity, int floorId, List<SceneActionInfo> sceneActionInfoList, List<SceneCondInfo> sceneCondInfoList) {
        final SceneGlobalTemplateActivity activity = getActivity();
        if (activity == null) return;
        if (sceneInfoEntity == null) {
            Long uid = UserPrefs.getInstance().getUid();
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            long count = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                    .where(SceneInfoEntityDao.Properties.Uid.eq(uid),
                            SceneInfoEntityDao.Properties.FamilyId.eq(familyId.intValue()),
                            SceneInfoEntityDao.Properties.FloorId.eq(floorId),
                            SceneInfoEntityDao.Properties.Name.eq(name.trim())

                    ).count();
            if (count > 0) {
                showToast(String.format("已存在\"%s\"场景", name));
            } else {
                requestAddScene(familyId, category, name.trim(), floorId, sceneActionInfoList, sceneCondInfoList);
            }
        }

    }

    /**
     * Sends the add-scene message. On success it stores the scene locally, using the
     * server-returned timestamp as the sceneId and floorId as the roomId. It then posts
     * SceneUpdateEvent, opens the scene list and closes this screen. Failures go to procFailure.
     */
    private void requestAddScene(int familyId, int category, String name, int floorId, List<SceneActionInfo> sceneActionInfoList, List<SceneCondInfo> sceneCondInfoList) {

        AddSceneMessage message = MessageFactory.buildAddScene(category, familyId, name, floorId, sceneActionInfoList, sceneCondInfoList);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<AddSceneResponseMessage>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(AddSceneResponseMessage message) {
                AddSceneResponse response = message.getResponse();

                SceneInfoEntity entity = new SceneInfoEntity();
                entity.sceneId = response.getTimestamp();
                entity.familyId = familyId;
                entity.uid = UserPrefs.getInstance().getUid();
                entity.name = name;
                entity.category = category;
                entity.roomId = floorId;


                AbstractDao aDao = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao();
                // Looks up any stored row that already has this sceneId for the same family and
                // user.
                SceneInfoEntity scene = (SceneInfoEntity) aDao.queryBuilder()
                        .where(SceneInfoEntityDao.Properties.FamilyId.eq(familyId),
                                SceneInfoEntityDao.Properties.Uid.eq(entity.uid),
                                SceneInfoEntityDao.Properties.SceneId.eq(entity.sceneId))
                        .limit(1).unique();
                // reuse the stored row's id so insertOrReplace overwrites it
                if (scene != null) {
                    // Copying the existing primary key makes insertOrReplace overwrite that row
                    // instead of adding a duplicate.
                    entity.setId(scene.id);
                }
                aDao.insertOrReplace(entity);

                SceneInfo info = new SceneInfo();
                info.setSceneId(response.getTimestamp());
                info.setFamilyId(familyId);
                info.setSceneName(name);
                info.setCategory(category);
                // The event carries only id, family, name and category; floor, actions and
                // conditions are not included.
                EventBus.getDefault().post(new SceneUpdateEvent(info));


                SceneGlobalTemplateActivity activity = getActivity();
                if (activity == null) return;

                // Starting the list and then finishing means the Back button from the list does
                // not return to this screen.
                SceneListActivity.start(activity);
                activity.finish();
            }

            @Override
            public void onFailure(AddSceneResponseMessage responseMessage) {
                procFailure(responseMessage);
            }
        });

    }
}
