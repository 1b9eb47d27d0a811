/*
 * Requests the default icon list for an appliance type and language, hands the decrypted icons to
 * the activity, and separately downloads single icon images into app-private storage.
 * loadDefaultIcons nests a JSON list request inside the common body from WeatherRepository,
 * encrypts it, and sends it on a new thread, with results delivered on the main thread. While the
 * request runs, its disposable is stored under ICON_TAG, and it is removed on error or completion.
 * A failed decrypted result or a transport error posts a retry message on EventBus. Downloads run
 * one at a time on a single-thread executor, and their failures are only logged.
 */
package com.valrerix.smarthome.presenter.appliance;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.model.dto.GetDefaultIconListRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.DefaultIconsResult;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.ui.appliance.add.CtrlPanelSelectActivity;
import com.valrerix.smarthome.utils.AESUtils;

import app.util.ByteCodec;
import app.event.MessageHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class CtrlPanelSelectPresenter extends AuthBasePresenter<CtrlPanelSelectActivity> {
    /**
     * Key under which the icon request's disposable is added to the base presenter and later
     * removed.
     */
    public static final String ICON_TAG = "getIcon";

    /**
     * A single thread makes queued downloads run one after another in submission order, off the
     * main thread.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public CtrlPanelSelectPresenter(CtrlPanelSelectActivity activity) {
        super(activity);
    }

    /**
     * If the activity is already gone, it returns before building anything, so no request is sent.
     */
    public void loadDefaultIcons(String type, String lang) {
        CtrlPanelSelectActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        HttpCommonDataRequest httpCommonDataRequest = new HttpCommonDataRequest();
        httpCommonDataRequest.setCmd("DefaultIconListRequest");

        // The list request is serialized to JSON and stored as a string inside the common body, so
        // the body carries JSON nested inside JSON.
        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        GetDefaultIconListRequest dataRequest = new GetDefaultIconListRequest();
        dataRequest.setLang(lang);
        dataRequest.setType(type);
        bodyRequest.setRequest(new Gson().toJson(dataRequest));

        // The body is the IV followed by the encrypted, Base64-encoded request
        String iv = AppConstant.generateRandomAlphanumeric16();
        // A fresh 16-character IV is drawn for each call, and the whole body JSON is encrypted
        // with AES/CBC/PKCS5Padding under it.
        String data = AESUtils.encryptWithIv(new Gson().toJson(bodyRequest), "YOUR_AES_KEY_16B", iv, "AES/CBC/PKCS5Padding");
        // Android's Base64.DEFAULT inserts line breaks in long output, so the encoded text may
        // span several lines.
        String base64 = Base64.encodeToString(ByteCodec.encode(data), Base64.DEFAULT);
        // The IV goes first in plain text, so the receiver can split off the first 16 characters
        // to decrypt the rest.
        httpCommonDataRequest.setBody(iv + base64);

        ValreRixAppManager.instance()
                .getAppComponent()
                .getApiService()
                .fetchCommonData(httpCommonDataRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        CtrlPanelSelectPresenter.this.addDisposable(ICON_TAG, d);
                    }

                    @Override
                    public void onNext(@NonNull HttpCommonBodyResponse response) {
                        // There are two error codes: the transport response's and the decrypted
                        // result's. A nonzero outer code ends here silently, while a nonzero inner
                        // code posts the retry message.
                        if (response.getError_code() == 0) {
                            String body = response.getBody();
                            // Only the body is encrypted, so it is decrypted before being parsed
                            // as DefaultIconsResult.
                            String decodeData = WeatherRepository.getInstance().decryptResponse(body);
                            Gson gson = new Gson();

                            DefaultIconsResult result = gson.fromJson(decodeData, DefaultIconsResult.class);
                            if (result.getError_code() == 0) {
                                // The activity is checked again because it may have been destroyed
                                // while the request was in flight.
                                CtrlPanelSelectActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                List<String> dataList = new ArrayList<>();

                                activity.applyDefaultIcons(result.getIcons());

                            } else {
                                EventBus.getDefault().post(new MessageHolder("请求数据失败，请重试"));
                            }

                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors are unregistered and the retry message is posted, as for a failed
                        // result.
                        CtrlPanelSelectPresenter.this.removeDispose(ICON_TAG);
                        EventBus.getDefault().post(new MessageHolder("请求数据失败，请重试"));
                    }

                    @Override
                    public void onComplete() {
                        // Normal completion only unregisters the disposable and posts nothing.
                        CtrlPanelSelectPresenter.this.removeDispose(ICON_TAG);
                    }
                });
    }

    /**
     * The remote file is chosen by index alone, and the local name adds position and type. For
     * example, type "tv", index 3 and position 0 fetch "3_on.png" and save it as "0_tv_3.png".
     */
    public void downloadIcon(String type, int index, int position) {
        CtrlPanelSelectActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final File file = new File(activity.getFilesDir().getAbsolutePath() + "/default_appliances_icons");
        // mkdir creates only this one level, inside the app's files directory.
        if (!file.exists()) {
            file.mkdir();
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                File iconFile = null;
                try {
                    String iconName = index + "_on.png";
                    URL iconUrl = new URL("http://api.smarthome.example/v1/images/icons/app/undertint/default/" + iconName);
                    conn = (HttpURLConnection) iconUrl.openConnection();
                    // Any status other than 200 is only logged, and no file is created.
                    if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                        is = conn.getInputStream();

                        String iconPath = file + "/" + position + "_" + type + "_" + index + ".png";
                        iconFile = new File(iconPath);
                        // An existing file with the same name is deleted first, so the new
                        // download replaces it.
                        if (iconFile.exists()) {
                            iconFile.delete();
                        }
                        fos = new FileOutputStream(iconFile);
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.close();
                        // The stream is nulled after closing so the finally block does not close
                        // it a second time.
                        fos = null;
                        Log.i("info", " download icon success");
                    } else {
                        Log.i("info", "download icon error");
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A half-written file is closed and deleted, so no truncated icon is left
                    // behind.
                    closeQuietly(fos);
                    fos = null;
                    if (iconFile != null) {
                        iconFile.delete();
                    }
                } finally {
                    // On every path, the remaining streams and the connection are released here.
                    closeQuietly(fos);
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

            }
        });
    }

    /**
     * Ignores null and swallows IOException from close, so cleanup in catch and finally cannot
     * throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
