/*
 * Loads the current user's floors and rooms for the selected family from the local greenDAO store
 * on the work scheduler and hands them to the activity on the main thread. loadFloors chains into
 * loadRooms only after the activity has taken the floors, so rooms are grouped against floors that
 * are already set. refreshRooms asks the server for the room list and, on success, reloads rooms
 * from the local store. The @Subscribe handlers turn floor, room and icon change events into coded
 * updates that the activity queues. saveRoomOrder writes a new room order, and deleteRoom sends a
 * delete request over the socket. Each callback that touches the activity first checks
 * getActivity() for null, because the activity may be gone when the callback arrives.
 */
package com.valrerix.smarthome.presenter.room;

import android.accounts.NetworkErrorException;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.IconsUpdatedEvent;
import com.valrerix.smarthome.event.RoomSortedEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.RoomDeletedNotification;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.RoomDeletedNotificationMessage;
import com.valrerix.smarthome.ui.room.AreaManagerActivity;

import app.socket.response.DeleteRoomReadResponse;
import app.socket.response.GetRoomsReadResponse;
import app.socket.request.DeleteRoomMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.CodeEvent;
import app.event.RoomEnvChangedEvent;
import app.event.RoomInfoChangedEvent;
import app.event.SortFloorInfoHolder;
import app.event.IntCodeEvent;
import app.event.FloorInfoChangedEvent;
import app.event.SortRoomInfoEvent;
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
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The type argument makes getActivity() return AreaManagerActivity directly, which is why the
 * callbacks below assign its result without a cast.
 */
