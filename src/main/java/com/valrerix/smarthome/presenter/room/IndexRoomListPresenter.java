/*
 * Presenter for the room list screen. It forwards event-bus notifications to the activity and
 * rebuilds the per-room summary from local database tables. Each subscribed handler runs on the
 * main thread and drops the event when getActivity() returns null. Otherwise it passes the
 * activity either a bare protocol code or a CodedResponse carrying that code plus the event
 * payload. loadRoomCategories runs two stages on the app scheduler: it merges cameras, devices,
 * scenes and appliances into DeviceInfoDto entries, then counts them into CategoryRoomDto rooms in
 * saved sort order. Both stages read uid and familyId from SessionManager when they run.
 */
package com.valrerix.smarthome.presenter.room;

import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.RoomSortedEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.event.SelectFamilyUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.CategoryRoomDto;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.ui.room.IndexRoomListActivity;
import com.valrerix.smarthome.utils.RgbApplianceUtils;
import com.valrerix.smarthome.utils.other.PelteZoInfoUtils;

import app.core.data.session.SessionManager;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.CodeEvent;
import app.event.RoomEnvChangedEvent;
import app.event.RoomInfoChangedEvent;
import app.event.SortRoomInfoEvent;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

/**
 * 区域列表，Presenter
 */
public class IndexRoomListPresenter extends AuthBasePresenter<IndexRoomListActivity> {

  public IndexRoomListPresenter(IndexRoomListActivity activity) {
    super(activity);
  }

