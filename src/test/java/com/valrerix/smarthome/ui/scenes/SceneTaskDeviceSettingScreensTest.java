package com.valrerix.smarthome.ui.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.appliance.ApplianceFixtures;
import com.valrerix.smarthome.ui.device.DeviceScreensTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.UserPrefs;

/** A curtain, clothes hanger and group as a scene's task: their task page's controls, by a finger, saved. */
@RunWith(RobolectricTestRunner.class)
public class SceneTaskDeviceSettingScreensTest {

    @Rule
    public CloudSession session = new CloudSession(true);

    @After
    public void close() {
        Screens.closeAll();
    }

    private SceneActionInfo[] cloudActions() {
        return session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).scenes.get(0).actions;
    }

    /** The edit screen's task sheet, its device (or group) row, the named one tapped in the picker: its task page. */
    static SceneTaskDeviceTaskSettingActivity taskPage(SceneAddActivity edit, String name, boolean group) {
        Screens.tap(edit.addTaskLl.isShown() ? edit.addTaskLl : edit.taskAddBtn); // the "+" once it lists one
        Screens.tap(group ? edit.taskSelectDialog.getGroupLl() : edit.taskSelectDialog.getDeviceLl());
        SceneTaskDeviceListActivity picker = Screens.open(caller -> caller.startActivity(org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity()));
        SceneListScreenTest.tapDevice(picker, name);
        return Screens.open(caller -> caller.startActivity(org.robolectric.Shadows.shadowOf(picker).getNextStartedActivity()));
    }

    /** The held devices synced, and a saved scene (87, "Wake up") that the cloud keeps, on its edit screen. */
    static SceneAddActivity savedSceneEdited(CloudSession session) {
        CloudSession.resync();
        SceneInfoEntity kept = Screens.keepScene(session.cloud, 87, "Wake up");
        return Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
    }

    /** The edit screen's task row tapped: its task page. */
    static SceneTaskDeviceTaskSettingActivity reopened(SceneAddActivity edit, int row) {
        Screens.tap(ApplianceFixtures.row(edit.taskRv, row).findViewById(R.id.item_content));
        return Screens.open(caller -> caller.startActivity(org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity()));
    }

    /** A choice tapped on a task page, then its level row, and the picker's entry at the index chosen and confirmed. */
    static void pick(SceneTaskDeviceTaskSettingActivity page, android.view.View choice, android.view.View row, int index) {
        Screens.tap(choice);
        Screens.tap(row);
        ((com.jock.pickerview.lib.WheelView) page.findViewById(R.id.options_wl)).setCurrentItem(index);
        Screens.tap(page.findViewById(R.id.btnSubmit));
    }

    /** The task page's 保存 tapped, once the edit screen lists the scene's tasks that the cloud keeps. */
    private static void saved(SceneAddActivity edit, SceneTaskDeviceTaskSettingActivity page, int tasks) {
        Screens.tap(page.moreButton);
        CloudSession.await(() -> edit.actionEntities.size() == tasks);
    }

    @Test
    public void aCurtainOpenedToAPickedLevelAndAHangerLoweredAreKeptAndTheCurtainsTaskReopensAtItsLevel() {
        DeviceScreensTest.hold(session, "Bedroom curtain", 4, 5);
        DeviceScreensTest.hold(session, "Balcony hanger", 16, 6);
        SceneAddActivity edit = savedSceneEdited(session);
        SceneTaskDeviceTaskSettingActivity curtain = taskPage(edit, "Bedroom curtain", false);
        pick(curtain, curtain.curtainHolder.openRadio, curtain.curtainHolder.levelLayout, 7); // 40
        saved(edit, curtain, 1);
        assertEquals(40, cloudActions()[0].getPriority());
        assertEquals("开启 40%", SceneListScreenTest.rowText(edit.taskRv, 0, R.id.desc_tv));

        SceneTaskDeviceTaskSettingActivity hanger = taskPage(edit, "Balcony hanger", false);
        Screens.tap(hanger.clothesHangerHolder.fallRadio);
        saved(edit, hanger, 2);
        SceneActionInfo lowered = java.util.Arrays.stream(cloudActions()).filter(action -> action.getDeviceId() == 6).findFirst().get();
        assertEquals(10, lowered.getPriority());
        int row = edit.actionEntities.get(0).deviceId == 5 ? 0 : 1;
        assertEquals("下降", SceneListScreenTest.rowText(edit.taskRv, 1 - row, R.id.desc_tv));

        // The curtain's row reopens its page at the picked level; closed there, the cloud keeps it closed.
        SceneTaskDeviceTaskSettingActivity reopened = reopened(edit, row);
        assertTrue(reopened.curtainHolder.openRadio.isChecked());
        assertTrue(reopened.curtainHolder.levelLayout.isShown());
        assertEquals("40", reopened.curtainHolder.levelText.getTag());
        Screens.tap(reopened.curtainHolder.closeRadio);
        Screens.tap(reopened.moreButton);
        CloudSession.await(() -> java.util.Arrays.stream(cloudActions()).anyMatch(action -> action.getDeviceId() == 5 && action.getPriority() == 0));
    }

    /** A group (41) of the given type (sent in its sort index) that the cloud keeps, synced by the app, and the saved scene on its edit screen. */
    private SceneAddActivity groupHeld(String name, int type) {
        session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).groups.add(new com.valrerix.smarthome.socket.entity.nano.GroupInfo().setGroupId(41).setSortIndex(type).setName(name));
        boolean[] synced = {false}; // the family's groups, as the app's sync stores them
        com.valrerix.smarthome.app.ValreRixAppManager.instance().getPresenter().updateDeviceGroups(UserPrefs.getInstance().getFamilyId(),
                new com.valrerix.smarthome.contract.OnResponseListener() {
                    @Override
                    public void onComplete() {
                        synced[0] = true;
                    }
                });
        CloudSession.await(() -> synced[0]);
        SceneInfoEntity kept = Screens.keepScene(session.cloud, 87, "Wake up");
        return Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
    }

    @Test
    public void aSwitchGroupsTaskSavedWithItsSwitchOnIsKeptOnItsOnChannel() {
        SceneAddActivity edit = groupHeld("Hall lights", 1);
        SceneTaskDeviceTaskSettingActivity group = taskPage(edit, "Hall lights", true);
        Screens.tap(group.groupHolder.switchButton);
        saved(edit, group, 1);
        assertEquals(1, cloudActions()[0].getPriority()); // on, on a switch group's channel 1
        assertEquals(1, cloudActions()[0].getExtra());
        assertTrue(SceneListScreenTest.rowText(edit.taskRv, 0, R.id.desc_tv).startsWith("群组-开启"));
    }

    @Test
    public void aCurtainGroupsSavedOpenTaskChangedToPauseOnItsPageIsKept() {
        SceneAddActivity edit = groupHeld("Hall curtains", 5);
        SceneTaskDeviceTaskSettingActivity group = taskPage(edit, "Hall curtains", true);
        Screens.tap(group.curtainHolder.openRadio);
        saved(edit, group, 1); // 开启 100%

        // The row reopens the page; 暂停 there is kept as the group's pause command (5) in the cloud, the store and the row.
        SceneTaskDeviceTaskSettingActivity reopened = reopened(edit, 0);
        Screens.tap(reopened.findViewById(R.id.rb_pause));
        Screens.tap(reopened.moreButton);
        CloudSession.await(() -> cloudActions()[0].getExtra() == 5 && cloudActions()[0].getPriority() == 501 && java.util.Optional.ofNullable(com.valrerix.smarthome.app
                .ValreRixAppManager.instance().getAppComponent().getSceneActionEntityDao().queryBuilder().unique()).map(action -> action.getChannel()).orElse(0) == 501);
        CloudSession.await(() -> "暂停".equals(SceneListScreenTest.rowText(edit.taskRv, 0, R.id.desc_tv)));
    }

    @Test
    public void aPlainDimmersTaskReopenedFromItsRowShowsItsLevelAndSavesANewOne() {
        DeviceScreensTest.hold(session, "Hall dimmer", 3, 7);
        SceneAddActivity edit = savedSceneEdited(session);
        SceneTaskDeviceTaskSettingActivity dimmer = taskPage(edit, "Hall dimmer", false);
        pick(dimmer, dimmer.dimmingHolder.switchButton, dimmer.dimmingHolder.levelLayout, 5); // 25
        saved(edit, dimmer, 1);

        // The row reopens the brightness section at 25 %; its 亮度 row picks 60, and 保存 keeps it.
        SceneTaskDeviceTaskSettingActivity reopened = reopened(edit, 0);
        assertEquals("25%", reopened.dimmingHolder.levelText.getText().toString());
        Screens.tap(reopened.dimmingHolder.levelLayout);
        ((com.jock.pickerview.lib.WheelView) reopened.findViewById(R.id.options_wl)).setCurrentItem(12); // 60
        Screens.tap(reopened.findViewById(R.id.btnSubmit));
        Screens.tap(reopened.moreButton);
        CloudSession.await(() -> cloudActions()[0].getPriority() == 60 && java.util.Optional.ofNullable(com.valrerix.smarthome.app.ValreRixAppManager
                .instance().getAppComponent().getSceneActionEntityDao().queryBuilder().unique()).map(action -> action.getChannel()).orElse(0) == 60);
    }
}
