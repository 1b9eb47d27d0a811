/*
 * Converts the results of the RxJava network calls into the two HttpResponseListener callbacks. A
 * normal reply goes to onResponseSuccess with the code from its body, even when that code signals
 * failure. An HTTP error whose body carries one of the six token codes is also reported through
 * onResponseSuccess, as TOKEN_INVALID with null data. Every other error goes to onResponseError.
 */
package cn.quarovia.nativelibs.retrofit_okhttp;

import android.util.Log;

import cn.quarovia.nativelibs.bean.BaseBean.BaseObtain;
import cn.quarovia.nativelibs.constant.HttpCode;
import cn.quarovia.nativelibs.retrofit_okhttp.interfaces.HttpResponseListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import network.ApiException;

public class ResultManager {

  public final String TAG = "ResultManager";
  public static ResultManager resultManager;

  public ResultManager() {

  }


  public static ResultManager getInstance() {
    if (resultManager == null) {
      synchronized (ResultManager.class) {
        if (resultManager == null) {
          resultManager = new ResultManager();
        }
      }
    }
    return resultManager;
  }

  /**
   * Each call returns a new, stateless observer bound to one listener.
   */
  public Observer<BaseObtain> createSubscriber(HttpResponseListener listener) {
    return new Observer<BaseObtain>() {
      @Override
      public void onSubscribe(Disposable d) {
      }

      @Override
      public void onNext(BaseObtain baseObtain) {
        if (baseObtain != null) {
          int code = baseObtain.code;
          Log.i(TAG, "onNext------>" + code);
          listener.onResponseSuccess(code, baseObtain);
        } else {
          // A null body becomes an error carrying the message "network error".
          listener.onResponseError(new Exception("network error"));
        }
      }

      @Override
      public void onError(Throwable e) {
        Log.i(TAG, "onError------>" + e.getMessage());
        Log.i(TAG, "onError------>" + e.toString());
        if (e instanceof ApiException) {
          ApiException apiException = (ApiException) e;
          // For example, an error body {"code":401002} yields 401002, which matches a token case,
          // so the listener receives TOKEN_INVALID with null data. Listeners must therefore accept
          // null data on that path.
          int errMsg = getErrorMessage(apiException.getResponse().getErrorBody());
          switch (errMsg) {
            case HttpCode.TOKEN_INVALID:
            case HttpCode.TOKEN_EXPIRED:
            case HttpCode.TOKEN_UNSUPPORTED:
            case HttpCode.TOKEN_MALFORMED:
            case HttpCode.TOKEN_SIGNATURE:
            case HttpCode.TOKEN_ILLEGAL: {
              listener.onResponseSuccess(HttpCode.TOKEN_INVALID, null);
              break;
            }
            default:
              listener.onResponseError(e);
              break;
          }
        } else {
          listener.onResponseError(e);
        }
      }

      @Override
      public void onComplete() {
      }
    };
  }


  /**
   * Returns 0 when the body is missing, is not JSON, or lacks an integer "code". Since 0 matches
   * no token case, such errors end in onResponseError. ResponseBody.string() consumes the body, so
   * it can be read only once.
   */
  private int getErrorMessage(ResponseBody response) {
    int errorCode = 0;
    if (response != null) {
      try {
        JSONObject jsonObject = new JSONObject(response.string());
        errorCode = jsonObject.getInt("code");
      } catch (Exception e) {
        // unreadable body: fall back to 0
      }
    }
    return errorCode;
  }

  public void onDestroy() {
    // Clearing the field makes the next getInstance call create a fresh instance; observers
    // already handed out keep working.
    resultManager = null;
  }
}
