/*
 * Holds a list of T items with two header values of types H and F. Fields are set at construction
 * and replaced through setters; the list is kept and returned by reference.
 */
package app.model.group;

import java.util.ArrayList;

public class TripleGroup<T, H, F> {
    public H first;
    public F second;
    public ArrayList<T> items;

    public TripleGroup(final H p, final F s, final ArrayList<T> items) {
        this.first = p;
        this.second = s;
        this.items = items;
    }

    public void setSecond(final F second) {
        this.second = second;
    }

    public void setFirst(final H first) {
        this.first = first;
    }
    public H getFirst() {
        return first;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public F getSecond() {
        return second;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
    }
}
