/*
 * Runs the scene add and edit screen: it reads scene conditions and actions from the local
 * greenDAO tables, filters and sorts them on background schedulers, and hands the lists to the
 * view on the main thread. Adds, edits and deletions go to the home controller as socket requests
 * through SmartHomeSocketManager, with each reply handled in an OnResponseListener that updates
 * local rows, posts EventBus events or refreshes the view. EventBus subscribers turn incoming
 * scene notifications into CodedResponse updates for the view. Two icon loaders, one encrypted
 * over HTTP, fill the icon picker. Every callback fetches the activity again and stops when it is
 * null, because replies can arrive after the screen is gone.
 */
package com.valrerix.smarthome.presenter.scenes;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.SceneActionUpdatedEvent;
import com.valrerix.smarthome.event.SceneCondUpdatedEvent;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneActionEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.GetDefaultIconListRequest;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneActionEntity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.IconListResult;
import com.valrerix.smarthome.socket.entity.nano.AddSceneResponse;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.scenes.SceneAddActivity;
import com.valrerix.smarthome.ui.scenes.SceneExecuteTaskActivity;
import com.valrerix.smarthome.utils.AESUtils;
import com.valrerix.smarthome.utils.ByteUtils;

import app.text.StringUtils2;
import app.socket.response.DeleteSceneActionResponseMessage;
import app.socket.response.DeleteSceneCondResponseMessage;
import app.socket.response.ModifySceneActionResponseMessage;
import app.socket.response.ModifySceneResponseMessage;
import app.socket.response.AddSceneResponseMessage;
import app.socket.response.DeleteSceneActionMultipleReadResponse;
import app.socket.request.ModifySceneActionMessage;
import app.socket.request.ModifySceneMessage;
import app.socket.request.AddSceneMessage;
import app.socket.request.DeleteSceneActionMultipleMessage;
import app.socket.request.DeleteSceneActionMessage;
import app.socket.request.DeleteSceneCondMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.util.ByteCodec;
import app.event.ApplianceEntityHolder;
import app.event.SimpleRequest;
import app.event.MessageHolder;
import app.event.SceneActionAddedEvent;
import app.event.SceneActionDeletedEvent;
import app.event.SceneActionInfoChangedEvent;
import app.event.LongHolder;
import app.event.SceneInfoChangedEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import app.model.group.IconItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

/**
 * The presenter keeps no fields of its own apart from the constant tag. The user ID and family ID
 * come from UserPrefs at each call, and subscriptions are tracked by string keys through
 * addDisposable and removeDispose, so running the same load twice only interacts through those
 * keys.
 */
public class SceneAddPresenter extends AuthBasePresenter<SceneAddActivity> {

    /**
     * Both icon requests, loadDefaultIcons and fetchIconList, store their subscription under this
     * one key and remove it under the same key when they finish or fail.
     */
    public static final String GET_ICON_TAG = "getIcon";

    public SceneAddPresenter(SceneAddActivity iView) {
        super(iView);
    }

    /**
     * 把颜色值和级别值拼接为一个整型值
     *
     * @param color RGB值
     * @param level 照明级别值
     * @return 整型值
     */
    private int encodeValue(int color, int level) {
        // The value is built in a 4-byte buffer: the three bytes of the color come first, then the level
        // as a single byte, and the array is read back as one int.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        // Only three bytes of color fit ahead of the level, so any bits of color above the low 24
        // cannot take part in the result.
        byteBuffer.put(ByteUtils.intToThreeBytes(color));
        // The cast keeps only the low 8 bits of level; 100 passes through unchanged, but 300 would
        // become 44.
        byteBuffer.put((byte) level);
        byte[] bytes = byteBuffer.array();
        return ByteUtils.bytesToInt(bytes, 0, bytes.length);
    }

