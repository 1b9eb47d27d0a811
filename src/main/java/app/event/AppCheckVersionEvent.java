/*
 * Carries an AppCheckVersionResult and an integer error code, both supplied together to the
 * constructor.
 */
package app.event;

import com.valrerix.smarthome.model.http.response.AppCheckVersionResult;

public class AppCheckVersionEvent {
    public AppCheckVersionResult result;
    public int errorCode;

    public AppCheckVersionEvent(int errorCode, AppCheckVersionResult result) {
        this.errorCode = errorCode;
        this.result = result;
    }

    @Override
    public String toString() {
        // The label is a fixed literal rather than the class name, so renaming the class leaves
        // this output unchanged.
        return "MainAppCheckVersionEvent{" +
                "result=" + result +
                ", errorCode=" + errorCode +
                '}';
    }
}
