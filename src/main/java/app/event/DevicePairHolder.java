/*
 * Holds two ints, either given directly or copied from a DeviceInfoEntity's deviceId and subId.
 */
package app.event;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;

public class DevicePairHolder {

    public int primaryValue;

    public int secondaryValue;

    public DevicePairHolder(int primaryValue, int secondaryValue) {
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    /**
     * Dereferences the entity, so a null argument throws; later changes to the entity are not
     * reflected here.
     */
    public DevicePairHolder(DeviceInfoEntity entity) {
        this.primaryValue = entity.deviceId;
        this.secondaryValue = entity.subId;
    }

}
