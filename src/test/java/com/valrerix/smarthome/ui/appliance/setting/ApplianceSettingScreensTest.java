package com.valrerix.smarthome.ui.appliance.setting;

import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.GATEWAY_ID;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.open;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.shows;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.storedAppliance;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.storedDevice;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;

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
    public CloudSession session = new CloudSession();

    private static void awaitShown(Activity screen, String text) {
        CloudSession.await(() -> shows(screen, text));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void addSettingShowsTheHubTheAppliancesGoOn() {
        storedDevice();
        Activity screen = open(a -> ApplianceAddSettingActivity.launch(a, 5, GATEWAY_ID, 0x1101));
        awaitShown(screen, "Hall hub");
    }

    /** Types the new name in the screen's open name dialog and saves it: the screen closes once the cloud keeps it. */
    private void renameIn(Activity screen, com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog dialog, int applianceId, String name) {
        dialog.getNameEt().setText(name);
        dialog.getSureTv().performClick();
        CloudSession.await(screen::isFinishing);
        org.junit.Assert.assertEquals(name, session.cloud.getState()
                .family(app.prefs.UserPrefs.getInstance().getFamilyId()).applianceNames.get(applianceId));
    }

    @Test
    public void remoteRenamedOnItsSettingsReachesTheCloudTheListAndTheStore() {
        ApplianceInfoEntity tv = storedAppliance(77, 2, "Living TV");
        Activity list = open(a -> com.valrerix.smarthome.ui.appliance.IrApplianceListActivity.start(a, storedDevice()));
        awaitShown(list, "Living TV");
        CtrlPanelSettingActivity screen = open(a -> CtrlPanelSettingActivity.startSettingView(a, tv));
        screen.nameLayout.performClick();
        renameIn(screen, screen.nameEditorDialog, 77, "Bedroom TV");
        awaitShown(list, "Bedroom TV");
        com.valrerix.smarthome.app.ValreRixAppManager.instance().getDaoSession().clear();
        org.junit.Assert.assertEquals("Bedroom TV", com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent()
                .getApplianceInfoEntityDao().queryBuilder().where(com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao.Properties.id.eq(77)).unique().name);
    }

    @Test
    public void remoteDeletedOnItsSettingsLeavesTheStoreAndItsPanelCloses() {
        ApplianceInfoEntity tv = storedAppliance(78, 2, "Living TV");
        CtrlPanelSettingActivity screen = open(a -> CtrlPanelSettingActivity.startSettingView(a, tv));
        screen.findViewById(com.valrerix.smarthome.R.id.more_btn).performClick();
        screen.deleteDialog.getOkTv().performClick();
        com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao store =
                com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao();
        CloudSession.await(() -> screen.isFinishing()
                && store.queryBuilder().where(com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao.Properties.id.eq(78)).count() == 0);
    }

    @Test
    public void customApplianceRenamedOnItsMoreScreenReachesTheCloudAndTheList() {
        ApplianceInfoEntity custom = storedAppliance(72, 239, "My box");
        Activity list = open(a -> com.valrerix.smarthome.ui.appliance.IrApplianceListActivity.start(a, storedDevice()));
        awaitShown(list, "My box");
        CustomApplianceMoreActivity screen = open(a -> CustomApplianceMoreActivity.launch(a, custom));
        awaitShown(screen, "Hall hub");
        screen.nameLayout.performClick();
        renameIn(screen, screen.nameEditorDialog, 72, "Water heater");
        awaitShown(list, "Water heater");
    }

    @Test
    public void doorLockRenamedOnItsMoreScreenShowsOnTheLock() {
        ApplianceInfoEntity lock = storedAppliance(85, 9, "Front door");
        Activity panel = open(a -> com.valrerix.smarthome.ui.appliance.SmartDoorLockActivity.start(a, lock));
        RgbLightDoorLockMoreActivity screen = open(a -> RgbLightDoorLockMoreActivity.start(a, lock));
        screen.nameLayout.performClick();
        renameIn(screen, screen.nameEditorDialog, 85, "Back door");
        awaitShown(panel, "Back door");
    }

    @Test
    public void curtainRenamedOnItsSettingsShowsOnTheCurtain() {
        ApplianceInfoEntity curtain = storedAppliance(86, 32, "Bay curtain");
        Activity panel = open(a -> com.valrerix.smarthome.ui.appliance.EPowerCurtainActivity.start9(a, curtain));
        com.valrerix.smarthome.ui.appliance.EPowerCurtainSettingActivity screen =
                open(a -> com.valrerix.smarthome.ui.appliance.EPowerCurtainSettingActivity.launchEdit(a, curtain));
        screen.applianceNameLl.performClick();
        renameIn(screen, screen.nameEditDialog, 86, "Study curtain");
        awaitShown(panel, "Study curtain");
    }

    @Test
    public void centralAirRenamedOnItsSettingsShowsOnItsPanel() {
        ApplianceInfoEntity air = storedAppliance(87, 1, "Hall air");
        Activity panel = open(a -> com.valrerix.smarthome.ui.appliance.CtrlPanelActivity.launch(a, air));
        com.valrerix.smarthome.ui.appliance.CentralPelteZoSettingActivity screen =
                open(a -> com.valrerix.smarthome.ui.appliance.CentralPelteZoSettingActivity.launchSettings(a, air));
        screen.applianceNameLl.performClick();
        renameIn(screen, screen.nameEditorDialog, 87, "Bedroom air");
        awaitShown(panel, "Bedroom air");
    }

    @Test
    public void centralAirDeletedOnItsSettingsLeavesTheStoreAndClosesItsPanel() {
        ApplianceInfoEntity air = storedAppliance(88, 1, "Hall air");
        Activity panel = open(a -> com.valrerix.smarthome.ui.appliance.CtrlPanelActivity.launch(a, air));
        com.valrerix.smarthome.ui.appliance.CentralPelteZoSettingActivity screen =
                open(a -> com.valrerix.smarthome.ui.appliance.CentralPelteZoSettingActivity.launchSettings(a, air));
        deleteIn(panel, screen, screen.moreBtn, () -> screen.confirmDialog, 88);
    }

    @Test
    public void customRemoteSettingsShowTheRemotesName() {
        ApplianceInfoEntity custom = storedAppliance(73, 240, "My remote");
        Activity screen = open(a -> CustomCtrlPanelSettingActivity.startSettingActivity(a, custom));
        awaitShown(screen, "My remote");
    }

    @Test
    public void plugPasswordScreenOpensWithItsTitle() {
        ApplianceInfoEntity plug = storedAppliance(74, 18, "Air plug");
        Activity screen = open(a -> PelteZoPlugSetPwdActivity.start22(a, plug));
        awaitShown(screen, "Modify pwd");
    }

    @Test
    public void rgbLightMoreShowsNameAndHub() {
        ApplianceInfoEntity rgb = storedAppliance(75, 33, "Colour strip");
        Activity screen = open(a -> RgbLightDoorLockMoreActivity.start(a, rgb));
        awaitShown(screen, "Colour strip");
        awaitShown(screen, "Hall hub");
    }

    /** Taps more and confirms the delete on an appliance's settings: the cloud's notice takes it out of the store and closes its panel and the settings. */
    private static void deleteIn(Activity panel, Activity settings, android.view.View more,
                                 java.util.function.Supplier<com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog> dialog, int applianceId) {
        more.performClick();
        dialog.get().getOkTv().performClick();
        CloudSession.await(() -> settings.isFinishing() && panel.isFinishing()
                && com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao()
                .queryBuilder().where(com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao.Properties.id.eq(applianceId)).count() == 0);
    }

    @Test
    public void remoteDeletedOnItsSettingsLeavesTheStoreAndClosesItsPanel() {
        ApplianceInfoEntity tv = storedAppliance(81, 2, "Living TV");
        Activity panel = open(a -> com.valrerix.smarthome.ui.appliance.CtrlPanelActivity.launch(a, tv));
        CtrlPanelSettingActivity screen = open(a -> CtrlPanelSettingActivity.startSettingView(a, tv));
        deleteIn(panel, screen, screen.moreBtn, () -> screen.deleteDialog, 81);
    }

    @Test
    public void doorLockDeletedOnItsMoreScreenLeavesTheStoreAndClosesTheLock() {
        ApplianceInfoEntity lock = storedAppliance(82, 9, "Front door");
        Activity panel = open(a -> com.valrerix.smarthome.ui.appliance.SmartDoorLockActivity.start(a, lock));
        RgbLightDoorLockMoreActivity screen = open(a -> RgbLightDoorLockMoreActivity.start(a, lock));
        deleteIn(panel, screen, screen.moreBtn, () -> screen.confirmDialog, 82);
    }

    @Test
    public void customApplianceDeletedOnItsMoreScreenLeavesTheStoreAndClosesItsPanel() {
        ApplianceInfoEntity custom = storedAppliance(83, 239, "My box");
        Activity panel = open(a -> com.valrerix.smarthome.ui.appliance.CustomApplianceActivity.start(a, custom));
        CustomApplianceMoreActivity screen = open(a -> CustomApplianceMoreActivity.launch(a, custom));
        deleteIn(panel, screen, screen.moreButton, () -> screen.confirmDialog, 83);
    }

    @Test
    public void curtainDeletedOnItsSettingsLeavesTheStoreAndClosesTheCurtain() {
        ApplianceInfoEntity curtain = storedAppliance(84, 32, "Bay curtain");
        Activity panel = open(a -> com.valrerix.smarthome.ui.appliance.EPowerCurtainActivity.start9(a, curtain));
        com.valrerix.smarthome.ui.appliance.EPowerCurtainSettingActivity screen =
                open(a -> com.valrerix.smarthome.ui.appliance.EPowerCurtainSettingActivity.launchEdit(a, curtain));
        deleteIn(panel, screen, screen.moreBtn, () -> screen.deleteDialog, 84);
    }

    @Test
    public void robotInfoShowsNameAndSerial() {
        ApplianceInfoEntity robot = storedAppliance(76, 17, "Speaker");
        Activity screen = open(a -> RobotsInfoActivity.start(a, robot));
        awaitShown(screen, "Speaker");
        awaitShown(screen, "SN76");
    }
}
