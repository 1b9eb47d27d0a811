/*
 * Runs the settings screen for one control-panel appliance. It reads appliance, infrared device
 * and learned-command rows from the local greenDAO session, sends modify, learn, list,
 * delete-command and delete-appliance requests through SmartHomeSocketManager, and turns EventBus
 * events into CodedResponse objects for the activity. Local reads run in RxJava chains that query
 * on a new thread and deliver on the Android main thread, while socket requests report back
 * through OnResponseListener callbacks. Every callback that touches the screen first fetches the
 * activity again and stops when it is null. Some request results loop back through EventBus, so a
 * successful command delete reaches the activity through onApplianceCmdDeletedEvent rather than
 * directly.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.app.ValreRixAppManager;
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
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.ApplianceDeletedNotificationMessage;
import com.valrerix.smarthome.ui.appliance.setting.CtrlPanelSettingActivity;

import app.socket.response.DeleteApplianceCmdReadMessage;
import app.socket.response.DeleteApplianceReadMessage;
import app.socket.response.LearnApplianceCmdResponseMessage;
import app.socket.response.ModifyApplianceResponseMessage;
import app.socket.response.ListApplianceCmdResponseMessage;
import app.socket.request.DeleteApplianceCmdRequestMessage;
import app.socket.request.DeleteApplianceMessage;
import app.socket.request.LearnApplianceCmdMessage;
import app.socket.request.ModifyApplianceMessage;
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
import app.event.LevelHolder;
import app.event.ApplianceInfoChangedEvent;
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
 * Bound to CtrlPanelSettingActivity through AuthBasePresenter, whose getActivity() and procStart,
 * procComplete, procFailure and procError helpers the methods below rely on.
 */
public class CtrlPanelSettingPresenter extends AuthBasePresenter<CtrlPanelSettingActivity> {

	public CtrlPanelSettingPresenter(CtrlPanelSettingActivity activity) {
		super(activity);
	}

