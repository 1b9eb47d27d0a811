/*
 * Installs one shared instance as the process-wide handler for uncaught exceptions. On each crash
 * it logs the throwable, reports its text through the app manager's presenter, writes a text
 * report into a Crash folder on external storage, and then passes the crash on to the handler that
 * was installed before it. init must run first, because the report reads the stored application
 * context and package name. Each report holds a timestamp and process id, then app and device
 * details from dumpAppInfo, then the stack trace. saveCrashLog prunes the folder before it writes
 * each new file.
 */
package app.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "sss";
    /**
     * 单例模式
     */
    public static CrashHandler INSTANCE = new CrashHandler();

    /**
     * 上一个未捕获异常的处理器
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    public Context appContext;

    public String packageName;
    /**
     * Built when the class loads, since INSTANCE is created eagerly; it resolves to the external
     * storage root followed by "/Crash".
     */
    public final String crashDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Crash";
    /**
     * File names take the form month-day, a dash, then hour:minute:second, so two crashes of the
     * same thread within one second get the same name.
     */
    public final DateFormat dateFormat = new SimpleDateFormat("MMdd-HH:mm:ss", Locale.getDefault());

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化为应用默认的异常处理器
     */
    public void init(Context context) {
        //首先获取系统默认的异常处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //将App自定义的异常处理器设为所有线程的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Kept for dumpAppInfo; the application context lives as long as the process. Call init
        // only once: a second call would store this handler as defaultHandler, and the chained
        // call would then recurse.
        appContext = context.getApplicationContext();
        packageName = context.getPackageName();
    }

    private void reset() {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("sss", "---------------uncaughtException start---------------\r\n" + throwable.toString());

        // Sends the throwable's text through the presenter before anything is written to disk; the
        // numeric and empty arguments are fixed.
        ValreRixAppManager.instance().getPresenter().reportError(0, throwable.toString(), 5, 0, "", 0);

        try {
            saveCrashLog(thread, throwable);
        } catch (IOException ex) {
            Log.e("sss", "uncaughtException,ex:" + ex.getMessage());
            ex.printStackTrace();
        }

        // Chaining to the earlier handler leaves the final handling to it; when there is none, the
        // process is killed directly.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            Process.killProcess(Process.myPid());
        }
        Log.e("sss", "---------------uncaughtException end---------------\r\n");
    }

    private void saveCrashLog(Thread thread, Throwable throwable) throws IOException {
        File logDir = new File(crashDir);
        if (logDir.exists()) {
            clearOldLogs(logDir);
        } else {
            logDir.mkdirs();
        }

        final Date now = new Date();
        // Example name: the pattern MMdd-HH:mm:ss filled from now, followed by "[main].txt" for a
        // crash on the main thread.
        String fileName = dateFormat.format(now) + String.format("[%s]", thread.getName()) + ".txt";
        File crashFile = new File(logDir, fileName);
        crashFile.createNewFile();

        PrintWriter printWriter = null;
        try {
            /**1 时间及进程信息*/
            printWriter = new PrintWriter(new BufferedWriter(new FileWriter(crashFile)));
            printWriter.println("Time stamp:" + now);
            printWriter.println("Process[" + packageName + "," + Process.myPid() + "]");
            printWriter.println();

            /** 2应用及设备信息 */
            dumpAppInfo(printWriter);
            printWriter.println();

            /** 3异常信息 */
            throwable.printStackTrace(printWriter);
            printWriter.close();
        } catch (IOException e) {
            Log.e("sss", "dump info failed");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * log文件超过10个时全部删除
     */
    private void clearOldLogs(File logDir) {

        File[] logs = logDir.listFiles();

        // listFiles returns null when the path is not a readable directory; in that case, as with
        // an empty folder, there is nothing to prune.
        if (logs == null || logs.length == 0) return;

        int logCount = logs.length;

        // With 10 files nothing is removed; with 11, every entry is deleted, so only the new
        // report remains afterward.
        if (logCount <= 10) return;

        for (File file : logs) {
            try {
                if (file.delete()) {
                    Log.d(TAG, "clearExLogWhenMax:" + file.getName());
                }
            }
            catch (Exception e) {
                Log.d(TAG, "clearExLogWhenMax:" + e);
            }

        }

    }

    private void dumpAppInfo(PrintWriter printWriter)
            throws IOException, PackageManager.NameNotFoundException {

        // The package name and versionCode come from PackageManager; a lookup failure throws
        // NameNotFoundException, which saveCrashLog catches.
        final PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext
                .getPackageName(), PackageManager.GET_ACTIVITIES);

        printWriter.println("App Version:" + packageInfo.packageName + "_" + packageInfo.versionCode);
        printWriter.println("OS Version:" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        printWriter.println("Vendor:" + Build.MANUFACTURER);
        printWriter.println("Model:" + Build.MODEL);
        printWriter.println("CPU ABI:" + Build.CPU_ABI);

    }

}
