/*
 * Holds one appliance id, set once by the constructor, for subscribers to read.
 */
package app.event;

/**
 * An appliance was deleted.
 */
public class ApplianceDeletedEvent {
    public int applianceId;

    public ApplianceDeletedEvent(int applianceId) {
        this.applianceId = applianceId;
    }
}
