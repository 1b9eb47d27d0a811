/*
 * Hosts the Wi-Fi picker: it switches between an open-Wi-Fi tab and a list tab and turns system
 * scan results into WifiInfoDto entries for WifiListPresenter. A broadcast receiver, registered
 * from onStart to onStop, follows Wi-Fi on/off, connection and scan-result broadcasts. On/off
 * events choose the tab, and the other two stop the refresh animation and request scan results
 * again, asking for permissions first when needed. Choosing a network through saveWifi ends the
 * activity with RESULT_OK and the chosen entry under the "data" extra. The 5 GHz support flag
 * arrives through launch and survives recreation through the saved state.
 */
package com.valrerix.smarthome.ui.wifilist;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.DeviceUtils;
import app.wifi.list.WifiListPresenter;
import app.wifi.list.WifiListView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.model.dto.WifiInfoDto;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.utils.NetWorkUtils;

import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WiFiListActivity extends AuthBaseActivity<WifiListPresenter> implements WifiListView {

    //wifi列表请求权限Code
    public static final int WIFI_PERMISSION_REQUEST = 99;
    public static final int WIFI_OPEN_REQUEST = 100;

    /**
     * Tab ids accepted by showTab; any other value only updates currentTab and commits an empty
     * transaction.
     */
    public static final int TAB_OPEN = 0;
    public static final int TAB_LIST = 1;


    /**
     * Key for the 5 GHz flag, used both as the intent extra written by launch and as the
     * saved-state entry written by onSaveInstanceState; onCreate reads both.
     */
    public static final String IS_SUPPORT_5GHZ_WIFI = "is_support_5ghz_wifi";

    /**
     * Starts at TAB_OPEN, but onCreate switches to the list tab straight away.
     */
    public int currentTab = TAB_OPEN;


    public FragmentManager fragmentManager;

    public WiFiOpenFragment wifiOpenFragment;
    public WiFiListFragment wifiListFragment;
    public WifiBroadcastReceiver wifiReceiver;
    public ImageButton backButton;
    public TextView titleText;
    public TextView moreButton;

    /**
     * Stays false unless the launching intent or the saved state says otherwise.
     */
    public boolean is5GhzSupported = false;

    /**
     * 注册wifi观察者
     */
    private void registerWifiReceiver() {
        // A new receiver is created on each registration; it listens for Wi-Fi on/off,
        // connection-state and scan-result broadcasts.
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        this.registerReceiver(wifiReceiver, intentFilter);

    }

    /**
     * 反注册wifi观察者
     */
    private void unregisterWifiReceiver() {
        // Because of the null check and the reset, a second call or a call before registration
        // does nothing.
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
        wifiReceiver = null;
    }


    /**
     * Starts the activity for a result, so the caller receives the WifiInfoDto that saveWifi puts
     * under "data".
     */
    public static void launch(Activity activity, boolean is5GhzSupported, int requestCode) {
        Intent intent = new Intent(activity, WiFiListActivity.class);
        intent.putExtra(IS_SUPPORT_5GHZ_WIFI, is5GhzSupported);
        activity.startActivityForResult(intent, requestCode);
    }

    private void showTab(int tabType) {
        // Each switch hides one tab fragment and shows the other in a single transaction; both
        // fragments come from the layout, so neither is added or removed here.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        currentTab = tabType;
        if (tabType == TAB_OPEN) {
            fragmentTransaction.hide(wifiListFragment);
            fragmentTransaction.show(wifiOpenFragment);
        } else if (tabType == TAB_LIST) {
            fragmentTransaction.hide(wifiOpenFragment);
            fragmentTransaction.show(wifiListFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public boolean isWifiEnabled() {
        // Records the scan start time in whole seconds since the epoch before checking the Wi-Fi
        // state; for example, 5500 ms is stored as 5.
        GlobalVarFactory.instance().setScanWifiStartTime((int) (System.currentTimeMillis() / 1000L));
        return NetWorkUtils.isWifiEnabled(getApplication());
    }

    public void showWifiListTab() {
        this.showTab(TAB_LIST);
    }

    public void showOpenTab() {
        this.showTab(TAB_OPEN);
    }

    /**
     * 是否支持5GHz WiFi
     */
    @Override
    public boolean is5GhzSupported() {
        // Returns the 5 GHz support flag passed in at launch.
        return is5GhzSupported;
    }

    @Override
    public List<WifiConfiguration> getConfiguredNetworks() {
        return NetWorkUtils.getConfiguredNetworks(ValreRixAppManager.instance().application());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(IS_SUPPORT_5GHZ_WIFI)) {
                is5GhzSupported = intent.getBooleanExtra(IS_SUPPORT_5GHZ_WIFI, false);
            }
        }

        // Saved state is read after the intent, so a restored flag overrides the launch extra.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(IS_SUPPORT_5GHZ_WIFI)) {
                is5GhzSupported = savedInstanceState.getBoolean(IS_SUPPORT_5GHZ_WIFI, false);
            }
        }

        setContentView(R.layout.hy_activity_wi_fi_list);
        //获取当前页面不能息屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //设置状态栏颜色
        this.initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);

        titleText.setText("WiFi列表");
        moreButton.setVisibility(View.INVISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fragmentManager = getSupportFragmentManager();

        // Both tab fragments are declared in the layout and looked up by id, so they exist only
        // once setContentView has run.
        wifiOpenFragment = (WiFiOpenFragment) fragmentManager.findFragmentById(R.id.wifi_open_frg);
        wifiListFragment = (WiFiListFragment) fragmentManager.findFragmentById(R.id.wifi_list_frg);

        //显示wifi列表
        this.showWifiListTab();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved here so that onCreate restores the flag after recreation.
        outState.putBoolean(IS_SUPPORT_5GHZ_WIFI, is5GhzSupported);
        super.onSaveInstanceState(outState);
    }

    public boolean isSupportShowConnectDialog() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered in onStart and removed in onStop, so broadcasts reach the tabs only while the
        // screen is visible.
        registerWifiReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();

        unregisterWifiReceiver();
    }

    /**
     * 请求权限获取wifi列表
     */
    @Override
    @AfterPermissionGranted(WIFI_PERMISSION_REQUEST)
    public void requestWiFiScanResult() {
        // On Android 9 and above the scan needs Wi-Fi state plus coarse and fine location; from
        // 6.0 to 8.1 it needs Wi-Fi state plus fine location; below 6.0 only Wi-Fi state. When all
        // are granted, the list fragment schedules its check. Otherwise the same set is requested
        // under WIFI_PERMISSION_REQUEST, and @AfterPermissionGranted makes EasyPermissions call
        // this method again once the user grants them all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //Android 9.0
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                wifiListFragment.scheduleCheck();
            } else {

                // 未获取授权
                EasyPermissions.requestPermissions(this, "没有访问WiFi权限，请到应用权限管理里允许WiFi相关权限", WIFI_PERMISSION_REQUEST,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                );
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //android 6.0 - Android 8.1
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                wifiListFragment.scheduleCheck();
            } else {

                // 未获取授权
                EasyPermissions.requestPermissions(this, "没有访问WiFi权限，请到应用权限管理里允许WiFi相关权限", WIFI_PERMISSION_REQUEST,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION
                );
            }
        } else {
            //Android 6.0以下
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_WIFI_STATE)) {
                wifiListFragment.scheduleCheck();
            } else {

                // 未获取授权
                EasyPermissions.requestPermissions(this, "没有访问WiFi权限，请到应用权限管理里允许WiFi相关权限", WIFI_PERMISSION_REQUEST, Manifest.permission.ACCESS_WIFI_STATE);
            }

        }
    }


    //停止刷新动画
    public void stopScanAnim() {
        // Skipped when the list fragment is missing or not added to the activity.
        if (wifiListFragment != null && wifiListFragment.isAdded()) {
            wifiListFragment.stopRefreshAnimation();
        }
    }

    @Override
    public WifiListPresenter createPresenter() {
        return new WifiListPresenter(this);
    }


    @Override
    public List<WifiInfoDto> getWifiInfoList(Context context) {
        // Scan results are read through the application context; a null list gives an empty
        // result.
        List<ScanResult> wifiResults = NetWorkUtils.getScanResults(ValreRixAppManager.instance().application());
        List<WifiInfoDto> wifiInfosLists = new ArrayList<>();
        if (wifiResults == null) {
            return wifiInfosLists;
        }
        for (int i = 0; i < wifiResults.size(); i++) {
            ScanResult wifiResult = wifiResults.get(i);
            // Results with a null or blank SSID are skipped.
            if (wifiResult.SSID == null || "".equals(wifiResult.SSID.trim())) {
                continue;
            }
            WifiInfoDto wi = new WifiInfoDto();
            wi.setWifiName(wifiResult.SSID);
            wi.setBssid(wifiResult.BSSID);
            // indexOf relies on WifiInfoDto.equals, applied to a new entry that has only its name
            // and BSSID set. An entry it matches is merged instead of added again.
            int index = wifiInfosLists.indexOf(wi);
            if (index >= 0) {
                wi = wifiInfosLists.get(index);
                // For merged results the two flags can only turn on. connected records that some
                // match was on a frequency accepted by is5GHz, and selected that some match was on
                // a frequency accepted by is24GHz, so a network seen on both bands ends with both
                // flags true.
                if (!wi.isConnected()) {
                    wi.setConnected(DeviceUtils.is5GHz(wifiResult.frequency));
                }
                if (!wi.isSelected()) {
                    wi.setSelected(DeviceUtils.is24GHz(wifiResult.frequency));
                }
                // calculateSignalLevel maps the RSSI onto the range 0–99, and the strongest match
                // is kept; for example, readings that give 40 and then 65 leave 65.
                int level = WifiManager.calculateSignalLevel(wifiResult.level, 100);
                if (wi.getLevel() < level) {
                    wi.setLevel(level);
                }
            } else {
                wi.setSelected(DeviceUtils.is24GHz(wifiResult.frequency));
                wi.setConnected(DeviceUtils.is5GHz(wifiResult.frequency));
                // State 0 and the capabilities string come only from the first matching result.
                wi.setState(0);
                wi.setCapabilities(wifiResult.capabilities);
                wi.setLevel(WifiManager.calculateSignalLevel(wifiResult.level, 100));
                wifiInfosLists.add(wi);
            }

        }
        return wifiInfosLists;
    }

    @Override
    public void saveWifi(WifiInfoDto wifiInfo) {

        // Returns the chosen network to the launching activity under "data" with RESULT_OK and
        // closes this screen.
        Intent intent = new Intent();
        intent.putExtra("data", wifiInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    public class WifiBroadcastReceiver extends BroadcastReceiver {
        public static final String TAG = "FragmentActivity";

        @Override
        public void onReceive(final Context context, Intent intent) {
            //这个监听wifi的打开与关闭，与wifi的连接无关
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // A missing extra reads as 0, which equals WIFI_STATE_DISABLING, so that case only
                // logs.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.d(TAG, "已经关闭");
                        // Turning Wi-Fi off shows a toast and switches to the open tab; turning it
                        // on switches back to the list tab.
                        showToast("WIFI处于关闭状态");
                        showOpenTab();
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        Log.d(TAG, "正在关闭");
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        Log.d(TAG, "正在打开");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.d(TAG, "已经打开");
                        showWifiListTab();
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        Log.d(TAG, "未知状态");
                        break;
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                //这个监听wifi的连接状态即是否连上了一个有效无线路由
                Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                Log.d(TAG, "--NetworkInfo--" + networkInfo.toString());
                if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                    //wifi没连接上
                    Log.d(TAG, "wifi没连接上");

                } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                    //wifi连接上了
                    Log.d(TAG, "wifi连接上了");
                } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {
                    //wifi正在连接
                    Log.d(TAG, "wifi正在连接");
                }
                // Whatever the connection state, the refresh animation is stopped and results are
                // requested again, which checks permissions first.
                stopScanAnim();
                requestWiFiScanResult();
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                //这个监听wifi扫描结果的变化
                Log.d(TAG, "网络列表变化了");
                // New scan results follow the same path: stop the refresh animation, then reload
                // through the permission check.
                stopScanAnim();
                requestWiFiScanResult();
            }
        }
    }


}
