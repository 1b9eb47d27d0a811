/*
 * Robolectric tests for a scene's condition screens: the execute conditions page, the condition
 * list, the time range, the timer, environment conditions and device state conditions, plus
 * deleting a condition on three different screens. Each test keeps a scene in the session's cloud
 * through Screens.keepScene, opens screens through Screens.open or Screens.build, and closes them
 * all afterwards with Screens.closeAll. Checks read the family's first cloud scene through
 * cloudScene and the screens' lists, waiting with CloudSession.await. The helpers chain screens:
 * the edit screen's add button opens a select dialog, the dialog starts a picker, and each next
 * screen is built from the intent its caller recorded.
 */
package com.valrerix.smarthome.ui.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.appliance.ApplianceFixtures;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A scene's conditions: the condition list and its pages, time, timer, environment (from the edit screen's list), device state. */
@RunWith(RobolectricTestRunner.class)
public class SceneCondScreensTest {

    /**
     * A seeded session; the condition list test expects its login sync to store five devices,
     * among them a ceiling light and a bedside lamp.
     */
    @Rule
    public CloudSession session = new CloudSession(true);

    @After
    public void close() {
        // Destroys every screen opened through Screens, so none stays alive into the next test.
        Screens.closeAll();
    }

    private SceneInfoEntity scene() {
        // Each test calls it once; cloudScene then reads this scene as the family's first.
        return Screens.keepScene(session.cloud, 91, "Night");
    }

    @Test
    public void executeConditionsPageListsTheTimerSavedForTheScene() {
        SceneInfoEntity kept = scene();
        SceneTimerActivity timer = Screens.open(caller -> SceneTimerActivity.start(caller, kept, 1));
        // The wheels are set directly to the values a user would scroll to.
        timer.hourWheel.setCurrentItem(7);
        timer.minuteWheel.setCurrentItem(5);
        Screens.tap(timer.moreButton);
        // The timer must reach the cloud before the conditions page opens, because the page loads
        // what the cloud keeps.
        CloudSession.await(() -> cloudScene().conditions.length == 1);
        SceneExecuteCondActivity cond = Screens.open(caller -> SceneExecuteCondActivity.start(caller, kept, 1));
        assertEquals(cond.getString(R.string.hy_scene_execution_condition), cond.titleView.getText().toString());
        // The activity's first fragment is the page that lists the conditions.
        SceneSingleCondFragment page = (SceneSingleCondFragment) cond.getSupportFragmentManager().getFragments().get(0);
        CloudSession.await(() -> page.condEntities.size() == 1);
        assertEquals(android.view.View.VISIBLE, page.conditionList.getVisibility());
        // The row's text must include the saved time, 07:05.
        assertEquals("定时器 07:05开启场景", SceneListScreenTest.rowText(page.conditionList, 0, R.id.desc_tv));
    }

