/*
 * Presenter for CtrlPanelFragment that only ties its EventBus registration to its lifetime. It
 * registers when built and unregisters in checkAttached after the base check runs.
 */
package app.presenter.appliance;

import com.valrerix.smarthome.ui.appliance.CtrlPanelFragment;

import app.ui.fragment.presenter.FragmentPresenter;

import org.greenrobot.eventbus.EventBus;

public class CtrlPanelPresenter2  extends FragmentPresenter<CtrlPanelFragment> {
    public CtrlPanelPresenter2(CtrlPanelFragment fragment) {
        super(fragment);

        EventBus.getDefault().register(this);
    }

    @Override
    public void checkAttached() {
        super.checkAttached();
        EventBus.getDefault().unregister(this);
    }
}
