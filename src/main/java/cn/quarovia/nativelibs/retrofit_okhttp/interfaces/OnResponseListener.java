package cn.quarovia.nativelibs.retrofit_okhttp.interfaces;

/**
 * Single-method result callback; what tells the receiver which request the data belongs to.
 */
public interface OnResponseListener {
    /**
     * 请求结果结果
     *
     * @param data 请求的数据
     */
    void onResponseResult(int what, Object data);
}
