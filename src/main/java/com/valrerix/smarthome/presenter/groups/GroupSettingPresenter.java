/*
 * Presenter behind the group settings screen: it creates, renames and deletes groups, sends group
 * and scene commands through the socket manager, and reads the group tables from the local
 * greenDAO store. Socket callbacks and Rx subscribers fetch the view again with getActivity() and
 * stop when it returns null, because replies can arrive after the screen has closed. EventBus
 * events arriving on the main thread are wrapped in a CodedResponse with a protocol code and
 * passed to view.setNeedUpdate. A successful delete or rename ends in refreshGroups, and a
 * successful create relaunches the settings screen for the new group.
 */
package com.valrerix.smarthome.presenter.groups;

import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.GroupDeviceUpdateEvent;
import com.valrerix.smarthome.event.GroupUpdateEvent;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddGroupResponse;
import com.valrerix.smarthome.socket.entity.nano.GroupDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.GroupDeletedNotificationMessage;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.groups.GroupSettingActivity;
import com.valrerix.smarthome.ui.scenes.SceneSettingActivity;

import app.socket.response.ModifySceneResponseMessage;
import app.socket.response.AddGroupResponseMessage;
import app.socket.response.RemoteGroupDeviceResponseMessage;
import app.socket.response.DeleteGroupResponseMessage;
import app.socket.response.ModifyGroupReadResponse;
import app.socket.request.ModifyGroupRequestMessage;
import app.socket.request.ModifySceneMessage;
import app.socket.request.AddGroupMessage;
import app.socket.request.RemoteGroupDeviceMessage;
import app.socket.request.DeleteGroupMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.GroupInfoEvent;
import app.event.LongValueHolder;
import app.event.GroupDeviceStatusEvent;
import app.event.GroupInfoChangedEvent;
import app.event.GroupStatusChangedEvent;
import app.event.GroupValueChangedEvent;
import app.event.ApplianceEntityHolder;
import app.event.DeleteRequestEvent;
import app.prefs.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

public class GroupSettingPresenter extends AuthBasePresenter<GroupSettingActivity> {
   public GroupSettingPresenter(GroupSettingActivity view) {
      super(view);
   }

