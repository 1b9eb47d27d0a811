package app.event;

/**
 * The result of a security (arming) check.
 */
public class SecurityCheckEvent {
    public int result;

    public SecurityCheckEvent(int result) {
        this.result = result;
    }
}
