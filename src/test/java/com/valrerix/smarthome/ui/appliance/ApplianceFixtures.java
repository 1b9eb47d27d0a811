package com.valrerix.smarthome.ui.appliance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;

import java.util.function.Consumer;

import org.robolectric.Robolectric;

import app.prefs.UserPrefs;

/** Test data as the family's sync leaves it in the local database, and screens opened as their callers open them. */
public final class ApplianceFixtures {

    public static final int GATEWAY_ID = 3;

    private ApplianceFixtures() {
    }

    /** The RS485/IR device the appliances hang on, stored once for the logged-in user's family. */
    public static DeviceInfoEntity storedDevice() {
        DeviceInfoEntity device = new DeviceInfoEntity();
        device.sUid = UserPrefs.getInstance().getUid();
        device.familyId = UserPrefs.getInstance().getFamilyId();
        device.id = (long) GATEWAY_ID;
        device.deviceId = GATEWAY_ID;
        device.name = "Hall hub";
        device.purpose = "";
        ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().insertOrReplace(device);
        return device;
    }

    /** An appliance of the given type on that device, stored as the sync stores it. */
    public static ApplianceInfoEntity storedAppliance(int id, int type, String name) {
        storedDevice();
        ApplianceInfoEntity appliance = new ApplianceInfoEntity();
        appliance.uid = UserPrefs.getInstance().getUid();
        appliance.familyId = UserPrefs.getInstance().getFamilyId();
        appliance.id = id;
        appliance.type = type;
        appliance.name = name;
        appliance.deviceId = GATEWAY_ID;
        appliance.manufacturer = "";
        appliance.model = "";
        appliance.serial = "SN" + id;
        appliance.config = "";
        appliance.value1 = "";
        ValreRixAppManager.instance().getAppComponent().getApplianceInfoDao().insertOrReplace(appliance);
        return appliance;
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    /** Runs the caller's start call from a plain screen and opens the screen it started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Consumer<Activity> start) {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        start.accept(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
            OPENED.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys the screens opened by a test: the app's update manager outlives it and would reach them. */
    public static void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the test itself
            }
        }
        OPENED.clear();
    }

    /** True when a shown text view of the screen reads the text. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The class name of the screen the activity started next, or null. */
    public static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }
}
