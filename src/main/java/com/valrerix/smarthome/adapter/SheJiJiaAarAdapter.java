package com.valrerix.smarthome.adapter;

import com.valrerix.smarthome.baselibrary.adapter.aar.Aar;

import app.aar.adapter.BaseAarAdapter;

/**
 * Brand adapter for the sheJi build: the base feature flags.
 */
public class SheJiJiaAarAdapter extends BaseAarAdapter {

    @Override
    public String getAarApp() {
        return Aar.sheJi;
    }
}
