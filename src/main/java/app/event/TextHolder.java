/*
 * Holds a string, readable directly or through getText.
 */
package app.event;

public class TextHolder {

    public String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
