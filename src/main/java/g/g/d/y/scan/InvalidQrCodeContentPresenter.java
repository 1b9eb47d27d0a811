/*
 * Connects the invalid QR-code content screen to the authenticated presenter base, adding no
 * behaviour beyond passing the screen to its constructor.
 */
package g.g.d.y.scan;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.scan.InvalidQrCodeContentActivity;

public class InvalidQrCodeContentPresenter extends AuthBasePresenter<InvalidQrCodeContentActivity> {
    public InvalidQrCodeContentPresenter(InvalidQrCodeContentActivity target) {
        super(target);
    }
}
