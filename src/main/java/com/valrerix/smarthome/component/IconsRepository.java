/*
 * Resolves icons for smart-home devices. Light and dimming-light ids map to bundled drawables,
 * while other icons come from a database table that sits behind an in-memory cache. fetchIcons
 * posts an encrypted list request and decrypts the reply on the worker scheduler. It then replaces
 * the whole icon table with one row per non-empty state image and clears the cache, so
 * getIconEntity reloads from the new rows. fetchDefaultIcons requests the default icon list and,
 * for each id whose on or off PNG is missing under files/default_all_icons, queues a download on a
 * single-thread executor that bumps count for each file saved.
 */
package com.valrerix.smarthome.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.IconsEntityDao;
import com.valrerix.smarthome.model.dto.GetDefaultIconListRequest;
import com.valrerix.smarthome.model.entity.IconsEntity;
import com.valrerix.smarthome.model.http.request.HttpCommonBodyRequest;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.DefaultIconsResult;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;
import com.valrerix.smarthome.model.http.response.IconsResult;
import com.valrerix.smarthome.utils.AESUtils;

import com.valrerix.smarthome.R;
import app.util.ByteCodec;
import app.event.MessageHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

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
import org.greenrobot.greendao.AbstractDao;

public class IconsRepository {

    public static final String GET_ICON_TAG = "getIcon";

