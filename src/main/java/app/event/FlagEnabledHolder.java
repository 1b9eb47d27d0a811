/*
 * Holds an enabled flag, readable directly or through getEnabled.
 */
package app.event;

public class FlagEnabledHolder {
    public boolean enabled;
    public FlagEnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }
    public boolean getEnabled(){
        return this.enabled;
    }
}
