/*
 * Decodes camera preview frames by handing each frame to several concurrent RxJava decoders: ZXing
 * on the raw frame, ZXing on a JPEG rotated by 90 degrees, ZBar, and an image upload to the
 * intranet app service. Every decoder registers its subscription, and later removes it, by posting
 * messages back to this handler, so the subscription map changes only inside handleMessage. The
 * first decoded text arrives as another message, which cancels all running decoders and stores the
 * text. The next frame message then forwards that text to the capture activity's handler, while
 * frames without a result produce a failure message. A quit message stops the handler and its
 * looper.
 */
package com.google.zxing.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.utils.IntranetAppBarcodeUtil;
import com.google.zxing.utils.WweiBarcodeUtil;
import com.valrerix.smarthome.model.http.response.BarCodeResult;
import com.valrerix.smarthome.utils.MineTypeUtils;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class DecodeHandler extends Handler
{
	public Map<Integer, Disposable> mDisposable; // 各解码任务的订阅, 键为解码方式的 arg1
	public int mHttpDecodeErrorCount;
	public String mHttpDecodeResult;
	/**
	 * Frame copies, one per decode method, so that each worker thread reads its own array rather
	 * than the caller's. decode fills imgData1 for ZXing, imgData2 for the rotated ZXing pass,
	 * imgData3 for ZBar and imgData5 for the intranet request. Each array is reallocated only when
	 * the frame length changes.
	 */
	public byte[] imgData1;
	public byte[] imgData2;
	public byte[] imgData3;
	public byte[] imgData4;
	public byte[] imgData5;

	public long mLastHttpEncodeTime;
	public long mLastZoomQrCodeTime;
	public static final int DELAY_REQUEST_QR_CODE_READER_TIME = 4000;
	public static final int DELAY_ZOOM_TIME = 2000;
	/**
	 * These arg1 values key mDisposable and tag the add and remove messages, so each decoder's
	 * subscription can be found again when it finishes.
	 */
	public static final int http_intranet_app_Decode_arg1 = 5;
	public static final int http_Wwei_Decode_arg1 = 4;
	public static final int zxing_Rotate_Decode_arg1 = 2;
	public static final int zxing_Decode_arg1 = 1;//zxing解析
	public static final int zbar_Decode_arg1 = 3;//zbar解析
	/**
	 * Cleared only by the quit message; once false, handleMessage drops every later message,
	 * including frames still queued.
	 */
	public boolean running;
	public final MultiFormatReader multiFormatReader;
	public final WeakReference<CaptureActivity> activityWrf;


	/**
	 * The activity is held weakly so the handler thread does not keep a finished activity alive;
	 * every decoder checks get() for null before using it. The hints are installed once on the
	 * shared MultiFormatReader.
	 */
	public DecodeHandler(WeakReference<CaptureActivity> activityWrf, Map<DecodeHintType, Object> hints)
	{
		mLastHttpEncodeTime = 0;
		mLastZoomQrCodeTime = 0;
		running = true;
		mHttpDecodeResult = null;
		mDisposable = new HashMap<>();
		mHttpDecodeErrorCount = 0;

		imgData1 = null;
		imgData2 = null;
		imgData3 = null;
		imgData4 = null;
		imgData5 = null;
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		this.activityWrf = activityWrf;
	}

	/**
	 * Renders the source's thumbnail into an ARGB_8888 bitmap and stores it in the bundle as JPEG
	 * bytes at quality 50, under the key "barcode_bitmap".
	 */
	public static void bundleThumbnail(PlanarYUVLuminanceSource source, Bundle bundle)
	{
		int[] pixels = source.renderThumbnail();
		int width = source.getThumbnailWidth();
		Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, source.getThumbnailHeight(),
				Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
		bundle.putByteArray("barcode_bitmap", out.toByteArray());
	}

	/**
	 * Same thumbnail rendering as bundleThumbnail, but in RGB_565 at JPEG quality 100, and the
	 * bytes are returned instead of being put in a bundle.
	 */
	public static byte[] bundleThumbnailArray(PlanarYUVLuminanceSource source)
	{
		int[] pixels = source.renderThumbnail();
		int width = source.getThumbnailWidth();
		Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, source.getThumbnailHeight(),
				Bitmap.Config.RGB_565);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	/**
	 * Writes the thumbnail as a timestamp-named JPEG in the root of external storage. If the file
	 * cannot be opened, it prints the stack trace and returns without writing anything.
	 */
	public static void saveThumbnailToFile(PlanarYUVLuminanceSource source)
	{
		int[] pixels = source.renderThumbnail();
		int width = source.getThumbnailWidth();
		Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, source.getThumbnailHeight(),
				Bitmap.Config.RGB_565);
		FileOutputStream out;
		try
		{
			out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
					System.currentTimeMillis() + ".jpg"));
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return;
		}
		Log.e("qrcode", "file=" + Environment.getExternalStorageDirectory().getAbsolutePath());
		try
		{
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		finally
		{
			try
			{
				out.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs on the looper this handler is bound to, so the frame fan-out and every change to
	 * mDisposable and mHttpDecodeResult happen on that one thread.
	 */
	@Override
	public void handleMessage(Message msg)
	{
		if (!running)// 已经退出了, 直接不消费消息
		{
			return;
		}
		// For a frame, obj is the preview byte array, arg1 is the view width and arg2 the view
		// height.
		if (msg.what == R.id.hy_decode)
		{
			decode((byte[]) msg.obj, msg.arg1, msg.arg2);
		}
		else if (msg.what == R.id.hy_decode_http_succeeded)
		{
			// Disposing everything on the first success stops the other decoders. A later success
			// message that is already queued still overwrites the stored text.
			disposableAll();
			if (msg.obj instanceof String)
			{
				mHttpDecodeResult = (String) msg.obj;
				mHttpDecodeErrorCount = 0;
				Log.e("qrcode","mHttpDecodeResult="+mHttpDecodeResult);
			}
		}
		else if (msg.what == R.id.hy_decode_http_add_disposable)
		{
			if (msg.obj instanceof Disposable)
			{
				mDisposable.put(msg.arg1,(Disposable) msg.obj);
			}
		}
		else if (msg.what == R.id.hy_decode_http_remove_disposable)
		{
			// Sent when a decoder finishes or fails, so decode may start that method again on the
			// next frame.
			disposable(msg.arg1);
		}
		else if (msg.what == R.id.hy_decode_http_error_count)
		{
			mHttpDecodeErrorCount++;
		}
		else if (msg.what == R.id.hy_quit)
		{
			// Order matters here: running is cleared first so queued messages are ignored, then
			// the decoders are cancelled, then the looper stops.
			running = false;
			disposableAll();
			Looper.myLooper().quit();
		}
	}


	/**
	 * 把预览帧交给每个尚未在运行的解码方式, 并上报上一轮的解码结果
     * @param data: 预览帧数据
     * @param viewWidth: 预览视图的宽度
     * @param viewHeight: 预览视图的高度
     */
	private void decode(byte[] data, int viewWidth, int viewHeight)
    {
		// The activity may already be gone because only a weak reference is held; in that case the
		// frame is dropped and no failure is reported.
		CaptureActivity captureActivity = activityWrf.get();
		if (captureActivity == null)
		{
			return;
		}
        Rect cropRect = captureActivity.getCropRect();
        if (cropRect == null)
        {
            return;
        }
		Rect zoomCropRect = new Rect(cropRect);
		Point point = captureActivity.getCameraManager().getScreenResolution();
		// In portrait the crop rectangle is turned into frame coordinates by swapping the axes and
		// mirroring against viewHeight. For example, with viewHeight 720 and a crop of left 120,
		// top 400, right 600, bottom 880, the result is left 400, top 120, right 880, bottom 600.
		if (point.x < point.y)//竖屏
		{
			int left = cropRect.left;
			int top = cropRect.top;
			int width = cropRect.width();
			int height = cropRect.height();
			zoomCropRect.left = top;
			zoomCropRect.top = viewHeight - cropRect.right;
			zoomCropRect.right = cropRect.bottom;
			zoomCropRect.bottom = viewHeight - cropRect.left;
		}

		// The stored result is read and cleared in one step, so each success is forwarded once.
		// While a result is pending, no new decoder is started for this frame.
		String httpDecodeResult = mHttpDecodeResult;

		if (httpDecodeResult != null)
		{
			mHttpDecodeResult = null;
		}

		Disposable disposable = mDisposable.get(zxing_Decode_arg1);
		// A method starts again only when it has no subscription entry or its entry is disposed;
		// otherwise its earlier run on an older frame is still in progress.
		if (httpDecodeResult == null && (disposable == null || disposable.isDisposed()))
		{
			if (imgData1 == null || imgData1.length != data.length)
			{
				imgData1 = new byte[data.length];
			}
			System.arraycopy(data, 0, imgData1, 0, data.length);
			zxingDecode(imgData1,viewWidth,viewHeight, zoomCropRect);//在子线程开启
		}

		disposable = mDisposable.get(zxing_Rotate_Decode_arg1);
		if (httpDecodeResult == null && (disposable == null || disposable.isDisposed()))
		{
			if (imgData2 == null || imgData2.length != data.length)
			{
				imgData2 = new byte[data.length];
			}
			System.arraycopy(data, 0, imgData2, 0, data.length);
			zxingRotateDecode(imgData2, viewWidth, viewHeight, zoomCropRect);
		}

		disposable = mDisposable.get(zbar_Decode_arg1);
		if (httpDecodeResult == null && (disposable == null || disposable.isDisposed()))
		{
			if (imgData3 == null || imgData3.length != data.length)
			{
				imgData3 = new byte[data.length];
			}
			System.arraycopy(data, 0, imgData3, 0, data.length);
			// The scan mode is read on every frame, so a mode switch applies to the next ZBar run.
			boolean isBarCodeScanMode = captureActivity.isBarCodeScanMode();
			zbarDecode(imgData3, viewWidth, viewHeight, zoomCropRect, isBarCodeScanMode);//在子线程开启
		}

		disposable = mDisposable.get(http_intranet_app_Decode_arg1);
		if (httpDecodeResult == null && (disposable == null || disposable.isDisposed()))
		{
			if (imgData5 == null || imgData5.length != data.length)
			{
				imgData5 = new byte[data.length];
			}
			System.arraycopy(data, 0, imgData5, 0, data.length);
			boolean isBarCodeScanMode = captureActivity.isBarCodeScanMode();
			httpIntranetAppDecode(imgData5, viewWidth, viewHeight, zoomCropRect,isBarCodeScanMode);//在子线程开启
		}


        // Every frame without a pending result yields one failure message to the activity, even
        // while decoders started for earlier frames are still running.
        if (httpDecodeResult == null)//解析失败
		{
            sendQrCodeFailedMessage(captureActivity);
		}
		else
		{
			sendQrCodeSucMessage(captureActivity, httpDecodeResult);
		}

	}

	/**
	 *  用 zxing 解析 Yuv420sp 格式的数据
     */
    private Result zxingDecodeInternal(byte[] data, int width, int height, Rect cropRect, boolean isOpenZoom) {
        Result rawResult = null;
        PlanarYUVLuminanceSource source = buildLuminanceSource(data, width, height, cropRect ,isOpenZoom);
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                // Finding no code raises ReaderException, which is turned into a null result.
                // reset() runs in finally because decodeWithState keeps state from one call to the
                // next.
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                rawResult = null;
            } finally {
                multiFormatReader.reset();
            }
        }
        return rawResult;
    }

    /**
     * Returns null once the activity is gone, so zxingDecodeInternal then returns null without
     * decoding. Otherwise the crop is passed as left, top, width and height.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height, Rect cropRect, boolean isOpenZoom) {
    	CaptureActivity captureActivity = activityWrf.get();
    	if (captureActivity == null)
    	{
			return null;
    	}
	return new PlanarYUVLuminanceSource(data, width, height, cropRect.left, cropRect.top,
									   cropRect.width(), cropRect.height(), isOpenZoom);
    }

    /**
     * 常规保存
     */
    public void saveImage(byte[] data, int width, int height, Rect cropRect){
        // Replaces Qr_Code/qr_code.jpg on external storage with the cropped NV21 frame as a
        // quality-100 JPEG. Every exception is printed and swallowed.
        try {
            // 获取SD卡路径
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            // 创建目录
            File fileFolder = new File(path + "/Qr_Code");
            if (!fileFolder.exists()) {
                fileFolder.mkdirs();
            }
            // 目标文件地址
            File file = new File(fileFolder, "qr_code.jpg");
            if (file.exists()) {
                file.delete();
            }
            // 创建FileOutputStream对象
            FileOutputStream out = new FileOutputStream(file);
            // 创建对应大小的bitmap
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
            // 把数据写入流
            image.compressToJpeg(cropRect, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 旋转后再解析
     *
     * @param data       预览帧数据
     * @param viewWidth  预览图像宽度
     * @param viewHeight 预览图像高度
     * @param cropRect   zoom to the important part
     */
    public void zxingRotateDecode(final byte[] data, final int viewWidth, final int viewHeight, final Rect cropRect) {
        // generate invokes the generator until it signals completion. Each branch below ends with
        // onError or onComplete, so the work runs once on a new thread, and results are observed
        // on the main thread.
        Observable.generate(new Consumer<Emitter<String>>()
        {
            @Override
            public void accept(Emitter<String> emitter) throws Exception
            {
                CaptureActivity captureActivity = activityWrf.get();
                if (captureActivity == null)
                {
                    throw new RuntimeException("captureActivity is empty");
                }
				 // The value passed to BitmapDecoder depends on the scan mode: 256 in bar code
				 // mode, 512 otherwise.
				 int resoled =captureActivity.isBarCodeScanMode() ? 256 : 512;

				Result rawResult = zxingRotateDecodeInternal(data, viewWidth, viewHeight, cropRect,resoled);
				String result = null;
				if (rawResult != null)
				{
					result = rawResult.getText();
				}
				if (result == null)
				{
					// No text counts as an error. The observer then posts the remove message,
					// which lets decode start this method again.
					emitter.onError(new NullPointerException());
					emitter.onComplete();
				}
				else
				{
					emitter.onNext(result);
					emitter.onComplete();
				}
			}
		}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>()
		{
			@Override
			public void onSubscribe(Disposable d)
			{
				// onSubscribe runs during subscribe on the handler thread, so the add message is
				// queued and the map entry only appears after the current decode call returns.
				sendAddDisposableMessage(d, R.id.hy_decode_http_add_disposable, zxing_Rotate_Decode_arg1);
			}

			@Override
			public void onNext(String value)
			{
				if (!TextUtils.isEmpty(value))
				{
					sendDecodeSuccessMessage(value, R.id.hy_decode_http_succeeded);
				}
			}

			@Override
			public void onError(Throwable e)
			{
				sendRemoveDisableMessage(R.id.hy_decode_http_remove_disposable, zxing_Rotate_Decode_arg1);
				if (e instanceof IOException)
				{
					// This observer posts the error-count message directly, while the other
					// decoders use sendCountErrorMessage; both produce the same message.
					Message.obtain(DecodeHandler.this, R.id.hy_decode_http_error_count).sendToTarget();
				}
			}

			@Override
			public void onComplete()
			{
				sendRemoveDisableMessage(R.id.hy_decode_http_remove_disposable, zxing_Rotate_Decode_arg1);
			}
		});
	}


	/**
	 * @param data       预览帧数据
	 * @param viewWidth   图像宽度
	 * @param viewHeight 图像高度
	 * @param cropRect   zoom to the important part
	 * @param rotation   传给 BitmapDecoder 的参数
	 */
	private Result zxingRotateDecodeInternal(byte[] data, int viewWidth, int viewHeight, Rect cropRect, int rotation)
	{
		Result resultZxing = null;
		Bitmap bitmap = null;
		Bitmap rotateBitmap = null;
		ByteArrayOutputStream baos =null;
		try
		{
			// The cropped region of the NV21 frame is compressed to JPEG, decoded back into a
			// Bitmap and rotated 90 degrees before BitmapDecoder reads it. Any exception along the
			// way leaves the result null.
			baos = new ByteArrayOutputStream();
			YuvImage image = new YuvImage(data, ImageFormat.NV21, viewWidth, viewHeight, null);
			image.compressToJpeg(cropRect, 100, baos);
			bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
			Matrix m = new Matrix();
			m.setRotate(90);
			rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);

			BitmapDecoder bitmapDecoder = new BitmapDecoder(rotation);
			resultZxing = bitmapDecoder.getRawResult(rotateBitmap);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				// Both bitmaps are recycled whether or not decoding succeeded. A failure while
				// cleaning up is printed and does not change the returned result.
				if (bitmap != null)
				{
					bitmap.recycle();
				}
				if (rotateBitmap != null)
				{
					rotateBitmap.recycle();
				}
				if (baos != null)
				{
					baos.close();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return resultZxing;
	}

	/**
	 * @param data       预览帧数据
	 * @param viewWidth  预览图像宽度
	 * @param viewHeight 预览图像高度
	 * @param cropRect   zoom to the important part
	 */
	private void zxingDecode(final byte[] data, final int viewWidth, final int viewHeight, final Rect cropRect)
	{
		// ZXing pass on the unrotated luminance data; isOpenZoom is false here.
		Observable.generate(new Consumer<Emitter<String>>()
		{
			@Override
			public void accept(Emitter<String> emitter) throws Exception
			{
				CaptureActivity captureActivity = activityWrf.get();
				if (captureActivity == null)
				{
					// Thrown exceptions from the generator reach onError, the same path taken when
					// no code is found.
					throw new NullPointerException();
				}
				Result rawResult = zxingDecodeInternal(data, viewWidth, viewHeight, cropRect,false);
				String result = null;
				if (rawResult != null)
				{
					result = rawResult.getText();
				}
				if (result == null)
				{
					emitter.onError(new NullPointerException());
					emitter.onComplete();
				}
				else
				{
					emitter.onNext(result);
					emitter.onComplete();
				}
			}
		}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>()
		{
			@Override
			public void onSubscribe(Disposable d)
			{
				sendAddDisposableMessage(d, R.id.hy_decode_http_add_disposable, zxing_Decode_arg1);
			}

			@Override
			public void onNext(String value)
			{
				if (!TextUtils.isEmpty(value))
				{
					sendDecodeSuccessMessage(value, R.id.hy_decode_http_succeeded);
				}
			}

			@Override
			public void onError(Throwable e)
			{
				sendRemoveDisableMessage(R.id.hy_decode_http_remove_disposable, zxing_Decode_arg1);
				if (e instanceof IOException)
				{
					sendCountErrorMessage();
				}
			}

			@Override
			public void onComplete()
			{
				sendRemoveDisableMessage(R.id.hy_decode_http_remove_disposable, zxing_Decode_arg1);
			}
		});
	}

	/**
	 * Posts the new subscription to this handler, tagged with the decoder's arg1, so that it is
	 * stored on the handler thread.
	 */
	private void sendAddDisposableMessage(Disposable d, int what, int arg1)
	{
		Message message = Message.obtain(this, what);
		message.obj = d;
		message.arg1 = arg1;
		message.sendToTarget();
	}

	/**
	 * Asks the handler to remove and dispose the entry for arg1.
	 */
	private void sendRemoveDisableMessage(int what, int arg1)
	{
		Message message = Message.obtain(this, what);
		message.arg1 = arg1;
		message.sendToTarget();
	}

	private void sendCountErrorMessage()
	{
		Message.obtain(this, R.id.hy_decode_http_error_count).sendToTarget();
	}

	/**
	 * Posts decoded text to this handler; it becomes the pending result that the next frame
	 * forwards.
	 */
	private void sendDecodeSuccessMessage(String result, int what)
	{
		Message message = Message.obtain(this, what);
		message.obj = result;
		message.sendToTarget();
	}

	/**
	 * @param data       预览帧数据
	 * @param viewWidth   图像宽度
	 * @param viewHeight 图像高度
	 */
	private void zbarDecode(final byte[] data, final int viewWidth, final int viewHeight, final Rect cropRect, final boolean isBarCodeScanMode)
	{
		Observable.generate(new Consumer<Emitter<String>>()
		{
			@Override
			public void accept(Emitter<String> emitter) throws Exception
			{
				// The NV21 frame begins with its full-resolution luminance plane, which is what a
				// Y800 image of viewWidth by viewHeight reads. The crop limits ZBar to the scan
				// box.
				Image barcode = new Image(viewWidth, viewHeight, "Y800");
				barcode.setData(data);
				barcode.setCrop(cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
				String result = null;
				ImageScanner scanner = new ImageScanner();
				// 先关闭所有码制并设置扫描密度, 再按模式开启
				scanner.setConfig(0, 0, 0);
				scanner.setConfig(0, 256, 3);
				scanner.setConfig(0, 257, 3);
				// The scan mode decides which group of symbol types is enabled: the QR setting
				// when not in bar code mode, otherwise the one-dimensional set.
				if (!isBarCodeScanMode)
				{
					// 二维码
					scanner.setConfig(64, 0, 1);
				}
				else
				{
					// 一维条形码
					scanner.setConfig(8, 0, 1);
					scanner.setConfig(9, 0, 1);
					scanner.setConfig(10, 0, 1);
					scanner.setConfig(12, 0, 1);
					scanner.setConfig(13, 0, 1);
					scanner.setConfig(14, 0, 1);
					scanner.setConfig(25, 0, 1);
					scanner.setConfig(34, 0, 1);
					scanner.setConfig(35, 0, 1);
					scanner.setConfig(38, 0, 1);
					scanner.setConfig(39, 0, 1);
					scanner.setConfig(93, 0, 1);
					scanner.setConfig(128, 0, 1);
					scanner.setConfig(93, 0, 1);
				}
				// A non-zero return means symbols were found. When there are several, the loop
				// keeps the data of the last one.
				int codeResult = scanner.scanImage(barcode);
				if (codeResult != 0)
				{
					SymbolSet symSet = scanner.getResults();
					for (Symbol sym : symSet)
					{
						result = (sym.getData());
					}
				}
				if (result == null)
				{
					emitter.onError(new NullPointerException());
					emitter.onComplete();
				}
				else
				{
					emitter.onNext(result);
					emitter.onComplete();
				}
			}
		}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>()
		{
			@Override
			public void onSubscribe(Disposable d)
			{
				sendAddDisposableMessage(d, R.id.hy_decode_http_add_disposable, zbar_Decode_arg1);
			}

			@Override
			public void onNext(String value)
			{
				if (!TextUtils.isEmpty(value))
				{
					sendDecodeSuccessMessage(value, R.id.hy_decode_http_succeeded);
				}
			}

			@Override
			public void onError(Throwable e)
			{
				sendRemoveDisableMessage(R.id.hy_decode_http_remove_disposable, zbar_Decode_arg1);
				if (e instanceof IOException)
				{
					sendCountErrorMessage();
				}
			}

			@Override
			public void onComplete()
			{
				sendRemoveDisableMessage(R.id.hy_decode_http_remove_disposable, zbar_Decode_arg1);
			}
		});
	}


	/**
	 * @param data       预览帧数据
	 * @param viewWidth  预览图像宽度
	 * @param viewHeight 预览图像高度
	 * @param cropRect     zoom to the important part
	 */
	public void httpWweiDecode(final byte[] data, final int viewWidth, final int viewHeight, final Rect cropRect)
	{
		// Same subscription bookkeeping as the other decoders, keyed by http_Wwei_Decode_arg1.
		// decode does not start this method.
		Observable.generate(new Consumer<Emitter<String>>()
		{
			@Override
			public void accept(Emitter<String> emitter) throws Exception
			{
				// Every failure, including the checks below, goes through emitter.onError. Only an
				// IOException, such as one from the network call, increments the error count.
				try
				{
					CaptureActivity captureActivity = activityWrf.get();
					if (captureActivity == null)
					{
						throw new RuntimeException("captureActivity is empty");
					}
					if (captureActivity.getCropRect() == null)
					{
						throw new RuntimeException("cropRect is empty");
					}
                    // The camera manager's rotation is applied to the cropped image so that it is
                    // uploaded upright.
                    int rotate = captureActivity.getCameraManager().getRotate();
					byte[] result = decodeToByte(data, viewWidth, viewHeight, cropRect, rotate, false);
					// The content type comes from the encoded bytes. An image type with no MIME
					// mapping is rejected before any upload.
					String fileType = Tools.detectImageType(result);
					String contentType = MineTypeUtils.getMimeType(fileType);
					if (contentType == null)
					{
						throw new RuntimeException("不支持的文件类型 mineType=" + fileType);
					}
					
					String qrText = WweiBarcodeUtil.parseQrCode(result, contentType);
					if (TextUtils.isEmpty(qrText))
					{
						throw new RuntimeException("result is empty");
					}
					emitter.onNext(qrText);
					emitter.onComplete();
				}
				catch (Exception e)
				{
					emitter.onError(e);
					emitter.onComplete();
				}
			}
		}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>()
		{
			@Override
			public void onSubscribe(Disposable d)
			{
				sendAddDisposableMessage(d, R.id.hy_decode_http_add_disposable, http_Wwei_Decode_arg1);
			}

			@Override
			public void onNext(String value)
			{
				if (!TextUtils.isEmpty(value))
				{
					sendDecodeSuccessMessage(value, R.id.hy_decode_http_succeeded);
				}
			}

			@Override
			public void onError(Throwable e)
			{
				sendRemoveDisableMessage(R.id.hy_decode_http_remove_disposable, http_Wwei_Decode_arg1);
				if (e instanceof IOException)
				{
					sendCountErrorMessage();
				}
			}

			@Override
			public void onComplete()
			{
				sendRemoveDisableMessage(R.id.hy_decode_http_remove_disposable, http_Wwei_Decode_arg1);
			}
		});
	}

	/**
	 * @param data       预览帧数据
	 * @param viewWidth  预览图像宽度
	 * @param viewHeight 预览图像高度
	 * @param cropRect   zoom to the important part
	 */
	public void httpIntranetAppDecode(final byte[] data, final int viewWidth, final int viewHeight, final Rect cropRect, final boolean isBarCodeScanMode)
	{
		// Same pattern as the other decoders, but the result passes through an extra new thread
		// and a 15-second timeout. A timeout ends in onError with an exception that is not an
		// IOException, so it does not increment the error count.
		Observable.generate(new Consumer<Emitter<String>>()
		{
			@Override
			public void accept(Emitter<String> emitter) throws Exception
			{
				try
				{
					CaptureActivity captureActivity = activityWrf.get();
					if (captureActivity == null)
					{
						throw new RuntimeException("captureActivity is empty");
					}
					if (captureActivity.getCropRect() == null)
					{
						throw new RuntimeException("cropRect is empty");
					}
                    int rotate = captureActivity.getCameraManager().getRotate();
					byte[] result = decodeToByte(data, viewWidth, viewHeight, cropRect, rotate, false);
					String fileType = Tools.detectImageType(result);
					// A missing phone number is sent as "unknown"; the file name sent is
					// "pic_barcode." followed by the detected type.
					String phoneNum = UserPrefs.getInstance().getPhoneNum();

					if (phoneNum == null)
					{
						phoneNum = "unknown";
					}

					BarCodeResult barCodeResult = IntranetAppBarcodeUtil.requestParseQrCode(false, phoneNum, "pic_barcode" + "." + fileType, result);
					String qrText = null;
					// The first entry whose kind matches the scan mode is taken: a QR entry when
					// not in bar code mode, otherwise a non-QR entry. Entries of the other kind
					// are skipped.
					if (barCodeResult.getErrorCode() == 0)
					{

						for (BarCodeResult.DataBean dataBean : barCodeResult.getData())
						{
							if (dataBean.isQRCode() && !isBarCodeScanMode)
							{
								qrText = dataBean.getData();
								break;
							}
							else if (!dataBean.isQRCode() && isBarCodeScanMode)
							{
								qrText = dataBean.getData();
								break;
							}
						}
					}

					// A non-zero error code or no matching entry both end here, and the error
					// carries the server result as its message.
					if (qrText == null)
					{
						throw new RuntimeException(barCodeResult.toString());
					}
					emitter.onNext(qrText);
					emitter.onComplete();
				}
				catch (Exception e)
				{
					emitter.onError(e);
					emitter.onComplete();
				}
			}
		}).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).timeout(15, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>()
		{
			@Override
			public void onSubscribe(Disposable d)
			{
				sendAddDisposableMessage(d, R.id.hy_decode_http_add_disposable, http_intranet_app_Decode_arg1);
			}

			@Override
			public void onNext(String value)
			{
				if (!TextUtils.isEmpty(value))
				{
					sendDecodeSuccessMessage(value, R.id.hy_decode_http_succeeded);
				}
			}

			@Override
			public void onError(Throwable e)
			{
				sendRemoveDisableMessage(R.id.hy_decode_http_remove_disposable, http_intranet_app_Decode_arg1);
				if (e instanceof IOException)
				{
					sendCountErrorMessage();
				}
			}

			@Override
			public void onComplete()
			{
				sendRemoveDisableMessage(R.id.hy_decode_http_remove_disposable, http_intranet_app_Decode_arg1);
			}
		});
	}


	/**
	 * Clears the pending result and cancels all decoders before notifying the activity. Queued
	 * success messages of both kinds are removed first, so the activity receives this text as the
	 * latest success.
	 */
	public void sendQrCodeSucMessage(CaptureActivity captureActivity, String result)
	{
		Handler handler = captureActivity.getHandler();
		mHttpDecodeResult = null;
		disposableAll();
		if (handler != null)
		{
			handler.removeMessages(R.id.hy_decode_http_succeeded);
			handler.removeMessages(R.id.hy_decode_succeeded);
			Message obtain = new Message();
			obtain.what = R.id.hy_decode_succeeded;
			obtain.obj = result;
			handler.sendMessage(obtain);
		}
	}

	/**
	 * The failure message is sent only while the activity still has a handler; otherwise the
	 * frame's outcome is dropped.
	 */
	public void sendQrCodeFailedMessage(CaptureActivity captureActivity)
	{
		final Handler handler = captureActivity.getHandler();
		if (handler != null)
		{
			Message message = Message.obtain(handler, R.id.hy_decode_failed);
			message.sendToTarget();
		}
	}

	/**
	 * The entry is removed before it is disposed, so a missing key does nothing and a repeated
	 * remove message finds nothing.
	 */
	public void disposable(int zoomLevel)
	{
		Disposable disposable = mDisposable.remove(zoomLevel);
		if (disposable != null)
		{
			if (!disposable.isDisposed())
			{
				disposable.dispose();
			}
		}
	}

	/**
	 * The map is cleared after the loop rather than inside it, because removing entries while
	 * iterating the entry set would break the iteration.
	 */
	public void disposableAll()
	{
		for (Map.Entry<Integer, Disposable> disposableEntry : mDisposable.entrySet())
		{
			if (!disposableEntry.getValue().isDisposed())
			{
				disposableEntry.getValue().dispose();
			}
		}
		mDisposable.clear();
	}


	/**
	 * Crops the NV21 frame to zoomCropRect as a JPEG, decodes it, rotates it by rotate degrees and
	 * re-encodes it as a quality-100 JPEG. It returns those bytes, or null if any step throws.
	 */
	public byte[] decodeToByte(byte[] data, int viewWidth, int viewHeight, Rect zoomCropRect, int rotate, boolean save)
	{
		ByteArrayOutputStream baos =null;
		FileOutputStream fos=null;
		byte[] endByte = null;
		try
		{
			baos = new ByteArrayOutputStream();
			YuvImage yuvim = new YuvImage(data, ImageFormat.NV21, viewWidth, viewHeight, null);
			yuvim.compressToJpeg(zoomCropRect, 100, baos);
			Bitmap bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
			// The stream is reset and reused, so the rotated JPEG does not get appended to the
			// first one.
			baos.reset();
			Matrix m = new Matrix();
			m.setRotate(rotate);
			Bitmap resize = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
			// The unrotated bitmap is recycled as soon as the rotated copy exists, which limits
			// peak memory to two bitmaps.
			bitmap.recycle();
			bitmap = resize;
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			bitmap.recycle();
			endByte = baos.toByteArray();
			baos.reset();
			if (save)
			{
				// 文件无法创建时仍返回图片数据
				try
				{
					fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis()+".jpg"));
					fos.write(endByte);
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			endByte = null;
		}
		finally
		{
			if (baos != null)
			{
				try
				{
					baos.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return endByte;
	}

	/***
	 * 从 YUV420p 帧中裁剪出居中的 widthL x heightL 区域
	 * oLen: 原图宽度, nLen: 原图高度
	 **/
	public int crop_yuv(byte[] src, byte[] dst, final int oLen, final int nLen, final int widthL, final int heightL)
	{
		// Both start offsets are forced to even values so that they line up with the
		// half-resolution chroma rows and columns. For example, with oLen 642 and widthL 300, (642
		// - 300) / 2 is 171, which becomes 170.
		int startPos = (oLen - widthL) / 2;
		if (startPos % 2 == 1)
		{
			startPos -= 1;
		}
		int startPos2 = (nLen - heightL) / 2;
		if (startPos2 % 2 == 1)
		{
			startPos2 -= 1;
		}
		int destPos = 0;
		for (int i = 0; i < heightL; i++)
		{
			for (int j = 0; j < widthL; j++)
			{
				// Copies the luminance plane row by row. dst must hold widthL * heightL luminance
				// bytes followed by two quarter-size chroma planes, widthL * heightL * 3 / 2 bytes
				// in total.
				dst[destPos] = src[(i + startPos2) * oLen + j + startPos];
				destPos++;
			}
		}
		//这里的offset表示一帧图像的大小
		int offset = nLen * oLen;
		//行的pos
		startPos2 = startPos2 * oLen / 4;
		int destOffset = widthL * heightL;
		int srcPlaneSize = offset / 4;
		int destPlaneSize = destOffset / 4;
		// Worked example with oLen 640, nLen 480, widthL 300 and heightL 200: startPos is 170 and
		// startPos2 is 140. The chroma row base becomes 140 * 640 / 4 = 22400, which is 70
		// half-height rows of 320 bytes. The first chroma plane then starts at 307200 and the
		// second at 307200 + 76800.
		for (int i = 0; i < heightL / 2; i++)
		{
			//列的pos
			for (int j = 0; j < widthL / 2; j++)
			{
				// The source index combines the half-width row stride, the start of the first
				// chroma plane, the row base and half the column start. The second plane uses the
				// same index shifted by srcPlaneSize.
				int srcPos = (oLen >> 1) * i + offset + startPos2 + (startPos >> 1) + j;
				dst[destOffset + i * (widthL / 2) + j] = src[srcPos];
				dst[destOffset + i * (widthL / 2) + j + destPlaneSize] = src[srcPos + srcPlaneSize];
			}
		}
		// The return value is always 0; the cropped frame is delivered only through dst.
		return 0;
	}


}
