/*
 * Callbacks that a push integration reports to: registration success with its id or failure, the
 * stored id, arriving payloads with type and event numbers, and activity launches from JSON.
 */
package app.push.callback;

import android.content.Context;

public interface PushCallback {

    public void registerSuccess(String regId);

    public void registerFail();

    public void setRegId(String regId);

    public void processArrivedMessage(Context context, String payload, int idxType, int eventType);

    public void startActivity(Context context, String json, int what);
}
