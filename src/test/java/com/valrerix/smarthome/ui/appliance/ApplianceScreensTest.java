/*
 * Robolectric tests open each appliance screen the way the app starts it, then check what the
 * screen shows and what reaches the in-memory cloud. ApplianceFixtures builds the appliances,
 * starts the screens and closes them after each test. The CloudSession rule holds the cloud state
 * that the tests read and write. Screens drives taps and drags on the views. Several tests read
 * the family's value map straight from that state, which shows the word a screen sent without
 * going back through the screen.
 */
package com.valrerix.smarthome.ui.appliance;

import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.open;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.shows;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.centralAirAdded;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.converter;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.formAdded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.dto.XBConfigWiFiInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.appliance.setting.RobotsInfoActivity;
import com.valrerix.smarthome.ui.device.DeviceSearchActivity;
import com.valrerix.smarthome.ui.scenes.Screens;
import com.valrerix.smarthome.utils.RepeatClickUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The appliance screens, each opened the way the home list or its caller opens it, on an appliance the cloud holds. */
@RunWith(RobolectricTestRunner.class)
public class ApplianceScreensTest {

    /**
     * Closes the screens a test opened, so the next test does not find them still running.
     */
    @org.junit.After
    public void closeScreens() {
        ApplianceFixtures.closeScreens();
    }

    /**
     * JUnit builds a new test instance for every method, so each test gets a fresh session; the
     * flag is passed as it stands.
     */
    @Rule
    public CloudSession session = new CloudSession(true);

