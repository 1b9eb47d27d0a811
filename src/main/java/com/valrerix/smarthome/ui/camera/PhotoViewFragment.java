/*
 * Downloads one picture from the URL in its arguments on an IO thread and shows it in a zoomable
 * PhotoView. When the encrypted flag is set, the bytes are first decrypted through the EZOpenSDK
 * with the verify code. newInstance packs the three arguments, and load reads them back on every
 * run. load switches between the progress, retry and picture layouts as the download starts, fails
 * or succeeds. A long press goes to the host context when it implements PhotoViewListener, and
 * onDestroyView disposes the running load.
 */
package com.valrerix.smarthome.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.github.chrisbanes.photoview.PhotoView;
import com.valrerix.smarthome.R;
import com.videogo.openapi.EZOpenSDK;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 摄像头告警图片: one alarm picture, decrypted with the camera's verify code when it is encrypted;
 * a long press asks the screen to save it.
 */
public class PhotoViewFragment extends Fragment {
    /**
     * newInstance writes these argument keys and load reads them back; a key that differs between
     * the two leaves load with null or false values.
     */
    public static final String ARG_URL = "url";
    public static final String ARG_VERIFY_CODE = "verify_code";
    public static final String ARG_ENCRYPTED = "encrypted";

    public interface PhotoViewListener {
        void requestSaveImage();
    }

    public PhotoView photoView;
    public LinearLayout progressLayout;
    public LinearLayout refreshLayout;
    /**
     * Set in onAttach only when the host context implements the interface; otherwise it stays null
     * and long presses do nothing beyond being consumed.
     */
    public PhotoViewListener listener;
    /**
     * Holds the subscription of the latest load; each retry overwrites it, and onDestroyView
     * disposes it so a late result never reaches views that are gone.
     */
    public Disposable loading;

    public static PhotoViewFragment newInstance(String url, String verifyCode, boolean encrypted) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_VERIFY_CODE, verifyCode);
        args.putBoolean(ARG_ENCRYPTED, encrypted);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PhotoViewListener) {
            listener = (PhotoViewListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hy_item_cat_eye_cloud_msg_image, container, false);
        photoView = (PhotoView) rootView.findViewById(R.id.photo_view);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.progress_bar_ll);
        refreshLayout = (LinearLayout) rootView.findViewById(R.id.refresh_ll);
        photoView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.requestSaveImage();
            }
            // Returning true consumes the long press whether or not a listener is present.
            return true;
        });
        // A tap on the retry layout runs the whole load again with the same arguments, starting
        // from the progress state.
        refreshLayout.setOnClickListener(v -> load());
        load();
        return rootView;
    }

    public void load() {
        final Bundle args = getArguments();
        // While a download runs, only the progress layout is visible; the retry layout and any
        // earlier picture are hidden.
        progressLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);
        // download runs on the io scheduler, and its bitmap or error is delivered on the main
        // thread, where the views may be changed.
        loading = Observable.fromCallable(() -> download(args.getString(ARG_URL),
                        args.getString(ARG_VERIFY_CODE), args.getBoolean(ARG_ENCRYPTED)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    progressLayout.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                    photoView.setImageBitmap(bitmap);
                }, e -> {
                    progressLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                });
    }

    /**
     * Reads the whole response body into memory in 4096-byte chunks, decrypts it when asked, then
     * decodes it. It throws when the result is not a bitmap, which load turns into the retry
     * layout.
     */
    public static Bitmap download(String url, String verifyCode, boolean encrypted) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            byte[] data = out.toByteArray();
            if (encrypted) {
                data = EZOpenSDK.getInstance().decryptData(data, verifyCode);
            }
            // A null result of decryptData is treated the same as bytes that do not decode.
            Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                throw new IllegalStateException("not a picture");
            }
            return bitmap;
        } finally {
            // The connection is disconnected whether reading, decrypting and decoding succeed or
            // throw.
            connection.disconnect();
        }
    }

    @Override
    public void onDestroyView() {
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroyView();
    }
}
