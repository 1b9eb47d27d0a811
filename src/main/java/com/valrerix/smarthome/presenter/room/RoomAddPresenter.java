/*
 * Drives the add-room and edit-room screen: it fills the screen's lists, sends the add or modify
 * request over the socket, and stores the result locally. Default room names are built in memory,
 * floors are read from the local database for the current user and family, and the icon list is
 * fetched through the activity's room helper and split into pages. addRoom and modifyRoom send a
 * socket request through SmartHomeSocketManager. On success they write the room to the local
 * database before closing the screen; modifyRoom also posts RoomUpdatedEvent. Every UI step
 * re-reads getActivity() and skips the work when it returns null.
 */
package com.valrerix.smarthome.presenter.room;

import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.FloorDto;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.model.http.response.IconListResult;
import com.valrerix.smarthome.socket.entity.nano.AddRoomResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyRoomResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.room.RoomAddActivity;

import app.socket.response.ModifyRoomResponseMessage;
import app.socket.response.AddRoomResponseMessage;
import app.socket.request.ModifyRoomMessage;
import app.socket.request.AddRoomMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.model.group.IconItem;
import app.prefs.UserPrefs;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

public class RoomAddPresenter extends AuthBasePresenter<RoomAddActivity> {

    /**
     * Key that loadIcons uses to register its subscription with addDisposable; onComplete and
     * onError remove it again with removeDispose.
     */
    public static final String GET_ICON_TAG = "getIcon";

    public RoomAddPresenter(RoomAddActivity activity) {
        super(activity);
    }

    /**
     * greenDAO's unique() returns null when no row matches uid, family and floor, and throws when
     * more than one row matches.
     */
    @Override
    public SortFloorInfoEntity getFloorInfoFromLocal(long uid, int familyIndex, int floorIndex) {

        return ValreRixAppManager.instance()
                .getDbManager()
                .getSortFloorInfoEntityDao()
                .queryBuilder()
                .where(
                        SortFloorInfoEntityDao.Properties.Uid.eq(uid),
                        SortFloorInfoEntityDao.Properties.FamilyId.eq(familyIndex),
                        SortFloorInfoEntityDao.Properties.FloorId.eq(floorIndex)
                )
                .unique();
    }

    /**
     * 加载默认房间类型
     */
    public void loadDefaultRoomTypes() {
        // Unlike the other loaders, this method has no null check on the activity, so it must only
        // be called while the screen is attached.
        RoomAddActivity roomAddActivity = getActivity();
        String[] defaultNames = {
                "客厅",
                "卧室",
                "主卧",
                "次卧",
                "客房",
                "儿童房",
                "厨房",
                "餐厅",
                "卫生间",
                "书房",
                "阳台",
                "浴室",
                "走廊",
                "玄关",
                "衣帽间",
        };
        // Each of the 15 names becomes a FloorDto with only its name set, and the list keeps the
        // array order.
        List<FloorDto> floorDtos = new ArrayList<>();
        FloorDto floorDto;
        for (int i = 0; i < defaultNames.length; i++) {
            floorDto = new FloorDto();
            floorDto.setName(defaultNames[i]);
            floorDtos.add(floorDto);
        }
        roomAddActivity.updateFloorDtos(floorDtos);
    }


