/*
 * Works out which vendor Android build the device runs (MIUI, EMUI, Flyme, OPPO or OTHER) and
 * keeps the answer on a lazily created singleton. getRomInfo picks one of two probes by SDK level.
 * Up to N_MR1 it reads build.prop through BuildPropReader; above that it queries
 * android.os.SystemProperties by reflection through getSystemProperty. Both probes walk the same
 * priority chain, with Xiaomi checked first, and overwrite the shared romInfo field that
 * getRomInfo seeds as OTHER. requestRomInfo instead runs RomUtils.getRomInfo on an IO thread and
 * delivers its result on the main thread.
 */
package com.valrerix.smarthome.baselibrary.utils;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 操作系统辅助类
 **/
public class OSUtils {

    public enum RomType {
        MIUI,
        FLYME,
        EMUI,
        OPPO,
        OTHER
    }

    /**
     * A consumer of RomDetails that holds its target only through a weak reference, so a pending
     * lookup does not keep that target reachable. get returns null once the target has been
     * collected, so subclasses have to check for that before using it.
     */
    public static abstract class RomInfoConsumer<A> implements Consumer<RomDetails> {
        public WeakReference<A> wrf = null;

        public RomInfoConsumer(A a) {
            wrf = new WeakReference<A>(a);
        }

        public A get() {
            return wrf.get();
        }
    }


    /**
     * Declared as an inner class, so each instance is created from an OSUtils instance. type is
     * fixed at construction, and versionName is filled in only by the MIUI branches.
     */
    public class RomDetails {

        public RomType type;
        public String versionName; //若获取失败，null


        public RomDetails(RomType type) {
            this.type = type;
        }
    }


    /**
     * 封装 Build.prop
     */
    public static final class BuildPropReader {

        /**
         * Loaded once in the constructor. After clear, every lookup reports the key as missing.
         */
        public final Properties properties = new Properties();


        public static BuildPropReader create() throws IOException {
            return new BuildPropReader();
        }

        /**
         * Reads build.prop from the system root directory. Any IOException from opening or loading
         * reaches the caller, and the finally block closes the stream whether or not loading
         * succeeded.
         */
        public BuildPropReader() throws IOException {
            FileInputStream fis = null;
            try {
                final File buildPropFile = new File(Environment.getRootDirectory(), "build.prop");
                fis = new FileInputStream(buildPropFile);
                properties.load(fis);
            } finally {
                if (fis != null) {
                    fis.close();
                }
            }
        }

        public boolean hasKey(Object key) {
            return properties.containsKey(key);
        }

        public boolean hasValue(Object value) {
            return properties.containsValue(value);
        }

        public boolean isEmpty() {
            return properties.isEmpty();
        }

        public Set<Object> getKeys() {
            return properties.keySet();
        }

        public Enumeration<Object> getKeyEnumeration() {
            return properties.keys();
        }

        public int size() {
            return properties.size();
        }

        public Collection<Object> getValues() {
            return properties.values();
        }

        /**
         * Returns null when the key is absent.
         */
        public String getProperty(String key) {
            return properties.getProperty(key);
        }

        public Set<Map.Entry<Object, Object>> getEntries() {
            return properties.entrySet();
        }

        public String getPropertyOrDefault(String key, String defaultValue) {
            return properties.getProperty(key, defaultValue);
        }

        public void clear() {
            properties.clear();
        }

    }

    /**
     * The property names are looked up in build.prop on older releases and through
     * SystemProperties on newer ones. MANUFACTURER_XIAOMI and FLYME_BRAND are instead matched as
     * case-insensitive substrings.
     */
    public static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    public static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    public static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
    public static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    public static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
    public static final String HW_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";
    public static final String MANUFACTURER_XIAOMI = "Xiaomi";
    public static final String DISPLAY_ID_PROP = "ro.build.display.id";
    public static final String FLYME_BRAND = "Flyme";
    public static final String FLYME_ICON_PROP = "persist.sys.use.flyme.icon";
    public static final String MEIZU_SETUP_WIZARD_PROP = "ro.meizu.setupwizard.flyme";
    public static final String FLYME_PUBLISHED_PROP = "ro.flyme.published";
    public static final String OPPO_ROM_VERSION_PROP = "ro.build.version.opporom";
    /**
     * Marked volatile so that a thread which sees a non-null reference in the unlocked check also
     * sees a fully constructed object.
     */
    public static volatile OSUtils instance;

    public static OSUtils getInstance() {
        if (instance == null) {
            synchronized (OSUtils.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new OSUtils();
                }
            }
        }

