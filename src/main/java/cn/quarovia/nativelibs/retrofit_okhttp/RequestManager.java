/*
 * Provides the client entry points for the account, device, sharing and cloud-file calls of the
 * backend. Each public method runs the login guard where needed, builds a request bean and calls
 * the matching NetUrl endpoint on the io scheduler, then delivers the result on the Android main
 * thread. Most methods deliver through a ResultManager observer, which reduces each outcome to
 * onResponseSuccess or onResponseError on the caller's listener. login and security write the
 * NetConfig header values that isLogin reads, so one of them must succeed before any guarded call
 * sends a request. onDestroy drops the singleton and its endpoint.
 */
package cn.quarovia.nativelibs.retrofit_okhttp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import cn.quarovia.nativelibs.NetWork.UrlManganger;
import cn.quarovia.nativelibs.bean.AddEquipment;
import cn.quarovia.nativelibs.bean.AdminModifyName;
import cn.quarovia.nativelibs.bean.AdminPartners;
import cn.quarovia.nativelibs.bean.AdminQueryPartners;
import cn.quarovia.nativelibs.bean.Authentication;
import cn.quarovia.nativelibs.bean.BaseBean.BaseObtain;
import cn.quarovia.nativelibs.bean.DelEquipment;
import cn.quarovia.nativelibs.bean.DeleteClodFiles;
import cn.quarovia.nativelibs.bean.EquipmentDetaile;
import cn.quarovia.nativelibs.bean.EquipmentQuery;
import cn.quarovia.nativelibs.bean.EquipmentVersion;
import cn.quarovia.nativelibs.bean.Login;
import cn.quarovia.nativelibs.bean.LoginObtain;
import cn.quarovia.nativelibs.bean.QicukLogin;
import cn.quarovia.nativelibs.bean.Register;
import cn.quarovia.nativelibs.bean.RequestShared;
import cn.quarovia.nativelibs.bean.SaveGetCloudFiles;
import cn.quarovia.nativelibs.bean.Security;
import cn.quarovia.nativelibs.bean.Version;
import cn.quarovia.nativelibs.config.NetConfig;
import cn.quarovia.nativelibs.config.SdkConfig;
import cn.quarovia.nativelibs.retrofit_okhttp.interfaces.HttpResponseListener;
import cn.quarovia.nativelibs.retrofit_okhttp.interfaces.NetUrl;
import cn.quarovia.nativelibs.utils.Encryption.AESUtiles;
import cn.quarovia.nativelibs.utils.Encryption.Md5Utiles;
import cn.quarovia.nativelibs.utils.LogUtil;
import cn.quarovia.nativelibs.utils.NetLibApplication;
import cn.quarovia.nativelibs.utils.QrCodeUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import media.MediaTypes;

import okhttp3.RequestBody;

public class RequestManager extends BaseRequestManager {

  /**
   * Created lazily in getInstance. onDestroy sets it back to null, so the next getInstance call
   * builds a new instance.
   */
  public static RequestManager requestManager;
  /**
   * The endpoint interface is fetched from RetrofitManager once, in the constructor, and set to
   * null by onDestroy.
   */
  public NetUrl netUrl;

  /**
   * Double-checked: the outer test skips the lock once the instance exists, and the inner test
   * stops two threads that both saw null from each creating an instance.
   */
  public static RequestManager getInstance() {
    if (requestManager == null) {
      synchronized (RequestManager.class) {
        if (requestManager == null)
          requestManager = new RequestManager();
      }
    }
    return requestManager;
  }

  public RequestManager() {
    netUrl = RetrofitManager.getInstance().getNetUrl();
  }


