/*
 * Connects InternalUserProtocolActivity to AuthBasePresenter. The only code forwards the activity
 * to the superclass, so all behaviour is inherited.
 */
package app.alarm.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.person.InternalUserProtocolActivity;

public class InternalUserProtocolPresenter extends AuthBasePresenter<InternalUserProtocolActivity> {
    public InternalUserProtocolPresenter(InternalUserProtocolActivity context){
        super(context);
    }
}
