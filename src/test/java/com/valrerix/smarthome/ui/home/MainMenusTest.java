/*
 * Robolectric tests that drive the home screen, MainActivity, through its more-menu popup, code
 * scans, left sliding menu and family switch list. The CloudSession rule supplies a signed-in user
 * and a cloud state that tests seed before building the home and inspect afterwards. Each test
 * builds the home into screen, and any further activity goes through an open helper that records
 * its controller in others so that closeScreen can tear everything down. Waits go through
 * CloudSession.await, and the main looper is idled or advanced explicitly because Robolectric's
 * clock only moves when told to.
 */
package com.valrerix.smarthome.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.appliance.ApplianceFixtures;
import com.valrerix.smarthome.ui.family.FamilyCreateActivity;
import com.valrerix.smarthome.ui.family.FamilyManagerActivity;
import com.valrerix.smarthome.ui.family.FamilyMemberActivity;
import com.valrerix.smarthome.ui.scenes.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.prefs.UserPrefs;

/** The home screen's menus: the left menu behind the content and the family switch list. */
@RunWith(RobolectricTestRunner.class)
public class MainMenusTest {

    /**
     * The rule is built with true and exposes cloud and user, which tests use to seed families,
     * cameras and alarms and to check what the screens sent.
     */
    @Rule
    public CloudSession session = new CloudSession(true);

    /**
     * Every test assigns this before it ends, either directly or through scanFromTheHome, because
     * closeScreen dereferences it without a null check.
     */
    private ActivityController<MainActivity> screen;
    /**
     * Controllers for every extra activity a test opens, kept so each one is paused, stopped and
     * destroyed after the test.
     */
    private final List<ActivityController<?>> others = new ArrayList<>();

    @After
    public void closeScreen() {
        // The home is wound down first, then the other activities in the order they were opened.
        screen.pause().stop().destroy();
        for (ActivityController<?> other : others) {
            other.pause().stop().destroy();
        }
    }

