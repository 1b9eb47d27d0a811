/*
 * Carries one primitive int value, so the value can never be null.
 */
package app.event;

public class IntValueEvent {
    public int value;

    public IntValueEvent(int value) {
        this.value = value;
    }
}
