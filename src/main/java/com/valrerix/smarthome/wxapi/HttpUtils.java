/*
 * Sends a GET through one shared client and reads the reply body on the network thread. It then
 * posts either the body or the IOException to the callback on the main looper.
 */
package com.valrerix.smarthome.wxapi;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import app.wechat.login.StringCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain HTTP GET for the WeChat sign-in calls; the answer is handed back on the main thread.
 */
public class HttpUtils {

    /**
     * One client for every call, so its connection pool and threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void get(String url, final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read here, off the main thread, because string() blocks on I/O. A missing body
                // becomes "", and the status code is not looked at, so any HTTP reply reaches
                // onSuccess.
                final String body = response.body() == null ? "" : response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(body);
                    }
                });
            }
        });
    }
}
