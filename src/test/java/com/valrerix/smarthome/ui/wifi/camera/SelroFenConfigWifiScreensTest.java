/*
 * Drives the camera Wi-Fi activity for a camera whose qrCode is C12345678 and which the cloud does
 * not report online. This makes the screen go from the account step through the AP step to
 * connecting, and to the fail step. The CloudSession rule logs in before each test. phoneOnWifi
 * joins the Wi-Fi, fills the shared camera and calls EZOpenSDK.finiLib, so every test opens the
 * screen with the SDK not yet set up. open(camera) is static and is also used by
 * SelroFenOnlineCameraTest. One test goes through the reset screen, which hands off to this
 * activity with VIEW_TYPE_EXISTING_DEVICE.
 */
package com.valrerix.smarthome.ui.wifi.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.dto.EZQrCodeInfo;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.scenes.Screens;
import com.valrerix.smarthome.ui.wifi.WifiHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Camera Wi-Fi configuration. The camera is a host: the camera SDK stand-in only answers whether
 * the cloud knows it online; this one it does not, so the screen walks its AP steps.
 */
@RunWith(RobolectricTestRunner.class)
public class SelroFenConfigWifiScreensTest {

    /**
     * closeAll runs after every test, so each test must open its own screens.
     */
    @After
    public void close() {
        WifiHost.closeAll();
    }

    @Rule
    public CloudSession session = new CloudSession(); // the login fetches the camera cloud's token, which the screen sets the SDK up with

    /**
     * Refilled in phoneOnWifi before every test with qrCode C12345678 and deviceName ABCDEF.
     */
    EZQrCodeInfo camera = new EZQrCodeInfo();

    @Before
    public void phoneOnWifi() {
        WifiHost.joinWifi();
        camera.qrCode = "C12345678";
        camera.deviceName = "ABCDEF";
        com.videogo.openapi.EZOpenSDK.finiLib(); // as the app starts: no camera screen has set the camera SDK up (an earlier test's did)
    }

    /**
     * Opens the new-device flow for the given QR info and idles the main looper, so the first
     * step's fragment has a view before the caller queries it.
     */
    static SelroFenConfigWifiActivity open(EZQrCodeInfo camera) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelroFenConfigWifiActivity.class)
                .putExtra(SelroFenConfigWifiActivity.QR_CODE_INFO_KEY, camera)
                .putExtra(SelroFenConfigWifiActivity.VIEW_TYPE_KEY, SelroFenConfigWifiActivity.VIEW_TYPE_NEW_DEVICE);
        SelroFenConfigWifiActivity activity =
                WifiHost.open(SelroFenConfigWifiActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void resetScreenGoesOnToTheWifiFormOfTheExistingCameraAndCloses() {
        // A plain activity acts as the launcher, so the intent built by start() can be captured
        // from its shadow and opened as a real reset screen.
        android.app.Activity host = WifiHost.open(android.app.Activity.class, new Intent());
        SelroFenResetWifiAccountActivity.start(host, camera, SelroFenResetWifiAccountActivity.VIEW_TYPE_SECOND);
        SelroFenResetWifiAccountActivity reset = WifiHost.open(SelroFenResetWifiAccountActivity.class, shadowOf(host).getNextStartedActivity());

        // Tapping restart must both finish the reset screen and start the config activity with
        // VIEW_TYPE_EXISTING_DEVICE.
        Screens.tap(reset.findViewById(R.id.restart_suc_btn_rl));

        org.junit.Assert.assertTrue(reset.isFinishing());
        Intent next = shadowOf(reset).getNextStartedActivity();
        assertEquals(SelroFenConfigWifiActivity.VIEW_TYPE_EXISTING_DEVICE, next.getIntExtra(SelroFenConfigWifiActivity.VIEW_TYPE_KEY, 0));
        // The captured intent is opened to check that the existing-device form also fills in the
        // joined SSID.
        SelroFenConfigWifiActivity form = WifiHost.open(SelroFenConfigWifiActivity.class, next);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WifiHost.SSID, ((TextView) form.accountFragment.getView().findViewById(R.id.ssid_et)).getText().toString());
    }

    @Test
    public void accountStepLeadsAnApCameraToTheApStep() {
        SelroFenConfigWifiActivity activity = open(camera);
        assertEquals("配置WiFi", activity.titleTextView.getText().toString());
        assertEquals(WifiHost.SSID, ((TextView) activity.accountFragment.getView().findViewById(R.id.ssid_et)).getText().toString());

        // Submitting the account step, with no password typed, takes this not-online camera to
        // STEP_AP_CONFIG.
        Screens.tap(activity.accountFragment.getView().findViewById(R.id.submit_btn_rl));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SelroFenConfigWifiActivity.STEP_AP_CONFIG, activity.currentFragment);
        // The hotspot name shown on the AP step ends with the camera's qrCode, C12345678.
        assertEquals("OBLATIX_C12345678", ((TextView) activity.findViewById(R.id.device_ssid_tv)).getText().toString());
    }

    @Test
    public void apStepSubmitStartsConnecting() {
        SelroFenConfigWifiActivity activity = open(camera);
        // hideKeyboard is called and the looper idled before the AP fragment's submit button is
        // tapped.
        activity.hideKeyboard();
        shadowOf(Looper.getMainLooper()).idle();

        Screens.tap(activity.apFragment.getView().findViewById(R.id.submit_btn_rl));
        shadowOf(Looper.getMainLooper()).idle();

        // The AP submit moves the screen to STEP_CONNECTING and changes the title to the
        // in-progress text.
        assertEquals(SelroFenConfigWifiActivity.STEP_CONNECTING, activity.currentFragment);
        assertEquals("正在配置WiFi", activity.titleTextView.getText().toString());
    }

    @Test
    public void connectingStepCountsDown() {
        SelroFenConfigWifiActivity activity = open(camera);
        // After hideLoading, the connecting fragment's wait text must reach the two-digit
        // minutes:seconds form, such as 01:30. The test waits for it, since the timer fills it
        // later.
        activity.hideLoading();
        shadowOf(Looper.getMainLooper()).idle();
        TextView wait = activity.connectingFragment.getView().findViewById(R.id.wait_time_tv);

        CloudSession.await(() -> wait.getText().toString().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void failStepRestartReturnsToTheAccount() {
        SelroFenConfigWifiActivity activity = open(camera);
        // onPairStop is called directly to reach the fail step. Restart on that fragment must
        // bring currentFragment back to STEP_ACCOUNT.
        activity.onPairStop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("配置WiFi失败", activity.titleTextView.getText().toString());

        Screens.tap(activity.connectFailFragment.getView().findViewById(R.id.restart_suc_btn_rl));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SelroFenConfigWifiActivity.STEP_ACCOUNT, activity.currentFragment);
    }
}
