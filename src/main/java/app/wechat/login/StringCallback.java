/*
 * Callback receiving a raw string response or the exception that ended a request.
 */
package app.wechat.login;

public interface StringCallback {
    void onSuccess(String response);
    void onError(Exception e);
}
