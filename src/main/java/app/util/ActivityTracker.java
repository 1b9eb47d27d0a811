package app.util;

/**
 * The screens the main flow keeps track of: an ActivityStack of its own.
 */
public class ActivityTracker extends ActivityStack {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }
}