   /**
    * Asks the server to delete the group. Only after the server confirms does it broadcast the
    * deletion locally, refresh the groups and close the screen. groupId must not be null, because
    * the two longValue() calls unbox it and a null would throw a NullPointerException.
    */
   public void deleteGroup(final int type, final Long groupId) {
      //删除界面编组
      final DeleteGroupMessage message = MessageFactory.buildDeleteGroup(type, groupId.longValue());
      PendingRequest pendingRequest = new PendingRequest(message);

      //远程编组命令
      SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new
      OnResponseListener<DeleteGroupResponseMessage>() {
         @Override
         public void onSuccess(DeleteGroupResponseMessage content) {
            //编组删除通知
            GroupDeletedNotification notification = new GroupDeletedNotification();
            notification.setType(type);
            notification.setGroupId(groupId.longValue());
            // It is handled as if pushed (the open screens drop the group), and the store follows
            // through the groups refresh, as after a rename.
            Message<GroupDeletedNotification> deleted = new GroupDeletedNotificationMessage();
            deleted.setBody(notification);
            deleted.setCommandId(4258);
            SmartHomeSocketManager.getInstance().runOnExecutor(deleted);
            // The local broadcast and the refresh come before the view check, so they still happen
            // if the screen has already closed.
            refreshGroups();

            //获取当前View
            GroupSettingActivity view = getActivity();
            //判断当前view是否存在
            if (view == null) {
               return;
            }
            //删除成功关闭显示界面
            view.finish();
         }

         @Override
         public void onError(Exception e) {
            procError(e);
         }

         @Override
         public void onFailure(DeleteGroupResponseMessage response) {
            procFailure(response);
         }
      });
   }

   /**
    * Handles both creation (groupInfoEntity is null) and editing. If the view is already gone when
    * this is called, nothing is checked or sent. name must not be null, since it is trimmed on
    * both paths.
    */
   public void saveGroup(final Integer type, final int deviceIcon, final String name, final GroupInfoEntity
   groupInfoEntity) {
      GroupSettingActivity view = getActivity();
      if (view == null) {
         return;
      }

      //groupInfoEntity为null进入创建流程
      if (groupInfoEntity == null) {
         Long uid = UserPrefs.getInstance().getUid();
         Integer familyId = UserPrefs.getInstance().getFamilyId();

         //查看数据列表中是否存在用户家庭中已存在的名称
         if (ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao().queryBuilder().where(GroupInfoEntityDao
         .Properties.uid.eq(uid), GroupInfoEntityDao.Properties.familyId.eq(familyId),
            GroupInfoEntityDao.Properties.roomId.eq(0), GroupInfoEntityDao.Properties.name.eq(name.trim()))
            .count() > 0) {
            // The toast quotes the name as the user typed it, untrimmed, while the lookup used the
            // trimmed form.
            this.showToast(String.format("已存在\"%s\"群组", name));
            return;
         }

            addGroupRemote(familyId, deviceIcon,type, name.trim());
      } else {
         //修改流程
         AbstractDao<?, Long> appDao = ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao();
         appDao.queryBuilder().list();
         //查看数据列表中是否存在用户家庭中已存在的名称
         if (appDao.queryBuilder().where(
             GroupInfoEntityDao.Properties.familyId.eq(groupInfoEntity.getType()),
             GroupInfoEntityDao.Properties.roomId.eq(groupInfoEntity.getRoomCount()),
             GroupInfoEntityDao.Properties.groupId.notEq(groupInfoEntity.getGroupId()),
             GroupInfoEntityDao.Properties.name.eq(name.trim()))
             .count() > 0) {

            this.showToast(String.format("已存在\"%s\"群组", name));
            return;
         }

         // Only a name change counts as a modification. For example, a stored "Lights" and a typed
         // "Lights " trim to the same text, give 0, and the screen simply closes with no request;
         // "Lamps" gives 1 and a rename is sent.
         int modifyType = !groupInfoEntity.getGroupName().trim().equals(name.trim()) ? 1 : 0;

         //未修改清空,则直接返回
         if (modifyType == 0) {
            view.finish();
            return;
         }

         //名称修改;向远程发送修改请求;
         updateGroupRemote(modifyType, groupInfoEntity.getGroupId(), type, name.trim());
      }
   }

   //获取群组设备列表
   public void loadGroupDeviceList(final int type, final long groupId) {
      // Asks the app presenter to fetch the group's devices. Whatever the outcome, the screen is
      // filled from the local table, not from the response object.
      ValreRixAppManager.instance().getPresenter().
         getGroupDeviceList(type, groupId, new OnResponseListener() {
            @Override
            public boolean isNotify() {
               // Returning false here, unlike the listener in refreshGroups, marks this fetch as
               // one that raises no notification.
               return false;
            }

            @Override
            public void onStart() {
               super.onStart();
            }

            @Override
            public void onSuccess(Message response) {
               GroupSettingActivity view = getActivity();
               if (view == null) {
                  return;
               }

               // On success the response is ignored and the list is re-read from the store through
               // loadLocalGroupDeviceList.
               loadLocalGroupDeviceList(groupId);
            }

            @Override
            public void onError(Exception e) {
               procError(e);
               Log.i("info", "getGroupDeviceList==onError==" + e);
               GroupSettingActivity view = getActivity();
            }

            @Override
            public void onFailure(Message response) {

               Log.i("info", "getGroupDeviceList==onFailure==" + response);
               procFailure(response);
               GroupSettingActivity view = getActivity();
            }

            @Override
            public void onComplete() {
               super.onComplete();
            }
         });
   }

   /**
    * Loads the stored devices of one group for the current uid and family and hands the list to
    * the view on the main thread. An empty table still delivers an empty list.
    */
   public void loadLocalGroupDeviceList(final long groupId) {
      final Integer familyId = UserPrefs.getInstance().getFamilyId();
      final Long uid = UserPrefs.getInstance().getUid();

      // Disposes any earlier load under the same key first, so only the latest query's result can
      // reach the view.
      this.removeDispose("getLocalGroupDeviceList");
      Observable<List<GroupDeviceInfoEntity>> observable = Observable
         .create(new ObservableOnSubscribe<List<GroupDeviceInfoEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GroupDeviceInfoEntity>> e) throws Exception {
               e.onNext(ValreRixAppManager.instance().getAppComponent().getGroupDeviceInfoEntityDao()
                  .queryBuilder()
                  .where(GroupDeviceInfoEntityDao.Properties.uid.eq(uid),
                     GroupDeviceInfoEntityDao.Properties.familyId.eq(familyId),
                     GroupDeviceInfoEntityDao.Properties.groupId.eq(groupId))
                  .list());
               e.onComplete();
            }
         });

      // The query runs on RxJava's single shared background thread, so it never blocks the UI
      // thread and runs in turn with other work queued on that scheduler.
      this.addDisposable("getLocalGroupDeviceList", observable.subscribeOn(Schedulers.single())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new Consumer<List<GroupDeviceInfoEntity>>() {
            @Override
            public void accept(List<GroupDeviceInfoEntity> list) throws Exception {
               GroupSettingActivity view = getActivity();
               if (view == null) {
                  return;
               }
               //获取群组设备列表更新
               view.updateGroupDevices(list);
            }
         }));
   }

   /**
    * Forwards a failed-operation event to the view with the affected entity. This lets the screen
    * restore the state it showed before the request.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onDeviceOperationFailEvent(ApplianceEntityHolder event) {
      GroupSettingActivity view = (GroupSettingActivity) this.getActivity();
      if (view == null) {
         return;
      }

      // Only events with no target class or aimed at SceneSettingActivity pass. So the holder
      // posted by setSceneEnabled reaches the view, while the one posted by requestGroupUpdate,
      // tagged DeviceManagerActivity, is dropped here.
      if (event.clazz != null && event.clazz != SceneSettingActivity.class) {
         return;
      }

      CodedResponse response = new CodedResponse<>(
         ProtocolCodes.DEVICE_OPERATION_FAIL);
      response.add(event);
      view.setNeedUpdate(response);
   }

   /**
    * Each subscriber from here on follows one pattern: check the view, wrap the payload under its
    * protocol code, and let the view decide how to update.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onGroupAddedEvent(GroupInfoEvent event) {
      GroupSettingActivity view = (GroupSettingActivity) this.getActivity();
      if (view == null) {
         return;
      }

      CodedResponse response = new CodedResponse<>(
         ProtocolCodes.GROUP_ADDED);
      response.add(event.group);
      view.setNeedUpdate(response);
   }

   /**
    * The payload is only the long carried by the holder, which is the id the view uses to find the
    * deleted group.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onGroupDeleteUpdateEvent(LongValueHolder event) {
      GroupSettingActivity view = (GroupSettingActivity) this.getActivity();
      if (view == null) {
         return;
      }

      CodedResponse response = new CodedResponse<>(
         ProtocolCodes.GROUP_DELETED);
      response.add(event.value);
      view.setNeedUpdate(response);
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onGroupDeviceStatusChangedEvent(GroupDeviceStatusEvent event) {
      GroupSettingActivity view = (GroupSettingActivity) this.getActivity();
      if (view == null) {
         return;
      }

      CodedResponse response = new CodedResponse<>(
         ProtocolCodes.GROUP_DEVICE_STATUS_CHANGED);
      response.add(event.notification);
      view.setNeedUpdate(response);
   }

   /**
    * The update is signalled by code alone, with no payload, so the view has to reload what it
    * needs.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onGroupDeviceUpdateEvent(GroupDeviceUpdateEvent event) {
      GroupSettingActivity view = (GroupSettingActivity) this.getActivity();
      if (view == null) {
         return;
      }

      CodedResponse response = new CodedResponse(
         ProtocolCodes.GROUP_DEVICE_UPDATED);
      view.setNeedUpdate(response);
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onGroupInfoChangedEvent(GroupInfoChangedEvent event) {
      GroupSettingActivity view = (GroupSettingActivity) this.getActivity();
      if (view == null) {
         return;
      }

      CodedResponse response = new CodedResponse<>(
         ProtocolCodes.GROUP_INFO_CHANGED);
      response.add(event.notification);
      view.setNeedUpdate(response);
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onGroupStatusChangedEvent(GroupStatusChangedEvent event) {
      GroupSettingActivity view = (GroupSettingActivity) this.getActivity();
      if (view == null) {
         return;
      }

      CodedResponse response = new CodedResponse<>(
         ProtocolCodes.GROUP_STATUS_CHANGED);
      response.add(event.notification);
      view.setNeedUpdate(response);
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onGroupValueChangedEvent(GroupValueChangedEvent event) {
      GroupSettingActivity view = (GroupSettingActivity) this.getActivity();
      if (view == null) {
         return;
      }

      CodedResponse response = new CodedResponse<>(
         ProtocolCodes.GROUP_VALUE_CHANGED);
      response.add(event.notification);
      view.setNeedUpdate(response);
   }

   /**
    * Scene changes are passed as the bare protocol code rather than a CodedResponse.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onSceneUpdateEvent(SceneUpdateEvent event) {
      GroupSettingActivity view = (GroupSettingActivity) this.getActivity();
      if (view == null) {
         return;
      }

      view.setNeedUpdate(ProtocolCodes.SCENE_UPDATED);
   }

   //命令远程群组
   public void requestGroupUpdate(long groupId, GroupInfoEntity entity, int actType) {
      // Sends a group operation through the app presenter. Success has no handler here. On error
      // or failure, the entity is posted back tagged for DeviceManagerActivity so that screen can
      // roll back; this presenter's own failure subscriber ignores it.
      ValreRixAppManager.instance().getPresenter().
         operateGroup(groupId, entity, actType, new OnResponseListener() {
            @Override
            public void onError(Exception e) {
               EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, entity));
               procError(e);
            }

            @Override
            public void onFailure(Message response) {
               EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, entity));
               procFailure(response);
            }
         });
   }

   /**
    * Sends a remote command with the given value for one device in a group. procStart and
    * procComplete bracket the request; success leaves the view unchanged.
    */
   public void sendGroupCommand(final int value, long groupId, long GroupDeviceId) {
      //生成远程编组命令
      final RemoteGroupDeviceMessage message = MessageFactory.buildRemoteGroupDevice(value, groupId, GroupDeviceId);
      PendingRequest pendingRequest = new PendingRequest(message);

      //发送远程编组命令
      SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new
         OnResponseListener<RemoteGroupDeviceResponseMessage>() {
            @Override
            public void onStart() {
               procStart();
            }

            @Override
            public void onComplete() {
               procComplete();
            }

            @Override
            public void onSuccess(RemoteGroupDeviceResponseMessage content) {
               GroupSettingActivity view = getActivity();
               if (view == null) {
                  return;
               }
            }

            @Override
            public void onError(Exception e) {
               procError(e);
            }

            @Override
            public void onFailure(RemoteGroupDeviceResponseMessage response) {
               procFailure(response);
            }
         });
   }

   //请求更新场景启用状态
   public void setSceneEnabled(final boolean enabled, final SceneInfoEntity sceneEntity) {
      //将entity状态修改为服务器字段
      SceneInfo entity = new SceneInfo();
      entity.setSceneId(sceneEntity.getSceneId());
      // The server field runs the opposite way to the flag: enabled sends status 0, disabled sends
      // status 1.
      entity.setStatus(enabled ? 0 : 1);

      ModifySceneMessage message = MessageFactory.buildModifyScene(0x200, entity);
      PendingRequest pendingRequest = new PendingRequest(message);

      SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new
         OnResponseListener<ModifySceneResponseMessage>() {

            @Override
            public void onSuccess(ModifySceneResponseMessage content) {
               GroupSettingActivity view = getActivity();

               if (view == null) {
                  return;
               }
            }

            // On error or failure, the original scene entity is posted tagged SceneSettingActivity
            // before the error is reported. It passes the filter in onDeviceOperationFailEvent and
            // comes back to this view as DEVICE_OPERATION_FAIL.
            @Override
            public void onError(Exception e) {
               //如果更新失败,则发送消息通知界面更新界面状态
               EventBus.getDefault().post(new ApplianceEntityHolder(SceneSettingActivity.class,
                  sceneEntity));
               procError(e);
            }

            @Override
            public void onFailure(ModifySceneResponseMessage response) {
               EventBus.getDefault().post(new ApplianceEntityHolder(SceneSettingActivity.class, sceneEntity));
               procFailure(response);
            }
         });
   }

   //从本地加载编组信息
   public void loadGroupInfoFromLocal(final GroupInfoEntity groupInfoEntity) {
      // Checks that the group still exists in the store and closes the screen if it does not. The
      // lookup runs on the app's database scheduler and the result is handled on the main thread.
      this.removeDispose("getLocalGroupInfo");
      this.addDisposable("getLocalGroupInfo",
         Observable.just(groupInfoEntity).subscribeOn(Schedulers.newThread())
            .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
            .map(new Function<GroupInfoEntity, GroupInfoEntity>() {
               @Override
               public GroupInfoEntity apply(GroupInfoEntity entity) throws Exception {
                  // Under RxJava 2 a map that returns null emits a NullPointerException as an
                  // error instead of a value. A group missing from the store therefore ends in the
                  // error consumer, which also closes the screen.
                  return getGroupInfoFormLocal(entity.homeId, entity.type, entity.groupId);
               }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<GroupInfoEntity>() {
               @Override
               public void accept(GroupInfoEntity groupInfoEntity) throws Exception {
                  GroupSettingActivity view = getActivity();
                  if (view == null) {
                     return;
                  }

                  if (groupInfoEntity == null) {
                     view.finish();
                  }
               }
            }, new Consumer<Throwable>() {
               @Override
               public void accept(Throwable throwable) throws Exception {
                  GroupSettingActivity view = getActivity();
                  if (view == null) {
                     return;
                  }
                  view.finish();
               }
            }));
   }

   //提交新创建编组
   private void addGroupRemote(final int familyId, final int deviceIcon, final int type, final String name) {
      // Creates the group on the server and builds a local entity from the returned id and the
      // values entered, then reopens the settings screen for the new group. Only failure is
      // handled explicitly in the listener.
      AddGroupMessage message = MessageFactory.buildAddGroupRequest((type), deviceIcon, (familyId), name);
      PendingRequest pendingRequest = new PendingRequest(message);
      //发送远程编组命令
      SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new
         OnResponseListener<AddGroupResponseMessage>() {
            @Override
            public void onSuccess(AddGroupResponseMessage content) {
               AddGroupResponse response = content.getResponse();
               GroupInfoEntity entity = new GroupInfoEntity();
               entity.groupId = response.getGroupId();
               entity.type = familyId;
               entity.homeId = UserPrefs.getInstance().getUid();
               entity.subCount = entity.groupType = deviceIcon;
               entity.setSceneCount(1);
               entity.groupName = name;
               entity.deviceCount = type;

               AbstractDao dao = ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao();
               // If a row with the same family, uid and returned groupId is already stored, its
               // localId is copied. The entity passed to the relaunched screen then points at that
               // stored row.
               GroupInfoEntity oldEntity = (GroupInfoEntity) dao.queryBuilder().where(
                  GroupInfoEntityDao.Properties.familyId.eq(familyId),
                  GroupInfoEntityDao.Properties.uid.eq(entity.homeId),
                  GroupInfoEntityDao.Properties.groupId.eq(entity.groupId))
                  .limit(1).unique();
               if (oldEntity != null) {
                  entity.setLocalId(oldEntity.localId);
               }
               //加载群组编组发送修改通知
               GroupInfo info = new GroupInfo();
               info.setGroupId(response.getGroupId());
               info.setOrder(familyId);
               info.setName(name);
               info.setRoomId(type);
               // The update event is posted before the view check, so other subscribers hear about
               // the new group even if this screen has closed.
               EventBus.getDefault().post(new GroupUpdateEvent(info));
               // When the view is still there, it launches a fresh settings screen for the created
               // entity and finishes this one. The user ends up editing the new group.
               GroupSettingActivity view = getActivity();
               if (view == null) {
                  return;
               }
               //启动编组
               GroupSettingActivity.launch((view), entity);
               view.finish();
            }

            @Override
            public void onFailure(AddGroupResponseMessage response) {
               procFailure(response);
            }
         });
   }

   /** The family's groups asked for again (a DeleteRequestEvent whose listener reports isNotify as true): the lists and the store follow. */
   private static void refreshGroups() {
      EventBus.getDefault().post(new DeleteRequestEvent(new OnResponseListener() {
         @Override
         public boolean isNotify() {
            return true;
         }
      }));
   }

   //提交修改编组名称
   private void updateGroupRemote(final int modifyType, final long groupId, final int type, final String name) {
      //发送修改命令
      GroupInfo info = new GroupInfo();
      // Reached only from saveGroup after the name check, so modifyType is always 1 here. For
      // example, renaming group 7 to "Lamps" sends id 7, name "Lamps" and the caller's type as
      // roomId.
      info.setGroupId(groupId);
      info.setName(name);
      info.setRoomId(type);
      final ModifyGroupRequestMessage requestMessage = MessageFactory.buildModifyGroupRequest(modifyType, info);
      PendingRequest pendingRequest = new PendingRequest(requestMessage);
      SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new
         OnResponseListener<ModifyGroupReadResponse>() {
            @Override
            public void onSuccess(ModifyGroupReadResponse content) {
               GroupSettingActivity view = getActivity();
               if (view == null) {
                  return;
               }
               // After a successful rename the screen shows the new name and the groups are
               // refreshed. This is skipped when the view is gone.
               view.groupInfo.setGroupName(name);
               view.groupInfo.setName(name);
               view.nameTv.setText(name);
               refreshGroups();
            }

            @Override
            public void onFailure(ModifyGroupReadResponse response) {
               procFailure(response);
            }
         });
   }
}
