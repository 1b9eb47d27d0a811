/*
 * Downloads an app update APK on a worker thread with resumable OkHttp range requests, checks its
 * MD5, and reports back to the main thread through Handler messages that are forwarded to a
 * DownloadCallback. startDownload launches DownloadThread, whose run picks the target file,
 * decides whether to resume, calls downloadFile and verifies the digest. Each outcome is posted to
 * the main-looper Handler, which installs the file, reports a failure, or sends the task back
 * through handleDownloadException to restart it. A persisted ApkDownLoadInfo (expected MD5 plus
 * byte offset) links runs: it is saved before the transfer, updated with the reached offset when a
 * transfer fails, and cleared once all bytes have arrived.
 */
package app.update;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.baselibrary.exception.FoundSDCardException;
import com.valrerix.smarthome.baselibrary.exception.MemoryInsufficientException;
import com.valrerix.smarthome.model.data.ApkDownLoadInfo;
import com.valrerix.smarthome.model.http.response.AppCheckVersionResult;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.utils.NetWorkUtils;
import com.valrerix.smarthome.utils.SDCardHelper;

import app.download.StatusCodeRuntimeException;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * APK 下载的所有业务逻辑集中处理
 * <p>
 * 子线程Thread负责下载，支持断点续传，网络请求使用OKHTTP3，下载完成之后校验apk的md5。
 * 用消息总线的方式，把下载状态传回主线程。
 * </p>
 */

public class ApkDownloader {

  /**
   * Upper bound checked against retryCount in handleDownloadException; with retryCount starting at
   * 0, IOException failures are restarted while the count after increment is 1, 2 or 3, and the
   * fourth reaches handleDownloadFailure.
   */
  public static final int MAX_RETRY_COUNT = 3;


  /**
   * Guard for startDownload: a new thread is created only while this is null or no longer alive;
   * the handler paths set it back to null when a run ends.
   */
  public DownloadThread downloadThread = null;

  /**
   * 消息总线
   */
  public Handler handler;

  /**
   * 下载回调
   */
  public DownloadCallback callback;

  /**
   * 重试次数
   */
  public int retryCount;

