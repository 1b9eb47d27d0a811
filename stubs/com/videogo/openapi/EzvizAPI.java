/*
 * Stand-in for the EZVIZ open SDK's cloud API entry (camera cloud SDK, not served by any registry).
 * It sends requests over HTTP to the server address set with setServerUrl; with none set there is
 * no camera cloud and every call fails as a network error.
 */
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.openapi.model.ApiResponse;

import org.json.JSONException;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EzvizAPI {
    public static final int ERROR_NETWORK = 50007;
    public static Application mApplication;
    private static final EzvizAPI INSTANCE = new EzvizAPI();
    private final OkHttpClient client = new OkHttpClient();
    private String serverUrl;
    private String accessToken;

    public static EzvizAPI getInstance() {
        return INSTANCE;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Object get(String path, ApiResponse response) throws BaseException {
        return request(path, null, response);
    }

    public Object request(String path, Map<String, String> form, ApiResponse response) throws BaseException {
        if (serverUrl == null) {
            throw new BaseException("Network disconnected.", ERROR_NETWORK);
        }
        Request.Builder builder = new Request.Builder().url(serverUrl + path);
        if (form != null) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
            builder.post(body.build());
        }
        try (Response r = client.newCall(builder.build()).execute()) {
            String data = r.body() == null ? "" : r.body().string();
            return response.parse(data);
        } catch (IOException e) {
            throw new BaseException("Network disconnected.", ERROR_NETWORK);
        } catch (JSONException e) {
            throw new BaseException("json error", 400030);
        }
    }
}
