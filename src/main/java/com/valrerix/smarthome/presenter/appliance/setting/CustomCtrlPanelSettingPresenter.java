/*
 * Runs the custom control-panel settings screen for one appliance. It sends learn, list, delete,
 * modify and rename requests through SmartHomeSocketManager, reads appliances, IR devices and
 * cached commands from the greenDAO store on background threads, and hands the results to
 * CustomCtrlPanelSettingActivity on the main thread. Success and result callbacks fetch the
 * activity with getActivity() and return early when it is null. EventBus is the shared channel:
 * failed learn attempts post an ApplianceEntityHolder and often a MessageHolder text, and a
 * successful command delete posts an ApplianceCmdDeletedEvent. The @Subscribe methods wrap
 * incoming events in a CodedResponse tagged with a ProtocolCodes constant and pass it to the
 * activity's setNeedUpdate. listApplianceCmds is the only method here that writes to the database,
 * replacing an appliance's cached commands with the server's list.
 */
package com.valrerix.smarthome.presenter.appliance.setting;

import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.download.StatusCodeException;
import app.event.ApplianceCmdDeletedEvent;
import app.event.ApplianceCmdInfoModifiedEvent;
import app.event.ApplianceCmdStatusEvent;
import app.event.ApplianceEntityHolder;
import app.event.ApplianceInfoChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.IntCodeHolder;
import app.event.LevelHolder;
import app.event.MessageHolder;
import app.model.group.ApplianceCmdItem;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.socket.request.DeleteApplianceCmdRequestMessage;
import app.socket.request.DeleteApplianceMessage;
import app.socket.request.LearnApplianceCmdMessage;
import app.socket.request.ListApplianceCmdMessage;
import app.socket.request.ModifyApplianceMessage;
import app.socket.response.DeleteApplianceCmdReadMessage;
import app.socket.response.DeleteApplianceReadMessage;
import app.socket.response.LearnApplianceCmdResponseMessage;
import app.socket.response.ListApplianceCmdResponseMessage;
import app.socket.response.ModifyApplianceResponseMessage;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.AddApplianceEvent;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceCmdInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.data.CtrlPanelCommand;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo;
import com.valrerix.smarthome.socket.entity.nano.ApplianceDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeleteApplianceCmdRequest;
import com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCmdRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCmdResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.ApplianceDeletedNotificationMessage;
import com.valrerix.smarthome.ui.appliance.setting.CtrlPanelSettingActivity;
import com.valrerix.smarthome.ui.appliance.setting.CustomCtrlPanelSettingActivity;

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
 * Presenter tied to CustomCtrlPanelSettingActivity through AuthBasePresenter. The activity is read
 * back with getActivity() inside the asynchronous callbacks instead of being stored in a field of
 * this class.
 */
public class CustomCtrlPanelSettingPresenter extends AuthBasePresenter<CustomCtrlPanelSettingActivity> {

    public CustomCtrlPanelSettingPresenter(CustomCtrlPanelSettingActivity activity) {
        super(activity);
    }

    /**
     * Sends a LearnApplianceCmdRequest built from the command's value, text and extra plus the
     * caller's mode. A successful response changes nothing on screen here. Failures are turned
     * into EventBus posts or handed to the base presenter.
     */
    public void studyApplianceCmd(ApplianceCmdInfoEntity cmd, int mode) {
        // Gson serializes the whole command entity into the log line, not only the fields sent in
        // the request.
        Log.i("info", "studyApplianceCmd -request--" + new Gson().toJson(cmd));
        LearnApplianceCmdRequest request = new LearnApplianceCmdRequest();
        request.setValue(cmd.value);
        request.setText(cmd.text);
        request.setExtra(cmd.extra);
        request.setMode(mode);

        LearnApplianceCmdMessage sendMessage = MessageFactory.buildLearnApplianceCmd(request);
        PendingRequest pendingRequest = new PendingRequest(sendMessage);
        // onStart and onComplete are empty, so procStart and procComplete are never called around
        // this request, unlike the delete and modify requests below.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<LearnApplianceCmdResponseMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(LearnApplianceCmdResponseMessage readMessage) {
                Log.i("info", "studyApplianceCmd -success--");
                CustomCtrlPanelSettingActivity activity = getActivity();
                // The null check is the whole body, so a successful learn triggers no UI work in
                // this presenter.
                if (null == activity) {
                    return;
                }


            }

