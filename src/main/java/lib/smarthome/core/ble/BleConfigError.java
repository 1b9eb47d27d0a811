package lib.smarthome.core.ble;

/**
 * Why a configuration session stopped: the configurator's error code and message.
 */
public class BleConfigError {
    public final int code;
    public final String message;

    public BleConfigError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
