/*
 * Carries one boolean in enabled; the constructor always overwrites the false initializer.
 */
package app.event;

public class DisabledFlagEvent {
    public boolean enabled = false;

    public DisabledFlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
