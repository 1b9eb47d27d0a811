/*
 * Tests the login, register, password reset, WeChat bind, captcha, country and protocol screens
 * against a cloud server that each test starts and stops itself. Before any screen opens, the
 * server's HTTP URL is written to the app's preferences as the server URL, so the screens talk to
 * that server. Screens are built with Robolectric, and the screens they start are read back from
 * the application's or the activity's shadow. SMS codes are read back from the cloud with
 * lastSmsCode. The captcha step is completed by feeding a RESULT_OK result with the extra "data"
 * set to true, except in the test that drags the captcha's slider.
 */
package com.valrerix.smarthome.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.luozm.captcha.Captcha;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.app.AppSettings;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.model.http.response.WXPersonDataResult;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.home.MainActivity;
import com.valrerix.smarthome.ui.scenes.Screens;

import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.StandInCloud;

/** The login screens against the stand-in cloud, opened as the app opens them, with nobody logged in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private static final String PHONE = "13800000001";
    private StandInCloud cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new StandInCloud().start(0, 0);
        // commit writes synchronously, so the URL is stored before any screen reads the
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppSettings.KEY_SERVER_URL, cloud.getHttpUrl()).commit();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /**
     * Reads and removes the next intent from the application's record of started activities; it
     * returns null when none are left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String toast(BaseActivity<?> activity) {
        // Returns null instead of failing when no toast has been shown, so tests can poll it until
        // the error appears.
        return activity.mToast == null ? null : ((TextView) activity.mToast.getView().findViewById(R.id.msg_tv)).getText().toString();
    }

    /** The code screen as the phone screen starts it after the captcha; it texts a code at once. */
    private CodeLoginActivity codeScreen() {
        // Passes the phone and the "+86" area code the same way the phone screen does; the screen
        // then asks the cloud to text a code, which the wait below observes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeLoginActivity.class)
                .putExtra(CodeLoginActivity.EXTRA_PHONE_ENTITY, PHONE).putExtra(CodeLoginActivity.EXTRA_PHONE_AREA, "+86");
        CodeLoginActivity screen = Robolectric.buildActivity(CodeLoginActivity.class, intent).setup().get();
        CloudSession.await(() -> cloud.lastSmsCode(PHONE) != null);
        return screen;
    }

    @Test
    public void codeLoginWithTheTextedCodeOpensMain() {
        CodeLoginActivity screen = codeScreen();
        screen.codeInput.setText(cloud.lastSmsCode(PHONE));
        Screens.tap(screen.codeLoginLayout);
        CloudSession.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theCodeRequestCarriesItsSign() {
        codeScreen();
        // The sign sent with the code request must be 32 lowercase hexadecimal characters.
        assertTrue(cloud.lastSmsSign(PHONE).matches("[0-9a-f]{32}"));
    }

    @Test
    public void wrongCodeShowsTheAppsError() {
        CodeLoginActivity screen = codeScreen();
        // Picks a code that surely differs from the texted one: if the cloud sent "1111" it types
        // "2222", otherwise "1111".
        screen.codeInput.setText(cloud.lastSmsCode(PHONE).equals("1111") ? "2222" : "1111");
        Screens.tap(screen.codeLoginLayout);
        CloudSession.await(() -> toast(screen) != null);
        assertEquals("短信验证码错误", toast(screen));
        // No screen was started, so the wrong code kept the user on the code screen.
        assertEquals(null, nextStarted());
    }

    @Test
    public void captchaPassesWhenTheSliderIsDraggedToTheGap() {
        CaptchaCheckActivity screen = Robolectric.buildActivity(CaptchaCheckActivity.class).setup().get();
        Captcha captcha = screen.captcha;
        SeekBar bar = captcha.seekBar;
        float left = bar.getPaddingLeft();
        // captcha.target is a percentage of the track between the paddings. For example, a
        // 1000-pixel bar with 20 pixels of padding on each side and a target of 50 gives 20 + 960
        // × 0.5 = 500.
        float to = left + (bar.getWidth() - left - bar.getPaddingRight()) * captcha.target / 100f;
        long t = SystemClock.uptimeMillis();
        // Sends a down, move and up sequence 50 ms apart, starting at the track's left edge and
        // ending on the gap.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 1, 0));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("data", false));
    }

    @Test
    public void passwordLoginOpensMain() {
        cloud.addUser(PHONE, "Secret123");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the work the screen posted while it was created before the form is filled in.
        shadowOf(Looper.getMainLooper()).idle();
        // The agreement box must be ticked before the login button does anything.
        Screens.tap(screen.userProtocolAgreeCb);
        screen.phoneEdit.requestFocus();
        screen.phoneEdit.setText(PHONE);
        screen.pwdEdit.requestFocus();
        screen.pwdEdit.setText("Secret123");
        Screens.tap(screen.loginBtnLayout);
        CloudSession.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * The form that the password login screen's link opens (register_btn or forget_pwd_tv), after the phone, the
     * captcha, the code the cloud texted and a new password are typed.
     */
    private RegisterForgetPwdActivity withTextedCodeAndPassword(int link) {
        org.robolectric.android.controller.ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // link is R.id.register_btn or R.id.forget_pwd_tv, and the same form opens in register or
        // reset mode from the intent that link starts.
        Screens.tap(login.get().findViewById(link));
        Intent intent = shadowOf(login.get()).getNextStartedActivity();
        // Tears down the login screen once its intent has been taken, so only the form stays
        // alive.
        login.pause().stop().destroy();
        RegisterForgetPwdActivity screen = Robolectric.buildActivity(RegisterForgetPwdActivity.class, intent).setup().get();
        screen.phoneEdit.setText(PHONE);
        Screens.tap(screen.codeText);
        // Tapping codeText starts the captcha for a result; feeding RESULT_OK back makes the form
        // ask the cloud for the SMS code.
        Intent captcha = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(captcha, Activity.RESULT_OK, new Intent().putExtra("data", true));
        CloudSession.await(() -> cloud.lastSmsCode(PHONE) != null);
        screen.codeEdit.setText(cloud.lastSmsCode(PHONE));
        screen.passwordEdit.setText("New12345");
        return screen;
    }

    @Test
    public void registeringWithTheTextedCodeMakesTheAccountAndOpensMain() {
        RegisterForgetPwdActivity screen = withTextedCodeAndPassword(R.id.register_btn);
        // The label shows that the form opened in register mode.
        assertEquals(screen.getString(R.string.hy_register_user), screen.nameLabel.getText().toString());
        Screens.tap(screen.protocolCheckBox);
        Screens.tap(screen.registerLayout);
        CloudSession.await(screen::isFinishing);
        assertEquals("New12345", cloud.user(PHONE).password);
        Intent next = nextStarted();
        // Other screens may be started before the main screen, so intents are skipped until
        // MainActivity appears.
        while (!next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            next = nextStarted();
        }
    }

    @Test
    public void registeringWithAWrongCodeShowsTheAppsError() {
        RegisterForgetPwdActivity screen = withTextedCodeAndPassword(R.id.register_btn);
        screen.codeEdit.setText(cloud.lastSmsCode(PHONE).equals("1111") ? "2222" : "1111");
        Screens.tap(screen.protocolCheckBox);
        Screens.tap(screen.registerLayout);
        CloudSession.await(() -> toast(screen) != null);
        assertEquals("短信验证码错误", toast(screen));
    }

    @Test
    public void aNumberOfAnotherCountryPickedInTheListIsTextedACode() {
        org.robolectric.android.controller.ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        Screens.tap(login.get().findViewById(R.id.register_btn));
        Intent intent = shadowOf(login.get()).getNextStartedActivity();
        login.pause().stop().destroy();
        RegisterForgetPwdActivity screen = Robolectric.buildActivity(RegisterForgetPwdActivity.class, intent).setup().get();
        Screens.tap(screen.countryLayout);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Returns the picked country with its calling code "1", so the ten-digit number below is
        // texted under that code.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(RegisterForgetPwdActivity.countryNameKey, "美国").putExtra(RegisterForgetPwdActivity.countryNumberKey, "1"));
        screen.phoneEdit.setText("2025550123");
        Screens.tap(screen.codeText);
        Intent captcha = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CaptchaCheckActivity.class.getName(), captcha.getComponent().getClassName());
        shadowOf(screen).receiveResult(captcha, Activity.RESULT_OK, new Intent().putExtra("data", true));
        CloudSession.await(() -> cloud.lastSmsCode("2025550123") != null);
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        StandInCloud.User user = cloud.addUser(PHONE, "Old12345");
        RegisterForgetPwdActivity screen = withTextedCodeAndPassword(R.id.forget_pwd_tv);
        Screens.tap(screen.registerLayout);
        CloudSession.await(() -> "New12345".equals(user.password) && screen.isFinishing());
        Intent next = nextStarted();
        // Skips captcha intents until the screen that follows the reset, which must be the
        // password login screen.
        while (next.getComponent().getClassName().equals(CaptchaCheckActivity.class.getName())) {
            next = nextStarted();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void weChatAccountIsBoundToThePhoneWithTheTextedCode() {
        WXPersonDataResult weChat = new WXPersonDataResult();
        weChat.openid = "wx-openid-1";
        weChat.nickname = "Wei";
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the bind screen from a bare activity with the WeChat openid and nickname, and
        // opens it from that start's intent.
        WXLoginBindActivity.start(login, weChat);
        WXLoginBindActivity screen = Robolectric.buildActivity(WXLoginBindActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        screen.phoneNumEt.setText(PHONE);
        Screens.tap(screen.codeGetLl);
        Intent captcha = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CaptchaCheckActivity.class.getName(), captcha.getComponent().getClassName());
        shadowOf(screen).receiveResult(captcha, Activity.RESULT_OK, new Intent().putExtra("data", true));

        // After the captcha, the bind screen opens the code login screen, which texts the code and
        // completes the bind.
        CodeLoginActivity code = Robolectric.buildActivity(CodeLoginActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        CloudSession.await(() -> cloud.lastSmsCode(PHONE) != null);
        code.codeInput.setText(cloud.lastSmsCode(PHONE));
        Screens.tap(code.codeLoginLayout);
        CloudSession.await(code::isFinishing);
        Intent next = nextStarted();
        while (!next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            next = nextStarted();
        }
        StandInCloud.User user = cloud.user(PHONE);
        // The cloud account for the phone now carries the WeChat openid and nickname.
        assertEquals("wx-openid-1", user.openid);
        assertEquals("Wei", user.nick);
    }

    @Test
    public void countryListReturnsThePickedCountry() {
        CountryActivity screen = Robolectric.buildActivity(CountryActivity.class).setup().get();
        CloudSession.await(() -> screen.adapter.getCount() > 0);
        int row = 0;
        // Finds the row for the United States by its name in the adapter.
        while (!"美国".equals(screen.adapter.getItem(row).name)) {
            row++;
        }
        // Scrolls the row into view, then waits until it is laid out before tapping it.
        screen.listView.setSelection(row);
        CloudSession.await(() -> com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(screen.listView, "美国"));
        Screens.tap(com.valrerix.smarthome.ui.device.DeviceScreensTest.find(screen.listView, "美国").findViewById(R.id.content_ll));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("美国", shadowOf(screen).getResultIntent().getStringExtra(CountryActivity.KEY_COUNTRY_NAME));
        assertEquals("1", shadowOf(screen).getResultIntent().getStringExtra(CountryActivity.KEY_COUNTRY_NUMBER));
    }

    @Test
    public void protocolPagesShowTheirAgreement() throws Exception {
        // The extra "type" set to "user1" picks the first user protocol, which shows its own title
        // and loads user_protocol1.html.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProtocolActivity.class).putExtra("type", "user1");
        UserProtocolActivity screen = Robolectric.buildActivity(UserProtocolActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.hy_user_protocol_one), screen.titleView.getText().toString());
        assertTrue(shadowOf(screen.protocolWebView).getLastLoadedUrl().endsWith("android_asset/user_protocol1.html"));
        InternalUserProtocolActivity internal = Robolectric.buildActivity(InternalUserProtocolActivity.class).setup().get();
        assertTrue(shadowOf(internal.userProtocolWv).getLastLoadedUrl().endsWith("android_asset/user_protocol.html"));
        // Opening each asset throws if the page is missing, so the loop checks that all three
        // agreement pages ship with the app.
        for (String page : new String[]{"user_protocol.html", "user_protocol1.html", "user_protocol2.html"}) {
            try (InputStream in = screen.getAssets().open(page)) {
                assertNotNull(in);
            }
        }
    }
}
