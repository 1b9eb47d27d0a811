/*
 * Holds a string, readable through the public field or getText.
 */
package app.event;

public class LabelHolder {

    public String text;

    public LabelHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
