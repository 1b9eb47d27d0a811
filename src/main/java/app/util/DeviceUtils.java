/*
 * Gathers static helpers for an Android app: package and process details, screen and keyboard
 * geometry, locale and manufacturer checks, network hardware addresses and Wi-Fi band, keyboard
 * control, media and install intents, and text formatting for schedules, power and volume. Some
 * methods build on others: getMetaDataString uses getApplicationInfo2, isMainProcess uses
 * getProcessName, and installApk uses getFileProviderAuthority, which uses
 * getPackageNameWithSuffix. isSceneActiveNow reads the current calendar time and passes the
 * scene's description to isInTimeRange and its rule to isWeekdayInList, and both checks must pass.
 * The only shared mutable state is the lazily compiled email pattern and the shared decimal
 * format.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;

import com.valrerix.smarthome.R;

import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.ui.widget.view.LoadingSwitchBottom;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class DeviceUtils {
    /**
     * Compiled on the first isEmailValid call and reused after that. It is public and non-final,
     * so other code can replace it. The null check is not synchronized, so two threads may each
     * compile it once.
     */
    public static Pattern emailPattern;

    /**
     * Any attempt to create an instance throws, so the static members are reached through the
     * class itself.
     */
    public DeviceUtils() {
        throw new UnsupportedOperationException("Single class does not support instantiation");
    }

    /**
     * Returns an empty string when versionName is null or empty, or when the lookup throws. The
     * exception is logged, not rethrown.
     */
    public static String getVersionName(Context context) {
        String strVersionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pi.versionName != null && pi.versionName.length() > 0) {
                strVersionName = pi.versionName;
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return strVersionName;
    }

    /**
     * Reads the first line of the process's cmdline file. That file separates arguments with NUL
     * characters. trim() strips leading and trailing characters at or below U+0020, which removes
     * trailing NUL padding. Returns null when the file is empty (readLine hits end of file) or
     * when reading throws.
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        String processName = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * Plain concatenation with no separator added. A package "a.b" with suffix ".x" gives "a.b.x",
     * so the suffix must carry its own leading dot.
     */
    public static String getPackageNameWithSuffix(Context context, String suffix) {
        return context.getPackageName() + suffix;
    }


    /**
     * GET_META_DATA makes the returned info carry the manifest meta-data bundle. Returns null when
     * the package lookup fails.
     */
    public static ApplicationInfo getApplicationInfo2(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    /**
     * Returns null when the app info is missing, when there is no meta-data bundle, or when the
     * key is absent or does not hold a string.
     */
    public static String getMetaDataString(Context context, String key) {
        ApplicationInfo appInfo = getApplicationInfo2(context);
        if (null != appInfo && null != appInfo.metaData) {
            return appInfo.metaData.getString(key);
        }
        return null;
    }

    /**
     * 获取状态栏高度
     *
     * @param activity Activity
     * @return 高度
     */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the platform dimension by name. getIdentifier returns 0 when the name is not
        // found, so height stays -1.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = -1;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        // Falls back to the app's own dimension only when the platform lookup failed. A platform
        // value of 0 is kept as it is.
        if (height == -1) {
            height = resources.getDimensionPixelSize(R.dimen.hy_lay_dp_25);
        }
        return height;
    }

    /**
     * Subtracts the visible frame height from the decor view height. For example, decor 2000,
     * frame top 80 and bottom 1200 give a visible height of 1120 and a result of 880. That figure
     * includes the 80 pixels above the frame. When the visible height is not smaller, the result
     * is 0.
     */
    public static int getKeyboardHeight(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;
        int screenHeight = rootView.getHeight();
        return screenHeight > visibleHeight ? screenHeight - visibleHeight : 0;
    }

    /**
     * 获取当前屏幕可见矩形
     *
     * @param activity Activity
     * @return Rect
     */
    public static Rect getWindowVisibleRect(Activity activity) {
        // A new Rect is filled on each call, so callers may modify it freely.
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }


    /**
     * "zh" maps to zh_TW or zh_HK when the region is TW or HK, and to zh_CN otherwise. "tw" or
     * "hk" map to the Traditional tags, and every other language maps to en_US. The initial
     * "zh_CN" is always overwritten.
     */
    public static String getLanguageCode() {
        String lang = "zh_CN";
        String language = Locale.getDefault().getLanguage();
        if (language.toLowerCase().equals("zh")) {
            String country = Locale.getDefault().getCountry();
            if (country.equalsIgnoreCase("TW")) {
                lang = "zh_TW";
            } else if (country.equalsIgnoreCase("HK")) {
                lang = "zh_HK";
            } else {
                lang = "zh_CN";
            }
        } else if (language.toLowerCase().equals("tw")) {
            lang = "zh_TW";
        } else if (language.toLowerCase().equals("hk")) {
            lang = "zh_HK";
        } else {
            lang = "en_US";
        }
        return lang;
    }

    /**
     * True for every default language other than "zh", including "tw" and "hk". For those,
     * getLanguageCode returns Traditional Chinese tags while this returns true.
     */
    public static boolean isNonChineseLanguage() {
        String language = Locale.getDefault().getLanguage();
        return !language.toLowerCase().equals("zh");
    }

    /**
     * 判断是否是魅族系统
     */
    public static boolean isMeizuDevice() {
        // Lowercases the manufacturer and looks for a fixed lowercase name anywhere in it, so case
        // and extra words don't matter.
        if (Build.MANUFACTURER == null) {
            return false;
        }
        return Build.MANUFACTURER.toLowerCase().contains("meizu");
    }

    /**
     * Same substring test as above with a different fixed name. A null manufacturer gives false.
     */
    public static boolean isXiaomiDevice() {
        if (Build.MANUFACTURER == null) {
            return false;
        }
        return Build.MANUFACTURER.toLowerCase().contains("xiaomi");
    }

    /**
     * 判断字符串是否同时包含 "\n\r"、"\r\n"、"\r" 和 "\n"
     */
    public static boolean containsAllLineBreaks(String s) {
        // All four sequences must appear. "a\r\nb" fails because it lacks "\n\r". "a\r\n\rb"
        // passes, since it contains "\r\n" at one index and "\n\r" at the next. A null string
        // throws.
        String[] lineBreaks = {"\n\r", "\r\n", "\r", "\n"};
        for (int i = 0; i < 4; i++) {
            if (!s.contains(lineBreaks[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when either the GPS provider or the network provider is enabled. The service lookup
     * result is used without a null check.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // This checks for an established Wi-Fi connection.
        // getNetworkInfo may return null here when there is no Wi-Fi type.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * get device's display metrics : widthPixels / heightPixels / density /
     * densityDpi... xdpi / ydpi
     * <p/>
     * widthPixels  屏幕宽度（以像素为单位）
     * heightPixels 屏幕高度（以像素为单位）
     * density      屏幕密度
     * densityDpi   屏幕dpi
     * scaleDensity
     * xdpi         屏幕宽度真实dpi
     * ydpi         屏幕高度真实dpi
     *
     * @param act Activity
     * @return {@link android.util.DisplayMetrics}
     */
    public static android.util.DisplayMetrics getDisplayMetrics(Activity act) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills the new metrics object from the window manager's default display. The values
        // reflect that display, not any particular view.
        act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Returns true only for exactly MEDIA_MOUNTED. A read-only mount has its own state value and
     * gives false.
     */
    private boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        return true;
    }

    /**
     * Computes bytes as available blocks times block size in long arithmetic, then truncates to
     * whole megabytes. For example, 1000 blocks of 4096 bytes is 4,096,000 bytes, which gives 3
     * rather than 3.9.
     */
    public long getAvailableStorageMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize / 1024 / 1024;
    }

    /**
     * Prefers eth0. Any result other than eth0's failure text means eth0 was found. Otherwise
     * returns the wlan0 result, which may itself be a failure text.
     */
    public static String getMacAddress() {
        return (!getEth0MacAddress().equals("Didn't get eth0 MAC address") ? getEth0MacAddress()
                : getWlan0MacAddress());
    }

    public static String getEth0MacAddress() {
        String interfaceName = "eth0";
        // This failure text doubles as the sentinel that getMacAddress compares against. It is
        // also returned when eth0 has no hardware address or any exception occurs.
        String mac = "Didn't get eth0 MAC address";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase(interfaceName)) {
                    continue;
                }
                byte[] buf = intf.getHardwareAddress();
                if (buf == null) {
                    return mac;
                }
                StringBuilder buffer = new StringBuilder();
                // Each byte becomes two uppercase hex digits plus a colon. %X formats a negative
                // byte as unsigned, so -1 gives "FF". Bytes 0x0A and 0xFF give "0A:FF" once the
                // trailing colon is dropped.
                for (byte aBuf : buf) {
                    buffer.append(String.format("%02X:", aBuf));
                }
                // Guards the trailing-colon removal. A zero-length hardware address leaves an
                // empty string.
                if (buffer.length() > 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
                mac = buffer.toString();
                break;
            }
        } catch (Exception e) {
            mac = "Didn't get eth0 MAC address";
        }
        return mac;
    }

    /**
     * Uses two failure texts: the initial one, kept when no wlan0 interface exists or an exception
     * is swallowed, and a different one returned when wlan0 has no hardware address.
     */
    public static String getWlan0MacAddress() {
        String interfaceName = "wlan0";
        String mac = "Didn't get Wlan0 address";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase(interfaceName)) {
                    continue;
                }
                byte[] buf = intf.getHardwareAddress();
                if (buf == null) {
                    return "Didn't get Wlan0 MAC address";
                }
                StringBuilder buf2 = new StringBuilder();
                for (byte aBuf : buf) {
                    buf2.append(String.format("%02X:", aBuf));
                }
                if (buf2.length() > 0) {
                    buf2.deleteCharAt(buf2.length() - 1);
                }
                mac = buf2.toString();
                break;
            }
        } catch (Exception e) {
        }
        return mac;
    }

    /**
     * 获取机器物理地址
     * @return String
     */
    public static String getInterfaceMacAddress() {
        StringBuffer buf = new StringBuffer();
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName("eth0");
            if (null == networkInterface) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (null == networkInterface) {
                return "0";
            }

            byte[] addr = networkInterface.getHardwareAddress();
            if (addr == null) {
                return "0";
            }
            for (byte b : addr) {
                buf.append(String.format("%02X:", b));
            }
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            return buf.toString();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Runs ping with three packets against a fixed public host. It blocks until the process exits
     * and returns ping's own exit code. Returns 1 if starting or waiting throws.
     */
    public static int pingBaidu() {
        Runtime runtime = Runtime.getRuntime();
        try {
            Process process = runtime.exec("ping -c 3 www.baidu.com");
            int exitValue = process.waitFor();
            return exitValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    public static boolean is5GHzWifi(Context context) {
        boolean b5GHz = false;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The check is strictly above 21, so API 21 itself takes the scan-result path below.
        if (Build.VERSION.SDK_INT > 21) {
            int frequency = wifiInfo.getFrequency();
            // The bounds are exclusive. For example, 5180 gives true and 2437 gives false.
            if (frequency > 4900 && frequency < 5900) {
                //属于5GHz频段
                b5GHz = true;
            }
        } else {
            String ssid = null;
            int frequency = 0;
            // The substring always drops the first and last characters, which strips the quotes
            // around a quoted SSID: "\"Home\"" becomes Home. Names of two characters or fewer skip
            // the search.
            if (wifiInfo.getSSID() != null && wifiInfo.getSSID().length() > 2) {
                ssid = wifiInfo.getSSID().substring(1, wifiInfo.getSSID().length() - 1);

                // 得到所有的wifi热点信息
                List<ScanResult> scanResults = wifiManager.getScanResults();
                // Takes the frequency of the first scan result with the same SSID. If none
                // matches, frequency stays 0 and the result is false.
                for (ScanResult result : scanResults) {
                    if (result.SSID.equals(ssid)) {
                        frequency = result.frequency;
                        break;
                    }
                }
            }
            if (frequency > 4900 && frequency < 5900) {
                //属于5GHz频段
                b5GHz = true;
            }
        }
        return b5GHz;
    }

    /**
     * Computes in float, and the cast truncates toward zero. 21 gives 69.8, so 69. -18 gives -0.4,
     * so 0. -20 gives -4.
     */
    public static int celsiusToFahrenheit(int cel) {
        return (int) (1.8f * cel + 32);
    }

    public static boolean isRtlLayout(Activity activity) {
        // Layout direction is only queried from API 17 on. Older versions always report false.
        boolean isRtl = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
        return isRtl;

    }

    public static boolean isEmailValid(String email) {
        if (emailPattern == null) {
            emailPattern = Pattern.compile("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$");
        }
        return emailPattern.matcher(email).matches();
    }

    /**
     * 按公式 Y=0.299R+0.587G+0.114B 计算颜色的亮度
     * <p>
     * R:Red对应的无符号数值 G:Green对应的无符号数值 B:Blue对应的无符号数值
     * 用于确定一种颜色的白光含量有多少，亮度越高，颜色的白光比越大
     *
     * @param color 颜色值
     * @return 是否为浅色
     */
    public static boolean isLightColor(int color) {
        // The weights sum to 1, so luminance lies in 0 to 1. The test 1 - l < 0.5 means l > 0.5,
        // and alpha is ignored. #808080 gives about 0.502 and counts as light, while pure red
        // gives 0.299 and counts as dark.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return 1.0 - luminance < 0.5;
    }

    public static boolean isBrightColor(int a) {
        // ColorUtils linearizes the sRGB channels first, so the numbers differ from isLightColor.
        // #808080 gives about 0.216 here and counts as not bright, although isLightColor calls it
        // light.
        return ColorUtils.calculateLuminance(a) >= 0.5;
    }

    /**
     * Hide keyboard
     *
     * @param activity Activity
     */
    public static void hideKeyboard(Activity activity) {
        // Uses the window token of the currently focused view. Does nothing when no view has
        // focus.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hide keyboard
     *
     * @param ctx
     * @param view
     */
    public static void hideKeyboardFromView(Context ctx, View view) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the given view's window token, so the view should belong to the
        // window that owns the keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context ctx, EditText editText) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED shows the keyboard even without an explicit user request.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public static int getStaticIntField(String fieldName) throws Exception {
        // Uses reflection to find a public static field in R.drawable by name and read its int
        // resource id. getInt(null) works because the field is static. An unknown name throws
        // NoSuchFieldException to the caller.
        return R.drawable.class.getField(fieldName).getInt(null);
    }

    public static String[] getLauncherPermissions() {
        // The array initializer builds a new array on each call, so callers may modify it without
        // affecting later calls. Most entries are READ_SETTINGS and WRITE_SETTINGS pairs for
        // different launcher packages.
        String[] Permissions = {"com.android.launcher.permission.INSTALL_SHORTCUT", "com.android.launcher.permission.READ_SETTINGS",
                "com.android.launcher.permission.WRITE_SETTINGS",
                "com.android.launcher2.permission.READ_SETTINGS",
                "com.android.launcher2.permission.WRITE_SETTINGS",
                "com.android.launcher3.permission.READ_SETTINGS",
                "com.android.launcher3.permission.WRITE_SETTINGS",
                "org.adw.launcher.permission.READ_SETTINGS",
                "org.adw.launcher.permission.WRITE_SETTINGS",
                "com.htc.launcher.permission.READ_SETTINGS",
                "com.htc.launcher.permission.WRITE_SETTINGS",
                "com.qihoo360.launcher.permission.READ_SETTINGS",
                "com.qihoo360.launcher.permission.WRITE_SETTINGS",
                "com.lge.launcher.permission.READ_SETTINGS",
                "com.lge.launcher.permission.WRITE_SETTINGS",
                "net.qihoo.launcher.permission.READ_SETTINGS",
                "net.qihoo.launcher.permission.WRITE_SETTINGS",
                "org.adwfreak.launcher.permission.READ_SETTINGS",
                "org.adwfreak.launcher.permission.WRITE_SETTINGS",
                "org.adw.launcher_donut.permission.READ_SETTINGS",
                "org.adw.launcher_donut.permission.WRITE_SETTINGS",
                "com.huawei.launcher3.permission.READ_SETTINGS",
                "com.huawei.launcher3.permission.WRITE_SETTINGS",
                "com.fede.launcher.permission.READ_SETTINGS",
                "com.fede.launcher.permission.WRITE_SETTINGS",
                "com.sec.android.app.twlauncher.settings.READ_SETTINGS",
                "com.sec.android.app.twlauncher.settings.WRITE_SETTINGS",
                "com.anddoes.launcher.permission.READ_SETTINGS",
                "com.anddoes.launcher.permission.WRITE_SETTINGS",
                "com.tencent.qqlauncher.permission.READ_SETTINGS",
                "com.tencent.qqlauncher.permission.WRITE_SETTINGS",
                "com.huawei.launcher2.permission.READ_SETTINGS",
                "com.huawei.launcher2.permission.WRITE_SETTINGS",
                "com.android.mylauncher.permission.READ_SETTINGS",
                "com.android.mylauncher.permission.WRITE_SETTINGS",
                "com.ebproductions.android.launcher.permission.READ_SETTINGS",
                "com.ebproductions.android.launcher.permission.WRITE_SETTINGS",
                "com.oppo.launcher.permission.READ_SETTINGS",
                "com.oppo.launcher.permission.WRITE_SETTINGS",
                "com.huawei.android.launcher.permission.READ_SETTINGS",
                "com.huawei.android.launcher.permission.WRITE_SETTINGS",
                "telecom.mdesk.permission.READ_SETTINGS",
                "telecom.mdesk.permission.WRITE_SETTINGS",
                "dianxin.permission.ACCESS_LAUNCHER_DATA"};
        return Permissions;
    }

    /**
     * Escape single quotes.
     * <p/>
     * e.g. Apple's -> Apple''s
     *
     * @param src source string
     * @return result string
     */
    public static String escapeSingleQuotes(String src) {
        // Each quote is doubled. For example, "a''b" becomes "a''''b".
        return src.replace("'", "''");
    }

    public static String getFileProviderAuthority(Context cxt) {
        // Package "a.b" yields "a.b" followed by the fixed suffix. This must equal the provider
        // authority declared in the manifest, or FileProvider.getUriForFile in installApk throws
        // IllegalArgumentException.
        return getPackageNameWithSuffix(cxt, ".valrerix_file_provider");
    }

    /**
     * 获取相机照片目录，没有Camera子目录时返回DCIM目录
     */
    public static File getCameraDirectory() {
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Creates the DCIM directory when it is missing and ignores the result of mkdirs.
        if (!dcimDir.exists()) {
            dcimDir.mkdirs();
        }
        File cameraDir = new File(dcimDir, "Camera");
        // The Camera subdirectory is returned only if it already exists. It is never created here.
        if (cameraDir.exists()) {
            return cameraDir;
        }
        return dcimDir;
    }

    public static boolean scanMediaFile(Context context, File file) {
        // Only an existing regular file is sent for scanning. True means the broadcast was sent,
        // not that the scan has finished.
        if (file != null && file.isFile() && file.exists()) {
            try {
                Log.i("scanMedia", "scan media file.");
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
                return true;
            } catch (Exception e) {
                Log.e("scanMedia", "not found file!");
                e.printStackTrace();
                return false;
            }
        }
        Log.w("scanMedia", "not found file!");
        return false;
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the installer. The read grant lets the
        // installer open the content URI built below.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // From Android N on, the APK is shared through FileProvider, so the authority must match
        // the provider declared with the ".valrerix_file_provider" suffix. Older versions pass a file
        // URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, getFileProviderAuthority(context), file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    public static boolean is24GHz(int frequency) {
        // The bounds are exclusive. 2412 gives true, while 2400 and 2500 give false.
        return frequency > 2400 && frequency < 2500;
    }

    public static boolean is5GHz(int frequency) {
        // Uses the same exclusive 4900 to 5900 range as is5GHzWifi.
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * Digits 1 to 7 stand for Monday to Sunday. Matching uses contains, so separators, order and
     * duplicates don't matter, and the output always follows Monday to Sunday order. "7,1" gives
     * Monday,Sunday, and "10" counts as Monday. A null or empty string, or all seven days, gives
     * the every-day text.
     */
    public static String formatRepeatDays(Activity activity, String repeatDays) {
        try {
            StringBuilder builder = new StringBuilder();
            List<String> showList = new ArrayList<>();
            if (TextUtils.isEmpty(repeatDays)) {
                return activity.getString(R.string.hy_every_day);
            }
            if (repeatDays.contains("1")) {
                showList.add(activity.getString(R.string.hy_monday));
            }
            if (repeatDays.contains("2")) {
                showList.add(activity.getString(R.string.hy_tuesday));
            }
            if (repeatDays.contains("3")) {
                showList.add(activity.getString(R.string.hy_wednesday));
            }
            if (repeatDays.contains("4")) {
                showList.add(activity.getString(R.string.hy_thursday));
            }
            if (repeatDays.contains("5")) {
                showList.add(activity.getString(R.string.hy_friday));
            }
            if (repeatDays.contains("6")) {
                showList.add(activity.getString(R.string.hy_saturday));
            }
            if (repeatDays.contains("7")) {
                showList.add(activity.getString(R.string.hy_sunday));
            }
            if (showList.size() == 7) {
                return activity.getString(R.string.hy_every_day);
            }
            for (int i = 0; i < showList.size(); i++) {
                builder.append(showList.get(i));
                builder.append(",");
            }
            // Drops the trailing comma. When no digit matched, for example "0", the builder is
            // empty and substring(0, -1) throws. The catch then returns "".
            return builder.substring(0, builder.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same scheme, except 0 is Sunday and 7 is ignored. "0,6" gives Saturday,Sunday, with Sunday
     * listed last. "7" alone matches nothing and yields "".
     */
    public static String formatWeekdaysSundayZero(Activity activity, String repeatDays) {
        try {
            StringBuilder builder = new StringBuilder();
            List<String> showList = new ArrayList<>();
            if (TextUtils.isEmpty(repeatDays)) {
                return activity.getString(R.string.hy_every_day);
            }
            if (repeatDays.contains("1")) {
                showList.add(activity.getString(R.string.hy_monday));
            }
            if (repeatDays.contains("2")) {
                showList.add(activity.getString(R.string.hy_tuesday));
            }
            if (repeatDays.contains("3")) {
                showList.add(activity.getString(R.string.hy_wednesday));
            }
            if (repeatDays.contains("4")) {
                showList.add(activity.getString(R.string.hy_thursday));
            }
            if (repeatDays.contains("5")) {
                showList.add(activity.getString(R.string.hy_friday));
            }
            if (repeatDays.contains("6")) {
                showList.add(activity.getString(R.string.hy_saturday));
            }
            if (repeatDays.contains("0")) {
                showList.add(activity.getString(R.string.hy_sunday));
            }
            if (showList.size() == 7) {
                return activity.getString(R.string.hy_every_day);
            }
            for (int i = 0; i < showList.size(); i++) {
                builder.append(showList.get(i));
                builder.append(",");
            }
            return builder.substring(0, builder.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatTimeRange(Activity activity, String timeRange) {
        // Expects four colon-separated numbers. split drops trailing empty strings, so "8:00:17:"
        // has three parts and gives the all-day text. A null timeRange throws.
        String[] tempArray = timeRange.split(":");
        if (tempArray.length != 4) {
            return activity.getString(R.string.hy_all_day);
        }
        StringBuilder builder = new StringBuilder();
        try {
            int startTimeHour = Integer.parseInt(tempArray[0]);
            int startTimeMin = Integer.parseInt(tempArray[1]);
            int endTimeHour = Integer.parseInt(tempArray[2]);
            int endTimeMin = Integer.parseInt(tempArray[3]);

            // Pads values below 10 with a leading zero. "8:5:17:30" becomes "08:05-17:30". A
            // non-numeric part gives the all-day text.
            if (startTimeHour < 10) {
                builder.append("0");
            }
            builder.append(startTimeHour);
            builder.append(":");

            if (startTimeMin < 10) {
                builder.append("0");
            }
            builder.append(startTimeMin);
            builder.append("-");

            if (endTimeHour < 10) {
                builder.append("0");
            }
            builder.append(endTimeHour);
            builder.append(":");

            if (endTimeMin < 10) {
                builder.append("0");
            }
            builder.append(endTimeMin);
        } catch (NumberFormatException e) {
            e.printStackTrace();

            return activity.getString(R.string.hy_all_day);
        }
        return builder.toString();
    }

    public static boolean isMainProcess(Application app) {
        int pid = android.os.Process.myPid();
        String mainProcessName = app.getPackageName();
        String processName = getProcessName(pid);
        // Compares the package name with this process's name read from /proc. A process whose name
        // adds a suffix to the package name gives false. So does a null result from
        // getProcessName.
        return mainProcessName.equals(processName);
    }

    /**
     * The pattern always yields exactly one decimal digit and at least one integer digit, using
     * DecimalFormat's default half-even rounding and the default locale's separator. 1.5f gives
     * "1.5".
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("0.0");

    public static String formatPowerW(Resources resources, int q) {
        // Integer division truncates toward zero. 1234 gives 123, and -15 gives -1. The result
        // fills the resource's placeholder as a string.
        int e = q / 10;
        return resources.getString(R.string.hy_power_w_placeholder, String.valueOf(e));
    }

    /**
     * limit is in millilitres. At 1000 or more it is shown in litres with one decimal, so 1500
     * gives "1.5L". decimalFormat is a shared static DecimalFormat, and DecimalFormat is not
     * thread-safe.
     */
    public static String formatDistance(Resources resources, int limit) {
        if (limit >= 1000) {
            // Divides in float before formatting. 1049 gives 1.049, shown as "1.0". Values below
            // 1000 are shown as the plain integer.
            return resources.getString(R.string.hy_placeholder_l, decimalFormat.format(limit * 1.0f / 1000));
        } else {
            return resources.getString(R.string.hy_placeholder_ml, String.valueOf(limit));
        }
    }

    public static void setSwitchCheckedSilently(LoadingSwitchBottom switchButton, boolean checked) {
        // Calls the no-event setter only when the state differs. An equal state leaves the widget
        // untouched.
        if (switchButton.isChecked() != checked) {
            switchButton.setCheckedImmediatelyNoEvent(checked);
        }
    }

    public static void setSwitchCheckedSilently(SwitchButton switchButton, boolean checked) {
        // Same check, for the library switch type.
        if (switchButton.isChecked() != checked) {
            switchButton.setCheckedImmediatelyNoEvent(checked);
        }
    }

    /**
     * @param weekday 星期 0 ~ 6
     * @param rule    如"0,1,2,3"，null为每天
     */
    public static boolean isWeekdayInList(int weekday, String rule) {
        // A null or blank rule means every day, so the result is true.
        if (rule == null || rule.trim().length() == 0) {
            return true;
        }

        // Only the digits 0 to 6 are collected. A "7" in the rule is ignored. With rule "1,3",
        // weekday 3 gives true and weekday 7 gives false.
        List<Integer> weekdays = new ArrayList<>();
        if (rule.contains("1")) {
            weekdays.add(1);
        }
        if (rule.contains("2")) {
            weekdays.add(2);
        }
        if (rule.contains("3")) {
            weekdays.add(3);
        }
        if (rule.contains("4")) {
            weekdays.add(4);
        }
        if (rule.contains("5")) {
            weekdays.add(5);
        }
        if (rule.contains("6")) {
            weekdays.add(6);
        }
        if (rule.contains("0")) {
            weekdays.add(0);
        }

        return weekdays.contains(weekday);
    }

    /**
     * @param hour           小时，21
     * @param min            分钟，45
     * @param timeRangeRules 「yearlyTime/dailyTime」的value格式，"17:30:23:40"
     */
    public static boolean isInTimeRange(int hour, int min, String timeRangeRules) {
        // A string without a colon is also treated as all day. Fewer than four parts throws
        // ArrayIndexOutOfBoundsException, and the catch below returns true.
        if (timeRangeRules == null || timeRangeRules.trim().length() == 0 || !timeRangeRules.contains(":")) {
            return true; // 为null或为空，表示全天
        }

        int startHour, startMin, endHour, endMin;
        int startTotalMin, endTotalMin;

        boolean isAcroseDay;

        try {
            String[] timeArray = timeRangeRules.trim().split(":");
            startHour = Integer.parseInt(timeArray[0].trim());
            startMin = Integer.parseInt(timeArray[1].trim());
            // Converts times to minutes since midnight. "17:30:23:40" gives a start of 1050 and an
            // end of 1420.
            startTotalMin = startHour * 60 + startMin;
            endHour = Integer.parseInt(timeArray[2].trim());
            endMin = Integer.parseInt(timeArray[3].trim());
            endTotalMin = endHour * 60 + endMin;
            // 开始时间大于结束时间，表示跨天
            isAcroseDay = startHour > endHour || (startHour == endHour && startMin >= endMin);
        } catch (Exception e) {
            e.printStackTrace();
            return true; // 出现了异常，表示全天
        }

        // Matches at or after the start, or at or before the end, with the end minute inclusive.
        // For "22:00:06:30", 23:10 and 06:30 give true, while 06:31 and 12:00 give false.
        if (isAcroseDay) { // 跨天
            if (hour > startHour) {
                return true;
            } else if (hour == startHour && min >= startMin) {
                return true;
            } else if (hour < endHour) {
                return true;
            } else if (hour == endHour) {
                return min <= endMin;
            } else {
                return false;
            }
        } else { // 同一天
            int sumMin = hour * 60 + min;
            // Within one day, the start is inclusive and the end exclusive. For "17:30:23:40",
            // 17:30 gives true and 23:40 gives false.
            return sumMin >= startTotalMin && sumMin < endTotalMin;
        }
    }

    public static boolean isSceneActiveNow(SceneInfoEntity scene) {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting one gives 0 to 6 with
        // Sunday as 0, the form isWeekdayInList expects. The calendar uses the default time zone.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nowMin = calendar.get(Calendar.MINUTE);
        // The time window is checked first, and the weekday rule only when the time matches.
        if (DeviceUtils.isInTimeRange(nowHour, nowMin, scene.description)) {
            return DeviceUtils.isWeekdayInList(weekday, scene.rule);
        } else {
            return false;
        }
    }

    /**
     * x / y is computed in float, taken in its shortest decimal form and rounded half-up to two
     * decimals before scaling by 100. For
     * example, 1 / 3 gives 0.33 and then 33. If y is 0 the float is infinite or NaN, and the
     * BigDecimal constructor throws NumberFormatException.
     */
    public static int percentage(int x, int y) {
        BigDecimal xBigDecimal = new BigDecimal(String.valueOf((float) x / y));
        // The scale is set before multiplying, so 0.33 times 100 is exactly 33.00. The int cast
        // truncates. 2 / 3 gives 0.6666667, then 0.67, then 67.
        BigDecimal percentageDecima = xBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
        return (int) percentageDecima.doubleValue();
    }

    /**
     * 复制文件
     *
     * @param src  源文件
     * @param dest 目标文件
     * @return boolean
     */
    public static boolean copyFile(File src, File dest) {
        // FileOutputStream replaces any existing content of dest. A failure midway returns false
        // and may leave a partial dest.
        FileInputStream fis = null;
        OutputStream os = null;
        try {
            fis = new FileInputStream(src);
            os = new FileOutputStream(dest);
            byte[] buff = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns -1.
            while ((len = fis.read(buff)) > -1) {
                os.write(buff, 0, len);
            }
            // The finally block still closes both streams before this value is returned.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
