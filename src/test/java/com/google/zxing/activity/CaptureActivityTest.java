/*
 * Drives CaptureActivity through three paths: a decode result posted to its handler, a result
 * returned by a screen it opened, and a login-elsewhere event recorded in GlobalEventManager
 * before the scanner starts. Each test sets up or posts its input, runs the main looper so handler
 * and delayed work run, then checks how the activity finished and what it passed on.
 */
package com.google.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.valrerix.smarthome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.core.notify.GlobalEventManager;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.ui.person.VerCodeLoginActivity;

import java.time.Duration;

/**
 * The scanner, an authorised screen (AuthBaseActivity): opened for a result, a decoded code goes
 * back to the screen that asked, under "data"; a screen opened from a scan says whether scanning
 * goes on; when the account logs in elsewhere the session ends and the login screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void aDecodedCodeIsReturnedToTheScreenThatAsked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        // Opened for a result, the scanner returns the code to its caller instead of acting on it.
        intent.putExtra(CaptureActivity.FOR_RESULT_KEY, true);
        intent.putExtra(CaptureActivity.IS_BAR_CODE_SCAN_MODE, true);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        CaptureActivity activity = controller.get();
        assertTrue(activity.isBarCodeScanMode());

        // The decoded text travels as the message's obj, with the decode-succeeded id as its what.
        Message message = Message.obtain(activity.getHandler(), R.id.hy_decode_succeeded, "6901234567892");
        message.sendToTarget();
        // The message is handled only once the main looper runs.
        ShadowLooper.idleMainLooper();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("6901234567892", shadow.getResultIntent().getStringExtra("data"));
    }

    @Test
    public void aScreenOpenedFromAScanEndsOrResumesScanning() {
        Activity answering = Robolectric.buildActivity(Activity.class).setup().get();
        // Puts a result intent on the answering screen; with false the scanner is expected to
        // finish instead of scanning on.
        CaptureActivity.setResult(answering, false);
        Intent answer = Shadows.shadowOf(answering).getResultIntent();

        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // Request code 1 with RESULT_OK and that intent, as if the answering screen had closed.
        scanner.onActivityResult(1, Activity.RESULT_OK, answer);
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void anAccountLoggedInElsewhereEndsTheSessionOnResume() {
        // Recorded before the scanner is created, so the check it makes on resume finds the event.
        GlobalEventManager.getInstance().reset(ProtocolCodes.CODE_1);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // 700 ms of looper time lets the delayed handling run.
        ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS);

        Intent next = Shadows.shadowOf(scanner).getNextStartedActivity();
        assertEquals(VerCodeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scanner.isFinishing());
        // The ended session is recorded in UserPrefs as needing a new login.
        assertTrue(UserPrefs.getInstance().isNeedLogin());
    }
}
