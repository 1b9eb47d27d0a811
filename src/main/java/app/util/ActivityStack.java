package app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A stack of the screens of one flow, so the flow can close them together (finishAll) or close
 * its top screen (finishTop). Screens are held weakly; finished ones are skipped.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    public final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void push(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void finishTop() {
        while (!activities.isEmpty()) {
            Activity activity = activities.remove(activities.size() - 1).get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
                return;
            }
        }
    }

    public synchronized void finishAll() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
