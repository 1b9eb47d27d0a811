/*
 * Ties the RGB light selection activity to AuthBasePresenter, adding nothing beyond the superclass
 * constructor.
 */
package device.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.scenes.LightRgbSelectActivity;

/**
 * 选择RGB展示控制逻辑控制器
 */
public class LightRgbSelectPresenter extends AuthBasePresenter<LightRgbSelectActivity> {

    public LightRgbSelectPresenter(LightRgbSelectActivity activity) {
        super(activity);
    }
}
