/*
 * Holds a boxed Long value, which may therefore be null.
 */
package app.event;

public class LongValueHolder {

    public Long value;

    public LongValueHolder(Long value) {
        this.value = value;
    }
}
