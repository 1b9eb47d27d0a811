package app.util;

/**
 * The screen stack of another flow: an ActivityStack of its own.
 */
public class ActivityStack2 extends ActivityStack {

    private static final ActivityStack2 INSTANCE = new ActivityStack2();

    public static ActivityStack2 getInstance() {
        return INSTANCE;
    }
}
