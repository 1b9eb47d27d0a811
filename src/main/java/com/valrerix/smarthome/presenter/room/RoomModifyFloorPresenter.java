/*
 * Loads the current user's floors for the current family from the local database and shows them,
 * and sends room edits to the server before copying the accepted values into local room rows.
 * loadFloors runs its query on the database scheduler, then sorts and reorders the list on the
 * main thread and hands it to the activity. modifyRoom sends a socket request. On success it
 * rewrites each local row with the returned room id, posts a RoomUpdatedEvent and finishes the
 * activity. Both paths bracket their work with procStart and procComplete from the base presenter.
 */
package com.valrerix.smarthome.presenter.room;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ModifyRoomResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.room.RoomModifyFloorActivity;

import app.socket.response.ModifyRoomResponseMessage;
import app.socket.request.ModifyRoomMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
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
import org.greenrobot.greendao.AbstractDao;

public class RoomModifyFloorPresenter extends AuthBasePresenter<RoomModifyFloorActivity> {

    public RoomModifyFloorPresenter(RoomModifyFloorActivity roomModifyFloorActivity) {
        super(roomModifyFloorActivity);
    }

    public void loadFloors() {
        // Observable.generate calls this generator for each emission it needs. Emitting one list
        // and then completing makes it a single-shot source. The query filters on both the stored
        // uid and family id, and orders by creation time; the later sort overrides that order
        // except among floors with equal index.
        Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SortFloorInfoEntity>> floorsEmitter) throws Exception {
                final Long uid = UserPrefs.getInstance().getUid();
                final Integer familyId = UserPrefs.getInstance().getFamilyId();
                List<SortFloorInfoEntity> floors = ValreRixAppManager.instance().getDbManager().getSortFloorInfoDao().queryBuilder()
                        .where(
                                SortFloorInfoEntityDao.Properties.uid.eq(uid),
                                SortFloorInfoEntityDao.Properties.familyId.eq(familyId)
                        )
                        .orderAsc(SortFloorInfoEntityDao.Properties.created)
                        .build().list();
                // RxJava rejects a null onNext value, so an empty list is emitted instead.
                if (floors == null) {
                    floors = new ArrayList<>();
                }
                floorsEmitter.onNext(floors);
                floorsEmitter.onComplete();
            }
        })
                .subscribeOn(ValreRixAppManager.instance().getDbManager().getDbScheduler())
                .observeOn(ValreRixAppManager.instance().getDbManager().getDbScheduler())
                .flatMap(new Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SortFloorInfoEntity>> apply(List<SortFloorInfoEntity> floors) throws Exception {
                        // Passes the list through unchanged; the following observeOn is what moves
                        // delivery to the main thread.
                        return Observable.just(floors);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortFloorInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Runs as soon as the chain is subscribed, before the query. onError and
                        // onComplete both call procComplete to close it.
                        procStart();
                    }

                    @Override
                    public void onNext(List<SortFloorInfoEntity> floors) {
                        RoomModifyFloorActivity activity = getActivity();
                        if (activity != null) {
                            // Sorts by floor index, highest first. Collections.sort is stable, so
                            // floors with equal index keep the creation order from the query. For
                            // example, indexes 1, 3, -1 become 3, 1, -1.
                            Collections.sort(floors, new Comparator<SortFloorInfoEntity>() {
                                @Override
                                public int compare(SortFloorInfoEntity floor1, SortFloorInfoEntity floor2) {
                                    return floor2.getFloorIndex() - floor1.getFloorIndex();
                                }
                            });
                            // Move the floor with index 0 to the front of the list
                            SortFloorInfoEntity removeFloor = new SortFloorInfoEntity();
                            // If several floors have index 0, the loop keeps the last one, and
                            // only that one is moved. When none matches, removeFloor stays the
                            // freshly built entity, and the removeIndex check skips the move if
                            // indexOf reports no position.
                            for (SortFloorInfoEntity floor : floors) {
                                if (floor.getFloorIndex() == 0) {
                                    removeFloor = floor;
                                }
                            }
                            int removeIndex = floors.indexOf(removeFloor);
                            // Worked example: sorted indexes 2, 1, 0, -1 become 0, 2, 1, -1, which
                            // puts the index-0 floor first and leaves the rest descending.
                            if (removeIndex >= 0) {
                                floors.remove(removeIndex);
                                floors.add(0, removeFloor);
                            }
                            activity.showFloors(floors);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        procComplete();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    public void modifyRoom(SortRoomInfoEntity roomInfo, int roomType, String roomName, int roomNo) {
        if (getActivity() == null) {
            return;
        }

        // The request carries the room code of roomInfo together with the caller's new values. The
        // early return above means nothing is sent once the activity is gone.
        final ModifyRoomMessage message =
                MessageFactory.buildModifyRoom(roomInfo.getRoomCode(), roomType, roomName, roomNo);
        PendingRequest request = new PendingRequest(message);

        SmartHomeSocketManager.getInstance().sendRequest(request,
                new OnResponseListener<ModifyRoomResponseMessage>() {
                    @Override
                    public void onStart() {
                        procStart();
                    }

                    @Override
                    public void onFailure(ModifyRoomResponseMessage response) {
                        procFailure(response);
                    }

                    @Override
                    public void onSuccess(ModifyRoomResponseMessage response) {
                        // Reads type, name, id and number back from the response body rather than
                        // from the method arguments, so local rows store what the server returned.
                        ModifyRoomResponse body = response.getBody();
                        int roomType = body.getRoomType();
                        String roomName = body.getRoomName();
                        int roomId = body.getRoomId();
                        int roomNo = body.getRoomNo();

                        AbstractDao<SortRoomInfoEntity, ?> dao = ValreRixAppManager.instance().getDbManager().getSortRoomInfoDao();
                        // Every local row with that room id is changed, not only the roomInfo that
                        // was passed in. updateInTx writes them in one transaction, and an empty
                        // result writes nothing.
                        List<SortRoomInfoEntity> list =
                                dao.queryBuilder().where(SortRoomInfoEntityDao.Properties.roomId.eq(roomId)).list();
                        for (SortRoomInfoEntity item : list) {
                            item.setRoomType(roomType);
                            item.setName(roomName);
                            item.setRoomNo(roomNo);
                        }
                        dao.updateInTx(list);
                        // Posted before the activity check, so subscribers such as
                        // RoomPermPresenter.onRoomUpdatedEvent are notified even when this screen
                        // has already closed.
                        EventBus.getDefault().post(new RoomUpdatedEvent());
                        RoomModifyFloorActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.finish();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }

                    @Override
                    public void onError(Exception e) {
                        procError(e);
                    }
                });
    }
}