    /**
     * Waits for the text, then fails if the screen has begun to close, so a screen that shows its
     * data and then finishes itself does not pass.
     */
    private static void awaitShown(Activity screen, String text) {
        CloudSession.await(() -> shows(screen, text));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void smartLightShowsItsNameAndColourTemperatureEnds() {
        // Type 39 is added through its add form, so the light carries the data the form writes,
        // not data built by hand.
        ApplianceInfoEntity light = formAdded(39, "Strip");
        Activity screen = open(a -> SmartLightActivity.start15(a, light));
        awaitShown(screen, "Strip");
        awaitShown(screen, "冷色");
    }

    @Test
    public void smartLightDraggedShowsAndDrawsItsLevelAndComesBackToItAfterOffAndOnAndTurnsOffWhenReopenedAfterItsArc() {
        ApplianceInfoEntity light = formAdded(39, "Desk light");
        SmartLightActivity screen = open(a -> SmartLightActivity.start15(a, light));
        Screens.drag(screen.brightnessSeekBar, 0.1f, 0.5f, 0.65f, 0.5f); // it reads the finger where it stops: 0.65 in floats, just under, so 64
        // The label and the bar's rate must agree: 64% on the label is 0.64 as the rate, within
        // 1e-6.
        awaitShown(screen, "64%");
        assertEquals(0.64, screen.brightnessSeekBar.progressRate, 1e-6);
        // Off and then on again must bring back the level dragged before, not a default, as the
        // check on valueTv proves.
        Screens.tap(screen.openCloseLayout);
        awaitShown(screen, screen.getString(R.string.hy_device_off_status));
        Screens.tap(screen.openCloseLayout);
        awaitShown(screen, screen.getString(R.string.hy_device_on_status));
        assertEquals("64%", screen.valueTv.getText().toString());
        Screens.drag(screen.arcSeekBar, 0.2f, 0.2f, 0.9f, 0.5f); // a colour temperature word (mode 03), which the cloud keeps
        // The family's value map is keyed by appliance id, and the family is the one the signed-in
        // prefs name.
        java.util.Map<Integer, Integer> cloud = session.cloud.getState().family(app.prefs.UserPrefs.getInstance().getFamilyId()).applianceValues;
        // The low byte holds the mode, so a value whose last byte is 3 shows the colour
        // temperature word arrived.
        CloudSession.await(() -> (cloud.get(light.id) & 0xff) == 3);
        // A fresh panel on the same light, so turning it off works from the stored arc value
        // rather than from this screen's state.
        SmartLightActivity reopened = ApplianceFixtures.panel(light);
        Screens.tap(reopened.openCloseLayout);
        awaitShown(reopened, screen.getString(R.string.hy_device_off_status));
        // Off clears both low bytes: the mode byte and the byte above it must read 0.
        assertEquals(0, cloud.get(light.id) & 0xffff);
    }

    @Test
    public void customApplianceWithoutKeysSaysSo() {
        // Type 239 is held in the cloud directly rather than added through a form.
        ApplianceInfoEntity custom = ApplianceFixtures.held(session, 239, "My box"); // with no model: its form always picks one
        Activity screen = open(a -> CustomApplianceActivity.start(a, custom));
        awaitShown(screen, "My box");
        awaitShown(screen, "暂没有按键");
    }

    @Test
    public void dreamCurtainShowsAngleAndOpening() {
        ApplianceInfoEntity curtain = formAdded(32, "Dream curtain");
        DreamCurtainActivity screen = open(a -> DreamCurtainActivity.start(a, curtain));
        awaitShown(screen, "Dream curtain");
        awaitShown(screen, "0°");
        Screens.tap(screen.openButton); // open: value 102 in three bytes, then type 1
        java.util.Map<Integer, Integer> cloud = session.cloud.getState().family(app.prefs.UserPrefs.getInstance().getFamilyId()).applianceValues;
        // 102 is 0x66, so with type 1 in the low byte the stored value reads 0x6601.
        CloudSession.await(() -> Integer.valueOf(0x6601).equals(cloud.get(curtain.id)));
    }

    @Test
    public void wsDreamCurtainShowsAngleAndOpening() {
        ApplianceInfoEntity curtain = formAdded(32, "Venetian");
        Activity screen = open(a -> WSDreamCurtainActivity.start(a, curtain));
        awaitShown(screen, "Venetian");
        awaitShown(screen, "0°");
    }

    @Test
    public void centralAirSettingsShowItsAddresses() {
        ApplianceInfoEntity air = centralAirAdded("Central air");
        Activity screen = open(a -> CentralPelteZoSettingActivity.launchSettings(a, air));
        awaitShown(screen, "Central air");
        // A new central air has no addresses yet, so each of the three parts shows 0.
        awaitShown(screen, "0-0-0");
    }

    @Test
    public void curtainSettingsShowTheCurtainAndItsHub() {
        ApplianceInfoEntity curtain = formAdded(32, "Bay curtain");
        Activity screen = open(a -> EPowerCurtainSettingActivity.launchEdit(a, curtain));
        awaitShown(screen, "Bay curtain");
        // The settings screen names the curtain's hub as well as the curtain.
        awaitShown(screen, "RS-485 converter");
    }

    @Test
    public void lockedPlugsModelPickerListsTheCloudsLibrariesAndKeepsOnePickedAfterItsPasswordPastTheNextSync() {
        ApplianceInfoEntity plug = formAdded(18, "Air plug");
        // With a password stored on the plug, picking a model must ask for it first.
        session.cloud.getState().family(app.prefs.UserPrefs.getInstance().getFamilyId()).devicePasswords.put(plug.id, "123456"); // set on the plug itself
        PelteZoPlugModelSelectActivity screen = open(a -> PelteZoPlugModelSelectActivity.start(a, plug));
        awaitShown(screen, "品牌");
        awaitShown(screen, "Acme(AC-100)");
        // Row 0 of group 0 is the first library, Acme(AC-100).
        Screens.tap(screen.rvList.findViewHolderForAdapterPosition(screen.adapter.getPositionForChild(0, 0)).itemView);
        CloudSession.await(() -> screen.confirmEditDialog != null && screen.confirmEditDialog.isShowing()); // locked: it asks for the password
        screen.confirmEditDialog.getValueTv().setText("123456");
        // The toast confirms the cloud took the password before the same row is tapped again.
        CloudSession.awaitToast("设置密码成功", () -> Screens.tap(screen.confirmEditDialog.getSureLl()));
        // Now unlocked, the tap picks the model and the picker finishes.
        Screens.tap(screen.rvList.findViewHolderForAdapterPosition(screen.adapter.getPositionForChild(0, 0)).itemView);
        CloudSession.await(screen::isFinishing);
        // After the sync the settings screen must still show the model picked before.
        CloudSession.resync();
        RobotsInfoActivity settings = open(a -> RobotsInfoActivity.start(a, plug));
        awaitShown(settings, "Acme(AC-100)"); // the module row
        Screens.tap(settings.moduleLl);
        Screens.tap(settings.moduleSelectDialog.getSelectTv());
        PelteZoPlugModelSelectActivity picker = ApplianceFixtures.openNext(settings);
        CloudSession.await(() -> picker.adapter.getGroupCount() > 0);
        // Child 1 of group 0 is the second model, so the settings row must change to AC-200.
        ApplianceFixtures.clickRow(picker.rvList, picker.adapter.getPositionForChild(0, 1));
        CloudSession.await(picker::isFinishing);
        awaitShown(settings, "Acme(AC-200)"); // the cloud's push: no reopen
    }

    @Test
    public void airPlugFoundByTheHomeSearchOpensItsPanel() {
        formAdded(18, "Air plug");
        DeviceSearchActivity search = open(a -> DeviceSearchActivity.start(a, DeviceSearchActivity.VIEW_TYPE_GLOBAL));
        search.keywordEt.setText("Air plug");
        // A count of 2 means the search matched this plug alone.
        CloudSession.await(() -> search.listView.getAdapter().getItemCount() == 2); // the section's header and the plug's row
        RepeatClickUtils.setLastClickTime(0); // the add form's tap is no double tap
        Screens.tap(ApplianceFixtures.row(search.listView, 1).findViewById(R.id.name_tv)); // the row, where its name lies
        CtrlPanelActivity panel = ApplianceFixtures.openNext(search);
        // The panel for type 18 must show the plug remote.
        CloudSession.await(() -> panel.pelteZoPlugFragment.isVisible());
    }

    @Test
    public void irListShowsTheAppliancesOnTheHub() {
        formAdded(2, "Living TV");
        // converter(7) is the hub the IR appliances sit on; the list shows the TV added to it.
        Activity screen = open(a -> IrApplianceListActivity.start(a, converter(7)));
        awaitShown(screen, "Living TV");
    }

    @Test
    public void xiaoBaiQrCodeShowsTheEnteredWifiAsACode() throws Exception {
        XBConfigWiFiInfoDto wifi = new XBConfigWiFiInfoDto();
        wifi.setSsid("HomeNet");
        wifi.setPwd("secret99");
        XiaoBaiWiFiQrCodeActivity screen = open(a -> XiaoBaiWiFiQrCodeActivity.start(a, wifi));
        // Waits until the code image is a bitmap; before that the drawable cannot be read as
        // pixels.
        CloudSession.await(() -> screen.qrCodeImage.isShown() && screen.qrCodeImage.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable) screen.qrCodeImage.getDrawable()).getBitmap();
        // The ARGB pixels feed ZXing's luminance source, and the hybrid binarizer and QR reader
        // turn the bitmap back into text.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The decoded text is the failure message, so a wrong code shows what it held.
        assertTrue(text, text.contains("\"ssid\":\"HomeNet\"") && text.contains("\"pwd\":\"secret99\""));
    }
}