    /**
     * 加载楼层列表
     */
    public void loadFloorList() {
        // The generator runs once on the database scheduler, emits a single list and completes. A
        // null query result is replaced by an empty list, so onNext never receives null.
        Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SortFloorInfoEntity>> emitter) throws Exception {
                Long userId = UserPrefs.getInstance().getUid();
                Integer familyIndex = UserPrefs.getInstance().getFamilyId();
                List<SortFloorInfoEntity> sortRoomInfoEntities = ValreRixAppManager.instance().getDbManager().getSortFloorInfoEntityDao()
                        .queryBuilder()
                        .where(SortFloorInfoEntityDao.Properties.Uid.eq(userId),
                                SortFloorInfoEntityDao.Properties.FamilyId.eq(familyIndex))
                        .orderAsc(SortFloorInfoEntityDao.Properties.SortWeight)
                        .build()
                        .list();
                emitter.onNext(sortRoomInfoEntities != null ? sortRoomInfoEntities : new ArrayList<SortFloorInfoEntity>());
                emitter.onComplete();
            }
        }).subscribeOn(ValreRixAppManager.instance().getDbManager().getDbScheduler())
                .observeOn(ValreRixAppManager.instance().getDbManager().getDbScheduler())
                .flatMap(new io.reactivex.functions.Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SortFloorInfoEntity>> apply(List<SortFloorInfoEntity> sortRoomInfoEntities) throws Exception {

                        return Observable.just(sortRoomInfoEntities);
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortFloorInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final List<SortFloorInfoEntity> sortFloorInfoEntities) {

                        RoomAddActivity addActivity = getActivity();
                        // If the screen has already gone, the loaded list is dropped.
                        if (addActivity != null) {
                            //按楼层序号倒序排列，再把序号为0的楼层放在最前面
                            Collections.sort(sortFloorInfoEntities, new Comparator<SortFloorInfoEntity>() {
                                @Override
                                public int compare(SortFloorInfoEntity o1, SortFloorInfoEntity o2) {
                                    // Example: floor indices 2, 0, 1, -1 sort to 2, 1, 0, -1, and
                                    // the loop below then moves floor 0 to the front, giving 0, 2,
                                    // 1, -1.
                                    return o2.getFloorIndex() - o1.getFloorIndex();
                                }
                            });
                            // Stays a fresh placeholder if no floor has index 0. indexOf then
                            // returns -1 and the list is left in its sorted order.
                            SortFloorInfoEntity outSideFloor = new SortFloorInfoEntity();
                            // After sorting, all index-0 floors sit next to each other, and the
                            // loop keeps the last of them, so only that one moves to the front.
                            for (SortFloorInfoEntity sortFloorInfoEntity : sortFloorInfoEntities) {
                                if (0 == sortFloorInfoEntity.getFloorIndex()) {
                                    outSideFloor = sortFloorInfoEntity;
                                }
                            }
                            int outSideIndex = sortFloorInfoEntities.indexOf(outSideFloor);
                            if (outSideIndex >= 0) {
                                // Removing and then inserting at position 0 keeps the relative
                                // order of all other floors.
                                sortFloorInfoEntities.remove(outSideIndex);
                                sortFloorInfoEntities.add(0, outSideFloor);
                            }
                            addActivity.setFloorList(sortFloorInfoEntities);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both terminal callbacks call procComplete; the error itself is not
                        // shown.
                        RoomAddPresenter.this.procComplete();
                    }

                    @Override
                    public void onComplete() {
                        RoomAddPresenter.this.procComplete();
                    }
                });
    }

    /**
     * 加载图标
     */
    public void loadIcons() {
        final RoomAddActivity activity = getActivity();
        // With no activity there is no helper to ask, so no request is made.
        if (null == activity) return;
        // The three query arguments are fixed. The request runs on a new thread and the result is
        // handled on the main thread.
        activity.getRoomHelper()
                .getIconList("rooms", "zh_CN", "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IconListResult>() {
                    @Override
                    public void onComplete() {
                        // Both terminal paths unregister the tagged disposable and call
                        // procComplete, matching the addDisposable and procStart in onSubscribe.
                        RoomAddPresenter.this.removeDispose(GET_ICON_TAG);
                        procComplete();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        RoomAddPresenter.this.removeDispose(GET_ICON_TAG);
                        procComplete();
                        RoomAddActivity roomAddActivity = getActivity();
                        if (roomAddActivity != null) {
                            // A transport error also shows the load-error state, the same UI as a
                            // non-zero error code.
                            roomAddActivity.showLoadError();
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        RoomAddPresenter.this.addDisposable(GET_ICON_TAG, d);
                        procStart();
                    }

                    @Override
                    public void onNext(@NonNull IconListResult iconListResult) {
                        // A non-zero error code shows the load error and binds no pages;
                        // onComplete still follows and ends the progress.
                        if (iconListResult.getErrorCode() != 0) {
                            RoomAddActivity roomAddActivity = getActivity();
                            if (roomAddActivity != null) {
                                roomAddActivity.showLoadError();
                            }
                            return;
                        }

                        List<List<IconItem>> pageList = new ArrayList<>();
                        List<IconListResult.IconsBean> icons = iconListResult.getIcons();
                        int iconItemCount = icons.size();
                        RoomAddActivity roomAddActivity = getActivity();
                        if (null == roomAddActivity) return;
                        // Page size is the grid's columns times rows, for example 4 × 2 = 8 icons
                        // per page.
                        int itemPerPage = roomAddActivity.getSpanCount() * roomAddActivity.getRowCount();

                        // Ceiling division. Example: 19 icons at 8 per page gives pageCount 2 and
                        // hasMod 1, so there are 3 pages.
                        int pageCount = iconItemCount / itemPerPage;
                        int hasMod = iconItemCount % itemPerPage == 0 ? 0 : 1;
                        int realPageCount = pageCount + hasMod;

                        for (int i = 0; i < realPageCount; i++) {
                            int startIndex = i * itemPerPage;
                            int endIndex = startIndex + itemPerPage;
                            // Clamps the last page: in the 19-icon example page 2 covers indices
                            // 16 to 19 instead of 16 to 24.
                            if (endIndex > icons.size()) {
                                endIndex = icons.size();
                            }
                            List<IconListResult.IconsBean> subList = icons.subList(startIndex, endIndex);
                            List<IconItem> iconItems = new ArrayList<>();

                            for (IconListResult.IconsBean iconsBean : subList) {
                                // Each IconItem pairs the result-wide prefix with one icon bean.
                                iconItems.add(new IconItem(iconListResult.getPrefix(), iconsBean));
                            }
                            pageList.add(iconItems);
                        }

                        // An empty icon list yields zero pages, so an empty page list is bound.
                        roomAddActivity.bindPageGroups(pageList);

                    }
                });
    }

    /**
     * Keeps the added room on its floor where the area screens read it: the 682 notice that also
     * stores the room carries no floor (whichever comes first stores the row, once).
     */
    private static void keepRoomFloor(AddRoomResponse response) {
        // User and family come from the stored preferences, so the row is keyed to whoever is
        // signed in when the response arrives.
        long uid = UserPrefs.getInstance().getUid();
        int familyId = UserPrefs.getInstance().getFamilyId();
        SortRoomInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao();
        // The response's room code is matched against the RoomId column, and limit(1) keeps
        // unique() from failing on duplicates.
        SortRoomInfoEntity room = dao.queryBuilder().where(SortRoomInfoEntityDao.Properties.Uid.eq(uid),
                SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId),
                SortRoomInfoEntityDao.Properties.RoomId.eq(response.getRoomCode())).limit(1).unique();
        // Only a missing row is built from the response, and only then are room type and sort
        // order set; an existing row keeps its own values for both.
        if (room == null) {
            room = new SortRoomInfoEntity(uid, familyId, response.getRoomCode(), response.getName(), Integer.MAX_VALUE);
            room.setRoomType(response.getRoomType());
            room.setSortOrder(response.getSortOrder());
        }
        // The room number is written in both cases, and insertOrReplace either adds the new row or
        // overwrites the existing one.
        room.setRoomNo(response.getRoomNo());
        dao.insertOrReplace(room);
    }

    /**
     * 添加房间
     */
    public void addRoom(int roomType, int roomNo, String roomName, int icon) {
        RoomAddActivity activity = getActivity();
        // Without an attached screen no request is sent.
        if (activity == null) return;
        UserPrefs.getInstance().getUid();
        // The message carries icon, room number, name and type; the reply arrives through the
        // listener below.
        AddRoomMessage addRoomMessage = MessageFactory.buildAddRoom(icon, roomNo, roomName, roomType);
        PendingRequest request = new PendingRequest(addRoomMessage);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<AddRoomResponseMessage>() {
            @Override
            public void onSuccess(AddRoomResponseMessage result) {
                AddRoomResponse response = result.getBody();
                // Runs before the activity check, so the local row is stored even if the screen
                // closed while the request was pending.
                keepRoomFloor(response);

                RoomAddActivity addActivity = getActivity();
                if (addActivity != null) {

                    // The entity handed on carries only code, type, number and name, all taken
                    // from the server reply; user, family and sort fields are left unset.
                    SortRoomInfoEntity entity = new SortRoomInfoEntity();
                    entity.setRoomCode(response.getRoomCode());
                    entity.setRoomType(response.getRoomType());
                    entity.setRoomNo(response.getRoomNo());
                    entity.setName(response.getName());

                    // startRoomPerm is called before finish so the next screen is launched from
                    // this one while it is still alive.
                    addActivity.startRoomPerm(entity);
                    addActivity.finish();
                }
            }

            @Override
            public void onFailure(AddRoomResponseMessage failure) {
                // Failure, error, start and completion are all delegated to the base presenter's
                // shared handlers.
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
     * 修改房间
     */
    public void modifyRoom(SortRoomInfoEntity entity, int roomType, String roomName, int icon) {
        RoomAddActivity activity = getActivity();
        if (activity == null) return;

        // If neither type nor trimmed name changed, the screen closes without a request. The icon
        // is not part of this check, so an edit that changes only the icon sends nothing.
        if (roomType == entity.getRoomType() && roomName.trim().equals(entity.getName())) {
            activity.finish();
            return;
        }

        Log.i("info", "modify room------" + roomName);

        // The name is sent as passed in; trimming is applied only to the comparison above.
        ModifyRoomMessage modifyRoomMessage = MessageFactory.buildModifyRoom(entity.getRoomCode(), roomType, roomName, icon);
        PendingRequest request = new PendingRequest(modifyRoomMessage);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<ModifyRoomResponseMessage>() {
            @Override
            public void onSuccess(ModifyRoomResponseMessage result) {
                ModifyRoomResponse response = result.getBody();

                // These locals shadow the method parameters and take the server's values, so the
                // local database reflects what the server accepted.
                int roomType = response.getRoomType();
                String roomName = response.getName();
                int roomCode = response.getRoomCode();
                int roomNo = response.getRoomNo();

                AbstractDao dao = ValreRixAppManager.instance().getDbManager().getSortRoomInfoEntityDao();

                // The match uses the room code alone, with no user or family filter, so every
                // local row carrying this code is updated.
                List<SortRoomInfoEntity> sortRoomInfoEntities = dao.queryBuilder()
                        .where(SortRoomInfoEntityDao.Properties.RoomCode.eq(roomCode))
                        .list();
                for (SortRoomInfoEntity sortRoomInfoEntity : sortRoomInfoEntities) {
                    sortRoomInfoEntity.setRoomType(roomType);
                    sortRoomInfoEntity.setRoomNo(roomNo);
                    sortRoomInfoEntity.setName(roomName);
                }
                // Writes all matched rows in one transaction; if none matched, nothing is written
                // but the event is still posted.
                dao.updateInTx(sortRoomInfoEntities);
                // RoomManagerPresenter.onRoomUpdatedEvent receives this and marks its list for a
                // ROOM_UPDATED refresh; it is posted even when this screen has already gone.
                EventBus.getDefault().post(new RoomUpdatedEvent());
                RoomAddActivity roomAddActivity = getActivity();
                if (roomAddActivity == null) return;
                roomAddActivity.finish();
            }

            @Override
            public void onFailure(ModifyRoomResponseMessage failure) {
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
}
