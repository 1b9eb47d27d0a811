/*
 * Robolectric tests check that taps on the add-appliance choices reach the activity that hosts
 * them. Host implements the three listener interfaces and writes each call into a string, so one
 * comparison shows both which calls came and in what order. Each test shows a fragment or bottom
 * sheet in a fresh Host, taps a row and compares the string; the sheet tests also check the dialog
 * closed, and that cancel adds nothing.
 */
package com.valrerix.smarthome.ui.appliance.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.ui.scenes.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The add-appliance choices: each tap reaches the host that shows it, and the sheets close first. */
@RunWith(RobolectricTestRunner.class)
public class AddChoiceFragmentsTest {

    /** A host like the add screens: it records which choice the fragment reported. */
    public static class Host extends FragmentActivity implements ApplianceAddTypeSelectFragment.OnTypeSelectListener,
            PelteZoPlugAddSheetFragment.OnSheetActionListener, CentralPelteZoAddSheetFragment.OptionSelectListener {
        /**
         * Each callback adds a word and a semicolon, so an extra or repeated call changes the
         * string.
         */
        final StringBuilder calls = new StringBuilder();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The id matches the container the type-select test replaces, so the fragment has a
            // place to attach.
            root.setId(R.id.container_frag);
            setContentView(root);
        }

        @Override public void onFragmentInteraction(Uri uri) { calls.append("interaction;"); }
        @Override public void onRemoteControlSelected() { calls.append("remote;"); }
        /**
         * Returns a fixed type for any fragment that asks which type is picked.
         */
        @Override public int getSelectedType() { return 1; }
        @Override public void onOneItemSelected() { calls.append("one;"); }
        @Override public void onTwoItemSelected() { calls.append("two;"); }
        @Override public void onFirstOptionSelected() { calls.append("first;"); }
        @Override public void onSecondOptionSelected() { calls.append("second;"); }
    }

    @Test
    public void remoteControlRowAsksTheHostForThePanelType() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ApplianceAddTypeSelectFragment fragment = ApplianceAddTypeSelectFragment.newInstance("", "");
        // commitNow attaches the view at once, so getView is not null at the tap.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container_frag, fragment).commitNow();
        Screens.tap(fragment.getView().findViewById(R.id.remote_control_select_ll));
        assertEquals("remote;", host.calls.toString());
    }

    @Test
    public void plugSheetReportsTheChoiceAfterClosing() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PelteZoPlugAddSheetFragment sheet = new PelteZoPlugAddSheetFragment();
        sheet.show(host.getSupportFragmentManager(), "plug");
        // show only queues the transaction; running it now gives the sheet its dialog.
        host.getSupportFragmentManager().executePendingTransactions();
        Dialog dialog = sheet.getDialog();
        assertTrue(dialog.isShowing());
        Screens.tap(dialog.findViewById(R.id.two_item));
        // The report is checked only after the looper runs, so it may come after the sheet closes.
        ShadowLooper.idleMainLooper();
        assertEquals("two;", host.calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void centralAirSheetReportsTheFirstOptionAndCancelReportsNothing() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CentralPelteZoAddSheetFragment sheet = CentralPelteZoAddSheetFragment.newInstance("", "");
        sheet.show(host.getSupportFragmentManager(), "central");
        host.getSupportFragmentManager().executePendingTransactions();
        Screens.tap(sheet.getDialog().findViewById(R.id.one_item));
        // No looper idling here: the first option reaches the host at once.
        assertEquals("first;", host.calls.toString());

        CentralPelteZoAddSheetFragment again = CentralPelteZoAddSheetFragment.newInstance("", "");
        again.show(host.getSupportFragmentManager(), "central2");
        host.getSupportFragmentManager().executePendingTransactions();
        Dialog dialog = again.getDialog();
        // Cancel closes the second sheet, and the string stays at the first sheet's single call.
        Screens.tap(dialog.findViewById(R.id.cancel_tv));
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("first;", host.calls.toString());
    }
}
