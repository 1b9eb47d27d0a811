/*
 * Immutable-shaped pair of an int id and a name, with public fields.
 */
package app.model.group;

public class IdNamePair {
    public int id;
    public String name;

    public IdNamePair(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
