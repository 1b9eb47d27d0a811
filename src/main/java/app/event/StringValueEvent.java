/*
 * Carries a single string in a public field set at construction.
 */
package app.event;

public class StringValueEvent {

    public String text;

    public StringValueEvent(String text) {
        this.text = text;
    }
}
