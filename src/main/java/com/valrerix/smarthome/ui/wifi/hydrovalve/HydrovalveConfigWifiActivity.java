/*
 * Drives Wi-Fi provisioning for the one device passed in through the intent. It switches among
 * three fragments declared in the layout, for the account, connecting and failed steps, by hiding
 * and showing them, and currentStep tracks which one is visible. Once credentials are entered and
 * the needed permissions are held, startConfig runs an Esptouch AsyncTask and, at the same time on
 * a private thread pool, a UDP listener on port 4001. Either task that reports success ends the
 * page through FinishWithSuccess. A status-changed event with status 1 for this device ends it the
 * same way, and a deletion of the device simply closes it.
 */
package com.valrerix.smarthome.ui.wifi.hydrovalve;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchListener;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.event.ConfigWiFiSuccessEvent;
import com.valrerix.smarthome.model.dto.WifiInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification;
import com.valrerix.smarthome.ui.wifi.ConfigWifiBaseActivity;

import app.util.DeviceUtils;
import app.event.DeviceDelUpdatedEvent;
import app.event.MessageHolder;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.wifi.hydrovalve.presenter.ConfigWifiView;
import app.wifi.hydrovalve.presenter.HydrovalveWifiPresenter;
import com.valrerix.smarthome.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 配置WiFi页面
 */
public class HydrovalveConfigWifiActivity extends ConfigWifiBaseActivity<HydrovalveWifiPresenter> implements ConfigWifiView, IEsptouchListener {

    public static final int WIFI_PERMISSION_REQUEST_CODE = 102;

    public static final String EXTRA_DEVICE_INFO = "device_info_key";
    public static final String EXTRA_CURRENT_FRAGMENT = "current_fragment";

    /**
     * Step values read by showStep and onBackPressed; currentStep holds the last value passed to
     * showStep.
     */
    public static final int STEP_ACCOUNT = 1;
    public static final int STEP_CONNECTING = 2;
    public static final int STEP_FAILED = 3;

    /**
     * Credentials kept from onWifiConfigRequested, because requestStartConfigWiFi takes no
     * arguments and can be re-invoked after a permission grant, yet must hand them to startConfig.
     */
    public String ssid;
    public String password;
    public String bssid;

    public ConstraintLayout container;
    public ImageButton backButton;
    public TextView titleText;
    public HydrovalveConfigWifiAccountFragment accountFragment;
    public HydrovalveConfigWifiConnectFragment connectFragment;
    public HydrovalveConfigWifiFailFragment failFragment;
    public FragmentManager fragmentManager;
    public int currentStep = STEP_ACCOUNT;
    public NetWorkBoradCastReceiver networkReceiver;

    //设备信息
    public DeviceInfoEntity deviceInfo;

    /**
     * Drains pending protocol events each time the page resumes. Each entry is read by its code
     * and then removed, so it is handled once, and its items are matched against the device id. A
     * status-changed item with status 1 ends the page as a success even if no provisioning task
     * has reported. A deleted-device item just finishes the page.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        CodedResponse notifyResponse = getEvent(ProtocolCodes.DEVICE_STATUS_CHANGED);
        if (notifyResponse != null) {
            removeEvent(ProtocolCodes.DEVICE_STATUS_CHANGED);
            for (Object item : notifyResponse.items) {
                if (item instanceof DeviceStatusChangedNotification) {
                    DeviceStatusChangedNotification event = (DeviceStatusChangedNotification)item;
                    if (event.getDeviceId() == deviceInfo.deviceId) {
                        deviceInfo.status = event.getStatus();
                        if(event.getStatus() == 1){
                            FinishWithSuccess();
                            EventBus.getDefault().post(new MessageHolder("设备已经在线"));
                        }
                    }
                }
            }
        }

        CodedResponse delDeviceResponse = getEvent(ProtocolCodes.DEVICE_DELETED);
        if (delDeviceResponse != null) {
            removeEvent(ProtocolCodes.DEVICE_DELETED);
            for (Object item : delDeviceResponse.items) {
                if (item instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent event = (DeviceDelUpdatedEvent)item;
                    if (event.deviceId == deviceInfo.deviceId) {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Shape of the report the receiver passes to the account fragment: whether any network is
     * connected, whether it is Wi-Fi, and whether that Wi-Fi is 5 GHz.
     */
    public interface NetworkStateListener {
        void onNetworkStateChanged(boolean connected, boolean wifi, boolean is5GWifi);
    }

