/*
 * Drives the appliance add flow under Robolectric against the cloud session rule. Each test opens
 * either the type list or the add screen with a chosen form, fills the form through its views and
 * taps the more button to save. It then waits for the screen to finish and reads the appliance
 * from the cloud's family state, checking its type, name, brand, model or device and which screen
 * was started next. The private save helper bundles the common steps of idling, entering a name,
 * tapping save, waiting and reading back.
 */
package com.valrerix.smarthome.ui.appliance.add;

import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.clickRow;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.nextStarted;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.open;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.pickIn;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;



import com.valrerix.smarthome.R;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.ui.appliance.ApplianceFixtures;
import com.valrerix.smarthome.ui.appliance.CustomApplianceActivity;
import com.valrerix.smarthome.ui.appliance.CustomApplianceCategorySelectActivity;
import com.valrerix.smarthome.ui.appliance.CustomApplianceModelSelectActivity;
import com.valrerix.smarthome.ui.appliance.FloorHeatActivity;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.scenes.Screens;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.prefs.UserPrefs;

/** Adding an appliance: the type list, and each add form shown in the add screen as the type list opens it. */
@RunWith(RobolectricTestRunner.class)
public class ApplianceAddScreensTest {

    /**
     * Runs after every test and closes the screens the fixtures opened, so later tests do not find
     * leftover activities as the next or latest screen.
     */
    @org.junit.After
    public void closeScreens() {
        ApplianceFixtures.closeScreens();
    }

    /**
     * The rule gives each test session.cloud, whose family state, looked up by the family id in
     * UserPrefs, is what every test reads to see what the app sent.
     */
    @Rule
    public CloudSession session = new CloudSession(true);

    @Test
    public void aCurtainPickedInTheTypeListIsAddedOnTheConverterAndOfTheBrandPickedInItsForm() {
        CloudSession.resync(); // the login's sync stored the home's converters, and the next one keeps them
        CtrlPanelSelectActivity types = open(CtrlPanelSelectActivity::start);
        // getPositionForChild turns group 0, child 2 of the type list into its flat row position.
        // The casts and assertions below show that this row opens the curtain form.
        clickRow(types.listView, types.adapter.getPositionForChild(0, 2));
        // openNext returns the activity that the type list started on the click, here the add
        // screen hosting the chosen form.
        ApplianceAddActivity screen = ApplianceFixtures.openNext(types);
        // Idling lets the add screen commit its fragment, so container_frag holds the form before
        // it is looked up.
        ShadowLooper.idleMainLooper();
        ApplianceEPowerCurtainAddFragment form = (ApplianceEPowerCurtainAddFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container_frag);
        // Tapping the converter row opens the device picker. pickIn then taps the row named RS-485
        // converter in that picker.
        Screens.tap(form.rs485SelectLl);
        pickIn(screen, com.valrerix.smarthome.ui.scenes.SceneTaskDeviceListActivity.class,
                picker -> com.valrerix.smarthome.ui.scenes.SceneListScreenTest.tapDevice(picker, "RS-485 converter"));
        Screens.tap(form.brandNameLl);
        // The brand sheet is the latest dialog shown, and its second item is the brand that the
        // test later expects as "duya".
        Screens.tap(((com.valrerix.smarthome.ui.widget.dialog.SheetThreeDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getTwoItem());
        AddApplianceRequest added = save(screen, "Bay curtain");
        // Type 32 is the value the settings tests also pass to formAdded for a curtain.
        assertEquals(32, added.getType());
        assertEquals("duya", added.brand);
        // The device must be the first converter in the cloud's family, the one the picker listed
        // as RS-485 converter.
        assertEquals(session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).converters.get(0).deviceId, added.getDeviceId());
        // nextStarted yields the class name of the activity the add screen started after saving.
        assertEquals(com.valrerix.smarthome.ui.appliance.EPowerCurtainActivity.class.getName(), nextStarted(screen));
    }

    @Test
    public void savingAnIrTvAddsItAsATvAndOpensItsKeys() {
        DeviceInfoEntity forwarder = ApplianceFixtures.converter(7);
        // The 2 is the type that is checked on the saved request; the forwarder comes from the
        // converter(7) fixture.
        ApplianceAddActivity screen = open(a -> ApplianceAddActivity.startForResult(a, 2, forwarder, 3));
        ShadowLooper.idleMainLooper();
        ((ApplianceIrAddFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container_frag)).remoteControlNameEt.setText("Living TV");
        Screens.tap(screen.findViewById(R.id.more_btn));
        // The screen finishes only after saving, and the next line reads the cloud right after
        // this wait.
        CloudSession.await(screen::isFinishing);
        // Exactly one appliance was added, so the first value in the family's map is that
        // appliance.
        AddApplianceRequest added = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).appliances.values().iterator().next();
        assertEquals("Living TV", added.getName());
        assertEquals(2, added.getType());
        assertEquals(com.valrerix.smarthome.ui.appliance.setting.CtrlPanelSettingActivity.class.getName(), nextStarted(screen));
    }

