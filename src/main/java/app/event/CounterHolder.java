/*
 * Holds a mutable int that can be used directly or through its getter and setter.
 */
package app.event;

public class CounterHolder {

    public int value;

    public CounterHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
