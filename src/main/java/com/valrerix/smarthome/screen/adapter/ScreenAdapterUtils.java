/*
 * Offers a static screen-adaptation hook that takes an application and an activity and does no
 * work.
 */
package com.valrerix.smarthome.screen.adapter;

import android.app.Activity;
import android.app.Application;

/**
 * 多屏适配工具类
 */
public class ScreenAdapterUtils {

    public static void adaptScreen(final Application application, final Activity context) {
        // 空实现
    }

}
