/*
 * Wraps a single boolean flag that stays publicly writable after construction.
 */
package app.event;

public class BoolFlagHolder {

    public boolean flag;


    public BoolFlagHolder(boolean flag) {
        this.flag = flag;
    }
}
