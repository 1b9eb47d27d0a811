package com.valrerix.smarthome.ui.appliance;

import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.open;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.shows;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.storedAppliance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.UserPrefs;

/** Controls go to the cloud as the appliance's control word, and the screen shows the state the cloud sends back. */
@RunWith(RobolectricTestRunner.class)
public class ApplianceControlTest {

    @org.junit.After
    public void closeScreens() {
        ApplianceFixtures.closeScreens();
    }

    @Rule
    public CloudSession session = new CloudSession();

    private Map<Integer, Integer> cloudValues() {
        return session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).applianceValues;
    }

    @Test
    public void doorLockOpensThroughTheCloudAndShowsOpen() {
        ApplianceInfoEntity lock = storedAppliance(81, 9, "Front door");
        Activity screen = open(a -> SmartDoorLockActivity.start(a, lock));
        CloudSession.await(() -> shows(screen, "关闭"));
        screen.findViewById(R.id.open_close_btn).performClick();
        CloudSession.await(() -> shows(screen, "打开"));
        assertEquals(Integer.valueOf(1), cloudValues().get(81));
    }

    @Test
    public void televisionVolumeUpSendsItsKey() {
        ApplianceInfoEntity tv = storedAppliance(82, 2, "Living TV");
        CtrlPanelActivity screen = open(a -> CtrlPanelActivity.launch(a, tv));
        CloudSession.await(() -> screen.televisionFragment.isVisible());
        screen.televisionFragment.getView().findViewById(R.id.sound_plus_btn).performClick();
        CloudSession.await(() -> cloudValues().containsKey(82));
        assertEquals(Integer.valueOf(3), cloudValues().get(82));
    }

    @Test
    public void floorHeatingRaisesTheSetTemperatureByOne() {
        ApplianceInfoEntity heat = storedAppliance(83, 36, "Floor heat");
        heat.value = (12 << 2) | 1; // on, set to 12
        Activity screen = open(a -> FloorHeatActivity.launch(a, heat));
        CloudSession.await(() -> shows(screen, "Floor heat"));
        screen.findViewById(R.id.temp_add_iv).performClick();
        CloudSession.await(() -> cloudValues().containsKey(83));
        assertEquals(Integer.valueOf(1040 + 13 - 16), cloudValues().get(83));
    }

    @Test
    public void floorHeatingAtItsHighestTemperatureSaysSoAndResendsIt() {
        ApplianceInfoEntity heat = storedAppliance(84, 36, "Floor heat");
        heat.value = (16 << 2) | 1;
        Activity screen = open(a -> FloorHeatActivity.launch(a, heat));
        CloudSession.await(() -> shows(screen, "Floor heat"));
        screen.findViewById(R.id.temp_add_iv).performClick();
        CloudSession.await(() -> cloudValues().containsKey(84));
        assertEquals(Integer.valueOf(1040), cloudValues().get(84));
        CloudSession.await(() -> shows(screen, "当前已经是最高温度"));
    }

    @Test
    public void curtainOpensThroughTheCloudAndShowsFullyOpen() {
        ApplianceInfoEntity curtain = storedAppliance(85, 32, "Bay curtain");
        Activity screen = open(a -> EPowerCurtainActivity.start9(a, curtain));
        CloudSession.await(() -> shows(screen, "0%"));
        screen.findViewById(R.id.open_btn).performClick();
        CloudSession.await(() -> shows(screen, "100%"));
        assertEquals(Integer.valueOf(100), cloudValues().get(85));
    }

    @Test
    public void rgbLightSwitchesOnThroughTheCloud() {
        ApplianceInfoEntity rgb = storedAppliance(86, 33, "Colour strip");
        Activity screen = open(a -> RgbLightApplianceActivity.launch(a, rgb));
        CloudSession.await(() -> shows(screen, "Device off status"));
        screen.findViewById(R.id.open_close_fl).performClick();
        CloudSession.await(() -> shows(screen, "Device on status"));
        assertTrue(cloudValues().get(86) != 0);
    }
}
