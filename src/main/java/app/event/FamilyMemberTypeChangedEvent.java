/*
 * Wraps one FamilyMemberTypeChangedNotification, storing the constructor argument as given in a
 * public field.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.FamilyMemberTypeChangedNotification;

public class FamilyMemberTypeChangedEvent {

    public FamilyMemberTypeChangedNotification notification;

    public FamilyMemberTypeChangedEvent(FamilyMemberTypeChangedNotification notification){
        this.notification = notification;
    }

}
