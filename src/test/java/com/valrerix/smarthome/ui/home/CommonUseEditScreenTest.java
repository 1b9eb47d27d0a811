package com.valrerix.smarthome.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo;
import com.valrerix.smarthome.testing.CloudSession;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import app.prefs.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class CommonUseEditScreenTest {

    @Rule
    public CloudSession session = new CloudSession(true);

    private ActivityController<CommonUseEditActivity> opened;

    /** Later tests' connection events would reach a screen left open. */
    @After
    public void closeScreen() {
        opened.pause().stop().destroy();
    }

    /** Opens the edit screen of tag 5, which the family holds in the cloud and the tag sync keeps. */
    private CommonUseEditActivity openTagFive() {
        HomeExtraScreensTest.cloudTag(session, "Favourites", 5);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUseEditActivity.start(from, 5);
        Intent intent = shadowOf(from).getNextStartedActivity();
        opened = Robolectric.buildActivity(CommonUseEditActivity.class, intent).setup();
        return opened.get();
    }

    @Test
    public void removingAPickDropsItInTheCloudAndUnderTheTag() {
        // A light of the home picked under tag 5 (created at 5) and kept by the cloud, as the app's sync of the picks stores it.
        DeviceInfoEntity light = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().loadAll().get(0);
        UserDeviceCfgInfo pick = new UserDeviceCfgInfo().setTagCreateTime(5).setFamilyId(light.familyId).setDeviceType(1).setDeviceId(light.deviceId).setSubId(light.subId);
        pick.deviceCode = 1;
        session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).commonUse.add(pick);
        boolean[] synced = {false};
        ValreRixAppManager.instance().getPresenter().updateRoomScenes(UserPrefs.getInstance().getUid(), new com.valrerix.smarthome.contract.OnResponseListener() {
            @Override
            public void onComplete() {
                synced[0] = true;
            }
        });
        org.greenrobot.greendao.AbstractDao<?, ?> kept = ValreRixAppManager.instance().getDaoSession().getTagDeviceInfoEntityDao();
        CloudSession.await(() -> synced[0] && kept.count() == 1);
        CommonUseEditActivity screen = openTagFive();
        CloudSession.await(() -> screen.devices.size() == 1);

        com.valrerix.smarthome.ui.scenes.Screens.tap(screen.selectAllTv);
        com.valrerix.smarthome.ui.scenes.Screens.tap(screen.deleteTv);
        com.valrerix.smarthome.ui.scenes.Screens.tap(screen.confirmDialog.getOkTv());
        CloudSession.await(() -> screen.devices.isEmpty());
        assertEquals(0, kept.count());
        assertEquals(0, session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).commonUse.size());
    }

    @Test
    public void confirmingTheSortSendsTheOrderToTheCloud() {
        CommonUseEditActivity screen = openTagFive();
        // The stand-in keeps no order of a tag's picks (kind 4) and refuses it (10001): its answer shown means the order went out.
        CloudSession.awaitToast("访问出错，请重试(10001)", () -> com.valrerix.smarthome.ui.scenes.Screens.tap(screen.sureIv));
    }
}