    /**
     * 加载本地场景条件
     *
     * @param condType  条件类型
     * @param sceneInfo 场景信息
     */
    public void loadLocalSceneConds(final SceneInfoEntity sceneInfo, final int condType) {
        // The IDs are read once on the calling thread and captured by the subscriber. If the user
        // or family changes while the query runs, the results still belong to the old pair.
        final Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
        final Long currentUid = UserPrefs.getInstance().getUid();
        // The disposable is stored under its own key, separate from the one loadSceneActions uses.
        addDisposable("getLocalSceneCodeList",
                Observable.create(new ObservableOnSubscribe<List<SceneCondEntity>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<SceneCondEntity>> emitter) throws Exception {
                        // The condType argument is matched against the FlowType column, not
                        // against each row's own condType. The per-row type is checked in the loop
                        // below.
                        List<SceneCondEntity> applianceInfoEntityList = queryLocalSceneConds(currentUid, currentFamilyId, sceneInfo.getSceneId(), condType);
                        List<SceneCondEntity> sceneCondEntities = new ArrayList<>();
                        for (SceneCondEntity entity : applianceInfoEntityList) {
                            // Rows are kept only when their target still exists locally. Type 0
                            // needs a device matched by order and status, type 2 needs an
                            // appliance matched by order, and type 4 needs a room matched by
                            // order. Types 3 and 6 are kept with no lookup, and every other type,
                            // including 1 and 5, is dropped.
                            if (entity.condType == 0) {
                                if (getDeviceInfoFromLocal(currentUid, currentFamilyId, entity.order, entity.status) != null) {
                                    sceneCondEntities.add(entity);
                                }
                            } else if (entity.condType == 2) {
                                if (getApplianceInfoFromLocal(currentUid, currentFamilyId, entity.order) != null) {
                                    sceneCondEntities.add(entity);
                                }
                            } else if (entity.condType == 4) {
                                if (getRoomInfoFromLocal(currentUid, currentFamilyId, entity.order) != null) {
                                    sceneCondEntities.add(entity);
                                }
                            } else if (entity.condType == 3) {
                                sceneCondEntities.add(entity);
                            } else if (entity.condType == 6) {
                                sceneCondEntities.add(entity);
                            }
                        }
                        // Collections.sort is stable, so rows that compare as equal keep the order
                        // the query returned them in. The comparator runs its database queries on
                        // every comparison, which means a long list costs several lookups per row.
                        Collections.sort(sceneCondEntities, new Comparator<SceneCondEntity>() {
                            @Override
                            public int compare(SceneCondEntity o1, SceneCondEntity o2) {
                                // These locals shadow the captured IDs and read UserPrefs again on
                                // the worker thread.
                                final Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
                                final Long currentUid = UserPrefs.getInstance().getUid();
                                DeviceInfoDto dto1 = null;
                                DeviceInfoDto dto2 = null;
                                // Only condType 0 and 1 are looked up here. Type 1 rows never
                                // reach the sort, so in practice only device conditions get a dto,
                                // and rooms, appliances and types 3 and 6 all compare as having
                                // none.
                                if (o1.getCondType() == 0) {
                                    DeviceInfoEntity entity = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                                            .where(DeviceInfoEntityDao.Properties.Uid.eq(currentUid), DeviceInfoEntityDao.Properties.FamilyId.eq(currentFamilyId), DeviceInfoEntityDao.Properties.DeviceId.eq(o1.getOrder()), DeviceInfoEntityDao.Properties.SubId.eq(o1.getStatus()))
                                            .build().unique();
                                    if (entity != null) {
                                        dto1 = new DeviceInfoDto(entity);
                                    }
                                } else if (o1.getCondType() == 1) {
                                    SceneInfoEntity entity = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                                            .where(SceneInfoEntityDao.Properties.Uid.eq(currentUid), SceneInfoEntityDao.Properties.FamilyId.eq(currentFamilyId), SceneInfoEntityDao.Properties.SceneId.eq(o1.getOrder()))
                                            .build().unique();
                                    if (entity != null) {
                                        dto1 = new DeviceInfoDto(entity);
                                    }
                                }

                                if (o2.getCondType() == 0) {
                                    DeviceInfoEntity entity = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                                            .where(DeviceInfoEntityDao.Properties.Uid.eq(currentUid), DeviceInfoEntityDao.Properties.FamilyId.eq(currentFamilyId), DeviceInfoEntityDao.Properties.DeviceId.eq(o2.getOrder()), DeviceInfoEntityDao.Properties.SubId.eq(o2.getStatus()))
                                            .build().unique();
                                    if (entity != null) {
                                        dto2 = new DeviceInfoDto(entity);
                                    }
                                } else if (o2.getCondType() == 1) {
                                    SceneInfoEntity entity = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                                            .where(SceneInfoEntityDao.Properties.Uid.eq(currentUid), SceneInfoEntityDao.Properties.FamilyId.eq(currentFamilyId), SceneInfoEntityDao.Properties.SceneId.eq(o2.getOrder()))
                                            .build().unique();
                                    if (entity != null) {
                                        dto2 = new DeviceInfoDto(entity);
                                    }
                                }
                                // Rows with a dto sort ahead of rows without one. Two rows without
                                // one compare equal, so they stay in query order. For example, a
                                // device condition and a type 3 condition give dto1 non-null and
                                // dto2 null, which returns -1.
                                if ((dto1 == null) && (dto2 == null)) {
                                    return 0;
                                }
                                if ((dto1 != null) && (dto2 == null)) {
                                    return -1;
                                }
                                if ((dto1 == null) && (dto2 != null)) {
                                    return 1;
                                }
                                String name1 = dto1.getName();
                                String name2 = dto2.getName();
                                // Within the rows that have a dto, a non-empty name sorts ahead of
                                // an empty or null one, and two empty names compare equal.
                                if (TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
                                    return 0;
                                } else if (!TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
                                    return -1;
                                } else if (TextUtils.isEmpty(name1) && !TextUtils.isEmpty(name2)) {
                                    return 1;
                                }
                                // Both names go through the same StringUtils2.convert call before
                                // the case-insensitive compare, so the order follows the converted
                                // text rather than the raw names.
                                name1 = StringUtils2.convert(name1, "");
                                name2 = StringUtils2.convert(name2, "");
                                return name1.toLowerCase().compareTo(name2.toLowerCase());
                            }
                        });
                        // The list is emitted once and the stream completes. A failure thrown
                        // inside subscribe goes to the stream's error path, and this subscribe
                        // call passes no error consumer.
                        emitter.onNext(sceneCondEntities);
                        emitter.onComplete();
                    }
                })
                        .subscribeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<SceneCondEntity>>() {
                            @Override
                            public void accept(List<SceneCondEntity> sceneInfoEntities) throws Exception {
                                // The result is dropped when the activity has gone by the time the
                                // worker finishes.
                                SceneAddActivity sceneAddActivity = getActivity();
                                if (sceneAddActivity == null) {
                                    return;
                                }
                                sceneAddActivity.showConditions(sceneInfoEntities);
                            }
                        })
        );
    }


    /**
     * These subscribers run on the main thread. Each returns without action when the view is
     * detached; otherwise it wraps the event in a CodedResponse whose code names the kind of
     * change, so that the view's setNeedUpdate can tell the cases apart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneActionAddedEvent(SceneActionAddedEvent event) {
        BaseActivity sceneAddActivity = getActivity();
        if (sceneAddActivity == null) {
            return;
        }
        // The event's notification is added as the payload, so the view receives both the code and
        // the controller's data.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.SCENE_ACTION_ADDED);
        response.add(event.notification);
        sceneAddActivity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneActionDeletedEvent(SceneActionDeletedEvent event) {
        BaseActivity sceneAddActivity = getActivity();
        if (sceneAddActivity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.SCENE_ACTION_DELETED);
        response.add(event.notification);
        sceneAddActivity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneActionInfoChangedEvent(SceneActionInfoChangedEvent event) {
        BaseActivity sceneAddActivity = getActivity();
        if (sceneAddActivity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.SCENE_ACTION_INFO_CHANGED);
        response.add(event.notification);
        sceneAddActivity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneActionUpdatedEvent(SceneActionUpdatedEvent event) {
        BaseActivity sceneAddActivity = getActivity();
        if (sceneAddActivity == null) {
            return;
        }
        // Unlike its neighbours, this handler passes the bare code with no CodedResponse and no
        // payload.
        sceneAddActivity.setNeedUpdate(ProtocolCodes.SCENE_ACTION_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneCondUpdatedEvent(SceneCondUpdatedEvent event) {
        BaseActivity sceneAddActivity = getActivity();
        if (sceneAddActivity == null) {
            return;
        }
        // Posted by deleteSceneCond after a local delete, this turns the local change into a view
        // update that carries no payload.
        sceneAddActivity.setNeedUpdate(new CodedResponse(ProtocolCodes.SCENE_COND_UPDATED));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder event) {
        BaseActivity sceneAddActivity = getActivity();
        if (sceneAddActivity == null) {
            return;
        }
        // The scene ID arrives wrapped in a LongHolder, and its value is the only payload.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.SCENE_DELETED);
        response.add(event.value);
        sceneAddActivity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneInfoChangedEvent(SceneInfoChangedEvent event) {
        BaseActivity sceneAddActivity = getActivity();
        if (sceneAddActivity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.SCENE_INFO_CHANGED);
        response.add(event.notification);
        sceneAddActivity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneUpdateEvent(SceneUpdateEvent event) {
        BaseActivity sceneAddActivity = getActivity();
        if (sceneAddActivity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.SCENE_UPDATED);
        response.add(event.sceneInfo);
        sceneAddActivity.setNeedUpdate(response);
    }

    /**
     * 验证数据并保存
     *
     * @param roomId  空间ID
     * @param actions 动作
     * @param conds   条件
     */
    public void checkAndSaveScene(final Integer category, final String name, final SceneInfoEntity entity, final int roomId, final List<SceneActionInfo> actions, final List<SceneCondInfo> conds) {
        // Only the add path is handled. When an existing entity is passed, the method does nothing
        // after the null check, and edits go through checkAndUpdateScene instead.
        SceneAddActivity sceneAddActivity = getActivity();
        if (sceneAddActivity == null) {
            return;
        }
        if (entity == null) {
            //新增
            Long uid = UserPrefs.getInstance().getUid();
            Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
            // The duplicate check counts scenes of the same user, family and room that carry the
            // trimmed name. name must be non-null because trim is called on it here.
            long count = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder().
                    where(SceneInfoEntityDao.Properties.Uid.eq(uid),
                            SceneInfoEntityDao.Properties.FamilyId.eq(currentFamilyId),
                            SceneInfoEntityDao.Properties.RoomId.eq(roomId),
                            SceneInfoEntityDao.Properties.Name.eq(name.trim()))
                    .count();
            // On a duplicate the toast shows the untrimmed name, and no request is sent.
            if (count > 0) {
                showToast(String.format("已存在\"%s\"场景", name));
                return;
            }
            // The trimmed name is sent, and roomId is passed in the levelId position of
            // sendAddScene.
            sendAddScene(currentFamilyId, category, name.trim(), roomId, actions, conds);
        }
    }

    /**
     * 删除场景条件
     *
     * @param familyId 家庭ID
     * @param sceneId  场景ID
     * @param condId   条件ID
     */
    public void deleteSceneCond(final int familyId, final long sceneId, final long condId) {
        // The condition is removed from the controller first. The local row is deleted only in
        // onSuccess, so a failed or errored request leaves the local table unchanged.
        DeleteSceneCondMessage request = MessageFactory.buildDeleteSceneCond(familyId, sceneId, condId);
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteSceneCondResponseMessage>() {
            @Override
            public void onFailure(DeleteSceneCondResponseMessage response) {
                procFailure(response);
            }

            @Override
            public void onSuccess(final DeleteSceneCondResponseMessage response) {
                final SceneAddActivity sceneAddActivity = getActivity();
                if (sceneAddActivity == null) {
                    return;
                }
                // Rows matching family, scene and condition ID are deleted in bulk through the
                // activity's DAO. With executeDeleteWithoutDetachingEntities, greenDAO leaves any
                // instances already loaded in its identity scope cached, so in-memory objects may
                // still hold the deleted row.
                sceneAddActivity.getSceneCondEntityDao().queryBuilder().where(SceneCondEntityDao.Properties.FamilyId.eq(familyId),
                        SceneCondEntityDao.Properties.SceneId.eq(sceneId),
                        SceneCondEntityDao.Properties.CondId.eq(condId))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                // The event goes back to onSceneCondUpdatedEvent in this presenter, which asks the
                // view to update its conditions.
                EventBus.getDefault().post(new SceneCondUpdatedEvent());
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
     * 统计个数
     *
     * @param uid      用户ID
     * @param familyId 家庭ID
     * @return 返回场景个数
     */
    public int countScenes(final long uid, final int familyId) {
        // The count loads every matching row and takes the list size, and returns 0 when the list
        // is null.
        List<SceneInfoEntity> list = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder().
                where(SceneInfoEntityDao.Properties.Uid.eq(uid),
                        SceneInfoEntityDao.Properties.FamilyId.eq(familyId))
                .list();
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * 保存场景
     *
     * @param familyId 家庭ID
     */
    private void sendAddScene(int familyId, final int category, final String name, final int levelId, List<SceneActionInfo> actions, List<SceneCondInfo> conds) {
        // category, familyId, name, levelId and both lists are handed to MessageFactory in that
        // order. The roomId chosen on screen reaches the request as levelId.
        AddSceneMessage request = MessageFactory.buildAddScene(category, familyId, name, levelId, actions, conds);
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddSceneResponseMessage>() {

            @Override
            public void onFailure(AddSceneResponseMessage response) {
                procFailure(response);
            }

            @Override
            public void onSuccess(AddSceneResponseMessage response) {
                //base返回字段
                final AddSceneResponse addSceneResponse = response.getResponse();
                // 页面操作表现
                final SceneAddActivity sceneAddActivity = (SceneAddActivity) getActivity();
                if (sceneAddActivity == null) {
                    return;
                }
                // Once the add succeeds, the scene list is asked for again (as after an edit) and the screen closes.
                EventBus.getDefault().post(new SimpleRequest(null));
                // The screen closes only after a successful reply. On failure procFailure runs and
                // the screen stays open with what the user entered.
                sceneAddActivity.finish();
            }

        });
    }

    /**
     * 验证数据并保存
     *
     * @param category 场景分类
     * @param name     场景名称
     * @param entity   场景实体
     */
    public void checkAndUpdateScene(final Integer category, final String name, final SceneInfoEntity entity) {
        // entity and category must be non-null, since entity fields are read and category is
        // unboxed below.
        final SceneAddActivity sceneAddActivity = (SceneAddActivity) getActivity();
        if (sceneAddActivity == null) {
            return;
        }
        // The duplicate check uses entity.getSceneType() as the family filter and
        // entity.getStatus() as the room filter, and it excludes the scene itself by sceneId, so
        // keeping the current name never counts as a clash.
        long count = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder().
                where(SceneInfoEntityDao.Properties.FamilyId.eq(entity.getSceneType()),
                        SceneInfoEntityDao.Properties.RoomId.eq(entity.getStatus()),
                        SceneInfoEntityDao.Properties.SceneId.notEq(entity.getSceneId()),
                        SceneInfoEntityDao.Properties.Name.eq(name.trim()))
                .count();
        if (count > 0) {
            showToast(String.format("已存在\"%s\"场景", name));
            return;
        }
        //组装要发送的内容
        int changes = 0;
        // The bits form the changes mask that sendUpdateScene sends: 8 marks a category change and
        // 1 marks a name change. Changing both gives 9, and a name that differs only in
        // surrounding spaces sets no bit.
        if (entity.getCategory() != category.intValue()) {
            changes = changes | 8;
        }
        if (!entity.getName().trim().equals(name.trim())) {
            changes = changes | 1;
        }
        // With no changes the screen closes without any request, so an unchanged edit costs no
        // round trip.
        if (changes == 0) {
            sceneAddActivity.finish();
        } else {
            sendUpdateScene(changes, entity.getSceneId(), category, name);
        }
    }

    /**
     * 修改场景
     *
     * @param changes 掩码，指示修改了哪些字段
     */
    private void sendUpdateScene(final int changes, final long sceneId, final int category, final String name) {
        // The category travels in the SceneInfo delay field. The changes mask tells the receiver
        // which of the set fields to apply.
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setSceneId(sceneId);
        sceneInfo.setSceneName(name);
        sceneInfo.setDelay(category);
        ModifySceneMessage request = MessageFactory.buildModifyScene(changes, sceneInfo);
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifySceneResponseMessage>() {
            @Override
            public void onFailure(ModifySceneResponseMessage response) {
                final SceneAddActivity sceneAddActivity = getActivity();
                if (sceneAddActivity == null) {
                    return;
                }
                // On failure the view restores its displayed name before the failure is reported,
                // so the screen does not keep showing a name the controller rejected.
                sceneAddActivity.refreshSceneName();
                procFailure(response);
            }

            @Override
            public void onSuccess(final ModifySceneResponseMessage response) {
                final SceneAddActivity sceneAddActivity = getActivity();
                if (sceneAddActivity == null) {
                    return;
                }
                // On success the screen stays open. A SimpleRequest whose listener returns true
                // from isNotify is posted for whoever handles it on the bus.
                SimpleRequest request = new SimpleRequest(new OnResponseListener() {
                    @Override
                    public boolean isNotify() {
                        return true;
                    }
                });
                EventBus.getDefault().post(request);
            }
        });
    }

    /**
     * 加载默认图标
     */
    public void loadDefaultIcons(String defaultType) {
        // The icon service is asked for the "scenes" set of the given default type with the fixed
        // third argument "1". The request runs on a new thread and the results are delivered on
        // the main thread.
        ValreRixAppManager.instance().getAppComponent().getIconService().getIconList("scenes", defaultType, "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IconListResult>() {
                    @Override
                    public void onComplete() {
                        removeDispose(GET_ICON_TAG);
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        removeDispose(GET_ICON_TAG);
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is registered under GET_ICON_TAG as soon as it starts,
                        // and both onComplete and onError remove it again and close the loading
                        // dialog.
                        addDisposable(GET_ICON_TAG, d);
                    }

                    @Override
                    public void onNext(@NonNull IconListResult iconListResult) {
                        int error_code = iconListResult.getErrorCode();
                        if (error_code == 0) {
                            SceneAddActivity sceneAddActivity = getActivity();
                            if (sceneAddActivity == null) {
                                return;
                            }
                        }
                    }
                });
    }

    /**
     * 根据动作类型和设备子类型计算场景动作的状态值
     *
     * @param actionEntity 场景动作
     * @param on           是否开启
     * @return 状态值
     */
    public int getActionStatus(SceneActionEntity actionEntity, boolean on) {
        // Switching off always gives 0, because every branch below returns 0 when on is false.
        // Only the on value depends on the action and the device.
        if (actionEntity.getActionType() == 0) {
            DeviceInfoEntity deviceInfoEntity = getDeviceInfoFromLocal(UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), actionEntity.getSubType(), actionEntity.getStatus());
            if (deviceInfoEntity != null) {
                // The branch applies to a type 0 action whose device is found locally by subType
                // and status. subType 3 has three cases, subType 4 always uses 100, and any other
                // subType, or a missing device, falls through to 1.
                if (deviceInfoEntity.subType == 3 || deviceInfoEntity.subType == 4) {
                    if (deviceInfoEntity.subType == 3) {
                        // For subType 3, duration 2 encodes red at level 100 into one int,
                        // duration 1 gives 50, and any other duration gives 501.
                        if (actionEntity.duration == 2) {
                            int value = 0xFF0000;
                            return on ? encodeValue(value, 100) : 0;
                        }
                        if (actionEntity.duration == 1) {
                            return on ? 50 : 0;
                        }
                        return on ? 501 : 0;
                    }
                    return on ? 100 : 0;
                }
            }
        } else if (actionEntity.getActionType() == 5) {
            // Type 5 actions use duration 4 for the encoded red value at level 100 and duration 3
            // for 50. Other durations fall through to 1.
            if (actionEntity.duration == 4) {
                int value = 0xFF0000;
                return on ? encodeValue(value, 100) : 0;
            }
            if (actionEntity.duration == 3) {
                return on ? 50 : 0;
            }
        }
        // Any remaining action type, or any case not matched above, sends 1 for on.
        return on ? 1 : 0;
    }

    /**
     * 发送场景编辑命令
     *
     * @param on           是否开启
     * @param actionEntity 场景动作
     */
    public void sendSceneAction(boolean on, final SceneActionEntity actionEntity) {
        // The entity fields go into differently named wire fields: order becomes level, deviceId
        // becomes duration, duration becomes extra, delay becomes value, time becomes code, and
        // sceneId becomes startTime, as the execute-task page sends it.
        // Keep this mapping if either side changes.
        SceneActionInfo actionInfo = new SceneActionInfo();
        // The computed status goes into the priority field, and the entity's own status goes into
        // status.
        int status = getActionStatus(actionEntity, on);
        actionInfo.setPriority(status);
        actionInfo.setLevel(actionEntity.getOrder());
        actionInfo.setStatus(actionEntity.getStatus());
        actionInfo.setType(actionEntity.getActionType());
        actionInfo.setStartTime(actionEntity.getSceneId());
        actionInfo.setDuration(actionEntity.getDeviceId());
        actionInfo.setExtra(actionEntity.getDuration());
        actionInfo.setValue(actionEntity.getDelay());
        actionInfo.setCode(actionEntity.getTime());
        // The fixed first argument 424 is passed to the factory unchanged along with the info.
        ModifySceneActionMessage request = MessageFactory.buildModifySceneAction(424, actionInfo);
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifySceneActionResponseMessage>() {

            @Override
            public void onFailure(ModifySceneActionResponseMessage response) {
                // On both failure and error, the entity is posted in an ApplianceEntityHolder
                // addressed to SceneExecuteTaskActivity before the local actions are loaded again,
                // so both the execute-task page and this screen can restore the stored state after
                // the on/off toggle.
                EventBus.getDefault().post(new ApplianceEntityHolder(SceneExecuteTaskActivity.class, actionEntity));
                procFailure(response);
                final SceneAddActivity sceneAddActivity = (SceneAddActivity) getActivity();
                if (sceneAddActivity == null) {
                    return;
                }
                // On failure and on error the reload uses the view's flow type.
                int sceneType = sceneAddActivity.getFlowType();
                loadSceneActions(actionEntity.getSceneId(), sceneType);
            }

            @Override
            public void onSuccess(ModifySceneActionResponseMessage response) {
                SceneAddActivity sceneAddActivity = getActivity();
                if (sceneAddActivity == null) {
                    return;
                }
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(SceneExecuteTaskActivity.class, actionEntity));
                procError(e);
                final SceneAddActivity sceneAddActivity = getActivity();
                if (sceneAddActivity == null) {
                    return;
                }
                loadSceneActions(actionEntity.getSceneId(), sceneAddActivity.getFlowType());
            }

            // onStart is left empty here, unlike the other socket requests that call procStart, so
            // this toggle does not trigger the start handling.
            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 加载指定场景，没找到，就返回上一个页面
     *
     * @param sceneId 场景ID
     */
    public void loadSceneOrFinish(final long sceneId) {
        // The lookup runs on a new thread and returns the scene for the current user and family.
        // When unique finds no row, greenDAO returns null, and RxJava 2 does not allow null from
        // map, so the error consumer runs and closes the screen.
        Observable.just(sceneId)
                .subscribeOn(Schedulers.newThread())
                .map(new Function<Long, SceneInfoEntity>() {
                    @Override
                    public SceneInfoEntity apply(Long aLong) throws Exception {
                        final Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
                        final Long currentUid = UserPrefs.getInstance().getUid();
                        SceneInfoEntity sceneInfoEntity = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                                .where(SceneInfoEntityDao.Properties.Uid.eq(currentUid),
                                        SceneInfoEntityDao.Properties.FamilyId.eq(currentFamilyId),
                                        SceneInfoEntityDao.Properties.SceneId.eq(sceneId))
                                .build().unique();
                        return sceneInfoEntity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new
                                   Consumer<SceneInfoEntity>() {
                                       @Override
                                       public void accept(SceneInfoEntity sceneInfoEntity) throws Exception {

                                       }
                                   }, new Consumer<Throwable>() {
                            // The error consumer closes the screen for any failure in the chain,
                            // whether the scene was missing or the query threw.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                BaseActivity activity = (BaseActivity) getActivity();
                                if (activity != null) {
                                    activity.finish();
                                }
                            }
                        }
                );

    }

    /**
     * 加载场景动作
     *
     * @param sceneId   场景ID
     * @param sceneType 流程类型
     */
    public void loadSceneActions(final long sceneId, final int sceneType) {
        // The IDs are captured on the calling thread, as in loadLocalSceneConds.
        final Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
        final Long currentUid = UserPrefs.getInstance().getUid();
        // removeDispose is called for the key before a new subscription is stored under it, so
        // repeated reloads after failed toggles do not pile up entries under the same key.
        removeDispose("getLocalSceneActionList");
        addDisposable("getLocalSceneActionList",
                Observable.create(new ObservableOnSubscribe<List<SceneActionEntity>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<SceneActionEntity>> emitter) throws Exception {
                        AbstractDao sceneActionEntityDao = ValreRixAppManager.instance().getAppComponent().getSceneActionEntityDao();
                        // Rows are matched by user, family, the given flow type and scene.
                        List<SceneActionEntity> applianceInfoEntityList = (List<SceneActionEntity>) sceneActionEntityDao.queryBuilder()
                                .where(SceneActionEntityDao.Properties.Uid.eq(currentUid),
                                        SceneActionEntityDao.Properties.FamilyId.eq(currentFamilyId),
                                        SceneActionEntityDao.Properties.FlowType.eq(sceneType),
                                        SceneActionEntityDao.Properties.SceneId.eq(sceneId))
                                .list();
                        List<SceneActionEntity> sceneActionEntities = new ArrayList<>();
                        // An action is kept only when its target still exists locally. Type 0
                        // needs a device matched by subType and status, type 1 needs a scene
                        // matched by deviceId, type 5 needs a group matched by subType, and type 2
                        // needs an appliance matched by subType. Every other type is dropped.
                        for (SceneActionEntity entity : applianceInfoEntityList) {
                            if (entity.actionType == 0) {
                                if (getDeviceInfoFromLocal(currentUid, currentFamilyId, entity.subType, entity.status) != null) {
                                    sceneActionEntities.add(entity);
                                }
                            } else if (entity.actionType == 1) {
                                if (getSceneInfoFormLocal(currentUid, currentFamilyId, entity.deviceId) != null) {
                                    sceneActionEntities.add(entity);
                                }
                            } else if (entity.actionType == 5) {
                                if (getGroupInfoFormLocal(currentUid, currentFamilyId, entity.subType) != null) {
                                    sceneActionEntities.add(entity);
                                }
                            } else if (entity.actionType == 2) {
                                if (getApplianceInfoFromLocal(currentUid, currentFamilyId, entity.subType) != null) {
                                    sceneActionEntities.add(entity);
                                }
                            }
                        }
                        // Actions are ordered by their time field in ascending order. For example,
                        // times 30, 5 and 12 come out as 5, 12, 30, and equal times keep query
                        // order because the sort is stable.
                        Collections.sort(sceneActionEntities, new Comparator<SceneActionEntity>() {
                            @Override
                            public int compare(SceneActionEntity o1, SceneActionEntity o2) {
                                return Integer.valueOf(o1.time).compareTo(o2.time);
                            }
                        });
                        emitter.onNext(sceneActionEntities);
                        emitter.onComplete();
                    }
                })
                        .subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<SceneActionEntity>>() {
                            @Override
                            public void accept(List<SceneActionEntity> sceneInfoEntities) throws Exception {
                                // The list reaches the view only while the activity exists. This
                                // load runs on Schedulers.single(), while the conditions load runs
                                // on the app's work scheduler.
                                SceneAddActivity sceneAddActivity = getActivity();
                                if (sceneAddActivity == null) {
                                    return;
                                }
                                sceneAddActivity.showActions(sceneInfoEntities);
                            }
                        })
        );
    }

    /**
     * 发送场景命令
     *
     * @param familyId 家庭ID
     * @param sceneId  场景ID
     * @param actionId 动作ID
     */
    public void sendSceneCommand(int familyId, final long sceneId, final long actionId) {
        // The request built here is a scene-action delete for the given family, scene and action
        // IDs.
        DeleteSceneActionMessage request = MessageFactory.buildDeleteSceneAction(familyId, sceneId, actionId);
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteSceneActionResponseMessage>() {

            @Override
            public void onFailure(DeleteSceneActionResponseMessage response) {
                procFailure(response);
            }

            @Override
            public void onSuccess(DeleteSceneActionResponseMessage response) {
                SceneAddActivity sceneAddActivity = (SceneAddActivity) getActivity();
                if (sceneAddActivity == null) {
                    return;
                }
                // Only after the controller confirms does the view drop the action by its ID. This
                // path does not touch the local table itself.
                sceneAddActivity.removeAction(actionId);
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
     * 发送场景动作列表
     *
     * @param familyId       家庭ID
     * @param actionEntities 场景动作
     */
    public void saveSceneActions(long familyId, List<SceneActionEntity> actionEntities) {
        // The whole entity list goes into one multi-action message for the family. The success
        // handler only checks the activity, so the screen's own state is not changed by this call.
        DeleteSceneActionMultipleMessage request = MessageFactory.buildDeleteSceneActionMultiple(familyId, actionEntities);
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteSceneActionMultipleReadResponse>() {

            @Override
            public void onFailure(DeleteSceneActionMultipleReadResponse response) {
                procFailure(response);
            }

            @Override
            public void onSuccess(DeleteSceneActionMultipleReadResponse response) {
                final SceneAddActivity sceneAddActivity = (SceneAddActivity) getActivity();
                if (sceneAddActivity == null) {
                    return;
                }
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
     * 同步场景动作，成功后重新加载场景动作
     */
    public void syncScene(int familyId, final SceneInfoEntity sceneInfoEntity, final int flowType) {
        // The flowType chooses which action flow is synced and then reloaded.
        final SceneAddActivity sceneAddActivity = getActivity();
        if (sceneAddActivity == null) {
            return;
        }
        // With no scene yet, there is nothing on the controller to sync, so the view gets an empty
        // list straight away.
        if (sceneInfoEntity == null) {
            sceneAddActivity.showActions(new ArrayList<SceneActionEntity>());
            return;
        }
        // The sync itself runs in the app-level presenter. This listener returns false from
        // isNotify and only reacts to the outcome.
        ValreRixAppManager.instance().getPresenter().syncSceneActions(familyId, sceneInfoEntity.getSceneId(), flowType, new OnResponseListener() {
            @Override
            public void onComplete() {
                super.onComplete();
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
                final SceneAddActivity sceneAddActivity = getActivity();
            }

            @Override
            public void onFailure(Message response) {
                procFailure(response);
                final SceneAddActivity sceneAddActivity = getActivity();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Message response) {
                final SceneAddActivity sceneAddActivity = getActivity();
                if (sceneAddActivity == null) {
                    return;
                }
                // A successful sync reloads the local table with the same scene and flowType, so
                // the view shows what the sync wrote.
                loadSceneActions(sceneInfoEntity.getSceneId(), flowType);
            }

            @Override
            public boolean isNotify() {
                return false;
            }

        });

    }

    /**
     * 同步场景条件，成功后重新加载场景条件
     *
     * @param sceneInfoEntity 场景信息
     */
    public void stopScene(final SceneInfoEntity sceneInfoEntity, final int flowType) {
        // Despite its name, this method syncs the scene's conditions and then reloads them. It
        // follows the same steps as syncScene, but for conditions.
        final SceneAddActivity sceneAddActivity = getActivity();
        if (sceneAddActivity == null) {
            return;
        }
        if (sceneInfoEntity == null) {
            sceneAddActivity.showConditions(new ArrayList<SceneCondEntity>());
            return;
        }
        // The family comes from UserPrefs here, not from a parameter as in syncScene.
        final Integer currentFamilyId = UserPrefs.getInstance().getFamilyId();
        ValreRixAppManager.instance().getPresenter().syncSceneConds(currentFamilyId, sceneInfoEntity.getSceneId(), flowType, new OnResponseListener() {
            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onFailure(Message response) {
                procFailure(response);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Message response) {
                // flowType is passed as condType, and loadLocalSceneConds matches it against the
                // FlowType column.
                loadLocalSceneConds(sceneInfoEntity, flowType);
            }

            @Override
            public boolean isNotify() {
                return false;
            }

        });

    }

    /**
     * Icons are fetched through an encrypted HTTP request: a JSON request is wrapped in the common
     * body, the whole body is encrypted with AES/CBC and a new IV, and the encrypted response is
     * decrypted and parsed into one option group for the view. It returns at once when the
     * activity is gone, before any request is built.
     */
    public void fetchIconList(String iconType, String lang) {
        final SceneAddActivity sceneAddActivity = getActivity();
        if (sceneAddActivity == null) {
            return;
        }
        // The outer request names the command in clear text and carries the encrypted body. The
        // inner GetDefaultIconListRequest is serialized to JSON and placed inside the common body
        // before encryption.
        HttpCommonDataRequest dataRequest = new HttpCommonDataRequest();
        dataRequest.setCmd("IconListRequest");
        HttpCommonBodyRequest commonBodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        // Theme type is fixed at "1"; the language and icon type come from the caller.
        GetDefaultIconListRequest request = new GetDefaultIconListRequest();
        request.setLang(lang);
        request.setTheme_type("1");
        request.setType(iconType);
        commonBodyRequest.setRequest(new Gson().toJson(request));
        // A new 16-character IV is made for each request, which matches the 16-byte block size of
        // AES in CBC mode.
        String iv = AppConstant.generateRandomAlphanumeric16();
        String json = new Gson().toJson(commonBodyRequest);
        // 请求体：IV + Base64(加密后的内容)
        String encryptedBase64 = Base64.encodeToString(ByteCodec.toBytes(AESUtils.encryptWithIv(json, "YOUR_16_BYTE_KEY", iv, "AES/CBC/PKCS5Padding")), Base64.DEFAULT);
        // The IV is sent in clear ahead of the Base64 text, so the receiver can split off the
        // first 16 characters to decrypt the rest. Base64.DEFAULT inserts line breaks into long
        // output, and they become part of the body.
        dataRequest.setBody(iv + encryptedBase64);
        sceneAddActivity.getSceneTaskHelper().post(dataRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onComplete() {
                        removeDispose(GET_ICON_TAG);
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        removeDispose(GET_ICON_TAG);
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(GET_ICON_TAG, d);

                    }

                    @Override
                    public void onNext(@NonNull HttpCommonBodyResponse response) {
                        // A non-zero outer error code is ignored without any message. Only the
                        // inner result's error code leads to the failure message below.
                        int error_code = response.getError_code();
                        if (error_code == 0) {
                            String bodyStr = response.getBody();
                            // The body is decrypted by WeatherRepository before the JSON is
                            // parsed, so the response must use the scheme that repository expects.
                            bodyStr = WeatherRepository.getInstance().decryptResponse(bodyStr);
                            IconListResult iconListResult = new Gson().fromJson(bodyStr, IconListResult.class);
                            if (iconListResult.getErrorCode() == 0) {
                                SceneAddActivity sceneAddActivity = getActivity();
                                if (sceneAddActivity == null) {
                                    return;
                                }
                                // All icons go into a single inner list, and each item carries the
                                // result's shared prefix, so the view receives one option group.
                                List<List<IconItem>> iconList = new ArrayList<>();
                                List<IconListResult.IconsBean> allIcons = iconListResult.getIcons();
                                // subList from 0 to size covers the whole list, so every returned
                                // icon is shown.
                                List<IconListResult.IconsBean> icons = allIcons.subList(0, allIcons.size());
                                List<IconItem> items = new ArrayList<>();
                                for (IconListResult.IconsBean iconItem : icons) {
                                    items.add(new IconItem(iconListResult.getPrefix(), iconItem));
                                }
                                iconList.add(items);
                                sceneAddActivity.setOptionGroups(iconList);
                            } else {
                                // Only an inner error reaches the user, posted as a MessageHolder
                                // on the bus instead of being shown on the view directly.
                                EventBus.getDefault().post(new MessageHolder("请求数据失败，请重试"));
                            }
                        }
                    }
                });


    }

    /**
     * 查询本地场景条件
     *
     * @param currentUid      用户ID
     * @param currentFamilyId 家庭ID
     * @param sceneId         场景ID
     * @param condType        条件类型
     * @return 场景条件列表
     */
    public List<SceneCondEntity> queryLocalSceneConds(long currentUid, int currentFamilyId, long sceneId, int condType) {
        // The condType argument is matched against the FlowType column. Rows of every per-row
        // condType come back, and the caller filters them by type.
        SceneCondEntityDao sceneCondEntityDao = ValreRixAppManager.instance().getAppComponent().getSceneCondEntityDao();
        List<SceneCondEntity> applianceInfoEntityList = sceneCondEntityDao.queryBuilder()
                .where(SceneCondEntityDao.Properties.Uid.eq(currentUid),
                        SceneCondEntityDao.Properties.FamilyId.eq(currentFamilyId),
                        SceneCondEntityDao.Properties.FlowType.eq(condType),
                        SceneCondEntityDao.Properties.SceneId.eq(sceneId))
                .list();
        return applianceInfoEntityList;
    }

}
