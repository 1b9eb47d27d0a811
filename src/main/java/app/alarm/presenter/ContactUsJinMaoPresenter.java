/*
 * Binds ContactUsJinMaoActivity to AuthBasePresenter. The constructor only hands the activity to
 * the superclass, with no requests or state of its own.
 */
package app.alarm.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.person.ContactUsJinMaoActivity;

public class ContactUsJinMaoPresenter extends AuthBasePresenter<ContactUsJinMaoActivity> {
    public ContactUsJinMaoPresenter(ContactUsJinMaoActivity context){
        super(context);
    }
}
