package com.valrerix.smarthome.adapter;

import com.valrerix.smarthome.baselibrary.adapter.aar.Aar;

import app.aar.adapter.BaseAarAdapter;

/**
 * Brand adapter for the woJia build: the base feature flags.
 */
public class WoJiaAarAdapter extends BaseAarAdapter {

    @Override
    public String getAarApp() {
        return Aar.woJia;
    }
}