  /**
   * login
   *
   * @param strUserAccount 用户账号
   */
  public void login(String strUserAccount, String strVerifyCode, String strSys,
      final HttpResponseListener listener) {
    Login login = new Login(strUserAccount, strVerifyCode, strSys);
    // Fails early through onResponseError, before any request is sent, when appType is empty; the
    // response handler below also compares appType.
    if (TextUtils.isEmpty(UrlManganger.appType) || TextUtils.isEmpty(UrlManganger.appType)
        || TextUtils.isEmpty(UrlManganger.appType)
        || TextUtils.isEmpty(UrlManganger.appType)) {
      listener.onResponseError(new NullPointerException("必须要在Application中创建NetLibApplication的init()方法"));
      return;
    }
    // In the ZhongYi configuration, the password field is replaced by its Md5Utiles.MD5_32bit hash
    // before sending.
    if (SdkConfig.getInstance().isZhongYi()) {
      login.setPassword(Md5Utiles.MD5_32bit(login.getPassword()));
    }

    Observer<BaseObtain> observer = ResultManager.getInstance().
        createSubscriber(new HttpResponseListener() {
          @Override
          public void onResponseSuccess(int CODE, Object data) {
            BaseObtain baseObtain = (BaseObtain) data;
            // Stored session data is cleared first on every reply, whatever its code, and new
            // values are written only when the code is 200.
            clearSPdata();
            if (baseObtain.code == 200) {
              // Round-trips the generic payload through a JSON string so that fastjson maps it
              // onto LoginObtain.
              LoginObtain obtain = JSON
                  .parseObject(JSON.toJSONString(data), LoginObtain.class);
              NetConfig.setHeaderAppToken(obtain.getData().getToken());
              String strToken = "";
              // For the "cmcc" app type, the user id stored as a header value is AES-encrypted.
              // Otherwise it is the plain number as text; for example, 1024 becomes "1024".
              if (UrlManganger.appType.equals("cmcc")) {
                strToken = AESUtiles.Encrypt(obtain.getData().getUser().getUserID() + "");
              } else {
                strToken = obtain.getData().getUser().getUserID() + "";
              }
              NetConfig.setHeaderAppUserId(strToken);
              // The saved account is the phone number when present, otherwise the mail address. If
              // both are empty, nothing is saved here.
              if (obtain.getData().getUser() != null &&
                  !TextUtils.isEmpty(obtain.getData().getUser().getPhone())) {
                NetConfig.setSaveUserAccount(obtain.getData().getUser().getPhone() + "");
              } else if (obtain.getData().getUser() != null &&
                  !TextUtils.isEmpty(obtain.getData().getUser().getMail())) {
                NetConfig.setSaveUserAccount(obtain.getData().getUser().getMail() + "");
              }
            }
            // The caller receives the reply for every code, including failures reported inside the
            // body.
            listener.onResponseSuccess(CODE, data);
          }

          @Override
          public void onResponseError(Throwable exception) {
            // Transport errors and errors mapped by ResultManager also clear the session, but only
            // after the caller has been told.
            listener.onResponseError(exception);
            clearSPdata();
          }
        });
    netUrl.Login(UrlManganger.loginUrl, login)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }


