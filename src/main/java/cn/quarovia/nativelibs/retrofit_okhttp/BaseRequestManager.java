/*
 * Holds shared helpers for the request classes: a logged-in check that answers the listener by
 * itself, the builder for the device QR payload, and a reset of the stored session values.
 */
package cn.quarovia.nativelibs.retrofit_okhttp;

import android.text.TextUtils;

import cn.quarovia.nativelibs.bean.BaseBean.BaseObtain;
import cn.quarovia.nativelibs.config.NetConfig;
import cn.quarovia.nativelibs.config.SharedPreferenceUtiles;
import cn.quarovia.nativelibs.retrofit_okhttp.interfaces.HttpResponseListener;
import cn.quarovia.nativelibs.utils.Encryption.Base64Utiles;

public class BaseRequestManager {

  /**
   * Both header values from NetConfig must be non-empty. Otherwise the listener receives code -1
   * through onResponseSuccess rather than onResponseError, and callers return without sending
   * anything.
   */
  public boolean isLogin(HttpResponseListener responseListener) {

    String strToken = NetConfig.getHeaderAppUserId();
    String strUserId = NetConfig.getHeaderAppToken();
    if (TextUtils.isEmpty(strToken) || TextUtils.isEmpty(strUserId)) {
      BaseObtain baseObtain = new BaseObtain();
      baseObtain.code = -1;
      baseObtain.data = "请先登录";
      baseObtain.msg = "请先登录";
      responseListener.onResponseSuccess(-1, baseObtain);
      return false;
    }
    return true;
  }

  /**
   * For ("D1", "P1", "u") it builds {"s":"D1","p":"P1","a":"u"} and returns that text
   * Base64-encoded.
   */
  public String doOnGetJson(String strDevicesn, String strProductSn, String strCommon) {

    StringBuilder strJsonListBuilder = new StringBuilder();
    strJsonListBuilder.append("{\"s\":\"").append(strDevicesn).append("\",");
    strJsonListBuilder.append("\"p\":\"").append(strProductSn).append("\",");
    strJsonListBuilder.append("\"a\":\"").append(strCommon).append("\"}");
    return Base64Utiles.getBase64(strJsonListBuilder.toString());
  }

  /**
   * The three NetConfig values are reset to "" only when clearData reports false.
   */
  public void clearSPdata() {
    if (SharedPreferenceUtiles.getInstance().clearData() == false) {
      NetConfig.setHeaderAppUserId("");
      NetConfig.setHeaderAppToken("");
      NetConfig.setSaveUserAccount("");
    }

  }


}
