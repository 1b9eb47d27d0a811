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

    @Test
    public void aCurtainOpenedToAPickedLevelAndAHangerLoweredAreKeptAndTheCurtainsTaskReopensAtItsLevel() {
        DeviceScreensTest.hold(session, "Bedroom curtain", 4, 5);
        DeviceScreensTest.hold(session, "Balcony hanger", 16, 6);
        CloudSession.resync();
        SceneInfoEntity kept = Screens.keepScene(session.cloud, 87, "Wake up");
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        SceneTaskDeviceTaskSettingActivity curtain = taskPage(edit, "Bedroom curtain", false);
        Screens.tap(curtain.curtainHolder.openRadio);
        Screens.tap(curtain.curtainHolder.levelLayout);
        ((com.jock.pickerview.lib.WheelView) curtain.findViewById(R.id.options_wl)).setCurrentItem(7); // 40
        Screens.tap(curtain.findViewById(R.id.btnSubmit));
        Screens.tap(curtain.moreButton);
        CloudSession.await(() -> edit.actionEntities.size() == 1);
        assertEquals(40, cloudActions()[0].getPriority());
        assertEquals("开启 40%", SceneListScreenTest.rowText(edit.taskRv, 0, R.id.desc_tv));

        SceneTaskDeviceTaskSettingActivity hanger = taskPage(edit, "Balcony hanger", false);
        Screens.tap(hanger.clothesHangerHolder.fallRadio);
        Screens.tap(hanger.moreButton);
        CloudSession.await(() -> edit.actionEntities.size() == 2);
        SceneActionInfo lowered = java.util.Arrays.stream(cloudActions()).filter(action -> action.getDeviceId() == 6).findFirst().get();
        assertEquals(10, lowered.getPriority());
        int row = edit.actionEntities.get(0).deviceId == 5 ? 0 : 1;
        assertEquals("下降", SceneListScreenTest.rowText(edit.taskRv, 1 - row, R.id.desc_tv));

        // The curtain's row reopens its page at the picked level; closed there, the cloud keeps it closed.
        Screens.tap(ApplianceFixtures.row(edit.taskRv, row).findViewById(R.id.item_content));
        SceneTaskDeviceTaskSettingActivity reopened = Screens.open(caller -> caller.startActivity(org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity()));
        assertTrue(reopened.curtainHolder.openRadio.isChecked());
        assertTrue(reopened.curtainHolder.levelLayout.isShown());
        assertEquals("40", reopened.curtainHolder.levelText.getTag());
        Screens.tap(reopened.curtainHolder.closeRadio);
        Screens.tap(reopened.moreButton);
        CloudSession.await(() -> java.util.Arrays.stream(cloudActions()).anyMatch(action -> action.getDeviceId() == 5 && action.getPriority() == 0));
    }

    @Test
    public void aSwitchGroupsTaskSavedWithItsSwitchOnIsKeptOnItsOnChannel() {
        session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).groups.add(new com.valrerix.smarthome.socket.entity.nano.GroupInfo().setGroupId(41).setSortIndex(1).setName("Hall lights"));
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
        SceneAddActivity edit = Screens.open(caller -> SceneAddActivity.startEdit(caller, kept));
        SceneTaskDeviceTaskSettingActivity group = taskPage(edit, "Hall lights", true);
        Screens.tap(group.groupHolder.switchButton);
        Screens.tap(group.moreButton);
        CloudSession.await(() -> edit.actionEntities.size() == 1);
        assertEquals(1, cloudActions()[0].getPriority()); // on, on a switch group's channel 1
        assertEquals(1, cloudActions()[0].getExtra());
        assertTrue(SceneListScreenTest.rowText(edit.taskRv, 0, R.id.desc_tv).startsWith("群组-开启"));
    }
}
