/*
 * Wraps a single public int value supplied to the constructor.
 */
package app.event;

public class ExpiryHolder {

    public int value;

    public ExpiryHolder(int value) {
        this.value = value;
    }

}
