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
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.testing.CloudSession;

import java.util.function.Consumer;

import org.robolectric.Robolectric;

import app.net.client.SmartHomeSocketManager;
import app.socket.response.AddApplianceResponseMessage;

/** Appliances the cloud holds, as the family's sync stores them, and screens opened as their callers open them. */
public final class ApplianceFixtures {

    private ApplianceFixtures() {
    }

    /** The stand-in home's RS-485 converter (sub type 17) or IR forwarder (7), as the login's sync stored it. */
    public static DeviceInfoEntity converter(int subType) {
        return ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao.Properties.SubType.eq(subType)).unique();
    }

    /**
     * An appliance of the given type on the home's RS-485 converter, added in the cloud by the app's add request (as
     * another phone of the family adds it) and stored by the app's own sync; the serial is "SN-" and the name.
     */
    public static ApplianceInfoEntity added(int type, String name) {
        AddApplianceRequest request = new AddApplianceRequest().setName(name).setType(type)
                .setDeviceId(converter(17).deviceId).setSerial("SN-" + name);
        int[] id = {0};
        SmartHomeSocketManager.getInstance().sendRequest(MessageFactory.buildAddAppliance(request),
                new OnResponseListener<AddApplianceResponseMessage>() {
                    @Override
                    public void onSuccess(AddApplianceResponseMessage result) {
                        id[0] = result.getBody().getApplianceId();
                    }
                });
        CloudSession.await(() -> id[0] != 0);
        CloudSession.resync();
        return ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                .where(com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao.Properties.Id.eq(id[0])).unique();
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    /** Runs the caller's start call from a plain screen and opens the screen it started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Consumer<Activity> start) {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        start.accept(caller);
        return openNext(caller);
    }

    /** Opens the screen the activity started next. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext(Activity caller) {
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
