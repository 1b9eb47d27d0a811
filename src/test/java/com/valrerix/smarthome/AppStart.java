/*
 * Drives the app through its first screens under Robolectric, against a cloud started on free
 * ports. It prints each screen's visible texts and saves the screen as a PNG. run takes the steps
 * in order. open builds an activity from an intent, idles the main looper and calls show, which
 * prints texts, any toast and the screen's dialog, then calls save. idle also starts the services
 * the app asked for, because Robolectric only records startService calls. The screens counter is
 * shared by open's failure line, show and save, so printed numbers and file names line up.
 */
package com.valrerix.smarthome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.luozm.captcha.Captcha;
import com.valrerix.smarthome.app.AppSettings;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.ui.home.MainActivity;
import com.valrerix.smarthome.ui.person.CodeLoginActivity;
import com.valrerix.smarthome.ui.person.VerCodeLoginActivity;
import com.valrerix.smarthome.ui.scenes.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import cloud.StandInCloud;

/**
 * The README start: the stand-in cloud on free ports of this machine, the app pointed at it by its
 * server setting, ValreRixApp (created by Robolectric from the manifest) launched from its
 * launcher, and every screen it reaches printed (activity, visible texts) and saved under
 * target/screens. With -Dstart.phone=NUMBER it logs in as a user would: phone, captcha, the code
 * the cloud texted (or -Dstart.code=CODE), login. Not a test of the suite (its name is not a test
 * name); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The application Robolectric built from the manifest. Started activities, services and
     * granted permissions are all read from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Screen counter, incremented before printing, so the first screen is numbered 1 and saved as
     * 01-Name.png.
     */
    private int screens;
    /**
     * Service controllers keyed by class name, so a service started twice is created once and then
     * only receives another start command.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    @Test
    public void start() throws Exception {
        // Passing -Dstart.log=true sends android.util.Log output to standard out.
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out;
        }
        // Zero ports let the cloud choose free ones. stop runs in finally so they are released
        // even when a step throws.
        StandInCloud cloud = new StandInCloud().start(0, 0);
        try {
            run(cloud, System.getProperty("start.phone", ""), System.getProperty("start.code", ""));
        } finally {
            cloud.stop();
        }
    }

    private void run(StandInCloud cloud, String phone, String code) throws Exception {
        System.out.println("cloud: http " + cloud.getHttpUrl() + ", socket 127.0.0.1:" + cloud.getSocketPort());
        // commit writes synchronously, so the server URL is stored before the launcher activity is
        // built below.
        app.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppSettings.KEY_SERVER_URL, cloud.getHttpUrl()).commit();
        if (!phone.isEmpty()) {
            // The cloud is prepared for that phone before any screen opens.
            cloud.seedHome(phone);
        }

        // The host creates the manifest's content providers when the app starts; Robolectric only on demand.
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            // Each provider is built by class name and created with its ProviderInfo, so it gets
            // the authority and metadata the manifest declares.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launcher.getComponent().getClassName());
        Activity splash = open(launcher);
        // Advances the main looper's clock by three seconds so the splash's delayed messages run.
        // nextStarted then throws if the splash started nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity login = open(nextStarted());
        // Without a phone number, or when the screen reached is not the code login screen, the run
        // ends after showing it.
        if (!(login instanceof VerCodeLoginActivity) || phone.isEmpty()) {
            return;
        }

        VerCodeLoginActivity verCode = (VerCodeLoginActivity) login;
        // When the privacy dialog is up, it is accepted first so the following taps reach the
        // screen beneath it.
        if (verCode.protocolDialog != null && verCode.protocolDialog.isShowing()) {
            System.out.println("tap: agree (privacy dialog)");
            Screens.tap(verCode.protocolDialog.getBt_positive());
            idle();
        }
        System.out.println("tap: agree to the user protocol");
        Screens.tap(verCode.protocolCheckBox);
        System.out.println("type: " + phone);
        verCode.phoneEdit.requestFocus();
        verCode.phoneEdit.setText(phone);
        System.out.println("tap: get code");
        Screens.tap(verCode.codeLoginLayout);
        idle();
        // The captcha screen is started for a result and is read from the login activity's shadow.
        // When none was started, the login screen is shown as it stands, with any toast, and the
        // run ends.
        ShadowActivity.IntentForResult forCaptcha = shadowOf(verCode).getNextStartedActivityForResult();
        if (forCaptcha == null) {
            show(verCode);
            return;
        }
        // Drops the captcha's intent from the application's queue, so the next nextStarted returns
        // the screen that follows the captcha.
        nextStarted();
        Activity captchaScreen = open(forCaptcha.intent);
        Captcha captcha = captchaScreen.findViewById(R.id.captCha);
        String hint = captcha.hintView.getText().toString();
        // Every digit in the hint is joined into the target, so a hint of "drag to 45%" gives 45.
        // Digits in two places would be concatenated.
        int target = Integer.parseInt(hint.replaceAll("[^0-9]", ""));
        System.out.println("drag: the slider to " + target + "%");
        drag(captcha.seekBar, target);
        idle();
        // The captcha's result code and data are delivered back to the login screen by hand, as
        // the host would do when the captcha finishes.
        shadowOf(verCode).receiveResult(forCaptcha.intent, shadowOf(captchaScreen).getResultCode(),
                shadowOf(captchaScreen).getResultIntent());
        idle();

        CodeLoginActivity codeLogin = (CodeLoginActivity) open(nextStarted());
        // The cloud records the texted code on its own threads. await keeps idling for up to 15 s
        // until a code for this phone appears.
        await(() -> cloud.lastSmsCode(phone) != null);
        String sent = cloud.lastSmsCode(phone);
        System.out.println("sms: " + sent);
        // A code given by -Dstart.code replaces the texted one.
        String typed = code.isEmpty() ? sent : code;
        System.out.println("type: " + typed);
        codeLogin.codeInput.setText(typed);
        System.out.println("tap: login");
        Screens.tap(codeLogin.codeLoginLayout);
        // Polls for up to 15 s until either a new screen is started or a toast shows on the code
        // screen. peek leaves the intent queued for nextStarted below.
        long end = System.currentTimeMillis() + 15000;
        Intent next = null;
        while (next == null && toast(codeLogin) == null && System.currentTimeMillis() < end) {
            idle();
            next = shadowOf(app).peekNextStartedActivity();
        }
        // No screen was started, so the code screen is shown with whatever toast it carries and
        // the run ends.
        if (next == null) {
            show(codeLogin);
            return;
        }
        Activity main = open(nextStarted());
        if (main instanceof MainActivity) {
            // The shadow holds the last permission request. Allowing it is done by granting the
            // permissions and calling onRequestPermissionsResult with an all-zero array, and zero
            // equals PERMISSION_GRANTED.
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            if (asked != null) {
                System.out.println("tap: allow " + String.join(", ", asked.requestedPermissions));
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            }
            // A condition that never holds makes await simply idle the looper and start services
            // for three seconds, letting the main screen load before it is shown.
            await(() -> false, 3000);
            show(main);
        }
    }

    // ---- what a user sees --------------------------------------------------------------------

    private Activity open(Intent intent) throws Exception {
        // The intent's component class name picks the activity class to build.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity;
        try {
            // setup takes the activity through create, start, postCreate, resume and visible. A
            // crash there is printed under the next screen number and rethrown.
            activity = Robolectric.buildActivity(type, intent).setup().get();
        } catch (RuntimeException ex) {
            System.out.println("== screen " + (++screens) + ": " + type.getName() + " failed to open: " + ex);
            throw ex;
        }
        idle();
        show(activity);
        return activity;
    }

    /**
     * Takes and removes an activity start the application recorded. It throws instead of returning
     * null, so a missing hand-off stops the run at the step that expected it.
     */
    private Intent nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            throw new IllegalStateException("no screen was started");
        }
        return next;
    }

    private void show(Activity activity) throws IOException {
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + (++screens) + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        for (String text : texts(root, new ArrayList<>())) {
            System.out.println("   " + text);
        }
        String toast = toast(activity);
        if (toast != null) {
            System.out.println("   toast: " + toast);
        }
        save(root, name);
        // Only the latest dialog is checked. It is printed with this screen when its owner is this
        // activity, or when its context, unwrapped down to an Activity, is this activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() != null && dialog.getOwnerActivity() == activity
                || dialog != null && dialog.isShowing() && dialog.getContext() != null && unwrap(dialog.getContext()) == activity) {
            System.out.println("   dialog:");
            for (String text : texts(dialog.getWindow().getDecorView(), new ArrayList<>())) {
                System.out.println("     " + text);
            }
            save(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    /**
     * Peels ContextWrapper layers, such as the theme wrapper a dialog uses, until an Activity or a
     * non-wrapper context is reached.
     */
    private static Object unwrap(Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** The text of the app's toast (a bar of its own layout), when one is showing. */
    private static String toast(Activity activity) {
        // Reads BaseActivity's mToast. Any other activity, a BaseActivity without a toast, or a
        // toast view without msg_tv yields null.
        if (activity instanceof BaseActivity && ((BaseActivity<?>) activity).mToast != null) {
            View view = ((BaseActivity<?>) activity).mToast.getView();
            TextView msg = view == null ? null : view.findViewById(R.id.msg_tv);
            return msg == null ? null : msg.getText().toString();
        }
        return null;
    }

    /**
     * Depth-first walk in which an invisible view hides its whole subtree. EditText content
     * appears in brackets, and an empty EditText shows its hint in brackets. Newlines become
     * spaces so each text stays on one printed line.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (tv.getText().length() > 0) {
                out.add((view instanceof EditText ? "[" + tv.getText() + "]" : tv.getText().toString()).replace('\n', ' '));
            } else if (view instanceof EditText && tv.getHint() != null) {
                out.add("[" + tv.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    private void save(View view, String name) throws IOException {
        // A view that was never laid out is measured to exactly the screen width and at most the
        // screen height, then laid out at the origin.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int w = app.getResources().getDisplayMetrics().widthPixels;
            int h = app.getResources().getDisplayMetrics().heightPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max(1, ...) keeps createBitmap from getting a zero size when the view still
        // measures empty.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Names look like 03-CodeLoginActivity.png. The dialog of the same screen shares its
        // number, with -dialog appended.
        File file = new File(dir, String.format("%02d-%s.png", screens, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file.getPath());
    }

    /** A finger put down on the slider's thumb, moved to the gap and lifted. */
    private static void drag(SeekBar bar, int percent) {
        int left = bar.getPaddingLeft();
        int width = bar.getWidth() - left - bar.getPaddingRight();
        float y = bar.getHeight() / 2f;
        // The target lies on the track between the paddings. With left padding 10, a track width
        // of 400 and 45%, to = 10 + 180 = 190.
        float to = left + width * percent / 100f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left, y, 0));
        // Five moves 20 ms apart advance in equal fifths toward the target, ending at it before
        // the UP at 120 ms.
        for (int i = 1; i <= 5; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, left + (to - left) * i / 5, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to, y, 0));
    }

    /**
     * Services are started after every idle because messages the looper runs may themselves call
     * startService.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        startServices();
    }

    /** The host's part: a service that the app starts is created once and handed each start. */
    @SuppressWarnings("unchecked")
    private void startServices() {
        Intent intent;
        // Loops until the queue is empty, so a service started from another service's start
        // command is handled in the same pass.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            try {
                if (!services.containsKey(name)) {
                    System.out.println("service: " + name);
                    services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create());
                }
                // Each start is delivered with flags 0 and start id 1.
                services.get(name).withIntent(intent).startCommand(0, 1);
            } catch (ClassNotFoundException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    /**
     * Waits with the default limit of 15 seconds.
     */
    private void await(BooleanSupplier done) {
        await(done, 15000);
    }

    /** Runs the main looper until the condition holds or the time is up (the cloud answers on its own threads). */
    private void await(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before the first idle. Each round sleeps 20 ms to give the
        // cloud's threads time to answer. On timeout it returns quietly, and the caller checks the
        // outcome.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
