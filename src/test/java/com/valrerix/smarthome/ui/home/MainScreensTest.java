package com.valrerix.smarthome.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.testing.CloudSession;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** The home screen after login, with its tabs and the fragments they show. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    @Rule
    public CloudSession session = new CloudSession();

    private ActivityController<MainActivity> screen;

    /** Later tests' connection events would reach a screen left open. */
    @After
    public void closeScreen() {
        screen.pause().stop().destroy();
    }

    @Test
    public void homeShowsTheLoggedInFamilyAndThePersonTabTheUser() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        CloudSession.await(() -> main.personFragment.isHidden());
        assertTrue(main.indexFragment.isVisible());
        assertEquals("Home", ((TextView) main.findViewById(R.id.family_name_tv)).getText().toString());

        // What the person tab's click does after its storage-access check (the host has no shared storage).
        main.selectPersonTab();
        CloudSession.await(() -> main.personFragment.isVisible());
        assertFalse(main.indexFragment.isVisible());
        assertEquals("13800000001", ((TextView) main.personFragment.getView().findViewById(R.id.nick_tv)).getText().toString());
    }
}
