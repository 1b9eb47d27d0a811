package com.valrerix.smarthome.component;

import static org.junit.Assert.assertEquals;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.valrerix.smarthome.ui.device.DeviceScreensTest;
import com.valrerix.smarthome.ui.device.OffOnLightActivity;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;

import app.db.schema.DaoSession;
import app.prefs.UserPrefs;

/** The refreshes that the socket's login asks for keep the family's home in the local database. */
@RunWith(RobolectricTestRunner.class)
public class SyncAfterLoginTest {

    @Rule
    public CloudSession session = new CloudSession(true);

    @Test
    public void afterTheSocketLoginTheDatabaseHoldsTheFamilysRoomsAndDevices() {
        DaoSession db = ValreRixAppManager.instance().getDaoSession();
        long uid = UserPrefs.getInstance().getUid();
        int familyId = UserPrefs.getInstance().getFamilyId();
        CloudSession.await(() -> rooms(db, uid, familyId).size() == 2 && devices(db, uid, familyId).size() == 4); // two switches, two converters

        List<SortRoomInfoEntity> rooms = rooms(db, uid, familyId);
        assertEquals("Living room", rooms.get(0).getName());
        assertEquals("Bedroom", rooms.get(1).getName());
        DeviceInfoEntity lamp = db.getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.Name.eq("Bedside lamp")).unique();
        assertEquals(rooms.get(1).getRoomCode(), lamp.getRoomId());
        assertEquals(session.cloud.getState().family(familyId).switches.get(1).deviceId, lamp.getDeviceId());
    }

    @After
    public void closeScreens() {
        DeviceScreensTest.closeAll();
    }

    /** A device of the home as the sync left it in the store. */
    private static DeviceInfoEntity synced(String name) {
        DaoSession db = ValreRixAppManager.instance().getDaoSession();
        DeviceInfoEntity[] found = new DeviceInfoEntity[1];
        CloudSession.await(() -> { // a refresh may be replacing the rows just now
            db.clear();
            found[0] = db.getDeviceInfoEntityDao().queryBuilder().where(DeviceInfoEntityDao.Properties.Name.eq(name)).unique();
            return found[0] != null && devices(db, UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId()).size() == 4;
        });
        return found[0];
    }

    @Test
    public void aSyncedLightsMoreScreenOpensOnItsRecord() {
        DeviceMoreActivity more = DeviceScreensTest.open(DeviceMoreActivity.class, c -> OffOnLightActivity.start(c, synced("Ceiling light")));
        DeviceScreensTest.assertShows(more, "Ceiling light");
    }

    @Test
    public void aDeviceDeletedFromItsMoreScreenLeavesTheDeviceListAndStaysDeletedAfterTheNextSync() {
        DeviceInfoEntity light = synced("Ceiling light");
        DeviceMoreActivity more = DeviceScreensTest.open(DeviceMoreActivity.class, c -> OffOnLightActivity.start(c, light));
        more.findViewById(com.valrerix.smarthome.R.id.more_btn).performClick();
        more.confirmDialog.getOkTv().performClick();
        CloudSession.await(more::isFinishing);
        // The deleted notice (1043) takes it out of the store the device list reads, before any new sync.
        com.valrerix.smarthome.ui.device.DeviceManagerActivity list = DeviceScreensTest.open(com.valrerix.smarthome.ui.device.DeviceManagerActivity.class,
                com.valrerix.smarthome.ui.device.DeviceManagerActivity::start);
        CloudSession.await(() -> list.listView.getAdapter().getItemCount() == 3); // the other switch and the two converters

        CloudSession.resync();
        DaoSession db = ValreRixAppManager.instance().getDaoSession();
        List<DeviceInfoEntity> left = devices(db, UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId());
        assertEquals(3, left.size()); // the other switch and the two converters
        assertEquals("Bedside lamp", left.get(0).getName());
        assertEquals(1, db.getDeviceEntityDao().count());
    }

    private static List<SortRoomInfoEntity> rooms(DaoSession db, long uid, int familyId) {
        return db.getSortRoomInfoEntityDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.Uid.eq(uid), SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId))
                .orderAsc(SortRoomInfoEntityDao.Properties.Position).list();
    }

    private static List<DeviceInfoEntity> devices(DaoSession db, long uid, int familyId) {
        return db.getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.Uid.eq(uid), DeviceInfoEntityDao.Properties.FamilyId.eq(familyId)).list();
    }
}
