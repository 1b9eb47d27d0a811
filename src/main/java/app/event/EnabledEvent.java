/*
 * Carries one boolean, readable through the public field or getEnabled.
 */
package app.event;

public class EnabledEvent {
    public boolean enabled;
    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
    public boolean getEnabled(){
        return enabled;
    }
}
