/*
 * Tests for the door lock's user editor and user list. Each test puts a lock in the cloud as
 * device 5 and opens screens through `DeviceScreensTest.open`, always with the lock entity as
 * synced. It then checks both the family's `lockUsers` entry for 5 in the cloud and what the list
 * holds and shows. The screens go into `DeviceScreensTest`'s static list, so every test closes
 * them all afterwards.
 */
package com.valrerix.smarthome.ui.device.lock.user;

import static com.valrerix.smarthome.ui.device.DeviceScreensTest.open;
import static org.junit.Assert.assertEquals;

import com.valrerix.smarthome.model.data.DeviceCategory;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.device.DeviceScreensTest;
import com.valrerix.smarthome.ui.scenes.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The door lock's user screens, opened from the lock as it opens them, against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class DoorLockUserScreensTest {
    @Rule
    public CloudSession session = new CloudSession();

    @After
    public void closeScreens() {
        DeviceScreensTest.closeAll();
    }

    /** The stand-in's door lock (device 5), as the app's sync stores it. */
    private DeviceInfoEntity lock() {
        // Its `deviceId` is 5, the key every `lockUsers` lookup below uses.
        return DeviceScreensTest.held(session, "Front lock", DeviceCategory.SMART_DOOR_LOCK);
    }

    @Test
    public void anAddedUserReachesTheLockInTheCloudAndTheUserListShowsIt() {
        DeviceInfoEntity lock = lock();
        // `startAdd` opens the editor with no existing user, so both id and name come from the
        // fields.
        DoorLockUserEditorActivity editor = open(DoorLockUserEditorActivity.class, c -> DoorLockUserEditorActivity.startAdd(c, lock));
        editor.userIdEt.setText("7");
        editor.userNameEt.setText("Grandma");
        Screens.tap(editor.moreBtn);
        // The editor finishes only after its save, so the cloud check that follows sees the
        // result.
        CloudSession.await(editor::isFinishing);
        assertEquals(7, session.cloud.getState().family(session.user.familyId).lockUsers.get(5).get(0).getUserId());

        DoorLockUserManagerActivity list = open(DoorLockUserManagerActivity.class, c -> DoorLockUserManagerActivity.start(c, lock));
        // Two waits: first the data reaches `users`, then the adapter lays the row out, since
        // `find` sees laid out rows only.
        CloudSession.await(() -> list.users.size() == 1);
        CloudSession.await(() -> list.listView.getChildCount() == 1); // the row laid out
        DeviceScreensTest.find(list.listView, "Grandma");
    }

    @Test
    public void theUserListOfALockAnotherPhoneDeletedShowsTheCloudsError() {
        DeviceInfoEntity lock = lock();
        // Only the cloud loses the lock; the local entity stays, so the list screen asks about a
        // device the cloud no longer has.
        session.cloud.getState().family(session.user.familyId).switches.removeIf(device -> device.deviceId == lock.deviceId); // deleted from another phone
        // The expected error toast text is raised while the screen opens, so the opening runs
        // inside `awaitToast`.
        CloudSession.awaitToast("设备不存在", () -> open(DoorLockUserManagerActivity.class, c -> DoorLockUserManagerActivity.start(c, lock)));
    }

    @Test
    public void theUserListOfALockWithNoUsersSaysItHasNone() {
        DeviceInfoEntity lock = lock();
        DoorLockUserManagerActivity list = open(DoorLockUserManagerActivity.class, c -> DoorLockUserManagerActivity.start(c, lock));
        // With no users, the hint area shows the no-data string instead of rows.
        CloudSession.await(() -> list.abnormalRootLayout.isShown() // the hint area, where the retry tap goes on an error
                && list.getString(com.valrerix.smarthome.R.string.hy_no_data).contentEquals(list.tipText.getText()));
    }

    @Test
    public void theListShowsEachUserAndOneDeletedLeavesTheLockInTheCloudAndTheList() {
        DeviceInfoEntity lock = lock();
        // The users are wrapped in a mutable `CopyOnWriteArrayList` because `List.of` is immutable
        // and the delete must be able to change it.
        session.cloud.getState().family(session.user.familyId).lockUsers.put(5, new java.util.concurrent.CopyOnWriteArrayList<>(java.util.List.of(
                new com.valrerix.smarthome.socket.entity.nano.DoorLockUser().setUserId(7).setStatus(7).setNickname("Grandma"),
                new com.valrerix.smarthome.socket.entity.nano.DoorLockUser().setUserId(8).setStatus(7).setNickname("Grandpa"))));
        DoorLockUserManagerActivity list = open(DoorLockUserManagerActivity.class, c -> DoorLockUserManagerActivity.start(c, lock));
        CloudSession.await(() -> list.users.size() == 2);
        CloudSession.await(() -> list.listView.getChildCount() == 2); // the rows laid out
        DeviceScreensTest.find(list.listView, "Grandpa");
        // The delete control sits inside Grandma's row and only asks for confirmation, which the
        // OK tap gives.
        Screens.tap(DeviceScreensTest.find(list.listView, "Grandma").findViewById(com.valrerix.smarthome.R.id.tv_del));
        Screens.tap(list.confirmDialog.getOkTv());
        CloudSession.await(() -> list.users.size() == 1);
        // With user 7 deleted, user 8 is left first.
        assertEquals(8, session.cloud.getState().family(session.user.familyId).lockUsers.get(5).get(0).getUserId());
    }

    @Test
    public void aUserRenamedOnItsEditorIsRenamedInTheCloudAndTheList() {
        DeviceInfoEntity lock = lock();
        session.cloud.getState().family(session.user.familyId).lockUsers.put(5, new java.util.concurrent.CopyOnWriteArrayList<>(java.util.List.of(
                new com.valrerix.smarthome.socket.entity.nano.DoorLockUser().setUserId(7).setStatus(7).setNickname("Grandma"))));
        DoorLockUserManagerActivity list = open(DoorLockUserManagerActivity.class, c -> DoorLockUserManagerActivity.start(c, lock));
        CloudSession.await(() -> list.users.size() == 1);
        CloudSession.await(() -> list.listView.getChildCount() == 1); // the row laid out
        Screens.tap(DeviceScreensTest.find(list.listView, "Grandma").findViewById(com.valrerix.smarthome.R.id.show_mode_ll));
        // The list itself is the caller here, so the editor is built straight from the intent the
        // list started.
        DoorLockUserEditorActivity editor = DeviceScreensTest.build(DoorLockUserEditorActivity.class,
                org.robolectric.Shadows.shadowOf(list).getNextStartedActivity());
        editor.userNameEt.setText("Nana");
        Screens.tap(editor.moreBtn);
        CloudSession.await(editor::isFinishing);
        assertEquals("Nana", session.cloud.getState().family(session.user.familyId).lockUsers.get(5).get(0).getNickname());
        // The list refreshes after the editor closes, so its copy of the user takes the new name
        // too.
        CloudSession.await(() -> "Nana".equals(list.users.get(0).getNickname()));
    }
}
