/*
 * Stand-in for the peephole's native library ("native", loaded by com.application.Native), which
 * no JVM can load: under Robolectric it takes Native's place. No device and no message server
 * answers: activation reports an unknown device, connecting and the message server fail.
 */
package cn.quarovia.nativelibs;

import com.application.Native;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(Native.class)
public class ShadowNative {
    public static final int DEVICE_UNKNOWN = 1;

    /** What the (absent) device answers; tests may set a device that is there. */
    public static int activateResult = DEVICE_UNKNOWN;
    public static java.util.Deque<Integer> connectResults = new java.util.ArrayDeque<>();
    public static int connectCalls;
    /** The server address the peephole was last given with its Wi-Fi settings. */
    public static String wifiServer;

    public static void reset() {
        activateResult = DEVICE_UNKNOWN;
        connectResults.clear();
        connectCalls = 0;
        wifiServer = null;
    }

    /** The library is not loaded; the object itself is made as Kotlin would. */
    @Implementation
    protected static void __staticInitializer__() {
        ReflectionHelpers.setStaticField(Native.class, "INSTANCE", ReflectionHelpers.callConstructor(Native.class));
    }

    @Implementation
    public int InitMess(String ip, char cmd, String xml, int len) {
        return -1;
    }

    @Implementation
    public int DeInitMess() {
        return 0;
    }

    @Implementation
    public String MessHandle(char cmd, String xml, int len, Integer p) {
        return "ERROR_NET";
    }

    @Implementation
    public int ActivateDevice(String ip, String devId, String appType) {
        return activateResult;
    }

    /** The peephole takes the Wi-Fi settings (0) and keeps the server address it is given. */
    @Implementation
    public int WifiSetupNew(byte[] ssid, int ssidBytes, String psw, int pswBytes, String ip, int ipBytes) {
        wifiServer = ip;
        return 0;
    }

    @Implementation
    public int InitP2P(String deviceInit) {
        return -1;
    }

    @Implementation
    public int Connect(String did) {
        connectCalls++;
        return connectResults.isEmpty() ? -1 : connectResults.poll();
    }
}
