/*
 * Holds a mutable int, reachable both directly and through its getter and setter.
 */
package app.event;

public class IntValueHolder {

    public int value;

    public IntValueHolder(int value) {
        this.value = value;
    }


    public int getValue() {
        return this.value;
    }

    public void setValue(int value){
        this.value = value;
    }
}
