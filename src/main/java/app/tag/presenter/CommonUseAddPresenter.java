/*
 * Forwards EventBus notifications to the common-use add screen as coded update requests. Each
 * handler runs on the main thread and returns early if the screen is gone. Otherwise it wraps the
 * event payload in a CodedResponse whose code tells the activity which kind of change arrived.
 */
package app.tag.presenter;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.CodeEvent;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.event.CommonUseUpdateEvent;
import com.valrerix.smarthome.ui.home.CommonUseAddActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 常用添加界面的Presenter
 */

public class CommonUseAddPresenter extends AuthBasePresenter<CommonUseAddActivity> {

    public CommonUseAddPresenter(CommonUseAddActivity activity) {
        super(activity);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonUseUpdateEvent(CommonUseUpdateEvent event) {
        CommonUseAddActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The event's device configuration becomes the single payload under CODE_140.
        // DeviceChangeTagPresenter posts this event after its local inserts.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_140);
        response.add(event.userDeviceCfgInfo);
        activity.setNeedUpdate(response);
    }

    /**
     * 房间删除或更新后收到的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDeletedUpdatedEvent(CodeEvent event) {
        CommonUseAddActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        CodedResponse<Integer> response = new CodedResponse<>(ProtocolCodes.CODE_55);
        response.add(event.code);
        activity.setNeedUpdate(response);
    }
}
