/*
 * Holds one int level in a public field set at construction.
 */
package app.event;

public class LevelHolder {

    public int level;

    public LevelHolder(int level) {
        this.level = level;
    }
}
