package com.valrerix.smarthome.ui.scenes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.UserPrefs;
import app.model.group.SearchMatch;
import cloud.CloudState;

/** The scene list: the family's scenes as kept, switched on through the cloud and deleted there. */
@RunWith(RobolectricTestRunner.class)
public class SceneListScreenTest {

    @Rule
    public CloudSession session = new CloudSession();

    @After
    public void close() {
        Screens.closeAll();
    }

    private CloudState.Family family() {
        return session.cloud.getState().family(UserPrefs.getInstance().getFamilyId());
    }

    @Test
    public void listShowsTheCloudsScenesAndItsSwitchExecutesOneInTheCloud() {
        Screens.cloudScene(session.cloud.getState(), 77, "Evening");
        Screens.refreshScenes();
        SceneListActivity list = Screens.listShowing("Evening");
        list.normalListView.measure(0, 0);
        list.normalListView.layout(0, 0, 1000, 2000);
        assertEquals("Evening", ((TextView) list.normalListView.getChildAt(0).findViewById(R.id.scene_name_tv)).getText().toString());

        list.mPresenter.executeScene(list.sceneAdapter.getItem(0), true);
        CloudSession.await(() -> family().scenes.get(0).getGroupId() == 1);
    }

    @Test
    public void aSceneSavedForEveryDayOnThePeriodScreenIsListedAsEveryDay() {
        SceneInfoEntity kept = Screens.keepScene(session.cloud.getState(), 79, "Week");
        ScenePeriodActivity period = Screens.open(caller -> ScenePeriodActivity.start(caller, kept));
        for (SearchMatch day : period.periodItems) {
            day.matched = true;
        }
        Screens.tap(period.moreBtn);
        CloudSession.await(() -> !family().scenes.get(0).getRemark().isEmpty());
        // The list shows the rule as the cloud keeps it: the period screen numbers Sunday 0.
        Screens.refreshScenes();
        SceneListActivity list = Screens.listShowing("Week");
        CloudSession.await(() -> list.sceneAdapter.getItem(0).getRule() != null);
        list.normalListView.measure(0, 0);
        list.normalListView.layout(0, 0, 1000, 2000);
        assertEquals(list.getString(R.string.hy_every_day),
                ((TextView) list.normalListView.getChildAt(0).findViewById(R.id.period_tv)).getText().toString());
    }

    @Test
    public void deleteConfirmedRemovesTheSceneFromTheCloudAndTheList() {
        Screens.cloudScene(session.cloud.getState(), 78, "Morning");
        Screens.refreshScenes();
        SceneListActivity list = Screens.listShowing("Morning");
        list.showDeleteConfirm(list.sceneAdapter.getItem(0));
        list.deleteConfirmDialog.getOkTv().performClick();
        CloudSession.await(() -> family().scenes.isEmpty());
        // The next scene refresh leaves it out of what the list reads.
        Screens.refreshScenes();
        CloudSession.await(() -> com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent()
                .getSceneInfoEntityDao().queryBuilder().list().isEmpty());
    }

    /** A timer condition added in add mode: the condition sheet's time row, the timer screen, its result. */
    private static void addTimer(SceneAddActivity add, int hour, int minute) {
        Screens.tap(add.addCondLl);
        add.condSelectDialog.getTimeLl().performClick();
        SceneTimerActivity timer = Screens.openForResult(add);
        timer.hourWheel.setCurrentItem(hour);
        timer.minuteWheel.setCurrentItem(minute);
        Screens.tap(timer.moreButton);
        Screens.returnResult(add, timer);
    }

    @Test
    public void aSceneMadeWithTwoTimersIsKeptWithBothAndListed() {
        SceneListActivity list = Screens.build(SceneListActivity.class, null);
        Screens.tap(list.createLl);
        SceneAddActivity add = Screens.build(SceneAddActivity.class, shadowOf(list).getNextStartedActivity());
        add.sceneNameTv.setText("Bedtime");
        addTimer(add, 7, 30);
        addTimer(add, 22, 15);
        assertEquals(2, add.condEntities.size());
        Screens.tap(add.moreBtn);
        CloudSession.await(() -> !family().scenes.isEmpty());
        assertEquals(2, family().scenes.get(0).conditions.length);
        assertEquals("07:30", family().scenes.get(0).conditions[0].getUnit());
        assertEquals("22:15", family().scenes.get(0).conditions[1].getUnit());
        CloudSession.await(() -> list.sceneAdapter.getItemCount() == 1 && "Bedtime".equals(list.sceneAdapter.getItem(0).getName()));
    }
}