  /**
   * 查询设备信息
   */
    public List<DeviceEntity> getRoomDevices(long uid, int familyId,int deviceId){
      // Combines uid, family and device id in one where clause, so only rows matching all three
      // come back; the list may be empty, and the caller only reads its first entry.
      return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder()
                .where(
                        DeviceEntityDao.Properties.uidProperty.eq(uid),
                        DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                        DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId)
                )
                .build().list();
    }

  /**
   * 房间列表发生变化（添加）
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRoomAddedUpdatedEvent(SortRoomInfoEvent event) {
    // The room info is wrapped with CODE_54 so the activity can tell an added room apart from the
    // other updates it receives through setNeedUpdate.
    BaseActivity activity = (IndexRoomListActivity) getActivity();
    if (activity == null) {
      return;
    }

    CodedResponse resp = new CodedResponse<>(ProtocolCodes.CODE_54);
    resp.add(event.roomInfo);

    activity.setNeedUpdate(resp);
  }

  /**
   * 房间列表发生变化（删除）
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRoomDeletedUpdatedEvent(CodeEvent event) {
    // The event's integer code is boxed and sent as the CODE_55 payload.
    BaseActivity activity = (IndexRoomListActivity) getActivity();
    if (activity == null) {
      return;
    }

    CodedResponse resp = new CodedResponse<>(ProtocolCodes.CODE_55);
    resp.add(Integer.valueOf(event.code));

    activity.setNeedUpdate(resp);
  }

  /**
   * 房间温湿度等环境值发生变化
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRoomEnvChangedEvent(RoomEnvChangedEvent event) {
    // Environment readings travel as the event's notification object under CODE_57.
    BaseActivity activity = (IndexRoomListActivity) getActivity();
    if (activity == null) {
      return;
    }

    CodedResponse resp = new CodedResponse<>(ProtocolCodes.CODE_57);
    resp.add(event.notification);

    activity.setNeedUpdate(resp);
  }

  /**
   * 房间信息变化信息
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent event) {
    // Same pattern as the environment handler, but the notification is tagged CODE_58.
    BaseActivity activity = (IndexRoomListActivity) getActivity();
    if (activity == null) {
      return;
    }

    CodedResponse resp = new CodedResponse<>(ProtocolCodes.CODE_58);
    resp.add(event.notification);

    activity.setNeedUpdate(resp);
  }

  /**
   * 房间列表发生变化（排序）
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRoomSortedEvent(RoomSortedEvent event) {
    // A sort change carries no payload, so only CODE_52 is passed on.
    BaseActivity activity = (IndexRoomListActivity) getActivity();
    if (activity == null) {
      return;
    }

    activity.setNeedUpdate(ProtocolCodes.CODE_52);
  }

  /**
   * 房间列表发生变化
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRoomUpdatedEvent(RoomUpdatedEvent event) {
    // A general room update likewise passes only CODE_53.
    BaseActivity activity = (IndexRoomListActivity) getActivity();
    if (activity == null) {
      return;
    }

    activity.setNeedUpdate(ProtocolCodes.CODE_53);
  }

  /**
   * 选中家庭变化，重新加载房间
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectFamilyUpdatedEvent(SelectFamilyUpdatedEvent event) {
    // A family switch does not notify the activity directly; it reloads the whole room list for
    // the family now stored in the session.
    IndexRoomListActivity activity = (IndexRoomListActivity) getActivity();
    if (activity == null) {
      return;
    }

    loadRoomCategories();
  }

  /**
   * 加载房间
   */
  public void loadRoomCategories() {

    // Observable.generate calls this generator again until it completes, so emitting one list and
    // then calling onComplete yields exactly one emission.
    Observable.generate(new Consumer<Emitter<List<DeviceInfoDto>>>() {
      @Override
      public void accept(Emitter<List<DeviceInfoDto>> emitter) throws Exception {
        // Session values are read here on the scheduler thread, at run time rather than when
        // loadRoomCategories was called.
        Long uid = SessionManager.getInstance().getUid();
        Integer familyId = SessionManager.getInstance().getFamilyId();

        List<DeviceInfoDto> result = new ArrayList<>();

        // 加载当前选中家庭下的设备和情景模式
        List<SceneInfoEntity> sceneList = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder().where(
                SceneInfoEntityDao.Properties.uid.eq(uid),
                SceneInfoEntityDao.Properties.familyId.eq(familyId)
        ).build().list();
        // The device DAO is held as a raw AbstractDao because it is queried twice: once here for
        // visible devices (hidden == 0), and again for the devices behind appliances.
        final AbstractDao aDao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
        List<DeviceInfoEntity> deviceList = aDao.queryBuilder().where(
                DeviceInfoEntityDao.Properties.uid.eq(uid),
                DeviceInfoEntityDao.Properties.familyId.eq(familyId) ,
                DeviceInfoEntityDao.Properties.hidden.eq(0)
        ).build().list();

        // 开启时才加载萤石摄像机设备
        List<SelroFenInfoEntity> selroFenInfoList = new ArrayList<>();
        // While the setting is off, the list stays empty, so the conversion loop below adds no
        // camera entries.
        if (ValreRixAppManager.instance().getAppSettings().isSelroFenEnabled()) {
          selroFenInfoList = ValreRixAppManager.instance().getAppComponent().getSelroFenInfoEntityDao().queryBuilder().where(
                  SelroFenInfoEntityDao.Properties.uidProperty.eq(uid),
                  SelroFenInfoEntityDao.Properties.familyIdProperty.eq(familyId)
          ).build().list();
        }

        //  加载当前选中家庭下的电器信息
        List<ApplianceInfoEntity> applianceList = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder().where(
                ApplianceInfoEntityDao.Properties.uid.eq(uid),
                ApplianceInfoEntityDao.Properties.familyId.eq(familyId)
        ).build().list();

        // 转换萤石摄像头设备信息
        DeviceInfoDto src = new DeviceInfoDto();
        // result is built in a fixed order: camera entries, then devices, then scenes, then
        // appliances; later stages only count entries and do not depend on this order.
        for (SelroFenInfoEntity selroFenInfo : selroFenInfoList) {
          result.add(src.withSelroFenInfo(selroFenInfo));
        }

        // 转换设备信息取得设备状态
        SceneInfoEntity lookForScene = new SceneInfoEntity();
        // lookForScene is one reused probe whose scene id is overwritten per device before the
        // list search.
        for (DeviceInfoEntity info : deviceList) {
          DeviceInfoDto device = src.withDeviceInfo(info);

          // 关联了情景模式的设备，取该情景模式的状态和房间
          if (info.subType == 1) {
            if (info.getSceneId() != 0) {
              lookForScene.setSceneId(info.getSceneId());
              // indexOf compares with equals, so whether a match is found depends on how
              // SceneInfoEntity.equals treats a probe with only its scene id set.
              int idx = sceneList.indexOf(lookForScene);
              if (idx >= 0) {
                SceneInfoEntity scene = sceneList.get(idx);
                // A scene-linked device takes the scene's ruleCount as its status and the scene's
                // room; without a match it keeps the values from withDeviceInfo.
                device.status = scene.ruleCount;
                device.roomId = scene.roomId;
              }
            }
          }
          if(info.subType==3){
            // For subType 3 the device is kept only if a DeviceEntity row exists; with an empty
            // query result it is left out of the list entirely.
            List<DeviceEntity> queryData = getRoomDevices(uid,familyId,info.deviceId);
            if(queryData!=null && queryData.size()>0){
              DeviceEntity deviceEntity = queryData.get(0);
              String alias = deviceEntity.getAlias();
              // 特殊处理 H307-UK-DM10 设备的显示问题
              if(alias.equals("H307-UK-DM10")){
                // For that alias, only the entry with subId 2 is dropped: a device with sub
                // entries 1 and 2 shows just sub entry 1.
                if(info.subId!=2){
                  result.add(device);
                }
              }else{
                result.add(device);
              }
            }
          }else{
            result.add(device);
          }
        }

        // 转换情景模式设备信息取得设备状态
        for (SceneInfoEntity scene : sceneList) {
          // Every scene of the family is added as its own entry, separate from the devices linked
          // to it.
          result.add(src.withSceneInfo(scene));
        }

        // 转换电器信息
        List<Integer> deviceIds = new ArrayList<>();
        // Appliances with deviceId 0 are left out of the id list, so the IN query below only looks
        // up real device ids.
        for (ApplianceInfoEntity appliance : applianceList) {
          if (appliance.getDeviceId() != 0) {
            deviceIds.add(appliance.getDeviceId());
          }
        }
        // One IN query fetches all devices behind appliances, instead of one query per appliance.
        List<DeviceInfoEntity> deviceInfoList = aDao.queryBuilder().where(
                DeviceInfoEntityDao.Properties.uid.eq(uid),
                DeviceInfoEntityDao.Properties.familyId.eq(familyId) ,
                DeviceInfoEntityDao.Properties.deviceId.in(deviceIds)
        ).build().list();
        for (ApplianceInfoEntity appliance : applianceList) {
          // The appliance's own room is the default, and a device with the same id overrides it;
          // for example, an appliance in room 4 on device 12 located in room 7 ends up with roomId
          // 7. If several rows match, the last one wins.
          int roomId = appliance.getRoomId();
          for (DeviceInfoEntity deviceInfo : deviceInfoList) {
            if (deviceInfo.getDeviceId() == appliance.deviceId) {
              roomId = deviceInfo.getRoomId();
            }
          }
          DeviceInfoDto info = src.withApplianceInfo(appliance);
          info.roomId = roomId;
          result.add(info);
        }

        emitter.onNext(result);
        emitter.onComplete();
      }
    })
            .subscribeOn(ValreRixAppManager.instance().getAppComponent().getScheduler())
            .observeOn(ValreRixAppManager.instance().getAppComponent().getScheduler())
            .flatMap(new Function<List<DeviceInfoDto>, ObservableSource<List<CategoryRoomDto>>>() {
              // Second stage: turns the flat entry list into room categories ordered by the saved
              // position, ascending.
              @Override
              public ObservableSource<List<CategoryRoomDto>> apply(List<DeviceInfoDto> list) throws Exception {
                Long uid = SessionManager.getInstance().getUid();
                Integer familyId = SessionManager.getInstance().getFamilyId();

                // 读取房间排序信息
                List<SortRoomInfoEntity> roomList = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder().where(
                        SortRoomInfoEntityDao.Properties.uid.eq(uid),
                        SortRoomInfoEntityDao.Properties.familyId.eq(familyId)
                ).orderAsc(SortRoomInfoEntityDao.Properties.position).build().list();

                // src only serves to call copyOf; one category is created per saved room row, in
                // position order.
                List<CategoryRoomDto> result = new ArrayList<>();
                CategoryRoomDto src = new CategoryRoomDto();
                for (SortRoomInfoEntity roomInfo : roomList) {
                  result.add(src.copyOf(roomInfo));
                }

                // 按房间统计设备数量和开启的设备数量
                for (DeviceInfoDto deviceInfo : list) {
                  // resolveRoomId and resolveSubType give one room and one kind for every entry,
                  // whether it came from a camera, device, scene or appliance.
                  int roomId = deviceInfo.resolveRoomId();
                  int deviceType = deviceInfo.resolveSubType();

                  // The probe built from roomId is found through CategoryRoomDto.equals; entries
                  // whose room has no saved sort row are counted nowhere.
                  int idx = result.indexOf(new CategoryRoomDto(roomId));
                  if (idx != -1) {
                    CategoryRoomDto category = result.get(idx);
                    // floor counts every entry in the room, while color below counts only the ones
                    // judged to be on.
                    category.floor += 1;

                    if (deviceType == 2) { // 获取情景模式的状态
                      SceneInfoEntity scene = deviceInfo.sceneInfo;
                      // A scene counts as on only when ruleCount is non-zero and deviceCount is
                      // zero.
                      if (scene.ruleCount != 0 && scene.deviceCount == 0) {
                        category.color += 1;
                      }
                    } else if (deviceType == 1) {
                      if (deviceInfo.deviceInfo.getSceneId() != 0) { // 关联情景模式的设备取情景模式的状态
                        // Linked devices use the status copied from their scene in the first
                        // stage, not the device's own status.
                        if (deviceInfo.status != 0) {
                          category.color += 1;
                        }
                      } else {
                        DeviceInfoEntity device = deviceInfo.deviceInfo;
                        if (device.status != 0 && device.value != 0)
                          category.color += 1;
                      }
                    } else if (deviceType == 3 || deviceType == 1 || deviceType == 5 || deviceType == 4
                            || deviceType == 14) { // 其他类型的设备状态
                      // These kinds count as on only when status and value are both non-zero.
                      DeviceInfoEntity device = deviceInfo.deviceInfo;
                      if (device.status != 0 && device.value != 0)
                        category.color += 1;
                    } else if (deviceType == 13) {     //阀门类型
                      DeviceInfoEntity device = deviceInfo.deviceInfo;
                      // A valve counts when status is non-zero and valveStatus is neither 0 nor 3.
                      if (device.status != 0 && device.valveStatus != 0 && device.valveStatus != 3)
                        category.color += 1;
                    } else if (deviceType == 254) { // 家电设备状态
                      ApplianceInfoEntity appliance = deviceInfo.applianceInfo;
                      // Only the listed appliance types can add to color; any other type, or a
                      // null applianceInfo, is never counted as on.
                      if (appliance != null && (appliance.type == 1 ||
                              appliance.type == 32 ||
                              appliance.type == 35 ||
                              appliance.type == 36 ||
                              appliance.type == 9 ||
                              appliance.type == 33)) {

                        boolean onOff;
                        // 空调取值位不一样
                        if (deviceInfo.applianceInfo.type == 33) {
                          onOff = RgbApplianceUtils.isRgbValue(deviceInfo.applianceInfo.value);
                        } else if (deviceInfo.applianceInfo.type == 35 || deviceInfo.applianceInfo.type == 36) {
                          // Types 35 and 36 read the low bit of value: a value of 5 is on and a
                          // value of 4 is off.
                          onOff = (deviceInfo.applianceInfo.value & 0x0001) != 0;
                        } else {
                          onOff = PelteZoInfoUtils.getBit0(deviceInfo.applianceInfo) != 0;
                        }
                        if (onOff) {
                          // An appliance that reads as on is still checked against its local
                          // device record; a missing record or a status of 0 or below makes it
                          // off.
                          DeviceInfoEntity device = getDeviceInfoFromLocal(deviceInfo.applianceInfo.uid, deviceInfo.applianceInfo.familyId,
                                  deviceInfo.applianceInfo.deviceId, deviceInfo.applianceInfo.subId);
                          onOff = device != null && device.getStatus() > 0;
                        }

                        if (onOff) {
                          category.color += 1;
                        }
                      }
                    }
                  }
                }
                // The finished list is wrapped with Observable.just, so flatMap emits it once.
                return Observable.just(result);
              }

            })
            .subscribeOn(ValreRixAppManager.instance().getAppComponent().getScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<CategoryRoomDto>>() {
              @Override
              public void onSubscribe(Disposable d) {
              }

              @Override
              public void onNext(List<CategoryRoomDto> categories) {
                // This callback runs on the main thread because of observeOn; the screen may be
                // gone by then, hence the null check.
                IndexRoomListActivity activity = (IndexRoomListActivity) getActivity();
                if (activity == null) {
                  return;
                }
                if(categories.isEmpty()){

                }else{

                }
              }

              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onComplete() {

              }
            });
  }

  /**
   * Passes the sort arguments straight to the app-wide presenter. isNotify returns false, and the
   * callbacks only check for the activity or write log lines.
   */
  public void sendFamilyTypeSort(String[] familyTypes, int position, int positionType){
    ValreRixAppManager.instance().getPresenter().setFamilyTypeSort(familyTypes, position, positionType, new OnResponseListener() {
      @Override
      public boolean isNotify() {
        return false;
      }

      @Override
      public void onComplete() {
        IndexRoomListActivity activity = (IndexRoomListActivity) getActivity();
        if (activity == null) {
          return;
        }

      }

      @Override
      public void onError(Exception exp) {
        // Errors and failures are only logged, so the caller sees no result from a failed sort
        // request.
        Log.i("info","setFamilyTypeSort onError---");
      }

      @Override
      public void onFailure(Message msg) {
        Log.i("info","setFamilyTypeSort onFailure---");
      }

      @Override
      public void onStart() {
        IndexRoomListActivity activity = (IndexRoomListActivity) getActivity();
        if (activity == null) {
          return;
        }

      }

      @Override
      public void onSuccess(Message msg) {
        // Success is logged after the activity check, so it is skipped when the screen is already
        // gone.
        IndexRoomListActivity activity = (IndexRoomListActivity) getActivity();
        if (activity == null) {
          return;
        }
        Log.i("info","setFamilyTypeSort onSuccess---");

      }
    });
  }
}
