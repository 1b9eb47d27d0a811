/*
 * Holds one FamilyActionMsgNotification, storing the reference passed in at construction.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsgNotification;

public class FamilyActionHolder {

    public FamilyActionMsgNotification notification;

    public FamilyActionHolder(FamilyActionMsgNotification notification) {
        this.notification = notification;
    }
}
