package app.util;

/**
 * The screen stack of another flow: an ActivityStack of its own.
 */
public class ActivityStack5 extends ActivityStack {

    private static final ActivityStack5 INSTANCE = new ActivityStack5();

    public static ActivityStack5 getInstance() {
        return INSTANCE;
    }
}
