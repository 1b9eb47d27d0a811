/*
 * Runs the Tmall robot list dialog against a StandInCloud that is started for each test and
 * stopped afterwards. The cloud's HTTP URL is written into the app's shared preferences before the
 * dialog opens, so the list's request reaches it. The test polls the main looper until either tip
 * view gets text, failing after 15 seconds, and then checks the empty-list guidance.
 */
package com.valrerix.smarthome.ui.appliance.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valrerix.smarthome.app.AppSettings;
import com.valrerix.smarthome.model.http.response.GetRobotsResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.StandInCloud;

/** The voice-assistant robot list asks the cloud for the robots of its type and shows what comes back. */
@RunWith(RobolectricTestRunner.class)
public class RobotListFragmentTest {

    /**
     * Selection is not tested here, so the listener the dialog needs does nothing.
     */
    public static class Host extends FragmentActivity implements TmallElvesXiaoWeiAddListFragment.SelectListener {
        @Override
        public void onRobotSelected(GetRobotsResult.RobotsBean robot, int deviceType) {
        }
    }

    private StandInCloud cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new StandInCloud().start(0, 0);
        // commit() writes the URL synchronously, so it is in place before any screen reads the
        // server address.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppSettings.KEY_SERVER_URL, cloud.getHttpUrl()).commit();
    }

    @After
    public void stopCloud() {
        // Stopping the cloud after each test lets the next test start its own.
        cloud.stop();
    }

    @Test
    public void anEmptyAnswerShowsTheTmallGuidance() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // 17 is the robot type whose guidance the test then expects.
        TmallElvesXiaoWeiAddListFragment list = TmallElvesXiaoWeiAddListFragment.newInstance(17, "");
        list.show(host.getSupportFragmentManager(), "robots");
        // Running the pending transactions creates the dialog's views, which the wait loop reads.
        host.getSupportFragmentManager().executePendingTransactions();

        long end = System.currentTimeMillis() + 15000;
        // The answer arrives on another thread, so the loop idles the main looper and sleeps 20 ms
        // until either tip has text.
        while (list.firstTipView.getText().length() == 0 && list.tipText.getText().length() == 0) {
            // The 15-second deadline turns a missing answer into a failure with a message instead
            // of an endless loop.
            assertTrue("no answer from the cloud", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the cloud holds no robots: type 17 gets its three-line guidance, not a load failure
        assertEquals(View.VISIBLE, list.multiLayout.getVisibility());
        assertEquals("当前设备列表为空,请检查", list.firstTipView.getText().toString());
        // No robots were kept from the empty answer.
        assertEquals(0, list.robots.size());
    }
}
