/*
 * Robolectric tests open the control panel for appliances added through their add forms and check
 * which remote fragment it puts in its container. panelOf opens the panel, waits for the
 * appliance's name, checks the owner's buttons and returns the fragment shown. The wall lamp tests
 * first store a converter model in the cloud and resync, because that model decides the panel the
 * light form gives the lamp. The tests then drive the white and colour pages and check the levels
 * and the colour after a resync, a rotation and a switch-on at level 0.
 */
package com.valrerix.smarthome.ui.appliance;

import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.open;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.shows;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.centralAirAdded;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.formAdded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.scenes.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The control panel opens the remote of the appliance's type, as the home list opens it. */
@RunWith(RobolectricTestRunner.class)
public class CtrlPanelFragmentsTest {

    /**
     * Each panelOf call leaves a screen open, so they are all closed here after every test.
     */
    @org.junit.After
    public void closeScreens() {
        ApplianceFixtures.closeScreens();
    }

    @Rule
    public CloudSession session = new CloudSession(true);

    /** The remote the control panel shows for an appliance added from its type's add form. */
    private static Fragment panelOf(int type) {
        // The name carries the type, e.g. type 2 becomes "Remote 2", which panelOf waits to see on
        // screen.
        return panelOf(formAdded(type, "Remote " + type));
    }

