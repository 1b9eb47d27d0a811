/*
 * Backs the room management screen, keeping its room list in step with the local database and the
 * server. loadRooms reads the current family's rooms on the database scheduler and shows them on
 * the main thread. syncRoomsFromServer asks the request manager for the room list and, on success,
 * calls loadRooms again. saveRoomSort stores a new order as sort weights and posts
 * RoomSortedEvent, and deleteRoom sends a delete request and on success hands a room-deleted
 * notification message to the socket manager's executor. The EventBus handlers turn room, sort and
 * icon events into update requests on the activity.
 */
package com.valrerix.smarthome.presenter.room;

import android.accounts.NetworkErrorException;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.IconsUpdatedEvent;
import com.valrerix.smarthome.event.RoomSortedEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.RoomDeletedNotification;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.RoomDeletedNotificationMessage;
import com.valrerix.smarthome.ui.room.RoomManagerActivity;

import app.socket.response.DeleteRoomReadResponse;
import app.socket.response.GetRoomsReadResponse;
import app.socket.request.DeleteRoomMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.CodeEvent;
import app.event.RoomInfoChangedEvent;
import app.event.SortRoomInfoEvent;
import app.prefs.UserPrefs;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomManagerPresenter extends AuthBasePresenter<RoomManagerActivity> {

    public RoomManagerPresenter(RoomManagerActivity activity) {
        super(activity);
    }

    /**
     * 加载房间列表
     */
    public void loadRooms() {
        // The query is ordered by SortWeight and filtered by the signed-in user and family; a null
        // result becomes an empty list.
        Observable.generate(new Consumer<Emitter<List<SortRoomInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SortRoomInfoEntity>> emitter) throws Exception {
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                List<SortRoomInfoEntity> sortRoomInfoEntities = ValreRixAppManager.instance().getDbManager().getSortRoomInfoEntityDao()
                        .queryBuilder()
                        .where(SortRoomInfoEntityDao.Properties.Uid.eq(uid),
                                SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId))
                        .orderAsc(SortRoomInfoEntityDao.Properties.SortWeight)
                        .build()
                        .list();
                emitter.onNext(sortRoomInfoEntities != null ? sortRoomInfoEntities : new ArrayList<SortRoomInfoEntity>());
                emitter.onComplete();
            }
        }).subscribeOn(ValreRixAppManager.instance().getDbManager().getDbScheduler())
                .observeOn(ValreRixAppManager.instance().getDbManager().getDbScheduler())
                .flatMap(new io.reactivex.functions.Function<List<SortRoomInfoEntity>, ObservableSource<List<SortRoomInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SortRoomInfoEntity>> apply(List<SortRoomInfoEntity> sortRoomInfoEntities) throws Exception {
                        // The list is re-sorted by the entity's own compareTo, so the final order
                        // comes from that comparison, not only from the SQL ordering.
                        Collections.sort(sortRoomInfoEntities);
                        return Observable.just(sortRoomInfoEntities);
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortRoomInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Progress starts on subscribe and ends in both onError and onComplete; an
                        // error shows nothing beyond ending the progress.
                        RoomManagerPresenter.this.procStart();
                    }

                    @Override
                    public void onNext(List<SortRoomInfoEntity> sortRoomInfoEntities) {
                        RoomManagerActivity roomManagerActivity = getActivity();
                        if (roomManagerActivity != null) {
                            roomManagerActivity.showRooms(sortRoomInfoEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        RoomManagerPresenter.this.procComplete();
                    }

                    @Override
                    public void onComplete() {
                        RoomManagerPresenter.this.procComplete();
                    }
                });
    }

    /**
     * 从服务器同步房间列表，成功后重新加载本地房间
     */
    public void syncRoomsFromServer() {
        // Only the family id is sent. isNotify returning false is a flag passed to the request
        // manager.
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        ValreRixAppManager.instance()
                .getRequestManager()
                .requestRoomList(familyId, new OnResponseListener<GetRoomsReadResponse>() {
                    @Override
                    public boolean isNotify() {
                        return false;
                    }

                    @Override
                    public void onSuccess(GetRoomsReadResponse result) {
                        // The response body is not read here; the screen shows whatever loadRooms
                        // then reads from the database, and that load runs its own progress start
                        // and end.
                        loadRooms();
                    }

                    @Override
                    public void onFailure(GetRoomsReadResponse failure) {
                        // The base failure handling runs first, then the screen's failure state,
                        // if the screen is still attached.
                        procFailure(failure);
                        RoomManagerActivity roomManagerActivity = getActivity();
                        if (roomManagerActivity == null) return;
                        roomManagerActivity.showLoadFailure();
                    }

                    @Override
                    public void onError(Exception e) {
                        procError(e);
                        RoomManagerActivity roomManagerActivity = getActivity();
                        if (roomManagerActivity != null) {
                            // The error is mapped to a screen state: NetworkErrorException gives
                            // the network error, TimeoutException the timeout, and any other
                            // exception the generic load failure.
                            if (e instanceof NetworkErrorException) {
                                roomManagerActivity.showNetworkError();
                            } else if (e instanceof TimeoutException) {
                                roomManagerActivity.showLoadTimeout();
                            } else {
                                roomManagerActivity.showLoadFailure();
                            }

                        }
                    }

                    @Override
                    public void onStart() {
                        // The listener's default onStart still runs before the loading dialog is
                        // shown; onComplete below likewise calls super before dismissing the
                        // dialog.
                        super.onStart();
                        RoomManagerActivity roomManagerActivity = getActivity();
                        if (roomManagerActivity == null) return;
                        roomManagerActivity.showLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        RoomManagerActivity roomManagerActivity = getActivity();
                        if (roomManagerActivity == null) return;
                        roomManagerActivity.cancelLoadingDialog();
                    }
                });
    }


    /**
     * 保存排序房间
     */
    public void saveRoomSort(List<SortRoomInfoEntity> datas) {
        // A null or empty list saves nothing and posts no event.
        if (datas != null && !datas.isEmpty()) {
            int index = 0;
            for (SortRoomInfoEntity sortRoomInfoEntity : datas) {
                // index is incremented before use, so weights start at 1: a list A, B, C gets
                // weights 1, 2, 3. The passed objects themselves are modified.
                index++;
                sortRoomInfoEntity.sortWeight = index;
            }
            // All rows are written in one transaction, then RoomSortedEvent reaches
            // onRoomSortedEvent below.
            ValreRixAppManager.instance().getDbManager().getSortRoomInfoEntityDao().insertOrReplaceInTx(datas);
            EventBus.getDefault().post(new RoomSortedEvent());
        }
    }

    /**
     * 删除房间
     *
     * @param roomCode 房间代码
     */
    public void deleteRoom(final int roomCode) {
        // roomCode is final because the anonymous listener reads it in onSuccess.
        DeleteRoomMessage message = MessageFactory.buildDeleteRoom(roomCode);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteRoomReadResponse>() {
            @Override
            public void onSuccess(DeleteRoomReadResponse result) {
                // No row is removed from the database here. Success only builds a room-deleted
                // notification for the current family and this room code, wraps it as a message
                // with command id 684 and passes it to runOnExecutor instead of sending it.
                RoomDeletedNotification notification = new RoomDeletedNotification();
                notification.setFamilyId(UserPrefs.getInstance().getFamilyId());
                notification.setRoomId(roomCode);
                Message<com.valrerix.smarthome.socket.entity.nano.RoomDeletedNotification> tevent = new RoomDeletedNotificationMessage();
                tevent.setBody(notification);
                tevent.setCommandId(684);
                SmartHomeSocketManager.getInstance().runOnExecutor(tevent);
            }


            @Override
            public void onFailure(DeleteRoomReadResponse failure) {
                procFailure(failure);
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
     * Each handler below runs on the main thread, returns if the screen is gone, and otherwise
     * passes a protocol code, with a payload for some, to the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomAddedUpdatedEvent(SortRoomInfoEvent event) {
        RoomManagerActivity roomManagerActivity = getActivity();
        if (roomManagerActivity == null) return;
        // The added room's info travels with the ROOM_ADDED code as the notice's payload.
        CodedResponse<Object> tNotify = new CodedResponse<>(ProtocolCodes.ROOM_ADDED);
        tNotify.add(event.roomInfo);
        roomManagerActivity.setNeedUpdate(tNotify);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(RoomUpdatedEvent event) {
        RoomManagerActivity roomManagerActivity = getActivity();
        if (roomManagerActivity == null) return;
        roomManagerActivity.setNeedUpdate(ProtocolCodes.ROOM_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomSortedEvent(RoomSortedEvent event) {
        RoomManagerActivity roomManagerActivity = getActivity();
        if (roomManagerActivity == null) return;
        roomManagerActivity.setNeedUpdate(ProtocolCodes.ROOM_SORTED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent event) {
        RoomManagerActivity roomManagerActivity = getActivity();
        if (roomManagerActivity == null) return;
        // The change notification object is attached as the payload of ROOM_INFO_CHANGED.
        CodedResponse<Object> tNotify = new CodedResponse<>(ProtocolCodes.ROOM_INFO_CHANGED);
        tNotify.add(event.notification);
        roomManagerActivity.setNeedUpdate(tNotify);
    }

    /**
     * Every CodeEvent on the bus reaches this handler and is reported as ROOM_DELETED with that
     * event's code as the payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDeletedUpdatedEvent(CodeEvent event) {
        RoomManagerActivity roomManagerActivity = getActivity();
        if (roomManagerActivity == null) return;
        CodedResponse<Object> tNotify = new CodedResponse<>(ProtocolCodes.ROOM_DELETED);
        tNotify.add(event.code);
        roomManagerActivity.setNeedUpdate(tNotify);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIconsUpdatedEvent(IconsUpdatedEvent event) {
        RoomManagerActivity roomManagerActivity = getActivity();
        if (roomManagerActivity == null) return;
        // Icon updates go through addNewWorkTaskEvent with the code as a short, not through
        // setNeedUpdate like the room events.
        roomManagerActivity.addNewWorkTaskEvent(ProtocolCodes.ICONS_UPDATED.shortValue());
    }

}
