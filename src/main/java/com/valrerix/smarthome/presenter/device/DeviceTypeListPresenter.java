/*
 * Builds one row per device type from the local device table, asks the cloud for the default icons
 * of a type, and saves icon images under app storage. loadDeviceTypeList queries on the calling
 * thread and hands rows straight to the activity. requestDefaultIcons wraps a JSON request in the
 * common body, encrypts it with a fresh IV, and sends it in the background; the decrypted icon
 * list reaches the activity on the main thread. The subscription is tracked under ICON_TAG.
 * downloadIcon queues each download on a single worker thread, so downloads run one at a time in
 * the order they were asked for.
 */
package com.valrerix.smarthome.presenter.device;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.dto.GetDefaultIconListRequest;
import com.valrerix.smarthome.model.dto.MainDeviceDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.DefaultIconsResult;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.ui.device.DeviceTypeListActivity;
import com.valrerix.smarthome.utils.AESUtils;

import app.prefs.UserPrefs;
import app.util.ByteCodec;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 设备类型列表: one row per device type among the family's local devices (in the order the types
 * first appear), and the default icons of those types from the cloud.
 */
public class DeviceTypeListPresenter extends AuthBasePresenter<DeviceTypeListActivity> {
    /**
     * The key under which the icon request's Disposable is added and later removed, so the base
     * presenter can drop it on either terminal callback.
     */
    public static final String ICON_TAG = "getDeviceIcon";
    /**
     * One worker thread shared by every downloadIcon call on this presenter, which keeps network
     * and file work off the main thread and serialises writes into the icon folder.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public DeviceTypeListPresenter(DeviceTypeListActivity activity) {
        super(activity);
    }

    public void loadDeviceTypeList() {
        DeviceTypeListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only rows matching both the current uid and the current family id from UserPrefs are
        // read; the query runs synchronously on the caller's thread.
        List<DeviceInfoEntity> entities = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.SUid.eq(UserPrefs.getInstance().getUid()),
                        DeviceInfoEntityDao.Properties.FamilyId.eq(UserPrefs.getInstance().getFamilyId()))
                .list();
        // Insertion order is kept, so for devices of types 3, 5, 3, 7 the rows come out as 3, 5,
        // 7, each built from the first device of that type.
        Map<Integer, MainDeviceDto> types = new LinkedHashMap<>();
        for (DeviceInfoEntity entity : entities) {
            // Later devices of an already seen type are skipped, so each row reflects its type's
            // first device.
            if (!types.containsKey(entity.getDeviceType())) {
                types.put(entity.getDeviceType(), new MainDeviceDto(entity));
            }
        }
        if (types.isEmpty()) {
            activity.showNoDevices();
        } else {
            activity.setDevices(new ArrayList<>(types.values()));
        }
    }

    public void requestDefaultIcons(String type, String lang) {
        if (getActivity() == null) {
            return;
        }
        HttpCommonDataRequest httpCommonDataRequest = new HttpCommonDataRequest();
        httpCommonDataRequest.setCmd("DefaultIconListRequest");
        HttpCommonBodyRequest bodyRequest = WeatherRepository.getInstance().buildCommonRequest();
        GetDefaultIconListRequest dataRequest = new GetDefaultIconListRequest();
        dataRequest.setLang(lang);
        dataRequest.setType(type);
        bodyRequest.setRequest(new Gson().toJson(dataRequest));
        // A new random IV for each request; it is prepended unencoded to the body so the receiver
        // can read it before decrypting the rest.
        String iv = AppConstant.generateRandomAlphanumeric16();
        // encryptWithIv hands back the encrypted bytes already in the byte codec's text form.
        String coded = AESUtils.encryptWithIv(new Gson().toJson(bodyRequest), "YOUR_AES_KEY_16B", iv, "AES/CBC/PKCS5Padding");
        // The codec text is turned back into raw bytes and re-encoded as Base64, so the body is
        // the IV followed by standard Base64 ciphertext.
        httpCommonDataRequest.setBody(iv + Base64.encodeToString(ByteCodec.toBytes(coded), Base64.DEFAULT));

        // The call runs on a new thread and every callback below runs on the main thread, where
        // the activity may be touched.
        ValreRixAppManager.instance().getAppComponent().getApiService()
                .fetchCommonData(httpCommonDataRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpCommonBodyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(ICON_TAG, d);
                    }

                    @Override
                    public void onNext(HttpCommonBodyResponse response) {
                        // A transport-level error code drops the reply silently; nothing is shown
                        // to the user.
                        if (response.getError_code() != 0) {
                            return;
                        }
                        // The body is decrypted by WeatherRepository; the parsed result carries
                        // its own error_code, checked separately below.
                        String decodeData = WeatherRepository.getInstance().decryptResponse(response.getBody());
                        DefaultIconsResult result = new Gson().fromJson(decodeData, DefaultIconsResult.class);
                        // The activity is fetched again because the screen may have closed while
                        // the request was in flight.
                        DeviceTypeListActivity activity = getActivity();
                        if (activity != null && result != null && result.getError_code() == 0 && result.getIcons() != null) {
                            activity.applyIcons(result.getIcons());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both terminal callbacks remove the ICON_TAG entry, so a finished request
                        // leaves nothing registered.
                        removeDispose(ICON_TAG);
                    }

                    @Override
                    public void onComplete() {
                        removeDispose(ICON_TAG);
                    }
                });
    }

    /**
     * Saves icon iconId as "subType_iconId.png" in the folder that setDevices reads. The icon is
     * fetched from the configured server.
     */
    public void downloadIcon(final String subType, final int iconId) {
        DeviceTypeListActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Icons live in a default_devices_icons folder directly under the app's private files
        // directory.
        final File dir = new File(activity.getFilesDir().getAbsolutePath() + "/default_devices_icons");
        // The server URL is read on the caller's thread before queuing, so the worker uses the
        // value current at the call.
        final String base = ValreRixAppManager.instance().getAppSettings().getServerUrl();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // The image fetched is the "_on" variant for iconId, while the file saved is
                    // keyed by subType too; for subType "2" and iconId 15, 15_on.png is fetched
                    // and saved as 2_15.png.
                    conn = (HttpURLConnection) new URL(base + "/v1/images/icons/app/undertint/default/" + iconId + "_on.png").openConnection();
                    // On any non-200 status nothing is written, so no empty or partial file is
                    // left for that icon.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Log.i("info", "download icon error");
                        InputStream es = conn.getErrorStream();
                        if (es != null) {
                            es.close();
                        }
                        return;
                    }
                    // The folder is created only once a good response arrives; mkdir makes just
                    // this one level, whose parent always exists.
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    // Both streams are closed by try-with-resources even if the copy throws.
                    try (InputStream is = conn.getInputStream();
                         FileOutputStream fos = new FileOutputStream(new File(dir, subType + "_" + iconId + ".png"))) {
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                    }
                } catch (IOException e) {
                    // Network and file errors are only logged; the caller is not told the download
                    // failed.
                    Log.i("info", "download icon error", e);
                } finally {
                    // The connection is released on every path, including the early return on a
                    // bad status.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}
