/*
 * Carries a short result code with an enabled flag, an optional data payload and a typed list of
 * items. Equality and hashing use only the code, so two responses with the same code are equal
 * even when their data or items differ.
 */
package app.core.notify;

import java.util.ArrayList;
import java.util.List;

public class CodedResponse<T> {
    public Short code;
    public boolean enabled = true;
    public Object data;
    public boolean hasData = false;
    public List<T> items = new ArrayList<>();


    public CodedResponse(Short code) {
        this.code = code;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setData(Object data) {
        // The flag records that setData was called, so a null payload still counts as having data.
        this.hasData = true;
        this.data = data;
    }

    public boolean hasData() {
        return this.hasData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || CodedResponse.class != o.getClass()) return false;
        CodedResponse<?> that = (CodedResponse<?>) o;
        return code.equals(that.code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }


    public void add(T t) {
        items.add(t);
    }

    public void addAll(List<T> t) {
        items.addAll(t);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Short getCode() {
        return code;
    }
}
