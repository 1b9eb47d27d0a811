package app.event;

/**
 * Event posted when a gateway is deleted; it carries the deleted gateway's id.
 */
public class TimestampEvent {
    public long gatewayId;

    public TimestampEvent(long gatewayId) {
        this.gatewayId = gatewayId;
    }
}
