/*
 * Holds one int state in a public field set at construction.
 */
package app.event;

public class IntStateHolder {

    public int state;

    public IntStateHolder(int state) {
        this.state = state;
    }
}
