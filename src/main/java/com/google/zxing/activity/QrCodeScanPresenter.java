/*
 * Decodes barcodes or QR codes from image files picked by the user, for a CaptureActivity, and
 * reports the text or an error message back to it. parsePicQrCode runs on background threads and
 * tries its decoders in a fixed order, stopping at the first that yields text: ZXing on compressed
 * bitmaps, ZXing on copies rotated 90 degrees, ZBar on the same bitmaps, and finally a server
 * request with the original files. The activity's isBarCodeScanMode flag, read once per call,
 * picks one-dimensional or QR formats for every decoder. The subscription is tracked under a
 * string key, so the presenter can dispose of it, and procStart/procComplete bracket the work.
 */
package com.google.zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.decode.BitmapLuminanceSource;
import com.google.zxing.decode.DecodeFormatManager;
import com.google.zxing.utils.BitmapUtils;
import com.google.zxing.utils.Bmp2YUV;
import com.google.zxing.utils.IntranetAppBarcodeUtil;
import com.google.zxing.utils.WweiBarcodeUtil;
import com.valrerix.smarthome.model.http.response.BarCodeResult;
import com.valrerix.smarthome.presenter.device.QrCodePresenter;
import com.valrerix.smarthome.utils.FileUtils;
import com.valrerix.smarthome.utils.MineTypeUtils;
import com.valrerix.smarthome.utils.Tools;

import app.download.StatusCodeException;
import app.event.MessageHolder;
import app.prefs.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.greenrobot.eventbus.EventBus;

public class QrCodeScanPresenter extends QrCodePresenter<CaptureActivity> {
    /**
     * Key under which the parsing subscription is stored with addDisposable and later dropped with
     * removeDispose.
     */
    public static final String Disposable_ParsePicQrCode = "parsePicQrCode";
    /**
     * 只扫描一维条形码
     */
    public static final int BARCODE_MODE = 256;
    /**
     * 只扫描二维码
     */
    public static final int QR_CODE_MODE = 512;
    /**
     * 可以同时扫描一维码和二维码
     */
    public static final int ALL_MODE = 768;

    public QrCodeScanPresenter(CaptureActivity activity) {
        super(activity);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Runs after the parent's detach so that this presenter stops receiving EventBus events
        // once its view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取可以扫出的条码类型
     */
    public EnumMap<DecodeHintType, ?> getHints(int decodeMode) {
        // Builds ZXing hints holding only POSSIBLE_FORMATS, filled from the format lists chosen by
        // decodeMode.
        EnumMap<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        Collection<BarcodeFormat> decodeFormats = new ArrayList<>();

        // Modes are matched as exact values, so 768 is its own case rather than a mix of 256 and
        // 512 flags, and any other value leaves the format collection empty.
        switch (decodeMode) {
            case BARCODE_MODE:
                decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);// 只扫描一维码
                break;
            case QR_CODE_MODE:
                decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);// 只扫描二维码
                break;
            // The decoders in this class only ever ask for BARCODE_MODE or QR_CODE_MODE, so this
            // wider set is used only by callers outside them.
            case ALL_MODE:
                decodeFormats.addAll(EnumSet.of(BarcodeFormat.AZTEC));
                decodeFormats.addAll(EnumSet.of(BarcodeFormat.PDF_417));
                decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
                decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
                decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
                break;
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        return hints;
    }

