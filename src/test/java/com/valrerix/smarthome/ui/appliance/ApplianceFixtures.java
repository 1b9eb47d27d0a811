package com.valrerix.smarthome.ui.appliance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.appliance.add.ApplianceAddActivity;
import com.valrerix.smarthome.ui.appliance.add.CustomApplianceAddFragment;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.scenes.Screens;

import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;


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
     * An appliance of the given type that the cloud holds on the home's RS-485 converter (added from another phone of the
     * family; the serial is "SN-" and the name), as the app's own sync stores it.
     */
    public static ApplianceInfoEntity held(CloudSession session, int type, String name) {
        java.util.Map<Integer, AddApplianceRequest> appliances = session.cloud.getState().family(app.prefs.UserPrefs.getInstance().getFamilyId()).appliances;
        int id = 9000 + appliances.size();
        appliances.put(id, new AddApplianceRequest().setName(name).setType(type).setDeviceId(converter(17).deviceId).setSerial("SN-" + name));
        return stored(id);
    }

    /** The appliance as the app's next sync stores it. */
    public static ApplianceInfoEntity stored(int applianceId) {
        CloudSession.resync();
        return kept(applianceId);
    }

    /** The appliance as the store holds it now, not a screen's copy of it. */
    public static ApplianceInfoEntity kept(int applianceId) {
        ValreRixAppManager.instance().getDaoSession().clear();
        return ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                .where(com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao.Properties.Id.eq(applianceId)).unique();
    }

    /**
     * An appliance added as a user adds it from the add form that CtrlPanelSelectActivity opens for its type: on the home's
     * IR forwarder for the remotes (1-8, 240), the air-conditioner plug (18) by its serial "SN-" and the name, else on its
     * RS-485 converter (for the central air, see {@link #centralAirAdded}).
     */
    public static ApplianceInfoEntity formAdded(int type, String name) {
        RsForm rsForm = RS_FORMS.get(type);
        return formAdded(a -> {
            if (rsForm != null) {
                rsForm.start(a, type, 3, converter(17));
            } else if (type == 18) {
                com.valrerix.smarthome.ui.appliance.add.PelteZoPlugAddActivity.start19(a, "SN-" + name, 3);
            } else {
                ApplianceAddActivity.startForResult(a, type, converter(7), 3);
            }
        }, name);
    }

    /** An add screen's start call for an RS-485 appliance: the activity, the type, the request code and the converter. */
    private interface RsForm {
        void start(Activity activity, int type, int requestCode, DeviceInfoEntity converter);
    }

    /** The RS-485 list's start call by type, as CtrlPanelSelectActivity opens it. */
    private static final java.util.Map<Integer, RsForm> RS_FORMS = java.util.Map.of(9, ApplianceAddActivity::startPanel2,
            32, ApplianceAddActivity::startPanel5Bare2, 33, ApplianceAddActivity::startPanel7, 35, ApplianceAddActivity::startPanel20,
            36, ApplianceAddActivity::startPanel21, 37, ApplianceAddActivity::startPanel23, 39, ApplianceAddActivity::startPanel22,
            239, ApplianceAddActivity::startPanel6);

    /** A central air unit added from its form (the type list's ZHONGHONG brand) on the home's RS-485 converter. */
    public static ApplianceInfoEntity centralAirAdded(String name) {
        return formAdded(a -> ApplianceAddActivity.startPanel8(a, 1, "ZHONGHONG", 3, converter(17)), name);
    }

    /**
     * Names and saves the add form the start call opens (a curtain takes the second brand, a custom appliance the first
     * category and the first brand's model listed); returned as the next sync stores it, with the rights that the cloud gives.
     */
    private static ApplianceInfoEntity formAdded(Consumer<Activity> start, String name) {
        FragmentActivity screen = open(start);
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.Fragment form = screen.getSupportFragmentManager().findFragmentById(R.id.container_frag);
        if (form instanceof CustomApplianceAddFragment) {
            Screens.tap(((CustomApplianceAddFragment) form).categorySelectLl);
            pickIn(screen, CustomApplianceCategorySelectActivity.class, categories -> clickRow(categories.recyclerView, 0));
            Screens.tap(((CustomApplianceAddFragment) form).brandSelectLl);
            pickIn(screen, CustomApplianceModelSelectActivity.class, brands -> {
                CloudSession.await(() -> brands.adapter.getGroupCount() > 0);
                clickRow(brands.recyclerView, brands.adapter.getPositionForChild(0, 1));
            });
        }
        if (form instanceof com.valrerix.smarthome.ui.appliance.add.ApplianceEPowerCurtainAddFragment) { // a curtain's brand: duya
            Screens.tap(((com.valrerix.smarthome.ui.appliance.add.ApplianceEPowerCurtainAddFragment) form).brandNameLl);
            Screens.tap(((com.valrerix.smarthome.ui.widget.dialog.SheetThreeDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getTwoItem());
        }
        TextView input = screen.findViewById(R.id.appliance_name_et);
        (input != null ? input : (TextView) screen.findViewById(R.id.remote_control_name_et)).setText(name);
        Screens.tap(screen.findViewById(R.id.more_btn));
        CloudSession.await(screen::isFinishing);
        CloudSession.resync();
        return ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                .where(com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao.Properties.name.eq(name)).unique();
    }

    /**
     * The panel of an appliance as the user opens it: the device manager's row of its converter or forwarder tapped, and
     * where that device holds several, the appliance's row in the list it opens; the panel reads the appliance as the
     * app's sync stored it.
     */
    public static <T extends Activity> T panel(ApplianceInfoEntity appliance) {
        T next = tapRow(open(DeviceManagerActivity::start), row -> row.deviceInfo != null && row.deviceInfo.deviceId == appliance.deviceId);
        return next instanceof DeviceManagerActivity ? tapRow((DeviceManagerActivity) next, row -> row.applianceInfo != null && row.applianceInfo.id == appliance.id) : next;
    }

    /** The screen that the device manager's row opens, tapped once the manager lists it. */
    public static <T extends Activity> T tapRow(DeviceManagerActivity manager, java.util.function.Predicate<com.valrerix.smarthome.model.dto.DeviceInfoDto> which) {
        java.util.function.IntSupplier position = () -> java.util.stream.IntStream.range(0, manager.deviceList.size())
                .filter(i -> which.test(manager.deviceList.get(i))).findFirst().orElse(-1);
        CloudSession.await(() -> position.getAsInt() >= 0 && row(manager.listView, position.getAsInt()) != null);
        Screens.tap(row(manager.listView, position.getAsInt()));
        return openNext(manager);
    }

    /** Taps a row of a screen's list once it is shown. */
    public static void clickRow(RecyclerView list, int position) {
        CloudSession.await(() -> row(list, position) != null);
        Screens.tap(row(list, position));
    }

    /** A list's row at the position (a list view's counts an expandable list's open children), the list scrolled to it as the screen lays it out, or null while it has none there. */
    public static View row(ViewGroup list, int position) {
        if (list instanceof android.widget.AbsListView) {
            android.widget.AbsListView rows = (android.widget.AbsListView) list;
            if (position < rows.getCount() && (position < rows.getFirstVisiblePosition() || position > rows.getLastVisiblePosition())) {
                rows.setSelection(position);
            }
            ShadowLooper.idleMainLooper();
            return list.getChildAt(position - rows.getFirstVisiblePosition());
        }
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        if (adapter != null && position < adapter.getItemCount()) {
            ((RecyclerView) list).scrollToPosition(position);
        }
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Starts the screen the add screen asked for, lets it run and hands its result back. */
    public static <T extends Activity> void pickIn(Activity add, Class<T> type, Consumer<T> pick) {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        org.junit.Assert.assertEquals(type.getName(), asked.intent.getComponent().getClassName());
        T picker = Robolectric.buildActivity(type, asked.intent).setup().get();
        pick.accept(picker);
        org.junit.Assert.assertTrue(picker.isFinishing());
        shadowOf(add).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        picker.finish();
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
