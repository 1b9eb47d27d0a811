/*
 * Wraps NsdManager browsing: browse() stops any earlier search, starts discovery for the given
 * type, and resolves each service found into a JSON object kept in services by service name. The
 * discovery and resolve callbacks arrive on threads other than the caller's, so every access to
 * services is synchronized. onServiceLost drops an entry without calling back, and stop() ends the
 * browse and empties the map.
 */
package app.base.core.discovery;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Browses one DNS-SD service type on the LAN through the platform's NsdManager and resolves each
 * service found. After every resolution the callback gets all services resolved so far.
 */
public class ServiceDiscovery {
    public static final String TAG = "ServiceDiscovery";

    public final NsdManager nsdManager;
    public NsdManager.DiscoveryListener discoveryListener;
    /**
     * Insertion-ordered, so the callback's array lists services in the order they were first
     * resolved; a service resolved again under the same name keeps its place and takes the new
     * values.
     */
    public final Map<String, JSONObject> services = new LinkedHashMap<>();

    public ServiceDiscovery(Context context) {
        nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
    }

    /**
     * type is the full name, such as "_12-hwellyi._tcp.local."; NsdManager takes it without the
     * domain. A running browse is stopped first.
     */
    public void browse(String type, final ServiceDiscoveryCallback callback) {
        // Ends the previous browse and clears its services, so results of two types never mix.
        stop();
        // Example: "_http._tcp.local." loses its 7-character ".local." suffix and becomes
        // "_http._tcp"; a type without that suffix is passed through unchanged.
        String nsdType = type.endsWith(".local.") ? type.substring(0, type.length() - ".local.".length()) : type;
        discoveryListener = new NsdManager.DiscoveryListener() {
            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                Log.w(TAG, "start failed " + errorCode);
                // Clears the field only if it still holds this listener, so a failed old browse
                // cannot drop a newer one, and a later stop() does not try to stop a search that
                // never started.
                if (discoveryListener == this) {
                    discoveryListener = null;
                }
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Log.w(TAG, "stop failed " + errorCode);
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                nsdManager.resolveService(serviceInfo, new NsdManager.ResolveListener() {
                    @Override
                    public void onResolveFailed(NsdServiceInfo info, int errorCode) {
                        Log.w(TAG, "resolve failed " + info.getServiceName() + " " + errorCode);
                    }

                    @Override
                    public void onServiceResolved(NsdServiceInfo info) {
                        JSONArray data = new JSONArray();
                        // The array is filled inside the lock, which gives a consistent snapshot;
                        // the callback then runs outside the lock.
                        synchronized (services) {
                            try {
                                JSONObject service = new JSONObject();
                                service.put("Name", info.getServiceName());
                                service.put("IP", info.getHost().getHostAddress());
                                // The port is stored as a string, so 8080 becomes "8080".
                                service.put("Port", String.valueOf(info.getPort()));
                                services.put(info.getServiceName(), service);
                            } catch (JSONException e) {
                                Log.w(TAG, e);
                            }
                            for (JSONObject service : services.values()) {
                                data.put(service);
                            }
                        }
                        callback.onServicesFound(data);
                    }
                });
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
                synchronized (services) {
                    // No callback here; the list sent after the next resolution simply leaves the
                    // lost service out.
                    services.remove(serviceInfo.getServiceName());
                }
            }
        };
        nsdManager.discoverServices(nsdType, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
    }

    public void stop() {
        if (discoveryListener != null) {
            nsdManager.stopServiceDiscovery(discoveryListener);
            discoveryListener = null;
        }
        synchronized (services) {
            services.clear();
        }
    }
}
