/*
 * Key and value stamped with the wall-clock time in milliseconds at construction.
 */
package app.model.group;

public class TimedString {
    public String value;
    public long timestamp;
    public String key;

    public TimedString(String key, String value) {
        this.value = value;
        this.key = key;
        timestamp = System.currentTimeMillis();
    }
}
