/*
 * Room page presenter, subscribed to EventBus from construction until checkAttached. It records
 * scene and room-environment changes through the inherited addRegistration. loadLocalRoomList
 * reads the family's rooms sorted by Position on the app scheduler and shows them on the main
 * thread. A missing user or family gives an empty list, and a failed read shows the timeout state.
 */
package com.valrerix.smarthome.presenter.home;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.CategoryRoomDto;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.ui.home.MainRoomFragment;

import java.util.ArrayList;
import java.util.List;

import app.core.notify.ProtocolCodes;
import app.event.RoomEnvChangedEvent;
import app.event.SceneInfoChangedEvent;
import app.prefs.UserPrefs;
import app.ui.fragment.presenter.FragmentPresenter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Loads the current family's rooms, in their stored order, from the local database for the
 * room page, and registers the scene and room-environment changes on it for its next check.
 */
public class MainRoomPresenter extends FragmentPresenter<MainRoomFragment> {

    public MainRoomPresenter(MainRoomFragment fragment) {
        super(fragment);
        // Events arrive from the moment the presenter is built; the unregister in checkAttached is
        // the only place they stop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void checkAttached() {
        // Events stop before the base class's check runs.
        EventBus.getDefault().unregister(this);
        super.checkAttached();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneInfoChangedEvent(SceneInfoChangedEvent e) {
        // Scene changes are recorded under CODE_101 with the event's notification.
        addRegistration(ProtocolCodes.CODE_101, e.notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomEnvChangedEvent(RoomEnvChangedEvent e) {
        // Room environment changes are recorded under CODE_57 with the event's notification.
        addRegistration(ProtocolCodes.CODE_57, e.notification);
    }

    public void loadLocalRoomList() {
        Observable.fromCallable(() -> {
            List<CategoryRoomDto> result = new ArrayList<>();
            Long uid = UserPrefs.getInstance().getUid();
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            // With no user or family, showRoomList receives an empty list rather than an error.
            if (uid == null || familyId == null) {
                return result;
            }
            List<SortRoomInfoEntity> rooms = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder()
                    .where(SortRoomInfoEntityDao.Properties.Uid.eq(uid), SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId))
                    .orderAsc(SortRoomInfoEntityDao.Properties.Position).list();
            // src is used only to call copyOf for each room; the output keeps the query's Position
            // order.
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
                        MainRoomFragment fragment = getFragment();
                        if (fragment != null) {
                            fragment.showRoomList(rooms);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        MainRoomFragment fragment = getFragment();
                        if (fragment != null) {
                            // Any failure while reading the rooms is shown as the timeout state.
                            fragment.showTimeout();
                        }
                    }
                });
    }
}
