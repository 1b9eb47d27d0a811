/*
 * Checkable list entry holding an id, a position index and a title.
 */
package app.model.group;

public class IdNameItem {
    public int id;
    public int index;
    public boolean checked;
    public String title;

    /**
     * Arguments go index first, then id, then name; name is stored in title.
     */
    public IdNameItem(int index, int id, String name) {
        this.id = id;
        this.title = name;
        this.index = index;
    }
}
