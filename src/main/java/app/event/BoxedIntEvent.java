/*
 * Carries one Integer value, which can be null because it is boxed.
 */
package app.event;

public class BoxedIntEvent {
    public Integer value;

    public BoxedIntEvent(Integer value) {
        this.value = value;
    }
}
