/*
 * Tests settings, more and panel screens for appliances that already exist in the cloud and the
 * store, set up through fixtures such as formAdded, centralAirAdded, held or the local
 * moduleAdded. A typical test opens the appliance's panel and then its settings, acts through
 * their views and dialogs, and waits with CloudSession.await until the cloud's family state, the
 * store or the screens' text changes. awaitShown, renameIn and deleteIn share the waits, and each
 * ends on a cloud or store check.
 */
package com.valrerix.smarthome.ui.appliance.setting;

import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.open;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.shows;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.centralAirAdded;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.formAdded;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.converter;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.kept;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.stored;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.appliance.PresenceSensorSettingActivity;
import com.valrerix.smarthome.ui.scenes.Screens;

import cloud.CloudState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The appliance settings and more-settings screens, opened from their panels with the stored appliance. */
@RunWith(RobolectricTestRunner.class)
public class ApplianceSettingScreensTest {

    @org.junit.After
    public void closeScreens() {
        com.valrerix.smarthome.ui.appliance.ApplianceFixtures.closeScreens();
    }

    @Rule
    public CloudSession session = new CloudSession(true);

    /**
     * A wait that only succeeds while the screen is still open, so an error that closes it fails
     * here.
     */
    private static void awaitShown(Activity screen, String text) {
        CloudSession.await(() -> shows(screen, text));
        assertFalse(screen.isFinishing());
    }

    /**
     * A module of the model joined the family (the cloud holds it, the app's sync stored it) and its add screen opened, as after
     * adding it: the screen adds the module's appliance; returned as the next sync stores it.
     */
    private ApplianceInfoEntity moduleAdded(String name, String model) {
        // The same 5 is the key of the model in the cloud, the argument to synced and both ids
        // given to launch, so these must stay in step.
        com.valrerix.smarthome.ui.device.DeviceScreensTest.hold(session, name, 17, 5);
        session.cloud.getState().family(session.user.familyId).models.put(5, model);
        com.valrerix.smarthome.ui.device.DeviceScreensTest.synced(5);
        ApplianceAddSettingActivity screen = open(a -> ApplianceAddSettingActivity.launch(a, 5, 5, 0x1101));
        CloudSession.await(() -> screen.selectedAppliance != null); // the cloud added it
        // The store's row for the new appliance, read by the id the screen got back.
        return stored(screen.selectedAppliance.id);
    }

    @Test
    public void aCurtainModuleAddsItsCurtainWhoseSettingsShowItsMakerAndReversal() {
        ApplianceInfoEntity curtain = moduleAdded("Bay curtain", "H304-UK-AK00");
        com.valrerix.smarthome.ui.appliance.EPowerCurtainSettingActivity screen =
                open(a -> com.valrerix.smarthome.ui.appliance.EPowerCurtainSettingActivity.launchEdit(a, curtain));
        awaitShown(screen, "Bay curtain");
        // Besides the name, the settings must show the maker text for this model.
        awaitShown(screen, "奥科");
        // The reversal row must be visible for this curtain model.
        org.junit.Assert.assertTrue(screen.reversalLl.isShown());
    }

    @Test
    public void aPresenceModuleAddsItsSensorWhichTheSearchOpens() {
        moduleAdded("Hall sensor", "H404-UK-MI00");
        com.valrerix.smarthome.ui.device.DeviceSearchActivity search = open(a -> com.valrerix.smarthome.ui.device.DeviceSearchActivity.start(a,
                com.valrerix.smarthome.ui.device.DeviceSearchActivity.VIEW_TYPE_DEVICE));
        search.keywordEt.setText("Hall");
        // The search result holds device items, and the test waits until one carries an appliance,
        // the sensor.
        CloudSession.await(() -> search.deviceItems.stream().anyMatch(item -> item.appliance != null));
        int sensor = search.deviceItems.indexOf(search.deviceItems.stream().filter(item -> item.appliance != null).findFirst().get());
        // The item's index is the child index in group 0, mapped to the row's flat position in the
        // list.
        int position = search.deviceAdapter.getPositionForChild(0, sensor);
        // The row view may not be laid out yet, so the tap waits for it.
        CloudSession.await(() -> com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row(search.listView, position) != null);
        Screens.tap(com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row(search.listView, position));
        Activity screen = com.valrerix.smarthome.ui.appliance.ApplianceFixtures.openNext(search);
        org.junit.Assert.assertEquals(com.valrerix.smarthome.ui.appliance.PresenceSensorActivity.class, screen.getClass());
        awaitShown(screen, "Hall sensor");
        // The panel must show the sensor's state text as well as its name.
        awaitShown(screen, "无人");
    }

