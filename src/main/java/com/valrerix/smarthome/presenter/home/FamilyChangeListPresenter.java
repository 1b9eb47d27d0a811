/*
 * Drives the family switch list fragment in two steps. requestFamilyList asks the app-wide
 * presenter to fetch the families and maps start, failure and each kind of error to a fragment
 * state. On success it calls loadFamilyList, which reads the user's families from the local table
 * on the app scheduler and shows them with the current family moved to the front. The fragment is
 * held weakly, and each callback goes through getFragment, so a fragment that is collected or
 * detached receives no calls.
 */
package com.valrerix.smarthome.presenter.home;

import android.accounts.NetworkErrorException;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.model.dto.FamilyInfoDto;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.ui.home.FamilyChangeListFragment;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import app.prefs.UserPrefs;
import app.socket.response.GetFamiliesResponseMessage;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Family switch list: asks the cloud for the user's families, then shows them from the local
 * database with the selected family first.
 */
public class FamilyChangeListPresenter {

    /**
     * Held weakly so this presenter does not keep a closed fragment in memory.
     */
    public WeakReference<FamilyChangeListFragment> fragmentRef;

    public FamilyChangeListPresenter(FamilyChangeListFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    public FamilyChangeListFragment getFragment() {
        FamilyChangeListFragment fragment = fragmentRef.get();
        // A fragment that exists but is no longer added is treated the same as one that has been
        // collected.
        if (fragment == null || !fragment.isAdded()) {
            return null;
        }
        return fragment;
    }

    public void requestFamilyList() {
        ValreRixAppManager.instance().getPresenter().requestFamilies(new OnResponseListener<GetFamiliesResponseMessage>() {
            @Override
            public boolean isNotify() {
                return false;
            }

            @Override
            public void onStart() {
                FamilyChangeListFragment fragment = getFragment();
                if (fragment != null) {
                    fragment.showLoadingState();
                }
            }

            @Override
            public void onSuccess(GetFamiliesResponseMessage message) {
                // The list is read from the local table, not from the message, so what is shown is
                // whatever the database holds once the request succeeds.
                loadFamilyList();
            }

            @Override
            public void onFailure(GetFamiliesResponseMessage message) {
                FamilyChangeListFragment fragment = getFragment();
                if (fragment != null) {
                    fragment.showLoadFailureState();
                }
            }

            @Override
            public void onError(Exception error) {
                FamilyChangeListFragment fragment = getFragment();
                if (fragment == null) {
                    return;
                }
                // NetworkErrorException and TimeoutException each get their own state; any other
                // exception shows the generic failure state.
                if (error instanceof NetworkErrorException) {
                    fragment.showNetworkErrorState();
                } else if (error instanceof TimeoutException) {
                    fragment.showTimeoutState();
                } else {
                    fragment.showLoadFailureState();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void loadFamilyList() {
        Observable.fromCallable(() -> {
            // Families are selected by user id alone; the family id only decides which entry is
            // marked selected.
            Long uid = UserPrefs.getInstance().getUid();
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            List<FamilyInfoEntity> families = ValreRixAppManager.instance().getAppComponent().getFamilyInfoEntityDao()
                    .queryBuilder().where(FamilyInfoEntityDao.Properties.uid.eq(uid)).list();
            List<FamilyInfoDto> list = new ArrayList<>();
            // The same dto is used for every row; each entry is whatever withFamilyInfo returns
            // for that row.
            FamilyInfoDto dto = new FamilyInfoDto();
            for (FamilyInfoEntity info : families) {
                FamilyInfoDto infoDto = dto.withFamilyInfo(info);
                // A null family id marks no entry as selected.
                infoDto.selected = familyId != null && familyId == infoDto.familyInfo.getFamilyCode();
                if (infoDto.selected) {
                    // The selected family goes to index 0 and the others keep query order. For
                    // rows A, B (current) and C, the list becomes B, A, C.
                    list.add(0, infoDto);
                } else {
                    list.add(infoDto);
                }
            }
            return list;
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FamilyInfoDto>>() {
                    @Override
                    public void accept(List<FamilyInfoDto> list) {
                        FamilyChangeListFragment fragment = getFragment();
                        if (fragment == null) {
                            return;
                        }
                        // No stored families shows the empty state instead of an empty list.
                        if (list.isEmpty()) {
                            fragment.showEmptyState();
                        } else {
                            fragment.setFamilyList(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        FamilyChangeListFragment fragment = getFragment();
                        if (fragment != null) {
                            fragment.showLoadFailureState();
                        }
                    }
                });
    }

    /**
     * Checks isRegistered first, so it can be called whether or not this object was ever
     * registered.
     */
    public void unregisterEvents() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