    /**
     * 解析相册中的二维码
     *
     * @param paths
     */
    public void parsePicQrCode(String[] paths) {
        // Work runs on new threads, and the 15-second timeout covers the whole map step, server
        // call included, because only one item is emitted. The observer then runs on the main
        // thread, where an overrun arrives in onError as a plain timeout and gets the generic
        // message.
        Observable.just(paths)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .map(new Function<String[], String>() {
                    @Override
                    public String apply(@NonNull String[] strings) throws NotFoundException {
                        CaptureActivity activity = getActivity();
                        // A detached view aborts the work with an exception, and onError also
                        // returns early when the activity is gone, so nothing is shown.
                        if (activity == null) {
                            throw new NullPointerException();
                        }

                        List<Bitmap> bitmapList = new ArrayList<>();
                        for (String path : strings) {
                            // Paths that no longer exist are skipped, so the bitmap list can be
                            // shorter than the path array or empty, and then the three bitmap
                            // decoders return null.
                            if (new File(path).exists()) {
                                bitmapList.add(BitmapUtils.getCompressedBitmap(path, 1));
                            }
                        }

                        boolean isBarCodeMode = activity.isBarCodeScanMode();
                        // Each later decoder runs only if the earlier ones returned null; an empty
                        // string counts as success here but is rejected by the isEmpty check
                        // below.
                        String requestStr = parsePictureCode1(bitmapList, isBarCodeMode);
                        if (requestStr == null) {
                            requestStr = parsePictureCode2(bitmapList, isBarCodeMode);
                        }
                        if (requestStr == null) {
                            requestStr = parsePictureCode3(bitmapList, isBarCodeMode);
                        }
                        // Bitmaps are recycled only after all three bitmap decoders are done; the
                        // server step that follows works from the file paths, not the bitmaps.
                        for (Bitmap bitmap : bitmapList) {
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                        if (requestStr == null) {
                            requestStr = parsePictureCode5(strings, isBarCodeMode);
                        }

                        // A null or empty final result becomes status 4, which onError shows as a
                        // dialog with the mode-specific text.
                        if (TextUtils.isEmpty(requestStr)) {
                            if (isBarCodeMode) {
                                throw new StatusCodeException(4, "无法识别到条形码");
                            } else {
                                throw new StatusCodeException(4, "无法识别到二维码");
                            }
                        }
                        return requestStr;
                    }
                })
                .observeOn(Schedulers.newThread())
                .timeout(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // onSubscribe runs on the thread that called parsePicQrCode, before any
                        // work is scheduled, so the disposable is registered and the progress
                        // shown right away.
                        addDisposable(Disposable_ParsePicQrCode, disposable);
                        procStart();
                    }

                    @Override
                    public void onNext(@NonNull String result) {
                        // Disposal and procComplete are left to onComplete, which follows this
                        // single item.
                        CaptureActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.imageDecode(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // Cleanup runs before the activity check, so the progress state ends even
                        // if the view is already gone.
                        removeDispose(Disposable_ParsePicQrCode);
                        procComplete();

                        CaptureActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // Status 3 and 4 show their message in a dialog, and status 5 posts it as
                        // a MessageHolder on EventBus; any other code or exception type falls
                        // through to the generic mode-specific dialog below.
                        if (throwable instanceof StatusCodeException) {
                            StatusCodeException tl = (StatusCodeException) throwable;
                            if (tl.statusCode == 3) {
                                activity.showQrCodeDialog(tl.desc);
                                return;

                            } else if (tl.statusCode == 4) {// 解析失败
                                activity.showQrCodeDialog(tl.desc);
                                return;
                            } else if (tl.statusCode == 5) {
                                EventBus.getDefault().post(new MessageHolder(tl.desc));
                                return;
                            }
                        }
                        if (activity.isBarCodeScanMode()) {
                            activity.showQrCodeDialog("无法识别到条形码");
                        } else {
                            activity.showQrCodeDialog("无法识别到二维码");
                        }
                    }

                    @Override
                    public void onComplete() {
                        removeDispose(Disposable_ParsePicQrCode);
                        procComplete();
                    }
                });
    }

