/*
 * Carries up to two boxed ids; the constructors set none, the first, or both, and any id not
 * passed stays null, so unboxing it would throw.
 */
package com.valrerix.smarthome.event;

//设备改变事件
public class DeviceUpdatedEvent {

    public Integer primaryId;

    public Integer secondaryId;

    public DeviceUpdatedEvent(Integer primaryId) {
        this.primaryId = primaryId;
    }

    public DeviceUpdatedEvent(Integer primaryId, Integer secondaryId) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
    }

    public DeviceUpdatedEvent() {
    }
}