    /**
     * Each call opens a new panel and returns whatever fragment fills fragment_contain, so the
     * caller compares its class.
     */
    private static Fragment panelOf(ApplianceInfoEntity appliance) {
        CtrlPanelActivity screen = open(a -> CtrlPanelActivity.launch(a, appliance));
        CloudSession.await(() -> shows(screen, appliance.name));
        assertTrue("the owner's panel (rights 4) shows settings, not delete", screen.moreBtn.isShown() && !screen.deleteBtn.isShown());
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_contain);
        assertTrue(shown.isVisible());
        return shown;
    }

    @Test
    public void eachRemoteTypeShowsItsPanelWithTheOwnersSettingsNotDelete() {
        // Map.of takes at most ten pairs and this map has ten, so another type would need
        // Map.ofEntries.
        java.util.Map<Integer, Class<? extends Fragment>> panels = java.util.Map.of(1, PelteZoFragment.class, 2, TelevisionFragment.class,
                3, SetTopBoxFragment.class, 4, NetBoxFragment.class, 5, DVDFragment.class, 6, BgMusicFragment.class, 7, FanFragment.class,
                8, ProjectorFragment.class, 18, PelteZoPlugFragment.class, 240, IrCustomFragment.class);
        panels.forEach((type, panel) -> assertEquals(panel, panelOf(type).getClass()));
        // Central air is not added by type number but through its own form, so it is checked apart
        // from the map.
        assertEquals(CentralPelteZoFragment.class, panelOf(centralAirAdded("Hall air")).getClass());
    }

    @Test
    public void applianceListPanelListsTheFamilysAppliances() {
        formAdded(2, "Bedroom TV");
        // Started with launchForResult, the panel shows the list of the family's appliances
        // instead of a remote.
        CtrlPanelActivity screen = open(a -> CtrlPanelActivity.launchForResult(a, 1));
        CtrlPanelSelectFragment list = (CtrlPanelSelectFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_contain);
        // A count of 1 is the one TV added above.
        CloudSession.await(() -> list.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("Bedroom TV", list.applianceList.get(0).name);
    }

    @Test
    public void backFromTheApplianceListPanelClosesIt() {
        CtrlPanelActivity screen = open(a -> CtrlPanelActivity.launchForResult(a, 1));
        Screens.tap(screen.backBtn);
        // Checked at once, without waiting: the back tap must finish the list panel on the spot.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wallLampKeepsItsWhiteLevelAndColourOnThePageAndAfterAResync() {
        session.cloud.getState().family(app.prefs.UserPrefs.getInstance().getFamilyId()).models.put(ApplianceFixtures.converter(17).deviceId, "H308-MD-BW00");
        CloudSession.resync(); // the converter's model, which the smart light form gives the lamp
        ApplianceInfoEntity lamp = formAdded(39, "Wall lamp");
        WallLampLightActivity screen = ApplianceFixtures.panel(lamp);
        CloudSession.await(() -> screen.whiteFragment.isVisible());
        // A drag to 0.6 of the bar's width gives 60% on the white page.
        Screens.drag(screen.whiteFragment.seekBar, 0.1f, 0.5f, 0.6f, 0.5f);
        CloudSession.await(() -> "60%".contentEquals(screen.whiteFragment.valueText.getText()));
        // The right segment switches to the colour page.
        Screens.tap(screen.segmentView.rightTextView);
        Screens.tap(screen.rgbFragment.colorBlockTwo); // red, at the lamp's brightness 0
        Screens.drag(screen.rgbFragment.dimmingSeekBar, 0.1f, 0.5f, 0.4f, 0.5f);
        CloudSession.await(() -> "40%".contentEquals(screen.rgbFragment.valueText.getText()));
        assertEquals("the bar's word kept the picked colour", 0xFF0000, screen.rgbFragment.color);
        // The page values must come back from the cloud, not from this screen, so the panel is
        // reopened after the sync.
        CloudSession.resync();
        WallLampLightActivity reopened = ApplianceFixtures.panel(lamp);
        CloudSession.await(() -> reopened.whiteFragment.isVisible());
        assertEquals("60%", reopened.whiteFragment.valueText.getText().toString());
        Screens.tap(reopened.segmentView.rightTextView);
        assertEquals("40%", reopened.rgbFragment.valueText.getText().toString());
        assertEquals(0xFF0000, reopened.rgbFragment.color);
    }

    @Test
    public void wallLampTurnedOverShowsOnlyItsWhitePage() {
        session.cloud.getState().family(app.prefs.UserPrefs.getInstance().getFamilyId()).models.put(ApplianceFixtures.converter(17).deviceId, "H308-MD-BW00");
        CloudSession.resync();
        WallLampLightActivity screen = ApplianceFixtures.panel(formAdded(39, "Wall lamp"));
        CloudSession.await(() -> screen.whiteFragment.isVisible());
        screen.recreate(); // the phone turned
        // Runs the main looper so the new activity exists before it is looked up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        WallLampLightActivity turned = com.valrerix.smarthome.app.ValreRixAppManager.instance().findActivity(WallLampLightActivity.class);
        assertTrue(turned != screen && turned.whiteFragment.isVisible());
        // After the rebuild exactly one fragment is visible, so the colour page is not shown
        // beside the white one.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
    }

    @Test
    public void wallLampSwitchedOnAfterAZeroLevelComesOnAtFull() {
        session.cloud.getState().family(app.prefs.UserPrefs.getInstance().getFamilyId()).models.put(ApplianceFixtures.converter(17).deviceId, "H308-MD-BW00");
        CloudSession.resync();
        WallLampLightActivity screen = ApplianceFixtures.panel(formAdded(39, "Wall lamp"));
        CloudSession.await(() -> screen.whiteFragment.isVisible());
        // A drag past the left end stops at 0%.
        Screens.drag(screen.whiteFragment.seekBar, 0.5f, 0.5f, -0.2f, 0.5f); // the white bar past its left end
        CloudSession.await(() -> "0%".contentEquals(screen.whiteFragment.valueText.getText()));
        // Switching on from 0% comes on at 100%, not at 0%.
        Screens.tap(screen.whiteFragment.switchLayout);
        CloudSession.await(() -> "100%".contentEquals(screen.whiteFragment.valueText.getText()));
        assertEquals(screen.getString(R.string.hy_device_on_status), screen.whiteFragment.statusText.getText().toString());
        Screens.tap(screen.segmentView.rightTextView);
        Screens.tap(screen.rgbFragment.colorBlockTwo); // red, on the unlit colour tab
        // The colour tab was never lit, so picking red shows 0% until it is switched on.
        CloudSession.await(() -> screen.rgbFragment.color == 0xFF0000 && "0%".contentEquals(screen.rgbFragment.valueText.getText()));
        Screens.tap(screen.rgbFragment.switchLayout);
        CloudSession.await(() -> "100%".contentEquals(screen.rgbFragment.valueText.getText()));
        assertEquals(screen.getString(R.string.hy_device_on_status), screen.rgbFragment.statusText.getText().toString());
        assertEquals("the on word kept the picked colour", 0xFF0000, screen.rgbFragment.color);
    }
}
