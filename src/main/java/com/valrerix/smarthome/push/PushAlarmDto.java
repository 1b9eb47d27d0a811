/*
 * A bean holding a push alert's title and message; it has no constructor, so both start as null.
 */
package com.valrerix.smarthome.push;

public class PushAlarmDto {

    public String title;
    public String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
