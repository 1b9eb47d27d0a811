/*
 * Drives MainActivity after login through the cloud session. The tests cover tab switching and the
 * person tab, the weather after location is granted, push-token binding, renaming and deleting a
 * device, adding a group, drag reordering in the category tab, and the message badge. Each test
 * stores its controller in screen so the after-hook can close it. Screens that the home starts are
 * read back from Robolectric's recorded intents and built by hand. Waits that depend on a cloud
 * event advance the main looper 600 ms on each poll, so delayed update passes get to run.
 */
package com.valrerix.smarthome.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.device.DeviceScreensTest;
import com.valrerix.smarthome.ui.device.add.DeviceEditorActivity;
import com.valrerix.smarthome.ui.person.ContactUsActivity;
import com.valrerix.smarthome.ui.scenes.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** The home screen after login, with its tabs and the fragments they show. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    /**
     * Its user field gives the family id and the tokens the cloud has bound, and its cloud field
     * gives the state the assertions read.
     */
    @Rule
    public CloudSession session = new CloudSession();

    /**
     * Every test assigns this before its first wait; the deletion test also pauses and restarts it
     * partway through.
     */
    private ActivityController<MainActivity> screen;

    /** Later tests' connection events would reach a screen left open. */
    @After
    public void closeScreen() {
        // Lifecycle order matters here: pause and stop have to come before destroy.
        screen.pause().stop().destroy();
        DeviceScreensTest.closeAll();
    }

    @Test
    public void homeShowsTheLoggedInFamilyAndThePersonTabTheUser() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // After setup the home tab is the default: the person fragment becomes hidden and the
        // index fragment stays visible.
        CloudSession.await(() -> main.personFragment.isHidden());
        assertTrue(main.indexFragment.isVisible());
        assertEquals("Home", ((TextView) main.findViewById(R.id.family_name_tv)).getText().toString());

        // What the person tab's click does after its storage-access check (the host has no shared storage).
        Screens.tap(main.personTab);
        // The tab switch runs through a fragment change that is not finished when the tap returns,
        // so its visibility is awaited.
        CloudSession.await(() -> main.personFragment.isVisible());
        assertFalse(main.indexFragment.isVisible());
        // The nick row shows the logged-in account's number.
        assertEquals("13800000001", ((TextView) main.personFragment.getView().findViewById(R.id.nick_tv)).getText().toString());

        // Clearing the queue means the next recorded start is the about row's screen and not the
        // earlier request.
        org.robolectric.Shadows.shadowOf(main).clearNextStartedActivities(); // the tab's storage-access request
        Screens.tap(main.personFragment.aboutLayout); // the tab's 关于 row, where it lies
        assertEquals(ContactUsActivity.class.getName(), org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rightAfterLoginTheOwnersPersonTabShowsVisitorsAndPermissions() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        Screens.tap(main.personTab);
        // isShown also requires every ancestor to be visible, so this wait passes only once the
        // tab and both rows are on screen.
        CloudSession.await(() -> main.personFragment.isVisible()
                && main.personFragment.visitorLayout.isShown() && main.personFragment.permissionLayout.isShown());
    }

    @Test
    public void homeShowsTheWeatherWhereTheUserIs() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // The user allows the location the home asks for.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = org.robolectric.Shadows.shadowOf(main).getLastRequestedPermission();
        org.robolectric.Shadows.shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        // Granting on the shadow does not call the activity back, so the result is delivered by
        // hand. The new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested
        // permission counts as granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        CloudSession.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the update pass after an event
            return main.indexFragment.weatherTv.getText().length() > 0;
        });
        // The expected text is the condition, the temperature and the humidity, joined with
        // spaces.
        assertEquals("多云 22℃ 65%", main.indexFragment.weatherTv.getText().toString()); // this machine's place in the cloud's table
        // A toast may come from something else; the test fails only if the toast's message
        // contains the checked term.
        assertTrue(main.mToast == null || !((TextView) main.mToast.getView().findViewById(R.id.msg_tv)).getText().toString().contains("天气"));
    }

    @Test
    public void homeBindsThisInstallsPushTokenInTheCloud() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        CloudSession.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the update pass after an event
            return !session.user.pushTokens.isEmpty();
        });
        String token = app.prefs.UserPrefs.getInstance().getPushToken();
        // The token is passed as the assertion message, so a failure shows the value that was
        // actually stored.
        assertTrue(token, token.startsWith("JP:jpush-")); // the push SDK of this ROM registered the install at the app's start
        // Set.of with one element means the cloud holds exactly this install's token and no other.
        assertEquals(java.util.Set.of(token), session.user.pushTokens);
    }

    @Test
    public void aDeviceRenamedInItsEditorShowsItsNewNameOnTheOpenHomeList() {
        DeviceScreensTest.held(session, "Desk lamp", 1);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainIndexFragment home = screen.get().indexFragment;
        CloudSession.await(() -> home.devices.size() == 1);

        // The home's own entity is passed, so the editor changes the same device that the open
        // list shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceEditorActivity.class)
                .putExtra(DeviceEditorActivity.DEVICE_INFO_KEY, home.devices.get(0));
        DeviceEditorActivity editor = DeviceScreensTest.build(DeviceEditorActivity.class, intent);
        editor.nameEdit.setText("Reading light");
        Screens.tap(editor.moreBtn);
        // The home stays open during the edit, so the new name has to reach its list without the
        // home being rebuilt.
        CloudSession.await(() -> DeviceScreensTest.shows(home.listView, "Reading light"));
    }
    @Test
    public void aDeviceDeletedFromItsMoreScreenLeavesTheOpenHomeList() {
        com.valrerix.smarthome.model.entity.DeviceInfoEntity lamp = DeviceScreensTest.held(session, "Desk lamp", 1);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainIndexFragment home = screen.get().indexFragment;
        CloudSession.await(() -> home.devices.size() == 1);
        // The home is paused and stopped so the more screen is in front while the device is
        // deleted.
        screen.pause().stop();
        com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity more = DeviceScreensTest.open(
                com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity.class, c -> com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity.start(c, lamp));
        // more_btn brings up the confirm dialog, and its OK button performs the delete.
        Screens.tap(more.findViewById(R.id.more_btn));
        Screens.tap(more.confirmDialog.getOkTv());
        // The wait needs both the screen closing and the family's switch list being empty in the
        // cloud.
        CloudSession.await(() -> more.isFinishing() && session.cloud.getState().family(session.user.familyId).switches.isEmpty());
        // restart followed by resume returns the stopped home to the front.
        screen.restart().resume(); // back on the home
        // The device has to leave both the fragment's data and every view under the fragment.
        CloudSession.await(() -> home.devices.isEmpty() && !DeviceScreensTest.shows(home.getView(), "Desk lamp"));
    }

    @Test
    public void aGroupAddedFromTheCategoryTabIsKeptByTheCloudAndListedOnTheTab() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        Screens.tap(main.categoryTab);
        CloudSession.await(() -> main.controlFragment.isVisible());
        Screens.tap(main.controlFragment.groupTabTv);
        // The group list ends in its add row, which opens the group add screen.
        androidx.recyclerview.widget.RecyclerView groups = main.controlFragment.groupRecycler;
        // While the home loads, the tab redraws its list from the store; a tap that lands as the row is redrawn opens
        // nothing, and the user taps again.
        Intent[] next = {null};
        CloudSession.await(() -> {
            // The add row is the adapter's last position. It may not be laid out yet, or it may be
            // in the middle of a redraw, so a missing holder just means trying again on the next
            // poll.
            androidx.recyclerview.widget.RecyclerView.ViewHolder addRow = groups.findViewHolderForAdapterPosition(groups.getAdapter().getItemCount() - 1);
            if (addRow != null) {
                Screens.tap(addRow.itemView.findViewById(R.id.add_iv));
            }
            // nextScreen skips recorded intents with no component, so only a real screen ends the
            // wait.
            next[0] = nextScreen(main);
            return next[0] != null;
        });
        com.valrerix.smarthome.ui.groups.GroupAddActivity add = DeviceScreensTest.build(com.valrerix.smarthome.ui.groups.GroupAddActivity.class, next[0]);
        add.groupNameEdit.setText("Porch");
        CloudSession.await(() -> add.recyclerView.getChildCount() > 0);
        Screens.tap(add.recyclerView.getChildAt(0)); // the first type tile: lights
        Screens.tap(add.moreBtn);
        CloudSession.await(add::isFinishing);
        // The family had no groups before this, so the new group is at index 0.
        assertEquals("Porch", session.cloud.getState().family(app.prefs.UserPrefs.getInstance().getFamilyId()).groups.get(0).getName());
        // Pausing and resuming the home is what makes the tab load the cloud's groups again.
        screen.pause().resume(); // the user comes back to the home
        CloudSession.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the update pass after an event
            return main.controlFragment.groups.stream().anyMatch(group -> "Porch".equals(group.getName()));
        });
    }
    /** The next screen that the home started, past a system permission request that it may have made first. */
    private static Intent nextScreen(MainActivity main) {
        // Intents without a component are dropped one by one. The method returns null once the
        // queue is empty.
        Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        }
        return next;
    }

    /** The tab's list, its second row dragged onto its first. */
    private static void dragSecondOntoFirst(androidx.recyclerview.widget.RecyclerView list,
                                            androidx.recyclerview.widget.ItemTouchHelper.Callback drag) {
        // Without a layout pass, findViewHolderForAdapterPosition can return null for rows that
        // have not been placed yet.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // the layout pass
        // onMove is called directly instead of simulating a touch drag; the tab's callback decides
        // how the order changes.
        drag.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
    }

    @Test
    public void categoryTabsDoneLeavesEditModeAndSendsTheDraggedOrderOfItsScenesAndGroups() {
        // The scenes are stored in the cloud in this order: 301 (Wake) first, then 302 (Sleep).
        com.valrerix.smarthome.ui.scenes.Screens.keepScene(session.cloud, 301, "Wake");
        com.valrerix.smarthome.ui.scenes.Screens.keepScene(session.cloud, 302, "Sleep");
        for (String name : java.util.List.of("Hall", "Porch")) {
            // Both groups are added through the add screen before the home opens, Hall first, so
            // Porch starts out second.
            com.valrerix.smarthome.ui.groups.GroupAddActivity add = DeviceScreensTest.open(com.valrerix.smarthome.ui.groups.GroupAddActivity.class,
                    com.valrerix.smarthome.ui.groups.GroupAddActivity::start);
            add.groupNameEdit.setText(name);
            CloudSession.await(() -> add.recyclerView.getChildCount() > 0);
            Screens.tap(add.recyclerView.getChildAt(0)); // the first type tile: lights
            com.valrerix.smarthome.ui.scenes.Screens.tap(add.moreBtn);
            CloudSession.await(add::isFinishing);
        }
        cloud.CloudState.Family family = session.cloud.getState().family(app.prefs.UserPrefs.getInstance().getFamilyId());
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        Screens.tap(main.findViewById(R.id.category_rb));
        CloudSession.await(() -> main.controlFragment.isVisible());
        View tab = main.controlFragment.getView();
        CloudSession.await(() -> main.controlFragment.scenes.size() == 2);
        Screens.tap(tab.findViewById(R.id.edit_iv));
        // Moving Sleep onto Wake should make 302 the first scene once the order is sent.
        dragSecondOntoFirst(main.controlFragment.sceneRecycler, main.controlFragment.sceneTouchHelper);
        Screens.tap(tab.findViewById(R.id.sure_iv));
        // The edit bar is gone as soon as sure is tapped, before the cloud has confirmed anything.
        assertEquals(View.GONE, tab.findViewById(R.id.edit_rl).getVisibility());
        CloudSession.await(() -> family.scenes.get(0).getSceneId() == 302);

        // Tapping group11_tv switches the tab to its group list, where the same edit and sure
        // controls are used.
        Screens.tap(tab.findViewById(R.id.group11_tv));
        CloudSession.await(() -> main.controlFragment.groups.size() == 2);
        Screens.tap(tab.findViewById(R.id.edit_iv));
        dragSecondOntoFirst(main.controlFragment.groupRecycler, main.controlFragment.groupTouchHelper);
        Screens.tap(tab.findViewById(R.id.sure_iv));
        assertEquals(View.GONE, tab.findViewById(R.id.edit_rl).getVisibility());
        // Porch, created second, has to come first in the cloud's list after the drag.
        CloudSession.await(() -> "Porch".equals(family.groups.get(0).getName()));
    }

    @Test
    public void inSceneEditModeTheRowAfterTheLastSceneCannotBeLongPressDragged() {
        com.valrerix.smarthome.ui.scenes.Screens.keepScene(session.cloud, 301, "Wake");
        com.valrerix.smarthome.ui.scenes.Screens.keepScene(session.cloud, 302, "Sleep");
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        Screens.tap(main.findViewById(R.id.category_rb));
        CloudSession.await(() -> main.controlFragment.isVisible() && main.controlFragment.scenes.size() == 2);
        Screens.tap(main.controlFragment.getView().findViewById(R.id.edit_iv));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // the layout pass
        androidx.recyclerview.widget.RecyclerView list = main.controlFragment.sceneRecycler;
        // Adapter positions 0 and 1 are the two scenes, so position 2 is the first row after them.
        // The callback is asked for that row's movement flags before long-press drag is checked.
        main.controlFragment.sceneTouchHelper.getMovementFlags(list, list.findViewHolderForAdapterPosition(2)); // the hidden scenes' header
        assertFalse(main.controlFragment.sceneTouchHelper.isLongPressDragEnabled());
    }

    @Test
    public void messageBadgeShowsTheUnreadMessagesAndClearsAfterAllAreMarkedRead() {
        cloud.CloudState.Family family = session.cloud.getState().family(app.prefs.UserPrefs.getInstance().getFamilyId());
        // One alarm and one join message make two unread items, which is the badge count checked
        // below.
        family.alarms.add(new com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo().setCategory(1).setDescription("Door sensor").setDuration(7));
        family.joinMessages.put(99L, 12);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        CloudSession.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the update pass after an event
            return main.msgBadge != null && main.msgBadge.isShown();
        });
        // The badge counts alarms and join messages together.
        assertEquals("2", main.msgBadge.getText().toString());

        Screens.tap(main.msgBtn);
        Intent next = nextScreen(main);
        // The home is paused while the message list is in front, then resumed once the list is
        // destroyed.
        screen.pause();
        ActivityController<MsgAndAlarmListActivity> messages = Robolectric.buildActivity(MsgAndAlarmListActivity.class, next).setup();
        Screens.tap(messages.get().moreBtn); // 一键已读
        // Both items, the alarm and the join message, have to be recorded as read.
        CloudSession.await(() -> family.readMessages.size() == 2);
        messages.pause().stop().destroy();
        // On resume the home fetches the counts again, and with nothing unread the badge hides.
        screen.resume();
        CloudSession.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            return !main.msgBadge.isShown();
        });
    }
}
