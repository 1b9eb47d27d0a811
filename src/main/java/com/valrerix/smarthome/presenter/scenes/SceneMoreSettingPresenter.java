/*
 * Backs the scene detail screen. It reads a scene, its conditions and its actions from the local
 * greenDAO tables for the current uid and family id, filters and sorts the lists on a background
 * scheduler, and hands them to the activity on the main thread. Edits (enabled flag, status, name,
 * action channel) and deletes go out as socket requests through SmartHomeSocketManager. Their
 * callbacks report through the inherited proc* handlers, reload stored rows, or write local rows
 * and then post an EventBus event. The @Subscribe handlers turn those events and others into
 * CodedResponse values for activity.setNeedUpdate. The remote list fetches in sendSceneCommand and
 * requestSceneOperation must succeed before the matching local load runs.
 */
package com.valrerix.smarthome.presenter.scenes;

import android.text.TextUtils;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.SceneActionUpdatedEvent;
import com.valrerix.smarthome.event.SceneCondUpdatedEvent;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneActionEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneActionEntity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.SceneDeletedNotificationMessage;
import com.valrerix.smarthome.ui.scenes.SceneExecuteTaskActivity;
import com.valrerix.smarthome.ui.scenes.SceneMoreSettingActivity;
import com.valrerix.smarthome.ui.scenes.SceneSettingActivity;
import com.valrerix.smarthome.utils.ByteUtils;

import app.socket.response.DeleteSceneCondResponseMessage;
import app.socket.response.ModifySceneActionResponseMessage;
import app.socket.response.DeleteSceneResponseMessage;
import app.socket.response.ModifySceneResponseMessage;
import app.socket.response.DeleteSceneActionResponseMessage;
import app.socket.response.DeleteSceneActionMultipleReadResponse;
import app.client.core.socket.message.request.DeleteSceneMessage;
import app.socket.request.ModifySceneActionMessage;
import app.socket.request.ModifySceneMessage;
import app.socket.request.DeleteSceneActionMultipleMessage;
import app.socket.request.DeleteSceneActionMessage;
import app.socket.request.DeleteSceneCondMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ApplianceEntityHolder;
import app.event.SceneActionAddedEvent;
import app.event.SceneActionDeletedEvent;
import app.event.SceneActionInfoChangedEvent;
import app.event.LongHolder;
import app.event.SimpleRequest;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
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
 * Presenter bound to SceneMoreSettingActivity. getActivity(), the
 * procStart/procComplete/procFailure/procError handlers, the get...FromLocal lookup helpers and
 * the keyed addDisposable/removeDispose registry are inherited, since none of them is declared
 * here.
 */
public class SceneMoreSettingPresenter extends AuthBasePresenter<SceneMoreSettingActivity> {
    public SceneMoreSettingPresenter(SceneMoreSettingActivity activity) {
        super(activity);
    }

    /**
     * A missing row closes the screen instead of drawing an empty one. refreshSceneInfoView runs
     * only after setSceneInfo, so the view draws the entity just found.
     */
    public void loadScene(long sceneId) {
        SceneMoreSettingActivity activity = getActivity();
        if (activity == null) return;
        SceneInfoEntity sceneInfo = findSceneInfo(sceneId);
        if (sceneInfo == null) {
            activity.finish();
            return;
        } else {
            activity.setSceneInfo(sceneInfo);
        }
        activity.refreshSceneInfoView();
    }

