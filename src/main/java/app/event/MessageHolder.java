/*
 * Carries a message as literal text or a string resource id, optionally with a Class; resId stays
 * -1 when text is given, and text stays null when an id is.
 */
package app.event;

import androidx.annotation.StringRes;

public class MessageHolder {

    public String text;

    public Integer resId = -1;

    public Class clazz;

    public MessageHolder(String text) {
        this.text = text;
    }

    public MessageHolder(Class clazz, String text) {
        this.text = text;
        this.clazz = clazz;
    }

    public MessageHolder(Class clazz, @StringRes Integer resId) {
        this.resId = resId;
        this.clazz = clazz;
    }

    /**
     * Calling the constructor with a bare null does not compile, since the String and Integer
     * forms both match.
     */
    public MessageHolder(@StringRes Integer resId) {
        this.resId = resId;
    }

}
