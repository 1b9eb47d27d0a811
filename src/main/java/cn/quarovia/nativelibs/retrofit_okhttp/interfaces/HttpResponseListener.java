/*
 * Request callback: success gets an int code and value, failure the error.
 */
package cn.quarovia.nativelibs.retrofit_okhttp.interfaces;

public interface HttpResponseListener {
    public void onResponseSuccess(int i, Object value);

    public void onResponseError(Throwable error);
}
