/*
 * Carries an integer code and writes it to the error log each time one is built.
 */
package app.event;

import android.util.Log;

public class LoginExpiredEvent {

    public int code;

    public LoginExpiredEvent(int code) {
        Log.e("Token","new LoginExpiredEvent="+code);
        this.code = code;
    }
}
