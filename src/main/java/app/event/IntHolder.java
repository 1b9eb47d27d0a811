/*
 * Wraps a single public int value supplied to the constructor.
 */
package app.event;

public class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
