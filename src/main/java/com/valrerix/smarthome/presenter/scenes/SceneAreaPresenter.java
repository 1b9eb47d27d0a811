/*
 * Backs a screen that assigns a scene to a room and lists the current family's floors and rooms.
 * setSceneArea sends a modify-scene request over the socket; on success it rewrites the scene's
 * room in the local database, posts a SceneUpdateEvent and closes the screen. loadRooms and
 * loadFloors read the local tables filtered by the uid and familyId in UserPrefs, then hand the
 * sorted lists to the activity. The EventBus handlers turn device, floor, room and scene events
 * into a protocol code, sometimes wrapped with a payload, for the activity's setNeedUpdate. Every
 * callback fetches the activity again and stops if it is gone.
 */
package com.valrerix.smarthome.presenter.scenes;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.scenes.SceneAreaActivity;

import app.socket.response.ModifySceneResponseMessage;
import app.socket.response.GetRoomsReadResponse;
import app.socket.request.ModifySceneMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.CodeEvent;
import app.event.IntCodeEvent;
import app.event.FloorInfoChangedEvent;
import app.event.SortFloorInfoHolder;
import app.event.SortRoomInfoEvent;
import app.event.RoomInfoChangedEvent;
import app.event.LongHolder;
import app.prefs.UserPrefs;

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

public class SceneAreaPresenter extends AuthBasePresenter<SceneAreaActivity> {

    public SceneAreaPresenter(SceneAreaActivity activity) {
        super(activity);
    }

    /**
     * The room id and scene id are captured as finals because the response callbacks use them
     * later to write the same change into the local scene table.
     */
    public void setSceneArea(final int roomId, final long sceneId) {
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setSceneId(sceneId);
        // The target room id travels to the server in the priority field of SceneInfo, while the
        // local write after success stores it in the RoomId column.
        sceneInfo.setPriority(roomId);

        ModifySceneMessage message = MessageFactory.buildModifyScene(4, sceneInfo);

        MessageFactory.buildModifyScene(4, sceneInfo);

        // The listener's callbacks report the request's lifecycle: procStart on start and
        // procComplete on completion, with success, failure and error handled separately.
        PendingRequest pendingRequest = new PendingRequest(message);

        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifySceneResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(ModifySceneResponseMessage message) {
                // The activity may already be destroyed when the response arrives; the null check
                // skips only the UI update, the local database write always runs.
                SceneAreaActivity act = getActivity();
                AbstractDao sceneInfoDao = ValreRixAppManager.instance().getDaoManager().getSceneInfoEntityDao();

                // The column names come from the greenDAO property mapping rather than literals.
                // With roomId 3 and sceneId 12 the statement is "update w_scene_info set <RoomId
                // column>=3 where <SceneId column>=12", and both values are numeric so no quoting
                // is involved.
                String setProperty = SceneInfoEntityDao.Properties.RoomId.columnName;
                int val = roomId;
                String targetProperty = SceneInfoEntityDao.Properties.SceneId.columnName;
                long queryValue = sceneId;
                String sqlTxt = "update w_scene_info set " + setProperty + "=" + val + " where " + targetProperty + "=" + queryValue;
                sceneInfoDao.getDatabase().execSQL(sqlTxt);
                // execSQL goes around greenDAO's entity cache, so already loaded SceneInfo
                // entities would still hold the old room; detachAll drops them so later queries
                // read the updated row.
                sceneInfoDao.detachAll();

                // Posted before the activity check, so subscribers such as onSceneUpdateEvent hear
                // of the change even when this screen no longer exists.
                EventBus.getDefault().post(new SceneUpdateEvent());
                if (act == null) {
                    return;
                }
                act.finish();
            }

            @Override
            public void onFailure(ModifySceneResponseMessage message) {
                SceneAreaActivity act = getActivity();
                if (act == null) {
                    return;
                }
                // After reporting the failure, the activity is asked to reload its data, so it
                // shows what is actually stored.
                procFailure(message);
                act.loadData();
            }

            @Override
            public void onError(Exception e) {
                SceneAreaActivity act = getActivity();
                if (act == null) {
                    return;
                }
                procError(e);
                act.loadData();
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }

    /**
     * Runs synchronously on the calling thread. Rooms are read for the current uid and familyId in
     * ascending Position order, then sorted by displayMode. Collections.sort is stable, so
     * Position order survives within one displayMode: rooms (pos 1, mode 1), (pos 2, mode 0), (pos
     * 3, mode 1) end up as pos 2, pos 1, pos 3.
     */
    public void loadRooms() {
        SceneAreaActivity act = getActivity();
        if (act == null) {
            return;
        }
        act.getDeviceInfo();
        ValreRixAppManager.instance().getDaoManager().getSceneInfoEntityDao();

        AbstractDao dao = ValreRixAppManager.instance().getDaoManager().getSortRoomInfoEntityDao();
        QueryBuilder query = dao.queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
                        SortRoomInfoEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId()))
                .orderAsc(SortRoomInfoEntityDao.Properties.Position);

