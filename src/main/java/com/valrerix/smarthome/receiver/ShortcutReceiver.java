/*
 * Handles a broadcast by logging that a shortcut icon was created and reporting that event to the
 * Baidu statistics adapter. The intent's contents are never read.
 */
package com.valrerix.smarthome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.utils.LogUtil;

/**
 * 桌面快捷方式接收器
 */
public class ShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log("shortcut", "create shortcut icon success!");

        // 百度统计
        BaiduStatisticsAdapter.trackShortcutIconCreated(context);
    }
}
