/*
 * Wraps a GatewayInfoEntity in a public field assigned by its only constructor.
 */
package app.event;

import com.valrerix.smarthome.model.entity.GatewayInfoEntity;

public class GatewayInfoEvent {
    public GatewayInfoEntity gatewayInfo;

    public GatewayInfoEvent(GatewayInfoEntity gatewayInfo) {
        this.gatewayInfo = gatewayInfo;
    }
}
