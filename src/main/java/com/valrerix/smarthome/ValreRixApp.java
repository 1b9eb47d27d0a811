/*
 * Application subclass with multidex support that forwards process startup and memory-trim
 * callbacks to the ValreRixAppManager singleton.
 */
package com.valrerix.smarthome;

import androidx.multidex.MultiDexApplication;

import com.valrerix.smarthome.app.ValreRixAppManager;

public class ValreRixApp extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ValreRixAppManager.instance().init(this);
    }

    @Override
    public void onTrimMemory(int level) {
        // The manager sees the trim level before the superclass handles it.
        ValreRixAppManager.instance().onTrimMemory(level);
        super.onTrimMemory(level);
    }
}
