/*
 * Chooses a push service by device ROM and reports its token through a single callback interface.
 * init stores the Application and asks OSUtils for ROM info. It then starts MiPush, Heytap, Vivo
 * push or JPush for Xiaomi, OPPO, Vivo or any other ROM; the Huawei branch only logs. getPushToken
 * runs the same ROM test and sends the request to the matching token path, which reports through
 * TokenCallback. init must run first because every SDK call uses the stored Application, and the
 * Huawei, OPPO and Vivo token paths read activityRef, so setActivity must also be called before
 * getPushToken. Receiver implementations are loaded lazily by reflection into static fields shared
 * by the whole process.
 */
package com.valrerix.smarthome.xpush;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.valrerix.smarthome.R;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.valrerix.smarthome.baselibrary.utils.OSUtils;
import com.valrerix.smarthome.baselibrary.utils.RomUtils;
import app.push.callback.PushCallback;
import com.valrerix.smarthome.xpush.push.HWPushReceiver;
import com.valrerix.smarthome.xpush.push.JPushReceiver;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class XPush {

  /**
   * Tag for every Logcat line written here, including the MiPush SDK log output routed through the
   * logger installed in initMiPush.
   */
  public static final String TAG = "push";
  /**
   * Created lazily by getInstance. It is volatile so that a thread passing the unlocked check in
   * the double-checked lock never sees a partly built object.
   */
  public static volatile XPush instance;
  /**
   * Held weakly so the stored Activity can still be collected. get() may then return null, and
   * fetchHuaweiToken handles a null Activity by using application instead.
   */
  public WeakReference<Activity> activityRef;
  /**
   * Set by init. The init, token and notification-clearing paths pass it to the vendor SDKs, so
   * none of them work before init has run.
   */
  public Application application;
  /**
   * Filled by getJPushReceiver. It stays null if the implementation class is absent or is not a
   * JPushReceiver, and every later call then repeats the lookup.
   */
  public static volatile JPushReceiver jPushReceiver;
  /**
   * Filled by getMiPushReceiver by reflection, using the same rule: it stays null until a
   * PushCallback instance has been loaded.
   */
  public static volatile PushCallback miPushReceiver;
  /**
   * Filled by getHWPushReceiver by reflection. It stays null when the class cannot be loaded or is
   * not an HWPushReceiver.
   */
  public static volatile HWPushReceiver hwPushReceiver;



  /**
   * Receives the result of getPushToken. Each vendor path calls its own success method with the
   * id, or calls onFailure. onCancel is never invoked by the code here.
   */
  public interface TokenCallback {
    void onMiPushToken(String token);

    void onJPushToken(String token);//JPushInterface.getRegistrationID获取注册ID
    void onHeytapRegistered(String registerId);//oppo Id
    void onVivoToken(String regId);//vivo Id
    void onHuaweiToken(String token);//hms token
    void onCancel();

    void onFailure();

  }

  /**
   * Double-checked locking. The outer test skips the lock once the instance exists, and the inner
   * test stops two threads that raced past the outer test from each creating an instance.
   */
  public static XPush getInstance() {
    if (instance == null) {
      synchronized (XPush.class) {
        if (instance == null) {
          instance = new XPush();

        }
      }
    }
    return instance;
  }

  /**
   * The application is stored before the ROM query so that the vendor init methods, which run
   * inside the consumer, can read it.
   */
  public void init(final Application application) {
    this.application = application;
    OSUtils.getInstance().requestRomInfo(new Consumer<RomUtils.RomInfo>() {
      @Override
      public void accept(RomUtils.RomInfo info ) {

        // The ROM tests run in a fixed order, so a device that matches an earlier test never
        // reaches a later one. Any ROM not matched falls through to JPush.
        if(RomUtils.isXiaomi()){
          //小米

          Log.d(TAG,"push miui init!");

          initMiPush();

        }else if(RomUtils.isHuawei()){
          //华为
          Log.d(TAG,"push huawei init!");

        }else if(RomUtils.isOppo()){
          //oppo
          Log.d(TAG,"push oppo init!");
            initHeytapPush();


        }else if(RomUtils.isVivo()){
          //vivo
          Log.d(TAG,"push vivo init!");
            initVivoPush();

        }else{
          //极光
          Log.d(TAG,"push jpush init!");
          initJPush();

        }
      }
    });

  }

  private void cleanup() {

  }

  public void release() {

  }

  /************************************极光push开始******** ****************************/
  private void initJPush() {
    // Debug mode follows IS_DEBUG_BUILD, which is false in this build configuration, so JPush
    // debug logging stays off.
    JPushInterface.setDebugMode(BuildConfig.IS_DEBUG_BUILD);
    JPushInterface.init(application);
    Log.i(TAG, "init jpush-----");
    // Replaces the default notification builder so that JPush notifications use the app's own
    // status bar icon.
    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(application);
    builder.statusBarDrawable = R.drawable.jpush_notification_icon;
    JPushInterface.setDefaultPushNotificationBuilder(builder);
  }

  /**
   * Resolves the JPush receiver implementation by class name at runtime. If the class is missing,
   * its constructor is not accessible or instantiation fails, the stack trace is printed and null
   * is returned.
   */
  public JPushReceiver getJPushReceiver() {
    if (jPushReceiver == null) {
      synchronized (XPush.class) {
        if (jPushReceiver == null) {
          try {
            Class<?> clazz =
                Class.forName("com.valrerix.smarthome.push.JPushReceiverImpl");
            // newInstance needs an accessible no-argument constructor; otherwise
            // IllegalAccessException or InstantiationException is caught below.
            Object obj = clazz.newInstance();
            if (obj instanceof JPushReceiver) {
              jPushReceiver = (JPushReceiver) obj;
            }
          } catch (ClassNotFoundException e) {
            e.printStackTrace();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          } catch (InstantiationException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return jPushReceiver;
  }

/************************************极光push结束******** ****************************/


/************************************小米push开始******** ****************************/
private void initMiPush() {


  // Registers with MiPush using the Xiaomi app id and key from BuildConfig; the logger is
  // installed only after this call.
  MiPushClient.registerPush(application, BuildConfig.MI_APP_ID, BuildConfig.MI_APP_KEY);

  // Sends MiPush SDK log output to Logcat under TAG. setTag logs the given tag as a message and
  // leaves the tag unchanged.
  LoggerInterface loggerInterface = new LoggerInterface() {

    @Override
    public void setTag(String tag) {
      Log.d(TAG,tag);
    }
    @Override
    public void log(String content, Throwable t) {
      Log.d(TAG, content, t);
    }

    @Override
    public void log(String content) {
      Log.d(TAG, content);
    }
  };
  Logger.setLogger(this.application, loggerInterface);

  // File logging is off for debug builds and on otherwise. Because IS_DEBUG_BUILD is false here,
  // enablePushFileLog is the branch that runs.
  if (BuildConfig.IS_DEBUG_BUILD) {
    Logger.disablePushFileLog(application);
  }else{
    Logger.enablePushFileLog(application);
  }

}

  /**
   * Uses the same lazy reflective load as getJPushReceiver, stored in the static miPushReceiver
   * field. It returns null when loading fails or the object is not a PushCallback.
   */
  public PushCallback getMiPushReceiver() {
    if (miPushReceiver == null) {
      synchronized (XPush.class) {
        if (miPushReceiver == null) {
          try {
            Class<?> clazz =
                Class.forName("com.valrerix.smarthome.push.MiPushReceiverImpl");
            Object obj = clazz.newInstance();
            if (obj instanceof PushCallback) {
              miPushReceiver = (PushCallback) obj;
            }
          } catch (ClassNotFoundException e) {
            e.printStackTrace();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          } catch (InstantiationException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return miPushReceiver;
  }

  /************************************小米push结束******** ****************************/

  /************************************华为push开始 ****************************/
  public HWPushReceiver getHWPushReceiver() {
    // Uses the same double-checked reflective load for the Huawei receiver. A failure is printed,
    // and the field stays null, so the next call retries.
    if (hwPushReceiver == null) {
      synchronized (XPush.class) {
        if (hwPushReceiver == null) {
          try {
            Class<?> clazz =
                    Class.forName("com.valrerix.smarthome.push.HWPushReceiverImpl");
            Object obj = clazz.newInstance();
            if (obj instanceof HWPushReceiver) {
              hwPushReceiver = (HWPushReceiver) obj;
            }
          } catch (ClassNotFoundException e) {
            e.printStackTrace();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          } catch (InstantiationException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return hwPushReceiver;
  }

  /************************************华为push结束******** ****************************/

  /************************************OPPO push开始******** ****************************/
  private void initHeytapPush() {
    boolean forTest = true;
    // Initializes the Heytap SDK. The support check that follows only feeds a log line, and the
    // notification channel is created whatever that check returns.
    HeytapPushManager.init(application, forTest);
    boolean isSurport = HeytapPushManager.isSupportPush(application);
    Log.i(TAG,"is surport11---"+isSurport);
    createNotificationChannel();
  }



  /************************************OPPO push结束******** ****************************/


  /************************************VIVO push开始******** ****************************/
  private void initVivoPush() {
    try {
      // Initializes the Vivo client with the privacy statement marked as agreed. A
      // VivoPushException is printed and logged but not rethrown, so init still returns normally.
      PushClient.getInstance(this.application).initialize(new PushConfig.Builder().agreePrivacyStatement(true).build());
    } catch (VivoPushException exception) {
      exception.printStackTrace();
      Log.d(TAG," state11= "+exception);

    }

  }
  /************************************VIVO push结束******** ****************************/


  public static NotificationManager getNotificationManager(Context context) {
    // A null context returns null, and any Throwable raised while fetching the service is
    // swallowed and also gives null, so callers must null-check the result.
    try {
      if (context != null) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      }
    } catch (Throwable e) {
    }
    return null;
  }

  /**
   * Collects the ids of notification channels that allow badges. The list is empty below Android
   * O, when no NotificationManager is available, or when the system returns no channels.
   */
  public static List<String> getBadgeChannelIds(Context context) {
    List<String> ids = new ArrayList();
    NotificationManager manager = getNotificationManager(context);
    if (!(manager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O)) {
      List<NotificationChannel> channels = manager.getNotificationChannels();
      if (channels == null) {
        return ids;
      }
      for (NotificationChannel channel : channels) {
        if (channel.canShowBadge()) {
          ids.add(channel.getId());
        }
      }
    }
    return ids;
  }

  /**
   * Must be called before getPushToken on Huawei, OPPO or Vivo devices, because those paths call
   * activityRef.get() without checking activityRef for null.
   */
  public void setActivity(Activity activity) {
        this.activityRef = new WeakReference(activity);
  }

  /**
   * Clears notifications according to ROM. Xiaomi is left untouched, Huawei cancels all of this
   * app's notifications through NotificationManager, and every other ROM, including OPPO and Vivo,
   * clears JPush's notifications.
   */
  public void clearNotifications() {
    OSUtils.getInstance().requestRomInfo(new Consumer<RomUtils.RomInfo>() {
      @Override
      public void accept(RomUtils.RomInfo info) throws Exception {
        if(RomUtils.isXiaomi()){
          //小米不处理
        }else {
          if(RomUtils.isHuawei()){
            //华为要处理
            ((NotificationManager)application.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

          }else{
            //极光要清楚推送缓存
            JPushInterface.clearAllNotifications(application);
          }
        }
      }
    });

  }

  /**
   * Routes the token request by ROM in the order Huawei, Xiaomi, OPPO, Vivo, then JPush. Xiaomi
   * and JPush answer at once from the id their SDK already holds, while Huawei, OPPO and Vivo
   * answer later from SDK or RxJava callbacks.
   */
  public void getPushToken(final TokenCallback tokenCallBack) {
    OSUtils.getInstance().requestRomInfo(new Consumer<RomUtils.RomInfo>() {
      @Override
      public void accept(RomUtils.RomInfo info) throws Exception {
        if(RomUtils.isHuawei()){
          //华为
          Activity activity = activityRef.get();
          // activity may be null if the Activity has been collected. fetchHuaweiToken then
          // requests the token with application as its context.
          fetchHuaweiToken(activity,tokenCallBack);

        }else {
          if(RomUtils.isXiaomi()){
            //小米
            String regId = MiPushClient.getRegId(application);
            if(null!=tokenCallBack){
              // A null, empty or whitespace-only id counts as unregistered and is reported as
              // onFailure. For example, "  " trims to length 0.
              if (regId != null && regId.trim().length() != 0) {
                tokenCallBack.onMiPushToken(regId);
              }else{
                tokenCallBack.onFailure();
              }
            }
          }else {
            if(RomUtils.isOppo()){
              //OPPO 注册
              Activity activity = activityRef.get();
              // The activity is passed on, but registerHeytap and registerVivo make their SDK
              // calls with application.
              XPush.this.registerHeytap(activity,tokenCallBack);

            }else{
              if(RomUtils.isVivo()){
                //VIVO 注册
                Activity activity = activityRef.get();
                XPush.this.registerVivo(activity,tokenCallBack);

              }else{
                //极光注册
                String regId = JPushInterface.getRegistrationID(application);
                if(null!=tokenCallBack){
                  // Applies the same rule as the Xiaomi branch: only an id with at least one
                  // non-whitespace character reaches onJPushToken.
                  if (regId != null && regId.trim().length() != 0) {
                    tokenCallBack.onJPushToken(regId);
                  }else{
                    tokenCallBack.onFailure();
                  }
                }
              }
            }
          }
        }
      }
    });

  }


  /**
   * Runs the blocking HMS getToken call on an io scheduler thread and delivers either the token or
   * onFailure to the callback on the main thread.
   */
  private void fetchHuaweiToken(final Activity activity,final TokenCallback tokenCallBack) {
    Log.e(TAG, "HUAWEI getToken方法-111---");
    // 在后台线程获取token，在主线程回调结果
    Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
        String appId = BuildConfig.HUAWEI_APP_ID;
        String token ="";
        if(activity!=null){
          token = HmsInstanceId.getInstance(activity).getToken(appId, Constant.HCM_SCOPE);

        }else{
          token = HmsInstanceId.getInstance(application).getToken(appId, Constant.HCM_SCOPE);

        }
        Log.e(TAG, "HUAWEI getToken方法-token---"+token);

        // An empty or null token is turned into an exception, so the error consumer reports
        // onFailure instead of passing an empty token to onHuaweiToken.
        if(TextUtils.isEmpty(token)){
          throw new RuntimeException("Failed to get Huawei push token");
        }else{
          observableEmitter.onNext(token);
          observableEmitter.onComplete();
        }
      }
    }).subscribeOn(Schedulers.io()) // 指定该Observable在后台线程中执行
            .observeOn(AndroidSchedulers.mainThread()) // 指定回调在主线程中执行
            .subscribe(new Consumer<String>() {
              @Override
              public void accept(String token) throws Exception {
                if(null!=tokenCallBack){
                  tokenCallBack.onHuaweiToken(token);
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                // Any exception thrown by getToken, including the one raised above for an empty
                // token, ends up here and becomes a single onFailure.
                throwable.printStackTrace();
                Log.e(TAG, "HUAWEI getToken方法----" + throwable.toString());
                if(null!=tokenCallBack){
                  tokenCallBack.onFailure();
                }
              }
            });

  }
/************************************华为push结束******** ****************************/
  /************************************OPPO push方法开始******** ****************************/
  public void registerHeytap(Activity activity, final TokenCallback tokenCallback) {
    getBadgeChannelIds(application);

    String APP_KEY = "YOUR_HEYTAP_APP_KEY";
    String APP_SECRET = "YOUR_HEYTAP_APP_SECRET";
    // Registers with the Heytap service using the key and secret above. The call returns at once,
    // and the outcome arrives later in onRegister.
    HeytapPushManager.register(application, APP_KEY, APP_SECRET, new ICallBackResultService() {
      @Override
      public void onRegister(int responseCode, String registerID,String packageName, String miniPackageName) {
        Log.i(TAG,"onRegister----"+"onRegister() :"
                + "responseCode:" + responseCode
                + " registerID:" + registerID
                + " packageName:" + packageName
                + " miniPackageName:" + miniPackageName);


        if(null!=tokenCallback){
          // Only a zero responseCode with a non-empty registerID counts as registered; anything
          // else is reported as a failure. onError does not notify the callback.
          if (responseCode == 0 && !TextUtils.isEmpty(registerID)) {
            tokenCallback.onHeytapRegistered(registerID);
          } else {
            tokenCallback.onFailure();
          }
        }

      }

      @Override
      public void onUnRegister(int responseCode,
                               String packageName, String miniPackageName) {
        Log.i(TAG,"onUnRegister----"+"onRegister() :"
                + "responseCode:" + responseCode
                + " packageName:" + packageName
                + " miniPackageName:" + miniPackageName);

      }

      @Override
      public void onGetPushStatus(final int responseCode, int status) {
        // Both branches write the same log line, so the code and status are recorded but change no
        // state.
        if (responseCode == 0 && status == 0) {
          Log.i(TAG,"code="+responseCode+",status="+status);

        } else {
          Log.i(TAG,"code="+responseCode+",status="+status);

        }
      }

      @Override
      public void onGetNotificationStatus(final int responseCode, final int status) {
        if (responseCode == 0 && status == 0) {
          Log.i(TAG,"code="+responseCode+",status="+status);

        } else {
          Log.i(TAG,"code="+responseCode+",status="+status);
        }
      }

      @Override
      public void onError(int errorCode, String message, String packageName, String miniPackageName) {
        String errorInfo = "onRegister() :" + "errorCode:" + errorCode
                + " message:" + message
                + " packageName:" + packageName
                + " miniPackageName:" + miniPackageName;
        Log.i(TAG,"error----");

      }

      @Override
      public void onSetPushTime(int responseCode, String pushTime) {
        Log.i(TAG,"onSetPushTime----"+pushTime);

      }
    });
  }

  /**
   * Builds a default-importance channel with id msg_notify and badges enabled, only on Android O
   * and above. Creating a channel whose id already exists does not add a second one.
   */
  private void createNotificationChannel() {
    Context context = application;
    // 通知渠道的id
    String id = "msg_notify";
    // 用户可以看到的通知渠道的名字.
    CharSequence name = "消息提醒";
    NotificationManager notificationManager = getNotificationManager(context);
    if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    {
      int importance = NotificationManager.IMPORTANCE_DEFAULT;
      // 构建通知渠道
      NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
      // 创建通知渠道
      notificationChannel.setShowBadge(true);
      notificationManager.createNotificationChannel(notificationChannel);
    }
  }

  /************************************OPPO push方法结束******** ****************************/
  /************************************VIVO push方法开始******** ****************************/
  public void registerVivo(Activity activity,final TokenCallback tokenCallback) {

    // The id is requested only when the state is 0. For any other state the TokenCallback receives
    // onFailure.
    PushClient.getInstance(this.application).turnOnPush(new IPushActionListener() {
      // Reports the result of turning push on. The existing comment above states which state
      // values lead to the id request.
      @Override
      public void onStateChanged(int state) {
        Log.d(TAG," state22= "+state);
        if (state == 0) {
          PushClient.getInstance(application).getRegId(new IPushQueryActionListener() {
            @Override
            public void onSuccess(final String regId) {
              Log.d(TAG," vivo regId= "+regId);
              // The id passed to onVivoToken comes from this second query, and the id from the
              // first query is only logged. A failure in this query is reported as onFailure.
              PushClient.getInstance(application).getRegId(new IPushQueryActionListener() {
                @Override
                public void onSuccess(final String regId) {
                  Log.d(TAG," vivo regId= "+regId);
                  if(null!=tokenCallback){
                    tokenCallback.onVivoToken(regId);
                  }
                }

                @Override
                public void onFail(Integer ret) {
                  Log.d(TAG," vivo regId error = "+ret);
                  if(null!=tokenCallback){
                    tokenCallback.onFailure();
                  }
                }
              });
            }

            // A failure in the outer fetch is logged and reported as onFailure.
            @Override
            public void onFail(Integer ret) {
              Log.d(TAG,"vivo  onFail= "+ret);
              if(null!=tokenCallback){
                tokenCallback.onFailure();
              }
            }




          });
        } else if (null != tokenCallback) {
          tokenCallback.onFailure();
        }
      }
    });

  }

  /************************************VIVO push方法结束******** ****************************/

}
