/*
 * Drives the app's appliance screens under Robolectric against an in-process cloud and checks both
 * ends of each control: the word the cloud records for the appliance, and the text the screen
 * shows once the cloud answers. Each test first gets an appliance into the cloud and the local
 * store, either through the real add form (formAdded, centralAirAdded) or by writing it into the
 * cloud and resyncing (held, cloudHolds). It then opens a panel the way a caller would, with open
 * or with panel through the device manager's rows. Taps and drags go through Screens, and
 * CloudSession.await polls until the cloud or the screen catches up. The session rule gives each
 * test its own cloud, while ApplianceFixtures keeps every screen it opens in a static list that
 * closeScreens empties after each test.
 */
package com.valrerix.smarthome.ui.appliance;

import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.open;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.panel;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.shows;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.centralAirAdded;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.formAdded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.scenes.Screens;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.UserPrefs;

/** Controls go to the cloud as the appliance's control word, and the screen shows the state the cloud sends back. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the colour wheel drawn, as a phone draws it
public class ApplianceControlTest {

    /**
     * Runs after every test. It pauses, stops and destroys each screen opened through
     * ApplianceFixtures.open or openNext, so no screen from one test stays reachable in the next.
     * Screens that a test already finished may throw on the way down, and those errors are
     * swallowed.
     */
    @org.junit.After
    public void closeScreens() {
        ApplianceFixtures.closeScreens();
    }

    /**
     * Each test gets its own session. Tests read and change the cloud's state through
     * session.cloud, push notices with session.cloud.push, and reach the signed-in user through
     * session.user.
     */
    @Rule
    public CloudSession session = new CloudSession(true);

    private Map<Integer, Integer> cloudValues() {
        // Returns the current family's map from appliance id to control word, found by the family
        // id stored in UserPrefs. An appliance that was never controlled gives null. Later tests
        // remove keys from this map and wait for them to reappear, so they rely on each call
        // reaching the map the cloud writes into.
        return session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).applianceValues;
    }

    @Test
    public void doorLockOpensThroughTheCloudAndShowsOpen() {
        ApplianceInfoEntity lock = formAdded(9, "Front door");
        Activity screen = open(a -> SmartDoorLockActivity.start(a, lock));
        // Waiting for the closed text first means the panel has loaded the lock's state before the
        // tap, so the later wait can only pass on the cloud's answer.
        CloudSession.await(() -> shows(screen, "关闭"));
        Screens.tap(screen.findViewById(R.id.open_close_btn));
        CloudSession.await(() -> shows(screen, "打开"));
        // The cloud records 1 under the id that the sync gave the lock.
        assertEquals(Integer.valueOf(1), cloudValues().get(lock.id));
    }

    @Test
    public void doorLockPanelTakesNoFailureThatTheHomeListPostsForItsOwnControl() {
        ApplianceInfoEntity lock = formAdded(9, "Front door");
        SmartDoorLockActivity screen = (SmartDoorLockActivity) open(a -> SmartDoorLockActivity.start(a, lock));
        CloudSession.await(() -> shows(screen, "关闭"));
        // The event is tagged with the home list's class rather than the lock panel's. The
        // assertion after it expects the panel to hold nothing under DEVICE_OPERATION.
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.event.ApplianceEntityHolder(com.valrerix.smarthome.ui.home.MainIndexFragment.class, lock)); // the home list's control of it failed
        org.junit.Assert.assertNull(screen.getEvent(app.core.notify.ProtocolCodes.DEVICE_OPERATION));
    }

    @Test
    public void televisionKeysLearnedOnItsSettingsShowLearnedWhenReopenedAndAreSentAsLearned() {
        ApplianceInfoEntity tv = formAdded(2, "Living TV");
        com.valrerix.smarthome.ui.appliance.setting.CtrlPanelSettingActivity settings =
                open(a -> com.valrerix.smarthome.ui.appliance.setting.CtrlPanelSettingActivity.startSettingView(a, tv));
        // The settings list fills in asynchronously, so the test waits for row 3 to exist before
        // touching any row.
        CloudSession.await(() -> ApplianceFixtures.row(settings.recyclerView, 3) != null); // 电源 and 音量+, to be learned
        // Rows 0 and 3 are learned one at a time. Each study tap is followed by a wait for that
        // row's reset button before the next row is tapped.
        for (int row : new int[] {0, 3}) {
            Screens.tap(ApplianceFixtures.row(settings.recyclerView, row).findViewById(R.id.study_btn));
            CloudSession.await(() -> ApplianceFixtures.row(settings.recyclerView, row).findViewById(R.id.reset_btn).isShown());
        }
        // Finishing the screen and opening a new one makes the second list build from saved state,
        // not from the first screen's views.
        settings.finish();
        com.valrerix.smarthome.ui.appliance.setting.CtrlPanelSettingActivity reopened =
                open(a -> com.valrerix.smarthome.ui.appliance.setting.CtrlPanelSettingActivity.startSettingView(a, tv));
        CloudSession.await(() -> ApplianceFixtures.row(reopened.recyclerView, 3) != null
                && ApplianceFixtures.row(reopened.recyclerView, 0).findViewById(R.id.reset_btn).isShown()
                && ApplianceFixtures.row(reopened.recyclerView, 3).findViewById(R.id.reset_btn).isShown());
        CtrlPanelActivity screen = open(a -> CtrlPanelActivity.launch(a, tv));
        CloudSession.await(() -> screen.televisionFragment.isVisible());
        Screens.tap(screen.televisionFragment.getView().findViewById(R.id.sound_plus_btn));
        // irSent is read once and then polled, so the wait on the next line depends on this
        // reference being the list the cloud appends to.
        java.util.List<com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo> sent =
                session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).irSent;
        CloudSession.await(() -> sent.size() == 1);
        assertEquals("音量+", sent.get(0).getCmdName());
        // Sending the learned key also leaves 3 as the television's value in the cloud.
        assertEquals(Integer.valueOf(3), cloudValues().get(tv.id));
    }

    @Test
    public void setTopBoxLeftArrowGoesAsTheBoxsLeftKey() {
        ApplianceInfoEntity box = formAdded(3, "Living box");
        CtrlPanelActivity screen = open(a -> CtrlPanelActivity.launch(a, box));
        CloudSession.await(() -> screen.setTopBoxFragment.isVisible());
        Screens.tap(screen.setTopBoxFragment.leftArrowButton);
        // For a fresh appliance the key is absent until the control arrives, so this wait comes
        // before the assert.
        CloudSession.await(() -> cloudValues().containsKey(box.id));
        assertEquals(Integer.valueOf(17), cloudValues().get(box.id)); // 左 in the box's key list
    }

    @Test
    public void setTopBoxUpOkRightDownAndMenuGoAsTheBoxsOwnKeys() {
        ApplianceInfoEntity box = formAdded(3, "Living box");
        CtrlPanelActivity screen = open(a -> CtrlPanelActivity.launch(a, box));
        CloudSession.await(() -> screen.setTopBoxFragment.isVisible());
        SetTopBoxFragment panel = screen.setTopBoxFragment;
        android.view.View[] keys = {panel.upArrowButton, panel.okButton, panel.rightArrowButton, panel.downArrowButton, panel.menuButton};
        int[] sent = {18, 19, 20, 21, 6}; // 上, 确认, 右, 下 and 菜单 in the box's key list
        for (int i = 0; i < keys.length; i++) {
            // The key is removed before each tap so the wait below cannot pass on the word left by
            // the previous key. Each assert then sees only the word for the key just tapped.
            cloudValues().remove(box.id);
            Screens.tap(keys[i]);
            CloudSession.await(() -> cloudValues().containsKey(box.id));
            assertEquals(Integer.valueOf(sent[i]), cloudValues().get(box.id));
        }
    }

    @Test
    public void centralAirAddedAndSwitchedOnShowsItsCoolAndHeatSetPointsAndRaisesOne() {
        ApplianceInfoEntity air = centralAirAdded("Hall air");
        CtrlPanelActivity screen = open(a -> CtrlPanelActivity.launch(a, air));
        // Both the fragment and the off text must show before the first tap; otherwise the tap
        // could land before the panel has the unit's state.
        CloudSession.await(() -> screen.centralPelteZoFragment.isVisible() && shows(screen, "Device off status"));
        CentralPelteZoFragment panel = screen.centralPelteZoFragment;
        Screens.tap(panel.openCloseBtn);
        CloudSession.await(() -> shows(screen, "Device on status"));
        Screens.tap(panel.coolModeBtn);
        // Cool must show 26℃ and heat 20℃, so each mode shows its own set point. The heat step
        // also checks that cool was deselected.
        CloudSession.await(() -> panel.coolModeBtn.isSelected() && shows(screen, "26℃"));
        Screens.tap(panel.heatModeBtn);
        CloudSession.await(() -> panel.heatModeBtn.isSelected() && !panel.coolModeBtn.isSelected() && shows(screen, "20℃"));
        Screens.tap(panel.tempAddBtn);
        // One tap moves the heat set point from 20 to 21, and the assert that follows shows that
        // the raise kept the heat mode.
        CloudSession.await(() -> shows(screen, "21℃"));
        assertTrue(panel.heatModeBtn.isSelected());
    }

    @Test
    public void centralAirSwitchedOnShowsOffWhenTheCloudSaysItsConverterWentOffline() {
        ApplianceInfoEntity air = centralAirAdded("Hall air");
        CtrlPanelActivity screen = open(a -> CtrlPanelActivity.launch(a, air));
        CloudSession.await(() -> screen.centralPelteZoFragment.isVisible() && shows(screen, "Device off status"));
        Screens.tap(screen.centralPelteZoFragment.openCloseBtn);
        CloudSession.await(() -> shows(screen, "Device on status"));
        // Only deviceId is set, so every other field of the notice keeps its default.
        com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification offline = new com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification();
        offline.deviceId = air.deviceId; // status 0
        // No resync follows, so the panel must react to the push alone.
        session.cloud.push(1038, offline);
        CloudSession.await(() -> {
            // Each poll moves the main looper's clock on by 100 ms. A task that the panel posted
            // with a delay therefore comes due after about six polls.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the panel's check runs 600 ms after the notice
            return shows(screen, "Device off status");
        });
    }

    @Test
    public void floorHeatingRaisesTheSetTemperatureByOne() {
        ApplianceInfoEntity heat = formAdded(36, "Floor heat");
        // (12 << 2) | 1 is 48 + 1 = 49.
        cloudHolds(heat, (12 << 2) | 1); // on, set to 12
        // panel() taps the converter's row in the device manager and, if that opens a list, the
        // appliance's row. The panel therefore reads the appliance from the store that the resync
        // just filled.
        Activity screen = panel(heat);
        CloudSession.await(() -> shows(screen, "Floor heat"));
        Screens.tap(screen.findViewById(R.id.temp_add_iv));
        CloudSession.await(() -> cloudValues().containsKey(heat.id));
        // The expected word is 53: the stored 49 with the field above the two low bits moved from
        // 12 to 13 and the low bit kept.
        assertEquals(Integer.valueOf((13 << 2) | 1), cloudValues().get(heat.id)); // 1040 + 13 - 16 sent
    }

    @Test
    public void floorHeatingAtItsHighestTemperatureSaysSoAndResendsIt() {
        ApplianceInfoEntity heat = formAdded(36, "Floor heat");
        // (16 << 2) | 1 is 64 + 1 = 65.
        cloudHolds(heat, (16 << 2) | 1);
        Activity screen = panel(heat);
        CloudSession.await(() -> shows(screen, "Floor heat"));
        Screens.tap(screen.findViewById(R.id.temp_add_iv));
        CloudSession.await(() -> cloudValues().containsKey(heat.id));
        // At 16 the raise still sends a command, and the cloud records the same 65. The panel then
        // shows its highest-temperature message.
        assertEquals(Integer.valueOf((16 << 2) | 1), cloudValues().get(heat.id)); // 1040 sent again
        CloudSession.await(() -> shows(screen, "当前已经是最高温度"));
    }

    @Test
    public void floorHeatingSwitchedOnAndDraggedShowsTheSetPointAlsoWhenReopenedFromTheStoreBeforeASync() {
        ApplianceInfoEntity heat = formAdded(36, "Floor heat");
        Activity screen = panel(heat);
        CloudSession.await(() -> shows(screen, "Floor heat"));
        // Switching on from the panel makes it show 16℃ before the drag, giving the drag a known
        // start.
        Screens.tap(screen.findViewById(R.id.open_close_fl));
        CloudSession.await(() -> shows(screen, "16℃"));
        // The drag runs along the bar's vertical middle, from its left edge to 60% of its width.
        Screens.drag(screen.findViewById(R.id.my_seekbar), 0f, 0.5f, 0.6f, 0.5f); // to offset 10 of 16: 1034 sent
        // The new set point and the current-temperature text must both show, so the panel has
        // applied the drag and not only moved the bar.
        CloudSession.await(() -> shows(screen, "26℃") && shows(screen, "当前温度22℃"));
        Screens.tap(screen.findViewById(R.id.back_btn));
        // The memory trim comes after the panel was left. No resync runs before the reopen, so the
        // reopened panel must get its values from what is already stored.
        org.robolectric.RuntimeEnvironment.getApplication().onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE); // the app left in the background
        Activity reopened = panel(heat);
        CloudSession.await(() -> shows(reopened, "26℃") && shows(reopened, "当前温度22℃"));
    }

    @Test
    public void curtainOpensThroughTheCloudAndKeepsShowingFullyOpenWhenStopped() {
        ApplianceInfoEntity curtain = formAdded(32, "Bay curtain");
        Activity screen = open(a -> EPowerCurtainActivity.start9(a, curtain));
        // A newly added curtain opens at 0%.
        CloudSession.await(() -> shows(screen, "0%"));
        Screens.tap(screen.findViewById(R.id.open_btn));
        CloudSession.await(() -> shows(screen, "100%"));
        Screens.tap(screen.findViewById(R.id.pause_btn));
        // The resync runs after the stop and its notice, so the next assert checks that the synced
        // state does not move the panel back from 100%.
        CloudSession.resync(); // answered after the stop and its notice
        assertTrue(shows(screen, "100%"));
        assertEquals(Integer.valueOf(100), cloudValues().get(curtain.id));
    }

    @Test
    public void rgbLightSwitchesOnThroughTheCloud() {
        ApplianceInfoEntity rgb = formAdded(33, "Colour strip");
        Activity screen = open(a -> RgbLightApplianceActivity.launch(a, rgb));
        CloudSession.await(() -> shows(screen, "Device off status"));
        Screens.tap(screen.findViewById(R.id.open_close_fl));
        CloudSession.await(() -> shows(screen, "Device on status"));
        // Any non-zero word passes. The test does not fix the colour or brightness bits that the
        // switch sends.
        assertTrue(cloudValues().get(rgb.id) != 0);
    }

    @Test
    public void lockedAirPlugAsksForItsDevicePasswordRefusesAWrongOneAndTakesTheControlOnceTheRightOneIsSent() {
        ApplianceInfoEntity plug = formAdded(18, "Air plug");
        // The password is kept on the cloud's side under the plug's id. The test types it into the
        // dialog and never gives it to the app.
        session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).devicePasswords.put(plug.id, "123456"); // set on the plug itself
        CtrlPanelActivity screen = open(a -> CtrlPanelActivity.launch(a, plug));
        CloudSession.await(() -> screen.pelteZoPlugFragment.isVisible());
        // Each pass taps the switch, waits for the password dialog, types a password and confirms.
        // The wrong password must raise the error toast and the right one the success toast, and
        // the second pass shows that a refused password brings the dialog up again.
        for (String typed : new String[]{"654321", "123456"}) { // a wrong password first: still locked, the next tap asks again
            Screens.tap(screen.pelteZoPlugFragment.openCloseButton);
            // The dialog field may still be null just after the tap, so it is checked before
            // isShowing.
            CloudSession.await(() -> screen.confirmEditDialog != null && screen.confirmEditDialog.isShowing());
            screen.confirmEditDialog.getValueTv().setText(typed);
            // The confirm tap is handed to awaitToast together with the toast text expected for
            // that password.
            CloudSession.awaitToast(typed.equals("123456") ? "设置密码成功" : "密码错误", () -> Screens.tap(screen.confirmEditDialog.getSureLl()));
        }
        Screens.tap(screen.pelteZoPlugFragment.openCloseButton);
        // The store is queried afresh on each poll until its row for the plug holds 1. This means
        // the cloud's push has been saved, not just shown.
        CloudSession.await(() -> ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                .where(ApplianceInfoEntityDao.Properties.Id.eq(plug.id)).unique().value == 1); // switched on, as the cloud pushed it
        assertEquals(Integer.valueOf(1), cloudValues().get(plug.id));
    }

    @Test
    public void rgbLightAndThenFloorHeatingDeletedFromTheirPanelsByAManagingMemberLeaveTheirConverter() {
        ApplianceInfoEntity rgb = formAdded(33, "Colour strip");
        ApplianceInfoEntity heat = ApplianceFixtures.held(session, 36, "Floor heat"); // the converter's other appliance
        cloud.CloudState.Family family = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId());
        // addUser returns the new account, and its uid becomes the family's owner in place of the
        // session user.
        family.owner = session.cloud.addUser("13800000002", "secret").uid; // the home handed on: the user stays its manager, who may manage devices
        // The session user's role changes only in the cloud's member table. The resync after it
        // brings the changed rights into the app before any panel opens.
        family.memberRoles.put(session.user.uid, new com.valrerix.smarthome.socket.entity.nano.SetFamilyUserRoleRequest().setRole(3));
        CloudSession.resync();
        RgbLightApplianceActivity screen = panel(rgb);
        // The delete button is checked for being shown before it is tapped.
        assertTrue(screen.deleteButton.isShown());
        Screens.tap(screen.deleteButton);
        // The cloud must have dropped the strip and the panel must be finishing.
        CloudSession.await(() -> !family.appliances.containsKey(rgb.id) && screen.isFinishing());
        CloudSession.resync();
        // After the resync, the store holds exactly one appliance on that converter: the floor
        // heating.
        assertEquals(java.util.List.of(heat.id), ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                .where(ApplianceInfoEntityDao.Properties.DeviceId.eq(rgb.deviceId)).list().stream().map(kept -> kept.id).collect(java.util.stream.Collectors.toList()));
        // With one appliance left on the converter, tapRow lands directly on that appliance's
        // panel instead of a list, which the next assert checks.
        Activity heatPanel = ApplianceFixtures.tapRow(open(DeviceManagerActivity::start), row -> row.deviceInfo != null && row.deviceInfo.deviceId == rgb.deviceId);
        assertTrue(heatPanel instanceof FloorHeatActivity); // the converter's row opens its one appliance left
        CloudSession.await(() -> shows(heatPanel, "Floor heat") && heatPanel.findViewById(R.id.delete_btn).isShown());
        Screens.tap(heatPanel.findViewById(R.id.delete_btn));
        CloudSession.await(() -> !family.appliances.containsKey(heat.id) && heatPanel.isFinishing());
        // Deleting the last appliance leaves the converter itself in the cloud's converter list.
        assertTrue(family.converters.stream().anyMatch(converter -> converter.deviceId == rgb.deviceId));
        DeviceManagerActivity manager = open(DeviceManagerActivity::start);
        CloudSession.await(() -> manager.deviceList.stream().anyMatch(row -> row.deviceInfo != null && row.deviceInfo.deviceId == rgb.deviceId));
    }

    @Test
    public void anRs485ConverterDeletedFromItsMoreScreenLeavesTheCloudAndTheDeviceManagerWithItsAppliances() {
        // A curtain is placed on the converter first, so the delete has an appliance to remove
        // with it.
        ApplianceFixtures.held(session, 32, "Bay curtain");
        com.valrerix.smarthome.model.entity.DeviceInfoEntity converter = ApplianceFixtures.converter(17);
        com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity more =
                open(a -> com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity.start(a, converter));
        // On this screen more_btn brings up the confirm dialog whose OK button is tapped next.
        Screens.tap(more.findViewById(R.id.more_btn));
        Screens.tap(more.confirmDialog.getOkTv());
        CloudSession.await(more::isFinishing);
        cloud.CloudState.Family family = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId());
        // The check passes only if the family's cloud list holds no converter at all after the
        // delete.
        assertTrue(family.converters.isEmpty());
        com.valrerix.smarthome.ui.device.DeviceManagerActivity manager = open(com.valrerix.smarthome.ui.device.DeviceManagerActivity::start);
        // Waiting for the forwarder's row first makes sure the manager has loaded its list.
        // Without it, the noneMatch that follows would pass on an empty list.
        CloudSession.await(() -> manager.deviceList.stream().anyMatch(row -> row.deviceInfo != null && row.deviceInfo.subType == 7)); // the IR forwarder's row
        assertTrue(manager.deviceList.stream().noneMatch(row -> row.deviceInfo != null && row.deviceInfo.deviceId == converter.deviceId));
        // The store keeps no appliance rows under the deleted converter's device id, the curtain
        // included.
        assertEquals(java.util.List.of(), ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                .where(ApplianceInfoEntityDao.Properties.DeviceId.eq(converter.deviceId)).list());
    }

    @Test
    public void anApplianceTheSyncStoredIsFoundByTheShortAliasesOfItsUserFamilyDeviceAndSubId() {
        ApplianceInfoEntity curtain = ApplianceFixtures.held(session, 32, "Bay curtain");
        // The query filters on b, d, f and g using the curtain's uid, familyId, deviceId and
        // subId, and it must find exactly the curtain. The synced row must therefore carry those
        // four values under those properties.
        assertEquals(java.util.List.of(curtain.id), ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                .where(ApplianceInfoEntityDao.Properties.b.eq(curtain.uid), ApplianceInfoEntityDao.Properties.d.eq(curtain.familyId),
                        ApplianceInfoEntityDao.Properties.f.eq(curtain.deviceId), ApplianceInfoEntityDao.Properties.g.eq(curtain.subId))
                .list().stream().map(kept -> kept.id).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void aConvertersSensorAndGroupAppliancesAreListedByNameInTheDeviceManager() {
        ApplianceFixtures.held(session, 34, "Hall sensor");
        ApplianceFixtures.held(session, 16, "Hall group");
        // Both held appliances sit on the converter with subType 17. With two appliances there,
        // its row opens another DeviceManagerActivity that lists them, and the cast relies on
        // that.
        DeviceManagerActivity held = ApplianceFixtures.tapRow(open(DeviceManagerActivity::start), row -> row.deviceInfo != null && row.deviceInfo.subType == 17);
        CloudSession.await(() -> shows(held.listView, "Hall sensor") && shows(held.listView, "Hall group"));
    }

    @Test
    public void anH304CurtainsSwitchInItsConvertersListOpensItInTheCloud() {
        // The model is set on the converter's device id before the curtain is added, and the
        // resync carries it into the store before the add form opens.
        session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).models.put(ApplianceFixtures.converter(17).deviceId, "H304-UK-BF01"); // the converter's model
        CloudSession.resync(); // synced, it is the brand the curtain added on it takes
        ApplianceInfoEntity curtain = formAdded(32, "Bay curtain");
        // A second appliance makes the converter's row open a list, where the curtain's own switch
        // can be tapped.
        ApplianceFixtures.held(session, 34, "Hall sensor"); // a second appliance: the converter's row lists them
        DeviceManagerActivity held = ApplianceFixtures.tapRow(open(DeviceManagerActivity::start), row -> row.deviceInfo != null && row.deviceInfo.deviceId == curtain.deviceId);
        CloudSession.await(() -> shows(held.listView, "Bay curtain"));
        Screens.tap(com.valrerix.smarthome.ui.device.DeviceScreensTest.find(held.listView, "Bay curtain").findViewById(R.id.open_close_btn));
        // 0x6601 is 26113. The wait needs this exact word, so any other word for the curtain would
        // never satisfy it.
        CloudSession.await(() -> Integer.valueOf(0x6601).equals(cloudValues().get(curtain.id))); // open (0x66) in three bytes, then 1
    }

    @Test
    public void anRs485ConverterMovedToAnotherRoomFromItsMoreScreenStaysThereAfterTheNextSync() {
        com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity more =
                open(a -> com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity.start(a, ApplianceFixtures.converter(17)));
        Screens.tap(more.findViewById(R.id.room_ll));
        // openNext opens the room picker that the tap on room_ll started.
        com.valrerix.smarthome.ui.room.RoomSelectActivity rooms = ApplianceFixtures.openNext(more);
        // The room list fills in asynchronously, so the wait covers both the first row and a shown
        // "Bedroom".
        CloudSession.await(() -> ApplianceFixtures.row(rooms.listView, 0) != null && shows(rooms.listView, "Bedroom"));
        Screens.tap(com.valrerix.smarthome.ui.device.DeviceScreensTest.find(rooms.listView, "Bedroom"));
        // moreButton confirms the picked room, and the picker finishing marks the change as sent.
        Screens.tap(rooms.moreButton);
        CloudSession.await(rooms::isFinishing);
        cloud.CloudState.Family family = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId());
        // The cloud's first converter must now carry the family's second room, and both values are
        // read from the cloud's own lists.
        assertEquals(family.rooms.get(1).roomId, family.converters.get(0).roomId);
        CloudSession.resync();
        // After a full resync, the converter read back from the store keeps that room, so the sync
        // did not put the old one back.
        assertEquals(family.rooms.get(1).roomId, ApplianceFixtures.converter(17).getRoomId());
    }

    /** The appliance's state as the cloud last had it from the appliance, stored by the app's next sync. */
    private void cloudHolds(ApplianceInfoEntity appliance, int value) {
        // The appliance must already be in the cloud's appliance map; a missing id makes get
        // return null and the assignment throw. The resync that follows stores the value, so a
        // panel opened afterwards starts from this state.
        session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).appliances.get(appliance.id).value = value;
        CloudSession.resync();
    }

    /** The appliance reports its new state through the cloud, as the device does after a command. */
    private void reports(int applianceId, int value) {
        // Unlike cloudHolds, nothing is resynced here. The notice goes out as a push, and a screen
        // that is already open must update from it.
        session.cloud.push(1086, new ApplianceValueChangedNotification().setApplianceId(applianceId).setValue(value));
    }

    @Test
    public void airConditionerStepsTheHeatSetPointDownAndSwitchesToCool() {
        ApplianceInfoEntity ac = formAdded(1, "Bedroom AC");
        // 1 + (3 << 7) + (26 << 12) = 1 + 384 + 106496 = 106881: the low bit, a field from bit 7
        // and a field from bit 12.
        cloudHolds(ac, 1 | (3 << 7) | (26 << 12)); // on, heating, set to 26
        CtrlPanelActivity screen = panel(ac);
        CloudSession.await(() -> screen.pelteZoFragment.isVisible());
        Screens.tap(screen.pelteZoFragment.getView().findViewById(R.id.temp_sub_iv));
        CloudSession.await(() -> cloudValues().containsKey(ac.id));
        // The expected word is 1 + 384 + 102400 = 102785, so only the field from bit 12 changes,
        // from 26 to 25.
        assertEquals(Integer.valueOf(1 | (3 << 7) | (25 << 12)), cloudValues().get(ac.id)); // 1040 + 25 - 16 sent: heat set to 25
        Screens.tap(screen.pelteZoFragment.getView().findViewById(R.id.zhi_cool_mode));
        // The expected word is 1 + 256 + 102400 = 102657. The field from bit 7 goes from 3 to 2,
        // while the 25 from the step before is kept.
        CloudSession.await(() -> cloudValues().get(ac.id) == (1 | (2 << 7) | (25 << 12))); // 3 sent: cooling
    }

    @Test
    public void irAirConditionerSwitchedOnAndSetToCoolShowsTheDraggedSetPointAndTakesASecondDrag() {
        ApplianceInfoEntity ac = formAdded(1, "Bedroom AC");
        CtrlPanelActivity screen = panel(ac);
        CloudSession.await(() -> screen.pelteZoFragment.isVisible());
        PelteZoFragment air = screen.pelteZoFragment;
        Screens.tap(air.openCloseBtn);
        CloudSession.await(() -> shows(screen, "Device on status"));
        Screens.tap(air.coolModeIcon);
        // Cool must be selected and show 26℃ before the drags, so each drag starts from a known
        // set point.
        CloudSession.await(() -> air.coolModeIcon.isSelected() && shows(screen, "26℃"));
        Screens.drag(air.seekBar, 0.5f, 0.5f, 0.7f, 0.5f);
        CloudSession.await(() -> shows(screen, "27℃"));
        // The drag runs back past the middle to 30% of the width, so the panel must take a second
        // drag as well as the first.
        Screens.drag(air.seekBar, 0.7f, 0.5f, 0.3f, 0.5f);
        CloudSession.await(() -> shows(screen, "21℃"));
        // The drags must not change the selected mode.
        assertTrue(air.coolModeIcon.isSelected());
    }

    @Test
    public void freshAirLevelTwoGoesToTheCloudAndShowsTheReportedLevel() {
        ApplianceInfoEntity fresh = formAdded(35, "Fresh air");
        Activity screen = open(a -> NewWindActivity.start(a, fresh));
        CloudSession.await(() -> shows(screen, "Fresh air") && shows(screen, "1档"));
        Screens.tap(screen.findViewById(R.id.level2_tv));
        CloudSession.await(() -> cloudValues().containsKey(fresh.id));
        assertEquals(Integer.valueOf(8), cloudValues().get(fresh.id));
        // 1 | (1 << 1) is 3, a different word from the 8 that was sent. The level shown afterwards
        // therefore comes from the report, not from the command.
        reports(fresh.id, 1 | (1 << 1));
        CloudSession.await(() -> shows(screen, "2档"));
    }

    @Test
    public void curtainDraggedToFortyPercentGoesToTheCloudAndShowsIt() {
        ApplianceInfoEntity curtain = formAdded(32, "Bay curtain");
        EPowerCurtainActivity screen = open(a -> EPowerCurtainActivity.start9(a, curtain));
        // The drag needs a laid-out view; at zero width every fraction would be the same point.
        CloudSession.await(() -> shows(screen, "0%") && screen.curtainView1.getWidth() > 0);
        Screens.drag(screen.curtainView1, 0.5f, 0.5f, 0.2f, 0.5f); // each side to 40%
        CloudSession.await(() -> shows(screen, "40%"));
        assertEquals(Integer.valueOf(40), cloudValues().get(curtain.id));
    }

    @Test
    public void rgbLightColourPickGoesAsItsPackedValue() {
        ApplianceInfoEntity rgb = formAdded(33, "Colour strip");
        // The cloud's word is built through RgbApplianceValue as white, brightness 50 and switched
        // off, so the panel opens in the off state with a known brightness.
        cloudHolds(rgb, com.valrerix.smarthome.model.data.RgbApplianceValue.fromRgb(255, 255, 255).setBrightness(50).setOn(false).toValue());
        RgbLightApplianceActivity screen = panel(rgb);
        CloudSession.await(() -> shows(screen, "Device off status"));
        com.valrerix.smarthome.ui.widget.view.ColorPickerView2 wheel = screen.colorPicker;
        // The drag runs from the centre to the left edge at mid height, and the knob stops
        // wherever the wheel lets it on that line.
        Screens.drag(wheel, 0.5f, 0.5f, 0f, 0.5f); // the knob drawn across the wheel
        CloudSession.await(() -> cloudValues().containsKey(rgb.id));
        com.valrerix.smarthome.model.data.RgbApplianceValue sent = com.valrerix.smarthome.model.data.RgbApplianceValue.parse(cloudValues().get(rgb.id));
        assertTrue("knob at " + wheel.mRockPosition, wheel.mRockPosition.x < wheel.bigCircle); // on the finger's side of the wheel
        // Reading a pixel from the wheel's bitmap relies on the native graphics mode set on the
        // class.
        int picked = wheel.bitmapBack.getPixel(wheel.mRockPosition.x, wheel.mRockPosition.y); // the wheel's colour under the knob
        // Red must differ from blue, so the pick is not white or grey and cannot equal the white
        // stored before the drag.
        assertTrue(android.graphics.Color.red(picked) != android.graphics.Color.blue(picked));
        // Color.rgb rebuilds the picked colour with full alpha, so only red, green and blue are
        // compared with the sent colour.
        assertEquals(android.graphics.Color.rgb(android.graphics.Color.red(picked), android.graphics.Color.green(picked), android.graphics.Color.blue(picked)), sent.getColor());
        assertEquals(50, sent.brightness);
        // Picking a colour also leaves the strip showing as on.
        CloudSession.await(() -> shows(screen, "Device on status"));
    }

    @Test
    public void presenceSensorShowsSomeoneWhenItReportsPresence() {
        ApplianceInfoEntity sensor = formAdded(37, "Hall sensor");
        Activity screen = open(a -> PresenceSensorActivity.start(a, sensor));
        CloudSession.await(() -> shows(screen, "Hall sensor") && shows(screen, "无人"));
        // 0x01000000 is 16777216.
        reports(sensor.id, 0x01000000); // first byte: someone there
        CloudSession.await(() -> shows(screen, "有人"));
    }

    @Test
    public void presenceSensorsSwitchTurnedOnOnItsPanelIsKeptAndShowsWhenReopened() {
        ApplianceInfoEntity sensor = formAdded(37, "Hall sensor");
        PresenceSensorActivity screen = open(a -> PresenceSensorActivity.start(a, sensor));
        CloudSession.await(() -> shows(screen, "Hall sensor"));
        Screens.tap(screen.switchButton1); // the word 1 << 8 | 4
        // sensorConfigs holds each sensor's config string in the cloud, keyed by appliance id.
        Map<Integer, String> configs = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).sensorConfigs;
        CloudSession.await(() -> configs.containsKey(sensor.id));
        assertEquals("0000000001000000", configs.get(sensor.id));
        screen.finish();
        // kept() clears the DAO session first, so each poll reads the row from the database and
        // not a cached entity.
        CloudSession.await(() -> configs.get(sensor.id).equals(ApplianceFixtures.kept(sensor.id).config)); // the cloud's push kept in the store, no sync between
        // The reopened panel gets the stored entity, not the first screen's copy, so a checked
        // switch must come from the saved config.
        PresenceSensorActivity reopened = open(a -> PresenceSensorActivity.start(a, ApplianceFixtures.kept(sensor.id)));
        CloudSession.await(() -> reopened.switchButton1.isChecked());
    }

    @Test
    public void fallDownSensorShowsAFallWhenItReportsOne() {
        ApplianceInfoEntity sensor = formAdded(37, "Bath sensor");
        Activity screen = open(a -> FallDownSensorActivity.start10(a, sensor));
        CloudSession.await(() -> shows(screen, "Bath sensor") && shows(screen, "正常"));
        // 0x01000100 is 16777472: the first byte as in the presence report, plus a set bit in the
        // third byte.
        reports(sensor.id, 0x01000100); // someone there, third byte: fallen
        CloudSession.await(() -> shows(screen, "跌倒了"));
    }

    @Test
    public void customApplianceShowsTheModelsKeysFromTheCloudAndSendsItsKeyId() {
        // For type 239, formAdded runs the category and brand pickers, choosing the first
        // category's row and child 1 of the first group as the model.
        ApplianceInfoEntity box = formAdded(239, "Water heater"); // the first category's first brand's model: acme AW-80
        CustomApplianceActivity screen = open(a -> CustomApplianceActivity.start(a, box));
        CloudSession.await(() -> shows(screen, "Warmer")); // the model's keys, as the cloud lists them
        // Taps the item view at adapter position 1, the second key in the grid.
        Screens.tap(screen.keyGridView.findViewHolderForAdapterPosition(1).itemView);
        CloudSession.await(() -> cloudValues().containsKey(box.id));
        assertEquals(Integer.valueOf(7), cloudValues().get(box.id));
    }
}
