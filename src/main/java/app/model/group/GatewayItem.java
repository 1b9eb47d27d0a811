/*
 * Selectable wrapper around a GatewayInfoEntity whose equals and hashCode use only the wrapped
 * gateway.
 */
package app.model.group;

import com.valrerix.smarthome.model.entity.GatewayInfoEntity;

public class GatewayItem {
    public GatewayItem(GatewayInfoEntity gatewayInfoEntity) {
        this.gateway = gatewayInfoEntity;
    }

    public GatewayInfoEntity gateway;
    public boolean selected;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || GatewayItem.class != o.getClass()) return false;

        GatewayItem that = (GatewayItem) o;

        // The selected flag is ignored. A null gateway here throws NullPointerException.
        return gateway.equals(that.gateway);

    }

    @Override
    public int hashCode() {
        return gateway.hashCode();
    }
}
