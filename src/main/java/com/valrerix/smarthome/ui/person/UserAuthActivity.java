/*
 * Takes a user from a third-party login, checks it against the current login, stores it in
 * UserPrefs and opens the main screen, optionally with a QR code token. The activity itself only
 * runs the default creation step. All the work happens in the static startActivity methods, which
 * open the main screen rather than this activity.
 */
package com.valrerix.smarthome.ui.person;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.dto.TDUserDto;
import com.valrerix.smarthome.presenter.person.LoginHelper;
import com.valrerix.smarthome.ui.home.MainActivity;

import app.prefs.UserPrefs;

/**
 * 第三方登录授权页面
 */

public class UserAuthActivity extends AppCompatActivity {

    public static final String TOKEN_KEY = "token";

    /**
     * Same as the three-argument form with a null QR code token.
     */
    @Keep
    public static void startActivity(Activity activity, TDUserDto dbUser) {
        startActivity(activity, dbUser, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Keep
    public static void startActivity(Activity activity, TDUserDto dbUser, String qrCodeToken) {
        // Every check runs before any preference is written, so a thrown exception leaves stored
        // state unchanged. The order is: app manager set up, user present, user token non-empty,
        // someone logged in, tokens equal.
        if (ValreRixAppManager.instance().application() == null) {
            throw new RuntimeException("please initialize the ValreRixAppManager class.");
        }
        if (dbUser == null) {
            throw new IllegalArgumentException("user can not be empty.");
        }
        if (TextUtils.isEmpty(dbUser.token)) {
            throw new IllegalArgumentException("token can not be empty.");
        }
        String myToken = LoginHelper.getHelper().getLoginToken();
        // Null means no one is logged in. An empty but non-null login token passes here but then
        // fails the equality check below, because the user's token is already known to be
        // non-empty.
        if (myToken == null) {
            throw new IllegalStateException("Please login.");
        }

        if (!dbUser.token.equals(LoginHelper.getHelper().getLoginToken())) {
            throw new IllegalArgumentException("Login token is different from parameter token.");
        }

        // Writes the third-party token only when it differs, so repeat calls with the same user
        // skip that write.
        if(!dbUser.token.equals(UserPrefs.getInstance().getThirdPartyLoginToken())){
            UserPrefs.getInstance().setThirdPartyLoginToken(dbUser.token);
        }

        UserPrefs.getInstance().saveTdUser(dbUser);
        // Cleared only after the user is saved, so the flag never says logged in without a stored
        // user.
        UserPrefs.getInstance().setNeedLogin(false);

        // qrCodeToken is null when called through the two-argument form.
        MainActivity.startMainActivityWithQrCode(activity, qrCodeToken);


    }
}
