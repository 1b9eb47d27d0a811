/*
 * Binds the batch scene-action screen to the authenticated presenter base, adding nothing beyond
 * handing the screen to its constructor.
 */
package app.scene.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.scenes.BatchAddSceneActionActivity;

public class BatchAddSceneActionPresenter extends AuthBasePresenter<BatchAddSceneActionActivity> {

    public BatchAddSceneActionPresenter(BatchAddSceneActionActivity target) {
        super(target);
    }
}
