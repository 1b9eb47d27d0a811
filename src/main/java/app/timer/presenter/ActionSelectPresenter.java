/*
 * Binds an ActionSelectActivity to the shared authenticated presenter base, and adds no requests
 * or event handlers of its own.
 */
package app.timer.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.timer.ActionSelectActivity;

public class ActionSelectPresenter extends AuthBasePresenter<ActionSelectActivity> {

    public ActionSelectPresenter(ActionSelectActivity activity) {
        super(activity);
    }
}
