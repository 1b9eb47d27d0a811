/*
 * Robolectric tests for the home's tag bar, tag manager, common-use picker and editor, scene
 * templates, invitations and message tabs, each run against the cloud that the CloudSession rule
 * holds. A test seeds that cloud's family state directly, lets the app sync or opens a screen,
 * then drives the views by taps, touches or adapter calls. It asserts on three things at once: the
 * cloud's lists, the greenDAO store and the screen's own fields. The open and homeShowing helpers
 * record every controller they build in one shared list, which the teardown destroys after each
 * test. Waits go through CloudSession.await, because the app answers the cloud's replies
 * asynchronously.
 */
package com.valrerix.smarthome.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.entity.TagInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.utils.RepeatClickUtils;
import com.valrerix.smarthome.ui.scenes.Screens;

import cloud.CloudState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The tag, common-use, scene-template and message screens of the home. */
@RunWith(RobolectricTestRunner.class)
public class HomeExtraScreensTest {

    /**
     * Passes true to the rule, as the other screen tests in this package do; every test reads the
     * family and user it prepares through session.cloud and session.user.
     */
    @Rule
    public CloudSession session = new CloudSession(true);

    /**
     * Every controller built here is added to this list, so that closeScreens can tear each one
     * down, whichever test created it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs before each test, so the tap guard starts from zero rather than from the last click of
     * an earlier test in the same process.
     */
    @Before
    public void clickGuardReset() {
        // With the last click time at zero, the first Screens.tap of a test is measured against
        // zero, not against the previous test's final tap.
        RepeatClickUtils.setLastClickTime(0);
    }

