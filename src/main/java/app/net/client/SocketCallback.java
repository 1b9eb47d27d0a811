package app.net.client;

/**
 * Callback for a socket request, receiving either an error or an integer status.
 */
public  interface SocketCallback {
    /**
     * Socket请求 错误回调
     *
     * @param e 错误信息
     */
    void onError(Exception e);

    /**
     * Socket请求 返回回调
     *
     * @param status 请求结果
     */
    void callback(int status);
}
