/*
 * Checked error passed to listeners carrying errorCode: 1 for an unparsable device reply, 2 for
 * repeated connection failure.
 */
package app.wifi.config;

public class ConfigException extends Exception {
    public int errorCode;
    public ConfigException(int errorCode, String message, Throwable t){
        super(message,t);
        this.errorCode = errorCode;
    }

    public ConfigException(int errorCode, String message){
        super(message);
        this.errorCode = errorCode;
    }
}
