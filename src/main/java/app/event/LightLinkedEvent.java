package app.event;

/**
 * A light was linked to a device: deviceId and subId of that device.
 */
public class LightLinkedEvent extends DevicePairHolder {

    public LightLinkedEvent(int primaryValue, int secondaryValue) {
        super(primaryValue, secondaryValue);
    }
}
