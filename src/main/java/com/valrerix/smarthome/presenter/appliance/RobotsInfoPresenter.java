/*
 * Loads and refreshes the data shown on RobotsInfoActivity and sends appliance commands over the
 * socket. Local lookups for the device, room and appliance each run as a one-item RxJava chain:
 * the lookup runs on the app's local scheduler, and the result is handed to the activity on the
 * main thread. Socket calls for delete, detail, learn and control are wrapped in a PendingRequest
 * and sent through SmartHomeSocketManager, with most outcomes forwarded to the base presenter's
 * proc methods. EventBus subscribers turn incoming change events into a CodedResponse tagged with
 * a ProtocolCodes value and pass it to the activity's setNeedUpdate. Results arrive
 * asynchronously, so callbacks that touch the activity first fetch it and skip the work when it is
 * null.
 */
package com.valrerix.smarthome.presenter.appliance;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.GetApplianceDetailRequest;
import com.valrerix.smarthome.socket.entity.nano.GetApplianceDetailResponse;
import com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.setting.RobotsInfoActivity;

import app.socket.response.CtrlApplianceResponseMessage;
import app.socket.response.DeleteApplianceReadMessage;
import app.socket.response.GetApplianceDetailReadMessage;
import app.socket.response.LearnApplianceCmdResponseMessage;
import app.socket.request.DeleteApplianceMessage;
import app.socket.request.GetApplianceDetailMessage;
import app.socket.request.LearnApplianceCmdMessage;
import app.socket.request.CtrlApplianceMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.ApplianceEntityHolder;
import app.event.ApplianceInfoChangedEvent;
import app.event.CodeEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.LevelHolder;
import app.event.MessageHolder;
import app.event.RoomInfoChangedEvent;
import app.event.ValueEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RobotsInfoPresenter extends AuthBasePresenter<RobotsInfoActivity> {

	public RobotsInfoPresenter(RobotsInfoActivity view) {
		super(view);
	}

	/**
	 * Looks up the device behind the appliance in local storage by uid, family id, deviceId and
	 * subId. infoEntity must be non-null, because Observable.just rejects null. A failed lookup
	 * clears the device info, and so does a null result, since RxJava 2 turns a null returned from
	 * map into an error. Either way the RS485 name is refreshed afterwards.
	 */
	public void loadDeviceInfo (ApplianceInfoEntity infoEntity){
		Observable.just(infoEntity)
				.subscribeOn (Schedulers.newThread ())
				.observeOn (ValreRixAppManager.instance ().getAppComponent ().getLocalScheduler ())
				.map (new Function<ApplianceInfoEntity, DeviceInfoEntity> (){
					@Override
					public DeviceInfoEntity apply (ApplianceInfoEntity entity) throws Exception{
						// This runs on the local scheduler selected just above, so the storage
						// read stays off the main thread.
						return getDeviceInfoFromLocal (entity.getUid (),
							entity.getFamilyId (),
							entity.deviceId,
							entity.subId);
					}
				})
				.observeOn (AndroidSchedulers.mainThread ())
				.subscribe (new Observer<DeviceInfoEntity> (){
					@Override
					public void onSubscribe (Disposable d){

					}

					@Override
					public void onError (Throwable e){
						RobotsInfoActivity activity = getActivity ();
						if (activity != null){
							activity.setDeviceInfo (
								null);
							activity.refreshRs485Name ();
						}
					}

					@Override
					public void onNext (DeviceInfoEntity entity){
						RobotsInfoActivity activity = getActivity ();
						if (activity != null){
							activity.setDeviceInfo (
								entity);
							activity.refreshRs485Name ();
						}
					}

					@Override
					public void onComplete (){

					}
				});
	}

	/**
	 * Resolves the appliance's room from local storage and hands it to the activity, then
	 * refreshes the room name in every outcome. A lookup error leaves the activity with no room,
	 * exactly like a result whose roomCode is 0.
	 */
	public void loadRoomInfo (ApplianceInfoEntity infoEntity){
		Observable.just(infoEntity)
				.subscribeOn (Schedulers.newThread ())
				.observeOn (ValreRixAppManager.instance ().getAppComponent ().getLocalScheduler ())
				.map (new Function<ApplianceInfoEntity, SortRoomInfoEntity> (){
					@Override
					public SortRoomInfoEntity apply (ApplianceInfoEntity entity) throws Exception{
						// A roomId of 0 skips the lookup. A SortRoomInfoEntity(0) is returned
						// rather than null, because RxJava 2's map may not emit null and would
						// otherwise send the chain to onError.
						if (entity.roomId == 0){
							return new SortRoomInfoEntity (0);
						}
						return getRoomInfoFromLocal (entity.getUid (),entity.getFamilyId (),entity.roomId);
					}
				})
				.observeOn (AndroidSchedulers.mainThread ())
				.subscribe (new Observer<SortRoomInfoEntity> (){
					@Override
					public void onSubscribe (Disposable d){

					}

					@Override
					public void onError (Throwable e){
						RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
						if (activity != null){
							activity.setSortRoom (
								null);
							activity.refreshRoomName ();
						}
					}

					@Override
					public void onNext (SortRoomInfoEntity entity){
						RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
						if (activity != null){
							// A roomCode of 0 is passed to the activity as no room rather than as
							// an entity.
							if(entity.roomCode == 0){
								activity.setSortRoom (
									null);
							}else{
								activity.setSortRoom (
									entity);
							}

							activity.refreshRoomName ();
						}
					}

					@Override
					public void onComplete (){

					}
				});
	}

	/**
	 * Asks the server to delete the appliance and closes the screen on success. Failure, error,
	 * start and complete are forwarded unchanged to the base presenter's proc methods.
	 */
	public void deleteAppliance (int applianceId){
		DeleteApplianceMessage message = MessageFactory.buildDeleteAppliance (applianceId);
		PendingRequest request = new PendingRequest (message);
		SmartHomeSocketManager.getInstance ()
				.sendRequest (request, new OnResponseListener<DeleteApplianceReadMessage> (){
					@Override
					public void onSuccess (DeleteApplianceReadMessage msg){
						RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
						if (activity == null){
							return;
						}
						activity.finish ();
					}

					@Override
					public void onFailure (DeleteApplianceReadMessage msg){
						RobotsInfoPresenter.this.procFailure (msg);
					}

					@Override
					public void onError (Exception e){
						RobotsInfoPresenter.this.procError (e);
					}

					@Override
					public void onComplete (){
						RobotsInfoPresenter.this.procComplete ();
					}

					@Override
					public void onStart (){
						RobotsInfoPresenter.this.procStart ();
					}
				});
	}

	/**
	 * Each subscriber below wraps the event, or one of its fields, in a CodedResponse tagged with
	 * the matching ProtocolCodes value, and setNeedUpdate on the activity decides what to reload.
	 * Here only the event's level is carried.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onApplianceDeleteEvent (LevelHolder event){
		RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
		if (activity == null){
			return;
		}
		CodedResponse coded = new CodedResponse(ProtocolCodes.APPLIANCE_DELETED);
		coded.add(event.level);
		activity.setNeedUpdate (coded);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onApplianceInfoChangedEvent (ApplianceInfoChangedEvent event){
		RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
		if (activity == null){
			return;
		}

		CodedResponse coded = new CodedResponse(ProtocolCodes.APPLIANCE_INFO_CHANGED);
		coded.add(event.notification);
		activity.setNeedUpdate (coded);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onApplianceUpdateEvent (ApplianceUpdateEvent event){
		RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
		if (activity == null){
			return;
		}
		CodedResponse coded = new CodedResponse(ProtocolCodes.APPLIANCE_UPDATED);
		coded.add(event);
		activity.setNeedUpdate (coded);
	}



	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceDelUpdatedEvent (DeviceDelUpdatedEvent event){
		RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
		if (activity == null){
			return;
		}
		CodedResponse coded = new CodedResponse(ProtocolCodes.DEVICE_DELETED);
		coded.add(event);
		activity.setNeedUpdate (coded);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceDetailChangedEvent (ValueEvent event){
		RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
		if (activity == null){
			return;
		}
		CodedResponse coded = new CodedResponse(ProtocolCodes.DEVICE_DETAIL_CHANGED);
		coded.add(event.value);
		activity.setNeedUpdate (coded);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceInfoChangedEvent (DeviceInfoChangedEvent event){
		RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
		if (activity == null){
			return;
		}
		CodedResponse coded = new CodedResponse(ProtocolCodes.DEVICE_INFO_CHANGED);
		coded.add(event);
		activity.setNeedUpdate (coded);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceOperationFailEvent (ApplianceEntityHolder event){
		RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
		if (activity == null){
			return;
		}
		// only handle failures meant for this screen or for no particular screen
		if(event.clazz != null && event.clazz != RobotsInfoActivity.class ){
			return;
		}
		CodedResponse coded = new CodedResponse(ProtocolCodes.DEVICE_OPERATION_FAILED);
		coded.add(event);
		activity.setNeedUpdate (coded);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceUpdatedEvent (DeviceUpdatedEvent event){
		RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
		if (activity == null){
			return;
		}
		activity.setNeedUpdate (ProtocolCodes.DEVICE_UPDATED);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRoomDeletedUpdatedEvent (CodeEvent event){
		RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
		if (activity == null){
			return;
		}
		CodedResponse coded = new CodedResponse(ProtocolCodes.ROOM_DELETED);
		coded.add(event.code);
		activity.setNeedUpdate (coded);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRoomInfoChangedUpdatedEvent (RoomInfoChangedEvent event){
		RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
		if (activity == null){
			return;
		}
		CodedResponse coded = new CodedResponse(ProtocolCodes.ROOM_INFO_CHANGED);
		coded.add(event.notification);
		activity.setNeedUpdate (coded);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRoomUpdatedEvent (RoomUpdatedEvent event){
		RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
		if (activity == null){
			return;
		}
		activity.setNeedUpdate (ProtocolCodes.ROOM_UPDATED);
	}


	/**
	 * Fetches the appliance's details from the server and pushes them into the activity.
	 * showLoading gates only the procStart and procComplete calls. Failure and error always reach
	 * the base presenter's handlers.
	 */
	public void loadApplianceDetail (ApplianceInfoEntity appliance, int applianceType, boolean showLoading){
		GetApplianceDetailRequest detailRequest = new GetApplianceDetailRequest ();
		detailRequest.setApplianceType (appliance.id);
		detailRequest.setChannel (appliance.type);
		detailRequest.setApplianceId (applianceType);
		detailRequest.setToken (appliance.serial);



		GetApplianceDetailMessage message = MessageFactory.buildGetApplianceDetail (detailRequest);
		PendingRequest request = new PendingRequest (message);
		SmartHomeSocketManager.getInstance ()
				.sendRequest (request, new OnResponseListener<GetApplianceDetailReadMessage> (){
					@Override
					public void onSuccess (GetApplianceDetailReadMessage msg){
						GetApplianceDetailResponse info = msg.getResponse ();
						RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
						if (activity == null){
							return;
						}


						// Name, serial and module text are refreshed only when the response
						// carries an appliance. The flag check below runs either way.
						if (info.appliance != null){
							activity.updateApplianceInfo(info.appliance);
							activity.refreshNameAndSerial ();
							activity.refreshModuleText (info.appliance.extra);
						}

						// Flag 20019 on a successful reply still shows a toast. Its text is the
						// ValreRixErrorCode message for that code, or the given default when there
						// is none.
						int code = msg.getFlags ();
						if (code == 20019){
							String str = ValreRixErrorCode.getMessageOrDefault (20019, "获取信息失败");
							activity.showToast (str);
						}
					}

					@Override
					public void onFailure (GetApplianceDetailReadMessage msg){
						// The listener's default behaviour runs first, then the presenter's own
						// handling.
						super.onFailure (msg);
						RobotsInfoPresenter.this.procFailure (msg);
					}

					@Override
					public void onError (Exception e){
						super.onError (e);
						RobotsInfoPresenter.this.procError (e);
					}


					@Override
					public void onComplete (){
						super.onComplete ();
						if (showLoading){
							RobotsInfoPresenter.this.procComplete ();
						}
					}

					@Override
					public void onStart (){
						super.onStart ();
						if (showLoading){
							RobotsInfoPresenter.this.procStart ();
						}
					}
				});
	}


	/**
	 * Sends the command's value, text and extra so the command can be learned. On failure or error
	 * it first posts an ApplianceEntityHolder naming RobotsInfoActivity and the command, which
	 * onDeviceOperationFailEvent accepts. onStart and onComplete are not overridden here, so no
	 * procStart or procComplete call is made.
	 */
	public void learnCommand (ApplianceCmdInfoEntity info){
		LearnApplianceCmdRequest request = new LearnApplianceCmdRequest ();
		request.setValue(info.value);
		request.setText(info.text);
		request.setExtra(info.extra);

		LearnApplianceCmdMessage svnMessage = MessageFactory.buildLearnApplianceCmd (request);
		PendingRequest pendingRequest = new PendingRequest (svnMessage);
		SmartHomeSocketManager.getInstance ().sendRequest (pendingRequest, new OnResponseListener<LearnApplianceCmdResponseMessage> (){
			@Override
			public void onSuccess (LearnApplianceCmdResponseMessage msg){
				RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
				if (activity == null){
					return;
				}
			}

			@Override
			public void onFailure (LearnApplianceCmdResponseMessage msg){
				EventBus.getDefault ().post (new ApplianceEntityHolder (RobotsInfoActivity.class, info));

				// Flags 4148, 20405, 4147 and 4149 each post their own MessageHolder text with the
				// code appended, and any other flag goes to procFailure. For example, a 4149 reply
				// posts the holder and then a message ending in "(4149)", and procFailure is not
				// called.
				int code = msg.getFlags ();
				if (code == 4148){
					EventBus.getDefault ().post (new MessageHolder ("学习失败,受到其它红外信号干扰,请稍后再试(" + code + ")"));
				}else if (code == 20405){
					EventBus.getDefault ().post (new MessageHolder ("学习失败,请稍后再试(" + code + ")"));
				} else if (code == 4147){
					EventBus.getDefault ().post (new MessageHolder ("学习失败,请稍后再试(" + code + ")"));
				}else if(code == 4149){
					EventBus.getDefault ().post (new MessageHolder ("学习超时,请重试(" + code + ")"));
				}else{
					RobotsInfoPresenter.this.procFailure (msg);
				}
			}

			@Override
			public void onError (Exception e){
				// The holder is posted before procError, in the same order as on the failure path.
				EventBus.getDefault ().post (new ApplianceEntityHolder (RobotsInfoActivity.class, info));

				RobotsInfoPresenter.this.procError (e);
			}


		});
	}

	/**
	 * Reloads the appliance from local storage and shows its name and serial. The screen is closed
	 * if no appliance comes back or the lookup fails. In RxJava 2 a null returned from map arrives
	 * as an error, so onError covers that case alongside the null check in onNext.
	 */
	public void loadApplianceInfo (ApplianceInfoEntity info){
		Observable.just (info)
				.subscribeOn (Schedulers.newThread ())
				.observeOn (ValreRixAppManager.instance ().getAppComponent ().getLocalScheduler ())
				.map (new Function<ApplianceInfoEntity, ApplianceInfoEntity> (){
					@Override
					public ApplianceInfoEntity apply (ApplianceInfoEntity entity) throws Exception{
						return getApplianceInfoFromLocal(entity);
					}
				})
				.observeOn (AndroidSchedulers.mainThread ())
				.subscribe (new Observer<ApplianceInfoEntity> (){
					@Override public void onSubscribe (Disposable d){

					}

					@Override public void onNext (ApplianceInfoEntity infoEntity){
						RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
						if (activity != null){
							// A null entity closes the screen instead of leaving stale data on it.
							if(infoEntity == null){
								activity.finish ();
							}else{
								activity.setAppliance (infoEntity);
								activity.refreshNameAndSerial ();
							}
						}
					}

					@Override public void onError (Throwable e){
						RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
						if (activity != null){
							activity.finish ();
						}
					}

					@Override public void onComplete (){

					}
				});
	}

	/**
	 * Sends a control request carrying the given appliance type and timestamp. onStart and
	 * onComplete are empty, so unlike deleteAppliance no procStart or procComplete call runs.
	 * Success shows a fixed toast, and failure or error go to the base presenter's handlers.
	 */
	public void controlAppliance(long timestamp, int nApplianceType)
	{
		CtrlApplianceRequest request = new CtrlApplianceRequest ();
		request.setApplianceType (nApplianceType);
		request.setTimestamp (timestamp);

		CtrlApplianceMessage message = MessageFactory.buildCtrlAppliance (request);
		PendingRequest pendingRequest = new PendingRequest (message);
		SmartHomeSocketManager.getInstance ().sendRequest (pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage> (){

			@Override
			public void onSuccess (CtrlApplianceResponseMessage response)
			{
				RobotsInfoActivity activity = (RobotsInfoActivity) getActivity ();
				if (activity == null){
					return;
				}
				activity.showToast ("学习");
			}

			@Override
			public void onFailure(CtrlApplianceResponseMessage response)
			{
				procFailure (response);
			}

			@Override
			public void onStart()
			{
			}

			@Override
			public void onError(Exception e)
			{
				RobotsInfoPresenter.this.procError (e);
			}

			@Override
			public void onComplete ()
			{
			}

		});
	}

}
