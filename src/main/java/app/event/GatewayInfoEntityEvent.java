/*
 * Carries one GatewayInfoEntity, passed to the constructor and exposed as a public field.
 */
package app.event;

import com.valrerix.smarthome.model.entity.GatewayInfoEntity;

public class GatewayInfoEntityEvent {
    public GatewayInfoEntity gatewayInfo;

    public GatewayInfoEntityEvent(GatewayInfoEntity gatewayInfo) {
        this.gatewayInfo = gatewayInfo;
    }
}
