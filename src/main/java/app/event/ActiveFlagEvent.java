/*
 * Carries a single active flag, set in the constructor and read through isActive.
 */
package app.event;

public class ActiveFlagEvent {

    public boolean active;

    public ActiveFlagEvent(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
