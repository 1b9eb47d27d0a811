/*
 * Holds a FamilyMemberDeletedNotification, keeping the reference passed to the constructor, null
 * included.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.FamilyMemberDeletedNotification;

public class FamilyMemberHolder {

    public FamilyMemberDeletedNotification notification;

    public FamilyMemberHolder(FamilyMemberDeletedNotification notification){
        this.notification = notification;
    }

}