    /**
     * 解析相册中的二维码(ZXing解析)
     */
    public String parsePictureCode1(List<Bitmap> requestBitmap, boolean isBarCodeMode) {
        // Tries every bitmap with one reader and returns the text of the last bitmap that decoded,
        // or null if none did.
        MultiFormatReader formatReader = new MultiFormatReader();
        int decodeMode = isBarCodeMode ? BARCODE_MODE : QR_CODE_MODE;
        formatReader.setHints(this.getHints(decodeMode)); // 可以解析的编码类型
        String result = null;
        // 每张图都会解析，返回最后一次解析的结果
        for (Bitmap bitmap : requestBitmap) {
            // A failed decode throws before result is assigned, so an earlier success is kept; for
            // example, if bitmap one decodes to "A" and bitmap two fails, "A" is returned.
            try {
                BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                Result rawResult = formatReader.decodeWithState(binaryBitmap);
                result = rawResult != null ? rawResult.getText() : null;
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * 解析相册中的二维码(Bitmap旋转方向:ZXing解析)
     */
    public String parsePictureCode2(List<Bitmap> requestBitmap, boolean isBarCodeMode) {
        MultiFormatReader formatReader = new MultiFormatReader();
        int decodeMode = isBarCodeMode ? BARCODE_MODE : QR_CODE_MODE;
        formatReader.setHints(this.getHints(decodeMode)); // 可以解析的编码类型
        Bitmap targetBitmap = null;
        String result = null;
        for (Bitmap bitmap : requestBitmap) {
            try {
                // Each bitmap is copied rotated 90 degrees without filtering, so codes whose lines
                // run the other way can be read; the copy is recycled in finally whether decoding
                // succeeded or not.
                Matrix m = new Matrix();
                m.setRotate(90);
                targetBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);

                BitmapLuminanceSource source = new BitmapLuminanceSource(targetBitmap);
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                Result rawResult = formatReader.decodeWithState(binaryBitmap);
                result = rawResult != null ? rawResult.getText() : null;
                // Unlike parsePictureCode1, this stops at the first bitmap that decodes, and later
                // images are not tried.
                if (result != null) {
                    break;
                }
            } catch (Exception ignored) {
            } finally {
                if (targetBitmap != null) {
                    targetBitmap.recycle();
                }
            }
        }
        return result;
    }

    /**
     * 解析相册中的二维码(ZBar解析)
     */
    public String parsePictureCode3(List<Bitmap> requestBitmap, boolean isBarCodeMode) {
        String result = null;
        for (Bitmap bitmap : requestBitmap) {
            try {
                // ZBar reads raw luminance bytes, so each bitmap is converted to a YUV byte array
                // and wrapped as a Y800 image whose size matches the bitmap's width and height.
                byte[] dataNV21 = Bmp2YUV.getBitmapYUVBytes(bitmap);
                Image blsImage = new Image(bitmap.getWidth(), bitmap.getHeight(), "Y800");
                blsImage.setData(dataNV21);
                ImageScanner md = new ImageScanner();
                // A fresh scanner is configured for each bitmap with raw numeric settings; the
                // first three calls apply in both modes, and the mode then decides which further
                // set is switched on.
                md.setConfig(0, 0, 0);
                md.setConfig(0, 256, 3);
                md.setConfig(0, 257, 3);
                if (isBarCodeMode) {
                    md.setConfig(8, 0, 1);
                    md.setConfig(9, 0, 1);
                    md.setConfig(10, 0, 1);
                    md.setConfig(12, 0, 1);
                    md.setConfig(13, 0, 1);
                    md.setConfig(14, 0, 1);
                    md.setConfig(25, 0, 1);
                    md.setConfig(34, 0, 1);
                    md.setConfig(35, 0, 1);
                    md.setConfig(38, 0, 1);
                    md.setConfig(39, 0, 1);
                    md.setConfig(93, 0, 1);
                    md.setConfig(128, 0, 1);
                    md.setConfig(93, 0, 1);
                } else {
                    // 只有QR_CODE
                    md.setConfig(64, 0, 1);
                }
                int nsymbols = md.scanImage(blsImage);//判断是否识别到图片
                if (nsymbols != 0) {
                    SymbolSet syms = md.getResults();
                    // When several symbols are found, the data of the last one in the set is kept.
                    for (Symbol sym : syms) {
                        result = sym.getData();
                    }
                }
                if (result != null) {
                    break;
                }
            } catch (Exception e) {
                // A failure on one bitmap is printed and the loop moves on to the next bitmap.
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 解析相册中的二维码
     */
    public String parsePictureCode4(String[] requestArray, boolean isBarCodeMode) {
        // Reads each existing file's bytes, detects the image type from its content, maps it to a
        // MIME type, and passes bytes and MIME type to WweiBarcodeUtil.
        String result = null;
        for (String request : requestArray) {
            if (request == null) {
                continue;
            }
            try {
                File requestFile = new File(request);
                if (!requestFile.exists()) {
                    continue;
                }
                byte[] inputBytes = FileUtils.readBytes(requestFile);
                if (inputBytes == null) {
                    continue;
                }

                String imageMineType = Tools.detectImageType(inputBytes);
                String mimeType = MineTypeUtils.getMimeType(imageMineType);
                // An unknown type throws, and the empty catch turns that into skipping this file.
                if (mimeType == null) {
                    throw new RuntimeException("不支持的文件类型 mineType=" + imageMineType);
                }

                // Every successfully parsed file overwrites result, even with null, so the last
                // file processed decides the return value.
                result = WweiBarcodeUtil.parseQrCode(inputBytes, mimeType);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 解析相册中的二维码
     */
    public String parsePictureCode5(String[] requestArray, boolean isBarCodeMode) {
        // Sends each existing file to IntranetAppBarcodeUtil and returns the first entry matching
        // the requested code kind, stopping at the first file that gives one.
        String result = null;
        for (String request : requestArray) {
            if (request == null) {
                continue;
            }
            try {
                File requestFile = new File(request);
                if (!requestFile.exists()) {
                    continue;
                }

                // The stored phone number is sent as the device identifier, with "unknown" when
                // none is stored.
                String deviceSN = UserPrefs.getInstance().getPhoneNum();
                if (deviceSN == null) {
                    deviceSN = "unknown";
                }
                BarCodeResult barCodeResult = IntranetAppBarcodeUtil.requestParseQrCode(true, deviceSN, requestFile);
                // Entries are read only when the reply's error code is 0; any other code, and any
                // exception from the request, leaves result unchanged and moves on to the next
                // file.
                if (barCodeResult.getErrorCode() == 0) {
                    for (BarCodeResult.DataBean data : barCodeResult.getData()) {
                        // QR entries are accepted only in QR mode and non-QR entries only in
                        // barcode mode, so a reply holding only the other kind yields nothing for
                        // this file.
                        if (data.isQRCode()) {
                            if (!isBarCodeMode) {
                                result = data.getData();
                                break;
                            }
                        } else {
                            if (isBarCodeMode) {
                                result = data.getData();
                                break;
                            }
                        }
                    }
                }
                if (result != null) {
                    break;
                }
            } catch (Exception ignored) {

            }
        }
        return result;
    }
}
