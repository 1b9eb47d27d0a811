/*
 * Name with a current count and a limit, all set at construction.
 */
package app.model.group;

public class NameCountPair {
    public String name;
    public int count;
    public int limit;

    public NameCountPair(final String name, final int count, final int limit) {
        this.name = name;
        this.count = count;
        this.limit = limit;
    }
}
