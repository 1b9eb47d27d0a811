package app.socket.message;

/**
 * Hands out the sequence numbers of outgoing socket messages. The numbers start again at 1 for
 * every new session (MinaService resets the counter in sessionCreated); a reply carries the number
 * of its request, which is how SmartHomeSocketManager routes it back.
 */
public class SequenceCounter {

    private static final SequenceCounter INSTANCE = new SequenceCounter();

    private int sequence = 0;

    public static SequenceCounter getInstance() {
        return INSTANCE;
    }

    public synchronized int nextSequence() {
        sequence = sequence == Integer.MAX_VALUE ? 1 : sequence + 1;
        return sequence;
    }

    public synchronized void reset() {
        sequence = 0;
    }
}
