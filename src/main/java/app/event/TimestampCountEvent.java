/*
 * Pairs a long timestamp with an int count, both set by the constructor.
 */
package app.event;

public class TimestampCountEvent {
    public long timestamp;
    public int count;

    public TimestampCountEvent(long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }
}
