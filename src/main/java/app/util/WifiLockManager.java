package app.util;

import android.content.Context;
import android.net.wifi.WifiManager;



/**
 * Wraps a single WifiLock held in a field. The constructor creates one with a fixed tag, and the
 * createLock overloads replace it. acquire and release act on the current lock, and release only
 * releases a lock that is held.
 */
public class WifiLockManager {
    public WifiManager.WifiLock wifiLock;
    public Context context;
    public WifiManager wifiManager;
    public WifiLockManager(Context context){
        wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        createLock("WifiLocKManager");
    }
    public void createLock(String tag,int wifiMode){
        wifiLock = wifiManager.createWifiLock(wifiMode,tag);
    }

    public void release(){
        // Checking isHeld avoids releasing a lock that is not held.
        if(wifiLock.isHeld()){
            wifiLock.release();
        }
    }
    public void createLock(String tag){
        // This overload lets WifiManager choose the lock mode.
        wifiLock = wifiManager.createWifiLock(tag);
    }
    public void acquire(){
        wifiLock.acquire();
    }
}