    /**
     * setup() runs the activity through create, start and resume, so the returned activity is
     * already showing.
     */
    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> other = Robolectric.buildActivity(type).setup();
        others.add(other);
        return other.get();
    }

    /**
     * Sends a down, move and up sequence at y 200 across 100 ms of event time, straight to the
     * view's own dispatchTouchEvent. The tests drag from x 5 to 80% of the width, which is enough
     * for the sliding menu to open.
     */
    private static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    /** The more menu's scan from the home: the scanner reads the text and hands it to a new home, which acts on it. */
    private MainActivity scanFromTheHome(String text) {
        // The scan screen needs both grants, and granting them up front keeps any permission
        // request from standing in for the next started activity.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_PHONE_STATE);
        // On a second scan the existing home is reused, so only one home controller exists for
        // closeScreen to destroy.
        if (screen == null) { // a second scan from the same home
            screen = Robolectric.buildActivity(MainActivity.class).setup();
        }
        MainActivity main = screen.get();
        Screens.tap(main.moreBtn);
        Screens.tap(main.moreMenuPopup.getContentView().findViewById(R.id.rqcode_scan));
        // The more menu's scan item starts the capture screen, and open(Intent) builds it from
        // that intent's component class.
        com.google.zxing.activity.CaptureActivity scanner = open(shadowOf(main).getNextStartedActivity());
        // The decode-succeeded message is posted to the scanner's handler with the text as its
        // obj, so the text takes the same path as a camera decode; the idle on the next line
        // delivers it.
        android.os.Message.obtain(scanner.getHandler(), R.id.hy_decode_succeeded, text).sendToTarget();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The scanner hands the text to a new home activity, and that home is the one that acts on
        // it.
        MainActivity scanned = open(shadowOf(scanner).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the home's update pass after its resume
        return scanned;
    }

    /** The screen an intent starts, opened as the system would. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(android.content.Intent intent) {
        try {
            // The intent must name an explicit component, and it is passed through so the new
            // activity sees its extras; the cast is unchecked, so T is whatever the caller assigns
            // the result to.
            ActivityController<T> other = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            others.add(other);
            return other.get();
        } catch (ClassNotFoundException e) {
            // Turning the checked exception into an AssertionError fails the test without forcing
            // every caller to declare it.
            throw new AssertionError(e);
        }
    }

    @Test
    public void theHomesOwnPlusOpensTheHomesMenu() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // Looking only at the direct children of the title bar's parent avoids findViewById, which
        // could return another view with the same id elsewhere in the tree.
        android.view.ViewGroup home = (android.view.ViewGroup) main.findViewById(R.id.title_bar).getParent();
        View plus = null; // the "+" of the home's own layout, not the hidden device tab's
        // The loop keeps the last matching child and leaves plus null if none matches.
        for (int i = 0; i < home.getChildCount(); i++) {
            plus = home.getChildAt(i).getId() == R.id.more_btn ? home.getChildAt(i) : plus;
        }
        Screens.tap(plus);
        assertTrue(main.moreMenuPopup != null && main.moreMenuPopup.isShowing());
    }

    @Test
    public void aCameraCodeScannedFromTheHomeAddsTheCameraAndScannedAgainShowsItIsAlreadyInTheFamily() {
        session.cloud.getState().onlineCameras.add("C12345678"); // plugged in: online on the camera cloud
        MainActivity scanned = scanFromTheHome("ys7\nC12345678\nDoorcam\nABCDEF");

        // The scanned home finishes once it has handled a camera code.
        CloudSession.await(scanned::isFinishing);
        cloud.CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        assertEquals("C12345678", family.cameras.get(0).serialNumber);
        assertEquals("Doorcam", family.cameras.get(0).getDeviceName());

        // A second scan of the same serial must raise the already-in-family toast and add nothing
        // to the cloud family. After the resync, a DAO count of one shows the camera was not
        // stored twice locally either.
        CloudSession.awaitToast("设备已经存在该家庭中", () -> scanFromTheHome("ys7\nC12345678\nDoorcam\nABCDEF"));
        assertEquals(1, family.cameras.size());
        CloudSession.resync();
        assertEquals(1, com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getSelroFenInfoEntityDao().count());
    }

    @Test
    public void aDeviceCodeScannedFromTheHomeOpensItsDevicesAddScreenWhoseNameReachesTheCloudAndTheHome() throws Exception {
        com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo found =
                com.valrerix.smarthome.ui.device.DeviceScreensTest.hold(session, "Light 1", 1, 900); // found by the host (9) the code names
        CloudSession.resync();
        // The code is a JSON object whose serial key holds 9 and whose type key holds 2.
        MainActivity scanned = scanFromTheHome(new org.json.JSONObject().put(com.google.zxing.utils.QrCodeUtils.sSN, 9)
                .put(com.google.zxing.utils.QrCodeUtils.sTYPE, 2).toString());

        com.valrerix.smarthome.ui.device.add.DeviceAddActivity add = open(shadowOf(scanned).getNextStartedActivity());
        // The add screen lists the held device once the host has reported it; tapping the row's
        // name area opens the name editor dialog.
        CloudSession.await(() -> add.listView.getAdapter().getItemCount() == 1);
        Screens.tap(ApplianceFixtures.row(add.listView, 0).findViewById(R.id.name_ll));
        add.nameEditorDialog.getNameEt().setText("Hall lamp");
        Screens.tap(add.nameEditorDialog.getSureTv());
        // The rename is checked in three places in turn: the device held by the host, the add
        // screen's row and the home's device list.
        CloudSession.await(() -> "Hall lamp".equals(found.getDeviceName()));
        CloudSession.await(() -> com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(ApplianceFixtures.row(add.listView, 0), "Hall lamp"));
        CloudSession.await(() -> scanned.indexFragment.devices.stream().anyMatch(row -> row.deviceInfo != null && "Hall lamp".equals(row.deviceInfo.getName())));
    }

    @Test
    public void aFamilyCodeScannedFromTheHomeAppliesToJoinThatFamily() {
        // A second user with a home of their own supplies the family code that gets scanned.
        cloud.StandInCloud.User other = session.cloud.seedHome(session.cloud.addUser("13800000002", "secret").mobile);
        MainActivity scanned = scanFromTheHome(com.valrerix.smarthome.ui.family.FamilyScreensTest.familyCode(other));

        // The join succeeds when the current user appears among that family's applicants and the
        // scanned home has finished.
        CloudSession.await(() -> session.cloud.getState().family(other.familyId).applicants.contains(session.user.uid) && scanned.isFinishing());
    }

    @Test
    public void anUnknownTextScannedFromTheHomeOpensTheInvalidCodeScreen() {
        MainActivity scanned = scanFromTheHome("hello");

        // Text that matches no known code opens the invalid-code screen, which shows the raw text.
        com.valrerix.smarthome.ui.scan.InvalidQrCodeContentActivity invalid = open(shadowOf(scanned).getNextStartedActivity());
        assertEquals("hello", invalid.qrcodeTv.getText().toString());
    }

    @Test
    public void leftMenuOpensByDragShowsTheAccountAndItsItemsAct() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        MainLeftMenuFragment menu = (MainLeftMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.left_menu_frame);

        // Before the drag, the menu lies behind the content and is not shown.
        assertFalse(menu.getView().isShown());
        drag(main.slidingMenu, 5, main.slidingMenu.getWidth() * 0.8f);
        assertTrue(main.slidingMenu.isMenuShowing());
        assertTrue(menu.getView().isShown());
        // The phone and room count arrive from the cloud asynchronously, and the phone number is
        // shown masked.
        CloudSession.await(() -> menu.phoneTv.getText().length() > 0 && "2".contentEquals(menu.roomNumTv.getText()));
        assertEquals("138****0001", menu.phoneTv.getText().toString());

        // The first menu row opens the family manager.
        Screens.tap(ApplianceFixtures.row(menu.menuRecyclerView, 0));
        assertEquals(FamilyManagerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back with the menu open closes the menu instead of finishing the home.
        main.onBackPressed();
        assertFalse(main.slidingMenu.isMenuShowing());
        assertFalse(menu.getView().isShown());
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeOpensOnItsListAndTheMemberItemOpensTheMemberScreen() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        CloudSession.await(() -> main.indexFragment.devices.size() == 5); // three switches, two converters
        assertEquals("Home", ((TextView) main.findViewById(R.id.family_name_tv)).getText().toString());
        android.content.Intent asked = shadowOf(main).getNextStartedActivity(); // the system's location request at most, no member screen
        assertTrue(asked == null || android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction()));

        MainLeftMenuFragment menu = (MainLeftMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.left_menu_frame);
        RecyclerView items = menu.menuRecyclerView;
        int position = 0;
        // The row is found by its label resource, not by a fixed index, so the test does not
        // depend on the menu's order.
        while (menu.menuAdapter.getItem(position).second != R.string.hy_family_member) {
            position++;
        }
        drag(main.slidingMenu, 5, main.slidingMenu.getWidth() * 0.8f); // the left menu opened
        items.scrollToPosition(position);
        Screens.tap(ApplianceFixtures.row(items, position));
        // The item's refresh runs 275 ms later (the main looper's clock moves only when told).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // Peeking leaves the intent in place so the following getNextStartedActivity can take it.
        CloudSession.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        android.content.Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FamilyMemberActivity.class.getName(), intent.getComponent().getClassName());
        // The member screen is built by hand from the intent so the controller keeps its concrete
        // type.
        ActivityController<FamilyMemberActivity> opened = Robolectric.buildActivity(FamilyMemberActivity.class, intent).setup();
        others.add(opened);
        FamilyMemberActivity members = opened.get();
        CloudSession.await(() -> members.members.size() == 1);
        assertEquals("Home", members.familyInfo.familyInfo.getFamilyNote());
    }

    @Test
    public void anAlarmReleasedFromItsDialogOnTheSecurityRecordsIsReleasedByTheCloud() {
        cloud.CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        int light = family.switches.get(0).deviceId; // the ceiling light, named in each alarm's type as the cloud sends it
        // Two alarms on the same light, told apart only by durations 7 and 8.
        for (int id = 7; id <= 8; id++) {
            family.alarms.add(new com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo().setAlarmType(light).setDeviceId("device")
                    .setLevel(2).setCategory(1).setDescription("Ceiling light").setDuration(id));
        }
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        MainLeftMenuFragment menu = (MainLeftMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.left_menu_frame);
        int position = 0;
        while (menu.menuAdapter.getItem(position).second != R.string.hy_security_record) {
            position++;
        }
        drag(main.slidingMenu, 5, main.slidingMenu.getWidth() * 0.8f); // the left menu opened
        menu.menuRecyclerView.scrollToPosition(position);
        Screens.tap(ApplianceFixtures.row(menu.menuRecyclerView, position));
        // The home is paused, as the system would do before the records screen comes to the front.
        screen.pause();
        com.valrerix.smarthome.ui.person.SecurityAlarmActivity records = open(shadowOf(main).getNextStartedActivity());
        // Each poll moves the clock on 600 ms, so the pass that shows the alarm dialog gets a
        // chance to run.
        CloudSession.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the update pass after the list's alarm
            return records.mAlarmDialog != null && records.mAlarmDialog.isShowing();
        });
        CloudSession.awaitToast("解除报警成功", () -> Screens.tap(records.mAlarmDialog.getOkTv())); // the cloud's 0, not 设备不存在
    }

    @Test
    public void familyListSwitchesToTheChosenFamily() {
        // A second family named Cottage is created first, and the manager screen confirms the
        // cloud lists two families before the home is built.
        FamilyCreateActivity form = open(FamilyCreateActivity.class);
        ((TextView) form.findViewById(R.id.name_tv)).setText("Cottage");
        Screens.tap(form.findViewById(R.id.finish_btn));
        CloudSession.await(form::isFinishing);
        FamilyManagerActivity families = open(FamilyManagerActivity.class);
        CloudSession.await(() -> families.familyList.size() == 2);

        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        Screens.tap(main.findViewById(R.id.family_name_ll));
        // Tapping the family name adds the switch list as a tagged fragment, which is looked up
        // once it exists.
        CloudSession.await(() -> main.getSupportFragmentManager().findFragmentByTag("family_change_list_fragment") != null);
        FamilyChangeListFragment list = (FamilyChangeListFragment) main.getSupportFragmentManager()
                .findFragmentByTag("family_change_list_fragment");
        CloudSession.await(() -> list.familyList.size() == 2);
        assertEquals("Home", list.familyList.get(0).familyInfo.getFamilyNote());
        // Index 0 is the original Home, so Cottage is the row at index 1.
        int cottage = list.familyList.get(1).familyInfo.familyCode;

        // Pending main-looper work runs first, so the list's rows are laid out before the tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screens.tap(ApplianceFixtures.row(list.listView, 1).findViewById(R.id.name_tv)); // the row, where its name shows
        // The switch is complete once both the saved preference and the session's user carry
        // Cottage's family code.
        CloudSession.await(() -> UserPrefs.getInstance().getFamilyId() == cottage);
        assertEquals(cottage, session.user.familyId);
    }
}
