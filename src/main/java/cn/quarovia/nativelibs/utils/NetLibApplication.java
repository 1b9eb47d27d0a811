package cn.quarovia.nativelibs.utils;

import android.content.Context;

import cn.quarovia.nativelibs.retrofit_okhttp.RequestManager;
import cn.quarovia.nativelibs.retrofit_okhttp.RetrofitManager;

/**
 * Holds the application context for the library; init() must run before its requests.
 */
public class NetLibApplication {
    private static NetLibApplication instance;
    private Context appContext;

    public static synchronized NetLibApplication getInstance() {
        if (instance == null) {
            instance = new NetLibApplication();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * Drops the library's HTTP clients, so that the next request builds them for the current base URL.
     */
    public void onDestroy() {
        if (RetrofitManager.retrofitManager != null) {
            RetrofitManager.retrofitManager.onDestory();
        }
        RequestManager.requestManager = null;
    }
}