        return instance;
    }

    /**
     * The detection result shared by getRomInfo and both probes. Null means no detection has run
     * on this instance yet.
     */
    public RomDetails romInfo = null;

    public static boolean isEmui() {

        // Reads the EMUI API level through the hidden SystemProperties.get(String). Any failure
        // leaves the level at 0 and answers false, including an empty or non-numeric value that
        // makes parseInt throw. A value such as 11 answers true.
        int apiLevel = 0;
        try {
            Class clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getDeclaredMethod("get", String.class);
            String api = (String) method.invoke(clz, EMUI_API_LEVEL_PROP);
            apiLevel = Integer.parseInt(api);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiLevel > 0;
    }

    public static boolean isMiui() {
        if (Build.MANUFACTURER == null || Build.MANUFACTURER.length() == 0) {
            return false;
        } else {
            // A case-insensitive substring test, so a manufacturer of XIAOMI or xiaomi matches. A
            // null or empty manufacturer answers false before toLowerCase can fail.
            return Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_XIAOMI.toLowerCase());
        }
    }

    public static boolean isOppo() {
        if (Build.BOARD == null || Build.BOARD.length() == 0) {
            return false;
        } else {
            // Matches any board name containing oppo in any letter case.
            return Build.BOARD.toLowerCase().contains("oppo");
        }
    }

    /**
     * Android N_MR1 及以下版本的 Rom 匹配方法，读取 build.prop
     * @throws IOException
     */
    private void detectRomLegacy() throws IOException {
        // If build.prop cannot be read this throws before romInfo is touched, and getRomInfo then
        // falls back to the system property probe.
        BuildPropReader propReader = BuildPropReader.create();


        //在这里新增多类型 Rom 的适配（保证先检查到国内品牌的 Rom）

        if (isMiui()) {
            romInfo = new RomDetails(RomType.MIUI);
            if (propReader.hasKey(MIUI_VERSION_NAME_PROP)) {
                romInfo.versionName = propReader.getProperty(MIUI_VERSION_NAME_PROP);
            }
        }else if (romInfo.type != RomType.MIUI
                && (propReader.hasKey(MIUI_VERSION_CODE_PROP) ||
                propReader.hasKey(MIUI_VERSION_NAME_PROP) || propReader.hasKey(MIUI_STORAGE_PROP))) {
            // Reached when the manufacturer test fails but at least one of the three MIUI keys is
            // present. When called from getRomInfo, romInfo still holds the OTHER default here, so
            // the type test passes.
            romInfo = new RomDetails(RomType.MIUI);
            if (propReader.hasKey(MIUI_VERSION_NAME_PROP)) {
                romInfo.versionName = propReader.getProperty(MIUI_VERSION_NAME_PROP);
            }

        }
        // Emui
        else if (propReader.hasKey(EMUI_VERSION_PROP) ||
                propReader.hasKey(EMUI_API_LEVEL_PROP) ||
                propReader.hasKey(HW_SYSTEM_VERSION_PROP)) {
            // Any one of the three Huawei keys is enough; their values are not examined.
            romInfo = new RomDetails(RomType.EMUI);

        }
        // 魅族
        else if (propReader.hasKey(FLYME_ICON_PROP) ||
                propReader.hasKey(MEIZU_SETUP_WIZARD_PROP) ||
                propReader.hasKey(FLYME_PUBLISHED_PROP)) {
            romInfo = new RomDetails(RomType.FLYME);

        }
        // 国内的做好了，还有一些小众品牌，还有一个魅族的小众分支
        else if (propReader.hasKey(DISPLAY_ID_PROP)) {
            // Only a display id that contains the Flyme brand name in any case changes the result.
            // Otherwise romInfo keeps whatever it held before this call.
            String buildId = propReader.getProperty(DISPLAY_ID_PROP);

            if (!TextUtils.isEmpty(buildId) && buildId.toLowerCase().contains(FLYME_BRAND.toLowerCase())) {

                romInfo = new RomDetails(RomType.FLYME);


            }
        }
        // oppo
        else if (isOppo() || propReader.hasKey(OPPO_ROM_VERSION_PROP)) {

            romInfo = new RomDetails(RomType.OPPO);

        }

        // Empties the loaded properties, because the reader is not kept after detection.
        propReader.clear();

    }

    /**
     * Android N_MR1 以上版本的 Rom 匹配方法，读取系统属性
     */
    private void detectRomModern() throws IOException {
        // 在这里新增多类型 Rom 的适配（保证先检查到国内品牌的 Rom）
        // MIUI

        String versionName = getSystemProperty(MIUI_VERSION_NAME_PROP, "");
        // The MIUI version name is fetched once up front because both MIUI branches reuse it.
        if (isMiui()) {
            romInfo = new RomDetails(RomType.MIUI);
            if (!TextUtils.isEmpty(versionName)) romInfo.versionName = versionName;
        }
        else if (!TextUtils.isEmpty(versionName)
                || !TextUtils.isEmpty(getSystemProperty(MIUI_VERSION_CODE_PROP, ""))
                || !TextUtils.isEmpty(getSystemProperty(MIUI_STORAGE_PROP, ""))) {

            // A non-Xiaomi manufacturer still counts as MIUI when any of the three MIUI properties
            // is non-empty. The empty-string default makes a missing key read as empty.
            romInfo = new RomDetails(RomType.MIUI);
            if (!TextUtils.isEmpty(versionName)) romInfo.versionName = versionName;
        }
        // Emui
        else if (!TextUtils.isEmpty(getSystemProperty(EMUI_VERSION_PROP, ""))
                || !TextUtils.isEmpty(getSystemProperty(EMUI_API_LEVEL_PROP, ""))
                || !TextUtils.isEmpty(getSystemProperty(HW_SYSTEM_VERSION_PROP, ""))) {

            romInfo = new RomDetails(RomType.EMUI);

        }
        // 魅族
        else if (!TextUtils.isEmpty(getSystemProperty(FLYME_ICON_PROP, ""))
                || !TextUtils.isEmpty(getSystemProperty(MEIZU_SETUP_WIZARD_PROP, ""))
                || !TextUtils.isEmpty(getSystemProperty(FLYME_PUBLISHED_PROP, ""))) {


            romInfo = new RomDetails(RomType.FLYME);

        }
        // 国内的做好了，还有一些小众品牌，还有一个魅族的小众分支
        // OPPO
        else if (isOppo() || !TextUtils.isEmpty(getSystemProperty(OPPO_ROM_VERSION_PROP, null))) {

            // The OPPO property is read with a null default. TextUtils.isEmpty treats null as
            // empty, so a missing key behaves as it does in the other checks.
            romInfo = new RomDetails(RomType.OPPO);

        }


    }

    /**
     * 获取当前设备上智能机的系统版本信息，可以为 miui、emuie、flyme、ColorOS 或是 Android 原生系统
     * @param consumer 请传入一个 Consumer 来准备接收当前的 Rom 信息（在主线程回调）
     * @see RomUtils.RomInfo
     */
    public void requestRomInfo(Consumer<RomUtils.RomInfo> consumer) {
        // Emits one RomInfo and then completes. Work runs on the IO scheduler and the consumer is
        // called on the Android main thread.
        Observable.create(new ObservableOnSubscribe<RomUtils.RomInfo>() {
            @Override
            public void subscribe(ObservableEmitter<RomUtils.RomInfo> e) throws Exception {
                e.onNext(RomUtils.getRomInfo());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
    }

    /**
     * 获取当前设备上智能机的系统版本信息，可以为 miui、emuie、flyme、ColorOS 或是 Android 原生系统
     * @return Rom 信息的实例对象，具体 RomDetail 请参考
     * @see RomDetails
     */
    private RomDetails getRomInfo() {

        // Later calls return the cached object without probing again.
        if (romInfo != null) return romInfo;
        // 默认
        romInfo = new RomDetails(RomType.OTHER);

        try {
            // build.prop is read only up to N_MR1 (API 25); newer releases use system properties.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                // Android N_MR1 及以下版本的 Rom 匹配方法
                detectRomLegacy();
            } else {
                // Android N_MR1 以上版本的 Rom 匹配方法
                detectRomModern();
            }
        } catch (Exception e1) {

            // If the first probe throws, for example because build.prop cannot be opened, the
            // system property probe runs instead. A second failure is only printed, and the result
            // stays whatever has been assigned so far, at least the OTHER default.
            try {
                detectRomModern();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }


        return romInfo;
    }

    /**
     * 获取SystemProperty
     * @param key 键
     * @param defaultValue 默认值
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class clz = Class.forName("android.os.SystemProperties");
            // Calls the get(String, String) overload by reflection. The class is passed as the
            // receiver, which a static method ignores. Any lookup or invocation failure returns
            // defaultValue.
            Method method = clz.getMethod("get", String.class, String.class);
            return (String) method.invoke(clz, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

}
