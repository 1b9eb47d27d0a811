package app.event;

/**
 * A family action notification, handed on as it came.
 */
public class MemberAcceptedEvent {
    public Object data;

    public MemberAcceptedEvent(Object data) {
        this.data = data;
    }
}
