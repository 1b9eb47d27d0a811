/*
 * Wraps one FamilyActionMsgNotification in a public field assigned by the constructor.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsgNotification;

public class FamilyActionEvent {

    public FamilyActionMsgNotification notification;

    public FamilyActionEvent(FamilyActionMsgNotification notification) {
        this.notification = notification;
    }
}
