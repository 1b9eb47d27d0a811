/*
 * Wraps one FamilyShareDeviceUserChangeNotification, keeping whatever reference the constructor
 * receives, null included.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserChangeNotification;

public class FamilyShareUserChangedEvent {

    public FamilyShareDeviceUserChangeNotification notification;

    public FamilyShareUserChangedEvent(FamilyShareDeviceUserChangeNotification notification){
        this.notification = notification;
    }
}
