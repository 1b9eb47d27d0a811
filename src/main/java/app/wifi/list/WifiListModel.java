/*
 * Holds state for a WiFi list screen: the networks found, the chosen SSID, a refresh flag and a
 * type fixed at construction.
 */
package app.wifi.list;

import com.valrerix.smarthome.model.dto.WifiInfoDto;

import java.util.ArrayList;

public class WifiListModel {
    public ArrayList<WifiInfoDto> wifiInfoList = new ArrayList<>();
    public String ssid;
    public boolean refreshing = false;
    public int type;
    public WifiListModel(int type) {
        this.type = type;
    }
    /**
     * Constants 1 and 2 distinguish open networks from secured ones.
     */
    public interface WifiMode{
        int MODE_OPEN = 1;
        int MODE_SECURED = 2;
    }


}