    @Test
    public void fallSensorsHeightEnteredOnItsSettingsShowsAfterTheCloudsPushAndIsStored() {
        ApplianceInfoEntity sensor = moduleAdded("Bath sensor", "H404-UK-ST00");
        com.valrerix.smarthome.ui.appliance.FallDownSensorSettingActivity screen =
                open(a -> com.valrerix.smarthome.ui.appliance.FallDownSensorSettingActivity.openSettingsFromPanel(a, sensor));
        Screens.tap(screen.heightLl);
        // The height is typed into the value dialog as 170 and confirmed.
        screen.valueEditDialog.getValueTv().setText("170");
        Screens.tap(screen.valueEditDialog.getSureLl());
        awaitShown(screen, "170 cm"); // the cloud's push: setting 3 in config bytes 0-1
        // The stored config hex must begin with what the cloud pushed for the height.
        org.junit.Assert.assertTrue(stored(sensor.id).config.startsWith("00aa"));
    }

    @Test
    public void presenceSensorsBrightnessDraggedOnItsSettingsReachesTheCloudAndShowsWhenReopened() {
        ApplianceInfoEntity sensor = moduleAdded("Hall sensor", "H404-UK-MI00");
        com.valrerix.smarthome.ui.appliance.PresenceSensorSettingActivity screen =
                open(a -> com.valrerix.smarthome.ui.appliance.PresenceSensorSettingActivity.openInControlMode(a, sensor));
        // Dragging to 100 encodes as 100 << 8 | 1 = 25601, the brightness above the byte 1.
        Screens.drag(screen.brightnessSeekBar, 0.5f, 0.5f, 1f, 0.5f); // to 100: the word 100 << 8 | 1
        java.util.Map<Integer, String> configs = session.cloud.getState().family(session.user.familyId).sensorConfigs;
        CloudSession.await(() -> configs.containsKey(sensor.id));
        // The cloud keeps the config as a 16-digit hex string.
        org.junit.Assert.assertEquals("6400000000000000", configs.get(sensor.id));
        screen.finish();
        // The reopened screen gets the store's copy, so the brightness must have been kept there
        // and not only shown.
        ApplianceInfoEntity kept = stored(sensor.id);
        com.valrerix.smarthome.ui.appliance.PresenceSensorSettingActivity reopened =
                open(a -> com.valrerix.smarthome.ui.appliance.PresenceSensorSettingActivity.openInControlMode(a, kept));
        // circleBtn1's text turns white when its option is the chosen one.
        CloudSession.await(() -> reopened.circleBtn1.getCurrentTextColor() == reopened.getColor(com.valrerix.smarthome.R.color.white)); // its 100% chosen
    }

    @Test
    public void presenceSensorsHideSwitchTurnedOnIsKeptOverTheSyncAndAReopen() {
        ApplianceInfoEntity sensor = moduleAdded("Hall sensor", "H404-UK-MI00");
        PresenceSensorSettingActivity screen = open(a -> PresenceSensorSettingActivity.openInControlMode(a, sensor));
        Screens.tap(screen.hideSwitch);
        // The hidden flag is checked on the stored row, not on the switch, so the store must have
        // it after the sync.
        CloudSession.await(() -> stored(sensor.id).hidden == 1); // modify 11 kept, as the app's sync reads it
        screen.finish();
        // kept reads the appliance back, so the reopened switch reflects the store.
        PresenceSensorSettingActivity reopened = open(a -> PresenceSensorSettingActivity.openInControlMode(a, kept(sensor.id)));
        assertTrue(reopened.hideSwitch.isChecked());
    }

