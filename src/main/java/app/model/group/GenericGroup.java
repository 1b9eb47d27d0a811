/*
 * Two constructors set the header value, name, list and enabled flag; the shorter one starts
 * disabled. The getters and setters read and replace these fields directly.
 */
package app.model.group;

import java.util.ArrayList;

// Named group of T items headed by a value of type H, with an enabled flag
public class GenericGroup<T, H> {
    public T item;
    public boolean enabled;
    public H value;
    public String name;
    public ArrayList<T> items;

    /**
     * The label argument is stored in value, not in name; name comes from the second argument.
     */
    public GenericGroup(final H label, final String name, final boolean enabled, final ArrayList<T> items) {
        this.value = label;
        this.name = name;
        this.enabled = enabled;
        // The items list is kept by reference without copying.
        this.items = items;
    }

    public void setValue(H value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public H getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Same as the four-argument form with enabled always false.
     */
    public GenericGroup(final H label, final String name, final ArrayList<T> items) {
        this.value = label;
        this.name = name;
        this.items = items;
        this.enabled = false;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    /**
     * Returns the live list, so callers' edits change this group.
     */
    public ArrayList<T> getItems() {
        return items;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
    }
}
