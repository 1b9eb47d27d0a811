package app.event;

import app.core.notify.CodedResponse;

/**
 * An update queued on a screen under its code: a CodedResponse under another name.
 */
public class BusEvent<T> extends CodedResponse<T> {

    public BusEvent(Short code) {
        super(code);
    }
}
