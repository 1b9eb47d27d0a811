/*
 * Turns a Wi-Fi configuration object into a QR code bitmap and hands it to the screen.
 * generateQrCode serializes the object to JSON with Gson and encodes it off the main thread. It
 * then returns to the main thread to show either the image or an error. The subscription is kept
 * under UPDATE_QR_CODE_KEY while it runs and removed on completion or error, and the loading
 * dialog spans that same window.
 */
package com.valrerix.smarthome.presenter.device;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.zxing.utils.MyQRCodeEncoder;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.model.dto.XBConfigWiFiInfoDto;
import com.valrerix.smarthome.ui.appliance.XiaoBaiWiFiQrCodeActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class XiaoBaiWiFiQrCodePresenter extends AuthBasePresenter<XiaoBaiWiFiQrCodeActivity> {

    /**
     * Key under which the running QR generation's disposable is kept; onSubscribe adds it, and
     * onError or onComplete removes it.
     */
    public static final String UPDATE_QR_CODE_KEY = "updateQrCode";

    public XiaoBaiWiFiQrCodePresenter(XiaoBaiWiFiQrCodeActivity activity) {
        super(activity);
    }

    public void generateQrCode(XBConfigWiFiInfoDto configWiFiInfoDto) {
        // Observable.just emits the one DTO and then completes, so a successful run calls onNext
        // once and then onComplete. The dialog is closed only in onComplete or onError, not in
        // onNext.
        Observable.just(configWiFiInfoDto)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .map(new Function<XBConfigWiFiInfoDto, Bitmap>() {
                    @Override
                    public Bitmap apply(XBConfigWiFiInfoDto wiFiInfoDto) throws Exception {
                        // The QR payload is exactly the Gson JSON of the DTO, so any field added
                        // to or renamed in XBConfigWiFiInfoDto changes what a scanner reads.
                        String qrCodeContent = new Gson().toJson(wiFiInfoDto);
                        MyQRCodeEncoder encoder = new MyQRCodeEncoder(qrCodeContent, 430);
                        Bitmap bitmap = encoder.encodeAsBitmap();
                        // A null bitmap is turned into an exception so that it reaches onError,
                        // which calls showQrError and closes the dialog. RxJava 2 does not allow a
                        // null to be emitted through onNext.
                        if (bitmap == null) {
                            throw new RuntimeException();
                        }
                        return bitmap;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // onSubscribe runs on the thread that called generateQrCode, before the
                        // encoding starts, so the disposable is registered and the dialog is shown
                        // before any result can arrive.
                        addDisposable(UPDATE_QR_CODE_KEY, disposable);
                        XiaoBaiWiFiQrCodeActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.showLoadingDialog();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        XiaoBaiWiFiQrCodeActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.showQrCode(bitmap);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        removeDispose(UPDATE_QR_CODE_KEY);
                        XiaoBaiWiFiQrCodeActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.showQrError();
                        activity.cancelLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        removeDispose(UPDATE_QR_CODE_KEY);
                        XiaoBaiWiFiQrCodeActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.cancelLoadingDialog();
                    }
                });
    }
}
