/*
 * Runs the control panel screen for one appliance. Local device, appliance and command rows are
 * read on background threads, scoped by the uid and familyId from UserPrefs, and handed to
 * CtrlPanelActivity on the main thread. Control, learn, password and command-list requests go out
 * through the shared socket manager. Bus events reach the activity's setNeedUpdate as coded
 * updates. Failures of control and learn requests are posted on EventBus as an
 * ApplianceEntityHolder tagged CtrlPanelActivity.class, which onDeviceOperationFailEvent here
 * forwards under CODE_212. syncApplianceCmds is the one method that writes to the database: it
 * replaces an appliance's stored commands with the server's list.
 */
package com.valrerix.smarthome.presenter.appliance;

import android.text.TextUtils;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceCmdInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCmdRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCmdResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.CtrlPanelActivity;

import app.socket.response.CtrlApplianceResponseMessage;
import app.socket.response.LearnApplianceCmdResponseMessage;
import app.socket.response.ModifyApplianceResponseMessage;
import app.socket.response.ListApplianceCmdResponseMessage;
import app.socket.request.LearnApplianceCmdMessage;
import app.socket.request.ModifyApplianceMessage;
import app.socket.request.ListApplianceCmdMessage;
import app.socket.request.CtrlApplianceMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ApplianceEntityHolder;
import app.event.ApplianceCmdDeletedEvent;
import app.event.ApplianceCmdInfoModifiedEvent;
import app.event.ApplianceCmdStatusEvent;
import app.event.LevelHolder;
import app.event.ApplianceInfoChangedEvent;
import app.event.ApplianceValueChangedEvent;
import app.event.MessageHolder;
import app.prefs.UserPrefs;
import app.text.StringUtils2;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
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

public class CtrlPanelPresenter extends AuthBasePresenter<CtrlPanelActivity> {

    /**
     * The activity is passed to the base class and comes back through getActivity(). Most
     * callbacks below check that result for null before using it.
     */
    public CtrlPanelPresenter(CtrlPanelActivity activity) {
        super(activity);
    }

    /**
     * Looks the device up locally by deviceId and subId for the stored user and family. It runs on
     * the calling thread, so loadDeviceInfoAsync is the path that keeps it off the main thread.
     */
    public DeviceInfoEntity getCurrentDeviceInfo(int deviceId, int subId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        // Unboxing with longValue() and intValue() throws NullPointerException if UserPrefs holds
        // no uid or family id. Inside loadDeviceInfoAsync, that exception reaches the error
        // consumer, which closes the screen.
        return getDeviceInfoFromLocal(uid.longValue(), familyId.intValue(), deviceId, subId);
    }

