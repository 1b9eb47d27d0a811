/*
 * Carries one integer code, set in the constructor but publicly writable.
 */
package app.event;

public class IntCodeEvent {
    public int code;

    public IntCodeEvent(int code) {
        this.code = code;
    }
}
