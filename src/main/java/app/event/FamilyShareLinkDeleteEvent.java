/*
 * Wraps one FamilyShareLinkTokenDeleteNotify, storing the reference passed in at construction.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDeleteNotify;

public class FamilyShareLinkDeleteEvent {

    public FamilyShareLinkTokenDeleteNotify notification;

    public FamilyShareLinkDeleteEvent(FamilyShareLinkTokenDeleteNotify notification){
        this.notification = notification;
    }

}
