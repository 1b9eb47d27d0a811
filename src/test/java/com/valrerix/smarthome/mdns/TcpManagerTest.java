package com.valrerix.smarthome.mdns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.valrerix.smarthome.configwifi.message.CrcUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNsdManager;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.base.core.discovery.ConnectCallback;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;

/**
 * The LAN link to a gateway found by discovery, against a stand-in gateway on 127.0.0.1: a
 * gateway that DNS-SD (Robolectric's NsdManager) resolves there is connected by MdnsManager; the
 * app opens with an HMAC-signed auth packet and, once the gateway names its protocol version,
 * sends heartbeats closed by the frame CRC.
 */
@RunWith(RobolectricTestRunner.class)
public class TcpManagerTest {

    @Test
    public void discoveryFindsTheGatewayAndTheAppConnects() throws Exception {
        UserPrefs.getInstance().setFamilyId(12);
        // Port 0 lets the system pick a free port and the backlog of 1 holds the single connection
        // expected.
        ServerSocket gateway = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // accept fails after 10 seconds rather than hanging the test if the app never connects.
        gateway.setSoTimeout(10000);
        try {
            Application app = RuntimeEnvironment.getApplication();
            MdnsManager.getInstance().initDiscovery(app);
            MdnsManager.getInstance().startServiceDiscovery();

            ShadowNsdManager nsd = shadowOf((NsdManager) app.getSystemService(Context.NSD_SERVICE));
            NsdServiceInfo found = new NsdServiceInfo();
            found.setServiceName("12-gw");
            found.setServiceType("_12-hwellyi._tcp");
            // The test calls the discovery listener registered for this service type itself, then
            // the resolve listener for the found service, as NsdManager would.
            nsd.getDiscoveryListeners("_12-hwellyi._tcp").get(0).onServiceFound(found);
            NsdServiceInfo resolved = new NsdServiceInfo();
            resolved.setServiceName("12-gw");
            resolved.setHost(InetAddress.getByName("127.0.0.1"));
            resolved.setPort(gateway.getLocalPort());
            nsd.getResolveListeners(found).get(0).onServiceResolved(resolved);

            Socket link = gateway.accept();
            link.setSoTimeout(10000);
            byte[] auth = new byte[58];
            // readFully blocks until all 58 bytes of the auth packet arrive; only its first two
            // bytes are checked here.
            new DataInputStream(link.getInputStream()).readFully(auth);
            assertArrayEquals(new byte[]{(byte) 0xaa, (byte) 0xbb}, Arrays.copyOf(auth, 2));
            TcpManager lan = SmartHomeSocketManager.getInstance().getTcpManagers().get("12-gw");
            assertTrue(lan.socket.isConnected());
            // The gateway id read back is 12, which is both the family id set above and the number
            // that starts the service name.
            assertEquals(12L, lan.gatewayId);
        } finally {
            gateway.close();
        }
    }

    @Test
    public void aGatewaysSyncRowStoredByItsDaoIsReadBackWithEachOfItsTimes() {
        com.valrerix.smarthome.gmodel.dao.GatewaySyncDataInfoEntityDao dao =
                com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getGatewaySyncDataInfoEntityDao();
        com.valrerix.smarthome.model.entity.GatewaySyncDataInfoEntity row =
                new com.valrerix.smarthome.model.entity.GatewaySyncDataInfoEntity(null, 42L, 7L, 12, 0, "gw", "SN-42", 100L, 200L, 300L, false);
        dao.insertOrReplace(row);
        com.valrerix.smarthome.app.ValreRixAppManager.instance().getDaoSession().clear(); // read from the table, not the session's copy
        com.valrerix.smarthome.model.entity.GatewaySyncDataInfoEntity kept = dao.load(row.getId());
        assertEquals(Arrays.asList(100L, 200L, 300L), Arrays.asList(kept.getLastSyncTime(), kept.getSyncTime(), kept.getVersion()));
        kept.setSyncTime(0L);
        kept.setVersion(0L);
        // refresh reloads the entity from its row, so the two zeros set just before are replaced
        // by 200 and 300 again.
        dao.refresh(kept);
        assertEquals(Arrays.asList(100L, 200L, 300L), Arrays.asList(kept.getLastSyncTime(), kept.getSyncTime(), kept.getVersion()));
    }