    @Test
    public void presenceSensorsBlockTimePickedInMinutesReachesTheSensorInSeconds() {
        ApplianceInfoEntity sensor = moduleAdded("Hall sensor", "H404-UK-MI00");
        PresenceSensorSettingActivity screen = open(a -> PresenceSensorSettingActivity.openInControlMode(a, sensor));
        Screens.tap(screen.blockTimeLl);
        // The picker's title shows once the time dialog is open.
        awaitShown(screen, "请选择延时时间");
        ((com.jock.pickerview.lib.WheelView) screen.findViewById(com.valrerix.smarthome.R.id.options_wl)).setCurrentItem(1); // 5
        Screens.tap(screen.findViewById(com.valrerix.smarthome.R.id.btnSubmit));
        // The row shows the choice in minutes.
        awaitShown(screen, "5 min");
        java.util.List<com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest> sent =
                session.cloud.getState().family(session.user.familyId).applianceCommands;
        CloudSession.await(() -> !sent.isEmpty());
        // 5 min is 300 s, and 300 << 8 | 6 = 76800 + 6 = 76806, the value that is expected in the
        // last command sent.
        org.junit.Assert.assertEquals(300 << 8 | 6, sent.get(sent.size() - 1).deviceId); // 300 s in three bytes, then setting 6
    }

    /** Types the new name in the screen's open name dialog and saves it: the screen closes once the cloud keeps it. */
    private void renameIn(Activity screen, com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog dialog, int applianceId, String name) {
        dialog.getNameEt().setText(name);
        Screens.tap(dialog.getSureTv());
        // Waits for the screen to close, then checks the cloud's names map, keyed by appliance id,
        // for the new name.
        CloudSession.await(screen::isFinishing);
        org.junit.Assert.assertEquals(name, session.cloud.getState()
                .family(app.prefs.UserPrefs.getInstance().getFamilyId()).applianceNames.get(applianceId));
    }

    @Test
    public void remoteRenamedOnItsSettingsReachesTheCloudTheListAndTheStore() {
        ApplianceInfoEntity tv = formAdded(2, "Living TV");
        // The list is opened before renaming so that the rename must reach a screen that is
        // already open.
        Activity list = open(a -> com.valrerix.smarthome.ui.appliance.IrApplianceListActivity.start(a, converter(7)));
        awaitShown(list, "Living TV");
        CtrlPanelSettingActivity screen = open(a -> CtrlPanelSettingActivity.startSettingView(a, tv));
        Screens.tap(screen.nameLayout);
        renameIn(screen, screen.nameEditorDialog, tv.id, "Bedroom TV");
        awaitShown(list, "Bedroom TV");
        // Clearing the DAO session drops cached entities, so the query below reads the name from
        // the database.
        com.valrerix.smarthome.app.ValreRixAppManager.instance().getDaoSession().clear();
        org.junit.Assert.assertEquals("Bedroom TV", com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent()
                .getApplianceInfoEntityDao().queryBuilder().where(com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao.Properties.id.eq(tv.id)).unique().name);
    }

