package app.event;

/**
 * Event object that carries a single long timestamp.
 */
public class TimestampEvent {
    public long timestamp;

    public TimestampEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
