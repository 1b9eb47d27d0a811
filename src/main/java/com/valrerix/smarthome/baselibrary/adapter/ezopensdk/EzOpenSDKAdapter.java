package com.valrerix.smarthome.baselibrary.adapter.ezopensdk;

import androidx.annotation.Keep;

/**
 * Kept so shrinking does not rename or strip an interface that may be looked up by name.
 */
@Keep
public interface EzOpenSDKAdapter {

    /**
     * 是否支持EzOpenSDK
     *
     * @return true 支持，false 不支持
     */
    @Keep
    boolean isSupport();
}
