package com.valrerix.smarthome.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.family.FamilyManagerActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home screen's menus: the left menu behind the content and the family switch list. */
@RunWith(RobolectricTestRunner.class)
public class MainMenusTest {

    @Rule
    public CloudSession session = new CloudSession(true);

    private ActivityController<MainActivity> screen;

    @After
    public void closeScreen() {
        screen.pause().stop().destroy();
    }

    private static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void leftMenuOpensByDragShowsTheAccountAndItsItemsAct() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        MainLeftMenuFragment menu = (MainLeftMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.left_menu_frame);

        drag(main.slidingMenu, 5, main.slidingMenu.getWidth() * 0.8f);
        assertTrue(main.slidingMenu.isMenuShowing());
        CloudSession.await(() -> menu.phoneTv.getText().length() > 0 && "2".contentEquals(menu.roomNumTv.getText()));
        assertEquals("138****0001", menu.phoneTv.getText().toString());

        RecyclerView items = menu.menuRecyclerView;
        items.measure(0, 0);
        items.layout(0, 0, 480, 800);
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(FamilyManagerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.onBackPressed();
        assertFalse(main.slidingMenu.isMenuShowing());
        assertFalse(main.isFinishing());
    }
}
