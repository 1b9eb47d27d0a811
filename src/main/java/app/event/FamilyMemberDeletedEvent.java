/*
 * Wraps one FamilyMemberDeletedNotification in a public field assigned when the object is built.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.FamilyMemberDeletedNotification;

public class FamilyMemberDeletedEvent {

    public FamilyMemberDeletedNotification notification;

    public FamilyMemberDeletedEvent(FamilyMemberDeletedNotification notification){
        this.notification = notification;
    }

}
