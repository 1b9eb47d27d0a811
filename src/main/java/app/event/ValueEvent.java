/*
 * Carries a single primitive int value set by its constructor.
 */
package app.event;

public class ValueEvent {
    public int value;

    public ValueEvent(int value) {
        this.value = value;
    }
}