    public class NetWorkBoradCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //监听网络状态改变的广播
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Sorts the active network into three cases. No active network gives (false,
                // false, false), a non-Wi-Fi network gives (true, false, false), and only for
                // Wi-Fi is the 5 GHz check run.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        boolean is5GWifi = DeviceUtils.is5GHzWifi(ValreRixAppManager.instance().application());
                        accountFragment.onNetworkStateChanged(true, true, is5GWifi);

                    } else {
                        accountFragment.onNetworkStateChanged(true, false, false);
                    }
                } else {
                    accountFragment.onNetworkStateChanged(false, false, false);
                }
            }
        }

    }

    /**
     * 注册网络状态改变广播监听
     */
    private void registerNetworkReceiver() {
        // Registered in onCreate and released in onDestroy. The field stays null when onCreate
        // returns early for lack of device info, so unregisterNetworkReceiver then skips the
        // unregister call.
        networkReceiver = new NetWorkBoradCastReceiver();
        // 注册网络变化的广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * All hide and show operations go into one transaction, so for the three known steps exactly
     * one fragment is visible after commit. currentStep is set first so onBackPressed sees the new
     * step. Any other value still changes currentStep but commits a transaction that changes
     * nothing.
     */
    private void showStep(int step) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        currentStep = step;
        if (step == STEP_ACCOUNT) {
            transaction.hide(connectFragment);
            transaction.hide(failFragment);
            transaction.show(accountFragment);
        } else if (step == STEP_CONNECTING) {
            transaction.hide(accountFragment);
            transaction.hide(failFragment);
            transaction.show(connectFragment);
        } else if (step == STEP_FAILED) {
            transaction.hide(connectFragment);
            transaction.hide(accountFragment);
            transaction.show(failFragment);
        }
        transaction.commit();
    }

    /**
     * startConfig replaces both task references and cancelTasks nulls them, so a non-null
     * reference means that run may still be active.
     */
    public EsptouchConfigTask configTask = null;

    public UdpListenTask udpTask = null;

    /**
     * 用于执行UDP监听任务的线程池
     */
    public ScheduledExecutorService executor = Executors.newScheduledThreadPool(3);
    /**
     * Abandoning a send stops both tasks and returns to the account step.
     */
    @Override
    public void onWifiSendAborted() {
        cancelTasks();
        showAccount();
    }

    /**
     * 产生了配置成功事件，加网成功执行这个。
     */
    public void FinishWithSuccess() {
        // Posts the success event, then stops both tasks so they do not outlive the finished page.
        EventBus.getDefault().post(new ConfigWiFiSuccessEvent());
        cancelTasks();
        finish();
    }


    public String getCurrentSsid(android.net.wifi.WifiInfo wifiInfo) {

        String ssid = wifiInfo.getSSID();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {

            // From API 17 the platform returns the SSID wrapped in double quotes, so "\"Home\""
            // becomes "Home". A name lacking either quote is returned unchanged.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {

                ssid = ssid.substring(1, ssid.length() - 1);

            }

        }

        return ssid;

    }

    @Override
    public void onWifiInfoReceived(WifiInfoDto info) {

        String wifiName = info.getWifiName();

        // A connected report opens the 5 GHz reselect dialog; otherwise the Wi-Fi name is written
        // into the account fragment, if that fragment is attached.
        if (info.isConnected()) {
            show5GReselectDialog(wifiName);
        } else {
            showAccountMessage(wifiName);
        }
    }

    public void showTitle(String title) {
        titleText.setText(title);
    }

    public void showAccountMessage(String ssid) {
        if (accountFragment != null && accountFragment.isAdded()) {
            accountFragment.setSsid(ssid);
        }
    }

    @Override
    public void showConnecting() {
        showTitle("正在配置WiFi");
        showStep(STEP_CONNECTING);
    }

    @Override
    public void showConnectFail() {
        showTitle("配置WiFi失败");
        showStep(STEP_FAILED);
    }

    @Override
    public void showAccount() {
        showTitle("配置WiFi");
        showStep(STEP_ACCOUNT);
    }

    @Override
    public void onBackPressed() {
        // Back depends on the step. From the account step it leaves normally, during connecting it
        // opens the sending dialog instead of leaving, and from the failed step it returns to the
        // account step.
        if (STEP_ACCOUNT == currentStep) {
            super.onBackPressed();
        } else if (STEP_CONNECTING == currentStep) {
            showSendingDialog();
        } else if (STEP_FAILED == currentStep) {
            showAccount();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_DEVICE_INFO)) {
            deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
        }

        // Saved state is read after the intent, so a recreated instance keeps the device info
        // stored by onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_DEVICE_INFO)) {
            deviceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
        }

        // Without device info nothing else is set up. The early return leaves the receiver
        // unregistered and the views null.
        if (deviceInfo == null) {
            finish();
            return;
        }

        setSupport5G(false);

        setContentView(R.layout.hy_activity_hydrovalve_config_wifi);
        initStatusBarColor();
        container = findViewById(R.id.container);
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.name_tv);

        fragmentManager = getSupportFragmentManager();
        // The step fragments come from the layout by id, so all three exist together and only
        // their visibility changes.
        accountFragment = (HydrovalveConfigWifiAccountFragment) fragmentManager.findFragmentById(R.id.account_fragment);
        connectFragment = (HydrovalveConfigWifiConnectFragment) fragmentManager.findFragmentById(R.id.wifi_connecting_fragment);
        failFragment = (HydrovalveConfigWifiFailFragment) fragmentManager.findFragmentById(R.id.wifi_connect_fail_fragment);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A new instance starts at STEP_ACCOUNT, so this sets the account title and hides the
        // other two fragments.
        if (currentStep == STEP_ACCOUNT) {
            showAccount();
        } else if (currentStep == STEP_CONNECTING) {
            showConnecting();
        }
        registerNetworkReceiver();
    }

    @Override
    public void onDestroy() {
        // Releases the receiver, shuts the UDP pool down with interrupts, then cancels and clears
        // both task references.
        unregisterNetworkReceiver();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        cancelTasks();
        super.onDestroy();
    }

    @Override
    public void onEsptouchResultAdded(IEsptouchResult result) {
        // The result argument is never read, which is what lets the UDP task pass null. The work
        // is posted to the UI thread so it can be called from any thread, including from the
        // Esptouch listener registered in doInBackground.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FinishWithSuccess();
                EventBus.getDefault().post(new MessageHolder("配置WiFi成功"));
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (deviceInfo != null) {
            // Stored under the same key as the intent extra, and onCreate reads it back from
            // there.
            outState.putParcelable(EXTRA_DEVICE_INFO, deviceInfo);
        }

        super.onSaveInstanceState(outState);
    }

    @AfterPermissionGranted(WIFI_PERMISSION_REQUEST_CODE)
    public void requestStartConfigWiFi() {
        // The permission set depends on the API level. Above 28 it is Wi-Fi state plus coarse and
        // fine location, from 26 to 28 Wi-Fi state plus coarse location, and below 26 only Wi-Fi
        // state. If any is missing it requests them and returns. The annotation makes
        // EasyPermissions call this method again once all are granted, and that call starts config
        // with the stored credentials.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            String[] perms = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            if (EasyPermissions.hasPermissions(this, perms)) {
                startConfig(ssid, password, bssid);
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_location_permission_desc),
                        WIFI_PERMISSION_REQUEST_CODE, perms);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String[] perms = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (EasyPermissions.hasPermissions(this, perms)) {
                startConfig(ssid, password, bssid);
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_location_permission_desc),
                        WIFI_PERMISSION_REQUEST_CODE, perms);
            }
        } else {
            String[] perms = {Manifest.permission.ACCESS_WIFI_STATE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                startConfig(ssid, password, bssid);
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_permission_desc),
                        WIFI_PERMISSION_REQUEST_CODE, perms);
            }
        }
    }

    @Override
    public void cancelTasks() {
        // Each task is stopped only if present and both references are cleared. This lets
        // FinishWithSuccess, onDestroy, the abort path and the connect fragment all call it, even
        // more than once.
        if (configTask != null) {
            configTask.cancelEsptouch();
        }
        configTask = null;
        if (udpTask != null) {
            udpTask.stop();
        }
        udpTask = null;
    }

    /**
     * 通过弱引用持有Activity，执行Esptouch配网任务
     */
    public static class EsptouchConfigTask extends AsyncTask<String, Void, List<IEsptouchResult>> {
        /**
         * The lock orders creation of the Esptouch task against cancelEsptouch. A cancel before
         * the block makes doInBackground return null, and a cancel after it finds cancelTask and
         * interrupts it.
         */
        private final Object lock = new Object();
        public IEsptouchTask cancelTask;
        public WeakReference<HydrovalveConfigWifiActivity> activityRef = null;


        public EsptouchConfigTask(HydrovalveConfigWifiActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public List<IEsptouchResult> doInBackground(String... params) {
            int taskResultCount = -1;
            IEsptouchTask task;
            synchronized (lock) {
                HydrovalveConfigWifiActivity activity = activityRef.get();
                if (activity == null || isCancelled()) {
                    return null;
                }
                // Parameters arrive as ssid, bssid, password and expected result count, in that
                // order. startConfig passes "1", so taskResultCount becomes 1.
                String apSsid = params[0];
                String apBssid = params[1];
                String apPassword = params[2];
                String taskResultCountStr = params[3];
                String mac = params[4];
                taskResultCount = Integer.parseInt(taskResultCountStr);
                Context context = activity.getApplicationContext();
                task = new EsptouchTask(apSsid, apBssid, apPassword, context, "");
                task.setEsptouchListener(activity);
                cancelTask = task;
            }
            // Runs outside the lock so that cancelEsptouch can take the lock and interrupt the
            // task while this call is blocked waiting for devices.
            return task.executeForResults(taskResultCount);
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground and switches to the connecting step,
            // unless the activity is already gone.
            HydrovalveConfigWifiActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showConnecting();
        }

        public void cancelEsptouch() {
            // cancel(true) covers a task not yet created; the interrupt under the lock stops one
            // already running.
            cancel(true);
            synchronized (lock) {
                if (cancelTask != null) {
                    cancelTask.interrupt();
                }
                cancelTask = null;
            }
        }

        @Override
        public void onPostExecute(List<IEsptouchResult> result) {
            // A null list comes from doInBackground when the activity was gone or the run was
            // cancelled before it began. The loading dialog is then left untouched.
            if (result == null) {
                return;
            }
            IEsptouchResult firstResult = result.get(0);
            if (!firstResult.isCancelled() && firstResult.isSuc()) {
                // Only the first result decides whether a summary is built. The summary lists at
                // most five results, so with seven results it lists five and notes 2 more.
                StringBuilder sb = new StringBuilder();
                int count = 0;
                final int maxDisplayCount = 5;
                for (IEsptouchResult resultInList : result) {
                    sb.append("Esptouch success, bssid = " + resultInList.getBssid()
                            + ",InetAddress = " + resultInList.getInetAddress().getHostAddress() + "\n");
                    count++;
                    if (count >= maxDisplayCount) {
                        break;
                    }
                }
                if (count < result.size()) {
                    sb.append("\nthere's " + (result.size() - count) + " more result(s) without" +
                            " showing\n");
                }
            }
            // The loading dialog is dismissed whether or not the first result succeeded.
            HydrovalveConfigWifiActivity activity = activityRef.get();
            if (activity != null) {
                activity.cancelLoadingDialog();
            }

        }
    }

    /**
     * 界面启动
     */
    public static void launch(Activity activity, DeviceInfoEntity deviceInfo) {
        Intent intent = new Intent(activity, HydrovalveConfigWifiActivity.class);
        intent.putExtra(EXTRA_CURRENT_FRAGMENT, HydrovalveConfigWifiActivity.STEP_ACCOUNT);
        // Carries the device info under the key onCreate reads.
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        activity.startActivity(intent);
    }

    @Override
    public boolean isSupportShowConnectDialog() {
        return false;
    }

    @Override
    public HydrovalveWifiPresenter createPresenter() {
        return new HydrovalveWifiPresenter(this);
    }

    @Override
    public void onWifiConfigRequested(String ssid, String password, String bssid) {
        // An empty or null SSID stops here with a toast, so requestStartConfigWiFi only ever sees
        // a non-empty name.
        if (TextUtils.isEmpty(ssid)) {
            showToast("请输入输入WiFi名称");
            return;
        }
        this.ssid = ssid;
        this.password = password;
        this.bssid = bssid;
        requestStartConfigWiFi();
    }

    public void startConfig(String ssid, String password, String bssid) {
        // Earlier tasks are stopped first, so only one Esptouch run and one UDP listener are
        // alive. The execute arguments go in the order ssid, bssid, password, matching
        // doInBackground rather than this method's own signature.
        cancelTasks();
        showConnecting();
        configTask = new EsptouchConfigTask(this);
        configTask.execute(ssid, bssid, password, "1", "0");
        // 同时监听设备通过UDP回传的报文
        udpTask = new UdpListenTask(this);
        // Runs on the private pool because AsyncTask.execute uses a single serial background
        // thread. A plain execute would wait behind the Esptouch task instead of listening at the
        // same time.
        udpTask.executeOnExecutor(executor);
    }

    // 在4001端口监听设备回传的UDP报文
    public static class UdpListenTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Each receive waits up to 65 seconds on port 4001. A packet whose text contains "mac" in
         * any letter case counts as success.
         */
        public static final int PORT = 4001;
        public static final String MAC_KEY = "mac";
        public static final int TIMEOUT_MS = 65_000;
        public final Object lock = new Object();

        public WeakReference<HydrovalveConfigWifiActivity> activityRef = null;
        public UdpListenTask(HydrovalveConfigWifiActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        public DatagramSocket socket = null;
        public AtomicBoolean finished = new AtomicBoolean(false);

        /**
         * Longer packets are cut to 128 bytes, so the marker only counts if it falls within them.
         */
        public byte[] buffer = new byte[128];

        // 关闭socket
        private void closeSocket() {
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
            socket = null;
        }

        @Override
        public Boolean doInBackground(String... params) {
            synchronized (lock) {
                finished.set(false);
                try {
                    // The socket is created unbound so SO_REUSEADDR can be set before binding,
                    // which lets a new listener bind port 4001 again.
                    socket = new DatagramSocket(null);
                    // 设置了超时。当发生超时时，DatagramSocket.receive中将抛出一个SocketTimeoutException
                    socket.setReuseAddress(true);
                    socket.setSoTimeout(TIMEOUT_MS);
                    socket.bind(new InetSocketAddress(PORT));

                    Log.e("udp", "等待发送数据");
                    // The loop ends on a matching packet, when stop() sets finished, or on an
                    // IOException. A receive timeout throws SocketTimeoutException and a socket
                    // closed by stop() makes receive throw; both are caught below. After a timeout
                    // finished is still false, so false is returned.
                    while (!finished.get()) {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        socket.receive(packet);
                        if (packet.getData().length > 0) {
                            String response = new String(packet.getData(), 0, packet.getLength(), "utf-8");
                            // For example, a reply containing "MAC" lowercases to text containing
                            // "mac" and ends the loop with true.
                            finished.set(response.toLowerCase().contains(MAC_KEY));
                        }
                    }
                    closeSocket();

                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
            return finished.get();
        }

        /**
         * Called while doInBackground may be blocked in receive. Closing the socket unblocks that
         * call, and cancel(true) keeps onPostExecute from running.
         */
        public void stop() {
            finished.set(true);
            cancel(true);
            closeSocket();
        }

        @Override
        public void onPostExecute(Boolean result) {
            HydrovalveConfigWifiActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Only true counts as success, reported through the same path as an Esptouch result,
            // with a null argument.
            if (result) {
                activity.onEsptouchResultAdded(null);
            }
        }
    }
}
