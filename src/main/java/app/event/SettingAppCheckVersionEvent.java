/*
 * Reports the outcome of a version check. The constructor records only the error code; the result
 * and throwable stay null until setResult or setThrowable is called. toString prints all three, so
 * any unset value appears as null.
 */
package app.event;

import com.valrerix.smarthome.model.http.response.AppCheckVersionResult;

public class SettingAppCheckVersionEvent {
    public AppCheckVersionResult mResult;
    public int mErrorCode;
    public Throwable mThrowable;

    public SettingAppCheckVersionEvent(final int errorCode){
        this.mErrorCode = errorCode;
    }

    public void setResult(final AppCheckVersionResult result){
        this.mResult = result;
    }

    @Override
    public String toString() {
        return "SettingAppCheckVersionEvent{" +
                "mResult=" + mResult +
                ", mErrorCode=" + mErrorCode +
                ", mThrowable=" + mThrowable +
                '}';
    }

    public void setThrowable(Throwable throwable) {
        this.mThrowable = throwable;
    }
}
