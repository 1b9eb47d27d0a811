package com.valrerix.smarthome.adapter;

import com.valrerix.smarthome.baselibrary.adapter.aar.Aar;

import app.aar.adapter.BaseAarAdapter;

/**
 * Brand adapter for the wangPei build: the base feature flags.
 */
public class WangPeiAarAdapter extends BaseAarAdapter {

    @Override
    public String getAarApp() {
        return Aar.wangPei;
    }
}
