/*
 * Drives the room permission screen. It fetches a room's permission entries and then the family
 * members, sends permission changes, and edits or deletes the room over the socket connection.
 * listRoomPerms chains into loadFamilyMembers only after the permission items are set on the
 * activity. EventBus handlers run on the main thread and reload nothing themselves; each passes a
 * protocol code, sometimes with the event payload, to setNeedUpdate. loadFloors and loadRoomInfo
 * read local data off the main thread and deliver results on it. Each call to an activity method
 * is preceded by a null check on getActivity().
 */
package com.valrerix.smarthome.presenter.room;

import android.accounts.NetworkErrorException;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyMembersResponse;
import com.valrerix.smarthome.socket.entity.nano.ListRoomPermsRequest;
import com.valrerix.smarthome.socket.entity.nano.ListRoomPermsResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyRoomResponse;
import com.valrerix.smarthome.socket.entity.nano.RoomDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomPerm;
import com.valrerix.smarthome.socket.entity.nano.SetRoomPermsRequest;
import com.valrerix.smarthome.socket.entity.nano.SetRoomPermsResponse;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.RoomDeletedNotificationMessage;
import com.valrerix.smarthome.ui.room.RoomPermActivity;

import app.socket.response.ModifyRoomResponseMessage;
import app.socket.response.SetRoomPermsResponseMessage;
import app.socket.response.GetFamilyMembersResponseMessage;
import app.socket.response.DeleteRoomReadResponse;
import app.socket.response.ListRoomPermsResponseMessage;
import app.socket.request.ModifyRoomMessage;
import app.socket.request.ListRoomPermsMessage;
import app.socket.request.DeleteRoomMessage;
import app.socket.request.SetRoomPermsMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.CodeEvent;
import app.event.RoomInfoChangedEvent;
import app.event.RoomPermsChangedEvent;
import app.event.FamilyMemberTypeChangedEvent;
import app.model.group.RoomPermDetail;
import app.model.group.FamilyMemberItem;
import app.prefs.UserPrefs;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

public class RoomPermPresenter extends AuthBasePresenter<RoomPermActivity> {

    public RoomPermPresenter(RoomPermActivity activity) {
        super(activity);
    }

    /**
     * Both ids go into the request, but only the room id is carried into loadFamilyMembers on
     * success. The two requests therefore run one after the other, not in parallel.
     */
    public void listRoomPerms(final int roomId, final int familyId) {
        final ListRoomPermsRequest request = new ListRoomPermsRequest();
        request.setRoomId(roomId);
        request.setFamilyId(familyId);
        ListRoomPermsMessage message
                = MessageFactory.RoomPermRequest.buildListRoomPerms(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest,
                new OnResponseListener<ListRoomPermsResponseMessage>() {
                    @Override
                    public void onStart() {
                        procStart();
                    }

                    @Override
                    public void onFailure(ListRoomPermsResponseMessage response) {
                        // procFailure runs even when the activity is gone; the failure view is
                        // shown only while the activity exists.
                        procFailure(response);
                        RoomPermActivity activity = getActivity();
                        if (activity != null) {
                            activity.showLoadFailure();
                        }
                    }

                    @Override
                    public void onSuccess(ListRoomPermsResponseMessage response) {
                        RoomPermActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        ListRoomPermsResponse body = response.getBody();
                        RoomPerm[] perms = body.perms;
                        ArrayList<RoomPermDetail> permDetails = new ArrayList<>();
                        // Each RoomPerm in the response becomes one RoomPermDetail, in the same
                        // order. setPermItems receives the full list before loadFamilyMembers
                        // starts.
                        for (RoomPerm perm : perms) {
                            RoomPermDetail roomPermDetail = new RoomPermDetail(perm);
                            permDetails.add(roomPermDetail);
                        }
                        activity.setPermItems(permDetails);
                        loadFamilyMembers(roomId);
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }

                    @Override
                    public void onError(Exception e) {
                        procError(e);
                        RoomPermActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // procError has already run by this point, even without an activity. The
                        // exception type then picks the view: NetworkErrorException shows the
                        // network error state, TimeoutException shows the timeout state, and
                        // anything else shows the same load failure that onFailure uses.
                        if (e instanceof NetworkErrorException) {
                            activity.showNetworkError();
                        } else if (e instanceof TimeoutException) {
                            activity.showLoadTimeout();
                        } else {
                            activity.showLoadFailure();
                        }
                    }
                });
    }

