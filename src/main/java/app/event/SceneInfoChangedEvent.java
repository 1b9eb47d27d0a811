/*
 * Wraps one SceneInfoChangedNotification in a public field filled at construction.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.SceneInfoChangedNotification;

public class SceneInfoChangedEvent {

    public SceneInfoChangedNotification notification;

    public SceneInfoChangedEvent(SceneInfoChangedNotification notification) {
        this.notification = notification;
    }
}
