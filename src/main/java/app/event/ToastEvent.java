package app.event;

/**
 * A toast text to show, posted like a MessageHolder.
 */
public class ToastEvent extends MessageHolder {

    public ToastEvent(String text) {
        super(text);
    }
}
