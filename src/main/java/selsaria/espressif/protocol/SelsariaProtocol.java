/*
 * Adapts BleConnection's framed requests and its BleCallback results to the SelsariaClient API.
 * Each request method starts one asynchronous BleConnection request, and the answers arrive
 * through the BleCallback that setSelsariaCallback installs. That BleCallback rewraps each result
 * with this protocol's client and converts strings into bytes, lists or response objects. The
 * packet size is stored twice, here and in BleConnection, so configure can restore it.
 */
package selsaria.espressif.protocol;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import selsaria.ble.cb.BleCallback;
import selsaria.ble.manager.BleConnection;
import selsaria.ble.manager.BleManager;
import selsaria.ble.params.SelsariaConfigureParams;
import selsaria.ble.response.BleVersionResponse;
import selsaria.ble.uuid.SelsariaUuids;
import selsaria.ble.uuid.ServiceUuidMap;
import selsaria.espressif.SelsariaCallback;
import selsaria.espressif.response.SelsariaScanResult;
import selsaria.espressif.response.SelsariaStatusResponse;
import selsaria.espressif.response.SelsariaVersionResponse;

/**
 * SelsariaClient's side of the link: the framed protocol of BleConnection over the Selsaria
 * configuration service, with its results handed to a SelsariaCallback for this client.
 */
public class SelsariaProtocol extends BleConnection {
    public final SelsariaClient selsariaClient;
    /**
     * The packet size the client asked for; a connection state change clears BleConnection's,
     * so configure applies this one again.
     */
    public int packetLimit = -1;

    public SelsariaProtocol(SelsariaClient client, Context context, BluetoothDevice device) {
        // The first argument to the parent constructor is null, the device's MAC address
        // identifies the link, and the service and characteristic UUIDs come from the shared map
        // entry for the Selsaria service.
        super(null, context, device, device.getAddress(),
                ServiceUuidMap.createServiceMap().get(SelsariaUuids.SELSARIA_SERVICE_UUID.toString()));
        this.selsariaClient = client;
    }

    public void setAcknowledge(boolean ack) {
        // ackRequested belongs to BleConnection, which reads it when it frames later requests.
        ackRequested = ack;
    }

    public void negotiateSecurity() {
        postSecurityDataAsync();
    }

    public void requestDeviceVersion() {
        requestDeviceVersionAsync();
    }

    public void requestWifiList() {
        requestWifiScanAsync();
    }

    public void requestWifiStatus() {
        requestDeviceStatusAsync();
    }

    /**
     * Sends the same device status request as requestWifiStatus; both replies arrive at
     * onDeviceStatusResponse.
     */
    public void requestDeviceStatus() {
        requestDeviceStatusAsync();
    }

    public void setGattCallback(BluetoothGattCallback gattCallback) {
        setCustomGattCallback(gattCallback);
    }

    /**
     * Usable bytes per packet, the value an MTU change would set.
     */
    public void setPacketSize(int packetSize) {
        // Writing both fields applies the size now and keeps a copy that configure can restore.
        this.packetLimit = packetSize;
        this.packetSize = packetSize;
    }

    @Override
    public void configure(SelsariaConfigureParams params) {
        // For example, after setPacketSize(20) and a reconnect, packetSize is negative again, so
        // it goes back to 20 before the credentials are framed.
        if (packetSize < 0) {
            packetSize = packetLimit;
        }
        super.configure(params);
    }

    /**
     * The value goes out as its decimal text, like any custom payload.
     */
    public void sendCustomData(long data) {
        // For example, 42 is sent as the two bytes of the text "42", in the platform's default
        // charset.
        postPayloadAsync(String.valueOf(data).getBytes());
    }

    public void sendData(byte[] data) {
        postPayloadAsync(data);
    }

    public void setSelsariaCallback(final SelsariaCallback callback) {
        // Replaces any earlier callback. onThroughput is not overridden here, so throughput
        // reports go nowhere.
        setCallback(new BleCallback() {
            @Override
            public void onGattPrepared(BleManager client, BluetoothGatt gatt, BluetoothGattService service,
                                       BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
                callback.onGattPrepared(selsariaClient, gatt, service, writeChar, notifyChar);
            }

            @Override
            public void onStatus(BleManager client, int status) {
                // Every status BleConnection reports reaches onPostConfigureParams, including
                // failures such as -3002 and already-bonded -2002, so callers must check for 0.
                callback.onPostConfigureParams(selsariaClient, status);
            }

            @Override
            public void onCustomData(BleManager client, int status, String data) {
                // The reply arrives as a String and is turned back into bytes with the default
                // charset.
                callback.onReceiveCustomData(selsariaClient, status, data.getBytes());
            }

            @Override
            public void onDeviceStatus(BleManager client, int status, String state) {
                callback.onDeviceStatusResponse(selsariaClient, status, new SelsariaStatusResponse(state));
            }

            @Override
            public void onWifiScanResult(BleManager client, int status, String list) {
                List<SelsariaScanResult> results = new ArrayList<>();
                // Each line of the reply is one SSID. For example, "home\n\noffice\n" yields
                // [home, office], and an empty reply yields an empty list.
                for (String line : list.split("\n")) {
                    if (!line.isEmpty()) {
                        results.add(new SelsariaScanResult(line));
                    }
                }
                callback.onDeviceScanResult(selsariaClient, status, results);
            }

            @Override
            public void onDeviceVersion(BleManager client, int status, BleVersionResponse response) {
                // The BleVersionResponse is read through its getter, so a null response would
                // throw here.
                callback.onDeviceVersionResponse(selsariaClient, status, new SelsariaVersionResponse(response.getVersion()));
            }

            @Override
            public void onError(BleManager client, int errCode) {
                callback.onError(selsariaClient, errCode);
            }
        });
    }
}