    @After
    public void stopDiscovery() {
        // Runs after every test, including those that never started discovery.
        MdnsManager.getInstance().stopServiceDiscovery();
    }

    @Test
    public void theGatewayGetsASignedAuthPacketThenCheckedHeartbeats() throws Exception {
        UserPrefs.getInstance().setFamilyId(12);
        ServerSocket gateway = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        gateway.setSoTimeout(10000);
        final AtomicBoolean connected = new AtomicBoolean();
        TcpManager manager = new TcpManager();
        try {
            manager.connect2("127.0.0.1", String.valueOf(gateway.getLocalPort()), 42L, false, new ConnectCallback() {
                @Override
                public void onConnectSuccess() {
                    connected.set(true);
                }

                @Override
                public void onConnectError() {
                }
            });
            Socket link = gateway.accept();
            link.setSoTimeout(10000);
            DataInputStream in = new DataInputStream(link.getInputStream());

            byte[] auth = new byte[58];
            in.readFully(auth);
            // The auth packet is 58 bytes: a 26-byte part whose first 6 bytes are this header,
            // then 32 bytes of HMAC-SHA256 over that part (26 + 32 = 58).
            assertArrayEquals(new byte[]{(byte) 0xaa, (byte) 0xbb, 0, 3, 0, 2}, Arrays.copyOf(auth, 6));
            Mac mac = Mac.getInstance("HmacSHA256");
            // The test signs with this fixed key string; the HMAC it computes must equal the
            // packet's last 32 bytes.
            mac.init(new SecretKeySpec("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF".getBytes(), "HmacSHA256"));
            assertArrayEquals(mac.doFinal(Arrays.copyOf(auth, 26)), Arrays.copyOfRange(auth, 26, 58));
            // onConnectSuccess has already run by the time the whole auth packet has been read.
            assertTrue(connected.get());

            // the gateway answers with protocol version 2
            link.getOutputStream().write(new byte[]{(byte) 0xaa, (byte) 0xbb, 0, 2, 0, 0});
            link.getOutputStream().flush();

            byte[] beat = new byte[27];
            in.readFully(beat);
            assertArrayEquals(new byte[]{(byte) 0xaa, (byte) 0xcc, 0, 1, 0, 0, 0, 4, 0}, Arrays.copyOf(beat, 9));
            // The CRC is the last two bytes, high byte first: beat[25] = 0x12 and beat[26] = 0x34
            // give 0x1234, which must equal the CRC of the first 25 bytes.
            int crc = ((beat[25] & 0xff) << 8) | (beat[26] & 0xff);
            assertEquals(CrcUtils.calculate(Arrays.copyOf(beat, 25)), crc);
            // the connect keeps a sync row for the gateway, found again under the user's family
            com.valrerix.smarthome.gmodel.dao.GatewaySyncDataInfoEntityDao sync =
                    com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getGatewaySyncDataInfoEntityDao();
            // Polls every 10 ms for up to 10 seconds until the connect has stored a sync row.
            for (long end = System.currentTimeMillis() + 10000; sync.count() == 0 && System.currentTimeMillis() < end; ) Thread.sleep(10);
            // Exactly one row must match family 12 and the gateway id 42 passed to connect2.
            assertEquals(1, sync.queryBuilder().where(com.valrerix.smarthome.gmodel.dao.GatewaySyncDataInfoEntityDao.Properties.FamilyId.eq(12),
                    com.valrerix.smarthome.gmodel.dao.GatewaySyncDataInfoEntityDao.Properties.GatewayId.eq(42L)).count());
            link.close();
        } finally {
            // Runs whether or not the asserts passed, so the manager's connection and the
            // listening socket do not outlive the test.
            manager.connectCallback = null;
            manager.closeConnection();
            gateway.close();
        }
    }
}
