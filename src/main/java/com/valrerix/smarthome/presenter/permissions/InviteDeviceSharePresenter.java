/*
 * Encodes a string as a QR code bitmap off the main thread and shows it on the invite share
 * screen. generateQrCode does the encoding on a new thread, delivers the bitmap on the main
 * thread, and brackets the work with procStart and procComplete.
 */
package com.valrerix.smarthome.presenter.permissions;

import android.graphics.Bitmap;

import com.google.zxing.utils.MyQRCodeEncoder;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.permissions.InviteDeviceShareActivity;

import app.prefs.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class InviteDeviceSharePresenter extends AuthBasePresenter<InviteDeviceShareActivity> {


    public InviteDeviceSharePresenter(InviteDeviceShareActivity instance) {
        super(instance);
    }

    /**
     * MyQRCodeEncoder encodes the content at size 300. A thrown exception and a null bitmap both
     * end in onError, so showQrCode only ever receives a non-null bitmap.
     */
    public void generateQrCode(final String content) {
         Observable
                .create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                        Long pUId = UserPrefs.getInstance().getUid();
                        Integer pFamilyId = UserPrefs.getInstance().getFamilyId();
                        Bitmap b;
                        try {
                            MyQRCodeEncoder myQRCodeEncoder = new MyQRCodeEncoder(content, 300);
                            b = myQRCodeEncoder.encodeAsBitmap();
                        } catch (Exception e) {
                             // After onError, the following onComplete is ignored by the emitter,
                             // so onComplete does not run on failure.
                             e.printStackTrace();
                             emitter.onError(e);
                             emitter.onComplete();
                             return;
                        }
                        if (b == null) {
                             emitter.onError(new RuntimeException("二维码生成出错"));
                        } else {
                            emitter.onNext(b);
                        }
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Progress begins here when the chain is subscribed; onComplete or onError
                        // ends it.
                        procStart();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        InviteDeviceShareActivity rInstance = getActivity();
                        // Display is skipped when getActivity returns null, for example after the
                        // screen is gone.
                        if (rInstance == null) return;
                        rInstance.showQrCode(bitmap);
                    }

                    // On failure progress is ended with procComplete and the error is reported.
                    @Override
                    public void onError(Throwable e) {
                        procComplete();
                        procError(e, "二维码生成出错");
                        final InviteDeviceShareActivity rInstance = getActivity();
                        if (rInstance == null) return;
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }


}
