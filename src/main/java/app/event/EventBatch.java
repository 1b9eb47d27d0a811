package app.event;

import app.core.notify.CodedResponse;

/**
 * An update queued on a screen under its code: a CodedResponse under another name.
 */
public class EventBatch<T> extends CodedResponse<T> {

    public EventBatch(Short code) {
        super(code);
    }
}