    /**
     * Screens left open would keep receiving the session's connection events in the tests that
     * follow.
     */
    @After
    public void closeScreens() {
        // Walks the controllers in the order they were opened; the list is per instance, and JUnit
        // makes a fresh instance for each test.
        for (ActivityController<?> screen : opened) {
            // Runs the full teardown lifecycle, so each activity unregisters whatever it set up in
            // its own lifecycle callbacks.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Opens a screen the way the app does: the caller's lambda invokes the screen's own start
     * method from a plain activity, and the Intent it fired, extras included, is what builds the
     * screen under test.
     */
    private <T extends Activity> T open(Class<T> type, Consumer<Activity> start) {
        // A throwaway host activity, set up only so the start method has a Context to call
        // startActivity on.
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        start.accept(from.get());
        // Robolectric does not launch the started activity itself; the shadow records the Intent
        // and hands it back here.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** A tag the stand-in's family holds, as the app's tag sync stores it. */
    static TagInfoEntity cloudTag(CloudSession session, String title, long createTime) {
        // Both the tag's type and the cloud family it goes into come from the family id in
        // UserPrefs, which the session's login set.
        int familyId = app.prefs.UserPrefs.getInstance().getFamilyId();
        com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagInfo tag =
                new com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagInfo().setName(title).setType(familyId);
        // The create time is the key the app stores tags by, and the key the search below matches
        // on.
        tag.createTime = createTime;
        session.cloud.getState().family(familyId).tags.add(tag);
        // A one-element array, because the anonymous listener cannot assign to a local variable.
        boolean[] synced = {false};
        // Runs the app's own tag sync, so the tag reaches the store by the same path a login would
        // take it.
        com.valrerix.smarthome.app.ValreRixAppManager.instance().getPresenter().updateTags(familyId, new com.valrerix.smarthome.contract.OnResponseListener() {
            @Override
            public void onComplete() {
                synced[0] = true;
            }
        });
        // Blocks until the sync reports completion; only after that can the loop read the stored
        // tags.
        CloudSession.await(() -> synced[0]);
        // Finds the stored tag by create time rather than by title; a test that adds a second tag,
        // such as Garage at 9, still gets the right one back.
        for (TagInfoEntity kept : com.valrerix.smarthome.app.ValreRixAppManager.instance().getDaoSession().getTagInfoEntityDao().loadAll()) {
            if (kept.getCreateTime() == createTime) {
                return kept;
            }
        }
        // Reached only when no stored tag carries the given create time, so a failing sync
        // surfaces as a clear assertion error.
        throw new AssertionError("the sync kept no tag " + title);
    }

    /** The screen of this type that the given one started last, as it was started. */
    private static Intent started(Activity from, Class<?> type) {
        // Array, so the await lambda can keep its result across polls.
        Intent[] found = {null};
        CloudSession.await(() -> {
            // Drains every recorded start and keeps the last one that matches. If the home started
            // A, then the wanted screen, then C, found holds the wanted screen's Intent. Intents
            // with no component are skipped.
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                found[0] = next.getComponent() != null && type.getName().equals(next.getComponent().getClassName()) ? next : found[0];
            }
            // Keeps polling until a matching start has been recorded, since a tap can start the
            // screen only after a cloud reply arrives.
            return found[0] != null;
        });
        return found[0];
    }

    /** The home opened, once its tag bar shows that many of the family's tags. */
    private MainActivity homeShowingTags(int count) {
        // Setting up MainActivity triggers the app's own load of the family's tags into the index
        // fragment.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(home);
        // Waits for an exact count, not merely a non-empty list, so the bar has taken in every tag
        // the test seeded.
        CloudSession.await(() -> home.get().indexFragment.tags.size() == count);
        return home.get();
    }

    /** The tag manager the home's tag bar opens (更多). */
    private MoreTagListActivity managerFromTheTagBar(MainIndexFragment index) {
        // The tap records a start on the hosting activity; started() then reads that Intent back.
        Screens.tap(index.getView().findViewById(R.id.tag_more_tv));
        // Builds the manager from the Intent the home sent, so it receives whatever extras the
        // home passes along.
        ActivityController<MoreTagListActivity> managing = Robolectric.buildActivity(MoreTagListActivity.class, started(index.getActivity(), MoreTagListActivity.class)).setup();
        opened.add(managing);
        return managing.get();
    }

    private static String text(android.view.View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /** The device picker's first row (its first floor's first room's first device), as the lists lay it out. */
    private static android.view.View firstDevice(CommonSelectDeviceListActivity picker) {
        // The outer list shows each floor as a header row followed by a row holding its rooms'
        // list, which is why position 1 is floor 0's rooms.
        android.widget.ExpandableListView rooms = row(picker.listView, 1).findViewById(R.id.listView1); // after the floor's header
        // Within the rooms list, row 0 is the first room's header, so row 1 is that room's first
        // device; content_ll is the part a tap ticks.
        return row(rooms, 1).findViewById(R.id.content_ll); // after the room's header
    }

    @Test
    public void cameraScreenStartsItsPreview() {
        // Started through a bare Intent; the camera screen takes no extras.
        CameraActivity screen = open(CameraActivity.class,
                from -> from.startActivity(new Intent(from, CameraActivity.class)));
        // The camera view's started flag is set once the screen's setup has run.
        assertTrue(screen.cameraView.started);
    }

    @Test
    public void cameraScreenStartsItsPreviewAgainWhenTheUserComesBack() {
        // Granted before the screen opens, so the resume path finds the permission already held
        // and does not ask for it again.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        CameraActivity screen = open(CameraActivity.class,
                from -> from.startActivity(new Intent(from, CameraActivity.class)));
        // Pause then resume on the last opened controller, which is the camera screen; the preview
        // must be started again after the resume.
        opened.get(opened.size() - 1).pause().resume(); // a dialog over it for a moment
        assertTrue(screen.cameraView.started);
    }

    @Test
    public void aDevicePickedAsCommonUseIsKeptInTheCloudAndListedUnderItsTag() {
        // Wrapped in an ArrayList, since that is the list type the picker's start method is
        // handed.
        ArrayList<TagInfoEntity> tags = new ArrayList<>(List.of(cloudTag(session, "Favourites", 5)));
        // The 1 and the tag list are passed exactly as the home's entry point would pass them.
        CommonSelectDeviceListActivity screen = open(CommonSelectDeviceListActivity.class,
                from -> CommonSelectDeviceListActivity.start(from, 1, tags));
        // The groups fill asynchronously from the app's device data; the rows exist only after
        // that.
        CloudSession.await(() -> !screen.groups.isEmpty());
        // The row tap ticks the device and more_btn saves the pick; both are needed before
        // anything reaches the cloud.
        Screens.tap(firstDevice(screen)); // ticked on its row, then saved
        Screens.tap(screen.findViewById(R.id.more_btn));
        org.greenrobot.greendao.AbstractDao<?, ?> kept = com.valrerix.smarthome.app.ValreRixAppManager.instance().getDaoSession().getTagDeviceInfoEntityDao();
        // The store's count grows only after the cloud pushes the change back, so a count of 1
        // shows the round trip finished.
        CloudSession.await(() -> kept.count() == 1); // from the push

        // Exactly one pick in the cloud, so tapping the row once did not save it twice.
        assertEquals(1, session.cloud.getState().family(app.prefs.UserPrefs.getInstance().getFamilyId()).commonUse.size());
        // The editor for tag 5 reads the same store the push updated, so its list must show the
        // picked device.
        CommonUseEditActivity list = open(CommonUseEditActivity.class, from -> CommonUseEditActivity.start(from, 5));
        CloudSession.await(() -> list.devices.size() == 1);
        // Compares names across both screens, so the editor lists the device the picker selected
        // and not some other one.
        assertEquals(screen.adapter.getSelectedDevices().get(0).getName(), list.devices.get(0).getName());
    }

    /** The picker's row of the appliance (its floor's rooms under the floor's header, a room's devices under the room's), or null when it is not offered. */
    private static android.view.View applianceRow(CommonSelectDeviceListActivity picker, int applianceId) {
        // Searches every floor. Rows on a floor's rooms list count one header per room, then one
        // row per device.
        for (int floor = 0; floor < picker.groups.size(); floor++) {
            int position = 0;
            for (com.valrerix.smarthome.adapter.groups.ChildEntity room : picker.groups.get(floor).getChildren()) {
                // Tracing one floor whose first room has two devices: header at 1, devices at 2
                // and 3, then room two's header at 4, so its first device sits at 5.
                position++; // the room's header
                for (com.valrerix.smarthome.model.dto.DeviceInfoDto device : room.getDevices()) {
                    // Matches on the appliance's id. Ordinary devices carry a null applianceInfo,
                    // so the check skips them.
                    if (device.applianceInfo != null && device.applianceInfo.id == applianceId) {
                        // The rooms list of floor n sits at outer row 2n+1, after that floor's
                        // header at 2n; floor 0 gives row 1, the same row firstDevice uses.
                        android.widget.ExpandableListView rooms = row(picker.listView, 2 * floor + 1).findViewById(R.id.listView1);
                        return row(rooms, position).findViewById(R.id.content_ll);
                    }
                    position++;
                }
            }
        }
        // Null means the picker did not offer the appliance at all, which is what
        // anRgbStripPickedAsCommonUseIsNotOfferedAgain expects on its second opening.
        return null;
    }

    @Test
    public void anRgbStripPickedAsCommonUseIsNotOfferedAgain() {
        // Adds an appliance through the appliance fixtures; its id is what applianceRow looks for.
        com.valrerix.smarthome.model.entity.ApplianceInfoEntity strip = com.valrerix.smarthome.ui.appliance.ApplianceFixtures.formAdded(33, "Shelf strip");
        ArrayList<TagInfoEntity> tags = new ArrayList<>(List.of(cloudTag(session, "Favourites", 5)));
        CommonSelectDeviceListActivity screen = open(CommonSelectDeviceListActivity.class,
                from -> CommonSelectDeviceListActivity.start(from, 1, tags));
        // Polls until the strip's row shows up, because the picker loads its groups after setup.
        CloudSession.await(() -> applianceRow(screen, strip.id) != null);
        Screens.tap(applianceRow(screen, strip.id));
        Screens.tap(screen.findViewById(R.id.more_btn));
        org.greenrobot.greendao.AbstractDao<?, ?> kept = com.valrerix.smarthome.app.ValreRixAppManager.instance().getDaoSession().getTagDeviceInfoEntityDao();
        // As in the first pick test, the store count of 1 shows the pick made the round trip
        // through the cloud.
        CloudSession.await(() -> kept.count() == 1); // from the push

        // A second picker opened over the same tag, after the pick was stored.
        CommonSelectDeviceListActivity again = open(CommonSelectDeviceListActivity.class,
                from -> CommonSelectDeviceListActivity.start(from, 1, tags));
        CloudSession.await(() -> !again.groups.isEmpty());
        // The strip no longer appears anywhere in the picker once it is picked.
        assertEquals(null, applianceRow(again, strip.id));
    }

    @Test
    public void aDeviceAddedFromTheShortcutAddIsKeptInTheCloud() {
        // Opened through its own start method with 0, and its device_add_ll entry starts the
        // picker.
        CommonUseAddActivity screen = open(CommonUseAddActivity.class, from -> CommonUseAddActivity.start(from, 0));
        Screens.tap(screen.findViewById(R.id.device_add_ll));
        ActivityController<CommonSelectDeviceListActivity> picking =
                Robolectric.buildActivity(CommonSelectDeviceListActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        opened.add(picking);
        CommonSelectDeviceListActivity picker = picking.get();
        CloudSession.await(() -> !picker.groups.isEmpty());
        Screens.tap(firstDevice(picker));
        Screens.tap(picker.findViewById(R.id.more_btn));
        // The cloud family's live list. The await below polls it as the upload lands.
        List<com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo> picks =
                session.cloud.getState().family(app.prefs.UserPrefs.getInstance().getFamilyId()).commonUse;
        CloudSession.await(() -> picks.size() == 1);
        // Compares by deviceId: the id the picker selected is the id the cloud stored.
        assertEquals(picker.adapter.getSelectedDevices().get(0).getDeviceInfoEntity().deviceId, picks.get(0).getDeviceId());
    }

    @Test
    public void sceneAddShowsTheCloudsTemplatesAndATappedOneOpensItsTemplateScreen() {
        ControlSceneAddActivity screen = open(ControlSceneAddActivity.class, ControlSceneAddActivity::start);
        // Waits for both template lists, so the screen has handled the cloud's answers for both
        // kinds.
        CloudSession.await(() -> !screen.globalTemplates.isEmpty() && !screen.partTemplates.isEmpty());
        // A view holder exists only once the recycler has laid out, which follows the data.
        CloudSession.await(() -> screen.globalRecycler.findViewHolderForAdapterPosition(0) != null);
        app.scene.adapter2.SceneTemplateAdapter.TemplateViewHolder cell =
                (app.scene.adapter2.SceneTemplateAdapter.TemplateViewHolder) screen.globalRecycler.findViewHolderForAdapterPosition(0);
        // The first global template is the one named Leave home.
        assertEquals("Leave home", cell.nameView.getText().toString());
        Screens.tap(cell.rootLayout);
        // The template screen is started for a result, so it is read from the for-result record
        // rather than getNextStartedActivity.
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(com.valrerix.smarthome.ui.scenes.SceneGlobalTemplateActivity.class.getName(), next.getComponent().getClassName());
        // The tapped template travels as a Parcelable extra under the key the template screen
        // defines.
        com.valrerix.smarthome.model.entity.SceneTemplateDetail template = next.getParcelableExtra(com.valrerix.smarthome.ui.scenes.SceneGlobalTemplateActivity.extraSceneTemplateEntity);
        assertEquals("Leave home", template.getName());
    }

    /** The common-use picks the stand-in's family holds. */
    private List<com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo> picks() {
        // Reads the live list, so each call sees the cloud's current picks.
        return session.cloud.getState().family(app.prefs.UserPrefs.getInstance().getFamilyId()).commonUse;
    }

    /** The picks the app's store keeps under the tag created at that time. */
    private static List<com.valrerix.smarthome.model.entity.TagDeviceInfoEntity> stored(long tag) {
        // Filters the stored picks by their tag property; the tag is the tag's create time, 5 for
        // Kitchen and 9 for Garage.
        return com.valrerix.smarthome.app.ValreRixAppManager.instance().getDaoSession().getTagDeviceInfoEntityDao().queryBuilder()
                .where(com.valrerix.smarthome.gmodel.dao.TagDeviceInfoEntityDao.Properties.tag.eq(tag)).list();
    }

    /** On the home: the tag titled so picked on the tag bar, its edit mode, the two lights ticked on their rows. */
    private static void tickInEditMode(MainActivity home, String tag, List<com.valrerix.smarthome.model.entity.DeviceInfoEntity> lights) {
        // The helper needs both the bar, to pick the tag, and the device list, to tick rows.
        MainIndexFragment index = home.indexFragment;
        int at = 0;
        // Runs until the bar holds a tag with the exact title given, so that tag must already be
        // shown.
        while (!tag.equals(index.tags.get(at).getTitle())) {
            at++;
        }
        index.tagListView.scrollToPosition(at); // a tag's row is as wide as the bar
        // Picking the tag first is what makes the edit mode apply to that tag's devices.
        Screens.tap(row(index.tagListView, at));
        Screens.tap(index.getView().findViewById(R.id.tag_edit_tv));
        // The edit bar's layout, which holds the select-all, delete and change-tag actions, must
        // be visible before any rows are ticked.
        assertEquals(android.view.View.VISIBLE, home.editTagLayout.getVisibility());
        for (com.valrerix.smarthome.model.entity.DeviceInfoEntity light : lights) {
            // Each light is found by position, so the tap lands on its own row wherever the list
            // placed it.
            Screens.tap(row(index.listView, shown(index, light))); // checks the light
        }
    }

    /** The position of the light's row on the home's list. */
    private static int shown(MainIndexFragment index, com.valrerix.smarthome.model.entity.DeviceInfoEntity light) {
        int shown = 0;
        // Matches deviceId and subId together, because rows can share a deviceId and differ in
        // subId. The loop runs until it finds a match.
        while (index.adapter.getDevice(shown).deviceInfo.deviceId != light.deviceId || index.adapter.getDevice(shown).deviceInfo.subId != light.subId) {
            shown++;
        }
        return shown;
    }

    /** 删除 on the edit bar, then OK on its question. */
    private static void deleteTicked(MainActivity home) {
        Screens.tap(home.deleteTv);
        // Checks the prompt text, so OK is answered on the delete question and not on some other
        // dialog.
        assertEquals("确认要删除设备吗？", home.deleteDeviceDialog.getMsgTv().getText().toString());
        // Only OK sends the delete; the tests then wait on the cloud's picks and the store.
        Screens.tap(home.deleteDeviceDialog.getOkTv());
    }

    /** The home over two lights that the cloud keeps picked under Kitchen (created at 5); the family's other tag is Garage (9). */
    private MainActivity homeWithTwoLightsUnderKitchen(List<com.valrerix.smarthome.model.entity.DeviceInfoEntity> lights) {
        // Takes the first two stored devices. The caller's list is filled here, so the test can
        // refer to the same lights afterwards.
        lights.addAll(com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().loadAll().subList(0, 2));
        for (com.valrerix.smarthome.model.entity.DeviceInfoEntity light : lights) {
            // Each pick names tag 5 by its create time, plus the device's family, device and sub
            // ids.
            com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo pick = new com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo()
                    .setTagCreateTime(5).setFamilyId(light.familyId).setDeviceType(1).setDeviceId(light.deviceId).setSubId(light.subId);
            // Numbers the codes from the list's size as the loop runs, giving 1 to the first light
            // and 2 to the second.
            pick.deviceCode = 1 + picks().size();
            picks().add(pick);
        }
        // The tags are added after the picks, and cloudTag's sync waits for the tags to be stored.
        cloudTag(session, "Kitchen", 5);
        cloudTag(session, "Garage", 9);
        // The picks sync is called with a null listener; nothing waits on a callback here, and the
        // await below waits on the store instead.
        com.valrerix.smarthome.app.ValreRixAppManager.instance().getPresenter().updateRoomScenes(session.user.uid, null); // the login sync's picks
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(home);
        MainIndexFragment index = home.get().indexFragment;
        // The home is ready only when both tags, the device list and both picks stored under tag 5
        // are all there.
        CloudSession.await(() -> index.tags.size() == 2 && !index.devices.isEmpty() && stored(5).size() == 2);
        return home.get();
    }

    @Test
    public void aDeviceTickedUnderATagInTheHomesEditModeIsDeletedFromItInTheCloudAndTheStoreAndOneTickedBeforeTheListIsShownAnewIsNot() {
        // Filled by homeWithTwoLightsUnderKitchen.
        List<com.valrerix.smarthome.model.entity.DeviceInfoEntity> lights = new ArrayList<>();
        MainActivity home = homeWithTwoLightsUnderKitchen(lights);
        // Ticks only the first light, before the list is refreshed.
        tickInEditMode(home, "Kitchen", lights.subList(0, 1));
        MainIndexFragment index = home.indexFragment;
        // Keeps the row object as it is now, so the await can tell when the list has been rebuilt.
        com.valrerix.smarthome.model.dto.DeviceInfoDto before = index.adapter.getDevice(shown(index, lights.get(0)));
        // The opposite of the light's current value, so the pushed change always differs: 0
        // becomes 1 and anything else becomes 0.
        int on = before.deviceInfo.value == 0 ? 1 : 0;
        com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification changed = // the first light switched by another phone
                new com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification().setDeviceId(lights.get(0).deviceId);
        changed.subId = lights.get(0).subId;
        // A single value of type 1 carrying the flipped state.
        changed.values = new com.valrerix.smarthome.socket.entity.nano.DeviceValue[]{
                new com.valrerix.smarthome.socket.entity.nano.DeviceValue().setType(1).setValue(on)};
        // Pushed from the cloud as a notice, as if another phone had switched the light.
        session.cloud.push(1044, changed);
        // Both conditions are required: a new object means the list was rebuilt, and the new value
        // means the rebuild took in the pushed change.
        CloudSession.await(() -> index.adapter.getDevice(shown(index, lights.get(0))) != before
                && index.adapter.getDevice(shown(index, lights.get(0))).deviceInfo.value == on); // the list shown anew, its rows unticked
        // Ticks the second light after the rebuild. Only this tick is expected to survive into the
        // delete.
        Screens.tap(row(index.listView, shown(index, lights.get(1))));
        deleteTicked(home);
        // One pick left in both the cloud and the store shows that exactly one light was deleted.
        CloudSession.await(() -> picks().size() == 1 && stored(5).size() == 1);
        assertEquals(lights.get(0).deviceId, picks().get(0).getDeviceId());
        // The store keeps the device id in the channel field.
        assertEquals(lights.get(0).deviceId, stored(5).get(0).channel);
    }

    /** The home swiped to its end and back, as a user does (the row shown is off the screen between). */
    private static void scrollAwayAndBack(MainIndexFragment index, int shown) {
        // Climbs the view parents until it reaches the ScrollView that scrolls the home, above the
        // device list itself.
        android.view.View page = index.listView;
        while (!(page instanceof android.widget.ScrollView)) {
            page = (android.view.View) page.getParent();
        }
        // Scrolls by the content's whole height, sending the page toward its bottom, past the row.
        page.scrollTo(0, ((android.view.ViewGroup) page).getChildAt(0).getHeight());
        // Runs pending main-thread work, so the scroll's layout and rebinding happen before the
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Makes sure the row has really left the screen; otherwise coming back would not exercise
        // its rebinding.
        assertFalse(row(index.listView, shown).getGlobalVisibleRect(new android.graphics.Rect()));
        page.scrollTo(0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static boolean ticked(MainIndexFragment index, com.valrerix.smarthome.model.entity.DeviceInfoEntity light) {
        // Reads the checkbox the row shows, not the adapter's data, so a stale binding would fail
        // this.
        return ((android.widget.CheckBox) row(index.listView, shown(index, light)).findViewById(R.id.checkbox)).isChecked();
    }

    @Test
    public void selectAllInTheHomesTagEditModeTicksEveryRowAndDeletesAllButTheOneTappedOutAndARowKeepsItsTickWhenScrolledAwayAndBack() {
        // Forty extra lamps, device numbers 100 to 139, held in the session's cloud so the list
        // grows longer than a screen.
        for (int i = 0; i < 40; i++) { // a home longer than the screen
            com.valrerix.smarthome.ui.device.DeviceScreensTest.hold(session, "Lamp " + i, 1, 100 + i);
        }
        // Resync lets the app read the lamps held above before the home opens.
        CloudSession.resync();
        List<com.valrerix.smarthome.model.entity.DeviceInfoEntity> lights = new ArrayList<>();
        MainActivity home = homeWithTwoLightsUnderKitchen(lights);
        // Ticks only the second light, then checks the tick survives scrolling away and back.
        tickInEditMode(home, "Kitchen", lights.subList(1, 2));
        MainIndexFragment index = home.indexFragment;
        scrollAwayAndBack(index, shown(index, lights.get(1)));
        assertTrue(ticked(index, lights.get(1)));
        // Select-all must tick every row, including the one already ticked.
        Screens.tap(home.selectTv); // 全选
        for (com.valrerix.smarthome.model.entity.DeviceInfoEntity light : lights) {
            assertTrue(ticked(index, light));
        }
        // Tapping a ticked row unticks it, leaving the first light out of the delete.
        Screens.tap(row(index.listView, shown(index, lights.get(0)))); // leaves the first light out
        scrollAwayAndBack(index, shown(index, lights.get(0)));
        // The untick must also survive the row being rebound.
        assertFalse(ticked(index, lights.get(0)));
        deleteTicked(home);
        // Only the first light stays picked in both places; the second, ticked by select-all, is
        // gone.
        CloudSession.await(() -> picks().size() == 1 && stored(5).size() == 1);
        assertEquals(lights.get(0).deviceId, picks().get(0).getDeviceId());
        assertEquals(lights.get(0).deviceId, stored(5).get(0).channel);
    }

    @Test
    public void twoDevicesTickedInTheHomesTagEditModeMoveToTheTickedTagOnly() {
        List<com.valrerix.smarthome.model.entity.DeviceInfoEntity> lights = new ArrayList<>();
        MainActivity home = homeWithTwoLightsUnderKitchen(lights);
        // Both lights ticked under Kitchen before the change-tag action.
        tickInEditMode(home, "Kitchen", lights);
        DeviceChangeTagActivity screen = changeTickedToGarage(home);
        // Update time 9 equals Garage's create time. The moved picks carry it, and the store holds
        // both under 9 and none under 5.
        CloudSession.await(() -> screen.isFinishing() && picks().size() == 2 && picks().stream().allMatch(pick -> pick.getUpdateTime() == 9)
                && stored(9).size() == 2 && stored(5).isEmpty()); // the screen closes once the tag is given; the store follows the cloud's notices
        // The cloud keeps the picks in the order the lights were ticked.
        assertEquals(List.of(lights.get(0).deviceId, lights.get(1).deviceId), List.of((int) picks().get(0).getDeviceId(), (int) picks().get(1).getDeviceId()));
    }

    /** 更换标签 on the edit bar, then Garage ticked on the screen it opens and 完成 tapped. */
    private DeviceChangeTagActivity changeTickedToGarage(MainActivity home) {
        Screens.tap(home.changeTv);
        // The change-tag screen is found among the home's starts.
        ActivityController<DeviceChangeTagActivity> changing = Robolectric.buildActivity(DeviceChangeTagActivity.class, started(home, DeviceChangeTagActivity.class)).setup();
        opened.add(changing);
        DeviceChangeTagActivity screen = changing.get();
        // Row 1 of the tag list is taken to be Garage, the family's second tag.
        Screens.tap(row(screen.recyclerView, 1).findViewById(R.id.checkbox)); // Garage
        // Confirms the chosen tag, which sends the change and closes the screen.
        Screens.tap(screen.moreButton);
        return screen;
    }

    @Test
    public void selectAllInTheHomesTagEditModeWithTheForwarderAndConverterListedMovesEveryLightToTheTickedTag() {
        List<com.valrerix.smarthome.model.entity.DeviceInfoEntity> lights = new ArrayList<>();
        MainActivity home = homeWithTwoLightsUnderKitchen(lights);
        // Enters edit mode under Kitchen with no rows ticked, so select-all alone does the
        // ticking.
        tickInEditMode(home, "Kitchen", List.of());
        Screens.tap(home.selectTv); // 全选, the forwarder and the converter too
        MainIndexFragment index = home.indexFragment;
        // The list holds devices of subtype 7 and 17 as well as lights; select-all ticks them too.
        assertTrue(index.devices.stream().anyMatch(device -> device.resolveSubType() == 7) && index.devices.stream().anyMatch(device -> device.resolveSubType() == 17));
        DeviceChangeTagActivity screen = changeTickedToGarage(home);
        // Three picks move to Garage, so the change applies to the lights while the two other
        // devices, though ticked, are not among the moved picks.
        CloudSession.await(() -> screen.isFinishing() && picks().size() == 3 && picks().stream().allMatch(pick -> pick.getUpdateTime() == 9)
                && stored(9).size() == 3 && stored(5).isEmpty()); // the three lights, Table lamp among them
    }

    @Test
    public void inviteFromTheHomeCopiesTheFamilysLinkThatTheCloudMade() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(home);
        // The person tab hosts the share icon that opens the share dialog.
        Screens.tap(home.get().personTab);
        Screens.tap(home.get().personFragment.shareFamilyIcon);
        Screens.tap(home.get().shareFamilyDialog.getOneLl()); // invite a member
        // started() waits for the invite screen, whose start follows the cloud's reply.
        Intent toInvite = started(home.get(), InviteMembersShareActivity.class);
        // By then the cloud family holds a share link, and the first one it holds is of type 3.
        assertEquals(3, session.cloud.getState().family(app.prefs.UserPrefs.getInstance().getFamilyId()).shareLinks.values().iterator().next().type);
        ActivityController<InviteMembersShareActivity> invite = Robolectric.buildActivity(InviteMembersShareActivity.class, toInvite).setup();
        opened.add(invite);
        // Copying puts the screen's share link on the system clipboard, which Robolectric keeps
        // per application.
        Screens.tap(invite.get().findViewById(R.id.copy_ll));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(invite.get().getShareLink(), copied);
        // The copied text includes the family code part, passed as the message on failure.
        assertTrue(copied, copied.contains("&FM=")); // the family's code
    }

    @Test
    public void securityTabListsTheCloudsAlarmsAndDeletesOneInTheCloud() {
        // The live alarm list of the session user's family; deletion empties it.
        List<com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo> alarms = session.cloud.getState().family(session.user.familyId).alarms;
        alarms.add(new com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo().setCategory(1).setDescription("Door sensor").setDuration(7)
                .setTimestamp(1700000000L));
        MsgAndAlarmListActivity screen = open(MsgAndAlarmListActivity.class, MsgAndAlarmListActivity::start);
        // Tab row 2 is the security tab; it exists once the title list has loaded.
        CloudSession.await(() -> row(screen.titleRecyclerView, 2) != null);
        Screens.tap(row(screen.titleRecyclerView, 2)); // the security tab
        com.valrerix.smarthome.ui.person.SecurityAlarmFragment fragment = screen.securityAlarmFragment;
        CloudSession.await(() -> fragment.alarms.size() == 1);
        // Position 1, because the recycler shows a row before the first alarm.
        CloudSession.await(() -> fragment.recyclerView.findViewHolderForAdapterPosition(1) != null);
        RecyclerView.ViewHolder row = fragment.recyclerView.findViewHolderForAdapterPosition(1);
        // Seconds times 1000 gives the 1700000000000 milliseconds formatted here, in the device's
        // default time zone, as the adapter does.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(1700000000000L)), // the alarm's time
                ((app.ui.adapter.SecurityAlarmAdapter.AlarmViewHolder) row).dateView.getText().toString());
        // Deleting from the row must remove the alarm from both the cloud and the fragment's list.
        Screens.tap(((app.ui.adapter.SecurityAlarmAdapter.AlarmViewHolder) row).deleteButton);
        CloudSession.await(() -> alarms.isEmpty() && fragment.alarms.isEmpty());
    }

    /** The count badge the message screen's tab at this position shows. */
    private static String tabCount(MsgAndAlarmListActivity screen, int position) {
        // Looks up the view holder from the laid-out row, since the badge lives there.
        RecyclerView.ViewHolder tab = screen.titleRecyclerView.getChildViewHolder(row(screen.titleRecyclerView, position));
        return ((app.device.list.AlarmTitleAdapter.AlarmViewHolder) tab).badgeView.getText().toString();
    }

    /** The message screen, over the family holding an alarm (7) and two applications to join (12, 13) in the cloud. */
    private MsgAndAlarmListActivity openMessages(CloudState.Family family) {
        // One alarm, with duration 7.
        family.alarms.add(new com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo().setCategory(1).setDescription("Door sensor").setDuration(7));
        // Two applications, keyed by applicant ids 99 and 98, with message numbers 12 and 13.
        family.joinMessages.put(99L, 12);
        family.joinMessages.put(98L, 13);
        // The applicant list is what refusing shrinks, as
        // anApplicationTappedInTheFamilyMessagesTabIsRefusedInTheCloud checks.
        family.applicants.addAll(List.of(99L, 98L));
        return open(MsgAndAlarmListActivity.class, MsgAndAlarmListActivity::start);
    }

    @Test
    public void eachMessageTabCountsWhatItListsAndMarkAllReadEmptiesTheUnreadTab() {
        CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        MsgAndAlarmListActivity screen = openMessages(family);
        com.valrerix.smarthome.ui.person.NotReadMsgFragment fragment = screen.notReadFragment;
        // Three unread messages: the alarm plus the two applications. Alarm level 3 on tab 0 shows
        // the tab's state agrees.
        CloudSession.await(() -> fragment.messages.size() == 3 && screen.titleList.get(0).getAlarmLevel() == 3);
        // Each badge counts its own list: 3 unread, 2 family messages, 1 security alarm.
        assertEquals(List.of("3", "2", "1"), List.of(tabCount(screen, 0), tabCount(screen, 1), tabCount(screen, 2))); // unread, family messages, security
        // The more button marks everything read, which empties the unread list and clears tab 0's
        // level.
        Screens.tap(screen.moreBtn);
        CloudSession.await(() -> fragment.messages.isEmpty() && screen.titleList.get(0).getAlarmLevel() == 0);
        // The cloud records all three message numbers as read.
        assertTrue(family.readMessages.containsAll(List.of(7L, 12L, 13L)));
    }

    @Test
    public void aFamilyMessageReadOrAcceptedFromItsRowLeavesTheUnreadPageAndOnlyAReadRowShowsRead() {
        CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        MsgAndAlarmListActivity screen = openMessages(family);
        com.valrerix.smarthome.ui.person.NotReadMsgFragment unread = screen.notReadFragment;
        CloudSession.await(() -> unread.messages.size() == 3);
        Screens.tap(row(screen.titleRecyclerView, 1)); // 家庭消息
        RecyclerView list = screen.applyJoinFragment.recyclerView;
        // Row 0 is the refresh header, so row 2 existing means both applications are shown.
        CloudSession.await(() -> !screen.applyJoinFragment.isHidden() && row(list, 2) != null); // the refresh header, then the two applications
        // The first application's message id, which must leave the unread list once read.
        long read = screen.applyJoinFragment.msgList.get(0).getMsgId();
        Screens.tap(row(list, 1).findViewById(R.id.not_read_tv)); // the row's unread marker
        // Reading one message takes the unread count from 3 to 2.
        CloudSession.await(() -> unread.messages.size() == 2);
        assertEquals(List.of(android.view.View.GONE, android.view.View.VISIBLE), // the row read, the other row
                List.of(row(list, 1).findViewById(R.id.not_read_tv).getVisibility(), row(list, 2).findViewById(R.id.not_read_tv).getVisibility()));
        // Messages in the unread list are compared by getCount against the read message id.
        assertTrue(unread.messages.stream().noneMatch(msg -> msg.getCount() == read));
        // After one read, the badges are 2 unread, 1 family message and 1 security alarm.
        assertEquals(List.of("2", "1", "1"), List.of(tabCount(screen, 0), tabCount(screen, 1), tabCount(screen, 2)));
        Screens.tap(row(list, 2).findViewById(R.id.accept_tv)); // the other application, accepted
        // Accepting the other application also clears it from unread, leaving only the alarm.
        CloudSession.await(() -> unread.messages.size() == 1 && screen.titleList.get(1).getAlarmLevel() == 0);
        // The levels follow: unread 1, family messages 0, security 1.
        assertEquals(List.of(1, 0, 1), List.of(screen.titleList.get(0).getAlarmLevel(), screen.titleList.get(1).getAlarmLevel(), screen.titleList.get(2).getAlarmLevel()));
        assertEquals("1", tabCount(screen, 0));
    }

    @Test
    public void anApplicationTappedInTheFamilyMessagesTabIsRefusedInTheCloud() {
        CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        MsgAndAlarmListActivity screen = openMessages(family);
        CloudSession.await(() -> screen.notReadFragment.messages.size() == 3);
        Screens.tap(row(screen.titleRecyclerView, 1)); // 家庭消息
        RecyclerView list = screen.applyJoinFragment.recyclerView;
        CloudSession.await(() -> !screen.applyJoinFragment.isHidden() && row(list, 2) != null);
        // Tapping the row itself, not its accept button, refuses the application.
        Screens.tap(row(list, 1).findViewById(R.id.item_root)); // the row itself
        // The refusal shows as the refused text on the row, and one applicant is left in the
        // cloud.
        CloudSession.await(() -> family.applicants.size() == 1 && screen.getString(R.string.hy_refused).equals(text(row(list, 1), R.id.proc_tv)));
        assertEquals(List.of(android.view.View.INVISIBLE, android.view.View.VISIBLE), // refused, the other still offered
                List.of(row(list, 1).findViewById(R.id.accept_tv).getVisibility(), row(list, 2).findViewById(R.id.accept_tv).getVisibility()));
        // Neither applicant became a member.
        assertFalse(family.members.contains(99L) || family.members.contains(98L));
    }

    /** Another user's family (its owner's phone ending in the digit) that the cloud keeps inviting this user to, by message 5 + digit. */
    private CloudState.Family invitingFamily(int digit) {
        // Adds a user whose phone is the ten-digit prefix plus the digit, seeds a home for them,
        // and returns that home's family.
        cloud.StandInCloud.User other = session.cloud.seedHome(session.cloud.addUser("1380000000" + digit, "secret").mobile);
        CloudState.Family family = session.cloud.getState().family(other.familyId);
        // The family records an invitation for this user, with the value 2.
        family.invited.put(session.user.uid, 2);
        // The message number is 5 plus the digit, so digits 2, 3 and 4 give messages 7, 8 and 9.
        family.joinMessages.put(session.user.uid, 5 + digit);
        return family;
    }

    @Test
    public void anInvitationTheCloudKeepsIsCountedReadAndAcceptedFromTheFamilyMessagesTab() {
        CloudState.Family family = invitingFamily(2);
        // The join time is stored against message 7, which is 5 + 2 for this family.
        family.joinTimes.put(7, 1700000000L);
        MsgAndAlarmListActivity screen = open(MsgAndAlarmListActivity.class, MsgAndAlarmListActivity::start);
        CloudSession.await(() -> screen.titleList.get(0).getAlarmLevel() == 1);
        // One unread message and one family message: the invitation.
        assertEquals(List.of("1", "1"), List.of(tabCount(screen, 0), tabCount(screen, 1))); // unread, family messages
        Screens.tap(row(screen.titleRecyclerView, 1)); // 家庭消息
        RecyclerView list = screen.applyJoinFragment.recyclerView;
        CloudSession.await(() -> !screen.applyJoinFragment.isHidden() && row(list, 1) != null); // the refresh header, then the invitation
        // The row's text is the inviter's phone, 13800000002, followed by the invitation wording
        // and the home's name.
        assertEquals("13800000002邀请您加入Home", text(row(list, 1), R.id.name_tv));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(1700000000000L)), text(row(list, 1), R.id.date_tv));
        Screens.tap(row(list, 1).findViewById(R.id.not_read_tv)); // read
        // Reading it records message 7 in the cloud and clears the levels of both tabs.
        CloudSession.await(() -> family.readMessages.contains(7L) && screen.titleList.get(0).getAlarmLevel() == 0 && screen.titleList.get(1).getAlarmLevel() == 0);
        // Keeps the shown message object, so the reload below can be detected.
        Object shown = screen.applyJoinFragment.msgList.get(0);
        Screens.tap(row(screen.titleRecyclerView, 0)); // 未读消息, then back: the tab lists the cloud's rows again
        Screens.tap(row(screen.titleRecyclerView, 1));
        // A new first object means the tab fetched its rows from the cloud again.
        CloudSession.await(() -> !screen.applyJoinFragment.msgList.isEmpty() && screen.applyJoinFragment.msgList.get(0) != shown && row(list, 1) != null);
        // Even after the reload, the row shows as read, so the read state comes from the cloud.
        assertEquals(android.view.View.GONE, row(list, 1).findViewById(R.id.not_read_tv).getVisibility());
        Screens.tap(row(list, 1).findViewById(R.id.accept_tv));
        CloudSession.await(() -> screen.getString(R.string.hy_agreed).equals(text(row(list, 1), R.id.proc_tv)));
        // Accepting makes this user a member of the inviting family.
        assertTrue(family.members.contains(session.user.uid));
    }

    @Test
    public void theThirdOfThreeInvitationsIsAcceptedByAFingerOnceTheScreenIsDraggedUpToIt() {
        // Three families, inviting with messages 7, 8 and 9.
        List<CloudState.Family> families = List.of(invitingFamily(2), invitingFamily(3), invitingFamily(4));
        MsgAndAlarmListActivity screen = open(MsgAndAlarmListActivity.class, MsgAndAlarmListActivity::start);
        // Level 3 on the unread tab means all three invitations arrived.
        CloudSession.await(() -> screen.titleList.get(0).getAlarmLevel() == 3);
        Screens.tap(row(screen.titleRecyclerView, 1)); // 家庭消息
        com.valrerix.smarthome.ui.person.ApplyJoinFamilyFragment fragment = screen.applyJoinFragment;
        CloudSession.await(() -> !fragment.isHidden() && fragment.msgList.size() == 3);
        // The third row's applyId. The assertion below relies on it being its message number.
        long third = fragment.msgList.get(2).applyId;
        android.view.View window = screen.getWindow().getDecorView();
        // Three slow upward drags to bring the third row into view.
        for (int drag = 0; drag < 3; drag++) { // a finger drawn up the screen, slowly, three times
            long now = android.os.SystemClock.uptimeMillis();
            // The drag starts at 80% of the height. With a window 800 high, y is 640.
            float x = window.getWidth() / 2f, y = window.getHeight() * 0.8f;
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 10; step++) {
                // Ten moves of y/20 each, 100 ms apart. With y at 640 that is 32 px per step,
                // ending at 320.
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 100, android.view.MotionEvent.ACTION_MOVE, x, y - step * y / 20, 0));
            }
            // The finger lifts at y/2, 1100 ms after touching down.
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1100, android.view.MotionEvent.ACTION_UP, x, y / 2, 0));
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Adapter position 3, since position 0 is the refresh header and the invitations take 1 to
        // 3.
        Screens.tap(fragment.recyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.accept_tv)); // the third, after the refresh header
        CloudSession.await(() -> screen.getString(R.string.hy_agreed).equals(text(row(fragment.recyclerView, 3), R.id.proc_tv)));
        // If applyId is 9, then 9 - 7 = 2 picks the family of digit 4; only that family may list
        // this user as a member.
        assertEquals(List.of(families.get((int) third - 7)), families.stream().filter(family -> family.members.contains(session.user.uid)).toList());
    }

    @Test
    public void anInvitationTappedInTheFamilyMessagesTabIsRefusedInTheCloudWithNoJoinedToast() {
        CloudState.Family family = invitingFamily(2);
        MsgAndAlarmListActivity screen = open(MsgAndAlarmListActivity.class, MsgAndAlarmListActivity::start);
        CloudSession.await(() -> screen.titleList.get(0).getAlarmLevel() == 1);
        Screens.tap(row(screen.titleRecyclerView, 1)); // 家庭消息
        RecyclerView list = screen.applyJoinFragment.recyclerView;
        CloudSession.await(() -> !screen.applyJoinFragment.isHidden() && row(list, 1) != null);
        // Tapping the row itself refuses the invitation.
        Screens.tap(row(list, 1).findViewById(R.id.item_root)); // the row itself
        // Refusing empties the family's join messages and shows the refused text.
        CloudSession.await(() -> family.joinMessages.isEmpty() && screen.getString(R.string.hy_refused).equals(text(row(list, 1), R.id.proc_tv)));
        assertFalse(family.members.contains(session.user.uid));
        // No toast at all, or one whose text does not start with the joined wording.
        assertTrue(screen.mToast == null || !text(screen.mToast.getView(), R.id.msg_tv).startsWith("您已加入"));
    }

    @Test
    public void aTagAddedOnTheHomeIsKeptByTheCloudAndListedByTheTagSelectWhichReturnsTheTickedOne() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(home);
        MainIndexFragment index = home.get().indexFragment;
        // The bar's add button opens the dialog that asks for the tag's name.
        Screens.tap(index.getView().findViewById(R.id.tag_add_tv)); // the home's tag bar
        home.get().tagNameDialog.getNameEt().setText("Kitchen");
        Screens.tap(home.get().tagNameDialog.getSureTv());
        List<com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagInfo> kept = session.cloud.getState().family(app.prefs.UserPrefs.getInstance().getFamilyId()).tags;
        // The bar fills from the cloud's notice, not from the dialog's input.
        CloudSession.await(() -> kept.size() == 1 && index.tags.size() == 1); // the bar from the cloud's notice
        assertEquals("Kitchen", kept.get(0).getTitle());
        // Kitchen has seven characters, so it is cut to its first four plus dots.
        assertEquals("Kitc...", text(row(index.tagListView, 0), R.id.name_tv)); // titles past 4 characters are cut
        // The home is paused, as it would be with another screen over it, before the tag select
        // opens.
        home.pause();
        // Opened for a result, so the ticked tags come back to the caller in the result Intent.
        TagSelectActivity screen = open(TagSelectActivity.class, from -> TagSelectActivity.startForResult(from, 0, 1));
        CloudSession.await(() -> screen.tags.size() == 1);

        CloudSession.await(() -> row(screen.recyclerView, 0) != null);
        Screens.tap(row(screen.recyclerView, 0).findViewById(R.id.select_checkbox));
        Screens.tap(screen.moreBtn);
        // The result is read from the shadow, since no caller activity receives it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The ticked tags travel as a parcelable list under "data".
        ArrayList<TagInfoEntity> picked = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("data");
        assertEquals("Kitchen", picked.get(0).getTitle());
    }

    @Test
    public void aTagRenamedAndDeletedInTheManagerOpenedFromTheHomesTagBarChangesInTheCloudAndOnTheHome() {
        cloudTag(session, "Kitchen", 5);
        MainIndexFragment index = homeShowingTags(1).indexFragment;
        MoreTagListActivity manager = managerFromTheTagBar(index);
        List<com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagInfo> kept = session.cloud.getState().family(session.user.familyId).tags;

        // Tapping a row, outside edit mode, opens the rename dialog.
        Screens.tap(row(manager.tagRecyclerView, 0));
        manager.editTagDialog.getNameEt().setText("Pantry");
        Screens.tap(manager.editTagDialog.getSureTv());
        // The new name must reach the cloud, the manager's list, the home's bar and the row's
        // text.
        CloudSession.await(() -> "Pantry".equals(kept.get(0).getTitle()) && "Pantry".equals(manager.tagInfoList.get(0).getTitle())
                && "Pantry".equals(index.tags.get(0).getTitle())
                && "Pantry".equals(text(row(manager.tagRecyclerView, 0), R.id.name_tv))); // the store's tag changes at once, its row once the list is read again
        assertEquals("Pantry", text(row(manager.tagRecyclerView, 0), R.id.name_tv));

        Screens.tap(manager.moreBtn); // 编辑
        // In edit mode each row shows a delete icon, and the delete takes effect only after the
        // confirm dialog.
        Screens.tap(row(manager.tagRecyclerView, 0).findViewById(R.id.delete_iv));
        Screens.tap(manager.deleteConfirmDialog.getOkTv());
        // Deleting the only tag empties the cloud, the manager and the home's bar.
        CloudSession.await(() -> kept.isEmpty() && manager.tagInfoList.isEmpty() && index.tags.isEmpty());
    }

    @Test
    public void tagsDraggedInTheManagerShowInTheirNewOrderOnTheHomeAndInTheManagerReopened() {
        cloudTag(session, "Hall", 5);
        cloudTag(session, "Den", 6);
        MainIndexFragment index = homeShowingTags(2).indexFragment;
        MoreTagListActivity manager = managerFromTheTagBar(index);
        Screens.tap(manager.moreBtn); // 编辑
        row(manager.tagRecyclerView, 0); // the rows laid out, as the screen shows them
        // Moves the row at position 1 (Den, created at 6) onto position 0, so the order becomes
        // Den, Hall.
        manager.tagsItemTouchHelper.onMove(manager.tagRecyclerView, manager.tagRecyclerView.findViewHolderForAdapterPosition(1), manager.tagRecyclerView.findViewHolderForAdapterPosition(0));
        // The second tap on the same button ends edit mode, and that is when the new order is
        // sent.
        Screens.tap(manager.moreBtn); // 完成
        CloudSession.await(() -> "Den".equals(index.tags.get(0).getTitle())); // the home's tag bar, without another sync
        // A manager opened again lists the new order.
        assertEquals(List.of("Den", "Hall"), managerFromTheTagBar(index).tagInfoList.stream().map(TagInfoEntity::getTitle).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void aRowTouchedWhileTheTagListIsReadAgainStartsNoDragInsteadOfCrashing() {
        cloudTag(session, "Hall", 5);
        cloudTag(session, "Den", 6);
        MoreTagListActivity manager = managerFromTheTagBar(homeShowingTags(2).indexFragment);
        Screens.tap(manager.moreBtn); // 编辑
        row(manager.tagRecyclerView, 0);
        // Held before the reload, while its position is still valid.
        androidx.recyclerview.widget.RecyclerView.ViewHolder touched = manager.tagRecyclerView.findViewHolderForAdapterPosition(0);
        // After the list is replaced, the held view holder's position is pending until the next
        // layout.
        manager.updateTagList(new ArrayList<>(manager.tagInfoList)); // the list read again, its layout pending
        // Zero flags mean the touch helper starts no drag for that holder.
        assertEquals(0, manager.tagsItemTouchHelper.getMovementFlags(manager.tagRecyclerView, touched));
    }

    /** The home after the login, its rows made at a phone's size. */
    private MainIndexFragment homeShowing(String name) {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(home);
        MainIndexFragment index = home.get().indexFragment;
        // Waits for the first row and for a row showing the named device, since the list loads
        // after login.
        CloudSession.await(() -> row(index.listView, 0) != null && com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(index.listView, name));
        return index;
    }

    @Test
    public void aHomeRowsSwitchTurnsItsLightOnInTheCloudTheStoreAndTheRowAndTappedAgainOff() {
        // The first switch of the cloud family. Its value field changes as the cloud applies
        // commands.
        com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo light = session.cloud.getState().family(session.user.familyId).switches.get(0);
        MainIndexFragment index = homeShowing(light.getDeviceName());
        // Turns the light on with 1, then off with 0, by tapping the same button twice.
        for (int on : new int[]{1, 0}) {
            Screens.tap(com.valrerix.smarthome.ui.device.DeviceScreensTest.find(index.listView, light.getDeviceName()).findViewById(R.id.open_close_btn));
            CloudSession.await(() -> {
                // Called for its side effect of laying out the list, so the lookup below finds the
                // rebound row.
                row(index.listView, 0);
                com.valrerix.smarthome.ui.widget.view.OpenCloseButton button = com.valrerix.smarthome.ui.device.DeviceScreensTest.find(index.listView, light.getDeviceName()).findViewById(R.id.open_close_btn);
                // Done only when the cloud, the store and the button agree, and the button is no
                // longer loading.
                return light.value == on && com.valrerix.smarthome.ui.device.DeviceScreensTest.stored(light.deviceId).value == on
                        && !button.isLoading() && button.mLoadBtn.isSelected() == (on == 1);
            });
        }
    }

    @Test
    public void theIrForwardersHomeRowWithNoPageToOpenSaysSo() {
        MainIndexFragment index = homeShowing("IR forwarder");
        // Tapping the forwarder's name must raise the toast that awaitToast waits for.
        CloudSession.awaitToast("打开设备失败", () -> Screens.tap(com.valrerix.smarthome.ui.device.DeviceScreensTest.find(index.listView, "IR forwarder").findViewById(R.id.name_tv)));
    }
}
