/*
 * Presenter for the member detail screen: it sends member and room-permission requests through the
 * socket manager and turns their replies and bus events into screen updates. Each request method
 * wraps a nano request in a PendingRequest. The listener's start, failure and complete callbacks
 * go to procStart, procFailure and procComplete from the base presenter, so only success is
 * handled per request. A successful deletion or type change builds a local notification message
 * and passes it to runOnExecutor, while permission loads and changes call the activity directly.
 * The EventBus handlers run on the main thread and pass their payload, tagged with a protocol
 * code, to setNeedUpdate, and floors are read from the local database off the main thread and
 * reordered before display.
 */
package com.valrerix.smarthome.presenter.person;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.MemberUpdatedEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberTypeChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ListRoomPermsRequest;
import com.valrerix.smarthome.socket.entity.nano.ListRoomPermsResponse;
import com.valrerix.smarthome.socket.entity.nano.RoomPerm;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyMemberTypeRequest;
import com.valrerix.smarthome.socket.entity.nano.SetRoomPermsRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.FamilyMemberDeletedNotificationMessage;
import com.valrerix.smarthome.socket.message.read.FamilyMemberTypeChangedNotificationMessage;
import com.valrerix.smarthome.ui.person.MemberDetailActivity;
import com.valrerix.smarthome.utils.other.RoomPermUtils;

import app.socket.response.DeleteFamilyMemberResponseMessage;
import app.socket.response.ListRoomPermsResponseMessage;
import app.socket.response.SetFamilyMemberTypeReadMessage;
import app.socket.response.SetRoomPermsResponseMessage;
import app.socket.request.DeleteFamilyMemberMessage;
import app.socket.request.ListRoomPermsMessage;
import app.socket.request.SetFamilyMemberTypeMessage;
import app.socket.request.SetRoomPermsMessage;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.CodeEvent;
import app.event.FamilyMemberDeletedEvent;
import app.event.FamilyMemberTypeChangedEvent;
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
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Callbacks that touch the screen read it through getActivity and return early when it is null,
 * because a reply or event can arrive after the activity is gone.
 */
public class MemberDetailPresenter extends AuthBasePresenter<MemberDetailActivity> {

    public MemberDetailPresenter(MemberDetailActivity activity) {
        super(activity);
    }

