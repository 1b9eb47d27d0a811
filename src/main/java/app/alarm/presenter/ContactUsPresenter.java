/*
 * Binds ContactUsActivity to AuthBasePresenter, adding nothing beyond forwarding the activity to
 * the superclass constructor.
 */
package app.alarm.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.person.ContactUsActivity;

public class ContactUsPresenter extends AuthBasePresenter<ContactUsActivity> {
    public ContactUsPresenter(ContactUsActivity context){
        super(context);
    }
}
