package app.event;

import app.core.notify.CodedResponse;

/**
 * An update queued on a screen under its code: a CodedResponse under another name.
 */
public class EventMessage<T> extends CodedResponse<T> {

    public EventMessage(Short code) {
        super(code);
    }
}
