/*
 * Carries one integer code, set in the constructor but publicly writable.
 */
package app.event;

public class CodeEvent {
    public int code;
    public CodeEvent(int code) {
        this.code = code;
    }
}
