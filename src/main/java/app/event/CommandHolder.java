/*
 * Wraps a FamilyActionUnread value in a single public field.
 */
package app.event;

import app.model.group.FamilyActionUnread;

public class CommandHolder {

    public FamilyActionUnread command;

    public CommandHolder(FamilyActionUnread command) {
        this.command = command;
    }
}
