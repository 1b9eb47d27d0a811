/*
 * Runs after a CloudSession login and checks what the login's refreshes leave in the local
 * greenDAO store, where the family has two rooms and five devices. UI tests then switch a light,
 * rename it, move it to another room, delete it and use its settings switch, and check the result
 * in the cloud's recorded state (session.cloud.getState()) and in the store after
 * CloudSession.resync. The helpers rooms and devices filter rows by the current uid and family id,
 * and synced waits until the store has settled before returning a device. Screens opened through
 * DeviceScreensTest are closed after each test.
 */
package com.valrerix.smarthome.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import com.valrerix.smarthome.ui.device.add.DeviceMultiSettingActivity;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.scenes.Screens;

import app.db.schema.DaoSession;
import app.prefs.UserPrefs;

/** The refreshes that the socket's login asks for keep the family's home in the local database. */
@RunWith(RobolectricTestRunner.class)
public class SyncAfterLoginTest {

    /**
     * The rule's cloud and user give the tests the cloud-side family state that the asserts read
     * and change.
     */
    @Rule
    public CloudSession session = new CloudSession(true);

    @Test
    public void afterTheSocketLoginTheDatabaseHoldsTheFamilysRoomsAndDevices() {
        DaoSession db = ValreRixAppManager.instance().getDaoSession();
        long uid = UserPrefs.getInstance().getUid();
        int familyId = UserPrefs.getInstance().getFamilyId();
        // Both counts must match together, so a half-finished refresh with fewer rows does not end
        // the wait.
        CloudSession.await(() -> rooms(db, uid, familyId).size() == 2 && devices(db, uid, familyId).size() == 5); // three switches, two converters

        List<SortRoomInfoEntity> rooms = rooms(db, uid, familyId);
        // The rooms come back ordered by Position ascending, so the living room is at index 0 and
        // the bedroom at index 1.
        assertEquals("Living room", rooms.get(0).getName());
        assertEquals("Bedroom", rooms.get(1).getName());
        DeviceInfoEntity lamp = db.getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.Name.eq("Bedside lamp")).unique();
        // The lamp belongs to the second room by room code, and its device id is that of the cloud
        // family's switch at index 1.
        assertEquals(rooms.get(1).getRoomCode(), lamp.getRoomId());
        assertEquals(session.cloud.getState().family(familyId).switches.get(1).deviceId, lamp.getDeviceId());
    }

    @After
    public void closeScreens() {
        // Shared by every test here, including those that open screens through
        // DeviceScreensTest.open or build.
        DeviceScreensTest.closeAll();
    }

    /** A device of the home as the sync left it in the store (once the login's refreshes, answered in order before this sync, are all stored). */
    private static DeviceInfoEntity synced(String name) {
        // Starts a sync and then polls the store until the named device exists and the family
        // again has five devices, so the caller never sees a store mid-refresh.
        CloudSession.resync();
        DaoSession db = ValreRixAppManager.instance().getDaoSession();
        // A one-slot array carries the match out of the lambda, which can only capture effectively
        // final locals.
        DeviceInfoEntity[] found = new DeviceInfoEntity[1];
        CloudSession.await(() -> { // a refresh may be replacing the rows just now
            // Clearing the session drops its cached entities, so each poll reads the rows as they
            // now stand in the tables.
            db.clear();
            found[0] = db.getDeviceInfoEntityDao().queryBuilder().where(DeviceInfoEntityDao.Properties.Name.eq(name)).unique();
            return found[0] != null && devices(db, UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId()).size() == 5;
        });
        return found[0];
    }

    @Test
    public void theHomeListsBothLightsOnline() {
        org.robolectric.android.controller.ActivityController<com.valrerix.smarthome.ui.home.MainActivity> home =
                org.robolectric.Robolectric.buildActivity(com.valrerix.smarthome.ui.home.MainActivity.class).setup();
        com.valrerix.smarthome.ui.home.MainIndexFragment index = home.get().indexFragment;
        CloudSession.await(() -> DeviceScreensTest.shows(index.listView, "Ceiling light") && DeviceScreensTest.shows(index.listView, "Bedside lamp"));
        // Checked only after both rows show, so the absence of this text is not just an empty
        // list.
        assertFalse(DeviceScreensTest.shows(index.listView, "离线"));
        // laid out by the home itself at the default size, and scrolled to as a user does
        android.view.View lamp = DeviceScreensTest.find(index.listView, "Bedside lamp");
        // With immediate set to true the list scrolls at once, so the lamp's row must really be on
        // screen for the next check to pass.
        lamp.requestRectangleOnScreen(new android.graphics.Rect(0, 0, lamp.getWidth(), lamp.getHeight()), true);
        assertTrue(lamp.getHeight() > 0 && lamp.getGlobalVisibleRect(new android.graphics.Rect()));
        // Built directly rather than through DeviceScreensTest, so the test tears it down itself.
        home.pause().stop().destroy();
    }

    /** Whether the home's row of the device shows it on. */
    private static boolean homeRowOn(com.valrerix.smarthome.ui.home.MainIndexFragment index, String name) {
        // The && keeps find from running on a row the list does not show; "on" is read from the
        // selected state of the row button's mLoadBtn.
        return DeviceScreensTest.shows(index.listView, name) && ((com.valrerix.smarthome.ui.widget.view.OpenCloseButton) DeviceScreensTest.find(index.listView, name)
                .findViewById(com.valrerix.smarthome.R.id.open_close_btn)).mLoadBtn.isSelected();
    }

    @Test
    public void aLightSwitchedOnInItsPageShowsOnInItsHomeRowAndInThePageReopenedFromThereAlsoAfterTheNextSync() {
        DeviceInfoEntity light = synced("Ceiling light");
        org.robolectric.android.controller.ActivityController<com.valrerix.smarthome.ui.home.MainActivity> home =
                org.robolectric.Robolectric.buildActivity(com.valrerix.smarthome.ui.home.MainActivity.class).setup();
        com.valrerix.smarthome.ui.home.MainIndexFragment index = home.get().indexFragment;
        CloudSession.await(() -> DeviceScreensTest.shows(index.listView, "Ceiling light"));
        // Starts off, so the later wait shows a change caused by the tap on the light page.
        assertFalse(homeRowOn(index, "Ceiling light"));
        OffOnLightActivity page = DeviceScreensTest.open(OffOnLightActivity.class, c -> OffOnLightActivity.startWithOption(c, light, false));
        Screens.tap(page.openCloseBtn);
        CloudSession.await(page.lightIv::isSelected);
        // The cloud family's first recorded command carries cmd 1 after the tap on the page's
        // on/off button.
        assertEquals(1, session.cloud.getState().family(session.user.familyId).deviceCommands.get(0).cmd);
        CloudSession.await(() -> homeRowOn(index, "Ceiling light"));

        home.pause().stop().destroy();
        CloudSession.resync();
        // The reopened home gets a new indexFragment, so reloaded shows what the store holds after
        // the resync, not the rows of the first home.
        home = org.robolectric.Robolectric.buildActivity(com.valrerix.smarthome.ui.home.MainActivity.class).setup(); // the home opened again, from the synced store
        com.valrerix.smarthome.ui.home.MainIndexFragment reloaded = home.get().indexFragment;
        CloudSession.await(() -> homeRowOn(reloaded, "Ceiling light"));
        // The last click time is set to 0 before the tap, so the tap is judged against that and
        // not against the earlier tap on the light page.
        com.valrerix.smarthome.utils.RepeatClickUtils.setLastClickTime(0);
        Screens.tap(DeviceScreensTest.find(reloaded.listView, "Ceiling light").findViewById(com.valrerix.smarthome.R.id.name_tv)); // the row, where its name shows
        // The light page is built from the intent the reloaded home started, so it shows the state
        // passed on by the row.
        OffOnLightActivity reopened = DeviceScreensTest.build(OffOnLightActivity.class, org.robolectric.Shadows.shadowOf(home.get()).getNextStartedActivity());
        CloudSession.await(reopened.lightIv::isSelected);
        home.pause().stop().destroy();
    }

    @Test
    public void aRenameAndARoomMoveFromTheMoreScreenSurviveTheNextSync() {
        DeviceInfoEntity light = synced("Ceiling light");
        DeviceMoreActivity more = DeviceScreensTest.open(DeviceMoreActivity.class, c -> DeviceMoreActivity.start(c, light));
        Screens.tap(more.findViewById(com.valrerix.smarthome.R.id.name_ll));
        com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog dialog =
                (com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The new name is typed into the editor dialog, which is the latest dialog shown after the
        // name row is tapped.
        dialog.getNameEt().setText("Hall light");
        Screens.tap(dialog.getSureTv());
        DeviceScreensTest.assertShows(more, "Hall light");

        Screens.tap(more.findViewById(com.valrerix.smarthome.R.id.room_ll));
        RoomSelectActivity rooms = DeviceScreensTest.build(RoomSelectActivity.class, org.robolectric.Shadows.shadowOf(more).getNextStartedActivity());
        CloudSession.await(() -> {
            // Scrolls on every poll; Math.max keeps the position at 0 rather than -1 while the
            // adapter still has no items.
            rooms.listView.scrollToPosition(Math.max(0, rooms.listView.getAdapter().getItemCount() - 1)); // the family's last room
            return DeviceScreensTest.shows(rooms.listView, "Bedroom");
        });
        Screens.tap(DeviceScreensTest.find(rooms.listView, "Bedroom"));
        Screens.tap(rooms.moreButton);
        // The room screen finishing shows that the choice was confirmed before the more screen is
        // checked.
        CloudSession.await(rooms::isFinishing);
        DeviceScreensTest.assertShows(more, "Default floor Bedroom"); // the open more screen shows the move

        CloudSession.resync();
        // synced runs one more resync of its own, so the rename and the move must survive two
        // syncs in a row.
        DeviceInfoEntity kept = synced("Hall light");
        // Index 1 of the position-ordered rooms is the bedroom chosen above.
        assertEquals(rooms(ValreRixAppManager.instance().getDaoSession(), UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId())
                .get(1).getRoomCode(), kept.getRoomId());
    }

    @Test
    public void aDeviceDeletedFromItsMoreScreenLeavesTheDeviceListAndStaysDeletedAfterTheNextSync() {
        DeviceInfoEntity light = synced("Ceiling light");
        DeviceMoreActivity more = DeviceScreensTest.open(DeviceMoreActivity.class, c -> OffOnLightActivity.start(c, light));
        Screens.tap(more.findViewById(com.valrerix.smarthome.R.id.more_btn));
        // Confirms the delete in the more screen's confirmation dialog.
        Screens.tap(more.confirmDialog.getOkTv());
        CloudSession.await(more::isFinishing);
        // The deleted notice (1043) takes it out of the store the device list reads, before any new sync.
        com.valrerix.smarthome.ui.device.DeviceManagerActivity list = DeviceScreensTest.open(com.valrerix.smarthome.ui.device.DeviceManagerActivity.class,
                com.valrerix.smarthome.ui.device.DeviceManagerActivity::start);
        // Five devices minus the deleted light leaves 4 rows.
        CloudSession.await(() -> list.listView.getAdapter().getItemCount() == 4); // the other switches and the two converters

        CloudSession.resync();
        DaoSession db = ValreRixAppManager.instance().getDaoSession();
        List<DeviceInfoEntity> left = devices(db, UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId());
        assertEquals(4, left.size()); // the other switches and the two converters
        assertTrue(left.stream().noneMatch(device -> "Ceiling light".equals(device.getName())));
        // The device records are counted in their own table, which must also be down to 4.
        assertEquals(4, db.getDeviceEntityDao().count()); // the records of the other switches and the two converters
    }

    @Test
    public void deletingADeviceAnotherPhoneDeletedMeanwhileShowsTheCloudsError() {
        DeviceInfoEntity light = synced("Ceiling light");
        DeviceMoreActivity more = DeviceScreensTest.open(DeviceMoreActivity.class, c -> OffOnLightActivity.start(c, light));
        // Another phone deleted the light meanwhile; its notice has not reached this one.
        session.cloud.getState().family(session.user.familyId).switches.removeIf(device -> device.deviceId == light.deviceId);
        Screens.tap(more.findViewById(com.valrerix.smarthome.R.id.more_btn));
        Screens.tap(more.confirmDialog.getOkTv());
        // contentEquals compares the toast's CharSequence text with the cloud's error message.
        CloudSession.await(() -> more.mToast != null && "设备不存在".contentEquals(
                ((android.widget.TextView) more.mToast.getView().findViewById(com.valrerix.smarthome.R.id.msg_tv)).getText()));
        // The more screen stays open when the cloud rejects the delete.
        assertFalse(more.isFinishing());
    }

    @Test
    public void aLightsSettingsSwitchTurnsItOnInTheCloud() {
        DeviceInfoEntity light = synced("Ceiling light");
        DeviceMultiSettingActivity screen = DeviceScreensTest.open(DeviceMultiSettingActivity.class, c -> DeviceMultiSettingActivity.start(c, light));
        Screens.tap(screen.switchBtn);
        // A live reference to the cloud family's recorded commands, so the next wait sees commands
        // added after this line.
        List<com.valrerix.smarthome.socket.entity.nano.CtrlDeviceRequest> sent = session.cloud.getState().family(session.user.familyId).deviceCommands;
        CloudSession.await(() -> !sent.isEmpty());
        assertEquals(light.deviceId, sent.get(0).deviceId);
        assertEquals(1, sent.get(0).cmd);
        CloudSession.await(() -> "无关联".contentEquals(screen.linkScreenTv.getText())); // its record and attributes are loaded
        assertFalse(screen.isFinishing());
    }

    private static List<SortRoomInfoEntity> rooms(DaoSession db, long uid, int familyId) {
        // Only rows of this uid and family, ordered by Position.
        return db.getSortRoomInfoEntityDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.Uid.eq(uid), SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId))
                .orderAsc(SortRoomInfoEntityDao.Properties.Position).list();
    }

    private static List<DeviceInfoEntity> devices(DaoSession db, long uid, int familyId) {
        // Only rows of this uid and family, with no set order, so callers rely only on the count
        // or match by name.
        return db.getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.Uid.eq(uid), DeviceInfoEntityDao.Properties.FamilyId.eq(familyId)).list();
    }
}