    /**
     * Loads one device on a fresh thread and delivers it to the activity on the main thread. Any
     * failure, including a device missing locally, ends the activity.
     */
    public void loadDeviceInfoAsync(int deviceId, int subId) {
        // Both ids travel as one int array so that the single emitted item carries them into
        // flatMap. Index 0 is deviceId and index 1 is subId.
        Observable.just(new int[]{deviceId, subId})
                .flatMap(new Function<int[], ObservableSource<DeviceInfoEntity>>() {
                    @Override
                    public ObservableSource<DeviceInfoEntity> apply(int[] params) throws Exception {
                        int deviceId = params[0];
                        int subId = params[1];
                        // If the lookup returns null, Observable.just rejects it with
                        // NullPointerException in RxJava 2. So a device that is not stored locally
                        // takes the error path and the activity finishes.
                        DeviceInfoEntity deviceInfo = getCurrentDeviceInfo(deviceId, subId);
                        return Observable.just(deviceInfo);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeviceInfoEntity>() {
                    @Override
                    public void accept(DeviceInfoEntity deviceInfoEntity) throws Exception {
                        CtrlPanelActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // updateControlsVisibility is called only after onDeviceInfoLoaded, so it
                        // runs once the activity already holds the new device.
                        activity.onDeviceInfoLoaded(deviceInfoEntity);
                        activity.updateControlsVisibility();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CtrlPanelActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // A failed load closes the screen; no other error report is made here.
                        activity.finish();
                    }
                });
    }

    /**
     * 加载指定电器的控制指令
     */
    public void loadApplianceCmdsForAppliance(ApplianceInfoEntity applianceInfo) {
        // An appliance whose type is 0 gets no query, and setCmdInfoList is not called, so the
        // activity keeps whatever command list it already had.
        if (applianceInfo.type == 0) {
            return;
        }

        // The appliance id is the single emitted item. The query below needs uid, familyId and
        // applianceId to match together, so rows stored for another user or family never come
        // back.
        Observable.just(Integer.valueOf(applianceInfo.id))
                .flatMap(new Function<Integer, ObservableSource<List<ApplianceCmdInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<ApplianceCmdInfoEntity>> apply(Integer applianceId) throws Exception {
                        ApplianceCmdInfoEntityDao entityDao = ValreRixAppManager.instance().getDataManager().getApplianceCmdInfoEntityDao();
                        Long uid = UserPrefs.getInstance().getUid();
                        Integer familyId = UserPrefs.getInstance().getFamilyId();
                        // greenDAO's list() returns an empty list rather than null when nothing
                        // matches, so the activity can receive an empty command list.
                        List<ApplianceCmdInfoEntity> infos = entityDao.queryBuilder()
                                .where(ApplianceCmdInfoEntityDao.Properties.uid.eq(uid)
                                        , ApplianceCmdInfoEntityDao.Properties.familyId.eq(familyId)
                                        , ApplianceCmdInfoEntityDao.Properties.applianceId.eq(applianceId))
                                .list();
                        return Observable.just(infos);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ApplianceCmdInfoEntity>>() {
                    @Override
                    public void accept(List<ApplianceCmdInfoEntity> cmdInfoEntities) throws Exception {
                        CtrlPanelActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // The list is passed as queried; no ordering is applied to the commands
                        // here.
                        activity.setCmdInfoList(cmdInfoEntities);
                    }
                });
    }

    /**
     * 控制指令修改事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceCmdInfoModifyEvent(ApplianceCmdInfoModifiedEvent event) {
        // The handlers below share one pattern. Each drops the event when the activity is gone;
        // otherwise it hands setNeedUpdate either a bare code or a CodedResponse tagged with a
        // code constant, so the activity can tell which event the update came from.
        CtrlPanelActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only the event's notification field is added as payload, under CODE_280, not the event
        // object itself.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_280);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * 控制指令删除事件: the panel lists its keys again, as on a change
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceCmdDeletedEvent(ApplianceCmdDeletedEvent event) {
        // No payload is sent here: setNeedUpdate gets the bare CUSTOM_CMD_CHANGED code, so the
        // activity learns nothing about which command went away.
        CtrlPanelActivity activity = getActivity();
        if (activity != null) {
            activity.setNeedUpdate(ProtocolCodes.CUSTOM_CMD_CHANGED);
        }
    }

    /**
     * 电器控制指令状态发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceCmdStatusChangedEvent(ApplianceCmdStatusEvent event) {
        CtrlPanelActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Command status changes carry the event's notification under CODE_216.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_216);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * 删除电器的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder event) {
        CtrlPanelActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only the level field of the LevelHolder reaches the activity, boxed as an Integer under
        // CODE_215.
        CodedResponse<Integer> codedResponse = new CodedResponse<Integer>(ProtocolCodes.CODE_215);
        codedResponse.add(Integer.valueOf(event.level));
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        CtrlPanelActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Appliance info changes carry the event's notification under CODE_217.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_217);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * 电器状态更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        CtrlPanelActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Here the whole ApplianceUpdateEvent is the payload, not a notification field, so the
        // activity receives the event object under CODE_214.
        CodedResponse<ApplianceUpdateEvent> codedResponse = new CodedResponse<ApplianceUpdateEvent>(ProtocolCodes.CODE_214);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent event) {
        CtrlPanelActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Value-change notifications go to the activity under CODE_220.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_220);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder event) {
        CtrlPanelActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A holder with no class passes, and so does one tagged CtrlPanelActivity.class; a holder
        // tagged with any other class is skipped. For example, the holders posted by
        // sendCtrlCommandReportingFailure and learnApplianceCmd are tagged
        // CtrlPanelActivity.class, so they pass this check.
        if (event.clazz != null && event.clazz != CtrlPanelActivity.class) {
            return;
        }
        // The holder itself, with the entity whose operation failed, is forwarded under CODE_212.
        CodedResponse<ApplianceEntityHolder> codedResponse = new CodedResponse<ApplianceEntityHolder>(ProtocolCodes.CODE_212);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        CtrlPanelActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A device update carries no payload; only the code CODE_32 is passed.
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    /**
     * 发送电器控制指令
     */
    public void sendCtrlCommand(final long value, final ApplianceInfoEntity entity, int position) {
        // entity.id goes into applianceType, value into timestamp and position into deviceId. The
        // request is then wrapped by MessageFactory and PendingRequest and sent; the listener is
        // called back asynchronously.
        final CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceType(entity.id);
        request.setTimestamp(value);
        request.setDeviceId(position);
        CtrlApplianceMessage requestMessage = MessageFactory.buildCtrlAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        // onStart and onComplete are empty, so procStart and procComplete are not called for
        // control commands, unlike setAppliancePassword and syncApplianceCmds.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(CtrlApplianceResponseMessage response) {
                // Only result code 10019 on an appliance of type 18 is handled locally, with the
                // password error dialog. Any other code, or 10019 on another type (for example
                // type 5), goes to the base class's procFailure.
                if (response.getBody().getResultCode() == 10019 && entity.type == 18) {
                    CtrlPanelActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.showPasswordErrorDialog();
                } else {
                    // procFailure is reached without the activity null check, so it runs even
                    // after the screen is gone.
                    procFailure(response);
                }
            }

            @Override
            public void onSuccess(CtrlApplianceResponseMessage response) {
                // Success only checks the activity and returns; nothing on the screen changes from
                // this callback.
                CtrlPanelActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
            }

            @Override
            public void onError(Exception error) {
                // Transport errors, as distinct from failure responses, go to the base class's
                // procError.
                procError(error);
            }
        });
    }

