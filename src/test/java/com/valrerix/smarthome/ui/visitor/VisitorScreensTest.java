package com.valrerix.smarthome.ui.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.testing.CloudSession;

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

    @Rule
    public CloudSession session = new CloudSession();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    <T extends Activity> T open(Intent intent, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void visitorManagerShowsMembersFirstAndInvitesThroughTheDeviceList() {
        VisitorManagerActivity screen = open(null, VisitorManagerActivity.class);
        assertTrue(screen.memberFragment.isVisible());
        assertTrue(screen.urlFragment.isHidden());
        screen.findViewById(R.id.url_tv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.urlFragment.isVisible());
        screen.findViewById(R.id.more_btn).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareSelectDeviceListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ShareSelectDeviceListActivity.VIEW_MODE_1, next.getIntExtra(ShareSelectDeviceListActivity.VIEW_TYPE_KEY, -1));
    }

    @Test
    public void shareDeviceListRefusesToSaveWithNothingChosen() {
        Intent intent = new Intent().putExtra(ShareSelectDeviceListActivity.VIEW_TYPE_KEY, ShareSelectDeviceListActivity.VIEW_MODE_1);
        ShareSelectDeviceListActivity screen = open(intent, ShareSelectDeviceListActivity.class);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the screen's double-click guard
        screen.findViewById(R.id.more_btn).performClick();
        assertEquals("请先选择设备", ((TextView) screen.mToast.getView().findViewById(R.id.msg_tv)).getText().toString());
    }

    @Test
    public void linkCreateStartsWithTheDeviceNameInTheTitle() {
        Intent intent = new Intent().putParcelableArrayListExtra(FamilyShareLinkCreateActivity.EXTRA_DEVICE, new ArrayList<>())
                .putExtra(FamilyShareLinkCreateActivity.EXTRA_DEVICE_NAME, "Lamp");
        FamilyShareLinkCreateActivity screen = open(intent, FamilyShareLinkCreateActivity.class);
        assertTrue(text(screen, R.id.link_title_et).startsWith("Lamp\u5206\u4eab\u94fe\u63a5"));
    }
}
