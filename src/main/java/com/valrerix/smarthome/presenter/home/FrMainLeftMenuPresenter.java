/*
 * Feeds the left menu fragment with the user and three counts. loadUserInfo reads the third-party
 * user from preferences on the calling thread. loadUserEntity and the three count methods run
 * their greenDAO query on the app scheduler and deliver on the main thread, the counts through the
 * shared count helper. Each delivery fetches the fragment again and skips it when it is null, and
 * the error handlers do nothing, so on failure the menu keeps what it already shows.
 */
package com.valrerix.smarthome.presenter.home;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.TDUserDto;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.ui.home.MainLeftMenuFragment;

import java.util.concurrent.Callable;

import app.prefs.UserPrefs;
import app.ui.fragment.presenter.FragmentPresenter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * The left menu: the user's name and picture, and how many devices, rooms and scenes the
 * current family has (counted in the local database).
 */
public class FrMainLeftMenuPresenter extends FragmentPresenter<MainLeftMenuFragment> {

    public FrMainLeftMenuPresenter(MainLeftMenuFragment fragment) {
        super(fragment);
    }

    /**
     * The third-party user kept in the preferences.
     */
    public void loadUserInfo() {
        // Runs synchronously. Nothing is shown unless both the fragment and the stored user exist.
        MainLeftMenuFragment fragment = getFragment();
        TDUserDto userDto = UserPrefs.getInstance().getTdUser();
        if (fragment == null || userDto == null) {
            return;
        }
        // The name goes in first, then the picture is loaded from the same dto.
        fragment.showUserDto(userDto);
        fragment.loadAvatar(userDto);
    }

    /**
     * The logged-in user as stored in the local database.
     */
    public void loadUserEntity() {
        Observable.fromCallable(new Callable<UserEntity>() {
            @Override
            public UserEntity call() {
                // Loads by primary key with the stored uid. A missing row returns null, which
                // RxJava 2's fromCallable turns into an error that ends in the empty handler
                // below.
                return ValreRixAppManager.instance().getAppComponent().getUserEntityDao().load(UserPrefs.getInstance().getUid());
            }
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserEntity>() {
                    @Override
                    public void accept(UserEntity userEntity) {
                        MainLeftMenuFragment fragment = getFragment();
                        if (fragment != null) {
                            fragment.showUserEntity(userEntity);
                            // Both getAvatar and getWxAvatar are passed on; the fragment decides
                            // between them.
                            fragment.loadUserIcon(userEntity.getAvatar(), userEntity.getWxAvatar());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // no stored user yet: the menu keeps its defaults
                    }
                });
    }

    /**
     * Counts devices of the current user and family with hidden equal to 0, so hidden devices are
     * left out of the menu total.
     */
    public void loadDeviceCount() {
        count(new Callable<Long>() {
            @Override
            public Long call() {
                // The uid and family id are read inside call, so they are taken on the scheduler
                // thread when the query runs.
                return ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
                                DeviceInfoEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId()),
                                DeviceInfoEntityDao.Properties.hidden.eq(0)).count();
            }
        }, new Consumer<Long>() {
            @Override
            public void accept(Long total) {
                MainLeftMenuFragment fragment = getFragment();
                if (fragment != null) {
                    fragment.setDeviceCount(total);
                }
            }
        });
    }

    /**
     * Counts the room rows of the current user and family; unlike the device count, no hidden
     * filter applies.
     */
    public void loadRoomCount() {
        count(new Callable<Long>() {
            @Override
            public Long call() {
                return ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder()
                        .where(SortRoomInfoEntityDao.Properties.Uid.eq(UserPrefs.getInstance().getUid()),
                                SortRoomInfoEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId())).count();
            }
        }, new Consumer<Long>() {
            @Override
            public void accept(Long total) {
                MainLeftMenuFragment fragment = getFragment();
                if (fragment != null) {
                    fragment.setRoomCount(total);
                }
            }
        });
    }

    /**
     * Counts the stored scenes of the current user and family.
     */
    public void loadSceneCount() {
        count(new Callable<Long>() {
            @Override
            public Long call() {
                return ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                        .where(SceneInfoEntityDao.Properties.uid.eq(UserPrefs.getInstance().getUid()),
                                SceneInfoEntityDao.Properties.familyId.eq(UserPrefs.getInstance().getFamilyId())).count();
            }
        }, new Consumer<Long>() {
            @Override
            public void accept(Long total) {
                MainLeftMenuFragment fragment = getFragment();
                if (fragment != null) {
                    fragment.setSceneCount(total);
                }
            }
        });
    }

    /**
     * Shared runner for the three counts: query on the app scheduler, show on the main thread,
     * ignore errors. Each call is a separate subscription, so when several counts are requested
     * together they may arrive in any order.
     */
    private void count(Callable<Long> query, Consumer<Long> show) {
        Observable.fromCallable(query)
                .subscribeOn(ValreRixAppManager.instance().getAppComponent().getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // counts stay as shown
                    }
                });
    }
}
