package app.event;

/**
 * A family action notification, handed on as it came.
 */
public class FamilyOwnerChangedEvent {
    public Object data;

    public FamilyOwnerChangedEvent(Object data) {
        this.data = data;
    }
}