public class AreaManagerPresenter
        extends AuthBasePresenter<AreaManagerActivity> {
    public AreaManagerPresenter(AreaManagerActivity activity) {
        super(activity);
    }

    /**
     * Emits one list of the user's floors, queried in descending sortWeight order, then sorts it
     * again in memory by ascending sortOrder. Collections.sort is stable, so floors that share a
     * sortOrder keep the descending-weight order of the query: weights 5 and 3 with the same
     * sortOrder stay 5 then 3.
     */
    public void loadFloors() {
        Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
            @Override
            public void accept(
                    Emitter<List<SortFloorInfoEntity>> emitter)
                    throws Exception {
                // The uid and family id are read inside the generator, so they are taken when the
                // query runs on the work scheduler, not when loadFloors is called.
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                QueryBuilder<SortFloorInfoEntity> builder =
                        ValreRixAppManager.instance().getAppComponent()
                                .getSortFloorInfoEntityDao().queryBuilder();
                List<SortFloorInfoEntity>
                        list =
                        builder.where(
                                SortFloorInfoEntityDao.Properties.Uid.eq(uid),
                                SortFloorInfoEntityDao.Properties.FamilyId.eq(familyId))
                                .orderDesc(SortFloorInfoEntityDao.Properties.SortWeight)
                                .build().list();
                // An empty or null query result becomes an empty list, so onNext still fires: the
                // activity receives setFloors with no floors, and loadRooms still runs.
                emitter.onNext(list == null ? new ArrayList<SortFloorInfoEntity>() : list);
                // Observable.generate calls this consumer again on each downstream request until
                // completion, so completing right after the single onNext makes the stream emit
                // exactly one list.
                emitter.onComplete();
            }
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                .flatMap(new Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SortFloorInfoEntity>> apply(
                            List<SortFloorInfoEntity> sortFloorInfoEntities) throws Exception {
                        // Ascending by sortOrder: comparing sortOrder 2 with 1 returns 1, so the
                        // floor with 1 comes first. Ties return 0 and leave the query order in
                        // place.
                        Collections.sort(sortFloorInfoEntities,
                                new Comparator<SortFloorInfoEntity>() {
                                    @Override
                                    public int compare(SortFloorInfoEntity first,
                                                       SortFloorInfoEntity second) {
                                        if (first.getSortOrder() == second.getSortOrder()) {
                                            return 0;
                                        }
                                        if (first.getSortOrder() < second.getSortOrder()) {
                                            return -1;
                                        }
                                        if (first.getSortOrder() > second.getSortOrder()) {
                                            return 1;
                                        }
                                        return 0;
                                    }
                                });
                        return Observable.just(sortFloorInfoEntities);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortFloorInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SortFloorInfoEntity> list) {
                        // Floors must reach the activity before loadRooms starts, because the
                        // rooms are grouped under them. When the activity is gone, neither step
                        // happens.
                        AreaManagerActivity activity = getActivity();
                        if (activity != null) {
                            activity.setFloors(list);
                            loadRooms();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava delivers only one of onError or onComplete, so procComplete runs
                        // once per load, whether or not the query failed.
                        procComplete();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * Same one-shot pattern as loadFloors, but rooms come back in ascending sortWeight order with
     * no in-memory sort. This matches the 1-based weights that saveRoomOrder writes, so a saved
     * order reads back unchanged.
     */
    public void loadRooms() {
        Observable.generate(new Consumer<Emitter<List<SortRoomInfoEntity>>>() {
            @Override
            public void accept(
                    Emitter<List<SortRoomInfoEntity>> emitter)
                    throws Exception {
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();
                QueryBuilder<SortRoomInfoEntity> builder =
                        ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao()
                                .queryBuilder();
                List<SortRoomInfoEntity>
                        list =
                        builder.where(
                                SortRoomInfoEntityDao.Properties.Uid.eq(uid),
                                SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId))
                                .orderAsc(SortRoomInfoEntityDao.Properties.SortWeight)
                                .build().list();
                emitter.onNext(list == null ? new ArrayList<SortRoomInfoEntity>() : list);
                emitter.onComplete();
            }
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                .flatMap(new Function<List<SortRoomInfoEntity>, ObservableSource<List<SortRoomInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SortRoomInfoEntity>> apply(
                            List<SortRoomInfoEntity> sortRoomInfoEntities) throws Exception {
                        // Passes the list through unchanged; all ordering comes from the query.
                        return Observable.just(sortRoomInfoEntities);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortRoomInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SortRoomInfoEntity> list) {
                        AreaManagerActivity activity = getActivity();
                        if (activity != null) {
                            // Rooms go to the activity as a whole list; grouping them by floor
                            // happens in updateRoomGroups.
                            activity.updateRoomGroups(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        procComplete();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * The server round trip goes through the app-level presenter for the current family id.
     * onSuccess ignores the response body and reloads rooms from the local store with loadRooms.
     */
    public void refreshRooms() {
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        ValreRixAppManager.instance().getPresenter().requestRoomList(
                familyId,
                new OnResponseListener<GetRoomsReadResponse>() {
                    @Override
                    public void onFailure(
                            GetRoomsReadResponse response) {
                        // procFailure runs even when the activity is gone; only the on-screen
                        // failure message is skipped.
                        procFailure(response);
                        AreaManagerActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.showLoadFailure();
                    }

                    @Override
                    public void onSuccess(GetRoomsReadResponse response) {
                        loadRooms();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        AreaManagerActivity activity = getActivity();
                        if (activity == null) {
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        procError(e);
                        AreaManagerActivity activity = getActivity();
                        if (activity != null) {
                            // Errors map to screens by type: NetworkErrorException shows the
                            // network error, TimeoutException shows the timeout, and any other
                            // exception falls back to the generic load failure.
                            if (e instanceof NetworkErrorException) {
                                activity.showNetworkError();
                            } else if (e instanceof TimeoutException) {
                                activity.showTimeout();
                            } else {
                                activity.showLoadFailure();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        AreaManagerActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // The loading dialog is cancelled only in onComplete, so it is dismissed
                        // through this path rather than in onFailure or onError.
                        activity.cancelLoadingDialog();
                    }

                    @Override
                    public boolean isNotify() {
                        // Returns false instead of keeping the listener's default notify
                        // behaviour.
                        return false;
                    }
                });

    }

    /**
     * Every handler runs on the main thread because of ThreadMode.MAIN, so it can call the
     * activity directly. Most handlers wrap the event payload in a CodedResponse tagged with a
     * ProtocolCodes value and pass it to setNeedUpdate, leaving the activity to decide when to
     * apply it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloorAddedUpdatedEvent(
            final SortFloorInfoHolder holder) {
        final AreaManagerActivity activity =
                getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse =
                new CodedResponse<>(ProtocolCodes.FLOOR_ADDED);
        // The holder's info object is the single payload carried with FLOOR_ADDED.
        codedResponse.add(holder.info);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloorDeletedUpdatedEvent(
            final IntCodeEvent event) {
        final AreaManagerActivity activity =
                getActivity();
        if (activity == null) {
            return;
        }
        // Floor deletion is the only event here that also starts a server refresh of the rooms.
        // The refresh is triggered before the FLOOR_DELETED update carrying the event's code is
        // queued.
        refreshRooms();
        CodedResponse<Integer> codedResponse =
                new CodedResponse<>(ProtocolCodes.FLOOR_DELETED);
        codedResponse.add(event.code);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloorInfoChangedUpdatedEvent(
            final FloorInfoChangedEvent event) {
        final AreaManagerActivity activity =
                getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse
                codedResponse =
                new CodedResponse<>(ProtocolCodes.FLOOR_INFO_CHANGED);
        // The change notification itself is the payload, so the activity receives the full
        // notification rather than a single id.
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIconsUpdatedEvent(
            final IconsUpdatedEvent event) {
        final AreaManagerActivity activity =
                getActivity();
        if (activity == null) {
            return;
        }
        // Icon updates take a different route: they are queued with addNewWorkTaskEvent, using the
        // code narrowed to a short, and carry no payload.
        activity.addNewWorkTaskEvent(ProtocolCodes.ICONS_UPDATED.shortValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomAddedUpdatedEvent(
            final SortRoomInfoEvent event) {
        final AreaManagerActivity activity =
                getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse =
                new CodedResponse<>(ProtocolCodes.ROOM_ADDED);
        // The event's roomInfo is passed through as the single payload of ROOM_ADDED.
        codedResponse.add(event.roomInfo);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDeletedUpdatedEvent(
            final CodeEvent event) {
        final AreaManagerActivity activity =
                getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<Integer> codedResponse =
                new CodedResponse<>(ProtocolCodes.ROOM_DELETED);
        // Only the event's integer code travels with ROOM_DELETED.
        codedResponse.add(event.code);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomEnvChangedEvent(
            final RoomEnvChangedEvent event) {
        final AreaManagerActivity activity =
                getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse
                codedResponse =
                new CodedResponse<>(ProtocolCodes.ROOM_ENV_CHANGED);
        // The environment-change notification is forwarded whole under ROOM_ENV_CHANGED.
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedUpdatedEvent(
            final RoomInfoChangedEvent event) {
        final AreaManagerActivity activity =
                getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse
                codedResponse =
                new CodedResponse<>(ProtocolCodes.ROOM_INFO_CHANGED);
        // Room info changes forward the whole notification, the same way floor info changes do.
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomSortedEvent(
            final RoomSortedEvent event) {
        final AreaManagerActivity activity =
                getActivity();
        if (activity == null) {
            return;
        }
        // Sort events carry no data, so only the code is passed, using the setNeedUpdate overload
        // that takes a code without a CodedResponse.
        activity.setNeedUpdate(ProtocolCodes.ROOM_SORTED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(
            final RoomUpdatedEvent event) {
        final AreaManagerActivity activity =
                getActivity();
        if (activity == null) {
            return;
        }
        // A general rooms update also passes the bare ROOMS_UPDATED code with no payload.
        activity.setNeedUpdate(ProtocolCodes.ROOMS_UPDATED);
    }

    /**
     * Writes the given order as sort weights and persists it. A null or empty list returns without
     * writing anything or posting an event.
     */
    public void saveRoomOrder(List<SortRoomInfoEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Sort weights are 1-based positions in the given list
        int i = 0;
        for (SortRoomInfoEntity sortRoomInfoEntity : list) {
            // The pre-increment makes the first weight 1. For rooms A, B, C the weights become 1,
            // 2, 3, and loadRooms reads them back in that order. This changes the entities the
            // caller passed in.
            sortRoomInfoEntity.sortWeight = ++i;
        }
        // insertOrReplaceInTx writes all rows in one transaction, on whatever thread called
        // saveRoomOrder.
        ValreRixAppManager.instance().getAppComponent()
                .getSortRoomInfoEntityDao().insertOrReplaceInTx(list);
        // RoomSortedEvent is the event type that onRoomSortedEvent listens for, and that handler
        // queues ROOM_SORTED on the activity.
        EventBus.getDefault().post(new RoomSortedEvent());
    }

    /**
     * Builds the delete message for roomId, wraps it in a PendingRequest and sends it through the
     * socket manager singleton. The start, failure, error and complete callbacks go straight to
     * the base presenter's proc methods.
     */
    public void deleteRoom(final int roomId) {
        DeleteRoomMessage roomMessage =
                MessageFactory.buildDeleteRoom(roomId);
        PendingRequest request =
                new PendingRequest(roomMessage);
        SmartHomeSocketManager.getInstance().sendRequest(request,
                new OnResponseListener<DeleteRoomReadResponse>() {
                    @Override
                    public void onFailure(
                            DeleteRoomReadResponse response) {
                        procFailure(response);
                    }

                    @Override
                    public void onSuccess(DeleteRoomReadResponse response) {
                        // On success, no local state is changed here. Instead a
                        // RoomDeletedNotification is built for the deleted room and handed to the
                        // socket manager's runOnExecutor.
                        RoomDeletedNotification notification =
                                new RoomDeletedNotification();
                        // The family id is read when the success callback runs, not when the
                        // request was sent, so it reflects the family selected at that moment.
                        notification.setFamilyId(UserPrefs.getInstance().getFamilyId());
                        // roomId is captured from the final parameter of deleteRoom, which is why
                        // the parameter is declared final.
                        notification.setRoomId(roomId);
                        Message<RoomDeletedNotification> message =
                                new RoomDeletedNotificationMessage();
                        message.setBody(notification);
                        message.setCommandId(684);
                        SmartHomeSocketManager.getInstance().runOnExecutor(message);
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
