package com.valrerix.smarthome.component;

/**
 * The app-wide presenter that ValreRixAppManager.getPresenter hands out: look-ups over the local
 * database (rooms, floors, shared devices) for the screens.
 */
public class AppPresenter {

    public AppPresenter() {
    }
}