    @Test
    public void remoteRenamedAfterAnotherPhoneDeletedItIsRefusedByTheCloud() {
        ApplianceInfoEntity tv = formAdded(2, "Living TV");
        CloudState.Family family = session.cloud.getState().family(app.prefs.UserPrefs.getInstance().getFamilyId());
        family.appliances.remove(tv.id); // deleted from another phone of the family
        CtrlPanelSettingActivity screen = open(a -> CtrlPanelSettingActivity.startSettingView(a, tv));
        Screens.tap(screen.nameLayout);
        screen.nameEditorDialog.getNameEt().setText("Bedroom TV");
        Screens.tap(screen.nameEditorDialog.getSureTv());
        // The failure comes back as a toast, so the wait is for the screen's toast to exist.
        CloudSession.await(() -> screen.mToast != null);
        org.junit.Assert.assertEquals("家电不存在", com.valrerix.smarthome.ui.permissions.PermissionScreensTest.toast(screen));
        // A refused rename leaves the settings open and no name in the cloud.
        assertFalse(screen.isFinishing());
        org.junit.Assert.assertNull(family.applianceNames.get(tv.id));
    }

    @Test
    public void customApplianceRenamedOnItsMoreScreenReachesTheCloudTheListAndItsPanel() {
        ApplianceInfoEntity custom = formAdded(239, "My box");
        Activity list = open(a -> com.valrerix.smarthome.ui.appliance.IrApplianceListActivity.start(a, converter(17)));
        awaitShown(list, "My box");
        Activity panel = open(a -> com.valrerix.smarthome.ui.appliance.CustomApplianceActivity.start(a, custom));
        CustomApplianceMoreActivity screen = open(a -> CustomApplianceMoreActivity.launch(a, custom));
        // The converter's name being shown means the more screen has loaded the appliance before
        // the name is tapped.
        awaitShown(screen, "RS-485 converter");
        Screens.tap(screen.nameLayout);
        renameIn(screen, screen.nameEditorDialog, custom.id, "Water heater");
        awaitShown(list, "Water heater");
        awaitShown(panel, "Water heater");
    }

    @Test
    public void customApplianceMovedToAnotherRoomOnItsMoreScreenShowsItThereAndKeepsItAfterTheNextSync() {
        ApplianceInfoEntity custom = formAdded(239, "My box");
        CustomApplianceMoreActivity screen = open(a -> CustomApplianceMoreActivity.launch(a, custom));
        Screens.tap(screen.roomLayout);
        com.valrerix.smarthome.ui.room.RoomSelectActivity rooms = com.valrerix.smarthome.ui.appliance.ApplianceFixtures.openNext(screen);
        // Row 2 and the Bedroom text must both exist before the row with that text is tapped.
        CloudSession.await(() -> com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row(rooms.listView, 2) != null && shows(rooms.listView, "Bedroom"));
        Screens.tap(com.valrerix.smarthome.ui.device.DeviceScreensTest.find(rooms.listView, "Bedroom"));
        Screens.tap(rooms.moreButton);
        CloudSession.await(rooms::isFinishing);
        awaitShown(screen, "Bedroom");
        // After a fresh sync, the stored room must be the cloud's second room, so the move
        // survives syncing.
        CloudSession.resync();
        org.junit.Assert.assertEquals(session.cloud.getState().family(session.user.familyId).rooms.get(1).roomId,
                com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                        .where(com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao.Properties.Id.eq(custom.id)).unique().roomId);
    }

    @Test
    public void rgbLightRenamedOnTheMoreScreenItsOwnersPanelOpensShowsOnThePanel() {
        ApplianceInfoEntity rgb = formAdded(33, "Shelf strip");
        com.valrerix.smarthome.ui.appliance.RgbLightApplianceActivity panel = open(a -> com.valrerix.smarthome.ui.appliance.RgbLightApplianceActivity.launch(a, rgb));
        awaitShown(panel, "Shelf strip");
        Screens.tap(panel.moreButton); // shown to the owner: the cloud gives the owner rights type 4
        RgbLightDoorLockMoreActivity screen = com.valrerix.smarthome.ui.appliance.ApplianceFixtures.openNext(panel);
        awaitShown(screen, "RS-485 converter");
        Screens.tap(screen.nameLayout);
        renameIn(screen, screen.nameEditorDialog, rgb.id, "Desk strip");
        awaitShown(panel, "Desk strip");
    }

