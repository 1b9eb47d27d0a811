package com.valrerix.smarthome.ui.scenes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneAddedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.prefs.UserPrefs;
import cloud.StandInCloud;

/** Opens a screen the way its caller does: the caller's start method, then the intent it started. */
public final class Screens {

    private Screens() {
    }

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Builds a screen; the app's global event handler keeps live screens, so each is destroyed after its test. */
    public static <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        OPEN.add(controller);
        return controller.setup().get();
    }

    public static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by its own code
            }
        }
        OPEN.clear();
        // A new process starts with no tap remembered; the test clock starts at the same time each test.
        com.valrerix.smarthome.utils.RepeatClickUtils.setLastClickTime(0);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Consumer<Activity> start) {
        Activity caller = build(Activity.class, null);
        start.accept(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T screen = build(type, intent);
            shadowOf(Looper.getMainLooper()).idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that this one started for a result, opened from the intent it started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openForResult(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        try {
            T screen = build((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
            shadowOf(Looper.getMainLooper()).idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Once the screen closed, the system hands its result to the screen that asked for it. */
    public static void returnResult(Activity to, Activity closed) {
        com.valrerix.smarthome.testing.CloudSession.await(closed::isFinishing);
        shadowOf(to).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An intent as the screen it goes to reads it from the system: written to a Parcel and read back. */
    public static Intent parcelled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent read = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    /**
     * A finger's tap at the host's default size: the view scrolled into its window, then a down and up at the centre
     * of the part of it that shows, sent to the view's own window (a dialog's or popup's too). The app drops a second
     * tap within half a second, and the test clock stands still.
     */
    public static void tap(android.view.View view) {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        android.view.ViewParent list = view.getParent();
        int row = list instanceof androidx.recyclerview.widget.RecyclerView ? ((androidx.recyclerview.widget.RecyclerView) list).getChildAdapterPosition(view) : -1;
        settle();
        if (row >= 0 && (!view.isAttachedToWindow() || ((androidx.recyclerview.widget.RecyclerView) list).getChildAdapterPosition(view) != row)) { // the list redrew or rebound its rows meanwhile: the finger goes to the row now there
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = ((androidx.recyclerview.widget.RecyclerView) list).findViewHolderForAdapterPosition(row);
            view = holder == null ? view : holder.itemView;
        }
        android.graphics.Rect seen = scrollTo(view);
        float x = seen.exactCenterX(), y = seen.exactCenterY();
        android.view.View window = view.getRootView();
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration())); // the click it posts: a list row's once its pressed state ends
    }

    /** The view, shown and not 0 px, scrolled into its window; the part of it that its window and lists show. */
    private static android.graphics.Rect scrollTo(android.view.View view) {
        String name = view.getId() != android.view.View.NO_ID && (view.getId() >>> 24) != 0
                ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("no finger reaches " + name + ": " + (view.isShown() ? view.getWidth() + "x" + view.getHeight() + " px" : "not shown"));
        }
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        android.graphics.Rect seen = new android.graphics.Rect();
        if (!view.getGlobalVisibleRect(seen) || seen.isEmpty()) {
            throw new AssertionError("no finger reaches " + name + ": no part of it shows in its window");
        }
        return seen;
    }

    /**
     * A finger's drag at the host's default size: the view scrolled into its window (part of it shown there), then a down at (fromX, fromY), ten
     * moves and an up at (toX, toY), each a fraction of the view's width and height, sent to the view's own window.
     */
    public static void drag(android.view.View view, float fromX, float fromY, float toX, float toY) {
        settle();
        scrollTo(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        android.view.View window = view.getRootView();
        long now = android.os.SystemClock.uptimeMillis();
        for (int step = 0; step <= 11; step++) {
            float f = Math.min(step, 10) / 10f;
            int action = step == 0 ? android.view.MotionEvent.ACTION_DOWN : step == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 20, action,
                    at[0] + view.getWidth() * (fromX + (toX - fromX) * f), at[1] + view.getHeight() * (fromY + (toY - fromY) * f), 0));
        }
        settle();
    }

    /**
     * The screen settled before a finger comes: the main looper idled until what the app's background work posts (a
     * list redrawn from the store or the cloud) has stopped coming, and the layout pass after it ran. A redraw that
     * lands between a tap's up and its posted click would detach the row and drop the click.
     */
    private static void settle() {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        for (int quiet = 0, rounds = 0; quiet < 3 && rounds < 100; quiet++, rounds++) { // a screen that posts without end goes on after a second
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (!looper.isIdle()) {
                looper.idle();
                quiet = -1;
            }
        }
    }

    /** The next screen that this one started. */
    public static String next(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** The scene list opened, once it shows the named scene. */
    public static SceneListActivity listShowing(String name) {
        // the list reads the store once, so it opens after the app keeps the scene that the cloud pushed
        com.valrerix.smarthome.testing.CloudSession.await(() -> ValreRixAppManager.instance().getAppComponent()
                .getSceneInfoEntityDao().queryBuilder().where(SceneInfoEntityDao.Properties.Name.eq(name)).count() > 0);
        SceneListActivity list = build(SceneListActivity.class, null);
        com.valrerix.smarthome.testing.CloudSession.await(() -> {
            for (int i = 0; i < list.sceneAdapter.getItemCount(); i++) {
                if (name.equals(list.sceneAdapter.getItem(i).getName())) {
                    return true;
                }
            }
            return false;
        });
        return list;
    }

    /**
     * A scene that another phone of the family added: the stand-in keeps it and pushes its notice (1504),
     * on which the app asks for the scene list and stores it. The row the app stored.
     */
    public static SceneInfoEntity keepScene(StandInCloud cloud, long sceneId, String name) {
        SceneInfo info = new SceneInfo();
        info.setSceneId(sceneId).setSceneName(name);
        cloud.getState().family(UserPrefs.getInstance().getFamilyId()).scenes.add(info);
        cloud.push(1504, new SceneAddedNotification().setSceneId((int) sceneId).setSceneName(name));
        org.greenrobot.greendao.query.QueryBuilder<SceneInfoEntity> stored = ValreRixAppManager.instance().getAppComponent()
                .getSceneInfoEntityDao().queryBuilder().where(SceneInfoEntityDao.Properties.SceneId.eq(sceneId));
        com.valrerix.smarthome.testing.CloudSession.await(() -> stored.count() == 1);
        return stored.unique();
    }
}