    @Test
    public void conditionListListsTheFamilysDevices() {
        // Waits for the login sync to store all five devices; opening the list earlier would show
        // fewer rows.
        CloudSession.await(() -> com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().count() == 5); // the login's sync
        SceneCondListActivity list = Screens.open(caller -> SceneCondListActivity.start106(caller, scene(), 1));
        CloudSession.await(() -> list.adapter.getItemCount() == 5);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            // Each label ends with a pipe, so a contains check matches a whole name and not a
            // prefix; the message shows every row on failure.
            rows.append(SceneListScreenTest.rowText(list.listView, i, R.id.value_tv)).append('|');
        }
        assertTrue(rows.toString(), rows.toString().contains("Ceiling light|") && rows.toString().contains("Bedside lamp|"));
    }

    @Test
    public void timeScreenSavesTheEffectiveHoursInTheCloud() {
        SceneTimeActivity time = Screens.open(caller -> SceneTimeActivity.start(caller, scene()));
        Screens.tap(time.effectiveSwitch); // not all day
        pickTime(time, time.startTimeLayout, 8, 30);
        pickTime(time, time.endTimeLayout, 17, 45);
        Screens.tap(time.moreButton);
        // The cloud keeps the range in the scene's image URL field as start and end joined by
        // colons: 8:30 to 17:45 gives 08:30:17:45.
        CloudSession.await(() -> "08:30:17:45".equals(cloudScene().getImageUrl()));
    }

    /** A time row tapped, the time picked on the dialog's wheels and confirmed. */
    private static void pickTime(SceneTimeActivity time, android.view.View row, int hour, int minute) {
        Screens.tap(row);
        time.hourWheel.setCurrentItem(hour);
        time.minuteWheel.setCurrentItem(minute);
        // The sure button writes the picked time onto the row and closes the dialog.
        Screens.tap(time.timeDialog.getSureBtn());
    }

    private com.valrerix.smarthome.socket.entity.nano.SceneInfo cloudScene() {
        // Looked up again on every call, so an await sees each update.
        return session.cloud.getState().family(app.prefs.UserPrefs.getInstance().getFamilyId()).scenes.get(0);
    }

    @Test
    public void timerSavesTheChosenTimeAsTheScenesConditionInTheCloud() {
        SceneTimerActivity timer = Screens.open(caller -> SceneTimerActivity.start(caller, scene(), 1));
        timer.hourWheel.setCurrentItem(7);
        timer.minuteWheel.setCurrentItem(5);
        Screens.tap(timer.moreButton);
        CloudSession.await(() -> cloudScene().conditions.length == 1);
        // The unit holds the time zero-padded, so hour 7 and minute 5 become 07:05.
        assertEquals("07:05", cloudScene().conditions[0].getUnit());
        // Type 3 is the type a saved timer condition carries.
        assertEquals(3, cloudScene().conditions[0].getType());
        // The timer screen finishes only after the cloud has kept the condition.
        CloudSession.await(timer::isFinishing);
    }

    /** The environment condition page of the list's row (1 PM2.5, 2 temperature) picked from the scene's edit screen. */
    private SceneEnvironmentCondSettingActivity environmentPage(int row) {
        SceneInfoEntity kept = scene();
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        Screens.tap(edit.addCondLl);
        Screens.tap(edit.condSelectDialog.getEnvironmentLl());
        // The environment list is started by the edit screen and built from its recorded intent.
        EnvironmentListActivity list = Screens.build(EnvironmentListActivity.class, org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity());
        Screens.tap(ApplianceFixtures.row(list.recyclerView, row));
        return Screens.build(SceneEnvironmentCondSettingActivity.class, org.robolectric.Shadows.shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void environmentConditionPickedFromTheEditScreensListSavesThePm25LevelInTheCloud() {
        // Row 1 is the PM2.5 page, as its title confirms.
        SceneEnvironmentCondSettingActivity env = environmentPage(1);
        assertEquals(env.getString(R.string.hy_scene_cond_pm25), env.titleText.getText().toString());
        Screens.tap(env.pm25Views.pm3Radio);
        Screens.tap(env.moreButton);
        CloudSession.await(() -> cloudScene().conditions.length == 1);
        // The pm3 radio is expected to save channel 3 under the unit PM25.
        assertEquals(3, cloudScene().conditions[0].getChannel());
        assertEquals("PM25", cloudScene().conditions[0].getUnit());
    }

    @Test
    public void temperatureAboveALevelPickedOnItsRowIsSavedAsTheScenesConditionInTheCloud() {
        SceneEnvironmentCondSettingActivity env = environmentPage(2);
        // The above-a-level radio is chosen first, then its row opens the temperature dialog.
        Screens.tap(env.tempViews.highRadio);
        Screens.tap(env.tempViews.highLayout);
        env.tempSelectDialog.getTempNp().setCurrentItem(65); // 25℃
        Screens.tap(env.tempSelectDialog.getSureBtn());
        Screens.tap(env.moreButton);
        CloudSession.await(() -> cloudScene().conditions.length == 1);
        // The channel holds the degrees, 25, and the unit marks the direction.
        assertEquals(25, cloudScene().conditions[0].getChannel());
        assertEquals("TEMP UP", cloudScene().conditions[0].getUnit());
    }

    @Test
    public void deviceStateConditionPickedFromTheEditScreenShowsThereOnceTheCloudKeepsIt() {
        SceneInfoEntity kept = scene();
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        SceneCondSettingActivity setting = conditionPage(edit, "Ceiling light", 1);
        Screens.tap(setting.moreBtn); // the light's state as the screen shows it first
        CloudSession.await(() -> cloudScene().conditions.length == 1);
        // The edit screen lists the condition only once the cloud keeps it, so both are awaited in
        // turn.
        CloudSession.await(() -> edit.condEntities.size() == 1);
        assertEquals("Ceiling light", SceneListScreenTest.rowText(edit.condRv, 0, R.id.device_tv));
        // The row shows the light's open state under its name.
        assertEquals(edit.getString(R.string.hy_open), SceneListScreenTest.rowText(edit.condRv, 0, R.id.desc_tv));
    }

    @Test
    public void doorWindowAndWaterLeakSensorsSavedOnAChosenRadioKeepItsChannelInTheCloudAndTheEditScreen() {
        // Puts three sensor devices into the cloud; resync then stores them locally so the device
        // picker can list them.
        com.valrerix.smarthome.ui.device.DeviceScreensTest.hold(session, "Front door", 11, 9101);
        com.valrerix.smarthome.ui.device.DeviceScreensTest.hold(session, "Kitchen leak", 10, 9102);
        com.valrerix.smarthome.ui.device.DeviceScreensTest.hold(session, "Hall smoke", 9, 9103);
        CloudSession.resync();
        SceneInfoEntity kept = scene();
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        saveDeviceCondition(edit, "Front door", R.id.cb_buFang_open_btn, 1);
        saveDeviceCondition(edit, "Kitchen leak", R.id.rb_water_relieve, 2);
        // The door radio and the water leak radio both save channel 2.
        assertEquals(2, cloudScene().conditions[0].getChannel());
        assertEquals(2, cloudScene().conditions[1].getChannel());
        // A set, because the order of the two rows is not fixed.
        java.util.Set<String> rows = new java.util.HashSet<>(java.util.Arrays.asList(
                SceneListScreenTest.rowText(edit.condRv, 0, R.id.desc_tv), SceneListScreenTest.rowText(edit.condRv, 1, R.id.desc_tv)));
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(edit.getString(R.string.hy_door_win_bufang_open), "水浸报警解除")), rows);
        saveDeviceCondition(edit, "Hall smoke", R.id.rb_fire, 3); // its one radio, checked when the page opens
        assertEquals(0, cloudScene().conditions[2].getChannel());
    }

    /** A device picked as the edit screen's condition number count, the radio tapped on its setting page and saved; the edit screen then lists count. */
    private void saveDeviceCondition(SceneAddActivity edit, String device, int radio, int count) {
        SceneCondSettingActivity setting = conditionPage(edit, device, count);
        Screens.tap(setting.findViewById(radio));
        Screens.tap(setting.moreBtn);
        // Waits until the cloud and the edit screen both hold count conditions, so the next
        // condition is added to a settled list.
        CloudSession.await(() -> cloudScene().conditions.length == count && edit.condEntities.size() == count);
    }

    @Test
    public void presenceSensorsLuxTypedInItsDialogIsSavedByItsOkAsTheScenesConditionInTheCloudAndTheStore() {
        // Adds the presence sensor that the device picker is expected to list.
        ApplianceFixtures.formAdded(37, "Hall presence");
        SceneInfoEntity kept = scene();
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        SceneCondSettingActivity setting = conditionPage(edit, "Hall presence", 1);
        // The illuminance-above radio is chosen, then its row opens the value dialog.
        Screens.tap(setting.presenceHolder.illumUpRb);
        Screens.tap(setting.presenceHolder.rbUpLl);
        setting.confirmEditDialog.getValueTv().setText("300");
        // The dialog's confirm button carries the OK text.
        assertEquals(setting.getString(R.string.hy_ok), setting.confirmEditDialog.getSureTv().getText().toString());
        Screens.tap(setting.confirmEditDialog.getSureTv());
        // Confirming writes the value with the Lux suffix onto the row.
        assertEquals("300Lux", setting.presenceHolder.rbUpTv.getText().toString());
        Screens.tap(setting.moreBtn);
        CloudSession.await(() -> cloudScene().conditions.length == 1 && edit.condEntities.size() == 1);
        assertEquals("ILLUM UP", cloudScene().conditions[0].getUnit());
        // The typed 300 is saved as the channel, with the unit naming the direction.
        assertEquals(300, cloudScene().conditions[0].getChannel());
        java.util.List<com.valrerix.smarthome.model.entity.SceneCondEntity> stored = com.valrerix.smarthome.app.ValreRixAppManager
                .instance().getAppComponent().getSceneCondEntityDao().queryBuilder().list();
        assertEquals(1, stored.size());
        assertEquals(300, stored.get(0).getChannel());
    }

    /** The setting page of a device picked as the edit screen's condition number count. */
    private static SceneCondSettingActivity conditionPage(SceneAddActivity edit, String device, int count) {
        Screens.tap(count == 1 ? edit.addCondLl : edit.condAddBtn); // the add button the list shows once it holds one
        Screens.tap(edit.condSelectDialog.getDeviceLl());
        // The select dialog's device row makes the edit screen start the device picker.
        SceneTaskDeviceListActivity picker = Screens.build(SceneTaskDeviceListActivity.class, org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity());
        SceneListScreenTest.tapDevice(picker, device);
        // Tapping a device starts its setting page, built from the picker's recorded intent.
        return Screens.build(SceneCondSettingActivity.class, org.robolectric.Shadows.shadowOf(picker).getNextStartedActivity());
    }

    /** The scene keeps two conditions of the flow (1 on, 0 off) in the cloud: a timer and, if given, a device (sub 1) in its mode. */
    private SceneInfoEntity sceneWithTwoConditions(int deviceId, int flow) {
        SceneInfoEntity kept = scene();
        // Replaces the cloud scene's conditions directly: the first is a device condition of type
        // 0 when deviceId is given, otherwise a type 3 timer at 08:00, and the second is always a
        // timer at 09:00. The condition ids 501 and 502 let the tests tell which one is left.
        cloudScene().conditions = new com.valrerix.smarthome.socket.entity.nano.SceneCondInfo[]{
                new com.valrerix.smarthome.socket.entity.nano.SceneCondInfo().setType(deviceId == 0 ? 3 : 0).setDeviceId(deviceId).setMode(1).setUnit("08:00").setSceneId(91).setCondId(501).setAction(flow),
                new com.valrerix.smarthome.socket.entity.nano.SceneCondInfo().setType(3).setUnit("09:00").setSceneId(91).setCondId(502).setAction(flow)};
        return kept;
    }

    @Test
    public void aCurtainConditionDeletedOnItsSettingScreenLeavesTheEditScreenAndTheCloudKeepsTheTimer() {
        com.valrerix.smarthome.ui.device.DeviceScreensTest.hold(session, "Curtain", 3, 9001);
        // Resync stores the curtain locally, so the edit screen can show its condition.
        CloudSession.resync();
        SceneInfoEntity kept = sceneWithTwoConditions(9001, 1);
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        CloudSession.await(() -> edit.condRv.getAdapter().getItemCount() == 2);
        // The row order is not fixed, so the curtain row is the one whose condType is 0.
        int curtain = edit.condEntities.get(0).condType == 0 ? 0 : 1;
        // Tapping the row's content starts the curtain's setting page.
        Screens.tap(ApplianceFixtures.row(edit.condRv, curtain).findViewById(R.id.content));
        SceneCondSettingActivity setting = Screens.build(SceneCondSettingActivity.class, org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity());
        Screens.tap(setting.moreBtn); // the delete icon a saved curtain condition shows
        CloudSession.await(() -> setting.isFinishing() && edit.condRv.getAdapter().getItemCount() == 1);
        assertEquals(3, edit.condEntities.get(0).condType);
        assertEquals(1, cloudScene().conditions.length);
        // The timer, id 502, is the one left.
        assertEquals(502, cloudScene().conditions[0].condId);
    }

    @Test
    public void aTimerDeletedOnTheExecuteConditionsPageLeavesThePageAndTheCloudKeepsTheOther() {
        // A deviceId of 0 gives two timers, 08:00 and 09:00.
        SceneInfoEntity kept = sceneWithTwoConditions(0, 1);
        SceneExecuteCondActivity cond = Screens.open(caller -> SceneExecuteCondActivity.start(caller, kept, 1));
        SceneSingleCondFragment page = (SceneSingleCondFragment) cond.getSupportFragmentManager().getFragments().get(0);
        CloudSession.await(() -> page.conditionList.getAdapter().getItemCount() == 2);
        // The unit of the first row is taken before the delete, to check that a different row
        // remains.
        String deleted = page.condEntities.get(0).unit;
        // On this page the delete button sends the delete without a confirm dialog.
        Screens.tap(ApplianceFixtures.row(page.conditionList, 0).findViewById(R.id.btnDelete));
        CloudSession.await(() -> cloudScene().conditions.length == 1);
        CloudSession.await(() -> { // the page reloads its list a moment after the delete
            // Each poll advances the main looper by 100 ms, so the page's delayed reload gets to
            // run.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return page.conditionList.getAdapter().getItemCount() == 1 && !deleted.equals(page.condEntities.get(0).unit);
        });
        // The page and the cloud must agree on which timer remains.
        assertEquals(page.condEntities.get(0).unit, cloudScene().conditions[0].getUnit());
    }

    @Test
    public void aTimerDeletedOnTheMoreSettingScreenLeavesItAndTheCloudKeepsTheOther() {
        // Both timers with flow 0, the value this screen is tested with.
        SceneInfoEntity kept = sceneWithTwoConditions(0, 0);
        SceneMoreSettingActivity more = Screens.open(caller -> SceneMoreSettingActivity.launchEdit(caller, kept));
        CloudSession.await(() -> more.condRecycler.getAdapter().getItemCount() == 2);
        String deleted = more.condList.get(0).unit;
        Screens.tap(ApplianceFixtures.row(more.condRecycler, 0).findViewById(R.id.btnDelete));
        // Unlike the conditions page, this screen asks for confirmation before deleting.
        Screens.tap(more.condDeleteDialog.getOkTv());
        // The list, the adapter and the remaining row are awaited together, since the screen
        // updates them at separate moments.
        CloudSession.await(() -> more.condList.size() == 1 && more.condRecycler.getAdapter().getItemCount() == 1 && !deleted.equals(more.condList.get(0).unit));
        assertEquals(1, cloudScene().conditions.length);
        assertEquals(more.condList.get(0).unit, cloudScene().conditions[0].getUnit());
    }
}
