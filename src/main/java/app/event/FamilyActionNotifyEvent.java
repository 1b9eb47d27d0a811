/*
 * Wraps one FamilyActionMsgNotification, keeping whatever reference the constructor receives, null
 * included.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsgNotification;

public class FamilyActionNotifyEvent {

    public FamilyActionMsgNotification notification;

    public FamilyActionNotifyEvent(FamilyActionMsgNotification notification) {
        this.notification = notification;
    }
}