    @Test
    public void doorLockRenamedOnItsMoreScreenShowsOnTheLock() {
        ApplianceInfoEntity lock = formAdded(9, "Front door");
        Activity panel = open(a -> com.valrerix.smarthome.ui.appliance.SmartDoorLockActivity.start(a, lock));
        RgbLightDoorLockMoreActivity screen = open(a -> RgbLightDoorLockMoreActivity.start(a, lock));
        Screens.tap(screen.nameLayout);
        renameIn(screen, screen.nameEditorDialog, lock.id, "Back door");
        awaitShown(panel, "Back door");
    }

    @Test
    public void curtainRenamedOnItsSettingsShowsOnTheCurtain() {
        ApplianceInfoEntity curtain = formAdded(32, "Bay curtain");
        Activity panel = open(a -> com.valrerix.smarthome.ui.appliance.EPowerCurtainActivity.start9(a, curtain));
        com.valrerix.smarthome.ui.appliance.EPowerCurtainSettingActivity screen =
                open(a -> com.valrerix.smarthome.ui.appliance.EPowerCurtainSettingActivity.launchEdit(a, curtain));
        Screens.tap(screen.applianceNameLl);
        renameIn(screen, screen.nameEditDialog, curtain.id, "Study curtain");
        awaitShown(panel, "Study curtain");
    }

    @Test
    public void smartLightDurationSetOnItsSettingsReachesTheLightAndLeavesItsState() {
        ApplianceInfoEntity light = formAdded(39, "Desk light");
        // The light's value is saved before the change so the cloud's value can be compared
        // against it afterwards.
        int state = light.value;
        com.valrerix.smarthome.ui.appliance.EPowerCurtainSettingActivity screen =
                open(a -> com.valrerix.smarthome.ui.appliance.EPowerCurtainSettingActivity.launchEdit(a, light));
        Screens.tap(screen.smartLightDurationLl);
        screen.lightDurationDialog.getValueTv().setText("2.5");
        Screens.tap(screen.lightDurationDialog.getSureLl());
        java.util.Map<Integer, Integer> cloud = session.cloud.getState().family(session.user.familyId).applianceValues;
        CloudSession.await(() -> cloud.containsKey(light.id)); // the light took the word (00 00 19 04) and kept its state
        // Setting the duration must leave the light's value in the cloud equal to the state it had
        // before.
        org.junit.Assert.assertEquals(state, (int) cloud.get(light.id));
        awaitShown(screen, "2.5s");
    }

    @Test
    public void centralAirRenamedOnItsSettingsShowsOnItsPanel() {
        ApplianceInfoEntity air = centralAirAdded("Hall air");
        Activity panel = open(a -> com.valrerix.smarthome.ui.appliance.CtrlPanelActivity.launch(a, air));
        com.valrerix.smarthome.ui.appliance.CentralPelteZoSettingActivity screen =
                open(a -> com.valrerix.smarthome.ui.appliance.CentralPelteZoSettingActivity.launchSettings(a, air));
        Screens.tap(screen.applianceNameLl);
        renameIn(screen, screen.nameEditorDialog, air.id, "Bedroom air");
        awaitShown(panel, "Bedroom air");
    }

    @Test
    public void centralAirDeletedOnItsSettingsLeavesTheStoreAndClosesItsPanel() {
        ApplianceInfoEntity air = centralAirAdded("Hall air");
        Activity panel = open(a -> com.valrerix.smarthome.ui.appliance.CtrlPanelActivity.launch(a, air));
        com.valrerix.smarthome.ui.appliance.CentralPelteZoSettingActivity screen =
                open(a -> com.valrerix.smarthome.ui.appliance.CentralPelteZoSettingActivity.launchDetail(a, air));
        // Deleting uses the screen opened with launchDetail, whose more button and confirm dialog
        // the helper taps.
        deleteIn(panel, screen, screen.moreBtn, () -> screen.confirmDialog, air.id);
    }

