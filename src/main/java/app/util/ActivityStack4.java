package app.util;

/**
 * The screen stack of another flow: an ActivityStack of its own.
 */
public class ActivityStack4 extends ActivityStack {

    private static final ActivityStack4 INSTANCE = new ActivityStack4();

    public static ActivityStack4 getInstance() {
        return INSTANCE;
    }
}
