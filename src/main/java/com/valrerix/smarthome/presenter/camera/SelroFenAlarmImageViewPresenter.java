/*
 * Downloads an alarm image over HTTP and turns it into a Bitmap for the alarm image screen.
 * loadImage runs downloadBitmap on the RxJava io scheduler, then hands the bitmap to the activity
 * on the main thread. It shows a loading dialog on subscription and hides it when the stream ends.
 * When the image is flagged as encrypted, the bytes pass through EZOpenSDK decryptData with the
 * given code before decoding.
 */
package com.valrerix.smarthome.presenter.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.camera.SelroFenAlarmImageViewActivity;
import com.videogo.openapi.EZOpenSDK;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SelroFenAlarmImageViewPresenter extends AuthBasePresenter<SelroFenAlarmImageViewActivity> {
    public SelroFenAlarmImageViewPresenter(SelroFenAlarmImageViewActivity selroFenAlarmImageViewActivity) {
        super(selroFenAlarmImageViewActivity);
    }

    /**
     * Blocks until the whole response body is read, so it must run off the main thread; it returns
     * null when BitmapFactory cannot decode the bytes.
     */
    private Bitmap downloadBitmap(String pic, String vCode, boolean isEncrypt) {
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        Bitmap bitmap = null;
        try {
            URL imageUrl = new URL(pic);
            urlConnection = (HttpURLConnection) imageUrl.openConnection();
            in = urlConnection.getInputStream();
            // Reads at most 1024 bytes per call into an in-memory buffer, so the full image is
            // held in memory before decoding; a 3000-byte body needs at least three reads.
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int len;
            while ((len = in.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            byte[] data = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();

            if (isEncrypt) {
                byte[] decryptResult = EZOpenSDK.getInstance().decryptData(data, vCode);
                // falls back to the raw data when decryption fails
                if (decryptResult == null) {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } else {
                    bitmap = BitmapFactory.decodeByteArray(decryptResult, 0, decryptResult.length);
                }
            } else {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new RuntimeException();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException();
        } finally {
            // Closes the stream and drops the connection on every path, including after an
            // exception was rethrown.
            try {
                if (in != null) {
                    in.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public void loadImage(String pic, final String vCode, final boolean isEncrypt) {
        Observable.just(pic).subscribeOn(Schedulers.io()).map(new Function<String, Bitmap>() {
            @Override
            public Bitmap apply(String s) throws Exception {
                // A null return here, from an undecodable image, is turned by RxJava 2 into a
                // NullPointerException delivered to onError, so onNext never receives null.
                return downloadBitmap(s, vCode, isEncrypt);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {
                BaseActivity activity = getActivity();
                if (activity != null) {
                    activity.showLoadingDialog();
                }
            }

            @Override
            public void onNext(Bitmap btmp) {
                SelroFenAlarmImageViewActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The loading dialog stays open here; it is dismissed in onComplete, which follows
                // the item.
                activity.saveBitmap(btmp);

            }

            @Override
            public void onError(Throwable e) {
                // Only dismisses the dialog; the activity gets no bitmap and no error message.
                e.printStackTrace();
                BaseActivity activity = getActivity();
                if (activity != null) {
                    activity.cancelLoadingDialog();
                }
            }

            @Override
            public void onComplete() {
                BaseActivity activity = getActivity();
                if (activity != null) {
                    activity.cancelLoadingDialog();
                }
            }
        });

    }
}