    /** Taps more and confirms the delete on an appliance's settings: the cloud's notice takes it out of the store and closes its panel and the settings. */
    private static void deleteIn(Activity panel, Activity settings, android.view.View more,
                                 java.util.function.Supplier<com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog> dialog, int applianceId) {
        Screens.tap(more);
        // The dialog is read through a supplier, so it is fetched after more is tapped.
        Screens.tap(dialog.get().getOkTv());
        // All three must hold at once: both screens finishing and no store row with the id.
        CloudSession.await(() -> settings.isFinishing() && panel.isFinishing()
                && com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao()
                .queryBuilder().where(com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao.Properties.id.eq(applianceId)).count() == 0);
    }

    @Test
    public void customRemoteKeyLearnedOnItsSettingsAndDeletedThereLeavesTheCloudAndShowsNotLearned() {
        ApplianceInfoEntity remote = formAdded(240, "My remote");
        CustomCtrlPanelSettingActivity screen = open(a -> CustomCtrlPanelSettingActivity.startMoreActivity(a, remote));
        // The add button opens the key-name dialog, where Lamp is entered and confirmed.
        Screens.tap(screen.addIv);
        screen.addKeyDialog.getValueTv().setText("Lamp");
        Screens.tap(screen.addKeyDialog.getSureTv());
        // The supplier looks up row 0 afresh on each call, since the list rebuilds its rows.
        java.util.function.Supplier<android.view.View> key = () -> com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row(screen.listView, 0);
        CloudSession.await(() -> key.get() != null && shows(key.get(), "Lamp") && shows(key.get(), "Learned"));
        Screens.tap(key.get().findViewById(com.valrerix.smarthome.R.id.delete_btn));
        Screens.tap(screen.deleteCmdDialog.getOkTv());
        // After the delete the same row stays but shows Not learned, and the cloud keeps no
        // command for the remote.
        CloudSession.await(() -> shows(key.get(), "Not learned"));
        org.junit.Assert.assertTrue(session.cloud.getState().family(session.user.familyId).learnedCommands.get(remote.id).isEmpty());
    }

