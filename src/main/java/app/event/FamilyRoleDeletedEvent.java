/*
 * Wraps one FamilyRoleDeletedNotification in a public field assigned by the constructor.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.FamilyRoleDeletedNotification;

public class FamilyRoleDeletedEvent {

    public FamilyRoleDeletedNotification notification;

    public FamilyRoleDeletedEvent(FamilyRoleDeletedNotification notification){
        this.notification = notification;
    }

}
