/*
 * Backs the common-use edit screen of one tag. refreshCommonUseDevices reads the tag's rows for
 * the current family on the work scheduler, turns each row into a stored device and hands the list
 * to the activity on the main thread. saveCommonUseDevices sends one multi-delete request over the
 * socket. Only after the server answers with success does it delete the same rows from the local
 * table and reload through refreshCommonUseDevices, using the activity's tagId. setFamilyTypeSort
 * passes a new order to the app-wide presenter and handles only its failure.
 */
package com.valrerix.smarthome.presenter.home;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.TagDeviceInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.TagDeviceInfoEntity;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.home.CommonUseEditActivity;

import java.util.ArrayList;
import java.util.List;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import app.prefs.UserPrefs;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Presenter of one tag's common-use edit screen: lists the tag's devices from the local tables,
 * removes chosen rows on the server and locally, and sends the new order.
 */
public class CommonUseEditPresenter extends AuthBasePresenter<CommonUseEditActivity> {

    public CommonUseEditPresenter(CommonUseEditActivity activity) {
        super(activity);
    }

    /** The devices kept under the tag in the current family (a row's channel and scene are the device and its channel). */
    public void refreshCommonUseDevices(final long tagId) {
        // The database reads run inside fromCallable so they happen on the work scheduler. The
        // result comes back on the main thread, where the activity's views may be touched.
        Observable.fromCallable(() -> {
            List<DeviceInfoDto> result = new ArrayList<>();
            // The family id is read once, so the tag query and every device lookup in this run use
            // the same value.
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            List<TagDeviceInfoEntity> rows = ValreRixAppManager.instance().getDaoSession().getTagDeviceInfoEntityDao().queryBuilder()
                    .where(TagDeviceInfoEntityDao.Properties.tag.eq(tagId), TagDeviceInfoEntityDao.Properties.familyId.eq(familyId)).list();
            for (TagDeviceInfoEntity row : rows) {
                // A row points at a device by channel (matched against DeviceId) and sceneId
                // (matched against SubId). limit(1).unique() gives at most one device, or null.
                DeviceInfoEntity device = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                        .where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId), DeviceInfoEntityDao.Properties.DeviceId.eq(row.channel),
                                DeviceInfoEntityDao.Properties.SubId.eq(row.sceneId)).limit(1).unique();
                // A row whose device is no longer stored is dropped, so the result can be shorter
                // than rows.
                if (device != null) {
                    DeviceInfoDto dto = new DeviceInfoDto(device);
                    dto.category = row.status; // the kind it was picked as, which removal matches on
                    result.add(dto);
                }
            }
            return result;
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getWorkScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(devices -> {
                    // Once the screen has gone, getActivity() returns null and the loaded list is
                    // thrown away.
                    CommonUseEditActivity activity = getActivity();
                    if (activity != null) {
                        activity.updateDevices(devices);
                    }
                }, Throwable::printStackTrace);
    }

    /** Removes the rows on the server; on success locally too, and the list is read again. */
    public void saveCommonUseDevices(int mode, final List<TagDeviceInfoEntity> rows) {
        // All chosen rows go in one request. If the server reports failure, the local deleteInTx
        // below never runs and the local table keeps the rows.
        PendingRequest request = new PendingRequest(MessageFactory.buildDeleteUserDeviceCfgMultiple(rows));
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener() {
            @Override
            public void onSuccess(com.valrerix.smarthome.socket.message.Message result) {
                // Removes exactly the rows passed in, in one transaction, before the list is read
                // again.
                ValreRixAppManager.instance().getDaoSession().getTagDeviceInfoEntityDao().deleteInTx(rows);
                CommonUseEditActivity activity = getActivity();
                if (activity != null) {
                    // The reload uses the activity's own tagId, not a tag taken from the deleted
                    // rows.
                    refreshCommonUseDevices(activity.tagId);
                }
            }

            @Override
            public void onFailure(com.valrerix.smarthome.socket.message.Message result) {
                // procFailure comes from AuthBasePresenter and handles the failed response.
                procFailure(result);
            }
        });
    }

    /**
     * Only a failure comes back here; on success this presenter does nothing further.
     */
    public void setFamilyTypeSort(String[] orders, int index, int mode) {
        ValreRixAppManager.instance().getPresenter().setFamilyTypeSort(orders, index, mode, new OnResponseListener() {
            @Override
            public void onFailure(com.valrerix.smarthome.socket.message.Message result) {
                procFailure(result);
            }
        });
    }
}