	/**
	 * Looks up the appliance synchronously on the caller's thread, limited to the uid and family
	 * id currently stored in UserPrefs; greenDAO's unique() returns null when no row matches and
	 * throws when several do.
	 */
	public ApplianceInfoEntity findAppliance(int applianceId) {
		Long uid = UserPrefs.getInstance().getUid();
		Integer familyId = UserPrefs.getInstance().getFamilyId();

		return ValreRixAppManager.instance().getDaoSession().getApplianceInfoEntityDao().queryBuilder().where(ApplianceInfoEntityDao.Properties.Id.eq(applianceId), ApplianceInfoEntityDao.Properties.Uid.eq(uid), ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId)).unique();
	}

	/**
	 * Re-reads the given appliance from the database using the entity's own uid, family id and id,
	 * not the values in UserPrefs, then hands the fresh row to the activity.
	 */
	public void loadAppliance(final ApplianceInfoEntity _applianceInfo) {
		Observable.just(_applianceInfo).flatMap(new Function<ApplianceInfoEntity, ObservableSource<ApplianceInfoEntity>>() {
			@Override
			public ObservableSource<ApplianceInfoEntity> apply(ApplianceInfoEntity applianceInfo) throws Exception {
				// When no row exists, unique() returns null and Observable.just(null) throws a
				// NullPointerException inside flatMap, so a missing appliance arrives in onError
				// and closes the screen.
				ApplianceInfoEntity one = ValreRixAppManager.instance().getDaoSession().getApplianceInfoEntityDao().queryBuilder().where(ApplianceInfoEntityDao.Properties.Uid.eq(applianceInfo.getUid()), ApplianceInfoEntityDao.Properties.FamilyId.eq(applianceInfo.getFamilyId()), ApplianceInfoEntityDao.Properties.Id.eq(applianceInfo.getId())).unique();
				return Observable.just(one);
			}
		}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApplianceInfoEntity>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(ApplianceInfoEntity applianceInfo) {
				// The activity may have gone away while the query ran on the background thread, so
				// it is fetched again and checked before use.
				CtrlPanelSettingActivity activity = getActivity();
				if (activity != null) {
					// setAppliance runs before refreshHeader so the header is redrawn from the
					// newly loaded row.
					activity.setAppliance(applianceInfo);
					activity.refreshHeader();
				}
			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();

				// Any failure, including the missing-row case above, ends the settings screen.
				CtrlPanelSettingActivity activity = getActivity();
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
	 * Finds the infrared device record the appliance belongs to, matched on uid, family id, device
	 * id, sub id and the fixed device type 7, and gives it to the activity.
	 */
	public void loadDeviceInfo(final ApplianceInfoEntity _applianceInfoEntity) {
		Observable.just(_applianceInfoEntity).flatMap(new Function<ApplianceInfoEntity, ObservableSource<DeviceInfoEntity>>() {
			@Override
			public ObservableSource<DeviceInfoEntity> apply(ApplianceInfoEntity input) throws Exception {

				DeviceInfoEntity deviceInfoEntity = ValreRixAppManager.instance().getDaoSession().getDeviceInfoEntityDao().queryBuilder().where(DeviceInfoEntityDao.Properties.Uid.eq(input.getUid()), DeviceInfoEntityDao.Properties.FamilyId.eq(input.getFamilyId()), DeviceInfoEntityDao.Properties.Type.eq(7), DeviceInfoEntityDao.Properties.DeviceId.eq(input.getDeviceId()), DeviceInfoEntityDao.Properties.SubId.eq(input.getSubId())).unique();

				// A missing device is turned into an error so that onError, not onNext, handles
				// it; Observable.just would otherwise be given null.
				if (deviceInfoEntity == null) {
					throw new StatusCodeException(1);
				}

				return Observable.just(deviceInfoEntity);
			}
		}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeviceInfoEntity>() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(DeviceInfoEntity deviceInfoEntity) {
				CtrlPanelSettingActivity activity = getActivity();
				if (activity != null) {
					// The device is set before refreshIrName so the name shown is taken from this
					// record.
					activity.setIrDevice(deviceInfoEntity);
					activity.refreshIrName();
				}
			}

			@Override
			public void onError(Throwable e) {
				// Both the not-found case and any query failure set the activity's device to null
				// and redraw the name, replacing whatever device an earlier load had set.
				CtrlPanelSettingActivity activity = getActivity();
				if (activity != null) {
					activity.setIrDevice(null);
					activity.refreshIrName();
				}
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * Reads every learned command row stored for this appliance under its uid and family id;
	 * greenDAO's list() returns an empty list when nothing matches, so the activity receives an
	 * empty list rather than null.
	 */
	public void loadCmdList(final ApplianceInfoEntity _applianceInfo) {
		Observable.just(_applianceInfo).map(new Function<ApplianceInfoEntity, List<ApplianceCmdInfoEntity>>() {
			@Override
			public List<ApplianceCmdInfoEntity> apply(ApplianceInfoEntity applianceInfo) throws Exception {
				return ValreRixAppManager.instance().getDaoSession().getApplianceCmdInfoEntityDao().queryBuilder().where(ApplianceCmdInfoEntityDao.Properties.Uid.eq(applianceInfo.uid), ApplianceCmdInfoEntityDao.Properties.FamilyId.eq(applianceInfo.familyId), ApplianceCmdInfoEntityDao.Properties.ApplianceId.eq(applianceInfo.getId())).list();
			}
		}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ApplianceCmdInfoEntity>>() {
			@Override
			public void accept(List<ApplianceCmdInfoEntity> applianceCmdInfoEntities) throws Exception {
				CtrlPanelSettingActivity activity = getActivity();
				if (activity != null) {
					activity.setLearnedCommands(applianceCmdInfoEntities);
				}
			}
		});
	}

	/**
	 * Each subscriber below runs on the main thread, wraps its event or a field of it in a
	 * CodedResponse tagged with a ProtocolCodes constant, and passes it to setNeedUpdate; when no
	 * activity is attached the event is dropped.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAddApplianceEvent(AddApplianceEvent event) {
		final BaseActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		// Only the code is passed for this event; the event object itself is not added to the
		// response.
		activity.setNeedUpdate(new CodedResponse<>(ProtocolCodes.CODE_213));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onApplianceCmdDeletedEvent(ApplianceCmdDeletedEvent event) {
		final BaseActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		// The notification that deleteCmd posts after a successful delete arrives here, so the
		// activity learns of its own command deletions through this response.
		CodedResponse<ApplianceCmdDeletedNotification> response = new CodedResponse<>(ProtocolCodes.CODE_218);
		response.add(event.notification);

		activity.setNeedUpdate(response);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onApplianceCmdStatusChangedEvent(ApplianceCmdStatusEvent event) {
		final BaseActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		CodedResponse<Object> response = new CodedResponse<>(ProtocolCodes.CODE_216);
		response.add(event.notification);

		activity.setNeedUpdate(response);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onApplianceCmdUpdateEvent(IntCodeHolder event) {
		final BaseActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		CodedResponse<Integer> response = new CodedResponse<>(ProtocolCodes.CODE_219);
		// Only the integer code from the holder is carried.
		response.add(event.code);

		activity.setNeedUpdate(response);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onApplianceDeleteEvent(LevelHolder event) {
		final BaseActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		CodedResponse<Integer> response = new CodedResponse<>(ProtocolCodes.CODE_215);
		// Only the level value from the holder is carried.
		response.add(event.level);

		activity.setNeedUpdate(response);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
		final BaseActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		CodedResponse<Object> response = new CodedResponse<>(ProtocolCodes.CODE_217);
		response.add(event.notification);

		activity.setNeedUpdate(response);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
		final BaseActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		CodedResponse<ApplianceUpdateEvent> response = new CodedResponse<>(ProtocolCodes.CODE_214);
		// Unlike the handlers above, the whole event is added rather than a field of it.
		response.add(event);

		activity.setNeedUpdate(response);
	}

	/**
	 * 接收到设备删除更新通知
	 *
	 * @param updateEvent updateEvent
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent updateEvent) {
		final BaseActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		CodedResponse<DeviceDelUpdatedEvent> response = new CodedResponse<>(ProtocolCodes.CODE_36);
		response.add(updateEvent);

		activity.setNeedUpdate(response);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceOperationFailEvent(ApplianceEntityHolder event) {
		final BaseActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		// A holder with a null class is accepted, and one tagged with a different activity class
		// is ignored. learnCmd tags its holders with CtrlPanelSettingActivity.class, so they pass
		// this check.
		if (event.clazz != null && event.clazz != CtrlPanelSettingActivity.class) {
			return;
		}

		CodedResponse<ApplianceEntityHolder> response = new CodedResponse<>(ProtocolCodes.CODE_212);
		response.add(event);

		activity.setNeedUpdate(response);
	}

	/**
	 * Sends an enable or disable request for the appliance: isChecked true becomes enable 1 and
	 * false becomes 0.
	 */
	public void modifyApplianceState(ApplianceInfoEntity applianceInfo, boolean isChecked) {
		ModifyApplianceRequest request = new ModifyApplianceRequest();
		request.setApplianceId(applianceInfo.id);
		// modify type 11: enabled state
		request.setModifyType(11);
		request.setEnable(isChecked ? 1 : 0);
		ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);
		PendingRequest pendingRequest = new PendingRequest(message);
		// The listener routes failure, error, start and completion to the base presenter helpers
		// procFailure, procError, procStart and procComplete.
		SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
			@Override
			public void onSuccess(ModifyApplianceResponseMessage message) {
				final CtrlPanelSettingActivity activity = getActivity();
				if (activity == null) {
					return;
				}

			}

			@Override
			public void onFailure(ModifyApplianceResponseMessage message) {
				procFailure(message);
			}

			@Override
			public void onError(Exception e) {
				procError(e);
			}

			@Override
			public void onStart() {
				procStart();
			}

			@Override
			public void onComplete() {

				procComplete();
			}
		});
	}

	/**
	 * Asks for one infrared command to be learned, identified by the value, text and extra copied
	 * from the entity; only failures and errors produce feedback here.
	 */
	public void learnCmd(final ApplianceCmdInfoEntity entity) {
		LearnApplianceCmdRequest learnApplianceCmdRequest = new LearnApplianceCmdRequest();
		learnApplianceCmdRequest.setValue(entity.value);
		learnApplianceCmdRequest.setText(entity.text);
		learnApplianceCmdRequest.setExtra(entity.extra);

		LearnApplianceCmdMessage message = MessageFactory.buildLearnApplianceCmd(learnApplianceCmdRequest);

		PendingRequest pendingRequest = new PendingRequest(message);

		SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<LearnApplianceCmdResponseMessage>() {
			@Override
			public void onSuccess(LearnApplianceCmdResponseMessage message) {
				final CtrlPanelSettingActivity activity = getActivity();
				if (activity == null) {
					return;
				}

			}

			@Override
			public void onFailure(LearnApplianceCmdResponseMessage message) {
				// On every failure the holder is posted first, carrying the entity and this
				// activity's class, so onDeviceOperationFailEvent can report which command failed
				// before any message is shown.
				EventBus.getDefault().post(new ApplianceEntityHolder(CtrlPanelSettingActivity.class, entity));

				// Four result codes get their own message text with the code appended in
				// parentheses. For example, 4149 posts the retry text ending in (4149), and any
				// code not listed falls through to procFailure.
				int resultCode = message.getBody().getResultCode();
				if (resultCode == 4148) {
					EventBus.getDefault().post(new MessageHolder("学习失败,受到其它红外信号干扰,请稍后再试" + "(" + resultCode + ")"));
				} else if (resultCode == 20405) {
					EventBus.getDefault().post(new MessageHolder("学习失败,请稍后再试" + "(" + resultCode + ")"));
				} else if (resultCode == 4147) {
					EventBus.getDefault().post(new MessageHolder("学习失败,请稍后再试" + "(" + resultCode + ")"));
				} else if (resultCode == 4149) {
					EventBus.getDefault().post(new MessageHolder("学习超时,请重试" + "(" + resultCode + ")"));
				} else {
					procFailure(message);
				}
			}

			@Override
			public void onError(Exception e) {
				// Transport errors post the same holder as failures, then go to procError.
				EventBus.getDefault().post(new ApplianceEntityHolder(CtrlPanelSettingActivity.class, entity));
				procError(e);
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * Fetches the appliance's command list from the server, replaces the local rows with it and
	 * passes the server list to the activity.
	 */
	public void syncCmds(final ApplianceInfoEntity entity) {
		ListApplianceCmdRequest request = new ListApplianceCmdRequest();
		request.setApplianceId(entity.id);
		request.setDeviceId(entity.deviceId);
		request.setSubId(entity.subId);
		ListApplianceCmdMessage message = MessageFactory.buildListApplianceCmd(request);
		PendingRequest pendingRequest = new PendingRequest(message);

		SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListApplianceCmdResponseMessage>() {
			@Override
			public void onSuccess(ListApplianceCmdResponseMessage message) {
				final CtrlPanelSettingActivity activity = getActivity();
				if (activity == null) {
					return;
				}

				final List<ApplianceCmdInfoEntity> infoEntities = new ArrayList<>();
				// Each ApplianceCmdInfo is wrapped in an entity with the uid and family id of the
				// appliance that was requested.
				for (ApplianceCmdInfo cmdInfo : message.getBody().infos) {
					// 将cmdInfo转为entity
					ApplianceCmdInfoEntity applianceCmdInfoEntity = new ApplianceCmdInfoEntity(entity.uid, entity.familyId, cmdInfo);
					infoEntities.add(applianceCmdInfoEntity);
				}

				AbstractDao<ApplianceCmdInfoEntity, ?> entityDao = ValreRixAppManager.instance().getDaoSession().getApplianceCmdInfoEntityDao();
				// Existing rows for the appliance are deleted before the insert, so a command
				// absent from the server's list is also removed locally; an empty list leaves the
				// appliance with no stored commands. The bulk delete keeps already-loaded entity
				// objects attached to the session.
				entityDao.queryBuilder().where(ApplianceCmdInfoEntityDao.Properties.Uid.eq(entity.uid), ApplianceCmdInfoEntityDao.Properties.FamilyId.eq(entity.familyId), ApplianceCmdInfoEntityDao.Properties.ApplianceId.eq(entity.id)).buildDelete().executeDeleteWithoutDetachingEntities();
				// All converted rows are written in one transaction.
				entityDao.insertOrReplaceInTx(infoEntities);

				// The activity receives the server array as received rather than the entities just
				// stored.
				activity.setLearnedCommandArray(message.getBody().infos);
			}

			@Override
			public void onFailure(ListApplianceCmdResponseMessage message) {
				procFailure(message);
			}

			@Override
			public void onStart() {
				procStart();
			}

			@Override
			public void onComplete() {
				procComplete();
			}
		});
	}

	/**
	 * Deletes one learned command, identified by appliance id, value and text. On success it posts
	 * ApplianceCmdDeletedEvent instead of updating the activity directly.
	 */
	public void deleteCmd(final int applianceId, final int value, final int text) {
		DeleteApplianceCmdRequest request = new DeleteApplianceCmdRequest();
		request.setApplianceId(applianceId);
		request.setValue(value);
		request.setText(text);
		DeleteApplianceCmdRequestMessage message = MessageFactory.buildDeleteApplianceCmd(request);
		PendingRequest pendingRequest = new PendingRequest(message);


		SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteApplianceCmdReadMessage>() {
			@Override
			public void onSuccess(DeleteApplianceCmdReadMessage message) {
				final CtrlPanelSettingActivity activity = getActivity();
				if (activity == null) {
					return;
				}

				// The notification is filled from the captured arguments; the response message
				// itself is not read.
				ApplianceCmdDeletedNotification notification = new ApplianceCmdDeletedNotification();
				notification.setApplianceId(applianceId);
				notification.setValue(value);
				notification.setText(text);

				ApplianceCmdDeletedEvent deletedEvent = new ApplianceCmdDeletedEvent(notification);

				EventBus.getDefault().post(deletedEvent);
			}

			@Override
			public void onFailure(DeleteApplianceCmdReadMessage message) {
				procFailure(message);
			}

			@Override
			public void onError(Exception e) {
				procError(e);
			}

			@Override
			public void onStart() {
				procStart();
			}

			@Override
			public void onComplete() {
				procComplete();
			}
		});

	}

	/**
	 * Builds the preset command list for the appliance's type on a background thread and hands it
	 * to the activity.
	 */
	public void loadCtrlPanelCommands(final ApplianceInfoEntity info) {
		Observable<List<ApplianceCmdItem>> observable = Observable.just(info).flatMap(new Function<ApplianceInfoEntity, ObservableSource<List<ApplianceCmdItem>>>() {
			@Override
			public ObservableSource<List<ApplianceCmdItem>> apply(ApplianceInfoEntity applianceInfo) throws Exception {
				List<ApplianceCmdItem> list = new ArrayList<>();
				// pick the preset command list by appliance type code
				if (applianceInfo.type == 1) {
					// Only the air-conditioner list takes an argument, the fixed value 2, and only
					// type 36 builds its list from the appliance entity itself.
					List<ApplianceCmdItem> airConditionerCommands = CtrlPanelCommand.getAirConditionerCommands(2);
					list.addAll(airConditionerCommands);
				} else if (applianceInfo.type == 2) {
					List<ApplianceCmdItem> tvCommands = CtrlPanelCommand.getTvCommands();
					list.addAll(tvCommands);
				} else if (applianceInfo.type == 3) {
					List<ApplianceCmdItem> stbCommands = CtrlPanelCommand.getStbCommands();
					list.addAll(stbCommands);
				} else if (applianceInfo.type == 4) {
					List<ApplianceCmdItem> mediaBoxCommands = CtrlPanelCommand.getNetBoxCommands();
					list.addAll(mediaBoxCommands);
				} else if (applianceInfo.type == 5) {
					List<ApplianceCmdItem> dvdCommands = CtrlPanelCommand.getDvdCommands();
					list.addAll(dvdCommands);
				} else if (applianceInfo.type == 6) {
					List<ApplianceCmdItem> musicCommands = CtrlPanelCommand.getMusicCommands();
					list.addAll(musicCommands);
				} else if (applianceInfo.type == 7) {
					List<ApplianceCmdItem> fanCommands = CtrlPanelCommand.getFanCommands();
					list.addAll(fanCommands);
				} else if (applianceInfo.type == 8) {
					List<ApplianceCmdItem> projectorCommands = CtrlPanelCommand.getProjectorCommands();
					list.addAll(projectorCommands);
				} else if (applianceInfo.type == 35) {
					List<ApplianceCmdItem> newWindCommands = CtrlPanelCommand.getNewWindCommands();
					list.addAll(newWindCommands);
				} else if (applianceInfo.type == 36) {
					List<ApplianceCmdItem> applianceCommands = CtrlPanelCommand.getApplianceCommands(applianceInfo);
					list.addAll(applianceCommands);
				}
				// A type matching none of the branches yields an empty list, so the activity is
				// given no commands rather than an error.
				return Observable.just(list);
			}
		});

		observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ApplianceCmdItem>>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(List<ApplianceCmdItem> commandList) {
				CtrlPanelSettingActivity activity = getActivity();
				if (activity != null) {
					activity.setCommands(commandList);
				}
			}

			@Override
			public void onError(Throwable e) {
				// A failure while building the list closes the screen, as in loadAppliance.
				e.printStackTrace();

				CtrlPanelSettingActivity activity = getActivity();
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
	 * Deletes the appliance on the server. On success the screen closes after a deletion notice
	 * has been handed off locally.
	 */
	public void deleteAppliance(final int _applianceId) {

		DeleteApplianceMessage message = MessageFactory.buildDeleteAppliance(_applianceId);

		final PendingRequest pendingRequest = new PendingRequest(message);


		SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteApplianceReadMessage>() {

			@Override
			public void onSuccess(DeleteApplianceReadMessage message) {
				final CtrlPanelSettingActivity activity = getActivity();
				if (activity == null) {
					return;
				}

				// Builds an appliance-deleted notification carrying only the id and passes it to
				// the socket manager's runOnExecutor instead of sending it with sendRequest.
				ApplianceDeletedNotification applianceDeletedNotification = new ApplianceDeletedNotification();
				applianceDeletedNotification.setApplianceId(_applianceId);

				Message<ApplianceDeletedNotification> deviceDeletedNotificationMessage = new ApplianceDeletedNotificationMessage();
				deviceDeletedNotificationMessage.setBody(applianceDeletedNotification);
				// command id of the appliance-deleted notification
				deviceDeletedNotificationMessage.setCommandId(1078);
				SmartHomeSocketManager.getInstance().runOnExecutor(deviceDeletedNotificationMessage);

				// The activity is closed only after the notification has been handed to the
				// executor.
				activity.finish();
			}

			@Override
			public void onFailure(DeleteApplianceReadMessage message) {

				procFailure(message);
			}

			@Override
			public void onError(Exception e) {
				procError(e);
			}

			@Override
			public void onStart() {

				procStart();
			}

			@Override
			public void onComplete() {

				procComplete();
			}

		});
	}

	/**
	 * Renames the appliance held in the given DTO; when the DTO has no appliance entity, nothing
	 * is sent and no callback runs.
	 */
	public void updateApplianceName(int type, final String name, DeviceInfoDto deviceInfo) {
		if (deviceInfo.applianceInfo != null) {
			sendApplianceName(name, deviceInfo.applianceInfo);
		}
	}

	/**
	 * Sends the new name for the appliance id and closes the screen once the server accepts it.
	 * Failures and errors leave the screen open and go to procFailure or procError.
	 */
	private void sendApplianceName(final String name, final ApplianceInfoEntity applianceInfoEntity) {

		ModifyApplianceRequest request = new ModifyApplianceRequest();
		// modify type 3: name
		request.setModifyType(3);
		request.setName(name);
		request.setApplianceId(applianceInfoEntity.getId());
		ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);

		final PendingRequest pendingRequest = new PendingRequest(message);


		SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
			@Override
			public void onSuccess(ModifyApplianceResponseMessage message) {
				final CtrlPanelSettingActivity activity = getActivity();
				if (activity == null) {
					return;
				}

				activity.finish();
			}

			@Override
			public void onFailure(ModifyApplianceResponseMessage reply) {
				procFailure(reply);
			}

			@Override
			public void onError(Exception e) {

				procError(e);
			}

			@Override
			public void onStart() {
				procStart();
			}

			@Override
			public void onComplete() {
				procComplete();
			}
		});
	}

}
