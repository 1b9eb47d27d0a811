/*
 * Lets the user move a group to another floor, loads the floor and room lists for that choice, and
 * passes change events on to the group-area screen. updateGroupFloor sends the change over the
 * socket, writes it to the local group table only when the server reports success, then posts
 * GroupUpdateEvent and closes the screen. The EventBus handlers run on the main thread and each
 * one stops when the activity is gone. Each handler either passes a bare protocol code to
 * setNeedUpdate or wraps the event payload in a CodedResponse first. loadFloors reads the database
 * off the main thread; loadRooms reads it on the calling thread.
 */
package com.valrerix.smarthome.presenter.groups;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.GroupUpdateEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GroupInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.groups.GroupAreaActivity;

import app.socket.response.GetRoomsReadResponse;
import app.socket.response.ModifyGroupReadResponse;
import app.socket.request.ModifyGroupRequestMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.event.CodeEvent;
import app.event.RoomInfoChangedEvent;
import app.event.SortFloorInfoHolder;
import app.event.IntCodeEvent;
import app.event.FloorInfoChangedEvent;
import app.event.SortRoomInfoEvent;
import app.event.LongHolder;
import app.prefs.UserPrefs;
import app.core.notify.ProtocolCodes;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class GroupAreaPresenter extends AuthBasePresenter<GroupAreaActivity> {

  public GroupAreaPresenter(GroupAreaActivity v) { super(v); }

  /**
   * The floor id travels in the group's mode field of a modify request with operation code 4, and
   * the procStart/procComplete pair brackets the whole exchange.
   */
  public void updateGroupFloor(int floorId, long groupId) {
    GroupInfo info = new GroupInfo();
    info.setGroupId(groupId);
    info.setMode(floorId);
    ModifyGroupRequestMessage request = MessageFactory.buildModifyGroupRequest(4, info);
    MessageFactory.buildModifyGroupRequest(4, info);
    SmartHomeSocketManager.getInstance().sendRequest(new PendingRequest(request), new OnResponseListener<ModifyGroupReadResponse>() {
      @Override public void onStart() { procStart(); }
      @Override public void onSuccess(ModifyGroupReadResponse response) {
        GroupAreaActivity v = getActivity();
        AbstractDao dao = ValreRixAppManager.instance().getAppComponent().getGroupInfoDao();
        String roomColumnName = GroupInfoEntityDao.Properties.roomId.columnName;
        int finalFloorId = floorId;
        String groupColumnName = GroupInfoEntityDao.Properties.groupId.columnName;
        long finalGroupId = groupId;
        // The local row is touched only after the server accepts the change, and then its roomId
        // column is set to floorId for the matching groupId. detachAll then clears the DAO's
        // cached entities so later reads see the new value. GroupUpdateEvent is posted even when
        // the activity is gone; finish() happens only when it still exists.
        dao.getDatabase().execSQL(
                "update w_group_info set " + roomColumnName + "=" + finalFloorId
                        + " where " + groupColumnName + "=" + finalGroupId);
        dao.detachAll();
        EventBus.getDefault().post(new GroupUpdateEvent());
        if (null != v) { v.finish(); }
      }
      @Override public void onFailure(ModifyGroupReadResponse response) {
        // On failure or error the screen stays open and reloadRooms asks the activity to reload
        // its rooms, so the user can pick again.
        GroupAreaActivity v = getActivity(); if (null == v) { return; }
        procFailure(response);
        v.reloadRooms();
      }
      @Override public void onError(Exception e) {
        GroupAreaActivity v = getActivity(); if (null == v) { return; }
        procError(e);
        v.reloadRooms();
      }
      @Override public void onComplete() { procComplete(); }
    });
  }

  /**
   * Fetches the current family's rooms from the server through the app-wide presenter. The loading
   * dialog is shown in onStart and hidden in onComplete, in both cases only while the activity
   * exists.
   */
  public void updateRoomsOfFloor() {
    Integer fid = UserPrefs.getInstance().getFamilyId();
    ValreRixAppManager.instance().getPresenter().getRoomList(fid, new OnResponseListener<GetRoomsReadResponse>() {
      @Override public void onStart() {
        super.onStart();
        GroupAreaActivity v = getActivity(); if (null == v) { return; }
        v.showLoadingDialog();
      }
      @Override public void onSuccess(GetRoomsReadResponse response) {
        // The room list is not handed over here; the posted RoomUpdatedEvent reaches
        // onRoomUpdatedEvent below (when this presenter is registered), which flags the screen
        // with CODE_53.
        EventBus.getDefault().post(new RoomUpdatedEvent());
      }
      @Override public boolean isNotify() { return false; }
      @Override public void onFailure(GetRoomsReadResponse response) {
        procFailure(response);
        GroupAreaActivity v = getActivity(); if (null == v) { return; }
      }
      @Override public void onError(Exception e) { procError(e); }
      @Override public void onComplete() {
        super.onComplete();
        GroupAreaActivity v = getActivity(); if (null == v) { return; }
        v.cancelLoadingDialog();
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
    GroupAreaActivity v = getActivity(); if (null == v) { return; }
    v.setNeedUpdate(ProtocolCodes.CODE_32);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFloorAddedUpdatedEvent(SortFloorInfoHolder event) {
    GroupAreaActivity v = getActivity(); if (null == v) { return; }
    CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_64);
    cr.add( event.info);
    v.setNeedUpdate(cr);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFloorDeletedUpdatedEvent(IntCodeEvent event) {
    GroupAreaActivity v = getActivity(); if (null == v) {
      return;
    }
    // Deleting a floor also asks the server for a fresh room list, because rooms may have belonged
    // to that floor; the deletion code is flagged to the screen at once, without waiting for that
    // reply.
    updateRoomsOfFloor();
    CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_65);
    cr.add(event.code);
    v.setNeedUpdate(cr);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFloorInfoChangedUpdatedEvent(FloorInfoChangedEvent event) {
    GroupAreaActivity v = getActivity(); if (null == v) {
      return;
    }
    CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_68);
    cr.add(event.notification);
    v.setNeedUpdate(cr);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRoomAddedUpdatedEvent(SortRoomInfoEvent event) {
    GroupAreaActivity v = getActivity(); if (null == v) {
      return;
    }
    CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_54);
    cr.add(event.roomInfo);
    v.setNeedUpdate(cr);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRoomDeletedUpdatedEvent(CodeEvent event) {
    GroupAreaActivity v = getActivity(); if (null == v) {
      return;
    }
    CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_55);
    cr.add(event.code);
    v.setNeedUpdate(cr);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent event) {
    GroupAreaActivity v = getActivity(); if (null == v) {
      return;
    }
    CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_58);
    cr.add(event.notification);
    v.setNeedUpdate(cr);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRoomUpdatedEvent(RoomUpdatedEvent event) {
    GroupAreaActivity v = getActivity(); if (null == v) {
      return;
    }
    v.setNeedUpdate(ProtocolCodes.CODE_53);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSceneDeleteUpdateEvent(LongHolder event) {
    GroupAreaActivity v = getActivity(); if (null == v) { return; }
    CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_105);
    cr.add(event.value);
    v.setNeedUpdate(cr);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSceneUpdateEvent(SceneUpdateEvent event) {
    GroupAreaActivity v = getActivity(); if (null == v) { return; }
    v.setNeedUpdate(ProtocolCodes.CODE_100);
  }

  /**
   * The query runs on the DB scheduler and the result reaches onFloorListLoaded on the main
   * thread. procStart is called on subscribe, and procComplete is called on both completion and
   * error.
   */
  public void loadFloors() {

    final Observable<List<SortFloorInfoEntity>> fast = Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
      @Override public void accept(Emitter<List<SortFloorInfoEntity>> emitter) throws Exception {
        Long uid = UserPrefs.getInstance().getUid();
        Integer homeId = UserPrefs.getInstance().getFamilyId();
        QueryBuilder<SortFloorInfoEntity> queryBuilder = ValreRixAppManager.instance().getAppComponent().getSortFloorInfoDao().queryBuilder()
                .where(
                        SortFloorInfoEntityDao.Properties.uid.eq(uid),
                        SortFloorInfoEntityDao.Properties.familyId.eq(homeId))
                .orderAsc(SortFloorInfoEntityDao.Properties.created);
        List<SortFloorInfoEntity> src = queryBuilder.build().list();
        // Because onComplete is called straight after one onNext, generate runs this callback only
        // once. A null query result becomes an empty list so the sort below never sees null.
        emitter.onNext(  null == src? new ArrayList<SortFloorInfoEntity>(): src );
        emitter.onComplete();
      }
    });
    // flatMap wraps the list in Observable.just and passes it on unchanged; the final observeOn
    // moves delivery to the main thread for the UI.
    fast.subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
            .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
            .flatMap(new Function<List<SortFloorInfoEntity>,
                    ObservableSource<List<SortFloorInfoEntity>>>() {
              @Override public ObservableSource<List<SortFloorInfoEntity>> apply(List<SortFloorInfoEntity> src) throws Exception {
                return Observable.just( src );
              }
            }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<SortFloorInfoEntity>>() {
              @Override public void onSubscribe(Disposable d) { procStart(); }
              @Override public void onNext(List<SortFloorInfoEntity> list) {
                GroupAreaActivity v = getActivity(); if (null == v) { return; }
                // The query order (by created) is replaced by floorIndex, highest first: indices
                // 0, 2, -1, 1 become 2, 1, 0, -1.
                Collections.sort(list, new Comparator<SortFloorInfoEntity>() {
                  @Override public int compare(SortFloorInfoEntity o1, SortFloorInfoEntity o2) {
                    return o2.getFloorIndex() - o1.getFloorIndex();
                  }
                });
                // the floor with index 0 is moved to the front
                SortFloorInfoEntity removed = new SortFloorInfoEntity();
                // If several floors have index 0, the last one in the sorted list is the one
                // moved. With 2, 1, 0, -1 the result is 0, 2, 1, -1.
                for (SortFloorInfoEntity src : list) {
                  if (0 == src.getFloorIndex()) { removed = src; }
                }
                // When no floor has index 0, removed stays the new empty entity, and the list is
                // only changed if remove reports that it found it.
                if (list.remove( removed )) {
                  list.add(0, removed);
                }
                v.onFloorListLoaded(list);
              }
              @Override public void onError(Throwable e) { procComplete(); }
              @Override public void onComplete() { procComplete(); }
            });
  }

  /**
   * Runs the query synchronously on the calling thread and returns early, without querying, when
   * the activity is gone.
   */
  public void loadRooms() {
    GroupAreaActivity v = getActivity(); if (null == v) { return; }
    long uid = UserPrefs.getInstance().getUid();
    int homeId = UserPrefs.getInstance().getFamilyId();
    QueryBuilder<SortRoomInfoEntity>queryBuilder= ValreRixAppManager.instance().getAppComponent().getSortRoomInfoDao().queryBuilder()
            .where(SortRoomInfoEntityDao.Properties.uid.eq(uid),
                    SortRoomInfoEntityDao.Properties.familyId.eq(homeId))
            .orderAsc(SortRoomInfoEntityDao.Properties.position);
    List<SortRoomInfoEntity> rooms = queryBuilder.build().list();
    // Collections.sort is stable, so rooms with the same displayMode keep the position order from
    // the query. Rooms with (displayMode, position) of (1,0), (0,2), (1,1) end up as (0,2), (1,0),
    // (1,1).
    Collections.sort(rooms, new Comparator<SortRoomInfoEntity>(){
      @Override public int compare(SortRoomInfoEntity o1, SortRoomInfoEntity o2) {
        return o1.displayMode-o2.displayMode;
      }
    });

    List<RoomInfoDto> dtoList = new ArrayList<>();
    // A single template converts each entity through cloneWithEntity, and the results keep the
    // sorted order.
    RoomInfoDto template = new RoomInfoDto();
    for(SortRoomInfoEntity entity : rooms){
      dtoList.add(template.cloneWithEntity(entity));
    }
    v.onRoomListLoaded(dtoList);
  }

}
