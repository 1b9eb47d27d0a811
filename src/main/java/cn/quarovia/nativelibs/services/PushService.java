/*
 * Keeps a long-lived push connection open on a background thread and turns each received message
 * into a broadcast to a receiver class named by SdkConfig. ServiceThread waits for a user id and a
 * stored random token, builds a login XML, then loops: it registers with the TMS address through
 * DevHelper until the code is non-negative, then polls devMessHandle until it returns null or an
 * error string, and registers again. onStartCommand puts the service in the foreground and starts
 * GuardService; onCreate also takes a Wi-Fi lock, registers screen and timer receivers and
 * schedules a two-minute repeating alarm. onDestroy sets isRunning to false, which each loop
 * checks, and releases the lock, alarm and receivers.
 */
package cn.quarovia.nativelibs.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.quarovia.nativelibs.NetWork.UrlManganger;
import cn.quarovia.nativelibs.bean.PushInfo;
import cn.quarovia.nativelibs.broadcastreceiver.StartOnePixelActivityBroadcastReceiver;
import cn.quarovia.nativelibs.command.DevHelper;
import cn.quarovia.nativelibs.config.NetConfig;
import cn.quarovia.nativelibs.config.SdkConfig;
import cn.quarovia.nativelibs.utils.LogUtil;
import cn.quarovia.nativelibs.utils.PushUtils;

import java.util.UUID;

public class PushService extends Service {
    /**
     * Channel id and name are derived from the app type; GuardService uses the same values so both
     * notifications share a channel.
     */
    public static final String notificationId = UrlManganger.appType + "channelId";
    public static final String notificationName = UrlManganger.appType + "channelName";
    public NotificationManager notificationManager;
    /**
     * Notification id shared with GuardService, which cancels the notification under this id.
     */
    public static final int SERVICE_ID = 9880;
    public String TAG = "------" + PushService.class.getSimpleName();
    /**
     * Action of the message broadcast; PUSH_MES_OBJ is the extra key that carries the parsed
     * PushInfo.
     */
    public static final String PUSH_MES = "cn.quarovia.nativelibs.services.PUSH_MES";
    public static final String PUSH_MES_OBJ = "obj";

    /**
     * Written on the main thread in onDestroy and read in the worker loops; the field is
     * volatile so the worker sees the change.
     */
    public volatile boolean isRunning = true;
    /**
     * Stays empty until the delayed handler or ServiceThread fills it; an empty value keeps
     * ServiceThread's first wait loop running.
     */
    public String userID = "";
    public String token = "";
    public String tmsAddress = "";
    public StartOnePixelActivityBroadcastReceiver startOnePixelActivityBroadcastReceiver;
    public WifiManager.WifiLock wifiLock;

    /**
     * Only a held lock is released; the field is then set to null so startWifiLock creates a new
     * lock next time.
     */
    private void closeWifiLock() {
        if (null != this.wifiLock && this.wifiLock.isHeld()) {
            this.wifiLock.release();
            this.wifiLock = null;
        }
    }