    /**
     * Re-reads one appliance from the local database and hands the fresh row to the activity. Only
     * the id of the passed entity is used.
     */
    public void reloadAppliance(ApplianceInfoEntity applianceInfo) {
        // subscribeOn and observeOn both use the data manager's database scheduler, so the query
        // in flatMap runs there. The later observeOn then moves the consumers to the main thread.
        Observable.just(applianceInfo)
                .subscribeOn(ValreRixAppManager.instance().getDataManager().getDbScheduler())
                .observeOn(ValreRixAppManager.instance().getDataManager().getDbScheduler())
                .flatMap(new Function<ApplianceInfoEntity, ObservableSource<ApplianceInfoEntity>>() {
                    @Override
                    public ObservableSource<ApplianceInfoEntity> apply(ApplianceInfoEntity deviceInfoEntity) throws Exception {
                        Long uid = UserPrefs.getInstance().getUid();
                        Integer familyId = UserPrefs.getInstance().getFamilyId();
                        // The row must match uid, familyId and id. greenDAO's unique() returns
                        // null when nothing matches and throws when more than one row matches. A
                        // null then makes Observable.just throw, so either case reaches the error
                        // consumer and finishes the activity.
                        ApplianceInfoEntity info = ValreRixAppManager.instance().getDataManager().getApplianceInfoEntityDao()
                                .queryBuilder()
                                .where(ApplianceInfoEntityDao.Properties.uid.eq(uid)
                                        , ApplianceInfoEntityDao.Properties.familyId.eq(familyId)
                                        , ApplianceInfoEntityDao.Properties.id.eq(Integer.valueOf(deviceInfoEntity.getId())))
                                .unique();
                        return Observable.just(info);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApplianceInfoEntity>() {
                    @Override
                    public void accept(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                        CtrlPanelActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // As in loadDeviceInfoAsync, visibility is refreshed right after the new
                        // data is set.
                        activity.updateAppliance(applianceInfoEntity);
                        activity.updateControlsVisibility();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CtrlPanelActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.finish();
                    }
                });
    }

    /**
     * 加载指定电器的控制指令
     */
    public void loadApplianceCmdsById(int applianceId) {
        // Runs the same query as loadApplianceCmdsForAppliance but keyed by a bare id, with no
        // type check, so appliances of type 0 are queried here too.
        Observable.just(Integer.valueOf(applianceId))
                .flatMap(new Function<Integer, ObservableSource<List<ApplianceCmdInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<ApplianceCmdInfoEntity>> apply(Integer applianceId) throws Exception {
                        Long uid = UserPrefs.getInstance().getUid();
                        Integer familyId = UserPrefs.getInstance().getFamilyId();
                        // Only rows for the current uid and familyId from UserPrefs match. A
                        // stored command with the same appliance id but another family is not
                        // returned.
                        List<ApplianceCmdInfoEntity> infos = ValreRixAppManager.instance().getDataManager().getApplianceCmdInfoEntityDao().queryBuilder()
                                .where(ApplianceCmdInfoEntityDao.Properties.uid.eq(uid)
                                        , ApplianceCmdInfoEntityDao.Properties.familyId.eq(familyId)
                                        , ApplianceCmdInfoEntityDao.Properties.applianceId.eq(applianceId))
                                .list();
                        return Observable.just(infos);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ApplianceCmdInfoEntity>>() {
                    @Override
                    public void accept(List<ApplianceCmdInfoEntity> cmdInfoEntities) throws Exception {
                        CtrlPanelActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // The result replaces the activity's command list through setCmdInfoList;
                        // an empty result is passed on as well.
                        activity.setCmdInfoList(cmdInfoEntities);
                    }
                });
    }

    /**
     * 发送电器控制指令，失败时发送事件重置状态
     */
    public void sendCtrlCommandReportingFailure(final long value, final ApplianceInfoEntity entity, int position) {
        // Sends the same control request as sendCtrlCommand; the difference is in onFailure, which
        // first posts a failure holder to EventBus.
        final CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceType(entity.id);
        request.setTimestamp(value);
        request.setDeviceId(position);
        CtrlApplianceMessage requestMessage = MessageFactory.buildCtrlAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(CtrlApplianceResponseMessage response) {
                // The holder is posted before the activity check and before the password branch,
                // so every failure response, including 10019 on type 18, reaches
                // onDeviceOperationFailEvent and is forwarded under CODE_212. onError posts no
                // holder.
                EventBus.getDefault().post(new ApplianceEntityHolder(CtrlPanelActivity.class, entity));
                // Same rule as sendCtrlCommand: only 10019 together with type 18 shows the
                // password dialog; everything else goes to procFailure.
                if (response.getBody().getResultCode() == 10019 && entity.type == 18) {
                    CtrlPanelActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.showPasswordErrorDialog();
                } else {
                    procFailure(response);
                }
            }

            @Override
            public void onSuccess(CtrlApplianceResponseMessage response) {
                CtrlPanelActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
            }

            @Override
            public void onError(Exception error) {
                procError(error);
            }
        });
    }

    /**
     * Loads every appliance of the current user and family. The list is sorted on the database
     * scheduler and handed to the activity on the main thread.
     */
    public void loadSortedAppliances() {
        // generate calls this consumer on demand. Because it emits once and then completes, the
        // observable yields exactly one list.
        Observable.generate(new Consumer<Emitter<List<ApplianceInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<ApplianceInfoEntity>> emitter) throws Exception {
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                // The query has no ordering, so the list's order before the sort is whatever the
                // database returns.
                List<ApplianceInfoEntity> applianceInfos = ValreRixAppManager.instance().getDataManager().getApplianceInfoEntityDao().queryBuilder()
                        .where(ApplianceInfoEntityDao.Properties.uid.eq(uid)
                                , ApplianceInfoEntityDao.Properties.familyId.eq(familyId))
                        .list();
                emitter.onNext(applianceInfos);
                emitter.onComplete();
            }
        })
                .subscribeOn(ValreRixAppManager.instance().getDataManager().getDbScheduler())
                .observeOn(ValreRixAppManager.instance().getDataManager().getDbScheduler())
                .flatMap(new Function<List<ApplianceInfoEntity>, ObservableSource<List<ApplianceInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<ApplianceInfoEntity>> apply(List<ApplianceInfoEntity> applianceInfoEntities) throws Exception {

                        // 按名称首字符排序，无名称的排在最后
                        Collections.sort(applianceInfoEntities, new Comparator<ApplianceInfoEntity>() {
                            @Override
                            public int compare(final ApplianceInfoEntity a, final ApplianceInfoEntity b) {

                                final String aName;
                                final String bName;

                                // Only the first character is kept. A null or empty name becomes
                                // null, and TextUtils.isEmpty treats null as empty, so both forms
                                // count as unnamed.
                                aName = !TextUtils.isEmpty(a.getName()) ? a.getName().substring(0, 1) : null;
                                bName = !TextUtils.isEmpty(b.getName()) ? b.getName().substring(0, 1) : null;

                                // Two unnamed entries compare equal; a named entry against an
                                // unnamed one returns -1, and the reverse returns 1. Example:
                                // names "Fan" and "" give -1, so "Fan" is placed first.
                                if (TextUtils.isEmpty(aName) && TextUtils.isEmpty(bName))
                                    return 0;

                                if (!TextUtils.isEmpty(aName) && TextUtils.isEmpty(bName))
                                    return -1;

                                if (TextUtils.isEmpty(aName) && !TextUtils.isEmpty(bName))
                                    return 1;

                                // The outputs of StringUtils2.convert, not the raw characters, are
                                // what get compared, and both are lowercased first, so convert
                                // decides the final order.
                                String aConverted = StringUtils2.convert(aName, "");
                                String bConverted = StringUtils2.convert(bName, "");

                                // Only one character is compared, so "Lamp" and "Light" get the
                                // same converted first character and compare equal.
                                // Collections.sort is stable, so such entries keep the order the
                                // query returned.
                                return aConverted.toLowerCase().compareTo(bConverted.toLowerCase());
                            }
                        });
                        // The list is sorted in place, and that same list object is emitted.
                        return Observable.just(applianceInfoEntities);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ApplianceInfoEntity>>() {
                    @Override
                    public void accept(List<ApplianceInfoEntity> applianceInfoEntities) throws Exception {
                        CtrlPanelActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // The sorted list reaches the activity only if the activity still exists.
                        activity.onApplianceListLoaded(applianceInfoEntities);
                    }
                });

    }

