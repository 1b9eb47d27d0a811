/*
 * Pairs a value of type T with an int index, such as a list position.
 */
package app.model.group;

public class IndexedValue<T> {
    public IndexedValue(int index, T v) {
        this.index = index;
        this.value = v;
    }

    public int index;
    public T value;

    public void setValue(T value) {
        this.value = value;
    }
}