    @Test
    public void customRemoteKeyDeletedOnItsSettingsLeavesItsPanelAndTheStoreAndTheOtherKeyStays() {
        ApplianceInfoEntity remote = formAdded(240, "My remote");
        com.valrerix.smarthome.ui.appliance.CtrlPanelActivity panel = open(a -> com.valrerix.smarthome.ui.appliance.CtrlPanelActivity.launch(a, remote));
        Screens.tap(panel.moreBtn);
        CustomCtrlPanelSettingActivity screen = com.valrerix.smarthome.ui.appliance.ApplianceFixtures.openNext(panel);
        // Looks through the first two rows of a list and returns the one showing the name, or
        // null.
        java.util.function.BiFunction<android.view.ViewGroup, String, android.view.View> key = (list, name) -> java.util.stream.IntStream.range(0, 2)
                .mapToObj(i -> com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row(list, i)) // the settings' rows, the panel's grid
                .filter(row -> row != null && shows(row, name)).findFirst().orElse(null);
        for (String name : new String[]{"Lamp", "Fan"}) { // learned at slots 0 and 1
            Screens.tap(screen.addIv);
            screen.addKeyDialog.getValueTv().setText(name);
            Screens.tap(screen.addKeyDialog.getSureTv());
            CloudSession.await(() -> key.apply(panel.irCustomFragment.recyclerView, name) != null // the next key's slot follows the settings' list
                    && shows(key.apply(screen.listView, name), "Learned"));
        }
        // Only Fan is deleted. Lamp must keep its Learned state in the settings' list.
        Screens.tap(key.apply(screen.listView, "Fan").findViewById(com.valrerix.smarthome.R.id.delete_btn));
        Screens.tap(screen.deleteCmdDialog.getOkTv());
        CloudSession.await(() -> shows(key.apply(screen.listView, "Fan"), "Not learned"));
        org.junit.Assert.assertTrue(shows(key.apply(screen.listView, "Lamp"), "Learned"));
        // Going back to the panel is what makes its grid drop the deleted key.
        screen.onBackPressed();
        CloudSession.await(() -> key.apply(panel.irCustomFragment.recyclerView, "Fan") == null);
        org.junit.Assert.assertNotNull(key.apply(panel.irCustomFragment.recyclerView, "Lamp"));
        // The cloud keeps only slot 0, Lamp's, for this remote.
        org.junit.Assert.assertEquals(java.util.List.of(0), new java.util.ArrayList<>(
                session.cloud.getState().family(session.user.familyId).learnedCommands.get(remote.id).keySet()));
        // The store's command rows for the remote hold only Lamp.
        org.junit.Assert.assertEquals(java.util.List.of("Lamp"), com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent()
                .getApplianceCmdInfoEntityDao().queryBuilder().where(com.valrerix.smarthome.gmodel.dao.ApplianceCmdInfoEntityDao.Properties.applianceId.eq(remote.id))
                .list().stream().map(cmd -> cmd.text).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void remoteDeletedOnItsSettingsLeavesTheStoreAndClosesItsPanel() {
        ApplianceInfoEntity tv = formAdded(2, "Living TV");
        Activity panel = open(a -> com.valrerix.smarthome.ui.appliance.CtrlPanelActivity.launch(a, tv));
        CtrlPanelSettingActivity screen = open(a -> CtrlPanelSettingActivity.startSettingView(a, tv));
        // The remote's settings delete through deleteDialog rather than a confirmDialog.
        deleteIn(panel, screen, screen.moreBtn, () -> screen.deleteDialog, tv.id);
    }

    @Test
    public void doorLockDeletedOnItsMoreScreenLeavesTheStoreAndClosesTheLock() {
        ApplianceInfoEntity lock = formAdded(9, "Front door");
        Activity panel = open(a -> com.valrerix.smarthome.ui.appliance.SmartDoorLockActivity.start(a, lock));
        RgbLightDoorLockMoreActivity screen = open(a -> RgbLightDoorLockMoreActivity.start(a, lock));
        deleteIn(panel, screen, screen.moreBtn, () -> screen.confirmDialog, lock.id);
    }

    @Test
    public void customApplianceDeletedOnItsMoreScreenLeavesTheStoreAndClosesItsPanel() {
        ApplianceInfoEntity custom = formAdded(239, "My box");
        Activity panel = open(a -> com.valrerix.smarthome.ui.appliance.CustomApplianceActivity.start(a, custom));
        CustomApplianceMoreActivity screen = open(a -> CustomApplianceMoreActivity.launch(a, custom));
        deleteIn(panel, screen, screen.moreButton, () -> screen.confirmDialog, custom.id);
    }

    @Test
    public void curtainDeletedOnItsSettingsLeavesTheStoreAndClosesTheCurtain() {
        ApplianceInfoEntity curtain = formAdded(32, "Bay curtain");
        Activity panel = open(a -> com.valrerix.smarthome.ui.appliance.EPowerCurtainActivity.start9(a, curtain));
        com.valrerix.smarthome.ui.appliance.EPowerCurtainSettingActivity screen =
                open(a -> com.valrerix.smarthome.ui.appliance.EPowerCurtainSettingActivity.launchEdit(a, curtain));
        deleteIn(panel, screen, screen.moreBtn, () -> screen.deleteDialog, curtain.id);
    }

    @Test
    public void robotInfoShowsNameAndSerial() {
        ApplianceInfoEntity robot = com.valrerix.smarthome.ui.appliance.ApplianceFixtures.held(session, 17, "Speaker"); // added from the robot list's forms
        Activity screen = open(a -> RobotsInfoActivity.start(a, robot));
        awaitShown(screen, "Speaker");
        // The serial shown is SN- followed by the name given to held.
        awaitShown(screen, "SN-Speaker");
    }
}
