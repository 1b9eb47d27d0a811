package app.event;

/**
 * A toast text to show, posted like a MessageHolder.
 */
public class ToastMessageEvent extends MessageHolder {

    public ToastMessageEvent(String text) {
        super(text);
    }
}
