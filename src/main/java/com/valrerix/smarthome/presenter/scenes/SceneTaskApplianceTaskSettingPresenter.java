/*
 * Backs the screen that picks an appliance command for a scene task. It reads appliances, devices,
 * rooms and stored commands from the local greenDAO tables, either directly or on a new thread
 * with results delivered on the Android main thread. It also sends socket requests through
 * SmartHomeSocketManager to learn, list and delete commands, to delete by id, and to add or modify
 * scene actions. Socket callbacks report through the base presenter's procStart, procFailure,
 * procError and procComplete hooks. The EventBus handlers wrap incoming events in a CodedResponse
 * tagged with a ProtocolCodes value and pass it to the activity's setNeedUpdate, so the activity
 * handles its own results and changes made elsewhere in one place.
 */
package com.valrerix.smarthome.presenter.scenes;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.AddApplianceEvent;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceCmdInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.data.CtrlPanelCommand;
import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo;
import com.valrerix.smarthome.socket.entity.nano.DeleteApplianceCmdRequest;
import com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCmdRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCmdResponse;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.scenes.SceneTaskApplianceTaskSettingActivity;

import app.socket.response.ModifySceneActionResponseMessage;
import app.socket.response.DeleteApplianceCmdReadMessage;
import app.socket.response.DeleteApplianceReadMessage;
import app.socket.response.LearnApplianceCmdResponseMessage;
import app.socket.response.ListApplianceCmdResponseMessage;
import app.socket.response.AddSceneActionResponseMessage;
import app.socket.request.DeleteApplianceCmdRequestMessage;
import app.socket.request.DeleteApplianceMessage;
import app.socket.request.ModifySceneActionMessage;
import app.socket.request.LearnApplianceCmdMessage;
import app.socket.request.ListApplianceCmdMessage;
import app.socket.request.AddSceneActionMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ApplianceEntityHolder;
import app.event.MessageHolder;
import app.event.ApplianceCmdDeletedEvent;
import app.event.ApplianceCmdStatusEvent;
import app.event.IntCodeHolder;
import app.event.LevelHolder;
import app.event.LongHolder;
import app.event.ApplianceInfoChangedEvent;
import app.event.SceneInfoChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.model.group.ApplianceCmdItem;
import app.prefs.UserPrefs;
import app.download.StatusCodeException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

/**
 * The presenter keeps no state of its own. Every callback that touches the screen first calls
 * getActivity() again and gives up when it returns null, because a reply can arrive after the
 * activity is gone.
 */
public class SceneTaskApplianceTaskSettingPresenter extends AuthBasePresenter<SceneTaskApplianceTaskSettingActivity> {


    public SceneTaskApplianceTaskSettingPresenter(SceneTaskApplianceTaskSettingActivity view) {
        super(view);
    }

