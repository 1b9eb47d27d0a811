/*
 * Wraps the EZOpenSDK camera library in a lazily created singleton. initEZSDK turns SDK logging
 * off and P2P on, initialises the library with the application and key, and then installs the
 * access token. clearStreamInfoCache and finiLib first check the SDK's static state and return
 * quietly when it is not set up, and they print any exception instead of throwing it.
 */
package com.valrerix.smarthome.component;

import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.videogo.main.AppManager;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;

public class EZSDK {
    public static volatile EZSDK ezsdk;

    public static EZSDK instance() {
        if(ezsdk == null) {
            synchronized (EZSDK.class) {
                if (ezsdk == null) {
                    ezsdk = new EZSDK();
                }
            }
        }
        return ezsdk;
    }



    public void clearStreamInfoCache() {
        try {

            Log.d("ez_log", "clearStreamInfoCache");
            if (EzvizAPI.mApplication == null || EzvizAPI.getInstance() == null || AppManager.getInstance()==null || EZOpenSDK.getInstance()==null) {
                return;
            }
            EZOpenSDK.getInstance().clearStreamInfoCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finiLib() {
        try {

            Log.d("ez_log", "finiLib");

            if (EzvizAPI.mApplication == null || EzvizAPI.getInstance() == null || AppManager.getInstance()==null) {
                return;
            }
            EZOpenSDK.finiLib();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initEZSDK(String appKey,String accessToken){

        EZOpenSDK.showSDKLog(false);
        EZOpenSDK.enableP2P(true);
        try {
            EZOpenSDK.initLib(ValreRixAppManager.instance().application(), appKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The token is set even if initLib threw, because the catch above only prints the stack
        // trace.
        EZOpenSDK.getInstance().setAccessToken(accessToken);

    }

}
