package app.util;

/**
 * The screen stack of another flow: an ActivityStack of its own.
 */
public class ActivityStack3 extends ActivityStack {

    private static final ActivityStack3 INSTANCE = new ActivityStack3();

    public static ActivityStack3 getInstance() {
        return INSTANCE;
    }
}