    /**
     * 学习指令
     */
    public void learnApplianceCmd(final ApplianceCmdInfoEntity cmdInfoEntity) {
        // The learn request is built only from the command entity's value, text and extra; no
        // appliance or device id is set here.
        final LearnApplianceCmdRequest request = new LearnApplianceCmdRequest();
        request.setValue(cmdInfoEntity.value);
        request.setText(cmdInfoEntity.text);
        request.setExtra(cmdInfoEntity.extra);
        LearnApplianceCmdMessage requestMessage = MessageFactory.buildLearnApplianceCmd(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        // As with control commands, onStart and onComplete do nothing.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<LearnApplianceCmdResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(LearnApplianceCmdResponseMessage response) {
                // The failure holder is posted first for every failure response. It carries the
                // command entity rather than an appliance, so onDeviceOperationFailEvent hands the
                // activity a holder with a command entity.
                EventBus.getDefault().post(new ApplianceEntityHolder(CtrlPanelActivity.class, cmdInfoEntity));
                // This branch reads getErrorCode from the body, while the control commands read
                // getResultCode. Codes 4148, 20405, 4147 and 4149 each post a MessageHolder text
                // on EventBus, with 20405 and 4147 sharing one text. Example: 4149 posts its own
                // message and skips procFailure, while any unlisted code goes to procFailure.
                int errorCode = response.getBody().getErrorCode();

                // 学习失败的错误码按类别提示，其余交给通用处理
                if (errorCode == 4148) {
                    EventBus.getDefault().post(new MessageHolder("学习失败,受到其它红外信号干扰,请稍后再试(" + errorCode + ")"));
                } else if (errorCode == 20405) {
                    EventBus.getDefault().post(new MessageHolder("学习失败,请稍后再试(" + errorCode + ")"));
                } else if (errorCode == 4147) {
                    EventBus.getDefault().post(new MessageHolder("学习失败,请稍后再试(" + errorCode + ")"));
                } else if (errorCode == 4149) {
                    EventBus.getDefault().post(new MessageHolder("学习超时,请重试(" + errorCode + ")"));
                } else {
                    procFailure(response);
                }
            }

            @Override
            public void onSuccess(LearnApplianceCmdResponseMessage response) {
                CtrlPanelActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
            }

            @Override
            public void onError(Exception error) {
                // Transport errors also post the holder before procError, so the activity gets the
                // CODE_212 update for errors as well as failure responses.
                EventBus.getDefault().post(new ApplianceEntityHolder(CtrlPanelActivity.class, cmdInfoEntity));
                procError(error);
            }
        });
    }

    /**
     * 设置电器密码
     */
    public void setAppliancePassword(int applianceId,String passwd_old,String passwd) {
        // modifyType 8 is sent with the appliance id, the old password and the new one. Both
        // passwords are passed on as given, with no empty or null check here.
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setModifyType(8);
        request.setApplianceId(applianceId);
        request.setOldPassword(passwd_old);
        request.setPassword(passwd);
        ModifyApplianceMessage requestMessage = MessageFactory.buildModifyAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
            // Unlike the control and learn requests, this request calls procStart and procComplete
            // around the exchange.
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onFailure(ModifyApplianceResponseMessage response) {
                procFailure(response);
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage response) {
                CtrlPanelActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The success message is posted on EventBus as a MessageHolder rather than shown
                // by the activity, and only while the activity exists.
                EventBus.getDefault().post(new MessageHolder("设置密码成功"));
            }

            @Override
            public void onError(Exception error) {
                procError(error);
            }
        });
    }

    /**
     * Fetches one appliance's command list from the server and replaces the locally stored
     * commands with it. The fresh list is then passed to the activity.
     */
    public void syncApplianceCmds(final ApplianceInfoEntity applianceInfo) {
        ListApplianceCmdRequest request = new ListApplianceCmdRequest();
        // The request names the appliance by its id together with its deviceId and subId.
        request.setApplianceId(applianceInfo.id);
        request.setDeviceId(applianceInfo.deviceId);
        request.setSubId(applianceInfo.subId);
        ListApplianceCmdMessage requestMessage = MessageFactory.buildListApplianceCmd(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListApplianceCmdResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onFailure(ListApplianceCmdResponseMessage response) {
                procFailure(response);
            }

            @Override
            public void onSuccess(ListApplianceCmdResponseMessage response) {
                // If the activity is gone, the response is dropped entirely, so nothing is written
                // to the database either.
                CtrlPanelActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // Each received ApplianceCmdInfo becomes an entity stamped with the appliance's
                // own uid and familyId, not the values in UserPrefs. An empty response yields an
                // empty list.
                List<ApplianceCmdInfoEntity> entities = new ArrayList<ApplianceCmdInfoEntity>();
                for (ApplianceCmdInfo info : ((ListApplianceCmdResponse) response.getBody()).infos) {
                    ApplianceCmdInfoEntity entity = new ApplianceCmdInfoEntity(Long.valueOf(applianceInfo.uid), Integer.valueOf(applianceInfo.familyId), info);
                    entities.add(entity);
                }
                // Old rows for this uid, family and appliance are deleted before the insert, so
                // commands the server no longer lists disappear; deleting after the insert would
                // remove the new rows too. executeDeleteWithoutDetachingEntities removes the rows
                // without detaching entity objects already loaded into the DAO's identity scope.
                ApplianceCmdInfoEntityDao entityDao = ValreRixAppManager.instance().getDataManager().getApplianceCmdInfoEntityDao();

                //删除原有数据
                entityDao.queryBuilder()
                        .where(ApplianceCmdInfoEntityDao.Properties.uid.eq(applianceInfo.uid)
                                , ApplianceCmdInfoEntityDao.Properties.familyId.eq(applianceInfo.familyId)
                                , ApplianceCmdInfoEntityDao.Properties.applianceId.eq(applianceInfo.id))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                // insertOrReplaceInTx writes all new rows in one transaction and replaces any row
                // with the same key. The delete above runs outside that transaction.
                entityDao.insertOrReplaceInTx(entities);

                // The activity receives the raw protocol infos from the response, not the entities
                // just stored.
                activity.updateIrCommands(((ListApplianceCmdResponse) response.getBody()).infos);
            }
        });
    }

}