    /**
     * Sends a delete request for memberId in familyInfo's family. familyInfo is read again when
     * the reply succeeds, so it must stay non-null and its familyCode and familyNote are copied
     * into the local notification at that time.
     */
    public void deleteFamilyMember(final FamilyInfoEntity familyInfo, final long memberId) {
        DeleteFamilyMemberMessage message = MessageFactory.buildDeleteFamilyMember((int) memberId,
                familyInfo.familyCode);

        PendingRequest request = new PendingRequest(message);
        // Start, failure and complete go to the base presenter's shared handlers; only onSuccess
        // is specific to this request.
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<DeleteFamilyMemberResponseMessage>() {
            @Override
            public void onFailure(DeleteFamilyMemberResponseMessage result) {
                procFailure(result);
            }

            @Override
            public void onSuccess(DeleteFamilyMemberResponseMessage result) {
                // The notification is assembled from the request inputs, not from the response
                // body, and is sent with command number 329.
                FamilyMemberDeletedNotification familyMemberDeletedNotification = new FamilyMemberDeletedNotification();
                familyMemberDeletedNotification.setFamilyCode(familyInfo.familyCode);
                familyMemberDeletedNotification.setFamilyNote(familyInfo.familyNote);
                familyMemberDeletedNotification.setMemberId((int) memberId);
                Message<FamilyMemberDeletedNotification> createMessage = new FamilyMemberDeletedNotificationMessage();
                createMessage.setBody(familyMemberDeletedNotification);
                createMessage.setCmd(329);

                // Dispatch comes before the activity check, so the notification is queued even
                // when the screen is already gone; only finish is skipped in that case.
                SmartHomeSocketManager.getInstance().runOnExecutor(createMessage);
                MemberDetailActivity activity = getActivity();
                if(null == activity) {
                    return;
                }
                activity.finish();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyMemberDeletedEvent1(FamilyMemberDeletedEvent familyMemberDeletedEvent) {
        MemberDetailActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        // setNeedUpdate receives the deletion notification together with CODE_49; the handlers
        // below follow the same pattern with their own codes and payloads.
        CodedResponse setCode = new CodedResponse<>(ProtocolCodes.CODE_49);
        setCode.add(familyMemberDeletedEvent.notification);
        activity.setNeedUpdate(setCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyMemberTypeChangedEvent(FamilyMemberTypeChangedEvent familyMemberTypeChangedEvent) {
        MemberDetailActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        CodedResponse setCode = new CodedResponse<>(ProtocolCodes.CODE_322);
        setCode.add(familyMemberTypeChangedEvent.notification);
        activity.setNeedUpdate(setCode);
    }

    /**
     * Unlike the handlers around it, this one passes only CODE_323 with no payload;
     * onRoomUpdatedEvent does the same with CODE_53.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberUpdatedEvent(MemberUpdatedEvent event) {
        MemberDetailActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.CODE_323);
    }

    /**
     * Fires for every SortRoomInfoEvent and forwards its roomInfo under CODE_54.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomAddedUpdatedEvent(SortRoomInfoEvent sortRoomInfoEvent) {
        MemberDetailActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        CodedResponse setCode = new CodedResponse<>(ProtocolCodes.CODE_54);
        setCode.add(sortRoomInfoEvent.roomInfo);
        activity.setNeedUpdate(setCode);
    }

    /**
     * Subscribes to the general CodeEvent type, so every CodeEvent posted on the bus reaches here
     * and its code is forwarded under CODE_55.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDeletedUpdatedEvent(CodeEvent codeEvent) {
        MemberDetailActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        CodedResponse setCode = new CodedResponse<>(ProtocolCodes.CODE_55);
        setCode.add(codeEvent.code);
        activity.setNeedUpdate(setCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent roomInfoChangedEvent) {
        MemberDetailActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        // Room info changes are forwarded with their notification under CODE_58.
        CodedResponse setCode = new CodedResponse<>(ProtocolCodes.CODE_58);
        setCode.add(roomInfoChangedEvent.notification);
        activity.setNeedUpdate(setCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(RoomUpdatedEvent event) {
        MemberDetailActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.CODE_53);
    }

    /**
     * perms becomes the request value and the varargs array is sent as the room list; calling with
     * no rooms sends an empty array.
     */
    public void setRoomPerms(int perms, final RoomPerm... roomPerm) {
        SetRoomPermsRequest setRoomPermsRequest = new SetRoomPermsRequest();
        setRoomPermsRequest.setValue(perms);
        setRoomPermsRequest.roomPerms = roomPerm;
        SetRoomPermsMessage setRoomPermsMessage = MessageFactory.RoomPermRequest.buildSetRoomPerms(setRoomPermsRequest);

        PendingRequest pendingRequest = new PendingRequest(setRoomPermsMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<SetRoomPermsResponseMessage>() {
            @Override
            public void onFailure(SetRoomPermsResponseMessage result) {
                procFailure(result);
            }

            @Override
            public void onSuccess(SetRoomPermsResponseMessage result) {
                final MemberDetailActivity activity = getActivity();
                if (null == activity) {
                    return;
                }
                // The screen is updated from the same array that was sent, not from the response,
                // and the select-all state is recomputed afterwards.
                activity.updateRoomPerms(roomPerm);
                activity.updateSelectAll();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * Requests a new member type for memberId in familyId. On success a type-changed notification
     * with command number 338 is built from the same three arguments and dispatched, and the
     * screen itself is not touched here.
     */
    public void setFamilyMemberType(final long memberId, final int familyId, final int memberType) {
        SetFamilyMemberTypeRequest setFamilyMemberTypeRequest = new SetFamilyMemberTypeRequest();
        setFamilyMemberTypeRequest.setMemberId(memberId);
        setFamilyMemberTypeRequest.setFamilyId(familyId);
        setFamilyMemberTypeRequest.setMemberType(memberType);
        SetFamilyMemberTypeMessage setFamilyMemberTypeMessage = MessageFactory.FamilyRequest.buildSetFamilyMemberType(setFamilyMemberTypeRequest);
        PendingRequest request = new PendingRequest(setFamilyMemberTypeMessage);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<SetFamilyMemberTypeReadMessage>() {
            @Override
            public void onFailure(SetFamilyMemberTypeReadMessage result) {
                procFailure(result);
            }

            @Override
            public void onSuccess(SetFamilyMemberTypeReadMessage result) {
                FamilyMemberTypeChangedNotification notification = new FamilyMemberTypeChangedNotification();
                notification.setMemberId(memberId);
                notification.setFamilyId(familyId);
                notification.setMemberType(memberType);
                Message<FamilyMemberTypeChangedNotification> createMessage = new FamilyMemberTypeChangedNotificationMessage();
                createMessage.setBody(notification);
                createMessage.setCmd(338);

                SmartHomeSocketManager.getInstance().runOnExecutor(createMessage);
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }


    /**
     * Fetches room permissions for lookupUserId at the given version and merges them with the
     * locally stored rooms before binding them to the screen.
     */
    public void loadRoomPerms(final int lookupUserId, final long version) {
        ListRoomPermsRequest listRoomPermsRequest = new ListRoomPermsRequest();
        listRoomPermsRequest.setLookupUserId(lookupUserId);
        listRoomPermsRequest.setVersion(version);
        ListRoomPermsMessage listRoomPermsMessage = MessageFactory.RoomPermRequest.buildListRoomPerms(listRoomPermsRequest);
        PendingRequest request = new PendingRequest(listRoomPermsMessage);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<ListRoomPermsResponseMessage>() {
            @Override
            public void onFailure(ListRoomPermsResponseMessage result) {
                procFailure(result);
            }

            @Override
            public void onSuccess(ListRoomPermsResponseMessage result) {
                final MemberDetailActivity activity = getActivity();
                if (null == activity) {
                    return;
                }

                // The signed-in uid comes from preferences, while lookupUserId selects whose
                // permissions are shown.
                Long uid = UserPrefs.getInstance().getUid();
                List<SortRoomInfoEntity> roomInfosFromLocal = getRoomInfosFromLocal(uid, lookupUserId);
                List<RoomInfoDto> roomInfoDtos = new ArrayList<>();
                // This single empty RoomInfoDto is only the template that cloneWithEntity copies
                // each local room into.
                RoomInfoDto roomInfoDto = new RoomInfoDto();
                RoomPerm[] roomPerms = ((ListRoomPermsResponse) result.getBody()).perms;
                for (SortRoomInfoEntity sortRoomInfoEntity : roomInfosFromLocal) {
                    RoomInfoDto cloneWithEntity = roomInfoDto.cloneWithEntity(sortRoomInfoEntity);
                    // Rooms default to selected, and only a permission entry with a matching room
                    // id can change that. Example: local rooms 1 and 2 with a single perm for room
                    // 1 leave room 2 selected and set room 1 from RoomPermUtils.isAllRooms.
                    cloneWithEntity.selected = true;
                    for (final RoomPerm roomPerm : roomPerms) {
                        // Entries without a room id never match, and the first matching entry wins
                        // because of the break below.
                        final boolean isTheRoom = roomPerm.hasRoomId() && roomPerm.getRoomId() == cloneWithEntity.getId();
                        if (isTheRoom) {
                            cloneWithEntity.selected = RoomPermUtils.isAllRooms(roomPerm);
                            break;
                        }
                    }
                    roomInfoDtos.add(cloneWithEntity);
                }
                // With no local rooms the screen shows its empty state and disables all permission
                // controls instead of binding an empty list.
                if (roomInfoDtos.isEmpty()) {
                    activity.showEmpty();
                    activity.disableAllPerm();
                } else {
                    activity.bindRooms(roomInfoDtos);
                    activity.updateSelectAll();
                }
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * Reads the current user's floors for the current family, ordered by creation time, and hands
     * them to the screen with the index-0 floor first.
     */
    public void loadFloors() {

        // The generator emits one list and completes on its first call, so the stream yields a
        // single value.
        Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {

            @Override
            public void accept(Emitter<List<SortFloorInfoEntity>> emitter) throws Exception {
                //从数据库中读取楼层信息列表
                Long uid = UserPrefs.getInstance().getUid();
                Integer familyId = UserPrefs.getInstance().getFamilyId();

                List<SortFloorInfoEntity> sortFloorInfoEntities = ValreRixAppManager.instance().getAppComponent()
                        .getSortFloorInfoEntityDao()
                        .queryBuilder()
                        .where(SortFloorInfoEntityDao.Properties.uid.eq(uid),
                                SortFloorInfoEntityDao.Properties.familyId.eq(familyId)
                        )
                        .orderAsc(SortFloorInfoEntityDao.Properties.created)
                        .build()
                        .list();
                // A null query result is replaced by an empty list, so onNext never receives null.
                if (null == sortFloorInfoEntities) {
                    sortFloorInfoEntities = new ArrayList<>();
                }
                emitter.onNext(sortFloorInfoEntities);
                emitter.onComplete();
            }
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler()).observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .flatMap(new Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SortFloorInfoEntity>> apply(List<SortFloorInfoEntity> sortFloorInfoEntities) throws Exception {

                        // Passes the list through unchanged; the observeOn after it moves delivery
                        // to the main thread.
                        return Observable.just(sortFloorInfoEntities);

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortFloorInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        procStart();
                    }

                    @Override
                    public void onNext(List<SortFloorInfoEntity> aDouble) {
                        // The activity check comes before sorting, so nothing is sorted for a
                        // closed screen.
                        MemberDetailActivity activity = getActivity();
                        if (null == activity)
                            return;
                        // Sorts by floorIndex in descending order. For example, indices 1, 0, 3
                        // become 3, 1, 0, and the loop below then moves the index-0 floor to the
                        // front, giving 0, 3, 1.
                        Collections.sort(aDouble, new Comparator<SortFloorInfoEntity>() {
                            @Override
                            public int compare(SortFloorInfoEntity o1, SortFloorInfoEntity o2) {
                                return o2.getFloorIndex() - o1.getFloorIndex();
                            }
                        });
                        // If no floor has index 0, the list keeps its sorted order. If several
                        // floors have index 0, the last one is used.
                        SortFloorInfoEntity allFloor = null;
                        for (SortFloorInfoEntity floor : aDouble) {
                            if (floor.getFloorIndex() == 0)
                                allFloor = floor;
                        }
                        if (null != allFloor) {
                            aDouble.remove(aDouble.indexOf(allFloor));
                            aDouble.add(0, allFloor);
                        }
                        activity.setFloors(aDouble);

                    }

                    // An error only ends the loading state; the screen gets neither a floor list
                    // nor an error message.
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
}