    /** Saves the add form the add screen shows; returns the appliance the cloud keeps once the screen closes. */
    private AddApplianceRequest save(ApplianceAddActivity screen, String name) {
        // Idling first lets the form's views exist before appliance_name_et is looked up through
        // the screen.
        ShadowLooper.idleMainLooper();
        // The lookup goes through the activity, so this helper only suits forms whose name field
        // carries this id.
        android.widget.EditText nameInput = screen.findViewById(R.id.appliance_name_et);
        nameInput.setText(name);
        Screens.tap(screen.findViewById(R.id.more_btn));
        CloudSession.await(screen::isFinishing);
        // Callers add a single appliance, so the first entry of the map is the one just saved.
        return session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).appliances.values().iterator().next();
    }

    @Test
    public void savingADoorLockAddsItAsALockAndOpensTheLock() {
        DeviceInfoEntity hub = ApplianceFixtures.converter(17);
        // startPanel2 receives type 9, which the assertion below reads back from the cloud.
        ApplianceAddActivity screen = open(a -> ApplianceAddActivity.startPanel2(a, 9, 3, hub));
        assertEquals(9, save(screen, "Front door").getType());
        assertEquals(com.valrerix.smarthome.ui.appliance.SmartDoorLockActivity.class.getName(), nextStarted(screen));
    }

    @Test
    public void savingAnRgbLightAddsItAsAnRgbLightAndOpensTheLight() {
        DeviceInfoEntity hub = ApplianceFixtures.converter(17);
        ApplianceAddActivity screen = open(a -> ApplianceAddActivity.startPanel7(a, 33, 3, hub));
        AddApplianceRequest added = save(screen, "Shelf strip");
        assertEquals(33, added.getType());
        assertEquals(com.valrerix.smarthome.ui.appliance.RgbLightApplianceActivity.class.getName(), nextStarted(screen));
        // The light is kept, here and in the cloud (which the next sync hands back), with the value the form sent: full red at brightness 100, off.
        int sent = com.valrerix.smarthome.model.data.RgbApplianceValue.fromRgb(255, 0, 0).setBrightness(100).setOn(false).toValue();
        // unique() expects a single appliance row in the store.
        assertEquals(sent, ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder().unique().getValue());
        assertEquals(sent, added.value);
    }

    @Test
    public void twoCentralAirUnitsAreAddedWhenTheEmptyNameOfTheSecondIsFilledAndSavedAgain() {
        DeviceInfoEntity hub = ApplianceFixtures.converter(17);
        // startPanel8 opens the central-air form with type 1 and the brand string ZHONGHONG, so
        // the form starts with one name row.
        ApplianceAddActivity screen = open(a -> ApplianceAddActivity.startPanel8(a, 1, "ZHONGHONG", 3, hub));
        ShadowLooper.idleMainLooper();
        ApplianceCenterPelteZoAddFragment form = (ApplianceCenterPelteZoAddFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container_frag);
        form.applianceNameEt.setText("Hall air");
        Screens.tap(form.saveBtnRl); // a second row, its name left empty
        form.applianceName2Et.setText("");
        // The first save happens while the second row's name is empty.
        Screens.tap(screen.findViewById(R.id.more_btn));
        // That save must be refused with the empty-name toast that the form shows.
        assertEquals("请输入家电名称", com.valrerix.smarthome.ui.permissions.PermissionScreensTest.toast(screen));
        form.applianceName2Et.setText("Bedroom air");
        // With both names filled, the same save is tapped again and this time adds both units.
        Screens.tap(screen.findViewById(R.id.more_btn));
        // The wait ends only once the cloud holds two appliances, one for each row.
        CloudSession.await(() -> session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).appliances.size() == 2);
    }

    @Test
    public void aDeletedMiddleCentralAirRowIsLeftOutAndTheRowsAfterItAreEachAddedOnce() {
        DeviceInfoEntity hub = ApplianceFixtures.converter(17);
        ApplianceAddActivity screen = open(a -> ApplianceAddActivity.startPanel8(a, 1, "ZHONGHONG", 3, hub));
        ShadowLooper.idleMainLooper();
        ApplianceCenterPelteZoAddFragment form = (ApplianceCenterPelteZoAddFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container_frag);
        form.applianceNameEt.setText("Hall air");
        // Three taps add rows 2, 3 and 4, so the form has four rows before one is deleted.
        for (int row = 2; row <= 4; row++) {
            Screens.tap(form.saveBtnRl);
        }
        form.applianceName2Et.setText("Spare air");
        form.applianceName3Et.setText("Bedroom air");
        form.applianceName4Et.setText("Study air");
        // Deleting row 2 needs the confirm dialog's OK, which the next tap supplies.
        Screens.tap(form.gatewayDelete2Tv);
        Screens.tap(form.confirmDialog.getOkTv()); // the second row deleted
        Screens.tap(screen.findViewById(R.id.more_btn));
        java.util.Map<Integer, AddApplianceRequest> added = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).appliances;
        // The wait only needs at least three entries. The exact list below fails if the deleted
        // row or a duplicate reaches the cloud.
        CloudSession.await(() -> added.size() >= 3);
        // Sorting the names makes the check independent of the order in which the rows were added.
        assertEquals(java.util.List.of("Bedroom air", "Hall air", "Study air"),
                added.values().stream().map(AddApplianceRequest::getName).sorted().collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void irAddGoesOnTheCloudsIrForwarderPickedFromItsForm() {
        // The IR add screen is its own activity, with its own forwarder row in place of a form
        // fragment.
        ApplianceIrAddActivity screen = open(ApplianceIrAddActivity::start);
        Screens.tap(screen.irSelectLl);
        pickIn(screen, com.valrerix.smarthome.ui.scenes.SceneTaskDeviceListActivity.class,
                picker -> com.valrerix.smarthome.ui.scenes.SceneListScreenTest.tapDevice(picker, "IR forwarder"));
        assertTrue(shows(screen, "IR forwarder"));
        // deviceInfo must hold the first IR forwarder in the cloud, the one picked by name.
        assertEquals(session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).irForwarders.get(0).deviceId,
                screen.deviceInfo.deviceId);
    }

    @Test
    public void savingAFloorHeatingAddsItInTheCloudAndOpensItsPanel() {
        DeviceInfoEntity hub = ApplianceFixtures.converter(17);
        // startPanel21 opens the floor-heating form with type 36, which is then read back from the
        // cloud.
        ApplianceAddActivity screen = open(a -> ApplianceAddActivity.startPanel21(a, 36, 3, hub));
        ShadowLooper.idleMainLooper();
        FloorHeatingAddFragment form = (FloorHeatingAddFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container_frag);
        form.nameInput.setText("Study floor");
        Screens.tap(screen.findViewById(R.id.more_btn));
        CloudSession.await(screen::isFinishing);
        assertEquals(FloorHeatActivity.class.getName(), nextStarted(screen));
        AddApplianceRequest added = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId())
                .appliances.values().iterator().next();
        assertEquals("Study floor", added.getName());
        assertEquals(36, added.getType());
    }

    @Test
    public void doorLockGoesOnTheCloudsConverterPickedFromItsForm() {
        CloudSession.resync(); // the login's sync stored the home's converters, and the next one keeps them
        // Passing null leaves the door-lock form without a converter, so the picker must supply it
        // before saving.
        ApplianceAddActivity screen = open(a -> ApplianceAddActivity.startPanel2(a, 9, 3, null));
        ShadowLooper.idleMainLooper();
        Screens.tap(((ApplianceRsAddFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container_frag)).rs485SelectLayout);
        pickIn(screen, com.valrerix.smarthome.ui.scenes.SceneTaskDeviceListActivity.class,
                picker -> com.valrerix.smarthome.ui.scenes.SceneListScreenTest.tapDevice(picker, "RS-485 converter"));
        assertTrue(shows(screen, "RS-485 converter"));
        // save returns the cloud's copy, whose device id must match the first converter in the
        // family.
        assertEquals(session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).converters.get(0).deviceId,
                save(screen, "Front door").getDeviceId());
    }

    @Test
    public void customApplianceGoesCategoryBrandModelToTheAddedAppliance() {
        DeviceInfoEntity hub = ApplianceFixtures.converter(17);
        // startPanel6 with 239 opens the custom-appliance form, which picks its category, brand
        // and model from its own screens.
        ApplianceAddActivity screen = open(a -> ApplianceAddActivity.startPanel6(a, 239, 3, hub));
        ShadowLooper.idleMainLooper();
        CustomApplianceAddFragment form = (CustomApplianceAddFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container_frag);
        Screens.tap(form.categorySelectLl);
        // The first category row is the one the form then shows as Water heater.
        pickIn(screen, CustomApplianceCategorySelectActivity.class, categories -> clickRow(categories.recyclerView, 0));
        assertTrue(shows(screen, "Water heater"));
        Screens.tap(form.brandSelectLl);
        pickIn(screen, CustomApplianceModelSelectActivity.class, brands -> {
            // The brand list loads its groups from the cloud, so the click waits until both groups
            // are there.
            CloudSession.await(() -> brands.adapter.getGroupCount() == 2);
            clickRow(brands.recyclerView, brands.adapter.getPositionForChild(0, 1));
        });
        // The form shows the picked brand and model as brand(model).
        assertTrue(shows(screen, "Acme(AW 80 litre)"));
        Screens.tap(screen.findViewById(R.id.more_btn));
        CloudSession.await(screen::isFinishing);
        AddApplianceRequest added = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId())
                .appliances.values().iterator().next();
        // The cloud gets the brand and model codes, not the display text shown on the form.
        assertEquals("acme", added.brand);
        assertEquals("AW-80", added.modelCode);
        assertEquals(CustomApplianceActivity.class.getName(), nextStarted(screen));
    }
}
