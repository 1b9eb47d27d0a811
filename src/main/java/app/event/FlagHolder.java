/*
 * Wraps a single public boolean supplied to the constructor.
 */
package app.event;

public class FlagHolder {
    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