    public void loadFamilyMembers(final int roomId) {
        // Goes through the app-wide presenter rather than the socket manager, passing the room id
        // and 1 as the first two arguments. The listener's isNotify returns false.
        ValreRixAppManager.instance().getPresenter().getFamilyMembers(roomId, 1,
                new OnResponseListener<GetFamilyMembersResponseMessage>() {
                    @Override
                    public boolean isNotify() {
                        return false;
                    }

                    @Override
                    public void onStart() {
                        procStart();
                    }

                    @Override
                    public void onFailure(GetFamilyMembersResponseMessage response) {
                        procFailure(response);
                    }

                    @Override
                    public void onSuccess(GetFamilyMembersResponseMessage response) {
                        RoomPermActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }

                        GetFamilyMembersResponse body = response.getBody();
                        FamilyMemberInfo[] members = body.members;
                        // A missing member array is treated as empty, so filterPermUsers still
                        // runs and receives an empty list.
                        if (members == null) {
                            members = new FamilyMemberInfo[0];
                        }

                        List<FamilyMemberItem> filterUsers = new ArrayList<>();
                        // Keeps only members whose type equals 2. For member types 1, 2, 2, 3 the
                        // activity receives two items, in response order.
                        for (FamilyMemberInfo member : members) {
                            if (member.getMemberType() == 2) {
                                FamilyMemberItem item = new FamilyMemberItem(member);
                                filterUsers.add(item);
                            }
                        }
                        activity.filterPermUsers(filterUsers);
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

    /**
     * The varargs array is placed in the request as given, so a call with no perms sends an empty
     * array.
     */
    public void setRoomPerms(final int roomId, final RoomPerm... permArray) {
        SetRoomPermsRequest body = new SetRoomPermsRequest();
        body.setRoomId(roomId);
        body.roomPerms = permArray;
        SetRoomPermsMessage message = MessageFactory.RoomPermRequest.buildSetRoomPerms(body);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest,
                new OnResponseListener<SetRoomPermsResponseMessage>() {
                    @Override
                    public void onStart() {
                        procStart();
                    }

                    @Override
                    public void onFailure(SetRoomPermsResponseMessage response) {
                        procFailure(response);
                    }

                    @Override
                    public void onSuccess(SetRoomPermsResponseMessage response) {
                        RoomPermActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }

                        SetRoomPermsResponse body = response.getBody();
                        // The response's roomPerms reach removePerms only when non-empty, so a
                        // zero-length result makes no change to the activity here.
                        RoomPerm[] removePerms = body.roomPerms;
                        if (removePerms.length > 0) {
                            activity.removePerms(removePerms);
                        }
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * EventBus delivers this on the main thread; modifyRoom in this class and in
     * RoomModifyFloorPresenter posts this event type. The handler only flags the activity with
     * CODE_53 and does not reload anything here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(RoomUpdatedEvent event) {
        final RoomPermActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.CODE_53);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDeletedUpdatedEvent(CodeEvent event) {
        final RoomPermActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        CodedResponse<Integer> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_55);
        Integer code = event.code;
        codedResponse.add(code);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyMemberTypeChangedEvent(FamilyMemberTypeChangedEvent event) {
        final RoomPermActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Same pattern with CODE_322, carrying the event's notification as the payload. The raw
        // CodedResponse type accepts whatever type that field has.
        CodedResponse codedResponse
                = new CodedResponse<>(ProtocolCodes.CODE_322);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent event) {
        final RoomPermActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Tags the room info notification with CODE_58 before handing it to the activity.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_58);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomPermsDataChangedEvent(RoomPermsChangedEvent event) {
        final RoomPermActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Like onRoomUpdatedEvent, this passes only the code CODE_320, with no payload.
        activity.setNeedUpdate(ProtocolCodes.CODE_320);
    }

    public void loadFloors() {
        // Same query as the floor loader in RoomModifyFloorPresenter: the user's floors in the
        // current family, emitted once and then completed on the database scheduler.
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
                        return Observable.just(floors);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortFloorInfoEntity>>() {
                    // No procStart is called here, while onError and onComplete still call
                    // procComplete.
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(List<SortFloorInfoEntity> floors) {
                        RoomPermActivity activity = getActivity();
                        if (activity != null) {
                            // Sorts by floor index, highest first; the sort is stable, so equal
                            // indexes keep creation order. For 2, 0, -1, 1 the sort gives 2, 1, 0,
                            // -1, and the move below gives 0, 2, 1, -1.
                            Collections.sort(floors, new Comparator<SortFloorInfoEntity>() {
                                @Override
                                public int compare(SortFloorInfoEntity floor1, SortFloorInfoEntity floor2) {
                                    return floor2.getFloorIndex() - floor1.getFloorIndex();
                                }
                            });
                            // Move the floor with index 0 to the front of the list
                            SortFloorInfoEntity removeFloor = null;
                            // With several index-0 floors, the last one after sorting is chosen.
                            // Null means none was found, and the check below skips the move. A
                            // found entity came from the list itself, so indexOf returns a valid
                            // position.
                            for (SortFloorInfoEntity floor : floors) {
                                if (floor.getFloorIndex() == 0) {
                                    removeFloor = floor;
                                }
                            }
                            if (removeFloor != null) {
                                floors.remove(floors.indexOf(removeFloor));
                                floors.add(0, removeFloor);
                            }
                            activity.setFloorList(floors);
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

    public void loadRoomInfo(SortRoomInfoEntity input) {
        // The same fixed key goes to removeDispose before subscribing and to addDisposable after,
        // so repeated calls address the same entry.
        String key = "getRoomInfo";
        removeDispose(key);
        Disposable dispose = Observable.just(input)
                .map(new Function<SortRoomInfoEntity, SortRoomInfoEntity>() {
                    @Override
                    public SortRoomInfoEntity apply(SortRoomInfoEntity entity) throws Exception {
                        // Replaces the passed entity with the one getRoomInfoFromLocal returns for
                        // its updateTime, groupId and roomCode. This runs on a new thread, and the
                        // result is delivered on the main thread.
                        return getRoomInfoFromLocal(entity.updateTime, entity.groupId, entity.roomCode);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SortRoomInfoEntity>() {
                    @Override
                    public void accept(SortRoomInfoEntity entity) throws Exception {
                        RoomPermActivity activity = getActivity();
                        if (activity != null) {
                            activity.setRoomInfo(entity);
                            activity.refreshRoomInfo();
                        }
                    }
                });
        addDisposable(key, dispose);
    }

    /**
     * Same flow as RoomModifyFloorPresenter.modifyRoom: the request carries the room code of
     * roomInfo with the new values, and the screen finishes after the local rows are updated.
     */
    public void modifyRoom(SortRoomInfoEntity roomInfo, int roomType, String roomName, int roomNo) {
        if (getActivity() == null) {
            return;
        }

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
                        // Values come from the response body rather than from the arguments, so
                        // local rows store what the server sent back.
                        ModifyRoomResponse body = response.getBody();
                        int roomType = body.getRoomType();
                        String roomName = body.getRoomName();
                        int roomId = body.getRoomId();
                        int roomNo = body.getRoomNo();

                        AbstractDao<SortRoomInfoEntity, ?> dao = ValreRixAppManager.instance().getDbManager().getSortRoomInfoDao();
                        // Every row with the returned room id is changed, and updateInTx writes
                        // all of them in one transaction. When no rows match, nothing is written.
                        List<SortRoomInfoEntity> list =
                                dao.queryBuilder().where(SortRoomInfoEntityDao.Properties.roomId.eq(roomId)).list();
                        for (SortRoomInfoEntity item : list) {
                            item.setRoomType(roomType);
                            item.setName(roomName);
                            item.setRoomNo(roomNo);
                        }
                        dao.updateInTx(list);
                        // Posted before the activity check, so subscribers such as
                        // onRoomUpdatedEvent are notified even if the screen is gone.
                        EventBus.getDefault().post(new RoomUpdatedEvent());
                        RoomPermActivity activity = getActivity();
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

    /**
     * The final roomId is reused in onSuccess, because the delete response body is never read.
     */
    public void deleteRoom(final int roomId) {
        DeleteRoomMessage request = MessageFactory.buildDeleteRoom(roomId);
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest,
                new OnResponseListener<DeleteRoomReadResponse>() {

                    @Override
                    public void onStart() {
                        procStart();
                    }

                    @Override
                    public void onFailure(DeleteRoomReadResponse response) {
                        procFailure(response);
                    }

                    @Override
                    public void onSuccess(DeleteRoomReadResponse response) {
                        // Dispatch a local room-deleted notification so listeners update
                        RoomDeletedNotification notification = new RoomDeletedNotification();
                        // The family id comes from UserPrefs when the callback runs; the room id
                        // comes from the method argument.
                        notification.setFamilyId(UserPrefs.getInstance().getFamilyId());
                        notification.setRoomId(roomId);
                        final Message<RoomDeletedNotification> message = new RoomDeletedNotificationMessage();
                        message.setBody(notification);
                        // The message carries command id 684 and goes to runOnExecutor instead of
                        // being sent as a request.
                        message.setCommandId(684);
                        SmartHomeSocketManager.getInstance().runOnExecutor(message);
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
