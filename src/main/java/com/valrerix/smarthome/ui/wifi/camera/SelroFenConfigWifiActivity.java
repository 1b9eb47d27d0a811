/*
 * Runs the camera WiFi-configuration screen. A device QR record arrives through the intent or
 * saved state, and the device is probed through EZOpenSDK to learn whether it supports AP mode.
 * Configuration then starts in AP mode or in the SDK's startConfigWifi mode, using the SSID and
 * password the account step supplies. Five fragments declared in the layout act as steps, and
 * showStep keeps exactly one of them visible. A repeating probe on a plain Handler runs alongside
 * the presenter queries and the mWeakHandler messages for success, timeout and retry. These decide
 * when the device is added and when the screen finishes.
 */
package com.valrerix.smarthome.ui.wifi.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.oblatix.sdk.configwifi.EZWiFiConfigManager;
import com.oblatix.sdk.configwifi.finder.DeviceFinderFromLan;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.component.EZSDK;
import com.valrerix.smarthome.event.SelroFenInitActivityEvent;
import com.valrerix.smarthome.model.dto.EZQrCodeInfo;
import com.valrerix.smarthome.model.dto.WifiInfoDto;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.presenter.camera.SelroFenConfigWifiPresenter;
import com.valrerix.smarthome.ui.camera.add.SelroFenAddFragment;
import com.valrerix.smarthome.ui.camera.add.SelroFenAddedActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.wifi.ConfigWifiBaseActivity;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.wificonfig.APWifiConfig;

import com.valrerix.smarthome.R;
import app.util.DeviceUtils;
import app.event.MessageHolder;
import app.wifi.view.WifiConfigView;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 摄像头配网页面
 */
