/*
 * Feeds the group control screen with group data and with group change events, and sends group
 * control commands. The EventBus handlers run on the main thread, wrap each event payload in a
 * CodedResponse with its own protocol code, and pass it to the activity's setNeedUpdate.
 * loadGroupInfo reloads the group from local storage on the DB scheduler and fills the screen on
 * the main thread. controlGroup delegates to the app-wide presenter and posts an
 * ApplianceEntityHolder when the command fails or errors.
 */
package com.valrerix.smarthome.presenter.groups;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.GroupDeviceUpdateEvent;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.groups.GroupCommonControlActivity;
import com.valrerix.smarthome.ui.scenes.SceneExecuteTaskActivity;

import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.ApplianceEntityHolder;
import app.event.GroupInfoEvent;
import app.event.LongValueHolder;
import app.event.GroupInfoChangedEvent;
import app.event.GroupStatusChangedEvent;
import app.event.GroupValueChangedEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupCommonControlPresenter extends AuthBasePresenter<GroupCommonControlActivity> {
  public GroupCommonControlPresenter(GroupCommonControlActivity v) { super(v); }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDeviceOperationFailEvent(ApplianceEntityHolder event) {
    GroupCommonControlActivity v = getActivity();
    if (null == v) { return; }

    // Only holders with no source class, or with SceneExecuteTaskActivity as source, reach the
    // screen. Holders posted by controlGroup below carry DeviceManagerActivity, so this handler
    // does not forward them.
    if (event.clazz == null || event.clazz == SceneExecuteTaskActivity.class) {
      CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_212);
      cr.add(event);
      v.setNeedUpdate(cr);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGroupAddedEvent(GroupInfoEvent event) {
    GroupCommonControlActivity v = getActivity(); if (null == v) { return; }
    CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_126);
    cr.add(event.group);
    v.setNeedUpdate(cr);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGroupDeleteUpdateEvent(LongValueHolder event) {
    GroupCommonControlActivity v = getActivity(); if (null == v) { return; }
    CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_120);
    cr.add(event.value);
    v.setNeedUpdate(cr);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGroupDeviceUpdateEvent(GroupDeviceUpdateEvent event) {
    GroupCommonControlActivity v = getActivity();
    if (null == v) { return; }
    v.setNeedUpdate(new CodedResponse(ProtocolCodes.CODE_123));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGroupInfoChangedEvent(GroupInfoChangedEvent event) {
    GroupCommonControlActivity v = getActivity(); if (null == v) { return; }
    CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_121);
    cr.add(event.notification);
    v.setNeedUpdate(cr);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGroupStatusChangedEvent(GroupStatusChangedEvent event) {
    GroupCommonControlActivity v = getActivity(); if (null == v) { return; }
    CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_125);
    cr.add(event.notification);
    v.setNeedUpdate(cr);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGroupValueChangedEvent(GroupValueChangedEvent event) {
    GroupCommonControlActivity v = getActivity(); if (null == v) { return; }
    CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_124);
    cr.add(event.notification);
    v.setNeedUpdate(cr);
  }

  /**
   * The passed entity only supplies the keys (home id, type, group id). The screen gets the copy
   * that is read from local storage again.
   */
  public void loadGroupInfo(GroupInfoEntity groupInfo) {
    Observable.just(groupInfo).observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
            .map(new Function<GroupInfoEntity, GroupInfoEntity>() {
              @Override
              public GroupInfoEntity apply(GroupInfoEntity src) throws Exception {
                return getGroupInfoFormLocal(src.getHomeId(), src.getType(), src.getGroupId());
              }
            }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<GroupInfoEntity>() {
              @Override public void onSubscribe(Disposable d) { }
              @Override public void onNext(GroupInfoEntity entity) {
                GroupCommonControlActivity v = getActivity(); if (null == v) { return; }
                // In every case where no stored group is found, the screen is closed. A null
                // returned from map is signalled by RxJava 2 as an error, and onError below also
                // calls finish().
                if (null == entity) { v.finish(); }
                else {
                  v.setGroupInfo(entity);
                  v.updateNameAndRoom();
                  v.refreshState();
                }
              }
              @Override public void onError (Throwable e) {
                GroupCommonControlActivity v = getActivity(); if (null == v) { return; }
                v.finish();
              }
              @Override public void onComplete() { }
            });
  }

  /**
   * Only onFailure and onError are overridden, so the other listener callbacks keep the default
   * behaviour of OnResponseListener.
   */
  public void controlGroup(long groupId, final GroupInfoEntity entity, int lightValue, int colorTemperature) {
    ValreRixAppManager.instance().getPresenter().controlGroup(groupId, entity, lightValue, colorTemperature
      , new OnResponseListener<Message>() {
      @Override
      public void onFailure(Message response) {
        // Both failure paths post the same holder before the standard failure handling, so other
        // listeners can react to the failed command for this group entity.
        EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, entity));
        procFailure(response);
      }

      @Override
      public void onError(Exception e) {
        EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, entity));
        procError(e);
      }
    });
  }
}
