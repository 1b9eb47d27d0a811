/*
 * Floor page presenter, subscribed to EventBus from construction until checkAttached. loadFloors
 * reads the floors sorted by Position on the app scheduler and hands them to setFloors on the main
 * thread. Only then does it start loadLocalRoomList, so on this path the rooms arrive after the
 * floors. Each change event is passed to addRegistration with a protocol code and its payload,
 * while a room update calls addRegistrationById on the fragment with CODE_53 alone. A failed read
 * asks the fragment to scheduleCheck instead of showing an error.
 */
package com.valrerix.smarthome.presenter.home;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.CategoryRoomDto;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.home.MainFloorFragment;

import java.util.ArrayList;
import java.util.List;

import app.core.notify.ProtocolCodes;
import app.event.FloorInfoChangedEvent;
import app.event.IntCodeEvent;
import app.event.RoomEnvChangedEvent;
import app.event.SceneInfoChangedEvent;
import app.event.SortFloorInfoHolder;
import app.prefs.UserPrefs;
import app.ui.fragment.presenter.FragmentPresenter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Loads the current family's floors and rooms from the local database for the floor page:
 * floors first (setFloors), then the rooms grouped under them (setRooms). Floor, room, scene and
 * room-environment changes are registered on the page for its next check.
 */
public class MainFloorPresenter extends FragmentPresenter<MainFloorFragment> {

    public MainFloorPresenter(MainFloorFragment fragment) {
        super(fragment);
        // Registering here means every instance receives the @Subscribe methods below as soon as
        // it is built; checkAttached is where that stops.
        EventBus.getDefault().register(this);
    }

    @Override
    public void checkAttached() {
        // Events stop reaching this presenter before the base class's check runs.
        EventBus.getDefault().unregister(this);
        super.checkAttached();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloorInfoChangedEvent(FloorInfoChangedEvent e) {
        // Floor changes are recorded under CODE_68 with the event's notification. addRegistration
        // is inherited from FragmentPresenter.
        addRegistration(ProtocolCodes.CODE_68, e.notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloorDeletedEvent(IntCodeEvent e) {
        // Every IntCodeEvent posted on the bus lands here, and its code is recorded under CODE_65.
        addRegistration(ProtocolCodes.CODE_65, e.code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloorAddedEvent(SortFloorInfoHolder holder) {
        // A newly added floor's info is recorded under CODE_64.
        addRegistration(ProtocolCodes.CODE_64, holder.info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneInfoChangedEvent(SceneInfoChangedEvent e) {
        // Scene changes are recorded under CODE_101 with the notification.
        addRegistration(ProtocolCodes.CODE_101, e.notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomEnvChangedEvent(RoomEnvChangedEvent e) {
        // Room environment changes are recorded under CODE_57 with the notification.
        addRegistration(ProtocolCodes.CODE_57, e.notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(RoomUpdatedEvent e) {
        MainFloorFragment fragment = getFragment();
        if (fragment != null) {
            // Nothing from the event is used; only the code is registered, directly on the
            // fragment.
            fragment.addRegistrationById(ProtocolCodes.CODE_53);
        }
    }

    public void loadFloors() {
        Observable.fromCallable(() -> {
            Long uid = UserPrefs.getInstance().getUid();
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            // With no user or family, the empty list still goes to setFloors and still starts the
            // room load.
            if (uid == null || familyId == null) {
                return new ArrayList<SortFloorInfoEntity>();
            }
            return ValreRixAppManager.instance().getAppComponent().getSortFloorInfoEntityDao().queryBuilder()
                    .where(SortFloorInfoEntityDao.Properties.Uid.eq(uid), SortFloorInfoEntityDao.Properties.FamilyId.eq(familyId))
                    .orderAsc(SortFloorInfoEntityDao.Properties.Position).list();
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SortFloorInfoEntity>>() {
                    @Override
                    public void accept(List<SortFloorInfoEntity> floors) {
                        MainFloorFragment fragment = getFragment();
                        if (fragment == null) {
                            return;
                        }
                        fragment.setFloors(floors);
                        // Started from here, the rooms are read only after setFloors has run, so
                        // the floors are in place before setRooms is called.
                        loadLocalRoomList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        MainFloorFragment fragment = getFragment();
                        if (fragment != null) {
                            // A failed read shows nothing new; the fragment schedules another
                            // check instead.
                            fragment.scheduleCheck();
                        }
                    }
                });
    }

    public void loadLocalRoomList() {
        Observable.fromCallable(() -> {
            List<CategoryRoomDto> result = new ArrayList<>();
            Long uid = UserPrefs.getInstance().getUid();
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            // A missing user or family gives setRooms an empty list.
            if (uid == null || familyId == null) {
                return result;
            }
            List<SortRoomInfoEntity> rooms = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder()
                    .where(SortRoomInfoEntityDao.Properties.Uid.eq(uid), SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId))
                    .orderAsc(SortRoomInfoEntityDao.Properties.Position).list();
            // src is used only to call copyOf for each room, and the result keeps the Position
            // order of the query.
            CategoryRoomDto src = new CategoryRoomDto();
            for (SortRoomInfoEntity room : rooms) {
                result.add(src.copyOf(room));
            }
            return result;
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CategoryRoomDto>>() {
                    @Override
                    public void accept(List<CategoryRoomDto> rooms) {
                        MainFloorFragment fragment = getFragment();
                        if (fragment != null) {
                            fragment.setRooms(rooms);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        MainFloorFragment fragment = getFragment();
                        if (fragment != null) {
                            // As with floors, a failed room read falls back to another scheduled
                            // check.
                            fragment.scheduleCheck();
                        }
                    }
                });
    }
}
