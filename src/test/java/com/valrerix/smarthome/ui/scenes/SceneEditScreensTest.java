/*
 * Robolectric tests that drive the scene screens against the fake cloud held by a CloudSession,
 * then check that the screen, the local store and the cloud's own records agree. Most tests first
 * write scenes, conditions or tasks straight into the cloud's state for the user's family, either
 * through Screens.keepScene or by assigning arrays on the family's SceneInfo. Only then do they
 * open a screen, so its first load reads those records. Each step after a tap polls with
 * CloudSession.await until the asynchronous answer has landed. The private helpers build shared
 * fixtures: scenes with tasks, light tasks, and template screens with a device ticked.
 */
package com.valrerix.smarthome.ui.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.appliance.ApplianceFixtures;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.UserPrefs;

/** Creating and editing a scene, by hand or from a template, and its settings screens. */
@RunWith(RobolectricTestRunner.class)
public class SceneEditScreensTest {

    /**
     * JUnit makes a new test instance for each method, so every test gets its own session and its
     * own cloud state, which the tests read and change through session.cloud.
     */
    @Rule
    public CloudSession session = new CloudSession(true);

    /**
     * Closes every screen a test opened, so none stays open into the next test.
     */
    @After
    public void close() {
        Screens.closeAll();
    }

    /**
     * Gives the family's scenes as the cloud holds them, for the family id in the user prefs.
     * Tests both assert on the elements and assign their conditions and actions, so what is
     * written here is what the screens then load. With one kept scene, get(0) is that scene.
     */
    private List<SceneInfo> cloudScenes() {
        return session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).scenes;
    }

    @Test
    public void editShowsTheSceneAndRenamesItInTheCloud() {
        // Scene 81 is kept in the cloud, and the returned entity is what the edit screen is
        // started with.
        SceneInfoEntity kept = Screens.keepScene(session.cloud, 81, "Evening");
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        assertEquals("Evening", edit.sceneNameTv.getText().toString());
        // Renames through the edit screen's own name dialog, using the list test's helper.
        SceneListScreenTest.name(edit, "Late");
        // The rename travels to the cloud asynchronously, so the check polls until the cloud's
        // only scene carries the new name.
        CloudSession.await(() -> "Late".equals(cloudScenes().get(0).getSceneName()));
        // The edit screen asks for the scene list again; the list shows the new name.
        Screens.listShowing("Late");
    }

    @Test
    public void editShowsTheConditionAndTaskTheCloudKeepsForTheScene() {
        SceneInfoEntity kept = Screens.keepScene(session.cloud, 85, "Dinner");
        // A second scene, 86, gives the task below a scene to run; the scene under test is still
        // get(0) on the next line.
        Screens.keepScene(session.cloud, 86, "Candles");
        SceneInfo cloud = cloudScenes().get(0);
        // An "on" timer and task (flow 1, the edit screen's), and an "off" timer and task (flow 0, 更多设置's).
        cloud.conditions = new com.valrerix.smarthome.socket.entity.nano.SceneCondInfo[]{
                new com.valrerix.smarthome.socket.entity.nano.SceneCondInfo().setType(3).setUnit("18:30").setSceneId(85).setAction(1),
                new com.valrerix.smarthome.socket.entity.nano.SceneCondInfo().setType(3).setUnit("23:00").setSceneId(85)};
        // The run-scene task names scene 86 in its device id field and sets level 1, so it belongs
        // to the edit screen's flow.
        com.valrerix.smarthome.socket.entity.nano.SceneActionInfo runScene = new com.valrerix.smarthome.socket.entity.nano.SceneActionInfo();
        runScene.setActionType(1).setDeviceId(86).setLevel(1);
        // No level is set on this task, so it keeps the default of 0, the other flow.
        com.valrerix.smarthome.socket.entity.nano.SceneActionInfo offScene = new com.valrerix.smarthome.socket.entity.nano.SceneActionInfo();
        offScene.setActionType(1).setDeviceId(86);
        // The off task comes first in the array, so the edit screen has to pick its rows by flow,
        // not by position.
        cloud.actions = new com.valrerix.smarthome.socket.entity.nano.SceneActionInfo[]{offScene, runScene};
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        // One condition and one task are expected, because only the 18:30 condition (action 1) and
        // the level-1 task belong to the edit screen's flow.
        CloudSession.await(() -> edit.condEntities.size() == 1 && edit.actionEntities.size() == 1);
        assertEquals("18:30", edit.condEntities.get(0).unit);
        assertEquals(86, edit.actionEntities.get(0).deviceId);
    }

    @Test
    public void aTimerDeletedOnItsRowOfASavedSceneLeavesTheScreenAndTheCloudKeepsTheOther() {
        // Scene 89 gets two timers, each with its own condition id (501, 502) and both with action
        // 1, so both show on the edit screen.
        SceneInfoEntity kept = Screens.keepScene(session.cloud, 89, "Weekend");
        cloudScenes().get(0).conditions = new com.valrerix.smarthome.socket.entity.nano.SceneCondInfo[]{
                new com.valrerix.smarthome.socket.entity.nano.SceneCondInfo().setType(3).setUnit("08:00").setSceneId(89).setCondId(501).setAction(1),
                new com.valrerix.smarthome.socket.entity.nano.SceneCondInfo().setType(3).setUnit("09:00").setSceneId(89).setCondId(502).setAction(1)};
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        // The rows come from the cloud asynchronously, so the test waits until both are drawn
        // before tapping.
        CloudSession.await(() -> edit.condRv.getAdapter().getItemCount() == 2);
        // The order of the rows is not assumed, so the deleted row is recognised later by its unit
        // rather than by its index.
        String deleted = edit.condEntities.get(0).unit;
        // The row's delete button only opens a confirmation dialog; the delete is sent when the OK
        // text on the next line is tapped.
        Screens.tap(ApplianceFixtures.row(edit.condRv, 0).findViewById(com.valrerix.smarthome.R.id.btnDelete));
        Screens.tap(edit.deleteCondDialog.getOkTv());
        // Waits for one row to remain, and for that row to be the timer that was not deleted.
        CloudSession.await(() -> edit.condRv.getAdapter().getItemCount() == 1 && !deleted.equals(edit.condEntities.get(0).unit));
        assertEquals(1, cloudScenes().get(0).conditions.length);
        // The timer left on screen is the same one the cloud still keeps.
        assertEquals(edit.condEntities.get(0).unit, cloudScenes().get(0).conditions[0].getUnit());
    }

    @Test
    public void aSavedScenesTimerAndPm25LevelChangedFromTheirRowsShowOnTheOpenEditScreenAndAreChangedInTheCloud() {
        SceneInfoEntity kept = Screens.keepScene(session.cloud, 88, "Morning air");
        // One timer (type 3) and one PM2.5 condition (type 6, channel 4), each with its own
        // condition id, so an edit can be traced to the same record afterwards.
        cloudScenes().get(0).conditions = new com.valrerix.smarthome.socket.entity.nano.SceneCondInfo[]{
                new com.valrerix.smarthome.socket.entity.nano.SceneCondInfo().setType(3).setUnit("08:00").setAction(1).setSceneId(88).setCondId(501),
                new com.valrerix.smarthome.socket.entity.nano.SceneCondInfo().setType(6).setUnit("PM25").setChannel(4).setAction(1).setSceneId(88).setCondId(502)};
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        CloudSession.await(() -> edit.condRv.getAdapter().getItemCount() == 2);
        // The rows may come in either order, so the timer's row is found by its condition type.
        // For example, if row 0 holds type 3 then timerRow is 0 and the PM2.5 row is 1 - 0 = 1.
        int timerRow = edit.condEntities.get(0).condType == 3 ? 0 : 1;
        // Tapping the row's content starts the timer page. Robolectric's shadow records that
        // intent, and the next line builds the page from it.
        Screens.tap(ApplianceFixtures.row(edit.condRv, timerRow).findViewById(com.valrerix.smarthome.R.id.content));
        SceneTimerActivity timer = Screens.build(SceneTimerActivity.class, org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity());
        // Wheel items 7 and 5 are expected to read as 07:05 on the edit row after the save below.
        timer.hourWheel.setCurrentItem(7);
        timer.minuteWheel.setCurrentItem(5);
        Screens.tap(timer.moreButton);
        // The cloud pushes each held change (1511); the open edit screen reloads its rows.
        CloudSession.await(() -> "定时器 07:05开启场景".equals(SceneListScreenTest.rowText(edit.condRv, timerRow, com.valrerix.smarthome.R.id.desc_tv)));
        // The other row opens the environment page, built in the same way from the recorded
        // intent.
        Screens.tap(ApplianceFixtures.row(edit.condRv, 1 - timerRow).findViewById(com.valrerix.smarthome.R.id.content));
        SceneEnvironmentCondSettingActivity env = Screens.build(SceneEnvironmentCondSettingActivity.class, org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity());
        // Picking this radio is expected to make the row read 优 and to set channel 1 in the cloud.
        Screens.tap(env.pm25Views.pm1Radio);
        Screens.tap(env.moreButton);
        CloudSession.await(() -> "PM2.5：优".equals(SceneListScreenTest.rowText(edit.condRv, 1 - timerRow, com.valrerix.smarthome.R.id.desc_tv)));
        // Condition id 502 is still at index 1, so the cloud changed the existing PM2.5 record in
        // place rather than adding a new one.
        assertEquals(502, cloudScenes().get(0).conditions[1].condId);
        assertEquals(1, cloudScenes().get(0).conditions[1].getChannel());
    }

    /** The saved scene keeps tasks of the flow (1 on, 0 off) in the cloud, under its id as the cloud keeps them, each running another scene of the names given. */
    private SceneInfoEntity sceneWithTasks(int flow, String... runs) {
        // Scene 90 owns the tasks. Each task's target scene is kept next as 91 + i, so "Candles"
        // and "Music" become scenes 91 and 92.
        SceneInfoEntity kept = Screens.keepScene(session.cloud, 90, "Evening out");
        com.valrerix.smarthome.socket.entity.nano.SceneActionInfo[] tasks = new com.valrerix.smarthome.socket.entity.nano.SceneActionInfo[runs.length];
        for (int i = 0; i < runs.length; i++) {
            tasks[i] = new com.valrerix.smarthome.socket.entity.nano.SceneActionInfo();
            // Action type 1 runs a scene. Action ids count up from 601, so the two-task case holds
            // 601 and 602.
            tasks[i].setActionType(1).setSceneId(90).setLevel(flow).actionId = 601 + i;
            // The target scene's id goes in the device id field, which is what the tests later
            // compare rows by.
            tasks[i].setDeviceId(Screens.keepScene(session.cloud, 91 + i, runs[i]).getSceneId());
        }
        // The tasks are assigned after every target scene is kept, so get(0) is still scene 90.
        cloudScenes().get(0).actions = tasks;
        CloudSession.await(() -> com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().count() == 5); // the login's sync
        return kept;
    }

    @Test
    public void aTaskDeletedOnItsRowOfASavedSceneLeavesTheScreenAndTheCloudKeepsTheOther() {
        // Two tasks in flow 1, the edit screen's flow.
        SceneInfoEntity kept = sceneWithTasks(1, "Candles", "Music");
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        CloudSession.await(() -> edit.taskRv.getAdapter().getItemCount() == 2);
        // Row order is not assumed, so the deleted task is recognised by the scene it runs.
        long deleted = edit.actionEntities.get(0).deviceId;
        // The row's delete text opens a confirmation dialog, and the OK text on the next line
        // sends the delete.
        Screens.tap(ApplianceFixtures.row(edit.taskRv, 0).findViewById(com.valrerix.smarthome.R.id.tv_del));
        Screens.tap(edit.deleteActionDialog.getOkTv());
        // Waits until the single row left runs a different scene from the one deleted.
        CloudSession.await(() -> edit.taskRv.getAdapter().getItemCount() == 1 && edit.actionEntities.get(0).deviceId != deleted);
        assertEquals(1, cloudScenes().get(0).actions.length);
        assertEquals(edit.actionEntities.get(0).deviceId, cloudScenes().get(0).actions[0].getDeviceId());
    }

    @Test
    public void aTaskDeletedOnTheMoreSettingScreenLeavesItAndTheCloudKeepsTheOther() {
        // Flow 0 tasks, the ones the more-setting screen lists.
        SceneInfoEntity kept = sceneWithTasks(0, "Candles", "Music");
        SceneMoreSettingActivity more = Screens.open(caller -> SceneMoreSettingActivity.launchEdit(caller, kept));
        CloudSession.await(() -> more.taskRecycler.getAdapter().getItemCount() == 2);
        long deleted = more.taskList.get(0).deviceId;
        Screens.tap(ApplianceFixtures.row(more.taskRecycler, 0).findViewById(com.valrerix.smarthome.R.id.tv_del));
        Screens.tap(more.actionDeleteDialog.getOkTv());
        // Both the screen's list and its adapter are waited on, since one can change before the
        // other; the remaining task must differ from the deleted one.
        CloudSession.await(() -> more.taskList.size() == 1 && more.taskRecycler.getAdapter().getItemCount() == 1 && more.taskList.get(0).deviceId != deleted);
        assertEquals(1, cloudScenes().get(0).actions.length);
        assertEquals(more.taskList.get(0).deviceId, cloudScenes().get(0).actions[0].getDeviceId());
    }

    @Test
    public void aSavedScenesTaskSwitchedOnOnTheEditScreenStaysOnItsRowSaysSoAndTheReopenedSceneShowsIt() {
        // The task's channel is left unset (0), which is why its switch starts unchecked.
        SceneInfoEntity kept = sceneWithTasks(1, "Candles");
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        CloudSession.await(() -> edit.taskRv.getAdapter().getItemCount() == 1);
        com.kyleduo.switchbutton.SwitchButton run = ApplianceFixtures.row(edit.taskRv, 0).findViewById(com.valrerix.smarthome.R.id.switch_btn);
        assertFalse(run.isChecked());
        Screens.tap(run);
        // The switch tap is expected to set the cloud's task channel to 1.
        CloudSession.await(() -> cloudScenes().get(0).actions[0].getChannel() == 1);
        // the cloud's notice of the change (1508) reaches the open row
        CloudSession.await(() -> edit.getString(com.valrerix.smarthome.R.string.hy_open).equals(SceneListScreenTest.rowText(edit.taskRv, 0, com.valrerix.smarthome.R.id.desc_tv)));
        assertTrue(run.isChecked());
        // A fresh edit screen loads the task again, so its checked switch shows that the change
        // was kept and not only drawn on the first screen.
        SceneAddActivity reopened = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        CloudSession.await(() -> reopened.taskRv.getAdapter().getItemCount() == 1);
        assertTrue(((com.kyleduo.switchbutton.SwitchButton) ApplianceFixtures.row(reopened.taskRv, 0).findViewById(com.valrerix.smarthome.R.id.switch_btn)).isChecked());
    }

    @Test
    public void aPlainDimmersTaskSwitchedOffAndOnOnTheEditScreenReadsItsLastOpenedState() {
        com.valrerix.smarthome.ui.device.DeviceScreensTest.hold(session, "Hall dimmer", 3, 7);
        // Shared helpers from the task-setting tests open a saved scene's edit screen and then the
        // dimmer's task page.
        SceneAddActivity edit = SceneTaskDeviceSettingScreensTest.savedSceneEdited(session);
        SceneTaskDeviceTaskSettingActivity dimmer = SceneTaskDeviceSettingScreensTest.taskPage(edit, "Hall dimmer", false);
        // A dimming level is picked before saving, so the task carries a level that turning it off
        // and on again must restore.
        SceneTaskDeviceSettingScreensTest.pick(dimmer, dimmer.dimmingHolder.switchButton, dimmer.dimmingHolder.levelLayout, 5); // 25
        Screens.tap(dimmer.moreButton);
        CloudSession.await(() -> edit.actionEntities.size() == 1);
        // Two taps on the same switch: the first turns the task off, the second turns it back on.
        // After each tap the row must read the expected text before the next tap.
        for (String reads : new String[]{"关闭", "开启上次打开状态"}) {
            Screens.tap(ApplianceFixtures.row(edit.taskRv, 0).findViewById(com.valrerix.smarthome.R.id.switch_btn));
            CloudSession.await(() -> reads.equals(SceneListScreenTest.rowText(edit.taskRv, 0, com.valrerix.smarthome.R.id.desc_tv)));
        }
        // After the off-and-on cycle, the cloud's task holds the same channel value as the local
        // store's single task row, which is what unique() requires.
        assertEquals(501, cloudScenes().get(0).actions[0].getChannel());
        assertEquals(501, com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getSceneActionEntityDao().queryBuilder().unique().getChannel());
    }

    @Test
    public void theMoreSettingSwitchOfALightsOffTaskTurnsItOnAndLeavesTheSameLightsOnTask() {
        SceneInfoEntity kept = Screens.keepScene(session.cloud, 90, "Evening out");
        // The family's first switch is the light both tasks act on.
        com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo light = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).switches.get(0);
        com.valrerix.smarthome.socket.entity.nano.SceneActionInfo[] tasks = new com.valrerix.smarthome.socket.entity.nano.SceneActionInfo[2];
        // With flow 1, the task goes to index 0 with action id 602; with flow 0, it goes to index
        // 1 with action id 601. Both leave channel at 0.
        for (int flow = 1; flow >= 0; flow--) { // the "on" task (flow 1) first, then the "off" task (flow 0), both off
            tasks[1 - flow] = new com.valrerix.smarthome.socket.entity.nano.SceneActionInfo();
            tasks[1 - flow].setActionType(0).setDeviceId(light.deviceId).setStatus(light.subId).setSceneId(90).setLevel(flow).actionId = 601 + flow;
        }
        cloudScenes().get(0).actions = tasks;
        CloudSession.await(() -> com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().count() == 5); // the login's sync
        SceneMoreSettingActivity more = Screens.open(caller -> SceneMoreSettingActivity.launchEdit(caller, kept));
        // Only the flow 0 task is listed on the more-setting screen, hence one row.
        CloudSession.await(() -> more.taskRecycler.getAdapter().getItemCount() == 1);
        Screens.tap(ApplianceFixtures.row(more.taskRecycler, 0).findViewById(com.valrerix.smarthome.R.id.switch_btn));
        // The array's objects are the ones handed to the cloud, so the wait reads the cloud's own
        // copy of the off task.
        CloudSession.await(() -> tasks[1].getChannel() != 0);
        // The on task for the same light must keep channel 0, even though it has the same device
        // and sub id as the task that was switched.
        assertEquals(0, tasks[0].getChannel());
    }

    /** A light's task in scene 91, switched on: the light (0 Ceiling light, 2 Table lamp) and its flow (1 "on", 0 "off"). */
    private com.valrerix.smarthome.socket.entity.nano.SceneActionInfo lightTask(int light, int flow, int actionId) {
        // The light is picked by its index in the family's switch list.
        com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo switched = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).switches.get(light);
        com.valrerix.smarthome.socket.entity.nano.SceneActionInfo task = new com.valrerix.smarthome.socket.entity.nano.SceneActionInfo();
        // Action type 0 with channel 1 is a switch task already turned on; the scene is 91, to
        // match nightWith.
        task.setActionType(0).setDeviceId(switched.deviceId).setStatus(switched.subId).setSceneId(91).setLevel(flow).setChannel(1).actionId = actionId;
        return task;
    }

    /** Scene 91 holding these tasks in the cloud, once the login's sync has stored the lights. */
    private SceneInfoEntity nightWith(com.valrerix.smarthome.socket.entity.nano.SceneActionInfo... tasks) {
        SceneInfoEntity kept = Screens.keepScene(session.cloud, 91, "Night");
        // The tasks are given before the sync is awaited, so any screen opened by the caller loads
        // them.
        cloudScenes().get(0).actions = tasks;
        CloudSession.await(() -> com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().count() == 5); // the login's sync
        return kept;
    }

    /** 更多设置 of scene 91 holding these tasks, once it lists its two "off" tasks. */
    private SceneMoreSettingActivity moreSettingWith(com.valrerix.smarthome.socket.entity.nano.SceneActionInfo... tasks) {
        SceneInfoEntity kept = nightWith(tasks);
        SceneMoreSettingActivity more = Screens.open(caller -> SceneMoreSettingActivity.launchEdit(caller, kept));
        // Two rows are expected, because each caller passes two flow-0 tasks among those it gives.
        CloudSession.await(() -> more.taskRecycler.getAdapter().getItemCount() == 2);
        return more;
    }

    @Test
    public void bothLightsOffTaskSwitchesTurnedOffOnMoreSettingStayOffAndLeaveTheirOnTasks() {
        com.valrerix.smarthome.socket.entity.nano.SceneActionInfo[] tasks = new com.valrerix.smarthome.socket.entity.nano.SceneActionInfo[4];
        for (int i = 0; i < 4; i++) { // Ceiling light's and Table lamp's "on" task (flow 1), then each one's "off" task (flow 0), all switched on
            // For i = 0..3: i % 2 * 2 gives lights 0, 2, 0, 2, and i < 2 gives flows 1, 1, 0, 0.
            // The action ids are 611 to 614.
            tasks[i] = lightTask(i % 2 * 2, i < 2 ? 1 : 0, 611 + i);
        }
        // The screen lists only tasks[2] and tasks[3], the two off tasks.
        SceneMoreSettingActivity more = moreSettingWith(tasks);
        for (int row = 0; row < 2; row++) {
            // A final copy of the row index, so the lambdas below can capture it.
            final int at = row;
            // The action id is read from the screen's own row, since the order of the rows is not
            // assumed.
            long actionId = more.taskList.get(at).getActionId();
            Screens.tap(ApplianceFixtures.row(more.taskRecycler, at).findViewById(com.valrerix.smarthome.R.id.switch_btn));
            // Polls the cloud's task objects until the one with this action id has channel 0.
            CloudSession.await(() -> java.util.Arrays.stream(tasks).anyMatch(task -> task.actionId == actionId && task.getChannel() == 0));
            // Waits for both the row text and the local store's record for that action id to show
            // it switched off.
            CloudSession.await(() -> more.getString(com.valrerix.smarthome.R.string.hy_close).equals(SceneListScreenTest.rowText(more.taskRecycler, at, com.valrerix.smarthome.R.id.desc_tv))
                    && com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getSceneActionEntityDao().queryBuilder()
                    .where(com.valrerix.smarthome.gmodel.dao.SceneActionEntityDao.Properties.ActionId.eq(actionId)).unique().getChannel() == 0);
            assertFalse(((com.kyleduo.switchbutton.SwitchButton) ApplianceFixtures.row(more.taskRecycler, at).findViewById(com.valrerix.smarthome.R.id.switch_btn)).isChecked());
            // The AND is 1 only when both on tasks (tasks[0] and tasks[1]) still have channel 1.
            assertEquals(1, tasks[0].getChannel() & tasks[1].getChannel());
        }
    }

    @Test
    public void aSwitchTheCloudRefusesOnMoreSettingShowsWhyAndTheScreenStillListsTheScenesOtherTask() {
        // Two flow-0 light tasks, so the more-setting screen lists both.
        SceneMoreSettingActivity more = moreSettingWith(lightTask(0, 0, 621), lightTask(2, 0, 622));
        assertTrue(refusedSwitchStillListsTheOther(more.taskRecycler, more.taskList));
    }

    /** Another phone deletes the first row's task in the cloud, then its switch is tapped: the toast 场景动作不存在, and, once the screen's tasks are reread, whether they still list the second row's. */
    private boolean refusedSwitchStillListsTheOther(androidx.recyclerview.widget.RecyclerView rows, List<com.valrerix.smarthome.model.entity.SceneActionEntity> listed) {
        // The second row's action id is taken before the cloud is changed.
        long other = listed.get(1).getActionId();
        // The cloud keeps only the second row's task, so the first row now points at an action the
        // cloud no longer has.
        cloudScenes().get(0).actions = java.util.Arrays.stream(cloudScenes().get(0).actions).filter(task -> task.actionId == other)
                .toArray(com.valrerix.smarthome.socket.entity.nano.SceneActionInfo[]::new);
        // A one-element array, so the anonymous observer can set a flag the await lambda reads.
        boolean[] reloaded = {false}; // the rows redrawn: the screen's tasks reread
        // Sets the flag whenever the adapter reports a full data change, taken as the sign that
        // the screen reloaded its tasks.
        rows.getAdapter().registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() { reloaded[0] = true; }
        });
        // Taps the first row's switch and waits for the refusal toast.
        CloudSession.awaitToast("场景动作不存在", () -> Screens.tap(ApplianceFixtures.row(rows, 0).findViewById(com.valrerix.smarthome.R.id.switch_btn)));
        // The reload counts either as a redraw or as the list being emptied; only after that is
        // the list checked.
        CloudSession.await(() -> reloaded[0] || listed.isEmpty()); // reread after the answer: redrawn, or emptied
        return listed.stream().anyMatch(task -> task.getActionId() == other);
    }

    @Test
    public void aSwitchTheCloudRefusesOnTheEditScreenShowsWhyAndTheScreenStillListsTheScenesOtherTask() {
        // Flow 1 tasks this time, so the edit screen lists both.
        SceneInfoEntity kept = nightWith(lightTask(0, 1, 631), lightTask(2, 1, 632));
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        CloudSession.await(() -> edit.taskRv.getAdapter().getItemCount() == 2);
        assertTrue(refusedSwitchStillListsTheOther(edit.taskRv, edit.actionEntities));
    }

    @Test
    public void twoOfThreeTasksTickedAndDeletedOnASavedScenesEditScreenLeaveItAndTheCloudKeepsTheThird() {
        SceneInfoEntity kept = sceneWithTasks(1, "Candles", "Music", "Lights");
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        // Three tasks are loaded, but the test expects only two rows to be drawn at first.
        CloudSession.await(() -> edit.actionEntities.size() == 3 && edit.taskRv.getAdapter().getItemCount() == 2);
        // Remembers the scene run by the third task, the one that is never ticked.
        long third = edit.actionEntities.get(2).deviceId;
        // The delete button comes first, and then each of the first two rows' checkboxes is
        // ticked.
        Screens.tap(edit.taskDeleteBtn);
        for (int i = 0; i < 2; i++) {
            Screens.tap(ApplianceFixtures.row(edit.taskRv, i).findViewById(com.valrerix.smarthome.R.id.checkbox));
        }
        // Save sends the delete of the ticked tasks.
        Screens.tap(edit.saveBtn);
        // After the save, both the loaded tasks and the drawn rows come down to one.
        CloudSession.await(() -> edit.taskRv.getAdapter().getItemCount() == 1 && edit.actionEntities.size() == 1);
        assertEquals(third, edit.actionEntities.get(0).deviceId);
        assertEquals(1, cloudScenes().get(0).actions.length);
        assertEquals(third, cloudScenes().get(0).actions[0].getDeviceId());
    }

    @Test
    public void theExecuteTaskPageListsAllItsFlowsTasksAndATaskDeletedThereLeavesItAndTheCloudKeepsTheOthers() {
        SceneInfoEntity kept = Screens.keepScene(session.cloud, 90, "Evening out");
        com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo light = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).switches.get(0);
        com.valrerix.smarthome.socket.entity.nano.SceneActionInfo turnOff = new com.valrerix.smarthome.socket.entity.nano.SceneActionInfo();
        // No level, scene id or action id is set, so this task stays in flow 0 with default
        // fields.
        turnOff.setActionType(0).setDeviceId(light.deviceId).setStatus(light.subId); // an "off" task (flow 0), as 更多设置 adds it
        cloudScenes().get(0).actions = new com.valrerix.smarthome.socket.entity.nano.SceneActionInfo[]{turnOff};
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        // Three lights are added one by one. The count taken before each add lets the wait below
        // confirm that the task was listed before the next add starts.
        for (String name : new String[]{"Ceiling light", "Bedside lamp", "Table lamp"}) {
            int listed = edit.actionEntities.size();
            addLightTurnedOn(edit, name);
            CloudSession.await(() -> edit.actionEntities.size() > listed); // the screen lists it before the next is added
        }
        // One off task plus three added on tasks gives four in the cloud.
        CloudSession.await(() -> cloudScenes().get(0).actions.length == 4);
        // The last argument picks the flow the page lists: 0 shows the single off task.
        SceneExecuteTaskActivity off = Screens.open(caller -> SceneExecuteTaskActivity.start(caller, kept, 0));
        CloudSession.await(() -> !off.actionEntities.isEmpty());
        assertEquals(1, off.listView.getAdapter().getItemCount());
        // Flow 1 lists the three added on tasks.
        SceneExecuteTaskActivity tasks = Screens.open(caller -> SceneExecuteTaskActivity.start(caller, kept, 1));
        CloudSession.await(() -> tasks.listView.getAdapter().getItemCount() == 3);
        // The first row's action id marks the task to delete, since the order is not assumed.
        long deleted = tasks.actionEntities.get(0).getActionId();
        Screens.tap(ApplianceFixtures.row(tasks.listView, 0).findViewById(com.valrerix.smarthome.R.id.tv_del));
        CloudSession.await(() -> tasks.listView.getAdapter().getItemCount() == 2 && tasks.actionEntities.stream().noneMatch(task -> task.getActionId() == deleted));
        // Four tasks less the deleted one leaves three in the cloud.
        assertEquals(3, cloudScenes().get(0).actions.length);
        assertTrue(java.util.Arrays.stream(cloudScenes().get(0).actions).noneMatch(task -> task.actionId == deleted));
    }

    @Test
    public void aTimerAndALightTurnedOnAddedOnTheEditScreenShowThereOnceTheCloudKeepsThem() {
        SceneInfoEntity kept = Screens.keepScene(session.cloud, 87, "Wake up");
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        // The add-condition row opens a selection dialog, and its time entry starts the timer
        // page.
        Screens.tap(edit.addCondLl);
        Screens.tap(edit.condSelectDialog.getTimeLl());
        // The recorded intent is started from the caller so the timer page opens as a normal
        // screen.
        SceneTimerActivity timer = Screens.open(caller -> caller.startActivity(org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity()));
        // Saving with the wheels untouched still adds one timer condition.
        Screens.tap(timer.moreButton);
        CloudSession.await(() -> edit.condEntities.size() == 1);

        addLightTurnedOn(edit, "Ceiling light");
        CloudSession.await(() -> edit.actionEntities.size() == 1);
        // The new light task's row reads the string shown for a task turned on.
        assertEquals(edit.getString(com.valrerix.smarthome.R.string.hy_open), SceneListScreenTest.rowText(edit.taskRv, 0, com.valrerix.smarthome.R.id.desc_tv));
    }

    /** A light's task added on a saved scene's edit screen: the task sheet's device row, the light picked, turned on and saved. */
    private static void addLightTurnedOn(SceneAddActivity edit, String light) {
        // Without this resync the picker would not have the family's lights to list.
        CloudSession.resync(); // the family's floors, rooms and lights stored, which the picker lists
        SceneTaskDeviceTaskSettingActivity task = SceneTaskDeviceSettingScreensTest.taskPage(edit, light, false);
        // Turns the device's switch on before saving.
        Screens.tap(task.deviceActionHolder.switchButton); // on
        Screens.tap(task.moreButton);
    }

    /**
     * A saved scene's edit screen once the Desk lamp (a DM12) has a colour-temperature task at 60, further set by {@code more}
     * on its task page, and an RGB task of red at full brightness, saved.
     */
    private SceneAddActivity colourLampTasksSaved(java.util.function.Consumer<SceneTaskDeviceTaskSettingActivity> more) {
        com.valrerix.smarthome.ui.device.DeviceScreensTest.hold(session, "Desk lamp", 3, 6);
        // The model is put into the cloud's state before the edit screen and task page are opened
        // below.
        session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).models.put(6, "H307-US-DM12");
        SceneAddActivity edit = SceneTaskDeviceSettingScreensTest.savedSceneEdited(session);
        SceneTaskDeviceTaskSettingActivity lamp = SceneTaskDeviceSettingScreensTest.taskPage(edit, "Desk lamp", false);
        // The brightness box may start ticked, so it is cleared only when ticked; this keeps
        // brightness out of the colour-temperature task.
        if (lamp.dimmingHolder.brightCheckBox.isChecked()) {
            Screens.tap(lamp.dimmingHolder.brightCheckBox); // brightness left out
        }
        SceneTaskDeviceSettingScreensTest.pick(lamp, lamp.dimmingHolder.colorCheckBox, lamp.dimmingHolder.levelColorLayout, 11); // 60
        // Lets the caller set more on the page, such as a delay, while only the colour-temperature
        // section is set.
        more.accept(lamp);
        Screens.tap(lamp.dimmingHolder.rgbCheckBox);
        Screens.tap(lamp.dimmingHolder.rgbSwitchButton); // on: red at full brightness
        Screens.tap(lamp.moreButton);
        // Two tasks are expected from one save: the colour-temperature task and the RGB task.
        CloudSession.await(() -> edit.actionEntities.size() == 2);
        return edit;
    }

    @Test
    public void aColourLampsColourTemperatureAndRgbTasksReadAsTheirSectionsOnTheEditRowsAndTheReopenedPage() {
        SceneAddActivity edit = colourLampTasksSaved(lamp -> {
            // The delay row opens a dialog whose hour and minute wheels set the delay: items 1 and
            // 5 read as 1分5秒.
            Screens.tap(lamp.dimmingHolder.delayTimeColorLayout);
            lamp.hourWheel.setCurrentItem(1);
            lamp.minuteWheel.setCurrentItem(5);
            Screens.tap(lamp.delayTimeDialog.getSureBtn());
            assertEquals("60%", lamp.dimmingHolder.levelColorText.getText().toString());
            assertEquals("1分5秒", lamp.dimmingHolder.delayTimeColorText.getText().toString());
        });
        // The cloud marks each task's section in its extra field, and the local store marks it in
        // duration. The colour-temperature task is 1 and the RGB task is 2, as the assertions
        // below use.
        assertEquals(java.util.Set.of(1, 2), java.util.Arrays.stream(cloudScenes().get(0).actions).map(action -> action.getExtra()).collect(java.util.stream.Collectors.toSet()));
        assertEquals(java.util.Set.of(1, 2), com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getSceneActionEntityDao()
                .loadAll().stream().map(action -> action.duration).collect(java.util.stream.Collectors.toSet()));
        // The colour-temperature row is found by its level of 60; the RGB row is the other one.
        int row = edit.actionEntities.get(0).channel == 60 ? 0 : 1;
        // The delay and the level are on one line, with the delay first.
        assertEquals(edit.getString(com.valrerix.smarthome.R.string.hy_delay_time) + "1分5秒   色温：60%", SceneListScreenTest.rowText(edit.taskRv, row, com.valrerix.smarthome.R.id.desc_tv));
        assertEquals("颜色--亮度：100%", SceneListScreenTest.rowText(edit.taskRv, 1 - row, com.valrerix.smarthome.R.id.desc_tv));

        // The colour-temperature row reopens its page on that section alone, at its level and delay.
        SceneTaskDeviceTaskSettingActivity reopened = SceneTaskDeviceSettingScreensTest.reopened(edit, row);
        assertTrue(reopened.dimmingHolder.colorTypeLayout.isShown() && !reopened.dimmingHolder.brightnessTypeLayout.isShown());
        assertEquals("60%", reopened.dimmingHolder.levelColorText.getText().toString());
        assertEquals("1分5秒", reopened.dimmingHolder.delayTimeColorText.getText().toString());
    }

    @Test
    public void aColourLampsRgbTaskSwitchedOffAndOnOnTheEditScreenComesBackRedAtFullAndLeavesItsColourTemperatureTask() {
        SceneAddActivity edit = colourLampTasksSaved(lamp -> { });
        // The RGB task's row is found by its duration 2.
        int rgbRow = edit.actionEntities.get(0).duration == 2 ? 0 : 1;
        // The channel expected after each tap: 0 after the first tap, then the red value after the
        // second tap turns it back on.
        for (int channel : new int[]{0, 0xFF000064}) { // off, then on: red at 100
            Screens.tap(ApplianceFixtures.row(edit.taskRv, rgbRow).findViewById(com.valrerix.smarthome.R.id.switch_btn));
            // Each tap is done only when both the cloud and the local store hold the new channel
            // for the RGB task.
            CloudSession.await(() -> java.util.Arrays.stream(cloudScenes().get(0).actions).anyMatch(action -> action.getExtra() == 2 && action.getChannel() == channel)
                    && com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getSceneActionEntityDao().loadAll().stream()
                    .anyMatch(action -> action.duration == 2 && action.channel == channel));
        }
        // The colour-temperature task must still hold level 60, both in the cloud and locally.
        assertTrue(java.util.Arrays.stream(cloudScenes().get(0).actions).anyMatch(action -> action.getExtra() == 1 && action.getChannel() == 60));
        assertTrue(com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getSceneActionEntityDao().loadAll().stream()
                .anyMatch(action -> action.duration == 1 && action.channel == 60));
    }

    @Test
    public void globalTemplateSavesANewSceneWithEveryRoomsDevicePickedByItsTopSelectAll() {
        CloudSession.await(() -> com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().count() == 5); // the login's sync: three switches, two converters
        // A null intent builds the add screen with no extras.
        IntelligenceControlAddActivity add = Screens.build(IntelligenceControlAddActivity.class, null);
        CloudSession.await(() -> !add.globalTemplates.isEmpty());
        // Tapping the first whole-home template opens its screen, and openForResult hands back the
        // screen it started.
        Screens.tap(ApplianceFixtures.row(add.globalRecycler, 0).findViewById(com.valrerix.smarthome.R.id.root_ll));
        SceneGlobalTemplateActivity template = Screens.openForResult(add);
        // Two groups, one for each room with devices; each group's first device is checked below.
        CloudSession.await(() -> template.groupEntities.size() == 2);
        assertEquals("Ceiling light", template.groupEntities.get(0).getDevices().get(0).getName());
        assertEquals("Bedside lamp", template.groupEntities.get(1).getDevices().get(0).getName());
        // The group header view is built from the adapter directly, so its room name can be read.
        android.view.View header = template.deviceListAdapter.getGroupView(0, true, null, template.deviceListView);
        assertEquals("Living room", ((android.widget.TextView) header.findViewById(com.valrerix.smarthome.R.id.header_tv)).getText().toString());
        // The top select-all control ticks every device, and its label changes to 取消.
        Screens.tap(template.allPermLayout);
        assertEquals("取消", template.allPermText.getText().toString());
        // A child of the second group is ticked too, so the select-all reaches every room.
        android.view.View row = template.deviceListAdapter.getChildView(1, 0, true, null, template.deviceListView);
        assertTrue(((android.widget.CheckBox) row.findViewById(com.valrerix.smarthome.R.id.select_checkbox)).isChecked());
        Screens.tap(template.moreBtn);
        CloudSession.await(() -> !cloudScenes().isEmpty());
        SceneInfo kept = cloudScenes().get(0);
        assertEquals("Leave home", kept.getSceneName());
        // The template's icon is the new scene's category, in the field the scene screens read it from.
        assertEquals(add.globalTemplates.get(0).getIconId(), kept.getCategory());
        // All three switches end up as tasks, and each task is for a different device.
        assertEquals(3, kept.actions.length); // the three switches
        assertEquals(3, java.util.Arrays.stream(kept.actions).mapToLong(action -> action.getDeviceId()).distinct().count());
        SceneListActivity list = Screens.listShowing("Leave home"); // the new scene reaches the list's store
        // The scene is opened from the list's own item, so the edit screen loads it from the app's
        // store.
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, list.sceneAdapter.getItem(0)));
        CloudSession.await(() -> edit.actionEntities.size() == 3); // its tasks on the edit screen

        // Opened again, the template also lists the new scene, in no room: the top 全选 ticks it too.
        Screens.tap(ApplianceFixtures.row(add.globalRecycler, 0).findViewById(com.valrerix.smarthome.R.id.root_ll));
        SceneGlobalTemplateActivity again = Screens.openForResult(add);
        // A third group now appears for the scene in no room.
        CloudSession.await(() -> again.groupEntities.size() == 3);
        Screens.tap(again.allPermLayout);
        // Three switches plus the new scene gives four selected devices.
        assertEquals(4, again.deviceListAdapter.getSelectedDevices().size());
    }

    @Test
    public void templateScreenOpenedWithoutATemplateCloses() {
        // A blank scene entity gives the screen no template, so the screen is already finishing
        // right after it opens.
        SceneGlobalTemplateActivity template = Screens.open(caller -> SceneGlobalTemplateActivity.openSceneTemplateForEdit(caller, new SceneInfoEntity(), 1, 1));
        assertTrue(template.isFinishing());
    }

    @Test
    public void globalTemplateSettingSavesTheNamedSceneInTheCloud() {
        IntelligenceControlAddActivity add = Screens.build(IntelligenceControlAddActivity.class, null);
        CloudSession.await(() -> !add.globalTemplates.isEmpty());
        SceneInfoEntity named = new SceneInfoEntity();
        named.setName("Out all day");
        // The new scene takes the first template's icon as its category, as the whole-home
        // template test expects.
        named.setCategory(add.globalTemplates.get(0).getIconId());
        SceneGlobalTempSettingActivity setting = Screens.open(caller -> SceneGlobalTempSettingActivity.startWithTemplate(
                caller, named, 0, 1, 2, add.globalTemplates.get(0)));
        // Saving from the setting screen sends the scene with the name set on the entity.
        Screens.tap(setting.moreButton);
        CloudSession.await(() -> !cloudScenes().isEmpty());
        assertEquals("Out all day", cloudScenes().get(0).getSceneName());
    }

    @Test
    public void partTemplateSavesTheRoomsLightsUnderTheGivenNameAndTheSixthsTaskRowShowsItsDelay() {
        // Another phone installed four more lights in the bedroom: six with its bedside and table lamps.
        cloud.CloudState.Family family = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId());
        for (int i = 1; i <= 4; i++) {
            com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo light = new com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo()
                    .setDeviceName("Wall light " + i).setRoomId(family.rooms.get(1).getRoomId()).setSwitchIndex(1);
            light.subType = 1;
            light.subId = 1;
            light.deviceId = 9000 + i;
            light.status = 1;
            light.online = true;
            family.switches.add(light);
        }
        // The resync stores the new lights, so the room template can list them.
        CloudSession.resync();
        IntelligenceControlAddActivity add = Screens.build(IntelligenceControlAddActivity.class, null);
        CloudSession.await(() -> !add.partTemplates.isEmpty());
        Screens.tap(ApplianceFixtures.row(add.partRecycler, 0).findViewById(com.valrerix.smarthome.R.id.root_ll));
        ScenePartTemplateActivity part = Screens.openForResult(add);
        // The room row opens the area screen, and openForResult hands back that screen.
        Screens.tap(part.roomLayout);
        SceneAreaActivity area = Screens.openForResult(part);
        CloudSession.await(() -> area.floorGroups.size() == 1 && area.floorGroups.get(0).rooms.size() == 2);
        // getPositionForChild maps floor 0's second room to its flat row in the list.
        Screens.tap(ApplianceFixtures.row(area.listView, area.adapter.getPositionForChild(0, 1))); // the bedroom
        Screens.tap(area.moreBtn);
        // Passes the area screen's result back to the room template, as if it had closed with that
        // room picked.
        Screens.returnResult(part, area);
        // One group, the bedroom, with the two existing lamps and the four new lights.
        CloudSession.await(() -> part.deviceListAdapter.getGroupCount() == 1 && part.deviceListAdapter.getChildrenCount(0) == 6);
        // The room's 全选, then the name and save.
        Screens.tap(ApplianceFixtures.row(part.deviceListView, 0).findViewById(com.valrerix.smarthome.R.id.all_perm_ll));
        part.sceneNameText.setText("Reading nook");
        Screens.tap(part.saveText);
        CloudSession.await(() -> !cloudScenes().isEmpty());
        assertEquals("Reading nook", cloudScenes().get(0).getSceneName());
        // All six lights are saved as tasks.
        assertEquals(6, cloudScenes().get(0).actions.length);
        SceneListActivity list = Screens.listShowing("Reading nook");
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, list.sceneAdapter.getItem(0)));
        CloudSession.await(() -> edit.actionEntities.size() == 6);
        // Five devices a second: the sixth runs a second later, and its row says so; each row names its light.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            rows.append(SceneListScreenTest.rowText(edit.taskRv, i, com.valrerix.smarthome.R.id.device_tv)).append('|')
                    .append(SceneListScreenTest.rowText(edit.taskRv, i, com.valrerix.smarthome.R.id.desc_tv)).append('\n');
        }
        String delay = edit.getString(com.valrerix.smarthome.R.string.hy_delay_time);
        // The delay label must appear exactly once, and read as one second: indexOf equal to
        // lastIndexOf means a single match.
        assertTrue(rows.toString(), rows.indexOf(delay + "1秒") >= 0 && rows.indexOf(delay) == rows.lastIndexOf(delay));
        // Spot checks that the old lamps and the new lights both got rows.
        assertTrue(rows.toString(), rows.indexOf("Bedside lamp|") >= 0 && rows.indexOf("Wall light 4|") >= 0);
    }

    /**
     * The template screen that the add screen's first template of the list opens, with the row of a UK fan (an H304 model, type 32,
     * in no room) ticked, which another phone added on the home's RS-485 converter.
     */
    private <T extends android.app.Activity> T firstTemplateWithAUkFanTicked(java.util.function.Function<IntelligenceControlAddActivity, List<?>> templates,
            java.util.function.Function<IntelligenceControlAddActivity, android.view.ViewGroup> list) {
        session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).appliances.put(9300, new com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest()
                .setType(32).setName("Ceiling fan").setManufacturer("H304-UK-BF00").setDeviceId(ApplianceFixtures.converter(17).deviceId));
        // The resync brings the fan into the app's store before the add screen opens.
        CloudSession.resync();
        IntelligenceControlAddActivity add = Screens.build(IntelligenceControlAddActivity.class, null);
        // The two function arguments pick the whole-home or room template list, so one helper
        // serves both template screens.
        CloudSession.await(() -> !templates.apply(add).isEmpty());
        Screens.tap(ApplianceFixtures.row(list.apply(add), 0).findViewById(com.valrerix.smarthome.R.id.root_ll));
        // T is inferred from the caller's variable, so the screen is returned as the template type
        // the caller names.
        T template = Screens.openForResult(add);
        // Both template screens show their devices under the same listView id.
        android.view.ViewGroup devices = template.findViewById(com.valrerix.smarthome.R.id.listView);
        // Waits until the fan's row is drawn, then ticks its checkbox.
        CloudSession.await(() -> com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(devices, "Ceiling fan"));
        Screens.tap(com.valrerix.smarthome.ui.device.DeviceScreensTest.find(devices, "Ceiling fan").findViewById(com.valrerix.smarthome.R.id.select_checkbox));
        return template;
    }

    @Test
    public void aUkFanTickedInTheWholeHomeTemplateIsSavedWithItsOnCommand() {
        SceneGlobalTemplateActivity template = firstTemplateWithAUkFanTicked(add -> add.globalTemplates, add -> add.globalRecycler);
        Screens.tap(template.moreBtn);
        CloudSession.await(() -> !cloudScenes().isEmpty());
        assertEquals(0x6601, cloudScenes().get(0).actions[0].getPriority()); // setting 102 (power), 1: on
    }

    @Test
    public void aUkFanTickedInTheRoomTemplateIsSavedWithItsOnCommand() {
        ScenePartTemplateActivity part = firstTemplateWithAUkFanTicked(add -> add.partTemplates, add -> add.partRecycler);
        Screens.tap(part.saveText);
        CloudSession.await(() -> !cloudScenes().isEmpty());
        // The room template is expected to save the same on command for the fan as the whole-home
        // template does.
        assertEquals(0x6601, cloudScenes().get(0).actions[0].getPriority());
    }

    @Test
    public void settingShowsTheSceneNameAndDeletesItInTheCloud() {
        SceneInfoEntity kept = Screens.keepScene(session.cloud, 82, "Reading");
        SceneSettingActivity setting = Screens.open(caller -> SceneSettingActivity.launchEdit(caller, kept));
        assertEquals("Reading", setting.sceneNameTv.getText().toString());
        // The more button opens the delete dialog; confirming it deletes the scene in the cloud.
        Screens.tap(setting.moreBtn);
        Screens.tap(setting.deleteDialog.getOkTv());
        CloudSession.await(() -> cloudScenes().isEmpty());
    }

    @Test
    public void moreSettingDeletesTheSceneInTheCloudAndTheReopenedListLeavesItOut() {
        // A second scene, "Party", stays behind so the list has something to show after the
        // delete.
        Screens.keepScene(session.cloud, 80, "Party");
        SceneInfoEntity kept = Screens.keepScene(session.cloud, 83, "Guests");
        SceneMoreSettingActivity more = Screens.open(caller -> SceneMoreSettingActivity.launchEdit(caller, kept));
        Screens.tap(more.deleteBtn);
        Screens.tap(more.deleteDialog.getOkTv());
        // The cloud's count drops from two to one, and the screen then finishes.
        CloudSession.await(() -> cloudScenes().size() == 1);
        CloudSession.await(more::isFinishing);
        // The list's store is fetched again: the list opened afterwards shows only the scene left.
        CloudSession.await(() -> com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent()
                .getSceneInfoEntityDao().queryBuilder().count() == 1);
        // Only after the store holds one scene is the list opened, so it is built from that store.
        SceneListActivity list = Screens.listShowing("Party");
        assertEquals(1, list.sceneAdapter.getItemCount());
    }

    @Test
    public void aRoomPickedInTheAreaListOfTheHomesRoomsShowsOnTheEditScreen() {
        SceneInfoEntity kept = Screens.keepScene(session.cloud, 84, "Study");
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        // The room row starts the area screen, opened from the recorded intent.
        Screens.tap(edit.roomLl);
        SceneAreaActivity area = Screens.open(caller -> caller.startActivity(org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity()));
        // The home's rooms on one floor: one group holding two rooms.
        CloudSession.await(() -> area.floorGroups.size() == 1 && area.floorGroups.get(0).rooms.size() == 2);
        assertEquals("Default floor", area.floorGroups.get(0).groupName);
        assertEquals("Living room", area.floorGroups.get(0).rooms.get(0).getName());
        // Floor 0's first room, the living room, mapped to its flat row.
        Screens.tap(ApplianceFixtures.row(area.listView, area.adapter.getPositionForChild(0, 0))); // the living room
        Screens.tap(area.moreBtn);
        // The edit screen shows the floor's name and the room's name joined by a space.
        CloudSession.await(() -> "Default floor Living room".equals(edit.curRoomTv.getText().toString()));
        // Another scene made: the app fetches the scene list again, and the list still shows the room the cloud keeps.
        Screens.keepScene(session.cloud, 88, "Movie");
        SceneListActivity list = Screens.listShowing("Study");
        // The rows are searched by name, since the order of the scenes in the list is not assumed.
        for (int i = 0; i < list.sceneAdapter.getItemCount(); i++) {
            if ("Study".equals(list.sceneAdapter.getItem(i).getName())) {
                assertEquals("Default floor Living room", ((android.widget.TextView) ApplianceFixtures.row(list.normalListView, i)
                        .findViewById(com.valrerix.smarthome.R.id.room_name_tv)).getText().toString());
            }
        }
    }
}
