/*
 * Sends delete and rename requests for a common-use tag through the shared socket manager and
 * closes the edit screen once the server accepts. Both methods build a message through
 * MessageFactory and wrap it in a PendingRequest. The listener passes start, completion, failure
 * and error to the base presenter's proc handlers, so only success is handled here.
 */
package app.tag.presenter;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.DeleteUserDeviceCfgTagMessage;
import app.socket.request.ModifyUserDeviceCfgTagMessage;
import app.socket.response.DeleteUserDeviceCfgTagResponseMessage;
import app.socket.response.ModifyUserDeviceCfgTagResponseMessage;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.entity.TagInfoEntity;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.home.CommonUseTagEditActivity;

/**
 * 常用标签编辑界面的Presenter
 */

public class CommonUseTagEditPresenter extends AuthBasePresenter<CommonUseTagEditActivity> {

    public CommonUseTagEditPresenter(CommonUseTagEditActivity activity) {
        super(activity);
    }

    /**
     * 删除标签，成功后关闭界面
     */
    public void deleteTag(long createTime) {

        // The tag is identified by its creation time, which serves as its id in the delete
        // request.
        DeleteUserDeviceCfgTagMessage request = MessageFactory.buildDeleteUserDeviceCfgTagById(createTime);
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteUserDeviceCfgTagResponseMessage>() {
            @Override
            public void onFailure(DeleteUserDeviceCfgTagResponseMessage responseMessage) {
                procFailure(responseMessage);
            }

            @Override
            public void onSuccess(DeleteUserDeviceCfgTagResponseMessage responseMessage) {
                // The response can arrive after the screen is closed, so a missing activity ends
                // the callback without finishing anything.
                CommonUseTagEditActivity addActivity = getActivity();
                if (addActivity == null) {
                    return;
                }
                addActivity.finish();
            }

            @Override
            public void onError(Exception ex) {
                procError(ex);
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onStart() {
                procStart();
            }
        });

    }

    /**
     * 修改标签名称，成功后关闭界面
     *
     * @param info 要修改的标签
     * @param name 新名称
     */
    public void updateTag(TagInfoEntity info, final String name) {
        // Unlike deleteTag, this returns before building any request when the screen is already
        // gone, so no rename is sent for a closed screen.
        CommonUseTagEditActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The tag is addressed by info's creation time and only the name changes; info itself is
        // not modified here.
        ModifyUserDeviceCfgTagMessage request = MessageFactory.buildModifyUserDeviceCfgTagByName(info.getCreateTime(), name);
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyUserDeviceCfgTagResponseMessage>() {
            @Override
            public void onFailure(ModifyUserDeviceCfgTagResponseMessage responseMessage) {
                procFailure(responseMessage);
            }

            @Override
            public void onSuccess(ModifyUserDeviceCfgTagResponseMessage responseMessage) {
                CommonUseTagEditActivity addActivity = getActivity();
                if (addActivity == null) {
                    return;
                }
                // The screen closes only on success; on failure or error it stays open and the
                // proc handlers take over.
                addActivity.finish();
            }

            @Override
            public void onError(Exception ex) {
                procError(ex);
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onStart() {
                procStart();
            }
        });

    }
}
