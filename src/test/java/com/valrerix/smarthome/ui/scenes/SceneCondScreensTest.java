package com.valrerix.smarthome.ui.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A scene's conditions: the condition list and its pages, time, timer, period, environment, device state. */
@RunWith(RobolectricTestRunner.class)
public class SceneCondScreensTest {

    @Rule
    public CloudSession session = new CloudSession();

    @After
    public void close() {
        Screens.closeAll();
    }

    private SceneInfoEntity scene() {
        return Screens.keepScene(session.cloud.getState(), 91, "Night");
    }

    @Test
    public void executeConditionsShowTheSingleConditionPage() {
        SceneExecuteCondActivity cond = Screens.open(caller -> SceneExecuteCondActivity.start(caller, scene(), 1));
        assertEquals(cond.getString(R.string.hy_scene_execution_condition), cond.titleView.getText().toString());
        Fragment page = cond.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof SceneSingleCondFragment);
        assertTrue(page.isResumed());
    }

    @Test
    public void combinedConditionPageOpensInTheConditionScreen() {
        SceneExecuteCondActivity cond = Screens.open(caller -> SceneExecuteCondActivity.start(caller, scene(), 1));
        SceneCombCondFragment comb = new SceneCombCondFragment();
        cond.getSupportFragmentManager().beginTransaction().add(android.R.id.content, comb).commitNow();
        assertTrue(comb.isResumed());
    }

    @Test
    public void timeScreenShowsTheScenesPeriod() {
        SceneTimeActivity time = Screens.open(caller -> SceneTimeActivity.start(caller, scene()));
        assertFalse(time.isFinishing());
    }

    @Test
    public void timerScreenOpensForTheScene() {
        SceneTimerActivity timer = Screens.open(caller -> SceneTimerActivity.start(caller, scene(), 1));
        assertFalse(timer.isFinishing());
    }

    @Test
    public void periodScreenListsTheSevenDays() {
        ScenePeriodActivity period = Screens.open(caller -> ScenePeriodActivity.start(caller, scene()));
        assertEquals(7, period.periodItems.size());
    }

    @Test
    public void environmentListOpensForTheScene() {
        EnvironmentListActivity list = Screens.open(caller -> EnvironmentListActivity.startEnvironmentList(caller, scene(), 1));
        assertFalse(list.isFinishing());
    }

    @Test
    public void environmentConditionShowsThePm25Choices() {
        SceneEnvironmentCondSettingActivity env = Screens.open(caller -> SceneEnvironmentCondSettingActivity.start(caller, scene(), 1, 1));
        assertNotNull(env.pm25Views);
        assertNotNull(env.pm25Views.pm1Radio);
    }

    @Test
    public void conditionListOpensForTheScene() {
        SceneCondListActivity list = Screens.open(caller -> SceneCondListActivity.start106(caller, scene(), 1));
        assertFalse(list.isFinishing());
    }

    @Test
    public void deviceStateConditionShowsTheSwitchChoice() {
        DeviceInfoEntity lamp = new DeviceInfoEntity();
        lamp.name = "Lamp";
        SceneCondSettingActivity setting = Screens.open(caller -> SceneCondSettingActivity.launch(caller, scene(), new DeviceInfoDto(lamp), 1, 1));
        assertNotNull(setting.switchBtnHolder);
        assertNotNull(setting.switchBtnHolder.switchBtn);
    }
}
