/*
 * Presenter for the screen that sets up a custom-appliance action inside a scene. It sends socket
 * requests to learn or delete appliance commands, delete the appliance, list an appliance model's
 * keys, and add or modify a scene action. It also reads appliance, device and room rows from the
 * local greenDAO store. Socket results arrive through OnResponseListener callbacks that route
 * start, finish, failure and error to the inherited proc* handlers and push data to the activity.
 * EventBus subscribers at the end turn broadcast events into updates passed to the activity's
 * setNeedUpdate.
 */
package com.valrerix.smarthome.presenter.scenes;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.AddApplianceEvent;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.CustomApplianceKeyEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceKey;
import com.valrerix.smarthome.socket.entity.nano.DeleteApplianceCmdRequest;
import com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceModelKeysRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceModelKeysResponse;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.scenes.SceneTaskApplianceTaskSettingActivity;
import com.valrerix.smarthome.ui.scenes.SceneTaskCustomApplianceTaskSettingActivity;

import app.socket.response.ModifySceneActionResponseMessage;
import app.socket.response.DeleteApplianceCmdReadMessage;
import app.socket.response.DeleteApplianceReadMessage;
import app.socket.response.LearnApplianceCmdResponseMessage;
import app.socket.response.ListApplianceModelKeysResponseMessage;
import app.socket.response.AddSceneActionResponseMessage;
import app.socket.request.DeleteApplianceCmdRequestMessage;
import app.socket.request.DeleteApplianceMessage;
import app.socket.request.ModifySceneActionMessage;
import app.socket.request.LearnApplianceCmdMessage;
import app.socket.request.ListApplianceModelKeysMessage;
import app.socket.request.AddSceneActionMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ApplianceEntityHolder;
import app.event.MessageHolder;
import app.event.ApplianceCmdStatusEvent;
import app.event.IntCodeHolder;
import app.event.LevelHolder;
import app.event.LongHolder;
import app.event.ApplianceInfoChangedEvent;
import app.event.SceneInfoChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.ApplianceCmdDeletedEvent;
import app.model.group.CustomKeyItem;
import app.prefs.UserPrefs;
import app.download.StatusCodeException;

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

/**
 * Binds to a SceneTaskCustomApplianceTaskSettingActivity through AuthBasePresenter. Callbacks that
 * touch the view fetch it again with getActivity() and stop on null, because responses and events
 * can arrive after the screen is gone.
 */
