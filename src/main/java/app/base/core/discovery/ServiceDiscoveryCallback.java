package app.base.core.discovery;

import org.json.JSONArray;

/**
 * The services of the browsed type resolved so far: objects with "Name", "IP" and "Port".
 */
public interface ServiceDiscoveryCallback {
    void onServicesFound(JSONArray data);
}
