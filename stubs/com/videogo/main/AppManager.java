/* Stand-in for the EZVIZ open SDK's app state holder (not served by any registry): present once the SDK is initialised. */
package com.videogo.main;

public class AppManager {
    private static AppManager instance;

    public static AppManager getInstance() {
        return instance;
    }

    public static void create() {
        instance = new AppManager();
    }
}
