package com.valrerix.smarthome.ui.appliance;

import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.open;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.shows;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.added;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.converter;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valrerix.smarthome.model.dto.XBConfigWiFiInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCategory;
import com.valrerix.smarthome.testing.CloudSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The appliance screens, each opened the way the home list or its caller opens it, on an appliance the cloud holds. */
@RunWith(RobolectricTestRunner.class)
public class ApplianceScreensTest {

    @org.junit.After
    public void closeScreens() {
        ApplianceFixtures.closeScreens();
    }

    @Rule
    public CloudSession session = new CloudSession(true);

    private static void awaitShown(Activity screen, String text) {
        CloudSession.await(() -> shows(screen, text));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void doorLockShowsItsNameAndLockState() {
        ApplianceInfoEntity lock = added(9, "Front door");
        Activity screen = open(a -> SmartDoorLockActivity.start(a, lock));
        awaitShown(screen, "Front door");
        awaitShown(screen, "关闭");
    }

    @Test
    public void curtainShowsItsNameAndOpening() {
        ApplianceInfoEntity curtain = added(32, "Bay curtain");
        Activity screen = open(a -> EPowerCurtainActivity.start9(a, curtain));
        awaitShown(screen, "Bay curtain");
        awaitShown(screen, "0%");
    }

    @Test
    public void freshAirShowsItsNameAndFanLevel() {
        ApplianceInfoEntity fresh = added(35, "Fresh air");
        Activity screen = open(a -> NewWindActivity.start(a, fresh));
        awaitShown(screen, "Fresh air");
        awaitShown(screen, "1档");
    }

    @Test
    public void floorHeatingShowsItsNameAndRoomTemperature() {
        ApplianceInfoEntity heat = added(36, "Floor heat");
        Activity screen = open(a -> FloorHeatActivity.launch(a, heat));
        awaitShown(screen, "Floor heat");
        awaitShown(screen, "当前温度0℃");
    }

    @Test
    public void smartLightShowsItsNameAndColourTemperatureEnds() {
        ApplianceInfoEntity light = added(39, "Strip");
        Activity screen = open(a -> SmartLightActivity.start15(a, light));
        awaitShown(screen, "Strip");
        awaitShown(screen, "冷色");
    }

    @Test
    public void presenceSensorShowsNobodyPresent() {
        ApplianceInfoEntity sensor = added(37, "Hall sensor");
        sensor.manufacturer = "H404-UK-MI00";
        Activity screen = open(a -> PresenceSensorActivity.start(a, sensor));
        awaitShown(screen, "Hall sensor");
        awaitShown(screen, "无人");
    }

    @Test
    public void fallDownSensorShowsNormalState() {
        ApplianceInfoEntity sensor = added(37, "Bath sensor");
        sensor.manufacturer = "H404-UK-ST00";
        Activity screen = open(a -> FallDownSensorActivity.start10(a, sensor));
        awaitShown(screen, "Bath sensor");
        awaitShown(screen, "正常");
    }

    @Test
    public void rgbLightShowsItsNameAndBrightness() {
        ApplianceInfoEntity rgb = added(33, "Colour strip");
        Activity screen = open(a -> RgbLightApplianceActivity.launch(a, rgb));
        awaitShown(screen, "Colour strip");
        awaitShown(screen, "0%");
    }

    @Test
    public void customApplianceWithoutKeysSaysSo() {
        ApplianceInfoEntity custom = added(239, "My box");
        Activity screen = open(a -> CustomApplianceActivity.start(a, custom));
        awaitShown(screen, "My box");
        awaitShown(screen, "暂没有按键");
    }

    @Test
    public void dreamCurtainShowsAngleAndOpening() {
        ApplianceInfoEntity curtain = added(32, "Dream curtain");
        Activity screen = open(a -> DreamCurtainActivity.start(a, curtain));
        awaitShown(screen, "Dream curtain");
        awaitShown(screen, "0°");
    }

    @Test
    public void wsDreamCurtainShowsAngleAndOpening() {
        ApplianceInfoEntity curtain = added(32, "Venetian");
        Activity screen = open(a -> WSDreamCurtainActivity.start(a, curtain));
        awaitShown(screen, "Venetian");
        awaitShown(screen, "0°");
    }

    @Test
    public void wallLampOpensOnItsWhiteLightPage() {
        ApplianceInfoEntity lamp = added(33, "Wall lamp");
        WallLampLightActivity screen = open(a -> WallLampLightActivity.launch(a, lamp));
        awaitShown(screen, "Wall lamp");
        assertTrue(screen.whiteFragment.isVisible());
    }

    @Test
    public void centralAirSettingsShowItsAddresses() {
        ApplianceInfoEntity air = added(1, "Central air");
        Activity screen = open(a -> CentralPelteZoSettingActivity.launchSettings(a, air));
        awaitShown(screen, "Central air");
        awaitShown(screen, "0-0-0");
    }

    @Test
    public void curtainSettingsShowTheCurtainAndItsHub() {
        ApplianceInfoEntity curtain = added(32, "Bay curtain");
        Activity screen = open(a -> EPowerCurtainSettingActivity.launchEdit(a, curtain));
        awaitShown(screen, "Bay curtain");
        awaitShown(screen, "RS-485 converter");
    }

    @Test
    public void fallDownSensorSettingsShowTheSensorAndItsHub() {
        ApplianceInfoEntity sensor = added(37, "Bath sensor");
        Activity screen = open(a -> FallDownSensorSettingActivity.openSettings(a, sensor));
        awaitShown(screen, "Bath sensor");
        awaitShown(screen, "RS-485 converter");
    }

    @Test
    public void presenceSensorSettingsShowTheSensorAndItsHub() {
        ApplianceInfoEntity sensor = added(37, "Hall sensor");
        Activity screen = open(a -> PresenceSensorSettingActivity.openSettings(a, sensor));
        awaitShown(screen, "Hall sensor");
        awaitShown(screen, "RS-485 converter");
    }

    @Test
    public void customCategoryPickerOpensWithItsTitle() {
        ApplianceInfoEntity custom = added(239, "My box");
        Activity screen = open(a -> CustomApplianceCategorySelectActivity.startWithApplianceInfo(a, custom));
        awaitShown(screen, "家电类型");
    }

    @Test
    public void customModelPickerOpensForTheChosenCategory() {
        ApplianceCategory category = new ApplianceCategory();
        Activity screen = open(a -> CustomApplianceModelSelectActivity.startForResult(a, category, 3));
        awaitShown(screen, "品牌");
    }

    @Test
    public void plugModelPickerListsTheCloudsLibrariesAndTakesOne() {
        ApplianceInfoEntity plug = added(18, "Air plug");
        PelteZoPlugModelSelectActivity screen = open(a -> PelteZoPlugModelSelectActivity.start(a, plug));
        awaitShown(screen, "品牌");
        awaitShown(screen, "Acme(AC-100)");
        screen.rvList.findViewHolderForAdapterPosition(screen.adapter.getPositionForChild(0, 0)).itemView.performClick();
        CloudSession.await(screen::isFinishing);
    }

    @Test
    public void irListShowsTheAppliancesOnTheHub() {
        added(2, "Living TV");
        Activity screen = open(a -> IrApplianceListActivity.start(a, converter(17)));
        awaitShown(screen, "Living TV");
    }

    @Test
    public void xiaoBaiWifiInputOpens() {
        Activity screen = open(XiaoBaiInputWiFiActivity::start);
        awaitShown(screen, "配置WiFi");
    }

    @Test
    public void xiaoBaiQrCodeShowsTheEnteredWifiAsACode() throws Exception {
        XBConfigWiFiInfoDto wifi = new XBConfigWiFiInfoDto();
        wifi.setSsid("HomeNet");
        wifi.setPwd("secret99");
        XiaoBaiWiFiQrCodeActivity screen = open(a -> XiaoBaiWiFiQrCodeActivity.start(a, wifi));
        CloudSession.await(() -> screen.qrCodeImage.isShown() && screen.qrCodeImage.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable) screen.qrCodeImage.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertTrue(text, text.contains("\"ssid\":\"HomeNet\"") && text.contains("\"pwd\":\"secret99\""));
    }
}