            @Override
            public void onFailure(LearnApplianceCmdResponseMessage readMessage) {
                Log.i("info", "studyApplianceCmd -onFailure--" + readMessage);
                // This is posted for every failure, before the status is inspected. It names
                // CtrlPanelSettingActivity.class, which passes the class filter in
                // onDeviceOperationFailEvent, and it carries the command being learned.
                EventBus.getDefault().post(new ApplianceEntityHolder(CtrlPanelSettingActivity.class, cmd));
                // Listed status codes get a fixed user text that ends with the code in
                // parentheses. For example, 4149 gives the learn-timeout retry text ending in
                // (4149), 4148 gives the infrared-interference text, 20408 gives the command-limit
                // text, and 20405 and 4147 share one generic retry text.
                int statusCode = readMessage.getBody().getStatusCode();
                if (statusCode == 4148) {
                    EventBus.getDefault().post(new MessageHolder("学习失败,受到其它红外信号干扰,请稍后再试(" + statusCode + ")"));
                } else if (statusCode == 20405) {
                    EventBus.getDefault().post(new MessageHolder("学习失败,请稍后再试(" + statusCode + ")"));
                } else if (statusCode == 4147) {
                    EventBus.getDefault().post(new MessageHolder("学习失败,请稍后再试(" + statusCode + ")"));
                } else if (statusCode == 4149) {
                    EventBus.getDefault().post(new MessageHolder("学习超时,请重试(" + statusCode + ")"));
                } else if (statusCode == 20408) {
                    EventBus.getDefault().post(new MessageHolder("学习失败,家电指令超过限制(" + statusCode + ")"));
                } else {
                    // Any status code not listed above goes to the base presenter's procFailure,
                    // so no MessageHolder is posted from here for it.
                    procFailure(readMessage);
                }
            }

