/*
 * Wraps one FamilyUserRoleSetNotification in a public field assigned by the constructor.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.FamilyUserRoleSetNotification;

public class FamilyUserRoleSetEvent {

    public FamilyUserRoleSetNotification notification;

    public FamilyUserRoleSetEvent(FamilyUserRoleSetNotification notification){
        this.notification = notification;
    }

}
