/*
 * Ties CaptchaCheckActivity to BasePresenter, adding nothing beyond passing the activity to the
 * superclass constructor.
 */
package app.alarm.presenter;

import com.valrerix.smarthome.base.presenter.BasePresenter;
import com.valrerix.smarthome.ui.person.CaptchaCheckActivity;

public class CaptchaCheckPresenter extends BasePresenter<CaptchaCheckActivity> {
    public CaptchaCheckPresenter(CaptchaCheckActivity context){
        super(context);
    }
}