    /**
     * volatile is needed so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile IconsRepository instance;

    /**
     * Filled by getIconEntity and emptied by clearCache, both synchronized on this instance.
     */
    public ArrayMap<CacheKey, IconsEntity> iconCache = new ArrayMap<>();

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static IconsRepository getInstance() {
        if (instance == null) {
            synchronized (IconsRepository.class) {
                if (instance == null) {
                    instance = new IconsRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Reset to 0 by fetchDefaultIcons and incremented once per icon file fully written by the
     * download methods; for example, two ids with both files missing and every download succeeding
     * end at 4.
     */
    public int count = 0;

    /**
     * One worker thread, so downloads queued by downloadOnIcon and downloadOffIcon run one after
     * another in the order they were submitted.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public IconsRepository() {
    }

    /**
     * Maps a light's icon id and on/off state (0 off, 1 on) to a drawable resource. Ids 0 and 30
     * both give the generic light pair and ids 14 to 21 each give their own pair. Any other id, or
     * an onOff other than 0 or 1, returns 0, meaning no resource; for example (19,1) gives the
     * tongdeng_on drawable and (19,2) gives 0.
     */
    public int getLightIcon(int iconId, int onOff) {
        if (iconId == 0 && onOff == 0) {
            return R.drawable.hy_ic_light_off;
        }

        if (iconId == 0 && onOff == 1) {
            return R.drawable.hy_ic_light_on;
        }

        if (iconId == 14 && onOff == 0) {//台灯
            return R.drawable.hy_ic_light_taideng_off;
        }
        if (iconId == 14 && onOff == 1) {
            return R.drawable.hy_ic_light_taideng_on;
        }

        if (iconId == 15 && onOff == 0) {//吊灯
            return R.drawable.hy_ic_light_diaodeng_off;
        }
        if (iconId == 15 && onOff == 1) {
            return R.drawable.hy_ic_light_diaodeng_on;
        }

        if (iconId == 16 && onOff == 0) {//壁灯
            return R.drawable.hy_ic_light_bideng_off;
        }
        if (iconId == 16 && onOff == 1) {
            return R.drawable.hy_ic_light_bideng_on;
        }

        if (iconId == 17 && onOff == 0) {//射灯
            return R.drawable.hy_ic_light_shedeng_off;
        }
        if (iconId == 17 && onOff == 1) {
            return R.drawable.hy_ic_light_shedeng_on;
        }

        if (iconId == 18 && onOff == 0) {//灯带
            return R.drawable.hy_ic_light_dengdai_off;
        }
        if (iconId == 18 && onOff == 1) {
            return R.drawable.hy_ic_light_dengdai_on;
        }

        if (iconId == 19 && onOff == 0) {//筒灯
            return R.drawable.hy_ic_light_tongdeng_off;
        }
        if (iconId == 19 && onOff == 1) {
            return R.drawable.hy_ic_light_tongdeng_on;
        }

        if (iconId == 20 && onOff == 0) {
            return R.drawable.hy_ic_light_jinqiandeng_off;
        }
        if (iconId == 20 && onOff == 1) {
            return R.drawable.hy_ic_light_jinqiandeng_on;
        }

        if (iconId == 21 && onOff == 0) {//顶灯
            return R.drawable.hy_ic_light_dingdeng_off;
        }
        if (iconId == 21 && onOff == 1) {
            return R.drawable.hy_ic_light_dingdeng_on;
        }

        if (iconId == 30 && onOff == 0) {
            return R.drawable.hy_ic_light_off;
        }
        if (iconId == 30 && onOff == 1) {
            return R.drawable.hy_ic_light_on;
        }

        return 0;
    }

    /**
     * Same scheme for dimming lights: ids 0 and 29 share the dimming on/off pair, and anything
     * else returns 0.
     */
    public int getDimmingLightIcon(int iconId, int onOff) {
        if (iconId == 0 && onOff == 0) {
            return R.drawable.hy_ic_dimming_light_off;
        }

        if (iconId == 0 && onOff == 1) {
            return R.drawable.hy_ic_dimming_light_on;
        }

        if (iconId == 29 && onOff == 0) {
            return R.drawable.hy_ic_dimming_light_off;
        }
        if (iconId == 29 && onOff == 1) {
            return R.drawable.hy_ic_dimming_light_on;
        }
        return 0;
    }

    /**
     * Value key for iconCache. equals and hashCode both use type and state, so separately created
     * keys with the same pair find the same entry, which getIconEntity relies on because it builds
     * a new key for every lookup.
     */
    public class CacheKey {
        public int type;
        public int state;

        public CacheKey(int type, int state) {
            this.type = type;
            this.state = state;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            // Exact class comparison rather than instanceof, so only a CacheKey of the same class
            // can be equal.
            if (obj != null && CacheKey.class == obj.getClass()) {
                CacheKey cacheKey = (CacheKey) obj;
                if (this.type != cacheKey.type) {
                    return false;
                } else {
                    return this.state == cacheKey.state;
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // For example, type 15 and state 1 give 466. Different pairs can share a hash, such as
            // (0,31) and (1,0) both giving 31, and equals then tells them apart.
            return this.type * 31 + this.state;
        }
    }

    /**
     * Position 0 is the entry treated as the default for an id.
     */
    public IconsEntity getDefaultEntity(int icon_id) {
        return getIconEntity(icon_id, 0);
    }

    /**
     * Checks the cache first, and on a miss queries for the row matching both iconId and
     * pPosition. greenDAO's unique() returns null when no row matches. A null result is not
     * cached, so an absent icon goes to the database on every call until a row exists.
     */
    public synchronized IconsEntity getIconEntity(int icon_id, int p_position) {
        IconsEntity iconsEntity = iconCache.get(new CacheKey(icon_id, p_position));
        if (null == iconsEntity) {//缓存不存在就去库中查询
            iconsEntity = ValreRixAppManager.instance().getAppComponent().getIconsEntityDao()
                    .queryBuilder().where(IconsEntityDao.Properties.iconId.eq(icon_id), IconsEntityDao.Properties.pPosition.eq(p_position)).unique();
        }
        if (null != iconsEntity) {//数据库中存在就存缓存
            iconCache.put(new CacheKey(icon_id,p_position),iconsEntity);
        }
        return iconsEntity;
    }

    /**
     * The observer receives the raw response on the main thread after any table rewrite in map has
     * finished. Responses with a nonzero error code pass through unchanged.
     */
    public void fetchIcons(Observer<HttpCommonBodyResponse> observer) {
        HttpCommonDataRequest request = new HttpCommonDataRequest();
        request.setCmd("IconListRequest");
        HttpCommonBodyRequest commonRequest = WeatherRepository.getInstance().buildCommonRequest();
        GetDefaultIconListRequest getDefaultIconListRequest = new GetDefaultIconListRequest();
        getDefaultIconListRequest.setTheme_type("1");
        commonRequest.setRequest(new Gson().toJson(getDefaultIconListRequest));
        // A fresh random 16-character string serves as the AES IV and is sent in clear text ahead
        // of the encoded ciphertext, so the body is IV + Base64(ByteCodec.encode(ciphertext)).
        String localKey = AppConstant.generateRandomAlphanumeric16();
        String encrypted = AESUtils.encryptWithIv(new Gson().toJson(commonRequest), "YOUR_16_BYTE_KEY", localKey, "AES/CBC/PKCS5Padding");
        String body = localKey + Base64.encodeToString(ByteCodec.encode(encrypted), Base64.DEFAULT);
        request.setBody(body);
        // The request runs on a new thread, parsing and database writes run on the app's worker
        // scheduler, and delivery happens on the main thread.
        ValreRixAppManager.instance()
                .getAppComponent()
                .getApiService()
                .postRequest(request).
                subscribeOn(Schedulers.newThread())
                .observeOn(ValreRixAppManager.instance().getAppComponent().getWorkerScheduler())
                .map(new Function<HttpCommonBodyResponse, HttpCommonBodyResponse>() {
                    @Override
                    public HttpCommonBodyResponse apply(@NonNull HttpCommonBodyResponse httpCommonBodyResponse) throws Exception {
                        if (httpCommonBodyResponse.getError_code() == 0) {
                            String aesBody = httpCommonBodyResponse.getBody();
                            String decryptBody = WeatherRepository.getInstance().decryptResponse(aesBody);
                            IconsResult iconsResult = new Gson().fromJson(decryptBody, IconsResult.class);
                            // If the decrypted JSON carries no icons list, the table and cache are
                            // left as they were.
                            if (iconsResult != null && iconsResult.getIcons() != null) {
                                AbstractDao<IconsEntity, Long> dao = ValreRixAppManager.instance().getAppComponent().getIconsEntityDao();
                                // Every row is deleted before inserting, so icons absent from the
                                // new list disappear from lookups.
                                dao.queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
                                List<IconsEntity> entities = new ArrayList<>();
                                // The same prefix from the response is passed into every entity
                                // built below.
                                String savePath = iconsResult.getPrefix();
                                // Each bean yields up to three rows, at positions 0, 1 and 2, one
                                // for each non-empty p0, p1 and p2. For example, a bean with p0
                                // and p2 set but p1 empty gives rows at 0 and 2, and
                                // getIconEntity(id, 1) then returns null.
                                for (IconsResult.IconsBean bean : iconsResult.getIcons()) {
                                    if (!TextUtils.isEmpty(bean.getP0())) {
                                        IconsEntity entity = new IconsEntity(savePath, 0, bean.getP0(), bean);
                                        entities.add(entity);
                                    }
                                    if (!TextUtils.isEmpty(bean.getP1())) {
                                        IconsEntity entity = new IconsEntity(savePath, 1, bean.getP1(), bean);
                                        entities.add(entity);
                                    }
                                    if (!TextUtils.isEmpty(bean.getP2())) {
                                        IconsEntity entity = new IconsEntity(savePath, 2, bean.getP2(), bean);
                                        entities.add(entity);
                                    }
                                }
                                // All new rows are written in one transaction.
                                dao.insertOrReplaceInTx(entities);
                                // Clearing after the insert drops entities cached from the old
                                // rows, so the next lookup reads the new ones.
                                clearCache();
                            }
                        }

                        return httpCommonBodyResponse;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Uses the same monitor as getIconEntity, so a clear cannot fall between a lookup's get and
     * put.
     */
    public synchronized void clearCache() {
        iconCache.clear();
    }


    /*默认图标*/

    public void fetchDefaultIcons(String theme_type, String lang, Context context) {
        // Starts a new batch: count goes back to 0 here and rises as the downloads queued below
        // finish.
        count = 0;

        HttpCommonDataRequest request = new HttpCommonDataRequest();
        request.setCmd("DefaultIconListRequest");
        HttpCommonBodyRequest commonRequest = WeatherRepository.getInstance().buildCommonRequest();
        GetDefaultIconListRequest getDefaultIconListRequest = new GetDefaultIconListRequest();
        getDefaultIconListRequest.setLang(lang);
        getDefaultIconListRequest.setType(theme_type);
        commonRequest.setRequest(new Gson().toJson(getDefaultIconListRequest));
        String localKey = AppConstant.generateRandomAlphanumeric16();
        String encrypted = AESUtils.encryptWithIv(new Gson().toJson(commonRequest), "YOUR_16_BYTE_KEY", localKey, "AES/CBC/PKCS5Padding");
        String body = localKey + Base64.encodeToString(ByteCodec.encode(encrypted), Base64.DEFAULT);
        request.setBody(body);
        ValreRixAppManager.instance().getAppComponent().getApiService()
                .postRequest(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpCommonBodyResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull HttpCommonBodyResponse httpCommonBodyResponse) {
                // Both the outer response code and the decrypted result's own code must be 0. Only
                // an inner failure posts the retry message; an outer nonzero code does nothing.
                if (httpCommonBodyResponse.getError_code() == 0) {
                    String jsonBody = httpCommonBodyResponse.getBody();
                    String decryptBody = WeatherRepository.getInstance().decryptResponse(jsonBody);
                    DefaultIconsResult defaultIconsResult = new Gson().fromJson(decryptBody, DefaultIconsResult.class);
                    if (defaultIconsResult.getError_code() == 0) {
                        List<DefaultIconsResult.IconsBean> icons = new ArrayList<>();
                        icons = defaultIconsResult.getIcons();
                        Log.i("info", "icon num----" + icons.size());
                        // This is the directory the download methods create. Checking each file
                        // means a rerun fetches only what is missing: if 7_on.png exists but
                        // 7_off.png does not, only the off download is queued.
                        File dir = new File(context.getFilesDir().getAbsolutePath() + "/default_all_icons");
                        for (int i = 0; i < icons.size(); i++) {
                            if (!new File(dir, icons.get(i).getIcon_id() + "_on.png").exists()) {
                                downloadOnIcon(icons.get(i).getIcon_id(), context);
                            }
                            if (!new File(dir, icons.get(i).getIcon_id() + "_off.png").exists()) {
                                downloadOffIcon(icons.get(i).getIcon_id(), context);
                            }
                        }
                    } else {
                        // The failure text is posted on EventBus for the UI to show.
                        EventBus.getDefault().post(new MessageHolder("请求数据失败，请重试"));
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Creates the directory on the caller's thread, then queues the transfer on the executor. A
     * response other than 200 writes nothing and leaves count unchanged.
     */
    public void downloadOnIcon(int iconId, Context context) {
        File dir = new File(context.getFilesDir().getAbsolutePath() + "/default_all_icons");
        if (!dir.exists()) {
            dir.mkdir();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String url = "http://api.iconhost.example/v1/images/icons/app/undertint/default/" + iconId + "_on.png";
                try {
                    URL url2 = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
                    try {
                        if (200 == conn.getResponseCode()) {
                            String fileName = dir + "/" + iconId + "_on.png";
                            File file = new File(fileName);
                            if (file.exists()) {
                                file.delete();
                            }
                            // try-with-resources closes both streams. On an IOException the
                            // partial file is deleted before rethrowing, so no half-written PNG
                            // stays behind for fetchDefaultIcons' existence check to skip.
                            try (InputStream inputStream = conn.getInputStream();
                                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                                // Copies in 1024-byte chunks, writing exactly the c bytes each
                                // read returned until read reports -1.
                                byte[] buff = new byte[1024];
                                while (true) {
                                    int c = inputStream.read(buff);
                                    if (c == -1) {
                                        break;
                                    }
                                    fileOutputStream.write(buff, 0, c);
                                }
                            } catch (IOException e) {
                                file.delete();
                                throw e;
                            }
                            // Reached only after the whole stream has been copied without an
                            // exception.
                            count++;
                        }
                    } finally {
                        // The connection is released whether or not the copy succeeded.
                        conn.disconnect();
                    }
                } catch (MalformedURLException e) {
                    // Errors are printed and swallowed, so the executor thread goes on to the next
                    // queued download.
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as downloadOnIcon, but for the _off.png image.
     */
    public void downloadOffIcon(int iconId, Context context) {
        File dir = new File(context.getFilesDir().getAbsolutePath() + "/default_all_icons");
        if (!dir.exists()) {
            dir.mkdir();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String url = "http://api.iconhost.example/v1/images/icons/app/undertint/default/" + iconId + "_off.png";
                try {
                    URL url2 = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
                    try {
                        if (200 == conn.getResponseCode()) {
                            String fileName = dir + "/" + iconId + "_off.png";
                            File file = new File(fileName);
                            if (file.exists()) {
                                file.delete();
                            }
                            try (InputStream inputStream = conn.getInputStream();
                                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                                byte[] buff = new byte[1024];
                                while (true) {
                                    int c = inputStream.read(buff);
                                    if (c == -1) {
                                        break;
                                    }
                                    fileOutputStream.write(buff, 0, c);
                                }
                            } catch (IOException e) {
                                file.delete();
                                throw e;
                            }
                            count++;
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Splits the message so each Log.i call carries at most 2001 minus the tag length characters.
     * With the tag "getIcon" (7 chars), a 5000-character message logs as 1994, 1994 and 1012. The
     * remainder is logged after the loop, so an empty message still logs one empty line.
     */
    public static void logLong(String tag, String message) {
        int index = 2001 - tag.length();
        while (message.length() > index) {
            String logContent = message.substring(0, index);
            message = message.substring(index);
            Log.i(tag, logContent);
        }
        Log.i(tag, message);
    }
}
