/*
 * Checks ServiceDiscovery against Robolectric's ShadowNsdManager. The test plays the platform's
 * part by hand: it finds each service, then resolves it through the listeners the shadow recorded.
 * It then checks the JSON reports that reach the browse callback, and that stop unregisters the
 * browse.
 */
package app.base.core.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNsdManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * LAN discovery of gateways through the platform's DNS-SD (Robolectric's NsdManager): the
 * type the app browses loses its ".local." domain, and every resolved service reaches the
 * callback as Name, IP and Port, together with those resolved before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceDiscoveryTest {

    /**
     * Found and resolved services carry the type without the domain, as NsdManager reports them.
     */
    static NsdServiceInfo service(String name) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType("_12-hwellyi._tcp");
        return info;
    }

    @Test
    public void resolvedGatewaysAreReportedWithTheirAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<JSONArray> reports = new ArrayList<>();
        ServiceDiscovery discovery = new ServiceDiscovery(app);
        // The type is given with ".local."; the listener lookup below uses it without the domain,
        // so the test fails if ServiceDiscovery does not strip it.
        discovery.browse("_12-hwellyi._tcp.local.", reports::add);

        ShadowNsdManager nsd = shadowOf((NsdManager) app.getSystemService(Context.NSD_SERVICE));
        // Only one discovery listener is expected for this type, so get(0) is the one
        // ServiceDiscovery registered.
        NsdManager.DiscoveryListener browser = nsd.getDiscoveryListeners("_12-hwellyi._tcp").get(0);
        for (String name : new String[]{"12-gw", "12-gw2"}) {
            NsdServiceInfo found = service(name);
            browser.onServiceFound(found);
            NsdServiceInfo resolved = service(name);
            resolved.setHost(InetAddress.getByName("127.0.0.1"));
            resolved.setPort(name.equals("12-gw") ? 7777 : 7778);
            // The shadow keys resolve listeners by the service passed to resolveService, so this
            // finds the listener opened for this found service.
            nsd.getResolveListeners(found).get(0).onServiceResolved(resolved);
        }

        // One report per resolved service, so two gateways give two reports.
        assertEquals(2, reports.size());
        // The second report holds both gateways in resolve order, with the port as a string: 7777
        // first, then 7778.
        JSONArray all = reports.get(1);
        assertEquals(2, all.length());
        assertEquals("12-gw", all.getJSONObject(0).getString("Name"));
        assertEquals("127.0.0.1", all.getJSONObject(0).getString("IP"));
        assertEquals("7777", all.getJSONObject(0).getString("Port"));
        assertEquals("7778", all.getJSONObject(1).getString("Port"));

        discovery.stop();
        // Either no entry or an empty list shows the discovery listener was removed.
        assertTrue(nsd.getDiscoveryListeners("_12-hwellyi._tcp") == null
                || nsd.getDiscoveryListeners("_12-hwellyi._tcp").isEmpty());
    }
}
