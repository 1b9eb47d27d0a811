/*
 * Ties the environment list screen to the authenticated presenter base and adds no behaviour of
 * its own.
 */
package app.scene.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.scenes.EnvironmentListActivity;

public class EnvironmentListPresenter extends AuthBasePresenter<EnvironmentListActivity> {
    public EnvironmentListPresenter(EnvironmentListActivity target) {
        super(target);
    }
}
