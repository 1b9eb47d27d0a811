/*
 * Wraps a boxed Long, so the held value may be null.
 */
package app.event;

public class LongHolder {

    public Long value;

    public LongHolder(Long value) {
        this.value = value;
    }
}
