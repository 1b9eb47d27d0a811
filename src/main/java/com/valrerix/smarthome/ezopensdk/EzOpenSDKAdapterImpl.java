/*
 * Implements EzOpenSDKAdapter by always reporting support; @Keep keeps the class and method
 * through code shrinking.
 */
package com.valrerix.smarthome.ezopensdk;

import androidx.annotation.Keep;

import com.valrerix.smarthome.baselibrary.adapter.ezopensdk.EzOpenSDKAdapter;

/**
 * 萤石开放平台实现
 */
@Keep
public class EzOpenSDKAdapterImpl implements EzOpenSDKAdapter {
    @Keep
    @Override
    public boolean isSupport() {
        return true;
    }
}
