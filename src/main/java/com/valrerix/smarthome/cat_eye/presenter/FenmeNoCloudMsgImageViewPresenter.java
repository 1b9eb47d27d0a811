/*
 * Presenter for the cloud-message image screen. loadImage fetches a Bitmap on the IO scheduler,
 * gives it to the activity to save to the album, and wraps the work in the activity's loading
 * dialog. An EventBus handler forwards LevelHolder events to the activity as a coded response.
 * Every callback reads the activity again through getActivity and does nothing when it is null.
 */
package com.valrerix.smarthome.cat_eye.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.cat_eye.ui.FenmeNoCloudMsgImageViewActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.LevelHolder;
import com.squareup.picasso.Picasso;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FenmeNoCloudMsgImageViewPresenter extends AuthBasePresenter<FenmeNoCloudMsgImageViewActivity> {


    public FenmeNoCloudMsgImageViewPresenter(FenmeNoCloudMsgImageViewActivity activity) {
        super(activity);

    }

    /**
     * Reads the whole response body into memory before decoding, so memory use grows with image
     * size. Returns null when BitmapFactory cannot decode the bytes. URL and IO failures become a
     * RuntimeException that carries no message or cause.
     */
    private Bitmap downloadBitmap(String srcurl) {
        Bitmap bitmap = null;
        URL url = null;
        HttpURLConnection conn = null;

        InputStream is = null;
        ByteArrayOutputStream os = null;


        try {
            byte[] buff = new byte[1024];//缓冲区
            int len = 0;
            url = new URL(srcurl);

            conn = (HttpURLConnection) url.openConnection();

            is= conn.getInputStream();
            os = new ByteArrayOutputStream();
            //一次读1024个字节
            while (true) {
                // read returns -1 only at end of stream; any other count, even 0, is copied as
                // buff[0..len).
                len = is.read(buff);
                if (len == -1) {
                    break;
                }
                //不是-1 将buff数组中的0到len个字节写入到os中
                os.write(buff, 0, len);
            }
            //下载完成之后把读取到的所有字节转换成一个byte数组
            byte buf[] = os.toByteArray();
            os.close();
            //把字节数组转换成bitmap
            bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);

        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new RuntimeException();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException();
        } finally {
            // Runs on both success and failure. A failure while closing is only printed, so it
            // cannot replace the result or the exception already in flight.
            try {
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    public void loadImage(String url){
        // subscribeOn(io) runs just and map off the main thread; observeOn(mainThread) brings the
        // Observer callbacks back, so the activity's dialog and save calls run on the UI thread.
        Observable.just(url).subscribeOn(Schedulers.io())
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String s) throws Exception {
                        // The Bitmap returned here is passed to onNext. An exception thrown here,
                        // or a null return, which RxJava 2 rejects, ends the stream in onError
                        // instead.
                        return Picasso.get().load(s).get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        FenmeNoCloudMsgImageViewActivity context = getActivity();
                        if(context==null)return;
                        // onSubscribe is called on the thread that calls loadImage, before the IO
                        // work is scheduled, so the dialog appears before any download starts.
                        context.showLoadingDialog();
                    }
                    @Override
                    public void onNext(Bitmap bitmap) {
                        FenmeNoCloudMsgImageViewActivity context = getActivity();
                        if(context==null)return;
                        context.saveBitmapToAlbum(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        FenmeNoCloudMsgImageViewActivity context = getActivity();
                        if(context==null)return;
                        // onError and onComplete both close the dialog, because exactly one of
                        // them ends each stream.
                        context.cancelLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        FenmeNoCloudMsgImageViewActivity context = getActivity();
                        if(context==null)return;
                        context.cancelLoadingDialog();
                    }
                });
    }

    /**
     * EventBus delivers this only while the presenter is registered, and MAIN mode runs it on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder holder) {

        FenmeNoCloudMsgImageViewActivity context = getActivity();
        if (context == null) {
            return;
        }
        // The event's level travels inside a CodedResponse tagged ProtocolCodes.CODE_215 and
        // reaches setNeedUpdate unchanged.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_215);
        codedResponse.add(holder.level);
        context.setNeedUpdate(codedResponse);
    }
}
