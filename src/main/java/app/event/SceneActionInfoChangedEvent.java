/*
 * Wraps one SceneActionInfoChangedNotification, keeping whatever reference the constructor
 * receives, null included.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.SceneActionInfoChangedNotification;

public class SceneActionInfoChangedEvent {

    public SceneActionInfoChangedNotification notification;

    public SceneActionInfoChangedEvent(SceneActionInfoChangedNotification notification) {
        this.notification = notification;
    }
}