            // A transport error posts the same holder as a failure, but no MessageHolder text; the
            // exception goes to procError.
            @Override
            public void onError(Exception e) {
                Log.i("info", "studyApplianceCmd -error--" + e);
                EventBus.getDefault().post(new ApplianceEntityHolder(CtrlPanelSettingActivity.class, cmd));
                procError(e);
            }
        });
    }

    /**
     * Runs synchronously on the calling thread. It scopes the lookup to the uid and familyId
     * currently stored in UserPrefs rather than to fields of an entity. greenDAO's unique()
     * returns null when no row matches and throws when more than one does.
     */
    public ApplianceInfoEntity findAppliance(int applianceId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao()
                .queryBuilder()
                .where(ApplianceInfoEntityDao.Properties.id.eq(applianceId),
                        ApplianceInfoEntityDao.Properties.uid.eq(uid),
                        ApplianceInfoEntityDao.Properties.familyId.eq(familyId))
                .unique();
    }

    /**
     * Reloads the stored copy of the appliance. It matches uid, familyId and id taken from the
     * passed entity, so the activity receives the database row rather than the instance it already
     * holds.
     */
    public void loadAppliance(ApplianceInfoEntity appliance) {
        //获取家电
        Observable.just(appliance)
                .flatMap(new Function<ApplianceInfoEntity, ObservableSource<ApplianceInfoEntity>>() {
                    @Override
                    public ObservableSource<ApplianceInfoEntity> apply(ApplianceInfoEntity appliacneInfo) throws Exception {
                        ApplianceInfoEntity applianceInfo = ValreRixAppManager.instance().getAppComponent()
                                .getApplianceInfoEntityDao()
                                .queryBuilder()
                                .where(ApplianceInfoEntityDao.Properties.uid.eq(appliacneInfo.getUid()),
                                        ApplianceInfoEntityDao.Properties.familyId.eq(appliacneInfo.getFamilyId()),
                                        ApplianceInfoEntityDao.Properties.id.eq(appliacneInfo.getId()))
                                .unique();
                        // If no row matched, applianceInfo is null and RxJava 2's Observable.just
                        // throws on a null item. That exception, like a non-unique result, ends in
                        // onError below, which finishes the activity.
                        return Observable.just(applianceInfo);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplianceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApplianceInfoEntity applianceInfoEntity) {
                        CustomCtrlPanelSettingActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        activity.setAppliance(applianceInfoEntity);
                        activity.refreshApplianceView();
                    }

                    // Any failure of the reload closes the screen, including the case where the
                    // appliance row no longer exists.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        BaseActivity activity = getActivity();
                        if (null != activity) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Looks up the device row of type 7 whose uid, familyId, deviceId and subId equal the
     * appliance's. The query runs on a new thread, and the outcome reaches the activity on the
     * main thread whether or not a row is found.
     */
    public void loadIrDevice(ApplianceInfoEntity appliance) {
        Observable.just(appliance)
                .flatMap(new Function<ApplianceInfoEntity, ObservableSource<DeviceInfoEntity>>() {
                    @Override
                    public ObservableSource<DeviceInfoEntity> apply(ApplianceInfoEntity applianceInfo) throws Exception {
                        DeviceInfoEntity deviceInfoEntity = ValreRixAppManager.instance().getAppComponent()
                                .getDeviceInfoEntityDao()
                                .queryBuilder()
                                .where(DeviceInfoEntityDao.Properties.Uid.eq(applianceInfo.getUid()),
                                        DeviceInfoEntityDao.Properties.FamilyId.eq(applianceInfo.getFamilyId()),
                                        DeviceInfoEntityDao.Properties.Type.eq(7),
                                        DeviceInfoEntityDao.Properties.DeviceId.eq(applianceInfo.getDeviceId()),
                                        DeviceInfoEntityDao.Properties.SubId.eq(applianceInfo.getSubId()))
                                .unique();
                        // A missing device becomes a StatusCodeException(1) instead of a null
                        // item, which Observable.just would reject. The error path then clears the
                        // activity's device.
                        if (null == deviceInfoEntity) {
                            throw new StatusCodeException(1);
                        }
                        return Observable.just(deviceInfoEntity);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DeviceInfoEntity deviceInfoEntity) {
                        CustomCtrlPanelSettingActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }

                        activity.setIrDeviceInfo(deviceInfoEntity);
                        activity.refreshIrName();

                    }

                    // Every failure, including the missing-device case and a non-unique result,
                    // sets the activity's IR device to null before the name is refreshed.
                    @Override
                    public void onError(Throwable e) {
                        CustomCtrlPanelSettingActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        activity.setIrDeviceInfo(null);
                        activity.refreshIrName();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads only the locally cached commands for the appliance, matched on uid, familyId and
     * applianceId, without contacting the server. listApplianceCmds is the method that rewrites
     * this cache.
     */
    public void loadApplianceCmds(ApplianceInfoEntity appliance) {
        // map is enough here because greenDAO's list() returns a list, empty when nothing matches,
        // and never null. An appliance with no cached rows therefore still reaches setCmdList with
        // an empty list.
        Observable.just(appliance).map(new Function<ApplianceInfoEntity, List<ApplianceCmdInfoEntity>>() {
            @Override
            public List<ApplianceCmdInfoEntity> apply(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                return ValreRixAppManager.instance()
                        .getAppComponent()
                        .getApplianceCmdInfoEntityDao()
                        .queryBuilder()
                        .where(ApplianceCmdInfoEntityDao.Properties.uid.eq(applianceInfoEntity.uid),
                                ApplianceCmdInfoEntityDao.Properties.familyId.eq(applianceInfoEntity.familyId),
                                ApplianceCmdInfoEntityDao.Properties.applianceId.eq(applianceInfoEntity.getId()))
                        .list();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ApplianceCmdInfoEntity>>() {
                    @Override
                    public void accept(List<ApplianceCmdInfoEntity> cmdInfoList) throws Exception {
                        CustomCtrlPanelSettingActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        activity.setCmdList(cmdInfoList);
                    }
                });
    }

    /**
     * Each handler below wraps the event, or a field of it, in a CodedResponse whose ProtocolCodes
     * constant tells the activity what changed, then calls setNeedUpdate. This one uses CODE_213
     * and adds no payload, so nothing from the AddApplianceEvent is forwarded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddApplianceEvent(AddApplianceEvent event) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (null == activity) {
            return;
        }
        activity.setNeedUpdate(new CodedResponse(ProtocolCodes.CODE_213));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceCmdDeletedEvent(ApplianceCmdDeletedEvent event) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (null == activity) {
            return;
        }
        // Forwards the deletion notification under CODE_218. deleteApplianceCmd posts this event
        // type after a successful server delete.
        CodedResponse<ApplianceCmdDeletedNotification> codedResponse = new CodedResponse<ApplianceCmdDeletedNotification>(ProtocolCodes.CODE_218);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceCmdInfoModifyEvent(ApplianceCmdInfoModifiedEvent event) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (null == activity) {
            return;
        }
        // The modification notification is forwarded as an untyped payload under CODE_280.
        CodedResponse<Object> codedResponse = new CodedResponse<Object>(ProtocolCodes.CODE_280);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceCmdStatusChangedEvent(ApplianceCmdStatusEvent event) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (null == activity) {
            return;
        }
        // The status-change notification is forwarded under CODE_216.
        CodedResponse<Object> codedResponse = new CodedResponse<Object>(ProtocolCodes.CODE_216);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * Any IntCodeHolder posted on the default bus lands here. Its integer code is forwarded under
     * CODE_219.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceCmdUpdateEvent(IntCodeHolder event) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (null == activity) {
            return;
        }
        CodedResponse<Integer> codedResponse = new CodedResponse<Integer>(ProtocolCodes.CODE_219);
        codedResponse.add(event.code);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * Any LevelHolder on the bus lands here. Its level value is forwarded under CODE_215.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder event) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (null == activity) {
            return;
        }
        CodedResponse<Integer> codedResponse = new CodedResponse<Integer>(ProtocolCodes.CODE_215);
        codedResponse.add(event.level);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (null == activity) {
            return;
        }
        // The appliance-info notification is forwarded under CODE_217.
        CodedResponse<Object> codedResponse = new CodedResponse<Object>(ProtocolCodes.CODE_217);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * Unlike the handlers above, the whole event object is the payload here, under CODE_214.
     * onDeviceDelUpdatedEvent does the same with CODE_36.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (null == activity) {
            return;
        }

        CodedResponse<ApplianceUpdateEvent> codedResponse = new CodedResponse<ApplianceUpdateEvent>(ProtocolCodes.CODE_214);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (null == activity) {
            return;
        }
        CodedResponse<DeviceDelUpdatedEvent> codedResponse = new CodedResponse<DeviceDelUpdatedEvent>(ProtocolCodes.CODE_36);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder event) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (null == activity) {
            return;
        }
        // Holders that name another activity class are ignored. A null class or
        // CtrlPanelSettingActivity.class passes, which includes the holders posted by both learn
        // methods in this presenter.
        if (null != event.clazz && event.clazz != CtrlPanelSettingActivity.class) {
            return;
        }
        // The whole holder, including the command it carries, is forwarded under CODE_212.
        CodedResponse<ApplianceEntityHolder> codedResponse = new CodedResponse<ApplianceEntityHolder>(ProtocolCodes.CODE_212);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }


    /**
     * Deletes one command on the server, identified by applianceId, cmdType and cmdMode. The local
     * command table is not touched here. On success the presenter only posts an event describing
     * the deletion.
     */
    public void deleteApplianceCmd(int applianceId, int cmdType, int cmdMode) {
        DeleteApplianceCmdRequest request = new DeleteApplianceCmdRequest();
        request.setApplianceId(applianceId);
        request.setCmdType(cmdType);
        request.setCmdMode(cmdMode);

        DeleteApplianceCmdRequestMessage sendMessage = MessageFactory.buildDeleteApplianceCmd(request);

        PendingRequest pendingRequest = new PendingRequest(sendMessage);

        // onStart and onComplete bracket this request with procStart and procComplete from the
        // base presenter.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteApplianceCmdReadMessage>() {
            @Override
            public void onStart() {
                CustomCtrlPanelSettingPresenter.this.procStart();
            }

            @Override
            public void onComplete() {
                CustomCtrlPanelSettingPresenter.this.procComplete();
            }

            @Override
            public void onSuccess(DeleteApplianceCmdReadMessage readMessage) {
                CustomCtrlPanelSettingActivity activity = getActivity();
                if (null == activity) {
                    return;
                }

                // The notification is rebuilt from the three request arguments, not read from the
                // response body. It therefore always describes exactly the command that was asked
                // for.
                ApplianceCmdDeletedNotification notification = new ApplianceCmdDeletedNotification();
                notification.setApplianceId(applianceId);
                notification.setCmdType(cmdType);
                notification.setCmdMode(cmdMode);

                // Posted on the default bus. onApplianceCmdDeletedEvent in this class subscribes
                // to this type and turns it into a CODE_218 update.
                ApplianceCmdDeletedEvent event = new ApplianceCmdDeletedEvent(notification);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(DeleteApplianceCmdReadMessage readMessage) {
                CustomCtrlPanelSettingPresenter.this.procFailure(readMessage);
            }

            @Override
            public void onError(Exception e) {
                CustomCtrlPanelSettingPresenter.this.procError(e);
            }
        });
    }

    /**
     * Fetches the appliance's command list from the server by appliance id, device id and sub id.
     * On success it replaces the cached rows for that appliance and then hands the raw infos to
     * the activity. onStart is empty while onComplete still calls procComplete.
     */
    public void listApplianceCmds(ApplianceInfoEntity appliance) {
        ListApplianceCmdRequest request = new ListApplianceCmdRequest();
        request.setApplianceId(appliance.id);
        request.setDeviceId(appliance.deviceId);
        request.setSubId(appliance.subId);

        ListApplianceCmdMessage sendMessage = MessageFactory.buildListApplianceCmd(request);

        PendingRequest pendingRequest = new PendingRequest(sendMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListApplianceCmdResponseMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
                CustomCtrlPanelSettingPresenter.this.procComplete();
            }

            @Override
            public void onSuccess(ListApplianceCmdResponseMessage readMessage) {
                CustomCtrlPanelSettingActivity activity = getActivity();
                // Because this return comes before the database work, the server list is dropped
                // and the cache is left unchanged when no activity is available.
                if (null == activity) {
                    return;
                }
                // Each server info becomes an entity stamped with the appliance's uid and
                // familyId. These are the keys that the delete below and loadApplianceCmds filter
                // on.
                List<ApplianceCmdInfoEntity> cmdInfoList = new ArrayList<>();
                for (ApplianceCmdInfo cmdInfo : ((ListApplianceCmdResponse) readMessage.getBody()).infos) {
                    cmdInfoList.add(new ApplianceCmdInfoEntity(appliance.uid, appliance.familyId, cmdInfo));
                }
                AbstractDao applianceCmdInfoEntityDao = ValreRixAppManager.instance()
                        .getAppComponent()
                        .getApplianceCmdInfoEntityDao();
                // Every cached command of this appliance is deleted first, so commands missing
                // from the new list do not linger; an empty infos list leaves the cache empty.
                // executeDeleteWithoutDetachingEntities leaves entities in greenDAO's identity
                // scope attached. The delete and the transactional insert that follows are
                // separate steps.
                applianceCmdInfoEntityDao.queryBuilder().where(ApplianceCmdInfoEntityDao.Properties.uid.eq(appliance.uid),
                        ApplianceCmdInfoEntityDao.Properties.familyId.eq(appliance.familyId),
                        ApplianceCmdInfoEntityDao.Properties.applianceId.eq(appliance.id))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                applianceCmdInfoEntityDao.insertOrReplaceInTx(cmdInfoList);
                // The activity receives the original ApplianceCmdInfo objects from the response,
                // not the entities just stored.
                activity.setCmdInfos(((ListApplianceCmdResponse) readMessage.getBody()).infos);


            }

            @Override
            public void onFailure(ListApplianceCmdResponseMessage readMessage) {
                CustomCtrlPanelSettingPresenter.this.procFailure(readMessage);
            }
        });
    }

    /**
     * Sends a modify request of type 11 that carries the boolean as a flag: true gives 1 and false
     * gives 0. Success changes nothing locally beyond the null check.
     */
    public void updateApplianceFlag(ApplianceInfoEntity appliance, boolean mode) {
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setApplianceId(appliance.id);
        request.setModifyType(11);
        request.setFlag(mode ? 1 : 0);
        ModifyApplianceMessage sendMessage = MessageFactory.buildModifyAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(sendMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onStart() {
                CustomCtrlPanelSettingPresenter.this.procStart();
            }

            @Override
            public void onComplete() {
                CustomCtrlPanelSettingPresenter.this.procComplete();
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage readMessage) {
                CustomCtrlPanelSettingActivity activity = getActivity();
                if (null == activity) {
                    return;
                }
            }

            @Override
            public void onFailure(ModifyApplianceResponseMessage readMessage) {
                CustomCtrlPanelSettingPresenter.this.procFailure(readMessage);
            }

            @Override
            public void onError(Exception e) {
                CustomCtrlPanelSettingPresenter.this.procError(e);
            }
        });
    }

    /**
     * Sends the same learn request as studyApplianceCmd, except that the text comes from name
     * instead of cmd.text and no mode is set. Its failure mapping lists 4148, 20405, 4147 and
     * 4149, so 20408 reaches procFailure here.
     */
    public void studyApplianceCmdByName(ApplianceCmdInfoEntity cmd, String name) {
        Log.i("info", "studyApplianceCmd -request--" + new Gson().toJson(cmd));
        LearnApplianceCmdRequest request = new LearnApplianceCmdRequest();
        request.setValue(cmd.value);
        request.setText(name);
        request.setExtra(cmd.extra);

        LearnApplianceCmdMessage sendMessage = MessageFactory.buildLearnApplianceCmd(request);
        PendingRequest pendingRequest = new PendingRequest(sendMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<LearnApplianceCmdResponseMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(LearnApplianceCmdResponseMessage readMessage) {
                Log.i("info", "studyApplianceCmd -success--");
                CustomCtrlPanelSettingActivity activity = getActivity();
                if (null == activity) {
                    return;
                }


            }

            @Override
            public void onFailure(LearnApplianceCmdResponseMessage readMessage) {
                Log.i("info", "studyApplianceCmd -onFailure--" + readMessage);
                // As in studyApplianceCmd, the holder is posted for every failure before the
                // status check, and it names CtrlPanelSettingActivity.class.
                EventBus.getDefault().post(new ApplianceEntityHolder(CtrlPanelSettingActivity.class, cmd));
                int statusCode = readMessage.getBody().getStatusCode();
                if (statusCode == 4148) {
                    EventBus.getDefault().post(new MessageHolder("学习失败,受到其它红外信号干扰,请稍后再试(" + statusCode + ")"));
                } else if (statusCode == 20405) {
                    EventBus.getDefault().post(new MessageHolder("学习失败,请稍后再试(" + statusCode + ")"));
                } else if (statusCode == 4147) {
                    EventBus.getDefault().post(new MessageHolder("学习失败,请稍后再试(" + statusCode + ")"));
                } else if (statusCode == 4149) {
                    EventBus.getDefault().post(new MessageHolder("学习超时,请重试(" + statusCode + ")"));
                } else {
                    procFailure(readMessage);
                }
            }

            @Override
            public void onError(Exception e) {
                Log.i("info", "studyApplianceCmd -error--" + e);
                EventBus.getDefault().post(new ApplianceEntityHolder(CtrlPanelSettingActivity.class, cmd));
                procError(e);
            }
        });
    }

    /**
     * Builds the list of command items offered for the appliance from CtrlPanelCommand on a new
     * thread and delivers it on the main thread through onCmdListUpdated.
     */
    public void loadCmdItems(ApplianceInfoEntity appliance) {
        Observable.just(appliance)
                .flatMap(new Function<ApplianceInfoEntity, ObservableSource<List<ApplianceCmdItem>>>() {
                    @Override
                    public ObservableSource<List<ApplianceCmdItem>> apply(ApplianceInfoEntity applianceInfo) throws Exception {
                        List<ApplianceCmdItem> cmdItes = new ArrayList<>();
                        // the available command items depend on the appliance type
                        switch (applianceInfo.type) {
                            // Type 1 uses the air-conditioner list with the argument 2. Types 2 to
                            // 8 and 35 each take a fixed list with no arguments.
                            case 1:
                                cmdItes.addAll(CtrlPanelCommand.getAirConditionerCommands(2));
                                break;
                            case 2:
                                cmdItes.addAll(CtrlPanelCommand.getTvCommands());
                                break;
                            case 3:
                                cmdItes.addAll(CtrlPanelCommand.getStbCommands());
                                break;
                            case 4:
                                cmdItes.addAll(CtrlPanelCommand.getNetBoxCommands());
                                break;
                            case 5:
                                cmdItes.addAll(CtrlPanelCommand.getDvdCommands());
                                break;
                            case 6:
                                cmdItes.addAll(CtrlPanelCommand.getMusicCommands());
                                break;
                            case 7:
                                cmdItes.addAll(CtrlPanelCommand.getFanCommands());
                                break;
                            case 8:
                                cmdItes.addAll(CtrlPanelCommand.getProjectorCommands());
                                break;
                            case 35:
                                cmdItes.addAll(CtrlPanelCommand.getNewWindCommands());
                                break;
                            // Type 36 is the only case whose list is built from the appliance
                            // entity itself.
                            case 36:
                                cmdItes.addAll(CtrlPanelCommand.getApplianceCommands(applianceInfo));
                                break;
                            // Any other type adds nothing, so an empty list is emitted and still
                            // reaches onCmdListUpdated.
                            default:
                                break;
                        }
                        return Observable.just(cmdItes);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ApplianceCmdItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<ApplianceCmdItem> applianceCmdItems) {
                        CustomCtrlPanelSettingActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        activity.onCmdListUpdated(applianceCmdItems);
                    }

                    // An exception thrown while building the list closes the screen, the same as a
                    // failed reload in loadAppliance.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        BaseActivity activity = getActivity();
                        if (null != activity) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Deletes the appliance on the server. On success it builds an ApplianceDeletedNotification
     * for the same id, wraps it in a message with command id 1078, and passes it to the socket
     * manager's dispatchMessage. It then finishes the activity.
     */
    public void deleteAppliance(final int applianceId) {
        DeleteApplianceMessage message = MessageFactory.buildDeleteAppliance(applianceId);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteApplianceReadMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onSuccess(DeleteApplianceReadMessage readMessage) {
                CustomCtrlPanelSettingActivity activity = getActivity();
                if (null == activity) {
                    // With no activity, neither the local notification dispatch nor the finish
                    // happens.
                    return;
                }
                ApplianceDeletedNotification notification = new ApplianceDeletedNotification();
                notification.setApplianceId(applianceId);
                ApplianceDeletedNotificationMessage applianceDeletedNotificationMessage = new ApplianceDeletedNotificationMessage();
                applianceDeletedNotificationMessage.setBody(notification);
                applianceDeletedNotificationMessage.setCommandId(1078);
                SmartHomeSocketManager.getInstance().dispatchMessage(applianceDeletedNotificationMessage);
                // finish comes after the dispatch, so the notification has already been handed off
                // when the screen closes.
                activity.finish();

            }

            @Override
            public void onFailure(DeleteApplianceReadMessage readMessage) {
                procFailure(readMessage);
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }
        });
    }

    /**
     * Renames through the appliance held in deviceInfoDto. When the dto carries no applianceInfo,
     * no request is sent and no callback runs.
     */
    public void renameAppliance(final int deviceId, final String text, final DeviceInfoDto deviceInfoDto) {


        ApplianceInfoEntity appliance = deviceInfoDto.applianceInfo;
        if (null != appliance) {
            modifyApplianceName(text, appliance);
        }

    }

    /**
     * Sends a modify request of type 3 with the new name and the appliance id. The local
     * ApplianceInfoEntity is not changed here.
     */
    private void modifyApplianceName(final String text, final ApplianceInfoEntity appliance) {
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setModifyType(3);
        request.setName(text);
        request.setApplianceId(appliance.getId());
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
            public void onSuccess(final ModifyApplianceResponseMessage readMessage) {
                CustomCtrlPanelSettingActivity activity = getActivity();
                if (null == activity) {
                    return;
                }
                // The only success action is closing the screen. Any renamed value shown elsewhere
                // has to come from other updates.
                activity.finish();
            }

            @Override
            public void onFailure(ModifyApplianceResponseMessage readMessage) {
                procFailure(readMessage);
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }
        });
    }
}
