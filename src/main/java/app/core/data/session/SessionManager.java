package app.core.data.session;

import app.prefs.UserPrefs;

/**
 * The logged-in user's session: the user's preferences under another name.
 */
public class SessionManager {

    public static UserPrefs getInstance() {
        return UserPrefs.getInstance();
    }
}
