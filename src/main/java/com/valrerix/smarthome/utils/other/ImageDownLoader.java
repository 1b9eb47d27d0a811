/*
 * Loads bitmaps by URL through a shared instance with a memory cache, a disk cache and a
 * two-thread download pool. loadBitmapAsync returns a cached bitmap at once when the memory or
 * disk cache has it. Otherwise it returns null and downloads on the pool, hands the result to the
 * callback on the calling thread's Handler, then stores it on disk and in memory. shutdown stops
 * the pool, and getExecutor builds a new one on next use.
 */
package com.valrerix.smarthome.utils.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;

import com.valrerix.smarthome.mdns.MdnsManager;

import app.shortcut.ImageFileCache;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageDownLoader {
    public volatile ExecutorService executor = null;
    public LruCache<String,Bitmap> memoryCache;
    public ImageFileCache diskCache;

    public static ImageDownLoader instance;
    public static synchronized ImageDownLoader getInstance(){
        if(instance==null){
            synchronized (MdnsManager.class){
                instance = new ImageDownLoader();
            }
        }
        return instance;
    }
    public ExecutorService getExecutor(){
        if(executor==null){
            synchronized (this){
                if(executor==null){
                    // The volatile field and the second null check let only one pool be created
                    // when threads race past the first check.
                    executor = Executors.newFixedThreadPool(2);
                }
            }
        }
        return executor;
    }
    public ImageDownLoader() {
        // 使用应用程序最大可用内存的 1/8 作为内存缓存
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // LruCache measures this limit in whatever unit sizeOf returns, here bytes, so a 256 MB
        // heap limit gives a 32 MB cache.
        int cacheSzie = maxMemory / 8;
        memoryCache = new LruCache<String,Bitmap>(cacheSzie) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public void cacheBitmap(String key, Bitmap bitmap) {
        // The first bitmap stored under a key is kept, and null results from a failed download are
        // not cached.
        if (getCachedBitmap(key) == null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    public Bitmap getCachedBitmap(String key) {
        return memoryCache.get(key);
    }

    private Bitmap downloadBitmap(String urlString) {
        HttpURLConnection urlConnection = null;
        Bitmap bitmap = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            // Any failure, including a timeout after 10 seconds to connect or read, is printed and
            // yields null.
            bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return bitmap;
    }

    public Bitmap loadBitmapAsync(final String url, final BitmapCallback callback) {
        final String SYSTEM_IMG_PATH = url.replaceAll("[^\\w]", "");
        Bitmap bitmap = loadFromCache(SYSTEM_IMG_PATH);
        if (bitmap != null) {
            return bitmap;
        } else {
            // A Handler built without a Looper binds to the calling thread's Looper. That thread
            // must therefore have one, and the callback runs there.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    callback.onBitmapLoaded((Bitmap) msg.obj, url);
                }
            };
            synchronized (this) {
            getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = downloadBitmap(url);
                    Message msg = handler.obtainMessage();
                    msg.obj = bitmap;
                    handler.sendMessage(msg);
                    try {
                        diskCache.saveBitmap(SYSTEM_IMG_PATH, bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    cacheBitmap(SYSTEM_IMG_PATH, bitmap);
                }
            });
            }
        }
        return null;
    }

    public Bitmap loadFromCache(String key) {
        if (getCachedBitmap(key) != null) {
            return getCachedBitmap(key);
        } else if (diskCache.exists2(key) && diskCache.getFileSize(key) != 0) {
            Bitmap bitmap = diskCache.loadBitmap(key);
            cacheBitmap(key, bitmap);
            return bitmap;
        } else {
            return null;
        }
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap, String url);
    }

    public synchronized void shutdown(){
        if (executor !=null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
