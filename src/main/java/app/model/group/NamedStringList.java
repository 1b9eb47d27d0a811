/*
 * Named, labelled list of strings with an enabled flag; the two constructors differ only in
 * whether enabled is passed in or starts false.
 */
package app.model.group;

import java.util.ArrayList;

public class NamedStringList {

    public NamedStringList(final String name, final String label, final boolean enabled, final ArrayList<String> items) {
        this.name = name;
        this.label = label;
        this.enabled = enabled;
        // The list is stored by reference, so later edits by the caller show here.
        this.items = items;
    }

    /**
     * With no enabled argument the list always starts disabled.
     */
    public NamedStringList(final String name, final String label, final ArrayList<String> items) {
        this.name = name;
        this.label = label;
        this.items = items;
        this.enabled = false;
    }


    public boolean enabled;
    public String label;
    public String name;
    public ArrayList<String> items;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<String> getItems() {
        return items;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }
}
