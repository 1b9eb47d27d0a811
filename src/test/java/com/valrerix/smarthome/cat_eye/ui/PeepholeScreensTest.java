/*
 * Drives the peephole screens through Robolectric while CloudSession keeps a logged-in user on its
 * cloud. familyPeephole puts an appliance of type 34 into the user's family and resyncs.
 * openPlayFromSearch finds it through DeviceSearchActivity and opens FenmeNoPlayActivity, and
 * openSettingsFromPlay goes on to FenmeNoSettingActivity; most tests start from one of these.
 * Every screen built by open is recorded and torn down after the test. waitFor polls for answers
 * that arrive on other threads.
 */
package com.valrerix.smarthome.cat_eye.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.cat_eye.model.dto.CloudMsgDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.device.DeviceSearchActivity;
import com.valrerix.smarthome.ui.scenes.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.prefs.UserPrefs;
import cn.quarovia.nativelibs.ShadowNative;

/**
 * The peephole viewer's screens, reached as the app reaches them, logged in to the stand-in cloud
 * (which keeps the peephole's cloud messages). No peephole answers here (its native library is
 * ShadowNative: connecting fails).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.application", shadows = ShadowNative.class)
public class PeepholeScreensTest {
    /**
     * Controllers of the screens this test opened, so closeScreens can take each one through
     * pause, stop and destroy after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Rule
    public final CloudSession session = new CloudSession();

    @Before
    public void noMedia() {
        ShadowNative.reset();
        // the screens' shutter/record sounds: the host plays no media
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            // Screens are closed in the order they were opened.
            screen.pause().stop().destroy();
        }
    }

    /** A peephole that another phone added to the family: the stand-in keeps it, the family's data sync stores it. */
    private void familyPeephole() {
        AddApplianceRequest request = new AddApplianceRequest(); // as the peephole add screen sends it, kept under an id of its own
        request.setType(34);
        request.setName("Front door");
        request.setSerialNumber("PH-0001");
        // Stored under id 901 in the family whose id the saved login holds, so the appliance
        // belongs to the current user's family.
        session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).appliances.put(901, request);
        CloudSession.resync();
    }

    /** A search for the peephole's name lists the row the sync stored; the row opens the peephole's play screen. */
    private FenmeNoPlayActivity openPlayFromSearch() {
        familyPeephole();
        // DeviceSearchActivity.start needs an Activity, so open builds a blank host and reads the
        // intent it started.
        DeviceSearchActivity search = open(DeviceSearchActivity.class, host -> DeviceSearchActivity.start(host, DeviceSearchActivity.VIEW_TYPE_DEVICE));
        // The keyword is typed by setting the text. The results are awaited rather than read at
        // once because the list fills later.
        search.keywordEt.setText("Front");
        RecyclerView rows = search.listView;
        waitFor(() -> rows.getAdapter().getItemCount() == 2); // the section's header and the peephole's row
        // Scrolling to position 1 makes the RecyclerView bind that row, after which its view
        // holder can be found.
        rows.scrollToPosition(1);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        TextView name = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name_tv);
        assertEquals("Front door", name.getText().toString());
        Screens.tap(name); // the row, where its name lies
        // The intent started by the tap is read from the search screen's shadow, and open checks
        // that it names the play screen.
        return open(FenmeNoPlayActivity.class, shadowOf(search).getNextStartedActivity());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early, showing both class names, when a tap started a different screen than
        // expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        opened.add(screen);
        return screen.setup().get();
    }

    private <T extends Activity> T open(Class<T> type, java.util.function.Consumer<Activity> start) {
        // A plain Activity is the host whose startActivity the given starter calls.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return open(type, shadowOf(host).getNextStartedActivity());
    }

    private static String text(Activity screen, int id) {
        // An id missing from the screen's layout fails here with a NullPointerException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private FenmeNoSettingActivity openSettingsFromPlay() {
        FenmeNoPlayActivity play = openPlayFromSearch();
        // The play screen's more button starts the settings screen.
        Screens.tap(play.findViewById(R.id.more_btn));
        return open(FenmeNoSettingActivity.class, shadowOf(play).getNextStartedActivity());
    }

    @Test
    public void aSearchFindsTheFamilysPeepholeWhoseRowOpensItsPlayScreenAndItsSettings() {
        FenmeNoPlayActivity play = openPlayFromSearch();
        assertEquals("Front door", text(play, R.id.title_tv));
        Screens.tap(play.findViewById(R.id.more_btn));
        Intent settings = shadowOf(play).getNextStartedActivity();
        assertEquals(FenmeNoSettingActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void aRingFromThePeepholeOnScreenIsNotifiedWithItsOwnText() {
        FenmeNoPlayActivity play = openPlayFromSearch();
        // The payload names the play screen's own appliance id. It is Base64-encoded into
        // pri_msg_data, and NO_WRAP keeps it on one line inside the JSON string.
        String data = "{\"category\":\"appliance\",\"alarm_type\":24,\"device_id\":" + play.applianceInfo.id + "}";
        cn.jpush.android.api.CustomMessage ring = new cn.jpush.android.api.CustomMessage();
        ring.message = "Someone is at the front door";
        ring.extra = "{\"pri_msg_type\":\"video_doorbell_event\",\"pri_msg_data\":\""
                + android.util.Base64.encodeToString(data.getBytes(), android.util.Base64.NO_WRAP) + "\"}";
        // The receiver is called directly with the play screen as context, in the way the push
        // library delivers a custom message.
        new com.valrerix.smarthome.xpush.receiver.JPushMessageReceiver().onMessage(play, ring);
        List<String> texts = new ArrayList<>();
        for (android.app.Notification shown : shadowOf((android.app.NotificationManager) play.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            texts.add(String.valueOf(shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
        }
        // Exactly one notification is expected, and it carries the message text.
        assertEquals(java.util.Collections.singletonList("Someone is at the front door"), texts);
    }

    @Test
    public void recordListWithoutThePeepholeShowsTheAbnormalState() {
        FenmeNoSettingActivity settings = openSettingsFromPlay();
        // With connections failing, the record list ends in its abnormal state, whose root view
        // waitFor waits to see visible.
        Screens.tap(settings.findViewById(R.id.record_play_ll));
        FenmeNoVideoRecordListActivity records = open(FenmeNoVideoRecordListActivity.class, shadowOf(settings).getNextStartedActivity());
        waitFor(() -> records.findViewById(R.id.abnormal_root_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cloudMessagesListThePeepholesRingsAndShowAndSaveTheirPictures() {
        // The cloud is given one event for PH-0001 before the screens open, so the message list
        // has something to load.
        session.cloud.peepholeEvent("PH-0001", "50"); // the doorbell rang
        Robolectric.setupContentProvider(PicassoProvider.class); // declared by the picasso library's manifest
        FenmeNoSettingActivity settings = openSettingsFromPlay();
        Screens.tap(settings.findViewById(R.id.cloud_msg_ll));
        FenmeNoCloudMsgListActivity messages = open(FenmeNoCloudMsgListActivity.class, shadowOf(settings).getNextStartedActivity());
        RecyclerView list = messages.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getItemCount() == 1 || text(messages, R.id.tip_tv).length() > 0); // the layout shows its tip area from the start: wait for the load's answer (a list, or a state's tip)
        // Once the wait ends, a count of one tells a loaded list apart from a tip-only state.
        assertEquals(1, list.getAdapter().getItemCount());

        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        Screens.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.alarm_data_tv)); // the row, where its date lies
        FenmeNoCloudMsgImageViewActivity pictures = open(FenmeNoCloudMsgImageViewActivity.class, shadowOf(messages).getNextStartedActivity());
        ViewPager pager = pictures.findViewById(R.id.hack_view_pager);
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so
        // position 0 is the picture of the tapped message.
        PhotoViewFragment shown = (PhotoViewFragment) pictures.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":0");
        // Waits until either the photo or the retry layout shows, then requires the photo, meaning
        // the picture loaded.
        waitFor(() -> shown.photoView.getVisibility() == View.VISIBLE || shown.refreshLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, shown.photoView.getVisibility());

        // The storage permission and a mounted external storage are set, so the save is not
        // stopped by either.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The long press opens a dialog, and viewWithText finds the save option in the latest
        // dialog by its exact text.
        shown.photoView.performLongClick();
        Screens.tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存图片到相册"));
        // The save is confirmed by the app's own toast, read from BaseActivity's mToast msg_tv,
        // whose text starts with the given prefix.
        waitFor(() -> pictures.mToast != null && String.valueOf(((TextView) pictures.mToast.getView().findViewById(R.id.msg_tv)).getText()).startsWith("图片已经保存至DCIM"));
    }

    @Test
    public void deletingThePeepholeInItsSettingsDropsItInTheCloudAndClosesItsScreens() {
        FenmeNoPlayActivity play = openPlayFromSearch();
        Screens.tap(play.findViewById(R.id.more_btn));
        FenmeNoSettingActivity settings = open(FenmeNoSettingActivity.class, shadowOf(play).getNextStartedActivity());

        // The settings screen's more button opens a confirmation dialog, and ok_tv confirms the
        // deletion.
        Screens.tap(settings.findViewById(R.id.more_btn));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        // Both the settings and the play screen must finish, and the appliance's id must then be
        // gone from the family on the cloud.
        waitFor(() -> settings.isFinishing() && play.isFinishing());
        assertFalse(session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).appliances.containsKey(play.applianceInfo.id));
    }

    private static View viewWithText(View root, String text) {
        // Depth-first search that returns the first TextView whose whole text equals text, or null
        // when none does.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void testScreenReportsAFailedConnection() {
        // The test screen is started through an explicit intent from the host.
        com.valrerix.smarthome.cat_eye.FenmeNoTestActivity test = open(com.valrerix.smarthome.cat_eye.FenmeNoTestActivity.class,
                host -> host.startActivity(new Intent(host, com.valrerix.smarthome.cat_eye.FenmeNoTestActivity.class)));
        // connect is called on the presenter directly. Under ShadowNative the connection fails,
        // and the screen reports it with a system toast that waitFor reads.
        test.presenter.connect("PH-0001");
        waitFor(() -> "失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cloudMessagePictureOpensAtTheChosenMessageAndOffersARetryWhenItCannotLoad() {
        Robolectric.setupContentProvider(PicassoProvider.class); // declared by the picasso library's manifest
        familyPeephole();
        ApplianceInfoEntity peephole = com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().loadAll().get(0);
        ArrayList<CloudMsgDto> messages = new ArrayList<>();
        // Two messages with times 1000 and 2000. start2 opens at index 1, so the pager begins on
        // the second message and the label shows that message's alarm type.
        messages.add(new CloudMsgDto("57", "PH-0001/5720200101/101500_0.jpg", 1000L));
        messages.add(new CloudMsgDto("50", "PH-0001/20200101/101600_1.jpg", 2000L));
        FenmeNoCloudMsgImageViewActivity pictures = open(FenmeNoCloudMsgImageViewActivity.class,
                host -> FenmeNoCloudMsgImageViewActivity.start2(host, peephole, messages, 1));
        ViewPager pager = pictures.findViewById(R.id.hack_view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("门铃", text(pictures, R.id.alarm_type_tv));
        PhotoViewFragment shown = (PhotoViewFragment) pictures.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":1");
        // Waits for the fragment at position 1 to show its refresh layout, which offers the retry
        // when the picture does not load.
        waitFor(() -> shown.refreshLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Polls through CloudSession.await until done holds.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        com.valrerix.smarthome.testing.CloudSession.await(done);
    }
}
