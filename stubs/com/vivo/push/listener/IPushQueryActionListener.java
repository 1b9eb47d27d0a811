/* Stand-in for the vivo push SDK (push service, not served by any registry): registration id callback. */
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String regId);

    void onFail(Integer errorCode);
}
