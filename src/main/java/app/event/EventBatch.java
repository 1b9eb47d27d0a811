package app.event;

import app.core.notify.CodedResponse;

/**
 * An update queued on a screen under its code: a CodedResponse under another name, whose data is also its item, as the
 * screens read it.
 */
public class EventBatch<T> extends CodedResponse<T> {

    public EventBatch(Short code) {
        super(code);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        super.setData(data);
        add((T) data);
    }
}
