/*
 * Pairs an enabled flag with an int code, both set by the constructor.
 */
package app.event;

public class StatusFlagEvent {

    public boolean enabled;
    public int code;

    public StatusFlagEvent(boolean enabled, int code) {
        this.enabled = enabled;
        this.code = code;
    }
}
