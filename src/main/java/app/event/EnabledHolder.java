/*
 * Holds an enabled flag, exposed both as a public field and through getEnabled.
 */
package app.event;

public class EnabledHolder {
    public boolean enabled;
    public EnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }
    public boolean getEnabled(){
        return this.enabled;
    }
}
