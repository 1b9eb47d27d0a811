/*
 * Holds a single integer code in a public, writable field.
 */
package app.event;

public class IntCodeHolder {

    public int code;

    public IntCodeHolder(int code) {
        this.code = code;
    }

}