    private Notification getNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("")
                .setContentText("");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId(notificationId);
        }
        return builder.build();
    }

    /**
     * 随机生成用户唯一id
     *
     * @return 唯一数据
     */
    private String getUserToken() {
        // The token is kept in default shared preferences under "token", so the first call stores
        // a new UUID and later calls, even after a restart, return that same value.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        Log.d(TAG, "随机生成--->>" + token);
        return token;
    }

    /**
     * The lock is not reference counted, so a single release undoes any number of acquire calls.
     */
    private void startWifiLock() {
        if (this.wifiLock == null) {
            WifiManager wifimanager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
            String lockName = this.getPackageName();
            if (null != wifimanager) {
                this.wifiLock = wifimanager.createWifiLock(lockName);
                this.wifiLock.setReferenceCounted(false);
            }
        }
        if (this.wifiLock != null) {
            this.wifiLock.acquire();
        }
    }

    /**
     * Fills the three placeholders in order; for example id "42" and token "abc" give
     * <userId>42</userId><token>abc</token> followed by the app type.
     */
    public String getConfigXml(String id, String tk) {
        String xml = "<?xml version=\"1.0\"?>" +
                "<REQ>" +
                "<userId>%s</userId>" +
                "<token>%s</token>" +
                "<appType>%s</appType>" +
                "</REQ>";
        return String.format(xml, id, tk, UrlManganger.appType);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler posts to the main thread's looper and reads the header user id after 500 ms;
        // ServiceThread may write userID at the same time from NetConfig.getUserId.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                userID = NetConfig.getHeaderAppUserId();
                LogUtil.INSTANCE.i("id:" +userID);
            }
        }, 500);
        new ServiceThread().start();
        startWifiLock();
        //注册监听屏幕亮灭的广播和用户解锁广播
        startOnePixelActivityBroadcastReceiver = new StartOnePixelActivityBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(startOnePixelActivityBroadcastReceiver, intentFilter);

        //用2分钟的定时器刷新服务
        /*
         * 注册广播，当Alarm启动时刷新下服务
         */
        IntentFilter timerFilter = new IntentFilter();
        timerFilter.addAction("refresh_background_service");
        registerReceiver(timerRefreshBroadcastReceiver, timerFilter);

        // Request code 0 and the same action let onDestroy rebuild an equal PendingIntent to
        // cancel this alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("refresh_background_service"), 0);
        //开启一个一直运行的alarm来刷新服务,
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null) {
            // First fires now, then every 120000 ms; RTC_WAKEUP wakes the device to deliver it.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 2 * 60 * 1000, pendingIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker loops test this flag before each pass, so they end once any call in progress
        // returns.
        isRunning = false;
        //一旦服务关闭了就要停止监听并释放回调
        try {
            // The no-argument devInitMess is called on shutdown; exceptions are printed so the
            // rest of the cleanup still runs.
            DevHelper.Companion.getDevHelper().devInitMess();
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeWifiLock();
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // This PendingIntent matches the one made in onCreate (same action and request code),
            // so the repeating alarm is removed.
            alarmManager.cancel(PendingIntent.getBroadcast(this, 0, new Intent("refresh_background_service"), 0));
        }
        if (startOnePixelActivityBroadcastReceiver != null) {
            unregisterReceiver(startOnePixelActivityBroadcastReceiver);
        }
        // The field is set when the object is created, so this check only guards a later
        // reassignment to null.
        if (timerRefreshBroadcastReceiver != null) {
            unregisterReceiver(timerRefreshBroadcastReceiver);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From API 18 a proper notification on the app channel is shown and GuardService is
        // started; below that an empty Notification is used.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Android8.0以上的系统，新建消息通道
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                //用户可见的通道名称
                String channelName = notificationName;
                //通道的重要程度
                int importance = notificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(notificationId, channelName, importance);

                //最后在notificationManager中创建该通知渠道
                notificationManager.createNotificationChannel(notificationChannel);
            }
            startForeground(SERVICE_ID, getNotification());

            // From Android 8.0 startForegroundService is required here, and GuardService calls
            // startForeground in its own onStartCommand to keep that start valid.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                startService(new Intent(this, GuardService.class));
            } else {
                startForegroundService(new Intent(this, GuardService.class));
            }
        } else {
            startForeground(SERVICE_ID, new Notification());
        }

        //---打开组件
        try {
            PackageManager pm = getPackageManager();
            // Enables this service's own component without killing the app; failures are only
            // printed.
            pm.setComponentEnabledSetting(
                    new ComponentName(getPackageName(), PushService.class.getName()),
                    pm.COMPONENT_ENABLED_STATE_ENABLED, pm.DONT_KILL_APP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return Service.START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public class ServiceThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Each pass reads the id and then sleeps one second, so even an id found at once
            // delays startup by that second.
            while (TextUtils.isEmpty(userID) && isRunning) {
                try {

                    //这里获取用户信息
                    userID = NetConfig.getUserId();
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // getUserToken returns the stored or a new UUID, so this loop normally ends after one
            // pass and one second.
            while (TextUtils.isEmpty(token) && isRunning) {
                try {
                    token = getUserToken();
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The login XML is built once and reused for every registration and every poll.
            String szLoginXml = getConfigXml(userID + "", token);
            if (szLoginXml != null && szLoginXml.length() > 0) {
                //登录循环
                while (isRunning) {
                    //注册循环
                    while (isRunning) {
                        //调用SO
                        //向服务器注册
                        LogUtil.INSTANCE.i("getTmsAddress--->>>:" + NetConfig.getTmsAddress());
                        // A non-negative code means registration worked; a negative one is retried
                        // every three seconds until it succeeds or the service stops.
                        int nRet = DevHelper.Companion.getDevHelper().devInitMess(NetConfig.getTmsAddress(), szLoginXml);
                        LogUtil.INSTANCE.i("code--->>>:" + nRet);
                        if (nRet >= 0) {
                            //注册成功，跳出循环
                            break;
                        }
                        //注册失败，3秒后重新尝试一次
                        try {
                            Thread.sleep(3 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    //接收循环
                    Integer integer = new Integer(0);
                    while (isRunning) {
                        // 接收数据;
                        String szResponse = DevHelper.Companion.getDevHelper().devMessHandle(szLoginXml, integer);
                        LogUtil.INSTANCE.i("res:" + szResponse + "   integer:" + integer+"  TMS:"+NetConfig.getTmsAddress());
                        // A null reply or either error string ends the receive loop, so the outer
                        // loop registers again.
                        if (szResponse != null) {
                            if (szResponse.equals("ERROR_SYS") || szResponse.equals("ERROR_NET")) {
                                break;
                            }
                        } else {
                            break;
                        }
                        try {
                            //解析
                            PushInfo pushInfo = PushUtils.doOnBellParseXMLWithPull(szResponse);
                            Intent intentBroadcast = new Intent(PUSH_MES);
                            intentBroadcast.putExtra(PUSH_MES_OBJ, pushInfo);

                            //以下适用于高版本安卓 8.0
                            ComponentName component = new ComponentName(getPackageName(),
                                    SdkConfig.getInstance().getPUSH_PATH());

                            intentBroadcast.setComponent(component);
                            sendBroadcast(intentBroadcast);

                            String PushPath = SdkConfig.getInstance().getPUSH_PATH();
                            LogUtil.INSTANCE.i("收到内置推送：" + PushPath);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

    }


    /**
     * On each alarm it only checks the action and logs.
     */
    public BroadcastReceiver timerRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals("refresh_background_service")) {
                Log.w(TAG, "2分钟刷新-->>refresh_background_service");
            }
        }
    };
}
