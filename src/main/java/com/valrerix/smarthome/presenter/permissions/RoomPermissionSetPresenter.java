/*
 * Loads the current user's floors and rooms for a room permission screen and sends a family role
 * change to the server. loadSortedFloors queries floors on the database scheduler, reorders them
 * there, and hands them to the activity on the main thread. Only then does it start loadRooms, so
 * rooms arrive after floors. Both queries are scoped by the uid and family id in UserPrefs, and
 * each delivery is skipped when getActivity returns null. modifyFamilyRole closes the activity
 * once the server reports success.
 */
package com.valrerix.smarthome.presenter.permissions;

import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyRoleResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.permissions.RoomPermissionSetActivity;

import app.prefs.UserPrefs;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.ModifyFamilyRoleMessage;
import app.socket.response.ModifyFamilyRoleResponseMessage;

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

public class RoomPermissionSetPresenter extends AuthBasePresenter<RoomPermissionSetActivity> {
    public RoomPermissionSetPresenter(RoomPermissionSetActivity instance) {
        super(instance);
    }

    /**
     * 获得楼层数据
     */
    public void loadSortedFloors() {
        // generate runs this generator once and completes, so each call performs a single query.
        // Floors are read by SortIndex descending, and a null result becomes an empty list.
        Observable.generate(new Consumer<Emitter<List<SortFloorInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SortFloorInfoEntity>> emitter) throws Exception {
                Long pUId = UserPrefs.getInstance().getUid();
                Integer pFamilyId = UserPrefs.getInstance().getFamilyId();
                SortFloorInfoEntityDao sortFloorInfoEntityDao = ValreRixAppManager.instance().getAppComponent().getSortFloorInfoEntityDao();
                List<SortFloorInfoEntity> resultList = sortFloorInfoEntityDao
                        .queryBuilder()
                        .where(
                                SortFloorInfoEntityDao.Properties.Uid.eq(pUId),
                                SortFloorInfoEntityDao.Properties.FamilyId.eq(pFamilyId)
                        )
                        .orderDesc(SortFloorInfoEntityDao.Properties.SortIndex)
                        .build()
                        .list();
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }
                emitter.onNext(resultList);
                emitter.onComplete();
            }
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .flatMap(new Function<List<SortFloorInfoEntity>, ObservableSource<List<SortFloorInfoEntity>>>() {
                    @Override
                    public ObservableSource<List<SortFloorInfoEntity>> apply(List<SortFloorInfoEntity> sortFloorInfoEntities) throws Exception {
                        // Runs on the database scheduler and re-sorts by getSortOrder ascending
                        // with an explicit three-way comparison. Collections.sort is stable, so
                        // floors with equal sort order keep the SortIndex-descending order from
                        // the query. Example: sort orders 2, 0, 2 with SortIndex 5, 3, 1 become
                        // order 0 (SortIndex 3), then 2 (SortIndex 5), then 2 (SortIndex 1).
                        Collections.sort(sortFloorInfoEntities, new Comparator<SortFloorInfoEntity>() {
                            @Override
                            public int compare(SortFloorInfoEntity pSortFloorInfoEntity, SortFloorInfoEntity t1) {
                                if (pSortFloorInfoEntity.getSortOrder() == t1.getSortOrder()) {
                                    return 0;
                                } else if (pSortFloorInfoEntity.getSortOrder() < t1.getSortOrder()) {
                                    return -1;
                                } else if (pSortFloorInfoEntity.getSortOrder() > t1.getSortOrder()) {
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
                    public void onSubscribe(Disposable pDisposable) {

                    }

                    @Override
                    public void onNext(List<SortFloorInfoEntity> pSortFloorInfoEntities) {
                        RoomPermissionSetActivity rInstance = getActivity();
                        if (rInstance == null) return;
                        // Rooms load only after the floors have been passed to the activity; if
                        // the activity is gone, loadRooms is never started.
                        rInstance.loadFloors(pSortFloorInfoEntities);
                        loadRooms();
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        // An error only ends progress. The activity keeps whatever floors it had,
                        // and rooms are not loaded because onNext never ran.
                        procComplete();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * 获得房间数据
     */
    public void loadRooms() {
        // Uses the same single-shot pattern as loadSortedFloors, but rooms are ordered by
        // SortIndex ascending and not re-sorted; the flatMap passes the list through unchanged.
        Observable.generate(new Consumer<Emitter<List<SortRoomInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<SortRoomInfoEntity>> emitter) throws Exception {
                Long pUId = UserPrefs.getInstance().getUid();  //查询当前对应用户id
                Integer pFamilyId = UserPrefs.getInstance().getFamilyId();   //查询当前登录家庭ID

                SortRoomInfoEntityDao roomInfoDao = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao();

                List<SortRoomInfoEntity> resultList = roomInfoDao
                        .queryBuilder()
                        .where(
                                SortRoomInfoEntityDao.Properties.Uid.eq(pUId),
                                SortRoomInfoEntityDao.Properties.FamilyId.eq(pFamilyId)
                        )
                        .orderAsc(SortRoomInfoEntityDao.Properties.SortIndex)
                        .build()
                        .list();
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }
                emitter.onNext(resultList);
                emitter.onComplete();
            }
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .flatMap(new Function<List<SortRoomInfoEntity>, ObservableSource<List<SortRoomInfoEntity>>>() {

                    @Override
                    public ObservableSource<List<SortRoomInfoEntity>> apply(List<SortRoomInfoEntity> sortRoomInfoEntities) throws Exception {
                        return Observable.just(sortRoomInfoEntities);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortRoomInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable pDisposable) {

                    }

                    @Override
                    public void onNext(List<SortRoomInfoEntity> pSortRoomInfoEntities) {
                        RoomPermissionSetActivity rInstance = getActivity();
                        if (rInstance == null) return;
                        // The list arrives on the main thread; it is dropped when getActivity
                        // returns null.
                        rInstance.loadRooms(pSortRoomInfoEntities);
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        // A failed room query only ends progress; any floors already shown remain.
                        procComplete();
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * Uses the same request flow as the device permission presenter. The role info and type go
     * into a ModifyFamilyRoleRequest, MessageFactory builds the socket message, and
     * SmartHomeSocketManager sends it as a PendingRequest. The call returns immediately and the
     * listener reports the outcome.
     */
    public void modifyFamilyRole(FamilyRoleInfo pFamilyRoleInfo,int pRoleType) {
        ModifyFamilyRoleRequest _request = new ModifyFamilyRoleRequest();
        _request.roleInfo = pFamilyRoleInfo;
        _request.setRoleType(pRoleType);
        ModifyFamilyRoleMessage _msg = MessageFactory.buildModifyFamilyRole(_request);
        PendingRequest _app_pending_request = new PendingRequest(_msg);
        SmartHomeSocketManager
                .getInstance()
                .sendRequest(_app_pending_request, new OnResponseListener<ModifyFamilyRoleResponseMessage>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ModifyFamilyRoleResponseMessage pModifyFamilyRoleResponseMessage) {
                        Log.i("info", "modifyFamilyRole success-----");
                        RoomPermissionSetActivity activity = getActivity();
                        ModifyFamilyRoleResponse response = pModifyFamilyRoleResponseMessage.getResponse();
                        // On success the screen closes, if getActivity still returns it.
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // On failure the error goes to procError and the screen stays open.
                        procError(e);
                        Log.i("info", "modifyFamilyRole onError-----");
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
}
