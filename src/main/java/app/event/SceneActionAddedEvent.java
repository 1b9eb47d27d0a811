/*
 * Wraps one SceneActionAddedNotification in a public field set by the constructor.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.SceneActionAddedNotification;

public class SceneActionAddedEvent {

    public SceneActionAddedNotification notification;

    public SceneActionAddedEvent(SceneActionAddedNotification notification) {
        this.notification = notification;
    }
}
