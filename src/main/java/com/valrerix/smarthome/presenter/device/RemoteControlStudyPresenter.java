/*
 * Presenter for the remote-control learning screen. It looks up the appliance in the local
 * database and builds the list of panel commands for its type. It sends list, learn and delete
 * requests for learned commands through the shared socket manager, each wrapped in a
 * PendingRequest whose listener reports back to the activity via getActivity. Failures and
 * server-side changes go through the default EventBus: the @Subscribe handlers run on the main
 * thread, wrap each event in a CodedResponse tagged with a ProtocolCodes value, and hand it to
 * setNeedUpdate so the activity decides what to refresh. A successful delete and a failed learn
 * both post events that these same handlers receive while this presenter is registered.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.AddApplianceEvent;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.model.data.CtrlPanelCommand;
import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeleteApplianceCmdRequest;
import com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCmdRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCmdResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.RemoteControlStudyActivity;

import app.socket.response.DeleteApplianceCmdReadMessage;
import app.socket.response.LearnApplianceCmdResponseMessage;
import app.socket.response.ListApplianceCmdResponseMessage;
import app.socket.request.DeleteApplianceCmdRequestMessage;
import app.socket.request.LearnApplianceCmdMessage;
import app.socket.request.ListApplianceCmdMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ApplianceEntityHolder;
import app.event.ApplianceCmdDeletedEvent;
import app.event.MessageHolder;
import app.event.ApplianceCmdStatusEvent;
import app.event.IntCodeHolder;
import app.event.ApplianceInfoChangedEvent;
import app.model.group.ApplianceCmdItem;
import app.prefs.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteControlStudyPresenter extends AuthBasePresenter<RemoteControlStudyActivity> {

    public RemoteControlStudyPresenter(RemoteControlStudyActivity view) {
        super(view);
    }

    /**
     * Matches the appliance id together with the current uid and family id from UserPrefs, so a
     * row with the same id under another user or family is not returned; greenDAO's unique()
     * yields null when nothing matches.
     */
    public ApplianceInfoEntity getApplianceInfo(int applianceId) {
        Long userUid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        ApplianceInfoEntityDao dao =
                ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao();
        return dao.queryBuilder().where(ApplianceInfoEntityDao.Properties.id.eq(applianceId),
                ApplianceInfoEntityDao.Properties.uid.eq(userUid),
                ApplianceInfoEntityDao.Properties.familyId.eq(familyId)).unique();
    }

    /**
     * Asks the server for the commands already learned for this appliance, keyed by its id,
     * deviceId and subId; appliance must be non-null because its fields are read before anything
     * is sent.
     */
    public void listApplianceCmds(final ApplianceInfoEntity appliance) {
        ListApplianceCmdRequest request = new ListApplianceCmdRequest();
        request.setApplianceId(appliance.id);
        request.setDeviceId(appliance.deviceId);
        request.setSubId(appliance.subId);
        ListApplianceCmdMessage requestMessage =
                MessageFactory.buildListApplianceCmd(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest,
                new OnResponseListener<ListApplianceCmdResponseMessage>() {
                    @Override
                    public void onStart() {
                        // onStart and onComplete bracket this request with the base presenter's
                        // procStart and procComplete.
                        procStart();
                    }

                    @Override
                    public void onSuccess(
                            ListApplianceCmdResponseMessage response) {
                        // If getActivity returns null the response is dropped without touching any
                        // view.
                        RemoteControlStudyActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // The payload is cast to ListApplianceCmdResponse and its infos list goes
                        // to updateCmdInfos as received.
                        ListApplianceCmdResponse result = (ListApplianceCmdResponse) response.getPayload();
                        activity.updateCmdInfos(result.infos);
                    }

                    @Override
                    public void onFailure(
                            ListApplianceCmdResponseMessage response) {
                        // A rejected list request goes to the shared procFailure handling and no
                        // command list reaches the activity.
                        procFailure(response);
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddApplianceEvent(AddApplianceEvent event) {
        RemoteControlStudyActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only the APPLIANCE_ADDED code is passed, with nothing taken from the event itself.
        activity.setNeedUpdate(new CodedResponse(ProtocolCodes.APPLIANCE_ADDED));
    }

    /**
     * Also receives the event that deleteApplianceCmd posts after a successful delete, so local
     * deletes and pushed notifications reach the activity the same way, with the notification as
     * the single payload item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceCmdDeletedEvent(ApplianceCmdDeletedEvent event) {
        RemoteControlStudyActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<ApplianceCmdDeletedNotification> responses = new CodedResponse(
                ProtocolCodes.APPLIANCE_CMD_DELETED);
        responses.add(event.notification);
        activity.setNeedUpdate(responses);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceCmdStatusChangedEvent(ApplianceCmdStatusEvent event) {
        RemoteControlStudyActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Status notifications are forwarded unchanged as the only payload of an
        // APPLIANCE_CMD_STATUS_CHANGED response.
        CodedResponse responses = new CodedResponse(
                ProtocolCodes.APPLIANCE_CMD_STATUS_CHANGED);
        responses.add(event.notification);
        activity.setNeedUpdate(responses);
    }

    /**
     * Any IntCodeHolder posted on the bus lands here; its int code becomes the payload of an
     * APPLIANCE_CMD_UPDATED response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceCmdUpdateEvent(IntCodeHolder codeEvent) {
        RemoteControlStudyActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<Integer> responses = new CodedResponse<>(ProtocolCodes.APPLIANCE_CMD_UPDATED);
        responses.add(codeEvent.code);
        activity.setNeedUpdate(responses);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        RemoteControlStudyActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse
                responses = new CodedResponse(ProtocolCodes.APPLIANCE_INFO_CHANGED);
        responses.add(event.notification);
        activity.setNeedUpdate(responses);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        RemoteControlStudyActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The whole ApplianceUpdateEvent, not a field of it, is the payload.
        CodedResponse<ApplianceUpdateEvent> responses = new CodedResponse(
                ProtocolCodes.APPLIANCE_UPDATED);
        responses.add(event);
        activity.setNeedUpdate(responses);
    }

    /**
     * Shared failure channel: the learn failure and error handlers below post an
     * ApplianceEntityHolder tagged with this activity's class and carrying the command.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder event) {
        RemoteControlStudyActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A holder with no class tag is accepted here; one tagged with another screen's class,
        // such as the RGB light screen, is skipped so a failure only marks the screen that sent
        // the request.
        if (event.clazz != null && event.clazz != RemoteControlStudyActivity.class) {
            return;
        }
        CodedResponse<ApplianceEntityHolder> responses = new CodedResponse(
                ProtocolCodes.DEVICE_OPERATION_FAILED);
        responses.add(event);
        activity.setNeedUpdate(responses);
    }

    /**
     * Starts learning a command from its value, text and extra; unlike list and delete, onStart
     * and onComplete are empty, so procStart and procComplete are never called for this request.
     */
    public void learnApplianceCmd(final ApplianceCmdInfoEntity cmd) {
        LearnApplianceCmdRequest request = new LearnApplianceCmdRequest();
        request.setValue(cmd.value);
        request.setText(cmd.text);
        request.setExtra(cmd.extra);
        LearnApplianceCmdMessage requestMessage =
                MessageFactory.buildLearnApplianceCmd(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest,
                new OnResponseListener<LearnApplianceCmdResponseMessage>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(
                            LearnApplianceCmdResponseMessage response) {

                        RemoteControlStudyActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                    }

                    @Override
                    public void onFailure(LearnApplianceCmdResponseMessage response) {
                        // The failed command is posted first, so onDeviceOperationFailEvent
                        // receives it before the message or procFailure is triggered.
                        EventBus.getDefault().post(new ApplianceEntityHolder(
                                RemoteControlStudyActivity.class, cmd));
                        // Known learn failure codes get a dedicated message, others use the default handling
                        int code = response.getPayload().getCode();
                        // Four codes get a fixed text with the code appended in parentheses, for
                        // example code 4149 yields a text ending in (4149); 20405 and 4147 share
                        // the same text, and any other code falls through to procFailure.
                        if (code == 4148) {
                            EventBus.getDefault().post(new MessageHolder("学习失败,"
                                    + "受到其它红外信号干扰,请稍后再试(" + code + ")"));
                        } else if (code == 20405) {
                            EventBus.getDefault().post(new MessageHolder("学习失败,请稍后再试(" + code + ")"));
                        } else if (code == 4147) {
                            EventBus.getDefault().post(new MessageHolder("学习失败,请稍后再试(" + code + ")"));
                        } else if (code == 4149) {
                            EventBus.getDefault().post(new MessageHolder("学习超时,请重试(" + code + ")"));
                        } else {
                            procFailure(response);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // A transport error is reported like a rejected learn: the command is
                        // posted as failed, then the exception goes to procError.
                        EventBus.getDefault().post(new ApplianceEntityHolder(
                                RemoteControlStudyActivity.class, cmd));
                        procError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Deletes the learned command identified by appliance id, type and mode; the three values are
     * final so the success handler can rebuild the deletion notice from them.
     */
    public void deleteApplianceCmd(final int applianceId, final int type, final int mode) {
        DeleteApplianceCmdRequest request = new DeleteApplianceCmdRequest();
        request.setApplianceId(applianceId);
        request.setType(type);
        request.setMode(mode);
        DeleteApplianceCmdRequestMessage requestMessage = MessageFactory
                .buildDeleteApplianceCmd(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest,
                new OnResponseListener<DeleteApplianceCmdReadMessage>() {
                    @Override
                    public void onStart() {
                        procStart();
                    }

                    @Override
                    public void onSuccess(DeleteApplianceCmdReadMessage response) {
                        RemoteControlStudyActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }

                        // The response body is not read; a local ApplianceCmdDeletedNotification
                        // is built from the request values and posted, so
                        // onApplianceCmdDeletedEvent hands it to the activity exactly as it would
                        // a pushed notification.
                        ApplianceCmdDeletedNotification notification =
                                new ApplianceCmdDeletedNotification();
                        notification.setApplianceId(applianceId);
                        notification.setType(type);
                        notification.setMode(mode);
                        ApplianceCmdDeletedEvent event =
                                new ApplianceCmdDeletedEvent(notification);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFailure(DeleteApplianceCmdReadMessage response) {
                        // On failure nothing is posted, so the activity keeps showing the command
                        // and only procFailure reacts.
                        procFailure(response);
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * Builds the fixed control-panel command list for the appliance's type on a new thread and
     * delivers it to setCmdList on the main thread.
     */
    public void loadCtrlPanelCommands(ApplianceInfoEntity appliance) {
        Observable.just(appliance)
                .flatMap(new Function<ApplianceInfoEntity,
                        ObservableSource<List<ApplianceCmdItem>>>() {
                    @Override
                    public ObservableSource<List<ApplianceCmdItem>> apply(
                            ApplianceInfoEntity entity) throws Exception {
                        List<ApplianceCmdItem> commands = new ArrayList<>();
                        // Types 1 to 8 each select one CtrlPanelCommand set, type 1 through
                        // getAirConditionerCommands(2); any other type leaves the list empty,
                        // which is still emitted and passed to setCmdList rather than raising an
                        // error.
                        int type = entity.type;
                        if (type == 1) {
                            commands
                                    .addAll(CtrlPanelCommand.getAirConditionerCommands(2));
                        } else if (type == 2) {
                            commands.addAll(CtrlPanelCommand.getTvCommands());
                        } else if (type == 3) {
                            commands.addAll(CtrlPanelCommand.getStbCommands());
                        } else if (type == 4) {
                            commands.addAll(CtrlPanelCommand.getNetBoxCommands());
                        } else if (type == 5) {
                            commands.addAll(CtrlPanelCommand.getDvdCommands());
                        } else if (type == 6) {
                            commands.addAll(CtrlPanelCommand.getMusicCommands());
                        } else if (type == 7) {
                            commands.addAll(CtrlPanelCommand.getFanCommands());
                        } else if (type == 8) {
                            commands.addAll(CtrlPanelCommand.getProjectorCommands());
                        }
                        return Observable.just(commands);
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ApplianceCmdItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ApplianceCmdItem> list) {
                        // The list is discarded if getActivity returns null by the time the
                        // background work finishes.
                        RemoteControlStudyActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.setCmdList(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception from building the list prints its stack trace and finishes
                        // the screen, since no command list can be shown.
                        e.printStackTrace();
                        RemoteControlStudyActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
