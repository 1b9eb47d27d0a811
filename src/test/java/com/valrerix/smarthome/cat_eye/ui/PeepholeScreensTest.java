package com.valrerix.smarthome.cat_eye.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.cat_eye.FenmeNoTestActivity;
import com.valrerix.smarthome.cat_eye.model.dto.CloudMsgDto;
import com.valrerix.smarthome.cat_eye.ui.wifi.FenmeNoWiFiConfigGuideActivity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.quarovia.nativelibs.ShadowNative;

/**
 * The peephole viewer's screens, reached as the app reaches them. No peephole answers here (its
 * native library is ShadowNative: connecting fails) and its message cloud is not on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.application", shadows = ShadowNative.class)
public class PeepholeScreensTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void noMedia() {
        ShadowNative.reset();
        // the screens' shutter/record sounds: the host plays no media
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private static ApplianceInfoEntity peephole() {
        ApplianceInfoEntity peephole = new ApplianceInfoEntity();
        peephole.id = 5;
        peephole.name = "Front door";
        peephole.serial = "PH-0001";
        return peephole;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        opened.add(screen);
        return screen.setup().get();
    }

    private <T extends Activity> T open(Class<T> type, java.util.function.Consumer<Activity> start) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return open(type, shadowOf(host).getNextStartedActivity());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private FenmeNoSettingActivity openSettingsFromPlay() {
        FenmeNoPlayActivity play = open(FenmeNoPlayActivity.class, host -> FenmeNoPlayActivity.launch(host, peephole()));
        play.findViewById(R.id.more_btn).performClick();
        return open(FenmeNoSettingActivity.class, shadowOf(play).getNextStartedActivity());
    }

    @Test
    public void playScreenShowsThePeepholeAndOpensItsSettings() {
        FenmeNoPlayActivity play = open(FenmeNoPlayActivity.class, host -> FenmeNoPlayActivity.launch(host, peephole()));
        assertEquals("Front door", text(play, R.id.title_tv));
        play.findViewById(R.id.more_btn).performClick();
        Intent settings = shadowOf(play).getNextStartedActivity();
        assertEquals(FenmeNoSettingActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void settingsRowsOpenRecordsMessagesAndWifiSetup() {
        FenmeNoSettingActivity settings = openSettingsFromPlay();
        settings.findViewById(R.id.record_play_ll).performClick();
        assertEquals(FenmeNoVideoRecordListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.cloud_msg_ll).performClick();
        assertEquals(FenmeNoCloudMsgListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.config_wifi_ll).performClick();
        assertEquals(FenmeNoWiFiConfigGuideActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordListWithoutThePeepholeShowsTheAbnormalState() {
        FenmeNoSettingActivity settings = openSettingsFromPlay();
        settings.findViewById(R.id.record_play_ll).performClick();
        FenmeNoVideoRecordListActivity records = open(FenmeNoVideoRecordListActivity.class, shadowOf(settings).getNextStartedActivity());
        waitFor(() -> records.findViewById(R.id.abnormal_root_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cloudMessageListWithoutItsCloudShowsTheAbnormalState() {
        FenmeNoSettingActivity settings = openSettingsFromPlay();
        settings.findViewById(R.id.cloud_msg_ll).performClick();
        FenmeNoCloudMsgListActivity messages = open(FenmeNoCloudMsgListActivity.class, shadowOf(settings).getNextStartedActivity());
        waitFor(() -> messages.findViewById(R.id.abnormal_root_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void testScreenReportsAFailedConnection() {
        FenmeNoTestActivity test = open(FenmeNoTestActivity.class, host -> host.startActivity(new Intent(host, FenmeNoTestActivity.class)));
        test.presenter.connect("PH-0001");
        waitFor(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cloudMessagePictureOpensAtTheChosenMessageAndOffersARetryWhenItCannotLoad() {
        Robolectric.setupContentProvider(PicassoProvider.class); // declared by the picasso library's manifest
        ArrayList<CloudMsgDto> messages = new ArrayList<>();
        messages.add(new CloudMsgDto("57", "http://127.0.0.1:9/ir.jpg", 1000L));
        messages.add(new CloudMsgDto("50", "http://127.0.0.1:9/ring.jpg", 2000L));
        FenmeNoCloudMsgImageViewActivity pictures = open(FenmeNoCloudMsgImageViewActivity.class,
                host -> FenmeNoCloudMsgImageViewActivity.start2(host, peephole(), messages, 1));
        ViewPager pager = pictures.findViewById(R.id.hack_view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("门铃", text(pictures, R.id.alarm_type_tv));
        PhotoViewFragment shown = (PhotoViewFragment) pictures.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":1");
        waitFor(() -> shown.refreshLayout.getVisibility() == View.VISIBLE);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        com.valrerix.smarthome.testing.CloudSession.await(done);
    }
}
