/*
 * Tests a gateway's firmware upgrade offer, the upgrade request and its log. A gateway keyed by 77
 * is added to the session family's cloud state. A plain host activity launches its details screen,
 * a tap on the version row opens OTAVersionInfoActivity, and confirming there stores an upgrade
 * log in the cloud under 77. open checks that each recorded intent targets the expected class and
 * keeps every controller in opened, so the after-hook destroys them in the order they were opened.
 * details is kept in a field because the upgrade toast may show on either screen.
 */
package com.valrerix.smarthome.ui.ota;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GatewayInfo;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.gateway.GatewayInfoActivity;
import com.valrerix.smarthome.ui.scenes.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.prefs.UserPrefs;
import cloud.CloudState;

/** A device's firmware upgrade offer, the upgrade itself and its log, against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class OtaScreensTest {
    @Rule
    public CloudSession session = new CloudSession();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the target first means a wrong recorded intent fails here instead of building
        // the wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        opened.add(screen);
        // The controller is recorded before setup, so a screen that throws during setup is still
        // torn down after the test.
        return screen.setup().get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private CloudState.Family family() {
        // The family id stays 0 until the session's login has finished, so the family lookup waits
        // for it.
        CloudSession.await(() -> session.user.familyId != 0);
        return session.cloud.getState().family(session.user.familyId);
    }

    private GatewayInfoActivity details;

    private static boolean upgrading(com.valrerix.smarthome.base.activity.BaseActivity<?> screen) {
        // contentEquals compares against the CharSequence directly, with no toString call.
        return screen.mToast != null && "正在升级".contentEquals(((TextView) screen.mToast.getView().findViewById(R.id.msg_tv)).getText());
    }

    /**
     * The version screen as the user reaches it: gateway 77 (model H202-UK-SH00 at v1.0.0) in the cloud, its details
     * marking the newer firmware that the cloud offers, and a tap on the version row.
     */
    private OTAVersionInfoActivity openOffer() {
        return openOffer(false);
    }

    /** parcelled: the screen reads its intent as the system hands it over, written to a Parcel and read back. */
    private OTAVersionInfoActivity openOffer(boolean parcelled) {
        CloudState.Family family = family();
        GatewayInfo gateway = new GatewayInfo().setLastSeenTime(77).setSsid("Hall hub").setDeviceName("H202-UK-SH00")
                .setSerialNumber("v1.0.0").setTemperature(1).setPort(family.id);
        // The gateway is in the cloud state before its details open, so the details screen can
        // find it.
        family.gateways.add(gateway);
        // A plain activity is used only to launch the details screen, so its recorded intent can
        // be taken and built by hand.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GatewayInfoActivity.launch(host, new GatewayInfoEntity(UserPrefs.getInstance().getUid(), gateway));
        details = open(GatewayInfoActivity.class, shadowOf(host).getNextStartedActivity());
        // The red point appears once the details screen knows of the newer firmware, so the tap is
        // not made before then.
        CloudSession.await(() -> details.versionRedPointView.getVisibility() == View.VISIBLE);

        Screens.tap(details.versionLl);
        CloudSession.await(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent offer = shadowOf(details).getNextStartedActivity();
        // With parcelled set, the intent first goes through Screens.parcelled.
        return open(OTAVersionInfoActivity.class, parcelled ? Screens.parcelled(offer) : offer);
    }

    @Test
    public void gatewayDetailsOfferTheNewerFirmwareAndConfirmingStartsTheUpgradeInTheCloud() {
        CloudState.Family family = family();
        OTAVersionInfoActivity screen = openOffer();
        assertEquals("v1.0.0", ((TextView) screen.findViewById(R.id.cur_version)).getText().toString());
        assertEquals("v1.4.2", ((TextView) screen.findViewById(R.id.ota_version)).getText().toString());
        assertEquals("Faster pairing of new devices", ((TextView) screen.findViewById(R.id.update_content_tv)).getText().toString());

        Screens.tap(screen.findViewById(R.id.sure_btn));
        Screens.tap(screen.confirmDialog.getOkTv());
        CloudSession.await(() -> family.otaLogs.containsKey(77L));
        // The toast may appear on the offer screen or on the details screen, whichever is resumed,
        // so both are accepted.
        CloudSession.await(() -> upgrading(screen) || upgrading(details)); // the cloud took it: the resumed screen says so
        assertEquals("v1.4.2", family.otaLogs.get(77L).get(0).getVersion());
    }

    @Test
    public void upgradeConfirmedOnTheScreenTheSystemOpenedAsksForTheOfferedFirmware() {
        CloudState.Family family = family();
        OTAVersionInfoActivity screen = openOffer(true);
        Screens.tap(screen.findViewById(R.id.sure_btn));
        Screens.tap(screen.confirmDialog.getOkTv());
        CloudSession.await(() -> family.otaLogs.containsKey(77L));
        assertEquals("v1.4.2", family.otaLogs.get(77L).get(0).getVersion());
    }

    @Test
    public void recordScreenListsTheDevicesUpgradesFromTheCloud() {
        OTAVersionInfoActivity offer = openOffer();
        Screens.tap(offer.findViewById(R.id.sure_btn));
        Screens.tap(offer.confirmDialog.getOkTv());
        // family() waits for the family id before looking up the logs.
        CloudSession.await(() -> family().otaLogs.containsKey(77L));

        Screens.tap(offer.findViewById(R.id.record_iv));
        OTAUpdateRecordActivity records = open(OTAUpdateRecordActivity.class, shadowOf(offer).getNextStartedActivity());
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // One confirmed upgrade gives exactly one row in the record list.
        CloudSession.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("v1.4.2", ((TextView) list.getChildAt(0).findViewById(R.id.version_tv)).getText().toString());
        assertEquals("手动更新", ((TextView) list.getChildAt(0).findViewById(R.id.mode_tv)).getText().toString());
    }
}
