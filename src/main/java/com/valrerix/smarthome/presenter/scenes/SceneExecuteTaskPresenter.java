/*
 * Shows and edits the actions of one scene for a SceneExecuteTaskActivity. Stored scene actions
 * are read for the current user, family, action type and scene, kept only if their target still
 * exists locally, sorted by time and handed to the activity. Toggling an action sends a modify
 * request whose status value comes from getActionStatusCode. On success the matching stored rows
 * get that value as their channel and a SceneActionUpdatedEvent is posted; on error or failure a
 * tagged ApplianceEntityHolder is posted and the list is reloaded from the database. EventBus
 * handlers turn incoming events into CodedResponse objects for the activity's setNeedUpdate, and
 * socket requests report their progress through procStart, procComplete, procError and
 * procFailure.
 */
package com.valrerix.smarthome.presenter.scenes;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.SceneActionUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.SceneActionEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneActionEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.scenes.SceneExecuteTaskActivity;
import com.valrerix.smarthome.utils.ByteUtils;

import app.socket.response.DeleteSceneActionResponseMessage;
import app.socket.response.ModifySceneActionResponseMessage;
import app.socket.request.ModifySceneActionMessage;
import app.socket.request.DeleteSceneActionMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.ApplianceEntityHolder;
import app.event.SceneActionAddedEvent;
import app.event.SceneActionDeletedEvent;
import app.event.SceneActionInfoChangedEvent;
import app.event.LongHolder;
import app.event.FamilyMemberTypeChangedEvent;
import app.prefs.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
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
 * Handlers and callbacks that touch the view fetch it through getActivity() and return when it is
 * null, so work that finishes after the screen is gone does not reach it.
 */
public class SceneExecuteTaskPresenter extends AuthBasePresenter<SceneExecuteTaskActivity> {
    public SceneExecuteTaskPresenter(SceneExecuteTaskActivity context) {
        super(context);
    }

    /**
     * 由颜色值和亮度组成一个整型值
     */
    private int buildColorChecksum(int color, int brightness) {
        // The buffer holds exactly four bytes: three from the color, then one from brightness. The
        // whole array is read back as one int, so the color fills the first three bytes and
        // brightness the last. The cast keeps only the low 8 bits of brightness; the value 100
        // used by getActionStatusCode fits.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.put(ByteUtils.intToThreeBytes(color));
        byteBuffer.put((byte) brightness);
        return ByteUtils.bytesToInt(byteBuffer.array(), 0, byteBuffer.array().length);
    }

