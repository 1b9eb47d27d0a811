/*
 * Presenter for the timer selection screen that only binds TimerSelectActivity to
 * AuthBasePresenter and adds no behavior of its own.
 */
package app.timer.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.timer.TimerSelectActivity;

public class TimerSelectPresenter extends AuthBasePresenter<TimerSelectActivity> {

    public TimerSelectPresenter(TimerSelectActivity activity) {
        super(activity);
    }
}
