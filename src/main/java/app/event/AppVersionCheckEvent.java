/*
 * Carries a version-check outcome: the error code is fixed at construction, while the result and
 * any throwable are attached later through setters and stay null until then.
 */
package app.event;

import com.valrerix.smarthome.model.http.response.AppCheckVersionResult;

public class AppVersionCheckEvent {

    public int errorCode;
    public Throwable throwable;
    public AppCheckVersionResult result;

    public AppVersionCheckEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResult(AppCheckVersionResult result) {
        this.result = result;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        // Prints all three fields, with null shown for an unset result or throwable; the label is
        // a fixed literal.
        return "SettingAppCheckVersionEvent{" +
                "result=" + result +
                ", errorCode=" + errorCode +
                ", throwable=" + throwable +
                '}';
    }
}
