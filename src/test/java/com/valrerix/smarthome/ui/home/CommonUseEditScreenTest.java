package com.valrerix.smarthome.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.TagInfoEntityDao;
import com.valrerix.smarthome.testing.CloudSession;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.prefs.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class CommonUseEditScreenTest {

    @Rule
    public CloudSession session = new CloudSession();

    private ActivityController<CommonUseEditActivity> opened;

    /** Later tests' connection events would reach a screen left open. */
    @After
    public void closeScreen() {
        opened.pause().stop().destroy();
    }

    @Test
    public void editScreenShowsTheTagTitleAndTogglesSelectAll() {
        // The tag as the family's tag table keeps it.
        ValreRixAppManager.instance().getDaoSession().getTagInfoEntityDao().getDatabase().execSQL(
                "INSERT INTO " + TagInfoEntityDao.TABLENAME + " (FAMILY_ID, CREATED, UPDATED, NAME, ID, \"ORDER\", SELECTED) VALUES (?, 0, 0, ?, ?, 0, 0)",
                new Object[]{UserPrefs.getInstance().getFamilyId(), "Favourites", 5});
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUseEditActivity.start(from, 5);
        Intent intent = shadowOf(from).getNextStartedActivity();
        opened = Robolectric.buildActivity(CommonUseEditActivity.class, intent).setup();
        CommonUseEditActivity screen = opened.get();
        CloudSession.await(() -> true);

        assertEquals("Favourites", ((TextView) screen.findViewById(R.id.tag_tv)).getText().toString());
        TextView selectAll = screen.findViewById(R.id.select_tv);
        assertEquals("全选", selectAll.getText().toString());
        selectAll.performClick();
        assertEquals("取消全选", selectAll.getText().toString());
    }
}
