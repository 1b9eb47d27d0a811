/*
 * Exercises the visitor screens under Robolectric against the cloud state held by the CloudSession
 * rule. Each test opens activities through open, which records their controllers so that
 * closeScreens can tear them down after the test. A screen started by another is opened from the
 * shadow's next started intent. Tests put links straight into the family's share-link map, drive
 * the screens with taps, and poll with CloudSession.await until the asynchronous loads settle.
 * They advance the system clock where a screen reloads only at a periodic check or ignores quick
 * repeated taps.
 */
package com.valrerix.smarthome.ui.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.socket.entity.nano.ShareLinkToken;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.scenes.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/** The visitor screens: members and share links, opened the way the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class VisitorScreensTest {

    /**
     * Each test reaches the cloud's state and the signed-in user's familyId through this rule.
     */
    @Rule
    public CloudSession session = new CloudSession(true);

    /**
     * Holds the controller of every screen opened through open, in opening order; closeScreens
     * walks this list.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Pauses, stops and destroys each opened screen so no activity from one test lingers into
        // the next.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    <T extends Activity> T open(Intent intent, Class<T> type) {
        // setup drives the activity through create, start, resume and visible, so the returned
        // screen is laid out and showing. The intent may be null, as the manager tests pass it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // The controller is recorded before returning, so closeScreens still tears the screen down
        // if the test fails after this point.
        opened.add(controller);
        return controller.get();
    }

    static String text(Activity activity, int id) {
        // The id must name a TextView in the activity's layout, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown text's nearest clickable view (a list row). */
    private static View clickableShowing(View root, String text) {
        View view = null;
        // The search starts from the window's root so text anywhere on screen is found. The queue
        // makes it breadth-first, so the shallowest visible match wins.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.List.of(root.getRootView()));
        while (!views.isEmpty()) {
            View each = views.poll();
            // isShown skips matching text whose view or any ancestor is not visible.
            if (each instanceof TextView && text.equals(((TextView) each).getText().toString()) && each.isShown()) {
                view = each;
                break;
            }
            // Only a ViewGroup has children to enqueue; leaf views end their branch.
            if (each instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) each).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) each).getChildAt(i));
                }
            }
        }
        // Climbs from the matched text to its nearest clickable ancestor, the list row that the
        // tap must reach. Callers wait until the text shows before calling, so a match exists.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The link tab's first row (after the list's refresh header), once its list laid it out. */
    private static app.share.adapter.ShareLinkAdapter.ShareLinkViewHolder linkRow(VisitorUrlFragment urls) {
        // Position 0 is the list's refresh header, so position 1 is the first link. Its holder
        // exists only once RecyclerView has laid that position out, hence the wait.
        CloudSession.await(() -> urls.urlRecyclerView.findViewHolderForAdapterPosition(1) != null);
        return (app.share.adapter.ShareLinkAdapter.ShareLinkViewHolder) urls.urlRecyclerView.findViewHolderForAdapterPosition(1);
    }

    @Test
    public void shareDeviceListListsTheHomesSwitchesOnTheDefaultFloor() {
        CloudSession.await(() -> com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().count() == 5); // the login's sync (three switches, two converters)
        Intent intent = new Intent().putExtra(ShareSelectDeviceListActivity.VIEW_TYPE_KEY, ShareSelectDeviceListActivity.VIEW_MODE_1);
        ShareSelectDeviceListActivity screen = open(intent, ShareSelectDeviceListActivity.class);
        // Groups load asynchronously. A single group means every listed device sits on the default
        // floor.
        CloudSession.await(() -> screen.groups.size() == 1);
        assertEquals("Default floor", screen.groups.get(0).getName());
        java.util.List<String> names = new ArrayList<>();
        // Flattens the devices room by room. Only the three switch names come out of the five
        // synced devices, so the list leaves out the two converters.
        for (com.valrerix.smarthome.adapter.groups.ChildEntity room : screen.groups.get(0).getChildren()) {
            room.getDevices().forEach(device -> names.add(device.getName()));
        }
        assertEquals(java.util.Arrays.asList("Bedside lamp", "Table lamp", "Ceiling light"), names); // by room, then by name
    }

    @Test
    public void shareDeviceListRefusesToSaveWithNothingChosen() {
        Intent intent = new Intent().putExtra(ShareSelectDeviceListActivity.VIEW_TYPE_KEY, ShareSelectDeviceListActivity.VIEW_MODE_1);
        ShareSelectDeviceListActivity screen = open(intent, ShareSelectDeviceListActivity.class);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the screen's double-click guard
        // With no device picked, the save button shows a toast instead of moving on.
        Screens.tap(screen.findViewById(R.id.more_btn));
        // Reads the message from the toast's custom view, whose text sits in msg_tv, and compares
        // it with the screen's exact prompt.
        assertEquals("请先选择设备", ((TextView) screen.mToast.getView().findViewById(R.id.msg_tv)).getText().toString());
    }

    @Test
    public void linkForADevicePickedFromTheManagerSendsTheTermsAndShowsTheCloudsLinkOnTheOpenTab() {
        // The manager opens with a null intent.
        VisitorManagerActivity manager = open(null, VisitorManagerActivity.class);
        // Switches the manager to its link tab.
        Screens.tap(manager.findViewById(R.id.url_tv));
        CloudSession.await(() -> manager.getString(R.string.hy_no_data).equals(manager.urlFragment.tipTextView.getText().toString())); // no links yet
        Screens.tap(manager.findViewById(R.id.more_btn));
        // Robolectric does not launch started activities, so the picker's intent is taken from the
        // shadow and opened here.
        ShareSelectDeviceListActivity list = open(shadowOf(manager).getNextStartedActivity(), ShareSelectDeviceListActivity.class);
        View root = list.getWindow().getDecorView();
        // Reuses DeviceScreensTest.shows to wait until the device's row is rendered before
        // searching for it.
        CloudSession.await(() -> com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(root, "Ceiling light"));
        Screens.tap(clickableShowing(root, "Ceiling light"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the screen's double-click guard
        // Saving hands the picked devices to the link form as a parcelable list under
        // EXTRA_DEVICE.
        Screens.tap(list.findViewById(R.id.more_btn));
        Intent toForm = shadowOf(list).getNextStartedActivity();
        ArrayList<com.valrerix.smarthome.model.dto.DeviceInfoDto> picked = toForm.getParcelableArrayListExtra(FamilyShareLinkCreateActivity.EXTRA_DEVICE);
        assertEquals("Ceiling light", picked.get(0).getName());
        FamilyShareLinkCreateActivity screen = open(toForm, FamilyShareLinkCreateActivity.class);
        // Keeps the form's prefilled title to compare with the cloud's record and the success
        // screen.
        String title = text(screen, R.id.link_title_et);

        // These four choices produce the values asserted below: 10 people, 3 days of use and 7
        // days of validity.
        for (int option : new int[]{R.id.active_time_rb2, R.id.people_num_rb2, R.id.time_type_rb1, R.id.time_use_rb2}) {
            Screens.tap(screen.findViewById(option));
        }
        com.valrerix.smarthome.utils.RepeatClickUtils.setLastClickTime(0); // no earlier test's tap counts as a double click
        Screens.tap(screen.findViewById(R.id.save_btn));
        // The form finishes once the cloud has taken the new link.
        CloudSession.await(screen::isFinishing);

        // The family had no links before, so the map's only entry is the new one.
        ShareLinkToken link = session.cloud.getState().family(session.user.familyId).shareLinks.values().iterator().next();
        assertEquals(title, link.title);
        assertEquals(10, link.peopleNumber);
        // useExpire is in seconds: 3 × 24 × 3600 = 259200.
        assertEquals(3 * 24 * 3600, link.useExpire);
        // Validity is measured from creation: tokenExpireAt − created = 7 × 86400 = 604800
        // seconds.
        assertEquals(7 * 24 * 3600, link.tokenExpireAt - link.created);
        // The form starts the success screen after saving; its intent is opened here.
        LinkCreateSuccessActivity done = open(shadowOf(screen).getNextStartedActivity(), LinkCreateSuccessActivity.class);
        assertEquals(title, text(done, R.id.link_title_tv));
        // Count and duration use the screen's own unit suffixes, kept here as escapes.
        assertEquals("10\u4eba", text(done, R.id.people_num_tv));
        assertEquals("3\u5929", text(done, R.id.join_time_tv));
        CloudSession.await(() -> { // the cloud's notice of the new link reloads the tab at its periodic check
            // Each poll moves the clock one second so the tab's periodic check gets a chance to
            // run.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            return manager.urlFragment.tokens.size() == 1;
        });
        assertEquals(title, manager.urlFragment.tokens.get(0).getTitle());
    }

    @Test
    public void linkTabListsTheCloudsLinksOpensOnesVisitorsAndDeletesIt() {
        // Seeds one link with id 41 and one visitor under key t41 before the manager opens, so its
        // first load sees the link.
        ShareLinkToken link = new ShareLinkToken().setTitle("Weekend guests");
        link.id = 41;
        link.familyId = session.user.familyId;
        com.valrerix.smarthome.socket.entity.nano.ShareLinkTokenUse visitor = new com.valrerix.smarthome.socket.entity.nano.ShareLinkTokenUse();
        visitor.name = "Guest";
        // Status 1 places the visitor among the valid members, as the member tab test also relies
        // on.
        visitor.status = 1;
        link.uses = new com.valrerix.smarthome.socket.entity.nano.ShareLinkTokenUse[]{visitor};
        // Kept so the end of the test can check that the cloud removed the link.
        java.util.Map<String, ShareLinkToken> links = session.cloud.getState().family(session.user.familyId).shareLinks;
        links.put("t41", link);
        VisitorManagerActivity screen = open(null, VisitorManagerActivity.class);
        Screens.tap(screen.findViewById(R.id.url_tv));
        VisitorUrlFragment urls = screen.urlFragment;
        CloudSession.await(() -> urls.tokens.size() == 1);
        app.share.adapter.ShareLinkAdapter.ShareLinkViewHolder row = linkRow(urls);
        assertEquals("Weekend guests", row.nameView.getText().toString());

        // Tapping the row's content opens the link's detail screen.
        Screens.tap(row.contentLayout);
        ShareLinkDetailActivity detail = open(shadowOf(screen).getNextStartedActivity(), ShareLinkDetailActivity.class);
        // The detail's member fragment loads the link's visitors asynchronously.
        CloudSession.await(() -> detail.memberFragment.validMembers.size() == 1);
        assertEquals("Guest", detail.memberFragment.validMembers.get(0).getName());

        CloudSession.await(() -> urls.tokens.size() == 1); // the link list may be reloading after the detail's visit
        // The holder is fetched again because a reload may have rebound or replaced the earlier
        // one.
        row = linkRow(urls);
        // Sharing reopens the link on the success screen; only the started class is checked.
        Screens.tap(row.shareLayout);
        assertEquals(LinkCreateSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Delete first asks for confirmation through the tab's deleteDialog; its ok button sends
        // the deletion.
        Screens.tap(row.deleteButton);
        Screens.tap(urls.deleteDialog.getOkTv());
        CloudSession.await(() -> { // the cloud's notice of the deletion drops the row at the tab's periodic check
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            // Both sides must be empty: the cloud's map and the tab's own list.
            return links.isEmpty() && urls.tokens.isEmpty();
        });
    }

    @Test
    public void memberTabListsTheVisitorsOfTheFamilysLinks() {
        // Seeds one link with two visitors. Status 1 should land in validMembers and status 2 in
        // invalidMembers.
        ShareLinkToken link = new ShareLinkToken().setTitle("Weekend guests");
        link.id = 41;
        com.valrerix.smarthome.socket.entity.nano.ShareLinkTokenUse guest = new com.valrerix.smarthome.socket.entity.nano.ShareLinkTokenUse();
        guest.name = "Guest";
        guest.status = 1;
        com.valrerix.smarthome.socket.entity.nano.ShareLinkTokenUse gone = new com.valrerix.smarthome.socket.entity.nano.ShareLinkTokenUse();
        gone.name = "Former guest";
        gone.status = 2;
        link.uses = new com.valrerix.smarthome.socket.entity.nano.ShareLinkTokenUse[]{guest, gone};
        session.cloud.getState().family(session.user.familyId).shareLinks.put("t41", link);
        // The member tab loads without a tab tap; only its fragment is kept.
        VisitorMemberFragment members = open(null, VisitorManagerActivity.class).memberFragment;
        CloudSession.await(() -> members.validMembers.size() == 1 && members.invalidMembers.size() == 1);
        // Creates and binds the holder for row 0 directly instead of waiting for a layout pass, so
        // its nickname text can be read.
        app.share.adapter.VisitorMemberAdapter.VisitorMemberViewHolder row = (app.share.adapter.VisitorMemberAdapter.VisitorMemberViewHolder)
                members.validAdapter.createViewHolder(members.validRecyclerView, members.validAdapter.getItemViewType(0));
        members.validAdapter.bindViewHolder(row, 0);
        assertEquals("Guest", row.nickView.getText().toString());
        assertEquals("Former guest", members.invalidMembers.get(0).getName());
    }
}
