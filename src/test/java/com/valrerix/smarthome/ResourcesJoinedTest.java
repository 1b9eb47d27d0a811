/*
 * Inflates a layout through R.layout, finds a view in it through R.id and reads an app string, so
 * a mismatched resource id at run time shows up as a failed inflation, a null view or an empty
 * name.
 */
package com.valrerix.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The R that aapt makes is the one the code's joined references resolve to, at run time too. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesJoinedTest {

    @Test
    public void layoutInflatesByRLayoutAndItsViewsAreFoundByRId() {
        Application app = RuntimeEnvironment.getApplication();
        View row = LayoutInflater.from(app).inflate(R.layout.coogame_country_item, null);
        TextView name = row.findViewById(R.id.country_name);
        name.setText("China");
        // The view is looked up a second time instead of reusing name, so the assertion checks
        // that the id finds the same view that was written to.
        assertEquals("China", ((TextView) row.findViewById(R.id.country_name)).getText().toString());
        assertTrue(app.getString(R.string.app_name).length() > 0);
    }
}
