/*
 * Thin static wrapper over the Baidu statistics SDK's StatService. Each method either passes its
 * arguments to one SDK call or records one event with a fixed id and label. No state is kept here,
 * so the methods can be called in any order. Every method except setDebugMode and
 * addPushCallExtras needs a Context.
 */
package com.valrerix.smarthome.baidu.statistics;

import android.content.Context;
import android.content.Intent;

import com.baidu.mobstat.StatService;

public class BaiduStatisticsAdapter {

    /**
     * Both flags go to the SDK's automatic tracing unchanged.
     */
    public static void autoTrace(Context context, boolean pageView, boolean activity) {
        StatService.autoTrace(context, pageView, activity);
    }

    public static void setDebugMode(boolean true_flase){
        // true_flase is passed to the SDK as given, so true turns debug mode on and false turns it
        // off.
        StatService.setDebugOn(true_flase);
    }
    /**
     * 百度统计
     */
    public static void recordException(Context context, Throwable throwable) {
        StatService.recordException(context, throwable);
    }

    public static void setUserId(Context context, String user_id){
        StatService.setUserId(context, user_id);
    }

    /**
     * Makes no SDK call; it only writes two extras into the given intent, so the key strings must
     * stay exactly as written to be found by key later.
     */
    public static void addPushCallExtras(Intent intent, String pushMsg) {
        intent.putExtra("Baidu_mtj_push_call", true);
        intent.putExtra("Baidu_mtj_push_msg", pushMsg);
    }

    public static void trackDoorbellEvent(Context context) {
        // Each track method logs a single occurrence, with count 1, under a fixed event id with a
        // readable label.
        StatService.onEvent(context, "doorbell", "门铃事件", 1);
    }

    public static void trackOtherDoorbellEvent(Context context) {
        StatService.onEvent(context, "doorbell_other", "其它门铃事件", 1);
    }

    public static void trackShortcutStart(Context context) {
        StatService.onEvent(context, "shortcut_start", "快捷方式启动", 1);
    }

    public static void trackShortcutIconStart(Context context) {
        StatService.onEvent(context, "shortcut_icon_start", "快捷图标启动", 1);
    }

    public static void trackShortcutIconCreated(Context context) {
        StatService.onEvent(context, "shortcut_icon_create", "快捷图标创建成功", 1);
    }

    public static void trackMiPushStart(Context context) {
        // The push-start ids reuse the shortcut_start prefix even though they count launches
        // through push services.
        StatService.onEvent(context, "shortcut_start_mi_push", "小米推送启动", 1);
    }

    public static void trackHwPushStart(Context context) {
        StatService.onEvent(context, "shortcut_start_hw_push", "华为推送启动", 1);
    }

    public static void trackJPushStart(Context context) {
        StatService.onEvent(context, "shortcut_start_jpush", "极光推送启动", 1);
    }

    public static void trackMainApkLoad(Context context) {
        // The main and setting screens use separate ids, so apk downloads from each are counted
        // apart.
        StatService.onEvent(context, "main_view_load_apk", "主界面下载apk", 1);
    }

    public static void trackSettingApkLoad(Context context) {
        StatService.onEvent(context, "setting_view_load_apk", "设置界面下载apk", 1);
    }

}
