/*
 * Robolectric tests that drive the scene screens against the cloud held by a CloudSession rule.
 * They build the scene list and open the add or edit, timer, device picker, task and environment
 * screens through Screens. They then check the cloud's family state, the screens' adapters and the
 * app's DAO store. Replies arrive asynchronously, so each check first polls with
 * CloudSession.await. The static helpers chain a user's taps, and results go back with
 * Screens.returnResult in the reverse of the order the screens were opened.
 */
package com.valrerix.smarthome.ui.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.appliance.ApplianceFixtures;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.UserPrefs;
import cloud.CloudState;

/** The scene list: the family's scenes as kept, switched on through the cloud and deleted there. */
@RunWith(RobolectricTestRunner.class)
public class SceneListScreenTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own session; keepScene,
     * hold and family() all reach its cloud.
     */
    @Rule
    public CloudSession session = new CloudSession(true);

    /**
     * Runs after every test, whether it passed or not.
     */
    @After
    public void close() {
        // Closes the activities a test opened so they do not stay open into the next test.
        Screens.closeAll();
    }

    /**
     * Reads the cloud state anew on each call, so the lambdas passed to await see the latest
     * family rather than a snapshot.
     */
    private CloudState.Family family() {
        return session.cloud.getState().family(UserPrefs.getInstance().getFamilyId());
    }

    @Test
    public void aSceneSavedForEveryDayOnThePeriodScreenIsListedAsEveryDay() {
        // The scene is kept in the cloud before any screen opens, so the period screen edits an
        // existing scene.
        SceneInfoEntity kept = Screens.keepScene(session.cloud, 79, "Week");
        ScenePeriodActivity period = Screens.open(caller -> ScenePeriodActivity.start(caller, kept));
        // A scene with no rule yet: its period screen has every day picked, and the user saves them.
        Screens.tap(period.moreBtn);
        // The save is seen in the cloud as the first scene's remark turning non-empty.
        CloudSession.await(() -> !family().scenes.get(0).getRemark().isEmpty());
        // The list shows the rule as the cloud keeps it: the period screen numbers Sunday 0.
        SceneListActivity list = Screens.listShowing("Week");
        // The adapter's item carries no rule until the list has read it back, so reading period_tv
        // before this wait could see an empty row.
        CloudSession.await(() -> list.sceneAdapter.getItem(0).getRule() != null);
        assertEquals(list.getString(R.string.hy_every_day),
                ((TextView) list.normalListView.getChildAt(0).findViewById(R.id.period_tv)).getText().toString());
    }

    @Test
    public void deleteConfirmedRemovesTheSceneFromTheCloudAndTheList() {
        // A single kept scene makes row 0 of the list the one the delete acts on.
        Screens.keepScene(session.cloud, 78, "Morning");
        SceneListActivity list = Screens.listShowing("Morning");
        // Row 0's delete control only opens a confirm dialog; nothing is removed until its OK is
        // tapped.
        Screens.tap(ApplianceFixtures.row(list.normalListView, 0).findViewById(R.id.tv_del));
        Screens.tap(list.deleteConfirmDialog.getOkTv());
        // The cloud is checked first and the adapter second, because the list empties only after
        // the cloud's reply.
        CloudSession.await(() -> family().scenes.isEmpty());
        CloudSession.await(() -> list.sceneAdapter.getItemCount() == 0);
        // The app's store leaves it out of what the list reads when it opens again.
        CloudSession.await(() -> com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent()
                .getSceneInfoEntityDao().queryBuilder().list().isEmpty());
    }

    @Test
    public void aFamilyWithNoScenesIsShownTheNoDataPanelWithoutTheList() {
        // A null intent and no kept scene leave the family with no scenes.
        SceneListActivity list = Screens.build(SceneListActivity.class, null);
        // The no-data text is set once the empty reply arrives, so the wait is on the text, not on
        // the panel.
        CloudSession.await(() -> list.getString(R.string.hy_no_data).equals(list.tipTv.getText().toString()));
        assertEquals(android.view.View.GONE, list.listViewLl.getVisibility());
    }

    /** The new scene's screen, opened from the list's create row, with its name typed. */
    static SceneAddActivity newScene(SceneListActivity list, String name) {
        // The create row starts the add screen; Robolectric's shadow hands back that started
        // intent so it can be built.
        Screens.tap(list.createLl);
        SceneAddActivity add = Screens.build(SceneAddActivity.class, shadowOf(list).getNextStartedActivity());
        name(add, name);
        return add;
    }

    /** The scene's name row tapped, the name typed in its dialog and confirmed. */
    static void name(SceneAddActivity screen, String name) {
        Screens.tap(screen.sceneNameLl);
        screen.nameModifyDialog.getNameEt().setText(name);
        Screens.tap(screen.nameModifyDialog.getSureTv());
    }

    /** A timer condition added in add mode: the condition sheet's time row, the timer screen, its result. */
    private static void addTimer(SceneAddActivity add, int hour, int minute) {
        // The first timer in a test goes through addCondLl, shown while no condition is listed;
        // every later one goes through condAddBtn.
        Screens.tap(add.addCondLl.isShown() ? add.addCondLl : add.condAddBtn); // the "+" once it lists one
        Screens.tap(add.condSelectDialog.getTimeLl());
        // Takes the timer screen the add screen started for a result.
        SceneTimerActivity timer = Screens.openForResult(add);
        // The wheels are set by item index; addTimer(add, 7, 30) is saved in the cloud as "07:30"
        // and addTimer(add, 22, 15) as "22:15".
        timer.hourWheel.setCurrentItem(hour);
        timer.minuteWheel.setCurrentItem(minute);
        Screens.tap(timer.moreButton);
        // Hands the timer screen's result to the add screen, which adds one condition row.
        Screens.returnResult(add, timer);
    }

    /** A device task added in add mode: the task sheet's device row, the device picked in the picker, its task saved. */
    private static void addDeviceTask(SceneAddActivity add, String deviceName, int delayMinutes, int delaySeconds) {
        // The same choice as for conditions: addTaskLl for the first task, taskAddBtn after.
        Screens.tap(add.addTaskLl.isShown() ? add.addTaskLl : add.taskAddBtn);
        Screens.tap(add.taskSelectDialog.getDeviceLl());
        SceneTaskDeviceListActivity picker = Screens.openForResult(add);
        tapDevice(picker, deviceName);
        // The task setting screen is started by the picker, not by the add screen, so the picker
        // is its caller.
        SceneTaskDeviceTaskSettingActivity task = Screens.openForResult(picker);
        Screens.tap(task.findViewById(R.id.delay_time_ll));
        // On this screen the hour wheel holds minutes and the minute wheel holds seconds: (1, 30)
        // is shown as a delay of 1分30秒, and (0, 0) shows no delay.
        task.hourWheel.setCurrentItem(delayMinutes);
        task.minuteWheel.setCurrentItem(delaySeconds);
        Screens.tap(task.delayTimeDialog.getSureBtn());
        Screens.tap(task.moreButton);
        // Results return inward first: task to picker, then picker to add.
        Screens.returnResult(picker, task);
        Screens.returnResult(add, picker);
    }

    /** Taps the named device in the picker's room groups by a finger, once the picker lists it: its room's header if the room is closed, then its row. */
    public static void tapDevice(SceneTaskDeviceListActivity picker, String deviceName) {
        // The picker fills its floors from a load, so the lookup is repeated until the device
        // appears.
        CloudSession.await(() -> place(picker, deviceName) != null);
        // at holds floor, room and device index, in that order.
        int[] at = place(picker, deviceName);
        android.widget.ExpandableListView rooms = roomList(picker, at[0]);
        // A collapsed room has no device rows laid out, so its header is tapped first to open it.
        if (!rooms.isGroupExpanded(at[1])) {
            // The group's packed position is turned into its flat row index in the room list
            // before the row is fetched.
            Screens.tap(ApplianceFixtures.row(rooms, rooms.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(at[1]))).findViewById(R.id.header_tv)); // the room's name
            rooms = roomList(picker, at[0]); // the floor's row is bound anew as the room opens
        }
        // The device row is found the same way from the child's packed position, room at[1] and
        // device at[2].
        Screens.tap(ApplianceFixtures.row(rooms, rooms.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(at[1], at[2]))).findViewById(R.id.value_tv)); // the device's name
    }

    /** The shown list of a floor's rooms, each with its devices: the floor's one child row. */
    private static android.widget.ExpandableListView roomList(SceneTaskDeviceListActivity picker, int floor) {
        // Each floor group has a single child row, index 0, that holds a nested list of rooms as
        // listView1.
        android.view.View row = ApplianceFixtures.row(picker.listView, picker.listView.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(floor, 0)));
        return row.findViewById(R.id.listView1);
    }

    /** The floor, room and place in the room of the named device, or null while the picker does not list it. */
    private static int[] place(SceneTaskDeviceListActivity picker, String deviceName) {
        // Scans floors, then rooms, then devices, and the first name match wins, so with duplicate
        // names the earliest one in that order is returned.
        for (int floor = 0; floor < picker.parentEntities.size(); floor++) {
            java.util.List<com.valrerix.smarthome.adapter.groups.ChildEntity> rooms = picker.parentEntities.get(floor).getChildren();
            for (int room = 0; room < rooms.size(); room++) {
                for (int i = 0; i < rooms.get(room).getDevices().size(); i++) {
                    if (deviceName.equals(rooms.get(room).getDevices().get(i).getName())) {
                        return new int[] {floor, room, i};
                    }
                }
            }
        }
        // Null keeps the await in tapDevice polling.
        return null;
    }

    @Test
    public void aSceneMadeWithTwoTimersAndTwoDeviceTasksIsKeptShownListedLosesOnlyTheTimerDeletedOnTheEditScreenAndRunsFromItsSwitch() {
        SceneListActivity list = Screens.build(SceneListActivity.class, null);
        SceneAddActivity add = newScene(list, "Bedtime");
        addTimer(add, 7, 30);
        addTimer(add, 22, 15);
        addDeviceTask(add, "Ceiling light", 1, 30);
        addDeviceTask(add, "Bedside lamp", 0, 0);
        // Both timers and both tasks are on the screen before anything is saved.
        assertEquals(2, add.condEntities.size());
        assertEquals(2, add.actionEntities.size());
        // moreBtn saves the new scene to the cloud.
        Screens.tap(add.moreBtn);
        CloudSession.await(() -> !family().scenes.isEmpty());
        // Later checks read kept.conditions again, so they depend on the cloud changing this same
        // scene object in place.
        com.valrerix.smarthome.socket.entity.nano.SceneInfo kept = family().scenes.get(0);
        assertEquals("07:30", kept.conditions[0].getUnit());
        assertEquals("22:15", kept.conditions[1].getUnit());
        assertEquals(2, kept.actions.length);
        // The two tasks must name different devices, the light and the lamp.
        assertNotEquals(kept.actions[0].getDeviceId(), kept.actions[1].getDeviceId());
        CloudSession.await(() -> list.sceneAdapter.getItemCount() == 1 && "Bedtime".equals(list.sceneAdapter.getItem(0).getName()));

        // The edit screen opens from the list's item while the list stays underneath, and the
        // list's switch is tapped later.
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, list.sceneAdapter.getItem(0)));
        CloudSession.await(() -> edit.condEntities.size() == 2 && edit.actionEntities.size() == 2);
        // Each row says what was chosen: timers made to turn the scene on, the light's task after its delay.
        assertEquals("定时器 07:30开启场景", rowText(edit.condRv, 0, R.id.desc_tv));
        assertEquals("定时器 22:15开启场景", rowText(edit.condRv, 1, R.id.desc_tv));
        String delay = edit.getString(R.string.hy_delay_time);
        String tasks = rowText(edit.taskRv, 0, R.id.desc_tv) + "|" + rowText(edit.taskRv, 1, R.id.desc_tv);
        // The two task texts are joined with "|": the delay label must appear once, followed by
        // 1分30秒, so only the light's task shows a delay.
        assertTrue(tasks, tasks.contains(delay + "1分30秒") && tasks.indexOf(delay) == tasks.lastIndexOf(delay));
        // The later timer deleted on its row: the cloud and the screen keep the other.
        Screens.tap(ApplianceFixtures.row(edit.condRv, 1).findViewById(R.id.btnDelete));
        Screens.tap(edit.deleteCondDialog.getOkTv());
        // Waits on the held scene object rather than on family(), then checks that exactly the
        // 07:30 timer is left.
        CloudSession.await(() -> kept.conditions.length < 2);
        assertEquals(1, kept.conditions.length);
        assertEquals("07:30", kept.conditions[0].getUnit());
        CloudSession.await(() -> edit.condRv.getAdapter().getItemCount() == 1);
        assertEquals("定时器 07:30开启场景", rowText(edit.condRv, 0, R.id.desc_tv));

        // The list row's own switch runs the scene, separately from the edit screen.
        Screens.tap(((app.scene.adapter2.SceneInfoAdapter.SceneInfoViewHolder) list.normalListView.findViewHolderForAdapterPosition(0)).switchBtn.switchButton);
        CloudSession.await(() -> family().scenes.get(0).getGroupId() == 1); // run in the cloud
        // The cloud's change notice keeps the switch on.
        CloudSession.await(() -> list.sceneAdapter.getItem(0).ruleCount == 1);
        assertTrue(((app.scene.adapter2.SceneInfoAdapter.SceneInfoViewHolder) list.normalListView.findViewHolderForAdapterPosition(0)).switchBtn.switchButton.isChecked());
    }

    @Test
    public void aNewScenesTaskSwitchedOnItsRowAndATaskAndTheLaterTimerDeletedThereAreSavedSoInTheCloudTheStoreAndTheScene() {
        SceneListActivity list = Screens.build(SceneListActivity.class, null);
        SceneAddActivity add = newScene(list, "Night");
        addTimer(add, 6, 45);
        addDeviceTask(add, "Ceiling light", 0, 0);
        addTimer(add, 23, 5);
        addDeviceTask(add, "Bedside lamp", 0, 0);
        // Rows follow the order added, so row 1 is the 23:05 timer, not 06:45.
        Screens.tap(ApplianceFixtures.row(add.condRv, 1).findViewById(R.id.btnDelete));
        Screens.tap(add.deleteCondDialog.getOkTv());
        // The light's device id is taken before any delete, to match against the cloud's single
        // task.
        long light = add.actionEntities.get(0).getDeviceId();
        com.kyleduo.switchbutton.SwitchButton lightSwitch = ApplianceFixtures.row(add.taskRv, 0).findViewById(R.id.switch_btn);
        // on is the state the switch will hold after the tap.
        boolean on = !lightSwitch.isChecked();
        Screens.tap(lightSwitch);
        // Resets the last click time before the delete tap, so a repeat-click check does not drop
        // that tap as following the switch tap too soon.
        com.valrerix.smarthome.utils.RepeatClickUtils.setLastClickTime(0);
        Screens.tap(ApplianceFixtures.row(add.taskRv, 1).findViewById(R.id.tv_del));
        Screens.tap(add.deleteActionDialog.getOkTv());
        // Only the list on the screen is checked here; nothing has been saved yet.
        assertEquals(1, add.actionEntities.size());
        // The light's row, redrawn after the delete, still shows what its switch set.
        assertEquals(add.getString(on ? R.string.hy_open : R.string.hy_close), rowText(add.taskRv, 0, R.id.desc_tv));
        assertEquals(on, ((com.kyleduo.switchbutton.SwitchButton) ApplianceFixtures.row(add.taskRv, 0).findViewById(R.id.switch_btn)).isChecked());
        Screens.tap(add.moreBtn);
        CloudSession.await(() -> !family().scenes.isEmpty());
        com.valrerix.smarthome.socket.entity.nano.SceneActionInfo[] kept = family().scenes.get(0).actions;
        assertEquals(1, kept.length); // the lamp's task deleted
        assertEquals(light, kept[0].getDeviceId());
        // A non-zero channel in the cloud matches a switch left on.
        assertEquals(on, kept[0].getChannel() != 0);
        assertEquals(1, family().scenes.get(0).conditions.length); // the 23:05 timer deleted
        assertEquals("06:45", family().scenes.get(0).conditions[0].getUnit());
        CloudSession.await(() -> list.sceneAdapter.getItemCount() == 1);
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, list.sceneAdapter.getItem(0)));
        CloudSession.await(() -> edit.condEntities.size() == 1);
        assertEquals("定时器 06:45开启场景", rowText(edit.condRv, 0, R.id.desc_tv));
        // The app's store must hold only the one remaining condition, the same as the cloud.
        java.util.List<com.valrerix.smarthome.model.entity.SceneCondEntity> stored = com.valrerix.smarthome.app.ValreRixAppManager
                .instance().getAppComponent().getSceneCondEntityDao().queryBuilder().list();
        assertEquals(1, stored.size());
        assertEquals("06:45", stored.get(0).getUnit());
    }

    @Test
    public void aNewScenesLaterTimerEditedOnItsRowIsTheOneChangedOnTheScreenAndInTheCloud() {
        SceneAddActivity add = newScene(Screens.build(SceneListActivity.class, null), "Late");
        addTimer(add, 7, 30);
        addTimer(add, 22, 15);
        // Tapping a row's content opens the timer screen to edit that row's timer.
        Screens.tap(ApplianceFixtures.row(add.condRv, 1).findViewById(R.id.content));
        SceneTimerActivity timer = Screens.openForResult(add);
        timer.hourWheel.setCurrentItem(23);
        timer.minuteWheel.setCurrentItem(5);
        Screens.tap(timer.moreButton);
        // The result must replace row 1 and leave row 0 at 07:30.
        Screens.returnResult(add, timer);
        assertEquals("定时器 07:30开启场景", rowText(add.condRv, 0, R.id.desc_tv));
        assertEquals("定时器 23:05开启场景", rowText(add.condRv, 1, R.id.desc_tv));
        Screens.tap(add.moreBtn);
        CloudSession.await(() -> !family().scenes.isEmpty());
        com.valrerix.smarthome.socket.entity.nano.SceneCondInfo[] kept = family().scenes.get(0).conditions;
        assertEquals(2, kept.length);
        assertEquals("07:30", kept[0].getUnit());
        assertEquals("23:05", kept[1].getUnit());
    }

    @Test
    public void aNewScenesPm25LevelChangedOnItsRowToALaterLevelIsTheOneShownAndSavedInTheCloud() {
        SceneAddActivity add = newScene(Screens.build(SceneListActivity.class, null), "Haze");
        // No condition is listed yet, so addCondLl is the row shown.
        Screens.tap(add.addCondLl);
        Screens.tap(add.condSelectDialog.getEnvironmentLl());
        EnvironmentListActivity kinds = Screens.openForResult(add);
        // Row 1 of the environment kinds list leads to the PM2.5 setting screen this test uses.
        Screens.tap(ApplianceFixtures.row(kinds.recyclerView, 1));
        SceneEnvironmentCondSettingActivity pm25 = Screens.openForResult(kinds);
        Screens.tap(pm25.pm25Views.pm2Radio);
        Screens.tap(pm25.moreButton);
        // The kinds screen stays open after the PM2.5 result, so its back button closes it before
        // its result reaches the add screen.
        Screens.returnResult(kinds, pm25);
        Screens.tap(kinds.backButton);
        Screens.returnResult(add, kinds);
        Screens.tap(ApplianceFixtures.row(add.condRv, 0).findViewById(R.id.content));
        SceneEnvironmentCondSettingActivity edit = Screens.openForResult(add);
        // The same row is edited from level 2 to level 4; the cloud then keeps channel 4.
        Screens.tap(edit.pm25Views.pm4Radio);
        Screens.tap(edit.moreButton);
        Screens.returnResult(add, edit);
        // The row text is compared as the literal string the screen shows.
        assertEquals("PM2.5：差", rowText(add.condRv, 0, R.id.desc_tv));
        Screens.tap(add.moreBtn);
        CloudSession.await(() -> !family().scenes.isEmpty());
        assertEquals(4, family().scenes.get(0).conditions[0].getChannel());
    }

    @Test
    public void aCurtainWithTheMotionFlagIsPickedAsANewScenesConditionAndSavedSoInTheCloud() {
        // The device held as "Curtain" has id 9001, the id the saved condition must carry.
        com.valrerix.smarthome.ui.device.DeviceScreensTest.hold(session, "Curtain", 3, 9001);
        // The family's attributes are keyed by device id.
        family().attributes.put(9001, new com.valrerix.smarthome.socket.entity.nano.DeviceAttrs().setSecondValue(1)); // its PIR flag
        // Resyncs so the app reads the curtain and its new attributes before the list opens.
        CloudSession.resync();
        SceneListActivity list = Screens.build(SceneListActivity.class, null);
        SceneAddActivity add = newScene(list, "Dusk");
        Screens.tap(add.addCondLl);
        Screens.tap(add.condSelectDialog.getDeviceLl());
        SceneTaskDeviceListActivity picker = Screens.openForResult(add);
        tapDevice(picker, "Curtain");
        SceneCondSettingActivity setting = Screens.openForResult(picker);
        Screens.tap(setting.moreBtn);
        Screens.returnResult(picker, setting);
        Screens.returnResult(add, picker);
        assertEquals(1, add.condEntities.size());
        Screens.tap(add.moreBtn);
        CloudSession.await(() -> !family().scenes.isEmpty());
        assertEquals(1, family().scenes.get(0).conditions.length);
        assertEquals(9001, family().scenes.get(0).conditions[0].getDeviceId());
    }

    /** The text a row of the edit screen's condition or task list shows in the given view, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static String rowText(androidx.recyclerview.widget.RecyclerView rows, int position, int view) {
        // getAdapter returns a wildcard-typed adapter, hence the unchecked cast.
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter = rows.getAdapter();
        // A fresh holder is created and bound, so the text can be read for any position, even one
        // not laid out on screen.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(view)).getText().toString();
    }
}
