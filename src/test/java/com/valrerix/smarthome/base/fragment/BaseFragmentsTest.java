/*
 * Hosts a BaseFragment subclass and a BaseDialogFragment subclass, which only count
 * onPeriodicCheck calls, in OTAUpdateRecordActivity after saving a login. Each test registers
 * ProtocolCodes.CODE_83 and advances the main looper by BaseFragment.DEFAULT_DELAY_MS. The
 * fragment is expected to see one check and an empty registration set afterwards. The dialog is
 * expected to see one check while shown and no more once hidden.
 */
package com.valrerix.smarthome.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrerix.smarthome.model.http.response.UserInfoResult;
import com.valrerix.smarthome.ui.ota.OTAUpdateRecordActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;

/**
 * The base fragments, hosted in one of the app's screens: an update registered while the
 * fragment shows is handed to it once, after the check delay, and then forgotten.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentsTest {

    public static class CountingFragment extends BaseFragment {
        /**
         * Number of onPeriodicCheck calls, read and reset by the tests directly.
         */
        int checks;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A bare view is enough because the test needs the fragment attached, not a layout.
            return new View(inflater.getContext());
        }

        @Override
        public void onPeriodicCheck() {
            checks++;
        }
    }

    public static class CountingDialog extends BaseDialogFragment {
        int checks;

        @Override
        public void onPeriodicCheck() {
            checks++;
        }
    }

    /** One of the app's screens, as a logged-in user sees it. */
    private static OTAUpdateRecordActivity host() {
        UserInfoResult.UserBean user = new UserInfoResult.UserBean();
        user.mobile = "13800000001";
        // The login is saved and the need-login flag cleared before the screen is built, so it
        // opens as it would for a logged-in user.
        UserPrefs.getInstance().saveLogin(user, "secret123", "", "");
        UserPrefs.getInstance().setNeedLogin(false);
        return Robolectric.buildActivity(OTAUpdateRecordActivity.class).setup().get();
    }

    private static void waitCheckDelay() {
        // Advances the looper's clock by one check delay, running everything posted with that
        // delay or less.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseFragment.DEFAULT_DELAY_MS));
    }

    @Test
    public void fragmentGetsARegisteredUpdateOnceAfterTheCheckDelay() {
        OTAUpdateRecordActivity screen = host();
        CountingFragment fragment = new CountingFragment();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The first delay lets any checks posted while attaching run. The counter is then reset so
        // only the registered update is counted.
        waitCheckDelay();
        fragment.checks = 0;

        fragment.addRegistrationById(ProtocolCodes.CODE_83);
        waitCheckDelay();
        assertEquals(1, fragment.checks);
        assertTrue(fragment.isRegistrationsEmpty());

    }

    @Test
    public void dialogGetsARegisteredUpdateOnlyWhileItShows() {
        OTAUpdateRecordActivity screen = host();
        CountingDialog dialog = new CountingDialog();
        dialog.show(screen.getSupportFragmentManager(), "counting");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.addRegistrationById(ProtocolCodes.CODE_83);
        waitCheckDelay();
        assertEquals(1, dialog.checks);

        // The dialog fragment is hidden through a transaction, not dismissed, so it stays added.
        // The count staying at 1 shows that a hidden dialog skips the check.
        screen.getSupportFragmentManager().beginTransaction().hide(dialog).commitNow();
        dialog.addRegistrationById(ProtocolCodes.CODE_83);
        waitCheckDelay();
        assertEquals(1, dialog.checks);
    }
}
