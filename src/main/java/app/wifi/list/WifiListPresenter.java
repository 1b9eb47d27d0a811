/*
 * Binds WiFiListActivity to AuthBasePresenter and declares no behavior of its own.
 */
package app.wifi.list;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.wifilist.WiFiListActivity;

public class WifiListPresenter extends AuthBasePresenter<WiFiListActivity> {

    public WifiListPresenter(WiFiListActivity view) {
        super(view);
    }

}
