package com.valrerix.smarthome.ui.wifi.camera;

import com.valrerix.smarthome.model.dto.EZQrCodeInfo;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.wifi.WifiHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A camera that the camera cloud already reports online is added to the family at once. */
@RunWith(RobolectricTestRunner.class)
public class SelroFenOnlineCameraTest {

    @After
    public void close() {
        WifiHost.closeAll();
    }

    @Rule
    public CloudSession session = new CloudSession();

    @Test
    public void aCameraTheCloudKnowsOnlineIsAddedTheScreenClosesAndTheSyncKeepsIt() {
        WifiHost.joinWifi();
        session.cloud.getState().onlineCameras.add("C12345678"); // plugged in: online on the camera cloud, in no family yet
        EZQrCodeInfo camera = new EZQrCodeInfo();
        camera.qrCode = "C12345678";
        camera.deviceName = "ABCDEF";

        SelroFenConfigWifiActivity activity = SelroFenConfigWifiScreensTest.open(camera);

        CloudSession.await(activity::isFinishing);
        CloudSession.resync(); // the family's data sync brings the camera to the store the camera lists read
        java.util.List<com.valrerix.smarthome.model.entity.SelroFenInfoEntity> kept =
                com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getSelroFenInfoEntityDao().loadAll();
        org.junit.Assert.assertEquals(1, kept.size());
        org.junit.Assert.assertEquals("C12345678", kept.get(0).getSerialNumber());
        org.junit.Assert.assertEquals("ABCDEF", kept.get(0).getDeviceName());
    }
}