    /**
     * Sends a learn request built from the command entity's value, text and extra fields. The
     * entity itself is kept only so it can be posted back if the request does not succeed.
     */
    public void learnApplianceCmd(final ApplianceCmdInfoEntity cmdEntity) {

        LearnApplianceCmdRequest request = new LearnApplianceCmdRequest();
        request.setValue(cmdEntity.value);
        request.setText(cmdEntity.text);
        request.setExtra(cmdEntity.extra);
        // The request goes through MessageFactory and is wrapped in a PendingRequest, the same
        // path every socket call in this presenter follows. This one alone leaves onStart empty,
        // so no progress hook runs when it starts.
        LearnApplianceCmdMessage message = MessageFactory.buildLearnApplianceCmd(request);
        PendingRequest pendingRequest = new PendingRequest(message);

        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<LearnApplianceCmdResponseMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(LearnApplianceCmdResponseMessage responseMessage) {
                // Posted before any message is shown, with this activity class as the target.
                // onDeviceOperationFailEvent below accepts it because the class matches, and hands
                // the entity to the screen under CODE_212.
                EventBus.getDefault().post(new ApplianceEntityHolder(SceneTaskApplianceTaskSettingActivity.class, cmdEntity));
                // Four error codes get a fixed user-facing message with the code appended in
                // parentheses. For example, code 4149 shows the text from the 4149 branch ending
                // in "(4149)". Any other code falls through to the base procFailure handling
                // instead.
                int code = responseMessage.getBody().getErrorCode();
                if(code == 4148){
                    EventBus.getDefault().post(new MessageHolder("学习失败,受到其它红外信号干扰,请稍后再试(" + code + ")"));
                }else if(code == 20405) {
                    EventBus.getDefault().post(new MessageHolder("学习失败,请稍后再试(" + code + ")"));
                }else if(code == 4147) {
                    EventBus.getDefault().post(new MessageHolder("学习失败,请稍后再试(" + code + ")"));
                }else if(code == 4149) {
                    EventBus.getDefault().post(new MessageHolder("学习超时,请重试(" + code + ")"));
                }else{
                    // Reached only when the error code matches none of the four checked values.
                    procFailure(responseMessage);
                }
            }

            @Override
            public void onSuccess(LearnApplianceCmdResponseMessage responseMessage) {
                // On success nothing is done beyond the activity check. Any follow-up for a
                // learned command has to arrive through the EventBus handlers below.
                SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
                if (activity == null) {
                    return;
                }
            }

            @Override
            public void onError(Exception e) {
                // Transport errors post the same targeted holder as protocol failures, so the
                // screen sees CODE_212 either way. The error itself then goes to the base
                // procError.
                EventBus.getDefault().post(new ApplianceEntityHolder(SceneTaskApplianceTaskSettingActivity.class, cmdEntity));
                procError(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Looks up one appliance by id, limited to the current user and family from UserPrefs, and
     * runs synchronously on the caller's thread. greenDAO's unique() returns null when no row
     * matches and throws when more than one does.
     */
    public ApplianceInfoEntity findApplianceInfo(int applianceId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                .where(ApplianceInfoEntityDao.Properties.Id.eq(applianceId)
                        , ApplianceInfoEntityDao.Properties.Uid.eq(uid)
                        , ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId)).unique();
    }

    /**
     * Re-reads the given appliance from the database on a new thread, matching its uid, family id
     * and id. The fresh row goes to the activity on the main thread, so the screen works from
     * stored data rather than from the object it was passed.
     */
    public void loadAppliance(final ApplianceInfoEntity applianceInfo) {
        Observable.just(applianceInfo)
                .flatMap(new Function<ApplianceInfoEntity, ObservableSource<ApplianceInfoEntity>>() {
                    @Override
                    public ObservableSource<ApplianceInfoEntity> apply(ApplianceInfoEntity applianceInfo) throws Exception {
                        final ApplianceInfoEntity entity = ValreRixAppManager.instance().getAppComponent().
                                getApplianceInfoEntityDao().queryBuilder()
                                .where(ApplianceInfoEntityDao.Properties.Uid.eq(applianceInfo.getUid()),
                                        ApplianceInfoEntityDao.Properties.FamilyId.eq(applianceInfo.getFamilyId()),
                                        ApplianceInfoEntityDao.Properties.Id.eq(applianceInfo.getId())).unique();

                        // If the row is missing, unique() gives null and RxJava 2's
                        // Observable.just(null) throws NullPointerException. That failure, like a
                        // DAO exception, ends up in onError and closes the screen.
                        return Observable.just(entity);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplianceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ApplianceInfoEntity applianceInfo) {
                        SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
                        if (activity == null) {
                            return;
                        }

                        // setDeviceEntity must come before refreshDeviceInfo so the refresh draws
                        // the newly loaded entity.
                        activity.setDeviceEntity(applianceInfo);
                        activity.refreshDeviceInfo();
                    }

                    // Any failure to load the appliance closes the screen rather than showing it
                    // without data.
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Checks that the device behind this appliance still exists locally. It matches the
     * appliance's uid, family id, device id and sub id, together with a device Type of 7.
     */
    public void checkDeviceExists(final ApplianceInfoEntity applianceInfo) {
        Observable.just(applianceInfo)
                .flatMap(new Function<ApplianceInfoEntity, ObservableSource<DeviceInfoEntity>>() {
                    @Override
                    public ObservableSource<DeviceInfoEntity> apply(ApplianceInfoEntity entity) throws Exception {
                        DeviceInfoEntity deviceInfo = ValreRixAppManager.instance().getAppComponent()
                                .getDeviceInfoEntityDao().queryBuilder()
                                .where(DeviceInfoEntityDao.Properties.Uid.eq(entity.getUid()),
                                        DeviceInfoEntityDao.Properties.FamilyId.eq(entity.getFamilyId()),
                                        DeviceInfoEntityDao.Properties.Type.eq(7),
                                        DeviceInfoEntityDao.Properties.DeviceId.eq(entity.getDeviceId()),
                                        DeviceInfoEntityDao.Properties.SubId.eq(entity.getSubId())).unique();

                        // A missing device is turned into a StatusCodeException(1), so it travels
                        // down the error path instead of the success path.
                        if (deviceInfo == null) {
                            throw new StatusCodeException(1);
                        }

                        return Observable.just(deviceInfo);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    // Success needs no action: the check only matters when it fails.
                    @Override
                    public void onNext(DeviceInfoEntity deviceInfo) {

                    }

                    // Both the missing-device exception and any query error close the screen. The
                    // error is not logged here.
                    @Override
                    public void onError(Throwable throwable) {
                        SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the commands already stored for this appliance, scoped by uid, family id and appliance
     * id, on a new thread. greenDAO's list() gives an empty list when nothing matches, so the
     * activity can receive an empty list.
     */
    public void loadApplianceCmds(final ApplianceInfoEntity applianceInfo) {
        Observable.just(applianceInfo)
                .map(new Function<ApplianceInfoEntity, List<ApplianceCmdInfoEntity>>() {
                    @Override
                    public List<ApplianceCmdInfoEntity> apply(ApplianceInfoEntity applianceInfo) throws Exception {
                        return ValreRixAppManager.instance().getAppComponent().getApplianceCmdInfoEntityDao().queryBuilder()
                                .where(ApplianceCmdInfoEntityDao.Properties.Uid.eq(applianceInfo.uid),
                                        ApplianceCmdInfoEntityDao.Properties.FamilyId.eq(applianceInfo.familyId),
                                        ApplianceCmdInfoEntityDao.Properties.ApplianceId.eq(applianceInfo.getId())).list();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ApplianceCmdInfoEntity>>() {
                    @Override
                    public void accept(List<ApplianceCmdInfoEntity> entityList) throws Exception {
                        SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
                        if (activity == null) {
                            return;
                        }

                        activity.onCmdEntitiesLoaded(entityList);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddApplianceEvent(AddApplianceEvent event) {
        SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
        if (activity == null) {
            return;
        }

        activity.setNeedUpdate(new CodedResponse<Object>(ProtocolCodes.CODE_213));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceCmdDeletedEvent(ApplianceCmdDeletedEvent event) {
        SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
        if (activity == null) {
            return;
        }

        // The deletion notification is the payload under CODE_218. deleteApplianceCmd below posts
        // this event type after a successful delete, so the screen's own deletions come back
        // through this handler.
        CodedResponse<ApplianceCmdDeletedNotification> response = new CodedResponse<>(ProtocolCodes.CODE_218);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceCmdStatusChangedEvent(ApplianceCmdStatusEvent event) {
        SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
        if (activity == null) {
            return;
        }

        // Passes the event's notification through under CODE_216 without reading it.
        CodedResponse<Object> response = new CodedResponse<>(ProtocolCodes.CODE_216);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceCmdUpdateEvent(IntCodeHolder event) {
        SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
        if (activity == null) {
            return;
        }

        // Carries only the holder's integer code under CODE_219. Any IntCodeHolder posted on the
        // bus reaches this handler.
        CodedResponse<Integer> response = new CodedResponse<>(ProtocolCodes.CODE_219);
        response.add(event.code);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder event) {
        SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
        if (activity == null) {
            return;
        }

        // Carries only the holder's level value under CODE_215.
        CodedResponse<Integer> response = new CodedResponse<>(ProtocolCodes.CODE_215);
        response.add(event.level);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
        if (activity == null) {
            return;
        }

        // Passes the appliance-info notification through under CODE_217.
        CodedResponse<Object> response = new CodedResponse<>(ProtocolCodes.CODE_217);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
        if (activity == null) {
            return;
        }

        // Unlike most handlers, the whole event object is the payload here, under CODE_214.
        CodedResponse<ApplianceUpdateEvent> response = new CodedResponse<>(ProtocolCodes.CODE_214);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
        if (activity == null) {
            return;
        }

        // Forwards the whole device-deletion event under CODE_36.
        CodedResponse<DeviceDelUpdatedEvent> response = new CodedResponse<>(ProtocolCodes.CODE_36);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder event) {
        SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
        if (activity == null) {
            return;
        }

        // Only handle events without a target or targeted at this screen
        if(event.clazz != null && event.clazz != SceneTaskApplianceTaskSettingActivity.class){
            return;
        }

        // Both this screen's own learn failures and untargeted holders reach the activity under
        // CODE_212, with the holder as payload.
        CodedResponse<ApplianceEntityHolder> response = new CodedResponse<>(ProtocolCodes.CODE_212);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
        if (activity == null) {
            return;
        }

        // Passes the bare code rather than a CodedResponse, so it uses a different setNeedUpdate
        // overload with no payload.
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder event) {
        SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
        if (activity == null) {
            return;
        }

        // The holder's long value is the payload under CODE_105.
        CodedResponse<Object> response = new CodedResponse<>(ProtocolCodes.CODE_105);
        response.add(event.value);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneInfoChangedEvent(SceneInfoChangedEvent event) {
        SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
        if (activity == null) {
            return;
        }

        // Passes the scene-info notification through under CODE_101.
        CodedResponse<Object> response = new CodedResponse<>(ProtocolCodes.CODE_101);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    /**
     * Asks the server to delete one command, identified by appliance id, command id and entity id.
     * The same three values are used again after success to describe what was removed.
     */
    public void deleteApplianceCmd(final int applianceId, final int cmdId, final int entityId) {

        DeleteApplianceCmdRequest request = new DeleteApplianceCmdRequest();
        request.setApplianceId(applianceId);
        request.setCmdId(cmdId);
        request.setEntityId(entityId);

        DeleteApplianceCmdRequestMessage message = MessageFactory.buildDeleteApplianceCmd(request);
        PendingRequest pendingRequest = new PendingRequest(message);

        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteApplianceCmdReadMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onFailure(DeleteApplianceCmdReadMessage responseMessage) {
                procFailure(responseMessage);
            }

            @Override
            public void onSuccess(DeleteApplianceCmdReadMessage responseMessage) {
                SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
                if (activity == null) {
                    return;
                }

                // The server reply is not read on success. A notification is built from the ids
                // that were sent and posted as an ApplianceCmdDeletedEvent, so this screen's
                // CODE_218 handler and any other subscriber react the same way as to a
                // server-pushed deletion.
                ApplianceCmdDeletedNotification notification = new ApplianceCmdDeletedNotification();
                notification.setApplianceId(applianceId);
                notification.setCmdId(cmdId);
                notification.setEntityId(entityId);

                ApplianceCmdDeletedEvent event = new ApplianceCmdDeletedEvent(notification);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }

    /**
     * Asks the server for the appliance's command list, keyed by appliance id, device id and sub
     * id. It then replaces the local copy and gives the server's infos to the activity.
     */
    public void fetchApplianceCmds(final ApplianceInfoEntity applianceInfo) {
        ListApplianceCmdRequest request = new ListApplianceCmdRequest();
        request.setApplianceId(applianceInfo.id);
        request.setDeviceId(applianceInfo.deviceId);
        request.setSubId(applianceInfo.subId);

        ListApplianceCmdMessage message = MessageFactory.buildListApplianceCmd(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListApplianceCmdResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onFailure(ListApplianceCmdResponseMessage responseMessage) {
                procFailure(responseMessage);

            }

            @Override
            public void onSuccess(ListApplianceCmdResponseMessage responseMessage) {
                SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
                if (activity == null) {
                    return;
                }


                // Each server command becomes an entity stamped with the appliance's uid and
                // family id. These are the same keys the delete below and loadApplianceCmds use to
                // scope their queries.
                List<ApplianceCmdInfoEntity> entityList = new ArrayList<>();
                for (ApplianceCmdInfo cmdInfo : ((ListApplianceCmdResponse) responseMessage.getBody()).infos) {
                    entityList.add(new ApplianceCmdInfoEntity(applianceInfo.uid, applianceInfo.familyId, cmdInfo));
                }

                // 保存到数据库中
                AbstractDao<ApplianceCmdInfoEntity, Long> abstractDao = ValreRixAppManager.instance()
                        .getAppComponent().getApplianceCmdInfoEntityDao();
                // Rows for this uid, family and appliance are deleted before the insert, so
                // commands the server no longer returns do not stay in the table. For example, 5
                // stored commands and a reply of 3 leave exactly those 3. An empty reply clears
                // them all. The delete does not detach entities the DAO already caches, and it
                // runs outside the insert's transaction.
                abstractDao.queryBuilder()
                        .where(ApplianceCmdInfoEntityDao.Properties.Uid.eq(applianceInfo.uid),
                                ApplianceCmdInfoEntityDao.Properties.FamilyId.eq(applianceInfo.familyId),
                                ApplianceCmdInfoEntityDao.Properties.ApplianceId.eq(applianceInfo.id))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                // insertOrReplaceInTx writes the whole batch in one transaction, replacing any row
                // whose key already exists.
                abstractDao.insertOrReplaceInTx(entityList);
                // The activity gets the raw server infos, not the entities just saved.
                activity.onCmdInfosLoaded(((ListApplianceCmdResponse) responseMessage.getBody()).infos);
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }

    /**
     * Builds the fixed control-panel command list for an appliance from its type on a new thread.
     * Types 1 and 18 take the branch that looks at the device and protocol. The other types listed
     * each map to one CtrlPanelCommand list. Any unlisted type yields an empty list.
     */
    public void loadCtrlPanelCommands(final ApplianceInfoEntity applianceInfo) {
        Observable.just(applianceInfo)
                .flatMap(new Function<ApplianceInfoEntity, ObservableSource<List<ApplianceCmdItem>>>() {
                    @Override
                    public ObservableSource<List<ApplianceCmdItem>> apply(ApplianceInfoEntity entity) throws Exception {

                        List<ApplianceCmdItem> commandItems = new ArrayList<>();
                        int type = entity.type;
                        // For example, type 3 takes getStbCommands. Type 36 is the only case that
                        // passes the entity to the builder. A type such as 9 matches nothing and
                        // leaves commandItems empty.
                        if (type != 1 && type != 18) {
                            if (type == 2) {
                                commandItems.addAll(CtrlPanelCommand.getTvCommands());
                            } else if (type == 3) {
                                commandItems.addAll(CtrlPanelCommand.getStbCommands());
                            } else if (type == 4) {
                                commandItems.addAll(CtrlPanelCommand.getNetBoxCommands());
                            } else if (type == 5) {
                                commandItems.addAll(CtrlPanelCommand.getDvdCommands());
                            } else if (type == 6) {
                                commandItems.addAll(CtrlPanelCommand.getMusicCommands());
                            } else if (type == 7) {
                                commandItems.addAll(CtrlPanelCommand.getFanCommands());
                            } else if (type == 8) {
                                commandItems.addAll(CtrlPanelCommand.getProjectorCommands());
                            } else if (type == 35) {
                                commandItems.addAll(CtrlPanelCommand.getNewWindCommands());
                            } else if (type == 36) {
                                commandItems.addAll(CtrlPanelCommand.getApplianceCommands(entity));
                            }
                        } else {
                            // Uses findDeviceInfo, which scopes by the uid and family in UserPrefs
                            // rather than those on the entity. A missing device, or one with a
                            // null purpose, falls to the protocol check.
                            DeviceInfoEntity deviceInfo =
                                    findDeviceInfo(applianceInfo.deviceId, applianceInfo.subId);
                            // A purpose containing the checked marker picks the simple list with
                            // argument 1. Otherwise protocol 0 picks getAirConditionerCommands(2)
                            // and any other protocol picks the simple list with argument 2. For
                            // example, type 18, no matching device and protocol 0 give
                            // getAirConditionerCommands(2).
                            if (deviceInfo != null && deviceInfo.purpose != null && deviceInfo.purpose.contains("HONYAR")) {
                                commandItems.addAll(CtrlPanelCommand.getSimpleAirConditionerCommands(1));
                            } else {
                                if (entity.getProtocol() == 0) {
                                    commandItems.addAll(CtrlPanelCommand.getAirConditionerCommands(2));
                                } else {
                                    commandItems.addAll(CtrlPanelCommand.getSimpleAirConditionerCommands(2));
                                }

                            }
                        }

                        return Observable.just(commandItems);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ApplianceCmdItem>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(List<ApplianceCmdItem> commandItems) {
                        SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
                        if (activity != null) {
                            // The list goes to the activity even when it is empty.
                            activity.onCmdsLoaded(commandItems);
                        }
                    }

                    // A failure while building the list, such as a DAO exception in the device
                    // lookup, closes the screen.
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads the current uid and family id from UserPrefs and delegates to queryDeviceInfo.
     * Unboxing them throws NullPointerException if either value is null.
     */
    public DeviceInfoEntity findDeviceInfo(int deviceId, int subId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return queryDeviceInfo(uid.longValue(), familyId.intValue(), deviceId, subId);
    }

    /**
     * Matches family id, uid, device id and sub id, with no type filter, unlike checkDeviceExists.
     * It returns null when no device matches and throws through unique() when several do.
     */
    public DeviceInfoEntity queryDeviceInfo(long uid, int familyId, int deviceId, int subId) {
        return ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao()
                .queryBuilder()
                .where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                        DeviceInfoEntityDao.Properties.Uid.eq(uid),
                        DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId),
                        DeviceInfoEntityDao.Properties.SubId.eq(subId)).unique();
    }

    /**
     * Sends the delete message MessageFactory builds from the given id. The screen closes on
     * success, and the reply body is not read.
     */
    public void deleteScene(int sceneId) {
        DeleteApplianceMessage message = MessageFactory.buildDeleteAppliance(sceneId);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteApplianceReadMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onFailure(DeleteApplianceReadMessage responseMessage) {
                procFailure(responseMessage);
            }

            @Override
            public void onSuccess(DeleteApplianceReadMessage responseMessage) {
                SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
                if (activity == null) {
                    return;
                }

                activity.finish();
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }


    /**
     * Looks up one room-sort row by its id within a user and family. Unlike the other lookups, it
     * takes uid and family id as arguments instead of reading UserPrefs.
     */
    public SortRoomInfoEntity findSortRoomInfo(long uid, int familyId, int sortRoomId) {
        return ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao()
                .queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.SortRoomId.eq(sortRoomId),
                        SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId),
                        SortRoomInfoEntityDao.Properties.Uid.eq(uid)).build()
                .unique();
    }

    /**
     * Sends the edited action for an existing action id. Success closes the screen without reading
     * the reply, and every other outcome goes to the base proc hooks.
     */
    public void updateSceneAction(int actionId, SceneActionInfo sceneActionInfo) {
        ModifySceneActionMessage message = MessageFactory.buildModifySceneAction(actionId, sceneActionInfo);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifySceneActionResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onFailure(ModifySceneActionResponseMessage responseMessage) {
                procFailure(responseMessage);
            }

            @Override
            public void onSuccess(ModifySceneActionResponseMessage responseMessage) {
                SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
                if (activity == null) {
                    return;
                }

                activity.finish();
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }

    /**
     * Sends a new scene action built from the given info. As with updateSceneAction, success
     * closes the screen and the reply body is not used.
     */
    public void addSceneAction(SceneActionInfo info) {
        AddSceneActionMessage message = MessageFactory.buildAddSceneAction(info);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddSceneActionResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onFailure(AddSceneActionResponseMessage responseMessage) {
                procFailure(responseMessage);
            }

            @Override
            public void onSuccess(AddSceneActionResponseMessage responseMessage) {

                SceneTaskApplianceTaskSettingActivity activity = (SceneTaskApplianceTaskSettingActivity) getActivity();
                if (activity == null) {
                    return;
                }

                activity.finish();
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }


}