  /**
   * authentication
   *
   * @param strToken
   * @param httpResponseListener
   */
  public void authentication(String strToken, HttpResponseListener httpResponseListener) {
    // Unlike login, this stores nothing from the reply. Session data is cleared on both paths:
    // after a success it is cleared before forwarding, and after an error it is cleared after
    // forwarding.
    Observer<BaseObtain> subscriber = ResultManager.getInstance()
        .createSubscriber(new HttpResponseListener() {
          @Override
          public void onResponseSuccess(int CODE, Object data) {
            clearSPdata();
            httpResponseListener.onResponseSuccess(CODE, data);
          }

          @Override
          public void onResponseError(Throwable exception) {
            httpResponseListener.onResponseError(exception);
            clearSPdata();
          }
        });

    Authentication authentication = new Authentication(strToken);
    netUrl.authentication(UrlManganger.quick_login, authentication)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber);
  }


  /**
   * getEquipmentVersion
   */
  public void getEquipmentVersion(String strMAC, final HttpResponseListener listener) {
    Observer<BaseObtain> observer = ResultManager.getInstance()
        .createSubscriber(new HttpResponseListener() {
          @Override
          public void onResponseSuccess(int CODE, Object data) {
            BaseObtain baseObtain = (BaseObtain) data;
            // On code 200, the encrypted version field of the payload is AES-decrypted, and the
            // payload is replaced by a JSON object of the result.
            if (CODE == 200) {
              try {
                Version version = JSON
                    .parseObject(JSON.toJSONString(baseObtain.data), Version.class);
                version.version = AESUtiles.Decrypt(version.version);
                baseObtain.data = JSON.toJSON(version);
              } catch (Exception e) {
                Toast.makeText(NetLibApplication.getInstance().getAppContext(), "版面数据解密异常",
                    Toast.LENGTH_SHORT).show();
              }
            }
            listener.onResponseSuccess(CODE, baseObtain);
          }

          @Override
          public void onResponseError(Throwable exception) {
            listener.onResponseError(exception);
          }
        });
    LogUtil.INSTANCE
        .i(JSON.toJSONString(new EquipmentVersion(strMAC)));
    netUrl.EquipmentVersion(UrlManganger.version, new EquipmentVersion(strMAC))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }


  /**
   * getEquipmentDetails
   */
  public void getEquipmentDetails(String strDevicesSN, final HttpResponseListener listener) {

    String url;
    // For the "cmcc" app type, the app type string itself is prefixed to the GetDeviceConfig path.
    // This call has no login check.
    if (UrlManganger.appType.equals("cmcc")) {
      url = UrlManganger.appType + UrlManganger.GetDeviceConfig;
    } else {
      url = UrlManganger.GetDeviceConfig;
    }
    netUrl.EquipmentDetails(url, new EquipmentDetaile(strDevicesSN))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ResultManager.getInstance().createSubscriber(listener));
  }


  /**
   * getScanWifi
   */
  @SuppressLint("CheckResult")
  public Disposable getScanWifi(Activity context, String strDevicesSN, String strProductSn,
      Consumer<Bitmap> acceptCallback) {
    // Encodes the doOnGetJson payload built with the saved user account. The caller owns the
    // returned Disposable; disposing it stops delivery to acceptCallback.
    Disposable disposable = QrCodeUtils.createQRImage(context,
        doOnGetJson(strDevicesSN, strProductSn, NetConfig.getUserAccount()))
        .subscribe(acceptCallback);
    return disposable;
  }

  /**
   * getEquipmentQuery
   */
  public void getEquipmentQuery(final HttpResponseListener listener) {
    // The guard has already answered the listener with code -1, so returning here is enough.
    if (!isLogin(listener)) {
      return;
    }
    EquipmentQuery query;
    // In the ZhongYi configuration the query is keyed by the saved account, otherwise by the user
    // id.
    if (SdkConfig.getInstance().isZhongYi()) {
      query = new EquipmentQuery();
      query.setAccount(NetConfig.getUserAccount());
    } else {
      query = new EquipmentQuery(NetConfig.getUserId());
    }
    netUrl.EquipmentQuery(UrlManganger.listDevice, query)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ResultManager.getInstance().createSubscriber(listener));
  }


  /**
   * getCloldFiles
   */
  public void getCloldFiles(String deviceSN, String page, String size,
      final HttpResponseListener listener) {
    if (!isLogin(listener)) {
      return;
    }
    // Uses the fixed relative path "cloud/files" rather than a UrlManganger entry.
    netUrl.getCloldFiles("cloud/files", new SaveGetCloudFiles(deviceSN, page, size))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ResultManager.getInstance().createSubscriber(listener));
  }

  public void getCloldFiles2(String deviceSN, String page, String size,
      final HttpResponseListener listener) {
    if (!isLogin(listener)) {
      return;
    }
    // Only the ZhongYi configuration sends this request. Otherwise the method returns without
    // calling the listener at all.
    if (SdkConfig.getInstance().isZhongYi()) {
      netUrl.getCloldFiles(UrlManganger.getCloldFiles2, new SaveGetCloudFiles(deviceSN, page, size))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(ResultManager.getInstance().createSubscriber(listener));
    }

  }

  /**
   * getCloldFiles数组
   */
  public void getCloldFiles2(List<String> deviceSN, String page, String size,
      final HttpResponseListener listener) {
    if (!isLogin(listener)) {
      return;
    }
    // This overload sends a list of serial numbers as a Gson-serialized JSON body instead of
    // passing a bean to NetUrl.
    SaveGetCloudFiles files = new SaveGetCloudFiles(deviceSN, page, size);
    RequestBody body = RequestBody.
        create(MediaTypes.parse("application/json; charset=utf-8"), new Gson().toJson(files));
    // Bypasses ResultManager. Every emission is reported as code 200 with the raw object, and
    // token errors arrive through plain onResponseError instead of being mapped to TOKEN_INVALID.
    netUrl.getCloldFiles(UrlManganger.getCloldFiles2, body).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(Object o) {
        listener.onResponseSuccess(200, o);
      }

      @Override
      public void onError(Throwable e) {
        listener.onResponseError(e);
      }

      @Override
      public void onComplete() {

      }
    });

  }


  /**
   * delCoudFiles
   */
  public void deleteCloldFiles(String deviceSN, final HttpResponseListener listener) {
    if (!isLogin(listener)) {
      return;
    }
    // Like getCloldFiles, this uses a fixed relative path, "cloud/delete".
    netUrl.deleteCloldFiles("cloud/delete", new DeleteClodFiles(deviceSN))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ResultManager.getInstance().createSubscriber(listener));
  }


  /**
   * addEquipment
   *
   * @param strDeviceSN 设备编号
   * @param strDeviceMac 设备的mac地址
   * @param listener 回调
   */
  public void addEquipment(String strDeviceSN, String strDeviceMac,
      final HttpResponseListener listener) {
    if (!isLogin(listener)) {
      return;
    }
    // Sends the serial number and MAC together with the saved account and user id taken from
    // NetConfig.
    netUrl.AddEquipment(UrlManganger.addDevice,
        new AddEquipment(strDeviceSN, NetConfig.getUserAccount(), strDeviceMac,
            NetConfig.getUserId()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ResultManager.getInstance().createSubscriber(listener));
  }


  /**
   * addShareUser
   */
  public void addShareUser(String strDeviceSN, String strPartnerAidSn,
      final HttpResponseListener listener) {
    if (!isLogin(listener)) {
      return;
    }
    // Sends the device serial number and the partner identifier to the admin add-partner URL.
    netUrl.addShareUser(UrlManganger.adminAddPartner, new AdminPartners(strDeviceSN,
        strPartnerAidSn)).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ResultManager.getInstance().createSubscriber(listener));
  }


  /**
   * updateEquipmentName
   */
  public void updateEquipmentName(String strDeviceSN, String strDeviceName,
      final HttpResponseListener listener) {
    if (!isLogin(listener)) {
      return;
    }
    netUrl.AdminModifyName(UrlManganger.updateDeviceName,
        new AdminModifyName(strDeviceSN, strDeviceName))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ResultManager.getInstance().createSubscriber(listener));
  }


  /**
   * delEquipment
   */
  public void delEquipment(String strDeviceSN, final HttpResponseListener listener) {
    if (!isLogin(listener)) {
      return;
    }
    // Passes the saved account as the second argument, whose parameter is named strUserId. The
    // two-argument overload then runs the login check again.
    delEquipment(strDeviceSN, NetConfig.getUserAccount(), listener);
  }


  /**
   * delEquipment
   */
  public void delEquipment(String strDeviceSn, String strUserId,
      final HttpResponseListener listener) {
    if (!isLogin(listener)) {
      return;
    }
    netUrl.DelEquipment(UrlManganger.deleteDevice, new DelEquipment(strDeviceSn, strUserId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ResultManager.getInstance().createSubscriber(listener));
  }

  /**
   * getShareList
   */
  public void getShareList(String strDeviceSN, final HttpResponseListener listener) {
    if (!isLogin(listener)) {
      return;
    }
    // The partner query is made for the device on behalf of the saved account.
    netUrl.gerShareList(UrlManganger.adminQueryPartner,
        new AdminQueryPartners(strDeviceSN, NetConfig.getUserAccount())).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ResultManager.getInstance().createSubscriber(listener));
  }


  /**
   * delSharedEquipment
   */
  public void delSharedEquipment(String strDeviceSN, final HttpResponseListener listener) {
    if (!isLogin(listener)) {
      return;
    }
    // Reuses AdminPartners with the saved account in the partner slot, whereas adminDelPartners
    // passes an explicit partner identifier. Both go through deleteShareUser, but to different
    // URLs.
    netUrl.deleteShareUser(UrlManganger.delSharedEquipment,
        new AdminPartners(strDeviceSN, NetConfig.getUserAccount()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ResultManager.getInstance().createSubscriber(listener));
  }


  /**
   * adminDelPartners
   */
  public void adminDelPartners(String strDeviceSN, String strPartnerAidSn,
      final HttpResponseListener listener) {
    if (!isLogin(listener)) {
      return;
    }
    netUrl.deleteShareUser(UrlManganger.adminDelPartners, new AdminPartners(strDeviceSN,
        strPartnerAidSn)).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ResultManager.getInstance().createSubscriber(listener));
  }


  /**
   * register
   */
  public void register(String strUserAccount, String strVerifyCode, String strPassword,
      String strUserName, String strSys, final HttpResponseListener listener) {
    // The password is always sent MD5-hashed here, unlike login, which hashes it only in the
    // ZhongYi configuration. Registration has no login check.
    Register register = new Register(strUserAccount, strVerifyCode,
        Md5Utiles.MD5_32bit(strPassword), strUserName, strSys);
    netUrl.Register(UrlManganger.signup, register).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ResultManager.getInstance().createSubscriber(listener));
  }

  /**
   * Clears the singleton and the endpoint, then calls RetrofitManager.onDestory. Any later
   * getInstance call builds a fresh manager that asks RetrofitManager for a NetUrl again.
   */
  public void onDestroy() {
    netUrl = null;
    requestManager = null;
    RetrofitManager.getInstance().onDestory();
  }


  /**
   * qicukLogin
   */
  public void security(String strUserAccount, final HttpResponseListener httpResponseListener) {
    // On code 200 the payload becomes a QicukLogin. Its access_key and access_token are saved as
    // the user id and token headers, together with the account passed in. The listener then
    // receives that QicukLogin instead of the BaseObtain, so callers must check CODE before
    // casting the data.
    Observer<BaseObtain> subscriber = ResultManager.getInstance().
        createSubscriber(new HttpResponseListener() {
          @Override
          public void onResponseSuccess(int CODE, Object data) {
            BaseObtain baseObtain = (BaseObtain) data;
            if (CODE == 200) {
              QicukLogin qicukLogin = JSON.parseObject(JSON.toJSONString(baseObtain.data),
                  QicukLogin.class);
              NetConfig.setSaveUserAccount(strUserAccount);
              NetConfig.setHeaderAppUserId(qicukLogin.access_key);
              NetConfig.setHeaderAppToken(qicukLogin.access_token);
              httpResponseListener.onResponseSuccess(CODE, qicukLogin);
            } else {
              httpResponseListener.onResponseSuccess(CODE, data);
            }
          }

          @Override
          public void onResponseError(Throwable exception) {
            httpResponseListener.onResponseError(exception);
          }
        });
    netUrl.security(UrlManganger.security, new Security(strUserAccount))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber);
  }


  /**
   * requestShared
   */
  public void shareQR(String strDeviceSN, final HttpResponseListener httpResponseListener) {
    if (!isLogin(httpResponseListener)) {
      return;
    }
    // Requests share data for one device; the reply passes through ResultManager unchanged.
    netUrl.shareQR(UrlManganger.requestShared, new RequestShared(strDeviceSN))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ResultManager.getInstance().createSubscriber(httpResponseListener));
  }
}
