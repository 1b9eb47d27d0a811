/*
 * Replaces the start of the SDK's LAN device finder. Through reflection, it sets the private
 * isFinding flag declared in DeviceFinderAbstract, stores the find parameters, and runs that
 * class's private tryToConnectToRouter on the ConfigWifiTaskManager executor instead of the
 * caller's thread.
 */
package com.valrerix.smarthome.ui.wifi.camera;

import androidx.annotation.Keep;

import com.oblatix.sdk.configwifi.common.ConfigWifiTaskManager;
import com.oblatix.sdk.configwifi.finder.DeviceFindParam;
import com.oblatix.sdk.configwifi.finder.DeviceFinderAbstract;
import com.oblatix.sdk.configwifi.finder.DeviceFinderFromLan;
import com.valrerix.smarthome.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
public class CustomDeviceFinderFromLan extends DeviceFinderFromLan {

    public void invoke_setFinding(boolean isFinding) {
        try {
            // getDeclaredField searches only DeviceFinderAbstract itself, so the lookup works only
            // while isFinding is declared in that exact class.
            Class<?> clazz = Class.forName(DeviceFinderAbstract.class.getName());
            Field declaredField = clazz.getDeclaredField("isFinding");
            declaredField.setAccessible(true);
            declaredField.set(this, isFinding);
        } catch (Exception e) {
            // Reflection failures are printed and swallowed, so start() continues and submits the
            // router task even if the flag was not set.
            e.printStackTrace();
        }
    }

    public void invoke_tryToConnectToRouter() {
        try {
            Class<?> clazz = Class.forName(DeviceFinderAbstract.class.getName());
            Method declaredMethod = clazz.getDeclaredMethod("tryToConnectToRouter");
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start(final DeviceFindParam mParam) {
        LogUtil.log("config_wifi", "start device finder from lan");
        // The flag and mParam are set before the task is submitted, so the background call sees
        // both already assigned.
        invoke_setFinding(true);
        this.mParam = mParam;
        ConfigWifiTaskManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                invoke_tryToConnectToRouter();
            }
        });
    }
}
