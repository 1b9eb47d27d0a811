package com.valrerix.smarthome.ui.ota;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionData;
import com.valrerix.smarthome.testing.CloudSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cloud.CloudState;

/** A device's firmware upgrade offer, the upgrade itself and its log, against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class OtaScreensTest {
    @Rule
    public CloudSession session = new CloudSession();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        opened.add(screen);
        return screen.setup().get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private CloudState.Family family() {
        CloudSession.await(() -> session.user.familyId != 0);
        return session.cloud.getState().family(session.user.familyId);
    }

    /** The version screen as the gateway details open it for gateway 77 at version 1.0. */
    private OTAVersionInfoActivity openOffer() {
        OTAVersionData offer = new OTAVersionData().setVersion("2.0").setPath("Faster pairing");
        offer.versionName = "2.0";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OTAVersionInfoActivity.start(host, 77, "1.0", 1, 1, 1, offer);
        return open(OTAVersionInfoActivity.class, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void versionScreenShowsTheOfferAndConfirmingStartsTheUpgradeInTheCloud() {
        CloudState.Family family = family();
        OTAVersionInfoActivity screen = openOffer();
        assertEquals("1.0", ((TextView) screen.findViewById(R.id.cur_version)).getText().toString());
        assertEquals("2.0", ((TextView) screen.findViewById(R.id.ota_version)).getText().toString());
        assertEquals("Faster pairing", ((TextView) screen.findViewById(R.id.update_content_tv)).getText().toString());

        screen.findViewById(R.id.sure_btn).performClick();
        screen.confirmDialog.getOkTv().performClick();
        assertEquals(View.VISIBLE, screen.updateTips1Ll.getVisibility());
        CloudSession.await(() -> family.otaLogs.containsKey(77L));
        assertEquals("2.0", family.otaLogs.get(77L).get(0).getVersion());
    }

    @Test
    public void recordScreenListsTheDevicesUpgradesFromTheCloud() {
        OTAVersionInfoActivity offer = openOffer();
        offer.findViewById(R.id.sure_btn).performClick();
        offer.confirmDialog.getOkTv().performClick();
        CloudSession.await(() -> family().otaLogs.containsKey(77L));

        offer.findViewById(R.id.record_iv).performClick();
        OTAUpdateRecordActivity records = open(OTAUpdateRecordActivity.class, shadowOf(offer).getNextStartedActivity());
        RecyclerView list = records.findViewById(R.id.recyclerView);
        CloudSession.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("2.0", ((TextView) list.getChildAt(0).findViewById(R.id.version_tv)).getText().toString());
        assertEquals("手动更新", ((TextView) list.getChildAt(0).findViewById(R.id.mode_tv)).getText().toString());
    }
}