  public ApkDownloader(DownloadCallback callback) {
    this.callback = callback;
    // Bound to the main looper so every callback runs on the UI thread even though the messages
    // are sent from DownloadThread.
    handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Both progress message kinds end up in callback.showApkDownLoadDialog with (current,
        // total) taken from arg1 and arg2.
        if (msg.what == MSG_SHOW_PROGRESS) {
          updateProgressDialog(msg.arg1, msg.arg2);
        } else if (msg.what == MSG_UPDATE_PROGRESS) {
          showProgressDialog(msg.arg1, msg.arg2);
        } else if (msg.what == MSG_INSTALL) {
          installDownloadedApk(msg.obj);
        } else if (msg.what == MSG_ERROR) {
          handleDownloadFailure(msg.obj);
        } else if (msg.what == MSG_RETRY) {
          handleDownloadException(msg.obj);
        }
      }
    };
  }

  private void showProgressDialog(int currentLength, int totalLength) {
    if (callback != null)
      callback.showApkDownLoadDialog(currentLength, totalLength);
  }

  private void updateProgressDialog(int currentLength, int totalLength) {
    if (callback != null)
      callback.showApkDownLoadDialog(currentLength, totalLength);
  }

  private void installDownloadedApk(Object obj) {
    // Cleared first so a later startDownload is not blocked by the finished thread.
    downloadThread = null;
    if (callback != null) {
      callback.cancelApkDownLoad();
    }
    File file = null;
    if (obj instanceof File) {
      file = (File) obj;
    }
    // If installApk throws, the file is deleted so the next run finds no file and downloads from
    // offset 0 again.
    if (file != null && file.exists()) {
      try {
        callback.installApk(file);
      } catch (Exception e) {
        file.delete();
        callback.showToast("安装失败，请重试");
      }

    } else {
      callback.showToast("安装失败，请重试");
    }
  }

  private void handleDownloadFailure(Object obj) {
    downloadThread = null;
    if (callback != null) {
      callback.cancelApkDownLoad();
    }
    showErrorToast(obj);
  }

  private void handleDownloadException(Object obj) {
    // Counted for every retry message, including those that end in failure.
    retryCount++;
    if (obj instanceof DownloadTask) {

      DownloadTask task = (DownloadTask) obj;

      // Only IOException failures are restarted, and only while the device reports a network;
      // anything else, such as the MD5 mismatch thrown in run, goes straight to the failure toast.
      if (task.error instanceof IOException && retryCount <= MAX_RETRY_COUNT) {
        if (NetWorkUtils.isNetworkAvailable(ValreRixAppManager.instance().application())) {
          // Reset before startDownload because the thread that sent this message may still count
          // as alive, which would make startDownload skip starting a new one.
          downloadThread = null;
          startDownload(task.file, task.versionResult);
        } else {
          handleDownloadFailure(task.error);
        }
      } else {
        handleDownloadFailure(task.error);
      }
    }
  }

  public void showErrorToast(Object obj) {
    if (obj instanceof MemoryInsufficientException) {
      callback.showToast("内存不足，下载失败");
    } else if (obj instanceof FoundSDCardException) {
      callback.showToast("没找到SD卡，无法保存下载文件");
    } else if (obj instanceof StatusCodeRuntimeException) {
      callback.showToast("下载失败，请重试");
    } else if (obj instanceof SocketTimeoutException) {
      callback.showToast("网络貌似不给力，请检查网络后重试");
    } else if (obj instanceof IOException) {
      callback.showToast("网络不稳定，请检查网络后重试");
    } else {
      callback.showToast("下载失败，请重试");
    }
  }

  public static final int MSG_SHOW_PROGRESS = 1;

  public static final int MSG_UPDATE_PROGRESS = 2;

  public static final int MSG_INSTALL = 3;

  public static final int MSG_ERROR = 4;

  public static final int MSG_RETRY = 5;

  /**
   * getDownloadDir refuses to hand out a directory when SDCardHelper.getAvailableSize() is at or
   * below this value.
   */
  public static final int MIN_FREE_SPACE_MB = 40;

  /**
   * 下载回调
   */
  public interface DownloadCallback {

    void showApkDownLoadDialog(int progress, int total);

    void cancelApkDownLoad();

    void showToast(String msg);

    void installApk(File file);

  }

  public static int defaultRetryCount = 2;

  public static final int DEFAULT_THREAD_COUNT = 2;

  public static final int MIN_THREAD_COUNT = 1;

  /**
   * 下载线程
   */
  public static class DownloadThread
          extends Thread
          implements DownloadProgressListener {

    /**
     * 文件保存路径。
     * 若下载过程中出现异常，就单独抛出重试
     */
    public File saveDir;

    public Handler handler;

    /**
     * 版本信息，包含下载地址、文件大小以及md5。
     */
    public AppCheckVersionResult versionResult;

    public DownloadThread(File saveDir, AppCheckVersionResult versionResult, Handler handler) {
      this.saveDir = saveDir;
      this.versionResult = versionResult;
      this.handler = handler;
    }

    @Override
    public void run() {
      try {
        //如果文件不存在，则清除start position，从零开始
        ApkDownLoadInfo apkDownLoadInfo = GlobalVarFactory.instance().getApkDownLoadInfo();
        if (!saveDir.exists()) {
          saveDir.mkdirs();//若目录不存在，创建目录
        }
        // File name is derived from the expected MD5, so the same release always maps to the same
        // file and can be resumed.
        File saveFile = resolveApkFile(saveDir, versionResult.getMd5sum());
        int startPosition;
        if (saveFile.exists()) {
          String oldMd5 = computeMd5(saveFile);
          if (!md5Matches(versionResult.getMd5sum(), oldMd5)) {//判断现有的文件是否正确
            // A partial file is resumed only when the stored info belongs to the same expected
            // MD5; otherwise the file is deleted and the offset reset to 0. For example, a stored
            // offset of 5,000,000 for the same digest makes the request start at byte 5,000,000.
            if (apkDownLoadInfo == null ||
                    apkDownLoadInfo.md5 == null || !apkDownLoadInfo.md5.equals(versionResult.getMd5sum())) {
              saveFile.delete();
              apkDownLoadInfo = new ApkDownLoadInfo();
              apkDownLoadInfo.md5 = versionResult.getMd5sum();
              apkDownLoadInfo.startPosition = 0;
            }
          } else {
            // An existing file that already matches the digest (or any existing file when the
            // expected MD5 is empty, see md5Matches) is handed to install without any network
            // access.
            onDownloadFinished(saveFile);
            return;
          }
        } else {
          apkDownLoadInfo = new ApkDownLoadInfo();
          apkDownLoadInfo.md5 = versionResult.getMd5sum();
          apkDownLoadInfo.startPosition = 0;
        }
        startPosition = apkDownLoadInfo.startPosition;

        // Saved before the transfer so that downloadFile's catch block can find it and record how
        // far it got.
        GlobalVarFactory.instance().saveApkDownLoadInfo(apkDownLoadInfo);

        onShowProgressDialog(startPosition, (int) versionResult.getSize());
        // Removes every other .apk in the directory, keeping only the current target.
        deleteOldApks(saveFile);
        downloadFile(versionResult.getUrl(), saveFile, (int) versionResult.getSize(), startPosition, this);

        String newMd5 = computeMd5(saveFile);

        // After a completed transfer downloadFile has cleared the stored info, so if this check
        // fails the next run finds no info and restarts from 0 instead of resuming a corrupt file.
        if (!md5Matches(versionResult.getMd5sum(), newMd5)) {
          //文件不完整，抛出异常进入重试，同时进行错误上报
          throw new StatusCodeRuntimeException(12, "下载的文件数据不完整，请重试");
        } else {
          onDownloadFinished(saveFile);
        }
      } catch (Exception e) {
        if (e instanceof StatusCodeRuntimeException) {
          BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), e);
        }
        // Every failure, including the deliberate MD5 mismatch, is routed through the retry
        // message; handleDownloadException decides between restarting and reporting.
        sendRetry(new DownloadTask(saveDir, versionResult, e));
      }
    }

    @Override
    public void onProgress(int currentLength) {
      Message message = handler.obtainMessage();
      message.what = MSG_UPDATE_PROGRESS;
      message.arg1 = currentLength;
      message.arg2 = (int) versionResult.getSize();
      handler.sendMessage(message);
    }

    @Override
    public void onShowProgressDialog(int currentLength, int totalLength) {
      Message message = handler.obtainMessage();
      message.what = MSG_SHOW_PROGRESS;
      message.arg1 = currentLength;
      message.arg2 = totalLength;
      handler.sendMessage(message);
    }

    @Override
    public void onDownloadFinished(File file) {
      Message message = handler.obtainMessage();
      message.what = MSG_INSTALL;
      message.obj = file;
      handler.sendMessage(message);
    }

    public void sendError(Exception error) {
      Message message = handler.obtainMessage();
      message.what = MSG_ERROR;
      message.obj = error;
      handler.sendMessage(message);
    }

    public void sendRetry(DownloadTask obj) {
      Message message = handler.obtainMessage();
      message.what = MSG_RETRY;
      message.obj = obj;
      handler.sendMessage(message);
    }
  }

  /**
   * Carries everything needed to restart a run (directory, version info) plus the exception that
   * ended the previous one.
   */
  public static class DownloadTask {

    public DownloadTask(File file, AppCheckVersionResult versionResult, Exception error) {
      this.file = file;
      this.versionResult = versionResult;
      this.error = error;
    }

    public File file;

    public AppCheckVersionResult versionResult;

    public Exception error;

  }

  public void startDownload(final File file, AppCheckVersionResult versionResult) {
    // Calls made while a download thread is still running are ignored.
    if (downloadThread == null || !downloadThread.isAlive()) {
      downloadThread = new DownloadThread(file, versionResult, handler);
      downloadThread.start();
    }
  }

  /**
   * 从网络获取文件，一般是apk更新。支持断点续传。
   */
  public static void downloadFile(String url, File downloadFile, int fileSize, int startPosition, DownloadProgressListener listener) throws Exception {
    RandomAccessFile fos = null;
    InputStream inputStream = null;
    Response response = null;
    // Range value asks for bytes from startPosition to the end, e.g. "bytes=5000000-".
    String oldSize = "bytes=" + (startPosition) + "-";
    int oldPosition = startPosition;
    //设置HTTP请求头Range的值
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .build();
    Request request = new Request.Builder()
            .url(url)
            .addHeader("RANGE", oldSize)
            .get()
            .build();
    okhttp3.Call call = okHttpClient.newCall(request);
    try {
      response = call.execute();
      if (!response.isSuccessful()) {
        throw new StatusCodeRuntimeException(response.code(), "下载失败，请重试");
      }
      // Any successful status other than 206 Partial Content means the body is the whole file, so
      // writing restarts at offset 0 and the progress counter is reset with it.
      if (response.code() != 206) {
        //服务器未按Range返回，从头写入
        startPosition = 0;
        oldPosition = 0;
      }
      fos = new RandomAccessFile(downloadFile, "rw");
      fos.seek(startPosition);
      inputStream = response.body().byteStream();
      byte[] buffer = new byte[512];
      int offset = 0;
      int currentProgress;
      int oldProgress = -1;
      //计算进度条百分之一对应的长度，这是为了方便刷新进度条，不需要刷新的太快
      currentProgress = fileSize / 100;
      long oldTime = System.currentTimeMillis();
      long newTime;
      while ((offset = inputStream.read(buffer)) != -1) {
        fos.write(buffer, 0, offset);
        oldPosition += offset;
        //将所有下载的内容长度返回给回调函数
        newTime = System.currentTimeMillis();
        // Reports are throttled twice: the percent bucket must have changed and more than 1000 ms
        // must have passed since the last report, so a fast transfer still updates about once per
        // second at most.
        if (oldPosition / currentProgress != oldProgress && newTime - oldTime > 1000) {
          oldProgress = oldPosition / currentProgress;
          oldTime = newTime;
          if (listener != null) {
            listener.onProgress(oldPosition);
          }
        }
      }
      //数据下载完成，清空下载信息的记录信息
      GlobalVarFactory.instance().cleanApkDownLoadInfo();
      if (listener != null) {
        listener.onProgress(oldPosition);
      }

    } catch (Exception e) {
      //下载过程中出错就记录当前记录到SP
      ApkDownLoadInfo apkDownLoadInfo = GlobalVarFactory.instance().getApkDownLoadInfo();
      if (apkDownLoadInfo != null) {
        // oldPosition is the absolute byte offset written so far (start offset plus bytes read),
        // which becomes the resume point for the next run.
        apkDownLoadInfo.startPosition = oldPosition;
        GlobalVarFactory.instance().saveApkDownLoadInfo(apkDownLoadInfo);
      }
      throw e;
    } finally {
      try {
        if (call != null) {
          // Cancelling the call in finally releases the connection whether the transfer completed
          // or failed.
          call.cancel();
        }
        if (fos != null) {
          fos.close();
        }
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
    }
  }


  public static File getDownloadDir(Context context) {

    if (!SDCardHelper.isSDCardAvailable()) {
      throw new FoundSDCardException();
    }
    //剩余空间不足时无法下载
    if (SDCardHelper.getAvailableSize() <= MIN_FREE_SPACE_MB) {
      throw new MemoryInsufficientException();
    }
    // Target is an app-named folder under the public Downloads directory, e.g. Downloads/<package
    // name>.
    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            context.getPackageName());
  }

  public static File resolveApkFile(File dir, String md5) {
    if (TextUtils.isEmpty(md5)) {
      md5 = "smarthome";
    }
    File apkFile = new File(dir, md5 + ".apk");
    int i = 0;
    // If a directory already occupies the name, numbered names are tried: md5.apk, then md5_0.apk,
    // md5_1.apk, until one is not a directory.
    while (apkFile.isDirectory()) {
      apkFile = new File(dir, md5 + "_" + (i++) + ".apk");
    }
    return apkFile;
  }


  /**
   * Callers pass the expected digest first; an empty expected digest counts as a match, so
   * verification is skipped when the version info has none.
   */
  public static boolean md5Matches(String oldMd5, String targetMd5) {
    if (TextUtils.isEmpty(oldMd5)) {
      return true;
    }
    return oldMd5.equals(targetMd5);
  }

  public static String computeMd5(File file) throws IOException, NoSuchAlgorithmException {
    InputStream fis = null;
    byte[] buffer = new byte[1024];
    int numRead;
    MessageDigest complete = null;
    try {
      complete = MessageDigest.getInstance("MD5");
      fis = new FileInputStream(file);
      while ((numRead = fis.read(buffer)) != -1) {
        complete.update(buffer, 0, numRead);
      }
      fis.close();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      throw e;
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    // MD5 digests are 16 bytes, so the loop below yields 32 lowercase hex characters.
    byte[] b = complete.digest();
    String result = "";

    for (int i = 0; i < 16; i++) {
      result += toHexByte(b[i]);
    }
    return result;
  }

  public static String toHexByte(byte b) {
    char[] Digit = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    // The byte is promoted to int with sign extension, and the masks keep only the high and low
    // nibble; e.g. byte -1 gives "ff", byte 10 gives "0a".
    char[] chs = {Digit[(b >>> 4) & 0xF],
            Digit[b & 0xF]};
    return new String(chs);
  }

  public static void deleteOldApks(File apkFile) {

    final String fileName = apkFile.getName();
    File dir = apkFile.getParentFile();
    if (dir == null) {
      return;
    }
    // Matches by name only: every file ending in .apk except the current one, in the same
    // directory.
    File[] oldApks = dir.listFiles(new FileFilter() {
      @Override
      public boolean accept(File pathname) {
        String name = pathname.getName();
        if (name.equals(fileName)) {
          return false;//排除自己
        }
        return name.endsWith(".apk");
      }
    });
    // listFiles returns null when the directory cannot be read, in which case nothing is deleted.
    if (oldApks != null) {
      for (File oldFile : oldApks) {
        oldFile.delete();
      }
    }
  }


}
