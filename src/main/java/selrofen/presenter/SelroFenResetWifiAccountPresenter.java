package selrofen.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.wifi.camera.SelroFenResetWifiAccountActivity;

/**
 * Presenter of the camera reset screen. The screen only shows the reset steps and checks its
 * permissions itself before it opens the Wi-Fi configuration, so nothing is requested here.
 */
public class SelroFenResetWifiAccountPresenter extends AuthBasePresenter<SelroFenResetWifiAccountActivity> {

    public SelroFenResetWifiAccountPresenter(SelroFenResetWifiAccountActivity activity) {
        super(activity);
    }
}
