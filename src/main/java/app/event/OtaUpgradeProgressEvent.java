/*
 * Wraps an OTAUpgradeProgressChangedNotification so OTA upgrade progress updates can be posted as
 * their own event type.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeProgressChangedNotification;

public class OtaUpgradeProgressEvent {
    public OTAUpgradeProgressChangedNotification progress;

    public OtaUpgradeProgressEvent(OTAUpgradeProgressChangedNotification progress) {
        this.progress = progress;
    }
}
