/*
 * Forwards family-member-type changes to the scene execution-condition screen. On the main thread
 * it wraps the event's notification in a CodedResponse tagged with code 322 and marks the screen
 * for update, doing nothing once the screen is gone.
 */
package app.scene.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.scenes.SceneExecuteCondActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.FamilyMemberTypeChangedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneExecuteCondPresenter extends AuthBasePresenter<SceneExecuteCondActivity> {

    public SceneExecuteCondPresenter(SceneExecuteCondActivity target) {
        super(target);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyMemberTypeChangedEvent(FamilyMemberTypeChangedEvent event) {
        SceneExecuteCondActivity context = getActivity();
        if (context == null) {
            return;
        }

        CodedResponse data = new CodedResponse(ProtocolCodes.CODE_322);
        // Only the event's notification field is carried, not the event itself.
        data.add(event.notification);
        context.setNeedUpdate(data);
    }  
}