public class SelroFenConfigWifiActivity extends ConfigWifiBaseActivity<SelroFenConfigWifiPresenter>
    implements WifiConfigView {

  /**
   * Bundle keys under which onSaveInstanceState stores the entered SSID and password so onCreate
   * can restore them.
   */
  public static final String WIFI_SSID_KEY = "CONFIG_WIFI_SSID";
  public static final String WIFI_PWD_KEY = "CONFIG_WIFI_PWD";
  /**
   * Delay in milliseconds shared by the probe loop, the retry-probe message and the AP success
   * fallback.
   */
  public static final int CHECK_INTERVAL = 5000;
  /**
   * The third MSG_RETRY_PROBE restarts configuration instead of probing again, because the check
   * is MAX_RETRY_COUNT <= retryCount.
   */
  public static final int MAX_RETRY_COUNT = 3;
  public static final String CURRENT_FRAGMENT_KEY = "current_fragment";
  /**
   * Step ids passed to showStep and compared by onBackPressed; each names the fragment that
   * becomes visible.
   */
  public static final int STEP_ACCOUNT = 1;
  public static final int STEP_CONNECTING = 2;
  public static final int STEP_CONNECT_FAIL = 3;
  public static final int STEP_ADD_CAMERA = 4;
  public static final int STEP_AP_CONFIG = 5;

  /**
   * viewType values that choose how finishWithResult leaves the screen.
   */
  public static final int VIEW_TYPE_NEW_DEVICE = 1;
  public static final int VIEW_TYPE_EXISTING_DEVICE = 2;
  public static final String VIEW_TYPE_KEY = "view_type";

  public static final int LOCATION_PERMISSION_REQUEST = 105;

  /**
   * Message codes handled in customHandleMessage; MSG_AP_SUCCESS and MSG_CONFIG_SUCCESS take the
   * same success path.
   */
  public static final int MSG_AP_SUCCESS = 5;
  public static final int MSG_CONFIG_SUCCESS = 2;
  public static final int MSG_CONFIG_TIMEOUT = 3;
  public static final int MSG_RETRY_PROBE = 4;

  public static final int LOCATION_SETTINGS_REQUEST = 103;

  public static final String QR_CODE_INFO_KEY = "Ez_Qr_Code_Info";
  public static final int WIFI_PERMISSION_REQUEST = 102;

  public static final String ALREADY_EXIST_DEVICE_KEY = "already_exist_device";

  public ConstraintLayout container;
  public RelativeLayout titleBar;
  public ImageButton backButton;
  public TextView titleTextView;

  /**
   * Located by id in onCreate after setContentView, so showStep and the network receiver can only
   * use them after that.
   */
  public SelroFenConfigWifiAccountFragment accountFragment;
  public SelroFenWiFiConnectingFragment connectingFragment;
  public SelroFenWiFiConnectFailFragment connectFailFragment;
  public SelroFenConfigWifiApFragment apFragment;
  public SelroFenAddFragment addFragment;
  public FragmentManager fragmentManager;

  //注册网络变化
  public NetWorkBroadCastReceiver networkReceiver;

  /**
   * Filled by showPairing or restored from saved state, and reused by every retry that calls
   * startConfig.
   */
  public String wifiSsid;
  public String wifiPassword;
  public EZQrCodeInfo qrCodeInfo;

  /**
   * Read from the intent and cleared by notifyDeviceAlreadyExist, so its message is posted at most
   * once per instance.
   */
  public boolean alreadyExistDevice = false;

  public int viewType;

  public ConfigWifiCallback configCallback;
  /**
   * Id of the step currently shown; showStep updates it, and onBackPressed reads it.
   */
  public int currentFragment;
  /**
   * Counts MSG_RETRY_PROBE messages handled; no shown code resets it.
   */
  public int retryCount;

  public ConfirmDialog confirmDialog;

  /**
   * Starts true until a probe result sets it from getSupportAP(); it chooses the configuration
   * mode in startConfig and gates showPairing.
   */
  public boolean apSupported = true;

  /**
   * Plain Handler bound to the looper of the thread that constructs the activity; it runs only
   * probeRunnable, separate from the base class's mWeakHandler.
   */
  public Handler handler = new Handler();

  /**
   * Probes once, then removes any pending copy of itself before reposting, so at most one run
   * waits at a time. The loop repeats every 5000 ms until removeCallbacks is called on it.
   */
  public Runnable probeRunnable = new Runnable() {
    @Override
    public void run() {
      probeDevice(qrCodeInfo);
      handler.removeCallbacks(probeRunnable);
      handler.postDelayed(probeRunnable, CHECK_INTERVAL);
    }
  };

  public SelroFenConfigWifiActivity() {
    this.currentFragment = STEP_ACCOUNT;
    this.viewType = VIEW_TYPE_NEW_DEVICE;
    this.retryCount = 0;
  }

  @Override
  public boolean isSupportShowConnectDialog() {
    return false;
  }

  @Override
  public SelroFenConfigWifiPresenter createPresenter() {
    return new SelroFenConfigWifiPresenter(this);
  }

  /**
   * 注册网络变化广播
   */
  private void registerNetworkReceiver() {
    // Registered in onCreate and unregistered in onDestroy; onReceive forwards connectivity
    // changes to the account step.
    networkReceiver = new NetWorkBroadCastReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(networkReceiver, filter);
  }

  private void scheduleProbe() {
    // Asks the presenter for the device state, then schedules the next MSG_RETRY_PROBE 5000 ms
    // later; customHandleMessage calls this again until the retry limit.
    mPresenter.queryDeviceStatusBeforeConfigWifi(qrCodeInfo);
    Message message = mWeakHandler.obtainMessage(MSG_RETRY_PROBE);
    mWeakHandler.sendMessageDelayed(message, CHECK_INTERVAL);
  }

  private void cancelProbe() {
    // Undoes scheduleProbe by cancelling the presenter query and the pending MSG_RETRY_PROBE.
    mPresenter.cancelQueryBeforeConfigWifi();
    mWeakHandler.removeMessages(MSG_RETRY_PROBE);
  }

  private void unregisterNetworkReceiver() {
    // The null check and reset let this run more than once without unregistering twice.
    if (networkReceiver != null) {
      unregisterReceiver(networkReceiver);
      networkReceiver = null;
    }
  }

  /**
   * 监听网络变化
   */
  public class NetWorkBroadCastReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      // Maps the active network into (connected, isWifi, is5G) for the account fragment. No active
      // network gives (false, false, false), a non-WiFi network gives (true, false, false), and
      // WiFi adds the 5 GHz check.
      if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
            Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
          String typeName = activeNetworkInfo.getTypeName();
          if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            boolean is5GWifi = DeviceUtils.is5GHzWifi(ValreRixAppManager.instance().application());
            accountFragment.onNetworkChanged(true, true, is5GWifi);
          } else {
            accountFragment.onNetworkChanged(true, false, false);
          }
        } else {
          accountFragment.onNetworkChanged(false, false, false);
        }
      }
    }
  }

  private void showStep(int fragmentId) {
    // Hides the other four step fragments and shows the requested one in a single transaction. An
    // id outside 1 to 5 still updates currentFragment but commits an empty transaction.
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    currentFragment = fragmentId;
    if (fragmentId == STEP_ACCOUNT) {
      fragmentTransaction.hide(connectingFragment);
      fragmentTransaction.hide(connectFailFragment);
      fragmentTransaction.hide(addFragment);
      fragmentTransaction.hide(apFragment);
      fragmentTransaction.show(accountFragment);
    } else if (fragmentId == STEP_AP_CONFIG) {
      fragmentTransaction.hide(connectingFragment);
      fragmentTransaction.hide(connectFailFragment);
      fragmentTransaction.hide(addFragment);
      fragmentTransaction.hide(accountFragment);
      fragmentTransaction.show(apFragment);
    } else if (fragmentId == STEP_CONNECTING) {
      fragmentTransaction.hide(accountFragment);
      fragmentTransaction.hide(connectFailFragment);
      fragmentTransaction.hide(addFragment);
      fragmentTransaction.hide(apFragment);
      fragmentTransaction.show(connectingFragment);
    } else if (fragmentId == STEP_CONNECT_FAIL) {
      fragmentTransaction.hide(connectingFragment);
      fragmentTransaction.hide(accountFragment);
      fragmentTransaction.hide(addFragment);
      fragmentTransaction.hide(apFragment);
      fragmentTransaction.show(connectFailFragment);
    } else if (fragmentId == STEP_ADD_CAMERA) {
      fragmentTransaction.hide(connectingFragment);
      fragmentTransaction.hide(accountFragment);
      fragmentTransaction.hide(connectFailFragment);
      fragmentTransaction.hide(apFragment);
      fragmentTransaction.show(addFragment);
    }
    fragmentTransaction.commit();
  }

  @Override public void showPairing(String wifiName, String password) {
    // Only stores the credentials when AP mode is supported; in that case configuration begins
    // when requestStartConfigWiFi is called another way, such as through stopScan.
    this.wifiSsid = wifiName;
    this.wifiPassword = password;
    if (!apSupported) {
      requestStartConfigWiFi();
    }
  }

  @Override public void onWifiSendAborted() {
    // Stops every configuration and probe activity before returning to the account step.
    this.stopConfigWifi();
    showEmpty();
  }

  @Override public void showLocationDialog() {
    // The dialog is built once and reused. Texts and click listeners are reassigned on every call,
    // so each showing gets fresh handlers.
    if (confirmDialog == null) {
      confirmDialog = new ConfirmDialog(this, DialogTypeConstant.OPEN_LOCATION_SERVICE);
      confirmDialog.setCancelable(true);
      confirmDialog.setCanceledOnTouchOutside(false);
    }
    confirmDialog.getTitleTv().setText(R.string.hy_prompt);
    confirmDialog.getMsgTv().setText("\"选择WiFi\"功能您需要开启定位服务");
    confirmDialog.getOkTv().setText("开启");
    confirmDialog.getCancelTv().setText("取消");
    confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        confirmDialog.dismiss();
        // Opens the system location settings with request code LOCATION_SETTINGS_REQUEST.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, LOCATION_SETTINGS_REQUEST);
      }
    });
    confirmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        confirmDialog.cancel();
      }
    });
    confirmDialog.show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the screen on while configuration may be in progress.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    Intent intent = getIntent();
    // Intent extras are read first, and any saved state below overrides them. The already-exist
    // flag is read only from the intent, so it is not restored after recreation.
    if (intent != null) {
      if (intent.hasExtra(QR_CODE_INFO_KEY)) {
        qrCodeInfo = intent.getParcelableExtra(QR_CODE_INFO_KEY);
      }

      if (intent.hasExtra(VIEW_TYPE_KEY)) {
        viewType = intent.getIntExtra(VIEW_TYPE_KEY, VIEW_TYPE_NEW_DEVICE);
      }
      if (intent.hasExtra(ALREADY_EXIST_DEVICE_KEY)) {
        alreadyExistDevice = intent.getBooleanExtra(ALREADY_EXIST_DEVICE_KEY, false);
      }
    }

    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey(QR_CODE_INFO_KEY)) {
        qrCodeInfo = savedInstanceState.getParcelable(QR_CODE_INFO_KEY);
      }
      if (savedInstanceState.containsKey(WIFI_SSID_KEY)) {
        wifiSsid = savedInstanceState.getString(WIFI_SSID_KEY);
      }
      if (savedInstanceState.containsKey(WIFI_PWD_KEY)) {
        wifiPassword = savedInstanceState.getString(WIFI_PWD_KEY);
      }
      if (savedInstanceState.containsKey(VIEW_TYPE_KEY)) {
        viewType = savedInstanceState.getInt(VIEW_TYPE_KEY, VIEW_TYPE_NEW_DEVICE);
      }
    }

    // Without a QR record there is no serial to configure, so the activity finishes before any
    // view or SDK setup runs.
    if (qrCodeInfo == null) {
      finish();
      return;
    }

    setSupport5G(false);
    setContentView(R.layout.hy_activity_selrofen_config_wifi);
    // Initialises the SDK wrapper with the stored app key and token before any EZOpenSDK call in
    // this screen.
    EZSDK.instance().initEZSDK(GlobalVarFactory.instance().getYsAppKey(), GlobalVarFactory.instance().getYsToken());
    initStatusBarColor();

    container = findViewById(R.id.container);
    titleBar = findViewById(R.id.title_bar);
    backButton = findViewById(R.id.back_btn);
    titleTextView = findViewById(R.id.name_tv);

    // Fragments come from the inflated layout rather than transactions, so all five exist together
    // and steps only toggle their visibility.
    fragmentManager = getSupportFragmentManager();
    accountFragment = (SelroFenConfigWifiAccountFragment) fragmentManager.findFragmentById(
        R.id.account_fragment);
    connectingFragment = (SelroFenWiFiConnectingFragment) fragmentManager.findFragmentById(
        R.id.wifi_connecting_fragment);
    connectFailFragment = (SelroFenWiFiConnectFailFragment) fragmentManager.findFragmentById(
        R.id.wifi_connect_fail_fragment);
    addFragment = (SelroFenAddFragment) fragmentManager.findFragmentById(
        R.id.wifi_connect_add_fragment);
    apFragment = (SelroFenConfigWifiApFragment) fragmentManager.findFragmentById(
        R.id.ap_fragment);

    backButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });

    // currentFragment still holds the constructor's STEP_ACCOUNT here, so the account step is what
    // is shown.
    if (currentFragment == STEP_ACCOUNT) {
      showEmpty();
    } else if (currentFragment == STEP_CONNECTING) {
      hideLoading();
    }

    registerNetworkReceiver();

    // First probe, run right away; it sets apSupported and the account fragment's WiFi switch
    // before the user submits credentials.
    probeDevice(qrCodeInfo);

    setAccessToken();
    notifyDeviceAlreadyExist();
  }

  private void setAccessToken() {
    EZOpenSDK.getInstance().setAccessToken(GlobalVarFactory.instance().getYsToken());
  }

  /**
   * 设备已在当前家庭中时提示一次
   */
  public void notifyDeviceAlreadyExist() {
    // The flag is cleared before posting, so a second call posts nothing.
    if (alreadyExistDevice) {
      alreadyExistDevice = false;
      EventBus.getDefault().post(new MessageHolder("设备已在当前家庭中"));
    }
  }

  @Override public void onDestroy() {
    // Tears down everything that could call back into this activity: the receiver, SDK
    // configuration, presenter queries, queued messages and the probe loop.
    unregisterNetworkReceiver();
    this.stopConfigWifi();
    if (handler != null) {
      handler.removeCallbacks(probeRunnable);
    }
    super.onDestroy();
  }

  @Override public void onResumeUpdate() {
    super.onResumeUpdate();
    // Consumes a pending device-changed event from the base class and removes it so it is handled
    // once. The screen finishes when any String item equals this device's qrCode.
    CodedResponse codedResponse = getEvent(ProtocolCodes.EZ_DEVICE_CHANGED);
    if (codedResponse != null) {
      removeEvent(ProtocolCodes.EZ_DEVICE_CHANGED);
      for (Object item : codedResponse.items) {
        if (item instanceof String) {
          String data = String.class.cast(item);
          if (data.equals(qrCodeInfo.qrCode)) {
            finish();
            break;
          }
        }
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Saves the QR record, credentials and viewType; onCreate restores them under the same keys.
    if (qrCodeInfo != null) {
      outState.putParcelable(QR_CODE_INFO_KEY, qrCodeInfo);
    }
    if (wifiSsid != null) {
      outState.putString(WIFI_SSID_KEY, wifiSsid);
    }
    if (wifiPassword != null) {
      outState.putString(WIFI_PWD_KEY, wifiPassword);
    }
    outState.putInt(VIEW_TYPE_KEY, viewType);
    super.onSaveInstanceState(outState);
  }

  @Override public EZQrCodeInfo getQrCodeInfo() {
    return qrCodeInfo;
  }

  @Override public String getSsid() {
    return wifiSsid;
  }

  /**
   * Reports viewType through this interface method.
   */
  @Override public int getCountdown() {
    return viewType;
  }

  @Override public void stopScan() {
    // Routes the view's stopScan call into the permission-checked configuration start.
    requestStartConfigWiFi();
  }

  @AfterPermissionGranted(WIFI_PERMISSION_REQUEST)
  public void requestStartConfigWiFi() {
    // Android 6.0 及以上需先开启定位服务
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !DeviceUtils.isLocationEnabled(
        ValreRixAppManager.instance().application())) {
      showLocationDialog();
      return;
    }
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
      if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_WIFI_STATE,
          Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
        startConfig(wifiSsid, wifiPassword);
        return;
      } else {
        EasyPermissions.requestPermissions(this,
            getString(R.string.hy_no_wifi_location_permission_desc),
            LOCATION_PERMISSION_REQUEST, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
      }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_WIFI_STATE,
          Manifest.permission.ACCESS_COARSE_LOCATION)) {
        startConfig(wifiSsid, wifiPassword);
        return;
      } else {
        EasyPermissions.requestPermissions(this,
            getString(R.string.hy_no_wifi_location_permission_desc),
            LOCATION_PERMISSION_REQUEST, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION);
      }
    } else {
      if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_WIFI_STATE)) {
        startConfig(wifiSsid, wifiPassword);
        return;
      } else {
        EasyPermissions.requestPermissions(this,
            getString(R.string.hy_no_wifi_permission_desc),
            LOCATION_PERMISSION_REQUEST, Manifest.permission.ACCESS_WIFI_STATE);
      }
    }

      // This block is reached only when the per-version branch did not start configuration.
      if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_WIFI_STATE)) {
      startConfig(wifiSsid, wifiPassword);
    } else {
      EasyPermissions.requestPermissions(this,
              getString(R.string.hy_no_wifi_permission_desc),
              WIFI_PERMISSION_REQUEST, Manifest.permission.ACCESS_WIFI_STATE);
    }
  }

  @Override public void showEmpty() {
    // The account step is where the user enters or confirms WiFi credentials.
    setTitle("配置WiFi");
    showStep(STEP_ACCOUNT);
  }

  @Override public void showQrCode() {
    setTitle("添加摄像头");
    showStep(STEP_ADD_CAMERA);
  }

  @Override public void stopConfigWifi() {
    // Cancels the pre-configuration probe and its retry messages, the post-configuration query,
    // and both SDK modes. The caller does not need to know which mode is active.
    this.cancelProbe();
    mPresenter.cancelQueryAfterConfigWifi();
    EZOpenSDK.getInstance().stopConfigWiFi();
    EZOpenSDK.getInstance().stopAPConfigWifiWithSsid();
  }

  @Override public void onBackPressed() {
    // While connecting, back shows the sending dialog instead of leaving. From the failure step it
    // returns to the account step, and from the other steps it leaves normally.
    if (STEP_ACCOUNT == currentFragment) {
      super.onBackPressed();
    } else if (STEP_CONNECTING == currentFragment) {
      showSendingDialog();
    } else if (STEP_AP_CONFIG == currentFragment) {
      super.onBackPressed();
    } else if (STEP_CONNECT_FAIL == currentFragment) {
      showEmpty();
    } else {
      super.onBackPressed();
    }
  }

  public void setTitle(String title) {
    titleTextView.setText(title);
  }

  /**
   * The QR code fields give the serial and the verify code. The AP path derives hotspot names from
   * them; for example serial "A1" gives "OBLATIX_A1".
   */
  public void startConfig(String wifiName, String wifiPassword) {
    // The serial comes from getQrCode() and verifyCode from getDeviceName().
    String deviceSerial = qrCodeInfo.getQrCode();
    String verifyCode = qrCodeInfo.getDeviceName();

    // The callback is created once and reused; reset clears its flags for each new attempt.
    if (configCallback == null) {
      configCallback = new ConfigWifiCallback(this);
    }
    configCallback.reset();

    hookDeviceFinder();
    Log.i("info", deviceSerial + "--开始配网--");
    // AP mode first stops any earlier AP attempt, and its callback starts the probe loop on
    // success. The other mode stops everything first, then starts the loop itself after 5000 ms.
    // That callback's status method is empty, so completion is found by probing until the device
    // reports status 1.
    if (apSupported) {
      EZOpenSDK.getInstance().stopAPConfigWifiWithSsid();
      EZOpenSDK.getInstance()
          .startAPConfigWifiWithSsid(wifiName, wifiPassword, deviceSerial, verifyCode,
              "OBLATIX_" + deviceSerial, "OBLATIX_" + verifyCode, false, apConfigCallback);
    } else {
      stopConfigWifi();
      EZOpenSDK.getInstance().startConfigWifi(this, deviceSerial, wifiName, wifiPassword, configCallback);
      handler.removeCallbacks(probeRunnable);
      handler.postDelayed(probeRunnable, CHECK_INTERVAL);
    }
  }

  /**
   * 通过反射替换配网SDK内部的局域网设备查找器
   */
  public void hookDeviceFinder() {
    // Replaces the static mDeviceFinderFromLan in DeviceFinderFromLan and then in
    // EZWiFiConfigManager. init runs before the second assignment, so the replacement is what
    // remains after init. Any reflection failure is printed, and configuration continues with the
    // SDK's own finder.
    try {
      Field field = Class.forName(DeviceFinderFromLan.class.getName())
          .getDeclaredField("mDeviceFinderFromLan");
      field.setAccessible(true);
      field.set(null, new CustomDeviceFinderFromLan());
      Class<?> configManagerClass = Class.forName(EZWiFiConfigManager.class.getName());
      Method initMethod = configManagerClass.getDeclaredMethod("init", Application.class);
      initMethod.setAccessible(true);
      initMethod.invoke(null, ValreRixAppManager.instance().application());
      Field configManagerField = configManagerClass.getDeclaredField("mDeviceFinderFromLan");
      configManagerField.setAccessible(true);
      configManagerField.set(null, new CustomDeviceFinderFromLan());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getWifiSsid() {
    return wifiSsid;
  }

  public void setWifiSsid(String ssid) {
    wifiSsid = ssid;
  }

  @Override public void dismissDialog() {
    // Adds the probed device through the presenter; probeDevice calls this once the device reports
    // status 1.
    mPresenter.addYSDevice(qrCodeInfo);
  }

  public void onConfigSuccess() {
    finishWithResult("配置WiFi成功");
  }

  public void onCameraOnline() {
    finishWithResult("摄像头已经在线");
  }

  /**
   * The three retry entry points do the same thing: cancel the probe query and restart with the
   * stored SSID and password.
   */
  public void retryConfigOnTimeout() {
    cancelProbe();
    startConfig(wifiSsid, wifiPassword);
  }

  @Override public void onPairStop() {
    setTitle("配置WiFi失败");
    showStep(STEP_CONNECT_FAIL);
  }

  public void retryConfigOnFail() {
    cancelProbe();
    startConfig(wifiSsid, wifiPassword);
  }

  public void retryConfigOnLimit() {
    cancelProbe();
    startConfig(wifiSsid, wifiPassword);
  }

  public void sendTimeoutMessage() {
    // Sent with no delay; customHandleMessage stops configuration and shows the failure step.
    Message msg = mWeakHandler.obtainMessage(MSG_CONFIG_TIMEOUT);
    mWeakHandler.sendMessage(msg);
  }

  public void sendSuccessMessage() {
    // Removes the pending AP fallback first, so one configuration is not reported as a success
    // twice.
    mWeakHandler.removeMessages(MSG_AP_SUCCESS);
    Message msg = mWeakHandler.obtainMessage(MSG_CONFIG_SUCCESS);
    mWeakHandler.sendMessage(msg);
  }

  @Override public boolean isConnected() {
    // Reports whether the probed device supports AP mode.
    return apSupported;
  }

  public void sendApTimeoutMessage() {
    //5秒后按配网成功处理
    Message msg = mWeakHandler.obtainMessage(MSG_AP_SUCCESS);
    // Handled in customHandleMessage exactly like MSG_CONFIG_SUCCESS; sendSuccessMessage cancels
    // it if a real success arrives sooner.
    mWeakHandler.sendMessageDelayed(msg, CHECK_INTERVAL);
  }

  public void queryDeviceStatusAfterConfigWifi() {
    mPresenter.queryDeviceStatusAfterConfigWifi(qrCodeInfo);
  }

  public void cancelQueryAfterConfigWifi() {
    mPresenter.cancelQueryAfterConfigWifi();
  }

  public void showAccountError(String ssid) {
    // Sets the SSID only when the fragment is attached to the activity.
    if (accountFragment != null && accountFragment.isAdded()) {
      accountFragment.setSsid(ssid);
    }
  }

  @Override public void onWifiInfoReceived(WifiInfoDto wifiInfoDto) {
    // A connected WiFi goes to the 5G reselect dialog with its name, and anything else is shown on
    // the account step.
    if (wifiInfoDto.isConnected()) {
      show5GReselectDialog(wifiInfoDto.getWifiName());
    } else {
      showAccountError(wifiInfoDto.getWifiName());
    }
  }

  @Override public void hideLoading() {
    setTitle("正在配置WiFi");
    showStep(STEP_CONNECTING);
  }

  @Override
  public void hideKeyboard() {
    setTitle("配置WiFi");
    showStep(STEP_AP_CONFIG);
  }

  @Override public void customHandleMessage(Message msg) {
    super.customHandleMessage(msg);
    // Success clears both success codes so a queued duplicate cannot finish twice. Timeout stops
    // configuration and shows the failure step. Each retry-probe message increments retryCount:
    // counts 1 and 2 probe again after 5000 ms, and count 3 restarts configuration.
    switch (msg.what) {
      case MSG_AP_SUCCESS:
      case MSG_CONFIG_SUCCESS:
        mWeakHandler.removeMessages(MSG_CONFIG_SUCCESS);
        mWeakHandler.removeMessages(MSG_AP_SUCCESS);
        stopConfigWifi();
        onConfigSuccess();
        break;
      case MSG_CONFIG_TIMEOUT:
        showToast("配置WiFi超时,请复位设备后重试");
        stopConfigWifi();
        onPairStop();
        break;
      case MSG_RETRY_PROBE:
        retryCount++;
        if (MAX_RETRY_COUNT <= retryCount) {
          retryConfigOnLimit();
        } else {
          scheduleProbe();
        }
        break;
    }
  }

  public void probeDevice(EZQrCodeInfo qrCodeInfo) {
    // probeDeviceInfo is a blocking SDK call, so it runs on a new thread and only the result comes
    // back to the main thread. A result without device info throws the SDK's exception, which
    // reaches the empty onError and is ignored, so the probe loop simply tries again later.
    Observable.just(qrCodeInfo.getQrCode())
        .subscribeOn(Schedulers.newThread())
        .observeOn(Schedulers.newThread())
        .flatMap(new Function<String, ObservableSource<EZProbeDeviceInfo>>() {
          @Override public ObservableSource<EZProbeDeviceInfo> apply(String s) throws Exception {
            EZProbeDeviceInfoResult probeDeviceInfoResult =
                EZOpenSDK.getInstance().probeDeviceInfo(s, null);
            EZProbeDeviceInfo data = probeDeviceInfoResult.getEZProbeDeviceInfo();
            if (data != null) {
              return Observable.just(data);
            }
            throw probeDeviceInfoResult.getBaseException();
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<EZProbeDeviceInfo>() {
          @Override public void onSubscribe(Disposable d) {
          }

          @Override public void onNext(EZProbeDeviceInfo ezProbeDeviceInfo) {
            // A support value of 2 sets AP mode, and any other value sets the other mode.
            if (ezProbeDeviceInfo.getSupportAP() == 2) {
              apSupported = true;
            } else {
              apSupported = false;
            }

            if (accountFragment != null && accountFragment.isAdded()) {
              accountFragment.setWifiSwitchFlag(apSupported);
            }
            // Status 1 stops the repeating probe before adding the device, so the add is requested
            // once per loop.
            if (ezProbeDeviceInfo.getStatus() == 1) {
              handler.removeCallbacks(probeRunnable);
              dismissDialog();
            }
          }

          @Override public void onError(Throwable e) {
          }

          @Override public void onComplete() {
          }
        });
  }

  public APWifiConfig.APConfigCallback apConfigCallback = new APWifiConfig.APConfigCallback() {
    // On AP success the device is polled every 5000 ms until it reports status 1.
    @Override public void onSuccess() {
      Log.i("info", "配网success：");
      handler.removeCallbacks(probeRunnable);
      handler.postDelayed(probeRunnable, CHECK_INTERVAL);
    }

    @Override public void OnError(int errorCode) {
      Log.i("info", "配网error：" + errorCode);
    }

    @Override public void onInfo(int infoCode, String info) {

    }
  };

  /**
   * 自定义配网回调
   */
  public class ConfigWifiCallback extends EZOpenSDKListener.EZStartConfigWifiCallback {
    /**
     * Cleared by reset before each start in startConfig.
     */
    public boolean configInProgress = false;
    public boolean configFinished = false;

    /**
     * Holds the activity weakly, so the callback object does not keep the activity reachable by
     * itself.
     */
    public WeakReference<SelroFenConfigWifiActivity> activityRef = null;

    public void reset() {
      configInProgress = false;
      configFinished = false;
    }

    public ConfigWifiCallback(SelroFenConfigWifiActivity app) {
      activityRef = new WeakReference<SelroFenConfigWifiActivity>(app);
    }

    @Override
    public void onStartConfigWifiCallback(String deviceSerial, EZConstants.EZWifiConfigStatus etsWiFiConfigStatus) {
    }
  }

  /**
   * Unlike the other two launchers, this one lets the caller choose viewType and also puts
   * CURRENT_FRAGMENT_KEY.
   */
  public static void launchWithViewType(Activity activity, EZQrCodeInfo qrCodeInfo,
      int viewType) {
    Intent intent = new Intent(activity, SelroFenConfigWifiActivity.class);
    intent.putExtra(QR_CODE_INFO_KEY, qrCodeInfo);
    intent.putExtra(CURRENT_FRAGMENT_KEY, STEP_ACCOUNT);
    intent.putExtra(VIEW_TYPE_KEY, viewType);
    activity.startActivity(intent);
  }

  public static void launchNewDevice(Activity activity, EZQrCodeInfo qrCodeInfo) {
    Intent intent = new Intent(activity, SelroFenConfigWifiActivity.class);
    intent.putExtra(QR_CODE_INFO_KEY, qrCodeInfo);
    intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_NEW_DEVICE);
    activity.startActivity(intent);
  }

  /**
   * Launches in existing-device mode; with alreadyExistDevice true, onCreate posts the
   * already-in-home message once.
   */
  public static void launchExistingDevice(Activity activity, EZQrCodeInfo qrCodeInfo,
      boolean alreadyExistDevice) {
    Intent intent = new Intent(activity, SelroFenConfigWifiActivity.class);
    intent.putExtra(QR_CODE_INFO_KEY, qrCodeInfo);
    intent.putExtra(VIEW_TYPE_KEY, VIEW_TYPE_EXISTING_DEVICE);
    intent.putExtra(ALREADY_EXIST_DEVICE_KEY, alreadyExistDevice);
    activity.startActivity(intent);
  }

  public void finishWithResult(String msg) {
    // A new device closes this screen and posts the init event and result message for other
    // screens. An existing device opens the added screen with RESULT_OK and the QR record, then
    // closes.
    if (viewType == VIEW_TYPE_NEW_DEVICE) {
      finish();

      EventBus.getDefault().post(new SelroFenInitActivityEvent());
      EventBus.getDefault().post(new MessageHolder(msg));
    } else {
      SelroFenAddedActivity.start(this, Activity.RESULT_OK, qrCodeInfo);
      finish();
    }
  }

  /**
   * Same parameter shape as the account fragment's onNetworkChanged that the network receiver
   * calls.
   */
  public interface NetworkStateListener {
    void onNetworkChanged(boolean connected, boolean isWifi, boolean is5G);
  }
}
