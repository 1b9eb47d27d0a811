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

    @Rule
    public CloudSession session = new CloudSession(true);

    @After
    public void close() {
        Screens.closeAll();
    }

    private SceneInfoEntity scene() {
        return Screens.keepScene(session.cloud, 91, "Night");
    }

    @Test
    public void executeConditionsPageListsTheTimerSavedForTheScene() {
        SceneInfoEntity kept = scene();
        SceneTimerActivity timer = Screens.open(caller -> SceneTimerActivity.start(caller, kept, 1));
        timer.hourWheel.setCurrentItem(7);
        timer.minuteWheel.setCurrentItem(5);
        Screens.tap(timer.moreButton);
        CloudSession.await(() -> cloudScene().conditions.length == 1);
        SceneExecuteCondActivity cond = Screens.open(caller -> SceneExecuteCondActivity.start(caller, kept, 1));
        assertEquals(cond.getString(R.string.hy_scene_execution_condition), cond.titleView.getText().toString());
        SceneSingleCondFragment page = (SceneSingleCondFragment) cond.getSupportFragmentManager().getFragments().get(0);
        CloudSession.await(() -> page.condEntities.size() == 1);
        assertEquals(android.view.View.VISIBLE, page.conditionList.getVisibility());
        assertEquals("定时器 07:05开启场景", SceneListScreenTest.rowText(page.conditionList, 0, R.id.desc_tv));
    }

    @Test
    public void conditionListListsTheFamilysDevices() {
        CloudSession.await(() -> com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().count() == 5); // the login's sync
        SceneCondListActivity list = Screens.open(caller -> SceneCondListActivity.start106(caller, scene(), 1));
        CloudSession.await(() -> list.adapter.getItemCount() == 5);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 5; i++) {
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
        CloudSession.await(() -> "08:30:17:45".equals(cloudScene().getImageUrl()));
    }

    /** A time row tapped, the time picked on the dialog's wheels and confirmed. */
    private static void pickTime(SceneTimeActivity time, android.view.View row, int hour, int minute) {
        Screens.tap(row);
        time.hourWheel.setCurrentItem(hour);
        time.minuteWheel.setCurrentItem(minute);
        time.timeDialog.getSureBtn().performClick();
    }

    private com.valrerix.smarthome.socket.entity.nano.SceneInfo cloudScene() {
        return session.cloud.getState().family(app.prefs.UserPrefs.getInstance().getFamilyId()).scenes.get(0);
    }

    @Test
    public void timerSavesTheChosenTimeAsTheScenesConditionInTheCloud() {
        SceneTimerActivity timer = Screens.open(caller -> SceneTimerActivity.start(caller, scene(), 1));
        timer.hourWheel.setCurrentItem(7);
        timer.minuteWheel.setCurrentItem(5);
        Screens.tap(timer.moreButton);
        CloudSession.await(() -> cloudScene().conditions.length == 1);
        assertEquals("07:05", cloudScene().conditions[0].getUnit());
        assertEquals(3, cloudScene().conditions[0].getType());
        CloudSession.await(timer::isFinishing);
    }

    @Test
    public void environmentConditionPickedFromTheEditScreensListSavesThePm25LevelInTheCloud() {
        SceneInfoEntity kept = scene();
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        Screens.tap(edit.addCondLl);
        edit.condSelectDialog.getEnvironmentLl().performClick();
        EnvironmentListActivity list = Screens.build(EnvironmentListActivity.class, org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity());
        assertEquals(list.getString(R.string.hy_scene_cond_pm25), list.adapter.getName(1));
        ApplianceFixtures.row(list.recyclerView, 1).performClick();
        SceneEnvironmentCondSettingActivity env = Screens.build(SceneEnvironmentCondSettingActivity.class, org.robolectric.Shadows.shadowOf(list).getNextStartedActivity());
        env.pm25Views.pm3Radio.setChecked(true);
        Screens.tap(env.moreButton);
        CloudSession.await(() -> cloudScene().conditions.length == 1);
        assertEquals(3, cloudScene().conditions[0].getChannel());
        assertEquals("PM25", cloudScene().conditions[0].getUnit());
    }

    @Test
    public void deviceStateConditionPickedFromTheEditScreenShowsThereOnceTheCloudKeepsIt() {
        SceneInfoEntity kept = scene();
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        Screens.tap(edit.addCondLl);
        edit.condSelectDialog.getDeviceLl().performClick();
        SceneTaskDeviceListActivity picker = Screens.build(SceneTaskDeviceListActivity.class, org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity());
        SceneListScreenTest.tapDevice(picker, "Ceiling light");
        SceneCondSettingActivity setting = Screens.build(SceneCondSettingActivity.class, org.robolectric.Shadows.shadowOf(picker).getNextStartedActivity());
        Screens.tap(setting.moreBtn); // the light's state as the screen shows it first
        CloudSession.await(() -> cloudScene().conditions.length == 1);
        CloudSession.await(() -> edit.condEntities.size() == 1);
        assertEquals("Ceiling light", SceneListScreenTest.rowText(edit.condRv, 0, R.id.device_tv));
        assertEquals(edit.getString(R.string.hy_open), SceneListScreenTest.rowText(edit.condRv, 0, R.id.desc_tv));
    }
}