    /**
     * Failure notices with no class, or tagged with this activity's class, become CODE_212
     * responses carrying the holder. Holders tagged with any other class are ignored.
     * sendSceneAction posts such a tagged holder from its error and failure paths.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder event) {
        SceneExecuteTaskActivity context = getActivity();
        if (context == null) {
            return;
        }
        if (event.clazz == null) {
            CodedResponse<ApplianceEntityHolder> response = new CodedResponse<>(ProtocolCodes.CODE_212);
            response.add(event);
            context.setNeedUpdate(response);
            return;
        }
        if (event.clazz == SceneExecuteTaskActivity.class) {
            CodedResponse<ApplianceEntityHolder> response = new CodedResponse<>(ProtocolCodes.CODE_212);
            response.add(event);
            context.setNeedUpdate(response);
        }
    }

    /**
     * Passes the event's notification on as the payload of a CODE_322 response, without filtering.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyMemberTypeChangedEvent(FamilyMemberTypeChangedEvent event) {
        SceneExecuteTaskActivity context = getActivity();
        if (context == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_322);
        response.add(event.notification);
        context.setNeedUpdate(response);
    }

    /**
     * A notice that an action was added is passed on as a CODE_106 response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneActionAddedEvent(SceneActionAddedEvent event) {
        SceneExecuteTaskActivity context = getActivity();
        if (context == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_106);
        response.add(event.notification);
        context.setNeedUpdate(response);
    }

    /**
     * A notice that an action was deleted is passed on as a CODE_107 response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneActionDeletedEvent(SceneActionDeletedEvent event) {
        SceneExecuteTaskActivity context = getActivity();
        if (context == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_107);
        response.add(event.notification);
        context.setNeedUpdate(response);
    }

    /**
     * A notice that action info changed is passed on as a CODE_108 response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneActionInfoChangedEvent(SceneActionInfoChangedEvent event) {
        SceneExecuteTaskActivity context = getActivity();
        if (context == null) {
            return;
        }

        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_108);
        response.add(event.notification);
        context.setNeedUpdate(response);
    }

    /**
     * sendSceneAction posts this after it has written the stored rows. Only the bare CODE_104 is
     * passed on, with no payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneActionUpdatedEvent(SceneActionUpdatedEvent event) {
        SceneExecuteTaskActivity context = getActivity();
        if (context == null) {
            return;
        }
        context.setNeedUpdate(ProtocolCodes.CODE_104);
    }

    /**
     * The held long value becomes the payload of a CODE_105 response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder event) {
        SceneExecuteTaskActivity context = getActivity();
        if (context == null) {
            return;
        }
        CodedResponse<Long> response = new CodedResponse<>(ProtocolCodes.CODE_105);
        response.add(event.value);
        context.setNeedUpdate(response);
    }

    /**
     * Gives the value sent as the request priority and later stored as the row's channel. Every
     * branch returns 0 when isTrue is false, so only the "on" value depends on the action type,
     * the device and the duration. For example, actionType 5 with duration 3 and isTrue true gives
     * 50.
     */
    public int getActionStatusCode(SceneActionEntity action, boolean isTrue) {

        switch (action.getActionType()) {
            case 0: {
                // The local device is looked up by the action's subType and status. A missing
                // device, or one whose subType is neither 3 nor 4, gives the plain 1/0 result.
                DeviceInfoEntity info = this.getDeviceInfoFromLocal(UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), action.getSubType(), action.getStatus());
                if (info == null || !(info.subType == 3 || info.subType == 4)) {
                    return isTrue ? 1 : 0;
                }
                if (info.subType == 3) {
                    // For device subType 3, duration 2 gives buildColorChecksum(0xFF0000, 100) and
                    // duration 1 gives 50; any other duration gives 501. Device subType 4 always
                    // gives 100.
                    if (action.duration == 2) {
                        int channel = this.buildColorChecksum(0xFF0000, 100);
                        return isTrue ? channel : 0;
                    } else if (action.duration == 1) {
                        return !isTrue ? 0 : 50;
                    }

                    return isTrue ? 501 : 0;
                } else {
                    return !isTrue ? 0 : 100;
                }
            }
            // Type 5 does not touch the database: duration 4 gives the same color checksum as
            // above, duration 3 gives 50, and anything else gives 1.
            case 5: {
                if (action.duration == 4) {
                    int channel = this.buildColorChecksum(0xFF0000, 100);
                    return isTrue ? channel : 0;
                } else if (action.duration == 3) {
                    return !isTrue ? 0 : 50;
                }

                return isTrue ? 1 : 0;
            }
            // All other action types, including 1 and 2, give 1 or 0.
            default:
                return isTrue ? 1 : 0;
        }
    }

    /**
     * Sends the new state of one action. The server fields are filled from the entity's getters as
     * listed. The onSuccess query below finds the stored row by its action id and scene id.
     */
    public void sendSceneAction(boolean isTrue, SceneActionEntity action) {
        SceneActionInfo sceneAction = new SceneActionInfo();
        // The same getActionStatusCode result is recomputed in onSuccess and written to channel,
        // so the server and the stored row agree for the same isTrue.
        sceneAction.setPriority(getActionStatusCode(action, isTrue));
        sceneAction.setLevel(action.getOrder());
        sceneAction.setStatus(action.getStatus());
        sceneAction.setType(action.getActionType());
        sceneAction.setStartTime(action.getSceneId());
        sceneAction.setDuration(action.getDeviceId());
        sceneAction.setExtra(action.getDuration());
        sceneAction.setValue(action.getDelay());
        sceneAction.setCode(action.getTime());
        ModifySceneActionMessage msg = MessageFactory.buildModifySceneAction(168, sceneAction);
        final PendingRequest pr = new PendingRequest(msg);
        SmartHomeSocketManager.getInstance().sendRequest(pr, new OnResponseListener<ModifySceneActionResponseMessage>() {
            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                // Posting a holder tagged with this activity's class makes
                // onDeviceOperationFailEvent forward a CODE_212 update. The post happens before
                // the null check, so it goes out even if the screen is gone.
                EventBus.getDefault().post(new ApplianceEntityHolder(SceneExecuteTaskActivity.class, action));
                procError(e);
                SceneExecuteTaskActivity context = getActivity();
                if (context == null) {
                    return;
                }
                final int actionType = context.getActionType();
                // The database was not changed on this path, so reloading puts the view back to
                // the stored state. The reload uses the activity's current action type, so the
                // list matches what the screen is filtering on.
                loadLocalSceneActions(action.getSceneId(), actionType);
            }

            @Override
            public void onFailure(ModifySceneActionResponseMessage message) {
                // Same steps as the error path, but procFailure receives the response message.
                EventBus.getDefault().post(new ApplianceEntityHolder(SceneExecuteTaskActivity.class, action));
                procFailure(message);
                SceneExecuteTaskActivity context = getActivity();
                if (context == null) {
                    return;
                }
                final int actionType = context.getActionType();
                loadLocalSceneActions(action.getSceneId(), actionType);
            }

            @Override
            public void onSuccess(ModifySceneActionResponseMessage message) {
                SceneExecuteTaskActivity context = getActivity();
                if (context == null) {
                    return;
                }
                // The database is updated only while the activity exists. If getActivity() is
                // null, the stored rows keep their old channel.
                AbstractDao<SceneActionEntity, Long> mSceneActionEntityDao = ValreRixAppManager.instance().getAppComponent().getSceneActionEntityDao();

                // Rows are matched by action id and scene id only, with no user or family filter.
                // Each row's code is recomputed from its own fields with the same isTrue, so every
                // matching row gets a value derived from its own subType, status and duration.
                List<SceneActionEntity> sceneActionEntityList = mSceneActionEntityDao
                        .queryBuilder()
                        .where(SceneActionEntityDao.Properties.sceneActionId.eq(action.getActionId()),
                                SceneActionEntityDao.Properties.sceneId.eq(action.getSceneId())).list();
                for (SceneActionEntity item : sceneActionEntityList) {
                    int actionCode = getActionStatusCode(item, isTrue);
                    item.setChannel(actionCode);
                }

                // updateInTx writes all matched rows in one transaction. The event that follows
                // reaches onSceneActionUpdatedEvent as CODE_104. If no row matches, nothing is
                // written but the event is still posted.
                mSceneActionEntityDao.updateInTx(sceneActionEntityList);
                EventBus.getDefault().post(new SceneActionUpdatedEvent());
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * The scene row is looked up on a new thread by user, family and scene id.
     */
    public void loadSceneInfo(long sceneId) {
        Observable.just(sceneId)
                .subscribeOn(Schedulers.newThread())
                .map(new Function<Long, SceneInfoEntity>() {
                    @Override
                    public SceneInfoEntity apply(Long sceneId) throws Exception {
                        Integer familyId = UserPrefs.getInstance().getFamilyId();
                        Long uid = UserPrefs.getInstance().getUid();
                        AbstractDao<SceneInfoEntity, Long> mSceneInfoEntityDao = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao();
                        // unique() returns null when no row matches and throws when more than one
                        // does. RxJava 2 turns a null result from map into an error, so both cases
                        // reach the error consumer.
                        return mSceneInfoEntityDao.queryBuilder()
                                .where(SceneInfoEntityDao.Properties.uid.eq(uid),
                                        SceneInfoEntityDao.Properties.familyId.eq(familyId),
                                        SceneInfoEntityDao.Properties.sceneId.eq(sceneId))
                                .build().unique();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SceneInfoEntity>() {
                    @Override
                    public void accept(SceneInfoEntity sceneInfoEntity) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    // Any error, including a missing or duplicated scene row, closes the activity
                    // when it still exists.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseActivity mActivity = (BaseActivity) getActivity();
                        if (mActivity != null) {
                            mActivity.finish();
                        }
                    }
                });
    }

    public void loadLocalSceneActions(long sceneId, int actionType) {
        // uid and familyId are read when this method is called, not when the query later runs on
        // the worker thread.
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();
        // Disposing the earlier load under the same key before adding this one means a slower,
        // older query cannot overwrite a newer list. The query runs on Schedulers.single(), so
        // loads run one at a time, and results arrive on the main thread.
        removeDispose("getLocalSceneCodeList");
        addDisposable("getLocalSceneCodeList", Observable.create(new ObservableOnSubscribe<List<SceneActionEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SceneActionEntity>> emitter) throws Exception {
                AbstractDao<SceneActionEntity, Long> mSceneActionEntityDao = ValreRixAppManager.instance().getAppComponent().getSceneActionEntityDao();

                List<SceneActionEntity> reutlSceneCodeEntities = new ArrayList<>();
                List<SceneActionEntity> sceneActionEntities = mSceneActionEntityDao
                        .queryBuilder()
                        .where(SceneActionEntityDao.Properties.uid.eq(uid),
                                SceneActionEntityDao.Properties.familyId.eq(familyId),
                                SceneActionEntityDao.Properties.SceneType.eq(actionType),
                                SceneActionEntityDao.Properties.sceneId.eq(sceneId)
                        ).list();
                // 只保留本地仍存在对应设备、场景、分组或家电的动作
                for (SceneActionEntity sceneCodeEntity : sceneActionEntities) {
                    // Each kept type has its own lookup key: type 0 uses subType and status, type
                    // 1 uses deviceId as a scene id, and types 5 and 2 use subType. Actions of any
                    // other type are dropped.
                    int type = sceneCodeEntity.actionType;
                    if (type == 0) {
                        if (getDeviceInfoFromLocal(uid.longValue(), familyId.intValue(), sceneCodeEntity.subType, sceneCodeEntity.status) != null) {
                            reutlSceneCodeEntities.add(sceneCodeEntity);
                        }
                    } else if (type == 1) {
                        if (getSceneInfoFormLocal(uid, familyId, sceneCodeEntity.deviceId) != null) {
                            reutlSceneCodeEntities.add(sceneCodeEntity);
                        }
                    } else if (type == 5) {
                        if (getGroupInfoFormLocal(uid, familyId, sceneCodeEntity.subType) != null) {
                            reutlSceneCodeEntities.add(sceneCodeEntity);
                        }
                    } else if (type == 2) {
                        if (getApplianceInfoFromLocal(uid.longValue(), familyId.intValue(), sceneCodeEntity.subType) != null) {
                            reutlSceneCodeEntities.add(sceneCodeEntity);
                        }
                    }
                }
                // Actions are sorted by time in ascending order. Integer.compareTo avoids the
                // overflow that subtracting two times could cause. Collections.sort is stable, so
                // actions with equal times keep their query order.
                Collections.sort(reutlSceneCodeEntities, new Comparator<SceneActionEntity>() {
                    @Override
                    public int compare(SceneActionEntity o1, SceneActionEntity o2) {
                        return Integer.valueOf(o1.time).compareTo(o2.time);
                    }
                });

                // The filtered, sorted list is emitted once and the source then completes, so each
                // call delivers at most one list.
                emitter.onNext(reutlSceneCodeEntities);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SceneActionEntity>>() {
                    @Override
                    public void accept(List<SceneActionEntity> sceneActionEntities) throws Exception {
                        SceneExecuteTaskActivity mActivity = getActivity();
                        if (mActivity == null) {
                            return;
                        }
                        // An empty result, whether from the query or after filtering, shows the
                        // no-data state instead of an empty list.
                        if (sceneActionEntities.isEmpty()) {
                            mActivity.showNoData();
                        } else {
                            mActivity.displayActions(sceneActionEntities);
                        }
                    }
                }));
    }

    /**
     * Sends a delete request built from the given type code, scene id and action id. The callbacks
     * only report progress: on success nothing here changes the database or the view.
     */
    public void sendSceneCommand(int actionTypeCode, long sceneId, long actionId) {
        DeleteSceneActionMessage msg = MessageFactory.buildDeleteSceneAction(actionTypeCode, sceneId, actionId);
        final PendingRequest pr = new PendingRequest(msg);
        SmartHomeSocketManager.getInstance().sendRequest(pr, new OnResponseListener<DeleteSceneActionResponseMessage>() {
            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);

            }

            @Override
            public void onFailure(DeleteSceneActionResponseMessage message) {
                procFailure(message);
            }

            @Override
            public void onSuccess(DeleteSceneActionResponseMessage message) {
                SceneExecuteTaskActivity mSceneSettingActivity = getActivity();
                if (mSceneSettingActivity == null) {
                    return;
                }
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * Requests the scene's action list through the app-wide presenter, with isNotify overridden to
     * false. The list the activity shows is always read back from the local database through
     * loadLocalSceneActions, never taken from the response message.
     */
    public void executeSceneAction(int actionTypeCode, long sceneId, int actionType) {
        ValreRixAppManager.instance().getPresenter().requestSceneActionList(actionTypeCode, sceneId, actionType, new OnResponseListener() {
            @Override
            public void onComplete() {
                // The inherited onComplete runs before this presenter's procComplete; onStart
                // follows the same order.
                super.onComplete();
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
                SceneExecuteTaskActivity context = getActivity();
                if (context != null) {
                    // An exception shows the network-error state, while a failure response shows
                    // the load-failure state, so the two outcomes look different on screen.
                    context.showNetworkError();
                }
            }

            @Override
            public void onFailure(Message message) {
                procFailure(message);
                SceneExecuteTaskActivity context = getActivity();
                if (context != null) {
                    context.showLoadFailure();
                }
            }

            @Override
            public boolean isNotify() {
                return false;
            }

            @Override
            public void onStart() {
                super.onStart();
                procStart();
            }

            @Override
            public void onSuccess(Message message) {
                SceneExecuteTaskActivity context = getActivity();
                if (context == null) {
                    return;
                }
                // Reloading uses the same sceneId and actionType that were sent, so the displayed
                // list matches the request.
                loadLocalSceneActions(sceneId, actionType);
            }
        });
    }
}
