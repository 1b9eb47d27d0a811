/*
 * Binds the user protocol screen to the base presenter and adds no requests or event handling of
 * its own.
 */
package app.alarm.presenter;

import com.valrerix.smarthome.base.presenter.BasePresenter;
import com.valrerix.smarthome.ui.person.UserProtocolActivity;

public class UserProtocolPresenter extends BasePresenter<UserProtocolActivity> {
    public UserProtocolPresenter(UserProtocolActivity activity) {
        super(activity);
    }
}
