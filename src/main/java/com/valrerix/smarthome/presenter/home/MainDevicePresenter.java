/*
 * Builds the device-type tiles for the device page from the local database. loadDeviceTypeList
 * collects the distinct types of the family's visible devices. It adds the camera type when the
 * camera table holds any rows for the user and family, and turns each type into one MainDeviceDto,
 * with the camera count stored in subType. The work runs on the app scheduler, and the fragment
 * then gets the list, the no-device state, or on any error the timeout state.
 */
package com.valrerix.smarthome.presenter.home;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.model.data.DeviceCategory;
import com.valrerix.smarthome.model.dto.MainDeviceDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.home.MainDeviceFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.prefs.UserPrefs;
import app.ui.fragment.presenter.FragmentPresenter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Lists the device types of the current family (one entry a type, in the order the devices
 * are stored) for the device page.
 */
public class MainDevicePresenter extends FragmentPresenter<MainDeviceFragment> {

    public MainDevicePresenter(MainDeviceFragment fragment) {
        super(fragment);
    }

    public void loadDeviceTypeList() {
        Observable.fromCallable(() -> {
            List<MainDeviceDto> result = new ArrayList<>();
            Long uid = UserPrefs.getInstance().getUid();
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            // With no user or family, the empty list leads to the no-device state rather than an
            // error.
            if (uid == null || familyId == null) {
                return result;
            }
            List<DeviceInfoEntity> devices = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.Uid.eq(uid), DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                            DeviceInfoEntityDao.Properties.hidden.eq(0))
                    .list();
            // A LinkedHashSet drops repeats but keeps first-seen order, so device types 3, 5, 3, 7
            // give the tiles 3, 5, 7.
            Set<Integer> types = new LinkedHashSet<>();
            for (DeviceInfoEntity device : devices) {
                types.add(device.getDeviceType());
            }
            // the family's cameras, as the data sync keeps them: the monitor camera type (255)
            long cameras = ValreRixAppManager.instance().getAppComponent().getSelroFenInfoEntityDao().queryBuilder()
                    .where(SelroFenInfoEntityDao.Properties.Uid.eq(uid), SelroFenInfoEntityDao.Properties.FamilyId.eq(familyId))
                    .count();
            // If a visible device already has the camera type, add changes nothing and the camera
            // tile stays at its first-seen position.
            if (cameras > 0) {
                types.add(DeviceCategory.MONITOR_CAMERA);
            }
            for (Integer type : types) {
                MainDeviceDto dto = new MainDeviceDto(type);
                if (type == DeviceCategory.MONITOR_CAMERA) {
                    // Only the camera tile gets subType, and its value comes from the camera
                    // table. For example, 2 camera rows give subType 2.
                    dto.subType = (int) cameras; // the camera tile shows its count
                }
                // The result has one dto for each distinct type, in set order.
                result.add(dto);
            }
            return result;
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MainDeviceDto>>() {
                    @Override
                    public void accept(List<MainDeviceDto> list) {
                        MainDeviceFragment fragment = getFragment();
                        if (fragment == null) {
                            return;
                        }
                        if (list.isEmpty()) {
                            fragment.showNoDevice();
                        } else {
                            fragment.showDevices(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        MainDeviceFragment fragment = getFragment();
                        if (fragment != null) {
                            // Any failure while reading is shown as the timeout state.
                            fragment.showLoadTimeout();
                        }
                    }
                });
    }
}