public class SceneTaskCustomApplianceTaskSettingPresenter
    extends AuthBasePresenter<SceneTaskCustomApplianceTaskSettingActivity> {

  /**
   * Passes the view up to AuthBasePresenter. The presenter declares no fields of its own, so all
   * state lives in the view and the base class.
   */
  public SceneTaskCustomApplianceTaskSettingPresenter(SceneTaskCustomApplianceTaskSettingActivity mView) {
    super(mView);
  }

  /**
   * Copies value, text and extra from the command entity into a learn request and sends it through
   * the shared socket manager. Unlike the other requests, onStart and onComplete are empty here,
   * so no inherited start or finish handling runs for a learn attempt.
   */
  public void learnApplianceCmd(ApplianceCmdInfoEntity cmdEntity) {
    LearnApplianceCmdRequest request = new LearnApplianceCmdRequest();
    request.setValue(cmdEntity.value);
    request.setText(cmdEntity.text);
    request.setExtra(cmdEntity.extra);
    LearnApplianceCmdMessage msg = MessageFactory.buildLearnApplianceCmd(request);
    PendingRequest pending = new PendingRequest(msg);

    SmartHomeSocketManager.getInstance()
        .sendRequest(pending, new OnResponseListener<LearnApplianceCmdResponseMessage>() {

          @Override public void onStart() {
          }

          @Override public void onComplete() {
          }

          @Override public void onSuccess(LearnApplianceCmdResponseMessage respMsg) {

            SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
            if (mView == null) {
              return;
            }

          }

          // On failure the command entity is first posted as an ApplianceEntityHolder tagged with
          // SceneTaskApplianceTaskSettingActivity.class. onDeviceOperationFailEvent below accepts
          // that tag, so the view receives a CODE_212 update carrying the entity. After that, a
          // message is chosen by error code.
          @Override public void onFailure(LearnApplianceCmdResponseMessage respMsg) {
            EventBus.getDefault().post(new ApplianceEntityHolder(SceneTaskApplianceTaskSettingActivity.class, cmdEntity));
            int errCode = respMsg.getResponse().getErrorCode();
            //hardcode 4148 学习失败，受到其它红外信号干扰
            if (errCode == 4148) {
              EventBus.getDefault().post(new MessageHolder("学习失败,受到其它红外信号干扰,请稍后再试(" + errCode + ")"));
            } else if (errCode == 20405) {
              // Codes 20405 and 4147 post the same retry text, with the numeric code appended in
              // parentheses.
              EventBus.getDefault().post(new MessageHolder("学习失败,请稍后再试(" + errCode + ")"));
              //hardcode 4147 学习失败，请稍后再试
            } else if (errCode == 4147) {
              EventBus.getDefault().post(new MessageHolder("学习失败,请稍后再试(" + errCode + ")"));
              //hardcode 4149 请重试
            } else if (errCode == 4149) {
              EventBus.getDefault().post(new MessageHolder("学习超时,请重试(" + errCode + ")"));
            } else {
              // Any other code goes to the inherited procFailure, and no MessageHolder is posted.
              procFailure(respMsg);
            }
          }

          @Override public void onError(Exception e) {
            // Transport errors post the same holder as failures, so the view gets its CODE_212
            // update in both cases before the inherited error handling runs.
            EventBus.getDefault().post(new ApplianceEntityHolder(SceneTaskApplianceTaskSettingActivity.class, cmdEntity));
            procError(e);
          }
        });

  }

  /**
   * Asks the server to remove one learned command, identified by appliance id, sub id and command
   * id. The callback captures all three ids and reuses them to describe the deletion locally.
   */
  public void deleteApplianceCmd(int applianceId, int subId, int cmdId) {

    DeleteApplianceCmdRequest request = new DeleteApplianceCmdRequest();
    request.setApplianceId(applianceId);
    request.setSubId(subId);
    request.setCmdId(cmdId);
    DeleteApplianceCmdRequestMessage msg = MessageFactory.buildDeleteApplianceCmd(request);

    PendingRequest pending = new PendingRequest(msg);

    SmartHomeSocketManager.getInstance()
        .sendRequest(pending, new OnResponseListener<DeleteApplianceCmdReadMessage>() {

          @Override public void onStart() {
            procStart();
          }

          @Override public void onComplete() {
            procComplete();
          }

          @Override public void onSuccess(DeleteApplianceCmdReadMessage respMsg) {

            SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
            if (mView == null) {
              return;
            }

            // The response body is not read. Instead, the notification is rebuilt from the
            // request's own ids and posted as an ApplianceCmdDeletedEvent. While this presenter is
            // registered on the default bus, onApplianceCmdDeletedEvent turns that event into a
            // CODE_218 update.
            ApplianceCmdDeletedNotification deletedNotification = new ApplianceCmdDeletedNotification();
            deletedNotification.setApplianceId(applianceId);
            deletedNotification.setSubId(subId);
            deletedNotification.setCmdId(cmdId);

            ApplianceCmdDeletedEvent deletedEvent = new ApplianceCmdDeletedEvent(deletedNotification);
            EventBus.getDefault().post(deletedEvent);
          }

          @Override public void onFailure(DeleteApplianceCmdReadMessage respMsg) {
            procFailure(respMsg);
          }

        });
  }

  /**
   * Sends a request that deletes the appliance with the given id, and closes the screen once the
   * server confirms.
   */
  public void deleteAppliance(int applianceId) {

    // The message is built from the id alone, and this method removes no local rows itself.
    DeleteApplianceMessage msg = MessageFactory.buildDeleteAppliance(applianceId);
    PendingRequest pending = new PendingRequest(msg);

    SmartHomeSocketManager.getInstance()
        .sendRequest(pending, new OnResponseListener<DeleteApplianceReadMessage>() {

          @Override public void onStart() {
            procStart();
          }

          @Override public void onComplete() {
            procComplete();
          }

          @Override public void onSuccess(DeleteApplianceReadMessage respMsg) {

            SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
            if (mView == null) {
              return;
            }

            // Success closes the screen without reading the response.
            mView.finish();
          }

          @Override public void onFailure(DeleteApplianceReadMessage respMsg) {
            procFailure(respMsg);
          }

        });

  }

  /**
   * Requests the key list for an appliance model. The appliance's manufacturer is sent as brand,
   * its model as category, and the caller's series as series.
   */
  public void listApplianceModelKeys(final ApplianceInfoEntity appliance, String series) {

    ListApplianceModelKeysRequest request = new ListApplianceModelKeysRequest();
    request.setBrand(appliance.manufacturer);
    request.setCategory(appliance.model);
    request.setSeries(series);
    ListApplianceModelKeysMessage msg = MessageFactory.buildListApplianceModelKeys(request);
    PendingRequest pending = new PendingRequest(msg);

    SmartHomeSocketManager.getInstance()
        .sendRequest(pending, new OnResponseListener<ListApplianceModelKeysResponseMessage>() {

          @Override public void onStart() {
            procStart();
          }

          @Override public void onComplete() {
            procComplete();
          }

          @Override public void onSuccess(ListApplianceModelKeysResponseMessage respMsg) {

            SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
            if (mView == null) {
              return;
            }

            ListApplianceModelKeysResponse response = respMsg.getResponse();
            List<CustomKeyItem> items = new ArrayList<>();
            // Each returned key becomes a CustomApplianceKeyEntity tagged with the same
            // manufacturer and model, then is wrapped in a CustomKeyItem. For example, three keys
            // give a list of three items in the order the server sent them. A null or empty key
            // array calls showEmptyView instead, and setItems is not called.
            if (response.keys != null && response.keys.length > 0) {
              for (ApplianceKey key : response.keys) {
                CustomApplianceKeyEntity keyEntity = new CustomApplianceKeyEntity(appliance.manufacturer, appliance.model, key);
                items.add(new CustomKeyItem(keyEntity));
              }
              mView.setItems(items);
            } else {
              mView.showEmptyView();
            }
          }

          // Transport errors and server failures both run the inherited handling first and then
          // call showLoadError, so a failed load shows the error state rather than the empty
          // state.
          @Override public void onError(final Exception e) {
            procError(e);
            SceneTaskCustomApplianceTaskSettingActivity view = getActivity();
            if (null != view) {
              view.showLoadError();
            }
          }

          @Override public void onFailure(ListApplianceModelKeysResponseMessage respMsg) {
            procFailure(respMsg);

            SceneTaskCustomApplianceTaskSettingActivity view = getActivity();
            if (null != view) {
              view.showLoadError();
            }
          }

        });

  }

  /**
   * Looks up one appliance row by id, limited to the uid and family id currently stored in
   * UserPrefs. A row with the same id under another uid or family is therefore not returned.
   * greenDAO's unique() gives null when nothing matches and throws when more than one row matches.
   */
  public ApplianceInfoEntity findApplianceInfo(int applianceId) {
    Long uid = UserPrefs.getInstance().getUid();
    Integer familyId = UserPrefs.getInstance().getFamilyId();
    return ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao()
        .queryBuilder()
        .where(
            ApplianceInfoEntityDao.Properties.id.eq(applianceId),
            ApplianceInfoEntityDao.Properties.uid.eq(uid),
            ApplianceInfoEntityDao.Properties.familyId.eq(familyId)
        ).unique();
  }

  /**
   * On a new thread, checks that the appliance's device exists locally, matching uid, family id,
   * device id, sub id and a type of 17. A missing row throws StatusCodeException inside flatMap,
   * and RxJava delivers it to onError on the main thread, where the screen closes. A found device
   * reaches an empty onNext, so only the missing case has any effect.
   */
  public void loadDeviceForAppliance(final ApplianceInfoEntity appliance) {
    Observable.just(appliance).flatMap(new Function<ApplianceInfoEntity, ObservableSource<DeviceInfoEntity>>() {

      @Override
      public ObservableSource<DeviceInfoEntity> apply(ApplianceInfoEntity appliance) throws Exception {
        DeviceInfoEntity device = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao()
            .queryBuilder()
            .where(
                DeviceInfoEntityDao.Properties.uid.eq(appliance.getUid()),
                DeviceInfoEntityDao.Properties.familyId.eq(appliance.getFamilyId()),
                DeviceInfoEntityDao.Properties.type.eq(17),
                DeviceInfoEntityDao.Properties.deviceId.eq(appliance.getDeviceId()),
                DeviceInfoEntityDao.Properties.subId.eq(appliance.getSubId())
            ).unique();

        if (device == null) {
          throw new StatusCodeException(1);
        }

        return Observable.just(device);
      }
    }).subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<DeviceInfoEntity>() {

          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(DeviceInfoEntity deviceInfoEntity) {

          }

          @Override
          public void onError(Throwable e) {
            SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
            if (mView != null) {
              mView.finish();
            }
          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * Re-reads the appliance on a new thread, using the uid, family id and id of the passed entity.
   * The fresh row is handed to the view on the main thread.
   */
  public void loadAppliance(final ApplianceInfoEntity appliance) {

    Observable.just(appliance).flatMap(new Function<ApplianceInfoEntity, ObservableSource<ApplianceInfoEntity>>() {
      @Override
      public ObservableSource<ApplianceInfoEntity> apply(ApplianceInfoEntity info) throws Exception {

        ApplianceInfoEntity appliance = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao()
            .queryBuilder()
            .where(
                ApplianceInfoEntityDao.Properties.uid.eq(info.getUid()),
                ApplianceInfoEntityDao.Properties.familyId.eq(info.getFamilyId()),
                ApplianceInfoEntityDao.Properties.id.eq(info.getId())
            ).unique();

        // RxJava 2 rejects null items, so when no row matches, Observable.just throws
        // NullPointerException here. The chain then ends in onError, which prints the trace and
        // closes the screen.
        return Observable.just(appliance);
      }
    }).subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ApplianceInfoEntity>() {

          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(ApplianceInfoEntity entity) {
            SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
            if (mView == null) {
              return;
            }

            // The view receives the fresh row before updateDeviceInfo is called on it.
            mView.setApplianceInfo(entity);

            mView.updateDeviceInfo();
          }

          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
            SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
            if (mView != null) {
              mView.finish();
            }
          }

          @Override
          public void onComplete() {

          }
        });

  }

  /**
   * Finds the room row for a user, family and room id. Unlike findApplianceInfo, it takes the uid
   * and family id as arguments instead of reading UserPrefs.
   */
  public SortRoomInfoEntity findSortRoom(long uid, int familyId, int roomId) {
    return ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao()
        .queryBuilder()
        .where(
            SortRoomInfoEntityDao.Properties.roomId.eq(roomId),
            SortRoomInfoEntityDao.Properties.familyId.eq(familyId),
            SortRoomInfoEntityDao.Properties.uid.eq(uid))
        .build()
        .unique();
  }

  /**
   * Sends a modify-scene-action message for the given scene; the screen closes only on success.
   */
  public void updateSceneAction(int sceneId, SceneActionInfo action) {
    // Unlike addSceneAction, this message carries the scene id alongside the action. Failure and
    // error only run the inherited handlers and leave the screen open.
    ModifySceneActionMessage msg = MessageFactory.buildModifySceneAction(sceneId, action);
    PendingRequest pending = new PendingRequest(msg);

    SmartHomeSocketManager.getInstance()
        .sendRequest(pending, new OnResponseListener<ModifySceneActionResponseMessage>() {

          @Override public void onStart() {
            procStart();
          }

          @Override public void onComplete() {
            procComplete();
          }

          @Override public void onSuccess(ModifySceneActionResponseMessage respMsg) {
            SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
            if (mView == null) {
              return;
            }

            mView.finish();
          }

          @Override public void onFailure(ModifySceneActionResponseMessage respMsg) {
            procFailure(respMsg);
          }

          @Override public void onError(final Exception e) {
            procError(e);
          }
        });
  }

  /**
   * Sends an add-scene-action message; on success the screen closes, and failures are left to
   * the shared handlers.
   */
  public void addSceneAction(SceneActionInfo action) {
    // This method differs from updateSceneAction only in the message it builds; its callbacks
    // behave the same.
    AddSceneActionMessage msg = MessageFactory.buildAddSceneAction(action);
    PendingRequest pending = new PendingRequest(msg);
    SmartHomeSocketManager.getInstance()
        .sendRequest(pending, new OnResponseListener<AddSceneActionResponseMessage>() {

          @Override public void onStart() {
            procStart();
          }

          @Override public void onComplete() {
            procComplete();
          }

          @Override public void onSuccess(AddSceneActionResponseMessage respMsg) {
            SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
            if (mView == null) {
              return;
            }

            mView.finish();
          }

          @Override public void onFailure(AddSceneActionResponseMessage respMsg) {
            procFailure(respMsg);
          }

          @Override public void onError(final Exception e) {
            procError(e);
          }
        });
  }

  /************************************
   *                                  *
   *                                  *
   *           EVENT BUS              *
   *                                  *
   *                                  *
   ************************************/

  /*
   * Only failures posted for SceneTaskApplianceTaskSettingActivity (or without a target) are handled
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDeviceOperationFailEvent(ApplianceEntityHolder holder) {

    SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
    if (mView == null) {
      return;
    }

    // A holder with a null clazz also passes. The holders posted by learnApplianceCmd carry
    // SceneTaskApplianceTaskSettingActivity.class and pass. A holder tagged with
    // SceneTaskCustomApplianceTaskSettingActivity.class is dropped, because these are two
    // different classes and the check compares Class references.
    if (holder.clazz != null && holder.clazz != SceneTaskApplianceTaskSettingActivity.class) {
      return;
    }

    // The holder itself is attached as the payload under CODE_212.
    CodedResponse update = new CodedResponse<>(ProtocolCodes.CODE_212);
    update.add(holder);
    mView.setNeedUpdate(update);
  }

  /*
   * Event ApplianceUpdateEvent
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {

    // Most subscribers from here on follow the same pattern. Each returns if the view is gone,
    // wraps the event or one of its fields in a CodedResponse under a fixed ProtocolCodes value,
    // and passes it to setNeedUpdate. ThreadMode.MAIN runs them on the main thread whatever thread
    // posted the event.
    SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
    if (mView == null) {
      return;
    }

    CodedResponse update = new CodedResponse<>(ProtocolCodes.CODE_214);
    update.add(event);
    mView.setNeedUpdate(update);
  }

  /*
   * Event AddApplianceEvent
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAddApplianceEvent(AddApplianceEvent event) {

    SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
    if (mView == null) {
      return;
    }

    // No payload is added; the CODE_213 code is all the view receives for an added appliance.
    mView.setNeedUpdate(new CodedResponse(ProtocolCodes.CODE_213));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onApplianceDeleteEvent(LevelHolder event) {

    SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
    if (mView == null) {
      return;
    }

    CodedResponse update = new CodedResponse<>(ProtocolCodes.CODE_215);
    // Only the event's level is forwarded, boxed as an Integer under CODE_215.
    update.add(Integer.valueOf(event.level));
    mView.setNeedUpdate(update);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onApplianceCmdStatusChangedEvent(ApplianceCmdStatusEvent event) {

    SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
    if (mView == null) {
      return;
    }

    CodedResponse update = new CodedResponse<>(ProtocolCodes.CODE_216);
    // The notification inside the event is forwarded, not the event itself.
    update.add(event.notification);
    mView.setNeedUpdate(update);
  }

  /*
   * Event ApplianceInfoChangedEvent
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {

    SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
    if (mView == null) {
      return;
    }

    CodedResponse update = new CodedResponse<>(ProtocolCodes.CODE_217);
    update.add(event.notification);
    mView.setNeedUpdate(update);
  }

  /*
   * Event DeviceDelUpdatedEvent
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {

    SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
    if (mView == null) {
      return;
    }

    // Here the whole event is the payload, as in onApplianceUpdateEvent.
    CodedResponse update = new CodedResponse<>(ProtocolCodes.CODE_36);
    update.add(event);
    mView.setNeedUpdate(update);
  }

  /*
   * Event DeviceUpdatedEvent
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {

    SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
    if (mView == null) {
      return;
    }

    // Unlike the other subscribers, this one passes a bare code with no CodedResponse, relying on
    // a setNeedUpdate overload that takes a code directly.
    mView.setNeedUpdate(ProtocolCodes.CODE_32);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSceneDeleteUpdateEvent(LongHolder event) {

    SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
    if (mView == null) {
      return;
    }

    CodedResponse update = new CodedResponse<>(ProtocolCodes.CODE_105);
    // The event's value is the only payload sent under CODE_105.
    update.add(event.value);
    mView.setNeedUpdate(update);
  }

  /*
   * Event SceneInfoChangedEvent
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSceneInfoChangedEvent(SceneInfoChangedEvent event) {

    SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
    if (mView == null) {
      return;
    }

    CodedResponse update = new CodedResponse<>(ProtocolCodes.CODE_101);
    update.add(event.notification);
    mView.setNeedUpdate(update);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onApplianceCmdUpdateEvent(IntCodeHolder event) {

    SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
    if (mView == null) {
      return;
    }

    CodedResponse update = new CodedResponse<>(ProtocolCodes.CODE_219);
    // The holder's int code is boxed and sent under CODE_219.
    update.add(Integer.valueOf(event.code));
    mView.setNeedUpdate(update);
  }

  /*
   * Event ApplianceCmdDeletedEvent
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onApplianceCmdDeletedEvent(ApplianceCmdDeletedEvent event) {

    SceneTaskCustomApplianceTaskSettingActivity mView = getActivity();
    if (mView == null) {
      return;
    }

    // Reached both by the event posted from deleteApplianceCmd's success path and by any other
    // poster of ApplianceCmdDeletedEvent.
    CodedResponse update = new CodedResponse<>(ProtocolCodes.CODE_218);
    update.add(event.notification);
    mView.setNeedUpdate(update);
  }
}