        List<SortRoomInfoEntity> list = query.build().list();

        Collections.sort(list, new Comparator<SortRoomInfoEntity>() {
            @Override
            public int compare(SortRoomInfoEntity o1, SortRoomInfoEntity o2) {
                return o1.displayMode - o2.displayMode;
            }
        });
        ArrayList<RoomInfoDto> roomInfoEntities = new ArrayList<>();
        // One RoomInfoDto serves as the template. The list receives what cloneWithEntity returns
        // for each entity.
        RoomInfoDto vo = new RoomInfoDto();
        for (SortRoomInfoEntity entity : list) {
            roomInfoEntities.add(vo.cloneWithEntity(entity));
        }
        // The list goes to the activity even when empty, so a family with no rooms still refreshes
        // the view.
        act.updateRooms(roomInfoEntities);
    }

    /**
     * 刷新区域数据
     */
    public void refreshRooms() {
        Integer familyId = UserPrefs.getInstance().getFamilyId();

        // A successful reply only posts RoomUpdatedEvent. onRoomUpdatedEvent turns that into the
        // ROOM_UPDATED marker for the activity, instead of this method updating the view itself.
        ValreRixAppManager.instance().getCmdManager().requestRooms(familyId, new OnResponseListener<GetRoomsReadResponse>() {
            @Override
            public void onSuccess(GetRoomsReadResponse getRoomsReadResponse) {
                EventBus.getDefault().post(new RoomUpdatedEvent());
            }

            @Override
            public void onFailure(GetRoomsReadResponse getRoomsReadResponse) {
                procFailure(getRoomsReadResponse);
                SceneAreaActivity act = getActivity();
                if (act == null) {

                }

            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                SceneAreaActivity act = getActivity();
                if (act == null) {
                    return;
                }
                act.cancelLoadingDialog();
            }

            @Override
            public boolean isNotify() {
                return false;
            }

            @Override
            public void onStart() {
                // The loading dialog shown here is cancelled again in onComplete. Both calls first
                // run the base listener behaviour via super.
                super.onStart();
                SceneAreaActivity act = getActivity();
                if (act == null) {
                    return;
                }
                act.showLoadingDialog();
            }
        });
    }


    /**
     * All handlers run on the main thread and do nothing once the activity is gone. This one and
     * the room and scene update handlers pass a bare protocol code; the others wrap the event's
     * payload in a CodedResponse under their own code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        SceneAreaActivity act = getActivity();
        if (act == null) {
            return;
        }
        act.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloorAddedUpdatedEvent(SortFloorInfoHolder event) {
        SceneAreaActivity act = getActivity();
        if (act == null) {
            return;
        }
        // The CodedResponse pairs the FLOOR_ADDED code with the added floor info as its single
        // payload item, so the activity can tell which change it is handling.
        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.FLOOR_ADDED);
        codedResponse.add(event.info);
        act.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloorDeletedUpdatedEvent(IntCodeEvent event) {
        SceneAreaActivity act = getActivity();
        if (act == null) {
            return;
        }
        // A deleted floor also triggers a room request to the server, besides passing the deleted
        // floor's code to the activity.
        refreshRooms();

        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.FLOOR_DELETED);
        codedResponse.add(event.code);
        act.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloorInfoChangedUpdatedEvent(FloorInfoChangedEvent event) {
        SceneAreaActivity act = getActivity();
        if (act == null) {
            return;
        }

        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.FLOOR_INFO_CHANGED);
        codedResponse.add(event.notification);
        act.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomAddedUpdatedEvent(SortRoomInfoEvent event) {
        SceneAreaActivity act = getActivity();
        if (act == null) {
            return;
        }
        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.ROOM_ADDED);
        codedResponse.add(event.roomInfo);
        act.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDeletedUpdatedEvent(CodeEvent event) {
        SceneAreaActivity act = getActivity();
        if (act == null) {
            return;
        }

        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.ROOM_DELETED);
        codedResponse.add(event.code);
        act.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent event) {

        SceneAreaActivity act = getActivity();
        if (act == null) {
            return;
        }

        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.ROOM_INFO_CHANGED);
        codedResponse.add(event.notification);
        act.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(RoomUpdatedEvent event) {
        SceneAreaActivity act = getActivity();
        if (act == null) {
            return;
        }
        act.setNeedUpdate(ProtocolCodes.ROOM_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder event) {
        SceneAreaActivity act = getActivity();
        if (act == null) {
            return;
        }
        CodedResponse<Object> codedResponse = new CodedResponse<>(ProtocolCodes.SCENE_DELETED);
        codedResponse.add(event.value);
        act.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneUpdateEvent(SceneUpdateEvent event) {
        SceneAreaActivity act = getActivity();
        if (act == null) {
            return;
        }
        act.setNeedUpdate(ProtocolCodes.SCENE_UPDATED);
    }

    /**
     * Floors are queried on the DAO manager's database scheduler and sorted on the main thread
     * before reaching the activity. procStart runs on subscribe, and procComplete runs on either
     * completion or error.
     */
    public void loadFloors() {
        Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SortFloorInfoEntity>> listEmitter) throws Exception {
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();


                AbstractDao dao = ValreRixAppManager.instance().getDaoManager().getSortFloorInfoEntityDao();


                // Same filter as loadRooms: the current uid and familyId, in ascending Position
                // order.
                List<SortFloorInfoEntity> list = dao.queryBuilder()
                        .where(SortFloorInfoEntityDao.Properties.Uid.eq(uid),
                                SortFloorInfoEntityDao.Properties.FamilyId.eq(familyId))
                        .orderAsc(SortFloorInfoEntityDao.Properties.Position)
                        .build()
                        .list();


                // RxJava does not accept a null onNext value, so an empty list stands in for a
                // null query result.
                listEmitter.onNext(list == null ? new ArrayList<SortFloorInfoEntity>() : list);
                // Observable.generate calls this generator again until it signals completion, so
                // calling onComplete right after the single onNext limits the stream to one list.
                listEmitter.onComplete();

            }
        }).subscribeOn(ValreRixAppManager.instance().getDaoManager().getDbScheduler())
                .observeOn(ValreRixAppManager.instance().getDaoManager().getDbScheduler())
                .flatMap(new Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SortFloorInfoEntity>> apply(List<SortFloorInfoEntity> sortFloorInfoEntities) throws Exception {
                        // Wraps the list unchanged, so the stream still carries exactly one list.
                        return Observable.just(sortFloorInfoEntities);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortFloorInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        procStart();
                    }

                    @Override
                    public void onNext(List<SortFloorInfoEntity> sortFloorInfoEntities) {
                        SceneAreaActivity act = getActivity();
                        if (act == null) {
                            return;
                        }

                        Collections.sort(sortFloorInfoEntities, new Comparator<SortFloorInfoEntity>() {
                            @Override
                            public int compare(SortFloorInfoEntity o1, SortFloorInfoEntity o2) {
                                // Sorts by descending floor index, so indices 0, 2, 1 become 2, 1,
                                // 0.
                                return o2.getFloorIndex() - o1.getFloorIndex();
                            }
                        });

                        // The floor with index 0 is moved to the front of the list
                        SortFloorInfoEntity all = new SortFloorInfoEntity();
                        // If several floors have index 0, the last one found is moved. If none has
                        // index 0, the remove does nothing and a new, empty SortFloorInfoEntity is
                        // inserted at the front. Example: indices 3, 1, 0, -1 become 0, 3, 1, -1.
                        for (SortFloorInfoEntity entity : sortFloorInfoEntities) {
                            if (entity.getFloorIndex() == 0) {
                                all = entity;
                            }
                        }
                        sortFloorInfoEntities.remove(all);
                        sortFloorInfoEntities.add(0, all);

                        act.updateFloors(sortFloorInfoEntities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors end the loading state the same way completion does.
                        procComplete();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }
}
