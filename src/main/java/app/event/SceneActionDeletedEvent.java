/*
 * Wraps one SceneActionDeletedNotification, storing the reference given at construction.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.SceneActionDeletedNotification;

public class SceneActionDeletedEvent {

    public SceneActionDeletedNotification notification;

    public SceneActionDeletedEvent(SceneActionDeletedNotification notification) {
        this.notification = notification;
    }
}