    /**
     * Matches uid, family id and scene id together, so a scene with the same id under another
     * family or account is not returned. greenDAO's unique() yields null when no row matches and
     * throws when more than one matches. Both keys are read from UserPrefs on each call, so the
     * result follows whatever family is selected at that moment.
     */
    public SceneInfoEntity findSceneInfo(long sceneId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        SceneInfoEntity sceneInfoEntity = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().
                queryBuilder().
                where(SceneInfoEntityDao.Properties.Uid.eq(uid),
                        SceneInfoEntityDao.Properties.FamilyId.eq(familyId), SceneInfoEntityDao.Properties.SceneId.eq(sceneId)).build().unique();
        return sceneInfoEntity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneActionAddedEvent(SceneActionAddedEvent event) {
        // Runs on the main thread and does nothing once the activity is gone. The event's
        // notification travels as the payload of a CodedResponse tagged CODE_106, and that code is
        // how the activity tells an added action apart from the other changes handled below.
        SceneMoreSettingActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_106);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneActionDeletedEvent(SceneActionDeletedEvent event) {
        // Same pattern as the added-action handler, with the deleted-action notification as
        // payload under CODE_107.
        SceneMoreSettingActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_107);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneActionInfoChangedEvent(SceneActionInfoChangedEvent event) {
        // A changed action's notification is passed on under CODE_108.
        SceneMoreSettingActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_108);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneActionUpdatedEvent(SceneActionUpdatedEvent event) {
        // updateSceneAction posts this event after writing the local rows. The code CODE_104 is
        // passed bare, with no CodedResponse and no payload, because nothing is read from the
        // event.
        SceneMoreSettingActivity activity = getActivity();
        if (activity == null) return;
        activity.setNeedUpdate(ProtocolCodes.CODE_104);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneCondUpdatedEvent(SceneCondUpdatedEvent event) {
        // deleteSceneCondition posts this event after its local delete. The CodedResponse carries
        // CODE_102 and no payload.
        SceneMoreSettingActivity activity = getActivity();
        if (activity == null) return;
        activity.setNeedUpdate(new CodedResponse<>(ProtocolCodes.CODE_102));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder event) {
        // Every LongHolder posted on the bus reaches this handler, whatever its sender. Its value
        // is treated as a deleted scene's id and passed on under CODE_105.
        SceneMoreSettingActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse<Object> objectCodedResponse = new CodedResponse<>(ProtocolCodes.CODE_105);
        objectCodedResponse.add(event.value);
        activity.setNeedUpdate(objectCodedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneUpdateEvent(SceneUpdateEvent event) {
        // The scene info carried by the event is forwarded as the payload under CODE_100.
        SceneMoreSettingActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_100);
        codedResponse.add(event.sceneInfo);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * 场景开关设置
     */
    public void setSceneEnabled(boolean state, final SceneInfoEntity sceneInfo) {
        // The request's SceneInfo carries only the scene id and the enabled flag, with 32 as the
        // first argument to buildModifyScene. On success nothing local changes. On failure or
        // error, the original entity is posted in an ApplianceEntityHolder tagged with this
        // activity class and the result is reported. The scene is then re-read from the database,
        // so the view shows the stored state again and the screen closes if the scene has gone.
        // sceneInfo must be non-null, since its id is read before sending.
        SceneMoreSettingActivity activity = getActivity();
        if (activity == null) return;
        SceneInfo sceneInfo1 = new SceneInfo();
        sceneInfo1.setSceneId(sceneInfo.getSceneId());
        sceneInfo1.setEnabled(state);
        ModifySceneMessage modifySceneMessage = MessageFactory.buildModifyScene(32, sceneInfo1);
        PendingRequest<ModifySceneResponseMessage> pendingRequest = new PendingRequest<>(modifySceneMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifySceneResponseMessage>() {
            @Override
            public void onFailure(ModifySceneResponseMessage responseMessage) {
                SceneMoreSettingActivity activity = getActivity();
                if (activity == null) return;
                ApplianceEntityHolder objectApplianceEntityHolder = new ApplianceEntityHolder(SceneMoreSettingActivity.class, sceneInfo);
                EventBus.getDefault().post(objectApplianceEntityHolder);
                procFailure(responseMessage);
                SceneInfoEntity sceneInfoEntity = findSceneInfo(sceneInfo.sceneId);
                if (sceneInfoEntity == null) {
                    activity.finish();
                    return;
                } else {
                    activity.setSceneInfo(sceneInfoEntity);
                }
                activity.refreshSceneInfoView();
            }

            @Override
            public void onSuccess(ModifySceneResponseMessage responseMessage) {
                SceneMoreSettingActivity activity = getActivity();
                if (activity == null) return;
            }

            @Override
            public void onError(Exception e) {
                SceneMoreSettingActivity activity = getActivity();
                if (activity == null) return;
                ApplianceEntityHolder objectApplianceEntityHolder = new ApplianceEntityHolder(SceneMoreSettingActivity.class, sceneInfo);
                EventBus.getDefault().post(objectApplianceEntityHolder);
                procError(e);
                SceneInfoEntity sceneInfoEntity = findSceneInfo(sceneInfo.sceneId);
                if (sceneInfoEntity == null) {
                    activity.finish();
                    return;
                } else {
                    activity.setSceneInfo(sceneInfoEntity);
                }
                activity.refreshSceneInfoView();
            }
        });
    }

    /**
     * Same request pattern as setSceneEnabled, but it sets the status field and uses a different
     * first argument to buildModifyScene. On failure or error it posts the rollback holder
     * tagged with SceneSettingActivity, not this activity, and it does not reload the view.
     */
    public void setSceneStatus(boolean state, final SceneInfoEntity sceneInfo) {
        // Unlike setSceneEnabled, this method never checks for an activity before sending. Its
        // failure and error callbacks also skip getActivity(), so they post the holder and report
        // even after the screen has closed.
        SceneInfo si = new SceneInfo();
        si.setSceneId(sceneInfo.getSceneId());
        si.setStatus(state ? 1 : 0);
        ModifySceneMessage modifySceneMessage = MessageFactory.buildModifyScene(0x200, si);
        PendingRequest<ModifySceneResponseMessage> pendingRequest = new PendingRequest<>(modifySceneMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifySceneResponseMessage>() {
            @Override
            public void onFailure(ModifySceneResponseMessage responseMessage) {
                ApplianceEntityHolder objectApplianceEntityHolder = new ApplianceEntityHolder(SceneSettingActivity.class, sceneInfo);
                EventBus.getDefault().post(objectApplianceEntityHolder);
                procFailure(responseMessage);
            }

            @Override
            public void onSuccess(ModifySceneResponseMessage responseMessage) {
                SceneMoreSettingActivity activity = getActivity();
                if (activity == null) return;
            }

            @Override
            public void onError(Exception e) {
                ApplianceEntityHolder objectApplianceEntityHolder = new ApplianceEntityHolder(SceneSettingActivity.class, sceneInfo);
                EventBus.getDefault().post(objectApplianceEntityHolder);
                procError(e);
            }
        });
    }

    /**
     * @param sceneName 新的名字
     * @param sceneId   场景ID
     */
    public void renameScene(final String sceneName, final long sceneId) {
        // The SceneInfo carries only the scene id and the new name, with 0x80 as the first
        // argument. On success the stored row is not written here; only a toast is shown. On
        // failure or error the view is rebuilt from the stored row, so the typed name disappears
        // unless that row was changed elsewhere, and the screen closes if the scene is gone.
        SceneMoreSettingActivity activity = getActivity();
        if (activity == null) return;
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setSceneId(sceneId);
        sceneInfo.setSceneName(sceneName);
        ModifySceneMessage renameSceneMessage = MessageFactory.buildModifyScene(0x80, sceneInfo);
        PendingRequest<ModifySceneResponseMessage> pendingRequest = new PendingRequest<>(renameSceneMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifySceneResponseMessage>() {
            @Override
            public void onFailure(ModifySceneResponseMessage responseMessage) {
                SceneMoreSettingActivity activity = getActivity();
                if (activity == null) return;
                procFailure(responseMessage);
                SceneInfoEntity sceneInfo = findSceneInfo(sceneId);
                if (sceneInfo == null) {
                    activity.finish();
                    return;
                } else {
                    activity.setSceneInfo(sceneInfo);
                }
                activity.refreshSceneInfoView();
            }

            @Override
            public void onSuccess(ModifySceneResponseMessage responseMessage) {
                SceneMoreSettingActivity activity = getActivity();
                if (activity == null) return;
                activity.showToast("修改场景成功");
            }

            @Override
            public void onError(Exception e) {
                SceneMoreSettingActivity activity = getActivity();
                if (activity == null) return;
                procError(e);
                SceneInfoEntity sceneInfo = findSceneInfo(sceneId);
                if (sceneInfo == null) {
                    activity.finish();
                    return;
                } else {
                    activity.setSceneInfo(sceneInfo);
                }
                activity.refreshSceneInfoView();
            }
        });
    }

    public void loadSceneConditions(final SceneInfoEntity sceneInfo, final int condType) {
        // uid and familyId are captured on the calling thread, so the background query uses the
        // family that was selected when the load started.
        final Integer familyId = UserPrefs.getInstance().getFamilyId();
        final Long uid = UserPrefs.getInstance().getUid();
        Observable<List<SceneCondEntity>> listObservable = Observable.create(new ObservableOnSubscribe<List<SceneCondEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SceneCondEntity>> e) throws Exception {
                List<SceneCondEntity> codEntityList = new ArrayList<>();
                // The condType argument filters the SceneType column of the stored rows. The
                // switch below reads each row's own condType field, which is a different value.
                List<SceneCondEntity> condEntityList = querySceneConditions(uid, familyId, sceneInfo.getSceneId(), condType);
                for (SceneCondEntity condEntity : condEntityList) {
                    // Type 0 is kept only if a local device matches order as device id and status
                    // as sub id. Type 2 needs an appliance matched by order, and type 4 a room
                    // matched by order. Types 3 and 6 are kept without a lookup. Any other type
                    // matches no case and is dropped. Example: rows of type 0 with its device
                    // deleted, type 3 and type 5 leave only the type 3 row.
                    switch (condEntity.condType) {
                        case 0:
                            DeviceInfoEntity deviceInfoEntity1 = getDeviceInfoFromLocal(uid, familyId, condEntity.order, condEntity.status);
                            if (deviceInfoEntity1 != null) {
                                codEntityList.add(condEntity);
                            }
                            break;
                        case 2:
                            if (getApplianceInfoFromLocal(uid, familyId, condEntity.order) != null) {
                                codEntityList.add(condEntity);
                            }
                            break;
                        case 4:
                            if (getRoomInfoFromLocal(uid, familyId, condEntity.order) != null) {
                                codEntityList.add(condEntity);
                            }
                            break;
                        case 3:
                            codEntityList.add(condEntity);
                            break;
                        case 6:
                            codEntityList.add(condEntity);
                            break;
                    }
                }
                // The comparator queries the database for both sides on every call, so sorting n
                // entries costs about two lookups per comparison. It also re-reads uid and family
                // id from UserPrefs instead of using the captured values.
                Collections.sort(codEntityList, new Comparator<SceneCondEntity>() {
                    @Override
                    public int compare(SceneCondEntity lhs, SceneCondEntity rhs) {
                        Integer familyId = UserPrefs.getInstance().getFamilyId();
                        Long uid = UserPrefs.getInstance().getUid();
                        DeviceInfoEntity lhsDeviceInfoEntity = null;
                        SceneInfoEntity lhsSceneInfoEntity = null;
                        if (lhs.getCondType() == 0) {
                            lhsDeviceInfoEntity = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao()
                                    .queryBuilder().where(
                                            DeviceInfoEntityDao.Properties.Uid.eq(uid),
                                            DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                                            DeviceInfoEntityDao.Properties.DeviceId.eq(lhs.getOrder()),
                                            DeviceInfoEntityDao.Properties.SubId.eq(lhs.getStatus())).build().unique();
                        } else if (lhs.getCondType() == 1) {
                            lhsSceneInfoEntity = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().
                                    queryBuilder().
                                    where(SceneInfoEntityDao.Properties.Uid.eq(uid),
                                            SceneInfoEntityDao.Properties.FamilyId.eq(familyId), SceneInfoEntityDao.Properties.SceneId.eq(lhs.getOrder())).
                                    build().
                                    unique();
                        }

                        // A matching device takes precedence over a matching scene. A DTO is built
                        // from whichever entity was found, and it stays null when neither was
                        // found.
                        DeviceInfoDto lhsDto = null;
                        if (lhsDeviceInfoEntity != null) {
                            lhsDto = new DeviceInfoDto(lhsDeviceInfoEntity);
                        } else {
                            if (lhsSceneInfoEntity != null) {
                                lhsDto = new DeviceInfoDto(lhsSceneInfoEntity);
                            }
                        }

                        DeviceInfoEntity rhsDeviceInfoEntity = null;
                        SceneInfoEntity rhsSceneInfoEntity = null;
                        if (rhs.getCondType() == 0) {
                            rhsDeviceInfoEntity = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao()
                                    .queryBuilder().where(
                                            DeviceInfoEntityDao.Properties.Uid.eq(uid),
                                            DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                                            DeviceInfoEntityDao.Properties.DeviceId.eq(rhs.getOrder()),
                                            DeviceInfoEntityDao.Properties.SubId.eq(rhs.getStatus())).build().unique();
                        } else if (rhs.getCondType() == 1) {
                            rhsSceneInfoEntity = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().
                                    queryBuilder().
                                    where(SceneInfoEntityDao.Properties.Uid.eq(uid),
                                            SceneInfoEntityDao.Properties.FamilyId.eq(familyId), SceneInfoEntityDao.Properties.SceneId.eq(rhs.getOrder())).
                                    build().unique();
                        }

                        DeviceInfoDto rhsDto = null;
                        if (rhsDeviceInfoEntity != null) {
                            rhsDto = new DeviceInfoDto(rhsDeviceInfoEntity);
                        } else {
                            if (rhsSceneInfoEntity != null) {
                                rhsDto = new DeviceInfoDto(rhsSceneInfoEntity);
                            }
                        }

                        if (lhsDto == null && rhsDto == null) {
                            // When both sides are unresolved they compare as equal.
                            return 0;
                        } else if (lhsDto != null && rhsDto == null) {
                            // Resolved entries sort before unresolved ones. Ties return 0, and
                            // since Collections.sort is stable, tied entries keep their query
                            // order. Example: an unresolved entry followed by a device named
                            // "lamp" sorts as lamp first.
                            return -1;
                        } else if (lhsDto == null && rhsDto != null) {
                            return 1;
                        }
                        // Both DTOs are non-null from here on. Named entries come before those
                        // with an empty or null name, and two unnamed entries tie.
                        String lhsName = lhsDto.getName();
                        String rhsName = rhsDto.getName();
                        if (TextUtils.isEmpty(lhsName) && TextUtils.isEmpty(rhsName)) {
                            return 0;
                        } else if (!TextUtils.isEmpty(lhsName) && TextUtils.isEmpty(rhsName)) {
                            return -1;
                        } else if (TextUtils.isEmpty(lhsName) && !TextUtils.isEmpty(rhsName)) {
                            return 1;
                        }

                        // Both names become sort keys through StringUtils.toSortKey, with an empty
                        // fallback, and are compared in lowercase. Keys that differ only in letter
                        // case therefore tie and keep their relative order.
                        lhsName = StringUtils.toSortKey(lhsName, "");
                        rhsName = StringUtils.toSortKey(rhsName, "");
                        return lhsName.toLowerCase().compareTo(rhsName.toLowerCase());
                    }
                });
                // The stream emits the one sorted list and then completes, so each call leads to
                // at most one refresh.
                e.onNext(codEntityList);
                e.onComplete();
            }
        });
        // This is registered under the key "getLocalSceneCodeList". loadSceneActions uses its own
        // key, so it does not dispose a pending condition load.
        addDisposable("getLocalSceneCodeList", listObservable.subscribeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SceneCondEntity>>() {
                    @Override
                    public void accept(List<SceneCondEntity> codEntities) throws Exception {
                        // Delivered on the main thread. The list is dropped if the screen has
                        // closed while the query ran.
                        SceneMoreSettingActivity activity = getActivity();
                        if (activity == null) return;
                        activity.refreshCondList(codEntities);
                    }
                }));
    }

    public void deleteScene(final int familyId, final Long sceneId) {
        // Failure and error only report through proc*, so the screen stays open and local data is
        // untouched. On success, a scene-deleted notification is built locally with command id
        // 0x05e2 and handed to runOnExecutor, and a SimpleRequest is posted. Only after both does
        // the screen close. Those two steps run even when the activity is already gone.
        DeleteSceneMessage deleteSceneMessage = MessageFactory.buildDeleteScene(familyId, sceneId);
        PendingRequest<DeleteSceneResponseMessage> pendingRequest = new PendingRequest<>(deleteSceneMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteSceneResponseMessage>() {
            @Override
            public void onFailure(DeleteSceneResponseMessage responseMessage) {
                procFailure(responseMessage);
            }

            @Override
            public void onSuccess(DeleteSceneResponseMessage responseMessage) {
                SceneDeletedNotification notification = new SceneDeletedNotification();
                notification.setFamilyId(familyId);
                // intValue() narrows the Long, so ids above Integer.MAX_VALUE wrap. For example,
                // 2147483648 becomes -2147483648.
                notification.setSceneId(sceneId.intValue());
                SceneDeletedNotificationMessage sceneDeletedNotificationMessage = new SceneDeletedNotificationMessage();
                sceneDeletedNotificationMessage.setBody(notification);
                sceneDeletedNotificationMessage.setCommandId(0x05e2);
                SmartHomeSocketManager.getInstance().runOnExecutor(sceneDeletedNotificationMessage);
                EventBus.getDefault().post(new SimpleRequest(null)); // the scene list again, as the list's delete asks for it
                SceneMoreSettingActivity activity = getActivity();
                if (activity == null) return;
                activity.finish();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }
        });
    }

    public void sendSceneCommand(final int familyId, final SceneInfoEntity sceneInfo, final int sceneType) {
        // A null scene clears the action list right away and sends no request. Otherwise the
        // app-level presenter's getSceneActionList runs with this listener, and only its success
        // starts loadSceneActions for the same scene id and type. The list shown is therefore read
        // from the local table after the request finishes. Start and complete drive procStart and
        // procComplete.
        SceneMoreSettingActivity toolbarActivity = getActivity();
        if (toolbarActivity == null) return;
        if (sceneInfo == null) {
            toolbarActivity.refreshActionList(new ArrayList<SceneActionEntity>());
            return;
        }
        ValreRixAppManager.instance().getPresenter().getSceneActionList(familyId, sceneInfo.getSceneId(), sceneType, new OnResponseListener() {
            @Override
            public void onComplete() {
                super.onComplete();
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
                SceneMoreSettingActivity activity = getActivity();
            }

            @Override
            public void onFailure(Message message) {
                procFailure(message);
                SceneMoreSettingActivity activity = getActivity();
            }

            @Override
            public void onStart() {
                super.onStart();
                procStart();
            }

            @Override
            public void onSuccess(Message message) {
                SceneMoreSettingActivity toolbarActivity = getActivity();
                if (toolbarActivity == null) return;
                loadSceneActions(sceneInfo.getSceneId(), sceneType);
            }

            @Override
            public boolean isNotify() {
                return false;
            }
        });
    }

    public void deleteSceneCondition(final int familyId, final long sceneId, final long orderId) {
        // On success, the local rows matching family id, scene id and order id are deleted. The
        // match has no uid term, and it goes through the activity's DAO, so nothing is deleted and
        // no event is posted if the activity is gone. executeDeleteWithoutDetachingEntities
        // deletes in SQL but leaves any cached entity objects in the DAO's identity scope. The
        // SceneCondUpdatedEvent that follows reaches this presenter's own handler as CODE_102.
        DeleteSceneCondMessage message = MessageFactory.buildDeleteSceneCond(familyId, sceneId, orderId);
        PendingRequest<DeleteSceneCondResponseMessage> pendingRequest = new PendingRequest<>(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteSceneCondResponseMessage>() {
            @Override
            public void onFailure(DeleteSceneCondResponseMessage responseMessage) {
                procFailure(responseMessage);
            }

            @Override
            public void onSuccess(DeleteSceneCondResponseMessage responseMessage) {
                SceneMoreSettingActivity activity = getActivity();
                if (activity == null) return;
                activity.getSceneCondDao().queryBuilder().where(SceneCondEntityDao.Properties.FamilyId.eq(familyId),
                        SceneCondEntityDao.Properties.SceneId.eq(sceneId),
                        SceneCondEntityDao.Properties.OrderId.eq(orderId)
                ).buildDelete().executeDeleteWithoutDetachingEntities();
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

    public void loadSceneActions(final long sceneId, final int sceneType) {
        // The uid and family id are captured before the background work starts. Rows are then
        // matched on those values plus scene type and scene id.
        final Integer familyId = UserPrefs.getInstance().getFamilyId();
        final Long uid = UserPrefs.getInstance().getUid();

        Observable<List<SceneActionEntity>> observable = Observable.create(new ObservableOnSubscribe<List<SceneActionEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SceneActionEntity>> e) throws Exception {
                AbstractDao<SceneActionEntity, Long> sceneActionEntityDao = ValreRixAppManager.instance().getAppComponent().getSceneActionEntityDao();
                List<SceneActionEntity> actionEntityList = new ArrayList<>();
                List<SceneActionEntity> sceneActionEntities = sceneActionEntityDao.queryBuilder().
                        where(SceneActionEntityDao.Properties.Uid.eq(uid),
                                SceneActionEntityDao.Properties.FamilyId.eq(familyId),
                                SceneActionEntityDao.Properties.SceneType.eq(sceneType),
                                SceneActionEntityDao.Properties.SceneId.eq(sceneId)).list();
                for (SceneActionEntity sae : sceneActionEntities) {
                    // Type 0 needs a device matched by subType as device id and status as sub id.
                    // Type 1 needs a scene matched by deviceId, type 5 a group matched by subType,
                    // and type 2 an appliance matched by subType. Any other type is dropped.
                    // Example: rows of type 0 with its device found, type 3, and type 5 with its
                    // group found leave two entries.
                    switch (sae.actionType) {
                        case 0: {
                            DeviceInfoEntity deviceInfoEntity = getDeviceInfoFromLocal(uid, familyId, sae.subType, sae.status);
                            if (deviceInfoEntity != null) {
                                actionEntityList.add(sae);
                            }
                            break;
                        }
                        case 1: {
                            if (getSceneInfoFormLocal(uid, familyId, sae.deviceId) != null) {
                                actionEntityList.add(sae);
                            }
                            break;
                        }
                        case 5: {
                            if (getGroupInfoFormLocal(uid, familyId, sae.subType) != null) {
                                actionEntityList.add(sae);
                            }
                            break;
                        }
                        case 2: {
                            if (getApplianceInfoFromLocal(uid, familyId, sae.subType) != null) {
                                actionEntityList.add(sae);
                            }
                            break;
                        }
                    }
                }
                // Entries are sorted ascending by time through Integer.valueOf. Because
                // Collections.sort is stable, actions with equal times keep their query order.
                Collections.sort(actionEntityList, new Comparator<SceneActionEntity>() {
                    @Override
                    public int compare(SceneActionEntity lhs, SceneActionEntity rhs) {
                        Integer lhsTime = Integer.valueOf(lhs.time);
                        Integer rhsTime = Integer.valueOf(rhs.time);
                        return lhsTime.compareTo(rhsTime);
                    }
                });
                e.onNext(actionEntityList);
                e.onComplete();
            }
        });
        // Disposes any earlier action load first, so only the latest result reaches
        // the activity.
        removeDispose("getLocalSceneActionList");
        // Schedulers.single() is one shared background thread, so overlapping action loads run one
        // after another, not in parallel.
        addDisposable("getLocalSceneActionList", observable.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SceneActionEntity>>() {
                    @Override
                    public void accept(List<SceneActionEntity> codEntities) throws Exception {
                        SceneMoreSettingActivity activity = getActivity();
                        if (activity == null) return;
                        activity.refreshActionList(codEntities);
                    }
                }));
    }

    public void requestSceneOperation(final SceneInfoEntity sceneInfo, final int code) {
        // Mirrors sendSceneCommand for conditions. A null scene clears the condition list and
        // sends nothing. Otherwise a successful getSceneCondList is followed by
        // loadSceneConditions, whose code serves both as the request argument and as the local
        // SceneType filter.
        final SceneMoreSettingActivity activity = getActivity();
        if (activity == null) return;
        if (sceneInfo == null) {
            activity.refreshCondList(new ArrayList<SceneCondEntity>());
            return;
        }
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        ValreRixAppManager.instance().getPresenter().getSceneCondList(familyId, sceneInfo.getSceneId(), code, new OnResponseListener() {
            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onFailure(Message message) {
                procFailure(message);
            }

            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(Message message) {
                loadSceneConditions(sceneInfo, code);
            }

            @Override
            public boolean isNotify() {
                return false;
            }
        });
    }


    public List<SceneCondEntity> querySceneConditions(long uid, int familyId, long sceneId, int condType) {
        // Runs synchronously on the caller's thread; loadSceneConditions calls it from its
        // background subscriber. greenDAO's list() returns an empty list, not null, when no row
        // matches, so the loop there needs no null check.
        List<SceneCondEntity> codEntities = ValreRixAppManager.instance().getAppComponent().getSceneCondEntityDao().
                queryBuilder().
                where(
                        SceneCondEntityDao.Properties.Uid.eq(uid),
                        SceneCondEntityDao.Properties.FamilyId.eq(familyId),
                        SceneCondEntityDao.Properties.SceneType.eq(condType),
                        SceneCondEntityDao.Properties.SceneId.eq(sceneId)
                ).
                list();
        return codEntities;
    }

    /**
     * Sends a delete-scene-action request. On success it changes no local state.
     */
    public void deleteSceneAction(final int familyId, final long sceneId, final long actionId) {
        // Only start, complete, failure and error reach the proc* handlers. No list refresh is
        // started from this method.
        DeleteSceneActionMessage deleteSceneActionMessage = MessageFactory.buildDeleteSceneAction(familyId, sceneId, actionId);
        PendingRequest<DeleteSceneActionResponseMessage> pendingRequest = new PendingRequest<>(deleteSceneActionMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteSceneActionResponseMessage>() {
            @Override
            public void onFailure(DeleteSceneActionResponseMessage responseMessage) {
                procFailure(responseMessage);
            }

            @Override
            public void onSuccess(DeleteSceneActionResponseMessage responseMessage) {
                SceneMoreSettingActivity activity = getActivity();
                if (activity == null) return;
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

    // Packs the colour value and the brightness byte into one int.
    private int computeActionCode(int cw, int brightness) {
        // The first three bytes come from ByteUtils.intToThreeBytes(cw). The fourth is brightness
        // cast to byte, which keeps only its low eight bits, so 100 stays 100 and 300 becomes 44.
        // bytesToInt then reads all four buffer bytes back as one int.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.put(ByteUtils.intToThreeBytes(cw));
        byteBuffer.put((byte) brightness);
        return ByteUtils.bytesToInt(byteBuffer.array(), 0, byteBuffer.array().length);
    }

    public int resolveActionState(SceneActionEntity actionEntity, boolean state) {
        // For type 0, the device is looked up by subType and status. Sub type 3 chooses by
        // duration: 2 gives computeActionCode(255 << 16, 100), 1 gives 50 and anything else gives
        // 501. Sub type 4 gives 100. A missing device or any other sub type gives 1. For type 5,
        // duration 4 gives the packed code, 3 gives 50 and anything else gives 1. All other types
        // give 1. Example: type 0, sub type 3, duration 1 and state true return 50.
        int actionState;
        if (actionEntity.getActionType() == 0) {
            DeviceInfoEntity deviceInfoEntity = getDeviceInfoFromLocal(UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), actionEntity.getSubType(), actionEntity.getStatus());
            if (deviceInfoEntity != null && (deviceInfoEntity.subType == 3 || deviceInfoEntity.subType == 4)) {
                if (deviceInfoEntity.subType == 3) {
                    switch (actionEntity.duration) {
                        case 2:
                            actionState = computeActionCode(255 << 16, 100);
                            break;
                        case 1:
                            actionState = 50;
                            break;
                        default:
                            actionState = 501;
                            break;
                    }
                } else {
                    actionState = 100;
                }
            } else {
                actionState = 1;
            }
        } else if (actionEntity.getActionType() == 5) {
            switch (actionEntity.duration) {
                case 4:
                    actionState = computeActionCode(255 << 16, 100);
                    break;
                case 3:
                    actionState = 50;
                    break;
                default:
                    actionState = 1;
                    break;
            }
        } else {
            actionState = 1;
        }
        // A false state returns 0 whatever was computed. The device lookup above still runs first.
        return state ? actionState : 0;
    }

    public void updateSceneAction(final boolean state, final SceneActionEntity actionEntity) {
        // The channel is derived from the requested state, the entity's duration is sent as extra,
        // and the remaining fields are copied unchanged. 0xa8 is passed as the first argument to
        // buildModifySceneAction.
        SceneActionInfo sceneActionInfo = new SceneActionInfo();
        sceneActionInfo.setChannel(resolveActionState(actionEntity, state));
        sceneActionInfo.setOrder(actionEntity.getOrder());
        sceneActionInfo.setStatus(actionEntity.getStatus());
        sceneActionInfo.setActionType(actionEntity.getActionType());
        sceneActionInfo.setSceneId(actionEntity.getSceneId());
        sceneActionInfo.setDeviceId(actionEntity.getDeviceId());
        sceneActionInfo.setExtra(actionEntity.getDuration());
        sceneActionInfo.setDelay(actionEntity.getDelay());
        sceneActionInfo.setTime(actionEntity.getTime());

        ModifySceneActionMessage modifySceneActionMessage = MessageFactory.buildModifySceneAction(0xa8, sceneActionInfo);
        PendingRequest<ModifySceneActionResponseMessage> pendingRequest = new PendingRequest<>(modifySceneActionMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifySceneActionResponseMessage>() {
            @Override
            public void onFailure(ModifySceneActionResponseMessage responseMessage) {
                // The holder is tagged with SceneExecuteTaskActivity and carries the unchanged
                // entity. It is posted before procFailure, even if this screen has closed.
                ApplianceEntityHolder objectApplianceEntityHolder = new ApplianceEntityHolder(SceneExecuteTaskActivity.class, actionEntity);
                EventBus.getDefault().post(objectApplianceEntityHolder);
                procFailure(responseMessage);
                SceneMoreSettingActivity activity = getActivity();
                if (activity == null) return;
                // The activity's getDefaultSceneId() becomes the sceneType argument of
                // loadSceneActions, so the reload filters rows by that value.
                int operationType = activity.getDefaultSceneId();
                loadSceneActions(actionEntity.getSceneId(), operationType);
            }

            @Override
            public void onSuccess(ModifySceneActionResponseMessage responseMessage) {
                SceneMoreSettingActivity activity = getActivity();
                if (activity == null) return;
                AbstractDao<SceneActionEntity, Long> saed = ValreRixAppManager.instance().getAppComponent().getSceneActionEntityDao();
                // Local rows are matched by the action's id and its scene's id. The whole set is
                // updated in one transaction before SceneActionUpdatedEvent triggers a refresh.
                List<SceneActionEntity> actionEntities = saed.queryBuilder().where(
                        SceneActionEntityDao.Properties.ActionId.eq(actionEntity.getActionId()),
                        SceneActionEntityDao.Properties.SceneId.eq(actionEntity.getSceneId())
                ).list();
                for (SceneActionEntity sae : actionEntities) {
                    // Each row's channel is recomputed from that row's own type and duration with
                    // the requested state, not copied from the sent message.
                    sae.setChannel(resolveActionState(sae, state));
                }
                saed.updateInTx(actionEntities);
                SceneActionUpdatedEvent event = new SceneActionUpdatedEvent();
                EventBus.getDefault().post(event);
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                ApplianceEntityHolder objectApplianceEntityHolder = new ApplianceEntityHolder(SceneExecuteTaskActivity.class, actionEntity);
                EventBus.getDefault().post(objectApplianceEntityHolder);
                procError(e);
                SceneMoreSettingActivity activity = getActivity();
                if (activity == null) return;
                // The error path reloads with the activity's getDefaultSceneId(), as the failure
                // path does.
                loadSceneActions(actionEntity.getSceneId(), activity.getDefaultSceneId());
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    public void saveSceneActions(long sceneId, List<SceneActionEntity> actions) {
        // Sends one multiple-action message built from the scene id and the given list. On success
        // nothing local is written and no refresh or event is triggered. Failure, error, start and
        // complete only go to the proc* handlers.
        DeleteSceneActionMultipleMessage deleteSceneActionMultipleMessage = MessageFactory.buildDeleteSceneActionMultiple(sceneId, actions);
        PendingRequest<DeleteSceneActionMultipleReadResponse> pendingRequest = new PendingRequest<>(deleteSceneActionMultipleMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteSceneActionMultipleReadResponse>() {
            @Override
            public void onFailure(DeleteSceneActionMultipleReadResponse responseMessage) {
                procFailure(responseMessage);
            }

            @Override
            public void onSuccess(DeleteSceneActionMultipleReadResponse responseMessage) {
                SceneMoreSettingActivity activity = getActivity();
                if (activity == null) return;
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
}
