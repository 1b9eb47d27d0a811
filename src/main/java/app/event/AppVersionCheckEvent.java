package app.event;

import com.valrerix.smarthome.model.http.response.AppCheckVersionResult;

/**
 * Only the error code is set at construction; the result and throwable stay null until their
 * setters are called.
 */
public class AppVersionCheckEvent {

    public int mErrorCode;
    public Throwable mThrowable;
    public AppCheckVersionResult mResult;

    public AppVersionCheckEvent(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public void setResult(AppCheckVersionResult result) {
        mResult = result;
    }

    public void setThrowable(Throwable throwable) {
        mThrowable = throwable;
    }

    /**
     * The label printed is SettingAppCheckVersionEvent, not this class's name, so search logs for
     * that string.
     */
    @Override
    public String toString() {
        return "SettingAppCheckVersionEvent{" +
                "mResult=" + mResult +
                ", mErrorCode=" + mErrorCode +
                ", mThrowable=" + mThrowable +
                '}';
    }
}
